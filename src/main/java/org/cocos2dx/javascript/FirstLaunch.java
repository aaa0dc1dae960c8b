package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.heytap.msp.mobad.api.InitParams;
import com.heytap.msp.mobad.api.MobAdManager;
import com.heytap.msp.mobad.api.listener.IInitListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Launch gate that initialises the ad SDK, where it may, before opening SplashActivity. On the
 * first run it asks for runtime permissions first.
 */
public class FirstLaunch extends Activity {

    public static final String APP_ID = "YOUR_APP_ID";

    private static Activity mActivity;
    private List<String> mNeedRequestPMSList = new ArrayList<>();
    private static final int REQUEST_PERMISSIONS_CODE = 100;
    private Bundle savedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;

        super.onCreate(savedInstanceState);
        SharedPreferences preferences = getSharedPreferences("com.example.hr_jie", MODE_PRIVATE);
        boolean isFirst = preferences.getBoolean("FIRST", true);
        AppManager.getAppManager().addActivity(this);
        if (isFirst) {
            // The flag is cleared before the permission dialog appears, so every later launch
            // takes the else branch, whatever the user grants or denies now.
            preferences.edit().putBoolean("FIRST", false).commit();
            // Runtime permissions exist only above API 22 (LOLLIPOP_MR1). Older devices grant them
            // at install time, so there is nothing to ask and init goes ahead.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                checkAndRequestPermissions();
            } else {
                onRequestPermissionsResult(REQUEST_PERMISSIONS_CODE, new String[0], new int[0]);
            }
        } else {
            InitParams params = new InitParams.Builder().setDebug(true).build();
            // SplashActivity starts once the ad SDK reports success or failure; the game runs
            // without ads after a failure. This activity then finishes, so Back does not return
            // to it.
            MobAdManager.getInstance().init(this, APP_ID, params, new IInitListener() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailed(String msg) {
                    GoToSplash();
                }
            });
        }
    }

    /**
     * Keeps the given activity in a static field shared by all instances.
     */
    public static void initCocos(Activity act) {
        mActivity = act;
    }

    private void GoToSplash() {
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }

    //首次权限校验
    private void checkAndRequestPermissions() {
        // READ_PHONE_STATE is requested only below Android 10, matching hasNecessaryPMSGranted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED) {
            mNeedRequestPMSList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // Only permissions not yet granted are asked for, all together in one dialog. The answer
        // arrives in onRequestPermissionsResult with REQUEST_PERMISSIONS_CODE. With all granted
        // already, no dialog shows, so the answer is given here.
        if (mNeedRequestPMSList.size() != 0) {
            String[] permissions = new String[mNeedRequestPMSList.size()];
            mNeedRequestPMSList.toArray(permissions);
            ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSIONS_CODE);
        } else {
            onRequestPermissionsResult(REQUEST_PERMISSIONS_CODE, new String[0], new int[0]);
        }
    }

    //回调判断是否权限授予
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only READ_PHONE_STATE below Android 10 gates ad SDK init. Denying storage or location
        // does not block it. Without it the game opens with no ad SDK init.
        if (requestCode == REQUEST_PERMISSIONS_CODE && hasNecessaryPMSGranted()) {
            //初始化sdk
            InitParams params = new InitParams.Builder().setDebug(true).build();
            MobAdManager.getInstance().init(this, APP_ID, params, new IInitListener() {
                @Override
                public void onSuccess() {
                    // 此处代表广告SDK初始化成功。
                    Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onFailed(String msg) {
                    // 此处代表广告SDK初始化失败，原因:msg。
                    GoToSplash();
                }
            });
        } else if (requestCode == REQUEST_PERMISSIONS_CODE) {
            GoToSplash();
        }
    }

    private boolean hasNecessaryPMSGranted() {
        // On Android 10 (Q) and above this is always true, so the permission result never blocks
        // init there.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }
}
