/*
 * Market-view screen that lists entries for a chosen year under a banner of images. start passes a
 * title extra and logs the visit. onCreate binds the views, reads the title, sets the year to the
 * current one, fills the picker range and attaches the adapter over dataList. It then requests the
 * banner images by title and the list rows by year. Choosing a year in the bottom wheel updates
 * year and dateIndex and requests the rows again. Both requests hand their results to the UI
 * thread before touching views.
 */
package v.xinyi.ui.home.ui.new_house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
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
import v.xinyi.ui.home.adapter.AgentAnnexListAdapter;
import v.xinyi.ui.home.bean.AgentAnnexBean;
import v.xinyi.ui.home.bean.HouseAgentBean;
import v.xinyi.ui.util.UtilPick;
import v.xinyi.ui.utils.AppInfoUtils;
import v.xinyi.ui.utils.DevUtils;
import v.xinyi.ui.utils.GsonUtils;
import v.xinyi.ui.utils.toLocalConstantUtils;

public class AgentAnnexListActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.recycler_annex)
    RecyclerView recycler_annex;
    @BindView(R.id.tv_info_title)
    TextView tv_info_title;
    @BindView(R.id.tv_year)
    TextView tv_year;
    @BindView(R.id.card_year)
    CardView card_year;
    /**
     * Holds 0 only until initDate sets it, and initDate runs before initNetData, so the request
     * never sends 0.
     */
    private int year = 0;
    private ArrayList<Integer> dateList = new ArrayList<>();
    /**
     * The adapter holds this same list, which is emptied and refilled in place rather than
     * replaced.
     */
    private ArrayList<AgentAnnexBean.DataDTO> dataList = new ArrayList<>();
    private AgentAnnexListAdapter adapter;
    private List<String> bannerList = new ArrayList<>();
    private List<String> bannerTitleList = new ArrayList<>();

    /**
     * Position of year inside dateList, used as the wheel's starting position. For example, 1980
     * gives index 10.
     */
    private int dateIndex = 0;
    private String title = "";

    /**
     * This screen gives BaseActivity no fragment.
     */
    @Override
    protected Fragment getFragment() {
        return null;
    }

    /**
     * Puts the title in the Title extra and starts the screen, then logs the visit with the title,
     * device id and current city.
     */
    public static void start(Activity activity, String title) {
        Intent intent = new Intent(activity, AgentAnnexListActivity.class);
        intent.putExtra("Title", title);
        activity.startActivity(intent);
        // 添加用户日志
        AppInfoUtils.GetAddUserLog(title, DevUtils.getUUID02(), toLocalConstantUtils.mCity, "新房代理");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agent_annex_list_layout);
        ButterKnife.bind(this);
        // The order matters. initView reads the title that initBanner sends, initDate sets the
        // year that initNetData sends, and initAdapter sets adapter before either reply can call
        // notifyDataSetChanged.
        initView();
        initDate();
        initAdapter();
        initBanner();
        initNetData();
    }

    /**
     * A reply with Code 100 replaces the whole list. Any other code shows the server message, a
     * failure shows a toast, and unparsable bodies change nothing. It is called again whenever the
     * year changes.
     */
    private void initNetData() {
        // The chosen year is appended as the query value, for example year=1980.
        HttpUtils.doGet("http://api.realty.example/api/NewHouse/GetNewHouseMarket?year=" + year,
                new okhttp3.Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        AgentAnnexBean agentAnnexBean = GsonUtils.parseJson(body,
                                AgentAnnexBean.class);
                        // A body that parses to null is dropped without any message.
                        if (agentAnnexBean != null) {
                            AgentAnnexListActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (agentAnnexBean.getCode() == 100) {
                                        dataList.clear();
                                        List<AgentAnnexBean.DataDTO> data = agentAnnexBean.getData();
                                        // A success reply with null Data leaves the list empty,
                                        // because it was already cleared.
                                        if (data != null) {
                                            dataList.addAll(data);
                                        }
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        Toast.makeText(AgentAnnexListActivity.this,
                                                agentAnnexBean.getMessage(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort(AgentAnnexListActivity.this, "网络连接失败，请稍后重试");
                            }
                        });
                    }
                });
    }

    private void initBanner() {
        // Sends the title read from the intent in initView.
        HttpUtils.doGet("http://api.realty.example/api/NewHouse/GetNewHouseList?title=" + title,
                new okhttp3.Callback() {
                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String body = response.body().string();
                        HouseAgentBean houseAgentBean = GsonUtils.parseJson(body,
                                HouseAgentBean.class);
                        if (houseAgentBean != null) {
                            AgentAnnexListActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (houseAgentBean.getCode() == 100) {
                                        HouseAgentBean.DataDTO data = houseAgentBean.getData();
                                        if (data != null) {
                                            List<HouseAgentBean.DataDTO.NewHouseLunBoImgDTO> newHouseLunBoImg = data.getNewHouseLunBoImg();
                                            if (newHouseLunBoImg != null) {
                                                initBanner(newHouseLunBoImg);
                                            }
                                        }
                                    } else {
                                        ToastUtils.showShort(AgentAnnexListActivity.this, houseAgentBean.getMessage());
                                    }
                                }
                            });
                        }
                    }

                    // A failure is ignored. The banner stays empty and no toast is shown.
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }
                });
    }

    /**
     * Rebuilds both banner lists from the reply. Each image gets an empty title so the two lists
     * stay the same length; for example, three images give three URLs and three blank titles. The
     * banner then autoplays, with 3000 ms between slides.
     */
    private void initBanner(List<HouseAgentBean.DataDTO.NewHouseLunBoImgDTO> list) {
        bannerList.clear();
        bannerTitleList.clear();
        for (int i = 0; i < list.size(); i++) {
            bannerList.add(list.get(i).getLunboImg());
            bannerTitleList.add("");
        }
        // Glide加载
        banner.setImages(bannerList)
                .setBannerTitles(bannerTitleList)
                .setDelayTime(3000)
                .isAutoPlay(true)
                .setBannerStyle(3)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    // Tapping a banner image does nothing.
                    @Override
                    public void OnBannerClick(int position) {
                    }
                }).start();
    }

    private void initAdapter() {
        adapter = new AgentAnnexListAdapter(this, dataList);
        recycler_annex.setLayoutManager(new LinearLayoutManager(this));
        recycler_annex.setAdapter(adapter);
    }

    private void initDate() {
        // Taken from the device calendar, so the first request asks for the current year.
        year = Calendar.getInstance().get(Calendar.YEAR);
        dateList.clear();
        // Fills ninety years, 1970 through 2059, in ascending order so that index i holds 1970 +
        // i.
        for (int i = 0; i < 90; i++) {
            dateList.add((i + 1970));
        }
        // Gives -1 if the current year falls outside the filled range.
        dateIndex = dateList.indexOf(year);
        tv_year.setText(year + "");
    }

    private void initView() {
        // Read here, before initBanner runs, because the banner request uses it.
        title = getIntent().getStringExtra("Title");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The heading is fixed and does not depend on the Title extra.
        tv_info_title.setText("市场观察");
    }

    @OnClick({R.id.card_year})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.card_year:  // 选择年份
                // The wheel opens at dateIndex, and the picked position maps back through
                // dateList. For example, position 10 sets year to 1980.
                UtilPick.alertBottomWheelOption(this, dateIndex,
                        dateList, new UtilPick.OnWheelViewClick() {
                            @Override
                            public void onClick(View view, int postion) {
                                // Stored so the next time the wheel opens it starts at the chosen
                                // year.
                                dateIndex = postion;
                                year = dateList.get(postion);
                                tv_year.setText(year + "");
                                // The old rows stay on screen until a successful reply replaces
                                // them.
                                initNetData();
                            }
                        });
                break;
        }
    }
}
