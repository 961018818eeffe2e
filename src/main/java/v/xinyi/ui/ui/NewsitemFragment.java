/*
 * Shows one tab of the news list. newInstance stores the tab position in the arguments, and
 * initView binds an empty adapter. lazyLoad GETs news/cover and passes the body to initlistdata.
 * initlistdata uses the position to pick HouseNewsList, SinyiNews or HouseBaike from the response
 * and rebuilds the adapter with a fresh list of NewsBean rows. Tapping a row opens the news detail
 * screen for that row's id.
 */
package v.xinyi.ui.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.JsonUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.NewsBean;
import v.xinyi.ui.util.HouseNewsAdapter;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

public class NewsitemFragment extends BaseFragment {

    private RecyclerView recycleview;
    /**
     * Replaced with a new list on each response, so every adapter owns its own list.
     */
    private List<NewsBean> houseNews = new ArrayList<>();
    private HouseNewsAdapter houseNewsAdapter;
    private UrlUtils url = new UrlUtils();
    private String urlhead = "http://api.realty.example/api/";
    JsonUtils jsonutil = new JsonUtils();

    /**
     * The position picks the response section in initlistdata: 0 is HouseNewsList, 1 is SinyiNews
     * and 2 is HouseBaike. Any other value throws ArrayIndexOutOfBoundsException once data
     * arrives. Creating the fragment here matters because initlistdata reads this argument back.
     */
    public static NewsitemFragment newInstance(int position) {
        Bundle arguments = new Bundle();
        arguments.putInt("position", position);
        NewsitemFragment fragment = new NewsitemFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
    /**
     * Fetches the same news/cover payload that the home banner uses. A failed request is ignored,
     * so the list stays empty.
     */
    @Override
    protected void lazyLoad() {
        super.lazyLoad();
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

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_list;
    }

    /**
     * Binds an empty adapter over houseNews right away, so the list has an adapter before any data
     * arrives. A tapped row opens the news detail screen with its id.
     */
    @Override
    protected void initView(Bundle view) {
        recycleview = findViewById(R.id.rl_view);
        CustomLinearLayoutManager layoutManager ;
        layoutManager = new CustomLinearLayoutManager(getContext());
        layoutManager.setScrollEnabled(false);
        recycleview.setLayoutManager(layoutManager);
        houseNewsAdapter = new HouseNewsAdapter(getActivity(),  houseNews);
        houseNewsAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<NewsBean>() {
            @Override
            public void onClick(int position, NewsBean bean) {
                JumpUtils.toNewsDetailActivity(getActivity(),bean.id,"新闻列表");
            }
        });
        recycleview.setAdapter(houseNewsAdapter);
        houseNewsAdapter.notifyDataSetChanged();
    }

    private void initlistdata(String retjson) {
        final String[] newname = {"HouseNewsList","SinyiNews","HouseBaike"};
        final JSONObject jsondata = jsonutil.getJsonData(retjson);
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each response starts from a new list and a new adapter, so a reload replaces the
                // rows instead of adding to the previous ones.
                houseNews = new ArrayList<>();
                CustomLinearLayoutManager layoutManager ;
                layoutManager = new CustomLinearLayoutManager(getContext());
                layoutManager.setScrollEnabled(false);
                recycleview.setLayoutManager(layoutManager);
                houseNewsAdapter = new HouseNewsAdapter(getActivity(), houseNews);
                houseNewsAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<NewsBean>() {
                    @Override
                    public void onClick(int position, NewsBean bean) {
                        JumpUtils.toNewsDetailActivity(getActivity(),bean.id,"新闻列表");
                    }
                });
                recycleview.setAdapter(houseNewsAdapter);
                // When the parse result is null, the new empty adapter is still attached, which
                // clears the rows on screen.
                if (jsondata != null) {
                    int position = getArguments().getInt("position");
                    JSONObject ListItem = jsondata.optJSONObject(newname[position]);
                    JSONArray list = ListItem == null ? null : ListItem.optJSONArray("List");
                    if (list != null) {
                        if (!list.equals("[]")) {
                            for (int i = 0; i < list.length(); i++) {
                                JSONObject jsonlist = list.optJSONObject(i);
                                int id = jsonlist.optInt("id");
                                String title = jsonlist.optString("title");
                                String pic_url = jsonlist.optString("pic_url");
                                String add_time = jsonlist.optString("add_time");
                                List<String> label_name = new ArrayList<>();
                                // ext_param1 holds an array of objects, and each one's label_name
                                // becomes a tag on the row. A row without the array gets an empty
                                // tag list.
                                JSONArray label_names = jsonlist.optJSONArray("ext_param1");
                                if (label_names != null) {
                                    for (int j = 0; j < label_names.length(); j++) {
                                        String name = label_names.optJSONObject(j).optString("label_name");
                                        label_name.add(name);
                                    }
                                }
                                // pic_url is appended to the image host prefix to form the full
                                // image address.
                                houseNews.add(new NewsBean(id, title, "http://img.realty.example/" + pic_url, add_time, label_name));
                            }
                        }
                    }
                    houseNewsAdapter.notifyDataSetChanged();
                }
            }
        });
    }
    @Override
    protected boolean needToolBar() {
        return false;
    }
}
