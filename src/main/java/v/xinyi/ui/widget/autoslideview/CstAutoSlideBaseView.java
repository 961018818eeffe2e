package v.xinyi.ui.widget.autoslideview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container of an auto-sliding banner of {@link ISlideModel} slides. A banner host hands it out
 * through IBannerView.getSideBaseView().
 */
public class CstAutoSlideBaseView extends FrameLayout {

    public CstAutoSlideBaseView(Context context) {
        super(context);
    }

    public CstAutoSlideBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
