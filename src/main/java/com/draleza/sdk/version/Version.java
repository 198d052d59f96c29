/*
 * Constant version strings for the SDK core, web and server parts.
 */
package com.draleza.sdk.version;

public class Version {
	public static final String SZ_SDK_VERSION = "1.3.2.9.2";
	public static final String SZ_SDK_WEB_VERSION = "1.1";
	public static final String SZ_SDK_SERVER_VERSION = "1.0";
}
