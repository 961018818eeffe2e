/*
 * Runs a chat screen with one agent: a message list, an input bar that switches between typed text
 * and voice recording, an emoji grid, a panel for album and camera pictures, and an optional house
 * card whose details are fetched over HTTP. The launching intent supplies the chat id, phone,
 * name, agent id and house keys, and onCreate posts an update payload to the IM endpoint. A
 * persisted list of auto-reply records, keyed by chat id, shares state with a one-second Handler
 * timer. Each onResume either creates this chat's record or resumes counting toward 180 seconds
 * since the user's last send, then marks the record as replied and saves the list. Emoji picks
 * rebuild the field as HTML whose image tags carry drawable resource ids.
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
import android.support.v7.app.AppCompatActivity;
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
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.XinYiApp;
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
import v.xinyi.ui.utils.EmojiUtil;
import v.xinyi.ui.utils.KeyboradUtils;
import v.xinyi.ui.utils.LogUtils;
import v.xinyi.ui.utils.PermissionCallback;
import v.xinyi.ui.utils.RunTimePermissionUtils;
import v.xinyi.ui.utils.TakePictureManager;
import v.xinyi.ui.widget.dialog.MyDialog;

/**
 * Also acts as the record, in-call warning and voice playback listener; the recording button and
 * the voice utilities call the methods of those interfaces further down.
 */
public class ChatContentActivity2 extends AppCompatActivity implements IMRecordListener ,VoiceWarningListener,VoiceMessagePlayListener{
    @BindView(R.id.recycleview)
    RecyclerView recycleview;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_house)
    ImageView iv_house;
    @BindView(R.id.tv_house_name)
    TextView tv_house_name;
    @BindView(R.id.tv_detail)
    TextView tv_detail;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.ll_expression)
    LinearLayout ll_expression;
    @BindView(R.id.ll_expand)
    LinearLayout ll_expand;
    @BindView(R.id.ll_house_link)
    LinearLayout ll_house_link;
    private boolean is_Auto = false;
    /**
     * The emoji-panel and expand-panel toggles each clear the other flag, so at most one of the
     * two is marked as open at a time.
     */
    private boolean is_face_seleted = false;
    private boolean is_expand_seleted = false;
    private ChatMessageAdapter chatMessageAdapter;
    private String head_url = "";
    private Bitmap ivUser;
    /**
     * Chat id from the "im_uuid" extra; auto-reply records are matched to this chat by comparing
     * their Agent_uuid with this value, and it stays empty when the intent has no extras.
     */
    private String mChatId = "";
    private String broker_pic;
    private String house_sn;
    /**
     * Shared with the adapter by reference, so the list can be removed from or cleared here and
     * then shown again by notifying the adapter.
     */
    private List<ChatMessageBean> mchatMessageBeans;
    private boolean is_detail = false;
    private int house_type;//房源类型
    private LinearLayoutManager linearLayoutManager;
    private List<ChatAutoReplyBean> chatAutoReplyBeans = new ArrayList<>();
    private ListDataSave dataSave;
    /**
     * Seconds counted toward AUTO_REPLY_TIME; the timer raises it by one on each tick, AutoReply
     * seeds it with the seconds already elapsed, and a camera send resets it to 0.
     */
    private int auto_i = 0;
    /**
     * Delay in milliseconds between timer ticks, so each tick adds one second to auto_i.
     */
    private int TIME = 1000;   // 1s
    /**
     * Threshold in seconds, used both for the timer count and for the elapsed time read from a
     * stored record.
     */
    private static final int AUTO_REPLY_TIME = 180;  // 3min
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so the
     * timer's runnable runs on the main thread and can touch views.
     */
    Handler handlers = new Handler();
    private String mPhone;
    private SimpleAdapter adapter;
    private GridView gridView;
    /**
     * Set just before the album or camera is opened, so the onResume that follows the return skips
     * AutoReply and the list clearing; onResume sets it back to false.
     */
    private boolean sendpic = false;
    private List<Map<String, Object>> dataList;
    /**
     * Holds the text plus picked emoji in the form produced by EmojiUtil.emojiTwo; once it is
     * non-empty, the send button takes the field's filtered HTML instead of its plain text.
     */
    private String sendmsg = "";//发送消息内容
    /**
     * HTML produced by EmojiUtil.emoji and shown in the field, with image tags whose source
     * attribute is a drawable resource id.
     */
    private String showmsg = "";
    @BindView(R.id.ed_reply_msg)
    EditText edReplyMsg;
    @BindView(R.id.btn_more)
    ImageView btn_more;
    @BindView(R.id.ed_reply_msg_hide)
    EditText edide;
    /**
     * Obtained with this activity's class; onStop clears IMtool.currentClass.
     */
    private IMtool mIMtool;
    /**
     * Read from the "broker_id" extra and sent as the aid key of the update payload.
     */
    private int broker_id;
    @BindView(R.id.send_comment)
    Button send_comment;

    /**
     * 录音控件
     */
    private IMRecordButton mIMRecordButton;
    /**
     * 切换录音按钮
     */
    @BindView(R.id.img_chat_voice)
    ImageView img_chat_voice;

    /**
     * Only the manager from the latest album or camera tap is kept, and the activity result and
     * permission callbacks are forwarded to it.
     */
    private TakePictureManager takePictureManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to run before ButterKnife.bind, and bind before the bound views get
        // listeners; otherwise the fields would still be null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_content);
        mIMtool = IMtool.getInstance(getClass());
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        ButterKnife.bind(this);
        edReplyMsg.addTextChangedListener(new EditChangedListener());
        gridView = (GridView) findViewById(R.id.gridview);
        mIMRecordButton = (IMRecordButton) findViewById(R.id.imbtn_chat_controller_voice_input);
        // The cache path is set before any recording can start, so recorded files are written
        // under the voice cache directory.
        mIMRecordButton.setCachePath(FCCache.getInstance().getVoiceCachePath());
        mIMRecordButton.setOnRecordListener(this);
        // The recording button calls back here to run the audio runtime permission check before it
        // records.
        mIMRecordButton.setVoicePermissionCheck(new IMRecordButton.VoicePermissionCheck() {
            @Override
            public void checkVoice() {
                checkVoiceInputModeWithCheck();
            }
        });

        // Has to run before the SimpleAdapter is built, because it creates dataList, the list that
        // adapter shows.
        initEmoji();


        String[] from = {"img", "text"};
        int[] to = {R.id.img, R.id.text};
        // Maps each row's "img" value into R.id.img and its "text" value into R.id.text of the
        // emoji_item layout.
        adapter = new SimpleAdapter(this, dataList, R.layout.emoji_item, from, to);
        gridView.setAdapter(adapter);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The delete entry that initEmoji appends is recognized by its text; every other
                // cell is an emoji key.
                if (dataList.get(position).get("text").toString().equals("删除")) {


                    // A synthetic down and up pair of the delete key makes the EditText remove the
                    // character or image span before the cursor, just as the soft keyboard's
                    // delete key would.
                    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                    KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);

                    edReplyMsg.onKeyDown(KeyEvent.KEYCODE_DEL, down);
                    edReplyMsg.onKeyUp(KeyEvent.KEYCODE_DEL, up);


                } else {


                    // Turns the current field into HTML, filters it with EmojiUtil.FilterHtml and
                    // appends the picked emoji's key text; the result is then converted twice,
                    // once for display and once for the stored send form.
                    sendmsg = EmojiUtil.FilterHtml(Html.toHtml(edReplyMsg.getText())) +
                            dataList.get(position).get("text").toString();
                    showmsg = EmojiUtil.emoji(sendmsg);
                    sendmsg = EmojiUtil.emojiTwo(sendmsg);
                    edReplyMsg.setText(Html.fromHtml(showmsg, new Html.ImageGetter() {
                        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                        @Override
                        public Drawable getDrawable(String source) {
                            // Each image tag's source must be an integer drawable resource id; any
                            // other string makes parseInt throw NumberFormatException.
                            int rId = Integer.parseInt(source);
                            Drawable d = getResources().getDrawable(rId, null);
                            // Without bounds the drawable has a zero size and would not show
                            // inside the text.
                            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                            return d;
                        }
                    }, null));


                }

                // setText resets the cursor, so it is moved back to the end so that typing
                // continues after the inserted emoji.
                edReplyMsg.setSelection(edReplyMsg.getText().length());


            }
        });

        img_chat_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchInputMode(true);
            }
        });


        // Auto-reply records are stored under the "AutoReplyList" name and the "chatAutoReplyBean"
        // key; the same key is used by each save below.
        dataSave = new ListDataSave(this, "AutoReplyList");
        chatAutoReplyBeans = dataSave.getDataList("chatAutoReplyBean", ChatAutoReplyBean.class);
        linearLayoutManager = new LinearLayoutManager(this);
        recycleview.setLayoutManager(linearLayoutManager);
        mchatMessageBeans = new ArrayList<>();
        DataUtils.IS_FNISH = true;
        chatMessageAdapter = new ChatMessageAdapter(this, this, mchatMessageBeans);
        // With stable ids the RecyclerView can match item views across notifyDataSetChanged calls
        // by id instead of by position.
        chatMessageAdapter.setHasStableIds(true);
        recycleview.setAdapter(chatMessageAdapter);
        Bundle bundles = getIntent().getExtras();
        // Without extras the chat id stays empty, the phone stays null, the house card stays
        // hidden and no update payload is posted.
        if (bundles != null) {
            mChatId = bundles.getString("im_uuid");
            mPhone = bundles.getString("phone");
            tvName.setText(bundles.getString("name"));
            broker_pic = bundles.getString("pic");
            house_sn = bundles.getString("house_sn");
            broker_id = bundles.getInt("broker_id");
            is_detail = bundles.getBoolean("no_chat");
            // Only a house chat shows the house link card and fills it from the server.
            if (bundles.getBoolean("house_im")) {
                house_type = bundles.getInt("type");
                ll_house_link.setVisibility(View.VISIBLE);
                // The view writes are posted through runOnUiThread, so they happen on the main
                // thread whichever thread delivers the HTTP callback.
                HttpUtils.doGet("http://api.housing.example/api/IM/GetCmd?type=" + house_type + "&sn=" + house_sn, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String string = response.body().string();
                        Log.i("房源详情doGet------", string);
                        try {
                            JSONObject object = new JSONObject(string);
                            int code = object.optInt("Code");
                            // Only Code 100 counts as success; any other code, or a missing Data
                            // object, leaves the card as it is in the layout.
                            if (code == 100) {
                                JSONObject objects = object.optJSONObject("Data");
                                if (objects != null) {
                                    final JSONObject objcontent = objects.optJSONObject("CaseContent");
                                    if (ChatContentActivity2.this != null) {
                                        ChatContentActivity2.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                tv_house_name.setText(objcontent.optString("title"));
                                                tv_detail.setText(objcontent.optString("describe"));
                                                tv_price.setText(objcontent.optString("price"));
                                                // The picture is loaded only when the "img" field is
                                                // non-empty, and Picasso shows the default picture
                                                // if loading fails.
                                                if (!"".equals(objcontent.optString("img"))) {
                                                    Picasso.with(ChatContentActivity2.this)
                                                            .load(objcontent.optString("img"))
                                                            .error(R.mipmap.defaultpic)
                                                            .into(iv_house);
                                                }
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

                // Builds the payload by concatenation with unquoted keys; for example agent 12,
                // type 2 and house 345 give "{aid:12,type:2,id:345}".
                UpdateIm("{aid:" + broker_id + ",type:" + bundles.getInt("type") + ",id:" + bundles.getInt("house_id") + "}");
            } else {

                // Without a house the payload carries only the agent, for example "{aid:12}".
                UpdateIm("{aid:" + broker_id + "}");

            }


        }
        // This request is sent on every onCreate whatever the extras hold; when house_sn is null,
        // string concatenation puts the text "null" into the query.
        HttpUtils.doGet("http://api.housing.example/api/im/GetCmd?v={type:1,sn:\"" + house_sn + "\"}", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.e("-----异常-----", e.toString());

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is closed without being read, which releases the connection while
                // ignoring the reply.
                response.close();
            }
        });

        // Tapping a message passes its adapter position to the recall dialog.
        chatMessageAdapter.setOnItemClickListener(new ChatMessageAdapter.OnItemClickListener() {
            @Override
            public void itemClick(View view, int i) {
                recallMessage(i);
            }
        });

    }

    /**
     * Shows a confirm dialog; on confirm the message at the position captured when it was tapped
     * is removed from the local list only, and the adapter is refreshed.
     */
    public void recallMessage(final int postion) {
        final MyDialog myForceDialog = new MyDialog(ChatContentActivity2.this, false);
        View inflate = View.inflate(ChatContentActivity2.this, R.layout.dialog_version_force, null);
        TextView btnSure = (TextView) inflate.findViewById(R.id.tv_sure);
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Toast.makeText(getApplicationContext(), "撤回成功.", Toast.LENGTH_SHORT).show();

                // Removal uses the position captured when the dialog opened, so the list must not
                // have shrunk below it in the meantime.
                mchatMessageBeans.remove(postion);
                chatMessageAdapter.notifyDataSetChanged();
                myForceDialog.dismiss();
            }
        });
        TextView tvUpdateContent = (TextView) inflate.findViewById(R.id.tv_update_content);
        TextView tvTitle = (TextView) inflate.findViewById(R.id.tv_title);
        // The layout is shared with another dialog, so its body text is hidden and only the title
        // and buttons are used.
        tvUpdateContent.setVisibility(View.GONE);
        View noSure = inflate.findViewById(R.id.tv_cancel);
        noSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myForceDialog.dismiss();
            }
        });
        // The title and button text are set after showCenter; they still apply because they change
        // the same inflated views the dialog displays.
        myForceDialog.showCenter(inflate);
        tvTitle.setText("消息撤回?");
        btnSure.setText("撤回");
    }


    /**
     * Flips between the two input modes: from text it goes to voice, through the runtime
     * permission check on API 23 and above or directly below it; from voice it goes back to text,
     * showing the keyboard when show_keyboard is true.
     */
    private void switchInputMode(boolean show_keyboard) {
        edReplyMsg.clearFocus();
        if (mCurInputMode == INPUT_MODE_TEXT) {

            // Runtime permissions exist only from API 23, so older systems switch to voice at
            // once.
            if (Build.VERSION.SDK_INT >= 23) {

                checkVoiceInputModeWithCheck();
            } else {
                checkModeToVoiceInput();
            }

        } else {

            checkModeToTextInput(show_keyboard);

        }
    }


    /**
     * 切换到录音
     */
    void checkVoiceInputModeWithCheck() {


        // Voice mode turns on only when the audio permission succeeds; on failure the failure is
        // only logged and the screen stays in text mode.
        RunTimePermissionUtils.onAudio(ChatContentActivity2.this, new PermissionCallback() {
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


    public void checkModeToVoiceInput() {

        // The text field and the keyboard are hidden before the record button appears, and the
        // mode field is updated last so the next toggle goes back to text.
        edReplyMsg.setVisibility(View.GONE);
        KeyboradUtils.HideKeyboard(edReplyMsg);
        mIMRecordButton.setVisibility(View.VISIBLE);
        mCurInputMode = INPUT_MODE_VOICE;

    }

    /**
     * Resets the voice icon, shows the text field and hides the record button; with show_keyboard
     * false the field is shown without focus or keyboard.
     */
    public void checkModeToTextInput(boolean show_keyboard) {

        img_chat_voice.setImageResource(R.drawable.img_chat_controller_voice_normal);
        edReplyMsg.setVisibility(View.VISIBLE);
        mIMRecordButton.setVisibility(View.GONE);
        if (show_keyboard) {
            edReplyMsg.requestFocus();
            KeyboradUtils.ShowKeyboard(edReplyMsg);
        }

        mCurInputMode = INPUT_MODE_TEXT;
    }


    @Override
    public void onStart() {
        super.onStart();
        try {
            // Registration is paired with the unregister in onStop; an EventBusException is caught
            // and logged so onStart still completes.
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onStop() {
        // Undoes the onStart registration and clears IMtool.currentClass while the screen is not
        // visible.
        EventBus.getDefault().unregister(this);
        IMtool.currentClass = null;
        super.onStop();
    }


    /**
     * 新建当前会话的自动回复记录并保存
     */

    private void addAutoReply() {
        // Creates this chat's record stamped with the current time in the same pattern AutoReply
        // parses, with both flags false, then saves the whole list.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date curDate = new Date(System.currentTimeMillis());//获取当前时间

        String strdate = formatter.format(curDate);

        chatAutoReplyBeans.add(new ChatAutoReplyBean(mChatId, strdate, false, false));

        dataSave.setDataList("chatAutoReplyBean", chatAutoReplyBeans);

    }

    /**
     * Becomes true once this chat's record says a reply was sent; the timer stops rescheduling
     * itself while it is true.
     */
    private boolean isReply = false;

    /**
     * Called from onResume; checks every record for this chat. A record whose user sent but has
     * not been replied to is timed from its stamp: past 180 seconds it only sets is_Auto,
     * otherwise the timer restarts with the elapsed seconds already counted. For example, a stamp
     * 100 seconds old sets auto_i to 100, and the timer then needs 80 more ticks to reach 180.
     */
    private void AutoReply() {
        boolean is_exist = false;
        if (chatAutoReplyBeans != null && chatAutoReplyBeans.size() != 0) {
            for (int i = 0; i < chatAutoReplyBeans.size(); i++) {

                // Every matching record is processed, so more than one record for the same chat
                // would reseed and repost the timer once per match.
                if (chatAutoReplyBeans.get(i).Agent_uuid.equals(mChatId)) {
                    is_exist = true;

                    if (chatAutoReplyBeans.get(i).is_reply) {
                        // 已发送过自动回复
                        isReply = true;
                    }
                    if (chatAutoReplyBeans.get(i).is_send && !chatAutoReplyBeans.get(i).is_reply) {
                        // 1.用户有发送消息行为
                        // 2.尚未发送自动回复
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                        // Reply_time holds the moment AlterAutoReplySend last stamped a user send,
                        // not the moment a reply went out.
                        String strdate = chatAutoReplyBeans.get(i).Reply_time;

                        Date today = null;

                        try {
                            today = formatter.parse(strdate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Gives whole seconds between the stored stamp and now, regardless of
                        // which of the two is later.
                        int delta = getTimeDelta(today, curDate);

                        // 3.判断用户发送消息和登录的时间间隔
                        if (delta > AUTO_REPLY_TIME) {

                            is_Auto = true;

                        } else {

                            // Seeding the counter with the time already elapsed keeps the full
                            // wait at 180 seconds from the user's send, even across leaving and
                            // reopening the screen.
                            auto_i = delta;
                            if (runnable != null) {

                                // Removing any pending copy before posting keeps a single timer
                                // chain running.
                                handlers.removeCallbacks(runnable);

                            }


                            handlers.postDelayed(runnable, TIME);     // 打开定时器，执行操作
                        }
                    }
                }
            }
        }

        // The first visit to a chat creates its record, with no send marked, so no timer starts
        // until the user sends.
        if (!is_exist) {
            addAutoReply();
        }
    }

    /**
     * Builds one row per EmojiUtil.EmojiMap entry, holding the drawable under "img" and the key
     * under "text", in the map's iteration order, then adds the delete row last so it is the final
     * grid cell.
     */
    private void initEmoji() {
        dataList = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, Integer> entry : EmojiUtil.EmojiMap().entrySet()) {
            Map<String, Object> map = new TreeMap<>();
            map.put("img", entry.getValue());
            map.put("text", entry.getKey());
            dataList.add(map);
        }
        Map<String, Object> map = new TreeMap<>();
        map.put("img", R.drawable.ee_del);
        map.put("text", "删除");
        dataList.add(map);
    }

    /**
     * Returns the absolute gap in whole seconds, truncated; for example instants 125500 ms apart
     * give 125 in either argument order. The int cast fits gaps up to about 68 years.
     */
    public static int getTimeDelta(Date today, Date delta) {
        long lStart = today.getTime();
        long lEnd = delta.getTime();
        long difference = lStart - lEnd;
        int time = 0;
        if (difference > 0)
            time = (int) (difference / 1000);
        else
            time = (int) (Math.abs(difference) / 1000);
        return time;
    }


    /**
     * Marks every record for this chat as replied, sets isReply so the timer stops, and saves the
     * whole list.
     */
    private void AlterAutoReply() {
        if (chatAutoReplyBeans != null) {
            for (int i = 0; i < chatAutoReplyBeans.size(); i++) {

                if (chatAutoReplyBeans.get(i).Agent_uuid.equals(mChatId)) {
                    chatAutoReplyBeans.get(i).is_reply = true;
                    isReply = true;
                }
            }
        }

        dataSave.setDataList("chatAutoReplyBean", chatAutoReplyBeans);
    }

    /**
     * Records a user send: each record for this chat gets is_send set and is stamped with the
     * current time in the pattern AutoReply parses, and the list is saved. The two patterns have
     * to stay identical or the parse in AutoReply fails.
     */
    private void AlterAutoReplySend() {
        if (chatAutoReplyBeans != null) {
            for (int i = 0; i < chatAutoReplyBeans.size(); i++) {

                if (chatAutoReplyBeans.get(i).Agent_uuid.equals(mChatId)) {
                    chatAutoReplyBeans.get(i).is_send = true;

                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间

                    String strdate = formatter.format(curDate);
                    chatAutoReplyBeans.get(i).Reply_time = strdate;
                }
            }
        }
        dataSave.setDataList("chatAutoReplyBean", chatAutoReplyBeans);
    }

    /**
     * Timer tick: while no reply has been recorded it reposts itself every TIME ms and adds one to
     * auto_i. When auto_i equals AUTO_REPLY_TIME it scrolls to the last message, marks the record
     * replied and stops. The check is an equality test, so the counter has to start at or below
     * 180; AutoReply and the camera path both keep to that.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                if (!isReply) {
                    if (auto_i == AUTO_REPLY_TIME) {
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                        Date curDate = new Date(System.currentTimeMillis());//获取当前时间

                        String strdate = formatter.format(curDate);


                        // The guard keeps an empty list from scrolling to position -1.
                        if (!mchatMessageBeans.isEmpty()) {
                            recycleview.smoothScrollToPosition(mchatMessageBeans.size() - 1);
                        }
                        AlterAutoReply();
                        // Clears any other pending copy so that no later tick runs after the reply
                        // is recorded.
                        handlers.removeCallbacks(runnable);
                        isReply = true;

                    } else {
                        // The repost comes before the increment, so the new count is compared on
                        // the next tick, one second later.
                        handlers.postDelayed(this, TIME);
                        auto_i++;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Posts the given payload string to the IM update endpoint; the reply's Code is parsed, a
     * failure is ignored, and nothing on screen changes.
     */
    private void UpdateIm(String url1) {
        Log.i("-----------", url1);
        HttpUtils.doPostdata("http://api.housing.example/api/IM/Update", url1, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();

                try {
                    JSONObject object = new JSONObject(string);
                    int code = object.optInt("Code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Starts in text mode; the static constants below are compile-time values, so using them
     * before their declaration is valid.
     */
    private int mCurInputMode = INPUT_MODE_TEXT;
    public static final int INPUT_MODE_TEXT = 1;
    public static final int INPUT_MODE_VOICE = 2;
    /**
     * The warning is built with this activity during construction, so it is ready before any
     * playback callback arrives.
     */
    private VoiceMessagePlayInCallWarning mVoiceMessagePlayInCallWarning = new VoiceMessagePlayInCallWarning(this);

    @Override
    public void startRecord() {
        // Any voice message that is playing is stopped before recording starts, and the list is
        // refreshed so its play indicators update.
        new VoiceMessagePlayUtils(XinYiApp.getInstance(), this).stopVoice();

        if (chatMessageAdapter != null) {
            chatMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void recordFinish(float seconds, String localPath) {


    }

    private void scrollToBottom() {
        recycleview.scrollToPosition(chatMessageAdapter.getItemCount() - 1);
    }

    @Override
    public void showVoicePlayInCallWarning() {
        // Shown when the voice utilities report that playback is blocked by a call.
        mVoiceMessagePlayInCallWarning.show();
    }

    @Override
    public void closeVoicePlayInCallWarning() {
        LogUtils.w("VoiceMessagePlayUtils 中断语音播放");
    }

    @Override
    public void startPlay(boolean canView) {
        // Refreshes the list so the message being played can show its playing state.
        if (chatMessageAdapter != null) {
            chatMessageAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void endPlay(boolean canView) {
        // Lets the adapter clear its playing state when playback ends.
        chatMessageAdapter.stopPlayVoiceMessage();
    }

    @Override
    public void error(int type, int playPosition) {
        LogUtils.w("语音消息播放地址 VoiceMessagePlayListener error");

    }


    /**
     * Collapses the expand panel and clears its flag, so the next tap on btn_more opens it again.
     */
    protected void sendImageMessage(final String filePath) {


        is_expand_seleted = false;
        ll_expand.setVisibility(View.GONE);


    }


    private void initConversation() {


        // Empties the local message list on each qualifying resume; returning from the album or
        // camera skips this through sendpic.
        if (mchatMessageBeans != null)
            mchatMessageBeans.clear();


    }


    @Override
    protected void onResume() {

        // Coming back from the album or camera keeps the conversation and the auto-reply state as
        // they were; any other resume runs both.
        if (!sendpic) {
            AutoReply();
            initConversation();
        }
        // Reset here so that only the single resume after a picker is skipped.
        sendpic = false;
        super.onResume();
    }


    @OnClick({R.id.ll_msg_content, R.id.btn_more, R.id.btn_icon, R.id.img_photo, R.id.img_camera, R.id.iv_back, R.id.ed_reply_msg,
            R.id.send_comment, R.id.iv_call, R.id.btn_send})
    public void onViewClicked(View view) {

        // One handler serves every bound click; the input manager is used by the cases that hide
        // the soft keyboard.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        switch (view.getId()) {
            case R.id.ll_msg_content:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                break;
            case R.id.send_comment:
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                ll_expression.setVisibility(View.GONE);
                ll_expand.setVisibility(View.GONE);

                // An empty field sends nothing and leaves the panels closed as set above.
                if (edReplyMsg.getText().toString().equals("")) return;
                // Once an emoji has been picked the field holds image spans, so its HTML is
                // filtered and sent instead of the plain text.
                if (!sendmsg.equals("")) {
                    sendmsg(EmojiUtil.FilterHtml(Html.toHtml(edReplyMsg.getText())));
                } else {
                    sendmsg(edReplyMsg.getText().toString());
                }

                // Clearing the field also fires afterTextChanged, which swaps the same two
                // buttons; the explicit swap below gives the same result.
                edReplyMsg.setText("");
                send_comment.setVisibility(View.GONE);
                btn_more.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_more:
                is_face_seleted = false;
                // A second tap closes the panel; opening it hides the keyboard, and the emoji
                // panel is always closed.
                if (is_expand_seleted) {
                    is_expand_seleted = false;
                    ll_expand.setVisibility(View.GONE);
                } else {
                    is_expand_seleted = true;
                    ll_expand.setVisibility(View.VISIBLE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                ll_expression.setVisibility(View.GONE);
                break;
            case R.id.btn_icon:
                is_expand_seleted = false;
                // Same toggle pattern for the emoji panel, which always closes the expand panel.
                if (is_face_seleted) {
                    is_face_seleted = false;
                    ll_expression.setVisibility(View.GONE);
                } else {
                    is_face_seleted = true;
                    ll_expression.setVisibility(View.VISIBLE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                ll_expand.setVisibility(View.GONE);
                break;
            case R.id.btn_send:
                // Fetches the house content again and passes its CaseContent object to sendextmsg
                // on the callback's thread; only Code 100 with Data present goes on.
                HttpUtils.doGet("http://api.housing.example/api/IM/GetCmd?type=" + house_type + "&sn=" + house_sn, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String string = response.body().string();
                        Log.i("-------------------", string);
                        try {
                            JSONObject object = new JSONObject(string);
                            if (object.optInt("Code") == 100) {
                                JSONObject objects = object.optJSONObject("Data");
                                if (objects != null) {
                                    JSONObject objcontent = objects.optJSONObject("CaseContent");
                                    sendextmsg(objcontent);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The link card is hidden at once, without waiting for the request to finish.
                ll_house_link.setVisibility(View.GONE);
                break;
            case R.id.ed_reply_msg:
                ll_expression.setVisibility(View.GONE);
                ll_expand.setVisibility(View.GONE);

                break;
            case R.id.iv_call:
                // mPhone comes from the "phone" extra; an empty value shows a toast instead of
                // dialing.
                if (!mPhone.equals("")) {
                    CallPhone.mCallPhone(this, mPhone, null);
                } else {
                    Toast.makeText(this, "该经纪人未预留手机号！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.img_photo:

                // Set before the picker opens, so the resume that follows skips AutoReply and the
                // clearing.
                sendpic = true;
                takePictureManager = new TakePictureManager(this);
                takePictureManager.startTakeWayByAlbum();
                // The listener is set right after the album opens; the result arrives later
                // through onActivityResult and attachToActivityForResult.
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean success, File outPutFile, Uri filePath) {
                        sendImageMessage(filePath.getPath());
                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {

                    }
                });

                break;
            case R.id.img_camera:


                sendpic = true;
                takePictureManager = new TakePictureManager(this);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean success, File outPutFile, Uri filePath) {


                        // The picture's file path is read through MediaStore, and a downscaled
                        // copy is decoded into ivUser.
                        ivUser = sampleImage(getPath(filePath));

                        // A camera picture counts as a user send: the record is stamped now and,
                        // unless a reply was already recorded, the timer restarts from zero for a
                        // full 180 seconds.
                        AlterAutoReplySend();

                        if (!isReply) {

                            auto_i = 0;


                            if (runnable != null) {

                                handlers.removeCallbacks(runnable);

                            }


                            handlers.postDelayed(runnable, TIME);        // 打开定时器，执行操作
                        }

                        sendImageMessage(getPath(filePath));

                    }

                    @Override
                    public void failed(int errorCode, List<String> deniedPermissions) {
                        Log.e("==w", deniedPermissions.toString());

                    }
                });

                break;
            case R.id.iv_back:


                finish();
                break;
        }
    }


    /**
     * 压缩
     *
     * @param src 图片的完整路径
     */
    public Bitmap sampleImage(String src) {

        // Decodes the bounds first, then decodes again with a sample size of the larger side
        // divided by 300. For example, 3000x4000 gives max(10, 13) = 13, which the decoder rounds
        // down to a power of two, 8, giving 375x500. Images under 300 px on both sides give 0,
        // which the decoder treats as 1.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 首先不加载图片,仅获取图片尺寸
        options.inJustDecodeBounds = true;

        // 当inJustDecodeBounds设为true时,不会加载图片仅获取图片尺寸信息
        BitmapFactory.decodeFile(src, options);

        int height = options.outHeight;
        int width = options.outWidth;

        int inSampleSize = 300;
        inSampleSize = Math.max(height / inSampleSize, width / inSampleSize);

        // 设置为缩放比例
        options.inSampleSize = inSampleSize;
        // 设置为false,解析Bitmap对象加入到内存中
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(src, options);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (takePictureManager != null) {
            // Picker results go to the latest manager only; with no album or camera tap yet, the
            // result is ignored here.
            takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
        }
    }

    //相机的使用-运行时权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results from the picker's own requests go on to the same manager, which
        // decides whether to continue.
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        if (takePictureManager!=null){
            takePictureManager.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }


    /**
     * Looks the content Uri up in MediaStore's DATA column through an activity-managed cursor and
     * returns the first row's file path.
     */
    public String getPath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();

        String value = cursor.getString(column_index);

        return value;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the timer does not run against a destroyed activity.
        handlers.removeCallbacks(runnable);
    }

    @Override
    public void onBackPressed() {
        // Stops the timer before the default back handling finishes the activity.
        handlers.removeCallbacks(runnable);
        super.onBackPressed();
    }


    /**
     * Watches the text field so the send button shows only while the field has text, and the more
     * button shows while it is empty.
     */
    class EditChangedListener implements TextWatcher {


        public EditChangedListener() {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                      int after) {
            Log.d("TAG", "beforeTextChanged--------------->");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d("TAG", "onTextChanged--------------->");

        }

        @Override
        public void afterTextChanged(Editable editable) {
            Log.d("TAG", "afterTextChanged--------------->");

            // Reads the field itself rather than the editable argument; both refer to the same
            // text here.
            if (!edReplyMsg.getText().toString().equals("")) {

                send_comment.setVisibility(View.VISIBLE);
                btn_more.setVisibility(View.GONE);

            } else {

                send_comment.setVisibility(View.GONE);
                btn_more.setVisibility(View.VISIBLE);

            }

        }
    }

    private void sendmsg(String msg) {


    }

    private void sendextmsg(final JSONObject obj) {
    }

}
