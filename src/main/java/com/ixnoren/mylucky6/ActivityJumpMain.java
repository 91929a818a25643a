/*
 * Immediately forwards to ActivityMain_Tabs and finishes itself, so only a blank layout shows
 * briefly and this activity leaves no back-stack entry.
 */
package com.ixnoren.mylucky6;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class ActivityJumpMain extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blank);
        startActivity(new Intent(ActivityJumpMain.this, ActivityMain_Tabs.class));
        finish();
    }
}
