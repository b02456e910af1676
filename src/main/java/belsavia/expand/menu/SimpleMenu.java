package belsavia.expand.menu;

import belsavia.base.BaseMenu;
import belsavia.gesture.OnDownListener;
import belsavia.gesture.OnMoveListener;
import belsavia.gesture.OnUpListener;

/**
 * Menu that takes down, move and up touches.
 */
public abstract class SimpleMenu extends BaseMenu implements OnDownListener,OnMoveListener,OnUpListener
{
	public SimpleMenu()
	{
		super();
	}
}
