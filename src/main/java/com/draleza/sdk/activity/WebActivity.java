/*
 * Hosts the SDK's local web UI in one full-screen activity whose live instance sits in a static
 * field, set in onCreate and cleared in onDestroy. start either launches the activity or, when one
 * is already live, reloads it with the new state. The state travels through a static field, since
 * the Intent carries none, and each load saves it to shared preferences and opens
 * index-android.html from the device web root with a state query. A persisted active flag is set
 * to 1 by start and reset to 0 by onDestroy.
 */
package com.draleza.sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.activity.internal.DraleZaWebActivity;
import com.draleza.sdk.android.AssetsUtilManager;
import com.draleza.sdk.common.UserInfo;
import com.draleza.sdk.core.log.Log;
import com.draleza.sdk.core.persistent.PersistentManager;

public class WebActivity extends DraleZaWebActivity {
    /**
     * Null whenever no WebActivity is between onCreate and onDestroy.
     */
    static WebActivity instance = null;
    public static WebActivity getInstance() {
        return instance;
    }

    public KProgressHUD hud;

    private UserInfo userInfo;

    /**
     * Holds the state for onCreate to load, because the launching Intent carries no extras.
     */
    static String state = null;

    public static void start(Context context, String state) {
        // The active flag is set before the activity exists, so it already reads 1 while the
        // launch is pending.
        PersistentManager.getInstance().setInt(PersistentManager.SZ_WEBACTIVITY_ACTIVE, 1);
        if (getInstance() == null) {
            WebActivity.state = state;
            Intent intent = new Intent(context, WebActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context
            // that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            // A live instance is reused and reloaded instead of starting a second WebActivity.
            loadState(state);
        }
    }

    static void loadState(String state) {
        if (getInstance() != null) {
            WebActivity.state = state;
            SharedPreferences pref = DraleZaSDK.getInstance().context.getSharedPreferences("DraleZaSettings", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("webActivityState", state);
            editor.apply();
            String url = "file:///" + AssetsUtilManager.getInstance().getDeviceWebRootPath() + "/index-android.html?state=" + state;
            Log.i(WebActivity.class, "loadUrl " + url);
            // Exceptions from loadUrl are logged and swallowed, so the saved state and static
            // field stay updated even if the page fails to load.
            try {
                WebActivity.getInstance().loadUrl(url);
            } catch (Exception e) {
                Log.i(WebActivity.class, "loadUrl error " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        // Runs before super.onCreate because requestWindowFeature must be called before any
        // content view is set.
        setFullscreen();
        super.onCreate(bundle);
        instance = this;

        // Runs after instance is assigned, since loadState is a no-op while instance is null.
        loadState(state);

        // The cancellable spinner shown here is dismissed in onDestroy.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (MotionEvent.ACTION_OUTSIDE == motionEvent.getAction()) {
            finish();
            return true;
        } else {
            return super.onTouchEvent(motionEvent);
        }
    }

    public void onDestroy() {
        // Clearing the instance makes the next start launch a fresh activity instead of reloading
        // this one.
        instance = null;
        hud.dismiss();
        PersistentManager.getInstance().setInt(PersistentManager.SZ_WEBACTIVITY_ACTIVE, 0);
        super.onDestroy();
    }

    private void setFullscreen() {
        //1. 去掉系统桌面信息栏
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        //2. 去掉应用标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //3. 全屏时，去掉拨号界面顶部信息栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void quitFullScreen() {
        //取消全屏
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }
}
