package com.ixnoren.mylucky6.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.DrawDataStatistic;
import com.ixnoren.mylucky6.model.LastJP;
import com.ixnoren.mylucky6.model.LastWonJackpots;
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
import java.util.ArrayList;

/**
 * This fragment shows the blue drawing presentation: draw balls, results, bonus values and
 * commerce panels. It serves as the listener for every REST request whose interface it implements,
 * and for clicks, swipe-to-refresh and animation events. All of these callbacks therefore land on
 * this one object and share its fields.
 */
public class FragmentPresentationBlue extends Fragment implements View.OnClickListener, Communicator_Tab1_Drawing, RestTotalWin.RestWinListener,
        RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener, RestGetServerTime.RestServerTimeListener,
        RestGetCurrentJackpot.RestGetCurrentJackpotListener, RestGetDrawingTickets.RestDrawingTicketsListener, RestGetDrawingData.RestDrawingDataListener,
        SwipeRefreshLayout.OnRefreshListener, RestInfoFirstStart.RestGetInfoListener, RestStatistic.RestStatisticListener, RestLastJackpots.RestGetLastJackpotsListener, Animation.AnimationListener {



    private ConstraintLayout ball_constraint;
    private ProgressBar even_ball_progress_bar;
    /**
     * This is taken from prefs once per initView call.
     */
    private SharedPreferences.Editor editor;
    private ImageView imvLocationLogo, imvCenterTexture, imvEventBox, imvTimeBox, imvGoldBonusTitle, imvSilverBonusTitle, imvBronzeBonusTitle;
    private ImageView imvWatermarkOverlay, imvVideoOverlay;
    private ImageView imvRedColorsIncrementor, imvOrangeColorsIncrementor;
    private ImageView imvBlackColorsIncrementor, imvGreenColorsIncrementor, imvBrownColorsIncrementor, imvYellowColorsIncrementor;
    private ImageView imvPurpleColorsIncrementor, imvBlueColorsIncrementor;

    /**
     * This field is protected, unlike most views here, so subclasses and classes in this package
     * can change it.
     */
    protected ImageView imvCommerceTitle;
    ImageView imageViewBonusRoundBackground, imageViewBonusOne, imageViewBonusTwo, imvCommerceTextImageBonus;


    private ImageView imvPinSmall;


    private TextView locationlabel, dateLabel;




    protected TextView betting_time_remaining;

    private ConstraintLayout bonusMenuConstraint;

    /**
     * initView replaces this with a fresh instance each time it runs.
     */
    protected LastWonJackpots lastWonJackpots;
    private LastJP lastJP;


    /**
     * Created in initView, so its callbacks run on the Looper of the thread that called initView.
     */
    private Handler creditHandler;
    FrameLayout layoutCommerceBronzeMiddleImage, bonusRoundCommerce, layoutCommerceCashback, layoutCommerceLastThreeGold;


    // Commerce Round fields
    ImageView imvCommerceBronzeMiddleBottomImage;


    /**
     * Loaded in initView from R.anim.play321. The fragment implements Animation.AnimationListener,
     * so it can receive events from animations it registers on.
     */
    protected Animation anim321Play;

    /**
     * Binds every view field to the inflated layout v, then creates the handlers, lists and
     * models. It must run on the main thread while the fragment is attached. It must also run
     * before any REST callback or click touches these fields, because they are null until then.
     */
    private void initView(View v) {

        // getContext() is null while the fragment is detached, so initView must only be called
        // while it is attached, or this line throws NullPointerException. MODE_PRIVATE limits the
        // "OperatorDetails" file to this app.
        prefs = getContext().getSharedPreferences(
                "OperatorDetails", Context.MODE_PRIVATE);

        // One editor is taken here and kept. Its changes reach storage only after apply() or
        // commit() is called on it.
        editor = prefs.edit();


        // Commerce
        bonusRoundCommerce = (FrameLayout) v.findViewById(R.id.bonusRoundCommerce);

        // Falls back to "_en" when no "Language" value has been stored.
        res_Language = prefs.getString("Language", "_en");

        imageViewBonusRoundBackground = (ImageView) v.findViewById(R.id.imageViewBonusRoundBackground);



        main_layout = (ConstraintLayout) v.findViewById(R.id.main_layout);

        layoutCommerce_Countdown = (FrameLayout) v.findViewById(R.id.layout_countdown);


        textViewBonusCommerceTxt = (TextView) v.findViewById(R.id.textViewBonusCommerceTxt);

        even_ball_progress_bar = (ProgressBar) v.findViewById(R.id.even_ball_progress_bar);
        odd_ball_progress_bar = (ProgressBar) v.findViewById(R.id.odd_ball_progress_bar);
        pro_balls_sum_progress_bar = (ProgressBar) v.findViewById(R.id.pro_balls_sum_progress_bar);


        imageViewBonusOne = (ImageView) v.findViewById(R.id.imageViewBonusOne);
        imageViewBonusTwo = (ImageView) v.findViewById(R.id.imageViewBonusTwo);


        // Index i holds drawBall(i+1), with 35 slots in all, so drawBalls[0] is drawBall1 and
        // drawBalls[34] is drawBall35. Code that addresses balls by index depends on this order.
        // findViewById returns null for an id missing from the inflated layout, and that null
        // would sit in the array.
        imvDrawBalls = new BallHolderViewDrawing[] {
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall1),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall2),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall3),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall4),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall5),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall6),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall7),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall8),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall9),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall10),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall11),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall12),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall13),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall14),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall15),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall16),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall17),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall18),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall19),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall20),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall21),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall22),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall23),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall24),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall25),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall26),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall27),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall28),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall29),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall30),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall31),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall32),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall33),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall34),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall35)
        };


        // There are five slots, with allColorBall1 to allColorBall5 at indices 0 to 4.
        imvAllColors = new BallHolderViewDrawing[] {
                (BallHolderViewDrawing) v.findViewById(R.id.allColorBall1),
                (BallHolderViewDrawing) v.findViewById(R.id.allColorBall2),
                (BallHolderViewDrawing) v.findViewById(R.id.allColorBall3),
                (BallHolderViewDrawing) v.findViewById(R.id.allColorBall4),
                (BallHolderViewDrawing) v.findViewById(R.id.allColorBall5)
        };

        imvLuckBall1 = (BallHolderViewDrawing) v.findViewById(R.id.luckBall1);
        imvLuckBall2 = (BallHolderViewDrawing) v.findViewById(R.id.luckBall2);

        imvJackpotFooter = (ImageView) v.findViewById(R.id.jackpotFooter);

        ball_constraint = (ConstraintLayout) v.findViewById(R.id.ball_constraint);

        imvLocationLogo = (ImageView) v.findViewById(R.id.locationLogo);
        // The listener is set at once, so this id must exist in the layout or the call throws
        // NullPointerException. Clicks on the logo arrive in this fragment's onClick.
        imvLocationLogo.setOnClickListener(this);

        imvCenterTexture = (ImageView) v.findViewById(R.id.centerTexture);
        imvEventBox = (ImageView) v.findViewById(R.id.eventBox);
        imvTimeBox = (ImageView) v.findViewById(R.id.timeBox);

        imvWatermarkOverlay = (ImageView) v.findViewById(R.id.imageOverlay);
        imvVideoOverlay = (ImageView) v.findViewById(R.id.imageview_videoOverlay);
        imvSilverBonusTitle = (ImageView) v.findViewById(R.id.silver_bonus_title);
        imvBronzeBonusTitle = (ImageView) v.findViewById(R.id.bronze_bonus_title);

        // The next three lines dereference this view, so R.id.videoScreen must be present in the
        // layout.
        videoScreen = (VideoView) v.findViewById(R.id.videoScreen);
        // setZOrderOnTop(false) keeps the video surface behind the window, so the overlay and
        // watermark image views can draw above the video. Set to true, the video surface would
        // cover them.
        videoScreen.setZOrderOnTop(false);
        videoScreen.setBackgroundColor(Color.TRANSPARENT);
        // This replaces the transparent colour set on the line above, so the view ends with no
        // background drawable. A drawn background on a VideoView paints over its surface and would
        // hide the video.
        videoScreen.setBackground(null);

        txvLocationName = (TextView) v.findViewById(R.id.locationName);

        txvDateNow = (TextView) v.findViewById(R.id.drawingDateNow);
        txvTimeNow = (TextView) v.findViewById(R.id.drawingTimeNow);

        dateLabel = (TextView) v.findViewById(R.id.dateLabel);

        txvEventString = (TextView) v.findViewById(R.id.ticketsEventStr);
        txvEventNum = (TextView) v.findViewById(R.id.ticketsEventNum);

        txvBettingTimeNum = (TextView) v.findViewById(R.id.bettingTimeNum);

        txvAllColors = (TextView) v.findViewById(R.id.drawingColorBettingString);
        txvEvenString = (TextView) v.findViewById(R.id.evenString);
        txvEvenNum = (TextView) v.findViewById(R.id.evenNumber);
        txvOddString = (TextView) v.findViewById(R.id.oddString);
        txvOddNum = (TextView) v.findViewById(R.id.oddNumber);

        txvProballs = (TextView) v.findViewById(R.id.proballsString);
        txvProballsSumNum = (TextView) v.findViewById(R.id.proballsSumNumber);

        imvRedColorsIncrementor = (ImageView) v.findViewById(R.id.imageview_ball_incrementor_red);
        imvGreenColorsIncrementor = (ImageView) v.findViewById(R.id.imageview_ball_incrementor_green);
        imvBlueColorsIncrementor = (ImageView) v.findViewById(R.id.imageview_ball_incrementor_blue);
        imvPurpleColorsIncrementor = (ImageView) v.findViewById(R.id.imageview_ball_incrementor_purple);
        imvBrownColorsIncrementor = (ImageView) v.findViewById(R.id.imageview_ball_incrementor_brown);
        imvYellowColorsIncrementor = (ImageView) v.findViewById(R.id.imageview_ball_incrementor_yellow);
        imvOrangeColorsIncrementor = (ImageView) v.findViewById(R.id.imageview_ball_incrementor_orange);
        imvBlackColorsIncrementor = (ImageView) v.findViewById(R.id.imageview_ball_incrementor_black);

        txvBronzeBonusValue = (TextView) v.findViewById(R.id.bronze_bonus);
        txvSilverBonusValue = (TextView) v.findViewById(R.id.silver_bonus);

        timeLabel = (TextView) v.findViewById(R.id.timeLabel);

        txvCountdownMessage = (TextView) v.findViewById(R.id.textview_message_countdown);

        imvGoldBonusTitle = (ImageView) v.findViewById(R.id.gold_bonus_title);
        txvGoldBonusValue = (TextView) v.findViewById(R.id.gold_bonus_value);

        locationlabel = (TextView) v.findViewById(R.id.locationLabel);

        txvEventLabel = (TextView) v.findViewById(R.id.event_label);
        txvProballsSumLabel = (TextView) v.findViewById(R.id.proballs_sum_string);


        bonusMenuConstraint = (ConstraintLayout) v.findViewById(R.id.bonus_menu);


        imvPinSmall = (ImageView) v.findViewById(R.id.pinSmall);

        time_remaining_progress_bar = (ProgressBar) v.findViewById(R.id.time_progress_bar);
        result_constraint = (ConstraintLayout) v.findViewById(R.id.result_constraint);

        special_results_string = (TextView) v.findViewById(R.id.special_results_string);
        special_results_drawn_numbers = (TextView) v.findViewById(R.id.special_results_drawn_numbers);

        first_ball_highlow_string = (TextView) v.findViewById(R.id.first_ball_highlow_string);
        result_bonus_balls_string = (TextView) v.findViewById(R.id.result_bonus_balls_string);
        result_even_odd_ration_num = (TextView) v.findViewById(R.id.result_even_odd_ration_num);
        result_even_odd_value = (TextView) v.findViewById(R.id.result_even_odd_value);
        result_first_ball_even_odd = (TextView) v.findViewById(R.id.result_first_ball_even_odd);
        result_color_value = (TextView) v.findViewById(R.id.result_color_value);
        result_first_ball_color_string = (TextView) v.findViewById(R.id.result_first_ball_color_string);
        result_first_ball_highlow_value = (TextView) v.findViewById(R.id.result_first_ball_highlow_value);

        txvEvenOddRatio = (TextView) v.findViewById(R.id.even_odd_ratio_string);



        // There are five proball slots, and index 0 is proball_1. The trailing comma is legal Java
        // and adds no element.
        proballs = new BallHolderViewDrawing[] {
                (BallHolderViewDrawing) v.findViewById(R.id.proball_1),
                (BallHolderViewDrawing) v.findViewById(R.id.proball_2),
                (BallHolderViewDrawing) v.findViewById(R.id.proball_3),
                (BallHolderViewDrawing) v.findViewById(R.id.proball_4),
                (BallHolderViewDrawing) v.findViewById(R.id.proball_5),
        };

        // There are 48 result slots, and index i is result_ball_(i+1), so resultBalls[47] is
        // result_ball_48. The trailing comma adds no element, so the length stays 48.
        resultBalls = new BallHolderViewDrawing[] {
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_1),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_2),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_3),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_4),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_5),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_6),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_7),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_8),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_9),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_10),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_11),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_12),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_13),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_14),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_15),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_16),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_17),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_18),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_19),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_20),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_21),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_22),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_23),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_24),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_25),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_26),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_27),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_28),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_29),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_30),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_31),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_32),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_33),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_34),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_35),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_36),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_37),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_38),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_39),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_40),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_41),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_42),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_43),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_44),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_45),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_46),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_47),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_48),

        };

        sum_value_result = (TextView) v.findViewById(R.id.sum_value_result);
        result_cashback_ball = (BallHolderViewDrawing) v.findViewById(R.id.cashball);

        drawing_bottom = (ConstraintLayout) v.findViewById(R.id.drawing_bottom);
        time_remaining_bottom = (ConstraintLayout) v.findViewById(R.id.time_remaining_bottom);
        round_bottom_value = (TextView) v.findViewById(R.id.round_bottom_value);
        round_bottom_string = (TextView) v.findViewById(R.id.round_bottom_string);
        betting_time_remaining = (TextView) v.findViewById(R.id.betting_time_remaining);

        layoutCommerceGoldSilverPlate = (FrameLayout) v.findViewById(R.id.commerce_gold_silver_bonus_plate);
        imvCommerceTitle = (ImageView) v.findViewById(R.id.commerce_gold_silver_bonus_plate_title);
        txvCommerceGoldSilverCreditValue = (TextView) v.findViewById(R.id.commerce_gold_silver_credit_value);

        layoutCommerceLastThreeSilverBronze = (FrameLayout) v.findViewById(R.id.commerce_last_three_bronze_silver);
        txvSilverBonusLastThree_1 = (TextView) v.findViewById(R.id.commerce_silver_bonus_last_three_1);
        txvSilverBonusLastThree_2 = (TextView) v.findViewById(R.id.commerce_silver_bonus_last_three_2);
        txvSilverBonusLastThree_3 = (TextView) v.findViewById(R.id.commerce_silver_bonus_last_three_3);
        txvSilverBonusLastThreeInfo_1 = (TextView) v.findViewById(R.id.commerce_last_three_silver_location_ticket_1);
        txvSilverBonusLastThreeInfo_2 = (TextView) v.findViewById(R.id.commerce_last_three_silver_location_ticket_2);
        txvSilverBonusLastThreeInfo_3 = (TextView) v.findViewById(R.id.commerce_last_three_silver_location_ticket_3);

        txvBronzeBonusLastThree_1 = (TextView) v.findViewById(R.id.commerce_bronze_bonus_last_three_1);
        txvBronzeBonusLastThree_2 = (TextView) v.findViewById(R.id.commerce_bronze_bonus_last_three_2);
        txvBronzeBonusLastThree_3 = (TextView) v.findViewById(R.id.commerce_bronze_bonus_last_three_3);
        txvBronzeBonusLastThreeInfo_1 = (TextView) v.findViewById(R.id.commerce_last_three_bronze_location_ticket_1);
        txvBronzeBonusLastThreeInfo_2 = (TextView) v.findViewById(R.id.commerce_last_three_bronze_location_ticket_2);
        txvBronzeBonusLastThreeInfo_3 = (TextView) v.findViewById(R.id.commerce_last_three_bronze_location_ticket_3);

        txvSilverBonusLastThreeString = (TextView) v.findViewById(R.id.commerce_silver_bonus_last_three_string);
        txvBronzeBonusLastThreeString = (TextView) v.findViewById(R.id.commerce_bronze_bonus_last_three_string);


        layoutCommerceTextImage = (FrameLayout) v.findViewById(R.id.commerce_text_image);
        txvCommerceTextImageTitle = (TextView) v.findViewById(R.id.commerce_text_image_title);
        imvCommerceTextImageBonus = (ImageView) v.findViewById(R.id.bonus_title_bottom_big);

        layoutCommerceBronzeMiddleImage = (FrameLayout) v.findViewById(R.id.commerce_text_middle_image);
        imvCommerceBronzeMiddleBottomImage = (ImageView) v.findViewById(R.id.commerce_middle_image_bottom);

        txvCommerceBronzeString_1 = (TextView) v.findViewById(R.id.commerce_bronze_bonus_title_1);
        txvCommerceBronzeString_2 = (TextView) v.findViewById(R.id.commerce_bronze_bonus_title_2);
        txvCommerceBronzeString_3 = (TextView) v.findViewById(R.id.commerce_bronze_bonus_title_3);
        txvCommerceBronzeString_4 = (TextView) v.findViewById(R.id.commerce_bronze_bonus_title_4);

        layoutCommerceCashback = (FrameLayout) v.findViewById(R.id.commerce_cashback);
        txvCashbackString_1 = (TextView) v.findViewById(R.id.commerce_cashback_title_1);
        txvCashbackString_2 = (TextView) v.findViewById(R.id.commerce_cashback_title_2);
        txvCashbackString_3 = (TextView) v.findViewById(R.id.commerce_cashback_title_3);
        txvCashbackString_4 = (TextView) v.findViewById(R.id.commerce_cashback_title_4);

        layoutCommerceLuckyLoser = (FrameLayout) v.findViewById(R.id.layout_luckyloser);
        txvLuckyLoserMessage = (TextView) v.findViewById(R.id.textview_message_luckyloser);

        layoutCommerceLastThreeGold = (FrameLayout) v.findViewById(R.id.last_three_gold_layer);

        txvLastThreeGoldCredit_1 = (TextView) v.findViewById(R.id.commerce_gold_bonus_last_three_1);
        txvLastThreeGoldCredit_2 = (TextView) v.findViewById(R.id.commerce_gold_bonus_last_three_2);
        txvLastThreeGoldCredit_3 = (TextView) v.findViewById(R.id.commerce_gold_bonus_last_three_3);
        txvLastThreeGoldLocationTicket_1 = (TextView) v.findViewById(R.id.commerce_gold_bonus_last_three_location_ticket_1);
        txvLastThreeGoldLocationTicket_2 = (TextView) v.findViewById(R.id.commerce_gold_bonus_last_three_location_ticket_2);
        txvLastThreeGoldLocationTicket_3 = (TextView) v.findViewById(R.id.commerce_gold_bonus_last_three_location_ticket_3);
        txvLastThreeGoldTitle = (TextView) v.findViewById(R.id.commerce_gold_bonus_last_three_string_title);


        layoutCommerceFirstColor = (FrameLayout) v.findViewById(R.id.layout_commerce_firstcolor);
        txvCommerceFirstColor_Title = (TextView) v.findViewById(R.id.textview_commerce_title_firstballcolor);
        txvCommerceFirstColor_RedPercentage = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_red_percentage);
        txvCommerceFirstColor_GreenPercentage = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_green_percentage);
        txvCommerceFirstColor_BluePercentage = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_blue_percentage);
        txvCommerceFirstColor_PurplePercentage = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_purple_percentage);
        txvCommerceFirstColor_BrownPercentage = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_brown_percentage);
        txvCommerceFirstColor_YellowPercentage = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_yellow_percentage);
        txvCommerceFirstColor_OrangePercentage = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_grey_percentage);
        txvCommerceFirstColor_BlackPercentage = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_black_percentage);
        txvCommerceFirstColor_LabelHot = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_labelhot);
        bhvCommerceFirstColor_Hot_1 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstcolor_hot1);
        bhvCommerceFirstColor_Hot_2 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstcolor_hot2);
        bhvCommerceFirstColor_Hot_3 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstcolor_hot3);
        txvCommerceFirstColor_LabelCold = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_labelcold);
        bhvCommerceFirstColor_Cold_1 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstcolor_cold1);
        bhvCommerceFirstColor_Cold_2 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstcolor_cold2);
        bhvCommerceFirstColor_Cold_3 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstcolor_cold3);

        layoutCommerceFirstBall = (FrameLayout) v.findViewById(R.id.layout_commerce_firstball);
        txvCommerceFirstBall_Title = (TextView) v.findViewById(R.id.textview_title_firstballdraw);
        txvCommerceFirstBall_LabelLess = (TextView) v.findViewById(R.id.textview_commerce_firstball_label_less);
        txvCommerceFirstBall_LessPercentage = (TextView) v.findViewById(R.id.textview_commerce_firstball_less_percentage);
        txvCommerceFirstBall_LabelMore = (TextView) v.findViewById(R.id.textview_commerce_firstball_label_higher);
        txvCommerceFirstBall_MorePercentage = (TextView) v.findViewById(R.id.textview_commerce_firstball_higher_percentage);
        txvCommerceFirstBall_LabelEven = (TextView) v.findViewById(R.id.textview_commerce_firstball_label_even);
        txvCommerceFirstBall_EvenPercentage = (TextView) v.findViewById(R.id.textview_commerce_firstball_even_percentage);
        txvCommerceFirstBall_LabelOdd = (TextView) v.findViewById(R.id.textview_commerce_firstball_label_odd);
        txvCommerceFirstBall_OddPercentage = (TextView) v.findViewById(R.id.textview_commerce_firstball_odd_percentage);
        txvCommerceFirstBall_LabelHot = (TextView) v.findViewById(R.id.textview_commerce_firstball_labelhot);
        bhvCommerceFirstBall_Hot_1 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstball_hot1);
        bhvCommerceFirstBall_Hot_2 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstball_hot2);
        bhvCommerceFirstBall_Hot_3 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstball_hot3);
        txvCommerceFirstBall_LabelCold = (TextView) v.findViewById(R.id.textview_commerce_firstball_labelcold);
        bhvCommerceFirstBall_Cold_1 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstball_cold1);
        bhvCommerceFirstBall_Cold_2 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstball_cold2);
        bhvCommerceFirstBall_Cold_3 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstball_cold3);

        layoutCommerceProballs = (FrameLayout) v.findViewById(R.id.layout_commerce_proballs);
        txvCommerceProballs_Title = (TextView) v.findViewById(R.id.textview_title_proballs);
        txvCommerceProballs_LabelLess = (TextView) v.findViewById(R.id.textview_commerce_proballs_label_less);
        txvCommerceProballs_LessPercentage = (TextView) v.findViewById(R.id.textview_commerce_proballs_less_percentage);
        txvCommerceProballs_LabelMore = (TextView) v.findViewById(R.id.textview_commerce_proballs_label_more);
        txvCommerceProballs_MorePercentage = (TextView) v.findViewById(R.id.textview_commerce_proballs_more_percentage);
        txvCommerceProballs_LabelHot = (TextView) v.findViewById(R.id.textview_commerce_proballs_labelhot);
        txvCommerceProballs_LabelSum = (TextView) v.findViewById(R.id.textview_commerce_proballs_label_sum);
        bhvCommerceProballs_Hot_1 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_proballs_hot1);
        bhvCommerceProballs_Hot_2 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_proballs_hot2);
        bhvCommerceProballs_Hot_3 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_proballs_hot3);
        bhvCommerceProballs_Hot_4 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_proballs_hot4);
        txvCommerceProballs_LabelCold = (TextView) v.findViewById(R.id.textview_commerce_proballs_labelcold);
        // This uses the same id as txvCommerceProballs_LabelSum, so both fields point to one
        // TextView. Text set through either field shows in the same place.
        txvCommerceProballs_sumLabel = (TextView) v.findViewById(R.id.textview_commerce_proballs_label_sum);
        bhvCommerceProballs_Cold_1 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_proballs_cold1);
        bhvCommerceProballs_Cold_2 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_proballs_cold2);
        bhvCommerceProballs_Cold_3 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_proballs_cold3);
        bhvCommerceProballs_Cold_4 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_proballs_cold4);

        layoutCommerceDrawnNumbers = (FrameLayout) v.findViewById(R.id.layout_commerce_drawn_numbers);
        txvCommercedrawnnumbers_Title = (TextView) v.findViewById(R.id.textview_title_drawnnumbers);
        txvCommercedrawnnumbers_LabelEven = (TextView) v.findViewById(R.id.textview_commerce_drawnnumbers_label_even);
        txvCommercedrawnnumbers_EvenPercentage = (TextView) v.findViewById(R.id.textview_commerce_drawnnumbers_even_percentage);
        txvCommercedrawnnumbers_LabelOdd = (TextView) v.findViewById(R.id.textview_commerce_drawnnumbers_label_odd);
        txvCommercedrawnnumbers_OddPercentage = (TextView) v.findViewById(R.id.textview_commerce_drawnnumbers_odd_percentage);
        txvCommercedrawnnumbers_LabelHot = (TextView) v.findViewById(R.id.textview_commerce_drawnnumbers_labelhot);
        bhvCommercedrawnnumbers_Hot_1 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_hot1);
        bhvCommercedrawnnumbers_Hot_2 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_hot2);
        bhvCommercedrawnnumbers_Hot_3 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_hot3);
        bhvCommercedrawnnumbers_Hot_4 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_hot4);
        bhvCommercedrawnnumbers_Hot_5 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_hot5);
        txvCommercedrawnnumbers_LabelCold = (TextView) v.findViewById(R.id.textview_commerce_drawnnumbers_labelcold);
        bhvCommercedrawnnumbers_Cold_1 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_cold1);
        bhvCommercedrawnnumbers_Cold_2 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_cold2);
        bhvCommercedrawnnumbers_Cold_3 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_cold3);
        bhvCommercedrawnnumbers_Cold_4 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_cold4);
        bhvCommercedrawnnumbers_Cold_5 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_cold5);



        // getActivity() must also be non-null here, which holds only while the fragment is
        // attached. This loads a new Animation object on every call to initView.
        anim321Play = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.play321);
        // Handler() binds to the Looper of the calling thread, so initView has to run on the main
        // thread. On a thread without a Looper, this constructor throws.
        mHandler = new Handler();
        // Each handler keeps its own queue, so clearing one handler's pending callbacks leaves the
        // others' work in place.
        creditHandler = new Handler();
        mHandlerPinSmall = new Handler();

        // Every initView call creates fresh, empty lists and models. Data shown by an earlier view
        // of this fragment does not carry over.
        listCurrentJP = new ArrayList<>();
        listWonJP = new ArrayList<>();
        lastWonJackpots = new LastWonJackpots();
        mDrawDataStatistic = new DrawDataStatistic();
        lastJP = new LastJP();



        // This is created last, after every view and model field above is assigned, with this
        // fragment as its RestGetInfoListener. Any callback it makes into the fragment finds those
        // fields already set.
        restInfoFirstStart = new RestInfoFirstStart(getContext(), this);
    }

    /**
     * These fields are set in initView and stay null until it runs.
     */
    private BallHolderViewDrawing[] imvDrawBalls;
    private BallHolderViewDrawing[] imvAllColors;

    private BallHolderViewDrawing imvLuckBall1;
    private BallHolderViewDrawing imvLuckBall2;

    private ImageView imvJackpotFooter;
    protected ConstraintLayout drawing_bottom;

    protected FrameLayout layoutCommerceGoldSilverPlate;

    protected TextView first_ball_highlow_string;


    /**
     * These are the hot and cold ball slots for each commerce panel. The first-ball panel has
     * three of each, the proballs panel four and the drawn-numbers panel five. All are set in
     * initView.
     */
    protected BallHolderViewDrawing
            bhvCommerceFirstBall_Hot_1, bhvCommerceFirstBall_Hot_2, bhvCommerceFirstBall_Hot_3, bhvCommerceFirstBall_Cold_1, bhvCommerceFirstBall_Cold_2, bhvCommerceFirstBall_Cold_3,
            bhvCommerceProballs_Hot_1, bhvCommerceProballs_Hot_2, bhvCommerceProballs_Hot_3, bhvCommerceProballs_Hot_4,
            bhvCommerceProballs_Cold_1, bhvCommerceProballs_Cold_2, bhvCommerceProballs_Cold_3, bhvCommerceProballs_Cold_4,
            bhvCommercedrawnnumbers_Hot_1, bhvCommercedrawnnumbers_Hot_2, bhvCommercedrawnnumbers_Hot_3, bhvCommercedrawnnumbers_Hot_4, bhvCommercedrawnnumbers_Hot_5,
            bhvCommercedrawnnumbers_Cold_1, bhvCommercedrawnnumbers_Cold_2, bhvCommercedrawnnumbers_Cold_3, bhvCommercedrawnnumbers_Cold_4, bhvCommercedrawnnumbers_Cold_5;
    /**
     * There are three hot and three cold slots for the first-colour commerce panel, set in
     * initView.
     */
    protected BallHolderViewDrawing
            bhvCommerceFirstColor_Hot_1, bhvCommerceFirstColor_Hot_2, bhvCommerceFirstColor_Hot_3, bhvCommerceFirstColor_Cold_1, bhvCommerceFirstColor_Cold_2, bhvCommerceFirstColor_Cold_3;

    /**
     * These are bound in initView to layout_commerce_firstcolor, layout_commerce_firstball and
     * layout_commerce_drawn_numbers.
     */
    protected FrameLayout layoutCommerceFirstColor, layoutCommerceFirstBall, layoutCommerceDrawnNumbers;

}
