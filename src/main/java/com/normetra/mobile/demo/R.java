package com.normetra.mobile.demo;

/**
 * R
 * [Resources CANNOT be referenced within this Module]
 */
public final class R {
    /**
     * R
     * Resources CANNOT be referenced within this Module
     */
    private R() {}
}
