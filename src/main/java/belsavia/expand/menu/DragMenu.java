package belsavia.expand.menu;

import belsavia.gesture.OnScrollListener;

/**
 * Menu that can be dragged by scrolling. The drag offset works like BaseObject's position: a
 * displacement goes to the pending drag at once, and run copies it to the drawn drag.
 */
public abstract class DragMenu extends SimpleMenu implements OnScrollListener
{
	/** 拖动坐标 */
	private float dragX,dragY;
	/** 临时拖动坐标 */
	private float tempDragX,tempDragY;
	
	@Override
	protected void run()
	{
		super.run();
		dragX=tempDragX;
		dragY=tempDragY;
	}
	/** 获得拖动X */
	public float getDragX()
	{
		return dragX;
	}
	/** 获得拖动Y */
	public float getDragY()
	{
		return dragY;
	}
	/** 获得临时拖动X */
	public float getTempDragX()
	{
		return tempDragX;
	}
	/** 设置拖动坐标，临时拖动坐标一起设置 */
	public void setDragPosition(float dragX,float dragY)
	{
		this.dragX=dragX;
		this.dragY=dragY;
		this.tempDragX=dragX;
		this.tempDragY=dragY;
	}
	/** 设置临时拖动位移 */
	public void setTempDragDisplacement(float deltaX,float deltaY)
	{
		this.tempDragX+=deltaX;
		this.tempDragY+=deltaY;
	}
}
