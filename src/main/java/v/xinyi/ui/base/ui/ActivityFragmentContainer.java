/*
 * Hosts one fragment chosen at launch by class name, under a title bar with a back icon and an
 * optional right-hand button. The launch helpers pack the class name, title, icon and button
 * settings into the intent. onCreate reads them back, configures the bar and instantiates the
 * named class by reflection, passing the intent extras as the fragment's arguments. The right
 * button acts on its current text: it toggles a selection mode shared through EventBus and
 * DataUtils.IS_SELETED, opens another screen, or confirms an off-shelf action on the hosted
 * fragment. Hosted fragments can change the title and button through the public setters.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

import v.xinyi.ui.R;
import v.xinyi.ui.base.event.ShowSelectAllEvent;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.widget.dialog.CstDialog;

/**
 * 该Activity被设计作为单独的Fragment容器，用于小的Fragment展示
 * 使用该Activity时注意修改值"is_finish"
 */

public class ActivityFragmentContainer extends FragmentActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    private FragmentManager fm;

    private Fragment mFragment;
    private FragmentTransaction mTransaction;
    private Unbinder mUnbinder;
    /**
     * Written by the first launch overload. It is static, so it is shared by all instances.
     */
    private static Class<? extends Fragment> fragment;
    /**
     * Static and shared across launches. The first launch overload reads it only for three titles
     * and resets it to false after using it, so a caller must set it to true before each such
     * launch that should clear the activities above.
     */
    public static boolean is_finish;
    /**
     * Replaced in onCreate by the fragment_title extra, which is also the tag under which the
     * hosted fragment is added.
     */
    String title = "标题";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        mUnbinder = ButterKnife.bind(this);
        fm = getSupportFragmentManager();
        mTransaction = fm.beginTransaction();
        // Both launch helpers always put extras, so getExtras() is non-null for intents they
        // build. fragment_name is absent when launch received a null fragment class.
        String string = getIntent().getExtras().getString("fragment_name", null);
        title = getIntent().getStringExtra("fragment_title");
        tv_title.setText(title);
        // -1 means no icon was passed. The second launch overload never sets iv_back, so its
        // screens keep the icon from the layout.
        int anInt = getIntent().getIntExtra("iv_back", -1);
        if (anInt != -1) {
            iv_back.setImageResource(anInt);
        }
        // Only the second launch overload sets showRightButton and rightbtnText. Otherwise the
        // button keeps its layout visibility until setRight is called.
        boolean showRightButton = getIntent().getBooleanExtra("showRightButton", false);
        if(showRightButton){
            tv_right.setVisibility(View.VISIBLE);
            String rightText=getIntent().getStringExtra("rightbtnText");
            tv_right.setText(rightText);
        }
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The displayed text decides the action. 编辑 and 取消 switch to each other and post a
                // ShowSelectAllEvent with the matching flag, also storing that flag in
                // DataUtils.IS_SELETED. Text that matches none of the four cases does nothing.
                if("编辑".equalsIgnoreCase(tv_right.getText().toString())){
                    tv_right.setText("取消");
                    EventBus.getDefault().post(new ShowSelectAllEvent(true));
                    DataUtils.IS_SELETED=true;
                }else if("取消".equalsIgnoreCase(tv_right.getText().toString())){
                    tv_right.setText("编辑");
                   EventBus.getDefault().post(new ShowSelectAllEvent(false));
                    DataUtils.IS_SELETED=false;
                }else if("预约委托".equalsIgnoreCase(tv_right.getText().toString())){
                  FragmentReservationAndCommission.lanuch(ActivityFragmentContainer.this);
                }else  if("下架".equalsIgnoreCase(tv_right.getText().toString())){
                          CstDialog dialog=  new CstDialog(ActivityFragmentContainer.this);
                            dialog.setTitle("确认下架此案源？");
                            dialog.setSure("确认");
                            dialog.setCancel("取消");
                            dialog.setCstDialogOnClickListener(new CstDialog.CstDialogOnClickListener() {
                                @Override
                                public void onClickSure() {
                                   // offShelf runs only when the hosted fragment is a
                                   // FragmentMyRequestDetail; for any other fragment, confirming
                                   // has no effect here.
                                   if(mFragment instanceof FragmentMyRequestDetail){
                                       ((FragmentMyRequestDetail)mFragment).offShelf();
                                   }
                                }
                                @Override
                                public void onClickCancel() {

                                }
                            });
                            dialog.show();
                    }

            }
        });

        try {
            // After a recreation the manager already holds the fragment under the title tag, so it
            // is reused rather than added again.
            mFragment = fm.findFragmentByTag(title);
            if (mFragment != null)    //防止重复添加
                return;
            // Without a fragment_name extra the container stays empty, with only the title bar set
            // up.
            if (string == null)
                return;
            Class<?> aClass = Class.forName(string);
            try {
                // The named class must extend BaseBindFragment and have an accessible no-argument
                // constructor. The two caught exceptions are only logged and leave the container
                // empty; a class of another type fails the cast, which is not caught.
                mFragment = (BaseBindFragment) aClass.newInstance();
                // The arguments are the whole intent extras, so the fragment also sees
                // fragment_name, fragment_title and any keys from the caller's bundle.
                mFragment.setArguments(getIntent().getExtras());
                // mTransaction was begun at the top of onCreate and is committed only on this
                // path.
                mTransaction.add(R.id.container, mFragment, title);
                mTransaction.commit();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void setCenterTitle(String centerTitle) {
        tv_title.setText(centerTitle);
    }
    /**
     * Changing tv_right's text also changes which action the right button performs on its next
     * click.
     */
    public void setEdit(String text){
        tv_right.setText(text);
    }

    /**
     * Example: title 出售详情 with is_finish false starts the activity with no flags; with is_finish
     * true it sets FLAG_ACTIVITY_CLEAR_TOP and resets is_finish. Any other title always gets
     * FLAG_ACTIVITY_CLEAR_TOP. title must be non-null, since equals is called on it.
     */
    public static void launch(Activity a, Class<? extends Fragment> fragment, String title, @DrawableRes int anInt,
                              Bundle bundle) {
        Intent i = new Intent();
        i.setClass(a, ActivityFragmentContainer.class);
        ActivityFragmentContainer.fragment = fragment;

        if (title.equals("发需求") || title.equals("出售详情") || title.equals("出租详情")){
            if(is_finish){
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                is_finish=false;
            }
        }else{
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        if (bundle == null)
            bundle = new Bundle();
        if (fragment != null)
            bundle.putString("fragment_name", fragment.getName());
        i.putExtra("fragment_title", title);
        i.putExtra("iv_back",anInt);
        // The bundle is merged after the title and icon extras, so a bundle key named
        // fragment_title or iv_back overrides them.
        i.putExtras(bundle);
        a.startActivity(i);
    }
    /**
     * Unlike the first overload, this one sets no intent flags and no icon, and it also stores
     * fragment_title in the bundle when a class is given.
     */
    public static void launch(Activity a,Class<? extends Fragment> fragment, String title,String rightBtnText,boolean showRightbutton,
                              Bundle bundle) {
        Intent i = new Intent();
        i.setClass(a, ActivityFragmentContainer.class);
        if (bundle == null)
            bundle = new Bundle();
        if (fragment != null) {
            bundle.putString("fragment_name", fragment.getName());
            bundle.putString("fragment_title", title);
        }
        i.putExtra("fragment_title", title);
        // A null or empty rightBtnText falls back to the default text 按钮.
        i.putExtra("rightbtnText", TextUtils.isEmpty(rightBtnText)?"按钮":rightBtnText);
        i.putExtra("showRightButton", showRightbutton);
        i.putExtras(bundle);
        a.startActivity(i);
    }
    /**
     * Makes the button visible as well as setting its text, so a fragment launched without a right
     * button can still show one.
     */
    public void setRight(String text){
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText(text);
    }
    public void setRightGone(){
        tv_right.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an onCreate that stopped before ButterKnife.bind ran.
        if (mUnbinder != null)
            mUnbinder.unbind();
    }
}
