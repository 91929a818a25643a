package com.ixnoren.mylucky6.fragments;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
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
import com.ixnoren.mylucky6.views.HotColdNumbersView;

/**
 * Holds the classic presentation screen's views and places them for the current screen size.
 * Callers must set screenWidth and screenHeight and bind every view field before scaleAllElements
 * runs. An unbound view throws a NullPointerException partway through, and a zero size collapses
 * every view and text to 0.
 */
public class FragmentPresentationClassic extends Fragment implements View.OnClickListener, Communicator_Tab1_Drawing, RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener, RestGetDrawnNumbers.RestGetDrawnNumbersListener, RestGetServerTime.RestServerTimeListener, RestGetCurrentJackpot.RestGetCurrentJackpotListener, RestGetDrawingTickets.RestDrawingTicketsListener, RestGetDrawingData.RestDrawingDataListener, SwipeRefreshLayout.OnRefreshListener, RestInfoFirstStart.RestGetInfoListener, RestLastJackpots.RestGetLastJackpotsListener, RestStatistic.RestStatisticListener, RestGetJackpotSign.RestJackpotSignListener {

    private TextView txvResults, txvFirstHighLow, txvFirstEvenOdd,
             txvSpecialBettings, txvProSumResults,
            txvRatioString, txvDrawingResultsString;

    private BallHolderView imvLuckBall1, imvLuckBall2;

    private ImageView imvOverlay, imvCenterTexture, imvCenterTextureFull, imvJackpotSign,
            imvJackpotFooter, imvLocationLogo, imvPinSmall, imvBgLocalJPSmall,
            imvProballsHolder, imvVideoRing, imvLuckImage1, imvLuckImage2,
            imageview_holderdata_leftside;

    protected HotColdNumbersView hcnResultHot, hcnResultCold;

    private VideoView videoScreen;

    /**RIGHT SIDE**/
    //first top
    protected TextView txvCommerceTitle, marginBox2, proballsMarginNumber2, txvLeftBallString,
            left_ball_number, left_bottom_even_vs_odd, left_bottom_even_vs_odd_result,
            left_drawn_ball_string, firstBallString;

    protected BallHolderView bhvLeftDrawnBall;

    protected	RelativeLayout  first_ball_relative_layout;
    //commerce middle
    protected FrameLayout layoutCommerce,layoutCommerceLastWinners, layoutCommerceColorsPercentages, layoutCommercePercentage, layoutCommerceHotColdBoxes;

    protected TextView txvCommerceCurrentJpValue, txvCommerce_LabelSum, txvCommerce_SumMargin,
            // colors block
            txvCommerceColor_BlackPercentage ,txvCommerceColor_BluePercentage ,txvCommerceColor_BrownPercentage
            ,txvCommerceColor_GreenPercentage ,txvCommerceColor_GreyPercentage ,txvCommerceColor_PurplePercentage
            ,txvCommerceColor_RedPercentage ,txvCommerceColor_YellowPercentage ,txvCommerceLabelCongratulations
            //last numbers block
            ,txvCommerceLast_Number_1, txvCommerceLast_Number_2, txvCommerceLast_JackpotValue_2,
            txvCommerceLast_LocationName_2, txvCommerceLast_TicketId_2, txvCommerceLast_Number_3,
            txvCommerceLast_JackpotValue_3, txvCommerceLast_LocationName_3, txvCommerceLast_TicketId_3,
            txvCommerceLast_Number_4, txvCommerceLast_JackpotValue_4, txvCommerceLast_LocationName_4,
            txvCommerceLast_TicketId_4, txvCommerceLast_Number_5, txvCommerceLast_JackpotValue_5,
            txvCommerceLast_LocationName_5, txvCommerceLast_TicketId_5
            //bottom HOT&COLD
            ,txvCommerce_LabelHot, txvCommerce_LabelCold
            //congratulation big
            ,txvCommerceMessageHolder
            ;

    protected View viewCommerceCurrentLineBoxBottom, viewCommerceCurrentLineBoxTop,
            viewCommerceColor_BlackBox, viewCommerceColor_BlueBox, viewCommerceColor_BrownBox,
            viewCommerceColor_GreenBox, viewCommerceColor_GreyBox, viewCommerceColor_PurpleBox,
            viewCommerceColor_RedBox, viewCommerceColor_YellowBox,
            //last numbers block
            viewCommerceLast_TableRow_2,viewCommerceLast_TableRow_3,viewCommerceLast_TableRow_4,
            viewCommerceLast_TableRow_5,
            //hot cold
            viewCommerce_BoxHolder_Hot,viewCommerce_BoxHolder_Cold;

    private int screenWidth, screenHeight;

    // Positions, sizes and scales the presentation views relative to the screen size.
    private void scaleAllElements() {
        // Logs the center-texture box as it is about to be applied, in w-h;l-t order. On a 1920 by
        // 1080 screen it prints 1254-899;9-165: the height is 899, not 900, because 0.833333333 is
        // slightly under 5/6 and the int cast truncates.
        Log.wtf("w-h;l-t", String.valueOf((int) (screenWidth * 0.653125)) + "-" + String.valueOf((int) (screenHeight * 0.833333333)) + ";" + String.valueOf((int) (screenWidth * 0.0046875)) + "-" + String.valueOf((int) (screenHeight * 0.152777778)));
        // These fractions are pixel values on a 1280 by 720 layout: 836/1280, 600/720, 6/1280 and
        // 110/720. The texture, full texture and overlay share this box, so change all three
        // together.
        setViewParamsMargines(imvCenterTexture, 0.653125, 0.833333333, 0.0046875, 0.152777778);
        setViewParamsMargines(imvCenterTextureFull, 0.653125, 0.833333333, 0.0046875, 0.152777778);
        setViewParamsMargines(imvOverlay, 0.653125, 0.833333333, 0.0046875, 0.152777778);

        ViewScaling.setViewParamsMarginesByPX(imvJackpotFooter, 836, 48, 0, 660, screenWidth,screenHeight);
        ViewScaling.setViewParamsMarginesByPX(imvJackpotSign, 189, 85, 55, 555, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(videoScreen, 453, 283, 355, 112, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(imageview_holderdata_leftside, 242, 730, 27, 110, screenWidth, screenHeight);
        // The ring has the same origin as the video but is 2 px wider and taller, so it stays
        // aligned with the video's top-left corner.
        ViewScaling.setViewParamsMarginesByPX(imvVideoRing, 455, 285, 355, 112, screenWidth, screenHeight);

        setViewPosition(txvResults, 0.4, 0.561111111);
        // The holder spans 277 to 353, ending 2 px left of the video, which starts at 355.
        ViewScaling.setViewParamsMarginesByPX(imvProballsHolder, 76, 286, 277, 112, screenWidth, screenHeight);
            // 0.01875 is 24/1280, so this text is 24 px on the 1280-wide layout.
            txvResults.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01875));

        setViewParamsMargines(imvLocationLogo, 0.15625, 0.075, 0.0328125, 0.166666667);


        ViewScaling.setViewParamsMarginesByPX(imvLuckImage1, 19, 31, 127, 340, screenWidth, screenHeight);
        // Each ball sits at its image's left edge plus 18 (127 to 145, 189 to 207). Move an image
        // and its ball together.
        ViewScaling.setViewPositionByPX(imvLuckBall1, 145, 334, screenWidth, screenHeight);

        ViewScaling.setViewParamsMarginesByPX(imvLuckImage2, 19, 31, 189, 340, screenWidth, screenHeight);
        ViewScaling.setViewPositionByPX(imvLuckBall2, 207, 334, screenWidth, screenHeight);

        setViewParamsMargines(txvSpecialBettings, 0.2078125, 0.041666667, 0.0078125, 0.45);
        // 0.0171875 is 22/1280. On a 1920-wide screen this gives 33 px.
        txvSpecialBettings.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));

        // 0.5, 0.544444444 and 0.677777778 are tops of 360, 392 and 488 on the 720-high layout,
        // all 9 px in from the left (0.0125 of 1280 is 16).
        setViewPosition(txvFirstHighLow, 0.0125, 0.5);
        txvFirstHighLow.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));

        setViewPosition(txvFirstEvenOdd,  0.0125, 0.544444444);
        txvFirstEvenOdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));

        setViewPosition(txvProSumResults,  0.0125, 0.677777778);
        txvProSumResults.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));

        // Only the size is set here. The position stays as the layout gives it.
        setViewParams(txvRatioString, 0.171875, 0.041666667);
        txvRatioString.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));

        ViewScaling.setViewParamsByPX(imvBgLocalJPSmall, 20, 6 , screenWidth, screenHeight);
        ViewScaling.setViewParamsByPX(imvPinSmall, 18, 26 , screenWidth, screenHeight);

        /** REWRITE RIGHT SIDE ALL TABS BOTTOM **/

        ViewScaling.setViewParamsMarginesByPX(firstBallString, 207, 26, 46, 550, screenWidth, screenHeight);
        firstBallString.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0125));

        // The two boxes and the even/odd column span 46 to 253, the same 207 px as firstBallString
        // above them. Labels sit on the 580 row and values on the 602 row.
        ViewScaling.setViewParamsMarginesByPX(marginBox2, 63, 22, 46, 580, screenWidth, screenHeight);
        // The divisor must stay a double literal. With 13/1280 in integer arithmetic the factor
        // would be 0 and every such text would get size 0. The int cast still truncates: 1080 * 13
        // / 1280 = 10.97 becomes 10 px.
        marginBox2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (13.0 / 1280)));

        ViewScaling.setViewParamsMarginesByPX(proballsMarginNumber2, 63, 26, 46, 602, screenWidth, screenHeight);
        proballsMarginNumber2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (15.0 / 1280)));

        ViewScaling.setViewParamsMarginesByPX(txvLeftBallString, 40, 22, 113, 580, screenWidth, screenHeight);
        txvLeftBallString.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (13.0 / 1280)));

        ViewScaling.setViewParamsMarginesByPX(left_ball_number, 40, 26, 113, 602, screenWidth, screenHeight);
        left_ball_number.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (15.0 / 1280)));

        ViewScaling.setViewParamsMarginesByPX(left_bottom_even_vs_odd, 92, 24, 161, 580, screenWidth, screenHeight);
        left_bottom_even_vs_odd.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (13.0 / 1280)));

        ViewScaling.setViewParamsMarginesByPX(left_bottom_even_vs_odd_result, 92, 24, 161, 602, screenWidth, screenHeight);
        left_bottom_even_vs_odd_result.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (13.0 / 1280)));

        // Only the text size changes. This view and bhvLeftDrawnBall get no position here.
        left_drawn_ball_string.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (16.0 / 1280)));

        ViewScaling.setViewParamsByPX(bhvLeftDrawnBall, 40,40, screenWidth, screenHeight);

        ViewScaling.setViewParamsMarginesByPX(txvDrawingResultsString, 350, 33, 380, 194, screenWidth, screenHeight);
        txvDrawingResultsString.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (16.0 / 1280)));

        /** Rewriting hot & cold numbers view's size **/

        ViewScaling.setViewParamsByPX(hcnResultHot, 270, 140, screenWidth, screenHeight);
        ViewScaling.setViewParamsByPX(hcnResultCold, 270, 140, screenWidth, screenHeight);

        // The hot and cold views receive the full screen size, not the 270 by 140 box just set for
        // them.
        hcnResultHot.setViewDimensions(screenWidth, screenHeight);
        hcnResultCold.setViewDimensions(screenWidth, screenHeight);

        // Same left edge and width as firstBallString, so the ball row lines up under the text
        // columns.
        ViewScaling.setViewParamsMarginesByPX(first_ball_relative_layout, 207, 44, 46, 632, screenWidth, screenHeight);

        /** Rewriting Drawn numbers screen view's **/
        ViewScaling.setViewParamsMarginesByPX(layoutCommerce, 570, 600, 269, 110, screenWidth, screenHeight);
        // current jackpot
        ViewScaling.setViewParamsMarginesByPX(txvCommerceCurrentJpValue, 300, 73, 135, 167, screenWidth, screenHeight);
            // This size comes from ViewScaling rather than the int-cast factor used elsewhere.
            txvCommerceCurrentJpValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(47, screenWidth));

        // The top line starts 1 px below the value's top (168 vs 167) and the bottom line at 236.
        // Together they frame the 73 px value box.
        ViewScaling.setViewParamsMarginesByPX(viewCommerceCurrentLineBoxTop, 300, 6, 135, 168, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(viewCommerceCurrentLineBoxBottom, 300, 6, 135, 236, screenWidth, screenHeight);

        // commerce sub-layouts
        ViewScaling.setViewParamsMargines(layoutCommerceLastWinners, 570.0, 600.0, 0.0, 0.0, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(layoutCommerceColorsPercentages, 570, 600, 0, 0, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(layoutCommercePercentage, 570, 600, 0, 0, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(layoutCommerceHotColdBoxes, 570, 600, 0, 0, screenWidth, screenHeight);
        /** first line **/
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_Number_1, 35, 43, 70, 255, screenWidth, screenHeight);
            txvCommerceLast_Number_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));
        // scaling rows
        ViewScaling.setViewParamsMarginesByPX(viewCommerceLast_TableRow_2, 430, 43, 70, 303, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(viewCommerceLast_TableRow_3, 430, 43, 70, 351, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(viewCommerceLast_TableRow_4, 430, 43, 70, 399, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(viewCommerceLast_TableRow_5, 430, 43, 70, 447, screenWidth, screenHeight);

        /** second line **/
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_Number_2, 35, 43, 70, 303, screenWidth, screenHeight);
            txvCommerceLast_Number_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));
        // Columns start at 70 (number), 90 (ticket), 253 (jackpot) and 360 (location) for every
        // row. Keep rows 2 to 5 in step when moving one.
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_TicketId_2, 160, 43, 90, 303, screenWidth, screenHeight);
            txvCommerceLast_TicketId_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_JackpotValue_2, 130, 43, 253, 303, screenWidth, screenHeight);
            // The jackpot value uses 26/1280 while the other columns use 18/1280.
            txvCommerceLast_JackpotValue_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (26.0 / 1280)));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LocationName_2, 140, 43, 360, 303, screenWidth, screenHeight);
            txvCommerceLast_LocationName_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));
        /** third line **/
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_Number_3, 35, 43, 70, 351, screenWidth, screenHeight);
        txvCommerceLast_Number_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_TicketId_3, 160, 43, 90, 351, screenWidth, screenHeight);
        txvCommerceLast_TicketId_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_JackpotValue_3, 130, 43, 253, 351, screenWidth, screenHeight);
        txvCommerceLast_JackpotValue_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (26.0 / 1280)));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LocationName_3, 140, 43, 360, 351, screenWidth, screenHeight);
        txvCommerceLast_LocationName_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));
        /** fourth line**/
        // scaling view
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_Number_4, 35, 43, 70, 399, screenWidth, screenHeight);
        txvCommerceLast_Number_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_TicketId_4, 160, 43, 90, 399, screenWidth, screenHeight);
        txvCommerceLast_TicketId_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_JackpotValue_4, 130, 43, 253, 399, screenWidth, screenHeight);
        txvCommerceLast_JackpotValue_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (26.0 / 1280)));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LocationName_4, 140, 43, 360, 399, screenWidth, screenHeight);
        txvCommerceLast_LocationName_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));
        /** fifth line **/
        // scaling views
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_Number_5, 35, 43, 70, 447, screenWidth, screenHeight);
        txvCommerceLast_Number_5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_TicketId_5, 160, 43, 90, 447, screenWidth, screenHeight);
        txvCommerceLast_TicketId_5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_JackpotValue_5, 130, 43, 253, 447, screenWidth, screenHeight);
        txvCommerceLast_JackpotValue_5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (26.0 / 1280)));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LocationName_5, 140, 43, 360, 447, screenWidth, screenHeight);
        txvCommerceLast_LocationName_5.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));

        /** rewriting views commerce colors header**/
        ViewScaling.setViewParamsMarginesByPX(txvCommerceTitle, 300, 37, 135, 50, screenWidth, screenHeight);
            txvCommerceTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (20.0 / 1280)));
        ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelSum, 150, 30, 211, 93, screenWidth, screenHeight);
            txvCommerce_LabelSum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));
        ViewScaling.setViewParamsMarginesByPX(txvCommerce_SumMargin, 150, 35, 211, 115, screenWidth, screenHeight);
            txvCommerce_SumMargin.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (24.0 / 1280)));

        /** rewriting views commerce colors table**/
        // red
        ViewScaling.setViewParamsMarginesByPX(viewCommerceColor_RedBox, 53, 20, 72, 107, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(txvCommerceColor_RedPercentage, 53, 34, 72, 127, screenWidth, screenHeight);
            txvCommerceColor_RedPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));

        // green
        ViewScaling.setViewParamsMarginesByPX(viewCommerceColor_GreenBox, 53, 20, 126, 107, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(txvCommerceColor_GreenPercentage, 53, 34, 126, 127, screenWidth, screenHeight);
            txvCommerceColor_GreenPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));

        // blue
        ViewScaling.setViewParamsMarginesByPX(viewCommerceColor_BlueBox, 53, 20, 180, 107, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(txvCommerceColor_BluePercentage, 53, 34, 180, 127, screenWidth, screenHeight);
            txvCommerceColor_BluePercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));

        // purple
        ViewScaling.setViewParamsMarginesByPX(viewCommerceColor_PurpleBox, 53, 20, 234, 107, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(txvCommerceColor_PurplePercentage, 53, 34, 234, 127, screenWidth, screenHeight);
            txvCommerceColor_PurplePercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));
        // brown
        ViewScaling.setViewParamsMarginesByPX(viewCommerceColor_BrownBox, 53, 20, 288, 107, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(txvCommerceColor_BrownPercentage, 53, 34, 288, 127, screenWidth, screenHeight);
            txvCommerceColor_BrownPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));
        // yellow
        ViewScaling.setViewParamsMarginesByPX(viewCommerceColor_YellowBox, 53, 20, 342, 107, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(txvCommerceColor_YellowPercentage, 53, 34, 342, 127, screenWidth, screenHeight);
            txvCommerceColor_YellowPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));
        // grey
        ViewScaling.setViewParamsMarginesByPX(viewCommerceColor_GreyBox, 53, 20, 396, 107, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(txvCommerceColor_GreyPercentage, 53, 34, 396, 127, screenWidth, screenHeight);
            txvCommerceColor_GreyPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));
        // black
        ViewScaling.setViewParamsMarginesByPX(viewCommerceColor_BlackBox, 53, 20, 450, 107, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(txvCommerceColor_BlackPercentage, 53, 34, 450, 127, screenWidth, screenHeight);
            txvCommerceColor_BlackPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (18.0 / 1280)));

        /** rewriting views commerce HOT&COLD block **/
        ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelHot, 145, 29, 113, 185, screenWidth, screenHeight);
            txvCommerce_LabelHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (17.0 / 1280)));
        // The box is 23 px left of its label (90 vs 113; 297 vs 320), so the 186-wide box is
        // centred under the 145-wide label to within a pixel.
        ViewScaling.setViewParamsMarginesByPX(viewCommerce_BoxHolder_Hot, 186, 47, 90, 213, screenWidth, screenHeight);

        ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelCold, 145, 29, 320, 185, screenWidth, screenHeight);
            txvCommerce_LabelCold.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (17.0 / 1280)));
        ViewScaling.setViewParamsMarginesByPX(viewCommerce_BoxHolder_Cold, 186, 47, 297, 213, screenWidth, screenHeight);

        /** rewriting commerce big message holder **/
        ViewScaling.setViewParamsMarginesByPX(txvCommerceMessageHolder, 470, 270, 50, 285, screenWidth, screenHeight);
        txvCommerceMessageHolder.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(25, screenWidth));

        /** further commerce big message bottom text**/
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLabelCongratulations, 360, 70, 105, 490, screenWidth, screenHeight);
        txvCommerceLabelCongratulations.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * (35.0 / 1280)));
    }

}
