/*
 * Holds one purchase request parsed from the JSON string that MainActivity.Pay receives; Pay uses
 * itemId to choose the SKU and billno as the purchase payload.
 */
package com.norronia.game;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayInfo {
	public static final String PAY_EXCHANGE_RATE = "10";
	int price;
	String sid;
	String roleId;
	String roleName;
	int itemId;
	String itemName;
	int crystal;
	int zone;
	String billno;
	int lv;
	int vip;
	int balance;

	JSONObject jsonObj;
	public PayInfo() {
		super();
		price = 0;
		sid = "";
		roleId = "";
		roleName = "";
		itemId = 0;
		itemName = "";
		crystal = 0;
		zone = 0;
		billno = "";
	}
	/**
	 * A null or empty string gives defaults. Keys are read in order, so the first missing or
	 * mistyped key throws JSONException: earlier fields keep their parsed values, later ones keep
	 * defaults, and jsonObj stays null. Example: without "zone", price through crystal are set but
	 * billno stays "". lv, vip and balance default to 0 through Java field initialization.
	 */
	static public PayInfo parseJson(String jsonString) {
		PayInfo payinfo = new PayInfo();
		if (!TextUtils.isEmpty(jsonString)) {
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(jsonString);
				payinfo.price = jsonObj.getInt("price");
				payinfo.sid = jsonObj.getString("sid");
				payinfo.roleId = jsonObj.getString("roleId");
				payinfo.roleName = jsonObj.getString("roleName");
				payinfo.itemId = jsonObj.getInt("itemId");
				payinfo.itemName = jsonObj.getString("itemName");
				payinfo.crystal = jsonObj.getInt("crystal");
				payinfo.zone = jsonObj.getInt("zone");
				payinfo.billno = jsonObj.getString("billno");
				payinfo.lv = jsonObj.getInt("lv");
				payinfo.vip = jsonObj.getInt("vip");
				payinfo.balance = jsonObj.getInt("balance");
				payinfo.jsonObj = jsonObj;
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return payinfo;
	}
}
