package com.draleza.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.draleza.sdk.core.module.ModuleManager;
import com.draleza.sdk.test.TestActivity;
import com.draleza.server.DraleZaServer;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Starts the server stand-in on the port of draleza_sdk_config.xml and the Unity host activity,
 * with the device state a phone has. Robolectric keeps static fields between tests, so the SDK's
 * singletons are dropped before each test (and by restartSdk, which keeps the files).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected static final String CP_ID = "cp-7";
    protected static final String CP_KEY = "cp-key-7";
    protected static final String GAME_ID = "game-7";

    protected DraleZaServer server;
    protected File serverFiles;
    protected ActivityController<TestActivity> host;
    protected TestActivity activity;

    @Before
    public void startHost() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "8af3c2d41e9b7a60");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        serverFiles = new File(RuntimeEnvironment.getApplication().getCacheDir(), "server");
        // 18765 must equal the port in draleza_sdk_config.xml, or the SDK reaches no server.
        server = new DraleZaServer(18765, CP_KEY, serverFiles).addAccount("alice", "secret");
        server.start();
        // Dropped before the activity is built, so its start meets fresh singletons over whatever
        // files remain.
        restartSdk();
        // Cleared after restartSdk and before the host starts, so lastUnity and awaitUnity see
        // only this test's messages.
        UnityPlayer.messages.clear();
        host = Robolectric.buildActivity(TestActivity.class).setup();
        activity = host.get();
    }

    /**
     * Leaves no cached record for the SDK's timers, which outlive the test, to send later, and no
     * pending sdk.dat for them to write into the next test's files.
     */
    @After
    public void stopServer() throws Exception {
        if (DraleZaSDK.getInstance().inited) {
            DraleZaSDK.getInstance().cleanLog();
        }
        // Waits while the server is still up, so a pending sdk.dat is written now rather than into
        // the next test's files.
        waitFor(() -> !DraleZaSDK.getInstance().dataChanged);
        server.stop();
    }

    /** A new start of the SDK: fresh singletons over the same files. */
    protected static void restartSdk() throws Exception {
        for (String name : new String[]{"DraleZaSDK.instance", "DraleZaSDKLog.instance", "callback.CallbackManager.instance",
                "config.ConfigManager.instance", "request.RequestManager.instance", "modules.log.LogModuleRequest.instance",
                "core.log.LogManager.instance", "core.file.FileManager.instance", "core.persistent.PersistentManager.instance",
                "android.AssetsUtilManager.instance", "assistiveTouch.AssistiveTouchManager.instance", "core.hotfix.Hotfix.instance",
                "background.BackgroundManager.instance", "activity.WebActivity.instance"}) {
            // Splits at the last dot: "core.log.LogManager.instance" gives class
            // com.draleza.sdk.core.log.LogManager and field instance.
            int dot = name.lastIndexOf('.');
            Field field = Class.forName("com.draleza.sdk." + name.substring(0, dot)).getDeclaredField(name.substring(dot + 1));
            field.setAccessible(true);
            field.set(null, null);
        }
        Field modules = ModuleManager.class.getDeclaredField("INSTANCES_MAP");
        // The map is emptied in place, not replaced, so code holding a reference to it also sees
        // it empty.
        modules.setAccessible(true);
        ((Map<?, ?>) modules.get(null)).clear();
    }

    protected interface Condition {
        boolean holds() throws Exception;
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    protected static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            // The deadline is checked only while the condition fails, so a condition already true
            // returns at once.
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            // Runs what was posted to the main looper, which Robolectric otherwise leaves queued.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The last message Unity got through method, waiting for one to arrive. */
    protected static String awaitUnity(final String method) throws Exception {
        waitFor(new Condition() {
            public boolean holds() {
                return lastUnity(method) != null;
            }
        });
        return lastUnity(method);
    }

    protected static String lastUnity(String method) {
        String found = null;
        for (String[] message : UnityPlayer.messages) {
            // A later message overwrites an earlier one, so the last for method wins; message[2]
            // is its argument.
            if (message[1].equals(method)) {
                found = message[2];
            }
        }
        return found;
    }

    protected void initSdk(boolean showUI) throws Exception {
        DraleZaSDKUnity._szInit(CP_ID, CP_KEY, GAME_ID, showUI);
        awaitUnity("OnInitCallback");
    }
}
