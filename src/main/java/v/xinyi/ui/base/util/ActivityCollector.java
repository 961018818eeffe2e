package v.xinyi.ui.base.util;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Activities kept by name, so that a later step of a flow can close an earlier one.
 */
public class ActivityCollector {

    private static Map<String, Activity> activities = new HashMap<>();

    public static void addActivity(Activity activity, String name) {
        activities.put(name, activity);
    }

    /**
     * The activity added under the name, or null.
     */
    public static Activity getActivity(String name) {
        return activities.get(name);
    }
}
