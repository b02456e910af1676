/*
 * Constants for the play scene: codes for direction, colour, prop, skill, race, attack property
 * and play-screen button type, plus per-sprite-type stat tables. Each stat array holds one value
 * per sprite type and is read with a SPRITE_TYPE value as its index. These arrays cover size,
 * speed, HP, MP and its regeneration, attack bounds, range and interval, attack property, race,
 * pop data and defence. Only SPRITE_TYPE_0 exists, so every one of these arrays has exactly one
 * entry. Adding a sprite type means appending a value to every array at the same position.
 */
package garvilix.list;

public class PlayDataList {
	// 单位方向
	public static final byte DIR_LEFT	= 0;
	public static final byte DIR_RIGHT	= 1;
	//单位颜色
	public static final byte COLOR_GREEN	= 1;
	/**
	 * Colours run from 1 to 5, and no colour uses 0.
	 */
	public static final byte COLOR_BLUE		= 2;
	public static final byte COLOR_PURPLE	= 3;
	public static final byte COLOR_YELLOW	= 4;
	public static final byte COLOR_RED		= 5;
	
	//TODO 游戏背景的类型
	public static final byte BG_TYPE_0	= 0;
	
	//TODO 道具种类
	public static final byte PROPS_TYPE_0	 = 0;
	public static final byte PROPS_TYPE_1	 = 1;
	public static final byte PROPS_TYPE_2	 = 2;

	//TODO 技能种类
	public static final byte SKILL_TYPE_0	 = 0;
	public static final byte SKILL_TYPE_1	 = 1;
	public static final byte SKILL_TYPE_2	 = 2;
	public static final byte SKILL_TYPE_3	 = 3;
	public static final byte SKILL_TYPE_4	 = 4;
	public static final byte SKILL_TYPE_5	 = 5;

	//TODO 角色的种类
	public static final byte SPRITE_TYPE_0	 = 0;
	
	//TODO 角色种族
	public static final byte SPRITE_RACE_NULL		= 0;
	public static final byte SPRITE_RACE_TERRAN 	= 1;
	public static final byte SPRITE_RACE_MOZU		= 2;
	/**
	 * Race 0 is the null race, and the concrete races are 1 to 3.
	 */
	public static final byte SPRITE_RACE_PROTOSS	= 3;
	
	//TODO 角色攻击属性
	public static final byte SPRITE_ATTACK_PROPERTY_NULL	= 0;
	public static final byte SPRITE_ATTACK_PROPERTY_CRIT	= 1;
	public static final byte SPRITE_ATTACK_PROPERTY_FIRE	= 2;
	public static final byte SPRITE_ATTACK_PROPERTY_ICE		= 3;
	public static final byte SPRITE_ATTACK_PROPERTY_POISON	= 4;
	/**
	 * Property 0 means no special attack property, and the real properties are 1 to 5.
	 */
	public static final byte SPRITE_ATTACK_PROPERTY_THUMP	= 5;	
	
	//TODO 角色的W
	public static final short[]SPRITE_W = new short[] {
		168,
	};
	
	//TODO 角色的H
	public static final short[]SPRITE_H = new short[] {
		200,
	};
	
	//TODO 角色的速度
	public static final short[]SPRITE_SPEED = new short[] {
		150,
	};
	
	//TODO 角色的血上限
	public static final int[]SPRITE_HP_MAX = new int[] {
		100,
	};
	
	//TODO 角色的蓝上限
	public static final int[]SPRITE_MP_MAX = new int[] {
		90,
	};
	
	//TODO 角色的蓝的恢复速度
	public static final int[]SPRITE_MP_REPLY_SPEED = new int[] {
		3,
	};
	
	//TODO 角色的攻击力上限
	public static final int[]SPRITE_ATTACK_UP = new int[] {
		10,
	};
	
	//TODO 角色的攻击力下限
	public static final int[]SPRITE_ATTACK_DOWN = new int[] {
		5,
	};
	
	//TODO 角色的攻击范围
	public static final short[]SPRITE_ATTACK_RANGE = new short[] {
		200,
	};
	
	//TODO 角色攻击间隔
	public static final int[]SPRITE_ATTACK_RATE = new int[] {
		2000,
	};
	
	//TODO 角色攻击属性
	public static final byte[]SPRITE_ATTACK_PROPERTY = new byte[] {
		SPRITE_ATTACK_PROPERTY_FIRE,
	};
	
	//TODO 角色种族
	public static final byte[]SPRITE_RACE = new byte[] {
		SPRITE_RACE_TERRAN,
	};
	
	//TODO 角色有对应的pop的图片的方块数据
	public static final short[]SPRITE_POP = new short[] {
		1,
	};
	
	//TODO 角色的防御力
	public static final int[]SPRITE_DEFENSE = new int[] {
		1,
	};

	//TODO Play中的mid menu的按钮种类
		public static final byte PLAY_BUTTON_TYPE_MIDMENU		= 0;
		/**
		 * PLAY_BUTTON_TYPE_MIDMENU and PLAY_BUTTON_TYPE_PROPS0 share the value 0, and
		 * PLAY_BUTTON_TYPE_PAY shares 1 with PROPS1, so a comparison against one also matches its
		 * twin.
		 */
		public static final byte PLAY_BUTTON_TYPE_PROPS0		= 0;
		public static final byte PLAY_BUTTON_TYPE_PROPS1		= 1;
		public static final byte PLAY_BUTTON_TYPE_PROPS2		= 2;
		/**
		 * PROPS2_1 to PROPS2_4 continue the numbering at 3 to 6, after PROPS2.
		 */
		public static final byte PLAY_BUTTON_TYPE_PROPS2_1		= 3;
		public static final byte PLAY_BUTTON_TYPE_PROPS2_2		= 4;
		public static final byte PLAY_BUTTON_TYPE_PROPS2_3		= 5;
		public static final byte PLAY_BUTTON_TYPE_PROPS2_4		= 6;
		public static final byte PLAY_BUTTON_TYPE_PAY			= 1;
}
