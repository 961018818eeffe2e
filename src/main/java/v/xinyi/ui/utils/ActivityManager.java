package v.xinyi.ui.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Keeps the open activities of the app in a stack. The base activities push themselves in
 * onCreate and pop themselves in onDestroy; popAllActivity finishes them all to leave the app.
 */
public class ActivityManager {

    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public synchronized void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Removes the activity from the stack; it does not finish it.
     */
    public synchronized void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every activity in the stack, the newest first, and empties the stack.
     */
    public void popAllActivity() {
        List<Activity> activities;
        synchronized (this) {
            // A copy is walked, because each finished activity pops itself in onDestroy.
            activities = new ArrayList<>(activityStack);
            activityStack.clear();
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
