package com.normetra.mobile.datastore;

/**
 * Read view shared by PbSubscriptions and its Builder; valid indexes run 0 to
 * getSubscriptionCount() - 1.
 */
public interface PbSubscriptionsOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>repeated .PbSubscription subscription = 1;</code>
   */
  java.util.List<PbSubscription> 
      getSubscriptionList();
  /**
   * <code>repeated .PbSubscription subscription = 1;</code>
   */
  PbSubscription getSubscription(int index);
  /**
   * <code>repeated .PbSubscription subscription = 1;</code>
   */
  int getSubscriptionCount();
}
