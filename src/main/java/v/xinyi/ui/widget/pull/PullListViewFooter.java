/*
 * Shows the footer row under a pull-to-load list by inflating a layout, looking up its content
 * container, hint text, progress bar and two flag views, and switching their visibility and text
 * from one status code. Callers drive it through setStatus, and the loading state is applied
 * during construction. setFooterVisible, hide and show change only the content container's
 * visibility or height and leave the stored status alone. The end text and error text can be
 * replaced, and the new text is used the next time setStatus selects that state.
 */
package v.xinyi.ui.widget.pull;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import v.xinyi.ui.R;

/**
 * 最底部，提示上拉加载的栏目
 */
public class PullListViewFooter extends LinearLayout {
	//上拉正在加载
	public static final int STATUS_LOADING = 1;
	//已经到底
	public static final int STATUS_OVER = 2;
	//载入失败
	public static final int STATUS_FAILURE = 3;
	//可以开始加载
	public static final int STATUS_READY = 4;
	//正常
	public static final int STATUS_NORMAL = 0;
	//隐藏掉，不显示
	public static final int STATUS_GONE = 5;
	
	private RelativeLayout layout;
	private TextView hintText;
	private ProgressBar progressBar;
	private Context context;
	/**
	 * Loaded from a string resource in init; shown for STATUS_OVER, and setFinish replaces it.
	 */
	private String finish;
	/**
	 * Shown for STATUS_FAILURE; a value set through setErrorHint appears only on the next
	 * setStatus(STATUS_FAILURE).
	 */
	private String errorHint ="点击重新加载";
	private View leftFlag;
	private View rightFlag;
	/**
	 * Holds -1 only until init calls setStatus, since every constructor runs init.
	 */
	private int status = -1;
	
	public PullListViewFooter(Context context) {
		super(context);
		init(context);
	}

	public PullListViewFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	@SuppressLint("NewApi")
	public PullListViewFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		// With a null parent the root's XML layout attributes are not applied, so the params set
		// just after addView supply full width and wrapped height.
		View view = LayoutInflater.from(context).inflate( R.layout.pull_listview_footer, null);
		finish = context.getResources().getString(R.string.list_footer_end);
		addView(view);
		view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		// These lookups search this view's children, so they depend on addView having run first.
		layout = (RelativeLayout) findViewById(R.id.pull_listview_footer_content);
		hintText = (TextView) findViewById(R.id.pull_listview_footer_hint_textview);
		progressBar = (ProgressBar) findViewById(R.id.pull_listview_footer_progressbar);
		leftFlag = findViewById(R.id.pull_listview_footer_left_flag);
		rightFlag = findViewById(R.id.pull_listview_footer_right_flag);
		//默认为正在加载
		setStatus(1);
	}
	
	/**
	 * 设置底部状态
	 */
	public void setStatus(int status){
		// Stored before branching, so an unmatched value is still returned by getStatus while the
		// views keep their previous state.
		this.status = status;
		// NORMAL and GONE give the same result on screen and differ only in the stored status.
		if (status == STATUS_NORMAL) {
			onDisplayFlag(false);
			layout.setVisibility(GONE);
		} else if (STATUS_LOADING == status) {//正在加载
			onDisplayFlag(false);
			layout.setVisibility(VISIBLE);
			hintText.setVisibility(VISIBLE);
			progressBar.setVisibility(VISIBLE);
			hintText.setText(context.getString(R.string.base_load_more));
		} else if(STATUS_OVER == status) {//已经完全加载
			// Only the end state shows the flags and uses the app_bg background; every other state
			// uses the pressed-item colour.
			onDisplayFlag(true);
			layout.setVisibility(VISIBLE);
			hintText.setVisibility(VISIBLE);
			progressBar.setVisibility(GONE);
			hintText.setText(finish);
		} else if (STATUS_FAILURE == status) {//载入失败
			onDisplayFlag(false);
			layout.setVisibility(VISIBLE);
			hintText.setVisibility(VISIBLE);
			progressBar.setVisibility(GONE);
			//加载更多失败
			hintText.setText(errorHint);
		} else if (STATUS_READY == status) {//释放
			onDisplayFlag(false);
			layout.setVisibility(VISIBLE);
			hintText.setVisibility(VISIBLE);
			progressBar.setVisibility(GONE);
			hintText.setText(context.getString(R.string.base_release_load_more));
		}else if (STATUS_GONE == status) {
			onDisplayFlag(false);
			layout.setVisibility(GONE);
		}
	}
	
	private void onDisplayFlag(boolean flag){
		if (flag) {
			leftFlag.setVisibility(View.VISIBLE);
			rightFlag.setVisibility(View.VISIBLE);
			setBackgroundColor(getResources().getColor(R.color.app_bg));
		} else {
			leftFlag.setVisibility(View.GONE);
			rightFlag.setVisibility(View.GONE);
			setBackgroundColor(getResources().getColor(R.color.app_listview_item_press));
		}
	}
		
	public String getErrorHint() {
		return errorHint;
	}

	public void setErrorHint(String errorHint) {
		this.errorHint = errorHint;
	}

	/**
	 * Leaves the status unchanged, so a later setStatus call can undo this visibility.
	 */
	public void setFooterVisible(boolean flag){
		if(layout!=null){
			if(flag){
				layout.setVisibility(View.VISIBLE);
			}else{
				layout.setVisibility(View.GONE);
			}
		}
	}
	
	public int getStatus(){
		return status;
	}
	
	public void hide(){
		// Collapses the container to height 0 instead of changing its visibility, so setStatus
		// visibility changes don't bring it back; show restores wrapped height.
		LayoutParams p = (LayoutParams)layout.getLayoutParams();
		p.height = 0;
		layout.setLayoutParams(p);
		layout.setBackgroundColor(Color.parseColor("#F5F5F5"));
		hintText.setTextColor(Color.parseColor("#6C6C6C"));
		
	}
	
	public void show(){
		LayoutParams p = (LayoutParams)layout.getLayoutParams();
		p.height = LayoutParams.WRAP_CONTENT;
		layout.setLayoutParams(p);
		layout.setBackgroundColor(Color.parseColor("#F5F5F5"));
		hintText.setTextColor(Color.parseColor("#6C6C6C"));
	}
	
	/**
	 * hide and show overwrite this background with a fixed colour.
	 */
	public void setBg(int resid){
		if (layout != null) {
			layout.setBackgroundResource(resid);
		}
	}

	public void setFinish(String finish) {
		this.finish = finish;
	}
}
