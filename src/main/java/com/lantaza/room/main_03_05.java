package com.lantaza.room;

import android.support.v7.app.ActionBarActivity;

/**
 * 帮助、功能定制、注销账号、建议与反馈（由 CallModule 区分）。
 */
public class main_03_05 extends ActionBarActivity {
}
