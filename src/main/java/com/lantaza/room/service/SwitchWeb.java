/*
 * Each public GetSwitchWeb_ method first stores the caller's context, then builds a form with Form
 * and passes it to Request together with a Reply. The Reply turns accepted reply text into what
 * the screen expects: a room list, one room, a permission set, or the raw text. The 93000 to 93004
 * methods call the inherited local versions directly. The import and lookup overrides call Send
 * synchronously on the import thread and store the returned text as the new record's number.
 */
package com.lantaza.room.service;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.lantaza.room.backstage.web.AsynhttpSever;
import com.lantaza.room.backstage.web.MyHandler;
import com.lantaza.room.datasever.Data_01;
import com.lantaza.room.datasever.Data_02;
import com.lantaza.room.datasever.Data_04;
import com.lantaza.room.datasever.Data_05;
import com.lantaza.room.datasever.Often_Data_03;
import com.lantaza.room.myclass.Machine_01;
import com.lantaza.room.myclass.Machine_02;
import com.lantaza.room.myclass.Machine_04;
import com.lantaza.room.myclass.Machine_05;
import com.lantaza.room.myclass.Machine_perm;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络版：与 SwitchLocal 同号的请求发往组织服务器 SystemInfo[1]+"room"（表单请求，JSON 应答，以“失败”开头的应答为拒绝），
 * 以相同的 what 与内容类型回复 MyHandler。导入与模板沿用 SwitchLocal 的代码，只把存储步骤交给服务器。
 */
public class SwitchWeb extends SwitchLocal {

    /**
     * Form reads this to build Often_Data_03, so it must be set before Form is called.
     */
    Context context;

    public SwitchWeb(String[] SystemInfo, String[] UserInfo, Machine_perm Permission) {
        super(SystemInfo, UserInfo, Permission);
    }

    /**
     * Converts accepted reply text into the reply object. Whatever it throws is turned into a
     * what=2 message.
     */
    interface Reply {
        Object Read(String text) throws Exception;
    }

    // 表单：数据类型、账号与令牌，再加成对的字段名与值
    StringBuilder Form(String DataType, String... pairs) throws Exception {
        // Only the account and the field values are URL-encoded. DataType and the field names are
        // sent as given.
        StringBuilder form = new StringBuilder("DataType=").append(DataType)
                .append("&t31000=").append(URLEncoder.encode(UserInfo[0], "UTF-8"))
                .append("&t31001=").append(new Often_Data_03(context).t03_04_00(UserInfo[0]));
        // Reads the pairs two at a time, so a trailing name with no value is skipped. For example,
        // ("t01000", "a b") adds "&t01000=a+b".
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            form.append('&').append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        return form;
    }

    // 后台请求，应答在主线程转换后交给 myhandler
    void Request(StringBuilder form, final MyHandler myhandler, final Reply reply) {
        // The form goes to SystemInfo[1] with "room" appended, so that entry needs a trailing
        // slash.
        new AsynhttpSever().GetInfo(SystemInfo[1] + "room", form, new MyHandler() {
            @Override
            public void onSuccess(Object content) {
                Message msg = new Message();
                try {
                    String text = (String) content;
                    // A reply that starts with the rejection prefix is passed to the caller
                    // unchanged as what=2 and is never parsed.
                    msg.what = text.startsWith("失败") ? 2 : 1;
                    // This code runs on the main looper, so Reply may show toasts and must not
                    // block.
                    msg.obj = msg.what == 2 ? text : reply.Read(text);
                } catch (Exception e) {
                    msg.what = 2;
                    // Parse errors, such as a missing JSON key, are reported as failures with the
                    // same prefix the server uses.
                    msg.obj = "失败" + e.getMessage();
                }
                myhandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Object content) {
                // Transport failures pass through with the text AsynhttpSever built.
                Message msg = new Message();
                msg.what = 2;
                msg.obj = content;
                myhandler.sendMessage(msg);
            }
        });
    }

    // 同步请求（导入线程中使用），拒绝时抛出
    String Send(String DataType, String... pairs) throws Exception {
        // Post blocks the calling thread, so Send must run off the main thread.
        String reply = new AsynhttpSever().Post(SystemInfo[1] + "room", Form(DataType, pairs).toString());
        // A rejection is thrown so the import loop stops or handles it there.
        if (reply.startsWith("失败")) {
            throw new Exception(reply);
        }
        return reply;
    }

    /**
     * getString throws when a key is missing. Inside a Reply, that becomes a what=2 message.
     */
    static Machine_01 Room(JSONObject o) throws Exception {
        return new Machine_01(o.getString("t01000"), o.getString("t01001"), o.getString("t01002"), o.getString("t01003"),
                o.getString("t01004"), o.getString("t01005"), o.getString("t01006"), o.getString("t01007"),
                o.getString("t01008"), o.getString("t01009"));
    }

    /**
     * Name, value pairs in the shape Form expects, covering all ten room fields including the
     * number.
     */
    static String[] RoomFields(Machine_01 m) {
        return new String[]{"t01000", m.getdt01000(), "t01001", m.getdt01001(), "t01002", m.getdt01002(),
                "t01003", m.getdt01003(), "t01004", m.getdt01004(), "t01005", m.getdt01005(), "t01006", m.getdt01006(),
                "t01007", m.getdt01007(), "t01008", m.getdt01008(), "t01009", m.getdt01009()};
    }

    public void GetSwitchWeb_01001(Context context, Object ReceiveObject, MyHandler myhandler) {
        try {
            this.context = context;
            String[] MyReceiveArray = (String[]) ReceiveObject;
            // Element 0 is the keyword and element 2 is the page number. The reply must be a JSON
            // array, and an empty array gives an empty list.
            Request(Form("t01_04_02", "t01kw", MyReceiveArray[0], "PageNo", MyReceiveArray[2]), myhandler, text -> {
                List<Machine_01> Machine_01List = new ArrayList<>();
                JSONArray rows = new JSONArray(text);
                for (int i = 0; i < rows.length(); i++) {
                    Machine_01List.add(Room(rows.getJSONObject(i)));
                }
                return Machine_01List;
            });
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void GetSwitchWeb_01011(Context context, Object ReceiveObject, MyHandler myhandler) {
        try {
            this.context = context;
            String[] MyReceiveArray = (String[]) ReceiveObject;
            Request(Form("t01_04_01", "t01000", MyReceiveArray[0]), myhandler, text -> Room(new JSONObject(text)));
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void GetSwitchWeb_01012(final Context context, Object ReceiveObject, MyHandler myhandler) {
        try {
            this.context = context;
            Machine_01 MyReceiveArray = (Machine_01) ReceiveObject;
            // The literal "null" as the room number marks a new room and picks the add type. Any
            // other number picks the update type.
            final boolean IsNew = MyReceiveArray.getdt01000().equals("null");
            Request(Form(IsNew ? "t01_01_00" : "t01_03_00", RoomFields(MyReceiveArray)), myhandler, text -> {
                // The toast appears only after the server has accepted the change.
                Toast.makeText(context, IsNew ? "新增成功!" : "修改成功!", Toast.LENGTH_SHORT).show();
                return text;
            });
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public void GetSwitchWeb_01013(Context context, Object ReceiveObject, MyHandler myhandler) {
        try {
            this.context = context;
            String[] MyReceiveArray = (String[]) ReceiveObject;
            // An empty or "null" number sends nothing, so myhandler gets no message at all.
            if (!MyReceiveArray[0].equals("") && !MyReceiveArray[0].equals("null")) {
                Request(Form("t01_02_00", "t01000", MyReceiveArray[0]), myhandler, text -> text);
            }
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    // 角色的权限：{角色编号, 组织编号}
    public void GetSwitchWeb_15011(Context context, Object ReceiveObject, MyHandler myhandler) {
        try {
            this.context = context;
            String[] MyReceiveArray = (String[]) ReceiveObject;
            // The reply must be one JSON object with the six permission fields.
            Request(Form("t19_04_01", "t19000", MyReceiveArray[0], "t31003", MyReceiveArray[1]), myhandler, text -> {
                JSONObject o = new JSONObject(text);
                return new Machine_perm(o.getString("t19000"), o.getString("t19001"), o.getString("t19002"),
                        o.getString("t19003"), o.getString("t19004"), o.getString("t19005"));
            });
        } catch (Exception e) {
            Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The local version is used unchanged.
     */
    public void GetSwitchWeb_93000(Context context, Object ReceiveObject, MyHandler myhandler) {
        GetSwitchLocal_93000(context, ReceiveObject, myhandler);
    }

    public void GetSwitchWeb_93001(Context context, Object ReceiveObject, MyHandler myhandler) {
        this.context = context;
        GetSwitchLocal_93001(context, ReceiveObject, myhandler);
    }

    public void GetSwitchWeb_93002(Context context, Object ReceiveObject, MyHandler myhandler) {
        this.context = context;
        GetSwitchLocal_93002(context, ReceiveObject, myhandler);
    }

    public void GetSwitchWeb_93003(Context context, Object ReceiveObject, MyHandler myhandler) {
        this.context = context;
        GetSwitchLocal_93003(context, ReceiveObject, myhandler);
    }

    public void GetSwitchWeb_93004(Context context, Object ReceiveObject, MyHandler myhandler) {
        this.context = context;
        GetSwitchLocal_93004(context, ReceiveObject, myhandler);
    }

    @Override
    void ImportRoom(Data_01 data_01, Machine_01 machine_01) throws Exception {
        // The server's reply text is taken as the new room's number and written back into the
        // imported object.
        machine_01.sett01000(Send("t01_05_00", RoomFields(machine_01)));
    }

    @Override
    void ImportStaff(Data_02 data_02, Machine_02 m) throws Exception {
        // Only fields 1 to 8 are sent. The returned number then fills field 0.
        m.sett02000(Send("t02_05_00", "t02001", m.getdt02001(), "t02002", m.getdt02002(), "t02003", m.getdt02003(),
                "t02004", m.getdt02004(), "t02005", m.getdt02005(), "t02006", m.getdt02006(), "t02007", m.getdt02007(),
                "t02008", m.getdt02008()));
    }

    @Override
    String FindRoom(Data_01 data_01, String t01001, String t01002) throws Exception {
        // Returns the raw reply, and a rejection throws from Send.
        return Send("t01_04_05", "t01001", t01001, "t01002", t01002);
    }

    @Override
    void ImportPower(Data_04 data_04, Machine_04 m) throws Exception {
        // The same pattern: fields 1 to 5 go to the server, and the reply becomes field 0.
        m.sett04000(Send("t04_05_00", "t04001", m.getdt04001(), "t04002", m.getdt04002(), "t04003", m.getdt04003(),
                "t04004", m.getdt04004(), "t04005", m.getdt04005()));
    }

    @Override
    void ImportWater(Data_05 data_05, Machine_05 m) throws Exception {
        // The same as ImportPower, for the 05 records.
        m.sett05000(Send("t05_05_00", "t05001", m.getdt05001(), "t05002", m.getdt05002(), "t05003", m.getdt05003(),
                "t05004", m.getdt05004(), "t05005", m.getdt05005()));
    }
}
