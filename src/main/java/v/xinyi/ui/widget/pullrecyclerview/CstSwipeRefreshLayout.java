package v.xinyi.ui.widget.pullrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * SwipeRefreshLayout of the paged list screens. It remembers whether a refresh listener was
 * given, so the list's scroll listener re-enables the pull only on screens that refresh.
 */
public class CstSwipeRefreshLayout extends SwipeRefreshLayout {

    private boolean hasRefreshListener;

    public CstSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CstSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        hasRefreshListener = listener != null;
    }

    boolean hasRefreshListener() {
        return hasRefreshListener;
    }
}
