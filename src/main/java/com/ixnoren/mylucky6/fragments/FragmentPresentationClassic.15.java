package com.ixnoren.mylucky6.fragments;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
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
import com.ixnoren.mylucky6.utils.FontGradientUtils;
import com.ixnoren.mylucky6.utils.ViewScaling;

public class FragmentPresentationClassic extends Fragment implements Communicator_Tab1_Drawing, Adapter_DrawingTicket.DrawingStackListener, RestGetCredit.RestGetCreditListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RestStatistic.RestStatisticListener, RestGetDrawingData.RestDrawingDataListener, RestGetDrawingTickets.RestDrawingTicketsListener, RestLastJackpots.RestGetLastJackpotsListener, RestGetServerTime.RestServerTimeListener, RestInfoFirstStart.RestGetInfoListener, RestGetCurrentJackpot.RestGetCurrentJackpotListener, RestGetDrawnNumbers.RestGetDrawnNumbersListener, RestGetJackpotSign.RestJackpotSignListener, RestTotalWin.RestWinListener{

    protected LastWonJackpots lastWonJackpots;
    protected FrameLayout layoutCommerceLastWinners;
    protected FrameLayout layoutCommerceColorsPercentages;
    protected FrameLayout layoutCommerceHotColdBoxes;
    protected FrameLayout layoutCommercePercentage;
    protected ImageView imvCommerceCurrentJp;
    protected View viewCommerceCurrentLineBoxBottom;
    protected View viewCommerceCurrentLineBoxTop;
    protected View viewCommerceLast_TableHeader;
    protected View viewCommerceLast_TableRow_1;
    protected View viewCommerceLast_TableRow_2;
    protected View viewCommerceLast_TableRow_3;
    protected View viewCommerceLast_TableRow_4;
    protected View viewCommerceLast_TableRow_5;
    protected TextView txvCommerceCurrentJpValue;
    protected TextView txvCommerceMessageHolder;
    protected TextView txvCommerceTitle;
    protected TextView txvCommerceLast_LabelWinner;
    protected TextView txvCommerceLast_LabelTicketNo;
    protected TextView txvCommerceLast_LabelLocation;
    protected TextView txvCommerceLast_LabelJackpotSum;
    protected TextView txvCommerceLabelCongratulations;
    protected TextView txvCommerceLast_TicketId_1;
    protected TextView txvCommerceLast_Number_1;
    protected TextView txvCommerceLast_JackpotValue_1;
    protected TextView txvCommerceLast_LocationName_1;
    protected TextView txvCommerceLast_TicketId_2;
    protected TextView txvCommerceLast_Number_2;
    protected TextView txvCommerceLast_JackpotValue_2;
    protected TextView txvCommerceLast_LocationName_2;
    protected TextView txvCommerceLast_TicketId_3;
    protected TextView txvCommerceLast_Number_3;
    protected TextView txvCommerceLast_JackpotValue_3;
    protected TextView txvCommerceLast_LocationName_3;
    protected TextView txvCommerceLast_TicketId_4;
    protected TextView txvCommerceLast_Number_4;
    protected TextView txvCommerceLast_JackpotValue_4;
    protected TextView txvCommerceLast_LocationName_4;
    protected TextView txvCommerceLast_TicketId_5;
    protected TextView txvCommerceLast_Number_5;
    protected TextView txvCommerceLast_JackpotValue_5;
    protected TextView txvCommerceLast_LocationName_5;
    /**
     * screenWidth and screenHeight feed every size and margin in this method. They must be set
     * before it is called.
     */
    private int screenHeight;
    private int screenWidth;
    /**
     * isLoggedIn decides whether winner data is shown at all. A false value replaces every row
     * with placeholders.
     */
    private boolean isLoggedIn;
    /**
     * Shows the table of the last five local winners. Rows are filled only for a
     * logged-in user; otherwise every row shows the "Soon" placeholder.
     */
    protected void setCommerceLocalLastWinners() {
        imvCommerceCurrentJp.setVisibility(View.VISIBLE);
        layoutCommerceLastWinners.setVisibility(View.VISIBLE);
        txvCommerceLabelCongratulations.setVisibility(View.VISIBLE);

        imvCommerceCurrentJp.setImageResource(R.drawable.jackpot_local);

        ViewScaling.setViewParamsMarginesByPX(imvCommerceCurrentJp, 260, 115, 155, 45, screenWidth, screenHeight);

        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LabelWinner, 400, 48, 85, 150, screenWidth, screenHeight);
        // Text size is a fixed fraction of screenWidth, cast down to whole pixels. With a width of
        // 1280 this gives 31 px, and with 1080 it gives 26 px (26.15 truncated). If screenWidth is
        // still 0, every text size becomes 0.
        txvCommerceLast_LabelWinner.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.02421875d));
        txvCommerceLast_LabelWinner.setText(getStringResource("last_five_winners"));

        ViewScaling.setViewParamsMarginesByPX(viewCommerceLast_TableHeader, 430, 43, 70, 207, screenWidth, screenHeight);
        viewCommerceLast_TableHeader.setBackgroundResource(R.drawable.box_gradient_local);

        txvCommerceLast_LabelTicketNo.setText(getStringResource("TicketNo"));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LabelTicketNo, 160, 43, 70, 207, screenWidth, screenHeight);
        // This is the shared small table size. With a width of 1280 it gives 18 px, and with 1080
        // it gives 15 px (15.1875 truncated). Ticket, sum and location labels and row 1's ticket
        // and location columns all use it, so they line up in size.
        txvCommerceLast_LabelTicketNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625d));
        // getContext() is null while the fragment is detached, so this method must only run while
        // it is attached.
        txvCommerceLast_LabelTicketNo.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_light));
        txvCommerceLast_LabelJackpotSum.setText(getStringResource("Sum"));
        // The left offsets 253 and 360 are reused for the row 1 amount and location, so each
        // header label sits over its own column. The header, its labels and row 1 keep a 43 px
        // height. The header's top offset is 207 and row 1's is 255, 48 below it.
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LabelJackpotSum, 150, 43, 253, 207, screenWidth, screenHeight);
        txvCommerceLast_LabelJackpotSum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625d));
        txvCommerceLast_LabelJackpotSum.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_light));
        txvCommerceLast_LabelLocation.setText(getStringResource("location"));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LabelLocation, 140, 43, 360, 207, screenWidth, screenHeight);
        txvCommerceLast_LabelLocation.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625d));
        txvCommerceLast_LabelLocation.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_light));

        // Only the table header and row 1 get their position and text size here. Rows 2 to 5 keep
        // whatever layout and size their views already have.
        ViewScaling.setViewParamsMarginesByPX(viewCommerceLast_TableRow_1, 430, 43, 70, 255, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_TicketId_1, 160, 43, 90, 255, screenWidth, screenHeight);
        txvCommerceLast_TicketId_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625d));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_JackpotValue_1, 130, 43, 253, 255, screenWidth, screenHeight);
        // The jackpot amount uses a larger size than the other columns. With a width of 1280 it
        // gives 26 px, against 18 px for its neighbours.
        txvCommerceLast_JackpotValue_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0203125d));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LocationName_1, 140, 43, 360, 255, screenWidth, screenHeight);
        txvCommerceLast_LocationName_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625d));

        txvCommerceLabelCongratulations.setText(getStringResource("congratulations_caps"));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLabelCongratulations, 360, 70, 105, 490, screenWidth, screenHeight);
        txvCommerceLabelCongratulations.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.02734375d));



        // The lastWonJackpots field and its locationJackpots list must be non-null before this
        // runs. Rows are filled in list order, and the nesting keeps one rule: every row past the
        // list size gets a blank ticket and location plus the "Soon" amount. Entries past the
        // fifth are ignored. When the user is not logged in, all five rows show placeholders even
        // if data exists.
        if (lastWonJackpots.locationJackpots.size() > 0 && isLoggedIn) {
            txvCommerceLast_TicketId_1.setText(lastWonJackpots.locationJackpots.get(0).jackpotTicketID);
            // The amount goes through the cents-based formatter. Placeholder rows instead pass the
            // "Soon" string to updateAmountToTextView with the same trailing arguments, so both
            // kinds of row share one style.
            updateAmountCentsToTextView(txvCommerceLast_JackpotValue_1, lastWonJackpots.locationJackpots.get(0).jackpotAmount, false, 4);
            txvCommerceLast_LocationName_1.setText(lastWonJackpots.locationJackpots.get(0).jackpotLocation);

            if (lastWonJackpots.locationJackpots.size() > 1) {
                txvCommerceLast_TicketId_2.setText(lastWonJackpots.locationJackpots.get(1).jackpotTicketID);
                updateAmountCentsToTextView(txvCommerceLast_JackpotValue_2, lastWonJackpots.locationJackpots.get(1).jackpotAmount, false, 4);
                txvCommerceLast_LocationName_2.setText(lastWonJackpots.locationJackpots.get(1).jackpotLocation);

                if (lastWonJackpots.locationJackpots.size() > 2) {
                    txvCommerceLast_TicketId_3.setText(lastWonJackpots.locationJackpots.get(2).jackpotTicketID);
                    updateAmountCentsToTextView(txvCommerceLast_JackpotValue_3, lastWonJackpots.locationJackpots.get(2).jackpotAmount, false, 4);
                    txvCommerceLast_LocationName_3.setText(lastWonJackpots.locationJackpots.get(2).jackpotLocation);

                    if (lastWonJackpots.locationJackpots.size() > 3) {
                        txvCommerceLast_TicketId_4.setText(lastWonJackpots.locationJackpots.get(3).jackpotTicketID);
                        updateAmountCentsToTextView(txvCommerceLast_JackpotValue_4, lastWonJackpots.locationJackpots.get(3).jackpotAmount, false, 4);
                        txvCommerceLast_LocationName_4.setText(lastWonJackpots.locationJackpots.get(3).jackpotLocation);

                        if (lastWonJackpots.locationJackpots.size() > 4) {
                            txvCommerceLast_TicketId_5.setText(lastWonJackpots.locationJackpots.get(4).jackpotTicketID);
                            updateAmountCentsToTextView(txvCommerceLast_JackpotValue_5, lastWonJackpots.locationJackpots.get(4).jackpotAmount, false, 4);
                            txvCommerceLast_LocationName_5.setText(lastWonJackpots.locationJackpots.get(4).jackpotLocation);
                        } else {
                            // Unused rows are blanked instead of left alone because this method
                            // can run again after a refresh. With a shorter list, text from an
                            // earlier call would otherwise stay on screen.
                            txvCommerceLast_TicketId_5.setText("");
                            txvCommerceLast_LocationName_5.setText("");
                            updateAmountToTextView(txvCommerceLast_JackpotValue_5, getStringResource("Soon"), false, 4);
                        }
                    } else {
                        txvCommerceLast_TicketId_4.setText("");
                        txvCommerceLast_TicketId_5.setText("");
                        txvCommerceLast_LocationName_4.setText("");
                        txvCommerceLast_LocationName_5.setText("");
                        updateAmountToTextView(txvCommerceLast_JackpotValue_4, getStringResource("Soon"), false, 4);
                        updateAmountToTextView(txvCommerceLast_JackpotValue_5, getStringResource("Soon"), false, 4);
                    }
                } else {
                    txvCommerceLast_TicketId_3.setText("");
                    txvCommerceLast_TicketId_4.setText("");
                    txvCommerceLast_TicketId_5.setText("");
                    txvCommerceLast_LocationName_3.setText("");
                    txvCommerceLast_LocationName_4.setText("");
                    txvCommerceLast_LocationName_5.setText("");
                    updateAmountToTextView(txvCommerceLast_JackpotValue_3, getStringResource("Soon"), false, 4);
                    updateAmountToTextView(txvCommerceLast_JackpotValue_4, getStringResource("Soon"), false, 4);
                    updateAmountToTextView(txvCommerceLast_JackpotValue_5, getStringResource("Soon"), false, 4);
                }
            } else {
                txvCommerceLast_TicketId_2.setText("");
                txvCommerceLast_TicketId_3.setText("");
                txvCommerceLast_TicketId_4.setText("");
                txvCommerceLast_TicketId_5.setText("");
                txvCommerceLast_LocationName_2.setText("");
                txvCommerceLast_LocationName_3.setText("");
                txvCommerceLast_LocationName_4.setText("");
                txvCommerceLast_LocationName_5.setText("");
                updateAmountToTextView(txvCommerceLast_JackpotValue_2, getStringResource("Soon"), false, 4);
                updateAmountToTextView(txvCommerceLast_JackpotValue_3, getStringResource("Soon"), false, 4);
                updateAmountToTextView(txvCommerceLast_JackpotValue_4, getStringResource("Soon"), false, 4);
                updateAmountToTextView(txvCommerceLast_JackpotValue_5, getStringResource("Soon"), false, 4);
            }
        }else {
            txvCommerceLast_TicketId_1.setText("");
            txvCommerceLast_TicketId_2.setText("");
            txvCommerceLast_TicketId_3.setText("");
            txvCommerceLast_TicketId_4.setText("");
            txvCommerceLast_TicketId_5.setText("");
            txvCommerceLast_LocationName_1.setText("");
            txvCommerceLast_LocationName_2.setText("");
            txvCommerceLast_LocationName_3.setText("");
            txvCommerceLast_LocationName_4.setText("");
            txvCommerceLast_LocationName_5.setText("");
            updateAmountToTextView(txvCommerceLast_JackpotValue_1, getStringResource("Soon"), false, 4);
            updateAmountToTextView(txvCommerceLast_JackpotValue_2, getStringResource("Soon"), false, 4);
            updateAmountToTextView(txvCommerceLast_JackpotValue_3, getStringResource("Soon"), false, 4);
            updateAmountToTextView(txvCommerceLast_JackpotValue_4, getStringResource("Soon"), false, 4);
            updateAmountToTextView(txvCommerceLast_JackpotValue_5, getStringResource("Soon"), false, 4);
        }

        // Rows 2 to 5 are always made visible, whatever the list size, so the "Soon" placeholders
        // show for missing winners. Row 1 is not touched here.
        viewCommerceLast_TableRow_2.setVisibility(View.VISIBLE);
        viewCommerceLast_TableRow_3.setVisibility(View.VISIBLE);
        viewCommerceLast_TableRow_4.setVisibility(View.VISIBLE);
        viewCommerceLast_TableRow_5.setVisibility(View.VISIBLE);

        // The gradient is applied after the label's text and size are set above. Keep this order
        // if those settings are moved.
        FontGradientUtils.setGradientByType(getContext(),txvCommerceLabelCongratulations, 4);

        FontGradientUtils.setGradientByType(getContext(),txvCommerceLast_Number_1, 4);
        FontGradientUtils.setGradientByType(getContext(),txvCommerceLast_Number_2, 4);
        FontGradientUtils.setGradientByType(getContext(),txvCommerceLast_Number_3, 4);
        FontGradientUtils.setGradientByType(getContext(),txvCommerceLast_Number_4, 4);
        FontGradientUtils.setGradientByType(getContext(),txvCommerceLast_Number_5, 4);

        // The winner number views are shown and given the same gradient type as the
        // congratulations label in every case, including when no data was filled.
        txvCommerceLast_Number_1.setVisibility(View.VISIBLE);
        txvCommerceLast_Number_2.setVisibility(View.VISIBLE);
        txvCommerceLast_Number_3.setVisibility(View.VISIBLE);
        txvCommerceLast_Number_4.setVisibility(View.VISIBLE);
        txvCommerceLast_Number_5.setVisibility(View.VISIBLE);

        // These views belong to other commerce displays that share this screen area. They are
        // hidden so only the winners table, the local jackpot image and the congratulations label
        // stay visible.
        txvCommerceCurrentJpValue.setVisibility(View.GONE);
        viewCommerceCurrentLineBoxTop.setVisibility(View.GONE);
        viewCommerceCurrentLineBoxBottom.setVisibility(View.GONE);
        txvCommerceMessageHolder.setVisibility(View.GONE);
        txvCommerceTitle.setVisibility(View.GONE);
        layoutCommerceColorsPercentages.setVisibility(View.GONE);
        layoutCommercePercentage.setVisibility(View.GONE);
        layoutCommerceHotColdBoxes.setVisibility(View.GONE);
    }

}
