package measurement;

// Stands for a library-internal type (app measurement): named flags with their default.
public final class MeasurementFlags {
    public static final Flag RESET_FLAG = new Flag("reset_pending", true);

    private MeasurementFlags() {
    }

    public static final class Flag {
        public final String name;
        public final boolean defaultValue;

        public Flag(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
