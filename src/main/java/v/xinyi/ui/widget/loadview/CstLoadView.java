/*
 * A panel that shows loading, error or empty states using an inflated progress bar, a no-data text
 * and an exception image. Both constructors run init, which inflates the layout, finds the three
 * children, colours the progress bar and routes taps on the exception image to the reload
 * listener. setVisible picks which children show and hides the whole panel when none is chosen.
 * The is* methods read back each child's own visibility.
 */
package v.xinyi.ui.widget.loadview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import v.xinyi.ui.R;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.utils.DisplayUtils;

public class CstLoadView extends LinearLayout {
	private View layout;

	private TextView noData;
	private AppProgressBar progressBar;
	private ImageView exception;

	private Context context;

	private ImageView reLoad;

	/**
	 * Set through setOnReloadListener and may be null, in which case a tap on the exception image
	 * does nothing.
	 */
	private OnReloadListener reLoadListener;



	public CstLoadView(Context context) {
		super(context);
		init(context);
	}

	public CstLoadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}


	/**
	 * Moves the no-data text and progress bar to top-centre, 20dp down, in place of the position
	 * the layout gives them.
	 */
	public void onTop(){
		setChild(noData);
		setChild(progressBar);
	}

	private void setChild(View v){
		if(v != null){
			// Assumes the child's parent is a FrameLayout; any other parent throws
			// ClassCastException here.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) v
					.getLayoutParams();
			params.gravity = Gravity.TOP|Gravity.CENTER_HORIZONTAL;
			params.topMargin = DisplayUtils.dip2px(20);
			v.setLayoutParams(params);
		}
	}



	/**
	 * With a null context nothing is inflated and every child field stays null, so the
	 * null-checked setters do nothing and the is* methods return false.
	 */
	private void init(Context context) {
		this.context = context;
		if (context != null) {
			// Inflated with a null root, so the layout root's own layout_ attributes are dropped
			// and addView applies LinearLayout defaults.
			layout = LayoutInflater.from(context).inflate(R.layout.cst_load_view, null);
			addView(layout);
			initView(layout);
			// Must follow initView, since exception has to be found before a listener can be
			// attached.
			setOnClick();
		}

	}

	private void initView(View layout) {

		noData = (TextView) layout.findViewById(R.id.app_load_no_data);
		progressBar = (AppProgressBar) layout.findViewById(R.id.app_progress);
		exception = (ImageView) layout.findViewById(R.id.app_exception);
		
		progressBar.setColorSchemeResources(Constant.MD_RF_COLOR);
	}

	private void setOnClick() {
		exception.setOnClickListener(clickListener);
	}

	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int viewId = v.getId();

			switch (viewId) {
			case R.id.app_exception:
				if(reLoadListener != null){
					reLoadListener.reLoad();
				}

				break;
			default:
				break;
			}
		}
	};
	public void setNoDataContent(String msg){
		if(msg != null && noData != null){
			noData.setText(msg);
		}
	}

	/**
	 * For example, setVisible(true, false, false) shows the spinner, makes the other two INVISIBLE
	 * and shows the panel. All false sets the panel to GONE.
	 */
	public void setVisible(boolean prs, boolean exc, boolean noda) {
		setViewVisible(progressBar, prs);
		setViewVisible(exception, exc);
		setViewVisible(noData, noda);

		if(prs || exc || noda){
			setVisibility(View.VISIBLE);
		}else{
			setVisibility(View.GONE);
		}

		invalidate();
	}

	private void setViewVisible(View v, boolean visible) {
		if (v != null) {
			if (visible) {
				v.setVisibility(View.VISIBLE);

				// The progress bar also gets its inner visibility set to match its own.
				if(v instanceof AppProgressBar){
					((AppProgressBar)v).setInnerVisibility(View.VISIBLE);
				}
			} else {
				// INVISIBLE rather than GONE, so hidden children still take up their space in the
				// layout.
				v.setVisibility(View.INVISIBLE);
				if(v instanceof AppProgressBar){
					((AppProgressBar)v).setInnerVisibility(View.INVISIBLE);
				}
			}
		}
	}

	public void setProgressBackgroudColor(int color){
		if(progressBar != null){
			progressBar.setBackgroundColor(color);
		}
	}
	public void setOnReLoadListener(OnReloadListener listener){
		this.reLoadListener = listener;
	}

	public void setNoDataBackgroundResource(int res){
		if(noData != null){
			noData.setBackgroundResource(res);
		}
	}
	public void setNoDataBackgroundColor(int color){
		if(noData != null){
			noData.setBackgroundColor(color);
		}
	}

	public void setExceptionBackgroundResource(int res){
		if(exception != null){
			exception.setBackgroundResource(res);
		}
	}
	public void setExceptionImageResource(int res){
		if(exception != null){
			exception.setImageResource(res);
		}
	}
	public void setExceptionBackgroundColor(int color){
		if(exception != null){
			exception.setBackgroundColor(color);
		}
	}
	public void setReloadBackgroundColor(int color){
		if(reLoad != null){
			reLoad.setBackgroundColor(color);
		}
	}

	public void setReloadBackgroundResource(int res){
		if(reLoad != null){
			reLoad.setBackgroundResource(res);
		}
	}
	
	/**
	 * A null message is shown as empty text. An invalid drawable id makes getDrawable throw.
	 */
	public void setNoDataMsg(String msg, int drawableResid){
		if(noData != null){
			if(msg == null)
				msg = "";
			
			noData.setText(msg);
			
			Drawable top = context.getResources().getDrawable(drawableResid);
			if (top != null) {
				// setCompoundDrawables draws nothing without bounds, so the bounds are set to the
				// drawable's minimum size.
				top.setBounds(0, 0, top.getMinimumWidth(),
						top.getMinimumHeight());
				noData.setCompoundDrawables(null, top, null, null);
			}
		}
	}
	
	public TextView getNoData(){
		return noData;
	}

	public AppProgressBar getProgressBar(){
		return progressBar;
	}

	public ImageView getException(){
		return exception;
	}

	/**
	 * Checks only the progress bar's own visibility, not whether the panel itself is shown.
	 */
	public boolean isProgressbar(){
		if(progressBar != null){
			return progressBar.getVisibility() == View.VISIBLE ? true : false;
		}

		return false;
	}
	public boolean isNoData(){
		if(noData != null){
			return noData.getVisibility() == View.VISIBLE ? true : false;
		}

		return false;
	}

	public boolean isException(){
		if(exception != null){
			return exception.getVisibility() == View.VISIBLE ? true : false;
		}
		return false;
	}

	/**
	 * Removes the top drawable set by setNoDataMsg and leaves the text as it is.
	 */
	public void clearNoDataImg(){
		if(noData != null){
			noData.setCompoundDrawables(null, null,null, null);
		}
	}

	public interface OnReloadListener{
		void reLoad();
	}
}
