package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opened by FirstLaunch once the ad SDK is initialised; goes straight on to the game screen.
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen finishes itself, so Back from the game screen does not come back here.
        startActivity(new Intent(this, AppActivity.class));
        finish();
    }
}
