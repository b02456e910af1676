/*
 * Abstract base for on-screen buttons: it places the button through BaseObject.setPosition, stores
 * its width and height and a chosen flag, and leaves touch hit-testing and camera-offset drawing
 * to subclasses.
 */
package belsavia.base;

import android.graphics.Canvas;
import android.view.MotionEvent;

public abstract class BaseButton extends BaseObject
{
	protected int width,height;
	private boolean isChoose=false;
	public BaseButton(float x,float y,int width,int height)
	{
		setPosition(x, y);
		this.width=width;
		this.height=height;
	}
	public boolean isChoose()
	{
		return isChoose;
	}
	public void setChoose(boolean isChoose)
	{
		this.isChoose=isChoose;
	}
	public abstract boolean checkTouch(MotionEvent event);
	public abstract void draw(Canvas canvas,float camera_x,float camera_y);
}
