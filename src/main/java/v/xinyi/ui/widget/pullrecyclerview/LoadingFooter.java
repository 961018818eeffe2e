package v.xinyi.ui.widget.pullrecyclerview;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import v.xinyi.ui.R;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.widget.loadview.AppProgressBar;

/**
 * Last row of a paged list, showing the state of loading the next page: nothing (Normal), a
 * spinner (Loading), a "no more" line (End) or a tap-to-retry line (Error). Its child views are
 * built here.
 */
public class LoadingFooter extends LinearLayout {

    public enum State {
        /** Idle: the footer shows nothing and takes no height. */
        Normal,
        /** All pages are loaded. */
        End,
        /** The next page is loading. */
        Loading,
        /** Loading the next page failed; a tap retries. */
        Error
    }

    private final AppProgressBar progressBar;
    private final TextView hintText;
    private final int padding;
    private State state = State.Normal;

    public LoadingFooter(Activity activity, final OnLoadErrorClickListener onLoadErrorClickListener) {
        super(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // A RecyclerView row gets wrap-content params by default; the footer spans the row.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));

        float density = activity.getResources().getDisplayMetrics().density;
        padding = (int) (12 * density);

        progressBar = new AppProgressBar(activity);
        progressBar.setColorSchemeResources(Constant.MD_RF_COLOR);
        int progressSize = (int) (28 * density);
        addView(progressBar, new LayoutParams(progressSize, progressSize));

        hintText = new TextView(activity);
        hintText.setTextColor(Color.parseColor("#999999"));
        hintText.setTextSize(14);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = (int) (8 * density);
        addView(hintText, textParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == State.Error && onLoadErrorClickListener != null) {
                    onLoadErrorClickListener.onClick();
                }
            }
        });

        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        switch (state) {
            case Loading:
                setPadding(0, padding, 0, padding);
                progressBar.setVisibility(VISIBLE);
                progressBar.setInnerVisibility(VISIBLE);
                hintText.setVisibility(VISIBLE);
                hintText.setText(R.string.base_load_more);
                break;
            case End:
                setPadding(0, padding, 0, padding);
                hideProgress();
                hintText.setVisibility(VISIBLE);
                hintText.setText(R.string.list_footer_end);
                break;
            case Error:
                setPadding(0, padding, 0, padding);
                hideProgress();
                hintText.setVisibility(VISIBLE);
                hintText.setText("加载失败，点击重新加载");
                break;
            case Normal:
            default:
                setPadding(0, 0, 0, 0);
                hideProgress();
                hintText.setVisibility(GONE);
                break;
        }
    }

    private void hideProgress() {
        progressBar.setVisibility(GONE);
        progressBar.setInnerVisibility(GONE);
    }

    /**
     * Restarts the spinner while loading, when the footer scrolls back into view.
     */
    public void onResumeLoading() {
        if (state == State.Loading) {
            progressBar.setInnerVisibility(VISIBLE);
        }
    }

    /**
     * Stops the spinner while the footer is out of view; the Loading state is kept.
     */
    public void onPauseLoading() {
        progressBar.setInnerVisibility(INVISIBLE);
    }

    /**
     * Tap on the footer in the Error state.
     */
    public interface OnLoadErrorClickListener {
        void onClick();
    }
}
