/*
 * Adds an edit mode, a select mode and a list of items marked for removal to the base recycler
 * adapter. Each setter stores its value and then redraws every row, and removeData drops the
 * marked items from the shown list.
 */
package v.xinyi.ui.base.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.base.BaseRecyclerViewAdapter;

/**
 * 可删除的adapter
 */

public abstract class RemoveableAdapter<T> extends BaseRecyclerViewAdapter<T> {

	public RemoveableAdapter(Context ctx, List<T> list) {
		super(ctx, list);
	}

	public static final int MODE_UNCHECK = 0;

	public static final int MODE_CHECK = 1;

	/**
	 * MODE_SELECT_ALL has the same value, 1, as MODE_CHECK, so the two can only be told apart by
	 * which field holds them.
	 */
	public static final int MODE_SELECT_ALL = 1;

	public static final int MODE_UNSELECT_ALL = 2;

	/**
	 * 当前编辑模式
	 */
	public int mEditMode = MODE_UNCHECK;

	public int mSelectMode;

	public List<T> removeBeans = new ArrayList<T>();

	public void setEditMode(int mEditMode) {
		this.mEditMode = mEditMode;
		notifyDataSetChanged();
	}

	public void setSelectMode(int mSelectMode) {
		this.mSelectMode = mSelectMode;
		notifyDataSetChanged();
	}

	/**
	 * 删除执行后的逻辑操作
	 * 
	 * 将选中的项从列表中删除
	 * 
	 * @return 返回被删除的集合
	 */
	public List<T> removeData() {
		// With nothing marked, the list is left as is and no redraw happens. Otherwise removeAll
		// drops every element equal to a marked one. Either way the same removeBeans list comes
		// back, and it is not emptied.
		if (removeBeans.size() <= 0) {
			return removeBeans;
		} else {
			this.list.removeAll(removeBeans);
			notifyDataSetChanged();
		}
		return removeBeans;
	}

}
