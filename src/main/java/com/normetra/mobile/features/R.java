package com.normetra.mobile.features;

public final class R {
  private R() {
  }
}
