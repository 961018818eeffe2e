/*
 * A plain RecyclerView adapter that shows one drawable per item, taking the image from each
 * mItem's resource id. It keeps the caller's list object, and the item count always follows that
 * list's size.
 */
package v.xinyi.ui.util;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import v.xinyi.ui.R;

public class FacilityAdapter extends RecyclerView.Adapter<FacilityAdapter.DemoViewHolder> {

    private List<mItem> mList;
    private final LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * The list is kept by reference, not copied, so changes the caller makes to it show up once
     * the adapter is notified.
     */
    public FacilityAdapter(Context context, List<mItem> mList){
        this.mList = mList;
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public DemoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DemoViewHolder(mLayoutInflater.inflate(R.layout.item_facility, parent,false));
    }
    @Override
    public void onBindViewHolder(DemoViewHolder holder, int position) {
        // Resolves the item's resource id through the context's Resources. An id with no matching
        // drawable makes Resources throw NotFoundException.
        holder.mImg.setImageDrawable(context.getResources().getDrawable(mList.get(position).getImgId()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the single image view once, when the holder is built.
     */
    class DemoViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;

        public DemoViewHolder(View itemView) {
            super(itemView);

            mImg = (ImageView) itemView.findViewById(R.id.mImg);
        }
    }


    /**
     * Pairs a title with a drawable resource id. The setters change the item in place, so a
     * changed id shows on the next bind.
     */
    public static class mItem{

        private String title;
        private int imgId;

        public mItem(String title,int imgId){
            this.title = title;
            this.imgId = imgId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getImgId() {
            return imgId;
        }

        public void setImgId(int imgId) {
            this.imgId = imgId;
        }
    }




}
