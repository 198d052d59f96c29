/*
 * Tracks whether the app is in the background and sets a new SDK session ID when it comes back to
 * the foreground after more than a minute away. getInstance creates the single instance lazily,
 * and init marks it as backgrounded with zero timestamps before calling gameEnterForeground. The
 * interval is therefore the current epoch time, so the first access always creates a session ID.
 * Repeated calls in the same state return early, so only real transitions change the timestamps.
 */
package com.draleza.sdk.background;

import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.config.ConfigManager;
import com.draleza.sdk.core.log.Log;
import com.draleza.sdk.utils.LogUtil;

import java.util.Date;

public class BackgroundManager {

	private static final int DEVICE_ID_PART_LENGTH = 5;
	
	static BackgroundManager instance;
	private boolean isBackground;
	private long initTime;
	private long pauseTime;
	
	public static BackgroundManager getInstance(){
		if(instance==null){
			instance=new BackgroundManager();
			instance.init();
		}
		return instance;
	}
	
	public void gameEnterBackground(){
		if (isBackground) {
			return;
		}
		Log.d("---------------------------- game enter background ----------------------------");
		isBackground = true;
		pauseTime = new Date().getTime();
	}
	
	public void gameEnterForeground(){
		if (isBackground == false) {
			return;
		}
		Log.d("---------------------------- game enter foreground ----------------------------");
		isBackground = false;
		initTime = new Date().getTime();
		
		/** session id 策略 */
		long intervalTime = initTime - pauseTime;
		ConfigManager.getInstance().getConfig();
		// The interval is in milliseconds and 60000 is one minute. Paused at 1000 and resumed at
		// 62000 gives 61000, so a new ID is set. Resumed at 61000 gives exactly 60000, so the old
		// ID is kept.
		if (intervalTime > 60000) {
			generateNewSessionID();
		}
	}
	
	private void init() {
		isBackground = true;
		initTime = 0;
		pauseTime = 0;
		gameEnterForeground();
	}
	
	private void generateNewSessionID() {
		String deviceId = LogUtil.getDeviceId(DraleZaSDK.getInstance().context);
		// Keeps only the last five characters of the device ID, so the ID must have at least five
		// or substring throws. For example, "abcdef123" with an initTime of 5000 yields
		// "ef123-5000".
		String partOfDeviceId = deviceId.substring(deviceId.length() - DEVICE_ID_PART_LENGTH, deviceId.length());
		StringBuilder sdkSessionID = new StringBuilder();
		sdkSessionID.append(partOfDeviceId);
		sdkSessionID.append("-");
		sdkSessionID.append(initTime);
		Log.d("------ newSDKSessionID: " + sdkSessionID);
		ConfigManager.getInstance().getConfig().setSdkSessionID(sdkSessionID.toString());
	}
}
