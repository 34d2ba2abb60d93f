// Stand-in for Firebase Remote Config (its servers can't be reached here): defaults come from the XML resource; fetchAndActivate activates them.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.XmlResourceParser;
import java.util.HashMap;
import java.util.Map;
import org.xmlpull.v1.XmlPullParser;

public final class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    private FirebaseRemoteConfig() {}

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /** Reads <defaultsMap><entry><key/><value/></entry>...</defaultsMap> through the running application's resources. */
    public synchronized void setDefaults(int resourceId) {
        Application app = ActivityThread.currentApplication();
        if (app == null) throw new IllegalStateException("No application is running");
        Map<String, String> read = new HashMap<>();
        try (XmlResourceParser parser = app.getResources().getXml(resourceId)) {
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    if ("key".equals(parser.getName())) key = parser.nextText();
                    else if ("value".equals(parser.getName())) value = parser.nextText();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    if (key != null) read.put(key, value == null ? "" : value);
                    key = null;
                    value = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read remote config defaults " + resourceId, e);
        }
        defaults.clear();
        defaults.putAll(read);
    }

    /** No server: the defaults become the active values. Returns whether the active values changed. */
    public synchronized boolean fetchAndActivate() {
        if (active.equals(defaults)) return false;
        active.clear();
        active.putAll(defaults);
        return true;
    }

    /** Active value, else default, else "". */
    public synchronized String getString(String key) {
        if (active.containsKey(key)) return active.get(key);
        if (defaults.containsKey(key)) return defaults.get(key);
        return "";
    }

    /** getString parsed as a long; 0 when there is no value. */
    public long getLong(String key) {
        String value = getString(key).trim();
        return value.isEmpty() ? 0L : Long.parseLong(value);
    }
}
