/*
 * Runs the second step of an online signing form. The user edits a list of family member names and
 * photographs documents in nine categories, with the fields from the previous step arriving as
 * Intent extras. Each photo goes through permission, camera, decode and a background base64 JPEG
 * upload. The returned image reference is stored at the same index as the bitmap in a paired list.
 * Existing customer data is fetched on create and merged into the same lists. On submit the lists
 * are flattened to comma strings, merged into one map, posted as JSON, and on success a web view
 * opens and this step and the previous one are finished.
 */
package v.xinyi.ui.base.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.base.adapter.OnlineSigningProcess1UIi02Jtcy01Adapter;
import v.xinyi.ui.base.adapter.OnlineSigningProcess1UIi02Sfzml01Adapter;
import v.xinyi.ui.base.bean.AddSequenceCodeBean;
import v.xinyi.ui.base.bean.FindCustomerInformationBean;
import v.xinyi.ui.base.bean.ImgDataBean;
import v.xinyi.ui.base.util.ActivityCollector;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.ToastUtils;
import v.xinyi.ui.base.view.HorizontalRecycleview;
import v.xinyi.ui.utils.LogUtils;

/**
 * The adapter for the family member rows calls SaveEdit while the user types, so the activity's
 * Jtcy01List always holds the current text of each row.
 */
public class OnlineSigningProcess1UploadInformation02Acitity extends Activity implements OnlineSigningProcess1UIi02Jtcy01Adapter.SaveEditListener {

    @BindView(R.id.Osp1ui01_iv_fh)
    ImageView Osp1ui01IvFh;
    @BindView(R.id.Osp1ui01_tv_tj)
    TextView Osp1ui01TvTj;
    @BindView(R.id.aosp1ui02_iv_jtcy_xz)
    ImageView aosp1ui02IvJtcyXz;
    @BindView(R.id.aosp1ui02_rv_jtcy_sj)
    RecyclerView aosp1ui02IvJtcySj;
    @BindView(R.id.aosp1ui02_rv_sfzml_sj)
    HorizontalRecycleview aosp1ui02RvSfzmlSj;
    @BindView(R.id.aosp1ui02_rv_wcnzncszm_sj)
    HorizontalRecycleview aosp1ui02RvWcnzncszmSj;
    @BindView(R.id.aosp1ui02_rv_hjzml_sj)
    HorizontalRecycleview aosp1ui02RvHjzmlSj;
    @BindView(R.id.aosp1ui02_rv_hyzml_sj)
    HorizontalRecycleview aosp1ui02RvHyzmlSj;
    @BindView(R.id.aosp1ui02_rv_lhz_sj)
    HorizontalRecycleview aosp1ui02RvLhzSj;
    @BindView(R.id.aosp1ui02_rv_lhxy_sj)
    HorizontalRecycleview aosp1ui02RvLhxySj;
    @BindView(R.id.aosp1ui02_rv_wts_sj)
    HorizontalRecycleview aosp1ui02RvWtsSj;
    @BindView(R.id.aosp1ui02_rv_gsss_sj)
    HorizontalRecycleview aosp1ui02RvGsssSj;
    @BindView(R.id.aosp1ui02_rv_qt_sj)
    HorizontalRecycleview aosp1ui02RvQtSj;


    /**
     * Used both as a Context for views and toasts and, inside anonymous callbacks, in place of the
     * outer this.
     */
    Context mContext;
    String Tag="网签流程 新增用户  ";
    /**
     * Jtcy01List holds one String per family member row. setJtcyXzAdatpter seeds it with one blank
     * entry, SaveEdit overwrites entries, and submit refuses to send while any entry equals the
     * empty string.
     */
    OnlineSigningProcess1UIi02Jtcy01Adapter Jtcy01Adapter;
    List Jtcy01List;

    /**
     * The nine document categories share one adapter class, and each instance is built with a
     * display list and a reference list from the two groups below. Click callbacks send request
     * codes 101 to 109 in this order.
     */
    OnlineSigningProcess1UIi02Sfzml01Adapter Sfzml01Adapter;
    OnlineSigningProcess1UIi02Sfzml01Adapter Wcnzncszm01Adapter;
    OnlineSigningProcess1UIi02Sfzml01Adapter Hjzm01Adapter;
    OnlineSigningProcess1UIi02Sfzml01Adapter Hyzml01Adapter;
    OnlineSigningProcess1UIi02Sfzml01Adapter Lhz01Adapter;
    OnlineSigningProcess1UIi02Sfzml01Adapter Lhxy01Adapter;
    OnlineSigningProcess1UIi02Sfzml01Adapter Wts01Adapter;
    OnlineSigningProcess1UIi02Sfzml01Adapter GsSs01Adapter;
    OnlineSigningProcess1UIi02Sfzml01Adapter Qt01Adapter;
    /**
     * Display lists, one per category. upLoadHead inserts a captured Bitmap here, and
     * getFindCustomerInformation appends the fetched entries for that category.
     */
    List Sfzml01List;
    List Wcnzncszm01List;
    List Hjzm01List;
    List Hyzml01List;
    List Lhz01List;
    List Lhxy01List;
    List Wts01List;
    List GsSs01List;
    List Qt01List;

    /**
     * Reference lists, index-aligned with the matching display list. They hold the image
     * references returned by the upload endpoint or fetched from the server, and only these lists
     * are flattened and sent on submit.
     */
    List Sfzml02List;
    List Wcnzncszm02List;
    List Hjzm02List;
    List Hyzml02List;
    List Lhz02List;
    List Lhxy02List;
    List Wts02List;
    List GsSs02List;
    List Qt02List;


    /**
     * Request body for the final submit. onCreate seeds it with nine Intent extras, which are null
     * when an extra is absent, and SubmitDataHndle adds the document fields and CreateUser.
     */
    Map mMap=new HashMap();


    /**
     * Views of the member-count dialog, looked up again each time setJtcyXz inflates a new dialog.
     */
    ImageView dosp1ui02_xz_tv_jian;
    TextView dosp1ui02_xz_tv_shu;
    ImageView dosp1ui02_xz_tv_jia;
    TextView dosp1ui02_xz_tv_queding;
    /**
     * Working member count inside the dialog. It starts at the list size and moves by one with
     * each minus or plus tap.
     */
    int sun;
    /**
     * Insertion index for the next uploaded photo. onActivityResult sets it to the current size of
     * the display list, and upLoadHead's UI runnable reads it later, so an upload appends at the
     * end of both lists in a pair.
     */
    int isSun01=0;


    /**
     * Set by requestCamera before the camera starts and read by decodeImageUri once the camera
     * returns.
     */
    private Uri imageUri;
    /**
     * One fixed file on external storage, shared by every category. Each capture deletes and
     * recreates it, so only the latest photo is ever on disk.
     */
    private final String filePath = Environment.getExternalStorageDirectory() + File.separator + "output_image.jpg";
    private String urlhead="http://api.realty.example/api/";
    /**
     * Shown when the camera returns anything other than a cancel, and dismissed after an upload
     * result is applied or after an upload IO failure.
     */
    ProgressDialog progressDialog;

    /**
     * Decoded on the main thread, then read by the worker thread started just after it.
     */
    Bitmap bitmap=null;
    Response response=null;
    JSONObject jsonObject=null;

    FindCustomerInformationBean findCustomerInformationBean;
    /**
     * ButterKnife.bind must run before setView, which uses the bound views. setView must run
     * before getFindCustomerInformation, because the fetch callback writes into the lists and
     * adapters that setView creates.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_signing_process1_upload_information02);
        mContext=this;
        ButterKnife.bind(this);
        mMap.put("Region",getIntent().getStringExtra("Region"));
        mMap.put("TypesOfHouseBuyers",getIntent().getStringExtra("TypesOfHouseBuyers"));
        mMap.put("VerificationTypes",getIntent().getStringExtra("VerificationTypes"));
        mMap.put("BuyAddress",getIntent().getStringExtra("BuyAddress"));
        mMap.put("CustomerName",getIntent().getStringExtra("CustomerName"));
        mMap.put("MobilePhone",getIntent().getStringExtra("MobilePhone"));
        mMap.put("MarriageChangesOfThree",getIntent().getStringExtra("MarriageChangesOfThree"));
        mMap.put("RegisteredInformation",getIntent().getStringExtra("RegisteredInformation"));
        mMap.put("AgentId",getIntent().getStringExtra("AgentId"));

        LogUtils.i(Tag+" 接收显示第一个填表信息 "+mMap.toString());
        setView();
        getFindCustomerInformation();
    }

    /**
     * Builds the spinner dialog, then creates the family member list and the nine document list
     * pairs with their adapters. After that it wires the back arrow to finish and the submit text
     * to SubmitDataHndle.
     */
    private void setView() {
        progressDialog=new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("加载中...");

        setJtcyXzAdatpter();
        setSfzmlAdatpter();
        Osp1ui01IvFh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Osp1ui01TvTj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubmitDataHndle();
            }
        });
    }

    /**
     * Checks the family member names and the identity photos first, and stops with a toast if
     * either is missing. Otherwise it fills every document field and posts the map as JSON. The
     * eight other categories are optional and are sent as empty strings when they have no entries.
     */
    private void SubmitDataHndle() {
        // The regex strips square brackets, the literal text null and runs of spaces from
        // List.toString. For example ["张三", "李四"] prints as "[张三, 李四]" and becomes "张三,李四", while
        // an empty list "[]" becomes "" and counts as no content. Spaces and "null" are also
        // removed from inside the values themselves.
        String Jtc01 = Jtcy01List.toString().replaceAll("(?:\\[|null|\\]| +)", "");
        String Sfzm01 = Sfzml02List.toString().replaceAll("(?:\\[|null|\\]| +)", "");
        String Wcnzm01 = Wcnzncszm02List.toString().replaceAll("(?:\\[|null|\\]| +)", "");
        String Hjzm01 = Hjzm02List.toString().replaceAll("(?:\\[|null|\\]| +)", "");
        String Hyzm01 = Hyzml02List.toString().replaceAll("(?:\\[|null|\\]| +)", "");
        String Lhz01 = Lhz02List.toString().replaceAll("(?:\\[|null|\\]| +)", "");
        String Lhxy01= Lhxy02List.toString().replaceAll("(?:\\[|null|\\]| +)", "");
        String Wts01 = Wts02List.toString().replaceAll("(?:\\[|null|\\]| +)", "");
        String Gssq01 = GsSs02List.toString().replaceAll("(?:\\[|null|\\]| +)", "");
        String Qt01 = Qt02List.toString().replaceAll("(?:\\[|null|\\]| +)", "");

        // The first log prints the display lists and the second the reference lists that are
        // actually sent.
        LogUtils.i(Tag+"提交数据==01 "+"家庭成员: "+Jtcy01List.toString() +
                "身份证信息: "+Sfzml01List.toString() +
                "出生证信息: "+Wcnzncszm01List.toString() +
                "户籍证信息: "+Hjzm01List.toString() +
                "结婚证信息: "+ Hyzml01List.toString() +
                "离婚证信息: "+ Lhz01List.toString() +
                "离婚协议: "+ Lhxy01List.toString() +
                "委托书: "+Wts01List.toString() +
                "个税/社税: "+GsSs01List.toString() +
                "其他附件: "+Qt01List.toString()
        );
        LogUtils.i(Tag+"提交数据==02 "+"家庭成员: "+Jtcy01List.toString() +
                "身份证信息: "+Sfzml02List.toString() +
                "出生证信息: "+Wcnzncszm02List.toString() +
                "户籍证信息: "+Hjzm02List.toString() +
                "结婚证信息: "+ Hyzml02List.toString() +
                "离婚证信息: "+ Lhz02List.toString() +
                "离婚协议: "+ Lhxy02List.toString() +
                "委托书: "+Wts02List.toString() +
                "个税/社税: "+GsSs02List.toString() +
                "其他附件: "+Qt02List.toString()
        );
        LogUtils.i(Tag+"提交数据==03 "+Jtcy01List.size()+" / "+Jtc01);
        // The length check alone lets a blank row through, for example ["张三", ""] flattens to
        // "张三,". The loop catches that case, and it also catches ["", ""], which flattens to ","
        // and has length 1.
        if (Jtc01.length()!= 0) {
            for (int i = 0; i < Jtcy01List.size(); i++) {
                if (Jtcy01List.get(i).equals("")) {
                    Toast.makeText(mContext, "请填写完产权证成员", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            mMap.put("CustomerFamily",Jtc01);
            // Only the identity category is mandatory, and an empty one ends at the toast in the
            // else branch below.
            if(Sfzm01.length()!= 0) {
                mMap.put("IdentificationCard",Sfzm01);
                if(Wcnzm01.length()!= 0) {
                    mMap.put("BirthCertification",Wcnzm01);
                }else {
                    mMap.put("BirthCertification","");
                }
                if(Hjzm01.length()!= 0) {
                 mMap.put("RegisteredCard",Hjzm01);
                }else {
                    mMap.put("RegisteredCard","");
                }
                if(Hyzm01.length()!= 0) {
                    mMap.put("MarriageCertification",Hyzm01);
                }else {
                    mMap.put("MarriageCertification","");
                }
                if(Lhz01.length()!= 0) {
                    mMap.put("DivorceCertification",Lhz01);
                }else {
                    mMap.put("DivorceCertification","");
                }
                if(Lhxy01.length()!= 0) {
                    mMap.put("DivorceAgreement",Lhxy01);
                }else {
                    mMap.put("DivorceAgreement","");
                }
                if(Wts01.length()!= 0) {
                    mMap.put("PowerOfAttorney",Wts01);
                }else {
                    mMap.put("PowerOfAttorney","");
                }
                if(Gssq01.length()!= 0) {
                    mMap.put("SocialTax",Gssq01);
                }else {
                    mMap.put("SocialTax","");
                }
                if(Qt01.length()!= 0) {
                    mMap.put("OtherAnnex",Qt01);
                }else {
                    mMap.put("OtherAnnex","");
                }
                // Tags the record with the same account value that names uploaded files and keys
                // the customer lookup.
                mMap.put("CreateUser",DataUtils.imAccount);

                String the_json = new Gson().toJson(mMap);
                LogUtils.i(Tag+"提交基本信息资源上线  "+the_json);
                // The response is handled on OkHttp's callback thread, so every toast and the
                // activity start below are posted back with runOnUiThread.
                HttpUtils.doNoMd5Post("http://203.0.113.10:19996/api/Information/AddInformation?", the_json, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.i("-----咨询-----", e.toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(mContext, "提交失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body can be read only once, so it is stored as a string before
                        // parsing.
                        String retjson = response.body().string();
                        LogUtils.i(Tag+"提交基本信息资源上线成功 " + retjson);
                        final AddSequenceCodeBean addSequenceCodeBean = new Gson().fromJson(retjson, AddSequenceCodeBean.class);
                        // Success is decided by the status field inside the JSON body, not by the
                        // HTTP status code.
                        if (addSequenceCodeBean.getStatus() == 200) {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                            Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show();
                            // The web view gets the string returned in the result field as its url
                            // extra, with type 1.
                            Intent intent=new Intent(OnlineSigningProcess1UploadInformation02Acitity.this,OnlineWebViewActivity.class);
                            String contract=addSequenceCodeBean.getResult();
                            Log.w(Tag+"提交contract",contract);
                            intent.putExtra("url", contract);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                            // Finishes the first-step form, looked up by name in
                            // ActivityCollector, and then this one, so back navigation from the
                            // web view does not return to either form.
                            ActivityCollector.getActivity("OnlineSigningProcess1UploadInformation01Acitity").finish();
                            finish();
                                }
                            });

                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(mContext, "提交失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }
                });
            }else {
                LogUtils.i(Tag+"提交数据==拍照上传身份证信息 "+Sfzml02List.size());
                Toast.makeText(mContext, "请拍照上传身份证信息", Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(mContext, "请填写完添加产权证成员", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The list starts with one blank entry so the form opens with one member row ready to type in.
     * Row deletion removes the entry at the position the adapter reports.
     */
    private void setJtcyXzAdatpter() {
        Jtcy01List=new ArrayList();
        Jtcy01List.add(0,"");
        aosp1ui02IvJtcySj.setLayoutManager(new LinearLayoutManager(mContext));
        Jtcy01Adapter=new OnlineSigningProcess1UIi02Jtcy01Adapter(mContext,Jtcy01List);
        aosp1ui02IvJtcySj.setAdapter(Jtcy01Adapter);
        Jtcy01Adapter.setClickListenner(new OnlineSigningProcess1UIi02Jtcy01Adapter.ItemClickListener() {
            @Override
            public void itemSjbjClick(int possi,OnlineSigningProcess1UIi02Jtcy01Adapter.ViewHolder holder,Context mContext) {
                LogUtils.i(Tag+" 点击删除A "+Jtcy01List.size()+"  /移除  "+possi);
                Jtcy01List.remove(possi);
                // notifyItemRemoved animates the removal, and the full notifyDataSetChanged then
                // rebinds every row so rows below the deleted one receive their new positions.
                Jtcy01Adapter.notifyItemRemoved(possi);
                Jtcy01Adapter.notifyDataSetChanged();
            }

        });
        aosp1ui02IvJtcyXz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setJtcyXz();
            }
        });
    }

    /**
     * Opens a dialog with minus and plus buttons that change the member count. Each tap edits
     * Jtcy01List at once, but the adapter is only told on confirm. Closing the dialog by back or
     * an outside touch keeps the list changes without redrawing the rows.
     */
    private void setJtcyXz() {
        sun=Jtcy01List.size();
        final Dialog bottomDialog = new Dialog(mContext, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_osp1ui02_xz, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        // For example, a screen 1920 px tall gives a dialog 384 px tall.
        layoutParams.height = (int)(getResources().getDisplayMetrics().heightPixels * 0.2);//控制dialog高度
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);//可设置dialog的位置
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);//添加动画
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        dosp1ui02_xz_tv_jian=contentView.findViewById(R.id.dosp1ui02_xz_iv_jian);
        dosp1ui02_xz_tv_shu=contentView.findViewById(R.id.dosp1ui02_xz_tv_shu);
        dosp1ui02_xz_tv_jia=contentView.findViewById(R.id.dosp1ui02_xz_iv_jia);
        dosp1ui02_xz_tv_queding=contentView.findViewById(R.id.dosp1ui02_xz_tv_queding);
        dosp1ui02_xz_tv_shu.setText(""+sun);
        dosp1ui02_xz_tv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Never goes below one member. With sun 3, a tap sets sun to 2 and removes index
                // 2, the third entry.
                if(sun>1){
                    sun=sun-1;
                    dosp1ui02_xz_tv_shu.setText(""+sun);
                    // remove the last member, mirroring the append in the plus button
                    Jtcy01List.remove(sun);
                }
            }
        });
        dosp1ui02_xz_tv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With sun 2, a tap sets sun to 3 and inserts a blank entry at index 2, which is
                // the end of the list. If row deletions have emptied the list, sun starts at 0 and
                // this button does nothing.
                if(sun>0){
                    sun=sun+1;
                    dosp1ui02_xz_tv_shu.setText(""+sun);
                    Jtcy01List.add(sun-1,"");
                }
            }
        });
        dosp1ui02_xz_tv_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Jtcy01Adapter.notifyDataSetChanged();
                bottomDialog.dismiss();
            }
        });
    }

    @Override
    public void SaveEdit(int possi, String edit) {
        LogUtils.i(Tag+" SaveEditA "+possi+"  /  "+edit);
        Jtcy01List.set(possi,edit);
    }



    /**
     * Creates all eighteen lists before any adapter, since every adapter is constructed with its
     * pair of lists. Each RecyclerView gets its own horizontal LinearLayoutManager, because a
     * layout manager can be attached to only one RecyclerView.
     */
    private void setSfzmlAdatpter() {
        Sfzml01List=new ArrayList();
        Wcnzncszm01List=new ArrayList();
        Hjzm01List=new ArrayList();
        Hyzml01List=new ArrayList();
        Lhz01List=new ArrayList();
        Lhxy01List=new ArrayList();
        Wts01List=new ArrayList();
        GsSs01List=new ArrayList();
        Qt01List=new ArrayList();

        Sfzml02List=new ArrayList();
        Wcnzncszm02List=new ArrayList();
        Hjzm02List=new ArrayList();
        Hyzml02List=new ArrayList();
        Lhz02List=new ArrayList();
        Lhxy02List=new ArrayList();
        Wts02List=new ArrayList();
        GsSs02List=new ArrayList();
        Qt02List=new ArrayList();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        aosp1ui02RvSfzmlSj.setLayoutManager(layoutManager);
        Sfzml01Adapter = new OnlineSigningProcess1UIi02Sfzml01Adapter(mContext, Sfzml01List,Sfzml02List);
        aosp1ui02RvSfzmlSj.setAdapter(Sfzml01Adapter);
        Sfzml01Adapter.setClickListenner(new OnlineSigningProcess1UIi02Sfzml01Adapter.ItemClickListener() {

            @Override
            public void itemSjbjClick() {
                // The request codes follow the order of the log labels in onActivityResult: 101
                // identity, 102 minor's birth certificate, 103 household registration, 104
                // marriage, 105 divorce certificate, 106 divorce agreement, 107 power of attorney,
                // 108 income or social tax, 109 other. The code travels through the permission
                // request, the camera intent and the upload.
                requestPermission(101);
            }

        });
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(mContext);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        aosp1ui02RvWcnzncszmSj.setLayoutManager(layoutManager1);
        Wcnzncszm01Adapter = new OnlineSigningProcess1UIi02Sfzml01Adapter(mContext, Wcnzncszm01List,Wcnzncszm02List);
        aosp1ui02RvWcnzncszmSj.setAdapter(Wcnzncszm01Adapter);
        Wcnzncszm01Adapter.setClickListenner(new OnlineSigningProcess1UIi02Sfzml01Adapter.ItemClickListener() {

            @Override
            public void itemSjbjClick() {
                requestPermission(102);
            }

        });


        LinearLayoutManager layoutManager2 = new LinearLayoutManager(mContext);
        layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        aosp1ui02RvHjzmlSj.setLayoutManager(layoutManager2);
        Hjzm01Adapter = new OnlineSigningProcess1UIi02Sfzml01Adapter(mContext, Hjzm01List,Hjzm02List);
        aosp1ui02RvHjzmlSj.setAdapter(Hjzm01Adapter);
        Hjzm01Adapter.setClickListenner(new OnlineSigningProcess1UIi02Sfzml01Adapter.ItemClickListener() {

            @Override
            public void itemSjbjClick() {
                requestPermission(103);
            }

        });
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(mContext);
        layoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        aosp1ui02RvHyzmlSj.setLayoutManager(layoutManager3);
        Hyzml01Adapter = new OnlineSigningProcess1UIi02Sfzml01Adapter(mContext, Hyzml01List,Hyzml02List);
        aosp1ui02RvHyzmlSj.setAdapter(Hyzml01Adapter);
        Hyzml01Adapter.setClickListenner(new OnlineSigningProcess1UIi02Sfzml01Adapter.ItemClickListener() {

            @Override
            public void itemSjbjClick() {
                requestPermission(104);
            }

        });
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(mContext);
        layoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        aosp1ui02RvLhzSj.setLayoutManager(layoutManager4);
        Lhz01Adapter = new OnlineSigningProcess1UIi02Sfzml01Adapter(mContext, Lhz01List,Lhz02List);
        aosp1ui02RvLhzSj.setAdapter(Lhz01Adapter);
        Lhz01Adapter.setClickListenner(new OnlineSigningProcess1UIi02Sfzml01Adapter.ItemClickListener() {

            @Override
            public void itemSjbjClick() {
                requestPermission(105);
            }

        });
        LinearLayoutManager layoutManager5 = new LinearLayoutManager(mContext);
        layoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);
        aosp1ui02RvLhxySj.setLayoutManager(layoutManager5);
        Lhxy01Adapter = new OnlineSigningProcess1UIi02Sfzml01Adapter(mContext, Lhxy01List,Lhxy02List);
        aosp1ui02RvLhxySj.setAdapter(Lhxy01Adapter);
        Lhxy01Adapter.setClickListenner(new OnlineSigningProcess1UIi02Sfzml01Adapter.ItemClickListener() {

            @Override
            public void itemSjbjClick() {
                requestPermission(106);
            }

        });
        LinearLayoutManager layoutManager6 = new LinearLayoutManager(mContext);
        layoutManager6.setOrientation(LinearLayoutManager.HORIZONTAL);
        aosp1ui02RvWtsSj.setLayoutManager(layoutManager6);
        Wts01Adapter = new OnlineSigningProcess1UIi02Sfzml01Adapter(mContext, Wts01List,Wts02List);
        aosp1ui02RvWtsSj.setAdapter(Wts01Adapter);
        Wts01Adapter.setClickListenner(new OnlineSigningProcess1UIi02Sfzml01Adapter.ItemClickListener() {

            @Override
            public void itemSjbjClick() {
                requestPermission(107);
            }

        });
        LinearLayoutManager layoutManager7 = new LinearLayoutManager(mContext);
        layoutManager7.setOrientation(LinearLayoutManager.HORIZONTAL);
        aosp1ui02RvGsssSj.setLayoutManager(layoutManager7);
        GsSs01Adapter = new OnlineSigningProcess1UIi02Sfzml01Adapter(mContext, GsSs01List,GsSs02List);
        aosp1ui02RvGsssSj.setAdapter(GsSs01Adapter);
        GsSs01Adapter.setClickListenner(new OnlineSigningProcess1UIi02Sfzml01Adapter.ItemClickListener() {

            @Override
            public void itemSjbjClick() {
                requestPermission(108);
            }

        });
        LinearLayoutManager layoutManager8 = new LinearLayoutManager(mContext);
        layoutManager8.setOrientation(LinearLayoutManager.HORIZONTAL);
        aosp1ui02RvQtSj.setLayoutManager(layoutManager8);
        Qt01Adapter = new OnlineSigningProcess1UIi02Sfzml01Adapter(mContext, Qt01List,Qt02List);
        aosp1ui02RvQtSj.setAdapter(Qt01Adapter);
        Qt01Adapter.setClickListenner(new OnlineSigningProcess1UIi02Sfzml01Adapter.ItemClickListener() {

            @Override
            public void itemSjbjClick() {
                requestPermission(109);
            }

        });
    }
    /**
     * Storage and camera permissions are both required. tag serves as the permission request code
     * and, once granted, as the camera request code. When both are already granted the camera
     * opens at once.
     */
    public void requestPermission(int tag) {
        // 检查该权限是否已经获取
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            // 如果没有授予该权限，就去提示用户请求
            ActivityCompat.requestPermissions(this,
                    new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA }, tag);
        }else {
            requestCamera(tag);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only codes 101 to 109 are handled. An empty result array, which comes from an
        // interrupted request, is ignored, and if any permission is denied nothing else happens.
        if (requestCode >= 101 && requestCode <= 109 && grantResults.length > 0) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            requestCamera(requestCode);
        }
    }
    /**
     * Top becomes the activity request code, which is how onActivityResult knows which category
     * the photo belongs to. Any IOException while preparing the file is printed and the camera is
     * not started.
     */
    private void requestCamera(int Top) {
        File file = new File(filePath);
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            if (file.exists()) {
                file.delete();
            }
            // The file is recreated empty so the camera writes into a fresh file at the known
            // path.
            file.createNewFile();

            if (Build.VERSION.SDK_INT >= 24) {
                imageUri = FileProvider.getUriForFile(this, "v.xinyi.ui.fileprovider", file);
            } else {
                imageUri = Uri.fromFile(file);
            }

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent,Top);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(Tag+" 图片拍照  requestCode"+requestCode+" resultCode "+resultCode+" data "+data);

        if (resultCode != RESULT_CANCELED) {
            progressDialog.show();
        }

        // Every case follows the same pattern. It records the display list size as the insertion
        // index, decodes the photo on the main thread, and then uploads on a new thread, because
        // OkHttp's execute blocks and network calls on the main thread are refused. Only the list
        // pair and the code passed on differ.
        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {

                    isSun01=Sfzml01List.size();
                    LogUtils.i(Tag+" 图片拍照成功 身份证明类 "+isSun01+"  次 ");
                    try {
                        bitmap = decodeImageUri();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                upLoadHead(bitmap,101);
                            }
                        }).start();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Same steps as 101, for the minor's birth certificate lists.
            case 102:
                if (resultCode == RESULT_OK) {

                    isSun01=Wcnzncszm01List.size();
                    LogUtils.i(Tag+" 图片拍照成功 未成年子女出生证明 "+isSun01+"  次 ");
                    try {
                        bitmap = decodeImageUri();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                upLoadHead(bitmap,102);
                            }
                        }).start();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Same steps, for the household registration lists.
            case 103:
                if (resultCode == RESULT_OK) {

                    isSun01=Hjzm01List.size();
                    LogUtils.i(Tag+" 图片拍照成功 户籍证明类 "+isSun01+"  次 ");
                    try {
                        bitmap = decodeImageUri();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                upLoadHead(bitmap,103);
                            }
                        }).start();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Same steps, for the marriage certificate lists.
            case 104:
                if (resultCode == RESULT_OK) {

                    isSun01=Hyzml01List.size();
                    LogUtils.i(Tag+" 图片拍照成功 婚姻证明类 "+isSun01+"  次 ");
                    try {
                        bitmap = decodeImageUri();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                upLoadHead(bitmap,104);
                            }
                        }).start();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Same steps, for the divorce certificate lists.
            case 105:
                if (resultCode == RESULT_OK) {

                    isSun01=Lhz01List.size();
                    LogUtils.i(Tag+" 图片拍照成功 离婚证 "+isSun01+"  次 ");
                    try {
                        bitmap = decodeImageUri();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                upLoadHead(bitmap,105);
                            }
                        }).start();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Same steps, for the divorce agreement lists.
            case 106:
                if (resultCode == RESULT_OK) {

                    isSun01=Lhxy01List.size();
                    LogUtils.i(Tag+" 图片拍照成功 离婚协议 "+isSun01+"  次 ");
                    try {
                        bitmap = decodeImageUri();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                upLoadHead(bitmap,106);
                            }
                        }).start();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Same steps, for the power of attorney lists.
            case 107:
                if (resultCode == RESULT_OK) {

                    isSun01=Wts01List.size();
                    LogUtils.i(Tag+" 图片拍照成功 委托书 "+isSun01+"  次 ");
                    try {
                        bitmap = decodeImageUri();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                upLoadHead(bitmap,107);
                            }
                        }).start();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Same steps, for the income or social tax lists.
            case 108:
                if (resultCode == RESULT_OK) {

                    isSun01=GsSs01List.size();
                    LogUtils.i(Tag+" 图片拍照成功 个税/社税 "+isSun01+"  次 ");
                    try {
                        bitmap = decodeImageUri();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                upLoadHead(bitmap,108);
                            }
                        }).start();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            // Same steps, for the other-attachments lists.
            case 109:
                if (resultCode == RESULT_OK) {

                    isSun01=Qt01List.size();
                    LogUtils.i(Tag+" 图片拍照成功 其他 "+isSun01+"  次 ");
                    try {
                        bitmap = decodeImageUri();

                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                upLoadHead(bitmap,109);
                            }
                        }).start();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Runs on a worker thread. It sends the photo as base64 JPEG and then, back on the UI thread,
     * stores the returned reference and the bitmap at index isSun01 of the pair chosen by Top.
     */
    private void upLoadHead(final Bitmap bit,final int Top) {
        LogUtils.i(Tag+" 图片拍照成功  3上传图片  - ");
        // The timestamp is formatted as yyyyMMddHHmmss, so the file name is the account value, an
        // underscore, 14 digits and .jpg.
        String mCurrentTime = System.currentTimeMillis()+"";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String date;
        if (mCurrentTime != null && mCurrentTime.length() > 0) {
            date= sdf.format(new Date(Long.parseLong(mCurrentTime)));
        } else {
            date= "";
        }

        OkHttpClient okHttpClient = new OkHttpClient();
        // A local map that shadows the mMap field, so the upload body never mixes with the submit
        // body.
        Map mMap=new HashMap();
        mMap.put("Activity","Essay");
        mMap.put("FileName",DataUtils.imAccount+"_"+date+".jpg");
        mMap.put("ImgCode",Bitmap2StrByBase64(bit));
        String userjson = new Gson().toJson(mMap);
        LogUtils.i(Tag+" 图片拍照成功jsondata  - "+DataUtils.imAccount+"_"+date);


        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType,userjson);
        Request request = new Request.Builder()
                .url("http://203.0.113.10:19996/api/UpImage/Uploadfile")
                .post(body)
                .build();
        try {
            // A synchronous call, which is why this method must not run on the main thread.
            response = okHttpClient.newCall(request).execute();
            final String retjson = response.body().string();
            LogUtils.i(Tag+" 图片上传成功jsonObject  - "+jsonObject);
            // Adapter notifications must happen on the main thread. The reference is added to the
            // 02 list and the bitmap to the 01 list at the same index, which keeps each pair
            // aligned for display and for submit.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Gson gson = new Gson();
                    try {
                        ImgDataBean imgDataBean = gson.fromJson(retjson, ImgDataBean.class);
                        if(Top==101) {
                            LogUtils.i(Tag+" 图片上传成功isImg1  - http://pic.realty.example:8082/files/" + imgDataBean.getResult().getImgUrl());
                            Sfzml02List.add(isSun01,imgDataBean.getResult().getImgUrl());
                            Sfzml01List.add(isSun01,bit);
                            Sfzml01Adapter.notifyDataSetChanged();

                        }else if(Top==102) {
                            LogUtils.i(Tag+" 图片上传成功isImg1  - http://pic.realty.example:8082/files/" + imgDataBean.getResult().getImgUrl());
                            Wcnzncszm02List.add(isSun01,imgDataBean.getResult().getImgUrl());
                            Wcnzncszm01List.add(isSun01,bit);
                            Wcnzncszm01Adapter.notifyDataSetChanged();
                        }else if(Top==103) {
                            LogUtils.i(Tag+" 图片上传成功isImg1  - http://pic.realty.example:8082/files/" + imgDataBean.getResult().getImgUrl());
                            Hjzm02List.add(isSun01,imgDataBean.getResult().getImgUrl());
                            Hjzm01List.add(isSun01,bit);
                            Hjzm01Adapter.notifyDataSetChanged();
                        }else if(Top==104) {
                            LogUtils.i(Tag+" 图片上传成功isImg1  - http://pic.realty.example:8082/files/" + imgDataBean.getResult().getImgUrl());
                            Hyzml02List.add(isSun01,imgDataBean.getResult().getImgUrl());
                            Hyzml01List.add(isSun01,bit);
                            Hyzml01Adapter.notifyDataSetChanged();
                        }else if(Top==105) {
                            LogUtils.i(Tag+" 图片上传成功isImg1  - http://pic.realty.example:8082/files/" + imgDataBean.getResult().getImgUrl());
                            Lhz02List.add(isSun01,imgDataBean.getResult().getImgUrl());
                            Lhz01List.add(isSun01,bit);
                            Lhz01Adapter.notifyDataSetChanged();
                        }else if(Top==106) {
                            LogUtils.i(Tag+" 图片上传成功isImg1  - http://pic.realty.example:8082/files/" + imgDataBean.getResult().getImgUrl());
                            Lhxy02List.add(isSun01,imgDataBean.getResult().getImgUrl());
                            Lhxy01List.add(isSun01,bit);
                            Lhxy01Adapter.notifyDataSetChanged();
                        }else if(Top==107) {
                            LogUtils.i(Tag+" 图片上传成功isImg1  - http://pic.realty.example:8082/files/" + imgDataBean.getResult().getImgUrl());
                            Wts02List.add(isSun01,imgDataBean.getResult().getImgUrl());
                            Wts01List.add(isSun01,bit);
                            Wts01Adapter.notifyDataSetChanged();
                        }else if(Top==108) {
                            LogUtils.i(Tag+" 图片上传成功isImg1  - http://pic.realty.example:8082/files/" + imgDataBean.getResult().getImgUrl());
                            GsSs02List.add(isSun01,imgDataBean.getResult().getImgUrl());
                            GsSs01List.add(isSun01,bit);
                            GsSs01Adapter.notifyDataSetChanged();
                        }else if(Top==109) {
                            LogUtils.i(Tag+" 图片上传成功isImg1  - http://pic.realty.example:8082/files/" + imgDataBean.getResult().getImgUrl());
                            Qt02List.add(isSun01,imgDataBean.getResult().getImgUrl());
                            Qt01List.add(isSun01,bit);
                            Qt01Adapter.notifyDataSetChanged();
                        }
                        // Reached only after parsing and the list update succeed.
                        progressDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }});

        } catch (IOException e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            });
        }
    }

    /**
     * Reading through the ContentResolver handles both the content URI and the file URI forms that
     * requestCamera may produce. The stream is closed in finally, and decodeStream returns null
     * when the data cannot be decoded.
     */
    private Bitmap decodeImageUri() throws FileNotFoundException {
        InputStream in = getContentResolver().openInputStream(imageUri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Encodes the full-size bitmap at JPEG quality 100. Base64.DEFAULT inserts line breaks into
     * the output.
     */
    public String Bitmap2StrByBase64(Bitmap bit){
        ByteArrayOutputStream bos=new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.JPEG, 100, bos);//参数100表示不压缩
        byte[] bytes=bos.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

    /**
     * Looks up any saved customer data for the account. A network failure is ignored and leaves
     * the lists unchanged.
     */
    private void getFindCustomerInformation() {
        HttpUtils.doGet("http://203.0.113.10:19996/api/Information/FindCustomerInformation?mobilePhone="+DataUtils.imAccount, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String retjson=response.body().string();
                LogUtils.i(Tag+"获取已有序列码成功 "+retjson);
                // Unlike submit, this checks the HTTP status code and not a status field in the
                // body.
                if (response.code()==200){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Gson gson=new Gson();
                        findCustomerInformationBean=gson.fromJson(retjson,FindCustomerInformationBean.class);
                        // The family list is replaced only when the server returns members,
                        // otherwise the single blank row stays.
                        if(findCustomerInformationBean.getResult().getCustomerFamilies().size()>0) {
                            Jtcy01List.clear();
                            Jtcy01List.addAll(findCustomerInformationBean.getResult().getCustomerFamilies());
                            Jtcy01Adapter.notifyDataSetChanged();
                        }

                        // Each category's fetched entries are appended to both its display and its
                        // reference list with the same values, so later photo uploads, placed at
                        // the display list size, land at the same index in both.
                        Sfzml01List.addAll(findCustomerInformationBean.getResult().getIdentificationCard());
                        Sfzml02List.addAll(findCustomerInformationBean.getResult().getIdentificationCard());
                        Sfzml01Adapter.notifyDataSetChanged();

                        Wcnzncszm01List.addAll(findCustomerInformationBean.getResult().getBirthCertification());
                        Wcnzncszm02List.addAll(findCustomerInformationBean.getResult().getBirthCertification());
                        Wcnzncszm01Adapter.notifyDataSetChanged();

                        Hjzm01List.addAll(findCustomerInformationBean.getResult().getRegisteredCard());
                        Hjzm02List.addAll(findCustomerInformationBean.getResult().getRegisteredCard());
                        Hjzm01Adapter.notifyDataSetChanged();


                        Hyzml01List.addAll(findCustomerInformationBean.getResult().getMarriageCertification());
                        Hyzml02List.addAll(findCustomerInformationBean.getResult().getMarriageCertification());
                        Hyzml01Adapter.notifyDataSetChanged();


                        Lhz01List.addAll(findCustomerInformationBean.getResult().getDivorceCertification());
                        Lhz02List.addAll(findCustomerInformationBean.getResult().getDivorceCertification());
                        Lhz01Adapter.notifyDataSetChanged();

                        Lhxy01List.addAll(findCustomerInformationBean.getResult().getDivorceAgreement());
                        Lhxy02List.addAll(findCustomerInformationBean.getResult().getDivorceAgreement());
                        Lhxy01Adapter.notifyDataSetChanged();

                        Wts01List.addAll(findCustomerInformationBean.getResult().getPowerOfAttorney());
                        Wts02List.addAll(findCustomerInformationBean.getResult().getPowerOfAttorney());
                        Wts01Adapter.notifyDataSetChanged();

                        GsSs01List.addAll(findCustomerInformationBean.getResult().getSocialTax());
                        GsSs02List.addAll(findCustomerInformationBean.getResult().getSocialTax());
                        GsSs01Adapter.notifyDataSetChanged();

                        Qt01List.addAll(findCustomerInformationBean.getResult().getOtherAnnex());
                        Qt02List.addAll(findCustomerInformationBean.getResult().getOtherAnnex());
                        Qt01Adapter.notifyDataSetChanged();
                    }});
                }else{
                    // For a non-200 response, shows the HTTP status message.
                    ToastUtils.showShort(OnlineSigningProcess1UploadInformation02Acitity.this, response.message() );
                        }
                }
        });
    }

    /**
     * Counts commas, then subtracts the number of pieces from a split on commas. For "a,b" that is
     * 1 minus 2, giving -1. For "a,," split drops the trailing empty strings, so the result is 2
     * minus 1, giving 1.
     */
    public static int hasContent(String sRet) {
        int iRet = 0;
        for (int i = 0; i < sRet.length(); i++) {

            if (sRet.charAt(i) == ',') {
                iRet++;
            }

        }
        iRet = iRet - sRet.split(",").length;

        return iRet;
    }

}
