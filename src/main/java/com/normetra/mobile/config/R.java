package com.normetra.mobile.config;

public final class R {

    private R() {
    }
}
