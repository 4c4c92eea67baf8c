/*
 * Callbacks a recorded-event list raises: playing an event's clip, opening its kebab menu,
 * reporting a scroll height and removing now-playing state by adapter position.
 */
package com.normetra.mobile.interfaces;

import com.normetra.mobile.services.socketlink.Event;

public interface RecordedEventListClickedlistener {

    public abstract void onPlayClip(Event event, String clipLength);

    public abstract void onKebabMenuClicked(Event event, String clipLength);

    public abstract void setScroll(int height);

    public abstract boolean removeNowPlaying(int adapterPosition);
}
