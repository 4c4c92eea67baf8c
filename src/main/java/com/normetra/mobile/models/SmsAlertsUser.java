package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;
import com.normetra.mobile.utils.RegionUtility;

import java.util.Objects;

/**
 * The type Sms alerts user.
 */
public class SmsAlertsUser {

	/**
	 * The Name.
	 */
	@SerializedName("name")
	private String name;

	/**
	 * The Confirmed.
	 */
	@SerializedName("confirmed")
	private boolean confirmed;

	/**
	 * The Phone.
	 */
	@SerializedName("phone")
	private String phone;

	/**
	 * The Carrier.
	 */
	@SerializedName("carrier")
	private String carrier;

	/**
	 * The Types.
	 */
	@SerializedName("types")
	private AlertTypes types;

	/**
	 * Instantiates a new Sms alerts user.
	 *
	 * @param phone   the phone
	 * @param carrier the carrier
	 * @param types   the types
	 */
	public SmsAlertsUser(String phone, String carrier, AlertTypes types) {
		// Leaves name null and confirmed false until they are set.
		super();
		this.phone = phone;
		this.carrier = carrier;
		this.types = types;
	}

	/**
	 * Instantiates a new Sms alerts user.
	 *
	 * @param name    the name
	 * @param phone   the phone
	 * @param carrier the carrier
	 * @param types   the types
	 */
	public SmsAlertsUser(String name, String phone, String carrier, AlertTypes types) {
		// Leaves confirmed false.
		super();
		this.name = name;
		this.phone = phone;
		this.carrier = carrier;
		this.types = types;
	}

	/**
	 * Instantiates a new Sms alerts user.
	 *
	 * @param confirmed the confirmed
	 * @param name      the name
	 * @param phone     the phone
	 * @param carrier   the carrier
	 * @param types     the types
	 */
	public SmsAlertsUser(boolean confirmed, String name, String phone, String carrier, AlertTypes types) {
		super();
		this.confirmed = confirmed;
		this.name = name;
		this.phone = phone;
		this.carrier = carrier;
		this.types = types;
	}

	/**
	 * Gets name.
	 *
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * Is confirmed boolean.
	 *
	 * @return the boolean
	 */
	public boolean isConfirmed() {
		return confirmed;
	}

	/**
	 * Gets carrier.
	 *
	 * @return the carrier
	 */
	public String getCarrier() {
		return carrier;
	}

	/**
	 * Gets phone.
	 *
	 * @return the phone
	 */
	public String getPhone() {
		// Only the phone getter formats; equals, hashCode and toString use the raw stored phone,
		// so two users may print the same number yet not be equal.
		return RegionUtility.formatPhoneNumberUS(phone);
	}

	/**
	 * Gets types.
	 *
	 * @return the types
	 */
	public AlertTypes getTypes() {
		return types;
	}

	/**
	 * Sets name.
	 *
	 * @param name the name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sets confirmed.
	 *
	 * @param confirmed the confirmed
	 */
	public void setConfirmed(boolean confirmed) {
		this.confirmed = confirmed;
	}

	/**
	 * Sets phone.
	 *
	 * @param phone the phone
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Sets carrier.
	 *
	 * @param carrier the carrier
	 */
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	/**
	 * Sets types.
	 *
	 * @param types the types
	 */
	public void setTypes(AlertTypes types) {
		this.types = types;
	}

	/**
	 * To string string.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		return "SmsAlertsUser{" +
				"name='" + name + '\'' +
				", confirmed=" + confirmed +
				", phone='" + phone + '\'' +
				", carrier='" + carrier + '\'' +
				", types=" + types +
				'}';
	}

	/**
	 * Equals boolean.
	 *
	 * @param o the o
	 * @return the boolean
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SmsAlertsUser that = (SmsAlertsUser) o;

		// All five fields take part; this must match the fields used in hashCode.
		if (confirmed != that.confirmed) return false;
		if (!Objects.equals(name, that.name)) return false;
		if (!Objects.equals(phone, that.phone)) return false;
		if (!Objects.equals(carrier, that.carrier)) return false;
		return Objects.equals(types, that.types);
	}

	/**
	 * Hash code int.
	 *
	 * @return the int
	 */
	@Override
	public int hashCode() {
		// Null fields count as 0, in the same order as equals compares them.
		int result = name != null ? name.hashCode() : 0;
		result = 31 * result + (confirmed ? 1 : 0);
		result = 31 * result + (phone != null ? phone.hashCode() : 0);
		result = 31 * result + (carrier != null ? carrier.hashCode() : 0);
		result = 31 * result + (types != null ? types.hashCode() : 0);
		return result;
	}
}
