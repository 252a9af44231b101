package splash;

import androidx.core.splashscreen.SplashScreenViewProvider;

/**
 * Told when the system splash screen is about to be removed.
 */
public interface SplashScreenListener {
    void fadeOutSplash(SplashScreenViewProvider splashScreenViewProvider);
}
