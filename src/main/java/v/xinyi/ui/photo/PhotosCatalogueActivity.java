/*
 * Hosts PhotosCatalogueFragment, built from the launching intent's extras. It forwards a later
 * intent's "key-list" selection to the fragment, so the next folder pick carries the updated list.
 */
package v.xinyi.ui.photo;

import android.content.Intent;
import android.support.v4.app.Fragment;

import v.xinyi.ui.base.BaseActivity;

public class PhotosCatalogueActivity extends BaseActivity {
    private PhotosCatalogueFragment fragment;

    @Override
    protected Fragment getFragment() {
        fragment = (PhotosCatalogueFragment) Fragment.instantiate(this, PhotosCatalogueFragment.class.getName(), getIntent().getExtras());
        return fragment;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only a fragment that already exists and an intent that has extras are handled.
        if (fragment != null && intent != null && intent.getExtras() != null) {
            fragment.setSelectList(intent.getExtras().getStringArrayList("key-list"));
        }
    }
}
