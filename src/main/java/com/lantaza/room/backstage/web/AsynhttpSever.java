/*
 * GetInfo runs Post on a new thread and reports through a MyHandler. Post sends the form as a
 * UTF-8 body and returns the trimmed reply text. Any exception, including a non-200 status,
 * becomes a what=2 message whose text starts with the request-failure prefix.
 */
package com.lantaza.room.backstage.web;

import android.os.Message;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 异步表单请求：在后台线程 POST 表单参数，应答文本交给 MyHandler（what=1 成功，what=2 失败）。
 */
public class AsynhttpSever {

	/**
	 * Milliseconds, used for both the connect limit and the read limit, so one stalled phase fails
	 * after 15 s.
	 */
	int TimeOut = 15000;

	public void GetInfo(final String url, final StringBuilder parameters, final MyHandler myhandler) {
		new Thread() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					// Post blocks on the network, which is why it runs on this thread rather than
					// the caller's.
					msg.obj = Post(url, parameters.toString());
					msg.what = 1;
				} catch (Exception e) {
					msg.what = 2;
					msg.obj = "请求失败:" + e.getMessage();
				}
				// sendMessage queues the message on the handler's looper, so the callbacks run
				// there and not on this worker thread.
				myhandler.sendMessage(msg);
			}
		}.start();
	}

	public String Post(String url, String parameters) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TimeOut);
			conn.setReadTimeout(TimeOut);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(parameters.getBytes(StandardCharsets.UTF_8));
			out.close();
			// Any status other than 200, such as a 500, is thrown and reaches the caller as a
			// what=2 message.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + conn.getResponseCode());
			}
			// trim removes trailing newlines, so callers can compare the reply's prefix or parse
			// JSON directly.
			return FlieSever.ReadStream(conn.getInputStream()).trim();
		} finally {
			// Runs after both a return and a throw, so the connection is always released.
			conn.disconnect();
		}
	}
}
