/*
 * Drives the app's main tab screen end to end under Robolectric, against TestServer, which is
 * reset before each test. Helpers seed a stored user and accepted terms, launch the screen through
 * Host and step past the splash. They find views in three ways: warning dialog parts through the
 * parent of warningTerms, tab titles among the siblings of titleLogin, and the Pay and Drawing
 * fragments through the fragment managers. Waits mix Host.run's real sleeps with main-looper
 * idling, so both server replies and app timers move forward. Tests in which the app ends the
 * process trap the exit with exitHeld and build the next activity from the started intent.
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
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixnoren.mylucky6.data.Database;
import com.ixnoren.mylucky6.fragments.FragmentPresentationBlue;
import com.ixnoren.mylucky6.fragments.FragmentPresentationClassic;
import com.ixnoren.mylucky6.model.LocationData;
import com.ixnoren.mylucky6.model.User;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

/**
 * Every test runs in a landscape 800 by 480 dp configuration, so layouts are built for that size
 * and orientation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class MainScreenTest {
    /**
     * Location IDs that the tests compare with Database.Location and with the server's per-user
     * state; storeUser stores DEMO_CLASSIC, and the screen shows it as "Demo Classic".
     */
    static final String DEMO_CLASSIC = "{6deca75e-cd30-4603-9779-e1e63cf6714f}";
    static final String DEMO_BLUE = "{961c1fe3-a95d-4dd9-9b5f-3a0794b66949}";
    static final String HARBOUR_SOUTH = "{5f3d9e71-2a8b-4b6d-8e05-c4a1b7f2d963}";
    /**
     * Set by launch and replaced by restartAt after a process restart, so helpers always read the
     * current activity through these fields.
     */
    ActivityController<ActivityMain_Tabs> controller;
    ActivityMain_Tabs a;

    /**
     * Runs before each test so that credit, sessions and active locations left by an earlier test
     * do not carry over; Host.launch calls start again later.
     */
    @Before
    public void resetServer() throws Exception {
        TestServer.start();
        TestServer.reset();
    }

    /**
     * Polls done up to 100 times, each time with Host.run(0.2): two 100 ms real sleeps, each with
     * 100 ms of looper time. That gives at most about 20 s. On timeout it returns without failing,
     * so the caller's next assertion reports the problem.
     */
    static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Host.run(0.2);
    }

    /**
     * Leaves controller and a pointing at the new activity; the wait also ends if the activity
     * finishes, as it does on a forced update.
     */
    void launch() throws Exception {
        controller = Host.launch();
        a = controller.get();
        // The pager adapter is set only once the tabs are built, so a null adapter means the start
        // has not finished yet.
        until(() -> a.isFinishing() || ((ViewPager) a.findViewById(R.id.fragmentPager)).getAdapter() != null);
        passSplash();
    }

    /**
     * Idles only looper time, 300 ms per step, for up to 60 steps (18 s) while the splash layout
     * is visible; then Host.run(0.2) gives pending server replies real time to arrive.
     */
    void passSplash() throws InterruptedException {
        for (int i = 0; i < 60 && a.findViewById(R.id.layoutSplashScreen).getVisibility() == View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        Host.run(0.2);
    }

    static void storeUser(String id) {
        User user = new User();
        user.setUserId(id);
        user.setName("Ann " + id);
        user.setEmail(id + "@example.com");
        Database.Users.setCurrent(user);
        LocationData location = new LocationData();
        location.setLocationID(DEMO_CLASSIC);
        Database.Location.setConfiguration(location);
    }

    /**
     * The stored value false counts as accepted: acceptingTermsStartsTutorial reads false back
     * after Accept, with true as the default. commit writes synchronously, so the value is in
     * place before launch.
     */
    static void acceptedTerms() {
        RuntimeEnvironment.getApplication().getSharedPreferences("OperatorDetails", 0).edit().putBoolean("TermsAndCon", false).commit();
    }

    /**
     * With a stored user and accepted terms the first dialog is the daily reward, as in
     * dailyRewardAfterSplash, so the account starts with 1.0 credit; this helper waits for that
     * dialog and closes it with OK.
     */
    void signedIn(String id) throws Exception {
        storeUser(id);
        acceptedTerms();
        launch();
        until(() -> warning(R.id.warningOK).isShown());
        warning(R.id.warningOK).performClick();
        Host.run(0.5);
    }

    /**
     * Dialog controls are looked up under the parent of warningTerms, so any id in that dialog
     * layout resolves, even one whose part is hidden.
     */
    View warning(int id) {
        return ((View) a.findViewById(R.id.warningTerms).getParent()).findViewById(id);
    }

    String warningText() {
        // Returns an empty string when no dialog title shows, so contains and startsWith checks
        // inside until read false instead of throwing.
        return warning(R.id.warningTitle).isShown() ? Host.texts((View) warning(R.id.warningTitle).getParent()) : "";
    }

    /**
     * Searches only the direct children of titleLogin's parent and returns null when no child has
     * the id.
     */
    View title(int id) {
        ViewGroup top = (ViewGroup) a.findViewById(R.id.titleLogin).getParent();
        for (int i = 0; i < top.getChildCount(); i++) if (top.getChildAt(i).getId() == id) return top.getChildAt(i);
        return null;
    }

    String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    String screen() {
        return Host.texts(a.getWindow().getDecorView());
    }

    /**
     * Reads from the Tab4_Payout fragment's own view, and returns null when that fragment is not
     * attached.
     */
    String payTab(int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof Tab4_Payout) return ((TextView) f.getView().findViewById(id)).getText().toString();
        }
        return null;
    }

    /**
     * The presentation is whatever fragment the Drawing tab holds in frame_container of its child
     * fragment manager.
     */
    Fragment presentation() {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof Tab1_Drawing) return f.getChildFragmentManager().findFragmentById(R.id.frame_container);
        }
        return null;
    }

    /**
     * Opens the type-code dialog, fills in code and confirms it, without waiting; callers wait for
     * the reply with until.
     */
    void typeCode(String code) throws Exception {
        a.findViewById(R.id.payInType).performClick();
        ((EditText) warning(R.id.edit_typeCredit)).setText(code);
        warning(R.id.warningYes).performClick();
    }

    /**
     * Looks through the state's "credit" array for the entry whose wallet matches, and returns -1
     * when no entry matches.
     */
    static double credit(JSONObject state, String wallet) throws Exception {
        for (int i = 0; i < state.getJSONArray("credit").length(); i++) {
            JSONObject w = state.getJSONArray("credit").getJSONObject(i);
            if (w.getString("wallet").equals(wallet)) return w.getDouble("credit");
        }
        return -1;
    }

    @Test // the start builds the four tabs and the Classic presentation for design 1.
    public void startShowsFourTabsWithClassicDrawing() throws Exception {
        launch();
        // Four pages: Drawing, Betting, Profile and Pay in/out, in the order that
        // tabButtonsSwitchPages checks.
        assertEquals(4, ((ViewPager) a.findViewById(R.id.fragmentPager)).getAdapter().getCount());
        assertEquals("Pay in/out", ((TextView) title(R.id.titlePayout)).getText().toString());
        assertTrue(screen().contains("Demo Classic"));
        assertTrue(presentation() instanceof FragmentPresentationClassic);
    }

    @Test // a stored design-20 location starts with the Blue presentation.
    public void startShowsBlueDrawingForDesign20() throws Exception {
        // The configuration is stored before launch, so the start reads DEMO_BLUE instead of the
        // default set by storeUser.
        LocationData blue = new LocationData();
        blue.setLocationID(DEMO_BLUE);
        Database.Location.setConfiguration(blue);
        launch();
        assertTrue(presentation() instanceof FragmentPresentationBlue);
        assertTrue(screen().contains("Demo Blue"));
    }

    @Test // Accept stores the terms and starts the Drawing tutorial; its OK closes it.
    public void acceptingTermsStartsTutorial() throws Exception {
        launch();
        // Without stored acceptance, the terms prompt is the first dialog after the splash.
        assertTrue(warningText().startsWith("Please accept the terms"));
        warning(R.id.warningYes).performClick();
        Host.run(0.2);
        // Reads with true as the default, so false can only come from what Accept stored.
        assertFalse(a.getSharedPreferences("OperatorDetails", 0).getBoolean("TermsAndCon", true));
        View tutorialOk = a.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button);
        assertTrue(tutorialOk.isShown());
        // The showcase counts as a main warning until its button is clicked.
        assertTrue(a.isMainWarningShowing());
        tutorialOk.performClick();
        Host.run(0.2);
        assertFalse(a.isMainWarningShowing());
    }

    @Test // the terms link shows the full text, its OK returns to the prompt, Refuse closes the app.
    public void termsFullTextAndRefuse() throws Exception {
        launch();
        // The full text view replaces the prompt inside the same dialog, and termsCancel brings
        // the prompt back.
        warning(R.id.warningTerms).performClick();
        assertTrue(text(R.id.termsFullText).startsWith("This app is for players aged 18"));
        assertTrue(warning(R.id.termsScroll).isShown());
        warning(R.id.termsCancel).performClick();
        assertTrue(warningText().startsWith("Please accept the terms"));
        warning(R.id.warningNo).performClick();
        assertTrue(a.isFinishing());
    }

    @Test // Log in -> sign-in page -> server link and login -> the user is stored and every tab is logged in; a failed request then hides the progress circle.
    public void signInOfNewUser() throws Exception {
        launch();
        // Accept, then close the tutorial, so the dialog no longer blocks the title buttons.
        warning(R.id.warningYes).performClick();
        a.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button).performClick();
        a.findViewById(R.id.titleLogin).performClick();
        Host.answerSignIn(a, "newuser0001", "newuser0001@example.com", "Ann New");
        // The email shows only after the server link, the login and the tab updates are done.
        until(() -> screen().contains("newuser0001@example.com"));
        assertEquals("Log out", text(R.id.titleLogin));
        assertTrue(screen().contains("Ann New"));
        assertTrue(screen().contains("Enter code"));
        assertEquals("newuser0001", Database.Users.getCurrent().getUserId());
        // The server now records the location stored at launch as this new user's active location.
        assertEquals(DEMO_CLASSIC, TestServer.state("newuser0001").getString("activeLocation"));
        // With no active network the next request fails at once, which checks that the failure
        // path hides progressCircle.
        shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        typeCode("151000010");
        assertEquals(View.GONE, a.findViewById(R.id.progressCircle).getVisibility());
    }

    @Test // a stored user signs in again at the next start.
    public void storedUserSignsInAgain() throws Exception {
        storeUser("stored0001");
        launch();
        until(() -> screen().contains("stored0001@example.com"));
        assertEquals("Log out", text(R.id.titleLogin));
        assertTrue(screen().contains("Ann stored0001"));
        // A non-empty server session shows that the stored user logged in again without the
        // sign-in page.
        assertFalse(TestServer.state("stored0001").getString("session").isEmpty());
    }

    @Test // Scan -> camera permission -> scanner's result -> credit added with the amount.
    public void addCreditByScan() throws Exception {
        signedIn("scan000001");
        a.findViewById(R.id.payInScan).performClick();
        // The Scan button first asks for the camera permission; nothing is scanned until the
        // result comes back.
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The permission result is delivered by hand; 0 is PackageManager.PERMISSION_GRANTED, and
        // it leads the app to start the scanner for a result.
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{0});
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        // The activity is paused and stopped before the result and resumed afterwards, as when it
        // returns from the scanner activity.
        controller.pause().stop();
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "151000010").putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
        controller.restart().resume();
        until(() -> warningText().contains("Credit added"));
        assertTrue(warningText().contains("10,00"));
        // 11.0 is the 1.0 daily reward from signedIn plus the 10,00 shown in the dialog.
        assertEquals(11.0, credit(TestServer.state("scan000001"), DEMO_CLASSIC), 0.001);
    }

    @Test // Enter code -> typed voucher -> credit added with the amount.
    public void addCreditByTypedCode() throws Exception {
        signedIn("type000001");
        typeCode("151000050");
        until(() -> warningText().contains("Credit added"));
        assertTrue(warningText().contains("50,00"));
        warning(R.id.warningOK).performClick();
        // The balance on screen updates only after the dialog's OK: 1.00 from the reward plus
        // 50,00 gives 51,00.
        until(() -> screen().contains("51,00"));
        assertEquals(51.0, credit(TestServer.state("type000001"), DEMO_CLASSIC), 0.001);
    }

    @Test // the wallets load; walletForward shows another location's credit; the Drawing tab then switches there.
    public void walletsSwitchLocation() throws Exception {
        signedIn("wallet0001");
        typeCode("152000020");
        until(() -> warningText().contains("Credit added"));
        warning(R.id.warningOK).performClick();
        title(R.id.titlePayout).performClick();
        // Waits for the name and for walletForward to be enabled, since the wallet list may still
        // be loading when the name first appears.
        until(() -> payTab(R.id.locationName).equals("Harbour North") && a.findViewById(R.id.walletForward).isEnabled());
        a.findViewById(R.id.walletForward).performClick();
        until(() -> payTab(R.id.locationName).equals("Harbour South"));
        // The other location has its own wallet, and the credit just added does not show there.
        assertEquals("0,00", payTab(R.id.totalPayoutValue));
        title(R.id.titleDrawing).performClick();
        // Opening the Drawing tab stores the other location as the configuration; the splash shows
        // again, so it is stepped past before the screen is read.
        until(() -> HARBOUR_SOUTH.equals(Database.Location.getConfiguration().getLocationID()));
        passSplash();
        assertTrue(screen().startsWith("Harbour South"));
        // The server's active location follows the switch.
        assertEquals(HARBOUR_SOUTH, TestServer.state("wallet0001").getString("activeLocation"));
    }

    @Test // a switch to Demo Blue (design 20) restarts the app into the Blue presentation, and a switch back into Classic.
    public void walletSwitchToAndFromDesign20Restarts() throws Exception {
        signedIn("blue000001");
        // DEMO_BLUE is one step forward from the Classic location in this user's wallet list, and
        // walletBack returns to it.
        restartAt(R.id.walletForward, "Demo Blue");
        assertEquals(DEMO_BLUE, Database.Location.getConfiguration().getLocationID());
        assertTrue(presentation() instanceof FragmentPresentationBlue);
        assertTrue(screen().contains("Demo Blue"));
        restartAt(R.id.walletBack, "Demo Classic");
        assertTrue(presentation() instanceof FragmentPresentationClassic);
        assertTrue(screen().contains("Demo Classic"));
    }

    /** Steps the wallets to name and opens the Drawing tab; the app asks for a restart, which the host does as the OS would. */
    void restartAt(int walletButton, String name) throws Exception {
        // Steps to the Pay tab, moves one wallet and waits for the target name before opening the
        // Drawing tab that starts the switch.
        title(R.id.titlePayout).performClick();
        until(() -> a.findViewById(walletButton).isEnabled());
        a.findViewById(walletButton).performClick();
        until(() -> payTab(R.id.locationName).equals(name));
        title(R.id.titleDrawing).performClick();
        // Waits up to about 20 s with exit trapped, and passes once the app tries to end the
        // process; the message gives the wallet name on failure.
        assertTrue("no restart asked; the Pay in/out tab shows " + payTab(R.id.locationName), exitHeld(() -> until(() -> false)));
        // Before exiting, the app started ProcessPhoenix; that intent is replayed here in place of
        // a real restart.
        Intent phoenix = shadowOf(a).getNextStartedActivity();
        assertEquals(ProcessPhoenix.class.getName(), phoenix.getComponent().getClassName());
        // The old activity is destroyed first, as when its process ends.
        controller.pause().stop().destroy();
        ActivityController<ProcessPhoenix> rebirth = Robolectric.buildActivity(ProcessPhoenix.class, phoenix);
        // Creating ProcessPhoenix also ends its process, so it runs with exit held too.
        assertTrue(exitHeld(rebirth::create));
        // The intent that ProcessPhoenix started is the relaunch of the tab screen, built and set
        // up as a fresh start.
        controller = Robolectric.buildActivity(ActivityMain_Tabs.class, shadowOf(rebirth.get()).getNextStartedActivity()).setup();
        a = controller.get();
        until(() -> ((ViewPager) a.findViewById(R.id.fragmentPager)).getAdapter() != null);
        passSplash();
    }

    /**
     * Like Runnable, but may throw checked exceptions, so steps such as rebirth::create or a block
     * with Thread.join fit.
     */
    interface Step {
        void run() throws Exception;
    }

    /** Runs step with Runtime.exit held (Robolectric ends no process); true when the app asked to end the process. */
    static boolean exitHeld(Step step) throws Exception {
        // Allows every permission except process exit, which throws instead, so the test keeps
        // running where the app would stop.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) { }

            @Override
            public void checkExit(int status) { throw new SecurityException("the process would end here"); }
        });
        try {
            step.run();
            // False when the step finishes without any exit attempt.
            return false;
        } catch (RuntimeException e) {
            // Walks the cause chain, because the SecurityException may come wrapped by the looper
            // or a lifecycle call; any other runtime exception is rethrown.
            for (Throwable t = e; t != null; t = t.getCause()) if (t instanceof SecurityException) return true;
            throw e;
        } finally {
            // Removed in finally, so later code and tests run without the exit trap even when the
            // step throws.
            System.setSecurityManager(null);
        }
    }

    @Test // a signed-in user with the terms accepted gets the daily reward dialog after the splash.
    public void dailyRewardAfterSplash() throws Exception {
        storeUser("reward0001");
        acceptedTerms();
        launch();
        // The reward dialog follows the splash without any tap, and checks the amount written with
        // a dot.
        until(() -> warningText().startsWith("Daily reward"));
        assertTrue(warningText().contains("1.00"));
        // The reward is booked on the server in the current location's wallet.
        assertEquals(1.0, credit(TestServer.state("reward0001"), DEMO_CLASSIC), 0.001);
    }

    @Test // Log out -> prompt -> Yes removes the user and logs out every tab.
    public void logOut() throws Exception {
        signedIn("logout0001");
        a.findViewById(R.id.titleLogin).performClick();
        assertTrue(warningText().startsWith("LOG OUT"));
        warning(R.id.warningYes).performClick();
        Host.run(0.2);
        assertEquals("Log in", text(R.id.titleLogin));
        // Yes also clears the stored current user, not only the labels.
        assertNull(Database.Users.getCurrent());
        assertFalse(screen().contains("logout0001@example.com"));
    }

    @Test // the tab buttons switch pages, and do nothing while a warning shows.
    public void tabButtonsSwitchPages() throws Exception {
        launch();
        ViewPager pager = a.findViewById(R.id.fragmentPager);
        // The terms prompt is still showing, so this click leaves the pager on page 0.
        title(R.id.titleBetting).performClick();
        assertEquals(0, pager.getCurrentItem());
        warning(R.id.warningYes).performClick();
        a.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button).performClick();
        // Time for the tutorial to close before the tab buttons are used.
        Host.run(0.5);
        title(R.id.titleBetting).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Opening Betting shows another showcase, whose button is clicked so the next title click
        // is not blocked.
        Host.run(0.5);
        a.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button).performClick();
        title(R.id.titleProfile).performClick();
        assertEquals(2, pager.getCurrentItem());
        title(R.id.titlePayout).performClick();
        assertEquals(3, pager.getCurrentItem());
        title(R.id.titleDrawing).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test // Back once shows BackAgain, twice closes the app.
    public void backTwiceCloses() throws Exception {
        launch();
        a.onBackPressed();
        // The first Back only shows the toast and keeps the activity open.
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // A second Back with no time passed between them finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test // a crash reaches ActivityQuit, the report goes to the mail app and the tab screen opens again.
    public void crashReportReopensTabs() throws Exception {
        // No splash wait: the crash is raised while the start is still in progress.
        controller = Host.launch();
        a = controller.get();
        // An uncaught exception on a new thread reaches the app's handler, which starts
        // ActivityQuit and then tries to exit; the exit is held and the result is not checked.
        exitHeld(() -> {
            Thread crash = new Thread(() -> { throw new IllegalStateException("crash for the report"); });
            crash.start();
            crash.join();
        });
        Intent quit = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityQuit.class.getName(), quit.getComponent().getClassName());
        // Setting up ActivityQuit starts the mail intent at once, with the exception text in its
        // body.
        Activity quitActivity = Robolectric.buildActivity(ActivityQuit.class, quit).setup().get();
        Intent mail = shadowOf(quitActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("crash for the report"));
        // After half a second ActivityQuit starts the tab screen again and finishes.
        Host.run(0.5);
        assertEquals(ActivityMain_Tabs.class.getName(), shadowOf(quitActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quitActivity.isFinishing());
    }

    @Test // a server link of another version with forcePS_Update opens the store page.
    public void forcedUpdateOpensStore() throws Exception {
        // Changes the installed version name before launch, so the version sent in the server link
        // is this one.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(BuildConfig.APPLICATION_ID).versionName = "2.0.18";
        controller = Host.launch();
        a = controller.get();
        // The tab screen finishes on its own once it has started ActivityForcePStore.
        until(a::isFinishing);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityForcePStore.class.getName(), store.getComponent().getClassName());
        Activity storeActivity = Robolectric.buildActivity(ActivityForcePStore.class, store).setup().get();
        // The store activity opens the market page for this application ID.
        assertEquals("market://details?id=" + BuildConfig.APPLICATION_ID,
                shadowOf(storeActivity).getNextStartedActivity().getData().toString());
    }

    @Test // the date picker offers the last 7 days; the chosen day reloads the history.
    public void datePickerReloadsHistory() throws Exception {
        signedIn("date000001");
        title(R.id.titleProfile).performClick();
        a.findViewById(R.id.buttonCalendar).performClick();
        // Idling lets the dialog fragment be added before it is looked up, in the platform
        // fragment manager, not the support one.
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("datePicker");
        assertNotNull(picker);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // The latest day on offer is today, compared by day of year.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR), picker.getMaxDate().get(Calendar.DAY_OF_YEAR));
        picker.onDayOfMonthSelected(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        Calendar weekAgo = Calendar.getInstance();
        weekAgo.add(Calendar.DATE, -7);
        // The earliest day on offer is seven days back.
        assertEquals(weekAgo.get(Calendar.DAY_OF_YEAR), picker.getMinDate().get(Calendar.DAY_OF_YEAR));
        picker.onDayOfMonthSelected(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
        // The server has no tickets for the chosen day, so the reloaded history shows the
        // empty-state text.
        until(() -> screen().contains("No tickets on this date"));
        // The label shows the day, the English month abbreviation and the year, each followed by a
        // dot.
        assertEquals(new java.text.SimpleDateFormat("dd.MMM.yyyy.", java.util.Locale.ENGLISH).format(yesterday.getTime()),
                text(R.id.profileDateText));
    }

    @Test // sign-in error paths: a cancelled sign-in page (Pay tab's Log in) and an answer without an account leave the user logged out.
    public void signInCancelledOrWithoutAccount() throws Exception {
        launch();
        warning(R.id.warningYes).performClick();
        a.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button).performClick();
        // Uses the Pay tab's own Log in button, which starts the same sign-in page for a result.
        a.findViewById(R.id.payinLogin).performClick();
        // A cancelled page returns null data; the progress circle must still be hidden.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, a.findViewById(R.id.progressCircle).getVisibility());
        a.findViewById(R.id.titleLogin).performClick();
        // RESULT_OK with an empty intent carries no account, which leads to the Error dialog while
        // the user stays logged out.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        assertTrue(warningText().startsWith("Error"));
        assertEquals("Log in", text(R.id.titleLogin));
        assertNull(Database.Users.getCurrent());
    }

    @Test // voucher failures: empty code, the length check (5 refused, 6 sent), unknown prefix, unknown voucher, used voucher.
    public void typedCodeFailures() throws Exception {
        signedIn("rules00001");
        typeCode("");
        // An empty code only shows a toast and leaves the prompt open, so No closes it before the
        // next try.
        assertEquals("Please enter the credit code", ShadowToast.getTextOfLatestToast());
        assertTrue(warning(R.id.edit_typeCredit).isShown());
        warning(R.id.warningNo).performClick();
        typeCode("15100");
        // Five characters are refused locally: the error dialog shows at once, without waiting for
        // the server.
        assertTrue(warningText().contains("Could not load the credit"));
        warning(R.id.warningOK).performClick();
        // Six characters pass the length check and are sent; the server reply names the code in
        // its message.
        typeCode("999000");
        until(() -> warningText().contains("No credit found"));
        assertTrue(warningText().contains("999000"));
        warning(R.id.warningOK).performClick();
        typeCode("151999999");
        until(() -> warningText().contains("No credit found"));
        assertTrue(warningText().contains("151999999"));
        warning(R.id.warningOK).performClick();
        typeCode("151000010");
        until(() -> warningText().contains("Credit added"));
        warning(R.id.warningOK).performClick();
        Host.run(0.5);
        // Using the same voucher twice is refused by the server.
        typeCode("151000010");
        until(() -> warningText().contains("already been activated"));
        // The balance counts the voucher once: 1.0 reward plus 10.0 gives 11.0.
        assertEquals(11.0, credit(TestServer.state("rules00001"), DEMO_CLASSIC), 0.001);
    }

    @Test // Server-link replies the stand-in does not send: 4 asks again with a new session; 5 shows a one-call credit or its refusal.
    public void serverLinkRetryAndOneCallCredit() throws Exception {
        signedIn("link000001");
        String session = TestServer.state("link000001").getString("session");
        // The listener is called directly; success 4 makes the app request a new session, so the
        // loop waits up to 4 s for the session to change.
        a.onUpdateServerLinkListener(new JSONObject().put("success", 4));
        for (int i = 0; i < 20 && session.equals(TestServer.state("link000001").getString("session")); i++) Host.run(0.2);
        assertFalse(session.equals(TestServer.state("link000001").getString("session")));
        Host.run(0.5);
        // Success 5 carries a full link reply with a balance; the credit dialog shows right away,
        // with 12.5 formatted as 12,50.
        a.onUpdateServerLinkListener(new JSONObject().put("success", 5).put("ResponseCode", 0).put("link", "https://demo.server.example/")
                .put("production", "400").put("SessionID", "15123456789012").put("GroupID", "{1eb1f81a-96a7-4aec-8c2a-89842067aa9b}")
                .put("LocationID", DEMO_CLASSIC).put("Balance", 12.5));
        assertTrue(warningText().contains("Credit added"));
        assertTrue(warningText().contains("12,50"));
        warning(R.id.warningOK).performClick();
        Host.run(0.5);
        // Success 5 with ResponseCode 6 names the barcode in an already-activated message.
        a.onUpdateServerLinkListener(new JSONObject().put("success", 5).put("ResponseCode", 6).put("BarcodeID", "151000050"));
        assertTrue(warningText().contains("151000050"));
        assertTrue(warningText().contains("already been activated"));
    }

    @Test // ActivityJumpMain opens the tab screen and closes.
    public void jumpMainOpensTabs() {
        // ActivityJumpMain starts the tab screen during setup and finishes.
        Activity jump = Robolectric.buildActivity(ActivityJumpMain.class).setup().get();
        assertEquals(ActivityMain_Tabs.class.getName(), shadowOf(jump).getNextStartedActivity().getComponent().getClassName());
        assertTrue(jump.isFinishing());
    }

    @Test // ActivityStartMenu's demo play, scan pay-in and demo pay-out each open the tab screen.
    public void startMenuButtonsOpenTabs() {
        // Each button gets a fresh menu, since each click finishes the activity; both pass "Demo"
        // as barcodeID.
        for (int button : new int[]{R.id.playGame, R.id.btnPayout}) {
            Activity menu = Robolectric.buildActivity(ActivityStartMenu.class).setup().get();
            menu.findViewById(button).performClick();
            Intent tabs = shadowOf(menu).getNextStartedActivity();
            assertEquals(ActivityMain_Tabs.class.getName(), tabs.getComponent().getClassName());
            assertEquals("Demo", tabs.getStringExtra("barcodeID"));
            assertTrue(menu.isFinishing());
        }
        Activity menu = Robolectric.buildActivity(ActivityStartMenu.class).setup().get();
        // Pay-in starts a scan for a result; the scanned code is passed on to the tab screen as
        // barcodeID.
        menu.findViewById(R.id.btnPayin).performClick();
        Intent scan = shadowOf(menu).getNextStartedActivityForResult().intent;
        shadowOf(menu).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "151000010").putExtra("SCAN_RESULT_FORMAT", "CODE_128"));
        Intent tabs = shadowOf(menu).getNextStartedActivity();
        assertEquals(ActivityMain_Tabs.class.getName(), tabs.getComponent().getClassName());
        assertEquals("151000010", tabs.getStringExtra("barcodeID"));
        assertTrue(menu.isFinishing());
    }
}
