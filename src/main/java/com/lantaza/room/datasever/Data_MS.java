/*
 * Keeps one status row per user id in dsmc_ms, holding a date text, a count and a flag stored as
 * the string "true" or "false". ms_01_00 inserts or refreshes the row, ms_04_00 reports whether it
 * has a positive count with the flag "true", and ms_03_01 sets the flag to "false". Errors are
 * shown as Toasts prefixed cx01, cx02 or cx03 rather than thrown.
 */
package com.lantaza.room.datasever;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.icu.text.SimpleDateFormat;
import android.widget.Toast;

import java.util.Date;

//监控系统的数据服务
public class Data_MS {
    /**
     * 数据库帮助类的实例
     */
    private DataHelper dbOpenHelper;
    //定义上下文
    Context context;

    public Data_MS(Context context) {
        //实例化数据库帮助类
        dbOpenHelper = new DataHelper(context);
        this.context = context;
    }

    //保存采集的监控的数量
    public void ms_01_00(int count, String UserId) {
        try {
            //1.获取可写数据库
            SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

            // The date is stored as yyyy-MM-dd text taken from the device clock.
            SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd");
            String NowDate = dfDate.format(new Date());//当前日期
            //1.2检查是否存在采集监控系统数量的记录 dsmc_ms
            Cursor cursor = db.rawQuery("select * from dsmc_ms where ms003=?", new String[]{UserId});
            //游标移动，判断游标是否有数据
            if (cursor.moveToFirst())//游标移动到第一条有效的数据上（存在数据）
            {
                // The row is rewritten only when the count changed. A flag already set to "false"
                // by ms_03_01 therefore stays "false" if the same count is saved again.
                if (cursor.getInt(cursor.getColumnIndex("ms001")) != count) {
                    db.execSQL(
                            "update dsmc_ms set ms000=?,ms001=?,ms002=? where ms003=?",//更新数量
                            new Object[]{NowDate, count, "true", UserId});
                }
            }
            else//游标移动没有数据（不存在数据）
            {
                db.execSQL(
                        "INSERT INTO dsmc_ms(ms000,ms001,ms002,ms003)values(?,?,?,?)",
                        //绑定参数
                        new Object[]{NowDate, count, "true", UserId});
            }

            cursor.close();
        } catch (Exception ex) {
            Toast.makeText(context, "cx01" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 查询是否存在可用的监控记录
     */
    public boolean ms_04_00(String UserId) {
        //返回值

        boolean result = false;

        try {
            SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
            // This needs ms001 above zero and ms002 equal to the text "true". A row with count 0
            // or flag "false" yields false.
            Cursor cursor_ms = db.rawQuery("select * from dsmc_ms where ms001>0 and ms002=? and ms003=?", new String[]{"true", UserId});

            if (cursor_ms.moveToFirst())//游标移动到第一条有效的数据上
            {
                result = true;
            }
            cursor_ms.close();
        } catch (Exception ex) {
            Toast.makeText(context, "cx02" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        return result;
    }

    public void ms_03_01(String UserId) {
        try {
            //1.获取可写数据库
            SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd");
            String NowDate = dfDate.format(new Date());//当前日期
            // If no row exists for UserId, the update changes nothing and no row is created.
            db.execSQL(
                    "update dsmc_ms set ms000=?,ms002=? where ms003=?",
                    new Object[]{NowDate, "false", UserId});


        } catch (Exception ex) {
            Toast.makeText(context, "cx03" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
