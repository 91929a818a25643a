package com.ixnoren.mylucky6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The host's part for the start and the tests: launching, running the looper, answering sign-in, reading the screen. */
public final class Host {

    /** ActivityMain_Tabs from the launcher intent, with the stand-in server running. */
    public static ActivityController<ActivityMain_Tabs> launch() throws Exception {
        TestServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        return Robolectric.buildActivity(ActivityMain_Tabs.class, launcher).setup();
    }

    /** Lets the app's clock and the server's real time run together, in steps of 100 ms. */
    public static void run(double seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Answers the sign-in page that the app opened, as the page would for that account. */
    public static void answerSignIn(Activity activity, String id, String email, String name) {
        Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent answer = new Intent().putExtra(GoogleSignInAccount.EXTRA_ID, id)
                .putExtra(GoogleSignInAccount.EXTRA_EMAIL, email).putExtra(GoogleSignInAccount.EXTRA_NAME, name);
        shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, answer);
    }

    /** The texts that the screen shows, one a line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
