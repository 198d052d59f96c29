/*
 * Turns game events into flat JSON records and hands each accepted record to
 * LogModule.getInstance().logACT. Each non-deprecated log method starts from the caller's coin,
 * cash, level and area id, leaving out any that equals its LogDefaultValue constant, while the
 * deprecated methods write them as given. Every record names its event in act and spreads the
 * event data over the shared keys tid, item, value and value2, often packed as pipe-terminated
 * label:value text. Where a method checks its required parameters with LogUtil, it does so after
 * the record is built, and logACT runs only when every check returns true. JSONException is caught
 * and printed inside each log method, so a failed put ends that call without sending anything and
 * without telling the caller.
 */
package com.draleza.sdk;

import com.draleza.sdk.core.log.Log;
import com.draleza.sdk.modules.log.LogDefaultValue;
import com.draleza.sdk.modules.log.LogModule;
import com.draleza.sdk.utils.LogUtil;
import com.draleza.sdk.utils.Util;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 *记录游戏服务器日志.
 *
 */
public class DraleZaSDKLog {

	/**
	 * Created on the first getInstance call and then returned by every later call.
	 */
	static DraleZaSDKLog instance = null;
	
	/**
	 * Lazily builds the single shared logger; the class keeps no other state, so every method
	 * works only from its arguments and the LogUtil and LogModule singletons.
	 */
	public static DraleZaSDKLog getInstance()
	{
		if(instance == null)
			instance = new DraleZaSDKLog();
		return instance;	
	}
	
	/**
	 * 在游戏资源(游戏内货币/金币/金砖/装备/卡片)消耗时调用此函数记录日志
	 * @param coin 留存游戏内使用货币
	 * @param cash 留存游戏内充值货币
	 * @param level 等级
	 * @param areaId 区服编号
	 * @param currencyType 游戏币类型,必填字段
	 * @param item 消耗项目名称,必填字段
	 * @param channel 消耗渠道,必填字段
	 * @param amount 消耗数量,取值范围（1,Integer.MAX_VALUE）
	 */
	public void logConsume(int coin, int cash, int level , int areaId , String currencyType, String item , String channel, int amount)
	{
		Log.i("call api: logConsume()");	
		JSONObject obj = new JSONObject();
		try {
			// A context value equal to its LogDefaultValue constant is left out of the record, so
			// a caller passes that constant to mean unknown. The same four checks open every
			// non-deprecated method.
			if(coin != LogDefaultValue.COIN_VALUE)
				obj.put("coin", coin);
			if(cash != LogDefaultValue.CASH_VALUE)
				obj.put("cash", cash);
			if(level != LogDefaultValue.LEVEL_VALUE)
				obj.put("level", level);
			if(areaId != LogDefaultValue.AREA_ID_VALUE)
				obj.put("area_id", areaId);
			// With org.json a null value makes put remove the key rather than store it, so a null
			// currencyType leaves tid absent; whether anything is sent still depends on the checks
			// below.
			obj.put("tid", currencyType);
			
			// Item and channel share one key. For example, item "sword" and channel "shop" become
			// "item:sword|from:shop|", and a null argument is appended as the text "null".
			StringBuilder sb = new StringBuilder();
			sb.append("item:").append(item).append("|");
			sb.append("from:").append(channel).append("|");
			obj.put("item", sb.toString());
			obj.put("value", amount);
			
			obj.put("act", "consume");
			
			// currencyType gets the limit 50 here while item and channel get 100. Because the
			// record is already complete, a failed check only skips logACT.
			int maxlength = 50;
			if(LogUtil.paramStringTypeIsValid(currencyType,"currencyType",maxlength)
					&&LogUtil.paramStringTypeIsValid(item,"item",100)
					&&LogUtil.paramStringTypeIsValid(channel,"channel",100)
					&&LogUtil.paramNumberTypeIsValid(amount,"amount",1,Integer.MAX_VALUE)
					)
			LogModule.getInstance().logACT(obj);
		} catch (JSONException e) {
			// Reached when a put throws; the partly built record is dropped and the method returns
			// normally.
			e.printStackTrace();
		}
	}
	
	/**
	 * 记录游戏加载流程
	 * @param coin 留存游戏内使用货币
	 * @param cash 留存游戏内充值货币
	 * @param level 等级
	 * @param areaId 区服编号
	 * @param loadStep 界面发生变化描述或者记录当前载入的文件名称，加载一个界面就记录一次,必填字段
	 */
	public void logLoadStep(int coin, int cash, int level , int areaId , String loadStep)
	{
		Log.i("call api: logLoadStep()");
		JSONObject obj = new JSONObject();
		try {
			if(coin != LogDefaultValue.COIN_VALUE)
				obj.put("coin", coin);
			if(cash != LogDefaultValue.CASH_VALUE)
				obj.put("cash", cash);
			if(level != LogDefaultValue.LEVEL_VALUE)
				obj.put("level", level);
			if(areaId != LogDefaultValue.AREA_ID_VALUE)
				obj.put("area_id", areaId);
			// loadStep is stored as it is, with no label prefix, and it is the only parameter
			// checked.
			obj.put("item", loadStep);
			obj.put("act", "load_step");
			int maxlength = 500;
			if(LogUtil.paramStringTypeIsValid(loadStep, "loadStep", maxlength))
				LogModule.getInstance().logACT(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}	
	
	/**
	 * 在引导操作时调用此函数记录引导步骤,必填字段
	 * @param coin 留存游戏内使用货币
	 * @param cash 留存游戏内充值货币
	 * @param level 等级
	 * @param areaId 区服编号
	 * @param stepId 引导的步骤id,取值范围（1,Integer.MAX_VALUE）
	 */
	public void logTutorialStep(int coin, int cash, int level, int areaId, int stepId) {

		Log.i("call api: logTutorialStep()");	
		JSONObject obj = new JSONObject();
		try {
			if(coin != LogDefaultValue.COIN_VALUE)
				obj.put("coin", coin);
			if(cash != LogDefaultValue.CASH_VALUE)
				obj.put("cash", cash);
			if(level != LogDefaultValue.LEVEL_VALUE)
				obj.put("level", level);
			if(areaId != LogDefaultValue.AREA_ID_VALUE)
				obj.put("area_id", areaId);
			// Here item holds an int rather than text, so this event's item value has a different
			// JSON type from the other events.
			obj.put("item", stepId);
			obj.put("act", "tutorial-step");
			// With bounds 1 and Integer.MAX_VALUE, a step of 0 or below falls outside the range
			// and the record is not sent.
			if(LogUtil.paramNumberTypeIsValid(stepId,"stepId",1,Integer.MAX_VALUE))
				LogModule.getInstance().logACT(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 记录充值信息
	 * @param coin 留存游戏内使用货币
	 * @param cash 留存游戏内充值货币
	 * @param level 等级
	 * @param areaId 区服编号
	 * @param orderId 订单号,必填字段
	 * @param itemId 商品id,必填字段
	 * @param amount 购买物品的价格,须大于0
	 */
	public void logRecharge(int coin, int cash, int level, int areaId, String orderId ,String itemId,  double amount) {

		Log.i("call api: logRecharge()");
		
		JSONObject obj = new JSONObject();
		try {
			if(coin != LogDefaultValue.COIN_VALUE)
				obj.put("coin", coin);
			if(cash != LogDefaultValue.CASH_VALUE)
				obj.put("cash", cash);
			if(level != LogDefaultValue.LEVEL_VALUE)
				obj.put("level", level);
			if(areaId != LogDefaultValue.AREA_ID_VALUE)
				obj.put("area_id", areaId);
			
			//这里的value，记录真实消费的货币数量
			obj.put("value", amount);
			
			// orderId goes into tid and itemId into item; both must pass the check with limit 500.
			obj.put("tid", orderId);
			
			obj.put("item", itemId);
			
			obj.put("act", "FB_Credit");
			int maxlength = 500;
			// `!(amount <= 0)` rejects zero and negatives, so only a positive price is sent. A NaN
			// or infinite amount never gets this far, because org.json's put(String, double)
			// throws JSONException for non-finite numbers.
			if(LogUtil.paramStringTypeIsValid(orderId ,"orderId",maxlength)
					&&LogUtil.paramStringTypeIsValid(itemId ,"itemId",maxlength)
					&& ! (amount <= 0))
				LogModule.getInstance().logACT(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 使用金币
	 * @param coin 留存游戏内使用货币
	 * @param cash 留存游戏内充值货币
	 * @param level 等级
	 * @param areaId 区服编号
	 * @param channel 使用金币渠道,必填字段
	 * @param amount 消耗金币数量,取值范围（1,Integer.MAX_VALUE）
	 */
	public void logUseCash(int coin, int cash, int level , int areaId , String channel, int amount)
	{		
		Log.i("call api: logUseCash()");		
		JSONObject obj = new JSONObject();
		try {
			if(coin != LogDefaultValue.COIN_VALUE)
				obj.put("coin", coin);
			if(cash != LogDefaultValue.CASH_VALUE)
				obj.put("cash", cash);
			if(level != LogDefaultValue.LEVEL_VALUE)
				obj.put("level", level);
			if(areaId != LogDefaultValue.AREA_ID_VALUE)
				obj.put("area_id", areaId);
			// Amount goes into value and channel into item, both without labels, and both are
			// required by the checks below.
			obj.put("value", amount);
			obj.put("item", channel);
			obj.put("act", "Use_Gold");
			int maxlength = 500;
			if(LogUtil.paramStringTypeIsValid(channel, "channel", maxlength)
					&&LogUtil.paramNumberTypeIsValid(amount, "amount",1,Integer.MAX_VALUE)
					)
				LogModule.getInstance().logACT(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deprecated. Unlike the newer methods, it writes coin, cash, level and area_id even when they
	 * equal the default constants.
	 */
	@Deprecated
	public void logUserInfo(int coin,int cash,int level,int areaId,String name,String gender,String locale,
			String nick,String tz,String email)
	{		
		Log.i("call api: logUserInfo()");		
		JSONObject obj = new JSONObject();
		try {
			obj.put("coin", coin);
			obj.put("cash", cash);
			obj.put("level", level);
			obj.put("area_id", areaId);
			
			// The profile fields become one tid string. For example, name "n1" and locale "en"
			// start it with "name:n1|loc:en|", and the tag slot is always written empty as
			// "tag:|".
			StringBuilder sb = new StringBuilder();
			sb.append("name:").append(name).append("|");
			sb.append("loc:").append(locale).append("|");
			sb.append("uname:").append(nick).append("|"); 
			sb.append("tz:").append(tz).append("|");
			sb.append("tag:").append("").append("|");
			sb.append("em:").append(email).append("|");
			obj.put("tid", sb.toString());
			
			obj.put("act", "User_info");
			int maxlength = 50;
			// Only name and gender are checked, each with limit 50; locale, nick, tz and email go
			// into tid without a check.
			if(LogUtil.paramStringTypeIsValid(name, "name", maxlength)
					&&LogUtil.paramStringTypeIsValid(gender,"gender",maxlength)
					)
				LogModule.getInstance().logACT(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 玩家在创角或者升级完成时调用此函数记录日志
	 * @param coin 留存游戏内使用货币
	 * @param cash 留存游戏内充值货币
	 * @param level 等级
	 * @param areaId 区服编号
	 */
	public void logLevelUp(int coin, int cash, int level , int areaId){
		Log.i("call api: logLevelUp()");	
		JSONObject obj = new JSONObject();
		try {

			if(coin != LogDefaultValue.COIN_VALUE)
			obj.put("coin", coin);
			if(cash != LogDefaultValue.CASH_VALUE)
			obj.put("cash", cash);
			if(level != LogDefaultValue.LEVEL_VALUE)
			obj.put("level", level);
			if(areaId != LogDefaultValue.AREA_ID_VALUE)
			obj.put("area_id", areaId);
			// No parameter is checked, so logACT is reached whenever the puts succeed, even when
			// all four context keys were left out and the record holds only act.
			obj.put("act", "Levelup");
			LogModule.getInstance().logACT(obj);		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 当获得游戏资源(游戏内货币/金币/金砖/装备/抽奖物品/道具)时调用此函数记录日志
	 * @param coin 留存游戏内使用货币
	 * @param cash 留存游戏内充值货币
	 * @param level 等级
	 * @param areaId 区服编号
	 * @param currencyType 游戏币类型,必填字段
	 * @param item 获取项目名称,必填字段
	 * @param channel 获得渠道,必填字段
	 * @param amount 获得数量,取值范围（1,Integer.MAX_VALUE）
	 * @param inventory 库存数量,取值范围（0,Integer.MAX_VALUE）
	 */
	public void logGain(int coin, int cash, int level , int areaId , String currencyType, String item , String channel, int amount, int inventory)
	{
		JSONObject obj = new JSONObject();
		try {
			if(coin != LogDefaultValue.COIN_VALUE)
				obj.put("coin", coin);
			if(cash != LogDefaultValue.CASH_VALUE)
				obj.put("cash", cash);
			if(level != LogDefaultValue.LEVEL_VALUE)
				obj.put("level", level);
			if(areaId != LogDefaultValue.AREA_ID_VALUE)
				obj.put("area_id", areaId);
			// currencyType goes into tid and the labelled item and channel text into item, as in
			// logConsume, but under act "gain".
			obj.put("tid", currencyType);
			
			StringBuilder sb = new StringBuilder();
			sb.append("item:").append(item).append("|");
			sb.append("from:").append(channel).append("|");
			obj.put("item", sb.toString());
			obj.put("value", amount);
			// value2 carries the inventory after the gain. Its lower bound in the check is 0
			// rather than 1, so an empty inventory is accepted while an amount of 0 is not.
			obj.put("value2", inventory);
			
			obj.put("act", "gain");
			
			// All three strings share the limit 100 here, whereas logConsume checks currencyType
			// against 50.
			int maxlength = 100;
			if(LogUtil.paramStringTypeIsValid(currencyType,"currencyType",maxlength)
					&&LogUtil.paramStringTypeIsValid(item,"item",maxlength)
					&&LogUtil.paramStringTypeIsValid(channel,"channel",maxlength)
					&&LogUtil.paramNumberTypeIsValid(amount,"amount",1,Integer.MAX_VALUE)
					&&LogUtil.paramNumberTypeIsValid(inventory,"inventory",0,Integer.MAX_VALUE)
					)
				LogModule.getInstance().logACT(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 记录玩家持有的物品信息,每个物品记录一条日志
	 * @param coin 留存游戏内使用货币
	 * @param cash 留存游戏内充值货币
	 * @param level 等级
	 * @param areaId 区服编号
	 * @param itemDictStr 物品字典字符串,必填字段
	 */
	public void logUserItemInfo(int coin,int cash, int level, int areaId,String itemDictStr){
		Log.i("call api: logUserItemInfo()");
		Log.d("DraleZaSDKLog logUserItemInfo itemDictStr"+itemDictStr);		
		try {
			// The dictionary string is split into one string per item. A null result is reported
			// through Log.e and nothing is sent, and an empty list sends nothing without an error.
			ArrayList<String> array = LogUtil.parseItemDictString(itemDictStr);
			if(array == null)
				Log.e("logUserItemInfo itemDict error");
			else
			for(int i=0; i < array.size() ; i++)
			{
				// A new record is built for each entry, so no key carries over from one entry to
				// the next.
				JSONObject obj = new JSONObject();
				if(coin != LogDefaultValue.COIN_VALUE)
					obj.put("coin", coin);
				if(cash != LogDefaultValue.CASH_VALUE)
					obj.put("cash", cash);
				if(level != LogDefaultValue.LEVEL_VALUE)
					obj.put("level", level);
				if(areaId != LogDefaultValue.AREA_ID_VALUE)
					obj.put("area_id", areaId);
				obj.put("tid", array.get(i));
				obj.put("act", "User_item_info");
				// Each uuid is a fresh Util.getGUID() value followed by the entry index. For
				// example, the first two entries end in "-0" and "-1".
				obj.put("uuid", Util.getGUID()+"-"+i);
				// No parameter check guards this call, so every parsed entry is sent.
				LogModule.getInstance().logACT(obj);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 同logUserItemInfo函数,物品字典以JSONObject传入
	 * @param coin
	 * @param cash 
	 * @param level
	 * @param areaId
	 * @param itemDictionary
	 */
	public void logUserItemInfoForAndroid(int coin,int cash, int level, int areaId,JSONObject itemDictionary){
		// Logs the same api name as logUserItemInfo, so this line alone doesn't show which entry
		// point was called.
		Log.i("call api: logUserItemInfo()");		
		try {
			// The dictionary arrives as a JSONObject and is flattened by parseItemDictionary; from
			// here on the loop matches logUserItemInfo.
			ArrayList<String> array = LogUtil.parseItemDictionary(itemDictionary);
			if(array == null)
				Log.e("logUserItemInfo itemDict error");
			else
			for(int i=0; i < array.size() ; i++)
			{
				JSONObject obj = new JSONObject();
				if(coin != LogDefaultValue.COIN_VALUE)
					obj.put("coin", coin);
				if(cash != LogDefaultValue.CASH_VALUE)
					obj.put("cash", cash);
				if(level != LogDefaultValue.LEVEL_VALUE)
					obj.put("level", level);
				if(areaId != LogDefaultValue.AREA_ID_VALUE)
					obj.put("area_id", areaId);
				obj.put("tid", array.get(i));
				obj.put("act", "User_item_info");
				obj.put("uuid", Util.getGUID()+"-"+i);
				LogModule.getInstance().logACT(obj);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 系统升级(Levelup)以外的升级调用此函数记录日志
	 * @param coin 留存游戏内使用货币
	 * @param cash 留存游戏内充值货币
	 * @param level 等级
	 * @param areaId 区服编号
	 * @param objective 升级对象名称,必填字段
	 * @param item 升级途径名称,必填字段
	 * @param fromLevel 升级之前等级,必填字段
	 * @param changeLevel 此次升级进行几级提升,必填字段
	 * @param targetLevel 升级之后等级,必填字段
	 */
	public void logUpgrade(int coin, int cash, int level , int areaId , String objective, String item , String fromLevel, String changeLevel,String targetLevel)
	{
		Log.i("call api: logUpgrade()");
		
		JSONObject obj = new JSONObject();
		try {
			if(coin != LogDefaultValue.COIN_VALUE)
				obj.put("coin", coin);
			if(cash != LogDefaultValue.CASH_VALUE)
				obj.put("cash", cash);
			if(level != LogDefaultValue.LEVEL_VALUE)
				obj.put("level", level);
			if(areaId != LogDefaultValue.AREA_ID_VALUE)
				obj.put("area_id", areaId);
			// For example, objective "sword" and item "forge" give tid
			// "objective:sword|item:forge|".
			StringBuilder sb = new StringBuilder();
			sb.append("objective:").append(objective).append("|");
			sb.append("item:").append(item).append("|");
			obj.put("tid", sb.toString());
			
			StringBuilder sb2 = new StringBuilder();
			// The level arguments are text. For example, fromLevel "3", changeLevel "2" and
			// targetLevel "5" give item "fromlevel:3|changelev:2|targetlev:5|"; the label is
			// "changelev", while the check below names the parameter "changelevel".
			sb2.append("fromlevel:").append(fromLevel).append("|");
			sb2.append("changelev:").append(changeLevel).append("|");
			sb2.append("targetlev:").append(targetLevel).append("|");
			obj.put("item", sb2.toString());

			obj.put("act", "upgrade");
			int maxlength = 100;
			// All five strings are required and share the limit 100, and the levels are checked
			// only as text.
			if(LogUtil.paramStringTypeIsValid(objective,"objective",maxlength)
					&&LogUtil.paramStringTypeIsValid(item,"item",maxlength)
					&&LogUtil.paramStringTypeIsValid(fromLevel,"fromlevel",maxlength)
					&&LogUtil.paramStringTypeIsValid(changeLevel,"changelevel",maxlength)
					&&LogUtil.paramStringTypeIsValid(targetLevel,"targetlevel",maxlength)
					)
				LogModule.getInstance().logACT(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 记录用户行为轨迹
	 * @param coin 留存游戏内使用货币
	 * @param cash 留存游戏内充值货币
	 * @param level 等级
	 * @param areaId 区服编号
	 * @param module 模块名称,必填字段
	 * @param action 动作,必填字段
	 * @param info 信息,必填字段
	 * @param info2 信息2,取值范围（1,Integer.MAX_VALUE）
	 */
	public void logUserorbit(int coin, int cash, int level , int areaId , String module, String action , String info,int info2)
	{
		Log.i("call api: logUserorbit()");
		
		JSONObject obj = new JSONObject();
		try {
			if(coin != LogDefaultValue.COIN_VALUE)
			obj.put("coin", coin);
			if(cash != LogDefaultValue.CASH_VALUE)
			obj.put("cash", cash);
			if(level != LogDefaultValue.LEVEL_VALUE)
			obj.put("level", level);
			if(areaId != LogDefaultValue.AREA_ID_VALUE)
			obj.put("area_id", areaId);
			// For example, module "bag" and action "open" give tid "Module:bag|action:open|", and
			// the module label is capitalised.
			StringBuilder sb = new StringBuilder();
			sb.append("Module:").append(module).append("|");
			sb.append("action:").append(action).append("|");
			obj.put("tid", sb.toString());
			obj.put("item",info);
			obj.put("value", info2);
			obj.put("act", "userorbit");
			
			int maxlength = 100;
			// info gets the larger limit 500 while module and action get 100. info2 uses the same
			// bounds as the counted amounts elsewhere, so 0 or a negative value stops the record.
			if(LogUtil.paramStringTypeIsValid(module, "module", maxlength)
					&&LogUtil.paramStringTypeIsValid(action, "action", maxlength)
					&&LogUtil.paramStringTypeIsValid(info, "info", 500)
					&&LogUtil.paramNumberTypeIsValid(info2, "info2", 1,Integer.MAX_VALUE)
					)
				LogModule.getInstance().logACT(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 当需要记录特殊活动的详细信息时调用此函数记录日志
	 * @param coin 留存游戏内使用货币
	 * @param cash 留存游戏内充值货币
	 * @param level 等级
	 * @param areaId 区服编号
	 * @param type 活动类型,必填字段
	 * @param info 活动详情,必填字段
	 */
	public void logSpecialDetail(int coin, int cash, int level , int areaId , String type, String info)
	{
		Log.i("call api: logSpecialDetail()");	
		JSONObject obj = new JSONObject();
		try {
			if(coin != LogDefaultValue.COIN_VALUE)
				obj.put("coin", coin);
			if(cash != LogDefaultValue.CASH_VALUE)
				obj.put("cash", cash);
			if(level != LogDefaultValue.LEVEL_VALUE)
				obj.put("level", level);
			if(areaId != LogDefaultValue.AREA_ID_VALUE)
				obj.put("area_id", areaId);
			// type goes into item and info into tid, the reverse of the parameter order.
			obj.put("item", type);
			obj.put("tid", info);
			obj.put("act", "special_detail");
			int maxlength = 100;
			if(LogUtil.paramStringTypeIsValid(type, "type", maxlength)
					&&LogUtil.paramStringTypeIsValid(info, "info", maxlength)
					)
			LogModule.getInstance().logACT(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 记录资源获取
	 * @param coin 留存游戏内使用货币
	 * @param cash 留存游戏内充值货币
	 * @param level 等级
	 * @param areaId 区服编号
	 * @param itemDictStr 物品字典字符串,必填字段
	 * @param channel 获取渠道,必填字段
	 */
	public void logResourceInput(int coin, int cash, int level , int areaId , String itemDictStr,String channel)
	{
		Log.i("call api: logResourceInput()");	
		Log.d("DraleZaSDKLog logResourceInput itemDictStr"+itemDictStr);	
		// Unlike logUserItemInfo, one record is created before the loop and reused for every
		// entry; each pass overwrites tid and uuid, and rewrites the context keys, item and act
		// with the same values.
		JSONObject obj = new JSONObject();
		try {
			
			// A null result is reported through Log.e and nothing is sent.
			ArrayList<String> array = LogUtil.parseItemDictString(itemDictStr);
			if(array == null)
				Log.e("logResourceInput itemDict error");
			else
			for(int i=0; i < array.size() ; i++)
			{
				if(coin != LogDefaultValue.COIN_VALUE)
					obj.put("coin", coin);
				if(cash != LogDefaultValue.CASH_VALUE)
					obj.put("cash", cash);
				if(level != LogDefaultValue.LEVEL_VALUE)
					obj.put("level", level);
				if(areaId != LogDefaultValue.AREA_ID_VALUE)
					obj.put("area_id", areaId);
				obj.put("tid", array.get(i));
				obj.put("item", channel);
				obj.put("act", "resourceinput");
				obj.put("uuid", Util.getGUID()+"-"+i);
				
				// channel doesn't change between passes, so this check gives the same answer for
				// every entry: all entries are sent or none are.
				int maxlength = 500;
				if(LogUtil.paramStringTypeIsValid(channel, "channel", maxlength)
						)
					LogModule.getInstance().logACT(obj);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 同logResourceInput,物品字典以JSONObject传入
	 * @param coin
	 * @param cash
	 * @param level
	 * @param areaId
	 * @param itemDictionary
	 * @param channel
	 */
	public void logResourceInputForAndroid(int coin, int cash, int level , int areaId , JSONObject itemDictionary,String channel)
	{
		// Logs the same api name as logResourceInput; the dictionary comes in as a JSONObject, and
		// the loop below matches that method.
		Log.i("call api: logResourceInput()");	
		JSONObject obj = new JSONObject();
		try {
			
			ArrayList<String> array = LogUtil.parseItemDictionary(itemDictionary);
			if(array == null)
				Log.e("logResourceInput itemDict error");
			else
			for(int i=0; i < array.size() ; i++)
			{
				if(coin != LogDefaultValue.COIN_VALUE)
					obj.put("coin", coin);
				if(cash != LogDefaultValue.CASH_VALUE)
					obj.put("cash", cash);
				if(level != LogDefaultValue.LEVEL_VALUE)
					obj.put("level", level);
				if(areaId != LogDefaultValue.AREA_ID_VALUE)
					obj.put("area_id", areaId);
				obj.put("tid", array.get(i));
				obj.put("item", channel);
				obj.put("act", "resourceinput");
				obj.put("uuid", Util.getGUID()+"-"+i);
				
				int maxlength = 500;
				if(LogUtil.paramStringTypeIsValid(channel, "channel", maxlength)
						)
					LogModule.getInstance().logACT(obj);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 记录资源消耗
	 * @param coin 留存游戏内使用货币
	 * @param cash 留存游戏内充值货币
	 * @param level 等级
	 * @param areaId 区服编号
	 * @param itemDictStr 物品字典字符串,必填字段
	 * @param channel 消耗渠道,必填字段
	 */
	public void logResourceOutput(int coin, int cash, int level , int areaId , String itemDictStr,String channel)
	{
		Log.i("call api: logResourceOutput()");	
		Log.d("DraleZaSDKLog logResourceOutput itemDictStr"+itemDictStr);	
		// A single record object is reused across entries here too, with tid and uuid overwritten
		// on each pass before the check and the send.
		JSONObject obj = new JSONObject();
		try {
			ArrayList<String> array = LogUtil.parseItemDictString(itemDictStr);
			if(array == null)
				Log.e("logResourceOutput itemDict error");
			else
			for(int i=0; i < array.size() ; i++)
			{
				if(coin != LogDefaultValue.COIN_VALUE)
					obj.put("coin", coin);
				if(cash != LogDefaultValue.CASH_VALUE)
					obj.put("cash", cash);
				if(level != LogDefaultValue.LEVEL_VALUE)
					obj.put("level", level);
				if(areaId != LogDefaultValue.AREA_ID_VALUE)
					obj.put("area_id", areaId);
				obj.put("tid", array.get(i));
				obj.put("item", channel);
				// The only difference from logResourceInput is this act value, "resourceoutput".
				obj.put("act", "resourceoutput");
				obj.put("uuid", Util.getGUID()+"-"+i);
				
				int maxlength = 500;
				if(LogUtil.paramStringTypeIsValid(channel, "channel", maxlength)
						)
					LogModule.getInstance().logACT(obj);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * 同logResourceOutput,物品字典以JSONObject传入
	 * @param coin
	 * @param cash
	 * @param level
	 * @param areaId
	 * @param itemDictionary
	 * @param channel
	 */
	public void logResourceOutputForAndroid(int coin, int cash, int level , int areaId , JSONObject itemDictionary,String channel)
	{
		Log.i("call api: logResourceOutput()");	
		JSONObject obj = new JSONObject();
		try {
			// The JSONObject dictionary is flattened by parseItemDictionary, and the loop then
			// matches logResourceOutput.
			ArrayList<String> array = LogUtil.parseItemDictionary(itemDictionary);
			if(array == null)
				Log.e("logResourceOutput itemDict error");
			else
			for(int i=0; i < array.size() ; i++)
			{
				if(coin != LogDefaultValue.COIN_VALUE)
					obj.put("coin", coin);
				if(cash != LogDefaultValue.CASH_VALUE)
					obj.put("cash", cash);
				if(level != LogDefaultValue.LEVEL_VALUE)
					obj.put("level", level);
				if(areaId != LogDefaultValue.AREA_ID_VALUE)
					obj.put("area_id", areaId);
				obj.put("tid", array.get(i));
				obj.put("item", channel);
				obj.put("act", "resourceoutput");
				obj.put("uuid", Util.getGUID()+"-"+i);
				
				int maxlength = 500;
				if(LogUtil.paramStringTypeIsValid(channel, "channel", maxlength)
						)
					LogModule.getInstance().logACT(obj);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 记录用户状态
	 * @param coin 留存游戏内使用货币
	 * @param cash 留存游戏内充值货币
	 * @param level 等级
	 * @param areaId 区服编号
	 * @param statusType 状态类型,必填字段
	 * @param statusInfo 状态数据,必填字段
	 */
	public void logUserStatus(int coin, int cash, int level , int areaId, String statusType,String statusInfo)
	{
		Log.i("call api: logUserStatus()");	
		
		JSONObject obj = new JSONObject();
		try {
			if(coin != LogDefaultValue.COIN_VALUE)
				obj.put("coin", coin);
			if(cash != LogDefaultValue.CASH_VALUE)
				obj.put("cash", cash);
			if(level != LogDefaultValue.LEVEL_VALUE)
				obj.put("level", level);
			if(areaId != LogDefaultValue.AREA_ID_VALUE)
				obj.put("area_id", areaId);
			// statusType goes into item and statusInfo into tid; both are required and share the
			// limit 500.
			obj.put("item", statusType);
			obj.put("tid", statusInfo); 
			obj.put("act", "user_status");
			
			int maxlength = 500;
			if(LogUtil.paramStringTypeIsValid(statusType, "statusType", maxlength)
					&&LogUtil.paramStringTypeIsValid(statusInfo, "statusInfo", maxlength))
			LogModule.getInstance().logACT(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deprecated. It takes no event data of its own and always sends a record, since there is no
	 * check before logACT.
	 */
	@Deprecated
	public void logIPParser(int coin,int cash,int level,int areaId)
	{
		Log.i("call api: logIPParser()");		
		JSONObject obj = new JSONObject();
		try {
			obj.put("coin", coin);
			obj.put("cash", cash);
			obj.put("level", level);
			obj.put("area_id", areaId);
						
			StringBuilder sb = new StringBuilder();
			// Country code, country and city come from values LogUtil has saved locally. The
			// region, postcode, timezone, coordinate and mcode slots are always written empty, for
			// example "rcode:|rname:|".
			sb.append("ccode:").append(LogUtil.getLocalSaveCountryCode()).append("|");
			sb.append("cname:").append(LogUtil.getLocalSaveCountry()).append("|"); //国家
			sb.append("rcode:").append("").append("|");
			sb.append("rname:").append("").append("|");
			sb.append("city:").append(LogUtil.getLocalSaveCity()).append("|");  //城市
			sb.append("zcode:").append("").append("|");//邮政编码
			sb.append("tz:").append("").append("|");
			sb.append("L:").append("").append("|");//经度
			sb.append("B:").append("").append("|");//纬度
			sb.append("mcode:").append("").append("|");
			
			obj.put("item", sb.toString());	    //记录国家与城市
			obj.put("act", "ip_parser");
			LogModule.getInstance().logACT(obj);
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deprecated. It writes no area_id, fixes value at 2 and stores the channel type in value2.
	 */
	@Deprecated
	public void logInstall(int coin,int cash,int level,String virusId,int virusType)
	{
		Log.i("call api: logInstall()");		
		JSONObject obj = new JSONObject();
		try {
			obj.put("coin", coin);
			obj.put("cash", cash);
			obj.put("level", level);
			obj.put("item", "");
			obj.put("value", 2); 
			obj.put("value2", virusType); 
			
			//虚拟官网（1）填官网ID;外置虚拟官网（2）填 f_官网ID;SDK（3）填 r_渠道ID
			if(virusType == 2){ //外置虚拟官网
				// For example, virusId "123" with type 2 gives tid "f_123", and with type 3 gives
				// "r_123"; any other type stores "123" unchanged.
				obj.put("tid","f_"+virusId);	
			}
			else if(virusType == 3){ //SDK
				obj.put("tid","r_"+virusId);	
			}
			else
				obj.put("tid",virusId);	
			obj.put("act", "install");
			
			int maxlength = 500;
			// tid is already set when the type check runs, so an out-of-range type still builds a
			// record, but logACT is skipped.
			if(LogUtil.paramNumberTypeIsValid(virusType,"virusType",1,4)
					&&LogUtil.paramStringTypeIsValid(virusId,"virusId",maxlength)
					)
			LogModule.getInstance().logACT(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 记录网页加载的起始点与渠道来源
	 * @param coin 留存游戏内使用货币
	 * @param cash 留存游戏内充值货币
	 * @param level 等级
	 * @param areaId 区服编号
	 * @param virusId 渠道号,必填字段
	 * @param virusType 渠道类型,取值范围（1,4）
	 */
	public void logLoadStart(int coin,int cash, int level, int areaId, String virusId, int virusType)
	{
		//虚拟官网（1）填官网ID;外置虚拟官网（2）填 f_官网ID;SDK（3）填 r_渠道ID
		Log.i("call api: logLoadStart()");		
		JSONObject obj = new JSONObject();
		try {
			if(coin != LogDefaultValue.COIN_VALUE)
				obj.put("coin", coin);
			if(cash != LogDefaultValue.CASH_VALUE)
				obj.put("cash", cash);
			if(level != LogDefaultValue.LEVEL_VALUE)
				obj.put("level", level);
			if(areaId != LogDefaultValue.AREA_ID_VALUE)
				obj.put("area_id", areaId);
			// The channel type goes into value here, not into value2 as in logInstall, and value
			// isn't fixed at 2.
			obj.put("value", virusType);
			obj.put("act", "visit_web");
			
			if(virusType == 2){ //外置虚拟官网
				// For example, virusId "55" with type 2 gives tid "f_55", with type 3 gives
				// "r_55", and with type 1 or 4 gives "55".
				obj.put("tid","f_"+ virusId);	
			}
			else if(virusType == 3){ //SDK
				obj.put("tid","r_"+ virusId);	
			}
			else
				obj.put("tid", virusId);	
			
			int maxlength = 500;
			// The prefix is chosen before the checks, so for a type outside 1 to 4 the prefixed
			// record is built but never passed to logACT.
			if(LogUtil.paramNumberTypeIsValid(virusType,"virusType",1,4)
					&&LogUtil.paramStringTypeIsValid(virusId,"virusId",maxlength)
					)
			LogModule.getInstance().logACT(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deprecated. It carries only the context values and act "phpinitfinished", with no check, so
	 * every call that gets through the puts is sent.
	 */
	@Deprecated
	public void logLoadEnd(int coin,int cash,int level,int areaId)
	{
		Log.i("call api: logLoadEnd()");		
		JSONObject obj = new JSONObject();
		try {
			obj.put("coin", coin);
			obj.put("cash", cash);
			obj.put("level", level);
			obj.put("area_id", areaId);
			obj.put("act", "phpinitfinished");
			LogModule.getInstance().logACT(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Deprecated
	public void logExplorer(int coin,int cash,int level,int areaId)
	{
		Log.i("call api: logExplorer()");		
		JSONObject obj = new JSONObject();
		try {
			
			obj.put("coin", coin);
			obj.put("cash", cash);
			obj.put("level", level);
			obj.put("area_id", areaId);
			// tid is the fixed label "device_info", value is fixed at 2, and item holds whatever
			// LogUtil.getDeviceInfo() returns.
			obj.put("tid", "device_info"); //记录设备信息	
			obj.put("value", 2); 
			obj.put("item", LogUtil.getDeviceInfo());
			 
			obj.put("act","explorer");
			LogModule.getInstance().logACT(obj);
	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deprecated. It writes the context values as given and sends only when feedType passes the
	 * check with limit 500.
	 */
	@Deprecated
	public void logFeedPopup(int coin, int cash, int level , int areaId , String feedType)
	{
		Log.i("call api: logFeedPopup()");	
		JSONObject obj = new JSONObject();
		try {
			obj.put("coin", coin);
			obj.put("cash", cash);
			obj.put("level", level);
			obj.put("area_id", areaId);
			obj.put("item", feedType);	
			obj.put("act", "FeedPopup");
			
			int maxlength = 500;
			if(LogUtil.paramStringTypeIsValid(feedType,"feedType",maxlength)
					)
			LogModule.getInstance().logACT(obj);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Deprecated
	public void logFeedSent(int coin, int cash, int level , int areaId , String feedId,String feedType)
	{
		Log.i("call api: logFeedSent()");	
		
		JSONObject obj = new JSONObject();
		try {
			obj.put("coin", coin);
			obj.put("cash", cash);
			obj.put("level", level);
			obj.put("area_id", areaId);
			
			int maxlength = 500;
			// Unlike the other methods, the checks run before item, tid and act are set, so a
			// rejected call leaves only the four context keys in a record that is then discarded.
			if(LogUtil.paramStringTypeIsValid(feedType,"feedType",maxlength)
					&&LogUtil.paramStringTypeIsValid(feedId,"feedId",maxlength)
					){
			// For example, feedType "1" with feedId "9" gives tid "f_9", while feedType "2" with
			// the same id gives "r_9".
			obj.put("item", feedType);	
			// feedType "1" 对应 f_ 前缀，其余对应 r_ 前缀
			if(feedType.equals("1"))
				obj.put("tid","f_"+feedId);
			else
				obj.put("tid","r_"+feedId);
			obj.put("act", "FeedSent");
			LogModule.getInstance().logACT(obj);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
