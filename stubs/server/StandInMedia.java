// Stand-in camera footage: the pictures of a recorded clip, drawn here frame by frame in plain colours
// (java.awt) and put in the forms the app's players read: a JPEG snapshot, a motion-JPEG preview (one JPEG after
// another, read by MjpegPlayer / MJPGReader) and an MP4 recording (H.264 in an ISO media file, read by the recorded
// player's ExoPlayer and by download and share). The H.264 pictures are intra pictures whose macroblocks carry their
// samples uncompressed (I_PCM, ITU-T H.264 7.3.5), which any decoder reads.
package server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

final class StandInMedia {
    private StandInMedia() {
    }

    /** The colour of frame i of n: the hue steps from frame to frame, so a playing clip changes. */
    static Color colour(int i, int n) {
        return Color.getHSBColor((float) i / Math.max(n, 1), 0.5f, 0.8f);
    }

    /** One JPEG picture of that width (16:9) in one colour. */
    static okio.Buffer jpeg(int width, Color colour) {
        BufferedImage frame = new BufferedImage(width, width * 9 / 16, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = frame.createGraphics();
        g.setColor(colour);
        g.fillRect(0, 0, frame.getWidth(), frame.getHeight());
        g.dispose();
        okio.Buffer jpg = new okio.Buffer();
        try {
            javax.imageio.ImageIO.write(frame, "jpg", jpg.outputStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return jpg;
    }

    /** Motion JPEG: n JPEG pictures of that width, one after another. */
    static okio.Buffer mjpeg(int width, int n) {
        okio.Buffer stream = new okio.Buffer();
        for (int i = 0; i < n; i++) {
            okio.Buffer frame = jpeg(width, colour(i, n));
            stream.write(frame, frame.size());
        }
        return stream;
    }

    /** An MP4 file of n H.264 pictures of width x height (cropped from whole macroblocks), one a second. */
    static okio.Buffer mp4(int width, int height, int n) {
        int mbW = (width + 15) / 16, mbH = (height + 15) / 16;
        byte[] sps = nal(0x67, sps(mbW, mbH, mbW * 16 - width, mbH * 16 - height));
        byte[] pps = nal(0x68, pps());
        List<byte[]> samples = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            byte[] idr = nal(0x65, idrSlice(mbW, mbH, i, colour(i, n)));
            samples.add(concat(u32(idr.length), idr)); // AVC samples: each NAL unit after its 4-byte length
        }
        byte[] avcC = concat(new byte[] {1, sps[1], sps[2], sps[3], (byte) 0xFF, (byte) 0xE1}, u16(sps.length), sps,
                new byte[] {1}, u16(pps.length), pps);
        byte[] avc1 = box("avc1", new byte[6], u16(1), new byte[16], u16(width), u16(height), u32(0x00480000),
                u32(0x00480000), u32(0), u16(1), new byte[32], u16(0x18), u16(0xFFFF), box("avcC", avcC));
        int durationMs = n * 1000;
        byte[] sizes = new byte[0];
        for (byte[] s : samples) sizes = concat(sizes, u32(s.length));
        byte[] ftyp = box("ftyp", ascii("isom"), u32(0x200), ascii("isomiso2avc1mp41"));
        // moov is written twice: once to learn its size, then with the sample data's offset after it
        byte[] moov = moov(width, height, durationMs, n, avc1, sizes, 0);
        moov = moov(width, height, durationMs, n, avc1, sizes, ftyp.length + moov.length + 8);
        byte[] data = new byte[0];
        for (byte[] s : samples) data = concat(data, s);
        okio.Buffer file = new okio.Buffer();
        file.write(ftyp).write(moov).write(box("mdat", data));
        return file;
    }

    private static byte[] moov(int width, int height, int durationMs, int n, byte[] avc1, byte[] sizes, int dataOffset) {
        byte[] matrix = concat(u32(0x00010000), u32(0), u32(0), u32(0), u32(0x00010000), u32(0), u32(0), u32(0), u32(0x40000000));
        byte[] mvhd = full("mvhd", 0, u32(0), u32(0), u32(1000), u32(durationMs), u32(0x00010000), u16(0x0100),
                new byte[10], matrix, new byte[24], u32(2));
        byte[] tkhd = full("tkhd", 3, u32(0), u32(0), u32(1), u32(0), u32(durationMs), new byte[8], u16(0), u16(0),
                u16(0), u16(0), matrix, u32(width << 16), u32(height << 16));
        byte[] mdhd = full("mdhd", 0, u32(0), u32(0), u32(1000), u32(durationMs), u16(0x55C4), u16(0));
        byte[] hdlr = full("hdlr", 0, u32(0), ascii("vide"), new byte[12], ascii("VideoHandler\0"));
        byte[] vmhd = full("vmhd", 1, new byte[8]);
        byte[] dinf = box("dinf", full("dref", 0, u32(1), full("url ", 1)));
        byte[] stbl = box("stbl",
                full("stsd", 0, u32(1), avc1),
                full("stts", 0, u32(1), u32(n), u32(1000)),
                full("stsc", 0, u32(1), u32(1), u32(n), u32(1)),
                full("stsz", 0, u32(0), u32(n), sizes),
                full("stco", 0, u32(1), u32(dataOffset)));
        return box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, box("minf", vmhd, dinf, stbl))));
    }

    // ---- H.264: parameter sets and I_PCM pictures (ITU-T H.264 7.3.2.1, 7.3.2.2, 7.3.3, 7.3.4, 7.3.5) ----

    /** Baseline profile, level 3.0, frame numbers of 4 bits, picture order = decoding order, frame cropping. */
    private static byte[] sps(int mbW, int mbH, int cropRight, int cropBottom) {
        Bits b = new Bits();
        b.u(8, 66).u(8, 0xC0).u(8, 30).ue(0); // profile_idc, constraint_set0/1, level_idc, seq_parameter_set_id
        b.ue(0).ue(2).ue(1).u(1, 0); // log2_max_frame_num_minus4, pic_order_cnt_type, max_num_ref_frames, gaps
        b.ue(mbW - 1).ue(mbH - 1).u(1, 1).u(1, 1); // sizes in macroblocks, frame_mbs_only, direct_8x8_inference
        boolean crop = cropRight > 0 || cropBottom > 0;
        b.u(1, crop ? 1 : 0);
        if (crop) b.ue(0).ue(cropRight / 2).ue(0).ue(cropBottom / 2); // 4:2:0 crop units of 2 samples
        return b.u(1, 0).trailing(); // no VUI
    }

    /** CAVLC, one slice group, QP 26, deblocking control present. */
    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0).se(0).se(0).se(0);
        return b.u(1, 1).u(1, 0).u(1, 0).trailing();
    }

    /** An IDR picture in one I slice whose macroblocks are all I_PCM, every sample of one colour. */
    private static byte[] idrSlice(int mbW, int mbH, int idrPicId, Color c) {
        int r = c.getRed(), g = c.getGreen(), bl = c.getBlue(); // BT.601 studio range
        int y = 16 + (66 * r + 129 * g + 25 * bl + 128 >> 8);
        int cb = 128 + (-38 * r - 74 * g + 112 * bl + 128 >> 8);
        int cr = 128 + (112 * r - 94 * g - 18 * bl + 128 >> 8);
        Bits b = new Bits();
        b.ue(0).ue(7).ue(0).u(4, 0).ue(idrPicId); // first_mb_in_slice, slice_type I, pps id, frame_num, idr_pic_id
        b.u(1, 0).u(1, 0).se(0).ue(1); // no_output_of_prior_pics, long_term_reference, slice_qp_delta, no deblocking
        for (int mb = 0; mb < mbW * mbH; mb++) {
            b.ue(25).align(); // mb_type I_PCM, pcm_alignment_zero_bits
            for (int i = 0; i < 256; i++) b.u(8, y);
            for (int i = 0; i < 64; i++) b.u(8, cb);
            for (int i = 0; i < 64; i++) b.u(8, cr);
        }
        return b.trailing();
    }

    /** A NAL unit: its header byte, then the payload with emulation prevention bytes (7.4.1). */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header);
        int zeros = 0;
        for (byte v : rbsp) {
            if (zeros >= 2 && (v & 0xFF) <= 3) {
                out.write(3);
                zeros = 0;
            }
            out.write(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    /** A bit writer with the Exp-Golomb codes of 9.1. */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int cur, n;

        Bits u(int bits, int value) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = cur << 1 | value >> i & 1;
                if (++n == 8) {
                    out.write(cur);
                    cur = 0;
                    n = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            int v = value + 1, len = 32 - Integer.numberOfLeadingZeros(v);
            return u(len - 1, 0).u(len, v);
        }

        Bits se(int value) {
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        Bits align() {
            while (n != 0) u(1, 0);
            return this;
        }

        /** rbsp_trailing_bits: a stop bit, then zeros to the byte's end. */
        byte[] trailing() {
            u(1, 1).align();
            return out.toByteArray();
        }
    }

    // ---- ISO base media file boxes ----

    private static byte[] box(String type, byte[]... parts) {
        byte[] body = concat(parts);
        return concat(u32(body.length + 8), ascii(type), body);
    }

    private static byte[] full(String type, int flags, byte[]... parts) {
        return box(type, concat(u32(flags), concat(parts))); // version 0
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.writeBytes(p);
        return out.toByteArray();
    }

    private static byte[] u32(int v) {
        return new byte[] {(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    private static byte[] u16(int v) {
        return new byte[] {(byte) (v >>> 8), (byte) v};
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }
}
