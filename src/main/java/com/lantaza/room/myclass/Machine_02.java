/*
 * Holds a record of nine own fields plus copies of seven t03 and eight t01 fields, all as text.
 * Only the nine t02 fields pass through the constructors and the display and database conversions.
 * The t03 and t01 fields are set only by their setters and read back exactly as stored. Display
 * getters turn the text "null" into an empty string and database getters turn an empty string into
 * "null", so a value read for display and written back gives the same database text.
 */
package com.lantaza.room.myclass;

public class Machine_02 {
    private String t02000 = "";
    private String t02001 = "";
    private String t02002 = "";
    private String t02003 = "";
    private String t02004 = "";
    private String t02005 = "";
    private String t02006 = "";
    private String t02007 = "";
    private String t02008 = "";

    /**
     * Neither constructor sets these fields, so they stay empty until a setter fills them, and
     * they have no getdt getters.
     */
    private String t03000 = "";
    private String t03001 = "";
    private String t03002 = "";
    private String t03003 = "";
    private String t03004 = "";
    private String t03005 = "";
    private String t03006 = "";
    private String t01000 = "";
    private String t01001 = "";
    private String t01002 = "";
    private String t01003 = "";
    private String t01004 = "";
    private String t01005 = "";
    private String t01006 = "";
    private String t01007 = "";
    private String t01008 = "";


    /**
     * Sets only the t02 fields again; the other fields keep the empty values from their
     * initializers.
     */
    public Machine_02() {
        this.t02000 = "";
        this.t02001 = "";
        this.t02002 = "";
        this.t02003 = "";
        this.t02004 = "";
        this.t02005 = "";
        this.t02006 = "";
        this.t02007 = "";
        this.t02008 = "";
    }

    /**
     * Stores arguments as given. The t03 and t01 fields are left empty, so callers that need them
     * must call the setters afterwards.
     */
    public Machine_02(String t02000, String t02001, String t02002, String t02003, String t02004, String t02005, String t02006, String t02007, String t02008) {
        this.t02000 = t02000;
        this.t02001 = t02001;
        this.t02002 = t02002;
        this.t02003 = t02003;
        this.t02004 = t02004;
        this.t02005 = t02005;
        this.t02006 = t02006;
        this.t02007 = t02007;
        this.t02008 = t02008;
    }

    // display values: the stored text "null" reads as empty
    public String gett02000() {
        // Only the exact text "null" is blanked. A null field throws NullPointerException here
        // because equals is called on it.
        return t02000.equals("null")?"":t02000;
    }
    public String gett02001() {
        return t02001.equals("null")?"":t02001;
    }
    public String gett02002() {
        return t02002.equals("null")?"":t02002;
    }

    public String gett02003() {
        return t02003.equals("null")?"":t02003;
    }
    public String gett02004() {
        return t02004.equals("null")?"":t02004;
    }
    public String gett02005() {
        return t02005.equals("null")?"":t02005;
    }
    public String gett02006() {
        return t02006.equals("null")?"":t02006;
    }
    public String gett02007() {
        return t02007.equals("null")?"":t02007;
    }
    public String gett02008() {
        return t02008.equals("null")?"":t02008;
    }

    /**
     * Setters store the value unchanged, and both forms are computed on each read, so setting ""
     * or "null" gives the same database text.
     */
    public void sett02000(String t02000) {
        this.t02000 = t02000;
    }
    public void sett02001(String t02001) {
        this.t02001 = t02001;
    }
    public void sett02002(String t02002) {
        this.t02002 = t02002;
    }
    public void sett02003(String t02003) {
        this.t02003 = t02003;
    }
    public void sett02004(String t02004) {
        this.t02004 = t02004;
    }
    public void sett02005(String t02005) {
        this.t02005 = t02005;
    }
    public void sett02006(String t02006) {
        this.t02006 = t02006;
    }
    public void sett02007(String t02007) {
        this.t02007 = t02007;
    }
    public void sett02008(String t02008) {
        this.t02008 = t02008;
    }

    /**
     * These are plain accessors with no "null" mapping. A field set to "null" is returned as
     * "null", and a null field is returned as null without error.
     */
    public String gett03000() {return t03000;}
    public String gett03001() {return t03001;}
    public String gett03002() {return t03002;}
    public String gett03003() {return t03003;}
    public String gett03004() {return t03004;}
    public String gett03005() {return t03005;}
    public String gett03006() {return t03006;}
    public String gett01000() {return t01000;}
    public String gett01001() {return t01001;}
    public String gett01002() {return t01002;}
    public String gett01003() {return t01003;}
    public String gett01004() {return t01004;}
    public String gett01005() {return t01005;}
    public String gett01006() {return t01006;}
    public String gett01007() {return t01007;}
    public String gett01008() {return t01008;}

    /**
     * These setters store values unchanged, including null.
     */
    public void sett03000(String t03000) {this.t03000 = t03000;}
    public void sett03001(String t03001) {this.t03001 = t03001;}
    public void sett03002(String t03002) {this.t03002 = t03002;}
    public void sett03003(String t03003) {this.t03003 = t03003;}
    public void sett03004(String t03004) {this.t03004 = t03004;}
    public void sett03005(String t03005) {this.t03005 = t03005;}
    public void sett03006(String t03006) {this.t03006 = t03006;}
    public void sett01000(String t01000) {this.t01000 = t01000;}
    public void sett01001(String t01001) {this.t01001 = t01001;}
    public void sett01002(String t01002) {this.t01002 = t01002;}
    public void sett01003(String t01003) {this.t01003 = t01003;}
    public void sett01004(String t01004) {this.t01004 = t01004;}
    public void sett01005(String t01005) {this.t01005 = t01005;}
    public void sett01006(String t01006) {this.t01006 = t01006;}
    public void sett01007(String t01007) {this.t01007 = t01007;}
    public void sett01008(String t01008) {this.t01008 = t01008;}

    // database values: empty text is written as "null"
    public String getdt02000() {
        // Each database getter maps only the empty string. Any other text, including "null"
        // itself, is returned as stored, so "" and "null" both come out as "null".
        return t02000.equals("")?"null":t02000;
    }
    public String getdt02001() {
        return t02001.equals("")?"null":t02001;
    }
    public String getdt02002() {
        return t02002.equals("")?"null":t02002;
    }
    public String getdt02003() {
        return t02003.equals("")?"null":t02003;
    }
    public String getdt02004() {
        return t02004.equals("")?"null":t02004;
    }
    public String getdt02005() {
        return t02005.equals("")?"null":t02005;
    }
    public String getdt02006() {
        return t02006.equals("")?"null":t02006;

    }
    public String getdt02007() {
        return t02007.equals("")?"null":t02007;
    }
    public String getdt02008() {
        return t02008.equals("")?"null":t02008;

    }
}
