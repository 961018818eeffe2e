/*
 * Shows browsing history as tabs over a pager fed by MyHistoryViewPagerAdapter. It is opened
 * inside ActivityFragmentContainer through lanuch and has its search bar visible. The first time
 * the second or third page is reached, by page swipe or by a tab touch, a top dialog offers to
 * clear that history type on the server (type 4 or 6). The flags t01 and t02 are shared by both
 * entry paths, so each prompt appears once per fragment instance. Tab changes also post
 * ShowSelectAllEvent(false) and reset the host's edit button text.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import v.xinyi.ui.R;
import v.xinyi.ui.base.adapter.MyHistoryViewPagerAdapter;
import v.xinyi.ui.base.event.ShowSelectAllEvent;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.JsonUtils;
import v.xinyi.ui.base.util.TabLayoutAddOnClickHelper;
import v.xinyi.ui.base.util.TabLayoutLength;

/**
 * 功能： 历史浏览记录
 */

public class FragmentMyHistory extends BaseBindFragment {

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.ll_search)
    View ll_search;

    private MyHistoryViewPagerAdapter mAdapter01;
    TabLayoutLength tablen = new TabLayoutLength();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_view_pager;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The shared fragment_view_pager layout has a search bar that this screen turns on.
        ll_search.setVisibility(View.VISIBLE);

        mAdapter01 = new MyHistoryViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter01);
        mViewPager.setOffscreenPageLimit(3);

        mTabLayout.setupWithViewPager(mViewPager);

        // 设置TabLayout底线
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                tablen.setIndicator(mTabLayout, 30, 30);

            }
        });



        // The cast requires the host activity to be ActivityFragmentContainer, which holds when
        // the fragment is opened through lanuch.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                EventBus.getDefault().post(new ShowSelectAllEvent(false));
                ((ActivityFragmentContainer) getActivity()).setEdit("编辑");
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });


        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 maps to clear type 4 and page 2 to type 6; page 0 never prompts.
                if (position == 1 && t01) {
                    onCustomer(4);
                    t01 = false;
                } else if (position == 2 && t02) {
                    onCustomer(6);
                    t02 = false;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });

        // Expects each touched tab view to carry an int tag; tags 1 and 2 trigger the same prompt
        // as pages 1 and 2, and clear the same flags so neither path repeats it.
        View.OnTouchListener o = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int tag = (int) v.getTag();
                if (tag == 1 && t01) {
                    onCustomer(4);
                    t01 = false;
                } else if (tag == 2 && t02) {
                    onCustomer(6);
                    t02 = false;

                }

                // Returning false leaves the touch unconsumed, so the tab still handles it and
                // selects itself as usual.
                return false;
            }
        };
        TabLayoutAddOnClickHelper.AddOnClick(mTabLayout, o);
    }

    /**
     * True until the prompt for page/tab 1 (type 4) has been shown; t02 does the same for page/tab
     * 2 (type 6).
     */
    boolean t01 = true;
    boolean t02 = true;

    /**
     * Shows a full-width dialog near the top that closes itself after 2 seconds. Tapping tv_cd01
     * sends the clear request for the given type and closes the dialog at once, without waiting
     * for the server reply.
     */
    public void onCustomer(final int type) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        View dialogView = View.inflate(getActivity(), R.layout.customer_dialog, null);
        builder.setView(dialogView);
        builder.setCancelable(true);
        TextView tv_cd01 = (TextView) dialogView.findViewById(R.id.tv_cd01);

        final AlertDialog dlg = builder.create();

        Window win = dlg.getWindow();
        win.setGravity(Gravity.TOP);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        win.setLayout(-1, -2);     // 设置屏幕宽度为充满
        dlg.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Shown first, then the window attributes are read and overwritten, so the width and
        // offset below apply to the visible dialog.
        dlg.show();
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams attributes = dlg.getWindow().getAttributes();
        attributes.width = defaultDisplay.getWidth();


        // With TOP gravity, y moves the dialog 150 pixels down from the top edge.
        attributes.y = 150;

        dlg.getWindow().setAttributes(attributes);

        // The timer fires once after 2000 ms, dismisses the dialog and cancels itself so its
        // thread ends.
        final Timer t = new Timer();
        t.schedule(new TimerTask() {
            @Override
            public void run() {
                dlg.dismiss();
                t.cancel();
            }
        }, 2000);

        tv_cd01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // customer_id comes from DataUtils and type is the 4 or 6 passed to onCustomer.
                HttpUtils.doGet("http://api.realestate.example/api/handhouse/DateClear?customer_id=" + DataUtils.customer_id + "&type=" + type, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("-----删除customer_id-f---", e.toString());
                        // The callback can arrive after the fragment has left its activity; then
                        // getActivity() is null and no toast is shown.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        });

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String result = response.body().string();
                        Log.e("-----删除customer_id-f--", result + "");
                        // The body is read and checked for code 100 on the network thread; only
                        // the boolean is carried into the UI-thread toast.
                        final boolean ok = JsonUtils.isCode100(result);

                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, ok ? "删除成功" : "删除失败", Toast.LENGTH_SHORT).show();

                            }
                        });

                    }
                });
                dlg.dismiss();
            }
        });


    }

    /**
     * Opens the container with this fragment, the given title, "编辑" as the button text, and
     * btnText passed through.
     */
    public static void lanuch(Activity activity, String title, boolean btnText) {
        ActivityFragmentContainer.launch(activity,
                FragmentMyHistory.class, title, "编辑", btnText, null);
    }

}
