/*
 * Connects callers to the Data_01…Data_05 table classes, and posts each outcome to a MyHandler as
 * a Message. The 9300x methods import tab-separated text, one record per line. A worker thread
 * parses the text, checks each row, turns valid rows into Machine_ records and stores them, then
 * posts what=1 with a text summary or what=2 with the exception text. GetSwitchLocal_93000 writes
 * the matching blank templates to the Downloads folder. The other GetSwitchLocal_ methods run on
 * the caller's thread and call one table method each, except 06001, which queries three tables.
 * UserInfo[0] comes from the constructor and is passed as the trailing argument to imports and
 * lookups, so it must be filled before any import runs.
 */
package com.lantaza.room.service;

import android.content.Context;
import android.os.Environment;
import android.os.Message;
import android.widget.Toast;

import com.lantaza.room.backstage.web.FlieSever;
import com.lantaza.room.backstage.web.MyHandler;
import com.lantaza.room.datasever.Data_01;
import com.lantaza.room.datasever.Data_02;
import com.lantaza.room.datasever.Data_03;
import com.lantaza.room.datasever.Data_04;
import com.lantaza.room.datasever.Data_05;
import com.lantaza.room.myclass.Machine_01;
import com.lantaza.room.myclass.Machine_02;
import com.lantaza.room.myclass.Machine_03;
import com.lantaza.room.myclass.Machine_04;
import com.lantaza.room.myclass.Machine_05;
import com.lantaza.room.myclass.Machine_perm;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance holds the session arrays. Every handler method creates its own Data_ objects per
 * call, so no table object is shared between calls or between worker threads.
 */
public class SwitchLocal {

    String[] SystemInfo;
    /**
     * Only index 0 is read in this class. It is the trailing argument of every imported Machine_
     * record, of every room and staff lookup, and of sett03007 on new 03 records.
     */
    String[] UserInfo;
    Machine_perm permission;

    /**
     * The arrays are kept by reference, not copied, so later changes the caller makes to them are
     * seen by every method here.
     */
    public SwitchLocal(String[] SystemInfo,String[] UserInfo,Machine_perm Permission)
    {
        this.SystemInfo = SystemInfo;
        this.UserInfo = UserInfo;
        this.permission = Permission;
    }

    /**
     * Imports room rows that have six columns: type, name, address, key count, capacity and a
     * note, in the order of the first template in 93000. ReceiveObject must be a String. Any other
     * type throws ClassCastException inside the worker, and the handler receives what=2.
     */
    public void GetSwitchLocal_93001(Context context,Object ReceiveObject, MyHandler myhandler) {

        try {

            // The method returns as soon as the thread starts, before any row is stored. The
            // caller learns the result only from the handler message that the worker posts.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        Data_01 data_01 = new Data_01(context);
                        int SuccessCount = 0;
                        // For Windows line endings each line keeps a trailing "\r", which the
                        // cleanup below removes. The template's second line, "<*空白使用null代替*>", has
                        // no tab, so it has one field and fails the length check.
                        String[] lines = ((String)ReceiveObject).split("\n");
                        for (String line:lines)
                        {
                            String[] Data = line.split("\t");
                            // String.split drops trailing empty fields. For example,
                            // "A\tB\tC\t2\t4\t" gives 5 fields, so the row is skipped, and a blank
                            // last column has to be typed as null. A row with more than six fields
                            // is also skipped.
                            if(Data.length == 6)
                            {
                                for (int j = 0; j<Data.length;j++)
                                {
                                    // Every space is removed, including spaces inside a value, so
                                    // " Room 1 " is stored as "Room1". A field that ends up empty
                                    // becomes the literal text "null", the marker that the rest of
                                    // the class treats as missing.
                                    Data[j] = Data[j].replace("\r", "").replace("\n", "").replace(" ", "");
                                    if(Data[j].equals(""))
                                    {
                                        Data[j] = "null";
                                    }
                                }
                                // This branch skips the template header, whose column 1 holds
                                // "房间名称". It also skips any data row whose name contains "房间".
                                if(Data[1].contains("房间"))
                                {

                                }
                                else if (FlieSever.isNumeric(Data[3]) && FlieSever.isNumeric(Data[4]))
                                {
                                    // Columns 3 and 4, both checked as numeric, go to the fifth
                                    // and seventh constructor slots, with "0" in the sixth and
                                    // eighth. The leading "null" id follows the insert convention
                                    // used in 01012.
                                    Machine_01 machine_01 = new Machine_01("null",Data[0],Data[1],Data[2],Data[3],"0",Data[4],"0",Data[5],UserInfo[0]);
                                    ImportRoom(data_01, machine_01);
                                    // Only rows that return from ImportRoom without throwing are
                                    // counted. A throw on any row ends the loop and jumps to the
                                    // catch below. Rows stored before that row are not undone
                                    // here.
                                    SuccessCount = SuccessCount + 1;
                                }

                            }
                        }

                        // For example, 3 stored rows give "导入3条" and none give "导入失败". Both use
                        // what=1, so receivers tell them apart by the text alone.
                        if(SuccessCount > 0)
                        {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = "导入"+SuccessCount+"条";
                            myhandler.sendMessage(msg);
                        }
                        else {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = "导入失败";
                            myhandler.sendMessage(msg);
                        }
                    }catch (Exception e)
                    {
                        // The exception text is appended by string concatenation. A null message
                        // therefore gives "失败null".
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = "失败"+e.getMessage();
                        myhandler.sendMessage(msg);
                    }

                }
            };

            thread.start();

        }
        catch (Exception e)
        {
            // This catch only covers creating and starting the thread. Exceptions thrown while
            // rows are processed go to the worker's own catch and never reach here.
            Message msg = new Message();
            msg.what = 2;
            msg.obj = "失败"+e.getMessage();
            myhandler.sendMessage(msg);
        }

    }

    /**
     * Imports staff rows that have seven columns: name, gender, department, post, contact, mail
     * and a note. Cleanup and the message rules match 93001.
     */
    public void GetSwitchLocal_93002(Context context,Object ReceiveObject, MyHandler myhandler) {

        try {

            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        Data_02 data_02 = new Data_02(context);
                        int SuccessCount = 0;
                        String[] lines = ((String)ReceiveObject).split("\n");
                        for (String line:lines)
                        {
                            String[] Data = line.split("\t");
                            if(Data.length == 7)
                            {
                                for (int j = 0; j<Data.length;j++)
                                {
                                    Data[j] = Data[j].replace("\r", "").replace("\n", "").replace(" ", "");
                                    if(Data[j].equals(""))
                                    {
                                        Data[j] = "null";
                                    }

                                }
                                // The header is recognised by "员工姓名" in column 0. A data row whose
                                // name contains that text is skipped as well.
                                if(Data[0].contains("员工姓名"))
                                {

                                } else {
                                    // Only an exact "男" gives "true". "女", "null" or any other
                                    // value gives "false". No column is checked as numeric, so
                                    // every non-header row with seven columns reaches ImportStaff.
                                    Machine_02 machine_02 = new Machine_02("null",Data[0],Data[1].equals("男")?"true":"false",Data[2],Data[3],Data[4],Data[5],Data[6],UserInfo[0]);
                                    ImportStaff(data_02, machine_02);
                                     SuccessCount = SuccessCount + 1;
                                }

                            }
                        }

                        if(SuccessCount > 0)
                        {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = "导入"+SuccessCount+"条";
                            myhandler.sendMessage(msg);
                        }
                        else {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = "导入失败";
                            myhandler.sendMessage(msg);
                        }
                    }catch (Exception e)
                    {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = "失败"+e.getMessage();
                        myhandler.sendMessage(msg);
                    }

                }
            };

            thread.start();

        }
        catch (Exception e)
        {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = "失败"+e.getMessage();
            myhandler.sendMessage(msg);
        }

    }

    /**
     * Imports meter readings with five columns: room type, room name, date, reading and a note.
     * The room must already exist for this user.
     */
    public void GetSwitchLocal_93003(Context context,Object ReceiveObject, MyHandler myhandler) {

        try {

            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        Data_04 data_04 = new Data_04(context);
                        Data_01 data_01 = new Data_01(context);
                        int SuccessCount = 0;
                        String[] lines = ((String)ReceiveObject).split("\n");
                        for (String line:lines)
                        {
                            String[] Data = line.split("\t");
                            if(Data.length == 5)
                            {
                                for (int j = 0; j<Data.length;j++)
                                {
                                    Data[j] = Data[j].replace("\r", "").replace("\n", "").replace(" ", "");
                                    if(Data[j].equals(""))
                                    {
                                        Data[j] = "null";
                                    }

                                }
                                // The lookup runs before the header test, so the header row is
                                // looked up too. Its result is then ignored because the header
                                // branch is tested first.
                                String RoomId = FindRoom(data_01, Data[0], Data[1]);
                                // The fixed time is appended to the date text before conversion,
                                // so every reading gets the same time of day. The converted value
                                // is not tested here, whereas 93005 rejects a result of "0".
                                String MeterDate = ""+FlieSever.StrToLong(Data[2]+" 08:00:01");
                                if(Data[1].contains("房间名称"))
                                {

                                } else if(RoomId.equals("null"))
                                {

                                } else if(FlieSever.isNumeric(Data[3])){
                                    // Slot order: new-record id "null", resolved room id,
                                    // converted date, "0", the numeric reading, then the note.
                                    Machine_04 machine_04 = new Machine_04("null",RoomId,MeterDate,"0",Data[3],Data[4]);
                                    ImportPower(data_04, machine_04);
                                    SuccessCount = SuccessCount + 1;
                                }

                            }
                        }

                        if(SuccessCount > 0)
                        {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = "导入"+SuccessCount+"条";
                            myhandler.sendMessage(msg);
                        }
                        else if(SuccessCount == 0){
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = "导入失败";
                            myhandler.sendMessage(msg);
                        }
                    }catch (Exception e)
                    {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = "失败"+e.getMessage();
                        myhandler.sendMessage(msg);
                    }

                }
            };

            thread.start();

        }
        catch (Exception e)
        {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = "失败"+e.getMessage();
            myhandler.sendMessage(msg);
        }

    }

    /**
     * Water readings use the same columns, lookup and rules as 93003, stored through Data_05 and
     * Machine_05 instead.
     */
    public void GetSwitchLocal_93004(Context context,Object ReceiveObject, MyHandler myhandler) {

        try {

            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        Data_05 data_05 = new Data_05(context);
                        Data_01 data_01 = new Data_01(context);
                        int SuccessCount = 0;
                        String[] lines = ((String)ReceiveObject).split("\n");
                        for (String line:lines)
                        {
                            String[] Data = line.split("\t");
                            if(Data.length == 5)
                            {
                                for (int j = 0; j<Data.length;j++)
                                {
                                    Data[j] = Data[j].replace("\r", "").replace("\n", "").replace(" ", "");
                                    if(Data[j].equals(""))
                                    {
                                        Data[j] = "null";
                                    }

                                }
                                String RoomId = FindRoom(data_01, Data[0], Data[1]);
                                String MeterDate = ""+FlieSever.StrToLong(Data[2]+" 08:00:01");
                                // A header row is skipped here, before the room and numeric
                                // checks, just as in 93003.
                                if(Data[1].contains("房间名称"))
                                {

                                } else if(RoomId.equals("null"))
                                {

                                } else if(FlieSever.isNumeric(Data[3])){
                                    // The slot order matches Machine_04 in 93003: "null" id, room
                                    // id, date, "0", reading, note.
                                    Machine_05 machine_05 = new Machine_05("null",RoomId,MeterDate,"0",Data[3],Data[4]);
                                    ImportWater(data_05, machine_05);
                                    SuccessCount = SuccessCount + 1;
                                }

                            }
                        }

                        if(SuccessCount > 0)
                        {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = "导入"+SuccessCount+"条";
                            myhandler.sendMessage(msg);
                        }
                        else if(SuccessCount == 0){
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = "导入失败";
                            myhandler.sendMessage(msg);
                        }
                    }catch (Exception e)
                    {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = "失败"+e.getMessage();
                        myhandler.sendMessage(msg);
                    }

                }
            };

            thread.start();

        }
        catch (Exception e)
        {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = "失败"+e.getMessage();
            myhandler.sendMessage(msg);
        }

    }

    /**
     * Imports check-in rows with six columns: date, staff name, room type, room name, key flag
     * (是/否) and a note. Unlike the other imports, valid rows are gathered in a list and stored in
     * one call after parsing.
     */
    public void GetSwitchLocal_93005(Context context,Object ReceiveObject, MyHandler myhandler) {

        try {

            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        Data_01 data_01 = new Data_01(context);
                        Data_02 data_02 = new Data_02(context);
                        Data_03 data_03 = new Data_03(context);
                        String[] lines = ((String)ReceiveObject).split("\n");
                        int SuccessCount = 0;
                        List<Machine_03> LeaseMachine = new ArrayList<>();
                        for (String line:lines)
                        {
                            String[] Data = line.split("\t");
                            if(Data.length == 6)
                            {
                                for (int j = 0; j<Data.length;j++)
                                {
                                    Data[j] = Data[j].replace("\r", "").replace("\n", "").replace(" ", "");
                                    if(Data[j].equals(""))
                                    {
                                        Data[j] = "null";
                                    }

                                }
                                // The employee and room names are resolved to ids; a row naming
                                // either one unknown ("null") is skipped.
                                String UserId = data_02.GetT02000(Data[1],UserInfo[0]);
                                // This is the same room lookup that FindRoom makes, with type in
                                // column 2 and name in column 3.
                                String RoomId = data_01.GetT01000(Data[2],Data[3],UserInfo[0]);
                                // A result of "0" is taken as a date that could not be converted,
                                // and such rows are skipped below.
                                String StartDate = ""+FlieSever.StrToLong(Data[0]+" 08:00:01");
                                // The checks run in this order: header, room, staff, date, then
                                // key flag. The first one that fails drops the row with no per-row
                                // reason.
                                if(Data[3].contains("房间名称"))
                                {

                                } else if(RoomId.equals("null"))
                                {

                                } else if(UserId.equals("null"))
                                {

                                } else if(StartDate.equals("0"))
                                {

                                } else if(!(Data[4].equals("是") || Data[4].equals("否")))
                                {

                                }else {
                                    // The key flag maps "是" to "true" and "否" to "false". Any
                                    // other value has already been rejected above.
                                    Machine_03 machine_03 = new Machine_03("null",StartDate,UserId,RoomId,Data[4].equals("是")?"true":"false","0",Data[5],UserInfo[0]);
                                    LeaseMachine.add(machine_03);
                                    SuccessCount = SuccessCount + 1;
                                }

                            }
                        }

                        // The limit applies to valid rows, not to lines. For example, 1000 valid
                        // rows store nothing and send this message, while 999 valid rows go to the
                        // single batch call.
                        if(SuccessCount > 999)
                        {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = "导入失败,请不要一次性超过999条";
                            myhandler.sendMessage(msg);
                        } else if(SuccessCount <= 0)
                        {
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = "导入失败,没有符合条件的数据";
                            myhandler.sendMessage(msg);
                        } else {
                            // All valid rows go to t03_01_01 in one call. Only an exact "成功" reply
                            // produces the count message. Any other reply text is forwarded as is,
                            // still with what=1.
                            String result = data_03.t03_01_01(LeaseMachine);
                            if(result.equals("成功")) {
                                if (SuccessCount > 0) {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = "导入" + SuccessCount + "条";
                                    myhandler.sendMessage(msg);
                                } else {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    msg.obj = result;
                                    myhandler.sendMessage(msg);
                                }
                            } else {
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                myhandler.sendMessage(msg);
                            }
                        }

                    }catch (Exception e)
                    {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.obj = "失败"+e.getMessage();
                        myhandler.sendMessage(msg);
                    }

                }
            };

            thread.start();

        }
        catch (Exception e)
        {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = "失败"+e.getMessage();
            myhandler.sendMessage(msg);
        }

    }

    // 导入的存储步骤：本地写入 SQLite，SwitchWeb 改为写入组织服务器；文件的解析与规则共用
    void ImportRoom(Data_01 data_01, Machine_01 machine_01) throws Exception {
        // Any exception thrown here reaches the worker's catch and ends the whole import at this
        // row.
        data_01.IsCheck(machine_01);
    }

    void ImportStaff(Data_02 data_02, Machine_02 machine_02) throws Exception {
        data_02.IsCheck(machine_02);
    }

    String FindRoom(Data_01 data_01, String t01001, String t01002) throws Exception {
        // Callers compare the result with the text "null" to skip rows whose room is not found.
        return data_01.GetT01000(t01001, t01002, UserInfo[0]);
    }

    void ImportPower(Data_04 data_04, Machine_04 machine_04) throws Exception {
        data_04.IsCheck(machine_04);
    }

    void ImportWater(Data_05 data_05, Machine_05 machine_05) throws Exception {
        data_05.IsCheck(machine_05);
    }

    /**
     * Scans the rows in order and compares column i with equals, stopping at the first match. An
     * empty list returns false. A row shorter than i+1 throws ArrayIndexOutOfBoundsException, and
     * a null cell in column i throws NullPointerException.
     */
    boolean isStrInList(List<String[]> inputList,String targetString,int i)
    {
        boolean IsHave = false;
        for (String[] sublist:inputList)
        {
            if(sublist[i].equals(targetString))
            {
                IsHave = true;
                break;
            }
        }
        return IsHave;
    }

    /**
     * A row matches only when column 1 equals the first target and column 2 equals the second. The
     * short-circuit and the out-of-bounds rule match isStrInList.
     */
    boolean isStrInList12(List<String[]> inputList,String targetString,String targetString2)
    {
        boolean IsHave = false;
        for (String[] sublist:inputList)
        {
            if(sublist[1].equals(targetString) && sublist[2].equals(targetString2))
            {
                IsHave = true;
                break;
            }
        }
        return IsHave;
    }

    /**
     * Same as isStrInList12, but the second target is compared with column 3 instead of column 2.
     */
    boolean isStrInList11(List<String[]> inputList,String targetString,String targetString2)
    {
        boolean IsHave = false;
        for (String[] sublist:inputList)
        {
            if(sublist[1].equals(targetString) && sublist[3].equals(targetString2))
            {
                IsHave = true;
                break;
            }
        }
        return IsHave;
    }

    /**
     * Writes the five import templates on the calling thread and posts nothing to the handler.
     * Toast.show needs a Looper thread, so this must be called from one such as the UI thread.
     */
    public void GetSwitchLocal_93000(Context context, Object ReceiveObject, MyHandler myhandler) {

        try {
            List<StringBuilder> LineList = new ArrayList<>();
            StringBuilder roomLines = new StringBuilder();

            // The column order here is the order the 93001 parser reads, so changing one means
            // changing the other. The trailing placeholder line has no tab, which is why imports
            // skip it.
            roomLines.append("房间类型").append("\t").append("房间名称").append("\t").append("所在地址")
                    .append("\t").append("钥匙数量(数字)").append("\t").append("容住人数(数字)")
                    .append("\t").append("备注")
                    .append("\n").append("<*空白使用null代替*>");
            StringBuilder staffLines = new StringBuilder();

            staffLines.append("员工姓名").append("\t").append("员工性别").append("\t").append("所属部门")
                    .append("\t").append("所在职务").append("\t").append("联系方式").append("\t").append("邮箱地址")
                    .append("\t").append("备注")
                    .append("\n").append("<*空白使用null代替*>");
            StringBuilder powerLines = new StringBuilder();

            powerLines.append("房间类型").append("\t").append("房间名称").append("\t").append("抄表日期(格式:2025-01-01)").append("\t")
                    .append("本期读数(数字)").append("\t").append("备注")
                    .append("\n").append("<*空白使用null代替*>");
            StringBuilder waterLines = new StringBuilder();

            waterLines.append("房间类型").append("\t").append("房间名称").append("\t").append("抄表日期(格式:2025-01-01)").append("\t")
                    .append("本期读数(数字)").append("\t").append("备注")
                    .append("\n").append("<*空白使用null代替*>");
            StringBuilder checkInLines = new StringBuilder();

            checkInLines.append("入住日期(格式:2025-01-01)").append("\t").append("员工姓名").append("\t").append("房间类型")
                    .append("\t").append("房间名称").append("\t").append("已领钥匙(是/否)")
                    .append("\t").append("备注")
                    .append("\n").append("<*空白使用null代替*>");

            // The list index pairs each template with the FileName entry at the same index.
            // Reordering either one alone gives a file the wrong contents.
            LineList.add(roomLines);
            LineList.add(staffLines);
            LineList.add(powerLines);
            LineList.add(waterLines);
            LineList.add(checkInLines);

            // The five names follow the LineList order: rooms, staff, power, water, check-in.
            String[] FileName = new String[]{"导入房间信息","导入员工信息","导入电表读数","导入水表读数","导入入住登记"};
            for (int j =0;j<LineList.size();j++)
            {
                // This is recomputed on every pass and gives the same public Downloads path each
                // time.
                String SDcardPath = "" + Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                String folderPath = SDcardPath+"/room/导入模板/";
                String fileName = FileName[j]+".txt";

                File folder = new File(folderPath);
                // 检查文件夹是否存在
                if (!folder.exists() || !folder.isDirectory()) {
                    // The result of mkdirs is not checked. If the folder cannot be made, the
                    // FileOutputStream constructor throws, the outer catch shows the message, and
                    // no later template is written.
                    folder.mkdirs();
                    // The toast appears only when this pass created the folder, so at most once
                    // per call and on the first pass. If the folder already exists, no toast is
                    // shown.
                    Toast.makeText(context, "导入模板已保存在:" + folderPath, Toast.LENGTH_LONG).show();
                }

                File file = new File(folder, fileName);
                // An existing file is kept, so edited templates are never overwritten. To
                // regenerate a template, delete its file first.
                if(!file.isFile()) {
                    // 将TXT内容转换为字节数组
                    // getBytes() uses the platform default charset, which is UTF-8 on Android, so
                    // the Chinese headers are written as UTF-8.
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        fos.write(LineList.get(j).toString().getBytes());
                    }
                }
            }

        } catch (Exception e)
        {
            // Files written before the failure stay on disk.
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    //----↓----------------------------------------------------------------------01001

    public void GetSwitchLocal_01001(Context context, Object ReceiveArray, MyHandler myhandler) {

        // A wrong argument type throws ClassCastException to the caller. These methods, unlike the
        // import workers, catch nothing.
        String[] MyReceiveArray = (String[])ReceiveArray;

        Data_01 data_01 = new Data_01(context);
        // The returned list is forwarded as is, and an empty list is still sent with what=1.
        List<Machine_01> Machine_01List = data_01.t01_04_02(MyReceiveArray);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = Machine_01List;
        myhandler.sendMessage(msg);
    }

    public void GetSwitchLocal_01011(Context context,Object ReceiveArray, MyHandler myhandler) {

        String[] MyReceiveArray = (String[])ReceiveArray;

        Data_01 data_01 = new Data_01(context);
        Machine_01 machine_01 = data_01.t01_04_01(MyReceiveArray[0],MyReceiveArray[1]);
        if (machine_01 != null) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = machine_01;
            myhandler.sendMessage(msg);
        }
        else {
            // what=2 with a null obj is how a missing record is reported here.
            Message msg = new Message();
            msg.what = 2;
            msg.obj = null;
            myhandler.sendMessage(msg);
        }
    }

    public void GetSwitchLocal_01012(Context context,Object ReceiveArray, MyHandler myhandler) {

        Machine_01 record = (Machine_01)ReceiveArray;

        Data_01 data_01 = new Data_01(context);

        // An id holding the text "null" means the record is new, the same marker the imports put
        // in the id slot. Any other id goes down the update path.
        if(record.getdt01000().equals("null")) {
            String Reason = data_01.t01_01_00(record);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = Reason;
            myhandler.sendMessage(msg);
            // The toast text is fixed. The handler receives whatever text t01_01_00 returns.
            Toast.makeText(context, "新增成功!", Toast.LENGTH_SHORT).show();
        } else {
            data_01.t01_03_00(record);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "成功";
            myhandler.sendMessage(msg);
            Toast.makeText(context, "修改成功!", Toast.LENGTH_SHORT).show();
        }
    }

    public void GetSwitchLocal_01013(Context context,Object ReceiveArray, MyHandler myhandler) {

        String[] MyReceiveArray = (String[])ReceiveArray;

        Data_01 data_01 = new Data_01(context);
        // An empty or "null" id does nothing at all and sends no message. The second array element
        // is passed along with the id.
        if(!MyReceiveArray[0].equals("") && !MyReceiveArray[0].equals("null")) {
            data_01.t01_02_00(MyReceiveArray[0],MyReceiveArray[1]);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "成功";
            myhandler.sendMessage(msg);
        }
    }

    //----↓----------------------------------------------------------------------02001

    public void GetSwitchLocal_02001(Context context, Object ReceiveArray, MyHandler myhandler) {

        String[] MyReceiveArray = (String[])ReceiveArray;

        Data_02 data_02 = new Data_02(context);
        // The query array goes to t02_04_02 unchanged, and the list is forwarded with what=1.
        List<Machine_02> Machine_02List = data_02.t02_04_02(MyReceiveArray);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = Machine_02List;
        myhandler.sendMessage(msg);
    }

    public void GetSwitchLocal_02011(Context context,Object ReceiveArray, MyHandler myhandler) {

        String[] MyReceiveArray = (String[])ReceiveArray;

        Data_02 data_02 = new Data_02(context);
        Machine_02 machine_02 = data_02.t02_04_01(MyReceiveArray[0],MyReceiveArray[1]);
        // Unlike 01011, nothing is sent when no record is found.
        if (machine_02 != null) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = machine_02;
            myhandler.sendMessage(msg);
        }
    }

    public void GetSwitchLocal_02012(Context context,Object ReceiveArray, MyHandler myhandler) {

        Machine_02 record = (Machine_02)ReceiveArray;

        Data_02 data_02 = new Data_02(context);
        // Same insert-or-update rule as 01012, decided by the text "null" in the id.
        if(record.getdt02000().equals("null")) {
            String Reason = data_02.t02_01_00(record);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = Reason;
            myhandler.sendMessage(msg);
            Toast.makeText(context, "新增成功!", Toast.LENGTH_SHORT).show();
        } else {
            data_02.t02_03_00(record);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "成功";
            myhandler.sendMessage(msg);
            Toast.makeText(context, "修改成功!", Toast.LENGTH_SHORT).show();
        }
    }

    public void GetSwitchLocal_02013(Context context,Object ReceiveArray, MyHandler myhandler) {

        String[] MyReceiveArray = (String[])ReceiveArray;

        Data_02 data_02 = new Data_02(context);
        // Same guard as 01013: a blank or "null" id sends no message.
        if(!MyReceiveArray[0].equals("") && !MyReceiveArray[0].equals("null")) {
            data_02.t02_02_00(MyReceiveArray[0],MyReceiveArray[1]);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "成功";
            myhandler.sendMessage(msg);
        }
    }

    //----↓----------------------------------------------------------------------03001

    public void GetSwitchLocal_03001(Context context, Object ReceiveArray, MyHandler myhandler) {

        String[] MyReceiveArray = (String[])ReceiveArray;

        Data_03 data_03 = new Data_03(context);
        List<Machine_03> Machine_03List = data_03.t03_04_02(MyReceiveArray);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = Machine_03List;
        myhandler.sendMessage(msg);
    }

    public void GetSwitchLocal_03011(Context context,Object ReceiveArray, MyHandler myhandler) {

        String[] MyReceiveArray = (String[])ReceiveArray;

        Data_03 data_03 = new Data_03(context);
        Machine_03 machine_03 = data_03.t03_04_01(MyReceiveArray[0],MyReceiveArray[1]);
        // Unlike 01011, nothing is sent when no record is found.
        if (machine_03 != null) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = machine_03;
            myhandler.sendMessage(msg);
        }
    }

    public void GetSwitchLocal_03012(Context context,Object ReceiveArray, MyHandler myhandler) {

        Machine_03 record = (Machine_03)ReceiveArray;

        Data_03 data_03 = new Data_03(context);
        if(record.getdt03000().equals("null")) {
            // The owner slot is overwritten with UserInfo[0] before the insert, replacing whatever
            // the caller set.
            record.sett03007(UserInfo[0]);
            String result = data_03.t03_01_00(record);
            // A reply counts as a failure only when it contains "失败". It is then sent with what=2
            // and shown in the toast. Any other text is forwarded with what=1.
            if(!result.contains("失败")) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                myhandler.sendMessage(msg);
                Toast.makeText(context, "新增成功!", Toast.LENGTH_SHORT).show();
            } else {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                myhandler.sendMessage(msg);
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
            }
        } else {
            // The update uses the same "失败" substring test, but on success it forwards a fixed
            // "成功" rather than the reply text.
            String result = data_03.t03_03_00(record);
            if(!result.contains("失败")) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "成功";
                myhandler.sendMessage(msg);
                Toast.makeText(context, "修改成功!", Toast.LENGTH_SHORT).show();
            } else {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = result;
                myhandler.sendMessage(msg);
                Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void GetSwitchLocal_03013(Context context,Object ReceiveArray, MyHandler myhandler) {

        String[] MyReceiveArray = (String[])ReceiveArray;

        Data_03 data_03 = new Data_03(context);
        // Same guard as 01013: a blank or "null" id sends no message.
        if(!MyReceiveArray[0].equals("") && !MyReceiveArray[0].equals("null")) {
            data_03.t03_02_00(MyReceiveArray[0],MyReceiveArray[1]);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "成功";
            myhandler.sendMessage(msg);
        }
    }

    //----↓----------------------------------------------------------------------03021

    public void GetSwitchLocal_03021(Context context, Object ReceiveArray, MyHandler myhandler) {

        String[] MyReceiveArray = (String[])ReceiveArray;

        Data_04 data_04 = new Data_04(context);
        // This is the same t04_04_00 query that 06001 runs, here returned on its own.
        List<Machine_04> Machine_04List = data_04.t04_04_00(MyReceiveArray);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = Machine_04List;
        myhandler.sendMessage(msg);
    }

    //----↓----------------------------------------------------------------------04001

    public void GetSwitchLocal_04001(Context context, Object ReceiveArray, MyHandler myhandler) {

        String[] MyReceiveArray = (String[])ReceiveArray;

        Data_04 data_04 = new Data_04(context);
        List<Machine_04> Machine_04List = data_04.t04_04_02(MyReceiveArray);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = Machine_04List;
        myhandler.sendMessage(msg);
    }

    public void GetSwitchLocal_04011(Context context,Object ReceiveArray, MyHandler myhandler) {

        String[] MyReceiveArray = (String[])ReceiveArray;

        Data_04 data_04 = new Data_04(context);
        Machine_04 machine_04 = data_04.t04_04_01(MyReceiveArray[0],MyReceiveArray[1]);
        // Unlike 01011, nothing is sent when no record is found.
        if (machine_04 != null) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = machine_04;
            myhandler.sendMessage(msg);
        }
    }

    public void GetSwitchLocal_04012(Context context,Object ReceiveArray, MyHandler myhandler) {

        Machine_04 record = (Machine_04)ReceiveArray;

        Data_04 data_04 = new Data_04(context);
        // Same insert-or-update rule as 01012, decided by the text "null" in the id.
        if(record.getdt04000().equals("null")) {
            String Reason = data_04.t04_01_00(record);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = Reason;
            myhandler.sendMessage(msg);
            Toast.makeText(context, "新增成功!", Toast.LENGTH_SHORT).show();
        } else {
            data_04.t04_03_00(record);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "成功";
            myhandler.sendMessage(msg);
            Toast.makeText(context, "修改成功!", Toast.LENGTH_SHORT).show();
        }
    }

    public void GetSwitchLocal_04013(Context context,Object ReceiveArray, MyHandler myhandler) {

        String[] MyReceiveArray = (String[])ReceiveArray;

        Data_04 data_04 = new Data_04(context);
        // Same guard as 01013: a blank or "null" id sends no message.
        if(!MyReceiveArray[0].equals("") && !MyReceiveArray[0].equals("null")) {
            data_04.t04_02_00(MyReceiveArray[0],MyReceiveArray[1]);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "成功";
            myhandler.sendMessage(msg);
        }
    }

    //----↓----------------------------------------------------------------------05001

    public void GetSwitchLocal_05001(Context context, Object ReceiveArray, MyHandler myhandler) {

        String[] MyReceiveArray = (String[])ReceiveArray;

        Data_05 data_05 = new Data_05(context);
        List<Machine_05> Machine_05List = data_05.t05_04_02(MyReceiveArray);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = Machine_05List;
        myhandler.sendMessage(msg);
    }

    public void GetSwitchLocal_05011(Context context,Object ReceiveArray, MyHandler myhandler) {

        String[] MyReceiveArray = (String[])ReceiveArray;

        Data_05 data_05 = new Data_05(context);
        Machine_05 item = data_05.t05_04_01(MyReceiveArray[0],MyReceiveArray[1]);
        // Unlike 01011, nothing is sent when no record is found.
        if (item != null) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = item;
            myhandler.sendMessage(msg);
        }
    }

    public void GetSwitchLocal_05012(Context context,Object ReceiveArray, MyHandler myhandler) {

        Machine_05 record = (Machine_05)ReceiveArray;

        Data_05 data_05 = new Data_05(context);
        // Same insert-or-update rule as 01012, decided by the text "null" in the id.
        if(record.getdt05000().equals("null")) {
            String Reason = data_05.t05_01_00(record);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = Reason;
            myhandler.sendMessage(msg);
            Toast.makeText(context, "新增成功!", Toast.LENGTH_SHORT).show();
        } else {
            data_05.t05_03_00(record);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "成功";
            myhandler.sendMessage(msg);
            Toast.makeText(context, "修改成功!", Toast.LENGTH_SHORT).show();
        }
    }

    public void GetSwitchLocal_05013(Context context,Object ReceiveArray, MyHandler myhandler) {

        String[] MyReceiveArray = (String[])ReceiveArray;

        Data_05 data_05 = new Data_05(context);
        // Same guard as 01013: a blank or "null" id sends no message.
        if(!MyReceiveArray[0].equals("") && !MyReceiveArray[0].equals("null")) {
            data_05.t05_02_00(MyReceiveArray[0],MyReceiveArray[1]);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = "成功";
            myhandler.sendMessage(msg);
        }
    }

    //----↓----------------------------------------------------------------------06001

    public void GetSwitchLocal_06001(Context context, Object ReceiveArray, MyHandler myhandler) {

        String[] MyReceiveArray = (String[])ReceiveArray;

        Data_03 data_03 = new Data_03(context);
        Data_04 data_04 = new Data_04(context);
        Data_05 data_05 = new Data_05(context);
        // One argument array is given to all three table queries, so they share the same filter
        // values.
        List<Machine_03> Machine_03List = data_03.t03_04_00(MyReceiveArray);
        List<Machine_04> Machine_04List = data_04.t04_04_00(MyReceiveArray);
        List<Machine_05> Machine_05List = data_05.t05_04_00(MyReceiveArray);
        Message msg = new Message();
        msg.what = 1;
        // The receiver has to unpack by position: index 0 holds the Machine_03 list, 1 the
        // Machine_04 list and 2 the Machine_05 list.
        msg.obj = new Object[]{Machine_03List, Machine_04List, Machine_05List};
        myhandler.sendMessage(msg);
    }

}
