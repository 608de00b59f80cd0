/*
 * Static helpers, each of which either starts an activity through an implicit intent or shows a
 * short message. Each needs a context that can start activities or show UI.
 */
package com.ixlefen.party.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * Static helpers that leave the app through intents, or show a message.
 */
public class ClassDataManager {

    public static void sendEmail(Context context, String address) {
        // ACTION_SENDTO with a "mailto:" URI limits the choice of handlers to email apps.
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    // The store page of this app's own package
    public static void openRateUs(Context context) {
        openWebsite(context, "market://details?id=" + context.getPackageName());
    }

    public static void openWebsite(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void shareTextUrl(Context context, String text) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        // Wrapping the send intent in a chooser titled "Share" makes the user pick the target each
        // time.
        context.startActivity(Intent.createChooser(share, "Share"));
    }

    public static void ShowToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void ShowAlerMessage(Context context, String message) {
        // A null click listener means OK just dismisses the dialog.
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("OK", null).show();
    }
}
