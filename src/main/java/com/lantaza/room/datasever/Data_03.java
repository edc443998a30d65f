/*
 * Stores, edits and searches stay records in the roomd_t03 SQLite table, using a DataHelper for
 * database handles. Reads join room rows from roomd_t01 on t03003 and person rows from roomd_t02
 * on t03002. A stay counts as open when t03001>0 and t03005=0. The insert and update paths first
 * check that the person has no other open stay, and report the outcome as Chinese status text
 * instead of throwing. The search methods build WHERE clauses from keyword groups, a date range
 * and the t03007 value, and turn each joined row into a Machine_03 with nulls replaced by empty
 * strings.
 */
package com.lantaza.room.datasever;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.icu.text.SimpleDateFormat;
import android.os.Environment;
import android.widget.Toast;

import com.lantaza.room.backstage.web.FlieSever;
import com.lantaza.room.myclass.Machine_03;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Data_03 {

	/**
	 * Supplies the readable and writable database handles, plus the PageCount page size that
	 * t03_04_02 uses.
	 */
	private DataHelper dbOpenHelper;
	/**
	 * Used only to show a Toast when a search, count or export fails.
	 */
	Context context;

	public Data_03(Context context) {
		this.dbOpenHelper = new DataHelper(context);
		this.context = context;
	}

	//转义单引号,用于拼接进SQL字符串常量
	private static String sqlEscape(String value) {
		// String.valueOf turns a null into the text "null" instead of throwing. Doubling each
		// quote keeps the value inside a '...' literal, so O'Neil becomes O''Neil.
		return String.valueOf(value).replace("'", "''");
	}

	//表t03字段:
	//0:单据编号
	//1:入住时间
	//2:关联人员
	//3:房间编号
	//4:是否已领钥匙
	//5:退房时间,0表示仍在住
	//6:备注信息
	//7:商家标识
	public String t03_01_00(Machine_03 machine){
		// Adds one stay unless the person in t03002 already has an open stay. It returns the new
		// id, the text "null", or a failure message, and IsCheck stores that result as the id.
		SQLiteDatabase db = this.dbOpenHelper.getWritableDatabase();
		// Finds any open stay (started and not ended) for the same person. A single such row
		// blocks the insert.
		Cursor cursor01 = db.rawQuery("SELECT * FROM roomd_t03 WHERE t03001>0 AND t03005=0 AND t03002=?",new String[]{machine.getdt03002()});
		if(!cursor01.moveToFirst()){
			cursor01.close();
			// Each id is "3", then the 14-digit current time, then a 3-digit suffix, so an id is
			// 18 characters long.
			SimpleDateFormat DocumentTime = new SimpleDateFormat("yyyyMMddHHmmss");
			String DocumentId = "3" + DocumentTime.format(new Date());
			// Tries suffixes 001 to 998 and keeps the first one that no row uses yet. Two inserts
			// in the same second therefore get 001 and 002.
			for (int i = 1; i < 999; i++) {
				machine.sett03000(DocumentId + String.format("%03d", i));
				Cursor cursor11 = db.rawQuery("SELECT * FROM roomd_t03 WHERE t03000=?",new String[]{machine.getdt03000()});
				if(!cursor11.moveToFirst()){
					cursor11.close();
					break;
				}
				cursor11.close();
			}
			// If the id is still the text "null", nothing is inserted and that text goes back to
			// the caller.
			if(machine.getdt03000().equals("null")) return "null";
			// Writes the fields in column order t03000 to t03007, with the id chosen above.
			db.execSQL("INSERT INTO roomd_t03(t03000,t03001,t03002,t03003,t03004,t03005,t03006,t03007)values(?,?,?,?,?,?,?,?)", 
					new Object[]{machine.getdt03000(),machine.getdt03001(),machine.getdt03002(),machine.getdt03003(),machine.getdt03004(),machine.getdt03005(),machine.getdt03006(),machine.getdt03007()});
			return machine.getdt03000();
		}
		cursor01.close();
		// Returned when the person already has an open stay. It means "failed, already staying in
		// another room".
		return "失败,已入住其他房间";
	}
	/**
	 * Inserts a batch of stays. Nothing is written unless every generated id is unused and no
	 * person in the batch has an open stay. Returns "成功" on success, otherwise a message that
	 * starts with "失败,".
	 */
	public String t03_01_01(List<Machine_03> machines){
		try{
			SQLiteDatabase db = this.dbOpenHelper.getWritableDatabase();
			SimpleDateFormat DocumentTime = new SimpleDateFormat("yyyyMMddHHmmss");
			// All records in the batch share one timestamp prefix, and record i gets suffix i+1. A
			// batch of three gets ...001, ...002 and ...003. From the thousandth record on, %03d
			// prints four digits.
			String DocumentId = "3" + DocumentTime.format(new Date());
			String DocumentIdCollect= "";
			List<String> DocumentIdArrayList = new ArrayList<String>();
			String UserCollect = "";
			for (int i = 0; i < machines.size(); i++) {
				String code = DocumentId + String.format("%03d", i+1);
				DocumentIdArrayList.add(code);
				// Builds an OR list of the candidate ids. For two records this gives "
				// t03000='X001' OR t03000='X002'".
				if(DocumentIdCollect.equals("")){
					DocumentIdCollect = " t03000='" + code + "'";
				}
				else{
					DocumentIdCollect += " OR t03000='" + code + "'";
				}
				// Builds a matching OR list of the person codes. The codes are escaped because
				// they are spliced into quoted literals.
				if(UserCollect.equals("")){
					UserCollect = " t03002='" + sqlEscape(machines.get(i).getdt03002()) + "'";
				}
				else{
					UserCollect += " OR t03002='" + sqlEscape(machines.get(i).getdt03002()) + "'";
				}
			}
			// Wrapping in AND (...) keeps the ORs from mixing with other conditions. With an empty
			// list both clauses stay empty, so the query below matches every row and returns the
			// retry message whenever the table has any row.
			if(!DocumentIdCollect.equals("")) DocumentIdCollect = " AND (" + DocumentIdCollect + ")";
			if(!UserCollect.equals("")) UserCollect = " AND (" + UserCollect + ")";
			// A hit means another batch in the same second already used these ids. The whole batch
			// is refused with "failed, try again later".
			Cursor cursor11 = db.rawQuery("SELECT * FROM roomd_t03 WHERE 1=1 " + DocumentIdCollect,null);
			if(cursor11.moveToFirst()){
				cursor11.close();
				return "失败,请稍后再试";
			}
			cursor11.close();
			// The join gets the person's name t02001, so the message can say who already has an
			// open stay. Only the first match is reported.
			Cursor cursor12 = db.rawQuery("SELECT * FROM roomd_t03 AS t03 LEFT JOIN roomd_t02 AS t02 ON t03.t03002=t02.t02000 WHERE t03001>0 AND t03005=0 " + UserCollect,null);
			if(cursor12.moveToFirst()){
				String UserName = cursor12.getString(cursor12.getColumnIndex("t02001"));
				cursor12.close();
				return "失败," + UserName + "已入住其他房间";
			}
			cursor12.close();
			// Runs only after both checks pass. Each row is a separate INSERT with no transaction,
			// so an error partway leaves the rows already written.
			for (int i = 0; i < machines.size(); i++) {
				db.execSQL("INSERT INTO roomd_t03(t03000,t03001,t03002,t03003,t03004,t03005,t03006,t03007)values(?,?,?,?,?,?,?,?)", 
						new Object[]{DocumentIdArrayList.get(i),machines.get(i).getdt03001(),machines.get(i).getdt03002(),machines.get(i).getdt03003(),machines.get(i).getdt03004(),machines.get(i).getdt03005(),machines.get(i).getdt03006(),machines.get(i).getdt03007()});
			}
			return "成功";
		}
		catch (Exception e) {
			// Any exception becomes a failure message built from its text, not a throw.
			return "失败," + e.getMessage();
		}
	}
	/**
	 * Deletes only the row whose id and t03007 both match. Nothing reports whether a row was
	 * removed.
	 */
	public void t03_02_00(String code,String company){
		SQLiteDatabase db = this.dbOpenHelper.getWritableDatabase();
		db.execSQL("DELETE FROM roomd_t03 WHERE t03000=? AND t03007=?", new Object[]{code,company});
	}
	/**
	 * Updates a stay. Returns "成功", the message for an open stay elsewhere, or a bare exception
	 * message.
	 */
	public String t03_03_00(Machine_03 machine){
		try{
			SQLiteDatabase db = this.dbOpenHelper.getWritableDatabase();
			// t03000<>? leaves the record being edited out of the check, so re-saving a stay that
			// is still open does not block itself.
			Cursor cursor01 = db.rawQuery("SELECT * FROM roomd_t03 WHERE t03001>0 AND t03005=0 AND t03002=? AND t03000<>?",new String[]{machine.getdt03002(),machine.getdt03000()});
			if(!cursor01.moveToFirst()){
				cursor01.close();
				// t03000 and t03007 only pick the row and are never changed. The other six columns
				// are overwritten.
				db.execSQL("UPDATE roomd_t03 SET t03001=?,t03002=?,t03003=?,t03004=?,t03005=?,t03006=? WHERE t03000=? AND t03007=?", 
						new Object[]{machine.getdt03001(),machine.getdt03002(),machine.getdt03003(),
						machine.getdt03004(),machine.getdt03005(),machine.getdt03006(),machine.getdt03000(),machine.getdt03007()});
				return "成功";
			}
			cursor01.close();
			return "失败,已入住其他房间";
		}
		catch (Exception e) {
			// Unlike t03_01_01, the exception text is returned without the "失败," prefix.
			return e.getMessage();
		}
	}
	/**
	 * params[0] holds keywords, [1] the t03007 filter, [2] the start day and [3] the end day.
	 * Returns stays that overlap the range, with their start and end times clipped to it.
	 */
	public List<Machine_03> t03_04_00(String[] params){
		List<Machine_03> persons = new ArrayList<Machine_03>();
		try{
			String UserId = params[1];
			SQLiteDatabase db = this.dbOpenHelper.getReadableDatabase();
			// The code treats a FlieSever.StrToLong result of 0 as "no date given". The suffixes
			// take the first and last second of the days.
			String StartDate = "" + FlieSever.StrToLong(params[2] + " 00:00:01");
			String EndDate = "" + FlieSever.StrToLong(params[3] + " 23:59:59");
			String StartDateStr = "", EndDateStr = "";
			//结束时间不能大于当前时间
			if(!EndDate.equals("0")) EndDate = "" + Math.min(Long.parseLong(EndDate),System.currentTimeMillis());
			else EndDate = "" + System.currentTimeMillis();
			// Overlap test, first half: the stay ended after the start, or it is still open
			// (t03005=0).
			if(!StartDate.equals("0")) StartDateStr = " AND (t03005>=" + StartDate + " OR t03005=0)";
			// Overlap test, second half: the stay began no later than the end.
			if(!EndDate.equals("0")) EndDateStr = " AND t03001<=" + EndDate;
			// An empty or "null" value means rows for every t03007 are returned.
			if(UserId.equals("") || UserId.equals("null")) UserId = "";
			else {
				UserId = " AND t03007='" + sqlEscape(UserId) + "'";
			}
			String KeyWord = "";
			// Full-width commas and spaces become commas, and the text is then split on | and on
			// commas. Every term adds its own AND clause, so "A|B C" requires A, B and C to all
			// match.
			params[0] = params[0].replace("，", ",").replace(" ", ",");
			String[] KeyWordArray = params[0].split("\\|");
			for (String group : KeyWordArray) {
				String[] terms = group.split(",");
				for (String term : terms) {
					if(term.equals("") || term.equals("null")) continue;
					// The male and female words become "true" and "false", so they can match
					// stored true/false text in the searched columns.
					if(term.equals("男")) term = "true";
					if(term.equals("女")) term = "false";
					term = sqlEscape(term);
					// A term matches if any listed column contains it. Only t02002 is lowercased
					// and the term is not, so a term with capital letters never matches that
					// column.
					String KeyWordTemp = " AND (" + 
							"t01.t01001 LIKE '%" + term + "%' OR " + 
							"t01.t01002 LIKE '%" + term + "%' OR " + 
							"t01.t01003 LIKE '%" + term + "%' OR " + 
							"t01.t01008 LIKE '%" + term + "%' OR " + 
							"t02.t02001 LIKE '%" + term + "%' OR " + 
							"LOWER(t02.t02002) LIKE '%" + term + "%' OR " + 
							"t02.t02003 LIKE '%" + term + "%' OR " + 
							"t02.t02004 LIKE '%" + term + "%' OR " + 
							"t02.t02005 LIKE '%" + term + "%' OR " +
							"t02.t02006 LIKE '%" + term + "%' OR " +
							"t02.t02007 LIKE '%" + term + "%' OR " +
							"t03.t03006 LIKE '%" + term + "%')";
					if(KeyWord.equals("")) KeyWord = KeyWordTemp;
					else KeyWord += KeyWordTemp;
				}
			}
			String AllStr = StartDateStr + EndDateStr + UserId + KeyWord;
			// Ordering by t03_id returns rows in the order they were inserted.
			Cursor cursor = db.rawQuery("SELECT * FROM roomd_t03 AS t03 LEFT JOIN roomd_t01 AS t01 ON t03.t03003=t01.t01000 LEFT JOIN roomd_t02 AS t02 ON t03.t03002=t02.t02000 WHERE 1=1 " + AllStr + " order by t03_id asc",null);
			while (cursor.moveToNext()) {
				String t03000 = "";
				if(cursor.getString(cursor.getColumnIndex("t03000"))!=null) t03000 = cursor.getString(cursor.getColumnIndex("t03000"));
				String t03001 = "";
				if(cursor.getString(cursor.getColumnIndex("t03001"))!=null) {
					t03001 = cursor.getString(cursor.getColumnIndex("t03001"));
					//保证返回的开始时间不早于传入的开始时间
					t03001 = "" + Math.max(Long.parseLong(StartDate),Long.parseLong(t03001));
				}
				String t03002 = "";
				if(cursor.getString(cursor.getColumnIndex("t03002"))!=null) t03002 = cursor.getString(cursor.getColumnIndex("t03002"));
				String t03003 = "";
				if(cursor.getString(cursor.getColumnIndex("t03003"))!=null) t03003 = cursor.getString(cursor.getColumnIndex("t03003"));
				String t03004 = "";
				if(cursor.getString(cursor.getColumnIndex("t03004"))!=null) t03004 = cursor.getString(cursor.getColumnIndex("t03004"));
				String t03005 = "";
				if(cursor.getString(cursor.getColumnIndex("t03005"))!=null) {
					t03005 = cursor.getString(cursor.getColumnIndex("t03005"));
					// An open stay (0) is shown as ending at EndDate, and later ends are capped.
					// With EndDate 5000, a stored 0 or 7000 both become 5000.
					if(t03005.equals("0")) t03005 = EndDate;
					t03005 = "" + Math.min(Long.parseLong(EndDate),Long.parseLong(t03005));
				}
				String t03006 = "";
				if(cursor.getString(cursor.getColumnIndex("t03006"))!=null) t03006 = cursor.getString(cursor.getColumnIndex("t03006"));
				String t03007 = "";
				if(cursor.getString(cursor.getColumnIndex("t03007"))!=null) t03007 = cursor.getString(cursor.getColumnIndex("t03007"));
				String t01001 = "";
				if(cursor.getString(cursor.getColumnIndex("t01001"))!=null) t01001 = cursor.getString(cursor.getColumnIndex("t01001"));
				String t01002 = "";
				if(cursor.getString(cursor.getColumnIndex("t01002"))!=null) t01002 = cursor.getString(cursor.getColumnIndex("t01002"));
				String t01003 = "";
				if(cursor.getString(cursor.getColumnIndex("t01003"))!=null) t01003 = cursor.getString(cursor.getColumnIndex("t01003"));
				String t01004 = "";
				if(cursor.getString(cursor.getColumnIndex("t01004"))!=null) t01004 = cursor.getString(cursor.getColumnIndex("t01004"));
				String t01005 = "";
				if(cursor.getString(cursor.getColumnIndex("t01005"))!=null) t01005 = cursor.getString(cursor.getColumnIndex("t01005"));
				String t01006 = "";
				if(cursor.getString(cursor.getColumnIndex("t01006"))!=null) t01006 = cursor.getString(cursor.getColumnIndex("t01006"));
				String t01007 = "";
				if(cursor.getString(cursor.getColumnIndex("t01007"))!=null) t01007 = cursor.getString(cursor.getColumnIndex("t01007"));
				String t01008 = "";
				if(cursor.getString(cursor.getColumnIndex("t01008"))!=null) t01008 = cursor.getString(cursor.getColumnIndex("t01008"));
				String t02001 = "";
				if(cursor.getString(cursor.getColumnIndex("t02001"))!=null) t02001 = cursor.getString(cursor.getColumnIndex("t02001"));
				String t02002 = "";
				if(cursor.getString(cursor.getColumnIndex("t02002"))!=null) t02002 = cursor.getString(cursor.getColumnIndex("t02002"));
				String t02003 = "";
				if(cursor.getString(cursor.getColumnIndex("t02003"))!=null) t02003 = cursor.getString(cursor.getColumnIndex("t02003"));
				String t02004 = "";
				if(cursor.getString(cursor.getColumnIndex("t02004"))!=null) t02004 = cursor.getString(cursor.getColumnIndex("t02004"));
				String t02005 = "";
				if(cursor.getString(cursor.getColumnIndex("t02005"))!=null) t02005 = cursor.getString(cursor.getColumnIndex("t02005"));
				String t02006 = "";
				if(cursor.getString(cursor.getColumnIndex("t02006"))!=null) t02006 = cursor.getString(cursor.getColumnIndex("t02006"));
				String t02007 = "";
				if(cursor.getString(cursor.getColumnIndex("t02007"))!=null) t02007 = cursor.getString(cursor.getColumnIndex("t02007"));
				// The constructor takes the eight t03 columns in order. The joined room and person
				// fields are set afterwards.
				Machine_03 detail = new Machine_03(t03000,t03001,t03002,t03003,t03004,t03005,t03006,t03007);
				detail.sett01001(t01001);
				detail.sett01002(t01002);
				detail.sett01003(t01003);
				detail.sett01004(t01004);
				detail.sett01005(t01005);
				detail.sett01006(t01006);
				detail.sett01007(t01007);
				detail.sett01008(t01008);
				detail.sett02001(t02001);
				detail.sett02002(t02002);
				detail.sett02003(t02003);
				detail.sett02004(t02004);
				detail.sett02005(t02005);
				detail.sett02006(t02006);
				detail.sett02007(t02007);
				persons.add(detail);
			}
			cursor.close();
		}
		catch (Exception e) {
			// On error the message is shown and the method still returns the rows read before the
			// failure.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return persons;
	}
	/**
	 * Loads one stay by id and t03007, with its room and person fields. Returns null when no row
	 * matches. Times are returned as stored, without clipping.
	 */
	public Machine_03 t03_04_01(String code,String company){
		SQLiteDatabase db = this.dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM roomd_t03 AS t03 LEFT JOIN roomd_t01 AS t01 ON t03.t03003=t01.t01000 LEFT JOIN roomd_t02 AS t02 ON t03.t03002=t02.t02000 WHERE t03000=? AND t03007=?",new String[]{code,company});
		Machine_03 detail = null;
		if(cursor.moveToFirst()){
			String t03000 = "";
			if(cursor.getString(cursor.getColumnIndex("t03000"))!=null) t03000 = cursor.getString(cursor.getColumnIndex("t03000"));
			String t03001 = "";
			if(cursor.getString(cursor.getColumnIndex("t03001"))!=null) t03001 = cursor.getString(cursor.getColumnIndex("t03001"));
			String t03002 = "";
			if(cursor.getString(cursor.getColumnIndex("t03002"))!=null) t03002 = cursor.getString(cursor.getColumnIndex("t03002"));
			String t03003 = "";
			if(cursor.getString(cursor.getColumnIndex("t03003"))!=null) t03003 = cursor.getString(cursor.getColumnIndex("t03003"));
			String t03004 = "";
			if(cursor.getString(cursor.getColumnIndex("t03004"))!=null) t03004 = cursor.getString(cursor.getColumnIndex("t03004"));
			String t03005 = "";
			if(cursor.getString(cursor.getColumnIndex("t03005"))!=null) t03005 = cursor.getString(cursor.getColumnIndex("t03005"));
			String t03006 = "";
			if(cursor.getString(cursor.getColumnIndex("t03006"))!=null) t03006 = cursor.getString(cursor.getColumnIndex("t03006"));
			String t03007 = "";
			if(cursor.getString(cursor.getColumnIndex("t03007"))!=null) t03007 = cursor.getString(cursor.getColumnIndex("t03007"));
			String t01001 = "";
			if(cursor.getString(cursor.getColumnIndex("t01001"))!=null) t01001 = cursor.getString(cursor.getColumnIndex("t01001"));
			String t01002 = "";
			if(cursor.getString(cursor.getColumnIndex("t01002"))!=null) t01002 = cursor.getString(cursor.getColumnIndex("t01002"));
			String t01003 = "";
			if(cursor.getString(cursor.getColumnIndex("t01003"))!=null) t01003 = cursor.getString(cursor.getColumnIndex("t01003"));
			String t01004 = "";
			if(cursor.getString(cursor.getColumnIndex("t01004"))!=null) t01004 = cursor.getString(cursor.getColumnIndex("t01004"));
			String t01005 = "";
			if(cursor.getString(cursor.getColumnIndex("t01005"))!=null) t01005 = cursor.getString(cursor.getColumnIndex("t01005"));
			String t01006 = "";
			if(cursor.getString(cursor.getColumnIndex("t01006"))!=null) t01006 = cursor.getString(cursor.getColumnIndex("t01006"));
			String t01007 = "";
			if(cursor.getString(cursor.getColumnIndex("t01007"))!=null) t01007 = cursor.getString(cursor.getColumnIndex("t01007"));
			String t01008 = "";
			if(cursor.getString(cursor.getColumnIndex("t01008"))!=null) t01008 = cursor.getString(cursor.getColumnIndex("t01008"));
			String t02001 = "";
			if(cursor.getString(cursor.getColumnIndex("t02001"))!=null) t02001 = cursor.getString(cursor.getColumnIndex("t02001"));
			String t02002 = "";
			if(cursor.getString(cursor.getColumnIndex("t02002"))!=null) t02002 = cursor.getString(cursor.getColumnIndex("t02002"));
			String t02003 = "";
			if(cursor.getString(cursor.getColumnIndex("t02003"))!=null) t02003 = cursor.getString(cursor.getColumnIndex("t02003"));
			String t02004 = "";
			if(cursor.getString(cursor.getColumnIndex("t02004"))!=null) t02004 = cursor.getString(cursor.getColumnIndex("t02004"));
			String t02005 = "";
			if(cursor.getString(cursor.getColumnIndex("t02005"))!=null) t02005 = cursor.getString(cursor.getColumnIndex("t02005"));
			String t02006 = "";
			if(cursor.getString(cursor.getColumnIndex("t02006"))!=null) t02006 = cursor.getString(cursor.getColumnIndex("t02006"));
			String t02007 = "";
			if(cursor.getString(cursor.getColumnIndex("t02007"))!=null) t02007 = cursor.getString(cursor.getColumnIndex("t02007"));
			detail = new Machine_03(t03000,t03001,t03002,t03003,t03004,t03005,t03006,t03007);
			detail.sett01001(t01001);
			detail.sett01002(t01002);
			detail.sett01003(t01003);
			detail.sett01004(t01004);
			detail.sett01005(t01005);
			detail.sett01006(t01006);
			detail.sett01007(t01007);
			detail.sett01008(t01008);
			detail.sett02001(t02001);
			detail.sett02002(t02002);
			detail.sett02003(t02003);
			detail.sett02004(t02004);
			detail.sett02005(t02005);
			detail.sett02006(t02006);
			detail.sett02007(t02007);
		}
		cursor.close();
		return detail;
	}
	/**
	 * params: [0] keywords, [1] t03007 filter, [2] page number starting at 1, [3] start day, [4]
	 * end day, [5] room id for t03003. Returns one page of matching stays.
	 */
	public List<Machine_03> t03_04_02(String[] params){
		SQLiteDatabase db = this.dbOpenHelper.getReadableDatabase();
		List<Machine_03> persons = new ArrayList<Machine_03>();
		try{
			String UserId = params[1];
			String RoomId = params[5];
			int PageNo = Integer.parseInt(params[2]);
			int PageCount = dbOpenHelper.PageCount;
			// Number of rows to skip. With PageCount 20, page 3 skips 40 rows.
			int offset = PageCount * (PageNo - 1); 
			String StartDate = "" + FlieSever.StrToLong(params[3] + " 00:00:01");
			String EndDate = "" + FlieSever.StrToLong(params[4] + " 23:59:59");
			// Unlike t03_04_00, the whole stay must lie inside the range. An open stay has
			// t03005=0, so it fails the start bound whenever a start date is given.
			if(!StartDate.equals("0")) StartDate = " AND t03.t03001>=" + Long.parseLong(StartDate) + " AND t03.t03005>=" + Long.parseLong(StartDate);
			else StartDate = "";
			if(!EndDate.equals("0")) EndDate = " AND t03.t03001<=" + Long.parseLong(EndDate) + " AND t03.t03005<=" + Long.parseLong(EndDate);
			else EndDate = "";
			String IsLive = "", IsKey = "";
			String KeyWord = "";
			params[0] = params[0].replace("，", ",").replace(" ", ",");
			String[] KeyWordArray = params[0].split("\\|");
			for (String group : KeyWordArray) {
				String[] terms = group.split(",");
				for (String term : terms) {
					if(term.equals("") || term.equals("null")) continue;
					// Status words are collected instead of searched: "在住" (open) and "搬离" (ended)
					// are ORed into IsLive, and "已领" and "未领" are ORed into IsKey. AND binds
					// tighter than OR, so "a AND b OR c AND d" groups each status correctly.
					if(term.equals("在住")){
						if(IsLive.equals("")) IsLive = " t03.t03001>0 AND t03.t03005=0";
						else IsLive += " OR t03.t03001>0 AND t03.t03005=0";
					}
					else if(term.equals("搬离")){
						if(IsLive.equals("")) IsLive = " t03.t03001>0 AND t03.t03005>0";
						else IsLive += " OR t03.t03001>0 AND t03.t03005>0";
					}
					else if(term.equals("已领")){
						if(IsKey.equals("")) IsKey = " LOWER(t03.t03004)='true'";
						else IsKey += " OR LOWER(t03.t03004)='true'";
					}
					else if(term.equals("未领")){
						if(IsKey.equals("")) IsKey = " LOWER(t03.t03004)='false'";
						else IsKey += " OR LOWER(t03.t03004)='false'";
					}
					else{
						// Any other term becomes a required keyword clause, built the same way as
						// in t03_04_00.
						if(term.equals("男")) term = "true";
						if(term.equals("女")) term = "false";
						term = sqlEscape(term);
						String KeyWordTemp = " AND (" + 
								"t01.t01001 LIKE '%" + term + "%' OR " + 
								"t01.t01002 LIKE '%" + term + "%' OR " + 
								"t01.t01003 LIKE '%" + term + "%' OR " + 
								"t01.t01008 LIKE '%" + term + "%' OR " + 
								"t02.t02001 LIKE '%" + term + "%' OR " + 
								"LOWER(t02.t02002) LIKE '%" + term + "%' OR " + 
								"t02.t02003 LIKE '%" + term + "%' OR " + 
								"t02.t02004 LIKE '%" + term + "%' OR " + 
								"t02.t02005 LIKE '%" + term + "%' OR " +
								"t02.t02006 LIKE '%" + term + "%' OR " +
								"t02.t02007 LIKE '%" + term + "%' OR " +
								"t03.t03006 LIKE '%" + term + "%')";
						if(KeyWord.equals("")) KeyWord = KeyWordTemp;
						else KeyWord += KeyWordTemp;
					}
				}
			}
			// Wrapping each status group in AND (...) keeps its ORs from loosening the other
			// filters.
			if(!IsLive.equals("")) IsLive = " AND (" + IsLive + ")";
			if(!IsKey.equals("")) IsKey = " AND (" + IsKey + ")";
			if(UserId.equals("") || UserId.equals("null")) UserId = "";
			else {
				UserId = " AND t03007='" + sqlEscape(UserId) + "'";
			}
			if(RoomId.equals("") || RoomId.equals("null")) RoomId = "";
			else {
				RoomId = " AND t03003='" + sqlEscape(RoomId) + "'";
			}
			String AllStr = KeyWord + UserId + IsLive + IsKey + StartDate + EndDate + RoomId;
			// LIMIT ?,? takes the offset first and then the row count, which comes from
			// dbOpenHelper.PageCount. Callers of t03_04_03 need to pass that same size for the
			// page totals to line up.
			Cursor cursor = db.rawQuery("SELECT DISTINCT t03.t03000,t03.t03001,t03.t03002,t03.t03003,t03.t03004,t03.t03005,t03.t03006,t03.t03007," +
					"t01.t01000,t01.t01001,t01.t01002,t01.t01003,t01.t01004,t01.t01005,t01.t01006,t01.t01007,t01.t01008,t01.t01009," +
					"t02.t02000,t02.t02001,t02.t02002,t02.t02003,t02.t02004,t02.t02005,t02.t02006,t02.t02007,t02.t02008 FROM roomd_t03 AS t03 LEFT JOIN roomd_t01 AS t01 ON t03.t03003=t01.t01000 LEFT JOIN roomd_t02 AS t02 ON t03.t03002=t02.t02000 WHERE 1=1 " + AllStr + " order by t03_id asc limit ?,?"
					,new String[]{String.valueOf(offset),String.valueOf(dbOpenHelper.PageCount)});

			while (cursor.moveToNext()) {
				String t03000 = "";
				if(cursor.getString(cursor.getColumnIndex("t03000"))!=null) t03000 = cursor.getString(cursor.getColumnIndex("t03000"));
				String t03001 = "";
				if(cursor.getString(cursor.getColumnIndex("t03001"))!=null) t03001 = cursor.getString(cursor.getColumnIndex("t03001"));
				String t03002 = "";
				if(cursor.getString(cursor.getColumnIndex("t03002"))!=null) t03002 = cursor.getString(cursor.getColumnIndex("t03002"));
				String t03003 = "";
				if(cursor.getString(cursor.getColumnIndex("t03003"))!=null) t03003 = cursor.getString(cursor.getColumnIndex("t03003"));
				String t03004 = "";
				if(cursor.getString(cursor.getColumnIndex("t03004"))!=null) t03004 = cursor.getString(cursor.getColumnIndex("t03004"));
				String t03005 = "";
				if(cursor.getString(cursor.getColumnIndex("t03005"))!=null) t03005 = cursor.getString(cursor.getColumnIndex("t03005"));
				String t03006 = "";
				if(cursor.getString(cursor.getColumnIndex("t03006"))!=null) t03006 = cursor.getString(cursor.getColumnIndex("t03006"));
				String t03007 = "";
				if(cursor.getString(cursor.getColumnIndex("t03007"))!=null) t03007 = cursor.getString(cursor.getColumnIndex("t03007"));
				String t01001 = "";
				if(cursor.getString(cursor.getColumnIndex("t01001"))!=null) t01001 = cursor.getString(cursor.getColumnIndex("t01001"));
				String t01002 = "";
				if(cursor.getString(cursor.getColumnIndex("t01002"))!=null) t01002 = cursor.getString(cursor.getColumnIndex("t01002"));
				String t01003 = "";
				if(cursor.getString(cursor.getColumnIndex("t01003"))!=null) t01003 = cursor.getString(cursor.getColumnIndex("t01003"));
				String t01004 = "";
				if(cursor.getString(cursor.getColumnIndex("t01004"))!=null) t01004 = cursor.getString(cursor.getColumnIndex("t01004"));
				String t01005 = "";
				if(cursor.getString(cursor.getColumnIndex("t01005"))!=null) t01005 = cursor.getString(cursor.getColumnIndex("t01005"));
				String t01006 = "";
				if(cursor.getString(cursor.getColumnIndex("t01006"))!=null) t01006 = cursor.getString(cursor.getColumnIndex("t01006"));
				String t01007 = "";
				if(cursor.getString(cursor.getColumnIndex("t01007"))!=null) t01007 = cursor.getString(cursor.getColumnIndex("t01007"));
				String t01008 = "";
				if(cursor.getString(cursor.getColumnIndex("t01008"))!=null) t01008 = cursor.getString(cursor.getColumnIndex("t01008"));
				String t02001 = "";
				if(cursor.getString(cursor.getColumnIndex("t02001"))!=null) t02001 = cursor.getString(cursor.getColumnIndex("t02001"));
				String t02002 = "";
				if(cursor.getString(cursor.getColumnIndex("t02002"))!=null) t02002 = cursor.getString(cursor.getColumnIndex("t02002"));
				String t02003 = "";
				if(cursor.getString(cursor.getColumnIndex("t02003"))!=null) t02003 = cursor.getString(cursor.getColumnIndex("t02003"));
				String t02004 = "";
				if(cursor.getString(cursor.getColumnIndex("t02004"))!=null) t02004 = cursor.getString(cursor.getColumnIndex("t02004"));
				String t02005 = "";
				if(cursor.getString(cursor.getColumnIndex("t02005"))!=null) t02005 = cursor.getString(cursor.getColumnIndex("t02005"));
				String t02006 = "";
				if(cursor.getString(cursor.getColumnIndex("t02006"))!=null) t02006 = cursor.getString(cursor.getColumnIndex("t02006"));
				String t02007 = "";
				if(cursor.getString(cursor.getColumnIndex("t02007"))!=null) t02007 = cursor.getString(cursor.getColumnIndex("t02007"));
				Machine_03 detail = new Machine_03(t03000,t03001,t03002,t03003,t03004,t03005,t03006,t03007);
				detail.sett01001(t01001);
				detail.sett01002(t01002);
				detail.sett01003(t01003);
				detail.sett01004(t01004);
				detail.sett01005(t01005);
				detail.sett01006(t01006);
				detail.sett01007(t01007);
				detail.sett01008(t01008);
				detail.sett02001(t02001);
				detail.sett02002(t02002);
				detail.sett02003(t02003);
				detail.sett02004(t02004);
				detail.sett02005(t02005);
				detail.sett02006(t02006);
				detail.sett02007(t02007);
				persons.add(detail);
			}
			cursor.close();
		}
		catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return persons;
	}

	//获取分页总数目
	//params[0]:关键字
	//params[1]:用户代码
	//PageCount：每页显示数量
	public int t03_04_03(String[] params, int PageCount){
		int totalPageNo = 0;
		try{
			String KeyWord = params[0];
			String UserId = params[1];
			SQLiteDatabase db = this.dbOpenHelper.getReadableDatabase();
			if(KeyWord.equals("") || KeyWord.equals("null")) KeyWord = "";
			else KeyWord = " AND (t03001 LIKE '%" + sqlEscape(KeyWord) + "%' OR t03002 LIKE '%" + sqlEscape(KeyWord) + "%' OR t03003 LIKE '%" + sqlEscape(KeyWord) + "%')";
			if(UserId.equals("") || UserId.equals("null")) UserId = "";
			else UserId = " AND t03007='" + sqlEscape(UserId) + "'";
			String AllStr = KeyWord + UserId;
			Cursor cursor = db.rawQuery("SELECT * FROM roomd_t03 WHERE 1=1 " + AllStr + " order by t03_id asc"
					,null);
			// Ceiling division. With PageCount 20, 45 rows give remainder 5 and (45-5)/20+1 = 3
			// pages, 40 rows give 2, and 0 rows give 0. A PageCount of 0 throws, which is caught,
			// shown, and gives 0.
			totalPageNo = cursor.getCount() % PageCount;
			if(totalPageNo != 0) totalPageNo = (cursor.getCount() - totalPageNo)/PageCount + 1;
			else totalPageNo = cursor.getCount()/PageCount;
			cursor.close();
		}
		catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return totalPageNo;
	}

	//导出记录到Download目录下的文件
	//params[0]:关键字
	//params[1]:用户代码
	public void t03_04_04(String[] params){
		// Collects a tab-separated text with a header row and then one line per record. The
		// filters work as in t03_04_03.
		StringBuilder parameters = new StringBuilder();
		try{
			String KeyWord = params[0];
			String UserId = params[1];
			SQLiteDatabase db = this.dbOpenHelper.getReadableDatabase();
			if(KeyWord.equals("") || KeyWord.equals("null")) KeyWord = "";
			else KeyWord = " AND (t03001 LIKE '%" + sqlEscape(KeyWord) + "%' OR t03002 LIKE '%" + sqlEscape(KeyWord) + "%' OR t03003 LIKE '%" + sqlEscape(KeyWord) + "%')";
			if(UserId.equals("") || UserId.equals("null")) UserId = "";
			else UserId = " AND t03007='" + sqlEscape(UserId) + "'";
			String AllStr = KeyWord + UserId;
			parameters.append("入住编号\t").append("入住日期\t").append("员工编号\t").append("房间编号");
			parameters.append("\n");
			Cursor cursor = db.rawQuery("SELECT * FROM roomd_t03 WHERE 1=1 " + AllStr + " order by t03_id asc"
					,null);
			while (cursor.moveToNext()) {
				// Carriage returns and line feeds are removed so that each record stays on one
				// line. Any "null" text inside a value becomes a space. A null column leaves an
				// empty cell, but its tab is still written.
				if(cursor.getString(cursor.getColumnIndex("t03000"))!=null) parameters.append(cursor.getString(cursor.getColumnIndex("t03000")).replace("\r", "").replace("\n", "").replace("null", " "));
				parameters.append("\t"); if(cursor.getString(cursor.getColumnIndex("t03001"))!=null) parameters.append(cursor.getString(cursor.getColumnIndex("t03001")).replace("\r", "").replace("\n", "").replace("null", " "));
				parameters.append("\t"); if(cursor.getString(cursor.getColumnIndex("t03002"))!=null) parameters.append(cursor.getString(cursor.getColumnIndex("t03002")).replace("\r", "").replace("\n", "").replace("null", " "));
				parameters.append("\t"); if(cursor.getString(cursor.getColumnIndex("t03003"))!=null) parameters.append(cursor.getString(cursor.getColumnIndex("t03003")).replace("\r", "").replace("\n", "").replace("null", " "));
				parameters.append("\n");
			}
			cursor.close();
			//数据导出文件保存到Download目录
			String env = Environment.DIRECTORY_DOWNLOADS;
			//获取公共Download目录
			String SDcardPath =  ""+Environment.getExternalStoragePublicDirectory(env);
			// Writes Download/room/账户信息.txt and replaces any existing file. FileOutputStream does
			// not create the room folder, so if it is missing the open fails and the error is
			// shown as a Toast.
			File file = new File(SDcardPath,"/room/账户信息.txt");
			try (FileOutputStream fos = new FileOutputStream(file)) {
				// getBytes() uses the platform default charset, which is UTF-8 on Android.
				fos.write(parameters.toString().getBytes());
			}
		}
		catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * Reuses the id of a row with the same start time, person and room if one exists. Otherwise it
	 * inserts through t03_01_00. That call can return a failure message instead of an id, and the
	 * message is then stored in the machine's t03000 and returned.
	 */
	public String IsCheck(Machine_03 machine){
		SQLiteDatabase db = this.dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM roomd_t03 WHERE t03001=? AND t03002=? AND t03003=?",new String[]{machine.getdt03001(),machine.getdt03002(),machine.getdt03003()});
		if(cursor.moveToFirst()){
			if(cursor.getString(cursor.getColumnIndex("t03000"))!=null) machine.sett03000(cursor.getString(cursor.getColumnIndex("t03000")));
			cursor.close();
		}
		else {
			cursor.close();
			machine.sett03000(t03_01_00(machine));
		}
		return machine.getdt03000();
	}
	/**
	 * The code "null" returns true without a query. Any other code is true only if a row with that
	 * id and t03007 exists.
	 */
	public boolean IsT03000(String code,String company){
		boolean ok = true;
		if(!code.equals("null")){
			SQLiteDatabase db = this.dbOpenHelper.getReadableDatabase();
			Cursor cursor = db.rawQuery("SELECT * FROM roomd_t03 WHERE t03000=? AND t03007=?",new String[]{code,company});
			ok = false;
			if(cursor.getCount()>0) ok = true;
			cursor.close();
		}
		return ok;
	}
}
