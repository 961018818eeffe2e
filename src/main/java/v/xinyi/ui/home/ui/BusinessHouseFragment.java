/*
 * Shows the commercial listings screen: a header with a search bar, a filter panel hosted by
 * SelectConditionFragment, and three tabs whose list fragments take turns in one child container.
 * The selected tab is held in three static flags. Three static URL strings are rebuilt by
 * requestData from the current filter text (selectStr) and search text (searchStr). Filter
 * callbacks, tab clicks and getSearchStr each update this state and call requestData, which then
 * notifies the ConditionChangeInterface listener with isINIT. Because the flags and URLs are
 * static, they persist across fragment instances and can be read from other classes.
 */
package v.xinyi.ui.home.ui;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import v.xinyi.ui.R;

public class BusinessHouseFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "Business";
    private static final int IS_ZHAO_SHANG = 1;// 是否选 招商
    private static final int IS_MAI_MAI = 2;// 是否选 买卖
    private static final int IS_ZU_LIN = 3;// 是否选 租赁


    private TextView tv_zhaoshang, tv_maimai, tv_zulin, tv_info_title;
    private View iv_back, ll_head_out, ll_search;
    private TextView tv_search;
    private FrameLayout fragment_business_select_top, fragment_business_select;
    /**
     * Set on each global layout pass to the bottom edge of the header view, in pixels relative to
     * its parent.
     */
    private int headBottom;
    /**
     * Passed to changeCond. It is true after creation, a filter change or a new search, and false
     * after a tab switch.
     */
    private boolean isINIT = false;


    private BusinessZsFragment businessZsFragment;
    private BusinessMmFragment businessMmFragment;
    private BusinessZlFragment businessZlFragment;
    private SelectConditionFragment selectConditionFragment;


    /**
     * Tab selection. onClick sets exactly one flag to true, and the default is the 买卖 tab.
     * changeFragment checks 招商 first, then 买卖, and shows 租赁 otherwise.
     */
    public static boolean iszhaoshang = false, ismaimai = true, iszulin = false;// 是否选择 招商/买卖/租赁
    /**
     * Each of the three URLs is the base address plus the current query string, rebuilt from
     * scratch by every requestData call.
     */
    public static String ZSURLStr = "";// 招商列表查看更多网络请求链接
    public static String MMURLStr = "";// 买卖列表查看更多网络请求链接
    public static String ZLURLStr = "";// 租赁列表查看更多网络请求链接

    public static boolean haveDate = false;
    public static final int pageSize = 10;
    private String searchStr = "";// 搜索地址

    private String selectStr = "";// 筛选条件

    private ConditionChangeInterface conditionChangeInterface;

    /**
     * The listener is called at the end of each requestData; while it is null, nothing is
     * notified.
     */
    public void setConditionChangeInterface(ConditionChangeInterface conditionChangeInterface) {
        this.conditionChangeInterface = conditionChangeInterface;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "BusinessHouseFragment onCreateView");
        View root = inflater.inflate(R.layout.fragment_business_house, container, false);
        initView(root);
        iv_back = root.findViewById(R.id.iv_back);
        tv_info_title = root.findViewById(R.id.tv_info_title);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        tv_info_title.setText("商用");
        // The header's bottom edge isn't known until layout, so it is read in a layout callback;
        // the log just below still shows the value from before layout.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                headBottom = ll_head_out.getBottom();
                Log.e(TAG, "头 高 " + headBottom);
            }
        });
        Log.e("business", "头 高 " + headBottom);
        // The filter fragment is looked up in the activity's FragmentManager, so an instance left
        // from an earlier list fragment is reused rather than a second one being added.
        selectConditionFragment = (SelectConditionFragment) getFragmentManager().findFragmentByTag("select_condition");
        if (selectConditionFragment == null)
            selectConditionFragment = new SelectConditionFragment();
        if (!selectConditionFragment.isAdded()) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_business_select, selectConditionFragment, "select_condition");
            transaction.commit();
        } else {
            View view = selectConditionFragment.getView();
            ViewGroup parent = (ViewGroup) view.getParent();
            parent.removeView(view);
            fragment_business_select.addView(view);
            fragment_business_select.setVisibility(View.VISIBLE);
            fragment_business_select_top.setVisibility(View.GONE);// 隐藏 搜索列表
        }
        // 获取显示列表 fragment
        businessZsFragment = (BusinessZsFragment) getChildFragmentManager().findFragmentByTag("zs_fragment");
        businessMmFragment = (BusinessMmFragment) getChildFragmentManager().findFragmentByTag("mm_fragment");
        businessZlFragment = (BusinessZlFragment) getChildFragmentManager().findFragmentByTag("zl_fragment");

        // fragment 显示 隐藏
        changeFragment();

        // Drops any filter kept from before, so this creation's first request uses only the search
        // text.
        selectStr = "";
        // Each new filter string replaces the old one and triggers a rebuild with isINIT true.
        selectConditionFragment.setiSelectParams(new SelectConditionFragment.SelectParams() {
            @Override
            public void getParams(String selectParams) {
                selectStr = selectParams;
                Log.e(TAG, "筛选条件 回调方法 ：" + selectStr);
                isINIT = true;
                requestData();
            }
        });
        // Builds the URLs once when the view is created, so they match the current tab and search
        // before any interaction.
        isINIT = true;
        requestData();
        return root;
    }

    @Override
    public void onAttach(Context context) {
        Log.d(TAG, "BusinessHouseFragment onAttach");
        super.onAttach(context);
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        Log.d(TAG, "BusinessHouseFragment onAttachFragment");
        super.onAttachFragment(childFragment);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        Log.d(TAG, "BusinessHouseFragment setArguments");
        super.setArguments(args);
    }

    /**
     * 网络请求拼接
     */
    private void requestData() {

        // Example: with selectStr "a=1" and searchStr "x y", part becomes "?a=1&s=x%20y". With an
        // empty filter, it becomes "?s=x%20y".
        String part = "";
        // 获取招商 mm zl URL
        ZSURLStr = "http://api.house-listings.example/api/handhouse/" + "GetBuildingsList";
        MMURLStr = "http://api.house-listings.example/api/handhouse/" + "SeachHouseInfo";
        ZLURLStr = "http://api.house-listings.example/api/handhouse/" + "SeachRentInfo";

        if (!TextUtils.isEmpty(selectStr))
            part = "?" + selectStr;

        if (!TextUtils.isEmpty(searchStr)) {
            // "?" starts the query when no filter was added, and "&" joins the search onto the
            // filter.
            part += (part == "" ? "?" : "&");
            // Uri.encode percent-encodes the term so spaces, '&' and non-ASCII text don't split or
            // corrupt the query.
            part += "s=" + Uri.encode(searchStr);
        }

        Log.e(TAG, "****fragment ZSURLStr url****" + ZSURLStr + part);
        Log.e(TAG, "****fragment MMURLStr url****" + MMURLStr + part);
        Log.e(TAG, "****fragment ZLURLStr url****" + ZLURLStr + part);
        // The query is appended after logging, so the logs show the same final URLs that are
        // stored.
        ZSURLStr += part;
        MMURLStr += part;
        ZLURLStr += part;
        if (conditionChangeInterface != null)
            conditionChangeInterface.changeCond(isINIT);
    }

    @Override
    public void onClick(View v) {
        // For the three tab ids, afterClick runs even when the tapped tab is already selected,
        // which redraws the tabs and requests again. Any other id does nothing.
        switch (v.getId()) {
            case R.id.tv_zhaoshang: {
                // 显示 招商fragment
                if (!iszhaoshang) {
                    iszhaoshang = true;
                    ismaimai = false;
                    iszulin = false;
                }
            }
            afterClick();
            break;
            case R.id.tv_maimai: {
                // 显示 买卖fragment
                if (!ismaimai) {
                    ismaimai = true;
                    iszhaoshang = false;
                    iszulin = false;
                }
            }
            afterClick();
            break;
            case R.id.tv_zulin: {
                // 显示 租赁fragment
                if (!iszulin) {
                    iszulin = true;
                    ismaimai = false;
                    iszhaoshang = false;
                }
            }
            afterClick();
        }
    }

    /**
     * Redraws all three tabs from the flags and swaps the list. It then rebuilds the URLs with
     * isINIT false, so the listener can tell a tab switch from a filter or search change.
     */
    private void afterClick() {
        zhaoshangState();
        maimaiState();
        zulinState();
        changeFragment();

        isINIT = false;
        requestData();

    }

    /**
     * 切换 3个 fragment 显示
     */
    private void changeFragment() {
        // Created lazily and kept in fields, so switching back to a tab reuses its earlier
        // fragment instance.
        if (businessZsFragment == null)
            businessZsFragment = new BusinessZsFragment();
        if (businessMmFragment == null)
            businessMmFragment = new BusinessMmFragment();
        if (businessZlFragment == null)
            businessZlFragment = new BusinessZlFragment();
        if (iszhaoshang) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_business, businessZsFragment, "zs_fragment");
            transaction.commit();
        } else if (ismaimai) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_business, businessMmFragment, "mm_fragment");
            transaction.commit();
        } else {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_business, businessZlFragment, "zl_fragment");
            transaction.commit();
        }
    }

    /**
     * Each tab-state method styles one tab from its flag: background, text color and left icon.
     */
    private void zulinState() {
        tv_zulin.setBackground(getBackground(iszulin));
        tv_zulin.setTextColor(getTextColor(iszulin));
        // setCompoundDrawables draws with the drawable's own bounds, so the icon getters set
        // bounds before returning.
        tv_zulin.setCompoundDrawables(getZlDrawableLeft(iszulin), null, null, null);

    }

    private void maimaiState() {
        tv_maimai.setBackground(getBackground(ismaimai));
        tv_maimai.setTextColor(getTextColor(ismaimai));
        tv_maimai.setCompoundDrawables(getMmDrawableLeft(ismaimai), null, null, null);

    }

    private void zhaoshangState() {
        tv_zhaoshang.setBackground(getBackground(iszhaoshang));
        tv_zhaoshang.setTextColor(getTextColor(iszhaoshang));
        tv_zhaoshang.setCompoundDrawables(getZsDrawableLeft(iszhaoshang), null, null, null);
    }

    private void initView(View root) {
        ll_search = root.findViewById(R.id.ll_search);
        // Casts the host to BusinessActivity so the search bar can switch the screen to the search
        // fragment.
        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BusinessActivity) getActivity()).toSearch();
            }
        });
        tv_search = root.findViewById(R.id.tv_search);
        // searchStr is empty on a new instance; on a reused instance this shows the term it
        // already holds.
        if (!TextUtils.isEmpty(searchStr))
            tv_search.setText(searchStr);

        ll_head_out = root.findViewById(R.id.ll_head_out);
        fragment_business_select_top = root.findViewById(R.id.fragment_business_select_top);
        // The filter panel starts in the lower container, and the upper container stays hidden.
        fragment_business_select_top.setVisibility(View.GONE);
        fragment_business_select = root.findViewById(R.id.fragment_business_select);
        fragment_business_select.setVisibility(View.VISIBLE);
        tv_zhaoshang = root.findViewById(R.id.tv_zhaoshang);
        tv_maimai = root.findViewById(R.id.tv_maimai);
        tv_zulin = root.findViewById(R.id.tv_zulin);

        tv_zhaoshang.setOnClickListener(this);
        tv_maimai.setOnClickListener(this);
        tv_zulin.setOnClickListener(this);
        // Paints the tabs from the static flags, so a new instance shows the tab that was last
        // selected.
        zhaoshangState();
        maimaiState();
        zulinState();
    }

    /**
     * 搜索的地址
     */
    public void getSearchStr(String param) {
        searchStr = param;
        selectStr = "";
        isINIT = true;
        requestData();
    }


    /**
     * 动态改变图标
     */
    private Drawable getZsDrawableLeft(boolean iszhaoshang) {
        Drawable nav_up;
        if (iszhaoshang)
            nav_up = getResources().getDrawable(R.mipmap.selected_zhaoshang);
        else
            nav_up = getResources().getDrawable(R.mipmap.unselected_zhaoshang);
        // Bounds are set to the drawable's minimum size, because setCompoundDrawables draws
        // nothing without bounds.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        return nav_up;
    }

    private Drawable getMmDrawableLeft(boolean ismaimai) {
        Drawable nav_up;
        if (ismaimai)
            nav_up = getResources().getDrawable(R.mipmap.select_maimai);
        else
            nav_up = getResources().getDrawable(R.mipmap.unselected_maimai);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        return nav_up;
    }

    private Drawable getZlDrawableLeft(boolean iszulin) {
        Drawable nav_up;
        if (iszulin)
            nav_up = getResources().getDrawable(R.mipmap.selected_zulin);
        else
            nav_up = getResources().getDrawable(R.mipmap.unselected_zulin);
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        return nav_up;
    }

    /**
     * 设置文字颜色
     *
     * @param isSelect 选择状态
     */
    private int getTextColor(boolean isSelect) {
        // 已选中
        if (isSelect)
            return getResources().getColor(R.color.white);
        else
            // 未选中
            return getResources().getColor(R.color.green3);
    }

    /**
     * 设置背景
     *
     * @param isSelect 选择状态
     */
    private Drawable getBackground(boolean isSelect) {
        // 已选中
        if (isSelect)
            return getResources().getDrawable(R.drawable.bg_business_button_selected);
        else {// 未选中
            // Selected and unselected tabs differ only in the background drawable returned here.
            return getResources().getDrawable(R.drawable.bg_business_button_unselect);
        }
    }

    /**
     * 筛选条件 更改 接口
     */
    interface ConditionChangeInterface {
        /**
         * Receives isINIT: true for creation, filter or search changes, and false for tab
         * switches.
         */
        public void changeCond(boolean isChange);
    }
}
