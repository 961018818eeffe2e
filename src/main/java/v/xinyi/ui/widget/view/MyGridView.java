package v.xinyi.ui.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import v.xinyi.ui.widget.forscrollview.GridViewForScrollView;

/**
 * A GridView that shows all its rows inside a scroll view; the measuring is the one of
 * {@link GridViewForScrollView}.
 */
public class MyGridView extends GridViewForScrollView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
