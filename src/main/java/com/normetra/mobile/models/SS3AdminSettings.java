/*
 * Mutable holder for admin-level SS3 settings with no Gson annotations, so each JSON key must
 * match its field name exactly. Every field is a boxed type, so a value left out of the JSON stays
 * null instead of becoming false or 0, and a setter can clear a field by passing null. The getters
 * and setters pass values through unchanged.
 */
package com.normetra.mobile.models;

public class SS3AdminSettings {
	/**
	 * Unboxing a null field, for example using getAutoRearm() directly in an if, throws
	 * NullPointerException.
	 */
	private Boolean autoRearm;
	private Boolean swingerShutdown;
	private Boolean monitoring;
	private Boolean pinResettable;
	/**
	 * These setters accept any Integer; no range is enforced here.
	 */
	private Integer autoTest;
	private Integer sensorCheckin;
	private String obiwanA;
	private String obiwanB;
	private Boolean UL985; //The ul985 flag is named UL985 in json, which breaks naming convention for java.
	private Boolean jamDetectionEnable;
	/**
	 * jamThreshold is stored independently of jamDetectionEnable; nothing here ties the two
	 * together.
	 */
	private Integer jamThreshold;

	//region getters setters
	public Boolean getAutoRearm() {
		return autoRearm;
	}

	public void setAutoRearm(Boolean autoRearm) {
		this.autoRearm = autoRearm;
	}

	public Boolean getSwingerShutdown() {
		return swingerShutdown;
	}

	public void setSwingerShutdown(Boolean swingerShutdown) {
		this.swingerShutdown = swingerShutdown;
	}

	public Boolean getMonitoring() {
		return monitoring;
	}

	public void setMonitoring(Boolean monitoring) {
		this.monitoring = monitoring;
	}

	public Boolean getPinResettable() {
		return pinResettable;
	}

	public void setPinResettable(Boolean pinResettable) {
		this.pinResettable = pinResettable;
	}

	public Integer getAutoTest() {
		return autoTest;
	}

	public void setAutoTest(Integer autoTest) {
		this.autoTest = autoTest;
	}

	public Integer getSensorCheckin() {
		return sensorCheckin;
	}

	public void setSensorCheckin(Integer sensorCheckin) {
		this.sensorCheckin = sensorCheckin;
	}

	public String getObiwanA() {
		return obiwanA;
	}

	public void setObiwanA(String obiwanA) {
		this.obiwanA = obiwanA;
	}

	public String getObiwanB() {
		return obiwanB;
	}

	public void setObiwanB(String obiwanB) {
		this.obiwanB = obiwanB;
	}

	public Boolean getUL985() {
		return UL985;
	}

	public void setUL985(Boolean UL985) {
		this.UL985 = UL985;
	}

	public Boolean getJamDetectionEnable() {
		return jamDetectionEnable;
	}

	public void setJamDetectionEnable(Boolean jamDetectionEnable) {
		this.jamDetectionEnable = jamDetectionEnable;
	}

	public Integer getJamThreshold() {
		return jamThreshold;
	}

	public void setJamThreshold(Integer jamThreshold) {
		this.jamThreshold = jamThreshold;
	}
	//endregion

}
