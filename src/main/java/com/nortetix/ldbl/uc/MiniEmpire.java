/*
 * Each UC game SDK result becomes a numeric code for native code. Success gets a fixed value per
 * operation: 1001 for init, 2001 for login, 3001 for logout and 4001 for pay. Any other status
 * becomes 0, apart from the cases that login and pay filter out. initSDKJNI passes the ids from
 * UCSdkConfig to the SDK and registers the logout listener before starting initialization. The
 * activity's lifecycle hooks re-show the float button after configuration changes and send the
 * back key and teardown through exitSDK, whose confirm branch ends the process.
 */
package com.nortetix.ldbl.uc;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import cn.uc.gamesdk.UCCallbackListener;
import cn.uc.gamesdk.UCCallbackListenerNullException;
import cn.uc.gamesdk.UCFloatButtonCreateException;
import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.UCLogLevel;
import cn.uc.gamesdk.UCLoginFaceType;
import cn.uc.gamesdk.UCOrientation;
import cn.uc.gamesdk.info.FeatureSwitch;
import cn.uc.gamesdk.info.GameParamInfo;
import cn.uc.gamesdk.info.OrderInfo;
import cn.uc.gamesdk.info.PaymentInfo;

import common.GameActivity;

import org.json.JSONObject;

/**
 * Bridges native game code to the UC SDK. Each static entry point does nothing while shared is
 * null and posts its SDK call to the UI thread. Results go back to native code through the
 * *Local methods.
 */
public class MiniEmpire extends GameActivity {

	private String LOG_TAG = "minidiguo";
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig); 

	    // Re-shows the float button after a configuration change; the call is only posted to the
	    // UI thread, so it runs after this method has returned.
	    showFloatButtonJNI();

	    Log.i(LOG_TAG,"onConfigurationChanged" );
	 }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		Log.i(LOG_TAG,"onCreate" );
	}
	@Override
	protected void onStart() {
		super.onStart();
		Log.i(LOG_TAG,"onStart" );
	}
	@Override
	protected void onStop() {
		super.onStop();
		Log.i(LOG_TAG,"onStop" );
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the float button; exitSDK shows no dialog once the activity is destroyed.
		destoryFloatButtonJNI();
		exitSDK();
		Log.i(LOG_TAG,"onDestroy" );
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i(LOG_TAG,"onPause" );
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(LOG_TAG,"onResume" );
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back press is consumed here, so the default back handling never runs and closing the
		// app depends on the exit callback.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			exitSDK();
			return true;
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	public static void initSDKJNI()
	{
		if(shared != null)
		{
			shared.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					GameParamInfo gpi = new GameParamInfo();
					gpi.setCpId(UCSdkConfig.cpId);
					gpi.setGameId(UCSdkConfig.gameId);
					gpi.setServerId(UCSdkConfig.serverId);
					// The second FeatureSwitch argument comes from UCSdkConfig.switchAccount,
					// which that class marks as showing the switch-account button.
					gpi.setFeatureSwitch(new FeatureSwitch(true, UCSdkConfig.switchAccount));	
					
					UCGameSDK.defaultSDK().setOrientation(UCOrientation.LANDSCAPE);
					UCGameSDK.defaultSDK().setLoginUISwitch(UCLoginFaceType.USE_WIDGET);
					
					try {
						// The listener is set inside the same try as initSDK, so a
						// UCCallbackListenerNullException here skips initialization. Status 0
						// sends 3001 to logoutLocal; any other status sends 0.
						UCGameSDK.defaultSDK().setLogoutNotifyListener(new UCCallbackListener<String>(){
							@Override
							public void callback(int status, String msg) {
								int msg_code = 0;	
								if(status == 0)
								{
									msg_code = 3001;
								}
								logoutLocal(msg_code);
							} 
						});
						// The log level is fixed at DEBUG while debugMode comes from UCSdkConfig.
						// Code 0 sends 1001 to initLocal, and any nonzero code, for example -10,
						// sends 0.
						UCGameSDK.defaultSDK().initSDK(shared, UCLogLevel.DEBUG, UCSdkConfig.debugMode, gpi, new UCCallbackListener<String>() {
			            	@Override
							public void callback(int code, String msg){
			            		int msg_code = 0;	
								if(code == 0)
								{
									msg_code = 1001;	
								}
								initLocal(msg_code);
							}
						});
					} catch (UCCallbackListenerNullException e) {
						e.printStackTrace();
					} 
				}
			});
		}
	}
	
	/**
	 * This is an instance method, unlike the other entry points, because the confirm branch calls
	 * MiniEmpire.this.finish(); the SDK calls still use shared.
	 */
	public void exitSDK()
	{
		if(shared != null)
		{
			shared.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if(shared.isDestroyed()) return;
					UCGameSDK.defaultSDK().exitSDK(shared, new UCCallbackListener<String>() {
						@Override
						public void callback(int code, String msg) {
							// -703: player chose to continue; -702: player confirmed exit
							switch (code) {
							case -703:
								break;
							case -702:
								// On confirmed exit, removal of the float button is queued, the
								// activity finishes and System.exit(0) ends the process.
								destoryFloatButtonJNI();
								MiniEmpire.this.finish();
								System.exit(0);
								break;

							default:
								break;
							}
						}
					});
				}
			});
		}
	}
	
	public static void createFloatButtonJNI()
	{
		if(shared != null)
		{			
			shared.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// The callback body is empty, so creation results never reach native code;
						// both exceptions are only printed.
						UCGameSDK.defaultSDK().createFloatButton(shared,new UCCallbackListener<String>(){
						 	@Override
						 	public void callback(int statuscode, String info) {
						 	}
						});
					} catch (UCCallbackListenerNullException e) {
						e.printStackTrace();
					} catch (UCFloatButtonCreateException e1) {
						e1.printStackTrace();
					}
				}
			});
		}
	}
	
	public static void showFloatButtonJNI()
	{
		if(shared != null)
		{			
			shared.runOnUiThread(new Runnable() {
				@Override
				public void run() {					 	
					try {
						// This is posted both by native code and by onConfigurationChanged.
						UCGameSDK.defaultSDK().showFloatButton(shared, 100, 50, true);
					} catch (UCCallbackListenerNullException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	
	public static void destoryFloatButtonJNI()
	{
		if(shared != null)
		{			
			shared.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					UCGameSDK.defaultSDK().destoryFloatButton(shared);
				}
			});
		}
	}
	
	public static void loginJNI()
	{
		if(shared != null)
		{			
			shared.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						UCGameSDK.defaultSDK().login(shared, new UCCallbackListener<String>(){
							@Override
							public void callback(int code, String msg) {
								// -600 is not forwarded to native code
								if(code != -600)
								{
									int msg_code = 0;	
									if(code == 0)
									{
										msg_code = 2001;
									}
									// The session id is read from the SDK when the callback fires
									// and is sent with every forwarded result, including failures
									// that carry code 0.
									loginLocal(msg_code,UCGameSDK.defaultSDK().getSid());	
								}
							}
						});
					} catch (UCCallbackListenerNullException e) {
						e.printStackTrace();
					} 
					
				}
			});
		}
	}
	
	public static void logoutJNI()
	{
		if(shared != null)
		{			
			shared.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// This only requests a logout; the result arrives through the listener set
						// in initSDKJNI, which calls logoutLocal.
						UCGameSDK.defaultSDK().logout();
					} catch (UCCallbackListenerNullException e) {
						e.printStackTrace();
					} 
				}
			});
		}
	}
	
	public static void submitExtDataJNI(final String rid,final String nick,final String level,final String server_id,final String server_name)
	{
		if(shared != null)
		{			
			shared.runOnUiThread(new Runnable() {
				@Override
				public void run() {				
					try {
						JSONObject jsonExData = new JSONObject();						
						jsonExData.put("roleId", rid);
						jsonExData.put("roleName", nick);
						jsonExData.put("roleLevel", level);
						// server_id must parse as an int. A NumberFormatException or JSONException
						// is caught below, and then nothing is submitted for that call.
						jsonExData.put("zoneId", Integer.parseInt(server_id));
						jsonExData.put("zoneName", server_name);
						UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);		
					} catch (Exception e) {
						e.printStackTrace();
					}   
					
				}
			});
		}
	}
	
	public static void payJNI(final String custom,final String server_id,final String role_id,final String role_name,final String level,final String amount,final String cp_id)
	{
		if(shared != null)
		{			
			shared.runOnUiThread(new Runnable() {
				@Override
				public void run() {				
					PaymentInfo pInfo = new PaymentInfo();
					pInfo.setCustomInfo(custom);
					// server_id and amount must be numeric strings; for example, an amount of "6"
					// becomes 6.0f.
					pInfo.setServerId(Integer.parseInt(server_id));
					pInfo.setRoleId(role_id);
					pInfo.setRoleName(role_name);
					pInfo.setGrade(level);
					pInfo.setAmount(Float.parseFloat(amount));
					pInfo.setTransactionNumCP(cp_id);
					try {
						// The pay call gets the application context rather than the activity. Code
						// -500 calls exitPayLocal, 0 sends 4001 to payLocal, and any other code
						// sends 0.
						UCGameSDK.defaultSDK().pay(shared.getApplicationContext(), pInfo, new UCCallbackListener<OrderInfo>() {
							@Override
						    public void callback(int code, OrderInfo orderInfo) {
						    	switch (code) {
					            case -500:
					            	exitPayLocal();
					                break;
					            default:	
					            	int msg_code = 0;	
									if(code == 0)
									{
										msg_code = 4001;
									}
					            	payLocal(msg_code);
					                break;
					        	}
						    }
						});
					} catch (UCCallbackListenerNullException e) {
						e.printStackTrace();
					} 
					
				}
			});
		}
	}

	/**
	 * This is called only when the pay result is -500, and it carries no code.
	 */
	public static native void exitPayLocal();

	public static native void initLocal(int code);

	public static native void loginLocal(int code, String sid);

	public static native void logoutLocal(int code);

	public static native void payLocal(int code);
}
