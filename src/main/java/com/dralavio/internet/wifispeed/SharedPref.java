/*
 * Wraps a private preferences file named after the app_name string and reads and writes string
 * values by key.
 */
package com.dralavio.internet.wifispeed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public class SharedPref{

	private SharedPreferences sharedpref;
	private Editor editor;

	public SharedPref(Context context) {
		sharedpref = context.getSharedPreferences(
				context.getString(R.string.app_name), Context.MODE_PRIVATE);
	}

	public String getStringSharedPref(String strfield) {
		// Returns an empty string when the key is absent.
		return sharedpref.getString(strfield, "");
	}

	public void saveSharedPref(String strfield, String strvalue) {
		editor = sharedpref.edit();
		editor.putString(strfield, strvalue);
		// commit writes synchronously and blocks until the change is stored.
		editor.commit();
	}
}
