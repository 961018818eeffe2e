/*
 * Reads and writes user-related values in the "u_settings" preference file through
 * SharedPreferencesUtils, mirroring some of them in Constant's static fields. setUserToken writes
 * the token both to preferences and to Constant.userToken. getUserToken reads only preferences, so
 * the two agree only after a set call in the current process. loginOut resets login state in
 * memory, blanks the stored user info and clears the chat token.
 */
package v.xinyi.ui.utils;

import android.content.Context;

import v.xinyi.ui.net.env.Constant;

public class UserInfoSettingUtils {

    private static final String PREFERENCE_NAME = "u_settings";
    private static final String USER_TOKEN = "user_token";
    private static final String PUSH_CHANNER_ID = "push_channel_id";
    private static final String USER_INFO = "user_info";
    private static final String BUILD_ID = "build_id";
    private static final String BUILD_NAME = "floor_name";
    private static final String PUSH_SWITCH = "push_switch";
    private static final String SEARCH_HISTORY = "search_history";
    private static final String IM_TOKEN = "im_token";
    private static final String SCHOOL_INFO = "school_info";
    private static final String WALLET_TK = "wallet_tk";
    private static final String EARTH_ID = "earth_id";
    private static final String EARTH_IS_WORK = "earth_is_work";

    public static String getUserToken() {
        // Returns null when no token has been stored.
        String userToken = SharedPreferencesUtils.getPreference(PREFERENCE_NAME, USER_TOKEN, null);
        return userToken;
    }

    public static void setUserToken(String userToken) {
        SharedPreferencesUtils.setPreferences(PREFERENCE_NAME, USER_TOKEN, userToken);
        Constant.userToken = userToken;
    }



    public static String getBdPushChannelId() {
        return SharedPreferencesUtils.getPreference(PREFERENCE_NAME, PUSH_CHANNER_ID, null);
    }

    public static void setBdPushChannelId(String channdlId) {
        SharedPreferencesUtils.setPreferences(PREFERENCE_NAME, PUSH_CHANNER_ID, channdlId);
    }




    public static void init() {
    }

    private static void clearUserInfo() {
        SharedPreferencesUtils.setPreferences(PREFERENCE_NAME, USER_INFO, "");
    }

    //登出（数据清理）

    public static void loginOut(Context context) {
        // User info is overwritten with an empty string rather than removed, so later reads get ""
        // instead of a default.
        clearUserInfo();

        Constant.isLogin = false;
        Constant.userToken = "";
        Constant.userId = "";

        //清除融云token
        SharedPreferencesUtils.setRongToken(context, "");
    }
}
