/*
 * Wraps MobclickAgent analytics. The page and lifecycle methods forward only while
 * SharedPreferencesUtils.isPrivacyLoad returns true, but the event methods forward
 * unconditionally. Callers pair onPageStart with onPageEnd and onResume with onPause.
 */
package v.xinyi.ui.plugin.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

import v.xinyi.ui.XinYiApp;
import v.xinyi.ui.utils.SharedPreferencesUtils;

public class YouMengManager {

	/** 友盟统计初始化 */
	public static void init(Context context) {
		// Background gaps shorter than 30 seconds (30 * 1000 ms) continue the same session rather
		// than starting a new one.
		MobclickAgent.setSessionContinueMillis(30 * 1000L);
		// Automatic activity duration tracking is off, which is why pages are reported through
		// onPageStart and onPageEnd.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.enableEncrypt(true);
		MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
	}

	/**
	 * 用户自主统计页面，仅在用户同意隐私协议后上报。
	 */
	public static void onPageStart(Context context, String pagename) {
		if (SharedPreferencesUtils.isPrivacyLoad(context)) {
			MobclickAgent.onPageStart(pagename);
		}
	}

	public static void onResume(Context context) {
		if (SharedPreferencesUtils.isPrivacyLoad(context)) {
			MobclickAgent.onResume(context); // 统计时长
		}
	}

	public static void onPageEnd(Context context, String pagename) {
		if (SharedPreferencesUtils.isPrivacyLoad(context)) {
			MobclickAgent.onPageEnd(pagename);
		}
	}

	public static void onPause(Context context) {
		if (SharedPreferencesUtils.isPrivacyLoad(context)) {
			MobclickAgent.onPause(context);
		}
	}

	// -----------------------事件统计-----------------------------
	public static void onEvent(String keyId) {
		// Uses the application instance, so callers need no Context.
		MobclickAgent.onEvent(XinYiApp.getInstance(), keyId);
	}

	public static void onEvent(Context context, String keyId,Map<String, String> map) {
		MobclickAgent.onEvent(context, keyId,map);
	}
	
	public static void onEventValue(Context context, String keyId,Map<String, String> map, int value) {
		MobclickAgent.onEventValue(context, keyId,map,value);
	}
}
