/*
 * State codes for the game's screens, plus a table, menuClass, that maps each code to the class
 * implementing that screen. A code's value is its index in menuClass, so the order of the table
 * and the values of ST_CP through ST_RANK must stay in step; adding a screen means appending a
 * class and giving it the next code.
 */
package garvilix.list;

import belsavia.sms.LogReward;
import belsavia.sms.Sms;

import garvilix.menu.About;
import garvilix.menu.Cp;
import garvilix.menu.Help;
import garvilix.menu.MainMenu;
import garvilix.menu.MidFree;
import garvilix.menu.MidMenu;
import garvilix.menu.Open;
import garvilix.menu.OpenLoad;
import garvilix.menu.Play;
import garvilix.menu.PlayTip;
import garvilix.menu.Rank;
import garvilix.menu.Score;

/**
 * StateList.java
 */

public class StateList {
	//TODO 一级菜单
	public static final byte ST_CP					= 0;
	public static final byte ST_OPEN_LOAD			= 1;
	public static final byte ST_OPEN				= 2;
	public static final byte ST_MAIN_MENU			= 3;
	public static final byte ST_PLAY				= 4;
	public static final byte ST_MID_MENU			= 5;
	public static final byte ST_HELP				= 6;
	public static final byte ST_ABOUT				= 7;
	public static final byte ST_SCORE				= 8;
	public static final byte ST_MID_FREE			= 9;
	public static final byte ST_PLAY_TIP			= 10;

	//TODO 短信支付
	public static final byte ST_SMS                 = 11;
	/**
	 * Codes 11 and 12 map to classes from the belsavia.sms package rather than garvilix.menu.
	 */
	public static final byte ST_LOG_REWARD          = 12;
	/**
	 * ST_RANK is the last code with a class, since menuClass has 14 entries covering 0 to 13.
	 * ST_EXIT, at 20, lies past the end of the table and has no class.
	 */
	public static final byte ST_RANK                = 13;
	
	//TODO 退出游戏
	public static final byte ST_EXIT	    		= 20;

	//TODO 菜单的类
	public static final Class<?>[] menuClass	= new Class<?>[] {
		Cp.class,							//0---Cp
		OpenLoad.class,          			//1---OpenLoad
		Open.class,							//2---Open
		MainMenu.class,						//3---MainMenu
		Play.class,							//4---Play
		MidMenu.class,						//5---MidMenu
		Help.class,						    //6---Help
		About.class,                 		//7---About
		Score.class,						//8---Score
		MidFree.class,						//9---MidFree
		PlayTip.class,						//10---PlayTip

		Sms.class,                          //短信支付 11
		LogReward.class,                    //短信计费牌 12
	    Rank.class,                         // 13
    };
}
