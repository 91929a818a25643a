package com.ixnoren.mylucky6.fragments;

import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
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

/**
 * Fragment that shows the classic presentation and receives the callbacks of the REST requests,
 * adapter and swipe refresh it implements. Its setCommerce methods switch one group of views
 * between statistic panels by filling the views a panel needs and hiding the others. They touch
 * views and call getResources() and getContext(), so they must run on the main thread while the
 * fragment is attached.
 */
public class FragmentPresentationClassic extends Fragment
        implements View.OnClickListener, Communicator_Tab1_Drawing, RestTotalWin.RestWinListener,
        RestGetCredit.RestGetCreditListener,
        Adapter_DrawingTicket.DrawingStackListener, RestGetDrawnNumbers.RestGetDrawnNumbersListener,
        RestGetServerTime.RestServerTimeListener, RestGetCurrentJackpot.RestGetCurrentJackpotListener,
        RestGetDrawingTickets.RestDrawingTicketsListener, RestGetDrawingData.RestDrawingDataListener,
        SwipeRefreshLayout.OnRefreshListener,
        RestInfoFirstStart.RestGetInfoListener, RestLastJackpots.RestGetLastJackpotsListener,
        RestStatistic.RestStatisticListener,
        RestGetJackpotSign.RestJackpotSignListener {

    private FragmentPresentationDefaultListener listener;

    /**
     * Screen size in pixels. All positions and text sizes in the setCommerce methods are computed
     * from it, so it must hold the real size before they run.
     */
    private int screenHeight, screenWidth;

    protected DrawDataStatistic mDrawDataStatistic;
    protected BallHolderView bhvCommerce_Hot_1, bhvCommerce_Hot_2, bhvCommerce_Hot_3, bhvCommerce_Hot_4;
    protected BallHolderView bhvCommerce_Cold_1, bhvCommerce_Cold_2, bhvCommerce_Cold_3, bhvCommerce_Cold_4;
    protected TextView txvCommerceTitle, txvCommerceMessageHolder;
    protected TextView txvCommerceColor_RedPercentage, txvCommerceColor_GreenPercentage,
    txvCommerceColor_BluePercentage,
            txvCommerceColor_PurplePercentage, txvCommerceColor_BrownPercentage, txvCommerceColor_YellowPercentage,
            txvCommerceColor_GreyPercentage, txvCommerceColor_BlackPercentage, txvCommerceLabelCongratulations,
            txvCommerceCurrentJpValue;
    protected TextView txvCommerce_LabelLess, txvCommerce_LabelMore;
    protected TextView txvCommerce_LabelEven, txvCommerce_LabelOdd, txvCommerce_LabelSum, txvCommerce_SumMargin;
    protected TextView txvCommerce_LessPercentage, txvCommerce_MorePercentage;
    protected TextView txvCommerce_EvenPercentage, txvCommerce_OddPercentage;
    protected TextView txvCommerce_LabelHot, txvCommerce_LabelCold;
    protected FrameLayout layoutCommercePercentage, layoutCommerceHotColdBoxes, layoutCommerceColorsPercentages;
    protected FrameLayout layoutCommerceLastWinners;
    protected View viewCommerce_BoxHolder_Hot, viewCommerce_BoxHolder_Cold;
    protected ImageView imvCommerceCurrentJp;
    protected View viewCommerceCurrentLineBoxTop, viewCommerceCurrentLineBoxBottom;

    /**
     * Fills the view group with first-ball colour statistics: eight colour percentages plus three
     * hot and three cold colour balls. Requires mDrawDataStatistic and listener to be non-null.
     */
    protected void setCommerceFirstColor() {
        // With empty data nothing is touched, so every view keeps the visibility and text it had
        // before the call.
        if (!mDrawDataStatistic.getIsEmptyData()) {

            txvCommerceTitle.setVisibility(View.VISIBLE);
            layoutCommerceColorsPercentages.setVisibility(View.VISIBLE);
            layoutCommerceHotColdBoxes.setVisibility(View.VISIBLE);
            txvCommerceMessageHolder.setVisibility(View.VISIBLE);

            txvCommerceTitle.setText(getStringResource("first_ball_color"));
            txvCommerce_LabelHot.setText(getStringResource("hot_color"));
            txvCommerce_LabelCold.setText(getStringResource("cold_color"));

            // Columns one to eight fill the red, green, blue, purple, brown, yellow, grey and
            // black boxes in that order. Each value is printed as is with "%" appended, so no
            // rounding happens here.
            txvCommerceColor_RedPercentage
                    .setText(String.valueOf(mDrawDataStatistic.firstColor_FirstColumnPercentage) + "%");
            txvCommerceColor_GreenPercentage
                    .setText(String.valueOf(mDrawDataStatistic.firstColor_SecondColumnPercentage) + "%");
            txvCommerceColor_BluePercentage
                    .setText(String.valueOf(mDrawDataStatistic.firstColor_ThirdColumnPercentage) + "%");
            txvCommerceColor_PurplePercentage
                    .setText(String.valueOf(mDrawDataStatistic.firstColor_FourthColumnPercentage) + "%");
            txvCommerceColor_BrownPercentage
                    .setText(String.valueOf(mDrawDataStatistic.firstColor_FifthColumnPercentage) + "%");
            txvCommerceColor_YellowPercentage
                    .setText(String.valueOf(mDrawDataStatistic.firstColor_SixthColumnPercentage) + "%");
            txvCommerceColor_GreyPercentage
                    .setText(String.valueOf(mDrawDataStatistic.firstColor_SeventhColumnPercentage) + "%");
            txvCommerceColor_BlackPercentage
                    .setText(String.valueOf(mDrawDataStatistic.firstColor_EighthColumnPercentage) + "%");

            // Only the single character at index 4 of each entry is parsed, so every entry needs
            // at least five characters with a digit there. Otherwise substring or parseInt throws
            // and the panel is left partly updated. The digit modulo 8 picks one of eight colour
            // names, so 8 gives the same colour as 0 and 9 the same as 1. The drawable name is
            // "color_" plus that name plus "_classic". getIdentifier returns 0 when no drawable
            // has that name.
            bhvCommerce_Hot_1.setBallImage(getResources().getIdentifier("color_" + listener
                    .getColorNameByModulus(
                            Integer.parseInt(mDrawDataStatistic.firstColor_HotColors[0].substring(4, 5)) % 8)
                    + "_classic", "drawable", getContext().getPackageName()));
            bhvCommerce_Hot_2.setBallImage(getResources().getIdentifier("color_"
                    + listener.getColorNameByModulus(
                    Integer.parseInt(mDrawDataStatistic.firstColor_HotColors[1].substring(4, 5)) % 8) + "_classic",
                    "drawable", getContext().getPackageName()));
            bhvCommerce_Hot_3.setBallImage(getResources().getIdentifier("color_"
                            + listener.getColorNameByModulus(
                            Integer.parseInt(mDrawDataStatistic.firstColor_HotColors[2].substring(4, 5)) % 8)
                            + "_classic", "drawable",
                    getContext().getPackageName()));
            // Cold colours follow the same parsing rule as the hot ones. Both arrays need at least
            // three entries, since indexes 0 to 2 are read.
            bhvCommerce_Cold_1.setBallImage(getResources().getIdentifier("color_" + listener
                            .getColorNameByModulus(
                                    Integer.parseInt(mDrawDataStatistic.firstColor_ColdColors[0].substring(4, 5)) % 8)
                            + "_classic", "drawable",
                    getContext().getPackageName()));
            bhvCommerce_Cold_2.setBallImage(getResources().getIdentifier("color_"
                            + listener.getColorNameByModulus(
                            Integer.parseInt(mDrawDataStatistic.firstColor_ColdColors[1].substring(4, 5)) % 8)
                            + "_classic", "drawable",
                    getContext().getPackageName()));
            bhvCommerce_Cold_3.setBallImage(getResources().getIdentifier("color_"
                            + listener.getColorNameByModulus(
                            Integer.parseInt(mDrawDataStatistic.firstColor_ColdColors[2].substring(4, 5)) % 8)
                            + "_classic", "drawable",
                    getContext().getPackageName()));

            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelHot, 145, 28, 113, 186, screenWidth,
                    screenHeight);
            // Text size scales with screen width. 0.01328125 is 17/1280, so a 1280 px wide screen
            // gets 17 px and a 1920 px screen gets 25 px after the cast truncates 25.5. A width of
            // 0 gives size 0.
            txvCommerce_LabelHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01328125));
            ViewScaling.setViewParamsMarginesByPX(viewCommerce_BoxHolder_Hot, 186, 47, 90, 214, screenWidth,
                    screenHeight);
            // The balls sit 43 units apart (122, 165, 208) on the row at 216. The cold row repeats
            // the same spacing shifted right by 207 (329, 372, 415), matching the 90 to 297 shift
            // of the box holders and the 113 to 320 shift of the labels.
            ViewScaling.setViewPositionByPX(bhvCommerce_Hot_1, 122, 216, screenWidth, screenHeight);
            bhvCommerce_Hot_1.setBallViewDimensions(screenWidth, screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Hot_2, 165, 216, screenWidth, screenHeight);
            bhvCommerce_Hot_2.setBallViewDimensions(screenWidth, screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Hot_3, 208, 216, screenWidth, screenHeight);
            bhvCommerce_Hot_3.setBallViewDimensions(screenWidth, screenHeight);
            // Only three hot and three cold values are filled, so the fourth holder of each row is
            // hidden.
            bhvCommerce_Hot_4.setVisibility(View.GONE);

            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelCold, 140, 28, 320, 186, screenWidth,
                    screenHeight);
            txvCommerce_LabelCold.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01328125));
            ViewScaling.setViewParamsMarginesByPX(viewCommerce_BoxHolder_Cold, 186, 47, 297, 214, screenWidth,
                    screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Cold_1, 329, 216, screenWidth, screenHeight);
            bhvCommerce_Cold_1.setBallViewDimensions(screenWidth, screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Cold_2, 372, 216, screenWidth, screenHeight);
            bhvCommerce_Cold_2.setBallViewDimensions(screenWidth, screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Cold_3, 415, 216, screenWidth, screenHeight);
            bhvCommerce_Cold_3.setBallViewDimensions(screenWidth, screenHeight);
            bhvCommerce_Cold_4.setVisibility(View.GONE);

            // Html.fromHtml(String, int) exists only from API 24 (N). Older releases only have the
            // single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                txvCommerceMessageHolder.setText(
                        Html.fromHtml(getStringResource("message_firstcolor"),
                                Html.FROM_HTML_MODE_COMPACT));
            } else {
                txvCommerceMessageHolder
                        .setText(Html.fromHtml(getStringResource("message_firstcolor")));
            }

            // A blur radius near zero with no horizontal and a 6 px downward offset gives a hard
            // black drop shadow under the message.
            txvCommerceMessageHolder.setShadowLayer(0.02f, 0, 6, getResources().getColor(R.color.black));

            // The jackpot, last-winner, number-percentage and congratulation views belong to the
            // same view group. They are hidden so that only the colour panel shows.
            imvCommerceCurrentJp.setVisibility(View.GONE);
            txvCommerceCurrentJpValue.setVisibility(View.GONE);
            viewCommerceCurrentLineBoxTop.setVisibility(View.GONE);
            viewCommerceCurrentLineBoxBottom.setVisibility(View.GONE);
            layoutCommerceLastWinners.setVisibility(View.GONE);
            layoutCommercePercentage.setVisibility(View.GONE);

            txvCommerceLabelCongratulations.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the view group with first-ball number statistics: less/more and even/odd percentages
     * plus three hot and three cold numbered balls. Requires mDrawDataStatistic and listener to be
     * non-null.
     */
    protected void setCommerceFirstBall() {
        if (!mDrawDataStatistic.getIsEmptyData()) {
            txvCommerceTitle.setVisibility(View.VISIBLE);
            layoutCommercePercentage.setVisibility(View.VISIBLE);
            layoutCommerceHotColdBoxes.setVisibility(View.VISIBLE);
            txvCommerceMessageHolder.setVisibility(View.VISIBLE);
            // The even and odd views are made visible explicitly rather than relying on their
            // current state. The sum label and margin, which this panel does not use, are hidden
            // below.
            txvCommerce_LabelEven.setVisibility(View.VISIBLE);
            txvCommerce_EvenPercentage.setVisibility(View.VISIBLE);
            txvCommerce_LabelOdd.setVisibility(View.VISIBLE);
            txvCommerce_OddPercentage.setVisibility(View.VISIBLE);

            txvCommerceTitle.setText(getStringResource("first_ball_caps"));
            txvCommerce_LabelLess.setText(getStringResource("less_one_caps"));
            txvCommerce_LabelMore.setText(getStringResource("more_one_caps"));
            txvCommerce_LabelEven.setText(getStringResource("Even_caps"));
            txvCommerce_LabelOdd.setText(getStringResource("Odd_caps"));
            txvCommerce_LabelHot.setText(getStringResource("hot_numbers"));
            txvCommerce_LabelCold.setText(getStringResource("cold_numbers"));

            txvCommerce_LabelSum.setVisibility(View.GONE);
            txvCommerce_SumMargin.setVisibility(View.GONE);

            txvCommerce_LessPercentage.setText(String.valueOf(mDrawDataStatistic.firstBall_LessPercentage) + "%");
            txvCommerce_MorePercentage.setText(String.valueOf(mDrawDataStatistic.firstBall_HighPercentage) + "%");
            txvCommerce_EvenPercentage.setText(String.valueOf(mDrawDataStatistic.firstBall_EvenPercentage) + "%");
            txvCommerce_OddPercentage.setText(String.valueOf(mDrawDataStatistic.firstBall_OddPercentage) + "%");

            // Unlike the colour panel, everything from index 4 to the end is parsed here, so
            // multi-digit numbers work: a numeric part of 13 gives 13 % 8 = 5. The whole entry,
            // including its first four characters, starts the drawable name, followed by "_", the
            // colour name and "_v2". An entry shorter than five characters, or with a non-digit
            // after index 4, throws and leaves the remaining balls unchanged.
            bhvCommerce_Hot_1.setBallImage(getResources().getIdentifier(
                    mDrawDataStatistic.firstBall_HotColors[0] + "_" + listener
                            .getColorNameByModulus(Integer.parseInt(
                                    mDrawDataStatistic.firstBall_HotColors[0].substring(4,
                                            mDrawDataStatistic.firstBall_HotColors[0].length())) % 8)
                            + "_v2", "drawable",
                    getContext().getPackageName()));
            bhvCommerce_Hot_2.setBallImage(
                    getResources().getIdentifier(
                            mDrawDataStatistic.firstBall_HotColors[1] + "_"
                                    + listener.getColorNameByModulus(Integer.parseInt(
                                    mDrawDataStatistic.firstBall_HotColors[1].substring(4,
                                            mDrawDataStatistic.firstBall_HotColors[1].length())) % 8)
                                    + "_v2", "drawable",
                            getContext().getPackageName()));
            bhvCommerce_Hot_3.setBallImage(
                    getResources().getIdentifier(
                            mDrawDataStatistic.firstBall_HotColors[2] + "_"
                                    + listener.getColorNameByModulus(Integer.parseInt(
                                    mDrawDataStatistic.firstBall_HotColors[2].substring(4,
                                            mDrawDataStatistic.firstBall_HotColors[2].length())) % 8)
                                    + "_v2", "drawable",
                            getContext().getPackageName()));
            bhvCommerce_Cold_1.setBallImage(
                    getResources().getIdentifier(
                            mDrawDataStatistic.firstBall_ColdColors[0] + "_"
                                    + listener.getColorNameByModulus(Integer.parseInt(
                                    mDrawDataStatistic.firstBall_ColdColors[0].substring(4,
                                            mDrawDataStatistic.firstBall_ColdColors[0].length())) % 8)
                                    + "_v2", "drawable",
                            getContext().getPackageName()));
            bhvCommerce_Cold_2.setBallImage(
                    getResources().getIdentifier(
                            mDrawDataStatistic.firstBall_ColdColors[1] + "_"
                                    + listener.getColorNameByModulus(Integer.parseInt(
                                    mDrawDataStatistic.firstBall_ColdColors[1].substring(4,
                                            mDrawDataStatistic.firstBall_ColdColors[1].length())) % 8)
                                    + "_v2", "drawable",
                            getContext().getPackageName()));
            bhvCommerce_Cold_3.setBallImage(
                    getResources().getIdentifier(
                            mDrawDataStatistic.firstBall_ColdColors[2] + "_"
                                    + listener.getColorNameByModulus(Integer.parseInt(
                                    mDrawDataStatistic.firstBall_ColdColors[2].substring(4,
                                            mDrawDataStatistic.firstBall_ColdColors[2].length())) % 8)
                                    + "_v2", "drawable",
                            getContext().getPackageName()));

            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelLess, 56, 24, 129, 103, screenWidth,
                    screenHeight);
            // 0.0109375 is 14/1280 and 0.0140625 is 18/1280. On a 1280 px wide screen labels get
            // 14 px and percentages get 18 px, so each value reads larger than its label.
            txvCommerce_LabelLess.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LessPercentage, 56, 32, 129, 127, screenWidth,
                    screenHeight);
            txvCommerce_LessPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));
            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelMore, 56, 24, 187, 103, screenWidth,
                    screenHeight);
            txvCommerce_LabelMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
            ViewScaling.setViewParamsMarginesByPX(txvCommerce_MorePercentage, 56, 32, 187, 127, screenWidth,
                    screenHeight);
            txvCommerce_MorePercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));
            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelEven, 56, 24, 335, 103, screenWidth,
                    screenHeight);
            txvCommerce_LabelEven.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
            ViewScaling.setViewParamsMarginesByPX(txvCommerce_EvenPercentage, 56, 32, 335, 127, screenWidth,
                    screenHeight);
            txvCommerce_EvenPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));
            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelOdd, 56, 24, 393, 103, screenWidth, screenHeight);
            txvCommerce_LabelOdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
            ViewScaling.setViewParamsMarginesByPX(txvCommerce_OddPercentage, 56, 32, 393, 127, screenWidth,
                    screenHeight);
            txvCommerce_OddPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));
            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelHot, 145, 28, 113, 186, screenWidth,
                    screenHeight);
            txvCommerce_LabelHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01328125));
            ViewScaling.setViewParamsMarginesByPX(viewCommerce_BoxHolder_Hot, 186, 47, 90, 214, screenWidth,
                    screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Hot_1, 122, 216, screenWidth, screenHeight);
            bhvCommerce_Hot_1.setBallViewDimensions(screenWidth, screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Hot_2, 165, 216, screenWidth, screenHeight);
            bhvCommerce_Hot_2.setBallViewDimensions(screenWidth, screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Hot_3, 208, 216, screenWidth, screenHeight);
            bhvCommerce_Hot_3.setBallViewDimensions(screenWidth, screenHeight);
            bhvCommerce_Hot_4.setVisibility(View.GONE);

            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelCold, 145, 28, 320, 186, screenWidth,
                    screenHeight);
            txvCommerce_LabelCold.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01328125));
            ViewScaling.setViewParamsMarginesByPX(viewCommerce_BoxHolder_Cold, 186, 47, 297, 214, screenWidth,
                    screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Cold_1, 329, 216, screenWidth, screenHeight);
            bhvCommerce_Cold_1.setBallViewDimensions(screenWidth, screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Cold_2, 372, 216, screenWidth, screenHeight);
            bhvCommerce_Cold_2.setBallViewDimensions(screenWidth, screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Cold_3, 415, 216, screenWidth, screenHeight);
            bhvCommerce_Cold_3.setBallViewDimensions(screenWidth, screenHeight);
            bhvCommerce_Cold_4.setVisibility(View.GONE);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                txvCommerceMessageHolder.setText(Html.fromHtml(getStringResource("message_firstball"),
                        Html.FROM_HTML_MODE_COMPACT));
            } else {
                txvCommerceMessageHolder.setText(Html.fromHtml(getStringResource("message_firstball")));
            }

            txvCommerceMessageHolder.setShadowLayer(0.02f, 0, 6, getResources().getColor(R.color.black));

            // This matches the colour panel, except that the colour percentages are hidden here
            // while the less/more and even/odd percentages stay visible.
            imvCommerceCurrentJp.setVisibility(View.GONE);
            txvCommerceCurrentJpValue.setVisibility(View.GONE);
            viewCommerceCurrentLineBoxTop.setVisibility(View.GONE);
            viewCommerceCurrentLineBoxBottom.setVisibility(View.GONE);
            layoutCommerceColorsPercentages.setVisibility(View.GONE);
            layoutCommerceLastWinners.setVisibility(View.GONE);

            txvCommerceLabelCongratulations.setVisibility(View.GONE);
        }
    }
}
