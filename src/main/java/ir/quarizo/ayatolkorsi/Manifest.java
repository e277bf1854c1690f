/*
 * Holds the package's custom C2D_MESSAGE permission name as a constant string.
 */
package ir.quarizo.ayatolkorsi;

public final class Manifest {
	public static final class permission {
		public static final String C2D_MESSAGE="ir.quarizo.ayatolkorsi.permission.C2D_MESSAGE";
	}
}
