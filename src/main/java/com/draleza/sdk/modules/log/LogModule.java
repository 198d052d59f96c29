package com.draleza.sdk.modules.log;

import com.draleza.sdk.DraleZaSDK;
import com.draleza.sdk.config.ConfigManager;
import com.draleza.sdk.core.log.Log;
import com.draleza.sdk.core.module.ModuleManager;
import com.draleza.sdk.core.schedule.ScheduleManager;
import com.draleza.sdk.modules.BaseModule;
import com.draleza.sdk.utils.LogUtil;
import com.draleza.sdk.utils.Util;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

// Log的模块. 与以下的模块相关联: ScheduleModule, RequestModule, ConfigModule.
public class LogModule extends BaseModule {
	
	// act log act.
	public final static String SZ_ACT_KEY_ACT = "act";
	// act log area id.
	public final static String SZ_ACT_KEY_AREAID = "area_id";
	// act log cash.
	public final static String SZ_ACT_KEY_CASH = "cash";
	// act log coin.
	public final static String SZ_ACT_KEY_COIN = "coin";
	// act log game id.
	public final static String SZ_ACT_KEY_GAMEID = "game_id";
	// act log user guid.
	public final static String SZ_ACT_KEY_GUID = "uuid";
	// act log ip.
	public final static String SZ_ACT_KEY_IP = "ip";
	// act log item.
	public final static String SZ_ACT_KEY_ITEM = "item";
	// act log level.
	public final static String SZ_ACT_KEY_LEVEL = "level";
	// act log rtime.
	public final static String SZ_ACT_KEY_RTIME = "rtime";
	// act log time.
	public final static String SZ_ACT_KEY_TIME = "time";
	// act log token.
	public final static String SZ_ACT_KEY_TOKEN = "token";
	// act log tid.
	public final static String SZ_ACT_KEY_TID = "tid";
	// act log uid.
	public final static String SZ_ACT_KEY_UID = "uid";
	// act log value.
	public final static String SZ_ACT_KEY_VALUE = "value";
	// act log value2.
	public final static String SZ_ACT_KEY_VALUE2 = "value2";
			
	// 用于日志通讯.
	private LogModuleRequest logModuleRequest = null;
	
	/**
	 * Get singleton instance.
	 * @return instance.
	 */
	public static LogModule getInstance() {
		return ModuleManager.getInstance(LogModule.class);
	}
	
	
	/**
	 * Init this module.
	 */
	@Override
	public void init() {
		super.init();
		logModuleRequest = LogModuleRequest.getInstance();
		// Every 5 seconds, try to send cached logs; the last argument is passed as true to the
		// scheduler.
		ScheduleManager.getInstance().add(5.0f, new ScheduleManager.Selector() {
			@Override
			public void invoke() {
				tick();
			}
		}, true);
	}
	
	void tick() {
		// Does nothing while a send is in flight, so ticks never start overlapping requests.
		logModuleRequest.startSendLogData();
	}
	
	
	/**
	 * Add log.
	 * @param content
	 * 		the content.
	 */
	public void log(String content) {
		// Content is formatted and saved to the cache file before any send, so it survives until a
		// send succeeds.
		logModuleRequest.addLog(content);
	}
	

	/**
	 * Add log for act.
	 * @param dict
	 * 		the dict.
	 */
	public void logACT(JSONObject dict) {
		DraleZaSDK sdk = DraleZaSDK.getInstance();
		// Without sdk init, nothing is cached and only an error is logged.
		if (sdk.inited) {
			JSONObject data = new JSONObject();
			// game id.
			setLogActData(SZ_ACT_KEY_GAMEID, sdk.gameId, data, dict);
			// uid.
			try {
				// The act is read from dict here, so a dict without "act" throws and uid is left
				// unset.
				if ("install".equals(dict.getString("act"))) {
					// 安装时直接使用设备ID.
					setLogActData(SZ_ACT_KEY_UID, LogUtil.getDeviceId(sdk.context), data, dict);
				} else {
					// 其它情况使用 LogUtil.getUID().
					setLogActData(SZ_ACT_KEY_UID, LogUtil.getUID(), data, dict);
				}
			} catch (Exception e) {
				// On failure the remaining fields are still filled and the log is still sent.
				e.printStackTrace();
			}			
			// cash.
			setLogActData(SZ_ACT_KEY_CASH, LogDefaultValue.CASH_VALUE, data, dict);
			// coin.
			setLogActData(SZ_ACT_KEY_COIN, LogDefaultValue.COIN_VALUE, data, dict);
			// level.
			setLogActData(SZ_ACT_KEY_LEVEL, LogDefaultValue.LEVEL_VALUE, data, dict);
			// rtime.
			setLogActData(SZ_ACT_KEY_RTIME, LogUtil.getRTime(), data, dict);
			// tid.
			setLogActData(SZ_ACT_KEY_TID, "", data, dict);
			// act.
			setLogActData(SZ_ACT_KEY_ACT, "", data, dict);
			// item.
			setLogActData(SZ_ACT_KEY_ITEM, "", data, dict);
			// value.
			setLogActData(SZ_ACT_KEY_VALUE, 0, data, dict);
			// value2.
			setLogActData(SZ_ACT_KEY_VALUE2, 0, data, dict);
			// time.
			setLogActData(SZ_ACT_KEY_TIME, LogUtil.getTime(), data, dict);
			// token.
			String sessionId = ConfigManager.getInstance().getConfig().getSdkSessionID();
			// The session id from config becomes the token unless dict gives one.
			setLogActData(SZ_ACT_KEY_TOKEN, sessionId, data, dict);
			// ip.
			setLogActData(SZ_ACT_KEY_IP, LogUtil.getLocalSaveIP(), data, dict);
			// uuid.
			setLogActData(SZ_ACT_KEY_GUID, Util.getGUID(), data, dict);
			// area id.
			setLogActData(SZ_ACT_KEY_AREAID, LogDefaultValue.AREA_ID_VALUE, data, dict);
			
			// 检查数据有效性.
			for (Iterator<String> iter = data.keys(); iter.hasNext();) {				          
				String key = iter.next();
				try {
					Object jsonValueObject  = data.get(key);
					if (jsonValueObject instanceof Integer) {
						int itemValueInt = data.getInt(key);
						// cash 必需 >=0.
						if (key.equals(SZ_ACT_KEY_CASH) && itemValueInt < 0) {
							logError4Data(data, key, Integer.toString(itemValueInt));
							return;
						}
						// coin 必需 >=0.
						if (key.equals(SZ_ACT_KEY_COIN) && itemValueInt < 0) {
							logError4Data(data, key, Integer.toString(itemValueInt));
							return;
						}
						// level 必需 >0.
						if (key.equals(SZ_ACT_KEY_LEVEL) && itemValueInt <=0) {
							logError4Data(data, key, Integer.toString(itemValueInt));
							return;
						}
						// area id 必需 >0.
						if (key.equals(SZ_ACT_KEY_AREAID) && itemValueInt <=0) {
							logError4Data(data, key, Integer.toString(itemValueInt));
							return;
						}
					}
					// uid 长度在 1-50 之间.
					if (key.equals(SZ_ACT_KEY_UID)) {
						String itemValueString = data.getString(key);
						if (itemValueString.length() < 1 || itemValueString.length() > 50) {
							logError4Data(data, key, itemValueString);
							return;
						}
					}
					
					// rtime 检查数据有效性（rtime参数不能为空）.
					if (key.equals(SZ_ACT_KEY_RTIME)) {
						String itemValueString = data.getString(key);
						if (itemValueString.equals("")) {
							logError4Data(data, key, itemValueString);
							return;
						}
					}
					
				} catch (JSONException e) {
					// A read error on one key is logged and the loop goes on, so the log can still
					// be cached.
					Log.ex("JSONException: " + e.toString());
				}
			}
			
			log(data.toString());
		} else {
			Log.e("log act failure, must call sdk init first");
		}
	}
	
	// 用于logACT方法. 见logACT方法. 
	void setLogActData(String key, Object value, JSONObject data, JSONObject dict) {
		if (data != null) {
			try {
				if (dict != null && dict.has(key)) {
					// 先用传入的值.
					data.put(key, dict.get(key));
				} else {
					// 未传入的值, 并且不在内部定义值的key中, 则写入默认值.
					if (!key.equals(SZ_ACT_KEY_COIN)
							&& !key.equals(SZ_ACT_KEY_CASH)
							&& !key.equals(SZ_ACT_KEY_LEVEL)
							&& !key.equals(SZ_ACT_KEY_AREAID)) {
						data.put(key, value);
					}
				}
			} catch (Exception e) {
				// A failed put is printed and the key is simply missing from data.
				e.printStackTrace();
			}
		}			
	}


	
	/**
	 * The count of logs.
	 * @return count.
	 */
	public int count() {
		// Counts only lines past the sent cursor.
		return logModuleRequest.getLogCacheCount();
	}
	
	
	/**
	 * Clear log data.
	 */
	public void clear() {
		// Also resets the sending flag, so the next tick may start a new send.
		logModuleRequest.clearAllLog();
	}	
	
	
	// 发现了错误数据. 在函数logACT中用到.
	private void logError4Data(JSONObject jsonData, String itemKey, String itemValue) {
		Log.e("param invalid: [" + itemKey + ": " + itemValue + "], full data: [" 
				+ jsonData.toString() + "]");
	}


}
