/*
 * Specialises DialogHelper for the dialog_list layout, exposing its ListView so callers can attach
 * an adapter and an item-click handler.
 */
package v.xinyi.ui.widget.dialog;

import android.content.Context;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import v.xinyi.ui.R;

public class ListDialogHelper extends DialogHelper {

	/**
	 * Field initializers run after super(...) returns, so this lookup uses the contentView left by
	 * DialogHelper's constructor.
	 */
	protected ListView listView=(ListView) contentView.findViewById(R.id.listview);
	
	public ListDialogHelper(Context context) {
		super(context, R.layout.dialog_list);
	}
	
	/**
	 * Returns this so it can be chained after construction.
	 */
	public ListDialogHelper setAdapter(BaseAdapter adapter){
		listView.setAdapter(adapter);
		return this;
	}
	
	public ListView getListView() {
		return listView;
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener){
		listView.setOnItemClickListener(onItemClickListener);
	}

}
