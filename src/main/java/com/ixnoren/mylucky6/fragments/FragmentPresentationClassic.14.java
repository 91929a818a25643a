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

public class FragmentPresentationClassic extends Fragment
implements
        View.OnClickListener,
		Communicator_Tab1_Drawing,
        RestTotalWin.RestWinListener,
        RestGetCredit.RestGetCreditListener,
        Adapter_DrawingTicket.DrawingStackListener,
		RestGetDrawnNumbers.RestGetDrawnNumbersListener,
		RestGetServerTime.RestServerTimeListener,
		RestGetCurrentJackpot.RestGetCurrentJackpotListener,
		RestGetDrawingTickets.RestDrawingTicketsListener,
		RestGetDrawingData.RestDrawingDataListener,
        SwipeRefreshLayout.OnRefreshListener,
		RestInfoFirstStart.RestGetInfoListener,
		RestLastJackpots.RestGetLastJackpotsListener,
		RestStatistic.RestStatisticListener,
		RestGetJackpotSign.RestJackpotSignListener
{
	protected LastWonJackpots lastWonJackpots;
	private int screenHeight, screenWidth;
	private boolean isLoggedIn;
	
	protected TextView txvCommerceTitle, txvCommerceCurrentJpValue, txvCommerceMessageHolder;
	protected ImageView imvCommerceCurrentJp;
	protected View viewCommerceCurrentLineBoxTop, viewCommerceCurrentLineBoxBottom;
	protected FrameLayout layoutCommerceColorsPercentages, layoutCommercePercentage, layoutCommerceHotColdBoxes;
	protected FrameLayout layoutCommerceLastWinners;
	protected TextView txvCommerceLabelCongratulations, txvCommerceLast_LabelWinner, txvCommerceLast_LabelTicketNo, txvCommerceLast_LabelJackpotSum, txvCommerceLast_LabelLocation;
	protected TextView txvCommerceLast_TicketId_1, txvCommerceLast_JackpotValue_1, txvCommerceLast_LocationName_1, txvCommerceLast_Number_1;
	protected TextView txvCommerceLast_TicketId_2, txvCommerceLast_JackpotValue_2, txvCommerceLast_LocationName_2, txvCommerceLast_Number_2;
	protected TextView txvCommerceLast_TicketId_3, txvCommerceLast_JackpotValue_3, txvCommerceLast_LocationName_3, txvCommerceLast_Number_3;
	protected TextView txvCommerceLast_TicketId_4, txvCommerceLast_JackpotValue_4, txvCommerceLast_LocationName_4, txvCommerceLast_Number_4;
	protected TextView txvCommerceLast_TicketId_5, txvCommerceLast_JackpotValue_5, txvCommerceLast_LocationName_5, txvCommerceLast_Number_5;
	protected View viewCommerceLast_TableHeader, viewCommerceLast_TableRow_1, viewCommerceLast_TableRow_2;
	protected View viewCommerceLast_TableRow_3, viewCommerceLast_TableRow_4, viewCommerceLast_TableRow_5;

    /**
     * Lays out the "last five winners" block: sizes the labels, fills the
     * silver jackpot rows and shows or hides the commerce views.
     */
    protected void setCommerceMiniLastWinners() {
        // This is the number of rank labels made visible below. It must not exceed the length of
        // the numbers array, or the loop throws ArrayIndexOutOfBoundsException.
        int cursor = 5;
        // These are the rank labels in row order. They are indexed by the visibility loop, not by
        // the data count.
        TextView numbers[] = {txvCommerceLast_Number_1, txvCommerceLast_Number_2, txvCommerceLast_Number_3, txvCommerceLast_Number_4, txvCommerceLast_Number_5};
        imvCommerceCurrentJp.setVisibility(View.VISIBLE);
        layoutCommerceLastWinners.setVisibility(View.VISIBLE);
        txvCommerceLabelCongratulations.setVisibility(View.VISIBLE);
        imvCommerceCurrentJp.setImageResource(R.drawable.jackpot_fiveone_mini);
        // The pixel values are passed with the screen size so that ViewScaling can adapt them to
        // the device.
        ViewScaling.setViewParamsMarginesByPX(imvCommerceCurrentJp, 260, 115, 155, 45, screenWidth, screenHeight);

        // Write message title
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LabelWinner, 400, 48, 85, 150, screenWidth, screenHeight);
        // Text sizes scale with screen width and are truncated to whole pixels. For example, a
        // 1280 px width gives 31 px and a 1080 px width gives 26 px (26.156 truncated).
        txvCommerceLast_LabelWinner.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth * 0.02421875));
        txvCommerceLast_LabelWinner.setText(getStringResource("last_five_winners"));

        // --- set the table ---
        // Row 0
        ViewScaling.setViewParamsMarginesByPX(viewCommerceLast_TableHeader, 430, 43, 70, 207, screenWidth, screenHeight);
        // Only the header row gets the silver gradient background. The data rows keep their own
        // background.
        viewCommerceLast_TableHeader.setBackgroundResource(R.drawable.box_gradient_silver);
            // txvCommerceLast_LabelTicketNo
            txvCommerceLast_LabelTicketNo.setText(getStringResource("TicketNo"));
            // This label uses the header's own position, while the row-1 ticket cell below starts
            // further right.
            ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LabelTicketNo, 160, 43, 70, 207, screenWidth, screenHeight);
            // 0.0140625 times the width gives 18 px at a width of 1280.
            txvCommerceLast_LabelTicketNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth * 0.0140625));
            txvCommerceLast_LabelTicketNo.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_light));
            // txvCommerceLast_LabelJackpotSum
            txvCommerceLast_LabelJackpotSum.setText(getStringResource("Sum"));
            ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LabelJackpotSum, 150, 43, 253, 207, screenWidth, screenHeight);
            txvCommerceLast_LabelJackpotSum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth * 0.0140625));
            txvCommerceLast_LabelJackpotSum.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_light));
            // txvCommerceLast_LabelLocation
            txvCommerceLast_LabelLocation.setText(getStringResource("location"));
            ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LabelLocation, 140, 43, 360, 207, screenWidth, screenHeight);
            txvCommerceLast_LabelLocation.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth * 0.0140625));
            txvCommerceLast_LabelLocation.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_light));
        // Row 1
        ViewScaling.setViewParamsMarginesByPX(viewCommerceLast_TableRow_1, 430, 43, 70, 255, screenWidth, screenHeight);
            // txvCommerceLast_TicketId_1
            ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_TicketId_1, 160, 43, 90, 255, screenWidth, screenHeight);
            // Only row 1 is positioned and sized in this method. Rows 2 to 5 keep the layout
            // parameters they already have.
            txvCommerceLast_TicketId_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth * 0.0140625));
            // txvCommerceLast_JackpotValue_1
            ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_JackpotValue_1, 130, 43, 253, 255, screenWidth, screenHeight);
            // The amount is drawn larger than the other cells: 0.0203125 times the width gives 26
            // px at a width of 1280.
            txvCommerceLast_JackpotValue_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth * 0.0203125));
            // txvCommerceLast_LocationName_1
            ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LocationName_1, 140, 43, 360, 255, screenWidth, screenHeight);
            txvCommerceLast_LocationName_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth * 0.0140625));

        // Last label
        txvCommerceLabelCongratulations.setText(getStringResource("congratulations_caps"));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLabelCongratulations, 360, 70, 105, 490, screenWidth, screenHeight);
        // 0.02734375 times the width gives 35 px at a width of 1280.
        txvCommerceLabelCongratulations.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(screenWidth * 0.02734375));

        // Rows are filled only when there is data and the user is logged in
        if (lastWonJackpots.silverJackpots.size() > 0 && isLoggedIn) {
            // Setting the first rows depending on the received data
            txvCommerceLast_TicketId_1.setText(lastWonJackpots.silverJackpots.get(0).jackpotTicketID);
            // Real amounts go through the cents formatter, while the "Soon" placeholders go
            // through the plain-text variant with the same flags. A filled row and an empty row
            // therefore look alike.
            updateAmountCentsToTextView(txvCommerceLast_JackpotValue_1, lastWonJackpots.silverJackpots.get(0).jackpotAmount, false, 3);
            txvCommerceLast_LocationName_1.setText(lastWonJackpots.silverJackpots.get(0).jackpotLocation);

            // Each nesting level fills one more row, and its else branch blanks every row from
            // there to row 5. Every row is rewritten on every call, so values from an earlier,
            // longer list never stay on screen. Entries past index 4 are ignored.
            if (lastWonJackpots.silverJackpots.size() > 1) {                
                txvCommerceLast_TicketId_2.setText(lastWonJackpots.silverJackpots.get(1).jackpotTicketID);
                updateAmountCentsToTextView(txvCommerceLast_JackpotValue_2, lastWonJackpots.silverJackpots.get(1).jackpotAmount, false, 3);
                txvCommerceLast_LocationName_2.setText(lastWonJackpots.silverJackpots.get(1).jackpotLocation);

                if (lastWonJackpots.silverJackpots.size() > 2) {
                    txvCommerceLast_TicketId_3.setText(lastWonJackpots.silverJackpots.get(2).jackpotTicketID);
                    updateAmountCentsToTextView(txvCommerceLast_JackpotValue_3, lastWonJackpots.silverJackpots.get(2).jackpotAmount, false, 3);
                    txvCommerceLast_LocationName_3.setText(lastWonJackpots.silverJackpots.get(2).jackpotLocation);

                    if (lastWonJackpots.silverJackpots.size() > 3) {
                        txvCommerceLast_TicketId_4.setText(lastWonJackpots.silverJackpots.get(3).jackpotTicketID);
                        updateAmountCentsToTextView(txvCommerceLast_JackpotValue_4, lastWonJackpots.silverJackpots.get(3).jackpotAmount, false, 3);
                        txvCommerceLast_LocationName_4.setText(lastWonJackpots.silverJackpots.get(3).jackpotLocation);

                        if (lastWonJackpots.silverJackpots.size() > 4) {
                            txvCommerceLast_TicketId_5.setText(lastWonJackpots.silverJackpots.get(4).jackpotTicketID);
                            updateAmountCentsToTextView(txvCommerceLast_JackpotValue_5, lastWonJackpots.silverJackpots.get(4).jackpotAmount, false, 3);
                            txvCommerceLast_LocationName_5.setText(lastWonJackpots.silverJackpots.get(4).jackpotLocation);
                        } else {
                            txvCommerceLast_TicketId_5.setText("");
                            txvCommerceLast_LocationName_5.setText("");
                            // The placeholder sits in the amount column, and the ticket and
                            // location cells are emptied so no stale text is left beside it.
                            updateAmountToTextView(txvCommerceLast_JackpotValue_5, getStringResource("Soon"), false, 3);
                        }
                    } else {
                        txvCommerceLast_TicketId_4.setText("");
                        txvCommerceLast_TicketId_5.setText("");
                        txvCommerceLast_LocationName_4.setText("");
                        txvCommerceLast_LocationName_5.setText("");
                        updateAmountToTextView(txvCommerceLast_JackpotValue_4, getStringResource("Soon"), false, 3);
                        updateAmountToTextView(txvCommerceLast_JackpotValue_5, getStringResource("Soon"), false, 3);
                    }
                } else {
                    txvCommerceLast_TicketId_3.setText("");
                    txvCommerceLast_TicketId_4.setText("");
                    txvCommerceLast_TicketId_5.setText("");
                    txvCommerceLast_LocationName_3.setText("");
                    txvCommerceLast_LocationName_4.setText("");
                    txvCommerceLast_LocationName_5.setText("");
                    updateAmountToTextView(txvCommerceLast_JackpotValue_3, getStringResource("Soon"), false, 3);
                    updateAmountToTextView(txvCommerceLast_JackpotValue_4, getStringResource("Soon"), false, 3);
                    updateAmountToTextView(txvCommerceLast_JackpotValue_5, getStringResource("Soon"), false, 3);
                }
            } else {
                // No data in the second line, setting "soon"
                txvCommerceLast_TicketId_2.setText("");
                txvCommerceLast_TicketId_3.setText("");
                txvCommerceLast_TicketId_4.setText("");
                txvCommerceLast_TicketId_5.setText("");
                txvCommerceLast_LocationName_2.setText("");
                txvCommerceLast_LocationName_3.setText("");
                txvCommerceLast_LocationName_4.setText("");
                txvCommerceLast_LocationName_5.setText("");
                updateAmountToTextView(txvCommerceLast_JackpotValue_2, getStringResource("Soon"), false, 3);
                updateAmountToTextView(txvCommerceLast_JackpotValue_3, getStringResource("Soon"), false, 3);
                updateAmountToTextView(txvCommerceLast_JackpotValue_4, getStringResource("Soon"), false, 3);
                updateAmountToTextView(txvCommerceLast_JackpotValue_5, getStringResource("Soon"), false, 3);
            }
        }else{
            // No data, setting "soon"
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
            updateAmountToTextView(txvCommerceLast_JackpotValue_1, getStringResource("Soon"), false, 3);
            updateAmountToTextView(txvCommerceLast_JackpotValue_2, getStringResource("Soon"), false, 3);
            updateAmountToTextView(txvCommerceLast_JackpotValue_3, getStringResource("Soon"), false, 3);
            updateAmountToTextView(txvCommerceLast_JackpotValue_4, getStringResource("Soon"), false, 3);
            updateAmountToTextView(txvCommerceLast_JackpotValue_5, getStringResource("Soon"), false, 3);
        }

        int index;
        // Rows 2 to 5 are shown whatever the list size, so a short list still shows five rows with
        // "Soon" in the empty ones.
        viewCommerceLast_TableRow_2.setVisibility(View.VISIBLE);
        viewCommerceLast_TableRow_3.setVisibility(View.VISIBLE);
        viewCommerceLast_TableRow_4.setVisibility(View.VISIBLE);
        viewCommerceLast_TableRow_5.setVisibility(View.VISIBLE);
        // The congratulations label and all five rank labels get the same gradient type, so they
        // match.
        FontGradientUtils.setGradientByType(getContext(), txvCommerceLabelCongratulations, 3);
        FontGradientUtils.setGradientByType(getContext(), txvCommerceLast_Number_1, 3);
        FontGradientUtils.setGradientByType(getContext(), txvCommerceLast_Number_2, 3);
        FontGradientUtils.setGradientByType(getContext(), txvCommerceLast_Number_3, 3);
        FontGradientUtils.setGradientByType(getContext(), txvCommerceLast_Number_4, 3);
        FontGradientUtils.setGradientByType(getContext(), txvCommerceLast_Number_5, 3);
        // All cursor entries are shown, regardless of how many winners were filled in.
        for(index=0; index<cursor; index++) {
            numbers[index].setVisibility(View.VISIBLE);
        }
        // Other labels setting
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
