/* Stand-in for the outside kit's ActivityManager: the open BaseActivity pages, which it can finish. */
package com.android.app.manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /** Called by BaseActivity when it is created. */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Called by BaseActivity when it is destroyed. */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open activity of this class. */
    public void removeActivity(Class<? extends Activity> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass() == cls) finish(activity);
        }
    }

    /** Finishes every open activity. */
    public void removeAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) finish(activity);
    }

    private void finish(Activity activity) {
        activities.remove(activity);
        if (!activity.isFinishing()) activity.finish();
    }
}
