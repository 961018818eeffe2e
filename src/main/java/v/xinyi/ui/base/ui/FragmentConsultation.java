/*
 * Shows a list of legal consultation questions with their replies, lets the user vote each reply
 * up or down, and lets the user submit a new question. initView sets up the list and the vote
 * handler, then getList fetches the list. A successful submit clears the input and calls getList
 * again, so the list is rebuilt from the server. Network callbacks run off the main thread, parse
 * the reply there, and post list and view changes through runOnUiThread.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.ToastUtil;

public class FragmentConsultation extends BaseBindFragment {

    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_content)
    EditText et_content;

    /**
     * Shared with the adapter, so it is cleared and filled in place rather than replaced.
     */
    private List<ConsultationBean> mDatas;
    private ConsultationAdapter consultationAdapter;
    private UrlUtils url = new UrlUtils();


    @Override
    protected void initView(Bundle savedInstanceState) {
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(getContext());
        // Turns off scrolling inside the list through the custom layout manager.
        manager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(manager);
        mDatas = new ArrayList<>();
        consultationAdapter = new ConsultationAdapter(getContext(), mDatas);

        consultationAdapter.setOnClickListener(new ConsultationAdapter.OnClickListener() {
            @Override
            public void ckClicked(ImageView up, ImageView down, Boolean state, ConsultationBean consultationBean) {
                // state true is an up vote, sent as type 1, and false is a down vote, sent as type
                // 2. Both arrows are disabled before the request, so each item takes one vote
                // until the list is rebuilt, whatever the server answers.
                if (state) {
                    up.setImageResource(R.mipmap.ico_up_pressed);
                    up.setEnabled(false);
                    down.setEnabled(false);
                    consultck(consultationBean.id, 1);
                } else {
                    up.setEnabled(false);
                    down.setEnabled(false);
                    down.setImageResource(R.mipmap.ico_down_pressed);
                    consultck(consultationBean.id, 2);
                }
            }
        });

        getList();
    }

    private void getList() {
        // Clearing before the request empties the visible list at once; if the request fails,
        // nothing is shown or logged and the list stays empty.
        mDatas.clear();
        consultationAdapter.notifyDataSetChanged();
        HttpUtils.doGet("http://api.realty.example/api/Rule/LawList",
                new Callback() {
                    @Override public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        initlistdata(json);
                    }
                }
        );
    }

    /**
     * Only Code 100 counts as success; any other code logs the server's Message. Rows are added on
     * the UI thread because mDatas backs the adapter, and the adapter is set once the rows exist,
     * which also redraws the list. An absent or empty Data array leaves the list empty.
     */
    private void initlistdata(final String json) {
        JSONObject allobj = null;
        try {
            allobj = new JSONObject(json);
            if (allobj != null) {
                if (allobj.optInt("Code") == 100) {
                    // A detached fragment has no activity, so the parsed result is dropped.
                    if (getActivity() != null) {
                        final JSONObject finalAllobj = allobj;
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONArray array = finalAllobj.optJSONArray("Data");
                                if (array == null || array.toString().equals("[]")) {
                                    Log.e("-----法规咨询列表-----", "数据为空");
                                } else {
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.optJSONObject(i);
                                        // optInt and optString return 0 and an empty string for
                                        // missing keys, so a row with missing keys is still added.
                                        int id = object.optInt("id");
                                        String question = object.optString("question");
                                        String add_time = object.optString("add_time");
                                        String reply_content = object.optString("reply_content");
                                        int status = object.optInt("status");
                                        int type = object.optInt("type");
                                        mDatas.add(
                                            new ConsultationBean(id, question, add_time, reply_content, status, type));
                                    }

                                    mRecyclerView.setAdapter(consultationAdapter);
                                }
                            }
                        });
                    }
                } else {
                    Log.e("-----法规咨询列表-----", "接口异常" + allobj.optString("Message"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({ R.id.tv_common_question, R.id.btn_submit })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_common_question:
                ActivityWebView.lanuch(getActivity(), "常见问题", "http://wap2.realty.example/Rule/Faq");
                break;
            case R.id.btn_submit:
                // Rejects only an empty box; text made only of spaces is still sent.
                if (et_content.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "咨询问题内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    consult(et_content.getText().toString());
                }
                break;
        }
    }

    public static void lanuch(Activity activity) {
        ActivityFragmentContainer.launch(activity, FragmentConsultation.class, "法规咨询", -1, null);
    }

    private void consult(String question) {
        // The question How long? becomes {content:"How long?"}; quote escapes the text so quote
        // marks or newlines in it stay inside the string.
        String obj = "{content:" + JSONObject.quote(question) + "}";
        HttpUtils.doPost("http://api.realty.example/api/Rule/Sub", obj, new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                Log.i("-----咨询-----", e.toString());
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

            @Override public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Log.i("-----咨询-----", json);
                try {
                    JSONObject allobj = new JSONObject(json);
                    if (allobj.optInt("Code") == 100) {
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Checks again because the fragment can be detached between
                                // posting this runnable and running it.
                                if (getActivity() == null) {
                                    return;
                                }
                                ToastUtil.makeText(getContext(), getActivity(), "咨询内容已提交，公司法务人员\n将会在1个工作日内给您回复！",
                                    Toast.LENGTH_LONG).show();
                                et_content.setText("");
                                // Reloads the list from the server after a successful submit.
                                getList();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void consultck(int cid, int type) {
        // For consultation 7 voted up, this sends {cId:7,type:1}. The reply is only logged, and
        // the arrows disabled in initView stay as they are either way.
        String obj = "{cId:" + cid + ",type:" + type + "}";
        HttpUtils.doPost("http://api.realty.example/api/Rule/CK", obj, new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                Log.i("-----咨询-----", e.toString());
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                String json = response.body().string();
                Log.i("-----咨询-----", json);
                try {
                    JSONObject allobj = new JSONObject(json);
                    allobj.optInt("Code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_consultation;
    }
}
