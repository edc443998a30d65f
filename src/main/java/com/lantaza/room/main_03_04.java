package com.lantaza.room;

import android.support.v7.app.ActionBarActivity;

/**
 * “我的”界面的链接。
 */
public class main_03_04 extends ActionBarActivity {
}
