/*
 * Holds role data parsed from JSON by parseJson, which MainActivity.SetPlayer calls.
 */
package com.norronia.game;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayerInfo {
	String roleId;
	String roleName;
	int zone;
	String zoneName;
	long createRoleTime;
	int roleLv;
	public PlayerInfo() {
		super();
		roleId = "";
		roleName = "";
		zone = 0;
		zoneName = "";
		createRoleTime = 0;
		roleLv = 0;
	}

	/**
	 * A null or empty string gives defaults. Keys are read in order, so the first missing or
	 * mistyped key stops parsing and leaves the later fields at defaults; createRoleTime is read
	 * as a long.
	 */
	static public PlayerInfo parseJson(String jsonString) {
		PlayerInfo info = new PlayerInfo();
		if (!TextUtils.isEmpty(jsonString)) {
			JSONObject jsonObj;
			try {
				jsonObj = new JSONObject(jsonString);
				info.roleId = jsonObj.getString("roleId");
				info.roleName = jsonObj.getString("roleName");
				info.zone = jsonObj.getInt("zone");
				info.zoneName = jsonObj.getString("zoneName");
				info.createRoleTime = jsonObj.getLong("createRoleTime");
				info.roleLv = jsonObj.getInt("roleLv");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return info;
	}
}
