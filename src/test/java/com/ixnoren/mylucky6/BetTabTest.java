/*
 * Robolectric tests of the Bet tab, together with the static helpers BetRulesTest reuses. prepare
 * readies the TestServer and the device, and launchSignedIn drives the app through terms,
 * tutorial, sign-in and voucher pay-ins, then stores the activity and the Bet tab's view for every
 * other helper. Helpers find views, click, wait in steps of Host.run, and read the stack rows,
 * while server, tickets and serverCredit read the server's own record to compare with what the app
 * shows. The state is static, so a test may use the view helpers only after launchSignedIn.
 */
package com.ixnoren.mylucky6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixnoren.mylucky6.views.TicketDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BetTabTest {
    /**
     * USER is the signed-in account, used for sign-in, as the key of TestServer.state and as
     * Operator in otherDeviceBets; DEMO is the location id otherDeviceBets sends.
     */
    static final String USER = "1300000000013", DEMO = "{6deca75e-cd30-4603-9779-e1e63cf6714f}";
    /**
     * The running main activity, set by launchSignedIn and read by every view helper; static so
     * BetRulesTest's statically imported helpers see the same one.
     */
    static ActivityMain_Tabs a;
    /**
     * Root view of the Tab2_Bet fragment, found after sign-in; b() and all helpers built on it
     * search only inside this view.
     */
    static View bet;

    @Before
    public void setUp() throws Exception {
        prepare();
    }

    /**
     * Must run before launchSignedIn. It starts and resets the TestServer, waits for at least 45
     * seconds before the next draw so a test's steps fall inside one round, pauses the
     * choreographer and sets a fixed ANDROID_ID.
     */
    static void prepare() throws Exception {
        TestServer.start();
        TestServer.reset();
        while (TestServer.state("").getInt("secondsToDraw") < 45) Thread.sleep(1000);
        // With the choreographer paused, frames do not advance the clock on their own; time moves
        // only when the test runs the looper.
        ShadowChoreographer.setPaused(true);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a13d0e5c7f2b4913");
    }

    /**
     * Launches the app and follows the user's path: accept the terms, close the first showcase,
     * log in as USER, pay in each voucher on the payout tab, then open the Bet tab and wait for
     * its stake tutorial. Timeouts never fail here; a step that never happens leaves a later
     * assertion to fail.
     */
    static void launchSignedIn(String... vouchers) throws Exception {
        a = Host.launch().get();
        until(() -> main(R.id.warningTerms).isShown(), 20);
        main(R.id.warningYes).performClick();
        until(() -> showcase() != null, 5);
        showcase().performClick();
        Host.run(0.5);
        main(R.id.titleLogin).performClick();
        Host.run(0.3);
        Host.answerSignIn(a, USER, "u13@mail.example", "User Thirteen");
        // The fragment is looked up after sign-in; if no Tab2_Bet is attached, bet keeps its
        // earlier value and b() searches the wrong view.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof Tab2_Bet) bet = f.getView();
        // The login title reading "Log out" marks the sign-in as finished.
        until(() -> text(main(R.id.titleLogin)).equals("Log out"), 10);
        main(R.id.titlePayout).performClick();
        Host.run(0.5);
        // before is taken per voucher, so each wait ends only when this voucher changes the
        // credit; a voucher that leaves it unchanged waits the full 10 seconds and carries on.
        for (String voucher : vouchers) {
            String before = t(R.id.totalCreditNum);
            // Uses a.findViewById rather than main, because main does not search inside a
            // ViewPager.
            a.findViewById(R.id.payInType).performClick();
            ((EditText) main(R.id.edit_typeCredit)).setText(voucher);
            main(R.id.warningYes).performClick();
            until(() -> main(R.id.warningOK).isShown() && !t(R.id.totalCreditNum).equals(before), 10);
            main(R.id.warningOK).performClick();
            Host.run(1.5);
        }
        // The Bet tab's first visit brings up the stake tutorial, so the wait ends when its
        // showcase button is shown.
        main(R.id.titleBetting).performClick();
        until(() -> showcase() != null, 5);
    }

    /**
     * Closes the stake tutorial, then clears the six numbers it had picked, which
     * stakeTutorialShowsOnce counts, so a test starts with nothing selected.
     */
    static void closeTutorial() throws InterruptedException {
        showcase().performClick();
        until(() -> showcase() == null, 2);
        click(R.id.clearAll);
    }

    /**
     * The showcase button only while it is shown, else null; shown() also searches inside
     * ViewPagers.
     */
    static View showcase() {
        return shown(a.getWindow().getDecorView(), R.id.showcase_button);
    }

    /**
     * Polls done after each 0.1 s step of Host.run, at most seconds * 10 steps: 2 seconds allows
     * up to 20. It returns quietly on timeout.
     */
    static void until(BooleanSupplier done, double seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !done.getAsBoolean(); i++) Host.run(0.1);
    }

    /**
     * Depth-first search of the whole window that stops at any ViewPager, so it finds
     * activity-level views such as the tab titles and the warning overlay but never a view inside
     * a tab.
     */
    static View main(int id) {
        return find(a.getWindow().getDecorView(), id);
    }

    private static View find(View v, int id) {
        if (v.getId() == id) return v;
        // A ViewPager is not entered, and a plain View has no children to search.
        if (v instanceof ViewPager || !(v instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Unlike find, this descends into ViewPagers too, but matches only a view that isShown, so a
     * hidden view with the same id is skipped.
     */
    static View shown(View root, int id) {
        if (root.getId() == id && root.isShown()) return root;
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Root view of the first attached fragment of that type, or null when none is attached.
     */
    static View tab(Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        return null;
    }

    static View b(int id) {
        return bet.findViewById(id);
    }

    /**
     * Balls are looked up by resource name, so n must be 1..48 for a panelBall id to exist;
     * otherwise b() receives an invalid id.
     */
    static View ball(int n) {
        return b(a.getResources().getIdentifier("panelBall" + n, "id", a.getPackageName()));
    }

    /**
     * Throws ClassCastException for a view that is not a TextView.
     */
    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static String t(int id) {
        return text(b(id));
    }

    /**
     * Clicks run in argument order, which matters for toggles: clicking firstBallFirst twice
     * deselects it again.
     */
    static void click(int... ids) {
        for (int id : ids) b(id).performClick();
    }

    static void pick(int... balls) {
        for (int n : balls) ball(n).performClick();
    }

    /**
     * Selected balls in ascending order, scanned 1 to 48.
     */
    static List<Integer> picked() {
        List<Integer> out = new ArrayList<>();
        for (int n = 1; n <= 48; n++) if (ball(n).isSelected()) out.add(n);
        return out;
    }

    /**
     * Reads the warning text when the overlay is shown, else "", and then clicks warningOK either
     * way, so each call consumes the message it returns.
     */
    static String message() {
        String shown = b(R.id.layoutWarningScreen).isShown() ? t(R.id.warningMessage) : "";
        click(R.id.warningOK);
        return shown;
    }

    /**
     * Waits up to 10 seconds after clicking Play. It records the credit text and the stack size
     * first, so the wait can tell a finished play from a refusal.
     */
    static void play() throws InterruptedException {
        String before = t(R.id.totalCreditNum);
        int stack = ((RecyclerView) b(R.id.recyclerBettingStack)).getAdapter().getItemCount();
        click(R.id.playTicket);
        // && binds tighter than ||: the wait ends when the credit changed and the stack grew, or
        // when a warning appeared.
        until(() -> !t(R.id.totalCreditNum).equals(before) && ((RecyclerView) b(R.id.recyclerBettingStack)).getAdapter().getItemCount() > stack
                || b(R.id.layoutWarningScreen).isShown(), 10);
        Host.run(0.2);
    }

    /**
     * Switches the Bet tab to the special games and gives the switch 0.6 s.
     */
    static void special() throws InterruptedException {
        click(R.id.btnGameTypeSpecial);
        Host.run(0.6);
    }

    /**
     * Clicking the stake opens an AlertDialog; the newest dialog is taken, the value typed into
     * edit_stake and the positive button pressed. The value uses a dot, as in "2.5".
     */
    static void typeStake(String value) throws InterruptedException {
        click(R.id.currentStake);
        Host.run(0.2);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_stake)).setText(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.run(0.2);
    }

    /**
     * Scrolls first, because findViewHolderForAdapterPosition returns null for a position with no
     * bound holder; the 0.1 s lets the list lay out.
     */
    static View rowView(int position) throws InterruptedException {
        RecyclerView list = (RecyclerView) b(R.id.recyclerBettingStack);
        list.scrollToPosition(position);
        Host.run(0.1);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> rows() throws InterruptedException {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < ((RecyclerView) b(R.id.recyclerBettingStack)).getAdapter().getItemCount(); i++) out.add(row(rowView(i)));
        // Scrolls back to the top, so the list is left where it was for later clicks or colour
        // reads.
        if (!out.isEmpty()) rowView(0);
        return out;
    }

    /**
     * Newlines become '|'. A row reading "Round: 12, +9", "0,50", "Stake:" on separate lines
     * becomes "Round: 12, +9|0,50|Stake:|...".
     */
    static String row(View row) {
        return Host.texts(row).replace('\n', '|');
    }

    /**
     * The failure message shows the whole row and the missing part.
     */
    static void assertShows(String part, String row) {
        assertTrue(row + " lacks " + part, row.contains(part));
    }

    /**
     * The row's color1 background must be a ColorDrawable, or the cast throws.
     */
    static int colour(int position) throws InterruptedException {
        return ((ColorDrawable) rowView(position).findViewById(R.id.color1).getBackground()).getColor();
    }

    /**
     * Depth-first over root: each shown RecyclerView with an adapter is scrolled item by item, and
     * the first item whose texts contain part is returned. Otherwise its children and any other
     * group are searched in turn, giving null when nothing matches.
     */
    static View rowWith(View root, String part) throws InterruptedException {
        if (root instanceof RecyclerView && root.isShown()) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                Host.run(0.1);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && Host.texts(holder.itemView).contains(part)) return holder.itemView;
            }
        }
        if (root instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
            View found = rowWith(((ViewGroup) root).getChildAt(i), part);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Retries rowWith up to 10 times, running 1 s between tries, and returns null when the row
     * never appears.
     */
    static View waitForRow(View root, String part) throws InterruptedException {
        View found = null;
        for (int i = 0; i < 10 && (found = rowWith(root, part)) == null; i++) Host.run(1);
        return found;
    }

    /**
     * The TestServer's state for USER, read fresh on each call.
     */
    static JSONObject server() throws Exception {
        return TestServer.state(USER);
    }

    /**
     * Credit of the wallet whose name equals activeLocation, as the server's dot-decimal string,
     * or null when no wallet matches.
     */
    static String serverCredit() throws Exception {
        JSONObject state = server();
        JSONArray wallets = state.getJSONArray("credit");
        for (int i = 0; i < wallets.length(); i++) {
            if (wallets.getJSONObject(i).getString("wallet").equals(state.getString("activeLocation"))) return wallets.getJSONObject(i).getString("credit");
        }
        return null;
    }

    static JSONArray tickets() throws Exception {
        return server().getJSONArray("tickets");
    }

    /**
     * Posts a special ticket of the given stake for USER straight to the server's insert_ticket
     * endpoint, around the app. The server's credit drops while the app still shows the old
     * amount, which the refusal tests rely on. It asserts the reply carries a positive ticket
     * number.
     */
    static void otherDeviceBets(double stake) throws Exception {
        // Indexed field names (Event1, Pay_in1, ...) describe one ticket; Event1 is the server's
        // current open event.
        JSONObject data = new JSONObject().put("Location", "Demo Classic").put("Unique_Location_ID", DEMO).put("Operator", USER)
                .put("Ticket_CheckID", "").put("Event1", String.valueOf(server().getInt("openEvent"))).put("Pay_in1", String.valueOf(stake))
                .put("TicketKind1", "SpecialTicket").put("IsSpecialTicket1", "1").put("FirstHighLow1", "Veca (+)").put("Koeficient1", "1.8");
        HttpURLConnection c = (HttpURLConnection) new URL(
                "https://demo.server.example/Services/MyLucky6/Production400/AndroidApp_2.0.19/insert_ticket.php").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The JSON goes as one form field, data, URL-encoded in UTF-8.
            out.write(("data=" + URLEncoder.encode(data.toString(), "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getInt("ticket number") > 0);
    }

    /**
     * Index of the pager's current page: 1 while the Bet tab is open and 0 for the Drawing tab, as
     * the tests assert.
     */
    static int page() {
        return ((ViewPager) a.findViewById(R.id.fragmentPager)).getCurrentItem();
    }

    // six numbers by hand, the 11th refused, a column, and a random pick of eight.
    @Test
    public void picksNumbersByHandByColumnAndAtRandom() throws Exception {
        launchSignedIn("151000010");
        closeTutorial();
        pick(5, 12, 19, 26, 33, 40);
        assertEquals(List.of(5, 12, 19, 26, 33, 40), picked());
        assertEquals("0,50", t(R.id.currentStake));
        assertEquals("1", t(R.id.textFutureRound));
        assertTrue(b(R.id.playTicket).isEnabled());
        // The first four of these reach 10 numbers; 48 is the 11th and is refused.
        pick(1, 2, 3, 4, 48);
        assertEquals("You can pick at most 10 numbers.", message());
        assertEquals(10, picked().size());
        assertFalse(ball(48).isSelected());
        // Ten numbers raise the stake to the ten-number minimum, 105.
        assertEquals("105", t(R.id.currentStake));
        // A column replaces the selection with 2, 10, ..., 42, each 8 apart, and brings the stake
        // back to 0,50.
        click(R.id.columnSecond);
        assertEquals(List.of(2, 10, 18, 26, 34, 42), picked());
        assertEquals("0,50", t(R.id.currentStake));
        click(R.id.btnRand8_FirstBallEvenOdd);
        assertEquals(8, picked().size());
        assertEquals("14", t(R.id.currentStake));
    }

    // each special game is played; colour odds follow the count (1, 2 or 4; 3 cannot be played, a 5th is refused).
    @Test
    public void playsEachSpecialGameAtItsOdds() throws Exception {
        launchSignedIn("151000010");
        closeTutorial();
        special();
        click(R.id.firstBallFirst);
        play();
        assertShows("First ball color|3,60|Possible win", rows().get(0));
        // After a play the colours start empty, so these two clicks select exactly two.
        click(R.id.firstBallFirst, R.id.firstBallSecond);
        play();
        assertShows("First ball color|1,80|Possible win", rows().get(0));
        // Three colours select fine but make no playable bet, so Play is disabled and the stake
        // blank.
        click(R.id.firstBallFirst, R.id.firstBallSecond, R.id.firstBallThird);
        assertFalse(b(R.id.playTicket).isEnabled());
        assertEquals("", t(R.id.currentStake));
        // firstBallEighth brings the count to four; firstBallFifth would be the fifth and is
        // refused.
        click(R.id.firstBallEighth, R.id.firstBallFifth);
        assertEquals("You can pick at most 4 colors.", message());
        assertFalse(b(R.id.firstBallFifth).isSelected());
        play();
        assertShows("First ball color|0,90|Possible win", rows().get(0));
        // Each pair picks a game and then its side; the rows should show the matching labels in
        // shown[i].
        int[][] games = {{R.id.btnRand7_FirstBallHighLow, R.id.btnHigher}, {R.id.btnRand8_FirstBallEvenOdd, R.id.btnLower},
                {R.id.btnRand9_MoreEvenOdd, R.id.btnHigher}, {R.id.btnRand10_ProballsSum, R.id.btnLower}};
        String[] shown = {"First ball Higher", "First ball Odd", "More Even", "Sum of first 5 Lower"};
        for (int i = 0; i < games.length; i++) {
            click(games[i]);
            play();
            assertShows(shown[i] + "|0,90|Possible win", rows().get(0));
        }
        assertEquals("6,50", t(R.id.totalCreditNum));
        assertEquals("6.50", serverCredit());
        JSONArray tickets = tickets();
        assertEquals(7, tickets.length());
        assertEquals("[1]", tickets.getJSONObject(0).getString("colours"));
        assertEquals("[1, 2]", tickets.getJSONObject(1).getString("colours"));
        assertEquals("[1, 2, 3, 0]", tickets.getJSONObject(2).getString("colours"));
        for (int i = 0; i < 7; i++) assertEquals("SpecialTicket", tickets.getJSONObject(i).getString("kind"));
    }

    // stake steps, long presses, the typed stake and the rounds, with their limits and messages.
    @Test
    public void setsStakeAndRoundsWithinTheirLimits() throws Exception {
        launchSignedIn("151000010");
        closeTutorial();
        click(R.id.stakeUp);
        assertEquals("Pick at least 6 numbers or a special bet first.", message());
        pick(1, 2, 3, 4, 5, 6);
        click(R.id.stakeDown);
        assertEquals("The minimum stake is 0,50!", message());
        // Steps of 0,50 from 0,50: 1,00, 1,50, 2,00 and back down to 1,50.
        click(R.id.stakeUp, R.id.stakeUp, R.id.stakeUp, R.id.stakeDown);
        assertEquals("1,50", t(R.id.currentStake));
        // The long press stops at 10, and one more step is refused for lack of credit.
        b(R.id.stakeUp).performLongClick();
        assertEquals("10", t(R.id.currentStake));
        click(R.id.stakeUp);
        assertEquals("Your credit is too low for this stake.", message());
        b(R.id.stakeDown).performLongClick();
        assertEquals("0,50", t(R.id.currentStake));
        typeStake("2.5");
        assertEquals("2,50", t(R.id.currentStake));
        typeStake("20");
        assertEquals("Your credit is too low for this stake.", message());
        // Refused typed stakes leave the last accepted stake, 2,50, in place.
        typeStake("0.2");
        assertEquals("The minimum stake is 0,50!", message());
        assertEquals("2,50", t(R.id.currentStake));
        click(R.id.futureUp);
        assertEquals("2", t(R.id.textFutureRound));
        b(R.id.futureUp).performLongClick();
        assertEquals("10", t(R.id.textFutureRound));
        click(R.id.futureUp);
        assertEquals("You can play at most 10 rounds in advance.", message());
        b(R.id.futureDown).performLongClick();
        assertEquals("1", t(R.id.textFutureRound));
        click(R.id.futureDown);
        assertEquals("At least 1 round is required.", message());
        special();
        // Special bets play one round only, so futureUp is refused.
        click(R.id.firstBallFirst, R.id.futureUp);
        assertEquals("Not available for special bets.", message());
    }

    // a ticket of three rounds tops the stack, takes stake x rounds in the app and the server, and opens its dialog; a refusal shows.
    @Test
    public void playTopsTheStackAndTakesTheCredit() throws Exception {
        launchSignedIn("151000050");
        closeTutorial();
        int event = server().getInt("openEvent");
        pick(3, 5, 7, 11, 13, 17, 19);
        click(R.id.futureUp, R.id.futureUp);
        play();
        List<String> rows = rows();
        assertEquals(1, rows.size());
        // "+2" marks the two rounds after the first; 39,50 is 3 x 3,50 below the voucher's credit.
        assertEquals("Round: " + event + ", +2|3,50|Stake:|3,5,7,11,13,17,19|", rows.get(0));
        assertEquals("39,50", t(R.id.totalCreditNum));
        assertEquals("39.50", serverCredit());
        JSONArray tickets = tickets();
        assertEquals(3, tickets.length());
        for (int i = 0; i < 3; i++) {
            assertEquals(TestServer.after(event, i), tickets.getJSONObject(i).getInt("event"));
            assertEquals("System7", tickets.getJSONObject(i).getString("kind"));
            assertEquals("3.50", tickets.getJSONObject(i).getString("payin"));
        }
        // Clicking a stack row opens a TicketDialog with the ticket's QR code shown.
        rowView(0).performClick();
        Host.run(0.3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TicketDialog && dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.payInQRIv).isShown());
        dialog.findViewById(R.id.closeBtn).performClick();
        // Takes the server's remaining 39,50 from another device, so the next play is refused, the
        // app shows 0,00 and the stack keeps its single row.
        otherDeviceBets(39.5);
        click(R.id.btnRand6_FirstBallColor);
        play();
        assertEquals("Not enough credit.", message());
        assertEquals("0,00", t(R.id.totalCreditNum));
        assertEquals(1, rows().size());
    }

    // after signing out and in again, the round's stack is rebuilt from the server, a row per bet type.
    @Test
    public void stackReloadsFromTheServer() throws Exception {
        launchSignedIn("151000010");
        closeTutorial();
        click(R.id.columnThird);
        play();
        special();
        click(R.id.firstBallFourth);
        play();
        click(R.id.btnRand9_MoreEvenOdd, R.id.btnLower);
        play();
        // Logging out, after its confirmation, empties the stack and shows the empty-list text.
        main(R.id.titleLogin).performClick();
        Host.run(0.3);
        main(R.id.warningYes).performClick();
        Host.run(1);
        assertEquals(0, rows().size());
        assertEquals("No tickets in this round", t(R.id.emptyList));
        main(R.id.titleLogin).performClick();
        Host.run(0.3);
        Host.answerSignIn(a, USER, "u13@mail.example", "User Thirteen");
        // After the second sign-in the stack is rebuilt from the server; rows come newest first,
        // with the specials before the column ticket.
        until(() -> ((RecyclerView) b(R.id.recyclerBettingStack)).getAdapter().getItemCount() == 3, 10);
        List<String> rows = rows();
        assertEquals(3, rows.size());
        assertShows("More Odd|0,90|Possible win", rows.get(0));
        assertShows("First ball color|3,60|Possible win", rows.get(1));
        assertEquals(a.getColor(R.color.purple), colour(1));
        assertShows("0,50|Stake:|3,11,19,27,35,43", rows.get(2));
        assertEquals("8,50", t(R.id.totalCreditNum));
    }

    // the first visit of the Bet tab shows the stake tutorial with six picked numbers; its OK ends it for good.
    @Test
    public void stakeTutorialShowsOnce() throws Exception {
        launchSignedIn("151000010");
        assertEquals("Tip|Hold the stake buttons to change the stake faster.|", Host.texts(main(R.id.layoutWarningScreen)).replace('\n', '|'));
        assertEquals(6, picked().size());
        assertEquals("0,50", t(R.id.currentStake));
        closeTutorial();
        assertEquals(null, showcase());
        assertFalse(main(R.id.layoutWarningScreen).isShown());
        main(R.id.titleDrawing).performClick();
        Host.run(0.5);
        main(R.id.titleBetting).performClick();
        Host.run(0.5);
        assertEquals(null, showcase());
        assertFalse(main(R.id.layoutWarningScreen).isShown());
        assertEquals(1, page());
    }

    // the closing overlay and switch to the Drawing tab; then copies (Drawing tab, history) and a repeat of the round just drawn.
    @Test
    public void closesTheRoundThenCopiesAndRepeatsItsTickets() throws Exception {
        // Off the day's edge: Tab2_Bet repeats no round from a day's round 1, and that round opens before midnight, while the history shows the day of the sign-in.
        for (JSONObject s = TestServer.state(""); s.getInt("openEvent") == 1 || s.getInt("openEvent") == s.getInt("lastEvent"); s = TestServer.state("")) Thread.sleep(1000);
        launchSignedIn("151000050");
        closeTutorial();
        // The round after the one now open, which the tickets are expected to land in after the
        // draw.
        int next = TestServer.after(server().getInt("openEvent"), 1);
        // stakeUp after the column makes that ticket 1,00, as the repeated row later shows.
        click(R.id.columnFourth, R.id.stakeUp);
        play();
        special();
        click(R.id.firstBallThird);
        play();
        click(R.id.btnRand10_ProballsSum, R.id.btnHigher);
        play();
        assertEquals("48,00", t(R.id.totalCreditNum));
        while (server().getInt("secondsToDraw") > 20) Host.run(1);
        // Runs the clock until 20 seconds before the draw, then waits for the closing overlay.
        until(() -> b(R.id.layoutWarningScreen).isShown(), 20);
        Set<String> overlay = new LinkedHashSet<>();
        Set<Integer> images = new LinkedHashSet<>();
        // While the Bet tab stays in front, up to 300 steps of 0.1 s (30 s), it records each
        // overlay text and countdown image; LinkedHashSet keeps them in the order first seen.
        for (int i = 0; i < 300 && page() == 1; i++) {
            overlay.add(t(R.id.thankYouField));
            images.add(shadowOf(b(R.id.animation_holder).getBackground()).getCreatedFromResId());
            Host.run(0.1);
        }
        assertEquals(List.of("Thank you for playing!", "Good luck!", "The round starts in", ""), new ArrayList<>(overlay));
        assertTrue(images.containsAll(List.of(R.drawable.odbrojavanje_3, R.drawable.odbrojavanje_2, R.drawable.odbrojavanje_1, R.drawable.odbrojavanje_4)));
        // Once the round closes, the app switches to the Drawing tab and the server opens the next
        // round.
        assertEquals(0, page());
        assertEquals(next, server().getInt("openEvent"));
        until(() -> !b(R.id.layoutWarningScreen).isShown(), 5);
        assertEquals(String.valueOf(next), t(R.id.eventNum));
        // Copies the special ticket from the Drawing tab's list after a "Copy ticket"
        // confirmation; it then tops the Bet stack.
        waitForRow(tab(Tab1_Drawing.class), "First ball color").findViewById(R.id.copy).performClick();
        Host.run(0.3);
        assertEquals("Copy ticket", text(main(R.id.warningTitle)));
        main(R.id.warningYes).performClick();
        Host.run(1.5);
        main(R.id.titleBetting).performClick();
        Host.run(0.5);
        assertShows("First ball color|3,60|Possible win", rows().get(0));
        // The repeat adds the round's three tickets to the copied one, giving four rows.
        click(R.id.emptyRepeat);
        Host.run(0.3);
        assertEquals("Repeat round", text(main(R.id.warningTitle)));
        main(R.id.warningYes).performClick();
        Host.run(1.5);
        List<String> rows = rows();
        assertEquals(4, rows.size());
        assertShows("Sum of first 5 Higher|0,90|Possible win", rows.get(0));
        assertShows("First ball color|3,60|Possible win", rows.get(1));
        assertEquals(a.getColor(R.color.blue), colour(1));
        assertShows("Round: " + next + "|1,00|Stake:|4,12,20,28,36,44", rows.get(2));
        click(R.id.btnRand7_FirstBallHighLow, R.id.btnLower);
        play();
        assertEquals(5, rows().size());
        main(R.id.titleProfile).performClick();
        // Copies the column ticket from the profile history, found by its last numbers on separate
        // lines.
        waitForRow(tab(Tab3_Profile.class), "28\n36\n44").findViewById(R.id.copy).performClick();
        Host.run(0.3);
        main(R.id.warningYes).performClick();
        Host.run(1.5);
        assertEquals(6, rows().size());
        int copies = 0;
        JSONArray tickets = tickets();
        for (int i = 0; i < tickets.length(); i++) {
            JSONObject ticket = tickets.getJSONObject(i);
            if (ticket.getInt("event") == next && ticket.getString("numbers").equals("4,12,20,28,36,44")) copies++;
        }
        // The column ticket in the next round exists twice, once from the repeat and once from the
        // profile copy. In all: 3 played + 1 copy + 3 repeated + 1 special + 1 profile copy = 9
        // tickets.
        assertEquals(2, copies);
        assertEquals(9, tickets.length());
        String credit = serverCredit();
        // The app's credit equals the server's, with a comma for the dot.
        assertEquals(credit.replace('.', ','), t(R.id.totalCreditNum));
    }
}
