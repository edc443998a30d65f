/*
 * Holds one room's record: room and staff identity, length of stay, average power and water use,
 * contact details, and power and water meter readings with their start and end dates. Numeric
 * values are kept as stored and are passed through FlieSever.GetSplitDouble only when read, so
 * most getters return formatted strings. Reading dates are kept as strings of epoch milliseconds,
 * and the *_Power and *_Water date getters turn them into yyyy-MM-dd text, giving an empty string
 * for unset or unparsable values. A select flag lets a caller mark the record.
 */
package com.lantaza.room.myclass;

import com.lantaza.room.backstage.web.FlieSever;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Machine_06 {

	private String roomId = "";
	private String roomName = "";
	private String staffId = "";
	private String staffName = "";
	private double stayDay = 0;
	private double powerAve = 0;
	private double waterAve = 0;

	private String roomType = "";
	private String email = "";
	private String phone = "";

	// 水电费使用情况
	private String powerstartDate = "";
	private String powerendDate = "";
	private String powerstartNumber = "";
	private String powerendNumber = "";
	private String powertotalNumber = "";
	private String waterstartDate = "";
	private String waterendDate = "";
	private String waterstartNumber = "";
	private String waterendNumber = "";
	private String watertotalNumber = "";

	/**
	 * Only this constructor sets the four meter readings to "0"; totals and dates keep the empty
	 * strings from their initialisers.
	 */
	public Machine_06() {
		roomId = "";
		roomName = "";
		staffId = "";
		staffName = "";
		stayDay = 0;
		powerAve = 0;
		waterAve = 0;

		roomType = "";

		powerstartNumber = "0";
		powerendNumber = "0";
		waterstartNumber = "0";
		waterendNumber = "0";

	}

	/**
	 * The meter readings, totals, dates and select flag are left at their field initialisers here,
	 * so readings stay "" instead of the "0" the no-argument constructor gives. Note that phone
	 * comes before email in the argument order.
	 */
	public Machine_06(String roomId, String roomName, String staffId,
			String staffName, double stayDay, double powerAve,
			double waterAve, String roomType, String phone, String email) {
		this.roomId = roomId;
		this.roomName = roomName;
		this.staffId = staffId;
		this.staffName = staffName;
		this.stayDay = stayDay;
		this.powerAve = powerAve;
		this.waterAve = waterAve;
		this.roomType = roomType;
		this.phone = phone;
		this.email = email;

	}

	
	public String gett01000() {
		return roomId;
	}

	public String gett01002() {
		return roomName;
	}

	public String gett02000() {
		return staffId;
	}

	public String gett02001() {
		return staffName;
	}

	public double getstayDay() {
		return stayDay;
	}
	/**
	 * getstayDay gives the raw double, while this variant returns it formatted by
	 * FlieSever.GetSplitDouble.
	 */
	public String getstayDayS() {
		return FlieSever.GetSplitDouble(stayDay);
	}

	public String getpowerAve() {
		return FlieSever.GetSplitDouble(powerAve);
	}

	public String getwaterAve() {
		return FlieSever.GetSplitDouble(waterAve);
	}

	public void sett01000(String roomId) {
		this.roomId = roomId;
	}

	public void sett01002(String roomName) {
		this.roomName = roomName;
	}

	public void sett02000(String staffId) {
		this.staffId = staffId;
	}

	public void sett02001(String staffName) {
		this.staffName = staffName;
	}

	public void setstayDay(double stayDay) {
		this.stayDay = stayDay;
	}

	public void setpowerAve(double powerAve) {
		this.powerAve = powerAve;
	}

	public void setwaterAve(double waterAve) {
		this.waterAve = waterAve;
	}

	public String gett01001() {
		return roomType;
	}

	public void sett01001(String roomType) {
		this.roomType = roomType;
	}

	public String getEmail() {
		return email;
	}

	public String getPhone() {
		return phone;
	}

	public boolean isSelect() {
		return select;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}

	/**
	 * Package-private and initially false; it is declared after its accessors but is still an
	 * instance field of each record.
	 */
	boolean select = false;

	/**
	 * The reading getters format the stored string, whereas the setters store whatever text they
	 * are given.
	 */
	public String getPowerStartNumber() {
		return FlieSever.GetSplitDouble(powerstartNumber);
	}

	public String getPowerEndNumber() {
		return FlieSever.GetSplitDouble(powerendNumber);
	}

	public void setPowerStartNumber(String startNumber) {
		this.powerstartNumber = startNumber;
	}

	public void setPowerEndNumber(String endNumber) {
		this.powerendNumber = endNumber;
	}

	public String getWaterStartNumber() {
		return FlieSever.GetSplitDouble(waterstartNumber);
	}

	public String getWaterEndNumber() {
		return FlieSever.GetSplitDouble(waterendNumber);
	}

	public void setWaterStartNumber(String startNumber) {
		this.waterstartNumber = startNumber;
	}

	public void setWaterEndNumber(String endNumber) {
		this.waterendNumber = endNumber;
	}

	public String getPowertotalNumber() {
		return FlieSever.GetSplitDouble(powertotalNumber);
	}

	public String getWatertotalNumber() {
		return FlieSever.GetSplitDouble(watertotalNumber);
	}

	public void setPowertotalNumber(String powertotalNumber) {
		this.powertotalNumber = powertotalNumber;
	}

	public void setWatertotalNumber(String watertotalNumber) {
		this.watertotalNumber = watertotalNumber;
	}

	/**
	 * The plain date getters return the stored millisecond text unchanged; use the *_Power and
	 * *_Water variants for display dates.
	 */
	public String getPowerstartDate() {
		return powerstartDate;
	}

	public String getPowerendDate() {
		return powerendDate;
	}

	public String getWaterstartDate() {
		return waterstartDate;
	}

	public String getWaterendDate() {
		return waterendDate;
	}

	public void setPowerstartDate(String powerstartDate) {
		this.powerstartDate = powerstartDate;
	}

	public void setPowerendDate(String powerendDate) {
		this.powerendDate = powerendDate;
	}

	public void setWaterstartDate(String waterstartDate) {
		this.waterstartDate = waterstartDate;
	}

	public void setWaterendDate(String waterendDate) {
		this.waterendDate = waterendDate;
	}

	/**
	 * Each record owns its own formatters; SimpleDateFormat keeps internal state, so one record's
	 * date getters should not run on several threads at once.
	 */
	SimpleDateFormat sdf_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * "null", "" and "0" count as unset and give "". Otherwise the text is read as epoch
	 * milliseconds and formatted in the device's default time zone: "86400000" gives "1970-01-02"
	 * under UTC. Text like "2020-01-01" makes parseLong throw, and a null field throws inside the
	 * try; both exceptions are swallowed and "" is returned.
	 */
	public String getStartDate_Power() {
		String s = "";
		try {
			if (!powerstartDate.equals("null") && !powerstartDate.equals("")
					&& !powerstartDate.equals("0")) {
				Date d = new Date(Long.parseLong(powerstartDate));
				s = sdf_date.format(d);
			} else {
				s = "";
			}
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Same conversion as getStartDate_Power, applied to the power end date.
	 */
	public String getEndDate_Power() {
		String s = "";
		try {
			if (!powerendDate.equals("null") && !powerendDate.equals("")
					&& !powerendDate.equals("0")) {
				Date d = new Date(Long.parseLong(powerendDate));
				s = sdf_date.format(d);
			} else {
				s = "";
			}
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Same conversion as getStartDate_Power, applied to the water start date.
	 */
	public String getStartDate_Water() {

		String s = "";
		try {
			if (!waterstartDate.equals("null") && !waterstartDate.equals("")
					&& !waterstartDate.equals("0")) {
				Date d = new Date(Long.parseLong(waterstartDate));
				s = sdf_date.format(d);
			} else {
				s = "";
			}
		} catch (Exception e) {
		}
		return s;
	}

	/**
	 * Same conversion as getStartDate_Power, applied to the water end date.
	 */
	public String getEndDate_Water() {
		String s = "";
		try {
			if (!waterendDate.equals("null") && !waterendDate.equals("")
					&& !waterendDate.equals("0")) {
				Date d = new Date(Long.parseLong(waterendDate));
				s = sdf_date.format(d);
			} else {
				s = "";
			}
		} catch (Exception e) {
		}
		return s;
	}
}
