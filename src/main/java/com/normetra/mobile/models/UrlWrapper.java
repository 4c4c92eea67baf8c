package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Wraps a url sent as an "href" field.
 */

public class UrlWrapper implements Serializable {

	/**
	 * The Href.
	 */
	@SerializedName("href")
	private String href;


	/**
	 * Gets url.
	 *
	 * @return the url
	 */
	public String getUrl() {
		// Null when the JSON has no "href" field.
		return href;
	}

	/**
	 * Sets url.
	 *
	 * @param url the url
	 */
	public void setUrl(String url) {
		this.href = url;
	}

}
