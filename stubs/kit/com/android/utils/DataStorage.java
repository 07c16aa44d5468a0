/* Stand-in for the outside kit's DataStorage: a persistent key-value store over SharedPreferences ("kit");
 * put(Object)/getObject(Class) keep one object per class as JSON under the class name. */
package com.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.json.JsonParser;

public class DataStorage {
    private final SharedPreferences prefs;

    private DataStorage(Context context) {
        Context app = context.getApplicationContext();
        prefs = (app != null ? app : context).getSharedPreferences("kit", Context.MODE_PRIVATE);
    }

    public static DataStorage with(Context context) {
        return new DataStorage(context);
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(Object object) {
        put(object.getClass().getName(), JsonParser.parseObject(object));
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public <T> T getObject(Class<T> cls) {
        return JsonParser.parseJSONObject(cls, prefs.getString(cls.getName(), null));
    }
}
