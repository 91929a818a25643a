/*
 * Opens a URL by starting an ACTION_VIEW activity from the given context.
 */
package com.ixnoren.mylucky6.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Helpers {

    public static void openLinkInBrowser(String url, Context context) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        context.startActivity(i);
    }
}
