/*
 * Shows the replies to one news comment and lets the user post a new reply. onCreate reads the
 * comment id and news id from the intent extras and calls getViewData, which GETs the reply list.
 * initdata then parses that list on the UI thread into CommentBeanNews and binds a fresh adapter
 * over it. A send click checks the text and calls commentnews, which POSTs the reply and, on
 * success, empties the shared list and fetches again so the view is rebuilt. The back arrow and
 * the back key both return to NewsDetailActivity with the news id.
 */
package v.xinyi.ui.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaeger.library.StatusBarUtil;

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
import v.xinyi.ui.base.util.CustomLinearLayoutManager;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.bean.CommentBean;
import v.xinyi.ui.util.NewsdetailCommentItemAdapter;
import v.xinyi.ui.widget.pullrecyclerview.OnRecyclerViewItemClickListener;

public class NewsCommentDetailActivity extends Activity implements View.OnClickListener {
    private ImageView iv_back;
    private RecyclerView recycleview_comment_list;
    /**
     * Reply rows shown by the adapter. initdata only appends to this list, so commentnews empties
     * it before each refetch.
     */
    private List<CommentBean> CommentBeanNews = new ArrayList<>();
    private UrlUtils url = new UrlUtils();
    private String urlhead = "http://api.realty.example/api/";
    private NewsdetailCommentItemAdapter newsdetailCommentItemAdapter;
    /**
     * Taken from the "id" extra in onCreate and sent as cId when a reply is posted. Bundle.getInt
     * gives 0 if the extra is absent.
     */
    private int comment_id = 0;
    /**
     * Taken from the "newsid" extra and handed back to NewsDetailActivity as "id" when leaving
     * this screen. It is 0 if the extra is missing.
     */
    private int news_id = 0;
    private Button send_comment;
    private EditText ed_comment_content;
    private LinearLayout sl_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        setContentView(R.layout.layout_comment_detail);
        initview();
        //获取评论条目进入评论详情；
        Bundle extras = getIntent().getExtras();
        // getExtras() returns null when the starting intent carried no extras, so this screen must
        // be started with a Bundle holding "id" and "newsid".
        int comment_id = extras.getInt("id");
        // The fetch starts with the local id before the fields are set. That is enough, because
        // the fields are only read later, when a reply is sent or the user leaves.
        getViewData(comment_id);
        this.comment_id = extras.getInt("id");
        this.news_id = extras.getInt("newsid");
    }

    /**
     * Replaces the default back behaviour. super is not called, so the key does not simply finish
     * this activity. Instead it starts NewsDetailActivity with the news id, and if that activity
     * is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes everything above it, this screen
     * included.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, NewsDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle mBundle = new Bundle();
        mBundle.putInt("id", this.news_id);
        intent.putExtras(mBundle);
        startActivity(intent);
    }



    /**
     * Must run after setContentView, since findViewById searches the inflated layout. Clicks on
     * the back arrow, the send button and the sl_layout container are all routed to onClick.
     */
    private void initview() {
        recycleview_comment_list = findViewById(R.id.recycleview_comment_list);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        send_comment = findViewById(R.id.send_comment);
        ed_comment_content = findViewById(R.id.ed_comment_content);
        send_comment.setOnClickListener(this);
        sl_layout = findViewById(R.id.sl_layout);
        sl_layout.setOnClickListener(this);
    }

    /**
     * GETs the replies for one comment, with the id as the cId query parameter; for example, id 42
     * ends the URL with news/Comment?cId=42. A network failure only shows a toast. A response body
     * is read as text and handed to initdata.
     */
    private void getViewData(int comment_id) {
        String url1 = urlhead + "news/Comment?cId=" + comment_id;
        HttpUtils.doGet(url1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The toast is posted to the UI thread because this callback may run on a network
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewsCommentDetailActivity.this, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // body().string() reads the whole body at once and can be called only once per
                // response.
                String string = response.body().string();
                initdata(string);
            }
        });
    }

    /**
     * Posts all of its work to the UI thread. It builds a layout manager and a new adapter over
     * CommentBeanNews, then appends one CommentBean per entry of Data.List when Code is 100. Any
     * other Code leaves the list as it was but still attaches the adapter. A body that fails to
     * parse is caught as JSONException and only logged, and that round's adapter is never
     * attached.
     */
    private void initdata(final String retjson) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CustomLinearLayoutManager layoutManager ;
                    layoutManager = new CustomLinearLayoutManager(NewsCommentDetailActivity.this);
                    layoutManager.setScrollEnabled(false);
                    recycleview_comment_list.setLayoutManager(layoutManager);
                    newsdetailCommentItemAdapter = new NewsdetailCommentItemAdapter(NewsCommentDetailActivity.this, NewsCommentDetailActivity.this, CommentBeanNews);
                    newsdetailCommentItemAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener<CommentBean>() {
                        @Override
                        public void onClick(int position, CommentBean commentBean) {

                        }
                    });
                    JSONObject jsondata = new JSONObject(retjson);
                    if (jsondata.optInt("Code") == 100) {
                        JSONObject listjson = jsondata.optJSONObject("Data");
                        JSONArray list = listjson.optJSONArray("List");
                        if (list != null) {
                            if (!list.equals("[]")) {
                                for (int i = 0; i < list.length(); i++) {
                                    JSONObject jsonlist = list.optJSONObject(i);
                                    int id = jsonlist.optInt("id");
                                    String add_time = jsonlist.optString("add_time");
                                    String head_portrait = jsonlist.optString("head_portrait");
                                    String content = jsonlist.optString("content");
                                    int like = jsonlist.optInt("like");
                                    int reply = jsonlist.optInt("reply");
                                    boolean ext_param1 = jsonlist.optBoolean("ext_param1");
                                    int type = 2;
                                    // Fields are read with optInt, optString and optBoolean, so a
                                    // missing key becomes 0, an empty string or false rather than
                                    // an error. The first constructor argument is always 0 and
                                    // type is always 2 for these rows.
                                    CommentBeanNews.add(new CommentBean(0, id, add_time, head_portrait, content, like, reply, ext_param1, type));
                                }
                            }
                        }
                    }
                    // The adapter is attached after the loop, so its first bind already sees the
                    // appended rows.
                    recycleview_comment_list.setAdapter(newsdetailCommentItemAdapter);
                    newsdetailCommentItemAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Dispatches clicks from the three views wired in initview. The input method manager is
     * fetched up front because two of the branches hide the soft keyboard.
     */
    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        switch (v.getId()) {
            case R.id.iv_back:
                // Same navigation as onBackPressed: back to NewsDetailActivity, carrying the news
                // id.
                Intent intent = new Intent(this, NewsDetailActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                Bundle mBundle = new Bundle();
                mBundle.putInt("id", this.news_id);
                intent.putExtras(mBundle);
                startActivity(intent);
                break;
            case R.id.send_comment:
                ed_comment_content.getText().toString();
                // Only an exactly empty string is refused with a prompt. Text made only of spaces
                // passes and is sent.
                if (ed_comment_content.getText().toString().equals("")){
                    Toast.makeText(this, "请输入回复的内容！", Toast.LENGTH_SHORT).show();
                }else {
                    commentnews(ed_comment_content.getText().toString());
                    // The keyboard is hidden as soon as the request is sent. The input box is
                    // cleared only later, once the server reports success.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                break;
            case R.id.sl_layout:
                // Tapping the sl_layout container only dismisses the soft keyboard.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                break;
            default:
                break;
        }
    }


    /**
     * POSTs the reply to news/AddCommentReply as hand-built JSON text; for example, id 7 and the
     * text say "hi" give { cId:7,content:"say \"hi\""}. A Code of 100 counts as success and any
     * other code shows the server's Message as a toast. A body that fails to parse is only logged.
     */
    private void commentnews(String Comment_content) {
        // quote() escapes the user's text so it stays a single JSON string value
        String postdata = "{ cId:" + comment_id + ",content:" + JSONObject.quote(Comment_content) + "}";
        String url1 = urlhead + "news/AddCommentReply";
        HttpUtils.doPostdata(url1, postdata, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewsCommentDetailActivity.this, "网络异常，回复失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    final JSONObject jsondata = new JSONObject(string);
                    if (jsondata.optInt("Code") == 100) {
                        if (NewsCommentDetailActivity.this == null) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(NewsCommentDetailActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
                                ed_comment_content.setText("");
                                // Clearing before the refetch is needed because initdata only
                                // appends. Without it, every earlier reply would be listed a
                                // second time.
                                CommentBeanNews.clear();
                                getViewData(comment_id);
                            }
                        });
                    } else {
                        if (NewsCommentDetailActivity.this == null) {
                            return;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(NewsCommentDetailActivity.this, jsondata.optString("Message"), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
