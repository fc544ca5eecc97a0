/*
 * Static bridge from game code to the game-center SDK. Most calls build a Bundle with a
 * function_code, wrap it in an Intent for ContainerActivity, hand it to Matrix, and report the
 * SDK's string result through the caller's IDispatcherCallback. Screen calls are posted with
 * PluginWrapper.runOnMainThread, so their callbacks arrive later. Login state, the token or code,
 * the user id and a context live in static fields shared by every call. s_instance and userID are
 * assigned only by doSdkAntiAddictionQuery, which can chain into real-name registration.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QH360Wrapper
{
	/**
	 * Set by the first initSDK call once Matrix.init has run; later calls skip initialization.
	 */
	private static boolean mInited = false;
	/**
	 * Callback from the most recent initSDK call, replaced on every call.
	 */
	private static IDispatcherCallback mCallback = null;
	/**
	 * Context saved by doSdkAntiAddictionQuery and null until then; getSDKVersion and the
	 * anti-addiction callback read it.
	 */
	private static Context s_instance = null;
	private static String userID = "";
	/**
	 * Becomes true only after a login result with error_code 0 or setLoginStatus(true); userLogout
	 * and enterUserCenter clear it.
	 */
	private static boolean mLogined = false;
	/**
	 * Holds the access_token from a successful login or the code from the user center;
	 * enterUserCenter can leave it null.
	 */
	private static String mAuthCode = "";
	
	/**
	 * The context must be an Activity because of the cast for Matrix.init. Both the first call and
	 * any repeat report "already initialized".
	 */
	public static void initSDK(Context pContext, IDispatcherCallback callback)
	{
		mCallback = callback;
		if (mInited)
		{
			mCallback.onFinished("already initialized");
		}
		else
		{
			Matrix.init((Activity) pContext);
			mInited = true;
			mCallback.onFinished("already initialized");
		}
	}
	
	public static String getSDKVersion() 
	{
    	 return Matrix.getVersion(s_instance);
	}
	
	public static boolean isLandscape(Context pContext) 
	{
		Configuration cfg = pContext.getResources().getConfiguration();
		int ori = cfg.orientation;
		// Any orientation other than landscape or portrait, such as undefined, counts as portrait,
		// so the result is false.
		if (ori != Configuration.ORIENTATION_LANDSCAPE && ori != Configuration.ORIENTATION_PORTRAIT) {
			ori = Configuration.ORIENTATION_PORTRAIT;
		}
		return ori == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	public static void userLogin(final Context pContext, final IDispatcherCallback callback)
    {
		// When already logged in, nothing happens and the callback is never invoked.
		if (!mLogined) 
		{
			final Context curCtx = pContext;
			final IDispatcherCallback curCallback = callback;
			PluginWrapper.runOnMainThread(new Runnable(){

			@Override
			public void run() {
				Bundle bundle = new Bundle();
				bundle.putBoolean("screen_orientation", isLandscape(curCtx));// true为横屏，false为竖屏
				bundle.putInt("function_code", 257);// 调用登录界面
				Intent intent = new Intent(curCtx, ContainerActivity.class);
				intent.putExtras(bundle);
				Matrix.invokeActivity(curCtx, intent, new IDispatcherCallback() { 
					@Override
					public void onFinished(String data) {
						// A null result from the login screen is reported as "-2".
						if (data == null) 
						{
							mLogined = false;
							mAuthCode = "";
							curCallback.onFinished("-2");
						} 
						else
						{
							String retStr = "-3";
							try 
							{
								JSONObject json = new JSONObject(data);
								// optInt yields 0 when error_code is absent, so a result without
								// that field counts as success.
								int errCode = json.optInt("error_code");
								switch (errCode) 
								{
								case 0:
									mLogined = true;
									// If "data" is missing, optJSONObject returns null, and the
									// resulting NullPointerException lands in the catch, giving
									// "-3".
									mAuthCode = json.optJSONObject("data").optString("access_token");
									retStr = "0";
									// The return still runs the finally block, so the callback
									// receives "0" here and "-1" in the next case.
									return;
								case -1:
									mLogined = false;
									mAuthCode = "";
									retStr = "-1";
									return;
								}
								// Any other error_code clears the login and reports "-2".
								mLogined = false;
								mAuthCode = "";
								retStr = "-2";
							} 
							catch (Exception e) 
							{
								mLogined = false;
								mAuthCode = "";
								retStr = "-3";
								e.printStackTrace();
							} 
							finally 
							{
								curCallback.onFinished(retStr);
							}
						}
					}
				});
			}});
		}
    }
	
	public static void userLogout(Context pContext, IDispatcherCallback callback)
	{
		// Only the flag is cleared; mAuthCode keeps its last value and the callback gets null.
		mLogined = false;
		callback.onFinished(null);
	}
	
	public static boolean isLogined() 
	{
    	return mLogined;
	}
	
	public static String getAuthCode() 
	{
    	return mAuthCode;
	}
	
	public static String getUserID() 
	{
		return userID;
	}
	
	public static void setLoginStatus(boolean isLogin) 
	{
		mLogined = isLogin;
	}
	
	public static void enterUserCenter(Context pContext, IDispatcherCallback callback) 
	{
    	final Context curCtx = pContext;
		final IDispatcherCallback curCallback = callback;
		PluginWrapper.runOnMainThread(new Runnable(){
			@Override
			public void run()
			{
				final Bundle bundle = new Bundle();
				bundle.putBoolean("screen_orientation", isLandscape(curCtx));// true为横屏，false为竖屏
				bundle.putBoolean("login_bg_transparent", false);// true为窗口透明，false为黑色背景
				bundle.putString("response_type", "code");
				bundle.putInt("function_code", 258);// 调用360用户中心
				final Intent intent = new Intent(curCtx, ContainerActivity.class);
				intent.putExtras(bundle);
				// Opening the user center drops the login flag, and this callback never sets it
				// back to true.
				mLogined = false;
				Matrix.invokeActivity(curCtx, intent, new IDispatcherCallback() {
					public void onFinished(String data) {
					
					JSONObject json;
					int errno = -1;
					// Cleared before parsing, so an empty result, a non-zero errno or a
					// JSONException leaves the code null.
					mAuthCode = null;
					
					if (!TextUtils.isEmpty(data))
					{
						try
						{
							json = new JSONObject(data);
							// getInt throws if errno is missing, and the catch absorbs that.
							errno = json.getInt("errno");
							if (errno == 0) {
								json = json.getJSONObject("data");
								if (json != null) {
									mAuthCode = json.getString("code");
								}
								else{
									mLogined = false;
								}
							}
						}
						catch (JSONException e) 
						{
						  e.printStackTrace();
						}
					}
					// The raw SDK string is forwarded whatever the parse outcome.
					curCallback.onFinished(data);
					}
				});	
			}
		});
 	}
	
	public static void exit(Context pContext, IDispatcherCallback callback) 
	{
    	//退出界面的背景，自定义的图片必须size一致，命名为360sdk_exit_ui_background_pictrue.png
   	    //图片放在assets里
    	final Context curCtx = pContext;
    	final IDispatcherCallback curCallback = callback;
    	PluginWrapper.runOnMainThread(new Runnable(){
			@Override
			public void run() 
			{
				Bundle bundle = new Bundle();
			 	bundle.putBoolean("screen_orientation", isLandscape(curCtx));// true为横屏，false为竖屏
			 	bundle.putInt("function_code", 2050);
			 	bundle.putString("ui_background_pictrue", "");//自定义背景图，详见上方备注说明
			 	Intent intent = new Intent(curCtx, ContainerActivity.class);
			 	intent.putExtras(bundle);
			 	Matrix.invokeActivity(curCtx, intent, new IDispatcherCallback() {
					@Override
					public void onFinished(String data) {
						// The exit screen's raw result is passed through unparsed.
						curCallback.onFinished(data);
					}
			 	});
			}
		});
	}
	
	// 第一步：防沉迷查询
	public static void doSdkAntiAddictionQuery(Context pContext, String accessToken, String qihooUserId)
	{
		// Kept for getUserID and for the registration step chained from the callback.
		userID = qihooUserId;
		Bundle bundle = new Bundle();
    	bundle.putString("access_token", accessToken);// 必需参数
    	bundle.putString("qihoo_user_id", qihooUserId);// 必需参数
    	bundle.putInt("function_code", 2052);// 调用防沉迷查询
    	Intent intent = new Intent(pContext, ContainerActivity.class);
    	intent.putExtras(bundle);
    
    	s_instance = pContext;
    	// Unlike the screen calls, this one uses Matrix.execute on the caller's thread instead of
    	// posting to the main thread.
    	Matrix.execute(pContext, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				Log.d("QH360Wrapper 防沉迷查询", "data: " + data);
				if (!TextUtils.isEmpty(data)) 
				{
					try
					{
						JSONObject resultJson = new JSONObject(data);
						int errorCode = resultJson.optInt("error_code");
						if (errorCode == 0) 
						{
							JSONObject contentData = resultJson.getJSONObject("content");
							if (contentData != null) 
							{
								JSONArray retData = contentData.getJSONArray("ret");
								if ((retData != null) && (retData.length() > 0)) 
								{
									// Only the first entry of "ret" is examined. Status 1 is the
									// sole value that triggers real-name registration, and that
									// runs in portrait.
									JSONObject jsonData = retData.getJSONObject(0);
									int status = jsonData.optInt("status");
									Log.d("QH360Wrapper doSdkAntiAddictionQuery", "防沉迷查询代码：" + status);
									switch (status) 
									{
									case 1:
										// 状态为1时调用实名注册
										doSdkRealNameRegister(s_instance, false, getUserID());
										break;
									default:
										break;
									}
								}
							}
						} 
						else 
						{
							Log.d("QH360Wrapper", "查询防沉迷失败");
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
					}
				}
			}
    	});
	}
	
	// 第二步：防沉迷注册
	private static void doSdkRealNameRegister(Context pContext, boolean isLandScape, String qihooUserId)
	{
		Bundle bundle = new Bundle();
    	// Orientation comes from the argument rather than isLandscape; the only caller passes
    	// false.
    	bundle.putBoolean("screen_orientation", isLandScape);
    	bundle.putString("qihoo_user_id", qihooUserId);//必需参数，360用户id
    	bundle.putInt("function_code", 260);// 调用实名注册
    	final Intent intent = new Intent(pContext, ContainerActivity.class);
    	intent.putExtras(bundle);
    	Matrix.invokeActivity(pContext, intent, new IDispatcherCallback() {
			@Override
			public void onFinished(String data) {
				// The registration result is only logged and is never reported to a caller.
				Log.d("QH360Wrapper doSdkRealNameRegister", "360实名注册结果:" + data);
			}
    	});	
	}
}
