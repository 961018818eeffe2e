package v.xinyi.ui.base.widget.hxChatView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Icon of a voice message row (the sound-wave picture that the adapter animates while the
 * message plays).
 */
public class FrameAnimImageView extends ImageView {

    public FrameAnimImageView(Context context) {
        super(context);
    }

    public FrameAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
