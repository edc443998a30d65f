/*
 * Keeps one activity and three teaching-mode views (a hand hint, a next-step container and a
 * message). The constructor sets them once, and nothing else here reads them.
 */
package com.lantaza.room.backstage.teach;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 教学模式的提示控件：手型、下一步与消息。
 */
public class Machine_Teach {

	Activity activity;
	TextView hand;
	LinearLayout next;
	TextView msg;

	public Machine_Teach(Activity activity, TextView hand, LinearLayout next, TextView msg) {
		this.activity = activity;
		this.hand = hand;
		this.next = next;
		this.msg = msg;
	}
}
