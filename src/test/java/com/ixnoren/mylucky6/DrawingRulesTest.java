/*
 * Drives the Classic and Blue presentations of the Drawing tab without waiting on a live round.
 * Tests build replies with the JSON helpers at the end and hand them straight to the Classic
 * presentation's handlers, then read the views with DrawingTabTest's launch and view helpers. The
 * Blue carousel is stepped through its private step method by reflection. Every reply takes its
 * round length from the test server's state, so offsets such as roundSeconds() − 36 are measured
 * against the stub's clock.
 */
package com.ixnoren.mylucky6;

import static com.ixnoren.mylucky6.DrawingTabTest.BLUE;
import static com.ixnoren.mylucky6.DrawingTabTest.CLASSIC;
import static com.ixnoren.mylucky6.DrawingTabTest.drawnBalls;
import static com.ixnoren.mylucky6.DrawingTabTest.launch;
import static com.ixnoren.mylucky6.DrawingTabTest.rows;
import static com.ixnoren.mylucky6.DrawingTabTest.tab1;
import static com.ixnoren.mylucky6.DrawingTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoren.mylucky6.fragments.FragmentPresentationClassic;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the Drawing tab's jobs rest on, through the presentations' own reply handlers fed with replies of the server's form. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class DrawingRulesTest {
    /**
     * Fixed draw order written into replies as ball1..ball35; balls(n) takes its first n entries
     * as the expected screen. Neither 10 nor 16 appears here, so ticketHitsOnlyForFallenBalls uses
     * them as numbers that never fall.
     */
    static final int[] BALLS = {17, 3, 44, 28, 9, 36, 21, 12, 40, 5, 33, 48, 1, 26, 14, 39, 7, 30, 22, 45,
            11, 35, 2, 19, 42, 27, 8, 31, 15, 47, 24, 6, 38, 13, 29};

    static {
        // Gives stub.args a default only when it is unset, so any value already present is kept.
        if (System.getProperty("stub.args") == null) System.setProperty("stub.args", "--first-draw-seconds 150");
    }

    @Before
    public void device() {
        // Reuses the Drawing tab test's per-test set-up: the device id, paused frames and the
        // terms flag.
        new DrawingTabTest().device();
    }

    // The round's states: outside the draw window the round waits with its number; inside it the balls already out are placed at once.
    @Test
    public void firstStartWaitsOrRebuildsTheDraw() throws Exception {
        FragmentActivity activity = launch(null, CLASSIC);
        FragmentPresentationClassic classic = classic(activity);
        // Sixty seconds to the start and no balls: the open event 6 is shown and no ball slot is
        // filled.
        classic.onGetInfoFirstStart(firstStart(60, 6, false));
        assertEquals("6", text(activity, R.id.ticketsEventNum));
        assertTrue(drawnBalls(activity).isEmpty());
        // Inside the round with a full 35-ball reply whose drawEvent is 5: the event label
        // switches to the draw's round, and only the first ten balls are expected to be placed.
        classic.onGetInfoFirstStart(firstStart(roundSeconds() - 36, 6, true));
        assertEquals("5", text(activity, R.id.ticketsEventNum));
        assertEquals(balls(10), drawnBalls(activity));
    }

    // Each bet type gets its row kind, and the rows are ordered by kind, numbers first.
    @Test
    public void ticketRowsByBetType() throws Exception {
        FragmentActivity activity = launch(null, CLASSIC);
        FragmentPresentationClassic classic = classic(activity);
        classic.onGetInfoFirstStart(firstStart(60, 6, false));
        // Each ticket pays in 2.00 by default in tickets(), so six tickets give the bet total
        // 12,00. The FirstHighLow ticket comes first in the reply but is expected last, and the
        // numbers ticket, which ends in 46, is expected first.
        classic.onGetDrawingTickets(tickets(6, ticket("FirstHighLow", "Veca (+)"), ticket("FirstColor1", "3"), ticket("FirstEvenOdd", "Par"),
                ticket("PreballSumEvenOdd", "Manja (-)"), ticket("DrawEvenOdd", "Nepar"), numbers(4, 18, 25, 33, 41, 46)));
        RecyclerView list = activity.findViewById(R.id.ticketDrawingList);
        List<String> rows = rows(list);
        assertEquals(6, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("46"));
        int[] kinds = new int[6];
        // Row kinds are read from the adapter position by position; the expected 1 to 6 means
        // every bet type has its own kind and the list is sorted by it.
        for (int p = 0; p < 6; p++) kinds[p] = list.getAdapter().getItemViewType(p);
        assertEquals("[1, 2, 3, 4, 5, 6]", Arrays.toString(kinds));
        assertTrue(rows.get(5), rows.get(5).contains("High"));
        assertEquals("12,00", text(activity, R.id.betValue));
    }

    // Joining a draw, a ticket marks only the balls already out, and the ticket with more hits goes first.
    @Test
    public void ticketHitsOnlyForFallenBalls() throws Exception {
        FragmentActivity activity = launch(null, CLASSIC);
        FragmentPresentationClassic classic = classic(activity);
        // Ten balls out means BALLS[0] to BALLS[9].
        classic.onGetInfoFirstStart(firstStart(roundSeconds() - 36, 6, true));
        assertEquals(10, drawnBalls(activity).size());
        // The first ticket hits only BALLS[0]. The second hits BALLS[1], BALLS[2] and BALLS[3]. So
        // the second ticket, though sent later, must take position 0.
        classic.onGetDrawingTickets(tickets(5, numbers(BALLS[0], BALLS[10], BALLS[11], BALLS[20], BALLS[30], 10),
                numbers(BALLS[1], BALLS[2], BALLS[3], BALLS[10], BALLS[25], 16)));
        RecyclerView list = activity.findViewById(R.id.ticketDrawingList);
        // Scrolls through every row so each is bound and laid out before findViewByPosition is
        // called.
        rows(list);
        assertEquals("[" + BALLS[1] + ", " + BALLS[2] + ", " + BALLS[3] + "]", selected(list.getLayoutManager().findViewByPosition(0)).toString());
        assertEquals("[" + BALLS[0] + "]", selected(list.getLayoutManager().findViewByPosition(1)).toString());
    }

    // A total-won reply that comes after the last ball has fallen still shows its amount.
    @Test
    public void lateTotalWonShowsAfterTheLastBall() throws Exception {
        FragmentActivity activity = launch(null, CLASSIC);
        FragmentPresentationClassic classic = classic(activity);
        // Starts later in the draw than the other tests. Up to 40 half-second steps, 20 s in all,
        // let the remaining balls fall until the results line appears.
        classic.onGetInfoFirstStart(firstStart(roundSeconds() - 108, 6, true));
        TextView results = activity.findViewById(R.id.drawingResultsString);
        for (int i = 0; i < 40 && !results.isShown(); i++) Host.run(0.5);
        assertEquals(balls(35), drawnBalls(activity));
        assertEquals("0,00", text(activity, R.id.winValue));
        // The amount arrives with a dot and must be shown with a decimal comma, as "12,50".
        classic.onGetWinListener(new JSONObject().put("success", 1).put("TotalWon", "12.50"));
        assertEquals("12,50", text(activity, R.id.winValue));
    }

    // The Blue carousel starts again at its first panel (the gold jackpot) after its fifteenth.
    @Test
    public void blueCarouselStartsAgainAfterItsLastPanel() throws Exception {
        FragmentActivity activity = launch(null, BLUE);
        Fragment blue = tab1(activity).getChildFragmentManager().getFragments().get(0);
        // The carousel's step method is private, so it is opened by reflection; each invoke moves
        // on by one panel.
        Method step = blue.getClass().getDeclaredMethod("initChangeCommerceLayout");
        step.setAccessible(true);
        boolean gold = false;
        // Up to 16 steps find the gold panel wherever the carousel happens to start.
        for (int i = 0; i < 16 && !gold; i++) {
            step.invoke(blue);
            gold = goldPanel(activity);
        }
        assertTrue(gold);
        String goldTitle = text(activity, R.id.commerce_text_image_title);
        // Fifteen further steps are taken as one full turn and must land on the same gold panel
        // with the same title.
        for (int i = 0; i < 15; i++) step.invoke(blue);
        assertTrue(goldPanel(activity));
        assertEquals(goldTitle, text(activity, R.id.commerce_text_image_title));
    }

    // The last winners' panel of the Classic carousel takes the same place as the other commerce panels.
    @Test
    public void lastWinnersPanelSizedLikeTheOtherPanels() throws Exception {
        FragmentActivity activity = launch(null, CLASSIC);
        View lastWinners = activity.findViewById(R.id.layout_commerce_table_lasts);
        View colours = activity.findViewById(R.id.layout_commerce_colors_percentage);
        assertEquals(colours.getLayoutParams().width, lastWinners.getLayoutParams().width);
        assertEquals(colours.getLayoutParams().height, lastWinners.getLayoutParams().height);
    }

    static boolean goldPanel(FragmentActivity activity) {
        View image = activity.findViewById(R.id.bonus_title_bottom_big);
        // The background is checked for null before asking the shadow which drawable resource it
        // was made from.
        return image.getBackground() != null && shadowOf(image.getBackground()).getCreatedFromResId() == R.drawable.gold_grande_title;
    }

    static FragmentPresentationClassic classic(FragmentActivity activity) {
        // Assumes the first child fragment of the Drawing tab is the Classic presentation; under
        // BLUE the cast would fail.
        return (FragmentPresentationClassic) tab1(activity).getChildFragmentManager().getFragments().get(0);
    }

    static int roundSeconds() throws Exception {
        // Taken from the stub server so that EventDuration and the start offsets in the replies
        // match its round.
        return TestServer.state("").getInt("roundSeconds");
    }

    static List<Integer> balls(int n) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < n; i++) list.add(BALLS[i]);
        return list;
    }

    /**
     * Reads the six number cells in order and returns the numbers of the selected cells. The row
     * must be bound, or findViewById fails on a null view.
     */
    static List<Integer> selected(View row) {
        List<Integer> hits = new ArrayList<>();
        int[] ids = {R.id.item_num1, R.id.item_num2, R.id.item_num3, R.id.item_num4, R.id.item_num5, R.id.item_num6};
        for (int id : ids) {
            TextView number = row.findViewById(id);
            if (number.isSelected()) hits.add(Integer.parseInt(number.getText().toString()));
        }
        return hits;
    }

    static JSONObject firstStart(int secondsToStart, int event, boolean withDraw) throws Exception {
        // Builds a first-start reply with betting enabled, event numbers and one jackpot of type
        // 5. EventDuration follows the server's round length.
        JSONObject reply = new JSONObject().put("success", 1).put("Panic", 0).put("nedRestart", 0).put("SecondsToStart", secondsToStart)
                .put("Event", event).put("timespan", "2026-01-05").put("isBettingEnabled", 1).put("Date_Now", "2026-01-05")
                .put("Time_Now", "12:00:00").put("LastEvent", 288).put("EventDuration", roundSeconds())
                .put("dataJP", new JSONArray().put(new JSONObject().put("Jackpot_Type", 5).put("Jackpot_Amount", "200.00")))
                .put("dataJPWin", new JSONArray());
        if (withDraw) {
            // Balls go in as strings under ball1..ball35, in BALLS order.
            for (int i = 0; i < 35; i++) reply.put("ball" + (i + 1), String.valueOf(BALLS[i]));
            // The draw belongs to the round before the open event, so drawEvent is event − 1.
            reply.put("Luck1", "7").put("Luck2", "9").put("LocJP_Index", 15).put("drawEvent", String.valueOf(event - 1));
        }
        return reply;
    }

    static String[] numbers(int... n) {
        List<String> kv = new ArrayList<>(Arrays.asList("NumbersCount", "6"));
        // Reads exactly the first six arguments, and fewer throws. Keys carry no ticket index
        // because tickets() appends it.
        for (int k = 0; k < 6; k++) kv.addAll(Arrays.asList("n" + (k + 1), String.valueOf(n[k])));
        return kv.toArray(new String[0]);
    }

    static String[] ticket(String game, String value) {
        // One special bet: the game field with its value, plus a fixed Koeficient of 1.8.
        return new String[] {game, value, "Koeficient", "1.8"};
    }

    static JSONObject tickets(int event, String[]... games) throws Exception {
        // Ticket fields carry a 1-based index suffix: "n" + k + i with k 3 and i 2 gives "n32".
        // Defaults are written first, and each ticket's own pairs then overwrite them.
        JSONObject reply = new JSONObject().put("success", 1).put("rows", games.length);
        for (int i = 1; i <= games.length; i++) {
            reply.put("Ticket_CheckID" + i, "15100000000" + i).put("Metadata" + i, "{}").put("Event" + i, String.valueOf(event))
                    .put("Pay_in" + i, "2.00").put("NumbersCount" + i, "0").put("Koeficient" + i, "0").put("FutureCount" + i, "0");
            for (int k = 1; k <= 10; k++) reply.put("n" + k + i, "0");
            for (String key : new String[] {"FirstColor1", "FirstColor2", "FirstColor3", "FirstColor4", "FirstHighLow", "FirstEvenOdd", "PreballSumEvenOdd", "DrawEvenOdd"}) {
                // Unused bet types hold the string "null", not JSON null.
                reply.put(key + i, "null");
            }
            // Pairs are key, value in turn, so an odd-length array would throw on its last key.
            for (int k = 0; k < games[i - 1].length; k += 2) reply.put(games[i - 1][k] + i, games[i - 1][k + 1]);
        }
        return reply;
    }
}
