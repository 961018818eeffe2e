/*
 * Shows one agent's detail screen. It reads an id from the host activity's intent, fetches the
 * detail JSON, and fills in the name, job, credential, ratings, tags, intro, photo and customer
 * comments. When the detail answers with Code 100, the agent id it returns is used to request the
 * house lists twice: type 1 feeds the first tab and type 2 the second. Each HTTP callback passes
 * its body to a method that returns if the fragment has no activity, and otherwise does all
 * parsing and view work inside runOnUiThread. The detail response fills phone, im_uuid,
 * broker_name, borker_pic, agent_id, QualityCodeFile and City_id, which the click handlers read
 * later, so a tap before it arrives sees their defaults.
 */
package v.xinyi.ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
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
import v.xinyi.ui.base.widget.ExpandableTextView;
import v.xinyi.ui.bean.AppraiseBean;
import v.xinyi.ui.bean.SecondhandBean;
import v.xinyi.ui.home.ui.ToBitmapActivity;
import v.xinyi.ui.joker.TypeTool;
import v.xinyi.ui.util.AppraiseAdapter;
import v.xinyi.ui.util.CallPhone;
import v.xinyi.ui.util.SecondHomeAdapter;
import v.xinyi.ui.utils.DateUtil;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * Also serves as the click listener for back, more, the comment toggle, phone, chat and the two
 * list tabs, all dispatched by view id in onClick.
 */
public class BrokerDetailFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_broker_name, job_bit, job_name, tv_join_time, tv_store_name, tv_education, tv_avg_stars, tv_info_title,
            tv_comment_num, tv_praise_rate, tv_major_plate_ids, tv_more, tv_secondhand, tv_renting, tv_tag1, tv_tag2, tv_tag3, tv_credential;
    private RecyclerView recycleview_second, recycleview_renting, recyclerView_appraise;
    private ImageView iv_back, iv_information, iv_zheng, iv_service_comment;
    private LinearLayout ll_secondhand, ll_renting, ll_phone, ll_broker_chat, ll_appraised, ll_person_detail, ll_tags, ll_comment, lay_service_comment;
    private RelativeLayout rl_zhang;
    private ExpandableTextView intro;
    private CircleImageView iv_broker_photo;
    private SecondHomeAdapter homeHouseAdapter, rentHouseAdapter;
    /**
     * Filled only from the detail response; until then they are null, and the phone and chat
     * handlers pass them on as they are.
     */
    private String broker_name, QualityCode, im_uuid, QualityCodeFile, borker_pic;
    private int City_id;
    /**
     * Both lists keep their identity for the fragment's life; each listings answer clears and
     * refills one of them in place and wraps both in new adapters.
     */
    private List<SecondhandBean> houseBeanList = new ArrayList<>();
    private List<SecondhandBean> rentingBeanList = new ArrayList<>();
    /**
     * Customer comments from the detail response, appended once per load and shown through
     * appraiseAdapter.
     */
    private List<AppraiseBean> appraiseBeanList = new ArrayList<>();
    private List<ImageView> barList = new ArrayList<>();
    private UrlUtils url = new UrlUtils();
    /**
     * Base address that every request in this class appends its path and query to.
     */
    private String urlhead = "http://api.example/api/";
    private View bottom_secondhand, bottom_renting;
    /**
     * Empty until the detail arrives, and at least "," afterwards, so the phone handler treats
     * both empty and a leading comma as no number.
     */
    private String phone = "";
    /**
     * Whether the comment list is expanded; false at start, so the first tap on the toggle shows
     * the list.
     */
    private boolean showBrokerNum = false;
    /**
     * agent_id comes from the detail response, not from the intent; house_seleted records which
     * tab was last tapped and is sent as the listing type.
     */
    private int agent_id, house_seleted = 1;
    private AppraiseAdapter appraiseAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_broker_detail;
    }

    @Override
    protected void initView(Bundle state) {
        iv_information = (ImageView) findViewById(R.id.iv_information);
        // The intent extras must carry the id under "id"; Bundle.getInt gives 0 when the key is
        // absent, and that 0 is then sent as the id.
        Bundle bundle = getActivity().getIntent().getExtras();
        int id = bundle.getInt("id");
        // The request starts before the views below are looked up. The response only touches views
        // inside initddata's runOnUiThread block, so every field it writes must be bound in this
        // method.
        getdata(id);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_info_title = (TextView) findViewById(R.id.tv_info_title);
        ll_appraised = (LinearLayout) findViewById(R.id.ll_appraised);
        ll_person_detail = (LinearLayout) findViewById(R.id.ll_person_detail);
        lay_service_comment = (LinearLayout) findViewById(R.id.lay_service_comment);
        tv_more = (TextView) findViewById(R.id.tv_more);
        iv_zheng = (ImageView) findViewById(R.id.iv_zheng);
        iv_service_comment = (ImageView) findViewById(R.id.iv_service_comment);
        rl_zhang = (RelativeLayout) findViewById(R.id.rl_zhang);
        iv_back.setOnClickListener(this);
        tv_more.setOnClickListener(this);
        lay_service_comment.setOnClickListener(this);
        newinitview();
        ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
        ll_phone.setOnClickListener(this);
        ll_secondhand = (LinearLayout) findViewById(R.id.ll_secondhand);
        ll_renting = (LinearLayout) findViewById(R.id.ll_renting);
        ll_secondhand.setOnClickListener(this);
        ll_renting.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycleview_second = (RecyclerView) findViewById(R.id.recycleview_home_house);
        recycleview_second.setNestedScrollingEnabled(false);
        recycleview_renting = (RecyclerView) findViewById(R.id.recycleview_renting);
        recycleview_renting.setNestedScrollingEnabled(false);
        recyclerView_appraise = (RecyclerView) findViewById(R.id.recycleview_apprase);
        // The comment list sits inside the scrolling page, so its own scrolling is turned off
        // here.
        CustomLinearLayoutManager custom = new CustomLinearLayoutManager(getContext());
        //是否可以滑动  true是可以滑动 false是不可以滑动
        custom.setScrollEnabled(false);
        recyclerView_appraise.setLayoutManager(custom);
        // The adapter holds appraiseBeanList itself, so initddata only adds to that list and calls
        // notifyDataSetChanged.
        appraiseAdapter = new AppraiseAdapter(getActivity(), appraiseBeanList);
        recyclerView_appraise.setAdapter(appraiseAdapter);
        tv_info_title.setText("经纪人详情");
        job_bit = (TextView) findViewById(R.id.job_bit);
        iv_information = (ImageView) findViewById(R.id.iv_information);
        // Opens the image screen for the QualityCodeFile and City_id taken from the detail; before
        // the detail arrives these are null and 0. The check on TOKEN_ACCESSKEY sends the user to
        // login instead.
        iv_information.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    Intent intent = new Intent(getActivity(), ToBitmapActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("QualityCodeFile", QualityCodeFile);
                    bundle.putInt("City_id", City_id);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Binds the profile views that initddata writes to and registers the chat click; initView
     * calls it before any of those views are used.
     */
    public void newinitview() {
        tv_broker_name = (TextView) findViewById(R.id.tv_broker_name);
        job_name = (TextView) findViewById(R.id.job_name);
        tv_major_plate_ids = (TextView) findViewById(R.id.tv_major_plate_ids);
        tv_join_time = (TextView) findViewById(R.id.tv_join_time);
        tv_store_name = (TextView) findViewById(R.id.tv_store_name);
        tv_education = (TextView) findViewById(R.id.tv_education);
        tv_avg_stars = (TextView) findViewById(R.id.tv_avg_stars);
        tv_comment_num = (TextView) findViewById(R.id.tv_comment_num);
        tv_praise_rate = (TextView) findViewById(R.id.tv_praise_rate);
        ll_tags = (LinearLayout) findViewById(R.id.ll_tags);
        ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
        ll_broker_chat = (LinearLayout) findViewById(R.id.ll_broker_chat);
        ll_broker_chat.setOnClickListener(this);
        bottom_secondhand = findViewById(R.id.bottom_secondhand);
        bottom_renting = findViewById(R.id.bottom_renting);
        tv_secondhand = (TextView) findViewById(R.id.tv_secondhand);
        tv_renting = (TextView) findViewById(R.id.tv_renting);
        tv_tag1 = (TextView) findViewById(R.id.tv_tag1);
        tv_tag2 = (TextView) findViewById(R.id.tv_tag2);
        tv_tag3 = (TextView) findViewById(R.id.tv_tag3);
        tv_credential = (TextView) findViewById(R.id.tv_credential);
        intro = (ExpandableTextView) findViewById(R.id.intro);
        iv_broker_photo = (CircleImageView) findViewById(R.id.iv_broker_photo);
    }

    /**
     * Requests the detail for the intent id; the body goes to initddata, which moves to the UI
     * thread.
     */
    private void getdata(int id) {
        String str = urlhead + "Agent/Detail?id=" + id;
        HttpUtils.doGet(str, new Callback() {
            // A failed request is dropped, and the screen keeps whatever its layout shows.
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback's thread before the hand-off, because initddata
                // only gets the string.
                final String retjson = response.body().string();
                initddata(retjson);
            }
        });
    }

    /**
     * Parses the detail and fills the profile; a Code other than 100 leaves the views as they
     * were, and a JSONException is only printed.
     */
    private void initddata(String retjson) {
        Log.i("-----经纪人详情-----", retjson);
        // A detached fragment has no activity, so the response is discarded here rather than
        // calling runOnUiThread on null.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(retjson);
                    int code = object.optInt("Code");
                    if (code == 100) {
                        JSONObject data = object.optJSONObject("Data");
                        tv_broker_name.setText(data.optString("agent_name"));
                        // Joins voip_no and ext_no with a comma. Without a voip_no phone starts with
                        // the comma, and the click treats that as no number.
                        phone = data.optString("voip_no") + "," + data.optString("ext_no");
                        // These values are kept in fields because the phone, chat and image click
                        // handlers read them later.
                        broker_name = data.optString("agent_name");
                        im_uuid = data.optString("im_uuid");
                        agent_id = data.optInt("id");
                        job_name.setText(data.optString("job"));
                        QualityCodeFile = data.optString("QualityCodeFile");
                        City_id = data.optInt("city_id");
                        // A city_id of 3 hides the image button; any other value, including 0 when
                        // the key is missing, shows it.
                        if (City_id == 3) {
                            iv_information.setVisibility(View.GONE);
                        } else {
                            iv_information.setVisibility(View.VISIBLE);
                        }
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        Date now = new Date();
                        // Keeps only the part before the first space, e.g. "2019-05-01 10:00:00"
                        // gives "2019-05-01"; a missing join_time gives "".
                        String processDate1 = data.optString("join_time").split(" ")[0];
                        String processDate2 = simpleDateFormat.format(now);
                        // Integer division then plus one, so any month count from 0 to 11 shows
                        // 1年; for example 30 months gives 30/12 = 2, plus 1, so 3年.
                        int j = DateUtil.calDiffMonth(processDate1, processDate2) / 12 + 1;
                        tv_join_time.setText(j + "年");
                        job_bit.setText("从业人员编号:\n" + data.optString("QualityCode"));
                        // With no credential number, both the badge and its row are hidden;
                        // otherwise both are shown and the number is written in.
                        if (data.optString("credential_no").equals("")) {
                            iv_zheng.setVisibility(View.GONE);
                            rl_zhang.setVisibility(View.GONE);
                        } else {
                            iv_zheng.setVisibility(View.VISIBLE);
                            rl_zhang.setVisibility(View.VISIBLE);
                            tv_credential.setText(data.optString("credential_no"));
                        }
                        tv_store_name.setText(data.optString("store_name"));
                        tv_education.setText(data.optString("education"));
                        tv_avg_stars.setText(data.optString("avg_stars") + "分");
                        tv_comment_num.setText(data.optString("comment_num") + "次");
                        tv_praise_rate.setText(data.optString("praise_rate") + "%");
                        // The two listing requests start only here, because they need the agent id
                        // from this response; their answers can arrive in either order.
                        getRecommenddata(agent_id, 1);
                        getRecommenddata(agent_id, 2);
                        String ijson = data.optString("intro");
                        // An empty intro hides the whole personal-detail block instead of showing
                        // an empty expandable text.
                        if (!ijson.equals("")) {
                            intro.setText(data.optString("intro"));
                        } else {
                            ll_person_detail.setVisibility(View.GONE);
                        }
                        borker_pic = data.optString("photo");
                        // The photo field is kept even when empty, but the image is loaded only
                        // for a non-empty value, so the view keeps its default picture otherwise.
                        if (!data.optString("photo").equals("")) {
                            TypeTool.peopleImage(getContext(), data.optString("photo"), iv_broker_photo);
                        }
                        JSONArray ext_param1 = data.optJSONArray("ext_param1");

                        // Null or empty leaves tv_major_plate_ids with its layout text; otherwise
                        // only the first element's name is written, and the loop reads the rest
                        // without using them.
                        if (ext_param1 == null || ext_param1.toString().equals("[]")) {

                        } else {
                            for (int j2 = 0; j2 < ext_param1.length(); j2++) {
                                JSONObject tag = ext_param1.optJSONObject(j2);
                                if (j2 == 0) {
                                    String name = tag.optString("name");
                                    tv_major_plate_ids.setText(name);
                                }
                            }
                        }

                        JSONArray ext_param3 = data.optJSONArray("ext_param3");
                        JSONArray ext_param2 = data.optJSONArray("ext_param2");
                        // The first tag goes to tv_tag1, the second to tv_tag2, and every later
                        // one to tv_tag3. With five tags, tv_tag3 ends up showing the fifth, as
                        // long as its name is usable.
                        if (ext_param3 == null || ext_param3.toString().equals("[]")) {
                            ll_tags.setVisibility(View.GONE);
                        } else {
                            ll_tags.setVisibility(View.VISIBLE);
                            for (int j2 = 0; j2 < ext_param3.length(); j2++) {
                                JSONObject tag = ext_param3.optJSONObject(j2);
                                if (j2 == 0) {
                                    // Through optString a JSON null reads as the text "null", so
                                    // both that and an empty name are skipped, and the chip keeps
                                    // its layout text and background.
                                    if (!tag.optString("tag_name").equals("null") && !tag.optString("tag_name").equals("")) {
                                        tv_tag1.setText(tag.optString("tag_name") + "(" + tag.optInt("num") + ")");
                                        tv_tag1.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_round_green_e8f7ea));
                                    }
                                } else if (j2 == 1) {
                                    if (!tag.optString("tag_name").equals("null") && !tag.optString("tag_name").equals("")) {
                                        tv_tag2.setText(tag.optString("tag_name") + "(" + tag.optInt("num") + ")");
                                        tv_tag2.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_round_green_e8f7ea));
                                    }
                                } else if (j2 >= 2) {
                                    if (!tag.optString("tag_name").equals("null") && !tag.optString("tag_name").equals("")) {
                                        tv_tag3.setText(tag.optString("tag_name") + "(" + tag.optInt("num") + ")");
                                        tv_tag3.setBackground(getActivity().getResources().getDrawable(R.drawable.shape_round_green_e8f7ea));
                                    }
                                }
                            }
                        }
                        // No comments hides the appraisal block. Comments make ll_comment visible
                        // and also set ll_tags visible again, even when an empty ext_param3 hid it
                        // just above.
                        if (ext_param2 == null || ext_param2.toString().equals("[]")) {
                            ll_appraised.setVisibility(View.GONE);
                        } else {
                            ll_comment.setVisibility(View.VISIBLE);
                            ll_tags.setVisibility(View.VISIBLE);
                            for (int j3 = 0; j3 < ext_param2.length(); j3++) {
                                JSONObject comment = ext_param2.optJSONObject(j3);
                                String customer_name = comment.optString("customer_name");
                                String stars = comment.optString("stars");
                                String add_time = comment.optString("add_time");
                                String customer_head_portrait = comment.optString("customer_head_portrait");
                                String content = comment.optString("content");
                                String comment_tag_name = comment.optString("comment_tag_name");
                                // The first constructor argument is always 0 here; the list is not
                                // cleared first, so each detail response appends to what is
                                // already there.
                                appraiseBeanList.add(new AppraiseBean(0, customer_head_portrait, customer_name, add_time, stars, content, comment_tag_name));
                            }
                            // One notify after the loop is enough, since the adapter was built on
                            // this same list in initView.
                            appraiseAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Variant that appends a raw query string to the recommend-list path and passes type 0, so its
     * answer goes to the rentals list in initRecommenddata.
     */
    private void getRecommenddata(String str) {
        HttpUtils.doGet(urlhead + "HandHouse/GetRecommendList" + str, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String retjson = response.body().string();
                initRecommenddata(retjson, 0);
            }
        });
    }

    //获取经纪人房源列表
    private void getRecommenddata(int agent_id, int type) {
        // Page 1 only. type 1 and type 2 are the two tab values that onClick and initddata pass;
        // the answer is routed by the same type.
        HttpUtils.doGet(urlhead + "HandHouse/GetHouseListByAgent?type=" + type + "&Agent_id=" + agent_id + "&page=1", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String retjson = response.body().string();
                // type is captured from the enclosing call, so each answer refills the list it was
                // asked for even when both are in flight.
                initRecommenddata(retjson, type);
            }
        });
    }

    /**
     * Rebuilds the list for one listing type and reattaches fresh adapters and vertical layout
     * managers to both RecyclerViews.
     */
    private void initRecommenddata(String retjson, int type) {
        // As in initddata, the answer is dropped once the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The list of the answer's type is emptied before the response is parsed, so a
                    // Code other than 100 or a missing houselist leaves it empty rather than stale.
                    // The homes and the rentals are asked for at once, so the other list is kept.
                    if (type == 1) {
                        houseBeanList.clear();
                    } else {
                        rentingBeanList.clear();
                    }
                    // Both adapters are created again on every answer around the shared lists, so
                    // the list that was not cleared still shows its earlier items.
                    homeHouseAdapter = new SecondHomeAdapter(getActivity(), houseBeanList);
                    rentHouseAdapter = new SecondHomeAdapter(getActivity(), rentingBeanList);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                    linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                    LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getActivity());
                    linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
                    // The first tab's items open the second-hand detail screen and the second
                    // tab's items open the rental detail screen; both pass the item id and the
                    // same source label.
                    homeHouseAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
                        @Override
                        public void onClick(int position, SecondhandBean secondhandBean) {
                            JumpUtils.toSecondHandDetailActivity(getActivity(), secondhandBean.getId(), "经纪人详情");
                        }
                    });
                    rentHouseAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SecondhandBean>() {
                        @Override
                        public void onClick(int position, SecondhandBean secondhandBean) {

                            JumpUtils.toRentingDetailActivity(getActivity(), secondhandBean.getId(), "经纪人详情");
                        }
                    });


                    // The adapters are attached before parsing, so a JSONException or a Code other
                    // than 100 still leaves both views showing the current list contents.
                    recycleview_renting.setLayoutManager(linearLayoutManager1);
                    recycleview_second.setLayoutManager(linearLayoutManager);
                    recycleview_second.setAdapter(homeHouseAdapter);
                    recycleview_renting.setAdapter(rentHouseAdapter);
                    JSONObject object = new JSONObject(retjson);
                    int code = object.optInt("Code");
                    if (code == 100) {
                        JSONObject Data = object.optJSONObject("Data");
                        // A Data object without houselist gives null here and nothing is added;
                        // the list stays as cleared above.
                        JSONArray houselist = Data.optJSONArray("houselist");
                        if (houselist != null) {
                            if (!houselist.equals("[]")) {
                                for (int i = 0; i < houselist.length(); i++) {
                                    JSONObject newhouse = houselist.optJSONObject(i);
                                    int houseID = newhouse.optInt("id");
                                    String house_name = newhouse.optString("name");
                                    String pic = newhouse.optString("main_pic");
                                    Double total_price = newhouse.optDouble("total_price");
                                    int average_price = newhouse.optInt("average_price");
                                    String house_type = newhouse.optString("house_type");
                                    int orientation = newhouse.optInt("orientation");
                                    double housing_area = newhouse.optDouble("housing_area");
                                    // Read from the top-level response, not from the house item,
                                    // so all houses in one answer get the same value; it hides the
                                    // City_id field within this block.
                                    int City_id = object.optInt("ext_param2");
                                    String neighbourhood_name = newhouse.optString("neighbourhood_name");
                                    List<String> tags = new ArrayList<>();
                                    JSONArray jsonArray = newhouse.optJSONArray("ext_param1");
                                    if (jsonArray != null) {
                                        for (int j2 = 0; j2 < jsonArray.length(); j2++) {
                                            JSONObject tagobject = jsonArray.optJSONObject(j2);
                                            String tagname = tagobject.optString("tag_name");
                                            tags.add(tagname);
                                        }
                                    }
                                    // optDouble yields NaN when status is missing, and casting NaN
                                    // to int gives 0.
                                    int status = (int) newhouse.optDouble("status");
                                    // type 1 fills the first tab with 1 as the first argument, and
                                    // type 2 fills the rentals with 6. Any other type, such as the
                                    // 0 from the string variant, also goes to the rentals list but
                                    // with 1.
                                    if (type == 1) {
                                        houseBeanList.add(new SecondhandBean(1, City_id, houseID, house_name, pic, house_type, housing_area, orientation, total_price, average_price, 0, neighbourhood_name, tags, status));
                                    } else if (type == 2) {
                                        rentingBeanList.add(new SecondhandBean(6, City_id, houseID, house_name, pic, house_type, housing_area, orientation, total_price, average_price, 0, neighbourhood_name, tags, status));
                                    } else {
                                        rentingBeanList.add(new SecondhandBean(1, City_id, houseID, house_name, pic, house_type, housing_area, orientation, total_price, average_price, 0, neighbourhood_name, tags, status));
                                    }

                                }
                            }
                        }


                    }
                    homeHouseAdapter.notifyDataSetChanged();
                    homeHouseAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void initToolBar() {

    }

    /**
     * Clicks from the views registered in initView and newinitview; ids not listed here do
     * nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finishFragment();
                break;
            case R.id.ll_broker_chat:
                // Same login gate as the image button; otherwise the agent id is passed as text,
                // which is "0" if the detail has not loaded.
                if (DataUtils.TOKEN_ACCESSKEY == "0") {
                    FragmentAccountLogin.lanuch(getActivity());
                } else {
                    JumpUtils.toBrokerWechatApplet(getActivity(), agent_id + "", "经纪人详情");
                }
                break;
            case R.id.lay_service_comment:
                // Flips the stored state first, so the icon and visibility always follow the new
                // value: true shows the list with the collapse icon, false hides it with the
                // expand icon.
                showBrokerNum = !showBrokerNum;
                if (showBrokerNum) {
                    iv_service_comment.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_less_black_12dp));
                    recyclerView_appraise.setVisibility(View.VISIBLE);
                } else {
                    iv_service_comment.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_expand_more_black_12dp));
                    recyclerView_appraise.setVisibility(View.GONE);
                }
                break;
            case R.id.ll_phone:
                // For example voip_no "" with ext_no "12" gives ",12", which lands in the toast
                // branch.
                if (!phone.equals("") && !phone.startsWith(",")) {
                    Bundle bundle = null;
                    // With an im_uuid the call helper gets the agent's id, name, photo and phone
                    // and a no_chat flag; with an empty im_uuid it gets a null bundle.
                    if (!"".equals(im_uuid)) {
                        bundle = new Bundle();
                        bundle.putInt("broker_id", agent_id);
                        bundle.putString("im_uuid", im_uuid);
                        bundle.putString("name", broker_name);
                        bundle.putString("pic", borker_pic);
                        bundle.putString("phone", phone);
                        bundle.putBoolean("no_chat", true);
                    }
                    // The whole phone string, comma included, is passed to the call helper.
                    CallPhone.mCallPhone(getActivity(), phone, bundle);
                } else {
                    Toast.makeText(mActivity, "该经纪人未预留手机号！", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ll_secondhand:
                // Switches the tab visuals to the first list and fetches type 1 again; the answer
                // clears and refills only houseBeanList.
                house_seleted = 1;
                recycleview_second.setVisibility(View.VISIBLE);
                recycleview_renting.setVisibility(View.GONE);
                bottom_secondhand.setVisibility(View.VISIBLE);
                bottom_renting.setVisibility(View.INVISIBLE);
                tv_secondhand.setTextColor(getResources().getColor(R.color.green_28aa35));
                tv_renting.setTextColor(getResources().getColor(R.color.black3));
                // Every tab tap sends a new request, even when that tab is already selected.
                getRecommenddata(agent_id, house_seleted);
                break;
            case R.id.ll_renting:
                // Mirror of the first tab for type 2: shows the rentals view and its underline,
                // and swaps the two text colors.
                house_seleted = 2;
                recycleview_second.setVisibility(View.GONE);
                recycleview_renting.setVisibility(View.VISIBLE);
                bottom_secondhand.setVisibility(View.INVISIBLE);
                bottom_renting.setVisibility(View.VISIBLE);
                tv_secondhand.setTextColor(getResources().getColor(R.color.black3));
                tv_renting.setTextColor(getResources().getColor(R.color.green_28aa35));
                getRecommenddata(agent_id, house_seleted);
                break;
            // Opens the agent home screen with only a source label; no agent id is passed.
            case R.id.tv_more:
                JumpUtils.toBrokerHomeActivity(getActivity(), "经纪人详情");
                break;
        }

    }

    /**
     * Takes two "yyyy-MM-dd" dates and returns the absolute difference of their month fields, with
     * 0 turned into 1. The year and day are not used in the result.
     */
    public static int getMonthSpace(String date1, String date2) {
        int result = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            // If a date fails to parse, that calendar keeps the current time from getInstance; if
            // the first parse fails, the second date is not parsed either.
            c1.setTime(sdf.parse(date1));

            c2.setTime(sdf.parse(date2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // For example "2023-01-20" and "2023-04-02" give 3 - 0 = 3. "2023-11-01" and "2023-02-01"
        // give 1 - 10 = -9, which becomes 9.
        result = c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH);
        // The same month in any two years, such as "2022-05-01" and "2023-05-30", gives 0 and is
        // reported as 1.
        if (result == 0)
            result = 1;
        return Math.abs(result);

    }


}
