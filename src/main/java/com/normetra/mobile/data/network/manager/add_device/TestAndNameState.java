package com.normetra.mobile.data.network.manager.add_device;

/**
 * Names the states of test and name mode, including a pending request and a failure.
 */
public enum TestAndNameState {
  ACTIVE, INACTIVE, REQUESTING, FAILURE
}
