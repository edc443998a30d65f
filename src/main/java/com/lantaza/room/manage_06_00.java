/*
 * Shows each occupant's shared water and electricity use per room, and can export the figures or
 * send selected occupants an email or SMS. Tapping search or submitting the filter clears the four
 * lists and calls GetList. GetList sends the keyword, user id and date range through MySwitch; on
 * success it stores the returned stay, power and water lists and runs DoThings. DoThings totals
 * usage and stay days per room key, builds Machine_06 rows keyed by room key and dt03002, and
 * splits each room's totals by stay days, after which the adapter renders machine_06. In the two
 * notification modes chosen by CallModule, rows can be selected after an address check, and the
 * send button counts selections into SendEmailCount, which SendEmail or SendSms then counts down.
 */
package com.lantaza.room;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.telephony.SmsManager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantaza.room.backstage.teach.Machine_Teach;
import com.lantaza.room.backstage.teach.Machine_Teach_ID;
import com.lantaza.room.backstage.web.FlieSever;
import com.lantaza.room.backstage.web.MyHandler;
import com.lantaza.room.backstage.web.SmtpMailSender;
import com.lantaza.room.datasever.Often_Data_01;
import com.lantaza.room.datasever.Often_Data_02;
import com.lantaza.room.myclass.Machine_03;
import com.lantaza.room.myclass.Machine_04;
import com.lantaza.room.myclass.Machine_05;
import com.lantaza.room.myclass.Machine_06;
import com.lantaza.room.myclass.Machine_perm;
import com.lantaza.room.service.MySwitch;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class manage_06_00 extends ActionBarActivity implements DatePickerDialog.OnDateSetListener  {
	Intent intent;
	TextView manage_06_00_title;
	LinearLayout manage_06_00_Search; // 搜索按钮
	EditText manage_06_00_KeyWord; // 搜索关键词
	ListView manage_06_00_ListView; // 列表 
	MediaPlayer mediaPlayer;
	TextView manage_06_00_NullData; // 无数据
	LinearLayout teachingmode_include;
	ViewGroup rootView;
    /**
     * Font scale from the user's settings. When it is exactly 1, both the root view and each list
     * row skip resizing.
     */
    float adjustTextSize = 1F;
	LinearLayout teachingmode_Next; //模板下一步
	TextView teachingmode_Next_Txt;
	boolean Change = false;
	FrameLayout teachingmode_main;
	TextView teachingmode_hand;
	LinearLayout manage_06_00_Add;
	TextView teachingmode_msg;
	/**
	 * Mode text from the intent, empty when the extra is absent. It is compared against the two
	 * notification mode strings to decide the title, the send button, row selection and which
	 * sender runs.
	 */
	String CallModule = ""; 
	/**
	 * Tells the shared onDateSet which filter field to fill: 0 for the start date, 1 for the end
	 * date. Each date field's click sets it just before opening its dialog.
	 */
	int DateStype = 0;	
	LinearLayout manage_06_00_FilterMain; //筛选容器
	TextView manage_06_00_StateCandFilter; //筛选按钮
	TextView manage_06_00_FilterStartDate; // 开始时间
	TextView manage_06_00_FilterEndDate; // 结束时间
	LinearLayout manage_06_00_FilterMainSubmit; //提交按钮
	LinearLayout manage_06_00_FilterMainClose; //关闭按钮	
	TextView manage_06_00_StateCand_Out; //导出按钮
	TextView manage_06_00_StateCand_Sent; //发送按钮
	LinearLayout manage_06_00_FilterTag;
	/**
	 * Send settings loaded by GetSendEmailSet: index 0 server, 1 port, 2 username, 3 password, 4
	 * opening text, 5 closing text. SMS mode reads only 4 and 5.
	 */
	String[] EmailValue = new String[6]; //发送信息	
	private Myadapter_mainlist mbaseAdapter;
	/**
	 * GetList replaces machine_03 to machine_05 wholesale with its result, while DoThings builds
	 * machine_06 up in place and the adapter reads it.
	 */
	List<Machine_03> machine_03 = new ArrayList<Machine_03>();
	List<Machine_04> machine_04 = new ArrayList<Machine_04>();
	List<Machine_05> machine_05 = new ArrayList<Machine_05>();
	List<Machine_06> machine_06 = new ArrayList<Machine_06>(); //清单数据   
	boolean Refreshing = false; //是否正在刷新
	boolean Pageimg = true; // 是否已加载完图片
	boolean isUserScrolling = false; //列表是否滚动
	int Steps = 0;
	boolean Stepsing = false;
	int TeachingModeId = 0;
	/**
	 * Set to the number of selected rows when send is clicked and decremented for each sent
	 * message. The success toast fires when it reaches zero.
	 */
	int SendEmailCount = 0;
	// 传输类 传输
	Machine_perm permission = new Machine_perm();
	// sqlite
	Often_Data_02 TagData;
	Often_Data_01 TagData01;
	// 传输类 接收
	String[] UserInfo; 
	String[] SystemInfo;
	Machine_Teach machine_teach; // 模板类
	/**
	 * Extras are read before Initialization because it uses CallModule for the title and mode.
	 * setContentView must come before Initialization so findViewById can find the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		intent = this.getIntent();
		UserInfo = intent.getStringArrayExtra("UserInfo");
		SystemInfo = intent.getStringArrayExtra("SystemInfo");
		TeachingModeId = intent.getIntExtra("TeachingModeId", Machine_Teach_ID.Normal); 
		if (intent.getStringExtra("CallModule") != null) {
			CallModule = intent.getStringExtra("CallModule"); 
		}
		setContentView(R.layout.manage_06_00);	
		Initialization(); // 初始化控件
	}
	
	/**
	 * The picker's month is zero-based, hence month + 1. The string is parsed and reformatted so
	 * single digits are zero-padded: a month index of 2 and day 5 become "03" and "05". DateStype
	 * picks the receiving field, and a parse failure leaves both fields unchanged.
	 */
	@Override  
	public void onDateSet(DatePicker view, int year, int month, int day) {
	    String s = String.format("%d-%d-%d", year, month + 1, day);
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	    try {
	        Date date = sdf.parse(s);
	        String newTime = sdf.format(date);
	        if (DateStype == 0) {
	            manage_06_00_FilterStartDate.setText(newTime);
	        } else if (DateStype == 1) {
	            manage_06_00_FilterEndDate.setText(newTime);
	        }
	    } catch (ParseException e) {
	    }
	}
	
	//初始化控件
	public void Initialization() {	
		// All setup runs inside one try, so a failure shows a toast. Any views and listeners after
		// the failing step stay unbound.
		try {
			TagData = new Often_Data_02(this);
			TagData01 = new Often_Data_01(this);
		    rootView = (ViewGroup) findViewById(android.R.id.content);
		    // The whole content view is rescaled once here, before any list rows exist. Rows are
		    // scaled separately in CreateControl00 as they are inflated.
		    adjustTextSize = TagData.GetAdjustTextSize(); // 获取用户的字体设置
		    // 设置所有TextView的文字大小
		    if (adjustTextSize != 1)
		    FlieSever.adjustTextSize(rootView, adjustTextSize);
		    manage_06_00_title = (TextView) findViewById(R.id.manage_06_00_title);
			manage_06_00_Search = (LinearLayout) findViewById(R.id.manage_06_00_Search);
			manage_06_00_KeyWord = (EditText) findViewById(R.id.manage_06_00_KeyWord);
			manage_06_00_ListView = (ListView) findViewById(R.id.manage_06_00_ListView);
			manage_06_00_NullData = (TextView) findViewById(R.id.manage_06_00_NullData);		
			manage_06_00_FilterMain = (LinearLayout) findViewById(R.id.manage_06_00_FilterMain);
			manage_06_00_StateCandFilter = (TextView) findViewById(R.id.manage_06_00_StateCandFilter);
			manage_06_00_FilterStartDate = (TextView) findViewById(R.id.manage_06_00_FilterStartDate);
			manage_06_00_FilterEndDate = (TextView) findViewById(R.id.manage_06_00_FilterEndDate);
			manage_06_00_FilterMainSubmit = (LinearLayout) findViewById(R.id.manage_06_00_FilterMainSubmit);
			manage_06_00_FilterMainClose = (LinearLayout) findViewById(R.id.manage_06_00_FilterMainClose);		
			manage_06_00_StateCand_Out = (TextView) findViewById(R.id.manage_06_00_StateCand_Out);
			manage_06_00_StateCand_Sent = (TextView) findViewById(R.id.manage_06_00_StateCand_Sent);		
			manage_06_00_FilterTag = (LinearLayout) findViewById(R.id.manage_06_00_FilterTag);
			// The adapter reads the activity's machine_06 field directly, so code that changes
			// that list only needs notifyDataSetChanged afterwards.
			mbaseAdapter = new Myadapter_mainlist(this, machine_06);		
			manage_06_00_ListView.setAdapter(mbaseAdapter);   
			if(!CallModule.equals("")) {
				manage_06_00_title.setText(CallModule);
			}
			// The settings (with the opening and closing texts) are loaded in both notification
			// modes. Both replace the title, and any other mode hides the send button.
			if(CallModule.equals("邮件通知")) {
				GetSendEmailSet();
				manage_06_00_title.setText("邮件通知水电量");
			}
			else if(CallModule.equals("短信通知")) {
				GetSendEmailSet();
				// In SMS mode a null settings array becomes six empty strings. SendSms then finds
				// indices 4 and 5 empty and adds no opening or closing lines.
				if(EmailValue == null) EmailValue = new String[]{"", "", "", "", "", ""};
				manage_06_00_title.setText("短信通知水电量");
			}
			else {
				// Export stays visible in every mode; only the send button depends on the
				// notification modes.
				manage_06_00_StateCand_Sent.setVisibility(View.GONE);
			}		
			// 搜索
			manage_06_00_Search.setOnClickListener(new View.OnClickListener() {            
				@Override
				public void onClick(View v) {
					// All four lists are cleared before the request because DoThings appends to
					// machine_06 and merges by key. Leftover rows would have the new stay days
					// added onto old totals. The adapter is notified at once so the list empties
					// while the request runs.
					Refreshing = false;   
					machine_03.clear();
					machine_04.clear();
					machine_05.clear();
					machine_06.clear();	
					mbaseAdapter.notifyDataSetChanged();
					GetList();
				} 
			});	
			// 筛选显示
			manage_06_00_StateCandFilter.setOnClickListener(new View.OnClickListener() {            
				@Override
				public void onClick(View v) {
					// Toggles only between INVISIBLE and VISIBLE; any other visibility counts as
					// shown and becomes INVISIBLE.
					if (manage_06_00_FilterMain.getVisibility() == View.INVISIBLE) {
						manage_06_00_FilterMain.setVisibility(View.VISIBLE);
					} else {
						manage_06_00_FilterMain.setVisibility(View.INVISIBLE);
					}
				}
			});		
			// 筛选提交
			manage_06_00_FilterMainSubmit.setOnClickListener(new View.OnClickListener() {            
				@Override
				public void onClick(View v) {
					// Same reset and reload as search, using the current keyword and dates, after
					// which the panel is hidden.
					Refreshing = false; 
					machine_03.clear();
					machine_04.clear();
					machine_05.clear();
					machine_06.clear();	
					mbaseAdapter.notifyDataSetChanged();
					GetList();
					manage_06_00_FilterMain.setVisibility(View.INVISIBLE);
				}
			});	
			// 筛选关闭
			manage_06_00_FilterMainClose.setOnClickListener(new View.OnClickListener() {            
				@Override
				public void onClick(View v) {
					manage_06_00_FilterMain.setVisibility(View.INVISIBLE);
				}
			});	
			// 报表导出点击事件
			manage_06_00_StateCand_Out.setOnClickListener(new View.OnClickListener() {            
				@Override
				public void onClick(View v) {
					// Exports every row of machine_06 in list order, selected or not, with each
					// row's six values aligned to TitleList.
					List<String[]> DetailsList = new ArrayList<String[]>();
					for (Machine_06 details : machine_06) {
						String[] DetailsValue = {
								details.gett01001(),
								details.gett01002(),
								details.gett02001(),
								details.getstayDayS(),
								details.getpowerAve(),
								details.getwaterAve()};
						DetailsList.add(DetailsValue);
					}		
					String[] TitleList = 
						{"房间类型",
						"房间名称",
						"员工姓名",
						"入住天数",
						"应缴电量",
						"应缴水量"};
					// The millisecond timestamp gives each export file a distinct name.
					FlieSever.ExportCSV(manage_06_00.this, "水电量统计" + System.currentTimeMillis(), TitleList, DetailsList);
				}
			});	
			// 开始时间点击事件
			manage_06_00_FilterStartDate.setOnClickListener(new View.OnClickListener() {            
				@Override
				public void onClick(View v) {
					// DateStype must be set before the dialog opens because onDateSet serves both
					// fields. The picker starts at today from the ICU Calendar, whose zero-based
					// month matches what DatePickerDialog expects.
					DateStype = 0;
		            Calendar calendar = Calendar.getInstance();
		            DatePickerDialog dialog = new DatePickerDialog(manage_06_00.this,manage_06_00.this,
		            calendar.get(Calendar.YEAR), 
		            calendar.get(Calendar.MONTH), 
		            calendar.get(Calendar.DAY_OF_MONTH));
		            dialog.show();  
				}
			});					
			// 结束时间点击事件
			manage_06_00_FilterEndDate.setOnClickListener(new View.OnClickListener() {            
				@Override
				public void onClick(View v) {
					// Marks the end field as the target of onDateSet; otherwise the same as the
					// start date handler.
					DateStype = 1;
		            Calendar calendar = Calendar.getInstance();
		            DatePickerDialog dialog = new DatePickerDialog(manage_06_00.this,manage_06_00.this,
		            calendar.get(Calendar.YEAR), 
		            calendar.get(Calendar.MONTH), 
		            calendar.get(Calendar.DAY_OF_MONTH));
		            dialog.show();    
				}
			});						
			// 邮件/短信发送
			manage_06_00_StateCand_Sent.setOnClickListener(new View.OnClickListener() {            
				@Override
				public void onClick(View v) {
					// Counts the selected rows into SendEmailCount, which SendEmail and SendSms
					// then decrement. With none selected only a toast shows, and outside the two
					// modes the click does nothing.
					SendEmailCount = 0;
					for (Machine_06 details : machine_06) {
						if(details.isSelect()) {
							SendEmailCount ++;
						}
					}		
					if(SendEmailCount == 0) {
						Toast.makeText(manage_06_00.this, "没有选择", Toast.LENGTH_LONG).show();
					}
					else if(CallModule.equals("邮件通知")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(manage_06_00.this); 
				        builder.setTitle("提示信息");
				        builder.setMessage("确定批量发邮件吗？");
				        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
				            public void onClick(DialogInterface dialog, int which) { 
				                // Sending starts only after confirmation; cancelling leaves the
				                // selection as it was.
				                SendEmail(); 
				            } 
				        });
				         builder.setNegativeButton("取消", null); 
				         builder.create().show();
					}
					else if(CallModule.equals("短信通知")) {
						AlertDialog.Builder builder = new AlertDialog.Builder(manage_06_00.this); 
				        builder.setTitle("提示信息");
				        builder.setMessage("确定批量发送短信吗？");
				        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() { 
				            public void onClick(DialogInterface dialog, int which) { 
				                SendSms(); 
				            } 
				        });
				         builder.setNegativeButton("取消", null); 
				         builder.create().show();
					}
					
				} 
			});	 			
		}catch(Exception e) {
			Toast.makeText(this,"异常:"+e.getMessage(),Toast.LENGTH_LONG).show(); 
		}
	}
		
	//私有类 ListView适配器
	private class Myadapter_mainlist extends BaseAdapter {    
		private LayoutInflater inflater;		
		/**
		 * The data argument is not stored; every method reads the activity's machine_06 field, so
		 * the adapter always reflects that field's current contents.
		 */
		public Myadapter_mainlist(Context context, List<Machine_06> data) {
			this.inflater = LayoutInflater.from(context);		
		}
		@Override
		public int getCount() {
			return machine_06.size();
		}
		@Override
		public Object getItem(int position) {
			return machine_06.get(position);	//return数据对象	   
		}
		@Override
		public long getItemId(int position) {		   
			return position;
		}	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			return CreateControl00(inflater,convertView,position,parent);
		}	
	}
	
	//私有类 容器
	private class ViewHolder {
		/**
		 * Caches a row's seven text views and their text sizes as first inflated, so scaling
		 * starts from the original size and not from one already scaled.
		 */
		TextView manage_06_00_mode_id;
		TextView manage_06_00_mode_01;
		TextView manage_06_00_mode_02;
		TextView manage_06_00_mode_03;
		TextView manage_06_00_mode_04;
		TextView manage_06_00_mode_05;
		TextView manage_06_00_mode_06;
		float manage_06_00_mode_id_Size;
		float manage_06_00_mode_01_Size;
		float manage_06_00_mode_02_Size;
		float manage_06_00_mode_03_Size;
		float manage_06_00_mode_04_Size;
		float manage_06_00_mode_05_Size;
		float manage_06_00_mode_06_Size;
		boolean isTextSizeAdjusted = false; // 确保只调整一次
	}	
	
	/**
	 * Builds or recycles one row: a new view is inflated and its holder records the original text
	 * sizes, while a recycled view reuses its holder. Values, backgrounds, colours and the click
	 * listener are set on every call because the view may have shown a different row before.
	 */
	public View CreateControl00(LayoutInflater inflater,View convertView,int position, ViewGroup parent) {
		final Machine_06 person = machine_06.get(position);
		// 判断view时候有没有缓存
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.manage_06_00_mode, parent, false);		
			holder = new ViewHolder();
			// 找寻控件
			holder.manage_06_00_mode_id = (TextView) convertView.findViewById(R.id.manage_06_00_mode_id); // 序号
			holder.manage_06_00_mode_01 = (TextView) convertView.findViewById(R.id.manage_06_00_mode_01); // 房间名称
			holder.manage_06_00_mode_02 = (TextView) convertView.findViewById(R.id.manage_06_00_mode_02); // 员工姓名
			holder.manage_06_00_mode_03 = (TextView) convertView.findViewById(R.id.manage_06_00_mode_03); // 入住天数
			holder.manage_06_00_mode_04 = (TextView) convertView.findViewById(R.id.manage_06_00_mode_04); // 应缴电量
			holder.manage_06_00_mode_05 = (TextView) convertView.findViewById(R.id.manage_06_00_mode_05); // 应缴水量
			holder.manage_06_00_mode_06 = (TextView) convertView.findViewById(R.id.manage_06_00_mode_06); // 房间类型
			// 获取原始字体大小
            holder.manage_06_00_mode_id_Size = holder.manage_06_00_mode_id.getTextSize();
            holder.manage_06_00_mode_01_Size = holder.manage_06_00_mode_01.getTextSize();
            holder.manage_06_00_mode_02_Size = holder.manage_06_00_mode_02.getTextSize();
            holder.manage_06_00_mode_03_Size = holder.manage_06_00_mode_03.getTextSize();
            holder.manage_06_00_mode_04_Size = holder.manage_06_00_mode_04.getTextSize();
            holder.manage_06_00_mode_05_Size = holder.manage_06_00_mode_05.getTextSize();
            holder.manage_06_00_mode_06_Size = holder.manage_06_00_mode_06.getTextSize();           
			// 装载holder
			convertView.setTag(holder);
		} else {
			// 如果是view中取
			holder = (ViewHolder) convertView.getTag();
		}
		// 赋值添加到控制
		holder.manage_06_00_mode_id.setText(" " + (position + 1) + " ");
		holder.manage_06_00_mode_01.setText(person.gett01002());
		holder.manage_06_00_mode_02.setText(person.gett02001());
		holder.manage_06_00_mode_03.setText(person.getstayDayS());
		holder.manage_06_00_mode_04.setText(person.getpowerAve());
		holder.manage_06_00_mode_05.setText(person.getwaterAve());
		holder.manage_06_00_mode_06.setText(person.gett01001());
		// 添加标签背景色
		holder.manage_06_00_mode_01.setBackground(FlieSever.GetDrawable(this,
				person.gett01002(),
				2F,
				"",
				null));		
		holder.manage_06_00_mode_02.setBackground(FlieSever.GetDrawable(this,
				person.gett02001(),
				2F,
				"",
				null));
		holder.manage_06_00_mode_06.setBackground(FlieSever.GetDrawable(this,
				person.gett01001(),
				2F,
				"",
				null));
		// 改变颜色
		if(person.isSelect()) {
			// Selected rows show the number, days and both usage columns in teal.
			holder.manage_06_00_mode_id.setTextColor(Color.parseColor("#2FBFBA"));
			holder.manage_06_00_mode_03.setTextColor(Color.parseColor("#2FBFBA"));
			holder.manage_06_00_mode_04.setTextColor(Color.parseColor("#2FBFBA"));
			holder.manage_06_00_mode_05.setTextColor(Color.parseColor("#2FBFBA"));
		}
		else {
			// Unselected rows use a partly transparent black for the same four columns.
			holder.manage_06_00_mode_id.setTextColor(Color.parseColor("#98000000"));
			holder.manage_06_00_mode_03.setTextColor(Color.parseColor("#98000000"));
			holder.manage_06_00_mode_04.setTextColor(Color.parseColor("#98000000"));
			holder.manage_06_00_mode_05.setTextColor(Color.parseColor("#98000000"));
		}
	    // Scaling runs once per holder: an original 14px size with factor 1.2 becomes 16.8px. The
	    // flag stops a recycled view from being scaled again to 20.16px.
	    if (!holder.isTextSizeAdjusted && adjustTextSize != 1F) {
            holder.manage_06_00_mode_id.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_06_00_mode_id_Size * adjustTextSize);
            holder.manage_06_00_mode_01.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_06_00_mode_01_Size * adjustTextSize);
            holder.manage_06_00_mode_02.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_06_00_mode_02_Size * adjustTextSize);
            holder.manage_06_00_mode_03.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_06_00_mode_03_Size * adjustTextSize);
            holder.manage_06_00_mode_04.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_06_00_mode_04_Size * adjustTextSize);
            holder.manage_06_00_mode_05.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_06_00_mode_05_Size * adjustTextSize);
            holder.manage_06_00_mode_06.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_06_00_mode_06_Size * adjustTextSize);
            holder.isTextSizeAdjusted = true;
        }	    
		// 列表点击事件
		convertView.setOnClickListener(new View.OnClickListener() {            
			@Override
			public void onClick(View v) {
				// Deselecting is always allowed. Selecting happens only in the two notification
				// modes, and only when the row's email or phone passes the FlieSever check, so in
				// any other mode a tap cannot select.
				if(person.isSelect()) {
					person.setSelect(false);
		    	}
		     	else {
		    		if(CallModule.equals("邮件通知")) { // 单个选择，选择前进行合法验证
		    			if(FlieSever.isEmail(person.getEmail())) {
		    				person.setSelect(true);
		    			}
		    			else {
		    				Toast.makeText(manage_06_00.this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
		    			}
		    		}
		    		if(CallModule.equals("短信通知")) { // 单个选择，选择前进行合法验证
		    			if(FlieSever.isPhone(person.getPhone())) {
		    				person.setSelect(true);
		    			}
		    			else {
		    				Toast.makeText(manage_06_00.this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
		    			}
		    		}
		    	}
				// Redraws so the row colours follow the new selection state.
				mbaseAdapter.notifyDataSetChanged();
			} 
		});	
		return convertView;
	}
	
	/**
	 * The "0" placeholders in RoomList mean a column is not yet set. Power and water must be
	 * summed and stay days totalled before the final loop, because that loop needs each room's
	 * complete totals to share usage out.
	 */
	private void DoThings() {
		List<String[]> RoomList = new ArrayList<String[]>(); //{房间名、总入住时间、总用电量、总用水量、起始电量、结束电量、起始水量、结束水量}
		/*计算电能、水能*/				
		for (Machine_04 details : machine_04) { //电能
			boolean RoomExist = false;
			double total = 0;
			if(details.gett04003().equals("")) {
				total = 0;
			}
			else {
				// Each reading adds end minus start, so start 100 and end 150 add 50. A row whose
				// gett04003 is empty adds 0.
				total = Double.parseDouble(details.getdt04004()) - Double.parseDouble(details.getdt04003());
			}
			for (String[] detail : RoomList) {
				if (!RoomExist && details.getdt04001().equals(detail[0])) {
					detail[2] = (Double.parseDouble(detail[2]) + total + "");
					// The room keeps the smallest start and the largest end across its readings.
					// Rows 100→150 and 150→170 give total 70, start 100 and end 170. A column
					// still holding "0" takes the new reading unchanged.
					detail[4] = detail[4].equals("0")?details.getdt04003():(Math.min(Double.parseDouble(detail[4]), Double.parseDouble(details.getdt04003()))+"");
					detail[5] = detail[5].equals("0")?details.getdt04004():(Math.max(Double.parseDouble(detail[5]), Double.parseDouble(details.getdt04004()))+"");
					RoomExist = true;
				}
			}
			if (!RoomExist) {
				// A room first seen here starts with zero stay days and zero water, and this row's
				// readings as its power start and end.
				String[] RoomDetails = {details.getdt04001(), "0", total+"", "0", details.getdt04003(), details.getdt04004(), "0", "0"};
				RoomList.add(RoomDetails);	
			}
		}
		
		for (Machine_05 details : machine_05) { //水能
			boolean RoomExist = false;
			double total = 0;
			if(details.gett05003().equals("")) {
				total = 0;
			}
			else {
				// Mirrors the power pass for water, writing columns 3, 6 and 7 instead.
				total = Double.parseDouble(details.getdt05004()) - Double.parseDouble(details.getdt05003());
			}
			for (String[] detail : RoomList) {
				if (!RoomExist && details.getdt05001().equals(detail[0])) {
					detail[3] = (Double.parseDouble(detail[3]) + total + "");
					detail[6] = detail[6].equals("0")?details.getdt05003():(Math.min(Double.parseDouble(detail[6]), Double.parseDouble(details.getdt05003()))+"");
					detail[7] = detail[7].equals("0")?details.getdt05004():(Math.max(Double.parseDouble(detail[7]), Double.parseDouble(details.getdt05004()))+"");
					RoomExist = true;
				}
			}
			if (!RoomExist) {
				// A room seen only in water readings gets zeros in its power columns.
				String[] RoomDetails = {details.getdt05001(), "0", "0", total+"", "0", "0", details.getdt05003(), details.getdt05004()};
				RoomList.add(RoomDetails);	
			}
		}
		
		/*入住统计*/
		for(Machine_03 details : machine_03) {
			boolean RoomExist = false;
			// Both dt03 values are parsed as millisecond times and the difference is divided by
			// the milliseconds in a day. A difference of 172800000 gives 2.0 days, and fractions
			// are kept.
			double total = (Double.parseDouble(details.getdt03005()) - Double.parseDouble(details.getdt03001())) / (1000*60*60*24);
			for (String[] detail : RoomList) {
				if (!RoomExist && details.getdt03003().equals(detail[0])) {
					// Every stay adds to its room's day total, which is the denominator when usage
					// is shared below.
					detail[1] = (Double.parseDouble(detail[1]) + total) + ""; //总天数
					RoomExist = true;
				}
			}
			if (!RoomExist) {
				String[] RoomDetails = {details.getdt03003(), total+"", "0", "0", "0", "0", "0", "0"};
				RoomList.add(RoomDetails);	
			}
			
			boolean LabelEq = false;
			for (Machine_06 detail : machine_06) {
				// A stay matching an existing row by room key and dt03002 adds its days to that
				// row, so repeated stays with the same pair merge into one row.
				if(!LabelEq && details.getdt03003().equals(detail.gett01000()) && details.getdt03002().equals(detail.gett02000())) {
					detail.setstayDay(detail.getstayDay() + total);
					LabelEq = true;
				}				
			}		
			if (!LabelEq) {
				// A new row starts with this stay's days and zero for both shared amounts, which
				// the final loop fills in.
				Machine_06 detail = new Machine_06(
						details.getdt03003(), 
						details.gett01002(), 
						details.getdt03002(),
						details.gett02001(), 
						total, 
						0, 
						0, 
						details.gett01001(), 
						details.gett02005(), 
						details.gett02006());		
				machine_06.add(detail);	
			}						
		}
						
		for(String[] details : RoomList) {
			for (Machine_06 detail : machine_06) {
				if (details[0].equals(detail.gett01000())) {
					// Each row gets its room's totals scaled by its share of the room's stay days.
					// With 10 of 40 days and 70 total power, powerAve is 10 / 40 × 70 = 17.5. The
					// room's start, end and total readings are also copied for the notification
					// texts.
					detail.setpowerAve((detail.getstayDay()/Double.parseDouble(details[1]))*Double.parseDouble(details[2]));
					detail.setwaterAve((detail.getstayDay()/Double.parseDouble(details[1]))*Double.parseDouble(details[3]));
					detail.setPowerStartNumber(details[4]);
					detail.setPowerEndNumber(details[5]);
					detail.setPowertotalNumber(details[2]);
					detail.setWaterStartNumber(details[6]);
					detail.setWaterEndNumber(details[7]);
					detail.setWatertotalNumber(details[3]);
				}
			}		
		}
		// NullData shows only while the statistics are empty.
		if(machine_06.size()>0) {
			manage_06_00_NullData.setVisibility(View.GONE);
		} else {
			manage_06_00_NullData.setVisibility(View.VISIBLE);
		}
		mbaseAdapter.notifyDataSetChanged();
	}
	
	// 直接发送邮件
	public void SendEmail() {
		// The checks run in order: the username must be an email, the port must be numeric, then
		// all six settings must be non-empty. That makes the opening and closing texts required
		// too; the literal string "null" passes that check and is then left out of the message.
		try {	
			if(!FlieSever.isEmail(EmailValue[2])) {
				Toast.makeText(this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			}
			else if(FlieSever.isNumeric(EmailValue[1])) {
				for(String item:EmailValue) {
					if(item.equals("")) {
						Toast.makeText(this, "不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
				}
				String smtpServer = EmailValue[0];
				int smtpPort = Integer.parseInt(EmailValue[1]);
				String username = EmailValue[2];
				String password = EmailValue[3];
				boolean useTls = true;
				String StartSay = "";
				String endSay = "";
				if(!EmailValue[4].equals("") && !EmailValue[4].equals("null")) {
					StartSay = EmailValue[4] + "\n";
				}
				if(!EmailValue[5].equals("") && !EmailValue[5].equals("null")) {
					endSay = "\n\n" + EmailValue[5];
				}
				String StartDate = manage_06_00_FilterStartDate.getText().toString();
				String EndDate = manage_06_00_FilterEndDate.getText().toString();
				// An empty filter date appears in the message as "--" instead of blank.
				if(StartDate.equals("")) {
					StartDate = "--";
				}
				if(EndDate.equals("")) {
					EndDate = "--";
				}
				// One sender built from the settings is reused for every selected row, and each
				// row gets its own message with a single recipient.
				SmtpMailSender mailSender = new SmtpMailSender(
						smtpServer,
						smtpPort,
						username,
						password,
						useTls);		
				for (Machine_06 details:machine_06) {
					if(details.isSelect()) {
						String subject = "水电用量通知";  
						String body = mailSender.GethtmlBody(details, StartSay, endSay, StartDate, EndDate);   		
						List<String> recipients = Arrays.asList(details.getEmail());
						// Each callback counts SendEmailCount down. The success toast appears only
						// when a success brings the count to zero, while each failure shows its
						// own text.
						mailSender.sendQQEmailFixed(recipients, subject, body,true,new MyHandler(){
							@Override
			    			public void onSuccess(Object content) {
								super.onSuccess(content);
								SendEmailCount--;
								if(SendEmailCount == 0) {
			    			        Toast.makeText(manage_06_00.this, "发送成功", Toast.LENGTH_SHORT).show();
								}
			    			} 
			    			@Override
			    			public void onFailure(Object content) {
			    				super.onFailure(content);
			    				SendEmailCount--;
			    		        Toast.makeText((manage_06_00.this), (String) content, Toast.LENGTH_SHORT).show();
			    			}         		
						});
					}
				}           
			}else {
				Toast.makeText((manage_06_00.this), "SMTP_Port必须为数字", Toast.LENGTH_SHORT).show();
			}
		}catch(Exception e) {
	        Toast.makeText(this, "邮件发送失败:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	// 直接发送短信
	public void SendSms() {
		// Uses the same opening, closing and date fallbacks as SendEmail but checks no settings.
		// Each selected row gets one text to getPhone(), which was validated when the row was
		// selected.
		try {
			String StartSay = "";
			String EndSay = "";
			if(!EmailValue[4].equals("") && !EmailValue[4].equals("null")) {
				StartSay = EmailValue[4] + "\n";
			}
			if(!EmailValue[5].equals("") && !EmailValue[5].equals("null")) {
				EndSay = "\n\n" + EmailValue[5];
			}
			String StartDate = manage_06_00_FilterStartDate.getText().toString();
			String EndDate = manage_06_00_FilterEndDate.getText().toString();
			if(StartDate.equals("")) {
				StartDate = "--";
			}
			if(EndDate.equals("")) {
				EndDate = "--";
			}
			SmsManager smsManager = SmsManager.getDefault();  
			for (Machine_06 details:machine_06) {
				if(details.isSelect()) {
					String content = 
							"水电用量通知" + "\n\n" +
							details.gett02001() + "\n" + 
							StartSay + 
							"统计期间:" + StartDate + "到" + EndDate + "\n" +
							"居住了" + details.getstayDayS() + "天" + "\n" +
							"开始读数:" + details.getWaterStartNumber() + "吨" +
							",结束读数:" + details.getWaterEndNumber() + "吨" +
							",共使用:" + details.getWatertotalNumber() + "吨" + "\n" +
							"平摊水量:" + details.getwaterAve() + "吨" + "\n" +
							"开始读数:" + details.getPowerStartNumber() + "度" +
							",结束读数:" + details.getPowerEndNumber() + "度" +
							",共使用:" + details.getPowertotalNumber() + "度" + "\n" +
							"平摊电量:" + details.getpowerAve() + "度" +
							EndSay;
					// divideMessage splits text too long for one SMS into parts, which
					// sendMultipartTextMessage sends together. No sent or delivery intents are
					// passed, so the count drops as soon as each message is handed to SmsManager,
					// not on delivery.
					ArrayList<String> divideContents = smsManager.divideMessage(content);
					smsManager.sendMultipartTextMessage(details.getPhone(), null, divideContents, null, null);
					SendEmailCount--;
					if(SendEmailCount == 0) {
				        Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
					}
				}
			} 
		}catch(Exception e) {
	        Toast.makeText(this, "短信发送失败:" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * The request array holds the keyword, UserInfo[0], the start date and the end date, with
	 * index 4 left null; empty dates go out as empty strings. The lists are replaced and DoThings
	 * runs only on success. On failure the list stays empty, since both callers cleared it first.
	 */
	private void GetList() {
		String KeyStr = manage_06_00_KeyWord.getText().toString();
		String[] Str = new String[5];
		Str[0] = KeyStr;
		Str[1] = UserInfo[0];
		Str[2] = manage_06_00_FilterStartDate.getText().toString(); // 开始时间
        Str[3] = manage_06_00_FilterEndDate.getText().toString();	// 结束时间
		MySwitch client = new MySwitch();
		client.SetSwitch(this, Str, 0x06001,SystemInfo,UserInfo,permission, new MyHandler() {
			@Override
			public void onSuccess(Object content) {
				super.onSuccess(content);
				Refreshing = false;
				// The result is cast to Object[] holding three lists in the order stays, power,
				// water; the casts are unchecked.
				Object[] Rtn = (Object[]) content;
				machine_03 = (ArrayList<Machine_03>) Rtn[0];
				machine_04 = (ArrayList<Machine_04>) Rtn[1];
				machine_05 = (ArrayList<Machine_05>) Rtn[2];
				DoThings();
			}
			@Override
			public void onFailure(Object content) {
				super.onFailure(content);
			}
		});
	}	
	
	// 获取邮件设置
	public void GetSendEmailSet() {
		// On an exception EmailValue keeps its previous value and a toast shows the error.
		try{
			EmailValue = TagData01.GetSendEmailSet();
		}catch(Exception e) {
			Toast.makeText(this,"异常:"+e.getMessage(),Toast.LENGTH_LONG).show(); 
		}
	}
	
}
