/*
 * Stores, looks up, pages through and exports the records of roomd_t04, where t04000 is a text
 * sequence key and t04001 links a record to a room row through roomd_t01.t01000. New keys come
 * from t04_01_00, and IsCheck either finds the record for a given t04001 and t04002 or inserts one
 * through t04_01_00. The listing methods share one query shape: a left join to the room, a
 * correlated subquery that fetches the t04004 of the same room's latest earlier record as
 * previous, and a mapping into Machine_04 with null columns turned into empty strings. t04_04_02
 * and t04_04_03 build the same filter, so a page count matches the pages served. The list, count
 * and export methods show failures as a toast and return what they have; the others let exceptions
 * reach the caller.
 */
package com.lantaza.room.datasever;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.widget.Toast;

import com.lantaza.room.backstage.web.FlieSever;
import com.lantaza.room.myclass.Machine_04;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class Data_04 {
    /**
     * One helper per instance; each method asks it for a database, and the first such call is what
     * runs DataHelper.onCreate on a fresh install. Its PageCount sets the page size of t04_04_02.
     */
    private DataHelper dbOpenHelper;
    /**
     * Used only to show error toasts, so the list, count and export methods need a context that
     * can display them.
     */
    Context context;

    public Data_04(Context context) {
        dbOpenHelper=new DataHelper(context);
        this.context=context;
    }


    /**
     * 添加数据
     *
     * @param t04
     * @return
     */
    public String t04_01_00(Machine_04 t04) {
        // Assigns the next key, writes it into t04 and inserts the row, returning that key. Keys
        // start at 400000 and otherwise follow the top key plus one, so a top key of 400007 gives
        // 400008. A non-numeric top key makes Integer.valueOf throw, and then nothing is inserted.
        String upDateFlag;
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Sorting is on the text value of t04000, so the first row holds the greatest key as a
        // string.
        Cursor cursor = db.rawQuery("SELECT * FROM roomd_t04 order by t04000 desc", null);
        if (cursor.getCount()==0){
            t04.sett04000("400000");
        }else{
            if (cursor.moveToFirst()) {
                // Prefixing an empty string turns a null column into the text null, which the
                // check below maps back to 400000.
                String t04000 =  ""+cursor.getString(cursor.getColumnIndex("t04000"));
                if (t04000.equals("null")){
                    t04.sett04000("400000");
                }else{
                    //String数字+1
                    t04.sett04000(""+(Integer.valueOf(t04000)+1));
                }
            }else{
            t04.sett04000("400000");
            }
        }
        cursor.close();
        //插入
        db.execSQL("INSERT INTO roomd_t04(t04000,t04001,t04002,t04003,t04004,t04005)" +
                "values(?,?,?,?,?,?)", new Object[]{t04.getdt04000(),t04.getdt04001(),t04.getdt04002(), t04.getdt04003(),t04.getdt04004(),t04.getdt04005()});
        upDateFlag=t04.getdt04000();
        return upDateFlag;
    }
    /**
     * 删除一个记录
     * @param id
     */
    public void t04_02_00(String id,String CompanyId) {
        // Deletes every row whose t04000 equals id; an id with no match deletes nothing and raises
        // no error.
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.execSQL("DELETE FROM roomd_t04 WHERE t04000=?", new Object[]{id});
    }
    /**
     * 更新记录
     *
     * @param t04
     */
    public String t04_03_00(Machine_04 t04) {
        // Overwrites columns t04001 to t04005 of the row keyed by t04.getdt04000(). Returns 成功
        // whenever the statement runs, even when no row matched, and the exception message when it
        // fails.
        String upDateFlag;
        try{
            SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            db.execSQL("UPDATE roomd_t04 SET t04001=?,t04002=?,t04003=?,t04004=?,t04005=? WHERE t04000=?",
                    new Object[]{t04.getdt04001(),t04.getdt04002(),t04.getdt04003(),t04.getdt04004(),
                            t04.getdt04005(),t04.getdt04000()});
            upDateFlag="成功";
        }catch(Exception ex){
            upDateFlag=ex.getMessage();
        }
        return upDateFlag;
    }

    /**
     * 按日期范围查询记录
     * @return
     */
    public List<Machine_04> t04_04_00(String[] t04) {
        // Lists records with t04002 between the dates t04[2] and t04[3], ordered by room and then
        // by t04002. The appended times stretch the range from the start of the first day to the
        // end of the last; when FlieSever.StrToLong yields 0 for a date that bound is dropped, and
        // with both dropped every record is listed.
        List<Machine_04> persons = new ArrayList<Machine_04>();
        try{
            SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
            String StartDate=""+FlieSever.StrToLong(t04[2]+" 00:00:01");
            String EndDate=""+FlieSever.StrToLong(t04[3]+" 23:59:59");
            if (!StartDate.equals("0")) StartDate=" AND curr.t04002>="+Long.parseLong(StartDate);
            else StartDate="";
            if (!EndDate.equals("0")) EndDate=" AND curr.t04002<="+Long.parseLong(EndDate);
            else EndDate="";
            String KeyWord="";
            // Rewrites t04[0] in the caller's array, turning full-width commas and spaces into
            // commas.
            t04[0]=t04[0].replace("，",",").replace(" ",",");
            String[] KeyWordArray=t04[0].split("\\|");
            for (String group:KeyWordArray){
                String[] terms=group.split(",");
                for (String term:terms){
                    if (!term.equals("")&&!term.equals("null")) {
                        String KeyWordTemp=" AND (curr.t04005 LIKE '%"+term+"%'"+
                                " OR t01.t01002 LIKE '%"+term+"%')";
                        if (KeyWord.equals(""))
                            KeyWord=KeyWordTemp;
                        else KeyWord+=KeyWordTemp;
                    }
                }
            }
            String AllStr=StartDate+EndDate;
            // previous is the t04004 of the same room's record with the greatest t04002 below this
            // one, and a room's earliest record gets null. Example: records at times 100 and 200
            // with t04004 of 5 and 8 give the later one previous 5 and the earlier one an empty
            // string.
            String SqlStr="SELECT curr.t04000,curr.t04001,curr.t04002,curr.t04003,curr.t04004,curr.t04005,"+
                          "(SELECT t2.t04004 FROM roomd_t04 t2 WHERE t2.t04001 = curr.t04001 "+
                          "AND t2.t04002 < curr.t04002  ORDER BY t2.t04002 DESC LIMIT 1) AS previous,"+
                          "t01.t01002 FROM roomd_t04 curr LEFT JOIN roomd_t01 AS t01 "+
                          "ON curr.t04001=t01.t01000 WHERE 1=1 "+AllStr+
                          " ORDER BY curr.t04001,curr.t04002";
            Cursor cursor = db.rawQuery(SqlStr, null);
            while (cursor.moveToNext()) {
                String t04000="";
                if (cursor.getString(cursor.getColumnIndex("t04000"))!=null)
                    t04000 = cursor.getString(cursor.getColumnIndex("t04000"));
                String t04001="";
                if (cursor.getString(cursor.getColumnIndex("t04001"))!=null)
                    t04001 = cursor.getString(cursor.getColumnIndex("t04001"));
                String t04002="";
                if (cursor.getString(cursor.getColumnIndex("t04002"))!=null)
                    t04002 = cursor.getString(cursor.getColumnIndex("t04002"));
                String previous="";
                if (cursor.getString(cursor.getColumnIndex("previous"))!=null)
                    previous = cursor.getString(cursor.getColumnIndex("previous"));
                String t04003="";
                if (cursor.getString(cursor.getColumnIndex("t04004"))!=null)
                    t04003 = cursor.getString(cursor.getColumnIndex("t04004"));
                String t04004="";
                if (cursor.getString(cursor.getColumnIndex("t04005"))!=null)
                    t04004 = cursor.getString(cursor.getColumnIndex("t04005"));
                // Constructor order is key, room, time, previous, then the t04004 and t04005
                // columns; the locals named t04003 and t04004 hold those two columns.
                persons.add(new Machine_04(t04000, t04001, t04002, previous,t04003, t04004));
            }
            cursor.close();
        }catch(Exception ex){
            // A failure returns the rows read before it, or an empty list if it came before the
            // loop.
            Toast.makeText(context,ex.getMessage(),Toast.LENGTH_LONG).show();
        }
        return persons;
    }

    /**
     * 根据id查询一个记录
     * @param id
     * @param CompanyId
     * @return
     */
    public Machine_04 t04_04_01(String id, String CompanyId) {
        // Finds the record whose t04000 equals id and adds the linked room's t01001 and t01002,
        // returning null when no record matches. With several matches only the first row of the
        // ordered result is used.
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        String SqlStr="SELECT curr.t04000,curr.t04001,curr.t04002,curr.t04003,curr.t04004,curr.t04005,"+
                      "(SELECT t2.t04004 FROM roomd_t04 t2 WHERE t2.t04001 = curr.t04001 "+
                      "AND t2.t04002 < curr.t04002  ORDER BY t2.t04002 DESC LIMIT 1) AS previous,"+
                      "t01.t01001,t01.t01002 FROM roomd_t04 curr LEFT JOIN roomd_t01 AS t01 "+
                      "ON curr.t04001=t01.t01000 WHERE t04000=? "+
                      "ORDER BY curr.t04001,curr.t04002";
        Cursor cursor = db.rawQuery(SqlStr, new String[]{id});
        Machine_04 t04=null;
        if (cursor.moveToFirst()) {
            String t04000="";
            if (cursor.getString(cursor.getColumnIndex("t04000"))!=null)
                t04000 = cursor.getString(cursor.getColumnIndex("t04000"));
            String t04001="";
            if (cursor.getString(cursor.getColumnIndex("t04001"))!=null)
                t04001 = cursor.getString(cursor.getColumnIndex("t04001"));
            String t04002="";
            if (cursor.getString(cursor.getColumnIndex("t04002"))!=null)
                t04002 = cursor.getString(cursor.getColumnIndex("t04002"));
            String previous="";
            if (cursor.getString(cursor.getColumnIndex("previous"))!=null)
                previous = cursor.getString(cursor.getColumnIndex("previous"));
            String t04003="";
            if (cursor.getString(cursor.getColumnIndex("t04004"))!=null)
                t04003 = cursor.getString(cursor.getColumnIndex("t04004"));
            String t04004="";
            if (cursor.getString(cursor.getColumnIndex("t04005"))!=null)
                t04004 = cursor.getString(cursor.getColumnIndex("t04005"));
            String t04005="";
            if (cursor.getString(cursor.getColumnIndex("t01001"))!=null)
                t04005 = cursor.getString(cursor.getColumnIndex("t01001"));
            String t04006="";
            if (cursor.getString(cursor.getColumnIndex("t01002"))!=null)
                t04006 = cursor.getString(cursor.getColumnIndex("t01002"));
            t04=new Machine_04(t04000, t04001, t04002, previous,t04003, t04004);
            // Both room fields are empty strings when no roomd_t01 row matches, since the LEFT
            // JOIN then yields nulls.
            t04.sett01001(t04005);
            t04.sett01002(t04006);
            cursor.close();
        } else {
            cursor.close();
            t04=null;
        }
        return t04;
    }

    /**
     * 分页查询记录
     *
     * @param t04
     * @return
     */
    public List<Machine_04> t04_04_02(String[] t04) {
        // Returns one page of records filtered by the keywords in t04[0] and the dates t04[3] and
        // t04[4], with t04[2] as the page number counted from 1. Rows carry the same previous and
        // room fields as t04_04_01.
        List<Machine_04> persons = new ArrayList<Machine_04>();
        try{
          SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
          int PageNo=Integer.parseInt(t04[2]);
          // With 20 rows a page, page 1 starts at offset 0 and page 3 at 40. A non-numeric t04[2]
          // throws before the query, so the caller gets an empty list and a toast.
          int offset = dbOpenHelper.PageCount * (PageNo - 1);
          String StartDate=""+FlieSever.StrToLong(t04[3]+" 00:00:01");
          String EndDate=""+FlieSever.StrToLong(t04[4]+" 23:59:59");
          if (!StartDate.equals("0")) StartDate=" AND curr.t04002>="+Long.parseLong(StartDate);
            else StartDate="";
          if (!EndDate.equals("0")) EndDate=" AND curr.t04002<="+Long.parseLong(EndDate);
            else EndDate="";
          String KeyWord="";
          //关键字作为绑定参数传入
          List<String> KeyWordArgs=new ArrayList<String>();
          // Both | and , separate terms, and every term adds its own AND clause, so a row must
          // match all terms, each in t04005 or in the room's t01002. For a,b|c, three clauses and
          // six arguments are added. Empty terms and the text null are skipped, full-width
          // separators are not converted as in t04_04_00, and % or _ inside a term keep their LIKE
          // meaning.
          String[] KeyWordArray=t04[0].split("\\|");
            for (String group:KeyWordArray){
                String[] terms=group.split(",");
                for (String term:terms){
                    if (!term.equals("")&&!term.equals("null")) {
                        String KeyWordTemp=" AND (curr.t04005 LIKE ?"+
                                " OR t01.t01002 LIKE ?)";
                        KeyWordArgs.add("%"+term+"%");
                        KeyWordArgs.add("%"+term+"%");
                        if (KeyWord.equals(""))
                            KeyWord=KeyWordTemp;
                        else KeyWord+=KeyWordTemp;
                    }
                }
            }
          // The date bounds are inlined numbers with no placeholders, so the arguments line up
          // with the ? marks as keyword pairs first, then the two LIMIT values.
          String AllStr=KeyWord+StartDate+EndDate;
          String SqlStr="SELECT curr.t04000,curr.t04001,curr.t04002,curr.t04003,curr.t04004,curr.t04005,"+
                        "(SELECT t2.t04004 FROM roomd_t04 t2 WHERE t2.t04001 = curr.t04001 "+
                        "AND t2.t04002 < curr.t04002  ORDER BY t2.t04002 DESC LIMIT 1) AS previous,"+
                        "t01.t01001,t01.t01002 FROM roomd_t04 curr LEFT JOIN roomd_t01 AS t01 "+
                        "ON curr.t04001=t01.t01000 WHERE 1=1 "+AllStr+
                        " ORDER BY curr.t04001,curr.t04002 limit ?,?";
          // SQLite's LIMIT a,b takes the offset first and the row count second, matching the order
          // of these two arguments.
          KeyWordArgs.add(String.valueOf(offset));
          KeyWordArgs.add(String.valueOf(this.dbOpenHelper.PageCount));
          Cursor cursor = db.rawQuery(SqlStr, KeyWordArgs.toArray(new String[0]));
            while (cursor.moveToNext()) {
               String t04000="";
               if (cursor.getString(cursor.getColumnIndex("t04000"))!=null)
                 t04000 = cursor.getString(cursor.getColumnIndex("t04000"));
               String t04001="";
               if (cursor.getString(cursor.getColumnIndex("t04001"))!=null)
                 t04001 = cursor.getString(cursor.getColumnIndex("t04001"));
               String t04002="";
               if (cursor.getString(cursor.getColumnIndex("t04002"))!=null)
                 t04002 = cursor.getString(cursor.getColumnIndex("t04002"));
               String previous="";
               if (cursor.getString(cursor.getColumnIndex("previous"))!=null)
                previous = cursor.getString(cursor.getColumnIndex("previous"));
               String t04003="";
               if (cursor.getString(cursor.getColumnIndex("t04004"))!=null)
                 t04003 = cursor.getString(cursor.getColumnIndex("t04004"));
               String t04004="";
               if (cursor.getString(cursor.getColumnIndex("t04005"))!=null)
                    t04004 = cursor.getString(cursor.getColumnIndex("t04005"));
                    String t04005="";
                    if (cursor.getString(cursor.getColumnIndex("t01001"))!=null)
                    t04005 = cursor.getString(cursor.getColumnIndex("t01001"));
                    String t04006="";
                    if (cursor.getString(cursor.getColumnIndex("t01002"))!=null)
                    t04006 = cursor.getString(cursor.getColumnIndex("t01002"));
               Machine_04 details=new Machine_04(
                   t04000, t04001, t04002, previous, t04003, t04004);
                  details.sett01001(t04005);
                  details.sett01002(t04006);
               persons.add(details);
            }
            cursor.close();
        }catch(Exception ex){
            Toast.makeText(context,ex.getMessage(),Toast.LENGTH_LONG).show();
        }
        return persons;
    }
    /**
     * 计算记录页数
     *
     * @param t04
     * @param PageCount
     * @return
     */
    public int t04_04_03(String[] t04, int PageCount) {
        // Counts the rows matching the filter of t04_04_02 and rounds up to whole pages of
        // PageCount rows. Pages line up with t04_04_02 only when PageCount equals
        // DataHelper.PageCount, which is 20.
        int totalPageNo = 0;
        try{
          SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
          // The rows counted are the ones t04_04_02 pages through: every keyword in t04005 or the
          // room name, and the dates t04[3] and t04[4].
          String StartDate=""+FlieSever.StrToLong(t04[3]+" 00:00:01");
          String EndDate=""+FlieSever.StrToLong(t04[4]+" 23:59:59");
          if (!StartDate.equals("0")) StartDate=" AND curr.t04002>="+Long.parseLong(StartDate);
            else StartDate="";
          if (!EndDate.equals("0")) EndDate=" AND curr.t04002<="+Long.parseLong(EndDate);
            else EndDate="";
          String KeyWord="";
          List<String> KeyWordArgs=new ArrayList<String>();
          for (String group:t04[0].split("\\|")){
              for (String term:group.split(",")){
                  if (!term.equals("")&&!term.equals("null")) {
                      KeyWord+=" AND (curr.t04005 LIKE ? OR t01.t01002 LIKE ?)";
                      KeyWordArgs.add("%"+term+"%");
                      KeyWordArgs.add("%"+term+"%");
                  }
              }
          }
          String AllStr=KeyWord+StartDate+EndDate;
          Cursor cursor0 = db.rawQuery("SELECT curr.t04000 FROM roomd_t04 curr LEFT JOIN roomd_t01 AS t01 "+
                  "ON curr.t04001=t01.t01000 WHERE 1=1 "+AllStr, KeyWordArgs.toArray(new String[0]));
          // Ceiling division: 45 rows at 20 a page leave 5, giving 40/20+1 = 3 pages, while 40
          // rows give 2 and no rows give 0. A PageCount of 0 throws ArithmeticException, which the
          // catch turns into a toast and a result of 0.
          int totalPageNo_00 = cursor0.getCount() % PageCount;
          if (totalPageNo_00 != 0) {
              totalPageNo = (cursor0.getCount() - totalPageNo_00) / PageCount + 1;
          } else {
              totalPageNo = cursor0.getCount() / PageCount;
          }
          cursor0.close();
        }catch(Exception ex){
              Toast.makeText(context,ex.getMessage(),Toast.LENGTH_LONG).show();
        }
        return totalPageNo;
    }
    /**
     * 导出数据
     * */
    public void t04_04_04(String[] t04) {
        // Writes the records as tab-separated text to room/往来账单.txt under the public Downloads
        // directory, replacing any earlier file, optionally filtered by a keyword.
        StringBuilder parameters = new StringBuilder();
        try{
          String KeyWord=t04[0];
          SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
          String[] KeyWordArgs=null;
          // Here the keyword is one whole string, matched anywhere in t04001, t04002 or t04003.
          // With no keyword the argument array stays null, which rawQuery accepts when the SQL has
          // no placeholders.
          if (!KeyWord.equals("")&&!KeyWord.equals("null")){
            KeyWordArgs=new String[]{"%"+KeyWord+"%","%"+KeyWord+"%","%"+KeyWord+"%"};
            KeyWord=" AND (t04001 LIKE ?"+
                    " OR t04002 LIKE ?"+
                    " OR t04003 LIKE ?)";
          }else KeyWord="";
          String AllStr=KeyWord;
          // Writes a header and then one tab-separated line per row. Line breaks are stripped so a
          // record stays on one line, and a null column leaves its field empty.
          parameters.append("记录编号"+"\t").append("房间编号"+"\t").append("抄表日期"+"\t");
          parameters.append("上期读数");
          parameters.append("\n");
          // Rows come out in t04_id order, and only the first four columns are written, matching
          // the four header fields.
          Cursor cursor = db.rawQuery("SELECT * FROM roomd_t04 WHERE 1=1 "+AllStr+" order by t04_id asc", KeyWordArgs);
          while (cursor.moveToNext()) {
              if (cursor.getString(cursor.getColumnIndex("t04000"))!=null)
                parameters.append(cursor.getString(cursor.getColumnIndex("t04000")).replace("\r", "").replace("\n", "").replace("null", " "));
              parameters.append("\t");
              if (cursor.getString(cursor.getColumnIndex("t04001"))!=null)
                parameters.append(cursor.getString(cursor.getColumnIndex("t04001")).replace("\r", "").replace("\n", "").replace("null", " "));
              parameters.append("\t");
              if (cursor.getString(cursor.getColumnIndex("t04002"))!=null)
                parameters.append(cursor.getString(cursor.getColumnIndex("t04002")).replace("\r", "").replace("\n", "").replace("null", " "));
              parameters.append("\t");
              if (cursor.getString(cursor.getColumnIndex("t04003"))!=null)
                parameters.append(cursor.getString(cursor.getColumnIndex("t04003")).replace("\r", "").replace("\n", "").replace("null", " "));
              parameters.append("\n");
          }
          cursor.close();
          String SDcardPath=""+Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
          // Opening the stream needs the room folder to exist already; otherwise it throws and the
          // catch below shows the message.
          File file=new File(SDcardPath,"/room/往来账单.txt");
          try (FileOutputStream fos=new FileOutputStream(file)) {
              // getBytes uses the platform default charset, UTF-8 on Android, and
              // try-with-resources closes the stream even when the write fails.
              fos.write(parameters.toString().getBytes());
          }
        }catch(Exception ex){
              Toast.makeText(context,ex.getMessage(),Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 根据房源id和时间查询一个记录，不存在则添加
     * @param t04
     * @return
     */
    public String IsCheck(Machine_04 t04) {
        // Returns the key of the record for t04's room t04001 and time t04002, inserting t04
        // through t04_01_00 when none exists, so a second call with the same pair inserts nothing.
        // Either way t04's own t04000 is updated, except that a found row with a null t04000
        // leaves t04 with the key it already had.
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM roomd_t04 WHERE t04001=? AND t04002=?", new String[]{t04.getdt04001(),t04.getdt04002()});

        if (cursor.moveToFirst()) {
            if (cursor.getString(cursor.getColumnIndex("t04000"))!=null)
                t04.sett04000(cursor.getString(cursor.getColumnIndex("t04000")));
            cursor.close();
        }else{
            // The lookup cursor is closed before t04_01_00 runs its own query and insert.
            cursor.close();
            t04.sett04000(this.t04_01_00(t04));
        }
        return t04.getdt04000();
    }
    /**
     * 根据id查询一个记录是否存在
     * @param id
     * @param CompanyId
     * @return
     */
    public boolean IsT01000(String id, String CompanyId) {
        // The text null counts as existing without any query, and a Java null id throws
        // NullPointerException here. Otherwise the result is true when at least one row has t04000
        // equal to id.
        if (!id.equals("null")) {
            SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
            Cursor cursor = db.rawQuery("SELECT * FROM roomd_t04 WHERE t04000=?", new String[]{id});
            Cursor request = cursor;
            boolean result = false;
            if(request.getCount() > 0){
                result = true;
            }
            cursor.close();
            return result;
        }else return true;
    }
}
