package app.di;

import nk.RetrofitFactory;

public final class SharedInstanceProvider implements hl.a_2 {

    /**
     * Holder creates the shared provider on first use, but get() still calls the factory every
     * time.
     */
    public static final class Holder {
        public static final SharedInstanceProvider instance = new SharedInstanceProvider();
    }

    @Override
    public Object get() {
        return RetrofitFactory.create();
    }
}
