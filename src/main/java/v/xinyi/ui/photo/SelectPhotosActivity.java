/*
 * Hosts SelectPhotosFragment. When the activity is brought back with a new intent, it takes the
 * folder name from "key-title", refreshes the fragment's title, and passes the intent's extras,
 * with that key copied in, to the fragment.
 */
package v.xinyi.ui.photo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import java.io.File;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseActivity;

public class SelectPhotosActivity extends BaseActivity {
    private SelectPhotosFragment fragment;
    private String title;

    @Override
    protected Fragment getFragment() {
        fragment = (SelectPhotosFragment) Fragment.instantiate(this, SelectPhotosFragment.class.getName(), getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            title = getPathName(intent.getStringExtra("key-title"));
            // A missing or empty path falls back to the recent-photos string;
            // "/sdcard/DCIM/Camera" becomes "Camera".
            if (TextUtils.isEmpty(title)) title = getResources().getString(R.string.base_recently_photo);
            if (fragment != null) {
                fragment.setCentre();
                Bundle bundle = intent.getExtras();
                // A fresh Bundle is used when the intent has no extras, so "key-title" can still
                // be delivered.
                if (bundle == null) bundle = new Bundle();
                bundle.putString("key-title", intent.getStringExtra("key-title"));
                fragment.setNewBundle(bundle);
            }
        }

    }

    private String getPathName(String pathName) {
        if (!TextUtils.isEmpty(pathName)) {
            return pathName.substring(pathName.lastIndexOf(File.separator) + 1);
        }
        return "";
    }
}
