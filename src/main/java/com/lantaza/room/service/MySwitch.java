/*
 * Routes a message, chosen by an integer type code, to one handler method on either a local helper
 * or a web helper, both built from the same system info, user info and permission object.
 * SetSwitch is the entry point. It builds both helpers, picks a route from SystemInfo[1], and
 * passes the context, received object and MyHandler through unchanged. Each route is a switch from
 * type code to one helper method, and codes with no case do nothing.
 */
package com.lantaza.room.service;

import android.content.Context;

import com.lantaza.room.backstage.web.MyHandler;
import com.lantaza.room.myclass.Machine_perm;

/**
 * 描述：定义消息处理方法类型
 */
public class MySwitch   
{  
	public static final int Man_User_00_SelectList			= 0;
	public static final int Man_User_01_GetInfor			= 1;
	public static final int Man_User_01_Submit				= 2;
	public static final int Man_User_01_Delete				= 3;
	/**
	 * Both helpers are set only by SetSwitch, so calling SetSwitchLocal or SetSwitchWeb on a fresh
	 * instance first would dereference null.
	 */
	SwitchLocal myswitchlocal;
	SwitchWeb myswitchweb;
	/**
	 * Records which route the latest SetSwitch call took. It is assigned after the handler
	 * returns, so during the handler it still holds the earlier value, which is true on the first
	 * call.
	 */
	boolean IsWeb=true;
	//总控制方法
	public void  SetSwitch(Context context,
			               Object ReceiveObject, 
			               int type, 
			               String[] SystemInfo, 
			               String[] UserInfo, 
			               Machine_perm mypermission,
			               MyHandler myhandler)
	{	
		// Both helpers are rebuilt on every call, even though only one is used, so any state held
		// from a previous call's helpers is replaced.
		this.myswitchlocal=new SwitchLocal(SystemInfo,UserInfo,mypermission);
		this.myswitchweb =new SwitchWeb(SystemInfo,UserInfo,mypermission);

		// Compares against the four-character text "null", not a Java null. SystemInfo needs at
		// least two elements, and element 1 must be non-null or this throws. For example,
		// {"a","null"} goes local and {"a","abc"} goes web.
		if(SystemInfo[1].equals("null"))
		{ 
			SetSwitchLocal(context,ReceiveObject,type,myhandler);
			IsWeb = false;
		}
		else
		{
			SetSwitchWeb(context,ReceiveObject,type,myhandler);
			IsWeb = true;
		}
			 
	}

	//Local控制方法
	public void  SetSwitchLocal(Context context, Object ReceiveObject, int type,MyHandler myhandler)
	{	
		// The case values must match the type codes callers send.
		switch(type)
		{
			//定义消息对象对方方法
			case 0x01001:	myswitchlocal.GetSwitchLocal_01001(context,ReceiveObject,  myhandler);break;
			// Groups 0x01 to 0x05 each use the codes NN001, NN011, NN012 and NN013, while group
			// 0x06 has only 0x06001. Each code calls the helper method whose suffix matches its
			// hex digits.
			case 0x01011:	myswitchlocal.GetSwitchLocal_01011(context,ReceiveObject,  myhandler);break;
			case 0x01012:	myswitchlocal.GetSwitchLocal_01012(context,ReceiveObject,  myhandler);break;
			case 0x01013:	myswitchlocal.GetSwitchLocal_01013(context,ReceiveObject,  myhandler);break;
			case 0x02001:	myswitchlocal.GetSwitchLocal_02001(context,ReceiveObject,  myhandler);break;
			case 0x02011:	myswitchlocal.GetSwitchLocal_02011(context,ReceiveObject,  myhandler);break;
			case 0x02012:	myswitchlocal.GetSwitchLocal_02012(context,ReceiveObject,  myhandler);break;
			case 0x02013:	myswitchlocal.GetSwitchLocal_02013(context,ReceiveObject,  myhandler);break;
			case 0x03001:	myswitchlocal.GetSwitchLocal_03001(context,ReceiveObject,  myhandler);break;
			case 0x03011:	myswitchlocal.GetSwitchLocal_03011(context,ReceiveObject,  myhandler);break;
			case 0x03012:	myswitchlocal.GetSwitchLocal_03012(context,ReceiveObject,  myhandler);break;
			case 0x03013:	myswitchlocal.GetSwitchLocal_03013(context,ReceiveObject,  myhandler);break;
			case 0x04001:	myswitchlocal.GetSwitchLocal_04001(context,ReceiveObject,  myhandler);break;
			case 0x04011:	myswitchlocal.GetSwitchLocal_04011(context,ReceiveObject,  myhandler);break;
			case 0x04012:	myswitchlocal.GetSwitchLocal_04012(context,ReceiveObject,  myhandler);break;
			case 0x04013:	myswitchlocal.GetSwitchLocal_04013(context,ReceiveObject,  myhandler);break;
			case 0x05001:	myswitchlocal.GetSwitchLocal_05001(context,ReceiveObject,  myhandler);break;
			case 0x05011:	myswitchlocal.GetSwitchLocal_05011(context,ReceiveObject,  myhandler);break;
			case 0x05012:	myswitchlocal.GetSwitchLocal_05012(context,ReceiveObject,  myhandler);break;
			case 0x05013:	myswitchlocal.GetSwitchLocal_05013(context,ReceiveObject,  myhandler);break;
			case 0x06001:	myswitchlocal.GetSwitchLocal_06001(context,ReceiveObject,  myhandler);break;
			
			// The 0x93000 to 0x93005 block is shared with the web switch except for 0x93005, which
			// exists only here.
			case 0x93000:myswitchlocal.GetSwitchLocal_93000(context,ReceiveObject,  myhandler);break;
			case 0x93001:myswitchlocal.GetSwitchLocal_93001(context,ReceiveObject,  myhandler);break;
			case 0x93002:myswitchlocal.GetSwitchLocal_93002(context,ReceiveObject,  myhandler);break;
			case 0x93003:myswitchlocal.GetSwitchLocal_93003(context,ReceiveObject,  myhandler);break;
			case 0x93004:myswitchlocal.GetSwitchLocal_93004(context,ReceiveObject,  myhandler);break;
			case 0x93005:myswitchlocal.GetSwitchLocal_93005(context,ReceiveObject,  myhandler);break;

			// An unknown code is silently dropped, so nothing is sent to myhandler for it.
			default:
				break;
		}
	} 

	//web控制方法
	public void  SetSwitchWeb(Context context, Object ReceiveObject, int type,MyHandler myhandler)
	{	
		// Web mode covers only 0x01001–0x01013, 0x93000–0x93004 and the role's permissions
		// (0x15011). Other types that local mode handles (0x02xxx–0x06001, 0x93005) do nothing here.
		switch(type)
		{
			//定义消息对象对方方法
			case 0x01001:	myswitchweb.GetSwitchWeb_01001(context,ReceiveObject,  myhandler);break;
			case 0x01011:	myswitchweb.GetSwitchWeb_01011(context,ReceiveObject,  myhandler);break;
			case 0x01012:	myswitchweb.GetSwitchWeb_01012(context,ReceiveObject,  myhandler);break;
			case 0x01013:	myswitchweb.GetSwitchWeb_01013(context,ReceiveObject,  myhandler);break;

			case 0x93000:myswitchweb.GetSwitchWeb_93000(context,ReceiveObject,  myhandler);break;
			case 0x93001:myswitchweb.GetSwitchWeb_93001(context,ReceiveObject,  myhandler);break;
			case 0x93002:myswitchweb.GetSwitchWeb_93002(context,ReceiveObject,  myhandler);break;
			case 0x93003:myswitchweb.GetSwitchWeb_93003(context,ReceiveObject,  myhandler);break;
			case 0x93004:myswitchweb.GetSwitchWeb_93004(context,ReceiveObject,  myhandler);break;
			// This code has no local counterpart, so in local mode it falls to the default and
			// does nothing.
			case 0x15011:myswitchweb.GetSwitchWeb_15011(context,ReceiveObject,  myhandler);break;

			// As in the local switch, an unmatched code gives no call and no reply.
			default:
				break;
		}
	} 
}
