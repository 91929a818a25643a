/*
 * Checks single rules of the settings and map screens, mostly by building each activity directly
 * instead of reaching it from the tab screen. It reuses the static helpers of SettingsMapTest for
 * the application, the OperatorDetails preferences, spinner choice, view text and opening or
 * closing a child activity. Each step is followed by Host.run so work posted by the screen can
 * happen before the assertions. Stored values such as Language, tempLanguage and ResumeMode are
 * read back to show what each screen kept.
 */
package com.ixnoren.mylucky6;

import static com.ixnoren.mylucky6.SettingsMapTest.app;
import static com.ixnoren.mylucky6.SettingsMapTest.choose;
import static com.ixnoren.mylucky6.SettingsMapTest.close;
import static com.ixnoren.mylucky6.SettingsMapTest.open;
import static com.ixnoren.mylucky6.SettingsMapTest.prefs;
import static com.ixnoren.mylucky6.SettingsMapTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SettingsMapRulesTest {

    /**
     * Builds the settings screen on its own, with no tab screen as caller. It calls Host.run(0.3)
     * before returning so work queued during setup has run before a test selects anything.
     */
    static ActivityController<ActivitySettings> settings() throws Exception {
        ActivityController<ActivitySettings> s = Robolectric.buildActivity(ActivitySettings.class).setup();
        Host.run(0.3);
        return s;
    }

    /**
     * Starts the test server before each map, since the map's markers come from it. The isLoggedIn
     * extra decides whether the Login button is shown: it is visible with false and hidden with
     * true.
     */
    static ActivityController<ActivityShowMap> map(boolean loggedIn) throws Exception {
        TestServer.start();
        Intent intent = new Intent(app(), ActivityShowMap.class).putExtra("isLoggedIn", loggedIn);
        ActivityController<ActivityShowMap> m = Robolectric.buildActivity(ActivityShowMap.class, intent).setup();
        Host.run(1);
        return m;
    }

    // Language fallback to _en: a device locale without its strings starts in English; the prompt's error has no language and falls back to English.
    @Test
    @Config(qualifiers = "fr-w800dp-h480dp-land")
    public void languageFallsBackToEnglish() throws Exception {
        // A French device locale has no strings of its own, so the stored Language becomes _en and
        // the Payin title is the English one.
        Activity a = Host.launch().get();
        Host.run(1);
        assertEquals("_en", prefs().getString("Language", ""));
        assertEquals(app().getString(R.string.Payin_en), text(a, R.id.titlePayin));

        ActivityController<ActivitySettings> s = settings();
        // Spinner positions are 0 for the prompt entry, then 1 _en, 2 _sr, 3 _ba and 4 _de, so
        // this picks German.
        choose(s, 4);
        s.get().findViewById(R.id.button_Save).performClick();
        s = settings();
        assertEquals(app().getString(R.string.Language_de), text(s.get(), R.id.tvChooseLanguage));
        // Saving the prompt entry at position 0 is refused with the English error although German
        // is active, and the stored language stays _de.
        choose(s, 0);
        s.get().findViewById(R.id.button_Save).performClick();
        assertEquals(app().getString(R.string.Error_language_en), ShadowToast.getTextOfLatestToast());
        assertEquals("_de", prefs().getString("Language", ""));
    }

    // A chosen language survives the screen's rebuild until Cancel drops it.
    @Test
    public void pendingLanguageSurvivesRebuildUntilCancel() throws Exception {
        ActivityController<ActivitySettings> s = settings();
        // Position 3 is _ba and stays pending until Save. recreate() checks that the rebuilt
        // screen restores that choice, not the stored _en.
        choose(s, 3);
        s.recreate();
        Host.run(0.3);
        assertEquals(3, ((Spinner) s.get().findViewById(R.id.chooseLanguage)).getSelectedItemPosition());
        assertEquals(app().getString(R.string.Cancel_ba), text(s.get(), R.id.button_Cancel));
        s.get().findViewById(R.id.button_Cancel).performClick();
        assertTrue(s.get().isFinishing());
        assertEquals("_en", prefs().getString("Language", ""));
        // The default "x" tells an absent key apart from a stored empty one: after Cancel,
        // tempLanguage is present but empty.
        assertEquals("", prefs().getString("tempLanguage", "x"));
        assertEquals(app().getString(R.string.Language_en), text(settings().get(), R.id.tvChooseLanguage));
    }

    // Back leaves the settings only when pressed twice within 2.5 s.
    @Test
    public void backTwiceWithinIntervalLeaves() throws Exception {
        ActivityController<ActivitySettings> s = settings();
        // Waiting 3 s after the first press goes past the 2.5 s window, so the second press counts
        // as a new first press and the screen stays open. Only the third press, right after it,
        // finishes the screen.
        s.get().onBackPressed();
        Host.run(3);
        s.get().onBackPressed();
        assertFalse(s.get().isFinishing());
        s.get().onBackPressed();
        assertTrue(s.get().isFinishing());
        // Leaving by Back stores ResumeMode 0.
        assertEquals(0, prefs().getInt("ResumeMode", -1));
    }

    // ResumeMode after the map's buttons: the first tap's mode wins, Back leaves none, Login only when signed out.
    @Test
    public void resumeModeAfterMapButtons() throws Exception {
        SettingsMapTest.grantLocation();
        ActivityController<ActivityShowMap> m = map(false);
        assertTrue(m.get().findViewById(R.id.btnLogin).isShown());
        // Scan and then Type on the same map: Scan's tap already finishes it, and ResumeMode ends
        // as 4, the first tap's mode, so Type's later tap does not overwrite it.
        m.get().findViewById(R.id.btnScan).performClick();
        m.get().findViewById(R.id.btnType).performClick();
        assertTrue(m.get().isFinishing());
        assertEquals(4, prefs().getInt("ResumeMode", -1));

        m = map(true);
        assertFalse(m.get().findViewById(R.id.btnLogin).isShown());
        // Back on a signed-in map finishes it without writing a mode, so the earlier 4 remains.
        m.get().onBackPressed();
        assertTrue(m.get().isFinishing());
        assertEquals(4, prefs().getInt("ResumeMode", -1));
    }

    // The tab screen handles a map button's mode once; without a user, Scan and Type ask to sign in.
    @Test
    public void tabsHandleMapModeOnceAndSignInFirst() throws Exception {
        SettingsMapTest.grantLocation();
        ActivityController<ActivityMain_Tabs> c = SettingsMapTest.start();
        Activity a = c.get();
        for (int button : new int[]{R.id.btnScan, R.id.btnType}) {
            ActivityController<ActivityShowMap> m = open(c, R.id.showMap, ActivityShowMap.class);
            m.get().findViewById(button).performClick();
            close(c, m);
            // With no user signed in, the tab screen answers either map button by starting the
            // sign-in request instead of scanning or showing the code field, and it sets
            // ResumeMode to 1.
            assertEquals(GoogleSignInApi.ACTION_SIGN_IN, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
            assertEquals(1, prefs().getInt("ResumeMode", -1));
            assertFalse(a.findViewById(R.id.edit_typeCredit).isShown());
            while (shadowOf(a).getNextStartedActivityForResult() != null) ;
            // The queue of started requests has just been drained. A further pause and resume must
            // not act on the map's mode again, so no new request may appear.
            c.pause().resume();
            Host.run(0.5);
            assertNull(shadowOf(a).getNextStartedActivityForResult());
        }
    }

    // The map waits for the location permission (refused: it closes; a map-type tap meanwhile is kept) and asks for the location settings when location is off.
    @Test
    public void mapNeedsLocationPermissionAndSettings() throws Exception {
        ActivityController<ActivityShowMap> m = map(false);
        // The map is built without grantLocation here, so it must ask. The request carries at
        // least two permissions, with fine location second.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(m.get()).getLastRequestedPermission().requestedPermissions[1]);
        // The result arrays are empty, so the outcome depends on the permission state of the
        // shadow application. Nothing is granted here, so the map finishes.
        m.get().onRequestPermissionsResult(3001, new String[0], new int[0]);
        assertTrue(m.get().isFinishing());

        m = map(false);
        // A map-type tap made while the permission is pending is kept: after the grant the type is
        // NORMAL, one step on from the starting HYBRID.
        m.get().findViewById(R.id.toggleMapType).performClick();
        SettingsMapTest.grantLocation();
        m.get().onRequestPermissionsResult(3001, new String[0], new int[0]);
        Host.run(1);
        assertFalse(m.get().isFinishing());
        // The six markers are the test server's locations, loaded once the grant is handled.
        assertEquals(6, SettingsMapTest.map(m.get()).getMarkers().size());
        assertEquals(GoogleMap.MAP_TYPE_NORMAL, SettingsMapTest.map(m.get()).getMapType());

        LocationManager location = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, location counts as disabled. The new map then shows a dialog
        // whose Continue button opens the system location settings.
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        m = map(false);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app().getString(R.string.Continue_en), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(0.2);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(m.get()).getNextStartedActivity().getAction());
    }
}
