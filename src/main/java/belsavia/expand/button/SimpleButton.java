package belsavia.expand.button;

import belsavia.base.BaseButton;

/**
 * Button that stores what its subclasses set: start point, array id, type, flags and the last
 * touch point. Hit testing and the state machine stay in the subclasses.
 */
public abstract class SimpleButton extends BaseButton
{
	/** 起始坐标 */
	private float startX,startY;
	/** 数组编号 */
	private byte arrayID;
	/** 类型 */
	private byte type;
	/** 在前 */
	private boolean front;
	/** 可见 */
	private boolean visible;
	/** 可以触摸 */
	private boolean canTouch;
	/** 锁定 */
	private boolean lock;
	/** 触摸坐标 */
	private float touchX,touchY;
	
	public SimpleButton(float x,float y,int width,int height)
	{
		super(x,y,width,height);
	}
	public void setStartX(float startX)
	{
		this.startX=startX;
	}
	public void setStartY(float startY)
	{
		this.startY=startY;
	}
	public void setArrayID(byte arrayID)
	{
		this.arrayID=arrayID;
	}
	public byte getType()
	{
		return type;
	}
	public void setType(byte type)
	{
		this.type=type;
	}
	public boolean isFront()
	{
		return front;
	}
	public void setFront(boolean front)
	{
		this.front=front;
	}
	public boolean isVisible()
	{
		return visible;
	}
	public void setVisible(boolean visible)
	{
		this.visible=visible;
	}
	public boolean isCanTouch()
	{
		return canTouch;
	}
	public void setCanTouch(boolean canTouch)
	{
		this.canTouch=canTouch;
	}
	public boolean isLock()
	{
		return lock;
	}
	public void setLock(boolean lock)
	{
		this.lock=lock;
	}
	public float getTouchX()
	{
		return touchX;
	}
	public void setTouchX(float touchX)
	{
		this.touchX=touchX;
	}
	public float getTouchY()
	{
		return touchY;
	}
	public void setTouchY(float touchY)
	{
		this.touchY=touchY;
	}
}
