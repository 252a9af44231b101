package app.ui;

import io.reactivex.functions.Consumer;

import logging.Logger;

/**
 * Logs an error of the challenge countdown ticks.
 */
public final class TimerErrorLogger implements Consumer<Throwable> {

    public static final TimerErrorLogger INSTANCE = new TimerErrorLogger();

    @Override
    public void accept(Throwable throwable) {
        Logger.e(throwable, "Error in challenge countdown");
    }
}
