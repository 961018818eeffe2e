/*
 * Opens and closes the app's screens. Each launcher builds an explicit Intent whose extras carry
 * the screen's arguments under string keys, then hands it to one of the two toActivity overloads,
 * which set the target class and start it. Most launchers then pass a page label, a device id from
 * DevUtils.getUUID02, the shared static toLocalConstantUtils.mCity and the caller's userId to
 * AppInfoUtils.GetAddUserLog; toCityActivity is the one method here that writes mCity. The
 * Activity overload also plays a right-in/left-out transition, and the onFinsih methods finish an
 * Activity with a chosen exit transition, while dispatchByUrl decides whether a WebView loads an
 * http or https link itself.
 */
package v.xinyi.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import v.xinyi.ui.JumpCode;
import v.xinyi.ui.MapActivity;
import v.xinyi.ui.R;
import v.xinyi.ui.base.ui.HotAnalyseActivity;
import v.xinyi.ui.base.ui.SellCompareActivity;
import v.xinyi.ui.base.widget.CityDialog;
import v.xinyi.ui.bean.DemandBean;
import v.xinyi.ui.home.ui.BusinessActivity;
import v.xinyi.ui.home.ui.BusinessNewHouseActivity;
import v.xinyi.ui.home.ui.ConsultActivity;
import v.xinyi.ui.home.ui.MainActivity;
import v.xinyi.ui.home.ui.SearchActivity;
import v.xinyi.ui.home.ui.new_house.NewHouseAgentActivity;
import v.xinyi.ui.net.env.Key;
import v.xinyi.ui.photo.SelectPhotosActivity;
import v.xinyi.ui.ui.BillboardHomeActivity;
import v.xinyi.ui.ui.BrokerDetailActivity;
import v.xinyi.ui.ui.BrokerHomeActivity;
import v.xinyi.ui.ui.CityActivity;
import v.xinyi.ui.ui.EstateDetailActivity;
import v.xinyi.ui.ui.EstateHomeActivity;
import v.xinyi.ui.ui.HouseCompareActivity;
import v.xinyi.ui.ui.LoansCalculateHomeActivity;
import v.xinyi.ui.ui.NewsDetailActivity;
import v.xinyi.ui.ui.NewsHomeActivity;
import v.xinyi.ui.ui.QuestionSurveyActivity;
import v.xinyi.ui.ui.QuestionSurveySuccessActivity;
import v.xinyi.ui.ui.QusetionSurveyResultActivity;
import v.xinyi.ui.ui.RentingDetailActivity;
import v.xinyi.ui.ui.RentingHomeActivity;
import v.xinyi.ui.ui.SecondHandDetailActivity;
import v.xinyi.ui.ui.SecondHandHomeActivity;
import v.xinyi.ui.webview.OnWebViewLoadInSelfListener;
import v.xinyi.ui.webview.WebViewActivity;
import v.xinyi.ui.widget.photos.Photos;
import v.xinyi.ui.widget.photos.PhotosActivity;

/**
 * Describe:跳转前缀 .toXXXXXActivity，Activity名称
 */

public class JumpUtils implements Key, JumpCode {

    /**
     * 跳转首页
     */
    public static void toMainActivity(Context context) {
        Intent intent = new Intent();
        // CLEAR_TOP clears the activities stacked above an existing MainActivity in the task
        // instead of piling another copy on top; because context is declared as Context, the
        // Context overload of toActivity is chosen and no transition animation is played.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        toActivity(context, intent, MainActivity.class);
    }

    /**
     * 跳转城市选择
     */
    public static void toCityActivity(Context context, String city, String userId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtra("city", city);
        intent.putExtras(bundle);
        toActivity(context, intent, CityActivity.class);
        // mCity is assigned before the log call so the log receives the newly passed city; since
        // it is a static read by every logging call in this class, later launches report this city
        // too.
        toLocalConstantUtils.mCity = city;
        AppInfoUtils.GetAddUserLog("选择城市", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转二手房列表
     */
    public static void toSecondHandHomeActivity(Activity activity, String bundle, String userId) {
        Intent intent = new Intent();
        Bundle bundleData = new Bundle();
        // The saved search arrives as a String and travels under "save_search", the same key the
        // renting and estate list launchers use.
        bundleData.putString("save_search", bundle);
        intent.putExtras(bundleData);
        toActivity(activity, intent, SecondHandHomeActivity.class);
        AppInfoUtils.GetAddUserLog("二手房列表", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转二手房列表 -> 需求库
     */
    public static void toSecondHandFromNeed(Activity activity, String userId, DemandBean demand, String userId2) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The demand goes under "demand" instead of "save_search", so the same list activity can
        // be opened from either a saved search or a demand; only userId2 reaches the log call.
        bundle.putSerializable("demand", demand);
        intent.putExtras(bundle);
        toActivity(activity, intent, SecondHandHomeActivity.class);
        AppInfoUtils.GetAddUserLog("二手房列表", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId2);
    }

    /**
     * 跳转二手房详情页
     */
    public static void toSecondHandDetailActivity(Activity activity, int id, String userId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // The two detail overloads put different types under the same "id" key, and isDefault
        // tells them apart: true here with an int id, false in the overload below with a String
        // id.
        bundle.putBoolean("isDefault", true);
        intent.putExtras(bundle);
        toActivity(activity, intent, SecondHandDetailActivity.class);
        AppInfoUtils.GetAddUserLog("二手房详情", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转二手房详情页 招商通
     */
    public static void toSecondHandDetailActivity(Activity activity, String id, boolean isBusinessZS, boolean isNewHouse, boolean isZL, String userId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("isDefault", false);
        // The three flags are passed exactly as given alongside the String id, so any combination
        // reaches the detail screen; this overload also logs under a different label than the int
        // one.
        bundle.putBoolean("isBusinessZS", isBusinessZS);
        bundle.putBoolean("isNewHouse", isNewHouse);
        bundle.putBoolean("isZL", isZL);
        intent.putExtras(bundle);
        toActivity(activity, intent, SecondHandDetailActivity.class);
        AppInfoUtils.GetAddUserLog("招商项目", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转租房列表
     */
    public static void toRentingHomeActivity(Activity activity, String bundle, String userId) {
        Intent intent = new Intent();
        Bundle bundleData = new Bundle();
        bundleData.putString("save_search", bundle);
        intent.putExtras(bundleData);
        toActivity(activity, intent, RentingHomeActivity.class);
        AppInfoUtils.GetAddUserLog("租房列表", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转租房列表
     */
    public static void toRentingHomeActivity(Activity activity, DemandBean demand, String userId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("demand", demand);
        intent.putExtras(bundle);
        toActivity(activity, intent, RentingHomeActivity.class);
        AppInfoUtils.GetAddUserLog("租房列表", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转地图找房
     */
    public static void toMaplookhousegActivity(Activity activity, String district, int roomType, String userId) {
        Intent intent = new Intent();
        Bundle bundleData = new Bundle();
        // "search" holds the district text and "type" the room type; this overload sends no
        // coordinates or estate id, unlike the one below.
        bundleData.putString("search", district);
        bundleData.putInt("type", roomType);
        intent.putExtras(bundleData);
        toActivity(activity, intent, MapActivity.class);
        AppInfoUtils.GetAddUserLog("地图找房", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转地图找房
     */
    public static void toMaplookhousegActivity(Activity activity, String district, int roomType, LatLng latLng, int estateId, String userId) {
        Intent intent = new Intent();
        Bundle bundleData = new Bundle();
        bundleData.putString("search", district);
        bundleData.putInt("type", roomType);

        // latLng must not be null, since its fields are read directly; this form adds latitude,
        // longitude and the estate id to the same search and type keys.
        bundleData.putDouble("latitude", latLng.latitude);
        bundleData.putDouble("longitude", latLng.longitude);
        bundleData.putInt("id", estateId);
        intent.putExtras(bundleData);
        toActivity(activity, intent, MapActivity.class);
        AppInfoUtils.GetAddUserLog("地图找房", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转租房详情页
     */
    public static void toRentingDetailActivity(Activity activity, int id, String userId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        intent.putExtras(bundle);
        toActivity(activity, intent, RentingDetailActivity.class);
        AppInfoUtils.GetAddUserLog("租房详情", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转租房详情页
     */
    public static void toRentingDetailActivity(Activity activity, int id, String userId, boolean isLike) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        // Only this overload adds "LIKE"; the three-argument version leaves the key out, so
        // reading it there with getBoolean yields the default false.
        bundle.putBoolean("LIKE", isLike);
        intent.putExtras(bundle);
        toActivity(activity, intent, RentingDetailActivity.class);
        AppInfoUtils.GetAddUserLog("租房详情", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转小区列表
     */
    public static void toEstateHomeActivity(Activity activity, String bundle, String userId) {
        Intent intent = new Intent();
        Bundle bundleData = new Bundle();
        bundleData.putString("save_search", bundle);
        intent.putExtras(bundleData);
        toActivity(activity, intent, EstateHomeActivity.class);
        AppInfoUtils.GetAddUserLog("小区列表", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转经纪人小程序
     */
    public static void toBrokerWechatApplet(Activity activity, String id, String userId) {
        // A null or empty id stops here with a toast before any dialog appears; neither path of
        // this method makes a log call.
        if (id == null || "".equals(id)) {
            Toast.makeText(activity, "经纪人信息异常，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        // An anonymous CityDialog subclass receives the user's choice in callback, and the applet
        // is shared only when isOk is true, so declining does nothing.
        new CityDialog(activity, "", "是否跳转至微信小程序?") {
            @Override
            public void callback(boolean isOk) {
                if (isOk) {
                    ShareUtils.shareApplet(activity, id);
                }
            }
        }.show();
    }

    /**
     * 跳转经纪人小程序
     */
    public static void toBrokerPathWechatApplet(Activity activity, String path, String userId) {
        // Unlike toBrokerWechatApplet, path is not checked, so a null or empty path still reaches
        // the dialog and, on confirm, sharePathApplet.
        new CityDialog(activity, "", "是否跳转至微信小程序?") {
            @Override
            public void callback(boolean isOk) {
                if (isOk) {
                    ShareUtils.sharePathApplet(activity, path);
                }
            }
        }.show();
    }

    /**
     * 跳转小区详情页
     */
    public static void toEstateDetailActivity(Activity activity, int id, String userId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        intent.putExtras(bundle);
        toActivity(activity, intent, EstateDetailActivity.class);
        AppInfoUtils.GetAddUserLog("小区详情", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转经纪人列表
     */
    public static void toBrokerHomeActivity(Activity activity, String userId) {
        Intent intent = new Intent();
        toActivity(activity, intent, BrokerHomeActivity.class);
        AppInfoUtils.GetAddUserLog("经纪人列表", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转经纪人详情
     */
    public static void toBrokerDetailActivity(Activity activity, int id, String userId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        intent.putExtras(bundle);
        toActivity(activity, intent, BrokerDetailActivity.class);
        AppInfoUtils.GetAddUserLog("经纪人详情", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转新闻列表
     */
    public static void toNewsHomeActivity(Activity activity, String userId) {
        // Screens without arguments get a bare Intent; toActivity supplies the target class.
        toActivity(activity, new Intent(), NewsHomeActivity.class);
        AppInfoUtils.GetAddUserLog("新闻列表", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转新闻详情
     */
    public static void toNewsDetailActivity(Activity activity, int id, String userId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        intent.putExtras(bundle);
        toActivity(activity, intent, NewsDetailActivity.class);
        AppInfoUtils.GetAddUserLog("新闻详情", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转风云榜
     */
    public static void toBillboardHomeActivity(Activity activity, String userId) {
        toActivity(activity, new Intent(), BillboardHomeActivity.class);
        AppInfoUtils.GetAddUserLog("风云榜", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转售价比较
     */
    public static void toSellCompareActivity(Activity activity, String sn, String userId) {
        Intent intent = new Intent();
        // The house serial goes straight onto the intent under "house_sn", the same key
        // toHotAnalyseActivity uses.
        intent.putExtra("house_sn", sn);
        toActivity(activity, intent, SellCompareActivity.class);
        AppInfoUtils.GetAddUserLog("售价比较", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转热度分析
     */
    public static void toHotAnalyseActivity(Activity activity, String sn, String userId) {
        Intent intent = new Intent();
        intent.putExtra("house_sn", sn);
        toActivity(activity, intent, HotAnalyseActivity.class);
        AppInfoUtils.GetAddUserLog("热度分析", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转问卷调查
     */
    public static void toQuestionSurveyActivity(Activity activity) {
        // The survey start and the loan calculator launches make no log call.
        toActivity(activity, new Intent(), QuestionSurveyActivity.class);
    }

    /**
     * 跳转问卷调查操作成功
     */
    public static void toQuestionSurveySuccessActivity(Activity activity, String userId) {
        toActivity(activity, new Intent(), QuestionSurveySuccessActivity.class);
        AppInfoUtils.GetAddUserLog("购房调查结果", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转问卷调查结果
     */
    public static void toQusetionSurveyResultActivity(Activity activity, String userId) {
        toActivity(activity, new Intent(), QusetionSurveyResultActivity.class);
        AppInfoUtils.GetAddUserLog("调查结果", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转贷款计算
     */
    public static void toLoansCalculateHomeActivity(Activity activity) {
        toActivity(activity, new Intent(), LoansCalculateHomeActivity.class);
    }

    /**
     * 跳转搜索页
     */
    public static void toSearchActivity(Activity activity, int searchType, String userId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // searchType is passed through as an int under "search_type" without any range check.
        bundle.putInt("search_type", searchType);
        intent.putExtras(bundle);
        toActivity(activity, intent, SearchActivity.class);
        AppInfoUtils.GetAddUserLog("搜索页面", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转 招商项目
     */
    public static void toBusinessActivity(Activity activity, String userId) {
        toActivity(activity, new Intent(), BusinessActivity.class);
        AppInfoUtils.GetAddUserLog("招商项目", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转 新房列表 招
     */
    public static void toBusinessNewHouseActivity(Activity activity, String userId) {
        toActivity(activity, new Intent(), BusinessNewHouseActivity.class);
        AppInfoUtils.GetAddUserLog("新房列表", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转 新房代理
     */
    public static void toNewHouseAgentActivity(Activity activity, String userId) {
        toActivity(activity, new Intent(), NewHouseAgentActivity.class);
        AppInfoUtils.GetAddUserLog("新房代理", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * Puts the consult JSON as a raw String and IS_DEAL as a boolean directly on the intent, which
     * has the same effect as wrapping them in a Bundle; the log label is fixed whatever isDeal is.
     */
    public static void toConsultActivity(Activity activity, String consultJson, boolean isDeal, String userId) {
        Intent intent = new Intent();
        intent.putExtra("CONSULT_JSON", consultJson);
        intent.putExtra("IS_DEAL", isDeal);
        toActivity(activity, intent, ConsultActivity.class);
        AppInfoUtils.GetAddUserLog("交易咨询", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转 房源比一比
     */
    public static void toHouseCompareActivity(Activity activity, String ids, String userId) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // ids is passed unchanged as one String.
        bundle.putString("ids", ids);
        intent.putExtras(bundle);
        toActivity(activity, intent, HouseCompareActivity.class);
        AppInfoUtils.GetAddUserLog("比一比", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);
    }

    /**
     * 跳转图片查看页
     */
    public static void toPhotosActivity(Context context, int index, List<? extends Photos> list) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The raw ArrayList cast means list must actually be an ArrayList or a ClassCastException
        // is thrown here; index is sent as-is, so it should lie between 0 and size minus 1 of the
        // list sent.
        bundle.putParcelableArrayList("key-list", (ArrayList) list);
        bundle.putInt("key-int", index);
        intent.putExtras(bundle);
        // A Context argument selects the overload that plays no transition animation.
        toActivity(context, intent, PhotosActivity.class);
    }

    /**
     * 跳转 浏览器
     */
    public static void toWebViewActivity(Activity activity, String url, String title) {
        // A null activity makes the call a no-op; url and title are stored without checks under
        // "key-url" and "key-title".
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("key-url", url);
            bundle.putString("key-title", title);
            Intent intent = new Intent();
            intent.putExtras(bundle);
            toActivity(activity, intent, WebViewActivity.class);
        }
    }

    /**
     * 跳转720
     */
    public static void to720WebViewActivity(Activity activity, String url, String title, String userId) {
        // url and activity must be non-null; the link leaves the app as an ACTION_VIEW intent for
        // whatever app handles the URI, bypassing toActivity, so no transition is applied and
        // title is never sent.
        Uri uri = Uri.parse(url);
        activity.startActivity(new Intent(
                Intent.ACTION_VIEW, uri));
        AppInfoUtils.GetAddUserLog("720", DevUtils.getUUID02(), toLocalConstantUtils.mCity, userId);

    }

    /**
     * Activity 跳转
     */
    public static void toActivity(Activity activity, Intent intent, Class<? extends Activity> clazz) {
        // A null activity or class silently skips the launch; setClass modifies the caller's
        // intent, replacing any component set on it earlier.
        if (activity != null && clazz != null) {
            intent.setClass(activity, clazz);
            activity.startActivity(intent);
            // overridePendingTransition is called right after startActivity so these enter and
            // exit animations apply to this launch.
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Context has no overridePendingTransition, so launches through this overload use the system
     * default animation; overloads are picked by declared type, so an Activity held in a Context
     * variable lands here.
     */
    public static void toActivity(Context context, Intent intent, Class<? extends Activity> clazz) {
        if (context != null && clazz != null) {
            intent.setClass(context, clazz);
            context.startActivity(intent);
        }
    }

    /**
     * Activity 带返回值跳转
     */
    public static void toActivityForResult(Activity activity, Class<? extends Activity> clazz, Bundle bundle, int resCode) {
        if (activity != null) {
            // clazz is not null-checked here, unlike toActivity; a null bundle just means no
            // extras, and resCode is the request code the caller later receives in
            // onActivityResult.
            Intent intent = new Intent(activity, clazz);
            if (bundle != null) intent.putExtras(bundle);
            activity.startActivityForResult(intent, resCode);
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * 关闭当前 Activity
     */
    public static void onFinsihActivity(Activity activity) {
        // The isFinishing guard keeps a repeated call from finishing twice and replaying the exit
        // animation; left_in/right_out is the reverse of the forward right_in/left_out pair.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    /**
     * 关闭当前 Activity，下一个Activity < 左>入
     */
    public static void onFinsihActivityToLeft(Activity activity) {
        // Same guard, but it reuses the forward right_in/left_out pair, so closing looks like
        // moving onward.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * 关闭当前 Activity，下一个Activity >右> 入</>
     */
    public static void onFinsihActivityToRight(Activity activity) {
        // Same guard and same animation pair as onFinsihActivity.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(R.anim.left_in, R.anim.right_out);
        }
    }

    /**
     * 关闭当前 Activity，下一个Activity ^上^ 入</>
     */
    public static void onFinsihActivityToTop(Activity activity) {
        // Closes with a vertical pair, anim_bottom_in and top_out.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(R.anim.anim_bottom_in, R.anim.top_out);
        }
    }

    /**
     * 关闭当前 Activity，下一个Activity v下v 入</>
     */
    public static void onFinsihActivityToBottom(Activity activity) {
        // Vertical mirror of the method above, using top_in and anim_bottom_out.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            activity.overridePendingTransition(R.anim.top_in, R.anim.anim_bottom_out);
        }
    }

    /**
     * 通过网页地址的调转
     *
     * @return true：需要拦截，flase：不需要拦截
     */
    public static boolean dispatchByUrl(Activity activity, WebView web, String url, OnWebViewLoadInSelfListener onWebViewLoadInSelfListener) {
        // A missing activity, WebView or URL returns false, leaving the link to the caller.
        if (activity == null || web == null || TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            web.loadUrl(url);
            // The optional listener runs right after loadUrl is issued, not when the page has
            // finished loading.
            if (onWebViewLoadInSelfListener != null) {
                onWebViewLoadInSelfListener.onLoad();
            }
            return true;
        }

        return false;
    }


    /**
     * 跳转照片选择器
     */
    public static void toSelectPhotoActivity(Activity mActivity, List<String> list, int mCount) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key-list", (ArrayList) list);
        // mActivity must be non-null because getClass runs before toActivity's null check, and
        // list must be an ArrayList for the cast; the caller's Class goes in as a Serializable
        // under "key-other", with mCount under "key-int".
        bundle.putSerializable("key-other", mActivity.getClass());
        bundle.putInt("key-int", mCount);
        intent.putExtras(bundle);
        toActivity(mActivity, intent, SelectPhotosActivity.class);
    }

}
