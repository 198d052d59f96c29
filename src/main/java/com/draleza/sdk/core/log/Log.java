/*
 * Static logger that sends each message to logcat under a "DraleZaSDK" tag, extended by a key or
 * the caller's simple class name, and appends it to a per-day file in the documentation
 * directory's "debug" folder. Info and debug lines skip the file in an official config, while
 * error and exception lines are always written. The first file write prunes old debug files.
 */
package com.draleza.sdk.core.log;

import com.draleza.sdk.config.ConfigManager;
import com.draleza.sdk.core.file.File;
import com.draleza.sdk.core.file.FileManager;
import com.draleza.sdk.core.file.SearchPathDirectory;
import com.draleza.sdk.utils.Util;

/**
 * logger
 */
public class Log {
	/**
	 * Set before cleanup runs, so removeFilesAgo is called at most once per process even if it
	 * fails.
	 */
	static boolean inited = false;
	
	static void init(){
		if(!inited){
			inited = true;
			FileManager.getInstance().removeFilesAgo("debug", 3, 3);
		}
	}
	
	public static File getLogFile(){
		// The name comes from Util.getCurrentDate, so a new file starts whenever that date
		// changes.
		return new File(SearchPathDirectory.DocumentationDirectory, "debug", Util.getCurrentDate() + ".log");
	}
	
	public static void writeLog(String info, boolean force){
		// Logcat output has already happened in the callers, so only the file write is skipped
		// here.
		if(!force && ConfigManager.getInstance().getConfig().isOfficial()){
			return;
		}
		init();
		
		File logFile = getLogFile();
		// Developer debug mode appends a sequence and timing suffix produced by generateTimeLog.
		if(ConfigManager.getInstance().getConfig().isDeveloperDebug()){
			String timeLog = generateTimeLog();
			logFile.addText(info + timeLog + "\n");
		} else {
			logFile.addText(info + "\n");
		}
		FileManager.getInstance().write(logFile, true);
	}
	
	public static void i(String info){
		android.util.Log.i("DraleZaSDK", info);
		writeLog("[INFO] DraleZaSDK " + info, false);
	}
	
	public static void i(String key, String info){
		android.util.Log.i("DraleZaSDK " + key, info);
		// The key is joined to the info with no separator: key "Net" and info "ok" give "[INFO]
		// DraleZaSDK Netok".
		writeLog("[INFO] DraleZaSDK " + key + info, false);
	}
	
	public static void i(Object obj, String info){
		// The tag uses the runtime class of obj, so a null obj throws here.
		android.util.Log.i("DraleZaSDK " + obj.getClass().getSimpleName(), info);
		writeLog("[INFO] DraleZaSDK " + obj.getClass().getSimpleName() + info, false);
	}
	
	public static void d(String info){
		android.util.Log.d("DraleZaSDK", info);
		writeLog("[DEBUG] DraleZaSDK " + info, false);
	}
	
	public static void d(String key, String info){
		android.util.Log.d("DraleZaSDK " + key, info);
		writeLog("[DEBUG] DraleZaSDK " + key + info, false);
	}
	
	public static void d(Object obj, String info){
		android.util.Log.d("DraleZaSDK " + obj.getClass().getSimpleName(), info);
		writeLog("[DEBUG] DraleZaSDK " + obj.getClass().getSimpleName() + info, false);
	}
	
	/**
	 * force is true, so errors reach the file even in an official config.
	 */
	public static void e(String info){
		android.util.Log.e("DraleZaSDK", "Error: " + info);
		writeLog("[ERROR] DraleZaSDK " + info, true);
	}
	
	public static void e(String key, String info){
		android.util.Log.e("DraleZaSDK " + key, "Error: " + info);
		writeLog("[ERROR] DraleZaSDK " + key + info, true);
	}
	
	public static void e(Object obj, String info){
		android.util.Log.e("DraleZaSDK " + obj.getClass().getSimpleName(), "Error: " + info);
		writeLog("[ERROR] DraleZaSDK " + obj.getClass().getSimpleName() + info, true);
	}
	
	
	
	public static void ex(String info){
		android.util.Log.e("DraleZaSDK", "Exception: " + info);
		writeLog("[EXCEPTION] DraleZaSDK " + info, true);
	}
	
	public static void ex(String key, String info){
		android.util.Log.e("DraleZaSDK " + key, "Exception: " + info);
		writeLog("[EXCEPTION] DraleZaSDK " + key + info, true);
	}
	
	public static void ex(Object obj, String info){
		android.util.Log.e("DraleZaSDK " + obj.getClass().getSimpleName(), "Exception: " + info);
		writeLog("[EXCEPTION] DraleZaSDK " + obj.getClass().getSimpleName() + info, true);
	}
	
	
	/**
	 * These counters are shared by every call to generateTimeLog.
	 */
	private static int lastID = 0;
	private static int currentID = 0;
	private static long lastTime = 0L;
	private static long currentTime = 0L;
	/**
	 * Returns the previous id, the new id, and the milliseconds since the last call; the first
	 * call measures from zero, so its gap is the full current time. A second call 250 ms later
	 * yields " 1-->2 250 ".
	 */
	private static  String generateTimeLog() {
		lastTime = currentTime;
		currentTime = System.currentTimeMillis();
		lastID = currentID;
		currentID++;
		return " " + String.valueOf(lastID) + "-->" + String.valueOf(currentID) + " " + String.valueOf(currentTime - lastTime) + " ";
		
	}
}
