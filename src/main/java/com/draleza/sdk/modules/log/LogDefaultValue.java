package com.draleza.sdk.modules.log;

// log模块的.
public class LogDefaultValue {

	// cash 默认值.
	public static final int CASH_VALUE = 0;
	// coin 默认值.
	public static final int COIN_VALUE = 0;
	// level 默认值.
	public static final int LEVEL_VALUE = 1;
	// area_id 默认值.
	public static final int AREA_ID_VALUE = 9999;
}
