package com.ixnoren.mylucky6.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.DrawDataStatistic;
import com.ixnoren.mylucky6.model.Item_CurrentJP;
import com.ixnoren.mylucky6.model.Item_WonJackpot;
import com.ixnoren.mylucky6.model.LastJP;
import com.ixnoren.mylucky6.model.LastWonJackpots;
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
import com.ixnoren.mylucky6.views.BallHolderView;
import com.ixnoren.mylucky6.views.BallHolderViewDrawingClassic;
import com.ixnoren.mylucky6.views.HotColdNumbersView;
import java.util.ArrayList;
import java.util.List;

/**
 * Drawing presentation screen in the classic layout. The fragment registers itself as the listener
 * for its REST helpers, the drawing-ticket adapter and swipe-to-refresh, so their results all come
 * back to this one object.
 */
public class FragmentPresentationClassic extends Fragment implements View.OnClickListener, Communicator_Tab1_Drawing,
        RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener,
        RestGetDrawnNumbers.RestGetDrawnNumbersListener, RestGetServerTime.RestServerTimeListener,
        RestGetCurrentJackpot.RestGetCurrentJackpotListener, RestGetDrawingTickets.RestDrawingTicketsListener,
        RestGetDrawingData.RestDrawingDataListener, SwipeRefreshLayout.OnRefreshListener,
        RestInfoFirstStart.RestGetInfoListener, RestLastJackpots.RestGetLastJackpotsListener,
        RestStatistic.RestStatisticListener, RestGetJackpotSign.RestJackpotSignListener {

    /**
     * Filled in onCreateView with five entries, allColorBall1 to allColorBall5 in that order.
     */
    private BallHolderView[] imvAllColors;
    /**
     * Filled in onCreateView with 35 entries: index i holds drawBall(i + 1), so index 0 is
     * drawBall1 and index 34 is drawBall35.
     */
    private BallHolderViewDrawingClassic[] imvDrawBalls;
    private TextView txvBettingTimeNum;
    private TextView txvAllColors, txvEventString, txvBettingTimeString;
    private TextView dateLabel, timeLabel;
    protected TextView left_ball_number, left_bottom_even_vs_odd_result;
    protected TextView left_bottom_even_vs_odd, left_drawn_ball_string;
    protected TextView firstBallString, marginBox2, proballsMarginNumber2;
    protected RelativeLayout first_ball_relative_layout;
    protected HotColdNumbersView hcnResultHot, hcnResultCold;
    protected BallHolderView bhvLeftDrawnBall;
    protected BallHolderView bhvCommerce_Hot_1, bhvCommerce_Hot_2, bhvCommerce_Hot_3, bhvCommerce_Hot_4;
    protected BallHolderView bhvCommerce_Cold_1, bhvCommerce_Cold_2, bhvCommerce_Cold_3, bhvCommerce_Cold_4;
    protected TextView txvCommerceCurrentJpValue, txvCommerceLabelCongratulations;
    protected TextView txvCommerceLast_LabelWinner, txvCommerceLast_LabelTicketNo;
    protected TextView txvCommerceLast_LabelJackpotSum, txvCommerceLast_LabelLocation;
    protected TextView txvCommerceLast_Number_1;
    protected TextView txvCommerceLast_JackpotValue_1, txvCommerceLast_JackpotValue_2, txvCommerceLast_JackpotValue_3;
    protected TextView txvCommerceLast_JackpotValue_4, txvCommerceLast_JackpotValue_5;
    protected TextView txvCommerceLast_LocationName_1, txvCommerceLast_LocationName_2, txvCommerceLast_LocationName_3;
    protected TextView txvCommerceLast_LocationName_4, txvCommerceLast_LocationName_5;
    protected TextView txvCommerceColor_RedPercentage, txvCommerceColor_GreenPercentage;
    protected TextView txvCommerceColor_BluePercentage, txvCommerceColor_PurplePercentage;
    protected TextView txvCommerceColor_BrownPercentage, txvCommerceColor_YellowPercentage;
    protected TextView txvCommerceColor_GreyPercentage, txvCommerceColor_BlackPercentage;
    private ImageView imvLuckImage1, imvLuckImage2, imvSumBox, imvEvenBox, imvOddBox, imvJackpotSign;
    private ImageView imvJackpotFooter, imvLocationLogo, imvCenterTexture, imvVideoRing, imvEventBox;
    private ImageView imvTimeBox, imvBgLocalJPSmall, imvPinSmall, imvProballsHolder, imvOverlay, imvCountdownRing;
    private ImageView imvBettingProgressBar, imageview_holderdata_leftside, imvCenterTextureFull;
    private BallHolderView imvLuckBall1, imvLuckBall2, imvFirstBall;
    /**
     * Reset to 0 at the end of every onCreateView, so a recreated view starts its count from zero.
     */
    private int counterPinAnimation;
    /**
     * Created in onCreateView on the thread running it, so their posted work runs on that thread's
     * looper. Because there are three separate handlers, clearing one queue leaves the other two
     * untouched.
     */
    private Handler mHandler, creditHandler, mHandlerPinSmall;
    private RestInfoFirstStart restInfoFirstStart;
    /**
     * Set to 147.0 in onCreateView before the scaling calls run.
     */
    private double progressBarSize;
    private List<Item_CurrentJP> listCurrentJP;
    private List<Item_WonJackpot> listWonJP;
    protected LastWonJackpots lastWonJackpots;
    protected DrawDataStatistic mDrawDataStatistic;
    private LastJP lastJP;
    private SharedPreferences prefs;
    /**
     * A single editor is taken from prefs once per view creation. Changes made through it are
     * stored only after apply() or commit().
     */
    private SharedPreferences.Editor editor;
    /**
     * Read from the "OperatorDetails" preferences. It falls back to "_en" when no "Language" key
     * is stored.
     */
    private String res_Language;
    private FrameLayout layoutDrawingResult_SideMain, layoutDrawingResult_Central, layoutResult_FirstBallInfo;
    private FrameLayout layoutDrawing_Jackpot, layoutCommerce_Countdown;
    protected FrameLayout layoutCommerce, layoutCommerceLastWinners, layoutCommerceColorsPercentages;
    protected FrameLayout layoutCommercePercentage, layoutCommerceHotColdBoxes;
    /**
     * Pixel size of the screen, measured in onCreateView before any scaling runs. On narrow
     * layouts this comes from the real display metrics when they are available.
     */
    private int screenWidth, screenHeight;
    protected ImageView imvCommerceCurrentJp;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view is inflated with attachToRoot set to false because the fragment framework adds
        // the returned view to the container. Passing true would add it a second time.
        View layoutDrawingClassic = inflater.inflate(R.layout.tab1_drawing_classic, container, false);

        // This runs inside onCreateView, while the fragment is attached, so getContext() has a
        // context here. Calling it after detach would return null.
        prefs = getContext().getSharedPreferences("OperatorDetails", Context.MODE_PRIVATE);
        editor = prefs.edit();
        // The default "_en" is used only when no "Language" entry exists yet. An entry holding an
        // empty string is returned as stored.
        res_Language = prefs.getString("Language", "_en");

        layoutDrawingResult_SideMain = (FrameLayout) layoutDrawingClassic.findViewById(R.id.layout_drawing_side_panel_main);
        layoutDrawing_Jackpot = (FrameLayout) layoutDrawingClassic.findViewById(R.id.layout_drawing_jackpot);
        layoutDrawingResult_Central = (FrameLayout) layoutDrawingClassic.findViewById(R.id.layout_drawing_result_central);
        layoutResult_FirstBallInfo = (FrameLayout) layoutDrawingClassic.findViewById(R.id.layout_result_firstball_info);
        layoutCommerce_Countdown = (FrameLayout) layoutDrawingClassic.findViewById(R.id.layout_countdown);

        // The order of this array defines the ball index used everywhere else, so drawBall1 must
        // stay first and drawBall35 last. An id missing from the layout leaves a null slot. A view
        // of another type makes the cast throw ClassCastException.
        imvDrawBalls = new BallHolderViewDrawingClassic[]{
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall1),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall2),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall3),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall4),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall5),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall6),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall7),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall8),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall9),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall10),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall11),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall12),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall13),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall14),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall15),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall16),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall17),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall18),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall19),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall20),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall21),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall22),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall23),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall24),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall25),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall26),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall27),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall28),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall29),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall30),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall31),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall32),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall33),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall34),
                (BallHolderViewDrawingClassic) layoutDrawingClassic.findViewById(R.id.drawBall35),
        };

        // Same ordering rule as the draw balls: allColorBall1 to allColorBall5 map to indices 0 to
        // 4.
        imvAllColors = new BallHolderView[]{
                (BallHolderView) layoutDrawingClassic.findViewById(R.id.allColorBall1),
                (BallHolderView) layoutDrawingClassic.findViewById(R.id.allColorBall2),
                (BallHolderView) layoutDrawingClassic.findViewById(R.id.allColorBall3),
                (BallHolderView) layoutDrawingClassic.findViewById(R.id.allColorBall4),
                (BallHolderView) layoutDrawingClassic.findViewById(R.id.allColorBall5),
        };

        imvFirstBall = (BallHolderView) layoutDrawingClassic.findViewById(R.id.firstColor);
        imvLuckBall1 = (BallHolderView) layoutDrawingClassic.findViewById(R.id.luckBall1);
        imvLuckBall2 = (BallHolderView) layoutDrawingClassic.findViewById(R.id.luckBall2);
        imvLuckImage1 = (ImageView) layoutDrawingClassic.findViewById(R.id.luckImage1);
        imvLuckImage2 = (ImageView) layoutDrawingClassic.findViewById(R.id.luckImage2);
        imvSumBox = (ImageView) layoutDrawingClassic.findViewById(R.id.sumBox);
        imvEvenBox = (ImageView) layoutDrawingClassic.findViewById(R.id.evenBox);
        imvOddBox = (ImageView) layoutDrawingClassic.findViewById(R.id.oddBox);
        imvJackpotFooter = (ImageView) layoutDrawingClassic.findViewById(R.id.jackpotFooter);

        imvLocationLogo = (ImageView) layoutDrawingClassic.findViewById(R.id.gamelogo);
        // Taps on the logo are routed to this fragment's onClick.
        imvLocationLogo.setOnClickListener(this);
        imvCenterTexture = (ImageView) layoutDrawingClassic.findViewById(R.id.centerTexture);
        imvCenterTextureFull = (ImageView) layoutDrawingClassic.findViewById(R.id.centerTextureImageFull);
        imvVideoRing = (ImageView) layoutDrawingClassic.findViewById(R.id.videoRing);
        imvEventBox = (ImageView) layoutDrawingClassic.findViewById(R.id.eventBox);
        imvTimeBox = (ImageView) layoutDrawingClassic.findViewById(R.id.timeBox);

        imvJackpotSign = (ImageView) layoutDrawingClassic.findViewById(R.id.jackpotSign);

        imvBgLocalJPSmall = (ImageView) layoutDrawingClassic.findViewById(R.id.bgLocalJPsmall);
        imvPinSmall = (ImageView) layoutDrawingClassic.findViewById(R.id.pinSmall);
        imvProballsHolder = (ImageView) layoutDrawingClassic.findViewById(R.id.proballsHolder);
        imvOverlay = (ImageView) layoutDrawingClassic.findViewById(R.id.imageOverlay);

        txvEvenVsOdd = (TextView) layoutDrawingClassic.findViewById(R.id.evenVsOdd);

        imvCountdownRing = (ImageView) layoutDrawingClassic.findViewById(R.id.imageview_countdown_ring);

        videoScreen = (VideoView) layoutDrawingClassic.findViewById(R.id.videoScreen);
        txvLocationName = (TextView) layoutDrawingClassic.findViewById(R.id.locationName);
        txvDateNow = (TextView) layoutDrawingClassic.findViewById(R.id.drawingDateNow);
        txvTimeNow = (TextView) layoutDrawingClassic.findViewById(R.id.drawingTimeNow);
        txvEventString = (TextView) layoutDrawingClassic.findViewById(R.id.ticketsEventStr);
        txvEventNum = (TextView) layoutDrawingClassic.findViewById(R.id.ticketsEventNum);

        txvBettingTimeNum = (TextView) layoutDrawingClassic.findViewById(R.id.bettingTimeNum);
        imvBettingProgressBar = (ImageView) layoutDrawingClassic.findViewById(R.id.imageview_bettingTime);
        txvBettingTimeString = (TextView) layoutDrawingClassic.findViewById(R.id.bettingTimeStr);
        // The element is cast to ImageView even though its name suggests a text view. The layout
        // element must really be an ImageView, or this line throws ClassCastException.
        txvFirstColor = (ImageView) layoutDrawingClassic.findViewById(R.id.drawingFirstColorString);
        txvAllColors = (TextView) layoutDrawingClassic.findViewById(R.id.drawingColorBettingString);
        txvEvenString = (TextView) layoutDrawingClassic.findViewById(R.id.evenString);
        txvEvenNum = (TextView) layoutDrawingClassic.findViewById(R.id.evenNumber);
        txvOddString = (TextView) layoutDrawingClassic.findViewById(R.id.oddString);
        txvOddNum = (TextView) layoutDrawingClassic.findViewById(R.id.oddNumber);
        txvMarginString = (TextView) layoutDrawingClassic.findViewById(R.id.proballsMarginString);
        txvMarginNum = (TextView) layoutDrawingClassic.findViewById(R.id.proballsMarginNumber);
        txvProballsSumString = (TextView) layoutDrawingClassic.findViewById(R.id.proballsSumString);
        txvProballsSumNum = (TextView) layoutDrawingClassic.findViewById(R.id.proballsSumNumber);
        txvJackpotLocation = (TextView) layoutDrawingClassic.findViewById(R.id.jackpotLocation);
        txvJackpotValue = (TextView) layoutDrawingClassic.findViewById(R.id.jackpotNumber);
        txvRatioString = (TextView) layoutDrawingClassic.findViewById(R.id.ratioString);
        txvResults = (TextView) layoutDrawingClassic.findViewById(R.id.results);
        txvSpecialBettings = (TextView) layoutDrawingClassic.findViewById(R.id.specialBettings);
        txvFirstHighLow = (TextView) layoutDrawingClassic.findViewById(R.id.firstHighLow);
        txvFirstEvenOdd = (TextView) layoutDrawingClassic.findViewById(R.id.firstEvenOdd);
        txvProSumResults = (TextView) layoutDrawingClassic.findViewById(R.id.ProSumResults);

        imageview_holderdata_leftside = (ImageView) layoutDrawingClassic.findViewById(R.id.imageview_holderdata_leftside);

        timeLabel = (TextView) layoutDrawingClassic.findViewById(R.id.timeLabel);
        dateLabel = (TextView) layoutDrawingClassic.findViewById(R.id.dateLabel);
        txvProballsString = (TextView) layoutDrawingClassic.findViewById(R.id.proballsString);
        txvCountdownMessage = (TextView) layoutDrawingClassic.findViewById(R.id.textview_message_countdown);

        progressBarSize = 147.0;
        firstBallString = (TextView) layoutDrawingClassic.findViewById(R.id.firstBallString);
        marginBox2 = (TextView) layoutDrawingClassic.findViewById(R.id.marginBox2);
        proballsMarginNumber2 = (TextView) layoutDrawingClassic.findViewById(R.id.proballsMarginNumber2);

        txvLeftBallString = (TextView) layoutDrawingClassic.findViewById(R.id.left_ball_string);
        left_bottom_even_vs_odd = (TextView) layoutDrawingClassic.findViewById(R.id.left_bottom_even_vs_odd);
        left_ball_number = (TextView) layoutDrawingClassic.findViewById(R.id.left_ball_number);
        left_bottom_even_vs_odd_result = (TextView) layoutDrawingClassic.findViewById(R.id.left_bottom_even_vs_odd_result);
        left_drawn_ball_string = (TextView) layoutDrawingClassic.findViewById(R.id.left_drawn_ball_string);
        bhvLeftDrawnBall = (BallHolderView) layoutDrawingClassic.findViewById(R.id.left_drawn_ball);

        hcnResultHot = (HotColdNumbersView) layoutDrawingClassic.findViewById(R.id.hotcoldview_Result_Hot);
        hcnResultCold = (HotColdNumbersView) layoutDrawingClassic.findViewById(R.id.hotcoldview_Result_cold);

        txvDrawingResultsString = (TextView) layoutDrawingClassic.findViewById(R.id.drawingResultsString);

        first_ball_relative_layout = (RelativeLayout) layoutDrawingClassic.findViewById(R.id.first_ball_relative_layout);

        layoutCommerce = (FrameLayout) layoutDrawingClassic.findViewById(R.id.layout_commerce_generic);
        imvCommerceCurrentJp = (ImageView) layoutDrawingClassic.findViewById(R.id.imageview_commerce_generic_logo);
        txvCommerceCurrentJpValue = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_jpvalue);
        // These line and box views are kept as plain View, so they have no cast and accept any
        // view type in the layout.
        viewCommerceCurrentLineBoxTop = layoutDrawingClassic.findViewById(R.id.view_commerce_generic_line_boxtop);
        viewCommerceCurrentLineBoxBottom = layoutDrawingClassic.findViewById(R.id.view_commerce_generic_line_boxbottom);

        layoutCommerceLastWinners = (FrameLayout) layoutDrawingClassic.findViewById(R.id.layout_commerce_table_lasts);
        txvCommerceLast_LabelWinner = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_label_lastwinner);

        viewCommerceLast_TableHeader = layoutDrawingClassic.findViewById(R.id.view_commerce_generic_boxholder_tableheader);
        txvCommerceLast_LabelTicketNo = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_label_ticketno);
        txvCommerceLast_LabelJackpotSum = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_label_jackpotsum);
        txvCommerceLast_LabelLocation = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_label_location);

        viewCommerceLast_TableRow_1 = layoutDrawingClassic.findViewById(R.id.view_commerce_generic_boxholder_tablerow_1);
        txvCommerceLast_Number_1 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_number_1);
        txvCommerceLast_TicketId_1 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_ticketid_1);
        txvCommerceLast_JackpotValue_1 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_jackpotvalue_1);
        txvCommerceLast_LocationName_1 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_locationname_1);

        viewCommerceLast_TableRow_2 = layoutDrawingClassic.findViewById(R.id.view_commerce_generic_boxholder_tablerow_2);
        txvCommerceLast_Number_2 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_number_2);
        txvCommerceLast_TicketId_2 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_ticketid_2);
        txvCommerceLast_JackpotValue_2 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_jackpotvalue_2);
        txvCommerceLast_LocationName_2 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_locationname_2);

        viewCommerceLast_TableRow_3 = layoutDrawingClassic.findViewById(R.id.view_commerce_generic_boxholder_tablerow_3);
        txvCommerceLast_Number_3 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_number_3);
        txvCommerceLast_TicketId_3 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_ticketid_3);
        txvCommerceLast_JackpotValue_3 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_jackpotvalue_3);
        txvCommerceLast_LocationName_3 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_locationname_3);

        viewCommerceLast_TableRow_4 = layoutDrawingClassic.findViewById(R.id.view_commerce_generic_boxholder_tablerow_4);
        txvCommerceLast_Number_4 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_number_4);
        txvCommerceLast_TicketId_4 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_ticketid_4);
        txvCommerceLast_JackpotValue_4 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_jackpotvalue_4);
        txvCommerceLast_LocationName_4 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_locationname_4);

        viewCommerceLast_TableRow_5 = layoutDrawingClassic.findViewById(R.id.view_commerce_generic_boxholder_tablerow_5);
        txvCommerceLast_Number_5 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_number_5);
        txvCommerceLast_TicketId_5 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_ticketid_5);
        txvCommerceLast_JackpotValue_5 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_jackpotvalue_5);
        txvCommerceLast_LocationName_5 = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_locationname_5);

        txvCommerceTitle = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_title);

        layoutCommerceColorsPercentages = (FrameLayout) layoutDrawingClassic.findViewById(R.id.layout_commerce_colors_percentage);

        viewCommerceColor_RedBox = layoutDrawingClassic.findViewById(R.id.view_commerce_color_redbox);
        txvCommerceColor_RedPercentage = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_color_red_percentage);

        viewCommerceColor_GreenBox = layoutDrawingClassic.findViewById(R.id.view_commerce_color_greenbox);
        txvCommerceColor_GreenPercentage = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_color_green_percentage);

        viewCommerceColor_BlueBox = layoutDrawingClassic.findViewById(R.id.view_commerce_color_bluebox);
        txvCommerceColor_BluePercentage = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_color_blue_percentage);

        viewCommerceColor_PurpleBox = layoutDrawingClassic.findViewById(R.id.view_commerce_color_purplebox);
        txvCommerceColor_PurplePercentage = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_color_purple_percentage);

        viewCommerceColor_BrownBox = layoutDrawingClassic.findViewById(R.id.view_commerce_color_brownbox);
        txvCommerceColor_BrownPercentage = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_color_brown_percentage);

        viewCommerceColor_YellowBox = layoutDrawingClassic.findViewById(R.id.view_commerce_color_yellowbox);
        txvCommerceColor_YellowPercentage = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_color_yellow_percentage);

        viewCommerceColor_GreyBox = layoutDrawingClassic.findViewById(R.id.view_commerce_color_greybox);
        txvCommerceColor_GreyPercentage = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_color_grey_percentage);

        viewCommerceColor_BlackBox = layoutDrawingClassic.findViewById(R.id.view_commerce_color_blackbox);
        txvCommerceColor_BlackPercentage = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_color_black_percentage);

        layoutCommercePercentage = (FrameLayout) layoutDrawingClassic.findViewById(R.id.layout_commerce_percentage_labels);

        txvCommerce_LabelLess = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_label_less);
        txvCommerce_LessPercentage = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_less_percentage);
        txvCommerce_LabelMore = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_label_higher);
        txvCommerce_MorePercentage = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_higher_percentage);

        txvCommerce_LabelSum = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_center_label);
        txvCommerce_SumMargin = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_center_margin);

        txvCommerce_LabelEven = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_label_even);
        txvCommerce_EvenPercentage = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_even_percentage);
        txvCommerce_LabelOdd = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_label_odd);
        txvCommerce_OddPercentage = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_odd_percentage);

        layoutCommerceHotColdBoxes = (FrameLayout) layoutDrawingClassic.findViewById(R.id.layout_commerce_hot_cold_boxes);

        txvCommerce_LabelHot = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_labelhot);
        viewCommerce_BoxHolder_Hot = layoutDrawingClassic.findViewById(R.id.view_commerce_boxholder_hot);
        bhvCommerce_Hot_1 = (BallHolderView) layoutDrawingClassic.findViewById(R.id.ballview_commerce_hot1);
        bhvCommerce_Hot_2 = (BallHolderView) layoutDrawingClassic.findViewById(R.id.ballview_commerce_hot2);
        bhvCommerce_Hot_3 = (BallHolderView) layoutDrawingClassic.findViewById(R.id.ballview_commerce_hot3);
        bhvCommerce_Hot_4 = (BallHolderView) layoutDrawingClassic.findViewById(R.id.ballview_commerce_hot4);

        txvCommerce_LabelCold = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_labelcold);
        viewCommerce_BoxHolder_Cold = layoutDrawingClassic.findViewById(R.id.view_commerce_boxholder_cold);
        bhvCommerce_Cold_1 = (BallHolderView) layoutDrawingClassic.findViewById(R.id.ballview_commerce_cold1);
        bhvCommerce_Cold_2 = (BallHolderView) layoutDrawingClassic.findViewById(R.id.ballview_commerce_cold2);
        bhvCommerce_Cold_3 = (BallHolderView) layoutDrawingClassic.findViewById(R.id.ballview_commerce_cold3);
        bhvCommerce_Cold_4 = (BallHolderView) layoutDrawingClassic.findViewById(R.id.ballview_commerce_cold4);

        txvCommerceMessageHolder = (TextView) layoutDrawingClassic.findViewById(R.id.view_commerce_generic_message_holder);

        txvCommerceLabelCongratulations = (TextView) layoutDrawingClassic.findViewById(R.id.textview_commerce_generic_congratulations);


        // These handlers use the no-argument constructor, so they bind to the looper of the
        // current thread. onCreateView runs on the main thread, so work posted to them can touch
        // views.
        mHandler = new Handler();
        creditHandler = new Handler();
        mHandlerPinSmall = new Handler();

        // The model containers are created before restInfoFirstStart receives this fragment as its
        // listener. Any later callback therefore finds them non-null.
        listCurrentJP = new ArrayList<>();
        listWonJP = new ArrayList<>();
        lastWonJackpots = new LastWonJackpots();
        mDrawDataStatistic = new DrawDataStatistic();
        lastJP = new LastJP();
        // The fragment passes itself as the listener, so RestInfoFirstStart reports back through
        // the RestGetInfoListener methods implemented here.
        restInfoFirstStart = new RestInfoFirstStart(getContext(), this);
        setAudioPlayers();

        // The screen is cleared before the display size is measured and before anything is scaled.
        clearScreen();

        // Only layouts whose smallestWidth resource is below 540 measure the full physical
        // display. Wider layouts use the application display metrics directly.
        if (getActivity().getResources().getInteger(R.integer.smallestWidth) < 540) {

            // Display.getRealMetrics was added in API 17 (JELLY_BEAN_MR1). Older versions take the
            // else branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

                // The real metrics include areas the system bars cover. For example, a panel of
                // 1080 x 1920 with a 126 px navigation bar gives a real height of 1920, but the
                // resource metrics report 1794.
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                try {
                    DisplayMetrics realDisplayMetrics = new DisplayMetrics();
                    display.getRealMetrics(realDisplayMetrics);

                    screenWidth = realDisplayMetrics.widthPixels;
                    screenHeight = realDisplayMetrics.heightPixels;
                } catch (NoSuchMethodError error) {
                    screenWidth = getResources().getDisplayMetrics().widthPixels;
                    screenHeight = getResources().getDisplayMetrics().heightPixels;
                }

            } else {
                // Below API 17 only the application display metrics are available. These exclude
                // the system bars.
                screenWidth = getResources().getDisplayMetrics().widthPixels;
                screenHeight = getResources().getDisplayMetrics().heightPixels;
            }


        } else {
            // Wider layouts always use the application area, even on API 17 and above.
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        }

        // These calls run only after screenWidth and screenHeight are assigned on every path
        // above, and after all view references are looked up. Moving them earlier would run them
        // with the sizes still zero.
        initializeParentState();
        setLeftFonts();
        scaleAllElements();
        scaleBalls();

        // Reset here so that each newly created view starts its pin animation count from zero, not
        // from where a previous view left off.
        counterPinAnimation = 0;

        return layoutDrawingClassic;
    }
}
