/*
 * Holds a static list of activities so that finishAll can finish every registered one in one call
 * and then empty the list.
 */
package com.ellano.mallshop.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityListUtil {
    //存储所有activity的集合，支持增加和删除方法
    private static final List<Activity> activities = new ArrayList<>();

    public static void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    /**
     * Duplicates are kept, and remove drops only the first match, so an activity added twice needs
     * two removals.
     */
    public static void addActivity(Activity activity) {
        if (activity != null)
            activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        if (activity != null)
            activities.remove(activity);
    }
}
