/*
 * Stores an enum mode as its raw number alongside an integer duration in milliseconds, with
 * setters that write the fields directly. dynamicMethod dispatches framework request codes to a
 * fresh instance, a builder, the default instance or a lazily shared parser. The static block
 * creates and registers the one default instance that newBuilder, getDefaultInstance and the
 * parser all start from.
 */
package unnamed;

public final class DeviceStatus extends GeneratedMessage {
    private static volatile MessageParser parser;
    private static final DeviceStatus DEFAULT_INSTANCE;
    /**
     * Raw number of the mode; it may hold a value DeviceMode has no constant for.
     */
    private int modeCode;
    private int durationMs;

    public final DeviceMode getMode() {
        // A number with no matching constant comes back as UNRECOGNIZED instead of null, e.g. a
        // stored 99 when DeviceMode defines no 99.
        DeviceMode mode = DeviceMode.forNumber(this.modeCode);
        return mode == null ? DeviceMode.UNRECOGNIZED : mode;
    }

    public final void setMode(DeviceMode mode) {
        // Passing null throws NullPointerException from getNumber, leaving the old code in place.
        this.modeCode = mode.getNumber();
    }

    public final int getDurationMs() {
        return this.durationMs;
    }

    public final void setDurationMs(int durationMs) {
        this.durationMs = durationMs;
    }

    @Override
    public final Object dynamicMethod(int method, GeneratedMessage other) {
        switch (EnumSwitchKt.toSwitchCase(method)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] args = new Object[]{"", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", args);
            case 3:
                return new DeviceStatus();
            case 4:
                return new DeviceStatusBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                MessageParser localParser = parser;
                if (localParser == null) {
                    synchronized (DeviceStatus.class) {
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

    public static DeviceStatusBuilder newBuilder() {
        // The builder comes from newMutableInstance on the default instance and is cast to
        // DeviceStatusBuilder.
        return (DeviceStatusBuilder) DEFAULT_INSTANCE.newMutableInstance();
    }

    public static DeviceStatus getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        DeviceStatus instance = new DeviceStatus();
        DEFAULT_INSTANCE = instance;
        GeneratedMessage.registerDefaultInstance(DeviceStatus.class, instance);
    }
}
