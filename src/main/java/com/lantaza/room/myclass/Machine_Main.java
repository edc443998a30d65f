package com.lantaza.room.myclass;

import android.widget.LinearLayout;

/**布局及其附加的权限值**/
public class Machine_Main {

	private LinearLayout LinearLayout;		
	private int permission;

	/**
	 * The permission comes first, then the layout. Both are stored as given.
	 */
	public Machine_Main(int p,LinearLayout LL) {
		permission = p;
		LinearLayout = LL;
	}

	public int getPermission() {
		return permission;
	}

	public void setPermission(int permission) {
		this.permission = permission;
	}

	public LinearLayout getLinearLayout() {
		return LinearLayout;
	}

	public void setLinearLayout(LinearLayout linearLayout) {
		LinearLayout = linearLayout;
	}

}
