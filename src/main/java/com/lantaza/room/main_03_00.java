/*
 * Shows the signed-in user's account screen and wires its actions: copying the ID, scaling text,
 * backing up and restoring data, linking an organization, buying membership, and opening related
 * screens. UserInfo, SystemInfo, a teaching-mode id and a Machine_perm object arrive as Intent
 * extras, and every later decision reads them. onCreate picks a plain layout or the same layout
 * embedded in a teaching-mode frame, then calls Initialization to bind views, apply the saved text
 * scale and set listeners. Backup and restore copy the roomd.db file between app storage and
 * Downloads/room, behind a storage-permission check. MyPermiss_ID records which copy to resume
 * after a permission result.
 */
package com.lantaza.room;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBarActivity;
import android.text.ClipboardManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantaza.room.backstage.teach.Machine_Teach;
import com.lantaza.room.backstage.teach.Machine_Teach_ID;
import com.lantaza.room.backstage.teach.Permiss_ID;
import com.lantaza.room.backstage.teach.TeachingMode;
import com.lantaza.room.backstage.web.FlieSever;
import com.lantaza.room.backstage.web.MyHandler;
import com.lantaza.room.backstage.web.PermissionList;
import com.lantaza.room.datasever.Often_Data_02;
import com.lantaza.room.myclass.Machine_perm;
import com.lantaza.room.service.MySwitch;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Only the tv_00 view is registered with this class as its click listener; every other control
 * gets its own anonymous listener in Initialization.
 */
public class main_03_00 extends ActionBarActivity implements View.OnClickListener{

    TextView tv_00;
    TextView tv_01;
    TextView tv_02;
    TextView tv_04;
    TextView tv_enddate;
    LinearLayout BindOrganization;
    LinearLayout Result_BackupsData;
    LinearLayout manage_03_00_teaching;
    LinearLayout Result_ReductionData;
    LinearLayout Update_Cache;
    TextView Update_Cache_Txt;
    LinearLayout Buy_Vip;
    TextView AdjustTextSize_original;
    TextView AdjustTextSize_reduce;
    TextView AdjustTextSize_magnify;
    /**
     * Indices 0, 2, 3, 4, 7, 15 and 19 are read, so the passed array must have at least 20 entries
     * or Initialization stops at the first out-of-range read.
     */
    String[] UserInfo;
    /**
     * SystemInfo[1] holding the literal string "null" selects the local-version branches; any
     * other value selects the network-version branches.
     */
    String[] SystemInfo;
    String thisclass = "我的";
    /**
     * Holds the product of every scale step applied so far and is saved through TagData after each
     * change, so the same ratio can be reapplied on the next launch.
     */
    float adjustTextSize = 1.0f;//字体大小调整比例
    /**
     * 0 means no pending action, 1 means backup and 2 means restore. Clicks set it before the
     * permission check so onRequestPermissionsResult knows which copy to run.
     */
    int MyPermiss_ID = 0;
    ViewGroup rootView;
    Often_Data_02 TagData;

    /**
     * Resolved by a field initializer when the instance is created, before onCreate runs.
     */
    String SDcardPath = ""+ Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);//获取下载目录
    PermissionList permissionlist = new PermissionList(this);
    /**
     * Zero-size params shared by several hidden views; INVISIBLE alone would keep their space,
     * while these params collapse them.
     */
    LinearLayout.LayoutParams params00 = new LinearLayout.LayoutParams(0,0);
    String PicTempPath = "";
    Machine_perm permission;
    //教學模式
    int TeachingModeId = 0;
    int Steps = 0;
    Machine_Teach machine_teach;
    FrameLayout teachingmode_main;
    LinearLayout teachingmode_include;
    TextView teachingmode_msg;//消息提示
    LinearLayout teachingmode_Next;//下一步
    TextView teachingmode_Next_Txt;//下一步文字
    TextView teachingmode_hand;//手型
    boolean Stepsing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化數據
        Intent intent = getIntent();
        UserInfo = intent.getStringArrayExtra("UserInfo");
        SystemInfo = intent.getStringArrayExtra("SystemInfo");
        // A missing extra falls back to Machine_Teach_ID.Normal, which leads to the plain layout.
        TeachingModeId = intent.getIntExtra("TeachingModeId", Machine_Teach_ID.Normal);
        // Initialization dereferences this object, and it must hold permission details at indices
        // 0 and 5 to 13.
        permission = (Machine_perm) intent.getSerializableExtra("permission");//功能權限
        //以下是教学模式的控配
        if(TeachingModeId != Machine_Teach_ID.Normal){
            setContentView(R.layout.teachingmode);
            teachingmode_main = (FrameLayout) findViewById(R.id.teachingmode_main);
            teachingmode_include = (LinearLayout) findViewById(R.id.teachingmode_include);
            teachingmode_Next = (LinearLayout) findViewById(R.id.teachingmode_Next);
            teachingmode_Next_Txt = (TextView) findViewById(R.id.teachingmode_Next_Txt);
            teachingmode_msg = (TextView) findViewById(R.id.teachingmode_msg);
            teachingmode_hand = (TextView)findViewById(R.id.teachingmode_hand);
            //下一步按鈕
            teachingmode_Next.setOnClickListener(new LinearLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            //清理之前的元素
            teachingmode_include.removeAllViews();
            //需要显示的画面,附加到这里
            teachingmode_include.addView(getLayoutInflater().inflate(R.layout.main_03_00, teachingmode_include,false));
            //教學模式的初始化
            machine_teach = new Machine_Teach(this,teachingmode_hand,teachingmode_Next,teachingmode_msg);
        } else{//普通模式
            setContentView(R.layout.main_03_00);
        }
        // Must come after setContentView, because Initialization looks up views and the content
        // root.
        Initialization();

    }

    //申请权限后回调方法，
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Permiss_ID.GET_EXTERNAL_STORAGE://儲存空間的權限
                // Only the first result is checked; an empty result array, as from a cancelled
                // request, leaves MyPermiss_ID unchanged and runs nothing.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A grant that arrives here runs the copy directly, without the confirmation
                    // dialog shown when permission was already held.
                    if(MyPermiss_ID == 1){//备份
                        Result_BackupsData();
                    } else if(MyPermiss_ID == 2){//还原
                        Result_ReductionData();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * All setup sits in one try block. Any exception, such as a short UserInfo array, an
     * unparsable date or a short permission list, skips the remaining steps and shows its message
     * in a toast.
     */
    public void Initialization(){
        try{
            //个人权TableTagDAO
            TagData = new Often_Data_02(this);
            //调整字体大小初始化
            rootView = (ViewGroup)this.findViewById(android.R.id.content);
            //读取上次记忆的文字大小调整比例
            adjustTextSize = TagData.GetAdjustTextSize();
            // At 1.0 the views already have their layout sizes, so scaling is skipped.
            if(adjustTextSize != 1.0f){
                // Scales the whole content tree by the stored ratio. For example, after two
                // enlargements the stored 1.21 is applied once.
                FlieSever.adjustTextSize(rootView,adjustTextSize);
            }
            //获取缓存路径地址
            PicTempPath = FlieSever.GetMyCachesPath(this);

            tv_00 = (TextView)findViewById(R.id.tv_00);
            tv_01 = (TextView)findViewById(R.id.tv_01);
            tv_02 = (TextView)findViewById(R.id.tv_02);
            tv_04 = (TextView)findViewById(R.id.tv_04);
            tv_enddate = (TextView)findViewById(R.id.tv_enddate);//有效期
            BindOrganization = (LinearLayout) findViewById(R.id.BindOrganization);
            Result_BackupsData = (LinearLayout) findViewById(R.id.Result_BackupsData);
            manage_03_00_teaching = (LinearLayout) findViewById(R.id.manage_03_00_teaching);
            Result_ReductionData = (LinearLayout) findViewById(R.id.Result_ReductionData);
            Update_Cache = (LinearLayout) findViewById(R.id.Update_Cache);//更新缓存区
            Update_Cache_Txt = (TextView) findViewById(R.id.Update_Cache_Txt);
            Buy_Vip = (LinearLayout) findViewById(R.id.Buy_Vip);
            AdjustTextSize_original = (TextView) findViewById(R.id.AdjustTextSize_original);
            AdjustTextSize_reduce= (TextView) findViewById(R.id.AdjustTextSize_reduce);
            AdjustTextSize_magnify= (TextView) findViewById(R.id.AdjustTextSize_magnify);

            tv_00.setText(UserInfo[0]);
            tv_01.setText(UserInfo[2]);
            tv_02.setText(UserInfo[3]);
            tv_04.setText(UserInfo[15]);

            // Sends tv_00 clicks to this activity's onClick(View), which copies its text.
            findViewById(R.id.tv_00).setOnClickListener(this);

            //取得日期有效性
            if(FlieSever.isValidDate(UserInfo[19])) {
                DateFormat dateFormat= new SimpleDateFormat("yyyy-MM-dd");
                // A value that does not match yyyy-MM-dd throws ParseException, which ends
                // Initialization through the catch block.
                Date StartDate = dateFormat.parse(UserInfo[7]);//登录日期(开通日期)
                //把开通日期转成毫秒+上七天的毫秒
                if (System.currentTimeMillis() > StartDate.getTime() + 604800000) {//开通日期+七天
                    String Local = "";
                    if(SystemInfo[1].equals("null")){
                        Local = "本地版";
                    } else {
                        Local = "网络版";
                    }
                    tv_enddate.setText(Local + " 有效期:" + UserInfo[19]);
                } else {
                    String Local = "";
                    if(SystemInfo[1].equals("null")){
                        Local = "本地版";
                    } else {
                        Local = "网络版";
                    }
                    tv_enddate.setText(Local);
                }
            }

            //备份数据
            Result_BackupsData.setOnClickListener(new LinearLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If GET_EXTERNAL_STORAGE returns false, no dialog appears here; a later grant
                    // reaches onRequestPermissionsResult, which sees value 1 and backs up.
                    MyPermiss_ID = 1;
                    if (permissionlist.GET_EXTERNAL_STORAGE()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(main_03_00.this);
                        builder.setTitle("提示信息");
                        builder.setMessage("确定备份数据吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Result_BackupsData();
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                    }
                }
            });

            //還原數據
            Result_ReductionData.setOnClickListener(new LinearLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same flow as backup, with value 2 so a later grant runs the restore.
                    MyPermiss_ID = 2;
                    if (permissionlist.GET_EXTERNAL_STORAGE()) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(main_03_00.this);
                        builder.setTitle("提示信息");
                        builder.setMessage("确定还原数据吗？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Result_ReductionData();
                            }
                        });
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                    }
                }
            });

            //教學模式
            manage_03_00_teaching.setOnClickListener(new LinearLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(main_03_00.this, TeachingMode.class);
                    intent.putExtra("UserInfo", UserInfo);
                    intent.putExtra("SystemInfo", SystemInfo);
                    startActivity(intent);
                }
            });

            //绑定组织
            BindOrganization.setOnClickListener(new LinearLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any UserInfo[4] other than the literal string "null" counts as already
                    // linked, so the linking screen is not opened.
                    if(!UserInfo[4].equals("null")) {
                        Toast.makeText(main_03_00.this,"您已绑定组织账号",Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(main_03_00.this, main_03_06.class);
                        intent.putExtra("UserInfo", UserInfo);
                        intent.putExtra("SystemInfo", SystemInfo);
                        startActivity(intent);
                    }
                }
            });

            //恢复原来比例
            AdjustTextSize_original.setOnClickListener(new LinearLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Undoes the accumulated scale with its reciprocal. For example, after one
                    // enlargement the ratio is 1.1, and scaling by 1/1.1 returns the views to
                    // their base size before the stored value resets to 1.
                    FlieSever.adjustTextSize(rootView,1/adjustTextSize);
                    adjustTextSize = 1;
                    TagData.SetAdjustTextSize(adjustTextSize);
                }
            });

            //字体调大
            AdjustTextSize_magnify.setOnClickListener(new LinearLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored ratio multiplies, while the views get only the 1.1 step because
                    // they already carry the earlier scaling. Two presses give 1.0 → 1.1 → 1.21.
                    adjustTextSize = adjustTextSize * 1.1f;
                    TagData.SetAdjustTextSize(adjustTextSize);
                    FlieSever.adjustTextSize(rootView,1.1f);
                }
            });

            //字体调小
            AdjustTextSize_reduce.setOnClickListener(new LinearLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Steps are multiplicative, so enlarging and then reducing gives 1.1 × 0.9 =
                    // 0.99, not 1.0.
                    adjustTextSize = adjustTextSize * 0.9f;
                    TagData.SetAdjustTextSize(adjustTextSize);
                    FlieSever.adjustTextSize(rootView,0.9f);
                }
            });

            // 開通會員
            Buy_Vip.setOnClickListener(new LinearLayout.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //在线交易
                    Intent intent = new Intent(main_03_00.this, Logon_11.class);
                    intent.putExtra("UserInfo", UserInfo);
                    intent.putExtra("SystemInfo", SystemInfo);
                    intent.putExtra("CallModule", "开通会员");
                    startActivity(intent);
                }
            });

            //网络版隐藏备份、还原；本地版隐藏更新缓存
            if(!SystemInfo[1].equals("null")){
                Result_BackupsData.setVisibility(View.INVISIBLE);//隐藏备份控件
                Result_BackupsData.setLayoutParams(params00);//释放控件所占用的区域
                Result_ReductionData.setVisibility(View.INVISIBLE);//隐藏还原控件
                Result_ReductionData.setLayoutParams(params00);//释放控件所占用的区域

            } else {
                Update_Cache.setVisibility(View.INVISIBLE);//隐藏更新缓存
                Update_Cache.setLayoutParams(params00);//释放控件所占用的区域
            }
            //教学模式需要所有权限都给，否则隐藏。
            if(permission.getPermdetails().get(5).getVisibility() != 1 || permission.getPermdetails().get(6).getVisibility() != 1||
                    permission.getPermdetails().get(7).getVisibility() != 1|| permission.getPermdetails().get(8).getVisibility() != 1||
                    permission.getPermdetails().get(0).getVisibility() != 1|| permission.getPermdetails().get(9).getVisibility() != 1||
                    permission.getPermdetails().get(10).getVisibility() != 1|| permission.getPermdetails().get(11).getVisibility() != 1||
                    permission.getPermdetails().get(12).getVisibility() != 1|| permission.getPermdetails().get(13).getVisibility() != 1)
            {
                manage_03_00_teaching.setVisibility(View.INVISIBLE);
                manage_03_00_teaching.setLayoutParams(params00);//释放控件所占用的区域
            }

            //已有儲存權限时调用开关服务
            if (Build.VERSION.SDK_INT >= 24 && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED){
                MySwitch client = new MySwitch();
                // The first array pairs an empty string with UserInfo[0]. The handler's overrides
                // only pass results to MyHandler's own behavior, so nothing here reacts to the
                // outcome.
                client.SetSwitch(this, new String[]{"",UserInfo[0]}, 0x93000,SystemInfo, UserInfo,permission, new MyHandler() {
                    @Override
                    public void onSuccess(Object content) {
                        super.onSuccess(content);
                    }
                    @Override
                    public void onFailure(Object content) {
                        super.onFailure(content);
                    }
                });
            }

            // Permission detail 9, which the teaching check also requires, decides whether the
            // membership entry is shown.
            if(permission.getPermdetails().get(9).getVisibility() == 1){
                Buy_Vip.setVisibility(View.VISIBLE);
            } else{
                Buy_Vip.setVisibility(View.INVISIBLE);
                // A fresh zero-size LayoutParams collapses the view the same way params00 does
                // elsewhere.
                Buy_Vip.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
            }

        } catch (Exception e) {
            Toast.makeText(this, "异常:" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_00){
            // Uses android.text.ClipboardManager, whose setText places plain text on the system
            // clipboard.
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            //将文本內容放到系统剪贴板里。
            cm.setText(tv_00.getText().toString());
            Toast.makeText(this,"已复制",Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Opens main_03_05 with CallModule set to the account-cancellation label; onClick_tomain_03_13
     * opens the same screen with the feedback label.
     */
    public void onClick_tofinish(View view){
        Intent intent = new Intent(this, main_03_05.class);
        intent.putExtra("UserInfo",UserInfo );
        intent.putExtra("SystemInfo",SystemInfo );
        intent.putExtra("CallModule","注销账号");
        startActivity(intent);

    }
    public void onClick_tomain_03_01(View view){
        Intent intent = new Intent(this, main_03_01.class);
        intent.putExtra("UserInfo",UserInfo );
        intent.putExtra("SystemInfo",SystemInfo );
        startActivity(intent);

    }
    public void onClick_tomain_03_02(View view){
        Intent intent = new Intent(this, main_03_02.class);
        intent.putExtra("UserInfo",UserInfo );
        intent.putExtra("SystemInfo",SystemInfo );
        startActivity(intent);

    }
    /**
     * Despite the 03_06 in its name, this opens main_03_03.
     */
    public void onClick_tomain_03_06(View view){
        Intent intent = new Intent(this, main_03_03.class);
        intent.putExtra("UserInfo",UserInfo );
        intent.putExtra("SystemInfo",SystemInfo );
        startActivity(intent);

    }
    /**
     * Despite the 03_08 in its name, this opens main_03_04.
     */
    public void onClick_tomain_03_08(View view){
        Intent intent = new Intent(this, main_03_04.class);
        intent.putExtra("UserInfo",UserInfo );
        intent.putExtra("SystemInfo",SystemInfo );
        startActivity(intent);

    }
    public void onClick_tomain_03_13(View view){//建议与反馈
        Intent intent = new Intent(this, main_03_05.class);
        intent.putExtra("UserInfo",UserInfo );
        intent.putExtra("SystemInfo",SystemInfo );
        intent.putExtra("CallModule","建议与反馈");
        startActivity(intent);
    }

    /**
     * Only SystemInfo is forwarded; the login screen receives no UserInfo.
     */
    public void onClick_toLogon_03(View view){
        Intent intent = new Intent(this, Logon_03.class);
        intent.putExtra("SystemInfo",SystemInfo );
        startActivity(intent);

    }
    public void onClick_toExit(View view){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示信息");
        builder.setMessage("确定退出吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // finishAffinity closes this activity and the activities below it in the task that
                // share its affinity.
                finishAffinity();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }




    /**
     * Copies the database from app storage to Downloads/room/roomd.db, showing "not created" when
     * the source is missing and a failure toast with the exception message on any I/O error.
     */
    public void Result_BackupsData(){
        try {
            // Cleared first so a later permission grant does not repeat this copy.
            MyPermiss_ID = 0;
            Path sourcePath = Paths.get(this.getFilesDir()+"roomd.db") ;
            Path destinationPath = Paths.get(SDcardPath+ "/room/roomd.db");
            if (Files.exists(sourcePath)==false)
            {
                Toast.makeText(this,"未建立数据", Toast.LENGTH_SHORT).show();
            } else {//源文件存在
                // An existing backup is deleted; otherwise the room directory is created if it
                // does not exist, so the copy has a parent folder.
                if(Files.exists(destinationPath)==true){//存在目标文件
                    Files.delete(destinationPath);
                } else {//目标文件不在
                    if (Files.exists(destinationPath.getParent())==false){
                        Files.createDirectories(destinationPath.getParent());
                    }
                }
                // REPLACE_EXISTING also covers a destination that appears between the delete and
                // the copy.
                Files.copy(sourcePath, destinationPath, StandardCopyOption.REPLACE_EXISTING);
                Toast.makeText(this, "备份成功", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e) {
            Toast.makeText(this,"失败:"+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mirrors the backup in reverse: the file in Downloads/room replaces the app's database file,
     * and a missing backup only shows a toast.
     */
    public void Result_ReductionData(){
        try {
            MyPermiss_ID = 0;
            Path sourcePath = Paths.get(SDcardPath + "/room/roomd.db") ;
            Path destinationPath = Paths.get(this.getFilesDir()+"roomd.db");
            if (Files.exists(sourcePath)==false)//當源文件不存在時 檢查
            {
                Toast.makeText(this,"备份数据不存在", Toast.LENGTH_SHORT).show();
            } else {//源文件存在
                if(Files.exists(destinationPath)==true){//存在目标文件
                    // The current database file is removed before the copy, so a failed copy
                    // leaves no database at that path.
                    Files.delete(destinationPath);
                } else {//目标文件不在
                    if (Files.exists(destinationPath.getParent()) == false){
                        Files.createDirectories(destinationPath.getParent());
                    }
                }
                Files.copy(sourcePath, destinationPath, StandardCopyOption.REPLACE_EXISTING);
                Toast.makeText(this, "还原成功", Toast.LENGTH_SHORT).show();
            }
        }catch(Exception e) {
            Toast.makeText(this,"失败:"+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }




}
