/*
 * Stores and queries rows of table roomd_t01 through an SQLite database opened by DataHelper,
 * mapping each row to a Machine_01 of ten string fields t01000 to t01009, with t01009 scoping most
 * lookups to one company. Inserts number rows by taking the highest t01000 plus one. Deletes are
 * refused while roomd_t03 still refers to the row. Search methods build WHERE clauses from keyword
 * strings in which each term adds an ANDed LIKE group. The detail and paged queries replace t01005
 * and t01007 with counts aggregated from roomd_t03. Most failures surface as Toast messages with
 * an empty, null or zero result.
 */
package com.lantaza.room.datasever;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.lantaza.room.backstage.web.FlieSever;
import com.lantaza.room.myclass.Machine_01;

import java.util.ArrayList;
import java.util.List;

public class Data_01 {
	/**
	 * Opens the database for every method here and also supplies PageCount, the page size used by
	 * t01_04_02.
	 */
	private DataHelper dbOpenHelper; 	//数据库帮助类
	/**
	 * Used to show Toast messages when a query fails or a delete is refused, and passed to
	 * FlieSever.ExportCSV for the export.
	 */
	Context context;			//全局变量（上下文）
	/**
	 * 构造方法
	 * @param context 上下文
	 */
	public Data_01(Context context) {
		// Each instance owns one helper, and all methods share it.
		dbOpenHelper=new DataHelper(context);
		this.context=context;
	}
	/**
	 * 录入客户信息
	 * @param t01 客户信息
	 * @return 新记录的t01000
	 */
	public String t01_01_00(Machine_01 t01) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();        						//读写数据
		// Rows come back with the largest t01000 first, so only the first row is read to derive
		// the next code.
		Cursor cursor = db.rawQuery("SELECT * FROM roomd_t01 order by t01000 desc", null);					//查询所有数据
		// An empty table starts numbering at 100000.
		if(cursor.getCount()==0){
			t01.sett01000("100000");
		}else{
			if(cursor.moveToFirst()){
				// Appending "" turns a null code into the string "null", which is checked next.
				String t01000=cursor.getString(cursor.getColumnIndex("t01000"))+"";
				if(t01000.equals("null")){
					t01.sett01000("100000");
				}else{
					// The next code is the top code plus one; for example, a top row of "100005"
					// gives "100006". A non-numeric code makes Integer.valueOf throw, and nothing
					// here catches it.
					t01.sett01000((Integer.valueOf(t01000)+1)+"");
				}
			}else{
				t01.sett01000("100000");
			}
		}
		cursor.close();
		// A new row starts with both t01005 and t01007 at "0", whatever the caller put there.
		t01.sett01005("0");
		t01.sett01007("0");
		db.execSQL("INSERT INTO roomd_t01(t01000,t01001,t01002,t01003,t01004,t01005,t01006,t01007,t01008,t01009)values(?,?,?,?,?,?,?,?,?,?)",
				new Object[]{t01.getdt01000(),t01.getdt01001(),t01.getdt01002(),t01.getdt01003(),
				t01.getdt01004(),t01.getdt01005(),t01.getdt01006(),
				t01.getdt01007(),t01.getdt01008(),t01.getdt01009()});
		// Returns the code assigned above, which is also left set on the passed object.
		return t01.getdt01000();
	}
	/**
	 * 删除客户信息
	 * @param t01000 客户编码
	 * @param t01009 所属企业
	 */
	public void t01_02_00(String t01000,String t01009) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();        						//读写数据
		// A row can be deleted only when no roomd_t03 row refers to it through t03003 with the
		// same company in t03007.
		Cursor cursor03= db.rawQuery("SELECT * FROM roomd_t03 WHERE t03003=? AND t03007=?", 
				new String[]{t01000,t01009});					//查询入住登记
		if(cursor03.getCount()>0){
			// A refusal is shown only as a Toast and the method returns normally, so callers
			// cannot tell whether the delete ran.
			Toast.makeText(context,"被入住登记占用", Toast.LENGTH_LONG).show();
		}else{
			db.execSQL("DELETE FROM roomd_t01 WHERE t01000=? AND t01009=?",new Object[]{t01000,t01009});
		}
		cursor03.close();
	}
	/**
	 * 修改客户信息
	 * @param t01 客户信息
	 * @return 返回结果
	 */
	public String t01_03_00(Machine_01 t01) {
		String result="成功";
		try {
			SQLiteDatabase db = dbOpenHelper.getWritableDatabase();        					//读写数据
			// t01000 and t01009 only locate the row and are never changed; the other eight columns
			// take whatever the object holds.
			db.execSQL("UPDATE roomd_t01 SET t01001=?,t01002=?,t01003=?,t01004=?,t01005=?,t01006=?,t01007=?,t01008=? WHERE t01000=? AND t01009=?",
					new Object[]{t01.getdt01001(),t01.getdt01002(),t01.getdt01003(),t01.getdt01004(),
					t01.getdt01005(),t01.getdt01006(),t01.getdt01007(),t01.getdt01008(),
					t01.getdt01000(),t01.getdt01009()});
		} catch (Exception e) {
			// Any exception becomes the returned message, so callers compare against the success
			// string instead of catching. An update that matches no row still returns success.
			result=e.getMessage();
		}
		return result;
	}
	/**
	 * 客户列表
	 * @param t01 查询条件（关键字、所属企业）
	 * @return List<Machine_01>
	 */
	public List<Machine_01> t01_04_00(String[] t01) {
		List<Machine_01> rooms = new ArrayList<Machine_01>();
		try {
			// t01[0] holds the keywords and t01[1] the company. A shorter array or a null entry
			// falls into the catch below.
			String UserId=t01[1];
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase(); 					//只读数据
			List<String> args=new ArrayList<String>();					//查询参数
			String KeyWord="";
			// Full-width commas and spaces become commas, and the result is written back into the
			// caller's array.
			t01[0]=t01[0].replace("，", ",").replace(" ", ",");
			// Both '|' and ',' separate terms, and every term adds its own AND group, so a row
			// must match all terms. For example, "a b|c" gives three groups and twelve arguments.
			String[] KeyWordArray=t01[0].split("\\|");
			for(String group:KeyWordArray){
				String[] terms=group.split(",");
				for(String term:terms){
					if(!term.equals("")&&!term.equals("null")){
						String KeyWordTemp=" AND (t01001 LIKE ? OR "+
								"t01002 LIKE ? OR "+
								"t01003 LIKE ? OR "+
								"t01008 LIKE ?)";
						// Four arguments are added per group, matching the four placeholders in
						// the same order.
						for(int i=0;i<4;i++){
							args.add("%"+term+"%");
						}
						if(KeyWord.equals("")){
							KeyWord=KeyWordTemp;
						}else{
							KeyWord+=KeyWordTemp;
						}
					}
				}
			}
			if(UserId.equals("")||UserId.equals("null")){
				UserId="";
			}else{
				// The company argument is added after all keyword arguments because its
				// placeholder comes last in the SQL.
				args.add(UserId);
				UserId=" AND t01009=?";
			}
			String AllStr=KeyWord+UserId;
			// "WHERE 1=1" lets every optional clause start with AND, including when there are
			// none.
			Cursor cursor = db.rawQuery("SELECT * FROM roomd_t01 WHERE 1=1 "+AllStr+" order by t01_id asc", args.toArray(new String[0]));	//查询所有数据
			while (cursor.moveToNext()) { 
				String t01000="";
				// Null columns are read as empty strings, so Machine_01 never receives null.
				if(cursor.getString(cursor.getColumnIndex("t01000"))!=null){
					t01000 = cursor.getString(cursor.getColumnIndex("t01000"));
				}
				String t01001="";
				if(cursor.getString(cursor.getColumnIndex("t01001"))!=null){
					t01001 = cursor.getString(cursor.getColumnIndex("t01001"));
				}
				String t01002="";
				if(cursor.getString(cursor.getColumnIndex("t01002"))!=null){
					t01002 = cursor.getString(cursor.getColumnIndex("t01002"));
				}
				String t01003="";
				if(cursor.getString(cursor.getColumnIndex("t01003"))!=null){
					t01003 = cursor.getString(cursor.getColumnIndex("t01003"));
				}
				String t01004="";
				if(cursor.getString(cursor.getColumnIndex("t01004"))!=null){
					t01004 = cursor.getString(cursor.getColumnIndex("t01004"));
				}
				String t01005="";
				if(cursor.getString(cursor.getColumnIndex("t01005"))!=null){
					t01005 = cursor.getString(cursor.getColumnIndex("t01005"));
				}
				String t01006="";
				if(cursor.getString(cursor.getColumnIndex("t01006"))!=null){
					t01006 = cursor.getString(cursor.getColumnIndex("t01006"));
				}
				String t01007="";
				if(cursor.getString(cursor.getColumnIndex("t01007"))!=null){
					t01007 = cursor.getString(cursor.getColumnIndex("t01007"));
				}
				String t01008="";
				if(cursor.getString(cursor.getColumnIndex("t01008"))!=null){
					t01008 = cursor.getString(cursor.getColumnIndex("t01008"));
				}
				String t01009="";
				if(cursor.getString(cursor.getColumnIndex("t01009"))!=null){
					t01009 = cursor.getString(cursor.getColumnIndex("t01009"));
				}
				Machine_01 details= new Machine_01(t01000,t01001,t01002,t01003,t01004,t01005,
						t01006,t01007,t01008,t01009);
				rooms.add(details);
			}
			cursor.close();
		} catch (Exception e) {
			// Failures are reported by Toast, and the rows gathered so far are still returned.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return rooms;
	}
	/**
	 * 客户详情
	 * @param code 客户ID
	 * @param company 所属企业
	 * @return 客户信息
	 */
	public Machine_01 t01_04_01(String code,String company) {
		Machine_01 machine_01=null;
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// KeyData counts, per t03003, the rows whose t03004 reads 'true' in any letter case.
		// BedData counts the rows with t03001>0 and t03005=0. The LEFT JOINs keep rooms without
		// such rows, and COALESCE turns their counts into 0.
		String sqlstr="WITH KeyData AS "+
					"(SELECT t03003,"+
					"COUNT(t03004) AS count00 FROM roomd_t03 WHERE LOWER(t03004)='true' GROUP BY t03003),"+
					"BedData AS "+
					"(SELECT t03003,"+
					"COUNT(*) AS count01 FROM roomd_t03 WHERE t03001>0 and t03005=0 GROUP BY t03003)"+
					"SELECT t01.*,"+
					"COALESCE(KeyData.count00,0) AS KeyCount,"+
					"COALESCE(BedData.count01,0) AS BedCount "+
					"FROM roomd_t01 AS t01 LEFT JOIN KeyData ON KeyData.t03003=t01.t01000 "+
					"LEFT JOIN BedData ON BedData.t03003=t01.t01000 WHERE t01000=? AND t01009=?";
		// Code and company bind to the two placeholders at the end; the CTEs take none.
		Cursor cursor=db.rawQuery(sqlstr,new String[]{code,company});
		// When no row matches, the result stays null.
		if(cursor.moveToFirst()){
			String t01000="";
			if(cursor.getString(cursor.getColumnIndex("t01000"))!=null){
				t01000=cursor.getString(cursor.getColumnIndex("t01000"));
			}
			String t01001="";
			if(cursor.getString(cursor.getColumnIndex("t01001"))!=null){
				t01001=cursor.getString(cursor.getColumnIndex("t01001"));
			}
			String t01002="";
			if(cursor.getString(cursor.getColumnIndex("t01002"))!=null){
				t01002=cursor.getString(cursor.getColumnIndex("t01002"));
			}
			String t01003="";
			if(cursor.getString(cursor.getColumnIndex("t01003"))!=null){
				t01003=cursor.getString(cursor.getColumnIndex("t01003"));
			}
			String t01004="";
			if(cursor.getString(cursor.getColumnIndex("t01004"))!=null){
				t01004=cursor.getString(cursor.getColumnIndex("t01004"));
			}
			// t01005 is filled from the computed key count, not from the stored column; t01007
			// below likewise takes the bed count.
			String t01005=(cursor.getInt(cursor.getColumnIndex("KeyCount")))+"";
			String t01006="";
			if(cursor.getString(cursor.getColumnIndex("t01006"))!=null){
				t01006=cursor.getString(cursor.getColumnIndex("t01006"));
			}
			String t01007=(cursor.getInt(cursor.getColumnIndex("BedCount")))+"";
			String t01008="";
			if(cursor.getString(cursor.getColumnIndex("t01008"))!=null){
				t01008=cursor.getString(cursor.getColumnIndex("t01008"));
			}
			String t01009="";
			if(cursor.getString(cursor.getColumnIndex("t01009"))!=null){
				t01009=cursor.getString(cursor.getColumnIndex("t01009"));
			}
			machine_01= new Machine_01(t01000,t01001,t01002,t01003,t01004,
					t01005,t01006,t01007,t01008,t01009);
		}
		cursor.close();
		return machine_01;
	}
	/**
	 * 房间列表
	 * @param t01 查询条件（关键字、所属企业、页码）
	 * @return List<Machine_01>
	 */
	public List<Machine_01> t01_04_02(String[] t01) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase(); 					//只读数据
		List<Machine_01> rooms = new ArrayList<Machine_01>();
		try {
			String UserId=t01[1];
			// A non-numeric page number throws here and ends in the Toast with an empty list.
			int PageNo=Integer.parseInt(t01[2]);
			// Pages start at 1. For example, PageCount 10 and page 3 give offset 20, so LIMIT
			// 20,10 returns rows 21 to 30.
			int offset=dbOpenHelper.PageCount*(PageNo-1);
			t01[0]=t01[0].replace("，", ",").replace(" ", ",");
			List<String> args=new ArrayList<String>();					//查询参数
			String IsLive="";
			String IsKey="";
			String KeyWord="";
			String[] KeyWordArray=t01[0].split("\\|");
			for(String group:KeyWordArray){
				String[] terms=group.split(",");
				for(String term:terms){
					if(!term.equals("")&&!term.equals("null")){
						// The four status words become conditions instead of LIKE searches: two
						// compare t01006 with the bed count, and two compare t01004 with the key
						// count.
						if(term.equals("空闲")){
							if(IsLive.equals("")){
								IsLive=" t01006>COALESCE(BedData.count01,0)";
							}else{
								// Repeated status terms of one kind are joined with OR, so giving
								// both words of a pair matches every row.
								IsLive+=" OR t01006>COALESCE(BedData.count01,0)";
							}
						}else if(term.equals("满员")){
							if(IsLive.equals("")){
								IsLive=" t01006<=COALESCE(BedData.count01,0)";
							}else{
								IsLive+=" OR t01006<=COALESCE(BedData.count01,0)";
							}
						}else if(term.equals("有钥匙")){
							if(IsKey.equals("")){
								IsKey=" t01004>COALESCE(KeyData.count00,0)";
							}else{
								IsKey+=" OR t01004>COALESCE(KeyData.count00,0)";
							}
						}else if(term.equals("无钥匙")){
							if(IsKey.equals("")){
								IsKey=" t01004<=COALESCE(KeyData.count00,0)";
							}else{
								IsKey+=" OR t01004<=COALESCE(KeyData.count00,0)";
							}
						}else{
							String KeyWordTemp=" AND (t01001 LIKE ? OR "+
									"t01002 LIKE ? OR "+
									"t01003 LIKE ? OR "+
									"t01008 LIKE ?)";
							for(int i=0;i<4;i++){
								args.add("%"+term+"%");
							}
							if(KeyWord.equals("")){
								KeyWord=KeyWordTemp;
							}else{
								KeyWord+=KeyWordTemp;
							}
						}
					}
				}
			}
			// Each status group is wrapped in parentheses and ANDed with the rest.
			if(!IsLive.equals("")){
				IsLive=" AND ("+IsLive+")";
			}
			if(!IsKey.equals("")){
				IsKey=" AND ("+IsKey+")";
			}
			if(UserId.equals("")||UserId.equals("null")){
				UserId="";
			}else{
				args.add(UserId);
				UserId=" AND t01009=?";
			}
			// IsLive and IsKey carry no placeholders, so placing them after the company clause
			// does not disturb the argument order.
			String AllStr=KeyWord+UserId+IsLive+IsKey;
			String sqlstr="WITH KeyData AS "+
					"(SELECT t03003,"+
					"COUNT(t03004) AS count00 FROM roomd_t03 WHERE LOWER(t03004)='true' GROUP BY t03003),"+
					"BedData AS "+
					"(SELECT t03003,"+
					"COUNT(*) AS count01 FROM roomd_t03 WHERE t03001>0 and t03005=0 GROUP BY t03003)"+
					"SELECT t01.*,"+
					"COALESCE(KeyData.count00,0) AS KeyCount,"+
					"COALESCE(BedData.count01,0) AS BedCount "+
					"FROM roomd_t01 AS t01 LEFT JOIN KeyData ON KeyData.t03003=t01.t01000 "+
					"LEFT JOIN BedData ON BedData.t03003=t01.t01000 WHERE 1=1 "+AllStr+" order by t01_id asc limit ?,?";
			// Offset and page size go last, matching the two placeholders of "limit ?,?" at the
			// end of the SQL.
			args.add(offset+"");
			args.add(dbOpenHelper.PageCount+"");
			Cursor cursor = db.rawQuery(sqlstr, args.toArray(new String[0]));	//查询所有数据
			while (cursor.moveToNext()) { 
				String t01000="";
				if(cursor.getString(cursor.getColumnIndex("t01000"))!=null){
					t01000 = cursor.getString(cursor.getColumnIndex("t01000"));
				}
				String t01001="";
				if(cursor.getString(cursor.getColumnIndex("t01001"))!=null){
					t01001 = cursor.getString(cursor.getColumnIndex("t01001"));
				}
				String t01002="";
				if(cursor.getString(cursor.getColumnIndex("t01002"))!=null){
					t01002 = cursor.getString(cursor.getColumnIndex("t01002"));
				}
				String t01003="";
				if(cursor.getString(cursor.getColumnIndex("t01003"))!=null){
					t01003 = cursor.getString(cursor.getColumnIndex("t01003"));
				}
				String t01004="";
				if(cursor.getString(cursor.getColumnIndex("t01004"))!=null){
					t01004 = cursor.getString(cursor.getColumnIndex("t01004"));
				}
				String t01005=(cursor.getInt(cursor.getColumnIndex("KeyCount")))+"";
				String t01006="";
				if(cursor.getString(cursor.getColumnIndex("t01006"))!=null){
					t01006 = cursor.getString(cursor.getColumnIndex("t01006"));
				}
				String t01007=(cursor.getInt(cursor.getColumnIndex("BedCount")))+"";
				String t01008="";
				if(cursor.getString(cursor.getColumnIndex("t01008"))!=null){
					t01008 = cursor.getString(cursor.getColumnIndex("t01008"));
				}
				String t01009="";
				if(cursor.getString(cursor.getColumnIndex("t01009"))!=null){
					t01009 = cursor.getString(cursor.getColumnIndex("t01009"));
				}
				Machine_01 details= new Machine_01(t01000,t01001,t01002,t01003,t01004,t01005,
						t01006,t01007,t01008,t01009);
				rooms.add(details);
			}
			cursor.close();
		} catch (Exception e) { 
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return rooms;
	}
	/**
	 * 客户总页数
	 * @param t01 查询条件（关键字、所属企业）
	 * @param PageCount 分页数量
	 * @return 总页数
	 */
	public int t01_04_03(String[] t01,int PageCount) {
		int totalPageNo=0;
		try {
			// Unlike in the list methods, the keyword is used whole, with no replacing or
			// splitting, and is matched against t01001, t01002 and t01003 only.
			String KeyWord=t01[0];
			String UserId=t01[1];
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase(); 					//只读数据
			List<String> args=new ArrayList<String>();					//查询参数
			if(KeyWord.equals("")||KeyWord.equals("null")){
				KeyWord="";
			}else{
				for(int i=0;i<3;i++){
					args.add("%"+KeyWord+"%");
				}
				KeyWord=" AND (t01001 LIKE ? OR "+
					"t01002 LIKE ? OR "+
					"t01003 LIKE ?)";
			}
			if(UserId.equals("")||UserId.equals("null")){
				UserId="";
			}else{
				args.add(UserId);
				UserId=" AND t01009=?";
			}
			String AllStr=KeyWord+UserId;
			// Only the row count is used, but every matching row is still fetched to get it.
			Cursor cursor = db.rawQuery("SELECT * FROM roomd_t01 WHERE 1=1 "+AllStr+" order by t01_id asc", args.toArray(new String[0]));	//查询所有数据
			// Rounds up: 25 rows with PageCount 10 leave remainder 5, giving (25-5)/10+1 = 3
			// pages. 20 rows give 2 pages and no rows give 0. A PageCount of 0 throws, is caught,
			// and 0 is returned.
			int totalPageNo_00=cursor.getCount() % PageCount;
			if(totalPageNo_00!=0){
				totalPageNo = (cursor.getCount()-totalPageNo_00)/PageCount+1;
			}else{
				totalPageNo = cursor.getCount()/PageCount;
			}
			cursor.close();
		} catch (Exception e) { 
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
		return totalPageNo;
	}
	/**
	 * 导出客户
	 * @param t01 查询条件（关键字、所属企业）
	 */
	public void t01_04_04(String[] t01) {
		try {
			String KeyWord=t01[0];
			String UserId=t01[1];
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase(); 					//只读数据
			List<String> args=new ArrayList<String>();					//查询参数
			KeyWord=KeyWord.replace("，", ",").replace(" ", ",");
			String KeyWordStr="";
			// Only commas separate terms here, so a '|' stays inside a term. Each term is searched
			// in all ten columns, so ten arguments are added per group.
			String[] KeyWordArray=KeyWord.split(",");
			for(String details:KeyWordArray){
				if(!details.equals("")&&!details.equals("null")){
					String KeyWordTemp=" AND (t01000 LIKE ? OR "+
							"t01001 LIKE ? OR "+
							"t01002 LIKE ? OR "+
							"t01003 LIKE ? OR "+
							"t01004 LIKE ? OR "+
							"t01005 LIKE ? OR "+
							"t01006 LIKE ? OR "+
							"t01007 LIKE ? OR "+
							"t01008 LIKE ? OR "+
							"t01009 LIKE ?)";
					for(int i=0;i<10;i++){
						args.add("%"+details+"%");
					}
					if(KeyWordStr.equals("")){
						KeyWordStr=KeyWordTemp;
					}else{
						KeyWordStr+=KeyWordTemp;
					}
				}
			}
			if(UserId.equals("")||UserId.equals("null")){
				UserId="";
			}else{
				args.add(UserId);
				UserId=" AND t01009=?";
			}
			String AllStr=KeyWordStr+UserId;
			// The header order must match the order of values in each row added below.
			String[] TitleList={"房间编码","房间类型","房间名称","所在地址","钥匙数量","已发钥匙","容住人数","已住人数","备注","所属企业"};
			List<String[]> DetailsList = new ArrayList<String[]>();
			Cursor cursor = db.rawQuery("SELECT * FROM roomd_t01 WHERE 1=1 "+AllStr+" order by t01_id asc", args.toArray(new String[0]));	//查询所有数据
			while (cursor.moveToNext()) {
				String t01000="";
				if(cursor.getString(cursor.getColumnIndex("t01000"))!=null){
					t01000 = cursor.getString(cursor.getColumnIndex("t01000"));
				}
				String t01001="";
				if(cursor.getString(cursor.getColumnIndex("t01001"))!=null){
					t01001 = cursor.getString(cursor.getColumnIndex("t01001"));
				}
				String t01002="";
				if(cursor.getString(cursor.getColumnIndex("t01002"))!=null){
					t01002 = cursor.getString(cursor.getColumnIndex("t01002"));
				}
				String t01003="";
				if(cursor.getString(cursor.getColumnIndex("t01003"))!=null){
					t01003 = cursor.getString(cursor.getColumnIndex("t01003"));
				}
				String t01004="";
				if(cursor.getString(cursor.getColumnIndex("t01004"))!=null){
					t01004 = cursor.getString(cursor.getColumnIndex("t01004"));
				}
				String t01005="";
				if(cursor.getString(cursor.getColumnIndex("t01005"))!=null){
					// The stored t01005 and t01007 values are exported, not the counts computed
					// from roomd_t03.
					t01005 = cursor.getString(cursor.getColumnIndex("t01005"));
				}
				String t01006="";
				if(cursor.getString(cursor.getColumnIndex("t01006"))!=null){
					t01006 = cursor.getString(cursor.getColumnIndex("t01006"));
				}
				String t01007="";
				if(cursor.getString(cursor.getColumnIndex("t01007"))!=null){
					t01007 = cursor.getString(cursor.getColumnIndex("t01007"));
				}
				String t01008="";
				if(cursor.getString(cursor.getColumnIndex("t01008"))!=null){
					t01008 = cursor.getString(cursor.getColumnIndex("t01008"));
				}
				String t01009="";
				if(cursor.getString(cursor.getColumnIndex("t01009"))!=null){
					t01009 = cursor.getString(cursor.getColumnIndex("t01009"));
				}
				DetailsList.add(new String[]{t01000	
						,t01001
						,t01002
						,t01003
						,t01004
						,t01005
						,t01006
						,t01007
						,t01008
						,t01009});
			}
			cursor.close();
			// The file is written only after the cursor is fully read. Any failure, including one
			// in the export, is shown by Toast.
			FlieSever.ExportCSV(context, "客户信息", TitleList, DetailsList);
		} catch (Exception e) { 
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	/*
	 * 客户编码是否存在
	 * @param t01000 客户编码
	 * @param CompanyId 所属企业
	 * @return 是否存在
	 */
	public boolean IsT01000(String t01000,String CompanyId){
		boolean result=true;
		// The string "null" skips the query and counts as existing, so the method returns true.
		if(!t01000.equals("null")){
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase(); 					//只读数据
			Cursor cursor= db.rawQuery("SELECT * FROM roomd_t01 WHERE t01000=? AND t01009=?", 
					new String[]{t01000,CompanyId});
			result=false;
			if(cursor.getCount()>0){
				result=true;
			}
			cursor.close();
		}
		return result;
	}
	/*
	 * 获取客户编码
	 * @param t01001
	 * @param t01002
	 * @param CompanyId 所属企业
	 * @return 客户编码，不存在时为"null"
	 */
	public String GetT01000(String t01001,String t01002,String CompanyId){
		String result="null";
		// Returns "null" when t01002 is the string "null" or no row matches; otherwise it returns
		// the first matching row's code.
		if(!t01002.equals("null")){
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase(); 					//只读数据
			Cursor cursor= db.rawQuery("SELECT * FROM roomd_t01 WHERE t01001=? AND t01002=? AND t01009=?", 
					new String[]{t01001,t01002,CompanyId});
			if(cursor.moveToFirst()){
				if(cursor.getString(cursor.getColumnIndex("t01000"))!=null){
					result=cursor.getString(cursor.getColumnIndex("t01000"));
				}
			}
			cursor.close();
		}
		return result;
	}
	/*
	 * 房间是否存在，不存在时新增
	 * @param t01 房间信息
	 * @return t01000
	 */
	public String IsCheck(Machine_01 t01){
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase(); 					//只读数据
		// Rooms are matched by t01002 and company only.
		Cursor cursor= db.rawQuery("SELECT * FROM roomd_t01 WHERE t01002=? AND t01009=?", 
					new String[]{t01.getdt01002(),t01.getdt01009()});
		if(cursor.moveToFirst()){
			if(cursor.getString(cursor.getColumnIndex("t01000"))!=null){
				// On a match only t01000 is copied into the object; its other fields keep the
				// caller's values.
				t01.sett01000(cursor.getString(cursor.getColumnIndex("t01000")));
			}
			cursor.close();
		}else{
			// Closed before the insert, which opens its own writable database and assigns a new
			// code with t01005 and t01007 at "0".
			cursor.close();
			t01.sett01000(t01_01_00(t01));
		}
		return t01.getdt01000();
	}
	/*
	 * 房间查询是否存在
	 * @param params t01002、所属企业
	 * @return t01000、t01005、t01006、t01007
	 */
	public String[] IsFind(String[] params){
		String[] t01; 
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase(); 					//只读数据
		// params[0] is matched against t01002 and params[1] against the company.
		Cursor cursor= db.rawQuery("SELECT * FROM roomd_t01 WHERE t01002=? AND t01009=?", 
				new String[]{params[0],params[1]});
		if(cursor.moveToFirst()){
			String t01000="null";
			if(cursor.getString(cursor.getColumnIndex("t01000"))!=null){
				t01000 = cursor.getString(cursor.getColumnIndex("t01000"));
			}
			String t01005="null";
			if(cursor.getString(cursor.getColumnIndex("t01005"))!=null){
				t01005 = cursor.getString(cursor.getColumnIndex("t01005"));
			}
			String t01006="null";
			if(cursor.getString(cursor.getColumnIndex("t01006"))!=null){
				t01006 = cursor.getString(cursor.getColumnIndex("t01006"));
			}
			String t01007="null";
			if(cursor.getString(cursor.getColumnIndex("t01007"))!=null){
				t01007 = cursor.getString(cursor.getColumnIndex("t01007"));
			}
			// The array order is t01000, t01005, t01006, t01007, with the string "null" for null
			// columns. These are stored values, not computed counts.
			t01=new String[]{t01000,t01005,t01006,t01007};
		}else{
			// No match gives four "null" strings, never a null array.
			t01=new String[]{"null","null","null","null"};
		}
		cursor.close();
		return t01;
	}
}
