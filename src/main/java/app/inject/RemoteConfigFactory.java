package app.inject;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import com.cigna.bodyandmind.R;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;

import m7.c4_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public final class RemoteConfigFactory implements hl.a_2 {

    public static final class InstanceHolder {

        public static final RemoteConfigFactory INSTANCE = new RemoteConfigFactory();
    }

    @Override
    public Object get() {
        // Each call returns the instance for the "firebase" namespace and reapplies the settings
        // and XML defaults to it.
        u8.c_2 firebaseApp = u8.c_2.b();
        firebaseApp.a();
        ta.j_2 firebaseRemoteConfig = firebaseApp.d.a(ta.j_2.class);
        ta.e_2 instance = firebaseRemoteConfig.a("firebase");
        ta.g_2.b_2 defaultBuilder = new ta.g_2.b_2();
        defaultBuilder.a(1800);
        final ta.g_2 defaultConfig = new ta.g_2(defaultBuilder, null);
        t7.j_2.c(instance.c, new c4_2(instance, defaultConfig));
        Context context = instance.a;
        HashMap<String, String> configMap = new HashMap<>();

        // Parse errors are swallowed. Entries read before the error stay in configMap and are
        // still applied.
        try {
            Resources resources = context.getResources();
            if (resources != null) {
                XmlResourceParser parser = resources.getXml(R.xml.remote_config_defaults);
                String current = null;
                int type = parser.getEventType();
                String key = null;
                String value = null;
                while( type != XmlResourceParser.END_DOCUMENT) {
                    switch (type) {
                        case XmlResourceParser.START_TAG:
                            // Remembers the enclosing tag so the text below knows whether it is a
                            // key or a value.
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
                            // Cleared on every closing tag, so whitespace text between tags cannot
                            // overwrite a key or value.
                            current = null;
                            if (parser.getName().equals("entry")) {
                                if (key != null && value != null) {
                                    // An entry missing either part is dropped. A repeated key
                                    // keeps the later value, because HashMap.put overwrites.
                                    configMap.put(key, value);
                                }
                                // Reset after each entry so a value cannot carry over into the
                                // next entry.
                                key = null;
                                value = null;
                            }
                            break;
                    }
                    type = parser.next();
                }
            }
        } catch (XmlPullParserException | IOException ex) {
        }

        ua.c_2 snapshot;
        try {
            Date defaultFetchTime = ua.c_2.f;
            new JSONObject();
            Date fetchTime = ua.c_2.f;
            JSONArray emptyArray = new JSONArray();
            JSONObject emptyObject = new JSONObject();
            JSONObject defaults = new JSONObject(configMap);
            snapshot = new ua.c_2(defaults, fetchTime, emptyArray, emptyObject);
        } catch (JSONException ex) {
            t7.j_2.e(null);
            return instance;
        }

        instance.f.c(snapshot).p(ta.d_2.f);
        return instance;
    }
}
