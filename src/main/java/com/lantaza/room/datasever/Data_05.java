/*
 * Stores and reads rows of table roomd_t05 in the app's SQLite database through DataHelper, moving
 * each row to and from a Machine_05. Adding gives a new row the next t05000 after the highest one,
 * starting at 500000. IsCheck reuses the row with the same t05001 and t05002, or else adds one.
 * The list queries join roomd_t01 on t05001 and fill the third reading value with the t05004 of
 * the same t05001's latest earlier t05002. Errors in the list, count and export methods are shown
 * as a Toast rather than thrown.
 */
package com.lantaza.room.datasever;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Toast;

import com.lantaza.room.backstage.web.FlieSever;
import com.lantaza.room.myclass.Machine_05;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Every method opens its database from the one DataHelper per call and closes each cursor it
 * makes.
 */
public class Data_05 {
	/**
	 * Built from the constructor's Context; it supplies the readable and writable databases and
	 * the PageCount used for paging.
	 */
	private DataHelper dbOpenHelper;  
	/**
	 * Used only to show Toast messages when a query fails.
	 */
	Context context;
	
	public Data_05(Context context) {  
	    dbOpenHelper = new DataHelper(context);  
	    this.context=context;
	}  
	
	/**
	 * 添加一条数据
	 * */
	public String t05_01_00(Machine_05 t05) 
	{
		//得到一个“可写”数据库
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();		
		// Only the first row of this descending order is read, so its t05000 counts as the current
		// highest key.
		String Sql="SELECT * FROM roomd_t05 order by t05000 desc";
		Cursor cursor = db.rawQuery(Sql, null); 
		// An empty table starts the keys at 500000.
		if(cursor.getCount()==0){
			t05.sett05000("500000");
		}else{
			//定位到第一行
			if(cursor.moveToFirst()){
				// Appending "" turns a null column into the text "null", which the next check
				// catches.
				String id=cursor.getString(cursor.getColumnIndex("t05000"))+"";
				if(id.equals("null")){
					t05.sett05000("500000");
				}else{
					// The key is parsed as an int, so a stored "500007" gives "500008"; a value
					// that is not an integer throws NumberFormatException out of this method.
					id=(Integer.valueOf(id)+1)+"";
					t05.sett05000(id);
				}	
			}else{
				t05.sett05000("500000");
			}
		}	
		// The cursor is closed before the insert reuses the same database.
		cursor.close();
		
		//数据库的操作代码
		String SqlStr="INSERT INTO roomd_t05(t05000,t05001,t05002,t05003,t05004,t05005)"+"values(?,?,?,?,?,?)";
		// The six values follow the column order above, with the key just chosen first.
		db.execSQL(SqlStr, 
				new Object[]{
						t05.getdt05000(),
						t05.getdt05001(),
						t05.getdt05002(),
						t05.getdt05003(),
						t05.getdt05004(),
						t05.getdt05005()
				}
			);
		// Returns the generated key so callers such as IsCheck can keep it.
		return t05.getdt05000(); 
	}
	
	/**
	 * 删除一条数据
	 * */
	public void t05_02_00(String id,@SuppressWarnings("unused") String ComId)
	{	
		//得到一个“可写”数据库
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// Deletes by key only; the second argument plays no part.
		String SqlStr="DELETE FROM roomd_t05 WHERE "+"t05000"+"=?";
		db.execSQL(SqlStr,new Object[]{id});
	}

	/**
	 * 更新一条数据
	 * */
	public String t05_03_00(Machine_05 t05) 
	{
		// Stays "成功" unless execSQL throws, in which case the exception message is returned
		// instead.
		String result="成功";
		try
		{
		//得到一个“可写”数据库
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// t05000 picks the row and is not changed; its placeholder comes last, so its value must
		// be last in the array below.
		String SqlStr="UPDATE roomd_t05 SET "+
																"t05001"+"=?,"+
																"t05002"+"=?,"+
																"t05003"+"=?,"+
																"t05004"+"=?,"+
																"t05005"+"=?"
																+" WHERE "+"t05000"+"=?";
		db.execSQL(SqlStr,
				new Object[]
						{
								t05.getdt05001(),
								t05.getdt05002(),
								t05.getdt05003(),
								t05.getdt05004(),
								t05.getdt05005(),
								t05.getdt05000()
						}
				);
		}catch(Exception e)
		{
			// getMessage may return null, so callers can get null here.
			result=e.getMessage();
		}
		return result;
	}
	
	/**
	 * 按日期范围查询
	 * */
	public List<Machine_05> t05_04_00(String[] AllStr)
	{
		// Returned even when a query fails, holding whatever rows were read before the error.
		List<Machine_05> persons = new ArrayList<Machine_05>();
		try
		{
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase(); 
			
			// AllStr[2] and AllStr[3] are the first and last day; the times widen the range to
			// cover both whole days.
			String StartDate=FlieSever.StrToLong(AllStr[2]+" 00:00:01")+"";
			String EndDate=FlieSever.StrToLong(AllStr[3]+" 23:59:59")+"";
			// A converted value of 0 drops that bound; otherwise the bound is inclusive on t05002.
			if(!StartDate.equals("0"))StartDate=" AND curr.t05002>="+Long.parseLong(StartDate);else StartDate="";
			if(!EndDate.equals("0"))EndDate=" AND curr.t05002<="+Long.parseLong(EndDate);else EndDate="";
			
			String KeyWord ="";
			//把"，"和空格替换成","
			AllStr[0]=AllStr[0].replace("，", ",").replace(" ",",");
			// Terms are split first on '|' and then on ','; empty terms and the text "null" are
			// skipped.
			String[] KeyWordArray=AllStr[0].split("\\|");
			for(String group:KeyWordArray)
			{
				String[] terms=group.split(",");
				for(String term:terms)
				{
					if(!term.equals("")&&!term.equals("null"))
					{
						String KeyWordTemp=" AND (curr.t05005 LIKE '%"+term+"%' OR t01.t01002 LIKE '%"+term+"%')";
						if(KeyWord.equals("")){KeyWord=KeyWord+KeyWordTemp;}else{KeyWord=KeyWord+KeyWordTemp;};
					}
				}
			}
			String its=StartDate+EndDate;
			//拼接prev属性
			String SqlStr="SELECT curr.t05000,curr.t05001,curr.t05002,curr.t05003,curr.t05004,curr.t05005,(SELECT t2.t05004 FROM roomd_t05 t2 WHERE t2.t05001 = curr.t05001 AND t2.t05002 < curr.t05002  ORDER BY t2.t05002 DESC LIMIT 1) AS previous,t01.t01002"+
			" FROM roomd_t05 curr LEFT JOIN roomd_t01 AS t01 ON curr.t05001=t01.t01000 WHERE 1=1 "+its+ " ORDER BY curr.t05001,curr.t05002";
			Cursor cursor = db.rawQuery(SqlStr, null);
			
			while (cursor.moveToNext()) 
			{
				// Each null column becomes an empty string before the Machine_05 is built.
				String t05000="";if(cursor.getString(cursor.getColumnIndex("t05000"))!=null) 		t05000=cursor.getString(cursor.getColumnIndex("t05000"));
				String t05001="";if(cursor.getString(cursor.getColumnIndex("t05001"))!=null)		t05001=cursor.getString(cursor.getColumnIndex("t05001"));
				String t05002="";if(cursor.getString(cursor.getColumnIndex("t05002"))!=null)		t05002=cursor.getString(cursor.getColumnIndex("t05002"));
				// The fourth value is the previous reading from the subquery, not the stored
				// t05003.
				String t05003="";if(cursor.getString(cursor.getColumnIndex("previous"))!=null)		t05003=cursor.getString(cursor.getColumnIndex("previous"));
				String t05004="";if(cursor.getString(cursor.getColumnIndex("t05004"))!=null)t05004=cursor.getString(cursor.getColumnIndex("t05004"));
				String t05005="";if(cursor.getString(cursor.getColumnIndex("t05005"))!=null)t05005=cursor.getString(cursor.getColumnIndex("t05005"));
				Machine_05 machine=new Machine_05(t05000, t05001, t05002, t05003, t05004, t05005);
				
				persons.add(machine);
			}
			cursor.close();
		}   
		catch (Exception e) 
		{
			// The error is shown and the partial list is still returned.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}   
		 return persons;
	}

	/**
	 * Looks up one row by key and also returns its joined t01001 and t01002; ComId is not used.
	 */
	public Machine_05 t05_04_01(String t05000,@SuppressWarnings("unused") String ComId) 
	{
		//得到一个“可读”数据库
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		String SqlStr="SELECT curr.t05000,curr.t05001,curr.t05002,curr.t05003,curr.t05004,curr.t05005,"
				+ "(SELECT t2.t05004 FROM roomd_t05 t2 WHERE t2.t05001 = curr.t05001 AND t2.t05002 < curr.t05002  ORDER BY t2.t05002 DESC LIMIT 1) AS previous,"
				+ "t01.t01001,t01.t01002"+
				" FROM roomd_t05 curr LEFT JOIN roomd_t01 AS t01 ON curr.t05001=t01.t01000 WHERE t05000=? ORDER BY curr.t05001,curr.t05002";
		
		Cursor cursor = db.rawQuery(SqlStr, new String[]{t05000});
		// Stays null when no row has this key.
		Machine_05 machine=null;
		// Only the first matching row is read.
		if (cursor.moveToFirst()) 
		{
			String _t05000="";if(cursor.getString(cursor.getColumnIndex("t05000"))!=null) 		_t05000=cursor.getString(cursor.getColumnIndex("t05000"));
			String _t05001="";if(cursor.getString(cursor.getColumnIndex("t05001"))!=null)		_t05001=cursor.getString(cursor.getColumnIndex("t05001"));
			String _t05002="";if(cursor.getString(cursor.getColumnIndex("t05002"))!=null)		_t05002=cursor.getString(cursor.getColumnIndex("t05002"));
			String _t05003="";if(cursor.getString(cursor.getColumnIndex("previous"))!=null)		_t05003=cursor.getString(cursor.getColumnIndex("previous"));
			String _t05004="";if(cursor.getString(cursor.getColumnIndex("t05004"))!=null)_t05004=cursor.getString(cursor.getColumnIndex("t05004"));
			String _t05005="";if(cursor.getString(cursor.getColumnIndex("t05005"))!=null)_t05005=cursor.getString(cursor.getColumnIndex("t05005"));
			
			String _t01001="";if(cursor.getString(cursor.getColumnIndex("t01001"))!=null)_t01001=cursor.getString(cursor.getColumnIndex("t01001"));
			String _t01002="";if(cursor.getString(cursor.getColumnIndex("t01002"))!=null)_t01002=cursor.getString(cursor.getColumnIndex("t01002"));
			//包装成实体
			machine=new Machine_05(_t05000, _t05001, _t05002, _t05003, _t05004, _t05005);
			// The joined room fields are not constructor arguments, so they are set afterwards.
			machine.sett01001(_t01001);
			machine.sett01002(_t01002);
			}
			cursor.close();
		 return machine;
	}
	
	/**
	 * 分页查询
	 * */
	public List<Machine_05> t05_04_02(String[] strArr)
	{
		List<Machine_05> persons = new ArrayList<Machine_05>();
		try
		{
			//得到一个“可读”数据库
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
			//当前页数
			int PageNo=Integer.parseInt(strArr[2]);
			// Rows to skip: with PageCount 10, page 3 skips 20 rows and page 1 skips none.
			int offset=dbOpenHelper.PageCount*(PageNo-1);	
			// strArr[0] holds the keywords, strArr[2] the page number and strArr[3] and strArr[4]
			// the days; unlike t05_04_00, full-width commas and spaces are not turned into
			// separators here.
			String KeyWord="";
			String StartDate=FlieSever.StrToLong(strArr[3]+" 00:00:01")+"";
			String EndDate=FlieSever.StrToLong(strArr[4]+" 23:59:59")+"";
			if(!StartDate.equals("0"))StartDate=" AND curr.t05002>="+Long.parseLong(StartDate);else StartDate="";
			if(!EndDate.equals("0"))EndDate=" AND curr.t05002<="+Long.parseLong(EndDate);else EndDate="";
		
			//分割|
			String KeyWordTemp="";
			// Bound values must follow the order of the ? marks: two per keyword term, then offset
			// and page size.
			List<String> args=new ArrayList<String>();
			String[] KeyWordArray=strArr[0].split("\\|");
			for(String group:KeyWordArray)
			{
				String[] terms=group.split(",");
				for(String term:terms)
				{
					if(!term.equals("")&&!term.equals("null"))
					{
						// Every term must appear in t05005 or in the joined t01002, since the
						// conditions are joined with AND.
						KeyWordTemp=" AND (curr.t05005 LIKE ? OR t01.t01002 LIKE ?)";
						if(KeyWord.equals("")){KeyWord=KeyWord+KeyWordTemp;}else{KeyWord=KeyWord+KeyWordTemp;};
						args.add("%"+term+"%");
						args.add("%"+term+"%");
					}
				}
			}
			// Keyword conditions come before the date bounds, matching the order of args.
			String AllStr=KeyWord+StartDate+EndDate;
			//拼接prev属性
			String SqlStr="SELECT curr.t05000,curr.t05001,curr.t05002,curr.t05003,curr.t05004,curr.t05005,"
							+ "(SELECT t2.t05004 FROM roomd_t05 t2 WHERE t2.t05001 = curr.t05001 AND t2.t05002 < curr.t05002  ORDER BY t2.t05002 DESC LIMIT 1) AS previous,"
							+ "t01.t01001,t01.t01002"+
							" FROM roomd_t05 curr LEFT JOIN roomd_t01 AS t01 ON curr.t05001=t01.t01000 WHERE 1=1 "+AllStr+ " ORDER BY curr.t05001,curr.t05002 limit ?"+","+"?";
			
			// In SQLite's "LIMIT ?,?" the first value is the offset and the second the row count.
			args.add(String.valueOf(offset));
			args.add(String.valueOf(dbOpenHelper.PageCount));
			// Rows come sorted by t05001 and then t05002, so a page never depends on insertion
			// order.
			Cursor cursor = db.rawQuery(SqlStr,args.toArray(new String[0]));
			while (cursor.moveToNext()) 
			{
				String _t05000="";if(cursor.getString(cursor.getColumnIndex("t05000"))!=null) 		_t05000=cursor.getString(cursor.getColumnIndex("t05000"));
				String _t05001="";if(cursor.getString(cursor.getColumnIndex("t05001"))!=null)		_t05001=cursor.getString(cursor.getColumnIndex("t05001"));
				String _t05002="";if(cursor.getString(cursor.getColumnIndex("t05002"))!=null)		_t05002=cursor.getString(cursor.getColumnIndex("t05002"));
				String _t05003="";if(cursor.getString(cursor.getColumnIndex("previous"))!=null)		_t05003=cursor.getString(cursor.getColumnIndex("previous"));
				String _t05004="";if(cursor.getString(cursor.getColumnIndex("t05004"))!=null)_t05004=cursor.getString(cursor.getColumnIndex("t05004"));
				String _t05005="";if(cursor.getString(cursor.getColumnIndex("t05005"))!=null)_t05005=cursor.getString(cursor.getColumnIndex("t05005"));
				
				String _t01001="";if(cursor.getString(cursor.getColumnIndex("t01001"))!=null)_t01001=cursor.getString(cursor.getColumnIndex("t01001"));
				String _t01002="";if(cursor.getString(cursor.getColumnIndex("t01002"))!=null)_t01002=cursor.getString(cursor.getColumnIndex("t01002"));
				
				Machine_05 machine=new Machine_05(_t05000, _t05001, _t05002, _t05003, _t05004, _t05005);
				machine.sett01001(_t01001);
				machine.sett01002(_t01002);
				
				persons.add(machine);
			}
			cursor.close();
		}   
		catch (Exception e) 
		{
			// On failure the rows read so far are still returned.
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}   
		 return persons;
	}
	
	/**
	 * 分页查询，分多少页
	 * */
	public int t05_04_03(String[] arr,int PageCount)
	{
		// Stays 0 when the query fails or finds no rows.
		int totalPageNo=0;
		try
		{
			 //得到一个“可读”数据库
			 SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
			 // The rows counted are the ones t05_04_02 pages through: every keyword in t05005 or
			 // the room name, and the dates arr[3] and arr[4].
			 String StartDate=FlieSever.StrToLong(arr[3]+" 00:00:01")+"";
			 String EndDate=FlieSever.StrToLong(arr[4]+" 23:59:59")+"";
			 if(!StartDate.equals("0"))StartDate=" AND curr.t05002>="+Long.parseLong(StartDate);else StartDate="";
			 if(!EndDate.equals("0"))EndDate=" AND curr.t05002<="+Long.parseLong(EndDate);else EndDate="";
			 String KeyWord="";
			 List<String> args=new ArrayList<String>();
			 for(String group:arr[0].split("\\|"))
			 {
				 for(String term:group.split(","))
				 {
					 if(!term.equals("")&&!term.equals("null"))
					 {
						 KeyWord+=" AND (curr.t05005 LIKE ? OR t01.t01002 LIKE ?)";
						 args.add("%"+term+"%");
						 args.add("%"+term+"%");
					 }
				 }
			 }
			 String AllStr=KeyWord+StartDate+EndDate;
			 
			 // Only the matching rows are counted, so selecting one column is enough.
			 Cursor cursor = db.rawQuery("SELECT curr.t05000 FROM roomd_t05 curr LEFT JOIN roomd_t01 AS t01 ON curr.t05001=t01.t01000 WHERE 1=1 "+AllStr, args.toArray(new String[0])); 
			 
			 // Rounds the page count up: 25 rows with PageCount 10 leaves 5, giving (25-5)/10+1 =
			 // 3 pages, while 20 rows gives 2. A PageCount of 0 throws ArithmeticException, which
			 // is caught, so 0 is returned.
			 int totalPageNo_00=cursor.getCount()%PageCount;
			 if(totalPageNo_00!=0)
			 {
				 totalPageNo=(cursor.getCount()-totalPageNo_00)/PageCount+1;
			 }
			 else
			 {
				 totalPageNo=cursor.getCount()/PageCount;
			 }
			 cursor.close();
		 }   
		 catch (Exception e) 
		{
		    Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}   
		return totalPageNo;
	}
	
	/**
	 * 导出
	 * */
	public void t05_04_04(String[] AllStr)
	{
		StringBuilder parameters = new StringBuilder();
		try
		{
			// The whole of AllStr[0] is used as one term; it is not split as in the list queries.
			String KeyWord=AllStr[0];
			 //得到一个“可读”数据库
			 SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
			 // With no keyword the query has no ? marks, so null is passed as the argument array.
			 String[] args=null;
			 if(!KeyWord.equals("")&&!KeyWord.equals("null"))
				{
				 args=new String[]{"%"+KeyWord+"%","%"+KeyWord+"%","%"+KeyWord+"%"};
				 // The same term is matched in t05001, t05002 or t05003, hence three copies of it
				 // in args.
				 KeyWord=" AND (t05001 LIKE ? OR t05002 LIKE ? OR t05003 LIKE ?)";
				}else{KeyWord="";};
			 String AllStrs=KeyWord;
			 
			 // The header names four tab-separated columns, the same order the rows are written
			 // in.
			 parameters.append("记录编号"+"\t");
			 parameters.append("房间编号"+"\t");
			 parameters.append("抄表日期"+"\t");
			 parameters.append("上期读数");
			 parameters.append("\n");
			 
			 Cursor cursor = db.rawQuery("SELECT * FROM roomd_t05 WHERE 1=1 "+AllStrs+" order by t05_id asc", args); 
			 while (cursor.moveToNext()) {
				 // Line breaks are removed so each record stays on one line, and the text "null"
				 // becomes a space.
				 if(cursor.getString(cursor.getColumnIndex("t05000"))!=null) parameters.append(cursor.getString(cursor.getColumnIndex("t05000")).replace("\r","").replace("\n","").replace("null"," "));
				 parameters.append("\t"); if(cursor.getString(cursor.getColumnIndex("t05001"))!=null) parameters.append(cursor.getString(cursor.getColumnIndex("t05001")).replace("\r","").replace("\n","").replace("null"," "));
				 parameters.append("\t"); if(cursor.getString(cursor.getColumnIndex("t05002"))!=null) parameters.append(cursor.getString(cursor.getColumnIndex("t05002")).replace("\r","").replace("\n","").replace("null"," "));
				 parameters.append("\t"); if(cursor.getString(cursor.getColumnIndex("t05003"))!=null) parameters.append(cursor.getString(cursor.getColumnIndex("t05003")).replace("\r","").replace("\n","").replace("null"," "));
				 parameters.append("\n");
			 }
			 cursor.close();
			 
		 	// The file goes under the public Downloads folder.
		 	String SDcardPath= Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+"";
		 	// FileOutputStream fails if the room folder does not exist; the exception is caught
		 	// and shown as a Toast.
		 	File file = new File(SDcardPath, "/room/仓库信息.txt");
		 	//创建文件输出流
			try (FileOutputStream fos = new FileOutputStream(file)) {
				// getBytes uses the platform's default charset.
				fos.write(parameters.toString().getBytes());
			}
		 }   
		 catch (Exception e) 
		{
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
		}   
	}
	  
	/**
	 * 检测编号
	 * */
	public String IsCheck(Machine_05 t05)
	{
		// Returns the key of the row with the same t05001 and t05002, adding a row first when none
		// exists.
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		String SqlStr="SELECT * FROM roomd_t05 WHERE t05001=? AND t05002=?";
		Cursor cursor = db.rawQuery(SqlStr, new String[]{t05.getdt05001(),t05.getdt05002()});
		if (cursor.moveToFirst()) 
		{
			// A found key is copied into t05 so the caller's object matches the stored row.
			if(cursor.getString(cursor.getColumnIndex("t05000"))!=null) t05.sett05000(cursor.getString(cursor.getColumnIndex("t05000")));
			 cursor.close();
		}
		else
		{
			cursor.close();
			// The cursor is closed before t05_01_00 opens a writable database and inserts t05 with
			// a new key.
			t05.sett05000(t05_01_00(t05));
		}
		return t05.getdt05000(); 
	}
	  
	/**
	 * 判断CODE是否存在
	 * */
	public boolean IsT05000(String t05000,@SuppressWarnings("unused") String CompanyId)
	{
		// The text "null" returns true without querying, as does any key found in the table.
		boolean result=true;
		if(!t05000.equals("null"))
		{
			//得到一个“可读”数据库
			SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
			String SqlStr="SELECT * FROM roomd_t05 WHERE "+"t05000"+"=?";
			Cursor cursor = db.rawQuery(SqlStr, new String[]{t05000});
			result=false;
			if(cursor.getCount()>0)
			{
				result=true;
			}
			cursor.close();
		}
		return result;
	}

	/**
	 * 按t05002查找编号
	 * */
	public String IsFind(String[] params)
	{
		// params[0] is matched against t05002, not against the key.
		String CodeStr=params[0];
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
 		String SqlStr="SELECT * FROM roomd_t05 WHERE "+"t05002"+"=?";
		Cursor cursor = db.rawQuery(SqlStr, new String[]{CodeStr});
		// Stays the text "null" when no row matches or the matched key is null.
		String Result="null";
		if (cursor.moveToFirst()) 
		{
			String TempStr= cursor.getString(cursor.getColumnIndex("t05000"));
			if(TempStr!=null) Result=TempStr;
			// Each branch closes the cursor before returning the first matching row's key.
			cursor.close();
		}
		else
		{
			cursor.close();
		}
		return Result; 	
	}
		
}
