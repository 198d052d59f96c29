/*
 * Coordinates login for several account types: each public login method goes through tryRelogin,
 * which either reuses a stored session once the server confirms it or runs a provider-specific
 * sub-module. Sub-modules report back through emitCallback, which records the result in
 * loginResult and notifies the optional callback field. emitResult later broadcasts that stored
 * result through CallbackManager and clears it. The listener that init registers under
 * LoginResult.class, the key emitResult uses, updates SDK user state on success and may show the
 * assistive touch view, so init must run before any login.
 */
package com.draleza.sdk.modules.login;

import android.app.Activity;

import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.assistiveTouch.AssistiveTouchManager;
import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.callback.CallbackManager;
import com.draleza.sdk.common.LoginType;
import com.draleza.sdk.common.UserInfo;
import com.draleza.sdk.config.ConfigManager;
import com.draleza.sdk.core.log.Log;
import com.draleza.sdk.core.module.ModuleManager;
import com.draleza.sdk.modules.BaseModule;
import com.draleza.sdk.result.LoginResult;
import com.draleza.sdk.result.internal.CheckSessionResult;

public class LoginModule extends BaseModule {
    /**
     * One instance per login route, created with the module and reused; each is bound to a module
     * through init just before it is used.
     */
    LoginSModuleSession session = new LoginSModuleSession();
    LoginSModuleFB loginFB = new LoginSModuleFB();
    LoginSModuleTwitter loginTwitter = new LoginSModuleTwitter();
    LoginSModuleSZ loginSZ = new LoginSModuleSZ();
    LoginSModuleSZGuest loginSZGuest = new LoginSModuleSZGuest();

    /**
     * Sub-modules are bound to the instance returned here, not necessarily to the object whose
     * login method was called.
     */
    public static LoginModule getInstance() {
        return ModuleManager.getInstance(LoginModule.class);
    }

    @Override
    public void init() {
        super.init();
        // Registered under the same LoginResult.class key that emitResult uses; its error and
        // cancel handlers do nothing, so only a successful login changes SDK state.
        CallbackManager.getInstance().register(LoginResult.class, new Callback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                Log.i("login callback result successs");
                // The SDK user and the dataChanged flag are set before the UI and user-state steps
                // below.
                DraleZaSDK.getInstance().userInfo = result.getUserInfo();
                DraleZaSDK.getInstance().dataChanged = true;
                // Android views may only be touched on the UI thread, so showing the assistive
                // touch view is posted there.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the exact string "true" shows the view; any other value, including
                        // "TRUE", leaves it hidden.
                        if (ConfigManager.getInstance().getConfig().getShowUIState().equals("true")) {
                            AssistiveTouchManager.getInstance(getActivity()).showAssistiveTouch();
                        }
                    }
                });
                // This runs on the calling thread, so it can finish before the posted UI work
                // runs.
                ConfigManager.getInstance().initUserState(result.getUserInfo().getSzId());

            }

            @Override
            public void onError(int errCode) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Optional direct listener; when it is null, emitCallback still records the result.
     */
    public Callback<LoginResult> callback;

    /**
     * Stores the result for emitResult first, then reports it: getResult() true sends the whole
     * result to onSuccess, false sends only its code to onError.
     */
    public void emitCallback(LoginResult result) {
        loginResult = result;
        if (callback != null) {
            if (result.getResult()) {
                callback.onSuccess(result);
            } else {
                callback.onError(result.getCode());
            }
        }
    }

    /**
     * Pending result for emitResult; tryRelogin seeds it with a failed result of code -5000, so an
     * emitResult before any sub-module answers reports that error.
     */
    public LoginResult loginResult;

    /**
     * Broadcasts the stored result once and then clears it, so a second call does nothing until
     * emitCallback or tryRelogin stores another.
     */
    public void emitResult() {
        if (loginResult != null) {
            if (loginResult.getResult()) {
                CallbackManager.getInstance().emitSuccess(LoginResult.class, loginResult);
            } else {
                CallbackManager.getInstance().emitError(LoginResult.class, loginResult.getCode());
            }
            loginResult = null;
        }
    }

    /**
     * Reuses the stored session only when a user is stored and was logged in with the requested
     * type. For example, a stored Twitter user with loginType Facebook goes straight to
     * callback.doLogin. A confirmed session is reported as success with code 0 and the stored
     * user, while a session error or cancel falls back to doLogin.
     */
    public void tryRelogin(final LoginType loginType, final ReloginCallback callback) {
        final UserInfo userInfo = getUserInfo();
        loginResult = new LoginResult(false, -5000, null);
        if (userInfo == null || userInfo.getLoginType() != loginType) {
            callback.doLogin();
        } else {
            // Binds the session sub-module to this module, because checkSession reads the user's
            // session id from it.
            session.init(this);
            session.checkSession(new Callback<CheckSessionResult>() {
                @Override
                public void onSuccess(CheckSessionResult result) {
                    emitCallback(new LoginResult(true, 0, userInfo));
                    // Both calls are needed: emitCallback stores the result and notifies the
                    // direct callback, and emitResult then broadcasts it and clears it.
                    emitResult();
                }

                @Override
                public void onError(int errCode) {
                    callback.doLogin();
                }

                @Override
                public void onCancel() {
                    callback.doLogin();
                }
            });
        }
    }

    /**
     * Same as the two-argument form, except that isRefresh true always takes the fresh-login path;
     * every login method below passes true, so none of them reuses a stored session.
     */
    public void tryRelogin(final LoginType loginType, final ReloginCallback callback, boolean isRefresh) {
        final UserInfo userInfo = getUserInfo();
        loginResult = new LoginResult(false, -5000, null);
        if (userInfo == null || userInfo.getLoginType() != loginType || isRefresh == true) {
            Log.i("login use new data");
            callback.doLogin();
        } else {
            Log.i("login use local data");
            session.init(this);
            session.checkSession(new Callback<CheckSessionResult>() {
                @Override
                public void onSuccess(CheckSessionResult result) {
                    emitCallback(new LoginResult(true, 0, userInfo));
                    emitResult();
                }

                @Override
                public void onError(int errCode) {
                    callback.doLogin();
                }

                @Override
                public void onCancel() {
                    callback.doLogin();
                }
            });
        }
    }

    public void loginFB(final Activity senderActivity) {
        tryRelogin(LoginType.Facebook, new ReloginCallback() {
            @Override
            public void doLogin() {
                // The sub-module is bound on each attempt so that its emitCallback calls reach the
                // ModuleManager instance.
                loginFB.init(LoginModule.getInstance());
                loginFB.login(senderActivity);
            }
        }, true);
    }

    public void loginTwitter(final Activity senderActivity) {
        tryRelogin(LoginType.Twitter, new ReloginCallback() {
            @Override
            public void doLogin() {
                loginTwitter.init(LoginModule.getInstance());
                loginTwitter.login(senderActivity);
            }
        }, true);
    }

    public void loginSZ(final String name, final String pwd) {
        tryRelogin(LoginType.DraleZa, new ReloginCallback() {
            @Override
            public void doLogin() {
                loginSZ.init(LoginModule.getInstance());
                loginSZ.login(name, pwd);
            }
        }, true);
    }

    public void loginSZGuest() {
        // Any user still loaded is logged out first, with the clean flag true, before the guest
        // request is sent.
        if (DraleZaSDK.getInstance().userInfo != null) {
            DraleZaSDK.getInstance().logoutWithCleanLocalInfo(true);
        }
        tryRelogin(LoginType.DraleZaGuest, new ReloginCallback() {
            @Override
            public void doLogin() {
                loginSZGuest.init(LoginModule.getInstance());
                loginSZGuest.login();
            }
        }, true);
    }

    /**
     * Supplies the provider-specific login that tryRelogin runs when the stored session can't be
     * used.
     */
    public interface ReloginCallback {
        void doLogin();
    }
}
