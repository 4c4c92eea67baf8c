/*
 * Turns a live FLV byte stream into media3 tracks and samples. The first read call only parses the
 * file header: it creates an audio and a video track reader for the flags that are set, ends the
 * track list and declares the stream unseekable. Every later call reads one tag, hands its payload
 * to the matching reader with a microsecond timestamp, and skips the size of the previous tag.
 * Each reader sends its format once, from the stream's codec config or, for Speex, from fixed
 * values, before it writes samples.
 */
package com.normetra.mobile.media3_normetra.flv;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.container.NalUnitUtil;
import androidx.media3.extractor.AacUtil;
import androidx.media3.extractor.AvcConfig;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;
import com.normetra.mobile.media3_normetra.speex.SpeexConstKt;
import java.io.IOException;
import java.util.Collections;

/**
 * Extracts the tags of a live FLV stream: H.264 video, and AAC or Speex audio (Speex goes to the
 * app's own SpeexRenderer). The stream is read from its start and cannot seek.
 */
public final class FlvExtractor implements Extractor {

    private static final int FLV_SIGNATURE = 0x464C56; // "FLV"
    private static final int FLV_HEADER_SIZE = 9;
    private static final int TAG_HEADER_SIZE = 11;
    private static final int PREVIOUS_TAG_SIZE_LENGTH = 4;
    private static final int TAG_TYPE_AUDIO = 8;
    private static final int TAG_TYPE_VIDEO = 9;
    private static final int FLAG_AUDIO = 0x04;
    private static final int FLAG_VIDEO = 0x01;

    /**
     * Eleven bytes, enough for both the nine-byte file header and the eleven-byte tag header,
     * which share this buffer.
     */
    private final ParsableByteArray scratch = new ParsableByteArray(FLV_HEADER_SIZE + 2);
    private final ParsableByteArray tagData = new ParsableByteArray();
    private ExtractorOutput output;
    private boolean headerRead;
    private AudioTagPayloadReader audioReader;
    private VideoTagPayloadReader videoReader;

    @Override
    public boolean sniff(ExtractorInput input) throws IOException {
        // Peeking leaves the read position at the start, so read still begins with the file
        // header.
        input.peekFully(scratch.getData(), 0, FLV_HEADER_SIZE);
        scratch.setPosition(0);
        if (scratch.readUnsignedInt24() != FLV_SIGNATURE) {
            return false;
        }
        // Flags 0x05, audio and video, pass; 0x02 has a bit outside the two and fails.
        scratch.skipBytes(1); // version
        // Only the audio and video flag bits may be set.
        return (scratch.readUnsignedByte() & ~(FLAG_AUDIO | FLAG_VIDEO)) == 0;
    }

    @Override
    public void init(ExtractorOutput output) {
        this.output = output;
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        if (!headerRead) {
            readHeader(input);
            return RESULT_CONTINUE;
        }
        // With end of input allowed, a stream that ends exactly at a tag boundary returns false
        // and ends extraction.
        if (!input.readFully(scratch.getData(), 0, TAG_HEADER_SIZE, /* allowEndOfInput= */ true)) {
            return RESULT_END_OF_INPUT;
        }
        scratch.setPosition(0);
        int tagType = scratch.readUnsignedByte();
        int dataSize = scratch.readUnsignedInt24();
        // The lower 24 bits come first and an extension byte supplies the top 8 bits. For example,
        // lower 0x000010 with extension 0x01 gives 16 + 16777216 = 16777232 ms.
        long timestampMs = scratch.readUnsignedInt24() | ((long) scratch.readUnsignedByte() << 24);
        TagPayloadReader reader = tagType == TAG_TYPE_AUDIO ? audioReader
                : tagType == TAG_TYPE_VIDEO ? videoReader : null;
        if (reader == null) {
            // Script data and tracks that the header did not announce are skipped.
            input.skipFully(dataSize);
        } else {
            tagData.reset(dataSize);
            input.readFully(tagData.getData(), 0, dataSize);
            // Tag timestamps are in milliseconds; the readers get microseconds.
            reader.consume(tagData, timestampMs * 1000L);
        }
        input.skipFully(PREVIOUS_TAG_SIZE_LENGTH);
        return RESULT_CONTINUE;
    }

    private void readHeader(ExtractorInput input) throws IOException {
        input.readFully(scratch.getData(), 0, FLV_HEADER_SIZE);
        // Skips the three signature bytes and the version; byte 4 is the flags, and bytes 5 to 8
        // are the header length.
        scratch.setPosition(4);
        int flags = scratch.readUnsignedByte();
        int dataOffset = scratch.readInt();
        // The rest of a longer header, then PreviousTagSize0.
        input.skipFully(dataOffset - FLV_HEADER_SIZE + PREVIOUS_TAG_SIZE_LENGTH);
        // Readers are kept when the header is read again after a seek to 0, so no track is created
        // twice. The track ids are the tag types 8 and 9.
        if ((flags & FLAG_AUDIO) != 0 && audioReader == null) {
            audioReader = new AudioTagPayloadReader(output.track(TAG_TYPE_AUDIO, C.TRACK_TYPE_AUDIO));
        }
        if ((flags & FLAG_VIDEO) != 0 && videoReader == null) {
            videoReader = new VideoTagPayloadReader(output.track(TAG_TYPE_VIDEO, C.TRACK_TYPE_VIDEO));
        }
        // Only the announced tracks exist, so tags of an unannounced type get a null reader in
        // read and are skipped.
        output.endTracks();
        output.seekMap(new SeekMap.Unseekable(C.TIME_UNSET));
        headerRead = true;
    }

    @Override
    public void seek(long position, long timeUs) {
        // Only position 0 reads the header again. The readers' seek methods keep their state, so a
        // format already sent is not sent again.
        if (position == 0) {
            headerRead = false;
        }
        if (audioReader != null) audioReader.seek();
        if (videoReader != null) videoReader.seek();
    }

    @Override
    public void release() {
    }

    /** Audio tags: the first byte names the codec; AAC carries its config in a sequence header. */
    private static final class AudioTagPayloadReader extends TagPayloadReader {
        private static final int FORMAT_AAC = 10;
        private static final int FORMAT_SPEEX = 11;
        private static final int AAC_SEQUENCE_HEADER = 0;
        private static final int AAC_RAW = 1;

        private int soundFormat;
        private boolean formatSent;

        AudioTagPayloadReader(TrackOutput output) {
            super(output);
        }

        @Override
        public void seek() {
        }

        @Override
        protected boolean parseHeader(ParsableByteArray data) throws ParserException {
            // The top four bits of the first byte name the codec: 0xAF gives 10 (AAC) and 0xB2
            // gives 11 (Speex). The rest of the byte is not used.
            soundFormat = (data.readUnsignedByte() >> 4) & 0x0F;
            if (soundFormat != FORMAT_AAC && soundFormat != FORMAT_SPEEX) {
                throw new UnsupportedFormatException("Audio format not supported: " + soundFormat);
            }
            return true;
        }

        @Override
        protected boolean parsePayload(ParsableByteArray data, long timeUs) throws ParserException {
            // Speex has no config packet: the format is sent once, with one channel, and each
            // tag's whole payload becomes one sample.
            if (soundFormat == FORMAT_SPEEX) {
                if (!formatSent) {
                    output.format(new Format.Builder()
                            .setSampleMimeType(SpeexConstKt.SPEEX_MIME_TYPE)
                            .setChannelCount(1)
                            .setSampleRate(SpeexConstKt.SAMPLE_RATE)
                            .build());
                    formatSent = true;
                }
                return writeSample(data, timeUs);
            }
            int packetType = data.readUnsignedByte();
            // Only the first config packet is used; a later one falls through to the last line and
            // is dropped because it is not raw data.
            if (packetType == AAC_SEQUENCE_HEADER && !formatSent) {
                byte[] config = new byte[data.bytesLeft()];
                data.readBytes(config, 0, config.length);
                AacUtil.Config aac = AacUtil.parseAudioSpecificConfig(config);
                output.format(new Format.Builder()
                        .setSampleMimeType(MimeTypes.AUDIO_AAC)
                        .setCodecs(aac.codecs)
                        .setChannelCount(aac.channelCount)
                        .setSampleRate(aac.sampleRateHz)
                        .setInitializationData(Collections.singletonList(config))
                        .build());
                formatSent = true;
                return false;
            }
            // Raw frames that arrive before the config are dropped.
            return packetType == AAC_RAW && formatSent && writeSample(data, timeUs);
        }

        private boolean writeSample(ParsableByteArray data, long timeUs) {
            int size = data.bytesLeft();
            output.sampleData(data, size);
            // Every audio sample is flagged as a key frame; offset 0 means the sample ends with
            // the bytes just written.
            output.sampleMetadata(timeUs, C.BUFFER_FLAG_KEY_FRAME, size, 0, null);
            return true;
        }
    }

    /** AVC video tags: a decoder configuration record, then NAL units written with start codes. */
    private static final class VideoTagPayloadReader extends TagPayloadReader {
        private static final int CODEC_AVC = 7;
        private static final int FRAME_KEY = 1;
        private static final int FRAME_INFO = 5;
        private static final int AVC_SEQUENCE_HEADER = 0;
        private static final int AVC_NALU = 1;

        private final ParsableByteArray startCode = new ParsableByteArray(NalUnitUtil.NAL_START_CODE);
        private int frameType;
        private int nalUnitLengthFieldLength;
        private boolean formatSent;

        VideoTagPayloadReader(TrackOutput output) {
            super(output);
        }

        @Override
        public void seek() {
        }

        @Override
        protected boolean parseHeader(ParsableByteArray data) throws ParserException {
            // 0x17 gives frame type 1 (key frame) with codec 7, and 0x27 gives an inter frame.
            // This returns false only for frame type 5.
            int header = data.readUnsignedByte();
            frameType = (header >> 4) & 0x0F;
            int codecId = header & 0x0F;
            if (codecId != CODEC_AVC) {
                throw new UnsupportedFormatException("Video format not supported: " + codecId);
            }
            return frameType != FRAME_INFO;
        }

        @Override
        protected boolean parsePayload(ParsableByteArray data, long timeUs) throws ParserException {
            int packetType = data.readUnsignedByte();
            // A signed offset added to the tag time: a tag at 1000 ms with an offset of 40 ms gets
            // 1,000,000 + 40,000 = 1,040,000 µs.
            long compositionTimeMs = data.readInt24();
            timeUs += compositionTimeMs * 1000L;
            if (packetType == AVC_SEQUENCE_HEADER && !formatSent) {
                ParsableByteArray record = new ParsableByteArray(data.bytesLeft());
                data.readBytes(record.getData(), 0, data.bytesLeft());
                AvcConfig avc = AvcConfig.parse(record);
                // Kept for splitting later NAL unit packets, in which each unit is prefixed with a
                // length of this many bytes.
                nalUnitLengthFieldLength = avc.nalUnitLengthFieldLength;
                output.format(new Format.Builder()
                        .setSampleMimeType(MimeTypes.VIDEO_H264)
                        .setCodecs(avc.codecs)
                        .setWidth(avc.width)
                        .setHeight(avc.height)
                        .setPixelWidthHeightRatio(avc.pixelWidthHeightRatio)
                        .setInitializationData(avc.initializationData)
                        .build());
                formatSent = true;
                return false;
            }
            if (packetType != AVC_NALU || !formatSent) {
                return false;
            }
            int sampleSize = 0;
            // Rewrites length-prefixed units with start codes. With a 4-byte length field, 00 00
            // 00 05 and five bytes become a 4-byte start code and those five bytes, adding 9 to
            // sampleSize. Trailing bytes fewer than a length field are left unread.
            while (data.bytesLeft() >= nalUnitLengthFieldLength) {
                int nalUnitLength = 0;
                for (int i = 0; i < nalUnitLengthFieldLength; i++) {
                    nalUnitLength = (nalUnitLength << 8) | data.readUnsignedByte();
                }
                // A length beyond the payload is cut to the bytes left, so sampleData never reads
                // past the tag.
                nalUnitLength = Math.min(nalUnitLength, data.bytesLeft());
                startCode.setPosition(0);
                output.sampleData(startCode, NalUnitUtil.NAL_START_CODE.length);
                output.sampleData(data, nalUnitLength);
                sampleSize += NalUnitUtil.NAL_START_CODE.length + nalUnitLength;
            }
            // All units of one tag form one sample, flagged as a key frame only when the tag
            // header said so.
            output.sampleMetadata(timeUs, frameType == FRAME_KEY ? C.BUFFER_FLAG_KEY_FRAME : 0, sampleSize, 0, null);
            return true;
        }
    }
}
