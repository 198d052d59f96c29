/*
 * Starts a local DraleZa server and registers a billing service for Google Play's bind intent
 * before building MainActivity, then calls the SDK's Unity entry points in the game's order: init,
 * log init, login, two log events, Pay, a Google Play purchase and logout. Replies reach Unity as
 * entries in UnityPlayer.messages, so each call that answers later is followed by awaitReply,
 * which drives the main looper until that list grows. Purchase screens are answered by hand
 * through answerPurchaseScreen. The same key string goes to the server and to _szInit.
 */
package com.draleza.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.android.vending.billing.BillingServiceStandIn;
import com.draleza.sdk.DraleZaSDKLogUnity;
import com.draleza.sdk.DraleZaSDKUnity;
import com.draleza.server.DraleZaServer;
import com.norronia.game.MainActivity;
import com.unity3d.player.UnityPlayer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Plays Unity's part for one session of the game, with Robolectric as the Android host: the
 * DraleZa server stand-in and Google Play's billing stand-in answer, MainActivity is the game's
 * activity, and the calls are the ones the game's scripts make. Not a test: it asserts nothing.
 * Run it with: mvn -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

    @Test
    public void playOneSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DraleZaServer server = new DraleZaServer(18765, "cp-key-demo", new File(app.getCacheDir(), "server"));
        server.start();
        // Fixes the device id in Robolectric's secure settings, so any code reading ANDROID_ID
        // gets one known value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5c1e0f9a27d4b836");
        // Makes Environment report external storage as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BillingServiceStandIn play = new BillingServiceStandIn(app);
        // From here a bindService with this action and package connects to play under that
        // component name.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "InAppBillingService"), play);
        // setup() takes the activity through create, start, postCreate and resume; run() then
        // drains what those steps posted to the main looper.
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        run();

        System.out.println("> _szInit(\"cp-demo\", \"cp-key-demo\", \"game-demo\", false)");
        DraleZaSDKUnity._szInit("cp-demo", "cp-key-demo", "game-demo", false);
        awaitReply();
        // Time in whole seconds. The log init passes the span from one day (86400 s) earlier to
        // now, e.g. now 1000000 gives 913600 and 1000000.
        int now = (int) (System.currentTimeMillis() / 1000);
        System.out.println("> _szLogInit(\"role-1\", " + (now - 86400) + ", " + now + ")");
        DraleZaSDKUnity._szLogInit("role-1", now - 86400, now);
        System.out.println("> _szLoginWithShowLoginUI(false)");
        DraleZaSDKUnity._szLoginWithShowLoginUI(false);
        awaitReply();
        System.out.println("> _szLogLevelUp(120, 30, 2, 1), _szLogConsume(120, 30, 2, 1, \"gold\", \"potion\", \"shop\", 20)");
        DraleZaSDKLogUnity._szLogLevelUp(120, 30, 2, 1);
        DraleZaSDKLogUnity._szLogConsume(120, 30, 2, 1, "gold", "potion", "shop", 20);
        System.out.println("< _szGetLogCount() = " + DraleZaSDKUnity._szGetLogCount());

        System.out.println("> MainActivity.Pay({itemId: 801, billno: \"B-100\", ...})");
        MainActivity.Pay("{\"price\":99,\"sid\":\"s1\",\"roleId\":\"role-1\",\"roleName\":\"hero\",\"itemId\":801,"
                + "\"itemName\":\"m150\",\"crystal\":150,\"zone\":1,\"billno\":\"B-100\",\"lv\":2,\"vip\":0,\"balance\":0}");
        // The concatenation is evaluated left to right, so the message count is read after the
        // purchase screen has been answered.
        System.out.println("< Google Play answered " + answerPurchaseScreen(game, play) + " (not paid): "
                + UnityPlayer.messages.size() + " messages to Unity so far, none from Pay");
        // getSKU(801) is evaluated twice, once for the printout and once for the call.
        System.out.println("> _szPurchaseGP(\"" + MainActivity.getSKU(801) + "\")");
        DraleZaSDKUnity._szPurchaseGP(MainActivity.getSKU(801));
        // The purchase screen must be answered before awaitReply, since the reply to Unity only
        // follows the activity result.
        answerPurchaseScreen(game, play);
        awaitReply();

        System.out.println("> _szLogoutWithCleanLocalInfo(true)");
        DraleZaSDKUnity._szLogoutWithCleanLocalInfo(true);
        awaitReply();
        // Compares the SDK's count with what the server actually received after logout.
        System.out.println("< _szGetLogCount() = " + DraleZaSDKUnity._szGetLogCount() + " (" + server.records.size() + " records reached the server)");
        server.stop();
    }

    /** Google Play's purchase screen, started on the game's activity, answers it; gives its result code. */
    private static int answerPurchaseScreen(MainActivity game, BillingServiceStandIn play) throws Exception {
        // Drains the main looper first so the game's posted work has started the purchase screen.
        // If no IntentSender request was recorded, request is null and reading requestCode throws.
        // The result goes back under the game's own requestCode.
        run();
        ShadowActivity.IntentSenderRequest request = shadowOf(game).getLastIntentSenderRequest();
        Instrumentation.ActivityResult answer = play.answer(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(game).callOnActivityResult(request.requestCode, answer.getResultCode(), answer.getResultData());
        return answer.getResultCode();
    }

    /** Runs Android's main loop until Unity gets its next message, for at most 20 seconds. */
    private static void awaitReply() throws Exception {
        // Counts messages before waiting. On timeout it returns without error, so a missing reply
        // only shows in the printed output. With 20 ms per pass, that is at most about a thousand
        // passes.
        int before = UnityPlayer.messages.size();
        for (long end = System.currentTimeMillis() + 20000; UnityPlayer.messages.size() == before && System.currentTimeMillis() < end; ) {
            run();
        }
    }

    private static void run() throws Exception {
        // The sleep gives other threads, such as the server's, time to post their answers before
        // the main looper is drained.
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
