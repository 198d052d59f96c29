/*
 * Bridges Unity calls to the DraleZaSDK singleton and sends each result back to Unity as one
 * delimited string. For login, purchase, init, logout and H5 back, a Callback is registered with
 * CallbackManager under the result class before the matching SDK call, so a handler is in place
 * when that result is dispatched. _szInit registers the logout, H5 back and init handlers with
 * register, while each login and purchase call registers a fresh handler with registerOneShot.
 * Replies use "[DraleZa]" between fields, and login payloads nest a second "[DraleZaUserInfo]"
 * layer.
 */
package com.draleza.sdk;

import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.callback.CallbackManager;
import com.draleza.sdk.common.UserInfo;
import com.draleza.sdk.result.H5BackResult;
import com.draleza.sdk.result.InitResult;
import com.draleza.sdk.result.LoginResult;
import com.draleza.sdk.result.LogoutResult;
import com.draleza.sdk.result.PurchaseGPResult;
import com.unity3d.player.UnityPlayer;

/**
 * Static bridge called from Unity: each _sz method forwards to DraleZaSDK, and callbacks reply
 * through UnitySendMessage as delimited strings.
 */
public class DraleZaSDKUnity {

    /**
     * Used by all three login success handlers to fill the third field of the OnLoginCallback
     * reply.
     */
    static String userInfoToString(UserInfo userInfo) {
        // Packs the user fields in order login type ordinal, sessionId, szId, createTime,
        // nickname, e.g. "0[DraleZaUserInfo]abc[DraleZaUserInfo]42[DraleZaUserInfo]...".
        // Reordering or renaming the separator breaks the Unity-side split.
        return String.format("%d" + "[DraleZaUserInfo]" + "%s" + "[DraleZaUserInfo]" + "%s" + "[DraleZaUserInfo]" + "%s" + "[DraleZaUserInfo]" + "%s",
                userInfo.getLoginType().ordinal(),
                userInfo.getSessionId(),
                userInfo.getSzId(),
                userInfo.getCreateTime(),
                userInfo.getNickname());
    }

    /**
     * Every reply goes to the Unity GameObject "_draleza_"; methodName must match a method on
     * that object.
     */
    static void sendUnityMessage(String methodName, String message) {
        // UnitySendMessage takes only the object name, method name and a single string, so every
        // result is flattened into one string before this call.
        UnityPlayer.UnitySendMessage("_draleza_", methodName, message);
    }

    /**
     * Everything here is skipped once the SDK's inited flag is true, so repeated calls neither
     * re-register these handlers nor re-run init.
     */
    public static void _szInit(String cpId, String cpKey, String gameId, boolean showUIState) {
        if (!DraleZaSDK.getInstance().inited) {

            CallbackManager.getInstance().register(LogoutResult.class, new Callback<LogoutResult>() {
                @Override
                public void onSuccess(LogoutResult logoutResult) {
                    // Reply format is "result[DraleZa]code", e.g. "true[DraleZa]0".
                    String log = String.format("%b" + "[DraleZa]" + "%d", logoutResult.getResult(), logoutResult.getCode());
                    sendUnityMessage("OnLogoutCallback", log);
                }

                // Logout errors and cancels send nothing, so OnLogoutCallback only receives
                // results that arrive through onSuccess.
                @Override
                public void onError(int code) {

                }

                @Override
                public void onCancel() {

                }
            });

            // Only the cancel case is forwarded: it reports false with the fixed code -5000 and an
            // empty third field, keeping the three-field layout Unity splits on.
            CallbackManager.getInstance().register(H5BackResult.class, new Callback<H5BackResult>() {
                @Override
                public void onCancel() {
                    String log = String.format("%b" + "[DraleZa]" + "%d" + "[DraleZa]" + "%s",
                            false, -5000, "");
                    sendUnityMessage("OnH5BackCallback", log);
                }
            });

            CallbackManager.getInstance().register(InitResult.class, new Callback<InitResult>() {
                @Override
                public void onSuccess(InitResult initResult) {
                    String log = String.format("%b" + "[DraleZa]" + "%d", initResult.getResult(), initResult.getCode());
                    sendUnityMessage("OnInitCallback", log);
                }

                @Override
                public void onError(int code) {
                    // Init errors reuse the two-field success layout, with false as the result and
                    // the SDK's error code.
                    String log = String.format("%b" + "[DraleZa]" + "%d", false, code);
                    sendUnityMessage("OnInitCallback", log);
                }

                @Override
                public void onCancel() {

                }
            });

            // UnityPlayer.currentActivity supplies the Android activity the SDK is started with;
            // the three handlers above are registered first.
            DraleZaSDK.getInstance().init(UnityPlayer.currentActivity, cpId, cpKey, gameId, showUIState);
        }
    }

    public static void _szLogInit(String uid, int signUptime, int localTimestamp) {
        DraleZaSDK.getInstance().logInit(uid, signUptime, localTimestamp);
    }

    public static void _szLogin() {
        // A new one-shot handler is registered on every call, before login is triggered.
        CallbackManager.getInstance().registerOneShot(LoginResult.class, new Callback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Reply format is "result[DraleZa]code[DraleZa]userInfo", where userInfo is
                // itself split by the [DraleZaUserInfo] separator.
                String log = String.format("%b" + "[DraleZa]" + "%d" + "[DraleZa]" + "%s",
                        loginResult.getResult(), loginResult.getCode(), userInfoToString(loginResult.getUserInfo()));
                sendUnityMessage("OnLoginCallback", log);
            }

            @Override
            public void onError(int code) {
                // The empty third field keeps error replies at three fields, so Unity can split
                // success and failure alike.
                String log = String.format("%b" + "[DraleZa]" + "%d" + "[DraleZa]" + "%s",
                        false, code, "");
                sendUnityMessage("OnLoginCallback", log);
            }

            @Override
            public void onCancel() {
                // Cancel is sent as a failure with the fixed code -5000 and an empty payload.
                String log = String.format("%b" + "[DraleZa]" + "%d" + "[DraleZa]" + "%s",
                        false, -5000, "");
                sendUnityMessage("OnLoginCallback", log);
            }
        });
        DraleZaSDK.getInstance().login();
    }

    public static void _szLoginWithShowLoginUI(boolean showLoginUI) {
        // Same reply handling as _szLogin; only the SDK entry point called afterwards differs.
        CallbackManager.getInstance().registerOneShot(LoginResult.class, new Callback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String log = String.format("%b" + "[DraleZa]" + "%d" + "[DraleZa]" + "%s",
                        loginResult.getResult(), loginResult.getCode(), userInfoToString(loginResult.getUserInfo()));
                sendUnityMessage("OnLoginCallback", log);
            }

            @Override
            public void onError(int code) {
                String log = String.format("%b" + "[DraleZa]" + "%d" + "[DraleZa]" + "%s",
                        false, code, "");
                sendUnityMessage("OnLoginCallback", log);
            }

            @Override
            public void onCancel() {
                String log = String.format("%b" + "[DraleZa]" + "%d" + "[DraleZa]" + "%s",
                        false, -5000, "");
                sendUnityMessage("OnLoginCallback", log);
            }
        });

        DraleZaSDK.getInstance().loginWithShowLoginUI(showLoginUI);
    }

    public static void _szLoginAlwaysShowLoginUI() {
        // Same reply handling as _szLogin, followed by loginAlwaysShowLoginUI.
        CallbackManager.getInstance().registerOneShot(LoginResult.class, new Callback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                String log = String.format("%b" + "[DraleZa]" + "%d" + "[DraleZa]" + "%s",
                        loginResult.getResult(), loginResult.getCode(), userInfoToString(loginResult.getUserInfo()));
                sendUnityMessage("OnLoginCallback", log);
            }

            @Override
            public void onError(int code) {
                String log = String.format("%b" + "[DraleZa]" + "%d" + "[DraleZa]" + "%s",
                        false, code, "");
                sendUnityMessage("OnLoginCallback", log);
            }

            @Override
            public void onCancel() {
                String log = String.format("%b" + "[DraleZa]" + "%d" + "[DraleZa]" + "%s",
                        false, -5000, "");
                sendUnityMessage("OnLoginCallback", log);
            }
        });

        DraleZaSDK.getInstance().loginAlwaysShowLoginUI();
    }

    public static void _szLogoutWithCleanLocalInfo(boolean cleanLocalInfo) {
        // No handler is registered here; the outcome reaches Unity only through the LogoutResult
        // handler that _szInit registered.
        DraleZaSDK.getInstance().logoutWithCleanLocalInfo(cleanLocalInfo);
    }

    public static void _szLogout() {
        DraleZaSDK.getInstance().logout();
    }

    public static void _szPurchaseGP(String productId) {
        // Purchase handlers reply on OnPurchaseGPCallback with the purchase JSON as the third
        // field.
        CallbackManager.getInstance().registerOneShot(PurchaseGPResult.class, new Callback<PurchaseGPResult>() {
            @Override
            public void onSuccess(PurchaseGPResult purchaseGPResult) {
                // Reply format is "result[DraleZa]code[DraleZa]json".
                String log = String.format("%b" + "[DraleZa]" + "%d" + "[DraleZa]" + "%s",
                        purchaseGPResult.getResult(), purchaseGPResult.getCode(), purchaseGPResult.getJson());
                sendUnityMessage("OnPurchaseGPCallback", log);
            }

            @Override
            public void onError(int code) {
                String log = String.format("%b" + "[DraleZa]" + "%d" + "[DraleZa]" + "%s",
                        false, code, null);
                sendUnityMessage("OnPurchaseGPCallback", log);
            }

            @Override
            public void onCancel() {
                // Purchase cancels use the fixed code -6003, unlike the -5000 used for login
                // cancels.
                String log = String.format("%b" + "[DraleZa]" + "%d" + "[DraleZa]" + "%s",
                        false, -6003, null);
                sendUnityMessage("OnPurchaseGPCallback", log);
            }
        });

        DraleZaSDK.getInstance().purchaseGP(productId);
    }

    public static void _szLog(String log) {
        DraleZaSDK.getInstance().log(log);
    }

    public static int _szGetLogCount() {
        // The count is returned directly to the Unity caller rather than sent through
        // UnitySendMessage.
        return DraleZaSDK.getInstance().getLogCount();
    }

    public static void _szCleanLog() {
        DraleZaSDK.getInstance().cleanLog();
    }
}
