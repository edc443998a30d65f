/*
 * Holds thirteen String values, t13000 through t13012, as a plain mutable object. The constructor
 * sets all of them at once by position, and each value has its own getter and setter. Nothing is
 * validated or converted, so any value may be null or empty.
 */
package com.lantaza.room.my_class;

public class Machine_MS {
    /**
     * These fields are private and reached only through the accessors below, and their declaration
     * order matches the constructor's parameter order.
     */
    private String t13000;
    private String t13001;
    private String t13002;
    private String t13003;
    private String t13004;
    private String t13005;
    private String t13006;
    private String t13007;
    private String t13008;
    private String t13009;
    private String t13010;
    private String t13011;
    private String t13012;

    /**
     * Arguments are assigned by position and all share the String type, so swapping two of them
     * still compiles and silently stores the values in the wrong fields.
     */
    public Machine_MS(String t13000, String t13001, String t13002, String t13003, String t13004, String t13005, String t13006, String t13007, String t13008, String t13009, String t13010, String t13011, String t13012) {
        this.t13000 = t13000;
        this.t13001 = t13001;
        this.t13002 = t13002;
        this.t13003 = t13003;
        this.t13004 = t13004;
        this.t13005 = t13005;
        this.t13006 = t13006;
        this.t13007 = t13007;
        this.t13008 = t13008;
        this.t13009 = t13009;
        this.t13010 = t13010;
        this.t13011 = t13011;
        this.t13012 = t13012;
    }

    /**
     * Getters return the stored reference unchanged, including null.
     */
    public String getT13000() {
        return t13000;
    }

    /**
     * Setters overwrite one field with no checks and leave the other twelve untouched.
     */
    public void setT13000(String t13000) {
        this.t13000 = t13000;
    }

    public String getT13001() {
        return t13001;
    }

    public void setT13001(String t13001) {
        this.t13001 = t13001;
    }

    public String getT13002() {
        return t13002;
    }

    public void setT13002(String t13002) {
        this.t13002 = t13002;
    }

    public String getT13003() {
        return t13003;
    }

    public void setT13003(String t13003) {
        this.t13003 = t13003;
    }

    public String getT13004() {
        return t13004;
    }

    public void setT13004(String t13004) {
        this.t13004 = t13004;
    }

    public String getT13005() {
        return t13005;
    }

    public void setT13005(String t13005) {
        this.t13005 = t13005;
    }

    public String getT13006() {
        return t13006;
    }

    public void setT13006(String t13006) {
        this.t13006 = t13006;
    }

    public String getT13007() {
        return t13007;
    }

    public void setT13007(String t13007) {
        this.t13007 = t13007;
    }

    public String getT13008() {
        return t13008;
    }

    public void setT13008(String t13008) {
        this.t13008 = t13008;
    }

    public String getT13009() {
        return t13009;
    }

    public void setT13009(String t13009) {
        this.t13009 = t13009;
    }

    public String getT13010() {
        return t13010;
    }

    public void setT13010(String t13010) {
        this.t13010 = t13010;
    }

    public String getT13011() {
        return t13011;
    }

    public void setT13011(String t13011) {
        this.t13011 = t13011;
    }

    /**
     * t13012 is the last of the thirteen values and matches the final constructor parameter.
     */
    public String getT13012() {
        return t13012;
    }

    public void setT13012(String t13012) {
        this.t13012 = t13012;
    }
}
