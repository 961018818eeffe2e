/*
 * Hosts the commercial listing screens in one container, switching between a list fragment tagged
 * "business_first" and a search fragment tagged "business_search". toSearch puts the search
 * fragment in place and on the back stack. When the search fragment reports a term through
 * searchName, the list fragment is put back and given that term. The static NOW_TAG records which
 * screen is showing, and onBackPressed uses it to choose between closing the activity and popping
 * the back stack.
 */
package v.xinyi.ui.home.ui;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;

import v.xinyi.ui.R;

public class BusinessActivity extends Activity implements BusinessSearchFragment.SearchInterface {

    /**
     * Static, so it is shared by every instance and outlives the activity. It starts as "House",
     * toSearch sets it to "Search", and searchName sets it back only when it reuses an existing
     * list fragment.
     */
    public static String NOW_TAG = "House";
    public static final String TAG = "Business";

    @BindView(R.id.business_layout)
    FrameLayout business_layout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));// 设置全透明
        // Fills business_layout through BusinessActivity_ViewBinding; it must run after
        // setContentView so the view can be found.
        ButterKnife.bind(this);
        BusinessHouseFragment businessHouseFragment;
        FragmentManager supportFragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        if (business_layout != null) {
            // 恢复状态时不再重复添加 Fragment
            if (savedInstanceState != null) {
                // On recreation the fragment manager restores the fragments it had, so adding
                // another would stack a second list fragment.
                return;
            }
            businessHouseFragment = new BusinessHouseFragment();
            // The launch intent's extras are passed on unchanged as the list fragment's arguments.
            businessHouseFragment.setArguments(getIntent().getExtras());
            fragmentTransaction.add(R.id.business_layout, businessHouseFragment, "business_first").commit();
        }
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        Log.d(TAG, "business activity onAttachFragment");
        // Only the search fragment gets the callback. Registering on attach covers both new and
        // restored instances, since both pass through here.
        if (fragment instanceof BusinessSearchFragment) {
            BusinessSearchFragment searchFragment = (BusinessSearchFragment) fragment;
            searchFragment.setSearchInterface(this);
            Log.d(TAG, "business activity onAttachFragment 注册接口");
        }
    }

    @Override
    public void searchName(String searchName) {
        Log.d(TAG, "business activity 接口回调 searchName");
        // An existing list fragment is reused with the new text. A new one is added under the same
        // tag and is given the text once it is attached.
        BusinessHouseFragment businessHouseFragment = (BusinessHouseFragment) getFragmentManager().findFragmentByTag("business_first");
        // Recorded before the branch because the else branch assigns a new instance to
        // businessHouseFragment.
        boolean isNewFragment = businessHouseFragment == null;
        if (businessHouseFragment != null) {
            Log.d(TAG, "BusinessHouseFragment 不为空");
            NOW_TAG = "House";
            businessHouseFragment.getSearchStr(searchName);
        } else {
            Log.d(TAG, "BusinessHouseFragment 为空");
            businessHouseFragment = new BusinessHouseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("business_search_name", searchName);
            businessHouseFragment.setArguments(bundle);
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // replace removes the search fragment from the container and shows the list under the tag
        // that later lookups use.
        transaction.replace(R.id.business_layout, businessHouseFragment, "business_first");
        transaction.commit();
        if (isNewFragment) {
            // commit is asynchronous. Running it now means the new fragment's onCreateView, which
            // clears selectStr and calls requestData, finishes first, so the next call's request
            // is the last one built and includes the search term.
            getFragmentManager().executePendingTransactions();
            businessHouseFragment.getSearchStr(searchName);
        }

    }

    public void toSearch() {
        NOW_TAG = "Search";
        BusinessSearchFragment businessSearchFragment = new BusinessSearchFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.business_layout, businessSearchFragment, "business_search");
        // The back stack entry lets Back undo this replace and return to the list.
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onBackPressed() {
        // On the list screen Back closes the activity; on any other screen the default handling
        // pops the back stack.
        if ("House".equals(NOW_TAG))
            finish();
        else
            super.onBackPressed();
    }

}
