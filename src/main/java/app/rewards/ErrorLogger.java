/*
 * Supplies shared RxJava Consumer instances that log what a stream emits, one per kind. The public
 * constants are ready-made instances to pass as subscribe callbacks. accept casts its argument by
 * kind, so each instance must only receive the type its kind expects: a Throwable for kinds 0 to
 * 4, a Boolean for any higher kind.
 */
package app.rewards;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

public final class ErrorLogger implements Consumer {

    public static final ErrorLogger FINISHING_ERROR = new ErrorLogger(0);
    public static final ErrorLogger REFRESH_ERROR = new ErrorLogger(1);
    public static final ErrorLogger ONBOARDING_ERROR = new ErrorLogger(2);
    public static final ErrorLogger THROWABLE_LOG = new ErrorLogger(3);
    public static final ErrorLogger THROWABLE_LOG_ALT = new ErrorLogger(4);
    public static final ErrorLogger BUTTON_STATE = new ErrorLogger(5);

    // Selects which callback this instance represents.
    public final int kind;

    public ErrorLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 logs a fixed warning without the throwable, kind 2 drops it without logging, and
        // kinds 3 and 4 both forward it to Logger.report.
        switch (this.kind) {
            case 0:
                Throwable finishingError = (Throwable) obj;
                Logger.warn("Error finishing");
                return;
            case 1:
                Throwable throwable = (Throwable) obj;
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Logger.error(throwable, "Error refreshing reward list");
                return;
            case 2:
                Throwable onboardingError = (Throwable) obj;
                return;
            case 3:
                Logger.report((Throwable) obj);
                return;
            case 4:
                Logger.report((Throwable) obj);
                return;
            default:
                // Any kind above 4 lands here; String.valueOf on a null Boolean yields "null", so
                // null is logged, not thrown.
                Logger.debug("button state changed to %s", String.valueOf((Boolean) obj));
                return;
        }
    }
}
