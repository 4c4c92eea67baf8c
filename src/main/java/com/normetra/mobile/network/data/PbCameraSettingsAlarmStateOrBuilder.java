/*
 * Read-only view of four boolean alarm-response flags, shared by the alarm state message and its
 * builder.
 */
package com.normetra.mobile.network.data;

import com.google.protobuf.MessageLiteOrBuilder;

public interface PbCameraSettingsAlarmStateOrBuilder extends MessageLiteOrBuilder {
    boolean getRecordOnAlarm();

    boolean getRecordOnCount();

    boolean getSirenOnAlarm();

    boolean getSpotlightFlashOnAlarm();
}
