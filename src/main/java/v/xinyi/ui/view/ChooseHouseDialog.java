/*
 * Full-screen search dialog that suggests names within one city and district as the user types.
 * The RecyclerView's adapter is bound once in init to the shared mList. Each text change with
 * non-empty input sends a new GET request, and the parsed results replace mList's contents on the
 * UI thread. Picking a suggestion, or pressing the button to accept the typed text, passes the
 * result to the listener from setOnClickItem and closes the dialog.
 */
package v.xinyi.ui.view;

import android.app.Activity;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class ChooseHouseDialog extends BaseDialog implements View.OnClickListener, TextWatcher {
    Activity mActivity;
    ImageView iv_back;
    RecyclerView recycleview_choose_house;
    List<BaseBean> mList;
    ChooseAreaAdapter mChooseAreaAdapter;
    /**
     * Typed as ChooseAreaDialog's listener interface, so callers pass that type to setOnClickItem.
     */
    private ChooseAreaDialog.OnClickResult mOnClick;

    EditText ChooseEditHouse;
    Button ChooseButOk;

    String areaid;

    String cityid;

    /**
     * Scratch copy of the input, used only inside onTextChanged and reset to null there.
     */
    String temp;

    String areaName;

    public interface OnClickResult {
        void result(String area, String id);
    }

    public ChooseHouseDialog(Activity mActivity, String cityid, String areaid, String areaName) {
        super(new Builder().setContext(mActivity).setFull(true).setAnimation(R.style.dialog_animation));
        this.mActivity = mActivity;
        this.areaid = areaid;
        this.cityid = cityid;
        this.areaName = areaName;
    }

    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        recycleview_choose_house = (RecyclerView) findViewById(R.id.recycleview_choose_house);
        ChooseButOk = (Button) findViewById(R.id.ChooseButOk);
        ChooseEditHouse = (EditText) findViewById(R.id.ChooseEditHouse);
    }

    @Override
    protected void init() {
        mList = new ArrayList<>();
        iv_back.setOnClickListener(this);
        ChooseEditHouse.addTextChangedListener(this);
        ChooseButOk.setOnClickListener(this);

        recycleview_choose_house.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter holds mList itself, so later updates only refill that list and notify,
        // rather than creating a new adapter.
        mChooseAreaAdapter = new ChooseAreaAdapter(mActivity, mList, new ChooseAreaAdapter.ItemOnClick() {
            @Override
            public void onClick(String item, String id) {
                mOnClick.result(item, id);
                dismiss();
            }
        });
        recycleview_choose_house.setAdapter(mChooseAreaAdapter);
        // The first query runs at once, with the still empty search field as the name.
        data();
    }

    @Override
    protected int setLyout() {
        return R.layout.choose_house_layout;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            dismiss();
        }
        if (v.getId() == R.id.ChooseButOk) {
            // Typed text is returned with an empty id, while a picked suggestion carries the type
            // value parsed from the response.
            mOnClick.result(ChooseEditHouse.getText().toString(), "");
            dismiss();
        }
    }

    public void setOnClickItem(ChooseAreaDialog.OnClickResult mOnClickResult) {
        this.mOnClick = mOnClickResult;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        temp = ChooseEditHouse.getText().toString();
        // Each change that leaves text re-queries, so typing "ab" sends two requests; clearing the
        // field disables the button and sends none.
        if (temp != null && temp.length() != 0) {
            ChooseButOk.setEnabled(true);
            ChooseButOk.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_solid_white_search_but_on));
            data();
        } else {
            ChooseButOk.setEnabled(false);
            ChooseButOk.setBackground(mActivity.getResources().getDrawable(R.drawable.btn_solid_white_search_but_off));
        }
        temp = null;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private void data() {
        // The name and district name go through Uri.encode; cityid and areaid are inserted as
        // given.
        HttpUtils.doGet("http://api.house.example/api/appointmententrust/ClassName?name=" + Uri.encode(ChooseEditHouse.getText().toString()) + "&City_id=" + cityid + "&district_id=" + areaid + "&district_name=" + Uri.encode(areaName), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-------测试------", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                initindexdata(response.body().string());
            }
        }, cityid);
    }

    /**
     * 数据解析
     */
    private void initindexdata(String initindexdata) {
        JSONObject mJsonObject;
        // Results are collected into a local list off the main thread and copied into mList only
        // inside the UI post, so mList is changed only on the main thread.
        final List<BaseBean> list = new ArrayList<>();
        try {
            mJsonObject = new JSONObject(initindexdata);
            if (mJsonObject.getInt("Code") == 100) {
                JSONArray mData = mJsonObject.getJSONArray("Data");
                if (mData != null && !mData.equals("[]")) {
                    for (int i = 0; i < mData.length(); i++) {
                        JSONObject mDataArray = mData.optJSONObject(i);
                        // The numeric type field becomes the BaseBean id.
                        int ID = mDataArray.getInt("type");
                        String AreaName = mDataArray.getString("name");
                        list.add(new BaseBean(ID, AreaName));
                    }
                }
            }
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Replaces rather than appends, so the list shows only the most recently
                    // posted response; a Code other than 100 yields an empty list and clears the
                    // suggestions.
                    mList.clear();
                    mList.addAll(list);
                    Log.e("", "" + mList.size());
                    mChooseAreaAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
        }
    }
}
