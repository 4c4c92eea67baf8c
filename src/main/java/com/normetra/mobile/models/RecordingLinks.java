/*
 * Holds the media links of one recording, each parsed by Gson into a UrlWrapper under keys such as
 * "playback/hls" and exposed as a plain URL string.
 */
package com.normetra.mobile.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecordingLinks implements Serializable {

	/**
	 * The annotations are required because these JSON keys contain slashes, which no Java field
	 * name can.
	 */
	@SerializedName("playback/hls")
	private UrlWrapper hlsPlaybackUrlWrapper;

	@SerializedName("playback/dash")
	private UrlWrapper dashPlaybackUrlWrapper;

	@SerializedName("playback/flv")
	private UrlWrapper flvPlaybackUrlWrapper;

	@SerializedName("preview/mjpg")
	private UrlWrapper mjpgPreviewUrlWrapper;

	@SerializedName("download/mp4")
	private UrlWrapper mp4DownloadUrlWrapper;

	@SerializedName("share")
	private UrlWrapper shareUrlWrapper;

	/**
	 * Each getter returns null when its link was absent from the JSON instead of throwing.
	 */
	public String getHlsPlaybackUrl() {
		return (hlsPlaybackUrlWrapper != null) ? hlsPlaybackUrlWrapper.getUrl() : null;
	}

	public String getDashPlaybackUrl() {
		return (dashPlaybackUrlWrapper != null) ? dashPlaybackUrlWrapper.getUrl() : null;
	}

	public String getFlvPlaybackUrl() {
		return (flvPlaybackUrlWrapper != null) ? flvPlaybackUrlWrapper.getUrl() : null;
	}

	public String getMjpgPreviewUrl() {
		return (mjpgPreviewUrlWrapper != null) ? mjpgPreviewUrlWrapper.getUrl() : null;
	}

	/**
	 * Only the preview and download links can be replaced after parsing.
	 */
	public void setMjpgPreviewUrlWrapper(UrlWrapper mjpgPreviewUrlWrapper) {
		this.mjpgPreviewUrlWrapper = mjpgPreviewUrlWrapper;
	}

	public String getMp4DownloadUrl() {
		return (mp4DownloadUrlWrapper != null) ? mp4DownloadUrlWrapper.getUrl() : null;
	}

	public void setMp4DownloadUrlWrapper(UrlWrapper mp4DownloadUrlWrapper) {
		this.mp4DownloadUrlWrapper = mp4DownloadUrlWrapper;
	}

	public String getShareUrl() {
		return (shareUrlWrapper != null) ? shareUrlWrapper.getUrl() : null;
	}

}
