package com.lantaza.room;

import android.support.v7.app.ActionBarActivity;

/**
 * 注册新账号（登录界面的“注册”）。
 */
public class Logon_01 extends ActionBarActivity {
}
