/*
 * Lets an administrator open the email or SMS notification screen, and edit, save and test the
 * SMTP settings used to send email. onCreate reads user, system and permission data from the
 * launching Intent. Initialization then binds the views, builds the two toolbox buttons and loads
 * the saved settings through GetSendEmailSet. The six-slot EmailValue array is the shared state:
 * GetSendEmailSet fills it from storage, SetSendEmailSet refills it from the text fields before
 * saving, and SendTestEmail reads whatever it last holds. Both toolbox buttons open manage_06_00
 * with the same extras and differ only in the CallModule label.
 */
package com.lantaza.room;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantaza.room.backstage.teach.Machine_Teach;
import com.lantaza.room.backstage.teach.Machine_Teach_ID;
import com.lantaza.room.backstage.teach.Permiss_ID;
import com.lantaza.room.backstage.web.FlieSever;
import com.lantaza.room.backstage.web.MyHandler;
import com.lantaza.room.backstage.web.PermissionList;
import com.lantaza.room.backstage.web.SmtpMailSender;
import com.lantaza.room.datasever.Often_Data_01;
import com.lantaza.room.datasever.Often_Data_02;
import com.lantaza.room.myclass.Machine_perm;

import java.util.Arrays;
import java.util.List;

public class manage_06_01 extends ActionBarActivity {
	// 初始化数据
	Machine_perm permission = new Machine_perm();
	float adjustTextSize = 1.f;
	/**
	 * When true, pressing back passes this flag to the caller as a result before the screen
	 * closes.
	 */
	boolean Change = false;
	String[] SystemInfo;
	String[] UserInfo;
	Often_Data_02 TagData;
	Often_Data_01 TagData01;
	/**
	 * Slots in order: SMTP server, port, sender address, authorization code, title, subtitle;
	 * SetSendEmailSet writes them in this order and GetSendEmailSet fills the fields back in the
	 * same order.
	 */
	String[] EmailValue = new String[6];
	/**
	 * Built with this activity; its SEND_SMS check decides whether the SMS button opens its screen
	 * directly.
	 */
	PermissionList permissionlist = new PermissionList(this);

	// 组件设置

	LinearLayout ButtonEmail; // 邮件通知
	LinearLayout ButtonSMS; // 短信通知
	Button main_03_06_submit; // 保存设置按钮
	Button main_03_06_test; // 测试邮件按钮
	EditText manage_06_01_01; // SMTP服务器地址设置
	EditText manage_06_01_02; // SMTP端口
	EditText manage_06_01_03; // 发件人邮箱地址
	EditText manage_06_01_04; // 授权码
	EditText manage_06_01_05; // 标题信息
	EditText manage_06_01_06; // 副标题信息
	LinearLayout manage_06_01_ButtonMian; // button工具箱
	LinearLayout manage_06_01_EmailSet; // Email工具箱
	TextView manage_06_01_EmailSetUp; // 设置工具箱

	ViewGroup rootView;

	int Steps = 0;
	boolean Stepsing = false;
	LinearLayout teachingmode_Next;
	TextView teachingmode_Next_Txt;
	FrameLayout teachingmode_main;
	TextView teachingmode_msg;
	LinearLayout teachingmode_include;
	TextView teachingmode_hand;
	MediaPlayer mediaPlayer;
	Machine_Teach machine_teach;
	int TeachingModeId = 0;

	/**
	 * Only the back key is acted on, and the result is set before finish so the caller can receive
	 * it; false is returned for every key.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (Change) {
				Intent intent = new Intent();
				intent.putExtra("Change", Change);
				setResult(Machine_Teach_ID.Man_05_01, intent); // 结果码，标志位
			}
			this.finish(); // 关闭当前页面
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		UserInfo = intent.getStringArrayExtra("UserInfo");
		SystemInfo = intent.getStringArrayExtra("SystemInfo");
		// Replaces the default Machine_perm created at the field, and is passed on unchanged to
		// every manage_06_00 launch.
		permission = (Machine_perm) intent.getSerializableExtra("permission");
		// Falls back to Machine_Teach_ID.Normal when the launcher gave no mode, and is forwarded
		// to each screen opened from here.
		TeachingModeId = intent.getIntExtra("TeachingModeId", Machine_Teach_ID.Normal);

		this.setContentView(R.layout.manage_06_01);
		// Must follow setContentView, because every findViewById in Initialization needs the
		// inflated layout.
		Initialization();

	}

	@Override
	/**
	 * 当请求权限完毕的回调
	 */
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		if (requestCode == Permiss_ID.SEND_SMS) {// 发送短信
			// 如果请求被拒绝，那么通常grantResults数组为空
			// 如果请求被接受，则打开短信通知页面
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Same launch as the SMS button's path, so a grant made in the permission prompt
				// still leads to the SMS screen; a denial or an empty grantResults leaves the user
				// on this screen.
				Intent intent = new Intent(this, manage_06_00.class); // 短信通知
				intent.putExtra("UserInfo", UserInfo);
				intent.putExtra("SystemInfo", SystemInfo);
				intent.putExtra("CallModule", "短信通知");
				intent.putExtra("TeachingModeId", TeachingModeId);

				Bundle bundleObject = new Bundle();
				bundleObject.putSerializable("permission", permission);
				intent.putExtras(bundleObject);
				startActivityForResult(intent, Machine_Teach_ID.Man_06_01);
			}
		}
	}

	/**
	 * 初始化基础数据
	 */
	public void Initialization() {

		// Any exception during setup skips the remaining steps and is shown as a long toast
		// instead.
		try {
			// 初始化支持包
			TagData = new Often_Data_02(this);
			TagData01 = new Often_Data_01(this);
			// 页面自适应大小
			rootView = (ViewGroup) this.findViewById(android.R.id.content);
			adjustTextSize = TagData.GetAdjustTextSize();
			// A factor of 1 is the default size, so the view tree is only walked when scaling is
			// actually needed.
			if (adjustTextSize != 1.f) { // 非默认大小时调整
				FlieSever.adjustTextSize(rootView, adjustTextSize);
			}
			// 组件关联
			manage_06_01_01 = (EditText) findViewById(R.id.manage_06_01_01);
			manage_06_01_02 = (EditText) findViewById(R.id.manage_06_01_02);
			manage_06_01_03 = (EditText) findViewById(R.id.manage_06_01_03);
			manage_06_01_04 = (EditText) findViewById(R.id.manage_06_01_04);
			manage_06_01_05 = (EditText) findViewById(R.id.manage_06_01_05);
			manage_06_01_06 = (EditText) findViewById(R.id.manage_06_01_06);
			main_03_06_submit = (Button) findViewById(R.id.main_03_06_submit);
			main_03_06_test = (Button) findViewById(R.id.main_03_06_test);
			manage_06_01_ButtonMian = (LinearLayout) findViewById(R.id.manage_06_01_ButtonMian);
			manage_06_01_EmailSet = (LinearLayout) findViewById(R.id.manage_06_01_EmailSet);
			manage_06_01_EmailSetUp = (TextView) findViewById(R.id.manage_06_01_EmailSetUp);
			// 创建toolbox组件
			ButtonEmail = CreateButtonContro("邮件通知", R.drawable.wms_33_112);
			ButtonSMS = CreateButtonContro("短信通知", R.drawable.wms_33_113);
			manage_06_01_ButtonMian.addView(ButtonEmail);
			manage_06_01_ButtonMian.addView(ButtonSMS);
			// 点击事件
			ButtonEmail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(manage_06_01.this, manage_06_00.class); // 邮件通知
					intent.putExtra("UserInfo", UserInfo);
					intent.putExtra("SystemInfo", SystemInfo);
					intent.putExtra("CallModule", "邮件通知");
					intent.putExtra("TeachingModeId", TeachingModeId);

					// The permission object travels as a Serializable in a Bundle, matching how
					// onCreate here reads it back with getSerializableExtra.
					Bundle bundleObject = new Bundle();
					bundleObject.putSerializable("permission", permission);
					intent.putExtras(bundleObject);
					startActivityForResult(intent, Machine_Teach_ID.Man_06_01);

				}
			});
			ButtonSMS.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// When this check returns false nothing starts here; the SMS screen then opens
					// only from onRequestPermissionsResult after a grant.
					if (permissionlist.SEND_SMS()) {
						Intent intent = new Intent(manage_06_01.this, manage_06_00.class); // 短信通知
						intent.putExtra("UserInfo", UserInfo);
						intent.putExtra("SystemInfo", SystemInfo);
						intent.putExtra("CallModule", "短信通知");
						intent.putExtra("TeachingModeId", TeachingModeId);

						Bundle bundleObject = new Bundle();
						bundleObject.putSerializable("permission", permission);
						intent.putExtras(bundleObject);
						startActivityForResult(intent, Machine_Teach_ID.Man_06_01);
					}
				}
			});

			main_03_06_submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SetSendEmailSet(); // 设置邮箱信息
				}
			});
			main_03_06_test.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SendTestEmail(); // 发送测试邮件测试
				}
			});
			// Tapping the heading toggles the settings panel between shown and collapsed;
			// GetSendEmailSet decides which state it starts in.
			manage_06_01_EmailSetUp.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 打开或关闭设置面板
					if (manage_06_01_EmailSet.getVisibility() == View.VISIBLE) {
						manage_06_01_EmailSet.setVisibility(View.GONE);
					} else {
						manage_06_01_EmailSet.setVisibility(View.VISIBLE);
					}
				}
			});
			// 初始化数据
			GetSendEmailSet();
		} catch (Exception Ex) {
			Toast.makeText(this, "异常:" + Ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 创建button组件
	 * 
	 * @param Name
	 * @param Ico
	 * @return
	 */
	public LinearLayout CreateButtonContro(String Name, int Ico) {
		// Each call inflates a new button_mode view with no parent, so the caller must add it to a
		// container.
		LinearLayout View00 = (LinearLayout) View.inflate(this, R.layout.button_mode, null); // 引用对象
		// 布局关联
		LinearLayout Button_Ico = (LinearLayout) View00.findViewById(R.id.Button_Ico);
		TextView Button_txt = (TextView) View00.findViewById(R.id.Button_txt);
		// Passing -1 keeps the icon background defined in the layout.
		if (Ico != -1) {
			Button_Ico.setBackgroundResource(Ico);
		}
		Button_txt.setText(Name);
		return View00;
	}
	
	/**
	 * 发送测试邮件
	 */
	public void SendTestEmail() {

		try {
			// The checks are repeated here because EmailValue may hold values from a submit that
			// failed validation.
			if (!FlieSever.isEmail(EmailValue[2])) {
				Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			} else if (!FlieSever.isNumeric(EmailValue[1])) {
				Toast.makeText(this, "SMTP_Port必须为数字", Toast.LENGTH_SHORT).show();
			} else {

				// Any empty slot stops the send before a mail sender is created.
				for (String value : EmailValue) {
					if (value.equals("")) {
						Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
				}

				String smtpServer = EmailValue[0]; // SMTP服务器地址
				// isNumeric passed above, but a port too large for an int still throws here and
				// ends in the catch toast.
				int smtpPort = Integer.parseInt(EmailValue[1]); // SMTP端口号
				String username = EmailValue[2]; // 你的邮箱账号
				String password = EmailValue[3]; // 注意：这不是你的邮箱密码，而是授权码
				// The test mail is addressed to the sender's own address taken from EmailValue[2].
				boolean useTls = true; // 是否使用TLS加密

				// 收件人信息
				List<String> recipients = Arrays.asList(EmailValue[2]); // 收件人
				// 主题文本
				String StartSay = !EmailValue[4].equals("") && !EmailValue[4].equals("null")? EmailValue[4] + "\n" : "";

				// "null" is the marker SetSendEmailSet stores for a blank title, so it counts as
				// absent; for example, title "Weekly" with subtitle "null" gives StartSay
				// "Weekly\n" and EndSay "".
				String EndSay = !EmailValue[5].equals("") && !EmailValue[5].equals("null") ? "\n" + EmailValue[5] : "";

				// 邮箱设置
				SmtpMailSender mailSender = new SmtpMailSender(smtpServer, smtpPort, username, password, useTls);
				String htmlContent = mailSender.TestSuccesshtmlBody(StartSay, EndSay);
				// The result comes back through MyHandler: success shows a short toast, and
				// failure shows the handler's content, cast to String, as the message.
				mailSender.sendQQEmailFixed(recipients, "测试邮件", htmlContent, true, new MyHandler() {

					@Override
					public void onSuccess(Object content) {
						super.onSuccess(content);
						Toast.makeText(manage_06_01.this, "发送成功", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFailure(Object content) {
						super.onFailure(content);
						Toast.makeText(manage_06_01.this, (String) content, Toast.LENGTH_SHORT).show();
					}
				});
			}
		} catch (Exception Ex) {
			Toast.makeText(this, "邮件发送失败:" + Ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 设置邮箱数据
	 */
	public void SetSendEmailSet() {

		try {

			// A new array replaces the loaded settings, so from here on the test button works from
			// the field contents rather than from storage.
			EmailValue = new String[6];

			EmailValue[0] = manage_06_01_01.getText().toString(); // SMTP服务器地址
			EmailValue[1] = manage_06_01_02.getText().toString(); // SMTP端口
			EmailValue[2] = manage_06_01_03.getText().toString(); // 发件人邮箱地址
			EmailValue[3] = manage_06_01_04.getText().toString(); // 授权码
			EmailValue[4] = manage_06_01_05.getText().toString(); // 标题说明
			EmailValue[5] = manage_06_01_06.getText().toString(); // 副标题说明

			if (!FlieSever.isEmail(EmailValue[2])) {
				Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			} else if (!FlieSever.isNumeric(EmailValue[1])) {
				Toast.makeText(this, "SMTP_Port必须为数字", Toast.LENGTH_SHORT).show();
			} else {
				// A blank title or subtitle is stored as the literal "null", so it passes the
				// empty check below and SendTestEmail can tell it apart from real text.
				if (EmailValue[4].equals("")) {
					EmailValue[4] = "null";
				}
				if (EmailValue[5].equals("")) {
					EmailValue[5] = "null";
				}
				// After the replacement above, only the first four slots can still be empty here;
				// the checks run sender address, then port, then empties, and only the first
				// failure is reported.
				for (String value : EmailValue) {
					if (value.equals("")) {
						Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
				}

				// Saved only when every check passed, so a failed check leaves the stored settings
				// unchanged.
				TagData01.SetSendEmailSet(EmailValue);
				Toast.makeText(this, "设置成功", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception Ex) {
			Toast.makeText(this, "异常:" + Ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 获取设置的邮箱数据
	 */
	public void GetSendEmailSet() {

		try {

			// A null result means no settings have been saved yet.
			EmailValue = TagData01.GetSendEmailSet();

			// With nothing saved, the panel opens so the fields can be filled in; otherwise the
			// loaded values fill the fields and the panel starts collapsed.
			if (EmailValue == null) {
				manage_06_01_EmailSet.setVisibility(View.VISIBLE);
			} else {
				manage_06_01_01.setText(EmailValue[0]);
				manage_06_01_02.setText(EmailValue[1]);
				manage_06_01_03.setText(EmailValue[2]);
				manage_06_01_04.setText(EmailValue[3]);
				manage_06_01_05.setText(EmailValue[4]);
				manage_06_01_06.setText(EmailValue[5]);
				manage_06_01_EmailSet.setVisibility(View.GONE);
			}

		} catch (Exception Ex) {
			Toast.makeText(this, "异常:" + Ex.getMessage(), Toast.LENGTH_LONG).show();
		}

	}
}
