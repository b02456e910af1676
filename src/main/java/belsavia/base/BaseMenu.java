package belsavia.base;

import android.graphics.Canvas;

/**
 * Base for menus on the BaseCanvas stack. It holds the fade-in and fade-out flags that each menu
 * runs itself, and whether the stack is cleared before the menu is pushed.
 */
public abstract class BaseMenu extends BaseObject
{
	/** 正在进入 */
	private boolean in;
	/** 正在退出 */
	private boolean exit;
	/** 进入前清空其他菜单 */
	private boolean cleanBeforeMenu;
	
	public BaseMenu()
	{
		in=false;
		exit=false;
		// Full-screen menus replace the stack; overlays set this to false and pause the menus below.
		cleanBeforeMenu=true;
	}
	/** 是否正在进入 */
	public boolean isIn()
	{
		return in;
	}
	/** 设置进入 */
	public void setIn(boolean in)
	{
		this.in=in;
	}
	/** 是否正在退出 */
	public boolean isExit()
	{
		return exit;
	}
	/** 设置退出 */
	public void setExit(boolean exit)
	{
		this.exit=exit;
	}
	/** 进入前是否清空其他菜单 */
	public boolean isCleanBeforeMenu()
	{
		return cleanBeforeMenu;
	}
	/** 设置进入前是否清空其他菜单 */
	public void setCleanBeforeMenu(boolean cleanBeforeMenu)
	{
		this.cleanBeforeMenu=cleanBeforeMenu;
	}
	/** 绘制 */
	public abstract void draw(Canvas canvas,float x,float y);
	/** 返回键 */
	protected abstract boolean keyDown(int keyCode);
}
