/*
 * Appends plain lines to per-day files in the documentation directory, writing to "log-sent" when
 * sent is true and to "log" otherwise; every line is also echoed through Log.i. Nothing is written
 * in an official config.
 */
package com.draleza.sdk.core.log;

import com.draleza.sdk.config.ConfigManager;
import com.draleza.sdk.core.file.File;
import com.draleza.sdk.core.file.FileManager;
import com.draleza.sdk.core.file.SearchPathDirectory;
import com.draleza.sdk.utils.Util;

/**
 * 日志文件记录
 */
public class LogManager {
	private static LogManager instance;
	public static LogManager getInstance(){
		if(instance == null){
			instance = new LogManager();
		}
		return instance;
	}
	
	public String folder;
	
	boolean inited = false;
	/**
	 * Both folders are pruned once per instance, before the first write.
	 */
	void init(){
		if(!inited){
			inited = true;
			FileManager.getInstance().removeFilesAgo("log", 3, 3);
			
			FileManager.getInstance().removeFilesAgo("log-sent", 3, 3);
		}
	}
	
	File getLogFile(boolean sent){
		if(sent){
			return new File(SearchPathDirectory.DocumentationDirectory, "log-sent", Util.getCurrentDate() + ".log");
		} else {
			return new File(SearchPathDirectory.DocumentationDirectory, "log", Util.getCurrentDate() + ".log");
		}
	}
	
	void writeLog(String info, boolean sent){
		init();
		File logFile = getLogFile(sent);
		logFile.addText(info + "\n");
		FileManager.getInstance().write(logFile, true);
	}
	
	public void log(String info, boolean sent){
		if(!ConfigManager.getInstance().getConfig().isOfficial()){
			// Log.i also writes the line to its own debug file, so each message ends up in two
			// files.
			Log.i(info);
			writeLog(info, sent);
		}
	}
}
