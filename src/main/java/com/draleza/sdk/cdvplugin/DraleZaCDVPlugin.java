/*
 * Cordova plugin that lets pages in the SDK web view call native SDK features by action name.
 * execute sends each action to a helper, and an unknown action returns false so Cordova treats it
 * as unhandled. Each login action puts one callback on the login module that resolves the
 * JavaScript callback context, then starts the matching login. The other helpers close the web
 * activity, show alerts, pass SDK and user data to the page as JSON, and dismiss the loading HUD
 * with an optional warning dialog.
 */
package com.draleza.sdk.cdvplugin;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.activity.WebActivity;
import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.common.UserInfo;
import com.draleza.sdk.config.ConfigManager;
import com.draleza.sdk.core.log.Log;
import com.draleza.sdk.modules.login.LoginModule;
import com.draleza.sdk.result.LoginResult;
import com.draleza.sdk.utils.Util;

import java.io.File;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DraleZaCDVPlugin extends CordovaPlugin {

	@Override
	public boolean execute(String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
		boolean status = true;
		switch (action) {
		
		// The echo actions only log their first argument and never resolve the callback context.
		case "echo":
			echo(args.getString(0));
			break;
		case "echoError":
			echoError(args.getString(0));
			break;
		case "loginFB":
			loginFB(callbackContext);
			break;
		case "loginTwitter":
			loginTwitter(callbackContext);
			break;
		case "loginSZ":
			// loginSZ and alert read two string arguments; a missing one makes getString throw
			// JSONException, which leaves execute.
			loginSZ(args.getString(0),args.getString(1), callbackContext);
			break;
		case "loginSZGuest":
			loginSZGuest(callbackContext);
			break;
		case "closeLogin":
			closeLogin(callbackContext);
			break;
		case "alert":
			alert(args.getString(0),args.getString(1), callbackContext);
			break;
		case "getSZData":
			getSZData(callbackContext);
			break;
		case "closeHUD":
			closeHUD(callbackContext);
			break;
		case "H5Back":
			H5Back(callbackContext);
			break;
		default:
			status = false;
			
		}
		
		return status;
	}
	
	@Override
	public Object onMessage(String id, Object data) {
		// On a received-error message, closes any open web activity first, then shows the error's
		// description in an alert.
		if ("onReceivedError".equals(id)) {
			JSONObject json = (JSONObject) data;
			if (WebActivity.getInstance() != null)
				WebActivity.getInstance().finish();
			try {
				Util.alert("Error", json.getString("description"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Every message, whatever its id, is also passed on to the base implementation.
		return super.onMessage(id, data);
	}
	void echo(String args){
		Log.i(args);
	}
	
	void echoError(String args){
		Log.e(args);
	}
	
	void loginFB(final CallbackContext callbackContext){
		Callback<LoginResult> cb = new Callback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult result) {
				callbackContext.success();
			}
			@Override
			public void onError(int errorCode) {
				callbackContext.error(errorCode);
				
			}
			@Override
			public void onCancel() {
				// A cancel reaches the page as the error value -5000.
				callbackContext.error(-5000);
				
			}
		};
		// This assignment replaces any callback left on the login module by an earlier login
		// request.
		LoginModule.getInstance().callback = cb;
		// Facebook and Twitter logins take the current web activity as host; the SZ and guest
		// logins take none.
		LoginModule.getInstance().loginFB(WebActivity.getInstance());
	}

	void loginTwitter(final CallbackContext callbackContext){
		Callback<LoginResult> cb = new Callback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult result) {
				callbackContext.success();
			}
			@Override
			public void onError(int errorCode) {
				callbackContext.error(errorCode);
				
			}
			@Override
			public void onCancel() {
				callbackContext.error(-5000);
				
			}
		};
		LoginModule.getInstance().callback = cb;
		LoginModule.getInstance().loginTwitter(WebActivity.getInstance());
	}
	
	void loginSZ(String szID,String szPW,final CallbackContext callbackContext ){
		Callback<LoginResult> cb = new Callback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult result) {
				callbackContext.success();
			}
			@Override
			public void onError(int errorCode) {
				callbackContext.error(errorCode);
				
			}
			@Override
			public void onCancel() {
				callbackContext.error(-5000);
				
			}
		};
		LoginModule.getInstance().callback = cb;
		LoginModule.getInstance().loginSZ(szID,szPW);
	}
	
	void loginSZGuest(final CallbackContext callbackContext){
		Callback<LoginResult> cb = new Callback<LoginResult>() {
			@Override
			public void onSuccess(LoginResult result) {
				callbackContext.success();
			}
			@Override
			public void onError(int errorCode) {
				callbackContext.error(errorCode);
				
			}
			@Override
			public void onCancel() {
				callbackContext.error(-5000);
				
			}
		};
		LoginModule.getInstance().callback = cb;
		LoginModule.getInstance().loginSZGuest();

	}
	
	void closeLogin(final CallbackContext callbackContext){
		// Acts only while the web activity exists. The callback context is never resolved here.
		if (WebActivity.getInstance() != null) {
			WebActivity.getInstance().finish();
			LoginModule.getInstance().emitResult();
		}
	}
	
	void alert(String title, String message, final CallbackContext callbackContext){
		// Shows the alert without resolving the callback context.
		Util.alert(title, message);
	}
	
	void getSZData(final CallbackContext callbackContext){
		DraleZaSDK sdk = DraleZaSDK.getInstance();
		UserInfo user  = sdk.userInfo;
		
		JSONObject json = new JSONObject();
		try {
			// The cp and game fields are written first. Login fields are added only when userInfo
			// is set, so the page must treat them as optional.
			json.put("cp_id", sdk.cpId);
			json.put("cp_key", sdk.cpKey);
			json.put("game_id", sdk.gameId);
			if(user!=null){
				// login_type is sent as the enum's ordinal, so reordering the enum's constants
				// changes the numbers the page receives.
				json.put("login_type", user.getLoginType().ordinal());
				json.put("session_id", user.getSessionId());
				json.put("sz_id", user.getSzId());
				json.put("nickname", user.getNickname());
			}
			json.put("server", ConfigManager.getInstance().getConfig().getServer());
			callbackContext.success(json.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void closeHUD(final CallbackContext callbackContext) {
		
		if(WebActivity.getInstance()!=null){
			if( WebActivity.getInstance().hud!=null){
				// Runs on the UI thread because dismissing the HUD and showing a dialog both touch
				// views.
				WebActivity.getInstance().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						WebActivity.getInstance().hud.dismiss();
						final File dat = Util.getFile("sdk.dat");
						SharedPreferences prefs = DraleZaSDK.getInstance().context.getSharedPreferences("DraleZaSettings",
								Context.MODE_PRIVATE);
						// An empty default stands for no saved state, which still allows the
						// dialog.
						final String state = prefs.getString("webActivityState", "");
						// This code already runs on the UI thread, so runOnUiThread runs this
						// block at once instead of queuing it.
						WebActivity.getInstance().runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if(dat.exists()){
									// Warns only when sdk.dat exists and the saved state is
									// neither view_account nor view_service.
									if (!state.equals("view_account") && !state.equals("view_service")) {
										showOkayCancelAlert();
									}
								}
						
							}
						});
						
					}
				});
			} 
			
		}  

		
	}
	private void showOkayCancelAlert() {
		 // The builder keeps only the last setPositiveButton. The shown positive button therefore
		 // uses the second label and listener, which also finishes the web activity, while the
		 // negative button only dismisses.
		 new AlertDialog.Builder(WebActivity.getInstance())
			.setTitle("温馨提示")
			.setMessage("切换账号或者重新登录账号都会删除您本地保存的用户数据，是否继续？")
			
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {		
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).setPositiveButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					WebActivity.getInstance().finish();
				}
			})
			.setNegativeButton("确定", new DialogInterface.OnClickListener() {		
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			
			}
			}).show();
				
		
	}
	
	
	void H5Back(final CallbackContext callbackContext) {
		
		if(WebActivity.getInstance()!=null){
			// Forwards only when the web activity exists; the callback context is never resolved
			// here.
			DraleZaSDK.getInstance().startToBack();
		}
		
	}
}
