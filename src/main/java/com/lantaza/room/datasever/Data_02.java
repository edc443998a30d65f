/*
 * Reads and writes rows of the SQLite table roomd_t02 through a DataHelper, always filtering or
 * tagging rows by a company value held in column t02008, and turns each row into a Machine_02. New
 * rows get the next number after the largest t02000, or 200000 when there is none. Deletion is
 * refused while a roomd_t03 row still refers to the code. The list, page and detail reads build
 * their WHERE clauses from a keyword string, and the page and detail reads left-join active
 * roomd_t03 rows and roomd_t01 so each item also carries t03 and t01 values. IsCheck reuses
 * t02_01_00 to insert when a name is not yet stored, and most read methods report failures with a
 * Toast instead of throwing.
 */
package com.lantaza.room.datasever;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Toast;

import com.lantaza.room.myclass.Machine_02;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Each method asks the helper for a database on every call and closes the cursors it opens on the
 * normal path. None of them closes the database itself.
 */
public class Data_02 {

	/**
	 * Used both to build the helper and as the target of every Toast this class shows.
	 */
	Context context;
	/**
	 * Supplies the databases and the PageCount row count that t02_04_02 pages by.
	 */
	private DataHelper dbOpenHelper;

	public Data_02(Context context){
		dbOpenHelper = new DataHelper(context);
		this.context = context;
	}
	//*****************************************************************************************************************************
	//Set t02
	//*****************************************************************************************************************************
	/**
	 * t02_01_00   新增记录，编号取当前最大编号加一，无记录时从200000开始
	 */
	public String t02_01_00(Machine_02 staff){
		// A writable database is needed because the same call both reads the current maximum and
		// inserts.
		SQLiteDatabase sdb = dbOpenHelper.getWritableDatabase();
		// Sorting descending puts the largest t02000 in the first row, so only that row is read.
		Cursor cursor = sdb.rawQuery("SELECT * FROM roomd_t02 order by t02000 desc", null);
		if(cursor.getCount() == 0){
			staff.sett02000("200000");
		}else{
			if(cursor.moveToFirst()){
				// String.valueOf turns a null column value into the text "null", which is why the
				// next check compares against that text.
				String max = String.valueOf(cursor.getString(cursor.getColumnIndex("t02000")));
				if(max.equals("null")){
					staff.sett02000("200000");
				}else{
					// The stored value must parse as an int, or Integer.valueOf throws and nothing
					// is inserted. For example, a largest value of "200041" gives "200042".
					staff.sett02000(String.valueOf(Integer.valueOf(max)+1));
				}
			}else{
				staff.sett02000("200000");
			}
		}
		cursor.close();
		// The number chosen above is stored on staff before the insert, so the caller's object
		// carries the new t02000 after this returns.
		sdb.execSQL("INSERT INTO roomd_t02(t02000,t02001,t02002,t02003,t02004,t02005,t02006,t02007,t02008)values(?,?,?,?,?,?,?,?,?)",
				new Object[]{staff.getdt02000(),staff.getdt02001(),staff.getdt02002(),staff.getdt02003(),staff.getdt02004(),staff.getdt02005(),staff.getdt02006(),staff.getdt02007(),staff.getdt02008()});
		// The same number that was just stored on staff and inserted.
		return staff.getdt02000();
	}
	/**
	 * t02_02_00   删除记录，被入住登记占用时只提示
	 * @param Code
	 */
	public void t02_02_00(String Code, String CompanyId){
		SQLiteDatabase sdb = dbOpenHelper.getWritableDatabase();
		// Any roomd_t03 row whose t03002 holds this code for the same company (t03007) blocks the
		// delete.
		Cursor cursor01 = sdb.rawQuery("SELECT * FROM roomd_t03 WHERE t03002=? AND t03007=?", new String[]{Code, CompanyId});
		if(cursor01.getCount() > 0 ){
			// The method returns nothing, so this Toast is the only sign that the delete was
			// skipped.
			Toast.makeText(context, "被入住登记占用", Toast.LENGTH_LONG).show();
		}else{
			// Matching on t02008 as well means the same code under another company is left
			// untouched.
			sdb.execSQL("DELETE FROM roomd_t02 WHERE t02000=? AND t02008=?", new Object[]{Code, CompanyId});
		}
		cursor01.close();
	}
	/**
	 * t02_03_00 修改记录
	 * @param staff
	 */
	public String t02_03_00(Machine_02 staff){
		String reString;
		try {
			SQLiteDatabase sdb = dbOpenHelper.getWritableDatabase();
			// Rows are matched by t02000 and t02008, which are bound last and are never changed
			// here. The other seven columns are overwritten with whatever staff holds.
			sdb.execSQL("UPDATE roomd_t02 SET t02001=?,t02002=?,t02003=?,t02004=?,t02005=?,t02006=?,t02007=? WHERE t02000=? AND t02008=?", 
					new Object[]{staff.getdt02001(),staff.getdt02002(),staff.getdt02003(),staff.getdt02004(),staff.getdt02005(),staff.getdt02006(),staff.getdt02007(),staff.getdt02000(),staff.getdt02008()});
			// Callers can test for this exact text. execSQL reports no row count, so an update
			// that matched no row also returns it.
			reString = "成功";
		} catch (Exception e) {
			// On failure, the exception message is returned in place of the success text.
			reString = e.getMessage();
		}
        return reString;
	}

	//*****************************************************************************************************************************
	//Get t02
	//*****************************************************************************************************************************
	/**
	 * t02_04_00 按关键字查询列表
	 * @param p_str
	 */
	public List<Machine_02> t02_04_00(String[] p_str){
		List<Machine_02> persons = new ArrayList<>();
		try {
			// p_str[0] is the keyword text and p_str[1] is the company value; an array shorter
			// than two throws, and the catch turns that into an empty list.
			String UserId = p_str[1];
			SQLiteDatabase sdb = dbOpenHelper.getReadableDatabase();
			String KeyWord = "";
			// Full-width commas and spaces are turned into commas, and the text is then split on
			// "|" and on ",". Every non-empty term adds its own AND clause, so a row must match
			// all terms. For example, "张 三|李" gives the three terms 张, 三 and 李.
			p_str[0] = p_str[0].replace("，",",").replace(" ",",");
			String[] KeyWordArray = p_str[0].split("\\|");
			for (String group : KeyWordArray){
				String[] terms = group.split(",");
				for (String term : terms){
					if( !term.equals("") && !term.equals("null") ){
						// 男 and 女 are searched as "true" and "false", the text that t02_04_02 also
						// compares t02002 against.
						if(term.equals("男")){term = "true";}
						if(term.equals("女")){term = "false";}
						// Doubling a single quote keeps it inside the '...' literal the term is
						// pasted into.
						term = term.replace("'", "''");
						// A term matches when it occurs anywhere in any of the seven columns
						// t02001 to t02007.
						String KeyWordTemp = " AND (" +
								"t02.t02001 LIKE '%" + term + "%' OR " +
								"t02.t02002 LIKE '%" + term + "%' OR " +
								"t02.t02003 LIKE '%" + term + "%' OR " +
								"t02.t02004\tLIKE '%" + term + "%' OR " +
								"t02.t02005 LIKE '%" + term + "%' OR " +
								"t02.t02006 LIKE '%" + term + "%' OR " +
								"t02.t02007 LIKE '%" + term + "%')";
						if(KeyWord.equals("")){
							KeyWord = KeyWordTemp;
						}else{
							KeyWord += KeyWordTemp;
						}
					}
				}
			}
			// An empty or "null" company value drops the company filter, so rows of every company
			// are listed.
			if( !UserId.equals("") && !UserId.equals("null") ){
				UserId = " AND t02008='" + UserId.replace("'", "''") + "'";
			}else{
				UserId = "";
			}
			String AllStr = KeyWord + UserId;
			// WHERE 1=1 lets every added clause start with AND, even when there are no clauses at
			// all.
			Cursor cursor = sdb.rawQuery("SELECT * FROM roomd_t02 AS t02 WHERE 1=1 " + AllStr + " order by t02_id asc", null);
			while(cursor.moveToNext()){
				String t02000 = "";
				// Null columns are handed to Machine_02 as empty strings; the same rule holds for
				// every column read below.
				if(cursor.getString(cursor.getColumnIndex("t02000")) != null){ t02000 = cursor.getString(cursor.getColumnIndex("t02000"));}
				String t02001 = "";
				if(cursor.getString(cursor.getColumnIndex("t02001")) != null){ t02001 = cursor.getString(cursor.getColumnIndex("t02001"));}
				String t02002 = "";
				if(cursor.getString(cursor.getColumnIndex("t02002")) != null){ t02002 = cursor.getString(cursor.getColumnIndex("t02002"));}
				String t02003 = "";
				if(cursor.getString(cursor.getColumnIndex("t02003")) != null){ t02003 = cursor.getString(cursor.getColumnIndex("t02003"));}
				String t02004 = "";
				if(cursor.getString(cursor.getColumnIndex("t02004")) != null){ t02004 = cursor.getString(cursor.getColumnIndex("t02004"));}
				String t02005 = "";
				if(cursor.getString(cursor.getColumnIndex("t02005")) != null){ t02005 = cursor.getString(cursor.getColumnIndex("t02005"));}
				String t02006 = "";
				if(cursor.getString(cursor.getColumnIndex("t02006")) != null){ t02006 = cursor.getString(cursor.getColumnIndex("t02006"));}
				String t02007 = "";
				if(cursor.getString(cursor.getColumnIndex("t02007")) != null){ t02007 = cursor.getString(cursor.getColumnIndex("t02007"));}
				String t02008 = "";
				if(cursor.getString(cursor.getColumnIndex("t02008")) != null){ t02008 = cursor.getString(cursor.getColumnIndex("t02008"));}
				Machine_02 details = new Machine_02(t02000,t02001,t02002,t02003,t02004,t02005,t02006,t02007,t02008);
				persons.add(details);
			}
			cursor.close();
		} catch (Exception e) {
			// On any failure the list is still returned, holding whatever rows were added before
			// the error.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		// Rows come back in t02_id order, the same order used by t02_04_02 and the export.
		return persons;
	}
	/**
	 * t02_04_01 获取详细信息
	 * @param Code
	 */
	public Machine_02 t02_04_01(String Code, String CompanyId){
		Machine_02 details;
		SQLiteDatabase sdb = dbOpenHelper.getReadableDatabase();
		// The subquery keeps only roomd_t03 rows with t03001>0 and t03005=0. The left joins keep
		// the roomd_t02 row when no such row or room exists, and the t03 and t01 values then come
		// back null and end up as empty strings.
		Cursor cursor = sdb.rawQuery("SELECT * FROM roomd_t02 AS t02 " +
				"LEFT JOIN (SELECT * FROM roomd_t03 WHERE t03001>0 AND t03005=0) AS t03 ON t03.t03002=t02.t02000 " +
				"LEFT JOIN roomd_t01 AS t01 ON t03.t03003=t01.t01000 " +
				"WHERE t02000=? AND t02008=?", new String[]{Code, CompanyId});
		// Only the first joined row is used. If no row matches the code and company, the method
		// returns null, so callers must check for it.
		if(cursor.moveToFirst()){
			//===========================================
			String t02_00 = "";
			if(cursor.getString(cursor.getColumnIndex("t02000")) != null){ t02_00 = cursor.getString(cursor.getColumnIndex("t02000"));}
			String t02_01 = "";
			if(cursor.getString(cursor.getColumnIndex("t02001")) != null){ t02_01 = cursor.getString(cursor.getColumnIndex("t02001"));}
			String t02_02 = "";
			if(cursor.getString(cursor.getColumnIndex("t02002")) != null){ t02_02 = cursor.getString(cursor.getColumnIndex("t02002"));}
			String t02_03 = "";
			if(cursor.getString(cursor.getColumnIndex("t02003")) != null){ t02_03 = cursor.getString(cursor.getColumnIndex("t02003"));}
			String t02_04 = "";
			if(cursor.getString(cursor.getColumnIndex("t02004")) != null){ t02_04 = cursor.getString(cursor.getColumnIndex("t02004"));}
			String t02_05 = "";
			if(cursor.getString(cursor.getColumnIndex("t02005")) != null){ t02_05 = cursor.getString(cursor.getColumnIndex("t02005"));}
			String t02_06 = "";
			if(cursor.getString(cursor.getColumnIndex("t02006")) != null){ t02_06 = cursor.getString(cursor.getColumnIndex("t02006"));}
			String t02_07 = "";
			if(cursor.getString(cursor.getColumnIndex("t02007")) != null){ t02_07 = cursor.getString(cursor.getColumnIndex("t02007"));}
			String t02_08 = "";
			if(cursor.getString(cursor.getColumnIndex("t02008")) != null){ t02_08 = cursor.getString(cursor.getColumnIndex("t02008"));}
			//===========================================
			String t03_00 = "";
			if(cursor.getString(cursor.getColumnIndex("t03000")) != null){ t03_00 = cursor.getString(cursor.getColumnIndex("t03000"));}
			String t03_01 = "";
			if(cursor.getString(cursor.getColumnIndex("t03001")) != null){ t03_01 = cursor.getString(cursor.getColumnIndex("t03001"));}
			String t03_02 = "";
			if(cursor.getString(cursor.getColumnIndex("t03002")) != null){ t03_02 = cursor.getString(cursor.getColumnIndex("t03002"));}
			String t03_03 = "";
			if(cursor.getString(cursor.getColumnIndex("t03003")) != null){ t03_03 = cursor.getString(cursor.getColumnIndex("t03003"));}
			String t03_04 = "";
			if(cursor.getString(cursor.getColumnIndex("t03004")) != null){ t03_04 = cursor.getString(cursor.getColumnIndex("t03004"));}
			String t03_05 = "";
			if(cursor.getString(cursor.getColumnIndex("t03005")) != null){ t03_05 = cursor.getString(cursor.getColumnIndex("t03005"));}
			String t03_06 = "";
			if(cursor.getString(cursor.getColumnIndex("t03006")) != null){ t03_06 = cursor.getString(cursor.getColumnIndex("t03006"));}
			//===========================================
			String t01_00 = "";
			if(cursor.getString(cursor.getColumnIndex("t01000")) != null){ t01_00 = cursor.getString(cursor.getColumnIndex("t01000"));}
			String t01_01 = "";
			if(cursor.getString(cursor.getColumnIndex("t01001")) != null){ t01_01 = cursor.getString(cursor.getColumnIndex("t01001"));}
			String t01_02 = "";
			if(cursor.getString(cursor.getColumnIndex("t01002")) != null){ t01_02 = cursor.getString(cursor.getColumnIndex("t01002"));}
			String t01_03 = "";
			if(cursor.getString(cursor.getColumnIndex("t01003")) != null){ t01_03 = cursor.getString(cursor.getColumnIndex("t01003"));}
			String t01_04 = "";
			if(cursor.getString(cursor.getColumnIndex("t01004")) != null){ t01_04 = cursor.getString(cursor.getColumnIndex("t01004"));}
			String t01_05 = "";
			if(cursor.getString(cursor.getColumnIndex("t01005")) != null){ t01_05 = cursor.getString(cursor.getColumnIndex("t01005"));}
			String t01_06 = "";
			if(cursor.getString(cursor.getColumnIndex("t01006")) != null){ t01_06 = cursor.getString(cursor.getColumnIndex("t01006"));}
			String t01_07 = "";
			if(cursor.getString(cursor.getColumnIndex("t01007")) != null){ t01_07 = cursor.getString(cursor.getColumnIndex("t01007"));}
			String t01_08 = "";
			if(cursor.getString(cursor.getColumnIndex("t01008")) != null){ t01_08 = cursor.getString(cursor.getColumnIndex("t01008"));}
			//===========================================
			details = new Machine_02(t02_00,t02_01,t02_02,t02_03,t02_04,t02_05,t02_06,t02_07,t02_08);
			details.sett01000(t01_00);
			details.sett01001(t01_01);
			details.sett01002(t01_02);
			details.sett01003(t01_03);
			details.sett01004(t01_04);
			details.sett01005(t01_05);
			details.sett01006(t01_06);
			details.sett01007(t01_07);
			details.sett01008(t01_08);
			details.sett03000(t03_00);
			details.sett03001(t03_01);
			details.sett03002(t03_02);
			details.sett03003(t03_03);
			details.sett03004(t03_04);
			details.sett03005(t03_05);
			details.sett03006(t03_06);
			cursor.close();
		}else{
			cursor.close();
			details = null;
		}
		return details;
	}
	/**
	 * t02_04_02 列表分页显示
	 * @param p_str
	 */
	public List<Machine_02> t02_04_02(String[] p_str){
		List<Machine_02> persons = new ArrayList<>();
		try {
			// p_str holds the keywords in [0], the company in [1], a 1-based page number in [2]
			// and a t01000 filter in [3].
			String UserId = p_str[1];
			String RoomId = p_str[3];
			// A page number that is not an integer throws here, and the catch shows it in a Toast
			// and returns an empty list.
			int PageNo = Integer.parseInt(p_str[2]);
			// Page 3 with a PageCount of 20 gives an offset of 40, so rows 41 to 60 are returned.
			int PageOffset = (PageNo-1)*dbOpenHelper.PageCount;
			SQLiteDatabase sdb = dbOpenHelper.getReadableDatabase();
			String IsLive = "";
			String IsKey = "";
			p_str[0] = p_str[0].replace("，",",").replace(" ",",");
			String KeyWord = "";
			String[] KeyWordArray = p_str[0].split("\\|");
			for (String group : KeyWordArray){
				String[] terms = group.split(",");
				for (String term : terms){
					if( !term.equals("") && !term.equals("null") ){
						// 入住 keeps rows that joined an active roomd_t03 row. Repeated status terms
						// are ORed together inside IsLive, as the sex terms are inside IsKey.
						if( term.equals("入住") ){
							if(IsLive.equals("")){
								IsLive = " (t03.t03001>0 AND t03.t03005=0)";
							}else{
								IsLive += " OR (t03.t03001>0 AND t03.t03005=0)";
							}
						}else if( term.equals("未住") ){
							if(IsLive.equals("")){
								// 未住 keeps rows whose joined t03 columns are both null or whose
								// t03005 is above zero.
								IsLive = " ((t03.t03001 IS NULL AND t03.t03005 IS NULL) OR (t03.t03001>0 AND t03.t03005>0))";
							}else{
								IsLive += " OR ((t03.t03001 IS NULL AND t03.t03005 IS NULL) OR (t03.t03001>0 AND t03.t03005>0))";
							}
						}else if( term.equals("男") ){
							if(IsKey.equals("")){
								// LOWER lets stored values such as "True" or "TRUE" match as well.
								IsKey = " LOWER(t02.t02002)='true'";
							}else{
								IsKey += " OR LOWER(t02.t02002)='true'";
							}
						}else if( term.equals("女") ){
							if(IsKey.equals("")){
								IsKey = " LOWER(t02.t02002)='false'";
							}else{
								IsKey += " OR LOWER(t02.t02002)='false'";
							}
						}else{
							term = term.replace("'", "''");
							// Any other term becomes its own AND clause, searched across the t02
							// columns, t03.t03006 and the t01 columns t01001, t01002, t01003 and
							// t01008.
							String KeyWordTemp = " AND (" +
									"t02.t02001 LIKE '%" + term + "%' OR " +
									"t02.t02002 LIKE '%" + term + "%' OR " +
									"t02.t02003 LIKE '%" + term + "%' OR " +
									"t02.t02004 LIKE '%" + term + "%' OR " +
									"t02.t02005 LIKE '%" + term + "%' OR " +
									"t02.t02006 LIKE '%" + term + "%' OR " +
									"t02.t02007 LIKE '%" + term + "%' OR " +
									"t03.t03006 LIKE '%" + term + "%' OR " +
									"t01.t01001 LIKE '%" + term + "%' OR " +
									"t01.t01002 LIKE '%" + term + "%' OR " +
									"t01.t01003 LIKE '%" + term + "%' OR " +
									"t01.t01008 LIKE '%" + term + "%')";
							if(KeyWord.equals("")){
								KeyWord = KeyWordTemp;
							}else{
								KeyWord += KeyWordTemp;
							}
						}
					}
				}
			}
			// The parentheses keep the ORs inside one AND. For example, " (A) OR (B)" becomes "
			// AND ( (A) OR (B))".
			if( !IsLive.equals("") ){
				IsLive = " AND (" + IsLive + ")";
			}
			if( !IsKey.equals("") ){
				IsKey = " AND (" + IsKey + ")";
			}
			if( !UserId.equals("") && !UserId.equals("null") ){
				UserId = " AND t02008='" + UserId.replace("'", "''") + "'";
			}else{
				UserId = "";
			}
			if( !RoomId.equals("") && !RoomId.equals("null") ){
				// The t01000 filter only matches rows whose active t03 row links to that room, so
				// rows with no such link are excluded once a room is given.
				RoomId = " AND t01000='" + RoomId.replace("'", "''") + "'";
			}else{
				RoomId = "";
			}
			String AllStr = KeyWord + UserId + RoomId + IsLive + IsKey;
			// The offset and page size are bound to "limit ?,?", while the filter text is pasted
			// into the SQL.
			Cursor cursor = sdb.rawQuery("SELECT * FROM roomd_t02 AS t02 " +
					"LEFT JOIN (SELECT * FROM roomd_t03 WHERE t03001>0 AND t03005=0) AS t03 ON t03.t03002=t02.t02000 " +
					"LEFT JOIN roomd_t01 AS t01 ON t03.t03003=t01.t01000 " +
					"WHERE 1=1 " + AllStr + " order by t02_id asc limit ?,?",
					new String[]{String.valueOf(PageOffset),String.valueOf(dbOpenHelper.PageCount)});
			while(cursor.moveToNext()){
				String t02_00 = "";
				if(cursor.getString(cursor.getColumnIndex("t02000")) != null){ t02_00 = cursor.getString(cursor.getColumnIndex("t02000"));}
				String t02_01 = "";
				if(cursor.getString(cursor.getColumnIndex("t02001")) != null){ t02_01 = cursor.getString(cursor.getColumnIndex("t02001"));}
				String t02_02 = "";
				if(cursor.getString(cursor.getColumnIndex("t02002")) != null){ t02_02 = cursor.getString(cursor.getColumnIndex("t02002"));}
				String t02_03 = "";
				if(cursor.getString(cursor.getColumnIndex("t02003")) != null){ t02_03 = cursor.getString(cursor.getColumnIndex("t02003"));}
				String t02_04 = "";
				if(cursor.getString(cursor.getColumnIndex("t02004")) != null){ t02_04 = cursor.getString(cursor.getColumnIndex("t02004"));}
				String t02_05 = "";
				if(cursor.getString(cursor.getColumnIndex("t02005")) != null){ t02_05 = cursor.getString(cursor.getColumnIndex("t02005"));}
				String t02_06 = "";
				if(cursor.getString(cursor.getColumnIndex("t02006")) != null){ t02_06 = cursor.getString(cursor.getColumnIndex("t02006"));}
				String t02_07 = "";
				if(cursor.getString(cursor.getColumnIndex("t02007")) != null){ t02_07 = cursor.getString(cursor.getColumnIndex("t02007"));}
				String t02_08 = "";
				if(cursor.getString(cursor.getColumnIndex("t02008")) != null){ t02_08 = cursor.getString(cursor.getColumnIndex("t02008"));}
				//===========================================
				String t03_00 = "";
				if(cursor.getString(cursor.getColumnIndex("t03000")) != null){ t03_00 = cursor.getString(cursor.getColumnIndex("t03000"));}
				String t03_01 = "";
				if(cursor.getString(cursor.getColumnIndex("t03001")) != null){ t03_01 = cursor.getString(cursor.getColumnIndex("t03001"));}
				String t03_02 = "";
				if(cursor.getString(cursor.getColumnIndex("t03002")) != null){ t03_02 = cursor.getString(cursor.getColumnIndex("t03002"));}
				String t03_03 = "";
				if(cursor.getString(cursor.getColumnIndex("t03003")) != null){ t03_03 = cursor.getString(cursor.getColumnIndex("t03003"));}
				String t03_04 = "";
				if(cursor.getString(cursor.getColumnIndex("t03004")) != null){ t03_04 = cursor.getString(cursor.getColumnIndex("t03004"));}
				String t03_05 = "";
				if(cursor.getString(cursor.getColumnIndex("t03005")) != null){ t03_05 = cursor.getString(cursor.getColumnIndex("t03005"));}
				String t03_06 = "";
				if(cursor.getString(cursor.getColumnIndex("t03006")) != null){ t03_06 = cursor.getString(cursor.getColumnIndex("t03006"));}
				//===========================================
				String t01_00 = "";
				if(cursor.getString(cursor.getColumnIndex("t01000")) != null){ t01_00 = cursor.getString(cursor.getColumnIndex("t01000"));}
				String t01_01 = "";
				if(cursor.getString(cursor.getColumnIndex("t01001")) != null){ t01_01 = cursor.getString(cursor.getColumnIndex("t01001"));}
				String t01_02 = "";
				if(cursor.getString(cursor.getColumnIndex("t01002")) != null){ t01_02 = cursor.getString(cursor.getColumnIndex("t01002"));}
				String t01_03 = "";
				if(cursor.getString(cursor.getColumnIndex("t01003")) != null){ t01_03 = cursor.getString(cursor.getColumnIndex("t01003"));}
				String t01_04 = "";
				if(cursor.getString(cursor.getColumnIndex("t01004")) != null){ t01_04 = cursor.getString(cursor.getColumnIndex("t01004"));}
				String t01_05 = "";
				if(cursor.getString(cursor.getColumnIndex("t01005")) != null){ t01_05 = cursor.getString(cursor.getColumnIndex("t01005"));}
				String t01_06 = "";
				if(cursor.getString(cursor.getColumnIndex("t01006")) != null){ t01_06 = cursor.getString(cursor.getColumnIndex("t01006"));}
				String t01_07 = "";
				if(cursor.getString(cursor.getColumnIndex("t01007")) != null){ t01_07 = cursor.getString(cursor.getColumnIndex("t01007"));}
				String t01_08 = "";
				if(cursor.getString(cursor.getColumnIndex("t01008")) != null){ t01_08 = cursor.getString(cursor.getColumnIndex("t01008"));}
				//================
				Machine_02 details = new Machine_02(t02_00,t02_01,t02_02,t02_03,t02_04,t02_05,t02_06,t02_07,t02_08);
				details.sett01000(t01_00);
				details.sett01001(t01_01);
				details.sett01002(t01_02);
				details.sett01003(t01_03);
				details.sett01004(t01_04);
				details.sett01005(t01_05);
				details.sett01006(t01_06);
				details.sett01007(t01_07);
				details.sett01008(t01_08);
				details.sett03000(t03_00);
				details.sett03001(t03_01);
				details.sett03002(t03_02);
				details.sett03003(t03_03);
				details.sett03004(t03_04);
				details.sett03005(t03_05);
				details.sett03006(t03_06);
				// Each item carries its t02 values plus the joined t01 and t03 values, as in
				// t02_04_01.
				persons.add(details);
			}
			cursor.close();
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return persons;
	}
	/**
	 * t02_04_03 获取总页数
	 * @param p_str
	 */
	public int t02_04_03(String[] p_str, int PageSize){
		int PageCount = 0;
		try {
			// The keyword is used whole here, without splitting, and is matched against t02001 and
			// t02002 only. No status, sex or room filter is applied.
			String KeyWord = p_str[0];
			String UserId = p_str[1];
			SQLiteDatabase sdb = dbOpenHelper.getReadableDatabase();
			if( !KeyWord.equals("") && !KeyWord.equals("null") ){
				KeyWord = KeyWord.replace("'", "''");
				KeyWord = " AND (t02001 LIKE '%" + KeyWord + "%' OR t02002 LIKE '%" + KeyWord + "%')";
			}else{
				KeyWord = "";
			}
			if( !UserId.equals("") && !UserId.equals("null") ){
				UserId = " AND t02008='" + UserId.replace("'", "''") + "'";
			}else{
				UserId = "";
			}
			String AllStr = KeyWord + UserId;
			Cursor cursor = sdb.rawQuery("SELECT * FROM roomd_t02 WHERE 1=1 " + AllStr + " order by t02_id asc", null);
			// This is ceiling division. With 45 rows and a PageSize of 20, the remainder is 5, so
			// (40/20)+1 = 3 pages; 40 rows give 2 and 0 rows give 0. A PageSize of 0 throws, and
			// the method returns 0 after the Toast.
			int PageCount_00 = cursor.getCount() % PageSize;
			if( PageCount_00 != 0 ){
				PageCount = ((cursor.getCount()-PageCount_00)/PageSize)+1;
			}else{
				PageCount = cursor.getCount()/PageSize;
			}
			cursor.close();
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return PageCount;
	}
	/**
	 * t02_04_04 导出为制表符分隔的文本文件
	 * @param p_str
	 */
	public void t02_04_04(String[] p_str){
		StringBuilder parameters = new StringBuilder();
		try {
			// The filter matches the one in t02_04_03: the whole keyword against t02001 or t02002,
			// plus the company.
			String KeyWord = p_str[0];
			String UserId = p_str[1];
			SQLiteDatabase sdb = dbOpenHelper.getReadableDatabase();
			if( !KeyWord.equals("") && !KeyWord.equals("null") ){
				KeyWord = KeyWord.replace("'", "''");
				KeyWord = " AND (t02001 LIKE '%" + KeyWord + "%' OR t02002 LIKE '%" + KeyWord + "%')";
			}else{
				KeyWord = "";
			}
			if( !UserId.equals("") && !UserId.equals("null") ){
				UserId = " AND t02008='" + UserId.replace("'", "''") + "'";
			}else{
				UserId = "";
			}
			String AllStr = KeyWord + UserId;
			// The header names four columns, which line up with the four fields t02000 to t02003
			// written for each row.
			parameters.append(("员工编号"+"\t"
					+"员工姓名"+"\t"
					+"员工性别"+"\t"
					+"所属部门"));//标题
			parameters.append("\n");//换行
			Cursor cursor = sdb.rawQuery("SELECT * FROM roomd_t02 WHERE 1=1 " + AllStr + " order by t02_id asc", null);
			while(cursor.moveToNext()){
				// Carriage returns and line feeds are removed so each record stays on one line,
				// and any "null" text inside a value becomes a space. A null column leaves its
				// field empty, but the tab is still written, so the columns stay aligned.
				if(cursor.getString(cursor.getColumnIndex("t02000")) != null){ parameters.append(cursor.getString(cursor.getColumnIndex("t02000")).replace("\r", "").replace("\n", "").replace("null", " "));}
				parameters.append("\t"); if(cursor.getString(cursor.getColumnIndex("t02001")) != null){ parameters.append(cursor.getString(cursor.getColumnIndex("t02001")).replace("\r", "").replace("\n", "").replace("null", " "));}
				parameters.append("\t"); if(cursor.getString(cursor.getColumnIndex("t02002")) != null){ parameters.append(cursor.getString(cursor.getColumnIndex("t02002")).replace("\r", "").replace("\n", "").replace("null", " "));}
				parameters.append("\t"); if(cursor.getString(cursor.getColumnIndex("t02003")) != null){ parameters.append(cursor.getString(cursor.getColumnIndex("t02003")).replace("\r", "").replace("\n", "").replace("null", " "));}
				parameters.append("\n");
			}
			cursor.close();
			//====================================================================
			String SDcardPath = ""+Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
			File file = new File(SDcardPath, "/room/客户片区.txt");
			// FileOutputStream does not create the room folder, so a missing folder ends in the
			// catch and a Toast. An existing file is overwritten.
			try (FileOutputStream fos = new FileOutputStream(file)) {
				// getBytes uses the platform default charset, which on Android is UTF-8.
				fos.write(parameters.toString().getBytes());
			}
		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	//*****************************************************************************************************************************
	//Get t02
	//*****************************************************************************************************************************
	/**
	 * 编辑-检查是否存在，不存在则新增
	 */
    public String IsCheck(Machine_02 staff){
        SQLiteDatabase sdb = dbOpenHelper.getReadableDatabase();
        // A stored t02 row is identified by its t02001 value within the company, not by t02000.
        Cursor cursor = sdb.rawQuery("SELECT * FROM roomd_t02 WHERE t02001=? AND t02008=?", new String[]{staff.getdt02001(), staff.getdt02008()});
        // When several rows share the same t02001, the first row returned is used.
        if (cursor.moveToFirst()) {
	        // If the stored t02000 is null, staff keeps the number it already held.
	        if(cursor.getString(cursor.getColumnIndex("t02000")) != null){ staff.sett02000(cursor.getString(cursor.getColumnIndex("t02000")));}
	        cursor.close();
        } else {
	        cursor.close();
	        // t02_01_00 sets t02000 on staff and returns the same value.
	        staff.sett02000(t02_01_00(staff));//新增记录
        }
        // Either way the caller gets a number for staff, either an existing one or a newly
        // assigned one.
        return staff.getdt02000();
    }
	/**
	 * 编辑-是否存在
	 * @param Code
	 */
    public boolean IsT02000(String Code, String CompanyId){
    	boolean State = true;
    	// A code of "null" skips the query and reports true, the same as a found row.
    	if(!Code.equals("null")){
	        SQLiteDatabase sdb = dbOpenHelper.getReadableDatabase();
	        Cursor cursor = sdb.rawQuery("SELECT * FROM roomd_t02 WHERE t02000=? AND t02008=?", new String[]{Code, CompanyId});
			// The result is true when at least one row has this code under the company.
			State = (cursor.getCount() > 0);
	        cursor.close();
    	}
        return State;
    }
	/**
	 * 编辑-按t02001查找编号，找不到时返回"null"
	 */
    public String GetT02000(String name, String CompanyId){
    	// "null" is the text returned when nothing is found, and also when name is "null".
    	String reString = "null";
    	// A name of "null" skips the lookup and returns "null" directly.
    	if(!name.equals("null")){
	        SQLiteDatabase sdb = dbOpenHelper.getReadableDatabase();
	        Cursor cursor = sdb.rawQuery("SELECT * FROM roomd_t02 WHERE t02001=? AND t02008=?", new String[]{name, CompanyId});
	        if ( cursor.moveToFirst() ) {
		        // A matching row whose t02000 is null also leaves the result as "null".
		        if(cursor.getString(cursor.getColumnIndex("t02000")) != null){ reString = cursor.getString(cursor.getColumnIndex("t02000"));}
	        }
			cursor.close();
    	}
        return reString;
    }

}
