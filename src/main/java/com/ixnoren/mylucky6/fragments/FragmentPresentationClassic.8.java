package com.ixnoren.mylucky6.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.ixnoren.mylucky6.rest.RestGetDrawnNumbers;
import com.ixnoren.mylucky6.rest.RestGetJackpotSign;
import com.ixnoren.mylucky6.rest.RestGetServerTime;
import com.ixnoren.mylucky6.rest.RestInfoFirstStart;
import com.ixnoren.mylucky6.rest.RestLastJackpots;
import com.ixnoren.mylucky6.rest.RestStatistic;
import com.ixnoren.mylucky6.rest.RestTotalWin;
import com.ixnoren.mylucky6.utils.ViewScaling;
import com.ixnoren.mylucky6.views.HotColdNumbersView;
import java.util.Iterator;
import java.util.List;

/**
 * Fragment that runs the classic drawing screen: the countdown overlay, the commerce and hot/cold
 * layout, and the ticket stack. It is also the callback target for the REST calls it imports.
 */
public class FragmentPresentationClassic extends Fragment implements View.OnClickListener,
        Communicator_Tab1_Drawing, RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener,
        Adapter_DrawingTicket.DrawingStackListener, RestGetDrawnNumbers.RestGetDrawnNumbersListener,
        RestGetServerTime.RestServerTimeListener, RestGetCurrentJackpot.RestGetCurrentJackpotListener,
        RestGetDrawingTickets.RestDrawingTicketsListener, RestGetDrawingData.RestDrawingDataListener,
        SwipeRefreshLayout.OnRefreshListener, RestInfoFirstStart.RestGetInfoListener,
        RestLastJackpots.RestGetLastJackpotsListener, RestStatistic.RestStatisticListener,
        RestGetJackpotSign.RestJackpotSignListener{



    //screen width and height (pixel)
    private int screenWidth, screenHeight;

    //jackpot items list. If we have more than one won JP in a drawing, store it into the list.
    private List<Item_WonJackpot> listWonJP;

    private Adapter_DrawingTicket adapterTickets;
    private RestGetDrawingTickets restDrawingTickets;
    private Button btnPlay;
    private ImageView imvExclamationMark;

    private int counterPinAnimation;
    private Handler mHandlerPinSmall;
    Runnable playPinAnimation;

    private int counterAnimation;
    /**
     * Sent as text to getDrawingTickets() when the stack is empty.
     */
    private int drawEvent;
    private boolean isLoggedIn;

    protected int durationLayoutTransition;
    /**
     * -1 while commerce and hot/cold are hidden, 0 once the reset after the hide animation has
     * run.
     */
    protected int indexCommerceLayout;


    /****************************************************
     *                   Layouts
     ****************************************************/
    private FrameLayout layoutCommerce_Countdown;
    protected FrameLayout layoutCommerce;




    /*************************************************************************
     *                             Drawing Countdown
     ************************************************************************/
    //fades in the countdown layout
    protected void showCountdown() {
        txvCountdownMessage.setText("");   //clear previous message
        layoutCommerce_Countdown.setVisibility(View.VISIBLE);


        // Ring and message get identical values so the text sits in the same box as the ring.
        ViewScaling.setFrameParamsMarginesByPX(imvCountdownRing, 380, 380, 370, 220, screenWidth, screenHeight);
        ViewScaling.setFrameParamsMarginesByPX(txvCountdownMessage, 380, 380, 370, 220, screenWidth, screenHeight);
        // The factor is exactly 45/1280, so a 1280 px wide screen gets 45 px text. Countdown step
        // 3 enlarges the text later, and this call resets it on the next showing.
        txvCountdownMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.03515625));

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutCommerce_Countdown.setAlpha((float) animation.getAnimatedValue());
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(durationLayoutTransition);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // ValueAnimator also calls onAnimationEnd on cancel, so this forces full opacity
                // even if the fade stopped partway.
                layoutCommerce_Countdown.setAlpha(1);   //finish at full opacity
            }
        });
        valueAnimator.start();
    }

    protected void hideCommerceCounterAndHotCold() {
        Log.wtf("MainActivity", "hideCommerceCounterAndHotCold called");
        // Stops any running countdown zoom before the fade, so no zoom continues on the hidden
        // layout.
        txvCountdownMessage.clearAnimation();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutCommerce_Countdown.setAlpha((float) animation.getAnimatedValue());
                hcnResultHot.setAlpha((float) animation.getAnimatedValue());
                hcnResultCold.setAlpha((float) animation.getAnimatedValue());
            }
        });
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(durationLayoutTransition);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.wtf("MainActivity", "hideCommerceCounterAndHotCold animation END");
                hcnResultHot.setAlpha(0);
                hcnResultCold.setAlpha(0);
                layoutCommerce_Countdown.setAlpha(0);
                hcnResultHot.setVisibility(View.GONE);
                hcnResultCold.setVisibility(View.GONE);


                // Everything faded is also set GONE, so the zero-alpha views stop taking layout
                // space.
                layoutCommerce_Countdown.setVisibility(View.GONE);
                layoutCommerce.setVisibility(View.GONE);    //finish at nothing
                // The index reads -1 only while the reset below runs and ends at 0 after
                // positionElements().
                indexCommerceLayout = -1;    //-1 = commerce + hot&cold not visible


                /** STACK ========================================================================= */
                if (isLoggedIn) {
                    // Tickets are fetched only when the stack is empty, so a filled list is not
                    // requested again.
                    if (adapterTickets.getItemCount() == 0) {
                        restDrawingTickets.getDrawingTickets(String.valueOf(drawEvent));
                    }
                    getCreditState();
                }
                //reset the statistics and the chosen numbers
                choose = 1;
                counterAnimation = 0;

                txvEvenNum.setText("0");
                txvOddNum.setText("0");
                txvProballsSumNum.setText("0");

                positionElements();
                indexCommerceLayout = 0;

                //restart the Pin animation ========================
                if (hasJPType(5)) {
                    counterPinAnimation = 0;
                    Log.wtf("timeToEvent<=0", "RRRRRRUUUUUUUUUUUUUUUUUUUUUUUUUNNN PlayPinAnimation");
                    // Removing pending posts first means only one pin animation chain runs after
                    // the counter is reset to 0.
                    mHandlerPinSmall.removeCallbacks(playPinAnimation);
                    playPinAnimation.run();
                }
                //show tickets ======================================================
                showDrawingContent();
            }
        });
        valueAnimator.start();
    }



    /****************************************************
     *                    countdown
     ****************************************************/
    private TextView txvCountdownMessage;
    private ImageView imvCountdownRing;

    /**
     * Steps 1 and 2 show the thank-you and round-start texts. Steps 3, 4 and 5 show "3", "2" and
     * "1", so the step rises while the shown digit falls. Any other number does nothing.
     */
    private void showNextCountdownMessage(int number) {
        if (number == 1) {
            txvCountdownMessage.clearAnimation();
            final Animation zoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_localjp);
            // Step 1 shows its text at once, with no zoom-out first.
            txvCountdownMessage.setText(getStringResource("message_thank_you_for_playing"));
            txvCountdownMessage.startAnimation(zoomIn);

        } else if (number == 2) {
            txvCountdownMessage.clearAnimation();
            final Animation zoomOut = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out_localjp);
            zoomOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    // The listener is detached before the view's animation is cleared and
                    // replaced, so the next zoom starts only from this end.
                    zoomOut.setAnimationListener(null);    //leállítja a zoomout animációt
                    txvCountdownMessage.clearAnimation();
                    Animation zoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_localjp);
                    txvCountdownMessage.setText(getStringResource("message_round_starts"));
                    txvCountdownMessage.startAnimation(zoomIn);
                }
            });
            txvCountdownMessage.startAnimation(zoomOut);

        } else if (number == 3) {
            txvCountdownMessage.clearAnimation();
            final Animation zoomOut = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out_fast);
            zoomOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    // start the next animation
                    zoomOut.setAnimationListener(null);    //leállítja a zoomout animációt
                    txvCountdownMessage.clearAnimation();
                    Animation zoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_fast);
                    // From this step on, the digits use the 140 px based size, and steps 4 and 5
                    // keep it. showCountdown() sets the smaller message size again.
                    float fontSize = ViewScaling.getTextSizeFromPX(140, screenWidth);
                    txvCountdownMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                    txvCountdownMessage.setText("3");
                    txvCountdownMessage.startAnimation(zoomIn);
                }
            });
            txvCountdownMessage.startAnimation(zoomOut);

        } else if (number == 4) {
            txvCountdownMessage.clearAnimation();
            final Animation zoomOut = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out_fast);
            zoomOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    // start the next animation
                    zoomOut.setAnimationListener(null);
                    txvCountdownMessage.clearAnimation();
                    Animation zoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_fast);
                    txvCountdownMessage.setText("2");
                    txvCountdownMessage.startAnimation(zoomIn);
                }
            });
            txvCountdownMessage.startAnimation(zoomOut);

        } else if (number == 5) {
            txvCountdownMessage.clearAnimation();
            final Animation zoomOut = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out_fast);
            zoomOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    // start the next animation
                    zoomOut.setAnimationListener(null);
                    txvCountdownMessage.clearAnimation();
                    Animation zoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_fast);
                    txvCountdownMessage.setText("1");
                    txvCountdownMessage.startAnimation(zoomIn);
                }
            });
            txvCountdownMessage.startAnimation(zoomOut);
        }
    }



    /****************************************************
     *                    DRAWING
     ****************************************************/
    private boolean isJackpotPlaying;
    private int choose;

    private TextView txvOddNum, txvEvenNum, txvProballsSumNum;
    protected HotColdNumbersView hcnResultHot, hcnResultCold;


    @Override
    public void resumeDrawing() {
        hideLocalJPImages();
        // Counts resumptions since the last reset in hideCommerceCounterAndHotCold(), which sets
        // it back to 0.
        counterAnimation++;

        //az aktuális jp nyert álapotból visszaérünk az egyszerű bemondáshoz
        isJackpotPlaying = false;

        //mivel a játék már zajlott, a nyert jackpot ablak bezárásakor kitörlöm a viewból a JP-t
        Iterator<Item_WonJackpot> jpIterator = listWonJP.listIterator();
        // Removing through the iterator lets entries be dropped while walking the list without a
        // ConcurrentModificationException. listWonJP must be set before this runs. Only types 5
        // and 6 are dropped, and other won jackpots stay.
        while (jpIterator.hasNext()) {
            Item_WonJackpot nextJP = jpIterator.next();
            if (nextJP.getTypeJP() == 5 || nextJP.getTypeJP() == 6)
                jpIterator.remove();
        }
    }


    /*************************************************************************
     *                          Lucky Stack listener
     ************************************************************************/
    @Override
    public void drawingStackListener(boolean isOn) {
        // The play button and the exclamation mark are always shown or hidden together.
        if (isOn){
            btnPlay.setVisibility(View.VISIBLE);
            imvExclamationMark.setVisibility(View.VISIBLE);
        }else{
            btnPlay.setVisibility(View.GONE);
            imvExclamationMark.setVisibility(View.GONE);
        }
    }
}
