/*
 * Connects a Unity game to in-app billing through IabHelper. onCreate stores the activity in a
 * static field and starts asynchronous setup; setup registers a purchases-updated receiver and
 * sets iap_is_ok. The public static methods reach the instance through that static field and move
 * their work onto the UI thread. Each purchase, whether just bought or found by an inventory
 * query, is kept in delpurchaseList and sent as JSON to Unity's "Global" object through
 * PayGooglePay. When FinishPay reports a matching purchase, it goes into finishpurchaseList and is
 * consumed; each finished consume starts the next, so only one runs at a time.
 */
package com.norronia.game;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;
import com.draleza.sdk.DraleZaSDK;
import com.norronia.util.IabBroadcastReceiver;
import com.norronia.util.IabHelper;
import com.norronia.util.IabResult;
import com.norronia.util.Inventory;
import com.norronia.util.Purchase;
import com.draleza.storm.mwbp.R;
import com.draleza.storm.mwbp.UnityPlayerNativeActivity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends UnityPlayerNativeActivity implements IabBroadcastReceiver.IabBroadcastListener {
	final static String TAG = "Unity";
	/**
	 * Passed to launchPurchaseFlow; onActivityResult hands results to
	 * mHelper.handleActivityResult, which picks out this request.
	 */
	final static int RC_REQUEST = 10001;
	// The helper object
	private IabHelper mHelper;
	IabBroadcastReceiver mBroadcastReceiver;
	private IInAppBillingService billingservice;
	/**
	 * Becomes true only after setup succeeds and the receiver is registered; DoInventoryAsync, Pay
	 * and onDestroy skip billing calls while it is false.
	 */
	private boolean iap_is_ok = false;
	/**
	 * On success, replaces delpurchaseList with every purchase the inventory reports and sends
	 * each one to Unity again, so purchases that were never consumed are delivered once more.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener()
	{	  
		public void onQueryInventoryFinished(IabResult result, Inventory inventory)
  	{
  		Log.i(TAG, "Query inventory finished.");
  		if (result.isFailure()){
  			Log.e(TAG, "Failed to query inventory: " + result);
  			return;
  		}
  		// Replaces the list outright, so entries added by mPurchaseFinishedListener survive only
  		// if the inventory also reports them.
  		thisActivity.delpurchaseList = inventory.getAllPurchases();
  		
  		List<Purchase> list = thisActivity.delpurchaseList;
  		for (int i = 0; i < list.size(); i++) 
  		{
  			Purchase temp = list.get(i);
  			UnityPlayer.UnitySendMessage("Global", "PayGooglePay", temp.getOriginalJson());
			
		}
  		Log.i(TAG, "Query inventory was successful.");
  	}
	};
	
	/**
	 * Advances the consume queue: on success the purchase leaves delpurchaseList and the queue,
	 * and the new head is consumed; on failure nothing is removed and the queue stops.
	 */
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
  	  public void onConsumeFinished(Purchase purchase, IabResult result) {
  				if (result.isSuccess()){
            Log.i(TAG, "Consumption finished. Sku: " + purchase.getSku());
            delpurchaseList.remove(purchase);
            
            for (int i = 0; i < thisActivity.finishpurchaseList.size(); i++) 
      			{ 				
            	if (thisActivity.finishpurchaseList.get(i).getSku() == purchase.getSku())
            	{
            		thisActivity.finishpurchaseList.remove(i);
            		break;
            	}
      		    
      		  }
            // Consume the next queued purchase, one at a time
            if (!thisActivity.finishpurchaseList.isEmpty())
            {
            	// IabHelper runs one async operation at a time and throws
            	// IabAsyncInProgressException if another is running; that is why consumes are
            	// chained here and not started together.
            	try {
            		// The finished purchase was removed above, so index 0 is the next waiting
            		// purchase.
            		Purchase temp = thisActivity.finishpurchaseList.get(0);
            		Log.i(TAG, "consumeAsync Sku="+temp.getSku());
    				thisActivity.mHelper.consumeAsync(temp, thisActivity.mConsumeFinishedListener);	
    			} catch (IabHelper.IabAsyncInProgressException e) {
    				e.printStackTrace();
    			}
            }
  				}
  				else {
  				  // handle error
            Log.e(TAG, "Consumption error. Purchase: " + purchase + ", result: " + result);
  				}
  		  }
  		};
	
	
	/**
	 * Purchases already reported to Unity but not yet consumed; FinishPay looks up purchases here
	 * by SKU and payload.
	 */
	List<Purchase> delpurchaseList = new ArrayList<Purchase>();
	/**
	 * Consume queue filled by FinishPay; its head is the purchase being consumed.
	 */
	List<Purchase> finishpurchaseList = new ArrayList<Purchase>();
	/**
	 * Records a successful purchase in delpurchaseList before sending it to Unity, so a later
	 * FinishPay for it can find it there.
	 */
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
  	  public void onIabPurchaseFinished(IabResult result, Purchase purchase) 
  		{
  			Log.i(TAG, "Purchase finished: " + result + ", purchase: " + purchase);
  			if (result.isFailure()) {
  				Log.e(TAG, "Error purchasing: " + result);
  				return;
  			}
  			Log.i(TAG, "Purchase successful.");
  			try {
			  thisActivity.delpurchaseList.add(purchase);
			  
	  		UnityPlayer.UnitySendMessage("Global", "PayGooglePay", purchase.getOriginalJson());
  			} catch (Exception e) {
  				Log.e(TAG, "UnitySendMessage PayGooglePay occure a error! e=" + e.getMessage());
  			} 
  		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before any static entry point runs, because every one of them uses
		// thisActivity.
		thisActivity = this;
		InitIInAppBillingService();
	}
	
	private void InitIInAppBillingService()
	{
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
	
	 mHelper = new IabHelper(this, base64EncodedPublicKey);

	 // enable debug logging (for a production application, you should set this to false).
	 mHelper.enableDebugLogging(false);

	 // Start setup. This is asynchronous and the specified listener
	 // will be called once setup completes.
	 Log.d(TAG, "Starting setup.");
	 // The listener runs later, so billing calls made before it succeeds are skipped by the
	 // iap_is_ok checks.
	 mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		 public void onIabSetupFinished(IabResult result) {
			 Log.d(TAG, "Setup finished.");

			 if (!result.isSuccess()) {
				// Oh noes, there was a problem.
				Log.e(TAG, "startSetup  false !Problem setting up in-app billing: " + result);
				return;
			 }
			// Have we been disposed of in the meantime? If so, quit.
			if (mHelper == null) return;
			// Dynamically register for broadcast messages about updated purchases,
			// once IabHelper is set up.
			mBroadcastReceiver = new IabBroadcastReceiver(MainActivity.this);
			// Purchase updates arriving through this receiver call receivedBroadcast, which
			// queries the inventory again.
			IntentFilter broadcastFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
			
			registerReceiver(mBroadcastReceiver, broadcastFilter);
			
			iap_is_ok = true;
		 }
	 });
	
	}

	void DoInventoryAsync()
	{
		if (iap_is_ok)
		{
			try{
				mHelper.queryInventoryAsync(mGotInventoryListener);
			 } catch (Exception e){
				 Log.e(TAG, "Inventory async occure a error! e=" + e.getMessage());
			 }
		}
	}
	/**
	 * The positive button opens this package's store page through a market: URI and falls back to
	 * the web URL when no app handles it; the negative button closes the activity.
	 */
	private void doCheckUpdate()
	{
		 new AlertDialog.Builder(this)
			.setTitle(R.string.update_title)
			.setMessage(R.string.update_msg)
			.setPositiveButton(R.string.update_ok,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				String appPackageName = getPackageName();
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri
							.parse("market://details?id=" + appPackageName)));
				} catch (ActivityNotFoundException anfe) {
					startActivity(new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id="
						+ appPackageName)));
				}
			}
		}).setNegativeButton(R.string.update_no,
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).show();

	}
	
	public static void CheckUpdate()
	{
		// Dialogs must be built on the UI thread, so the work is posted there.
		thisActivity.runOnUiThread(new Runnable()
	    {
	        @Override
	        public void run()
	        {
	        	thisActivity.doCheckUpdate();
	        }
	    });
		
	}
	
	public static void InitSDK() {

	}

	public static void Login() {

	}

	public static void Logout() {

	}
	
	/**
	 * Maps item ids "801" to "808" to a SKU by adding a suffix to ComString; any other id gives
	 * "". Example: "802" yields ComString + "m300". A null itemid throws at the first equals call.
	 */
	public static String getSKU(String itemid)
	{
		String ComString = "com.draleza.storm.mwbp.";
		String sku = "";
		if (itemid.equals("801"))
		{
    		sku = ComString + "m150";
		}
		else if (itemid.equals("802"))
		{
			sku = ComString + "m300";
		}
		else if(itemid.equals("803"))
		{
			sku = ComString + "50";
		}
		else if (itemid.equals("804"))
		{
			sku = ComString + "150";
		}
		else if (itemid.equals("805"))
		{
			sku = ComString + "500";
		}
		else if (itemid.equals("806"))
		{
			sku = ComString + "1000";
		}
		else if (itemid.equals("807"))
		{
			sku = ComString + "2000";
		}
		else if (itemid.equals("808"))
		{
			sku = ComString + "3000";
		}
		
		return sku;
	}
	/**
	 * Example: PayInfo.itemId 805 becomes "805" and then ComString + "500".
	 */
	public static String getSKU(int nitemid)
	{
		return getSKU(String.valueOf(nitemid));
	}
	
	/**
	 * Parses the JSON on the calling thread and starts the purchase on the UI thread. billno
	 * becomes the developer payload, which FinishPay later matches. If setup has not succeeded,
	 * the call only logs.
	 */
	public static void Pay(String payParam) {
		
    	final PayInfo info = PayInfo.parseJson(payParam);
    	
    	thisActivity.runOnUiThread(new Runnable() {		
			 @Override
    		    public void run() {
			 	Log.i(TAG, "Pay Call ,iap_is_ok = " + thisActivity.iap_is_ok);
			 	if (thisActivity.iap_is_ok)
			 	{
        	try {					
	        		String payload = info.billno;
	        		String sku = getSKU(info.itemId);
	        		Log.i(TAG, "-------- Pay SKU = "+sku);
	        		thisActivity.mHelper.launchPurchaseFlow(thisActivity, sku, RC_REQUEST,
	        				thisActivity.mPurchaseFinishedListener, payload);
				 } catch (Exception e) {
				 Log.e(TAG, "launchPurchaseFlow occure a error! e=" + e.getMessage());
				 }
			 	}
			 }
		});
	}
	public static void SetPlayer(String jsonString) {

		// The parsed PlayerInfo is not kept anywhere.
		PlayerInfo.parseJson(jsonString);
	}
	
	/**
	 * Success resends every owned purchase to Unity through mGotInventoryListener.
	 */
	public static void ProductsRequest() {
		Log.i(TAG, "Query inventory async.");
		thisActivity.runOnUiThread(new Runnable() {		
			 @Override
			public void run() 
			 {
				thisActivity.DoInventoryAsync();
			 }
		});
	}
	
	/**
	 * Queues every purchase in delpurchaseList whose SKU and payload match. Only the purchase that
	 * makes the queue size 1 is consumed here; later ones wait for mConsumeFinishedListener.
	 * Example: empty queue, first match → size 1 → consume starts; another FinishPay during that
	 * consume → size 2 → it waits.
	 */
	public static void FinishPay(final String billno, final String itemid)
	{
		thisActivity.runOnUiThread(new Runnable() {		
			 @Override
			 public void run() 
			 {
				 try{
					 Log.i(TAG, "FinishPay:billno="+billno+",itemid="+itemid);
					 String sku = getSKU(itemid);
					 for (int i = 0; i < thisActivity.delpurchaseList.size(); i++) 
					 {
						 Purchase temp = thisActivity.delpurchaseList.get(i);
						 // A purchase without a developer payload would throw here, since equals
						 // is called on it.
						 if (temp.getSku().equals(sku) && temp.getDeveloperPayload().equals(billno))
						 {
							 thisActivity.finishpurchaseList.add(temp);
							 // Start consuming only when nothing else is queued
							 if (thisActivity.finishpurchaseList.size() == 1)
							 {
								 Log.i(TAG, "consumeAsync Sku="+temp.getSku());
								 thisActivity.mHelper.consumeAsync(temp, thisActivity.mConsumeFinishedListener);	
							 }
						 }
					 }
            
				} catch (IabHelper.IabAsyncInProgressException e) {
					Log.e(TAG, "consumeAsync occure a error! e=" + e.getMessage());
				}
			 }
		});
	}
	
	
	/**
	 * Set in onCreate; calling a static entry point before then throws NullPointerException.
	 */
	private static MainActivity thisActivity = null;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		  Log.d(TAG, "onActivityResult(" + requestCode + "," + resultCode + "," + data);

		  // Pass on the activity result to the helper for handling
		  if (mHelper == null) return;
		  // Results the helper does not claim go to the superclass and then to the SDK.
		  if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
			  // not handled, so handle it ourselves (here's where you'd
			  // perform any handling of activity results not related to in-app
			  // billing...
			  super.onActivityResult(requestCode, resultCode, data);
			  DraleZaSDK.getInstance().onActivityResult(requestCode, resultCode, data);
		  }
		  else {
			  Log.d(TAG, "onActivityResult handled by IABUtil.");
		  }
	}


	@Override
	public void receivedBroadcast() {
		Log.i(TAG, "Purchases updated, query inventory async.");
		// If setup has not completed, DoInventoryAsync does nothing, so the update is dropped.
		DoInventoryAsync();
	}

	@Override
	protected void onResume() {
	super.onResume();
	}

	@Override
	protected void onPause() {
		
	super.onPause();
	}
	
	@Override
	protected void onDestroy() 
	{
		// Disposes only after a successful setup; a dispose rejected because an async operation is
		// running leaves mHelper set.
		if (mHelper != null && iap_is_ok)
		{
			try {
				mHelper.dispose();
				mHelper = null;
			} catch (IabHelper.IabAsyncInProgressException e) {
				e.printStackTrace();
			}
		}
		super.onDestroy();
	}

}
