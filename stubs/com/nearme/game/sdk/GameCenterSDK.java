package com.nearme.game.sdk;

import android.util.Log;

/**
 * Stand-in for the game-center SDK: the game-center app is not here, so a request for its leisure
 * page is logged.
 */
public class GameCenterSDK {

    private static final String TAG = "GameCenterSDK";
    private static final GameCenterSDK instance = new GameCenterSDK();

    public static GameCenterSDK getInstance() {
        return instance;
    }

    public void jumpLeisureSubject() {
        Log.i(TAG, "jumpLeisureSubject: leisure page asked for");
    }
}
