/*
 * Models one Wi-Fi network for display, with a name, BSSID, signal level and frequency. Items come
 * from an Android scan result, from the connected network's WifiInfo, or from a text response that
 * multipleFromSingleString splits into entries and fromString parses with SSID_PATTERN. The signal
 * level drives the icon chosen by getImageResource, and equality depends on the name alone.
 */
package com.normetra.mobile.data.models.local;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.normetra.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

import timber.log.Timber;

public class WifiItem {

    private static final Pattern SSID_PATTERN = Pattern.compile("");

    private String name;
    private String bssid;
    private int strength;
    private int frequency;

    public WifiItem(ScanResult scanResult) {
        this.name = scanResult.SSID;
        this.bssid = scanResult.BSSID;
        // calculateSignalLevel with 4 levels turns the raw RSSI into 0 to 3, the range
        // getImageResource has icons for.
        this.strength = WifiManager.calculateSignalLevel(scanResult.level, 4);
        this.frequency = scanResult.frequency;
    }

    public WifiItem(WifiInfo wifiInfo) {
        // WifiInfo reports the SSID wrapped in double quotes, so the first and last characters are
        // dropped; frequency is not set here and stays 0.
        this.name = StringUtils.substring(wifiInfo.getSSID(), 1, wifiInfo.getSSID().length() - 1);
        this.bssid = wifiInfo.getBSSID();
        this.strength = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 4);
    }

    public WifiItem(String name, String bssid, int strength, int frequency) {
        this.name = name;
        this.bssid = bssid;
        this.strength = strength;
        this.frequency = frequency;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    public int getFrequency() {
        return frequency;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getImageResource() {
        switch(strength) {
            case 0:
                return R.drawable.ic_wifi_signal_0;
            case 1:
                return R.drawable.ic_wifi_signal_1;
            case 2:
                return R.drawable.ic_wifi_signal_2;
            case 3:
                return R.drawable.ic_wifi_signal_3;
            // Out-of-range levels, which setStrength or the four-argument constructor can set,
            // fall back to the level-0 icon.
            default:
                return R.drawable.ic_wifi_signal_0;
        }
    }

    /**
     * Needs exactly two groups, the name and a raw signal reading, which is bucketed like scan
     * results; BSSID stays null and frequency is -1. A non-numeric second group throws
     * NumberFormatException, while a non-match is logged and yields null.
     */
    private static WifiItem fromString(String responseString) {
        Matcher matcher = SSID_PATTERN.matcher(responseString.trim());

        if (matcher.find() && matcher.groupCount() == 2) {
            String name = matcher.group(1);

            int strength = Integer.valueOf(matcher.group(2));
            strength = WifiManager.calculateSignalLevel(strength, 4);

            return new WifiItem(name, null, strength, -1);
        } else {
            Timber.e("WiFi item parsing error. String: %s", responseString);
            return null;
        }
    }

    /**
     * Splits on the character (char) 0x2 and parses only non-empty pieces that start with a digit;
     * failed pieces are dropped, so the list may be empty but is never null.
     */
    public static List<WifiItem> multipleFromSingleString(String stringWithMultipleItems) {
        List<WifiItem> items = new ArrayList<>();

        String delimiter = Character.toString((char) 0x2);
        for (String itemString : stringWithMultipleItems.split(delimiter)) {
            if (!itemString.isEmpty() && Character.isDigit(itemString.charAt(0))) {
                WifiItem item = WifiItem.fromString(itemString);
                if (item != null) {
                    items.add(item);
                }
            }
        }

        return items;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) return false;
        if (that == this) return true;
        if (!(that instanceof WifiItem)) return false;

        WifiItem thatWifiItem = (WifiItem) that;
        // Only names are compared, so entries with the same SSID but a different BSSID or strength
        // are equal.
        return this.getName().equals(thatWifiItem.getName());
    }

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
