/*
 * Provider that returns a new PushTokenListener on every get call, with one shared factory
 * instance held in a nested holder.
 */
package app.inject;

import push.PushTokenListener;

import javax.inject.Provider;

public final class MiscFactory implements Provider {
    public static final class MiscFactoryHolder {
        public static final MiscFactory instance = new MiscFactory();
    }
    @Override
    public final Object get() {
        return new PushTokenListener();
    }
}
