/*
 * Holds three nullable flags reported for a sensor: offline, low battery and swinger shutdown. The
 * constructor sets the first two. swingerShutdown has no setter, so it stays null unless
 * deserialization fills it.
 */
package com.normetra.mobile.models;

public class SS3SensorsFlags
{
    private Boolean offline;
    private Boolean lowBattery;
    private Boolean swingerShutdown;

    public Boolean getOffline()
    {
        return offline;
    }

    public Boolean getLowBattery()
    {
        return lowBattery;
    }

    public SS3SensorsFlags(Boolean offline, Boolean lowBattery) {
        this.offline = offline;
        this.lowBattery = lowBattery;
    }

    public Boolean getSwingerShutdown()
    {
        return swingerShutdown;
    }

    @Override
    public String toString() {
        // Prints all three flags, with nulls shown as "null".
        final StringBuilder sb = new StringBuilder("{");
        sb.append("offline=").append(offline);
        sb.append(", lowBattery=").append(lowBattery);
        sb.append(", swingerShutdown=").append(swingerShutdown);
        sb.append('}');
        return sb.toString();
    }
}
