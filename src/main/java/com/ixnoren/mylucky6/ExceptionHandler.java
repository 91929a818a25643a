/*
 * Turns an uncaught exception into a text report and hands it to ActivityQuit, then ends the
 * process. The report has three starred sections joined by "\n": the thread name with the full
 * stack trace, then device fields from Build, then the firmware fields and the app's version name.
 * The Activity given at construction is used only to start ActivityQuit.
 */
package com.ixnoren.mylucky6;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Catches an uncaught exception, hands a report of it (stack trace and device) to ActivityQuit,
 * and ends the process.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Context used only for building and starting the ActivityQuit intent; it is held for the
     * handler's whole life.
     */
    private final Activity myContext;
    private static final String LINE_SEPARATOR = "\n";

    public ExceptionHandler(Activity context) {
        myContext = context;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        // printStackTrace into a StringWriter captures the trace, causes included, as text instead
        // of writing it to stderr.
        exception.printStackTrace(new PrintWriter(stackTrace));

        StringBuilder errorReport = new StringBuilder();
        errorReport.append("************ CAUSE OF ERROR ************").append(LINE_SEPARATOR);
        errorReport.append("Thread: ").append(thread.getName()).append(LINE_SEPARATOR);
        errorReport.append(stackTrace.toString());
        errorReport.append(LINE_SEPARATOR).append("************ DEVICE INFORMATION ***********").append(LINE_SEPARATOR);
        errorReport.append("Brand: ").append(Build.BRAND).append(LINE_SEPARATOR);
        errorReport.append("Device: ").append(Build.DEVICE).append(LINE_SEPARATOR);
        errorReport.append("Model: ").append(Build.MODEL).append(LINE_SEPARATOR);
        errorReport.append("Id: ").append(Build.ID).append(LINE_SEPARATOR);
        errorReport.append("Product: ").append(Build.PRODUCT).append(LINE_SEPARATOR);
        errorReport.append(LINE_SEPARATOR).append("************ FIRMWARE ************").append(LINE_SEPARATOR);
        errorReport.append("SDK: ").append(Build.VERSION.SDK_INT).append(LINE_SEPARATOR);
        errorReport.append("Release: ").append(Build.VERSION.RELEASE).append(LINE_SEPARATOR);
        errorReport.append("Incremental: ").append(Build.VERSION.INCREMENTAL).append(LINE_SEPARATOR);
        errorReport.append("App version: ").append(BuildConfig.VERSION_NAME).append(LINE_SEPARATOR);

        Intent intent = new Intent(myContext, ActivityQuit.class);
        intent.putExtra("CrashReport", errorReport.toString());
        // NEW_TASK together with CLEAR_TASK starts ActivityQuit as the root of a fresh task and
        // clears the task's old activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        myContext.startActivity(intent);

        // The report travels as the "CrashReport" extra because nothing in this process outlives
        // the kill; System.exit(10) follows it.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(10);
    }
}
