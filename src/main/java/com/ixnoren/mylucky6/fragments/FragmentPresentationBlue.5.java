package com.ixnoren.mylucky6.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.ItemServerParams;
import com.ixnoren.mylucky6.model.Item_CurrentJP;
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
import com.ixnoren.mylucky6.utils.ViewScaling;
import com.ixnoren.mylucky6.views.BallHolderViewDrawing;
import com.squareup.picasso.Picasso;
import java.util.List;

/**
 * Drawing screen fragment. It acts as the listener for its own REST clients, the ticket adapter
 * and view animations, so their results come back to the methods of this class.
 */
public class FragmentPresentationBlue extends Fragment implements View.OnClickListener,
        Communicator_Tab1_Drawing, RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener,
        Adapter_DrawingTicket.DrawingStackListener, RestGetServerTime.RestServerTimeListener,
        RestGetCurrentJackpot.RestGetCurrentJackpotListener, RestGetDrawingTickets.RestDrawingTicketsListener,
        RestGetDrawingData.RestDrawingDataListener, SwipeRefreshLayout.OnRefreshListener,
        RestInfoFirstStart.RestGetInfoListener, RestStatistic.RestStatisticListener, RestLastJackpots.RestGetLastJackpotsListener,
        Animation.AnimationListener {

    private SharedPreferences prefs;
    private String locationID;
    private boolean firstStart;

    private Adapter_DrawingTicket adapterTickets;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private boolean keepStateFromBackground, isLoggedIn, isJackpotPlaying, isPromoPlaying, isTensionPlaying;

    private FragmentPresentationBlueListener listener;
    private MediaPlayer backgroundMusic;
    private MediaPlayer mpAudioBall;
    private Handler creditHandler, mHandler, mHandlerPinSmall;
    private String res_Language;
    private TextView txvCreditHolder, txvBetHolder, txvWinHolder, txvEventLabel, dateLabel, timeLabel;
    private TextView txvEventNum, txvWinValue, txvBettingTimeNum, txvEvenNum, txvOddNum;
    private TextView txvProballsSumNum, txvProballsSumLabel, txvAllColors, txvEvenString, txvOddString;
    private TextView txvProballs, txvLocationName, locationlabel;
    private ImageView imvVideoOverlay, imvPinSmall, imvLocationLogo, imvJackpotFooter;
    private int timeToEvent, drawEvent, counterAnimation, drawCounter, choose, locJPIndex, indexCashback;
    int indexWonLocalJP;
    private VideoView videoScreen;
    private Button btnPlay;
    private BallHolderViewDrawing[] imvDrawBalls;
    private ConstraintLayout bonusMenuConstraint, ball_constraint;
    private float streamVolume;
    private int luckNumber1, luckNumber2, screenWidth, screenHeight;
    private int[] draw;
    private BallHolderViewDrawing imvLuckBall1, imvLuckBall2;
    protected FrameLayout currentCommerceLayout;
    protected TextView betting_time_remaining, round_bottom_string;
    protected ProgressBar time_remaining_progress_bar;

    protected ConstraintLayout drawing_bottom, time_remaining_bottom, result_constraint;
    protected int durationLayoutTransition;

    private SwipeRefreshLayout swipeRefreshDrawing;
    private RestGetServerTime restServerTime;
    private RestGetCurrentJackpot restCurrentJackpot;
    private RestGetDrawingData restDrawingData;
    private RestGetDrawingTickets restDrawingTickets;
    private RestTotalWin restTotalWon;
    private RestGetCredit restCredit;
    private RestInfoFirstStart restInfoFirstStart;
    private RestStatistic restStatistic;

    private boolean allowedBackgroundMusic, allowedAudioBalls, allowedJackpotMusic, isFirstInfoDataSet;
    private List<Item_CurrentJP> listCurrentJP;
    private List<Item_WonJackpot> listWonJP;

    private RestLastJackpots restLastJackpots;

    Runnable startGameLooping, startFastCreditRefresh, playJPPinAnimation;

    @Override
    public void onResume() {
        super.onResume();

        // Login state, language and location are read again on every resume, because they may have
        // changed while the fragment was in the background.
        isLoggedIn = listener.getIsLoggedIn();

        res_Language = prefs.getString("Language", "_en");
        setStringsLanguage();

        // firstStart is set to true further down, so locationID is taken from the listener on
        // every resume after the first.
        if (firstStart) {
            locationID = listener.getLocationID();
        }

        // With choose at 0 the adapter and the REST clients are rebuilt. With any other value they
        // are kept, and keepStateFromBackground tells positionElements to restore the ball state.
        if (choose == 0) { //drawing not started yet
            adapterTickets = new Adapter_DrawingTicket(getContext(), this, res_Language, layoutManager, listener.getColorsConfiguration());
            recyclerView.setAdapter(adapterTickets);

            ItemServerParams paramsTimeInfo = listener.getParamsTimeInfo();
            restServerTime = new RestGetServerTime(getContext(), this, paramsTimeInfo);
            restCurrentJackpot = new RestGetCurrentJackpot(getContext(), this, paramsTimeInfo.getGroupID(), locationID);
            restLastJackpots = new RestLastJackpots(getContext(), this);
            restStatistic = new RestStatistic(getContext(), this);

            txvLocationName.setText(paramsTimeInfo.getLocationName());
            imvLocationLogo.setImageResource(R.drawable.blank);

            if (listener.isGreyZone()) {
                Picasso.with(getContext()).load("https://vendor.example/data/logo/logo_blank.png").into(imvLocationLogo);
            } else {
                Picasso.with(getContext()).load("https://vendor.example/data/logo/" + paramsTimeInfo.getLogo_url()).into(imvLocationLogo);
            }
            // positionElements resets this flag after it runs, so only the first layout pass after
            // a resume restores state.
            keepStateFromBackground = false;
        } else {
            //restart drawing activity, maintain state
            keepStateFromBackground = true;
            showTotalBetPayin();
        }

        if (isLoggedIn) {
            initializeRestHandlersForUser(listener.getUserName());
        }

        firstStart = true;
        isJackpotPlaying = false;
        // The jackpot lists are emptied on every resume, whatever the value of choose, so they
        // must be filled again by later responses.
        listCurrentJP.clear();
        listWonJP.clear();

        Log.wtf("URL", "From Tab1 - onResume(). URL: " + AppConsts.URL);
        if (AppConsts.URL.length() > 0) {
            Log.wtf("onRESUME", "Get Information for first start");
            isFirstInfoDataSet = true;
            // Any request still pending is cancelled before a new one is sent, so only one
            // first-start info request is outstanding.
            restInfoFirstStart.cancelRequest();
            restInfoFirstStart.getInfoFirstStart(listener.getParamsTimeInfo());
        }

        isPromoPlaying = false;
        isTensionPlaying = false;

        allowedBackgroundMusic = prefs.getBoolean("allowedBackgroundMusic", false);
        allowedAudioBalls = prefs.getBoolean("allowedAudioBalls", false);
        allowedJackpotMusic = prefs.getBoolean("allowedJackpotMusic", true);

        // When choose is 0, no music starts here; choose 5 gets the promo track and every other
        // positive value gets the pre-draw track.
        if (allowedBackgroundMusic) {
            if (choose == 5) {
                playBackgroundMusic("bg_promo");
            } else if (choose > 0) {
                playBackgroundMusic("before_draw");
            }
        }

        setDemoOverlay(listener.isDemoWallet());
    }

    private void setStringsLanguage() {

        txvCreditHolder.setText(getStringResource("Credit_caps"));
        txvBetHolder.setText(getStringResource("Bet_caps"));
        txvWinHolder.setText(getStringResource("Won_caps"));
        btnPlay.setText(getStringResource("Play"));
        txvEventLabel.setText(getStringResource("event"));
        dateLabel.setText(getStringResource("date"));
        timeLabel.setText(getStringResource("time"));
        locationlabel.setText(getStringResource("location"));
        txvAllColors.setText(getStringResource("Color_betting_maxbet").toUpperCase());
        txvProballsSumLabel.setText(getStringResource("maxbet_proballs_sum_122.5"));
        txvEvenString.setText(getStringResource("Even").toUpperCase());
        txvOddString.setText(getStringResource("Odd").toUpperCase());
        showTotalBetPayin();
        txvWinValue.setText("0,00");
        betting_time_remaining.setText(getStringResource("maxbet_time_remaining"));
        round_bottom_string.setText(getStringResource("maxbet_bottom_rnd"));
    }

    @Override
    public void onStop() {
        super.onStop();

        // The player is stopped, released and set to null. The null check in onDestroy then keeps
        // the same player from being released a second time.
        try {
            if (backgroundMusic != null) {
                if (backgroundMusic.isPlaying()) {
                    backgroundMusic.stop();
                }
                backgroundMusic.release();
                backgroundMusic = null;
            }
            swipeRefreshDrawing.setRefreshing(false);
        } catch (IllegalStateException e) {
            Log.wtf("playBackground", exceptionStacktraceToString(e));
        }

        try {
            if (mpAudioBall != null) {
                mpAudioBall.release();
                mpAudioBall = null;
            }
        } catch (IllegalStateException e) {
            Log.wtf("playBackground", exceptionStacktraceToString(e));
        }

        listCurrentJP.clear();

        // All of these calls share one try block. If one field is null, the calls after it are not
        // made.
        try {
            mHandler.removeCallbacks(startGameLooping);
            creditHandler.removeCallbacks(startFastCreditRefresh);
            mHandlerPinSmall.removeCallbacks(playJPPinAnimation);

            restServerTime.cancelRequest();
            restCurrentJackpot.cancelRequest();
            restDrawingTickets.cancelRequest();
            restCredit.cancelRequest();
            restTotalWon.cancelRequest();
            restDrawingData.cancelRequest();
        } catch (NullPointerException e) {
            Log.wtf("OnStopTab1", "Null OnStop");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (backgroundMusic != null) {
                if (backgroundMusic.isPlaying()) {
                    backgroundMusic.stop();
                }
                backgroundMusic.release();
                backgroundMusic = null;
            }
        } catch (IllegalStateException e) {
            Log.wtf("playBackground", exceptionStacktraceToString(e));
        }

        try {
            if (mpAudioBall != null) {
                mpAudioBall.release();
                mpAudioBall = null;
            }
        } catch (IllegalStateException e) {
            Log.wtf("playBackground", exceptionStacktraceToString(e));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both views lead to the same action.
        if (id == R.id.emptyButton || id == R.id.exclamationMark) {
            listener.switchPlayBet(2);
        }
    }

    private void positionElements() {
        // choose selects the layout: 1 to 3 share the drawing layout, 4 is the result screen and 5
        // is promo. Other values change no visibility, but they still reset
        // keepStateFromBackground.
        switch (choose) {
            case 1:
            case 2:
            case 3: {
                ball_constraint.setVisibility(View.VISIBLE);
                drawing_bottom.setVisibility(View.VISIBLE);
                time_remaining_bottom.setVisibility(View.GONE);
                result_constraint.setVisibility(View.GONE);
                videoScreen.setVisibility(View.VISIBLE);
                setBonusRoundBackgroundVisibility(View.VISIBLE);
                if (currentCommerceLayout != null) {
                    currentCommerceLayout.clearAnimation();
                    currentCommerceLayout.setVisibility(View.GONE);
                }
                bonusMenuConstraint.setVisibility(View.VISIBLE);
                txvBettingTimeNum.setText(getStringResource("Drawing"));
                txvEventNum.setText(String.valueOf(drawEvent));

                imvLuckBall1.setVisibility(View.VISIBLE);
                imvLuckBall2.setVisibility(View.VISIBLE);

                txvAllColors.setText(getStringResource("Color_betting_maxbet").toUpperCase());
                txvEvenString.setText(getStringResource("Even").toUpperCase());//Even
                txvEvenNum.setVisibility(View.VISIBLE);
                txvOddString.setText(getStringResource("Odd").toUpperCase());//Odd
                txvOddNum.setVisibility(View.VISIBLE);
                txvProballs.setText(getStringResource("Proballs".toUpperCase())); //proballs
                txvProballsSumNum.setVisibility(View.VISIBLE);

                imvJackpotFooter.clearAnimation();
                loadJackpots();
                Log.wtf("testpin", "From positionElements 3. isLoggedIn: " + isLoggedIn +
                        ", drawCounter: " + drawCounter + ", locJPIndex: " + locJPIndex);

                if (isLoggedIn) {
                    imvPinSmall.setVisibility(View.VISIBLE);

                    ViewScaling.setViewParamsByPX(imvJackpotFooter, 0, 0, screenWidth, screenHeight);

                    // The footer is hidden and the pin animation starts only while drawCounter has
                    // not passed locJPIndex + 1. For example, with locJPIndex 4 this holds for
                    // drawCounter up to 5.
                    if (drawCounter <= locJPIndex + 1) {
                        imvJackpotFooter.setVisibility(View.GONE);
                        startPin();
                    } else {
                        imvJackpotFooter.setVisibility(View.VISIBLE);
                    }
                } else {
                    imvPinSmall.setVisibility(View.GONE);
                }

                // Balls at positions drawCounter and above are shown empty, and ponder values are
                // shown on all 35. imvDrawBalls must hold at least 35 entries.
                for (int i = 0; i < 35; i++) {
                    if (drawCounter <= i) {
                        imvDrawBalls[i].setEmptyView();
                    }
                    imvDrawBalls[i].setPonderValueVisibility(true);
                }

                clearResults();
                // Index 0 never shows the cashback mark, because only values above 0 are applied.
                if (indexCashback > 0) {
                    imvDrawBalls[indexCashback].setCashbackVisibility(true);
                }
                time_remaining_progress_bar.setProgress(12000);
                // luckNumber1 and luckNumber2 are indexes into both imvDrawBalls and draw, so they
                // must be valid for both arrays.
                imvDrawBalls[luckNumber1].setLuckySignVisibility(true);
                imvDrawBalls[luckNumber2].setLuckySignVisibility(true);
                imvLuckBall1.setEmptyView();
                imvLuckBall2.setEmptyView();
                if (!keepStateFromBackground) {

                    txvEvenNum.setText("0");
                    txvOddNum.setText("0");
                    txvProballsSumNum.setText("0");

                } else {
                    // When restoring, a lucky position at or below drawCounter counts as already
                    // drawn and shows its ball. Otherwise it goes back to the empty ring.
                    if (luckNumber1 <= drawCounter) {
                        imvLuckBall1.setBallImage(getBallImageResourceByNumber(draw[luckNumber1]));
                        imvDrawBalls[luckNumber1].setLuckSignIfCounterPassed();
                        imvDrawBalls[luckNumber1].removeDollarSign();
                    } else {
                        imvLuckBall1.setEmptyView();
                        imvLuckBall1.setRingImage(R.drawable.ring_maxbet);
                        imvDrawBalls[luckNumber1].setLuckySignVisibility(true);
                    }
                    if (luckNumber2 <= drawCounter) {
                        imvLuckBall2.setBallImage(getBallImageResourceByNumber(draw[luckNumber2]));
                        imvDrawBalls[luckNumber2].setLuckSignIfCounterPassed();
                        imvDrawBalls[luckNumber2].removeDollarSign();
                    } else {
                        imvLuckBall2.setEmptyView();
                        imvLuckBall2.setRingImage(R.drawable.ring_maxbet);
                        imvDrawBalls[luckNumber2].setLuckySignVisibility(true);
                    }
                }
                listener.setJackpotBlank();
                break;
            }
            case 4: {//result screen
                imvVideoOverlay.setVisibility(View.GONE);
                videoScreen.setVisibility(View.GONE);
                setBonusRoundBackgroundVisibility(View.GONE);
                break;
            }
            case 5: //promo
            {
                ball_constraint.setVisibility(View.GONE);
                drawing_bottom.setVisibility(View.GONE);
                time_remaining_bottom.setVisibility(View.VISIBLE);
                result_constraint.setVisibility(View.GONE);
                videoScreen.setVisibility(View.GONE);
                setBonusRoundBackgroundVisibility(View.GONE);
                bonusMenuConstraint.setVisibility(View.GONE);
                loadJackpots();

                txvWinValue.setText("0,00");

                showTotalBetPayin();
                Log.wtf("testpin", "From position elements Case5. set visibility GONE");
                imvLuckBall1.setVisibility(View.GONE);
                imvLuckBall2.setVisibility(View.GONE);
                txvEvenString.setText(""); //Even
                txvEvenNum.setVisibility(View.GONE);
                txvOddString.setText(""); //Odd
                txvOddNum.setVisibility(View.GONE);
                txvProballsSumNum.setVisibility(View.GONE);
                break;
            }
        }
        // This runs after every branch, so restored state is applied at most once per resume.
        keepStateFromBackground = false;
    }

    protected void updateCommerceAudio() {
        // This is called with the current timeToEvent. Volume changes happen only on exact values,
        // so a skipped value keeps the previous level until the next matching one.
        if (allowedBackgroundMusic) {
            if (backgroundMusic != null) {

                // fade out background music in case of event incoming
                try {
                    // With streamVolume 1.0, the volume goes 0.63 at 26, then 0.44 at 24, then
                    // 0.21 at 22.
                    if (timeToEvent == 26) {
                        backgroundMusic.setVolume(streamVolume * 6.3f / 10.0f, streamVolume * 6.3f / 10.0f);
                    } else if (timeToEvent == 24) {
                        backgroundMusic.setVolume(streamVolume * 4.4f / 10.0f, streamVolume * 4.4f / 10.0f);
                    } else if (timeToEvent == 22) {
                        backgroundMusic.setVolume(streamVolume * 2.1f / 10.0f, streamVolume * 2.1f / 10.0f);
                    }
                } catch (IllegalStateException e) {
                    Log.wtf("Fade Out", exceptionStacktraceToString(e));
                }

                // play #2 track if it's 20 sec or less before draw
                if (timeToEvent <= 20 && !isTensionPlaying) {
                    playBackgroundMusic("before_draw");
                }

                // fade in background music
                try {
                    // The fade back in, with streamVolume 1.0, goes 0.31 at 18, 0.47 at 17, 0.70
                    // at 16 and full at 15.
                    if (timeToEvent == 18) {
                        backgroundMusic.setVolume(streamVolume * 3.1f / 10.0f, streamVolume * 3.1f / 10.0f);
                    } else if (timeToEvent == 17) {
                        backgroundMusic.setVolume(streamVolume * 4.7f / 10.0f, streamVolume * 4.7f / 10.0f);
                    } else if (timeToEvent == 16) {
                        backgroundMusic.setVolume(streamVolume * 7.0f / 10.0f, streamVolume * 7.0f / 10.0f);
                    } else if (timeToEvent == 15) {
                        backgroundMusic.setVolume(streamVolume, streamVolume);
                    }
                } catch (IllegalStateException e) {
                    Log.wtf("Fade In", exceptionStacktraceToString(e));
                }
            } else {
                // With no player at all, the promo track starts instead of a fade.
                playBackgroundMusic("bg_promo");
            }
        }
    }

    /**
     * indexWonLocalJP counts only entries of type 5 or 6. For example, with types [5, 3, 6] and
     * index 1, the type 6 entry is returned. If there are too few matching entries, the result is
     * an empty string.
     */
    private String getNextInfoWonLocalJP() {
        int x = 0;
        for (Item_WonJackpot jp : listWonJP) {
            if (jp.getTypeJP() == 5 || jp.getTypeJP() == 6) {
                if (x == indexWonLocalJP) {
                    return jp.getPlayedNumbers() + "\n" + jp.getValue() + " Credit";
                }
                x++;
            }
        }
        return "";
    }

    protected void showDrawingContent() {
        Log.wtf("MainActivity", "showDrawingContent called");
        bonusMenuConstraint.setVisibility(View.VISIBLE);
        result_constraint.setVisibility(View.GONE);
        drawing_bottom.setVisibility(View.VISIBLE);
        time_remaining_bottom.setVisibility(View.GONE);
        videoScreen.setVisibility(View.VISIBLE);
        setBonusRoundBackgroundVisibility(View.VISIBLE);

        // Alpha is set to 0 before the animator starts, so the video does not appear at full
        // opacity for a frame.
        videoScreen.setAlpha(0.0f);

        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(animation -> {
            // result_constraint was just set to GONE, but its alpha is still raised to 1 for when
            // it is shown later.
            result_constraint.setAlpha((float) animation.getAnimatedValue());
            videoScreen.setAlpha((float) animation.getAnimatedValue());
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(durationLayoutTransition);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.wtf("MainActivity", "showDrawingContent fadein END");
                // Final alpha is set to exactly 1.0 at the end, so the views do not stay at the
                // last interpolated value.
                result_constraint.setAlpha(1.0f);
                videoScreen.setAlpha(1.0f);
            }
        });
        animator.start();
    }

    protected void hideDrawingContent() {
        ball_constraint.setVisibility(View.GONE);
        bonusMenuConstraint.setVisibility(View.GONE);
        videoScreen.setVisibility(View.GONE);
        setBonusRoundBackgroundVisibility(View.GONE);
        // choose must be 4 before positionElements runs, because that method reads choose to pick
        // the result layout.
        setBonusRoundState();
        choose = 4;
        counterAnimation = 15;
        positionElements();
        restLastJackpots.getLastJackpots(locationID);
        showResultContent();
    }
}
