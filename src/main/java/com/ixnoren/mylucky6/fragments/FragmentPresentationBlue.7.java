package com.ixnoren.mylucky6.fragments;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnoren.mylucky6.ActivityJumpMain;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.DrawDataStatistic;
import com.ixnoren.mylucky6.model.Item_CurrentJP;
import com.ixnoren.mylucky6.model.Item_WonJackpot;
import com.ixnoren.mylucky6.model.LastWonJackpots;
import com.ixnoren.mylucky6.rest.RestGetCredit;
import com.ixnoren.mylucky6.rest.RestGetCurrentJackpot;
import com.ixnoren.mylucky6.rest.RestGetDrawingData;
import com.ixnoren.mylucky6.rest.RestGetDrawingTickets;
import com.ixnoren.mylucky6.rest.RestGetServerTime;
import com.ixnoren.mylucky6.rest.RestInfoFirstStart;
import com.ixnoren.mylucky6.rest.RestLastJackpots;
import com.ixnoren.mylucky6.rest.RestStatistic;
import com.ixnoren.mylucky6.rest.RestTotalWin;
import com.ixnoren.mylucky6.views.BallHolderViewDrawing;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server callbacks here all update shared fields (draw, event, timeToEvent, failure counter), so
 * each callback keeps the same rules for ball validation and index clamping.
 */
public class FragmentPresentationBlue extends Fragment implements View.OnClickListener,
        Communicator_Tab1_Drawing, RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener,
        Adapter_DrawingTicket.DrawingStackListener, RestGetServerTime.RestServerTimeListener,
        RestGetCurrentJackpot.RestGetCurrentJackpotListener, RestGetDrawingTickets.RestDrawingTicketsListener,
        RestGetDrawingData.RestDrawingDataListener, SwipeRefreshLayout.OnRefreshListener,
        RestInfoFirstStart.RestGetInfoListener, RestStatistic.RestStatisticListener,
        RestLastJackpots.RestGetLastJackpotsListener, Animation.AnimationListener {

    private TextView txvEventNum, txvDateNow, txvTimeNow;
    private ImageView imvJackpotFooter, imvLocationLogo;
    protected TextView round_bottom_value;
    private VideoView videoScreen;
    private Handler mHandler;
    /**
     * 35 drawn-ball slots in draw order. 0 marks an empty slot, and valid balls are 1..48.
     */
    private int[] draw;
    private int event, drawEvent, choose, stepGetServerTime, lastEvent, eventDuration,
            luckNumber1, luckNumber2, locJPIndex, timeToEvent, drawCounter, odd, even, proballSum, counterAnimation,
            indexCashback;
    private int[] allColor;
    private String dDate, locationID;
    private BallHolderViewDrawing[] imvDrawBalls;
    private FragmentPresentationBlueListener listener;
    private boolean isJackpotPlaying, firstStart, hasInternetAccess, keepStateFromBackground, changeOrientationSecond,
            allowedBackgroundMusic, isLoggedIn, isGroupJackpot, isDrawingInProgress, isBonusRound, isCashbackActive;
    private RestGetDrawingTickets restDrawingTickets;
    private SharedPreferences.Editor editor;
    /**
     * Counts failed responses across all callbacks. Successful responses reset it: drawing data
     * with a valid draw, current-jackpot data, and time replies after the fifth failure.
     */
    private int netConnectionFailureCounter;
    private List<Item_CurrentJP> listCurrentJP;
    private List<Item_WonJackpot> listWonJP;
    private RestStatistic restStatistic;
    private RestLastJackpots restLastJackpots;
    protected LastWonJackpots lastWonJackpots;
    protected DrawDataStatistic mDrawDataStatistic;
    Runnable startGameLooping;


    /**
     * Handles the first-start info. It rebuilds both jackpot lists, decides whether to show the
     * previous draw, restarts the game loop, then requests statistics and last jackpots.
     */
    @Override
    public void onGetInfoFirstStart(JSONObject info) {
        try {
            Log.d("FirstServerTime", info.toString());

            if (info.has("is_bonus_round")) {
                isBonusRound = info.getBoolean("is_bonus_round");
                setBonusRoundState();
            }

            if (info.getInt("success") == 1) {
                // finish() does not leave this method, so the rest of the response is still
                // processed after the activity is finished.
                if (info.getInt("Panic") > 0) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.futbol24.com")));
                    getActivity().finish();
                }
                if (info.getInt("nedRestart") > 0) {
                    Intent i = new Intent(getActivity(), ActivityJumpMain.class);
                    startActivity(i);
                    getActivity().finish();
                }

                // Uses one second less than the server reports.
                timeToEvent = info.getInt("SecondsToStart") - 1;
                event = info.getInt("Event");
                dDate = info.getString("timespan");
                listener.updateTimeAndEvent(timeToEvent, event, dDate);

                int isBettingEnabled = info.getInt("isBettingEnabled");
                listener.setIsBettingEnabled(isBettingEnabled > 0);

                isCashbackActive = true;

                String dateNow = info.getString("Date_Now");
                String  timeNow = info.getString("Time_Now");

                // From the fifth failed response on, a successful reply only resets the failure
                // state and uses a step of 15. Labels and first-start values are not updated in
                // that pass.
                if (netConnectionFailureCounter < 5) {
                    // Date_Now is split on "-" and shown reversed with dots, so YYYY-MM-DD becomes
                    // DD.MM.YYYY. An empty value leaves the labels unchanged.
                    if (!dateNow.equals("")) {
                        String[] part = dateNow.split("-");
                        txvDateNow.setText(part[2] + "." + part[1] + "." + part[0]);
                        txvTimeNow.setText(timeNow);
                    }
                    // A step of 5 in the grey zone, otherwise 15.
                    stepGetServerTime = listener.isGreyZone() ? 5 : 15;

                    if (firstStart) {
                        lastEvent = info.getInt("LastEvent");
                        eventDuration = info.getInt("EventDuration");
                        editor.putInt("lastEvent", lastEvent);
                        editor.putInt("eventDuration", eventDuration);
                        editor.apply();
                    } else {
                        if (choose == 5) {
                            txvEventNum.setText(String.valueOf(event));
                            round_bottom_value.setText(String.valueOf(event));
                        }

                    }

                } else {
                    hasInternetAccess = true;
                    netConnectionFailureCounter = 0;
                    stepGetServerTime = 15;

                    isDrawingInProgress = false;
                }

                // The list is rebuilt. Because it starts empty, the first entry of each
                // Jackpot_Type is added and any later entry of the same type only overwrites its
                // value.
                listCurrentJP.clear();
                JSONArray jsonArray = info.getJSONArray("dataJP");
                Log.wtf("jsonArray 1", jsonArray.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Jackpot_Amount arrives as a string. A non-numeric value throws, leaving the
                    // list only partly filled.
                    final boolean set = setJPAmountForType(jsonObject.getInt("Jackpot_Type"),
                            priceToString(Double.parseDouble(jsonObject.getString("Jackpot_Amount"))));
                    if (!set) {
                        Item_CurrentJP currentJP = new Item_CurrentJP();
                        currentJP.setTypeJP(jsonObject.getInt("Jackpot_Type"));
                        currentJP.setValue(priceToString(Double.parseDouble(jsonObject.getString("Jackpot_Amount"))));
                        listCurrentJP.add(currentJP);
                    }
                }

                listWonJP.clear();
                jsonArray = info.getJSONArray("dataJPWin");
                Log.wtf("jsonArray 2", jsonArray.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Item_WonJackpot itemsJP = new Item_WonJackpot();
                    itemsJP.setTicketID(jsonObject.getString("Ticket_Check_ID"));
                    itemsJP.setGroupID(jsonObject.getString("Group_ID"));
                    itemsJP.setLocationID(jsonObject.getString("Location_ID"));
                    itemsJP.setLocationName(jsonObject.getString("Name"));
                    itemsJP.setTypeJP(jsonObject.getInt("Jackpot_Type"));
                    itemsJP.setValue(priceToString(Double.parseDouble(jsonObject.getString("Jackpot_Amount"))));
                    itemsJP.setPlayedNumbers(jsonObject.getString("Numbers"));
                    itemsJP.setOperator(jsonObject.getString("Operator"));
                    listWonJP.add(itemsJP);
                }

                // Fewer than 110 seconds have passed in the current countdown (eventDuration minus
                // timeToEvent is under 110), so the previous event (event - 1) and its draw are
                // shown. For example, with eventDuration 300 a timeToEvent above 190 takes this
                // branch.
                if (timeToEvent > eventDuration - 110) {
                    if (info.has("is_bonus_round")) {
                        isBonusRound = info.getBoolean("is_bonus_round");
                        setBonusRoundState();
                    }

                    txvEventNum.setText(String.valueOf(event - 1));
                    listener.setFirstStartEvent(event - 1, lastEvent);

                    // All draw counters and the 8 colour tallies restart from zero before the draw
                    // is refilled.
                    int check;
                    for (int i = 0; i < 35; i++) {
                        draw[i] = 0;
                        imvDrawBalls[i].setEmptyView();
                    }
                    drawCounter = 0;
                    odd = 0;
                    even = 0;
                    proballSum = 0;
                    for (int i = 0; i < 8; i++) {
                        allColor[i] = 0;
                    }

                    // read the drawn balls; an invalid or repeated ball clears the whole draw
                    check = 1;
                    int digit = 0;
                    try {
                        // Duplicate detection relies on draw being zeroed just above: empty slots
                        // hold 0, and a valid ball is at least 1, so it never matches an empty
                        // slot. Each ball must be in 1..48. After the first bad ball, check stays
                        // 0 and the rest are not parsed.
                        for (int i = 1; i < 36; i++) {
                            if (check != 0) {
                                digit = Integer.parseInt(info.getString("ball" + i));
                                if (digit < 1 || digit > 48) {
                                    for (int j = 0; j < 35; j++) {
                                        draw[j] = 0;
                                    }
                                    check = 0;
                                }
                            }
                            for (int index : draw) {
                                if (index == digit) {
                                    for (int j = 0; j < 35; j++) {
                                        draw[j] = 0;
                                    }
                                    check = 0;
                                }
                            }
                            if (check != 0) draw[i - 1] = digit;
                        }
                    } catch (NumberFormatException e) {
                        for (int j = 0; j < 35; j++) {
                            draw[j] = 0;
                        }
                        check = 0;
                        keepStateFromBackground = false;
                    }

                    if (check != 0) {
                        // Luck numbers become 0-based and are ordered so that luckNumber1 <=
                        // luckNumber2. For example, "12" and "7" give 6 and 11.
                        luckNumber1 = Integer.parseInt(info.getString("Luck1")) - 1;
                        luckNumber2 = Integer.parseInt(info.getString("Luck2")) - 1;
                        if (luckNumber1 > luckNumber2) {
                            int temp = luckNumber1;
                            luckNumber1 = luckNumber2;
                            luckNumber2 = temp;
                        }
                        // The server index is 1-based. It is shifted to 0-based, then clamped to
                        // 5..34 so it never falls on the first five balls (the proballs) or past
                        // the 35th. For example, 3 becomes 2 and then 5, and 40 becomes 39 and
                        // then 34.
                        locJPIndex = info.getInt("LocJP_Index") - 1;
                        if (locJPIndex < 5) {
                            locJPIndex = 5;
                        } else if (locJPIndex > 34) {
                            locJPIndex = 34;
                        }
                        // Unlike LocJP_Index, this value is not shifted by one before being
                        // clamped to 5..34.
                        indexCashback = info.getInt("CashBackPosition");
                        if (indexCashback < 5) {
                            indexCashback = 5;
                        } else if (indexCashback > 34) {
                            indexCashback = 34;
                        }

                        // A fast reconnect and kept state happen only when the server's drawEvent
                        // equals the stored one and the current event is exactly the next one.
                        // Otherwise the new drawEvent is stored and a full reconnect runs.
                        if (drawEvent == Integer.parseInt(info.getString("drawEvent")) && event - drawEvent == 1) {
                            reconnectFast();
                            keepStateFromBackground = true;
                        } else {
                            drawEvent = Integer.parseInt(info.getString("drawEvent"));
                            reconnect();
                            keepStateFromBackground = false;
                        }
                    }

                } else {
                    txvEventNum.setText(String.valueOf(event));
                    round_bottom_value.setText(String.valueOf(event));
                    listener.setFirstStartEvent(event, lastEvent);
                    choose = 5;
                }
            }
        } catch (Exception e) {
            Log.d("FirstInfo exception", e.toString());
            e.printStackTrace();
            netConnectionFailureCounter++;
        }

        // Cleared even when the response failed, so LastEvent and EventDuration are not read here
        // again.
        firstStart = false;
        stepGetServerTime = listener.isGreyZone() ? 5 : 15;

        if (isJackpotPlaying) {
            isJackpotPlaying = false;
            listener.hideJackpotVideo();

            videoScreen.setVisibility(View.VISIBLE);

            setBonusRoundBackgroundVisibility(View.VISIBLE);
        }

        if (isLoggedIn) {
            getCreditState();
        }

        if (listener.isGreyZone()) {
            imvLocationLogo.setImageResource(R.drawable.logo_blank);
        } else {
            imvLocationLogo.setImageResource(R.drawable.mylucky6_silver);
        }

        // choose becomes 5 when the countdown is past the replay window, so this block then resets
        // the screen, ticket list, draw and footer for waiting.
        if (choose > 3) {
            txvEventNum.setText(String.valueOf(event));
            round_bottom_value.setText(String.valueOf(event));
            choose = 5;
            changeOrientationSecond = false;
            clearScreen();
            clearTicketList();

            if (isLoggedIn) {
                restDrawingTickets.getDrawingTickets(String.valueOf(event));
            }

            if (allowedBackgroundMusic) {
                playBackgroundMusic("bg_promo");
            }

            for (int i=0; i<35; i++) {
                draw[i] = 0;
            }
            imvJackpotFooter.setVisibility(View.GONE);

        }
         if (choose != 2) positionElements();

        // Pending posts of startGameLooping are dropped before running it directly, so repeated
        // info responses don't leave an extra queued copy.
        mHandler.removeCallbacks(startGameLooping);
        counterAnimation = 0;
        startGameLooping.run();

        restStatistic.getDrawNumbersForStatistic();

        restLastJackpots.getLastJackpots(locationID);
    }

    @Override
    public void onGetServerTimeInfo(JSONObject info) {
        try {
            Log.d("ServerTime", info.toString());
            if (info.getInt("success") == 1) {
                if (info.getInt("Panic") > 0) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.futbol24.com")));
                    getActivity().finish();
                }
                if (info.getInt("nedRestart") > 0) {
                    Intent i = new Intent(getActivity(), ActivityJumpMain.class);
                    startActivity(i);
                    getActivity().finish();
                }

                dDate = info.getString("timespan");
                // In the last 10 seconds the server countdown and event are ignored, so the local
                // countdown keeps running undisturbed. On first start they are always taken.
                if (timeToEvent > 10 || firstStart) {
                    timeToEvent = info.getInt("SecondsToStart") - 1;
                    event = info.getInt("Event");
                    listener.updateTimeAndEvent(timeToEvent, event, dDate);
                }

                int isBettingEnabled = info.getInt("isBettingEnabled");
                listener.setIsBettingEnabled(isBettingEnabled > 0);

                String dateNow = info.getString("Date_Now");
                String  timeNow = info.getString("Time_Now");
                // While fewer than 5 failures are counted, Date_Now must have three dash-separated
                // parts. An empty or short value throws, and the catch counts another failure.
                String[] part = dateNow.split("-");
                if (netConnectionFailureCounter < 5) {
                    txvDateNow.setText(part[2] + "." + part[1] + "." + part[0]);
                    txvTimeNow.setText(timeNow);
                    stepGetServerTime = listener.isGreyZone() ? 5 : 15;

                    // on first start, set the starting event
                    if (firstStart) {
                        lastEvent = info.getInt("LastEvent");
                        eventDuration = info.getInt("EventDuration");
                        editor.putInt("lastEvent", lastEvent);
                        editor.putInt("eventDuration", eventDuration);
                        editor.apply();

                        if (timeToEvent > eventDuration - 110) {
                            txvEventNum.setText(String.valueOf(event - 1));
                            listener.setFirstStartEvent(event - 1, lastEvent);

                        } else {
                            txvEventNum.setText(String.valueOf(event));
                            round_bottom_value.setText(String.valueOf(event));
                            listener.setFirstStartEvent(event, lastEvent);
                        }

                    } else if (choose == 5) {
                        txvEventNum.setText(String.valueOf(event));
                        round_bottom_value.setText(String.valueOf(event));
                    }

                } else {
                    hasInternetAccess = true;
                    netConnectionFailureCounter = 0;
                    stepGetServerTime = 15;

                    isDrawingInProgress = false;
                }
            }
        } catch (Exception e) {
            Log.d("Date is not read: ", e.toString());
            e.printStackTrace();
            // With no readable reply on first start, fall back to event 1 with 80 left on the
            // countdown.
            if (firstStart) {
                event = 1;
                timeToEvent = 80;
            }
            netConnectionFailureCounter++;
        }
    }

    @Override
    public void onGetDrawingData(JSONObject obj) {
        int ball = 0, check;

        try {
            Log.wtf("drawingdata", obj.toString());
            if (obj.getInt("success") == 1) {
                if (obj.has("is_bonus_round")) {
                    isBonusRound = obj.getBoolean("is_bonus_round");
                }

                check = 1;
                // Balls 1 to 35 must each be in 1..48 and not already present in draw. Any bad
                // ball zeroes all 35 slots and stops further parsing.
                for (int i = 1; i < 36; i++) {
                    if (check != 0) {
                        ball = Integer.parseInt(obj.getString("ball" + i));
                        if (ball < 1 || ball > 48) {
                            for (int j = 0; j < 35; j++) {
                                draw[j] = 0;
                            }
                            check = 0;
                        }
                    }
                    for (int index : draw) {
                        if (index == ball) {
                            for (int j = 0; j < 35; j++) {
                                draw[j] = 0;
                            }
                            check = 0;
                        }
                    }
                    if (check != 0) draw[i - 1] = ball;
                }

                if (check != 0) {
                    luckNumber1 = Integer.parseInt(obj.getString("Luck1")) - 1;
                    luckNumber2 = Integer.parseInt(obj.getString("Luck2")) - 1;
                    if (luckNumber1 > luckNumber2) {
                        int temp = luckNumber1;
                        luckNumber1 = luckNumber2;
                        luckNumber2 = temp;
                    }
                    indexCashback = obj.getInt("CashBackPosition");
                    if (indexCashback < 5) {
                        indexCashback = 5;
                    } else if (indexCashback > 34) {
                        indexCashback = 34;
                    }
                    // Here drawEvent is always replaced, with no comparison against the stored
                    // value.
                    drawEvent = Integer.parseInt(obj.getString("drawEvent"));
                    locJPIndex = obj.getInt("LocJP_Index") - 1;
                    if (locJPIndex < 5) {
                        locJPIndex = 5;
                    } else if (locJPIndex > 34) {
                        locJPIndex = 34;
                    }

                    // The failure counter is reset only when all 35 balls were valid.
                    netConnectionFailureCounter = 0;
                }

                // The same response also carries the tickets. It is passed on even when the draw
                // was rejected.
                if (isLoggedIn) {
                    onGetDrawingTickets(obj);
                }

            } else {
                for (int i=0; i<35; i++) {
                    draw[i] = 0;
                }
            }

        } catch (Exception e) {
            Log.wtf("onGetDrawingData error", e.toString());
            for (int i=0; i<35; i++) {
                draw[i] = 0;
            }
            netConnectionFailureCounter++;
        }

        // Cleared on every path, including failures.
        isDrawingInProgress = false;
    }

    @Override
    public void onGetCurrentJackpot(JSONObject obj) {
        try {
            Log.d("JackpotCurrent", obj.toString());
            if (obj.getInt("success") == 1) {
                // Current amounts and isGroupJackpot stay untouched while a jackpot is playing.
                // Won-jackpot data (success 2) is still processed.
                if (!isJackpotPlaying) {
                    JSONArray jsonArray = obj.getJSONArray("data");
                    Log.wtf("jsonArray Current", jsonArray.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        boolean set = setJPAmountForType(jsonObject.getInt("Jackpot_Type"),
                                priceToString(Double.parseDouble(jsonObject.getString("Jackpot_Amount"))));
                        if (!set) {
                            Item_CurrentJP currentJP = new Item_CurrentJP();
                            currentJP.setTypeJP(jsonObject.getInt("Jackpot_Type"));
                            currentJP.setValue(priceToString(Double.parseDouble(jsonObject.getString("Jackpot_Amount"))));
                            listCurrentJP.add(currentJP);
                        }
                        // isGroupJackpot follows the last entry of type 1 or 2. Other types leave
                        // it unchanged.
                        if (jsonObject.getInt("Jackpot_Type") == 1) {
                            isGroupJackpot = true;
                        } else if (jsonObject.getInt("Jackpot_Type") == 2) {
                            isGroupJackpot = false;
                        }
                    }

                    netConnectionFailureCounter = 0;

                    if (choose == 5) loadJackpots();
                }
            } else if (obj.getInt("success") == 2) {
                listWonJP.clear();
                JSONArray jsonArray = obj.getJSONArray("data");
                Log.wtf("jsonArray JPWon", jsonArray.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Item_WonJackpot itemsJP = new Item_WonJackpot();
                    itemsJP.setTicketID(jsonObject.getString("Ticket_Check_ID"));
                    itemsJP.setGroupID(jsonObject.getString("Group_ID"));
                    itemsJP.setLocationID(jsonObject.getString("Location_ID"));
                    itemsJP.setLocationName(jsonObject.getString("Name"));
                    itemsJP.setTypeJP(jsonObject.getInt("Jackpot_Type"));
                    itemsJP.setValue(priceToString(Double.parseDouble(jsonObject.getString("Jackpot_Amount"))));
                    itemsJP.setPlayedNumbers(jsonObject.getString("Numbers"));
                    itemsJP.setOperator(jsonObject.getString("Operator"));
                    listWonJP.add(itemsJP);
                }
            }
        } catch (Exception e) {
            netConnectionFailureCounter++;
            Log.d("CurrentJP not read:", e.toString());
            e.printStackTrace();
        }
    }

    // Set the value of the current JP with the given type; false if there is none
    private boolean setJPAmountForType(int type, String value) {
        // Only the first item of the type is updated. The list holds one item per type when it is
        // filled only through this check.
        for(Item_CurrentJP items: listCurrentJP) {
            if (items.getTypeJP() == type) {
                items.setValue(value);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onGetLastJackpots(LastWonJackpots lastJackpots) {
        // Any other success value keeps the previously stored jackpots.
        if (lastJackpots.success == 1) lastWonJackpots = lastJackpots;
    }

    @Override
    public void onGotDrawNumbersForStatistic(JSONObject obj) {
        JSONArray jsonArray;
        JSONObject jsonObject;
        int ballValue;
        try {
            Log.wtf("onGotStatisticData", obj.toString());
            if (obj.getInt("success") == 1) {

                int[] listOfHotNumbers = new int[48];
                int[] colorOfFirstBall = new int[8];
                int[] oddNumberOfFirstBall = new int[48];
                int[] listOfHotProballs = new int[48];

                int proballsLowHigh = 0;

                jsonArray = obj.getJSONArray("listOfRounds");
                // Exactly 100 rounds are read. With fewer, getJSONObject throws JSONException, and
                // since the setters run only after the loop, nothing is stored.
                for (int i = 0; i < 100; i++) {

                    jsonObject = jsonArray.getJSONObject(i);
                    ballValue = jsonObject.getInt("ball1");
                    // The colour bucket is ball modulo 8, giving 0..7. For example, ball 13 goes
                    // to bucket 5 and ball 8 to bucket 0.
                    colorOfFirstBall[ballValue % 8]++;
                    // Every ball must be in 1..48, since it is used as ball minus 1 into 48-slot
                    // arrays. Only JSONException is caught here.
                    oddNumberOfFirstBall[jsonObject.getInt("ball1") - 1]++;

                    // count proballs sum
                    int proballsSum = 0;
                    for (int j = 1; j <= 35; j++) {
                        ballValue = jsonObject.getInt("ball" + j);
                        listOfHotNumbers[ballValue - 1]++;
                        if (j <= 5) {
                            listOfHotProballs[ballValue - 1]++;
                            proballsSum = proballsSum + ballValue;
                        }
                    }
                    // Five balls from 1..48 sum to between 15 (1+2+3+4+5) and 230 (44+...+48). A
                    // sum of 122 or less counts as the lower half of that range.
                    if (proballsSum <= 122) proballsLowHigh++;
                }

                // All statistics are stored together, only after all 100 rounds parsed.
                mDrawDataStatistic.drawnNumbers_setHotColdNumbers(listOfHotNumbers);
                mDrawDataStatistic.firstColor_setPercentages(colorOfFirstBall);
                mDrawDataStatistic.firstBall_setPercentages(oddNumberOfFirstBall);
                mDrawDataStatistic.proballs_setLowerHigher(proballsLowHigh);
                mDrawDataStatistic.proballs_setHotColdNumbers(listOfHotProballs);
            }
        } catch (JSONException e) {
            Log.wtf("onGotStatisticDataError", e.toString());
            e.printStackTrace();
        }
    }
}
