/*
 * Base fragment that builds a swipeable image pager in code. onCreate creates the list, asks the
 * subclass for an adapter sharing that list, and wires touch callbacks and page changes; it then
 * fills the list from the key-list argument and jumps to key-int. Page selection, single taps and
 * descriptions flow back to the hosting PhotosBaseActivity through setIntro and onAminBottom2Top.
 * onSaveImg locates the visible page by its position tag, asks for storage permission, writes the
 * shown drawable to the image folder and registers it with the media store.
 */
package v.xinyi.ui.widget.photos;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.utils.BitmapUtils;
import v.xinyi.ui.utils.LogUtils;
import v.xinyi.ui.utils.PermissionCallback;
import v.xinyi.ui.utils.RunTimePermissionUtils;
import v.xinyi.ui.widget.dialog.CstWaitDialog;
import v.xinyi.ui.widget.toast.XYToast;

public abstract class PhotosBaseFragment<T> extends BaseFragment implements PhotoViewAttacherTouchListener {

    private final String domain = "http://";

    /**
     * Created in onCreate before getAdapter so subclasses can hand this same instance to their
     * adapter; it is refilled in place, never reassigned.
     */
    protected List<T> list;
    protected CstWaitDialog waitDialog;
    /**
     * Only page selection is acted on; the new index is forwarded to the subclass hook.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {

            PhotosBaseFragment.this.onPageSelected(position);

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    protected abstract void onPageSelected(int position);

    /**
     * Does nothing when hosted by any other activity type.
     */
    protected void setIntro(String text) {
        if (getActivity() != null && getActivity() instanceof PhotosBaseActivity) {
            ((PhotosBaseActivity) getActivity()).setIntro(text);
        }

    }

    protected void onAminBottom2Top() {
        if (getActivity() != null && getActivity() instanceof PhotosBaseActivity) {
            ((PhotosBaseActivity) getActivity()).onAminBottom2Top();
        }
    }

    protected ControlSlipViewPager viewPager;
    protected PhotosBasePagerAdapter pagerAdapter;

    protected int defaultPosition;
    protected int size;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Returns the pager built in onCreate; it is null if requested before onCreate.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {

        return viewPager;
    }

    /**
     * Copies into the existing list instead of replacing it, because the adapter holds the same
     * reference; a null argument leaves the list untouched.
     */
    private void addDateNotifyDataSetChanged(List<T> data) {


        if (data == null || list == null) {
            return;
        }
        list.clear();
        list.addAll(data);


        notifyDataSetChanged();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        waitDialog = new CstWaitDialog(getActivity());

        // Must precede getAdapter; otherwise the subclass would pass a null list to its adapter.
        list = new ArrayList<T>();

        viewPager = new ControlSlipViewPager(getActivity());
        pagerAdapter = getAdapter();
        if (pagerAdapter != null) {
            pagerAdapter.setTouchListener(this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setOnPageChangeListener(onPageChangeListener);
        }



        List<T> data = null;

        Bundle bundle = getArguments();
        if (bundle != null) {
            defaultPosition = bundle.getInt("key-int");
            data = (List<T>) bundle.getSerializable("key-list");
        }


        // Data is loaded after the adapter is attached, so notifyDataSetChanged rebuilds the pages
        // with the real items.
        addDateNotifyDataSetChanged(data);

        if (data != null) {
            size = data.size();
        }

        // The start index is applied only when it is in range; e.g. with 3 items a key-int of 5 is
        // ignored and the pager stays on page 0.
        if (viewPager != null && pagerAdapter != null && pagerAdapter.getCount() > defaultPosition) {

            viewPager.setBackgroundColor(Color.BLACK);
            viewPager.setCurrentItem(defaultPosition);

        }

    }


    protected abstract PhotosBasePagerAdapter getAdapter();

    protected void notifyDataSetChanged() {
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }


    }

    protected abstract boolean isIntro();

    protected abstract String getCurrentImgUrl(int position);


    public void onSaveImg() {
        if (viewPager != null) {
            final int currentItem = viewPager.getCurrentItem();

            // Pages are tagged with their Integer position in instantiateItem, so the boxed
            // currentItem finds the visible page's root.
            View v = viewPager.findViewWithTag(currentItem);
            if (v == null || !(v instanceof RelativeLayout)) {
                return;
            }
            RelativeLayout frameLayout = (RelativeLayout) v;
            int childCount = frameLayout.getChildCount();
            // Scans the page root for its PhotoView; a missing drawable means the image has not
            // loaded yet.
            if (0 < childCount) {
                for (int i = 0; i < childCount; i++) {
                    View cview = frameLayout.getChildAt(i);
                    if (cview != null && cview instanceof PhotoView) {
                        PhotoView photoView = (PhotoView) cview;
                        final Drawable drawable = photoView.getDrawable();

                        if (drawable == null) {

                            XYToast.showWarningToast(getStringByRes(R.string.base_photo_save_error2));
                        } else {


                        // Saving runs only after storage permission is granted; a refusal is
                        // silently ignored.
                        RunTimePermissionUtils.onStorage(getActivity(), new PermissionCallback() {

                            @Override
                            public void onPermissionSucess() {

                                final String name = getCurrentImgUrl(currentItem);
                                String imageName = getImageName(name);
                                // On success the file is also inserted into the media store; a
                                // failed insert is only logged.
                                boolean onSave = BitmapUtils.onSave(drawable, imageName);

                                if (onSave) {

                                     XYToast.show(getStringByRes(R.string.base_photo_save_path) + Constant.IMAGE_PATH);


                                    if (getActivity() != null) {
                                        try {
                                            MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), Constant.IMAGE_PATH + imageName, "", "");
                                        } catch (FileNotFoundException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    LogUtils.e(Constant.IMAGE_PATH + imageName);
                                } else {

                                    XYToast.showWarningToast(getStringByRes(R.string.base_photo_save_fail));
                                }


                            }

                            @Override
                            public void onPermissionFailure() {
                            }
                        });

                        }

                    }
                }
            }
        }

    }

    /**
     * Builds the file name from the current milliseconds plus .jpg, such as 1234567890123.jpg.
     */
    private String getImageName(String name) {
        return System.currentTimeMillis() + ".jpg";
    }

    protected void onScreenLandscape() {


    }

    protected void onScreenPortait() {

    }

}
