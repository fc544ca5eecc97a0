/*
 * Gives the game simple access to platform features through one lazily created singleton. Its
 * constructor stores the context in a static field. getContext calls getInstance first, so the
 * static helpers work even if nothing created the instance beforehand. It can show a dialog whose
 * choices go to the native ButtonClick, open a URL, check connectivity, keep the screen bright
 * with a wake lock that pause and resume release and reacquire, and report foreground state in two
 * ways: a flag callers set, or a live query of running processes.
 */
package platform.system.manager;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.view.KeyEvent;

import com.alrara.basketball.slamdunk;

import java.util.List;

/*support open webPage
  and get network state*/
public class systemmanager 
{
    private static Context mContext; 
       
    /**
     * Created on the first getInstance call. Calling the public constructor again replaces the
     * shared static context.
     */
    private static systemmanager mManager = null;
    
    private static final String TAG = "SystemManager"; 
    
    /**
     * Only ever changed by setForeground; nothing in this class sets it from system state.
     */
    public static boolean m_bIsForeground = true;
    
    public static Context getContext(){
    	systemmanager.getInstance();
    	return mContext;
    }
    
    public static systemmanager getInstance()
    {
    	if (mManager == null)
    	{
    		Context context = slamdunk.getContext();
            mManager = new systemmanager(context);
    	}
    	return mManager;
    }

    private native void ButtonClick(final int button);
    /**
     * These IDs go to native code: 0 means positive, and 1 means negative or back.
     */
    private static final int positiveButtonID = 0;
    private static final int negativeButtonID = 1;
    public void createDailog(final String title, final String message, final String positiveString, final String negativeString)
    {
		// Posting to the main looper builds and shows the dialog on the UI thread, whichever
		// thread calls this.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable()
		{	
			public void run()
			{
		    	AlertDialog.Builder dialog = new AlertDialog.Builder(systemmanager.getContext());
		    	// Without cancel, the back key is the only way to dismiss the dialog apart from
		    	// its buttons, and back goes through the key listener below.
		    	dialog.setCancelable(false);
		    	dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
		    	    // a back press acts as the negative button
		    	    public boolean onKey(DialogInterface dialogInterface, int keyCode,KeyEvent event) {
		    	    	// Back events are consumed by default. The first back ACTION_DOWN (repeat
		    	    	// 0) reports button 1, dismisses the dialog and returns false. Other keys
		    	    	// return false.
		    	    	boolean ret = keyCode == KeyEvent.KEYCODE_BACK;
		    	    	if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
		    	    		ButtonClick(negativeButtonID);
		    	    		dialogInterface.dismiss();
		    	    		ret = false;
		    	    	}  
		    	    	return  ret;  
		    	    }  
		    	});
		    	if(title != null) {
		    		dialog.setTitle(title);
		    	}
		    	if(message != null) {
		    	    dialog.setMessage(message);
		    	}
		    	
		        // A null label leaves that button out entirely, so the dialog can have zero, one
		        // or two buttons.
		        if(positiveString != null) {
			    	dialog.setPositiveButton(positiveString, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ButtonClick(positiveButtonID);
						}
					});
		        }
		        
		        if(negativeString != null) {
			    	dialog.setNegativeButton(negativeString, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							ButtonClick(negativeButtonID);
						}
					});
		        }
		    	
		    	dialog.create();
		    	dialog.show();
			}
		});

    }
    
    public systemmanager(Context context) 
    { 
        mContext = context; 
    }

    public static void openWebpage(String url)
    {
    	Uri uri = Uri.parse(url);
    	Intent it = new Intent(Intent.ACTION_VIEW,uri);
    	// Throws ActivityNotFoundException if nothing can handle the URI.
    	systemmanager.getContext().startActivity(it);
    }
    
    public static boolean checkNetWorkState()
    {	
    	ConnectivityManager connectivity = (ConnectivityManager) systemmanager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
    	// getActiveNetworkInfo returns null when no network is active, which gives false.
    	if (networkinfo != null && networkinfo.isAvailable())
			return true;
        return false;
    }
    
    public static boolean getIsForeground() { 
    	return m_bIsForeground; 
    }
    
    public static void setForeground(boolean isForeground) { 
    	m_bIsForeground = isForeground; 
    }
    
	private static PowerManager.WakeLock mWakeLock = null;
	public static void setBackLightPermanent()
	{
		if(mWakeLock == null) {
			PowerManager pm = (PowerManager) systemmanager.getContext().getSystemService(Context.POWER_SERVICE);
			// ON_AFTER_RELEASE keeps the screen on briefly after release. The lock is created once
			// and reused.
			mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "slamdunk");
		}
		// Acquires again on every call, even when the lock already exists.
		mWakeLock.acquire();
	}
	
	public static void pause()
	{
		if(mWakeLock != null) {
			mWakeLock.release();
		}
	}
	
	public static void resume()
	{
		if(mWakeLock != null) {
			mWakeLock.acquire();
		}
	}
	
	public static boolean isAppOnForeground() {
	    Context context = systemmanager.getContext();
	    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	    String packageName = context.getPackageName();
	    List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
	    // Returns false when the system gives no process list.
	    if (appProcesses == null)
	        return false;
	    for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
	        // Only a process named exactly like the package, at foreground importance, counts, so
	        // secondary processes never match.
	        if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
	            return true;
	        }
	    }
	    return false;
	}
}
