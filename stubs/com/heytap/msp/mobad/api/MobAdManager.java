package com.heytap.msp.mobad.api;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.mobad.api.listener.IInitListener;

/**
 * Stand-in for the ad SDK's manager: there is no ad service to reach, so init succeeds at once.
 */
public class MobAdManager {

    private static final String TAG = "MobAdManager";
    private static final MobAdManager instance = new MobAdManager();

    public static MobAdManager getInstance() {
        return instance;
    }

    public void init(Context context, String appId, InitParams params, IInitListener listener) {
        Log.i(TAG, "init: app " + appId + ", debug " + params.debug + ": success");
        listener.onSuccess();
    }
}
