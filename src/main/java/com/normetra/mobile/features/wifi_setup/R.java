package com.normetra.mobile.features.wifi_setup;

public final class R {
    private R() {
    }
}
