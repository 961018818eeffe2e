/*
 * Base fragment for a network-backed, paged list in a BetterRecyclerView, with pull-down refresh
 * and pull-up paging through a LoadingFooter. initView wires the overlay, footer, adapter and
 * layout manager, and calls onLoad() when isAutoLoad() allows. onLoad() sends pageNum, pageSize,
 * ps and the cursor nt. A reply goes to onSuccess, which replaces the list on the first page or
 * appends later pages and decides isEnd. A failure goes to onFailure, which shows errors and rolls
 * back an interrupted refresh. The page number, cursor pair and befRefPageNo are shared across
 * these steps, and an overlapping pull-down and page load are run one after the other through the
 * success callbacks.
 */
package v.xinyi.ui.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.net.RequestParem;
import v.xinyi.ui.net.ResultMessage;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.net.env.UrlAddress;
import v.xinyi.ui.net.ion.IonNetInterface;
import v.xinyi.ui.widget.loadview.CstLoadView;
import v.xinyi.ui.widget.pullrecyclerview.BetterRecyclerView;
import v.xinyi.ui.widget.pullrecyclerview.CstRecyclerViewOnScrollListener;
import v.xinyi.ui.widget.pullrecyclerview.CstSwipeRefreshLayout;
import v.xinyi.ui.widget.pullrecyclerview.IRecyclerViewPull;
import v.xinyi.ui.widget.pullrecyclerview.LoadingFooter;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemLongClickListener;
import v.xinyi.ui.widget.pullrecyclerview.RecyclerViewStateUtils;
import v.xinyi.ui.widget.pullrecyclerview.RecyclerViewUtils;
import v.xinyi.ui.widget.toast.XYToast;

/**
 * 有下拉刷新上拉分页的 RecyclerView 基类
 *
 * @param <T> 访问网络成功的结果封装类
 * @param <K> RecyclerView 的数据项类型
 */
public abstract class BasePullBetterRecyclerViewFragment<T extends DataListener<K>, K> extends BaseFragment
        implements IRecyclerViewPull<T, K> {

    protected CstSwipeRefreshLayout swipeRefreshLayout;

    protected BetterRecyclerView recyclerView;

    protected BaseRecyclerViewAdapter<K> adapter;

    protected RecyclerView.LayoutManager layoutManager;

    protected List<K> list = new ArrayList<>();
    /** 更新之前的当前页 */
    private int befRefPageNo;
    /** 是否是最后一页 */
    private boolean isEnd;

    /**
     * Holds 0 until initView reads getFirstPageNo(); onSuccess treats a pageNo equal to it as a
     * refresh.
     */
    protected int FIRST_PAGENO = 0;
    /** 当前请求的页码 */
    private int pageNo = FIRST_PAGENO;
    /**
     * After initView this comes from getPageSize(), but each refresh resets it from
     * getReqPageSize() through initPageNo.
     */
    private int pageSize = UrlAddress.PAGE_SIZE;

    private final int TIME = 200;

    /** 总数 */
    protected int total;

    /**
     * Cursor sent as nt with the next request and replaced by the reply's getNextNt(). lastNt
     * keeps the previous one so a failed refresh can put it back.
     */
    private String currentNt;
    private String lastNt;

    private LoadingFooter footer;

    /**
     * Overlay whose setVisible flags select, in order, the loading, error and no-data views, as
     * the show methods below use them.
     */
    private CstLoadView rcyLoadView;

    @Override
    protected int getLayoutId() {
        return R.layout.pull_better_recyclerview_fragment;
    }

    protected int getPageSize() {
        return UrlAddress.PAGE_SIZE;
    }

    /**
     * 添加头/脚部
     */
    protected void addHeaderFooterView() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        swipeRefreshLayout = (CstSwipeRefreshLayout) findViewById(R.id.pull_resylerview_srf);
        recyclerView = (BetterRecyclerView) findViewById(R.id.pull_resylerview);
        rcyLoadView = (CstLoadView) findViewById(R.id.pull_resylerview_loadview);
        // If any view is missing, only a warning is shown and adapter stays null, so no request is
        // made.
        if (recyclerView == null || swipeRefreshLayout == null || rcyLoadView == null) {
            XYToast.showWarningToast(getStringByRes(R.string.base_page_error));
            return;
        }
        rcyLoadView.setOnReLoadListener(onReloadListener);
        rcyLoadView.setVisible(true, false, false);
        footer = new LoadingFooter(getActivity(), onPullUpLoadErrorClickListener);
        // Clears the pending-refresh marker and both cursors before the first load, so the first
        // request carries no nt.
        initBefRefPageNo();
        initPageNo();
        if (isAutoLoad()) {
            showLodingView();
        } else {
            hideLoadingView();
        }
        if (isPullDown()) {
            swipeRefreshLayout.setColorSchemeResources(Constant.MD_RF_COLOR);
            swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
        recyclerView.addOnScrollListener(new CstRecyclerViewOnScrollListener(swipeRefreshLayout) {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            // While a page load runs, the footer animates only when it is the view at the last
            // visible position, and pauses once scrolled off.
            @Override
            public void onLastVisiblePosition(int position) {
                super.onLastVisiblePosition(position);
                if (adapter != null && footer != null) {
                    if (isPullUping()) {
                        View view = adapter.getFooter(position);
                        if (null != view && footer == view) {
                            footer.onResumeLoading();
                        } else {
                            footer.onPauseLoading();
                        }
                    }
                }
            }

            @Override
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // Ignored while a page is already loading or when paging is off, so reaching the
                // end again does not stack requests.
                if (!isPullUping() && isPullUp()) {
                    if (!isEnd()) {
                        if (!list.isEmpty()) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, pageSize,
                                    LoadingFooter.State.Loading, null);
                        }
                        // The load is delayed 600 ms and skipped during a pull-down. In that case
                        // the footer stays Loading, and onPullDownSucess starts this page after
                        // the refresh succeeds.
                        if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing() && !list.isEmpty()) {
                            onDelayLoad(600);
                        }
                    } else {
                        // At the end the footer switches to End only once; with an empty list the
                        // no-data handling runs instead.
                        if (footer != null && LoadingFooter.State.End != footer.getState()) {
                            if (!list.isEmpty()) {
                                RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, pageSize,
                                        LoadingFooter.State.End, null);
                            } else {
                                onNoData();
                            }
                        }
                    }
                }
            }
        });

        adapter = getAdapter();
        if (adapter != null) {
            // The loading footer is added before the subclass's own headers and footers, so it is
            // always the first footer. onNoData relies on this when it checks for more than one
            // footer.
            adapter.addFooterView(footer);
            addHeaderFooterView();
            adapter.setOnItemClickListener(getOnItemClickListener());
            adapter.setOnItemLongClickListener(getOnItemLongClickListen());
            RecyclerViewUtils.setFooterView(recyclerView, footer);
            recyclerView.setAdapter(adapter);
        }
        layoutManager = getLayoutManager();
        if (layoutManager != null) {
            setHeaderFooterLayout(layoutManager);
            recyclerView.setLayoutManager(layoutManager);
        }
        initRecylerView(recyclerView);
        // Read only after the subclass hooks have run. The cursor copy gives currentNt the empty
        // lastNt set earlier in initView.
        FIRST_PAGENO = getFirstPageNo();
        pageNo = FIRST_PAGENO;
        pageSize = getPageSize();
        currentNt = lastNt;
        if (isAutoLoad()) {
            onLoad();
        }
    }

    /**
     * RecyclerView 的头尾是否填充
     *
     * @param layoutManager
     */
    private void setHeaderFooterLayout(RecyclerView.LayoutManager layoutManager) {
        // In a grid, headers and footers span the whole row; with 3 spans the footer gets 3 and
        // each item gets 1.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

                @Override
                public int getSpanSize(int position) {
                    if (adapter.isHeader(position) || adapter.isFooter(position)) {
                        return ((GridLayoutManager) layoutManager).getSpanCount();
                    }
                    return 1;
                }
            });
        }
    }

    protected void addHeaderView(View view) {
        if (view != null && adapter != null) {
            adapter.addHeaderView(view);
        }
    }

    protected void addFooterView(View view) {
        if (view != null && adapter != null) {
            adapter.addFooterView(view);
        }
    }

    /**
     * RecyclerView 下拉刷新监听
     */
    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        // Does nothing while paging is on and a page is loading; that page's success then calls
        // onRefresh because the spinner is still showing. If paging is off but the footer is
        // Loading, the next page is reloaded after 600 ms instead.
        @Override
        public void onRefresh() {
            if (!isPullUp() || !isPullUping()) {
                if (isPullUping() && swipeRefreshLayout != null) {
                    onDelayLoad(600);
                } else {
                    BasePullBetterRecyclerViewFragment.this.onRefresh();
                }
            }
        }
    };

    /**
     * 整个加载界面重新刷新事件
     */
    private CstLoadView.OnReloadListener onReloadListener = new CstLoadView.OnReloadListener() {

        @Override
        public void reLoad() {
            // Shows the full-screen loader again and retries the same page after 800 ms.
            showLodingView();
            onDelayLoad(800);
        }
    };

    /**
     * 上拉刷新底部错误重新加载事件
     */
    private LoadingFooter.OnLoadErrorClickListener onPullUpLoadErrorClickListener
            = new LoadingFooter.OnLoadErrorClickListener() {

        @Override
        public void onClick() {
            // Puts the footer back to Loading before retrying, so isPullUping() is true when the
            // reply arrives.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, pageSize,
                    LoadingFooter.State.Loading, null);
            onDelayLoad(800);
        }
    };

    /**
     * Example: on page 3 with cursor C, befRefPageNo becomes 3 and lastNt becomes C, while pageNo
     * returns to the first page with an empty cursor. If the refresh fails, onPullDownFailure
     * restores page 3 and C. lastNt is set after initPageNo because that call clears it.
     */
    protected void onRefresh() {
        befRefPageNo = pageNo;
        String befRefNt = currentNt;
        initPageNo();
        lastNt = befRefNt;
        onLoad();
        onLoadOther();
    }

    private boolean isPullDowning() {
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            return true;
        }
        return false;
    }

    private boolean isPullUping() {
        // recyclerview 上拉是否正在加载
        return LoadingFooter.State.Loading == RecyclerViewStateUtils.getFooterViewState(recyclerView);
    }

    private boolean isEnd() {
        return isEnd;
    }

    /**
     * 自动下拉刷新
     */
    protected void onAutoPullDown() {
        if (swipeRefreshLayout != null) {
            setRefreshing(true);
            swipeRefreshLayout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    onRefresh();
                }
            }, 600);
        }
    }

    /**
     * 网络访问
     */
    private void onLoad() {
        // Nothing is sent if the subclass returns no parameters. The page size goes out twice, as
        // the string pageSize and the integer ps. nt is sent only when a cursor is held, so the
        // first page is requested without one.
        final RequestParem requestParem = getRequestParem();
        if (requestParem != null) {
            requestParem.put("pageNum", String.valueOf(pageNo));
            requestParem.put("pageSize", String.valueOf(pageSize));
            if (!TextUtils.isEmpty(currentNt)) {
                requestParem.put("nt", currentNt);
            }
            requestParem.put("ps", Integer.valueOf(pageSize));
            requestParem.setInterceptNet(new PullListIntercept());
            IonNetInterface.get().doRequest(requestParem, new TagRequestListner<T>(getDataClass()) {

                @Override
                public void onEnd(ResultMessage message) {
                    // Failure handling runs from onEnd; onFailure acts only on a message that
                    // reports failure.
                    super.onEnd(message);
                    BasePullBetterRecyclerViewFragment.this.onFailure(message);
                }

                @Override
                public boolean onSuccess(T data) throws Exception {
                    BasePullBetterRecyclerViewFragment.this.onSuccess(data);
                    return true;
                }
            });
        }
    }

    private void onFailure(ResultMessage message) {
        // Stops the spinner first. With an empty list the whole page shows the error view. With
        // items shown, only a running page load turns the footer to Error, so a failed refresh
        // keeps the old items visible.
        setRefreshing(false);
        if (message != null && !message.isSuccess()) { // 访问失败
            // 页面加载失败
            if (list.isEmpty()) {
                showErrorView();
                setState(LoadingFooter.State.Error);
            } else {
                hideLoadingView();
                if (isPullUping()) {
                    setState(LoadingFooter.State.Error);
                }
            }
            // With no refresh pending, the failure is treated as a page
            // load. Otherwise the pre-refresh page and cursor are restored.
            if (-1 == befRefPageNo) { // 上拉加载失败
                onPullUpFailure();
            } else {
                onPullDownFailure();
            }
        }
    }

    protected void onSuccess(T data) {
        // Clearing the marker first means a later failure is handled as a page load, not as a
        // rolled-back refresh.
        initBefRefPageNo();
        hideLoadingView();
        if (data != null) {
            List<K> dataList = data.getList();
            if (dataList != null) {
                if (dataList.isEmpty()) {
                    isEnd = true;
                }
                // Read before pageNo++ below, so it tells whether this reply is for the first
                // page.
                boolean isRefresh = pageNo == FIRST_PAGENO;
                if (dataList.isEmpty() && isRefresh) {
                    this.list.clear();
                    notifyDataSetChanged();
                    onNoData();
                } else {
                    if (isRefresh) {
                        this.list.clear();
                        total = 0;
                    }
                    // The cursor and page advance only when data arrived, so a failure leaves them
                    // for the retry.
                    lastNt = currentNt;
                    currentNt = data.getNextNt();
                    pageNo++;
                    this.list.addAll(dataList);
                    notifyDataSetChanged();
                    if (isRefresh) { // 下拉更新
                        // Both callbacks run before isEnd is worked out below. onPullDownSucess
                        // sets isEnd to false, so the checks that follow decide the final value.
                        onPullDownSucess();
                    } else {
                        onPullUpSucess();
                    }
                    // A total of 0 means none was reported, so a short page ends the list: with
                    // pageSize 20, a reply of 13 items sets isEnd. With a reported total of 45 and
                    // pages of 20, the third page brings the list to 45 and ends it.
                    if (data.getTotal() == 0) {
                        total += dataList.size();
                        if (dataList.size() < pageSize) {
                            isEnd = true;
                        }
                    } else {
                        total = data.getTotal();
                        if (this.list.size() >= total) {
                            isEnd = true;
                        }
                    }
                    // An empty list here shows no data; otherwise the footer shows End.
                    if (isEnd) {
                        if (this.list.isEmpty()) {
                            onNoData();
                        } else {
                            setFooterState(LoadingFooter.State.End);
                        }
                    }
                }
            } else {
                // A reply with no list counts as the end: existing items get an End footer, and an
                // empty list gets the no-data handling.
                if (!this.list.isEmpty()) {
                    if (pageNo == FIRST_PAGENO) {
                        onPullDownSucess();
                    } else {
                        onPullUpSucess();
                    }
                    isEnd = true;
                    setFooterState(LoadingFooter.State.End);
                } else {
                    if (pageNo == FIRST_PAGENO) {
                        onPullDownSucess();
                    } else {
                        onPullUpSucess();
                    }
                    onNoData();
                }
            }
        } else {
            // With no reply data, existing items stay as they are and only an empty list triggers
            // no-data.
            if (this.list.isEmpty()) {
                onNoData();
            }
        }
    }

    /**
     * 页面无数据
     */
    private void onNoData() {
        // Example: with isNoDataShow() false and one header added, the overlay stays hidden and
        // the footer shows End beneath the header. The count > 1 test skips the loading footer
        // that initView always adds.
        boolean isShow = true;
        if (!isNoDataShow() && (adapter.getHeaderViewsCount() > 0 || adapter.getFooterViewsCount() > 1)) {
            isShow = false;
        }
        if (!isShow) {
            isEnd = true;
            setFooterState(LoadingFooter.State.End);
        } else { // 无数据刷新
            showNoDataView();
        }
    }


    private void onPullDownFailure() {
        // Puts back the page and cursor saved by onRefresh, then clears the marker.
        pageNo = befRefPageNo;
        currentNt = lastNt;
        initBefRefPageNo();
    }

    private void onPullUpFailure() {
        // pageNo and currentNt only move on success, so a retry asks for the same page again.
    }

    /**
     * 下拉更新成功
     */
    private void onPullDownSucess() {
        // isPullUping() means a page load was asked for during the refresh. pageNo now points one
        // past the first page, so onLoad fetches that next page.
        isEnd = false;
        setRefreshing(false);
        if (isPullUping()) {
            onLoad();
        }
    }

    /**
     * 分页成功
     */
    private void onPullUpSucess() {
        // The reverse case: a pull-down that arrived during this page load is run now.
        setFooterState(LoadingFooter.State.Normal);
        if (isPullDowning()) {
            onRefresh();
        }
    }

    private void setState(LoadingFooter.State state) {
        setFooterState(state);
        // The toast is skipped once the activity is gone or finishing.
        if (state == LoadingFooter.State.Error && getActivity() != null && !getActivity().isFinishing()) {
            XYToast.showWarningToast(getStringByRes(R.string.base_refresh_error));
        }
    }

    private void setRefreshing(boolean isRefreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefreshing);
            // Every spinner change also re-checks whether the gesture may be enabled.
            setSwipeRefreshLayoutEnable();
        }
    }

    private void setSwipeRefreshLayoutEnable() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Runs 200 ms later, after hideLoadingView or showLodingView in the same pass
                    // has disabled the gesture. The gesture stays off unless pulling is allowed
                    // and the list is at its top.
                    if (isPullDown() && RecyclerViewUtils.isTop(recyclerView)) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        swipeRefreshLayout.setEnabled(false);
                    }
                }
            }, 200);
        }
    }

    private void setFooterState(LoadingFooter.State state) {
        RecyclerViewStateUtils.setFooterViewState(recyclerView, state);
    }

    protected void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void showRecyclerView() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void hideRecyclerView() {
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorView() {
        if (rcyLoadView != null) {
            rcyLoadView.setVisible(false, true, false);
        }
    }

    @Override
    public void showLodingView() {
        if (rcyLoadView != null) {
            rcyLoadView.setVisible(true, false, false);
            // Pull-down is turned off while the full-screen loader is up;
            // setSwipeRefreshLayoutEnable turns it back on later.
            swipeRefreshLayout.setEnabled(false);
        }
        hideRecyclerView();
    }

    @Override
    public void showNoDataView() {
        if (rcyLoadView != null) {
            // The list is not hidden here, and pull-down is enabled so the user can refresh out of
            // the empty state.
            rcyLoadView.setVisible(false, false, true);
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, pageSize,
                    LoadingFooter.State.Normal, null);
            if (isPullDown()) {
                swipeRefreshLayout.setEnabled(true);
            }
        }
    }

    public void hideLoadingView() {
        if (rcyLoadView != null) {
            rcyLoadView.setVisible(false, false, false);
            // Also disables pull-down; the delayed check from setRefreshing turns it back on when
            // the list is at its top.
            swipeRefreshLayout.setEnabled(false);
        }
        showRecyclerView();
    }

    /**
     * 初始化页码
     */
    private void initPageNo() {
        // Empty cursors mean onLoad sends no nt.
        currentNt = "";
        lastNt = "";
        pageNo = FIRST_PAGENO;
        pageSize = getReqPageSize();
    }

    private void initBefRefPageNo() {
        // -1 is the no-refresh-pending value that onFailure tests.
        befRefPageNo = -1;
        lastNt = "";
    }

    private Runnable onLoadRunnable = new Runnable() {

        @Override
        public void run() {
            onLoad();
        }
    };

    private void onDelayLoad(int time) {
        // Posted on the overlay, so nothing is loaded without it; a negative delay is ignored.
        if (rcyLoadView != null && time >= 0) {
            rcyLoadView.postDelayed(onLoadRunnable, time);
        }
    }

    /**
     * 获取请求的每页条数
     *
     * @return
     */
    protected int getReqPageSize() {
        return UrlAddress.PAGE_SIZE;
    }

    /**
     * 获取为分页加载的第一页页码
     *
     * @return
     */
    protected int getFirstPageNo() {
        return 0;
    }

    /**
     * 获取 RecyclerView 子项长按监听
     *
     * @return
     */
    protected OnRecyclerViewItemLongClickListener<K> getOnItemLongClickListen() {
        return null;
    }

    /**
     * 可添加多种装饰器
     *
     * @param recyclerView
     */
    protected void initRecylerView(BetterRecyclerView recyclerView) {
    }

    /**
     * 是否页面进入就访问数据
     *
     * @return
     */
    protected boolean isAutoLoad() {
        return true;
    }

    /**
     * 是否当 Recyclerview 子项为0 时显示无数据的界面
     *
     * @return
     */
    protected boolean isNoDataShow() {
        return false;
    }

    /**
     * 同时刷新其他的数据
     */
    protected void onLoadOther() {
    }
}
