/*
 * Builds the management home screen as tiles grouped in four sections, and runs five batch
 * text-file imports behind the import tiles. onCreate reads the user, system and permission values
 * from the launching intent and loads either the plain layout or a teaching frame with that layout
 * inside. It then calls Initialization, which appends the room, basic-information, batch-import
 * and more sections to manage_03_MainCenter in that order. Navigation tiles open another activity
 * and forward the same three values, while an import tile stores a request code in MyPermiss_ID
 * and opens a text/plain picker, either directly or later from onRequestPermissionsResult;
 * onActivityResult checks the picked file's type and passes its Uri to the matching Result_Import
 * method. That method reads the text, asks for confirmation and sends it to MySwitch.SetSwitch
 * with a fixed operation code, showing the outcome in a toast.
 */
package com.lantaza.room;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBarActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantaza.room.backstage.teach.Machine_Teach;
import com.lantaza.room.backstage.teach.Machine_Teach_ID;
import com.lantaza.room.backstage.teach.Permiss_ID;
import com.lantaza.room.backstage.web.FlieSever;
import com.lantaza.room.backstage.web.MyHandler;
import com.lantaza.room.backstage.web.PermissionList;
import com.lantaza.room.datasever.Often_Data_02;
import com.lantaza.room.myclass.Machine_Main;
import com.lantaza.room.myclass.Machine_perm;
import com.lantaza.room.service.MySwitch;

import java.util.ArrayList;
import java.util.List;

/**
 * An ActionBarActivity whose frame comes from an XML layout while every tile section is assembled
 * in code. The fields below are shared by onCreate, the section builders, the tile click listeners
 * and the import callbacks, and none of the intent values is changed after onCreate reads them.
 */
public class manage_main extends ActionBarActivity {
    //系统信息：从前一个界面传过来的
    String[] SystemInfo;
    /**
     * Assigned in Initialization from android.R.id.content, the parent of whatever setContentView
     * installed, so in teaching mode it spans the teaching frame as well as the embedded
     * manage_main layout.
     */
    ViewGroup rootView; //窗口的根节点
    /**
     * Holds the 'UserInfo' string-array extra exactly as received. It is null when the extra is
     * missing, and it is forwarded unchecked to each opened activity and to every SetSwitch call.
     */
    String[] UserInfo;
    TextView manage_03_00_00_ice_txt;
    FrameLayout manage_03_00_00_ice;
    /**
     * Stays 1.0 until Initialization reads the stored value from TagData. Tile labels use 12 *
     * adjustTextSize, so a factor of 1.25 gives 15sp labels, while the section titles keep a fixed
     * 12.
     */
    float adjustTextSize = 1.0f;//文字大小的调整系数
    //权限标签
    int MyPermiss_ID = 0;
    String[] StatisticsCount = {"0", "0", "0", "0", "0", "0", "0", "0", "0", "0", "0"};
    //权限申请
    PermissionList permissionlist = new PermissionList(this);
    float Detail_Font_Size = 12.0f;//文字大小
    /**
     * Created in Initialization; in this class it only supplies the stored text-size factor.
     */
    Often_Data_02 TagData;
    /**
     * Deserialized from the 'permission' extra in onCreate. It is never inspected here, only put
     * into a Bundle for each opened activity and passed to SetSwitch with every import.
     */
    Machine_perm permission;
    //步骤的ID
    int Steps = 0;
    boolean Stepsing = false;
    //教学模式
    LinearLayout ly_msgtv_39;
    /**
     * Read from the 'TeachingModeId' extra with Machine_Teach_ID.Normal as the default. Any other
     * value makes onCreate load the teaching frame, and the settings tile passes the value on.
     */
    int TeachingModeId = 0;
    // 教学模式
    LinearLayout teachingmode_Next;
    FrameLayout teachingmode_main;
    TextView teachingmode_Next_Txt;
    LinearLayout teachingmode_include;
    TextView teachingmode_msg;
    TextView teachingmode_hand;

    TextView tv_00_00_39;
    /**
     * Assigned only in teaching mode, after the three views it is given exist; null when
     * TeachingModeId is Normal.
     */
    Machine_Teach machine_teach;
    /**
     * The container inside the manage_main layout that receives each section. Initialization
     * appends to it, so it has to be found before Initialization runs.
     */
    LinearLayout manage_03_MainCenter;

    //初始化界面
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate comes first, before setContentView and any findViewById call below.
        super.onCreate(savedInstanceState);
        //接收从前个界面传下来的值，值包括：账号信息，系统信息，权限信息
        Intent intent = getIntent();
        // getStringArrayExtra returns null for a missing key; neither array is checked before
        // being stored and forwarded.
        UserInfo = intent.getStringArrayExtra("UserInfo");
        SystemInfo = intent.getStringArrayExtra("SystemInfo");
        // A missing extra yields null, which casts without error. A value of another type would
        // throw ClassCastException here, outside any try block.
        permission = (Machine_perm) intent.getSerializableExtra("permission");
        //教学模式
        TeachingModeId = intent.getIntExtra("TeachingModeId", Machine_Teach_ID.Normal);
        // Every value other than Normal takes this branch, not one specific teaching id.
        if (TeachingModeId != Machine_Teach_ID.Normal) {
            //教学模式
            setContentView(R.layout.teachingmode);
            teachingmode_main = (FrameLayout) findViewById(R.id.teachingmode_main);
            teachingmode_include = (LinearLayout) findViewById(R.id.teachingmode_include);
            teachingmode_Next = (LinearLayout) findViewById(R.id.teachingmode_Next);
            teachingmode_Next_Txt = (TextView) findViewById(R.id.teachingmode_Next_Txt);
            teachingmode_msg = (TextView) findViewById(R.id.teachingmode_msg);
            teachingmode_hand = (TextView) findViewById(R.id.teachingmode_hand);
            teachingmode_Next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Emptying the include container first leaves the inflated manage_main layout as its
            // only child.
            teachingmode_include.removeAllViews();
            // With attachToRoot false, inflate returns the new manage_main root and only borrows
            // the container for its layout params; addView then attaches that root once.
            teachingmode_include.addView(getLayoutInflater().inflate(R.layout.manage_main, teachingmode_include, false));
            // Constructed after the teaching views are found, because it receives the hand, Next
            // and message views of the teaching frame.
            machine_teach = new Machine_Teach(this, teachingmode_hand, teachingmode_Next, teachingmode_msg);
        } else {
            // Normal mode shows manage_main by itself, with no teaching frame around it.
            setContentView(R.layout.manage_main);//加载窗口的布局
        }
        // Must follow setContentView and, in teaching mode, the addView above. Before that the id
        // is not in the activity's view tree, this returns null, and Initialization would then
        // fail on its first addView.
        manage_03_MainCenter = (LinearLayout) findViewById(R.id.manage_03_MainCenter);
        // Called last because it reads rootView and appends to manage_03_MainCenter, both of which
        // need the finished layout.
        Initialization();//程序初始化
    }

    //获取所选的文件
    @Override
    protected void onActivityResult(int RequestCode, int ResultCode, Intent data) {
        // ResultCode is never read; the only gate is a non-null data. RequestCode picks the
        // import: 6, 7, 8, 9 and 11 are the values the import tiles and onRequestPermissionsResult
        // pass to startActivityForResult, and any other code, 0 included, matches no branch and
        // does nothing.
        super.onActivityResult(RequestCode, ResultCode, data);
        // Any exception raised while checking the type or starting the import is shown as a toast.
        try {
            // With null data no branch runs and no toast appears.
            if (data != null) {
                Uri uri;
                //data为所选择的文件的信息
                if (RequestCode == 6) {
                    // With several files picked, the first one comes in the clip data.
                    uri = data.getData() != null ? data.getData() : data.getClipData().getItemAt(0).getUri();
                    // getType asks the provider behind the Uri for a MIME type, so the decision
                    // rests on what the provider reports and not on the file's name; a file named
                    // .txt that is reported as another type is refused.
                    ContentResolver ctr = this.getContentResolver();
                    // A file is passed on only when the content resolver reports exactly
                    // "text/plain". Any other type, or none, shows the "choose a text file" toast.
                    // Only one Uri is read, even though the picker allows multiple selection.
                    if (!"text/plain".equals(ctr.getType(uri))) {
                        Toast.makeText(this, "请选择文本文件!", Toast.LENGTH_SHORT).show();
                    } else {
                        Result_Import6(uri);
                    }
                } else if (RequestCode == 7) {
                    // Code 7 is the staff import. If the result has neither getData nor clip data,
                    // getClipData() returns null and the call on it throws; the catch below turns
                    // that into an 异常 toast, and the same holds in every branch.
                    uri = data.getData() != null ? data.getData() : data.getClipData().getItemAt(0).getUri();
                    ContentResolver ctr = this.getContentResolver();
                    if (!"text/plain".equals(ctr.getType(uri))) {
                        Toast.makeText(this, "请选择文本文件!", Toast.LENGTH_SHORT).show();
                    } else {
                        Result_Import7(uri);
                    }
                } else if (RequestCode == 8) {
                    // Code 8, electricity: same Uri choice and type check, handed to
                    // Result_Import8.
                    uri = data.getData() != null ? data.getData() : data.getClipData().getItemAt(0).getUri();
                    ContentResolver ctr = this.getContentResolver();
                    if (!"text/plain".equals(ctr.getType(uri))) {
                        Toast.makeText(this, "请选择文本文件!", Toast.LENGTH_SHORT).show();
                    } else {
                        Result_Import8(uri);
                    }
                } else if (RequestCode == 9) {
                    // Code 9, water, handed to Result_Import9 after the same check.
                    uri = data.getData() != null ? data.getData() : data.getClipData().getItemAt(0).getUri();
                    ContentResolver ctr = this.getContentResolver();
                    if (!"text/plain".equals(ctr.getType(uri))) {
                        Toast.makeText(this, "请选择文本文件!", Toast.LENGTH_SHORT).show();
                    } else {
                        Result_Import9(uri);
                    }
                } else if (RequestCode == 11) {
                    // Code 11, check-in, handed to Result_Import11. Code 10 has no branch, and no
                    // tile uses it as a request code.
                    uri = data.getData() != null ? data.getData() : data.getClipData().getItemAt(0).getUri();
                    ContentResolver ctr = this.getContentResolver();
                    if (!"text/plain".equals(ctr.getType(uri))) {
                        Toast.makeText(this, "请选择文本文件!", Toast.LENGTH_SHORT).show();
                    } else {
                        Result_Import11(uri);
                    }
                }
            }
        } catch (Exception ex) {
            // getMessage() can be null, and string concatenation then shows 异常:null.
            Toast.makeText(this, "异常:" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    //申请权限后的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the storage request id is acted on here; any other request code goes only to the
        // superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Permiss_ID.GET_EXTERNAL_STORAGE) {
            // An empty grantResults, which comes with a cancelled request, or a denial ends here
            // with no picker and no message. Only the first entry is checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //打开文本文件的选择界面
                Intent intent = new Intent();
                // Same picker the import tiles open: GET_CONTENT with the OPENABLE category,
                // limited to text/plain.
                intent.setAction("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                // MyPermiss_ID still holds the code the tile stored, so onActivityResult routes
                // the chosen file to the same import a direct tap would. If a Result_Import method
                // has already set it to 0, the result is ignored there.
                startActivityForResult(intent, MyPermiss_ID);
            }
        }
    }

    //程序初始化
    public void Initialization() {
        // Constructed on every Initialization call; the factor read on the next lines comes from
        // it.
        TagData = new Often_Data_02(this);
        // android.R.id.content is the frame that holds the view given to setContentView, so this
        // reaches the whole screen in both modes.
        rootView = (ViewGroup) findViewById(android.R.id.content);//取得根节点view
        adjustTextSize = TagData.GetAdjustTextSize();
        // The scaling pass runs only for a non-default factor. It runs before the sections below
        // are added, so the code-built sections are not part of the tree it receives; the tile
        // labels apply adjustTextSize themselves.
        if (adjustTextSize != 1.0f) {
            FlieSever.adjustTextSize(rootView, adjustTextSize);
        }
        Detail_Font_Size = FlieSever.ReadFontSize(this);
        //房间模块
        if (CreateControl00() != null) {
            // Each builder is called twice here: the first result only feeds the null test and is
            // not kept, and the second is added, so every tile and listener is built twice. None
            // of the shown builders returns null on the normal path, because each fills its tile
            // list before testing its size.
            manage_03_MainCenter.addView(CreateControl00());
        }
        //基础信息：房间，员工
        if (CreateControl02() != null) {
            // 基础信息 section with the room and staff tiles, second on screen.
            manage_03_MainCenter.addView(CreateControl02());
        }
        //批量导入：房间，员工，电量，水量，入住
        if (CreateControl01() != null) {
            // The batch import section comes third on screen even though its builder is
            // CreateControl01.
            manage_03_MainCenter.addView(CreateControl01());
        }
        //更多
        if (CreateControl03() != null) {
            // CreateControl03 has no try block, unlike the other section builders. An exception
            // while building it reaches onCreate.
            manage_03_MainCenter.addView(CreateControl03());
        }
    }

    //在每行的各项之间设置空格
    //@param 无
    //@return LinearLayout
    public LinearLayout CreateContro_space() {
        // Returns a new spacer on every call, since a view can have only one parent. The row loops
        // add one after each tile, so a row of n tiles ends with n such gaps.
        LinearLayout ly_00_space = new LinearLayout(this);
        // The 0, 0 given to the constructor are overwritten by the two assignments that follow;
        // every LayoutParams on this screen is created the same way.
        LinearLayout.LayoutParams paramsly_00_space = new LinearLayout.LayoutParams(0, 0);
        // FlieSever.dip2px(this, 30) is truncated toward zero by the int cast. With the 58-wide
        // tiles and the 10-wide row start from the same conversion, a full row of four spans 10 +
        // 4 × (58 + 30) = 362 of those units.
        paramsly_00_space.width = (int) FlieSever.dip2px(this, 30);
        paramsly_00_space.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_space.setOrientation(LinearLayout.VERTICAL);
        ly_00_space.setLayoutParams(paramsly_00_space);
        ly_00_space.setBackgroundColor(Color.rgb(255, 255, 255));
        return ly_00_space;
    }

    //空格
    public LinearLayout CreateContro_horizontal_space() {
        // Full-width vertical gap placed between tile rows. The row loops add it only before the
        // second and later rows, never above the first.
        LinearLayout ly_00_space = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_space = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_space.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Height from FlieSever.dip2px(this, 10), truncated by the cast: the same height as the
        // white gaps at the top and bottom of each section.
        paramsly_00_space.height = (int) FlieSever.dip2px(this, 10);
        ly_00_space.setOrientation(LinearLayout.VERTICAL);
        ly_00_space.setLayoutParams(paramsly_00_space);
        ly_00_space.setBackgroundColor(Color.rgb(255, 255, 255));
        return ly_00_space;
    }

    //房间模块：入住、电量、水量、水电统计、水电通知
    public LinearLayout CreateControl00() {
        // Builds the room section, which has no title. The layout is created before the try, so if
        // anything throws partway the catch stays silent and this partly filled layout is still
        // returned rather than null.
        LinearLayout ly_00 = new LinearLayout(this);
        try {
            //创建人员列表
            List<Machine_Main> tiles = new ArrayList<Machine_Main>();
            // Each tile wraps a column from a CreateControl02_xx builder together with the number
            // 1; the row loop later takes the view to place from getLinearLayout().
            Machine_Main tile_01 = new Machine_Main(1, CreateControl02_03());
            tiles.add(tile_01);
            Machine_Main tile_02 = new Machine_Main(1, CreateControl02_04());
            tiles.add(tile_02);
            Machine_Main tile_03 = new Machine_Main(1, CreateControl02_05());
            tiles.add(tile_03);
            Machine_Main tile_10 = new Machine_Main(1, CreateControl02_10());
            tiles.add(tile_10);
            Machine_Main tile_12 = new Machine_Main(1, CreateControl02_12());
            tiles.add(tile_12);
            // Five tiles are always added above, so this is true and the else that sets ly_00 to
            // null is not reached from here.
            if (tiles.size() != 0) {
                LinearLayout.LayoutParams params_00 = new LinearLayout.LayoutParams(0, 0);
                params_00.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                ly_00.setOrientation(LinearLayout.VERTICAL);
                ly_00.setLayoutParams(params_00);
                //顶部间隔
                LinearLayout ly_00_space = new LinearLayout(this);
                LinearLayout.LayoutParams paramsly_00_space = new LinearLayout.LayoutParams(0, 0);
                paramsly_00_space.width = LinearLayout.LayoutParams.MATCH_PARENT;
                paramsly_00_space.height = (int) FlieSever.dip2px(this, 10);
                ly_00_space.setBackgroundColor(Color.rgb(255, 255, 255));
                ly_00_space.setOrientation(LinearLayout.VERTICAL);
                ly_00_space.setLayoutParams(paramsly_00_space);
                ly_00.addView(ly_00_space);
                //空格
                LinearLayout ly_00_space_whlite00 = new LinearLayout(this);
                LinearLayout.LayoutParams paramsly_00_space_whlite00 = new LinearLayout.LayoutParams(0, 0);
                paramsly_00_space_whlite00.width = LinearLayout.LayoutParams.MATCH_PARENT;
                paramsly_00_space_whlite00.height = (int) FlieSever.dip2px(this, 10);
                ly_00_space_whlite00.setOrientation(LinearLayout.VERTICAL);
                ly_00_space_whlite00.setLayoutParams(paramsly_00_space_whlite00);
                ly_00_space_whlite00.setBackgroundColor(Color.rgb(255, 255, 255));
                ly_00.addView(ly_00_space_whlite00);
                //每行4个
                for (int i0 = 0; i0 < tiles.size(); i0++) {
                    if (i0 % 4 == 0) {
                        // j0 is the row number and j0 * 4 the index of the row's first tile.
                        int j0 = i0 / 4;
                        // The row gap is added only before rows after the first, so a single row
                        // gets none.
                        if (j0 > 0) {
                            ly_00.addView(CreateContro_horizontal_space());
                        }
                        // Horizontal row, white, full width; its height follows the tallest tile.
                        LinearLayout ly_00_00 = new LinearLayout(this);
                        LinearLayout.LayoutParams params_00_00 = new LinearLayout.LayoutParams(0, 0);
                        params_00_00.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        params_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        ly_00_00.setOrientation(LinearLayout.HORIZONTAL);
                        ly_00_00.setLayoutParams(params_00_00);
                        ly_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
                        ly_00.addView(ly_00_00);
                        //开始空格
                        LinearLayout ly_00_00_space = new LinearLayout(this);
                        LinearLayout.LayoutParams paramsly_00_00_space = new LinearLayout.LayoutParams(0, 0);
                        paramsly_00_00_space.width = (int) FlieSever.dip2px(this, 10);
                        paramsly_00_00_space.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        ly_00_00_space.setOrientation(LinearLayout.VERTICAL);
                        ly_00_00_space.setLayoutParams(paramsly_00_00_space);
                        ly_00_00_space.setBackgroundColor(Color.rgb(255, 255, 255));
                        ly_00_00.addView(ly_00_00_space);
                        //计算长度
                        int i2 = Math.min(tiles.size(), j0 * 4 + 4);
                        if (i2 > (j0 * 4 + 3)) {
                            i2 = j0 * 4 + 4;
                        }
                        for (int i1 = j0 * 4; i1 < i2; i1++) {
                            // The inner loop adds tiles j0 * 4 up to i2 - 1, each followed by a
                            // 30-wide spacer from CreateContro_space.
                            ly_00_00.addView(tiles.get(i1).getLinearLayout());
                            ly_00_00.addView(CreateContro_space());
                        }
                    }
                }
                //底部间隔
                LinearLayout ly_00_space_whlite01 = new LinearLayout(this);
                // Uses the params object of the second white gap instead of a new one, so both
                // gaps are 10 high and a change to that object alters both views.
                ly_00_space_whlite01.setOrientation(LinearLayout.VERTICAL);
                ly_00_space_whlite01.setLayoutParams(paramsly_00_space_whlite00);
                ly_00_space_whlite01.setBackgroundColor(Color.rgb(255, 255, 255));
                ly_00.addView(ly_00_space_whlite01);
            } else {
                ly_00 = null;
            }
        } catch (Exception ex) {
        }
        return ly_00;
    }

    //批量导入：房间，员工，电量，水量，入住
    public LinearLayout CreateControl01() {
        // Builds the 批量导入 section: the same gaps and rows as the room section, plus a title row.
        // Its five tiles start file imports rather than opening another screen.
        LinearLayout ly_00 = new LinearLayout(this);
        try {
            //创建人员列表
            List<Machine_Main> tiles = new ArrayList<Machine_Main>();
            // Tiles are created first and added afterwards in the order 06, 07, 08, 09, 11. This
            // gives a row of four imports (rooms, staff, electricity, water) and a second row with
            // the check-in import alone.
            Machine_Main tile_06 = new Machine_Main(1, CreateControl02_06());
            Machine_Main tile_07 = new Machine_Main(1, CreateControl02_07());
            Machine_Main tile_08 = new Machine_Main(1, CreateControl02_08());
            Machine_Main tile_09 = new Machine_Main(1, CreateControl02_09());
            Machine_Main tile_11 = new Machine_Main(1, CreateControl02_11());
            tiles.add(tile_06);
            tiles.add(tile_07);
            tiles.add(tile_08);
            tiles.add(tile_09);
            tiles.add(tile_11);
            if (tiles.size() != 0) {
                LinearLayout.LayoutParams params_00 = new LinearLayout.LayoutParams(0, 0);
                params_00.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                ly_00.setOrientation(LinearLayout.VERTICAL);
                ly_00.setLayoutParams(params_00);
                //顶部间隔
                LinearLayout ly_00_space = new LinearLayout(this);
                LinearLayout.LayoutParams paramsly_00_space = new LinearLayout.LayoutParams(0, 0);
                paramsly_00_space.width = LinearLayout.LayoutParams.MATCH_PARENT;
                paramsly_00_space.height = (int) FlieSever.dip2px(this, 10);
                ly_00_space.setOrientation(LinearLayout.VERTICAL);
                ly_00_space.setLayoutParams(paramsly_00_space);
                // No background colour is set on this gap, so whatever is behind the section shows
                // through it.
                ly_00.addView(ly_00_space);
                //空格
                LinearLayout ly_00_space_whlite00 = new LinearLayout(this);
                LinearLayout.LayoutParams paramsly_00_space_whlite00 = new LinearLayout.LayoutParams(0, 0);
                paramsly_00_space_whlite00.width = LinearLayout.LayoutParams.MATCH_PARENT;
                paramsly_00_space_whlite00.height = (int) FlieSever.dip2px(this, 10);
                ly_00_space_whlite00.setOrientation(LinearLayout.VERTICAL);
                ly_00_space_whlite00.setLayoutParams(paramsly_00_space_whlite00);
                ly_00_space_whlite00.setBackgroundColor(Color.rgb(255, 255, 255));
                ly_00.addView(ly_00_space_whlite00);
                // 标题布局
                LinearLayout ly_00_tile = new LinearLayout(this);
                LinearLayout.LayoutParams params_00_tile = new LinearLayout.LayoutParams(0, 0);
                params_00_tile.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params_00_tile.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                ly_00_tile.setOrientation(LinearLayout.HORIZONTAL);
                ly_00_tile.setLayoutParams(params_00_tile);
                ly_00_tile.setBackgroundColor(Color.rgb(255, 255, 255));
                // The title row is attached before its children are added. They still appear,
                // since children added to a container already in the tree are laid out with it.
                ly_00.addView(ly_00_tile);

                // White gap between the title row and the first row of tiles.
                LinearLayout ly_00_space_whlite01 = new LinearLayout(this);
                LinearLayout.LayoutParams paramsly_00_space_whlite01 = new LinearLayout.LayoutParams(0, 0);
                paramsly_00_space_whlite01.width = LinearLayout.LayoutParams.MATCH_PARENT;
                paramsly_00_space_whlite01.height = (int) FlieSever.dip2px(this, 10);
                ly_00_space_whlite01.setOrientation(LinearLayout.VERTICAL);
                ly_00_space_whlite01.setLayoutParams(paramsly_00_space_whlite01);
                ly_00_space_whlite01.setBackgroundColor(Color.rgb(255, 255, 255));
                ly_00.addView(ly_00_space_whlite01);

                // 标题前的空格
                LinearLayout ly_00_tile_space = new LinearLayout(this);
                LinearLayout.LayoutParams params_00_tile_space = new LinearLayout.LayoutParams(0, 0);
                params_00_tile_space.width = (int) FlieSever.dip2px(this, 10);
                // MATCH_PARENT height makes this spacer, and the green bar below, as tall as the
                // title row, whose height comes from the caption text.
                params_00_tile_space.height = LinearLayout.LayoutParams.MATCH_PARENT;
                ly_00_tile_space.setOrientation(LinearLayout.HORIZONTAL);
                ly_00_tile_space.setLayoutParams(params_00_tile_space);
                ly_00_tile_space.setBackgroundColor(Color.rgb(255, 255, 255));
                ly_00_tile.addView(ly_00_tile_space);
                // 标题绿色符号
                LinearLayout ly_00_tile_green = new LinearLayout(this);
                LinearLayout.LayoutParams params_00_tile_green = new LinearLayout.LayoutParams(0, 0);
                params_00_tile_green.width = (int) FlieSever.dip2px(this, 5);
                params_00_tile_green.height = LinearLayout.LayoutParams.MATCH_PARENT;
                params_00_tile_green.gravity = Gravity.CENTER;
                params_00_tile_green.rightMargin = (int) FlieSever.dip2px(this, 10);
                ly_00_tile_green.setOrientation(LinearLayout.HORIZONTAL);
                ly_00_tile_green.setLayoutParams(params_00_tile_green);
                ly_00_tile_green.setBackgroundColor(Color.parseColor("#51B261"));
                ly_00_tile.addView(ly_00_tile_green);
                //标题文本
                TextView ly_00_tile_text = new TextView(this);
                LinearLayout.LayoutParams paramsly_00_tile_text = new LinearLayout.LayoutParams(0, 0);
                paramsly_00_tile_text.width = LinearLayout.LayoutParams.MATCH_PARENT;
                paramsly_00_tile_text.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                ly_00_tile_text.setLayoutParams(paramsly_00_tile_text);
                ly_00_tile_text.setText("批量导入");//标题名字
                // A fixed 12, not multiplied by adjustTextSize, so section titles do not follow
                // the stored text-size factor while the tile labels do.
                ly_00_tile_text.setTextSize(12);
                // #98000000 is in #AARRGGBB form: black with partial alpha, so the title shows as
                // a grey tone on the white row.
                ly_00_tile_text.setTextColor(Color.parseColor("#98000000"));
                ly_00_tile.addView(ly_00_tile_text);
                //每行4个
                for (int i0 = 0; i0 < tiles.size(); i0++) {
                    if (i0 % 4 == 0) {
                        int j0 = i0 / 4;
                        if (j0 > 0) {
                            ly_00.addView(CreateContro_horizontal_space());
                        }
                        LinearLayout ly_00_00 = new LinearLayout(this);
                        LinearLayout.LayoutParams params_00_00 = new LinearLayout.LayoutParams(0, 0);
                        params_00_00.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        params_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        ly_00_00.setOrientation(LinearLayout.HORIZONTAL);
                        ly_00_00.setLayoutParams(params_00_00);
                        ly_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
                        ly_00.addView(ly_00_00);
                        //开始空格
                        LinearLayout ly_00_00_space = new LinearLayout(this);
                        LinearLayout.LayoutParams paramsly_00_00_space = new LinearLayout.LayoutParams(0, 0);
                        paramsly_00_00_space.width = (int) FlieSever.dip2px(this, 10);
                        paramsly_00_00_space.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        ly_00_00_space.setOrientation(LinearLayout.VERTICAL);
                        ly_00_00_space.setLayoutParams(paramsly_00_00_space);
                        ly_00_00_space.setBackgroundColor(Color.rgb(255, 255, 255));
                        ly_00_00.addView(ly_00_00_space);
                        //计算长度
                        int i2 = Math.min(tiles.size(), j0 * 4 + 4);
                        if (i2 > (j0 * 4 + 3)) {
                            i2 = j0 * 4 + 4;
                        }
                        for (int i1 = j0 * 4; i1 < i2; i1++) {
                            ly_00_00.addView(tiles.get(i1).getLinearLayout());
                            ly_00_00.addView(CreateContro_space());
                        }
                    }
                }
                //底部间隔
                LinearLayout ly_00_space_whlite02 = new LinearLayout(this);
                // Bottom gap, again sharing paramsly_00_space_whlite00 with the white gap above
                // the title.
                ly_00_space_whlite02.setOrientation(LinearLayout.VERTICAL);
                ly_00_space_whlite02.setLayoutParams(paramsly_00_space_whlite00);
                ly_00_space_whlite02.setBackgroundColor(Color.rgb(255, 255, 255));
                ly_00.addView(ly_00_space_whlite02);
            } else {
                ly_00 = null;
            }
        } catch (Exception ex) {
        }
        return ly_00;
    }

    //基础信息：房间，员工
    public LinearLayout CreateControl02() {
        // Builds the 基础信息 section with the same title and row layout. Its two tiles fit one row:
        // i0 = 0 gives j0 = 0 and i2 = min(2, 4) = 2, so tiles 0 and 1 are placed and no row gap
        // is added.
        LinearLayout ly_00 = new LinearLayout(this);
        try {
            //创建人员列表
            List<Machine_Main> tiles = new ArrayList<Machine_Main>();
            // The room tile comes first, so it sits at the left; the staff tile follows it.
            Machine_Main tile_01 = new Machine_Main(1, CreateControl02_01());
            Machine_Main tile_02 = new Machine_Main(1, CreateControl02_02());
            tiles.add(tile_01);
            tiles.add(tile_02);
            if (tiles.size() != 0) {
                LinearLayout.LayoutParams params_00 = new LinearLayout.LayoutParams(0, 0);
                params_00.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                ly_00.setOrientation(LinearLayout.VERTICAL);
                ly_00.setLayoutParams(params_00);
                //顶部间隔
                LinearLayout ly_00_space = new LinearLayout(this);
                LinearLayout.LayoutParams paramsly_00_space = new LinearLayout.LayoutParams(0, 0);
                paramsly_00_space.width = LinearLayout.LayoutParams.MATCH_PARENT;
                paramsly_00_space.height = (int) FlieSever.dip2px(this, 10);
                ly_00_space.setOrientation(LinearLayout.VERTICAL);
                ly_00_space.setLayoutParams(paramsly_00_space);
                ly_00.addView(ly_00_space);
                //空格
                LinearLayout ly_00_space_whlite00 = new LinearLayout(this);
                LinearLayout.LayoutParams paramsly_00_space_whlite00 = new LinearLayout.LayoutParams(0, 0);
                paramsly_00_space_whlite00.width = LinearLayout.LayoutParams.MATCH_PARENT;
                paramsly_00_space_whlite00.height = (int) FlieSever.dip2px(this, 10);
                ly_00_space_whlite00.setOrientation(LinearLayout.VERTICAL);
                ly_00_space_whlite00.setLayoutParams(paramsly_00_space_whlite00);
                ly_00_space_whlite00.setBackgroundColor(Color.rgb(255, 255, 255));
                ly_00.addView(ly_00_space_whlite00);
                // 标题布局
                LinearLayout ly_00_tile = new LinearLayout(this);
                LinearLayout.LayoutParams params_00_tile = new LinearLayout.LayoutParams(0, 0);
                params_00_tile.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params_00_tile.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                ly_00_tile.setOrientation(LinearLayout.HORIZONTAL);
                ly_00_tile.setLayoutParams(params_00_tile);
                ly_00_tile.setBackgroundColor(Color.rgb(255, 255, 255));
                ly_00.addView(ly_00_tile);

                LinearLayout ly_00_space_whlite01 = new LinearLayout(this);
                LinearLayout.LayoutParams paramsly_00_space_whlite01 = new LinearLayout.LayoutParams(0, 0);
                paramsly_00_space_whlite01.width = LinearLayout.LayoutParams.MATCH_PARENT;
                paramsly_00_space_whlite01.height = (int) FlieSever.dip2px(this, 10);
                ly_00_space_whlite01.setOrientation(LinearLayout.VERTICAL);
                ly_00_space_whlite01.setLayoutParams(paramsly_00_space_whlite01);
                ly_00_space_whlite01.setBackgroundColor(Color.rgb(255, 255, 255));
                ly_00.addView(ly_00_space_whlite01);

                // 标题前的空格
                LinearLayout ly_00_tile_space = new LinearLayout(this);
                LinearLayout.LayoutParams params_00_tile_space = new LinearLayout.LayoutParams(0, 0);
                params_00_tile_space.width = (int) FlieSever.dip2px(this, 10);
                params_00_tile_space.height = LinearLayout.LayoutParams.MATCH_PARENT;
                ly_00_tile_space.setOrientation(LinearLayout.HORIZONTAL);
                ly_00_tile_space.setLayoutParams(params_00_tile_space);
                ly_00_tile_space.setBackgroundColor(Color.rgb(255, 255, 255));
                ly_00_tile.addView(ly_00_tile_space);
                // 标题绿色符号
                LinearLayout ly_00_tile_green = new LinearLayout(this);
                LinearLayout.LayoutParams params_00_tile_green = new LinearLayout.LayoutParams(0, 0);
                params_00_tile_green.width = (int) FlieSever.dip2px(this, 5);
                params_00_tile_green.height = LinearLayout.LayoutParams.MATCH_PARENT;
                params_00_tile_green.gravity = Gravity.CENTER;
                params_00_tile_green.rightMargin = (int) FlieSever.dip2px(this, 10);
                ly_00_tile_green.setOrientation(LinearLayout.HORIZONTAL);
                ly_00_tile_green.setLayoutParams(params_00_tile_green);
                ly_00_tile_green.setBackgroundColor(Color.parseColor("#51B261"));
                ly_00_tile.addView(ly_00_tile_green);
                //标题文本
                TextView ly_00_tile_text = new TextView(this);
                LinearLayout.LayoutParams paramsly_00_tile_text = new LinearLayout.LayoutParams(0, 0);
                paramsly_00_tile_text.width = LinearLayout.LayoutParams.MATCH_PARENT;
                paramsly_00_tile_text.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                ly_00_tile_text.setLayoutParams(paramsly_00_tile_text);
                ly_00_tile_text.setText("基础信息");//标题名字
                ly_00_tile_text.setTextSize(12);
                ly_00_tile_text.setTextColor(Color.parseColor("#98000000"));
                ly_00_tile.addView(ly_00_tile_text);
                //每行4个
                for (int i0 = 0; i0 < tiles.size(); i0++) {
                    if (i0 % 4 == 0) {
                        int j0 = i0 / 4;
                        if (j0 > 0) {
                            ly_00.addView(CreateContro_horizontal_space());
                        }
                        LinearLayout ly_00_00 = new LinearLayout(this);
                        LinearLayout.LayoutParams params_00_00 = new LinearLayout.LayoutParams(0, 0);
                        params_00_00.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        params_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        ly_00_00.setOrientation(LinearLayout.HORIZONTAL);
                        ly_00_00.setLayoutParams(params_00_00);
                        ly_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
                        ly_00.addView(ly_00_00);
                        //开始空格
                        LinearLayout ly_00_00_space = new LinearLayout(this);
                        LinearLayout.LayoutParams paramsly_00_00_space = new LinearLayout.LayoutParams(0, 0);
                        paramsly_00_00_space.width = (int) FlieSever.dip2px(this, 10);
                        paramsly_00_00_space.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        ly_00_00_space.setOrientation(LinearLayout.VERTICAL);
                        ly_00_00_space.setLayoutParams(paramsly_00_00_space);
                        ly_00_00_space.setBackgroundColor(Color.rgb(255, 255, 255));
                        ly_00_00.addView(ly_00_00_space);
                        //计算长度
                        int i2 = Math.min(tiles.size(), j0 * 4 + 4);
                        if (i2 > (j0 * 4 + 3)) {
                            i2 = j0 * 4 + 4;
                        }
                        for (int i1 = j0 * 4; i1 < i2; i1++) {
                            ly_00_00.addView(tiles.get(i1).getLinearLayout());
                            ly_00_00.addView(CreateContro_space());
                        }
                    }
                }
                //底部间隔
                LinearLayout ly_00_space_whlite02 = new LinearLayout(this);
                ly_00_space_whlite02.setOrientation(LinearLayout.VERTICAL);
                ly_00_space_whlite02.setLayoutParams(paramsly_00_space_whlite00);
                ly_00_space_whlite02.setBackgroundColor(Color.rgb(255, 255, 255));
                ly_00.addView(ly_00_space_whlite02);
            } else {
                ly_00 = null;
            }
        } catch (Exception ex) {
        }
        return ly_00;

    }

    /**
     * Builds the 房间信息 tile, which opens manage_01_00. The other tile builders follow this shape: a
     * 58-wide white vertical column, centred horizontally, holding a 30 × 30 icon and a text
     * label, with the click listener on the column itself.
     */
    public LinearLayout CreateControl02_01() {
        //定义模板
        LinearLayout ly_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00.width = (int) FlieSever.dip2px(this, 58);
        paramsly_00_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        // setGravity centres the icon and label within the column; the column's width is fixed and
        // its height follows the two children.
        ly_00_00_00.setGravity(Gravity.CENTER_HORIZONTAL);
        ly_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00.setLayoutParams(paramsly_00_00_00);
        ly_00_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
        // Set on the outer column. Neither the icon nor the label has a listener of its own, so a
        // tap on either reaches this one.
        ly_00_00_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(manage_main.this, manage_01_00.class);
                // UserInfo, SystemInfo and permission are read from the fields at tap time, not
                // when the tile is built.
                intent.putExtra("UserInfo", UserInfo);
                intent.putExtra("SystemInfo", SystemInfo);
                // permission goes into a Bundle under 'permission'; putExtras merges that Bundle
                // into the intent's extras beside the two arrays.
                Bundle bundleObject = new Bundle();
                bundleObject.putSerializable("permission", permission);
                intent.putExtras(bundleObject);
                // startActivity, not startActivityForResult, so nothing returns to this screen
                // through onActivityResult from these pages.
                startActivity(intent);
            }
        });
        LinearLayout ly_00_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_00.width = (int) FlieSever.dip2px(this, 30);
        paramsly_00_00_00_00.height = (int) FlieSever.dip2px(this, 30);
        ly_00_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00_00.setLayoutParams(paramsly_00_00_00_00);
        // The icon is an empty LinearLayout with the drawable as its background, so the image is
        // scaled to fill the 30 × 30 box.
        ly_00_00_00_00.setBackgroundResource(R.drawable.wms_33_03);
        ly_00_00_00.addView(ly_00_00_00_00);
        //文本模块
        TextView ly_00_00_00_01 = new TextView(this);
        LinearLayout.LayoutParams paramsly_00_00_00_01 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_01.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        paramsly_00_00_00_01.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00_01.setLayoutParams(paramsly_00_00_00_01);
        ly_00_00_00_01.setText("房间信息");
        // 12 * adjustTextSize: 12sp with the default 1.0. The factor is read in Initialization
        // before any tile builder runs, so every label uses the stored value.
        ly_00_00_00_01.setTextSize(12 * adjustTextSize);
        ly_00_00_00.addView(ly_00_00_00_01);
        return ly_00_00_00;
    }

    //基础信息：员工
    public LinearLayout CreateControl02_02() {
        //定义模板
        LinearLayout ly_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00.width = (int) FlieSever.dip2px(this, 58);
        paramsly_00_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00.setGravity(Gravity.CENTER_HORIZONTAL);
        ly_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00.setLayoutParams(paramsly_00_00_00);
        ly_00_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
        ly_00_00_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Staff tile: opens manage_02_00 with the same three values; only the target, the
                // icon drawable and the label differ from the room tile.
                Intent intent = new Intent(manage_main.this, manage_02_00.class);
                intent.putExtra("UserInfo", UserInfo);
                intent.putExtra("SystemInfo", SystemInfo);
                Bundle bundleObject = new Bundle();
                bundleObject.putSerializable("permission", permission);
                intent.putExtras(bundleObject);
                startActivity(intent);
            }
        });
        LinearLayout ly_00_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_00.width = (int) FlieSever.dip2px(this, 30);
        paramsly_00_00_00_00.height = (int) FlieSever.dip2px(this, 30);
        ly_00_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00_00.setLayoutParams(paramsly_00_00_00_00);
        ly_00_00_00_00.setBackgroundResource(R.drawable.wms_33_08);
        ly_00_00_00.addView(ly_00_00_00_00);
        //文本模块
        TextView ly_00_00_00_01 = new TextView(this);
        LinearLayout.LayoutParams paramsly_00_00_00_01 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_01.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        paramsly_00_00_00_01.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00_01.setLayoutParams(paramsly_00_00_00_01);
        ly_00_00_00_01.setText("员工信息");
        ly_00_00_00_01.setTextSize(12 * adjustTextSize);
        ly_00_00_00.addView(ly_00_00_00_01);
        return ly_00_00_00;

    }

    //入住登记
    public LinearLayout CreateControl02_03() {
        //定义模板
        LinearLayout ly_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00.width = (int) FlieSever.dip2px(this, 58);
        paramsly_00_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00.setGravity(Gravity.CENTER_HORIZONTAL);
        ly_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00.setLayoutParams(paramsly_00_00_00);
        ly_00_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
        ly_00_00_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 入住登记 opens manage_03_00. It is the first entry of the room section list, so it
                // sits at the left of that section's first row.
                Intent intent = new Intent(manage_main.this, manage_03_00.class);
                intent.putExtra("UserInfo", UserInfo);
                intent.putExtra("SystemInfo", SystemInfo);
                Bundle bundleObject = new Bundle();
                bundleObject.putSerializable("permission", permission);
                intent.putExtras(bundleObject);
                startActivity(intent);
            }
        });
        LinearLayout ly_00_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_00.width = (int) FlieSever.dip2px(this, 30);
        paramsly_00_00_00_00.height = (int) FlieSever.dip2px(this, 30);
        ly_00_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00_00.setLayoutParams(paramsly_00_00_00_00);
        ly_00_00_00_00.setBackgroundResource(R.drawable.wms_33_00);
        ly_00_00_00.addView(ly_00_00_00_00);
        //文本模块
        TextView ly_00_00_00_01 = new TextView(this);
        LinearLayout.LayoutParams paramsly_00_00_00_01 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_01.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        paramsly_00_00_00_01.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00_01.setLayoutParams(paramsly_00_00_00_01);
        ly_00_00_00_01.setText("入住登记");
        ly_00_00_00_01.setTextSize(12 * adjustTextSize);
        ly_00_00_00.addView(ly_00_00_00_01);
        return ly_00_00_00;

    }

    //电量登记
    public LinearLayout CreateControl02_04() {
        //定义模板
        LinearLayout ly_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00.width = (int) FlieSever.dip2px(this, 58);
        paramsly_00_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00.setGravity(Gravity.CENTER_HORIZONTAL);
        ly_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00.setLayoutParams(paramsly_00_00_00);
        ly_00_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
        ly_00_00_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 电量登记 opens manage_04_00; second in the room section.
                Intent intent = new Intent(manage_main.this, manage_04_00.class);
                intent.putExtra("UserInfo", UserInfo);
                intent.putExtra("SystemInfo", SystemInfo);
                Bundle bundleObject = new Bundle();
                bundleObject.putSerializable("permission", permission);
                intent.putExtras(bundleObject);
                startActivity(intent);
            }
        });
        LinearLayout ly_00_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_00.width = (int) FlieSever.dip2px(this, 30);
        paramsly_00_00_00_00.height = (int) FlieSever.dip2px(this, 30);
        ly_00_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00_00.setLayoutParams(paramsly_00_00_00_00);
        ly_00_00_00_00.setBackgroundResource(R.drawable.wms_33_02);
        ly_00_00_00.addView(ly_00_00_00_00);
        //文本模块
        TextView ly_00_00_00_01 = new TextView(this);
        LinearLayout.LayoutParams paramsly_00_00_00_01 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_01.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        paramsly_00_00_00_01.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00_01.setLayoutParams(paramsly_00_00_00_01);
        ly_00_00_00_01.setText("电量登记");
        ly_00_00_00_01.setTextSize(12 * adjustTextSize);
        ly_00_00_00.addView(ly_00_00_00_01);
        return ly_00_00_00;

    }

    //水量登记
    public LinearLayout CreateControl02_05() {
        //定义模板
        LinearLayout ly_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00.width = (int) FlieSever.dip2px(this, 58);
        paramsly_00_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00.setGravity(Gravity.CENTER_HORIZONTAL);
        ly_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00.setLayoutParams(paramsly_00_00_00);
        ly_00_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
        ly_00_00_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 水量登记 opens manage_05_00; third in the room section.
                Intent intent = new Intent(manage_main.this, manage_05_00.class);
                intent.putExtra("UserInfo", UserInfo);
                intent.putExtra("SystemInfo", SystemInfo);
                Bundle bundleObject = new Bundle();
                bundleObject.putSerializable("permission", permission);
                intent.putExtras(bundleObject);
                startActivity(intent);
            }
        });
        LinearLayout ly_00_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_00.width = (int) FlieSever.dip2px(this, 30);
        paramsly_00_00_00_00.height = (int) FlieSever.dip2px(this, 30);
        ly_00_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00_00.setLayoutParams(paramsly_00_00_00_00);
        ly_00_00_00_00.setBackgroundResource(R.drawable.wms_33_05);
        ly_00_00_00.addView(ly_00_00_00_00);
        //文本模块
        TextView ly_00_00_00_01 = new TextView(this);
        LinearLayout.LayoutParams paramsly_00_00_00_01 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_01.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        paramsly_00_00_00_01.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00_01.setLayoutParams(paramsly_00_00_00_01);
        ly_00_00_00_01.setText("水量登记");
        ly_00_00_00_01.setTextSize(12 * adjustTextSize);
        ly_00_00_00.addView(ly_00_00_00_01);
        return ly_00_00_00;
    }

    //批量导入：房间导入
    public LinearLayout CreateControl02_06() {
        //定义模板
        LinearLayout ly_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00.width = (int) FlieSever.dip2px(this, 58);
        paramsly_00_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00.setGravity(Gravity.CENTER_HORIZONTAL);
        ly_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00.setLayoutParams(paramsly_00_00_00);
        ly_00_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
        ly_00_00_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is stored before the permission check, because if the check does not
                // pass, onRequestPermissionsResult later starts the picker with this stored value.
                MyPermiss_ID = 6;
                // When GET_EXTERNAL_STORAGE() returns false nothing opens from this tap; the
                // picker can then only come from onRequestPermissionsResult with a granted result.
                if (permissionlist.GET_EXTERNAL_STORAGE()) {
                    //选择文本文件，可多选
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.GET_CONTENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("text/plain");
                    // The picker allows several files, but onActivityResult reads only the first.
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                    // Request code 6 sends the chosen file to Result_Import6 through
                    // onActivityResult. It equals the value stored in MyPermiss_ID above, so both
                    // routes reach the same import.
                    startActivityForResult(intent, 6);
                }
            }
        });
        LinearLayout ly_00_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_00.width = (int) FlieSever.dip2px(this, 30);
        paramsly_00_00_00_00.height = (int) FlieSever.dip2px(this, 30);
        ly_00_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00_00.setLayoutParams(paramsly_00_00_00_00);
        // All five import tiles use the drawable wms_33_25 and differ only in label and request
        // code.
        ly_00_00_00_00.setBackgroundResource(R.drawable.wms_33_25);
        ly_00_00_00.addView(ly_00_00_00_00);
        //文本模块
        TextView ly_00_00_00_01 = new TextView(this);
        LinearLayout.LayoutParams paramsly_00_00_00_01 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_01.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        paramsly_00_00_00_01.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00_01.setLayoutParams(paramsly_00_00_00_01);
        ly_00_00_00_01.setText("导入房间");
        ly_00_00_00_01.setTextSize(12 * adjustTextSize);
        ly_00_00_00.addView(ly_00_00_00_01);
        return ly_00_00_00;

    }

    //批量导入：员工导入
    public LinearLayout CreateControl02_07() {
        //定义模板
        LinearLayout ly_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00.width = (int) FlieSever.dip2px(this, 58);
        paramsly_00_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00.setGravity(Gravity.CENTER_HORIZONTAL);
        ly_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00.setLayoutParams(paramsly_00_00_00);
        ly_00_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
        ly_00_00_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Staff import: 7 is both the stored code and the request code below, leading to
                // Result_Import7.
                MyPermiss_ID = 7;
                if (permissionlist.GET_EXTERNAL_STORAGE()) {
                    //选择文本文件，可多选
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.GET_CONTENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                    startActivityForResult(intent, 7);
                }
            }
        });
        LinearLayout ly_00_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_00.width = (int) FlieSever.dip2px(this, 30);
        paramsly_00_00_00_00.height = (int) FlieSever.dip2px(this, 30);
        ly_00_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00_00.setLayoutParams(paramsly_00_00_00_00);
        ly_00_00_00_00.setBackgroundResource(R.drawable.wms_33_25);
        ly_00_00_00.addView(ly_00_00_00_00);
        //文本模块
        TextView ly_00_00_00_01 = new TextView(this);
        LinearLayout.LayoutParams paramsly_00_00_00_01 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_01.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        paramsly_00_00_00_01.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00_01.setLayoutParams(paramsly_00_00_00_01);
        ly_00_00_00_01.setText("导入员工");
        ly_00_00_00_01.setTextSize(12 * adjustTextSize);
        ly_00_00_00.addView(ly_00_00_00_01);
        return ly_00_00_00;
    }

    //批量导入：电量导入
    public LinearLayout CreateControl02_08() {
        //定义模板
        LinearLayout ly_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00.width = (int) FlieSever.dip2px(this, 58);
        paramsly_00_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00.setGravity(Gravity.CENTER_HORIZONTAL);
        ly_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00.setLayoutParams(paramsly_00_00_00);
        ly_00_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
        ly_00_00_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Electricity import: code 8, leading to Result_Import8.
                MyPermiss_ID = 8;
                if (permissionlist.GET_EXTERNAL_STORAGE()) {
                    //选择文本文件，可多选
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.GET_CONTENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                    startActivityForResult(intent, 8);
                }
            }
        });
        LinearLayout ly_00_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_00.width = (int) FlieSever.dip2px(this, 30);
        paramsly_00_00_00_00.height = (int) FlieSever.dip2px(this, 30);
        ly_00_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00_00.setLayoutParams(paramsly_00_00_00_00);
        ly_00_00_00_00.setBackgroundResource(R.drawable.wms_33_25);
        ly_00_00_00.addView(ly_00_00_00_00);
        //文本模块
        TextView ly_00_00_00_01 = new TextView(this);
        LinearLayout.LayoutParams paramsly_00_00_00_01 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_01.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        paramsly_00_00_00_01.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00_01.setLayoutParams(paramsly_00_00_00_01);
        ly_00_00_00_01.setText("导入电量");
        ly_00_00_00_01.setTextSize(12 * adjustTextSize);
        ly_00_00_00.addView(ly_00_00_00_01);
        return ly_00_00_00;
    }

    //批量导入：水量导入
    public LinearLayout CreateControl02_09() {
        //定义模板
        LinearLayout ly_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00.width = (int) FlieSever.dip2px(this, 58);
        paramsly_00_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00.setGravity(Gravity.CENTER_HORIZONTAL);
        ly_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00.setLayoutParams(paramsly_00_00_00);
        ly_00_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
        ly_00_00_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Water import: code 9, leading to Result_Import9.
                MyPermiss_ID = 9;
                if (permissionlist.GET_EXTERNAL_STORAGE()) {
                    //选择文本文件，可多选
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.GET_CONTENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                    startActivityForResult(intent, 9);
                }
            }
        });
        LinearLayout ly_00_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_00.width = (int) FlieSever.dip2px(this, 30);
        paramsly_00_00_00_00.height = (int) FlieSever.dip2px(this, 30);
        ly_00_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00_00.setLayoutParams(paramsly_00_00_00_00);
        ly_00_00_00_00.setBackgroundResource(R.drawable.wms_33_25);
        ly_00_00_00.addView(ly_00_00_00_00);
        //文本模块
        TextView ly_00_00_00_01 = new TextView(this);
        LinearLayout.LayoutParams paramsly_00_00_00_01 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_01.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        paramsly_00_00_00_01.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00_01.setLayoutParams(paramsly_00_00_00_01);
        ly_00_00_00_01.setText("导入水量");
        ly_00_00_00_01.setTextSize(12 * adjustTextSize);
        ly_00_00_00.addView(ly_00_00_00_01);
        return ly_00_00_00;

    }

    //批量导入：入住导入
    public LinearLayout CreateControl02_11() {
        //定义模板
        LinearLayout ly_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00.width = (int) FlieSever.dip2px(this, 58);
        paramsly_00_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00.setGravity(Gravity.CENTER_HORIZONTAL);
        ly_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00.setLayoutParams(paramsly_00_00_00);
        ly_00_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
        ly_00_00_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Check-in import uses 11; onActivityResult has a branch for 11 and none for 10.
                MyPermiss_ID = 11;
                if (permissionlist.GET_EXTERNAL_STORAGE()) {
                    //选择文本文件，可多选
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.GET_CONTENT");
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                    startActivityForResult(intent, 11);
                }
            }
        });
        LinearLayout ly_00_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_00.width = (int) FlieSever.dip2px(this, 30);
        paramsly_00_00_00_00.height = (int) FlieSever.dip2px(this, 30);
        ly_00_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00_00.setLayoutParams(paramsly_00_00_00_00);
        ly_00_00_00_00.setBackgroundResource(R.drawable.wms_33_25);
        ly_00_00_00.addView(ly_00_00_00_00);
        //文本模块
        TextView ly_00_00_00_01 = new TextView(this);
        LinearLayout.LayoutParams paramsly_00_00_00_01 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_01.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        paramsly_00_00_00_01.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00_01.setLayoutParams(paramsly_00_00_00_01);
        ly_00_00_00_01.setText("导入入住");
        ly_00_00_00_01.setTextSize(12 * adjustTextSize);
        ly_00_00_00.addView(ly_00_00_00_01);
        return ly_00_00_00;
    }

    //水电统计
    public LinearLayout CreateControl02_10() {
        //定义模板
        LinearLayout ly_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00.width = (int) FlieSever.dip2px(this, 58);
        paramsly_00_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00.setGravity(Gravity.CENTER_HORIZONTAL);
        ly_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00.setLayoutParams(paramsly_00_00_00);
        ly_00_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
        ly_00_00_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 水电统计 opens manage_06_00. As the fourth entry of the room section, it closes that
                // section's first row.
                Intent intent = new Intent(manage_main.this, manage_06_00.class);
                intent.putExtra("UserInfo", UserInfo);
                intent.putExtra("SystemInfo", SystemInfo);
                Bundle bundleObject = new Bundle();
                bundleObject.putSerializable("permission", permission);
                intent.putExtras(bundleObject);
                startActivity(intent);
            }
        });
        LinearLayout ly_00_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_00.width = (int) FlieSever.dip2px(this, 30);
        paramsly_00_00_00_00.height = (int) FlieSever.dip2px(this, 30);
        ly_00_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00_00.setLayoutParams(paramsly_00_00_00_00);
        ly_00_00_00_00.setBackgroundResource(R.drawable.wms_33_06);
        ly_00_00_00.addView(ly_00_00_00_00);
        //文本模块
        TextView ly_00_00_00_01 = new TextView(this);
        LinearLayout.LayoutParams paramsly_00_00_00_01 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_01.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        paramsly_00_00_00_01.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00_01.setLayoutParams(paramsly_00_00_00_01);
        ly_00_00_00_01.setText("水电统计");
        ly_00_00_00_01.setTextSize(12 * adjustTextSize);
        ly_00_00_00.addView(ly_00_00_00_01);
        return ly_00_00_00;

    }

    //水电通知
    public LinearLayout CreateControl02_12() {
        //定义模板
        LinearLayout ly_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00.width = (int) FlieSever.dip2px(this, 58);
        paramsly_00_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00.setGravity(Gravity.CENTER_HORIZONTAL);
        ly_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00.setLayoutParams(paramsly_00_00_00);
        ly_00_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
        ly_00_00_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 水电通知 opens manage_06_01. As the fifth entry of the room section, it starts the
                // second row alone, after a row gap.
                Intent intent = new Intent(manage_main.this, manage_06_01.class);
                intent.putExtra("UserInfo", UserInfo);
                intent.putExtra("SystemInfo", SystemInfo);
                Bundle bundleObject = new Bundle();
                bundleObject.putSerializable("permission", permission);
                intent.putExtras(bundleObject);
                startActivity(intent);
            }
        });
        LinearLayout ly_00_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_00.width = (int) FlieSever.dip2px(this, 30);
        paramsly_00_00_00_00.height = (int) FlieSever.dip2px(this, 30);
        ly_00_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00_00.setLayoutParams(paramsly_00_00_00_00);
        ly_00_00_00_00.setBackgroundResource(R.drawable.wms_33_04);
        ly_00_00_00.addView(ly_00_00_00_00);
        //文本模块
        TextView ly_00_00_00_01 = new TextView(this);
        LinearLayout.LayoutParams paramsly_00_00_00_01 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_01.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        paramsly_00_00_00_01.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00_01.setLayoutParams(paramsly_00_00_00_01);
        ly_00_00_00_01.setText("水电通知");
        ly_00_00_00_01.setTextSize(12 * adjustTextSize);
        ly_00_00_00.addView(ly_00_00_00_01);
        return ly_00_00_00;

    }

    //房间导入
    public void Result_Import6(final Uri uri) {
        // The five Result_Import methods share this body and differ only in the dialog message and
        // the fixed SetSwitch code. The try covers reading the file and building the dialog, not
        // the later button callback.
        try {
            // Reset first, so a permission grant that arrives later without a new tile tap starts
            // the picker with code 0, which onActivityResult ignores.
            MyPermiss_ID = 0;//操作的标签
            // onActivityResult runs on the main thread, so the file is read there before the
            // dialog appears; final lets the dialog listener capture the text.
            final String text = FlieSever.ReadFileFromUri(this, uri);
            // Only a null result shows this toast; any other result goes on to the confirmation
            // dialog.
            if (text == null) {
                Toast.makeText(this, "未找到数据文件!", Toast.LENGTH_SHORT).show();
            } else {
                // Nothing is sent until the user confirms; the dialog only asks whether to import.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示信息"); //设置标题
                builder.setMessage("确定导入房间吗？"); //设置内容
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//点击按钮的事件
                        // A new MySwitch per confirmation. The file text, the operation code and
                        // the three values from the intent all go in one SetSwitch call, with a
                        // handler for the outcome.
                        MySwitch client = new MySwitch();
                        // Each import passes its own fixed code to SetSwitch: 0x93001 here, 0x93002
                        // to 0x93005 in the other four imports. Keep each code paired with its
                        // import.
                        client.SetSwitch(manage_main.this, text, 0x93001,
                                SystemInfo, UserInfo, permission, new MyHandler() {
                                    @Override
                                    public void onSuccess(Object content) {
                                        super.onSuccess(content);
                                        // content is cast to String, so SetSwitch has to deliver a
                                        // String to onSuccess; the toast shows that text as it is.
                                        Toast.makeText(manage_main.this, (String) content, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailure(Object content) {
                                        super.onFailure(content);
                                        // The failure text is appended to 导入失败!; a null content
                                        // shows as 导入失败!null.
                                        Toast.makeText(manage_main.this, "导入失败!" + (String) content, Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
                // A null listener on 取消 just closes the dialog, and nothing is imported.
                builder.setNegativeButton("取消", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } catch (Exception ex) {
            // Errors from reading the file or building the dialog are only printed to the log. The
            // user gets no toast here, unlike the errors caught in onActivityResult.
            ex.printStackTrace();
        }
    }

    //员工导入
    public void Result_Import7(final Uri uri) {
        try {
            MyPermiss_ID = 0;//操作的标签
            // Same flow as Result_Import6 for the staff file; only the 确定导入员工吗？ message and the
            // code differ.
            final String text = FlieSever.ReadFileFromUri(this, uri);
            if (text == null) {
                Toast.makeText(this, "未找到数据文件!", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示信息"); //设置标题
                builder.setMessage("确定导入员工吗？"); //设置内容
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//点击按钮的事件
                        MySwitch client = new MySwitch();
                        // 0x93002 is the staff import's code. It is unique among the five imports.
                        client.SetSwitch(manage_main.this, text, 0x93002,
                                SystemInfo, UserInfo, permission, new MyHandler() {
                                    @Override
                                    public void onSuccess(Object content) {
                                        super.onSuccess(content);
                                        // Same String cast as in Result_Import6: SetSwitch must
                                        // deliver String content.
                                        Toast.makeText(manage_main.this, (String) content, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailure(Object content) {
                                        super.onFailure(content);
                                        Toast.makeText(manage_main.this, "导入失败!" + (String) content, Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
                builder.setNegativeButton("取消", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } catch (Exception ex) {
            // Logged only, as in the other imports.
            ex.printStackTrace();
        }
    }

    //电量导入
    public void Result_Import8(final Uri uri) {
        try {
            MyPermiss_ID = 0;//操作的标签
            // Electricity file: same read, null check and confirmation, with its own message and
            // code.
            final String text = FlieSever.ReadFileFromUri(this, uri);
            if (text == null) {
                Toast.makeText(this, "未找到数据文件!", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示信息"); //设置标题
                builder.setMessage("确定导入电量吗？"); //设置内容
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//点击按钮的事件
                        // The confirmation must be accepted before anything is sent; 取消 leaves the
                        // data unsent.
                        MySwitch client = new MySwitch();
                        // 0x93003 is the electricity import's code.
                        client.SetSwitch(manage_main.this, text, 0x93003,
                                SystemInfo, UserInfo, permission, new MyHandler() {
                                    @Override
                                    public void onSuccess(Object content) {
                                        super.onSuccess(content);
                                        Toast.makeText(manage_main.this, (String) content, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailure(Object content) {
                                        super.onFailure(content);
                                        Toast.makeText(manage_main.this, "导入失败!" + (String) content, Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
                builder.setNegativeButton("取消", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //水量导入
    public void Result_Import9(final Uri uri) {
        try {
            MyPermiss_ID = 0;//操作的标签
            // Water file: same steps, with 确定导入水量吗？ as the message.
            final String text = FlieSever.ReadFileFromUri(this, uri);
            if (text == null) {
                Toast.makeText(this, "未找到数据文件!", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示信息"); //设置标题
                builder.setMessage("确定导入水量吗？"); //设置内容
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//点击按钮的事件
                        MySwitch client = new MySwitch();
                        // 0x93004 is the water import's code.
                        client.SetSwitch(manage_main.this, text, 0x93004,
                                SystemInfo, UserInfo, permission, new MyHandler() {
                                    @Override
                                    public void onSuccess(Object content) {
                                        super.onSuccess(content);
                                        Toast.makeText(manage_main.this, (String) content, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailure(Object content) {
                                        super.onFailure(content);
                                        Toast.makeText(manage_main.this, "导入失败!" + (String) content, Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
                builder.setNegativeButton("取消", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //入住导入
    public void Result_Import11(final Uri uri) {
        try {
            MyPermiss_ID = 0;//操作的标签
            // Check-in file, reached from request code 11: same steps with 确定导入入住吗？ as the
            // message.
            final String text = FlieSever.ReadFileFromUri(this, uri);
            if (text == null) {
                Toast.makeText(this, "未找到数据文件!", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示信息"); //设置标题
                builder.setMessage("确定导入入住吗？"); //设置内容
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {//点击按钮的事件
                        MySwitch client = new MySwitch();
                        // 0x93005 is the check-in import's code.
                        client.SetSwitch(manage_main.this, text, 0x93005,
                                SystemInfo, UserInfo, permission, new MyHandler() {
                                    @Override
                                    public void onSuccess(Object content) {
                                        super.onSuccess(content);
                                        Toast.makeText(manage_main.this, (String) content, Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onFailure(Object content) {
                                        super.onFailure(content);
                                        // Failure toast built the same way as in the other
                                        // imports.
                                        Toast.makeText(manage_main.this, "导入失败!" + (String) content, Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
                builder.setNegativeButton("取消", null);
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //更多：功能定制、设置
    public LinearLayout CreateControl03() {
        //创建人员列表
        List<Machine_Main> tiles = new ArrayList<Machine_Main>();
        // Two tiles, 功能定制 and 设置, created in that order and placed left to right in one row, since
        // i2 = min(2, 4) = 2.
        Machine_Main personb = new Machine_Main(1, CreateControl03_00());
        Machine_Main personc = new Machine_Main(1, CreateControl03_01());
        tiles.add(personb);
        tiles.add(personc);
        // Always true with two tiles. Unlike the other builders, the layout is created inside this
        // branch, so the else returns null instead of an empty layout.
        if (tiles.size() != 0) {
            LinearLayout ly_00 = new LinearLayout(this);
            LinearLayout.LayoutParams params_00 = new LinearLayout.LayoutParams(0, 0);
            params_00.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            ly_00.setOrientation(LinearLayout.VERTICAL);
            ly_00.setLayoutParams(params_00);
            //顶部间隔
            LinearLayout ly_00_space = new LinearLayout(this);
            LinearLayout.LayoutParams paramsly_00_space = new LinearLayout.LayoutParams(0, 0);
            paramsly_00_space.width = LinearLayout.LayoutParams.MATCH_PARENT;
            paramsly_00_space.height = (int) FlieSever.dip2px(this, 10);
            ly_00_space.setOrientation(LinearLayout.VERTICAL);
            ly_00_space.setLayoutParams(paramsly_00_space);
            ly_00.addView(ly_00_space);
            //空格
            LinearLayout ly_00_space_whlite00 = new LinearLayout(this);
            LinearLayout.LayoutParams paramsly_00_space_whlite00 = new LinearLayout.LayoutParams(0, 0);
            paramsly_00_space_whlite00.width = LinearLayout.LayoutParams.MATCH_PARENT;
            paramsly_00_space_whlite00.height = (int) FlieSever.dip2px(this, 10);
            ly_00_space_whlite00.setOrientation(LinearLayout.VERTICAL);
            ly_00_space_whlite00.setLayoutParams(paramsly_00_space_whlite00);
            ly_00_space_whlite00.setBackgroundColor(Color.rgb(255, 255, 255));
            ly_00.addView(ly_00_space_whlite00);
            // 标题布局
            LinearLayout ly_00_tile = new LinearLayout(this);
            LinearLayout.LayoutParams params_00_tile = new LinearLayout.LayoutParams(0, 0);
            params_00_tile.width = LinearLayout.LayoutParams.MATCH_PARENT;
            params_00_tile.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            ly_00_tile.setOrientation(LinearLayout.HORIZONTAL);
            ly_00_tile.setLayoutParams(params_00_tile);
            ly_00_tile.setBackgroundColor(Color.rgb(255, 255, 255));
            ly_00.addView(ly_00_tile);

            LinearLayout ly_00_space_whlite01 = new LinearLayout(this);
            LinearLayout.LayoutParams paramsly_00_space_whlite01 = new LinearLayout.LayoutParams(0, 0);
            paramsly_00_space_whlite01.width = LinearLayout.LayoutParams.MATCH_PARENT;
            paramsly_00_space_whlite01.height = (int) FlieSever.dip2px(this, 10);
            ly_00_space_whlite01.setOrientation(LinearLayout.VERTICAL);
            ly_00_space_whlite01.setLayoutParams(paramsly_00_space_whlite01);
            ly_00_space_whlite01.setBackgroundColor(Color.rgb(255, 255, 255));
            ly_00.addView(ly_00_space_whlite01);

            // 标题前的空格
            LinearLayout ly_00_tile_space = new LinearLayout(this);
            LinearLayout.LayoutParams params_00_tile_space = new LinearLayout.LayoutParams(0, 0);
            params_00_tile_space.width = (int) FlieSever.dip2px(this, 10);
            params_00_tile_space.height = LinearLayout.LayoutParams.MATCH_PARENT;
            ly_00_tile_space.setOrientation(LinearLayout.HORIZONTAL);
            ly_00_tile_space.setLayoutParams(params_00_tile_space);
            ly_00_tile_space.setBackgroundColor(Color.rgb(255, 255, 255));
            ly_00_tile.addView(ly_00_tile_space);
            // 标题绿色符号
            LinearLayout ly_00_tile_green = new LinearLayout(this);
            LinearLayout.LayoutParams params_00_tile_green = new LinearLayout.LayoutParams(0, 0);
            params_00_tile_green.width = (int) FlieSever.dip2px(this, 5);
            params_00_tile_green.height = LinearLayout.LayoutParams.MATCH_PARENT;
            params_00_tile_green.gravity = Gravity.CENTER;
            params_00_tile_green.rightMargin = (int) FlieSever.dip2px(this, 10);
            ly_00_tile_green.setOrientation(LinearLayout.HORIZONTAL);
            ly_00_tile_green.setLayoutParams(params_00_tile_green);
            ly_00_tile_green.setBackgroundColor(Color.parseColor("#51B261"));
            ly_00_tile.addView(ly_00_tile_green);
            //标题文本
            TextView ly_00_tile_text = new TextView(this);
            LinearLayout.LayoutParams paramsly_00_tile_text = new LinearLayout.LayoutParams(0, 0);
            paramsly_00_tile_text.width = LinearLayout.LayoutParams.MATCH_PARENT;
            paramsly_00_tile_text.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            ly_00_tile_text.setLayoutParams(paramsly_00_tile_text);
            // 更多 is the only text that sets this section apart from the 批量导入 and 基础信息 layouts.
            ly_00_tile_text.setText("更多");//标题名字
            ly_00_tile_text.setTextSize(12);
            ly_00_tile_text.setTextColor(Color.parseColor("#98000000"));
            ly_00_tile.addView(ly_00_tile_text);
            //每行4个
            for (int i0 = 0; i0 < tiles.size(); i0++) {
                if (i0 % 4 == 0) {
                    int j0 = i0 / 4;
                    if (j0 > 0) {
                        ly_00.addView(CreateContro_horizontal_space());
                    }
                    LinearLayout ly_00_00 = new LinearLayout(this);
                    LinearLayout.LayoutParams params_00_00 = new LinearLayout.LayoutParams(0, 0);
                    params_00_00.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    params_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    ly_00_00.setOrientation(LinearLayout.HORIZONTAL);
                    ly_00_00.setLayoutParams(params_00_00);
                    ly_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
                    ly_00.addView(ly_00_00);
                    //开始空格
                    LinearLayout ly_00_00_space = new LinearLayout(this);
                    LinearLayout.LayoutParams paramsly_00_00_space = new LinearLayout.LayoutParams(0, 0);
                    paramsly_00_00_space.width = (int) FlieSever.dip2px(this, 10);
                    paramsly_00_00_space.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    ly_00_00_space.setOrientation(LinearLayout.VERTICAL);
                    ly_00_00_space.setLayoutParams(paramsly_00_00_space);
                    ly_00_00_space.setBackgroundColor(Color.rgb(255, 255, 255));
                    ly_00_00.addView(ly_00_00_space);
                    //计算长度
                    int i2 = Math.min(tiles.size(), j0 * 4 + 4);
                    if (i2 > (j0 * 4 + 3)) {
                        i2 = j0 * 4 + 4;
                    }
                    for (int i1 = j0 * 4; i1 < i2; i1++) {
                        ly_00_00.addView(tiles.get(i1).getLinearLayout());
                        ly_00_00.addView(CreateContro_space());
                    }
                }
            }
            //底部间隔
            LinearLayout ly_00_space_whlite02 = new LinearLayout(this);
            // Shares paramsly_00_space_whlite00 with the white gap above the title, as in the
            // other sections.
            ly_00_space_whlite02.setOrientation(LinearLayout.VERTICAL);
            ly_00_space_whlite02.setLayoutParams(paramsly_00_space_whlite00);
            ly_00_space_whlite02.setBackgroundColor(Color.rgb(255, 255, 255));
            ly_00.addView(ly_00_space_whlite02);
            return ly_00;
        } else {
            return null;
        }
    }

    //更多：功能定制
    public LinearLayout CreateControl03_00() {
        //定义模板
        LinearLayout ly_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00.width = (int) FlieSever.dip2px(this, 58);
        paramsly_00_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00.setGravity(Gravity.CENTER_HORIZONTAL);
        ly_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00.setLayoutParams(paramsly_00_00_00);
        ly_00_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
        ly_00_00_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 功能定制 opens main_03_05. It is the only tile that adds the CallModule extra,
                // carrying the text 功能定制.
                Intent intent = new Intent(manage_main.this, main_03_05.class);
                intent.putExtra("UserInfo", UserInfo);
                intent.putExtra("SystemInfo", SystemInfo);
                intent.putExtra("CallModule", "功能定制");//哪个模块调用
                Bundle bundleObject = new Bundle();
                bundleObject.putSerializable("permission", permission);
                intent.putExtras(bundleObject);
                startActivity(intent);
            }
        });
        LinearLayout ly_00_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_00.width = (int) FlieSever.dip2px(this, 30);
        paramsly_00_00_00_00.height = (int) FlieSever.dip2px(this, 30);
        ly_00_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00_00.setLayoutParams(paramsly_00_00_00_00);
        ly_00_00_00_00.setBackgroundResource(R.drawable.wms_33_62);
        ly_00_00_00.addView(ly_00_00_00_00);
        //文本模块
        TextView ly_00_00_00_01 = new TextView(this);
        LinearLayout.LayoutParams paramsly_00_00_00_01 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_01.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        paramsly_00_00_00_01.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00_01.setLayoutParams(paramsly_00_00_00_01);
        ly_00_00_00_01.setText("功能定制");
        ly_00_00_00_01.setTextSize(12 * adjustTextSize);
        ly_00_00_00.addView(ly_00_00_00_01);
        return ly_00_00_00;

    }

    //更多：设置
    public LinearLayout CreateControl03_01() {
        //定义模板
        LinearLayout ly_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00.width = (int) FlieSever.dip2px(this, 58);
        paramsly_00_00_00.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00.setGravity(Gravity.CENTER_HORIZONTAL);
        ly_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00.setLayoutParams(paramsly_00_00_00);
        ly_00_00_00.setBackgroundColor(Color.rgb(255, 255, 255));
        ly_00_00_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置 opens main_03_00 and is the only tile that forwards TeachingModeId, so the
                // next screen gets the same mode value this one was started with.
                Intent intent = new Intent(manage_main.this, main_03_00.class);
                intent.putExtra("UserInfo", UserInfo);
                intent.putExtra("SystemInfo", SystemInfo);
                intent.putExtra("TeachingModeId", TeachingModeId);
                Bundle bundleObject = new Bundle();
                bundleObject.putSerializable("permission", permission);
                intent.putExtras(bundleObject);
                startActivity(intent);
            }
        });
        LinearLayout ly_00_00_00_00 = new LinearLayout(this);
        LinearLayout.LayoutParams paramsly_00_00_00_00 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_00.width = (int) FlieSever.dip2px(this, 30);
        paramsly_00_00_00_00.height = (int) FlieSever.dip2px(this, 30);
        ly_00_00_00_00.setOrientation(LinearLayout.VERTICAL);
        ly_00_00_00_00.setLayoutParams(paramsly_00_00_00_00);
        ly_00_00_00_00.setBackgroundResource(R.drawable.wms_33_64);
        ly_00_00_00.addView(ly_00_00_00_00);
        //文本模块
        TextView ly_00_00_00_01 = new TextView(this);
        LinearLayout.LayoutParams paramsly_00_00_00_01 = new LinearLayout.LayoutParams(0, 0);
        paramsly_00_00_00_01.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        paramsly_00_00_00_01.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        ly_00_00_00_01.setLayoutParams(paramsly_00_00_00_01);
        // Last tile of the last section; its label uses the same scaled size as every other tile.
        ly_00_00_00_01.setText("设置");
        ly_00_00_00_01.setTextSize(12 * adjustTextSize);
        ly_00_00_00.addView(ly_00_00_00_01);
        return ly_00_00_00;

    }
}
