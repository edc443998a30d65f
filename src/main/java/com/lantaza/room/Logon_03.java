package com.lantaza.room;

import android.support.v7.app.ActionBarActivity;

/**
 * 隐私政策（首次启动与登录界面、“我的”界面的隐私政策链接）。
 */
public class Logon_03 extends ActionBarActivity {
}
