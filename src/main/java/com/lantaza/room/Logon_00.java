/*
 * Runs the login screen: it fills the account and password, checks the network, links to the other
 * account screens, then asks the server for the current version before logging in. The version
 * reply decides between a forced upgrade screen, an optional update dialog, or an automatic login
 * when both fields are filled and privacy consent is ticked. Login sends the account and a
 * DES-encrypted password, splits the pipe-separated reply into UserInfo and checks status, level
 * and expiry date. ToMainShunt then re-checks the credentials locally and either registers a token
 * and loads permissions, or opens manage_main with empty permissions. SystemInfo and UserInfo are
 * passed as extras to every screen opened here, and each failure path ends in StopProgressData so
 * the login button comes back.
 */
package com.lantaza.room;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantaza.room.backstage.web.AsynhttpSever;
import com.lantaza.room.backstage.web.AsynhttpToken;
import com.lantaza.room.backstage.web.EncrypDES;
import com.lantaza.room.backstage.web.FlieSever;
import com.lantaza.room.backstage.web.MyHandler;
import com.lantaza.room.backstage.web.UpdataVersion;
import com.lantaza.room.datasever.Often_Data_03;
import com.lantaza.room.myclass.Machine_perm;
import com.lantaza.room.service.MySwitch;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class Logon_00 extends ActionBarActivity{
	LinearLayout SplashLogo = null;
	String PathUrlLocal = "http://192.168.0.105:82/";
	String PathUrlWeb = "http://www.app-service.example/";
	String PathUrlNat123 = "http://relay-host.example/";
	/**
	 * Index 0 is the base address that every request here appends "dsms" to. Index 1 is set by
	 * ToMainShunt to a second server address, or "null" when there is none. Index 3 is copied from
	 * reply field 16; the other slots are not changed here.
	 */
	String[] SystemInfo = { PathUrlWeb, "null", "false", "false", "0", "0" };// 服务器地址，当前连接的服务地址
	/**
	 * Starts as 23 empty strings so screens opened before login still get a non-null array. A
	 * successful login reply replaces it with the split reply, which ToMain only accepts when it
	 * has exactly 20 fields.
	 */
	String[] UserInfo = { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	boolean ToServerWeb = false;
	EditText et_00;
	EditText et_01;
	TextView jizhuprivacy_remind;
	TextView jizhuprivacy_version;
	Button login_bt_tomain;
	/**
	 * Null until GetPerm stores the MySwitch result or GetNoPerm creates an empty one; GetPerm
	 * hands the current value, possibly still null, to SetSwitch.
	 */
	Machine_perm permission;

	ImageView login_ProgressData;
	String RegistrSource = "null";
	String appname = "null";
	long StartTime = 0;
	long EndTime = 0;
	/**
	 * Elapsed time of the version request, measured from StartTime; the login button resets it to
	 * 0.
	 */
	long UpDataTime = 0;
	long LogonTime = 0;
	LinearLayout ty_message;
	/**
	 * Filled from the "UserID" extra; slot 0 goes into the account field and slot 1 into the
	 * password field.
	 */
	String[] UserID;

	String VerName = null;
	String VersionCode = null;
	CheckBox jizhuprivacy;
	TextView login_00_download;
	TextView login_00_forgotpassword;
	TextView login_00_adduser;
	TextView login_00_help;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logon_00);

		// False skips the splash and initializes at once.
		SplashLogo(false);// 是否显示启动画面
	}

	/**
	 * When true, the splash layout shows for 1500 ms and a Handler then hides it and runs
	 * Initialization on the main thread; when false, Initialization runs directly. Either way it
	 * runs once per call, after setContentView, because it looks up views.
	 */
	public void SplashLogo(boolean ISplash) {
		if (ISplash) {
			SplashLogo = (LinearLayout) findViewById(R.id.SplashLogo);
			SplashLogo.setVisibility(View.VISIBLE);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					SplashLogo.setVisibility(View.INVISIBLE);
					Initialization();
				}
			}, 1500);
		} else {
			Initialization();
		}
	}

	public void Initialization() {
		et_00 = (EditText) findViewById(R.id.et_00);
		et_01 = (EditText) findViewById(R.id.et_01);
		jizhuprivacy_remind = (TextView) findViewById(R.id.jizhuprivacy_remind);
		jizhuprivacy_version = (TextView) findViewById(R.id.jizhuprivacy_version);
		login_bt_tomain=(Button) findViewById(R.id.login_bt_tomain);
		login_ProgressData = (ImageView) findViewById(R.id.login_ProgressData);

		jizhuprivacy = (CheckBox) findViewById(R.id.jizhuprivacy);
		ty_message = (LinearLayout) findViewById(R.id.ty_message);

		login_00_download=(TextView) findViewById(R.id.login_00_download);
		login_00_forgotpassword=(TextView) findViewById(R.id.login_00_forgotpassword);
		login_00_adduser=(TextView) findViewById(R.id.login_00_adduser);
		login_00_help=(TextView) findViewById(R.id.login_00_help);

		RegistrSource = getResources().getString(R.string.RegistrSource);
		appname = getString(R.string.app_name);
		// VersionCode is kept as a string; it is parsed back to an int for the version comparison
		// and appended to the login source tag.
		VersionCode = UpdataVersion.getVersionCode(Logon_00.this) + "";
		VerName = UpdataVersion.getVerName(Logon_00.this);

		jizhuprivacy_version.setText(VerName + "." + VersionCode);
		// An incoming "UserID" extra takes precedence over saved credentials; saved ones are used
		// only when both the account and the password are non-empty.
		Intent intent = getIntent();
		if (intent.getStringArrayExtra("UserID") != null) {
			UserID = intent.getStringArrayExtra("UserID");
			et_00.setText(UserID[0]);
			et_01.setText(UserID[1]);
		} else {
			Map<String, String> savedLogin = FlieSever.GetUserInfo(Logon_00.this);
			if (savedLogin != null) {
				if (!savedLogin.get("value_zhanghao").equals("")
						&& !savedLogin.get("value_miama").equals("")) {
					et_00.setText(savedLogin.get("value_zhanghao"));
					et_01.setText(savedLogin.get("value_miama"));
				}
			}
		}
		// Without a network the activity finishes before any listener is attached or any request
		// is sent.
		if (!FlieSever.isNetworkConnected(this)) {
			Toast.makeText(this, "没有网络", Toast.LENGTH_SHORT).show();
			finish();
		}
		else {
			login_00_download.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Logon_00.this, Logon_06.class);
					intent.putExtra("SystemInfo", SystemInfo);
					intent.putExtra("UserInfo", UserInfo);
					startActivity(intent);

				}});
			// Each of the four links gets the same touch listener pattern: it darkens the text on
			// press and restores it on release or cancel. It returns false so the click listener
			// still fires.
			login_00_download.setOnTouchListener(new View.OnTouchListener(){
				// 记录按下和弹起的颜色
				private int originalColor = Color.parseColor("#98000000");
				private int pressedColor = Color.parseColor("#50000000");
				public boolean onTouch(View arg0, MotionEvent event) {
					switch(event.getAction()){
						case MotionEvent.ACTION_DOWN:
							// 按下时，文字变为按下的颜色
							login_00_download.setTextColor(pressedColor);
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							// 放开时，文字恢复原来的颜色
							login_00_download.setTextColor(originalColor);
							break;
					}
					return false;
				}
			});
			login_00_forgotpassword.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Logon_00.this, Logon_02.class);
					intent.putExtra("SystemInfo", SystemInfo);
					startActivity(intent);

				}});
			login_00_forgotpassword.setOnTouchListener(new View.OnTouchListener(){
				// 记录按下和弹起的颜色
				private int originalColor = Color.parseColor("#98000000");
				private int pressedColor = Color.parseColor("#50000000");
				public boolean onTouch(View arg0, MotionEvent event) {
					switch(event.getAction()){
						case MotionEvent.ACTION_DOWN:
							// 按下时，文字变为按下的颜色
							login_00_forgotpassword.setTextColor(pressedColor);
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							// 放开时，文字恢复原来的颜色
							login_00_forgotpassword.setTextColor(originalColor);
							break;
					}
					return false;
				}
			});
			login_00_adduser.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Registration requires the privacy box to be ticked; otherwise the reminder
					// text is shown instead.
					if (!jizhuprivacy.isChecked()) {
						Toast.makeText(Logon_00.this, "请勾选 同意隐私政策", Toast.LENGTH_SHORT).show();
						jizhuprivacy_remind.setVisibility(View.VISIBLE);

					} else {
						Intent intent = new Intent(Logon_00.this, Logon_01.class);
						intent.putExtra("SystemInfo", SystemInfo);
						intent.putExtra("UserInfo", UserInfo);
						startActivity(intent);
					}
				}});
			login_00_adduser.setOnTouchListener(new View.OnTouchListener(){
				// 记录按下和弹起的颜色
				private int originalColor = Color.parseColor("#98000000");
				private int pressedColor = Color.parseColor("#50000000");
				public boolean onTouch(View arg0, MotionEvent event) {
					switch(event.getAction()){
						case MotionEvent.ACTION_DOWN:
							// 按下时，文字变为按下的颜色
							login_00_adduser.setTextColor(pressedColor);
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							// 放开时，文字恢复原来的颜色
							login_00_adduser.setTextColor(originalColor);
							break;
					}
					return false;
				}
			});
			login_00_help.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Help is reachable before login, so the typed account is put into slot 0 of
					// UserInfo, which may still be the empty placeholder array.
					UserInfo[0]=et_00.getText().toString();
					Intent intent = new Intent(Logon_00.this, main_03_05.class);
					intent.putExtra("UserInfo", UserInfo);
					intent.putExtra("SystemInfo", SystemInfo);
					intent.putExtra("CallModule", "帮助");
					startActivity(intent);

				}});
			login_00_help.setOnTouchListener(new View.OnTouchListener(){
				// 记录按下和弹起的颜色
				private int originalColor = Color.parseColor("#98000000");
				private int pressedColor = Color.parseColor("#50000000");
				public boolean onTouch(View arg0, MotionEvent event) {
					switch(event.getAction()){
						case MotionEvent.ACTION_DOWN:
							// 按下时，文字变为按下的颜色
							login_00_help.setTextColor(pressedColor);
							break;
						case MotionEvent.ACTION_UP:
						case MotionEvent.ACTION_CANCEL:
							// 放开时，文字恢复原来的颜色
							login_00_help.setTextColor(originalColor);
							break;
					}
					return false;
				}
			});
			login_bt_tomain.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// A manual login clears the timing value and runs the same validation as the
					// automatic login.
					UpDataTime=0;
					ToMain();
				}});
			// The spinner starts before the version request, so the login button stays hidden
			// until the version reply or a later step calls StopProgressData.
			StartProgressData();
			GetNetVersionPublic();
			// Argument 2 returns a code compared against the values onClick_jizhuprivacy stores (1
			// ticked, 0 unticked). Result 2 leaves the box unticked and opens Logon_03; any other
			// value leaves the box as the layout set it.
			int blprp = FlieSever.prpInfo(this, 2);
			if (blprp == 1) {
				jizhuprivacy.setChecked(true);
			} else if (blprp == 0) {
				jizhuprivacy.setChecked(false);
			} else if (blprp == 2) {
				jizhuprivacy.setChecked(false);
				intent = new Intent(this, Logon_03.class);
				intent.putExtra("SystemInfo", SystemInfo);
				startActivity(intent);
			}
		}
	}




	public void onClick_toLogon_03(View view) {
		Intent intent = new Intent(this, Logon_03.class);
		intent.putExtra("SystemInfo", SystemInfo);
		startActivity(intent);
	}

	public void onClick_toLogon_05(View view) {
		Intent intent = new Intent(this, Logon_05.class);
		intent.putExtra("SystemInfo", SystemInfo);
		startActivity(intent);
	}


	/**
	 * Sends the fixed "Getversion01" query with this build's name and code. The reply then decides
	 * whether the user is sent to upgrade, asked about an update, logged in automatically or left
	 * at the form.
	 */
	public void GetNetVersionPublic() {
		StartTime = System.currentTimeMillis();
		AsynhttpSever client = new AsynhttpSever();
		StringBuilder parameters = new StringBuilder();
		parameters.append("DataType=").append("Getversion01").append("&VersionNumber=").append("room2025000")
				.append("&VerName=").append(VerName).append("&VersionCode=").append(VersionCode);
		client.GetInfo(SystemInfo[0] + "dsms", parameters, new MyHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				try {
					UpDataTime = System.currentTimeMillis() - StartTime;
					// The no-data reply means there is no version to compare, so login proceeds
					// automatically only when both fields are filled and consent is ticked.
					if (content.equals("无数据")) {
						ToServerWeb = true;
						if (!et_00.getText().toString().equals("") && !et_01.getText().toString().equals("")
								&& jizhuprivacy.isChecked()) {
							ToMain();
						}else {
							StopProgressData();
						}
					} else {
						// The reply is expected as four underscore-separated parts: label, version
						// code, force flag and upgrade notes. Example: "x_35_0_notes" with local
						// code "30" gives 35 > 30 and flag 0, so the optional-update path runs.
						// Any other part count only stops the spinner.
						final String[] versionParts=((String)content).split("\\_");
						if(versionParts.length==4){
							if (Integer.parseInt(versionParts[1]) > Integer.parseInt(VersionCode)) {
								// Flag 1 forces the upgrade screen and finishes this activity, so
								// no login happens.
								if(Integer.parseInt(versionParts[2])==1){
									Intent intent = new Intent(Logon_00.this, Logon_04.class);
									intent.putExtra("UserInfo", UserInfo);
									intent.putExtra("SystemInfo", SystemInfo);
									intent.putExtra("Version_now",versionParts[0]+"."+versionParts[1]);
									intent.putExtra("Version_old",VerName+"."+VersionCode);
									intent.putExtra("UpgradeContent", versionParts[3].trim());
									startActivity(intent);
									finish();
								}else{
									ToServerWeb = true;
									// The dialog appears only when the new code is above the code
									// last stored by "不再提醒". Choosing that button stores this
									// code, so the prompt returns only for a later version.
									if (Integer.parseInt(versionParts[1]) > FlieSever.GetUpdatePromptSize(Logon_00.this)) {
										AlertDialog.Builder builder = new AlertDialog.Builder(Logon_00.this);
										builder.setTitle("更新提示");
										builder.setMessage("系统有新版本,是否立即更新？");
										builder.setNeutralButton("不再提醒", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												FlieSever.SetUpdatePromptSize(Logon_00.this, Integer.parseInt(versionParts[1]));
												ToMain();
											}
										});
										builder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												// Unlike the automatic path, the dialog buttons call
												// ToMain even with empty fields, where ToMain's own
												// checks show a toast and stop the spinner.
												ToMain();
											}
										});
										builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												Intent intent = new Intent(Logon_00.this, Logon_04.class);
												intent.putExtra("UserInfo", UserInfo);
												intent.putExtra("SystemInfo", SystemInfo);
												intent.putExtra("Version_now",versionParts[0]+"."+versionParts[1]);
												intent.putExtra("Version_old",VerName+"."+VersionCode);
												intent.putExtra("UpgradeContent", versionParts[3].trim());
												startActivity(intent);
												finish();
											}
										});
										builder.create().show();
									} else {
										ToServerWeb = true;
										ToMain();
									}
								}

							} else {
								// The server version is not newer, so this behaves like the
								// no-data case.
								if (!et_00.getText().toString().equals("") && !et_01.getText().toString().equals("")
										&& jizhuprivacy.isChecked()) {
									ToMain();
								}else {
									StopProgressData();
								}
							}
						} else {
							StopProgressData();
						}
					}
				} catch (Exception e) {
					Toast.makeText(Logon_00.this, "登录错误"+e.getMessage(), Toast.LENGTH_SHORT).show();
					StopProgressData();
				}
			}

			@Override
			public void onFailure(Object content) {
				// A failed version request only restores the button; there is no message and no
				// automatic login.
				super.onFailure(content);
				StopProgressData();
			}
		});
	}

	/**
	 * Stores consent as 1 or 0 through prpInfo, the same values Initialization reads back, and
	 * hides or shows the reminder to match.
	 */
	public void onClick_jizhuprivacy(View view) {
		if (jizhuprivacy.isChecked()) {
			FlieSever.prpInfo(this, 1);
			jizhuprivacy_remind.setVisibility(View.INVISIBLE);
		} else {
			FlieSever.prpInfo(this, 0);
			jizhuprivacy_remind.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Checks in order: consent, then account, then password; the first failure shows its toast and
	 * stops the spinner. Only when all pass is the login request sent.
	 */
	public void ToMain() {
		try {
			StartTime = System.currentTimeMillis();
			if (!jizhuprivacy.isChecked()) {
				Toast.makeText(Logon_00.this, "请勾选 同意隐私政策", Toast.LENGTH_SHORT).show();
				jizhuprivacy_remind.setVisibility(View.VISIBLE);
				StopProgressData();
			} else {
				if (et_00.getText().toString().equals("")) {
					Toast.makeText(Logon_00.this, "账号不能为空", Toast.LENGTH_SHORT).show();
					StopProgressData();
				} else if (et_01.getText().toString().equals("")) {
					Toast.makeText(Logon_00.this, "密码不能为空", Toast.LENGTH_SHORT).show();
					StopProgressData();
				} else {

					StartProgressData();
					FlieSever.WriteFontSize(this, 12);
					EncrypDES des = new EncrypDES();
					AsynhttpSever client = new AsynhttpSever();
					StringBuilder parameters = new StringBuilder();
					// The password is encrypted with EncrypDES before sending. The source tag
					// joins the app name, RegistrSource and "." with the version code.
					parameters.append("DataType=").append("t00_04_18").append("&t00000=")
							.append(et_00.getText().toString()).append("&t00001=")
							.append(des.encrypt(et_01.getText().toString())).append("&source=")
							.append(appname + RegistrSource + "." + VersionCode);
					client.GetInfo(SystemInfo[0] + "dsms", parameters, new MyHandler() {
						public void onSuccess(Object content) {
							super.onSuccess(content);
							try {
								String reply=(String)content;
								// The server's failure text gets the generic
								// wrong-credentials-or-under-review message.
								if(reply.equals("请求失败")){
									Toast.makeText(Logon_00.this, "可能存在以下原因:\n1,账号或者密码错误\n2,组织账号正在审核中!", Toast.LENGTH_SHORT).show();
									StopProgressData();
								}else{
									// The reply is split on "|" and replaces UserInfo. Exactly 20
									// fields are required, so index 19, the highest one read here,
									// exists.
									UserInfo = reply.split("\\|");
									if (UserInfo.length != 20) {
										Toast.makeText(Logon_00.this,
												"密码或者账号错误！",
												Toast.LENGTH_SHORT).show();
										StopProgressData();
									} else {
										// "level04" in field 6 blocks login with the
										// frozen-account message before the status is checked.
										if(UserInfo[6].equals("level04")){
											Toast.makeText(Logon_00.this,
													"您因涉嫌违反相关使用规定\n目前您的账号已被冻结\n请联系客服处理！",
													Toast.LENGTH_SHORT).show();
											StopProgressData();
										}else{
											// Any status in field 5 other than the normal-status
											// text is shown to the user and stops login.
											if(!UserInfo[5].equals("正常")){
												Toast.makeText(Logon_00.this,
														"您的账号目前状态:"+UserInfo[5],
														Toast.LENGTH_SHORT).show();
												StopProgressData();
											}else{
												// Login continues only when field 19 passes
												// isValidDate. The date parses as midnight at the
												// start of that day, so from then on the user is
												// sent to Logon_11 instead of entering.
												if(FlieSever.isValidDate(UserInfo[19])){
													DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
													Date date = dateFormat.parse(UserInfo[19]);
													if(System.currentTimeMillis()>date.getTime()){
														StopProgressData();
														Intent intent = new Intent(Logon_00.this, Logon_11.class);
														intent.putExtra("UserInfo", UserInfo);
														intent.putExtra("SystemInfo", SystemInfo);
														intent.putExtra("CallModule", "开通会员");
														startActivity(intent);
													}else{
														ToMainShunt();
													}
												}

											}

										}

									}
								}
							} catch (Exception e) {
								Toast.makeText(Logon_00.this, "登录错误"+e.getMessage(), Toast.LENGTH_SHORT).show();
								StopProgressData();
							}
						}
						public void onFailure(Object content) {
							super.onFailure(content);
							Toast.makeText(Logon_00.this,
									"服务器请求失",
									Toast.LENGTH_SHORT).show();
							StopProgressData();
						}
					});

				}
			}
		} catch (Exception e) {
			Toast.makeText(Logon_00.this, "登录错误", Toast.LENGTH_SHORT).show();
			StopProgressData();
		}
	}
	/**
	 * Re-checks the reply against the form: field 0 or field 3 must equal the typed account, and
	 * field 1 decrypted must equal the typed password. A mismatch or a decryption exception gives
	 * the same failure toast. On a match the typed credentials are saved with "1" and field 16
	 * goes to SystemInfo[3].
	 */
	public void ToMainShunt() {
		try {
			EncrypDES des = new EncrypDES();
			if ((UserInfo[0].equals(et_00.getText().toString())
					|| UserInfo[3].equals(et_00.getText().toString()))
					&& des.decrypt(UserInfo[1]).equals(et_01.getText().toString())) {
				FlieSever.saveUserInfo(Logon_00.this, et_00.getText().toString(), et_01.getText().toString(), "1");
				SystemInfo[3] = UserInfo[16];
				// Only when field 4 is not "null" and field 10 is neither "null" nor empty does
				// field 10 become the second server address and SetToken run; every other case
				// clears SystemInfo[1] and goes to GetNoPerm.
				if (!UserInfo[4].equals("null")) {
					if (UserInfo[10].equals("null") || UserInfo[10].equals("")) {
						SystemInfo[1] = "null";
						GetNoPerm();
					} else {
						SystemInfo[1] = UserInfo[10];
						SetToken();
					}
				} else {
					SystemInfo[1] = "null";
					GetNoPerm();
				}
			} else {
				Toast.makeText(Logon_00.this,
						"可能存在以下原因:\n1,账号或者密码错误\n2,组织账号正在审核中!",
						Toast.LENGTH_SHORT).show();
				StopProgressData();
			}
		} catch (Exception e) {
			Toast.makeText(Logon_00.this, "可能存在以下原因:\n1,账号或者密码错误\n2,组织账号正在审核中!",
					Toast.LENGTH_SHORT).show();
			StopProgressData();
		}
	}

	/**
	 * Must run after ToMainShunt has set SystemInfo[1], because the request goes to that address
	 * plus "room". The token is the current time in milliseconds and is final so the handler can
	 * store the same value.
	 */
	public void SetToken() {
		final String Token = System.currentTimeMillis() + "";
		final Often_Data_03 tokenData = new Often_Data_03(this);
		AsynhttpToken client = new AsynhttpToken();
		StringBuilder parameters = new StringBuilder();
		parameters.append("DataType=").append("t31_01_00").append("&t31000=").append(UserInfo[0]).append("&t31001=")
				.append(Token).append("&t31003=").append(UserInfo[4]);
		client.GetInfo(SystemInfo[1] + "room", parameters, new MyHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				String reply = (String) content;
				// Any reply containing the success text counts as success: the token is saved
				// locally through Often_Data_03 and permissions are loaded next. Any other reply
				// is shown as the message.
				if (reply.contains("成功")) {
					tokenData.t03_01_00(UserInfo[0], Token);
					GetPerm();
				} else {
					Toast.makeText(Logon_00.this, reply, Toast.LENGTH_LONG).show();
					StopProgressData();
				}

			}

			@Override
			public void onFailure(Object content) {

				super.onFailure(content);
				Toast.makeText(Logon_00.this, (String) content, Toast.LENGTH_LONG).show();
				StopProgressData();
			}
		});

	}

	/**
	 * A "null" permission field 12 stops login with a no-permission toast. Otherwise fields 12 and
	 * 4 and the constant 0x15011 are passed to MySwitch unchanged.
	 */
	public void GetPerm() {
		if (UserInfo[12].equals("null")) {

			Toast.makeText(Logon_00.this, "未分配权限", Toast.LENGTH_SHORT).show();
			StopProgressData();
		} else {

			MySwitch client = new MySwitch();
			client.SetSwitch(this, new String[] { UserInfo[12], UserInfo[4] }, 0x15011, SystemInfo, UserInfo,
					permission, new MyHandler() {
						@Override
						public void onSuccess(Object content) {
							super.onSuccess(content);
							// The success content is cast to Machine_perm and passed to
							// manage_main as a Serializable extra, together with both arrays. This
							// activity is not finished, so Back returns to the login form.
							permission = (Machine_perm) content;
							StopProgressData();
							Intent intent = new Intent(Logon_00.this, manage_main.class);
							intent.putExtra("UserInfo", UserInfo);
							intent.putExtra("SystemInfo", SystemInfo);
							Bundle bundleObject = new Bundle();
							bundleObject.putSerializable("permission", permission);
							intent.putExtras(bundleObject);
							startActivity(intent);
						}

						@Override
						public void onFailure(Object content) {
							super.onFailure(content);
							Toast.makeText(Logon_00.this, "获取权限失败:" + content, Toast.LENGTH_SHORT).show();
							StopProgressData();
						}
					});

		}
	}

	/**
	 * Stops the spinner first, so an exception from the backup or the launch only shows a toast
	 * and still leaves the button visible.
	 */
	public void GetNoPerm() {
		try {
			StopProgressData();
			FlieSever.AutoBackupsData(this);
			// Users without a second server enter manage_main with a freshly created, empty
			// Machine_perm.
			permission = new Machine_perm();
			Intent intent = new Intent(Logon_00.this, manage_main.class);
			intent.putExtra("UserInfo", UserInfo);
			intent.putExtra("SystemInfo", SystemInfo);
			Bundle bundleObject = new Bundle();
			bundleObject.putSerializable("permission", permission);
			intent.putExtras(bundleObject);
			startActivity(intent);
		} catch (Exception e) {
			Toast.makeText(Logon_00.this, "登录错误"+e.getMessage(), Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Spins the progress image around its center once per 1000 ms, linearly and without end, and
	 * hides the login button so no second request can start while one is pending. Each call
	 * replaces any running animation.
	 */
	public void StartProgressData() {
		login_ProgressData.setVisibility(View.VISIBLE);
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// 每圈1秒
		rotateAnimation.setDuration(1000);
		// 一直旋转
		rotateAnimation.setRepeatCount(Animation.INFINITE);
		rotateAnimation.setRepeatMode(Animation.RESTART);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		login_ProgressData.startAnimation(rotateAnimation);
		login_bt_tomain.setVisibility(View.INVISIBLE);
	}

	/**
	 * Clears the animation and also resets the rotation to 0 so the image does not stay tilted. It
	 * shows the login button again, which is why every failure path calls it.
	 */
	public void StopProgressData() {
		login_ProgressData.setVisibility(View.INVISIBLE);
		//停止动画
		login_ProgressData.clearAnimation();
		//复位
		login_ProgressData.setRotation(0);
		login_bt_tomain.setVisibility(View.VISIBLE);
	}


}
