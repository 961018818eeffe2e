/*
 * Shows a dialog of recommended agents fetched with HttpUtils.doGet. A search box refetches the
 * list for a query, and the tv_broker control steps through three-agent slices of the fetched
 * list. A response flows from getbrokerlist through the OkHttp callback to initbrokerdata.
 * initbrokerdata parses it on the UI thread, and region rebuilds the adapter over AgentdataList
 * and refills it. checkList then cuts AgentdataList down to the slice chosen by pagesize, using
 * temp as the cached full list. Choosing an agent marks it selected, passes it to callback and
 * closes the dialog.
 */
package v.xinyi.ui.base.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
import v.xinyi.ui.base.adapter.AgentAdapter;
import v.xinyi.ui.base.bean.AgentBean;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

//选择专属经纪人
public abstract class DialogBrokerList extends Dialog implements
        android.view.View.OnClickListener {
    /**
     * The activity is used both to post work to the UI thread and for toasts. OkHttp callbacks
     * arrive on a background thread.
     */
    private Activity activity;
    private AgentAdapter mAdapter;
    private RecyclerView recycleview;

    private ImageView iv_close;
    private EditText ed_content;
    private Button btn_search;
    private TextView tv_broker;
    private JSONArray jsonarr;

    /**
     * The list the adapter shows. It is cleared before each request and refilled by region, and
     * checkList then trims it.
     */
    private List<AgentBean> AgentdataList = new ArrayList<>();

    public DialogBrokerList(Activity activity) {
        // 外部样式引用
        super(activity, R.style.MyDialogTheme);
        this.activity = activity;
    }


    /**
     * Slice selector: 0 shows the whole list, and 1, 2 and 3 show agents 0-2, 3-5 and 6-8 of temp.
     * A request with a real URL resets it to 0. The tv_broker click advances it.
     */
    private int pagesize = 0;

    /**
     * Full list taken once at page 1 and reused for every later slice, until a search or reload
     * empties it. checkList only fills it while it is empty.
     */
    List<AgentBean> temp = new ArrayList<>();

    /**
     * The initial request has no query and shows the full list, because the non-null URL sets
     * pagesize to 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.broker_dialog_layout);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        ed_content = (EditText) findViewById(R.id.ed_content);
        btn_search = (Button) findViewById(R.id.btn_search);
        tv_broker = (TextView) findViewById(R.id.tv_broker);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The query is URL-encoded with Uri.encode before it goes into the "s" parameter.
                // An empty box only shows a toast.
                if (!ed_content.getText().toString().equals("")) {
                    String url = "http://api.company.example/api/agent/getrecommendlist?s=" + Uri.encode(ed_content.getText().toString());
                    getbrokerlist(url);
                } else {
                    Toast.makeText(activity, "请输入搜索内容！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Both controls are routed to this class's onClick, which tells them apart by view id.
        iv_close.setOnClickListener(this);
        tv_broker.setOnClickListener(this);

        recycleview = (RecyclerView) findViewById(R.id.recycleview);

        getbrokerlist("http://api.company.example/api/agent/getrecommendlist");

        setViewLocation();

        setCanceledOnTouchOutside(true);
    }


    //请求 指定的 服务(模块)
    private void getbrokerlist(String url) {
        // A search or the initial load (non-null URL) returns to the full list. Clearing temp
        // forces a later slice to re-cache from new data.
        if (url != null) {
            pagesize = 0;
            temp.clear();
        }
        // A null URL comes only from the tv_broker click, so pagesize is already 1, 2 or 3 here.
        // At 2 or 3 the slice is cut from temp with no network call. At 1, page 1 is fetched.
        if (url == null) {
            if (pagesize > 1) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        checkList();
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });

                return;
            } else {
                url = "http://api.company.example/api/agent/GetRecommendList_Agent?page=1";
            }
        }
        // Clearing happens before the request, so the list is already emptied whatever the
        // request's outcome.
        AgentdataList.clear(); //加载之前清空列表
        // The callbacks run off the UI thread. Each path posts its UI work through
        // activity.runOnUiThread.
        HttpUtils.doGet(url, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                        Toast.makeText(activity, "加载失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read as a string here, on the callback thread. Parsing happens
                // later on the UI thread.
                final String retjson = response.body().string();
                initbrokerdata(retjson);
            }
        });
    }

    private void initbrokerdata(final String retjson) {
        Log.i("选择 专属经纪人 列表", retjson);
        // The null check on activity comes before posting, because runOnUiThread is called on that
        // activity.
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject retJson = null;
                try {
                    retJson = new JSONObject(retjson);
                    // A missing "Code" reads as 0 and falls outside the success branch.
                    int code = retJson.optInt("Code");
                    // Only Code 100 fills the list. Other codes leave it as it was; an unparseable
                    // body shows a message.
                    if (code == 100) {
                        // The "Data" array goes to region, which rebuilds the adapter and applies
                        // the current slice.
                        jsonarr = retJson.optJSONArray("Data");
                        region(jsonarr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    Toast.makeText(activity, "数据解析失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Called from inside a UI-thread runnable, so the nested runOnUiThread executes at once. Each
     * call makes a new adapter and item listener over AgentdataList.
     */
    private void region(final JSONArray regionarr) {
        if (regionarr != null && !regionarr.equals("[]")) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recycleview.setLayoutManager(new LinearLayoutManager(getContext()));
                    mAdapter = new AgentAdapter(activity, AgentdataList);
                    recycleview.setAdapter(mAdapter);
                    // Marks the tapped agent as selected, unless it already is. It then always
                    // hands the agent back and closes, whether or not the selection changed.
                    mAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<AgentBean>() {
                        @Override
                        public void onClick(int position, AgentBean bean) {
                            // The size check guards the index. The item at the adapter's getPrePos
                            // is deselected before the new one is selected.
                            if (mAdapter.getList().size() > position) {
                                if (!mAdapter.getList().get(position).isSelected()) {
                                    mAdapter.getList().get(mAdapter.getPrePos()).setSelected(false);
                                    mAdapter.getList().get(position).setSelected(true);
                                    mAdapter.notifyDataSetChanged();  //设置状态图片
                                }
                            }
                            cancel(bean);
                        }
                    });

                    if (regionarr != null && !regionarr.equals("[]")) {
                        AgentdataList.clear();
                        for (int i = 0; i < regionarr.length(); i++) {
                            JSONObject ambassadorsJson = regionarr.optJSONObject(i);
                            int id = ambassadorsJson.optInt("id"); //专属经纪人 id
                            String im_uuid = ambassadorsJson.optString("im_uuid");
                            String name = ambassadorsJson.optString("name");
                            String photo = ambassadorsJson.optString("photo");
                            // The landline and extension are joined with a comma. For example,
                            // "5550100" and "12" become "5550100,12".
                            String voip_no = ambassadorsJson.optString("voip_no") + "," + ambassadorsJson.optString("ext_no"); //座机号码 和 分机号码
                            String job = ambassadorsJson.optString("job");
                            // Agents from this list are always built with iscounselor false.
                            boolean iscounselor = false;
                            AgentdataList.add(new AgentBean(id, name, photo, voip_no, job, im_uuid, iscounselor));
                        }
                        // Cuts the freshly filled list to the current slice before the adapter is
                        // refreshed. At pagesize 0 the full list stays.
                        checkList();  //三个三个 加载数据
                        mAdapter.notifyDataSetChanged();
                    }

                }
            });
        }
    }

    /**
     * Replaces AgentdataList with up to three agents from temp. For example, with 10 agents
     * cached, pagesize 1, 2 and 3 show indexes 0-2, 3-5 and 6-8. With 7 cached and pagesize 3, the
     * size check fails and indexes 0-2 are shown instead.
     */
    private void checkList() {
        if (pagesize == 0) {  //未切换时显示全部
            return;
        }

        // temp is cached only at pagesize 1 and only while empty. Later page-1 fetches reuse the
        // first cache until a non-null URL clears it.
        if (pagesize == 1 && temp.size() == 0) {
            temp.addAll(AgentdataList); //第一次 加载
        }

        // Cleared before slicing, so an empty temp leaves the list empty.
        AgentdataList.clear();
        if (temp == null || temp.size() == 0) {
            return;
        }
        // Each higher slice needs a cache that reaches its last index. Otherwise the else branch
        // falls back to the first slice.
        if (pagesize == 2 && temp.size() >= 6) {
            AgentdataList.add(temp.get(3));
            if (temp.get(4) != null) {
                AgentdataList.add(temp.get(4));
            }
            if (temp.get(5) != null) {
                AgentdataList.add(temp.get(5));
            }
        } else if (pagesize == 3 && temp.size() >= 9) {
            AgentdataList.add(temp.get(6));
            if (temp.get(7) != null) {
                AgentdataList.add(temp.get(7));
            }
            if (temp.get(8) != null) {
                AgentdataList.add(temp.get(8));
            }
        } else {
            // For short caches, the size checks guard indexes 1 and 2. For example, a cache of 2
            // shows just indexes 0 and 1.
            AgentdataList.add(temp.get(0));
            if (temp.size() > 1 && temp.get(1) != null) {
                AgentdataList.add(temp.get(1));
            }
            if (temp.size() > 2 && temp.get(2) != null) {
                AgentdataList.add(temp.get(2));
            }
        }
    }


    /**
     * Positions the dialog from the top-left at 5% and 20% of the screen, with 90% of its width
     * and 62% of its height. On a 1080x1920 screen that gives x 54, y 384, width 972 and height
     * 1190.
     */
    private void setViewLocation() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

          /*
         * 获取屏幕的宽度和高度
         */
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int screenWidth = display.getWidth();
        int screenHeight = display.getHeight();

        Window window = this.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // Gravity TOP|LEFT makes x and y offsets from the top-left corner instead of from the
        // centre.
        window.setGravity(Gravity.TOP | Gravity. LEFT);
        wl.x = (int) (screenWidth * 0.05);
        wl.y = (int) (screenHeight * 0.2);
        wl.width = (int) (screenWidth * 0.90);
        wl.height = (int) (screenHeight * 0.62);//窗口的高度

        onWindowAttributesChanged(wl);


    }

    /**
     * The close icon simply cancels. tv_broker advances pagesize through 0→1→2→3→1 and asks for
     * the slice with a null URL.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) { //关闭
            cancel();
        } else if (id == R.id.tv_broker) {
            // Reaching 3 wraps back to 1 rather than to 0, so the full unsliced list returns only
            // after a search or reload.
            switch (pagesize) {
                case 0:
                    pagesize = 1;
                    break;
                case 1:
                    pagesize = 2;
                    break;
                case 2:
                    pagesize = 3;
                    break;
                default:
                    pagesize = 1;
                    break;
            }
            getbrokerlist(null);
        }
    }


    /*父类监听*/
    public abstract void callback(AgentBean bean);

    /**
     * Passes the chosen agent to callback before closing, so the subclass handles it while the
     * dialog is still open.
     */
    public void cancel(AgentBean bean) {
        callback(bean);
        cancel();
    }
}
