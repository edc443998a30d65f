/*
 * Shows a paged, filterable list of Machine_04 records, loads each page through MySwitch, and
 * opens manage_04_01 to add or edit a record. GetList sends the keyword, UserInfo[0], PageNo and
 * the two filter dates. Its success handler appends the page to MyDetailsList, which the adapter
 * reads directly. PageNo and Refreshing are shared by the search, filter, scroll and result paths:
 * a reset sets PageNo to 1 and clears the list before GetList, scrolling to the bottom advances
 * it, and an empty later page sets it to -1 to stop further loads. The export button writes the
 * rows loaded so far to a CSV file.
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
import com.lantaza.room.myclass.Machine_04;
import com.lantaza.room.myclass.Machine_perm;
import com.lantaza.room.service.MySwitch;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements OnDateSetListener itself, so both date dialogs report to onDateSet, and DateStype
 * tells which field the chosen date goes to.
 */
public class manage_04_00 extends ActionBarActivity implements DatePickerDialog.OnDateSetListener {

	ViewGroup rootView;
	/**
	 * Text scale read from Often_Data_02 in Initialization. A value of 1.0 means no scaling; rows
	 * multiply their original pixel sizes by it.
	 */
	float adjustTextSize = 1.0F;
	Often_Data_02 TagData;

	Intent intent;
	Machine_Teach machine_teach;
	/**
	 * Passed as a serializable extra to manage_04_01 and with each MySwitch request made here.
	 */
	Machine_perm permission = new Machine_perm();
	boolean Change = false;
	MediaPlayer mediaPlayer;

	String[] UserInfo;//用户信息
	String[] SystemInfo;//系统信息

	TextView manage_04_00_title;
	LinearLayout manage_04_00_Search;
	EditText manage_04_00_KeyWord;
	ListView manage_04_00_ListView;
	TextView manage_04_00_NullData;
	LinearLayout manage_04_00_Add;
	LinearLayout manage_04_00_FilterMain;
	TextView manage_04_00_StateCandFilter;
	TextView manage_04_00_FilterStartDate;
	TextView manage_04_00_FilterEndDate;
	LinearLayout manage_04_00_FilterMainSubmit;
	LinearLayout manage_04_00_FilterMainClose;
	TextView manage_04_00_StateCand_Out;
	LinearLayout manage_04_00_FilterTag;
	LinearLayout manage_04_00_Map;

	/**
	 * An empty value keeps the layout's title; any other text from the intent replaces it.
	 */
	String CallModule = "";

	/**
	 * Page to request next. It is 1 after any reset and -1 once a later page came back empty,
	 * which blocks loading on scroll.
	 */
	int PageNo = 1;
	/**
	 * True while a page fetched on scroll is in flight, so repeated onScroll calls at the bottom
	 * don't request the same page twice.
	 */
	boolean Refreshing = false;
	private Myadapter_mainlist mbaseAdapter;
	boolean Pageimg = true;
	boolean isUserScrolling = false;

	/**
	 * 0 sends the picked date to the start field, 1 to the end field.
	 */
	int DateStype = 0;

	/**
	 * Holds every loaded page in order. The adapter reads this list, so each change here is
	 * followed by notifyDataSetChanged.
	 */
	List<Machine_04> MyDetailsList = new ArrayList<Machine_04>();

	int Steps = 0;//当前步骤
	boolean Stepsing = false;//禁用其他状态
	//教学相关
	int TeachingModeId = 0;//教学ID
	FrameLayout teachingmode_main;//主控件
	LinearLayout teachingmode_include;//介绍控件
	TextView teachingmode_msg;//描述
	TextView teachingmode_hand;//引导图标
	LinearLayout teachingmode_Next;//下一步
	TextView teachingmode_Next_Txt;//下一步文字

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		intent = getIntent();
		UserInfo = intent.getStringArrayExtra("UserInfo");
		SystemInfo = intent.getStringArrayExtra("SystemInfo");

		// Defaults to Machine_Teach_ID.Normal and is forwarded unchanged to manage_04_01.
		TeachingModeId = intent.getIntExtra("TeachingModeId", Machine_Teach_ID.Normal);

		// Read before Initialization runs, because Initialization uses CallModule to set the
		// title.
		if (intent.getStringExtra("CallModule") != null) {
			CallModule = intent.getStringExtra("CallModule");
		}

		setContentView(R.layout.manage_04_00);
		// Must follow setContentView, since it looks up views and finishes by loading page 1.
		Initialization();
	}

	@Override
	protected void onActivityResult(int RequestCode, int Resultcode, Intent data) {
		super.onActivityResult(RequestCode, Resultcode, data);

		// Reloads from page 1 only when the returned intent carries Change true and the result
		// code equals Machine_Teach_ID.Man_04_01; any other return leaves the list as it is.
		if (data != null) {
			if (data.getBooleanExtra("Change", false)) {
				if (Resultcode == Machine_Teach_ID.Man_04_01) {
					PageNo = 1;
					Refreshing = false;
					// GetList only appends, so the list is emptied first or page 1 would be added
					// after the old rows.
					MyDetailsList.clear();
					mbaseAdapter.notifyDataSetChanged();
					GetList();
				}
			}
		}
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		try {
			// DatePicker months are zero-based, hence month + 1. The parse and format round trip
			// then pads single digits, so month 3 and day 5 come out as 03 and 05.
			String desc = String.format("%d-%d-%d", year, month + 1, day);
			@SuppressWarnings("deprecation")
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			// A ParseException is caught below and ignored, leaving both date fields unchanged.
			Date date = sdf.parse(desc);
			String str = sdf.format(date);
			// DateStype was set by whichever date field opened the dialog.
			if (DateStype == 0) {
				manage_04_00_FilterStartDate.setText(str);
			} else if (DateStype == 1) {
				manage_04_00_FilterEndDate.setText(str);
			}
		} catch (ParseException e) {
		}
	}

	public void Initialization() {
		try {
			TagData = new Often_Data_02(this);
			// The whole content view is scaled here when adjustTextSize differs from 1.0. List
			// rows are inflated later and scale themselves in CreateControl00.
			rootView = (ViewGroup) findViewById(android.R.id.content);
			//获取修改后的缩放比例
			adjustTextSize = TagData.GetAdjustTextSize();
			//判断倍率并执行缩放比例
			if (adjustTextSize != 1.0F) {
				FlieSever.adjustTextSize(rootView, adjustTextSize);
			}

			manage_04_00_title = (TextView) findViewById(R.id.manage_04_00_title);
			manage_04_00_Search = (LinearLayout) findViewById(R.id.manage_04_00_Search);
			manage_04_00_KeyWord = (EditText) findViewById(R.id.manage_04_00_KeyWord);
			manage_04_00_ListView = (ListView) findViewById(R.id.manage_04_00_ListView);
			manage_04_00_NullData = (TextView) findViewById(R.id.manage_04_00_NullData);
			manage_04_00_Add = (LinearLayout) findViewById(R.id.manage_04_00_Add);
			manage_04_00_FilterMain = (LinearLayout) findViewById(R.id.manage_04_00_FilterMain);
			manage_04_00_StateCandFilter = (TextView) findViewById(R.id.manage_04_00_StateCandFilter);
			manage_04_00_FilterStartDate = (TextView) findViewById(R.id.manage_04_00_FilterStartDate);
			manage_04_00_FilterEndDate = (TextView) findViewById(R.id.manage_04_00_FilterEndDate);
			manage_04_00_FilterMainSubmit = (LinearLayout) findViewById(R.id.manage_04_00_FilterMainSubmit);
			manage_04_00_FilterMainClose = (LinearLayout) findViewById(R.id.manage_04_00_FilterMainClose);
			manage_04_00_StateCand_Out = (TextView) findViewById(R.id.manage_04_00_StateCand_Out);
			manage_04_00_FilterTag = (LinearLayout) findViewById(R.id.manage_04_00_FilterTag);

			// The adapter is set before the first GetList so that notifyDataSetChanged in the
			// response reaches it.
			mbaseAdapter = new Myadapter_mainlist(this, MyDetailsList);
			manage_04_00_ListView.setAdapter(mbaseAdapter);

			if (!CallModule.equals("")) {
				manage_04_00_title.setText(CallModule);
			}

			manage_04_00_Add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens manage_04_01 without a MaterialId, unlike a row click, and waits for a
					// result with request code Man_04_00.
					Intent intent = new Intent(manage_04_00.this, manage_04_01.class);
					intent.putExtra("UserInfo", UserInfo);
					intent.putExtra("SystemInfo", SystemInfo);
					intent.putExtra("TeachingModeId", TeachingModeId);
					Bundle bundleObject = new Bundle();
					bundleObject.putSerializable("permission", permission);
					intent.putExtras(bundleObject);
					startActivityForResult(intent, Machine_Teach_ID.Man_04_00);
				}
			});

			manage_04_00_Search.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Search restarts paging: page 1, no load in flight, an empty list, then a
					// fetch with the current keyword and dates.
					PageNo = 1;
					Refreshing = false;
					MyDetailsList.clear();
					mbaseAdapter.notifyDataSetChanged();
					GetList();
				}
			});

			manage_04_00_ListView.setOnScrollListener(new AbsListView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(AbsListView absListView, int scrollState) {
					switch (scrollState) {
						case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
							// Fling and touch scroll set Pageimg false and isUserScrolling true;
							// idle reverses both.
							Pageimg = false;
							isUserScrolling = true;
							break;
						/* SCROLL_STATE_IDLE：屏幕停止滚动，静止状态 */
						case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
							Pageimg = true;
							isUserScrolling = false;
							break;
						/* SCROLL_STATE_TOUCH_SCROLL：正在滚动 */
						case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
							Pageimg = false;
							isUserScrolling = true;
							break;
						default:
							break;
					}
				}

				// Fires on every scroll and layout. With an empty list 0 + 0 == 0 holds, but
				// getChildAt(-1) returns null and the null check stops any load.
				@Override
				public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					/* 判断滚动到底部 */
					if (firstVisibleItem + visibleItemCount == totalItemCount) {
						/* 获取最后一个可见VIEW */
						View last_view = manage_04_00_ListView.getChildAt(manage_04_00_ListView.getChildCount() - 1);
						/* 获取ListView的底部位置 */
						if (last_view != null && last_view.getBottom() == manage_04_00_ListView.getHeight() && PageNo != -1 && Refreshing == false) {
							// Refreshing is set before the request so further onScroll calls
							// during it are ignored. PageNo is advanced first so GetList asks for
							// the next page; with 2 pages shown, reaching the bottom requests page
							// 3.
							Refreshing = true;
							PageNo++;
							GetList();
						}
					}
				}
			});

			manage_04_00_StateCandFilter.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Any state other than INVISIBLE, including GONE, counts as shown and is
					// hidden by this click.
					if (manage_04_00_FilterMain.getVisibility() == View.INVISIBLE) {
						manage_04_00_FilterMain.setVisibility(View.VISIBLE);
					} else {
						manage_04_00_FilterMain.setVisibility(View.INVISIBLE);
					}
				}
			});

			manage_04_00_FilterMainSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Applying the filter reloads from page 1 like a search, then hides the panel.
					PageNo = 1;
					Refreshing = false;
					MyDetailsList.clear();
					mbaseAdapter.notifyDataSetChanged();
					GetList();
					manage_04_00_FilterMain.setVisibility(View.INVISIBLE);
				}
			});

			manage_04_00_FilterMainClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					manage_04_00_FilterMain.setVisibility(View.INVISIBLE);
				}
			});

			manage_04_00_StateCand_Out.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Exports only the rows loaded so far; pages not yet reached by scrolling are
					// not in the file.
					List<String[]> DetailsList = new ArrayList<>();
					for (Machine_04 details : MyDetailsList) {
						DetailsList.add(new String[]{
								details.gett01002(),
								details.getdatet04002(),
								details.gett04003(),
								details.gett04004(),
								details.gett04005()});
					}
					// Five column titles, matching the five values per row in the order built
					// above.
					String[] TitleList = new String[]{"房间名称", "抄表日期", "上期读数", "本期读数", "备注"};
					// The millisecond suffix gives each export its own file name.
					FlieSever.ExportCSV(manage_04_00.this, "电量登记" + System.currentTimeMillis(), TitleList, DetailsList);
				}
			});

			manage_04_00_FilterStartDate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog opens on today's date. Its listener is this activity, which reads
					// DateStype in onDateSet.
					DateStype = 0;
					Calendar calendar = Calendar.getInstance();
					DatePickerDialog dialog = new DatePickerDialog(
							manage_04_00.this,
							manage_04_00.this,
							calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH));
					dialog.show();
				}
			});

			manage_04_00_FilterEndDate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DateStype = 1;
					Calendar calendar = Calendar.getInstance();
					DatePickerDialog dialog = new DatePickerDialog(
							manage_04_00.this,
							manage_04_00.this,
							calendar.get(Calendar.YEAR),
							calendar.get(Calendar.MONTH),
							calendar.get(Calendar.DAY_OF_MONTH));
					dialog.show();
				}
			});

			// Loads page 1 with the keyword and date fields as they stand at start-up.
			GetList();
		} catch (Exception ex) {
			// Any exception during setup, such as a failed view lookup or cast, is shown as a
			// toast and the rest of setup is skipped.
			Toast.makeText(this, "异常:" + ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	private void GetList() {
		// Turns the end-of-paging marker back into page 1 before it goes into the request.
		if (PageNo == -1) {
			PageNo = 1;
		}

		String KeyStr = manage_04_00_KeyWord.getText().toString();
		// Request fields in order: keyword, UserInfo[0], page number as text, start date text, end
		// date text. An empty date field sends an empty string.
		String[] t04 = {KeyStr, UserInfo[0], PageNo + "", manage_04_00_FilterStartDate.getText().toString(), manage_04_00_FilterEndDate.getText().toString()};

		MySwitch client = new MySwitch();
		// Shared paging state is only updated inside the handler below, once the response arrives.
		client.SetSwitch(this, t04,
				0x04001,
				SystemInfo, UserInfo, permission, new MyHandler() {
					@Override
					public void onSuccess(Object content) {
						super.onSuccess(content);
						// Cleared on both outcomes so the next scroll to the bottom can load
						// again.
						Refreshing = false;
						List<Machine_04> ThisMyDetailsList = (ArrayList<Machine_04>) content;
						// A non-empty page is appended and the list shown. An empty page 1 shows
						// the empty notice instead, and an empty later page sets PageNo to -1,
						// ending scroll loading until a search or filter resets it.
						if (ThisMyDetailsList.size() > 0) {
							manage_04_00_NullData.setVisibility(View.INVISIBLE);
							manage_04_00_ListView.setVisibility(View.VISIBLE);

							MyDetailsList.addAll(ThisMyDetailsList);
						} else {
							if (PageNo == 1) {
								manage_04_00_NullData.setVisibility(View.VISIBLE);
								manage_04_00_ListView.setVisibility(View.INVISIBLE);
							} else {
								PageNo = -1;
							}
						}
						// Called in every branch, so the adapter count matches MyDetailsList after
						// each response.
						mbaseAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(Object content) {
						super.onFailure(content);
						// The page that failed is asked for again by the next scroll to the bottom.
						Refreshing = false;
						// Only pages above 1 step back: page 3 failing leaves PageNo at 2, and the
						// next scroll to the bottom advances it to 3 again.
						if (PageNo > 1) PageNo--;
					}
				});
	}

	/**
	 * Caches a row's text views and their text sizes as first inflated, so scaling always starts
	 * from the layout's sizes rather than already-scaled ones.
	 */
	private class ViewHolder {
		TextView manage_04_00_mode_id;
		TextView manage_04_00_mode_type;
		TextView manage_04_00_mode_01;
		TextView manage_04_00_mode_02;
		TextView manage_04_00_mode_03;
		TextView manage_04_00_mode_04;
		TextView manage_04_00_mode_diff;


		float manage_04_00_mode_id_Size;//重设文字缩放大小
		float manage_04_00_mode_type_Size;//重设文字缩放大小
		float manage_04_00_mode_01_Size;//重设文字缩放大小
		float manage_04_00_mode_02_Size;//重设文字缩放大小
		float manage_04_00_mode_03_Size;//重设文字缩放大小
		float manage_04_00_mode_04_Size;//重设文字缩放大小
		float manage_04_00_mode_diff_Size;//重设文字缩放大小

		/**
		 * Set once the sizes are scaled, so a recycled row is not scaled again. It stays false
		 * when adjustTextSize is 1.0.
		 */
		boolean isTextSizeAdjusted = false;//文字缩放大小是否已经重设
	}

	/**
	 * Builds or reuses the row view for the record at position and fills it; called by the
	 * adapter's getView.
	 */
	public View CreateControl00(LayoutInflater inflater, View convertView, int position, ViewGroup parent) {
		final Machine_04 reading = MyDetailsList.get(position);
		ViewHolder holder;
		// A null convertView means there is no row to recycle, so a new one is inflated and its
		// holder attached with setTag; otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.manage_04_00_mode, parent, false);
			holder = new ViewHolder();
			holder.manage_04_00_mode_id = (TextView) convertView.findViewById(R.id.manage_04_00_mode_id);
			holder.manage_04_00_mode_type = (TextView) convertView.findViewById(R.id.manage_04_00_mode_type);
			holder.manage_04_00_mode_01 = (TextView) convertView.findViewById(R.id.manage_04_00_mode_01);
			holder.manage_04_00_mode_02 = (TextView) convertView.findViewById(R.id.manage_04_00_mode_02);
			holder.manage_04_00_mode_03 = (TextView) convertView.findViewById(R.id.manage_04_00_mode_03);
			holder.manage_04_00_mode_04 = (TextView) convertView.findViewById(R.id.manage_04_00_mode_04);
			holder.manage_04_00_mode_diff = (TextView) convertView.findViewById(R.id.manage_04_00_mode_diff);

			holder.manage_04_00_mode_id_Size = holder.manage_04_00_mode_id.getTextSize();
			holder.manage_04_00_mode_type_Size = holder.manage_04_00_mode_type.getTextSize();
			holder.manage_04_00_mode_01_Size = holder.manage_04_00_mode_01.getTextSize();
			holder.manage_04_00_mode_02_Size = holder.manage_04_00_mode_02.getTextSize();
			holder.manage_04_00_mode_03_Size = holder.manage_04_00_mode_03.getTextSize();
			holder.manage_04_00_mode_04_Size = holder.manage_04_00_mode_04.getTextSize();
			holder.manage_04_00_mode_diff_Size = holder.manage_04_00_mode_diff.getTextSize();

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Row numbers are 1-based and padded with a space on each side.
		holder.manage_04_00_mode_id.setText(" " + (position + 1) + " ");
		holder.manage_04_00_mode_type.setText(reading.gett01001());
		holder.manage_04_00_mode_01.setText(reading.gett01002());
		holder.manage_04_00_mode_02.setText(reading.getdatet04002());
		holder.manage_04_00_mode_03.setText(reading.getdt04003());
		holder.manage_04_00_mode_04.setText(reading.getdt04004());

		// Shows getdt04004() minus getdt04003(), e.g. 135 - 120.5 = 14.5, formatted by
		// FlieSever.GetSplitDouble. When gett04003() is empty the row shows 0. Double.parseDouble
		// throws if either text is not a number.
		holder.manage_04_00_mode_diff.setText(reading.gett04003().equals("") ? "0" : FlieSever.GetSplitDouble(Double.parseDouble(reading.getdt04004()) - Double.parseDouble(reading.getdt04003())));
		holder.manage_04_00_mode_type.setBackground(FlieSever.GetDrawable(this, reading.gett01001(), 2, "", null));
		holder.manage_04_00_mode_01.setBackground(FlieSever.GetDrawable(this, reading.gett04001(), 2, "", null));

		//重设字体大小(使用单位:像素)
		if (!holder.isTextSizeAdjusted) {
			if (adjustTextSize != 1.0F) {
				holder.manage_04_00_mode_id.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_04_00_mode_id_Size * adjustTextSize);
				holder.manage_04_00_mode_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_04_00_mode_type_Size * adjustTextSize);
				holder.manage_04_00_mode_01.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_04_00_mode_01_Size * adjustTextSize);
				holder.manage_04_00_mode_02.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_04_00_mode_02_Size * adjustTextSize);
				holder.manage_04_00_mode_03.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_04_00_mode_03_Size * adjustTextSize);
				holder.manage_04_00_mode_04.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_04_00_mode_04_Size * adjustTextSize);
				holder.manage_04_00_mode_diff.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_04_00_mode_diff_Size * adjustTextSize);
				holder.isTextSizeAdjusted = true;
			}
		}

		//列表按钮事件
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(manage_04_00.this, manage_04_01.class);
				intent.putExtra("UserInfo", UserInfo);
				intent.putExtra("SystemInfo", SystemInfo);
				intent.putExtra("MaterialId", reading.gett04000());
				intent.putExtra("TeachingModeId", TeachingModeId);
				Bundle bundleObject = new Bundle();
				bundleObject.putSerializable("permission", permission);
				intent.putExtras(bundleObject);
				// Same request code as the add button; onActivityResult decides on a reload from
				// the result code and the Change extra.
				startActivityForResult(intent, Machine_Teach_ID.Man_04_00);
			}
		});
		return convertView;
	}

	//创建列表控件
	private class Myadapter_mainlist extends BaseAdapter {
		private LayoutInflater inflater;
		/**
		 * The data argument is not kept. Count and items come straight from the activity's
		 * MyDetailsList.
		 */
		public Myadapter_mainlist(Context context, List<Machine_04> data) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return MyDetailsList.size();
		}

		@Override
		public Object getItem(int position) {
			return MyDetailsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so they shift whenever the list is cleared and reloaded.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row building lives in the activity so it can reach the activity's fields and start
			// manage_04_01.
			return CreateControl00(inflater, convertView, position, parent);
		}
	}
}
