package v.xinyi.ui.widget.pull;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.widget.loadview.AppProgressBar;

/**
 * Paged ListView: pulling down past its header refreshes, scrolling to the bottom loads the next
 * page into the {@link PullListViewFooter}. The list keeps the paging state its screen reads: the
 * next page number, how many pages brought data, and whether the next result replaces the rows.
 * The screen starts a load through {@link PullListViewPullListener} and ends it with
 * onSuccessed or onFaliured. Header and footer states use the STATUS_* numbers of
 * PullListViewFooter.
 */
public class PullListView extends ListView {

    /**
     * Finger travel per pixel of header height.
     */
    private static final float PULL_RATIO = 2f;

    private PullHeader header;
    private PullListViewFooter footer;
    private PullListViewPullListener pullListener;
    private OnScrollListener externalScrollListener;

    private boolean pullDownEnable = true;
    private boolean pullUpEnable = true;
    private boolean pullDowning;
    private boolean pullUping;
    private boolean clearList = true;
    private boolean lastPageEmpty;
    private int pageNo = 1;
    private int pageCount;
    private int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
    private float lastY = -1;

    public PullListView(Context context) {
        super(context);
        init(context);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        header = new PullHeader(context);
        addHeaderView(header, null, false);

        footer = new PullListViewFooter(context);
        footer.setStatus(PullListViewFooter.STATUS_NORMAL);
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A failed page is retried by a tap on the footer.
                if (footer.getStatus() == PullListViewFooter.STATUS_FAILURE) {
                    startPullUp();
                }
            }
        });
        addFooterView(footer, null, false);

        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int state) {
                scrollState = state;
                if (externalScrollListener != null) {
                    externalScrollListener.onScrollStateChanged(view, state);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Only a scroll by the user reaching the footer loads more; a layout pass does not.
                if (scrollState != SCROLL_STATE_IDLE
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    onReachBottom();
                }
                if (externalScrollListener != null) {
                    externalScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                            totalItemCount);
                }
            }
        });
    }

    /**
     * The list uses its own scroll listener to load pages; the one given here is told every event
     * as well.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.externalScrollListener = listener;
    }

    public void setPullListener(PullListViewPullListener pullListener) {
        this.pullListener = pullListener;
    }

    /**
     * Key under which the time of the last refresh is kept, shown in the header.
     */
    public void setTimeTag(String timeTag) {
        header.setTimeTag(timeTag);
    }

    public void setPullDownEnable(boolean pullDownEnable) {
        this.pullDownEnable = pullDownEnable;
    }

    public void setPullUpEnable(boolean pullUpEnable) {
        this.pullUpEnable = pullUpEnable;
        footer.setStatus(pullUpEnable ? PullListViewFooter.STATUS_NORMAL : PullListViewFooter.STATUS_GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float dy = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullDownEnable && !pullDowning && !pullUping && isHeaderAtTop()
                        && (header.getVisibleHeight() > 0 || dy > 0)) {
                    header.setVisibleHeight((int) (header.getVisibleHeight() + dy / PULL_RATIO));
                    header.setStatus(header.getVisibleHeight() >= header.getContentHeight()
                            ? PullListViewFooter.STATUS_READY : PullListViewFooter.STATUS_NORMAL);
                    setSelection(0);
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!pullDowning && header.getVisibleHeight() > 0) {
                    if (!pullUping && header.getVisibleHeight() >= header.getContentHeight()) {
                        startPullDown(true);
                    } else {
                        header.animateTo(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private boolean isHeaderAtTop() {
        return getFirstVisiblePosition() == 0 && getChildCount() > 0 && getChildAt(0).getTop() >= 0;
    }

    private void startPullDown(boolean showHeader) {
        pullDowning = true;
        if (showHeader) {
            header.setStatus(PullListViewFooter.STATUS_LOADING);
            header.animateTo(header.getContentHeight());
        }
        if (pullListener != null) {
            pullListener.onPullDown();
        }
    }

    private void onReachBottom() {
        int status = footer.getStatus();
        if (pullUpEnable && !pullUping && !pullDowning
                && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && (status == PullListViewFooter.STATUS_NORMAL || status == PullListViewFooter.STATUS_READY)) {
            startPullUp();
        }
    }

    private void startPullUp() {
        pullUping = true;
        footer.setStatus(PullListViewFooter.STATUS_LOADING);
        if (pullListener != null) {
            pullListener.onPullUp();
        }
    }

    /**
     * Refreshes as if the user had pulled down: the list goes to the top and the header spins.
     */
    public void onAutoPullDown() {
        if (pullDowning) {
            return;
        }
        setSelection(0);
        startPullDown(true);
    }

    /**
     * Refreshes without showing the header.
     */
    public void onPullDownNoHeader() {
        if (pullDowning) {
            return;
        }
        startPullDown(false);
    }

    /**
     * Start of a refresh: back to the first page, no pages counted, and the next result replaces
     * the rows.
     */
    public void clearstatus() {
        pageNo = 1;
        pageCount = 0;
        lastPageEmpty = false;
        clearList = true;
        if (pullUpEnable) {
            footer.setStatus(PullListViewFooter.STATUS_NORMAL);
        }
    }

    /**
     * A page was loaded: the header or footer stops, the page number moves on and later pages are
     * added to the rows. After an empty page the footer shows that the list is complete.
     */
    public void onSuccessed() {
        if (pullDowning) {
            pullDowning = false;
            header.saveRefreshTime();
            header.setStatus(PullListViewFooter.STATUS_NORMAL);
            header.animateTo(0);
        }
        pullUping = false;
        pageNo++;
        clearList = false;
        if (pullUpEnable) {
            footer.setStatus(lastPageEmpty ? PullListViewFooter.STATUS_OVER : PullListViewFooter.STATUS_NORMAL);
        }
    }

    /**
     * A load failed: the header closes, and a failed next page shows a tap-to-retry footer.
     */
    public void onFaliured() {
        if (pullDowning) {
            pullDowning = false;
            header.setStatus(PullListViewFooter.STATUS_NORMAL);
            header.animateTo(0);
        }
        if (pullUping) {
            pullUping = false;
            footer.setStatus(PullListViewFooter.STATUS_FAILURE);
        }
    }

    public boolean isPullDowning() {
        return pullDowning;
    }

    public boolean isPullUping() {
        return pullUping;
    }

    /**
     * The page number the next pull-up asks for.
     */
    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /**
     * Pages that brought data since the last refresh; the screen lowers it for an empty page.
     */
    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        lastPageEmpty = pageCount < this.pageCount;
        this.pageCount = pageCount;
    }

    /**
     * Whether the next result replaces the rows instead of being added to them.
     */
    public boolean isClearList() {
        return clearList;
    }

    public void setClearList(boolean clearList) {
        this.clearList = clearList;
    }

    public void setFooterStatus(int status) {
        footer.setStatus(status);
    }

    /**
     * STATUS_NORMAL closes the header, STATUS_READY and STATUS_LOADING show it open.
     */
    public void setHeaderStatus(int status) {
        header.setStatus(status);
        if (status == PullListViewFooter.STATUS_LOADING || status == PullListViewFooter.STATUS_READY) {
            header.animateTo(header.getContentHeight());
        } else {
            header.animateTo(0);
        }
    }

    /**
     * Called when a pull-down or pull-up asks for data.
     */
    public interface PullListViewPullListener {
        void onPullUp();

        void onPullDown();
    }

    /**
     * Pull-down header, also used by PullToRefreshScrollView: a spinner and two lines (state and
     * last refresh time) at the bottom of a box whose height follows the pull. Built in code.
     */
    static class PullHeader extends LinearLayout {

        private static final String PREFS_NAME = "pull_refresh_time";
        private static final int CONTENT_HEIGHT_DP = 60;

        private final int contentHeight;
        private final FrameLayout box;
        private final AppProgressBar progressBar;
        private final TextView stateText;
        private final TextView timeText;
        private String timeTag;
        private int visibleHeight;
        private ValueAnimator animator;

        PullHeader(Context context) {
            super(context);
            setOrientation(VERTICAL);
            float density = context.getResources().getDisplayMetrics().density;
            contentHeight = (int) (CONTENT_HEIGHT_DP * density);

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(HORIZONTAL);
            content.setGravity(Gravity.CENTER);

            progressBar = new AppProgressBar(context);
            progressBar.setColorSchemeResources(Constant.MD_RF_COLOR);
            int progressSize = (int) (28 * density);
            content.addView(progressBar, new LayoutParams(progressSize, progressSize));

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            stateText = new TextView(context);
            stateText.setTextColor(Color.parseColor("#666666"));
            stateText.setTextSize(14);
            texts.addView(stateText);
            timeText = new TextView(context);
            timeText.setTextColor(Color.parseColor("#999999"));
            timeText.setTextSize(12);
            timeText.setVisibility(GONE);
            texts.addView(timeText);
            LayoutParams textsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            textsParams.leftMargin = (int) (10 * density);
            content.addView(texts, textsParams);

            // The pull changes the height of this box; the content keeps its height at the box's
            // bottom and is clipped while the box is smaller. (A ListView would measure a row of
            // height 0 at its full size, so the header itself keeps wrap-content height.)
            box = new FrameLayout(context);
            box.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    contentHeight, Gravity.BOTTOM));
            addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
            setStatus(PullListViewFooter.STATUS_NORMAL);
        }

        int getContentHeight() {
            return contentHeight;
        }

        int getVisibleHeight() {
            return visibleHeight;
        }

        void setVisibleHeight(int height) {
            visibleHeight = Math.max(0, height);
            ViewGroup.LayoutParams params = box.getLayoutParams();
            params.height = visibleHeight;
            box.setLayoutParams(params);
        }

        void animateTo(int height) {
            if (animator != null) {
                animator.cancel();
            }
            animator = ValueAnimator.ofInt(visibleHeight, height);
            animator.setDuration(200);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setVisibleHeight((Integer) animation.getAnimatedValue());
                }
            });
            animator.start();
        }

        /**
         * STATUS_NORMAL: pull to refresh; STATUS_READY: release to refresh; STATUS_LOADING:
         * refreshing, with the spinner.
         */
        void setStatus(int status) {
            boolean loading = status == PullListViewFooter.STATUS_LOADING;
            progressBar.setVisibility(loading ? VISIBLE : GONE);
            progressBar.setInnerVisibility(loading ? VISIBLE : GONE);
            if (loading) {
                stateText.setText("正在刷新...");
            } else if (status == PullListViewFooter.STATUS_READY) {
                stateText.setText("松开立即刷新");
            } else {
                stateText.setText("下拉刷新");
            }
        }

        void setTimeTag(String timeTag) {
            this.timeTag = timeTag;
            showRefreshTime();
        }

        void saveRefreshTime() {
            if (TextUtils.isEmpty(timeTag)) {
                return;
            }
            getPrefs().edit().putLong(timeTag, System.currentTimeMillis()).apply();
            showRefreshTime();
        }

        private void showRefreshTime() {
            long time = TextUtils.isEmpty(timeTag) ? 0 : getPrefs().getLong(timeTag, 0);
            if (time <= 0) {
                timeText.setVisibility(GONE);
                return;
            }
            timeText.setText("最后更新：" + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time)));
            timeText.setVisibility(VISIBLE);
        }

        private SharedPreferences getPrefs() {
            return getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    }
}
