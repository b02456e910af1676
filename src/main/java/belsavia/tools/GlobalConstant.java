/*
 * Holds program-wide static settings for the drawing tools: screen and reference sizes, frame
 * timing, font defaults and anchor bit flags. initConstantData must run before any getter is used,
 * because until then every size and timing value is 0. It first stores the sizes and fixed
 * defaults, then initializes the image, audio, polygon, info and text tools in that order. The
 * scale getters divide screen size by reference size.
 */
package belsavia.tools;

import android.content.Context;

import java.util.Random;

public class GlobalConstant {
	public static int VERSION=1;

	/**
	 * Single-bit flags that are ORed into anchor values; the drawing helpers test each bit with a
	 * mask.
	 */
	protected final static byte HCENTER = 1;
	protected final static byte VCENTER = 2;
	protected final static byte LEFT = 4;
	protected final static byte RIGHT = 8;
	protected final static byte TOP = 16;
	protected final static byte BOTTOM = 32;

	/**
	 * Each anchor is an OR of the flags above, e.g. ANCHOR_TH = TOP(16)|HCENTER(1) = 17 and
	 * ANCHOR_RB = RIGHT(8)|BOTTOM(32) = 40.
	 */
	public final static byte ANCHOR_HV = 3;
	public final static byte ANCHOR_TH = 17;
	public final static byte ANCHOR_BH =33;
	public final static byte ANCHOR_LV=6;
    public final static byte ANCHOR_RV=10;
    public final static byte ANCHOR_TOP=20;
    public final static byte ANCHOR_BOTTOM=36;
    public final static byte ANCHOR_RT=24;
    public final static byte ANCHOR_RB=40;

    public static final boolean ANOTHER_SCALE_MODE=false;
	public static final boolean ISDEMO=false;
	
	protected static Random random = new Random();
	
	private static int SCREEN_WIDTH;
	private static int SCREEN_HEIGHT;
	private static int ACT_WIDTH;
	private static int ACT_HEIGHT;

	

	private static int FONT_COLOR;
	private static int FONT_SIZE;
	private static byte RUN_TIMES;
	private static int IMAGERATE;
	private static int SLEEPTIME;

	public static void initConstantData(Context p,int nScreen_width,int nScreen_height,int nAct_width,int nAct_height)
	{

		IMAGERATE=1;
				
		SCREEN_WIDTH = nScreen_width;
		SCREEN_HEIGHT = nScreen_height;
		ACT_WIDTH=nAct_width;
		ACT_HEIGHT=nAct_height;
		
		SLEEPTIME=30;
		FONT_SIZE=30;
		FONT_COLOR=0x4D2005;
		RUN_TIMES=30;
		
		// The tools are initialized only after the fields are set, since TextTool's init calls
		// isAnotherScaleMode, which reads the stored sizes when that mode is on.
		ImageTool.initImageTool(p);
		AudioTool.initAudioTool(p);	
		PolygonTool.initPolygonTool();
		InfoTool.initInfoTool(p);
		TextTool.initTextTool(p);
	}
	
	public static int getImageRate()
	{
		return IMAGERATE;
	}
	
	public static int getScreenWidth()
	{
		return SCREEN_WIDTH;
	}
	
	public static int getScreenHeight()
	{
		return SCREEN_HEIGHT;
	}
	
	public static int getActWidth()
	{
		return ACT_WIDTH;
	}
	
	public static int getActHeight()
	{
		return ACT_HEIGHT;
	}
	
	public static float getCrossScale()
	{
		// Float division, e.g. 1080/720 = 1.5; a reference width of 0 yields Infinity or NaN
		// instead of throwing.
		return (float)SCREEN_WIDTH/ACT_WIDTH;
	}
	
	public static float getVerticalScale()
	{
		return (float)SCREEN_HEIGHT/ACT_HEIGHT;
	}

	/**
	 * ID 0 selects the horizontal scale and any other ID the vertical one; with ANOTHER_SCALE_MODE
	 * false the result is always 1.0f.
	 */
	public static float isAnotherScaleMode(int ID)
	{
		if(ANOTHER_SCALE_MODE){
			if (ID==0) return getCrossScale();
			else return getVerticalScale();
		}else{
			return 1.0f;
		}
	}
	
	public static int getSleepTime()
	{
		return SLEEPTIME;
	}
	
	public static float getFramesPerSecond(float second)
	{
		return second/SLEEPTIME;
	}
	
	public static int getFramesPerSecond(int second)
	{
		// Integer division truncates, e.g. 1000/30 = 33; before init SLEEPTIME is 0 and this
		// throws ArithmeticException, while the float overload returns Infinity or NaN.
		return second/SLEEPTIME;
	}
	
	public static int getFontSize()
	{
		return FONT_SIZE;
	}
	
	public static int getFontColor()
	{
		return FONT_COLOR;
	}
	
	public static byte getRunTimes()
	{
		return RUN_TIMES;
	}
	
	public static boolean isDemo()
	{
		return ISDEMO;
	}

}
