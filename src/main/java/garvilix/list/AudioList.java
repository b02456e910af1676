/*
 * Byte constants name slots in two lookup tables, BGM_IDs for music and SE_IDs for sound effects,
 * and each table maps a slot to an Android raw resource id. A caller picks a sound by its constant
 * and uses the constant as the array index to get the resource id. The BGM and SE numberings are
 * separate ranges that both start at 0, so a BGM constant and an SE constant with the same value
 * refer to different sounds. Each constant's value must equal its entry's position in the matching
 * array, so inserting or removing an entry shifts every later sound.
 */
package garvilix.list;

import cmcc.garvilix_xuancai2.R;

/**
 * AudioName.java
 *
 * 音效名称及对应的资源id
 */

public interface AudioList {
	//---For Menu Here (Bgm ONLY)---
	//TODO BGM
	public static final byte BGM_MENU				= 0;//主菜单
	public static final byte BGM_PLAY				= 1;
	public static final byte BGM_PLAY2				= 2;
	/**
	 * Value 3 has no constant, but BGM_IDs still holds an entry at position 3 (time_over), so
	 * BGM_BGM_GAME1 has to stay 4 to reach bgm_game1.
	 */
	public static final byte BGM_BGM_GAME1    		= 4;
	public static final byte BGM_FEVERTIME 			= 5;
	public static final byte BGM_GAMEOVER			= 6;

	//TODO SE
	public static final byte SE_ADD_SCORE			= 0;
	public static final byte SE_APPLAUSE			= 1;
	/**
	 * Slot 2 of SE_IDs holds item1_1, the same resource as slot 27, so SE_BLITZ and SE_ITEM1_1
	 * play the same sound.
	 */
	public static final byte SE_BLITZ				= 2;
	public static final byte SE_CLEAR				= 3;
	public static final byte SE_FIREWORKS			= 4;
	public static final byte SE_GAME_OVER			= 5;
	public static final byte SE_HIGH_SCORE			= 6;
	public static final byte SE_LANDING				= 7;
	public static final byte SE_PASS_SCORE			= 8;
	public static final byte SE_POP					= 9;
	public static final byte SE_PROPS		        = 10;
	public static final byte SE_SELECT				= 11;
	/**
	 * Slot 12 holds time_over, the same resource as entry 3 of BGM_IDs.
	 */
	public static final byte SE_TIME_OVER			= 12;
	public static final byte SE_A56					= 13;
	public static final byte SE_A57					= 14;
	public static final byte SE_A58					= 15;
	public static final byte SE_A59					= 16;
	public static final byte SE_A60					= 17;
	public static final byte SE_A61					= 18;
	public static final byte SE_A62					= 19;
	public static final byte SE_A63					= 20;
	public static final byte SE_A64					= 21;
	public static final byte SE_A65					= 22;
	public static final byte SE_TOUCH    	        = 23;
	public static final byte SE_WRONG    	        = 24;
	public static final byte SE_ITEM3      	        = 25;
	public static final byte SE_ITEM0      	        = 26;
	public static final byte SE_ITEM1_1    	        = 27;
	public static final byte SE_ITEM2 		        = 28;
	public static final byte SE_XINGXINGCHUXIAN 	= 29;
	public static final byte SE__HEARTBEAT 	        = 30;
	public static final byte SE__FEVERTIME2 	    = 31;
	/**
	 * Highest SE slot. SE_IDs has 33 entries (0 to 32), so a new sound goes after times_up_mod
	 * with the value 33.
	 */
	public static final byte SE_TIMES_UP_MOD 	    = 32;
	//TODO 对应Bgm的资源id
	public static int[] BGM_IDs = new int[] {
			R.raw.bgm_menu,            //0--- 主菜单BGM
			R.raw.bgm_play,     	   //1---
			R.raw.bgm_play2,    	   //2---
			R.raw.time_over,           //3--- TIME_OVER
			R.raw.bgm_game1,           //4--- BGM_GAME1 bgm
			R.raw.fevertime,    	   //5---
			R.raw.gameover,            //6--- GAME OVER BGM
	};

	//TODO 对应Se的资源id
	public static int[] SE_IDs = new int[] {
			R.raw.add_score,     	    //0---
			R.raw.applause,             //1---
			R.raw.item1_1,              //2---
			R.raw.clear,     			//3---CLEAR
			R.raw.fireworks,			//4---FIREWORKS
			R.raw.game_over,			//5---
			R.raw.high_score,     		//6---
			R.raw.landing,     			//7---
			R.raw.pass_score,			//8---
			R.raw.pop,					//9---
			R.raw.props,     			//10---
			R.raw.select,     		    //11---
			R.raw.time_over,			//12---
			R.raw.a56,					//13---
			R.raw.a57,					//14---
			R.raw.a58,					//15---
			R.raw.a59,					//16---
			R.raw.a60,					//17---
			R.raw.a61,					//18---
			R.raw.a62,					//19---
			R.raw.a63,					//20---
			R.raw.a64,					//21---
			R.raw.a65,					//22---
			R.raw.touch,				//23---点击屏幕
			R.raw.wrong,				//24---点错
			R.raw.item3,                //25---ITEM3
			R.raw.item0,                //26---ITEM0
			R.raw.item1_1,	            //27---ITEM1_1
			R.raw.item2,			    //28---ITEM2
			R.raw.xingxingchuxian,		//29--- 星星出现
			R.raw.heartbeat,		//30---
			R.raw.fevertime2,
			R.raw.times_up_mod,
	};
}
