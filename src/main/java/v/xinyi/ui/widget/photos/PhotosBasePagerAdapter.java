/*
 * Base pager adapter that inflates one big-image page per list item and loads its URL
 * asynchronously with Ion. Each result toggles the page's load view between hidden and failed.
 * Subclasses only map a position to a URL. Every page's PhotoView gets the touch listener set
 * through setTouchListener, and each page root is tagged with its position so callers can find the
 * visible page; a failed page can be retried through its load view.
 */
package v.xinyi.ui.widget.photos;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.XinYiApp;

public abstract class PhotosBasePagerAdapter<T> extends PagerAdapter {

    private PhotoViewAttacherTouchListener mTouchListener;
    protected Context context;
    protected List<T> list;
    protected List<Boolean> successList;
    private OnReloadListener onReloadListener;

    public interface OnLoadImageListener {
        void loadResult(boolean isSuccess);
    }


    public PhotosBasePagerAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        successList = new ArrayList<Boolean>();
    }

    /**
     * POSITION_NONE makes every notifyDataSetChanged destroy and recreate all live pages, so
     * refilled data is shown at the cost of reloading images.
     */
    @Override
    public int getItemPosition(Object object) {
        return android.support.v4.view.PagerAdapter.POSITION_NONE;

    }

    /**
     * instantiateItem returns the page view itself as the key, so an identity comparison suffices.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * A null list yields an empty pager.
     */
    @Override
    public int getCount() {

        return list != null ? list.size() : 0;
    }

    protected abstract String getCurrentImgUrl(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and added manually below, matching removeView in destroyItem.
        View contentView = LayoutInflater.from(context).inflate(R.layout.big_img_layout, null);
        if (contentView == null) {
            return container;
        }
        final String url = getCurrentImgUrl(position);
        final PhotoView img = (PhotoView) contentView.findViewById(R.id.big_img_photoview);
        final PhotosLoadView loadView = (PhotosLoadView) contentView.findViewById(R.id.big_img_loadview);
        if (img != null) {

            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Taken at page creation, so pages built before setTouchListener keep the listener
            // they had.
            img.setPhotoViewAttacherTouchLListener(mTouchListener);
            img.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            onLoad(img, loadView, url);
            setOnReloadListener(loadView, new PhotosLoadView.OnReloadListener() {

                // With no URL the adapter-level reload listener is notified first. The load is
                // retried either way, and an empty URL fails immediately.
                @Override
                public void onReload() {
                    if (url == null) {
                        if (onReloadListener != null) {
                            onReloadListener.onReload();
                        }
                    }
                    onLoad(img, loadView, url);
                }
            });

        }
        // The Integer tag lets PhotosBaseFragment.onSaveImg find this page by its position.
        contentView.setTag(position);
        container.addView(contentView);

        return contentView;
    }


    /**
     * Maps the result to the load view: success hides it entirely, and failure shows its failed
     * state.
     */
    private void onLoad(final PhotoView img, final PhotosLoadView loadView, String url) {

        loadImage(img, url, new OnLoadImageListener() {

            @Override
            public void loadResult(boolean isSuccess) {
                if (isSuccess) {
                    setLoadView(loadView, false, false);
                } else {

                    setLoadView(loadView, false, true);
                }
            }
        });

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    public void setTouchListener(PhotoViewAttacherTouchListener listener) {
        this.mTouchListener = listener;

    }


    protected void setText(TextView view, String text) {
        if (view == null || TextUtils.isEmpty(text)) {
            return;
        }
        view.setText(text);
    }

    protected void setLoadView(PhotosLoadView v, boolean isLoad, boolean isLoadFailure) {
        if (v != null) {
            v.setVisible(isLoad, isLoadFailure);
        }
    }

    protected void setOnReloadListener(PhotosLoadView v, PhotosLoadView.OnReloadListener onReloadListener) {
        if (v != null) {
            v.setOnReLoadListener(onReloadListener);
        }
    }

    /**
     * The domain parameter is the full image URL; an empty one reports failure synchronously,
     * without a request.
     */
    protected void loadImage(final ImageView img, String domain, final OnLoadImageListener l) {


        if (img == null) {
            return;
        }
        if (TextUtils.isEmpty(domain)) {
            if (l != null) {
                l.loadResult(false);
            }
            return;
        }


        // The callback ignores the exception and judges success only by a non-null bitmap.
        Ion.with(XinYiApp.getInstance()).load(domain).asBitmap().setCallback(new FutureCallback<Bitmap>() {
            @Override
            public void onCompleted(Exception e, Bitmap result) {
                if (result != null) {
                    img.setImageBitmap(result);


                    if (l != null) {
                        l.loadResult(true);
                    }
                } else {
                    if (l != null) {
                        l.loadResult(false);
                    }

                }
            }
        });




    }


    public interface OnReloadListener {
        void onReload();
    }

    public void setOnReloadListener(OnReloadListener onRefreshListener) {
        this.onReloadListener = onRefreshListener;
    }
}
