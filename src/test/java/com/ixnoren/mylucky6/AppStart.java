package com.ixnoren.mylucky6;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.FileOutputStream;

/**
 * The program's start with Robolectric as its host (README): launches ActivityMain_Tabs from the
 * launcher intent with the game server's stand-in running, lets it run, prints the texts on the screen
 * and saves a screenshot. -Daccount=id,email,name accepts the terms, clicks Log in and answers the
 * sign-in page for that account. Run: mvn test -Dtest=AppStart [-Daccount=...] [-Dseconds=N]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
public class AppStart {

    @Test
    public void start() throws Exception {
        // The device's part: an ANDROID_ID, and frames at real time (Robolectric's default advances the app's clock).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5b2e8f41c9d07a36");
        ShadowChoreographer.setPaused(true);
        Activity activity = Host.launch().get();
        int seconds = Integer.getInteger("seconds", 20);
        Host.run(seconds / 2);
        String account = System.getProperty("account");
        if (account != null) {
            String[] parts = account.split(",");
            if (activity.findViewById(R.id.warningTerms).isShown()) {
                activity.findViewById(R.id.warningYes).performClick();
                Host.run(1);
            }
            // The Drawing tutorial, closed with its own OK (R.id.warningOK finds the Bet tab's button first).
            View warning = (View) activity.findViewById(R.id.warningTerms).getParent();
            for (int i = 0; i < 5 && warning.isShown(); i++) {
                activity.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button).performClick();
                Host.run(1);
            }
            activity.findViewById(R.id.titleLogin).performClick();
            Host.run(1);
            Host.answerSignIn(activity, parts[0], parts[1], parts[2]);
        }
        Host.run(seconds - seconds / 2);
        View root = activity.getWindow().getDecorView();
        System.out.print(Host.texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
    }
}
