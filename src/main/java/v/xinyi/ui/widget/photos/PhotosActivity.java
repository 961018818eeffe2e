/*
 * Concrete photo viewer that hosts a PhotosFragment with a dark background and the description
 * strip enabled.
 */
package v.xinyi.ui.widget.photos;

import android.support.v4.app.Fragment;

import v.xinyi.ui.R;
import v.xinyi.ui.XinYiApp;

public class PhotosActivity<T extends Photos> extends PhotosBaseActivity {

    @Override
    protected PhotosBaseFragment getFragment() {

        // The intent extras become the fragment's arguments, so both read the same key-list and
        // key-int entries.
        return (PhotosFragment) Fragment.instantiate(XinYiApp.getInstance(), PhotosFragment.class.getName(), bundle);
    }

    @Override
    protected void setBgColor() {
        layout.setBackgroundResource(R.color.black3);

    }

    @Override
    protected boolean isIntro() {
        return true;
    }

}
