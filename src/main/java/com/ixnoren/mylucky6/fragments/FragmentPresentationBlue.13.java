package com.ixnoren.mylucky6.fragments;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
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

/**
 * Screen fragment that is also the callback target for its own clicks, its animations, swipe
 * refresh, the drawing-ticket adapter and every REST listener it implements, so all of those
 * results arrive on this one object.
 */
public class FragmentPresentationBlue  extends Fragment implements View.OnClickListener, Communicator_Tab1_Drawing, RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener,
            Adapter_DrawingTicket.DrawingStackListener, RestGetServerTime.RestServerTimeListener, RestGetCurrentJackpot.RestGetCurrentJackpotListener,
            RestGetDrawingTickets.RestDrawingTicketsListener, RestGetDrawingData.RestDrawingDataListener, SwipeRefreshLayout.OnRefreshListener,
            RestInfoFirstStart.RestGetInfoListener,RestStatistic.RestStatisticListener, RestLastJackpots.RestGetLastJackpotsListener, Animation.AnimationListener {

    /**
     * Stays 0 until assigned, and every text size in setFonts is scaled from it. setFonts is
     * therefore only meaningful after this holds the real width.
     */
    private int screenWidth = 0;
    /**
     * Only the margin calls in setFonts read this. Text sizes depend on width alone.
     */
    private int screenHeight = 0;

    private TextView txvEventNum;
    private TextView txvEventLabel;
    private TextView timeLabel;
    private TextView dateLabel;
    private TextView txvAllColors;
    private TextView txvProballsSumLabel;
    private TextView txvProballsSumNum;
    private TextView txvEvenNum;
    private TextView txvOddNum;
    private TextView txvEvenString;
    private TextView txvOddString;

    private TextView txvTimeNow;
    private TextView txvDateNow;

    private TextView locationlabel;
    private TextView txvLocationName;
    private TextView txvGoldBonusValue;
    private TextView txvSilverBonusValue;
    private TextView txvBronzeBonusValue;
    private TextView txvCountdownMessage;
    private TextView txvProballs;

    protected TextView special_results_string;
    protected TextView special_results_drawn_numbers;
    protected TextView first_ball_highlow_string;
    protected TextView result_bonus_balls_string;
    protected TextView result_even_odd_ration_num;
    protected TextView result_even_odd_value;
    protected TextView result_first_ball_even_odd;
    protected TextView result_color_value;
    protected TextView result_first_ball_color_string;
    protected TextView result_first_ball_highlow_value;
    protected TextView sum_value_result;
    protected TextView betting_time_remaining,round_bottom_string,round_bottom_value;
     protected TextView txvEvenOddRatio;

    protected TextView txvCommerceFirstColor_Title;
    protected TextView txvCommerceFirstColor_GreenPercentage;
    protected TextView txvCommerceFirstColor_RedPercentage;
    protected TextView txvCommerceFirstColor_BluePercentage;
    protected TextView txvCommerceFirstColor_PurplePercentage;
    protected TextView txvCommerceFirstColor_YellowPercentage;
    protected TextView txvCommerceFirstColor_BrownPercentage;
    protected TextView txvCommerceFirstColor_OrangePercentage;
    protected TextView txvCommerceFirstColor_BlackPercentage;
    protected TextView txvCommerceFirstColor_LabelHot;
    protected TextView txvCommerceFirstColor_LabelCold;
    protected TextView txvCommerceProballs_Title;
    protected TextView txvCommerceProballs_LabelMore;
    protected TextView txvCommerceProballs_LessPercentage;
    protected TextView txvCommerceProballs_LabelLess;
    protected TextView txvCommerceProballs_MorePercentage;
    protected TextView txvCommerceProballs_LabelHot;
    protected TextView txvCommerceProballs_LabelCold;
    protected TextView txvCommerceProballs_sumLabel;
    protected TextView txvCommerceProballs_LabelSum;
    protected TextView txvCommercedrawnnumbers_Title;
    protected TextView txvCommercedrawnnumbers_LabelEven;
    protected TextView txvCommercedrawnnumbers_EvenPercentage;
    protected TextView txvCommercedrawnnumbers_LabelOdd;
    protected TextView txvCommercedrawnnumbers_OddPercentage;
    protected TextView txvCommercedrawnnumbers_LabelHot;
    protected TextView txvCommercedrawnnumbers_LabelCold;
    protected TextView txvCommerceGoldSilverCreditValue;
    TextView txvSilverBonusLastThree_1,txvSilverBonusLastThree_2,txvSilverBonusLastThree_3;
    TextView txvBronzeBonusLastThree_1,txvBronzeBonusLastThree_2,txvBronzeBonusLastThree_3;
    TextView txvSilverBonusLastThreeInfo_1,txvSilverBonusLastThreeInfo_2,txvSilverBonusLastThreeInfo_3;
    TextView txvBronzeBonusLastThreeInfo_1, txvBronzeBonusLastThreeInfo_2, txvBronzeBonusLastThreeInfo_3;
    TextView txvCommerceBronzeString_1, txvCommerceBronzeString_2, txvCommerceBronzeString_3,txvCommerceBronzeString_4;
    TextView txvCashbackString_1, txvCashbackString_2, txvCashbackString_3,txvCashbackString_4;
    TextView txvLuckyLoserMessage;
    TextView txvCommerceTextImageTitle;
    TextView txvLastThreeGoldTitle;
    TextView txvLastThreeGoldCredit_1, txvLastThreeGoldCredit_2, txvLastThreeGoldCredit_3;
    TextView txvLastThreeGoldLocationTicket_1, txvLastThreeGoldLocationTicket_2, txvLastThreeGoldLocationTicket_3;

    /**
     * Sizes every label from the screen width in raw pixels. Because the unit is COMPLEX_UNIT_PX,
     * the user's system font-scale setting has no effect on these views. Every view field used
     * here must already be bound: a null one throws NullPointerException, and the labels after it
     * stay unsized. Each factor is a whole pixel count divided by 1280, so at screenWidth 1280,
     * 0.0109375 gives 14 px; at 1920 it gives 21 px. The (int) cast truncates, so at 1080 the same
     * factor gives 11.8125 and becomes 11. At the default width of 0, every multiplied size is 0
     * and the text disappears.
     */
    private void setFonts() {
        // Gold uses a multiplied factor (40 px at 1280), while silver and bronze below go through
        // ViewScaling.getTextSizeFromPX. Changing one scheme does not move the other.
        txvGoldBonusValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.03125));
        txvEventLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
        dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
        timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
        txvEventNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));
        txvAllColors.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
        txvProballsSumLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
        txvProballsSumNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
        txvEvenNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
        txvOddNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
        txvEvenString.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
        txvOddString.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
        txvDateNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));
        txvTimeNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));
        locationlabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
        txvLocationName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));
        // Silver and bronze share the same argument, so they stay equal to each other. They are
        // sized independently of gold above.
        txvBronzeBonusValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(31, screenWidth));
        txvSilverBonusValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(31, screenWidth));
        // By far the largest size here: 220 px at 1280, and 141 px at 720 after truncation
        // (140.625 → 140).
        txvCountdownMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.171875));
        // This is the only place screenHeight is used. The two special-results labels share every
        // argument except the third (-137 vs 653), and both get text size 28, so keep the pair in
        // step when changing either.
        ViewScaling.setViewParamsMarginesByPX(special_results_string, 350, 35, -137, 160, screenWidth, screenHeight);
        special_results_string.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(28, screenWidth));
        ViewScaling.setViewParamsMarginesByPX(special_results_drawn_numbers, 350, 35, 653, 160, screenWidth, screenHeight);
        special_results_drawn_numbers.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(28, screenWidth));
        first_ball_highlow_string.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01015625));
        txvProballs.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01015625));
        result_bonus_balls_string.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01015625));
        // The result values use 23 px at 1280, larger than their 13 px captions, so each value
        // stands out against its caption.
        result_even_odd_ration_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01796875));
        result_even_odd_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01796875));
        result_first_ball_even_odd.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
        result_color_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01796875));
        result_first_ball_color_string.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01015625));
        result_first_ball_highlow_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01796875));
        sum_value_result.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01640625));
        txvEvenOddRatio.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01015625));
        // The smallest size in the method: 10 px at 1280, and only 5 px at 720 (5.625 truncated).
        betting_time_remaining.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0078125));
        round_bottom_string.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01015625));
        round_bottom_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01015625));
        // The three commerce block titles share 0.01875 (24 px at 1280). The labels inside each
        // block use 0.0171875 (22 px).
        txvCommerceFirstColor_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01875));
        // The first-color percentages use the 22 px label size. The proballs and drawn-numbers
        // percentages below use the 24 px title size instead.
        txvCommerceFirstColor_RedPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommerceFirstColor_GreenPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommerceFirstColor_BluePercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommerceFirstColor_PurplePercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommerceFirstColor_BrownPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommerceFirstColor_YellowPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommerceFirstColor_OrangePercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommerceFirstColor_BlackPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommerceFirstColor_LabelHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommerceFirstColor_LabelCold.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommerceProballs_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01875));
        txvCommerceProballs_LabelLess.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        // This percentage and the matching ones below are 2 px larger than their labels at 1280
        // (24 vs 22). At 720 they truncate to 13 and 12.
        txvCommerceProballs_LessPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01875));
        txvCommerceProballs_LabelMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommerceProballs_MorePercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01875));
        txvCommerceProballs_LabelHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommerceProballs_LabelCold.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommerceProballs_sumLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommerceProballs_LabelSum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommercedrawnnumbers_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01875));
        txvCommercedrawnnumbers_LabelEven.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommercedrawnnumbers_EvenPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01875));
        txvCommercedrawnnumbers_LabelOdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommercedrawnnumbers_OddPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01875));
        txvCommercedrawnnumbers_LabelHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        txvCommercedrawnnumbers_LabelCold.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        // 70 px at 1280, the largest text after the countdown message.
        txvCommerceGoldSilverCreditValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0546875));
        // All three silver entries, and the three bronze entries below, share one size so the rows
        // line up. Their info lines share a smaller one.
        txvSilverBonusLastThree_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(29, screenWidth));
        txvSilverBonusLastThree_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(29, screenWidth));
        txvSilverBonusLastThree_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(29, screenWidth));
        txvSilverBonusLastThreeInfo_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(13, screenWidth));
        txvSilverBonusLastThreeInfo_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(13, screenWidth));
        txvSilverBonusLastThreeInfo_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(13, screenWidth));
        txvBronzeBonusLastThree_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(29, screenWidth));
        txvBronzeBonusLastThree_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(29, screenWidth));
        txvBronzeBonusLastThree_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(29, screenWidth));
        txvBronzeBonusLastThreeInfo_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(13, screenWidth));
        txvBronzeBonusLastThreeInfo_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(13, screenWidth));
        txvBronzeBonusLastThreeInfo_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(13, screenWidth));
        // The title and cashback strings 1–3 share 36 px at 1280. String 4 below is smaller at 30
        // px.
        txvCommerceTextImageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.028125));
        txvCashbackString_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.028125));
        txvCashbackString_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.028125));
        txvCashbackString_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.028125));
        // The only cashback string not at 36 px.
        txvCashbackString_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0234375));
        txvLuckyLoserMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(45, screenWidth));
        // Mirrors the cashback group with the order reversed: bronze string 1 is the smaller 30 px
        // one, and strings 2–4 are 36 px.
        txvCommerceBronzeString_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0234375));
        txvCommerceBronzeString_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.028125));
        txvCommerceBronzeString_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.028125));
        txvCommerceBronzeString_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.028125));
        // 45 px at 1280, and 33 px at 960 (33.75 truncated).
        txvLastThreeGoldTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.03515625));
        txvLastThreeGoldCredit_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(28, screenWidth));
        txvLastThreeGoldCredit_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(28, screenWidth));
        txvLastThreeGoldCredit_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(28, screenWidth));
        // 12 px at 1280, and 6 px at 720 (6.75 truncated). On narrow screens these lines shrink
        // faster than anything else here except betting_time_remaining.
        txvLastThreeGoldLocationTicket_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.009375));
        txvLastThreeGoldLocationTicket_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.009375));
        txvLastThreeGoldLocationTicket_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.009375));
    }
}
