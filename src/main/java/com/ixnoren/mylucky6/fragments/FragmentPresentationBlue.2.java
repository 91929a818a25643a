package com.ixnoren.mylucky6.fragments;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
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
import java.util.List;

public class FragmentPresentationBlue extends Fragment implements View.OnClickListener, Communicator_Tab1_Drawing,
        RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener,
        RestGetServerTime.RestServerTimeListener, RestGetCurrentJackpot.RestGetCurrentJackpotListener, RestGetDrawingTickets.RestDrawingTicketsListener,
        RestGetDrawingData.RestDrawingDataListener, SwipeRefreshLayout.OnRefreshListener,  RestInfoFirstStart.RestGetInfoListener,
        RestStatistic.RestStatisticListener, RestLastJackpots.RestGetLastJackpotsListener, Animation.AnimationListener  {

    /**
     *  View objects
     */
    private ImageView imvPinSmall, imvVideoOverlay;
    private TextView txvBettingTimeNum, txvEventNum, txvWinValue;

    /**
     * Layout elements
     */
    private FrameLayout layoutCommerce_Countdown;
    private VideoView videoScreen;
    protected ProgressBar time_remaining_progress_bar;

    /**
     *  Adapter Object
     */
    private Adapter_DrawingTicket adapterTickets;

    /**
     *  General objects
     */
    private Handler mHandler, mHandlerPinSmall, creditHandler;

    /**
     *  Listener
     */
    private FragmentPresentationBlueListener listener;

    /**
     *  REST
     */
    private RestGetServerTime restServerTime;
    private RestGetCurrentJackpot restCurrentJackpot;
    private RestGetDrawingTickets restDrawingTickets;
    private RestTotalWin restTotalWon;
    private RestStatistic restStatistic;
    private RestLastJackpots restLastJackpots;

    /**
     *  Constant
     */
    private final String MUSIC_PROMO = "bg_promo";
    private final String MUSIC_TENSION = "before_draw";
    private final String JACKPOT_CROWD = "jackpot_crowd";

    /**
     *  Animation Counter
     */
    private int counterAnimation = 0, stepTimeToEvent = 0, timeToEvent = 145,
            counterPinAnimation, counterUpdateServerTimeInfo, counterRefreshDrawing;

    /**
     * Holds the 35 drawn numbers in draw order. A 0 in any slot means the drawing data is
     * incomplete. checkIfArrayContains(draw, 0) is the test for that throughout.
     */
    private int []draw = new int[35];
    private int drawEvent = 0, drawCounter = 0, event = 0, indexCashback, even = 0, odd = 0, proballSum = 0;
    private int []allColor = new int[8];
    /**
     * choose is the looper state. 0 is start, 1 is first ball, 2 is ball sequence, 3 is after
     * drawing, 4 is result, and 5 is waiting with commerce. timeToEvent counts down in seconds
     * from eventDuration.
     */
    private int choose = 0, stepGetServerTime = 15, currentMessageIndex = 1, lastEvent = 288, eventDuration = 300, locJPIndex = 6;

    /**
     * winHolder holds the total win from the server. 0.0 means not yet known.
     */
    private double winHolder = 0.0, JPNumAlphaCounter = 0.1;
    private boolean isPromoPlaying, isJackpotPlaying, isTensionPlaying, pinAnimationStarted, firstStart = true, hasInternetAccess = true, increaseAlpha = true,
            isDrawingInProgress, allowedJackpotMusic, allowedBackgroundMusic, isLoggedIn = false;
    private String dDate = "", locationID = "";
    private boolean isBonusRound = false, changeOrientationSecond;

    private List<Item_WonJackpot> listWonJP;

    public FragmentPresentationBlue() {
    }

    // ------------------------------------
    //
    //             Main Looper
    //
    // ------------------------------------
    Runnable startGameLooping = new Runnable() {
        @Override
        public void run() {

            //--- Check if the timeToEvent should be changed
            if (stepTimeToEvent == 10) {
                stepTimeToEvent = 0;
                counterUpdateServerTimeInfo++;
                timeToEvent--;
                // counterRefreshDrawing advances once per countdown second.
                counterRefreshDrawing++;
                Log.d("Time step", "Time:" + timeToEvent);
                //---Update time and event info from the server
                if (counterUpdateServerTimeInfo >= stepGetServerTime) {
                    counterUpdateServerTimeInfo = 0;
                    restServerTime.getServerTime();
                }

                //--- Update the countdown text and progress bar after the drawing
                if (hasInternetAccess) {
                    // Only states 4 and 5 show the countdown. During the drawing (states 1 to 3)
                    // the text and progress bar are left alone.
                    if (choose > 3) {
                        txvBettingTimeNum.setText(String.valueOf(timeToEvent));
                        time_remaining_progress_bar.setProgress(timeToEvent);
                    }
                }

                //--- Jackpot and drawing data checks while waiting for the next event
                if (hasInternetAccess) {
                    if (choose == 5) {
                        //--- Take jackpot info from the server
                        if (timeToEvent == 9) {
                            restCurrentJackpot.getCurrentJackpot();
                            // Cleared before the new jackpot request so no earlier total win is
                            // shown for the coming drawing.
                            winHolder = 0.00;
                        }
                        //--- Reset the drawing numbers
                        else if (timeToEvent == 8) {
                            for (int x = 0; x < 35; x++) {
                                draw[x] = 0;
                            }
                            drawEvent = 0;
                            indexCashback = 0;
                        }

                        //--- Tries to get drawing results for the current event every 2 seconds (times 6, 4, 2)
                        else if (timeToEvent == 6 || timeToEvent == 4 || timeToEvent == 2) {
                            //--- If drawNumbers contains 0, try to get the drawing data from the SERVER
                            if (checkIfArrayContains(draw, 0)) {
                                getDrawingData(String.valueOf(event));
                            }
                        }

                        //--- Shortly after the event started: get the previous event's data or reconnect
                        else if (timeToEvent > eventDuration - 110) {
                            if (checkIfArrayContains(draw, 0)) {
                                // event was advanced when the countdown hit 0, so the drawing just
                                // held is event - 1. When event is 1, this requests "0", not
                                // lastEvent.
                                getDrawingData(String.valueOf(event - 1));
                            }
                            //--- Drawing data is already there, reconnect
                            else if (draw[0] != 0) {
                                Log.wtf("Reconnect", "Success No internet Reconnect!");
                                reconnect();
                            }
                        }
                    }
                }

                //--- Check if its time for drawing (Time is 0)
                if (timeToEvent <= 0) {
                    //--- Restart the countdown for the next event
                    timeToEvent = eventDuration;

                    // Events wrap from lastEvent back to 1. 288 events of 300 s each cover 86,400
                    // s, one full day.
                    if (event < lastEvent)
                        event++;
                    else
                        event = 1;

                    counterAnimation = 0;
                    //--- Remove the Bonus Round Stuff
                    if (isJackpotPlaying) {
                        isJackpotPlaying = false;
                        listener.hideJackpotVideo();
                        videoScreen.setVisibility(View.VISIBLE);
                        setBonusRoundBackgroundVisibility(View.VISIBLE);
                    }
                    //--- Clear Won List
                    listWonJP.clear();
                    clearScreen();
                    // The drawing is shown only if all 35 numbers arrived before the countdown
                    // ended. Otherwise the screen stays in the waiting state 5.
                    if (!checkIfArrayContains(draw, 0)) {
                        hideCommerceCounterAndHotCold();
                    }
                    else {
                        choose = 5;
                        Log.wtf("prepare drawing screen", "ERRRRROOORRR. drawNumbers contains 0, isDrawingInProgress: " + isDrawingInProgress);
                    }

                    listener.updateEvent(event);
                    listener.checkCloseCopyMessage();
                }

                //--- Between 10 and 20 seconds before the drawing
                else if (timeToEvent > 10 && timeToEvent < 20) {
                    //--- Reset the draw info if it still holds values
                    if (draw[0] != 0) {
                        for (int x = 0; x < 35; x++) {
                            draw[x] = 0;
                        }
                        drawEvent = 0;
                        indexCashback = 0;
                    }
                    // counterUpdateServerTimeInfo below 12 means a server time refresh is not due
                    // within the next few seconds.
                    if (timeToEvent == 15 && counterUpdateServerTimeInfo < 12) {
                        listener.updateTimeAndEvent(timeToEvent, event, dDate);
                    }
                }

                //--- Refresh the current jackpot every 15 seconds
                if (hasInternetAccess && choose == 5 && timeToEvent % 15 == 0 && timeToEvent > 10) {
                    restCurrentJackpot.getCurrentJackpot();
                }

                //--- Last seconds before the drawing: hide the commerce and play the countdown
                if (timeToEvent <= 11) {
                    // Checked on odd seconds 11, 9, 7 … until the countdown layout is visible, so
                    // the call repeats if the layout is not yet shown.
                    if (timeToEvent % 2 == 1 && layoutCommerce_Countdown.getVisibility() != View.VISIBLE) {
                        hideCommerceCentral();
                    }
                    if (timeToEvent <= 10 && timeToEvent > 0) {
                        playCountdownAnimation(timeToEvent);
                    }
                }
            } else
                stepTimeToEvent++;


            //--- Looper posibilities
            switch (choose) {
                //--- Play promotion music
                case 0:
                        //--- Change always choose to 5
                        choose = 5;
                        positionElements();

                        if (allowedBackgroundMusic && !isPromoPlaying)
                            playBackgroundMusic(MUSIC_PROMO);
                    break;

                //--- Chooser for lucky ball
                case 1:
                    if (allowedBackgroundMusic && !isTensionPlaying)
                        playBackgroundMusic(MUSIC_TENSION);

                    // The first video starts only at frame 0. After that, state 2 drives the ball
                    // sequence.
                    if (counterAnimation == 0) {
                        choose = 2;
                        playVideo(String.valueOf(draw[drawCounter]));

                        positionElements();
                    }
                    break;

                //--- Wait video to finish before continue to select next ball and show result
                case 2:
                    // Frames are checked in the order 38, 25, 21, 13, 3, and every other frame
                    // just increments. Each ball takes 38 frames, about 3.4 s at 90 ms, so 35
                    // balls take about two minutes.
                    if (counterAnimation == 38) {
                        counterAnimation = 0;
                        // drawCounter reaches 35 only after frame 21 has placed the last ball
                        // (index 34). This ends the drawing and moves to state 3.
                        if (drawCounter >= 35) {
                            drawCounter = 0;
                            choose = 3;
                            //--- Hides video and launches all possibilities
                            imvVideoOverlay.setVisibility(View.VISIBLE);
                            videoScreen.stopPlayback();
                            if (isLoggedIn) {
                                //--- If there's a jackpot won of type 1 or 3, check if is the own user
                                if (isJPWonType(1) || isJPWonType(3)) {

                                    //--- Find the jackpot
                                    Item_WonJackpot localJPWon = null;
                                    if (isJPWonType(1)) {
                                        localJPWon = getJPWonItemByType(1);
                                    }
                                    else if (isJPWonType(3)) {
                                        localJPWon = getJPWonItemByType(3);
                                    }
                                    //--- Update the amount
                                    double amount = Double.parseDouble(localJPWon.getValue().replace(",", "."));
                                    adapterTickets.matchUpdateGlobal(localJPWon.getTicketID(), amount);

                                    //--- Play the video on the first page or for the own user
                                    if (listener.getCurrentFocusedPage() == 0 || listener.getUserName().equals(localJPWon.getOperator())) {
                                        isJackpotPlaying = true;
                                        videoScreen.stopPlayback();
                                        //Start the video with jackpot layouts and background music
                                        listener.playJackpotVideoBlue(localJPWon.getValue(), localJPWon.getLocationName() + "\n" + localJPWon.getTicketID(), localJPWon.getTypeJP());
                                        if (allowedJackpotMusic)
                                            playBackgroundMusic(JACKPOT_CROWD);
                                    }
                                }
                            }
                        }

                        else {
                            // drawCounter already points at the next ball to play. Case 32
                            // therefore runs once 32 balls have been placed, case 31 after 31
                            // balls, and case 15 after 15 balls.
                            switch (drawCounter) {
                                //--- Update the total win and check for a won jackpot
                                case 32:
                                        if (isLoggedIn) {
                                            restTotalWon.getTotalWin(drawEvent);
                                            //--- Check for a won jackpot if none is known yet
                                            if (listWonJP.size() == 0) {
                                                restCurrentJackpot.getIsJackpotWon();
                                            }
                                        }
                                break;

                                case 31:
                                    //--- Refresh the drawing tickets
                                    if (isLoggedIn) {
                                        // Tickets are refreshed only when the list already holds
                                        // at least one ticket.
                                        if (adapterTickets.getItemCount() > 0)
                                            restDrawingTickets.getDrawingTickets(String.valueOf(drawEvent), "true");
                                    }
                                break;

                                //--- Get local jackpot won
                                case 15:
                                    //--- Get local jackpot
                                    if (listWonJP.size() == 0)
                                        restCurrentJackpot.getIsJackpotWon();
                                    //--- Get numbers for the statistic
                                    restStatistic.getDrawNumbersForStatistic();
                                break;

                                default:
                            }

                            //--- Hides the commerce video
                            if (layoutCommerce_Countdown.getVisibility() == View.VISIBLE) {
                                layoutCommerce_Countdown.setVisibility(View.GONE);
                            }
                            //--- Launch the next video
                            playVideo(String.valueOf(draw[drawCounter]));
                        }
                    }

                    //--- Start Pin animation earlier if its local jackpot
                    else if (counterAnimation == 25) {
                        if (isLoggedIn) {
                            // drawCounter was already incremented at frame 21, so here it is at
                            // least 1 and draw[drawCounter - 1] is the ball just placed.
                            Log.wtf("CounterAnim = 33", "drawCounter: " + drawCounter + ", locJPIndex + 1: " + (locJPIndex + 1) + ", currentNumber = " + draw[drawCounter - 1] +
                                ", isEqual: " + String.valueOf(drawCounter == (locJPIndex + 1)));
                            //--- Local jackpot (type 5) handling
                            if (hasJPType(5)) {
                                //--- No won jackpot known yet, ask the server
                                if (drawCounter == locJPIndex - 1 && listWonJP.size() == 0) {
                                    restCurrentJackpot.getIsJackpotWon();
                                    counterAnimation++;
                                }
                                else if (drawCounter == locJPIndex + 1) {
                                    //--- If I have a won local jackpot, display it
                                    if (isLoggedIn && isJPWonType(5)) {
                                        //--- If this tab is showing, show the local JP
                                        if (listener.isThisTabShowing(0)) {
                                            //--- Do not restart the local jackpot won from the server
                                            if (!isJackpotPlaying) {
                                                isJackpotPlaying = true;

                                                //--- Update all the ticketsNumbers
                                                if (adapterTickets.getItemCount() > 0) {
                                                    List<Item_WonJackpot> listFilter = getJPWonArrayByType(5);
                                                    for (int x = 0; x < listFilter.size(); x++) {
                                                        adapterTickets.matchUpdateLocal(listFilter.get(x).getTicketID(), Double.parseDouble(listFilter.get(x).getValue().replace(",", ".")));
                                                    }
                                                }

                                                //--- Start the animation of the pin
                                                counterPinAnimation = 19;
                                                // The first pin frame runs synchronously here. With
                                                // counterPinAnimation preset to 19 and
                                                // isJackpotPlaying already true, it starts at the
                                                // background fade-in, not the idle pin loop.
                                                playJPPinAnimation.run();
                                            }
                                        }
                                        //--- If showing another tab, hide the pin and all related
                                        else {
                                            hideLocalJPImages();
                                            counterAnimation++;
                                        }
                                    }
                                    //--- No local jackpot won: hide the pin
                                    else {
                                        hideLocalJPImages();
                                        counterAnimation++;
                                    }
                                }
                                else {
                                    //--- After the local jackpot number, hide the pin if it is still visible
                                    if (drawCounter > locJPIndex + 1) {
                                        if (imvPinSmall.getVisibility() == View.VISIBLE) {
                                            hideLocalJPImages();
                                        }
                                    }
                                    //--- Before the local jackpot number, start the pin animation
                                    else {
                                        if (!pinAnimationStarted && drawCounter < locJPIndex) {
                                            startPin();
                                        }
                                    }

                                    counterAnimation++;
                                }
                            }
                            //--- No local jackpot type, continue
                            else {
                                counterAnimation++;
                            }
                        }
                        //--- I am not logged in, continue
                        else
                            counterAnimation++;
                    }

                    //--- Put the image of the ball at the correct place
                    else if (counterAnimation == 21) {
                        setBalls(draw[drawCounter], drawCounter);
                        //--- On the last ball, show the total win or request it
                        if (drawCounter == 34) {
                            // Without tickets, no win value is shown or requested.
                            if (adapterTickets.getItemCount() > 0) {
                                //--- If I don't know the amount
                                if (winHolder == 0)  {
                                    restTotalWon.cancelRequest();
                                    restTotalWon.getTotalWin(drawEvent);
                                }
                                //--- I know the amount already, just place it
                                else {
                                    txvWinValue.setText(priceToString(winHolder));
                                    // Cleared after display so the next event starts with an
                                    // unknown amount.
                                    winHolder = 0;
                                }
                            }
                        }

                        drawCounter++;
                        counterAnimation++;
                    }

                    else if (counterAnimation == 13) {
                        playAudioBall(draw[drawCounter]);
                        counterAnimation++;
                    }
                    else if (counterAnimation == 3) {
                        counterAnimation++;
                    }

                    //-- Add one delay frame at the end
                    else
                        counterAnimation++;
                break;

                //--- Wait for the jackpot animation to finish, then switch to the result state
                case 3:
                    // While a jackpot plays, the counter runs 10 (show), 220 (hide), 227
                    // (restore). That is about 20 s at 90 ms per frame before state 3 resumes its
                    // normal path from frame 0.
                    if (isJackpotPlaying) {
                        counterAnimation++;
                        //--- Show the jackpot
                        if (counterAnimation == 10) {
                            listener.showJackpotBlue();
                        }
                        //--- Hide the jackpot
                        else if (counterAnimation == 220) {
                            listener.hideJackpotBlue();
                        }

                        //--- Restore the video screen and background
                        else if (counterAnimation >= 227) {
                            isJackpotPlaying = false;
                            videoScreen.setVisibility(View.VISIBLE);
                            setBonusRoundBackgroundVisibility(View.VISIBLE);
                            counterAnimation = 0;
                        }
                    }
                    //--- Play music and do every SECOND
                    else {
                        if (allowedBackgroundMusic && !isTensionPlaying)
                            playBackgroundMusic(MUSIC_TENSION);

                        //--- Hide drawing content
                        if (counterAnimation == 0) {
                            restCurrentJackpot.getCurrentJackpot();
                            hideDrawingContent();
                        }

                        counterAnimation++;

                        //--- Begin the result state after 30 frames
                        if (counterAnimation > 30) {
                            //--- Change choose to the commerce state
                            choose = 4;

                            //--- Updates all the Commerce Bar Stuff
                            updateCommerceProgressBar();

                            //--- Updates the last jackpots and the time info
                            restLastJackpots.getLastJackpots(locationID);
                            listener.updateTimeAndEvent(timeToEvent, event, dDate);
                            // Cleared as the result state starts, so the next drawing asks for its
                            // own total.
                            winHolder = 0.00;
                        }
                    }
                break;

                //--- Show the Result and play the timer
                case 4:
                    if (allowedBackgroundMusic && !isPromoPlaying)
                        playBackgroundMusic(MUSIC_PROMO);

                    //--- Updates all the Commerce Bar Stuff
                    updateCommerceProgressBar();

                    // The result is shown for 200 frames, about 18 s, before hideResults is called
                    // once at 200.
                    if (counterAnimation < 200) {
                        counterAnimation++;
                    }
                    //--- Hide the results
                    else if (counterAnimation == 200) {
                        hideResults();
                        counterAnimation++;
                    }

                    if (counterAnimation > 230) {
                        //--- Change choose to the waiting state
                        choose = 5;
                        counterAnimation = 0;

                        positionElements();

                        txvEventNum.setText(String.valueOf(event));
                        listener.checkCloseCopyMessage();
                        clearScreen();
                        clearTicketList();

                        //--- Download the user ticket list for the current (Next) event
                        if (isLoggedIn)
                            restDrawingTickets.getDrawingTickets(String.valueOf(event));
                        //--- Hide the bonus round background
                        isBonusRound = false;
                        setBonusRoundBackgroundVisibility(View.GONE);

                        listener.switchPlayBet(2);

                        //--- Update the server time
                        if (hasInternetAccess)
                            restServerTime.getServerTime();

                        //--- Resets all the values
                        for (int x = 0; x < 35; x++) {
                            draw[x] = 0;
                        }
                        drawEvent = 0;
                        indexCashback = 0;

                        if (allowedBackgroundMusic && !isPromoPlaying)
                            playBackgroundMusic(MUSIC_PROMO);

                        //--- Show Commerce Elements
                        showCommerceCentral();
                    }
                break;

                //--- Wait for the next drawing and show the commerce
                case 5:
                    // positionElements runs only on the first pass through state 5.
                    if (!changeOrientationSecond) {
                        changeOrientationSecond = true;
                        positionElements();
                    }

                    //--- Updates all the Commerce Bar Stuff
                    if (timeToEvent < eventDuration - 10) {
                        updateCommerceProgressBar();
                    }
                    //--- Updates the waves from audio visualizer
                    updateCommerceAudio();

                    if (counterAnimation == 0) {
                        //--- Update the server time
                        if (hasInternetAccess)
                            restServerTime.getServerTime();

                        // The commerce layout changes only when the countdown is between 13 and
                        // 289 seconds and no transition is running. This keeps it clear of the
                        // final countdown and the event start.
                        if (timeToEvent > 12 && !isCommerceInTransition && timeToEvent < eventDuration - 10) {
                            initChangeCommerceLayout();
                        }
                    }

                    counterAnimation++;

                    //--- Restart the cycle after 65 frames
                    if (counterAnimation > 65 ) {
                        counterAnimation = 0;
                    }
                break;
            }

            // Reposted on every run with no stop condition, so the loop runs until the handler's
            // callbacks are removed.
            mHandler.postDelayed(startGameLooping, 90);
        }
    };

    // ------------------------------------
    //
    //        Credit Refresh Looper
    //
    // ------------------------------------
    Runnable startFastCreditRefresh = new Runnable()
    {
        @Override
        public void run()
        {
            getCreditState();
            // Polls the credit every 3 seconds and reposts itself unconditionally.
            creditHandler.postDelayed(startFastCreditRefresh, 3000);
        }
    };

    // ------------------------------------
    //
    //             JP Pin looper
    //
    // ------------------------------------
    Runnable playJPPinAnimation = new Runnable() {
        @Override
        public void run() {

            // While isJackpotPlaying is false, counters 1 to 16 step up and 17 or 18 jump back to
            // 1, so the small pin loops frames 1 to 17 and keeps reposting itself. A counter of 19
            // or more counts up to 71 and stops.
            if (!isJackpotPlaying) {
                if (counterPinAnimation < 17) {
                    counterPinAnimation++;
                }
                else if (counterPinAnimation == 17 || counterPinAnimation == 18) {
                    //--- Reset the counter an start over to the second frame
                    counterPinAnimation = 1;
                }
                else {
                    counterPinAnimation++;
                }
            }
            else {
                //--- Fade in the bonus round background
                if (counterPinAnimation == 19) {
                    listener.fadeInFullBackground(R.drawable.bonus_round_background);
                    counterPinAnimation++;
                }
                else if (counterPinAnimation == 21) {
                    //Firstly make it visible and start to emerge
                    listener.assembleLocalJPWon(counterPinAnimation, R.drawable.draw_pin, R.drawable.bronze_bonus_title);
                    counterPinAnimation++;
                }
                else if (counterPinAnimation > 21 && counterPinAnimation < 31) {
                    listener.assembleLocalJPWon(counterPinAnimation);
                    counterPinAnimation++;
                }
                //--- When pin find position in the top Jackpot
                else if (counterPinAnimation == 31) {
                    //--- Assemble the last time, just to be sure the pin is at the end position
                    listener.assembleLocalJPWon(counterPinAnimation);
                    counterPinAnimation++;
                }

                //--- Show the info of the won local jackpot
                else if (counterPinAnimation == 32) {
                    listener.showInfoWonLocalJP(getNextInfoWonLocalJP());
                    indexWonLocalJP++;
                    counterPinAnimation++;
                }

                else if (counterPinAnimation == 70) {
                    String nextInfo = getNextInfoWonLocalJP();
                    // Info text of 3 characters or fewer counts as "no further winner". In that
                    // case the pin is disassembled, the index is reset, and the counter moves to
                    // 71, which stops the animation.
                    if (nextInfo.length() > 3) {
                        listener.showInfoWonLocalJP(getNextInfoWonLocalJP());
                        indexWonLocalJP++;
                        // Jumping back to 33 gives each further winner the same hold time before
                        // frame 70 checks again.
                        counterPinAnimation = 33;
                    }
                    else {
                        listener.disassembleLocalJPWon();
                        indexWonLocalJP = 0;
                        counterPinAnimation++;
                    }
                }

                else {
                    counterPinAnimation++;
                }
            }

            //--- Repeat until the animation is finished
            if (counterPinAnimation < 71)
                mHandlerPinSmall.postDelayed(playJPPinAnimation, 60);
        }
    };

    /**
     * Index into the won local jackpot infos. It advances once per info shown and resets to 0 when
     * the pin is disassembled.
     */
    int indexWonLocalJP = 0;

    // ------------------------------------
    //
    //      Commerce layout transition
    //
    // ------------------------------------
    protected int durationLayoutTransition = 1000;
    protected boolean isCommerceInTransition = false;
    protected int indexCommerceLayout = 0;



}
