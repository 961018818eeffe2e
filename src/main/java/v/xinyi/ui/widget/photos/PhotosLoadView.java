package v.xinyi.ui.widget.photos;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.widget.loadview.AppProgressBar;

/**
 * Overlay of one photo page: a spinner while the picture loads, or a tap-to-retry line when it
 * failed. It starts in the loading state, and hides itself when neither state is shown.
 */
public class PhotosLoadView extends FrameLayout {

    private AppProgressBar progressBar;
    private TextView failureText;
    private OnReloadListener onReloadListener;

    public PhotosLoadView(Context context) {
        super(context);
        init(context);
    }

    public PhotosLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        progressBar = new AppProgressBar(context);
        progressBar.setColorSchemeResources(Constant.MD_RF_COLOR);
        LayoutParams progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(progressBar, progressParams);

        failureText = new TextView(context);
        failureText.setText("图片加载失败，点击重新加载");
        failureText.setTextColor(Color.WHITE);
        failureText.setTextSize(14);
        failureText.setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        failureText.setPadding(padding, padding, padding, padding);
        LayoutParams failureParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(failureText, failureParams);

        // A retry goes back to the loading state before the listener starts the new load.
        failureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisible(true, false);
                if (onReloadListener != null) {
                    onReloadListener.onReload();
                }
            }
        });

        setVisible(true, false);
    }

    /**
     * @param isLoad        show the spinner
     * @param isLoadFailure show the retry line
     */
    public void setVisible(boolean isLoad, boolean isLoadFailure) {
        progressBar.setVisibility(isLoad ? VISIBLE : GONE);
        progressBar.setInnerVisibility(isLoad ? VISIBLE : GONE);
        failureText.setVisibility(isLoadFailure ? VISIBLE : GONE);
        setVisibility(isLoad || isLoadFailure ? VISIBLE : GONE);
    }

    public void setOnReLoadListener(OnReloadListener onReloadListener) {
        this.onReloadListener = onReloadListener;
    }

    public interface OnReloadListener {
        void onReload();
    }
}
