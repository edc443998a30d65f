/*
 * Single-record editor screen for Machine_02 data, built like the Machine_01 editor. onCreate
 * reads the caller's UserInfo, SystemInfo, permission, teaching mode and optional MaterialId.
 * Initialization binds the form, builds Save and Delete buttons, and either loads the record or
 * offers Save alone. Requests 0x02011, 0x02012 and 0x02013 load, save and delete via
 * MySwitch.SetSwitch, with results handled in MyHandler callbacks. The field manage_02_01_02 is a
 * two-state toggle whose Boolean view tag, not its text, is what gets saved. Change and a
 * successful delete are passed back under result code Machine_Teach_ID.Man_02_01.
 */
package com.lantaza.room;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantaza.room.backstage.teach.Machine_Teach;
import com.lantaza.room.backstage.teach.Machine_Teach_ID;
import com.lantaza.room.backstage.web.FlieSever;
import com.lantaza.room.backstage.web.MyHandler;
import com.lantaza.room.datasever.Often_Data_02;
import com.lantaza.room.myclass.Machine_02;
import com.lantaza.room.myclass.Machine_perm;
import com.lantaza.room.service.MySwitch;

public class manage_02_01 extends ActionBarActivity {

	EditText manage_02_01_01;// 学号
	TextView manage_02_01_02;// 是否入住
	EditText manage_02_01_03;// 姓名
	EditText manage_02_01_04;// 民族
	EditText manage_02_01_05;// 身份证号码
	EditText manage_02_01_06;// 联系方式
	EditText manage_02_01_07;// 备注信息
	/**
	 * Display-only; filled from gett01002() of the loaded record and never read back by Submit.
	 */
	TextView manage_02_01_RoomId;

	LinearLayout ButtonSave;
	LinearLayout ButtonDelete;

	LinearLayout manage_02_01_Address;
	LinearLayout manage_02_01_ButtonMian;
	
	LinearLayout teachingmode_Next;
	TextView teachingmode_Next_Txt;
	TextView teachingmode_hand;
	LinearLayout teachingmode_include;
	TextView teachingmode_msg;
	FrameLayout teachingmode_main;
	MediaPlayer mediaPlayer;
	
	Machine_Teach machine_teach;
	Machine_perm permission = new Machine_perm();
	float adjustTextSize = 1;
	String[] UserInfo;
	String[] SystemInfo;
	Often_Data_02 TagData;

	/**
	 * Becomes true after a successful save and decides whether the back key hands a result to the
	 * caller.
	 */
	boolean Change = false;
	ViewGroup rootView;

	/**
	 * An empty gett02000() means a new record; GetList may replace this object with the server's
	 * copy.
	 */
	Machine_02 machine_02 = new Machine_02();

	int Steps = 0;
	boolean Stepsing = false;
	int TeachingModeId = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is acted on; it closes the screen and adds a result only when Change
		// is set.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Change) {
				Intent intent = new Intent();
				intent.putExtra("Change", Change);
				manage_02_01.this.setResult(Machine_Teach_ID.Man_02_01, intent); // 方法返回
			}
			manage_02_01.this.finish();
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		UserInfo = intent.getStringArrayExtra("UserInfo");
		SystemInfo = intent.getStringArrayExtra("SystemInfo");
		permission = (Machine_perm) intent
				.getSerializableExtra("permission");
		TeachingModeId = intent.getIntExtra("TeachingModeId",
				Machine_Teach_ID.Normal);
		
		this.setContentView(R.layout.manage_02_01);
		
		// Stored before Initialization, which branches on gett02000() to load the record or start
		// blank. setContentView must also come first so the view lookups succeed.
		if(intent.getStringExtra("MaterialId") != null)
		{
			machine_02.sett02000(intent.getStringExtra("MaterialId"));
		}

		this.Initialization();
	}

	public void Initialization() {
		try {

			TagData = new Often_Data_02(this);
			rootView = (ViewGroup) this.findViewById(android.R.id.content);
			adjustTextSize = TagData.GetAdjustTextSize();
			// The whole content tree is resized only when the stored factor is not exactly 1.
			if (adjustTextSize != 1) {

				FlieSever
						.adjustTextSize(
								rootView,
								adjustTextSize);
			}

			manage_02_01_01 = (EditText) findViewById(R.id.manage_02_01_01);
			manage_02_01_02 = (TextView) findViewById(R.id.manage_02_01_02);
			manage_02_01_03 = (EditText) findViewById(R.id.manage_02_01_03);
			manage_02_01_04 = (EditText) findViewById(R.id.manage_02_01_04);
			manage_02_01_05 = (EditText) findViewById(R.id.manage_02_01_05);
			manage_02_01_06 = (EditText) findViewById(R.id.manage_02_01_06);
			manage_02_01_07 = (EditText) findViewById(R.id.manage_02_01_07);
			manage_02_01_RoomId = (TextView) findViewById(R.id.manage_02_01_RoomId);
			
			manage_02_01_ButtonMian = (LinearLayout) this
					.findViewById(R.id.manage_02_01_ButtonMian);

			// Created detached; which of them are attached to the button row is decided below and
			// again in GetList.
			ButtonSave = this.CreateButtonContro("保存", R.drawable.wms_33_110);
			ButtonDelete = this.CreateButtonContro("删除", R.drawable.wms_33_111);

			ButtonSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Submit();
				}
			});

			ButtonDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							manage_02_01.this);
					builder.setTitle("提示信息");
					builder.setMessage("确定删除吗？");
					// 通过setTitle()来设置提示框的标题。
					// 通过setMessage()来设置提示的内容
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Delete();
								}
							});
					// 添加“是”按钮。设置按钮标题和按钮单击的事件代码
					builder.setNegativeButton("取消", null);
					// 同样的道理，再添加一个“否”按钮
					builder.create().show();
					// AlertDialog提示框，setTitle()设置提示框标题，setMessage()提示内容。
				}
			});
			manage_02_01_02.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 新记录尚未设置标记时按未入住处理
					if (!Boolean.TRUE.equals(manage_02_01_02.getTag())) {
						manage_02_01_02.setBackgroundResource(R.drawable.wms_51_00);
						manage_02_01_02.setTag(true);
					} else {
						manage_02_01_02.setBackgroundResource(R.drawable.wms_51_01);
						manage_02_01_02.setTag(false);
					}
				}
			});
			// With a stored id, the record is fetched and the row later gets both buttons. Without
			// one, only Save is shown, since Delete needs an id.
			if (!machine_02.gett02000().equals("")) {
				this.GetList();
			} else {
				manage_02_01_ButtonMian.addView(ButtonSave);
			}

		} catch (Exception e) {
			// Setup errors surface as a long toast with the exception message rather than ending
			// the activity.
			Toast.makeText(this, "异常:" + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Request 0x02011 sends [record id, UserInfo[0]]. The returned object replaces machine_02, and
	 * the form is filled only when it is non-null.
	 */
	private void GetList() {
		MySwitch client = new MySwitch();
		client.SetSwitch(this, new String[] {
				machine_02.getdt02000(),
				UserInfo[0] }, 0x02011,
				SystemInfo, UserInfo, permission, new MyHandler() {
					@Override
					public void onSuccess(Object content) {
						super.onSuccess(content);
						machine_02 = (Machine_02) content;
						if (machine_02 != null) {
							manage_02_01_01.setText(machine_02.gett02001());
							manage_02_01_03.setText(machine_02.gett02003()); 
							manage_02_01_04.setText(machine_02.gett02004()); 
							manage_02_01_05.setText(machine_02.gett02005()); 
							manage_02_01_06.setText(machine_02.gett02006()); 
							manage_02_01_07.setText(machine_02.gett02007());
							manage_02_01_RoomId.setText(machine_02.gett01002());

							// Boolean.parseBoolean accepts only "true" in any letter case.
							// "false", "null" or an empty string all give false, the wms_51_01
							// look and a false tag.
							if (Boolean.parseBoolean(machine_02.gett02002())) {
								manage_02_01_02.setBackgroundResource(R.drawable.wms_51_00);
								manage_02_01_02.setTag(true);
							} else {
								manage_02_01_02.setBackgroundResource(R.drawable.wms_51_01);
								manage_02_01_02.setTag(false);
							}
							
							// Cleared first so a reload after saving does not add the buttons
							// twice.
							manage_02_01_ButtonMian.removeAllViews();
							manage_02_01_ButtonMian.addView(ButtonSave);
							manage_02_01_ButtonMian.addView(ButtonDelete);
						}
					}

					@Override
					public void onFailure(Object content) {
						super.onFailure(content);
					}
				});
	}

	public void Submit() {
		machine_02.sett02001(manage_02_01_01.getText().toString());
		// Concatenation turns the tag into "true" or "false", or into "null" if the toggle was
		// never tapped and no record was loaded; GetList later reads "null" as false.
		machine_02.sett02002(manage_02_01_02.getTag() + "");
		machine_02.sett02003(manage_02_01_03.getText().toString());
		machine_02.sett02004(manage_02_01_04.getText().toString());
		machine_02.sett02005(manage_02_01_05.getText().toString());
		machine_02.sett02006(manage_02_01_06.getText().toString());
		machine_02.sett02007(manage_02_01_07.getText().toString());
		
		// Only an empty first field blocks the save; the other fields may be blank.
		if (machine_02.gett02001().equals("")) {
			Toast.makeText(this, "请输入员工姓名", Toast.LENGTH_LONG)
					.show();
		} else {
			// UserInfo[0] is written into the record just before it is sent as request 0x02012.
			machine_02.sett02008(UserInfo[0]);
			MySwitch client = new MySwitch();
			client.SetSwitch(this, machine_02,
					0x02012, SystemInfo, UserInfo,
					permission, new MyHandler() {
						@Override
						public void onSuccess(Object content) {
							super.onSuccess(content);
							Change = true;
							String Str = (String) (content);
							// Any reply other than "成功" is treated as a newly assigned id: it is
							// stored into t02000, and GetList reloads the record, which also
							// brings in the Delete button. "成功" alone leaves the form as typed.
							if (!Str.equals("成功")) {
								machine_02.sett02000(Str);
								GetList();
							}
						}

						@Override
						public void onFailure(Object content) {
							super.onFailure(content);
						}
					});
		}
	}

	public void Delete() {
		try {
			// Request 0x02013 is sent only for a saved record. Success returns Change=true and closes
			// the screen; failure leaves it open.
			if (!machine_02.gett02000().equals("")) {
				MySwitch client = new MySwitch();
				client.SetSwitch(this, new String[] {
						machine_02.getdt02000(),
						UserInfo[0] }, 0x02013,
						SystemInfo, UserInfo, permission, new MyHandler() {
							@Override
							public void onSuccess(Object content) {
								super.onSuccess(content);
								// Change=true is always reported here, telling the caller to
								// refresh even if nothing was saved earlier.
								Intent intent = new Intent();
								intent.putExtra("Change", true);
								manage_02_01.this.setResult(Machine_Teach_ID.Man_02_01, intent); // 方法返回

								manage_02_01.this.finish();
							}

							@Override
							public void onFailure(Object content) {
								super.onFailure(content);
							}
						});
			}
		} catch (Exception e) {

		}
	}

	/**
	 * Returns the inflated button_mode root without a parent; pass -1 as Ico to keep the layout's
	 * own icon background.
	 */
	public LinearLayout CreateButtonContro(String Name, int Ico) {
		LinearLayout View00 = (LinearLayout) LinearLayout.inflate(this,
				R.layout.button_mode, null);
		LinearLayout Button_Ico = (LinearLayout) View00
				.findViewById(R.id.Button_Ico);
		TextView Button_txt = (TextView) View00.findViewById(R.id.Button_txt);
		if (Ico != -1) {
			Button_Ico.setBackgroundResource(Ico);
		}
		Button_txt.setText(Name);
		return View00;
	}
}
