/*
 * Maps each image number to an asset path: the array index is the number, and every entry is
 * either the shared placeholder or a file named after that same index, as index 23 gives
 * "img/23.img". The table has 317 entries, numbers 0 to 316, laid out eight per line with the
 * index of the line's first entry in its trailing comment, so entry n sits at column n mod 8 of
 * the line marked 8 times n / 8. Numbers below 0 or above 316 fall outside the array.
 */
package garvilix.list;

/**
 * ImageList.java
 *
 * 图片资源名，下标即图片编号（ImageTool 按编号读取 assets 中的文件）；
 * 游戏不画的编号共用 img/none.img。
 */
public interface ImageList {
	/**
	 * Real files appear at 23, 31, 46 to 48, 63 to 65, 128, 129, 169, and the run 176 to 316 apart
	 * from 240, 288 and 313; every other index holds the placeholder. For example, number 181 is
	 * on the line marked 176 at column 5 (181 minus 176), which reads img/181.img. To add an
	 * image, replace the placeholder at its index with the file named after that index; new
	 * numbers past 316 go on the end, because inserting an entry would shift every later number by
	 * one.
	 */
	public static final String[] FILES_NAME = {
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 0
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 8
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/23.img", // 16
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/31.img", // 24
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 32
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/46.img", "img/47.img", // 40
		"img/48.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 48
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/63.img", // 56
		"img/64.img", "img/65.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 64
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 72
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 80
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 88
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 96
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 104
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 112
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 120
		"img/128.img", "img/129.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 128
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 136
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 144
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 152
		"img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 160
		"img/none.img", "img/169.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", "img/none.img", // 168
		"img/176.img", "img/177.img", "img/178.img", "img/179.img", "img/180.img", "img/181.img", "img/182.img", "img/183.img", // 176
		"img/184.img", "img/185.img", "img/186.img", "img/187.img", "img/188.img", "img/189.img", "img/190.img", "img/191.img", // 184
		"img/192.img", "img/193.img", "img/194.img", "img/195.img", "img/196.img", "img/197.img", "img/198.img", "img/199.img", // 192
		"img/200.img", "img/201.img", "img/202.img", "img/203.img", "img/204.img", "img/205.img", "img/206.img", "img/207.img", // 200
		"img/208.img", "img/209.img", "img/210.img", "img/211.img", "img/212.img", "img/213.img", "img/214.img", "img/215.img", // 208
		"img/216.img", "img/217.img", "img/218.img", "img/219.img", "img/220.img", "img/221.img", "img/222.img", "img/223.img", // 216
		"img/224.img", "img/225.img", "img/226.img", "img/227.img", "img/228.img", "img/229.img", "img/230.img", "img/231.img", // 224
		"img/232.img", "img/233.img", "img/234.img", "img/235.img", "img/236.img", "img/237.img", "img/238.img", "img/239.img", // 232
		"img/none.img", "img/241.img", "img/242.img", "img/243.img", "img/244.img", "img/245.img", "img/246.img", "img/247.img", // 240
		"img/248.img", "img/249.img", "img/250.img", "img/251.img", "img/252.img", "img/253.img", "img/254.img", "img/255.img", // 248
		"img/256.img", "img/257.img", "img/258.img", "img/259.img", "img/260.img", "img/261.img", "img/262.img", "img/263.img", // 256
		"img/264.img", "img/265.img", "img/266.img", "img/267.img", "img/268.img", "img/269.img", "img/270.img", "img/271.img", // 264
		"img/272.img", "img/273.img", "img/274.img", "img/275.img", "img/276.img", "img/277.img", "img/278.img", "img/279.img", // 272
		"img/280.img", "img/281.img", "img/282.img", "img/283.img", "img/284.img", "img/285.img", "img/286.img", "img/287.img", // 280
		"img/none.img", "img/289.img", "img/290.img", "img/291.img", "img/292.img", "img/293.img", "img/294.img", "img/295.img", // 288
		"img/296.img", "img/297.img", "img/298.img", "img/299.img", "img/300.img", "img/301.img", "img/302.img", "img/303.img", // 296
		"img/304.img", "img/305.img", "img/306.img", "img/307.img", "img/308.img", "img/309.img", "img/310.img", "img/311.img", // 304
		"img/312.img", "img/none.img", "img/314.img", "img/315.img", "img/316.img", // 312
	};
}
