package com.normetra.mobile.datastore;

/**
 * R
 * Resources do not exist inside this module
 */
public final class R {
    private R() {}
}
