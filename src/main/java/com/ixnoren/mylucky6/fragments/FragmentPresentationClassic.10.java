package com.ixnoren.mylucky6.fragments;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.DrawDataStatistic;
import com.ixnoren.mylucky6.model.Item_CurrentJP;
import com.ixnoren.mylucky6.model.Item_DrawingTicket;
import com.ixnoren.mylucky6.model.Item_WonJackpot;
import com.ixnoren.mylucky6.model.LastWonJackpots;
import com.ixnoren.mylucky6.rest.RestGetCredit;
import com.ixnoren.mylucky6.rest.RestGetCurrentJackpot;
import com.ixnoren.mylucky6.rest.RestGetDrawingData;
import com.ixnoren.mylucky6.rest.RestGetDrawingTickets;
import com.ixnoren.mylucky6.rest.RestGetDrawnNumbers;
import com.ixnoren.mylucky6.rest.RestGetJackpotSign;
import com.ixnoren.mylucky6.rest.RestGetServerTime;
import com.ixnoren.mylucky6.rest.RestInfoFirstStart;
import com.ixnoren.mylucky6.rest.RestLastJackpots;
import com.ixnoren.mylucky6.rest.RestStatistic;
import com.ixnoren.mylucky6.rest.RestTotalWin;
import com.ixnoren.mylucky6.views.HotColdNumbersView;
import com.android.volley.VolleyError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.squareup.picasso.Picasso;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Classic presentation tab. REST callbacks here update the ticket list, credit, win, jackpot and
 * statistic views. Several of them share the failure counter and the mode value choose.
 */
public class FragmentPresentationClassic extends Fragment implements View.OnClickListener, Communicator_Tab1_Drawing, RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener, RestGetDrawnNumbers.RestGetDrawnNumbersListener, RestGetServerTime.RestServerTimeListener, RestGetCurrentJackpot.RestGetCurrentJackpotListener, RestGetDrawingTickets.RestDrawingTicketsListener, RestGetDrawingData.RestDrawingDataListener, SwipeRefreshLayout.OnRefreshListener, RestInfoFirstStart.RestGetInfoListener, RestLastJackpots.RestGetLastJackpotsListener, RestStatistic.RestStatisticListener, RestGetJackpotSign.RestJackpotSignListener {

    protected DrawDataStatistic mDrawDataStatistic;
    protected HotColdNumbersView hcnResultHot, hcnResultCold;
    Runnable startGameLooping;
    private FragmentPresentationDefaultListener listener;
    private TextView txvCreditValue, txvWinValue;
    private Adapter_DrawingTicket adapterTickets;
    protected LastWonJackpots lastWonJackpots;
    private RestGetDrawingTickets restDrawingTickets;
    private ShowcaseView showcaseView;
    private SharedPreferences prefs;
    private int counterRefreshDrawing, event, drawEvent, stepGetServerTime, lastEvent, eventDuration, luckNumber1, luckNumber2,
            choose, drawCounter, netConnectionFailureCounter;
    protected ImageView imvCommerceCurrentJp;
    private int[] draw;
    private double winHolder;
    private boolean hasInternetAccess, firstStart, isDrawingInProgress, isFirstInfoDataSet,
            isLoggedIn, isGroupJackpot, isJackpotPlaying;
    private RestInfoFirstStart restInfoFirstStart;
    private Button btnPlay;
    private ImageView imvExclamationMark, imvOverlay, imvJackpotSign;
    private SwipeRefreshLayout swipeRefreshDrawing;
    private List<Item_WonJackpot> listWonJP;
    private List<Item_CurrentJP> listCurrentJP;

    @Override
    public void onGetCurrentJackpot(JSONObject jsonObjectRootCurrentJP) {
        JSONArray jsonArrayCurrentJp;
        JSONArray jsonArrayJPWon;
        JSONObject jsonObjectCurrentJo;
        JSONObject jsonObjectJPWon;
        try {
            Log.d("JackpotCurrent", jsonObjectRootCurrentJP.toString());
            // While a jackpot is playing, a success 1 response falls through both branches, so
            // displayed amounts stay frozen. A success 2 response (won jackpots) is still handled.
            if (jsonObjectRootCurrentJP.getInt("success") == 1 && !isJackpotPlaying) {
                jsonArrayCurrentJp = jsonObjectRootCurrentJP.getJSONArray("data");
                Log.wtf("jsonArrayCurrent", jsonArrayCurrentJp.toString());
                for(int i = 0; i < jsonArrayCurrentJp.length(); i++) {
                    jsonObjectCurrentJo = jsonArrayCurrentJp.getJSONObject(i);

                    // This updates the existing entry of that type and appends only when the type
                    // is new, so this path keeps at most one entry per jackpot type.
                    if (!setJPAmountForType(jsonObjectCurrentJo.getInt("Jackpot_Type"), priceToString(Double.parseDouble(jsonObjectCurrentJo.getString("Jackpot_Amount"))))) {
                        Item_CurrentJP itemCurrentJP = new Item_CurrentJP();
                        itemCurrentJP.setTypeJP(jsonObjectCurrentJo.getInt("Jackpot_Type"));
                        itemCurrentJP.setValue(priceToString(Double.parseDouble(jsonObjectCurrentJo.getString("Jackpot_Amount"))));
                        listCurrentJP.add(itemCurrentJP);
                    }

                    // Types 1 and 7 set the group flag and types 2 and 8 clear it. Other types
                    // leave it unchanged, and the last matching entry in the array decides.
                    if (jsonObjectCurrentJo.getInt("Jackpot_Type") == 1 || jsonObjectCurrentJo.getInt("Jackpot_Type") == 7)
                        isGroupJackpot = true;
                    else if (jsonObjectCurrentJo.getInt("Jackpot_Type") == 2 || jsonObjectCurrentJo.getInt("Jackpot_Type") == 8)
                        isGroupJackpot = false;
                }

                // The failure counter is reset only here, so successful responses to other
                // requests do not undo earlier failures.
                netConnectionFailureCounter = 0;
            } else if (jsonObjectRootCurrentJP.getInt("success") == 2) {
                // The won list is rebuilt from scratch on every success 2 response, not merged.
                listWonJP.clear();

                jsonArrayJPWon = jsonObjectRootCurrentJP.getJSONArray("data");
                Log.wtf("jsonArray JPWon", jsonArrayJPWon.toString());
                for(int i = 0; i < jsonArrayJPWon.length(); i++) {
                    jsonObjectJPWon = jsonArrayJPWon.getJSONObject(i);
                    Item_WonJackpot itemWonJp = new Item_WonJackpot();
                    itemWonJp.setTicketID(jsonObjectJPWon.getString("Ticket_Check_ID"));
                    itemWonJp.setGroupID(jsonObjectJPWon.getString("Group_ID"));
                    itemWonJp.setLocationID(jsonObjectJPWon.getString("Location_ID"));
                    itemWonJp.setLocationName(jsonObjectJPWon.getString("Name"));
                    itemWonJp.setTypeJP(jsonObjectJPWon.getInt("Jackpot_Type"));
                    itemWonJp.setValue(priceToString(Double.parseDouble(jsonObjectJPWon.getString("Jackpot_Amount"))));
                    itemWonJp.setPlayedNumbers(jsonObjectJPWon.getString("Numbers"));
                    itemWonJp.setOperator(jsonObjectJPWon.getString("Operator"));
                    listWonJP.add(itemWonJp);
                }
            }
        } catch (Exception e) {
            // Any parse error, such as a missing key or a bad amount, counts as a connection
            // failure toward the limit in onRestError.
            netConnectionFailureCounter++;
            Log.d("CurrentJP not read:", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Only the first entry of the given type is updated. False tells the caller to append a new
     * entry.
     */
    private boolean setJPAmountForType(int jpType, String jpAmount) {
        for (Item_CurrentJP b : listCurrentJP) {
            if (b.getTypeJP() == jpType) {
                b.setValue(jpAmount);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onGetLastJackpots(LastWonJackpots lastJackpots) {
        // A response without success 1 keeps the previously stored list.
        if (lastJackpots.success == 1)
            lastWonJackpots = lastJackpots;
    }

    @Override
    public void onGotDrawNumbersForStatistic(JSONObject jsonObjectRootDrawnNumbers) {
        JSONObject jsonObjectDrawnNumber;
        JSONArray jsonArrayDrawnNumbers;
        int lowerHigher = 0, sum;
        // Counts are indexed by ball number minus one, so every ball must be 1 to 48. A value
        // outside that range throws ArrayIndexOutOfBoundsException, which the JSONException catch
        // below does not handle. The first-colour slot is ball1 % 8, so ball1 = 17 lands in slot
        // 1.
        int[] drawnNumbers_Statistic = new int[48],
                lastDrawsStatistic_firstColor = new int[8],
                lastDrawsStatistic_firstBall = new int[48],
                proballPercentages = new int[48];

        try {
            Log.wtf("onGotStatisticData", jsonObjectRootDrawnNumbers.toString());
            if (jsonObjectRootDrawnNumbers.getInt("success") == 1) {
                jsonArrayDrawnNumbers = jsonObjectRootDrawnNumbers.getJSONArray("listOfRounds");
                // Exactly the first 100 rounds are read. With fewer rounds getJSONObject throws,
                // and no statistic or view is updated for that response.
                for(int i = 0; i < 100; i++) {
                    jsonObjectDrawnNumber = jsonArrayDrawnNumbers.getJSONObject(i);
                    lastDrawsStatistic_firstColor[(jsonObjectDrawnNumber.getInt("ball1") % 8)]++;
                    lastDrawsStatistic_firstBall[jsonObjectDrawnNumber.getInt("ball1") - 1]++;

                    sum = 0;
                    // All 35 balls of a round feed the hot/cold counts. Only balls 1 to 5 also
                    // feed the proball counts and the sum.
                    for (int j = 1; j <= 35; j++) {
                        drawnNumbers_Statistic[jsonObjectDrawnNumber.getInt("ball" + j) - 1] += 1;

                        if (j <= 5) {
                            proballPercentages[jsonObjectDrawnNumber.getInt("ball" + j) - 1]++;
                            sum += jsonObjectDrawnNumber.getInt("ball" + j);
                        }
                    }

                    // A round counts as lower when its first five balls sum to at most 122. For
                    // example, 10+20+30+40+22 = 122 counts; 123 would not.
                    if (sum <= 122)
                        lowerHigher++;
                }

                mDrawDataStatistic.drawnNumbers_setHotColdNumbers(drawnNumbers_Statistic);
                mDrawDataStatistic.firstColor_setPercentages(lastDrawsStatistic_firstColor);
                mDrawDataStatistic.firstBall_setPercentages(lastDrawsStatistic_firstBall);

                // ProBalls
                mDrawDataStatistic.proballs_setLowerHigher(lowerHigher);
                mDrawDataStatistic.proballs_setHotColdNumbers(proballPercentages);
                hcnResultHot.setListColors(listener.getColorsConfiguration());
                hcnResultHot.setNumbers(getContext(), mDrawDataStatistic.drawnNumbers_Hot);
                hcnResultCold.setListColors(listener.getColorsConfiguration());
                hcnResultCold.setNumbers(getContext(), mDrawDataStatistic.drawnNumbers_Cold);

            }
        } catch (JSONException e) {
            Log.wtf("onGotStatisticDataError", e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onGetDrawingTickets(JSONObject jsonObjectRootDrawingTickets) {
        /*
        * Reset swipe refresh  and the counter
        * */
        boolean inDrawingRecon = false; // whether the drawn numbers are checked against the tickets
        // The spinner and counter are reset before parsing, so even a failed or ignored response
        // ends the refresh.
        swipeRefreshDrawing.setRefreshing(false);
        counterRefreshDrawing = 0;

        try {
            Log.wtf("DrawingTickets", jsonObjectRootDrawingTickets.toString());
            if (jsonObjectRootDrawingTickets.getInt("success") == 1) {
                /*
                * Keeps the current tickets if the first event and the ticket count are unchanged
                * */
                if ((adapterTickets.getItemCount() > 0) &&
                        (jsonObjectRootDrawingTickets.getInt("rows") > 0) &&
                        (adapterTickets.getTicketAtPosition(0).getEvent().equals(jsonObjectRootDrawingTickets.getString("Event1"))) &&
                        (adapterTickets.getItemCount() == jsonObjectRootDrawingTickets.getInt("rows"))) {

                    return;
                }

                // When the server answers for an event other than drawEvent, the list is cleared
                // and the tickets are requested again for drawEvent. The new answer arrives
                // through this same callback.
                if ((jsonObjectRootDrawingTickets.getInt("rows") > 0) && isLoggedIn && (choose < 5) && !(jsonObjectRootDrawingTickets.getString("Event1").equals(String.valueOf(drawEvent)))) {
                    adapterTickets.clearDrawingStack();

                    /*
                    * Repeat request for drawing tickets, with corrected event ID
                    * */
                    restDrawingTickets.getDrawingTickets(String.valueOf(drawEvent));
                    return;
                }
                adapterTickets.clearDrawingStack();
                JSONObject jsonObjectStakeInfo;
                for (int i = 1; i <= jsonObjectRootDrawingTickets.getInt("rows"); i++) {
                    // Rows are numbered 1..rows through the key suffix. A repeated ticket id is
                    // skipped from the second row on.
                    if (i > 1 && adapterTickets.checkDoubleTicket(jsonObjectRootDrawingTickets.getString("Ticket_CheckID" + i))) {
                        continue;
                    }

                    Item_DrawingTicket it = new Item_DrawingTicket();
                    try {
                        jsonObjectStakeInfo = new JSONObject(jsonObjectRootDrawingTickets.getString("Metadata" + i));

                        if (jsonObjectStakeInfo.has("ticketTaxGuidPayIn")) {
                            it.setTicketTaxGuidPayin(jsonObjectStakeInfo.getString("ticketTaxGuidPayIn"));
                        }

                        if (jsonObjectStakeInfo.has("ticketTaxGuidPayout")) {
                            it.setTicketTaxGuidPayout(jsonObjectStakeInfo.getString("ticketTaxGuidPayout"));
                        }

                    } catch (Exception exp) {
                        it.setTicketTaxGuidPayin(null);
                        it.setTicketTaxGuidPayout(null);
                    }

                    it.setBarcodeID(jsonObjectRootDrawingTickets.getString("Ticket_CheckID" + i));
                    it.setEvent(jsonObjectRootDrawingTickets.getString("Event" + i));
                    it.setPayin(Double.parseDouble(jsonObjectRootDrawingTickets.getString("Pay_in" + i)));

                    double t = Double.parseDouble(jsonObjectRootDrawingTickets.getString("Pay_in" + i));
                    // The payout starts at zero in the comma-decimal display format. Won amounts
                    // come in later success 2 responses.
                    it.setPayout("0,00");

                    it.setNumbersCount(jsonObjectRootDrawingTickets.getString("NumbersCount" + i));

                    it.setN1(jsonObjectRootDrawingTickets.getString("n1" + i));
                    it.setN2(jsonObjectRootDrawingTickets.getString("n2" + i));
                    it.setN3(jsonObjectRootDrawingTickets.getString("n3" + i));
                    it.setN4(jsonObjectRootDrawingTickets.getString("n4" + i));
                    it.setN5(jsonObjectRootDrawingTickets.getString("n5" + i));
                    it.setN6(jsonObjectRootDrawingTickets.getString("n6" + i));
                    it.setN7(jsonObjectRootDrawingTickets.getString("n7" + i));
                    it.setN8(jsonObjectRootDrawingTickets.getString("n8" + i));
                    it.setN9(jsonObjectRootDrawingTickets.getString("n9" + i));
                    it.setN10(jsonObjectRootDrawingTickets.getString("n10" + i));

                    // A JSON null reads back from getString as the text "null". It is stored as-is
                    // so the view-type checks below can compare against it.
                    if (jsonObjectRootDrawingTickets.getString("FirstColor1" + i).equals("null"))
                        it.setFirstColor1(jsonObjectRootDrawingTickets.getString("FirstColor1" + i));
                    else
                        it.setFirstColor1(listener.getColorNameByModulus(jsonObjectRootDrawingTickets.getInt("FirstColor1" + i)));
                    if (jsonObjectRootDrawingTickets.getString("FirstColor2" + i).equals("null"))
                        it.setFirstColor2(jsonObjectRootDrawingTickets.getString("FirstColor2" + i));
                    else
                        it.setFirstColor2(listener.getColorNameByModulus(jsonObjectRootDrawingTickets.getInt("FirstColor2" + i)));
                    if (jsonObjectRootDrawingTickets.getString("FirstColor3" + i).equals("null"))
                        it.setFirstColor3(jsonObjectRootDrawingTickets.getString("FirstColor3" + i));
                    else
                        it.setFirstColor3(listener.getColorNameByModulus(jsonObjectRootDrawingTickets.getInt("FirstColor3" + i)));
                    if (jsonObjectRootDrawingTickets.getString("FirstColor4" + i).equals("null"))
                        it.setFirstColor4(jsonObjectRootDrawingTickets.getString("FirstColor4" + i));
                    else
                        it.setFirstColor4(listener.getColorNameByModulus(jsonObjectRootDrawingTickets.getInt("FirstColor4" + i)));
                    it.setFirstHighLow(jsonObjectRootDrawingTickets.getString("FirstHighLow" + i));
                    it.setFirstEvenOdd(jsonObjectRootDrawingTickets.getString("FirstEvenOdd" + i));
                    it.setProballsSum(jsonObjectRootDrawingTickets.getString("PreballSumEvenOdd" + i));
                    it.setEvenVsOdd(jsonObjectRootDrawingTickets.getString("DrawEvenOdd" + i));

                    // Number tickets are padded with zeros to ten entries. A count outside 6 to 10
                    // has no switch case and leaves only the six entries.
                    if (it.getNumbersCount() > 0) {
                        List<Integer> ticketNumbers = new ArrayList<>();
                        ticketNumbers.add(Integer.parseInt(it.getN1()));
                        ticketNumbers.add(Integer.parseInt(it.getN2()));
                        ticketNumbers.add(Integer.parseInt(it.getN3()));
                        ticketNumbers.add(Integer.parseInt(it.getN4()));
                        ticketNumbers.add(Integer.parseInt(it.getN5()));
                        ticketNumbers.add(Integer.parseInt(it.getN6()));
                        switch (it.getNumbersCount()) {
                            case 6:
                                ticketNumbers.add(0);
                                ticketNumbers.add(0);
                                ticketNumbers.add(0);
                                ticketNumbers.add(0);
                                break;
                            case 7:
                                ticketNumbers.add(Integer.parseInt(it.getN7()));
                                ticketNumbers.add(0);
                                ticketNumbers.add(0);
                                ticketNumbers.add(0);
                                break;
                            case 8:
                                ticketNumbers.add(Integer.parseInt(it.getN7()));
                                ticketNumbers.add(Integer.parseInt(it.getN8()));
                                ticketNumbers.add(0);
                                ticketNumbers.add(0);
                                break;
                            case 9:
                                ticketNumbers.add(Integer.parseInt(it.getN7()));
                                ticketNumbers.add(Integer.parseInt(it.getN8()));
                                ticketNumbers.add(Integer.parseInt(it.getN9()));
                                ticketNumbers.add(0);
                                break;
                            case 10:
                                ticketNumbers.add(Integer.parseInt(it.getN7()));
                                ticketNumbers.add(Integer.parseInt(it.getN8()));
                                ticketNumbers.add(Integer.parseInt(it.getN9()));
                                ticketNumbers.add(Integer.parseInt(it.getN10()));
                                break;
                        }

                        it.setTicketNumbers(ticketNumbers);
                        it.setViewType(1);
                        it.setCoefficient(Double.parseDouble(jsonObjectRootDrawingTickets.getString("Koeficient" + i)));

                        // Tickets for future draws show their extra count after the event, such as
                        // "1234, +3".
                        if (jsonObjectRootDrawingTickets.getInt("FutureCount" + i) > 0) {
                            String event = jsonObjectRootDrawingTickets.getString("Event" + i) + ", +" + jsonObjectRootDrawingTickets.getString("FutureCount" + i);
                            it.setEvent(event);
                        }
                    } else if (!it.getEvenVsOdd().equals("null")) {
                        it.setViewType(2);
                    } else if (!it.getProballsSum().equals("null")) {
                        it.setViewType(3);
                    } else if (!it.getFirstColor1().equals("null")) {
                        it.setViewType(5);
                    } else if (!it.getFirstHighLow().equals("null")) {
                        it.setViewType(6);
                    } else if (!it.getFirstEvenOdd().equals("null")) {
                        it.setViewType(4);
                    }

                    adapterTickets.addTicket(it);
                }
            } else if (jsonObjectRootDrawingTickets.getInt("success") == 2) {
                // A success 2 response only updates won amounts on tickets already listed. It
                // returns before reordering and totals.
                for (int i = 1; i <= jsonObjectRootDrawingTickets.getInt("rows"); i++) {
                    adapterTickets.updateTicketWonValue(jsonObjectRootDrawingTickets.getString("Ticket_CheckID" + i), Double.parseDouble(jsonObjectRootDrawingTickets.getString("Payout" + i)));
                }
                return;
            }

            adapterTickets.reorderListByType();

            // inDrawingRecon is set only at the end of a fully parsed success 1 response, so a
            // parse error never triggers the hit check.
            if (choose == 2) {
                inDrawingRecon = true;
            }

            showTotalBetPayin();
        } catch (Exception e) {
            Log.wtf("GetDrawingTickets", jsonObjectRootDrawingTickets.toString());
            e.printStackTrace();
        }

        Log.wtf("InDrawingRecon", String.valueOf(inDrawingRecon));

        if (inDrawingRecon && adapterTickets.getItemCount() > 0 && drawCounter > 0) {
            // The loop includes index drawCounter, so draw must hold at least drawCounter + 1
            // numbers.
            for (int i = 0; i <= drawCounter; i++) {
                adapterTickets.checkIfNumberHit(draw[i], luckNumber1, luckNumber2);
            }
        }
    }

    @Override
    public void onGetCreditListener(JSONObject jsonObjectRootCredit) {
        try {
            Log.wtf("CreditListener", jsonObjectRootCredit.toString());
            if (jsonObjectRootCredit.getInt("success") == 1) {
                txvCreditValue.setText(priceToString(Double.valueOf(jsonObjectRootCredit.getString("State"))));
                listener.setCreditState(Double.parseDouble(jsonObjectRootCredit.getString("State")), Double.parseDouble(jsonObjectRootCredit.getString("TotalPayout")));
            }
        } catch (Exception e) {
            // On a failed credit read, zero is reported only while the label still shows "0,00".
            // Otherwise the last reported credit stands.
            if (txvCreditValue.getText().toString().equals("0,00"))
                listener.setCreditState(0.0, 0.0);

            e.printStackTrace();
        }
    }

    @Override
    public void onGetWinListener(JSONObject jsonObjectRootGetWin) {
        try {
            Log.d("GetWonInfo", jsonObjectRootGetWin.toString());
            if (jsonObjectRootGetWin.getInt("success") == 1) {
                winHolder = Double.parseDouble(jsonObjectRootGetWin.getString("TotalWon"));
                // The win total is always stored, but shown only when drawEvent is 0 or 35.
                if (drawEvent == 0 || drawEvent == 35)
                    txvWinValue.setText(priceToString(winHolder));
            } else if (jsonObjectRootGetWin.getInt("success") == 2) {
                winHolder = 0.0;
                txvWinValue.setText("0,00");
            }
        } catch (Exception e) {
            e.printStackTrace();
            winHolder = 0.0;
        }
    }

    @Override
    public void onGetJackpotSign(JSONObject jsonObjectRootJackpotSign) {
        try {
            Log.d("onGetJackpotSign", jsonObjectRootJackpotSign.toString());

            // The jackpot sign is loaded only for the GROUP_KISA group. Mode 2 uses the jackpot
            // sign image and mode 5 the commerce image; other modes load nothing.
            if (jsonObjectRootJackpotSign.getInt("success") == 1 && listener.getGroupID() != null
                    && listener.getGroupID().equals(AppConsts.GROUP_KISA)) {
                if (choose == 2) {
                    Picasso.with(getContext()).load(jsonObjectRootJackpotSign.getString("url_jackpot")).into(imvJackpotSign);
                }
                else if (choose == 5) {
                    Picasso.with(getContext()).load(jsonObjectRootJackpotSign.getString("url_jackpot")).into(imvCommerceCurrentJp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestError(VolleyError volleyError, String restID) {
        if (volleyError != null)
            Log.wtf("volleyErrorr", volleyError.toString() + ", restId: " + restID);

        // This is set whichever request failed; restID is only logged.
        stepGetServerTime = 2;

        netConnectionFailureCounter++;
        // The fifth consecutive counted failure marks the connection as lost. The counter is
        // shared with the current-jackpot parse errors.
        if (netConnectionFailureCounter > 4) {
            hasInternetAccess = false;
        }

        swipeRefreshDrawing.setRefreshing(false);
        isDrawingInProgress = false;

        // If the first request of a start fails, the game loop still starts once from the saved
        // event and duration, with defaults 288 and 300. Clearing firstStart keeps later errors
        // from starting it again.
        if (firstStart) {
            firstStart = false;

            // prefs and the loop are used only while attached; otherwise the start is skipped and
            // firstStart stays cleared.
            if (this.isAdded()) {
                lastEvent = prefs.getInt("lastEvent", 288);
                eventDuration = prefs.getInt("eventDuration", 300);
                startGameLooping.run();
            } else {
                Log.wtf("Tab1_drawing", "Tab1 fragment NOT attached to activity");
            }
        }
    }

    @Override
    public void onRefresh() {
        if (showcaseView != null && showcaseView.isShowing()) {
            btnPlay.setVisibility(View.VISIBLE);
            imvExclamationMark.setVisibility(View.VISIBLE);
            showcaseView.hide();
        }
        listener.hideWarningScreen();
        // Refresh is refused in modes 3 and 4, when logged out, once drawCounter reaches 15, or
        // until counterRefreshDrawing exceeds 10. A refused refresh just stops the spinner.
        if (choose == 3 || choose == 4 || counterRefreshDrawing <= 10 || !isLoggedIn || drawCounter >= 15) {
            swipeRefreshDrawing.setRefreshing(false);
            return;
        }
        counterRefreshDrawing = 0;

        if (isLoggedIn) {
            // Mode 5 asks for the current event; the other modes ask for the previous one.
            restDrawingTickets.getDrawingTickets(String.valueOf(choose == 5 ? event : event - 1));
        }
    }

    @Override
    public int getRefreshCounter() {
        // Returns the value from before the reset
        int counter = counterRefreshDrawing;
        // The caller gets the value from before the reset. The counter returns to zero only once
        // it has passed 10.
        if (counterRefreshDrawing > 10) {
            counterRefreshDrawing = 0;
        }

        return counter;
    }

    @Override
    public void setDemoOverlay(boolean demo) {
        imvOverlay.setVisibility(demo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initiateURLdependentRequests() {
        Log.wtf("URL", "From Tab1 - onResume(). URL: " + AppConsts.URL);
        // With an empty URL nothing is requested. Cancelling first leaves at most one first-start
        // request pending.
        if (AppConsts.URL.length() > 0) {
            Log.wtf("onRESUME", "Get Information for first start");
            isFirstInfoDataSet = true;

            restInfoFirstStart.cancelRequest();
            restInfoFirstStart.getInfoFirstStart(listener.getParamsTimeInfo());
        }
    }
}
