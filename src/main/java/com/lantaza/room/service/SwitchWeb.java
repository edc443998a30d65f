package com.lantaza.room.service;

import android.content.Context;

import com.lantaza.room.backstage.web.MyHandler;
import com.lantaza.room.myclass.Machine_perm;

public class SwitchWeb {

    String[] SystemInfo;
    String[] UserInfo;
    Machine_perm permission;

    public SwitchWeb(String[] SystemInfo, String[] UserInfo, Machine_perm Permission) {
        this.SystemInfo = SystemInfo;
        this.UserInfo = UserInfo;
        this.permission = Permission;
    }

    public void GetSwitchWeb_01001(Context context, Object ReceiveObject, MyHandler myhandler) {}
    public void GetSwitchWeb_01011(Context context, Object ReceiveObject, MyHandler myhandler) {}
    public void GetSwitchWeb_01012(Context context, Object ReceiveObject, MyHandler myhandler) {}
    public void GetSwitchWeb_01013(Context context, Object ReceiveObject, MyHandler myhandler) {}
    public void GetSwitchWeb_93000(Context context, Object ReceiveObject, MyHandler myhandler) {}
    public void GetSwitchWeb_93001(Context context, Object ReceiveObject, MyHandler myhandler) {}
    public void GetSwitchWeb_93002(Context context, Object ReceiveObject, MyHandler myhandler) {}
    public void GetSwitchWeb_93003(Context context, Object ReceiveObject, MyHandler myhandler) {}
    public void GetSwitchWeb_93004(Context context, Object ReceiveObject, MyHandler myhandler) {}
}
