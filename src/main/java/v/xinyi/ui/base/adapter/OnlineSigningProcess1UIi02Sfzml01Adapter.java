/*
 * Shows a grid of images followed by a single add tile at the end. mData and mData2 are parallel
 * lists. An mData entry whose text contains Essay is fetched over the network using the mData2
 * entry at the same index, and any other entry is drawn as a Bitmap. Tapping an image's close icon
 * removes that index from both lists. Tapping the image opens a dialog that shows it, loading
 * remote images at full size behind a progress dialog. Tapping the add tile calls the registered
 * ItemClickListener.
 */
package v.xinyi.ui.base.adapter;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.utils.LogUtils;
import v.xinyi.ui.widget.photos.PhotoView;
import v.xinyi.ui.widget.photos.PhotoViewAttacher;

public class OnlineSigningProcess1UIi02Sfzml01Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A single progress dialog is shared by all rows, and each new image holder replaces it. The
     * full-size viewer shows and dismisses whichever dialog is current at that moment.
     */
    ProgressDialog progressDialog;
    String Tag = "网签流程 上传资料  ";
    private Context mContext;
    /**
     * mData2 is read at the same index as mData, so both lists must stay the same length.
     */
    List mData;
    List mData2;
    PhotoViewAttacher mAttacher;
    ItemClickListener listener;
    /**
     * View type for image rows, while VIEW_1_DATA marks the trailing add tile.
     */
    int VIEW_DATA = 1001;
    int VIEW_1_DATA = 1002;

    public OnlineSigningProcess1UIi02Sfzml01Adapter(Context context, List mData, List mData2) {
        this.mContext = context;
        this.mData = mData;
        this.mData2 = mData2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_DATA) {
            //创建ViewHolder
            View sView = LayoutInflater.from(mContext).inflate(R.layout.image_img_view, parent, false);
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("加载中...");
            return new ViewHolder(sView);
        } else if (viewType == VIEW_1_DATA) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.image_img_view1, null, false);
            return new FootViewHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder != null) {
            if (holder instanceof ViewHolder) {
                // A remote entry is loaded from the fixed image host plus its mData2 entry, with
                // the launch image as placeholder and on error. Any other entry must be a Bitmap,
                // or the cast below throws.
                if (mData.get(position).toString().indexOf("Essay") != -1) {
                    LogUtils.i(Tag + position + "图片--网络--- - " + mData.get(position) + " == " + mData2.get(position));
                    Glide.with(mContext).load("http://pic.example:8082/images/" + mData2.get(position))
                            .placeholder(R.mipmap.launch).error(R.mipmap.launch)
                            .dontAnimate()
                            .into(((ViewHolder) holder).my_image);
                } else {
                    LogUtils.i(Tag + position + "图片--本地--- - " + mData.get(position) + " == " + mData2.get(position));
                    ((ViewHolder) holder).my_image.setImageBitmap((Bitmap) mData.get(position));
                }


                ((ViewHolder) holder).my_image_xx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the same index from both lists, then redraws all rows so that
                        // each click listener captures its new position. For example, deleting
                        // index 1 of three moves the old index 2 to index 1.
                        mData.remove(position);
                        mData2.remove(position);
                        notifyDataSetChanged();
                    }
                });
                ((ViewHolder) holder).my_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
                        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_tupian01, null);
                        dialog.setContentView(contentView);
                        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                        // The viewer spans the full screen width and 70% of its height; a 1920 px
                        // tall display gives 1344 px.
                        layoutParams.width = mContext.getResources().getDisplayMetrics().widthPixels;
                        layoutParams.height = (int) (mContext.getResources().getDisplayMetrics().heightPixels * 0.7);
                        contentView.setLayoutParams(layoutParams);
                        dialog.getWindow().setGravity(Gravity.CENTER);
                        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                        dialog.setCancelable(true);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.show();
                        PhotoView myImage = (PhotoView) contentView.findViewById(R.id.iv_img);
                        if (mData.get(position).toString().indexOf("Essay") != -1) {
                            // Loads the remote image at its original size and skips the disk
                            // cache. The progress dialog shows when loading starts and is
                            // dismissed on either success or failure.
                            Glide.with(mContext).load("http://pic.example:8082/images/" + mData2.get(position))
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .into(new GlideDrawableImageViewTarget(myImage) {
                                        @Override
                                        public void onLoadStarted(Drawable placeholder) {
                                            super.onLoadStarted(placeholder);
                                            progressDialog.show();
                                        }

                                        @Override
                                        public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> animation) {
                                            super.onResourceReady(glideDrawable, animation);
                                            progressDialog.dismiss();

                                        }

                                        @Override
                                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                            super.onLoadFailed(e, errorDrawable);
                                            progressDialog.dismiss();
                                        }

                                    });
                        } else {
                            myImage.setImageBitmap((Bitmap) mData.get(position));
                        }
                    }
                });
            } else if (holder instanceof FootViewHolder) {
                ((FootViewHolder) holder).my_image1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.i(Tag + " 点击了01Adapter  - ");
                        // setClickListenner must be called before the add tile is tapped.
                        listener.itemSjbjClick();
                    }
                });
            }
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView my_image_xx, my_image;

        public ViewHolder(View v) {
            super(v);
            my_image_xx = (ImageView) v.findViewById(R.id.my_image_xx);
            my_image = (ImageView) v.findViewById(R.id.my_image);
        }
    }

    public class FootViewHolder extends RecyclerView.ViewHolder {
        public ImageView my_image1;

        public FootViewHolder(View v) {
            super(v);
            my_image1 = (ImageView) v.findViewById(R.id.my_image1);
        }
    }

    public void setClickListenner(ItemClickListener clickListenner) {
        listener = clickListenner;
    }

    public interface ItemClickListener {
        void itemSjbjClick();
    }

    @Override
    public int getItemCount() {
        // The count is always one more than the size of mData, because the last row is the add
        // tile. For example, 3 images give 4 rows, and an empty list gives only the tile.
        if (mData.size() == 0) {
            return 1;
        } else {
            return mData.size() + 1;
        }
    }

    /**
     * Any position at or past the end of mData is the add tile.
     */
    public boolean isFootView(int position) {
        return position >= mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFootView(position)) {
            return VIEW_1_DATA;
        }
        return VIEW_DATA;
    }


}
