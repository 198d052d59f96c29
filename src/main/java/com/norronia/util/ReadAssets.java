/*
 * Reads game assets as byte arrays from the main OBB expansion file when it is present and opens,
 * and otherwise from the APK assets. One lazily built instance, bound to the current Unity
 * activity, checks for the OBB once at construction from the package name and version code. Init
 * can build it early on the UI thread, and readAsset builds it on first use if needed.
 */
package com.norronia.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.android.vending.expansion.zipfile.ZipResourceFile;
import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ReadAssets {
	private static ReadAssets inst = null;
	private static final String EXP_PATH = "/Android/obb/";
	private static final String ASSETS_PATH = "assets/";
	private Context mContext;
	private String packageName = "";
	/**
	 * The version code defaults to 1 when the package info cannot be read, and the OBB file name
	 * is built from this value.
	 */
	private int mainVersion = 1;
	private boolean hasMainOBB = false;
	private ZipResourceFile expansionFile = null;
	private ReadAssets(Context context) {
		mContext = context;
		packageName = mContext.getPackageName(); 
		mainVersion = getVersionCode(mContext);
		CheckMainOBB();
	}
	/**
	 * Synchronized, as Init's runnable on the UI thread and readAsset on the engine thread may both
	 * come first; the first call fixes the context to the current Unity activity.
	 */
	private static synchronized ReadAssets getInst() {		
		if(inst == null) {
			inst = new ReadAssets(UnityPlayer.currentActivity);
		}
		return inst;
	}
	private void CheckMainOBB() {
		File root = Environment.getExternalStorageDirectory();
		// For version 5 of package a.b, the path becomes the external storage root followed by
		// /Android/obb/a.b/main.5.a.b.obb.
		String strMainPath = root.toString()+EXP_PATH+packageName+File.separator+
					"main."+mainVersion+"."+packageName+".obb";
		File main = new File(strMainPath);		
		hasMainOBB = main.isFile();
		if(hasMainOBB)
			try {
				// If opening fails, reads go to the APK assets.
				expansionFile = APKExpansionSupport.getAPKExpansionZipFile(mContext, mainVersion, 0);
			} catch (IOException e) {
				e.printStackTrace();
				hasMainOBB = false;
			}
		Log.i("Unity",strMainPath + " = "+hasMainOBB);
	}
	public static void Init()
	{
		// Init only posts the construction to the UI thread and returns before the instance
		// exists.
		UnityPlayer.currentActivity.runOnUiThread(
				new Runnable(){
					public void run() {
						getInst();
					}});

	}
	private int getVersionCode(Context context) {

		int versionCode = 1;
		try {
			versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	private int getResId(String name,String defType) {	
		String packageName = mContext.getPackageName();

		return mContext.getResources().getIdentifier(name, defType, packageName);
	}
	private byte[] _readAsset(String path) throws IOException {
		// Inside the OBB, assets sit under "assets/". An IOException there is logged and the read
		// falls through to the APK's own assets.
		if(hasMainOBB){
			try{
				InputStream input = expansionFile.getInputStream(ASSETS_PATH+path);
				// Read to the end, as available() may give less than the whole asset.
				byte[] buf = readAll(input);
				input.close();				
				return buf;
			} catch (IOException e) {
				Log.e("Unity",e.getMessage());
			}
		}

		InputStream input = mContext.getAssets().open(path);
		byte[] buf = readAll(input);
		input.close();
		return buf;
	}
	/**
	 * Copies the stream in 4096-byte chunks until read returns -1. For example, a 10000-byte asset
	 * arrives as 4096, 4096 and 1808 bytes.
	 */
	private static byte[] readAll(InputStream input) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n = input.read(chunk); n != -1; n = input.read(chunk)) {
			out.write(chunk, 0, n);
		}
		return out.toByteArray();
	}
	public static byte[] readAsset(String path) throws IOException {
		return getInst()._readAsset(path);
	}
	public boolean needUpdate = false;
}
