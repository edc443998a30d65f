/*
 * Reads this app's own package info and returns its version code and version name, with 0 and ""
 * when the lookup fails.
 */
package com.lantaza.room.backstage.web;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 读取清单中的版本号与版本名称。
 */
public class UpdataVersion {

	public static int getVersionCode(Context context) {
		PackageInfo info = getInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getVerName(Context context) {
		PackageInfo info = getInfo(context);
		return info == null ? "" : info.versionName;
	}

	/**
	 * Flag 0 requests only the basic fields, which already include the version code and name.
	 */
	static PackageInfo getInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			// Any lookup error becomes null, and the two getters turn null into their defaults.
			return null;
		}
	}
}
