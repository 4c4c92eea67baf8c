package com.normetra.mobile.models;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.normetra.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * The type Wifi item.
 */
public class WifiItem {
	private static final String TAG = "WifiItem";

	/**
	 * Captures the quoted SSID and the negative signal value, e.g. "(0,\"HomeNetwork\",-46,0)"
	 * gives "HomeNetwork" and -46.
	 */
	private static final Pattern SSID_PATTERN = Pattern.compile("\\(\\d+\\s*,\\s*\"(.*)\"\\s*,\\s*(-\\d+)");

	private String name; // wifi ssid
	private String bssid;
	private int strength; // signal strength from 0 to 3
	private int frequency; // wifi frequency (MHz)

	/**
	 * Instantiates a new Wifi item.
	 *
	 * @param scanResult the scan result
	 */
	public WifiItem(ScanResult scanResult) {
		name = scanResult.SSID;
		bssid = scanResult.BSSID;
		// Maps RSSI to levels 0 to 3, matching the strength range.
		strength = WifiManager.calculateSignalLevel(scanResult.level, 4);
		frequency = scanResult.frequency;
	}

	/**
	 * Instantiates a new Wifi item.
	 *
	 * @param wifiInfo the wifi info
	 */
	public WifiItem(WifiInfo wifiInfo) {
		// Strips the surrounding quotes that WifiInfo adds to the SSID; frequency stays 0 here.
		name = StringUtils.substring(wifiInfo.getSSID(),1, wifiInfo.getSSID().length()-1);
		bssid = wifiInfo.getBSSID();
		strength = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);
	}

	/**
	 * Instantiates a new Wifi item.
	 *
	 * @param name      the name
	 * @param bssid     the bssid
	 * @param strength  the strength
	 * @param frequency the frequency
	 */
	public WifiItem(String name, String bssid, int strength, int frequency)
	{
		this.name = name;
		this.bssid = bssid;
		this.strength = strength;
		this.frequency = frequency;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public int getStrength()
	{
		return strength;
	}

	public void setStrength(int strength)
	{
		this.strength = strength;
	}

	public int getFrequency()
	{
		return frequency;
	}

	public String getBssid()
	{
		return bssid;
	}

	public void setBssid(String bssid)
	{
		this.bssid = bssid;
	}

	/**
	 * Gets image resource id based on current strength.
	 *
	 * @return the image resource id
	 */
	public int getImageResource()
	{
		// Levels outside 1 to 3, including 0, use the level-0 icon.
		switch (strength) {
			case 1:
				return R.drawable.ic_wifi_signal_1;
			case 2:
				return R.drawable.ic_wifi_signal_2;
			case 3:
				return R.drawable.ic_wifi_signal_3;
		}
		return R.drawable.ic_wifi_signal_0;
	}

	/**
	 * Parses wifi info from to given string.
	 *
	 * @param str source raw string
	 * @return WifiItem object or null in case of error
	 */
	private static WifiItem fromString(String str)
	{
		// the string is formated like this:
		// (0,"HomeNetwork     ",-46,0)
		Matcher matcher = SSID_PATTERN.matcher(str.trim());

		// The pattern always has two groups, so only a failed find returns null.
		if(!matcher.find() || matcher.groupCount() != 2) {
			Log.e(TAG, "WiFi item parsing error. String: " + str);
			return null;
		}

		String name = matcher.group(1);
		// group(2) always holds a minus and digits, so valueOf fails only for numbers past int
		// range. BSSID is null and frequency -1 because the camera string has neither.
		int strength = WifiManager.calculateSignalLevel(Integer.valueOf(matcher.group(2)), 4);
		return new WifiItem(name, null, strength, -1);
	}


	/**
	 * Sent from the camera there is string containing information of those multiple wi-fi sources.
	 * Entries are separated by STX (0x02).
	 * This method takes a string that contains multiple separated entries and returns them in a List of WifiItems.
	 *
	 * @param str example  "(0,"HomeNetwork     ",-46,0)0x020x02(1,"OfficeNetwork   ",-71,0)0x02(2,"GuestNetwork    ",-99,0)0x02"
	 * @return the list of the found WiFi sources
	 */
	public static List<WifiItem> multipleFromSingleString(String str) {
		final List<WifiItem> list = new ArrayList<>();

		// Splits on STX; pieces that are empty or do not start with an opening parenthesis are skipped.
		for (String s : str.split(Character.toString((char) 2))) {
			if (!s.isEmpty() && s.charAt(0) == '(') {
				WifiItem item = fromString(s);
				if (item != null) {
					list.add(item);
				}
			}
		}

		return list;
	}

	/**
	 * Equals boolean.
	 *
	 * @param obj the obj
	 * @return true if both objects are of WifiItem type and have the same name.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (obj == null)
			return false;

		if (obj == this)
			return true;

		if (!(obj instanceof WifiItem))
			return false;

		WifiItem item = (WifiItem) obj;
		// Only the name is compared, and a null name throws NullPointerException. hashCode is not
		// overridden.
		return getName().equals(item.getName());
	}

	/**
	 * To string string.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		return "WifiItem{" +
				"name='" + name + '\'' +
				", strength=" + strength +
				", frequency=" + frequency +
				", imageResource=" + getImageResource() +
				'}';
	}
}
