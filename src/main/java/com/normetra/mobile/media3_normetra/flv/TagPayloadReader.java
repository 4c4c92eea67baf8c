/*
 * Base for readers that parse an FLV tag's payload into the track output they share; consume runs
 * the subclass's header parse, then its payload parse.
 */
package com.normetra.mobile.media3_normetra.flv;

import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

abstract class TagPayloadReader {

    public static final class UnsupportedFormatException extends ParserException {

        public UnsupportedFormatException(String message) {
            // The false argument marks the content as not malformed.
            super(message, (Throwable) null, false, 1);
        }
    }

    protected final TrackOutput output;

    public abstract void seek();

    protected TagPayloadReader(TrackOutput output) {
        this.output = output;
    }

    public final boolean consume(ParsableByteArray data, long timeUs) throws ParserException {
        // Short-circuit: parsePayload runs only when parseHeader returns true; otherwise consume
        // returns false.
        return parseHeader(data) && parsePayload(data, timeUs);
    }

    protected abstract boolean parseHeader(ParsableByteArray data) throws ParserException;

    protected abstract boolean parsePayload(ParsableByteArray data, long timeUs) throws ParserException;
}
