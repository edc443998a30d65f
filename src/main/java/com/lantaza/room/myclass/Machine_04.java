/*
 * Holds a record of six text fields, where t04003 and t04004 default to "0" and t04002 holds a
 * millisecond timestamp, plus t01001 and t01002, which are read and written as stored. Display
 * getters blank "null" for text fields and "0" for t04003 and t04004. Database getters write empty
 * text as "null" and an empty t04003 or t04004 as "0". getdatet04002 turns the timestamp into a
 * yyyy-MM-dd date.
 */
package com.lantaza.room.myclass;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Machine_04 {
    private String t04000 = "";
    private String t04001 = "";
    private String t04002 = "";
    /**
     * These two start at "0", which their display getters show as empty.
     */
    private String t04003 = "0";
    private String t04004 = "0";
    private String t04005 = "";

    private String t01001 = "";
    private String t01002 = "";


    SimpleDateFormat sdf_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");

    public Machine_04() {
        this.t04000 = "";
        this.t04001 = "";
        this.t04002 = "";
        this.t04003 = "0";
        this.t04004 = "0";
        this.t04005 = "";
    }

    /**
     * Stores arguments as given; t01001 and t01002 stay empty until their setters are called.
     */
    public Machine_04(String t04000, String t04001, String t04002, String t04003, String t04004, String t04005) {
        this.t04000 = t04000;
        this.t04001 = t04001;
        this.t04002 = t04002;
        this.t04003 = t04003;
        this.t04004 = t04004;
        this.t04005 = t04005;
    }

    // display values: "null" text and zero amounts read as empty
    public String gett04000() {
        return t04000.equals("null")?"":t04000;
    }
    public String gett04001() {
        return t04001.equals("null")?"":t04001;
    }
    public String gett04002() {
        return t04002.equals("null")?"":t04002;
    }
    public String gett04003() {
        // Only "0" is blanked here, so the text "null" is shown as "null", and "0.0" or "00" also
        // pass through.
        return t04003.equals("0")?"":t04003;
    }
    public String gett04004() {
        return t04004.equals("0")?"":t04004;
    }
    public String gett04005() {
        return t04005.equals("null")?"":t04005;
    }

    public void sett04000(String t04000) {
        this.t04000 = t04000;
    }
    public void sett04001(String t04001) {
        this.t04001 = t04001;
    }
    public void sett04002(String t04002) {
        this.t04002 = t04002;
    }
    public void sett04003(String t04003) {
        this.t04003 = t04003;
    }
    public void sett04004(String t04004) {
        this.t04004 = t04004;
    }
    public void sett04005(String t04005) {
        this.t04005 = t04005;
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
    public String getdt04000() {
        return t04000.equals("")?"null":t04000;
    }
    public String getdt04001() {
        return t04001.equals("")?"null":t04001;
    }
    public String getdt04002() {
        return t04002.equals("")?"null":t04002;
    }
    public String getdt04003() {
        // An empty amount is written as "0", and the display getter maps "0" back to empty, so ""
        // round-trips.
        return t04003.equals("")?"0":t04003;
    }
    public String getdt04004() {
        return t04004.equals("")?"0":t04004;
    }
    public String getdt04005() {
        return t04005.equals("")?"null":t04005;
    }


    public String getdatet04002(){
        String out = "";
        // There is no catch here, so non-numeric text other than "null" makes Long.parseLong throw
        // NumberFormatException to the caller. The date is formatted in the JVM default time zone.
        if(t04002.equals("")||t04002.equals("0")||t04002.equals("null")){
            // Empty, "0" and "null" all give an empty date. Example: "86400000" formats as
            // 1970-01-02 in a UTC zone.
            out = "";
        }else{
            Date date = new Date(Long.parseLong(t04002));
            out = sdf_date.format(date);
        }
        return out;
    }
}
