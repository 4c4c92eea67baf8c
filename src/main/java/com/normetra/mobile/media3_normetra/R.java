package com.normetra.mobile.media3_normetra;

public final class R {
    private R() {
    }
}
