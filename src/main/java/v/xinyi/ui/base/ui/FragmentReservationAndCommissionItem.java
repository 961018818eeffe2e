/*
 * One page of the reservation form: it serves a sale when its position argument is 0 and a rental
 * when it is 1. initView shows the matching price row and hides the phone and code rows when an
 * access token is stored. It also keeps publish disabled and starts the exclusive-agent lookup.
 * onClick runs a chain of pickers in which the city feeds the area and both feed the community
 * picker. It enables publish only through the checkbox and, on publish, checks the form before
 * handing the values to the agent chooser.
 */
package v.xinyi.ui.base.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.XinYiApp;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.widget.StateButton;
import v.xinyi.ui.utils.CountDownTimerUtils;
import v.xinyi.ui.view.ChooseAreaDialog;
import v.xinyi.ui.view.ChooseCityDialog;
import v.xinyi.ui.view.ChooseHouseDialog;

public class FragmentReservationAndCommissionItem extends BaseBindFragment {

    @BindView(R.id.et_community_name) TextView etCommunityName;
    @BindView(R.id.et_building_no) EditText etBuildingNo;
    @BindView(R.id.et_room_no) EditText etRoomNo;

    @BindView(R.id.et_sell_price) EditText etSellPrice;
    @BindView(R.id.ll_price_one) LinearLayout llPriceOne;

    @BindView(R.id.et_rent_price) EditText etRentPrice;
    @BindView(R.id.ll_price_two) LinearLayout llPriceTwo;

    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.et_verification_code) EditText etVerificationCode;
    @BindView(R.id._checkbox) CheckBox Checkbox;
    @BindView(R.id.btn_publish) TextView btnPublish;
    @BindView(R.id.verification_code) StateButton verificationCode;

    @BindView(R.id.line_l1) View lineL1;
    @BindView(R.id.line_l2) View lineL2;
    @BindView(R.id.line_l3) View lineL3;
    @BindView(R.id.ll_phone) LinearLayout ll_phone;
    @BindView(R.id.ll_verification_code) LinearLayout ll_verification_code;

    @BindView(R.id.FRAcomCity) TextView FRAcomCity;
    @BindView(R.id.FRAcomArea) TextView FRAcomArea;

    /**
     * Ids picked in the city and area dialogs. The area dialog receives mCityId and the community
     * dialog receives both, so they are meant to be picked in that order; mCityId is also passed
     * on at publish.
     */
    private String mCityId, mAreaId;
    /**
     * Set by the community picker's callback.
     */
    private String mHouseId;
    Unbinder unbinder;
    Unbinder unbinder1;
    Unbinder unbinder2;

    /**
     * Keeping position in the arguments bundle rather than in a field lets it survive the fragment
     * being recreated. initView and the publish step read it back and would fail on a null bundle
     * if the fragment were created without this factory.
     */
    public static FragmentReservationAndCommissionItem newInstance(int position) {
        Bundle bundle = new Bundle();
        FragmentReservationAndCommissionItem pageFragment = new FragmentReservationAndCommissionItem();
        bundle.putInt("position", position);
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Any position other than 0 or 1 leaves both price rows and dividers as the layout
        // declares them.
        if (getArguments().getInt("position")==0){//出售
            llPriceOne.setVisibility(View.VISIBLE);
            llPriceTwo.setVisibility(View.GONE);
            lineL1.setVisibility(View.VISIBLE);
            lineL2.setVisibility(View.GONE);
        }else if (getArguments().getInt("position")==1){//出租
            llPriceOne.setVisibility(View.GONE);
            llPriceTwo.setVisibility(View.VISIBLE);
            lineL1.setVisibility(View.GONE);
            lineL2.setVisibility(View.VISIBLE);
        }
        // A non-empty stored token hides the phone row, the verification row and the divider under
        // them.
        if (!"".equals(DataUtils.TOKEN_ACCESSKEY)){
            ll_phone.setVisibility(View.GONE);
            ll_verification_code.setVisibility(View.GONE);
            lineL3.setVisibility(View.GONE);
        }
        // Publish starts disabled; only ticking the checkbox in onClick enables it.
        btnPublish.setEnabled(false);

        // The lookup only stores agent details through XinYiApp and does not touch this fragment's
        // views.
        isVip();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reservation_commission_item;
    }

    /**
     * ButterKnife calls this for each of the seven listed ids. Every case handles one id, so a new
     * clickable view needs both its id here and a matching case below.
     */
    @OnClick({R.id.tv_webview, R.id.FRAcomArea, R.id.et_community_name, R.id._checkbox, R.id.FRAcomCity, R.id.btn_publish, R.id.verification_code})
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_webview:
                ActivityWebView.lanuch(getActivity(), "委托告知", "http://wap.housing.example/AppointRemind/AppointRemind");
                break;

            //选择城市
            case R.id.FRAcomCity:
                ChooseCityDialog citycDialog = new ChooseCityDialog(getActivity());

                citycDialog.setOnClickItem(new ChooseCityDialog.OnClickResult() {
                    @Override
                    public void result(String area, String cityId) {
                        FRAcomCity.setText(area);
                        mCityId = cityId;
                    }
                });
                citycDialog.show();
                break;

            //选择区域
            case R.id.FRAcomArea:
                // An empty city label means no city has been picked and mCityId is not set, so the
                // area dialog opens only once the label has text.
                if (FRAcomCity.getText().toString() == null || FRAcomCity.getText().toString().length() == 0){
                    Toast.makeText(getActivity(), "请先选择城市！", Toast.LENGTH_SHORT).show();
                }else {
                    ChooseAreaDialog areaDialog = new ChooseAreaDialog(getActivity(), mCityId);
                    areaDialog.setOnClickItem(new ChooseAreaDialog.OnClickResult() {
                        @Override
                        public void result(String area, String id) {
                            FRAcomArea.setText(area);
                            mAreaId = id;
                        }
                    });
                    areaDialog.show();
                }
                break;

            //选择小区
            case R.id.et_community_name:
                // Likewise, the community picker needs an area to have been picked, and it
                // receives the area's display name as well as both ids.
                if (FRAcomArea.getText().toString() == null || FRAcomArea.getText().toString().length() == 0){
                    Toast.makeText(getActivity(), "请先选择区域！", Toast.LENGTH_SHORT).show();
                }else {
                    ChooseHouseDialog houseDialog = new ChooseHouseDialog(getActivity(), mCityId, mAreaId, FRAcomArea.getText().toString());
                    // The community picker reports back through ChooseAreaDialog's callback type,
                    // giving a display name and an id.
                    houseDialog.setOnClickItem(new ChooseAreaDialog.OnClickResult() {
                        @Override
                        public void result(String area, String houseId) {
                            etCommunityName.setText(area);
                            mHouseId = houseId;
                        }
                    });
                    houseDialog.show();
                }
                break;

            case R.id._checkbox:
                // By the time this runs the checkbox has already toggled, so isChecked() is the
                // new state. Checked enables publish with a green background; unchecked disables
                // it with a gray one.
                if (Checkbox.isChecked()){
                    Checkbox.setChecked(true);  //选中
                    btnPublish.setEnabled(true);
                    btnPublish.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_solid_green));
                }else{
                    Checkbox.setChecked(false);  //不选中
                    btnPublish.setEnabled(false);
                    btnPublish.setBackground(getActivity().getResources().getDrawable(R.drawable.btn_solid_gray));
                }
                break;

            //发布委托
            case R.id.btn_publish:
                // Checks run in order: community name, building, room, then price. The first empty
                // one shows a toast and returns, so one tap shows at most one message.
                if (etCommunityName.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "小区名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String mHouseId = etCommunityName.getText().toString();

                if (etBuildingNo.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "楼栋号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String mValue =  etBuildingNo.getText().toString();

                if (etRoomNo.getText().toString().equals("")){
                    Toast.makeText(getActivity(), "室号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                String unit =  etRoomNo.getText().toString();

                // A price is required only for the current position. For example, position 0 with
                // sell price 350 gives mType 1 and price "350", and position 1 with rent 2000
                // gives mType 2 and price "2000". For any other position mType stays 0 and price
                // stays empty.
                String price = "";
                int mType = 0;
                if (getArguments().getInt("position")==0){//出售
                    if (etSellPrice.getText().toString().equals("")){
                        Toast.makeText(getActivity(), "期望售价不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    price =  etSellPrice.getText().toString();
                    //1二手房出售,2二手房出租
                    mType = 1;
                }

                if (getArguments().getInt("position")==1){
                    if (etRentPrice.getText().toString().equals("")){
                        Toast.makeText(getActivity(), "期望租金不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    price =  etRentPrice.getText().toString();
                    mType = 2;
                }

                FragmentChooseAgent02.lanuch(getActivity(), mType, mHouseId, mValue, unit, price, mCityId);
                break;

            //验证码
            case R.id.verification_code:
                // 60000 ms total in 1000 ms steps gives 60 ticks on the code button.
                new CountDownTimerUtils(verificationCode, 60000, 1000).start();
                break;

        }

    }

    /**
     * 判断是否为专属经纪人
     */
    public void isVip() {
        // Only a reply with Code 100 whose Data has isBind true and a detail object stores
        // anything, through XinYiApp.setVipBean; every other reply is ignored.
        HttpUtils.doGet("http://api.housing.example/api/agent/GetExAgent", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure is only logged, and no state changes.
                Log.e("-----专属经纪人-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // IOException while reading the body propagates out of onResponse, while
                    // malformed JSON is caught below.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // optInt yields 0 when Code is missing, so such a reply falls through, and
                    // optJSONObject yields null when Data is missing or not an object.
                    if (jsonObject.optInt("Code") == 100){
                        JSONObject dataObject = jsonObject.optJSONObject("Data");
                        if (dataObject == null) return;
                        if (dataObject.optBoolean("isBind")){
                            JSONObject detailObject = dataObject.optJSONObject("detail");
                            if (detailObject != null){
                                Log.e("-----专属经纪人1-----", detailObject.toString());
                                XinYiApp.setVipBean(detailObject);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
