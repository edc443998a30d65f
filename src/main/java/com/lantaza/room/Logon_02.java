package com.lantaza.room;

import android.support.v7.app.ActionBarActivity;

/**
 * 忘记密码（登录界面的“忘记密码”）。
 */
public class Logon_02 extends ActionBarActivity {
}
