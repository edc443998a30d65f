package com.lantaza.room;

import android.support.v7.app.ActionBarActivity;

/**
 * 版本更新（发现新版本时打开，附带新旧版本号与更新内容）。
 */
public class Logon_04 extends ActionBarActivity {
}
