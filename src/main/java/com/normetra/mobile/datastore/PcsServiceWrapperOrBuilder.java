/*
 * Read-only accessors for the repeated services field, implemented by both PcsServiceWrapper and
 * its Builder so callers can read either one.
 */
package com.normetra.mobile.datastore;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

/**
 * The Builder's getServicesList returns an unmodifiable view, so edits must go through Builder
 * methods; getServices expects an index from zero to getServicesCount() minus one.
 */
public interface PcsServiceWrapperOrBuilder extends
        // @@protoc_insertion_point(interface_extends:PcsServiceWrapper)
        MessageLiteOrBuilder {

    /**
     * repeated .PbPcsService services = 1;
     */
    List<PbPcsService> getServicesList();
    /**
     * repeated .PbPcsService services = 1;
     */
    int getServicesCount();
    /**
     * repeated .PbPcsService services = 1;
     */
    PbPcsService getServices(int index);
}
