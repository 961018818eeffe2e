/*
 * Shows a signed-in user's profile summary and routes taps on the profile screen to other screens.
 * initView binds the views and, when the shared access key compares unequal to "0", requests the
 * customer detail over HTTP; otherwise it fills in logged-out placeholders. The HTTP callback runs
 * off the UI thread, so initdata moves to the UI thread and gives up if the fragment is detached
 * or its views are unbound. onResume fetches the detail again only when the shared
 * DataUtils.IS_UPDATE flag is set. The single onClick dispatches on view id, and most targets
 * first send a logged-out user to the login screen.
 */
package v.xinyi.ui.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.R;
import v.xinyi.ui.SignInActivity;
import v.xinyi.ui.base.BaseFragment;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.base.util.UrlUtils;
import v.xinyi.ui.home.ui.ReportListActivity;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.utils.JumpUtils;

public class FragmentUserCenter extends BaseFragment {

    @BindView(R.id.VerSionNumber)
    TextView VerSionNumber;
    @BindView(R.id.iv_avatar)
    CircleImageView iv_user_pic;
    @BindView(R.id.tv_username)
    TextView tv_username;
    @BindView(R.id.tv_browse_num)
    TextView tv_browse_num;
    @BindView(R.id.tv_collect_num)
    TextView tv_collect_num;
    @BindView(R.id.mSignInBut)
    Button mSignInBut;

    private Unbinder mUnbinder;
    /**
     * Holds ext_param2 from the last successful detail response (0 until then); only the value 2
     * makes the sign-in button visible.
     */
    int isSigned = 0; // 是否签到
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean needToolBar() {
        return false;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Binding must happen before any annotated field is read below; the Unbinder is kept so
        // onDestroyView can release the views and listeners.
        mUnbinder = ButterKnife.bind(this, cacheView);

        tv_browse_num.findViewById(R.id.tv_browse_num);
        tv_collect_num.findViewById(R.id.tv_collect_num);

        // An access key equal to "0" is treated as logged out, so no request is made and the
        // placeholders are shown instead.
        if(DataUtils.TOKEN_ACCESSKEY != "0"){
            HttpUtils.doGet("http://api.company.example/api/customer/detail", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("-----异常-----",e.toString());
                }

                @Override
                public void onResponse(Call call, final Response response)
                        throws IOException {
                    // string() reads the whole body on the HTTP callback thread; initdata, not
                    // this callback, is responsible for touching views.
                    initdata(response.body().string());
                }
            });
        }else{
            tv_username.setText("登录/注册");
            iv_user_pic.setImageResource(R.mipmap.no_login_head);
            tv_browse_num.setText("--");
            tv_collect_num.setText("--");
        }

        // The version label is set in both branches, independent of login state or the response.
        VerSionNumber.setText(Constant.VERSION_NAME);
    }

    /**
     * Parses the customer-detail JSON and writes it into the views; safe to call from any thread
     * because all view work is posted to the UI thread.
     */
    private void initdata(final String json) {
        Log.i("-----个人信息fragment-----",json);
        // getActivity() is null once the fragment is detached, which can happen before a slow
        // response arrives; the response is then dropped.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                // tv_username becomes null when the binding's unbind clears the fields, so this
                // check stops writes to views of a destroyed layout.
                if (tv_username == null) return;
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json);
                    // Only Code 100 counts as success; any other code, or a missing one (optInt
                    // gives 0), resets the views to the logged-out placeholders.
                    if(jsonObject.optInt("Code") == 100){
                        JSONObject json = jsonObject.optJSONObject("Data");
                        tv_username.setText(json.optString("name"));
                        // The chained assignment stores the avatar path in the shared
                        // DataUtils.USER_PIC as well as locally; Picasso loads it asynchronously
                        // and shows the default head image if loading fails.
                        String url = DataUtils.USER_PIC = json.optString("head_portrait");
                        Picasso.with(getContext()).load("http://img.company.example/" + url)
                                .error(R.mipmap.no_login_head)
                                .into(iv_user_pic);
                        JSONObject json1 = json.optJSONObject("ext_param1");
                        // Without ext_param1 the two counters keep whatever text they already
                        // showed.
                        if(json1 != null){
                            int num1 = json1.optInt("hand_house_view_num");
                            int num2 = json1.optInt("rental_view_num");
                            int num3 = json1.optInt("neighbourhood_view_num");
                            // The browse count is the sum of three view counts, each 0 when
                            // absent; for example 3, 5 and 2 display as "10".
                            tv_browse_num.setText((num1+num2+num3)+"");

                            int num4 = json1.optInt("collect_num");
                            tv_collect_num.setText(num4+"");
                        }

                        isSigned = json.optInt("ext_param2");
                        // Any value other than 2, including a missing ext_param2 read as 0, hides
                        // the button.
                        mSignInBut.setVisibility(isSigned == 2 ? View.VISIBLE:View.GONE);
                    }else{
                        tv_username.setText("登录/注册");
                        iv_user_pic.setImageResource(R.mipmap.no_login_head);
                        tv_browse_num.setText("--");
                        tv_collect_num.setText("--");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Every id listed here gets a listener from the binding class; an id with no matching case
     * falls to default and does nothing.
     */
    @OnClick({
            R.id.iv_avatar,
            R.id.tv_username,
            R.id.img_setting,
            R.id.ll_history,
            R.id.ll_my_favourite,
            R.id.ll_need,
            R.id.ll_look_history,
            R.id.ll_my_sell,
            R.id.ll_my_rent,
            R.id.ll_my_bill,
            R.id.ll_my_request,
            R.id.ll_calculateor,
            R.id.ll_consultation,
            R.id.ll_feedback,
            R.id.ll_other_1,
            R.id.ll_other_2,
            R.id.mSignInBut,
            R.id.ll_my_jiaoyi,
            R.id.ll_online_signing,
            R.id.ll_report,
            R.id.ll_buylimit,
            R.id.ll_about_us})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                // Login gate: when the access key is "0" the login screen is opened and the return
                // skips the normal navigation; the cases below repeat this pattern.
                if(DataUtils.TOKEN_ACCESSKEY=="0"){
					FragmentAccountLogin.lanuch(getActivity());
					return;
				}
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.img_setting:
                if(DataUtils.TOKEN_ACCESSKEY=="0"){
					FragmentAccountLogin.lanuch(getActivity());
					return;
				}
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.tv_username:
                if(DataUtils.TOKEN_ACCESSKEY=="0"){
					FragmentAccountLogin.lanuch(getActivity());
					return;
				}
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.ll_history://我的浏览
                if(DataUtils.TOKEN_ACCESSKEY=="0"){
    				FragmentAccountLogin.lanuch(getActivity());
    				return;
    			}
                FragmentMyHistory.lanuch(getActivity(), "我的浏览",true);
                break;
            case R.id.ll_my_favourite: //我的收藏
                if(DataUtils.TOKEN_ACCESSKEY=="0"){
					FragmentAccountLogin.lanuch(getActivity());
					return;
				}
                FragmentMyFavourite.lanuch(getActivity(), "我的收藏",true);
                break;
            case R.id.ll_need:
                if(DataUtils.TOKEN_ACCESSKEY=="0"){
					FragmentAccountLogin.lanuch(getActivity());
					return;
				}
                FragmentNeed.lanuch(getActivity());
                break;
            case R.id.ll_look_history:
                if(DataUtils.TOKEN_ACCESSKEY=="0"){
					FragmentAccountLogin.lanuch(getActivity());
					return;
				}
                FragmentLookedHistory.lanuch(getActivity());
                break;
            case R.id.ll_my_sell:
                if(DataUtils.TOKEN_ACCESSKEY=="0"){
					FragmentAccountLogin.lanuch(getActivity());
					return;
				}
                FragmentSellAndRent.lanuch(getActivity(), "我的出售");
                break;
            case R.id.ll_my_rent:
                if(DataUtils.TOKEN_ACCESSKEY=="0"){
					FragmentAccountLogin.lanuch(getActivity());
					return;
				}
                FragmentSellAndRent.lanuch(getActivity(), "我的出租");
                break;
            case R.id.ll_my_bill:
            	if(DataUtils.TOKEN_ACCESSKEY=="0"){
					FragmentAccountLogin.lanuch(getActivity());
					return;
				}
                // The bill screen is started through an Intent that names FragmentMyBillDetail as
                // its component.
                Intent intent1 =  new Intent(getActivity(),FragmentMyBillDetail.class);
                getActivity().startActivity(intent1);
                break;
            case R.id.ll_my_request:
                if(DataUtils.TOKEN_ACCESSKEY=="0"){
					FragmentAccountLogin.lanuch(getActivity());
					return;
				}
                FragmentReservationAndCommission.lanuch(getActivity());
                break;
            // Needs no login; ActivityWebView receives is_calculator true and type 1 as extras.
            case R.id.ll_calculateor:
            	boolean is_calculator = true;
            	Intent intent =  new Intent(getActivity(),ActivityWebView.class);
            	intent.putExtra("is_calculator",is_calculator);
                intent.putExtra("type",1);
            	getActivity().startActivity(intent);
                break;
            case R.id.ll_consultation:
                if(DataUtils.TOKEN_ACCESSKEY=="0"){
					FragmentAccountLogin.lanuch(getActivity());
					return;
				}
                FragmentConsultation.lanuch(getActivity());
                break;
            case R.id.ll_feedback:
            	if(DataUtils.TOKEN_ACCESSKEY=="0"){
					FragmentAccountLogin.lanuch(getActivity());
					return;
				}
                FragmentFeedback2.lanuch(getActivity());
                break;
            // Opens without a login check.
            case R.id.ll_other_1://公司简介
                JumpUtils.to720WebViewActivity(getActivity(), "https://d.eqxiu.com/s/WZ5zQF0n", "公司介绍", "个人中心");
                break;
            case R.id.ll_other_2://人才招聘
                // TOKEN_CITY must be non-null here because equals is called on it; city "3" is
                // sent as "99", and every other value is passed through unchanged.
                String city = DataUtils.TOKEN_CITY;
                if(city.equals("3")){
                    city = "99";
                }
                JumpUtils.to720WebViewActivity(getActivity(), "http://w2.company.example/hrRmdActivity_zj/recommend.aspx?city=" + city, "人才招聘", "个人中心");
                break;
            case R.id.mSignInBut://签到
                // No login check is done here; the button is only visible after a successful
                // detail response with ext_param2 equal to 2.
                getActivity().startActivity(new Intent(getActivity(), SignInActivity.class));
                break;
                	
            case R.id.ll_buylimit://限购条件
            	// The current city code is appended straight onto the base URL, with no separator
            	// added.
            	ActivityWebView.lanuch(getActivity(), "限购条件",UrlUtils.NEW_XIAN_GOU + DataUtils.TOKEN_CITY);
                break;
            case R.id.ll_about_us://关于我们
            	Intent mIntent = new Intent(getActivity(), UserAboutUsActivity.class);
            	startActivity(mIntent);
                break;
            case R.id.ll_report:
                if(DataUtils.TOKEN_ACCESSKEY=="0"){
                    FragmentAccountLogin.lanuch(getActivity());
                    return;
                }
                ReportListActivity.start(getActivity());
                break;
            case R.id.ll_online_signing://网上签约
                if(DataUtils.TOKEN_ACCESSKEY=="0"){
                    FragmentAccountLogin.lanuch(getActivity());
                    return;
                }
                startActivity(new Intent(getActivity(), OnlineSigningProcess1Acitity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder stays null if initView never ran, for example when the view was never created.
        if (mUnbinder != null) {
            // Unbinding nulls the bound view fields, which is what initdata's null check on
            // tv_username relies on.
            mUnbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the request, so later resumes do not fetch again until
        // something sets it back to true.
        if(DataUtils.IS_UPDATE){
            DataUtils.IS_UPDATE = false;
            HttpUtils.doGet("http://api.company.example/api/customer/detail", new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Log.e("-----异常-----",e.toString());
                }

                @Override
                public void onResponse(Call call, final Response response)
                        throws IOException {
                    initdata(response.body().string());
                }
            });
        }
    }
}
