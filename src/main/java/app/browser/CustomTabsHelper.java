/*
 * Opens a web address in Chrome as a Custom Tab, with fallbacks when Chrome can't handle it.
 * openUrl adds a device-type=android query parameter to the address and passes the builder to
 * launchCustomTab. launchCustomTab sends a VIEW intent pinned to the given browser package. If no
 * activity answers, the address opens in the in-app WebviewActivity when fromWebView is true, or
 * otherwise through a plain VIEW intent that any app may resolve.
 */
package app.browser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.cigna.bodyandmind.R;
import com.lorriro.ui.web.WebviewActivity;

import timber.log.Timber;

public class CustomTabsHelper {
    public static void openUrl(Context context, String str, boolean fromWebView) {
        // With a null context or an empty string, nothing opens and no error is raised.
        if (!(context == null || TextUtils.isEmpty(str))) {
            if (!TextUtils.isEmpty(str)) {
                Uri.Builder buildUpon = Uri.parse(str).buildUpon();
                // appendQueryParameter adds rather than replaces, so an address that already
                // carries device-type ends up with it twice.
                buildUpon.appendQueryParameter("device-type", "android");
                launchCustomTab(context, buildUpon, fromWebView, "com.android.chrome");
            }
        }
    }

    public static void launchCustomTab(Context context, Uri.Builder builder, boolean fromWebView, String chromePackage) {
        try {
            Intent intent = new Intent("android.intent.action.VIEW");
            Bundle bundle = new Bundle();
            // The session key marks the intent as a Custom Tabs request, and the null binder ties
            // no session to it.
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            intent.putExtras(bundle);
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", ContextCompat.getColor(context, R.color.branding_toolbar_bg));
            intent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);
            // Pinning the package makes the intent fail with ActivityNotFoundException when that
            // browser is missing, and that failure triggers the fallbacks below.
            intent.setPackage(chromePackage);
            intent.setData(Uri.parse(builder.build().toString()));
            ContextCompat.startActivity(context, intent, null);
        } catch (ActivityNotFoundException e) {
            Timber.w("No activity found. " + e);
            // Callers inside a web view fall back to the in-app WebviewActivity, which gets the
            // address in the "URL" extra.
            if (fromWebView) {
                Intent intent2 = new Intent(context, WebviewActivity.class);
                intent2.putExtra("URL", builder.toString());
                context.startActivity(intent2);
                return;
            }
            // No package is set here, so the system picks any installed handler, and the address
            // still carries the device-type parameter.
            context.startActivity(new Intent("android.intent.action.VIEW", builder.build()));
        }
    }
}
