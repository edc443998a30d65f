/*
 * Routes each message by what: 1 goes to onSuccess, 2 goes to onFailure, and any other value is
 * dropped. Subclasses override the two empty callbacks.
 */
package com.lantaza.room.backstage.web;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 回调处理：what=1 成功，what=2 失败，obj 为返回内容；在主线程上执行。
 */
public class MyHandler extends Handler {

	public MyHandler() {
		// Binding to the main looper makes the callbacks run on the UI thread, even when the
		// handler is created on a worker thread.
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			onSuccess(msg.obj);
		} else if (msg.what == 2) {
			onFailure(msg.obj);
		}
	}

	public void onSuccess(Object content) {
	}

	public void onFailure(Object content) {
	}
}
