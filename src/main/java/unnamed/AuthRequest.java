/*
 * Holds an optional settings message and a byte-string token, with presence tracked by bits of
 * bitField: bit value 1 for settings, 2 for token. Reads of an absent field fall back to a default
 * rather than null. dynamicMethod answers framework requests by numeric code, and the static block
 * creates and registers the single default instance when the class is initialized.
 */
package unnamed;

public final class AuthRequest extends GeneratedMessage {
    /**
     * Created at most once, lazily in dynamicMethod; volatile so the unlocked first read sees a
     * fully built parser.
     */
    private static volatile MessageParser parser;
    private static final AuthRequest DEFAULT_INSTANCE;
    private int bitField;
    private AuthSettings settings;
    private ByteString token = ByteString.EMPTY;

    public final boolean hasSettings() {
        boolean result;
        // Presence comes only from bit value 1 of bitField, not from whether settings is null.
        if ((this.bitField & 1) != 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public final AuthSettings getSettings() {
        AuthSettings settings = this.settings;
        // Never returns null: an unset field yields the shared default AuthSettings.
        if (settings == null) {
            settings = AuthSettings.getDefaultInstance();
        }

        return settings;
    }

    public final boolean hasToken() {
        boolean result;
        // Bit value 2 tracks the token; an unset token still reads as ByteString.EMPTY from
        // getToken.
        if ((this.bitField & 2) != 0) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    public final ByteString getToken() {
        return this.token;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage other) {
        // The code is first mapped through toSwitchCase; case 0 returns a byte 1, 3 a fresh empty
        // message, 4 a builder over the default instance, 5 the default itself, 6 the shared
        // parser.
        switch (EnumSwitchKt.toSwitchCase(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] args = new Object[]{"", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", args);
            case 3:
                return new AuthRequest();
            case 4:
                return new AuthRequestBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: read once without the lock, re-check under the class
                // lock so concurrent callers create only one factory.
                MessageParser localParser = parser;
                if (localParser == null) {
                    synchronized (AuthRequest.class) {
                        localParser = parser;
                        if (localParser == null) {
                            localParser = new LazyMessageFactory(DEFAULT_INSTANCE);
                            parser = (MessageParser) localParser;
                        }
                    }
                }

                return localParser;
            default:
                throw null;
        }
    }

    public static AuthRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        AuthRequest instance = new AuthRequest();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(AuthRequest.class, instance);
    }
}
