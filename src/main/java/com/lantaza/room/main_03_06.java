package com.lantaza.room;

import android.support.v7.app.ActionBarActivity;

/**
 * 绑定组织（“我的”界面的“绑定组织”）。
 */
public class main_03_06 extends ActionBarActivity {
}
