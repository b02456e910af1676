package belsavia.expand.menu;

import belsavia.base.BaseMenu;
import belsavia.gesture.OnDownListener;
import belsavia.gesture.OnMoveListener;
import belsavia.gesture.OnUpListener;

/**
 * Menu that takes down, move and up touches. The three listeners are named here directly, because
 * AlgorithmTool.hasInterface looks at each class's own interfaces and not at super-interfaces.
 */
public abstract class SimpleMenu extends BaseMenu implements OnDownListener,OnMoveListener,OnUpListener
{
	public SimpleMenu()
	{
		super();
	}
}
