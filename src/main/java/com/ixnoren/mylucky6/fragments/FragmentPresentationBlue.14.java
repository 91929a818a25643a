package com.ixnoren.mylucky6.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.ActivityMain_Tabs;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.Tab1_Drawing;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.ItemServerParams;
import com.ixnoren.mylucky6.model.Item_DrawingTicket;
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
import com.android.volley.VolleyError;

/**
 * Drawing-tab presentation fragment. It receives REST callbacks and ticket-stack events, but most
 * of its views come from the parent Tab1_Drawing fragment, not from its own layout.
 */
public class FragmentPresentationBlue extends Fragment implements View.OnClickListener, Communicator_Tab1_Drawing,
        RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener,
        RestGetServerTime.RestServerTimeListener, RestGetCurrentJackpot.RestGetCurrentJackpotListener,
        RestGetDrawingTickets.RestDrawingTicketsListener, RestGetDrawingData.RestDrawingDataListener,
                SwipeRefreshLayout.OnRefreshListener, RestInfoFirstStart.RestGetInfoListener, RestStatistic.RestStatisticListener,
                RestLastJackpots.RestGetLastJackpotsListener, Animation.AnimationListener
{

    private FragmentPresentationBlueListener listener;

    private SwipeRefreshLayout swipeRefreshDrawing;
    private RestGetDrawingTickets restDrawingTickets;

    protected ProgressBar time_remaining_progress_bar;

    private TextView txvCreditHolder;
    private TextView txvCreditValue;
    private TextView txvBetHolder;
    private TextView txvBetValue;
    private TextView txvWinHolder;
    private TextView txvWinValue;

    private FrameLayout layoutDrawingTickets;

    private RelativeLayout layoutBetStats;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ImageView imvExclamationMark;

    private Button btnPlay;

    private int drawCounter;
    private int proballSum;
    private int even;

    private int odd;

    private ProgressBar odd_ball_progress_bar;
    private ProgressBar even_ball_progress_bar;
    private ProgressBar pro_balls_sum_progress_bar;

    private ImageView imvPurpleColorsIncrementor;
    private ImageView imvBlueColorsIncrementor;
    private ImageView imvGreenColorsIncrementor;
    private ImageView imvRedColorsIncrementor;

    private ImageView imvOrangeColorsIncrementor;
    private ImageView imvYellowColorsIncrementor;
    private ImageView imvBrownColorsIncrementor;
    private ImageView imvBlackColorsIncrementor;

    private int[] allColor;

    private boolean isLoggedIn;

    private TextView txvSilverBonusValue;

    private TextView txvBronzeBonusValue;
    private TextView txvGoldBonusValue;
    protected BallHolderViewDrawing[] proballs;
    BallHolderViewDrawing[] resultBalls;

    protected BallHolderViewDrawing result_cashback_ball;
    private ImageView imvPinSmall;
    private int locJPIndex;
    private boolean pinAnimationStarted;

    private int screenWidth;
    private int screenHeight;
    protected Animation anim321Play;
    private TextView txvCountdownMessage;

    private BallHolderViewDrawing[] imvDrawBalls;
    private int timeToEvent;

    /**
     * Callbacks into the host. Jackpot, credit, warning and identity state is read and changed
     * through this interface rather than held here.
     */
    public interface FragmentPresentationBlueListener {
        void showMessageCopyTicket(Item_DrawingTicket itemTicket);

        void setIsBettingEnabled(boolean isBettingEnabled);

        void checkDailyReward();

        int getCurrentFocusedPage();

        boolean isThisTabShowing(int currentTab);

        void checkCloseCopyMessage();

        void switchPlayBet(int requestCode);

        void setJackpotBlank();

        void showJackpotBlue();

        void hideJackpotBlue();

        void updateEvent(int eventNumber);

        void setCreditState(double nCredit, double nBet);

        void setFirstStartEvent(int newEvent, int previousOutcome);

        void fadeInFullBackground(int i);

        void hideWarningScreen();

        boolean isDemoWallet();

        void updateTimeAndEvent(int nextEventCountdownTime, int eventNumberNew, String eventDate);

        void disassembleLocalJPWon();

        void assembleLocalJPWon(int jpType);

        void assembleLocalJPWon(int jpType, int currency, int amount);


        void showInfoWonLocalJP(String message);

        String getGroupID();

        String getLocationID();

        String getLocationName();

        String getDeviceId_2();

        boolean getIsLoggedIn();

        ItemServerParams getParamsTimeInfo();

        void showWarningMessage(int screenCode);

        void hideJackpotVideo();

        void playJackpotVideoBlue(String anObject, String nJPWinValue, int nJPType);

        void showWarningCredit(int refund, String desc);

        String getUserName();

        boolean isGreyZone();

        boolean isMainWarningShowing();

        String getColorNameByModulus(int numberOfColorConfig);

        String[] getColorsConfiguration();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    private void clearScreen() {
        // Assumes at least 35 draw-ball holders and 8 colour counters. Fewer entries throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 35; i++)
            imvDrawBalls[i].setEmptyView();


        drawCounter = 0;
        even = 0;
        odd = 0;
        proballSum = 0;

        // The eight counters match the eight colour incrementor images below and the number % 8
        // colour index used for ball images.
        for (int i = 0; i < 8; i++)
            allColor[i] = 0;

        imvRedColorsIncrementor.setImageResource(R.drawable.ball_incrementor_crvena_0);
        imvGreenColorsIncrementor.setImageResource(R.drawable.ball_incrementor_zelena_0);
        imvBlueColorsIncrementor.setImageResource(R.drawable.ball_incrementor_plava_0);
        imvPurpleColorsIncrementor.setImageResource(R.drawable.ball_incrementor_ljubicasta_0);
        imvBrownColorsIncrementor.setImageResource(R.drawable.ball_incrementor_smedja_0);
        imvYellowColorsIncrementor.setImageResource(R.drawable.ball_incrementor_zuta_0);
        imvOrangeColorsIncrementor.setImageResource(R.drawable.ball_incrementor_narandzasta_0);
        imvBlackColorsIncrementor.setImageResource(R.drawable.ball_incrementor_crna_0);

        odd_ball_progress_bar.setProgress(0);
        even_ball_progress_bar.setProgress(0);
        pro_balls_sum_progress_bar.setProgress(0);
    }

    private void playCountdownAnimation(int timeToEvent) {
        // A countdown of 0 switches to the bonus-round state before "0" is shown and animated.
        if (timeToEvent == 0) {
            setBonusRoundState();
        }
        txvCountdownMessage.setText(String.valueOf(timeToEvent));
        txvCountdownMessage.startAnimation(anim321Play);
    }

    private void startPin() {
        ConstraintLayout.LayoutParams layoutPin = (ConstraintLayout.LayoutParams) imvPinSmall.getLayoutParams();
        // The pin sits half its height left of the target ball and half its height below the
        // ball's top. For example, a ball at left 100, top 50 with a 40 px pin gives 80, 70.
        int pinLeftWithoutGap = imvDrawBalls[locJPIndex].getLeft() - (imvPinSmall.getHeight() / 2);
        int pinTopWithoutGap = imvDrawBalls[locJPIndex].getTop() + (imvPinSmall.getHeight() / 2);
        // When the computed left is exactly 0, the pin is not shown or animated and the flag stays
        // unchanged. This happens, for example, when the ball's left is 0 and the pin has no
        // height yet.
        if (pinLeftWithoutGap == 0) return;
        imvPinSmall.setVisibility(View.VISIBLE);
        imvPinSmall.clearAnimation();
        layoutPin.setMargins(pinLeftWithoutGap, pinTopWithoutGap, 0, 0);

        ViewScaling.setConstraintPositionByPX(imvPinSmall, pinLeftWithoutGap, pinTopWithoutGap, screenWidth, screenHeight);

        // Bobs vertically from +0.5 to -0.5 of the pin's own height. With REVERSE and INFINITE it
        // moves 600 ms each way until cleared.
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, -0.5f);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(600);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setInterpolator(new LinearInterpolator());
        pinAnimationStarted = true;
        imvPinSmall.startAnimation(anim);
    }

    private void initializeParentState() {
        // Requires the parent to be a Tab1_Drawing and the activity to be an ActivityMain_Tabs.
        // Hosting this fragment anywhere else throws ClassCastException. This fragment also
        // registers itself as the activity's communicator.
        Tab1_Drawing parentFragment = (Tab1_Drawing) getParentFragment();
        ((ActivityMain_Tabs) getActivity()).communicator_Tab1_Drawing = this;

        recyclerView = parentFragment.getRecyclerView();

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Requires the shared RecyclerView to already have an item animator that is a
        // SimpleItemAnimator. Turning off change animations stops rows from cross-fading on item
        // updates, while moves still animate over 400 ms.
        recyclerView.getItemAnimator().setMoveDuration(400);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        swipeRefreshDrawing = parentFragment.getSwipeRefreshDrawing();
        swipeRefreshDrawing.setOnRefreshListener(this);

        layoutDrawingTickets = parentFragment.getLayoutDrawingTickets();

        btnPlay = parentFragment.getBtnPlay();
        btnPlay.setOnClickListener(this);

        this.restDrawingTickets = parentFragment.getRestDrawingTickets();
        this.layoutBetStats = parentFragment.getLayoutBetStats();

        this.txvCreditHolder = parentFragment.getTxvCreditHolder();
        this.txvCreditValue = parentFragment.getTxvCreditValue();

        this.txvBetHolder = parentFragment.getTxvBetHolder();
        this.txvBetValue = parentFragment.getTxvBetValue();

        this.txvWinHolder = parentFragment.getTxvWinHolder();
        this.txvWinValue = parentFragment.getTxvWinValue();

        this.imvExclamationMark = parentFragment.getImvExclamationMark();
        imvExclamationMark.setOnClickListener(this);
    }

    private void initializeProgressBars() {
        // Even and odd counts share a 0..24 scale, so their bars stay comparable. The proball sum
        // uses 0..230.
        even_ball_progress_bar.setMax(24);
        even_ball_progress_bar.setProgress(0);

        odd_ball_progress_bar.setMax(24);
        odd_ball_progress_bar.setProgress(0);

        pro_balls_sum_progress_bar.setProgress(0);
        pro_balls_sum_progress_bar.setMax(230);

        // The time bar starts full and counts down from timeToEvent. A value of 0 leaves an empty
        // bar with max 0.
        time_remaining_progress_bar.setMax(timeToEvent);
        time_remaining_progress_bar.setProgress(timeToEvent);
    }


    /**
     * Unlike clearScreen, result and proball holders are made transparent rather than emptied. It
     * walks whatever array lengths are present.
     */
    private void clearResults() {
        for (int i = 0; i < resultBalls.length; i++)
            resultBalls[i].setTransparentView();

        for (int i = 0; i < proballs.length; i++)
            proballs[i].setTransparentView();

        result_cashback_ball.setTransparentView();
    }

    private void loadGoldJackpot() {
        // Gold, silver and bronze read jackpot types 1, 3 and 5. A logged-out user or a missing
        // type shows "0,00" instead of a stale value.
        if (isLoggedIn && hasJPType(1)) {
            updateAmountToTextView(txvGoldBonusValue, getJPValueType(1), false, 2);
        } else {
            txvGoldBonusValue.setText("0,00");
        }
    }

    private void loadSilverJackpot() {
        if (isLoggedIn && hasJPType(3)) {
            updateAmountToTextView(txvSilverBonusValue, getJPValueType(3), false, 3);
        } else {
            txvSilverBonusValue.setText("0,00");
        }
    }

    private void loadBronzeJackpot() {
        if (isLoggedIn && hasJPType(5)) {
            updateAmountToTextView(txvBronzeBonusValue, getJPValueType(5), false, 5);
        } else {
            txvBronzeBonusValue.setText("0,00");
        }
    }

    /**
     * Each tier is loaded on its own, so one missing type does not blank the others.
     */
    private void loadJackpots() {
        loadGoldJackpot();
        loadSilverJackpot();
        loadBronzeJackpot();
    }

    @Override
    public void onErrorGetDrawNumbersForStatistic(VolleyError error) {
    }

    protected int getBallImageResourceByNumber(int number) {
        // Builds a drawable name such as "ball13_" plus the colour name for 13 % 8 = 5.
        // getIdentifier returns 0 when no drawable has that name. A negative number gives a
        // negative modulus in Java.
        return getResources().getIdentifier(
                "ball" + number + "_" + listener.getColorNameByModulus(number % 8), "drawable", getContext().getPackageName());
    }

    protected void updateCommerceProgressBar() {

    }

}
