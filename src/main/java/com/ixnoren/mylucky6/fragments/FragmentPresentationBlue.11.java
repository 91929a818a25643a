package com.ixnoren.mylucky6.fragments;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.enums.BonusEnum;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.DrawDataStatistic;
import com.ixnoren.mylucky6.model.LastWonJackpotItem;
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
import com.ixnoren.mylucky6.utils.FontGradientUtils;
import com.ixnoren.mylucky6.views.BallHolderViewDrawing;

/**
 * Fragment that prepares the commerce presentation layouts. Each setCommerce method fills one
 * layout's views and stores that layout in nextCommerceLayout, so the field holds whichever layout
 * was prepared last.
 */
public class FragmentPresentationBlue extends Fragment implements View.OnClickListener, Communicator_Tab1_Drawing, RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener, RestGetServerTime.RestServerTimeListener, RestGetCurrentJackpot.RestGetCurrentJackpotListener, RestGetDrawingTickets.RestDrawingTicketsListener, RestGetDrawingData.RestDrawingDataListener, SwipeRefreshLayout.OnRefreshListener, RestInfoFirstStart.RestGetInfoListener, RestStatistic.RestStatisticListener, RestLastJackpots.RestGetLastJackpotsListener, Animation.AnimationListener {

    protected BallHolderViewDrawing bhvCommercedrawnnumbers_Cold_1;
    protected BallHolderViewDrawing bhvCommercedrawnnumbers_Cold_2;
    protected BallHolderViewDrawing bhvCommercedrawnnumbers_Cold_3;
    protected BallHolderViewDrawing bhvCommercedrawnnumbers_Cold_4;
    protected BallHolderViewDrawing bhvCommercedrawnnumbers_Cold_5;
    protected BallHolderViewDrawing bhvCommercedrawnnumbers_Hot_1;
    protected BallHolderViewDrawing bhvCommercedrawnnumbers_Hot_2;
    protected BallHolderViewDrawing bhvCommercedrawnnumbers_Hot_3;
    protected BallHolderViewDrawing bhvCommercedrawnnumbers_Hot_4;
    protected BallHolderViewDrawing bhvCommercedrawnnumbers_Hot_5;
    FrameLayout bonusRoundCommerce;
    ImageView imvCommerceBronzeMiddleBottomImage;
    ImageView imvCommerceTextImageBonus;
    protected ImageView imvCommerceTitle;
    /**
     * The last-three methods read this directly. It and its goldJackpots, silverJackpots and
     * locationJackpots lists must be non-null before those methods run.
     */
    protected LastWonJackpots lastWonJackpots;
    FrameLayout layoutCommerceBronzeMiddleImage;
    FrameLayout layoutCommerceCashback;
    protected FrameLayout layoutCommerceDrawnNumbers;
    protected FrameLayout layoutCommerceGoldSilverPlate;
    FrameLayout layoutCommerceLastThreeGold;
    FrameLayout layoutCommerceLastThreeSilverBronze;
    FrameLayout layoutCommerceTextImage;
    private FragmentPresentationBlueListener listener;
    /**
     * Must be non-null before setCommerceDrawnNumbers runs. When the data is not empty, its Hot
     * and Cold arrays need at least five entries each.
     */
    protected DrawDataStatistic mDrawDataStatistic;
    protected FrameLayout nextCommerceLayout;
    /**
     * Passed unchanged to every hot and cold ball holder through setCommerceDimensions.
     */
    private int screenHeight;
    private int screenWidth;
    private TextView textViewBonusCommerceTxt;
    TextView txvBronzeBonusLastThreeInfo_1;
    TextView txvBronzeBonusLastThreeInfo_2;
    TextView txvBronzeBonusLastThreeInfo_3;
    TextView txvBronzeBonusLastThreeString;
    TextView txvBronzeBonusLastThree_1;
    TextView txvBronzeBonusLastThree_2;
    TextView txvBronzeBonusLastThree_3;
    TextView txvCashbackString_1;
    TextView txvCashbackString_2;
    TextView txvCashbackString_3;
    TextView txvCashbackString_4;
    TextView txvCommerceBronzeString_1;
    TextView txvCommerceBronzeString_2;
    TextView txvCommerceBronzeString_3;
    TextView txvCommerceBronzeString_4;
    protected TextView txvCommerceGoldSilverCreditValue;
    TextView txvCommerceTextImageTitle;
    protected TextView txvCommercedrawnnumbers_EvenPercentage;
    protected TextView txvCommercedrawnnumbers_LabelCold;
    protected TextView txvCommercedrawnnumbers_LabelEven;
    protected TextView txvCommercedrawnnumbers_LabelHot;
    protected TextView txvCommercedrawnnumbers_LabelOdd;
    protected TextView txvCommercedrawnnumbers_OddPercentage;
    protected TextView txvCommercedrawnnumbers_Title;
    TextView txvLastThreeGoldCredit_1;
    TextView txvLastThreeGoldCredit_2;
    TextView txvLastThreeGoldCredit_3;
    TextView txvLastThreeGoldLocationTicket_1;
    TextView txvLastThreeGoldLocationTicket_2;
    TextView txvLastThreeGoldLocationTicket_3;
    TextView txvLastThreeGoldTitle;
    TextView txvSilverBonusLastThreeInfo_1;
    TextView txvSilverBonusLastThreeInfo_2;
    TextView txvSilverBonusLastThreeInfo_3;
    TextView txvSilverBonusLastThreeString;
    TextView txvSilverBonusLastThree_1;
    TextView txvSilverBonusLastThree_2;
    TextView txvSilverBonusLastThree_3;
    /**
     * Gates the last-won jackpot rows. While false, they keep the "Soon" placeholder and empty
     * info text even when the lists have entries.
     */
    private boolean isLoggedIn;

    // region COMMERCE

    // COMMERCE - Drawn Numbers
    protected void setCommerceDrawnNumbers() {

        // This is assigned before the empty-data check, so the drawn-numbers layout becomes the
        // next layout even when the method returns early. Its views then keep whatever they held
        // before.
        nextCommerceLayout = layoutCommerceDrawnNumbers;

        if (mDrawDataStatistic.getIsEmptyData())
            return;

        /* Commerce Presentation Elements */

        // Layout Drawn Numbers Commerce
        txvCommercedrawnnumbers_Title.setText(getStringResource("maxbet_drawn_numbers"));
        txvCommercedrawnnumbers_LabelEven.setText(getStringResource("Even_caps"));
        txvCommercedrawnnumbers_LabelOdd.setText(getStringResource("Odd_caps"));
        txvCommercedrawnnumbers_LabelHot.setText(getStringResource("hot_numbers"));
        txvCommercedrawnnumbers_LabelCold.setText(getStringResource("cold_numbers"));

        // Percentages are appended as stored, so 52 becomes "52%". The two lines differ only in
        // how the number is turned into text.
        txvCommercedrawnnumbers_EvenPercentage.setText(mDrawDataStatistic.drawnNumbers_EvenPercentage + "%");
        txvCommercedrawnnumbers_OddPercentage.setText(String.valueOf(mDrawDataStatistic.drawnNumbers_OddPercentage) + "%");

        // Hot Numbers Dimensions
        bhvCommercedrawnnumbers_Hot_1.setCommerceDimensions(screenWidth, screenHeight);
        bhvCommercedrawnnumbers_Hot_2.setCommerceDimensions(screenWidth, screenHeight);
        bhvCommercedrawnnumbers_Hot_3.setCommerceDimensions(screenWidth, screenHeight);
        bhvCommercedrawnnumbers_Hot_4.setCommerceDimensions(screenWidth, screenHeight);
        bhvCommercedrawnnumbers_Hot_5.setCommerceDimensions(screenWidth, screenHeight);

        // Cold Numbers Dimensions
        bhvCommercedrawnnumbers_Cold_1.setCommerceDimensions(screenWidth, screenHeight);
        bhvCommercedrawnnumbers_Cold_2.setCommerceDimensions(screenWidth, screenHeight);
        bhvCommercedrawnnumbers_Cold_3.setCommerceDimensions(screenWidth, screenHeight);
        bhvCommercedrawnnumbers_Cold_4.setCommerceDimensions(screenWidth, screenHeight);
        bhvCommercedrawnnumbers_Cold_5.setCommerceDimensions(screenWidth, screenHeight);

        // Set Hot/Cold Numbers
        bhvCommercedrawnnumbers_Hot_1.setBallImage(
                getResources().getIdentifier
                        (mDrawDataStatistic.drawnNumbers_Hot[0] + "_" +
                                listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.drawnNumbers_Hot[0].substring(4,mDrawDataStatistic.drawnNumbers_Hot[0].length())) % 8), "drawable", getContext().getPackageName()));
        // Each ball image, here and for every other hot and cold ball, is looked up by name. The
        // entry's text from index 4 onward must parse as an integer. An entry shorter than four
        // characters makes substring throw, and exactly four or non-digits make parseInt throw.
        // That number mod 8 picks a color name from the listener, e.g. 13 % 8 = 5. The drawable
        // name is the entry plus "_" plus that color name, and getIdentifier returns 0 when no
        // drawable has that name.
        bhvCommercedrawnnumbers_Hot_2.setBallImage(
                getResources().getIdentifier
                        (mDrawDataStatistic.drawnNumbers_Hot[1] + "_" +
                                listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.drawnNumbers_Hot[1].substring(4,mDrawDataStatistic.drawnNumbers_Hot[1].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommercedrawnnumbers_Hot_3.setBallImage(
                getResources().getIdentifier
                        (mDrawDataStatistic.drawnNumbers_Hot[2] + "_" +
                                listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.drawnNumbers_Hot[2].substring(4,mDrawDataStatistic.drawnNumbers_Hot[2].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommercedrawnnumbers_Hot_4.setBallImage(
                getResources().getIdentifier
                        (mDrawDataStatistic.drawnNumbers_Hot[3] + "_" +
                                listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.drawnNumbers_Hot[3].substring(4,mDrawDataStatistic.drawnNumbers_Hot[3].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommercedrawnnumbers_Hot_5.setBallImage(
                getResources().getIdentifier
                        (mDrawDataStatistic.drawnNumbers_Hot[4] + "_" +
                                listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.drawnNumbers_Hot[4].substring(4,mDrawDataStatistic.drawnNumbers_Hot[4].length())) % 8), "drawable", getContext().getPackageName()));

        // Cold balls follow the same naming scheme using drawnNumbers_Cold, so indexes 0 to 4 must
        // exist.
        bhvCommercedrawnnumbers_Cold_1.setBallImage(
                getResources().getIdentifier
                        (mDrawDataStatistic.drawnNumbers_Cold[0] + "_" +
                                listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.drawnNumbers_Cold[0].substring(4,mDrawDataStatistic.drawnNumbers_Cold[0].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommercedrawnnumbers_Cold_2.setBallImage(
                getResources().getIdentifier
                        (mDrawDataStatistic.drawnNumbers_Cold[1] + "_" +
                                listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.drawnNumbers_Cold[1].substring(4,mDrawDataStatistic.drawnNumbers_Cold[1].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommercedrawnnumbers_Cold_3.setBallImage(
                getResources().getIdentifier
                        (mDrawDataStatistic.drawnNumbers_Cold[2] + "_" +
                                listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.drawnNumbers_Cold[2].substring(4,mDrawDataStatistic.drawnNumbers_Cold[2].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommercedrawnnumbers_Cold_4.setBallImage(
                getResources().getIdentifier
                        (mDrawDataStatistic.drawnNumbers_Cold[3] + "_" +
                                listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.drawnNumbers_Cold[3].substring(4,mDrawDataStatistic.drawnNumbers_Cold[3].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommercedrawnnumbers_Cold_5.setBallImage(
                getResources().getIdentifier
                        (mDrawDataStatistic.drawnNumbers_Cold[4] + "_" +
                                listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.drawnNumbers_Cold[4].substring(4,mDrawDataStatistic.drawnNumbers_Cold[4].length())) % 8), "drawable", getContext().getPackageName()));
    }

    // COMMERCE - Plate
    protected void setCommercePlate(int bonusEnumOrdinal) {

        // Only ordinals 1, 3 and 5 change the plate. Any other value leaves background, title and
        // amount as they were, but the plate layout is still selected at the end.
        if (bonusEnumOrdinal == 1) {
            txvCommerceGoldSilverCreditValue.setBackgroundResource(R.drawable.maxbet_gold_plate);
            imvCommerceTitle.setImageResource(R.drawable.gold_grande_title);
            if (hasJPType(1)) {
                // The ordinal is used both for the existence check and for the value lookup. The
                // final argument is 2 for this plate, 3 for ordinal 3 and 5 for ordinal 5,
                // matching the values the last-three methods pass per color.
                updateAmountToTextView(txvCommerceGoldSilverCreditValue, getJPValueType(1), false, 2);
            } else {
                // When no jackpot of this type exists, a fixed "0,00" text replaces any earlier
                // amount.
                txvCommerceGoldSilverCreditValue.setText("0,00");
            }
        }
        else if (bonusEnumOrdinal == 3) {
            txvCommerceGoldSilverCreditValue.setBackgroundResource(R.drawable.maxbet_premium_plate);
            imvCommerceTitle.setImageResource(R.drawable.silver_premium_title);
            if (hasJPType(3)) {
                updateAmountToTextView(txvCommerceGoldSilverCreditValue, getJPValueType(3), false, 3);
            } else {
                txvCommerceGoldSilverCreditValue.setText("0,00");
            }
        }
        else if (bonusEnumOrdinal == 5) {
            txvCommerceGoldSilverCreditValue.setBackgroundResource(R.drawable.maxbet_local_plate);
            imvCommerceTitle.setImageResource(R.drawable.local_bronze_title);
            if (hasJPType(5)) {
                updateAmountToTextView(txvCommerceGoldSilverCreditValue, getJPValueType(5), false, 5);
            } else {
                txvCommerceGoldSilverCreditValue.setText("0,00");
            }
        }

        nextCommerceLayout = layoutCommerceGoldSilverPlate;
    }

    // COMMERCE - Text Image
    protected void setCommerceTextImage(BonusEnum bonusEnum) {

        // Starts empty, so a bonus other than GOLD or SILVER, including null, renders an empty
        // title and leaves the image background unchanged.
        String message = "";
        if (BonusEnum.GOLD.equals(bonusEnum)) {
            message = getStringResource("commerce_maxbet_gold_message");
            imvCommerceTextImageBonus.setBackgroundResource(R.drawable.gold_grande_title);
        } else if (BonusEnum.SILVER.equals(bonusEnum)) {
            message = getStringResource("commerce_maxbet_silver_message");
            imvCommerceTextImageBonus.setBackgroundResource(R.drawable.silver_premium_title);
        }

        // The flagged Html.fromHtml overload needs API 24 (N). Older devices use the one-argument
        // form with the same text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            txvCommerceTextImageTitle.setText(Html.fromHtml(message,
                    Html.FROM_HTML_MODE_COMPACT));
        else
            txvCommerceTextImageTitle.setText(Html.fromHtml(message));

        nextCommerceLayout = layoutCommerceTextImage;
    }

    // COMMERCE - Bronze with Middle Image
    protected void setCommerceBronzeWithMiddleImage() {

        String string = getStringResource("commerce_maxbet_bronze_message_1");
        imvCommerceBronzeMiddleBottomImage.setBackgroundResource(R.drawable.local_bronze_title);
        // Same API split as in setCommerceTextImage. Only the first bronze line is parsed as HTML;
        // the other three are set as plain text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            txvCommerceBronzeString_1.setText(Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT));
        else
            txvCommerceBronzeString_1.setText(Html.fromHtml(string));

        txvCommerceBronzeString_2.setText(getStringResource("commerce_maxbet_bronze_message_2"));
        txvCommerceBronzeString_3.setText(getStringResource("commerce_maxbet_bronze_message_3"));
        txvCommerceBronzeString_4.setText(getStringResource("commerce_maxbet_bronze_message_4"));

        nextCommerceLayout = layoutCommerceBronzeMiddleImage;
    }

    // COMMERCE - Last Three (Gold)
    protected void setCommerceLastThreeGold() {

        // All three rows are reset first. Rows beyond the list size, or all rows when logged out,
        // then show "Soon" and no ticket info instead of values left from an earlier call.
        txvLastThreeGoldTitle.setText(getStringResource("last_three"));

        // Clear Last Jackpot Text (Set "Soon")
        txvLastThreeGoldCredit_1.setText(getStringResource("Soon"));
        txvLastThreeGoldCredit_2.setText(getStringResource("Soon"));
        txvLastThreeGoldCredit_3.setText(getStringResource("Soon"));

        // Clear Last Jackpot Information Tickets (Clear at first)
        txvLastThreeGoldLocationTicket_1.setText("");
        txvLastThreeGoldLocationTicket_2.setText("");
        txvLastThreeGoldLocationTicket_3.setText("");

        /**
         * Fill Last Three Gold Text
         */

        if (lastWonJackpots.goldJackpots.size() >= 1 && isLoggedIn) {

            // Rows fill in list order, with element 0 going to row 1. Each later row is filled
            // only if the list has that many entries, and entries beyond the third are ignored.
            LastWonJackpotItem goldJackpotItem = lastWonJackpots.goldJackpots.get(0);

            // Amounts go through the cents variant, unlike the plate value. Ticket ID and location
            // are shown on two lines.
            updateAmountCentsToTextView(txvLastThreeGoldCredit_1, goldJackpotItem.jackpotAmount, false, 2);
            txvLastThreeGoldLocationTicket_1.setText(goldJackpotItem.jackpotTicketID + "\n" + goldJackpotItem.jackpotLocation);

            if (lastWonJackpots.goldJackpots.size() >= 2) {

                goldJackpotItem = lastWonJackpots.goldJackpots.get(1);

                updateAmountCentsToTextView(txvLastThreeGoldCredit_2, goldJackpotItem.jackpotAmount, false, 2);
                txvLastThreeGoldLocationTicket_2.setText(goldJackpotItem.jackpotTicketID + "\n" + goldJackpotItem.jackpotLocation);

                if (lastWonJackpots.goldJackpots.size() >= 3) {

                    goldJackpotItem = lastWonJackpots.goldJackpots.get(2);

                    updateAmountCentsToTextView(txvLastThreeGoldCredit_3, goldJackpotItem.jackpotAmount, false, 2);
                    txvLastThreeGoldLocationTicket_3.setText(goldJackpotItem.jackpotTicketID + "\n" + goldJackpotItem.jackpotLocation);

                }
            }
        }

        // set Gold Gradient
        FontGradientUtils.setGradientByType(getContext(), txvLastThreeGoldTitle, 1);

        nextCommerceLayout = layoutCommerceLastThreeGold;

    }

    // COMMERCE - Last Three (Silver & Bronze)
    protected void setCommerceLastThreeSilverBronze() {

        // SILVER & BRONZE TITLES
        txvSilverBonusLastThreeString.setText(getStringResource("last_three"));
        // Silver and bronze are reset and filled independently, so an empty list for one column
        // does not affect the other.
        txvBronzeBonusLastThreeString.setText(getStringResource("last_three"));

        // Fill Silver Jackpot Values
        txvSilverBonusLastThree_1.setText(getStringResource("Soon"));
        txvSilverBonusLastThree_2.setText(getStringResource("Soon"));
        txvSilverBonusLastThree_3.setText(getStringResource("Soon"));

        // Fill Silver Jackpot Information
        txvSilverBonusLastThreeInfo_1.setText("");
        txvSilverBonusLastThreeInfo_2.setText("");
        txvSilverBonusLastThreeInfo_3.setText("");

        /**
         * Fill Values of SILVER
         */

        if (lastWonJackpots.silverJackpots.size() >= 1 && isLoggedIn) {

            // Same fill order as gold, with 3 as the final amount argument.
            LastWonJackpotItem silverJackpotItem = lastWonJackpots.silverJackpots.get(0);

            updateAmountCentsToTextView(txvSilverBonusLastThree_1, silverJackpotItem.jackpotAmount, false, 3);

            txvSilverBonusLastThreeInfo_1.setText(silverJackpotItem.jackpotTicketID + "\n" + silverJackpotItem.jackpotLocation);

            if (lastWonJackpots.silverJackpots.size() >= 2) {

                silverJackpotItem = lastWonJackpots.silverJackpots.get(1);

                updateAmountCentsToTextView(txvSilverBonusLastThree_2, silverJackpotItem.jackpotAmount, false, 3);

                txvSilverBonusLastThreeInfo_2.setText(silverJackpotItem.jackpotTicketID + "\n" + silverJackpotItem.jackpotLocation);

                if (lastWonJackpots.silverJackpots.size() >= 3) {

                    silverJackpotItem = lastWonJackpots.silverJackpots.get(2);

                    updateAmountCentsToTextView(txvSilverBonusLastThree_3, silverJackpotItem.jackpotAmount, false, 3);

                    txvSilverBonusLastThreeInfo_3.setText(silverJackpotItem.jackpotTicketID + "\n" + silverJackpotItem.jackpotLocation);
                }
            }
        }


        // BRONZE SETTINGS

        // Fill Bronze Jackpot Values
        txvBronzeBonusLastThree_1.setText(getStringResource("Soon"));
        txvBronzeBonusLastThree_2.setText(getStringResource("Soon"));
        txvBronzeBonusLastThree_3.setText(getStringResource("Soon"));

        // Fill Bronze Jackpot Information
        txvBronzeBonusLastThreeInfo_1.setText("");
        txvBronzeBonusLastThreeInfo_2.setText("");
        txvBronzeBonusLastThreeInfo_3.setText("");

        /**
         * Fill Values of BRONZE
         */

        if (lastWonJackpots.locationJackpots.size() >= 1 && isLoggedIn) {

            // Bronze rows come from locationJackpots, with 5 as the final amount argument.
            LastWonJackpotItem bronzeJackpotItem = lastWonJackpots.locationJackpots.get(0);

            updateAmountCentsToTextView(txvBronzeBonusLastThree_1, bronzeJackpotItem.jackpotAmount, false, 5);
            txvBronzeBonusLastThreeInfo_1.setText(bronzeJackpotItem.jackpotTicketID + "\n" + bronzeJackpotItem.jackpotLocation);

            if (lastWonJackpots.locationJackpots.size() >= 2) {

                bronzeJackpotItem = lastWonJackpots.locationJackpots.get(1);

                updateAmountCentsToTextView(txvBronzeBonusLastThree_2, bronzeJackpotItem.jackpotAmount, false, 5);
                txvBronzeBonusLastThreeInfo_2.setText(bronzeJackpotItem.jackpotTicketID + "\n" + bronzeJackpotItem.jackpotLocation);

                if (lastWonJackpots.locationJackpots.size() >= 3) {

                    bronzeJackpotItem = lastWonJackpots.locationJackpots.get(2);

                    updateAmountCentsToTextView(txvBronzeBonusLastThree_3, bronzeJackpotItem.jackpotAmount, false, 5);
                    txvBronzeBonusLastThreeInfo_3.setText(bronzeJackpotItem.jackpotTicketID + "\n" + bronzeJackpotItem.jackpotLocation);

                }
            }
        }

        nextCommerceLayout = layoutCommerceLastThreeSilverBronze;
    }

    // COMMERCE - Cashback
    private void setCommerceCashback() {

        txvCashbackString_1.setText(getStringResource("commerce_maxbet_cashback_1"));
        txvCashbackString_2.setText(getStringResource("commerce_maxbet_cashback_2"));
        txvCashbackString_3.setText(getStringResource("commerce_maxbet_cashback_3"));

        String string = getStringResource("commerce_maxbet_cashback_4");
        // Same API split as in setCommerceTextImage, applied only to the fourth cashback line.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            txvCashbackString_4.setText(Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT));
        else
            txvCashbackString_4.setText(Html.fromHtml(string));

        nextCommerceLayout = layoutCommerceCashback;
    }

    // COMMERCE - Bonus Round
    private void setCommerceBonusRound() {

        // Below API 24 a different string key, commerce_bonus_round_en, is shown, not just the
        // older fromHtml overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            textViewBonusCommerceTxt.setText(Html.fromHtml(getStringResource("commerce_bonus_round"), Html.FROM_HTML_MODE_COMPACT));
        else
            textViewBonusCommerceTxt.setText(Html.fromHtml(getStringResource("commerce_bonus_round_en")));

        nextCommerceLayout = bonusRoundCommerce;
    }

    // endregion


}
