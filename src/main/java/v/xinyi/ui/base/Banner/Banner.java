/*
 * Builds a picture carousel from a BannerViewPager and a bottom bar holding a title and a page
 * counter, all created in code. Callers chain the setters and finish with start(). start() makes
 * one ImageView per page, installs a fresh adapter, sets up the bar for the chosen style and posts
 * autoPlayTask. The inner page listener converts pager positions to picture indexes, updates the
 * bar and passes each event on. When scrolling stops on a copy page, it jumps without animation to
 * the real page. Touch, attach and detach pause or resume the posted task.
 */
package v.xinyi.ui.base.Banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.base.Banner.listener.OnBannerListener;
import v.xinyi.ui.base.Banner.loader.GlideImageLoader;
import v.xinyi.ui.base.Banner.view.BannerViewPager;

/**
 * Picture carousel: pages through a list of pictures, turns the page by itself every delay
 * time while auto play is on, and reports taps. The setters return the Banner so that calls can
 * be chained, ending with start().
 * Banner styles: 0 shows no indicator, 2 shows the page number ("2/5") and 3 shows the page
 * number with the title of the page.
 * With more than one picture the pages loop: a copy of the last picture sits before the first
 * and a copy of the first after the last, and the pager jumps back to the real page once a
 * copy is reached. Listeners always get the index in the picture list.
 */
public class Banner extends FrameLayout {

    /**
     * Only these two styles show the bar; any other value, such as 0, hides it in start().
     */
    private static final int STYLE_NUM_INDICATOR = 2;
    private static final int STYLE_NUM_INDICATOR_TITLE = 3;

    private BannerViewPager viewPager;
    private LinearLayout titleBar;
    private TextView titleView;
    private TextView numView;

    /**
     * Its size decides looping: with two or more pictures the pager holds size plus two pages.
     */
    private List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int delayTime = 2000;
    private int bannerStyle = 0;
    private boolean autoPlay = true;
    private GlideImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Set by start(); auto play runs only after it.
     */
    private boolean started;

    public Banner(Context context) {
        super(context);
        init(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        viewPager = new BannerViewPager(context);
        // The pager is added first so the title bar added later draws over it.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(10);
        titleBar.setPadding(padding, dp(5), padding, dp(5));

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        numView = new TextView(context);
        numView.setTextColor(Color.WHITE);
        numView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        numView.setPadding(dp(8), dp(2), dp(8), dp(2));
        GradientDrawable numBackground = new GradientDrawable();
        numBackground.setColor(0x66000000);
        numBackground.setCornerRadius(dp(10));
        numView.setBackgroundDrawable(numBackground);
        titleBar.addView(numView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        LayoutParams barParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        barParams.gravity = Gravity.BOTTOM;
        addView(titleBar, barParams);
        // Stays hidden until start() finds a style that shows it.
        titleBar.setVisibility(GONE);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    // The position is converted to a picture index, so the outer listener sees the
                    // last picture while the pager is on the leading copy.
                    pageChangeListener.onPageScrolled(toRealPosition(position), positionOffset,
                            positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                int real = toRealPosition(position);
                showIndicator(real);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(real);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // With looping the pages are a copy of the last picture, the n pictures, then a
                // copy of the first. Settling on page 0 jumps to page n, the real last picture,
                // and settling on page n + 1 jumps to page 1, the real first, both without
                // animation. For example, with 3 pictures there are 5 pages, and settling on page
                // 4 moves to page 1.
                if (state == ViewPager.SCROLL_STATE_IDLE && isLooping()) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        viewPager.setCurrentItem(images.size(), false);
                    } else if (current == images.size() + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
                // The outer listener hears the state after any jump has been made.
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public Banner setImages(List<?> images) {
        // The list is kept as given, not copied; changes show only after the next start().
        this.images = images;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        // May be null or shorter than images; showIndicator then shows an empty title for pictures
        // without one.
        this.titles = titles;
        return this;
    }

    /**
     * Time each page stays before auto play turns it, in milliseconds.
     */
    public Banner setDelayTime(int delayTime) {
        // The field is read each time the task reposts, so a new value applies from the next turn.
        this.delayTime = delayTime;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        // Takes effect at the next startAutoPlay, such as the next start(), attach or finger lift.
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener bannerListener) {
        this.bannerListener = bannerListener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener pageChangeListener) {
        // Unlike the other setters it returns nothing, so it cannot be chained.
        this.pageChangeListener = pageChangeListener;
    }

    /**
     * Builds the pages from the pictures set so far, shows the first one and starts auto play.
     * Calling it again with new pictures rebuilds the pages.
     */
    public Banner start() {
        // Stops a pending turn from an earlier start() before the adapter is replaced.
        removeCallbacks(autoPlayTask);
        List<View> pages = new ArrayList<>();
        int count = images.size();
        // With n > 1 pictures the pages are a copy of the last, the n pictures, then a copy of the
        // first, so n + 2 pages; pictures A, B, C give C A B C A.
        if (count > 1) {
            pages.add(createPage(count - 1));
            for (int i = 0; i < count; i++) {
                pages.add(createPage(i));
            }
            pages.add(createPage(0));
        } else if (count == 1) {
            pages.add(createPage(0));
        }
        viewPager.setAdapter(new BannerPagerAdapter(pages));
        // Page 1 is the first real picture when looping; otherwise the only page is 0.
        viewPager.setCurrentItem(isLooping() ? 1 : 0, false);
        boolean showTitle = bannerStyle == STYLE_NUM_INDICATOR_TITLE;
        // Style 3 includes the counter as well, so showNum is true for both 2 and 3.
        boolean showNum = bannerStyle == STYLE_NUM_INDICATOR || showTitle;
        titleBar.setVisibility(count > 0 && showNum ? VISIBLE : GONE);
        // INVISIBLE rather than GONE keeps the title's weighted width, so the counter stays at the
        // right end.
        titleView.setVisibility(showTitle ? VISIBLE : INVISIBLE);
        titleBar.setBackgroundColor(showTitle ? 0x44000000 : Color.TRANSPARENT);
        showIndicator(0);
        // Set before startAutoPlay, which checks it, so an attach that comes before start() posts
        // nothing.
        started = true;
        startAutoPlay();
        return this;
    }

    private View createPage(final int realPosition) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (imageLoader != null) {
            // images.get(realPosition) loads the real picture, so a copy page shows the same
            // picture as the page it stands for.
            imageLoader.displayImage(getContext(), images.get(realPosition), imageView);
        }
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerListener != null) {
                    // realPosition is captured per page, so a tap on a copy reports the index of
                    // the picture it copies.
                    bannerListener.OnBannerClick(realPosition);
                }
            }
        });
        return imageView;
    }

    private boolean isLooping() {
        return images.size() > 1;
    }

    private int toRealPosition(int position) {
        int count = images.size();
        if (!isLooping()) {
            return position;
        }
        // Maps a pager page to a picture index: page 0 gives n - 1, page k gives k - 1, and page n
        // + 1 gives 0. With n = 3: (0-1+3)%3 = 2, (2-1+3)%3 = 1, (4-1+3)%3 = 0.
        return (position - 1 + count) % count;
    }

    private void showIndicator(int realPosition) {
        int count = images.size();
        // With no pictures the counter would read x/0, so nothing is set.
        if (count == 0) {
            return;
        }
        // The counter is one-based; index 1 of 5 shows 2/5.
        numView.setText((realPosition + 1) + "/" + count);
        if (titles != null && realPosition < titles.size()) {
            titleView.setText(titles.get(realPosition));
        } else {
            titleView.setText("");
        }
    }

    private void startAutoPlay() {
        // Removing first keeps at most one pending task, since this runs on start, attach and each
        // finger lift.
        removeCallbacks(autoPlayTask);
        if (started && autoPlay && isLooping()) {
            postDelayed(autoPlayTask, delayTime);
        }
    }

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward with animation; reaching the trailing copy is turned into a
            // jump to page 1 by the listener once scrolling stops.
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            // Reposts itself, so a single post keeps the carousel turning until removeCallbacks.
            postDelayed(this, delayTime);
        }
    };

    /**
     * Auto play pauses while a finger is on the banner.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // A press cancels the pending turn so the page does not move under the finger.
            removeCallbacks(autoPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Restarts only when started, autoPlay and looping all hold.
            startAutoPlay();
        }
        // The event is still dispatched, so swiping and page taps keep working.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the self-reposting task so it stops running while the view is off the window.
        removeCallbacks(autoPlayTask);
        super.onDetachedFromWindow();
    }

    private int dp(float value) {
        // Rounds dp to the nearest pixel; 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Serves the views built in start(); a page view is added when the pager asks for it and
     * removed when the pager drops it.
     */
    private static class BannerPagerAdapter extends PagerAdapter {
        private final List<View> pages;

        BannerPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is its own key object, because instantiateItem returns the view
            // itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
