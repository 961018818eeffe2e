/*
 * Shows a paged server list in a RecyclerView, with swipe-down refresh and a loading footer that
 * fetches the next page when the user scrolls to the end. Subclasses supply the request
 * parameters, adapter, layout manager and data class. initView must run first: it wires the views
 * and listeners, then resets paging state. onLoad sends the page number, size, nt token and
 * cursor, then hands the response to onSuccess or onFailure. Those two update the shared state
 * (pageNo, cursor, currentNt, isEnd, list). A refresh asked for during a page load is started by
 * onPullUpSucess, and a page load asked for during a refresh is started by onPullDownSucess.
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
import v.xinyi.ui.widget.pullrecyclerview.CstRecyclerViewOnScrollListener;
import v.xinyi.ui.widget.pullrecyclerview.CstSwipeRefreshLayout;
import v.xinyi.ui.widget.pullrecyclerview.IRecyclerViewPull;
import v.xinyi.ui.widget.pullrecyclerview.LoadingFooter;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemLongClickListener;
import v.xinyi.ui.widget.pullrecyclerview.RecyclerViewStateUtils;
import v.xinyi.ui.widget.pullrecyclerview.RecyclerViewUtils;
import v.xinyi.ui.widget.toast.XYToast;

/**
 * Desc:带有上拉刷新,下拉刷新的实体Fragment
 */
public abstract class BasePullRecyclerViewFragment2<T extends DataListener<K>, K> extends BaseFragment implements IRecyclerViewPull<T, K> {

    /**
     * 当前页
     */
    private int pageNo;

    /**
     * 页大小
     */
    private int pageSize;

    /**
     * 第一页页码
     */
    protected int FIRST_PAGENO;

    /**
     * 总条数
     */
    protected int total;

    /**
     * 刷新前页码
     */
    private int befRefPageNo;

    /**
     * 数据集合
     */
    protected List<K> list = new ArrayList<>();

    /**
     * Token sent as "nt" on the next request. It is replaced by the response's getNextNt on
     * success and cleared to empty by initPageNo, so a first-page request omits it.
     */
    private String currentNt;

    /**
     * Token a failed refresh puts back into currentNt.
     */
    private String lastNt;

    /**
     * 布局管理类
     */
    protected RecyclerView.LayoutManager layoutManager;

    /**
     * 列表控件
     */
    protected RecyclerView recyclerView;

    /**
     * 适配器
     */
    protected BaseRecyclerViewAdapter<K> adapter;

    /**
     * 下拉刷新控件
     */
    protected CstSwipeRefreshLayout swipeRefreshLayout;

    /**
     * 加载视图
     */
    private CstLoadView rcyLoadView;

    /**
     * Loading footer. Its state (Normal, Loading, End, Error) is how this class tells whether a
     * next-page load is in progress.
     */
    private LoadingFooter footer;

    /**
     * 是否已加载到末页
     */
    private boolean isEnd;

    /**
     * Base delay in milliseconds for postDelayed. It is used as 200 for the swipe enable re-check,
     * 600 for deferred loads and auto pull-down, and 800 for retries.
     */
    private final int TIME = 200;

    /**
     * Paging cursor sent with each request and taken from each successful response. A value of 0
     * makes onSuccess treat the response as a first page and replace the list.
     */
    private int cursor = 0;

    /**
     * Cursor saved by onRefresh so onPullDownFailure can put it back.
     */
    private int befRefCursor;

    /**
     * pageSize here is only an initial value: initPageNo later replaces it with getReqPageSize().
     */
    public BasePullRecyclerViewFragment2() {
        // init data
        FIRST_PAGENO = 0;
        pageNo = FIRST_PAGENO;
        pageSize = UrlAddress.PAGE_SIZE;
    }


    /**
     * 初始化控件
     *
     * @param savedInstanceState
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        swipeRefreshLayout = (CstSwipeRefreshLayout) findViewById(R.id.pull_resylerview_srf);
        recyclerView = (RecyclerView) findViewById(R.id.pull_resylerview);
        rcyLoadView = (CstLoadView) findViewById(R.id.pull_resylerview_loadview);
        // If the layout lacks any of the three views, the method stops after the toast. The fields
        // stay null, and the later null checks then turn most calls into no-ops.
        if (recyclerView == null || swipeRefreshLayout == null || rcyLoadView == null) {
            XYToast.showWarningToast(getStringByRes(R.string.base_page_error));
            return;
        }
        rcyLoadView.setOnReLoadListener(onReloadListener);
        rcyLoadView.setVisible(true, false, false);
        footer = new LoadingFooter(getActivity(), onPullUpLoadErrorClickListener);
        // Clears the refresh backup (befRefPageNo = -1) and all paging state before any request
        // can be made.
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
            public void onLoadNextPage(View view) {
                super.onLoadNextPage(view);
                // Nothing happens while the footer already shows Loading, which stops repeated
                // scroll events from stacking page requests.
                if (isPullUping() || !isPullUp()) {
                    return;
                }
                if (!isEnd()) {
                    // 加载更多（上拉刷新）
                    // 点击加载也会有刷新动画
                    if (!list.isEmpty()) {
                        // The footer goes to Loading even during a refresh. onPullDownSucess later
                        // sees that state and starts the deferred page load.
                        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, pageSize, LoadingFooter.State.Loading, null);
                    }
                    if (swipeRefreshLayout != null && !swipeRefreshLayout.isRefreshing() && !list.isEmpty()) {
                        // The load is posted only when no refresh is running and the list has
                        // rows. With an empty list, a scroll to the end starts no page load.
                        onDelayLoad(TIME * 3);
                    }
                } else {
                    // Skipped once the footer already shows End, so scrolling at the end does not
                    // re-run onNoData or reset the footer each time.
                    if (footer != null && LoadingFooter.State.End != footer.getState()) {
                        if (!list.isEmpty()) {
                            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, pageSize, LoadingFooter.State.End, null);
                        } else {
                            onNoData();
                        }
                    }
                }
            }

            @Override
            public void onLastVisiblePosition(int position) {
                super.onLastVisiblePosition(position);
                if (null == adapter || null == footer) {
                    return;
                }
                if (isPullUping()) {
                    // Identity check: the loading animation runs only while the footer view itself
                    // is the last visible item, and pauses otherwise.
                    View footerView = adapter.getFooter(position);
                    if (null != footerView && footer == footerView) {
                        footer.onResumeLoading();
                    } else {
                        footer.onPauseLoading();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

        });
        // 设置适配器
        adapter = getAdapter();
        if (adapter != null) {
            // The built-in footer is added before addHeaderFooterView runs. It is therefore
            // counted in getFooterViewsCount, which onNoData compares against one.
            adapter.addFooterView(footer);
            //设置子类的HeaderFooter View
            addHeaderFooterView();
            adapter.setOnItemClickListener(getOnItemClickListener());
            adapter.setOnItemLongClickListener(getOnItemLongClickListen());
            RecyclerViewUtils.setFooterView(recyclerView, footer);
            recyclerView.setAdapter(adapter);
        }
        // 设置布局
        layoutManager = getLayoutManager();
        if (layoutManager != null) {
            setHeaderFooterLayout(layoutManager);
            recyclerView.setLayoutManager(layoutManager);
        }
        // 此方法里调用子类对列表设置
        initRecylerView(recyclerView);

        // initPageNo ran with the constructor's first page of 0, so pageNo is reset here to the
        // subclass's getFirstPageNo() before the first request. lastNt is empty at this point, so
        // currentNt becomes empty too.
        FIRST_PAGENO = getFirstPageNo();
        pageNo = FIRST_PAGENO;
        currentNt = lastNt;

        if (isAutoLoad()) {
            onLoad();
        }
    }


    private void setHeaderFooterLayout(final RecyclerView.LayoutManager manager) {
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers and footers fill the whole row. For example, with a span count of 3
                    // a header takes 3 spans and each item takes 1.
                    return (adapter.isHeader(position) || adapter.isFooter(position)) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }


    /**
     * 添加HeaderView
     *
     * @param view
     */
    protected void addHeaderView(View view) {
        if (view != null && adapter != null) {
            adapter.addHeaderView(view);
        }
    }

    /**
     * 添加FooterView
     *
     * @param view
     */
    protected void addFooterView(View view) {
        if (view != null && adapter != null) {
            adapter.addFooterView(view);
        }
    }

    /**
     * 删除HeaderView
     *
     * @param view
     */
    protected void removeHeaderView(View view) {
        // Removal is attempted only while at least one header exists.
        if (view != null && adapter != null && adapter.getHeaderViewsCount() > 0) {
            adapter.removeHeaderView(view);
        }
    }

    /**
     * 初始化FooterView ,HeaderView
     */
    protected void addHeaderFooterView() {
    }

    /**
     * 刷新
     */
    protected void onRefresh() {
        // The page number, nt token and cursor are saved before initPageNo wipes them. lastNt is
        // set after the reset because initPageNo clears it. onPullDownFailure restores all three,
        // and the old list stays, since it is cleared only on success.
        befRefPageNo = pageNo;
        String befRefNt = currentNt;
        befRefCursor = cursor;
        initPageNo();
        lastNt = befRefNt;
        onLoad();
        onLoadOther();
    }

    // 是否正在下拉刷新
    private boolean isPullDowning() {
        return swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing();
    }

    // 是否正在上拉刷新
    private boolean isPullUping() {
        return LoadingFooter.State.Loading == RecyclerViewStateUtils.getFooterViewState(recyclerView);
    }

    // 是否已加载到末页
    private boolean isEnd() {
        return isEnd;
    }

    private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // 正在上拉加载时不处理下拉刷新
            if (!isPullUp() || !isPullUping()) {
                if (isPullUping() && swipeRefreshLayout != null) {
                    onDelayLoad(TIME * 3);
                } else {
                    BasePullRecyclerViewFragment2.this.onRefresh();
                }
            }
        }
    };

    /**
     * 自动下拉刷新
     */
    protected void onAutoPullDown() {
        if (swipeRefreshLayout != null) {
            // The spinner is shown first, and the refresh starts 600 ms later.
            setRefreshing(true);
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onRefresh();
                }
            }, TIME * 3);
        }
    }

    /**
     * 加载其他
     */
    protected void onLoadOther() {
    }

    /**
     * 加载
     */
    private void onLoad() {
        // A null RequestParem from the subclass means no request is sent and the state is left
        // unchanged.
        RequestParem requestParem = getRequestParem();
        if (requestParem != null) {
            // Paging is sent twice: as pageNum/pageSize strings and as ps/cursor values. The nt
            // token is added only when it is non-empty.
            requestParem.put("pageNum", String.valueOf(pageNo));
            requestParem.put("pageSize", String.valueOf(pageSize));

            if (!TextUtils.isEmpty(currentNt)) {
                requestParem.put("nt", currentNt);
            }
            requestParem.put("ps", pageSize);
            requestParem.put("cursor", cursor);
            requestParem.setInterceptNet(new PullListIntercept());
            IonNetInterface.get().doRequest(requestParem, new TagRequestListner<T>(getDataClass()) {

                @Override
                public void onEnd(ResultMessage resultMessage) {
                    super.onEnd(resultMessage);
                    // onEnd is routed to onFailure, which always stops the spinner but acts
                    // further only when the message is not successful.
                    BasePullRecyclerViewFragment2.this.onFailure(resultMessage);
                }

                @Override
                public boolean onSuccess(T t) throws Exception {
                    BasePullRecyclerViewFragment2.this.onSuccess(t);
                    return true;
                }
            });
        }
    }

    /**
     * On a failure with an empty list, the error view and a warning toast replace the content.
     * With rows already shown, only the full-screen loading view is hidden.
     */
    private void onFailure(ResultMessage resp) {
        setRefreshing(false);
        if (resp != null && !resp.isSuccess()) {
            // pageNo and currentNt advance only on success, so a failed load keeps them.
            if (list.isEmpty()) {
                showErrorView();
                setState(LoadingFooter.State.Error);
            } else {
                hideLoadingView();
            }
            // befRefPageNo stays -1 unless onRefresh saved a page number, so -1 means a page load
            // failed and anything else means a refresh failed.
            if (-1 == befRefPageNo) {
                onPullUpFailure();
            } else {
                onPullDownFailure();
            }
        }
    }

    protected void onSuccess(T t) {
        // Resetting befRefPageNo to -1 here means a later failure is treated as a page load unless
        // another refresh saves a page first.
        initBefRefPageNo();
        hideLoadingView();
        if (t != null) {
            List<K> tlist = t.getList();
            if (tlist != null) {
                if (tlist.isEmpty()) {
                    isEnd = true;
                }
                // First-page detection uses the cursor sent with this request, because cursor is
                // overwritten only further down. For example, a first load sends cursor 0 and
                // clears the list; if the response returns cursor 20, the next load sends 20 and
                // appends.
                boolean isPullDown = cursor == 0;
                // An empty first page clears old rows, so a refresh that returns nothing leaves no
                // stale data.
                if (tlist.isEmpty() && isPullDown) {
                    this.list.clear();
                    notifyDataSetChanged();
                    onNoData();
                } else {
                    if (isPullDown) {
                        this.list.clear();
                    }
                    lastNt = currentNt;
                    // The token and cursor advance only here. pageNo counts successful loads, for
                    // example from 0 to 1 after the first page.
                    currentNt = t.getNextNt();
                    cursor = t.getCursor();

                    pageNo++;
                    this.list.addAll(tlist);
                    notifyDataSetChanged();
                    if (isPullDown) {
                        onPullDownSucess();
                    } else {
                        onPullUpSucess();
                    }
                    // This overrides the isEnd = true set above for an empty page, so an empty
                    // later page stays open unless the server reports the end.
                    isEnd = t.isEnd();
                    if (isEnd) {
                        if (this.list.isEmpty()) {
                            onNoData();
                        } else {
                            setFooterState(LoadingFooter.State.End);
                        }
                    }
                }
            } else {
                if (!this.list.isEmpty()) {
                    // Without a list in the response there is no cursor to check, so the first
                    // page is detected by pageNo still being FIRST_PAGENO.
                    boolean isPullDown = (pageNo == FIRST_PAGENO);
                    if (isPullDown) {
                        onPullDownSucess();
                    } else {
                        onPullUpSucess();
                    }
                    isEnd = true;
                    setFooterState(LoadingFooter.State.End);
                } else {
                    boolean isPullDown = (pageNo == FIRST_PAGENO);
                    if (isPullDown) {
                        onPullDownSucess();
                    } else {
                        onPullUpSucess();
                    }
                    onNoData();
                }
            }
        } else {
            if (this.list.isEmpty()) {
                onNoData();
            }
        }
    }

    private void onNoData() {
        // When the subclass has not chosen the no-data view and headers or extra footers exist,
        // the list stays visible with an End footer. In every other case the no-data view replaces
        // it.
        if (!isNoDataShow() && (adapter.getHeaderViewsCount() > 0 || adapter.getFooterViewsCount() > 1)) {
            isEnd = true;
            setFooterState(LoadingFooter.State.End);
        } else {
            showNoDataView();
        }
    }

    // 下拉刷新失败
    private void onPullDownFailure() {
        // The pre-refresh values put back here make the next scroll continue paging the list that
        // is still shown.
        pageNo = befRefPageNo;
        currentNt = lastNt;
        cursor = befRefCursor;
        initBefRefPageNo();
    }

    // 上拉加载失败
    private void onPullUpFailure() {
        // The footer switches to Error only when a page load was in progress, so a failed refresh
        // leaves it alone.
        if (isPullUping()) {
            setState(LoadingFooter.State.Error);
        }
    }

    // 下拉刷新成功
    private void onPullDownSucess() {
        // isEnd is cleared because a refresh restarts paging. onSuccess sets it again from the
        // response right after this call.
        isEnd = false;
        setRefreshing(false);
        // A page load asked for during the refresh, shown by a Loading footer, is sent now.
        if (isPullUping()) {
            onLoad();
        }
    }

    // 上拉加载成功
    private void onPullUpSucess() {
        setFooterState(LoadingFooter.State.Normal);
        // A spinner still running means a refresh was held back during the page load, and it runs
        // now.
        if (isPullDowning()) {
            onRefresh();
        }
    }

    private void setState(LoadingFooter.State state) {
        setFooterState(state);
        // The toast is skipped when the activity is gone or finishing.
        if (state == LoadingFooter.State.Error && getActivity() != null && !getActivity().isFinishing()) {
            XYToast.showWarningToast(getStringByRes(R.string.base_refresh_error));
        }
    }

    // 设置下拉刷新状态
    private void setRefreshing(boolean isRefreshing) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(isRefreshing);
            // Each spinner change is followed by a re-check of whether the swipe gesture should be
            // allowed.
            setSwipeRefreshLayoutEnable();
        }
    }

    private void setSwipeRefreshLayoutEnable() {
        if (null != swipeRefreshLayout) {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Swiping is allowed only when pull-down is enabled and the list is scrolled
                    // to the top. Otherwise it stays disabled so it does not fight with scrolling
                    // inside the list.
                    if (isPullDown() && RecyclerViewUtils.isTop(recyclerView)) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        swipeRefreshLayout.setEnabled(false);
                    }
                }
            }, TIME);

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
            // Swiping is blocked while the full-screen loading view is up.
            swipeRefreshLayout.setEnabled(false);
        }
        hideRecyclerView();
    }

    @Override
    public void showNoDataView() {
        if (rcyLoadView != null) {
            rcyLoadView.setVisible(false, false, true);
            // The footer is reset to Normal, and when pull-down is enabled the user can still
            // swipe to refresh the empty screen.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, pageSize, LoadingFooter.State.Normal, null);
            if (isPullDown()) {
                swipeRefreshLayout.setEnabled(true);
            }
        }
    }

    /**
     * 是否显示无数据而不带FootView
     *
     * @return
     */
    protected boolean isNoDataShow() {
        return false;
    }

    public void hideLoadingView() {
        if (rcyLoadView != null) {
            rcyLoadView.setVisible(false, false, false);
            // Within this class the swipe gesture comes back only through setRefreshing's re-check
            // or showNoDataView.
            swipeRefreshLayout.setEnabled(false);
        }
        showRecyclerView();
    }

    private CstLoadView.OnReloadListener onReloadListener = new CstLoadView.OnReloadListener() {
        @Override
        public void reLoad() {
            // A retry from the error view does not reset paging. Because failures keep pageNo,
            // cursor and nt, it requests the same page again after 800 ms.
            showLodingView();
            onDelayLoad(TIME * 4);
        }
    };

    private void initPageNo() {
        // Returns paging to the first page. pageSize is re-read from getReqPageSize on every
        // reset, so a subclass may change it between refreshes.
        currentNt = "";
        lastNt = "";
        pageNo = FIRST_PAGENO;
        cursor = 0;
        pageSize = getReqPageSize();
    }

    private void initBefRefPageNo() {
        // -1 is the marker onFailure checks for a page-load failure, and lastNt is cleared along
        // with it.
        befRefPageNo = -1;
        lastNt = "";
    }

    private void onDelayLoad(int time) {
        // Every delayed load posts the same onLoadRunnable on rcyLoadView. Nothing is posted when
        // that view is missing or the delay is negative.
        if (rcyLoadView != null && time >= 0) {
            rcyLoadView.postDelayed(onLoadRunnable, time);
        }
    }

    private Runnable onLoadRunnable = new Runnable() {
        @Override
        public void run() {
            onLoad();
        }
    };

    /**
     * 获取布局Id
     *
     * @return
     */
    @Override
    protected int getLayoutId() {
        return R.layout.pull_recyclerview_fragment;
    }

    /**
     * 初始化PullRecyclerView
     */
    protected void initRecylerView(RecyclerView recyclerView) {
    }

    /**
     * 获取第一页页码
     *
     * @return
     */
    protected int getFirstPageNo() {
        return 0;
    }

    /**
     * 获取请求条数
     *
     * @return
     */
    protected int getReqPageSize() {
        return UrlAddress.PAGE_SIZE;
    }

    /**
     * 获取OnItemLongClickListen
     *
     * @return
     */
    protected OnRecyclerViewItemLongClickListener<K> getOnItemLongClickListen() {
        return null;
    }

    /**
     * 是否自动加载
     *
     * @return
     */
    protected boolean isAutoLoad() {
        return true;
    }

    private LoadingFooter.OnLoadErrorClickListener onPullUpLoadErrorClickListener = new LoadingFooter.OnLoadErrorClickListener() {
        @Override
        public void onClick() {
            // Tapping the Error footer shows Loading again and retries the same page after 800 ms.
            RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, pageSize, LoadingFooter.State.Loading, null);
            onDelayLoad(TIME * 4);
        }
    };
}
