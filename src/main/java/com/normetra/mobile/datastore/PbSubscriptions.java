package com.normetra.mobile.datastore;

import com.google.protobuf.ByteString;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PbSubscriptions extends
        com.google.protobuf.GeneratedMessageLite<
                PbSubscriptions, PbSubscriptions.Builder> implements
        PbSubscriptionsOrBuilder {
  private PbSubscriptions() {
    subscription_ = emptyProtobufList();
  }
  public static final int SUBSCRIPTION_FIELD_NUMBER = 1;
  private  com.google.protobuf.Internal.ProtobufList<PbSubscription> subscription_;
  @Override
  public  java.util.List<PbSubscription> getSubscriptionList() {
    return subscription_;
  }
  public java.util.List<? extends PbSubscriptionOrBuilder> 
      getSubscriptionOrBuilderList() {
    return subscription_;
  }
  @Override
  public  int getSubscriptionCount() {
    return subscription_.size();
  }
  @Override
  public  PbSubscription getSubscription(int index) {
    return subscription_.get(index);
  }
  public  PbSubscriptionOrBuilder getSubscriptionOrBuilder(
      int index) {
    return subscription_.get(index);
  }
  private void ensureSubscriptionIsMutable() {
    com.google.protobuf.Internal.ProtobufList<PbSubscription> tmp = subscription_;
    if (!tmp.isModifiable()) {
      subscription_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  private void setSubscription(
      int index, PbSubscription value) {
    value.getClass();  // minimal bytecode null check
    ensureSubscriptionIsMutable();
    subscription_.set(index, value);
  }
  private void addSubscription(PbSubscription value) {
    value.getClass();  // minimal bytecode null check
    ensureSubscriptionIsMutable();
    subscription_.add(value);
  }
  private void addSubscription(
      int index, PbSubscription value) {
    value.getClass();  // minimal bytecode null check
    ensureSubscriptionIsMutable();
    subscription_.add(index, value);    
  }
  private void addAllSubscription(
      Iterable<? extends PbSubscription> values) {
    ensureSubscriptionIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, subscription_);
  }
  private void clearSubscription() {
    subscription_ = emptyProtobufList();
  }
  private void removeSubscription(
      int index) {
    ensureSubscriptionIsMutable();
    subscription_.remove(index);
  }
  public static  PbSubscriptions parseFrom(
      ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static  PbSubscriptions parseFrom(
      ByteBuffer data, 
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static  PbSubscriptions parseFrom(
      ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static  PbSubscriptions parseFrom(
      ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static  PbSubscriptions parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static  PbSubscriptions parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static  PbSubscriptions parseFrom(InputStream input)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static  PbSubscriptions parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static  PbSubscriptions parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static  PbSubscriptions parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static  PbSubscriptions parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static  PbSubscriptions parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(PbSubscriptions prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PbSubscriptions();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "subscription_",
            PbSubscription.class,
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<PbSubscriptions> parser = PARSER;
        if (parser == null) {
          synchronized (PbSubscriptions.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<PbSubscriptions>(
                  DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final PbSubscriptions DEFAULT_INSTANCE;
  static {
    PbSubscriptions defaultInstance = new PbSubscriptions();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      PbSubscriptions.class, defaultInstance);
  }
  public static PbSubscriptions getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<PbSubscriptions> PARSER;

  public static com.google.protobuf.Parser<PbSubscriptions> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        PbSubscriptions, Builder> implements
      PbSubscriptionsOrBuilder {
    // Construct using com.normetra.mobile.datastore.PbSubscriptions.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @Override
    public  java.util.List<PbSubscription> getSubscriptionList() {
      return java.util.Collections.unmodifiableList(
          instance.getSubscriptionList());
    }
    @Override
    public  int getSubscriptionCount() {
      return instance.getSubscriptionCount();
    }
    @Override
    public  PbSubscription getSubscription(int index) {
      return instance.getSubscription(index);
    }
    public  Builder setSubscription(
        int index, PbSubscription value) {
      copyOnWrite();
      instance.setSubscription(index, value);
      return this;
    }
    public  Builder setSubscription(
        int index, PbSubscription.Builder builderForValue) {
      copyOnWrite();
      instance.setSubscription(index,
          builderForValue.build());
      return this;
    }
    public  Builder addSubscription(PbSubscription value) {
      copyOnWrite();
      instance.addSubscription(value);
      return this;
    }
    public  Builder addSubscription(
        int index, PbSubscription value) {
      copyOnWrite();
      instance.addSubscription(index, value);
      return this;
    }
    public  Builder addSubscription(
        PbSubscription.Builder builderForValue) {
      copyOnWrite();
      instance.addSubscription(builderForValue.build());
      return this;
    }
    public  Builder addSubscription(
        int index, PbSubscription.Builder builderForValue) {
      copyOnWrite();
      instance.addSubscription(index, builderForValue.build());
      return this;
    }
    public  Builder addAllSubscription(
        Iterable<? extends PbSubscription> values) {
      copyOnWrite();
      instance.addAllSubscription(values);
      return this;
    }
    public  Builder clearSubscription() {
      copyOnWrite();
      instance.clearSubscription();
      return this;
    }
    public  Builder removeSubscription(int index) {
      copyOnWrite();
      instance.removeSubscription(index);
      return this;
    }
  }
  
}
