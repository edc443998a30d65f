/*
 * Keeps a token per user id in roomd_often_t03, with t03000 as the user id and t03001 as the
 * token: t03_01_00 inserts or replaces the token, and t03_04_00 reads it back.
 */
package com.lantaza.room.datasever;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

public class Often_Data_03 {
	private DataHelper dbOpenHelper;
	Context context;
	public Often_Data_03(Context context) {
		dbOpenHelper = new DataHelper(context);
		this.context=context;
	}
	/**
	 * Errors here are not caught, unlike the read below. A second call for the same UserId
	 * overwrites the earlier token instead of adding a row.
	 */
	public void t03_01_00(String UserId,String Token){
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM roomd_often_t03 where t03000=?", new String[] {UserId});		
		if(!cursor.moveToFirst()){
			 db.execSQL(
			            "INSERT INTO roomd_often_t03(t03000,t03001)values(?,?)",
			            new Object[]{
			            	UserId,
			            	Token
			            });
		}
		else{
			db.execSQL(
		            "UPDATE roomd_often_t03 SET t03001=? WHERE t03000=?",
		            new Object[]{
		            	Token,
		            	UserId
		            });
		}
		cursor.close();
	}
	public String t03_04_00(String UserId){
		//查询获得游标
		String Token="";
		try {
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();	
			Cursor cursor = db.rawQuery("SELECT * FROM roomd_often_t03 WHERE t03000=?", new String[] {UserId});
			//判断游标是否为空
			if (cursor.moveToFirst()) {				
				if(cursor.getString(cursor.getColumnIndex("t03001"))!=null){
					Token= cursor.getString(cursor.getColumnIndex("t03001")) ;
				}			
			}
			cursor.close();
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(),Toast.LENGTH_LONG).show();		
		}	
		return Token;
	}
}
