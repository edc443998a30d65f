/*
 * Stores, looks up, recounts and deletes person records in the dsmc_t00 table through DataHelper,
 * and every write and single lookup is scoped by the pair t00000 and t00009. t00_01_00 assigns the
 * next number itself by reading the current highest t00000, so that read must happen before the
 * insert. Each method opens its own database handle from the shared helper. t00_03_00 also
 * rewrites t00005 and t00007 from counts in dsmc_t04, and t00_04_02 totals rows across three
 * tables. Query methods build my_class_00 objects through its ten-argument constructor in column
 * order.
 */
package com.lantaza.room.datasever;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.lantaza.room.my_class.my_class_00;

import java.util.ArrayList;
import java.util.List;

//用户档案的数据服务
public class Data_00 {
    /**
     * 数据库帮助类的实例
     */
    private DataHelper dbOpenHelper;
    //定义上下文
    Context context;

    /**
     * 构造函数
     *
     * @param context
     */
    public Data_00(Context context) {
        //实例化数据库帮助类
        dbOpenHelper = new DataHelper(context);
        this.context = context;
    }


    /**
     * 添加人员
     *
     * @param t00 传递实体类参数
     */
    public int t00_01_00(my_class_00 t00) {
        //1.获取可写数据库
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();

        // Sorting descending puts the largest t00000 first, so the new number is that value plus
        // one, and an empty table starts at 100000. For example, if the highest stored value is
        // 100004, the new record gets 100005.
        Cursor cursor11 = db.rawQuery("select * from dsmc_t00 order by t00000 desc", null);
        if (cursor11.getCount() == 0) {
            t00.setT00000(100000);
        } else//存在数据
        {
            if (cursor11.moveToFirst()) {
                int t00000 = cursor11.getInt(cursor11.getColumnIndex("t00000"));
                t00.setT00000(t00000 + 1);
            }/*游标移动到第一条有效的数据上*/ else {
                // This fallback runs when the cursor reports rows but cannot move to the first
                // one, and it reuses the starting number.
                t00.setT00000(100000);
            }
        }
        cursor11.close();

        //1.4插入
        db.execSQL(
                "INSERT INTO dsmc_t00(t00000,t00001,t00002,t00003,t00004,t00005,t00006,t00007,t00008,t00009)values(?,?,?,?,?,?,?,?,?,?)",
                //绑定参数
                new Object[]{t00.getT00000(),
                        t00.getT00001(),
                        t00.getT00002(),
                        t00.getT00003(),
                        t00.getT00004(),
                        t00.getT00005(),
                        t00.getT00006(),
                        t00.getT00007(),
                        t00.getT00008(),
                        t00.getT00009()
                });

        //1.7返回人员编号
        return t00.getT00000();
    }


    /**
     * 删除人员
     */
    public void t00_02_00(int t00000, String t00009) {
        //1.获取可写数据库
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Both t00000 and t00009 must match. When no row matches, nothing is removed and the
        // caller gets no signal.
        db.execSQL("delete from dsmc_t00 where t00000=? and t00009=?", new Object[]{t00000, t00009});
    }


//更新人员

    public String t00_03_00(my_class_00 t00) {
        // Returns "成功" after both statements run. On any exception it returns the exception
        // message instead, which can be null, so callers should compare against the success text
        // rather than test for emptiness.
        String result = "";
        try {
            //1.获取可写数据库
            SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            //1.4更新
            db.execSQL(
                    "update dsmc_t00 set t00001=?,t00002=?,t00003=?,t00004=?,t00005=?,t00006=?,t00007=?,t00008=? where t00000=? and t00009=?",
                    //绑定参数
                    new Object[]{
                            t00.getT00001(),
                            t00.getT00002(),
                            t00.getT00003(),
                            t00.getT00004(),
                            t00.getT00005(),
                            t00.getT00006(),
                            t00.getT00007(),
                            t00.getT00008(),
                            t00.getT00000(),
                            t00.getT00009()
                    });

            //按dsmc_t04重新统计档案中的 t00005,t00007 字段
            String sql_t00 =
                    "update dsmc_t00 set t00005=(select count(*) from dsmc_t04 where t04003=? and t04007=? and t04004<>0),"
                            + "t00007=(select count(*) from dsmc_t04 where t04003=? and t04007=? and t04005='') where t00000=? and t00009=?";

            // This runs after the first update, so whatever t00005 and t00007 the caller passed
            // are replaced. t00005 becomes the number of dsmc_t04 rows for this person with t04004
            // not zero, and t00007 becomes the number with an empty t04005. The six bound values
            // are the t00000/t00009 pair repeated for the two subqueries and the outer filter.
            db.execSQL(sql_t00, new Object[]{t00.getT00000(), t00.getT00009(), t00.getT00000(), t00.getT00009(), t00.getT00000(), t00.getT00009()});

            result = "成功";
        } catch (Exception ex) {
            result = ex.getMessage();
        }

        return result;

    }

//更新人员结束

    /**
     * 查询人员
     */
    public List<my_class_00> t00_04_00(String KeyWord, boolean state_create, String t00009_00) {
        //返回值
        List<my_class_00> persons = new ArrayList<my_class_00>();
        // Any exception inside, such as one from a null KeyWord, is shown as a Toast, and the list
        // collected up to that point is returned.
        try {
            SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
            //查询参数，关键字以绑定参数传入
            List<String> args = new ArrayList<String>();
            args.add(t00009_00);
            String s = "";
            // An empty keyword or the literal text "null" skips the text filter. Otherwise the
            // keyword is wrapped as a LIKE pattern, so "li" becomes "%li%" and is matched against
            // t00001, t00002 and t00003.
            if (!(KeyWord.equals("") || KeyWord.equals("null"))) {
                s = " and (t00001 like ? or t00002 like ? or t00003 like ?)";
                String pattern = "%" + KeyWord + "%";
                args.add(pattern);
                args.add(pattern);
                args.add(pattern);
            }

            String state_create_str = "";
            if (state_create) {
                // When set, only rows whose t00006 is greater than t00007 are kept.
                state_create_str = " and t00006>t00007";
            }

            // Placeholders appear in the same order as args: t00009 first, then the three keyword
            // patterns when present.
            Cursor cursor = db.rawQuery("select * from dsmc_t00 where t00009=? " + s + state_create_str, args.toArray(new String[0]));
            //遍历游标
            while (cursor.moveToNext()) {
                //获取当前记录的数据
                int t00000 = cursor.getInt(cursor.getColumnIndex("t00000"));
                // Null text columns become empty strings here, unlike t00_04_01, which passes
                // nulls through.
                String t00001 = cursor.getString(cursor.getColumnIndex("t00001")) != null ? cursor.getString(cursor.getColumnIndex("t00001")) : "";
                String t00002 = cursor.getString(cursor.getColumnIndex("t00002")) != null ? cursor.getString(cursor.getColumnIndex("t00002")) : "";
                String t00003 = cursor.getString(cursor.getColumnIndex("t00003")) != null ? cursor.getString(cursor.getColumnIndex("t00003")) : "";
                int t00004 = cursor.getInt(cursor.getColumnIndex("t00004"));
                int t00005 = cursor.getInt(cursor.getColumnIndex("t00005"));
                int t00006 = cursor.getInt(cursor.getColumnIndex("t00006"));
                int t00007 = cursor.getInt(cursor.getColumnIndex("t00007"));
                String t00008 = cursor.getString(cursor.getColumnIndex("t00008")) != null ? cursor.getString(cursor.getColumnIndex("t00008")) : "";
                String t00009 = cursor.getString(cursor.getColumnIndex("t00009")) != null ? cursor.getString(cursor.getColumnIndex("t00009")) : "";
                persons.add(new my_class_00(t00000, t00001, t00002, t00003, t00004, t00005, t00006, t00007, t00008, t00009));//一定要创建好带参数的实体类构造方法
            }
            cursor.close();
            return persons;
        } catch (Exception ex) {
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
        return persons;
    }

    /**
     * 获取人员
     */
    public my_class_00 t00_04_01(int t00000_00, String t00009_00) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // Returns null when no row matches the pair, so callers must check before use.
        Cursor cursor = db.rawQuery("select * from dsmc_t00 where t00000=" + t00000_00 + " and t00009=? ", new String[]{t00009_00});
        my_class_00 t00 = null;
        if (cursor.moveToFirst())//游标移动到第一条有效的数据上
        {
            int t00000 = cursor.getInt(cursor.getColumnIndex("t00000"));
            String t00001 = cursor.getString(cursor.getColumnIndex("t00001"));
            String t00002 = cursor.getString(cursor.getColumnIndex("t00002"));
            String t00003 = cursor.getString(cursor.getColumnIndex("t00003"));
            int t00004 = cursor.getInt(cursor.getColumnIndex("t00004"));
            int t00005 = cursor.getInt(cursor.getColumnIndex("t00005"));
            int t00006 = cursor.getInt(cursor.getColumnIndex("t00006"));
            int t00007 = cursor.getInt(cursor.getColumnIndex("t00007"));
            String t00008 = cursor.getString(cursor.getColumnIndex("t00008"));
            String t00009 = cursor.getString(cursor.getColumnIndex("t00009"));
            t00 = new my_class_00(t00000, t00001, t00002, t00003, t00004, t00005, t00006, t00007, t00008, t00009);//一定要创建好带参数的实体类构造方法
            cursor.close();
        } else {
            cursor.close();
        }
        return t00;
    }

    /**
     * Sums the row counts of dsmc_t00, dsmc_t01 and dsmc_t04 with no filter. For example, 3, 2 and
     * 5 rows give 10.
     */
    public int t00_04_02() {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        int Count00 = 0;

        Cursor cursor_00 = db.rawQuery("select * from dsmc_t00", null);
        Count00 += cursor_00.getCount();
        cursor_00.close();//销毁

        Cursor cursor_01 = db.rawQuery("select * from dsmc_t01", null);
        Count00 += cursor_01.getCount();
        cursor_01.close();//销毁

        Cursor cursor_04 = db.rawQuery("select * from dsmc_t04", null);
        Count00 += cursor_04.getCount();
        cursor_04.close();//销毁

        return Count00;
    }
}
