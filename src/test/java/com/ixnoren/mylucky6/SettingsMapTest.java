/*
 * Drives the settings and map screens end to end from the tab screen and provides the static
 * helpers that SettingsMapRulesTest imports. start() launches the tab screen and clicks past the
 * splash, the warning and the showcase. open() and close() replay the lifecycle order of starting
 * a child activity and returning from it, so the tab screen resumes only after the child has
 * written its preferences. Settings are checked through the OperatorDetails preferences and the
 * relabelled views. Map checks read markers from the GoogleMap that getMapAsync hands back, with
 * DeviceGeocoder replacing the Geocoder in the test that names it.
 */
package com.ixnoren.mylucky6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SettingsMapTest {

    @Implements(Geocoder.class)
    public static class DeviceGeocoder {
        static CountDownLatch answer = new CountDownLatch(0);

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) throws InterruptedException {
            answer.await(5, TimeUnit.SECONDS);
            Address address = new Address(Locale.UK);
            address.setAddressLine(0, "7 Quay Street, Harbour");
            return Collections.singletonList(address);
        }
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * All preference reads in both test classes go to this one file.
     */
    static SharedPreferences prefs() {
        return app().getSharedPreferences("OperatorDetails", Context.MODE_PRIVATE);
    }

    /**
     * Looks up a string resource by a composed name, for example key "time" with "_sr" resolves
     * time_sr, so one assertion covers every language suffix. A name with no resource gives id 0,
     * and getString then throws.
     */
    static String str(String key, String language) {
        return app().getString(app().getResources().getIdentifier(key + language, "string", app().getPackageName()));
    }

    /**
     * Casts the found view to TextView; an id that is not in the current layout gives null and a
     * NullPointerException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static ActivityController<ActivityMain_Tabs> start() throws Exception {
        ActivityController<ActivityMain_Tabs> c = Host.launch();
        Activity a = c.get();
        Host.run(2);
        // Polls up to 100 times at 300 ms each, about 30 s in all, and stops early once the splash
        // layout is hidden.
        for (int i = 0; i < 100 && a.findViewById(R.id.layoutSplashScreen).isShown(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // The first launch shows a warning, answered Yes, and then a showcase overlay in the
        // window's decor view, which is closed with the showcaseview library's own button.
        a.findViewById(R.id.warningYes).performClick();
        Host.run(0.5);
        a.getWindow().getDecorView().findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button).performClick();
        Host.run(0.5);
        return c;
    }

    /**
     * Signs in through the title's Login entry with a fixed account answered by Host.answerSignIn.
     * It then dismisses the main warning, but only if one is showing after sign-in.
     */
    static void signIn(Activity a) throws Exception {
        a.findViewById(R.id.titleLogin).performClick();
        Host.run(1);
        Host.answerSignIn(a, "g-1501", "s15@mail.example", "Sam Fifteen");
        Host.run(3);
        if (((ActivityMain_Tabs) a).isMainWarningShowing()) a.findViewById(R.id.warningOK).performClick();
        Host.run(0.5);
    }

    /**
     * Clicks the tab screen's button and checks that the started intent targets type. It then
     * follows the platform order for switching screens: the caller pauses, the new activity is
     * built from that same intent and resumed, then the caller stops. The returned controller must
     * later be passed to close.
     */
    static <T extends Activity> ActivityController<T> open(ActivityController<ActivityMain_Tabs> c, int button, Class<T> type) throws Exception {
        c.get().findViewById(button).performClick();
        Intent intent = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        c.pause();
        ActivityController<T> other = Robolectric.buildActivity(type, intent).setup();
        c.stop();
        Host.run(1);
        return other;
    }

    /**
     * Requires the child to have finished itself, then runs the return order: the child pauses,
     * the tab screen restarts and resumes, and the child stops and is destroyed. Assertions made
     * after close therefore see what the tab screen did on resume with the child's stored values.
     */
    static void close(ActivityController<ActivityMain_Tabs> c, ActivityController<?> other) throws Exception {
        assertTrue(other.get().isFinishing());
        other.pause();
        c.restart().resume();
        other.stop().destroy();
        Host.run(1);
    }

    /**
     * Selection is reported through the spinner's listener, and the wait lets that callback run
     * before relabelled views are read.
     */
    static void choose(ActivityController<ActivitySettings> s, int position) throws Exception {
        ((Spinner) s.get().findViewById(R.id.chooseLanguage)).setSelection(position);
        Host.run(0.3);
    }

    /**
     * Grants both location permissions on the shadow application, so a map built later in the same
     * test already holds them.
     */
    static void grantLocation() {
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /**
     * getMapAsync answers through a callback, so the map is captured in a one-element array the
     * lambda can write to. The result is null if the callback has not run within the wait.
     */
    static GoogleMap map(Activity activity) throws Exception {
        GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        Host.run(0.2);
        return map[0];
    }

    /**
     * Depth-first search that checks a parent before its children and the children in index order.
     * It returns the first TextView or subclass whose text equals the string exactly, or null.
     */
    static View viewWithText(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    // each language relabels the settings screen at once and every tab after Save; the prompt entry is refused.
    @Test
    public void languageRelabelsSettingsAndEveryTab() throws Exception {
        ActivityController<ActivityMain_Tabs> c = start();
        // Each language is paired with its spinner position: _sr at 2, _ba at 3, _de at 4 and _en
        // at 1, so the run ends back in English.
        String[] languages = {"_sr", "_ba", "_de", "_en"};
        int[] positions = {2, 3, 4, 1};
        for (int i = 0; i < languages.length; i++) {
            String l = languages[i];
            ActivityController<ActivitySettings> s = open(c, R.id.buttonSettings, ActivitySettings.class);
            // On the first pass only, the prompt at position 0 is saved and must be refused with
            // the English error while the screen stays open.
            if (i == 0) {
                choose(s, 0);
                s.get().findViewById(R.id.button_Save).performClick();
                assertEquals(app().getString(R.string.Error_language_en), ShadowToast.getTextOfLatestToast());
                assertFalse(s.get().isFinishing());
            }
            choose(s, positions[i]);
            // The settings screen relabels as soon as a position is chosen, before Save.
            assertEquals(str("Language", l), text(s.get(), R.id.tvChooseLanguage));
            assertEquals(str("save", l), text(s.get(), R.id.button_Save));
            s.get().findViewById(R.id.button_Save).performClick();
            close(c, s);
            assertEquals(l, prefs().getString("Language", ""));
            // The tab screen shows the time label in upper case, so the expected string is
            // upper-cased too.
            assertEquals(str("time", l).toUpperCase(), text(c.get(), R.id.timeLabel));
            assertEquals(str("Numbers", l), text(c.get(), R.id.btnGameTypeNumbers));
            assertEquals(str("History", l), text(c.get(), R.id.historyTitle));
            assertEquals(str("Payin", l), text(c.get(), R.id.titlePayin));
        }
    }

    // the sound switches are stored on Save and the Drawing tab plays by them.
    @Test
    public void soundSwitchesStoredAndDrawingTabFollows() throws Exception {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every created player reports a 60 s duration so it can be prepared and played, and its
        // shadow is collected in players for the checks below.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AudioManager audio = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // A nonzero music volume makes the later getLeftVolume() > 0 check meaningful.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        List<Integer> music = Arrays.asList(R.raw.bg_promo, R.raw.bg_tension_draw);
        ActivityController<ActivityMain_Tabs> c = start();
        assertFalse(players.stream().anyMatch(p -> music.contains(p.getSourceResId())));

        ActivityController<ActivitySettings> s = open(c, R.id.buttonSettings, ActivitySettings.class);
        s.get().findViewById(R.id.btnSoundControl).performClick();
        Host.run(0.5);
        assertTrue(s.get().findViewById(R.id.chkBackgroundMusic).isShown());
        // One click flips each switch. Background music and ball audio end true and jackpot music
        // ends false, so before the clicks they were off, off and on.
        s.get().findViewById(R.id.chkBackgroundMusic).performClick();
        s.get().findViewById(R.id.chkAudioBalls).performClick();
        s.get().findViewById(R.id.chkJackpotMusic).performClick();
        s.get().findViewById(R.id.button_Save).performClick();
        close(c, s);
        assertTrue(prefs().getBoolean("allowedBackgroundMusic", false));
        assertTrue(prefs().getBoolean("allowedAudioBalls", false));
        assertFalse(prefs().getBoolean("allowedJackpotMusic", true));
        // Back on the tab screen, at least one background track is playing at an audible volume.
        assertTrue(players.stream().anyMatch(p -> music.contains(p.getSourceResId()) && p.isReallyPlaying() && p.getLeftVolume() > 0));

        s = open(c, R.id.buttonSettings, ActivitySettings.class);
        // While the settings screen is in front, no background track plays.
        assertFalse(players.stream().anyMatch(p -> music.contains(p.getSourceResId()) && p.isReallyPlaying()));
        // The switches reopen showing the stored values.
        assertTrue(((CheckBox) s.get().findViewById(R.id.chkBackgroundMusic)).isChecked());
        assertTrue(((CheckBox) s.get().findViewById(R.id.chkAudioBalls)).isChecked());
        assertFalse(((CheckBox) s.get().findViewById(R.id.chkJackpotMusic)).isChecked());
        s.get().findViewById(R.id.btnSoundControl).performClick();
        Host.run(0.5);
        s.get().findViewById(R.id.chkBackgroundMusic).performClick();
        s.get().findViewById(R.id.button_Save).performClick();
        close(c, s);
        assertFalse(prefs().getBoolean("allowedBackgroundMusic", true));
        // After background music is turned off and saved, no background track plays on return.
        assertFalse(players.stream().anyMatch(p -> music.contains(p.getSourceResId()) && p.isReallyPlaying()));
    }

    // Cancel and Back (twice) leave the settings screen and store nothing.
    @Test
    public void cancelAndBackStoreNothing() throws Exception {
        ActivityController<ActivityMain_Tabs> c = start();
        ActivityController<ActivitySettings> s = open(c, R.id.buttonSettings, ActivitySettings.class);
        // German and a music switch are changed and then discarded with Cancel.
        choose(s, 4);
        s.get().findViewById(R.id.btnSoundControl).performClick();
        Host.run(0.5);
        s.get().findViewById(R.id.chkBackgroundMusic).performClick();
        s.get().findViewById(R.id.button_Cancel).performClick();
        close(c, s);
        assertEquals("_en", prefs().getString("Language", ""));
        // This check passes whether the key is absent or stored as false.
        assertFalse(prefs().getBoolean("allowedBackgroundMusic", false));
        assertEquals(app().getString(R.string.Payin_en), text(c.get(), R.id.titlePayin));

        s = open(c, R.id.buttonSettings, ActivitySettings.class);
        // Position 1 is English, the stored language, not the discarded German.
        assertEquals(1, ((Spinner) s.get().findViewById(R.id.chooseLanguage)).getSelectedItemPosition());
        assertEquals(app().getString(R.string.Language_en), text(s.get(), R.id.tvChooseLanguage));
        choose(s, 4);
        // The first Back only shows the hint toast; the immediate second press finishes the
        // screen, again without storing anything.
        s.get().onBackPressed();
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(s.get().isFinishing());
        s.get().onBackPressed();
        close(c, s);
        assertEquals("_en", prefs().getString("Language", ""));
        assertEquals(app().getString(R.string.Payin_en), text(c.get(), R.id.titlePayin));
    }

    // the settings screen shows the app's version.
    @Test
    public void versionShown() throws Exception {
        ActivityController<ActivitySettings> s = open(start(), R.id.buttonSettings, ActivitySettings.class);
        assertEquals("v 2.0.19 (code 105)", text(s.get(), R.id.versionName));
    }

    // the password screen refuses an empty, an unconfirmed and an unequal entry, and stores an equal one.
    @Test
    public void setPasswordChecks() throws Exception {
        // The password fragment is swapped straight into the settings screen's container instead
        // of being reached through the screen's own navigation.
        ActivityController<ActivitySettings> s = Robolectric.buildActivity(ActivitySettings.class).setup();
        s.get().getFragmentManager().beginTransaction()
                .replace(R.id.frag_container, new ActivitySettings.Fragment_Set_Password()).commit();
        Host.run(0.5);
        assertEquals(app().getString(R.string.Set_password_title_en), text(s.get(), R.id.settingsPasswordTitle));
        TextInputLayout password = s.get().findViewById(R.id.input_layout_password);
        TextInputLayout confirm = s.get().findViewById(R.id.input_layout_confirm_password);
        View button = s.get().findViewById(R.id.btnContinue);
        // Each click meets one rule in turn: empty password, missing confirmation, then unequal
        // confirmation. A field that passes has its error cleared.
        button.performClick();
        assertEquals(app().getString(R.string.Error_enter_password_en), String.valueOf(password.getError()));
        ((TextView) s.get().findViewById(R.id.edit_password)).setText("4321");
        button.performClick();
        assertNull(password.getError());
        assertEquals(app().getString(R.string.Error_confirm_en), String.valueOf(confirm.getError()));
        ((TextView) s.get().findViewById(R.id.edit_confirm_password)).setText("4320");
        button.performClick();
        assertEquals(app().getString(R.string.Error_doesnt_match_en), String.valueOf(confirm.getError()));
        // No password is stored while the two fields differ.
        assertFalse(prefs().contains("settingsPass"));
        ((TextView) s.get().findViewById(R.id.edit_confirm_password)).setText("4321");
        button.performClick();
        Host.run(0.5);
        // An equal entry stores the password and sets isPublicApp and needLogout. The container
        // then shows the settings form again, so its Save button exists.
        assertEquals("4321", prefs().getString("settingsPass", ""));
        assertTrue(prefs().getBoolean("isPublicApp", false));
        assertTrue(prefs().getBoolean("needLogout", false));
        assertNotNull(s.get().findViewById(R.id.button_Save));
        s.get().onBackPressed();
    }

    // the server's locations as markers with info windows, the long-press marker, the map-type cycle.
    @Test
    @Config(shadows = DeviceGeocoder.class)
    public void mapShowsLocationsAndLongPressAndTypes() throws Exception {
        // Built directly with isLoggedIn false, not reached from the tab screen.
        TestServer.start();
        grantLocation();
        Intent intent = new Intent(app(), ActivityShowMap.class).putExtra("isLoggedIn", false);
        Activity m = Robolectric.buildActivity(ActivityShowMap.class, intent).setup().get();
        Host.run(1.5);
        GoogleMap map = map(m);
        List<String> titles = new ArrayList<>();
        for (Marker marker : map.getMarkers()) titles.add(marker.getTitle());
        // The six titles are compared in order, so the markers must be added in the order the
        // server lists the locations.
        assertEquals(Arrays.asList("Demo Classic", "Demo Blue", "Harbour North", "Harbour South", "City Centre", "City Station"), titles);

        View root = m.getWindow().getDecorView();
        // Clicks the first view in the window showing this title; the detail panel then shows the
        // location's title, address and a loaded logo.
        viewWithText(root, "Harbour South").performClick();
        Host.run(1);
        assertEquals("Harbour South", text(m, R.id.title));
        assertEquals("40 Quay Road, Harbour", text(m, R.id.address));
        assertNotNull(((ImageView) m.findViewById(R.id.logo)).getDrawable());

        // A slow geocoder holds no tap: the marker comes when it answers.
        DeviceGeocoder.answer = new CountDownLatch(1);
        // The latch is still closed, yet the tap returns with six markers, so the lookup must not
        // hold up the long press.
        map.longClick(new LatLng(43.5060, 16.4420));
        assertEquals(6, map.getMarkers().size());
        DeviceGeocoder.answer.countDown();
        // Polls up to 50 times at 0.1 s each for the seventh marker, which is titled with the
        // geocoder's address.
        for (int i = 0; i < 50 && map.getMarkers().size() < 7; i++) Host.run(0.1);
        assertEquals("7 Quay Street, Harbour", map.getMarkers().get(6).getTitle());
        // Clicking the new marker's info text leaves it on screen and its info window open.
        viewWithText(root, "7 Quay Street, Harbour").performClick();
        assertNotNull(viewWithText(root, "7 Quay Street, Harbour"));
        assertTrue(map.getMarkers().get(6).isInfoWindowShown());

        // The map starts as HYBRID, and each toggle tap moves one step through NORMAL, SATELLITE,
        // TERRAIN and back to HYBRID.
        assertEquals(GoogleMap.MAP_TYPE_HYBRID, map.getMapType());
        int[] cycle = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN, GoogleMap.MAP_TYPE_HYBRID};
        for (int type : cycle) {
            m.findViewById(R.id.toggleMapType).performClick();
            assertEquals(type, map.getMapType());
        }
    }

    // the map's Scan, Type and Login buttons lead the tab screen to scan, ask for the code and sign in.
    @Test
    public void mapButtonsLeadTabsToScanTypeAndSignIn() throws Exception {
        grantLocation();
        ActivityController<ActivityMain_Tabs> c = start();
        Activity a = c.get();
        // The user is signed in first, so the map hides Login and its Scan and Type buttons act
        // instead of asking to sign in.
        signIn(a);
        ActivityController<ActivityShowMap> m = open(c, R.id.showMap, ActivityShowMap.class);
        assertFalse(m.get().findViewById(R.id.btnLogin).isShown());
        m.get().findViewById(R.id.btnScan).performClick();
        close(c, m);
        // Scan leads the tab screen to start a ZXing scan intent for a result.
        assertEquals("com.google.zxing.client.android.SCAN", shadowOf(a).getNextStartedActivityForResult().intent.getAction());

        m = open(c, R.id.showMap, ActivityShowMap.class);
        m.get().findViewById(R.id.btnType).performClick();
        close(c, m);
        // Type opens the code entry field, and No closes that prompt.
        assertTrue(a.findViewById(R.id.edit_typeCredit).isShown());
        a.findViewById(R.id.warningNo).performClick();

        // Login entry and then Yes before the map is reopened. The queue of started requests is
        // then drained so the final check reads only what the map's Login button caused.
        a.findViewById(R.id.titleLogin).performClick();
        a.findViewById(R.id.warningYes).performClick();
        Host.run(1);
        while (shadowOf(a).getNextStartedActivityForResult() != null) ;
        m = open(c, R.id.showMap, ActivityShowMap.class);
        m.get().findViewById(R.id.btnLogin).performClick();
        close(c, m);
        // Login on the map leads the tab screen to start the Google sign-in request.
        assertEquals(com.google.android.gms.auth.api.signin.GoogleSignInApi.ACTION_SIGN_IN, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }
}
