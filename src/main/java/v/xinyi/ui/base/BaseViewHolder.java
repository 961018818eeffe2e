/*
 * Abstract holder for a list item view: subclasses build the view, and findViewById searches it,
 * returning null until view is set.
 */
package v.xinyi.ui.base;

import android.view.View;
import android.view.ViewGroup;

public abstract class BaseViewHolder {
	protected View view;

	public View getView(ViewGroup parent) {
		return getView();
	}

	public abstract View getView();

	/** 控件是否需要new */
	public boolean isNeedNew(View convertView) {
		// True only when a view was already built and the list supplied no convertView.
		return (this.view != null && convertView == null);
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findViewById(int id) {
		if (view == null) {
			return null;
		}
		return ((T) this.view.findViewById(id));
	}
}
