/*
 * Shows one new-house agency page: it fetches content for a title and draws it in one of two
 * layouts. start logs a user entry and launches the activity with a title and an optional type.
 * onCreate reads those extras, picks the layout, then requests data. A type of exactly "List"
 * shows lay_agent2 with a vertical list and banner_list; any other type, including none, shows
 * lay_agent1 with a background image and banner. Because initView sets title and type, it must run
 * before initAdapter, and both must run before initNetData.
 */
package v.xinyi.ui.home.ui.new_house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import v.xinyi.ui.R;
import v.xinyi.ui.base.Banner.Banner;
import v.xinyi.ui.base.Banner.listener.OnBannerListener;
import v.xinyi.ui.base.Banner.loader.GlideImageLoader;
import v.xinyi.ui.base.BaseActivity;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.ToastUtils;
import v.xinyi.ui.home.adapter.HouseAgentListAdapter;
import v.xinyi.ui.home.bean.HouseAgentBean;
import v.xinyi.ui.utils.AppInfoUtils;
import v.xinyi.ui.utils.DevUtils;
import v.xinyi.ui.utils.GsonUtils;
import v.xinyi.ui.utils.toLocalConstantUtils;

public class BaseAgentActivity extends BaseActivity {

    @BindView(R.id.banner)Banner banner;
    @BindView(R.id.banner_list)Banner banner_list;
    @BindView(R.id.iv_back)ImageView iv_back;
    @BindView(R.id.iv_bg)ImageView iv_bg;
    @BindView(R.id.recycler_image)RecyclerView recycler_image;
    @BindView(R.id.tv_info_title)TextView tv_info_title;
    @BindView(R.id.lay_agent1)LinearLayout lay_agent1;
    @BindView(R.id.lay_agent2)LinearLayout lay_agent2;

    /**
     * Replaced in initView; an empty or "0" value shows the default heading and is still sent
     * as-is in the request URL.
     */
    private String title = "";
    /**
     * initView always overwrites this before initAdapter or initBanner reads it, with an empty
     * string when no Type extra was sent, so this initial value is never used.
     */
    private String type = "image";
    private HouseAgentListAdapter adapter;

    /**
     * Filled by initBanner with one URL per carousel image.
     */
    private List<String> bannerList = new ArrayList<>();
    /**
     * Gets one empty string per image, so it always has the same length as bannerList.
     */
    private List<String> bannerTitleList = new ArrayList<>();

    /**
     * Passed to the list adapter's constructor and refilled by each response that has info
     * entries.
     */
    private List<HouseAgentBean.DataDTO.NewHouseInfoDTO> infoList = new ArrayList<>();

    /**
     * Sends no Type extra, so initView gets an empty type and the image layout is used. After
     * launching, it logs through AppInfoUtils.GetAddUserLog with the title, DevUtils.getUUID02(),
     * toLocalConstantUtils.mCity and a fixed tag.
     */
    public static void start(Activity activity, String title) {
        Intent intent = new Intent(activity, BaseAgentActivity.class);
        intent.putExtra("Title", title);
        activity.startActivity(intent);

        AppInfoUtils.GetAddUserLog(title, DevUtils.getUUID02(), toLocalConstantUtils.mCity, "新房代理");
    }

    /**
     * Like the one-argument form but also passes Type; only the exact string "List" selects the
     * list layout.
     */
    public static void start(Activity activity, String title, String type) {
        Intent intent = new Intent(activity, BaseAgentActivity.class);
        intent.putExtra("Title", title);
        intent.putExtra("Type", type);
        activity.startActivity(intent);

        AppInfoUtils.GetAddUserLog(title, DevUtils.getUUID02(), toLocalConstantUtils.mCity, "新房代理");
    }

    @Override
    protected Fragment getFragment() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_agent_layout);

        // Must come before initView, which sets listeners and text on the bound views.
        ButterKnife.bind(this);

        initView();

        initAdapter();

        initNetData();
    }

    /**
     * adapter stays null outside List mode, and the response handler uses that null to choose the
     * background-image path.
     */
    private void initAdapter() {
        if ("List".equals(type)){
            lay_agent2.setVisibility(View.VISIBLE);

            adapter = new HouseAgentListAdapter(this, infoList);
            recycler_image.setLayoutManager(new LinearLayoutManager(this));
            // Only the exact title 购房流程 turns on step mode in the adapter.
            if ("购房流程".equals(title)){
                adapter.setStep(true);
            }
            recycler_image.setAdapter(adapter);
        }else {
            lay_agent1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Requests data for the current title. OkHttp calls back off the main thread, so each view
     * change is posted with runOnUiThread.
     */
    private void initNetData() {
        String url = "http://api.example/api/NewHouse/GetNewHouseList?title="+title;
        HttpUtils.doGet(url, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(BaseAgentActivity.this, "网络连接失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as text. If parseJson returns null, the callback ends
                // without showing the user anything.
                String result = response.body().string();
                final HouseAgentBean houseAgentBean = GsonUtils.parseJson(result, HouseAgentBean.class);
                if (houseAgentBean != null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only code 100 is handled as data; any other code shows the server's
                            // message as a toast.
                            if (houseAgentBean.getCode() == 100) {
                                HouseAgentBean.DataDTO data = houseAgentBean.getData();
                                if (data != null) {
                                    // Cleared only when data is present, so a reply with null data
                                    // leaves the list unchanged.
                                    infoList.clear();

                                    List<HouseAgentBean.DataDTO.NewHouseLunBoImgDTO> newHouseLunBoImg = data.getNewHouseLunBoImg();
                                    List<HouseAgentBean.DataDTO.NewHouseInfoDTO> newHouseInfo = data.getNewHouseInfo();
                                    // A missing or empty info list changes neither the list nor
                                    // the background.
                                    if (newHouseInfo!=null&&newHouseInfo.size()>0){
                                        infoList.addAll(newHouseInfo);
                                        if (adapter!=null){
                                            adapter.notifyDataSetChanged();
                                        }else {
                                            // Image mode: the first entry's picture is the page background
                                            String iv_bg_url = newHouseInfo.get(0).getImg();
                                            Glide.with(BaseAgentActivity.this).load(iv_bg_url).into(iv_bg);
                                        }
                                    }

                                    // Handled separately from the info list, so the carousel can
                                    // appear even when there are no info entries.
                                    if (newHouseLunBoImg != null) {
                                        initBanner(newHouseLunBoImg);
                                    }
                                }
                            }else {
                                ToastUtils.showShort(BaseAgentActivity.this, houseAgentBean.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Copies each getLunboImg URL into bannerList with an empty title beside it; three images give
     * three URLs and three empty strings. It then configures and starts the banner that belongs to
     * the active layout.
     */
    private void initBanner(List<HouseAgentBean.DataDTO.NewHouseLunBoImgDTO> newHouseLunBoImg) {
        bannerList.clear();
        bannerTitleList.clear();
        for (int i = 0; i < newHouseLunBoImg.size(); i++) {
            bannerList.add(newHouseLunBoImg.get(i).getLunboImg());
            bannerTitleList.add("");
        }

        if ("List".equals(type)){
            // Only the list-mode banner calls isAutoPlay(true); its click listener does nothing.
            banner_list.setImages(bannerList).setBannerTitles(bannerTitleList).setDelayTime(3000).isAutoPlay(true).setBannerStyle(3).setImageLoader(new GlideImageLoader()).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                }
            }).start();
        }else {
            banner.setImages(bannerList).setBannerTitles(bannerTitleList).setDelayTime(3000).setBannerStyle(3).setImageLoader(new GlideImageLoader()).setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                }
            }).start();
        }

    }

    private void initView() {
        // A missing extra becomes an empty string, so the later equals checks and the URL never
        // see null.
        title = getIntent().getStringExtra("Title")==null?"":getIntent().getStringExtra("Title");
        type = getIntent().getStringExtra("Type")==null?"":getIntent().getStringExtra("Type");

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // An empty title or "0" shows the fixed default heading; any other title is shown as is.
        if ("".equals(title)||"0".equals(title)){
            tv_info_title.setText("新房代理");
        }else {
            tv_info_title.setText(title);
        }
    }
}
