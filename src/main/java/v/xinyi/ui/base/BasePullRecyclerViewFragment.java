/*
 * Shows a paged list in a RecyclerView, with pull-down refresh and pull-up loading of further
 * pages. initView finds the views, wires the scroll, refresh, reload and footer-retry listeners,
 * and installs the adapter and layout manager; when isAutoLoad allows, it then calls onLoad.
 * onLoad sends a request carrying the page number, page size and an optional cursor. The response
 * reaches onSuccess or onFailure, which update the shared list, pageNo, the cursor pair, the isEnd
 * flag and the footer state. The request, adapter, layout manager and data class come from
 * getRequestParem, getAdapter, getLayoutManager and getDataClass.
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
 * T is the response object: onSuccess reads its page items with getList, the next cursor with
 * getNextNt and the overall count with getTotal. K is the item type held in list and shown by the
 * adapter.
 */
public abstract class BasePullRecyclerViewFragment<T extends DataListener<K>, K>
		extends BaseFragment implements IRecyclerViewPull<T, K> {
	protected CstSwipeRefreshLayout swipeRefreshLayout;
	protected RecyclerView.LayoutManager layoutManager;
	protected BaseRecyclerViewAdapter<K> adapter;
	protected List<K> list = new ArrayList<K>();
	protected RecyclerView recyclerView;
	/**
	 * The pageNo initializer reads this while it still holds 0; initView later replaces it with
	 * getFirstPageNo. A response counts as a refresh only when pageNo equals this value.
	 */
	protected int FIRST_PAGENO = 0;
	private LoadingFooter footer;
	private CstLoadView rcyLoadView;
	protected int total;
	/**
	 * Holds -1 when no pull-down refresh is pending. onRefresh stores the page number it replaces
	 * here, so onFailure can tell a failed refresh from a failed pull-up and restore the old
	 * position.
	 */
	private int befRefPageNo;

	/**
	 * The next page to request; it is incremented only after a non-empty page arrives.
	 */
	private int pageNo = FIRST_PAGENO;

	private int pageSize = UrlAddress.PAGE_SIZE;

	/**
	 * Cursor used before the current request; a failed refresh restores currentNt from it.
	 */
	private String lastNt;

	/**
	 * Cursor sent as "nt" on the next request; an empty value is left out of the request.
	 */
	private String currentNt;

	/**
	 * Base delay in milliseconds: load retries use 600 or 800 ms, and re-enabling pull-down uses
	 * 200 ms.
	 */
	private final int TIME = 200;

	// 是否已无更多数据
	private boolean isEnd;

	@Override
	protected void initView(Bundle savedInstanceState) {

		// 布局
		swipeRefreshLayout = (CstSwipeRefreshLayout) findViewById(R.id.pull_resylerview_srf);
		recyclerView = (RecyclerView) findViewById(R.id.pull_resylerview);
		rcyLoadView = (CstLoadView) findViewById(R.id.pull_resylerview_loadview);

		// Returning here leaves the adapter, listeners and footer unset, so no load ever starts.
		if (recyclerView == null || swipeRefreshLayout == null
				|| rcyLoadView == null) {
			XYToast.showWarningToast(getStringByRes(R.string.base_page_error));
			return;
		}

		rcyLoadView.setOnReLoadListener(onReloadListener);
		rcyLoadView.setVisible(true, false, false);

		footer = new LoadingFooter(getActivity(), onPullUpLoadErrorClickListener);

		// Clears befRefPageNo to -1 first, then resets the page and cursors, so the first response
		// is treated as a normal load and not as a failed refresh.
		initBefRefPageNo();

		initPageNo();

		if (isAutoLoad()) {
			showLodingView();
		} else {
			hideLoadingView();
		}

		// mSwipeRefreshLayout
		if (isPullDown()) {
			// 设置刷新界面的背景色
			swipeRefreshLayout.setColorSchemeResources(Constant.MD_RF_COLOR);

			// 滑动刷新和点击刷新的监听
			swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
		} else {
			// 禁用下拉刷新功能
			swipeRefreshLayout.setEnabled(false);
		}

		// 设置滑动监听器，在滑动到最后或第一个position时进行相应操作
		recyclerView
				.addOnScrollListener(new CstRecyclerViewOnScrollListener(
						swipeRefreshLayout) {

					@Override
					public void onLoadNextPage(View view) {

						super.onLoadNextPage(view);

						// 如果正在上拉加载或不支持上拉，则返回
						if (isPullUping() || !isPullUp()) {
							return;
						}

						// With no more data, the footer is switched to End once only; an empty
						// list shows the no-data view instead.
						if (isEnd()) {
							// 数据加载完成
							if (footer == null
									|| LoadingFooter.State.End == footer
											.getState()) {
								return;
							}

							if (!list.isEmpty()) {
								// 设置状态
								RecyclerViewStateUtils.setFooterViewState(
										getActivity(), recyclerView, pageSize,
										LoadingFooter.State.End, null);
							} else {
								onNoData();
							}
						} else {
							// The footer is set to Loading before the guards below, so onRefresh
							// and onPullDownSucess can see that a pull-up is waiting even when
							// this call then defers to an active refresh.
							if (!list.isEmpty()) {
								// 列表不为空时, 设置状态为上拉加载
								RecyclerViewStateUtils.setFooterViewState(
										getActivity(), recyclerView, pageSize,
										LoadingFooter.State.Loading, null);
							}

							// 刷新中
							if (swipeRefreshLayout == null
									|| swipeRefreshLayout.isRefreshing()) {
								return;
							}

							// 上拉
							if (list.isEmpty()) {
								return;
							}

							// 延时加载
							onDelayLoad(TIME * 3);
						}
					}

					@Override
					public void onLastVisiblePosition(int position) {

						super.onLastVisiblePosition(position);
						// When the last visible position is not this footer, its loading animation
						// is paused; it resumes once the footer scrolls back into view.
						if (adapter != null && footer != null && isPullUping()) {
							View footerView = adapter.getFooter(position);
							if (footerView == null || footer != footerView) {
								footer.onPauseLoading();
							} else {
								footer.onResumeLoading();
							}
						}
					}

					@Override
					public void onScrolled(RecyclerView recyclerView, int dx,
							int dy) {

						super.onScrolled(recyclerView, dx, dy);
					}
				});

		// The built-in LoadingFooter is added before any subclass footers. onNoData relies on this
		// when it treats one footer as "only the built-in one".
		adapter = getAdapter();

		if (adapter != null) {
			adapter.addFooterView(footer);
			addHeaderFooterView();
			// 设置点击事件
			adapter.setOnItemClickListener(getOnItemClickListener());
			// 设置长按事件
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

		// initPageNo ran with the default first page, so pageNo is set again here from the
		// overridable value.
		FIRST_PAGENO = getFirstPageNo();

		pageNo = FIRST_PAGENO;

		pageSize = getPageSize();

		// Both cursors are empty at this point, so the first request sends no "nt".
		currentNt = lastNt;

		if (isAutoLoad()) {
			onLoad();
		}
	}

	/**
	 * 设置head 以及foot
	 * 
	 * @param layoutManager
	 */
	private void setHeaderFooterLayout(
			final RecyclerView.LayoutManager layoutManager) {
		// Headers and footers take the whole row in a grid. With a span count of 3, a header
		// position returns 3 and every item returns 1.
		if (layoutManager instanceof GridLayoutManager) {
			// 分配到每列
			((GridLayoutManager) layoutManager)
					.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
						@Override
						public int getSpanSize(int position) {
							// 如果是header或footer
							if (adapter.isHeader(position)
									|| adapter.isFooter(position)) {
								return ((GridLayoutManager) layoutManager)
										.getSpanCount();
							}
							return 1;
						}
					});
		}
	}

	// 添加头布局
	protected void addHeaderView(View view) {
		if (view == null || adapter == null) {
			return;
		}
		adapter.addHeaderView(view);
	}

	protected void addFooterView(View view) {
		if (view == null || adapter == null) {
			return;
		}
		adapter.addFooterView(view);
	}

	protected int getPageSize() {
		return UrlAddress.PAGE_SIZE;
	}

	protected void addHeaderFooterView() {

	}

	protected int getFirstPageNo() {
		return 0;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.pull_recyclerview_fragment;
	}

	// 滑动刷新和点击刷新的监听
	private SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
		// If pull-up is enabled and a pull-up is loading, the refresh is dropped. If pull-up is
		// disabled but the footer still shows Loading, the load is retried after 600 ms instead of
		// refreshing.
		@Override
		public void onRefresh() {
			// 下拉刷新时，判断当前上拉是否已经在进行中
			if (isPullUp() && isPullUping()) {
				return;
			}

			// 上拉加载进行中时，延时加载
			if (isPullUping() && swipeRefreshLayout != null) {
				// 延时加载
				onDelayLoad(TIME * 3);
				return;
			}

			BasePullRecyclerViewFragment.this.onRefresh();
		}
	};

	// 点击重新加载的监听
	private CstLoadView.OnReloadListener onReloadListener = new CstLoadView.OnReloadListener() {

		// Shows the loading view and fires onLoad after 800 ms, keeping the page and cursor from
		// the failed attempt.
		@Override
		public void reLoad() {

			showLodingView();
			// 延时加载
			onDelayLoad(TIME * 4);
		}
	};

	// 上拉加载失败的监听
	private LoadingFooter.OnLoadErrorClickListener onPullUpLoadErrorClickListener = new LoadingFooter.OnLoadErrorClickListener() {
		@Override
		public void onClick() {
			// Sets the footer back to Loading so isPullUping is true again, then retries the same
			// page after 800 ms.
			RecyclerViewStateUtils.setFooterViewState(getActivity(),
					recyclerView, pageSize, LoadingFooter.State.Loading, null);
			// 延时加载
			onDelayLoad(TIME * 4);
		}
	};

	// 加载时使用到的Runnable
	private Runnable onLoadRunnable = new Runnable() {
		@Override
		public void run() {
			onLoad();
		}
	};

	/**
	 * 下拉刷新
	 */
	protected void onRefresh() {
		// Saves the page and cursor before initPageNo clears them, so onPullDownFailure can
		// restore both if the refresh request fails.
		befRefPageNo = pageNo;
		String befRefNt = currentNt;

		initPageNo();
		lastNt = befRefNt;

		// 加载数据
		onLoad();

		// onLoadOther runs right after the request is sent, without waiting for the response.
		onLoadOther();
	}

	protected void onLoadOther() {
	}

	// 正在加载中..............
	private boolean isPullDowning() {
		return swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing();
	}

	// 正在加载中...............
	private boolean isPullUping() {
		// Pull-up is "in progress" exactly when the footer state is Loading; no separate flag is
		// kept.
		return LoadingFooter.State.Loading == RecyclerViewStateUtils
				.getFooterViewState(recyclerView);
	}

	// 不再加载数据
	private boolean isEnd() {
		return this.isEnd;
	}

	/**
	 * 自动刷新 主动刷新
	 */
	protected void onAutoPullDown() {
		// Shows the spinner first, then starts the refresh 600 ms later.
		if (swipeRefreshLayout == null) {
			return;
		}
		// 设置刷新
		setRefreshing(true);

		// 加载数据
		swipeRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				onRefresh();
			}
		}, TIME * 3);
	}

	/**
	 * 在这里实现分页加载的逻辑，其中会判断当前是上拉加载还是下拉刷新
	 */
	private void onLoad() {

		// 请求数据
		RequestParem requestParem = getRequestParem();
		// A null request from the subclass cancels the load silently, and the spinner is not
		// stopped.
		if (requestParem == null) {
			return;
		}
		requestParem.put("pageNum", String.valueOf(pageNo));
		requestParem.put("pageSize", String.valueOf(pageSize));
		if (!TextUtils.isEmpty(currentNt)) {
			requestParem.put("nt", currentNt);
		}

		// The page size is sent twice: as the string "pageSize" and as the Integer "ps".
		requestParem.put("ps", Integer.valueOf(pageSize));
		requestParem.setInterceptNet(new PullListIntercept());
		// onEnd forwards every result message to onFailure, which ignores null or successful
		// messages; item data reaches the fragment only through onSuccess.
		IonNetInterface.get().doRequest(requestParem,
				new TagRequestListner<T>(getDataClass()) {

					@Override
					public void onEnd(ResultMessage message) {
						super.onEnd(message);
						BasePullRecyclerViewFragment.this.onFailure(message);
					}

					@Override
					public boolean onSuccess(T t) throws Exception {
						BasePullRecyclerViewFragment.this.onSuccess(t);
						return true;
					}
				});
	}

	/**
	 * 加载失败
	 * 
	 * @param message
	 */
	private void onFailure(ResultMessage message) {
		// The spinner is stopped before the success check, so it stops for any message passed in.
		setRefreshing(false);

		if (message == null || message.isSuccess()) {
			// 成功
			return;
		}

		// With nothing on screen, the full error view plus a toast is shown; otherwise the
		// existing items stay visible.
		if (list.isEmpty()) {
			showErrorView();
			setState(LoadingFooter.State.Error);
		} else {
			hideLoadingView();
		}

		// 下拉刷新
		if (-1 != befRefPageNo) {
			// befRefPageNo differs from -1 only after onRefresh and before a successful response,
			// so this branch handles a failed refresh.
			onPullDownFailure();
			return;
		}
		onPullUpFailure();
	}

	protected void onSuccess(T t) {

		// A response arrived, so any pending refresh no longer needs its saved page and cursor.
		initBefRefPageNo();

		hideLoadingView();
		if (t == null) {
			if (list.isEmpty()) {
				onNoData();
			}
			return;
		}

		// 本页数据
		List<K> all = t.getList();

		// 是否更新
		boolean isRefresh = false;

		// A null item list ends paging when items are already shown, and shows the no-data view
		// otherwise; pageNo and the cursors stay unchanged.
		if (all == null) {
			if (!list.isEmpty()) {
				isRefresh = pageNo == FIRST_PAGENO;
				// 下拉刷新
				if (isRefresh) {
					onPullDownSucess();
				} else {
					onPullUpSucess();
				}
				isEnd = true;
				setFooterState(LoadingFooter.State.End);
			} else {
				isRefresh = pageNo == FIRST_PAGENO;
				// 下拉刷新
				if (isRefresh) {
					onPullDownSucess();
				} else {
					onPullUpSucess();
				}
				onNoData();
			}

			return;
		}

		if (all.isEmpty()) {
			isEnd = true;
		}

		// A response to the first page is treated as a refresh and replaces the list instead of
		// appending to it.
		isRefresh = pageNo == FIRST_PAGENO;

		if (all.isEmpty() && isRefresh) {

			list.clear();
			notifyDataSetChanged();
			onNoData();
			return;
		}

		// Resetting total here lets the no-total count below restart from this page.
		if (isRefresh) {
			// 下拉刷新
			list.clear();
			total = 0;
		}
		// The cursor only advances on success, so a failure leaves it for the retry.
		lastNt = currentNt;
		currentNt = t.getNextNt();

		// The page advances only after a non-empty page, so a failed or empty request asks for the
		// same page again.
		pageNo++;
		list.addAll(all);
		notifyDataSetChanged();

		// 下拉刷新
		if (isRefresh) {
			onPullDownSucess();
		} else {
			onPullUpSucess();
		}

		// 计算数据总数
		if (t.getTotal() == 0) {
			// With no server total, items are counted locally. With a page size of 20, pages of 20
			// and then 15 give a total of 35, and because 15 < 20 paging ends.
			total += all.size();
			if (all.size() < pageSize) {
				isEnd = true;
			}
		} else {
			// With a server total of 45 and a page size of 20, the list reaches 20, 40 and then
			// 45, and 45 >= 45 marks the end.
			total = t.getTotal();
			if (list.size() >= total) {
				isEnd = true;
			}
		}

		if (!isEnd) {
			return;
		}

		if (list.isEmpty()) {
			onNoData();
			return;
		}

		setFooterState(LoadingFooter.State.End);
	}

	/**
	 * isNoDataShow forces the no-data view. Otherwise that view is used only when there are no
	 * headers and no footers besides the built-in one; else the footer shows End so the extra
	 * views stay visible.
	 */
	private void onNoData() {
		if (isNoDataShow()) {
			showNoDataView();
			return;
		}

		if (adapter.getHeaderViewsCount() <= 0
				&& adapter.getFooterViewsCount() <= 1) {
			showNoDataView();
			return;
		}

		isEnd = true;
		setFooterState(LoadingFooter.State.End);
	}

	/**
	 * 下拉刷新失败
	 */
	private void onPullDownFailure() {
		// Restores the page and cursor that were saved in onRefresh, so paging continues where it
		// was before the failed refresh.
		pageNo = befRefPageNo;
		currentNt = lastNt;
		initBefRefPageNo();
	}

	private void onPullUpFailure() {
		// pageNo and currentNt only move on success, so a retry asks for the same page again.
		if (isPullUping()) {
			setState(LoadingFooter.State.Error);
		}
	}

	/**
	 * A refresh clears isEnd. If a pull-up was waiting, the next page is requested at once.
	 */
	private void onPullDownSucess() {
		// 有更新，则置为false
		isEnd = false;
		setRefreshing(false);

		if (isPullUping()) {
			// 继续加载
			onLoad();
		}
	}

	/**
	 * If the user pulled down while this page was loading, the refresh they asked for runs now.
	 */
	private void onPullUpSucess() {
		setFooterState(LoadingFooter.State.Normal);
		if (isPullDowning()) {
			// 刷新
			onRefresh();
		}
	}

	private void setState(LoadingFooter.State state) {
		setFooterState(state);

		if (state != LoadingFooter.State.Error) {
			return;
		}

		// The toast is shown only for Error, and only while the activity is still present and not
		// finishing.
		if (getActivity() != null && !getActivity().isFinishing()) {
			XYToast.showWarningToast(getStringByRes(R.string.base_refresh_error));
		}
	}

	private void setRefreshing(final boolean isRefresh) {
		if (swipeRefreshLayout == null) {
			return;
		}
		swipeRefreshLayout.setRefreshing(isRefresh);
		setSwipeRefreshLayoutEnable();
	}

	/**
	 * 是否启用下拉刷新功能
	 */
	private void setSwipeRefreshLayoutEnable() {
		if (swipeRefreshLayout == null) {
			return;
		}
		// Checked after 200 ms so the list position has settled; pull-down is allowed only when it
		// is enabled and the list is scrolled to the top.
		swipeRefreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isPullDown() && RecyclerViewUtils.isTop(recyclerView)) {
					swipeRefreshLayout.setEnabled(true);
				} else {
					swipeRefreshLayout.setEnabled(false);
				}
			}
		}, TIME);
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

	// 显示错误界面
	@Override
	public void showErrorView(){
		if (rcyLoadView != null) {
			rcyLoadView.setVisible(false, true, false);
		}
	}

	// 显示加载中界面
	@Override
	public void showLodingView() {
		// Pull-down stays disabled while the loading view covers the list, and the list itself is
		// hidden.
		if (rcyLoadView != null) {
			rcyLoadView.setVisible(true, false, false);
			// 禁用下拉刷新功能
			swipeRefreshLayout.setEnabled(false);
		}
		hideRecyclerView();
	}

	// 显示无数据界面
	@Override
	public void showNoDataView() {
		if (rcyLoadView != null) {
			rcyLoadView.setVisible(false, false, true);
			// The footer is reset to Normal, and pull-down is re-enabled when allowed, so the user
			// can retry from the no-data view.
			RecyclerViewStateUtils.setFooterViewState(getActivity(),
					recyclerView, pageSize, LoadingFooter.State.Normal, null);
			if (isPullDown()) {
				swipeRefreshLayout.setEnabled(true);
			}
		}
	}

	// 隐藏加载界面
	public void hideLoadingView() {
		if (rcyLoadView != null) {
			rcyLoadView.setVisible(false, false, false);
			// 禁用下拉刷新功能
			swipeRefreshLayout.setEnabled(false);
		}
		showRecyclerView();
	}

	/**
	 * Clears both cursors and returns to the first page. The page size here comes from
	 * getReqPageSize, not getPageSize.
	 */
	private void initPageNo() {
		currentNt = "";
		lastNt = "";
		pageNo = FIRST_PAGENO;

		// 请求数据的每一页条数
		pageSize = getReqPageSize();

	}

	/**
	 * -1 means no refresh is pending; the saved cursor is cleared with it.
	 */
	private void initBefRefPageNo() {
		befRefPageNo = -1;
		lastNt = "";
	}

	// 延时加载
	private void onDelayLoad(int time) {
		// The same Runnable is posted each time, and negative delays are ignored.
		if (rcyLoadView == null) {
			return;
		}
		if (time < 0) {
			return;
		}

		rcyLoadView.postDelayed(onLoadRunnable, time);
	}

	// 设置listView的上拉加负载的每一页条数,可重载
	protected int getReqPageSize() {
		return UrlAddress.PAGE_SIZE;
	}

	// 设置OnItemLongClickListener, 可重载
	protected OnRecyclerViewItemLongClickListener<K> getOnItemLongClickListen() {
		return null;
	}

	// 设置RecyclerView, 可重载
	protected void initRecylerView(RecyclerView recylerView) {
	}

	// 是否自动开启一次加载, 可重载
	protected boolean isAutoLoad() {
		return true;
	}

	// 返回true , 没有数据时总是显示无数据界面, 可重载
	protected boolean isNoDataShow() {
		return false;
	}
}
