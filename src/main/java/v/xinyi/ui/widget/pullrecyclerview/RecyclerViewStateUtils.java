package v.xinyi.ui.widget.pullrecyclerview;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Reads and sets the state of a list's {@link LoadingFooter}, found among the footers of its
 * adapter. A list without one reads as Normal, and setting its state does nothing.
 */
public class RecyclerViewStateUtils {

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = RecyclerViewUtils.findLoadingFooter(recyclerView);
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }

    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = RecyclerViewUtils.findLoadingFooter(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    /**
     * Same as {@link #setFooterViewState(RecyclerView, LoadingFooter.State)}, but skipped once the
     * activity is gone or finishing. The page size and the error listener are not needed here: the
     * footer is always in the adapter, and it reports retries to its own OnLoadErrorClickListener.
     */
    public static void setFooterViewState(Activity instance, RecyclerView recyclerView, int pageSize,
                                          LoadingFooter.State state, View.OnClickListener errorListener) {
        if (instance == null || instance.isFinishing()) {
            return;
        }
        setFooterViewState(recyclerView, state);
    }
}
