package org.cocos2dx.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

/**
 * Stand-in for the Cocos engine's activity: no engine runs here, so its content is one plain view
 * of a solid colour that stands for the game's GL view.
 */
public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View glView = new View(this);
        glView.setBackgroundColor(Color.rgb(32, 64, 128));
        // This stub sets only a plain view, whereas the Cocos activity builds its GL surface view.
        setContentView(glView);
    }
}
