package com.normetra.mobile.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the clips of a video.
 */
public class Video implements Serializable {

	/**
	 * The Clips.
	 */
	@Expose
	@SerializedName("video")
	private List<Clip> clips = new ArrayList<>();

	/**
	 * Add clip.
	 *
	 * @param clip the clip
	 */
	public void addClip(Clip clip) {
		this.clips.add(clip);
	}

	/**
	 * Gets size of array.
	 *
	 * @return the size
	 */
	public int getSize() {
		return clips.size();
	}


	/**
	 * Gets clips.
	 *
	 * @return the clips
	 */
	public List<Clip> getClips() {
		return clips;
	}

	/**
	 * To string.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		return "Video{" +
				"clips=" + clips +
				'}';
	}

	/**
	 * Returns clip by given uuid.
	 *
	 * @param videoUuid the video uuid
	 * @return the clip by uuid
	 */
	public Clip getClipByUuid(String videoUuid) {
		List<Clip>Lclips = getClips();
		for (Clip clip : Lclips) {
			// A null videoUuid throws NullPointerException; returns null when no clip matches.
			if (videoUuid.equals(clip.getUuid())) {
				return clip;
			}
		}
		return null;
	}

	/**
	 * Return maxim pre roll value from the array of clips
	 *
	 * @return the max pre roll
	 */
	public int getMaxPreRoll() {
		// Starts at 0, so an empty list or only negative values give 0.
		int preRollMax = 0;
		for (int i = 0; i < clips.size(); i++) {
			preRollMax = Math.max(preRollMax, clips.get(i).getPreRoll());
		}
		return preRollMax;
	}

	/**
	 * Return maxim post roll value from the array of clips
	 *
	 * @return the max post roll
	 */
	public long getMaxPostRoll() {
		// Keeps an int, then widens it to long on return.
		int postRollMax = 0;
		for (int i = 0; i < clips.size(); i++) {
			postRollMax = Math.max(postRollMax, clips.get(i).getPostRoll());
		}
		return postRollMax;
	}

	/**
	 * Sets pre roll.
	 *
	 * @param preRoll the pre roll
	 */
	public void setPreRoll(int preRoll) {
		List<Clip> clips = getClips();
		for (Clip clip : clips) {
			clip.setPreRoll(preRoll);
		}
	}

}
