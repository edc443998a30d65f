/*
 * Holds a record of six text fields, where t05002 holds a millisecond timestamp and t05003 and
 * t05004 are amounts, plus t01001 and t01002, which are read and written as stored. Display
 * getters blank "null" for text fields and "0" for the amounts. Database getters write empty text
 * as "null" and an empty amount as "0". getdatet05002 formats the timestamp as a yyyy-MM-dd date.
 */
package com.lantaza.room.myclass;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Machine_05 {
    /**
     * Unlike the amounts in Machine_04, t05003 and t05004 start empty rather than "0". Both read
     * as empty for display and write as "0".
     */
    private String t05000 = "";
    private String t05001 = "";
    private String t05002 = "";
    private String t05003 = "";
    private String t05004 = "";
    private String t05005 = "";

    private String t01001 = "";
    private String t01002 = "";

    SimpleDateFormat sdf_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");

    public Machine_05() {
        this.t05000 = "";
        this.t05001 = "";
        this.t05002 = "";
        this.t05003 = "";
        this.t05004 = "";
        this.t05005 = "";
    }

    /**
     * Stores arguments as given; t01001 and t01002 stay empty until their setters are called.
     */
    public Machine_05(String t05000, String t05001, String t05002, String t05003, String t05004, String t05005) {
        this.t05000 = t05000;
        this.t05001 = t05001;
        this.t05002 = t05002;
        this.t05003 = t05003;
        this.t05004 = t05004;
        this.t05005 = t05005;
    }

    // display values: "null" text and zero amounts read as empty
    public String gett05000() {
        return t05000.equals("null")?"":t05000;
    }
    public String gett05001() {
        return t05001.equals("null")?"":t05001;
    }
    public String gett05002() {
        return t05002.equals("null")?"":t05002;
    }
    public String gett05003() {
        // Only "0" is blanked, so the text "null" is shown as "null".
        return t05003.equals("0")?"":t05003;
    }
    public String gett05004() {
        return t05004.equals("0")?"":t05004;
    }
    public String gett05005() {
        return t05005.equals("null")?"":t05005;
    }

    public void sett05000(String t05000) {
        this.t05000 = t05000;
    }
    public void sett05001(String t05001) {
        this.t05001 = t05001;
    }
    public void sett05002(String t05002) {
        this.t05002 = t05002;
    }
    public void sett05003(String t05003) {
        this.t05003 = t05003;
    }
    public void sett05004(String t05004) {
        this.t05004 = t05004;
    }
    public void sett05005(String t05005) {
        this.t05005 = t05005;
    }

    /**
     * These are plain accessors with no mapping, so a value set to "null" comes back as "null".
     */
    public String gett01002() {
        return t01002;
    }

    public void sett01002(String t01002) {
        this.t01002 = t01002;
    }

    public String gett01001() {
        return t01001;
    }

    public void sett01001(String t01001) {
        this.t01001 = t01001;
    }


    // database values: empty text is written as "null", empty amounts as "0"
    public String getdt05000() {
        return t05000.equals("")?"null":t05000;
    }
    public String getdt05001() {
        return t05001.equals("")?"null":t05001;
    }
    public String getdt05002() {
        return t05002.equals("")?"null":t05002;
    }
    public String getdt05003() {
        // Empty becomes "0", which the display getter maps back to empty, so an unset amount
        // round-trips through both forms.
        return t05003.equals("")?"0":t05003;
    }
    public String getdt05004() {
        return t05004.equals("")?"0":t05004;
    }
    public String getdt05005() {
        return t05005.equals("")?"null":t05005;
    }

    public String getdatet05002(){
        String out = "";
        // There is no catch here, so non-numeric text other than "null" makes Long.parseLong throw
        // NumberFormatException to the caller. Formatting uses the JVM default time zone.
        if(t05002.equals("")||t05002.equals("0")||t05002.equals("null")){
            // Empty, "0" and "null" all give an empty date. Example: "86400000" formats as
            // 1970-01-02 in a UTC zone.
            out = "";
        }else{
            Date date = new Date(Long.parseLong(t05002));
            out = sdf_date.format(date);
        }
        return out;
    }
}
