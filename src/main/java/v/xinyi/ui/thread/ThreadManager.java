/*
 * Keeps one lazily created instance that owns five executors: a fixed pool of FIXEDNUMBER threads
 * and four single-thread executors, each reserved for one kind of work. The add methods route a
 * Runnable to its executor through the shared add helper, which drops null input and logs
 * submission errors. clearThreadResource stops every executor with shutdownNow and then clears the
 * instance, so the next getInstance call builds fresh executors. Callers that still hold the old
 * instance are left with executors that have been shut down.
 */
package v.xinyi.ui.thread;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import v.xinyi.ui.utils.LogUtils;

/**
 * @Description: 用来管理线程的类，会相应的创建分发线程
 */
public class ThreadManager {
    /**
     * 五个线程池
     * 1. 固定线程池
     * 2. 处理网络大信息量实例
     * 3. 串行线程池，单线程池
     * 4. 广播线程，单线程，意为串行广播
     * 5. 低优先级线程，单线程
     */
    private final ExecutorService fixedThreadPool;
    private final ExecutorService voipPool;
    private final ExecutorService simpleSinglePool;
    private final ExecutorService broadcastPool;
    private final ExecutorService lowPriorityPool;
    /**
     * 单例对象
     */
    private static ThreadManager instance = null;
    /**
     * Guards only addToBroadcastThread; none of the other add methods take this lock.
     */
    private final Object singleLock = new Object();
    /**
     * 固定线程池的线程数目
     */
    private static final int FIXEDNUMBER = 5;

    public ExecutorService getFixedThreadPool() {
        return fixedThreadPool;
    }

    /**
     * Static synchronization ensures two threads calling at once cannot both see null and create
     * two instances with separate executors.
     */
    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
            LogUtils.d("TAG", "get a instance of ThreadManager");
        }

        return instance;
    }

    /**
     * 私有构造器
     */
    private ThreadManager() {

        this.broadcastPool = Executors.newSingleThreadExecutor();
        this.fixedThreadPool = Executors.newFixedThreadPool(FIXEDNUMBER);
        this.simpleSinglePool = Executors.newSingleThreadExecutor();
        this.voipPool = Executors.newSingleThreadExecutor();
        this.lowPriorityPool = Executors.newSingleThreadExecutor();

    }

    /**
     * Null executors or commands are ignored without logging. Any exception thrown by execute is
     * caught and logged, so callers never see a failed submission; one example is the
     * RejectedExecutionException an executor throws after it has been shut down.
     */
    private void add(ExecutorService threadpool, Runnable command) {
        if (threadpool == null || command == null) {
            return;
        }

        try {
            threadpool.execute(command);
        } catch (Exception e) {
            LogUtils.e("TAG", e.toString());
        }
    }

    /**
     * 添加到串行broadcast线程池
     *
     * @param command
     */
    public void addToBroadcastThread(Runnable command) {
        ExecutorService threadPool = this.broadcastPool;
        // 加锁保证提交的顺序性
        synchronized (singleLock) {
            add(threadPool, command);
        }

    }


    /**
     * 添加到串行线程池
     *
     * @param command
     */
    public void addToSingleThread(Runnable command) {
        add(this.simpleSinglePool, command);
    }

    /**
     * 添加大数据包处理线程
     *
     * @param command
     */
    public void addLargeMessageThread(Runnable command) {
        add(this.voipPool, command);
    }

    /**
     * 添加到固定线程池
     *
     * @param command
     */
    public void addToFixedThreadPool(Runnable command) {
        add(this.fixedThreadPool, command);
    }
    /**
     * 添加到低优先级线程池
     *
     * @param command
     */
    public void addToLowPriorityPool(Runnable command) {
        add(this.lowPriorityPool, command);
    }

    /**
     * 停止线程并销毁
     *
     * @param threadPool threadPool
     */
    private void shutDownThread(ExecutorService threadPool) {
        if (threadPool == null) {
            return;
        }

        // shutdownNow interrupts running tasks and returns the queued tasks that never started.
        // Only the count of those tasks is logged, and the tasks themselves are discarded.
        List<?> leftThreads = threadPool.shutdownNow();
        if (leftThreads != null) {
            LogUtils.d("TAG", "leaved threads.size() = " + leftThreads.size());
        } else {
            LogUtils.d("TAG", "no leaved threads");
        }
    }


    /**
     * 用于终止所有的线程，释放资源
     */
    public void clearThreadResource() {
        shutDownThread(this.broadcastPool);
        shutDownThread(this.simpleSinglePool);
        shutDownThread(this.fixedThreadPool);
        shutDownThread(this.voipPool);
        shutDownThread(this.lowPriorityPool);

        // Resetting the singleton after shutdown keeps getInstance from handing out executors that
        // would reject every new task.
        clearIns();

        LogUtils.d("TAG", "Clear thread resources end");
    }

    public static synchronized void clearIns() {
        instance = null;
    }

}
