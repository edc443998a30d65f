/*
 * Single-record editor screen for Machine_01 data. onCreate reads the caller's UserInfo,
 * SystemInfo, permission, teaching mode and optional MaterialId. Initialization then binds the
 * form, builds Save and Delete buttons, and either loads the record or shows only Save for a new
 * one. Loading, saving and deleting go through MySwitch.SetSwitch with request codes 0x01011,
 * 0x01012 and 0x01013, and the results arrive in MyHandler callbacks. A save sets Change. The back
 * key or a successful delete passes Change back to the caller under result code
 * Machine_Teach_ID.Man_01_01 before finishing.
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
import com.lantaza.room.myclass.Machine_01;
import com.lantaza.room.myclass.Machine_perm;
import com.lantaza.room.service.MySwitch;

public class manage_01_01 extends ActionBarActivity {

	EditText manage_01_01_01;// 楼栋号
	EditText manage_01_01_02;// 房间号
	EditText manage_01_01_03;// 隶属部门
	EditText manage_01_01_04;// 房间类型
	TextView manage_01_01_05;// 舍长
	EditText manage_01_01_06;// 联系电话
	TextView manage_01_01_07;// 入住人数 TextView 界面显示控件
	EditText manage_01_01_08;// 备注信息

	LinearLayout ButtonSave;
	LinearLayout ButtonDelete;

	LinearLayout manage_01_01_Address;
	LinearLayout manage_01_01_ButtonMian;

	LinearLayout teachingmode_Next;
	TextView teachingmode_Next_Txt;
	TextView teachingmode_hand;
	LinearLayout teachingmode_include;
	TextView teachingmode_msg;
	FrameLayout teachingmode_main;
	MediaPlayer mediaPlayer;

	Machine_Teach machine_teach;
	/**
	 * Replaced in onCreate by the serializable extra "permission", which is then forwarded with
	 * every server request and to manage_03_00.
	 */
	Machine_perm permission = new Machine_perm();
	float adjustTextSize = 1;
	String[] UserInfo;
	String[] SystemInfo;
	Often_Data_02 TagData;

	/**
	 * Set true after any successful save; only then does the back key attach a result, so the
	 * caller can tell whether to refresh.
	 */
	boolean Change = false;
	ViewGroup rootView;

	/**
	 * Working copy of the record; an empty gett01000() marks a new record, and each save copies
	 * the form into it before sending.
	 */
	Machine_01 machine_01 = new Machine_01();


	int Steps = 0;
	boolean Stepsing = false;
	int TeachingModeId = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any other key falls through to return false and is left to the system. The back key
		// finishes the screen itself and adds a result only when Change is set.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (Change) {
				Intent intent = new Intent();
				intent.putExtra("Change", Change);
				manage_01_01.this.setResult(Machine_Teach_ID.Man_01_01, intent); // 方法返回
			}
			manage_01_01.this.finish();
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

		// The id must be stored before Initialization, because Initialization reads gett01000() to
		// choose between loading the record and starting blank.
		if(intent.getStringExtra("MaterialId") != null)
		{
			machine_01.sett01000(intent.getStringExtra("MaterialId"));
		}
		
		// Must precede Initialization, which looks up every form view by id in this layout.
		this.setContentView(R.layout.manage_01_01);
		this.Initialization();
	}

	public void Initialization() {
		try {
			TagData = new Often_Data_02(this);
			rootView = (ViewGroup) this.findViewById(android.R.id.content);
			adjustTextSize = TagData.GetAdjustTextSize();
			// For example, a stored factor of 1.2 resizes the text under the content root, while
			// exactly 1 skips the walk.
			if (adjustTextSize != 1) {

				FlieSever
						.adjustTextSize(
								rootView,
								adjustTextSize);
			}

			manage_01_01_01 = (EditText) findViewById(R.id.manage_01_01_01);
			manage_01_01_02 = (EditText) findViewById(R.id.manage_01_01_02);
			manage_01_01_03 = (EditText) findViewById(R.id.manage_01_01_03);
			manage_01_01_04 = (EditText) findViewById(R.id.manage_01_01_04);
			manage_01_01_05 = (TextView) findViewById(R.id.manage_01_01_05);
			manage_01_01_06 = (EditText) findViewById(R.id.manage_01_01_06);
			manage_01_01_07 = (TextView) findViewById(R.id.manage_01_01_07);
			manage_01_01_08 = (EditText) findViewById(R.id.manage_01_01_08);
			
			manage_01_01_ButtonMian = (LinearLayout) this
					.findViewById(R.id.manage_01_01_ButtonMian);

			// Both buttons are inflated detached here and attached to manage_01_01_ButtonMian only
			// below or in GetList, so their listeners work whichever button row ends up shown.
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
							manage_01_01.this);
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
			manage_01_01_07.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A getdt01007() equal to "0" means there is nobody to list, so a toast is
					// shown instead of opening manage_03_00.
					if(machine_01.getdt01007().equals("0"))
					{
						Toast.makeText(manage_01_01.this, "没有人入住", Toast.LENGTH_LONG)
						.show();
					}
					else
					{
						Intent intent = new Intent(manage_01_01.this, manage_03_00.class);
						intent.putExtra("UserInfo", UserInfo);
						intent.putExtra("SystemInfo", SystemInfo);
						intent.putExtra("RoomId", machine_01.getdt01000()); 
						intent.putExtra("CallModule", "查询入住"); 
						intent.putExtra("TeachingModeId", TeachingModeId);
						Bundle bundleObject = new Bundle(); 
						bundleObject.putSerializable("permission", permission);
						intent.putExtras(bundleObject);
						// The request code matches the result code used by this screen's own
						// setResult calls.
						manage_01_01.this.startActivityForResult(intent, Machine_Teach_ID.Man_01_01);
					}
				}
			});
			
			// For an existing record, GetList fills the form and shows Save and Delete on success.
			// For a new record only Save is offered, since Delete needs a stored id.
			if (!machine_01.gett01000().equals("")) {
				this.GetList();
			} else {
				manage_01_01_ButtonMian.addView(ButtonSave);
			}
		} catch (Exception e) {
			// Any exception during setup, such as a failed view cast, is shown as a long toast
			// with its message instead of crashing the activity.
			Toast.makeText(this, "异常:" + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Request 0x01011 sends [record id, UserInfo[0]]. On success a non-null returned object replaces
	 * machine_01 and fills the form; a null one leaves both as they were.
	 */
	private void GetList() {

		MySwitch client = new MySwitch();
		client.SetSwitch(this, new String[] {
				machine_01.getdt01000(),
				UserInfo[0] }, 0x01011,
				SystemInfo, UserInfo, permission, new MyHandler() {
					@Override
					public void onSuccess(Object content) {
						super.onSuccess(content);
						if (content != null) {
							machine_01 = (Machine_01) content;
							manage_01_01_01.setText(machine_01.gett01001());
							manage_01_01_02.setText(machine_01.gett01002());
							manage_01_01_03.setText(machine_01.gett01003());
							manage_01_01_04.setText(machine_01.gett01004());
							manage_01_01_05.setText(machine_01.gett01005());
							manage_01_01_06.setText(machine_01.gett01006());
							manage_01_01_07.setText(machine_01.gett01007());
							manage_01_01_08.setText(machine_01.gett01008());

							// Clearing first keeps the row from holding duplicate buttons when
							// GetList runs again after a save.
							manage_01_01_ButtonMian.removeAllViews();
							manage_01_01_ButtonMian.addView(ButtonSave);
							manage_01_01_ButtonMian.addView(ButtonDelete);
						}
					}

					@Override
					public void onFailure(Object content) {
						super.onFailure(content);
					}
				});
	}

	public void Submit() {
		// All eight fields are copied into machine_01 before validation, so a rejected save still
		// leaves the typed values in the model.
		machine_01.sett01001(manage_01_01_01.getText().toString());
		machine_01.sett01002(manage_01_01_02.getText().toString());
		machine_01.sett01003(manage_01_01_03.getText().toString());
		machine_01.sett01004(manage_01_01_04.getText().toString());
		machine_01.sett01005(manage_01_01_05.getText().toString());
		machine_01.sett01006(manage_01_01_06.getText().toString());
		machine_01.sett01007(manage_01_01_07.getText().toString());
		machine_01.sett01008(manage_01_01_08.getText().toString());
		
		// An empty second field stops the save with a toast, and nothing is sent.
		if (machine_01.gett01002().equals("")) {
			Toast.makeText(this, "请输入房间名称", Toast.LENGTH_LONG)
					.show();
		} else {
			// Stamps the record with UserInfo[0] before it is sent as request 0x01012.
			machine_01.sett01009(UserInfo[0]);
			MySwitch client = new MySwitch();
			client.SetSwitch(this, machine_01,
					0x01012, SystemInfo, UserInfo,
					permission, new MyHandler() {
						@Override
						public void onSuccess(Object content) {
							super.onSuccess(content);
							Change = true;
							String Str = (String) (content);
							// The reply "成功" means an existing record was updated. Any other
							// string is taken as the id of a new record, stored into t01000 and
							// reloaded. For example, a first save of a blank form returns an id,
							// GetList refills the form and the button row gains Delete.
							if (!Str.equals("成功")) {
								machine_01.sett01000(Str);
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
			// Request 0x01013 is sent only for a saved record. Success returns Change=true and closes
			// the screen; failure leaves it open.
			if (!machine_01.gett01000().equals("")) {
				MySwitch client = new MySwitch();
				client.SetSwitch(this, new String[] {
						machine_01.getdt01000(),
						UserInfo[0] }, 0x01013,
						SystemInfo, UserInfo, permission, new MyHandler() {
							@Override
							public void onSuccess(Object content) {
								super.onSuccess(content);
								// Reports Change=true unconditionally, since the record is gone
								// whether or not it was edited on this screen.
								Intent intent = new Intent();
								intent.putExtra("Change", true);
								manage_01_01.this.setResult(Machine_Teach_ID.Man_01_01, intent); // 方法返回

								manage_01_01.this.finish();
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
	 * Inflates button_mode without a parent, so the caller must add the returned view to a
	 * container; an Ico of -1 keeps the layout's default icon background.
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
