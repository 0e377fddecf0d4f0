/*
 * Debug message hook whose body is empty, so calls to it have no effect.
 */
package com.evteZa.business;

import android.content.Context;

public class Debug {

	public static void debug(Context context, String message) {
	}

}
