/*
 * Shows the list of system push messages and routes a tapped message to the matching screen.
 * onCreate binds the views, gives the list a vertical layout manager, creates a loading dialog and
 * then starts two requests without waiting on either. The list request fetches the first page of
 * ten pushes. On the UI thread it appends one row per push to a list shared with a fresh adapter,
 * and that adapter's click listener chooses the target screen from the push type. The other
 * request first clears the local system-message badge through IMtool and then calls the IM
 * status-update endpoint.
 */
package v.xinyi.ui.home.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.bean.SysMessagebean;
import v.xinyi.ui.base.ui.FragmentFeedback2;
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.joker.IMtool;
import v.xinyi.ui.util.SysMessageAdapter;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.WeiboDialogUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

public class SystemMessageActivity extends AppCompatActivity {
    @BindView(R.id.tv_info_title)
    TextView       tvInfoTitle;
    @BindView(R.id.recycler)
    RecyclerView   recycler;
    /**
     * Shared by reference with each adapter built in initdata. It is only ever appended to, on the
     * UI thread, so a second successful load adds its rows after the existing ones.
     */
    private List<SysMessagebean> sysMessagebeans = new ArrayList<>();
    private SysMessageAdapter    sysMessageAdapter;
    /**
     * Created in onCreate and closed by both callbacks of the list request. The status request
     * never touches it.
     */
    private Dialog               mWeiboDialog;
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_message);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        ButterKnife.bind(this);
        tvInfoTitle.setText("系统消息");
        CustomLinearLayoutManager manager = new CustomLinearLayoutManager(this);
        recycler.setLayoutManager(manager);
        // Created before initdata starts, so either list callback finds a non-null dialog to
        // close.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
        // The two requests run side by side, so their replies can arrive in either order.
        initdata();
        systemMsg();
    }
    //系统消息清除角标
    private void systemMsg() {
        // Both IMtool calls run before the request is issued, so the badge changes even if the
        // server call then fails.
        IMtool.getInstance().DelSystemNumber();
        IMtool.getInstance().showNumber();
        HttpUtils.doGetT01("http://api.realty.example/api/IM/UpdateStatus",
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failure is only logged. There is no retry and no message to the user.
                        Log.e("----------", e.toString());
                    }
                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        // An OkHttp body can be read only once, so the text is kept in this local
                        // variable.
                        String body = response.body().string(); // 新建一个字符串接收服务器访问的数据，如果直接调用
                        // toString则会返回一个地址，而不是内容。
                        try {
                            // A body that is not a JSON object ends in the catch below and is only
                            // printed.
                            JSONObject jsonObject = new JSONObject(body);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 获取系统消息数据
     */
    private void initdata() {
        HttpUtils.doGet("http://api.realty.example/api/IM/GetPushList?page=1&pagesize=10",
                new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Closes the dialog on network failure as well, so the spinner does not
                        // stay up.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        Log.e("----------", e.toString());
                    }
                    @Override
                    public void onResponse(Call call, Response response)
                            throws IOException {
                        // Closed before parsing, so the dialog goes away even when the body is
                        // empty or invalid.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        String body = response.body()
                                .string(); // 新建一个字符串接收服务器访问的数据，如果直接调用
                        // toString则会返回一个地址，而不是内容。
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            if (jsonObject != null) {
                                // Only Code 100 counts as success. Any other code, a missing Data
                                // array or an empty array returns without touching the list or
                                // showing a message.
                                if (jsonObject.optInt("Code") == 100) {
                                    final JSONArray jsonarr = jsonObject.optJSONArray("Data");
                                    if (jsonarr != null) {
                                        // An empty array returns here, before any adapter is
                                        // attached, so the list stays empty.
                                        if (jsonarr.length() == 0) {
                                            return;
                                        } else {
                                            if (SystemMessageActivity.this == null) {
                                                return;
                                            }
                                            // The adapter and the shared list are changed only on
                                            // the UI thread, never on the callback's thread.
                                            SystemMessageActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // Every successful load builds a new adapter over
                                                    // the same list. The click listener is set on this
                                                    // new instance further down.
                                                    sysMessageAdapter = new SysMessageAdapter(SystemMessageActivity.this,sysMessagebeans);
                                                    recycler.setAdapter(sysMessageAdapter);
                                                    //循环添加适配器中的数据
                                                    for (int i = 0; i < jsonarr.length(); i++) {
                                                        JSONObject jsonArray1 = jsonarr.optJSONObject(i);
                                                        String   time2    = jsonArray1.optString("推送时间");
                                                        String   time1    = jsonArray1.optString("推送内容");
                                                        String   time3    = jsonArray1.optString("推送类型");
                                                        String   KeyName  = jsonArray1.optString("KeyName");
                                                        // Built from the push type, a fixed heading string,
                                                        // the push time and the push content, in that order.
                                                        // KeyName is stored separately and later serves as
                                                        // the target id.
                                                        SysMessagebean sysMessagebean = new SysMessagebean(time3, "安家地产友情提示", time2, time1);
                                                        sysMessagebean.setKeyName(KeyName);
                                                        sysMessagebeans.add(sysMessagebean);
                                                    }
                                                    // Called once, after every row has been appended, so
                                                    // the list redraws a single time.
                                                    sysMessageAdapter.notifyDataSetChanged();
                                                    sysMessageAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<SysMessagebean>() {
                                                        @Override
                                                        public void onClick(int position, final SysMessagebean item) {
                                                            // A row whose type is empty, including one whose
                                                            // type key was missing, ignores the click.
                                                            String type = item.type;
                                                            if (TextUtils.isEmpty(type)) {
                                                                return;
                                                            }
                                                            Log.e("系统消息----type ", type);
                                                            // Both complaint types open the feedback screen. The
                                                            // other listed types parse KeyName as an integer id
                                                            // and open the matching detail screen, tagged with
                                                            // the same source label. For example, type
                                                            // HandHousePriceChange with KeyName "42" opens
                                                            // second-hand detail 42. Unlisted types do nothing.
                                                            if (type.equals("ComplaintSystem") || type.equals("ComplaintService")) {
                                                                FragmentFeedback2.lanuch(SystemMessageActivity.this);
                                                            } else if (type.equals("HandHousePriceChange")) {
                                                                JumpUtils.toSecondHandDetailActivity(SystemMessageActivity.this, Integer.valueOf(item.getKeyName()), "系统消息");
                                                            } else if (type.equals("NeighbourhoodHouseAdd")) {
                                                                JumpUtils.toEstateDetailActivity(SystemMessageActivity.this,  Integer.valueOf(item.getKeyName()), "系统消息");
                                                            } else if (type.equals("CustomerServiceNew")) {
                                                                JumpUtils.toNewsDetailActivity(SystemMessageActivity.this, Integer.valueOf(item.getKeyName()), "系统消息");
                                                            } else if (type.equals("CustomerServiceHandHouse")) {
                                                                JumpUtils.toSecondHandDetailActivity(SystemMessageActivity.this, Integer.valueOf(item.getKeyName()), "系统消息");
                                                            } else if (type.equals("CustomerServiceRentHouse")) {
                                                                JumpUtils.toRentingDetailActivity(SystemMessageActivity.this, Integer.valueOf(item.getKeyName()), "系统消息");
                                                            } else if (type.equals("CustomerServiceNeighbourhood")) {
                                                                JumpUtils.toEstateDetailActivity(SystemMessageActivity.this, Integer.valueOf(item.getKeyName()),"系统消息");
                                                            }
                                                        }
                                                    });
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Attached to the back icon by the binding class below.
     */
    @OnClick(R.id.iv_back) public void onViewClicked() {
        finish();
    }
}
