/*
 * Decodes a Base64 string into bytes using Base64Lookup.DECODE_TABLE. The input is first converted
 * to UTF-8 bytes and an output buffer sized for the most bytes it could produce is allocated. A
 * state machine then walks the input: states 0 to 3 count data characters in the current group of
 * four, state 4 means one padding character followed two data characters, and state 5 means
 * padding is finished. While in state 0, a fast path decodes whole groups at once. Malformed input
 * reaches ProtoAdapter.throwIllegalArgument, and a short result is trimmed to its exact length.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class Base64Decoder {
    public static final Charset UTF_8;

    static {
        UTF_8 = Charset.forName("UTF-8");
    }

    public static byte[] decodeBase64(String base64) {
        byte[] in = base64.getBytes(UTF_8);
        int iLen = in.length;

        // Four characters carry at most three bytes, so this is an upper bound: 8 characters give
        // room for 6 bytes. Skipped characters and padding only lower the real count, which the
        // copy at the end corrects.
        int oLen = iLen * 3 / 4;
        byte[] out = new byte[oLen];
        // table entries: -1 marks a character to skip, -2 the padding character
        int[] table = Base64Lookup.DECODE_TABLE;

        int ip = 0;
        int op = 0;

        int chunk = 0;
        int state = 0;

        // Every break to this label skips the normal returns and lands on the error call after the
        // block.
        invalid:
        {
            while (ip < iLen) {
                if (state == 0) {
                    // fast path over whole groups of four data characters
                    while (true) {
                        int next = ip + 4;
                        if (next > iLen) {
                            break;
                        }
                        // Four 6-bit values packed into 24 bits. A negative table entry has its
                        // high bits set, so any skip or padding character in the group makes chunk
                        // negative and hands the group to the one-character path below.
                        chunk = table[in[ip] & 0xff] << 18 | table[in[ip + 1] & 0xff] << 12
                                | table[in[ip + 2] & 0xff] << 6 | table[in[ip + 3] & 0xff];
                        if (chunk < 0) {
                            break;
                        }
                        // Bytes go out most significant first: a chunk of 0x000001 writes 0, 0, 1.
                        out[op + 2] = (byte) chunk;
                        out[op + 1] = (byte) (chunk >> 8);
                        out[op] = (byte) (chunk >> 16);
                        op += 3;
                        ip = next;
                    }

                    // The fast path consumed all input, so only the final flush remains.
                    if (ip >= iLen) {
                        break;
                    }
                }

                // Slow path: one character per pass, so skip characters can sit anywhere and
                // padding is checked in order.
                int value = table[in[ip] & 0xff];
                ip++;
                switch (state) {
                    case 0:
                        if (value < 0) {
                            if (value != -1) {
                                break invalid;
                            }
                        } else {
                            chunk = value;
                            state++;
                        }
                        break;
                    case 1:
                        if (value < 0) {
                            if (value != -1) {
                                break invalid;
                            }
                        } else {
                            chunk = value | chunk << 6;
                            state++;
                        }
                        break;
                    case 2:
                        if (value < 0) {
                            if (value == -2) {
                                // Two data characters hold 12 bits, and dropping the low 4 leaves
                                // exactly one byte. State 4 then requires a second padding
                                // character.
                                out[op] = (byte) (chunk >> 4);
                                state = 4;
                                op++;
                            } else if (value != -1) {
                                break invalid;
                            }
                        } else {
                            chunk = value | chunk << 6;
                            state++;
                        }
                        break;
                    case 3:
                        if (value >= 0) {
                            chunk = value | chunk << 6;
                            out[op + 2] = (byte) chunk;
                            out[op + 1] = (byte) (chunk >> 8);
                            out[op] = (byte) (chunk >> 16);
                            op += 3;
                            state = 0;
                        } else if (value == -2) {
                            // Three data characters hold 18 bits, and dropping the low 2 leaves
                            // two bytes. After this, only skip characters may follow.
                            out[op + 1] = (byte) (chunk >> 2);
                            out[op] = (byte) (chunk >> 10);
                            op += 2;
                            state = 5;
                        } else if (value != -1) {
                            break invalid;
                        }
                        break;
                    case 4:
                        // A data character after a single padding character is rejected rather
                        // than decoded.
                        if (value == -2) {
                            state++;
                        } else if (value != -1) {
                            break invalid;
                        }
                        break;
                    case 5:
                        // Once padding is complete, any further data or padding character makes
                        // the input invalid.
                        if (value != -1) {
                            break invalid;
                        }
                        break;
                }
            }

            // At end of input, a lone data character (state 1) or an unfinished pad (state 4)
            // cannot form a byte and is rejected. Unpadded tails in states 2 and 3 still yield one
            // or two bytes, and states 0 and 5 add nothing.
            switch (state) {
                case 1:
                case 4:
                    break invalid;
                case 2:
                    out[op] = (byte) (chunk >> 4);
                    op++;
                    break;
                case 3:
                    out[op] = (byte) (chunk >> 10);
                    out[op + 1] = (byte) (chunk >> 2);
                    op += 2;
                    break;
            }

            // For example, four characters ending in two padding characters give oLen 3 but op 1,
            // so a one-byte copy is returned.
            if (op == oLen) {
                return out;
            }
            byte[] buf = new byte[op];
            System.arraycopy(out, 0, buf, 0, op);
            return buf;
        }

        ProtoAdapter.throwIllegalArgument("");
        return null;
    }
}
