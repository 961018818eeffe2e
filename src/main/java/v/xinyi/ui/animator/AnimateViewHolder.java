/*
 * Base ViewHolder for item animations: subclasses must supply add and remove animations that
 * report to the given listener, and may override two pre-hooks that do nothing by default.
 */
package v.xinyi.ui.animator;

import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A ViewHolder for RecyclerView.Adapter.
 * This class requires only animateRemoveImpl/animateAddImpl unlike RecyclerView.ViewHolder.
 *
 */
public abstract class AnimateViewHolder extends RecyclerView.ViewHolder {

    public AnimateViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void animateRemoveImpl(ViewPropertyAnimatorListener listener);

    public abstract void animateAddImpl(ViewPropertyAnimatorListener listener);

    public void preAnimateAddImpl() {
    }

    public void preAnimateRemoveImpl() {
    }
}
