package com.normetra.mobile.network;

public final class R {
    private R() {}
}
