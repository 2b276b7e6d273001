package com.ellano.mallshop.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellano.mallshop.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Everything is kept in one preferences file. Objects and lists are stored as JSON strings.
 */
public class SPUtils {
    private static final String FILE_NAME = "mallshop";
    private static final Gson gson = new Gson();

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Booleans and Longs keep their type; any other value is stored as its string.
     */
    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    /**
     * The value is read with the type of defaultValue (Boolean, Long, else String).
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        return sp.getString(key, (String) defaultValue);
    }

    public static void remove(String key) {
        sp(MyApplication.getAppContext()).edit().remove(key).apply();
    }

    public static void putObject(String key, Object object) {
        sp(MyApplication.getAppContext()).edit().putString(key, gson.toJson(object)).apply();
    }

    /**
     * Null when nothing is stored under key.
     */
    public static <T> T getObject(String key, Class<T> clazz) {
        String json = sp(MyApplication.getAppContext()).getString(key, null);
        return json == null ? null : gson.fromJson(json, clazz);
    }

    public static void putList(String key, List<String> list) {
        putObject(key, list);
    }

    /**
     * An empty list when nothing is stored under key.
     */
    public static List<String> getList(String key) {
        String json = sp(MyApplication.getAppContext()).getString(key, null);
        return json == null ? new ArrayList<String>()
                : gson.<List<String>>fromJson(json, new TypeToken<List<String>>() {}.getType());
    }
}
