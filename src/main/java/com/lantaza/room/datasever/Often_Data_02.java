/*
 * Manages roomd_often_t02, whose rows link a value in t02000 to a pair of keys in t02001 and
 * t02002, through a DataHelper created for each instance. Rows are inserted only when the exact
 * triple is new, deleted singly or by key pair, and listed as the t02000 values stored under a key
 * pair. The text-size factor reuses the same table as a row whose two keys are both
 * "AdjustTextSize", storing the number as text in t02000.
 */
package com.lantaza.room.datasever;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Often_Data_02 {
	private DataHelper dbOpenHelper;
	Context context;
	public Often_Data_02(Context context) {
		dbOpenHelper = new DataHelper(context);
		this.context=context;
	}
	/**
	 * Needs three elements. An identical triple that is already present is skipped, so a value
	 * sits under a given key pair at most once. Errors reach the caller.
	 */
	public void t02_01_00(String[] t02){
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM roomd_often_t02 where t02000=? AND t02001=? AND t02002=?", new String[] {t02[0],t02[1],t02[2]});		
		if(!cursor.moveToFirst()){
			 db.execSQL(
			            "INSERT INTO roomd_often_t02(t02000,t02001,t02002)values(?,?,?)",
			            new Object[]{
			            	t02[0],
			            	t02[1],
			            	t02[2]
			            });
		}
		cursor.close();
	}
	
	// 单条删除
	public void t02_02_00(String[] t02){
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL(
		            "DELETE FROM roomd_often_t02 WHERE t02000=? AND t02001=? AND t02002=?",
		            new Object[]{
		            	t02[0],
		            	t02[1],
		            	t02[2]
		            });
	}
	
	// 单个组删除
	public void t02_02_01(String[] t02){
		// t02[0] and t02[1] match t02001 and t02002, so every value under that pair is removed at
		// once.
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL(
		            "DELETE FROM roomd_often_t02 WHERE t02001=? AND t02002=?",
		            new Object[]{
		            	t02[0],
		            	t02[1]
		            });
	}
	
	/**
	 * Returns t02000 of each row under the pair {t02001, t02002}, with NULL turned into an empty
	 * string, or an empty list when nothing matches or the query fails. The pair
	 * {"AdjustTextSize","AdjustTextSize"} would yield the stored size as text.
	 */
	public List<String> t02_04_00(String[] t02){
		//查询获得游标
		List<String>  Idlist=new ArrayList<>();
		try {
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();	
			Cursor cursor = db.rawQuery("SELECT * FROM roomd_often_t02 WHERE t02001=? AND t02002=?", new String[] {t02[0],t02[1]});
			//判断游标是否为空
			while (cursor.moveToNext()) {				
				String t020=""; 
				if(cursor.getString(cursor.getColumnIndex("t02000"))!=null){
					t020= cursor.getString(cursor.getColumnIndex("t02000")) ;
				}	
				Idlist.add(t020);		
			}
			cursor.close();
			return Idlist;
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(),Toast.LENGTH_LONG).show();		
		}	
		return Idlist;
	}
	
	// 获取调整的字的大小
	public float GetAdjustTextSize(){
		// Default when no row exists; the catch also falls back to it, for example when the stored
		// text cannot be parsed as a float.
		float AdjustTextSize=1.0f;
		//查询获得游标
		try {
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM roomd_often_t02 WHERE t02001=? AND t02002=?", new String[] {"AdjustTextSize","AdjustTextSize"});
			//判断游标是否为空
			if (cursor.moveToFirst()) {	
				if(cursor.getString(cursor.getColumnIndex("t02000"))!=null){
					AdjustTextSize=Float.parseFloat(cursor.getString(cursor.getColumnIndex("t02000")));
				}
			}
			cursor.close();
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(),Toast.LENGTH_LONG).show();		
			AdjustTextSize=1.0f;
		}
		return  AdjustTextSize;
	}
	// 更新Text调整倍数
	public void SetAdjustTextSize(float TextSize){
		// Keeps the stored factor within 0.5 to 2.0: 0.8 is kept and saved as "0.8", while 2.5 or
		// 0.3 are replaced by 1.0.
		if(TextSize < 0.5f ||TextSize > 2.0f) TextSize =1.0f;
		try {
			SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM roomd_often_t02 where t02001=? AND t02002=?", new String[] {"AdjustTextSize","AdjustTextSize"});
			if(!cursor.moveToFirst()){
				 db.execSQL(
				            "INSERT INTO roomd_often_t02(t02000,t02001,t02002)values(?,?,?)",
				            new Object[]{
				            TextSize+"",
				            "AdjustTextSize",
				            "AdjustTextSize"
				            });
			}
			else{
			      db.execSQL(
			            "UPDATE roomd_often_t02 SET t02000=? WHERE t02001=? AND t02002=?",
			            new Object[]{
			            	TextSize+"",
			            	"AdjustTextSize",
			            	"AdjustTextSize"
			            });
			}
			cursor.close();
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(),Toast.LENGTH_LONG).show();		
		}
		
	}
}
