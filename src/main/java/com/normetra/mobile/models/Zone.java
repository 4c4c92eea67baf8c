package com.normetra.mobile.models;

/**
 * The type Zone.
 */
public class Zone implements County {


	private int zoneId;
	private int zoneCountryId;
	private String zoneName;
	private String zoneCode;

	/**
	 * Gets county name.
	 *
	 * @return the county name
	 */
	@Override
	public String getCountyName() {
		// Only zoneName is used; the other fields are never read here.
		return zoneName;
	}
}
