/*
 * Lets the user pick a contact time for a housing demand, submits the demand to the server, then
 * moves on to the matching screen. lanuch stores the demand payload string and bean in static
 * fields and opens this fragment in a container activity. initView wires the three option rows and
 * the confirm button. Confirm appends the contact time and the typed text to the stored payload
 * and posts it. The OkHttp callback closes the loading dialog, reports the outcome on the UI
 * thread and, on success, opens the second-hand or renting screen and finishes the activity.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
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

import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.widget.StateButton;
import v.xinyi.ui.base.widget.ToastUtil;
import v.xinyi.ui.bean.DemandBean;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.WeiboDialogUtils;

public class FragmentChooseNeedAgent02 extends BaseBindFragment {


    Unbinder unbinder;
    @BindView(R.id.fca022_iv_ss)
    ImageView fca022IvSs;
    @BindView(R.id.fca022_ll_ss)
    LinearLayout fca022LlSs;
    @BindView(R.id.fca022_iv_fgzsj)
    ImageView fca022IvFgzsj;
    @BindView(R.id.fca022_ll_fgzsj)
    LinearLayout fca022LlFgzsj;
    @BindView(R.id.fca022_iv_qt2)
    ImageView fca022IvQt2;
    @BindView(R.id.fca022_ll_qt2)
    LinearLayout fca022LlQt2;
    @BindView(R.id.fca022_et_qt2)
    EditText fca022EtQt2;
    @BindView(R.id.fca022_sb_qrxz)
    StateButton fca022SbQrxz;
    /**
     * Loading dialog created when a submit starts and closed by the request callback on the UI
     * thread; each confirm tap creates a new one and overwrites this reference.
     */
    private Dialog mWeiboDialog;

    /**
     * Set by lanuch before the fragment exists and read after a successful submit to choose the
     * next screen; because they are static, a later launch replaces them for every instance.
     */
    private static DemandBean mDemand;
    private static int types;
    private static int did_;
    private static int pid_;
    /**
     * Opening part of the demand JSON object handed in by lanuch, without its closing brace,
     * because submit appends the contact fields and the brace itself.
     */
    private static String strs = "";
    // 联系时间：0 未选，1、2 为固定选项，3 为其他（需填写）
    private int type = 0;
    private int checkfType = 0;
    String EMail = "";
    String Other = "";
    Map<String, Object> mMap = new HashMap<>();
    private Handler handler = new Handler();


    @Override
    protected void initView(Bundle savedInstanceState) {

        // Option rows get their listeners here, so type stays 0 until the user taps one of them.
        setContactTime();
        fca022SbQrxz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mMap.put("checkm", "");
                mMap.put("email", EMail);
                mMap.put("checkt", "");
                mMap.put("checkf", checkfType);
                mMap.put("other", Other);
                Log.i("-----预约委托 提交接受回报数据",  new Gson().toJson(mMap));


                // Only option 3 requires text; type 0 (nothing picked), 1 and 2 go straight to
                // submit and still send whatever the text box holds as contact_other.
                if (type==3){
                    if (fca022EtQt2.getText().toString().equals("")){
                        Toast.makeText(getActivity(), "请输入其他时间", Toast.LENGTH_SHORT).show();
                    }else{
                        mWeiboDialog=WeiboDialogUtils.createLoadingDialog(getActivity(), "需求发布中..");
                        // Payload is strs plus contact_time, the quoted text and the closing
                        // brace; with type 3 and the text 8pm it ends in
                        // ,contact_time:3,contact_other:"8pm"}. JSONObject.quote adds the quotes
                        // and escapes characters such as quote marks and newlines, so typed text
                        // stays inside the string.
                        submitdata(strs
                                + ",contact_time:" + type + ",contact_other:" + JSONObject.quote(fca022EtQt2.getText().toString()) + "}");
                    }
                }else{
                    mWeiboDialog=WeiboDialogUtils.createLoadingDialog(getActivity(), "需求发布中..");
                    submitdata(strs
                            + ",contact_time:" + type + ",contact_other:" + JSONObject.quote(fca022EtQt2.getText().toString()) + "}");
                }




            }
        });

    }

    /**
     * Each row acts as one radio choice: tapping it gives its own icon the selected drawable,
     * resets the other two icons and sets type to 1, 2 or 3; tapping the row that is already
     * chosen changes nothing but still logs.
     */
    private void setContactTime() {
        fca022LlSs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != 1) {
                    fca022IvSs.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca022IvFgzsj.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca022IvQt2.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    type = 1;
                }
                Log.i("-----预约委托 回报联系时间点击电话", type + "");
            }
        });

        fca022LlFgzsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != 2) {
                    fca022IvSs.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca022IvFgzsj.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    fca022IvQt2.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    type = 2;
                }
                Log.i("-----预约委托 回报联系时间点击电话", type + "");
            }
        });

        fca022LlQt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type != 3) {
                    fca022IvSs.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca022IvFgzsj.setBackground(getResources().getDrawable(R.drawable.fca02_wxz));
                    fca022IvQt2.setBackground(getResources().getDrawable(R.drawable.fca02_xz));
                    type = 3;
                }
                Log.i("-----预约委托 回报联系时间点击电话", type + "");
            }
        });
    }

    /**
     * Posts the payload asynchronously. Both callbacks run off the main thread, so every dialog
     * and Toast change is posted through runOnUiThread, and a null activity means the fragment has
     * been detached, so the result is dropped.
     */
    private void submitdata(String data) {
        Log.e("-----发布需求-json-----", data);
        DataUtils.EncryptionOther("", data);

        HttpUtils.doPostdata("https://api.realty.example/api/demand/NewSub", data,
                new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                Toast.makeText(activity, "发布失败！", Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                                         // The body can be read only once; the string is kept for
                                         // both parsing and logging.
                                         final String json=response.body().string();
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }

                        // Closes the dialog first, whatever the body holds, so it does not stay
                        // open once a reply reaches a live activity.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                 WeiboDialogUtils.closeDialog(mWeiboDialog);
                            }
                        });


                        try {
                            final JSONObject object = new JSONObject(json);

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.e("-----发布需求结果-----", json);

                                    // Data values 1, 2 and 3 all count as success. Any other value
                                    // counts as failure, including a missing Data, which optInt
                                    // reads as 0.
                                    if (object.optInt("Data") == 1 ||object.optInt("Data") == 2||
                                            object.optInt("Data") == 3){
                                        new ToastUtil(activity, "您好，我们已经收到您的找房需求，将尽快与您电话联系，请保持手机通畅。", 8000).show();
                                            }else{
                                        Toast.makeText(activity, "发布失败！", Toast.LENGTH_LONG).show();
                                        }

                                }
                            });
                            // Runs the same test again on this thread because the runnable above
                            // only shows messages; a failure must also stop here, before the
                            // navigation below.
                            if (!(object.optInt("Data") == 1 || object.optInt("Data") == 2 || object.optInt("Data") == 3)) {
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A body that is not JSON gets the same failure toast and no
                            // navigation.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "发布失败！", Toast.LENGTH_LONG).show();
                                }
                            });
                            return;
                        }

                        // This runs only once the demand is published (Data 1, 2 or 3).
                        // Demand type 1 goes to the second-hand screen with strs, and any other
                        // type goes to the renting screen. With no demand, the activity only
                        // finishes.
                        if (mDemand != null) {
                            if (mDemand.getDemand_type() == 1) {
                                JumpUtils.toSecondHandFromNeed(activity, strs, mDemand, "经纪人列表");
                            } else {
                                JumpUtils.toRentingHomeActivity(activity, mDemand, "经纪人列表");
                            }
                        }
                        activity.finish();
                    }
                }
        );
    }


    /**
     * Stores the values that submit and navigation read later, so it has to run before the
     * container creates the fragment; the container is opened with the title 选择经纪人.
     */
    public static void lanuch(Activity activity, DemandBean data, String str, int type, int did, int pid) {
        strs = str;
        mDemand = data;
        types = type;
        did_ = did;
        pid_ = pid;
        ActivityFragmentContainer.launch(activity, FragmentChooseNeedAgent02.class, "选择经纪人", -1, null);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds after the base class has inflated the view; the unbinder is kept so onDestroyView
        // can clear the fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so they don't outlive the view; the binding throws
        // IllegalStateException if unbind runs a second time.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_agent022;
    }

}
