package belsavia.base.effect;

import android.graphics.Canvas;

import belsavia.base.BaseObject;

/**
 * Base for effects that menus keep in lists, run every frame and draw.
 */
public abstract class BaseEffect extends BaseObject
{
	/** Public so menus can run effects; ticks the run time and applies the pending position. */
	@Override
	public void run()
	{
		super.run();
	}
	/** 绘制 */
	public abstract void draw(Canvas canvas,float offX,float offY);
}
