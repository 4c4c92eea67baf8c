/*
 * Holds the outcome of a PIN unlock attempt: success flag, reason, message, remaining attempts and
 * cooldown seconds, plus sid and account. There are getters only.
 */
package com.normetra.mobile.models.network.responses;

import com.normetra.mobile.network.manager.pin_unlock.PinUnlockReason;

public class PINUnlockResponse {
	private String sid;
	private String account;
	private Boolean success;
	private PinUnlockReason reason;
	private String message;
	private Integer remainingAttempts;
	private Integer cooldownWindowSeconds;

	public PINUnlockResponse() {
		// no-op
	}
		
	public String getSid() {
		return sid;
	}

	public String getAccount() {
		return account;
	}
		
	public Boolean getSuccess() {
		return success;
	}
		
	public PinUnlockReason getReason() {
		// A missing reason becomes PinUnlockReason.UNKNOWN, so this getter never returns null.
		return reason == null ? PinUnlockReason.UNKNOWN : reason;
	}

	public String getMessage() {
		return message;
	}

	public Integer getRemainingAttempts() {
		return remainingAttempts;
	}

	public Integer getCooldownWindowSeconds() {
		return cooldownWindowSeconds;
	}

	@Override
	public String toString() {
		// Prints the raw reason field, so an absent reason shows as null even though getReason
		// reports UNKNOWN. The message, remainingAttempts and cooldownWindowSeconds fields are
		// left out.
		return "PINUnlockResponse{" +
				"sid='" + sid + '\'' +
				", account='" + account + '\'' +
				", success=" + success +
				", reason='" + reason + '\'' +
				'}';
	}
}
