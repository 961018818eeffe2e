/*
 * Pager adapter for Photos items that resolves each page's image URL. It returns null for
 * out-of-range positions or null entries, which makes loading report failure.
 */
package v.xinyi.ui.widget.photos;

import android.content.Context;

import java.util.List;

public class PhotosAdapter extends PhotosBasePagerAdapter<Photos> {


    public PhotosAdapter(Context context, List<Photos> list) {
        super(context, list);


    }

    @Override
    protected String getCurrentImgUrl(int position) {

        if (list != null && list.size() > position && position > -1) {


            Photos photos = list.get(position);

            if (photos != null) {


                return photos.getImgUrl();

            }

        }

        return null;
    }



}
