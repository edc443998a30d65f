/*
 * Edits a single Machine_04 record in an Android activity: onCreate reads the user, system and
 * permission extras plus an optional id, then Initialization builds the form and picks create or
 * edit mode from whether gett04000 is empty. Edit mode loads the record through MySwitch request
 * 0x04011, Submit saves through 0x04012 and Delete removes through 0x04013, each answered
 * asynchronously by a MyHandler. In edit mode, picking a room or a date saves at once, while in
 * create mode the user must press Save. The Change flag, set after any successful save, decides
 * whether leaving with Back reports Man_04_01 with a "Change" extra to the caller.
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
import com.lantaza.room.myclass.Machine_04;
import com.lantaza.room.myclass.Machine_perm;
import com.lantaza.room.service.MySwitch;

import java.text.ParseException;
import java.util.Date;

public class manage_04_01 extends ActionBarActivity implements DatePickerDialog.OnDateSetListener{

	/**
	 * Replaced in onCreate by the serialized "permission" extra, and forwarded unchanged to every
	 * MySwitch call and to the room picker.
	 */
	Machine_perm permission =new Machine_perm();
	String[]  UserInfo;
	FrameLayout teachingmode_main;
	LinearLayout teachingmode_include;
	TextView teachingmode_msg;

	MediaPlayer mediaPlayer;
	ViewGroup rootView;
	float adjustTextSize=1.0f;
	Often_Data_02 TagData;
	Machine_Teach machine_teach;

	/**
	 * Becomes true only after a successful save, and tells onKeyDown to hand a result back to the
	 * caller.
	 */
	boolean Change=false;
	/**
	 * The record being edited; GetList swaps in a new instance from the server, so earlier
	 * references to it go stale after a load.
	 */
	Machine_04 machine_04=new Machine_04();

	TextView manage_04_01_type,manage_04_01_01,manage_04_01_02,manage_04_01_03;
	EditText manage_04_01_04,manage_04_01_05;
	LinearLayout manage_04_01_Address;
	LinearLayout manage_04_01_ButtonMian;
	LinearLayout ButtonSave;
	LinearLayout ButtonDelete;
	LinearLayout teachingmode_Next;
	TextView teachingmode_hand;
	TextView teachingmode_Next_Txt;


	int Steps=0;
	boolean Stepsing=false;
	String[] SystemInfo;
	/**
	 * Defaults to Machine_Teach_ID.Normal when the extra is absent, and is passed on to
	 * manage_01_00 when choosing a room.
	 */
	int TeachingModeId=0;//教导模式


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes the activity and returns false; a result is set only when something
		// was saved, so a caller sees no result after an untouched visit.
		if ( keyCode == KeyEvent.KEYCODE_BACK) {
			if (Change) {
				Intent intent = new Intent();
				intent.putExtra("Change",Change);
				setResult(Machine_Teach_ID.Man_04_01, intent);
			}
			finish();
		}
		return false;
	} 


	@Override
		protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent=getIntent();
		UserInfo=intent.getStringArrayExtra("UserInfo");
		SystemInfo=intent.getStringArrayExtra("SystemInfo");
		permission=(Machine_perm)intent.getSerializableExtra("permission");
		TeachingModeId=intent.getIntExtra("TeachingModeId", Machine_Teach_ID.Normal);
		// The id must be set before Initialization runs, because Initialization uses it to choose
		// between create and edit mode.
		if(intent.getStringExtra("MaterialId")!=null){
			machine_04.sett04000(intent.getStringExtra("MaterialId"));
		}
		// The layout has to be inflated before Initialization, whose findViewById calls would
		// otherwise return null.
		setContentView(R.layout.manage_04_01);
		Initialization();
	}

		@Override
		protected void onActivityResult(int RequestCode,int Resultcode,Intent data) {
			super.onActivityResult(RequestCode, Resultcode, data);
			// Only a reply carrying result code Man_01_00 is used: element 0 is stored through
			// sett04001 and element 1 is shown as the label.
			if(data!=null&&Resultcode==Machine_Teach_ID.Man_01_00){
                String[] ResultArray=data.getStringArrayExtra("ResultArray");
                machine_04.sett04001(ResultArray[0]);
                manage_04_01_01.setText(ResultArray[1]);
				if(!machine_04.gett04000().equals("")){Submit();}//不是新建的话，直接提交保存
			}
		}





	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		try{
			Calendar calendar = Calendar.getInstance();
			int hour= calendar.get(Calendar.HOUR_OF_DAY) ;
			int minute= calendar.get(Calendar.MINUTE);
			int second= calendar.get(Calendar.SECOND);
			// Month arrives zero-based, so index 0 becomes 1 here; the chosen day is joined to the
			// current hour, minute and second before parsing.
			String desc=String.format("%d-%d-%d %d:%d:%d", year,month+1,day,hour,minute,second);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        Date date = sdf.parse(desc);
			// Stored as epoch milliseconds in text form, the same form Initialization uses for its
			// default of System.currentTimeMillis().
			machine_04.sett04002(String.valueOf( date.getTime()));
			manage_04_01_02.setText(machine_04.getdatet04002());
			if(!machine_04.gett04000().equals("")){Submit();}//不是新建的话，直接提交保存
		}catch (ParseException e) {
			Toast.makeText(manage_04_01.this,"错误:"+ e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}




	public void Initialization(){
		try{
			 
			TagData= new Often_Data_02(this);
			rootView = (ViewGroup) findViewById(android.R.id.content);
			// A factor of 1 means no scaling, so the whole view tree is walked only when the
			// stored factor differs.
			adjustTextSize=TagData.GetAdjustTextSize();//默认大小为1
			if(adjustTextSize!=1.0f){//调整字体
				FlieSever.adjustTextSize(rootView, adjustTextSize);
			}
 

			manage_04_01_type=(TextView)findViewById(R.id.manage_04_01_type);
			manage_04_01_01=(TextView)findViewById(R.id.manage_04_01_01);
			manage_04_01_02=(TextView)findViewById(R.id.manage_04_01_02);
			manage_04_01_03=(TextView)findViewById(R.id.manage_04_01_03);
			manage_04_01_04=(EditText)findViewById(R.id.manage_04_01_04);
			manage_04_01_05=(EditText)findViewById(R.id.manage_04_01_05);


			manage_04_01_ButtonMian=(LinearLayout)findViewById(R.id.manage_04_01_ButtonMian);
			// Both buttons are built once and then added to or removed from
			// manage_04_01_ButtonMian depending on the mode, so they must not be inflated again.
			ButtonSave=CreateButtonContro("保存",R.drawable.wms_33_110);
			ButtonDelete=CreateButtonContro("删除",R.drawable.wms_33_111);

			ButtonSave.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v) {Submit();}});
			ButtonDelete.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(manage_04_01.this);    
		        builder.setTitle("提示信息");    
		        builder.setMessage("确定删除吗？");    
		        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {    
		            public void onClick(DialogInterface dialog, int which) {    
		            	manage_04_01.this.Delete();
		            }    
		        });    
		        builder.setNegativeButton("取消", null);    
		        builder.create().show();
			}});

			manage_04_01_01.setOnClickListener(new View.OnClickListener(){
				@Override 
				public void onClick(View v) {
					 Intent intent= new Intent(manage_04_01.this,manage_01_00.class);
						intent.putExtra("UserInfo", UserInfo);
						intent.putExtra("SystemInfo", SystemInfo);
						intent.putExtra("CallModule", "选择房间");
						intent.putExtra("TeachingModeId", TeachingModeId);//教导模式
						Bundle bundleObject = new Bundle();
						bundleObject.putSerializable("permission", permission);
						intent.putExtras(bundleObject);
						startActivityForResult(intent, Machine_Teach_ID.Man_19_01);
		    	}});
			manage_04_01_02.setOnClickListener(new View.OnClickListener(){
				@Override 
				public void onClick(View v) {
					    Calendar calendar = Calendar.getInstance();
					    DatePickerDialog dialog = new DatePickerDialog(manage_04_01.this,manage_04_01.this,
					    		calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));//后面三个参数为显示dialog时默认的日期，月份从0开始，0-11对应1-12个月
					    dialog.show();
		    	}});
			// A non-empty id means an existing record whose buttons come from GetList; a new
			// record shows only Save, since there is nothing yet to delete.
			if(!machine_04.gett04000().equals("")){//不空，修改
				GetList();
			}else{
				manage_04_01_ButtonMian.addView(ButtonSave);
				machine_04.sett04002(String.valueOf(System.currentTimeMillis()));//默认是今天
				manage_04_01_02.setText(machine_04.getdatet04002());

			}

		}catch(Exception e)
    	{
    		Toast.makeText(manage_04_01.this,"异常:"+ e.getMessage(), Toast.LENGTH_LONG).show();
    	}
	}
	
 


    //加载抄表记录详情
	private void GetList() {
    	MySwitch client=new MySwitch();
		// Sends the record id and UserInfo[0]; UserInfo must hold at least one element or this
		// throws.
		client.SetSwitch(this, new String[] {machine_04.getdt04000(),UserInfo[0]},0x04011,SystemInfo,UserInfo,permission,
				new MyHandler() {
					@Override
					public void onSuccess(Object content) {
						super.onSuccess(content);
						if(content!=null){
							// Overwrites every local value, including any unsaved text in the edit
							// fields, with the server copy.
							machine_04=(Machine_04)content;
							manage_04_01_type.setText(machine_04.gett01001());
							manage_04_01_01.setText(machine_04.gett01002());
							manage_04_01_02.setText(machine_04.getdatet04002());
							manage_04_01_03.setText(machine_04.gett04003());
							manage_04_01_04.setText(machine_04.gett04004());
							manage_04_01_05.setText(machine_04.gett04005());

							// Clearing first matters because GetList can run again after a save;
							// without it Save and Delete would be added twice.
							manage_04_01_ButtonMian.removeAllViews();//先把按钮都移除
							manage_04_01_ButtonMian.addView(ButtonSave);
							manage_04_01_ButtonMian.addView(ButtonDelete);
						}
					}
					@Override
					public void onFailure(Object content) {
						super.onFailure(content);
					}
				});
	}

	public void Submit(){
		// The edit fields are copied into the record before the checks, so even a rejected attempt
		// leaves the typed text in machine_04.
		machine_04.sett04003(manage_04_01_03.getText().toString());
		machine_04.sett04004(manage_04_01_04.getText().toString());
		machine_04.sett04005(manage_04_01_05.getText().toString());

		// Both the date and the value set through sett04001 by the room picker must be non-empty,
		// or the request is never sent.
		if(machine_04.gett04002().equals("")){		Toast.makeText(manage_04_01.this,"请输入抄表日期", Toast.LENGTH_LONG).show(); return;}
		if(machine_04.gett04001().equals("")){		Toast.makeText(manage_04_01.this,"请输入房间名称", Toast.LENGTH_LONG).show(); return;}


		MySwitch client=new MySwitch();
		client.SetSwitch(this, machine_04,0x04012,SystemInfo,UserInfo,permission,
				new MyHandler() {
					@Override
					public void onSuccess(Object content) {
						super.onSuccess(content);
						Change=true;
						String Str=(String)content;
						// Any reply other than "成功" is taken as the id of a newly created record,
						// and reloading it moves the screen into edit mode with Delete shown.
						if(!Str.equals("成功")){
							machine_04.sett04000(Str);//新增抄表记录ID
							GetList();
						}
					}
					@Override
					public void onFailure(Object content) {
						super.onFailure(content);
					}
				});

	}

	public void Delete(){

		try{
			// With no id there is nothing on the server to remove, so no request is made.
			if(!machine_04.gett04000().equals("")){
				MySwitch client=new MySwitch();
				client.SetSwitch(this, new String[]{machine_04.getdt04000(),UserInfo[0]},0x04013,SystemInfo,UserInfo,permission,
					new MyHandler() {
						@Override
						public void onSuccess(Object content) {
							super.onSuccess(content);
							// A successful delete always reports a change, whatever the Change
							// flag holds, and then closes the screen.
							Intent intent = new Intent();
							intent.putExtra("Change",true);
							setResult(Machine_Teach_ID.Man_04_01,intent);
							finish();
						}
						@Override
						public void onFailure(Object content) {
							super.onFailure(content);
						}
				});
			}
		}catch(Exception e)
		{
		}
	}

	// Ico==-1  为空
	public LinearLayout CreateButtonContro(String Name,int Ico)
	{
		LinearLayout View00=(LinearLayout)View.inflate(this, R.layout.button_mode, null);
		LinearLayout Button_Ico=(LinearLayout)View00.findViewById(R.id.Button_Ico);
		TextView Button_txt=(TextView)View00.findViewById(R.id.Button_txt);
		// Passing -1 leaves the icon area with its layout default background and sets only the
		// label text.
		if(Ico!=-1){Button_Ico.setBackgroundResource(Ico);}
		Button_txt.setText(Name);
		return View00;
	}



}
