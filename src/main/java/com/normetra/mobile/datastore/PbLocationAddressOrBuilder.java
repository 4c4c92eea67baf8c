package com.normetra.mobile.datastore;

/**
 * Read view shared by PbLocationAddress and its Builder. Only state has a presence check; the
 * other strings return "" when unset, so an empty value and a missing one look the same.
 * getCountry maps wire numbers with no known PbSsCountry constant to UNRECOGNIZED, while
 * getCountryValue still returns the raw number, so code that must keep unknown countries intact
 * should read and copy getCountryValue.
 */
public interface PbLocationAddressOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.normetra.mobile.datastore.PbLocationAddress)
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>string street1 = 1;</code>
   * @return The street1.
   */
  String getStreet1();
  /**
   * <code>string street1 = 1;</code>
   * @return The bytes for street1.
   */
  com.google.protobuf.ByteString
      getStreet1Bytes();

  /**
   * <code>string street2 = 2;</code>
   * @return The street2.
   */
  String getStreet2();
  /**
   * <code>string street2 = 2;</code>
   * @return The bytes for street2.
   */
  com.google.protobuf.ByteString
      getStreet2Bytes();

  /**
   * <code>string crossStreet = 3;</code>
   * @return The crossStreet.
   */
  String getCrossStreet();
  /**
   * <code>string crossStreet = 3;</code>
   * @return The bytes for crossStreet.
   */
  com.google.protobuf.ByteString
      getCrossStreetBytes();

  /**
   * <code>string city = 4;</code>
   * @return The city.
   */
  String getCity();
  /**
   * <code>string city = 4;</code>
   * @return The bytes for city.
   */
  com.google.protobuf.ByteString
      getCityBytes();

  /**
   * <code>string county = 5;</code>
   * @return The county.
   */
  String getCounty();
  /**
   * <code>string county = 5;</code>
   * @return The bytes for county.
   */
  com.google.protobuf.ByteString
      getCountyBytes();

  /**
   * <code>optional string state = 6;</code>
   * @return Whether the state field is set.
   */
  boolean hasState();
  /**
   * <code>optional string state = 6;</code>
   * @return The state.
   */
  String getState();
  /**
   * <code>optional string state = 6;</code>
   * @return The bytes for state.
   */
  com.google.protobuf.ByteString
      getStateBytes();

  /**
   * <code>string zip = 7;</code>
   * @return The zip.
   */
  String getZip();
  /**
   * <code>string zip = 7;</code>
   * @return The bytes for zip.
   */
  com.google.protobuf.ByteString
      getZipBytes();

  /**
   * <code>.com.normetra.mobile.datastore.PbSsCountry country = 8;</code>
   * @return The enum numeric value on the wire for country.
   */
  int getCountryValue();
  /**
   * <code>.com.normetra.mobile.datastore.PbSsCountry country = 8;</code>
   * @return The country.
   */
  PbSsCountry getCountry();

  /**
   * <code>int32 locationOffset = 9;</code>
   * @return The locationOffset.
   */
  int getLocationOffset();
}
