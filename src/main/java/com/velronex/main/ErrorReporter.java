/*
 * Logs a generic error together with a new Throwable, so the log shows the caller's stack.
 */
package com.velronex.main;

import android.util.Log;

public class ErrorReporter {

	public static void report() {
		Log.e("ErrorReporter", "Unexpected error", new Throwable());
	}
}
