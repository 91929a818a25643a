/*
 * Robolectric tests of voucher pay-in, payout barcodes, wallets, terms, the map button and the
 * day's ticket history, run against a TestServer reached through HTTP posts. Class setup logs in a
 * history user, adds credit, and places twelve even/odd tickets in one open round. The tests whose
 * names begin withDrawnTickets call awaitDraw until those tickets settle. NAME_ASCENDING ordering
 * runs them after all the other tests. The static helpers launch the activity with a current user,
 * switch tabs, find views, enter vouchers, pick barcode types and decode images with ZXing.
 * ProfilePayRulesTest reuses these helpers.
 */
package com.ixnoren.mylucky6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixnoren.mylucky6.data.Database;
import com.ixnoren.mylucky6.model.LocationData;
import com.ixnoren.mylucky6.model.User;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.date.MonthView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ProfilePayTest {
    /**
     * These are the location ids that the tests compare with the server state's activeLocation and
     * pass when changing the active location.
     */
    static final String DEMO = "{6deca75e-cd30-4603-9779-e1e63cf6714f}", HARBOUR = "{0b6b2c52-7f0e-4c1e-9a43-2f7e1d5a6c31}";
    static final String HARBOUR_GROUP = "{6d0426be-d5d1-43b7-9aea-ebbccb11fd65}";
    /**
     * This user owns the tickets placed in playTickets and checked by the withDrawnTickets tests.
     */
    static final String HISTORY = "114000000000000000001";

    /** Another device of the history user adds 50.00 and plays six even/odd pairs in the open round (one of each pair wins). */
    @BeforeClass
    public static void playTickets() throws Exception {
        TestServer.start();
        TestServer.reset();
        user(HISTORY);
        // The voucher gives enough credit for the twelve stakes of 0.50, which total 6.00.
        post("credit_add_user.php", "UserName", HISTORY, "BarcodeID", "152000050", "SessionID", "");
        while (TestServer.state(HISTORY).getLong("secondsToDraw") < 15) Thread.sleep(1000);
        int open = TestServer.state(HISTORY).getInt("openEvent");
        for (int i = 0; i < 6; i++) {
            // A positive ticket number means the server accepted the ticket.
            assertTrue(ticket(HISTORY, HARBOUR, open, "0.50", "FirstEvenOdd1", "Par").getInt("ticket number") > 0);
            assertTrue(ticket(HISTORY, HARBOUR, open, "0.50", "FirstEvenOdd1", "Nepar").getInt("ticket number") > 0);
        }
    }

    /** Scan from Tab4: camera permission, the scanner's answer, credit added. */
    @Test
    public void payInScanAddsTheScannedVoucher() throws Exception {
        user("114000000000000000004");
        ActivityController<ActivityMain_Tabs> controller = startController("114000000000000000004");
        ActivityMain_Tabs a = controller.get();
        tab(a, R.id.titlePayout);
        tab4(a).findViewById(R.id.payInScan).performClick();
        // The first click only asks for the camera permission; the scanner is not started yet.
        assertEquals(Manifest.permission.CAMERA, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // The permission is granted in the shadow, and the result is then delivered to the
        // activity by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        a.onRequestPermissionsResult(shadowOf(a).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // This is the scanner intent the activity started after the permission was granted.
        Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
        // The activity is paused and stopped, the scan result is delivered, and the activity is
        // restarted. This mirrors coming back from the scanner screen.
        controller.pause().stop();
        shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "153000030").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        controller.restart().start().resume();
        Host.run(2);
        assertEquals("Info", text(a, R.id.warningTitle));
        // The app shows the amount with a comma, while the server wallet stores it with a dot.
        assertTrue(text(a, R.id.warningMessage).endsWith("30,00 Credit"));
        assertEquals("30.00", wallet("114000000000000000004", "City group").getString("credit"));
    }

    /** From Tab4: typed voucher code, credit added. */
    @Test
    public void payInTypeAddsTheTypedVoucher() throws Exception {
        user("114000000000000000005");
        ActivityMain_Tabs a = start("114000000000000000005");
        tab(a, R.id.titlePayout);
        // The voucher adds to the existing Demo Classic credit, so the test compares the server
        // value before and after.
        double before = wallet("114000000000000000005", "Demo Classic").getDouble("credit");
        typeVoucher(a, "151000050");
        assertTrue(text(a, R.id.warningMessage).endsWith("50,00 Credit"));
        assertEquals(before + 50, wallet("114000000000000000005", "Demo Classic").getDouble("credit"), 0.001);
    }

    /**
     * a Harbour voucher moves a demo user to Harbour North, whose wallet shows the session's barcode in CODE_128;
     * then ITF and EAN_13; EAN_13 and back ask for a new session id.
     */
    @Test
    public void payoutBarcodeFollowsTheChosenType() throws Exception {
        String name = "114000000000000000006";
        user(name);
        ActivityMain_Tabs a = start(name);
        tab(a, R.id.titlePayout);
        // The new user starts on the demo location, where payout is not possible.
        assertTrue(tab4(a).findViewById(R.id.infoNoPayout).isShown());
        typeVoucher(a, "152000020");
        assertTrue(text(a, R.id.warningMessage).endsWith("20,00 Credit"));
        warning(a).findViewById(R.id.warningOK).performClick();
        TextView location = tab4(a).findViewById(R.id.locationName);
        // Polls for up to 40 × 0.5 s = 20 s until the location name changes, then waits 2 s more
        // for the barcode.
        for (int i = 0; i < 40 && !location.getText().toString().equals("Harbour North"); i++) Host.run(0.5);
        Host.run(2);
        assertEquals(HARBOUR, TestServer.state(name).getString("activeLocation"));
        assertTrue(tab4(a).findViewById(R.id.editBarcodeType).isShown());
        assertFalse(tab4(a).findViewById(R.id.infoNoPayout).isShown());
        String first = TestServer.state(name).getString("session");
        assertBarcode(a, BarcodeFormat.CODE_128, first);
        // ITF accepts the CODE_128 session, so the server keeps the same id.
        chooseBarcodeType(a, R.id.radioButton2);
        assertEquals(first, TestServer.state(name).getString("session"));
        assertBarcode(a, BarcodeFormat.ITF, first);
        // EAN-13 needs a 13-character id, so a new session is requested.
        chooseBarcodeType(a, R.id.radioButton3);
        String ean = TestServer.state(name).getString("session");
        assertNotEquals(first, ean);
        assertEquals(13, ean.length());
        assertBarcode(a, BarcodeFormat.EAN_13, ean);
        // Going back to CODE_128 also requests a new session, this time with 14 characters.
        chooseBarcodeType(a, R.id.radioButton1);
        String back = TestServer.state(name).getString("session");
        assertEquals(14, back.length());
        assertBarcode(a, BarcodeFormat.CODE_128, back);
    }

    /** the credit shown on Tab4 drops to 0 in the server (spent on another device): payout confirmation. */
    @Test
    public void payoutConfirmationWhenTheCreditDropsToZero() throws Exception {
        String name = "114000000000000000007";
        user(name);
        // Gives this user credit in the Harbour North wallet, which the payout tab then shows.
        post("credit_add_user.php", "UserName", name, "BarcodeID", "152000100", "SessionID", "");
        ActivityMain_Tabs a = start(name);
        tab(a, R.id.titlePayout);
        Host.run(3);
        String credit = wallet(name, "Harbour North").getString("credit");
        // The tab shows the server's credit with the dot replaced by a comma.
        assertEquals(credit.replace('.', ','), ((TextView) tab4(a).findViewById(R.id.totalPayoutValue)).getText().toString());
        int open = TestServer.state(name).getInt("openEvent");
        // A ticket placed on the server stakes the whole wallet, so the credit drops to 0 outside
        // the app.
        assertTrue(ticket(name, HARBOUR, open, credit, "FirstEvenOdd1", "Par").getInt("ticket number") > 0);
        // Waits for the tab to notice the drop, then checks for the paid-out message.
        Host.run(4);
        assertTrue(warning(a).isShown());
        assertEquals("Credit paid out:\n" + credit.replace('.', ',') + " Credit", text(a, R.id.warningMessage));
        assertEquals("0,00", ((TextView) tab4(a).findViewById(R.id.totalPayoutValue)).getText().toString());
    }

    /** the map button opens ActivityShowMap for the signed-in user. */
    @Test
    public void showMapOpensTheMapScreen() throws Exception {
        user("114000000000000000008");
        ActivityMain_Tabs a = start("114000000000000000008");
        tab(a, R.id.titlePayout);
        tab4(a).findViewById(R.id.showMap).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityShowMap.class.getName(), map.getComponent().getClassName());
        // Only true is accepted; a missing extra falls back to false and fails the check.
        assertTrue(map.getBooleanExtra("isLoggedIn", false));
    }

    /** the terms link of the Profile tab shows the full terms; closing hides them. */
    @Test
    public void termsTextOpensFromTheProfile() throws Exception {
        user("114000000000000000009");
        ActivityMain_Tabs a = start("114000000000000000009");
        tab(a, R.id.titleProfile);
        // The terms link opens the full text inside the shared warning screen.
        tab3(a).findViewById(R.id.termsConfirmed).performClick();
        View warning = warning(a);
        assertTrue(warning.findViewById(R.id.termsFullText).isShown());
        assertEquals(a.getString(R.string.TermsAndConditions_en), text(a, R.id.termsFullText));
        warning.findViewById(R.id.termsCancel).performClick();
        assertTrue(!warning.isShown());
    }

    /** From Tab4: the wallet arrows show another location's credit; the Profile tab then switches to it. */
    @Test
    public void walletArrowsShowAnotherLocationsCredit() throws Exception {
        String name = "114000000000000000010";
        user(name);
        // Harbour North is made active on the server before launch, so the wallet view starts
        // there.
        post("update_active_group_location.php", "userName", name, "groupID", HARBOUR_GROUP, "locationID", HARBOUR, "sessionID", "");
        ActivityMain_Tabs a = start(name);
        tab(a, R.id.titlePayout);
        View tab4 = tab4(a);
        assertEquals("Harbour North", ((TextView) tab4.findViewById(R.id.locationName)).getText().toString());
        tab4.findViewById(R.id.walletForward).performClick();
        Host.run(2);
        assertEquals("Harbour South", ((TextView) tab4.findViewById(R.id.locationName)).getText().toString());
        assertEquals("0,00", ((TextView) tab4.findViewById(R.id.totalPayoutValue)).getText().toString());
        // After moving to Harbour South, the forward arrow is disabled, so there is no later
        // wallet.
        assertTrue(!tab4.findViewById(R.id.walletForward).isEnabled());
        tab(a, R.id.titleProfile);
        Host.run(3);
        // Opening the Profile tab makes the server's active location the one shown on the wallet
        // view.
        assertEquals("{5f3d9e71-2a8b-4b6d-8e05-c4a1b7f2d963}", TestServer.state(name).getString("activeLocation"));
    }

    /** the day's history from the server, won and lost rows, the second page on scrolling. */
    @Test
    public void withDrawnTicketsHistoryShowsWonAndLostRowsByPages() throws Exception {
        // Waits until all twelve tickets are settled, so each row is either won or lost.
        awaitDraw();
        ActivityMain_Tabs a = start(HISTORY);
        tab(a, R.id.titleProfile);
        RecyclerView list = tab3(a).findViewById(R.id.recyclerHistory);
        // The first page holds ten rows; scrolling to the end loads the other two.
        assertEquals(10, list.getAdapter().getItemCount());
        list.scrollBy(0, 5000);
        Host.run(2);
        List<String> rows = rows(list);
        assertEquals(12, rows.size());
        Set<String> expected = new HashSet<>(), shown = new HashSet<>();
        JSONArray tickets = TestServer.state(HISTORY).getJSONArray("tickets");
        for (int i = 0; i < tickets.length(); i++) {
            JSONObject t = tickets.getJSONObject(i);
            // With the coefficient of 1.8, a 0.50 stake pays 0.90, so each won ticket is expected
            // as barcode plus WIN 0.90.
            expected.add(t.getString("barcode") + (t.getDouble("payout") > 0 ? " WIN 0.90" : " lost"));
        }
        // A row that ends in neither form is marked with "?", which never matches an expected
        // entry.
        for (String row : rows) shown.add(barcode(row) + (row.endsWith("|0.50|WIN|0.90|") ? " WIN 0.90" : row.endsWith("|0.50|") ? " lost" : " ?"));
        assertEquals(expected, shown);
        // One ticket of each of the six pairs wins, so exactly six rows show WIN.
        assertEquals(6, rows.stream().filter(r -> r.contains("WIN")).count());
    }

    /** pull to refresh reloads the first page; another day from the date picker shows its (empty) history. */
    @Test
    public void withDrawnTicketsHistoryRefreshesAndShowsAnotherDay() throws Exception {
        awaitDraw();
        ActivityMain_Tabs a = start(HISTORY);
        tab(a, R.id.titleProfile);
        View tab3 = tab3(a);
        RecyclerView list = tab3.findViewById(R.id.recyclerHistory);
        list.scrollBy(0, 5000);
        Host.run(2);
        assertEquals(12, list.getAdapter().getItemCount());
        list.scrollToPosition(0);
        // A pull reloads only when more than 10 s passed since the last drawing-ticket reply, which the running
        // game also resets, so pulls are refused for a while, longer on a busy machine.
        for (int i = 0; i < 15 && list.getAdapter().getItemCount() > 10; i++) {
            Host.run(2);
            pull(tab3.findViewById(R.id.swipeRefreshHistory));
            Host.run(1);
        }
        // A successful refresh reloads only the first page, dropping the count from 12 to 10.
        assertEquals(10, list.getAdapter().getItemCount());
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        tab3.findViewById(R.id.buttonCalendar).performClick();
        Host.run(1);
        // Picks yesterday in the date picker; a new history user has no tickets on that day.
        pickDay(a, yesterday);
        Host.run(2);
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(tab3.findViewById(R.id.emptyList).isShown());
        String label = ((TextView) tab3.findViewById(R.id.profileDateText)).getText().toString();
        // The date label is day-first and ends with the year followed by a dot.
        assertTrue(label, label.startsWith(yesterday.get(Calendar.DAY_OF_MONTH) + ".") && label.endsWith("." + yesterday.get(Calendar.YEAR) + "."));
    }

    /** name, e-mail, credit and total paid out of the signed-in user. */
    @Test
    public void withDrawnTicketsProfileShowsUserCreditAndTotalPaidOut() throws Exception {
        awaitDraw();
        ActivityMain_Tabs a = start(HISTORY);
        tab(a, R.id.titleProfile);
        // Gives the profile time to load credit and paid-out totals after the tab opens.
        Host.run(3);
        View tab3 = tab3(a);
        JSONObject harbour = wallet(HISTORY, "Harbour North");
        assertEquals("Tess Tester", ((TextView) tab3.findViewById(R.id.profileNickName)).getText().toString());
        assertEquals(HISTORY + "@example.com", ((TextView) tab3.findViewById(R.id.profileEmail)).getText().toString());
        assertEquals(harbour.getString("credit").replace('.', ',') + " Credit", ((TextView) tab3.findViewById(R.id.profileCreditNum)).getText().toString());
        // Six won tickets at 0.90 each give 5,40 paid out.
        assertEquals("5,40 Credit", ((TextView) tab3.findViewById(R.id.profileTotalPayoutNum)).getText().toString());
    }

    /** a history row opens TicketDialog with the QR codes of its pay-in (and pay-out when won). */
    @Test
    public void withDrawnTicketsRowOpensTicketDialogWithQrCodes() throws Exception {
        awaitDraw();
        ActivityMain_Tabs a = start(HISTORY);
        tab(a, R.id.titleProfile);
        RecyclerView list = tab3(a).findViewById(R.id.recyclerHistory);
        Set<Boolean> kinds = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            // Looks at the first two children of the list; between them they must include one won
            // and one lost row, as the final check requires.
            View row = list.getChildAt(i);
            // The expected QR text is the fixed tax prefix followed by the row's barcode.
            String url = "https://vendor.example/tax/" + barcode(Host.texts(row));
            boolean won = Host.texts(row).contains("WIN");
            kinds.add(won);
            row.findViewById(R.id.main_layout).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals(url + "/payin", decode((ImageView) dialog.findViewById(R.id.payInQRIv)).getText());
            assertEquals(won, dialog.findViewById(R.id.payoutQRIv).isShown());
            if (won) assertEquals(url + "/payout", decode((ImageView) dialog.findViewById(R.id.payoutQRIv)).getText());
            dialog.findViewById(R.id.payInQRIv).performClick();
            // Clicking the pay-in QR starts an activity whose data is that same link.
            assertEquals(url + "/payin", shadowOf(a).getNextStartedActivity().getDataString());
            dialog.findViewById(R.id.closeBtn).performClick();
            assertTrue(!dialog.isShowing());
        }
        assertEquals(2, kinds.size());
    }

    /**
     * Form-encodes kv as name=value pairs joined by '&', URL-encoding only the values. For
     * example, ("a", "1", "b", "x y") becomes a=1&b=x+y. kv must have an even length. The whole
     * response body is read and parsed as one JSON object.
     */
    static JSONObject post(String endpoint, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("https://services.example/Services/MyLucky6/AndroidApp_2.0.19/" + endpoint).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // The loop copies the body until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Builds a single special ticket as JSON, using the server's row-1 keys. The game key, such as
     * FirstEvenOdd1, carries the chosen value. The coefficient of 1.8 makes a 0.50 stake pay 0.90.
     * The JSON is sent as one string in the data field.
     */
    static JSONObject ticket(String name, String location, int event, String stake, String game, String value) throws Exception {
        JSONObject t = new JSONObject().put("Unique_Location_ID", location).put("Operator", name).put("Ticket_CheckID", "")
                .put("Event1", String.valueOf(event)).put("Pay_in1", stake).put("TicketKind1", "SpecialTicket")
                .put("IsSpecialTicket1", "1").put("Koeficient1", "1.8").put("Numbers1", "").put(game, value);
        return post("insert_ticket.php", "data", t.toString());
    }

    static void user(String name) throws Exception {
        // The password is the user name itself.
        post("login_auth.php", "UserName", name, "Password", name, "Session", "");
    }

    /**
     * Returns the digits after "Ticket ID:"; (?s) lets the dots match across newlines. For
     * example, "Round:  5|Ticket ID:  1520000000001|…" gives 1520000000001. If nothing matches,
     * the row comes back unchanged.
     */
    static String barcode(String row) {
        return row.replaceAll("(?s).*Ticket ID:\\s+(\\d+).*", "$1");
    }

    /**
     * Finds a server wallet by its display name; returns null if there is no such wallet.
     */
    static JSONObject wallet(String name, String label) throws Exception {
        JSONArray credit = TestServer.state(name).getJSONArray("credit");
        for (int i = 0; i < credit.length(); i++) if (credit.getJSONObject(i).getString("name").equals(label)) return credit.getJSONObject(i);
        return null;
    }

    static void awaitDraw() throws Exception {
        // Polls once a second for up to 700 s until ticket index 11, the last one placed by
        // playTickets, is settled. It returns quietly when the time runs out.
        for (int i = 0; i < 700 && !TestServer.state(HISTORY).getJSONArray("tickets").getJSONObject(11).getBoolean("settled"); i++) Thread.sleep(1000);
    }

    /**
     * Sets the current user and a demo location configuration, and clears the stored terms flag
     * before launching. It then waits up to 60 × 0.5 s = 30 s for the splash to hide. Finally it
     * dismisses any warning that is showing with OK, so tests start on the tab screen.
     */
    static ActivityController<ActivityMain_Tabs> startController(String name) throws Exception {
        User user = new User();
        user.setUserId(name);
        user.setName("Tess Tester");
        user.setEmail(name + "@example.com");
        Database.Users.setCurrent(user);
        LocationData location = new LocationData();
        location.setLocationID(DEMO);
        Database.Location.setConfiguration(location);
        RuntimeEnvironment.getApplication().getSharedPreferences("OperatorDetails", Context.MODE_PRIVATE).edit().putBoolean("TermsAndCon", false).commit();
        ActivityController<ActivityMain_Tabs> controller = Host.launch();
        ActivityMain_Tabs a = controller.get();
        View splash = find(a.getWindow().getDecorView(), R.id.layoutSplashScreen);
        for (int i = 0; i < 60 && splash.isShown(); i++) Host.run(0.5);
        Host.run(1);
        View warning = warning(a);
        if (warning.isShown()) warning.findViewById(R.id.warningOK).performClick();
        return controller;
    }

    static ActivityMain_Tabs start(String name) throws Exception {
        return startController(name).get();
    }

    static void tab(ActivityMain_Tabs a, int button) throws Exception {
        find(a.getWindow().getDecorView(), button).performClick();
        Host.run(1.5);
    }

    /**
     * Returns the view of the first attached fragment of the given type, or null if none is
     * attached.
     */
    static View fragment(ActivityMain_Tabs a, Class<?> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        return null;
    }

    static View tab3(ActivityMain_Tabs a) {
        return fragment(a, Tab3_Profile.class);
    }

    static View tab4(ActivityMain_Tabs a) {
        return fragment(a, Tab4_Payout.class);
    }

    /**
     * Searches only inside the warning screen, so ids that are used elsewhere cannot match.
     */
    static String text(ActivityMain_Tabs a, int id) {
        return ((TextView) find(find(a.getWindow().getDecorView(), R.id.layoutWarningScreen), id)).getText().toString();
    }

    /**
     * Searches breadth-first, so the match nearest the root wins; returns null if the id is
     * absent.
     */
    static View find(View root, int id) {
        List<View> level = new ArrayList<>(Collections.singletonList(root));
        while (!level.isEmpty()) {
            List<View> next = new ArrayList<>();
            for (View v : level) {
                if (v.getId() == id) return v;
                if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) next.add(((ViewGroup) v).getChildAt(i));
            }
            level = next;
        }
        return null;
    }

    static View warning(ActivityMain_Tabs a) {
        return find(a.getWindow().getDecorView(), R.id.layoutWarningScreen);
    }

    /**
     * Each position is scrolled into view and bound before its text is read, so rows beyond the
     * screen are included.
     */
    static List<String> rows(RecyclerView list) throws Exception {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Host.run(0.1);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            rows.add(Host.texts(holder.itemView).replace('\n', '|'));
        }
        return rows;
    }

    /**
     * Opens the voucher entry in the warning screen, types the code, confirms with Yes, and waits
     * for the server reply.
     */
    static void typeVoucher(ActivityMain_Tabs a, String code) throws Exception {
        tab4(a).findViewById(R.id.payInType).performClick();
        ((EditText) warning(a).findViewById(R.id.edit_typeCredit)).setText(code);
        warning(a).findViewById(R.id.warningYes).performClick();
        Host.run(2);
    }

    /**
     * Opens the type dialog from the payout tab, checks the radio button, confirms, and waits for
     * any new session.
     */
    static void chooseBarcodeType(ActivityMain_Tabs a, int radio) throws Exception {
        tab4(a).findViewById(R.id.editBarcodeType).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.radioGroup)).check(radio);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.run(1.5);
    }

    /**
     * Checks that the shown id text and the decoded image agree with the session id and the
     * format.
     */
    static void assertBarcode(ActivityMain_Tabs a, BarcodeFormat format, String session) throws Exception {
        Host.run(0.5);
        assertEquals(session, ((TextView) tab4(a).findViewById(R.id.barcodeID)).getText().toString());
        Result result = decode((ImageView) tab4(a).findViewById(R.id.barcodeImage));
        assertEquals(format, result.getBarcodeFormat());
        assertEquals(session, result.getText());
    }

    /**
     * Turns the ImageView's bitmap into ARGB pixels for ZXing's luminance source. TRY_HARDER
     * widens the search. decode throws if no code is found.
     */
    static Result decode(ImageView image) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // The images are the app's clean codes; without this ZXing's QR finder misses about 2 in 100 of them.
        hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))), hints);
    }

    static void pull(View view) throws Exception {
        // Builds a synthetic drag from y=5 down to y=605 in 20-pixel steps over 700 ms.
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        for (int y = 25; y <= 605; y += 20) view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, x, 605, 0));
        // The layout must be refreshing after the release, or the assertion fails.
        assertTrue(((SwipeRefreshLayout) view).isRefreshing());
        // The refresh listener sits in the private mListener field and is called directly through
        // reflection.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(view)).onRefresh();
    }

    static void pickDay(ActivityMain_Tabs a, Calendar day) throws Exception {
        // The picker is found under the tag "datePicker" in the platform fragment manager.
        DatePickerDialog picker = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("datePicker");
        View days = picker.getDialog().getWindow().getDecorView();
        MonthView month = findMonth(days, day);
        // If the month is not laid out, for example yesterday falls in the previous month, the
        // list scrolls up one height and the search runs again.
        if (month == null) {
            ListView list = findList(days);
            list.scrollListBy(-list.getHeight());
            Host.run(0.5);
            month = findMonth(days, day);
        }
        // Scans the month in 4-pixel steps for a spot that maps to the day number, taps it, then
        // confirms with OK.
        for (int y = 0; y < month.getHeight(); y += 4) {
            for (int x = 0; x < month.getWidth(); x += 4) {
                if (month.getDayFromLocation(x, y) == day.get(Calendar.DAY_OF_MONTH)) {
                    long t = SystemClock.uptimeMillis();
                    month.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
                    month.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
                    Host.run(0.5);
                    picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.ok).performClick();
                    return;
                }
            }
        }
        // Reached when no spot in the month view maps to the wanted day.
        throw new AssertionError("day not shown");
    }

    /**
     * Depth-first search that returns the first ListView found, or null.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Depth-first search for the MonthView whose month and year match the Calendar's fields.
     */
    static MonthView findMonth(View view, Calendar day) {
        if (view instanceof MonthView && ((MonthView) view).getMonth() == day.get(Calendar.MONTH)
                && ((MonthView) view).getYear() == day.get(Calendar.YEAR)) return (MonthView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MonthView found = findMonth(((ViewGroup) view).getChildAt(i), day);
                if (found != null) return found;
            }
        }
        return null;
    }
}
