/*
 * Robolectric tests for the profile and payout tabs, run against a TestServer that is started and
 * reset once for this class. The history test does not go through the server. history() flattens
 * row() objects into one numbered reply and hands it to the profile tab's history callback. The
 * rows are then read back through shown() and assertTiles(). The payout test prepares the server
 * with posts and a stored barcode-type preference, then drives the payout tab. Both tests reuse
 * the screen-driving helpers of ProfilePayTest, and every wait goes through Host.run.
 */
package com.ixnoren.mylucky6;

import static com.ixnoren.mylucky6.ProfilePayTest.assertBarcode;
import static com.ixnoren.mylucky6.ProfilePayTest.chooseBarcodeType;
import static com.ixnoren.mylucky6.ProfilePayTest.post;
import static com.ixnoren.mylucky6.ProfilePayTest.start;
import static com.ixnoren.mylucky6.ProfilePayTest.tab;
import static com.ixnoren.mylucky6.ProfilePayTest.tab3;
import static com.ixnoren.mylucky6.ProfilePayTest.tab4;
import static com.ixnoren.mylucky6.ProfilePayTest.text;
import static com.ixnoren.mylucky6.ProfilePayTest.user;
import static com.ixnoren.mylucky6.ProfilePayTest.warning;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class ProfilePayRulesTest {

    /**
     * Runs once before any test here; reset follows start, so both tests begin from the server's
     * reset state.
     */
    @BeforeClass
    public static void freshServer() throws Exception {
        TestServer.start();
        TestServer.reset();
    }

    /** History rows: the kind picks the row and what it shows; copy compares the shown credit with the stake; a failed page leaves no loading row. */
    @Test
    public void historyRowsCopyCheckAndFailedPage() throws Exception {
        // Logs the user in on the server through login_auth before the activity is started under
        // the same name.
        user("114000000000000000021");
        ActivityMain_Tabs a = start("114000000000000000021");
        tab(a, R.id.titleProfile);
        // A new user's profile shows 1,00, with a comma as the decimal separator.
        assertEquals("1,00 Credit", ((TextView) tab3(a).findViewById(R.id.profileCreditNum)).getText().toString());
        // The profile shows a credit of 1,00. Row 9 stakes exactly 1.00, so copying it reaches the
        // confirmation warning. Row 10 stakes 1.01, which exceeds the credit, so copying it gives
        // Credit_not_enough.
        history(a, row(1, "n", "3,11,19,27,35,43,47", "12.50"), row(2, "FirstColor", "0", "0.00"), row(3, "FirstColor", "1,2", "3.60"),
                row(4, "FirstColor", "3,4,5,6", "0.00"), row(5, "FirstHighLow", "Manja (-)", "0.00"), row(6, "FirstEvenOdd", "Nepar", "0.90"),
                row(7, "DrawEvenOdd", "Par", "0.00"), row(8, "PreballSumEvenOdd", "Veca (+)", "0.00"),
                row(9, "FirstEvenOdd", "Par", "0.00").put("Pay_in", "1.00"), row(10, "FirstEvenOdd", "Par", "0.00").put("Pay_in", "1.01"));
        RecyclerView list = tab3(a).findViewById(R.id.recyclerHistory);
        // A number ticket lists each drawn number, then the stake. A non-zero payout adds WIN and
        // the amount; shown() joins the text lines with '|'.
        assertEquals("Round:  5|Ticket ID:  1520000000001|3|11|19|27|35|43|47|Stake:|0.50|WIN|12.50|", shown(list, 0));
        // A payout of 0.00 adds no WIN part, so only the stake is shown.
        assertEquals("Round:  5|Ticket ID:  1520000000002|First ball color|Stake:|0.50|", shown(list, 1));
        // Colour value 0 lights only the first tile, in black. Values 1,2 give red and green, and
        // values 3 to 6 give blue, purple, brown and yellow.
        assertTiles(list, 1, R.color.black);
        assertEquals("Round:  5|Ticket ID:  1520000000003|First ball color|Stake:|0.50|WIN|3.60|", shown(list, 2));
        assertTiles(list, 2, R.color.red, R.color.green);
        assertTiles(list, 3, R.color.blue, R.color.purple, R.color.brown, R.color.yellow);
        assertEquals("Round:  5|Ticket ID:  1520000000005|First ball Low|Stake:|0.50|", shown(list, 4));
        assertEquals("Round:  5|Ticket ID:  1520000000006|First ball Odd|Stake:|0.50|WIN|0.90|", shown(list, 5));
        assertEquals("Round:  5|Ticket ID:  1520000000007|More Even|Stake:|0.50|", shown(list, 6));
        assertEquals("Round:  5|Ticket ID:  1520000000008|Sum of the first 5 balls 122,5+|Stake:|0.50|", shown(list, 7));
        // Row 8 must be scrolled into view and bound before its view holder can be found.
        shown(list, 8);
        list.findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.copy).performClick();
        assertEquals(a.getString(R.string.Warning_copy_en), text(a, R.id.warningTitle));
        // Declining the confirmation closes the warning, and the copy does not go ahead.
        warning(a).findViewById(R.id.warningNo).performClick();
        shown(list, 9);
        list.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.copy).performClick();
        assertEquals(a.getString(R.string.Credit_not_enough_en), text(a, R.id.warningMessage));
        warning(a).findViewById(R.id.warningOK).performClick();
        list.scrollBy(0, -50);
        Host.run(1);
        // The current network info is kept so it can be restored after the offline scroll.
        ConnectivityManager connectivity = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Through the Robolectric shadow, a null active network makes the app see no connection
        // when it asks for the next page.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        list.scrollBy(0, 5000);
        Host.run(1);
        // Only the ten injected rows remain, so the failed page load left no extra loading row
        // behind.
        assertEquals(10, list.getAdapter().getItemCount());
        shadowOf(connectivity).setActiveNetworkInfo(network);
        list.scrollBy(0, -50);
        // With the network back, loading another page still adds nothing, and the count stays at
        // 10.
        Host.run(0.5);
        list.scrollBy(0, 5000);
        Host.run(2);
        assertEquals(10, list.getAdapter().getItemCount());
    }

    /** Pay-out barcode: a demo wallet shows Info_nopayout; a stored EAN-13 choice shows the next wallet's EAN-13 session; EAN-13 again keeps it, ITF asks a new one, CODE_128 keeps that. */
    @Test
    public void payoutBarcodeByWalletAndType() throws Exception {
        // This user starts on the demo wallet, gets a payable wallet from a voucher, and has
        // EAN-13 preselected.
        String name = "114000000000000000023";
        user(name);
        // The voucher gives this user credit in a second wallet, which the forward arrow reaches
        // later.
        post("credit_add_user.php", "UserName", name, "BarcodeID", "152000020", "SessionID", "");
        // The demo location is made active first, so the payout tab opens on a wallet that cannot
        // pay out.
        post("update_active_group_location.php", "userName", name, "groupID", "{1eb1f81a-96a7-4aec-8c2a-89842067aa9b}", "locationID", ProfilePayTest.DEMO, "sessionID", "");
        // Stored index 2 corresponds to radioButton3, the EAN-13 choice, before the activity reads
        // its preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("OperatorDetails", Context.MODE_PRIVATE).edit().putInt("indexBarcodeType", 2).commit();
        ActivityMain_Tabs a = start(name);
        tab(a, R.id.titlePayout);
        View tab4 = tab4(a);
        assertTrue(tab4.findViewById(R.id.infoNoPayout).isShown());
        assertEquals("Demo credit cannot be paid out.", ((TextView) tab4.findViewById(R.id.infoNoPayout)).getText().toString());
        // The demo wallet's image is a BitmapDrawable without a bitmap, and the barcode id text is
        // empty.
        assertNull(((BitmapDrawable) ((ImageView) tab4.findViewById(R.id.barcodeImage)).getDrawable()).getBitmap());
        assertEquals("", ((TextView) tab4.findViewById(R.id.barcodeID)).getText().toString());
        assertFalse(tab4.findViewById(R.id.editBarcodeType).isShown());
        // The first step forward still lands on a wallet that cannot pay out; the second step
        // reaches Harbour North.
        tab4.findViewById(R.id.walletForward).performClick();
        Host.run(1.5);
        assertTrue(tab4.findViewById(R.id.infoNoPayout).isShown());
        tab4.findViewById(R.id.walletForward).performClick();
        Host.run(1.5);
        assertEquals("Harbour North", ((TextView) tab4.findViewById(R.id.locationName)).getText().toString());
        assertFalse(tab4.findViewById(R.id.infoNoPayout).isShown());
        // The session id is read from the server. It has 13 characters, as EAN-13 requires.
        String ean = TestServer.state(name).getString("session");
        assertEquals(13, ean.length());
        assertBarcode(a, BarcodeFormat.EAN_13, ean);
        // Choosing EAN-13 again keeps the session id unchanged.
        chooseBarcodeType(a, R.id.radioButton3);
        assertEquals(ean, TestServer.state(name).getString("session"));
        // Switching to ITF asks the server for a new, 14-character session id.
        chooseBarcodeType(a, R.id.radioButton2);
        String itf = TestServer.state(name).getString("session");
        assertEquals(14, itf.length());
        assertBarcode(a, BarcodeFormat.ITF, itf);
        // CODE_128 accepts the ITF session id as it is, so no new one is requested.
        chooseBarcodeType(a, R.id.radioButton1);
        assertEquals(itf, TestServer.state(name).getString("session"));
        assertBarcode(a, BarcodeFormat.CODE_128, itf);
    }

    /**
     * Builds one history row with the server's field names. Kind "n" fills n1..n10 from the comma
     * list and sets NumbersCount, and "FirstColor" fills FirstColor1..4. Any other kind stores the
     * value under the key with that name, replacing its "null" default. For example, row(3,
     * "FirstColor", "1,2", "3.60") gives Ticket_CheckID 1520000000003, FirstColor1 "1",
     * FirstColor2 "2", FirstColor3 and FirstColor4 "null", and n1..n10 "0".
     */
    static JSONObject row(int id, String kind, String value, String payout) throws Exception {
        JSONObject r = new JSONObject().put("ID", String.valueOf(id)).put("Ticket_CheckID", "152000000000" + id).put("Event", "5")
                .put("Pay_in", "0.50").put("Payout", payout).put("NumbersCount", kind.equals("n") ? String.valueOf(value.split(",").length) : "0")
                .put("FirstHighLow", "null").put("FirstEvenOdd", "null").put("PreballSumEvenOdd", "null").put("DrawEvenOdd", "null").put("Metadata", "{}");
        // Number positions beyond the list are set to "0"; for instance, seven numbers leave
        // n8..n10 at "0".
        for (int k = 1; k <= 10; k++) r.put("n" + k, kind.equals("n") && k <= value.split(",").length ? value.split(",")[k - 1] : "0");
        for (int k = 1; k <= 4; k++) r.put("FirstColor" + k, kind.equals("FirstColor") && k <= value.split(",").length ? value.split(",")[k - 1] : "null");
        // The even/odd and high/low keys were preset to "null", so this put overwrites the one
        // that matches the kind.
        if (!kind.equals("n") && !kind.equals("FirstColor")) r.put(kind, value);
        return r;
    }

    /**
     * Builds the reply the profile tab would receive and passes it straight to
     * onGetHistoryTickets. Every key gets its 1-based row index appended, so row 2's Pay_in
     * becomes Pay_in2, next to success 1 and the row count.
     */
    static void history(ActivityMain_Tabs a, JSONObject... rows) throws Exception {
        JSONObject reply = new JSONObject().put("success", 1).put("rows", rows.length);
        for (int i = 0; i < rows.length; i++) {
            for (java.util.Iterator<String> keys = rows[i].keys(); keys.hasNext(); ) {
                String key = keys.next();
                reply.put(key + (i + 1), rows[i].get(key));
            }
        }
        ((Tab3_Profile) a.communicator_Tab3_Profile).onGetHistoryTickets(reply);
        // Gives the list time to lay out the new rows before the test reads them.
        Host.run(0.5);
    }

    /**
     * Scrolls first, because findViewHolderForAdapterPosition finds only rows that are laid out.
     * The row's text lines come back joined with '|'.
     */
    static String shown(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        Host.run(0.2);
        return Host.texts(list.findViewHolderForAdapterPosition(position).itemView).replace('\n', '|');
    }

    /**
     * Checks the four colour tiles: the first colours.length tiles are VISIBLE in the given order,
     * and the rest are not. For example, two colours mean color1 and color2 are visible and color3
     * and color4 are not. Each colour is compared as a resolved colour int against the tile's
     * ColorDrawable background.
     */
    static void assertTiles(RecyclerView list, int position, int... colours) throws Exception {
        shown(list, position);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        int[] tiles = {R.id.color1, R.id.color2, R.id.color3, R.id.color4};
        for (int i = 0; i < 4; i++) {
            View tile = row.findViewById(tiles[i]);
            assertEquals(i < colours.length, tile.getVisibility() == View.VISIBLE);
            if (i < colours.length) {
                assertEquals(ContextCompat.getColor(list.getContext(), colours[i]), ((ColorDrawable) tile.getBackground()).getColor());
            }
        }
    }

}
