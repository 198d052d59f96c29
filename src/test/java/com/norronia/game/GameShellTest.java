/*
 * Starts MainActivity under Robolectric with Unity's player and Google Play billing imitated, then
 * drives the game's static entry points (Pay, ProductsRequest, FinishPay, CheckUpdate,
 * UpdateManager, ReadAssets) the way Unity would call them. Results are read from
 * UnityPlayer.messages, the "Unity" log tag, alert dialogs and the intents the activity started.
 * The local server holds the update files, and the statics the shell keeps as singletons are
 * cleared before each test and between the steps of one test.
 */
package com.norronia.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.android.vending.billing.BillingServiceStandIn;
import com.draleza.server.DraleZaServer;
import com.draleza.storm.mwbp.R;
import com.norronia.update.UpdateManager;
import com.norronia.util.ReadAssets;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The game shell, started as Android and Unity start it. */
@RunWith(RobolectricTestRunner.class)
public class GameShellTest {
    /**
     * Its shadow records bound services, registered receivers and started activities for the
     * assertions.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Only the self-update test creates a server, so it stays null in every other test.
     */
    private DraleZaServer server;

    @Before
    public void reset() throws Exception {
        // Robolectric keeps static fields between tests, so earlier tests' Unity messages and the
        // singletons in the static inst fields would otherwise carry over; clearing inst makes the
        // next Init build a fresh instance.
        UnityPlayer.messages.clear();
        setStatic(UpdateManager.class, "inst", null);
        setStatic(ReadAssets.class, "inst", null);
        // The update download and the obb file both live under the external storage directory,
        // which must read as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
    }

    @Test
    public void startSetsUpBillingWithGooglePlay() {
        // Binding must be set up before the activity starts, because billing is set up during
        // startGame.
        bindGooglePlay();
        MainActivity act = startGame();
        assertSame(act, UnityPlayer.currentActivity);
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        // the purchases-updated receiver is registered only once setup succeeded
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r ->
                r.getIntentFilter().hasAction("com.android.vending.billing.PURCHASES_UPDATED")));
    }

    @Test
    public void payReachesUnityOnlyWhenPaidThenFinishPayConsumes() throws Exception {
        BillingServiceStandIn play = bindGooglePlay();
        MainActivity act = startGame();
        // Item 801 is the itemId that payJson sends, so this is the SKU each Pay in this test
        // buys.
        String sku = MainActivity.getSKU(801);

        // Nothing is paid yet, so the purchase screen answers canceled with RESPONSE_CODE 1; the
        // game logs the error and sends nothing to Unity.
        MainActivity.Pay(payJson("B-1"));
        answerPurchaseScreen(act, play);
        assertTrue(logged("Error purchasing"));
        assertTrue(UnityPlayer.messages.isEmpty());

        play.setPaid(sku);
        // The billno is expected back as the purchase's developerPayload.
        MainActivity.Pay(payJson("B-2"));
        answerPurchaseScreen(act, play);
        assertEquals(1, UnityPlayer.messages.size());
        String[] sent = UnityPlayer.messages.get(0);
        assertEquals("Global", sent[0]);
        assertEquals("PayGooglePay", sent[1]);
        JSONObject purchase = new JSONObject(sent[2]);
        assertEquals(sku, purchase.getString("productId"));
        assertEquals("B-2", purchase.getString("developerPayload"));

        // The B-2 purchase is still owned, so ProductsRequest sends the same purchase JSON to
        // Unity again as a second message.
        MainActivity.ProductsRequest();
        waitFor(() -> UnityPlayer.messages.size() == 2);
        assertEquals(sent[2], UnityPlayer.messages.get(1)[2]);

        // After consuming, Play's owned list must be empty, which getPurchases shows.
        MainActivity.FinishPay("B-2", "801");
        waitFor(() -> logged("Consumption finished. Sku: " + sku));
        assertTrue(play.getPurchases(3, app.getPackageName(), "inapp", null)
                .getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
    }

    // A purchase made outside the game
    @Test
    public void purchasesUpdatedBroadcastSendsTheOwnedPurchaseToUnity() throws Exception {
        BillingServiceStandIn play = bindGooglePlay();
        startGame();
        String sku = MainActivity.getSKU(802);
        // The purchase is made directly on the billing object, so the game never sees its result
        // until the broadcast below.
        play.setPaid(sku);
        Bundle buy = play.getBuyIntent(3, app.getPackageName(), sku, "inapp", "outside");
        PendingIntent screen = buy.getParcelable("BUY_INTENT");
        // answer marks the SKU owned and returns the same purchase JSON that the game later reads
        // from getPurchases.
        String bought = play.answer(shadowOf(screen).getSavedIntent()).getResultData().getStringExtra("INAPP_PURCHASE_DATA");

        // The receiver registered at setup reacts by querying owned purchases and forwarding each
        // to Unity.
        app.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        waitFor(() -> UnityPlayer.messages.size() == 1);
        assertArrayEquals(new String[]{"Global", "PayGooglePay", bought}, UnityPlayer.messages.get(0));
    }

    @Test
    public void storeUpdatePromptOpensTheMarketOrQuits() {
        MainActivity act = startGame();
        MainActivity.CheckUpdate();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(act.getString(R.string.update_title), shadowOf(dialog).getTitle().toString());
        assertEquals(act.getString(R.string.update_msg), shadowOf(dialog).getMessage().toString());
        assertEquals(act.getString(R.string.update_no),
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        assertEquals(act.getString(R.string.update_ok),
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Drains the main looper so that any work the click posted runs before the started
        // activity and finishing state are checked.
        shadowOf(getMainLooper()).idle();
        Intent market = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertFalse(act.isFinishing());

        // Second prompt: the negative button must finish the activity, unlike the market button
        // above.
        MainActivity.CheckUpdate();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertTrue(act.isFinishing());
    }

    @Test
    public void selfUpdateDownloadsAndInstallsOnlyWithTheRightMd5() throws Exception {
        File files = Files.createTempDirectory("update").toFile();
        // this content's MD5 starts with a zero
        byte[] apk = ("game apk v3 ".repeat(3000) + 24).getBytes(StandardCharsets.UTF_8);
        Files.write(new File(files, "game.apk").toPath(), apk);
        // A free port avoids clashing with other servers; "cp-key" is unused by this test's
        // assertions.
        server = new DraleZaServer(freePort(), "cp-key", files);
        server.start();
        // bad.xml names the same apk with a wrong MD5, so its download must be rejected;
        // version.xml names the real one.
        writeVersionXml(files, "bad.xml", "0123456789ABCDEF0123456789ABCDEF");
        writeVersionXml(files, "version.xml", md5(apk));
        MainActivity act = startGame();
        File downloaded = new File(Environment.getExternalStorageDirectory(), "Download/game.apk");

        // Wrong MD5: the notice still appears, but no install intent is started and no apk is left
        // in Download.
        AlertDialog notice = update(server.baseUrl() + "bad.xml");
        assertEquals(act.getString(R.string.soft_update_title), shadowOf(notice).getTitle().toString());
        assertEquals(act.getString(R.string.soft_update_info_nowifi), shadowOf(notice).getMessage().toString());
        assertNull(shadowOf(act).getNextStartedActivity());
        assertFalse(downloaded.exists());

        // Without clearing inst, the second Init would reuse the manager already set up for
        // bad.xml.
        setStatic(UpdateManager.class, "inst", null);
        update(server.baseUrl() + "version.xml");
        // The install intent must point at the downloaded file with the package-archive MIME type,
        // and the file must match the served bytes exactly.
        Intent install = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(downloaded.getPath(), install.getData().getPath());
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
    }

    @Test
    public void readAssetTakesTheMainObbThenTheApkAssets() throws Exception {
        startGame();
        String pkg = app.getPackageName();
        // The main expansion file path: Android/obb/<package>/main.<version>.<package>.obb, here
        // with version 1.
        File obb = new File(Environment.getExternalStorageDirectory(),
                "Android/obb/" + pkg + "/main.1." + pkg + ".obb");
        obb.getParentFile().mkdirs();
        // 50000 bytes, far larger than the short text of the apk asset checked later, so the
        // source of the result is clear.
        byte[] big = "obb asset ".repeat(5000).getBytes(StandardCharsets.UTF_8);
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            // Entries inside the obb carry an assets/ prefix, which readAsset("f/ENDING") is
            // expected to add.
            zip.putNextEntry(new ZipEntry("assets/f/ENDING"));
            zip.write(big);
            zip.closeEntry();
        }
        ReadAssets.Init();
        assertArrayEquals(big, ReadAssets.readAsset("f/ENDING"));

        setStatic(ReadAssets.class, "inst", null);
        // Bytes that are not a zip: ReadAssets must fall back to the apk's own asset, whose
        // content is the text ENDING.
        Files.write(obb.toPath(), "cut short".getBytes(StandardCharsets.UTF_8));
        ReadAssets.Init();
        assertEquals("ENDING", new String(ReadAssets.readAsset("f/ENDING"), StandardCharsets.UTF_8));

        setStatic(ReadAssets.class, "inst", null);
        // With no obb at all the same fallback applies.
        assertTrue(obb.delete());
        ReadAssets.Init();
        assertEquals("ENDING", new String(ReadAssets.readAsset("f/ENDING"), StandardCharsets.UTF_8));
    }

    /** Binds the stand-in as the phone's Google Play would answer the billing bind. */
    public static BillingServiceStandIn bindGooglePlay() {
        Application app = RuntimeEnvironment.getApplication();
        BillingServiceStandIn play = new BillingServiceStandIn(app);
        // Robolectric hands the billing object to any bindService whose intent has this action and
        // Play's package.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND")
                        .setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "x"), play);
        return play;
    }

    private MainActivity startGame() {
        // setup runs create, start and resume; idling then runs what they posted, such as the
        // billing bind.
        MainActivity act = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return act;
    }

    /** Plays Play's purchase screen: it was started, and answers the activity. */
    public static void answerPurchaseScreen(MainActivity act, BillingServiceStandIn play) {
        // Idling lets the posted Pay work launch the purchase screen before it is looked up.
        shadowOf(getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        // The request keeps the request code the activity used; the result must come back with it
        // for the activity to match it.
        ShadowActivity.IntentSenderRequest request = shadowOf(act).getLastIntentSenderRequest();
        // The PendingIntent's target is recorded on the application's shadow, not the activity's.
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertNotNull(screen);
        Instrumentation.ActivityResult answer = play.answer(screen);
        shadowOf(act).callOnActivityResult(request.requestCode, answer.getResultCode(), answer.getResultData());
    }

    /** Init, IsNeedUpdate, CheckUpdate, "update" in the notice; returns once the download ended. */
    private AlertDialog update(String url) throws Exception {
        UpdateManager.Init(url);
        // The version check runs in the background, so this waits until the manager reports an
        // update is needed.
        waitFor(UpdateManager::IsNeedUpdate);
        // Kept so the wait below can tell a newly shown dialog from one left over.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        UpdateManager.CheckUpdate();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the notice starts the download, which shows its own dialog; its closing marks
        // the download's end.
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(download != notice);
        waitFor(() -> !download.isShowing());
        return notice;
    }

    private void writeVersionXml(File dir, String name, String md5) throws Exception {
        // The apk URL points back at the same server, so both downloads fetch the served game.apk.
        String xml = "<update><version>2</version><name>game.apk</name><url>" + server.baseUrl()
                + "game.apk</url><filemd5>" + md5 + "</filemd5></update>";
        Files.write(new File(dir, name).toPath(), xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String payJson(String billno) throws Exception {
        // itemId 801 must match getSKU(801) in the pay test; only billno varies between calls.
        return new JSONObject().put("price", 99).put("sid", "s1").put("roleId", "r1")
                .put("roleName", "hero").put("itemId", 801).put("itemName", "m150")
                .put("crystal", 150).put("zone", 1).put("billno", billno).put("lv", 10)
                .put("vip", 0).put("balance", 0).toString();
    }

    private static boolean logged(String text) {
        // Prefix match, since the game's messages can carry details after the fixed text.
        return ShadowLog.getLogsForTag("Unity").stream().anyMatch(l -> l.msg.startsWith(text));
    }

    /**
     * Idles before each check, so work already posted is seen even on the first pass; fails after
     * 10 seconds instead of looping forever.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("condition not reached in 10 s");
            Thread.sleep(20);
        }
    }

    private static String md5(byte[] data) throws Exception {
        // BigInteger drops leading zero digits: a digest beginning with byte 0x0A prints as 31 hex
        // digits, and %032X pads it back to 32, in upper case like the XML values.
        return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick an unused port; the socket is closed before the server binds
        // it.
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        // getDeclaredField finds private fields, but only those declared on c itself, not
        // inherited ones.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }
}
