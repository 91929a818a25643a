/*
 * Runs the app under Robolectric against the test server through one real round, called round A.
 * The class set-up waits for a round with enough betting time left. It rebuilds that round's draw
 * from the same seed, and it places tickets for three users whose outcomes the tests know in
 * advance. Each test first calls at() to sleep until its window in round time, measured from round
 * A's draw, then launches the app and reads views. The tests run in name order and share server
 * state: later tests bet on the next round, which is also where e_'s copied ticket lands, and j_
 * and k_ count those tickets.
 */
package com.ixnoren.mylucky6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.ixnoren.mylucky6.data.Database;
import com.ixnoren.mylucky6.fragments.FragmentPresentationClassic;
import com.ixnoren.mylucky6.model.LocationData;
import com.ixnoren.mylucky6.model.User;
import com.ixnoren.mylucky6.views.TicketDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The Drawing tab's jobs from the launcher start, each test in the part of one round (A) its job needs, by the server's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DrawingTabTest {
    /**
     * Location ids passed to launch and to bets; CLASSIC gives the Classic presentation and BLUE
     * the Blue one, which b_ checks by class name.
     */
    static final String CLASSIC = "{6deca75e-cd30-4603-9779-e1e63cf6714f}", BLUE = "{961c1fe3-a95d-4dd9-9b5f-3a0794b66949}";
    /**
     * User names that roundA signs in and bets for.
     */
    static final String PLAYER = "drawing-player", LUCKY = "drawing-lucky", BLUE_PLAYER = "drawing-blue";
    /**
     * Set once in roundA. event is round A's number, next the round after it, and locJp the
     * 1-based position at which LUCKY's ticket is completed. missing is a number that round A
     * never draws.
     */
    static int event, next, roundSeconds, locJp, missing;
    /**
     * Expected order of round A's balls, compared against the screen by a_, f_ and the ticket
     * tests.
     */
    static final int[] balls = new int[35];

    static {
        // Default stub arguments, applied only when the property is still unset.
        if (System.getProperty("stub.args") == null) System.setProperty("stub.args", "--round-seconds 270 --first-draw-seconds 45");
    }

    @BeforeClass
    public static void roundA() throws Exception {
        TestServer.start();
        TestServer.reset();
        JSONObject state = TestServer.state("");
        // If fewer than 33 s are left before the draw, sleeps until 1.5 s past it and reads the
        // state again. That makes round A the newly opened round with its full betting time.
        if (state.getInt("secondsToDraw") < 33) {
            Thread.sleep(state.getInt("secondsToDraw") * 1000L + 1500);
            state = TestServer.state("");
        }
        event = state.getInt("openEvent");
        next = TestServer.after(event, 1);
        roundSeconds = state.getInt("roundSeconds");
        // The seed is the open date's epoch day times 1000 plus the event. The tests expect the
        // draw built from it to match the server's, so the seed and the order of the random calls
        // below must not change.
        Random random = new Random(LocalDate.parse(state.getString("openDate")).toEpochDay() * 1000 + event);
        List<Integer> all = new ArrayList<>();
        for (int b = 1; b <= 48; b++) all.add(b);
        // The first 35 numbers of the shuffled 1..48 are the draw; the 36th is kept as a number
        // that is surely not drawn.
        Collections.shuffle(all, random);
        for (int i = 0; i < 35; i++) balls[i] = all.get(i);
        // The two luck values, each in 6..35 and distinct from each other, are drawn only to move
        // the generator on before locJp is taken.
        int luck1 = 6 + random.nextInt(30), luck2;
        do luck2 = 6 + random.nextInt(30); while (luck2 == luck1);
        // locJp falls in 10..20, so the jackpot ball is never one of the first five balls.
        locJp = 10 + random.nextInt(11);
        missing = all.get(35);
        player(PLAYER, CLASSIC, "151000050");
        // Five drawn numbers plus missing give five hits but never six, so f_ expects no win on
        // this row.
        bet(PLAYER, CLASSIC, "1.00", numbers(balls[0], balls[2], balls[4], balls[20], balls[30], missing));
        // Opposite High/Low bets at 2.00 × 1.8: at most one of the two can pay, and 3.60 is the
        // payout f_ looks for.
        bet(PLAYER, CLASSIC, "2.00", "FirstHighLow1", "Veca (+)", "Koeficient1", "1.8");
        bet(PLAYER, CLASSIC, "2.00", "FirstHighLow1", "Manja (-)", "Koeficient1", "1.8");
        // Bets on the first ball's colour value. f_ expects 1.00 × 7.2 = 7.20, which with the 3.60
        // gives the total won of 10,80.
        bet(PLAYER, CLASSIC, "1.00", "FirstColor11", "colour", "TicketValue", String.valueOf(balls[0] % 8), "Koeficient1", "7.2");
        player(LUCKY, CLASSIC, null);
        // All six numbers are drawn, and balls[locJp - 1] is the last of them to fall, so the
        // ticket is completed at ball locJp.
        bet(LUCKY, CLASSIC, "0.50", numbers(balls[0], balls[1], balls[2], balls[3], balls[4], balls[locJp - 1]));
        player(BLUE_PLAYER, BLUE, "151000010");
        // Hits on balls[1], [3], [5], [7] and [9]; the sixth number, missing, never falls.
        bet(BLUE_PLAYER, BLUE, "1.00", numbers(balls[1], balls[3], balls[5], balls[7], balls[9], missing));
    }

    // The device's part: its id, frames by the clock, and the terms an earlier start accepted.
    @Before
    public void device() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "7c1e5a9d3b2f4e60");
        // With the Choreographer paused, frame callbacks wait for the clock to be advanced instead
        // of running at once.
        ShadowChoreographer.setPaused(true);
        prefs().edit().putBoolean("TermsAndCon", false).commit();
    }

    // the countdown runs to the draw, whose balls then fall one by one as the server drew them.
    @Test
    public void a_countdownThenBallsFall() throws Exception {
        // Launches 24 to 16 s before the draw, so the betting countdown reads under 30 s and
        // matches 00:[0-2]d.
        at(-24, -16);
        FragmentActivity activity = launch(null, CLASSIC);
        Host.run(1);
        assertEquals(String.valueOf(event), text(activity, R.id.ticketsEventNum));
        assertTrue(text(activity, R.id.bettingTimeNum), text(activity, R.id.bettingTimeNum).matches("00:[0-2]\\d"));
        while (drawnBalls(activity).size() < 2 && seconds() < 30) Host.run(1);
        List<Integer> shown = drawnBalls(activity);
        // Allows 2 to 5 balls, since the loop checks only once a second.
        assertTrue(shown.toString(), shown.size() >= 2 && shown.size() <= 5);
        assertEquals(shown, asList(Arrays.copyOf(balls, shown.size())));
        int even = 0;
        // Counts the even balls; the rest are odd.
        for (int b : shown) if (b % 2 == 0) even++;
        assertEquals(String.valueOf(even), text(activity, R.id.evenNumber));
        assertEquals(String.valueOf(shown.size() - even), text(activity, R.id.oddNumber));
    }

    // the Blue presentation (design 20): the draw goes on, the ticket marks its hits, the bar shows credit and bet.
    @Test
    public void b_bluePresentationDuringTheDraw() throws Exception {
        at(0, 92);
        FragmentActivity activity = launch(BLUE_PLAYER, BLUE);
        RecyclerView list = activity.findViewById(R.id.ticketDrawingList);
        // Up to six seconds for the single Blue ticket row and the bet total of 1,00 to arrive.
        for (int i = 0; i < 12 && !(list.getAdapter().getItemCount() == 1 && text(activity, R.id.betValue).equals("1,00")); i++) Host.run(0.5);
        Fragment presentation = tab1(activity).getChildFragmentManager().getFragments().get(0);
        assertEquals("FragmentPresentationBlue", presentation.getClass().getSimpleName());
        String texts = Host.texts(presentation.getView());
        assertTrue(texts, texts.contains("Demo Blue") && texts.contains(String.valueOf(event)));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(credit(BLUE_PLAYER, BLUE), text(activity, R.id.creditValue));
        assertEquals("1,00", text(activity, R.id.betValue));
        View numbers = list.getLayoutManager().findViewByPosition(0);
        TextView first = numbers.findViewById(R.id.item_num1);
        assertEquals(String.valueOf(balls[1]), first.getText().toString());
        assertTrue(first.isSelected());
        // item_num6 holds missing, which never falls, so it must stay unselected.
        assertFalse(((TextView) numbers.findViewById(R.id.item_num6)).isSelected());
    }

    // a won local jackpot plays its show when its ball falls.
    @Test
    public void c_localJackpotShow() throws Exception {
        // The window ends 8 s and starts 16 s before locJp × 3.3 s; for example, locJp 15 gives
        // 33.5 to 41.5 s.
        at(Math.max(14, locJp * 3.3 - 16), locJp * 3.3 - 8);
        FragmentActivity activity = launch(LUCKY, CLASSIC);
        TextView info = activity.findViewById(R.id.jackpotText);
        for (int i = 0; i < 60 && !info.isShown(); i++) Host.run(0.5);
        assertTrue(info.isShown());
        // Waits 1.5 s more so the text has the ball number in it before it is read.
        Host.run(1.5);
        assertTrue(info.getText().toString(), info.getText().toString().contains(String.valueOf(balls[locJp - 1])));
        assertTrue(activity.findViewById(R.id.wonJPTextLocal).isShown());
    }

    // with the settings' sound switches on, the draw plays its tension music and a ball's number; off the tab they stop.
    @Test
    public void d_soundsBySettings() throws Exception {
        at(14, 85);
        List<String> opened = new ArrayList<>();
        // Records each data source opened. The 1000 ms duration gives every player a length, so it
        // can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            opened.add(sourceOf(source));
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        prefs().edit().putBoolean("allowedBackgroundMusic", true).putBoolean("allowedAudioBalls", true).commit();
        FragmentActivity activity = launch(null, CLASSIC);
        Host.run(3);
        // Waits up to 15 s for the splash screen to go before sounds are collected.
        for (int i = 0; i < 30 && activity.findViewById(R.id.layoutSplashScreen).isShown(); i++) Host.run(0.5);
        Set<String> sounds = soundNames(activity, opened);
        assertTrue(sounds.toString(), sounds.contains("bg_tension_draw"));
        assertTrue(sounds.toString(), sounds.stream().anyMatch(s -> s.matches("audioball\\d+_en")));
        // Leaves the Drawing tab, then clears the record after 1 s so that only sounds started
        // later count; none may start in the next 3.5 s.
        activity.findViewById(R.id.titleBetting).performClick();
        Host.run(1);
        opened.clear();
        Host.run(3.5);
        assertEquals(new HashSet<String>(), soundNames(activity, opened));
    }

    // the round's tickets by bet type, hits of the fallen balls, the ticket dialog and the copy icon.
    @Test
    public void e_ticketsOfTheRound() throws Exception {
        at(24, 95);
        FragmentActivity activity = launch(PLAYER, CLASSIC);
        RecyclerView list = activity.findViewById(R.id.ticketDrawingList);
        List<String> rows = rows(list);
        // Four rows: the numbers ticket, the first-ball colour and the two High/Low bets, with the
        // numbers row first.
        assertEquals(rows.toString(), 4, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains(String.valueOf(missing)));
        assertTrue(rows.get(1), rows.get(1).contains("First ball color") && rows.get(1).contains(String.valueOf(balls[0])));
        assertTrue(rows.get(2) + rows.get(3), (rows.get(2) + rows.get(3)).contains("High") && (rows.get(2) + rows.get(3)).contains("Low"));
        View numbers = list.getLayoutManager().findViewByPosition(0);
        Set<Integer> shown = new HashSet<>(drawnBalls(activity));
        int[] ids = {R.id.item_num1, R.id.item_num2, R.id.item_num3, R.id.item_num4, R.id.item_num5, R.id.item_num6};
        for (int id : ids) {
            TextView number = numbers.findViewById(id);
            // Each cell must be selected exactly when its number is among the balls already on
            // screen.
            assertEquals(number.getText() + " of " + shown, shown.contains(Integer.parseInt(number.getText().toString())), number.isSelected());
        }
        numbers.findViewById(R.id.layoutTicket).performClick();
        Host.run(0.5);
        // The latest dialog is expected to be the ticket dialog; any other dialog fails the cast.
        TicketDialog dialog = (TicketDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.payInQRIv).isShown());
        assertFalse(dialog.findViewById(R.id.payoutQRIv).isShown());
        dialog.findViewById(R.id.closeBtn).performClick();
        // Copies the ticket and confirms the warning. The server's newest ticket must then be for
        // next, with the numbers of tickets[0], the numbers ticket placed first in roundA.
        numbers.findViewById(R.id.copy).performClick();
        Host.run(0.5);
        activity.findViewById(R.id.warningYes).performClick();
        Host.run(2);
        JSONArray tickets = TestServer.state(PLAYER).getJSONArray("tickets");
        JSONObject copy = tickets.getJSONObject(tickets.length() - 1);
        assertEquals(copy.toString(), next, copy.getInt("event"));
        assertEquals(tickets.getJSONObject(0).getString("numbers"), copy.getString("numbers"));
    }

    // the end of the draw: the last balls, the payouts of the tickets, the total won, the results and the next round.
    @Test
    public void f_drawEndResultsAndNextRound() throws Exception {
        // Launches near the end of the draw, 96 to 104 s after round A's draw began.
        at(96, 104);
        FragmentActivity activity = launch(PLAYER, CLASSIC);
        TextView results = activity.findViewById(R.id.drawingResultsString);
        // Waits up to 30 s for the results line naming round A.
        for (int i = 0; i < 60 && !(results.isShown() && results.getText().toString().contains(String.valueOf(event))); i++) Host.run(0.5);
        assertEquals(asList(balls), drawnBalls(activity));
        // 7.20 from the colour bet plus 3.60 from the winning High/Low bet.
        assertEquals("10,80", text(activity, R.id.winValue));
        List<String> rows = rows(activity.findViewById(R.id.ticketDrawingList));
        assertTrue(rows.toString(), !rows.get(0).contains("Win") && rows.get(1).contains("7,20") && (rows.get(2) + rows.get(3)).contains("3,60"));
        assertEquals(credit(PLAYER, CLASSIC), text(activity, R.id.creditValue));
        // Waits up to 40 s for the tab to move on to the next round.
        for (int i = 0; i < 40 && !text(activity, R.id.ticketsEventNum).equals(String.valueOf(next)); i++) Host.run(1);
        assertEquals(String.valueOf(next), text(activity, R.id.ticketsEventNum));
        assertTrue(text(activity, R.id.bettingTimeNum), text(activity, R.id.bettingTimeNum).matches("0\\d:[0-5]\\d"));
    }

    // between rounds the commerce panels follow each other.
    @Test
    public void g_commerceCarouselBetweenRounds() throws Exception {
        // Samples the generic commerce message once a second for 11 s; at least two different
        // texts must appear.
        at(130, roundSeconds - 40);
        FragmentActivity activity = launch(null, CLASSIC);
        Set<String> panels = new HashSet<>();
        for (int i = 0; i < 11; i++) {
            Host.run(1);
            TextView message = activity.findViewById(R.id.view_commerce_generic_message_holder);
            if (message.isShown()) panels.add(message.getText().toString());
        }
        assertTrue(panels.toString(), panels.size() >= 2);
    }

    // the hot and cold numbers are the most and least drawn of the server's last 100 rounds.
    @Test
    public void h_statisticsOfLastRounds() throws Exception {
        at(130, roundSeconds - 20);
        FragmentActivity activity = launch(null, CLASSIC);
        Host.run(4);
        // Indexed by ball number, so index 0 is never used.
        int[] count = new int[49];
        JSONArray rounds = get("get_statistic_data_for_commerce").getJSONArray("listOfRounds");
        // Counts the 35 balls of each of the first 100 rounds in the reply.
        for (int r = 0; r < 100; r++) for (int b = 1; b <= 35; b++) count[rounds.getJSONObject(r).getInt("ball" + b)]++;
        List<Integer> hot = ballsIn(activity.findViewById(R.id.hotcoldview_Result_Hot));
        List<Integer> cold = ballsIn(activity.findViewById(R.id.hotcoldview_Result_cold));
        assertEquals(5, hot.size());
        assertEquals(5, cold.size());
        for (int b = 1; b <= 48; b++) {
            // Ties with numbers outside the set are allowed, because of the ≥ and ≤ checks.
            if (!hot.contains(b)) for (int h : hot) assertTrue("hot " + h + " vs " + b, count[h] >= count[b]);
            if (!cold.contains(b)) for (int c : cold) assertTrue("cold " + c + " vs " + b, count[c] <= count[b]);
        }
    }

    // a signed-in user sees the current jackpot amounts in the commerce panels.
    @Test
    public void i_jackpotAmounts() throws Exception {
        at(130, roundSeconds - 20);
        FragmentActivity activity = launch(PLAYER, CLASSIC);
        JSONArray jackpots = post("get_jackpot", "Location_ID", CLASSIC).getJSONArray("data");
        Set<String> amounts = new HashSet<>();
        // The server's amounts are turned into the screen's decimal-comma form before comparing.
        for (int i = 0; i < jackpots.length(); i++) amounts.add(jackpots.getJSONObject(i).getString("Jackpot_Amount").replace('.', ','));
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            Host.run(1);
            TextView value = activity.findViewById(R.id.textview_commerce_generic_jpvalue);
            if (value.isShown()) shown.add(value.getText().toString());
        }
        assertFalse(shown.isEmpty());
        assertTrue(shown + " of " + amounts, amounts.containsAll(shown));
    }

    // credit and the round's bet of the signed-in user.
    @Test
    public void j_creditAndBet() throws Exception {
        at(130, roundSeconds - 20);
        // bet() uses the open event, which by this point is next, not round A.
        bet(PLAYER, CLASSIC, "1.50", "FirstEvenOdd1", "Nepar", "Koeficient1", "1.8");
        FragmentActivity activity = launch(PLAYER, CLASSIC);
        Host.run(3);
        JSONArray tickets = TestServer.state(PLAYER).getJSONArray("tickets");
        double bet = 0;
        // Sums every ticket for next, including those placed by earlier tests such as e_'s copy.
        for (int i = 0; i < tickets.length(); i++) if (tickets.getJSONObject(i).getInt("event") == next) bet += tickets.getJSONObject(i).getDouble("payin");
        assertEquals(credit(PLAYER, CLASSIC), text(activity, R.id.creditValue));
        // For example, a sum of 2.5 is shown as "2,50".
        assertEquals(String.format(Locale.ROOT, "%.2f", bet).replace('.', ','), text(activity, R.id.betValue));
        assertEquals("0,00", text(activity, R.id.winValue));
    }

    // pulling the list down reloads the round's tickets from the server.
    @Test
    public void k_pullToRefreshReloadsTickets() throws Exception {
        at(130, roundSeconds - 40);
        FragmentActivity activity = launch(PLAYER, CLASSIC);
        Host.run(2);
        RecyclerView list = activity.findViewById(R.id.ticketDrawingList);
        int before = list.getAdapter().getItemCount();
        bet(PLAYER, CLASSIC, "2.00", "FirstEvenOdd1", "Par", "Koeficient1", "1.8");
        // Ten seconds with no refresh must leave the row count unchanged, so the new ticket
        // appears only after onRefresh.
        Host.run(10);
        assertEquals(before, list.getAdapter().getItemCount());
        ((FragmentPresentationClassic) tab1(activity).getChildFragmentManager().getFragments().get(0)).onRefresh();
        Host.run(1.5);
        assertEquals(before + 1, list.getAdapter().getItemCount());
    }

    // accepting the terms starts the Drawing tutorial, whose OK closes it.
    @Test
    public void l_tutorialAfterTerms() throws Exception {
        // With the flag removed, the terms screen appears at start.
        prefs().edit().remove("TermsAndCon").commit();
        FragmentActivity activity = launch(null, CLASSIC);
        for (int i = 0; i < 30 && !activity.findViewById(R.id.warningTerms).isShown(); i++) Host.run(0.5);
        assertTrue(activity.findViewById(R.id.warningTerms).isShown());
        activity.findViewById(R.id.warningYes).performClick();
        Host.run(1);
        ShowcaseView tutorial = find(activity.getWindow().getDecorView(), ShowcaseView.class);
        assertNotNull(tutorial);
        assertTrue(tutorial.isShowing());
        View warning = activity.findViewById(R.id.warningYes);
        while (warning.getId() != R.id.layoutWarningScreen) warning = (View) warning.getParent();
        assertTrue(warning.isShown());
        tutorial.findViewById(com.github.amlcurran.showcaseview.R.id.showcase_button).performClick();
        Host.run(1);
        assertFalse(tutorial.isShowing());
        assertFalse(warning.isShown());
        // getBoolean defaults to true here, so false proves the flag was written as false.
        assertFalse(prefs().getBoolean("TermsAndCon", true));
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("OperatorDetails", Context.MODE_PRIVATE);
    }

    /**
     * Round time relative to round A's draw. While round A is still open it is the negative time
     * to the draw. Afterwards it is roundSeconds − secondsToDraw: with 270 and 250 left, the draw
     * began 20 s ago.
     */
    static double seconds() throws Exception {
        JSONObject state = TestServer.state("");
        int open = state.getInt("openEvent");
        return open == event ? -state.getInt("secondsToDraw") : roundSeconds - state.getInt("secondsToDraw");
    }

    static void at(double from, double until) throws Exception {
        double now = seconds();
        // Fails at once if the window has already passed; it does not check again after sleeping.
        assertTrue("round A is at " + now + " s, past " + until, now <= until);
        if (now < from) Thread.sleep((long) ((from - now) * 1000));
    }

    static FragmentActivity launch(String user, String location) throws Exception {
        // The location is stored before the activity starts. A user is stored only when one is
        // given.
        LocationData stored = new LocationData();
        stored.setLocationID(location);
        Database.Location.setConfiguration(stored);
        if (user != null) {
            User signedIn = new User();
            signedIn.setUserId(user);
            signedIn.setEmail(user + "@mail.example");
            signedIn.setName(user);
            Database.Users.setCurrent(signedIn);
        }
        FragmentActivity activity = Host.launch().get();
        // Two seconds of run time so the first replies and frames are handled.
        Host.run(2);
        return activity;
    }

    static Tab1_Drawing tab1(FragmentActivity activity) {
        // Returns null when no Drawing tab fragment is attached.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof Tab1_Drawing) return (Tab1_Drawing) f;
        return null;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String credit(String user, String location) throws Exception {
        JSONArray wallets = TestServer.state(user).getJSONArray("credit");
        for (int i = 0; i < wallets.length(); i++) {
            // Returns the credit of the wallet for that location with a decimal comma, or null if
            // there is no such wallet.
            if (wallets.getJSONObject(i).getString("wallet").equals(location)) return wallets.getJSONObject(i).getString("credit").replace('.', ',');
        }
        return null;
    }

    static List<Integer> asList(int[] values) {
        List<Integer> list = new ArrayList<>();
        for (int v : values) list.add(v);
        return list;
    }

    static List<Integer> ballsIn(View view) {
        List<Integer> found = new ArrayList<>();
        // Only ImageViews with the ball id count, and only when their drawable's resource name
        // starts with "ball", digits and an underscore.
        if (view instanceof ImageView && view.getId() == R.id.imageview_ball) {
            int resource = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            // A drawable with no resource id is matched against the empty string, so it adds
            // nothing.
            Matcher m = Pattern.compile("^ball(\\d+)_").matcher(resource > 0 ? view.getResources().getResourceEntryName(resource) : "");
            if (m.find()) found.add(Integer.parseInt(m.group(1)));
        }
        // Searches children depth-first, so the numbers come in layout order.
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found.addAll(ballsIn(((ViewGroup) view).getChildAt(i)));
        return found;
    }

    static List<Integer> drawnBalls(Activity activity) {
        List<Integer> drawn = new ArrayList<>();
        for (int i = 1; i <= 35; i++) {
            List<Integer> ball = ballsIn(activity.findViewById(activity.getResources().getIdentifier("drawBall" + i, "id", activity.getPackageName())));
            // Stops at the first empty slot, so only a contiguous run from drawBall1 is returned.
            if (ball.isEmpty()) break;
            drawn.add(ball.get(0));
        }
        return drawn;
    }

    static List<String> rows(RecyclerView list) throws Exception {
        List<String> rows = new ArrayList<>();
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // Scrolls to the row and runs 0.1 s so it is bound before its texts are read.
            list.scrollToPosition(p);
            Host.run(0.1);
            rows.add(Host.texts(list.getLayoutManager().findViewByPosition(p)));
        }
        // Scrolls back to the top so callers find position 0 bound.
        list.scrollToPosition(0);
        Host.run(0.1);
        return rows;
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        // Depth-first; returns the first match found or null.
        if (type.isInstance(view)) return (T) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static String sourceOf(Object dataSource) {
        try {
            // Reads the player's private dataSource field; any reflection failure becomes an
            // IllegalStateException.
            java.lang.reflect.Field uri = dataSource.getClass().getDeclaredField("dataSource");
            uri.setAccessible(true);
            return (String) uri.get(dataSource);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static Set<String> soundNames(Activity activity, List<String> opened) {
        Set<String> names = new TreeSet<>();
        for (String source : opened) {
            // The trailing digits of a source are taken as a resource id and turned into its entry
            // name. The TreeSet sorts the names and drops repeats.
            Matcher m = Pattern.compile("(\\d+)$").matcher(source);
            if (m.find()) names.add(activity.getResources().getResourceEntryName(Integer.parseInt(m.group(1))));
        }
        return names;
    }

    static void player(String user, String location, String voucher) throws Exception {
        // Signs the user in, sets the active location, adds voucher credit when one is given and
        // claims the daily reward, in that order.
        post("login_auth", "UserName", user, "Password", user, "Session", "");
        post("update_active_group_location", "userName", user, "groupID", "", "locationID", location, "sessionID", "");
        if (voucher != null) post("credit_add_user", "UserName", user, "BarcodeID", voucher, "SessionID", "");
        post("get_daily_reward", "UserName", user);
    }

    static String[] numbers(int... n) {
        // Numbers1 holds the numbers comma-joined, so {3, 17} gives "3,17". The n11, n21, … fields
        // carry suffix 1 for the first ticket row.
        List<String> kv = new ArrayList<>(Arrays.asList("Numbers1", Arrays.toString(n).replaceAll("[\\[\\] ]", ""), "TicketKind1", "Normal"));
        for (int k = 0; k < n.length; k++) kv.addAll(Arrays.asList("n" + (k + 1) + "1", String.valueOf(n[k])));
        return kv.toArray(new String[0]);
    }

    static void bet(String user, String location, String stake, String... game) throws Exception {
        JSONObject data = new JSONObject().put("Operator", user).put("Unique_Location_ID", location).put("Ticket_CheckID", "")
                .put("Event1", String.valueOf(TestServer.state("").getInt("openEvent"))).put("Pay_in1", stake);
        // Any game not starting with Numbers1 is marked as a special ticket.
        if (!game[0].equals("Numbers1")) data.put("TicketKind1", "SpecialTicket").put("IsSpecialTicket1", "1");
        for (int i = 0; i < game.length; i += 2) data.put(game[i], game[i + 1]);
        JSONObject reply = post("insert_ticket", "data", data.toString());
        // A positive ticket number is taken as proof that the server accepted the ticket.
        assertTrue(reply.toString(), reply.getInt("ticket number") > 0);
    }

    static JSONObject post(String endpoint, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // Keys are sent as they are, and values are URL-encoded as UTF-8; only the first pair has
        // no leading ampersand.
        for (int i = 0; i < form.length; i += 2) body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) new URL("https://services.example/test/" + endpoint + ".php").openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        // The reply body is parsed as one JSON object, and the stream is closed afterwards.
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static JSONObject get(String endpoint) throws Exception {
        // A plain GET whose body is parsed as one JSON object.
        try (InputStream in = new URL("https://services.example/test/" + endpoint + ".php").openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
