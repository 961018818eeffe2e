/*
 * Pager adapter that builds one zoomable PhotoView per image string up front and starts a Glide
 * load into each. It hands the same cached views to the pager as pages are shown or dropped. The
 * page count equals the list size, and a position indexes both the string list and the view list.
 */
package v.xinyi.ui.ui.util;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.R;

public class CaseDetailImgAdapter  extends PagerAdapter {
    private Context mContext;
    private ArrayList<String> buildsIamgeList;
    private boolean mClickable;
    private List<PhotoView> mData = new ArrayList<>();

    public CaseDetailImgAdapter(Context context,List imgs,boolean loopEnable) {
        mContext = context;
        buildsIamgeList = (ArrayList<String>) imgs;
        mClickable = loopEnable;
        initViews(context);
    }

    private void initViews(final Context context) {
        for (int i = 0; i < buildsIamgeList.size(); i++) {
            final PhotoView mImageView = new PhotoView(mContext);
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A failed load shows ic_launcher in place of the image.
            Glide.with(context).load(buildsIamgeList.get(i)).error(R.drawable.ic_launcher).into(mImageView);
            mData.add(mImageView);
        }
    }

    @Override
    public int getCount() {
        return buildsIamgeList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup contain, final int position) {
        // Views are never recreated: a page removed in destroyItem stays in mData and is re-added
        // here, so its loaded image is kept.
        final PhotoView view = mData.get(position);
        contain.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mData.get(position));
    }



}
