/*
 * Shows a pager of full-size guide images, one per resource id in the supplied list.
 * instantiateItem creates an ImageView for the page, loads the id into it with Glide, adds it to
 * the container and returns the view itself as the page key. isViewFromObject therefore matches by
 * identity, and destroyItem removes that same view.
 */
package v.xinyi.ui.base.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

public class GuideAdapter extends PagerAdapter {

    List<Integer> viewLists;
    Context       context;

    public GuideAdapter(Context context, List<Integer> datas) {
        this.viewLists = datas;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly; the page count equals the
        // number of resource ids.
        return viewLists.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);

        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The image is centered in the page.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        Glide.with(context)
                .load(viewLists.get(position))
                .into(imageView);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            // The instanceof check matches instantiateItem, which always returns an ImageView as
            // the page object.
            container.removeView((View) object);
        }
    }
}
