package com.ixnoren.mylucky6.fragments;

import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.DrawDataStatistic;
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
import com.ixnoren.mylucky6.views.BallHolderView;
import com.ixnoren.mylucky6.views.BallHolderViewDrawingClassic;
import com.ixnoren.mylucky6.views.HotColdNumbersView;

/**
 * Classic draw-presentation screen. It registers as the listener for each REST request and for the
 * drawing-ticket adapter, so results and clicks all return to this fragment.
 */
public class FragmentPresentationClassic extends Fragment implements View.OnClickListener,
        Communicator_Tab1_Drawing, RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener,
        Adapter_DrawingTicket.DrawingStackListener, RestGetDrawnNumbers.RestGetDrawnNumbersListener,
        RestGetServerTime.RestServerTimeListener, RestGetCurrentJackpot.RestGetCurrentJackpotListener,
        RestGetDrawingTickets.RestDrawingTicketsListener, RestGetDrawingData.RestDrawingDataListener,
        SwipeRefreshLayout.OnRefreshListener, RestInfoFirstStart.RestGetInfoListener,
        RestLastJackpots.RestGetLastJackpotsListener, RestStatistic.RestStatisticListener,
        RestGetJackpotSign.RestJackpotSignListener {

    private FragmentPresentationDefaultListener listener;

    private ImageView imvCenterTextureFull;

    private ImageView imvBgLocalJPSmall;
    private ImageView imvPinSmall;
    private int counterPinAnimation;
    private ImageView imvJackpotFooter;


    private FrameLayout layoutDrawingResult_Central;
    private FrameLayout layoutDrawingResult_SideMain;
    private FrameLayout layoutDrawing_Jackpot;
    /**
     * One ball view per draw position. reconnect() indexes it with luckNumber1, luckNumber2 and
     * locJPIndex, so those must stay within its length.
     */
    private BallHolderViewDrawingClassic[] imvDrawBalls;

    private int luckNumber1;
    private int luckNumber2;
    private int choose;
    private int drawEvent;
    private int timeToEvent;
    private int counterAnimation;
    private int drawCounter;
    private int[] draw;
    private int eventDuration;
    private int locJPIndex;
    private boolean allowedBackgroundMusic;
    private boolean isLoggedIn;
    private boolean isTensionPlaying;

    private ImageView imvJackpotSign;
    private TextView txvJackpotValue;
    private VideoView videoScreen;
    private RestGetDrawingTickets restDrawingTickets;


    protected ImageView imvCommerceCurrentJp;
    protected TextView txvCommerceCurrentJpValue;
    protected FrameLayout layoutCommerceColorsPercentages;
    protected FrameLayout layoutCommerce;

    /**
     * Set to -1 by reconnect() when the commerce panels are hidden.
     */
    protected int indexCommerceLayout;
    protected boolean isCommerceInTransition;

    protected View viewCommerceCurrentLineBoxTop;
    protected View viewCommerceCurrentLineBoxBottom;
    protected View viewCommerce_BoxHolder_Hot;
    protected View viewCommerce_BoxHolder_Cold;

    protected TextView txvCommerceTitle;       //PROBALLS
    protected TextView txvCommerce_LabelLess;
    protected TextView txvCommerce_LabelMore;
    protected TextView txvCommerce_LabelHot;
    protected TextView txvCommerce_LabelCold;
    protected TextView txvCommerce_LessPercentage;
    protected TextView txvCommerce_MorePercentage;
    protected TextView txvCommerceMessageHolder;

    protected TextView txvCommerceLabelCongratulations;
    protected TextView txvCommerce_LabelEven;
    protected TextView txvCommerce_EvenPercentage;
    protected TextView txvCommerce_LabelOdd;
    protected TextView txvCommerce_OddPercentage;

    protected BallHolderView bhvCommerce_Hot_1;
    protected BallHolderView bhvCommerce_Hot_2;
    protected BallHolderView bhvCommerce_Hot_3;
    protected BallHolderView bhvCommerce_Hot_4;
    protected BallHolderView bhvCommerce_Cold_1;
    protected BallHolderView bhvCommerce_Cold_2;
    protected BallHolderView bhvCommerce_Cold_3;
    protected BallHolderView bhvCommerce_Cold_4;

    protected FrameLayout layoutCommercePercentage;
    protected FrameLayout layoutCommerceHotColdBoxes;
    protected FrameLayout layoutCommerceLastWinners;

    protected TextView txvCommerce_LabelSum;
    protected TextView txvCommerce_SumMargin;
    private FrameLayout layoutCommerce_Countdown;

    private TextView txvEvenNum;
    private TextView txvOddNum;
    private ImageView imvBettingProgressBar;
    private double progressBarSize;
    protected HotColdNumbersView hcnResultHot;
    protected HotColdNumbersView hcnResultCold;

    private int screenWidth;
    private int screenHeight;

    protected DrawDataStatistic mDrawDataStatistic;
    private RestGetJackpotSign restGetJackpotSign;
    private Handler mHandlerPinSmall;
    /**
     * Posted on mHandlerPinSmall. Remove pending callbacks before running it again so that two
     * chains never animate the pin at once.
     */
    Runnable playPinAnimation;


    protected void setCommerceProballs() {
        // With no statistics the method leaves every commerce view exactly as it was, so nothing
        // here is shown or hidden.
        if (mDrawDataStatistic.getIsEmptyData()) {
            return;
        }

        txvCommerceTitle.setVisibility(View.VISIBLE);
        layoutCommercePercentage.setVisibility(View.VISIBLE);
        layoutCommerceHotColdBoxes.setVisibility(View.VISIBLE);
        txvCommerceMessageHolder.setVisibility(View.VISIBLE);
        txvCommerce_LabelSum.setVisibility(View.VISIBLE);
        txvCommerce_SumMargin.setVisibility(View.VISIBLE);

        txvCommerceTitle.setText(getStringResource("Proballs_caps"));
        txvCommerce_LabelLess.setText(getStringResource("less_caps"));
        txvCommerce_LabelMore.setText(getStringResource("more_caps"));
        txvCommerce_LabelHot.setText(getStringResource("hot_numbers"));
        txvCommerce_LabelCold.setText(getStringResource("cold_numbers"));
        txvCommerce_LabelSum.setText(getStringResource("Sum_caps"));
        txvCommerce_SumMargin.setText("- 122.5 +");

        txvCommerce_LabelEven.setVisibility(View.GONE);
        txvCommerce_EvenPercentage.setVisibility(View.GONE);
        txvCommerce_LabelOdd.setVisibility(View.GONE);
        txvCommerce_OddPercentage.setVisibility(View.GONE);

        txvCommerce_LessPercentage.setText(String.valueOf(mDrawDataStatistic.proballs_LowerPercentage));
        txvCommerce_MorePercentage.setText(String.valueOf(mDrawDataStatistic.proballs_MorePercentage));

        //----------------------------------------HOT----------------------------------------
        bhvCommerce_Hot_1.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_HotColors[0] + "_"
                + listener.getColorNameByModulus(
                Integer.parseInt(mDrawDataStatistic.proballs_HotColors[0].substring(4, mDrawDataStatistic.proballs_HotColors[0].length())) % 8
        ) + "_v2", "drawable", getContext().getPackageName()));

        bhvCommerce_Hot_2.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_HotColors[1] + "_"
                + listener.getColorNameByModulus(
                Integer.parseInt(mDrawDataStatistic.proballs_HotColors[1].substring(4, mDrawDataStatistic.proballs_HotColors[1].length())) % 8
        ) + "_v2", "drawable", getContext().getPackageName()));

        bhvCommerce_Hot_3.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_HotColors[2] + "_"
                + listener.getColorNameByModulus(
                Integer.parseInt(mDrawDataStatistic.proballs_HotColors[2].substring(4, mDrawDataStatistic.proballs_HotColors[2].length())) % 8
        ) + "_v2", "drawable", getContext().getPackageName()));

        bhvCommerce_Hot_4.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_HotColors[3] + "_"
                + listener.getColorNameByModulus(
                Integer.parseInt(mDrawDataStatistic.proballs_HotColors[3].substring(4, mDrawDataStatistic.proballs_HotColors[3].length())) % 8
        ) + "_v2", "drawable", getContext().getPackageName()));

        //----------------------------------------COLD----------------------------------------
        bhvCommerce_Cold_1.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_ColdColors[0] + "_"
                + listener.getColorNameByModulus(
                Integer.parseInt(mDrawDataStatistic.proballs_ColdColors[0].substring(4, mDrawDataStatistic.proballs_ColdColors[0].length())) % 8
        ) + "_v2", "drawable", getContext().getPackageName()));

        bhvCommerce_Cold_2.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_ColdColors[1] + "_"
                + listener.getColorNameByModulus(
                Integer.parseInt(mDrawDataStatistic.proballs_ColdColors[1].substring(4, mDrawDataStatistic.proballs_ColdColors[1].length())) % 8
        ) + "_v2", "drawable", getContext().getPackageName()));

        bhvCommerce_Cold_3.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_ColdColors[2] + "_"
                + listener.getColorNameByModulus(
                Integer.parseInt(mDrawDataStatistic.proballs_ColdColors[2].substring(4, mDrawDataStatistic.proballs_ColdColors[2].length())) % 8
        ) + "_v2", "drawable", getContext().getPackageName()));

        bhvCommerce_Cold_4.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_ColdColors[3] + "_"
                + listener.getColorNameByModulus(
                Integer.parseInt(mDrawDataStatistic.proballs_ColdColors[3].substring(4, mDrawDataStatistic.proballs_ColdColors[3].length())) % 8
        ) + "_v2", "drawable", getContext().getPackageName()));

        //----------------------------------------percentages----------------------------------------
        ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelLess, 56, 24, 156, 103, screenWidth, screenHeight);
        txvCommerce_LabelLess.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));

        ViewScaling.setViewParamsMarginesByPX(txvCommerce_LessPercentage, 56, 32, 156, 127, screenWidth, screenHeight);
        txvCommerce_LessPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));

        ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelMore, 56, 24, 364, 103, screenWidth, screenHeight);
        txvCommerce_LabelMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));

        ViewScaling.setViewParamsMarginesByPX(txvCommerce_MorePercentage, 56, 32, 364, 127, screenWidth, screenHeight);
        txvCommerce_MorePercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));

        //----------------------------------------hot label----------------------------------------
        ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelHot, 145, 28, 113, 186, screenWidth, screenHeight);
        txvCommerce_LabelHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01328125));

        ViewScaling.setViewParamsMarginesByPX(viewCommerce_BoxHolder_Hot, 186, 47, 90, 214, screenWidth, screenHeight);
        // Hot balls sit 43 reference px apart (98, 141, 184, 227). Cold balls repeat that spacing
        // 207 px further right (305 to 434).
        ViewScaling.setViewPositionByPX(bhvCommerce_Hot_1, 98, 216, screenWidth, screenHeight);
        bhvCommerce_Hot_1.setBallViewDimensions(screenWidth, screenHeight);

        ViewScaling.setViewPositionByPX(bhvCommerce_Hot_2, 141, 216, screenWidth, screenHeight);
        bhvCommerce_Hot_2.setBallViewDimensions(screenWidth, screenHeight);

        ViewScaling.setViewPositionByPX(bhvCommerce_Hot_3, 184, 216, screenWidth, screenHeight);
        bhvCommerce_Hot_3.setBallViewDimensions(screenWidth, screenHeight);

        // Made visible here because another layout may leave the fourth slot hidden.
        bhvCommerce_Hot_4.setVisibility(View.VISIBLE);
        ViewScaling.setViewPositionByPX(bhvCommerce_Hot_4, 227, 216, screenWidth, screenHeight);
        bhvCommerce_Hot_4.setBallViewDimensions(screenWidth, screenHeight);

        //----------------------------------------cold label----------------------------------------
        ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelCold, 145, 28, 320, 186, screenWidth, screenHeight);
        txvCommerce_LabelCold.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01328125));

        ViewScaling.setViewParamsMarginesByPX(viewCommerce_BoxHolder_Cold, 186, 47, 297, 214, screenWidth, screenHeight);
        ViewScaling.setViewPositionByPX(bhvCommerce_Cold_1, 305, 216, screenWidth, screenHeight);
        bhvCommerce_Cold_1.setBallViewDimensions(screenWidth, screenHeight);

        ViewScaling.setViewPositionByPX(bhvCommerce_Cold_2, 348, 216, screenWidth, screenHeight);
        bhvCommerce_Cold_2.setBallViewDimensions(screenWidth, screenHeight);

        ViewScaling.setViewPositionByPX(bhvCommerce_Cold_3, 391, 216, screenWidth, screenHeight);
        bhvCommerce_Cold_3.setBallViewDimensions(screenWidth, screenHeight);

        bhvCommerce_Cold_4.setVisibility(View.VISIBLE);
        ViewScaling.setViewPositionByPX(bhvCommerce_Cold_4, 434, 216, screenWidth, screenHeight);
        bhvCommerce_Cold_4.setBallViewDimensions(screenWidth, screenHeight);

        // ----------------------------------------message----------------------------------------
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txvCommerceMessageHolder.setText(Html.fromHtml(getStringResource("message_proballs"), Html.FROM_HTML_MODE_COMPACT));
        } else {
            txvCommerceMessageHolder.setText(Html.fromHtml(getStringResource("message_proballs")));
        }
        txvCommerceMessageHolder.setShadowLayer(0.02f, 0f, 6f, getResources().getColor(R.color.black));

        //----------------------------------------Essential margin & Jackpot Values----------------------------------------
        imvCommerceCurrentJp.setVisibility(View.GONE);
        txvCommerceCurrentJpValue.setVisibility(View.GONE);

        viewCommerceCurrentLineBoxTop.setVisibility(View.GONE);
        viewCommerceCurrentLineBoxBottom.setVisibility(View.GONE);

        layoutCommerceColorsPercentages.setVisibility(View.GONE);
        layoutCommerceLastWinners.setVisibility(View.GONE);

        txvCommerceLabelCongratulations.setVisibility(View.GONE);
        txvCommerce_LabelEven.setVisibility(View.GONE);
        txvCommerce_EvenPercentage.setVisibility(View.GONE);
        txvCommerce_LabelOdd.setVisibility(View.GONE);
        txvCommerce_OddPercentage.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the drawing screen part-way through an event. It works out from the remaining time
     * how many balls are already out, places them at once and sets the jackpot sign to match.
     */
    private void reconnect() {

        Log.wtf("Reconnect", "Inside reconnect, active!");
        // choose is set to 2 here and becomes 3 below if the draw array runs out.
        choose = 2;

        //set visibility to drawning elements
        layoutDrawingResult_Central.setVisibility(View.VISIBLE);
        layoutDrawingResult_Central.setAlpha(1f);

        layoutDrawingResult_SideMain.setVisibility(View.VISIBLE);
        layoutDrawingResult_SideMain.setAlpha(1f);

        layoutDrawing_Jackpot.setVisibility(View.VISIBLE);
        layoutDrawing_Jackpot.setAlpha(1f);

        videoScreen.setVisibility(View.VISIBLE);
        videoScreen.setAlpha(1f);

        imvCenterTextureFull.setVisibility(View.GONE);
        hcnResultHot.setVisibility(View.GONE);
        hcnResultCold.setVisibility(View.GONE);
        layoutCommerce.setVisibility(View.GONE);
        // Resets the commerce rotation so it restarts from the beginning next time rather than
        // resuming a half-finished transition.
        indexCommerceLayout = -1;
        isCommerceInTransition = false;

        expandRight(imvBettingProgressBar, (int) progressBarSize);

        if (isLoggedIn) {
            // Drops any pending ticket request so that only the request for the current drawEvent
            // is in flight.
            restDrawingTickets.cancelRequest();
            restDrawingTickets.getDrawingTickets(String.valueOf(drawEvent));
        }

        // drawCounter must be 0 before positionElements(), and the loop below fills it from 0
        // upward.
        drawCounter = 0;
        positionElements();
        counterAnimation = 0;

        //set lucky sign to corresponding elements
        imvDrawBalls[luckNumber1].setLuckySignVisibility(true);
        imvDrawBalls[luckNumber2].setLuckySignVisibility(true);

        //reset even/odd counters
        txvEvenNum.setText("0");
        txvOddNum.setText("0");

        //depending on elapsed time, assign balls
        double aux = eventDuration - timeToEvent - 3;
        aux /= 3.3;
        int auxInt = (int) aux;

        //set balls
        for (int i = 0; i < auxInt; ++i) {
            drawCounter = i;
            // If draw has fewer entries than auxInt, every later index also throws. The loop then
            // ends with drawCounter 0 and choose 3, so the jackpot block below is skipped.
            try {
                setBalls(draw[drawCounter], drawCounter);
            } catch (ArrayIndexOutOfBoundsException xx) {
                drawCounter = 0;
                choose = 3;
            }
        }

        // After the loop drawCounter is the index of the last placed ball (auxInt - 1), so this
        // needs at least two balls placed. The increment makes it the index of the next ball to
        // come.
        if (drawCounter > 0 && drawCounter < 34) {

            drawCounter++;

            if (isLoggedIn) {
                txvJackpotValue.setVisibility(View.VISIBLE);
                imvJackpotSign.setVisibility(View.VISIBLE);

                if (hasJPType(5)) {
                    // The local jackpot ball is already out. It gets its ring, the pin animation
                    // stops, and the sign switches to the next jackpot type.
                    if (drawCounter > locJPIndex) {
                        Log.wtf("Reconnect", "Clear local JP images, drawCounter: " + drawCounter + ", locJPIndex: " + locJPIndex);

                        imvBgLocalJPSmall.setVisibility(View.GONE);
                        imvPinSmall.setVisibility(View.GONE);
                        imvJackpotFooter.setVisibility(View.VISIBLE);

                        mHandlerPinSmall.removeCallbacks(playPinAnimation);

                        imvDrawBalls[locJPIndex].setLocalJackpotRing(getContext());

                        counterPinAnimation = 0;
                        // Priority is type 1, then 7, then 9 or 11. With none of these, the sign
                        // and value are left unchanged.
                        if (hasJPType(1)) {
                            imvJackpotSign.setImageResource(R.drawable.jackpot);
                            updateAmountToTextView(txvJackpotValue, getJPValueType(1), true, 1);
                        } else if (hasJPType(7)) {
                            // For this group the sign image is requested with restGetJackpotSign
                            // instead of using a bundled drawable. It is set to blank first so the
                            // previous sign is not shown.
                            if (listener.getGroupID() != null && listener.getGroupID().equals(AppConsts.GROUP_KISA)) {
                                imvJackpotSign.setImageResource(R.drawable.blank);
                                restGetJackpotSign.getJackpotSignUrl(listener.getGroupID(), 1);
                            } else {
                                imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone);
                            }
                            updateAmountToTextView(txvJackpotValue, getJPValueType(7), true, 1);
                        } else if (hasJPType(9) || hasJPType(11)) {
                            // The 9/11 pair alternates by event number. Even events show type 9
                            // (maxi) and odd events show type 11 (mini), each with its own last
                            // argument.
                            if (drawEvent % 2 == 0) {

                                imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_maxi);
                                updateAmountToTextView(txvJackpotValue, getJPValueType(9), true, 1);
                            } else {
                                imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_mini);
                                updateAmountToTextView(txvJackpotValue, getJPValueType(11), true, 3);
                            }
                        }
                    } else {
                        // The local jackpot ball is still to come, so the local sign and pin
                        // animation stay up with the type 5 value.
                        Log.wtf("Reconnect", "Start pin animation, drawCounter: " + drawCounter + ", locJPIndex: " + locJPIndex);
                        imvJackpotFooter.setVisibility(View.GONE);
                        //set local jackpot image sign
                        imvJackpotSign.setImageResource(R.drawable.jackpot_local);
                        //start pin animation
                        mHandlerPinSmall.removeCallbacks(playPinAnimation);
                        imvPinSmall.setVisibility(View.VISIBLE);
                        imvBgLocalJPSmall.setVisibility(View.VISIBLE);
                        counterPinAnimation = 0;
                        Log.wtf("reconnect", "RRRRRRUUUUUUUUUUUUUUUUUUUUUUUUUNNN PlayPinAnimation");
                        mHandlerPinSmall.removeCallbacks(playPinAnimation);
                        // Runs the first frame at once on this thread, with counterPinAnimation
                        // reset to 0 just above.
                        playPinAnimation.run();

                        updateAmountToTextView(txvJackpotValue, getJPValueType(5), true, 4);
                    }
                } else {
                    // No local jackpot in this event, so any pin animation left from an earlier
                    // event is stopped and hidden below.
                    imvJackpotFooter.setVisibility(View.VISIBLE);
                    if (hasJPType(1)) {
                        imvJackpotSign.setImageResource(R.drawable.jackpot);
                        updateAmountToTextView(txvJackpotValue, getJPValueType(1), true, 1);
                    } else if (hasJPType(7)) {
                        if (listener.getGroupID() != null && listener.getGroupID().equals(AppConsts.GROUP_KISA)) {
                            imvJackpotSign.setImageResource(R.drawable.blank);
                            restGetJackpotSign.getJackpotSignUrl(listener.getGroupID(), 1);
                        } else {
                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone);
                        }
                        updateAmountToTextView(txvJackpotValue, getJPValueType(7), true, 1);
                    } else if (hasJPType(9) || hasJPType(11)) {
                        if (drawEvent % 2 == 0) {

                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_maxi);
                            updateAmountToTextView(txvJackpotValue, getJPValueType(9), true, 1);
                        } else {
                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_mini);
                            updateAmountToTextView(txvJackpotValue, getJPValueType(11), true, 3);
                        }
                    }

                    mHandlerPinSmall.removeCallbacks(playPinAnimation);
                    imvPinSmall.setVisibility(View.GONE);
                    imvBgLocalJPSmall.setVisibility(View.GONE);
                    counterPinAnimation = 0;
                }
            }
        }

        layoutCommerce_Countdown.setVisibility(View.GONE);
        // Background music starts only when allowed and while the tension track is not playing, so
        // the two never overlap.
        if (allowedBackgroundMusic && !isTensionPlaying) {
            playBackgroundMusic("before_draw");
        }
    }
}
