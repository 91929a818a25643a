/*
 * Takes the crash report from the launching intent and hands it to SendEmail with a fixed title.
 * After a 400 ms delay it starts ActivityMain_Tabs and finishes itself.
 */
package com.ixnoren.mylucky6;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

public class ActivityQuit extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);

        Bundle extras = getIntent().getExtras();
        // Falls back to "Empty report" when the extras hold no CrashReport string.
        String crashReport = extras.getString("CrashReport", "Empty report");
        new SendEmail(ActivityQuit.this, "Crash MyLucky6App", crashReport);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(ActivityQuit.this, ActivityMain_Tabs.class));
                finish();
            }
        }, 400);
    }
}
