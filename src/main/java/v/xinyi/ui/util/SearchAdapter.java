/*
 * Shows search-history rows from SearchBean items, one text line each with a delete button.
 * Tapping a row opens the second-hand, renting or estate list activity based on the item's type
 * and passes the search text in a Bundle under "search". Delete taps are handed to a listener that
 * the host sets through setOnClickListener, and the adapter does not change its own data.
 * search_type picks which field is shown and whether a saved-search value goes along too.
 */
package v.xinyi.ui.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseRecyclerViewAdapter;
import v.xinyi.ui.base.BaseRecyclerViewHolder;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.SearchBean;
import v.xinyi.ui.ui.EstateHomeActivity;
import v.xinyi.ui.ui.RentingHomeActivity;
import v.xinyi.ui.ui.SecondHandHomeActivity;

public class SearchAdapter extends BaseRecyclerViewAdapter<SearchBean> {

    private Context mContext;
    private Activity activity;
    private LayoutInflater layoutInflater;
    private UrlUtils url = new UrlUtils();

    private String urlhead = "http://api.example/api/";

    public SearchAdapter(Context context, List<SearchBean> data, Activity mActivity) {
        super(context, data);
        mContext = context;
        activity = mActivity;
        layoutInflater = LayoutInflater.from(context);
    }
    /**
     * While this is null, delete taps do nothing.
     */
    private SearchAdapter.OnClickListener mOnClickListener;

    public interface OnClickListener {
        /**
         * Gets the bound item and the adapter position it had when its listener was set.
         */
        void deleteBtnClicked(SearchBean data, int i);
    }

    public void setOnClickListener(SearchAdapter.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup viewGroup, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_search_layout, viewGroup, false));
    }

    @Override
    protected void setItem(RecyclerView.ViewHolder holder, int position, SearchBean data) {
        // A null holder or item leaves the row exactly as it was.
        if (holder == null || data == null) {
            return;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;


        // The listener is replaced on every bind, so it always carries the item and position of
        // the latest binding.
        viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener == null) {
                    return;
                }
                mOnClickListener.deleteBtnClicked(data, position);
            }
        });

        // When search_type is 1, the content field is shown and url goes along as "save_search".
        // Any search_type other than 1 or 2 sets neither the text nor the row click on this
        // binding.
        if (data.search_type == 1){
            viewHolder.tv_scarch.setText(""+data.content);
            int type = data.type;
            String saveSearch = data.url;

            viewHolder.ll_search_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Types 1, 2 and 3 map to the second-hand, renting and estate activities. Any
                    // other type makes the tap do nothing.
                    if (type == 1){
                        //二手房
                        Intent intent = new Intent(mContext, SecondHandHomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("search",data.content);
                        bundle.putString("save_search",saveSearch);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else if (type == 2){
                        //租房
                        Intent intent = new Intent(mContext, RentingHomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("search",data.content);
                        bundle.putString("save_search",saveSearch);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else if (type == 3){
                        //楼盘
                        Intent intent = new Intent(mContext, EstateHomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("search",data.content);
                        bundle.putString("save_search",saveSearch);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
        }else if (data.search_type == 2){
            // When search_type is 2, search_content is used and no "save_search" extra is added.
            viewHolder.tv_scarch.setText(""+data.search_content );

            viewHolder.ll_search_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.type == 1){
                        //二手房
                        Intent intent = new Intent(mContext, SecondHandHomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("search",data.search_content);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else if (data.type == 2){
                        //租房
                        Intent intent = new Intent(mContext, RentingHomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("search",data.search_content);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }else if (data.type == 3){
                        //楼盘
                        Intent intent = new Intent(mContext, EstateHomeActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("search",data.search_content);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    private static class ViewHolder extends BaseRecyclerViewHolder<SearchBean> {
        private LinearLayout ll_search_item;
        private TextView tv_scarch;
        private Button btn_delete;
        private View v_line;

        /**
         * The holder is built with false as its second argument, the same way the other adapters
         * do it.
         */
        public ViewHolder(View itemView) {
            super(itemView, false);
            ll_search_item = itemView.findViewById(R.id.ll_search_item);
            tv_scarch = itemView.findViewById(R.id.tv_scarch);
            btn_delete = itemView.findViewById(R.id.btn_delete);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }
}
