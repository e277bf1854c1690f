/*
 * Both initialize arguments go unused.
 */
package co.ronash.pushe;

import android.content.Context;

/**
 * Stand-in for the Pushe push-notification service, which no package registry serves. It holds only
 * the member that MainActivity calls and registers nothing.
 */
public class Pushe {

    public static void initialize(Context context, boolean showDialog) {
    }
}
