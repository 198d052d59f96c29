/*
 * Runs SDK jobs through the static entry points Unity calls, against the local server and host
 * activity set up by SdkTestBase. Each test checks what Unity receives, what the server recorded,
 * or what was written to disk. The jobs covered are the install log, guest login and the stored
 * user, logout, the floating button, event logs, the IP lookup, hotfix pages, the guest picture,
 * forwarded activity results, Google Play purchases and offline init. loginAsGuest,
 * floatingButton, setLogIdentity and serveHotfix are shared helpers, and restartSdk with a cleared
 * message list is how a test simulates a new launch.
 */
package com.draleza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.vending.billing.BillingServiceStandIn;
import com.draleza.sdk.activity.GuestInfoActivity;
import com.draleza.sdk.activity.WebActivity;
import com.draleza.sdk.android.AssetsUtilManager;
import com.draleza.sdk.assistiveTouch.AssistiveTouchView;
import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.callback.CallbackManager;
import com.draleza.sdk.config.Config;
import com.draleza.sdk.config.ConfigManager;
import com.draleza.sdk.core.hotfix.Hotfix;
import com.draleza.sdk.modules.twitter.TwitterModule;
import com.draleza.sdk.result.internal.ApplicationOnActivityResult;
import com.draleza.sdk.utils.LogUtil;
import com.draleza.sdk.utils.Util;
import com.draleza.server.DraleZaServer;
import com.norronia.game.GameShellTest;
import com.norronia.game.MainActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class SdkJobsTest extends SdkTestBase {

    /**
     * Without UI and with no stored user, login falls back to a guest. The wait for sdk.dat
     * ensures a following restart finds the saved user, since the callback can come before the
     * file is written.
     */
    private String loginAsGuest() throws Exception {
        DraleZaSDKUnity._szLoginWithShowLoginUI(false);
        String reply = awaitUnity("OnLoginCallback");
        waitFor(() -> Util.getFile("sdk.dat").exists());
        return reply;
    }

    @Test
    public void logInitSendsTheInstallLogOnce() throws Exception {
        initSdk(true);
        // Starts the offset an hour off, so the check at the end shows that logInit's last
        // argument resets it to within a second of now.
        DraleZaSDKSettingsUnity._szSetTimestamp((int) (System.currentTimeMillis() / 1000) + 3600);

        DraleZaSDKUnity._szLogInit("role-9", 1500000000, (int) (System.currentTimeMillis() / 1000));
        assertEquals(1, DraleZaSDKUnity._szGetLogCount());
        // A second logInit for the same role adds nothing, so the count stays at 1.
        DraleZaSDKUnity._szLogInit("role-9", 1500000000, (int) (System.currentTimeMillis() / 1000));

        assertEquals(1, DraleZaSDKUnity._szGetLogCount());
        assertEquals("role-9", DraleZaSDKSettings.getUid());
        assertTrue(Math.abs(DraleZaSDKSettings.getTimestampOffset()) <= 1);
    }

    @Test
    public void guestLoginWithoutUiSavesTheUser() throws Exception {
        initSdk(false);

        String reply = loginAsGuest();

        String[] parts = reply.split("\\[DraleZa\\]");
        assertEquals("true", parts[0]);
        assertEquals("0", parts[1]);
        String[] user = parts[2].split("\\[DraleZaUserInfo\\]");
        // Guests are type "3", named "Guest" followed by their id, with a session the server
        // knows.
        assertEquals("3", user[0]);
        assertEquals("Guest" + user[2], user[4]);
        assertTrue(server.sessions.containsKey(user[1]));
    }

    @Test
    public void storedUserIsRestoredAfterARestartAndRefusedSessionOpensTheLoginPage() throws Exception {
        initSdk(false);
        String first = loginAsGuest();

        restartSdk();
        UnityPlayer.messages.clear();
        initSdk(false);
        DraleZaSDKUnity._szLoginWithShowLoginUI(false);
        // After a restart, the stored user is restored, and Unity gets exactly the reply of the
        // first login.
        assertEquals(first, awaitUnity("OnLoginCallback"));

        // With the server's sessions cleared, the stored session is refused. Login then opens the
        // page instead of answering Unity.
        server.sessions.clear();
        restartSdk();
        UnityPlayer.messages.clear();
        initSdk(false);
        DraleZaSDKUnity._szLoginWithShowLoginUI(false);
        waitFor(() -> {
            // peekNextStartedActivity leaves the start recorded while the condition is polled.
            Intent started = shadowOf(activity).peekNextStartedActivity();
            return started != null && started.getComponent().getClassName().equals(WebActivity.class.getName());
        });
        assertNull(lastUnity("OnLoginCallback"));
    }

    @Test
    public void logoutCleansTheStoredUserOnlyWhenAsked() throws Exception {
        initSdk(false);
        loginAsGuest();

        // false keeps both userInfo and sdk.dat; only true clears them.
        DraleZaSDKUnity._szLogoutWithCleanLocalInfo(false);
        assertEquals("true[DraleZa]0", lastUnity("OnLogoutCallback"));
        assertNotNull(DraleZaSDK.getInstance().userInfo);
        assertTrue(Util.getFile("sdk.dat").exists());

        UnityPlayer.messages.clear();
        DraleZaSDKUnity._szLogoutWithCleanLocalInfo(true);
        assertEquals("true[DraleZa]0", lastUnity("OnLogoutCallback"));
        assertNull(DraleZaSDK.getInstance().userInfo);
        assertFalse(Util.getFile("sdk.dat").exists());
    }

    private AssistiveTouchView floatingButton() {
        // The floating button is added straight to the window manager, so it is found through
        // Robolectric's shadow of that manager; the result is null when no button is shown.
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (view instanceof AssistiveTouchView) {
                return (AssistiveTouchView) view;
            }
        }
        return null;
    }

    @Test
    public void floatingButtonOpensThePopupAndLogoutRemovesIt() throws Exception {
        initSdk(true);
        loginAsGuest();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AssistiveTouchView button = floatingButton();

        // A press and release at the same point, 10 ms apart, count as a tap and open the popup.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        assertEquals(DraleZaSDK.getInstance().userInfo.getNickname(),
                ((TextView) content.findViewById(R.id.sz_assistivetouch_userName)).getText().toString());

        // The popup's login-status button logs out, which also removes the floating button.
        content.findViewById(R.id.sz_assistivetouch_loginStatusButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("true[DraleZa]0", lastUnity("OnLogoutCallback"));
        assertNull(floatingButton());
    }

    @Test
    public void noFloatingButtonWhenUnityAsksForNoUi() throws Exception {
        initSdk(false);
        loginAsGuest();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNull(floatingButton());
    }

    /** The role and sign-up time that every event log carries, set as Unity sets them. */
    private static void setLogIdentity() {
        DraleZaSDKSettingsUnity._szSetUID("role-9");
        DraleZaSDKSettingsUnity._szSetSignUpTime(1500000000);
    }

    @Test
    public void logsReachTheServerTwoAtATime() throws Exception {
        initSdk(true);
        setLogIdentity();
        DraleZaSDKLogUnity._szLogLevelUp(0, 0, 5, 1);
        // The same consume with a last argument of 3 is kept and with 0 is not, so three calls
        // leave 2 logs in the cache.
        DraleZaSDKLogUnity._szLogConsume(10, 0, 5, 1, "gold", "sword", "shop", 3);
        DraleZaSDKLogUnity._szLogConsume(10, 0, 5, 1, "gold", "sword", "shop", 0);
        assertEquals(2, DraleZaSDKUnity._szGetLogCount());

        waitFor(() -> DraleZaSDKUnity._szGetLogCount() == 0);
        assertEquals(2, server.records.size());
        // Both cached logs reach the server in a single batch of 2.
        assertEquals(Integer.valueOf(2), server.batchSizes.get(0));
        assertEquals("Levelup", new JSONObject(server.records.get(0)).getString("act"));
        JSONObject consume = new JSONObject(server.records.get(1));
        // The item field joins key:value pairs, each followed by a bar.
        assertEquals("item:sword|from:shop|", consume.getString("item"));
        assertEquals(GAME_ID, consume.getString("game_id"));

        // A plain string containing quotes and a backslash reaches the server unchanged. The JSON
        // string that follows makes 4 records in all.
        DraleZaSDKUnity._szLog("said \"hi\" \\o/");
        DraleZaSDKUnity._szLog("{\"act\":\"custom\"}");
        waitFor(() -> server.records.size() == 4);
        assertEquals("said \"hi\" \\o/", server.records.get(2));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "ldpi")
    public void deviceInfoLogKeepsTheScreenSizeOnALowDensityScreen() throws Exception {
        initSdk(true);
        setLogIdentity();
        DraleZaSDKLogUnity._szLogExplorer(0, 0, 5, 1);
        // Two events, because logs reach the server two at a time, as logsReachTheServerTwoAtATime
        // checks.
        DraleZaSDKLogUnity._szLogExplorer(0, 0, 5, 1);

        waitFor(() -> server.records.size() == 2);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        assertEquals(0.75f, metrics.density, 0f);
        String item = new JSONObject(server.records.get(0)).getString("item");
        assertTrue(item, item.contains("|width:" + (int) (metrics.widthPixels * 0.75f) + "|"));
    }

    @Test
    public void ipLookupGivesUpOnAStalledServerAndGivesBackTheThreadPolicy() throws Exception {
        initSdk(true);
        // A local server that accepts each connection and then holds it for 10 s without
        // answering.
        try (ServerSocket stalled = new ServerSocket(0)) {
            new Thread(() -> {
                while (!stalled.isClosed()) {
                    try (Socket client = stalled.accept()) {
                        Thread.sleep(10000);
                    } catch (Exception ignored) {
                    }
                }
            }).start();
            // Points IPURL at the silent server, together with the other keys parseVersionConfig
            // is given here.
            ConfigManager.getInstance().parseVersionConfig(new JSONObject().put("ApiServer", server.baseUrl())
                    .put("State", "DEBUG").put("LogAccessToken", server.logAccessToken).put("consumer_key", "k")
                    .put("consumer_secret", "s").put("IPURL", "http://127.0.0.1:" + stalled.getLocalPort() + "/ip"));
            // A network-detecting policy is set first. getIPJson must return within 5 s with an
            // empty object and leave this same policy in place.
            StrictMode.ThreadPolicy strict = new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyLog().build();
            StrictMode.setThreadPolicy(strict);

            long start = System.currentTimeMillis();
            JSONObject ip = LogUtil.getIPJson();
            long took = System.currentTimeMillis() - start;
            String policyAfter = StrictMode.getThreadPolicy().toString();
            // Reset to LAX so that later code on this thread logs no network violations.
            StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.LAX);

            assertEquals(0, ip.length());
            assertTrue("took " + took + " ms", took < 5000);
            assertEquals(strict.toString(), policyAfter);
        }
    }

    @Test
    public void cleanLogEmptiesTheCache() throws Exception {
        initSdk(true);
        setLogIdentity();
        DraleZaSDKLogUnity._szLogUserStatus(0, 0, 1, 9999, "vip", "3");
        assertEquals(1, DraleZaSDKUnity._szGetLogCount());

        DraleZaSDKUnity._szCleanLog();

        assertEquals(0, DraleZaSDKUnity._szGetLogCount());
    }

    @Test
    public void hotfixDownloadsAndUnzipsTheNewPages() throws Exception {
        initSdk(true);
        File hotfix = new File(serverFiles, "hotfix/1.1");
        File page = new File(AssetsUtilManager.getInstance().getDeviceWebRootPath(), "index-android.html");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "18765");
        try {
            // First a package at the root of the hotfix folder, whose page must replace the
            // unpacked one.
            serveHotfix(hotfix, "www-1.2.zip", "1.2");
            Hotfix.getInstance().getUpdateInfo();
            assertEquals("<html>1.2</html>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));

            // a package in a folder of the server
            serveHotfix(hotfix, "1.3/www.zip", "1.3");
            Hotfix.getInstance().getUpdateInfo();
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        assertEquals("<html>1.3</html>", new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
    }

    /** version.json naming the package, and the package with the page of that version. */
    private static void serveHotfix(File hotfix, String packageName, String version) throws Exception {
        File zipFile = new File(hotfix, packageName);
        zipFile.getParentFile().mkdirs();
        // version.json names the package path and the version it holds.
        Files.write(new File(hotfix, "version.json").toPath(), ("{\"package\":\"" + packageName
                + "\",\"current_version\":\"" + version + "\"}").getBytes(StandardCharsets.UTF_8));
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(zipFile));
        // The entry sits under www/, so unzipping replaces index-android.html in the device web
        // root.
        zip.putNextEntry(new ZipEntry("www/index-android.html"));
        zip.write(("<html>" + version + "</html>").getBytes(StandardCharsets.UTF_8));
        zip.close();
    }

    @Test
    public void guestInfoActivitySavesItsPicture() throws Exception {
        initSdk(true);

        Robolectric.buildActivity(GuestInfoActivity.class).setup();

        // Building the activity writes its picture to a folder in the public Pictures directory;
        // any non-empty file passes.
        File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "DraleZa/GuestInfo.png");
        assertTrue(picture.length() > 0);
    }

    @Test
    public void testActivityKeepsUnityRunningBehindThePageAndForwardsResults() throws Exception {
        initSdk(true);
        // A one-element array, so the anonymous callback can write the code it receives.
        final int[] requestCode = {0};
        CallbackManager.getInstance().register(ApplicationOnActivityResult.class, new Callback<ApplicationOnActivityResult>() {
            @Override
            public void onSuccess(ApplicationOnActivityResult result) {
                requestCode[0] = result.getRequestCode();
            }
        });
        DraleZaSDKUnity._szLoginAlwaysShowLoginUI();

        // The host is paused before the result is delivered. The result must still reach the
        // registered callback, and the Unity player must not be left paused.
        host.pause();
        shadowOf(activity).callOnActivityResult(77, Activity.RESULT_OK, new Intent());

        // The UnityPlayer is the first child of the host's content view.
        UnityPlayer player = (UnityPlayer) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertFalse(player.paused);
        assertEquals(77, requestCode[0]);
    }

    @Test
    public void purchaseGPFromTheGameAnswersUnityUnpaidPaidAndOwned() throws Exception {
        // Google Play is bound before MainActivity is built and the SDK is initialised.
        BillingServiceStandIn play = GameShellTest.bindGooglePlay();
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        initSdk(false);
        String sku = MainActivity.getSKU(801);

        DraleZaSDKUnity._szPurchaseGP(sku);
        GameShellTest.answerPurchaseScreen(game, play);
        // An unpaid purchase answers Unity with failure, code -6003 and null data.
        assertEquals("false[DraleZa]-6003[DraleZa]null", awaitUnity("OnPurchaseGPCallback"));

        UnityPlayer.messages.clear();
        // Once the SKU is paid, the reply carries success and the purchase JSON, whose productId
        // is the SKU.
        play.setPaid(sku);
        DraleZaSDKUnity._szPurchaseGP(sku);
        GameShellTest.answerPurchaseScreen(game, play);
        String[] reply = awaitUnity("OnPurchaseGPCallback").split("\\[DraleZa\\]");
        assertEquals("true", reply[0]);
        assertEquals("0", reply[1]);
        assertEquals(sku, new JSONObject(reply[2]).getString("productId"));

        UnityPlayer.messages.clear();
        DraleZaSDKUnity._szPurchaseGP(sku);
        // The purchase was never consumed, so the third request gets code 7, "Item already owned"
        // in IabHelper's table, without a purchase screen being answered.
        assertEquals("false[DraleZa]7[DraleZa]null", awaitUnity("OnPurchaseGPCallback"));
    }

    @Test
    public void offlineInitUsesTheSavedSettings() throws Exception {
        initSdk(true);
        restartSdk();
        UnityPlayer.messages.clear();
        // With the server down, init has to succeed from what the first init saved; the finally
        // block restarts the server for the checks and for later tests.
        server.stop();
        try {
            DraleZaSDKUnity._szInit(CP_ID, CP_KEY, GAME_ID, true);
            assertEquals("true[DraleZa]0", awaitUnity("OnInitCallback"));
        } finally {
            server.start();
        }
        Config config = ConfigManager.getInstance().getConfig();
        assertEquals(server.logAccessToken, config.getLogAccessToken());
        assertEquals("DEBUG", config.getState());
        // The Twitter client is set up even though init ran offline.
        assertNotNull(TwitterModule.getInstance().client);
    }
}
