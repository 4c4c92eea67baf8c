package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

/**
 * The type Service plan.
 */
public class ServicePlan {

	/**
	 * The enum Service plan type.
	 */
	public enum ServicePlanType {
		/**
		 * Monitoring service plan type.
		 */
		@SerializedName("monitoring")
		MONITORING,
		/**
		 * Interactive service plan type.
		 */
		@SerializedName("interactive")
		INTERACTIVE;

		/**
		 * To string string.
		 *
		 * @return the string
		 */
		@Override
		public String toString() {
			// Returns the same lowercase strings as the Gson names, so a string built from
			// toString matches what the server sends; the default branch cannot be reached with
			// only two constants.
			switch (this) {
				case MONITORING:
					return "monitoring";
				case INTERACTIVE:
					return "interactive";
				default:
					return "";
			}
		}
	}

	/**
	 * The Plan.
	 */
	ServicePlanType plan;
	/**
	 * The Price.
	 */
	Double price;
	/**
	 * The Trial time.
	 */
	Integer trialTime;

	/**
	 * Gets plan.
	 *
	 * @return the plan
	 */
	public ServicePlanType getPlan() {
		// May be null when the JSON has no "plan" field or an unknown value.
		return plan;
	}

	/**
	 * Gets price.
	 *
	 * @return the price
	 */
	public Double getPrice() {
		return price;
	}

	/**
	 * Gets trial time.
	 *
	 * @return the trial time
	 */
	public Integer getTrialTime() {
		return trialTime;
	}
}
