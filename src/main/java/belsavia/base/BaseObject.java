/*
 * Gives each game object a sequential ID, a run-time clock and a position with a pending copy.
 * Movement set through the temp setters is held in tempX and tempY and only becomes x and y when
 * run is called, while setPosition and setDisplacement move the object at once and keep both
 * copies equal. canRun gates run, and canRecycle is a flag that is only read back through
 * isCanRecycle.
 */
package belsavia.base;

import belsavia.tools.GlobalConstant;

public abstract class BaseObject
{
	/** 计数器 */
	private static int objectIDIndex=0;
	/** 对象编号 */
	private int objectID;
	/** 运行时间 */
	private int runTime;
	/** 坐标 */
	protected float x,y;
	/** 临时坐标 */
	private float tempX,tempY;
	/** 能否进行计算 */
	private boolean canRun;
	/** 能否执行回收 */
	private boolean canRecycle;
	
	protected BaseObject()
	{
		// IDs count up from 0 across all subclasses, so the first object built gets 0 and the next
		// gets 1; setObjectID can later override them.
		objectID=objectIDIndex;
		BaseObject.objectIDIndex++;
		runTime=0;
		x=0;
		y=0;
		canRun=true;
		canRecycle=false;
	}
	
	protected void run()
	{
		if(canRun)
		{
			// Each call adds one frame period, so runTime counts milliseconds of running rather
			// than wall time; stopped objects keep their clock and their pending position.
			runTime+=GlobalConstant.getSleepTime();
			if(x!=tempX)
				x=tempX;
			if(y!=tempY)
				y=tempY;
		}
	}
	/** 获取运行时间 */
	public int getRunTime()
	{
		return runTime;
	}
	/** 设置运行时间 */
	public void setRunTime(int runTime)
	{
		this.runTime=runTime;
	}
	/** 获得现在是第几帧 */
	public int getFrame(int frameTime)
	{
		// Integer division gives the whole frame index: runTime 250 with frameTime 100 gives 2,
		// while the float overload gives 2.5.
		return getRunTime()/frameTime;
	}
	/** 获得现在是第多少帧 */
	public float getFrame(float frameTime)
	{
		return getRunTime()/frameTime;
	}
	/** 设置坐标 */
	public void setPosition(float x,float y)
	{
		this.x=x;
		this.y=y;
		this.tempX=this.x;
		this.tempY=this.y;
	}
	/** 设置临时坐标 */
	public void setTempPosition(float tempX,float tempY)
	{
		this.tempX=tempX;
		this.tempY=tempY;
	}
	/** 设置位移 */
	public void setDisplacement(float deltaX,float deltaY)
	{
		this.x+=deltaX;
		this.y+=deltaY;
		this.tempX=this.x;
		this.tempY=this.y;
	}
	/** 设置临时位移 */
	public void setTempDisplacement(float deltaX,float deltaY)
	{
		this.tempX+=deltaX;
		this.tempY+=deltaY;
	}
	/** 获得坐标 */
	public float[] getPosition()
	{
		// Builds a new array on each call, so callers may change it without moving the object.
		float[] position=new float[2];
		position[0]=this.x;
		position[1]=this.y;
		return position;
	}
	/** 获得临时坐标 */
	public float[] getTempPosition()
	{
		float[] position=new float[2];
		position[0]=this.tempX;
		position[1]=this.tempY;
		return position;
	}
	/** 获得对象编号 */
	public int getObjectID()
	{
		return objectID;
	}
	/** 设置对象编号 */
	public void setObjectID(int objectID)
	{
		this.objectID=objectID;
	}
	/** 停止计算 */
	public void setRunStop()
	{
		if(this.canRun)
		{
			this.canRun=false;
		}
	}
	/** 设置为可以运算 */
	public void setRunStart()
	{
		if(!this.canRun)
		{
			this.canRun=true;
		}
	}
	/** 是否参与计算 */
	public boolean isCanRun()
	{
		return this.canRun;
	}
	/** 开始进行回收 */
	public void recycle()
	{
		if(!this.canRecycle)
		{
			this.canRecycle=true;
		}
	}
	/** 是否能进行回收 */
	public boolean isCanRecycle()
	{
		return this.canRecycle;
	}
	/** 设置是否参与计算 */
	public void setCanRun(boolean canRun)
	{
		this.canRun=canRun;
	}
	/** 设置是否能进行回收 */
	public void setCanRecycle(boolean canRecycle)
	{
		this.canRecycle=canRecycle;
	}
}
