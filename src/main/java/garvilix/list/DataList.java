/*
 * Static lookup data with no methods: byte codes for menu and screen buttons, plus sprite
 * animation tables. Each animation is split across three linked tables. An image list (IMG_*)
 * holds image ids. A clip table (C_*) has rows of an image list slot followed by x, y, width and
 * height of a cut. A frame table (F_*) holds frames, each a flat run of triples (clip row index, x
 * offset, y offset), so a row of six values places two clips. Resolving a frame goes from triple
 * to clip row to image list slot to image id, so every edit must keep those indexes in range.
 */
package garvilix.list;

/**
 * Every field is public static final; for the arrays that fixes only the reference, not the
 * elements, so all readers share the same element storage.
 */
public class DataList {

	/**
	 * These back codes equal MAIN_MENU_BUTTON_TYPE_HELP and MAIN_MENU_BUTTON_TYPE_ABOUT (2 and 3),
	 * so a code identifies a button only together with the screen it was read on.
	 */
	public static final byte HELP_BUTTON_TYPE_BACK = 0x02;
	public static final byte ABOUT_BUTTON_TYPE_BACK = 0x03;
	
	/**
	 * Values 0 and 1 also occur in every other button group, so comparisons must be scoped to the
	 * score screen.
	 */
	public static final byte SCORE_BUTTON_TYPE_AGAIN = 0x00;
	public static final byte SCORE_BUTTON_TYPE_BACK = 0x01;
	
	/**
	 * Main menu codes run without gaps from 0x00 to 0x0a, eleven buttons, so a table indexed by
	 * code needs eleven slots.
	 */
	public static final byte MAIN_MENU_BUTTON_TYPE_MODE0 = 0x00;
	public static final byte MAIN_MENU_BUTTON_TYPE_MODE1 = 0x01;
	public static final byte MAIN_MENU_BUTTON_TYPE_HELP = 0x02;
	public static final byte MAIN_MENU_BUTTON_TYPE_ABOUT = 0x03;
	public static final byte MAIN_MENU_BUTTON_TYPE_EXIT = 0x04;
	public static final byte MAIN_MENU_BUTTON_TYPE_MUSIC = 0x05;
	public static final byte MAIN_MENU_BUTTON_TYPE_SOUND = 0x06;
	public static final byte MAIN_MENU_BUTTON_TYPE_FREE = 0x07;
	public static final byte MAIN_MENU_BUTTON_TYPE_SAVE = 0x08;
	public static final byte MAIN_MENU_BUTTON_TYPE_MORE_GAME = 0x09;
	public static final byte MAIN_MENU_BUTTON_TYPE_BUSHU = 0x0a;
	
	/**
	 * Help, about, music, sound and free keep the same values as in the main menu (2, 3, 5, 6, 7),
	 * while 0x04 here is back rather than exit.
	 */
	public static final byte MID_MENU_BUTTON_TYPE_CONTINUE = 0x00;
	public static final byte MID_MENU_BUTTON_TYPE_NEW = 0x01;
	public static final byte MID_MENU_BUTTON_TYPE_HELP = 0x02;
	public static final byte MID_MENU_BUTTON_TYPE_ABOUT = 0x03;
	public static final byte MID_MENU_BUTTON_TYPE_BACK = 0x04;
	public static final byte MID_MENU_BUTTON_TYPE_MUSIC = 0x05;
	public static final byte MID_MENU_BUTTON_TYPE_SOUND = 0x06;
	public static final byte MID_MENU_BUTTON_TYPE_FREE = 0x07;

	/**
	 * MID_FREE back sits at 0x06, right after the six prop slots below, so on that screen codes 0
	 * to 5 pick a slot and 6 leaves.
	 */
	public static final byte MID_HELP_BUTTON_TYPE_BACK = 0x04;
	public static final byte MID_ABOUT_BUTTON_TYPE_BACK = 0x05;
	public static final byte MID_FREE_BUTTON_TYPE_BACK = 0x06;
	
	/**
	 * Six slots numbered 0 to 5; a seventh at 0x06 would collide with MID_FREE_BUTTON_TYPE_BACK.
	 */
	public static final byte MID_FREE_BUTTON_TYPE_PROPS0 = 0x00;
	public static final byte MID_FREE_BUTTON_TYPE_PROPS1 = 0x01;
	public static final byte MID_FREE_BUTTON_TYPE_PROPS2 = 0x02;
	public static final byte MID_FREE_BUTTON_TYPE_PROPS3 = 0x03;
	public static final byte MID_FREE_BUTTON_TYPE_PROPS4 = 0x04;
	public static final byte MID_FREE_BUTTON_TYPE_PROPS5 = 0x05;
	
	/**
	 * Fade in and fade out are equal, 150 in whatever unit the caller counts; as shorts they
	 * cannot exceed 32767.
	 */
	public static final short MENU_ALPHA_APPEAR_TIME = 150;
	public static final short MENU_ALPHA_DISAPPEAR_TIME = 150;
	
	public static final int[] IMG_EFF_05 = {
		30
	};
	/**
	 * Three 60 by 35 cuts at y 0, 35 and 70; each starts where the previous ends (0+35=35,
	 * 35+35=70), so they stack into a 105 tall strip.
	 */
	public static final short[][] C_EFF_05 = {
		new short[]{0, 0, 0, 60, 35},
		new short[]{0, 0, 35, 60, 35},
		new short[]{0, 0, 70, 60, 35}
	};
	/**
	 * A single sequence rather than a list of sequences: frame n shows clip n alone, always at
	 * offset (2, -1), so the strips replace one another in place.
	 */
	public static final short[][] F_EFF_05 = {
		new short[]{0,2,-1},
		new short[]{1,2,-1},
		new short[]{2,2,-1}
	};

	/**
	 * Held as short while the other image lists are int; the ids are not ascending, so position
	 * alone fixes which image an index yields.
	 */
	public static final short[] IMG_UI_PLAY_DEC = {
		118,
		113,
		114,
		116,
		115,
	};

	/**
	 * Slots run 0 to 3, the four entries of IMG_UI_EFF. These 28 rows reappear unchanged as rows 0
	 * to 27 of C_OPEN, so clip indexes below 28 give the same rectangle in either table.
	 */
	public static final short[][] C_EFF = {
		new short[]{0, 0, 0, 72, 72},
		new short[]{1, 200, 0, 98, 103},
		new short[]{0, 0, 102, 103, 102},
		new short[]{1, 298, 0, 98, 103},
		new short[]{0, 103, 102, 98, 102},
		new short[]{1, 298, 103, 98, 103},
		new short[]{0, 72, 0, 103, 105},
		new short[]{1, 200, 103, 98, 103},
		new short[]{0, 175, 0, 96, 102},
		new short[]{1, 102, 0, 98, 103},
		new short[]{0, 201, 102, 100, 102},
		new short[]{1, 0, 0, 94, 103},
		new short[]{1, 0, 103, 94, 103},
		new short[]{1, 94, 103, 106, 103},
		new short[]{1, 396, 0, 92, 103},
		new short[]{1, 396, 103, 92, 94},
		new short[]{2, 0, 0, 102, 457},
		new short[]{2, 102, 0, 88, 457},
		new short[]{2, 190, 0, 42, 457},
		new short[]{2, 232, 0, 26, 457},
		new short[]{2, 258, 0, 26, 457},
		new short[]{3, 0, 0, 115, 118},
		new short[]{3, 115, 0, 111, 118},
		new short[]{3, 0, 120, 276, 285},
		new short[]{3, 290, 0, 310, 291},
		new short[]{3, 0, 403, 271, 270},
		new short[]{3, 293, 291, 178, 199},
		new short[]{3, 280, 490, 190, 183}
	};

	/**
	 * In sequence 0, frame 1 {1,1,1,2,-3,1} draws clip 1 at (1,1) and clip 2 at (-3,1). F_EFF_2 to
	 * F_EFF_5 differ from this table only in that frame, using clip pairs 3/4, 5/6, 7/8 and 9/10.
	 */
	public static final short[][][] F_EFF_1 = {
		{
			new short[]{0,-2,1},
			new short[]{1,1,1,2,-3,1},
			new short[]{11,-1,1},
			new short[]{12,-1,4},
			new short[]{13,3,3},
			new short[]{14,2,-1},
			new short[]{15,2,-2},
		},
		{
			new short[]{16,0,1},
			new short[]{17,1,1},
			new short[]{18,1,1},
			new short[]{19,1,1},
			new short[]{20,1,1},
		},
		{
			new short[]{21,0,1},
			new short[]{22,1,6},
			new short[]{23,-11,4},
			new short[]{24,4,-1},
			new short[]{25,-3,0},
			new short[]{26,-3,0},
			new short[]{27,1,-6},
		}
	};
	public static final short[][][] F_EFF_2 = {
		{
			new short[]{0,-2,1},
			new short[]{3,1,1,4,0,0},
			new short[]{11,-1,1},
			new short[]{12,-1,4},
			new short[]{13,3,3},
			new short[]{14,2,-1},
			new short[]{15,2,-2},
		},
		{
			new short[]{16,0,1},
			new short[]{17,1,1},
			new short[]{18,1,1},
			new short[]{19,1,1},
			new short[]{20,1,1},
		},
		{
			new short[]{21,0,1},
			new short[]{22,1,6},
			new short[]{23,-11,4},
			new short[]{24,4,-1},
			new short[]{25,-3,0},
			new short[]{26,-3,0},
			new short[]{27,1,-6},
		},
	};
	public static final short[][][] F_EFF_3 = {
		{
			new short[]{0,-2,1},
			new short[]{5,1,1,6,0,1},
			new short[]{11,-1,1},
			new short[]{12,-1,4},
			new short[]{13,3,3},
			new short[]{14,2,-1},
			new short[]{15,2,-2},
		},
		{
			new short[]{16,0,1},
			new short[]{17,1,1},
			new short[]{18,1,1},
			new short[]{19,1,1},
			new short[]{20,1,1},
		},
		{
			new short[]{21,0,1},
			new short[]{22,1,6},
			new short[]{23,-11,4},
			new short[]{24,4,-1},
			new short[]{25,-3,0},
			new short[]{26,-3,0},
			new short[]{27,1,-6},
		},
	};
	public static final short[][][] F_EFF_4 = {
		{
			new short[]{0,-2,1},
			new short[]{7,1,1,8,1,0},
			new short[]{11,-1,1},
			new short[]{12,-1,4},
			new short[]{13,3,3},
			new short[]{14,2,-1},
			new short[]{15,2,-2},
		},
		{
			new short[]{16,0,1},
			new short[]{17,1,1},
			new short[]{18,1,1},
			new short[]{19,1,1},
			new short[]{20,1,1},
		},
		{
			new short[]{21,0,1},
			new short[]{22,1,6},
			new short[]{23,-11,4},
			new short[]{24,4,-1},
			new short[]{25,-3,0},
			new short[]{26,-3,0},
			new short[]{27,1,-6},
		},
	};
	public static final short[][][] F_EFF_5 = {
		{
			new short[]{0,-2,1},
			new short[]{9,1,1,10,-1,0},
			new short[]{11,-1,1},
			new short[]{12,-1,4},
			new short[]{13,3,3},
			new short[]{14,2,-1},
			new short[]{15,2,-2},
		},
		{
			new short[]{16,0,1},
			new short[]{17,1,1},
			new short[]{18,1,1},
			new short[]{19,1,1},
			new short[]{20,1,1},
		},
		{
			new short[]{21,0,1},
			new short[]{22,1,6},
			new short[]{23,-11,4},
			new short[]{24,4,-1},
			new short[]{25,-3,0},
			new short[]{26,-3,0},
			new short[]{27,1,-6},
		},
	};

	/**
	 * These equal the first four entries of IMG_OPEN, so the clip rows shared with C_OPEN cut from
	 * the same images.
	 */
	public static final int[] IMG_UI_EFF = {
		218,
		219,
		220,
		221,
	};

	/**
	 * 70 rows, indexes 0 to 69, over slots 0 to 13 of IMG_OPEN. Rows are not grouped by slot: rows
	 * 53 to 55 use 13, 10 and 8, and row 61 returns to 6. Read each row's slot from the row
	 * itself.
	 */
	public static final short[][] C_OPEN = {
		new short[]{0, 0, 0, 72, 72},
		new short[]{1, 200, 0, 98, 103},
		new short[]{0, 0, 102, 103, 102},
		new short[]{1, 298, 0, 98, 103},
		new short[]{0, 103, 102, 98, 102},
		new short[]{1, 298, 103, 98, 103},
		new short[]{0, 72, 0, 103, 105},
		new short[]{1, 200, 103, 98, 103},
		new short[]{0, 175, 0, 96, 102},
		new short[]{1, 102, 0, 98, 103},
		new short[]{0, 201, 102, 100, 102},
		new short[]{1, 0, 0, 94, 103},
		new short[]{1, 0, 103, 94, 103},
		new short[]{1, 94, 103, 106, 103},
		new short[]{1, 396, 0, 92, 103},
		new short[]{1, 396, 103, 92, 94},
		new short[]{2, 0, 0, 102, 457},
		new short[]{2, 102, 0, 88, 457},
		new short[]{2, 190, 0, 42, 457},
		new short[]{2, 232, 0, 26, 457},
		new short[]{2, 258, 0, 26, 457},
		new short[]{3, 0, 0, 115, 118},
		new short[]{3, 115, 0, 111, 118},
		new short[]{3, 0, 120, 276, 285},
		new short[]{3, 290, 0, 310, 291},
		new short[]{3, 0, 403, 271, 270},
		new short[]{3, 293, 291, 178, 199},
		new short[]{3, 280, 490, 190, 183},
		new short[]{4, 0, 0, 125, 100},
		new short[]{4, 0, 100, 144, 87},
		new short[]{4, 124, 0, 53, 48},
		new short[]{5, 0, 0, 49, 95},
		new short[]{5, 49, 0, 73, 107},
		new short[]{5, 122, 0, 97, 104},
		new short[]{5, 0, 104, 122, 117},
		new short[]{5, 122, 104, 147, 118},
		new short[]{5, 0, 221, 172, 118},
		new short[]{5, 172, 221, 191, 118},
		new short[]{5, 269, 103, 194, 118},
		new short[]{5, 0, 339, 196, 115},
		new short[]{5, 196, 339, 193, 114},
		new short[]{5, 219, 0, 183, 100},
		new short[]{5, 0, 454, 166, 95},
		new short[]{5, 172, 454, 147, 95},
		new short[]{5, 319, 454, 128, 95},
		new short[]{5, 363, 222, 108, 94},
		new short[]{5, 389, 316, 87, 90},
		new short[]{5, 402, 0, 65, 82},
		new short[]{6, 0, 0, 140, 192},
		new short[]{6, 140, 0, 153, 174},
		new short[]{6, 293, 34, 127, 147},
		new short[]{6, 420, 39, 116, 142},
		new short[]{7, 0, 0, 661, 447},
		new short[]{13, 0, 0, 697, 691},
		new short[]{10, 123, 180, 387, 179},
		new short[]{8, 0, 0, 620, 331},
		new short[]{9, 0, 0, 197, 206},
		new short[]{9, 0, 206, 180, 177},
		new short[]{9, 197, 0, 162, 190},
		new short[]{9, 180, 190, 179, 206},
		new short[]{12, 0, 0, 405, 187},
		new short[]{6, 293, 37, 127, 144},
		new short[]{11, 0, 0, 158, 186},
		new short[]{10, 0, 0, 52, 71},
		new short[]{10, 52, 0, 85, 107},
		new short[]{10, 0, 107, 123, 145},
		new short[]{10, 137, 0, 180, 179},
		new short[]{10, 317, 0, 240, 179},
		new short[]{10, 510, 180, 171, 179},
		new short[]{10, 557, 0, 139, 179},
	};

	/**
	 * Sequence 0 holds all five clip pairs that F_EFF_1 to F_EFF_5 each carry one of, so it has 11
	 * frames against their 7. Sequence 6 is one frame of 36 values, twelve clips at once,
	 * including clip 48 at (-267, 99). In sequence 7, {68,-68,217,69,87,217} places two clips at
	 * the same y of 217.
	 */
	public static final short[][][] F_OPEN = {
		{
			new short[]{0,-2,1},
			new short[]{1,1,1,2,-3,1},
			new short[]{3,1,1,4,0,0},
			new short[]{5,1,1,6,0,1},
			new short[]{7,1,1,8,1,0},
			new short[]{9,1,1,10,-1,0},
			new short[]{11,-1,1},
			new short[]{12,-1,4},
			new short[]{13,3,3},
			new short[]{14,2,-1},
			new short[]{15,2,-2},
		},
		{
			new short[]{16,0,1},
			new short[]{17,1,1},
			new short[]{18,1,1},
			new short[]{19,1,1},
			new short[]{20,1,1},
		},
		{
			new short[]{21,0,1},
			new short[]{22,1,6},
			new short[]{23,-11,4},
			new short[]{24,4,-1},
			new short[]{25,-3,0},
			new short[]{26,-3,0},
			new short[]{27,1,-6},
		},
		{
			new short[]{28,0,1},
			new short[]{29,0,1},
			new short[]{30,0,1},
		},
		{
			new short[]{31,-65,11},
			new short[]{32,-54,8},
			new short[]{33,-42,0},
			new short[]{34,-29,3},
			new short[]{35,-17,3},
			new short[]{36,-4,3},
			new short[]{37,5,3},
			new short[]{38,7,3},
			new short[]{39,8,1},
			new short[]{40,10,1},
			new short[]{41,15,-6},
			new short[]{42,24,-9},
			new short[]{43,33,-9},
			new short[]{44,43,-9},
			new short[]{45,53,-8},
			new short[]{46,62,-8},
			new short[]{47,74,-5},
		},
		{
			new short[]{48,0,0},
			new short[]{49,15,18},
			new short[]{50,0,0},
			new short[]{51,-4,-2},
		},
		{
			new short[]{52,0,0,53,2,12,54,0,216,55,11,18,56,-200,-27,57,-53,-55,58,89,-53,59,230,-10,60,-1,91,48,-267,99,61,270,78,62,222,117},
		},
		{
			new short[]{63,0,163},
			new short[]{64,0,181},
			new short[]{65,1,200},
			new short[]{66,3,217},
			new short[]{67,-1,217},
			new short[]{68,-68,217,69,87,217},
			new short[]{54,0,217},
		},
	};

	/**
	 * Position here is the slot that C_OPEN rows name, so reordering the list changes which image
	 * every row cuts from.
	 */
	public static final int[] IMG_OPEN = {
		218,//0
		219,//1
		220,//2
		221,//3
		254,//4
		260,//5
		129,//6
		257,//7
		63,//8
		64,//9
		128,//10
		258,//11
		259,//12
		225,//13
	};

	/**
	 * Fourteen cuts, all from slot 0, one for each frame of F_SD; for example, row 0 is 34 by 42
	 * at (0, 0) and row 13 is 79 by 90 at (0, 209).
	 */
	public static final short[][] C_SD = {
		new short[]{0, 0, 0, 34, 42},
		new short[]{0, 34, 0, 54, 61},
		new short[]{0, 88, 0, 82, 79},
		new short[]{0, 170, 0, 102, 82},
		new short[]{0, 149, 82, 105, 84},
		new short[]{0, 59, 79, 90, 82},
		new short[]{0, 0, 61, 59, 65},
		new short[]{0, 0, 126, 33, 40},
		new short[]{0, 0, 166, 29, 25},
		new short[]{0, 29, 166, 37, 43},
		new short[]{0, 66, 166, 49, 58},
		new short[]{0, 115, 166, 62, 74},
		new short[]{0, 177, 166, 60, 72},
		new short[]{0, 0, 209, 79, 90},
	};

	/**
	 * Steps through clips 0 to 13 in order while x moves from 80 to -75. The last two frames share
	 * the offset (-75, -35), so only the clip changes between them.
	 */
	public static final short[][][] F_SD = {
		{
			new short[]{0,80,17},
			new short[]{1,68,7},
			new short[]{2,51,-2},
			new short[]{3,22,-4},
			new short[]{4,-15,-3},
			new short[]{5,-46,-4},
			new short[]{6,-68,-13},
			new short[]{7,-81,-24},
			new short[]{8,-94,-10},
			new short[]{9,-90,-20},
			new short[]{10,-86,-27},
			new short[]{11,-77,-34},
			new short[]{12,-75,-35},
			new short[]{13,-75,-35},
		}
	};

	/**
	 * One entry, so slot 0 is the only index it accepts.
	 */
	public static final int[] IMG_OSD = {
		269
	};

	/**
	 * Rows 0 and 3 are 83 by 31 strips at x 0 and 83. Rows 1 and 2 are 83 by 77 blocks below them
	 * at y 31.
	 */
	public static final short[][] C_5Z = {
		new short[]{0, 0, 0, 83, 31},
		new short[]{0, 0, 31, 83, 77},
		new short[]{0, 83, 31, 83, 77},
		new short[]{0, 83, 0, 83, 31},
	};
	/**
	 * Both frames use the positions (-25,-28) and (1,26). Frame 0 puts left column clips 0 and 1
	 * there, and frame 1 puts right column clips 3 and 2 there, listing the lower clip first.
	 */
	public static final short[][][] F_5Z = {
		{
			new short[]{0,-25,-28,1,1,26},
			new short[]{2,1,26,3,-25,-28},
		},
	};
	public static final int[] IMG_5Z = {
		266
	};

	/**
	 * 37 rows, indexes 0 to 36. Row 28, a 374 by 246 cut of slot 2, spans the areas of rows 20, 25
	 * and 21 (y 0 to 50, 85 to 171, 196 to 246).
	 */
	public static final short[][] C_LG = {
		new short[]{0, 0, 0, 78, 75},
		new short[]{0, 78, 1, 78, 74},
		new short[]{0, 0, 75, 82, 85},
		new short[]{0, 156, 1, 79, 74},
		new short[]{0, 82, 77, 81, 82},
		new short[]{0, 235, 0, 79, 77},
		new short[]{0, 163, 75, 80, 89},
		new short[]{1, 0, 0, 217, 208},
		new short[]{1, 217, 0, 152, 146},
		new short[]{1, 538, 0, 179, 163},
		new short[]{1, 0, 208, 201, 211},
		new short[]{1, 0, 419, 344, 86},
		new short[]{1, 369, 0, 169, 153},
		new short[]{1, 475, 163, 188, 190},
		new short[]{1, 344, 419, 344, 86},
		new short[]{1, 201, 153, 274, 241},
		new short[]{1, 475, 355, 70, 39},
		new short[]{1, 653, 351, 64, 68},
		new short[]{1, 0, 505, 324, 43},
		new short[]{1, 324, 505, 334, 43},
		new short[]{2, 0, 0, 374, 50},
		new short[]{2, 0, 196, 374, 50},
		new short[]{3, 0, 0, 245, 72},
		new short[]{3, 0, 213, 41, 48},
		new short[]{3, 41, 213, 47, 68},
		new short[]{2, 0, 85, 374, 86},
		new short[]{3, 0, 72, 245, 70},
		new short[]{3, 88, 214, 31, 67},
		new short[]{2, 0, 0, 374, 246},
		new short[]{3, 88, 213, 31, 67},
		new short[]{3, 0, 142, 245, 71},
		new short[]{3, 165, 213, 45, 67},
		new short[]{3, 119, 213, 46, 67},
		new short[]{3, 210, 213, 46, 68},
		new short[]{3, 245, 0, 25, 67},
		new short[]{3, 245, 67, 25, 68},
		new short[]{3, 245, 135, 25, 68},
	};

	/**
	 * Sequence 0 shows clips 0 to 6 at the origin, one per frame. Sequence 2 frame 0 draws clips
	 * 20 and 21 at y -25 and 25, with clips 22, 23 and 24 at x -50, 102 and 152. Later frames
	 * repeat clip 23 within one frame, so a clip index may occur more than once per frame.
	 */
	public static final short[][][] F_LG = {
		{
			new short[]{0,0,0},
			new short[]{1,0,0},
			new short[]{2,0,0},
			new short[]{3,0,0},
			new short[]{4,0,0},
			new short[]{5,0,0},
			new short[]{6,0,0},
		},
		{
			new short[]{7,0,0},
			new short[]{8,-32,-31,9,19,22},
			new short[]{10,0,-22,11,0,53},
			new short[]{8,-32,-31,12,19,22},
			new short[]{13,0,-22,14,0,53},
			new short[]{9,-32,-33,8,21,23},
			new short[]{15,0,-56,16,-168,45,17,166,31,18,4,31,19,5,74},
		},
		{
			new short[]{20,0,-25,21,0,25,22,-50,0,23,102,10,24,152,0},
			new short[]{21,0,68,20,0,-68,25,0,0,26,-50,-43,23,102,-33,27,148,-43,24,152,43,22,-50,43,23,102,53},
			new short[]{28,0,0,22,-50,-74,23,102,-64,24,152,-74,26,-50,-2,23,102,8,29,150,72,30,-51,72,23,102,82,29,150,-2},
			new short[]{21,0,68,20,0,-68,25,0,0,30,-51,-43,23,102,-33,31,152,-43,32,152,43,22,-50,43,23,102,53},
			new short[]{28,0,0,22,-50,-74,23,102,-64,32,152,-74,26,-50,-2,23,102,8,30,-51,72,23,102,82,31,152,-4,31,152,71},
			new short[]{21,0,68,20,0,-68,25,0,0,26,-50,-43,23,102,-33,33,153,43,22,-50,43,23,102,53,24,152,-44},
			new short[]{28,0,0,22,-50,-74,23,102,-64,34,125,-74,26,-50,-2,23,102,8,30,-51,72,23,102,82,24,152,-2,24,152,72,35,150,-74,36,175,-74},
		},
	};

	/**
	 * Ids for slots 0 to 3 named by C_LG rows.
	 */
	public static final int[] IMG_LG = {
		271,
		272,
		273,
		274,
	};
}
