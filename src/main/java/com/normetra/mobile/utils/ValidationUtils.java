package com.normetra.mobile.utils;

import android.text.InputFilter;

import com.normetra.mobile.data.models.local.enums.SerialVersion;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Input rules of the app's forms: e-mail, password, PINs, names, base station serials, safe word and
 * card numbers, plus the input filters that keep fields to the characters those rules accept.
 */
public final class ValidationUtils {

    public static final int PASSWORD_MIN_LENGTH = 8;
    public static final int PASSWORD_MAX_LENGTH = 64;
    public static final int SS3_SENSOR_NAME_MAX_LENGTH = 16;

    private static final Pattern EMAIL_REGEX =
            Pattern.compile("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?(?:\\.[A-Za-z0-9](?:[A-Za-z0-9-]*[A-Za-z0-9])?)*\\.[A-Za-z]{2,}$");
    private static final Pattern MASTER_PIN_REGEX = Pattern.compile("^\\d{4}$");
    private static final Pattern PRINTABLE_REGEX = Pattern.compile("^[\\x20-\\x7E]+$");

    public static final Pattern SAFE_WORD_REGEX = Pattern.compile("^[A-Za-z0-9 ]+$");
    public static final Pattern SS2_BASE_STATION_SERIAL_REGEX = Pattern.compile("^[A-Za-z0-9]{5,6}$");
    public static final Pattern SS3_BASE_STATION_SERIAL_REGEX = Pattern.compile("^[A-Za-z0-9]{8}$");
    private static final Pattern QR_SERIAL_REGEX = Pattern.compile("(?:serial|sid|sn)=([A-Za-z0-9]+)", Pattern.CASE_INSENSITIVE);

    public static final Pattern VISA_REGEX = Pattern.compile("^4");
    public static final Pattern MASTERCARD_REGEX = Pattern.compile("^(5[1-5]|2[2-7])");
    public static final Pattern DISCOVER_REGEX = Pattern.compile("^(6011|65|64[4-9])");
    public static final Pattern AMEX_REGEX = Pattern.compile("^3[47]");

    private ValidationUtils() {
    }

    public static boolean validateEmail(String email) {
        return email != null && EMAIL_REGEX.matcher(email.trim()).matches();
    }

    /** A password passes when it has the length, an upper and a lower case letter, a digit, and no spaces. */
    public static boolean validatePassword(String password) {
        return password != null && isCorrectLength(password) && hasUpperCase(password)
                && hasLowerCase(password) && hasDigit(password) && !hasSpaces(password);
    }

    public static boolean isCorrectLength(String password) {
        return password != null && password.length() >= PASSWORD_MIN_LENGTH && password.length() <= PASSWORD_MAX_LENGTH;
    }

    public static boolean hasUpperCase(String text) {
        return text != null && !text.equals(text.toLowerCase(Locale.ROOT));
    }

    public static boolean hasLowerCase(String text) {
        return text != null && !text.equals(text.toUpperCase(Locale.ROOT));
    }

    public static boolean hasDigit(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) return true;
        }
        return false;
    }

    /** True when the text holds any whitespace. */
    public static boolean hasSpaces(String text) {
        if (text == null) return false;
        for (int i = 0; i < text.length(); i++) {
            if (Character.isWhitespace(text.charAt(i))) return true;
        }
        return false;
    }

    public static boolean isValidMasterPin(String pin) {
        return pin != null && MASTER_PIN_REGEX.matcher(pin).matches();
    }

    public static boolean isValidAndMatchingMasterPin(String pin, String pinToConfirmAgainst) {
        return isValidMasterPin(pin) && pin.equals(pinToConfirmAgainst);
    }

    /** A name is not blank, fits in maxLength and holds printable ASCII only. */
    public static boolean validateName(String name, int maxLength) {
        return name != null && !name.trim().isEmpty() && name.length() <= maxLength
                && PRINTABLE_REGEX.matcher(name).matches();
    }

    public static boolean validateSS3SensorName(String name) {
        return validateName(name, SS3_SENSOR_NAME_MAX_LENGTH);
    }

    public static SerialVersion validateBaseStationSerial(String serial) {
        if (serial == null) return SerialVersion.INVALID;
        String trimmed = serial.trim();
        if (SS3_BASE_STATION_SERIAL_REGEX.matcher(trimmed).matches()) return SerialVersion.SS3;
        if (SS2_BASE_STATION_SERIAL_REGEX.matcher(trimmed).matches()) return SerialVersion.SS2;
        return SerialVersion.INVALID;
    }

    public static SerialVersion validateBaseStationSerialQRScan(String qrCode) {
        return validateBaseStationSerial(getSerialFromQRScan(qrCode));
    }

    /**
     * The serial within a scanned code: the value of a serial/sid/sn query parameter, else the last
     * path segment or word of the text, else the text itself.
     */
    public static String getSerialFromQRScan(String qrCode) {
        if (qrCode == null) return null;
        String text = qrCode.trim();
        Matcher matcher = QR_SERIAL_REGEX.matcher(text);
        if (matcher.find()) return matcher.group(1);
        String[] parts = text.split("[/\\s?#&=:]+");
        for (int i = parts.length - 1; i >= 0; i--) {
            if (!parts[i].isEmpty()) return parts[i];
        }
        return text;
    }

    /** Luhn check over 13 to 19 digits; spaces and dashes are ignored. */
    public static boolean isCreditCardValid(String number) {
        if (number == null) return false;
        String digits = number.replaceAll("[\\s-]", "");
        if (!digits.matches("\\d{13,19}")) return false;
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int d = digits.charAt(i) - '0';
            if (doubleIt) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    /** ISO-8601 time in UTC, e.g. 2024-01-31T12:00:00.000Z. */
    public static String toUTC(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /** Keeps printable ASCII only. */
    public static InputFilter getNameInputFilter() {
        return charFilter("[\\x20-\\x7E]");
    }

    /** Keeps the characters an e-mail address may hold. */
    public static InputFilter getEmailInputFilters() {
        return charFilter("[A-Za-z0-9._%+'@-]");
    }

    /** Keeps digits and the characters used to write a phone number. */
    public static InputFilter getPhoneNumberInputFilter() {
        return charFilter("[0-9+()\\- ]");
    }

    private static InputFilter charFilter(String allowed) {
        final Pattern pattern = Pattern.compile(allowed);
        return (source, start, end, dest, dstart, dend) -> {
            StringBuilder kept = new StringBuilder();
            boolean changed = false;
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (pattern.matcher(String.valueOf(c)).matches()) {
                    kept.append(c);
                } else {
                    changed = true;
                }
            }
            return changed ? kept.toString() : null;
        };
    }
}
