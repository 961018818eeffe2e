/*
 * Shows a web page in a WebView built at runtime or, in calculator mode, a two-tab mortgage and
 * tax screen. onCreate reads title, url, is_calculator and type from the intent, picks which
 * panels are visible and may replace url. initWebView then builds the WebView, adds it to
 * mWebViewLl, starts a looping progress animation and loads url. CustomWebViewClient keeps link
 * navigation inside the same WebView and stops the animation when a page finishes, and the tab
 * clicks switch panels and reload the matching page. onDestroy cancels the animator, unbinds the
 * views and tears down the WebView.
 */
package v.xinyi.ui.base.ui;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.DataUtils;

public class ActivityWebView extends FragmentActivity {
    /**
     * Overwritten in onCreate by the "title" extra, which may be null; the check before setText
     * then keeps the layout's own text.
     */
    String title = "标题";
    String url = "";
    @BindView(R.id.progress_pb)
    ProgressBar mProgressPb;
    @BindView(R.id.webView_ll)
    LinearLayout mWebViewLl;
    /**
     * Looping animator that drives mProgressPb. Only one exists at a time, because
     * startProgressBarAnimator cancels the previous one first.
     */
    private ValueAnimator mProgressAnimator;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_calculator)
    LinearLayout ll_calculator;
    @BindView(R.id.tv_mortgage)
    TextView tv_mortgage;
    @BindView(R.id.tv_tax)
    TextView tv_tax;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.sl_view)
    ScrollView sl_view;
    @BindView(R.id.iv_tax)
    ImageView iv_tax;


    //是否启动了按揭或者契税
    private boolean is_calculator = false;
    /**
     * Created in initWebView rather than inflated from the layout, and set back to null in
     * onDestroy after it is destroyed.
     */
    private WebView mWebView = null;


    /**
     * @param context   跳转的页面的上下文
     * @param title     头部展示的文字的内容
     * @param url       跳转的链接
     */
    public static void lanuch(Activity context, String title, String url) {

        // Only title and url are put on the intent, so a screen opened this way has is_calculator
        // false and shows the plain web panel.
        Intent intent = new Intent(context, ActivityWebView.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Kept so onDestroy can clear the bound fields; it stays null until bind runs.
     */
    private Unbinder mUnbinder;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        StatusBarUtil.setColor(this,getResources().getColor(R.color.lucency));
        // Binding must come after setContentView, because the lookups search the inflated layout,
        // and before any bound field such as iv_back is used.
        mUnbinder = ButterKnife.bind(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        is_calculator = getIntent().getBooleanExtra("is_calculator", false);
        // type only matters when is_calculator is true. With 1, the web panel shows the loan page.
        // With 2, the scroll panel shows a tax image and the tax page loads into the hidden web
        // panel. Any other value keeps the passed url and leaves both panels as the layout sets
        // them.
        int type=getIntent().getIntExtra("type", 0);
        if (is_calculator) {//是否启动了按揭或者契税。
            ll_calculator.setVisibility(View.VISIBLE);
            // Calculator mode hides the progress bar and the divider; the animator started later
            // still updates the hidden bar.
            mProgressPb.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
            if(type==1){
                //按揭的计算器
                url="http://wap2.realty.example/Calculator/loan";
                sl_view.setVisibility(View.GONE);
                mWebViewLl.setVisibility(View.VISIBLE);
            }else if(type==2){
              //契税的计算器。
                sl_view.setVisibility(View.VISIBLE);
                mWebViewLl.setVisibility(View.GONE);
                // Chooses the tax image by the city code in DataUtils.TOKEN_CITY; for any other
                // code iv_tax gets no image.
                if (DataUtils.TOKEN_CITY == "1") {
                    Log.i("====税费 ", DataUtils.TOKEN_CITY);
                    Glide.with(ActivityWebView.this).load("http://img.realty.example/sf/tax_sh.png").into(iv_tax);
                } else if (DataUtils.TOKEN_CITY == "2") {
                    Log.i("====税费 ", DataUtils.TOKEN_CITY);
                    Glide.with(ActivityWebView.this).load("http://img.realty.example/sf/tax_sz.png").into(iv_tax);
                } else if (DataUtils.TOKEN_CITY == "3") {
                    Log.i("====税费 ", DataUtils.TOKEN_CITY);
                    Glide.with(ActivityWebView.this).load("http://img.realty.example/sf/tax_hz.png").into(iv_tax);
                }
                // url is replaced here so initWebView loads the tax page into the hidden web
                // panel.
                url="http://wap2.realty.example/Calculator/tax";
                // Styles tax as the selected button and mortgage as unselected, to match the
                // visible panel; onViewClicked uses the same two styles.
                tv_mortgage.setBackgroundResource(R.drawable.calculator_btn_bg);
                tv_mortgage.setTextColor(Color.parseColor("#28AA35"));
                tv_tax.setBackgroundResource(R.drawable.calculator_btn_selected);
                tv_tax.setTextColor(Color.parseColor("#FFFFFF"));
            }
        } else {
            mWebViewLl.setVisibility(View.VISIBLE);
        }
        // A null or empty title keeps whatever text the layout gives tv_title.
        if(!TextUtils.isEmpty(title)){
            tv_title.setText(title);
        }
        //初始化加载H5
        this.initWebView();
    }


    private void initWebView() {
        mWebView = new WebView(this);
        // The WebView fills mWebViewLl, which is its parent; onDestroy removes it from that parent
        // before destroying it.
        mWebView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebViewLl.addView(mWebView);
        // Turns JavaScript on, lays pages out on a wide viewport zoomed out to fit, turns zoom off
        // and fixes text at 100 percent so the system font size does not rescale pages.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setTextZoom(100);
        // The client is set before loadUrl so the first page's callbacks already reach it.
        mWebView.setWebViewClient(new CustomWebViewClient());
        // Started before loading so the bar moves during the first load; onPageFinished stops it.
        startProgressBarAnimator();
        mWebView.loadUrl(url);
        Log.i("Url==== ",url);
    }


    private void startProgressBarAnimator() {
        this.cancelProgressAnimator();
        // Each cycle runs from 0 to 90 over 5 seconds and then restarts, so the bar never reaches
        // 100. With the default easing, the value is 45 halfway through a cycle.
        this.mProgressAnimator = ValueAnimator.ofInt(0, 90);
        this.mProgressAnimator.setDuration(5000);
        this.mProgressAnimator.setRepeatCount(ValueAnimator.INFINITE);
        this.mProgressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int progressValue = (Integer) animation.getAnimatedValue();
                // Checked in case a tick arrives after unbind has cleared the field.
                if (mProgressPb != null) {
                    mProgressPb.setProgress(progressValue);
                }
            }
        });
        this.mProgressAnimator.start();
    }

    /**
     * Does nothing when no animator exists, so startProgressBarAnimator, onPageFinished and
     * onDestroy can all call it in any order.
     */
    private void cancelProgressAnimator() {
        if (this.mProgressAnimator != null) {
            this.mProgressAnimator.cancel();
            this.mProgressAnimator = null;
        }
    }


    private final class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mWebView.setBackgroundColor(ActivityWebView.this.getResources().getColor(R.color.transparent));
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            ActivityWebView.this.cancelProgressAnimator();
            mProgressPb.setVisibility(View.GONE);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error ends in cancel, so that page does not load.
            super.onReceivedSslError(view, handler, error);
            handler.cancel();
        }
    }


    @Override
    protected void onDestroy() {
        // The animator is cancelled before unbind nulls mProgressPb; the null check in the update
        // listener covers a tick that arrives after that.
        cancelProgressAnimator();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mWebView != null) {
            // Blanks the page and clears its history, then detaches the WebView from mWebViewLl
            // before destroy releases it.
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;

        }
        super.onDestroy();
    }


    @OnClick({R.id.tv_mortgage, R.id.tv_tax})
    public void onViewClicked(View view) {
        // Tab handler wired by ActivityWebView_ViewBinding. Each tab shows its panel, loads its
        // page into mWebView and swaps the selected and unselected button styles.
        switch (view.getId()) {
            case R.id.tv_mortgage:
                sl_view.setVisibility(View.GONE);
                mWebViewLl.setVisibility(View.VISIBLE);
                url="http://wap2.realty.example/Calculator/loan";
                mWebView.loadUrl(url);
                tv_mortgage.setBackgroundResource(R.drawable.calculator_btn_selected);
                tv_mortgage.setTextColor(Color.parseColor("#FFFFFF"));
                tv_tax.setBackgroundResource(R.drawable.calculator_btn_bg);
                tv_tax.setTextColor(Color.parseColor("#28AA35"));
                break;
            case R.id.tv_tax:
                // Does the same as the type 2 branch of onCreate, but loads the tax page into the
                // existing WebView.
                sl_view.setVisibility(View.VISIBLE);
                mWebViewLl.setVisibility(View.GONE);
                if (DataUtils.TOKEN_CITY == "1") {
                    Log.i("====契税 ", DataUtils.TOKEN_CITY);
                    Glide.with(ActivityWebView.this).load("http://img.realty.example/sf/tax_sh.png").into(iv_tax);
                } else if (DataUtils.TOKEN_CITY == "2") {
                    Log.i("====契税 ", DataUtils.TOKEN_CITY);
                    Glide.with(ActivityWebView.this).load("http://img.realty.example/sf/tax_sz.png").into(iv_tax);
                } else if (DataUtils.TOKEN_CITY == "3") {
                    Log.i("====契税 ", DataUtils.TOKEN_CITY);
                    Glide.with(ActivityWebView.this).load("http://img.realty.example/sf/tax_hz.png").into(iv_tax);
                }
                url="http://wap2.realty.example/Calculator/tax";
                mWebView.loadUrl(url);
                tv_mortgage.setBackgroundResource(R.drawable.calculator_btn_bg);
                tv_mortgage.setTextColor(Color.parseColor("#28AA35"));
                tv_tax.setBackgroundResource(R.drawable.calculator_btn_selected);
                tv_tax.setTextColor(Color.parseColor("#FFFFFF"));
                break;
        }
    }
}
