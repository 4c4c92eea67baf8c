package com.normetra.mobile.data;

public final class R {

    private R() {}

}
