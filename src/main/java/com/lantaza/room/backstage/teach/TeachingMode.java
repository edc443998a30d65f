package com.lantaza.room.backstage.teach;

import android.support.v7.app.ActionBarActivity;

/**
 * 教学模式（从“我的”界面打开）。
 */
public class TeachingMode extends ActionBarActivity {
}
