/*
 * Robolectric tests of the Bet tab's rules: ticket kind and stake range by the count of numbers,
 * credit needed for stake times rounds, and the messages for refused or failed plays. They share
 * BetTabTest's static helpers and state, so each test first runs BetTabTest.prepare and then
 * launchSignedIn. Each test checks both the app's views and the TestServer's record of tickets and
 * credit.
 */
package com.ixnoren.mylucky6;

import static com.ixnoren.mylucky6.BetTabTest.b;
import static com.ixnoren.mylucky6.BetTabTest.click;
import static com.ixnoren.mylucky6.BetTabTest.closeTutorial;
import static com.ixnoren.mylucky6.BetTabTest.launchSignedIn;
import static com.ixnoren.mylucky6.BetTabTest.main;
import static com.ixnoren.mylucky6.BetTabTest.message;
import static com.ixnoren.mylucky6.BetTabTest.pick;
import static com.ixnoren.mylucky6.BetTabTest.play;
import static com.ixnoren.mylucky6.BetTabTest.rows;
import static com.ixnoren.mylucky6.BetTabTest.server;
import static com.ixnoren.mylucky6.BetTabTest.serverCredit;
import static com.ixnoren.mylucky6.BetTabTest.showcase;
import static com.ixnoren.mylucky6.BetTabTest.special;
import static com.ixnoren.mylucky6.BetTabTest.t;
import static com.ixnoren.mylucky6.BetTabTest.tickets;
import static com.ixnoren.mylucky6.BetTabTest.typeStake;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class BetRulesTest {

    @Before
    public void setUp() throws Exception {
        // Starts and resets the TestServer and waits for enough time before the next draw;
        // launchSignedIn in each test then fills BetTabTest's static activity and Bet-tab view.
        BetTabTest.prepare();
    }

    // The count of numbers sets the ticket kind and the stake range (kind minimum to minimum x Max_Payin); enough credit lets stake-up end the tutorial.
    @Test
    public void ticketKindAndStakeLimitsFollowTheCount() throws Exception {
        launchSignedIn("152000100", "152000020");
        // A long press on stake-up goes straight to the highest stake, 100, which also ends the
        // stake tutorial, as the next two assertions check.
        b(R.id.stakeUp).performLongClick();
        BetTabTest.until(() -> showcase() == null, 2);
        assertEquals("100", t(R.id.currentStake));
        assertFalse(main(R.id.layoutWarningScreen).isShown());
        click(R.id.stakeUp);
        assertEquals("The maximum stake is 100,00!", message());
        // A typed stake above the maximum is refused with the same message as a step past it.
        typeStake("110");
        assertEquals("The maximum stake is 100,00!", message());
        // Views show 14, 42 and 105 without decimals while the messages use two; both arrays are
        // indexed by n - 6, so n = 8 reads "14" and "14,00".
        String[] shown = {"0,50", "3,50", "14", "42", "105"}, minimum = {"0,50", "3,50", "14,00", "42,00", "105,00"};
        for (int n = 6; n <= 10; n++) {
            click(R.id.clearAll);
            // n balls at multiples of 4 (4, 8, ..., 4n) stay within 1..48 for n up to 10.
            for (int ball = 1; ball <= n; ball++) pick(ball * 4);
            assertEquals(shown[n - 6], t(R.id.currentStake));
            click(R.id.stakeDown);
            assertEquals("The minimum stake is " + minimum[n - 6] + "!", message());
        }
        click(R.id.clearAll);
        pick(4, 8, 12, 16, 20);
        // Five numbers make no ticket kind, so the stake is blank and Play is disabled.
        assertEquals("", t(R.id.currentStake));
        assertFalse(b(R.id.playTicket).isEnabled());
        pick(24, 28);
        play();
        pick(1, 2, 3, 4, 5, 6, 7, 8);
        // The second pick of eight gives a System8 ticket, so the first play leaves no numbers
        // selected.
        play();
        JSONArray tickets = tickets();
        assertEquals("System7", tickets.getJSONObject(0).getString("kind"));
        assertEquals("4,8,12,16,20,24,28", tickets.getJSONObject(0).getString("numbers"));
        assertEquals("3.50", tickets.getJSONObject(0).getString("payin"));
        assertEquals("System8", tickets.getJSONObject(1).getString("kind"));
        assertEquals("14.00", tickets.getJSONObject(1).getString("payin"));
        // 102,50 is 3,50 + 14,00 below the credit the two vouchers added; the server holds the
        // same amount with a dot.
        assertEquals("102,50", t(R.id.totalCreditNum));
        assertEquals("102.50", serverCredit());
    }

    // Play needs credit for stake x rounds; rounds go out as consecutive events of one ticket; special choices need the minimum credit.
    @Test
    public void playNeedsCreditForStakeTimesRounds() throws Exception {
        launchSignedIn("151000010");
        closeTutorial();
        int event = server().getInt("openEvent");
        // The first column picks 1, 9, 17, 25, 33, 41 at the six-number minimum of 0,50, and the
        // long press on futureUp sets 10 rounds.
        click(R.id.columnFirst);
        b(R.id.futureUp).performLongClick();
        play();
        assertEquals("Round: " + event + ", +9|0,50|Stake:|1,9,17,25,33,41|", rows().get(0));
        JSONArray tickets = tickets();
        assertEquals(10, tickets.length());
        for (int i = 0; i < 10; i++) {
            // Rounds go to consecutive open events from TestServer.after, all under the first
            // ticket's barcode, so the ten records form one ticket.
            assertEquals(TestServer.after(event, i), tickets.getJSONObject(i).getInt("event"));
            assertEquals(tickets.getJSONObject(0).getString("barcode"), tickets.getJSONObject(i).getString("barcode"));
        }
        assertEquals("5,00", t(R.id.totalCreditNum));
        click(R.id.columnSecond);
        typeStake("2.5");
        // After a play the rounds start again from 1, so two clicks give 3 rounds: 3 x 2,50 = 7,50
        // exceeds the 5,00 left and is refused with no ticket saved.
        click(R.id.futureUp, R.id.futureUp);
        play();
        assertEquals("Not enough credit.", message());
        assertEquals(10, tickets().length());
        click(R.id.futureDown);
        play();
        // Two rounds cost exactly 5,00, adding two tickets (10 + 2) and leaving 0,00 in both the
        // app and the server.
        assertEquals(12, tickets().length());
        assertEquals("0,00", t(R.id.totalCreditNum));
        assertEquals("0.00", serverCredit());
        special();
        click(R.id.btnRand7_FirstBallHighLow, R.id.btnHigher);
        assertEquals("Not enough credit.", message());
        // With zero credit a special choice is refused before it is selected.
        assertFalse(b(R.id.btnHigher).isSelected());
    }

    // The error replies: a failed connection, the server's nocredit with its credit, and a repeat with nothing to repeat.
    @Test
    public void errorRepliesShowTheirMessages() throws Exception {
        // Tab2_Bet asks for no repeat in a day's round 1.
        while (TestServer.state("").getInt("openEvent") == 1) Thread.sleep(1000);
        launchSignedIn("151000010");
        closeTutorial();
        ConnectivityManager connectivity = (ConnectivityManager) BetTabTest.a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // A null active network makes the save fail; the network is restored after the message so
        // later requests go through.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(R.id.columnFifth);
        play();
        assertEquals("The ticket could not be saved. Please try again.", message());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        assertEquals(0, tickets().length());
        // Spends 9,80 on the server behind the app's back, so the app still shows the old credit
        // until the server's nocredit reply carries 0,20.
        BetTabTest.otherDeviceBets(9.8);
        play();
        assertEquals("Not enough credit.", message());
        assertEquals("0,20", t(R.id.totalCreditNum));
        click(R.id.emptyRepeat);
        Host.run(0.3);
        // The repeat asks for confirmation first; the reply then reports no play in the last round
        // and adds no rows.
        main(R.id.warningYes).performClick();
        Host.run(1.5);
        assertEquals("You didn't play in the last round.", message());
        assertTrue(rows().isEmpty());
    }
}
