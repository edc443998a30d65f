/*
 * Shows a paged, filterable list of check-in records for the current user, fetched through
 * MySwitch and drawn by an inner BaseAdapter whose rows are built by CreateControl00. onCreate
 * reads the caller's extras, then Initialization binds views, loads the saved tag selection from
 * Often_Data_02, wires the listeners and requests page 1 with GetList. Every full reload follows
 * the same order: reset PageNo and Refreshing, clear MyDetailsList, notify the adapter, call
 * GetList. Scrolling to the bottom instead increments PageNo and appends the next page. The filter
 * panel combines a keyword, two groups of toggle tags and a start/end date, all read by GetList at
 * request time, and the loaded rows can be exported to CSV.
 */
package com.lantaza.room;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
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
import com.lantaza.room.myclass.Machine_03;
import com.lantaza.room.myclass.Machine_perm;
import com.lantaza.room.service.MySwitch;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//入住登记----------------------------------
public class manage_03_00 extends ActionBarActivity implements DatePickerDialog.OnDateSetListener {
    MediaPlayer mediaPlayer;
    /**
     * Sent with every list request and handed to manage_03_01 as a Serializable extra.
     */
    Machine_perm permission = new Machine_perm();//权限;
    /**
     * Filled from the launching intent. UserInfo[0] is the user id for requests and tag storage,
     * so a missing UserInfo makes Initialization fall into its catch.
     */
    String[] UserInfo, SystemInfo;
    LinearLayout manage_03_00_Search;
    EditText manage_03_00_KeyWord;
    ListView manage_03_00_ListView;
    TextView manage_03_00_NullData, manage_03_00_title;
    LinearLayout manage_03_00_Add,manage_03_00_FilterMain;
    TextView manage_03_00_StateCand_Count, manage_03_00_StateCandFilter, manage_03_00_StateCand_Out, manage_03_00_FilterStartDate, manage_03_00_FilterEndDate, teachingmode_hand, teachingmode_Next_Txt,teachingmode_msg;
    LinearLayout manage_03_00_FilterMainSubmit, manage_03_00_FilterMainClose, manage_03_00_FilterTag;
    /**
     * Reads MyDetailsList directly, so every change to that list must be followed by
     * notifyDataSetChanged.
     */
    private manage_03_00.Myadapter_mainlist mbaseAdapter;
    Intent intent;
    boolean Change = false;
    /**
     * Both stay empty unless the intent carries a non-null value; CallModule replaces the title
     * and RoomId is sent as the last request field.
     */
    String CallModule = "", RoomId = "";
    /**
     * 1-based page for the next request. -1 means an empty page after page 1 came back, which
     * stops loading on bottom scroll.
     */
    int PageNo = 1;
    /**
     * 0 sends the picked date to the start field and 1 to the end field; the field that opens the
     * picker sets it.
     */
    int DateStype = 0;
    /**
     * True while a page requested by scrolling is in flight, so repeated onScroll calls at the
     * bottom don't request it twice; both handler callbacks clear it.
     */
    boolean Refreshing = false;
    /**
     * Set by the scroll state: false while the list is touched or flinging, true once it is idle.
     */
    boolean Pageimg = true;
    boolean isUserScrolling = false;
    /**
     * Rows from all pages loaded so far, shared by the adapter, the export and the count summary.
     */
    List<Machine_03> MyDetailsList = new ArrayList<Machine_03>();
    /**
     * KeyWordList0 and KeyWordList1 are the fixed tag choices for live state and key status; the
     * Select lists hold the chosen subset, first loaded from TagData.
     */
    List<String> KeyWordList0 = new ArrayList<String>(), SelectKeyWordList0 = new ArrayList<String>();
    List<String> KeyWordList1 = new ArrayList<String>(), SelectKeyWordList1 = new ArrayList<String>();
    Often_Data_02 TagData;
    ViewGroup rootView;
    /**
     * Multiplier for text sizes, read from TagData; 1 means no scaling.
     */
    float adjustTextSize = 1.0f;
    //新手教程相关
    int Steps = 0;
    boolean Stepsing = false;
    FrameLayout teachingmode_main;
    LinearLayout teachingmode_include, teachingmode_Next, manage_03_00_Map;
    Machine_Teach machine_teach;
    int TeachingModeId = 0;
    //新手教程相关
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取参数-------------------------------------------------------------
        intent = getIntent();
        UserInfo = intent.getStringArrayExtra("UserInfo");//读取上一页面的用户信息;
        SystemInfo = intent.getStringArrayExtra("SystemInfo");//读取上一页面的系统信息;
        TeachingModeId = intent.getIntExtra("TeachingModeId", Machine_Teach_ID.Normal);
        if (intent.getStringExtra("CallModule") != null) {
            this.CallModule = intent.getStringExtra("CallModule");
        }
        if (intent.getStringExtra("RoomId") != null) {
            this.RoomId = intent.getStringExtra("RoomId");
        }
        //获取参数-------------------------------------------------------------

        setContentView(R.layout.manage_03_00);

        // Must run after setContentView, since it looks up views from that layout.
        Initialization();//初始化


    }

    @Override
    protected void onActivityResult(int RequestCode, int Resultcode, Intent data) {
        super.onActivityResult(RequestCode, Resultcode, data);
        // Reloads from page 1 only when the returned intent has Change=true and the result code,
        // not the request code, equals Machine_Teach_ID.Man_03_01.
        if (data != null && data.getBooleanExtra("Change", false) && Resultcode == Machine_Teach_ID.Man_03_01) {
            PageNo = 1;
            Refreshing = false;
            MyDetailsList.clear();
            // Notifies right after clearing, because a ListView whose backing list changed without
            // a notification throws an IllegalStateException on its next layout.
            mbaseAdapter.notifyDataSetChanged();
            GetList();
        }
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        try {
            // DatePicker months are zero-based, hence month + 1. The text is unpadded, e.g. month
            // 2 and day 5 give "-3-5", which the parse and format below turn into "-03-05".
            String desc = String.format("%d-%d-%d", year, month + 1, day);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            // 将选中的日期规范为 yyyy-MM-dd 格式的字符串；
            Date date = sdf.parse(desc);
            String str = sdf.format(date);
            // If parsing throws, the empty catch leaves both date fields unchanged.
            if (DateStype == 0) {
                manage_03_00_FilterStartDate.setText(str);
            } else if (DateStype == 1) {
                manage_03_00_FilterEndDate.setText(str);
            }
        } catch (ParseException e) {
        }
    }

    //初始化函数----------------------------------
    public void Initialization() {
        try {
            TagData = new Often_Data_02(this);
            rootView = (ViewGroup) findViewById(android.R.id.content);
            // Scales the whole view tree once here. List rows and tags are created later, so they
            // apply adjustTextSize themselves.
            adjustTextSize = TagData.GetAdjustTextSize();
            if (adjustTextSize != 1) {
                FlieSever.adjustTextSize((ViewGroup) rootView, adjustTextSize);
            }
            manage_03_00_title = (TextView) findViewById(R.id.manage_03_00_title);
            manage_03_00_StateCand_Count = (TextView) findViewById(R.id.manage_03_00_StateCand_Count);
            manage_03_00_Search = (LinearLayout) findViewById(R.id.manage_03_00_Search);//搜索操作
            manage_03_00_KeyWord = (EditText) findViewById(R.id.manage_03_00_KeyWord);
            manage_03_00_ListView = (ListView) findViewById(R.id.manage_03_00_ListView);
            manage_03_00_NullData = (TextView) findViewById(R.id.manage_03_00_NullData);//没有数据的提示信息

            manage_03_00_Add = (LinearLayout) findViewById(R.id.manage_03_00_Add);
            //筛选----------------------------------------------------------------------------------------
            manage_03_00_FilterMain = (LinearLayout) findViewById(R.id.manage_03_00_FilterMain);
            manage_03_00_StateCandFilter = (TextView) findViewById(R.id.manage_03_00_StateCandFilter);
            manage_03_00_FilterStartDate = (TextView) findViewById(R.id.manage_03_00_FilterStartDate);
            manage_03_00_FilterEndDate = (TextView) findViewById(R.id.manage_03_00_FilterEndDate);
            manage_03_00_FilterMainSubmit = (LinearLayout) findViewById(R.id.manage_03_00_FilterMainSubmit);
            manage_03_00_FilterMainClose = (LinearLayout) findViewById(R.id.manage_03_00_FilterMainClose);
            manage_03_00_StateCand_Out = (TextView) findViewById(R.id.manage_03_00_StateCand_Out);
            manage_03_00_FilterTag = (LinearLayout) findViewById(R.id.manage_03_00_FilterTag);

            mbaseAdapter = new manage_03_00.Myadapter_mainlist(this, MyDetailsList);
            manage_03_00_ListView.setAdapter(mbaseAdapter);
            if (!CallModule.equals("")) {
                manage_03_00_title.setText(CallModule);
            }
            // Fixed choices shown as toggle tags; their selected state comes from the Select
            // lists.
            KeyWordList0.add("在住");
            KeyWordList0.add("搬离");
            KeyWordList1.add("已领");
            KeyWordList1.add("未领");
            // Loads the saved selection of each tag group by group key and user id, the same keys
            // CreateTagControl uses when a tag is toggled.
            SelectKeyWordList0 = TagData.t02_04_00(new String[]{Machine_Teach_ID.TagMan_00300_IsLive, UserInfo[0]});
            SelectKeyWordList1 = TagData.t02_04_00(new String[]{Machine_Teach_ID.TagMan_00300_IsKey, UserInfo[0]});
            manage_03_00_Add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(manage_03_00.this, manage_03_01.class);
                    intent.putExtra("UserInfo", UserInfo);//读取用户信息
                    intent.putExtra("SystemInfo", SystemInfo);//读取系统信息
                    intent.putExtra("TeachingModeId", TeachingModeId);//教程挂载
                    Bundle bundleObject = new Bundle();
                    bundleObject.putSerializable("permission", permission);
                    intent.putExtras(bundleObject);
                    // Adding uses request code Man_02_00; onActivityResult checks only the result
                    // code, so the request code doesn't decide whether the list reloads.
                    startActivityForResult(intent, Machine_Teach_ID.Man_02_00);

                }
            });
            manage_03_00_Search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resetting PageNo and Refreshing first makes the new request start at page 1
                    // and allows bottom-scroll loading again afterwards.
                    PageNo = 1;
                    Refreshing = false;
                    MyDetailsList.clear();
                    mbaseAdapter.notifyDataSetChanged();
                    GetList();
                }
            });
            manage_03_00_ListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // Only the two flags change here; loading is driven by onScroll.
                    switch (scrollState) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                            Pageimg = false;
                            isUserScrolling = true;
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                            Pageimg = true;
                            isUserScrolling = false;
                            break;

                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                            Pageimg = false;
                            isUserScrolling = true;
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // True only when the last adapter item is at least partly visible.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        // getChildAt indexes visible children, so this is the bottom on-screen
                        // row; it is null when the list shows no children.
                        View last_view = manage_03_00_ListView.getChildAt(manage_03_00_ListView.getChildCount() - 1);
                        if (last_view == null) {
                            return;
                        }
                        // Loads the next page only when that row's bottom meets the list's bottom
                        // edge, the end hasn't been reached (PageNo -1) and no scroll load is
                        // pending. Refreshing is set before GetList so the many onScroll calls of
                        // one fling don't stack requests.
                        if (last_view.getBottom() == manage_03_00_ListView.getHeight() && PageNo != -1 && !Refreshing) {
                            Refreshing = true;
                            PageNo++;//页码累加;
                            GetList();
                        }
                    }
                }
            });
            manage_03_00_StateCandFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any state other than INVISIBLE, GONE included, hides the panel, so it opens
                    // only from INVISIBLE.
                    if(manage_03_00_FilterMain.getVisibility()==View.INVISIBLE){
                        manage_03_00_FilterMain.setVisibility(View.VISIBLE);
                    }
                    else {
                        manage_03_00_FilterMain.setVisibility(View.INVISIBLE);
                    }
                }
            });
            manage_03_00_FilterMainSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies every filter at once, because GetList reads keyword, tags and dates
                    // when it builds the request.
                    PageNo = 1;
                    Refreshing = false;
                    MyDetailsList.clear();
                    mbaseAdapter.notifyDataSetChanged();
                    GetList();
                    manage_03_00_FilterMain.setVisibility(View.INVISIBLE);
                }
            });
            manage_03_00_FilterMainClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hides the panel without reloading. Tag changes made meanwhile only reach the
                    // list on the next search or submit.
                    manage_03_00_FilterMain.setVisibility(View.INVISIBLE);
                }
            });
            manage_03_00_StateCand_Out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exports only the pages loaded so far, not every matching record.
                    List<String[]> DetailsList = new ArrayList<String[]>();
                    for (Machine_03 details : MyDetailsList) {
                        // The key column reads 已领 only when gett03004 is exactly "true"
                        // (case-sensitive equals), while the row view uses Boolean.parseBoolean,
                        // which ignores case.
                        DetailsList.add(new String[]{details.getdatet03001(), details.gett02001(), details.gett01002(), (details.gett03004().equals("true") ? "已领" : ""), details.getdatet03005(), details.gett03006()});
                    }
                    String[] TitleList = {"入住日期", "员工名称", "房间名称", "已领钥匙", "搬出日期", "备注"};
                    // The millisecond suffix gives each export its own file name.
                    FlieSever.ExportCSV(manage_03_00.this, "入住登记" + System.currentTimeMillis(), TitleList, DetailsList);
                }
            });
            // Deferred with post so manage_03_00_FilterTag has been measured when
            // CreateGroupTagControl reads its width for wrapping; run directly in onCreate that
            // width would still be 0.
            manage_03_00_FilterTag.post(new Runnable() {
                @Override
                public void run() {
                    CreateGroupTagControl(manage_03_00.this);
                }
            });
            manage_03_00_FilterStartDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Set before the dialog opens so onDateSet knows which field to fill; the
                    // dialog starts on today's date.
                    DateStype = 0;
                    Calendar calendar = Calendar.getInstance();
                    DatePickerDialog dialog = new DatePickerDialog(manage_03_00.this, manage_03_00.this, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    dialog.show();
                }
            });
            manage_03_00_FilterEndDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same as the start field, but routes the picked date to the end field.
                    DateStype = 1;
                    Calendar calendar = Calendar.getInstance();
                    DatePickerDialog dialog = new DatePickerDialog(manage_03_00.this, manage_03_00.this, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                    dialog.show();
                }
            });
            //筛选----------------------------------------------------------------------------------------
            GetList();
        } catch (Exception e) {
            // Any exception in setup, such as a missing view or missing UserInfo, stops the rest
            // of setup and is only shown as a toast. Listeners registered before the failure stay
            // active.
            Toast.makeText(this, "异常:" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds one request from the current filters and page, then merges the response into
     * MyDetailsList on success or steps PageNo back on failure.
     */
    private void GetList() {
        // -1 marks the end of the data; a call made in that state starts again from page 1.
        if (PageNo == -1) {
            PageNo = 1;
        }
        String KeyStr = manage_03_00_KeyWord.getText().toString();
        // Starts as "null" and each selected tag is appended after a comma. With nothing selected
        // the segment is "null"; with 在住 selected it is "null,在住".
        String KeyStr0 = "null";
        for (String Keydetail : SelectKeyWordList0) {
            if (KeyStr0.equals("")) {
                KeyStr0 = Keydetail;
            } else {
                KeyStr0 += "," + Keydetail;
            }
        }
        String KeyStr1 = "null";
        for (String Keydetail : SelectKeyWordList1) {
            if (KeyStr1.equals("")) {
                KeyStr1 = Keydetail;
            } else {
                KeyStr1 += "," + Keydetail;
            }
        }
        // Request fields in order: "keyword|live tags|key tags", user id, page number, start date
        // text, end date text, room id. Keyword "A" with no tags gives "A|null|null".
        String[] t03 = new String[]{KeyStr + "|" + KeyStr0 + "|" + KeyStr1, UserInfo[0], PageNo + "", manage_03_00_FilterStartDate.getText().toString(),manage_03_00_FilterEndDate.getText().toString(),RoomId};
        MySwitch client = new MySwitch();
        // The handler's callbacks update the list, so all paging state changes happen there and
        // not after this call returns.
        client.SetSwitch(this, t03, 0x03001, SystemInfo, UserInfo, permission, new MyHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                Refreshing = false;
                // The content is cast to ArrayList<Machine_03>; anything else throws here.
                List<Machine_03> ThisMyDetailsList = (ArrayList<Machine_03>) content;
                if (ThisMyDetailsList.size() > 0) {
                    manage_03_00_NullData.setVisibility(View.INVISIBLE);
                    manage_03_00_ListView.setVisibility(View.VISIBLE);
                    MyDetailsList.addAll(ThisMyDetailsList);
                } else {
                    // An empty page 1 means no matches, so the empty-data hint replaces the list.
                    if (PageNo == 1) {
                        manage_03_00_NullData.setVisibility(View.VISIBLE);
                        manage_03_00_ListView.setVisibility(View.INVISIBLE);
                    } else {
                        // An empty later page means the data is exhausted; -1 stops further
                        // bottom-scroll loads until the next full reload.
                        PageNo = -1;
                    }
                }
                mbaseAdapter.notifyDataSetChanged();
                // Counts come only from the loaded rows, so the totals grow as more pages arrive.
                // A row counts as living when getdt03005 is "0", and gett02002 "true" (any case)
                // counts it as male, otherwise female.
                int count00 = 0, count01 = 0, count02 = 0;
                for (Machine_03 details : MyDetailsList) {
                    if (details.getdt03005().equals("0")) {
                        count00++;
                        if (details.gett02002().toLowerCase().equals("true")) {
                            count01++;
                        } else {
                            count02++;
                        }
                    }
                }
                manage_03_00_StateCand_Count.setText("在住:" + count00 + "  " + "男:" + count01 + "  " + "女:" + count02);
            }

            @Override
            public void onFailure(Object content) {
                super.onFailure(content);
                // The page that failed is asked for again by the next scroll to the bottom.
                Refreshing = false;
                if (PageNo > 1) PageNo--;
            }
        });
    }

    /**
     * Binds one row from MyDetailsList.get(position), reusing convertView and its ViewHolder when
     * the ListView recycles a row.
     */
    public View CreateControl00(LayoutInflater inflater, View convertView, int position, ViewGroup parent) {
        final Machine_03 person02 = MyDetailsList.get(position);
        manage_03_00.ViewHolder holder;
        // Original text sizes are recorded only when the row is inflated, so later scaling always
        // starts from the layout size and not from an already scaled one.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.manage_03_00_mode, parent, false);
            holder = new manage_03_00.ViewHolder();
            holder.manage_03_00_mode_id = (TextView) convertView.findViewById(R.id.manage_03_00_mode_id);
            holder.manage_03_00_mode_01 = (TextView) convertView.findViewById(R.id.manage_03_00_mode_01);
            holder.manage_03_00_mode_02 = (TextView) convertView.findViewById(R.id.manage_03_00_mode_02);
            holder.manage_03_00_mode_type = (TextView) convertView.findViewById(R.id.manage_03_00_mode_type);
            holder.manage_03_00_mode_03 = (TextView) convertView.findViewById(R.id.manage_03_00_mode_03);
            holder.manage_03_00_mode_04 = (LinearLayout) convertView.findViewById(R.id.manage_03_00_mode_04);
            holder.manage_03_00_mode_05 = (TextView) convertView.findViewById(R.id.manage_03_00_mode_05);
            holder.manage_03_00_mode_06 = (TextView) convertView.findViewById(R.id.manage_03_00_mode_06);
            holder.manage_03_00_mode_LiveLong = (TextView) convertView.findViewById(R.id.manage_03_00_mode_LiveLong);
            holder.manage_03_00_mode_sex = (TextView) convertView.findViewById(R.id.manage_03_00_mode_sex);
            holder.manage_03_00_mode_id_Size = holder.manage_03_00_mode_id.getTextSize();
            holder.manage_03_00_mode_01_Size = holder.manage_03_00_mode_01.getTextSize();
            holder.manage_03_00_mode_02_Size = holder.manage_03_00_mode_02.getTextSize();
            holder.manage_03_00_mode_type_Size = holder.manage_03_00_mode_type.getTextSize();
            holder.manage_03_00_mode_03_Size = holder.manage_03_00_mode_03.getTextSize();
            holder.manage_03_00_mode_05_Size = holder.manage_03_00_mode_05.getTextSize();
            holder.manage_03_00_mode_06_Size = holder.manage_03_00_mode_06.getTextSize();
            holder.manage_03_00_mode_LiveLong_Size = holder.manage_03_00_mode_LiveLong.getTextSize();
            holder.manage_03_00_mode_sex_Size = holder.manage_03_00_mode_sex.getTextSize();
            convertView.setTag(holder);
        } else {
            holder = (manage_03_00.ViewHolder) convertView.getTag();
        }
        // Shows a 1-based row number, so position 0 reads " 1 ".
        holder.manage_03_00_mode_id.setText(" " + (position + 1) + " ");
        holder.manage_03_00_mode_01.setText(person02.getdatet03001());
        holder.manage_03_00_mode_02.setText(person02.gett02001());
        holder.manage_03_00_mode_type.setText(person02.gett01001());
        holder.manage_03_00_mode_03.setText(person02.gett01002());
        holder.manage_03_00_mode_05.setText(person02.getdatet03005());
        holder.manage_03_00_mode_06.setText(person02.gett03006());
        holder.manage_03_00_mode_LiveLong.setText(person02.getLiveLong());
        // Sex is 男 only when gett02002 is exactly "true", unlike the case-insensitive count in
        // GetList.
        holder.manage_03_00_mode_sex.setText(person02.gett02002().equals("true")?"男":"女");
        // Each background comes from FlieSever.GetDrawable with the row's own text value as input.
        holder.manage_03_00_mode_type.setBackground(FlieSever.GetDrawable(this, person02.gett01001(), 2.0f, "", null));
        holder.manage_03_00_mode_02.setBackground(FlieSever.GetDrawable(this, person02.gett02001(), 2.0f, "", null));
        holder.manage_03_00_mode_03.setBackground(FlieSever.GetDrawable(this, person02.gett01002(), 2.0f, "", null));
        holder.manage_03_00_mode_sex.setBackground(FlieSever.GetDrawable(this, person02.gett02002(), 2.0f, "", null));
        // Boolean.parseBoolean ignores case, so "TRUE" also shows the key marker, while null or
        // any other text hides it with GONE.
        if (Boolean.parseBoolean(person02.gett03004())) {
            holder.manage_03_00_mode_04.setVisibility(View.VISIBLE);
        } else {
            holder.manage_03_00_mode_04.setVisibility(View.GONE);
        }
        // Scales once per holder. A recycled row keeps its scaled size, so without the flag each
        // rebind would multiply again: 14px at 1.2 would become 16.8px, then 20.16px.
        if (!holder.isTextSizeAdjusted && adjustTextSize != 1) {
            holder.manage_03_00_mode_id.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_03_00_mode_id_Size * adjustTextSize);
            holder.manage_03_00_mode_01.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_03_00_mode_01_Size * adjustTextSize);
            holder.manage_03_00_mode_02.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_03_00_mode_02_Size * adjustTextSize);
            holder.manage_03_00_mode_type.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_03_00_mode_type_Size * adjustTextSize);
            holder.manage_03_00_mode_03.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_03_00_mode_03_Size * adjustTextSize);
            holder.manage_03_00_mode_05.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_03_00_mode_05_Size * adjustTextSize);
            holder.manage_03_00_mode_06.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_03_00_mode_06_Size * adjustTextSize);
            holder.manage_03_00_mode_LiveLong.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_03_00_mode_LiveLong_Size * adjustTextSize);
            holder.manage_03_00_mode_sex.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.manage_03_00_mode_sex_Size * adjustTextSize);
            holder.isTextSizeAdjusted = true;
        }
        // Set on every bind so a recycled row opens the record it currently shows, not the one it
        // was inflated for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(manage_03_00.this, manage_03_01.class);
                intent.putExtra("UserInfo", UserInfo);//读取用户信息
                intent.putExtra("SystemInfo", SystemInfo);//读取系统信息
                intent.putExtra("MaterialId", person02.gett03000());
                intent.putExtra("CallModule", "查询入住");
                intent.putExtra("TeachingModeId", TeachingModeId);//教程挂载
                Bundle bundleObject = new Bundle();
                bundleObject.putSerializable("permission", permission);
                intent.putExtras(bundleObject);
                startActivityForResult(intent, Machine_Teach_ID.Man_03_00);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's views, their original text sizes and whether scaling has been applied.
     */
    private class ViewHolder {
        TextView manage_03_00_mode_id, manage_03_00_mode_01, manage_03_00_mode_02, manage_03_00_mode_type, manage_03_00_mode_03
                , manage_03_00_mode_05, manage_03_00_mode_06,manage_03_00_mode_LiveLong,manage_03_00_mode_sex;
        LinearLayout manage_03_00_mode_04;
        boolean isTextSizeAdjusted = false;
        float manage_03_00_mode_id_Size, manage_03_00_mode_01_Size, manage_03_00_mode_02_Size, manage_03_00_mode_type_Size, manage_03_00_mode_03_Size
                , manage_03_00_mode_05_Size, manage_03_00_mode_06_Size, manage_03_00_mode_LiveLong_Size ,manage_03_00_mode_sex_Size;
    }

    /**
     * Counts, items and views all come from the activity's MyDetailsList.
     */
    private class Myadapter_mainlist extends BaseAdapter {
        private LayoutInflater inflater;

        /**
         * The data argument isn't kept; getCount and getItem read MyDetailsList.
         */
        public Myadapter_mainlist(Context context, List<Machine_03> data) {
            this.inflater = LayoutInflater.from(context);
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
            // Positions double as ids, so ids shift when the list is cleared and reloaded.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return CreateControl00(inflater, convertView, position, parent);
        }
    }

    //创建标签分组--------------------------
    public void CreateGroupTagControl(Context context) {
        // Rebuilds all tags from scratch, so it can run again after every toggle without
        // duplicating them. Each group gets its own vertical block of wrapping horizontal rows.
        manage_03_00_FilterTag.removeAllViews();
        LinearLayout.LayoutParams params_00 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params_00.topMargin = dpToPx(context, 5);
        LinearLayout ly_00 = new LinearLayout(context);
        ly_00.setOrientation(LinearLayout.VERTICAL);
        ly_00.setLayoutParams(params_00);
        LinearLayout ly_01 = new LinearLayout(context);
        ly_01.setOrientation(LinearLayout.VERTICAL);
        ly_01.setLayoutParams(params_00);
        LinearLayout currentRow0 = null;
        for (String Keydetail : KeyWordList0) {
            TextView TxtTag = CreateTagControl(context, Keydetail, 0);
            // measure(0, 0) measures with an UNSPECIFIED spec, which yields the tag's natural
            // width before it is attached.
            TxtTag.measure(0, 0);
            int txtWidth = TxtTag.getMeasuredWidth();
            int RowWidth = 0;
            if (currentRow0 != null) {
                RowWidth = getCurrentRowWidth(currentRow0);
            }
            // Starts a new row when the tag plus its 10dp left margin won't fit. Example:
            // container 300px, row 250px, tag 50px, margin 20px at density 2 gives 320 > 300, so a
            // new row.
            if (currentRow0 == null || RowWidth + txtWidth + dpToPx(context, 10) > manage_03_00_FilterTag.getMeasuredWidth()) {
                currentRow0 = createNewRow(context);
                ly_00.addView(currentRow0);
            }
            currentRow0.addView(TxtTag);
        }
        LinearLayout currentRow1 = null;
        for (String Keydetail : KeyWordList1) {
            TextView TxtTag = CreateTagControl(context, Keydetail, 1);
            TxtTag.measure(0, 0);
            int txtWidth = TxtTag.getMeasuredWidth();
            int RowWidth = 0;
            if (currentRow1 != null) {
                RowWidth = getCurrentRowWidth(currentRow1);
            }
            if (currentRow1 == null || RowWidth + txtWidth + dpToPx(context, 10) > manage_03_00_FilterTag.getMeasuredWidth()) {
                currentRow1 = createNewRow(context);
                ly_01.addView(currentRow1);
            }
            currentRow1.addView(TxtTag);
        }
        // Live-state tags are always placed above key-status tags.
        manage_03_00_FilterTag.addView(ly_00);
        manage_03_00_FilterTag.addView(ly_01);
    }

    //创建标签分组--------------------------
    //创建标签控件------------------------
    public TextView CreateTagControl(final Context context, String name, int type) {
        // Checks the current selection so the tag is drawn as chosen or not chosen.
        boolean IsFindOut = false;
        if (type == 0) {
            for (String Keydetail : SelectKeyWordList0) {
                if (!IsFindOut && Keydetail.equals(name)) {
                    IsFindOut = true;
                }
            }
        }
        if (type == 1) {
            for (String Keydetail : SelectKeyWordList1) {
                if (!IsFindOut && Keydetail.equals(name)) {
                    IsFindOut = true;
                }
            }
        }
        final int ftype = type;
        final String fname = name;
        TextView textView = new TextView(context);
        // 设置textView的布局参数，包括宽度和边距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dpToPx(context, 10); // 设置左边距
        textView.setLayoutParams(params);
        textView.setText(name);
        // setTextSize(float) uses sp, so the 12 base scales with the user's font setting and with
        // adjustTextSize.
        textView.setTextSize(12 * adjustTextSize);
        // Chosen tags show white text on blue; unchosen ones show translucent black on light grey.
        if (!IsFindOut) {
            textView.setTextColor(Color.parseColor("#90000000"));
        } else {
            textView.setTextColor(Color.parseColor("#ffffff"));
        }

        // 创建并设置GradientDrawable对象
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE); // 设置形状为矩形
        if (!IsFindOut) {
            shape.setColor(Color.parseColor("#F3F3F3")); // 设置背景颜色
        } else {
            shape.setColor(Color.parseColor("#138BEC")); // 设置背景颜色
        }

        float cornerRadius = dpToPx(context, 3); // 圆角半径
        shape.setCornerRadius(cornerRadius); // 设置圆角半径
        // The border is the unchosen grey in both states, so a chosen tag gets a light outline.
        shape.setStroke(dpToPx(context, 0.8f), Color.parseColor("#F3F3F3")); // 设置边框颜色和宽度
        textView.setBackground(shape);

        // 设置textView的内边距
        int padding = dpToPx(context, 2);
        textView.setPadding(2 * padding, padding, 2 * padding, padding);

        // 为textView添加点击事件
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles membership: an absent name is added and passed to t02_01_00, a present
                // one is removed and passed to t02_02_00, both with the group key and user id.
                boolean IsFind = false;
                if (ftype == 0) {
                    for (String Keydetail : SelectKeyWordList0) {
                        if (!IsFind && Keydetail.equals(fname)) {
                            IsFind = true;
                        }
                    }
                    if (!IsFind) {
                        SelectKeyWordList0.add(fname);
                        TagData.t02_01_00(new String[]{fname, Machine_Teach_ID.TagMan_00300_IsLive, UserInfo[0]});
                    } else {
                        SelectKeyWordList0.remove(fname);
                        TagData.t02_02_00(new String[]{fname, Machine_Teach_ID.TagMan_00300_IsLive, UserInfo[0]});
                    }
                }
                if (ftype == 1) {
                    IsFind = false;
                    for (String Keydetail : SelectKeyWordList1) {
                        if (!IsFind && Keydetail.equals(fname)) {
                            IsFind = true;
                        }
                    }
                    if (!IsFind) {
                        SelectKeyWordList1.add(fname);
                        TagData.t02_01_00(new String[]{fname, Machine_Teach_ID.TagMan_00300_IsKey, UserInfo[0]});
                    } else {
                        SelectKeyWordList1.remove(fname);
                        TagData.t02_02_00(new String[]{fname, Machine_Teach_ID.TagMan_00300_IsKey, UserInfo[0]});
                    }
                }
                // Redraws every tag to show the new state; the record list only changes on the
                // next search or submit.
                CreateGroupTagControl(context);
            }
        });
        return textView;
    }

    //创建标签控件------------------------
    public static int dpToPx(Context context, float dp) {
        // The cast truncates: 0.8dp at density 2.0 is 1.6, giving 1px, and at density 1 it gives
        // 0px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    // 获取当前行的总宽度
    private int getCurrentRowWidth(LinearLayout currentRow) {
        // Sums measured widths plus left and right margins of the children already in the row;
        // CreateGroupTagControl adds the new tag's width before comparing with the container.
        int totalWidth = 0;
        for (int i = 0; i < currentRow.getChildCount(); i++) {
            View child = currentRow.getChildAt(i);
            child.measure(0, 0);
            // The cast holds because each tag was given LinearLayout.LayoutParams, which extend
            // MarginLayoutParams.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            totalWidth += child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
        }
        return totalWidth;
    }

    // 创建新行
    private LinearLayout createNewRow(Context context) {
        // The row is built with the activity as context whatever context is passed; only dpToPx
        // uses the argument.
        LinearLayout row = new LinearLayout(manage_03_00.this);
        LinearLayout.LayoutParams params_00 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params_00.topMargin = dpToPx(context, 5);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(params_00);
        return row;
    }
    //创建标签分组--------------------------
}
