/*
 * Runs one background job on a new thread and then hands its integer result to a Handler, which
 * calls doForegroundTask with that value. Subclasses return a flag such as OK or FAIL from
 * doBackgroundTask, and each execute call starts a separate thread.
 */
package v.xinyi.ui.thread;

import android.os.Handler;
import android.os.Message;

 /*
  异步任务执行器
  子类实现doBackgroundTask和doForegroundTask，
  调用execute方法开始异步任务
  */
public abstract class MeAsyncExecutor {
    //后台线程结束，发送给前台通知进度的状态值
    public int OK = 202;
    public int FAIL = 404;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * doForegroundTask runs there; build the executor on the main thread if the foreground step
     * touches the UI.
     */
    private Handler postHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            doForegroundTask(msg.what);
        }
    };

    /**
     * 在新线程中执行后台任务，并把返回的标志位发送给前台
     */
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int taskFlag = doBackgroundTask();
                // The flag travels as the message's what field, so any int the subclass returns
                // reaches doForegroundTask unchanged.
                postHandler.sendEmptyMessage(taskFlag);
            }
        }).start();
    }


    /**
     * 在后台线程中执行的任务
     *
     * @return 返回flag 任务执行状态的标志位
     */
    public abstract int doBackgroundTask();

    /**
     * 执行doBackgroundTask方法后，会发送一个
     * 消息，执行本方法接收消息，刷新UI
     *
     * @param flag
     */
    public abstract void doForegroundTask(int flag);


}
