/*
 * Keeps one static, app-wide list of activities in push order, so that finishTop can finish
 * whichever activity was pushed last.
 */
package com.ixvator.zx.webview;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    /**
     * Activities are added by push and remove themselves when destroyed.
     */
    public static List<Activity> activities = new ArrayList<>();

    public static void push(Activity activity) {
        activities.add(activity);
    }

    public static void finishTop() {
        if (activities != null && activities.size() > 0) {
            // Only asks the last entry to finish; this method does not remove it from the list.
            activities.get(activities.size() - 1).finish();
        }
    }


}
