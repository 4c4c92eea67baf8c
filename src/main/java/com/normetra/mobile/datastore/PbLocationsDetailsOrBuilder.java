package com.normetra.mobile.datastore;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * Read-only list accessors shared by the message and its Builder; an unset list reads as empty,
 * never null.
 */
public interface PbLocationsDetailsOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>repeated PbLocationDetails locationDetails = 1;</code>
     */
    List<PbLocationDetails>
    getLocationDetailsList();

    /**
     * <code>repeated PbLocationDetails locationDetails = 1;</code>
     */
    PbLocationDetails getLocationDetails(int index);

    /**
     * <code>repeated PbLocationDetails locationDetails = 1;</code>
     */
    int getLocationDetailsCount();
}
