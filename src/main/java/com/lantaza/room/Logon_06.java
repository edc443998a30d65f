package com.lantaza.room;

import android.support.v7.app.ActionBarActivity;

/**
 * 下载（登录界面的“下载”）。
 */
public class Logon_06 extends ActionBarActivity {
}
