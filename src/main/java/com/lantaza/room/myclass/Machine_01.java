/*
 * Holds one record as ten text fields and converts each between two forms: the gett getters give a
 * display form and the getdt getters give a database form. Values enter through either constructor
 * or the setters and are kept exactly as passed, so conversion happens only on read. Display
 * getters turn the text "null" into an empty string and database getters turn an empty string back
 * into "null", so the two forms round-trip. The exception is the four fields t01004 to t01007,
 * which the database side writes as integers.
 */
package com.lantaza.room.myclass;

public class Machine_01 {
    private String t01000 = "";
    private String t01001 = "";
    private String t01002 = "";
    private String t01003 = "";
    private String t01004 = "";
    private String t01005 = "";
    private String t01006 = "";
    private String t01007 = "";
    private String t01008 = "";
    private String t01009 = "";

    /**
     * Re-assigns the empty values the field initializers already set, so a new object starts with
     * every field empty.
     */
    public Machine_01() {
        this.t01000 = "";
        this.t01001 = "";
        this.t01002 = "";
        this.t01003 = "";
        this.t01004 = "";
        this.t01005 = "";
        this.t01006 = "";
        this.t01007 = "";
        this.t01008 = "";
        this.t01009 = "";
    }

    /**
     * Stores each argument as given, with no conversion. Every getter later calls equals on its
     * field, so a null argument makes that field's getter throw NullPointerException.
     */
    public Machine_01(String t01000, String t01001, String t01002, String t01003, String t01004, String t01005, String t01006, String t01007, String t01008, String t01009) {
        this.t01000 = t01000;
        this.t01001 = t01001;
        this.t01002 = t01002;
        this.t01003 = t01003;
        this.t01004 = t01004;
        this.t01005 = t01005;
        this.t01006 = t01006;
        this.t01007 = t01007;
        this.t01008 = t01008;
        this.t01009 = t01009;
    }

    // display values: the stored text "null" reads as empty
    public String gett01000() {
        // Only the exact lowercase text "null" is blanked; "NULL" or " null" pass through
        // unchanged.
        return t01000.equals("null")?"":t01000;
    }
    public String gett01001() {
        return t01001.equals("null")?"":t01001;
    }
    public String gett01002() {
        return t01002.equals("null")?"":t01002;
    }
    public String gett01003() {
        return t01003.equals("null")?"":t01003;
    }
    public String gett01004() {
        return t01004.equals("null")?"":t01004;
    }
    public String gett01005() {
        return t01005.equals("null")?"":t01005;
    }
    public String gett01006() {
        return t01006.equals("null")?"":t01006;
    }
    public String gett01007() {
        return t01007.equals("null")?"":t01007;
    }
    public String gett01008() {
        return t01008.equals("null")?"":t01008;
    }
    public String gett01009() {
        return t01009.equals("null")?"":t01009;
    }

    /**
     * Setters store the value unchanged and leave all conversion to the getters.
     */
    public void sett01000(String t01000) {
        this.t01000 = t01000;
    }
    public void sett01001(String t01001) {
        this.t01001 = t01001;
    }
    public void sett01002(String t01002) {
        this.t01002 = t01002;
    }
    public void sett01003(String t01003) {
        this.t01003 = t01003;
    }
    public void sett01004(String t01004) {
        this.t01004 = t01004;
    }
    public void sett01005(String t01005) {
        this.t01005 = t01005;
    }
    public void sett01006(String t01006) {
        this.t01006 = t01006;
    }
    public void sett01007(String t01007) {
        this.t01007 = t01007;
    }
    public void sett01008(String t01008) {
        this.t01008 = t01008;
    }
    public void sett01009(String t01009) {
        this.t01009 = t01009;
    }

    // database values: empty text is written as "null", numeric columns as a parsed integer or "0"
    public String getdt01000() {
        return t01000.equals("")?"null":t01000;
    }
    public String getdt01001() {
        return t01001.equals("")?"null":t01001;
    }
    public String getdt01002() {
        return t01002.equals("")?"null":t01002;
    }
    public String getdt01003() {
        return t01003.equals("")?"null":t01003;
    }
    public String getdt01004() {
        // Starting at "0" means any failure below leaves "0". Non-numeric text, the text "null",
        // surrounding spaces, or a value past the int range such as "2147483648" all throw inside
        // parseInt, and the exception is swallowed.
        String out = "0";
        try{
            // Parsing and then concatenating normalizes the text, so "007" becomes "7", "+5"
            // becomes "5" and "-3" stays "-3".
            out = t01004.equals("")?"0":Integer.parseInt(t01004)+"";
        }catch(Exception e){}
        return out;
    }
    public String getdt01005() {
        String out = "0";
        try{
            out = t01005.equals("")?"0":Integer.parseInt(t01005)+"";
        }catch(Exception e){}
        return out;
    }
    public String getdt01006() {
        String out = "0";
        try{
            out = t01006.equals("")?"0":Integer.parseInt(t01006)+"";
        }catch(Exception e){}
        return out;
    }
    public String getdt01007() {
        String out = "0";
        try{
            out = t01007.equals("")?"0":Integer.parseInt(t01007)+"";
        }catch(Exception e){}
        return out;
    }
    public String getdt01008() {
        return t01008.equals("")?"null":t01008;
    }
    public String getdt01009() {
        return t01009.equals("")?"null":t01009;
    }
}
