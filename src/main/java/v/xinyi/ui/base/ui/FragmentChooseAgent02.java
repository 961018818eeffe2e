/*
 * Collects how, when and how often the user wants to hear back about a sell or rent entrust
 * request, then posts that choice with the property details. lanuch stores the request type, four
 * property values and the city id in static fields before it opens the page; the confirm handler
 * reads them only at submit time. initView wires four groups of rows: multi-choice method codes
 * 11-14 in checkm, multi-choice time codes 21-25 in checkt, a single frequency code 31-36 in
 * checkfType and a single contact time 1-3 in type. Each click swaps the row icon between the
 * fca02_xz and fca02_wxz drawables. On confirm the choices are checked, packed into mMap, turned
 * into a quoted JSON string, embedded in a hand-built object string and passed to submitdata,
 * whose callback closes the loading dialog and either finishes the activity or shows a failure
 * toast.
 */
package v.xinyi.ui.base.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import v.xinyi.ui.R;
import v.xinyi.ui.base.adapter.AgentAdapter01;
import v.xinyi.ui.base.bean.AgentBean;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.JsonUtils;
import v.xinyi.ui.base.util.ToastUtils;
import v.xinyi.ui.base.widget.StateButton;
import v.xinyi.ui.base.widget.ToastUtil;
import v.xinyi.ui.utils.WeiboDialogUtils;

public class FragmentChooseAgent02 extends BaseBindFragment {

	/**
	 * Static, so the last lanuch call wins for every instance. 1 builds the payload with
	 * expect_price and opens the "我的出售" page after success; 2 uses expected_rent and opens "我的出租".
	 * Any other value makes confirm validate and then send nothing.
	 */
	private static int types;
	/**
	 * param1 to param3 are sent as quoted neighbourhood_name, building_no and room_no; param4 goes
	 * through numberValue and becomes the price or rent field.
	 */
	private static String param1 = "";
	private static String param2 = "";
	private static String param3 = "";
	private static String param4 = "";
	/**
	 * Passed as the last argument of HttpUtils.doPostdata in submitdata.
	 */
	private static String cityId = "";// 城市Id

	/**
	 * Each option has a clickable LinearLayout (fca02Ll*) and an ImageView (fca02Iv*) whose
	 * background drawable shows whether the option is selected.
	 */
	@BindView(R.id.fca02_iv_dh)
	ImageView fca02IvDh;
    @BindView(R.id.fca02_iv_wx)
    ImageView fca02IvWx;
    @BindView(R.id.fca02_iv_sw)
    ImageView fca02IvSw;
    @BindView(R.id.fca02_iv_zw)
    ImageView fca02IvZw;
    @BindView(R.id.fca02_iv_xw)
    ImageView fca02IvXw;
    @BindView(R.id.fca02_iv_ss)
    ImageView fca02IvSs;
    @BindView(R.id.fca02_iv_fgzsj)
    ImageView fca02IvFgzsj;
    @BindView(R.id.fca02_et_qt2)
    EditText fca02EtQt2;
    @BindView(R.id.fca02_iv_qt2)
    ImageView fca02IvQt2;
    @BindView(R.id.fca02_ll_qt2)
    LinearLayout fca02LlQt2;
    @BindView(R.id.fca02_ll_dh)
    LinearLayout fca02LlDh;
    @BindView(R.id.fca02_ll_wx)
    LinearLayout fca02LlWx;
    @BindView(R.id.fca02_ll_ysdky1)
    LinearLayout fca02LlYsdky1;
    @BindView(R.id.fca02_ll_sw)
    LinearLayout fca02LlSw;
    @BindView(R.id.fca02_ll_zw)
    LinearLayout fca02LlZw;
    @BindView(R.id.fca02_ll_xw)
    LinearLayout fca02LlXw;
    @BindView(R.id.fca02_ll_ss)
    LinearLayout fca02LlSs;
    @BindView(R.id.fca02_ll_fgzsj)
    LinearLayout fca02LlFgzsj;
    @BindView(R.id.fca02_sb_qrxz)
    StateButton fca02SbQrxz;
    @BindView(R.id.fca02_iv_3tyc)
    ImageView fca02Iv3tyc;
    @BindView(R.id.fca02_iv_7tyc)
    ImageView fca02Iv7tyc;
    @BindView(R.id.fca02_iv_15tyc)
    ImageView fca02Iv15tyc;
    @BindView(R.id.fca02_iv_30tyc)
    ImageView fca02Iv30tyc;
    @BindView(R.id.fca02_iv_dkzhjkhb)
    ImageView fca02IvDkzhjkhb;
    @BindView(R.id.fca02_iv_qt1)
    ImageView fca02IvQt1;
    @BindView(R.id.fca02_ll_3tyc)
    LinearLayout fca02Ll3tyc;
    @BindView(R.id.fca02_ll_7tyc)
    LinearLayout fca02Ll7tyc;
    @BindView(R.id.fca02_ll_15tyc)
    LinearLayout fca02Ll15tyc;
    @BindView(R.id.fca02_ll_30tyc)
    LinearLayout fca02Ll30tyc;
    @BindView(R.id.fca02_ll_dkzhjkhb)
    LinearLayout fca02LlDkzhjkhb;
    @BindView(R.id.fca02_ll_qt1)
    LinearLayout fca02LlQt1;
    @BindView(R.id.fca02_ll_ws)
    LinearLayout fca02LlWs;
    @BindView(R.id.fca02_ll_ysdky2)
    LinearLayout fca02LlYsdky2;
    @BindView(R.id.fca02_iv_ws)
    ImageView fca02IvWs;
    @BindView(R.id.fca02_iv_ysdky1)
    ImageView fca02IvYsdky1;
    @BindView(R.id.fca02_iv_ysdky2)
    ImageView fca02IvYsdky2;
    @BindView(R.id.fca02_et_qt1)
    EditText fca02EtQt1;
    @BindView(R.id.fca02_iv_email)
    ImageView fca02IvEmail;
    @BindView(R.id.fca02_et_email)
    EditText fca02EtEmail;
    @BindView(R.id.fca02_ll01_email)
    LinearLayout fca02Ll01Email;

    private AgentAdapter01 mAdapter;
	private int pagesize = 1;
	private List<AgentBean> AgentdataList = new ArrayList<>();
	/**
	 * Set in onCreateView and released in onDestroyView.
	 */
	Unbinder unbinder;
	/**
	 * Created when submitdata starts and closed by the success runnable or by showFailure.
	 */
	private Dialog mWeiboDialog;
	private boolean isTo = true;
	/**
	 * Stays 0 until a contact-time row is clicked. It is sent as see_time_type without any check,
	 * so 0 can reach the server.
	 */
	private int type = 0;// 回报联系时间点击电话绑定
	private String agentName = "";
	private String agentPhone = "";

	@Override
	protected void initView(Bundle sis) {
        // setMode and setTime clear their lists before they register handlers, so running initView
        // again on the same instance starts with no method or time selected.
        setContactTime();
        setMode();
        setTime();
        setFrequency();
        // Checks run in this order: method, email when code 13 is chosen, time, frequency, then
        // other text when code 36 is chosen. The first failed check shows a toast and returns, so
        // nothing is sent.
        fca02SbQrxz.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onClick(View v) {
                Log.i("-----预约委托 接受回报方式", checkm.toString());
                Log.i("-----预约委托 接受回报时间", checkt.toString());
                Log.i("-----预约委托 接受回报频次", checkfType+"  -  ");

                // An empty ArrayList prints as "[]", so this is an emptiness test.
                if(checkm.toString().equals("[]")) {
                    ToastUtils.showShort(getActivity(),"请选择接受回报方式!");
                    return;
                } else {
                    // The email is trimmed first, so an address of only spaces counts as missing.
                    if (checkm.contains("13")) {
                        EMail = fca02EtEmail.getText().toString().trim();
                        if(EMail.equals("")){
                            ToastUtils.showShort(getActivity(),"请填写邮箱地址!");
                            return;
                        }
                    }
                    // Code 14 means every method. The list is reduced to that single code, so the
                    // server receives "14" rather than "11, 12, 13, 14".
                    if(checkm.contains("14")){
                        checkm.clear();
                        checkm.add("14");
                    }
                    // The substring strips the brackets from the list text, so [11, 13] becomes
                    // "11, 13".
                    Log.i("-----预约委托 提交接受回报方式",checkm.toString().substring(1,checkm.toString().length()-1) + " = " + EMail);
                }
                if(checkt.toString().equals("[]")) {
                    ToastUtils.showShort(getActivity(),"请选择接受回报时间!");
                    return;
                } else {
                    // Code 25 plays the same all-times role for checkt, so [21, 22, 23, 24, 25] is
                    // sent as just "25".
                    if (checkt.contains("25")) {
                        checkt.clear();
                        checkt.add("25");
                    }
                    Log.i("-----预约委托 提交接受回报时间", checkt.toString().substring(1, checkt.toString().length() - 1));
                }

                // 0 means no frequency row has been clicked yet.
                if (checkfType == 0) {
                    Toast.makeText(getActivity(), "请选择接受回报频次", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Code 36 needs text in fca02EtQt1. That text is not trimmed, so spaces pass.
                // Other is assigned only on this path and otherwise keeps its earlier value.
                if (checkfType == 36) {
                    if(fca02EtQt1.getText().toString().equals("")){
                        Toast.makeText(getActivity(), "请填写其他频次", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Other = fca02EtQt1.getText().toString();
                }
                Log.i("-----预约委托 接受回报频次", checkfType + "  -  ");
                Log.i("-----预约委托 提交接受回报联系时间", type + "");

				// The same five keys are overwritten on every confirm. For example, methods [11,
				// 13] with email a@b and times [21] give checkm "11, 13", email "a@b" and checkt
				// "21".
				mMap.put("checkm",checkm.toString().substring(1,checkm.toString().length()-1));
				mMap.put("email",EMail);
				mMap.put("checkt",checkt.toString().substring(1,checkt.toString().length()-1));
				mMap.put("checkf",String.valueOf(checkfType));
				mMap.put("other",String.valueOf(Other));

				Log.i("-----return_v", mMap.toString());

				// Gson turns the map into JSON text such as {"checkm":"11, 13",...}. fastjson's
				// toJSONString of that String wraps it in quotes and escapes its inner quotes, so
				// return_visit carries a string value, not a nested object.
				Gson gson = new Gson();
				String json = gson.toJson(mMap);
				// 回报设置以字符串形式嵌入提交数据
				String returnVisit = JSONObject.toJSONString(json);

				Log.i("-----return_v1 ", JSONObject.toJSONString(json));

				Log.i("-----预约委托 提交接受回报数据", json);
				// The object is built by concatenation with unquoted keys. Text fields are quoted
				// through toJSONString, while entrust_type and see_time_type go in as bare
				// numbers. other_see_time always carries the fca02EtQt2 text, whatever contact
				// time was picked.
				if (types == 1) {
					String items = "{entrust_type:" + types + ",neighbourhood_name:" + JSONObject.toJSONString(param1) + ",building_no:" + JSONObject.toJSONString(param2) + ",room_no:" + JSONObject.toJSONString(param3) + ",expect_price:" + numberValue(param4) + ",return_visit:" + returnVisit + ",see_time_type:" + type + ",other_see_time:" + JSONObject.toJSONString(fca02EtQt2.getText().toString()) + "}";
					submitdata(items);
				} else if (types == 2) {
					String items = "{entrust_type:" + types + ",neighbourhood_name:" + JSONObject.toJSONString(param1) + ",building_no:" + JSONObject.toJSONString(param2) + ",room_no:" + JSONObject.toJSONString(param3) + ",expected_rent:" + numberValue(param4) + ",return_visit:" + returnVisit + ",see_time_type:" + type + ",other_see_time:" + JSONObject.toJSONString(fca02EtQt2.getText().toString()) + "}";
					submitdata(items);
				}

            }
        });
	}

    /**
     * The three contact-time rows act as radio buttons setting type to 1, 2 or 3. Clicking the row
     * that is already chosen only logs.
     */
    private void setContactTime() {
	    fca02LlSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != 1) {
                    fca02IvSs.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvFgzsj.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02IvQt2.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    type = 1;
                }
                Log.i("-----预约委托 回报联系时间点击电话", type + "");
            }
        });
        fca02LlFgzsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != 2) {
                    fca02IvSs.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02IvFgzsj.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvQt2.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    type = 2;
                }
                Log.i("-----预约委托 回报联系时间点击电话", type + "");
            }
        });
        fca02LlQt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != 3) {
                    fca02IvSs.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02IvFgzsj.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02IvQt2.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    type = 3;
                }
                Log.i("-----预约委托 回报联系时间点击电话", type + "");
            }
        });
    }

    /**
     * Rows for 11, 12 and 13 toggle their own code. Row 14 selects all four. Toggling any single
     * method while 14 is present drops 14 and unmarks its icon, so "all" never stays next to a
     * partial choice. Trace: [11, 12, 13, 14], then tap the 11 row, gives [12, 13, 14] and then
     * [12, 13].
     */
    @SuppressLint("LongLogTag")
    private void setMode() {
        checkm.clear();
	    fca02LlDh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list cannot hold 14, so this branch only adds the code and marks the
                // icon.
                if(checkm.size() == 0){
                    fca02IvDh.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    checkm.add("11");
                } else {
                    if (checkm.contains("11")) {
                        for (int i = 0; i < checkm.size(); i++) {
                            if (checkm.get(i).equals("11")) {
                                fca02IvDh.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                                checkm.remove(i);
                            }
                        }
                    } else {
                        fca02IvDh.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                        checkm.add("11");
                    }
                    if (checkm.contains("14")) {
                        fca02IvYsdky1.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                        checkm.remove("14");
                    }
                }
                Log.i("-----预约委托 回报方式点击电话", checkm.toString() + " - " + checkm.size());
            }
        });
        // Same toggle as the code 11 row, for code 12 and its icon.
        fca02LlWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkm.size() == 0){
                    fca02IvWx.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    checkm.add("12");
                } else {
                    if (checkm.contains("12")) {
                        for (int i = 0; i < checkm.size(); i++) {
                            if (checkm.get(i).equals("12")) {
                                fca02IvWx.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                                checkm.remove(i);
                            }
                        }
                    } else {
                        fca02IvWx.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                        checkm.add("12");
                    }
                    if(checkm.contains("14")){
                        fca02IvYsdky1.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                        checkm.remove("14");
                    }
                }
                Log.i("-----预约委托 回报方式点击微信",checkm.toString() + " - " + checkm.size());
            }
        });

        // Same toggle for code 13. Choosing it makes the email field required on confirm.
        fca02Ll01Email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkm.size() == 0){
                    fca02IvEmail.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    checkm.add("13");
                } else {
                    if (checkm.contains("13")) {
                        for (int i = 0; i < checkm.size(); i++) {
                            if (checkm.get(i).equals("13")) {
                                fca02IvEmail.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                                checkm.remove(i);
                            }
                        }
                    } else {
                        fca02IvEmail.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                        checkm.add("13");
                    }
                    if(checkm.contains("14")){
                        fca02IvYsdky1.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                        checkm.remove("14");
                    }
                }
                Log.i("-----预约委托 回报方式点击email",checkm.toString() + " - " + checkm.size());
            }
        });
        // Both branches end with exactly 11, 12, 13 and 14 and all four icons marked. Clearing
        // first in the else branch avoids duplicates. Clicking this row again does not deselect
        // anything.
        fca02LlYsdky1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkm.size() == 0){
                    fca02IvDh.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvWx.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvEmail.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvYsdky1.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    checkm.add("11");
                    checkm.add("12");
                    checkm.add("13");
                    checkm.add("14");
                } else {
                    checkm.clear();
                    fca02IvDh.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvWx.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvEmail.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvYsdky1.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    checkm.add("11");
                    checkm.add("12");
                    checkm.add("13");
                    checkm.add("14");
                }
                Log.i("-----预约委托 回报方式点击以上都可以",checkm.toString() + " - " + checkm.size());
            }
        });

    }

    /**
     * Same scheme as setMode for time codes 21 to 24, with 25 as the all-times option that any
     * single toggle removes.
     */
    @SuppressLint("LongLogTag")
    private void setTime() {
        checkt.clear();
	    fca02LlSw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkt.size() == 0){
                    fca02IvSw.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    checkt.add("21");
                } else {
                    if (checkt.contains("21")) {
                        for (int i = 0; i < checkt.size(); i++) {
                            if (checkt.get(i).equals("21")) {
                                fca02IvSw.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                                checkt.remove(i);
                            }
                        }
                    } else {
                        fca02IvSw.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                        checkt.add("21");
                    }
                    if (checkt.contains("25")) {
                        fca02IvYsdky2.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                        checkt.remove("25");
                    }
                }
                Log.i("-----预约委托 回报时间点击上午",checkt.toString() + " - " + checkt.size());
            }
        });
        // Toggles code 22 and its icon, dropping 25 if present.
        fca02LlZw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkt.size() == 0){
                    fca02IvZw.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    checkt.add("22");
                } else {
                    if (checkt.contains("22")) {
                        for (int i = 0; i < checkt.size(); i++) {
                            if (checkt.get(i).equals("22")) {
                                fca02IvZw.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                                checkt.remove(i);
                            }
                        }
                    } else {
                        fca02IvZw.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                        checkt.add("22");
                    }
                    if (checkt.contains("25")) {
                        fca02IvYsdky2.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                        checkt.remove("25");
                    }
                }
                Log.i("-----预约委托 回报时间点击中午",checkt.toString() + " - " + checkt.size());
            }
        });
        // Toggles code 23 and its icon, dropping 25 if present.
        fca02LlXw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkt.size() == 0){
                    fca02IvXw.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    checkt.add("23");
                } else {
                    if (checkt.contains("23")) {
                        for (int i = 0; i < checkt.size(); i++) {
                            if (checkt.get(i).equals("23")) {
                                fca02IvXw.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                                checkt.remove(i);
                            }
                        }
                    } else {
                        fca02IvXw.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                        checkt.add("23");
                    }
                    if (checkt.contains("25")) {
                        fca02IvYsdky2.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                        checkt.remove("25");
                    }
                }
                Log.i("-----预约委托 回报时间点击下午",checkt.toString() + " - " + checkt.size());
            }
        });
        // Toggles code 24 and its icon, dropping 25 if present.
        fca02LlWs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkt.size() == 0){
                    fca02IvWs.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    checkt.add("24");
                } else {
                    if (checkt.contains("24")) {
                        for (int i = 0; i < checkt.size(); i++) {
                            if (checkt.get(i).equals("24")) {
                                fca02IvWs.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                                checkt.remove(i);
                            }
                        }
                    } else {
                        fca02IvWs.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                        checkt.add("24");
                    }
                    if (checkt.contains("25")) {
                        fca02IvYsdky2.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                        checkt.remove("25");
                    }
                }
                Log.i("-----预约委托 回报时间点击email",checkt.toString() + " - " + checkt.size());
            }
        });
        // Both branches leave checkt as 21 to 25 with every icon marked. Repeated clicks keep that
        // state instead of toggling it off.
        fca02LlYsdky2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkt.size() == 0){
                    fca02IvSw.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvZw.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvXw.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvWs.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvYsdky2.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    checkt.add("21");
                    checkt.add("22");
                    checkt.add("23");
                    checkt.add("24");
                    checkt.add("25");
                } else {
                    checkt.clear();
                    fca02IvSw.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvZw.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvXw.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvWs.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvYsdky2.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    checkt.add("21");
                    checkt.add("22");
                    checkt.add("23");
                    checkt.add("24");
                    checkt.add("25");
                }
                Log.i("-----预约委托 回报时间点击email",checkt.toString() + " - " + checkt.size());
            }
        });
    }

    /**
     * The six frequency rows are single choice. Each click marks its own icon, unmarks the other
     * five and stores codes 31 to 36. Clicking the row already chosen changes nothing.
     */
    private void setFrequency() {

	    fca02Ll3tyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkfType != 31) {
                    fca02Iv3tyc.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02Iv7tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02Iv15tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02Iv30tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02IvDkzhjkhb.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02IvQt1.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    checkfType = 31;
                }
            }
        });
        fca02Ll7tyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkfType != 32) {
                    fca02Iv3tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02Iv7tyc.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02Iv15tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02Iv30tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02IvDkzhjkhb.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02IvQt1.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    checkfType = 32;
                }
            }
        });
        fca02Ll15tyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkfType != 33) {
                    fca02Iv3tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02Iv7tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02Iv15tyc.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02Iv30tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02IvDkzhjkhb.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02IvQt1.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    checkfType = 33;
                }
            }
        });
        fca02Ll30tyc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkfType != 34) {
                    fca02Iv3tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02Iv7tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02Iv15tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02Iv30tyc.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvDkzhjkhb.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02IvQt1.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    checkfType = 34;
                }
            }
        });
        fca02LlDkzhjkhb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkfType != 35) {
                    fca02Iv3tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02Iv7tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02Iv15tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02Iv30tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02IvDkzhjkhb.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca02IvQt1.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    checkfType = 35;
                }
            }
        });
        fca02LlQt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkfType != 36) {
                    fca02Iv3tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02Iv7tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02Iv15tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02Iv30tyc.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02IvDkzhjkhb.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca02IvQt1.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    checkfType = 36;
                }
            }
        });
    }

    /**
     * Selected method codes as strings, in click order. Order matters because confirm sends the
     * list text as is.
     */
    List<String> checkm = new ArrayList<>();
    /**
     * Selected time codes as strings, kept in the same way as checkm.
     */
    List<String> checkt = new ArrayList<>();
    private int checkfType = 0;// 0未选，31-35各回报频次，36其他
    /**
     * Filled from fca02EtEmail only on a confirm where code 13 is chosen.
     */
    String EMail = "";
    String Other = "";
	/**
	 * Field reused across confirms; Gson serializes it in submit.
	 */
	Map<String,Object> mMap = new HashMap<String,Object> ();

	/**
	 * Returns a JSON value for param4: "null" for null, or the trimmed text when BigDecimal can
	 * parse it, so " 85.5 " becomes 85.5. Otherwise it returns a quoted JSON string of the
	 * untrimmed value. Blank or non-numeric text, such as "面议", is therefore sent as a string.
	 */
	private static String numberValue(String value) {
		if (value == null) {
			return "null";
		}
		String trimmed = value.trim();
		try {
			new BigDecimal(trimmed);
			return trimmed;
		} catch (NumberFormatException e) {
			return JSONObject.toJSONString(value);
		}
	}

    /**
     * The activity is read once up front, and the callbacks use that same reference. A loading
     * dialog is shown before the post, and the callbacks are responsible for closing it.
     */
    private void submitdata(String items) {
		final Activity activity = getActivity();
		mWeiboDialog = WeiboDialogUtils.createLoadingDialog(activity, "加载中..");

		Log.e("-----预约委托-json-----", items);
		DataUtils.EncryptionOther("", items);

		String url = "https://api.agency.example/api/appointmententrust/NewSub";
		HttpUtils.doPostdata(url, items, new Callback() {

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				String retjson = response.body().string();
				Log.e("-----预约委托-----", retjson);
				if (!response.isSuccessful() || !JsonUtils.isCode100(retjson)) {
					showFailure(activity);
					return;
				}
				// Dialog close, the long toast and finish are posted to the UI thread. The
				// following lanuch call runs straight away in the callback, without waiting for
				// that runnable.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						WeiboDialogUtils.closeDialog(mWeiboDialog);
						ToastUtil.makeText(activity,activity, "您好，我们已经收到您的委托需求，将尽快与您电话联系，请保持手机通畅。",8000).show();

						activity.finish();
					}
				});
				if (types == 1) {
					FragmentSellAndRent.lanuch(activity, "我的出售");
				} else if (types == 2) {
					FragmentSellAndRent.lanuch(activity, "我的出租");
				}
			}

			@Override
			public void onFailure(Call call, IOException e) {
				showFailure(activity);
			}
		}, cityId);
	}

	/**
	 * Closes the dialog and shows a short toast on the UI thread. The activity stays open, so the
	 * user can confirm again with the same choices.
	 */
	private void showFailure(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WeiboDialogUtils.closeDialog(mWeiboDialog);
				ToastUtils.showShort(activity, "提交失败，请稍后重试");
			}
		});
	}

	/**
	 * Writes all arguments into the static fields before it opens the container with this fragment
	 * class and the "预约委托" title. The confirm handler reads these fields later, so they must be
	 * set first.
	 */
	public static void lanuch(Activity activity,int types,String param1,String param2,String param3,String param4,String cityId) {
		FragmentChooseAgent02.types = types;
		FragmentChooseAgent02.param1 = param1;
		FragmentChooseAgent02.param2 = param2;
		FragmentChooseAgent02.param3 = param3;
		FragmentChooseAgent02.param4 = param4;
		FragmentChooseAgent02.cityId = cityId;
		ActivityFragmentContainer.launch(activity, FragmentChooseAgent02.class, "预约委托", -1, null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_choose_agent02;
	}

}
