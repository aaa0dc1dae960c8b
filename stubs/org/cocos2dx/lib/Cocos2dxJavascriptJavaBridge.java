package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos engine's script bridge: there is no script engine here, so the script
 * text is logged instead of run.
 */
public class Cocos2dxJavascriptJavaBridge {

    private static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        // This stub only logs; Cocos runs the string in its script engine.
        Log.i(TAG, "evalString: " + script);
    }
}
