/*
 * Pairs a LinearLayout with an integer permission value so callers can pass both around together;
 * neither value is checked.
 */
package com.lantaza.room.myclass;

import android.widget.LinearLayout;

/**布局及其附加的权限值**/
public class Machine_Main {

	private LinearLayout layout;		
	private int permission;

	public Machine_Main(int permission,LinearLayout layout) {
		this.permission = permission;
		this.layout = layout;
	}

	public int getPermission() {
		return permission;
	}

	public void setPermission(int permission) {
		this.permission = permission;
	}

	public LinearLayout getLinearLayout() {
		return layout;
	}

	public void setLinearLayout(LinearLayout linearLayout) {
		layout = linearLayout;
	}

}
