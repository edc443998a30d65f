/*
 * Permission request codes run from 100 through 109, one per permission, so a permission result
 * can be matched back to the request that asked for it.
 */
package com.lantaza.room.backstage.teach;

/**
 * 权限申请的请求码。
 */
public class Permiss_ID {

	public static final int GET_EXTERNAL_STORAGE = 100;
	public static final int SEND_SMS = 101;
	public static final int READ_PHONE_STATE = 102;
	public static final int READ_CALL_LOG = 103;
	public static final int GET_READ_CONTACTS = 104;
	public static final int GET_LOCATION = 105;
	public static final int GET_INSTALL_APP = 106;
	public static final int GET_CALL_PHONE = 107;
	public static final int GET_CALL_CAMERA = 108;
	public static final int GET_BLUETOOTH = 109;
}
