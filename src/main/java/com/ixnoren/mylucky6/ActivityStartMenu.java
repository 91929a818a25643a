/*
 * Full-screen start menu that opens ActivityMain_Tabs in three ways: demo play (clickedMenu 1) and
 * pay-out (clickedMenu 3) both pass barcodeID "Demo", while pay-in starts a ZXing barcode scan.
 * The scan result returns in onActivityResult, which plays a coin sound, toasts the format and
 * value, and opens the tabs with the scanned content as barcodeID and clickedMenu 1. A CrashReport
 * extra is handed to SendEmail at startup. The SoundPool is built in initializeComponents and
 * released in onDestroy.
 */
package com.ixnoren.mylucky6;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

public class ActivityStartMenu extends Activity implements OnClickListener {

    TextView txvGameTitle;
    Button btnPlayGame, btnPayIn, btnPayOut;

    SoundPool sPool;
    int soundCoins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_startmenu);

        String crashReport = getIntent().getStringExtra("CrashReport");
        if (crashReport != null) {
            SendEmail sendEmail = new SendEmail(this, "Crash Mobile", crashReport);
        }

        initializeComponents();
    }

    @Override
    public void onClick(View view) {
        // Built before the switch but used only by the play and pay-out buttons.
        Intent intent = new Intent(this, ActivityMain_Tabs.class);

        switch (view.getId()) {
            case R.id.playGame:


                intent.putExtra("clickedMenu", 1);
                intent.putExtra("barcodeID", "Demo");
                startActivity(intent);
                finish();
                break;
            case R.id.btnPayin:
                IntentIntegrator scanIntegrator = new IntentIntegrator(this);
                // Launches the scanner; its result comes back through onActivityResult.
                scanIntegrator.initiateScan();
                break;
            case R.id.btnPayout:

                intent.putExtra("clickedMenu", 3);
                intent.putExtra("barcodeID", "Demo");
                startActivity(intent);
                finish();

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String scanContent, scanFormat;

        // Returns null when the request code is not the scanner's, which leads to the error toast;
        // null contents means the user cancelled.
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(
                requestCode, resultCode, intent);

        if (scanningResult != null) {
            if (scanningResult.getContents() == null) {
                Log.d("onActivityResult", "Cancelled scan");
            } else {
                playCoinsMoney();

                scanContent = scanningResult.getContents();
                scanFormat = scanningResult.getFormatName();

                Log.d("ScanResult:", scanContent);

                Toast toast = Toast.makeText(this, "Format: " + scanFormat
                        + "\nScanValue: " + scanContent, Toast.LENGTH_LONG);
                toast.show();

                Intent intent2 = new Intent(this, ActivityMain_Tabs.class);
                intent2.putExtra("barcodeID", scanContent);
                intent2.putExtra("clickedMenu", 1);
                startActivity(intent2);
                // Finishing removes the menu, so back from the tabs does not return here.
                finish();
            }
        } else {
            Toast toast = Toast.makeText(this, "Error, try again!", Toast.LENGTH_LONG);
            toast.show();
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Converts dp to pixels with the display density, e.g. 10 dp at density 2.0 gives 20 px; the
     * cast truncates fractions.
     */
    private int getPixels(int dipValue) {
        Resources r = getResources();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, r.getDisplayMetrics());

        return px;
    }

    private void playCoinsMoney() {
        AudioManager audioManager;
        float streamVolumeCurrent, streamVolumeMax, streamVolume;

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        streamVolumeCurrent = (float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        streamVolumeMax = (float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Scales playback to the music stream's volume, e.g. 7 of a maximum 15 gives 0.47 for both
        // channels.
        streamVolume = streamVolumeCurrent / streamVolumeMax;

        // Priority 1, no loop, normal rate.
        sPool.play(soundCoins, streamVolume, streamVolume, 1, 0, 1f);
    }

    private void initializeComponents() {
        txvGameTitle = (TextView) findViewById(R.id.gameTitle);

        btnPlayGame = (Button) findViewById(R.id.playGame);
        btnPlayGame.setOnClickListener(this);

        btnPayIn = (Button) findViewById(R.id.btnPayin);
        btnPayIn.setOnClickListener(this);
        btnPayOut = (Button) findViewById(R.id.btnPayout);
        btnPayOut.setOnClickListener(this);

        // Up to five sounds can play at once; load is asynchronous, so a play before it completes
        // may stay silent.
        sPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        soundCoins = sPool.load(this, R.raw.coins_money, 1);
    }

    @Override
    protected void onDestroy() {
        // Frees the pool's native resources before the activity goes.
        sPool.release();
        super.onDestroy();
    }
}
