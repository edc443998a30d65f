/*
 * Stores and reads rows of the SQLite table roomd_often_t01, which has ten text columns t01000 to
 * t01009, through a DataHelper created for each instance from the given Context. Rows are added
 * only when no row already matches the first three columns, removed by t01000 or all at once, and
 * listed by the t01001/t01002 pair. One row keyed by t01000 = "SendEmailSet" holds six mail
 * settings in t01001 to t01006, written by SetSendEmailSet and read back in the same order by
 * GetSendEmailSet.
 */
package com.lantaza.room.datasever;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Often_Data_01 {
	private DataHelper dbOpenHelper;
	/**
	 * Kept so that caught errors can be shown as toast messages.
	 */
	Context context;
	public Often_Data_01(Context context) {
		dbOpenHelper = new DataHelper(context);
		this.context=context;
	}
	/**
	 * Expects at least ten elements, mapped in order to t01000 to t01009. It inserts only if no
	 * row has the same first three values, so calling it again with {"a","b","c",...} leaves the
	 * earlier row's t01003 to t01009 unchanged. Errors are not caught here and reach the caller.
	 */
	public void t01_01_00(String[] t01){
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM roomd_often_t01 where t01000=? AND t01001=? AND t01002=?", new String[] {t01[0],t01[1],t01[2]});		
		if(!cursor.moveToFirst()){
			 db.execSQL(
			            "INSERT INTO roomd_often_t01(t01000,t01001,t01002,t01003,t01004,t01005,t01006,t01007,t01008,t01009)values(?,?,?,?,?,?,?,?,?,?)",
			            new Object[]{
			            	t01[0],
			            	t01[1],
			            	t01[2],
			            	t01[3],
			            	t01[4],
			            	t01[5],
			            	t01[6],
			            	t01[7],
			            	t01[8],
			            	t01[9]
			            });
		}
		cursor.close();
	}
	
	// 单条删除
	public void t01_02_00(String t01000){
		// Removes every row whose t01000 matches, whatever its t01001 and t01002 are, so it can
		// drop several rows at once, including the "SendEmailSet" row if that key is passed.
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL(
		            "DELETE FROM roomd_often_t01 WHERE t01000=?",
		            new Object[]{
		            	t01000
		            });
	}
	
	// 删除所有
	public void t01_02_01(){
		// Clears the whole table, including the stored mail settings row.
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL(
		            "DELETE FROM roomd_often_t01"
		            );
	}

	/**
	 * t01[0] and t01[1] are matched against t01001 and t01002, not t01000: passing {"x","y"}
	 * returns every row with t01001="x" and t01002="y", each as a ten-element array in column
	 * order. An empty list comes back when nothing matches, or when the query fails after the
	 * error message is shown.
	 */
	public List<String[]> t01_04_00(String[] t01){
		//查询获得游标
		List<String[]> persons=new ArrayList<>();
		try {
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();	
			Cursor cursor = db.rawQuery("SELECT * FROM roomd_often_t01 WHERE t01001=? AND t01002=?", new String[] {t01[0],t01[1]});
			//判断游标是否为空
			while (cursor.moveToNext()) {				
				String t010=""; 
				// SQL NULL columns become empty strings, so the returned arrays never hold null
				// elements.
				if(cursor.getString(cursor.getColumnIndex("t01000"))!=null){
					t010= cursor.getString(cursor.getColumnIndex("t01000")) ;
				}		
				String t011=""; 
				if(cursor.getString(cursor.getColumnIndex("t01001"))!=null){
					t011= cursor.getString(cursor.getColumnIndex("t01001")) ;
				}	
				String t012=""; 
				if(cursor.getString(cursor.getColumnIndex("t01002"))!=null){
					t012= cursor.getString(cursor.getColumnIndex("t01002")) ;
				}	
				String t013=""; 
				if(cursor.getString(cursor.getColumnIndex("t01003"))!=null){
					t013= cursor.getString(cursor.getColumnIndex("t01003")) ;
				}	
				String t014=""; 
				if(cursor.getString(cursor.getColumnIndex("t01004"))!=null){
					t014= cursor.getString(cursor.getColumnIndex("t01004")) ;
				}	
				String t015=""; 
				if(cursor.getString(cursor.getColumnIndex("t01005"))!=null){
					t015= cursor.getString(cursor.getColumnIndex("t01005")) ;
				}	
				String t016=""; 
				if(cursor.getString(cursor.getColumnIndex("t01006"))!=null){
					t016= cursor.getString(cursor.getColumnIndex("t01006")) ;
				}
				String t017=""; 
				if(cursor.getString(cursor.getColumnIndex("t01007"))!=null){
					t017= cursor.getString(cursor.getColumnIndex("t01007")) ;
				}	
				String t018=""; 
				if(cursor.getString(cursor.getColumnIndex("t01008"))!=null){
					t018= cursor.getString(cursor.getColumnIndex("t01008")) ;
				}
				
				String t019=""; 
				if(cursor.getString(cursor.getColumnIndex("t01009"))!=null){
					t019= cursor.getString(cursor.getColumnIndex("t01009")) ;
				}
				
				persons.add(new String[]{t010,t011,t012,t013,t014,t015,t016,t017,t018,t019});
				
			}
			cursor.close();
			return persons;
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(),Toast.LENGTH_LONG).show();		
		}	
		return persons;
	}
	// 获取本地Email参数设置
	public String[] GetSendEmailSet(){
		// Stays null when no settings row exists or the read fails, so callers must check it
		// before indexing.
		String[] EmailSet=null;
		//查询获得游标
		try {
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM roomd_often_t01 WHERE t01000=?", new String[] {"SendEmailSet"});
			//判断游标是否为空
			if (cursor.moveToFirst()) {	
				String t011=""; 
				if(cursor.getString(cursor.getColumnIndex("t01001"))!=null){
					t011= cursor.getString(cursor.getColumnIndex("t01001")) ;
				}
				String t012=""; 
				if(cursor.getString(cursor.getColumnIndex("t01002"))!=null){
					t012= cursor.getString(cursor.getColumnIndex("t01002")) ;
				}
				String t013=""; 
				if(cursor.getString(cursor.getColumnIndex("t01003"))!=null){
					t013= cursor.getString(cursor.getColumnIndex("t01003")) ;
				}
				String t014=""; 
				if(cursor.getString(cursor.getColumnIndex("t01004"))!=null){
					t014= cursor.getString(cursor.getColumnIndex("t01004")) ;
				}
				String t015=""; 
				if(cursor.getString(cursor.getColumnIndex("t01005"))!=null){
					t015= cursor.getString(cursor.getColumnIndex("t01005")) ;
				}
				String t016=""; 
				if(cursor.getString(cursor.getColumnIndex("t01006"))!=null){
					t016= cursor.getString(cursor.getColumnIndex("t01006")) ;
				}

			
				cursor.close();
				// The order t01001 to t01006 matches the EmailSet[0..5] order used by
				// SetSendEmailSet, so a saved array reads back index for index; t01000 is left out
				// because the query fixes it to the key.
				EmailSet=new String[]{t011,t012,t013,t014,t015,t016};										
				return EmailSet;
			}
			cursor.close();
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(),Toast.LENGTH_LONG).show();		
		}		
		return  EmailSet;
	}
	// 更新本地Email参数设置
	public void SetSendEmailSet(String[] EmailSet){		
		try {
			SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM roomd_often_t01 where t01000=?", new String[] {"SendEmailSet"});
			if(!cursor.moveToFirst()){
				 db.execSQL(
				            "INSERT INTO roomd_often_t01(t01000,t01001,t01002,t01003,t01004,t01005,t01006)values(?,?,?,?,?,?,?)",
				            new Object[]{
				            "SendEmailSet",
				            EmailSet[0],
				            EmailSet[1],
				            EmailSet[2],
				            EmailSet[3],
				            EmailSet[4],
				            EmailSet[5]
				            });
			}
			else{
			      db.execSQL(
			            "UPDATE roomd_often_t01 SET t01001=?,t01002=?,t01003=?,t01004=?,t01005=?,t01006=? WHERE t01000=?",
			            new Object[]{
			            	EmailSet[0],
			            	EmailSet[1],
			            	EmailSet[2],
			            	EmailSet[3],
			            	EmailSet[4],
			            	EmailSet[5],
			            	"SendEmailSet"
			            });
			}
			cursor.close();
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(),Toast.LENGTH_LONG).show();		
		}
		
	}
}
