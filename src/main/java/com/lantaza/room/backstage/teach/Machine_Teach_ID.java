/*
 * Constants only. The Man_ ints serve as request and result codes between screens, and the TagMan_
 * strings serve as keys for filter-tag groups, so both sides of an exchange must use the same
 * constant.
 */
package com.lantaza.room.backstage.teach;

/**
 * 教学模式与界面之间的编号：Normal 为普通模式；Man_ 为各界面的请求码与返回码；TagMan_ 为筛选标签的分组键。
 */
public class Machine_Teach_ID {

	public static final int Normal = 0;

	/**
	 * The hex digits repeat the name, so each value is distinct. For example, Man_03_01 is 0x0301,
	 * which is 769, and Man_03_00 is 0x0300, which is 768.
	 */
	public static final int Man_01_00 = 0x0100;
	public static final int Man_01_01 = 0x0101;
	public static final int Man_02_00 = 0x0200;
	public static final int Man_02_01 = 0x0201;
	public static final int Man_03_00 = 0x0300;
	public static final int Man_03_01 = 0x0301;
	public static final int Man_04_00 = 0x0400;
	public static final int Man_04_01 = 0x0401;
	public static final int Man_05_00 = 0x0500;
	public static final int Man_05_01 = 0x0501;
	public static final int Man_06_01 = 0x0601;
	public static final int Man_19_01 = 0x1901;

	/**
	 * Each key's value is its own name, so keys never collide and read the same wherever they are
	 * stored.
	 */
	public static final String TagMan_00100_IsKey = "TagMan_00100_IsKey";
	public static final String TagMan_00100_IsLive = "TagMan_00100_IsLive";
	public static final String TagMan_00200_IsLive = "TagMan_00200_IsLive";
	public static final String TagMan_00200_IsSex = "TagMan_00200_IsSex";
	public static final String TagMan_00300_IsKey = "TagMan_00300_IsKey";
	public static final String TagMan_00300_IsLive = "TagMan_00300_IsLive";
}
