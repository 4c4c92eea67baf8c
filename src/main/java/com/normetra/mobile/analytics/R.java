package com.normetra.mobile.analytics;

public final class R {
    private R() {
    }
}
