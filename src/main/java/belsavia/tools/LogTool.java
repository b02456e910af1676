/*
 * Sends debug, info and error messages to Android's Log under one tag, gated by compile-time
 * flags; with every flag false, each call does nothing.
 */
package belsavia.tools;

import android.util.Log;

public class LogTool {
	
	
	private static final boolean FLAG_LOGD= false;
	private static final boolean FLAG_LOGI=false;
	private static final boolean FLAG_LOGE=false;
	private static final boolean FLAG_LOG=false;
	private static final boolean FLAG_ISEXIT=false;
	
	private static final String LOG_TAG="dxGame";

	
	public static void logD(String str)
	{
		if(FLAG_LOG)
		{
			if(FLAG_LOGD) Log.d(LOG_TAG, str);		
		}
		// The console copy does not depend on FLAG_LOG, so it prints whenever FLAG_ISEXIT is set.
		if(FLAG_ISEXIT) System.out.println("LogTool.logD: "+str);
	}
	
	public static void logI(String str)
	{
		if(FLAG_LOG)
		{
			if(FLAG_LOGI)Log.i(LOG_TAG, str);	
		}
		if(FLAG_ISEXIT)System.out.println("LogTool.logI: "+str);
	}
	
	public static void logE(String str)
	{
		if(FLAG_LOG)
		{
			if(FLAG_LOGE)Log.e(LOG_TAG, str);	
		}
		if(FLAG_ISEXIT)System.out.println("LogTool.logE: "+str);
	}
	
}
