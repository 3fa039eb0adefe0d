// Stand-in for MMKV: the real library needs its native library, which does not load on the JVM.
// Same API over the SharedPreferences "mmkv.default" of the context given to initialize.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

public class MMKV {
    private static Context sContext;
    private static final MMKV DEFAULT = new MMKV();

    private MMKV() {
    }

    /** A later call replaces the context, so every instance then reads the new one. */
    public static String initialize(Context context) {
        sContext = context;
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    /**
     * Unlike MMKV, whose defaultMMKV throws IllegalStateException before initialize, this stub
     * returns the instance anyway, and its first read or write then throws NullPointerException.
     */
    public static MMKV defaultMMKV() {
        return DEFAULT;
    }

    /** Resolved on each call, never cached across initialize calls. */
    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
    }

    private static Object get(String key) {
        return prefs().getAll().get(key);
    }

    public void clear() {
        prefs().edit().clear().commit();
    }

    public boolean encode(String key, String value) {
        return prefs().edit().putString(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs().edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs().edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return prefs().edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, boolean value) {
        return prefs().edit().putBoolean(key, value).commit();
    }

    /** Stored as Base64 of the marshalled Parcel bytes. */
    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return encode(key, Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP));
        } finally {
            parcel.recycle();
        }
    }

    public String decodeString(String key) {
        return decodeString(key, null);
    }

    // Like MMKV, which stores untyped bytes, a read never fails on a value of another type:
    // numbers convert, anything else gives the default.
    public String decodeString(String key, String defaultValue) {
        Object value = get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public long decodeLong(String key, long defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public float decodeFloat(String key, float defaultValue) {
        Object value = get(key);
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        Object value = get(key);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    /** Rebuilt through the class's static CREATOR; null when the key is absent. */
    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String text = decodeString(key);
        if (text == null) {
            return null;
        }
        byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(tClass + " has no public CREATOR", e);
        } finally {
            parcel.recycle();
        }
    }
}
