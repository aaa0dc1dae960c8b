/*
 * Holds one shared instance, created on the first getAppManager call, that keeps a stack of
 * activities; addActivity pushes each given activity on top, with duplicates pushed again.
 */
package org.cocos2dx.javascript;

import android.app.Activity;

import java.util.Stack;

/**
 * The app's stack of activities, one shared instance.
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.push(activity);
    }
}
