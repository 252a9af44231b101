/*
 * Builds the Firebase Remote Config instance by setting a minimum fetch interval, then reading
 * default key/value pairs from an XML resource and registering them as in-app defaults before
 * returning the instance. The XML walk records the name of the current start tag so that text is
 * routed to either key or value, and it commits a pair when an entry element ends. Parse or I/O
 * failures are swallowed, so the defaults may be partial or empty.
 */
package app.inject;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.cigna.bodyandmind.R;

import java.io.IOException;
import java.util.HashMap;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.lorriro.LorriroApp;

import org.xmlpull.v1.XmlPullParserException;

public final class RemoteConfigFactory implements javax.inject.Provider {

    public static final class InstanceHolder {

        public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();
    }

    @Override
    public Object get() {
        FirebaseRemoteConfig instance = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder defaultBuilder = new FirebaseRemoteConfigSettings.Builder();
        // 1800 seconds is 30 minutes, the shortest gap allowed between fetches from the server.
        defaultBuilder.setMinimumFetchIntervalInSeconds(1800);
        final FirebaseRemoteConfigSettings defaultConfig = defaultBuilder.build();
        // The settings call is asynchronous, and its result is not waited for before the defaults
        // are loaded.
        instance.setConfigSettingsAsync(defaultConfig);
        Context context = LorriroApp.getInstance();
        HashMap<String, String> configMap = new HashMap<>();

        try {
            Resources resources = context.getResources();
            if (resources != null) {
                XmlResourceParser parser = resources.getXml(R.xml.remote_config_defaults);
                try {
                String current = null;
                int type = parser.getEventType();
                String key = null;
                String value = null;
                while( type != XmlResourceParser.END_DOCUMENT) {
                    switch (type) {
                        case XmlResourceParser.START_TAG:
                            current = parser.getName();
                            break;
                        case XmlResourceParser.TEXT:
                            if (current != null) {
                                switch (current) {
                                    case "key":
                                        key = parser.getText();
                                        break;
                                    case "value":
                                        value = parser.getText();
                                        break;
                                }
                            }
                            break;
                        case XmlResourceParser.END_TAG:
                            // This is cleared on every end tag so that whitespace text between
                            // elements is never stored as a key or value.
                            current = null;
                            if (parser.getName().equals("entry")) {
                                // An entry missing either its key or its value is dropped, and a
                                // repeated key overwrites the earlier value in the map. Both are
                                // reset so nothing carries into the next entry.
                                if (key != null && value != null) {
                                    configMap.put(key, value);
                                }
                                key = null;
                                value = null;
                            }
                            break;
                    }
                    type = parser.next();
                }
                } finally {
                    // The parser is released even if next() throws part way through.
                    parser.close();
                }
            }
        } catch (XmlPullParserException | IOException ex) {
        }

        instance.setDefaultsAsync(new HashMap<String, Object>(configMap));
        return instance;
    }
}
