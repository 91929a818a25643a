package com.ixnoren.mylucky6;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Hands a report to the device's mail app, addressed to R.string.crash_report_email. Nothing is
 * sent without the user; without a mail app the report is only logged.
 */
public class SendEmail {

    public SendEmail(Context context, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO,
                Uri.parse("mailto:" + context.getString(R.string.crash_report_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("SendEmail", "No mail app for the report: " + subject + "\n" + body);
        }
    }
}
