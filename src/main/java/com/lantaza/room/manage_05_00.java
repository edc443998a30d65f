/*
 * Shows a paged, searchable list of Machine_05 records fetched through MySwitch, with keyword and
 * start/end-date filters, CSV export of the loaded rows, and links to manage_05_01 to add or open
 * a record. GetList sends the filter values and the current page number, then appends each
 * returned page to MyDetailsList, the one list the adapter reads from. PageNo and Refreshing are
 * shared by the search and filter buttons, the scroll listener and the request callbacks. A search
 * resets to page 1 and clears the list, reaching the bottom asks for the next page, and an empty
 * later page sets PageNo to -1 to stop paging.
 */
package com.lantaza.room;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.icu.text.SimpleDateFormat;
import android.icu.util.Calendar;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.lantaza.room.datasever.Often_Data_02;
import com.lantaza.room.myclass.Machine_05;
import com.lantaza.room.myclass.Machine_perm;
import com.lantaza.room.service.MySwitch;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class manage_05_00 extends ActionBarActivity implements DatePickerDialog.OnDateSetListener
{
	Machine_perm permission = new Machine_perm();	
	Intent intent;
	String[] UserInfo;
	String[] SystemInfo;
	/**
	 * Text-scale factor read from Often_Data_02 in Initialization; 1.0 means no scaling, so the
	 * whole-view and per-row resizing are both skipped.
	 */
	float adjustTextSize = 1.0f;
	
	boolean Change = false;
	String CallModule = "";
	
	/**
	 * Selects which filter field onDateSet writes to: 0 for the start date, 1 for the end date. It
	 * is set just before each dialog opens, because the activity is the listener for both dialogs.
	 */
	int DateStype=0;
	Often_Data_02 TagData;
	ViewGroup rootView;
	
	LinearLayout teachingmode_Next,manage_05_00_Add,manage_05_00_Search;
	FrameLayout teachingmode_main;
	LinearLayout teachingmode_include;
	TextView teachingmode_msg,teachingmode_hand,teachingmode_Next_Txt;
	
	MediaPlayer mediaPlayer;
	Machine_Teach machine_teach;
	
	
	TextView manage_05_00_title,manage_05_00_NullData
	,manage_05_00_FilterStartDate,manage_05_00_FilterEndDate,manage_05_00_StateCand_Out,manage_05_00_StateCandFilter;
	EditText manage_05_00_KeyWord;
	ListView manage_05_00_ListView;
	LinearLayout manage_05_00_FilterMain,manage_05_00_FilterMainSubmit,
	manage_05_00_FilterTag,manage_05_00_FilterMainClose;
	List<Machine_05> MyDetailsList = new ArrayList<Machine_05>();
	private Myadapter_mainlist mbaseAdapter = null;
	/**
	 * Page to request next, starting at 1; -1 marks that a later page came back empty, so
	 * scrolling stops asking for more.
	 */
	int PageNo = 1;
	/**
	 * True while a scroll-triggered page request is outstanding, so the repeated onScroll calls at
	 * the bottom send only one request.
	 */
	boolean Refreshing = false;
	
	boolean Pageimg = true;     //用于标记当前滚动状态
	boolean isUserScrolling = false;
	
	int Steps = 0;
	boolean Stepsing = false;
	
	int TeachingModeId = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Extras are read before setContentView and Initialization because the click handlers and
		// GetList use UserInfo, SystemInfo and TeachingModeId. CallModule keeps "" unless the
		// extra is present.
		intent = getIntent();
		UserInfo = intent.getStringArrayExtra("UserInfo");
		SystemInfo = intent.getStringArrayExtra("SystemInfo");	
		TeachingModeId = intent.getIntExtra("TeachingModeId", Machine_Teach_ID.Normal);
		if(intent.getStringExtra("CallModule")!=null){CallModule = intent.getStringExtra("CallModule");}
		setContentView(R.layout.manage_05_00);	
		Initialization();
	}	
	
	@Override
	protected void onActivityResult(int RequestCode, int Resultcode, Intent data) 
	{
		super.onActivityResult(RequestCode, Resultcode, data); 
		if(data!=null)
		{
		     // The list is reloaded only when a result carries Change=true and its result code
		     // equals Machine_Teach_ID.Man_05_01. The reload resets to page 1 and empties the list
		     // first, so the fresh first page is not appended after stale rows.
		     if(data.getBooleanExtra("Change",false)==true)
		     {
		    	 if(Resultcode==Machine_Teach_ID.Man_05_01)
		    	 {
		    		 PageNo = 1;
		     		 Refreshing = false;
		     		 MyDetailsList.clear();
		     		 mbaseAdapter.notifyDataSetChanged();
		     		 GetList();
		    	 }
		     }
		 }		 
	}	
	
	@Override//用户设置完DATETIME后点击确定按钮响应的方法
	public void onDateSet(DatePicker view, int year, int month, int day)
	{
		try
		{
			// The picker's month is zero-based, hence month+1. The unpadded text (a month of 3 and
			// a day of 5 give "-3-5") is parsed and formatted again with yyyy-MM-dd, which pads it
			// to "-03-05" before it goes into the filter field.
			String desc = String.format("%d-%d-%d", year, month+1, day);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd"); 
			Date date = sdf.parse(desc); 
			String str=sdf.format(date); 
			if (DateStype == 0){manage_05_00_FilterStartDate.setText(str);}
            else if (DateStype == 1){manage_05_00_FilterEndDate.setText(str);}
		}
		catch (ParseException e) {}	
	}
	
	public void Initialization()
	{		
		// Any exception during setup, such as a missing view, ends setup at that point and shows
		// its message in a long toast, so later listeners and the first GetList are not reached.
		try
		{
			TagData = new Often_Data_02(this);
			rootView = (ViewGroup) findViewById(android.R.id.content);
			adjustTextSize = TagData.GetAdjustTextSize();	
			// Scales every text view under the content root once, when the stored factor is not
			// 1.0. List rows inflated later are scaled separately in CreateControl00.
			if(adjustTextSize!=1.0f){FlieSever.adjustTextSize(rootView, adjustTextSize);}
			manage_05_00_title = (TextView) findViewById(R.id.manage_05_00_title);
			manage_05_00_Search = (LinearLayout) findViewById(R.id.manage_05_00_Search);
			manage_05_00_KeyWord = (EditText) findViewById(R.id.manage_05_00_KeyWord);
			manage_05_00_ListView = (ListView) findViewById(R.id.manage_05_00_ListView);
			manage_05_00_NullData = (TextView) findViewById(R.id.manage_05_00_NullData);
			manage_05_00_Add = (LinearLayout) findViewById(R.id.manage_05_00_Add);
			manage_05_00_FilterMain = (LinearLayout) findViewById(R.id.manage_05_00_FilterMain);
			manage_05_00_StateCandFilter = (TextView) findViewById(R.id.manage_05_00_StateCandFilter);
			manage_05_00_FilterStartDate = (TextView) findViewById(R.id.manage_05_00_FilterStartDate);
			manage_05_00_FilterEndDate = (TextView) findViewById(R.id.manage_05_00_FilterEndDate);
			manage_05_00_FilterMainSubmit = (LinearLayout) findViewById(R.id.manage_05_00_FilterMainSubmit);
			manage_05_00_FilterMainClose = (LinearLayout) findViewById(R.id.manage_05_00_FilterMainClose);
			manage_05_00_StateCand_Out = (TextView) findViewById(R.id.manage_05_00_StateCand_Out);
			manage_05_00_FilterTag = (LinearLayout) findViewById(R.id.manage_05_00_FilterTag);
			// The adapter reads MyDetailsList directly, so clearing or adding to that list and
			// then calling notifyDataSetChanged is how the rows refresh.
			mbaseAdapter = new Myadapter_mainlist(this, MyDetailsList); 
		    manage_05_00_ListView.setAdapter(mbaseAdapter);	
		    if(!CallModule.equals("")){manage_05_00_title.setText(CallModule);}
		    // Opens manage_05_01 with no MaterialId, passing the permission object as a
		    // Serializable in a Bundle.
		    manage_05_00_Add.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v) {		    	
            	Intent intent = new Intent (manage_05_00.this,manage_05_01.class);
    	    	intent.putExtra("UserInfo", UserInfo);
    	    	intent.putExtra("SystemInfo", SystemInfo);
    	    	intent.putExtra("TeachingModeId", TeachingModeId);
    	    	Bundle bundleObject = new Bundle();
    	    	bundleObject.putSerializable("permission", permission);
    	    	intent.putExtras(bundleObject);
    		    startActivityForResult(intent,Machine_Teach_ID.Man_02_00);}});	
		    manage_05_00_Search.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v) {
		    	// Starts a new search: back to page 1, list emptied and redrawn empty before
		    	// GetList appends the first page of results.
		    	PageNo = 1;
	     		Refreshing = false;
	     		MyDetailsList.clear();
	     		mbaseAdapter.notifyDataSetChanged();
		    	GetList();}});	
		    manage_05_00_ListView.setOnScrollListener(new AbsListView.OnScrollListener(){
		    	@Override
				public void onScrollStateChanged(AbsListView absListView, int scrollState){
		    		switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        Pageimg = true;isUserScrolling = false;break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    	Pageimg = false;isUserScrolling = true;break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    	Pageimg = false;isUserScrolling = true;break;
                    default:break;}
		    	}
		    	@Override
				public void onScroll(AbsListView absListView,int firstVisibleItem,int visibleItemCount,int totalItemCount){
		    		// First visible index plus visible count equals the total only when the last
		    		// item is on screen. The bottom check on the last child also requires that
		    		// item to be fully shown before the next page is requested.
		    		if (firstVisibleItem + visibleItemCount == totalItemCount) {
		    			View last_view = manage_05_00_ListView.getChildAt(manage_05_00_ListView.getChildCount() - 1);
	                    if (last_view != null && last_view.getBottom() == manage_05_00_ListView.getHeight()) {
	                    	// Skipped when paging has ended (PageNo -1) or a request is already in
	                    	// flight. Otherwise PageNo is raised before GetList, so the request
	                    	// carries the new page number.
	                    	if(PageNo!=-1&&Refreshing==false)
	                        {                    
	                        	Refreshing = true;
	                        	PageNo = PageNo+1;
	                        	GetList();
	                        }
	                    }
	                }
		    	}
        	});
		    manage_05_00_StateCandFilter.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v) {
		    	// 0x00000004 is View.INVISIBLE, so an invisible panel is shown and any other state
		    	// hides it.
		    	if(manage_05_00_FilterMain.getVisibility()==0x00000004){manage_05_00_FilterMain.setVisibility(View.VISIBLE);}
				else{manage_05_00_FilterMain.setVisibility(0x00000004);}}});  
	    	manage_05_00_FilterMainSubmit.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v){
	    		PageNo = 1;
	     		Refreshing = false;
	     		MyDetailsList.clear();
	     		mbaseAdapter.notifyDataSetChanged();	    		
		    	GetList();
	    		// Submitting the filter reloads from page 1 with the current keyword and dates,
	    		// then hides the panel.
	    		manage_05_00_FilterMain.setVisibility(0x00000004);	    		
	    	}});
	    	manage_05_00_FilterMainClose.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v){
		    	manage_05_00_FilterMain.setVisibility(0x00000004);}});
	    	manage_05_00_StateCand_Out.setOnClickListener(new View.OnClickListener() {@Override public void onClick(View v){
	    		// Exports only the rows loaded so far, not every page on the server. The five
	    		// values per row follow the order of the five titles below, and the file name gets
	    		// the current time in milliseconds so each export gets its own name.
	    		List<String[]> DetailsList = new ArrayList<String[]>();	    				    		
	    		for (Machine_05 details : MyDetailsList) 
	    		{
	    			DetailsList.add(new String [] { details.gett01002(),details.getdatet05002(),details.gett05003(),details.gett05004(),details.gett05005()});
	    		}
	    		String [] TitleList = {"房间名称","抄表日期","上期读数","本期读数","备注"};
	    		FlieSever.ExportCSV(manage_05_00.this, "水量登记"+System.currentTimeMillis(), TitleList, DetailsList);}});
		    manage_05_00_FilterStartDate.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v) {
           		DateStype=0;
           		Calendar calendar=Calendar.getInstance();
           		DatePickerDialog dialog=new DatePickerDialog(manage_05_00.this,manage_05_00.this,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
           		dialog.show();}});
		    manage_05_00_FilterEndDate.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v) {
           		DateStype=1;
           		Calendar calendar=Calendar.getInstance();
           		DatePickerDialog dialog=new DatePickerDialog(manage_05_00.this,manage_05_00.this,calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
           		dialog.show();}});
		    // Loads the first page once all views and listeners are set up.
		    GetList();
		}catch(Exception e){Toast.makeText(this,"异常:" + e.getMessage(), Toast.LENGTH_LONG).show();}	    
	}
	
	private void GetList() 
 	{ 
		// PageNo -1 is sent as page 1.
		if(PageNo==-1){PageNo = 1;}
		String KeyStr = manage_05_00_KeyWord.getText().toString();
        // Request fields in order: keyword, UserInfo[0], page number as text, start date text, end
        // date text. They are sent with request code 0x05001, and the result comes back to the
        // MyHandler callbacks below.
        String [] t05 = {KeyStr,UserInfo[0],PageNo+"",manage_05_00_FilterStartDate.getText().toString(),manage_05_00_FilterEndDate.getText().toString()}; 
		MySwitch client = new MySwitch();
 	    client.SetSwitch(manage_05_00.this,t05,0x05001,SystemInfo,UserInfo,permission,new MyHandler() 
 	    {
	 	    @Override
	 	    public void onSuccess(Object content) 
	 	    {
	 	    	super.onSuccess(content);	
	 	    	Refreshing = false; 				
				// The result is cast straight to a list of Machine_05.
				List<Machine_05> ThisMyDetailsList = (ArrayList<Machine_05>) content;
				if(ThisMyDetailsList.size() > 0)
				{
					manage_05_00_NullData.setVisibility(View.INVISIBLE);
					manage_05_00_ListView.setVisibility(View.VISIBLE);
					MyDetailsList.addAll(ThisMyDetailsList);
				}
				else
				{
					// An empty result on page 1 means no matches, so the empty-data message
					// replaces the list. An empty later page only marks the end of paging with
					// PageNo -1.
					if (PageNo == 1)
					{
						manage_05_00_NullData.setVisibility(View.VISIBLE);
						manage_05_00_ListView.setVisibility(View.INVISIBLE);		
					}
					else{PageNo = -1;}	
				}
				mbaseAdapter.notifyDataSetChanged();															
			}
	 	    @Override
		    public void onFailure(Object content) 
	 	    {
	 		    super.onFailure(content);					
	 		    // The page that failed is asked for again by the next scroll to the bottom.
	 		    Refreshing = false;
	 		    if(PageNo>1) PageNo = PageNo-1;
		    }
		});
	}
	
	private class Myadapter_mainlist extends BaseAdapter
	{
	    private LayoutInflater inflater;		
	    
		/**
		 * The data argument is not stored; rows are always read from the activity's MyDetailsList.
		 */
		public Myadapter_mainlist(Context context,List<Machine_05> data) 
		{
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() 
		{
			return MyDetailsList.size();
		} 

		@Override
		public Object getItem(int position) 
		{
			return MyDetailsList.get(position);
		}

		@Override
		public long getItemId(int position) 
		{
			return position;
		}	
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			return CreateControl00(inflater,convertView,position,parent);
		}	
	}
	
	/**
	 * Binds one row with the view-holder pattern. Views are inflated and looked up only when
	 * convertView is null, and recycled rows reuse the holder stored in the tag.
	 */
	public View CreateControl00(LayoutInflater inflater, View convertView, int position, ViewGroup parent) 
	{
	    ViewHolder holder;	    
	    final Machine_05 reading = MyDetailsList.get(position);	    	    
		if (convertView == null) 
		{
			convertView = inflater.inflate(R.layout.manage_05_00_mode, parent, false);
	        holder = new ViewHolder();
	        holder.manage_05_00_mode_id = (TextView)convertView.findViewById(R.id.manage_05_00_mode_id);
	        holder.manage_05_00_mode_type = (TextView)convertView.findViewById(R.id.manage_05_00_mode_type);
	        holder.manage_05_00_mode_01 = (TextView)convertView.findViewById(R.id.manage_05_00_mode_01);
	        holder.manage_05_00_mode_02 = (TextView)convertView.findViewById(R.id.manage_05_00_mode_02);
	        holder.manage_05_00_mode_03 = (TextView)convertView.findViewById(R.id.manage_05_00_mode_03);
	        holder.manage_05_00_mode_04 = (TextView)convertView.findViewById(R.id.manage_05_00_mode_04);
	        holder.manage_05_00_mode_diff = (TextView)convertView.findViewById(R.id.manage_05_00_mode_diff);	    
	        // The text sizes at inflate time are kept in pixels as the base for scaling. Scaling
	        // always multiplies this base, never the current size.
	        holder.manage_05_00_mode_id_Size = holder.manage_05_00_mode_id.getTextSize();
	        holder.manage_05_00_mode_type_Size = holder.manage_05_00_mode_type.getTextSize();	 
	        holder.manage_05_00_mode_01_Size = holder.manage_05_00_mode_01.getTextSize();  
	        holder.manage_05_00_mode_02_Size = holder.manage_05_00_mode_02.getTextSize();  
	        holder.manage_05_00_mode_03_Size = holder.manage_05_00_mode_03.getTextSize();  
	        holder.manage_05_00_mode_04_Size = holder.manage_05_00_mode_04.getTextSize();  
	        holder.manage_05_00_mode_diff_Size = holder.manage_05_00_mode_diff.getTextSize();  
	        convertView.setTag(holder);
		} 
		else 
		{
	        holder = (ViewHolder)convertView.getTag();
	    }
		// Row numbers are 1-based and padded with a space on each side, so position 0 shows " 1 ".
		holder.manage_05_00_mode_id.setText(" "+(position+1)+" ");
		holder.manage_05_00_mode_type.setText(reading.gett01001());
		holder.manage_05_00_mode_01.setText(reading.gett01002());
		holder.manage_05_00_mode_02.setText(reading.getdatet05002());
		holder.manage_05_00_mode_03.setText(reading.getdt05003());		
		holder.manage_05_00_mode_04.setText(reading.getdt05004());		
		// Shows "0" when gett05003 is empty. Otherwise it shows current minus previous reading as
		// parsed doubles, formatted by FlieSever.GetSplitDouble; for example, 120.5 and 100 give
		// 20.5.
		holder.manage_05_00_mode_diff.setText(reading.gett05003().equals("")?"0":FlieSever.GetSplitDouble(
				Double.parseDouble(reading.getdt05004())-Double.parseDouble(reading.getdt05003())));
		holder.manage_05_00_mode_type.setBackground(FlieSever.GetDrawable(manage_05_00.this, reading.gett01001(), 2, "", null));	        	        	
		holder.manage_05_00_mode_01.setBackground(FlieSever.GetDrawable(manage_05_00.this, reading.gett05001(), 2, "", null));	 		
		// isTextSizeAdjusted lives in the holder, so each inflated row is scaled once. Without it,
		// a recycled row would be scaled again on every bind, and a factor of 1.2 on a 30px text
		// would grow it to 36px, then 43.2px.
		if (!holder.isTextSizeAdjusted&&adjustTextSize!=1.0f)
	    {
			holder.manage_05_00_mode_id.setTextSize(TypedValue.COMPLEX_UNIT_PX,holder.manage_05_00_mode_id_Size*adjustTextSize);
			holder.manage_05_00_mode_01.setTextSize(TypedValue.COMPLEX_UNIT_PX,holder.manage_05_00_mode_01_Size*adjustTextSize);
			holder.manage_05_00_mode_02.setTextSize(TypedValue.COMPLEX_UNIT_PX,holder.manage_05_00_mode_02_Size*adjustTextSize);
			holder.manage_05_00_mode_03.setTextSize(TypedValue.COMPLEX_UNIT_PX,holder.manage_05_00_mode_03_Size*adjustTextSize);
			holder.manage_05_00_mode_04.setTextSize(TypedValue.COMPLEX_UNIT_PX,holder.manage_05_00_mode_04_Size*adjustTextSize);
			holder.manage_05_00_mode_diff.setTextSize(TypedValue.COMPLEX_UNIT_PX,holder.manage_05_00_mode_diff_Size*adjustTextSize);			
			holder.isTextSizeAdjusted = true;
	    }		
		// A new listener is set on every bind so a recycled view opens the record it now shows,
		// not the one it was first built for.
		convertView.setOnClickListener(new View.OnClickListener(){@Override public void onClick(View v){
            	Intent intent = new Intent (manage_05_00.this,manage_05_01.class);
        	    intent.putExtra("UserInfo", UserInfo);
        	    intent.putExtra("SystemInfo", SystemInfo);
        	    // reading is final so the click listener opens the row it was bound with, passing
        	    // gett05000 as MaterialId.
        	    intent.putExtra("MaterialId", reading.gett05000());
        	    intent.putExtra("TeachingModeId", TeachingModeId);
        	    Bundle bundleObject = new Bundle();
        	    bundleObject.putSerializable("permission", permission);
        	    intent.putExtras(bundleObject);
    		    startActivityForResult(intent,Machine_Teach_ID.Man_05_00);
			}});
		return convertView;
	}
		 
	/**
	 * Per-row cache of the row's text views, their base pixel text sizes, and whether scaling has
	 * been applied.
	 */
	private class ViewHolder 
	{ 
		TextView manage_05_00_mode_id,manage_05_00_mode_type,
        manage_05_00_mode_01,manage_05_00_mode_02,manage_05_00_mode_03,manage_05_00_mode_04,manage_05_00_mode_diff;
	    boolean isTextSizeAdjusted = false;	    
	    float manage_05_00_mode_id_Size,manage_05_00_mode_type_Size
		,manage_05_00_mode_01_Size,manage_05_00_mode_02_Size,manage_05_00_mode_03_Size
		,manage_05_00_mode_04_Size,manage_05_00_mode_diff_Size;
	}
}
