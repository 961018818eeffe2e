/*
 * initView binds the views, shows the agent already cached in XinYiApp and builds a MessageAdapter
 * over messageBeans. Each onResume calls onFefresh, which sends two independent GET requests: one
 * for the exclusive agent and one for the conversation list. Their OkHttp callbacks read the body
 * on the worker thread, then post the parsing and all view and list changes to the UI thread, so
 * messageBeans is only touched there. Between onStart and onStop the fragment is registered on
 * EventBus. Events there, and onResume, redraw the system-message badge from IMtool's shared
 * MSG_NUMBER. toChat builds the extras bundle for every chat opened from this tab.
 */
package v.xinyi.ui.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.XinYiApp;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.bean.MessageBean;
import v.xinyi.ui.joker.IMtool;
import v.xinyi.ui.joker.TypeTool;
import v.xinyi.ui.util.EventBusBean;
import v.xinyi.ui.util.MessageAdapter;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

/**
 * The messages tab of MainActivity (shown only when logged in): the exclusive agent, the entry to
 * the system messages, and the list of conversations with agents. A row opens the chat. The
 * running instance is kept in mFragment so BindingAgent can refresh it after binding an agent.
 */
public class MessageFragment extends BaseFragment {

    /**
     * Static handle that initView sets and onDestroy clears only while it still points at this
     * instance, so destroying an older fragment cannot wipe a newer one's handle.
     */
    public static MessageFragment mFragment;

    private LinearLayout ll_message_agent;
    private ImageView iv_message_agent_photo;
    private TextView tv_message_agent_name;
    private TextView tv_message_agent_store;
    private TextView tv_message_empty;
    private TextView tv_message_system_count;
    private RecyclerView rv_message_list;

    /**
     * The adapter is given this same list object, so the list is cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<MessageBean> messageBeans = new ArrayList<>();
    private MessageAdapter messageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_tab;
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mFragment = this;
        ll_message_agent = findViewById(R.id.ll_message_agent);
        iv_message_agent_photo = findViewById(R.id.iv_message_agent_photo);
        tv_message_agent_name = findViewById(R.id.tv_message_agent_name);
        tv_message_agent_store = findViewById(R.id.tv_message_agent_store);
        tv_message_empty = findViewById(R.id.tv_message_empty);
        tv_message_system_count = findViewById(R.id.tv_message_system_count);
        rv_message_list = findViewById(R.id.rv_message_list);

        // The agent known since start-up is shown at once; onFefresh replaces it with the
        // server's current one.
        if (XinYiApp.VIP_BEAN != null) {
            showVipAgent();
        } else {
            ll_message_agent.setVisibility(View.GONE);
        }

        findViewById(R.id.ll_message_system).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), SystemMessageActivity.class));
            }
        });

        rv_message_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new MessageAdapter(getActivity(), messageBeans);
        messageAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<MessageBean>() {
            @Override
            public void onClick(int position, MessageBean bean) {
                // The row's mobile fills the phone extra, while the exclusive agent passes
                // voip_no,ext_no in that slot.
                toChat(bean.agent_id, bean.im_uuid, bean.name, bean.pic, bean.mobile);
            }
        });
        // Deleting a conversation takes it off this list.
        messageAdapter.setOnClickListener(new MessageAdapter.OnClickListener() {
            @Override
            public void deleteBtnClicked(MessageBean messageBean) {
                // Only the local list changes here; the empty hint is then updated with the same
                // test used after a load.
                messageBeans.remove(messageBean);
                messageAdapter.notifyDataSetChanged();
                tv_message_empty.setVisibility(messageBeans.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        rv_message_list.setAdapter(messageAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // While the fragment is stopped, the EventBus handlers do not fire; showSystemNumber in
        // onResume then picks up any count that changed in the meantime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from a chat or the system messages may have changed the unread counts.
        onFefresh();
        // The count is read directly rather than waiting for an event, which covers events posted
        // while the fragment was unregistered.
        showSystemNumber();
    }

    /**
     * The unread system messages on their entry: a push adds one (UpdateSystem), the system-message
     * screen clears them (EventNumber).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNumber(EventBusBean.EventNumber eventNumber) {
        // The event's own number is not read; the handler reads IMtool's MSG_NUMBER, the value
        // that showNumber copies into the event.
        showSystemNumber();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSystem(EventBusBean.UpdateSystem updateSystem) {
        showSystemNumber();
    }

    private void showSystemNumber() {
        int number = IMtool.getInstance().MSG_NUMBER;
        tv_message_system_count.setText(String.valueOf(number));
        // A count of zero hides the badge; any other count, e.g. 3, shows "3".
        tv_message_system_count.setVisibility(number == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Reloads the exclusive agent and the conversations.
     */
    public void onFefresh() {
        // The two requests finish in any order, and each one updates only its own views and data.
        loadAgent();
        loadConversations();
    }

    private void loadAgent() {
        HttpUtils.doGet("http://api.agent-service.example/api/agent/GetExAgent", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-----专属经纪人-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp worker thread, so network I/O stays off the UI
                // thread; only the parsed result is handled on the UI thread.
                final String json = response.body().string();
                // A fragment that is no longer attached has no activity to post to, so the reply
                // is dropped.
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(json);
                            // Any Code other than 100 leaves the agent block as it was, whether it
                            // shows the cached agent or is hidden.
                            if (object.optInt("Code") != 100) {
                                return;
                            }
                            JSONObject data = object.optJSONObject("Data");
                            JSONObject detail = data == null ? null : data.optJSONObject("detail");
                            // The block is shown only when Data has isBind true and a detail
                            // object; a successful reply without them hides it, e.g. isBind false.
                            if (data != null && data.optBoolean("isBind") && detail != null) {
                                // showVipAgent reads XinYiApp.VIP_BEAN, so the new detail is
                                // stored first and then shown.
                                XinYiApp.setVipBean(detail);
                                showVipAgent();
                                setAgentChat(detail);
                            } else {
                                ll_message_agent.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    private void showVipAgent() {
        ll_message_agent.setVisibility(View.VISIBLE);
        tv_message_agent_name.setText(XinYiApp.VIP_BEAN.name);
        tv_message_agent_store.setText(XinYiApp.VIP_BEAN.shop);
        // An empty photo skips the image load, and the view keeps the image it already had.
        if (!"".equals(XinYiApp.VIP_BEAN.photo)) {
            TypeTool.peopleImage(getActivity(), XinYiApp.VIP_BEAN.photo, iv_message_agent_photo);
        }
    }

    /**
     * A tap on the exclusive agent opens the chat with them; the call number is the agent's
     * voip_no,ext_no as on the other agent screens.
     */
    private void setAgentChat(final JSONObject detail) {
        ll_message_agent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captured detail is that of the last bound reply, so a tap uses those values;
                // voip_no "8001" with ext_no "12" gives the phone "8001,12".
                toChat(detail.optInt("id"), detail.optString("im_uuid"), detail.optString("agent_name"),
                        detail.optString("photo"), detail.optString("voip_no") + "," + detail.optString("ext_no"));
            }
        });
    }

    private void loadConversations() {
        // The signed-in user's DataUtils.imAccount is sent as the fromAccountID query value.
        HttpUtils.doGet("http://203.0.113.10:9998/api/Message/GetLastIMUserList/?fromAccountID=" + DataUtils.imAccount, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-----会话列表-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject object = new JSONObject(json);
                            if (object.optInt("Code") != 100) {
                                return;
                            }
                            // The list is cleared only after a Code 100 reply, so a failed request
                            // or any other Code keeps the previous conversations on screen.
                            messageBeans.clear();
                            JSONArray data = object.optJSONArray("Data");
                            if (data != null) {
                                // Entries are added in the server's order; optInt and optString
                                // turn missing keys into 0 and "".
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject item = data.optJSONObject(i);
                                    messageBeans.add(new MessageBean(item.optInt("id"), item.optInt("agent_id"),
                                            item.optString("name"), item.optString("mobile"), item.optString("message"),
                                            item.optString("im_uuid"), item.optString("pic"), item.optInt("status"),
                                            item.optInt("message_count"), item.optString("time")));
                                }
                            }
                            messageAdapter.notifyDataSetChanged();
                            // The hint also shows when Data is absent or has length 0, because the
                            // list was cleared above.
                            tv_message_empty.setVisibility(messageBeans.isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Opens the chat with one agent, with the extras ChatContentActivity reads.
     */
    private void toChat(int brokerId, String imUuid, String name, String pic, String phone) {
        Bundle bundle = new Bundle();
        bundle.putInt("broker_id", brokerId);
        bundle.putString("im_uuid", imUuid);
        bundle.putString("name", name);
        bundle.putString("pic", pic);
        bundle.putString("phone", phone);
        // The user's own number comes from the "token" preferences under "tel", and is "" when
        // none was saved.
        bundle.putString("me_tel", getActivity().getSharedPreferences("token", 0).getString("tel", ""));
        Intent intent = new Intent(getActivity(), ChatContentActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mFragment == this) {
            mFragment = null;
        }
    }
}
