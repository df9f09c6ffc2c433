/*
 * Stores, reads and removes single values in the private preferences file "setting_info". The
 * runtime type of the value, or of the default when reading, chooses which typed SharedPreferences
 * call is made. Writes go through EditorCompat, which uses apply() when reflection finds it and
 * commit() otherwise.
 */
package com.pelvetro.shanyinpro.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class PrefsUtils {
	/**
	 * 写入键值对
	 * 
	 * @param context
	 * @param key
	 * @param object
	 */
	public static void putValue(Context context, String key, Object object) {

		SharedPreferences sp = context.getSharedPreferences("setting_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Types other than the five handled are stored as their toString(), so they can only
			// be read back with a String default.
			editor.putString(key, object.toString());
		}

		EditorCompat.applyOrCommit(editor);
	}

	/**
	 * 读取
	 * 
	 * @param context
	 * @param key
	 * @param defaultObject
	 * @return
	 */
	public static Object getValue(Context context, String key,
			Object defaultObject) {

		SharedPreferences sp = context.getSharedPreferences("setting_info",
				Context.MODE_PRIVATE);

		// The default's type picks the getter, so it must match the type that was written; a
		// mismatch makes SharedPreferences throw ClassCastException. A null or unsupported default
		// returns null without reading.
		if (defaultObject instanceof String) {
			return sp.getString(key, (String) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		} else {
			return null;
		}
	}

	/**
	 * 删除
	 * 
	 * @param context
	 * @param key
	 */
	public static void removeValue(Context context, String key) {

		SharedPreferences sp = context.getSharedPreferences("setting_info",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(key);

		EditorCompat.applyOrCommit(editor);
	}

	/**
	 *
	 * 优先通过反射调用apply()，不可用或调用失败时调用commit()
     */
	private static class EditorCompat {
		/**
		 * Looked up once, when EditorCompat is first used; null means apply() was not found.
		 */
		private static final Method applyMethod = lookupApplyMethod();

		private static Method lookupApplyMethod() {
			try {
				return SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException unused) {
				// apply method not available
				return null;
			}
		}

		public static void applyOrCommit(final SharedPreferences.Editor editor) {
			// apply() writes to disk asynchronously. If the reflective call throws any of the
			// caught exceptions, control falls through to commit(), which writes synchronously.
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException unused) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			editor.commit();
		}
	}
}
