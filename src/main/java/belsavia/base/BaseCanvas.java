/*
 * Hosts the game on a SurfaceView. A background thread is started when the surface is created and
 * joined when it is destroyed; it repeatedly runs game logic, draws a frame and sleeps to hold a
 * fixed frame period. Logic and drawing are delegated to the ordered baseMenu list, while touches,
 * gestures and the back key reach those menus from the UI thread. Save and load are requested
 * through static flags and carried out later on the game thread by the subclass save and load
 * methods. Volume and mute settings live in static fields shared by every instance.
 */
package belsavia.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.AudioManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import cmcc.garvilix_xuancai2.R;

import belsavia.gesture.OnDownListener;
import belsavia.gesture.OnFlingListener;
import belsavia.gesture.OnLongPressListener;
import belsavia.gesture.OnMoveListener;
import belsavia.gesture.OnScrollListener;
import belsavia.gesture.OnShowPressListener;
import belsavia.gesture.OnSingleTapUpListener;
import belsavia.gesture.OnUpListener;
import belsavia.tools.AlgorithmTool;
import belsavia.tools.AudioTool;
import belsavia.tools.GlobalConstant;
import belsavia.tools.ImageTool;
import belsavia.tools.LogTool;
import belsavia.tools.PolygonTool;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;

public abstract class BaseCanvas extends SurfaceView implements SurfaceHolder.Callback, Runnable,GestureDetector.OnGestureListener
{
	private static final boolean FLAG_LOG=true;
	protected Context context;
	private SurfaceHolder holder;
	/** 主线程 */
	private static volatile boolean isGameRun;
	/**
	 * Null whenever no loop thread is held; runStart creates a thread only when this is null, and
	 * runStop resets it after joining.
	 */
	private Thread runThread;
	/** 静音 */
	private static boolean isMute;
	// 当前播放音乐的音量百分比，不是静音的百分比
	private static float currentBGMVolume;
	// 当前播放音效的音量百分比，不是静音的百分比
	private static float currentSEVolume;
	/**
	 * Cached in the constructor for STREAM_MUSIC. Both static audio fields are set only there, so
	 * the static volume getters need a BaseCanvas to have been built first.
	 */
	private static int maxMediaVolume;
	private static AudioManager audioManager;
	/** 位图模式 */
	private static boolean flag_drawType;
	private static Canvas bufferCanvas=null;
	private static Bitmap bufferMap=null;
	/**
	 * The off-screen target, matrix and paint are created only when flag_drawType is false and
	 * stay null otherwise.
	 */
	Bitmap tempBitmap;
	Canvas tempCanvas;
	Matrix matrix;
	Paint paint;
	/** 存档 */
	private String saveDataName;
	/**
	 * Menus in stacking order: drawGame paints index 0 first, so later entries appear on top,
	 * while the input, key and logic loops walk from the last entry down.
	 */
	protected Vector<BaseMenu> baseMenu;
	/** 读存档 */
	private static boolean flag_load;
	/** 存存档 */
	private static volatile boolean flag_save;
	private int over_time;
	
	/** 手势识别器 */
	private GestureDetector gestureDetector;
	public BaseCanvas(Context context)
	{
		super(context);
		this.context=context;
		audioManager=(AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		maxMediaVolume=audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		setFocusableInTouchMode(true);
		currentBGMVolume=1.0f;
		currentSEVolume=1.0f;
		holder=this.getHolder();
		holder.addCallback(this);
		isGameRun=false;
		baseMenu=new Vector<BaseMenu>();
		saveDataName=context.getResources().getString(R.string.saveData_name);
		gestureDetector=new GestureDetector(context, this);
		// Direct mode is chosen only when getActWidth and getActHeight are no larger than the
		// screen width and height. For example, an act width of 800 against a screen width of 480
		// fails the test and selects the off-screen bitmap path.
		if(GlobalConstant.getActWidth()<=GlobalConstant.getScreenWidth()&&GlobalConstant.getActHeight()<=GlobalConstant.getScreenHeight())
			flag_drawType=true;
		else
			flag_drawType=false;
		if(!flag_drawType)
		{
			tempBitmap=Bitmap.createBitmap(GlobalConstant.getScreenWidth(), GlobalConstant.getScreenHeight(), Bitmap.Config.ARGB_8888);
			tempCanvas=new Canvas(tempBitmap);
			matrix=new Matrix();
			paint=new Paint();
		}
	}
	/** 初始化存档 */
	protected abstract void initSaveData();
	/**
	 * Raw move, down and up actions go only to menus whose isCanRun is true, last menu first.
	 * Every event, including other actions, is then passed to the GestureDetector, whose result
	 * becomes the return value.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		switch(event.getAction())
		{
		case MotionEvent.ACTION_MOVE:
			for(int i=baseMenu.size()-1;i>=0;i--)
				if(baseMenu.elementAt(i).isCanRun())
					if(AlgorithmTool.hasInterface(baseMenu.elementAt(i), OnMoveListener.class))
						((OnMoveListener)baseMenu.elementAt(i)).onMove(event);
			break;
		case MotionEvent.ACTION_DOWN:
			for(int i=baseMenu.size()-1;i>=0;i--)
				if(baseMenu.elementAt(i).isCanRun())
					if(AlgorithmTool.hasInterface(baseMenu.elementAt(i), OnDownListener.class))
						((OnDownListener)baseMenu.elementAt(i)).onDown(event);
			break;
		case MotionEvent.ACTION_UP:
			for(int i=baseMenu.size()-1;i>=0;i--)
				if(baseMenu.elementAt(i).isCanRun())
					if(AlgorithmTool.hasInterface(baseMenu.elementAt(i), OnUpListener.class))
						((OnUpListener)baseMenu.elementAt(i)).onUp(event);
			break;
		}
		return gestureDetector.onTouchEvent(event);
	}
	@Override
	public boolean onDown(MotionEvent e)
	{
		return true;
	}
	@Override
	public boolean onFling(MotionEvent e1,MotionEvent e2,float velocityX,float velocityY)
	{
		// Unlike the raw touch dispatch, gesture callbacks reach every menu that implements the
		// listener, whether or not it can run.
		for(int i=baseMenu.size()-1;i>=0;i--)
		{
			if(AlgorithmTool.hasInterface(baseMenu.elementAt(i), OnFlingListener.class))
				((OnFlingListener)baseMenu.elementAt(i)).OnFling(e1,e2,velocityX,velocityY);
		}
		return true;
	}
	@Override
	public void onLongPress(MotionEvent e)
	{
		for(int i=baseMenu.size()-1;i>=0;i--)
		{
			if(AlgorithmTool.hasInterface(baseMenu.elementAt(i), OnLongPressListener.class))
				((OnLongPressListener)baseMenu.elementAt(i)).onLongPress(e);
		}
	}
	@Override
	public boolean onScroll(MotionEvent e1,MotionEvent e2,float distanceX,float distanceY)
	{
		for(int i=baseMenu.size()-1;i>=0;i--)
		{
			if(AlgorithmTool.hasInterface(baseMenu.elementAt(i), OnScrollListener.class))
				((OnScrollListener)baseMenu.elementAt(i)).OnScroll(e1,e2,distanceX,distanceY);
		}
		return true;
	}
	@Override
	public void onShowPress(MotionEvent e)
	{
		for(int i=baseMenu.size()-1;i>=0;i--)
		{
			if(AlgorithmTool.hasInterface(baseMenu.elementAt(i), OnShowPressListener.class))
				((OnShowPressListener)baseMenu.elementAt(i)).OnShowPress(e);
		}
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e)
	{
		for(int i=baseMenu.size()-1;i>=0;i--)
		{
			if(AlgorithmTool.hasInterface(baseMenu.elementAt(i), OnSingleTapUpListener.class))
				((OnSingleTapUpListener)baseMenu.elementAt(i)).onSingleTapUp(e);
		}
		return true;
	}
	/* 按键 */
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		LogTool.logD("onKeyDown!!!!!!!!!!!!!!");
		// Only the first back press is handled here; held-key repeats fall to the default
		// handling. The last runnable menu alone gets the key and consumes it; if no menu can run,
		// a save is requested instead.
		if(keyCode==KeyEvent.KEYCODE_BACK && event.getRepeatCount()==0)
		{
			for(int i=baseMenu.size()-1;i>=0;i--)
			{
				if(baseMenu.elementAt(i).isCanRun())
				{
					baseMenu.elementAt(i).keyDown(keyCode);
					return true;
				}
			}
			BaseCanvas.save();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder,int format,int width,int height)
	{
	}
	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder)
	{
		// runStart returns false while an earlier thread object is still referenced, so this loops
		// until a new loop thread has been started.
		while(false==runStart())
			LogTool.logD("正在起动runThread");
		LogTool.logD("surfaceCreated...");
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder)
	{
		// Repeats until the join finishes without interruption, so the loop thread has stopped
		// drawing before the surface goes away.
		while(false==runStop())
			LogTool.logD("正在结束runThread");
		LogTool.logD("surfaceDestroyed...");
	}
	public boolean runStop()
	{
		// Cleared before joining so that the run loop sees it at its next condition check and
		// exits.
		isGameRun=false;
		try
		{
			if(runThread!=null)
				runThread.join();
			runThread=null;
		}
		catch(InterruptedException e)
		{
			return false;
		}
		return true;
	}
	public boolean runStart()
	{
		boolean result=true;
		if(runThread==null)
		{
			runThread=new Thread(this);
			// Set before start so that the new thread's first loop check passes.
			isGameRun=true;
			runThread.start();
		}
		else
		{
			result=false;
		}
		return result;
	}
	@Override
	public void run()
	{
		// Each pass updates, locks the surface canvas, draws, posts, then sleeps out the rest of
		// the frame period. If locking throws or returns null, drawing is skipped for that frame
		// but the timing still applies.
		while(isGameRun==true)
		{
			long startTime=System.currentTimeMillis();
			runGame();
			Canvas canvas=null;
			try
			{
				canvas=holder.lockCanvas();
			}
			catch(Exception e)
			{
				if(FLAG_LOG) LogTool.logE("画布获取异常。");
				e.printStackTrace();
			}
			if(null!=canvas)
			{
				// Direct mode scales the surface canvas itself by the image rate over each axis
				// scale and draws onto it. Otherwise the frame is drawn into tempBitmap, and that
				// bitmap is drawn onto the surface with the same scale held in matrix.
				if(flag_drawType)
					canvas.scale(GlobalConstant.getImageRate()/GlobalConstant.getCrossScale(), GlobalConstant.getImageRate()/GlobalConstant.getVerticalScale());
				if(flag_drawType)
					drawGame(canvas);
				else
					drawGame(tempCanvas);
				if(!flag_drawType)
				{
					matrix.setScale(GlobalConstant.getImageRate()/GlobalConstant.getCrossScale(), GlobalConstant.getImageRate()/GlobalConstant.getVerticalScale());
					canvas.drawBitmap(tempBitmap, matrix, paint);
				}
				holder.unlockCanvasAndPost(canvas);
			}
			else
			{
				if(FLAG_LOG) LogTool.logE("run()，canvas为空。");
			}
			// Example: with a sleep time of 50 ms and a frame taking 20 ms, the thread sleeps 30
			// ms; a frame of 50 ms or more starts the next one at once.
			long elapsedTime=System.currentTimeMillis()-startTime;
			if(elapsedTime<GlobalConstant.getSleepTime())
			{
				try
				{
					Thread.sleep(GlobalConstant.getSleepTime()-elapsedTime);
				}
				catch(Exception e)
				{
					if(FLAG_LOG) LogTool.logE("等待异常");
				}
			}
		}
	}
	protected void runGame()
	{
		AudioTool.run();
		ImageTool.run();
		// Requests from load() and save() are served here on the game thread, before the menus
		// run. The file work happens only when GlobalConstant.VERSION is positive, but the flag is
		// cleared either way.
		if(flag_load==true)
		{
			if(GlobalConstant.VERSION>0)
				BaseCanvas.this.loadRMS();
			flag_load=false;
		}
		if(flag_save==true)
		{
			// The flag is cleared before writing, so a save() call made while saveRMS is running
			// is kept for the next frame rather than lost.
			flag_save=false;
			if(GlobalConstant.VERSION>0)
				BaseCanvas.this.saveRMS();
		}
		// Menus are updated from last to first, and only while isCanRun is true.
		for(int i=baseMenu.size()-1;i>=0;i--)
		{
			if(baseMenu.elementAt(i).isCanRun())
			{
				baseMenu.elementAt(i).run();
			}
		}
	}
	protected void drawGame(Canvas canvas)
	{
		// The screen-sized fill is drawn before any menu; each menu then draws with a zero camera
		// offset.
		PolygonTool.drawFillRect(canvas, ImageTool.getTempPaint(), 0xffffff, 0, 0, GlobalConstant.getScreenWidth(), GlobalConstant.getScreenHeight(),20);
		for(int i=0;i<baseMenu.size();i++)
		{
			baseMenu.elementAt(i).draw(canvas,0,0);
		}
	}
	/**
	 * A save file that cannot be opened and any exception thrown while the subclass reads it both
	 * end in initSaveData.
	 */
	private void loadRMS()
	{
		if(context==null)
		{
			if(FLAG_LOG) LogTool.logE("activity为空，存档异常。");
			return;
		}
		FileInputStream is=null;
		try
		{
			is=context.openFileInput(saveDataName);
		}
		catch(Exception e)
		{
			if(FLAG_LOG) LogTool.logE("读取存档失败，初始化存档。。。");
			e.printStackTrace();
			initSaveData();
			return;
		}
		DataInputStream dataInputStream=new DataInputStream(is);
		try
		{
			load(dataInputStream);
			dataInputStream.close();
			is.close();
		}
		catch(Exception e)
		{
			if(FLAG_LOG) LogTool.logE("存档文件失效，初始化存档。。。");
			e.printStackTrace();
			initSaveData();
			return;
		}
	}
	/**
	 * Opens the save file in private mode, replacing earlier contents, and lets the subclass save
	 * method write it; failures are only logged.
	 */
	private void saveRMS()
	{
		if(context==null)
		{
			if(FLAG_LOG) LogTool.logE("activity为空，存档异常。");
			return;
		}
		FileOutputStream os=null;
		try
		{
			os=context.openFileOutput(saveDataName, Context.MODE_PRIVATE);
		}
		catch(Exception e)
		{
			if(FLAG_LOG) LogTool.logE("存档失败。。。");
			e.printStackTrace();
		}
		DataOutputStream dataOutputStream=new DataOutputStream(os);
		try
		{
			save(dataOutputStream);
			dataOutputStream.close();
			os.close();
		}
		catch(Exception e)
		{
			if(FLAG_LOG) LogTool.logE("存档失败。。。");
			e.printStackTrace();
		}
	}
	/**
	 * Only raises a flag; the write happens at the next runGame on the loop thread.
	 */
	public static void save()
	{
		flag_save=true;
	}
	protected abstract void save(DataOutputStream os);
	/**
	 * Only raises a flag; the read happens at the next runGame on the loop thread, before menus
	 * run.
	 */
	public static void load()
	{
		flag_load=true;
	}
	protected abstract void load(DataInputStream is);
	public static boolean isMute()
	{
		return isMute;
	}
	public static void setMute(boolean isMute)
	{
		BaseCanvas.isMute=isMute;
	}
	public static float getMediaVolume()
	{
		// Current music stream level as a fraction of its maximum; for example, level 7 of 15
		// gives about 0.47.
		return (float)audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)/maxMediaVolume;
	}
	public void setMediaVolume(float value)
	{
		// The fraction is multiplied by the maximum and truncated, so 0.5 with a maximum of 15
		// sets level 7. No UI flags are passed.
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (maxMediaVolume*value), 0);
	}
	public static float getBGMVolume()
	{
		return currentBGMVolume;
	}
	/**
	 * Stored separately from the system stream volume and from the mute flag; this class only
	 * keeps the value.
	 */
	public static void setBGMVolume(float value)
	{
		currentBGMVolume=value;
	}
	public static float getSEVolume()
	{
		return currentSEVolume;
	}
	public static void setSEVolume(float value)
	{
		currentSEVolume=value;
	}
}
