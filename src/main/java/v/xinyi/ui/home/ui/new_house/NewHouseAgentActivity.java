/*
 * Shows the new-house agency home: a carousel plus a three-column grid of nine fixed entries, each
 * pairing a title from titles with an icon URL from the server. onCreate binds views, sets the
 * back button and heading, builds the grid adapter over dataList, then requests data with title=0.
 * The response is handled on the UI thread. It passes the carousel images to initBanner and the
 * icon fields to initIconView, which rebuilds dataList. initAdapter must run before the request
 * because initIconView calls notifyDataSetChanged on adapter.
 */
package v.xinyi.ui.home.ui.new_house;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import v.xinyi.ui.home.adapter.NewHouseAgentAdapter;
import v.xinyi.ui.home.bean.HouseAgentBean;
import v.xinyi.ui.home.bean.HouseAgentIconBean;
import v.xinyi.ui.utils.GsonUtils;

public class NewHouseAgentActivity extends BaseActivity {

    @BindView(R.id.recycler_agent)RecyclerView recycler_agent;
    @BindView(R.id.banner)Banner banner;
    @BindView(R.id.iv_back)ImageView iv_back;
    @BindView(R.id.tv_info_title)TextView tv_info_title;

    private NewHouseAgentAdapter adapter;

    private List<String> iconList = new ArrayList<>();
    private List<String> bannerList = new ArrayList<>();
    private List<String> bannerTitleList = new ArrayList<>();
    /**
     * Rows for the grid: passed to the adapter at construction and rebuilt by initIconView on each
     * response with data.
     */
    private List<HouseAgentIconBean> dataList = new ArrayList<>();
    /**
     * Nine titles whose order must match the icon getters in initIconView, because entries are
     * paired by index.
     */
    private String[] titles = new String[]{"关于我们", "执行项目", "市场观察", "团队实力", "新房小知识",
            "购房流程", "开发商满意度", "招贤纳士", "联系我们"};

    @Override
    protected Fragment getFragment() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_house_agent_layout);

        ButterKnife.bind(this);

        initView();

        initAdapter();

        initNetData();
    }

    private void initNetData() {
        // Fixed title 0, the same value for which BaseAgentActivity shows its default heading.
        String url = "http://api.example/api/NewHouse/GetNewHouseList?title=0";
        HttpUtils.doGet(url, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort(NewHouseAgentActivity.this, "网络请求失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body as text. If parsing returns null, nothing is shown.
                String result = response.body().string();
                final HouseAgentBean houseAgentBean = GsonUtils.parseJson(result, HouseAgentBean.class);
                if (houseAgentBean != null){
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only code 100 is handled as data; any other code shows the server's
                            // message.
                            if (houseAgentBean.getCode() == 100) {
                                HouseAgentBean.DataDTO data = houseAgentBean.getData();
                                if (data != null) {
                                    List<HouseAgentBean.DataDTO.NewHouseLunBoImgDTO> newHouseLunBoImg = data.getNewHouseLunBoImg();
                                    if (newHouseLunBoImg != null) {
                                        initBanner(newHouseLunBoImg);
                                    }

                                    // Runs whenever data is present, even when the carousel list
                                    // is null.
                                    initIconView(data);

                                }
                            }else {
                                ToastUtils.showShort(NewHouseAgentActivity.this, houseAgentBean.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Pairs iconList.get(i) with titles[i]; for example, index 0 pairs getGywm() with the first
     * title. The loop runs titles.length times and reads iconList at the same index, so both must
     * keep nine entries. A null icon URL is stored as is.
     */
    private void initIconView(HouseAgentBean.DataDTO data) {
        iconList.clear();
        dataList.clear();

        // Icon order matches the order of titles
        iconList.add(data.getGywm());
        iconList.add(data.getZxxm());
        iconList.add(data.getScgc());
        iconList.add(data.getTdsl());
        iconList.add(data.getXfzs());
        iconList.add(data.getGflc());
        iconList.add(data.getMyd());
        iconList.add(data.getZxns());
        iconList.add(data.getLxwm());

        for (int i = 0; i < titles.length; i++) {
            HouseAgentIconBean agentIconBean = new HouseAgentIconBean();
            agentIconBean.setImg(iconList.get(i));
            agentIconBean.setTitle(titles[i]);
            dataList.add(agentIconBean);
        }
        // adapter is non-null here only because initAdapter runs in onCreate before the request is
        // sent.
        adapter.notifyDataSetChanged();
    }

    private void initAdapter() {
        adapter = new NewHouseAgentAdapter(this, dataList);
        // Three columns, so the nine entries form three rows.
        recycler_agent.setLayoutManager(new GridLayoutManager(this, 3));
        recycler_agent.setAdapter(adapter);
    }

    /**
     * One empty title per image keeps bannerTitleList the same length as bannerList; the click
     * listener does nothing.
     */
    private void initBanner(List<HouseAgentBean.DataDTO.NewHouseLunBoImgDTO> newHouseLunBoImg) {
        bannerList.clear();
        bannerTitleList.clear();
        for (int i = 0; i < newHouseLunBoImg.size(); i++) {
            bannerList.add(newHouseLunBoImg.get(i).getLunboImg());
            bannerTitleList.add("");
        }

        banner.setImages(bannerList).setBannerTitles(bannerTitleList).setDelayTime(3000).isAutoPlay(true).setBannerStyle(3).setImageLoader(new GlideImageLoader()).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
            }
        }).start();
    }

    private void initView() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The heading here is fixed and does not depend on any intent extra.
        tv_info_title.setText("新房代理");
    }
}
