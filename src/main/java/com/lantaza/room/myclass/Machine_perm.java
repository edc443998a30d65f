/*
 * Holds a role and parses its permission code into per-module Machine_permdetails entries. The
 * code is split on ']' into groups and each group on '[' into parts. Only groups with exactly five
 * integer parts become entries, named by moduleNames at the group's position. The default
 * constructor builds an enabled administrator role from a fixed code.
 */
package com.lantaza.room.myclass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** 角色的细节权限类 **/
public class Machine_perm implements Serializable {

	List<Machine_permdetails> permdetails = new ArrayList<Machine_permdetails>();

	/**
	 * The names are matched to permission groups by index, so their order must follow the group
	 * order in permCode.
	 */
	private String[] moduleNames = { "客户信息", "客户片区", "仓库信息", "拜访路线", "计量单位",
			"品牌分类", "商品分类", "产品信息", "档案附件", "权限管理", "库存明细", "采购单", "销售单", "调拨单",
			"盘点单", "退货单" };// 分组模块名

	private String roleId, roleName, parentId, permCode;

	private boolean enabled;

	private String remark;

	public Machine_perm() {

		roleId = "null";
		roleName = "管理员";
		parentId = "null";
		permCode = "1[1[1[1[-1]1[1[1[1[-1]1[1[1[1[-1]1[1[1[1[-1]1[1[1[1[-1]1[1[1[1[-1]1[1[1[1[-1]1[1[1[1[-1]1[1[1[1[-1]1[1[1[1[-1]1[1[1[1[-1]1[1[1[1[1]1[1[1[1[1]1[1[1[1[1]1[1[1[1[1]1[1[1[1[1";
		enabled = true;
		remark = "null";

		// The fixed code splits into sixteen groups, one for each module name, so every module
		// gets an entry.
		String[] groups = permCode.split("\\]");

		for (int i = 0; i < groups.length; i++) {
			String[] parts = groups[i].split("\\[");
			if (parts.length == 5) {

				permdetails
						.add(new Machine_permdetails(
								moduleNames[i],
								Integer.parseInt(parts[0]),
								Integer.parseInt(parts[1]),
								Integer.parseInt(parts[2]),
								Integer.parseInt(parts[3]),
								Integer.parseInt(parts[4])));
			}

		}
	}

	/**
	 * For example, "1[0[1[0[1]0[0[0[0[0" gives moduleNames[0] with 1,0,1,0,1 and moduleNames[1]
	 * with all zeros. A group without five parts is skipped but still uses up its index, so later
	 * groups keep their own names. A non-integer part makes the constructor throw
	 * NumberFormatException.
	 */
	public Machine_perm(String roleId, String roleName, String parentId,
			String permCode, String enabled, String remark) {
		this.roleId = roleId;
		this.roleName = roleName;
		this.parentId = parentId;
		this.permCode = permCode;

		String[] groups = permCode.split("\\]");

		for (int i = 0; i < groups.length; i++) {
			String[] parts = groups[i].split("\\[");
			if (parts.length == 5) {

				permdetails
						.add(new Machine_permdetails(
								moduleNames[i],
								Integer.parseInt(parts[0]),
								Integer.parseInt(parts[1]),
								Integer.parseInt(parts[2]),
								Integer.parseInt(parts[3]),
								Integer.parseInt(parts[4])));
			}

		};

		// Boolean.parseBoolean gives true only for "true" in any letter case; any other text, or
		// null, gives false.
		this.enabled = Boolean.parseBoolean(enabled);
		this.remark = remark;

	}

	public String gett19000() {
		return roleId;
	}

	public void sett19000(String roleId) {
		this.roleId = roleId;
	}

	public String gett19001() {
		return roleName;
	}

	public void sett19001(String roleName) {
		this.roleName = roleName;
	}

	public String gett19002() {
		return parentId;
	}

	public void sett19002(String parentId) {
		this.parentId = parentId;
	}

	public String gett19003() {
		return permCode;
	}

	/**
	 * The new code is stored only; permdetails is not rebuilt from it.
	 */
	public void sett19003(String permCode) {
		this.permCode = permCode;
	}

	public boolean gett19004() {
		return enabled;
	}

	public void sett19004(boolean enabled) {
		this.enabled = enabled;
	}

	public String gett19005() {
		return remark;
	}

	public void sett19005(String remark) {
		this.remark = remark;
	}

	public List<Machine_permdetails> getPermdetails() {
		return permdetails;
	}

	public void setPermdetails(List<Machine_permdetails> permdetails) {
		this.permdetails = permdetails;
	}

}
