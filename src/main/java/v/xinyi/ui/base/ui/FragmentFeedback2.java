/*
 * A feedback form fragment with title and content fields, a submit button, a phone number row and
 * a list of the user's earlier entries. The field position picks the mode: 0 means system-problem
 * feedback, and any other value means a service complaint. The mode sets the hints, the button
 * text and whether the phone row shows, and it picks the type code used both for submitting and
 * for listing (2 for mode 0, 1 otherwise). initView prepares the views and starts getList, whose
 * response initlistdata parses into mDatas. Network callbacks switch to the UI thread with
 * runOnUiThread before touching views and return early once the fragment has no activity.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import v.xinyi.ui.base.adapter.ConsultationAdapter;
import v.xinyi.ui.base.bean.ConsultationBean;
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.widget.StateButton;
import v.xinyi.ui.base.widget.ToastUtil;

public class FragmentFeedback2 extends BaseBindFragment {
    @BindView(R.id.feedback_title)
    EditText feedback_title;
    @BindView(R.id.feedback_content)
    EditText feedback_content;
    @BindView(R.id.ll_mobile)
    LinearLayout llMobile;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.btn_submit)
    StateButton btnSubmit;
    /**
     * Starts at 1, which is complaint mode; initView, onClick and getList all test it against 0 to
     * choose system-feedback behaviour instead.
     */
    int position = 1;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    /**
     * getList clears this list, and initlistdata appends to it on the UI thread;
     * consultationAdapter is built over this same list instance, so rows added here are what the
     * adapter shows.
     */
    private List<ConsultationBean> mDatas;
    private ConsultationAdapter consultationAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback_item;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The displayed number depends on DataUtils.TOKEN_CITY being "1", "2" or "3"; for any
        // other value the TextView keeps whatever text the layout gave it, and onClick then dials
        // that text only if it is non-empty.
        if ("1".equals(DataUtils.TOKEN_CITY)) {
            tvMobile.setText("800-5550101");
        } else if ("2".equals(DataUtils.TOKEN_CITY)) {
            tvMobile.setText("400-5550-102");
        } else if ("3".equals(DataUtils.TOKEN_CITY)) {
            tvMobile.setText("8005550103");
        }

        // Mode 0 hides the phone row and uses system-feedback wording; every other position shows
        // the phone row and uses complaint wording.
        if (position == 0) {
            llMobile.setVisibility(View.GONE);
            btnSubmit.setText("确认反馈");
            feedback_title.setHint("请输入系统问题反馈标题");
            feedback_content.setHint("请输入您想反馈的系统问题");

        } else {
            llMobile.setVisibility(View.VISIBLE);
            btnSubmit.setText("我要投诉");
            feedback_title.setHint("请输入服务投诉反馈标题");
            feedback_content.setHint("请输入您想投诉的问题");
        }

        // Scrolling is switched off on this list's layout manager, and the adapter is created over
        // the empty mDatas here but only attached to mRecyclerView in initlistdata, after the rows
        // have been added.
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mDatas = new ArrayList<>();
        consultationAdapter = new ConsultationAdapter(getContext(), mDatas);
        // The list request uses the same position, so the entries shown match the mode of the
        // form.
        getList(position);
    }

    /**
     * ButterKnife routes clicks on both the submit button and the phone number here, and the view
     * id decides which branch runs.
     */
    @OnClick({R.id.btn_submit, R.id.tv_mobile})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            if (position == 0) {
                // Only an exactly empty string is rejected, so a title made only of spaces passes
                // validation and is sent.
                if (feedback_title.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "系统问题反馈标题不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (feedback_content.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "系统反馈问题不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // System feedback is sent as type 2; the same value later picks the thank-you
                // toast in onResponse.
                feedback(2);
            } else {
                if (feedback_title.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "投诉反馈标题不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (feedback_content.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "投诉反馈问题不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Complaints are sent as type 1, which selects the "reply within one working day"
                // toast on success.
                feedback(1);
            }
        } else if (view.getId() == R.id.tv_mobile) {

            // ACTION_CALL dials straight away instead of opening the dialer, and the URI is the
            // visible text unchanged, so "800-5550101" becomes "tel:800-5550101".
            if (!tvMobile.getText().toString().equals("")) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+tvMobile.getText().toString()));
                startActivity(intent);
            }
        }
    }


    /**
     * The request body is assembled by hand: JSONObject.quote wraps and escapes the user text,
     * while the keys are left unquoted. For type 1, title ab and content x the body is
     * {type:1,title:"ab",content:"x"}.
     */
    private void feedback(final int type) {
        HttpUtils.doPost("http://api.realty.example/api/FeedBack/Sub",
                "{type:" + type + ",title:" + JSONObject.quote(feedback_title.getText().toString())
                        + ",content:" + JSONObject.quote(feedback_content.getText().toString()) + "}", new Callback() {

                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("-----咨询-----", e.toString());
                        // The callback can arrive after the fragment has left its activity; in
                        // that case getActivity() is null and the failure toast is skipped.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body can only be read once, so it is stored in result for both
                        // logging and parsing.
                        String result = response.body().string();
                        Log.i("-----咨询-----", result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.optInt("Code");
                            // Only Code 100 counts as success. Any other code leaves the form open
                            // with no message, and a body that is not JSON is only printed by the
                            // catch block.
                            if (code == 100) {
                                final Activity activity = getActivity();
                                if (activity == null) {
                                    return;
                                }
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (type == 2) {
                                            ToastUtil.makeText(activity, activity, "感谢您反馈的问题,\n我们会不断进步和完善！", 1).show();
                                        } else if (type == 1) {
                                            ToastUtil.makeText(activity, activity, "您的投诉信息已提交，\n我们将会 在1个工作日内给您回复。", 1).show();
                                        }
                                        // The host activity is finished after the toast is shown,
                                        // which closes the form.
                                        activity.finish();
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
     * 获取曾经咨询过的列表
     */
    private void getList(int position) {
        // Clearing first means a repeated call replaces the old entries instead of appending to
        // them.
        mDatas.clear();
        // One page of up to 99 entries is requested. The type suffix maps the same way as
        // submission: position 0 gives type=2, and anything else gives type=1.
        String url = "http://api.realty.example/api/Customer/GetUserFeedback?pageindex=1&pagesize=99&type=";
        if (position == 0) {
            url += "2";
        } else {
            url += "1";
        }

        HttpUtils.doGet(url, new Callback() {
            // A network failure is ignored, so the list simply stays empty.
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Parsing runs on the callback thread, and only the list updates inside
                // initlistdata are posted to the UI thread.
                initlistdata(response.body().string());
            }
        });
    }

    private void initlistdata(String result) {
        try {
            JSONObject obj = new JSONObject(result);
            if (obj != null) {
                if (obj.optInt("Code") == 100) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // A missing Data array, or one that serializes to "[]", counts as no
                            // data and only logs; the adapter is then never attached.
                            JSONArray dataListarr = obj.optJSONArray("Data");
                            if (dataListarr != null && !(dataListarr.toString().equals("[]"))) {
                                for (int i = 0; i < dataListarr.length(); i++) {
                                    JSONObject jsonObject = dataListarr.optJSONObject(i);
                                    int id = jsonObject.optInt("id");
                                    String modified = jsonObject.optString("modified");
                                    String content = jsonObject.optString("content");
                                    String reply = jsonObject.optString("reply");
                                    int status = jsonObject.optInt("status");
                                    int type = jsonObject.optInt("type");
                                    // Each array item becomes one ConsultationBean. Missing keys
                                    // fall back to the org.json defaults of 0 for optInt and ""
                                    // for optString.
                                    mDatas.add(new ConsultationBean(id, content, modified, reply, status, type));
                                }
                                // The adapter is attached only after every item has been appended,
                                // so it reads the complete list on its first layout.
                                mRecyclerView.setAdapter(consultationAdapter);
                            } else {
                                Log.e("-----法规咨询列表-----", "数据为空");
                            }
                        }
                    });
                } else {
                    // For any Code other than 100, the server's Message text is logged and the
                    // list stays empty.
                    Log.e("-----法规咨询列表-----", "接口异常" + obj.optString("Message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens this fragment inside ActivityFragmentContainer with the title 投诉建议.
     */
    public static void lanuch(Activity activity) {
        ActivityFragmentContainer.launch(activity, FragmentFeedback2.class, "投诉建议", null, false, null);
    }
}
