/*
 * Runs a one-to-one chat screen between the user and an agent: text with emoji picked from a grid,
 * voice clips from the record button and camera or album pictures are added to the list locally
 * through addMyMessage. When the launching intent marks a house chat, a house card is filled from
 * a GetCmd reply, and an update command naming the agent, plus the house if any, is posted to the
 * IM service. Auto-reply state is kept per agent in ListDataSave: each send restamps the record, a
 * Handler ticks the runnable once a second, and after AUTO_REPLY_TIME ticks a call row and a
 * number-authorize row are appended and the record is marked replied. onResume rebuilds this state
 * through AutoReply, except when coming back from picking a picture, and EventBus stays registered
 * only between onStart and onStop.
 */
package v.xinyi.ui.home.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.XinYiApp;
import v.xinyi.ui.base.BaseActivity;
import v.xinyi.ui.base.adapter.ChatMessageAdapter;
import v.xinyi.ui.base.bean.ChatMessageBean;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.ListDataSave;
import v.xinyi.ui.base.widget.hxChatView.FCCache;
import v.xinyi.ui.base.widget.hxChatView.IMRecordButton;
import v.xinyi.ui.base.widget.hxChatView.IMRecordListener;
import v.xinyi.ui.base.widget.hxChatView.VoiceMessagePlayInCallWarning;
import v.xinyi.ui.base.widget.hxChatView.VoiceMessagePlayListener;
import v.xinyi.ui.base.widget.hxChatView.VoiceMessagePlayUtils;
import v.xinyi.ui.base.widget.hxChatView.VoiceWarningListener;
import v.xinyi.ui.home.bean.ChatAutoReplyBean;
import v.xinyi.ui.joker.IMtool;
import v.xinyi.ui.util.CallPhone;
import v.xinyi.ui.util.EventBusBean;
import v.xinyi.ui.utils.EmojiUtil;
import v.xinyi.ui.utils.KeyboradUtils;
import v.xinyi.ui.utils.LogUtils;
import v.xinyi.ui.utils.PermissionCallback;
import v.xinyi.ui.utils.RunTimePermissionUtils;
import v.xinyi.ui.utils.TakePictureManager;
import v.xinyi.ui.widget.dialog.MyDialog;

/**
 * Acts as its own listener for the record button (startRecord, recordFinish), the in-call playback
 * warning and voice playback events, so all of these update the same adapter.
 */
public class ChatContentActivity extends BaseActivity implements IMRecordListener, VoiceWarningListener, VoiceMessagePlayListener {

    @BindView(R.id.ed_reply_msg)
    EditText edReplyMsg;
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.send_comment)
    Button send_comment;
    @BindView(R.id.btn_more)
    ImageView btn_more;
    /**
     * Bound to a second, hidden reply field that no shown code reads.
     */
    @BindView(R.id.ed_reply_msg_hide)
    EditText edide;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_chat_voice)
    ImageView img_chat_voice;

    @BindView(R.id.tv_house_name)
    TextView tv_house_name;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_house)
    ImageView iv_house;
    @BindView(R.id.ll_house_link)
    LinearLayout ll_house_link;
    @BindView(R.id.ll_expression)
    LinearLayout ll_expression;
    @BindView(R.id.ll_expand)
    LinearLayout ll_expand;

    /**
     * Built in onCreate over mchatMessageBeans and shared by every path that adds rows.
     */
    private ChatMessageAdapter chatMessageAdapter;
    private SimpleAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private GridView gridView;
    /**
     * Emoji grid rows, each a map with "img" holding a drawable id and "text" holding the emoji
     * key; the last row is the "删除" delete entry added by initEmoji.
     */
    private List<Map<String, Object>> dataList;
    /**
     * Handed to ChatMessageAdapter at construction; the runnable appends to it directly and then
     * notifies the adapter, while addMyMessage goes through adapter.addData.
     */
    private List<ChatMessageBean> mchatMessageBeans;
    private String mPhone;//经纪人电话
    private String Tog = "聊天室: ";
    private boolean is_Auto = false;
    private boolean is_face_seleted = false, is_expand_seleted = false;
    private String head_url = "";
    private String mChatId = "";
    private boolean is_detail = false;
    private  String me_tel;
    private ListDataSave dataSave;
    /**
     * Auto-reply records, one per agent uuid, each with Reply_time and the is_send and is_reply
     * flags; replaced at startup by the list saved under the key "chatAutoReplyBean".
     */
    private List<ChatAutoReplyBean> chatAutoReplyBeans = new ArrayList<ChatAutoReplyBean>();
    /**
     * auto_i counts ticks since the last send, and TIME is the tick period in milliseconds, so one
     * tick is one second.
     */
    private int auto_i = 0,
            TIME = 1000;
    /**
     * Tick count at which the runnable fires the auto-reply; with TIME at 1000 this is two seconds
     * of counting after the first tick.
     */
    private static final int AUTO_REPLY_TIME = 2;//自动回复时间
    /**
     * Created during activity construction on the main thread, so posted runnables run on the main
     * looper and may touch views and the adapter.
     */
    Handler handlers = new Handler();
    private String house_sn;//房源sn
    private int broker_id;//经纪人id
    private int house_type;//房子类型
    private String broker_pic;
    private Bitmap ivUser;

    /**
     * Set just before the camera or album is opened so the onResume that follows the picker's
     * return skips AutoReply once.
     */
    private boolean sendpic = false;
    /**
     * sendmsg holds the emojiTwo form of the text for sending; showmsg holds the emoji form
     * rendered with images in the input field.
     */
    private String sendmsg = "", showmsg = "";
    // 输入方式
    private int mCurInputMode = INPUT_MODE_TEXT;

    public static final int INPUT_MODE_TEXT = 1;
    public static final int INPUT_MODE_VOICE = 2;
    /**
     * Once true, the runnable stops rescheduling and a send no longer starts a countdown; it is
     * set from the saved record or when the auto-reply fires.
     */
    private boolean isReply = false;
    private VoiceMessagePlayInCallWarning mVoiceMessagePlayInCallWarning = new VoiceMessagePlayInCallWarning(this);
    private IMRecordButton mIMRecordButton;

    private IMtool mIMtool;
    private TakePictureManager takePictureManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_content);
        mIMtool = IMtool.getInstance(this.getClass());
        StatusBarUtil.setColor(ChatContentActivity.this, getResources().getColor(R.color.lucency));
        // Bound views are null until this call, so every listener set on them below must come
        // after it.
        ButterKnife.bind(this);


        edReplyMsg.addTextChangedListener(new EditChangedListener());
        gridView = (GridView) findViewById(R.id.gridview);

        mIMRecordButton = (IMRecordButton) findViewById(R.id.imbtn_chat_controller_voice_input);
        // Recorded clips are written under the voice cache directory from FCCache.
        mIMRecordButton.setCachePath(FCCache.getInstance().getVoiceCachePath());
        mIMRecordButton.setOnRecordListener(this);
        // The record button asks for the audio permission through the same path as the voice
        // toggle.
        mIMRecordButton.setVoicePermissionCheck(new IMRecordButton.VoicePermissionCheck() {
            @Override
            public void checkVoice() {
                checkVoiceInputModeWithCheck();
            }
        });

        // initEmoji must run first: the SimpleAdapter below takes the dataList reference as it is
        // at construction.
        initEmoji();
        String[] from = {"img", "text"};
        adapter = new SimpleAdapter(ChatContentActivity.this, dataList, R.layout.emoji_item,
                from, new int[]{R.id.img, R.id.text});
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The delete cell sends a DEL key down and up to the field, so it removes whatever
                // precedes the cursor, as the hardware key would.
                if (dataList.get(position).get("text").toString().equals("删除")) {

                    KeyEvent downEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent upEvent = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);

                    edReplyMsg.onKeyDown(KeyEvent.KEYCODE_DEL, downEvent);
                    edReplyMsg.onKeyUp(KeyEvent.KEYCODE_DEL, upEvent);

                } else {
                    // The current text is turned into HTML, stripped by FilterHtml and extended
                    // with the chosen emoji key; the emoji form is shown and the emojiTwo form is
                    // kept for sending.
                    sendmsg = EmojiUtil.FilterHtml(Html.toHtml(edReplyMsg.getText())) + dataList.get(position).get("text").toString();
                    showmsg = EmojiUtil.emoji(sendmsg);
                    sendmsg = EmojiUtil.emojiTwo(sendmsg);
                    edReplyMsg.setText(Html.fromHtml(showmsg,
                            new Html.ImageGetter() {
                                // getDrawable(int, Theme) exists only from API 21, hence the
                                // annotation.
                                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                                @Override
                                public Drawable getDrawable(String source) {
                                    // Each img source in the rendered HTML must be a numeric
                                    // drawable resource id; a non-numeric source throws
                                    // NumberFormatException here.
                                    int id = Integer.parseInt(source);
                                    Drawable drawable = getResources().getDrawable(id, null);
                                    drawable.setBounds(0, 0,
                                            drawable.getIntrinsicWidth(),
                                            drawable.getIntrinsicHeight());
                                    return drawable;
                                }
                            },
                            null));
                }
                // setText puts the cursor back at the start, so it is moved to the end for the
                // next emoji to append.
                edReplyMsg.setSelection(edReplyMsg.getText().length());
            }
        });

        img_chat_voice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // true reopens the keyboard when toggling back from voice to text.
                switchInputMode(true);

            }
        });

        dataSave = new ListDataSave(ChatContentActivity.this, "AutoReplyList");
        // A fresh list replaces the empty default; AutoReply and the Alter methods all work on
        // this loaded instance.
        chatAutoReplyBeans = dataSave.getDataList("chatAutoReplyBean", ChatAutoReplyBean.class);

        linearLayoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(linearLayoutManager);

        mchatMessageBeans = new ArrayList<>();
        DataUtils.IS_FNISH = true;
        chatMessageAdapter = new ChatMessageAdapter(this,ChatContentActivity.this, mchatMessageBeans);
        chatMessageAdapter.setHasStableIds(true);
        recycleview.setAdapter(chatMessageAdapter);
        // Without extras every chat field keeps its default: mChatId "", house_sn and mPhone null,
        // broker_id 0.
        Bundle extras = getIntent().getExtras();
        //获取传递的值
        if (extras != null) {
            mChatId = extras.getString("im_uuid");
            mPhone = extras.getString("phone");
            String mName = extras.getString("name");
            tvName.setText(mName);
            broker_pic = extras.getString("pic");
            house_sn = extras.getString("house_sn");
            broker_id = extras.getInt("broker_id");
            // The "no_chat" flag lands in is_detail, which nothing shown reads afterwards.
            is_detail = extras.getBoolean("no_chat");
            me_tel = extras.getString("me_tel");
            if (extras.getBoolean("house_im")) {
                house_type = extras.getInt("type");
                ll_house_link.setVisibility(View.VISIBLE);
            // OkHttp calls this callback off the main thread, so the card's views are only set
            // inside runOnUiThread below.
            HttpUtils.doGet("http://api.housing.example/api/IM/GetCmd?type=" + house_type + "&sn=" + house_sn , new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String retjson = response.body().string();
                    Log.i("房源详情doGet------", retjson);
                    try {
                        JSONObject jsonOb = new JSONObject(retjson);
                        int code = jsonOb.optInt("Code");
                        // Code 100 is the success value checked by every reply handler in this
                        // screen.
                        if (code == 100) {
                            final JSONObject caseContent;
                            JSONObject data = jsonOb.optJSONObject("Data");
                            if (data != null) {
                                caseContent = data.optJSONObject("CaseContent");
                                if (ChatContentActivity.this != null){
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tv_house_name.setText(caseContent.optString("title"));
                                            tv_detail.setText(caseContent.optString("describe"));
                                            tv_price.setText(caseContent.optString("price"));
                                            // A blank image URL leaves the ImageView as it is;
                                            // otherwise Picasso loads it and falls back to
                                            // defaultpic on error.
                                            if (!caseContent.optString("img").isEmpty())
                                            Picasso.with(ChatContentActivity.this)
                                                    .load(caseContent.optString("img"))
                                                    .error(R.mipmap.defaultpic)
                                                    .into(iv_house);
                                        }
                                    });

                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });

                //聊天室的房源
                UpdateIm("{aid:" + broker_id + ",type:" + extras.getInt("type") + ",id:" + extras.getInt("house_id") + "}");
            } else {
                // Without a house only the agent id is sent, e.g. "{aid:12}".
                UpdateIm("{aid:" + broker_id + "}");
            }
        }

        //一键拨打电话
        chatMessageAdapter.setOneStepCallListener(new ChatMessageAdapter.OneStepCallListener() {
            @Override
            public void oneCall(View v, int position) {
                CallPhone.mCallPhone(ChatContentActivity.this, mPhone, null);
            }
        });

        //授权经纪人联系电话
        chatMessageAdapter.setAuthorizeNumbListener(new ChatMessageAdapter.AuthorizeNumbListener() {
            @Override
            public void authorizeNum(View v, int position) {

                HttpUtils.doGet("http://api.housing.example/api/customer/SendToAgent?agentid=" + broker_id, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        final String retjson = response.body().string();
                        Log.i("-----授权电话-----", retjson);

                        ChatContentActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject jsonOb = new JSONObject(retjson);
                                    int code = jsonOb.optInt("Code");
                                    if (code == 100) {
                                        Toast.makeText(ChatContentActivity.this, "授权成功，经纪人会尽快联系您", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(ChatContentActivity.this, "授权失败code=" + code, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                });
            }
        });

        // Runs on every open, house chat or not; the body is closed unread so the connection is
        // released.
        HttpUtils.doGet("http://api.housing.example/api/im/GetCmd?v={type:1,sn:\"" + house_sn + "\"}", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-----异常-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                response.close();
            }
        });

        // Clicking a message opens the recall dialog for its position.
        chatMessageAdapter.setOnItemClickListener(new ChatMessageAdapter.OnItemClickListener() {
            @Override
            public void itemClick(View view, int position) {
                recallMessage(position);
            }
        });
    }

    /**
     * Shows a centred dialog with the update text hidden, the title and confirm label set for
     * recall, and both the confirm and cancel labels dismissing it.
     */
    public void recallMessage(final int position) {
        MyDialog myForceDialog = new MyDialog(this, false);
        View forceView = View.inflate(this, R.layout.dialog_version_force, null);
        TextView tv_sure = (TextView) forceView.findViewById(R.id.tv_sure);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myForceDialog.dismiss();
            }
        });
        TextView tvContent = (TextView) forceView.findViewById(R.id.tv_update_content);
        TextView tvTitle = (TextView) forceView.findViewById(R.id.tv_title);
        tvContent.setVisibility(View.GONE);
        forceView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myForceDialog.dismiss();
            }
        });
        myForceDialog.showCenter(forceView);
        tvTitle.setText("消息撤回?");
        tv_sure.setText("撤回");
    }

    /**
     * Focus is cleared first so the field does not keep the keyboard through the switch; text mode
     * goes to voice, voice mode goes back to text.
     */
    private void switchInputMode(final boolean openKeyboard) {
        edReplyMsg.clearFocus();
        if (mCurInputMode == INPUT_MODE_TEXT) {
            // From API 23 audio is a runtime permission, so the switch waits for the grant; older
            // versions hold it from install and switch at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkVoiceInputModeWithCheck();
            } else {
                checkModeToVoiceInput();
            }
        } else {
            checkModeToTextInput(openKeyboard);
        }


    }

    /**
     * On denial only a log line is written and the input mode stays as it was.
     */
    public void checkVoiceInputModeWithCheck() {
        RunTimePermissionUtils.onAudio(this, new PermissionCallback() {
            @Override
            public void onPermissionSucess() {
                LogUtils.e("RunTimePermissionUtils 成功");
                checkModeToVoiceInput();
            }

            @Override
            public void onPermissionFailure() {
                LogUtils.e("RunTimePermissionUtils 失败");
            }
        });
    }

    /**
     * Hides the text field and keyboard and shows the record button; the voice icon is not changed
     * here.
     */
    public void checkModeToVoiceInput() {
        edReplyMsg.setVisibility(View.GONE);
        KeyboradUtils.HideKeyboard(edReplyMsg);
        mIMRecordButton.setVisibility(View.VISIBLE);
        mCurInputMode = INPUT_MODE_VOICE;
    }

    /**
     * Restores the normal voice icon, shows the text field and hides the record button; focus and
     * keyboard follow only when openKeyboard is true.
     */
    public void checkModeToTextInput(final boolean openKeyboard) {
        img_chat_voice.setImageResource(R.drawable.img_chat_controller_voice_normal);
        edReplyMsg.setVisibility(View.VISIBLE);
        mIMRecordButton.setVisibility(View.GONE);
        if (openKeyboard) {
            edReplyMsg.requestFocus();
            KeyboradUtils.ShowKeyboard(edReplyMsg);
        }

        mCurInputMode = INPUT_MODE_TEXT;
    }

    /**
     * This screen gives BaseActivity no fragment.
     */
    @Override
    protected Fragment getFragment() {

        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop; EventBus throws if the same subscriber registers
        // twice, and the pairing keeps one registration at a time.
        EventBus.getDefault().register(this);
    }

    /**
     * The unread count that IMtool posts; the chat screen shows no badge, but EventBus registers only a
     * class with a subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setNumber(EventBusBean.EventNumber eventNumber) {
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        // Clears the static marker on IMtool as the screen leaves the foreground.
        IMtool.currentClass = null;
        super.onStop();
    }

    /**
     * Swaps the send button and the more button on each edit, by whether the field is empty;
     * clearing the field after a send shows the more button again through this path.
     */
    class EditChangedListener implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d("TAG", "beforeTextChanged--------------->");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("TAG", "onTextChanged--------------->");
        }

        @Override
        public void afterTextChanged(Editable edt) {
            Log.d("TAG", "afterTextChanged--------------->");

            if (!edReplyMsg.getText().toString().equals(""))
            {
                send_comment.setVisibility(View.VISIBLE);
                btn_more.setVisibility(View.GONE);
            }else{
                send_comment.setVisibility(View.GONE);
                btn_more.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 增加自动回复
     */
    private void addAutoReply() {
        // Adds a record for the current agent stamped now, with both flags false, and saves the
        // whole list again.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Date date = new Date();
        chatAutoReplyBeans.add(new ChatAutoReplyBean(mChatId, df.format(date), false, false));
        dataSave.setDataList("chatAutoReplyBean", chatAutoReplyBeans);
    }


    /**
     * Walks the records for mChatId: a replied record sets isReply, and a sent but unreplied one
     * resumes the countdown from the seconds already passed; when no record matches, one is added,
     * so one is created per agent uuid.
     */
    private void AutoReply() {
        boolean is_Mymy = false;
        if (chatAutoReplyBeans != null && chatAutoReplyBeans.size() != 0)
            for (int i = 0; i < chatAutoReplyBeans.size(); i++) {
                if (chatAutoReplyBeans.get(i).Agent_uuid.equals(mChatId)) {
                    is_Mymy = true;
                    if (chatAutoReplyBeans.get(i).is_reply)
                        isReply = true;
                    if (chatAutoReplyBeans.get(i).is_send && !chatAutoReplyBeans.get(i).is_reply) {

                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                        Date date = new Date();
                        String reply_time = chatAutoReplyBeans.get(i).Reply_time;
                        Date date2 = null;
                        try {
                            date2 = df.parse(reply_time);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // Whole seconds since the last send, e.g. sent 10:00:00 and resumed
                        // 10:00:01 gives 1.
                        int aa = getTimeDelta(date2, date);
                        // More than AUTO_REPLY_TIME seconds already gone means no countdown is
                        // started; exactly 2 still goes to the else branch and fires on the first
                        // tick.
                        if (aa > AUTO_REPLY_TIME) {
                            is_Auto = true;
                        } else {
                            // Resuming at 1 second: the first tick sees 1, reposts and raises
                            // auto_i to 2, and the next tick fires, so the reply comes about two
                            // seconds after resume.
                            auto_i = aa;
                            // Any pending tick is removed before posting so at most one chain of
                            // ticks runs.
                            if (runnable != null)
                                handlers.removeCallbacks(runnable);
                            handlers.postDelayed(runnable, TIME);
                        }

                    }
                }
            }
        if (!is_Mymy)
            addAutoReply();
    }

    /**
     * 初始化表情列表，
     */
    private void initEmoji() {
        // Each emoji entry becomes one grid cell, in the iteration order of EmojiUtil.EmojiMap().
        dataList = new ArrayList<Map<String, Object>>();
        //将map中的键与值通过迭代器（iterator）全部显示在表情中
        Set<Map.Entry<String, Integer>> entrys = EmojiUtil.EmojiMap().entrySet();
        for (Map.Entry<String, Integer> entry : entrys) {
            Map<String, Object> map = new TreeMap<String, Object>();
            map.put("img", entry.getValue());
            map.put("text", entry.getKey());
            dataList.add(map);
        }
        // Appended after the loop so the delete cell is always the last one in the grid.
        Map<String, Object> map = new TreeMap<String, Object>();
        map.put("img", R.drawable.ee_del);
        map.put("text", "删除");
        dataList.add(map);

    }

    /**
     * Ticks once per TIME while isReply is false. From a send: auto_i 0 reposts and becomes 1, 1
     * reposts and becomes 2, and the third tick, about three seconds after the send, appends the
     * call and authorize rows.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!isReply) {
                    if (auto_i == AUTO_REPLY_TIME) {
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                        Date date = new Date();


                        LogUtils.w("发送 *一键拨打* 消息，更新recycleview...");
                        ChatMessageBean call = new ChatMessageBean();
                        call.type = ChatMessageBean.ONE_STEP_CALL;
                        call.time = df.format(date);
                        // Both rows get the same timestamp and each is followed by a notify and a
                        // smooth scroll to the new last position.
                        mchatMessageBeans.add(call);
                        chatMessageAdapter.notifyDataSetChanged();
                        recycleview.smoothScrollToPosition(mchatMessageBeans.size() - 1);
                        LogUtils.w("发送 *自动回复文本* 消息，更新recycleview...");
                        ChatMessageBean authorize = new ChatMessageBean();
                        authorize.type = ChatMessageBean.AUTHORITY_CALL_NUMBER;
                        // The authorize row carries the user's own number from the "me_tel" extra.
                        authorize.msgcontent = me_tel;
                        authorize.time = df.format(date);
                        mchatMessageBeans.add(authorize);
                        chatMessageAdapter.notifyDataSetChanged();
                        recycleview.smoothScrollToPosition(mchatMessageBeans.size() - 1);
                        // Saving is_reply first means a later AutoReply sets isReply and no
                        // countdown restarts for this agent.
                        AlterAutoReply();
                        handlers.removeCallbacks(runnable);
                        isReply = true;
                    } else {
                        // Reposts before incrementing, so the check runs on the value reached at
                        // the previous tick.
                        handlers.postDelayed(this, TIME);
                        ++auto_i;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 两个日期相差的秒数
     *
     * @param d1 结束时间
     * @param d2 开始时间
     * @return difference
     */
    public static int getTimeDelta(Date d1, Date d2) {
        // Integer division truncates, so 2999 ms gives 2; the sign is dropped, so the order of the
        // two dates does not matter.
        long diff = (d1.getTime() - d2.getTime()) / 1000;
        if (diff > 0) {
            return (int) diff;
        } else {
            return (int) Math.abs(diff);
        }
    }

    /**
     * 更改自动回复状态
     */
    private void AlterAutoReply() {

        // Marks every record for the current agent as replied; isReply becomes true only if a
        // record matches, and the list is saved either way.
        if (chatAutoReplyBeans != null)
            for (int i = 0; i < chatAutoReplyBeans.size(); i++) {
                if (chatAutoReplyBeans.get(i).Agent_uuid.equals(mChatId)) {
                    chatAutoReplyBeans.get(i).is_reply = true;
                    isReply = true;
                }
            }
        dataSave.setDataList("chatAutoReplyBean", chatAutoReplyBeans);
    }

    /**
     * 更改自动回复状态
     */
    private void AlterAutoReplySend() {

        // Marks the current agent's record as sent and restamps Reply_time with every send, so
        // AutoReply measures from the latest send.
        if (chatAutoReplyBeans != null)
            for (int i = 0; i < chatAutoReplyBeans.size(); i++) {
                if (chatAutoReplyBeans.get(i).Agent_uuid.equals(mChatId)) {
                    chatAutoReplyBeans.get(i).is_send = true;
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
                    Date date = new Date();
                    chatAutoReplyBeans.get(i).Reply_time = df.format(date);
                }
            }
        dataSave.setDataList("chatAutoReplyBean", chatAutoReplyBeans);
    }

    private void UpdateIm(final String cmd) {
        Log.i("-----------", cmd);
        // The command string is the POST body; failures are dropped, and the reply is parsed on
        // OkHttp's callback thread without touching any view.
        HttpUtils.doPostdata("http://api.housing.example/api/IM/Update", cmd, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String retjson = response.body().string();
                try {
                    JSONObject jsonOb = new JSONObject(retjson);
                    jsonOb.optInt("Code");
                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void recordFinish(float duration, String filePath) {
        // The recorded file path becomes the row's content; duration is not stored on the row.
        addMyMessage(ChatMessageBean.TYPE_VOICE_ME, 0, filePath, null);
    }

    /**
     * Adds one of the user's own rows, stamped now as the auto-reply rows are, and scrolls to it.
     */
    private void addMyMessage(int type, int id, String msgcontent, Bitmap img) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.type = type;
        bean.id = id;
        bean.msgcontent = msgcontent;
        bean.img = img;
        bean.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        chatMessageAdapter.addData(bean);
        scrollToBottom();
    }


    @Override
    public void startRecord() {
        // Stops any playing clip so playback does not overlap the new recording.
        new VoiceMessagePlayUtils(XinYiApp.getInstance(), this).stopVoice();
        if (chatMessageAdapter != null) {
            // 释放播放语音效果
            chatMessageAdapter.notifyDataSetChanged();
        }
    }


    private void scrollToBottom() {
        // Jumps without animation, unlike the smooth scrolls the runnable uses.
        recycleview.scrollToPosition(chatMessageAdapter.getItemCount() - 1);
    }

    @Override
    public void showVoicePlayInCallWarning() {
        // Shown when VoiceMessagePlayUtils reports playback during a call.
        mVoiceMessagePlayInCallWarning.show();
    }

    @Override
    public void closeVoicePlayInCallWarning() {
        LogUtils.w("VoiceMessagePlayUtils 中断语音播放");
    }

    @Override
    public void startPlay(boolean isDuiFang) {
        if (chatMessageAdapter != null) {
            // Redraws rows so the adapter can show which clip is playing.
            chatMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void endPlay(boolean isDuifang) {
        // The adapter resets its playing state when a clip ends.
        chatMessageAdapter.stopPlayVoiceMessage();

    }

    @Override
    public void error(int i, int i1) {
        LogUtils.w("语音消息播放地址 VoiceMessagePlayListener error");
    }

    public void onLoadAllConversationError() {

        // A blocking execute() must run off the main thread, where Android throws
        // NetworkOnMainThreadException; the response is closed unread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String kk = "http://203.0.113.10:9998/api/Message/GetLastIMUserList/?fromAccountID=" + mChatId;
                    OkHttpClient client = new OkHttpClient();
                    FormBody formBody = new FormBody.Builder()
                            .add("fromAccountID", "100000001")
                            .build();
                    Request request = new Request.Builder()
                            .url(kk)
                            .post(formBody)
                            .build();
                    Log.i(Tog, "历史记录数据1  " + request.toString() + " === " + mChatId);
                    client.newCall(request).execute().close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The emoji panel and the more panel are mutually exclusive: opening either clears the other's
     * flag and hides its view, and opening either also hides the keyboard.
     */
    @OnClick({R.id.btn_more, R.id.send_comment, R.id.iv_back, R.id.btn_icon, R.id.iv_call, R.id.ll_msg_content, R.id.ed_reply_msg , R.id.img_camera , R.id.img_photo , R.id.btn_send })
    public void onViewClicked(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_more:
                is_face_seleted = false;
                if (is_expand_seleted) {
                    is_expand_seleted = false;
                    ll_expand.setVisibility(View.GONE);
                } else {
                    is_expand_seleted = true;
                    ll_expand.setVisibility(View.VISIBLE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                }
                ll_expression.setVisibility(View.GONE);
                break;
            case R.id.send_comment:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                ll_expression.setVisibility(View.GONE);
                ll_expand.setVisibility(View.GONE);
                // An empty field sends nothing and starts no countdown.
                if (edReplyMsg.getText().toString().equals("")) {
                    return;
                }
                // The field's spans are turned into HTML, filtered and converted to the emojiTwo
                // form before being added as a type-1 own message.
                sendmsg = EmojiUtil.emojiTwo(EmojiUtil.FilterHtml(Html.toHtml(edReplyMsg.getText())));
                if (!sendmsg.equals("")) {
                    addMyMessage(ChatMessageBean.TYPE_ME, 1, sendmsg, null);
                }
                // a send starts the auto-reply count for this agent
                AlterAutoReplySend();
                // Each send while no reply has fired restarts the count from zero, cancelling any
                // tick already pending.
                if (!isReply) {
                    auto_i = 0;
                    handlers.removeCallbacks(runnable);
                    handlers.postDelayed(runnable, TIME);
                }
                edReplyMsg.setText("");

                send_comment.setVisibility(View.GONE);
                btn_more.setVisibility(View.VISIBLE);
                break;
            case R.id.ed_reply_msg:
                ll_expression.setVisibility(View.GONE);
                ll_expand.setVisibility(View.GONE);
                break;
            case R.id.btn_icon:
                is_expand_seleted = false;
                if (is_face_seleted) {
                    is_face_seleted = false;
                    ll_expression.setVisibility(View.GONE);
                } else {
                    is_face_seleted = true;
                    ll_expression.setVisibility(View.VISIBLE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                }
                ll_expand.setVisibility(View.GONE);
                break;
            case R.id.btn_send:
                // Requests the house command again and hides the house card; the reply is parsed
                // but no view is updated from it.
                HttpUtils.doGet("http://api.housing.example/api/IM/GetCmd?type=" + house_type + "&sn=" + house_sn, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String retjson = response.body().string();
                        Log.i("-------------------", retjson);
                        try {
                            JSONObject jsonOb = new JSONObject(retjson);
                            if (jsonOb.optInt("Code") == 100) {
                                JSONObject data = jsonOb.optJSONObject("Data");
                                if (data != null) {
                                    data.optJSONObject("CaseContent");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                ll_house_link.setVisibility(View.GONE);
                break;
            case R.id.img_camera:
                // Marks the coming onResume as a return from the picker so AutoReply is skipped
                // once.
                sendpic = true;
                takePictureManager = new TakePictureManager(this);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isCame, File file, Uri uri) {
                        // Picture rows are type-me with id 2, empty text and a bitmap down-sampled
                        // from the saved file.
                        addMyMessage(ChatMessageBean.TYPE_ME, 2, "", sampleImage(file.getPath()));
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        Log.e("==w", deniedPermissions.toString());
                    }
                });
                break;

            case R.id.img_photo:
                sendpic = true;
                takePictureManager = new TakePictureManager(this);
                takePictureManager.startTakeWayByAlbum();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean isCame, File file, Uri uri) {
                        addMyMessage(ChatMessageBean.TYPE_ME, 2, "", sampleImage(file.getPath()));
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {

                    }
                });
                break;
            case R.id.ll_msg_content:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
                break;
            case R.id.iv_call:
                // A phone number of "" shows a toast instead of dialling.
                if (mPhone.equals("")){
                    Toast.makeText(this, "该经纪人未预留手机号！", Toast.LENGTH_SHORT).show();
                }else {
                    CallPhone.mCallPhone(this, mPhone, null);
                }
                break;

        }
    }

    /**
     * Reads only the bounds first, then decodes with inSampleSize = max(width/300, height/300).
     * For 4000x3000 that is max(13, 10) = 13, which the decoder rounds down to a power of two, 8,
     * giving 500x375; images under 300 pixels give 0, which the decoder treats as 1.
     */
    public Bitmap sampleImage(String imagePath){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        //the initial size of the picture
        int imageHeight = options.outHeight;
        int imageWidth  = options.outWidth;
        //targeted size
        int  targetHeight  = 300;
        int  targetWidth   = 300;

        //proportion of the picture
        int  scaleX = imageWidth/targetWidth;
        int  scaleY = imageHeight/targetHeight;

        options.inSampleSize = Math.max(scaleY, scaleX);
        options.inJustDecodeBounds = false;
        Bitmap sample = BitmapFactory.decodeFile(imagePath, options);
        return sample;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Camera and album results reach TakePictureManager only through this forwarding, and only
        // after one of the picture buttons has created it.
        if (takePictureManager != null) {
            takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results for the picture flow are forwarded the same way.
        if (takePictureManager != null) {
            takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Looks up the MediaStore DATA column for the URI and returns the file path from the first
     * row.
     */
    public String getPath(Uri uri) {
        String[] projection_path = { MediaStore.Images.Media.DATA };
        Cursor cursor = managedQuery(uri, projection_path, null, null, null);
        int column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the runnable does not touch the adapter after the screen is
        // destroyed.
        handlers.removeCallbacks(runnable);
    }

    @Override
    protected void onResume() {
        // Runs AutoReply on every resume except the one right after a picture was picked, then
        // clears the flag for the next resume.
        if (!sendpic)
            AutoReply();
        sendpic = false;
        super.onResume();
    }
    @Override
    public void onBackPressed() {
        // Pending auto-reply ticks are dropped when leaving with back; the saved record still lets
        // AutoReply resume the countdown next time.
        handlers.removeCallbacks(runnable);
        super.onBackPressed();
    }
}
