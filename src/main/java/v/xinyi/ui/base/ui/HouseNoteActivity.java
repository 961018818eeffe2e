/*
 * Shows a viewing note for a house and, when none exists yet, lets the user write and submit one.
 * onCreate reads the note, house id and record id from the extras, and a non-empty note puts the
 * screen in read-only mode. Saving posts a body with rid, hid and the quoted note while a loading
 * dialog is shown. The failure, success and parse-error paths all close that dialog. Only a reply
 * with Code 100 and a non-zero Data shows success and closes the screen.
 */
package v.xinyi.ui.base.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.utils.WeiboDialogUtils;

public class HouseNoteActivity extends AppCompatActivity {
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_save)
    TextView tv_save;
    /**
     * Non-empty on arrival means a note already exists and the screen is read-only.
     */
    private String note = "";
    /**
     * Sent as hid, while id is sent as rid. Both stay 0 without extras.
     */
    private int houeid = 0;
    private int id = 0;

    private Dialog mWeiboDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_note);
        //改变系统颜色
        StatusBarUtil.setColor(this, this.getResources().getColor(R.color.lucency));
        ButterKnife.bind(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString returns null when the key is absent, which the check below allows for.
            note = extras.getString("note");
            houeid = extras.getInt("houseid");
            id = extras.getInt("id");
        }
        // Read-only mode shows the existing note, disables editing and hides the save button, so
        // no save can be started from this screen.
        if (note != null && !note.equals("")) {
            etContent.setText("" + note);
            etContent.setEnabled(false);
            tv_save.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_save:
                if (etContent.getText().toString().equals("")) {
                    Toast.makeText(this, "看房笔记不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
                    // For rid 5, hid 9 and the text hi, the body is {rid:5,hid:9,note:"hi"}. quote
                    // escapes quotes and backslashes in the note.
                    HttpUtils.doPostdata("http://api.realty.example/api/SeeHouseRecord/sub", "{rid:" + id + ",hid:" + houeid + ",note:" + JSONObject.quote(etContent.getText().toString()) + "}", new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("---------------", e.toString());
                            showSaveFailed();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            String string = response.body().string();
                            // A body that is not JSON prints the stack trace, closes the dialog
                            // and shows an error toast.
                            try {
                                final JSONObject obj = new JSONObject(string);
                                WeiboDialogUtils.closeDialog(mWeiboDialog);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Both conditions must hold. Code 100 with Data 0, for
                                        // example, still counts as a failure and the screen stays
                                        // open.
                                        if (obj.optInt("Code") == 100 && obj.optInt("Data") != 0) {
                                            Toast.makeText(HouseNoteActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                                            finish();
                                        }else {
                                            Toast.makeText(HouseNoteActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                                showSaveFailed();
                            }
                        }
                    });
                }
                break;
        }
    }

    /**
     * Shared by the network-failure and bad-JSON paths. It posts to the UI thread to close the
     * loading dialog and show the failure toast.
     */
    private void showSaveFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                Toast.makeText(HouseNoteActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
