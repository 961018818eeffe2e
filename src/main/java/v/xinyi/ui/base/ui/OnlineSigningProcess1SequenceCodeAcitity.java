/*
 * A screen that loads the sequence-code record keyed by DataUtils.imAccount, lets the user edit
 * it, choose an expiry date and a district, and posts it back. onCreate binds the views, wires the
 * listeners in setView, then starts the fetch; the fetch callback fills the inputs and seeds
 * Region. The String fields, Region above all, are shared between the load callback, the district
 * picker and the submit handler. Network callbacks are handled off the main thread, so every view
 * change is posted through runOnUiThread.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.bean.AddSequenceCodeBean;
import v.xinyi.ui.base.bean.FindSequenceCodeBean;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.ToastUtils;
import v.xinyi.ui.bean.AreaLeftBean;
import v.xinyi.ui.util.AreaLeftSelectAdapter;
import v.xinyi.ui.utils.LogUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

public class OnlineSigningProcess1SequenceCodeAcitity extends Activity {

    /**
     * Prefix for every LogUtils message in this class, so its log lines can be filtered together.
     */
    String Tag = "网签流程 已有序列码  ";

    @BindView(R.id.Osp1Sca_iv_fh)
    ImageView Osp1ScaIvFh;
    @BindView(R.id.Osp1Sca_et_xlm)
    EditText Osp1ScaEtXlm;
    @BindView(R.id.Osp1Sca_tv_dqr)
    TextView Osp1ScaTvDqr;
    @BindView(R.id.Osp1Sca_tv_szqy)
    TextView Osp1ScaTvSzqy;
    @BindView(R.id.Osp1Sca_et_sqdw)
    EditText Osp1ScaEtSqdw;
    @BindView(R.id.Osp1Sca_tv_tj)
    TextView Osp1ScaTvTj;
    @BindView(R.id.Osp1Sca_et_khdh)
    EditText Osp1ScaEtKhdh;
    @BindView(R.id.Osp1Sca_et_khxm)
    EditText Osp1ScaEtKhxm;


    /**
     * Base for the district list request in initAreas; the sequence-code requests build full URLs
     * of their own.
     */
    private String urlhead = "http://api.company.example/api/";
    /**
     * Backing list shared with AreaLeftSelectAdapter; region() refills it and the item click reads
     * the chosen entry from it by position.
     */
    private List<AreaLeftBean> areaLeftBeanList = new ArrayList<>();
    RecyclerView recycleview_left;//区域
    private AreaLeftSelectAdapter areaLeftSelectAdapter;
    /**
     * findSequenceCodeBean holds the parsed load reply that fills the form; addSequenceCodeBean
     * holds the parsed reply to a successful submit.
     */
    FindSequenceCodeBean findSequenceCodeBean;
    AddSequenceCodeBean addSequenceCodeBean;

    /**
     * AgentId comes from the launching intent; the others are read from the views at submit time,
     * except Region, which only the load callback and the district picker set.
     */
    String AgentId = "";
    String SequenceCode = "";
    String ExpiringDate = "";
    String Region = "";
    String MobilePhone = "";
    String CustomerName = "";
    String CreateUser = "";
    String Applicant = "";

    /**
     * Seeds the date picker with today's year, month and day.
     */
    Calendar calendar = Calendar.getInstance(Locale.CHINA);
    /**
     * nowDate holds the last picked date as yyyy-MM-dd; SowDate starts as ON, becomes OK when
     * compareDate accepts a date later than today and returns to ON after a rejection.
     */
    String nowDate = "";
    String SowDate = "ON";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_online_signing_process1_sequence_code);
        // Must follow setContentView, since binding looks the views up in the inflated layout.
        ButterKnife.bind(this);

        // Sent unchanged as AgentId in the submit body; it is null if the intent carries no such
        // extra.
        AgentId = getIntent().getStringExtra("AgentId");
        LogUtils.i(Tag + "获取已有序列码Code " + AgentId);

        // Listeners are attached before the fetch starts, so the form can be used while the record
        // loads.
        setView();

        getFindSequenceCode();

    }

    /**
     * Fetches the record for DataUtils.imAccount and copies its fields into the inputs; a failed
     * request leaves the form as it is.
     */
    private void getFindSequenceCode() {
        String url = "http://203.0.113.10:19996/api/Information/FindSequenceCode?mobilePhone=" + DataUtils.imAccount;
        HttpUtils.doGet(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String retjson = response.body().string();
                LogUtils.i(Tag + "获取已有序列码成功 " + retjson);

                // Parsing and view updates are posted to the main thread, since this response is
                // handled off it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson = new Gson();
                        findSequenceCodeBean = gson.fromJson(retjson, FindSequenceCodeBean.class);
                        Osp1ScaEtXlm.setText(findSequenceCodeBean.getResult().getSequenceCode() + "");
                        Osp1ScaTvDqr.setText(findSequenceCodeBean.getResult().getExpiringDate() + "");
                        Osp1ScaTvSzqy.setText(findSequenceCodeBean.getResult().getRegion() + "");
                        Osp1ScaEtKhdh.setText(findSequenceCodeBean.getResult().getMobilePhone() + "");
                        Osp1ScaEtKhxm.setText(findSequenceCodeBean.getResult().getCustomerName() + "");
                        Osp1ScaEtSqdw.setText(findSequenceCodeBean.getResult().getApplicant() + "");

                        // Region has to be copied as well as shown, because the submit check reads
                        // this field rather than the view text; without it the user would have to
                        // pick a district again.
                        Region = findSequenceCodeBean.getResult().getRegion() + "";


                    }
                });

            }

        });
    }

    /**
     * Wires the district picker, the date picker, the back icon and the submit action.
     */
    private void setView() {
        Osp1ScaTvSzqy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initAreas();
            }
        });
        Osp1ScaTvDqr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setTime();
            }
        });
        Osp1ScaIvFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Osp1ScaTvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checks run in a fixed order and stop at the first empty value with a toast:
                // sequence code, expiry date, Region, phone, name; the applicant may be left
                // empty.
                SequenceCode = Osp1ScaEtXlm.getText().toString().trim();
                if (SequenceCode.equals("")) {
                    Toast.makeText(OnlineSigningProcess1SequenceCodeAcitity.this, "序列码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The date is read back from its text view, which compareDate clears after a
                // rejected pick, so a date that is not after today fails here.
                ExpiringDate = Osp1ScaTvDqr.getText().toString().trim();
                if (ExpiringDate.equals("")) {
                    Toast.makeText(OnlineSigningProcess1SequenceCodeAcitity.this, "请选择到日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Region is checked from the field, not the view text, so it passes only after the
                // load callback or a district pick has set it.
                if (Region.equals("")) {
                    Toast.makeText(OnlineSigningProcess1SequenceCodeAcitity.this, "请选择所在区", Toast.LENGTH_SHORT).show();
                    return;
                }
                MobilePhone = Osp1ScaEtKhdh.getText().toString().trim();
                if (MobilePhone.equals("")) {
                    Toast.makeText(OnlineSigningProcess1SequenceCodeAcitity.this, "客户电话不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                CustomerName = Osp1ScaEtKhxm.getText().toString().trim();
                if (CustomerName.equals("")) {
                    Toast.makeText(OnlineSigningProcess1SequenceCodeAcitity.this, "客户姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                Applicant = Osp1ScaEtSqdw.getText().toString().trim();
                // CreateUser is the same DataUtils.imAccount value the load request is keyed by.
                CreateUser = DataUtils.imAccount;
                LogUtils.i(Tag +
                        "提交 序列码=" + SequenceCode +
                        " 到期日=  " + ExpiringDate +
                        " 所在区1=  " + Region +
                        " 所在区2=  " + Osp1ScaTvSzqy.getText().toString() +
                        " 申请单位=  " + Applicant +
                        " 客户电话=  " + Osp1ScaEtKhdh.getText().toString() +
                        " 客户姓名=  " + Osp1ScaEtKhxm.getText().toString() +
                        " 当前登录手机号 =  " + CreateUser

                );

                // Gson turns this map into a flat JSON object with eight string keys; as it is a
                // HashMap, the key order in the body is not fixed.
                Map<String, String> mapText = new HashMap<String, String>();
                mapText.put("AgentId", AgentId);
                mapText.put("SequenceCode", SequenceCode);
                mapText.put("ExpiringDate", ExpiringDate);
                mapText.put("Region", Region);
                mapText.put("MobilePhone", Osp1ScaEtKhdh.getText().toString());
                mapText.put("CustomerName", Osp1ScaEtKhxm.getText().toString());
                mapText.put("CreateUser", CreateUser);
                mapText.put("Applicant", Applicant);

                Gson gson = new Gson();
                String json = gson.toJson(mapText);
                LogUtils.i(Tag + "提交已有序列码参数 " + json);

                String url = "http://203.0.113.10:19996/api/Information/AddSequenceCode?";
                // Posts the JSON body to AddSequenceCode; the outcome is judged by the HTTP status
                // alone.
                HttpUtils.doNoMd5Post(url, json, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("-----咨询-----", e.toString());

                    }

                    @Override
                    public void onResponse(final Call call, final Response response) throws IOException {
                        String responseJson = response.body().string();
                        LogUtils.i(Tag + "提交已有序列码成功 " + responseJson);
                        // Only status 200 counts as success: the body is parsed into
                        // addSequenceCodeBean, a toast is shown and the screen closes. Any other
                        // status shows the reason phrase from response.message() and keeps the
                        // form open for another try.
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            addSequenceCodeBean = gson.fromJson(responseJson, AddSequenceCodeBean.class);

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort(OnlineSigningProcess1SequenceCodeAcitity.this, "添加成功");
                                    finish();
                                }
                            });


                        } else {


                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort(OnlineSigningProcess1SequenceCodeAcitity.this, response.message());
                                }
                            });

                        }

                    }
                });
            }
        });

    }

    /**
     * Opens a date picker at today's date; the picked date is formatted and handed to compareDate,
     * which either shows it or clears it.
     */
    private void setTime() {
        DatePickerDialog dpd = new DatePickerDialog(this, 0, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // The picker's month is zero-based, hence the +1; single digits get a leading
                // zero, so month 2 and day 5 become 03 and 05 and the text matches the yyyy-MM-dd
                // pattern compareDate parses.
                String s1 = (month + 1) + "";
                if (s1.length() == 1) {
                    s1 = "0" + s1;
                }
                String s2 = day + "";
                if (s2.length() == 1) {
                    s2 = "0" + s2;
                }
                nowDate = year + "-" + s1 + "-" + s2;

                compareDate(nowDate, "");


            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpd.show();

        // The buttons are fetched after show() because an AlertDialog creates them only when first
        // shown; before that getButton returns null.
        Button btnNegative = dpd.getButton(DialogInterface.BUTTON_NEGATIVE);
        btnNegative.setTextColor(getResources().getColor(R.color.gray_4dffffff));

        Button btnPositive = dpd.getButton(DialogInterface.BUTTON_POSITIVE);
        btnPositive.setGravity(Gravity.RIGHT);
    }

    /**
     * Compares dateOne with today, both parsed from yyyy-MM-dd so they sit at midnight and differ
     * by whole days only. Today or an earlier day shows a toast, clears the expiry text, sets
     * SowDate to ON and returns true; a later day is shown in the view, sets SowDate to OK and
     * returns false. An unparsable dateOne returns false and leaves the view unchanged.
     */
    public boolean compareDate(String dateOne, String compareDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today is formatted and then parsed back so its time of day is dropped before comparing,
        // which is what makes the equals branch reachable.
        String currentTiem = simpleDateFormat.format(new Date());
        LogUtils.i(Tag + "时间比较 " + "nowDate=" + dateOne + " compareDate=  " + currentTiem);
        try {
            //选择的日期
            Date dt1 = simpleDateFormat.parse(dateOne);
            //当前日期
            Date dt2 = simpleDateFormat.parse(currentTiem);
            if (dt1.before(dt2)) {
                //小
                Toast.makeText(OnlineSigningProcess1SequenceCodeAcitity.this, "到期日必须大于当前日期", Toast.LENGTH_SHORT).show();
                SowDate = "ON";
                Osp1ScaTvDqr.setText("");
                return true;
            } else if (dt1.equals(dt2)) {

                Toast.makeText(OnlineSigningProcess1SequenceCodeAcitity.this, "到期日必须大于当前日期", Toast.LENGTH_SHORT).show();
                SowDate = "ON";
                Osp1ScaTvDqr.setText("");
                return true;
            } else {
                //大
                Osp1ScaTvDqr.setText(dateOne);
                SowDate = "OK";
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    //联网获取区域
    private void initAreas() {
        // Requests the district list for DataUtils.TOKEN_CITY; only a reply whose Code is 100
        // reaches region(), while an empty body or any other code ends here and nothing is shown.
        HttpUtils.doGet(urlhead + "vareas/getlist?cityid=" + DataUtils.TOKEN_CITY, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                if (string == null || string.equals("")) {
                    return;
                }
                JSONObject str = null;
                try {
                    str = new JSONObject(string);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                int code = str.optInt("Code");
                if (code == 100) {
                    JSONArray region = str.optJSONArray("Data");
                    region(region);
                }

            }


        });

    }

    /**
     * Builds a bottom sheet listing the districts from the Data array; tapping one sets both the
     * view text and Region.
     */
    private void region(final JSONArray regionarr) {
        // Cleared before filling so each fetch replaces the previous districts instead of
        // appending to them.
        areaLeftBeanList.clear();
        if (regionarr == null || regionarr.equals("[]")) {
            return;
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String[] regions = new String[regionarr.length()];
                    for (int i = 0; i < regionarr.length(); i++) {
                        JSONObject json = regionarr.optJSONObject(i);
                        int district_id = json.optInt("district_id");
                        String district_name = json.optString("district_name");
                        boolean ck = json.optBoolean("ck");
                        regions[i] = district_name;
                    }
                    final Dialog bottomDialog = new Dialog(OnlineSigningProcess1SequenceCodeAcitity.this, R.style.BottomDialog);
                    final View contentView = LayoutInflater.from(OnlineSigningProcess1SequenceCodeAcitity.this).inflate(R.layout.dialog_diqu01, null);
                    bottomDialog.setContentView(contentView);
                    ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                    // The sheet spans the full screen width and half its height, e.g. 960 px on a
                    // 1920 px tall display.
                    layoutParams.width = getResources().getDisplayMetrics().widthPixels;
                    layoutParams.height = (int) (getResources().getDisplayMetrics().heightPixels * 0.50);
                    contentView.setLayoutParams(layoutParams);
                    bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
                    bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
                    bottomDialog.setCancelable(true);
                    bottomDialog.setCanceledOnTouchOutside(true);
                    bottomDialog.show();
                    recycleview_left = (RecyclerView) contentView.findViewById(R.id.recycleview_left);
                    TextView recyclevtim = (TextView) contentView.findViewById(R.id.recycleview_mame);
                    recyclevtim.setText("区域");
                    recycleview_left.setLayoutManager(new LinearLayoutManager(OnlineSigningProcess1SequenceCodeAcitity.this));
                    // The adapter shares areaLeftBeanList, so the rows added after setAdapter
                    // appear once notifyDataSetChanged runs.
                    areaLeftSelectAdapter = new AreaLeftSelectAdapter(OnlineSigningProcess1SequenceCodeAcitity.this, areaLeftBeanList);
                    areaLeftSelectAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AreaLeftBean>() {
                        @Override
                        public void onClick(int i, AreaLeftBean arealeftbean) {
                            // The position indexes areaLeftBeanList; that entry's content becomes
                            // both the shown text and Region, and the sheet closes.
                            Osp1ScaTvSzqy.setText(areaLeftBeanList.get(i).content);
                            Region = areaLeftBeanList.get(i).content;
                            bottomDialog.dismiss();

                        }
                    });
                    recycleview_left.setAdapter(areaLeftSelectAdapter);
                    // Each Data element supplies district_id, district_name and ck; missing keys
                    // fall back to 0, an empty string and false through the opt getters.
                    for (int i = 0; i < regionarr.length(); i++) {
                        JSONObject json = regionarr.optJSONObject(i);
                        int district_id = json.optInt("district_id");
                        String district_name = json.optString("district_name");
                        boolean ck = json.optBoolean("ck");
                        areaLeftBeanList.add(new AreaLeftBean(district_id, district_name, ck));

                    }
                    areaLeftSelectAdapter.notifyDataSetChanged();
                }
            });
        }
    }
}
