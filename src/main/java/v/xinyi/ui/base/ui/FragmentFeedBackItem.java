/*
 * Runs one feedback tab page in two modes, chosen by the position argument: 0 is a system-problem
 * report and any other value is a service complaint. initView sets the hints, the button text and
 * the hotline row for the mode, then starts loading earlier entries. onClick checks that the title
 * and the content are non-empty before feedback posts them. Both network calls answer on a
 * background thread, so results are handed to the UI thread and dropped if the fragment has no
 * activity by then.
 */
package v.xinyi.ui.base.ui;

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

public class FragmentFeedBackItem extends BaseBindFragment {
/**
 * Bound to mDatas, and attached to the list only after a non-empty load has filled that list.
 */
private ConsultationAdapter consultationAdapter;
    @BindView(R.id.feedback_title)
    EditText feedback_title;
    @BindView(R.id.feedback_content)
    EditText feedback_content;
    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_mobile)
    LinearLayout llMobile;
    @BindView(R.id.tv_mobile)
    TextView tvMobile;
    @BindView(R.id.btn_submit)
    StateButton btnSubmit;
    private List<ConsultationBean> mDatas;
    int position;

    /**
     * Stores the position in the argument bundle, which Android keeps when it re-creates the
     * fragment.
     */
    public static FragmentFeedBackItem newInstance(int position) {
        //用于初始化此fragment 对外接口
        Bundle args = new Bundle();
        //参数传递值  放入bundle
        FragmentFeedBackItem fragment = new FragmentFeedBackItem();
        args.putInt("position", position);
        //setArguments 方法传递参数 在fragment 得到arguments参数之前必须现调用该方法
        fragment.setArguments(args);
        //返回实例
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Defaults to 0, the system-problem mode, when the key is absent.
        position = getArguments().getInt("position", 0);
        //数据的绑定
        if (DataUtils.TOKEN_CITY == "1") {
            tvMobile.setText("400-000-0001");
        } else if (DataUtils.TOKEN_CITY == "2") {
            tvMobile.setText("400-000-0002");
        } else if (DataUtils.TOKEN_CITY == "3") {
            tvMobile.setText("4000000003");
        }

        // The hotline row is hidden in the system-problem mode and shown in complaint mode.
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

        CustomLinearLayoutManager layoutlist = new CustomLinearLayoutManager(getContext());
        layoutlist.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(layoutlist);
        mDatas = new ArrayList<>();
        consultationAdapter = new ConsultationAdapter(getContext(), mDatas);

        // Loads entries for this mode; getList maps the position to the server's type.
        getList(position);

    }

    @OnClick({R.id.btn_submit, R.id.tv_mobile})
    public void onClick(View view) {
        // Both modes run the same checks and differ only in messages and type. The title is
        // checked first, so with both fields blank only the title message appears. Position 0
        // posts type 2 and any other position posts type 1, e.g. position 1 with both fields
        // filled calls feedback(1).
        if (view.getId() == R.id.btn_submit) {

            // Reads the argument again rather than the position field; both hold the same value
            // after initView.
            if (getArguments().getInt("position", 0) == 0) {
                if (feedback_title.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "系统问题反馈标题不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (feedback_content.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "系统反馈问题不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        feedback(2);
                    }
                }
            } else {
                if (feedback_title.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "投诉反馈标题不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    if (feedback_content.getText().toString().equals("")) {
                        Toast.makeText(getActivity(), "投诉反馈问题不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        feedback(1);
                    }
                }
            }


        } else if (view.getId() == R.id.tv_mobile) {
            // Dials only when a number is shown; ACTION_CALL places the call directly instead of
            // opening the dialer.
            if (!tvMobile.getText().toString().equals("")) {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tvMobile.getText().toString())));
            }
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback_item;
    }

    /**
     * Posts the text with the given type (2 for a system problem, 1 for a complaint). When the
     * reply's Code is 100, it shows the thank-you message for that type and closes the hosting
     * activity. A failed request shows only a retry toast, and any other Code or an unparsable
     * reply shows nothing.
     */
    private void feedback(final int type) {
        // 标题和内容经过转义，避免破坏请求体
        String bodyDate = "{type:" + type + ",title:" + JSONObject.quote(feedback_title.getText().toString()) + ",content:" + JSONObject.quote(feedback_content.getText().toString()) + "}";

        HttpUtils.doPost("http://api.homeservice.example/api/FeedBack/Sub", bodyDate, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.i("-----咨询-----", e.toString());
                // If the fragment has been detached there is no activity to show the toast on.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because the fragment can detach between posting the
                        // runnable and running it.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "提交失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body, and a response body can be read only once.
                String data = response.body().string();
                Log.i("-----咨询-----", data);
                try {
                    JSONObject obj = new JSONObject(data);
                    if (obj.optInt("Code") == 100) {

                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getActivity() == null) {
                                    return;
                                }
                                // The type picks the message; after either one, the activity is
                                // finished.
                                if (type == 2) {
                                    ToastUtil.makeText(getContext(), getActivity(), "感谢您反馈的问题,\n我们会不断进步和完善！", Toast.LENGTH_LONG).show();
                                } else if (type == 1) {
                                    ToastUtil.makeText(getContext(), getActivity(), "您的投诉信息已提交，\n我们将会 在1个工作日内给您回复。", Toast.LENGTH_LONG).show();
                                }
                                getActivity().finish();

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
     * Clears the current entries and fetches up to 99 of the user's earlier submissions in one
     * page. Position 0 asks for type 2 and any other value for type 1, matching the type that
     * feedback posts. A network failure is ignored and leaves the list empty.
     */
    private void getList(int type) {
        mDatas.clear();
        HttpUtils.doGet("http://api.homeservice.example/api/Customer/GetUserFeedback?pageindex=1&pagesize=99&type=" + (type == 0 ? 2 : 1), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String data = response.body().string();
                // Parsing starts on the background thread; only the list update is moved to the UI
                // thread.
                initlistdata(data);

            }
        });
    }

    /**
     * Parses the reply, and when Code is 100 and Data holds at least one item, appends one
     * ConsultationBean per item and attaches the adapter. Fields missing from an item fall back to
     * the opt defaults, 0 or "".
     */
    private void initlistdata(String data) {
        try {
            final JSONObject obj = new JSONObject(data);
            if (obj != null) {
                if (obj.optInt("Code") == 100) {
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final JSONArray ja = obj.optJSONArray("Data");
                            // A null or empty array ends here without attaching the adapter, so
                            // the list stays blank.
                            if (ja == null || ja.toString().equals("[]")) {
                                Log.e("-----法规咨询列表-----", "数据为空");
                            } else {
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject jo = ja.optJSONObject(i);
                                    int id = jo.optInt("id");
                                    String time = jo.optString("modified");
                                    String content = jo.optString("content");
                                    String reply = jo.optString("reply");
                                    int status = jo.optInt("status");
                                    int type = jo.optInt("type");
                                    mDatas.add(new ConsultationBean(id, content, time, reply, status, type));
                                }
                                // The adapter is set after the items are added, so it renders the
                                // filled list without a separate change notification.
                                mRecyclerView.setAdapter(consultationAdapter);
                            }
                        }
                    });
                } else {
                    // Any Code other than 100 logs the server's Message and leaves the list
                    // unchanged.
                    Log.e("-----法规咨询列表-----", "接口异常" + obj.optString("Message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
