/*
 * Holds one module's five permission values. The getters for the four action values return 0
 * whenever Visibility is 0, which masks them without changing what is stored. Every setter stores
 * its argument as given.
 */
package com.lantaza.room.myclass;

import java.io.Serializable;

/** 角色的细节权限类 **/
public class Machine_permdetails implements Serializable {

	String UseName;
	int Visibility = 0, NewAdd = 0, Modify = 0, Delete = 0, Examine = 0;

	public Machine_permdetails(String useName, int visibility, int newAdd,
			int modify, int delete, int examine) {
		UseName = useName;
		Visibility = visibility;
		NewAdd = newAdd;
		Modify = modify;
		Delete = delete;
		Examine = examine;
	}

	public String getUseName() {
		return UseName;
	}

	public void setUseName(String useName) {
		UseName = useName;
	}

	public int getVisibility() {
		return Visibility;
	}

	public void setVisibility(int visibility) {
		Visibility = visibility;
	}

	/**
	 * With Visibility 0 and NewAdd 1 this returns 0; after setVisibility(1) it returns 1. Any
	 * non-zero Visibility, including -1, counts as visible.
	 */
	public int getNewAdd() {
		if (Visibility == 0) {
			return 0;
		} else {
			return NewAdd;
		}

	}

	public void setNewAdd(int newAdd) {
		NewAdd = newAdd;
	}

	public int getModify() {

		if (Visibility == 0) {
			return 0;
		} else {
			return Modify;
		}

	}

	public void setModify(int modify) {
		Modify = modify;
	}

	public int getDelete() {
		if (Visibility == 0) {
			return 0;
		} else {
			return Delete;
		}
	}

	public void setDelete(int delete) {
		Delete = delete;
	}

	public int getExamine() {
		if (Visibility == 0) {
			return 0;
		} else {
			return Examine;
		}
	}

	public void setExamine(int examine) {
		Examine = examine;
	}
}
