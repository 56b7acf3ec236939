/*
 * Holds the app-specific C2D_MESSAGE permission name as a string constant.
 */
package com.gartedex.fwc;

public final class Manifest {
	public Manifest() {
	}

	public static final class permission {
		public static final String C2D_MESSAGE = "com.gartedex.fwc.permission.C2D_MESSAGE";
	}
}
