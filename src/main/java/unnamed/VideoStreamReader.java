/*
 * Reads an MPEG-2 video stream chunk by chunk. Each chunk goes straight to the track output, while
 * the start codes in it are scanned to split frames and give them times. Until the format is
 * known, header bytes are collected in sequenceHeader and then parsed into width, height, pixel
 * ratio and frame duration for the track format. With a sampleSink, user-data units are also
 * gathered, unescaped and handed to it with the current frame time. createTracks must run before
 * consume or finish, since both need output.
 */
package unnamed;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;

public final class VideoStreamReader implements StreamReader {
    /**
     * Indexed by the low four bits of header byte 7 minus one: code 3 gives 25.0 fps and a 40000
     * us duration, while codes 0 and 9 to 15 give duration 0.
     */
    public static final double[] FRAME_RATES = {23.976023976023978d, 24.0d, 25.0d, 29.97002997002997d, 30.0d, 50.0d, 59.94005994005994d, 60.0d};
    public final WeakCacheHolder sampleSink;
    public final String formatId;
    /**
     * Kept between consume calls and handed to each findStartCode scan; a code found before the
     * scan start began in an earlier chunk.
     */
    public final boolean[] prefixFlags;
    public final HeaderBuffer sequenceHeader;
    public final ByteChunkWriter userDataReader;
    public final ParsableBytes seiBuffer;
    public String trackId;
    public SampleOutput output;
    public long totalBytes;
    public long frameTimeUs;
    public boolean keyframeFlag;
    /**
     * True when the last frame-boundary code was 0; a sample is only closed when a 0 or -77 code
     * follows a 0.
     */
    public boolean lastCodeWasZero;
    public boolean hasStartedFrame;
    public long currentFrameStart;
    public long pendingTimeUs;
    public long frameDurationUs;
    public boolean parsedFormat;

    public VideoStreamReader(WeakCacheHolder weakCacheHolder, String formatId) {
        this.sampleSink = weakCacheHolder;
        this.formatId = formatId;
        this.prefixFlags = new boolean[4];
        HeaderBuffer header = new HeaderBuffer();
        header.data = new byte[128];
        this.sequenceHeader = header;
        ParsableBytes buffer = null;
        if (weakCacheHolder != null) {
            // 178 is the -78 start code read as an unsigned byte, the same value later passed to
            // verifyLength.
            this.userDataReader = new ByteChunkWriter(178);
            buffer = new ParsableBytes();
        } else {
            this.userDataReader = null;
        }
        this.seiBuffer = buffer;
        // -9223372036854775807L marks a time that is not set.
        this.pendingTimeUs = -9223372036854775807L;
        this.frameTimeUs = -9223372036854775807L;
    }

    /**
     * parsedFormat, lastCodeWasZero and currentFrameStart survive a reset, so a format already
     * sent is not parsed again.
     */
    @Override
    public final void reset() {
        StartCodeUtil.clearPrefixFlags(this.prefixFlags);
        HeaderBuffer header = this.sequenceHeader;
        header.active = false;
        header.length = 0;
        header.extensionOffset = 0;
        ByteChunkWriter writer = this.userDataReader;
        if (writer != null) {
            writer.reset();
        }
        this.totalBytes = 0L;
        this.hasStartedFrame = false;
        this.pendingTimeUs = -9223372036854775807L;
        this.frameTimeUs = -9223372036854775807L;
    }

    /**
     * With z true, the open frame is emitted as a sample spanning every byte since
     * currentFrameStart: totalBytes 9000 and start 7000 give size 2000 at offset 0.
     */
    @Override
    public final void finish(boolean z) {
        this.output.getClass();
        if (z) {
            boolean keyframe = this.keyframeFlag;
            long currentFrameStart = this.totalBytes - this.currentFrameStart;
            this.output.writeSampleMetadata(this.frameTimeUs, keyframe ? 1 : 0, (int) currentFrameStart, 0, null);
        }
    }

    /**
     * The whole chunk is written to output before scanning. n is the position just past the
     * previous code's three prefix bytes, so data[n..offset) is the run of bytes between codes.
     */
    @Override
    public final void consume(ParsableBytes consuming) {
        int i;
        this.output.getClass();
        int n = consuming.position;
        int limit = consuming.limit;
        byte[] data = consuming.data;
        this.totalBytes += consuming.bytesLeft();
        this.output.writeData(consuming.bytesLeft(), consuming);
        while (true) {
            int offset = StartCodeUtil.findStartCode(data, n, limit, this.prefixFlags);
            if (offset == limit) {
                break;
            }
            // Start codes are compared as signed bytes: -77 is 0xB3, -75 is 0xB5, -78 is 0xB2, -72 is 0xB8.
            byte startCode = consuming.data[offset + 3];
            // Negative when this code's prefix began in the previous chunk; -length is then the
            // count of prefix bytes already buffered.
            int length = offset - n;
            if (!this.parsedFormat) {
                if (length > 0) {
                    this.sequenceHeader.append(n, offset, data);
                }
                if (!this.parsedFormat) {
                    HeaderBuffer header = this.sequenceHeader;
                    int discarded = length < 0 ? -length : 0;
                    if (header.active) {
                        header.length -= discarded;
                        int extensionOffset = header.extensionOffset;
                        // The first -75 code stays in the header, and its position is saved for
                        // the frame-rate read below; any other code ends collection and the header
                        // is parsed.
                        if (extensionOffset == 0 && startCode == -75) {
                            header.extensionOffset = header.length;
                            header.append(0, 3, HeaderBuffer.START_CODE);
                        } else {
                            header.active = false;
                            String id = this.trackId;
                            id.getClass();
                            byte[] csd = Arrays.copyOf(header.data, header.length);
                            // Width and height take 12 bits each from bytes 4 to 6: bytes 0x2D
                            // 0x02 0x40 give width 720 and height 576.
                            int high = csd[4] & 0xff;
                            byte middle = csd[5];
                            int low = csd[6] & 0xff;
                            int width = (high << 4) | ((middle & 0xff) >> 4);
                            int height = ((middle & 0xf) << 8) | low;
                            // The upper nibble of byte 7 sets the pixel ratio, and other values
                            // keep 1.0. For 720x576 with 0x20, par = 576*4 / (720*3) ≈ 1.067.
                            int aspectRatioCode = csd[7] & 0xf0;
                            float par = 1.0F;
                            if (aspectRatioCode == 32) {
                                par = (height * 4.0F) / (width * 3.0f);
                            } else if (aspectRatioCode == 48) {
                                par = (height * 16.0f) / (width * 9.0f);
                            } else if (aspectRatioCode == 64) {
                                par = (height * 121.0f) / (width * 100.0f);
                            }
                            FormatBuilder builder = new FormatBuilder();
                            builder.id = id;
                            builder.setFormatId(this.formatId);
                            builder.setMimeType("video/mpeg2");
                            builder.width = width;
                            builder.height = height;
                            builder.pixelRatio = par;
                            builder.initializationData = Collections.singletonList(csd);

                            Key format = new Key(builder);
                            i = (csd[7] & 15) - 1;
                            long durationUs = 0L;
                            if (i >= 0) {
                                double[] rates = FRAME_RATES;
                                if (i < rates.length) {
                                    double frameRate = rates[i];
                                    // If the two fields in this byte differ, the rate is scaled by
                                    // (numerator+1)/(denominator+1). Byte 0x20 gives 1 and 0, so
                                    // 25 fps becomes 50 and the duration 20000 us.
                                    int seDuration = csd[header.extensionOffset + 9];

                                    int numerator = (seDuration & 0x60) >> 5;
                                    int denominator = seDuration & 0x1f;
                                    if (numerator != denominator) {
                                        frameRate *= (numerator + 1.0d) / (denominator + 1);
                                    }
                                    durationUs = (long) (1000000.0d / frameRate);
                                }
                            }
                            Pair<Key, Long> pair = Pair.create(format, durationUs);
                            this.output.setFormat((Key) pair.first);
                            this.frameDurationUs = ((Long) pair.second).longValue();
                            this.parsedFormat = true;
                        }
                    } else {
                        if (startCode == -77) {
                            header.active = true;
                        }
                        header.append(0, 3, HeaderBuffer.START_CODE);
                    }
                }
            }
            ByteChunkWriter userDataReader = this.userDataReader;
            if (userDataReader != null) {
                // i is the number of prefix bytes written from the previous chunk, or 0 when this
                // run was written whole.
                if (length > 0) {
                    userDataReader.write(n, offset, data);
                    i = 0;
                } else {
                    i = -length;
                }
                // When rewind(i) returns true, the buffered unit is unescaped in place and passed
                // to sampleSink, stamped with the time of the frame currently open.
                if (userDataReader.rewind(i)) {
                    byte[] current = (byte[]) userDataReader.data;
                    int unescapedLength = StartCodeUtil.unescape(userDataReader.position, current);
                    String value = AudioUtil.value;
                    this.seiBuffer.reset(unescapedLength, (byte[]) userDataReader.data);
                    this.sampleSink.consume(this.frameTimeUs, this.seiBuffer);
                }
                if (startCode == -78) {
                    if (consuming.data[offset + 2] == 1) {
                        userDataReader.verifyLength(178);
                    }
                }
            }
            // remaining counts the bytes from this code to the end of the chunk, which already
            // belong to the next frame.
            if (startCode == 0 || startCode == -77) {
                int remaining = limit - offset;
                if (this.lastCodeWasZero && this.parsedFormat) {
                    long timeUs = this.frameTimeUs;
                    if (timeUs != -9223372036854775807L) {
                        boolean keyframe = this.keyframeFlag;
                        // With totalBytes 5000, start 1000 and remaining 300, the sample is 3700
                        // bytes, with 300 bytes after it.
                        int size = ((int) (this.totalBytes - this.currentFrameStart)) - remaining;
                        this.output.writeSampleMetadata(timeUs, keyframe ? 1 : 0, size, remaining, null);
                    }
                }
                // A 0 after a -77 does not open a second frame, so header and picture stay one
                // sample.
                if (!this.hasStartedFrame || this.lastCodeWasZero) {
                    this.currentFrameStart = this.totalBytes - remaining;
                    long pendingUs = this.pendingTimeUs;
                    // A time from setTimeUs wins. Otherwise the duration is added to the last
                    // time, so 40000 becomes 80000 at 40000 us per frame; with neither, the time
                    // stays unset.
                    this.frameTimeUs = pendingUs != -9223372036854775807L ? pendingUs : this.frameTimeUs != -9223372036854775807L ? this.frameTimeUs + this.frameDurationUs : -9223372036854775807L;
                    this.keyframeFlag = false;
                    this.pendingTimeUs = -9223372036854775807L;
                    this.hasStartedFrame = true;
                }
                this.lastCodeWasZero = startCode == 0;
            } else if (startCode == -72) {
                this.keyframeFlag = true;
            }
            n = offset + 3;
        }
        // Bytes after the last code carry over: into the header while the format is unknown, and
        // always into the user-data writer.
        if (!this.parsedFormat) {
            this.sequenceHeader.append(n, limit, data);
        }
        ByteChunkWriter writer = this.userDataReader;
        if (writer != null) {
            writer.write(n, limit, data);
        }
    }

    @Override
    public final void setTimeUs(int id, long timeUs) {
        this.pendingTimeUs = timeUs;
    }

    /**
     * The sink, if present, gets its tracks from the same id generator after this reader's own
     * track is made.
     */
    @Override
    public final void createTracks(TrackOutputProvider extractorOutput, TrackIdGenerator idGenerator) {
        idGenerator.generateNewId();
        idGenerator.ensureInitialized();
        this.trackId = idGenerator.idText;
        idGenerator.ensureInitialized();
        this.output = extractorOutput.track(idGenerator.id, 2);
        WeakCacheHolder weakRef = this.sampleSink;
        if (weakRef != null) {
            weakRef.createTracks(extractorOutput, idGenerator);
        }
    }
}
