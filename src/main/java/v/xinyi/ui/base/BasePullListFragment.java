/*
 * Provides an abstract list fragment that loads paged data into a pull-to-refresh list and grows
 * or resets that list as pages arrive. Once the success view exists, it finds the list and its
 * layouts, lets subclasses add headers and footers, then wires the adapter and the scroll and pull
 * listeners. Pull-down or load() requests the first page, while pull-up requests the page number
 * the list view holds. Each response is parsed as getBeanClass() and merged into the shared list
 * field by onSuccessed. Empty hooks let subclasses act around each step, and adapter refreshes are
 * posted through the shared handler.
 */
package v.xinyi.ui.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.R;
import v.xinyi.ui.net.RequestParem;
import v.xinyi.ui.net.ion.IonNetInterface;
import v.xinyi.ui.widget.loadview.CstLoadView;
import v.xinyi.ui.widget.pull.PullListView;

/**
 * T is the parsed response type; it supplies one page of K items through getList() and its page
 * index through getCurrentpage().
 */
public abstract class BasePullListFragment<T extends DataListener<K>, K> extends
		BaseLodingFragment {
	public static final String TRANSFER_FIRST_LOAD = "transfter_first_load";
	public static final String TRANSFER_POSITION = "transfer_position";
	protected ViewGroup rootView;
	protected PullListView listView;
	protected RelativeLayout allLayout;
	protected RelativeLayout topLayout;
	protected RelativeLayout bottomLayout;
	protected BaseListAdapter adapter;
	protected List<K> list;
	/**
	 * Defaults to true, but onCreate overwrites it whenever arguments exist, so a Bundle without
	 * TRANSFER_FIRST_LOAD turns the automatic first load off.
	 */
	protected boolean isFirstLoad = true;
	protected boolean isCaheSuccesed;
	protected boolean isFinsh;
	protected boolean isRefresh = true;
	protected boolean isnotify = true;
	protected boolean isSetAdapter = true;
	protected int totalSize;
	protected int limit;
	protected int currentpage;
	protected Bundle bundle;
	protected Gson gson = new Gson();
	protected int position;
	/**
	 * Sent as "pagesize" on every request and as "page" on refreshes; subclasses change them
	 * through the setters below.
	 */
	private int reqPageSize = 20;
	private int reqPageStart = 1;
	protected Handler handler = new Handler();
	protected String noDataStr = "暂无数据";
	/**
	 * Used for the reload action of the load view; it restarts from the first page with the
	 * loading view shown.
	 */
	protected CstLoadView.OnReloadListener onReloadListener = new CstLoadView.OnReloadListener() {
		@Override
		public void reLoad() {
			load();
		}
	};

	/**
	 * 更新单行
	 */
	public void updateSingleRow(int i) {
		/** 更新单行 **/
		if (adapter != null && listView != null) {
			int count = listView.getCount();
			// Converts the adapter index into a child index among the views now on screen. With 1
			// header, i = 5 and first visible position 3, pos is 3.
			int pos = listView.getHeaderViewsCount() + i - listView.getFirstVisiblePosition();
			if (count > pos) {
				View view = listView.getChildAt(pos);
				if (view != null) {
					// Rebinds the row's existing view in place instead of notifying the whole
					// adapter. Rows that are off screen give a null child and are skipped.
					adapter.getView(i, view, listView);
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle saveBundle) {
		super.onCreate(saveBundle);
		bundle = getArguments();
		list = new ArrayList<K>();
		Bundle arguments = getArguments();
		if (arguments != null) {
			// getBoolean and getInt fall back to false and 0 when a key is absent.
			isFirstLoad =  arguments.getBoolean(TRANSFER_FIRST_LOAD);
			position =  arguments.getInt(TRANSFER_POSITION);
		}
	}

	@Override
	protected void initSuccessView(Bundle savedInstanceState) {
		rootView = scuccessRootView;
		initSelfView(rootView);
		init();
	    // initSelfView must run first, because listView is null until it is looked up. The cast
	    // assumes the list's parent is a RelativeLayout; the rule keeps the list below the top
	    // layout.
	    RelativeLayout.LayoutParams params =  (RelativeLayout.LayoutParams) listView.getLayoutParams();
	    params.addRule(RelativeLayout.BELOW, R.id.app_pull_listview_fragment_top_layout);
		// Headers and footers are added before initListView sets the adapter, an order ListView
		// required before API 19.
		addHeaderView();
		addFooterView();
		initListView();
		setTopBanner();
		afterInitView();
	}

	protected void init() {
	};

	protected void  setTopBanner(){};
	
	protected void addHeaderView() {

	}

	protected void addFooterView() {

	}

	@Override
	protected int getSuccessLayoutId() {
		return R.layout.app_pull_listview_fragment;
	}

	protected void afterInitView() {

	}

	@Override
	void onSuccessViewCreated() {
		showLodingView();
		// Cleared before loading, so recreating the success view does not request the first page
		// again.
		if (isFirstLoad) {
			isFirstLoad = false;
			loadData(isRefresh);
		}

	}

	@Override
	public void onReloadData() {
		load();
	}

	protected void initSelfView(View parent) {

		if (parent != null) {
			listView = (PullListView) parent
					.findViewById(R.id.app_pull_listview_fragment_listview);
			allLayout = (RelativeLayout) parent
					.findViewById(R.id.app_pull_listview_fragment_all_layout);
			topLayout = (RelativeLayout) parent
					.findViewById(R.id.app_pull_listview_fragment_top_layout);
			bottomLayout =  (RelativeLayout) parent
					.findViewById(R.id.app_pull_listview_fragment_bottom_layout);
		}
	}


	private void initListView() {
		if (listView != null) {
			listView.setTimeTag(getPullDownTimeTag());
			listView.setOnItemClickListener(getOnItemClickListener());
			listView.setOnScrollListener(onScrollListener);
			listView.setPullListener(pullListViewPullListener);
			listView.setDivider(new ColorDrawable(Color.parseColor("#eeeeee")));
			listView.setDividerHeight(1);
			// With no adapter, pull up and pull down keep the list view's defaults. When
			// isSetAdapter is false, a subclass can attach the adapter later through setAdapter().
			adapter = getAdapter();
			if (adapter != null) {
				if (isSetAdapter) {
					listView.setAdapter(adapter);
				}
				initEnable();
			}
		}
	}

	protected abstract BaseListAdapter getAdapter();

	private void initEnable() {
		if (listView != null) {
			listView.setPullUpEnable(isPullUp());
			listView.setPullDownEnable(isPullDown());
		}
	}

	private PullListView.PullListViewPullListener pullListViewPullListener = new PullListView.PullListViewPullListener() {
		@Override
		public void onPullUp() {
			// canPull() gates both directions; pull-up appends the next page and pull-down
			// refreshes from reqPageStart.
			if(canPull()) {
				BasePullListFragment.this.onPullUp();
				loadData(false);
			}
		}
		@Override
		public void onPullDown() {
			if (canPull()) {
				BasePullListFragment.this.onPullDown();
				loadData(true);
			}
		}
	};
	
	protected boolean canPull() {
	    return true;
	}
	/**
	 * 是否是后台必须把数据放进data层,并且已经做好了分页
	 */
	protected boolean isPhpInterface() {
		return true;
	}

	protected void setReqPageSize(int reqPageSize) {
		this.reqPageSize = reqPageSize;
	}

	protected void setReqPageStart(int reqPageStart) {
		this.reqPageStart = reqPageStart;
	}

	protected void loadData(boolean isRefresh) {
		// Stored so that later callbacks can tell a refresh from an append.
		this.isRefresh = isRefresh;
		if (isRefresh) {
			listView.clearstatus();
		}
		RequestParem httParam = getHttpParam();
		if (httParam != null) {
			if (isRefresh) {
				httParam.put("page", "" + reqPageStart);// 默认都是以1开始查询
			} else {
				// Appends use the page number that the list view keeps, not currentpage from the
				// response.
				httParam.put("page", "" + listView.getPageNo());
			}
			httParam.put("pagesize",  "" + reqPageSize);
			httParam.setInterceptNet(new PullListIntercept());
			IonNetInterface.get().doRequest(httParam,
					new LodingRequestListner<T>(getBeanClass()) {

						@Override
						public boolean onSuccess(T data) throws Exception {
							// Returns true once the parsed body has been handed on; onSuccessed
							// treats a null body as a failure.
							onSuccessed(data);
							return true;
						}

					});
		} else {
			throw new IllegalArgumentException("" + "getHttParama should be "
					+ "null, please check");
		}
	}

	protected abstract Class<T> getBeanClass();

	protected abstract RequestParem getHttpParam();

	protected boolean isPaged() {
		return true;
	}

	protected void reload() {
	}

	protected void onSuccessed(T data) {
		if (data != null) {
			// When this returns false, a successful response is ignored entirely: no list change,
			// no refresh, no hooks.
			if (isPhpInterface()) {
				List<K> datalist = data.getList();
				currentpage = data.getCurrentpage();
				if (datalist != null) {
					beforeOnSuccessedAddList();
					// Old rows are dropped only when the list view's clear flag is set, so
					// appended pages accumulate.
					if (listView.isClearList()) {
						list.clear();
						clearGridList();
					}
					list.addAll(datalist);
					packageList(datalist);
				}
				if (datalist == null || datalist.isEmpty()) {
					// Counts loaded pages. A null or empty page lowers the count, so a first
					// refresh that returns nothing leaves it at or below 0 and takes the no-data
					// branch below.
					listView.setPageCount(listView.getPageCount() - 1);
				} else {
					listView.setPageCount(listView.getPageCount() + 1);
				}
				if (!isCaheSuccesed) {
					if (!list.isEmpty()) {
						listView.onSuccessed();
					}
				}
				onDealList();
				if (list.isEmpty()) {
					if (listView.getPageCount() <= 0) {
						if (isNoDataGone()) {
							listView.setVisibility(View.GONE);
						}
					} else {
						totalSize = list.size();
						// The list is empty but some page was counted, so loading is marked
						// finished with footer status 2.
						isFinsh = true;
						setFooterStatus(2);
					}
				} else {
					listView.setVisibility(View.VISIBLE);
				}
				if (isnotify) {
					// Skipped when isnotify is false, leaving the subclass to refresh the adapter
					// itself.
					notifyDataSetChanged();
				}
				afterOnSuccessed();
			}
		} else {
			// A null body is handled like a failed request.
			onFailured();
		}
	}
	
	private Runnable notifyDataSetChangedRunnable = new Runnable() {
		@Override
		public void run() {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	protected void notifyDataSetChanged() {
		// Each call posts another delayed run on the handler's thread, 100 ms later; earlier posts
		// are not removed.
		handler.  postDelayed(  notifyDataSetChangedRunnable , 100);
	}

	protected void beforeOnSuccessedAddList() {

	}

	protected void packageList(List<K> list) {
	}

	protected void onDealList() {
	}

	protected void clearGridList() {
	}

	protected void onFailured() {
		listView.onFaliured();
		if (list.isEmpty()) {
			// The error view replaces the content only when there is nothing to show, so a failed
			// append keeps the rows already loaded.
			showErrorView();
		}
		afterOnFailured();
	}

	
	protected void afterOnFailured() {
		
	}
	protected void afterOnSuccessed(){};

	protected void load() {
		showLodingView();
		loadData( true );
		// reload() is a hook that runs right after the request is started, not after it finishes.
		reload();
	}

	protected void setDataList(List<K> lists) {
		if (adapter != null) {
			adapter.setList(lists);
			notifyDataSetChanged();
		}
	}

	protected void setAdapter() {
		if (listView != null) {
			if (adapter != null) {
				listView.setAdapter(adapter);
			}
		}
	}

	protected abstract boolean isPullUp();

	protected abstract boolean isPullDown();

	protected abstract boolean isPost();

	protected abstract String getPullDownTimeTag();

	protected abstract AdapterView.OnItemClickListener getOnItemClickListener();

	/**
	 * First visible position from the last onScroll call; it stays -1 until the list first reports
	 * scrolling.
	 */
	protected int item = -1;
	protected boolean isNeedSmootTopAutoRefresh;

	protected int getRowNum() {
		return 1;
	}

	public boolean isAnyException() {
		return false;
	}

	public void onSmootTopAutoPullDownRefresh() {
		if (listView != null) {
			if (!isAnyException()) {
				// At the top the refresh starts at once; otherwise it is deferred until the scroll
				// listener sees the list settle at position 0.
				if (isTop()) {
					onAutoPullDownRefresh();
				} else {
					setNeedSmootTopAutoRefresh(true);
					smoothScrollToPositionTop();
				}
			} else {
				// After an exception the list skips the animated refresh, resets to page 1 and
				// reloads with the loading view.
				listView.setPageNo(1);
				onLoad();
			}
		}
	}

	protected AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (isNeedSmootTopAutoRefresh) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// Only a scroll that ends with row 0 first visible fires the deferred refresh;
					// the flag is cleared so it fires once.
					if (item == 0) {
						isNeedSmootTopAutoRefresh = false;
						handler.postDelayed(runnable, 100);
					}
				}
			}
			BasePullListFragment.this.onScrollStateChanged(view, scrollState);
		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {

			item = firstVisibleItem;
			BasePullListFragment.this.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	};

	protected Runnable runnable = new Runnable() {
		public void run() {
			onAutoPullDownRefresh();
		};
	};

	protected void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	protected void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	public void onAutoPullDownRefresh() {
		if (listView != null) {
			listView.onAutoPullDown();
		}
	}
	
	public void onPullDownNoHeader() {
	    if (listView != null) {
	        listView.onPullDownNoHeader();
	    }
	}

	protected void onPullDown() {

	}

	protected void onPullUp() {

	}

	public void onLoad() {
		load();
	}

	protected void setOnClcikListener(View v, View.OnClickListener listener) {
		if (v != null) {
			v.setOnClickListener(listener);
		}
	}

	protected void smoothScrollToPositionTop() {
		if (listView != null) {
			listView.smoothScrollToPosition(0);
		}
	}

	@Override
	public void onCall(Object obj) {
		super.onCall(obj);
		// Any other message falls through to the base class only.
		if ("smooth_list_top".equals(obj)) {
			smoothScrollToPositionTop();
		}
	}

	public boolean isPullDowning() {
		if (listView != null) {
			return listView.isPullDowning();
		}
		return false;
	}

	public boolean isPullUping() {
		if (listView != null) {
			return listView.isPullUping();
		}
		return false;
	}

	protected boolean isEmpty() {
		if (list != null) {
			return list.isEmpty();
		} else {
			// Reports not-empty when list is null, which is only possible before onCreate.
			return false;
		}
	}

	protected boolean isNoDataGone() {
		return true;
	}

	protected void setPullDownEnable(boolean isPullDownEnable) {
		if (listView != null) {
			listView.setPullDownEnable(isPullDownEnable);
		}
	}

	protected void setPullUpEnable(boolean isPullUpEable) {
		if (listView != null) {
			listView.setPullUpEnable(isPullUpEable);
		}
	}

	protected boolean isFinsh() {
		return isFinsh;
	}

	protected void onSuccessEmpty() {
		if (list != null && list.isEmpty()) {
			if (listView != null) {
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void setTopLayoutVisible(boolean isVisible) {
		setVisible(topLayout, isVisible);
	}

	protected void setBootomLayoutVisible(boolean isVisible) {
		setVisible(bottomLayout , isVisible);
	}

	protected void setDivider(int id, int height) {
		if (listView != null) {
			// getResources() needs an attached fragment, so nothing changes while detached. A
			// height of 0 or less keeps the current divider height.
			if (getActivity() != null) {
				listView.setDivider(getResources().getDrawable(id));
				if (height > 0) {
					listView.setDividerHeight(height);
				}
			}
		}
	}

	@Override
	protected void setVisible(View view, boolean isVisible) {
		if (view != null) {
			if (isVisible) {
				view.setVisibility(View.VISIBLE);
			} else {
				// Hidden views use GONE, so they give up their space in the layout.
				view.setVisibility(View.GONE);
			}
		}
	}

	protected void setFooterStatus(int status) {
		if (listView != null) {
			listView.setFooterStatus(status);
		}
	}

	protected boolean isTop() {
		if (listView != null) {
			return listView.getFirstVisiblePosition() == 0;
		}
		return false;
	}

	protected void setNeedSmootTopAutoRefresh(boolean isNeedSmootTopAutoRefresh) {
		this.isNeedSmootTopAutoRefresh = isNeedSmootTopAutoRefresh;
	}

	protected void smoothScrollToPosition(int position) {
		if (listView != null) {
			if (adapter != null) {
				// Positions at or past the adapter count are ignored rather than passed to the
				// list.
				if (adapter.getCount() > position) {
					listView.smoothScrollToPosition(position);
				}
			}
		}
	}

	protected void addHeaderView(View view) {
		if (view != null && listView != null) {
			listView.addHeaderView(view);
		}
	}

	public void setHeaderState(int status) {
		if (listView != null) {
			listView.setHeaderStatus(status);
		}
	}
	
	public void setFooterState(int status) {
		if (listView != null) {
			listView.setFooterStatus(status);
		}
	}

	public void setClearList(boolean isClearList) {
		if (listView != null) {
			listView.setClearList(isClearList);
		}
	}

	// Splits mdata into rows of getRowNum() items; the remainder forms the last row
	protected void convertDataToList(ArrayList<K> mdata,
			ArrayList<List<K>> mLsitData) {
		int row = getRowNum();
		if (row < 1) {
			throw new RuntimeException("row num cannot less 1!");
		}
		// The rows returned by subList are views backed by mdata. For 7 items with a row size of
		// 3, linegrid is 2, giving [0,3) and [3,6), and then [6,7) is added as the remainder.
		int size = mdata.size();
		int linegrid = size / getRowNum();
		if (mdata != null && mdata.size() > 0) {
			for (int i = 0; i < linegrid; i++) {
				int begint = row * i;
				int endt = row * (i + 1);
				mLsitData.add(mdata.subList(begint, endt));
			}
		}
		int indext = linegrid * row;
		if (indext < size) {
			mLsitData.add(mdata.subList(indext, size));
		}

	}

}
