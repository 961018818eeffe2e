/*
 * Shows the detail screen for one of the user's sale or rental entrustments. A static launcher
 * stores the entrustment id and type and opens a container activity that hosts this fragment.
 * initView builds the request path from those values, and the response is parsed on the network
 * callback and applied on the UI thread, filling the house, broker, photo, price and
 * progress-record views and choosing which editable rows appear. Fields filled during that pass
 * (entrustment id, house id, house_sn, broker contact, price, viewing time, self-assessment) are
 * read later by the click handler, the off-shelf request and the comment flow, so those actions
 * depend on the load having finished first.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.adapter.BillDetailAdapter;
import v.xinyi.ui.base.bean.BillDetailBean01;
import v.xinyi.ui.base.util.AutoLinefeedLayout;
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.CommentBrokerDialog;
import v.xinyi.ui.base.widget.ExpandableTextView;
import v.xinyi.ui.base.widget.StateButton;
import v.xinyi.ui.base.widget.ToastUtil;
import v.xinyi.ui.joker.TypeTool;
import v.xinyi.ui.util.CallPhone;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.LogUtils;

/**
 * Views are injected through Butter Knife on the layout returned by getLayoutId; every field below
 * annotated with BindView is null until that binding has run.
 */
public class FragmentMyRequestDetail extends BaseBindFragment {

    @BindView(R.id.tv_high_pic)
    TextView tv_high_pic;
    @BindView(R.id.tv_house_pic)
    TextView tv_house_pic;
    @BindView(R.id.tv_720_pic)
    TextView tv_720_pic;
    @BindView(R.id.tv_vr_pic)
    TextView tv_vr_pic;
    @BindView(R.id.house_name)
    TextView houseName;
    @BindView(R.id.iv_des)
    TextView ivDes;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_average_price)
    TextView tvAveragePrice;
    @BindView(R.id.tv_community)
    TextView tvCommunity;
    @BindView(R.id.iv_broker_photo)
    CircleImageView ivBrokerPhoto;
    @BindView(R.id.tv_broker_name)
    TextView tvBrokerName;
    @BindView(R.id.tv_broker_store)
    TextView tvBrokerStore;
    @BindView(R.id.ll_tags)
    AutoLinefeedLayout ll_tags;
    @BindView(R.id.ll_transaction_status)
    LinearLayout ll_transaction_status;
    @BindView(R.id.tv_selling_price)
    TextView tvSellingPrice;
    @BindView(R.id.ll_detail)
    LinearLayout ll_detail;
    @BindView(R.id.ll_selling_price)
    LinearLayout ll_selling_price;
    @BindView(R.id.ll_selling_price_audit)
    LinearLayout ll_selling_price_audit;
    @BindView(R.id.tv_see_apartment_time)
    TextView tvSeeApartmentTime;
    @BindView(R.id.ll_see_apartment_time)
    LinearLayout ll_see_apartment_time;
    @BindView(R.id.rl_self_assessment)
    RelativeLayout rl_self_assessment;
    @BindView(R.id.rl_selfassessment_audit)
    RelativeLayout rl_selfassessment_audit;
    @BindView(R.id.btn_comment)
    StateButton btn_comment;
    @BindView(R.id.expandableText)
    ExpandableTextView expandableText;
    @BindView(R.id.expand_collapse)
    ImageButton expandCollapse;
    @BindView(R.id.iv_chat)
    ImageView iv_chat;
    @BindView(R.id.iv_house_photo)
    ImageView ivHousePhoto;
    @BindView(R.id.tv_browse)
    TextView tvBrowse;
    @BindView(R.id.tv_collect)
    TextView tvCollect;
    @BindView(R.id.tv_consult)
    TextView tvConsult;
    @BindView(R.id.tv_take_look)
    TextView tvTakeLook;
    @BindView(R.id.text_tv)
    TextView textTv;
    @BindView(R.id.default_txt)
    TextView default_txt;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.iv_see_time)
    ImageView iv_see_time;
    @BindView(R.id.iv_price)
    ImageView iv_price;
    @BindView(R.id.iv_self)
    ImageView iv_self;
    @BindView(R.id.ll_compare)
    View ll_compare;
    @BindView(R.id.sell_compare)
    View sell_compare;
    Unbinder unbinder;
    @BindView(R.id.hot_analyse)
    View hot_analyse;
    private UrlUtils url = new UrlUtils();
    /**
     * Base prefix for the detail request; initView appends a relative entrustment path to it.
     */
    private String urlhead = "http://api.house-app.example/api/";
    private DataUtils dataUtils = new DataUtils();
    private List<BillDetailAdapter.BillItem> data;
    /**
     * Static so the value set by lanuch before the fragment exists is still there when initView
     * runs; it is shared by every instance, so the most recent launch decides what any instance
     * loads.
     */
    private static int detail_id;
    /**
     * 1 means sale and 2 means rental; it selects request paths, JSON keys, price units and which
     * detail screen ll_detail opens.
     */
    private static int detail_type;
    /**
     * Filled from the detail response and sent by offShelf and the hot-analysis and compare
     * screens; until the load completes it is null.
     */
    private String house_sn;
    /**
     * Holds expect_price for sales or expected_rent for rentals and is passed to
     * SellingPriceActivity as "selling_price".
     */
    private int selling_price = 0;//期望售价或租金
    /**
     * Raw see_time_type code from the response, passed unchanged to ApartmentTimeActivity; only
     * its displayed text goes through DataUtils.setSeeTime.
     */
    private int see_apartment_time = 0;
    /**
     * Keeps own_evaluation with its markup, while the screen shows the Html.fromHtml rendering;
     * the raw text is what HouseAssessmentActivity receives.
     */
    private String self_assessment = "";
    private int id_ = 0;//委托id
    private int hid_ = 0;//房源id
    /**
     * Built as voip_no + "," + ext_no, so voip_no "4001" and ext_no "23" give "4001,23"; an empty
     * voip_no yields a leading comma, which makes the phone click do nothing.
     */
    private String agent_mobile = "";//经纪人电话
    private String agent_name = "";//经纪人姓名
    private String agent_im_uuid = "";//经纪人聊天uuid
    private String agent_pic = "";//经纪人头像
    private int agent_id = 0;//经纪人id

    /**
     * Stores the id and type in the static fields before launching, then picks the title: 1 gives
     * the sale title, 2 the rental title, any other value an empty title.
     */
    public static void lanuch(Activity context, int id, int type) {
        detail_id = id;
        detail_type = type;
        String title = "";
        if (type == 1)
            title = "出售详情";
        else if (type == 2)
            title = "出租详情";
        ActivityFragmentContainer.launch(context, FragmentMyRequestDetail.class,
                title, -1, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_request;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Any type other than 1 takes the rent path, so type 2 with id 42 requests
        // "appointmententrust/rent?id=42".
        String url = "";
        if (detail_type == 1)
            url = "appointmententrust/sell?id=" + detail_id;
        else
            url = "appointmententrust/rent?id=" + detail_id;
        initdata(url);
    }

    private void initdata(String url) {
        // Asynchronous GET; the callback touches no views directly and hands everything to
        // runOnUiThread.
        HttpUtils.doGet(urlhead + url, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // A failed request is only logged, so the views keep their layout defaults and the
                // cached fields keep their initial values.
                LogUtils.w("访问失败");
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                try {
                    // The whole body is read here; malformed JSON lands in the catch below and is
                    // only printed, and any Code other than 100 leaves the screen untouched.
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.optInt("Code") == 100) {
                        final JSONObject objdetail = json.optJSONObject("Data");

                        // The fragment may already be detached when the response arrives;
                        // getActivity is then null and the result is dropped.
                        if (getActivity() == null) {

                            return;
                        }

                        getActivity().runOnUiThread(new Runnable() {

                            // Holds ext_param10, which picks the right-hand action: 1 shows the
                            // "under review" label, 2 hides the action, anything else shows the
                            // off-shelf label, unless the house status is 2, which also hides it.
                            private int ext_param10;
                            // House status, defaulting to 0 when ext_param1 is absent, so a
                            // missing house object never counts as sold out.
                            private int ext_param1_status = 0;

                            @Override
                            public void run() {
                                //委托信息
                                id_ = objdetail.optInt("id");

                                //房源信息
                                JSONObject houseJson = objdetail.optJSONObject("ext_param1");
                                ext_param10 = objdetail.optInt("ext_param10");
                                // optBoolean returns false when the key is missing, so an absent
                                // ext_param2 counts as not rented and keeps the comment button
                                // visible.
                                Boolean is_rent = objdetail.optBoolean("ext_param2");
                                // Both edit flags are consulted only when the house status is 1;
                                // for any other status they have no effect.
                                Boolean isEditAllowed = objdetail.optBoolean("ext_param8");
                                Boolean is_edit_selfassessment = objdetail.optBoolean("ext_param7");
                                JSONArray tag = objdetail.optJSONArray("ext_param4");
                                // Progress records; each entry supplies node, add_time and an
                                // ext_param1 array whose first element holds the operator message.
                                JSONArray record_json = objdetail.optJSONArray("ext_param3");

                                house_sn = objdetail.optString("house_sn");
                                LogUtils.w("fragmentmyrequestdetail: house_sn = " + house_sn);
                                // Tags are cleared before re-adding so that a second load does not
                                // append duplicates.
                                ll_tags.removeAllViews();

                                if (houseJson != null) {
                                    ext_param1_status = houseJson.optInt("status");
                                }

                                // Rentals hide the compare block and read the broker from
                                // ext_param5; here the tags are drawn only when that broker object
                                // exists, and the status text comes from is_rent.
                                if (detail_type == 2) {//出租
                                    ll_compare.setVisibility(View.GONE);
                                    JSONObject agent_json = objdetail.optJSONObject("ext_param5");
                                    if (agent_json != null) {

                                        // The "[]" comparison skips empty arrays; each tag
                                        // inflates its own house_tag_layout view showing tag_name.
                                        if (tag != null && !tag.toString().equals("[]")) {
                                            for (int i = 0; i < tag.length(); i++) {
                                                JSONObject obj = tag.optJSONObject(i);
                                                View v = View.inflate(getContext(), R.layout.house_tag_layout, null);
                                                ((TextView) v.findViewById(R.id.tv_tag)).setText(obj.optString("tag_name"));
                                                ll_tags.addView(v);
                                            }
                                        }

                                        tvBrokerName.setText(agent_json.optString("agent_name"));
                                        agent_id = agent_json.optInt("id");
                                        agent_name = agent_json.optString("agent_name");
                                        agent_im_uuid = agent_json.optString("im_uuid");
                                        agent_pic = agent_json.optString("photo");
                                        tvBrokerStore.setText(agent_json.optString("store_name"));
                                        // Joins the VoIP number and extension with a comma, e.g.
                                        // "4001" and "23" become "4001,23"; the phone click checks
                                        // this shape.
                                        agent_mobile = agent_json.optString("voip_no") + "," + agent_json.optString("ext_no");
                                        TypeTool.peopleImage(getContext(), agent_json.optString("photo"), ivBrokerPhoto);
                                        if (is_rent) {
                                            tvStatus.setText("已出租");
                                        } else {
                                            tvStatus.setText("未出租");
                                        }
                                    }
                                } else if (detail_type == 1) { //出售
                                    // Sales show the compare block, always draw the tags and read
                                    // the broker from ext_param6 rather than ext_param5.
                                    ll_compare.setVisibility(View.VISIBLE);
                                    if (tag != null && !tag.toString().equals("[]")) {
                                        for (int i = 0; i < tag.length(); i++) {
                                            JSONObject obj = tag.optJSONObject(i);
                                            View v = View.inflate(getContext(), R.layout.house_tag_layout, null);
                                            ((TextView) v.findViewById(R.id.tv_tag)).setText(obj.optString("tag_name"));
                                            ll_tags.addView(v);
                                        }
                                    }
                                    JSONObject agent_json = objdetail.optJSONObject("ext_param6");
                                    if (agent_json != null) {
                                        agent_id = agent_json.optInt("id");
                                        agent_name = agent_json.optString("agent_name");
                                        agent_im_uuid = agent_json.optString("im_uuid");
                                        agent_pic = agent_json.optString("photo");
                                        tvBrokerName.setText(agent_json.optString("agent_name"));
                                        tvBrokerStore.setText(agent_json.optString("store_name"));
                                        agent_mobile = agent_json.optString("voip_no") + "," + agent_json.optString("ext_no");
                                        TypeTool.peopleImage(getContext(), agent_json.optString("photo"), ivBrokerPhoto);
                                    }
                                }
                                //图片情况
                                JSONObject picObj = objdetail.optJSONObject("ext_param9");
                                // Each of the four picture flags defaults to false, so a missing
                                // key shows the "can't be seen" icon for that picture type.
                                if (picObj != null) {
                                    boolean ispic = picObj.optBoolean("ispic", false);
                                    boolean ishousepic = picObj.optBoolean("ishousepic", false);
                                    boolean is720 = picObj.optBoolean("is720", false);
                                    boolean VR = picObj.optBoolean("VR", false);
                                    LogUtils.w("ispic=" + ispic);
                                    LogUtils.w("ishousepic=" + ishousepic);
                                    LogUtils.w("is720=" + is720);
                                    LogUtils.w("VR=" + VR);
                                    // getDrawableLeft returns a drawable with bounds already set,
                                    // which setCompoundDrawables needs for the icon to appear.
                                    tv_high_pic.setCompoundDrawables(getDrawableLeft(ispic), null, null, null);
                                    tv_house_pic.setCompoundDrawables(getDrawableLeft(ishousepic), null, null, null);
                                    tv_720_pic.setCompoundDrawables(getDrawableLeft(is720), null, null, null);
                                    tv_vr_pic.setCompoundDrawables(getDrawableLeft(VR), null, null, null);
                                }

                                if (houseJson != null) {
                                    // Saved so the ll_detail click can open the house's own detail
                                    // screen.
                                    hid_ = houseJson.optInt("id");

                                    houseName.setText(houseJson.optString("name"));
                                    // Concatenates type, area and orientation text, e.g.
                                    // house_type "3室2厅" and housing_area 89 give "3室2厅 89㎡ "
                                    // followed by the DataUtils.setOrientation result.
                                    ivDes.setText(houseJson.optString("house_type") + " " + houseJson.optInt("housing_area") + "㎡ " + DataUtils.setOrientation(houseJson.optInt("orientation")));

                                    //房屋信息、房源状态
                                    ext_param1_status = houseJson.optInt("status");
                                    // Status 2 shows the sold-out image, disables the detail,
                                    // price, viewing-time and self-assessment rows, hides their
                                    // edit arrows and audit hints, and greys the price.
                                    if (ext_param1_status == 2) {
                                        ivHousePhoto.setImageResource(R.drawable.house_soldout);
                                        ll_detail.setEnabled(false);

                                        // Always uses expect_price in 万 here, but the entrustment
                                        // block further down sets tvSellingPrice again by type, so
                                        // the later text is what stays.
                                        tvSellingPrice.setText(objdetail.optInt("expect_price") + "万");
                                        ll_selling_price.setVisibility(View.VISIBLE);
                                        ll_selling_price.setEnabled(false);
                                        ll_selling_price_audit.setVisibility(View.GONE);

                                        iv_see_time.setVisibility(View.GONE);
                                        rl_self_assessment.setEnabled(false);
                                        ll_see_apartment_time.setEnabled(false);
                                        rl_selfassessment_audit.setVisibility(View.GONE);
                                        iv_self.setVisibility(View.GONE);
                                        iv_price.setVisibility(View.GONE);

                                        tvPrice.setTextColor(getActivity().getResources().getColor(R.color.gray));

                                    } else if (!houseJson.optString("main_pic").equals("")) {
                                        default_txt.setVisibility(View.GONE);
                                        Picasso.with(getContext()).load(houseJson.optString("main_pic")).error(R.mipmap.defaultpic).into(ivHousePhoto);
                                    } else {
                                        ivHousePhoto.setImageResource(R.mipmap.defaultpic);
                                    }

                                    // Sales show total price in 万 plus a price per ㎡; rentals hide
                                    // the average line and show the monthly rent.
                                    if (detail_type == 1) {
                                        tvPrice.setText(houseJson.optInt("total_price") + "万");
                                        tvAveragePrice.setText(houseJson.optInt("average_price") + "元/㎡");
                                    } else if (detail_type == 2) {
                                        tvAveragePrice.setVisibility(View.GONE);
                                        tvPrice.setText(houseJson.optInt("rental_price") + "元/月");
                                    }

                                    tvCommunity.setText(houseJson.optString("neighbourhood_name"));

                                    //自评
                                    expandableText.setText(Html.fromHtml(houseJson.optString("own_evaluation")));
                                    self_assessment = houseJson.optString("own_evaluation");

                                    //数据
                                    tvBrowse.setText("" + houseJson.optInt("view_num"));
                                    tvCollect.setText("" + houseJson.optInt("collect_num"));
                                    tvConsult.setText("" + houseJson.optInt("im_num"));
                                    tvTakeLook.setText("" + houseJson.optInt("see_num"));
                                }

                                //操作
                                if (ext_param10 == 1) {
                                    ((ActivityFragmentContainer) getActivity()).setRight("下架审核中");
                                } else if (ext_param1_status == 2 || ext_param10 == 2) {
                                    ((ActivityFragmentContainer) getActivity()).setRightGone();
                                } else {
                                    ((ActivityFragmentContainer) getActivity()).setRight("下架");
                                }

                                //委托信息
                                if (detail_type == 1)//1出售 2出租
                                {
                                    // Shows and stores the entrustment's own asking figure,
                                    // expect_price for sales and expected_rent for rentals, which
                                    // may differ from the listed price shown above.
                                    tvSellingPrice.setText(objdetail.optInt("expect_price") + "万");
                                    selling_price = objdetail.optInt("expect_price");
                                } else if (detail_type == 2) {
                                    tvSellingPrice.setText(objdetail.optInt("expected_rent") + "元/月");
                                    selling_price = objdetail.optInt("expected_rent");
                                }
                                // The stored code and the displayed text come from the same
                                // see_time_type value.
                                see_apartment_time = objdetail.optInt("see_time_type");
                                tvSeeApartmentTime.setText(dataUtils.setSeeTime(objdetail.optInt("see_time_type")));

                                // A rented entrustment hides the comment button whatever the type.
                                if (is_rent) {//委托已出租
                                    btn_comment.setVisibility(View.GONE);
                                }

                                if (houseJson != null) {
                                    // Only status 1 makes the edit flags apply; statuses other
                                    // than 1 and 2 leave these rows at their layout defaults.
                                    if (houseJson.optInt("status") == 1) {
                                        // Editable price: the row stays clickable with its arrow
                                        // shown and no audit hint.
                                        if (isEditAllowed) {//可改价
                                            ll_selling_price.setVisibility(View.VISIBLE);
                                            ll_selling_price_audit.setVisibility(View.GONE);
                                            iv_price.setVisibility(View.VISIBLE);
                                        } else {//不可改价
                                            // Repeats the price text by type, then shows a
                                            // disabled row without an arrow and with the audit
                                            // hint visible.
                                            if (detail_type == 1) {
                                                tvSellingPrice.setText(objdetail.optInt("expect_price") + "万");
                                            } else if (detail_type == 2) {
                                                tvSellingPrice.setText(objdetail.optInt("expected_rent") + "元/月");
                                            }
                                            ll_selling_price.setVisibility(View.VISIBLE);
                                            ll_selling_price.setEnabled(false);
                                            iv_price.setVisibility(View.GONE);
                                            ll_selling_price_audit.setVisibility(View.VISIBLE);
                                        }

                                        // Editable self-assessment shows the arrow row; otherwise
                                        // that row is hidden and the audit hint is shown instead.
                                        if (is_edit_selfassessment) {//可修改自评
                                            iv_self.setVisibility(View.VISIBLE);
                                            rl_self_assessment.setVisibility(View.VISIBLE);
                                            rl_selfassessment_audit.setVisibility(View.GONE);
                                        } else {//不可修改自评
                                            rl_self_assessment.setVisibility(View.GONE);
                                            rl_selfassessment_audit.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }

                                CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
                                // The list's own scrolling is turned off through
                                // CustomLinearLayoutManager.
                                linearLayoutManager.setScrollEnabled(false);
                                mRecyclerView.setLayoutManager(linearLayoutManager);
                                // Rebuilt on every load, so the adapter below always gets only the
                                // records of the latest response.
                                data = new ArrayList<>();

                                List<BillDetailBean01.DealStatus> statusList = new ArrayList<>();
                                // An absent or empty record array hides the whole transaction
                                // section; the adapter is still set with an empty list.
                                if (record_json != null && !record_json.toString().equals("[]")) {
                                    for (int i = 0; i < record_json.length(); i++) {
                                        JSONObject obj = record_json.optJSONObject(i);
                                        String node = obj.optString("node");
                                        String addtime = obj.optString("add_time");
                                        JSONArray ext_param11 = obj.optJSONArray("ext_param1");
                                        String caozuoren = "";
                                        if (ext_param11 != null && ext_param11.length() != 0) {
                                            // Only the first element's msg is used as the operator
                                            // text; a missing or empty array leaves it "".
                                            caozuoren = ext_param11.optJSONObject(0).optString("msg");
                                        }
                                        // Records with an empty node are left out of the list, yet
                                        // the first record still sets the sale status text below
                                        // even when its node is empty.
                                        if (!node.equals("")) {
                                            statusList.add(new BillDetailBean01.DealStatus(node, caozuoren, addtime));
                                            data.add(new BillDetailAdapter.BillItem(node, caozuoren, addtime));
                                        }
                                        // For sales the status line shows the first record's node,
                                        // e.g. records "A", "B" give "A"; rentals keep the text
                                        // chosen from is_rent.
                                        if (i == 0 && detail_type == 1) {//出售
                                            tvStatus.setText(node);
                                        }
                                    }
                                } else {
                                    ll_transaction_status.setVisibility(View.GONE);
                                }
                                // Passes the activity as well as the context; the adapter receives
                                // the list built above.
                                mRecyclerView.setAdapter(new BillDetailAdapter(getContext(), data, getActivity()));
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
     * Returns pic_can_seen for true and pic_cant_seen for false, with bounds set to the drawable's
     * minimum size so it can go straight into setCompoundDrawables.
     */
    private Drawable getDrawableLeft(boolean show) {
        Drawable img = null;
        if (show) {
            img = getResources().getDrawable(R.drawable.pic_can_seen);
        } else {
            img = getResources().getDrawable(R.drawable.pic_cant_seen);
        }
        // 调用setCompoundDrawables时，必须调用Drawable.setBounds()方法,否则图片不显示
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        return img;
    }

    /**
     * Sends house_sn and the entrustment id as query values; before the detail load completes
     * these are the string "null" and 0.
     */
    public void offShelf() {
        String url = "http://api.house-app.example/api/handHouse/HouseLowerShelf?house_sn=" +
                house_sn + "&id=" + id_;
        HttpUtils.doGet(url, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                // The failure toast is shown only while an activity is attached, and it is posted
                // to the UI thread.
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.makeText(activity, activity,
                                "提交失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response)
                    throws IOException {
                // The body is read before the activity check, so the response is consumed even
                // when the fragment has left.
                final String result = response.body().string();
                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            JSONObject data = new JSONObject(result);
                            // Only a JSON true in Data switches the action label to "under review"
                            // and reports success; false, a missing value or a non-boolean reports
                            // failure, and a parse error also shows the failure toast.
                            if (data.optBoolean("Data")) {
                                ((ActivityFragmentContainer) getActivity()).setRight("下架审核中");
                                ToastUtil.makeText(getActivity(), getActivity(),
                                        "提交成功", Toast.LENGTH_SHORT).show();
                            } else {
                                ToastUtil.makeText(getActivity(), getActivity(),
                                        "提交失败", Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtil.makeText(activity, activity,
                                    "提交失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            }
        });
    }

    /**
     * Butter Knife routes clicks from all ten listed views here; each branch uses values cached by
     * the detail load.
     */
    @OnClick({R.id.btn_comment, R.id.hot_analyse, R.id.iv_chat, R.id.agent_phone, R.id.sell_compare, R.id.iv_broker_photo, R.id.ll_see_apartment_time, R.id.ll_selling_price, R.id.rl_self_assessment, R.id.ll_detail})
    public void onViewClicked(View view) {
        Intent intent;
        Bundle bundle = null;
        switch (view.getId()) {
            case R.id.ll_detail:
                // The type chooses the second-hand or rental detail screen, both opened with the
                // house id from the load.
                if (detail_type == 1) {
                    JumpUtils.toSecondHandDetailActivity(getActivity(), hid_, "我的委托");
                } else if (detail_type == 2) {
                    JumpUtils.toRentingDetailActivity(getActivity(), hid_, "我的委托");
                }
                break;
            case R.id.iv_broker_photo:
                JumpUtils.toBrokerDetailActivity(getActivity(), agent_id, "我的委托");
                break;
            case R.id.iv_chat:
                // The broker id is sent as a string, which is "0" when no broker object was
                // present.
                JumpUtils.toBrokerWechatApplet(getActivity(), agent_id + "", "");
                break;
            case R.id.agent_phone:
                // Calls only when there is a VoIP part before the comma; the broker details bundle
                // is attached only when an IM uuid exists, otherwise null is passed.
                if (!agent_mobile.equals("") && !agent_mobile.startsWith(",")) {
                    if (!agent_im_uuid.equals("")) {
                        bundle = new Bundle();
                        bundle.putString("im_uuid", agent_im_uuid);
                        bundle.putString("name", agent_name);
                        bundle.putString("pic", agent_pic);
                        bundle.putString("phone", agent_mobile);
                        bundle.putInt("broker_id", agent_id);
                    }
                    CallPhone.mCallPhone(getActivity(), agent_mobile, bundle);
                }
                break;
            case R.id.hot_analyse:
                JumpUtils.toHotAnalyseActivity(getActivity(), house_sn, "我的委托");
                break;
            case R.id.sell_compare:
                JumpUtils.toSellCompareActivity(getActivity(), house_sn, "我的委托");
                break;
            case R.id.ll_see_apartment_time:
                // Passes the current viewing-time code, entrustment id and type; startActivity
                // receives a copy of the prepared intent.
                intent = new Intent(getActivity(), ApartmentTimeActivity.class);
                bundle = new Bundle();
                bundle.putInt("see_apartment_time", see_apartment_time);
                bundle.putInt("id", id_);
                bundle.putInt("type", detail_type);
                intent.putExtras(bundle);
                startActivity(new Intent(intent));
                break;

            case R.id.ll_selling_price:
                // Carries both the entrustment id and the house id along with the current price
                // and type.
                intent = new Intent(getActivity(), SellingPriceActivity.class);
                bundle = new Bundle();
                bundle.putInt("selling_price", selling_price);
                bundle.putInt("id", id_);
                bundle.putInt("hid", hid_);
                bundle.putInt("type", detail_type);
                intent.putExtras(bundle);
                startActivity(new Intent(intent));
                break;
            case R.id.rl_self_assessment:
                // Sends the raw self-assessment text, not the HTML-rendered version shown on
                // screen.
                intent = new Intent(getActivity(), HouseAssessmentActivity.class);
                bundle = new Bundle();
                bundle.putString("self_assessment", self_assessment);
                bundle.putInt("id", id_);
                bundle.putInt("type", detail_type);
                intent.putExtras(bundle);
                startActivity(new Intent(intent));
                break;
            case R.id.btn_comment:
                // Starts the comment flow with the entrustment id: template request, dialog, then
                // post.
                getCommentData(id_);
                break;
        }
    }

    /**
     * Requests the comment template with type 1 and the entrustment id as sn; a failed request is
     * silently ignored.
     */
    private void getCommentData(int id_) {
        HttpUtils.doGet("http://api.house-app.example/api/AgentComment/CommentTemplate?type=1&sn=" + id_, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is handed over on the callback thread; CommentDialog itself moves the
                // dialog onto the UI thread.
                CommentDialog(response.body().string());
            }
        });
    }

    /**
     * Parses the template response; only Code 100 opens the dialog with the Data object, other
     * codes are logged and parse errors printed.
     */
    private void CommentDialog(String result) {
        try {
            final JSONObject object = new JSONObject(result);
            if (object.optInt("Code") == 100) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Anonymous CommentBrokerDialog whose submit override posts the selected
                        // tags for this entrustment.
                        new CommentBrokerDialog(getActivity(), object.optJSONObject("Data")) {
                            @Override
                            public void submit(String tags) {
                                // The body is the tags string followed by a closing quote,
                                // ",type:1,sn:", the entrustment id and "}", so for id 7 the
                                // suffix is "\",type:1,sn:7}" and tags must already hold the
                                // opening of that text.
                                HttpUtils.doPostdata("http://api.house-app.example/api/AgentComment/comment", tags + "\""
                                        + ",type:1,sn:" + id_ + "}", new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        Log.e("-----评价------", e.toString());
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        final String result = response.body().string();
                                        Log.i("-----评价------", result);
                                        try {
                                            JSONObject object = new JSONObject(result);
                                            if (object.optInt("Code") == 100) {
                                                // Counts as success only when Code is 100 and Data
                                                // is non-zero; then a toast appears and the comment
                                                // button is hidden so it cannot be used again on
                                                // this screen.
                                                if (object.optInt("Data") != 0) {
                                                    //评价成功
                                                    if (getActivity() == null) {
                                                        return;
                                                    }
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(getContext(), "评价成功", Toast.LENGTH_SHORT).show();
                                                            btn_comment.setVisibility(View.GONE);
                                                        }
                                                    });
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            }

                            @Override
                            public void onClick(View v) {

                            }
                        }.show();

                    }
                });
            } else {
                Log.e("-----看房记录评价-----", "接口异常");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
