/*
 * Builds store URLs by appending an id to one of three store prefixes and hands them to the
 * system. open() fires a VIEW intent for the page, while share() wraps a plain-text SEND of the
 * URL in a chooser. The gift methods append Constant.gift_bazaar on all three stores, the share
 * methods append this app's package name, and other_bazaar appends a developer id.
 */
package ir.quarizo.ayatolkorsi.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import ir.quarizo.ayatolkorsi.Constant;

/**
 * Store pages on Google Play, Bazaar and Myket: the gift app's page, a share of this app's page and
 * the maker's other apps.
 */
public class Links {

    static final String GOOGLEPLAY = "https://play.google.com/store/apps/details?id=";
    static final String BAZAAR = "https://cafebazaar.ir/app/";
    static final String MYKET = "https://myket.ir/app/";

    public void gift_googleplay(Context context) {
        open(context, GOOGLEPLAY + Constant.gift_bazaar);
    }

    public void gift_bazaar(Context context) {
        open(context, BAZAAR + Constant.gift_bazaar);
    }

    public void gift_myket(Context context) {
        open(context, MYKET + Constant.gift_bazaar);
    }

    public void share_googleplay(Context context) {
        share(context, GOOGLEPLAY + context.getPackageName());
    }

    public void share_bazaar(Context context) {
        share(context, BAZAAR + context.getPackageName());
    }

    public void share_myket(Context context) {
        share(context, MYKET + context.getPackageName());
    }

    public void other_bazaar(Context context) {
        open(context, "https://cafebazaar.ir/developer/" + Constant.other_bazaar);
    }

    private void open(Context context, String page) {
        // If no installed app handles the URL, startActivity throws ActivityNotFoundException, and
        // nothing here catches it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page)));
    }

    private void share(Context context, String page) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, page);
        // A null title leaves the chooser's heading to the system.
        context.startActivity(Intent.createChooser(send, null));
    }
}
