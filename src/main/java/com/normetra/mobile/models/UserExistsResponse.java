package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

/**
 * Tells whether a user exists for an email.
 */

public class UserExistsResponse {

	/**
	 * The Exists.
	 */
	@SerializedName("exists")
	private boolean exists;

	/**
	 * The Email.
	 */
	@SerializedName("email")
	private String email;

	/**
	 * Gets email.
	 *
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * Is exists boolean.
	 *
	 * @return the boolean
	 */
	public boolean isExists() {
		// False when the field is absent.
		return exists;
	}


}
