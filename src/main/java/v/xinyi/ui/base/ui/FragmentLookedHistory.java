/*
 * Fragment showing the user's house-viewing records grouped by agent. initView attaches an adapter
 * over mLookedHistoryBeans and calls testmethod. testmethod fetches seehouserecord/getlist and, on
 * the UI thread, flattens the response into rows: one type-0 agent row followed by type-1 house
 * rows. It then toggles the empty view and installs a new adapter. Tapping an agent's comment
 * button stores the record id in sn and calls getCommentData. That fetches a comment template,
 * which CommentDialog shows in a CommentBrokerDialog; the dialog's submit posts the comment using
 * sn.
 */
package v.xinyi.ui.base.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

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
import v.xinyi.ui.base.adapter.LookHistoryAdapter;
import v.xinyi.ui.base.bean.LookedHistoryBean;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.JsonUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.base.widget.CommentBrokerDialog;

/**
 * 描述：看房记录
 */

public class FragmentLookedHistory extends BaseBindFragment {
    @BindView(R.id.list)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    /**
     * Rows are only ever appended, in testmethod's UI runnable; nothing in this class clears the
     * list, and both adapters created here share it.
     */
    private List<LookedHistoryBean> mLookedHistoryBeans = new ArrayList<>();
    private LookHistoryAdapter mAdapter;

    //对外使用的url接口
    private UrlUtils url = new UrlUtils();
    /**
     * Base address used to build the viewing-record list request.
     */
    private String urlhead = "http://api.realty.example/api/";
    /**
     * Turns the raw response body into the record array that testmethod iterates.
     */
    JsonUtils jsonutil = new JsonUtils();

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }
    private void testmethod() {
        HttpUtils.doGet(urlhead + "seehouserecord/getlist", new Callback() {
            /**
             * Called when the request could not be executed due to cancellation, a connectivity problem or
             * timeout. Because networks can fail during an exchange, it is possible that the remote server
             * accepted the request before the failure.
             *
             * @param call
             * @param e
             */
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and unwrapped on the callback thread, and a null array is
                // treated like an empty one below.
                final JSONArray agentarr = jsonutil.getJsonDataListarr(getActivity(), response.body().string());
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A fresh LinearLayoutManager replaces the one set in initView on every
                        // response.
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                        // With no records, the list is hidden and ll_nodata is shown; an adapter
                        // over the unchanged list is still installed below.
                        if(agentarr == null || agentarr.length() == 0){
                            mRecyclerView.setVisibility(View.GONE);
                            llNodata.setVisibility(View.VISIBLE);
                        }else {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            llNodata.setVisibility(View.GONE);
                            for (int i = 0; i < agentarr.length(); i++) {
                                JSONObject aObj = agentarr.optJSONObject(i);
                                int id = aObj.optInt("id");
                                int im_uuid = aObj.optInt("im_uuid");
                                int agent_id = aObj.optInt("agent_id");
                                String agent_name = aObj.optString("agent_name");
                                String agent_photo = aObj.optString("agent_photo");
                                int see_times = aObj.optInt("see_times");
                                String add_time = aObj.optString("add_time");
                                String platform = aObj.optString("store_name");
                                Boolean hasComment = aObj.optBoolean("hasComment");

                                String agentphone = "";
                                JSONObject agent = aObj.optJSONObject("agent");
                                if (agent != null) {
                                    // The agent's phone is stored as voip_no and ext_no joined by
                                    // a comma, so 100 and 23 give "100,23". When there is no agent
                                    // object it stays "".
                                    agentphone = agent.optString("voip_no") + "," + agent.optString("ext_no");
                                }

                                // The agent row goes in first with type 0, so its houses follow
                                // directly after it in the flat list.
                                mLookedHistoryBeans.add(new LookedHistoryBean(0, id, im_uuid, agent_id, false, agent_name, agent_photo, agentphone, see_times, add_time, platform, hasComment));
                                JSONArray list = aObj.optJSONArray("list");
                                if (list != null) {
                                    for (int l = 0; l < list.length(); l++) {
                                        JSONObject lObj = list.optJSONObject(l);
                                        int see_type = lObj.optInt("see_type");
                                        String note = lObj.optString("note");
                                        int house_id = lObj.optInt("house_id");
                                        JSONObject house_detail = lObj.optJSONObject("house_detail");
                                        // List entries without a house_detail object add no row.
                                        if (house_detail != null) {
                                            String name = house_detail.optString("name");
                                            String main_pic = house_detail.optString("main_pic");
                                            String house_type = house_detail.optString("house_type");
                                            // Area and prices come as doubles and are cast to int,
                                            // which truncates them: 89.7 becomes 89. They are
                                            // later passed to the bean as strings such as "89".
                                            int housing_area = (int) house_detail.optDouble("housing_area");
                                            int orientation = house_detail.optInt("orientation");
                                            int total_price = (int) house_detail.optDouble("total_price");
                                            int average_price = (int) house_detail.optDouble("average_price");
                                            int rental_price = (int) house_detail.optDouble("rental_price");

                                            int status = house_detail.optInt("status");
                                            String neighbourhood_name = house_detail.optString("neighbourhood_name");

                                            List<String> tag_list = new ArrayList<>();
                                            JSONArray taglist = house_detail.optJSONArray("tag_list");
                                            if (taglist != null) {
                                                for (int t = 0; t < taglist.length(); t++) {
                                                    JSONObject tobj = taglist.optJSONObject(t);
                                                    // Each tag entry holds an object, and only its
                                                    // tag_name string is kept.
                                                    String tag_name = tobj.optString("tag_name");
                                                    tag_list.add(tag_name);
                                                }
                                            }
                                            if ((see_type == 1 && total_price != 0) || (see_type == 2 && rental_price != 0)) {                //只显示有价格的房源：see_type 1 需总价，see_type 2 需月租
                                                // Only the house at the last index of this agent's
                                                // list gets true. If that house is dropped by the
                                                // price check above, no row in the group gets true.
                                                if (l == list.length() - 1) {
                                                    mLookedHistoryBeans.add(new LookedHistoryBean(1, id, house_id, note, true, see_type, name, main_pic, house_type, housing_area + "", orientation, total_price + "", average_price + "", rental_price + "", neighbourhood_name, tag_list, status));
                                                } else {
                                                    mLookedHistoryBeans.add(new LookedHistoryBean(1, id, house_id, note, false, see_type, name, main_pic, house_type, housing_area + "", orientation, total_price + "", average_price + "", rental_price + "", neighbourhood_name, tag_list, status));
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                        }
                        // This adapter replaces the one installed in initView. It wraps the same
                        // list, so the click listener is registered again on the new instance.
                        mAdapter = new LookHistoryAdapter(getContext(), mLookedHistoryBeans);
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.setOnClickListener(new LookHistoryAdapter.OnClickListener() {
                            @Override
                            public void commentBtnClicked(View v, int pos, LookedHistoryBean bean) {
                                // sn is saved before the request, because the dialog's submit
                                // reads the field rather than the argument passed to
                                // getCommentData.
                                sn = bean.id;
                                getCommentData(bean.id);
                            }

                            @Override
                            public void showNoteDiaog(View details, int pos) {
                            }
                        });
                    }
                });
            }
      });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_looked_history;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The request runs asynchronously, so the adapter below is attached first over the
        // still-empty list and is replaced once the response is handled.
        testmethod();//列表查看“我的看房记录”
        mAdapter = new LookHistoryAdapter(getContext(), mLookedHistoryBeans);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnClickListener(new LookHistoryAdapter.OnClickListener() {
            @Override
            public void commentBtnClicked(View v, int pos, LookedHistoryBean bean) {
                sn = bean.id;
                getCommentData(bean.id);
            }

            @Override
            public void showNoteDiaog(View details, int pos) {
            }
        });

    }


    /**
     * The parameter sn shadows the field of the same name. The template request always uses
     * type=2, matching the type sent when submitting.
     */
    private void getCommentData(int sn) {
        HttpUtils.doGet("http://api.realty.example/api/AgentComment/commentTemplate?type=2&sn="+ sn, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                CommentDialog(response.body().string());
            }
        });
    }
    /**
     * Holds the id of the record whose comment button was tapped last; submit uses it, and until a
     * tap happens it is 0.
     */
    private int sn = 0;

    private void CommentDialog(final String result) {
        try {
            JSONObject obj = new JSONObject(result);
            // Only a Code of 100 opens the dialog; any other code just logs 接口异常.
            if (obj.optInt("Code") == 100) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The template's Data object is handed to the dialog, and its submit and
                        // onClick are overridden inline.
                        CommentBrokerDialog commentdialog = new CommentBrokerDialog(getActivity(), obj.optJSONObject("Data")) {
                            @Override
                            public void submit(String content) {
                                // The body is the dialog's string followed by a quote, type:2, the
                                // current sn and a closing brace; with sn 7 the tail is
                                // ",type:2,sn:7}.
                                HttpUtils.doPostdata("http://api.realty.example/api/AgentComment/comment", content + "\",type:2,sn:"+sn + "}", new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        Log.e("-----评价------", e.toString());
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {
                                        String result = response.body().string();
                                        Log.i("-----评价------", result);
                                        try {
                                            JSONObject jsonObject = new JSONObject(result);
                                            int code = jsonObject.optInt("Code");
                                            int data = jsonObject.optInt("Data");
                                            // The comment counts as saved only when Code is 100
                                            // and Data is non-zero; anything else shows no toast.
                                            if (code == 100) {
                                                if (data != 0) {                                                                        //评价成功
                                                    final Activity activity = getActivity();
                                                    if (activity == null) {
                                                        return;
                                                    }
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(activity, "评价成功", Toast.LENGTH_SHORT).show();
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
                        };

                        commentdialog.show();
                    }

                });


            } else {
                Log.e("-----交易评价-----", "接口异常");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens this fragment inside ActivityFragmentContainer with the title 看房记录.
     */
    public static void lanuch(Activity activity) {
        ActivityFragmentContainer.launch(activity, FragmentLookedHistory.class, "看房记录", null, false, null);
    }
}
