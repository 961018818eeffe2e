/*
 * Shows a list of BaseBean entries in a RecyclerView, one item_base row per entry with its name
 * and id, and reports taps on the name through the ItemOnClick callback given to the constructor.
 * The adapter keeps the caller's list reference rather than a copy, so the item count and the
 * bound text follow whatever that list holds when rows are bound.
 */
package v.xinyi.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.bean.BaseBean;

public class ChooseAreaAdapter extends RecyclerView.Adapter<ChooseAreaAdapter.ChooseAreaViewHolder> {
    /**
     * Read on every bind and count, so changes to this list need a notify call to be shown.
     */
    List<BaseBean> mList;
    private final LayoutInflater mLayoutInflater;
    ItemOnClick mItemOnClick;

    public ChooseAreaAdapter(Context context, List<BaseBean> list, ItemOnClick itemOnClick) {
        this.mList = list;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mItemOnClick=itemOnClick;

    }

    @Override
    public ChooseAreaViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChooseAreaViewHolder(mLayoutInflater.inflate(R.layout.item_base, parent, false));
    }

    @Override
    public void onBindViewHolder(ChooseAreaViewHolder holder, final int position) {
        //添加数据到布局
        holder.ItemName.setText(mList.get(position).getName());
        // Appending "" turns the id into a String whatever its type, so the text shows the value
        // itself.
        holder.ItemId.setText(mList.get(position).getId()+"");
        holder.ItemName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback gets the name and the id in the same string form the row displays.
                mItemOnClick.onClick(mList.get(position).getName(), mList.get(position).getId()+"");
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ChooseAreaViewHolder extends RecyclerView.ViewHolder {
        TextView ItemId;
        TextView ItemName;
        public ChooseAreaViewHolder(View itemView) {
            super(itemView);
            ItemId =(TextView)itemView.findViewById(R.id.ItemBaseId);
            ItemName =(TextView)itemView.findViewById(R.id.ItemBaseName);

        }
    }
    /**
     * Implemented by the screen that owns the list to learn which entry was picked.
     */
    public  interface  ItemOnClick{
        void   onClick(String  name,String  id);

    }


}
