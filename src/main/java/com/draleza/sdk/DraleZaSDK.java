/*
 * Acts as the single entry point the game uses for SDK setup, login, logout, Google Play purchases
 * and event logging, keeping session state such as the activity, the game credentials and the
 * current user in fields of one shared instance. init must run first: it stores the activity,
 * registers lifecycle callbacks and starts InitModule, whose success callback marks the SDK
 * inited, restores the saved user from sdk.dat, initialises all modules and schedules tick. tick
 * rewrites sdk.dat whenever dataChanged is set. Purchase results depend on the game forwarding its
 * onActivityResult here, which turns each result into a CallbackManager event that purchaseGP
 * listens for.
 */
package com.draleza.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.draleza.sdk.activity.WebActivity;
import com.draleza.sdk.android.AssetsUtilManager;
import com.draleza.sdk.android.SDKActivityLifecycleCallbacks;
import com.draleza.sdk.background.BackgroundManager;
import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.callback.CallbackManager;
import com.draleza.sdk.common.LoginType;
import com.draleza.sdk.common.UserInfo;
import com.draleza.sdk.config.ConfigManager;
import com.draleza.sdk.core.log.Log;
import com.draleza.sdk.core.schedule.ScheduleManager;
import com.draleza.sdk.modules.BackH5.H5BackModule;
import com.draleza.sdk.modules.BaseModule;
import com.draleza.sdk.modules.init.InitModule;
import com.draleza.sdk.modules.log.LogModule;
import com.draleza.sdk.modules.login.LoginModule;
import com.draleza.sdk.modules.logout.LogoutModule;
import com.draleza.sdk.result.InitResult;
import com.draleza.sdk.result.PurchaseGPResult;
import com.draleza.sdk.result.internal.ApplicationOnActivityResult;
import com.draleza.sdk.utils.LogUtil;
import com.draleza.sdk.utils.Util;
import com.draleza.sdk.version.Version;
import com.norronia.util.IabHelper;
import com.norronia.util.IabResult;
import com.norronia.util.Purchase;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * SDK接口类
 *
 *在游戏Activity的onActivityResult中调用：
 <pre>
 DraleZaSDK.getInstance().onActivityResult(requestCode, resultCode, data);
 </pre>
 * SDK的初始化应该在游戏启动后第一时间调用，例如在游戏的MainActivity的onCreate方法中调用
 *
 */
public class DraleZaSDK {
	private static DraleZaSDK instance;
    /**
     * The first call creates the instance, sets inited to false and runs BaseModule.ctorAll once.
     * Every later call returns that same object without running those steps again.
     */
    public static DraleZaSDK getInstance() {
    	if (instance == null) {
    		instance = new DraleZaSDK();
    		instance.inited = false;
    		BaseModule.ctorAll();
    	}
        return instance;
    }
    /**
     * 游戏Activity的onActivityResult方法中调用
     *
     * @param requestCode    转发onActivityResult参数
     * @param resultCode    转发onActivityResult参数
     * @param data          转发onActivityResult参数
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Wraps the raw arguments in a success event for ApplicationOnActivityResult. Each
        // listener registered for that class receives it, such as purchaseGP's onResult while a
        // purchase is running.
        CallbackManager.getInstance().emitSuccess(ApplicationOnActivityResult.class, new ApplicationOnActivityResult(true, 0, requestCode, resultCode, data));
    }


    /**
     * 每次app启动的时候执行
     * @param activity 游戏的MainActivity
     * @param cpId  游戏在神域后台创建得到的cpId
     * @param cpKey 游戏在神域后台创建得到的cpKey
     * @param gameId 游戏在神域后台创建得到的gameId
     */
    public void init(Activity activity, final String cpId, final String cpKey, final String gameId, boolean isGoogle) 
    {
        try {
        	// inited becomes true only inside the success callback, so a call made before that
        	// callback fires runs the whole setup again. After a failed init, a later call also
        	// retries.
        	if ( !inited )
        	{ 
    	        // The activity kept here is the one later used to open the login page and to
    	        // launch the purchase flow.
    	        context = activity;
    	        this.cpId = cpId;
    	        this.cpKey = cpKey;
    	        this.gameId = gameId;
    	        AssetsUtilManager.getInstance().initWebPage();
    	        Util.showUIByConfig(isGoogle);
    	        
    	        // The lifecycle callbacks are registered on the Application only when it is
    	        // available, and the game's main activity is handed to them first.
    	        Application app = context.getApplication();
    	        if (app != null) {
    	            SDKActivityLifecycleCallbacks lifeCycle = new SDKActivityLifecycleCallbacks();
    	            SDKActivityLifecycleCallbacks.setGameMainActivity(context);
    	            app.registerActivityLifecycleCallbacks(lifeCycle);
    	            BackgroundManager.getInstance();
    	        }
    	        
    	        Log.i("call api: init");
    	        InitModule.getInstance().init();
    	        // The callback is assigned before initSDK is called. onError and onCancel are
    	        // empty, so a failed init leaves inited false and reports nothing to the game.
    	        InitModule.getInstance().callback = new Callback<InitResult>() {
    	            @Override
    	            public void onSuccess(InitResult data) {
    	                Log.i("call api: init, callback result success");
    	                inited = true;
    	                Log.i("Version", Version.SZ_SDK_VERSION);
    	                // loadData runs before BaseModule.initAll, so a user restored from sdk.dat
    	                // is already in userInfo when the modules initialise.
    	                loadData();
    	                BaseModule.initAll();

    	                // Registers tick with ScheduleManager at an interval of 2f, which is how
    	                // queued changes to the user data reach sdk.dat.
    	                ScheduleManager.getInstance().add(2f, new ScheduleManager.Selector() {
    	                    @Override
    	                    public void invoke() {
    	                        tick();
    	                    }
    	                }, true);
    	            }

    	            @Override
    	            public void onError(int code) {
    	            }

    	            @Override
    	            public void onCancel() {
    	            }
    	        };
    	        
    	        InitModule.getInstance().initSDK();  
    	        
	        }
        } catch (Exception e) {
            // Any exception during setup is logged and swallowed, so the caller gets no failure
            // signal.
            Log.ex("init", e.getMessage());
            e.printStackTrace();
        }     
    }

    /**
     * Stores the player id, sign-up time and server time for logging. Setting the timestamp also
     * recomputes the offset between server time and local time. The install check runs afterwards.
     */
    public void logInit(String uid, int signUpTime, int timestamp) 
    { 
    	Log.i("call api: logInit");

        DraleZaSDKSettings.setUID(uid);
        DraleZaSDKSettings.setSignUpTime(signUpTime);
        DraleZaSDKSettings.setTimestamp(timestamp);
        LogUtil.judgeWhetherIsInstalled();
    }

    /**
     * 用户在游戏界面中点击游戏中心按钮时调用, (玩家还没登陆过 或者玩家已经登出)
     */
    @Deprecated
    public void login()
    {
        Log.i("sdk login");

        try {
            // doLogin posts the "view_login" web page onto the UI thread of the activity stored by
            // init. This needs init to have run first so that context is set.
            LoginModule.ReloginCallback callback = new LoginModule.ReloginCallback() {
                @Override
                public void doLogin() {
                    DraleZaSDK.this.context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebActivity.start(DraleZaSDK.this.context, "view_login");
                        }
                    });
                }
            };

            // With a saved user, the login type and the callback are handed to LoginModule for a
            // relogin attempt. Without one, the login page opens directly.
            if (userInfo != null) {
                LoginModule.getInstance().tryRelogin(userInfo.getLoginType(), callback);
            } else {
                callback.doLogin();
            }
        } catch (Exception e) {
            Log.ex("login", e.getMessage());
            e.printStackTrace();
        }
    }

    
    public void loginWithShowLoginUI(boolean showLoginUI) 
    {  	
        Log.i("CALL SDK API: login: "+showLoginUI);        
        try {
            LoginModule.ReloginCallback callback = new LoginModule.ReloginCallback() {
                @Override
                public void doLogin() {
                    DraleZaSDK.this.context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebActivity.start(DraleZaSDK.this.context, "view_login");
                        }
                    });
                }
            };

            // Three cases are handled in turn. A saved user is rechecked with the server. With no
            // saved user, showLoginUI true opens the login page. Otherwise a guest account is
            // created, unless sdk.dat already exists.
            if (userInfo != null) 
            {
            	Log.i("login: check local user info with server ");
                LoginModule.getInstance().tryRelogin(userInfo.getLoginType(), callback, false);
            } 
            else if ( showLoginUI ) 
            {
            	Log.i("login: show loginUI for player ");
            	callback.doLogin();
            }
            else
            {
            	File file = Util.getFile("sdk.dat");
            	// sdk.dat can exist while userInfo is null, for example when it was saved with the
            	// logged-in flag false. In that case nothing happens: no page opens and no guest
            	// is created.
            	if( file.exists() )
            	{
            		Log.i("local has a guest account, needn't to create account");
            	}
            	else
            	{
            		Log.i("login: login as a guest ");
            		
            		LoginModule.getInstance().loginSZGuest();
            	}
            }
        } catch (Exception e) {
            Log.ex("login", e.getMessage());
            e.printStackTrace();
        }
    }
 
    /**
     * this function will always show login UI 
     */
    public void loginAlwaysShowLoginUI() 
    {  	
        Log.i("CALL SDK API: loginAlwaysShowLoginUI");       

        try {
            LoginModule.ReloginCallback callback = new LoginModule.ReloginCallback() {
                @Override
                public void doLogin() {
                    DraleZaSDK.this.context.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            WebActivity.start(DraleZaSDK.this.context, "view_login");
                        }
                    });
                }
            };

            // The saved userInfo is ignored here, so the login page opens even when a user is
            // stored.
            callback.doLogin();
        } catch (Exception e) {
            Log.ex("login", e.getMessage());
            e.printStackTrace();
        }
    }
    

    /**
     * 登出，游戏通过调用该函数使用户当前状态切换到未登录状态
     */
    @Deprecated
    public void logout() 
    {
        LogoutModule.getInstance().logout();
    }

    /**
     * The clean flag is passed through unchanged to LogoutModule, which decides what local data to
     * remove.
     */
    public void logoutWithCleanLocalInfo(boolean clean)
    {
    	Log.i("call api: logoutWithCleanLocalInfo");
        LogoutModule.getInstance().logoutWithCleanLocalInfo(clean);
    }

    /**
     * Buys itemId through Google Play on the SDK's activity; the purchase screen's answer comes
     * back through onActivityResult. Reports a PurchaseGPResult with the purchase's JSON, a cancel,
     * or Google Play's response code.
     */
    public void purchaseGP(final String itemId) 
    {
        Log.i("call api: purchaseGP " + itemId);
        // A new IabHelper is built for each purchase, using the license key from the current
        // config.
        final IabHelper helper = new IabHelper(context, ConfigManager.getInstance().getConfig().getGooglePlayLicenseKey());
        // While registered, this listener hands every forwarded activity result to this purchase's
        // helper.
        final Callback<ApplicationOnActivityResult> onResult = new Callback<ApplicationOnActivityResult>() {
            @Override
            public void onSuccess(ApplicationOnActivityResult o) {
                helper.handleActivityResult(o.getRequestCode(), o.getResultCode(), o.getData());
            }
        };
        final IabHelper.OnIabPurchaseFinishedListener onPurchase = new IabHelper.OnIabPurchaseFinishedListener() {
            @Override
            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                // Unregistering and disposing come first, so the listener and helper for this
                // purchase do not stay in place after it ends.
                CallbackManager.getInstance().unregister(ApplicationOnActivityResult.class, onResult);
                try {
                    helper.dispose();
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Log.ex("purchaseGP", e.getMessage());
                }
                // Success emits the purchase JSON, either user-cancel code emits a cancel, and any
                // other code is emitted as an error carrying Google Play's response code.
                int code = result.getResponse();
                if (result.isSuccess()) {
                    CallbackManager.getInstance().emitSuccess(PurchaseGPResult.class, new PurchaseGPResult(true, 0, purchase.getOriginalJson()));
                } else if (code == IabHelper.BILLING_RESPONSE_RESULT_USER_CANCELED || code == IabHelper.IABHELPER_USER_CANCELLED) {
                    CallbackManager.getInstance().emitCancel(PurchaseGPResult.class);
                } else {
                    CallbackManager.getInstance().emitError(PurchaseGPResult.class, code);
                }
            }
        };
        helper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                // A setup failure is routed through onPurchase with a null purchase. Because
                // isSuccess is false there, the purchase is never read, and the failure code is
                // reported as an error or a cancel.
                if (result.isFailure()) {
                    onPurchase.onIabPurchaseFinished(result, null);
                    return;
                }
                // The listener is registered before the purchase screen launches, so the result
                // that arrives later through onActivityResult finds it in place.
                CallbackManager.getInstance().register(ApplicationOnActivityResult.class, onResult);
                try {
                    helper.launchPurchaseFlow(context, itemId, RC_PURCHASE_GP, onPurchase, "");
                } catch (IabHelper.IabAsyncInProgressException e) {
                    Log.ex("purchaseGP", e.getMessage());
                }
            }
        });
    }

    /**
     * The request code passed to launchPurchaseFlow, so this value comes back in the game
     * activity's onActivityResult.
     */
    static final int RC_PURCHASE_GP = 10002;

    /**
     * 初始化时传入的游戏cpId
     */
    public String cpId = "";

    /**
     * 初始化时传入的游戏cpKey
     */
    public String cpKey = "";

    /**
     * 初始化时传入的游戏gameId
     */
    public String gameId = "";

    /**
     * 游戏当前拥有用户信息，若为null则意味着未登录
     */
    public UserInfo userInfo;

    /**
     * sdk状态，是否已初始化（active）
     */
    public boolean inited;

    /**
     * 初始化sdk时传入的当前Activity
     */
    public Activity context;

    /**
     * When true, the next tick writes sdk.dat. It stays true until a save succeeds.
     */
    public boolean dataChanged;

    /**
     * Cycle process information
     */
    void tick() {
        if (dataChanged) {
            // A failed save keeps dataChanged set, so the next tick saves again.
            dataChanged = !saveData();
        }
    }

    /**
     * Save data
     * @return false when sdk.dat could not be written
     */
    boolean saveData() {
        // Each save rewrites the whole file. It holds a boolean, and when that is true it also
        // holds one byte for the LoginType ordinal and one UTF string with four fields joined by
        // the separator.
        File f = Util.getFile("sdk.dat");
        try (DataOutputStream w = new DataOutputStream(new FileOutputStream(f))) {
            boolean hasLogined = userInfo != null;
            w.writeBoolean(hasLogined);
            if (hasLogined) {
                // Only the ordinal is stored, so reordering LoginType changes which type existing
                // files load as.
                w.writeByte(userInfo.getLoginType().ordinal());
                // writeUTF limits the encoded string to 65535 bytes, and a field that itself
                // contains "[DraleZa]" splits wrongly on load.
                w.writeUTF(userInfo.getSessionId()+"[DraleZa]"+userInfo.getSzId()+"[DraleZa]"+userInfo.getCreateTime()+"[DraleZa]"+userInfo.getNickname());
            }
            w.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Load data
     */
    void loadData() {
        File f = Util.getFile("sdk.dat");
        if (f.exists()) {
            try (DataInputStream r = new DataInputStream(new FileInputStream(f))) {
                boolean hasLogined = r.readBoolean();
                if (hasLogined)
                {
                    // An unknown ordinal, a short file or too few split parts throws. The catch
                    // logs it and leaves userInfo as it was.
                    LoginType loginType = LoginType.values()[r.readByte()];                    
                    // The separator's brackets are escaped because split takes a regular
                    // expression.
                    String[] info = r.readUTF().split("\\[DraleZa\\]");
                    userInfo = new UserInfo(loginType, info[0], info[1], info[2], info[3]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delete data
     */
    public void deleteData() {
        // userInfo is cleared even when the file is missing or could not be deleted.
        File f = Util.getFile("sdk.dat");
        if (f.exists()) {
            if (f.delete()) {
                Log.d("delete file sdk.dat");
            }
        }
        userInfo = null;
    }
    
    public void startToBack() {
    	H5BackModule.getInstance().startToBack();
    }

    /**
     * Log API support
     */
    public void log(String content)
    {
        // A null entry is rejected and logged here and never reaches LogModule.
        if (content == null) {
            Log.e("log content cant be null!");
            return;
        }
        LogModule.getInstance().log(content);
    }

    public int getLogCount() {
        return LogModule.getInstance().count();
    }

    public void cleanLog() {
        LogModule.getInstance().clear();
    }
}
