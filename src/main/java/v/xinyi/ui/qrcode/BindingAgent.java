/*
 * Binds an exclusive agent taken from the clipboard. checkAgent must run first: it stores the
 * Activity and parses the clipboard into agentId and agentName, and every later step reads these
 * static fields. When logged in, checkAgent2 fetches the current binding. isBind then either
 * offers to replace an existing agent (unbind, then bind) or hands off to mBind, and mBindAgent
 * posts the new binding. Network callbacks switch to the UI thread before touching dialogs, one
 * loading dialog is shared across the flow, and mClear ends it by resetting IS_PASTE and clearing
 * the clipboard.
 */
package v.xinyi.ui.qrcode;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import v.xinyi.ui.base.ui.FragmentAccountLogin;
import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.base.util.HttpUtils;
import v.xinyi.ui.home.ui.MessageFragment;
import v.xinyi.ui.utils.WeiboDialogUtils;
import v.xinyi.ui.widget.dialog.CstDialog;

/**
 * desc: 专属经纪人绑定
 */
public class BindingAgent {
    /**
     * Set true once a clipboard agent has been parsed and reset only by mClear, so it stays true
     * after a failed bind or while the user goes off to log in.
     */
    public static boolean IS_PASTE;
    private static ClipboardManagerJoker clipBoard;
    private static String agentName;
    private static String agentId;
    private static Dialog mWeiboDialog;
    /**
     * Activity saved by checkAgent; the dialogs, toasts and UI-thread hops in every later step use
     * it.
     */
    private static Activity activity;

    //吐丝
    private static void mLog(final String msg){
        // Posted through runOnUiThread, so it can be called from network callback threads as well
        // as the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity,msg,Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * 检查粘贴板里面是否有专属经纪人
     */
    public static void checkAgent(final Activity activity) {
        BindingAgent.activity = activity;
        clipBoard = new ClipboardManagerJoker(activity);
        // The check is contains, not startsWith, so text before the marker is allowed; it ends up
        // in ss[0], which is ignored.
        if (clipBoard.isContent() && clipBoard.getPrimaryClip().contains("sinyi-")) {
            // Example: "sinyi-42-agent" splits into [sinyi, 42, agent], giving agentId "42" and
            // agentName "agent"; with "sinyi-42-agent-x" the name is still "agent" because extra
            // parts are dropped.
            String[] ss = clipBoard.getPrimaryClip().split("-");
            // Fewer than three parts means there is no id and name, so the clipboard and IS_PASTE
            // are left unchanged.
            if (ss.length < 3) {
                return;
            }
            agentName = ss[2];
            agentId = ss[1];
            IS_PASTE = true;
            // A token of "0" is treated as logged out, and no binding request is made in that
            // case.
            if ("0".equals(DataUtils.TOKEN_ACCESSKEY)) {
                mLog("没登陆");
                CstDialog dialog = new CstDialog(activity);
                dialog.setTitle("检测到您准备将经纪人" + agentName + "绑定为您的专属经纪人,但您未登录,请先登录.");
                dialog.setCstDialogOnClickListener(new CstDialog.CstDialogOnClickListener() {
                    @Override
                    public void onClickSure() {
                        // Choosing sure leaves IS_PASTE true and the clipboard intact, so
                        // checkAgent can still find the pasted agent after login.
                        FragmentAccountLogin.lanuch(activity);
                    }

                    @Override
                    public void onClickCancel() {
                        mClear();
                    }
                });
                dialog.show();
            } else {
                mLog("已登陆！！！");
                checkAgent2();
            }
        }
    }

    /**
     * Fetches the user's current exclusive agent. Only a Code of 100 with a Data object continues
     * to isBind. A network failure is only logged, and any other response ends the flow without a
     * message.
     */
    public static void checkAgent2() {
        HttpUtils.doGet("http://api.agent-service.example/api/agent/GetExAgent", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-----专属经纪人-----", e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    if (object.optInt("Code") == 100) {
                        final JSONObject objdata = object.optJSONObject("Data");
                        if (objdata != null) {
                            final JSONObject objdetail = objdata.optJSONObject("detail");
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A missing detail falls back to an empty name and id 0, which
                                    // isBind would then use in its prompt and unbind request.
                                    BindingAgent.isBind(objdata.optBoolean("isBind"),
                                            objdetail != null ? objdetail.optString("agent_name") : "",
                                            objdetail != null ? objdetail.optInt("id") : 0);
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //是否绑定
    public static void isBind(boolean isBind, final String realName, final int id) {
        // When isBind is true, the user is asked whether to replace realName with the pasted
        // agent; when false, the flow goes straight to the plain bind confirmation.
        if (isBind) {
            mLog("有专属经纪人！");
            CstDialog dialog = new CstDialog(activity);
            dialog.setTitle(" 检测到您已经绑定了" + realName + "为您的专属经纪人,是否要改为绑定" + agentName + "为您的新专属经纪人.");
            dialog.setCstDialogOnClickListener(new CstDialog.CstDialogOnClickListener() {
                @Override
                public void onClickSure() {
                    loadingDialog();
                    // Unbinds the old agent by its server id. Only on Code 100 does mBindAgent run
                    // for the new agentId; the loading dialog stays open until that request's
                    // callbacks close it.
                    HttpUtils.doPut("http://api.agent-service.example/api/agent/RemoveExAgent?aid=" + id, "", new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.e("-----解绑请求失败-----", e.toString());
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                                    Toast.makeText(activity, "解绑失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            final String json = response.body().string();
                            Log.e("-----解除绑定经纪人-----", json);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        JSONObject object = new JSONObject(json);
                                        if (object.optInt("Code") == 100) {
                                            mBindAgent();
                                        } else {
                                            Toast.makeText(activity, "解绑失败," + object.optString("Message"), Toast.LENGTH_SHORT).show();
                                            WeiboDialogUtils.closeDialog(mWeiboDialog);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                                        Toast.makeText(activity, "解绑失败", Toast.LENGTH_SHORT).show();
                                    }

                                }
                            });

                        }
                    });

                }

                @Override
                public void onClickCancel() {
                    mClear();
                }
            });
            dialog.show();
        } else {
            mBind();
        }
    }

    //绑定操作
    private static void mBind() {

        mLog("绑定经纪人");
        if (activity != null) {
            CstDialog dialog = new CstDialog(activity);
            dialog.setTitle("检测到您准备将经纪人" + agentName + "绑定为您的专属经纪人,是否绑定？");
            dialog.setCstDialogOnClickListener(new CstDialog.CstDialogOnClickListener() {
                @Override
                public void onClickSure() {
                    loadingDialog();
                    mBindAgent();
                }

                @Override
                public void onClickCancel() {
                    mClear();
                }
            });
            dialog.show();
        }

    }

    private static void mBindAgent() {
        // agentId comes straight from the clipboard, so it is URI-encoded before it goes into the
        // query string.
        HttpUtils.doPostdata("http://api.agent-service.example/api/agent/SetExAgent?aid=" + Uri.encode(agentId), "", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("-----绑定请求失败-----", e.toString());
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String json = response.body().string();
                Log.e("-----绑定成功-----", json);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Closed first, so the loading dialog goes away on every parsed or
                        // unparsed response.
                        WeiboDialogUtils.closeDialog(mWeiboDialog);
                        try {
                            JSONObject object = new JSONObject(json);
                            // Success needs Code 100 and a positive Data. For example, Code 100
                            // with Data 0 still shows the failure toast and keeps IS_PASTE and the
                            // clipboard.
                            if (object.optInt("Code") == 100 && object.optInt("Data") > 0) {
                                Toast.makeText(activity, "绑定成功", Toast.LENGTH_SHORT).show();
                                mClear();
                                // Refreshes the message screen only if an instance is currently
                                // held.
                                if (MessageFragment.mFragment != null) {
                                    MessageFragment.mFragment.onFefresh();
                                }
                            } else {
                                Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(activity, "绑定失败", Toast.LENGTH_SHORT).show();
                        }

                    }
                });

            }
        });
    }

    //清除数据
    private static void mClear() {
        IS_PASTE = false;
        // Clearing the clipboard stops the next checkAgent from offering the same agent again.
        clipBoard.clearClip();
    }

    private static void loadingDialog() {
        // Reuses a dialog that is still showing, so repeated taps don't stack loading dialogs;
        // mWeiboDialog is the single handle that every callback closes.
        if (mWeiboDialog == null || !mWeiboDialog.isShowing()) {
            mWeiboDialog = WeiboDialogUtils.createLoadingDialog(activity, "请稍等...");
        }
    }
}
