/*
 * Creates and opens the app's SQLite database through SQLiteOpenHelper. The constructor only names
 * the database file and its version, and onCreate builds eight tables the first time a caller asks
 * the helper for a database. Every table has an autoincrement integer key plus text columns, so
 * numbers and dates are stored as strings unless a query converts them. Data access classes such
 * as Data_04 each keep their own helper instance and read its PageCount as their page size.
 */
package com.lantaza.room.datasever;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

public class DataHelper extends SQLiteOpenHelper {
    /**
     * Kept for the error toast in onCreate; it is set right after super(), which is before
     * onCreate can run because the helper opens the database lazily.
     */
    Context context;

    public DataHelper(Context context) {
        // The last argument is the schema version; since onUpgrade is empty, raising it alters no
        // table.
        super(context, context.getFilesDir()+"roomd.db", null, 1);
        this.context=context;
    }

    /**
     * Rows per page for paged queries; Data_04.t04_04_02 turns page number n into offset
     * PageCount*(n-1), so page 3 starts after row 40.
     */
    int PageCount=20;

    /**
     * Runs only when the database has no schema yet, inside the transaction SQLiteOpenHelper opens
     * for it. In roomd_t04, column t04001 holds the room key that Data_04 joins to
     * roomd_t01.t01000.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
	// If one CREATE fails, the statements after it are skipped and the error goes to a toast
	// instead of to the caller, so onCreate still returns normally.
	try{
          //房源基本信息
          db.execSQL("CREATE TABLE roomd_t01("+
                   "t01_id integer primary key autoincrement,"+
                   "t01000 varchar(255),"+
                   "t01001 varchar(255),"+
                   "t01002 varchar(255),"+
                   "t01003 varchar(255),"+
                   "t01004 varchar(255),"+
                   "t01005 varchar(255),"+
                   "t01006 varchar(255),"+
                   "t01007 varchar(255),"+
                   "t01008 varchar(255),"+
                   "t01009 varchar(255)"+
                   ")");
       //房源租客信息
       db.execSQL("CREATE TABLE roomd_t02("+
                   "t02_id integer primary key autoincrement,"+
                   "t02000 varchar(255),"+
                   "t02001 varchar(255),"+//房源id
                   "t02002 varchar(255),"+//备用
                   "t02003 varchar(255),"+//租客姓名
                   "t02004 varchar(255),"+//联系电话
                   "t02005 varchar(255),"+//身份证号
                   "t02006 varchar(255),"+//年龄
                   "t02007 varchar(255),"+//租赁时间
                   "t02008 varchar(255)"+//备注
                   ")");
       //房租费用信息
       db.execSQL("CREATE TABLE roomd_t03("+
                   "t03_id integer primary key autoincrement,"+
                   "t03000 varchar(255),"+
                   "t03001 varchar(255),"+//房源id
                   "t03002 varchar(255),"+//备用
                   "t03003 varchar(255),"+//费用
                   "t03004 varchar(255),"+//应收款
                   "t03005 varchar(255),"+//实收款
                   "t03006 varchar(255),"+//收款日期
                   "t03007 varchar(255)"+//备注
                   ")");
       //房租账单
       db.execSQL("CREATE TABLE roomd_t04("+
                   "t04_id integer primary key autoincrement,"+
                   "t04000 varchar(255),"+
                   "t04001 varchar(255),"+//房源id
                   "t04002 varchar(255),"+//时间
                   "t04003 varchar(255),"+//金额
                   "t04004 varchar(255),"+//余额
                   "t04005 varchar(255)"+//备注
                   ")");
       //费用类型信息
       db.execSQL("CREATE TABLE roomd_t05("+
                   "t05_id integer primary key autoincrement,"+
                   "t05000 varchar(255),"+
                   "t05001 varchar(255),"+//费用类型
                   "t05002 varchar(255),"+//备用
                   "t05003 varchar(255),"+//备用
                   "t05004 varchar(255),"+//备用
                   "t05005 varchar(255)"+//备用
                   ")");
       //常住人口基本信息
       db.execSQL("CREATE TABLE roomd_often_t01("+
                   "t01_id integer primary key autoincrement,"+
                   "t01000 varchar(255),"+
                   "t01001 varchar(255),"+//户主姓名
                   "t01002 varchar(255),"+//房源id
                   "t01003 varchar(255),"+//备用
                   "t01004 varchar(255),"+//备用
                   "t01005 varchar(255),"+//备用
                   "t01006 varchar(255),"+//人数
                   "t01007 varchar(255),"+//联系电话
                   "t01008 varchar(255),"+//备用
                   "t01009 varchar(255)"+//备用
                   ")");
       //常住人口名单信息
       db.execSQL("CREATE TABLE roomd_often_t02("+
                   "t02_id integer primary key autoincrement,"+
                   "t02000 varchar(255),"+
                   "t02001 varchar(255),"+//姓名
                   "t02002 varchar(255)"+//身份证号
                   ")");
       //常住人口异常信息
       db.execSQL("CREATE TABLE roomd_often_t03("+
                   "t03_id integer primary key autoincrement,"+
                   "t03000 varchar(255),"+
                   "t03001 varchar(255)"+//记录
                   ")");
    }catch (Exception ex){
         Toast.makeText(context,"创建失败:"+ex.getMessage(),Toast.LENGTH_LONG).show();
    }
    }

    /**
     * Empty, so a version change keeps every existing table and row as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
