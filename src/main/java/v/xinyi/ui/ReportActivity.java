/*
 * Runs a screen where the user reports a house listing, picks one or more reason codes, may add
 * text and a picture, and submits everything to a feedback service. The listing id, its number,
 * detail text and a type value come from the launching intent's extras. Choosing a picture opens a
 * dialog that hands off to TakePictureManager; this activity passes its result and permission
 * callbacks on to that manager. The picture is Base64-encoded and uploaded as soon as it is
 * picked, and the name returned is kept in imageName for the later report request. Both network
 * callbacks update the UI only through runOnUiThread.
 */
package v.xinyi.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.widget.DialogGetHeadPicture;
import v.xinyi.ui.utils.TakePictureManager;
import v.xinyi.ui.utils.WeiboDialogUtils;

public class ReportActivity extends AppCompatActivity {

    /**
     * Fields marked with BindView are filled by ButterKnife.bind in onCreate, so they are null
     * before that call; they stay non-private because the binding class assigns them directly.
     */
    @BindView(R.id.tv_info_title)
    TextView tvInfoTitle;
    @BindView(R.id.tv_house_sn)
    TextView tvHouseSn;
    @BindView(R.id.tv_house_detail)
    TextView tvHouseDetail;
    @BindView(R.id.report_reason)
    EditText reportReason;
    @BindView(R.id.checkbox_price)
    AppCompatCheckBox checkboxPrice;
    @BindView(R.id.checkbox_pic)
    AppCompatCheckBox checkboxPic;
    @BindView(R.id.checkbox_description)
    AppCompatCheckBox checkboxDescription;
    @BindView(R.id.checkbox_house_sold)
    AppCompatCheckBox checkboxHouseSold;
    @BindView(R.id.checkbox_other)
    AppCompatCheckBox checkboxOther;
    private boolean is_seleted = false;
    private boolean seleted1 = false;
    private boolean seleted2 = false;
    private boolean seleted3 = false;
    private boolean seleted4 = false;
    private boolean seleted5 = false;
    /**
     * Loading dialog created in post; every callback path of that request closes it.
     */
    private Dialog mWeiboDialog;
    /**
     * Sent as hid in the report; stays 0 when the activity starts without extras.
     */
    private int hid = 0;
    /**
     * Sent as the report's type field, separate from the reason codes; the default 1 holds only
     * when there are no extras at all, because Bundle.getInt returns 0 for a missing key.
     */
    private int type = 1;
    /**
     * Base64 text of the last picked image, set just before upload runs.
     */
    private String base64_str="";
    /**
     * Server-side name of the uploaded image, filled only by a Code 100 upload response; post
     * sends it as image, and it is empty until such a response arrives.
     */
    String imageName="";
    @BindView(R.id.peport_image_select)
    ImageView peportImageSelect;
    /**
     * Built anew for each album or camera choice; the result and permission callbacks pass events
     * on only once it exists.
     */
    private TakePictureManager takePictureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));
        // Must follow setContentView so the bound ids exist in the inflated layout, and must
        // precede the setText calls below.
        ButterKnife.bind(this);
        tvInfoTitle.setText("虚假举报");
        Bundle extras = getIntent().getExtras();
        // Without extras the layout's own texts remain and hid and type keep their field defaults.
        if (extras != null) {
            tvHouseSn.setText("委托编号 : " + extras.getString("entrust_no"));
            tvHouseDetail.setText(extras.getString("detail"));
            hid = extras.getInt("houseid");
            type = extras.getInt("type");
        }
    }

    /**
     * Every bound click lands here. Each box click flips its own flag, and the commit case reads
     * the checked state of the boxes.
     */
    @OnClick({R.id.iv_back, R.id.checkbox_price,R.id.btn_commit, R.id.checkbox_pic, R.id.checkbox_description, R.id.checkbox_house_sold, R.id.checkbox_other,R.id.peport_image_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.checkbox_price:
                if (seleted1) {
                    seleted1 = false;
                } else {
                    seleted1 = true;
                }
                break;
            case R.id.checkbox_pic:
                if (seleted2) {
                    seleted2 = false;
                } else {
                    seleted2 = true;
                }
                break;
            case R.id.checkbox_description:
                if (seleted3) {
                    seleted3 = false;
                } else {
                    seleted3 = true;
                }
                break;
            case R.id.checkbox_house_sold:
                if (seleted4) {
                    seleted4 = false;
                } else {
                    seleted4 = true;
                }
                break;
            case R.id.checkbox_other:
                if (seleted5) {
                    seleted5 = false;
                } else {
                    seleted5 = true;
                }
                break;
            case R.id.btn_commit:
                // Nothing is sent unless at least one reason box is checked.
                if (!checkboxPrice.isChecked() && !checkboxPic.isChecked() && !checkboxDescription.isChecked() &&
                        !checkboxHouseSold.isChecked() && !checkboxOther.isChecked()) {
                    Toast.makeText(ReportActivity.this, "请选择举报原因！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Comma-separated list of selected report reasons
                String seletes = "";
                // Codes follow box order 1 to 5, each with a trailing comma; with price and
                // house-sold checked this gives "1,4,", which the next trim turns into "1,4".
                if (checkboxPrice.isChecked()) {
                    seletes += 1 + ",";
                }
                if (checkboxPic.isChecked()) {
                    seletes += 2 + ",";
                }
                if (checkboxDescription.isChecked()) {
                    seletes += 3 + ",";
                }
                if (checkboxHouseSold.isChecked()) {
                    seletes += 4 + ",";
                }
                if (checkboxOther.isChecked()) {
                    seletes += 5 + ",";
                }
                // Drops the last comma; the guard above makes sure the string is not empty here,
                // so the end index never goes below zero.
                seletes = seletes.substring(0, seletes.length() - 1);
                // Free text is required, and sent, only with the other box; otherwise an empty
                // description goes out even if the field holds text.
                if (checkboxOther.isChecked()) {
                    if (reportReason.getText().toString().equals("")) {
                        Toast.makeText(ReportActivity.this, "请输入举报理由", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    post(seletes, reportReason.getText().toString());
                } else {
                    post(seletes, "");
                }
                break;
            case R.id.peport_image_select:
                dialogpic();
                break;
        }
    }
    private void dialogpic() {
        // Both hooks of the dialog follow the same success path: show a preview, decode the file,
        // Base64-encode it and start the upload.
        DialogGetHeadPicture dialog = new DialogGetHeadPicture(this) {
            @Override
            public void amble() {
                takePictureManager = new TakePictureManager(ReportActivity.this);
                takePictureManager.startTakeWayByAlbum();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean flag, File imgFile, Uri imgUri) {
                        // Picasso falls back to the default head picture if the file cannot be
                        // loaded.
                        Picasso.with(ReportActivity.this).load(imgFile).error(R.mipmap.no_login_head)
                                .into(peportImageSelect);
                        Bitmap bitmap = BitmapFactory.decodeFile(imgUri.getPath());
                        String base = DataUtils.bitmapToBase64(bitmap);
                        base64_str=base;
                        // The upload starts at selection, not at commit, and imageName changes
                        // only when its response arrives.
                        upload();
                    }

                    @Override
                    public void failed(int error, List<String> msgs) {
                        Log.e("==w", msgs.toString());
                    }
                });
            }

            @Override
            public void photo() {
                takePictureManager = new TakePictureManager(ReportActivity.this);
                // Only the camera path calls setTailor; the album path sets no such values.
                takePictureManager.setTailor(1, 1, 350, 350);
                takePictureManager.startTakeWayByCarema();
                takePictureManager.setTakePictureCallBackListener(new TakePictureManager.takePictureCallBackListener() {
                    @Override
                    public void successful(boolean flag, File imgFile, Uri imgUri) {
                        Picasso.with(ReportActivity.this).load(imgFile).error(R.mipmap.no_login_head)
                                .into(peportImageSelect);
                        Bitmap bitmap = BitmapFactory.decodeFile(imgUri.getPath());
                        String base = DataUtils.bitmapToBase64(bitmap);
                        base64_str=base;
                        upload();
                    }

                    @Override
                    public void failed(int error, List<String> msgs) {
                        Log.e("==w", msgs.toString());
                    }
                });
            }
        };
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Album and camera results return through this activity; before any picture choice the
        // manager is null, so nothing is passed on.
        if (takePictureManager != null) {
            takePictureManager.attachToActivityForResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission answers for album or camera access must reach the manager for it to continue.
        if (takePictureManager != null) {
            takePictureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    private void upload(){
        // Sends the Base64 text inside a data-URI string in a field named image.
        HttpUtils.doPost("http://api.realty.example/api/FeedBack/ImageUpload", "{image:\"data:image/jpeg;base64,/9j/"+base64_str+"\"}", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed upload only shows a toast; imageName keeps its earlier value.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ReportActivity.this, "图片上传失败！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    JSONObject jsonObject=new JSONObject(string);
                    // optInt gives 0 when Code is absent, so only an explicit 100 stores the name;
                    // any other code or a parse error leaves imageName as it was.
                    int code = jsonObject.optInt("Code");
                    if (code==100){
                        imageName=jsonObject.optString("Data");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * The parameter type is the reason-code list sent as rType; the field this.type is sent
     * separately as type.
     */
    private void post(String type, String content) {
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(this, "加载中...");
        // JSONObject.quote adds the surrounding quotes and escapes the user text, so an empty
        // description becomes "" and quotes inside the text stay valid; rType and image are quoted
        // by hand.
        HttpUtils.doPostdata("http://api.realty.example/api/feedback/SubReport", "{hid:" + hid + ",rType:\"" + type + "\",des:" + JSONObject.quote(content) + ",type:" + this.type + "" +
                ",image:\""+imageName+"\"}", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("---------------", e.toString());
                onReportFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                try {
                    final JSONObject json = new JSONObject(string);
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Data 1 means success and closes the screen, -1 opens login, and 0,
                            // also the value for a missing Data, shows failure; any other value
                            // only leaves the dialog closed.
                            if (json.optInt("Data") == 1) {
                                Toast.makeText(ReportActivity.this, "举报成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else if (json.optInt("Data") == -1) {
                                FragmentAccountLogin.lanuch(ReportActivity.this);
                            } else if (json.optInt("Data") == 0) {
                                Toast.makeText(ReportActivity.this, "举报失败！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A body that is not JSON is handled as a failed report, which also closes the
                    // loading dialog.
                    onReportFailed();
                }
            }
        });
    }

    /**
     * Used for network and parse failures alike; it moves to the UI thread because both callers
     * run inside the HTTP callback.
     */
    private void onReportFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WeiboDialogUtils.closeDialog(mWeiboDialog);
                Toast.makeText(ReportActivity.this, "举报失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
