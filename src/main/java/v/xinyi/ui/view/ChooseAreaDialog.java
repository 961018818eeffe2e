/*
 * Full-screen dialog that lists the districts of one city and reports the one the user taps. init
 * starts a GET request for the city's filter data. The response is parsed into BaseBean entries in
 * the callback and then bound to the RecyclerView on the UI thread. A tapped row goes to the
 * listener set through setOnClickItem and the dialog closes; the back icon only closes it.
 */
package v.xinyi.ui.view;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.adapter.ChooseAreaAdapter;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.bean.BaseBean;

public class ChooseAreaDialog extends BaseDialog implements View.OnClickListener {
    Activity mActivity;
    ImageView iv_back;
    RecyclerView recycleview_choose_area;
    List<BaseBean> mList;

    ChooseAreaAdapter mChooseAreaAdapter;
    private OnClickResult mOnClick;

    /**
     * City id sent as a query parameter; it is stored in the constructor so that data() can use it
     * during onCreate.
     */
    String cityid;

    public interface OnClickResult {
        void result(String area, String id);
    }

    public ChooseAreaDialog(Activity mActivity, String cityid) {
        super(new Builder().setContext(mActivity).setFull(true).setAnimation(R.style.dialog_animation));
        this.mActivity = mActivity;
        this.cityid = cityid;
    }



    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        recycleview_choose_area = (RecyclerView) findViewById(R.id.recycleview_choose_area);
    }


    @Override
    protected void init() {
        // Must exist before data() runs, since the parser appends to it.
        mList = new ArrayList<>();
        iv_back.setOnClickListener(this);
        data();
    }

    @Override
    protected int setLyout() {
        return R.layout.choose_area_layout;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            dismiss();
        }
    }

    public void setOnClickItem(OnClickResult mOnClickResult) {
        this.mOnClick = mOnClickResult;
    }

    private void data() {
        // cityid is concatenated without encoding and the p parameter is left empty.
        HttpUtils.doGet("http://api.house.example/api/handhouse/housefilter?cityid=" + cityid + "&p=", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-------测试------", e.toString());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                    // The body is read and parsed on the thread that delivers the callback, before
                    // any view is touched.
                    initindexdata(response.body().string());
            }
        }, cityid);
    }

    /**
     * 数据解析
     */
    private void initindexdata(String initindexdata) {
        JSONObject mJsonObject;
        try {
            mJsonObject = new JSONObject(initindexdata);
            // Only a Code of 100 is parsed; any other code still reaches the UI post below, which
            // then binds an empty list.
            if (mJsonObject.getInt("Code") == 100) {
                JSONObject mData = mJsonObject.getJSONObject("Data");
                if (mData != null) {
                    JSONArray mAreaList = mData.getJSONArray("AreaList");
                    if (mAreaList != null && !mAreaList.equals("[]")) {
                        for (int i = 0; i < mAreaList.length(); i++) {
                            JSONObject mAreaListArray = mAreaList.optJSONObject(i);

                            // Entries whose district_name equals this fixed literal are skipped,
                            // so an AreaList of three entries with one such name yields two rows.
                            if (!mAreaListArray.getString("district_name").equals("不限")) {
                                int ID = mAreaListArray.getInt("district_id");
                                String AreaName = mAreaListArray.getString("district_name");
                                mList.add(new BaseBean(ID, AreaName));
                            }
                        }
                    }
                }
            }

            // Views may only be touched on the main thread, so the adapter is built and attached
            // there; if parsing throws, control jumps to the catch first and no adapter is
            // attached.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.e("", "" + mList.size());
                    mChooseAreaAdapter = new ChooseAreaAdapter(mActivity, mList, new ChooseAreaAdapter.ItemOnClick() {
                        @Override
                        public void onClick(String item, String id) {
                            // setOnClickItem must have been called before a row can be tapped,
                            // because the listener is invoked without a null check.
                            mOnClick.result(item, id);
                            dismiss();
                        }
                    });
                    recycleview_choose_area.setLayoutManager(new LinearLayoutManager(mActivity));
                    recycleview_choose_area.setAdapter(mChooseAreaAdapter);
                }
            });
        } catch (Exception e) {
        }
    }


}
