/*
 * Checks a remote XML descriptor for a newer version code. When it finds one, it prompts the user,
 * downloads the APK to external storage (resuming when it can), checks its MD5 and hands it to the
 * system installer. Init starts a background check that fills mHashMap and sets needUpdate.
 * CheckUpdate then fetches the file size and shows the notice dialog, whose update button opens
 * the download dialog and starts downloadApkThread. That thread posts progress, finish or failure
 * messages to mHandler, which updates the views, calls installApk or shows the notice again. The
 * descriptor map, save path, byte counters and cancel flag are shared across these threads.
 */
package com.norronia.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

/**
 * A single lazily created instance holds all update state, so the static entry points and the
 * threads they start work on the same map, counters and dialogs.
 */
public class UpdateManager 
{
	/* 下载中 */
	private static final int DOWNLOAD = 1;
	/* 下载结束 */
	private static final int DOWNLOAD_FINISH = 2;
	/* download failed: the notice dialog is shown again */
	private static final int DOWNLOAD_FAILED = 3;
	/* 保存解析的XML信息 */
	HashMap<String, String> mHashMap;
	/* 下载保存路径 */
	private String mSavePath;
	/* 记录进度条数量 */
	private int progress = 0;
	/* 是否取消更新 */
	private boolean cancelUpdate = false;
	/* 是否需要更新 */
	public volatile boolean needUpdate = false;
	/**
	 * Built on the first getInst call with UnityPlayer.currentActivity as context; that context is
	 * later cast to Activity for runOnUiThread and finish.
	 */
	private static UpdateManager inst = null;

	private Context mContext;
	
	/* 更新进度条 */
	private ProgressBar mProgress;
	private Dialog mDownloadDialog;

	/**
	 * Counts bytes on disk or received so far; the download thread writes it and mHandler reads it
	 * to draw progress.
	 */
	private int downloadSize = 0;
	/**
	 * Expected APK size from getFileLength: 0 if that request threw, or -1 when no length header
	 * came back. The resume check and progress math compare against it.
	 */
	private int downloadFileSize = 0;
	
	private UpdateManager(Context context)
	{
		this.mContext = context;
	}
	
	/**
	 * Synchronized so two first callers on different threads cannot each build their own instance.
	 */
	static synchronized UpdateManager getInst()
	{
		if(inst == null)
			inst = new UpdateManager(UnityPlayer.currentActivity);
		return inst;
	}
	
	public static void Init(final String url)
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				// Creating the instance here on the UI thread matters because the
				// field-initialized mHandler uses the no-argument Handler constructor, which binds
				// to the looper of the constructing thread.
				getInst();
		        // This worker only calls doInit, which starts yet another thread for the network
		        // check, so the whole call returns immediately.
		        Thread thread =new Thread(new Runnable() 
				{
					@Override
					public void run() 
					{
						getInst().doInit(url);
					}
				});
		        thread.start();
			}
		});
	}
	
	/**
	 * Stays false until isUpdate has finished and found a higher server version; volatile lets
	 * callers on other threads see that worker's write.
	 */
	public static boolean IsNeedUpdate()
	{
		return getInst().needUpdate;
	}
	
	/**
	 * Meant to follow Init: checkUpdate does nothing unless needUpdate is already true, and the
	 * dialogs read the mHashMap that isUpdate filled.
	 */
	public static void CheckUpdate()
	{
		UnityPlayer.currentActivity.runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				getInst().checkUpdate();
			}
		});
	}
	
	/***
	 * 在新线程中检查服务器上的版本信息
	 */
	final void doInit(final String url)
	{
		// IOExceptions from connecting or reading are only printed, leaving needUpdate at its
		// previous value.
		Thread thread =new Thread(new Runnable() 
		{           
			@Override            
			public void run() 
			{               
				try 
				{                   
					isUpdate(url);                            
				} 
				catch (IOException e)
				{                    
					e.printStackTrace();               
				}            
			}        
		});       
		thread.start();        
	}
	
	private void checkUpdate() 
	{
        // 启动一个线程,若需要更新则获取安装包大小,然后显示更新对话框
		Thread thread =new Thread(new Runnable() 
		{          
			@Override            
			public void run() 
			{               
				// A false flag ends the thread without showing any UI.
				if(needUpdate)
				{                     
				    // The size is fetched off the UI thread because showDownloadDialog and the
				    // download thread compare files on disk against it.
				    downloadFileSize = getFileLength();
					((Activity)mContext).runOnUiThread(new Runnable() 
					{  
				        @Override  
				        public void run() 
				        {
					       	showNoticeDialog();   
				        }  
				    });  
				}            
			}        
		});        
		thread.start();        
	}
	
	/*** 
	 * @Title: isUpdate 
	 * @Description:  连接网络上XML文件比较
	 */ 		     
	private boolean isUpdate(String url) throws IOException
	{
		//获取当前软件的版本号
        int versionCode = getVersionCode(mContext);
        //把version.xml放到网络上，然后获取文件信息  
        Log.i("Unity", url);
        URL myURL = new URL(url);  
        HttpURLConnection conn = (HttpURLConnection) myURL.openConnection();  
        conn.connect();  
            //返回的响应流  
            InputStream is = conn.getInputStream();  
            // If parsing throws, the exception is printed and mHashMap keeps its previous value,
            // null on the first check, which leads to the no-update result below.
            ParseXmlService service = new ParseXmlService();  
            try 
            {  
                mHashMap = service.parseXml(is);  
            } 
            catch (Exception e) 
            {  
                e.printStackTrace();  
            }
            finally
            {
                is.close();
                conn.disconnect();
            }
            //开始判断更新  
            if(null != mHashMap)
            {  
                //获取服务器的版本号  
                int serviceCode = Integer.valueOf(mHashMap.get("version"));  
                // Example: installed version code 12 and descriptor version 13 sets needUpdate; an
                // equal or lower server code leaves it false.
                Log.i("Unity", "versionCode=" + versionCode + ", serviceCode=" + serviceCode);
                //版本判断  
            	if(serviceCode > versionCode)
                {  
                    needUpdate = true;
                    return true;  
                } 
            }  
        needUpdate = false;
        return false;
    }  
	
	/*** 
	 * @Title: getVersionCode 
	 * @Description: 获取apk程序版本号
	 */ 
	private int getVersionCode(Context context)
	{
	       //获取软件版本号  
	       int versionCode = 999999;
	       // If the package lookup fails, the fallback 999999 is returned, so only a server
	       // version above that would count as newer.
	       try
	       {  
	            //获取软件包名  
	            String pkName = context.getPackageName();  
	            versionCode = context.getPackageManager().getPackageInfo(pkName,0).versionCode;  
	       } 
	       catch (PackageManager.NameNotFoundException e)
	       {  
	                e.printStackTrace();  
	        }
	       return versionCode;  
	}
	
	/**
	 * 获得资源Id
	 * @param name 资源的名称
	 * @param defType 资源的类型
	 */
	private int getResId(String name, String defType)
	{
		String packageName = mContext.getPackageName();
		// Resources are resolved by name at runtime, so the strings, layout and view ids named in
		// this class must exist in the app package; getIdentifier gives 0 for an unknown name.
		return mContext.getResources().getIdentifier(name, defType, packageName);
	}
	
	/*** 
	 * @Title: showNoticeDialog 
	 * @Description: 显示更新对话框 ,当有新的apk要更新时，弹出此对话框
	 */ 		           
	private void showNoticeDialog()
	{
		// Wi-Fi state only picks which message text is shown; it does not stop the download on
		// other networks.
		ConnectivityManager mConnMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		boolean isWifiConnected = false;
		if(mNetworkInfo.getState() == NetworkInfo.State.CONNECTED)
			isWifiConnected = true;

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getResId("soft_update_title", "string"));          
        if(isWifiConnected)
        	builder.setMessage(getResId("soft_update_info", "string"));
        else
        	builder.setMessage(getResId("soft_update_info_nowifi", "string"));
        //更新  
        builder.setPositiveButton(getResId("soft_update_updatebtn", "string"), new DialogInterface.OnClickListener()
        {            
        	@Override          
        	public void onClick(DialogInterface dialog, int which)
        	{
        		dialog.dismiss();
                 //显示下载对话框              
                showDownloadDialog();
            }        
        });
        //稍后更新  
        builder.setNegativeButton(getResId("soft_update_later", "string"), new DialogInterface.OnClickListener() 
        {   
        	@Override  
        	public void onClick(DialogInterface dialog, int which) 
        	{
        		// Declining the update finishes the host activity rather than returning to it.
        		dialog.dismiss(); 
        		((Activity)mContext).finish();
            }    
        });
        Dialog noticeDialog = builder.create();  
        // Not cancelable, so the back key cannot dismiss it and the user must pick update or
        // later.
        noticeDialog.setCancelable(false);
        noticeDialog.show();
    }
	
	/*** 
	 * @Title: showDownloadDialog 
	 * @Description: 显示下载对话框  
	 */ 		               
	private void showDownloadDialog()
	{
        //获得存储卡的路径  
        String sdpath = Environment.getExternalStorageDirectory() + "/";
        // mSavePath is assigned only here, and both the download thread and installApk build paths
        // from it, so every download must pass through this method first.
        mSavePath = sdpath + "Download";
        //安装包已完整存在时直接安装
        File apkFile = new File(mSavePath, mHashMap.get("name"));
        if(apkFile.exists())
        {
        	downloadSize = (int)apkFile.length();
        	// An existing file of exactly the expected size skips the download; installApk then
        	// hashes it and deletes it on a mismatch.
        	if(downloadSize == downloadFileSize)
        	{
        		mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
        		return;
        	}
        }
        //构造软件下载对话框  
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getResId("soft_updating", "string"));   
        //给下载对话框增加进度条  
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(getResId("softupdate_progress", "layout"), null);
        // mProgress and mText are the views mHandler updates; they are assigned before downloadApk
        // starts so the first DOWNLOAD message finds them.
        mProgress = v.findViewById(getResId("update_progress", "id"));
        mText = v.findViewById(getResId("update_text", "id"));
        builder.setView(v);  
        builder.setNegativeButton(getResId("soft_update_cancel", "string"), new DialogInterface.OnClickListener() 
        {     
        	@Override   
        	public void onClick(DialogInterface dialog, int which) 
        	{
        		// Setting cancelUpdate below stops the read loop after its current chunk.
        		dialog.dismiss();
                 //设置取消状态  
                cancelUpdate = true;
                ((Activity)mContext).finish();
            }    
        }); 
        mDownloadDialog = builder.create();
        mDownloadDialog.setCancelable(false);
        mDownloadDialog.show();  
        //下载文件
        downloadApk();
    }
	
	/*** 
	 * @Title: downloadApk 
	 * @Description: 下载apk，新开一个线程下载，
	 */ 		        
	private void downloadApk()
	{
		//启动新线程下载软件
		new downloadApkThread().start();
	}

    /*** 
     * @ClassName: downloadApkThread 
     * @Description:  下载apk文件的线程
     */ 
    private class downloadApkThread extends Thread
    {
        @Override  
        public void run()
        {  
            try 
            {  
                //判断SD卡是否存在，并且是否具有读写权限  
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {    
                    // Reaching here means external storage is mounted; otherwise nothing is
                    // fetched and the thread goes straight to dismissing the dialog.
                    URL url = new URL(mHashMap.get("url"));  
                 // 创建连接  
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
                    // Only the connect timeout is set, and the request is not sent until
                    // getInputStream, which leaves room to add the Range header in between.
                    conn.setConnectTimeout(5 * 1000);
                    conn.setRequestMethod("GET");
                    File file = new File(mSavePath);  
                    //判断文件目录是否存在  
                    if (!file.exists()) 
                    {   
                        file.mkdir();  
                    }
                    // Reset before the resume checks below, which may set it from the partial
                    // file's length.
                    downloadSize = 0;
                    String apkFilename = mHashMap.get("name");
                    String serMD5 = mHashMap.get("filemd5");
                    FileOutputStream fos = null;
                    // Every "apk" substring becomes "cfg", e.g. "game.apk" gives "game.cfg". That
                    // file's first line stores the server MD5 the partial APK belongs to.
                    String cfgFilename = apkFilename.replaceAll("apk", "cfg");
                    File apkFile = new File(mSavePath, apkFilename);
                    File cfgFile = new File(mSavePath, cfgFilename);
                    if(cfgFile.exists())
                    {
                    	FileReader fr = new FileReader(cfgFile);
                    	BufferedReader bufferedReader = new BufferedReader(fr);
                    	String md5 = bufferedReader.readLine();
                    	bufferedReader.close();
                    	fr.close();
                    	// A matching stored MD5 means any partial APK came from the same server
                    	// build and may be resumed.
                    	if(md5 != null && md5.equals(serMD5))
                    	{
                    		if(apkFile.exists())
                    		{
                    			downloadSize = (int)apkFile.length();
                    			// A file at or above the expected size is either complete or
                    			// oversized, so it is hashed instead of resumed.
                    			if(downloadSize >= downloadFileSize)
                    			{//判断md5
                    				try
                    				{
										String fileMD5 = getFileMD5(apkFile);
										if(fileMD5.equalsIgnoreCase(serMD5.trim()))
										{
					                        //下载完成通知安装    
					                        conn.disconnect();
					                        mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
					                        return;
										}
									} 
                    				catch (Exception e)
                    				{
										e.printStackTrace();
									}
                    				// Hash mismatch or hashing failure: the file is truncated and
                    				// fetched again from byte zero.
                    				fos = new FileOutputStream(apkFile);
                    				downloadSize = 0;
                    			}
                    			else
                    			{
                    				//断点续传
                    				fos = new FileOutputStream(apkFile, true);
                    				// Resume example: with 300000 bytes on disk and
                    				// downloadFileSize 1000000 the header is bytes=300000-1000000,
                    				// and new bytes are appended to the file.
                    				conn.setRequestProperty("Range", "bytes=" + downloadSize + "-" + downloadFileSize);
                    			}
                    		}
                    		else
                    		{
                    			// APK missing: start empty and rewrite the cfg. The branches below
                    			// do the same for a mismatched or absent cfg, recording the
                    			// current hash so a later interrupted run can resume.
                    			fos = new FileOutputStream(apkFile);
                    			FileWriter fw = new FileWriter(cfgFile);
                    			fw.write(serMD5);
                    			fw.close();
                    		}
                    	}
                    	else
                    	{
                    		fos = new FileOutputStream(apkFile);
                    		FileWriter fw = new FileWriter(cfgFile);
                    		fw.write(serMD5);
                    		fw.close();
                    	}
                    }
                    else
                    {
                    	fos = new FileOutputStream(apkFile);
                		FileWriter fw = new FileWriter(cfgFile);
                		fw.write(serMD5);
                		fw.close();
                    }
                    //cfg文件第一行保存服务器端的md5,用于判断能否断点续传
                    
                    try
                    {
                        InputStream is = conn.getInputStream();
                        byte buf[] = new byte[1024];  
                        do
                        {
                            // Reads at most 1024 bytes; each pass posts DOWNLOAD so the progress
                            // bar follows downloadSize.
                            int numread = is.read(buf);
                            //计算进度条位置  
                            downloadSize += numread;
                            //更新进度
                            mHandler.sendEmptyMessage(DOWNLOAD);
                            // read returns -1 at end of stream, which posts DOWNLOAD_FINISH and
                            // leaves the loop before any write.
                            if (numread <= 0)
                            {     
                                //下载完成通知安装  
                                mHandler.sendEmptyMessage(DOWNLOAD_FINISH);
                                break;    
                            }  
                            //写入文件  
                            fos.write(buf,0,numread);
                        } 
                        while (!cancelUpdate);//点击取消就停止下载.  
                        is.close();
                    }
                    finally
                    {
                        // Runs even when reading throws, closing the output file so the bytes
                        // written so far stay on disk for a later resume.
                        fos.close();
                        conn.disconnect();
                    }
                }
            } 
            catch(MalformedURLException e) 
            { 
                // A bad descriptor URL is only logged to logcat and debuglog.txt; no message is
                // posted to mHandler.
                e.printStackTrace();
                Log.e("Unity", e.getMessage());
                String sdpath = Environment.getExternalStorageDirectory() + "/Download/debuglog.txt";
                WriteTxtFile(e.getMessage(), sdpath);
            } 
            catch(IOException e) 
            { 
                e.printStackTrace();
                Log.e("Unity", e.getMessage()); 
                String sdpath = Environment.getExternalStorageDirectory() + "/Download/debuglog.txt";
                WriteTxtFile(e.getMessage(), sdpath);
                // Network or file errors post DOWNLOAD_FAILED, which reopens the notice dialog so
                // the user can try again.
                mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
            } 
            //取消下载对话框显示  
            mDownloadDialog.dismiss();
        }
    }
    
    /**
     * Appends the content plus a newline to the file, creating it when absent; any exception is
     * only logged.
     */
    public static void WriteTxtFile(String content,String strFilePath)  
    { 
    //换行
	    String strContent = content + "\n";
	    try 
	    { 
	    	File file = new File(strFilePath); 
			if(!file.exists()) 
			{ 
				Log.d("TestFile", "Create the file:" + strFilePath); 
				file.createNewFile(); 
			} 
			FileOutputStream fos =new FileOutputStream(file, true); 
			fos.write(strContent.getBytes()); 
			fos.close();
		} 
	    catch(Exception e)
	    { 
			Log.e("TestFile", "Error on write File."); 
	    } 
    } 
    
    private TextView mText;
    /**
     * Reads the APK size from the Content-Length header of a GET; getContentLength connects
     * implicitly and gives -1 when the header is absent. Either exception returns 0.
     */
    private int getFileLength() 
    {
    	//计算文件大小
    	try 
    	{
	    	URL url = new URL(mHashMap.get("url"));
	    	  // Open a connection to that URL.
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		    conn.setConnectTimeout(5000);//设置超时间为5秒  
		    conn.setRequestMethod("GET");//设置请求方式为get
			int len = conn.getContentLength();
			conn.disconnect();
			return len;
		} 
    	catch (MalformedURLException e) 
    	{
			e.printStackTrace();
		} 
    	catch (IOException e) 
    	{
			e.printStackTrace();
		}
    	return 0;
    }
    
    @SuppressLint("DefaultLocale")
	private String getFileMD5(File apkFile) throws NoSuchAlgorithmException, IOException 
    {
	   MessageDigest digest = MessageDigest.getInstance("MD5" );
	   FileInputStream apkIn = new FileInputStream(apkFile);
	   int len;
	   byte[] buffer = new byte[1024 ];
	   while((len = apkIn.read(buffer, 0, 1024)) != -1)
	   {
	        digest.update(buffer, 0, len);
	   }
	   apkIn.close();
	   // Signum 1 keeps the number positive, and %032X restores leading zeros that BigInteger
	   // drops, so a digest starting with 0x0A still prints 32 hex digits; callers compare
	   // ignoring case.
	   return String.format("%032X", new BigInteger(1, digest.digest()));
    }
    
	/*** 
	 * 下载完apk,通知安装 
	 */ 	        
	private void installApk() 
	{
		// Reached on the UI thread through mHandler's DOWNLOAD_FINISH case.
		File apkfile = new File(mSavePath, mHashMap.get("name"));
		if (!apkfile.exists()) 
		{
			return;
		}
		//校验安装包md5
		String serMD5 = mHashMap.get("filemd5");
		try
		{
			// A missing descriptor hash or a different file hash deletes the APK, so the next
			// attempt downloads from scratch.
			if(serMD5 == null || !getFileMD5(apkfile).equalsIgnoreCase(serMD5.trim()))
			{
				apkfile.delete();
				return;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return;
		}
		//通过Intent安装APK文件 
		Intent i = new Intent(Intent.ACTION_VIEW); 
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");  
		mContext.startActivity(i);
	}
	
	/*** 
	 * @Title: mHandler 
	 * @Description: 更新UI
	 */ 		                  
	private Handler mHandler = new Handler()
	{
		@Override
	    public void handleMessage(Message msg)
		{
			// Messages come from the download thread and showDownloadDialog, but this runs on the
			// looper the handler was bound to at construction.
			switch (msg.what) 
			{
				//正在下载
				case DOWNLOAD:
					//设置进度条位置
					progress = (int) ((downloadSize / (float)downloadFileSize) * 100);
					mProgress.setProgress(progress);
					String strProgress = mContext.getResources().getString(getResId("soft_update_progress", "string"));
					// Files of 1 MiB (1048576 bytes) or more show in MB, smaller ones in KB.
					// Example: 1572864 of 3145728 bytes gives progress 50 and "1.50/3.00 MB".
					if(downloadFileSize >= 1024 * 1024)
					{
						float size = 1f*downloadSize/(1024*1024);
						float maxsize = 1f*downloadFileSize/(1024*1024);
						// The resource text becomes part of the format string, so any percent sign
						// in it would be read as a format specifier.
						mText.setText(String.format(strProgress + "%.2f/%.2f MB", size, maxsize));
					}
					else
					{
						float size = 1f*downloadSize/(1024);
						float maxsize = 1f*downloadFileSize/(1024);
						mText.setText(String.format(strProgress + "%.2f/%.2f KB", size, maxsize));
					}
				break;
				case DOWNLOAD_FINISH:
					//安装文件
					installApk();
				break;
				// After a failed download the user is asked again instead of the dialog just
				// closing.
				case DOWNLOAD_FAILED:
					showNoticeDialog();
				break;
				default:
				break;
			}
		}
	};
}
