/*
 * Keeps a process-wide static list of activities that callers add with push and remove with pop.
 * The list is used to finish activities by class or all at once, and to start an activity from the
 * top entry. The top is the entry pushed last. No method here pushes or pops by itself, so the
 * list holds only what callers report.
 */
package com.ixvator.baselibrary.util;

import android.app.Activity;
import android.content.Intent;

import java.util.Stack;

/**
 * Activity 堆栈管理器
 */
public final class ActivityStack {
    private ActivityStack() {

    }

    private static Stack<Activity> activities = new Stack<Activity>();

    private static ActivityStack instance = new ActivityStack();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    /**
     * Matches the exact class, not subclasses. Finished activities stay in the list until pop is
     * called.
     */
    public void finishActivity(Class<?> cls) {
        for (Activity activity : activities) {
            if (activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public void finishAll() {
        if (activities == null) {
            return;
        }
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
        // Unlike finishActivity and finishOthers, this also empties the list, so a later pop of
        // these activities finds nothing to remove.
        activities.clear();
    }

    public void finishOthers(Class<?> cls) {
        for (Activity activity : activities) {
            if (!activity.getClass().equals(cls)) {
                activity.finish();
            }
        }
    }

    public void pop(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    /**
     * The stack must not be empty, or the top is null and startActivity throws. REORDER_TO_FRONT
     * brings an existing instance of cls forward instead of creating a new one.
     */
    public void startNewActivity(Class<?> cls) {
        Activity activity = getTopActivity();
        Intent intent = new Intent(activity, cls);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }

    /**
     * 返回栈顶Activity
     */
    public Activity getTopActivity() {
        if (activities == null) {
            throw new NullPointerException(
                    "Activity stack is Null,your Activity must extend BaseActivity");
        }
        if (activities.isEmpty()) {
            return null;
        }
        return activities.lastElement();
    }

}
