/*
 * Edits one Machine_05 record, which is either loaded from the server when a MaterialId extra
 * arrives or started blank with its date set to the current time. Room and date are chosen through
 * a room-selection activity and a date picker, while the other fields are typed in and copied into
 * machine_05 only when Submit runs. GetList, Submit and Delete each send a request through
 * MySwitch with their own operation code (0x05011, 0x05012, 0x05013) and react in MyHandler
 * callbacks. The shared Change flag records a successful save, which is passed back to the calling
 * screen as a result.
 */
package com.lantaza.room;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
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
import com.lantaza.room.myclass.Machine_05;
import com.lantaza.room.myclass.Machine_perm;
import com.lantaza.room.service.MySwitch;

import java.text.ParseException;
import java.util.Date;

@SuppressLint("NewApi")
public class manage_05_01 extends ActionBarActivity implements
		DatePickerDialog.OnDateSetListener {
	// 用户信息
	String[] UserInfo;
	// 系统信息
	String[] SystemInfo;
	// 权限
	Machine_perm permission = new Machine_perm();
	// 页面缩放因子
	float adjustTextSize = 1;
	ViewGroup rootView;
	Often_Data_02 TagData;
	// 点击事件的声音定义
	MediaPlayer mediaPlayer;
	// 是否发生了更改
	boolean Change = false;
	// 数据表达对象
	Machine_05 machine_05 = new Machine_05();
	// 功能操作模块
	Machine_Teach machine_teach;
	// 控件
	TextView manage_05_01_type;
	TextView manage_05_01_01;
	TextView manage_05_01_02;
	TextView manage_05_01_03;
	EditText manage_05_01_04;
	EditText manage_05_01_05;
	LinearLayout manage_05_01_Address;

	LinearLayout manage_05_01_ButtonMian;

	LinearLayout ButtonSave; // 保存

	LinearLayout ButtonDelete; // 删除

	// 教学分部
	// 步数
	int Steps = 0;
	// 步进
	boolean Stepsing = false;
	// 教学模式
	int TeachingModeId = 0;
	// 操作层控件
	LinearLayout teachingmode_include;
	FrameLayout teachingmode_main;
	LinearLayout teachingmode_Next;
	TextView teachingmode_msg;
	TextView teachingmode_hand;
	
	TextView teachingmode_Next_Txt;

	/**
	 * The back key ends the screen. A result carrying Change is set only after a successful save,
	 * so without one the caller gets no explicit result. The method returns false for every key,
	 * back included.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 有发生变化
			if (Change) {
				Intent intent = new Intent();
				intent.putExtra("Change", Change);
				setResult(Machine_Teach_ID.Man_05_01, intent);
			}
			finish();
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取传递参数
		Intent intent = getIntent();
		UserInfo = intent.getStringArrayExtra("UserInfo");
		SystemInfo = intent.getStringArrayExtra("SystemInfo");
		permission = (Machine_perm) intent.getSerializableExtra("permission");
		TeachingModeId = intent.getIntExtra("TeachingModeId", Machine_Teach_ID.Normal);
		// A MaterialId makes t05000 non-empty, which Initialization treats as edit mode and loads
		// the record; without it the screen creates a new one.
		if (intent.getStringExtra("MaterialId") != null) {
			machine_05.sett05000(intent.getStringExtra("MaterialId"));
		}
		setContentView(R.layout.manage_05_01);
		Initialization();
	}

	@Override
	protected void onActivityResult(int RequestCode, int Resultcode, Intent data) {
		super.onActivityResult(RequestCode, Resultcode, data);
		if (data != null) {
			// 选择房间返回的数据
			if (Resultcode == Machine_Teach_ID.Man_01_00) {
				String[] ResultArray = data.getStringArrayExtra("ResultArray");
				machine_05.sett05001(ResultArray[0]);
				manage_05_01_01.setText(ResultArray[1]);
				// 进行保存操作
				if (!machine_05.gett05000().equals("")) {
					Submit();
				}
			}
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		try {
			// The picker supplies only a date, so the current hour, minute and second are added.
			// monthOfYear is zero-based, so index 2 is written as month 3.
			Calendar calendar = Calendar.getInstance();
			int hour = calendar.get(Calendar.HOUR_OF_DAY);// 获取 小时
			int minute = calendar.get(Calendar.MINUTE);// 获取 分钟
			int second = calendar.get(Calendar.SECOND);// 获取 秒
			String desc = String.format("%d-%d-%d %d:%d:%d", year,
					monthOfYear + 1, dayOfMonth, hour, minute, second);

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// The built string is parsed back with the same pattern to get epoch milliseconds,
			// which are stored as text in t05002 and displayed through getdatet05002.
			Date date = sdf.parse(desc);
			machine_05.sett05002(date.getTime() + "");
			manage_05_01_02.setText(machine_05.getdatet05002());
			// 进行保存操作
			if (!machine_05.gett05000().equals("")) {
				Submit();
			}
		} catch (ParseException e) {
			// A parse failure leaves t05002 unchanged and only shows a toast.
			Toast.makeText(this, "错误:" + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * 初始化
	 */
	public void Initialization() {
		try {
			TagData = new Often_Data_02(this);
			rootView = (ViewGroup) findViewById(android.R.id.content);
			adjustTextSize = TagData.GetAdjustTextSize();
			// A factor of 1 keeps the layout's own sizes, so views are resized only for other
			// values.
			if (adjustTextSize != 1) {
				FlieSever.adjustTextSize(rootView, adjustTextSize);
			}

			manage_05_01_type = (TextView) findViewById(R.id.manage_05_01_type);
			manage_05_01_01 = (TextView) findViewById(R.id.manage_05_01_01);
			manage_05_01_02 = (TextView) findViewById(R.id.manage_05_01_02);
			manage_05_01_03 = (TextView) findViewById(R.id.manage_05_01_03);
			manage_05_01_04 = (EditText) findViewById(R.id.manage_05_01_04);
			manage_05_01_05 = (EditText) findViewById(R.id.manage_05_01_05);

			manage_05_01_ButtonMian = (LinearLayout) findViewById(R.id.manage_05_01_ButtonMian);

			// Both buttons are built once here but attached to manage_05_01_ButtonMian later,
			// depending on whether the record already exists.
			ButtonSave = CreateButtonContro("保存", R.drawable.wms_33_110);
			ButtonDelete = CreateButtonContro("删除", R.drawable.wms_33_111);

			ButtonSave.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Submit();
				}
			});

			ButtonDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Delete runs only after the user confirms; the negative button just closes
					// the dialog.
					AlertDialog.Builder builder = new AlertDialog.Builder(
							manage_05_01.this);
					builder.setTitle("提示信息");
					builder.setMessage("确定删除吗？");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Delete();
								}
							});
					builder.setNegativeButton("取消", null);
					builder.create().show();
				}
			});

			manage_05_01_01.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the room list with CallModule set so it acts as a picker; its reply
					// arrives in onActivityResult.
					Intent intent = new Intent(manage_05_01.this,
							manage_01_00.class);
					intent.putExtra("UserInfo", UserInfo);
					intent.putExtra("SystemInfo", SystemInfo);
					intent.putExtra("CallModule", "选择房间");
					intent.putExtra("TeachingModeId", TeachingModeId);
					
					Bundle bundleObject = new Bundle();
					bundleObject.putSerializable("permission", permission); 
					intent.putExtras(bundleObject);
					startActivityForResult(intent, Machine_Teach_ID.Man_19_01);
				}
			});

			manage_05_01_02.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog opens on today's date, not on the date stored in the record.
					Calendar calendar = Calendar.getInstance();
					DatePickerDialog dialog = new DatePickerDialog(
							manage_05_01.this, manage_05_01.this,
							calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH));
					dialog.show();
				}
			});

			// For an existing record the buttons are added once GetList succeeds. A new record
			// offers only Save, and its date defaults to now so Submit's date check passes.
			if (!machine_05.gett05000().equals("")) {
				GetList();
			} else {// 新增
				manage_05_01_ButtonMian.addView(ButtonSave);
				machine_05.sett05002(System.currentTimeMillis() + "");
				manage_05_01_02.setText(machine_05.getdatet05002());
			}

		} catch (Exception e) {
			Toast.makeText(this, "异常:" + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}

	// 获取列表数据
	private void GetList() {
		MySwitch client = new MySwitch();
		// The payload is the record key from getdt05000 plus the first UserInfo entry.
		client.SetSwitch(this, new String[] { machine_05.getdt05000(),
				UserInfo[0] }, 0x05011, SystemInfo, UserInfo, permission,
				new MyHandler() {
					@Override
					public void onSuccess(Object content) {
						super.onSuccess(content);
						if (content != null) {
							// The server object overwrites every displayed field, including text
							// typed but not yet submitted. The button bar is cleared first so
							// repeated loads, such as the reload after a new record's first save,
							// don't stack duplicate buttons.
							machine_05 = (Machine_05) content;
							manage_05_01_type.setText(machine_05.gett01001());
							manage_05_01_01.setText(machine_05.gett01002());
							manage_05_01_02.setText(machine_05
									.getdatet05002());
							manage_05_01_03.setText(machine_05.gett05003());
							manage_05_01_04.setText(machine_05.gett05004());
							manage_05_01_05.setText(machine_05.gett05005());
							manage_05_01_ButtonMian.removeAllViews();
							manage_05_01_ButtonMian.addView(ButtonSave);
							manage_05_01_ButtonMian.addView(ButtonDelete);
						}
					}

					@Override
					public void onFailure(Object content) {
						super.onFailure(content);
					}
				});
	}

	// 保存操作
	public void Submit() {
		// Typed fields reach the record only here, so edits never submitted are lost when the
		// screen closes.
		machine_05.sett05003(manage_05_01_03.getText().toString());
		machine_05.sett05004(manage_05_01_04.getText().toString());
		machine_05.sett05005(manage_05_01_05.getText().toString());
		// Room (t05001) and date (t05002) are required; if either is empty, a toast is shown and
		// no request is sent.
		if (machine_05.gett05001().equals("")) {
			Toast.makeText(this, "请输入房间名称", Toast.LENGTH_LONG).show();
		} else if (machine_05.gett05002().equals("")) {
			Toast.makeText(this, "请输入抄表日期", Toast.LENGTH_LONG).show();
		} else {
			MySwitch client = new MySwitch();
			client.SetSwitch(this, machine_05, 0x05012, SystemInfo, UserInfo,
					permission, new MyHandler() {
						@Override
						public void onSuccess(Object content) {
							super.onSuccess(content);
							// Any successful reply sets Change. A reply other than "成功" is taken
							// as the key of a newly created record: it is stored in t05000 and
							// GetList reloads, which switches the screen to edit mode with a
							// Delete button.
							Change = true;
							String Str = (String) content;
							if (!Str.equals("成功")) {
								machine_05.sett05000(Str);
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

	// 删除操作
	public void Delete() {
		try {
			// A record without a key has nothing on the server, so Delete does nothing for it.
			if (!machine_05.gett05000().equals("")) {
				MySwitch client = new MySwitch();
				client.SetSwitch(this, new String[] { machine_05.getdt05000(),
						UserInfo[0] }, 0x05013, SystemInfo, UserInfo, permission,
						new MyHandler() {
							@Override
							public void onSuccess(Object content) {
								super.onSuccess(content);
								// On success the result is set directly with Change true and the
								// screen closes, so the caller learns of the deletion without the
								// back-key path.
								Intent intent = new Intent();
								intent.putExtra("Change", true);
								setResult(Machine_Teach_ID.Man_05_01, intent);
								finish();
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

	// 创建一个button 控件
	public LinearLayout CreateButtonContro(String Name, int Ico) {
		// Each call inflates a detached copy of button_mode that the caller must attach. An Ico of
		// -1 keeps the layout's default background.
		LinearLayout View00 = (LinearLayout) View.inflate(this,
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
