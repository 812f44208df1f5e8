/*
 * Holds one permission name as a string constant for shared use.
 */
package com.valnobex.gleam;

	public final class Manifest {

    public static final class permission {

			public static final String C2D_MESSAGE = "com.valnobex.gleam.permission.C2D_MESSAGE";
		}
	}
