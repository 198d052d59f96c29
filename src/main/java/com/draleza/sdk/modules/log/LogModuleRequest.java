package com.draleza.sdk.modules.log;

import com.draleza.sdk.callback.Callback;
import com.draleza.sdk.core.log.Log;
import com.draleza.sdk.core.log.LogManager;
import com.draleza.sdk.request.RequestManager;
import com.draleza.sdk.result.internal.RequestResult;
import com.draleza.sdk.utils.Util;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// Log 发送时的 网络相关操作.
public class LogModuleRequest {
	
	// The instance.
	private static LogModuleRequest instance = null;
	// whether it ir sending.
	private boolean isSending = false;
	// The cache.
	private LogModuleCache cache = null;
	// Pending times. Max are 4. Send when reach it. 
	private int pendingTimes = 0;

	
	/**
	 * Get singleton instance.
	 * @return instance.
	 */
	public static LogModuleRequest getInstance() {
		// Not synchronized; the first caller also creates the cache, which trims sent lines.
		if (instance == null) {
			instance = new LogModuleRequest();
			instance.init();
		}
		return instance;
	}
	
	
	/**
	 * Start to send log data.
	 */
	protected void startSendLogData() {
		if (!isSending) {
			List<String> contentList = getContentListFromCache();
			if (contentList != null && contentList.size() > 0) {
				// Sends the 1-2 lines as one JSON array string, with their count for checking the
				// reply.
				String result = Util.toJsonArrayString(contentList);
				sendDataRequest(result, contentList.size());
			}
		}
	}
	
	
	/**
	 * Add log to cache.
	 * @param content
	 * 		the content.
	 */
	protected void addLog(String content) {
		// The formatted string is both logged and cached.
		String s = Util.processJsonFormat(content);
		LogManager.getInstance().log(s, false);
		cache.add(s);
	}
	
	
	/**
	 * Get cache log count.
	 * @return count.
	 */
	protected int getLogCacheCount() {
		return cache.count();
	}
	
	
	/**
	 * Clear all log data.
	 */
	protected void clearAllLog() {
		// Resets the flag so sending can resume after clearing.
		isSending = false;
		cache.clear();
	}
	
	
	// Init.
	private void init() {
		cache = new LogModuleCache();		
	}
	
	
	// Get the content list from cache.
	// return: nil when nothing, or 1-2 data.
	private List<String> getContentListFromCache() {
		// Returns null when there is nothing to send, or when a lone line is still waiting.
		List<String> contentList = null;
		List<String> contentListFromCache = cache.getLines();
		// check it.
		if (contentListFromCache != null) {
			// Reach 2. Send.
			if (contentListFromCache.size() >= 2) {
				contentList = contentListFromCache;
			}
			// When 0, do nothing.
			else if (contentListFromCache.size() == 0) {
			}
			else {  // 0<count<2. Wait some checks before sending.
				// A single line waits; on the 4th such check it is sent anyway. With 5 s ticks
				// that is up to about 20 s.
				++pendingTimes;
				if (pendingTimes >= 4) {  // Pending 4 times.
					contentList = contentListFromCache;
					pendingTimes = 0;
				}
			}
		}
		return contentList;
	}
	

	
	//
	// Request.
	//
	// Send data request.
	private void sendDataRequest(final String content, final int itemCount) {
		// Set before the request so ticks skip until a callback clears it.
		isSending = true;
		Log.d("----------- send data request");
		RequestManager.getInstance().sendLog(content, new Callback<RequestResult>() {

			@Override
			public void onSuccess(RequestResult requestResult) {
				logSendResult(content, itemCount, requestResult);
				setSendResult(true);
			}

			@Override
			public void onError(int errorCode) {
				logSendResultError(content, itemCount, errorCode);
				setSendResult(false);
			}
			
			// A cancel never clears isSending, so sending stays stopped until clearAllLog.
			@Override
			public void onCancel() {
			}
			
		});

	}
	
	
	// Set send result.
	private void setSendResult(boolean isSendSuc) {
		if (isSendSuc) {  // Send successfully.
			// Go to next items.
			cache.nextLines();
		}
		// Get all and go on.
		isSending = false;
		// Sends the next batch at once instead of waiting for the next tick.
		startSendLogData();
	}
	
	
	// Log send result.
	private void logSendResult(String sendContent, int itemCount, RequestResult requestResult) {
		//
		// info from server.
		//
		// whether the json is the right format. default is right.
		boolean jsonFormatOK = true;
		// the response from server.
		JSONObject resultJson = requestResult.getResponse();
		// total post.
		int totalCount = 0;                       // default is 0.
		// total processed.
		int sucCount = 0;                         // default is 0.
		// return code.
		int returnCode = 0;                       // default is 0.
		// return msg.
		String returnMsg = null;
		// A missing field marks the reply as bad format; values read before the failure stay set.
		try {
			totalCount = resultJson.getInt("total");
			sucCount = resultJson.getInt("success");
			returnCode = resultJson.getInt("code");
			returnMsg = resultJson.getString("msg");
		} catch (JSONException e) {
			jsonFormatOK = false;
			e.printStackTrace();
		}

		
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("\n");
		stringBuilder.append("-----------------");
		stringBuilder.append("\n");
		stringBuilder.append("Send Data Result: ");
		if (jsonFormatOK) {
			// Check the data.
			// 1.post count and log to send count.
			if (totalCount != itemCount) {
				stringBuilder.append("[count wrong: ");
				stringBuilder.append(itemCount);
				stringBuilder.append(", but: ");
				stringBuilder.append(totalCount);
				stringBuilder.append("], ");
			}
			// 2.post count and process success count.
			if (totalCount != sucCount) {
				stringBuilder.append("[content wrong: ");
				stringBuilder.append(totalCount);
				stringBuilder.append(", but: ");
				stringBuilder.append(sucCount);
				stringBuilder.append("], ");
			}
			// 3.return code.
			if (returnCode != 0) {
				stringBuilder.append("[returnCode wrong: ");
				stringBuilder.append(returnCode);
				stringBuilder.append(", msg: ");
				stringBuilder.append(returnMsg);
				stringBuilder.append("], ");
			}
			
			stringBuilder.append("[sent:");
			stringBuilder.append(itemCount);
			stringBuilder.append("], [content: ");
			stringBuilder.append(sendContent);
			stringBuilder.append("]");
		} else {  // The format of JSON is wrong.
			stringBuilder.append("[JSON format wrong: ");
			stringBuilder.append(resultJson.toString());
			stringBuilder.append("], [sent:");
			stringBuilder.append(itemCount);
			stringBuilder.append("], [content: ");
			stringBuilder.append(sendContent);
			stringBuilder.append("]");
		}
		stringBuilder.append("\n");
		stringBuilder.append("-----------------");
		stringBuilder.append("\n");
		LogManager.getInstance().log(stringBuilder.toString(), true);
	}
	

	// Log send result - Error.
	private void logSendResultError(String sendContent, int itemCount, int errorCode) {
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("\n");
		stringBuilder.append("-----------------");
		stringBuilder.append("\n");
		stringBuilder.append("Send Data Result: [Error]");

		stringBuilder.append(", [sent:");
		stringBuilder.append(itemCount);
		stringBuilder.append("], [content: ");
		stringBuilder.append(sendContent);
		stringBuilder.append("]");

		stringBuilder.append("\n");
		stringBuilder.append("-----------------");
		stringBuilder.append("\n");
		LogManager.getInstance().log(stringBuilder.toString(), true);
	}

}
