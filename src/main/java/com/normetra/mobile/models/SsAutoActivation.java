package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

/**
 * The type Ss auto activation.
 */

public class SsAutoActivation {

	/**
	 * The enum Status.
	 */
	public enum Status {
		/**
		 * Missing info status.
		 */
		@SerializedName("missingInfo")
		MISSING_INFO,
		/**
		 * Failure status.
		 */
		@SerializedName("failure")
		FAILURE,
		/**
		 * Success status.
		 */
		@SerializedName("success")
		SUCCESS,
		/**
		 * Pending status.
		 */
		@SerializedName("pending")
		PENDING,
		/**
		 * Invalid account status.
		 */
		@SerializedName("invalidAccount")
		INVALID_ACCOUNT,
		/**
		 * Invalid service status.
		 */
		@SerializedName("invalidService")
		INVALID_SERVICE
	}

	/**
	 * The Order id.
	 */
	@SerializedName("orderId")
	private int orderId;

	/**
	 * The Status.
	 */
	@SerializedName("status")
	private Status status;

	/**
	 * The Last attempt.
	 */
	@SerializedName("lastAttempt")
	private long lastAttempt;

	/**
	 * Gets order id.
	 *
	 * @return the order id
	 */
	public int getOrderId() {
		// Primitive fields read 0 when the JSON leaves them out, so 0 cannot be told apart from a
		// missing value.
		return orderId;
	}

	/**
	 * Gets status.
	 *
	 * @return the status
	 */
	public Status getStatus() {
		// Null when the field is absent or holds a value not listed in Status.
		return status;
	}

	/**
	 * Gets last attempt.
	 *
	 * @return the last attempt
	 */
	public long getLastAttempt() {
		return lastAttempt;
	}

	/**
	 * Sets order id.
	 *
	 * @param orderId the order id
	 */
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	/**
	 * Sets status.
	 *
	 * @param status the status
	 */
	public void setStatus(Status status) {
		this.status = status;
	}

	/**
	 * Sets last attempt.
	 *
	 * @param lastAttempt the last attempt
	 */
	public void setLastAttempt(long lastAttempt) {
		this.lastAttempt = lastAttempt;
	}
}
