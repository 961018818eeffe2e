/*
 * Collects a housing demand for buying (type 1) or renting (type 2) and hands it on to the
 * agent-choice screen. initView builds the fixed option lists and reads the fragment arguments. It
 * then starts four asynchronous GETs that fill json and jsonarr1 to jsonarr3, and shows or hides
 * the buy-only rows. Each click opens a dialog whose callback posts its choice to the UI thread,
 * which writes district_id, plate_id, the budget, house_type and beanList. Publishing checks the
 * required choices, builds a demand string and a DemandBean, and passes both to
 * FragmentChooseNeedAgent02.lanuch. A dialog reads its JSON array when it opens, so opening one
 * before its request finishes passes whatever the field holds at that moment, possibly null.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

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
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.DialogArea;
import v.xinyi.ui.base.widget.DialogTotalprice;
import v.xinyi.ui.base.widget.DialogTotalprice2;
import v.xinyi.ui.bean.DemandBean;
import v.xinyi.ui.bean.HouseTypeSelectBean;

public class FragmentPublishNeedItem extends BaseBindFragment implements View.OnClickListener {

    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.ll_house_type)
    LinearLayout ll_house_type;
    @BindView(R.id.tv_housetype)
    TextView tv_housetype;
    @BindView(R.id.need_btn_more)
    ImageView need_btn_more;
    /**
     * The visibility of this panel also acts as state: while it is VISIBLE, publishing requires an
     * area choice.
     */
    @BindView(R.id.need_more_linear)
    LinearLayout need_more_linear;
    @BindView(R.id.joker_Regionalidentity)
    LinearLayout joker_Regionalidentity;
    @BindView(R.id.tRegionalidentity)
    TextView tRegionalidentity;
    @BindView(R.id.joker_Marriage)
    LinearLayout joker_Marriage;
    @BindView(R.id.tMarriage)
    TextView tMarriage;
    @BindView(R.id.joker_purpose)
    LinearLayout joker_purpose;
    @BindView(R.id.mpurpose)
    TextView mpurpose;
    @BindView(R.id.joker_loanname)
    LinearLayout joker_loanname;
    @BindView(R.id.mloanname)
    TextView mloanname;
    @BindView(R.id.joker_Parkinglot)
    LinearLayout joker_Parkinglot;
    @BindView(R.id.mParkinglot)
    TextView mParkinglot;
    @BindView(R.id.joker_Customerentry)
    LinearLayout joker_Customerentry;
    @BindView(R.id.mCustomerentry)
    TextView mCustomerentry;
    @BindView(R.id.tv_area_text)
    TextView tv_area_text;
    @BindView(R.id.joker_house_area)
    LinearLayout joker_house_area;
    @BindView(R.id.housing_area)
    TextView thousing_area;
    /**
     * These four dividers are shown and hidden together with the four buy-only rows.
     */
    @BindView(R.id.line_01)
    View line_01;
    @BindView(R.id.line_02)
    View line_02;
    @BindView(R.id.line_03)
    View line_03;
    @BindView(R.id.line_04)
    View line_04;
    @BindView(R.id.joker_Parkinglot_title)
    TextView joker_Parkinglot_title;
    @BindView(R.id.et_memo)
    EditText et_memo;

    /**
     * Derived from the "position" argument in initView: 0 gives 1, and any other value gives 2.
     */
    private int type = 0; //1买2租
    private UrlUtils url = new UrlUtils();
    private String urlhead = "http://api.realty.example/api/";
    /**
     * Overwritten in initView from the "city" preferences, defaulting to 0 when "city_val" is
     * absent. The shown requests build their URLs without it.
     */
    private int cityid = 1;
    /**
     * json holds the area tree for DialogArea, jsonarr1 and jsonarr2 the sale and rent price
     * ranges, and jsonarr3 the house types. They are written on OkHttp callback threads and read
     * on the UI thread when a dialog opens.
     */
    private JSONArray json, jsonarr1, jsonarr2, jsonarr3;
    /**
     * Set just before Dialog opens: 1 makes the shared callback write the price fields and 2 the
     * house-type fields.
     */
    private int dialogtype = 0;
    /**
     * Display texts chosen in the area and price dialogs, copied into the DemandBean on publish.
     */
    private String area, price;
    /**
     * 0 means not chosen. Publish rejects the demand only when both are still 0.
     */
    private int district_id = 0, plate_id = 0;
    /**
     * Publish rejects a budget where both bounds are 0 and a house_type_id of 0.
     */
    private int budget_min = 0, budget_max = 0, house_type_id = 0;
    /**
     * Index of the chosen row in the price dialog, passed on through DemandBean.setPricePosition.
     */
    private int price_position;
    private String house_type = "";
    private List<HouseTypeSelectBean> housing_area; //面积筛选
    private List<HouseTypeSelectBean> Regionalidentity; //地区身份
    private List<HouseTypeSelectBean> Marriage; //是否结婚
    private List<HouseTypeSelectBean> purpose; //用房目地
    private List<HouseTypeSelectBean> loanname; //贷款方式
    private List<HouseTypeSelectBean> Parkinglot; //车位需求
    private List<HouseTypeSelectBean> Customerentry; //是否需要入户

    /**
     * Set once any housing_area option is chosen and never reset.
     */
    private boolean is_area = false; //是否已经选择面积

    /**
     * Holds at most one entry per option key, kept unique by beanDialog. The order of first
     * selection sets the order of the extra keys in the demand string.
     */
    private List<Beans> beanList = new ArrayList<>();

    /**
     * The type is stored under the "position" key, and 0 means buy. initView reads it back from
     * there.
     */
    public static FragmentPublishNeedItem newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", type);
        FragmentPublishNeedItem f = new FragmentPublishNeedItem();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_public_need;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The option lists must exist before any row is clicked, because beanDialog passes them
        // straight to the dialog.
        iniData();
        //读取城市id
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("city",
                Context.MODE_PRIVATE);
        cityid = sharedPreferences.getInt("city_val", 0);

        // Only position 0 gets the buy prompt, and every other value gets the rent prompt.
        tv_area_text.setText(getArguments().getInt("position", 0) == 0 ? "您想在那里买" : "您想在那里租");

        type = getArguments().getInt("position", 0) == 0 ? 1 : 2;

        // The four requests run in parallel with no ordering between them. Each one only assigns
        // its own field when its response arrives.
        initDatas();
        // Sale and rent price ranges are both loaded whatever the type, so the price click only
        // has to choose between them.
        initpricedata1(urlhead + "handhouse/totalrange");
        initpricedata2(urlhead + "rental/totalrange");
        inithousetypedata(urlhead + "handhouse/housetype");

        // Buy mode shows the identity, marriage, purpose and loan rows with their dividers. Rent
        // mode hides them, and the parking title changes between the two.
        if (type == 1) {
            joker_Regionalidentity.setVisibility(View.VISIBLE);
            joker_Marriage.setVisibility(View.VISIBLE);
            joker_purpose.setVisibility(View.VISIBLE);
            joker_loanname.setVisibility(View.VISIBLE);

            line_01.setVisibility(View.VISIBLE);
            line_02.setVisibility(View.VISIBLE);
            line_03.setVisibility(View.VISIBLE);
            line_04.setVisibility(View.VISIBLE);

            joker_Parkinglot_title.setText("您需要哪种车位");
        } else {
            joker_Regionalidentity.setVisibility(View.GONE);
            joker_Marriage.setVisibility(View.GONE);
            joker_purpose.setVisibility(View.GONE);
            joker_loanname.setVisibility(View.GONE);

            line_01.setVisibility(View.GONE);
            line_02.setVisibility(View.GONE);
            line_03.setVisibility(View.GONE);
            line_04.setVisibility(View.GONE);

            joker_Parkinglot_title.setText("您是否需要租车位");
        }
    }

    @Override
    @OnClick({R.id.ll_area, R.id.need_btn_more, R.id.ll_price, R.id.tv_housetype, R.id.joker_Regionalidentity
            , R.id.joker_Marriage, R.id.joker_purpose, R.id.joker_loanname, R.id.joker_Parkinglot
            , R.id.joker_Customerentry, R.id.joker_house_area, R.id.btn_publish, R.id.ll_house_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_area:
                //选择区域
                areaDialog();
                break;
            case R.id.need_btn_more:
                // Toggles the extra-options panel and swaps the arrow icon. Because publish reads
                // this visibility, closing the panel drops the area requirement.
                if (need_more_linear.getVisibility() == View.GONE) {
                    need_more_linear.setVisibility(View.VISIBLE);
                    need_btn_more.setImageDrawable(getResources().getDrawable(R.drawable.pic_arrow_01));
                } else {
                    need_more_linear.setVisibility(View.GONE);
                    need_btn_more.setImageDrawable(getResources().getDrawable(R.drawable.pic_arrow_02));
                }
                break;
            case R.id.ll_price:
                //选择价格
                dialogtype = 1;
                if (type == 1) {
                    Dialog(1);
                } else {
                    Dialog(2);
                }
                break;
            case R.id.ll_house_type:
                //选择户型
                dialogtype = 2;
                Dialog(3);
                break;
            case R.id.joker_Regionalidentity:
                //地区身份
                beanDialog(tRegionalidentity, "Regionalidentity", Regionalidentity);
                break;
            case R.id.joker_Marriage:
                //婚否
                beanDialog(tMarriage, "MaritalStatus", Marriage);
                break;
            case R.id.joker_purpose:
                //用房目的
                beanDialog(mpurpose, "HouseUse", purpose);
                break;
            case R.id.joker_loanname:
                //贷款方式
                beanDialog(mloanname, "loanname", loanname);
                break;
            case R.id.joker_Parkinglot:
                //车位需求
                beanDialog(mParkinglot, "Parkinglot", Parkinglot);
                break;
            case R.id.joker_Customerentry:
                //入户需求
                beanDialog(mCustomerentry, "Customerentry", Customerentry);
                break;
            case R.id.joker_house_area:
                //面积需求
                beanDialog(thousing_area, "housing_area", housing_area);
                break;
            case R.id.btn_publish:
                // The checks run in order (area, price, house type, then area size only while the
                // panel is open). The first one that fails shows a toast and returns without
                // launching.
                if (district_id == 0 && plate_id == 0) {
                    Toast.makeText(getActivity(), "请选择区域", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (budget_min == 0 && budget_max == 0) {
                    Toast.makeText(getActivity(), "请选择价格", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (house_type_id == 0) {
                    Toast.makeText(getActivity(), "请选择户型", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Options chosen while the panel was open stay in beanList after it is closed, and
                // they are still appended below.
                if (need_more_linear.getVisibility() == View.VISIBLE) {
                    if (!is_area) {
                        Toast.makeText(getActivity(), "请选择面积", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                // Built by concatenation. Only the memo goes through JSONObject.quote, which
                // escapes quotes and line breaks in user text. For example, type 1, district 3,
                // plate 0, budget 100 to 200 and house type 2 named X give
                // {demand_type:1,district_id:3,plate_id:0,budget_min:100,budget_max:200,house_type_id:2,house_type:"X",memo:"..."
                // before the extras are added.
                String demand = "{demand_type:" + type + ",district_id:" + district_id + ",plate_id:"
                        + plate_id + ",budget_min:" + budget_min + ",budget_max:" + budget_max + ",house_type_id:" +
                        house_type_id + ",house_type:\"" + house_type + "\",memo:"
                        + JSONObject.quote(et_memo.getText().toString());
                // The housing_area entry becomes a min/max pair, and every other entry becomes one
                // quoted key with its id. For example, Marriage with id 1 appends
                // ,"MaritalStatus":"1".
                for (Beans beans : beanList) {
                    if (beans.getItemName().equals("housing_area")) {
                        String areaMin = "", areaMax = "";
                        // The id maps to the bounds in square metres: id 3 gives "90" and "120",
                        // and id 6 gives "200" and "999".
                        switch (beans.getId()) {
                            case 0:
                                areaMin = "0";
                                areaMax = "0";
                                break;
                            case 1:
                                areaMin = "0";
                                areaMax = "70";
                                break;
                            case 2:
                                areaMin = "70";
                                areaMax = "90";
                                break;
                            case 3:
                                areaMin = "90";
                                areaMax = "120";
                                break;
                            case 4:
                                areaMin = "120";
                                areaMax = "150";
                                break;
                            case 5:
                                areaMin = "150";
                                areaMax = "200";
                                break;
                            case 6:
                                areaMin = "200";
                                areaMax = "999";
                                break;
                        }
                        demand += ",\"housing_areamin\":\"" + areaMin + "\",\"housing_areamax\":\"" + areaMax + "\"";
                    } else {
                        demand += ",\"" + beans.getItemName() + "\":\"" + beans.getId() + "\"";
                    }
                }

                // The bean carries the chosen ids together with the display texts, and the demand
                // string carries the filters. Both go to the next screen along with type,
                // district_id and plate_id.
                DemandBean demandBean = new DemandBean();
                demandBean.setDemand_type(type);
                demandBean.setDistrict_id(district_id);
                demandBean.setPlate_id(plate_id);
                demandBean.setHouse_type_id(house_type_id);
                demandBean.setHouse_type(house_type);
                demandBean.setArea(area);
                demandBean.setPrice(price);
                demandBean.setPricePosition(price_position);

                FragmentChooseNeedAgent02.lanuch(getActivity(), demandBean, demand, type, district_id, plate_id);
                break;
        }
    }

    //弹出价格/户型对话框
    private void Dialog(int type) {
        JSONArray jsonArray = new JSONArray();
        if (type == 1) {
            jsonArray = jsonarr1;
        } else if (type == 2) {
            jsonArray = jsonarr2;
        } else if (type == 3) {
            jsonArray = jsonarr3;
        }
        DialogTotalprice dialogTotalprice = new DialogTotalprice(getActivity(), jsonArray) {
            @Override
            public void callback(final int position, final int id, final int mix,
                                         final int max, final String str) {
                // If the fragment is detached when the dialog returns, the choice is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // dialogtype is read when the callback runs, not when the dialog was
                        // opened.
                        if (dialogtype == 1) {
                            price = str;
                            price_position = position;
                            tv_price.setText(str);
                            budget_min = mix;
                            budget_max = max;
                        } else if (dialogtype == 2) {
                            tv_housetype.setText(str);
                            house_type_id = id;
                            house_type = str;
                        }
                    }
                });
            }
        };
        dialogTotalprice.show();

    }

    //初始化区域数据
    private void initDatas() {
        // The city comes from DataUtils.TOKEN_CITY, not from the stored cityid. Failures show a
        // message, and json stays as it was.
        HttpUtils.doGet(urlhead + "vareas/getlist?cityid=" + DataUtils.TOKEN_CITY, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on OkHttp's callback thread, so json is assigned off the UI
                // thread.
                final String res = response.body().string();
                Log.i("发需求getlist?cityid=", res + "/");
                if (res == "" || res == null) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Only a response with Code 100 is accepted. optJSONArray yields null when "Data"
                // is not an array, and json then becomes null.
                if (jsonObject != null && jsonObject.optInt("Code") == 100) {
                    json = jsonObject.optJSONArray("Data");
                }
            }
        });
    }

    /**
     * Loads the sale price ranges into jsonarr1 from Data.list. Failures toast, and unparsable or
     * non-100 responses leave the field unchanged.
     */
    private void initpricedata1(String uurl) {
        HttpUtils.doGet(uurl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String res = response.body().string();
                if (res == "" || res == null) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject mydata;
                if (jsonObject != null && jsonObject.optInt("Code") == 100) {
                    mydata = jsonObject.optJSONObject("Data");
                    jsonarr1 = mydata.optJSONArray("list");
                }
            }
        });
    }

    /**
     * Same flow as initpricedata1, but stores the rent price ranges in jsonarr2.
     */
    private void initpricedata2(String uurl) {
        HttpUtils.doGet(uurl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String res = response.body().string();
                if (res == "" || res == null) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject mydata;
                if (jsonObject != null && jsonObject.optInt("Code") == 100) {
                    mydata = jsonObject.optJSONObject("Data");
                    jsonarr2 = mydata.optJSONArray("list");
                }
            }
        });
    }

    /**
     * Same flow again, storing the house types in jsonarr3, which is used in both modes.
     */
    private void inithousetypedata(String uurl) {
        HttpUtils.doGet(uurl, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showLoadError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String res = response.body().string();
                if (res == "" || res == null) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                JSONObject mydata;
                if (jsonObject != null && jsonObject.optInt("Code") == 100) {
                    mydata = jsonObject.optJSONObject("Data");
                    jsonarr3 = mydata.optJSONArray("list");
                }
            }
        });
    }

    /**
     * Called from OkHttp callbacks off the main thread, so the toast is posted to the UI thread.
     * It is skipped if the fragment has no activity.
     */
    private void showLoadError() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "网络异常，数据加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens the area picker with json as it stands. right() delivers the district id, the plate id
     * and the display text.
     */
    private void areaDialog() {
        DialogArea dialogArea = new DialogArea(getActivity(), json) {
            @Override
            public void right(final int id, final int d, final String areas) {
                // The text is stored before the detach check, but the ids are only written in the
                // UI-thread runnable.
                area = areas;
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv_area.setText(areas);
                        district_id = id;
                        plate_id = d;
                    }
                });
            }
        };
        dialogArea.show();
    }

    /**
     * Each bean's first value is the id sent in the demand string, and list order is display
     * order. The loan ids 0 and 11 to 15 are sent unchanged.
     */
    private void iniData() {
        housing_area = new ArrayList<>();
        housing_area.add(new HouseTypeSelectBean(1, "70m2以下", false));
        housing_area.add(new HouseTypeSelectBean(2, "70-90m2", false));
        housing_area.add(new HouseTypeSelectBean(3, "90-120m2", false));
        housing_area.add(new HouseTypeSelectBean(4, "120-150m2", false));
        housing_area.add(new HouseTypeSelectBean(5, "150-200m2", false));
        housing_area.add(new HouseTypeSelectBean(6, "200m2以上", false));

        Regionalidentity = new ArrayList<>();
        // The label of the first identity option follows DataUtils.TOKEN_CITY: "1" and "2" each
        // pick their own city name, and any other value picks the third.
        Regionalidentity.add(new HouseTypeSelectBean(1, (DataUtils.TOKEN_CITY.equals("1") ? "上海" :
                (DataUtils.TOKEN_CITY.equals("2") ? "苏州" : "杭州")), false));
        Regionalidentity.add(new HouseTypeSelectBean(2, "外地", false));
        Regionalidentity.add(new HouseTypeSelectBean(0, "境外人(含港澳台、外籍)", false));

        Marriage = new ArrayList<>();
        Marriage.add(new HouseTypeSelectBean(1, "已婚", false));
        Marriage.add(new HouseTypeSelectBean(0, "单身", false));

        purpose = new ArrayList<>();
        purpose.add(new HouseTypeSelectBean(1, "刚需", false));
        purpose.add(new HouseTypeSelectBean(2, "自住改善", false));
        purpose.add(new HouseTypeSelectBean(3, "投资", false));
        purpose.add(new HouseTypeSelectBean(4, "学区", false));
        purpose.add(new HouseTypeSelectBean(5, "其他", false));

        loanname = new ArrayList<>();
        loanname.add(new HouseTypeSelectBean(0, "不需要", false));
        loanname.add(new HouseTypeSelectBean(11, "组合", false));
        loanname.add(new HouseTypeSelectBean(12, "商贷", false));
        loanname.add(new HouseTypeSelectBean(13, "公积金", false));
        loanname.add(new HouseTypeSelectBean(14, "首套", false));
        loanname.add(new HouseTypeSelectBean(15, "二套", false));

        Parkinglot = new ArrayList<>();
        Parkinglot.add(new HouseTypeSelectBean(1, "产权", false));
        Parkinglot.add(new HouseTypeSelectBean(2, "租赁", false));
        Parkinglot.add(new HouseTypeSelectBean(3, "无", false));


        Customerentry = new ArrayList<>();
        Customerentry.add(new HouseTypeSelectBean(1, "否", false));
        Customerentry.add(new HouseTypeSelectBean(2, "是", false));
    }

    /**
     * Opens a single-choice dialog over the list. The callback shows the chosen text and records
     * it in beanList under beanName, updating an existing entry instead of adding a second one.
     */
    private void beanDialog(final TextView mTextView, final String beanName, List<HouseTypeSelectBean> list) {
        DialogTotalprice2 dialogTotalprice = new DialogTotalprice2(getActivity(), list) {
            @Override
            public void callback(int id, int d, int d2, String str) {
                if (getActivity() == null) {
                    return;
                }
                final int myid = id;
                final String val = str;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mTextView.setText(val);


                        //去重的操作
                        if (beanList.size() != 0) {//是否为第一次勾选
                            boolean is_item = true;

                            List<Beans> strList = new ArrayList<>();
                            for (Beans i : beanList) {
                                if (i.getItemName().equals(beanName)) {//判断是否已经勾选
                                    i.setId(myid);
                                    i.setValue(val);
                                    is_item = false;
                                    break;
                                }else {
                                    is_item = true;
                                }
                            }
                            if (is_item) {
                                strList.add(new Beans(beanName, myid, val));
                            }
                            beanList.addAll(strList);
                            strList.clear();
                        }else {
                            beanList.add(new Beans(beanName, myid, val));
                        }


                        // Any housing_area choice satisfies publish's area check from then on.
                        if (beanName.equals("housing_area")) {
                            is_area = true;
                        }
                    }
                });
            }
        };
        dialogTotalprice.show();
    }

    /*
    *为了去除重复：需要勾选的数据封装成bean*/
    class Beans{
        String itemName;
        int id;
        String value;

        public Beans(String itemName, int id, String value) {
            this.itemName = itemName;
            this.id = id;
            this.value = value;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
