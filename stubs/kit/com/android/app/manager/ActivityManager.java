/* Stand-in for the outside kit's ActivityManager: the open BaseActivity pages, which it can finish. */
package com.android.app.manager;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /** Called by BaseActivity when it is created. */
    public void addActivity(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /** Called by BaseActivity when it is destroyed. */
    public void removeActivity(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            Activity a = it.next().get();
            if (a == null || a == activity) it.remove();
        }
    }

    /** Finishes every open activity of this class. */
    public void removeActivity(Class<? extends Activity> cls) {
        finish(cls);
    }

    /** Finishes every open activity. */
    public void removeAllActivity() {
        finish(null);
    }

    private void finish(Class<? extends Activity> cls) {
        for (WeakReference<Activity> ref : new ArrayList<>(activities)) {
            Activity a = ref.get();
            if (a != null && (cls == null || a.getClass() == cls)) {
                removeActivity(a);
                if (!a.isFinishing()) a.finish();
            }
        }
    }
}
