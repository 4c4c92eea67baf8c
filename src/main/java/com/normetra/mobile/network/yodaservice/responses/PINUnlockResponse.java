/*
 * Read-only holder for the reply to a PIN unlock request: sid, account, success flag, reason,
 * message, remaining attempts and a cooldown in seconds. Each getter returns its stored field,
 * except getReason, which swaps in UNKNOWN for a missing reason.
 */
package com.normetra.mobile.network.yodaservice.responses;

public class PINUnlockResponse {

    private String sid;

    private String account;

    private Boolean success;

    private PinUnlockReason reason;

    private String message;

    private Integer remainingAttempts;

    private Integer cooldownWindowSeconds;

    public String getSid() {
        return sid;
    }

    public String getAccount() {
        return account;
    }

    public Boolean getSuccess() {
        return success;
    }

    /**
     * Never returns null. When the field is null, for example because the reply left it out, this
     * yields PinUnlockReason.UNKNOWN, so callers can switch on the result without a null check.
     */
    public PinUnlockReason getReason() {

        if (reason != null) {
            return reason;
        } else {
            return PinUnlockReason.UNKNOWN;
        }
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
        // Prints the raw reason field, so a missing reason shows as null here even though
        // getReason reports UNKNOWN. Message, attempts and cooldown are not printed.
        return "PINUnlockResponse{" +
                "sid='" + sid + '\'' +
                ", account='" + account + '\'' +
                ", success=" + success +
                ", reason='" + reason + '\'' +
                '}';
    }
}
