package com.lantaza.room;

import android.support.v7.app.ActionBarActivity;

/**
 * 开通会员（会员到期或“我的”界面的“开通会员”）。
 */
public class Logon_11 extends ActionBarActivity {
}
