/*
 * Shows one check-in record (move-in date, employee, room, a toggle, move-out date and a note) and
 * lets the user create, edit or delete it. onCreate reads the caller's extras, and Initialization
 * then either loads an existing record through GetList or prepares a blank one dated now. Each
 * record request goes through MySwitch with a request code and a MyHandler callback. Whether
 * t03000 is non-empty is the shared test for an existing record: if it is, every field edit calls
 * Submit at once, and otherwise only the Save button submits. The back key and Delete report
 * changes to the caller through setResult.
 */
package com.lantaza.room;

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
import com.lantaza.room.myclass.Machine_03;
import com.lantaza.room.myclass.Machine_perm;
import com.lantaza.room.service.MySwitch;

import java.text.ParseException;
import java.util.Date;

// 入住记录
public class manage_03_01 extends ActionBarActivity implements DatePickerDialog.OnDateSetListener {

	/**
	 * Replaced in onCreate by the serialized "permission" extra, which is then forwarded unchanged
	 * to every child screen and MySwitch call.
	 */
	Machine_perm permission = new Machine_perm();

	Often_Data_02 TagData;   //局部标识 标签数据
    ViewGroup rootView;
    float adjustTextSize = 1;
    /**
     * Set by any successful Submit; the back key sends it to the caller only when true.
     */
    boolean Change =false;
    /**
     * Set by each date field's click handler just before the picker opens, so the shared onDateSet
     * knows which field to fill.
     */
    int DateStype = 0; // 0 入住日期  1 搬离日期

    /**
     * The text "查询入住" changes two click handlers: the employee field opens a detail screen instead
     * of a picker, and the room field does nothing.
     */
    String CallModule = "";

    LinearLayout teachingmode_include;

    LinearLayout teachingmode_Next;
    TextView teachingmode_Next_Txt;
    TextView teachingmode_hand;



    FrameLayout teachingmode_main;

    TextView teachingmode_msg;

    int Steps = 0;
    boolean Stepsing = false;

	MediaPlayer mediaPlayer;

    Machine_Teach machine_teach;
    int TeachingModeId =0;
	 String[] UserInfo; String[] SystemInfo;

	TextView manage_03_01_01;
	TextView manage_03_01_02;
	TextView manage_03_01_03;
	TextView manage_03_01_04;
	TextView manage_03_01_05;
	EditText manage_03_01_06;

	LinearLayout manage_03_01_ButtonMian;
	LinearLayout manage_03_01_Address;
	LinearLayout ButtonSave;
	LinearLayout ButtonDelete;

	TextView manage_03_01_type;
	
	Machine_03 machine_03 = new Machine_03();

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// When nothing was saved, no result is set before finish, so the caller receives no
		// "Change" extra.
		case KeyEvent.KEYCODE_BACK:
			if (Change){
				Intent intent = new Intent();
				intent.putExtra("Change", Change);
				setResult(Machine_Teach_ID.Man_03_01, intent);
			}
			finish();
			break;

		default:
			break;
		}
		return false;
	}
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
        UserInfo = intent.getStringArrayExtra("UserInfo");
        SystemInfo = intent.getStringArrayExtra("SystemInfo");
        permission = (Machine_perm)intent.getSerializableExtra("permission");

        TeachingModeId = intent.getIntExtra("TeachingModeId",Machine_Teach_ID.Normal);

		// A non-empty MaterialId makes this an existing record: Initialization then calls GetList
		// instead of starting a blank entry.
		if (intent.getStringExtra("MaterialId")!=null){
			machine_03.sett03000(intent.getStringExtra("MaterialId"));
		}
        if (intent.getStringExtra("CallModule") !=null){
            CallModule = intent.getStringExtra("CallModule");
        }

		setContentView(R.layout.manage_03_01);
		// Must run after setContentView, because Initialization looks up the views from this
		// layout.
		Initialization();
	}
	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		try { 
        Calendar calendar = Calendar.getInstance();
        // The picker supplies only the date, so the current hour, minute and second are attached
        // to it; two picks of the same day therefore store different timestamps.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
         
        // The picker's month is zero-based, so month 11 is written as 12; fields are not
        // zero-padded, and the numeric pattern below still parses single digits.
        String desc = String.format("%d-%d-%d %d:%d:%d", year, month + 1, day, hour, minute, second);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		Date date = sdf.parse(desc);

		// The parsed Date's millisecond value is stored as a string; the matching getdate getter
		// supplies the displayed text.
		if (DateStype == 0){
			machine_03.sett03001(String.valueOf(date.getTime()));
			manage_03_01_01.setText(machine_03.getdatet03001());
		}else if (DateStype == 1){
			machine_03.sett03005(String.valueOf(date.getTime()));
			manage_03_01_05.setText(machine_03.getdatet03005());
		}
         // Auto-save only for an existing record; a new record waits for the Save button.
         if (!machine_03.gett03000().equals("")){
             Submit();
         }

		}catch (ParseException e){
			Toast.makeText(this, "错误:"+e.getMessage(), Toast.LENGTH_LONG).show();
		}
		 
	}
	
	@Override
	protected void onActivityResult(int RequestCode, int Resultcode, Intent data) {
		
		super.onActivityResult(RequestCode, Resultcode, data);
		if (data != null) {
			// Child screens identify themselves through the result code, not the request code, so
			// branching is on Resultcode. ResultArray[0] is the value stored in the record and
			// ResultArray[1] the text shown.
			if (Resultcode == Machine_Teach_ID.Man_01_00) {
				//  房间
				String[] ResultArray = data.getStringArrayExtra("ResultArray");
				machine_03.sett03003(ResultArray[0]);
				manage_03_01_03.setText(ResultArray[1]);//显示选中的房间
                if (!machine_03.gett03000().equals("")){
                    Submit();
                }
			}else if(Resultcode == Machine_Teach_ID.Man_02_00){
				//  员工
				String[] ResultArray = data.getStringArrayExtra("ResultArray");
				machine_03.sett03002(ResultArray[0]);
				manage_03_01_02.setText(ResultArray[1]);//显示选中的员工
                if (!machine_03.gett03000().equals("")){
                    Submit();
                }
			}
		} 
	}
	
	/**
	 * Any exception while wiring the views is caught and shown as a toast instead of closing the
	 * screen.
	 */
	public void Initialization(){
		try {

			TagData = new Often_Data_02(this);

            rootView = (ViewGroup)findViewById(android.R.id.content);

            adjustTextSize = TagData.GetAdjustTextSize();
            // Scaling walks the whole view tree, so it is skipped at the default factor 1.
            if (adjustTextSize !=1){
                FlieSever.adjustTextSize(rootView,adjustTextSize);
            }

			manage_03_01_01 = (TextView) findViewById(R.id.manage_03_01_01);
			manage_03_01_02 = (TextView) findViewById(R.id.manage_03_01_02);
			manage_03_01_type = (TextView) findViewById(R.id.manage_03_01_type);
			manage_03_01_03 = (TextView) findViewById(R.id.manage_03_01_03);
			manage_03_01_04 = (TextView) findViewById(R.id.manage_03_01_04);
			manage_03_01_05 = (TextView) findViewById(R.id.manage_03_01_05);
			manage_03_01_06 = (EditText) findViewById(R.id.manage_03_01_06);

			manage_03_01_ButtonMian = (LinearLayout) findViewById(R.id.manage_03_01_ButtonMian);

			// The buttons are built here but not attached; which ones appear in
			// manage_03_01_ButtonMian depends on whether a record is loaded.
			ButtonSave = CreateButtonContro("保存", R.drawable.wms_33_110);
            ButtonDelete = CreateButtonContro("删除",R.drawable.wms_33_111);

            ButtonSave.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Submit();
				}
			});
            ButtonDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(manage_03_01.this);
                    builder.setTitle("提示信息");
                    builder.setMessage("确定删除吗？");
                    // Delete runs only after the user confirms; 取消 just closes the dialog.
                    builder.setPositiveButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Delete();
                                }
                            });
                    builder.setNegativeButton("取消", null);
                    builder.create().show();
                }
            }); 
			
			// ---------- 日期选择 ------------
			manage_03_01_01.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) { 
					DateStype = 0; 
					Calendar calendar = Calendar.getInstance();
					// The activity itself is the listener, so the chosen date arrives in
					// onDateSet. The picker opens at today, not at the stored date.
					DatePickerDialog dialog = new DatePickerDialog(manage_03_01.this, manage_03_01.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)); 
					 dialog.show();	
				}
			});

            manage_03_01_05.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
					DateStype = 1;
                    Calendar calendar = Calendar.getInstance();
                    DatePickerDialog dialog = new DatePickerDialog(manage_03_01.this, manage_03_01.this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    dialog.show();
                }
            });
            manage_03_01_05.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
					// A long press clears the move-out date. The value "0" marks it as empty, and
					// Submit then skips the date-order check.
					manage_03_01_05.setText("");
					machine_03.sett03005("0");
                    if (!machine_03.gett03000().equals("")){
                        Submit();
                    }
                    return true;
                }
            });
			manage_03_01_02.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// In this mode the employee field opens the employee's detail screen for
					// t03002 instead of a picker.
					if (CallModule.equals("查询入住")){
                        Intent intent = new Intent(manage_03_01.this,manage_02_01.class);
                        intent.putExtra("UserInfo", UserInfo);
                        intent.putExtra("SystemInfo", SystemInfo);
                        intent.putExtra("MaterialId", machine_03.gett03002());
                        intent.putExtra("TeachingModeId",TeachingModeId);
                        Bundle bundleObject = new Bundle();
                        bundleObject.putSerializable("permission", permission);
                        intent.putExtras(bundleObject);
                        startActivityForResult(intent, Machine_Teach_ID.Man_03_01);
                    }else{
                        Intent intent = new Intent(manage_03_01.this,manage_02_00.class);
                        intent.putExtra("UserInfo", UserInfo);
                        intent.putExtra("SystemInfo", SystemInfo);
                        intent.putExtra("CallModule", "选择员工");
                        intent.putExtra("TeachingModeId",TeachingModeId);
                        Bundle bundleObject = new Bundle();
                        bundleObject.putSerializable("permission", permission);
                        intent.putExtras(bundleObject);
                        startActivityForResult(intent, Machine_Teach_ID.Man_19_01);
                    }
				}
			});
			manage_03_01_03.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
                    // The room can be changed only outside the 查询入住 mode.
                    if (!CallModule.equals("查询入住")){
                        Intent intent = new Intent(manage_03_01.this,manage_01_00.class);
                        intent.putExtra("UserInfo", UserInfo);
                        intent.putExtra("SystemInfo", SystemInfo);
                        intent.putExtra("CallModule", "选择房间");
                        intent.putExtra("TeachingModeId",TeachingModeId);
                        Bundle bundleObject = new Bundle();
                        bundleObject.putSerializable("permission", permission);
                        intent.putExtras(bundleObject);
                        startActivityForResult(intent, Machine_Teach_ID.Man_19_01);
                    }
 
				}
			});

			// --------- 条件事件 ---------------
			manage_03_01_04.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Until the record has loaded the tag is still unset, which counts as false.
					boolean Enable00 = Boolean.TRUE.equals(manage_03_01_04.getTag());// 禁用为true
					if (Enable00 == false) {
                        manage_03_01_04.setBackgroundResource(R.drawable.sel_1);
                        manage_03_01_04.setTag(true);
                    } else {
                        manage_03_01_04.setBackgroundResource(R.drawable.sel_0);
                        manage_03_01_04.setTag(false);
                    }
                    // The new tag state is what Submit stores in t03004, so the toggle is set
                    // before submitting.
                    if (!machine_03.gett03000().equals("")){
                        Submit();
                    }
                }
			});
            // For an existing record the buttons and toggle are set once GetList's reply arrives.
            // A new record gets only Save, the toggle off, and a move-in time of now.
            if (!machine_03.gett03000().equals("")){
                GetList();
			}else{
                manage_03_01_04.setTag(false);
                manage_03_01_ButtonMian.addView(ButtonSave);
                machine_03.sett03001(System.currentTimeMillis() +"");

                manage_03_01_01.setText(machine_03.getdatet03001());
            }


		} catch (Exception e) {
			Toast.makeText(this, "异常:"+e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Sends the record key and UserInfo[0] with request code 0x03011 and replaces machine_03 with
	 * the Machine_03 the handler receives, then copies its fields into the views.
	 */
	private void GetList(){

        MySwitch client = new MySwitch();
        client.SetSwitch(this, new String[] {machine_03.getdt03000(),UserInfo[0]}, 0x03011,SystemInfo,UserInfo,permission,
                new MyHandler() {

                    @Override
                    public void onSuccess(Object content) {
                        super.onSuccess(content);

                        // The reply replaces the whole local object, so any value edited but not
                        // yet submitted is dropped.
                        machine_03 = (Machine_03) content;

                        // A null reply leaves the views as they were.
                        if (machine_03!=null){
                            manage_03_01_01.setText(machine_03.getdatet03001());
                            manage_03_01_02.setText(machine_03.gett02001());
                            manage_03_01_type.setText(machine_03.gett01001());
                            manage_03_01_03.setText(machine_03.gett01002());

                            manage_03_01_05.setText(machine_03.getdatet03005());
                            manage_03_01_06.setText(machine_03.gett03006());

                            // t03004 holds the text "true" or "false", as written by Submit, and
                            // is turned back into the toggle's tag and background here.
                            if(Boolean.parseBoolean(machine_03.gett03004())){
                                manage_03_01_04.setBackgroundResource(R.drawable.sel_1);
                                manage_03_01_04.setTag(true);
                            }else{
                                manage_03_01_04.setBackgroundResource(R.drawable.sel_0);
                                manage_03_01_04.setTag(false);
                            }

                            // ButtonSave may already sit in this layout from the new-record path,
                            // and adding a view that already has a parent throws, so the layout is
                            // cleared first. This also prevents duplicates when GetList runs again
                            // after a save.
                            manage_03_01_ButtonMian.removeAllViews();
                            manage_03_01_ButtonMian.addView(ButtonSave);
                            manage_03_01_ButtonMian.addView(ButtonDelete);

                        }
                    }

                    @Override
                    public void onFailure(Object content) {
                        super.onFailure(content);

                    }
                });
            }
	/**
	 * Checks run in order and only the first failure is shown. The dates are compared as
	 * millisecond numbers, e.g. move-in 1000 and move-out 500 is refused, while move-out "0"
	 * passes.
	 */
	public void Submit() {

        if (machine_03.gett03002().equals("")) {
            Toast.makeText(manage_03_01.this, "请选择员工", Toast.LENGTH_LONG).show();
        } else if (machine_03.gett03003().equals("")) {
            Toast.makeText(manage_03_01.this, "请选择房间", Toast.LENGTH_LONG).show();
        } else if (machine_03.gett03003().equals("")) {
            Toast.makeText(manage_03_01.this, "请选择房间", Toast.LENGTH_LONG).show();
        } else if (!machine_03.getdt03005().equals("0")
                && Long.parseLong(machine_03.getdt03005()) < Long.parseLong(machine_03.getdt03001())) {
            Toast.makeText(manage_03_01.this, "搬离日期不能大于入住日期", Toast.LENGTH_LONG).show();
        }else{
			// getTag()+"" stores "true" or "false", the text GetList later reads with
			// Boolean.parseBoolean.
			machine_03.sett03004(manage_03_01_04.getTag()+"");
			machine_03.sett03006(manage_03_01_06.getText().toString());
			// UserInfo[0] is stored with the record in t03007 on every submit.
			machine_03.sett03007(UserInfo[0]);


            MySwitch client = new MySwitch();
			client.SetSwitch(this, machine_03, 0x03012,SystemInfo,UserInfo,permission,
                    new MyHandler() {

                        @Override
                        public void onSuccess(Object content) {
                            super.onSuccess(content);
                            // Set before the reply is inspected, so any successful reply counts as
                            // a change for the caller.
                            Change =true;
							String Str = (String) content;
							// Any reply other than 成功 is taken as the new t03000 and the record is
							// reloaded. After a new entry's first save, edits therefore
							// auto-submit and Delete appears.
							if (!Str.equals("成功")){
								machine_03.sett03000(Str);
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

    /**
     * Does nothing for a record that has no t03000 yet. Otherwise it sends request code 0x03013,
     * and on success returns "Change" true and closes the screen.
     */
    public void Delete(){
        try {
            if(!machine_03.gett03000().equals("")){
                MySwitch client = new MySwitch();
                client.SetSwitch(this, new String[] {machine_03.getdt03000(),UserInfo[0]}, 0x03013,SystemInfo,UserInfo,permission,
                        new MyHandler() {

                            @Override
                            public void onSuccess(Object content) {
                                super.onSuccess(content);
                                Intent intent = new Intent();
                                intent.putExtra("Change", true);
                                setResult(Machine_Teach_ID.Man_03_01, intent);
                                finish();
                            }

                            @Override
                            public void onFailure(Object content) {
                                super.onFailure(content);

                            }
                        });
			}
		}catch (Exception e){

		}
    }


    /**
     * Inflates button_mode with no parent, so the caller must add the result to a layout. An Ico
     * of -1 leaves the icon background unset.
     */
    public LinearLayout CreateButtonContro(String Name,int Ico){
        LinearLayout View00 = (LinearLayout) View.inflate(this,R.layout.button_mode, null);
        LinearLayout Button_Ico = (LinearLayout) View00.findViewById(R.id.Button_Ico);
        TextView Button_txt = (TextView) View00.findViewById(R.id.Button_txt);
        if (Ico != -1){
            Button_Ico.setBackgroundResource(Ico);
        }
        Button_txt.setText(Name);
        return View00;
    }


}
