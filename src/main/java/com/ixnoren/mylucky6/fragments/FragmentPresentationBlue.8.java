package com.ixnoren.mylucky6.fragments;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.Item_CurrentJP;
import com.ixnoren.mylucky6.model.Item_DrawingTicket;
import com.ixnoren.mylucky6.model.Item_WonJackpot;
import com.ixnoren.mylucky6.rest.RestGetCredit;
import com.ixnoren.mylucky6.rest.RestGetCurrentJackpot;
import com.ixnoren.mylucky6.rest.RestGetDrawingData;
import com.ixnoren.mylucky6.rest.RestGetDrawingTickets;
import com.ixnoren.mylucky6.rest.RestGetServerTime;
import com.ixnoren.mylucky6.rest.RestInfoFirstStart;
import com.ixnoren.mylucky6.rest.RestLastJackpots;
import com.ixnoren.mylucky6.rest.RestStatistic;
import com.ixnoren.mylucky6.rest.RestTotalWin;
import com.android.volley.VolleyError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class FragmentPresentationBlue extends Fragment implements View.OnClickListener,
        Communicator_Tab1_Drawing, RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener,
        Adapter_DrawingTicket.DrawingStackListener, RestGetServerTime.RestServerTimeListener,
        RestGetCurrentJackpot.RestGetCurrentJackpotListener,
        RestGetDrawingTickets.RestDrawingTicketsListener,
        RestGetDrawingData.RestDrawingDataListener, SwipeRefreshLayout.OnRefreshListener,
        RestInfoFirstStart.RestGetInfoListener, RestStatistic.RestStatisticListener,
        RestLastJackpots.RestGetLastJackpotsListener, Animation.AnimationListener {

    protected Animation anim321Play;

    private SwipeRefreshLayout swipeRefreshDrawing;
    private TextView txvCreditValue, txvBetValue, txvWinValue, txvCountdownMessage;
    private ImageView imvWatermarkOverlay, imvExclamationMark, imvJackpotFooter;
    private Button btnPlay;
    private SharedPreferences prefs;
    private VideoView videoScreen;
    private ShowcaseView showcaseView;

    private Handler creditHandler, mHandler, mHandlerPinSmall;
    Runnable startGameLooping, startFastCreditRefresh, playJPPinAnimation;

    private boolean isFirstInfoDataSet, isDrawingInProgress, hasInternetAccess, isLoggedIn;
    private boolean allowedBackgroundMusic, allowedAudioBalls, firstStart;
    private boolean isJackpotPlaying, isPromoPlaying, isTensionPlaying;

    private int netConnectionFailureCounter, counterAnimation, timeToEvent, counterPinAnimation;
    private int draw[], stepGetServerTime, lastEvent, eventDuration;
    private int drawEvent, drawCounter, event, locJPIndex, choose, counterRefreshDrawing, luckNumber1, luckNumber2;
    private double winHolder, JPNumAlphaCounter;
    private MediaPlayer backgroundMusic;
    private String locationID;

    private RestGetCredit restCredit;
    private RestGetDrawingTickets restDrawingTickets;
    private Adapter_DrawingTicket adapterTickets;
    private List<Item_CurrentJP> listCurrentJP;
    private List<Item_WonJackpot> listWonJP;
    private RestInfoFirstStart restInfoFirstStart;

    private FragmentPresentationBlueListener listener;

    /**
     * Check if user is authenticated from MainActivity and pin the information
     */
    @Override
    public void onJustLoggedIn(String userName) {
        isLoggedIn = true;
        boolean isLocationChanged = false;

        // check if location is changed
        if (locationID.length() > 5) {
            // A changed location invalidates the draw state: drawEvent goes back to 0, all three
            // loops stop, and tickets and jackpot lists are emptied.
            if (!locationID.equals(listener.getLocationID())) {
                isLocationChanged = true;
                locationID = listener.getLocationID();
                drawEvent = 0;
                mHandler.removeCallbacks(startGameLooping);
                creditHandler.removeCallbacks(startFastCreditRefresh);
                mHandlerPinSmall.removeCallbacks(playJPPinAnimation);
                counterPinAnimation = 0;

                adapterTickets.clearDrawingStack();
                listCurrentJP.clear();
                listWonJP.clear();
            }
        } else {
            // A locationID of five characters or fewer is simply replaced. The loops are stopped,
            // but tickets and jackpot lists are kept.
            locationID = listener.getLocationID();
            mHandler.removeCallbacks(startGameLooping);
            creditHandler.removeCallbacks(startFastCreditRefresh);
            mHandlerPinSmall.removeCallbacks(playJPPinAnimation);
            counterPinAnimation = 0;
        }

        Log.wtf("onJustLoggedIn", "UserName: " + userName + ", isLocationChanged: " + String.valueOf(isLocationChanged));
        txvCreditValue.setText("0,00");
        showTotalBetPayin();
        txvWinValue.setText("0,00");
        winHolder = 0.00;
        // Must precede getCreditState, which does nothing while restCredit is null.
        initializeRestHandlersForUser(userName);
        getCreditState();

        // only in case of location change it's needed to get information first
        if (isLocationChanged) {
            // Cancels any pending info request so that only one is in flight.
            restInfoFirstStart.cancelRequest();
            restInfoFirstStart.getInfoFirstStart(listener.getParamsTimeInfo());
        } else {
            adapterTickets.setColorsConfiguration(listener.getColorsConfiguration());
            if (adapterTickets.getItemCount() > 0)
                adapterTickets.notifyDataSetChanged();

            // Choose 5 asks for the current event, every other phase for the previous one. For
            // example, with event 120 and choose 3, tickets for 119 are requested.
            restDrawingTickets.getDrawingTickets(String.valueOf(choose == 5 ? event : event - 1));


            if (choose < 3)
            {
                // Pins only while the local jackpot ball has not yet been drawn, or on that very
                // ball while counterAnimation is 22 to 30. For example, with locJPIndex 4 this is
                // drawCounter 0 to 4, or drawCounter 5 with the animation in that window.
                if (drawCounter < (locJPIndex + 1) || (drawCounter == (locJPIndex + 1) && (counterAnimation > 21 && counterAnimation < 31)))
                {
                    imvJackpotFooter.setVisibility(View.GONE);
                    Log.wtf("testpin","From onJustLoggedIn ruuuuun");
                    startPin();
                }
                else {
                    imvJackpotFooter.setVisibility(View.VISIBLE);
                }
            }
            loadJackpots();
        }
    }

    /**
     * Set values to zero
     */
    @Override
    public void logMeOut() {
        isLoggedIn = false;
        adapterTickets.clearDrawingStack();

        txvCreditValue.setText("0,00");
        txvBetValue.setText("0,00");
        txvWinValue.setText("0,00");
        creditHandler.removeCallbacks(startFastCreditRefresh);
        loadJackpots();
        // Local jackpot images are hidden only for choose below 5.
        if (choose < 5)
            hideLocalJPImages();
    }

    /**
     * Credit
     */
    @Override
    public void getCreditState() {
        if (restCredit != null)
            restCredit.getCreditState();
    }

    /**
     * Callback from RestCredit to receive a new credit state
     */
    @Override
    public void onGetCreditListener(JSONObject response) {
        try {
            Log.wtf("CreditListener", response.toString());
            if (response.getInt("success") == 1)
            {
                // set credit state
                txvCreditValue.setText(priceToString(Double.parseDouble(response.getString("State"))));
                // set credit state in fragP1
                listener.setCreditState(Double.parseDouble(response.getString("State")), Double.parseDouble(response.getString("TotalPayout")));
            }
        } catch (Exception e) {
            // Zeroes the listener's credit only if nothing other than 0,00 is shown yet. This
            // keeps an earlier valid value when a later response fails to parse.
            if (txvCreditValue.getText().toString().equals("0,00")) {
                listener.setCreditState(0.00, 0.00);
            }

            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateCreditState(double creditState) {
        txvCreditValue.setText(priceToString(creditState));
    }

    /**
     * Win
     */
    @Override
    public void onGetWinListener(JSONObject response) {
        try {
            Log.d("GetWonInfo", response.toString());
            if (response.getInt("success") == 1) {
                winHolder = Double.parseDouble(response.getString("TotalWon"));
                // The won amount is always stored but shown only when drawEvent is 0 or 35.
                // Otherwise it waits in winHolder.
                if (drawEvent == 0 || drawEvent == 35)
                    txvWinValue.setText(priceToString(winHolder));
            } else if (response.getInt("success") == 2) {
                winHolder = 0.00;
                txvWinValue.setText("0,00");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only the held value is zeroed. The shown win text is left unchanged.
            winHolder = 0;
        }
    }

    /**
     * DrawingTickets
     */
    @Override
    public void onGetDrawingTickets(JSONObject response) {
        // Runs before any parsing, so the spinner stops and the counter resets even on early
        // returns or exceptions.
        swipeRefreshDrawing.setRefreshing(false);
        counterRefreshDrawing = 0;
        boolean isDrawReconRequired = false;

        try {
            Log.wtf("DrawingTickets", response.toString());
            if (response.getInt("success") == 1) {
                // Skips the rebuild when the first ticket's event equals Event1 and the ticket
                // count equals rows.
                if (adapterTickets.getItemCount() > 0 && response.getInt("rows") > 0) {
                    if (adapterTickets.getTicketAtPosition(0).getEvent().equals(response.getString("Event1"))
                            && adapterTickets.getItemCount() == response.getInt("rows"))
                        return; //already all updated
                }

                // Outside choose 5, a list for an event other than drawEvent is dropped and
                // drawEvent is requested instead. The return skips reordering and totals.
                if (response.getInt("rows") > 0 && choose < 5 && !response.getString("Event1").equals(String.valueOf(drawEvent))) {
                    // delete stack and make new search
                    adapterTickets.clearDrawingStack();
                    restDrawingTickets.getDrawingTickets(String.valueOf(drawEvent));
                    return;
                }

                // enter into loop - pin tickets one by one
                adapterTickets.clearDrawingStack();
                // Response keys carry a 1-based suffix, e.g. "Ticket_CheckID1". The stack was just
                // cleared, so duplicates can only occur from the second row on.
                for (int j = 1; j <= response.getInt("rows"); j++) {
                    // starting from the second element
                    if (j > 1)
                        if (adapterTickets.checkDoubleTicket(response.getString("Ticket_CheckID" + j)))  // detect multiple tickets
                            continue;

                    // add ticket to drawing list
                    Item_DrawingTicket it = new Item_DrawingTicket();

                    // read tax guids from the ticket metadata
                    try {
                        // Metadata that is missing or not valid JSON leaves both tax guids null,
                        // but the ticket is still added.
                        JSONObject jsonObject = new JSONObject(response.getString("Metadata" + j));
                        if (jsonObject.has("ticketTaxGuidPayIn"))
                            it.setTicketTaxGuidPayin(jsonObject.getString("ticketTaxGuidPayIn"));
                        if (jsonObject.has("ticketTaxGuidPayout"))
                            it.setTicketTaxGuidPayout(jsonObject.getString("ticketTaxGuidPayout"));
                    } catch (Exception e) {
                        it.setTicketTaxGuidPayin(null);
                        it.setTicketTaxGuidPayout(null);
                    }

                    it.setBarcodeID(response.getString("Ticket_CheckID" + j));
                    it.setEvent(response.getString("Event" + j));
                    it.setPayin(Double.parseDouble(response.getString("Pay_in" + j)));
                    Double.parseDouble(response.getString("Pay_in" + j));
                    it.setPayout("0,00");
                    it.setNumbersCount(response.getString("NumbersCount" + j));
                    it.setN1(response.getString("n1" + j));
                    it.setN2(response.getString("n2" + j));
                    it.setN3(response.getString("n3" + j));
                    it.setN4(response.getString("n4" + j));
                    it.setN5(response.getString("n5" + j));
                    it.setN6(response.getString("n6" + j));
                    it.setN7(response.getString("n7" + j));
                    it.setN8(response.getString("n8" + j));
                    it.setN9(response.getString("n9" + j));
                    it.setN10(response.getString("n10" + j));
                    // A literal "null" string is kept as is. Any other value is read as an int and
                    // mapped to a color name by the listener.
                    it.setFirstColor1(response.getString("FirstColor1" + j).equals("null") ? "null" : listener.getColorNameByModulus(response.getInt("FirstColor1" + j)));
                    it.setFirstColor2(response.getString("FirstColor2" + j).equals("null") ? "null" : listener.getColorNameByModulus(response.getInt("FirstColor2" + j)));
                    it.setFirstColor3(response.getString("FirstColor3" + j).equals("null") ? "null" : listener.getColorNameByModulus(response.getInt("FirstColor3" + j)));
                    it.setFirstColor4(response.getString("FirstColor4" + j).equals("null") ? "null" : listener.getColorNameByModulus(response.getInt("FirstColor4" + j)));
                    it.setFirstHighLow(response.getString("FirstHighLow" + j));
                    it.setFirstEvenOdd(response.getString("FirstEvenOdd" + j));
                    it.setProballsSum(response.getString("PreballSumEvenOdd" + j));
                    it.setEvenVsOdd(response.getString("DrawEvenOdd" + j));

                    // Ticket numbers are always padded to ten entries. For example, a count of 8
                    // gives n1 to n8 followed by two zeros. A count outside 6 to 10 leaves only
                    // the six base numbers. Tickets without numbers take their view type in this
                    // order: draw even/odd 2, preball sum 3, first color 5, first high/low 6,
                    // first even/odd 4. If all five are "null", no view type is set here.
                    if (it.getNumbersCount() > 0)
                    {
                        // set number objects
                        List<Integer> num = new ArrayList<>();
                        num.add(Integer.parseInt(it.getN1()));
                        num.add(Integer.parseInt(it.getN2()));
                        num.add(Integer.parseInt(it.getN3()));
                        num.add(Integer.parseInt(it.getN4()));
                        num.add(Integer.parseInt(it.getN5()));
                        num.add(Integer.parseInt(it.getN6()));
                        switch (it.getNumbersCount()) {
                            case 6:
                                num.add(0);
                                num.add(0);
                                num.add(0);
                                num.add(0);
                                break;
                            case 7:
                                num.add(Integer.parseInt(it.getN7()));
                                num.add(0);
                                num.add(0);
                                num.add(0);
                                break;
                            case 8:
                                num.add(Integer.parseInt(it.getN7()));
                                num.add(Integer.parseInt(it.getN8()));
                                num.add(0);
                                num.add(0);
                                break;
                            case 9:
                                num.add(Integer.parseInt(it.getN7()));
                                num.add(Integer.parseInt(it.getN8()));
                                num.add(Integer.parseInt(it.getN9()));
                                num.add(0);
                                break;
                            case 10:
                                num.add(Integer.parseInt(it.getN7()));
                                num.add(Integer.parseInt(it.getN8()));
                                num.add(Integer.parseInt(it.getN9()));
                                num.add(Integer.parseInt(it.getN10()));
                                break;
                        }

                        it.setTicketNumbers(num);
                        it.setViewType(1);
                        it.setCoefficient(Double.parseDouble(response.getString("Koeficient" + j)));
                        // Appending ", +N" (e.g. "120, +3") changes the event text. If such a
                        // ticket ends up first after reordering, the up-to-date check at the top
                        // no longer matches it.
                        if (response.getInt("FutureCount" + j) > 0)
                            it.setEvent(response.getString("Event" + j)
                                    + ", +" + response.getString("FutureCount" + j));
                    } else if (!it.getEvenVsOdd().equals("null"))
                        it.setViewType(2);
                    else if (!it.getProballsSum().equals("null"))
                        it.setViewType(3);
                    else if (!it.getFirstColor1().equals("null"))
                        it.setViewType(5);
                    else if (!it.getFirstHighLow().equals("null"))
                        it.setViewType(6);
                    else if (!it.getFirstEvenOdd().equals("null"))
                        it.setViewType(4);

                    adapterTickets.addTicket(it);
                }
            }
            else if (response.getInt("success") == 2) {
                // Success 2 carries payouts for tickets already listed. It returns before
                // reordering and the bet total.
                for (int j = 1; j <= response.getInt("rows"); j++) {
                    adapterTickets.updateTicketWonValue(response.getString("Ticket_CheckID" + j)
                            , Double.parseDouble(response.getString("Payout" + j)));
                }
                return;
            }

            adapterTickets.reorderListByType();
            if (choose == 2)
                isDrawReconRequired = true;

            showTotalBetPayin();
        } catch (Exception e) {
            Log.wtf("GetDrawingTickets", response.toString());
            e.printStackTrace();
        }

        Log.wtf("InDrawingRecon", String.valueOf(isDrawReconRequired));


        // This stays false when parsing threw, on success 2, on any early return, or when choose
        // is not 2. Hits are re-marked only after a full rebuild during choose 2.
        if (isDrawReconRequired) {
            // Replays every drawn ball from index 0 through drawCounter inclusive, so draw must
            // hold at least drawCounter + 1 entries. For example, drawCounter 5 checks draw[0] to
            // draw[5].
            if (adapterTickets.getItemCount() > 0 && drawCounter > 0)
                for (int j = 0; j <= drawCounter; j++) {
                    adapterTickets.checkIfNumberHit(draw[j], luckNumber1, luckNumber2);
                }
        }

    }

    @Override
    public void onRestError(VolleyError error, String restId) {
        if (error != null)
            Log.wtf("volleyErrorr", error.toString() + ", restId: " + restId);

        stepGetServerTime = 2;
        netConnectionFailureCounter++;
        // The counter is never reset here. After the fifth error, hasInternetAccess stays false.
        if (netConnectionFailureCounter > 4)
            hasInternetAccess = false;

        swipeRefreshDrawing.setRefreshing(false);
        isDrawingInProgress = false;

        // on first start fall back to the stored event values
        if (firstStart) {
            // Cleared before the attachment check, so the stored-value fallback runs at most once
            // even if the fragment was detached.
            firstStart = false;
            if (isAdded()) {
                // The defaults 288 and 300 are used when nothing has been stored yet.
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
        if (showcaseView != null)
            if (showcaseView.isShowing()) {
                btnPlay.setVisibility(View.VISIBLE);
                imvExclamationMark.setVisibility(View.VISIBLE);
                showcaseView.hide();
            }

        // remove warning screen
        listener.hideWarningScreen();


        // A manual refresh is honoured only outside choose 3 and 4, when logged in, before ball
        // 15, and once more than 10 has accumulated. Otherwise the spinner is stopped so it does
        // not hang.
        if (choose != 3 && choose != 4 && counterRefreshDrawing > 10 && isLoggedIn && drawCounter < 15) {
            counterRefreshDrawing = 0;
            restDrawingTickets.getDrawingTickets(String.valueOf(choose == 5 ? event : event - 1));

        } else {
            swipeRefreshDrawing.setRefreshing(false);
        }
    }

    @Override
    public int getRefreshCounter() {
        // returns the value before it is reset
        int counter = counterRefreshDrawing;
        // Returns the value from before the reset. For example, 12 is returned once, and the next
        // call gives 0.
        if (counterRefreshDrawing > 10)
            counterRefreshDrawing = 0;

        return counter;
    }

    @Override
    public void setDemoOverlay(boolean isActive) {
        imvWatermarkOverlay.setVisibility(isActive ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initiateURLdependentRequests() {
        Log.wtf("URL", "From Tab1 - onResume(). URL: " + AppConsts.URL);
        // Nothing is requested while no server URL is set.
        if (AppConsts.URL.length() > 0) {
            Log.wtf("onRESUME", "Get Information for first start");
            isFirstInfoDataSet = true;
            restInfoFirstStart.cancelRequest();
            restInfoFirstStart.getInfoFirstStart(listener.getParamsTimeInfo());
        }
    }

    @Override
    public void updateDrawingList() {
        // Requests are made only in choose 5, when logged in and when more than 10 time units
        // remain.
        if (choose == 5 && timeToEvent > 10 && isLoggedIn) {
            // During the first 100 time units of an event, the previous event's tickets are
            // requested. For example, with eventDuration 300, a timeToEvent of 250 asks for event
            // - 1, while 150 asks for event.
            if (timeToEvent > eventDuration - 100)
                restDrawingTickets.getDrawingTickets(String.valueOf(event - 1));
            else
                restDrawingTickets.getDrawingTickets(String.valueOf(event));
        }
    }

    @Override
    public int getEventDuration() {
        return eventDuration;
    }

    @Override
    public void unMuteSound() {
        allowedBackgroundMusic = prefs.getBoolean("allowedBackgroundMusic", false);
        if (allowedBackgroundMusic) {
            // Choose above 3 plays promo music, 1 to 3 plays the pre-draw track, and 0 or below
            // plays nothing.
            if (choose > 3)
                playBackgroundMusic("bg_promo");
            else if (choose > 0)
                playBackgroundMusic("before_draw");

        }
        // Read regardless of the music setting.
        allowedAudioBalls = prefs.getBoolean("allowedAudioBalls", false);
    }

    @Override
    public void muteSound() {
        if (backgroundMusic != null)
            try {
                if (backgroundMusic.isPlaying())
                    backgroundMusic.stop();

                // reset() returns the MediaPlayer to its idle state, so it must be given a data
                // source and prepared again before it can play.
                backgroundMusic.reset();

            } catch (IllegalStateException exc) {
                Log.wtf("MuteSound", exceptionStacktraceToString(exc));
            } catch (NullPointerException e) {
                Log.wtf("MuteSoundNull", exceptionStacktraceToString(e));
            }

        // Flags are cleared even when stopping the player threw.
        allowedBackgroundMusic = false;
        allowedAudioBalls = false;
        isPromoPlaying = false;
        isTensionPlaying = false;
    }

    /**
     * Fast/slow credit refresher
     */
    @Override
    public void startCreditRefreshing(boolean isFast) {
        // Fast mode runs the refresher at once. Slow mode only removes its pending callbacks.
        if (isFast)
            startFastCreditRefresh.run();
        else
            creditHandler.removeCallbacks(startFastCreditRefresh);
    }

    @Override
    public int getDrawEvent() {
        return drawEvent;
    }

    @Override
    public int getCurrentEvent() {
        // A drawEvent of 0 means no draw event is set, so the current event is reported instead.
        return drawEvent != 0 ? drawEvent : event;
    }

    /**
     * Set alpha to ImageViews
     */
    private void setImageAlpha(ImageView... imageViews) {
        for (ImageView imageView : imageViews) {
            // The alpha counter is a double and is narrowed to float for the view.
            imageView.setAlpha((float)JPNumAlphaCounter);
        }
    }

    private void setJackpotBlank(ImageView... imageViews) {
        for (ImageView imageView : imageViews) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(R.drawable.blank);
        }
    }

    @Override
    public void onJackpotFinishAnimation() {
        isJackpotPlaying = false;
        videoScreen.setVisibility(View.VISIBLE);
        setBonusRoundBackgroundVisibility(View.VISIBLE);

        // Restarts the animation counter that the pin check in onJustLoggedIn compares against.
        counterAnimation = 0;
    }

    @Override
    public void onAnimationEnd(Animation anim) {
        // Only the 321 countdown animation leads to the bonus round state.
        if (anim == anim321Play) {
            //restore countdownTextView to displayed again
            txvCountdownMessage.clearAnimation();
            setBonusRoundState();
        }
    }

}
