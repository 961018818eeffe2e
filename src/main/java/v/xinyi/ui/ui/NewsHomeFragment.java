/*
 * Builds the news home screen: a title bar with a back arrow, an image banner, and tabs bound to a
 * ViewPager of news pages. initView wires the views and then calls reqdata, which GETs news/cover.
 * initlistdata parses the AdsList part of that response and fills four parallel lists that feed
 * the banner. When a banner item is tapped, its position selects the matching click title and URL
 * from those lists.
 */
package v.xinyi.ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.Banner.Banner;
import v.xinyi.ui.base.Banner.listener.OnBannerListener;
import v.xinyi.ui.base.Banner.loader.GlideImageLoader;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.ui.ActivityWebView;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.JsonUtils;
import v.xinyi.ui.base.util.TabLayoutLength;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.util.ViewPagerForScrollView;
import v.xinyi.ui.util.NewsViewPagerAdapter;

public class NewsHomeFragment extends BaseFragment implements View.OnClickListener {

    private TabLayout tabLayout;
    private ViewPagerForScrollView viewPager;
    Banner banner;
    private NewsViewPagerAdapter mnewsAdapter;
    private ImageView iv_back;
    private TextView tv_info_title;
    private UrlUtils url = new UrlUtils();
    private String urlhead = "http://api.realty.example/api/";
    JsonUtils jsonutil = new JsonUtils();
    TabLayoutLength tablen = new TabLayoutLength();
    /**
     * images, titles, banner_title and banner_url are filled together, one entry per ad, so index
     * i in each list refers to the same ad. Entries are only ever appended here; nothing clears
     * them.
     */
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<String> banner_title = new ArrayList<>();
    private List<String> banner_url = new ArrayList<>();

    //获取banner图片数据；
    private void reqdata() {
        // A network failure is ignored, which leaves the banner without images. A response body is
        // passed on to initlistdata.
        String url1 = urlhead + "news/cover";
        HttpUtils.doGet(url1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                initlistdata(string);
            }
        });
    }

    //解析banner图片数据；
    private void initlistdata(String string) {
        // getJsonData may return null, which the posted block checks. If the fragment is no longer
        // attached, there is no activity to post to, so the method returns early.
        final JSONObject jsondata = jsonutil.getJsonData(string);
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (jsondata != null) {
                    JSONObject listjson = jsondata.optJSONObject("AdsList");
                    // A missing AdsList or List gives null and the loop is skipped. The banner is
                    // still configured and started with whatever the lists already hold.
                    JSONArray list = listjson != null ? listjson.optJSONArray("List") : null;
                    if (list != null) {
                        if (!list.equals("[]")) {
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject jsonlist = list.optJSONObject(i);
                                int id = jsonlist.optInt("id");
                                // pic_url is appended to the image host prefix; for example, a
                                // value of a/1.jpg becomes that prefix followed by a/1.jpg.
                                images.add("http://img.realty.example/" + jsonlist.optString("pic_url"));
                                titles.add(jsonlist.optString("title"));
                                banner_title.add(jsonlist.optString("title"));
                                banner_url.add(jsonlist.optString("url"));
                            }
                        }
                    }
                    // The banner gets copies of images and titles, so later appends to these
                    // fields do not change what it shows. start() is called last, after every
                    // setting has been applied.
                    banner.setImages(new ArrayList<>(images))
                            .setBannerTitles(new ArrayList<>(titles))
                            .setDelayTime(3000)
                            .setBannerStyle(3)
                            .setImageLoader(new GlideImageLoader())
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    // An ad with an empty url does nothing when tapped. Otherwise,
                                    // the url and title at the same position are passed to
                                    // ActivityWebView, with FLAG_ACTIVITY_NEW_TASK set on the
                                    // intent.
                                    if (!banner_url.get(position).equals("")) {
                                        Intent intent = new Intent(getActivity(), ActivityWebView.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        intent.putExtra("title", banner_title.get(position));
                                        intent.putExtra("url", banner_url.get(position));
                                        getActivity().startActivity(intent);
                                    }
                                }
                            })
                            .start();
                }
            }
        });
    }

    /**
     * Runs with the inflated layout. It sets the fixed title, wires the back arrow, binds the tabs
     * to the pager, and only then starts the banner request.
     */
    @Override
    protected void initView(Bundle view) {
        banner = findViewById(R.id.banner);
        tv_info_title = findViewById(R.id.tv_info_title);
        tv_info_title.setText("市场动态");
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.viewpager);
        mnewsAdapter = new NewsViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(mnewsAdapter);// 设置适配器
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild their fragments.
        viewPager.setOffscreenPageLimit(3);
        // Creates the tabs from the pager adapter's pages and keeps the tab selection and the
        // current page in step.
        tabLayout.setupWithViewPager(viewPager);
        // Posted so that the indicator adjustment runs after the tab views created by
        // setupWithViewPager are in place.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                tablen.setIndicator(tabLayout, 30, 30);
            }
        });
        reqdata();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishFragment();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_home;
    }
}
