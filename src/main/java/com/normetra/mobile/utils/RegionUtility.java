/*
 * Holds the country-dependent settings and helpers of the app: support contacts, site links,
 * postal code and phone rules, temperature units, and which sensor types may be offered.
 * setVariables must run first for the chosen country, because it writes the shared static fields
 * in Vars and UrlUtils.Urls that the link getters read later. Most other methods are stateless
 * switches on SsCountry, Locale or the user's subscription, and most treat GB as the special case
 * and every other country like the US. The live phone formatters edit a caller's Editable in
 * place, while the other formatters return new strings.
 */
package com.normetra.mobile.utils;

import android.content.res.Resources;
import android.text.Editable;

import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;
import androidx.core.text.util.LocalePreferences;

import com.normetra.mobile.R;
import com.normetra.mobile.data.models.extensions.LocationDetailsExtKt;
import com.normetra.mobile.data.models.extensions.PbSensorTypeExtKt;
import com.normetra.mobile.data.repositories.UserRepository;
import com.normetra.mobile.network.data.PbSensorType;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;
import com.normetra.mobile.network.yodaservice.common.SsUser;
import com.normetra.mobile.network.yodaservice.enums.ResidenceType;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.network.yodaservice.enums.SsCurrency;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;

import java.math.BigDecimal;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import kotlin.collections.SetsKt;

import okhttp3.HttpUrl;

import org.koin.java.KoinJavaComponent;

/**
 * Every member is static, and the settings it writes live in Vars and UrlUtils.Urls rather than in
 * this class.
 */
public class RegionUtility {
  /**
   * Marker for a region setting that does not exist; isRegionSpecificVariableAvailable compares
   * against this very object.
   */
  private static final String STRING_VAR_NOT_AVAILABLE = "";

  /**
   * Sensor types offered only in the US; both device filters drop them for GB.
   */
  public static final Set<SensorType> US_EXCLUSIVE_DEVICES = SetsKt.setOf(
    SensorType.LOCK,
    SensorType.CO_DETECTOR,
    SensorType.SMOKE_CO_DETECTOR,
    SensorType.SMOKE_CO_LISTENER
  );

  /**
   * Sensor types offered only in GB; the filters drop them for the US, and for GB they may still
   * drop the bell box when the system's capabilities report Eve as false.
   */
  public static final Set<SensorType> GB_EXCLUSIVE_DEVICES = SetsKt.setOf(
    SensorType.BELL_BOX
  );

  /**
   * validateZip applies this with matches(), so the whole string must fit: either "GIR 0AA", or an
   * outward code, one space, then a digit and two letters. Letters may be in either case, and
   * "SW1A 1AA" passes while "SW1A1AA" fails for want of the space.
   */
  private static final Pattern GB_POSTAL_CODE_REGEX = Pattern.compile(
    "^([Gg][Ii][Rr] 0[Aa]{2})|((([A-Za-z][0-9]{1,2})|(([A-Za-z][A-Ha-hJ-Yj-y][0-9]{1,2})|(([A-Za-z][0-9][A-Za-z])|([A-Za-z][A-Ha-hJ-Yj-y][0-9]?[A-Za-z])))) [0-9][A-Za-z]{2})$"
  );

  /**
   * Overwrites the support contacts, site base URL, phone regex, safe word limit and zip length
   * bounds from any earlier call. Every URL getter below builds on FRONT_SITE_BASE_IP, so this
   * must run before them and again whenever the country changes. A null country throws
   * NullPointerException from the enum switch.
   */
  public static void setVariables(SsCountry country) {
    switch (country) {
      case US:
        Vars.CUSTOMER_SUPPORT_EMAIL = "support@alarmco.example";
        Vars.CUSTOMER_SUPPORT_PHONE_NUMBER = "1-800-555-0100";
        Vars.ONBOARDING_SUPPORT_PHONE_NUMBER = "1-800-555-0101";
        Vars.DELETE_ACCOUNT_PHONE_NUMBER = "1-888-555-0102";
        UrlUtils.Urls.FRONT_SITE_BASE_IP = "https://alarmco.example";
        UrlUtils.Urls.HELP_CENTER_IP = "https://help.alarmco.example/hc/en-us";
        // Matches ten characters with no separators, where the first and fourth may not be 0 or 1;
        // isRegionSpecificPhoneNumberValid uses the same pattern.
        Vars.VALID_PHONE_NUMBER_REGEX =
          "[^01]{1}\\d{2}[^01]{1}\\d{6}";
        Vars.MONITORING_SERVICE_PHONE_NUMBER = "1-855-555-0103";
        UrlUtils.Urls.UPGRADE_SYSTEM_BASE_URL =
          "https://alarmco.example/allnew-customer-upgrade-50";
        Vars.SAFE_WORD_MAX_LENGTH = 32;
        Vars.MIN_ZIP_CODE_LENGTH = Vars.ZipCodes.MIN_ZIP_CODE_LENGTH_US;
        Vars.MAX_ZIP_CODE_LENGTH = Vars.ZipCodes.MAX_ZIP_CODE_LENGTH_US;
        UrlUtils.Urls.MOVING_SUPPORT =
          "https://help.alarmco.example/categories/moving-support/6341bd1b5b73df4d707c93f7";
        break;
      case GB:
        Vars.CUSTOMER_SUPPORT_EMAIL = "support@alarmco-uk.example";
        Vars.CUSTOMER_SUPPORT_PHONE_NUMBER = "0800 555 0110";
        Vars.ONBOARDING_SUPPORT_PHONE_NUMBER = "0800 555 0110";
        Vars.MONITORING_SERVICE_PHONE_NUMBER = "0303 555 0111";
        Vars.DELETE_ACCOUNT_PHONE_NUMBER = "0800 555 0110";
        UrlUtils.Urls.FRONT_SITE_BASE_IP = "https://alarmco-uk.example";
        UrlUtils.Urls.HELP_CENTER_IP = "https://help.alarmco.example/en_GB";
        // Accepts +44 or a leading 0 with three area-code lengths, optional spaces or parentheses,
        // and an optional "#" extension of three or four digits.
        Vars.VALID_PHONE_NUMBER_REGEX =
          "^(((\\+44\\s?\\d{4}|\\(?0\\d{4}\\)?)\\s?\\d{3}\\s?\\d{3})|((\\+44\\s?\\d{3}|\\(?0\\d{3}\\)?)\\s?\\d{3}\\s?\\d{4})|((\\+44\\s?\\d{2}|\\(?0\\d{2}\\)?)\\s?\\d{4}\\s?\\d{4}))(\\s?\\#(\\d{4}|\\d{3}))?$";
        UrlUtils.Urls.UPGRADE_SYSTEM_BASE_URL =
          "https://alarmco-uk.example/home-security-shop";
        Vars.SAFE_WORD_MAX_LENGTH = 20;
        Vars.MIN_ZIP_CODE_LENGTH = Vars.ZipCodes.MIN_ZIP_CODE_LENGTH_UK;
        Vars.MAX_ZIP_CODE_LENGTH = Vars.ZipCodes.MAX_ZIP_CODE_LENGTH_UK;
        UrlUtils.Urls.MOVING_SUPPORT =
          "https://alarmco-uk.example/home-movers-hub?utm_source=mobile&utm_medium=App%20Help&utm_campaign=PlanAndBilling";
        break;
      // Any country other than US or GB gets the same values as the US.
      default:
        Vars.CUSTOMER_SUPPORT_EMAIL = "support@alarmco.example";
        Vars.CUSTOMER_SUPPORT_PHONE_NUMBER = "1-800-555-0100";
        Vars.ONBOARDING_SUPPORT_PHONE_NUMBER = "1-800-555-0101";
        Vars.MONITORING_SERVICE_PHONE_NUMBER = "1-855-555-0103";
        Vars.DELETE_ACCOUNT_PHONE_NUMBER = "1-888-555-0102";
        UrlUtils.Urls.FRONT_SITE_BASE_IP = "https://alarmco.example";
        UrlUtils.Urls.HELP_CENTER_IP = "https://help.alarmco.example/hc/en-us";
        Vars.VALID_PHONE_NUMBER_REGEX =
          "[^01]{1}\\d{2}[^01]{1}\\d{6}";
        UrlUtils.Urls.UPGRADE_SYSTEM_BASE_URL =
          "https://alarmco.example/allnew-customer-upgrade-50";
        Vars.SAFE_WORD_MAX_LENGTH = 32;
        Vars.MIN_ZIP_CODE_LENGTH = Vars.ZipCodes.MIN_ZIP_CODE_LENGTH_US;
        Vars.MAX_ZIP_CODE_LENGTH = Vars.ZipCodes.MAX_ZIP_CODE_LENGTH_US;
        UrlUtils.Urls.MOVING_SUPPORT =
          "https://help.alarmco.example/categories/moving-support/6341bd1b5b73df4d707c93f7";
    }
  }

  /**
   * The check uses != and so compares references, so only the marker constant itself counts as
   * unavailable; a separate string object with equal contents still counts as available.
   */
  public static boolean isRegionSpecificVariableAvailable(String stringVar) {
    return stringVar != STRING_VAR_NOT_AVAILABLE;
  }

  /**
   * Like the other link getters, this appends a path to FRONT_SITE_BASE_IP, so the host follows
   * the last setVariables call.
   */
  public static String getRegionSpecificContactUsLink() {
    return UrlUtils.Urls.FRONT_SITE_BASE_IP + "/contact-us";
  }

  public static int getRegionSpecificHelpCenterName(SsCountry country) {
    // Only GB gets the British spelling; null and every other country fall through to the US
    // label.
    if (country == SsCountry.GB) {
      return R.string.support_help_centre_label;
    }

    // Default to US
    return R.string.support_help_center_label;
  }

  public static @StringRes int getRegionSpecificSupportHours(SsCountry country) {
    return country == SsCountry.GB ? R.string.customer_support_hours_uk : R.string.customer_support_hours_us;
  }

  public static @StringRes int getRegionSpecificSupportDays(SsCountry country) {
    return country == SsCountry.GB ? R.string.customer_support_days_uk : R.string.customer_support_days_us;
  }

  public static int getRegionSpecificMonitoringCenterName(SsCountry country) {
    if (country == SsCountry.GB) {
      return R.string.monitoring_centre;
    }

    return R.string.monitoring_center;
  }

  /** The helper text above the primary contacts, by country and by whether the plan has police dispatch. */
  public static @StringRes int getRegionSpecificPrimaryContactsBlurb(SsCountry country, boolean hasPoliceDispatch) {
    // Picks one of four texts, GB or not crossed with police dispatch or not; any non-GB country,
    // including null, gets the US pair.
    if (country == SsCountry.GB) {
      return hasPoliceDispatch ? R.string.primary_contacts_blurb_police_uk : R.string.primary_contacts_blurb_uk;
    }
    return hasPoliceDispatch ? R.string.primary_contacts_blurb_police_us : R.string.primary_contacts_blurb_us;
  }

  /** The helper text above the secondary contacts, by country and by whether the plan has police dispatch. */
  public static @StringRes int getRegionSpecificSecondaryContactsBlurb(SsCountry country, boolean hasPoliceDispatch) {
    if (country == SsCountry.GB) {
      return hasPoliceDispatch ? R.string.secondary_contacts_blurb_police_uk : R.string.secondary_contacts_blurb_uk;
    }
    return hasPoliceDispatch ? R.string.secondary_contacts_blurb_police_us : R.string.secondary_contacts_blurb_us;
  }

  public static @StringRes int getElitePlanDescription(SsCountry country) {
    return country == SsCountry.GB ? R.string.elite_plan_description_uk : R.string.elite_plan_description_us;
  }

  public static String getPrivacyPolicy() {
    return UrlUtils.Urls.FRONT_SITE_BASE_IP + "/privacy-policy";
  }

  public static String getTermsOfSale() {
    return UrlUtils.Urls.FRONT_SITE_BASE_IP + "/legal/terms-sale";
  }

  public static String getTermsOfUse() {
    return UrlUtils.Urls.FRONT_SITE_BASE_IP + "/terms-of-use";
  }

  public static String getTermsOfService(SsCountry country) {
    String anchor;
    // The anchor picks the section of the terms page: GB uses "27" and every other country "24". A
    // null country throws from the switch.
    switch (country) {
      case GB :
        anchor = "27";
        break;

      default :
        anchor = "24";
    }

    // HttpUrl.newBuilder(link) resolves the path against the base URL, and fragment adds the
    // anchor, so for GB the result is the base plus "/terms-of-service#27". HttpUrl.parse returns
    // null for a malformed base, and the chained call would then throw.
    return HttpUrl.parse(UrlUtils.Urls.FRONT_SITE_BASE_IP).newBuilder("/terms-of-service").fragment(anchor).build().toString();
  }

  public static String getLegal() {
    return UrlUtils.Urls.FRONT_SITE_BASE_IP + "/legal";
  }

  public static String getRegulatoryUrl() {
    return UrlUtils.Urls.FRONT_SITE_BASE_IP + "/legal/fcc_statement";
  }

  public static String getDoNotSellInfo() {
    return UrlUtils.Urls.FRONT_SITE_BASE_IP + "/do-not-sell";
  }

  /**
   * @return The region specific friend referral link shared after activation.
   */
  public static String getPostActivationFriendReferralLink(SsCountry country) {
    // Every other country, and null, gets the US link.
    if (country == SsCountry.GB) {
      return "https://alarmco-uk.example/refer-a-friend-app";
    }

    // Default to the US
    return "https://alarmco.example/share";
  }

  /** The user's country; US when there is no user (as SsUser.getCountry does without a country). */
  public static SsCountry getUserCountry(SsUser user) {
    // Lets callers pass a possibly missing user without a null check; a null user always yields
    // US.
    return user == null ? SsCountry.US : user.getCountry();
  }

  /** The country of the logged-in user. */
  public static SsCountry getUserCountry() {
    // Resolves UserRepository from Koin on each call, so the Koin container must already be
    // started; a repository with no user gives US through the overload above.
    return getUserCountry(KoinJavaComponent.<UserRepository>get(UserRepository.class).getUser());
  }

  /**
   * True for the countries whose monitoring centre has a contact to save (see
   * Utility.getMonitoringCenterContactInfo).
   */
  public static boolean shouldDisplayNewMonitoringCenterNumber(String isoCountryCode) {
    // Compares the code case-insensitively with each SsCountry constant name, so "gb" and "US"
    // both match; a null or unknown code returns false.
    for (SsCountry country : SsCountry.values()) {
      if (country.name().equalsIgnoreCase(isoCountryCode)) {
        return true;
      }
    }
    return false;
  }

  public static String getShopSensorsUrl(int angelBaseStationVersion) {
    String shopSensorsUrl = UrlUtils.Urls.FRONT_SITE_BASE_IP + "/alarm-sensors";
    // Versions 2 and 3 get their own subpath; any other number, such as 1 or 0, returns the
    // general sensors page.
    switch (angelBaseStationVersion) {
      case 2 :
        shopSensorsUrl += "/ss2";
        break;
      case 3 :
        shopSensorsUrl += "/ss3";
        break;
    }
    return shopSensorsUrl;
  }

  public static String getShopSensorsCampaignUrl(LocationDetails locationDetails) {
    // Without location details the page defaults to a version 3 system and no plan id.
    int angelBaseStationVersion = 3;
    String capabilityPlanId = null;
    if (locationDetails != null) {
      // getLocation() is called without a null check, so non-null details must carry a location.
      angelBaseStationVersion = LocationDetailsExtKt.getBaseStationVersion(locationDetails);
      capabilityPlanId = locationDetails.getLocation().getCapabilityPlanId();
    }

    return UrlUtils.getFormattedCampaignUrlWithPlans(
      getShopSensorsUrl(angelBaseStationVersion),
      "app_shop_sensors",
      capabilityPlanId
    );
  }

  /** The same page for the system of the user's subscription [sid], with that subscription's plan. */
  public static String getShopSensorsCampaignUrl(SsUser user, String sid) {
    // The user must be non-null. When no subscription matches sid, the plan is passed as null,
    // while the base station version still comes from the user.
    SsSubscription subscription = user.getSubscriptionForSid(sid);
    return UrlUtils.getFormattedCampaignUrlWithPlans(
      getShopSensorsUrl(user.getBaseStationVersion(sid)),
      "app_shop_sensors",
      subscription != null ? subscription.getPlanSku() : null
    );
  }

  /**
   *
   * @return String The base site IP followed by a country-specific path to the WiFi extender page
   */
  public static String getShopWifiExtenderUrl(SsCountry country) {
    // Only the US has an extender page; every other country, and null, gets the contact page.
    return UrlUtils.Urls.FRONT_SITE_BASE_IP + getRegionSpecificWifiExtenderURLPath(country);
  }

  public static String getPostCountry(SsCountry country) {
    // Any country but GB, including null, yields "US".
    if (country == SsCountry.GB) {
      return "GB";
    }
    return "US";
  }

  public static ResidenceType[] residenceTypeValues(SsCountry country) {
    if (country == SsCountry.GB) {
      return Vars.UK_RESIDENCE_TYPES;
    }
    return Vars.US_RESIDENCE_TYPES;
  }

  public static String getPriceWithCurrencySymbol(BigDecimal price, SsCurrency currency) {
    // GBP gets the pound sign and every other currency, including null, gets the dollar sign. The
    // price prints through BigDecimal.toString, so 9.99 with GBP gives "£9.99", and the scale is
    // kept as is: "5.0" stays "5.0".
    String currencySymbol = currency == SsCurrency.GBP ? "£" : "$";

    return currencySymbol + price;
  }

  public static boolean validateZip(SsCountry country, String zip) {
    // A null zip fails before the switch; a null country would throw from the switch.
    if (zip == null) {
      return false;
    }

    switch (country) {
      case GB :
        return GB_POSTAL_CODE_REGEX.matcher(zip).matches();

      case US :
        // For the US this only requires something other than whitespace: "  " fails and "1"
        // passes. Length and digits are not checked here.
        return zip.trim().length() > 0;
    }

    // Countries other than GB and US are rejected.
    return false;
  }

  /**
   * The postal code field follows the region: GB has alphanumeric postcodes of up to 8 characters
   * and a county list; the US, like any other country (see setVariables), has 5-digit zip codes
   * that the zip info endpoint resolves, and a state list.
   */
  public static @StringRes int getRegionSpecificPostalCodeText(SsCountry country) {
    // Only GB gets the postal code label; null and every other country get the zip label.
    return country == SsCountry.GB ? R.string.postal_code_cap : R.string.zip_code_cap;
  }

  public static int getRegionSpecificPostalCodeLength(SsCountry country) {
    // Returns only the maximum length for the country; the minimums are set in
    // Vars.MIN_ZIP_CODE_LENGTH by setVariables.
    return country == SsCountry.GB ? Vars.ZipCodes.MAX_ZIP_CODE_LENGTH_UK : Vars.ZipCodes.MAX_ZIP_CODE_LENGTH_US;
  }

  public static boolean hasAlphanumericZipCodes(SsCountry country) {
    return country == SsCountry.GB;
  }

  /**
   * This method, zoneIsState and hasAlphanumericZipCodes all split countries the same way, GB
   * against all others.
   */
  public static boolean isSupportedByZipInfoEndpoint(SsCountry country) {
    return country != SsCountry.GB;
  }

  /** True where the zones of the country are its states, so the state is picked from them. */
  public static boolean zoneIsState(SsCountry country) {
    return country != SsCountry.GB;
  }

  //region WiFi extender URL

  private static String getRegionSpecificWifiExtenderURLPath(SsCountry country) {
    // The null check is needed because a switch on a null enum throws NullPointerException.
    if (country != null) {
      switch (country) {
        case US :
          return "/wifi-extender";
        case GB ://Fall through
        default :
          return "/contact-us";
      }
    }

    return "/contact-us";
  }

  //endregion

  //region Temperature

  /**
   * Converts Fahrenheit to Celsius, rounded to the nearest whole number.
   * For example, convertFahrenheitToCelcius(62) = 16.6667 -> 17
   */
  @VisibleForTesting
  static int convertFahrenheitToCelcius(int fahrenheit) {
    // Multiplying by 5.0 makes the arithmetic double, so the fraction survives until Math.round;
    // Math.round returns a long, hence the cast. 32 gives 0, and -40 gives -40.
    return (int) Math.round(5.0 * (fahrenheit - 32) / 9);
  }

  @VisibleForTesting
  static int convertCelciusToFahrenheit(int celsius) {
    // Uses the same rounding in the other direction: 17 gives 62.6 and then 63, so 62F converted
    // to Celsius and back comes out as 63, not 62.
    return (int) Math.round(9.0 * celsius / 5 + 32);
  }

  public static int getLocalizedTemperature(int fahrenheitTemperature, Locale locale) {
    // Only a Locale equal to Locale.US keeps Fahrenheit, because equals also compares variant and
    // extensions; en_CA, plain English or en_US with extensions all get Celsius.
    if (locale.equals(Locale.US)) {
      return fahrenheitTemperature;
    } else {
      return convertFahrenheitToCelcius(fahrenheitTemperature);
    }
  }

  public static int getFahrenheitTemperature(int localizedTemperature, Locale locale) {
    // This is the inverse of getLocalizedTemperature under the same locale rule; outside the US a
    // round trip can drift by one degree, as shown above.
    if (locale.equals(Locale.US)) {
      return localizedTemperature; // assume that we are already in Fahrenheit
    } else {
      return convertCelciusToFahrenheit(localizedTemperature);
    }
  }

  /**
   * Uses the same locale rule and rounding as getLocalizedTemperature, and passes the number as
   * the format argument of the Fahrenheit or Celsius string.
   */
  public static String getTemperatureString(int fahrenheitTemperature, Locale locale, Resources res) {
    if (locale.equals(Locale.US)) {
      return res.getString(R.string.fahrenheit_value, fahrenheitTemperature);
    } else {
      return res.getString(R.string.celsius_value, convertFahrenheitToCelcius(fahrenheitTemperature));
    }
  }

  public static @StringRes
  int getTemperatureStringResource(Locale preferredLocale) {
    // Unlike the methods above, this follows the user's unit preference from androidx
    // LocalePreferences, which may disagree with the Locale.US test used there.
    String temperatureUnit = LocalePreferences.getTemperatureUnit(preferredLocale);

    // "fahrenhe" is the keyword androidx returns for Fahrenheit; "celsius", "kelvin" or anything
    // else picks the Celsius text.
    if (temperatureUnit.equals("fahrenhe")) {
      return R.string.fahrenheit_value;
    } else {
      return R.string.celsius_value;
    }
  }

  //endregion

  //region Phone number formatting

  public static boolean isRegionSpecificPhoneNumberValid(String formattedPhoneNumber, SsCountry country) {
    // The patterns are compiled on each call and must match the whole string, so the US form must
    // be ten bare characters: "2125550123" passes but "212-555-0123" fails. GB accepts forms such
    // as "01234 567890" or "+44 1234 567890". Every other country is invalid.
    switch (country) {
      case US :
        return Pattern.compile("[^01]{1}\\d{2}[^01]{1}\\d{6}")
          .matcher(formattedPhoneNumber)
          .matches();
      case GB :
        return Pattern.compile("^(((\\+44\\s?\\d{4}|\\(?0\\d{4}\\)?)\\s?\\d{3}\\s?\\d{3})|((\\+44\\s?\\d{3}|\\(?0\\d{3}\\)?)\\s?\\d{3}\\s?\\d{4})|((\\+44\\s?\\d{2}|\\(?0\\d{2}\\)?)\\s?\\d{4}\\s?\\d{4}))(\\s?\\#(\\d{4}|\\d{3}))?$")
          .matcher(formattedPhoneNumber)
          .matches();
      default :
        return false;
    }
  }

  public static String formatPhoneNumberUS(String phoneNumberWithoutCountryCode) {
    // Non-digits are stripped first, so any earlier hyphens or parentheses are rebuilt from
    // scratch; a null input throws.
    String unformattedDigits = formatDigitsOnly(phoneNumberWithoutCountryCode);

    //While the number of characters is less than 3, leave as is
    if (unformattedDigits.length() < 3) {
      return unformattedDigits;
    }

    //While the number of digits is less than 6, insert a hyphen in the middle
    if (unformattedDigits.length() < 6) {
      // Exactly three digits also land here and gain a trailing hyphen, so "123" becomes "123-",
      // and "12345" becomes "123-45".
      return unformattedDigits.substring(0, 3) + "-" + unformattedDigits.substring(3);
    }
    // Ten digits give "123-456-7890"; any digits past ten stay in the last group.
    return unformattedDigits.substring(0, 3)
      + "-"
      + unformattedDigits.substring(3, 6)
      + "-"
      + unformattedDigits.substring(6);
  }

  public static String formatPhoneNumberUK(String phoneNumberWithoutCountryCode) {
    String unformattedDigits = formatDigitsOnly(phoneNumberWithoutCountryCode);

    // Up to six digits are returned with no space.
    if (unformattedDigits.length() <= 6) {
      return unformattedDigits;
    }

    // The space always goes before the last six digits, however long the rest is: "01234567890"
    // gives "01234 567890", and "1234567" gives "1 234567".
    String lastSixDigits = unformattedDigits.substring(unformattedDigits.length() - 6);
    String leadingDigits = unformattedDigits.substring(0, unformattedDigits.length() - 6);
    return leadingDigits + " " + lastSixDigits;
  }

  public static void formatPhoneNumberLive(SsCountry country, Editable editableString, int cursorPos) {
    // Other countries, and null, leave the text untouched.
    if (country == SsCountry.US) {
      formatPhoneNumberLiveUS(editableString, cursorPos);
    } else if (country == SsCountry.GB) {
      formatPhoneNumberLiveUK(editableString, cursorPos);
    }
  }

  public static void formatPhoneNumberLiveUS(Editable editableString, int cursorPos) {
    // Rebuilds the target layout from digits only: a hyphen after the third and sixth digits, plus
    // a trailing hyphen when exactly three or six digits are present, so "123456" becomes
    // "123-456-".
    String localFormattedNumber = editableString.toString().replaceAll("[\\D]", "");

    if (localFormattedNumber.length() > 3) {
      localFormattedNumber = localFormattedNumber.substring(0, 3) + "-" + localFormattedNumber.substring(3);
    }

    // Position 7 of the already hyphenated string is the slot after the sixth digit: "1234567"
    // becomes "123-4567" and then "123-456-7".
    if (localFormattedNumber.length() > 7) {
      localFormattedNumber = localFormattedNumber.substring(0, 7) + "-" + localFormattedNumber.substring(7);
    }

    if (localFormattedNumber.length() == 3 || localFormattedNumber.length() == 7) {
      localFormattedNumber += "-";
    }

    if (cursorPos > localFormattedNumber.length()) {
      // The hyphens were cut off, re-add them.
      editableString.replace(0, editableString.length(), localFormattedNumber);
      return;
    }

    if (cursorPos == localFormattedNumber.length()) {
      // If there are more than two hyphens, replace with the formatted number
      int dashCount = 0;
      // More than two hyphens means the text holds extra ones, and it is then replaced by the
      // rebuilt form, which has at most two.
      for (int i = 0; i < editableString.length(); i++) {
        if (editableString.charAt(i) == '-') {
          dashCount++;
        }
      }
      if (dashCount > 2) {
        editableString.replace(0, editableString.length(), localFormattedNumber);
      }
    } else if (cursorPos < editableString.length()) {
      if (editableString.length() == 3 || editableString.length() == 7) {
        editableString.append("-");
      }

      if (editableString.length() > 3) {
        if (Character.isDigit(editableString.charAt(3))) {
          editableString.insert(3, "-");
        }
      }

      if (editableString.length() > 7) {
        if (Character.isDigit(editableString.charAt(7))) {
          editableString.insert(7, "-");
        }
      }
    }
  }

  public static void formatPhoneNumberLiveUK(Editable editableString, int cursorPos) {
    //Only reformat when editing before the end of the text.
    int stringLength = editableString.length();
    if (cursorPos < stringLength) {
      String inputText = editableString.toString();
      int charsFromLeft = 6;
      // Only texts longer than six characters that do not already end in whitespace plus six
      // digits are rewritten: a bare "01234567890" becomes "01234 567890", while "01234 567890" is
      // left alone.
      if (editableString.length() > charsFromLeft && !Pattern.compile("\\s\\d{6}$").matcher(inputText).find()) {
        //pull out digits only
        String formattedNumber = formatDigitsOnly(inputText);
        StringBuilder formattedNumberBuilder = new StringBuilder(formattedNumber);
        // This second check counts digits only, since stripping can leave six or fewer: "12 3456"
        // has seven characters but six digits, so it is written back as "123456" with no space.
        if (formattedNumberBuilder.length() > charsFromLeft) {
          //add space in the right place
          formattedNumberBuilder.insert(formattedNumberBuilder.length() - charsFromLeft, " ");
        }
        editableString.replace(0, editableString.length(), formattedNumberBuilder.toString());
      }
    }
  }

  public static String formatDigitsOnly(String input) {
    // Removes every run of non-digits, so "+44 (0)1234" gives "4401234"; a null input throws.
    return input.replaceAll("\\D+", "");
  }

  public static String getLocallyFormattedPhoneNumber(String phone, SsCountry country) {
    // GB uses the UK layout; every other country, including null, uses the US layout.
    if (country == SsCountry.GB) {
      return formatPhoneNumberUK(phone);
    } else {
      return formatPhoneNumberUS(phone);
    }
  }

  /**
   *
   * @param phone A phone number, formatted for the user's region.
   *
   * @return A phone number reformatted for posting to the backend.
   */
  public static String getReformattedPhoneNumberForPosting(String phone, SsCountry country) {
    // A null country throws from the switch.
    switch (country) {
      case GB :
        // For GB, every match of Vars.VALID_SMS_PHONE_NUMBER_REGEX_UK is removed from the number.
        return phone.replaceAll(Vars.VALID_SMS_PHONE_NUMBER_REGEX_UK, "");
      case US :
        //in US: turn (xxx) xxx-xxxx to xxx-xxx-xxxx
        return phone.replace("(", "").replace(") ", "-");
      default :
        return phone;
    }
  }

  //endregion

  public static boolean isValidUSZipCode(String zipCode) {
    // Only the length decides: any five characters pass, and null fails.
    return zipCode != null && zipCode.length() == 5;
  }

  public static List<SensorType> filterDevicesByCountry(
    Set<SensorType> devices,
    SsCountry country,
    LocationDetails locationDetails
  ) {
    // The result follows the input set's iteration order. A null country throws
    // NullPointerException, and any country other than US or GB throws IllegalStateException.
    switch (country) {
      case US :
        return devices.stream().filter(x -> !GB_EXCLUSIVE_DEVICES.contains(x)).collect(Collectors.toList());
      case GB :
        List<SensorType> list = devices
          .stream()
          .filter(x -> !US_EXCLUSIVE_DEVICES.contains(x))
          .collect(Collectors.toList());

        // The bell box stays when the details, system or capabilities are missing; it is removed
        // only when the capabilities report Eve as false.
        if (
          locationDetails != null &&
            locationDetails.getSystem() != null &&
            locationDetails.getSystem().getCapabilities() != null &&
            !locationDetails.getSystem().getCapabilities().getEve()
        ) {
          list.remove(SensorType.BELL_BOX);
        }

        return list;
      default :
        throw new IllegalStateException();
    }
  }

  /**
   * Same filter, with the bell box rule read from the subscription's system capabilities.
   */
  public static List<SensorType> filterDevicesByCountry(
    Set<SensorType> devices,
    SsCountry country,
    SsSubscription subscription
  ) {
    // The cast selects the LocationDetails overload, because a bare null would fit both overloads.
    // With null details that overload applies only the country split, and the bell box rule is
    // then read from the subscription below.
    List<SensorType> list = filterDevicesByCountry(devices, country, (LocationDetails) null);
    if (
      country == SsCountry.GB &&
        subscription != null &&
        subscription.getLocation() != null &&
        subscription.getLocation().getSystem() != null &&
        subscription.getLocation().getSystem().getCapabilities() != null &&
        !subscription.getLocation().getSystem().getCapabilities().isEve()
    ) {
      list.remove(SensorType.BELL_BOX);
    }
    return list;
  }

  public static List<PbSensorType> filterPbDevicesByCountry(
    Set<PbSensorType> devices,
    SsCountry country,
    LocationDetails locationDetails
  ) {
    // Mirrors the SensorType filter, but converts each PbSensorType with toSs so the shared
    // exclusive sets apply, and removes PbSensorType.BELL_BOX instead.
    switch (country) {
      case US :
        return devices
          .stream()
          .filter(x -> !GB_EXCLUSIVE_DEVICES.contains(PbSensorTypeExtKt.toSs(x)))
          .collect(Collectors.toList());
      case GB :
        List<PbSensorType> list = devices
          .stream()
          .filter(x -> !US_EXCLUSIVE_DEVICES.contains(PbSensorTypeExtKt.toSs(x)))
          .collect(Collectors.toList());

        if (
          locationDetails != null &&
            locationDetails.getSystem() != null &&
            locationDetails.getSystem().getCapabilities() != null &&
            !locationDetails.getSystem().getCapabilities().getEve()
        ) {
          list.remove(PbSensorType.BELL_BOX);
        }

        return list;
      default :
        throw new IllegalStateException();
    }
  }

  public static String getChatSupportUrl(SsCountry country) {
    // Only the US gets the first chat link; GB, other countries and null all get the second.
    if (country == SsCountry.US) {
      return "https://ss-sms-livechat.sprinklr.com/";
    }

    return "https://wa.me/+441632960000";
  }

  /**
   * The address row's preview, as the location settings screen shows it (LocationAddress
   * toFormattedAddress): "street1, street2, city", leaving out an empty second line.
   */
  public static String getAddressPreviewText(com.normetra.mobile.network.yodaservice.common.SsLocation location, Resources res) {
    // String.valueOf turns a null first street line into "null"; a null city is also appended as
    // "null".
    StringBuilder preview = new StringBuilder(String.valueOf(location.getStreet1()));
    // Only a non-empty second line adds a part: "1 Main St", "", "Springfield" gives "1 Main St,
    // Springfield".
    if (location.getStreet2() != null && !location.getStreet2().isEmpty()) {
      preview.append(", ").append(location.getStreet2());
    }
    return preview.append(", ").append(location.getCity()).toString();
  }
}
