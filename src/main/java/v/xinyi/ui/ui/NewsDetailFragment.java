/*
 * Shows one news article: title, source, date, cover image and an HTML body with inline images,
 * plus like and dislike counts, a comment list and a list of related news. initView reads the
 * article id from the hosting activity's intent and starts two GET requests, one for the detail
 * and one for the comments. The detail response then starts the related-news request for the
 * article's category. Each OkHttp callback passes its body to an init method, which checks that
 * the activity still exists and then parses JSON and updates views inside runOnUiThread. onClick
 * handles like, dislike, collect, posting a comment, loading all comments and sharing, and each
 * action that changes server state first checks DataUtils.TOKEN_ACCESSKEY against "0" and opens
 * the login screen in that case.
 */
package v.xinyi.ui.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.ShareDialog;
import v.xinyi.ui.bean.CommentBean;
import v.xinyi.ui.bean.NewsBean;
import v.xinyi.ui.home.adapter.HomeHouseAdapter;
import v.xinyi.ui.home.bean.HomeHouseBean;
import v.xinyi.ui.util.HouseNewsAdapter;
import v.xinyi.ui.util.NewsdetailCommentItemAdapter;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.LogUtils;
import v.xinyi.ui.utils.ShareUtils;
import v.xinyi.ui.utils.WeiboDialogUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * The fragment is its own click listener: every clickable view registers this in initView, and
 * onClick dispatches by view id.
 */
public class NewsDetailFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Loading dialog created in initView; it is closed by the detail request's failure callback or
     * by initdata, so it covers only the detail load.
     */
    private Dialog mWeiboDialog;
    private ImageView iv_back;
    private ImageView iv_main_pic;
    private RadioButton rb_praise;
    private RadioButton rb_trample;
    private RecyclerView recycleview_news_like;
    private RecyclerView recycleview_comment;
    private RecyclerView recycleview_news;
    private TextView tv_more, tv_no_comment;
    private RelativeLayout ll_comment_more;
    private TextView news_title;
    private TextView tv_source;
    private TextView tv_add_time;
    private TextView tv_praise_num, tv_trample_num;
    private HouseNewsAdapter houseNewsAdapter;
    /**
     * Related-news rows; the same list object is handed to HouseNewsAdapter, so items added here
     * appear after notifyDataSetChanged.
     */
    private List<NewsBean> houseNews = new ArrayList<>();
    /**
     * Comment rows shared with the comment adapter; cleared and refilled on every comment reload.
     */
    private List<CommentBean> CommentBeanNews = new ArrayList<>();
    private UrlUtils url = new UrlUtils();
    /**
     * Base address that every request path in this class is appended to.
     */
    private String urlhead = "http://api.house.example/api/";
    /**
     * Saved from the detail response for share(): the title, the body HTML and the relative image
     * path.
     */
    private String share_news_title, share_news_content, share_news_pic;
    private DataUtils dataUtils = new DataUtils();
    private NewsdetailCommentItemAdapter newsdetailCommentItemAdapter;
    private HomeHouseAdapter homeHouseAdapter;
    /**
     * Rows of the horizontal recommended-house list, filled by initRecommenddata.
     */
    private List<HomeHouseBean> houseBeanList = new ArrayList<>();
    private TextView tv_main_content;
    /**
     * Counts from the detail response (ext_param3 and ext_param4); like and dislike display these
     * plus one but never write back to them.
     */
    private int praisenum = 0;
    private int tramplenum = 0;
    /**
     * Article id from the intent extras; used by the related-news, comment, like, dislike and
     * share requests.
     */
    private int newsid = 0;
    /**
     * Sent as the all query parameter of the comment request; 0 until the user taps more or posts
     * a comment, then 1, which also keeps the more bar hidden.
     */
    private int all = 0;
    private EditText ed_comment_content;
    private TextView tv_saysay;
    private Button send_comment;
    private ImageView iv_share;
    private CheckBox detail_collect_button;
    /**
     * Article id as a string from the detail response's id field; only the collect toggle uses it,
     * so collecting before the detail arrives sends an empty id.
     */
    private String sn = "";
    private LinearLayout sl_layout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_detail;
    }

    /**
     * Nothing to set up here; the back arrow iv_back is wired in initView instead.
     */
    @Override
    public void initToolBar() {

    }

    /**
     * Binds every view and registers clicks before any request starts, so the callbacks always
     * find their views set. The extras must hold an int id; getInt gives 0 when the key is absent.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(getActivity(), "数据加载中...");
        Bundle bundle = getActivity().getIntent().getExtras();
        recycleview_news_like = (RecyclerView) findViewById(R.id.recycleview_news_like);
        recycleview_news = (RecyclerView) findViewById(R.id.recycleview_news);
        rb_praise = (RadioButton) findViewById(R.id.rb_praise);
        rb_praise.setOnClickListener(this);
        rb_trample = (RadioButton) findViewById(R.id.rb_trample);
        tv_praise_num = (TextView) findViewById(R.id.tv_praise_num);
        tv_trample_num = (TextView) findViewById(R.id.tv_trample_num);
        rb_trample.setOnClickListener(this);
        recycleview_comment = (RecyclerView) findViewById(R.id.recycleview_comment);
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
        ll_comment_more = (RelativeLayout) findViewById(R.id.ll_comment_more);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        news_title = (TextView) findViewById(R.id.news_title);
        tv_source = (TextView) findViewById(R.id.tv_source);
        tv_add_time = (TextView) findViewById(R.id.tv_add_time);
        iv_main_pic = (ImageView) findViewById(R.id.iv_main_pic);
        tv_main_content = (TextView) findViewById(R.id.tv_main_content);
        tv_saysay = (TextView) findViewById(R.id.tv_saysay);
        send_comment = (Button) findViewById(R.id.send_comment);
        ed_comment_content = (EditText) findViewById(R.id.ed_comment_content);
        send_comment.setOnClickListener(this);
        iv_share = (ImageView) findViewById(R.id.iv_share);
        iv_share.setOnClickListener(this);
        detail_collect_button = (CheckBox) findViewById(R.id.detail_collect_button);
        detail_collect_button.setOnClickListener(this);
        sl_layout = (LinearLayout) findViewById(R.id.sl_layout);
        tv_no_comment = (TextView) findViewById(R.id.tv_no_comment);
        sl_layout.setOnClickListener(this);
        // The detail request starts before newsid is assigned; its chain reads newsid only in
        // getrecommenddata, after the detail response arrives.
        getdata(bundle.getInt("id"));
        newsid = bundle.getInt("id");
        // more is 0 and all is still 0 here, so the first load asks for the short comment list.
        getCommentdata(newsid, 0);
    }

    /**
     * GET for the article detail. On network failure only the loading dialog is closed and the
     * views keep their layout defaults; on any response the body string is read on the OkHttp
     * thread and passed to initdata.
     */
    private void getdata(int id) {
        HttpUtils.doGet(urlhead + "news/Detail?id=" + id, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                initdata(retjson);
            }
        });
    }

    /**
     * Closes the dialog even if the fragment has detached, then returns early when getActivity is
     * null because runOnUiThread needs the activity. Parsing and view updates run on the main
     * thread, since Android views may only be touched there.
     */
    private void initdata(final String retjson) {
        WeiboDialogUtils.closeDialog(mWeiboDialog);
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(retjson);
                    if (jsonObject != null) {
                        JSONObject jsonObject1 = jsonObject.optJSONObject("Data");
                        // A response without a Data object leaves the screen as laid out, with no
                        // related news and no vote state applied.
                        if (jsonObject1 == null) {
                            return;
                        }
                        // Related news is requested from here because this is where the article's
                        // category becomes known; that request runs in parallel with the rest of
                        // this method.
                        getrecommenddata(jsonObject1.optInt("category"));
                        // ext_param2 carries an earlier vote: 1 checks praise and 2 checks
                        // trample, and either value disables both buttons so no second vote can be
                        // sent. Any other value, including a missing key (optInt gives 0), leaves
                        // both buttons enabled.
                        int i = jsonObject1.optInt("ext_param2");
                        if (i == 1) {
                            rb_praise.setChecked(true);
                            rb_praise.setEnabled(false);
                            rb_trample.setEnabled(false);
                        } else if (i == 2) {
                            rb_trample.setChecked(true);
                            rb_praise.setEnabled(false);
                            rb_trample.setEnabled(false);
                        }
                        share_news_title = jsonObject1.optString("title");
                        share_news_content = jsonObject1.optString("details");
                        share_news_pic = jsonObject1.optString("pic_url");
                        news_title.setText("" + jsonObject1.optString("title"));
                        tv_source.setText("" + jsonObject1.optString("origin"));
                        // Only the part before the first space is shown, e.g. "day time" shows
                        // "day". A value with no space is shown whole, and an empty value splits
                        // into one empty piece, so s[0] always exists.
                        String str = jsonObject1.optString("add_time");
                        String[] s = str.split(" ");
                        tv_add_time.setText("" + s[0]);
                        // pic_url is relative, so the image host is prefixed; Picasso shows
                        // defaultpic if the load fails.
                        Picasso.with(getContext()).load("http://img.house.example/" + jsonObject1.optString("pic_url"))
                                .error(R.mipmap.defaultpic)
                                .into(iv_main_pic);
                        String details = jsonObject1.optString("details");
                        // URLImageParser returns placeholder drawables at once and fills them in
                        // as each inline image arrives, so setText does not wait for downloads.
                        URLImageParser p = new URLImageParser(tv_main_content);
                        tv_main_content.setText(Html.fromHtml(details, p, null));
                        praisenum = jsonObject1.optInt("ext_param3");
                        tramplenum = jsonObject1.optInt("ext_param4");
                        tv_praise_num.setText("赞 : " + praisenum);
                        tv_trample_num.setText("踩 : " + tramplenum);
                        // optBoolean gives false for a missing key, so the checkbox starts
                        // unchecked unless the server reports the article as collected.
                        if (Boolean.valueOf(jsonObject1.optBoolean("ext_param1"))) {
                            detail_collect_button.setChecked(true);
                        } else {
                            detail_collect_button.setChecked(false);
                        }
                        // Stored for collect; sn stays empty until this point.
                        sn = jsonObject1.optString("id");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * GET related news for the given category, passing the current article id as nid. Failures are
     * ignored, so the related list stays empty.
     */
    private void getrecommenddata(int cate) {
        HttpUtils.doGet(urlhead + "news/GetRecommendList?cate=" + cate + "&nid=" + newsid, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                initcommenddata(retjson);
            }
        });
    }

    /**
     * Installs a layout manager with scrolling disabled and a fresh adapter over houseNews before
     * parsing, so the list is bound even when the JSON holds no items.
     */
    private void initcommenddata(final String retjson) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //新闻
                    CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getActivity());
                    manager.setScrollEnabled(false);
                    recycleview_news.setLayoutManager(manager);
                    houseNewsAdapter = new HouseNewsAdapter(getActivity(), houseNews);
                    // Tapping a row opens another detail screen for that row's article id.
                    houseNewsAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<NewsBean>() {
                        @Override
                        public void onClick(int position, NewsBean item) {
                            JumpUtils.toNewsDetailActivity(getActivity(), item.id, "新闻详情");
                        }
                    });
                    recycleview_news.setAdapter(houseNewsAdapter);
                    JSONObject jsonObject = new JSONObject(retjson);
                    if (jsonObject != null) {
                        // Items are read only when Code is 100 and Data is present; otherwise the
                        // adapter is still notified and shows whatever houseNews already holds.
                        if (jsonObject.optInt("Code") == 100) {
                            JSONObject rs = jsonObject.optJSONObject("Data");
                            if (rs != null) {
                                JSONArray array = rs.optJSONArray("List");
                                if (array != null && !array.equals("[]")) {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.optJSONObject(i);
                                        int id = object.optInt("id");
                                        String title = object.optString("title");
                                        String picUrl = object.optString("pic_url");
                                        String addTime = object.optString("add_time");
                                        List<String> labelLists = new ArrayList<>();
                                        // ext_param1 is an array of label objects. Each label_name
                                        // becomes one tag string, and a missing array gives an
                                        // item with no tags.
                                        JSONArray Array = object.optJSONArray("ext_param1");
                                        if (Array != null) {
                                            for (int n = 0; n < Array.length(); n++) {
                                                JSONObject jsonObjectArray = Array.optJSONObject(n);
                                                labelLists.add(jsonObjectArray.optString("label_name"));
                                            }
                                        }
                                        // The relative pic_url gets the image host prefix here, so
                                        // the adapter receives a full address.
                                        houseNews.add(new NewsBean(id, title, "http://img.house.example/" + picUrl, addTime, labelLists));
                                    }
                                }
                            }
                        }
                    }
                    houseNewsAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * GET comments, with more and the all field in the query. It is called at start, after tapping
     * more and after a successful post; failures leave the current list as it is.
     */
    private void getCommentdata(int newsId, int more) {
        HttpUtils.doGet(urlhead + "news/GetCommentList?newsId=" + newsId + "&more=" + more + "&all=" + all, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                initCommentdata(retjson);
            }
        });
    }

    /**
     * Clears the shared list and builds a new adapter on each call, so a reload replaces the old
     * comments instead of appending to them.
     */
    private void initCommentdata(final String retjson) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    //评论
                    CommentBeanNews.clear();
                    CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getActivity());
                    manager.setScrollEnabled(false);
                    recycleview_comment.setLayoutManager(manager);
                    newsdetailCommentItemAdapter = new NewsdetailCommentItemAdapter(getActivity(), getActivity(), CommentBeanNews);
                    JSONObject jsonObject = new JSONObject(retjson);
                    if (jsonObject.optInt("Code") == 100) {
                        JSONObject rs = jsonObject.optJSONObject("Data");
                        // The header shows the server's total Count, which can exceed the number
                        // of items in List.
                        tv_saysay.setText("我来说说(" + rs.optInt("Count") + ")");
                        if (rs.optInt("Count") == 0) {
                            tv_no_comment.setVisibility(View.VISIBLE);
                        } else {
                            tv_no_comment.setVisibility(View.GONE);
                        }
                        // The more bar appears only when there are more than three comments and
                        // the full list has not been requested. Count 5 with all 0 shows it; Count
                        // 5 with all 1, or Count 3, hides it.
                        if (rs.optInt("Count") <= 3) {
                            ll_comment_more.setVisibility(View.GONE);
                        } else {
                            if (all != 1) {
                                ll_comment_more.setVisibility(View.VISIBLE);
                            } else {
                                ll_comment_more.setVisibility(View.GONE);
                            }
                        }
                        JSONArray array = rs.optJSONArray("List");
                        if (array != null && !array.equals("[]")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.optJSONObject(i);
                                int i1 = object.optInt("id");
                                String add_time = object.optString("add_time");
                                String head_portrait = object.optString("head_portrait");
                                String content = object.optString("content");
                                int like = object.optInt("like");
                                int reply = object.optInt("reply");
                                boolean ext_param1 = object.optBoolean("ext_param1");
                                // Each CommentBean carries the article id and a trailing 1;
                                // ext_param1 is passed as read, and it is false when absent.
                                CommentBeanNews.add(new CommentBean(newsid, i1, add_time, head_portrait, content, like, reply, ext_param1, 1));
                            }
                        }
                    }
                    // Unlike the related lists, the adapter is set after parsing, so a non-100
                    // response still binds the list, now empty.
                    recycleview_comment.setAdapter(newsdetailCommentItemAdapter);
                    newsdetailCommentItemAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * GET recommended second-hand houses for the horizontal list; it takes no query parameters,
     * and failures are ignored.
     */
    private void getRecommenddata() {
        HttpUtils.doGet(urlhead + "HandHouse/GetRecommendList", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                initRecommenddata(retjson);
            }
        });
    }

    /**
     * Binds a horizontal LinearLayoutManager and an adapter over houseBeanList, then appends the
     * parsed houses and notifies the adapter.
     */
    private void initRecommenddata(final String retjson) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    homeHouseAdapter = new HomeHouseAdapter(getActivity(), houseBeanList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recycleview_news_like.setLayoutManager(linearLayoutManager);
                    // A tap opens the second-hand house detail for the item's id.
                    homeHouseAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<HomeHouseBean>() {
                        @Override
                        public void onClick(int position, HomeHouseBean item) {
                            JumpUtils.toSecondHandDetailActivity(getActivity(), item.id, "新闻详情");
                        }
                    });
                    recycleview_news_like.setAdapter(homeHouseAdapter);
                    JSONObject jsonObject = new JSONObject(retjson);
                    if (jsonObject.optInt("Code") == 100) {
                        JSONObject rs = jsonObject.optJSONObject("Data");
                        JSONArray array = rs.optJSONArray("List");
                        if (array != null && !array.equals("[]")) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.optJSONObject(i);
                                int id = object.optInt("id");
                                String name = object.optString("name");
                                String main_pic = object.optString("main_pic");
                                // optDouble gives NaN for a missing total_price, and that value is
                                // boxed as is; the 1 passed to HomeHouseBean is the same for every
                                // row.
                                Double total_price = object.optDouble("total_price");
                                int average_price = object.optInt("average_price");
                                String house_type = object.optString("house_type");
                                int orientation = object.optInt("orientation");
                                int housing_area = object.optInt("housing_area");
                                houseBeanList.add(new HomeHouseBean(id, 1, total_price, average_price, housing_area, orientation, name, house_type, main_pic));
                            }
                        }
                    }
                    homeHouseAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The input method manager is fetched up front because two branches hide the keyboard.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.iv_back:
                finishFragment();
                break;
            case R.id.rb_praise:   //赞
                // A tap has already checked the radio button before onClick runs, so a logged-out
                // tap unchecks it again before opening login.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    rb_praise.setChecked(false);
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    like(newsid);
                }
                break;
            case R.id.rb_trample:    //踩
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    rb_trample.setChecked(false);
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    dislike(newsid);
                }
                break;
            // Requests the whole list (all becomes 1) and hides the bar at once instead of waiting
            // for the response.
            case R.id.tv_more:
                all = 1;
                getCommentdata(newsid, 0);
                ll_comment_more.setVisibility(View.GONE);
                break;
            case R.id.send_comment:
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    // Empty input only shows a toast; text made only of spaces is not empty and is
                    // posted.
                    if (ed_comment_content.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "请输入要评论的内容！", Toast.LENGTH_SHORT).show();
                    } else {
                        // all is set before posting so that the reload after a successful post
                        // requests the full list.
                        all = 1;
                        commentnews(ed_comment_content.getText().toString());
                        // The keyboard is hidden and the field cleared right away, before the
                        // server answers, so the typed text is gone even if the post fails.
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        ed_comment_content.setText("");
                    }
                }
                break;
            case R.id.iv_share:
                shareDialog();
                break;
            case R.id.detail_collect_button:
                // The checkbox has already toggled from the tap; a logged-out tap forces it back
                // to unchecked.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    detail_collect_button.setChecked(false);
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    collect(sn);
                }
                break;
            case R.id.sl_layout:
                // Tapping the page area hides the soft keyboard.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
        }
    }

    /**
     * PUT toggle of the collected state. The checkbox's own checked state, already flipped by the
     * tap, is taken as the new state. On network failure, or a Code other than 100, the checkbox
     * is passed to revertChecked. On success a toast reports the result based on the current
     * checked state, and a body that is not JSON is only logged.
     */
    private void collect(String code) {
        HttpUtils.doPut(urlhead + "news/ToggleCollect?newsId=" + code, "", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("-----收藏-----", "" + e.toString());
                revertChecked(detail_collect_button);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjon = response.body().string();
                Log.i("-----收藏-----", "" + retjon);
                try {
                    JSONObject jsonObject = new JSONObject(retjon);
                    if (jsonObject.optInt("Code") == 100) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (detail_collect_button.isChecked()) {
                                    Toast.makeText(getActivity(), "收藏成功", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getActivity(), "取消收藏", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        revertChecked(detail_collect_button);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * PUT a like. On Code 100 the shown count becomes praisenum + 1 (e.g. 7 shows 8) and both vote
     * buttons are disabled; praisenum itself is not changed. Failures and other codes change
     * nothing, so the radio stays checked.
     */
    private void like(int id) {
        HttpUtils.doPut(urlhead + "news/Like?newsId=" + id, "", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(retjson);
                    if (jsonObject.optInt("Code") == 100) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_praise_num.setText("赞 : " + (praisenum + 1));
                                Toast.makeText(getActivity(), "赞一个", Toast.LENGTH_SHORT).show();
                                rb_praise.setEnabled(false);
                                rb_trample.setEnabled(false);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Same as like, but for the trample count: on Code 100, tramplenum + 1 is shown and both
     * buttons are disabled.
     */
    private void dislike(int id) {
        HttpUtils.doPut(urlhead + "news/DisLike?newsId=" + id, "", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(retjson);
                    if (jsonObject.optInt("Code") == 100) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tv_trample_num.setText("踩 : " + (tramplenum + 1));
                                Toast.makeText(getActivity(), "踩一个", Toast.LENGTH_SHORT).show();
                                rb_trample.setEnabled(false);
                                rb_praise.setEnabled(false);
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //Http发布评论
    private void commentnews(String content) {
        // The body is built by hand. JSONObject.quote wraps the text in quotes and escapes quotes,
        // backslashes and control characters, so text containing a quote character stays valid;
        // the keys nId and content are left unquoted.
        String mJsonStr = "{ nId:" + newsid + ",content:" + JSONObject.quote(content) + "}";
        // POST to AddComment; a network failure is ignored.
        HttpUtils.doPostdata(urlhead + "news/AddComment", mJsonStr, new okhttp3.Callback() {

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                try {
                    final JSONObject jsonObject = new JSONObject(retjson);
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // On Code 100 the comment list is reloaded, with all already set to 1
                            // by onClick; otherwise the server's Message is shown as a toast.
                            if (jsonObject.optInt("Code") == 100) {
                                Toast.makeText(mActivity, "评论发布成功", Toast.LENGTH_SHORT).show();
                                getCommentdata(newsid, 0);
                            } else {
                                Toast.makeText(mActivity, jsonObject.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }

        });
    }

    private void shareDialog() {
        // Anonymous ShareDialog whose four buttons each call share with the matching Umeng
        // platform constant.
        new ShareDialog(getActivity(), false) {

            @Override
            public void weixin() {
                share(SHARE_MEDIA.WEIXIN);
            }

            @Override
            public void Friends() {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
            }

            @Override
            public void microblog() {
                share(SHARE_MEDIA.SINA);
            }

            @Override
            public void qq() {
                share(SHARE_MEDIA.QQ);
            }
        }.show();
    }

    /**
     * Builds the share from the title saved by initdata, a thumbnail address (image host plus the
     * saved pic path) and an applet path carrying newsid; e.g. id 42 ends in code=42. Before the
     * detail has loaded, the title is null and the thumbnail address ends in "null".
     */
    private void share(SHARE_MEDIA shareform) {
        String thumb = "http://img.house.example/" + share_news_pic;
        String url = "/pages/NewDetail/NewDetail?code=" + newsid;
        ShareUtils.shareWeChatApplet(getActivity(), share_news_title, url, thumb);
    }

    //富文本显示
    Html.ImageGetter imgGetter = new Html.ImageGetter() {
        // Synchronous getter: it opens the URL stream and decodes it on the calling thread,
        // blocking that thread for the download. Any exception, including a malformed source, is
        // logged and gives null. Bounds are set to the intrinsic size, so the image is laid out at
        // its natural size.
        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            URL url;
            Log.i("RG", "source---?>>>" + source);
            try {
                url = new URL(source);
                Log.i("RG", "url---?>>>" + url);
                drawable = Drawable.createFromStream(url.openStream(), ""); // 获取网路图片
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            drawable.setBounds(0, 0,
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            Log.i("RG", "url---?>>>" + url);
            return drawable;
        }
    };

    /**
     * Asynchronous getter for the article body. getDrawable returns an empty URLDrawable straight
     * away and starts a Universal Image Loader request. When the bitmap arrives it is stored in
     * that same drawable, its bounds are set to the bitmap size, and the text is set again so the
     * TextView measures the span with the new size. ImageLoader has to be initialised before use.
     */
    public class URLImageParser implements Html.ImageGetter {
        TextView mTextView;

        public URLImageParser(TextView textView) {
            this.mTextView = textView;
        }

        @Override
        public Drawable getDrawable(String source) {
            LogUtils.i("图片地址source:" + source);
            // Declared final so the listener can fill the same instance that Html has already
            // placed in the text.
            final URLDrawable urlDrawable = new URLDrawable();
            ImageLoader.getInstance().loadImage(source, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    urlDrawable.bitmap = loadedImage;
                    urlDrawable.setBounds(0, 0, loadedImage.getWidth(), loadedImage.getHeight());
                    mTextView.invalidate();
                    // Re-setting the same text makes the image spans be laid out again with the
                    // new bounds; invalidate alone would keep the zero-size placeholder layout.
                    mTextView.setText(mTextView.getText());
                }
            });
            return urlDrawable;
        }
    }

    /**
     * Placeholder that draws nothing until bitmap is set, then draws it at the canvas origin with
     * the drawable's paint. Its size comes only from setBounds in the loader callback, so it takes
     * no space before the image loads.
     */
    public class URLDrawable extends BitmapDrawable {
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }
}
