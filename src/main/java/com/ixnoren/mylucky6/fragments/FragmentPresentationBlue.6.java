package com.ixnoren.mylucky6.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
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
import com.ixnoren.mylucky6.views.BallHolderViewDrawing;
import java.util.Iterator;
import java.util.List;

public class FragmentPresentationBlue extends Fragment implements View.OnClickListener,
        Communicator_Tab1_Drawing,
        RestTotalWin.RestWinListener,
        RestGetCredit.RestGetCreditListener,

        Adapter_DrawingTicket.DrawingStackListener,
        RestGetServerTime.RestServerTimeListener,
        RestGetCurrentJackpot.RestGetCurrentJackpotListener,
        RestGetDrawingTickets.RestDrawingTicketsListener,
        RestGetDrawingData.RestDrawingDataListener,
        SwipeRefreshLayout.OnRefreshListener,
        RestInfoFirstStart.RestGetInfoListener,
        RestStatistic.RestStatisticListener,
        RestLastJackpots.RestGetLastJackpotsListener,
        Animation.AnimationListener {


    private final String TAG = FragmentPresentationBlue.class.getSimpleName();
    private int[] draw;

    private int drawEvent;
    private int event;
    private int choose;
    private int counterAnimation;
    private int counterPinAnimation;
    private boolean allowedBackgroundMusic;
    private boolean isPromoPlaying;
    private boolean isJackpotPlaying;
    private boolean isLoggedIn;

    private FragmentPresentationBlueListener listener;
    protected boolean isCommerceInTransition;
    private boolean hasInternetAccess;

    protected FrameLayout currentCommerceLayout;
    protected int indexCommerceLayout;

    private RestGetServerTime restServerTime;
    private RestGetDrawingTickets restDrawingTickets;
    private Adapter_DrawingTicket adapterTickets;
    private Button btnPlay;
    private ImageView imvExclamationMark;

    protected int durationLayoutTransition;

    //COMMERCE STUFF
    private FrameLayout layoutCommerce_Countdown;

    private boolean isBonusRound;
    private boolean isCashbackActive;
    private int indexCashback;

    private TextView txvCountdownMessage, txvEvenNum, txvOddNum, txvProballsSumNum, txvEventNum;

    protected ConstraintLayout result_constraint, time_remaining_bottom, drawing_bottom;
    protected TextView first_ball_highlow_string, special_results_string, result_bonus_balls_string, result_first_ball_even_odd,
            txvEvenOddRatio, result_first_ball_color_string, special_results_drawn_numbers, round_bottom_value;
    protected BallHolderViewDrawing result_cashback_ball;

    private TextView txvProballs;

    private List<Item_WonJackpot> listWonJP;


    protected void showResultContent() {

        special_results_string.setText(getStringResource("maxbet_special_results"));
        special_results_drawn_numbers.setText(getStringResource("maxbet_drawn_numbers"));
        first_ball_highlow_string.setText(getStringResource("maxbet_first_ball_high_low"));
        txvProballs.setText(getStringResource("maxbet_proballs"));
        result_bonus_balls_string.setText(getStringResource("maxbet_bonus_balls"));
        txvEvenOddRatio.setText(getStringResource("maxbet_evenOdd_Ratio"));
        result_first_ball_even_odd.setText(getStringResource("maxbet_first_ball_even_odd"));
        result_first_ball_color_string.setText(getStringResource("first_ball_color"));


        // When cashback is active, indexCashback must be a valid index into draw.
        if(isCashbackActive){
            result_cashback_ball.setBallImage( getBallImageResourceByNumber(draw[indexCashback]));
        }

        result_constraint.setVisibility(View.VISIBLE);
        ValueAnimator resultTextFadeIn = ValueAnimator.ofFloat(0f, 1f);
        resultTextFadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The cast is valid because the animator was built with ofFloat.
                result_constraint.setAlpha( (Float) animation.getAnimatedValue() );
            }
        });
        resultTextFadeIn.setInterpolator(new DecelerateInterpolator());
        resultTextFadeIn.setDuration(durationLayoutTransition);
        resultTextFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Pins the final alpha to exactly 1 whether the fade finished or was ended early.
                result_constraint.setAlpha(1f);
            }
        });
        resultTextFadeIn.start();
    }

    // Fades the results out and prepares the screen for the next event
    protected void hideResults() {
        Log.wtf("MainActivity", "HideResults called");
        ValueAnimator resultTextFadeOut = ValueAnimator.ofFloat(1f, 0f);
        resultTextFadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                result_constraint.setAlpha( (Float) animation.getAnimatedValue() );
            }
        });
        resultTextFadeOut.setInterpolator(new AccelerateInterpolator());
        resultTextFadeOut.setDuration(durationLayoutTransition);
        resultTextFadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires after a cancel, so this whole reset runs even if the
                // fade is cut short.
                super.onAnimationEnd(animation);
                Log.wtf("MainActivity", "HideResults, inside animation listener END");
                result_constraint.setAlpha(0f);
                result_constraint.setVisibility(View.GONE);
                drawing_bottom.setVisibility(View.GONE);
                time_remaining_bottom.setVisibility(View.VISIBLE);
                // Stage and animation counter are set before positionElements runs so the layout
                // is placed for this stage.
                choose = 5;
                counterAnimation = 0;
                positionElements();
                txvEventNum.setText(String.valueOf(event));
                round_bottom_value.setText(String.valueOf(event));
                listener.checkCloseCopyMessage();
                clearScreen();
                clearTicketList();
                if (isLoggedIn) {
                    // Tickets are requested for the new event number shown just above, and only
                    // for a logged-in user.
                    restDrawingTickets.getDrawingTickets(String.valueOf(event));
                }
                isBonusRound = false;
                setBonusRoundBackgroundVisibility(View.GONE);
                listener.switchPlayBet(2);
                if (hasInternetAccess) {
                    // The server time is requested only when there is internet access.
                    restServerTime.getServerTime();
                }
                // Background music is not started over a promo that is already playing.
                if (allowedBackgroundMusic && !isPromoPlaying) {
                    playBackgroundMusic("bg_promo");
                }
                showCommerceCentral();
            }
        });
        resultTextFadeOut.start();
    }

    protected void showCommerceCentral() {
        Log.wtf("MainActivity", "showCommerceCentral called");
        indexCommerceLayout = 0;
        // Cleared first so the null check below shows whether initChangeCommerceLayout picked a
        // layout; if it picks none, nothing is shown and isCommerceInTransition stays unchanged.
        currentCommerceLayout = null;
        initChangeCommerceLayout();
        if (currentCommerceLayout != null) {
            currentCommerceLayout.setVisibility(View.VISIBLE);
            currentCommerceLayout.setAlpha(0f);
            // Stays true for the whole fade and is cleared only in onAnimationEnd.
            isCommerceInTransition = true;
            ValueAnimator commerceFadeIn = ValueAnimator.ofFloat(0f, 1f);
            commerceFadeIn.addUpdateListener(animation -> currentCommerceLayout.setAlpha((Float) animation.getAnimatedValue()));
            commerceFadeIn.setInterpolator(new DecelerateInterpolator());
            commerceFadeIn.setDuration(durationLayoutTransition);
            commerceFadeIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    currentCommerceLayout.setAlpha(1f);
                    isCommerceInTransition = false;
                }
            });
            commerceFadeIn.start();
        }
    }

    protected void hideCommerceCentral() {
        if (currentCommerceLayout != null) {
            currentCommerceLayout.clearAnimation();
            isCommerceInTransition = true;
            ValueAnimator commerceFadeOut = ValueAnimator.ofFloat(1f, 0f);
            commerceFadeOut.addUpdateListener(animation -> currentCommerceLayout.setAlpha((Float) animation.getAnimatedValue()));
            commerceFadeOut.setInterpolator(new AccelerateInterpolator());
            commerceFadeOut.setDuration(durationLayoutTransition);
            commerceFadeOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Alpha goes back to 1 while the layout is hidden, so it is opaque the next
                    // time it is made visible; showCommerceCentral sets it to 0 itself before
                    // fading in.
                    currentCommerceLayout.setAlpha(1f);
                    currentCommerceLayout.setVisibility(View.GONE);
                    isCommerceInTransition = false;
                    // Runs only after the fade-out, so showCountdown follows only when a commerce
                    // layout was showing; with no current layout this method does nothing and the
                    // countdown is not shown from here.
                    animateChangeCommerceLayout(currentCommerceLayout, null);
                    showCountdown();
                }
            });
            commerceFadeOut.start();
        }
    }

    protected void showCountdown() {
        // Clears old text so a previous message does not show during the fade-in.
        txvCountdownMessage.setText("");
        layoutCommerce_Countdown.setVisibility(View.VISIBLE);
        ValueAnimator countdownFadeIn = ValueAnimator.ofFloat(0f, 1f);
        countdownFadeIn.addUpdateListener(animation -> layoutCommerce_Countdown.setAlpha((Float) animation.getAnimatedValue()));
        countdownFadeIn.setInterpolator(new DecelerateInterpolator());
        countdownFadeIn.setDuration(durationLayoutTransition);
        countdownFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                layoutCommerce_Countdown.setAlpha(1f);
            }
        });
        countdownFadeIn.start();
    }

    // Fades the countdown out and switches to the drawing stage
    protected void hideCommerceCounterAndHotCold() {
        Log.wtf("MainActivity", "hideCommerceCounterAndHotCold called");
        // Stops any view animation on the message before the layout fades out.
        txvCountdownMessage.clearAnimation();
        ValueAnimator countdownFadeOut = ValueAnimator.ofFloat(1f, 0f);
        countdownFadeOut.addUpdateListener(animation -> layoutCommerce_Countdown.setAlpha((Float) animation.getAnimatedValue()));
        countdownFadeOut.setInterpolator(new AccelerateInterpolator());
        countdownFadeOut.setDuration(durationLayoutTransition);
        countdownFadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.wtf(TAG, "hideCommerceCounterAndHotCold animation END");
                txvCountdownMessage.setText("");
                layoutCommerce_Countdown.setAlpha(0f);
                layoutCommerce_Countdown.setVisibility(View.GONE);
                if (currentCommerceLayout != null) {
                    currentCommerceLayout.setVisibility(View.GONE);
                }
                if (isLoggedIn) {
                    // Tickets for drawEvent are fetched only if the list is still empty, so
                    // tickets already loaded are not requested twice.
                    if (adapterTickets.getItemCount() == 0) {
                        restDrawingTickets.getDrawingTickets(String.valueOf(drawEvent));
                    }
                    getCreditState();
                }
                // Stage 1 and zeroed counters and totals must be set before positionElements and
                // showDrawingContent run.
                choose = 1;
                counterAnimation = 0;
                txvEvenNum.setText("0");
                txvOddNum.setText("0");
                txvProballsSumNum.setText("0");
                positionElements();
                // Resets the commerce rotation so the next commerce phase starts from the first
                // layout.
                indexCommerceLayout = 0;
                // The pin animation runs only when jackpot type 5 is present and the user is
                // logged in; its counter is zeroed first.
                if (hasJPType(5) && isLoggedIn) {
                    counterPinAnimation = 0;
                    Log.wtf("testpin", "From hideCommerceCounterAndHotCold. Ruuuuuuun");
                    startPin();
                }
                showDrawingContent();
            }
        });
        countdownFadeOut.start();
    }

    @Override
    public void resumeDrawing() {
        Log.d(TAG, "resumeDrawing: from resume drawin");
        hideLocalJPImages();
        // Advances the drawing animation past the point where the jackpot paused it.
        counterAnimation++;
        isJackpotPlaying = false;
        // Drop won jackpots of type 5 and 6
        Iterator<Item_WonJackpot> iterator = listWonJP.listIterator();
        while (iterator.hasNext()) {
            Item_WonJackpot jackpot = iterator.next();
            if (jackpot.getTypeJP() != 5 && jackpot.getTypeJP() != 6) {
                continue;
            }
            iterator.remove();
        }
    }

    @Override
    public void drawingStackListener(boolean isVisible) {
        // The play button and the exclamation mark are always shown and hidden together.
        btnPlay.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        imvExclamationMark.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
