package v.xinyi.ui.home;

import java.util.concurrent.ExecutorService;

import v.xinyi.ui.base.util.DataUtils;
import v.xinyi.ui.net.env.Constant;
import v.xinyi.ui.thread.ThreadManager;

/**
 * App-wide state of the signed-in user, and the thread pool for background work.
 */
public class Model {

    private static Model instance;

    private Model() {
    }

    public static synchronized Model getInstance() {
        if (instance == null) {
            instance = new Model();
        }
        return instance;
    }

    /**
     * The shared pool of ThreadManager for work off the main thread.
     */
    public ExecutorService getGlobalThreadPool() {
        return ThreadManager.getInstance().getFixedThreadPool();
    }

    /**
     * Marks the user as signed in, after the login answer and its token were stored.
     */
    public void loginSuccess() {
        DataUtils.IS_LOGIN = true;
        Constant.isLogin = true;
    }
}
