/*
 * Shows a paged, filterable list of rooms loaded through MySwitch, with figures on each row and a
 * totals bar, and lets the user open, add, pick or export rooms. onCreate reads the caller's
 * extras and calls Initialization, which binds the views, loads the saved filter tags, wires the
 * listeners and requests page 1 through GetList. GetList's callback appends to MyDetailsList,
 * which the adapter reads directly, and recomputes the totals bar. Scrolling to the bottom raises
 * PageNo and fetches the next page; PageNo -1 marks that an empty page came back, and Refreshing
 * blocks overlapping fetches. Tag chips toggle entries in SelectKeyWordList0/1, save them through
 * Often_Data_02 and redraw themselves, and the new selection takes effect on the next search or
 * filter submit.
 */
package com.lantaza.room;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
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
import com.lantaza.room.myclass.Machine_01;
import com.lantaza.room.myclass.Machine_perm;
import com.lantaza.room.service.MySwitch;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class manage_01_00 extends ActionBarActivity {
    Intent intent;
    LinearLayout manage_01_00_FilterMainSubmit,manage_01_00_FilterMainClose, manage_01_00_Search, manage_01_00_Add, manage_01_00_FilterTag,manage_01_00_FilterMain,teachingmode_include, teachingmode_Next, manage_01_00_Map;
    TextView manage_01_00_title,manage_01_00_StateCand_Out ,teachingmode_hand, manage_01_00_StateCand_Count, manage_01_00_StateCandFilter, manage_01_00_NullData, teachingmode_msg,teachingmode_Next_Txt;
    FrameLayout teachingmode_main;
    EditText manage_01_00_KeyWord;
    ListView manage_01_00_ListView;
    /**
     * Adapter over MyDetailsList; every change to that list must be followed by
     * notifyDataSetChanged before the ListView next lays out.
     */
    private Myadapter_mainlist mbaseAdapter;
    /**
     * A default-constructed Machine_perm, passed to every MySwitch request and serialized into the
     * extras for manage_01_01.
     */
    Machine_perm permission = new Machine_perm();
    Machine_Teach machine_teach;
    /**
     * Text scale factor read from Often_Data_02 in Initialization; 1.0 means neither the root
     * views nor the list rows are rescaled.
     */
    float adjustTextSize = 1.0f;
    boolean Change = false;
    /**
     * Empty unless the caller passes a CallModule extra. A non-empty value becomes the title, and
     * the value "选择房间" makes a row tap return that room instead of opening it.
     */
    String CallModule = "";
    /**
     * Page to request next, starting at 1. It is set to -1 when a page after the first comes back
     * empty, which stops further bottom-scroll loads until a search, filter submit or reload
     * resets it.
     */
    int PageNo = 1;
    /**
     * True while a bottom-scroll page request is outstanding, so repeated onScroll calls at the
     * bottom do not start a second one; both callbacks clear it.
     */
    boolean Refreshing = false;
    boolean Pageimg = true;
    boolean isUserScrolling = false;
    MediaPlayer mediaPlayer;
    /**
     * Rows of every page loaded so far, in arrival order; the adapter, the totals bar and the CSV
     * export all read this same list.
     */
    List<Machine_01> MyDetailsList = new ArrayList<Machine_01>();
    /**
     * Fixed labels for the first filter group; SelectKeyWordList0 holds the chosen subset, loaded
     * from and saved to Often_Data_02.
     */
    List<String> KeyWordList0 = new ArrayList<String>();
    List<String> SelectKeyWordList0 = new ArrayList<String>();
    /**
     * Fixed labels for the second filter group; SelectKeyWordList1 holds the chosen subset, stored
     * the same way under a different tag id.
     */
    List<String> KeyWordList1 = new ArrayList<String>();
    List<String> SelectKeyWordList1 = new ArrayList<String>();
    /**
     * Both arrays come from the caller's extras; UserInfo[0] keys the saved tag selections and is
     * sent as the second request field.
     */
    String[] UserInfo, SystemInfo;
    ViewGroup rootView;
    Often_Data_02 TagData;
    int Steps = 0;
    boolean Stepsing = false;
    int TeachingModeId = 0;

    /**
     * CallModule must be read before Initialization runs, because Initialization uses it for the
     * title.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        UserInfo = intent.getStringArrayExtra("UserInfo");
        SystemInfo = intent.getStringArrayExtra("SystemInfo");
        // Falls back to Machine_Teach_ID.Normal when the extra is absent; this screen only
        // forwards the value to manage_01_01.
        TeachingModeId = intent.getIntExtra("TeachingModeId", Machine_Teach_ID.Normal);
        if (intent.getStringExtra("CallModule") != null)
        {
            CallModule = intent.getStringExtra("CallModule");
        }
        setContentView(R.layout.manage_01_00);
        Initialization();
    }

    /**
     * Reloads from page 1 only when the returned intent carries Change=true and the result code is
     * Man_01_01; any other result, including a return with no data, leaves the list as it is.
     */
    @Override
    protected void onActivityResult(int RequestCode, int Resultcode, Intent data) {
        super.onActivityResult(RequestCode, Resultcode, data);

        if ((data != null)&&(data.getBooleanExtra("Change", false)))
        {
            if (Resultcode==Machine_Teach_ID.Man_01_01)
            {
                PageNo = 1;
                Refreshing = false;
                // Clearing and notifying before GetList keeps the ListView's count in step with
                // the list; ListView throws IllegalStateException if the adapter's count changes
                // without a notification.
                MyDetailsList.clear();
                mbaseAdapter.notifyDataSetChanged();
                GetList();
            }
        }
    }

    /**
     * Any exception during setup is caught and shown as a toast, and the steps after it are
     * skipped; for example, a missing UserInfo extra makes UserInfo[0] fail before the listeners
     * are set.
     */
    public void Initialization() {
        try {
            TagData = new Often_Data_02(this);
            rootView = (ViewGroup)findViewById(android.R.id.content);
            adjustTextSize = TagData.GetAdjustTextSize();
            // Row views are inflated later by the adapter, so CreateControl00 scales their text
            // itself.
            if (adjustTextSize != 1.0f)
            {
                FlieSever.adjustTextSize(rootView, adjustTextSize);
            }

            manage_01_00_title = (TextView) findViewById(R.id.manage_01_00_title);
            manage_01_00_StateCand_Count = (TextView) findViewById(R.id.manage_01_00_StateCand_Count);
            manage_01_00_Search = (LinearLayout) findViewById(R.id.manage_01_00_Search);
            manage_01_00_KeyWord = (EditText)findViewById(R.id.manage_01_00_KeyWord);
            manage_01_00_ListView = (ListView) findViewById(R.id.manage_01_00_ListView);
            manage_01_00_NullData = (TextView) findViewById(R.id.manage_01_00_NullData);
            manage_01_00_Add = (LinearLayout) findViewById(R.id.manage_01_00_Add);
            manage_01_00_FilterMain = (LinearLayout)findViewById(R.id.manage_01_00_FilterMain);
            manage_01_00_StateCandFilter = (TextView) findViewById(R.id.manage_01_00_StateCandFilter);
            manage_01_00_FilterMainSubmit = (LinearLayout)findViewById(R.id.manage_01_00_FilterMainSubmit);
            manage_01_00_FilterMainClose = (LinearLayout)findViewById(R.id.manage_01_00_FilterMainClose);
            manage_01_00_StateCand_Out = (TextView)findViewById(R.id.manage_01_00_StateCand_Out);
            manage_01_00_FilterTag = (LinearLayout) findViewById(R.id.manage_01_00_FilterTag);

            // The adapter gets MyDetailsList by reference and reads it directly, so rows added
            // later appear after notifyDataSetChanged.
            mbaseAdapter = new Myadapter_mainlist(this, MyDetailsList);
            manage_01_00_ListView.setAdapter(mbaseAdapter);

            if (!CallModule.equals(""))
            {
                manage_01_00_title.setText(CallModule);
            }
            KeyWordList0.add("空闲");
            KeyWordList0.add("满员");

            KeyWordList1.add("有钥匙");
            KeyWordList1.add("无钥匙");

            // Restores the tags this user chose earlier in each group; a chip is drawn as selected
            // when its label is in one of these lists.
            SelectKeyWordList0 = TagData.t02_04_00(new String[]{Machine_Teach_ID.TagMan_00100_IsLive, UserInfo[0]});
            SelectKeyWordList1 = TagData.t02_04_00(new String[]{Machine_Teach_ID.TagMan_00100_IsKey, UserInfo[0]});

            manage_01_00_Add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens manage_01_01 without a MaterialId, using request code Man_01_00;
                    // onActivityResult looks only at the result code.
                    Intent intent = new Intent(manage_01_00.this, manage_01_01.class);
                    intent.putExtra("UserInfo", UserInfo);
                    intent.putExtra("SystemInfo", SystemInfo);
                    intent.putExtra("TeachingModeId",TeachingModeId);
                    Bundle bundleObject = new Bundle();
                    bundleObject.putSerializable("permission", permission);
                    intent.putExtras(bundleObject);
                    startActivityForResult(intent, Machine_Teach_ID.Man_01_00);
                }
            });

            manage_01_00_Search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new search restarts paging at page 1, using the current keyword and the
                    // saved tag selections.
                    PageNo = 1;
                    Refreshing = false;
                    MyDetailsList.clear();
                    mbaseAdapter.notifyDataSetChanged();
                    GetList();
                }
            });

            manage_01_00_ListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    // Idle sets Pageimg true and isUserScrolling false; touch-scroll and fling set
                    // the opposite values.
                    switch (scrollState) {
                        case SCROLL_STATE_IDLE:
                            Pageimg = true;
                            isUserScrolling = false;
                            break;
                        case SCROLL_STATE_TOUCH_SCROLL:
                            Pageimg = false;
                            isUserScrolling = true;
                            break;
                        case SCROLL_STATE_FLING:
                            Pageimg = false;
                            isUserScrolling = true;
                            break;

                        default:
                            break;
                    }
                }

                /**
                 * 滚动时调用
                 */
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Loads the next page only when the last item is visible and the last child's
                    // bottom edge meets the list's bottom. An empty list asks for getChildAt(-1),
                    // which returns null, and a list shorter than the screen usually leaves a gap
                    // below its last row, so neither case loads.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {

                        View last_view = manage_01_00_ListView.getChildAt(manage_01_00_ListView.getChildCount() - 1);
                        if (last_view != null && last_view.getBottom() == manage_01_00_ListView.getHeight()) {
                            // -1 means an empty later page has already come back, so there is
                            // nothing more to fetch.
                            if (PageNo == -1)
                            {return;}
                            if (Refreshing) {
                                return;
                            }
                            // Set before the request and cleared in both callbacks, so the bottom
                            // condition, which onScroll reports again and again, starts only one
                            // request at a time.
                            Refreshing = true;
                            PageNo = PageNo + 1;
                            GetList();
                        }
                    }
                }

            });

            manage_01_00_StateCandFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any state other than INVISIBLE, including GONE, hides the panel.
                    if (manage_01_00_FilterMain.getVisibility()==View.INVISIBLE)
                    {
                        manage_01_00_FilterMain.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        manage_01_00_FilterMain.setVisibility(View.INVISIBLE);
                    }
                }
            });

            manage_01_00_FilterMainSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Submitting applies the current tag selections by reloading from page 1 and
                    // then hides the panel; tapping a chip on its own only saves the selection.
                    PageNo = 1;
                    Refreshing = false;
                    MyDetailsList.clear();
                    mbaseAdapter.notifyDataSetChanged();
                    GetList();
                    manage_01_00_FilterMain.setVisibility(View.INVISIBLE);
                }
            });

            manage_01_00_FilterMainClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    manage_01_00_FilterMain.setVisibility(View.INVISIBLE);
                }
            });

            manage_01_00_StateCand_Out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Exports only the rows loaded so far, not every page. Each row takes
                    // gett01001 through gett01008 in the order of the eight column titles below
                    // (room type, name, address, key count, keys issued, capacity, occupants,
                    // notes).
                    List<String[]> DetailsList = new ArrayList<String[]>();
                    for (Machine_01 details : MyDetailsList)
                    {
                        DetailsList.add(new String[]{details.gett01001(),details.gett01002(),details.gett01003(),details.gett01004(),details.gett01005(),details.gett01006(),details.gett01007(),details.gett01008()});
                    }
                    String[] TitleList = {"房间类型","房间名称","所在地址","钥匙数量","已发钥匙","容住人数","已住人数","备注"};
                    // The file name is "房间信息" followed by the current time in milliseconds, so
                    // each export gets a new name.
                    FlieSever.ExportCSV(manage_01_00.this,"房间信息" + System.currentTimeMillis(), TitleList,DetailsList);
                }
            });

            // Queued on the tag container so it runs once the view is attached and measured. The
            // wrapping compares against its measured width, which is 0 before measurement and
            // would put every chip on its own row.
            manage_01_00_FilterTag.post(new Runnable(){
                @Override
                public void run() {
                    CreateGroupTagControl(manage_01_00.this);
                }
            });

            // Sends the request for page 1.
            GetList();
        }
        catch (Exception e)
        {
            Toast.makeText(this, "异常:" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the request fields from the keyword box, both tag selections and PageNo, then sends
     * them through MySwitch with operation code 0x01001. The handler appends the results, updates
     * the totals and sets the paging state.
     */
    private void GetList() {
        // -1 is turned back into 1 so that no request asks for page -1.
        if (PageNo == -1)
        {
            PageNo = 1;
        }
        String KeyStr = manage_01_00_KeyWord.getText().toString();

        // Starts from the literal text "null", and each selected tag is appended after a comma.
        // With 空闲 and 满员 selected the value is "null,空闲,满员"; with none selected it stays "null".
        String KeyStr0 = "null";
        for (String Keydetail : SelectKeyWordList0) {
            if (KeyStr0.equals(""))
            {
                KeyStr0 = Keydetail;
            }
            else {
                KeyStr0 += "," + Keydetail;
            }
        }

        String KeyStr1 = "null";
        for (String Keydetail : SelectKeyWordList1) {
            if (KeyStr1.equals(""))
            {
                KeyStr1 = Keydetail;
            }
            else {
                KeyStr1 += "," + Keydetail;
            }
        }

        MySwitch client = new MySwitch();
        String[] t01 = new String[5];
        // Field 0 joins the keyword and the two tag strings with '|': keyword "101" with "null,空闲"
        // and "null" gives "101|null,空闲|null". Field 1 is UserInfo[0] and field 2 is the page
        // number as text; slots 3 and 4 are left unset.
        t01[0] = KeyStr + "|" + KeyStr0 + "|" + KeyStr1;
        t01[1] =UserInfo[0];
        t01[2] = "" + PageNo;

        client.SetSwitch(this, t01, 0x01001, SystemInfo, UserInfo, permission, new MyHandler() {
            @Override
            public void onSuccess(Object content) {
                // Refreshing is cleared first so the next bottom scroll can fetch again; the
                // content is then cast to a list of Machine_01.
                super.onSuccess(content);
                Refreshing = false;
                List<Machine_01> ThisMyDetailsList = (ArrayList<Machine_01>)content;
                // A non-empty page is appended. An empty first page shows the no-data view in
                // place of the list, and an empty later page sets PageNo to -1 so bottom scrolling
                // stops.
                if (ThisMyDetailsList.size() > 0) {
                    manage_01_00_NullData.setVisibility(View.INVISIBLE);
                    manage_01_00_ListView.setVisibility(View.VISIBLE);
                    MyDetailsList.addAll(ThisMyDetailsList);
                }
                else
                {
                    if(PageNo==1)
                    {
                        manage_01_00_NullData.setVisibility(View.VISIBLE);
                        manage_01_00_ListView.setVisibility(View.INVISIBLE);
                    }
                    else
                    {
                        PageNo = -1;
                    }
                }
                // Totals are recomputed over every loaded row, not just the new page. Rows with
                // getdt01006/getdt01007 of "4"/"2" and "2"/"2" show 床位:6 使用:4 空闲:2. A value that
                // is not an integer makes Integer.parseInt throw NumberFormatException here.
                int count00 = 0;
                int count01 = 0;
                for (Machine_01 details: MyDetailsList)
                {
                    count00 += Integer.parseInt(details.getdt01006());
                    count01 += Integer.parseInt(details.getdt01007());
                }
                int count02 = count00-count01;
                manage_01_00_StateCand_Count.setText("床位:" + count00 + "  使用:"+ count01 + "  空闲:" + count02);
                // Notifies once, after both the append and the totals, so the list redraws with
                // the whole new page.
                mbaseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Object content) {
                super.onFailure(content);
                // The page that failed is asked for again by the next scroll to the bottom.
                Refreshing = false;
                // PageNo never drops below 1: a failed page 3 leaves PageNo at 2, and the next
                // bottom scroll raises it back to 3.
                if (PageNo > 1) PageNo = PageNo - 1;
                Toast.makeText(manage_01_00.this, "" + content, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds or reuses the row view for MyDetailsList[position] and is called from the adapter's
     * getView. The ViewHolder on the view's tag caches the child views and their inflated text
     * sizes.
     */
    public View CreateControl00(LayoutInflater inflater, View convertView, int position, ViewGroup parent)
    {
        final Machine_01 room = MyDetailsList.get(position);
        final ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.manage_01_00_mode, parent,false);
            holder = new ViewHolder();
            holder.manage_01_00_mode_id = (TextView)convertView.findViewById(R.id.manage_01_00_mode_id);
            holder.manage_01_00_mode_02 = (TextView)convertView.findViewById(R.id.manage_01_00_mode_02);
            holder.manage_01_00_mode_01 = (TextView)convertView.findViewById(R.id.manage_01_00_mode_01);

            holder.manage_01_00_mode_key = (LinearLayout)convertView.findViewById(R.id.manage_01_00_mode_key);
            holder.manage_01_00_mode_key_ico = (LinearLayout)convertView.findViewById(R.id.manage_01_00_mode_key_ico);
            holder.manage_01_00_mode_04 = (TextView)convertView.findViewById(R.id.manage_01_00_mode_04);

            holder.manage_01_00_mode_bed = (LinearLayout)convertView.findViewById(R.id.manage_01_00_mode_bed);
            holder.manage_01_00_mode_bed_ico = (LinearLayout)convertView.findViewById(R.id.manage_01_00_mode_bed_ico);
            holder.manage_01_00_mode_06 = (TextView)convertView.findViewById(R.id.manage_01_00_mode_06);

            holder.manage_01_00_mode_keyt = (LinearLayout)convertView.findViewById(R.id.manage_01_00_mode_keyt);
            holder.manage_01_00_mode_keyt_ico = (LinearLayout)convertView.findViewById(R.id.manage_01_00_mode_keyt_ico);
            holder.manage_01_00_mode_04t = (TextView)convertView.findViewById(R.id.manage_01_00_mode_04t);

            holder.manage_01_00_mode_bedt = (LinearLayout)convertView.findViewById(R.id.manage_01_00_mode_bedt);
            holder.manage_01_00_mode_bedt_ico = (LinearLayout)convertView.findViewById(R.id.manage_01_00_mode_bedt_ico);
            holder.manage_01_00_mode_06t = (TextView)convertView.findViewById(R.id.manage_01_00_mode_06t);

            // Sizes are read in pixels right after inflation, before any scaling, so scaling
            // always starts from the layout's own sizes.
            holder.manage_01_00_mode_id_Size = holder.manage_01_00_mode_id.getTextSize();
            holder.manage_01_00_mode_02_Size = holder.manage_01_00_mode_02.getTextSize();
            holder.manage_01_00_mode_01_Size = holder.manage_01_00_mode_01.getTextSize();
            holder.manage_01_00_mode_04_Size = holder.manage_01_00_mode_04.getTextSize();
            holder.manage_01_00_mode_06_Size = holder.manage_01_00_mode_06.getTextSize();
            holder.manage_01_00_mode_04t_Size = holder.manage_01_00_mode_04t.getTextSize();
            holder.manage_01_00_mode_06t_Size = holder.manage_01_00_mode_06t.getTextSize();

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
        }
        // Shows the 1-based position, so index 0 appears as " 1 ".
        holder.manage_01_00_mode_id.setText(" " + (position+1) + " ");
        holder.manage_01_00_mode_02.setText(room.gett01002());
        holder.manage_01_00_mode_01.setText(room.gett01001());
        // mode_04 shows getdt01004 minus getdt01005 and mode_06 shows getdt01006 minus getdt01007,
        // while the views ending in t show the first value alone. With "3" and "1", mode_04 shows
        // "2" and mode_04t shows "3".
        holder.manage_01_00_mode_04.setText(String.valueOf(Integer.parseInt(room.getdt01004())-Integer.parseInt(room.getdt01005())));

        holder.manage_01_00_mode_06.setText(String.valueOf(Integer.parseInt(room.getdt01006())-Integer.parseInt(room.getdt01007())));
        holder.manage_01_00_mode_04t.setText(room.getdt01004());
        holder.manage_01_00_mode_06t.setText(room.getdt01006());

        // Each icon picks its drawable by whether its value is above zero; a zero or negative
        // result, such as 2 minus 2, takes a wms_53 drawable.
        if (Integer.parseInt(room.getdt01004())-Integer.parseInt(room.getdt01005())>0)
        {
            holder.manage_01_00_mode_key_ico.setBackgroundResource(R.drawable.wms_52_01);
        }
        else
        {
            holder.manage_01_00_mode_key_ico.setBackgroundResource(R.drawable.wms_53_01);
        }

        if (Integer.parseInt(room.getdt01006())-Integer.parseInt(room.getdt01007())>0)
        {
            holder.manage_01_00_mode_bed_ico.setBackgroundResource(R.drawable.wms_52_00);
        }
        else
        {
            holder.manage_01_00_mode_bed_ico.setBackgroundResource(R.drawable.wms_53_00);
        }

        if (Integer.parseInt(room.getdt01004())>0)
        {
            holder.manage_01_00_mode_keyt_ico.setBackgroundResource(R.drawable.wms_54_01);
        }
        else
        {
            holder.manage_01_00_mode_keyt_ico.setBackgroundResource(R.drawable.wms_53_01);
        }

        if (Integer.parseInt(room.getdt01006())>0)
        {
            holder.manage_01_00_mode_bedt_ico.setBackgroundResource(R.drawable.wms_54_00);
        }
        else
        {
            holder.manage_01_00_mode_bedt_ico.setBackgroundResource(R.drawable.wms_53_00);
        }

        holder.manage_01_00_mode_01.setBackground(FlieSever.GetDrawable(this, room.gett01001(), 2.0f, "", null));
        holder.manage_01_00_mode_02.setBackground(FlieSever.GetDrawable(this, room.gett01002(), 2.0f, "", null));

        // The flag lives on the holder, so a recycled row is scaled only once. Without it each
        // reuse would scale again: at 1.2, 14px would become 16.8px and then about 20.2px.
        if (holder.isTextSizeAdjusted==false) {
            if (adjustTextSize != 1.0f) {
                holder.manage_01_00_mode_id.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) holder.manage_01_00_mode_id_Size * adjustTextSize);
                holder.manage_01_00_mode_02.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) holder.manage_01_00_mode_02_Size * adjustTextSize);
                holder.manage_01_00_mode_01.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) holder.manage_01_00_mode_01_Size * adjustTextSize);
                holder.manage_01_00_mode_04.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) holder.manage_01_00_mode_04_Size * adjustTextSize);
                holder.manage_01_00_mode_06.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) holder.manage_01_00_mode_06_Size * adjustTextSize);
                holder.manage_01_00_mode_04t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) holder.manage_01_00_mode_04t_Size * adjustTextSize);
                holder.manage_01_00_mode_06t.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) holder.manage_01_00_mode_06t_Size * adjustTextSize);
                holder.isTextSizeAdjusted = true;
            }
        }

        // A new listener is set on each bind, so a tap always refers to the room now shown at this
        // position.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // In pick mode the room's gett01000 and gett01002 are returned to the caller with
                // result code Man_01_00, and the screen closes.
                if (CallModule.equals("选择房间"))
                {
                    String[] ResultArray = {room.gett01000(),room.gett01002()};
                    Intent intent = new Intent();
                    intent.putExtra("ResultArray",ResultArray);
                    setResult(Machine_Teach_ID.Man_01_00, intent);
                    finish();
                }
                else
                {
                    // Otherwise opens manage_01_01 for this room, passing gett01000 as MaterialId.
                    Intent intent = new Intent(manage_01_00.this, manage_01_01.class);
                    intent.putExtra("UserInfo", UserInfo);
                    intent.putExtra("SystemInfo", SystemInfo);
                    intent.putExtra("MaterialId", room.gett01000());
                    intent.putExtra("TeachingModeId",TeachingModeId);
                    Bundle bundleObject = new Bundle();
                    bundleObject.putSerializable("permission", permission);
                    intent.putExtras(bundleObject);
                    startActivityForResult(intent, Machine_Teach_ID.Man_01_00);
                }
            }
        });

        return convertView;
    }

    /**
     * Rebuilds the filter chips from scratch, with each group in its own vertical block of
     * horizontal rows. It runs after layout and after every chip tap, so the selected styling
     * always follows the selection lists.
     */
    public void CreateGroupTagControl(final Context context)
    {
        manage_01_00_FilterTag.removeAllViews();

        LinearLayout.LayoutParams params_00 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_00.topMargin = dpToPx(context, 5);

        LinearLayout ly_00 = new LinearLayout(context);
        ly_00.setOrientation(LinearLayout.VERTICAL);
        ly_00.setLayoutParams(params_00);

        LinearLayout ly_01 = new LinearLayout(context);
        ly_01.setOrientation(LinearLayout.VERTICAL);
        ly_01.setLayoutParams(params_00);

        LinearLayout currentRow0 = null;
        for (String Keydetail : KeyWordList0)
        {
            TextView TxtTag = CreateTagControl(context, Keydetail, 0);
            TxtTag.measure(0,0);
            int txtWidth = TxtTag.getMeasuredWidth();
            int RowWidth = 0;

            if (currentRow0!=null)
            {
                RowWidth = getCurrentRowWidth(currentRow0);
            }
            // Starts a new row when there is none yet, or when the row's width plus the new chip
            // plus 10dp for its left margin would exceed the container. At density 2, a 300px
            // container, a 250px row and a 60px chip give 250+60+20=330, so the chip opens a new
            // row.
            if (currentRow0==null || (RowWidth + txtWidth + dpToPx(context, 10) > manage_01_00_FilterTag.getMeasuredWidth())) {
                currentRow0 = createNewRow(context);
                ly_00.addView(currentRow0);
            }
            currentRow0.addView(TxtTag);
        }

        LinearLayout currentRow1 = null;
        for (String Keydetail : KeyWordList1)
        {
            TextView TxtTag = CreateTagControl(context, Keydetail, 1);
            TxtTag.measure(0,0);
            int txtWidth = TxtTag.getMeasuredWidth();
            int RowWidth = 0;

            if (currentRow1!=null)
            {
                RowWidth = getCurrentRowWidth(currentRow1);
            }

            if (currentRow1==null || (RowWidth + txtWidth + dpToPx(context, 10) > manage_01_00_FilterTag.getMeasuredWidth())) {
                currentRow1 = createNewRow(context);
                ly_01.addView(currentRow1);
            }
            currentRow1.addView(TxtTag);
        }

        manage_01_00_FilterTag.addView(ly_00);
        manage_01_00_FilterTag.addView(ly_01);
    }

    /**
     * Makes one chip that is styled as selected when name is in the selection list for its type (0
     * or 1). For any other type the chip is unselected, and tapping it changes nothing but
     * triggers a rebuild.
     */
    public TextView CreateTagControl(final Context context, final String name,final int type)
    {
        boolean IsFindOut = false;
        if (type==0)
        {
            for (String Keydetail : SelectKeyWordList0)
            {
                if (IsFindOut==false)
                {
                    if (Keydetail.equals(name))
                    {
                        IsFindOut = true;
                    }
                }
            }
        }

        if (type==1)
        {
            for (String Keydetail : SelectKeyWordList1)
            {
                if (IsFindOut==false)
                {
                    if (Keydetail.equals(name))
                    {
                        IsFindOut = true;
                    }
                }
            }
        }

        final TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dpToPx(context,10);

        textView.setLayoutParams ( params );
        textView.setText(name);
        //设置文本大小和颜色
        textView.setTextSize(12 * adjustTextSize);
        // Selected chips are white on #138BEC; unselected chips are translucent black on #F3F3F3.
        textView.setTextColor(IsFindOut?Color.parseColor("#ffffff") : Color.parseColor("#90000000"));
        //设置TextView的背景
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(IsFindOut?Color.parseColor("#138BEC") : Color.parseColor("#F3F3F3"));
        float cornerRadius = dpToPx(context, 3);
        shape.setCornerRadius(cornerRadius);
        shape.setStroke(dpToPx(context, 0.8f), Color.parseColor("#F3F3F3"));
        textView.setBackground(shape);

        int padding = dpToPx(context,2);
        textView.setPadding(padding *2, padding, padding * 2, padding);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Toggles the label. If it is absent, it is added to the group's list and saved
            // through t02_01_00 with the group's tag id and UserInfo[0]; if present, its first
            // occurrence is removed and deleted through t02_02_00. The rebuild then redraws every
            // chip, but the room list reloads only on filter submit or search.
            boolean IsFindIn = false;
            if (type==0)
            {
                IsFindIn = false;
                for (String Keydetail : SelectKeyWordList0)
                {
                    if (IsFindIn==false)
                    {
                        if (Keydetail.equals(name))
                        {
                            IsFindIn = true;
                        }
                    }
                }

                if (IsFindIn==false)
                {
                    SelectKeyWordList0.add(name);
                    TagData.t02_01_00(new String[]{name,Machine_Teach_ID.TagMan_00100_IsLive, UserInfo[0]});
                    }
                else
                    {
                        SelectKeyWordList0.remove(name);
                        TagData.t02_02_00(new String[]{name,Machine_Teach_ID.TagMan_00100_IsLive, UserInfo[0]});
                    }
                }

                if (type==1)
                {
                    IsFindIn = false;
                    for (String Keydetail : SelectKeyWordList1)
                    {
                        if (IsFindIn==false)
                        {
                            if (Keydetail.equals(name))
                            {
                                IsFindIn = true;
                            }
                        }
                    }

                    if (IsFindIn==false)
                    {
                        SelectKeyWordList1.add(name);
                        TagData.t02_01_00(new String[]{name,Machine_Teach_ID.TagMan_00100_IsKey, UserInfo[0]});
                    }
                    else
                    {
                        SelectKeyWordList1.remove(name);
                        TagData.t02_02_00(new String[]{name,Machine_Teach_ID.TagMan_00100_IsKey, UserInfo[0]});
                    }
                }
            CreateGroupTagControl(context);
            }
        });
        return textView;
    }

    /**
     * Converts using the display density and truncates toward zero: 0.8dp is 1px at density 2.0
     * (from 1.6) and 0px at density 1.0.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Sums each child's natural width plus its left and right margins; measure(0,0) passes
     * UNSPECIFIED specs. The cast needs MarginLayoutParams, which the LinearLayout.LayoutParams
     * set in CreateTagControl provide.
     */
    private int getCurrentRowWidth(LinearLayout currentRow) {
        int totalWidth = 0;
        for (int i = 0; i < currentRow.getChildCount(); i++) {
            View child = currentRow.getChildAt(i);
            child.measure(0, 0);
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            totalWidth += child.getMeasuredWidth() + params.leftMargin + params.rightMargin;
        }
        return totalWidth;
    }
    /**
     * Each row is horizontal and gets a 5dp top margin, which spaces the rows of chips apart.
     */
    private LinearLayout createNewRow(Context context) {
        LinearLayout row = new LinearLayout(this);
        LinearLayout.LayoutParams params_00 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_00.topMargin = dpToPx(context, 5);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(params_00);
        return row;
    }
    //Adapter
    private class Myadapter_mainlist extends BaseAdapter {
        private LayoutInflater inflater;

        /**
         * The data argument is not stored. getCount, getItem and getView all read the activity's
         * MyDetailsList, and getItemId returns the position.
         */
        public Myadapter_mainlist(Context context, List<Machine_01> data) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return CreateControl00(inflater,convertView,position, parent);
        }
    }

    /**
     * Holds one row's child views plus their pixel text sizes from inflation; isTextSizeAdjusted
     * records that scaling has already been applied to this row.
     */
    private class ViewHolder {
        TextView manage_01_00_mode_id;
        float manage_01_00_mode_id_Size;
        TextView manage_01_00_mode_02;
        float manage_01_00_mode_02_Size;

        TextView manage_01_00_mode_01;
        float manage_01_00_mode_01_Size;
        LinearLayout manage_01_00_mode_key;
        LinearLayout manage_01_00_mode_key_ico;
        TextView manage_01_00_mode_04;
        float manage_01_00_mode_04_Size;

        LinearLayout manage_01_00_mode_bed;
        LinearLayout manage_01_00_mode_bed_ico;
        TextView manage_01_00_mode_06;
        float manage_01_00_mode_06_Size;

        LinearLayout manage_01_00_mode_keyt;
        LinearLayout manage_01_00_mode_keyt_ico;
        TextView manage_01_00_mode_04t;
        float manage_01_00_mode_04t_Size;

        LinearLayout manage_01_00_mode_bedt;
        LinearLayout manage_01_00_mode_bedt_ico;
        TextView manage_01_00_mode_06t;
        float manage_01_00_mode_06t_Size;

        boolean isTextSizeAdjusted = false;
    }
}
