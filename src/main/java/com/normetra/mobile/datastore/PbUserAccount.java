package com.normetra.mobile.datastore;

import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class PbUserAccount extends
        com.google.protobuf.GeneratedMessageLite<
                PbUserAccount, PbUserAccount.Builder> implements
        PbUserAccountOrBuilder {
  private PbUserAccount() {
    json_ = "";
  }
  public static final int JSON_FIELD_NUMBER = 1;
  private java.lang.String json_;
  /**
   * <code>string json = 1;</code>
   */
  @Override
  public java.lang.String getJson() {
    return json_;
  }
  /**
   * <code>string json = 1;</code>
   */
  @Override
  public com.google.protobuf.ByteString
      getJsonBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(json_);
  }
  /**
   * <code>string json = 1;</code>
   */
  private void setJson(
      java.lang.String value) {
    value.getClass();  // minimal bytecode null check

    json_ = value;
  }
  /**
   * <code>string json = 1;</code>
   */
  private void clearJson() {
    
    json_ = getDefaultInstance().getJson();
  }
  /**
   * <code>string json = 1;</code>
   */
  private void setJsonBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    json_ = value.toStringUtf8();

  }

  public static PbUserAccount parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static PbUserAccount parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PbUserAccount parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static PbUserAccount parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PbUserAccount parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }

  public static PbUserAccount parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PbUserAccount parseFrom(InputStream input)
          throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PbUserAccount parseFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PbUserAccount parseDelimitedFrom(InputStream input)
          throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static PbUserAccount parseDelimitedFrom(
      InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PbUserAccount parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
  }
  public static PbUserAccount parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(PbUserAccount prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PbUserAccount();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "json_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<PbUserAccount> parser = PARSER;
        if (parser == null) {
          synchronized (PbUserAccount.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<>(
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


  private static final PbUserAccount DEFAULT_INSTANCE;
  static {
    PbUserAccount defaultInstance = new PbUserAccount();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      PbUserAccount.class, defaultInstance);
  }
  public static PbUserAccount getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<PbUserAccount> PARSER;

  public static com.google.protobuf.Parser<PbUserAccount> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        PbUserAccount, Builder> implements
      PbUserAccountOrBuilder {
    // Construct using com.normetra.mobile.datastore.PbUserAccount.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string json = 1;</code>
     */
    @Override
    public java.lang.String getJson() {
      return instance.getJson();
    }
    /**
     * <code>string json = 1;</code>
     */
    @Override
    public com.google.protobuf.ByteString
        getJsonBytes() {
      return instance.getJsonBytes();
    }
    /**
     * <code>string json = 1;</code>
     */
    public Builder setJson(
        java.lang.String value) {
      copyOnWrite();
      instance.setJson(value);
      return this;
    }
    /**
     * <code>string json = 1;</code>
     */
    public Builder clearJson() {
      copyOnWrite();
      instance.clearJson();
      return this;
    }
    /**
     * <code>string json = 1;</code>
     */
    public Builder setJsonBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setJsonBytes(value);
      return this;
    }

  }

}
