/*
 * Each test starts the SDK, asks for a login flow that shows the page, and then uses openPage to
 * take the started WebActivity and open its bridge. exec plays page actions with callback ids that
 * count up, and pageCallback waits for the script Cordova evaluates for each id.
 * closeLoginAndReadUser ends the login and checks the user Unity receives. The tests cover
 * account, Twitter and Facebook sign-in, and going back with nobody logged in. The fields are set
 * by openPage and shared by the helpers for the rest of a test.
 */
package com.draleza.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.draleza.sdk.activity.WebActivity;
import com.draleza.sdk.android.AssetsUtilManager;
import com.draleza.server.DraleZaServer;
import com.facebook.login.LoginManager;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import java.io.File;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewEngine;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The H5 login page: the page's cordova.exec calls are played through Cordova's
 * PluginManager on the running WebActivity, and what the page's callbacks get is read where
 * Cordova delivers it, the JavaScript it evaluates in the web view.
 */
public class LoginPageTest extends SdkTestBase {
    /**
     * Null until openPage runs, so closePage can tell whether a page was built.
     */
    private ActivityController<WebActivity> pageController;
    private WebActivity page;
    private WebView webView;
    private CordovaWebView cordovaWebView;
    /**
     * JUnit makes a new instance for each test, so ids start again at 1 in every test.
     */
    private int lastCallbackId;

    @Test
    public void accountLoginFromThePage() throws Exception {
        initSdk(true);
        DraleZaSDKUnity._szLoginWithShowLoginUI(true);
        openPage();

        String bad = exec("loginSZ", "[\"alice\",\"wrong\"]");
        // A wrong password gets the failure form of the callback, with the server's BAD_PASSWORD
        // code as its argument.
        assertEquals("cordova.callbackFromNative('" + bad + "',false,9,[" + DraleZaServer.BAD_PASSWORD + "],false);", pageCallback(bad));
        String good = exec("loginSZ", "[\"alice\",\"secret\"]");
        assertEquals("cordova.callbackFromNative('" + good + "',true,1,[\"OK\"],false);", pageCallback(good));
        // Signing in on the page stores the user but does not yet call Unity; the callback arrives
        // only with closeLogin.
        assertNull(lastUnity("OnLoginCallback"));

        String[] user = closeLoginAndReadUser();
        // The account login is reported as type "2", and the nickname is the account name.
        assertEquals("2", user[0]);
        assertEquals("alice", user[4]);
        // closeLogin also finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void twitterLoginFromThePage() throws Exception {
        initSdk(true);
        DraleZaSDKUnity._szLoginAlwaysShowLoginUI();
        openPage();

        String id = exec("loginTwitter", "[]");
        // The Twitter action starts the sign-in screen for a result. The test answers it with a
        // token and secret, and the nickname becomes "tw_" plus the token.
        ShadowActivity.IntentForResult signIn = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(TwitterAuthClient.ACTION, signIn.intent.getAction());
        assertEquals(TwitterAuthClient.REQUEST_CODE, signIn.requestCode);
        shadowOf(page).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra(TwitterAuthClient.EXTRA_TOKEN, "tk").putExtra(TwitterAuthClient.EXTRA_TOKEN_SECRET, "ts"));
        assertEquals("cordova.callbackFromNative('" + id + "',true,1,[\"OK\"],false);", pageCallback(id));

        String[] user = closeLoginAndReadUser();
        assertEquals("1", user[0]);
        assertEquals("tw_tk", user[4]);
    }

    @Test
    public void facebookLoginFromThePageSignsInAndACancelStoresNobody() throws Exception {
        initSdk(true);
        DraleZaSDKUnity._szLoginAlwaysShowLoginUI();
        openPage();

        exec("loginFB", "[]");
        ShadowActivity.IntentForResult cancelled = shadowOf(page).getNextStartedActivityForResult();
        // The cancel carries no data. Idling the main looper lets any handling it posted run
        // before the check that no user was stored.
        shadowOf(page).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(DraleZaSDK.getInstance().userInfo);

        String id = exec("loginFB", "[]");
        ShadowActivity.IntentForResult signIn = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION, signIn.intent.getAction());
        // The Facebook login screen is started with the app id the server supplied.
        assertEquals(DraleZaServer.FACEBOOK_APP_ID, signIn.intent.getStringExtra(LoginManager.EXTRA_APP_ID));
        shadowOf(page).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra(LoginManager.EXTRA_TOKEN, "fbt"));
        assertEquals("cordova.callbackFromNative('" + id + "',true,1,[\"OK\"],false);", pageCallback(id));

        String[] user = closeLoginAndReadUser();
        assertEquals("0", user[0]);
        assertEquals("fb_fbt", user[4]);
    }

    @Test
    public void backWithNobodyLoggedIn() throws Exception {
        initSdk(true);
        DraleZaSDKUnity._szLogin();
        openPage();

        exec("H5Back", "[]");

        // Backing out before anyone logs in answers Unity with failure, code -5000 and an empty
        // last part.
        assertEquals("false[DraleZa]-5000[DraleZa]", awaitUnity("OnH5BackCallback"));
    }

    /** Ends the page, so that its load timer, 20 seconds long, can't fire into a later test. */
    @After
    public void closePage() {
        // Null when a test fails before openPage, in which case there is nothing to destroy.
        if (pageController != null) {
            pageController.destroy();
        }
    }

    /**
     * Takes the WebActivity the SDK started, checks it loads the unpacked view_login page, and
     * lets the page load and open Cordova's bridge as cordova.js does: prompt('', 'gap_init:3'),
     * 3 being its default EVAL_BRIDGE mode.
     */
    private void openPage() throws Exception {
        // Runs pending main-looper work, so the start of the WebActivity that the SDK requested
        // has been recorded on the host activity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        pageController = Robolectric.buildActivity(WebActivity.class, intent).setup();
        page = pageController.get();
        // The WebActivity's static instance must be the page just built, since the SDK reaches the
        // page through it.
        assertSame(page, WebActivity.getInstance());
        shadowOf(Looper.getMainLooper()).idle();
        // CordovaActivity gives its web view the id 100; appView itself is protected.
        cordovaWebView = ((CordovaWebViewEngine.EngineView) page.findViewById(100)).getCordovaWebView();
        webView = (WebView) cordovaWebView.getView();

        String url = shadowOf(webView).getLastLoadedUrl();
        Uri uri = Uri.parse(url);
        assertEquals("file", uri.getScheme());
        assertEquals("view_login", uri.getQueryParameter("state"));
        File file = new File(uri.getPath());
        // The page is loaded from the unpacked web root on disk. Canonical files are compared so
        // that different spellings of the same path still match.
        assertEquals(new File(AssetsUtilManager.getInstance().getDeviceWebRootPath(), "index-android.html").getCanonicalFile(), file.getCanonicalFile());
        assertTrue(file.isFile());

        // Fires the page-load callbacks of the web view client, as a real page load would.
        shadowOf(webView).performSuccessfulPageLoadClientCallbacks();
        JsPromptResult secret = new JsPromptResult(new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult result) {
            }
        });
        webView.getWebChromeClient().onJsPrompt(webView, url, "", "gap_init:3", secret);
        // Answering the prompt with a number shows that the bridge opened and handed out its
        // secret.
        assertTrue(secret.getStringResult().matches("\\d+"));
    }

    /**
     * The page's closeLogin, then the user Unity gets on success with the server's session:
     * {login type, session, szid, createtime, nickname}.
     */
    private String[] closeLoginAndReadUser() throws Exception {
        exec("closeLogin", "[]");
        // The reply is {success, code, user}, joined by the separator; the user is itself joined
        // by a second separator.
        String[] reply = awaitUnity("OnLoginCallback").split("\\[DraleZa\\]");
        assertEquals("true", reply[0]);
        assertEquals("0", reply[1]);
        String[] user = reply[2].split("\\[DraleZaUserInfo\\]");
        // The server maps each session to its user's id, so user[2] must be the id stored under
        // session user[1].
        assertEquals(server.sessions.get(user[1]), user[2]);
        return user;
    }

    /** What the page's cordova.exec(ok, fail, "DraleZaCDVPlugin", action, args) does; gives the callback id. */
    private String exec(String action, String jsonArgs) {
        // The plugin name followed by the count, so the first exec in a test gets number 1.
        String callbackId = "DraleZaCDVPlugin" + (++lastCallbackId);
        // The same PluginManager entry point the JavaScript bridge calls, so the plugin runs as it
        // would for the page.
        cordovaWebView.getPluginManager().exec("DraleZaCDVPlugin", action, callbackId, jsonArgs);
        return callbackId;
    }

    /** The JavaScript Cordova evaluated in the page to call back callbackId, waiting for it. */
    private String pageCallback(final String callbackId) throws Exception {
        waitFor(new Condition() {
            public boolean holds() {
                // Only the latest evaluated script is checked, so each exec's callback has to be
                // awaited before the next exec.
                String js = shadowOf(webView).getLastEvaluatedJavascript();
                return js != null && js.contains("'" + callbackId + "'");
            }
        });
        return shadowOf(webView).getLastEvaluatedJavascript();
    }
}
