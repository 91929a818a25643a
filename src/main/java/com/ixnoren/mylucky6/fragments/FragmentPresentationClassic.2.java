package com.ixnoren.mylucky6.fragments;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.ActivityMain_Tabs;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.Item_WonJackpot;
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
import java.util.List;

public class FragmentPresentationClassic extends Fragment implements View.OnClickListener,
                Communicator_Tab1_Drawing, RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener,
                Adapter_DrawingTicket.DrawingStackListener, RestGetDrawnNumbers.RestGetDrawnNumbersListener,
                RestGetServerTime.RestServerTimeListener, RestGetCurrentJackpot.RestGetCurrentJackpotListener,
                RestGetDrawingTickets.RestDrawingTicketsListener, RestGetDrawingData.RestDrawingDataListener,
                SwipeRefreshLayout.OnRefreshListener, RestInfoFirstStart.RestGetInfoListener,
                RestLastJackpots.RestGetLastJackpotsListener, RestStatistic.RestStatisticListener,
                RestGetJackpotSign.RestJackpotSignListener {
    private final String MUSIC_PROMO = "bg_promo"; //play ENTER NUMBERS/WAITING
    private final String MUSIC_TENSION = "before_draw"; //play BEFORE GAME START - when balls enter screen
    private final String JACKPOT_CROWD = "jackpot_crowd";
    /**
     * Holds the 35 drawn numbers; 0 marks a number not yet received, and
     * checkIfArrayContains(draw, 0) is read throughout as "draw incomplete".
     */
    private int[] draw = new int[35];

    private boolean hasInternetAccess = true, isDrawingInProgress, firstStart = true, keepStateFromBackground, changeOrientationSecond, isLoggedIn, isFirstInfoDataSet, isFirstStart = true;
    private boolean isPromoPlaying, isTensionPlaying, allowedBackgroundMusic, allowedJackpotMusic, isJackpotPlaying, isGroupJackpot, increaseAlpha = true;
    private int drawCounter = 0, proballSum, luckNumber1, luckNumber2, netConnectionFailureCounter = 0, counterUpdateServerTimeInfo, counterRefreshDrawing, stepGetServerTime = 15, locJPIndex = 6, marginPinX, marginPinY, counterPinAnimation;
    int indexWonLocalJP = 0;
    private SharedPreferences prefs;
    private TextView txvEventNum, txvBettingTimeNum, txvJackpotValue, txvWinValue;
    private ImageView imvJackpotSign;

    private RestTotalWin restTotalWon;
    private RestGetCurrentJackpot restCurrentJackpot;
    private RestGetDrawingTickets restDrawingTickets;
    private RestGetServerTime restServerTime;

    private double winHolder = 0, capturedTimeForProgressBar, msgAlphaCounter = 0.1;
    private boolean isCapturedTimeForProgressBar;

    private RestStatistic restStatistic;

    private RestLastJackpots restLastJackpots;
    private ImageView imvPinSmall;
    private VideoView videoScreen;
    private Handler mHandler, creditHandler, mHandlerPinSmall;
    private FrameLayout layoutDrawingResult_Central, layoutCommerce_Countdown;
    protected FrameLayout layoutCommerce;
    private List<Item_WonJackpot> listWonJP;
    private Adapter_DrawingTicket adapterTickets;

    private double JPNumAlphaCounter = 0.1;
    private FragmentPresentationDefaultListener listener;


    /**
     * choose selects the state run on each pass: 0 start, 1 before the first ball, 2 balls, 3
     * after the draw, 4 results, 5 waiting. The loop moves 0→5, 1→2, 2→3, 3→4 and 4→5, and forces
     * 5 at an event change when draw is incomplete.
     */
    private int counterAnimation = 0, stepTimeToEvent = 0, timeToEvent = 145, drawEvent = 0, even, odd, allColorNext = 0, event = 0, choose;

    private int allColor[] = new int[8];
    private String dDate = "", lastDraw[] = new String[8 * 9], locationID = "";

    private int currentMessageIndex = 1, lastEvent = 288, eventDuration = 300;

    private int[] location_ball_pin = new int[2], location_ball_lucky1 = new int[2], location_ball_lucky2 = new int[2], location_ball_cashback = new int[2];

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        Log.wtf("Tab1_Drawing", "Tab1 drawing ");
        // The host must implement FragmentPresentationDefaultListener and be an ActivityMain_Tabs,
        // otherwise these casts throw ClassCastException.
        listener = (FragmentPresentationDefaultListener) c;
        ((ActivityMain_Tabs) c).communicator_Tab1_Drawing = this;
        // Restarts the loop only when attaching again with choose still 0 after an earlier start;
        // prefs must already be set. Each direct run() starts a chain that reposts itself, so
        // calling it while a chain is posted leaves two chains running.
        if (choose == 0 && !firstStart) {
            lastEvent = prefs.getInt("lastEvent", 288);
            eventDuration = prefs.getInt("eventDuration", 300);
            startGameLooping.run();
        }
    }

    Runnable startGameLooping = new Runnable() {
        @Override
        public void run() {
            // The clock ticks only on every 11th pass; on the other passes stepTimeToEvent counts
            // 1 to 10. At 90 ms per pass one tick is about 990 ms, so timeToEvent runs slightly
            // fast, and the server time is requested every stepGetServerTime (15) ticks.
            if (stepTimeToEvent == 10) {
                stepTimeToEvent = 0;
                String str;
                counterUpdateServerTimeInfo++;
                timeToEvent--;
                counterRefreshDrawing++;
                Log.d("Time step", "Time:"+timeToEvent);

                if (counterUpdateServerTimeInfo >= stepGetServerTime) {
                    counterUpdateServerTimeInfo = 0;
                    restServerTime.getServerTime();
                }

                if (hasInternetAccess) { //update time to event label
                    // Remaining time is shown as mm:ss with a fixed leading 0 for the minutes,
                    // e.g. 125 gives "02:05"; this holds only below 10 minutes, as with the
                    // default 300.
                    if (timeToEvent % 60 < 10) {
                        str = "0" + String.valueOf(timeToEvent % 60);
                    } else {
                        str = String.valueOf(timeToEvent % 60);
                    }
                    if(choose > 3) txvBettingTimeNum.setText("0" + String.valueOf(timeToEvent / 60) + ":" + str);
                }

                if (hasInternetAccess && choose == 5) {
                    if (timeToEvent == 9) {// GET CURRENT JACKPOT
                        restCurrentJackpot.getCurrentJackpot();
                        winHolder = 0;
                    } else if (timeToEvent == 8) { //NEW GAME -> clear draw numbers
                        for (int i = 0; i < 35; i++) {
                            draw[i] = 0;
                        }
                        drawEvent = 0;
                    } else if ((timeToEvent == 6) || (timeToEvent == 4) || (timeToEvent == 2)) { //critical 6,4,2 sec
                        //PRETPOSTAVKA >> ako je potrebno povlaci ZAKASNJENO CITANJE
                        if (checkIfArrayContains(draw, 0) == true) { //drawNumbers array still has some empty fields (some == contains 0)
                            getDrawingData(String.valueOf(event));
                        }

                    } else if (timeToEvent > (eventDuration - 110) && checkIfArrayContains(draw, 0) == true) { //draw array still has someempty positions -> check now!
                        getDrawingData(String.valueOf(event - 1));
                    } else if (timeToEvent > (eventDuration - 110) && draw[0] != 0) { //array numbers filled and expired -> ERROR
                        Log.wtf("Reconnect", "Success No internet Reconnect!");
                        reconnect();
                    }
                }

                // Event numbers wrap from lastEvent back to 1. With the defaults, 288 events of
                // 300 s fill 86,400 s, one day.
                if (timeToEvent <= 0) { //change event, draw will be played, us general baseclock
                    timeToEvent = eventDuration;
                    if (event < lastEvent) {
                        event++;
                    } else {
                        event = 1;
                    }
                    counterAnimation = 0;

                    if(isJackpotPlaying) {
                        isJackpotPlaying = false;
                        listener.hideJackpotVideo();
                        videoScreen.setVisibility(View.VISIBLE);
                    }

                    listWonJP.clear();
                    clearScreen();

                    isCapturedTimeForProgressBar = false;
                    capturedTimeForProgressBar = 0;
                    layoutCommerce.setVisibility(View.GONE); //hide container layout
                    indexCommerceLayout = -1;

                    // A draw with any 0 left is not played; the state is forced back to waiting
                    // (5) for the new event.
                    if (!checkIfArrayContains(draw, 0)) {
                        hideCommerceCounterAndHotCold();
                    } else {
                        choose = 5;
                        Log.wtf("prepare drawing screen", "ERRRRROOORRR. drawNumbers contains 0, isDrawingInProgress: " + isDrawingInProgress);
                    }

                    listener.updateEvent(event);
                    listener.checkCloseCopyMessage();

                } else if (timeToEvent > 10 && timeToEvent < 20) { //00:20 - last 20 seconds BEFORE DRAW
                        if (draw[0] != 0) { //clear draw array from last event
                            for (int i = 0; i < 35; i++) {
                                draw[i] = 0;
                            }
                            drawEvent = 0;
                        }
                        // Pushed only while fewer than 12 ticks have passed since
                        // counterUpdateServerTimeInfo was last reset by a server time request from
                        // this loop.
                        if (timeToEvent == 15 && counterUpdateServerTimeInfo < 12) {
                            listener.updateTimeAndEvent(timeToEvent, event, dDate);
                        }
                }
                // In the waiting state the jackpot is refreshed every 15 s, at 300, 285 and so on
                // down to 15.
                if (choose == 5 && timeToEvent % 15 == 0 && timeToEvent > 10 && hasInternetAccess) {
                    restCurrentJackpot.getCurrentJackpot();
                }

                if (timeToEvent == 12) {
                    hideCommerceCentral();
                } else if (timeToEvent == 10) {
                    if(layoutCommerce_Countdown.getVisibility() != View.VISIBLE) hideCommerceCentral();
                } else if (timeToEvent == 6) {
                    if(layoutCommerce_Countdown.getVisibility() != View.VISIBLE) hideCommerceCentral();
                    showNextCountdownMessage(2);
                }

            } else {
                stepTimeToEvent++;

                // Step 8 comes three passes (about 270 ms) before the next tick, so messages 3, 4
                // and 5 lead seconds 3, 2 and 1 slightly; message 2 is shown on the tick to 6.
                if (timeToEvent == 4) {
                    if (stepTimeToEvent == 8) showNextCountdownMessage(3);

                } else if (timeToEvent == 3) {
                    if (stepTimeToEvent == 8) showNextCountdownMessage(4);

                } else if (timeToEvent == 2) {
                    if (stepTimeToEvent == 8) showNextCountdownMessage(5);

                }
            }
            switch (choose) {
                case 0: { //before first timer update comes -> WAITING FOR GAME, same as CASE 5
                    double duration = eventDuration;
                    Log.wtf("Case 0", "Time: " + String.valueOf(timeToEvent) + ", Formula = " + String.valueOf((int) (duration / 1.64)));
                    Log.wtf("Case 0", "Slucaj 2.");
                    // State 0 runs only once and moves straight to waiting.
                    choose = 5;
                    positionElements();
                    if (allowedBackgroundMusic && !isPromoPlaying) {  //play WAITING FOR GAME theme (enter bets)
                        playBackgroundMusic(MUSIC_PROMO);
                    }
                    break;
                }
                // About 11 passes (≈1 s) go by before the first ball video starts.
                case 1: { //wait for video to be loadeded
                    if (allowedBackgroundMusic && !isTensionPlaying) {  //play BEFORE GAME theme (balls in air)
                            playBackgroundMusic(MUSIC_TENSION);
                    }
                    if (counterAnimation == 0) {
                        counterAnimation++;
                    } else if (counterAnimation < 10) {
                        counterAnimation++;
                    } else {
                        counterAnimation = 0;
                        choose = 2;
                        playVideo(String.valueOf(draw[drawCounter])); //to load video, and play sound
                        positionElements();

                    }
                    break;
                }
                case 2: { //load video and play sound for first ball, release ball 2 after X time from first
                    // Each ball takes 34 passes (steps 0 to 33): audio at 13, ball set and video
                    // paused at 21, jackpot checks at 25, next video at 33. That is 34 × 90 ms ≈
                    // 3.1 s per ball, about 107 s for all 35.
                    if (counterAnimation == 33) {
                        counterAnimation = 0;
                        if (drawCounter >= 35) { //ALL BALLS PLAYED AND COUNTER OUT >> FINISH GAME
                            drawCounter = 0;
                            choose = 3;

                            if(isLoggedIn && (isJPWonType(1) || isJPWonType(7) || isJPWonType(9) || isJPWonType(11))) {
                                Item_WonJackpot itemWon = null;
                                // Types are checked in the order 1, 7, 9, 11 and only the first
                                // match is shown, even if several were won.
                                if(isJPWonType(1)) itemWon = getJPWonItemByType(1);
                                else if(isJPWonType(7)) itemWon = getJPWonItemByType(7);
                                else if(isJPWonType(9)) itemWon = getJPWonItemByType(9);
                                else if(isJPWonType(11)) itemWon = getJPWonItemByType(11);

                                // The value must parse as a double once commas become dots, e.g.
                                // "1250,5" gives 1250.5; a string holding both a thousands and a
                                // decimal separator makes parseDouble throw NumberFormatException.
                                adapterTickets.matchUpdateGlobal(itemWon.getTicketID(), Double.parseDouble(itemWon.getValue().replace(",",".")));
                                if(listener.getCurrentFocusedPage() == 0 || listener.getUserName().equals(itemWon.getOperator())) { //only on the focused page or for the winning operator

                                    isJackpotPlaying = true;
                                    //Hide Current Video
                                    videoScreen.stopPlayback();
                                    videoScreen.setVisibility(View.GONE);
                                    listener.playJackpotVideo(itemWon.getValue(), itemWon.getLocationName() + "\n" + itemWon.getTicketID(), itemWon.getTypeJP());
                                    if(allowedJackpotMusic) playBackgroundMusic(JACKPOT_CROWD);
                                    listener.jackpotVideoAnimation(counterAnimation);
                                }
                            }
                        } else {
                            // drawCounter already counts the shown balls here, so these requests
                            // go out just before the video of ball index 15, 31 or 32 starts.
                            if (drawCounter == 32) { //get total win and new jackpot win from server
                                if(isLoggedIn) {
                                    restTotalWon.getTotalWin(drawEvent);
                                    if(listWonJP.size() == 0) restCurrentJackpot.getIsJackpotWon();
                                }
                            } else if (drawCounter == 31) { //get drawing tickets
                                if(isLoggedIn && adapterTickets.getItemCount() > 0) restDrawingTickets.getDrawingTickets(String.valueOf(drawEvent), "true");
                            } else if(drawCounter == 15) {
                                if(listWonJP.size() == 0) restCurrentJackpot.getIsJackpotWon();
                                restStatistic.getDrawNumbersForStatistic();
                            }
                            if(layoutCommerce_Countdown.getVisibility() == View.VISIBLE) layoutCommerce_Countdown.setVisibility(View.GONE); //hide all that uses CentralScreenCountdown >> commerce, jackpots, layout_drawing_result
                            playVideo(String.valueOf(draw[drawCounter]));
                        }
                    } else { //counter anim not 33, but 25, 21, 13, 3 ... OR other
                        if (counterAnimation == 25) {
                            if(isLoggedIn) {
                                Log.wtf("CounterAnim = 33", "drawCounter: " + drawCounter + ", locJPIndex + 1: " + (locJPIndex + 1) + ", currentNumber = " + draw[drawCounter - 1] + ", isEqual: " + String.valueOf(drawCounter == (locJPIndex + 1)));
                                if (hasJPType(5)) {
                                    // drawCounter was already advanced at step 21, so at step 25
                                    // it equals the number of balls shown. With locJPIndex 6, the
                                    // won check is requested after ball index 4 (drawCounter 5)
                                    // and the local animation starts after ball index 6
                                    // (drawCounter 7).
                                    if(drawCounter == (locJPIndex - 1) && listWonJP.size() == 0) {
                                        restCurrentJackpot.getIsJackpotWon();
                                        counterAnimation++;
                                    } else if (drawCounter == (locJPIndex + 1)) {//local JP landed -> time for ANIMATION IN
                                        if(isLoggedIn && isJPWonType(5)) { //jackpot won
                                            if(listener.isThisTabShowing(0)) {//isFocusedOnThread
                                                if(!isJackpotPlaying) {
                                                    // counterAnimation is not advanced on this path, so
                                                    // case 2 stays at step 25 and no further ball is
                                                    // shown while this branch keeps being taken. Setting
                                                    // counterPinAnimation to 19 sends playPinAnimation
                                                    // into its won-jackpot branch.
                                                    isJackpotPlaying = true;
                                                    List<Item_WonJackpot> list =  getJPWonArrayByType(5);
                                                    for(int i = 0; i <  list.size(); i++) {
                                                        adapterTickets.matchUpdateLocal(list.get(i).getTicketID(), Double.parseDouble(list.get(i).getValue().replace(",",".")));
                                                    }
                                                    counterPinAnimation = 19;
                                                }
                                            } else { //not on focused thread
                                                hideLocalJPImages();
                                                counterAnimation++;
                                            }
                                        } else { //jackpot is not WON
                                            hideLocalJPImages();
                                            counterAnimation++;
                                        }
                                    } else if (drawCounter > (locJPIndex + 1) && imvPinSmall.getVisibility() == View.VISIBLE) {
                                        hideLocalJPImages();
                                        counterAnimation++;
                                    } else {
                                        counterAnimation++;
                                    }
                                } else {
                                    counterAnimation++;
                                }
                            } else {
                                counterAnimation++;
                                txvJackpotValue.setText(getStringResource("Not_Logged"));
                                imvJackpotSign.setImageResource(R.drawable.blank);
                            }

                        } else if (counterAnimation == 21) {
                            setBalls(draw[drawCounter], drawCounter);
                            videoScreen.pause();

                            if (drawCounter == 34) {//update user money
                                if (adapterTickets.getItemCount() > 0) {
                                    // winHolder 0 means no total has arrived since it was cleared
                                    // at second 9 of the countdown, so the request made at
                                    // drawCounter 32 is cancelled and sent again. A real total of
                                    // exactly 0 cannot be told apart from no answer.
                                    if (winHolder == 0) {//async task has not finished yet
                                        restTotalWon.cancelRequest();
                                        restTotalWon.getTotalWin(drawEvent);
                                    } else {//async task has finished and HOLDER got value
                                        txvWinValue.setText(priceToString(Double.valueOf(winHolder)));
                                        winHolder = 0;
                                    }
                                }
                            }
                            drawCounter++;
                            counterAnimation++;

                        } else if (counterAnimation == 13) {
                            playAudioBall(draw[drawCounter]);
                            counterAnimation++;

                        } else if (counterAnimation == 3) {
                            counterAnimation++;

                        } else {
                            counterAnimation++;
                        }
                    }
                    break;
                }
                case 3: {//jackpot animation present
                    // While the jackpot video plays, case 3 only feeds the step count to the video
                    // animation. The usual sequence resumes from whatever count was reached once
                    // isJackpotPlaying is cleared, and a count already past 30 switches to state 4
                    // on that pass.
                    if(isJackpotPlaying) {
                        counterAnimation++;
                        listener.jackpotVideoAnimation(counterAnimation);
                        break;
                    }
                    if (allowedBackgroundMusic && !isTensionPlaying) {
                        playBackgroundMusic(MUSIC_TENSION);
                    }
                    if(counterAnimation == 0) {
                        restCurrentJackpot.getCurrentJackpot();
                    } else if(counterAnimation == 10) {
                        hideDrawingContent();
                    }
                    counterAnimation++;
                    if (counterAnimation > 30) {
                            choose = 4;
                            positionElements();
                            updateCommerceProgressBar();
                            restLastJackpots.getLastJackpots(locationID);
                            positionElements();
                            listener.updateTimeAndEvent(timeToEvent, event, dDate);
                            winHolder = 0;
                            // Jackpot type 1 (when logged in) or 7 keeps isJackpotPlaying set into
                            // state 4 and keeps listWonJP; any other outcome clears the list here.
                            // Both are reset when the event changes.
                            if((isLoggedIn && isJPWonType(1)) || isJPWonType(7)) {
                                isJackpotPlaying = true;
                            } else {
                                listWonJP.clear();
                            }

                    }
                    break;
                }
                case 4://results shown, before case 5 - WAITING START
                    if (allowedBackgroundMusic && !isPromoPlaying) {
                        playBackgroundMusic(MUSIC_PROMO);
                    }

                    updateCommerceProgressBar();
                    // counterAnimation carries over from case 3 (at least 31), so from 31 the
                    // results stay about (200 − 31) × 90 ms ≈ 15 s, and the switch to waiting
                    // follows about 2.7 s later at step 231.
                    if (counterAnimation < 200) {
                        counterAnimation++;
                    } else if (counterAnimation == 200) {
                        hideResults();
                        counterAnimation++;
                    }
                    if (counterAnimation > 230) {
                        choose = 5;
                        counterAnimation = 0;

                        positionElements();

                        txvEventNum.setText(String.valueOf(event));

                        listener.checkCloseCopyMessage();
                        clearScreen();
                        clearTicketList();
                        if(isLoggedIn) restDrawingTickets.getDrawingTickets(String.valueOf(event)); //get tickets

                        listener.switchPlayBet(2); //switch back to BET view

                        if(hasInternetAccess) restServerTime.getServerTime();

                        for (int i = 0; i < 35; i++) {//clear draw numbers container
                            draw[i] = 0;
                        }
                        drawEvent = 0;

                        if (allowedBackgroundMusic && !isPromoPlaying) {  //play WAITING FOR GAME theme (enter bets)
                            playBackgroundMusic(MUSIC_PROMO);
                        }
                        showCommerceCentral();
                    }
                    break;

                case 5: {//WAITING PREMATCH ANIMATION

                    if (!changeOrientationSecond) {
                        changeOrientationSecond = true;
                        positionElements();
                    }
                    if(timeToEvent < eventDuration - 10) updateCommerceProgressBar();
                    updateCommerceAudio();

                    if (counterAnimation == 0) {
                        if(layoutDrawingResult_Central.getVisibility() == View.VISIBLE) positionElements();
                        if(hasInternetAccess) restServerTime.getServerTime();
                        // The commerce layout is switched only once 10 s of the event have passed,
                        // while more than 12 s remain and no transition is running.
                        if(timeToEvent > 12 && !isCommerceInTransition && timeToEvent < eventDuration - 10) {
                            initSwitchCommerceLayout();

                            if(layoutCommerce_Countdown.getVisibility() == View.VISIBLE) {
                                //Prepare hidden layout
                                layoutCommerce_Countdown.setAlpha(0);
                                layoutCommerce_Countdown.setVisibility(View.GONE);
                            }
                        }
                    }
                    counterAnimation++;
                    // Case 5 repeats every 71 passes, about 6.4 s, and the server time is
                    // requested at the start of each cycle.
                    if(counterAnimation > 70) counterAnimation = 0;
                    break;}
            }
            mHandler.postDelayed(startGameLooping, 90); //loop runs every 90 ms, timeToEvent updated every 11 runs
        }
    };

    protected int indexCommerceLayout = 0;
    protected int durationLayoutTransition = 900;
    protected boolean isCommerceInTransition = false;

    /**
     * Reposts itself every 3000 ms with no stop condition of its own; it ends only when its
     * callbacks are removed from creditHandler.
     */
    Runnable startFastCreditRefresh = new Runnable() {
        public void run() {
            getCreditState();
            creditHandler.postDelayed(startFastCreditRefresh, 3000);
        }
    };

    /* ANIMATE SMALL PIN ICON */
    Runnable playPinAnimation = new Runnable() {
        @Override
        public void run() {
            if(!isJackpotPlaying) {
                // Idle bobbing: steps 1 to 17 move the pin down by up to 6 and back, holding still
                // on steps 7, 9 and 11. The cycle then restarts at 1, so one bob is 17 × 60 ms ≈ 1
                // s.
                if (counterPinAnimation == 1) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY);
                } else if (counterPinAnimation == 2) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 1);
                } else if (counterPinAnimation == 3) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 2);
                } else if (counterPinAnimation == 4) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 3);
                } else if (counterPinAnimation == 5) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 4);
                } else if (counterPinAnimation == 6) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 5);
                } else if (counterPinAnimation == 8) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 6);
                } else if (counterPinAnimation == 10) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 5);
                } else if (counterPinAnimation == 12) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 4);
                } else if (counterPinAnimation == 13) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 3);
                } else if (counterPinAnimation == 14) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 2);
                } else if (counterPinAnimation == 15) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 1);
                } else if (counterPinAnimation == 16) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY);
                } else if (counterPinAnimation == 17) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY);
                }
                if (counterPinAnimation < 17) {
                    counterPinAnimation++;
                } else if (counterPinAnimation == 17 || counterPinAnimation == 18) {
                    counterPinAnimation = 1;
                } else {
                    // Values above 18 while no jackpot plays keep counting until 71, where
                    // reposting stops.
                    counterPinAnimation++;
                }
            } else { //local JP won animation

                // Won sequence: 19 fades in the background, 21 to 31 assemble the layout, 32 shows
                // the first entry, and steps 33 to 69 only count, giving each entry about 38 × 60
                // ms ≈ 2.3 s.
                if(counterPinAnimation == 19) { //all tickets won (or some) >> FADE IN bgWon - ANIMATION ON LOCAL JACKPOT

                    listener.fadeInFullBackground(R.drawable.bg_won_local);
                    ++counterPinAnimation;

                } else if(counterPinAnimation  == 21) { //ASSEMBLE ALL LOCAL WIN ELEMENTS ON SCREEN (JackpotSign, PinIcon)
                    listener.assembleLocalJPWon(counterPinAnimation, R.drawable.local_jp_pin_big, R.drawable.jackpot_local_won);
                    ++counterPinAnimation;

                }  else if(counterPinAnimation > 21 && counterPinAnimation < 31) {
                    listener.assembleLocalJPWon(counterPinAnimation);
                    ++counterPinAnimation;

                }else if(counterPinAnimation == 31) {
                    listener.assembleLocalJPWon(counterPinAnimation);
                    ++counterPinAnimation;

                } else if(counterPinAnimation == 32) {//present location data as the first String
                    listener.showInfoWonLocalJP(getNextInfoWonLocalJP());
                    ++indexWonLocalJP;
                    ++counterPinAnimation;

                } else if(counterPinAnimation == 70) {//present next location data, if any
                    // An entry longer than 3 characters counts as another location to show;
                    // otherwise the layout is taken down and the counter moves to 71, which ends
                    // this runnable.
                    if(getNextInfoWonLocalJP().length() > 3) {
                        listener.showInfoWonLocalJP(getNextInfoWonLocalJP());
                        ++indexWonLocalJP;
                        counterPinAnimation = 33;
                    } else { //hide and return

                        //start after all text animations!
                        listener.disassembleLocalJPWon(); //disassemble all layouts and stop animation
                        indexWonLocalJP = 0;

                        ++counterPinAnimation;
                    }

                } else {
                    ++counterPinAnimation;
                }
            }

            // At 71 reposting stops, so the runnable has to be posted again to restart.
            if(counterPinAnimation < 71) mHandlerPinSmall.postDelayed(playPinAnimation, 60);
        }
    };

}
