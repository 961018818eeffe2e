/*
 * Hosts a second-hand property detail screen and picks one of three detail fragments from boolean
 * intent extras. The choice is made in getFragment and the flags are copied into fresh arguments.
 * Share results are forwarded to Umeng, and the status bar is translucent.
 */
package v.xinyi.ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.jaeger.library.StatusBarUtil;
import com.umeng.socialize.UMShareAPI;

import v.xinyi.ui.base.BaseActivity;

public class SecondHandDetailActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }








    @Override
    protected Fragment getFragment() {

        boolean isBusinessZS=getIntent().getBooleanExtra("isBusinessZS",false);
        boolean isNewHouse=getIntent().getBooleanExtra("isNewHouse",false);
        // isDefault defaults to true, so a caller must pass isDefault=false for either of the
        // other branches to apply; extras that are absent mean the default fragment.
        boolean isDefault=getIntent().getBooleanExtra("isDefault",true);
        boolean isZL=getIntent().getBooleanExtra("isZL",false);
        // isDefault takes precedence over every other flag: if it is true, isBusinessZS=true is
        // ignored and SecondHandDetailFragment is created with no arguments.
        if (isDefault){
         return Fragment.instantiate(this, SecondHandDetailFragment.class.getName());
        }else if (isBusinessZS||isNewHouse){
            // This branch applies to business or new-house listings. For example, isDefault=false
            // with isNewHouse=true yields Detail4ZSFragment with isBusinessZS=false and
            // isNewHouse=true.
            Fragment fragment=Fragment.instantiate(this, Detail4ZSFragment.class.getName());

            Bundle bundle=new Bundle();
            bundle.putBoolean("isBusinessZS",isBusinessZS);
            bundle.putBoolean("isNewHouse",isNewHouse);
            Log.e("detail","secondhanddetailacitivty isBusinessZS="+isBusinessZS+"   isNewHouse="+isNewHouse);
            fragment.setArguments(bundle);


            return fragment;
        }else {
            // This is the remaining case: isDefault is false and neither ZS flag is set. Only isZL
            // is forwarded; for example, isZL=true reaches SecondHandDetail4Fragment as true.
            Fragment fragment=Fragment.instantiate(this, SecondHandDetail4Fragment.class.getName());

            Bundle bundle=new Bundle();
            bundle.putBoolean("isZL",isZL);

            fragment.setArguments(bundle);
            return fragment;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Umeng share results come back through onActivityResult, so they are passed on here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setStatusBar() {


        StatusBarUtil.setTranslucentForImageViewInFragment(this,null);

    }
}
