/*
 * Holds a byte array and writes it into a JSON "params" object, either as a Base64 body or, for
 * large arrays, as a digest, together with its length.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;

public final class ParamsJsonWriter implements JsonWritable {
    public final byte[] state;

    /**
     * With i equal to 1, the given array is kept as it is. Any other value replaces it with a
     * 256-byte permutation derived from arr, and arr must then be non-empty because of the modulo
     * below.
     */
    public ParamsJsonWriter(byte[] arr, int i) {
        switch (i) {
            case 1: {
                this.state = arr;
                return;
            }
            default: {
                // RC4 key scheduling with arr as the key
                this.state = new byte[256];
                int b = 0;
                int i2 = 0;
                while (i2 < 256) {
                    this.state[i2] = (byte)i2;
                    ++i2;
                }
                for (i = 0; i < 256; ++i) {
                    byte b2 = this.state[i];
                    // The & applies after both additions, so the sum wraps into 0 to 255. b2 is a
                    // signed byte, so a stored value above 127 adds as a negative number before
                    // masking.
                    b = b + b2 + arr[i % arr.length] & 0xff;
                    this.state[i] = this.state[b];
                    this.state[b] = b2;
                }
                return;
            }
        }
    }

    @Override
    public void writeTo(JsonWriter jsonWriter) throws IOException {
        Object object = RequestLog.state;
        jsonWriter.name("params").beginObject();
        byte[] arr = this.state;
        int n = arr.length;
        // Flag 0 is Base64.DEFAULT, which inserts line breaks into the encoded text.
        String string2 = Base64.encodeToString(arr, 0);
        // Arrays under 10000 bytes embed the encoded text. At 10000 bytes or more only a digest of
        // it is written, and nothing is written when the digest is null. bodylength is always the
        // raw byte count.
        if (n < 10000) {
            jsonWriter.name("body").value(string2);
        } else {
            string2 = DigestUtil.digestOf(string2, "");
            if (string2 != null) {
                jsonWriter.name("bodydigest").value(string2);
            }
        }
        jsonWriter.name("bodylength").value(n);
        jsonWriter.endObject();
    }
}
