/*
 * Runs a paged staff list screen: it fetches rows through MySwitch with operation 0x02001 and
 * shows them in a ListView. The screen offers keyword search, two groups of filter tags (stay
 * status and sex), CSV export of the loaded rows, and either opening manage_02_01 or returning the
 * tapped person to the caller. onCreate reads user and system info, the room id and the
 * calling-module label from the intent, then Initialization binds views, wires listeners and loads
 * page 1. A full reload always resets PageNo, Refreshing and MyDetailsList before calling GetList,
 * while scrolling to the bottom appends the next page. MyDetailsList is shared by GetList, which
 * appends to it, the adapter, the row builder and the export. Tag selections are saved per user
 * through Often_Data_02, and every tag click rebuilds all tag rows.
 */
package com.lantaza.room;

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
import com.lantaza.room.myclass.Machine_02;
import com.lantaza.room.myclass.Machine_perm;
import com.lantaza.room.service.MySwitch;

import java.util.ArrayList;
import java.util.List;

public class manage_02_00 extends ActionBarActivity {
    //控件
    ViewGroup rootView;
    TextView manage_02_00_title;
    LinearLayout manage_02_00_Search, manage_02_00_Add, manage_02_00_FilterMainSubmit, manage_02_00_FilterMainClose, manage_02_00_FilterTag, manage_02_00_Map;
    LinearLayout manage_02_00_FilterMain;
    EditText manage_02_00_KeyWord;
    ListView manage_02_00_ListView;
    TextView manage_02_00_StateCand_Out, manage_02_00_NullData, manage_02_00_StateCandFilter;

    //参数--场景id/用户信息/系统信息/Id/页码/权限/
    Intent intent;
    /**
     * UserInfo[0] is used as the user key for tag storage and as a query field, so the launching
     * intent must carry this array; without it Initialization throws at the first UserInfo[0] read
     * and shows the exception toast.
     */
    String[] UserInfo, SystemInfo;
    Often_Data_02 TagData;
    Machine_Teach machine_teach;
    /**
     * A fresh Machine_perm that is passed to the data request and serialized into each intent for
     * manage_02_01; nothing in this class changes it after construction.
     */
    Machine_perm permission = new Machine_perm();
    /**
     * Read from TagData in Initialization. At 1 nothing is scaled; any other value scales the
     * content tree once, plus each list row and tag text. For example, a 14px row text at 1.2
     * becomes 16.8px.
     */
    float adjustTextSize = 1;    //全局字体大小调节参数
    boolean Change = false;
    /**
     * When non-empty, this label replaces the layout title, and when it equals the staff-selection
     * label, a row tap returns the person instead of opening details.
     */
    String CallModule = "";
    /**
     * When non-empty, GetList ignores the keyword and tags, asks only for the check-in label, and
     * sends this id as the fourth query field.
     */
    String RoomId = ""; //场景id
    /**
     * Next page to request. 1 restarts the list; -1 marks that a later page came back empty, which
     * stops scroll loading until a full reload sets 1 again.
     */
    int PageNo = 1;
    /**
     * Refreshing is true while a scroll-triggered page is in flight, so the repeated onScroll
     * callbacks at the bottom request that page only once; both result callbacks clear it.
     */
    boolean Refreshing = false, Pageimg = true, isUserScrolling = false;
    private Myadapter_mainlist mbaseAdapter;
    /**
     * The adapter reads this field directly, so rows change on screen by clearing or appending to
     * this same list followed by notifyDataSetChanged.
     */
    List<Machine_02> MyDetailsList = new ArrayList<>();
    MediaPlayer mediaPlayer;
    /**
     * KeyWordList0 and KeyWordList1 hold the fixed tag labels that are drawn; the two Select lists
     * hold the labels the user picked, loaded from and saved back through TagData.
     */
    List<String> KeyWordList0 = new ArrayList<>();
    List<String> SelectKeyWordList0 = new ArrayList<>();
    List<String> KeyWordList1 = new ArrayList<>();
    List<String> SelectKeyWordList1 = new ArrayList<>();


    //教学模式模块
    FrameLayout teachingmode_main;  //统领引导管理全局显示控制主布局
    LinearLayout teachingmode_include;  //存放动态控件的父布局
    LinearLayout teachingmode_Next;
    TextView teachingmode_msg;  //提示信息
    TextView teachingmode_hand; //动态手势图标              适用全局手势图标层类型
    TextView teachingmode_Next_Txt; //下一步标题
    int Steps = 0;
    boolean Stepsing = false;   //是否正在播放分步引导动画
    int TeachingModeId = 0;  //框架是否需要处于教学模式下

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //准备启动参数
        intent = this.getIntent();  //获取传入参数数据
        UserInfo = intent.getStringArrayExtra("UserInfo");
        SystemInfo = intent.getStringArrayExtra("SystemInfo");
        // Defaults to Machine_Teach_ID.Normal when the caller sends no value; the shown code only
        // forwards it to manage_02_01.
        TeachingModeId = intent.getIntExtra("TeachingModeId",Machine_Teach_ID.Normal);
        // The null checks keep RoomId and CallModule at their empty defaults, which GetList and
        // the title logic read as "no room" and "keep the layout title".
        if (intent.getStringExtra("RoomId") != null) RoomId = intent.getStringExtra("RoomId");
        if (intent.getStringExtra("CallModule") != null)
            CallModule = intent.getStringExtra("CallModule");

        // The layout must be set before Initialization, because every findViewById there resolves
        // against it.
        setContentView(R.layout.manage_02_00);

        //准备页面
        Initialization();
    }

    //接收其他界面返回值  RequestCode:请求代码 Resultcode:返回代码
    @Override
    protected void onActivityResult(int RequestCode, int Resultcode, Intent data) {
        super.onActivityResult(RequestCode, Resultcode, data);
        // A back press, or a child that finishes without data, gives a null intent, and the list
        // is left unchanged.
        if (data==null) return;
        // Reloads only when the child sets Change and answers with result code Man_02_01; the
        // request code is not checked. The reload matches the search button: page 1, clear the
        // rows at once, then fetch.
        if (data.getBooleanExtra("Change", false) && Resultcode == Machine_Teach_ID.Man_02_01) {
            PageNo = 1;
            Refreshing = false;
            MyDetailsList.clear();
            mbaseAdapter.notifyDataSetChanged();
            GetList();
        }
    }

    //准备页面
    public void Initialization() {
        // Any exception during setup is caught and shown as a toast, and the listeners bound
        // before it stay active.
        try {
            TagData = new Often_Data_02(this);
            //获取全局主布局
            rootView = (ViewGroup) findViewById(android.R.id.content);
            //获取全局字体调节参数
            adjustTextSize = TagData.GetAdjustTextSize();
            //根据全局字体调节参数进行字体整体调节
            if (adjustTextSize != 1) {
                // Scales every text already in the content tree once; list rows and tags are
                // created later, so they apply the factor themselves.
                FlieSever.adjustTextSize(rootView, adjustTextSize);
            }
            //绑定控件
            manage_02_00_title = (TextView) findViewById(R.id.manage_02_00_title);
            manage_02_00_Search = (LinearLayout) findViewById(R.id.manage_02_00_Search);
            manage_02_00_KeyWord = (EditText) findViewById(R.id.manage_02_00_KeyWord);
            manage_02_00_ListView = (ListView) findViewById(R.id.manage_02_00_ListView);
            manage_02_00_NullData = (TextView) findViewById(R.id.manage_02_00_NullData);
            manage_02_00_Add = (LinearLayout) findViewById(R.id.manage_02_00_Add);
            manage_02_00_FilterMain = (LinearLayout) findViewById(R.id.manage_02_00_FilterMain);
            manage_02_00_StateCandFilter = (TextView) findViewById(R.id.manage_02_00_StateCandFilter);

            manage_02_00_FilterMainSubmit = (LinearLayout) findViewById(R.id.manage_02_00_FilterMainSubmit);
            manage_02_00_FilterMainClose = (LinearLayout) findViewById(R.id.manage_02_00_FilterMainClose);
            manage_02_00_StateCand_Out = (TextView) findViewById(R.id.manage_02_00_StateCand_Out);

            manage_02_00_FilterTag = (LinearLayout) findViewById(R.id.manage_02_00_FilterTag);

            // The adapter shares MyDetailsList with GetList, so rows that GetList appends appear
            // after notifyDataSetChanged.
            mbaseAdapter = new Myadapter_mainlist(this, MyDetailsList);
            manage_02_00_ListView.setAdapter(mbaseAdapter);

            //设置标题
            if (!"".equals(CallModule)) {
                manage_02_00_title.setText(CallModule);
            }

            //筛选标签数据初始化
            KeyWordList0.add("入住");
            KeyWordList0.add("未住");

            KeyWordList1.add("男");
            KeyWordList1.add("女");

            //从数据库中获取选中状态
            SelectKeyWordList0 = TagData.t02_04_00(new String[]{Machine_Teach_ID.TagMan_00200_IsLive, UserInfo[0]});
            SelectKeyWordList1 = TagData.t02_04_00(new String[]{Machine_Teach_ID.TagMan_00200_IsSex,UserInfo[0]});

            //添加员工
            manage_02_00_Add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(manage_02_00.this, manage_02_01.class);
                    intent.putExtra("UserInfo", UserInfo);
                    //传递系统参数
                    intent.putExtra("SystemInfo", SystemInfo);
                    //传递教学模式状态
                    intent.putExtra("TeachingModeId", TeachingModeId);
                    Bundle bundleObject = new Bundle();
                    bundleObject.putSerializable("permission", permission);
                    intent.putExtras(bundleObject);
                    // The request code here is Man_02_00; onActivityResult ignores it and decides
                    // only by the result code and the Change flag.
                    startActivityForResult(intent, Machine_Teach_ID.Man_02_00);
                }
            });

            //查询
            manage_02_00_Search.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new search returns to page 1 and clears the in-flight flag. Clearing the
                    // list and notifying empties the view before the new results arrive.
                    PageNo = 1;
                    Refreshing = false;
                    MyDetailsList.clear();
                    mbaseAdapter.notifyDataSetChanged();
                    GetList();
                }
            });
            //监听滚动
            manage_02_00_ListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                    switch (scrollState) {
                        case SCROLL_STATE_IDLE:
                            //当ListView停止滚动时，重新启用图片加载
                            Pageimg = true;
                            isUserScrolling = false;
                            break;
                        case SCROLL_STATE_TOUCH_SCROLL:
                            //当用户正在触摸列表进行滑动时，暂停图片加载
                            Pageimg = false;
                            isUserScrolling = true;
                            break;
                        case SCROLL_STATE_FLING:
                            //当用户正在进行惯性滚动时，暂停图片加载
                            Pageimg = false;
                            isUserScrolling = true;
                            break;
                    }
                }

                @Override
                public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // This runs on every scroll frame; the checks narrow it to the moment the last
                    // row is shown with its bottom exactly at the list's bottom edge. Example:
                    // with 20 rows loaded and rows 14 to 19 visible, 14 + 6 = 20, so the bottom
                    // test runs.
                    if (firstVisibleItem + visibleItemCount == totalItemCount) {
                        View last_view = manage_02_00_ListView.getChildAt(manage_02_00_ListView.getChildCount() - 1);
                        if (last_view != null && last_view.getBottom() == manage_02_00_ListView.getHeight()) {
                            // -1 means the previous page came back empty, and Refreshing blocks
                            // repeats while a page loads. PageNo is raised before the call because
                            // GetList sends its current value.
                            if (PageNo != -1 && !Refreshing) {
                                Refreshing = true;
                                PageNo++;
                                GetList();
                            }
                        }
                    }
                }
            });

            //筛选
            manage_02_00_StateCandFilter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only INVISIBLE counts as hidden; any other state, GONE included, is switched
                    // to INVISIBLE.
                    if (manage_02_00_FilterMain.getVisibility() == View.INVISIBLE) {
                        manage_02_00_FilterMain.setVisibility(View.VISIBLE);
                    } else {
                        manage_02_00_FilterMain.setVisibility(View.INVISIBLE);
                    }
                }
            });

            //筛选查询
            manage_02_00_FilterMainSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Applies the tag selections that tag clicks have already saved, using the
                    // same reset as search, then hides the panel.
                    PageNo = 1;
                    Refreshing = false;
                    MyDetailsList.clear();
                    mbaseAdapter.notifyDataSetChanged();
                    GetList();
                    manage_02_00_FilterMain.setVisibility(View.INVISIBLE);
                }
            });

            //关闭筛选
            manage_02_00_FilterMainClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    manage_02_00_FilterMain.setVisibility(View.INVISIBLE);
                }
            });

            //导出
            manage_02_00_StateCand_Out.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //往list<String[]>转换
                    List<String[]> DetailsList = new ArrayList<>();
                    // Exports only the rows loaded so far, meaning the pages already fetched, in
                    // list order; the seven values match TitleList column for column.
                    for (Machine_02 details : MyDetailsList) {
                        DetailsList.add(
                                new String[]{
                                        details.gett02001(),  //姓名
                                        details.gett02002(),  //性别
                                        details.gett02003(),  //所属部门
                                        details.gett02004(),  //所在职务
                                        details.gett02005(),  //联系方式
                                        details.gett02006(),  //邮箱地址
                                        details.gett02007()   //备注
                                }
                        );
                    }
                    String[] TitleList = new String[]{"员工姓名", "员工性别", "所属部门", "所在职务", "联系方式", "邮箱地址", "备注"};
                    // The base name gets the current milliseconds, so repeated exports produce
                    // different names.
                    FlieSever.ExportCSV(manage_02_00.this, "员工信息" + System.currentTimeMillis(), TitleList, DetailsList);
                }
            });

            //筛选标签
            manage_02_00_FilterTag.post(new Runnable() {
                @Override
                public void run() {
                    CreateGroupTagControl(manage_02_00.this);
                }
            });

            // First load of page 1, using the saved tag selections.
            GetList();
        } catch (Exception ex) {
            Toast.makeText(this, "异常:" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    //员工列表-获取数据
    private void GetList() {
        // Keeps the -1 marker from ever being sent as a page number.
        if (PageNo == -1) PageNo = 1;
        String KeyStr = manage_02_00_KeyWord.getText().toString();
        //是否在住
        String KeyStr0 = "null";
        for (String Keydetail : SelectKeyWordList0) {
            if (KeyStr0.equals(""))
                KeyStr0 = Keydetail;
            else
                KeyStr0 += "," + Keydetail;

        }
        //男  女
        String KeyStr1 = "null";
        for (String Keydetail : SelectKeyWordList1) {
            if (KeyStr1.equals(""))
                KeyStr1 = Keydetail;
            else
                KeyStr1 += "," + Keydetail;

        }
        String[] t02 = new String[5];
        //当传入场景id时，直接查询该场景下所有入住人员，不再查询包含其他在离入住状态的数据
        t02[0] = RoomId.equals("")? KeyStr + "|" + KeyStr0 + "|" + KeyStr1: "入住";
        t02[1] = UserInfo[0];
        t02[2] = PageNo + "";
        t02[3] = RoomId; //场景Id

        MySwitch client = new MySwitch();
        // The request runs asynchronously, and results arrive in the handler, which updates the
        // shared list and the paging state.
        client.SetSwitch(this, t02, 0x02001, SystemInfo, UserInfo, permission, new MyHandler() {
            @Override
            public void onSuccess(Object content) {
                super.onSuccess(content);
                Refreshing = false;
                List<Machine_02> ThisMyDetailsList = (ArrayList) content;
                // There are three cases. Returned rows are appended. An empty page 1 shows the
                // empty-data text instead of the list. An empty later page sets PageNo to -1, so
                // after full pages 1 and 2 an empty page 3 makes further bottom scrolls do
                // nothing.
                if (ThisMyDetailsList.size() > 0) {
                    manage_02_00_NullData.setVisibility(View.INVISIBLE);
                    manage_02_00_ListView.setVisibility(View.VISIBLE);
                    MyDetailsList.addAll(ThisMyDetailsList);
                } else if (PageNo == 1) {
                    manage_02_00_NullData.setVisibility(View.VISIBLE);
                    manage_02_00_ListView.setVisibility(View.INVISIBLE);
                } else {
                    PageNo = -1;
                }
                mbaseAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Object content) {
                super.onFailure(content);
                // The page that failed is asked for again by the next scroll to the bottom.
                Refreshing = false;
                // Stepping back keeps PageNo at the last page that loaded: if page 3 fails, PageNo
                // becomes 2 and the next bottom scroll raises it to 3 again. A failed page 1 stays
                // at 1.
                if (PageNo > 1) PageNo--;
            }
        });
    }

    /**
     * Builds or recycles one row for the adapter. The first inflate stores the child views and
     * their layout text sizes in a ViewHolder set as the view's tag, and a recycled view fetches
     * them back from that tag.
     */
    public View CreateControl00(LayoutInflater inflater, View convertView, final int position, final ViewGroup parent) {
        final Machine_02 person02 = MyDetailsList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.manage_02_00_mode, parent, false);
            viewHolder = new ViewHolder();
            //获取控件
            viewHolder.manage_02_00_mode_id = (TextView) convertView.findViewById(R.id.manage_02_00_mode_id);
            viewHolder.manage_02_00_mode_01 = (TextView) convertView.findViewById(R.id.manage_02_00_mode_01);
            viewHolder.manage_02_00_mode_02 = (TextView) convertView.findViewById(R.id.manage_02_00_mode_02);
            viewHolder.manage_02_00_mode_roomId = (TextView) convertView.findViewById(R.id.manage_02_00_mode_roomId);

            // The unscaled pixel sizes are stored before any scaling, so scaling always starts
            // from the layout size.
            viewHolder.manage_02_00_mode_id_Size = viewHolder.manage_02_00_mode_id.getTextSize();
            viewHolder.manage_02_00_mode_01_Size = viewHolder.manage_02_00_mode_01.getTextSize();
            viewHolder.manage_02_00_mode_02_Size = viewHolder.manage_02_00_mode_02.getTextSize();
            viewHolder.manage_02_00_mode_roomId_Size = viewHolder.manage_02_00_mode_roomId.getTextSize();

            //绑定标识，方便复用
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //显示控件内容
        viewHolder.manage_02_00_mode_id.setText(" " + (position + 1) + " ");

        viewHolder.manage_02_00_mode_01.setText(person02.gett02001());

        // Boolean.parseBoolean gives true only for "true" in any letter case; every other value,
        // null included, shows the second label.
        viewHolder.manage_02_00_mode_02.setText(Boolean.parseBoolean(person02.gett02002()) ? "男" : "女");

        viewHolder.manage_02_00_mode_roomId.setText(person02.gett01002());

        viewHolder.manage_02_00_mode_01.setBackground(FlieSever.GetDrawable(this, person02.gett02001(), 2, "", null));
        viewHolder.manage_02_00_mode_02.setBackground(FlieSever.GetDrawable(this, person02.gett02002(), 2, "", null));
        //调用字体调节方法
        if (!viewHolder.isTextSizeAdjusted && adjustTextSize != 1) {
            viewHolder.manage_02_00_mode_id.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.manage_02_00_mode_id_Size * adjustTextSize);
            viewHolder.manage_02_00_mode_01.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.manage_02_00_mode_01_Size * adjustTextSize);
            viewHolder.manage_02_00_mode_02.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.manage_02_00_mode_02_Size * adjustTextSize);
            viewHolder.manage_02_00_mode_roomId.setTextSize(TypedValue.COMPLEX_UNIT_PX, viewHolder.manage_02_00_mode_roomId_Size * adjustTextSize);
            // 设置标志以避免重复调整
            viewHolder.isTextSizeAdjusted = true;
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode, a tap returns the row's gett02000 and gett02001 values as
                // ResultArray with result code Man_02_00 and closes. Otherwise it opens
                // manage_02_01 with gett02000 as MaterialId.
                if (CallModule.equals("选择员工")) {
                    String[] ResultArray = new String[]{person02.gett02000(), person02.gett02001()};
                    Intent intent = new Intent();
                    intent.putExtra("ResultArray", ResultArray);
                    setResult(Machine_Teach_ID.Man_02_00, intent);
                    finish();
                } else {
                    Intent intent = new Intent(manage_02_00.this, manage_02_01.class);
                    intent.putExtra("UserInfo", UserInfo);
                    //传递系统参数
                    intent.putExtra("SystemInfo", SystemInfo);
                    intent.putExtra("MaterialId", person02.gett02000());
                    //传递教学模式状态
                    intent.putExtra("TeachingModeId", TeachingModeId);

                    Bundle bundleObject = new Bundle();
                    bundleObject.putSerializable("permission", permission);
                    intent.putExtras(bundleObject);
                    startActivityForResult(intent, Machine_Teach_ID.Man_02_00);
                }
            }
        });

        return convertView;
    }

    //动态创建标签控件-入住/性别
    public void CreateGroupTagControl(final Context context) {
        // Clears and rebuilds both tag groups, so after a selection changes, every tag is redrawn
        // with current colors.
        manage_02_00_FilterTag.removeAllViews();
        // Both group containers share this one LayoutParams instance, so each gets a 5dp top
        // margin.
        LinearLayout.LayoutParams params_00 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_00.topMargin = dpToPx(context, 5);
        //第一阶段
        LinearLayout ly_00 = new LinearLayout(context);
        ly_00.setOrientation(LinearLayout.VERTICAL);
        ly_00.setLayoutParams(params_00);
        LinearLayout ly_01 = new LinearLayout(context);
        ly_01.setOrientation(LinearLayout.VERTICAL);
        ly_01.setLayoutParams(params_00);
        LinearLayout currentRow0 = null;
        for (String Keydetail : KeyWordList0) {
            TextView TxtTag = CreateTagControl(context, Keydetail, 0);

            // measure(0, 0) uses an unspecified spec, which gives the tag's natural width before
            // it is attached.
            TxtTag.measure(0, 0);
            int txtWidth = TxtTag.getMeasuredWidth();

            int RowWidth = 0;
            if (currentRow0 != null)
                RowWidth = getCurrentRowWidth(currentRow0);

            // A new row starts when none exists yet or when row width + tag width + 10dp would
            // exceed the container width. Example: container 300px, row 250px, tag 60px, and 10dp
            // = 20px at density 2 give 330 > 300, so the tag wraps.
            if (currentRow0 == null ||
                    RowWidth + txtWidth + dpToPx(context, 10) > manage_02_00_FilterTag.getMeasuredWidth()) {
                currentRow0 = createNewRow(context);
                ly_00.addView(currentRow0);
            }

            currentRow0.addView(TxtTag);
        }
        LinearLayout currentRow1 = null;
        //第二阶段
        for (String Keydetail : KeyWordList1) {
            TextView TxtTag = CreateTagControl(context, Keydetail, 1);

            TxtTag.measure(0, 0);
            int txtWidth = TxtTag.getMeasuredWidth();

            int RowWidth = 0;
            if (currentRow1 != null)
                RowWidth = getCurrentRowWidth(currentRow1);

            if (currentRow1 == null ||
                    RowWidth + txtWidth + dpToPx(context, 10) > manage_02_00_FilterTag.getMeasuredWidth()) {
                currentRow1 = createNewRow(context);
                ly_01.addView(currentRow1);
            }

            currentRow1.addView(TxtTag);
        }
        manage_02_00_FilterTag.addView(ly_00);
        manage_02_00_FilterTag.addView(ly_01);
    }

    /**
     * Type 0 checks the stay selections and type 1 the sex selections; any other type leaves the
     * tag unselected, and clicking it only redraws the tags.
     */
    public TextView CreateTagControl(final Context context, final String name, final int type) {
        boolean IsFindOut = false;
        if (type == 0) {
            //判断是否选中
            for (String Keydetail : SelectKeyWordList0) {
                //选中
                if (!IsFindOut && Keydetail.equals(name)) {
                    IsFindOut = true;
                }
            }
        }
        if (type == 1) {
            //判断是否选中
            for (String Keydetail : SelectKeyWordList1) {
                //选中
                if (!IsFindOut && Keydetail.equals(name)) {
                    IsFindOut = true;
                }
            }
        }
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dpToPx(context, 10);  // 设置左边距
        textView.setLayoutParams(params);

        textView.setText(name);
        // setTextSize without a unit is in sp, so 12 at a factor of 1.2 gives 14.4sp.
        textView.setTextSize(12 * adjustTextSize);
        //扁平化设计，选中时白色字体
        textView.setTextColor(!IsFindOut ? Color.parseColor("#90000000") : Color.parseColor("#ffffff"));

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(!IsFindOut ? Color.parseColor("#F3F3F3") : Color.parseColor("#138BEC"));
        float cornerRadius = dpToPx(context, 3);
        shape.setCornerRadius(cornerRadius);
        // dpToPx truncates, so the 0.8dp stroke is 1px at density 2 (1.6) and 2px at density 3
        // (2.4).
        shape.setStroke(dpToPx(context, 0.8f), Color.parseColor("#F3F3F3"));
        textView.setBackground(shape);

        final int padding = dpToPx(context, 2);
        // Horizontal padding is twice the vertical: 2dp at density 2 gives 4px top and bottom and
        // 8px left and right.
        textView.setPadding(padding * 2, padding, padding * 2, padding);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the tag. A label that is not yet selected is added and passed to
                // TagData.t02_01_00 as label, tag kind and user id; a selected one is removed and
                // passed to t02_02_00. The list is not requeried here; the filter submit or search
                // picks up the change.
                if (type == 0) {
                    boolean IsFindIn = false;
                    //判断是否选中
                    for (String Keydetail : SelectKeyWordList0) {
                        //选中
                        if (!IsFindIn && Keydetail.equals(name)) {
                            IsFindIn = true;
                        }
                    }
                    if (!IsFindIn) {
                        //如果没有找到，保存到数据库
                        SelectKeyWordList0.add(name);
                        TagData.t02_01_00(new String[]{name, Machine_Teach_ID.TagMan_00200_IsLive, UserInfo[0]});
                    } else {
                        //如果已找到，删除数据库
                        SelectKeyWordList0.remove(name);
                        TagData.t02_02_00(new String[]{name, Machine_Teach_ID.TagMan_00200_IsLive, UserInfo[0]});
                    }
                }
                //性别
                if (type == 1) {
                    boolean IsFindIn = false;
                    //判断是否选中
                    for (String Keydetail : SelectKeyWordList1) {
                        //选中
                        if (!IsFindIn && Keydetail.equals(name)) {
                            IsFindIn = true;
                        }
                    }
                    if (!IsFindIn) {
                        //如果没有找到，保存到数据库
                        SelectKeyWordList1.add(name);
                        TagData.t02_01_00(new String[]{name, Machine_Teach_ID.TagMan_00200_IsSex, UserInfo[0]});
                    } else {
                        //如果已找到，删除数据库
                        SelectKeyWordList1.remove(name);
                        TagData.t02_02_00(new String[]{name, Machine_Teach_ID.TagMan_00200_IsSex, UserInfo[0]});
                    }
                }
                // The rebuild reads the updated lists, so this tag and all the others are
                // recreated rather than recolored in place.
                CreateGroupTagControl(context);
            }

        });
        return textView;
    }

    /**
     * Converts dp to pixels with the display density and truncates toward zero: 5dp at density
     * 2.75 is 13.75, which becomes 13.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    //获取行宽
    private int getCurrentRowWidth(LinearLayout currentRow) {
        int totalWidth = 0;
        for (int i = 0; i < currentRow.getChildCount(); i++) {
            View child = currentRow.getChildAt(i);
            child.measure(0, 0);

            // 获取子控件的外边距
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
            int leftMargin = params.leftMargin;
            int rightMargin = params.rightMargin;

            // 加上外边距的宽度
            totalWidth += child.getMeasuredWidth() + leftMargin + rightMargin;
        }
        return totalWidth;
    }

    //创建新行
    private LinearLayout createNewRow(Context context) {
        LinearLayout row = new LinearLayout(this);
        LinearLayout.LayoutParams params_00 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params_00.topMargin = dpToPx(context, 5);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(params_00);
        return row;
    }

    //列表适配器
    private class Myadapter_mainlist extends BaseAdapter {

        private LayoutInflater inflater;

        public Myadapter_mainlist(Context context, List<Machine_02> data) {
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
        public View getView(final int position, View convertView, final ViewGroup parent) {
            return CreateControl00(inflater, convertView, position, parent);
        }

    }

    //集合改善-优化加载速度
    private class ViewHolder {
        TextView manage_02_00_mode_id, manage_02_00_mode_01, manage_02_00_mode_02, manage_02_00_mode_roomId;
        // 是否已调整字号的标志
        boolean isTextSizeAdjusted = false;

        float manage_02_00_mode_id_Size,
                manage_02_00_mode_01_Size,
                manage_02_00_mode_02_Size,
                manage_02_00_mode_roomId_Size;
    }

}
