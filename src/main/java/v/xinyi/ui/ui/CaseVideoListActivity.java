/*
 * Lists the short videos for one listing order number in a two-column grid and opens the one that
 * is tapped. onCreate binds the views. initView then reads the "OrderNo" extra, initAdapter
 * attaches an adapter built over dataList, and initNetData requests the videos. initData parses
 * the response with Gson and, on the UI thread, refills dataList in place and sets the title from
 * the reply. Pull-to-refresh runs the same request again, and a tap opens either a WeChat
 * mini-program path or a URL in AnYuanWebViewActivity, depending on the item's flags.
 */
package v.xinyi.ui.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import v.xinyi.ui.R;
import v.xinyi.ui.base.BaseActivity;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.xrecyclerview.XRecyclerView;
import v.xinyi.ui.bean.CaseVideoListBean;
import v.xinyi.ui.util.CaseVideoListAdapter;
import v.xinyi.ui.utils.AppInfoUtils;
import v.xinyi.ui.utils.DevUtils;
import v.xinyi.ui.utils.GsonUtils;
import v.xinyi.ui.utils.JumpUtils;
import v.xinyi.ui.utils.toLocalConstantUtils;

public class CaseVideoListActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_info_title)
    TextView tv_info_title;
    @BindView(R.id.xRecyclerview)
    XRecyclerView xRecyclerview;
    @BindView(R.id.ll_load)
    LinearLayout ll_load;
    private CaseVideoListAdapter adapter;
    private List<CaseVideoListBean.DataDTO.AnyuanVideoListDTO> dataList = new ArrayList<>();
    private String orderNo = "";

    /**
     * keyfrom goes only to the AppInfoUtils log call; the started activity receives just OrderNo.
     */
    public static void start(Activity context,String orderNo,String keyfrom) {
        Intent intent = new Intent(context, CaseVideoListActivity.class);
        intent.putExtra("OrderNo", orderNo);
        context.startActivity(intent);
        AppInfoUtils.GetAddUserLog("案源小视频列表", DevUtils.getUUID02(), toLocalConstantUtils.mCity,keyfrom);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.lucency));

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_video_list_layout);
        ButterKnife.bind(this);

        initView();
        initAdapter();
        initNetData();
    }

    private void initView() {
        // A missing extra becomes "", so initNetData's equals check never sees null and treats the
        // empty value as an invalid order number.
        orderNo = getIntent().getStringExtra("OrderNo") == null ? "" : getIntent().getStringExtra("OrderNo");
        tv_info_title.setText("案源小视频");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initNetData() {
        ll_load.setVisibility(View.VISIBLE);
        // With no order number no request is made: the loader is hidden again and a toast is
        // shown.
        if (orderNo.equals("")) {
            Toast.makeText(this, "获取失败，案源编号异常", Toast.LENGTH_SHORT).show();
            ll_load.setVisibility(View.GONE);
            return;
        }
        String URl = "http://api.realty-app.example/api/HandHouse/GetVideoRecordByName?orderNo=" + orderNo;
        HttpUtils.doGet(URl, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // View and toast work is posted with runOnUiThread because this callback may not
                // run on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ll_load.setVisibility(View.GONE);
                        Toast.makeText(CaseVideoListActivity.this, "获取失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String str = response.body().string();
                initData(str);
            }
        });

    }

    private void initData(String str) {
        CaseVideoListBean caseVideoListBean = GsonUtils.parseJson(str, CaseVideoListBean.class);
        // A null parse result posts nothing, so ll_load stays visible.
        if(caseVideoListBean!=null){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ll_load.setVisibility(View.GONE);
                    // Code 100 is the success case; otherwise the server's message is shown and
                    // the list is left unchanged.
                    if (caseVideoListBean.getCode() == 100) {
                        CaseVideoListBean.DataDTO data = caseVideoListBean.getData();
                        String caseName = data.getCaseName();
                        List<CaseVideoListBean.DataDTO.AnyuanVideoListDTO> anyuanVideoList = data.getAnyuanVideoList();
                        // dataList is cleared and refilled rather than replaced, because
                        // initAdapter built the adapter around this same list object.
                        dataList.clear();
                        dataList.addAll(anyuanVideoList);
                        adapter.notifyDataSetChanged();
                        tv_info_title.setText(caseName);
                    } else {
                        Toast.makeText(CaseVideoListActivity.this, caseVideoListBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

    }

    private void initAdapter() {
        adapter = new CaseVideoListAdapter(this, dataList);
        //根据接口事件对应条目
        adapter.setClickListenner(new CaseVideoListAdapter.ItemClickListener() {
            @Override
            public void itemClick(int postion, CaseVideoListBean.DataDTO.AnyuanVideoListDTO data) {
                String IsRealManIntro = data.getIsRealManIntro();
                String HasAliyunPath = data.getHasAliyunPath();
                String VideoPlayUrl = data.getVideoPlayUrl();
                // Null ids and a null city become "", so the mini-program path built below never
                // contains the text "null".
                String WxVideoID = data.getWxVideoID() == null ? "" : data.getWxVideoID();
                String WxChannelsID = data.getWxChannelsID() == null ? "" : data.getWxChannelsID();
                String city = data.getCity() == null ? "" : data.getCity();
                // 没有阿里云地址时，优先用抖音地址，否则用微信视频地址
                if ("n".equals(HasAliyunPath)) {
                    String DouyinUrl = data.getDouyinUrl() == null ? "" : data.getDouyinUrl();
                    String WxVideoUrl = data.getWxVideoUrl() == null ? "" : data.getWxVideoUrl();
                    VideoPlayUrl = "".equals(DouyinUrl) ? WxVideoUrl : DouyinUrl;
                }


                String title = "房源介绍";
                // Cases: IsRealManIntro "y" with HasAliyunPath "n" opens the mini-program path and
                // returns. For example, WxVideoID "abc", WxChannelsID "" and city "" give
                // /pages/video/video?WxVideoID=abc&WxChannelsID=&city=. "y" with any other
                // HasAliyunPath opens the web view titled 真人讲房, and anything else opens it titled
                // 房源介绍, both with VideoPlayUrl.
                if ("y".equals(IsRealManIntro)) {
                    title = "真人讲房";
                    if ("n".equals(HasAliyunPath)) {
                        String path = "/pages/video/video?WxVideoID=" + WxVideoID + "&WxChannelsID=" + WxChannelsID + "&city=" + city;
                        JumpUtils.toBrokerPathWechatApplet(CaseVideoListActivity.this, path, "");
                        return;
                    }

                }

                Intent intent = new Intent(CaseVideoListActivity.this, AnYuanWebViewActivity.class);
                intent.putExtra("url", VideoPlayUrl);
                intent.putExtra("title", title);
                startActivity(intent);

            }
        });
        // Two items per row in the grid.
        xRecyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        xRecyclerview.setAdapter(adapter);

        xRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initNetData();
                // refreshComplete is called as soon as initNetData returns, without waiting for
                // the request's callback.
                xRecyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }

    @Nullable
    @Override
    protected Fragment getFragment() {
        // No fragment is supplied; this screen's content comes from setContentView in onCreate.
        return null;
    }
}
