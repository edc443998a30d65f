package com.lantaza.room;

import android.support.v7.app.ActionBarActivity;

/**
 * 用户协议（登录界面的协议链接）。
 */
public class Logon_05 extends ActionBarActivity {
}
