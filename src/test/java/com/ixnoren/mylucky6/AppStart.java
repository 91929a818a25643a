package com.ixnoren.mylucky6;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The program's start with Robolectric as its host (README): launches ActivityMain_Tabs from the
 * launcher intent with the game server's stand-in running, lets it run, prints the texts on the screen
 * and saves a screenshot. -Daccount=id,email,name signs in as the sign-in page would answer.
 * Run: mvn test -Dtest=AppStart [-Daccount=...] [-Dseconds=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(BuildConfig.APPLICATION_ID);
        Activity activity = Robolectric.buildActivity(ActivityMain_Tabs.class, launcher).setup().get();
        int seconds = Integer.getInteger("seconds", 20);
        run(seconds / 2);
        String account = System.getProperty("account");
        if (account != null) {
            activity.findViewById(R.id.titleLogin).performClick();
            run(1);
            Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
            String[] parts = account.split(",");
            Intent answer = new Intent().putExtra(GoogleSignInAccount.EXTRA_ID, parts[0])
                    .putExtra(GoogleSignInAccount.EXTRA_EMAIL, parts[1]).putExtra(GoogleSignInAccount.EXTRA_NAME, parts[2]);
            shadowOf(activity).receiveResult(signIn, Activity.RESULT_OK, answer);
        }
        run(seconds - seconds / 2);
        View root = activity.getWindow().getDecorView();
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }

    /** Lets the app's clock and the server's real time run together. */
    static void run(int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
