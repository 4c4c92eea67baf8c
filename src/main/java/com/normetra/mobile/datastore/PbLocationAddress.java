package com.normetra.mobile.datastore;

import com.google.protobuf.GeneratedMessageLite;

public final class PbLocationAddress extends
    GeneratedMessageLite<
        PbLocationAddress, PbLocationAddress.Builder> implements
    // @@protoc_insertion_point(message_implements:com.normetra.mobile.datastore.PbLocationAddress)
    PbLocationAddressOrBuilder {
  private int bitField0_;
  private PbLocationAddress() {
    street1_ = "";
    street2_ = "";
    crossStreet_ = "";
    city_ = "";
    county_ = "";
    state_ = "";
    zip_ = "";
  }
  public static final int STREET1_FIELD_NUMBER = 1;
  private String street1_;
  /**
   * <code>string street1 = 1;</code>
   * @return The street1.
   */
  @Override
  public String getStreet1() {
    return street1_;
  }
  /**
   * <code>string street1 = 1;</code>
   * @return The bytes for street1.
   */
  @Override
  public com.google.protobuf.ByteString
      getStreet1Bytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(street1_);
  }
  /**
   * <code>string street1 = 1;</code>
   * @param value The street1 to set.
   */
  private void setStreet1(
      String value) {
    value.getClass();
  
    street1_ = value;
  }
  /**
   * <code>string street1 = 1;</code>
   */
  private void clearStreet1() {
    
    street1_ = getDefaultInstance().getStreet1();
  }
  /**
   * <code>string street1 = 1;</code>
   * @param value The bytes for street1 to set.
   */
  private void setStreet1Bytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    street1_ = value.toStringUtf8();
    
  }

  public static final int STREET2_FIELD_NUMBER = 2;
  private String street2_;
  /**
   * <code>string street2 = 2;</code>
   * @return The street2.
   */
  @Override
  public String getStreet2() {
    return street2_;
  }
  /**
   * <code>string street2 = 2;</code>
   * @return The bytes for street2.
   */
  @Override
  public com.google.protobuf.ByteString
      getStreet2Bytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(street2_);
  }
  /**
   * <code>string street2 = 2;</code>
   * @param value The street2 to set.
   */
  private void setStreet2(
      String value) {
    value.getClass();
  
    street2_ = value;
  }
  /**
   * <code>string street2 = 2;</code>
   */
  private void clearStreet2() {
    
    street2_ = getDefaultInstance().getStreet2();
  }
  /**
   * <code>string street2 = 2;</code>
   * @param value The bytes for street2 to set.
   */
  private void setStreet2Bytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    street2_ = value.toStringUtf8();
    
  }

  public static final int CROSSSTREET_FIELD_NUMBER = 3;
  private String crossStreet_;
  /**
   * <code>string crossStreet = 3;</code>
   * @return The crossStreet.
   */
  @Override
  public String getCrossStreet() {
    return crossStreet_;
  }
  /**
   * <code>string crossStreet = 3;</code>
   * @return The bytes for crossStreet.
   */
  @Override
  public com.google.protobuf.ByteString
      getCrossStreetBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(crossStreet_);
  }
  /**
   * <code>string crossStreet = 3;</code>
   * @param value The crossStreet to set.
   */
  private void setCrossStreet(
      String value) {
    value.getClass();
  
    crossStreet_ = value;
  }
  /**
   * <code>string crossStreet = 3;</code>
   */
  private void clearCrossStreet() {
    
    crossStreet_ = getDefaultInstance().getCrossStreet();
  }
  /**
   * <code>string crossStreet = 3;</code>
   * @param value The bytes for crossStreet to set.
   */
  private void setCrossStreetBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    crossStreet_ = value.toStringUtf8();
    
  }

  public static final int CITY_FIELD_NUMBER = 4;
  private String city_;
  /**
   * <code>string city = 4;</code>
   * @return The city.
   */
  @Override
  public String getCity() {
    return city_;
  }
  /**
   * <code>string city = 4;</code>
   * @return The bytes for city.
   */
  @Override
  public com.google.protobuf.ByteString
      getCityBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(city_);
  }
  /**
   * <code>string city = 4;</code>
   * @param value The city to set.
   */
  private void setCity(
      String value) {
    value.getClass();
  
    city_ = value;
  }
  /**
   * <code>string city = 4;</code>
   */
  private void clearCity() {
    
    city_ = getDefaultInstance().getCity();
  }
  /**
   * <code>string city = 4;</code>
   * @param value The bytes for city to set.
   */
  private void setCityBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    city_ = value.toStringUtf8();
    
  }

  public static final int COUNTY_FIELD_NUMBER = 5;
  private String county_;
  /**
   * <code>string county = 5;</code>
   * @return The county.
   */
  @Override
  public String getCounty() {
    return county_;
  }
  /**
   * <code>string county = 5;</code>
   * @return The bytes for county.
   */
  @Override
  public com.google.protobuf.ByteString
      getCountyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(county_);
  }
  /**
   * <code>string county = 5;</code>
   * @param value The county to set.
   */
  private void setCounty(
      String value) {
    value.getClass();
  
    county_ = value;
  }
  /**
   * <code>string county = 5;</code>
   */
  private void clearCounty() {
    
    county_ = getDefaultInstance().getCounty();
  }
  /**
   * <code>string county = 5;</code>
   * @param value The bytes for county to set.
   */
  private void setCountyBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    county_ = value.toStringUtf8();
    
  }

  public static final int STATE_FIELD_NUMBER = 6;
  private String state_;
  /**
   * <code>optional string state = 6;</code>
   * @return Whether the state field is set.
   */
  @Override
  public boolean hasState() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional string state = 6;</code>
   * @return The state.
   */
  @Override
  public String getState() {
    return state_;
  }
  /**
   * <code>optional string state = 6;</code>
   * @return The bytes for state.
   */
  @Override
  public com.google.protobuf.ByteString
      getStateBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(state_);
  }
  /**
   * <code>optional string state = 6;</code>
   * @param value The state to set.
   */
  private void setState(
      String value) {
    value.getClass();
  bitField0_ |= 0x00000001;
    state_ = value;
  }
  /**
   * <code>optional string state = 6;</code>
   */
  private void clearState() {
    bitField0_ = (bitField0_ & ~0x00000001);
    state_ = getDefaultInstance().getState();
  }
  /**
   * <code>optional string state = 6;</code>
   * @param value The bytes for state to set.
   */
  private void setStateBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    state_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int ZIP_FIELD_NUMBER = 7;
  private String zip_;
  /**
   * <code>string zip = 7;</code>
   * @return The zip.
   */
  @Override
  public String getZip() {
    return zip_;
  }
  /**
   * <code>string zip = 7;</code>
   * @return The bytes for zip.
   */
  @Override
  public com.google.protobuf.ByteString
      getZipBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(zip_);
  }
  /**
   * <code>string zip = 7;</code>
   * @param value The zip to set.
   */
  private void setZip(
      String value) {
    value.getClass();
  
    zip_ = value;
  }
  /**
   * <code>string zip = 7;</code>
   */
  private void clearZip() {
    
    zip_ = getDefaultInstance().getZip();
  }
  /**
   * <code>string zip = 7;</code>
   * @param value The bytes for zip to set.
   */
  private void setZipBytes(
      com.google.protobuf.ByteString value) {
    checkByteStringIsUtf8(value);
    zip_ = value.toStringUtf8();
    
  }

  public static final int COUNTRY_FIELD_NUMBER = 8;
  private int country_;
  /**
   * <code>.com.normetra.mobile.datastore.PbSsCountry country = 8;</code>
   * @return The enum numeric value on the wire for country.
   */
  @Override
  public int getCountryValue() {
    return country_;
  }
  /**
   * <code>.com.normetra.mobile.datastore.PbSsCountry country = 8;</code>
   * @return The country.
   */
  @Override
  public PbSsCountry getCountry() {
    PbSsCountry result = PbSsCountry.forNumber(country_);
    return result == null ? PbSsCountry.UNRECOGNIZED : result;
  }
  /**
   * <code>.com.normetra.mobile.datastore.PbSsCountry country = 8;</code>
   * @param value The enum numeric value on the wire for country to set.
   */
  private void setCountryValue(int value) {
      country_ = value;
  }
  /**
   * <code>.com.normetra.mobile.datastore.PbSsCountry country = 8;</code>
   * @param value The country to set.
   */
  private void setCountry(PbSsCountry value) {
    country_ = value.getNumber();
    
  }
  /**
   * <code>.com.normetra.mobile.datastore.PbSsCountry country = 8;</code>
   */
  private void clearCountry() {
    
    country_ = 0;
  }

  public static final int LOCATIONOFFSET_FIELD_NUMBER = 9;
  private int locationOffset_;
  /**
   * <code>int32 locationOffset = 9;</code>
   * @return The locationOffset.
   */
  @Override
  public int getLocationOffset() {
    return locationOffset_;
  }
  /**
   * <code>int32 locationOffset = 9;</code>
   * @param value The locationOffset to set.
   */
  private void setLocationOffset(int value) {
    
    locationOffset_ = value;
  }
  /**
   * <code>int32 locationOffset = 9;</code>
   */
  private void clearLocationOffset() {
    
    locationOffset_ = 0;
  }

  public static PbLocationAddress parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PbLocationAddress parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PbLocationAddress parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PbLocationAddress parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PbLocationAddress parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static PbLocationAddress parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static PbLocationAddress parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static PbLocationAddress parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PbLocationAddress parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static PbLocationAddress parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static PbLocationAddress parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static PbLocationAddress parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(PbLocationAddress prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code com.normetra.mobile.datastore.PbLocationAddress}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        PbLocationAddress, Builder> implements
      // @@protoc_insertion_point(builder_implements:com.normetra.mobile.datastore.PbLocationAddress)
      PbLocationAddressOrBuilder {
    // Construct using com.normetra.mobile.datastore.PbLocationAddress.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>string street1 = 1;</code>
     * @return The street1.
     */
    @Override
    public String getStreet1() {
      return instance.getStreet1();
    }
    /**
     * <code>string street1 = 1;</code>
     * @return The bytes for street1.
     */
    @Override
    public com.google.protobuf.ByteString
        getStreet1Bytes() {
      return instance.getStreet1Bytes();
    }
    /**
     * <code>string street1 = 1;</code>
     * @param value The street1 to set.
     * @return This builder for chaining.
     */
    public Builder setStreet1(
        String value) {
      copyOnWrite();
      instance.setStreet1(value);
      return this;
    }
    /**
     * <code>string street1 = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearStreet1() {
      copyOnWrite();
      instance.clearStreet1();
      return this;
    }
    /**
     * <code>string street1 = 1;</code>
     * @param value The bytes for street1 to set.
     * @return This builder for chaining.
     */
    public Builder setStreet1Bytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setStreet1Bytes(value);
      return this;
    }

    /**
     * <code>string street2 = 2;</code>
     * @return The street2.
     */
    @Override
    public String getStreet2() {
      return instance.getStreet2();
    }
    /**
     * <code>string street2 = 2;</code>
     * @return The bytes for street2.
     */
    @Override
    public com.google.protobuf.ByteString
        getStreet2Bytes() {
      return instance.getStreet2Bytes();
    }
    /**
     * <code>string street2 = 2;</code>
     * @param value The street2 to set.
     * @return This builder for chaining.
     */
    public Builder setStreet2(
        String value) {
      copyOnWrite();
      instance.setStreet2(value);
      return this;
    }
    /**
     * <code>string street2 = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearStreet2() {
      copyOnWrite();
      instance.clearStreet2();
      return this;
    }
    /**
     * <code>string street2 = 2;</code>
     * @param value The bytes for street2 to set.
     * @return This builder for chaining.
     */
    public Builder setStreet2Bytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setStreet2Bytes(value);
      return this;
    }

    /**
     * <code>string crossStreet = 3;</code>
     * @return The crossStreet.
     */
    @Override
    public String getCrossStreet() {
      return instance.getCrossStreet();
    }
    /**
     * <code>string crossStreet = 3;</code>
     * @return The bytes for crossStreet.
     */
    @Override
    public com.google.protobuf.ByteString
        getCrossStreetBytes() {
      return instance.getCrossStreetBytes();
    }
    /**
     * <code>string crossStreet = 3;</code>
     * @param value The crossStreet to set.
     * @return This builder for chaining.
     */
    public Builder setCrossStreet(
        String value) {
      copyOnWrite();
      instance.setCrossStreet(value);
      return this;
    }
    /**
     * <code>string crossStreet = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearCrossStreet() {
      copyOnWrite();
      instance.clearCrossStreet();
      return this;
    }
    /**
     * <code>string crossStreet = 3;</code>
     * @param value The bytes for crossStreet to set.
     * @return This builder for chaining.
     */
    public Builder setCrossStreetBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCrossStreetBytes(value);
      return this;
    }

    /**
     * <code>string city = 4;</code>
     * @return The city.
     */
    @Override
    public String getCity() {
      return instance.getCity();
    }
    /**
     * <code>string city = 4;</code>
     * @return The bytes for city.
     */
    @Override
    public com.google.protobuf.ByteString
        getCityBytes() {
      return instance.getCityBytes();
    }
    /**
     * <code>string city = 4;</code>
     * @param value The city to set.
     * @return This builder for chaining.
     */
    public Builder setCity(
        String value) {
      copyOnWrite();
      instance.setCity(value);
      return this;
    }
    /**
     * <code>string city = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearCity() {
      copyOnWrite();
      instance.clearCity();
      return this;
    }
    /**
     * <code>string city = 4;</code>
     * @param value The bytes for city to set.
     * @return This builder for chaining.
     */
    public Builder setCityBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCityBytes(value);
      return this;
    }

    /**
     * <code>string county = 5;</code>
     * @return The county.
     */
    @Override
    public String getCounty() {
      return instance.getCounty();
    }
    /**
     * <code>string county = 5;</code>
     * @return The bytes for county.
     */
    @Override
    public com.google.protobuf.ByteString
        getCountyBytes() {
      return instance.getCountyBytes();
    }
    /**
     * <code>string county = 5;</code>
     * @param value The county to set.
     * @return This builder for chaining.
     */
    public Builder setCounty(
        String value) {
      copyOnWrite();
      instance.setCounty(value);
      return this;
    }
    /**
     * <code>string county = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearCounty() {
      copyOnWrite();
      instance.clearCounty();
      return this;
    }
    /**
     * <code>string county = 5;</code>
     * @param value The bytes for county to set.
     * @return This builder for chaining.
     */
    public Builder setCountyBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCountyBytes(value);
      return this;
    }

    /**
     * <code>optional string state = 6;</code>
     * @return Whether the state field is set.
     */
    @Override
    public boolean hasState() {
      return instance.hasState();
    }
    /**
     * <code>optional string state = 6;</code>
     * @return The state.
     */
    @Override
    public String getState() {
      return instance.getState();
    }
    /**
     * <code>optional string state = 6;</code>
     * @return The bytes for state.
     */
    @Override
    public com.google.protobuf.ByteString
        getStateBytes() {
      return instance.getStateBytes();
    }
    /**
     * <code>optional string state = 6;</code>
     * @param value The state to set.
     * @return This builder for chaining.
     */
    public Builder setState(
        String value) {
      copyOnWrite();
      instance.setState(value);
      return this;
    }
    /**
     * <code>optional string state = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearState() {
      copyOnWrite();
      instance.clearState();
      return this;
    }
    /**
     * <code>optional string state = 6;</code>
     * @param value The bytes for state to set.
     * @return This builder for chaining.
     */
    public Builder setStateBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setStateBytes(value);
      return this;
    }

    /**
     * <code>string zip = 7;</code>
     * @return The zip.
     */
    @Override
    public String getZip() {
      return instance.getZip();
    }
    /**
     * <code>string zip = 7;</code>
     * @return The bytes for zip.
     */
    @Override
    public com.google.protobuf.ByteString
        getZipBytes() {
      return instance.getZipBytes();
    }
    /**
     * <code>string zip = 7;</code>
     * @param value The zip to set.
     * @return This builder for chaining.
     */
    public Builder setZip(
        String value) {
      copyOnWrite();
      instance.setZip(value);
      return this;
    }
    /**
     * <code>string zip = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearZip() {
      copyOnWrite();
      instance.clearZip();
      return this;
    }
    /**
     * <code>string zip = 7;</code>
     * @param value The bytes for zip to set.
     * @return This builder for chaining.
     */
    public Builder setZipBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setZipBytes(value);
      return this;
    }

    /**
     * <code>.com.normetra.mobile.datastore.PbSsCountry country = 8;</code>
     * @return The enum numeric value on the wire for country.
     */
    @Override
    public int getCountryValue() {
      return instance.getCountryValue();
    }
    /**
     * <code>.com.normetra.mobile.datastore.PbSsCountry country = 8;</code>
     * @param value The enum numeric value on the wire for country to set.
     * @return This builder for chaining.
     */
    public Builder setCountryValue(int value) {
      copyOnWrite();
      instance.setCountryValue(value);
      return this;
    }
    /**
     * <code>.com.normetra.mobile.datastore.PbSsCountry country = 8;</code>
     * @return The country.
     */
    @Override
    public PbSsCountry getCountry() {
      return instance.getCountry();
    }
    /**
     * <code>.com.normetra.mobile.datastore.PbSsCountry country = 8;</code>
     * @param value The country to set.
     * @return This builder for chaining.
     */
    public Builder setCountry(PbSsCountry value) {
      copyOnWrite();
      instance.setCountry(value);
      return this;
    }
    /**
     * <code>.com.normetra.mobile.datastore.PbSsCountry country = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearCountry() {
      copyOnWrite();
      instance.clearCountry();
      return this;
    }

    /**
     * <code>int32 locationOffset = 9;</code>
     * @return The locationOffset.
     */
    @Override
    public int getLocationOffset() {
      return instance.getLocationOffset();
    }
    /**
     * <code>int32 locationOffset = 9;</code>
     * @param value The locationOffset to set.
     * @return This builder for chaining.
     */
    public Builder setLocationOffset(int value) {
      copyOnWrite();
      instance.setLocationOffset(value);
      return this;
    }
    /**
     * <code>int32 locationOffset = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearLocationOffset() {
      copyOnWrite();
      instance.clearLocationOffset();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:com.normetra.mobile.datastore.PbLocationAddress)
  }
  @Override
  protected final Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PbLocationAddress();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] { 
            "bitField0_",
            "street1_",
            "street2_",
            "crossStreet_",
            "city_",
            "county_",
            "state_",
            "zip_",
            "country_",
            "locationOffset_",
          };
          String info =
              "\u0000\t\u0000\u0001\u0001\t\t\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003\u0208" +
              "\u0004\u0208\u0005\u0208\u0006\u1208\u0000\u0007\u0208\b\f\t\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<PbLocationAddress> parser = PARSER;
        if (parser == null) {
          synchronized (PbLocationAddress.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<PbLocationAddress>(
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


  // @@protoc_insertion_point(class_scope:com.normetra.mobile.datastore.PbLocationAddress)
  private static final PbLocationAddress DEFAULT_INSTANCE;
  static {
    PbLocationAddress defaultInstance = new PbLocationAddress();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      PbLocationAddress.class, defaultInstance);
  }

  public static PbLocationAddress getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<PbLocationAddress> PARSER;

  public static com.google.protobuf.Parser<PbLocationAddress> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
