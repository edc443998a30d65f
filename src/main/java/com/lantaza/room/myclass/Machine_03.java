/*
 * Holds a record whose fields t03001 and t03005 are millisecond timestamps kept as text, with "0"
 * meaning unset, alongside copies of t02 and t01 fields. The constructors and the display and
 * database conversions cover only the eight t03 fields; the copied fields are filled through
 * setters and returned as stored. The timestamp fields feed getdatet03001 and getdatet03005, which
 * format them as dates, and getLiveLong, which counts whole days between them. For timestamps,
 * empty, "null" and "0" are treated alike: each reads as empty and writes as "0".
 */
package com.lantaza.room.myclass;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Machine_03 {
    private String t03000 = "";
    /**
     * Timestamp fields start at "0", the unset value that every timestamp check below recognizes.
     */
    private String t03001 = "0";
    private String t03002 = "";
    private String t03003 = "";
    private String t03004 = "";
    private String t03005 = "0";
    private String t03006 = "";
    private String t03007 = "";

    private String t02001 = "";
    private String t02002 = "";
    private String t02003 = "";
    private String t02004 = "";
    private String t02005 = "";
    private String t02006 = "";
    private String t02007 = "";
    private String t01001 = "";
    private String t01002 = "";
    private String t01003 = "";
    private String t01004 = "0";
    private String t01005 = "0";
    private String t01006 = "0";
    private String t01007 = "0";
    private String t01008 = "";

    /**
     * Each object has its own formatters. sdf_date formats in the JVM default time zone, so the
     * same timestamp can show a different date on a server with another zone.
     */
    SimpleDateFormat sdf_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");

    public Machine_03() {
        this.t03000 = "";
        this.t03001 = "0";
        this.t03002 = "";
        this.t03003 = "";
        this.t03004 = "";
        this.t03005 = "0";
        this.t03006 = "";
        this.t03007 = "";
    }

    /**
     * Stores arguments as given. The copied t02 and t01 fields keep their initial values, with
     * t01004 to t01007 at "0".
     */
    public Machine_03(String t03000, String t03001, String t03002, String t03003, String t03004, String t03005, String t03006, String t03007) {
        this.t03000 = t03000;
        this.t03001 = t03001;
        this.t03002 = t03002;
        this.t03003 = t03003;
        this.t03004 = t03004;
        this.t03005 = t03005;
        this.t03006 = t03006;
        this.t03007 = t03007;
    }

    // display values: the stored text "null" (and "0" for timestamps) reads as empty
    public String gett03000() {
        return t03000.equals("null")?"":t03000;
    }
    public String gett03001() {
        // For timestamps both "null" and "0" read as empty, matching the unset value the database
        // getter writes.
        return t03001.equals("null")||t03001.equals("0")?"":t03001;
    }
    public String gett03002() {
        return t03002.equals("null")?"":t03002;
    }
    public String gett03003() {
        return t03003.equals("null")?"":t03003;
    }
    public String gett03004() {
        return t03004.equals("null")?"":t03004;
    }
    public String gett03005() {
        return t03005.equals("null")||t03005.equals("0")?"":t03005;
    }
    public String gett03006() {
        return t03006.equals("null")?"":t03006;
    }
    public String gett03007() {
        return t03007.equals("null")?"":t03007;
    }

    public void sett03000(String t03000) {
        this.t03000 = t03000;
    }
    public void sett03001(String t03001) {
        this.t03001 = t03001;
    }
    public void sett03002(String t03002) {
        this.t03002 = t03002;
    }
    public void sett03003(String t03003) {
        this.t03003 = t03003;
    }
    public void sett03004(String t03004) {
        this.t03004 = t03004;
    }
    public void sett03005(String t03005) {
        this.t03005 = t03005;
    }
    public void sett03006(String t03006) {
        this.t03006 = t03006;
    }
    public void sett03007(String t03007) {
        this.t03007 = t03007;
    }

    public String gett02001() {return t02001;}
    public String gett02002() {return t02002;}
    public String gett02003() {return t02003;}
    public String gett02004() {return t02004;}
    public String gett02005() {return t02005;}
    public String gett02006() {return t02006;}
    public String gett02007() {return t02007;}
    public String gett01001() {return t01001;}
    public String gett01002() {return t01002;}
    public String gett01003() {return t01003;}
    public String gett01004() {return t01004;}
    public String gett01005() {return t01005;}
    public String gett01006() {return t01006;}
    public String gett01007() {return t01007;}
    public String gett01008() {return t01008;}

    public void sett02001(String t02001) {this.t02001 = t02001;}
    public void sett02002(String t02002) {this.t02002 = t02002;}
    public void sett02003(String t02003) {this.t02003 = t02003;}
    public void sett02004(String t02004) {this.t02004 = t02004;}
    public void sett02005(String t02005) {this.t02005 = t02005;}
    public void sett02006(String t02006) {this.t02006 = t02006;}
    public void sett02007(String t02007) {this.t02007 = t02007;}
    public void sett01001(String t01001) {this.t01001 = t01001;}
    public void sett01002(String t01002) {this.t01002 = t01002;}
    public void sett01003(String t01003) {this.t01003 = t01003;}
    public void sett01004(String t01004) {this.t01004 = t01004;}
    public void sett01005(String t01005) {this.t01005 = t01005;}
    public void sett01006(String t01006) {this.t01006 = t01006;}
    public void sett01007(String t01007) {this.t01007 = t01007;}
    public void sett01008(String t01008) {this.t01008 = t01008;}

    // database values: empty text is written as "null", empty timestamps as "0"
    public String getdt03000() {
        return t03000.equals("")?"null":t03000;
    }
    /**
     * Both "" and "null" become "0", so an unset timestamp is stored as zero rather than as
     * "null".
     */
    public String getdt03001() {
        return t03001.equals("")||t03001.equals("null")?"0":t03001;
    }
    public String getdt03002() {
        // Unlike the other text fields, an empty value here becomes "0", not "null"; the text
        // "null" is returned unchanged.
        return t03002.equals("")?"0":t03002;
    }
    public String getdt03003() {
        return t03003.equals("")?"null":t03003;
    }
    public String getdt03004() {
        return t03004.equals("")?"null":t03004;
    }
    public String getdt03005() {
        return t03005.equals("")||t03005.equals("null")?"0":t03005;
    }
    public String getdt03006() {
        return t03006.equals("")?"null":t03006;
    }
    public String getdt03007() {
        return t03007.equals("")?"null":t03007;
    }

    /**
     * Example: "86400000" formats as 1970-01-02 in a UTC zone. The catch returns "" for text that
     * is not a long, and also for a null field, because the equals calls sit inside the try.
     */
    public String getdatet03001(){
        String out = "";
        try{
            if(t03001.equals("null")||t03001.equals("")||t03001.equals("0")){
                out = "";
            }else{
                Date date = new Date(Long.parseLong(t03001));
                out = sdf_date.format(date);
            }
        }catch (Exception e){

        }
        return out;
    }
    public String getdatet03005(){
        String out = "";
        try{
            if(t03005.equals("null")||t03005.equals("")||t03005.equals("0")){
                out = "";
            }else{
                Date date = new Date(Long.parseLong(t03005));
                out = sdf_date.format(date);
            }
        }catch (Exception e){

        }
        return out;
    }

    // days between the two timestamps, or from the first one until now when the second is unset
    public String getLiveLong(){
        // The initial placeholder is returned in three cases: the start timestamp is unset, a set
        // end timestamp is negative, or a parse or null check throws, because the catch leaves out
        // unchanged.
        String out = "未知";
        try{
            if(t03005.equals("")||t03005.equals("null")||t03005.equals("0")
                    ||t03001.equals("")||t03001.equals("null")||t03001.equals("0")){
                if(t03001.equals("")||t03001.equals("null")||t03001.equals("0")){
                    out = "未知";
                }else{
                    // With no end timestamp the span runs to the current time. Integer division
                    // truncates, so 1.9 days gives "1".
                    out = (System.currentTimeMillis()-Long.parseLong(t03001))/86400000+"";
                }
            }else{
                if(Long.parseLong(t03005)>0){
                    // Example: start "86400000" and end "259200000" give (259200000 - 86400000) /
                    // 86400000 = 2, so "2". An end earlier than the start gives a negative count.
                    out = (Long.parseLong(t03005)-Long.parseLong(t03001))/86400000+"";
                }else{
                    out = "未知";
                }
            }
        }catch (Exception e){

        }
        return out;
    }
}
