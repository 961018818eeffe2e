/*
 * Shows one row per album folder: a thumbnail from its first image path, and the folder's last
 * path segment with its count. For example, "/sdcard/DCIM/Camera" with 12 images reads
 * "Camera(12)". Each view holder inflates its row once, and its child views are looked up on first
 * use and then cached.
 */
package v.xinyi.ui.photo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseListAdapter;
import v.xinyi.ui.base.BaseViewHolder;
import v.xinyi.ui.utils.LoadImgUtils;

public class PhotosCatalogueAdapter extends BaseListAdapter<AlbumItem> {

    public PhotosCatalogueAdapter(Context context, List<AlbumItem> list) {
        super(context, list);
    }

    @Override
    protected BaseViewHolder getViewHolder() {
        return new ViewHolder();
    }

    @Override
    protected void setItem(BaseViewHolder holder, int position) {
        AlbumItem albumItem = getItem(position);
        // Null items or holders are skipped, and only this adapter's own holder type is filled.
        if (albumItem == null || holder == null) return;
        if (holder instanceof ViewHolder)
            setValue((ViewHolder) holder, position, albumItem);
    }

    private void setValue(ViewHolder holder, int position, AlbumItem albumItem) {
        LoadImgUtils.loadImage(holder.getImg(), albumItem.getFirstImagePath());
        setTextView(holder.getName(), getPathName(albumItem.getPathName()) + "(" + albumItem.getFileCount() + ")");
    }

    /**
     * Keeps the text after the last separator. A name without one is returned whole, since
     * lastIndexOf gives -1, and null or empty input gives an empty string.
     */
    private String getPathName(String pathName) {
        if (!TextUtils.isEmpty(pathName)) {
            return pathName.substring(pathName.lastIndexOf(File.separator) + 1);
        }
        return "";
    }

    private class ViewHolder extends BaseViewHolder {
        private ImageView img;
        private TextView name;

        @Override
        public View getView() {
            if (view == null)
                view = LayoutInflater.from(context).inflate(R.layout.photos_catalogue_item_layout, null);
            return view;
        }

        public ImageView getImg() {
            // Child lookups return null until getView has inflated the row.
            if (img == null && view != null)
                img = (ImageView) view.findViewById(R.id.photos_catalogue_item_img);
            return img;
        }

        public TextView getName() {
            if (name == null && view != null)
                name = (TextView) view.findViewById(R.id.photos_catalogue_item_name);
            return name;
        }
    }
}
