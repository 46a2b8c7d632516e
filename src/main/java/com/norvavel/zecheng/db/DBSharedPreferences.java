/*
 * Process-wide wrapper over one private SharedPreferences file named bedclothes_userinfo. Callers
 * get the singleton from getPreferences, call init with a Context, then use the typed save and get
 * pairs. Every save commits synchronously before it returns.
 */
package com.norvavel.zecheng.db;

import android.content.Context;
import android.content.SharedPreferences;

public class DBSharedPreferences {
    private SharedPreferences sp;
    private static DBSharedPreferences preferences;

    /**
     * Creates the shared instance lazily; synchronized so that two threads cannot both see null
     * and build two instances.
     */
    public synchronized static DBSharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = new DBSharedPreferences();
        }
        return preferences;
    }

    /**
     * Must run before any save or get, because sp stays null until then. Later calls keep the
     * preferences from the first Context.
     */
    public DBSharedPreferences init(Context context) {
        if (sp == null) {
            sp = context.getSharedPreferences("bedclothes_userinfo",
                    Context.MODE_PRIVATE);
        }
        return this;
    }

    public DBSharedPreferences() {

    }

    public void saveResultString(String KEY, String Value) {
        SharedPreferences.Editor editor = sp.edit();
        // A null value is stored as the empty string, so a later read returns "" rather than the
        // caller's default.
        if (Value == null) Value = "";
        editor.putString(KEY, Value);
        editor.commit();
    }

    public String getResultString(String KEY, String Value) {
        // The default must be non-null, because toString is called on it even when the key exists.
        return sp.getString(KEY, Value.toString());
    }

    public void saveResultInt(String KEY, int Value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(KEY, Value);
        editor.commit();
    }

    public int getResultInt(String KEY, int Value) {
        return sp.getInt(KEY, Value);
    }

    /**
     * Value is unboxed by putFloat, so it must be non-null; the same holds for the Boolean save.
     */
    public void saveResultFloat(String KEY, Float Value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(KEY, Value);
        editor.commit();
    }

    public Float getResultFloat(String KEY, Float Value) {
        return sp.getFloat(KEY, Value);
    }

    /**
     * 存储boolean值
     */
    public void saveResultBoolean(String KEY, Boolean Value) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(KEY, Value);
        editor.commit();
    }

    public Boolean getResultBoolean(String KEY, Boolean Value) {
        return sp.getBoolean(KEY, Value);
    }

    /**
     * 删除整个缓存数据
     */
    public void clear() {
        // Removes every key in this preferences file, not only those written through one type of
        // save.
        SharedPreferences.Editor editor = sp.edit();
        editor.clear().commit();
    }
}
