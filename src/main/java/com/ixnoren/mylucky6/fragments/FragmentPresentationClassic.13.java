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
import com.ixnoren.mylucky6.AppConsts;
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

/**
 * Fragment that lays out the classic presentation screen and receives the results of the REST
 * calls, the adapter and swipe-to-refresh through the listener interfaces it implements.
 */
public class FragmentPresentationClassic extends Fragment
                        implements
                                View.OnClickListener, Communicator_Tab1_Drawing,
                                RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener,
                                RestGetDrawnNumbers.RestGetDrawnNumbersListener, RestGetServerTime.RestServerTimeListener,
                                RestGetCurrentJackpot.RestGetCurrentJackpotListener, RestGetDrawingTickets.RestDrawingTicketsListener,
                                RestGetDrawingData.RestDrawingDataListener, SwipeRefreshLayout.OnRefreshListener,
                                RestInfoFirstStart.RestGetInfoListener, RestLastJackpots.RestGetLastJackpotsListener,
                                RestStatistic.RestStatisticListener, RestGetJackpotSign.RestJackpotSignListener {

        private FragmentPresentationDefaultListener listener;

    protected ImageView imvCommerceCurrentJp;
    protected TextView txvCommerceCurrentJpValue;

    protected FrameLayout layoutCommerceColorsPercentages;
    protected FrameLayout layoutCommercePercentage;
    protected FrameLayout layoutCommerceHotColdBoxes;

    protected TextView txvCommerceMessageHolder;
    protected TextView txvCommerceTitle;

    protected TextView txvCommerceLast_JackpotValue_1;
    protected TextView txvCommerceLast_JackpotValue_2;
    protected TextView txvCommerceLast_JackpotValue_3;
    protected TextView txvCommerceLast_JackpotValue_4;
    protected TextView txvCommerceLast_JackpotValue_5;

    protected TextView txvCommerceLast_TicketId_1;
    protected TextView txvCommerceLast_TicketId_2;
    protected TextView txvCommerceLast_TicketId_3;
    protected TextView txvCommerceLast_TicketId_4;
    protected TextView txvCommerceLast_TicketId_5;

    protected TextView txvCommerceLast_LocationName_1;
    protected TextView txvCommerceLast_LocationName_2;
    protected TextView txvCommerceLast_LocationName_3;
    protected TextView txvCommerceLast_LocationName_4;
    protected TextView txvCommerceLast_LocationName_5;

    protected View viewCommerceLast_TableHeader;
    protected View viewCommerceLast_TableRow_1;
    protected View viewCommerceLast_TableRow_2;
    protected View viewCommerceLast_TableRow_3;
    protected View viewCommerceLast_TableRow_4;
    protected View viewCommerceLast_TableRow_5;

    protected View viewCommerceCurrentLineBoxTop;
    protected View viewCommerceCurrentLineBoxBottom;
    protected TextView txvCommerceLast_LabelJackpotSum;
    protected TextView txvCommerceLast_LabelTicketNo;
    protected TextView txvCommerceLast_LabelLocation;
    protected FrameLayout layoutCommerceLastWinners;
    protected TextView txvCommerceLabelCongratulations;
    protected TextView txvCommerceLast_LabelWinner;

    //Drawn Numbers Commerce Fragment
    protected TextView txvCommerceLast_Number_1;
    protected TextView txvCommerceLast_Number_2;
    protected TextView txvCommerceLast_Number_3;
    protected TextView txvCommerceLast_Number_4;
    protected TextView txvCommerceLast_Number_5;

    /**
     * Must be non-null before setCommerceMaxiLastWinner runs, which reads goldJackpots from it
     * without a null check.
     */
    protected LastWonJackpots lastWonJackpots;

    private int screenWidth, screenHeight;

    private RestGetJackpotSign restGetJackpotSign;

    /**
     * Gates whether the real winner's ticket, location and amount are shown; when false the first
     * row shows the "Soon" placeholder.
     */
    private boolean isLoggedIn;

    /**
     * - RESIZE LAYOUTS
     * -  TEXT SIZE, IMAGE SIZE, RESET TEXTVIEW
     */

    // Shows the last jackpot winner for the given target (1, 7 or 9)
    protected void setCommerceMaxiLastWinner(int target) {
            // Shows a single winner row and hides rows 2 to 5, the drawn numbers and the
            // current-jackpot parts. It uses ContextCompat with getContext(), so it must run while
            // the fragment is attached.
            imvCommerceCurrentJp.setVisibility(View.VISIBLE);
            layoutCommerceLastWinners.setVisibility(View.VISIBLE);

        txvCommerceLabelCongratulations.setVisibility(View.VISIBLE);

        // Only the first gold jackpot is ever shown, whatever the target. An empty list or a
        // logged-out user falls through to the placeholder.
        if ( lastWonJackpots.goldJackpots.size() > 0 && isLoggedIn) {
            txvCommerceLast_TicketId_1.setText(lastWonJackpots.goldJackpots.get(0).jackpotTicketID);
            txvCommerceLast_LocationName_1.setText(lastWonJackpots.goldJackpots.get(0).jackpotLocation);
            // With winner data, a target other than 1, 7 or 9 fills ticket and location but leaves
            // the amount text as it was.
            if(target == 1) {
                updateAmountCentsToTextView(txvCommerceLast_JackpotValue_1, lastWonJackpots.goldJackpots.get(0).jackpotAmount, false, 1);
            }
            else if(target == 7) {
                updateAmountCentsToTextView(txvCommerceLast_JackpotValue_1, lastWonJackpots.goldJackpots.get(0).jackpotAmount, false, 1);
            }
            else if(target == 9) {
                updateAmountCentsToTextView(txvCommerceLast_JackpotValue_1, lastWonJackpots.goldJackpots.get(0).jackpotAmount, false, 1);
            }
        } else {
            txvCommerceLast_TicketId_1.setText("");
            txvCommerceLast_LocationName_1.setText("");
            updateAmountToTextView(txvCommerceLast_JackpotValue_1, getStringResource("Soon"), false, 1);

        }

        // Sign
        if(target == 1) {
            imvCommerceCurrentJp.setImageResource(R.drawable.jackpot);
        }
        else if(target == 7) {
            // Only the group equal to GROUP_KISA gets its sign from the server. Every other group,
            // and a null group ID, gets the bundled five-one sign.
            if(listener.getGroupID() != null && listener.getGroupID().equals(AppConsts.GROUP_KISA)) {
                // The image is set to blank before the request, so the previous sign is not left
                // in place while the request is outstanding.
                imvCommerceCurrentJp.setImageResource(R.drawable.blank);
                restGetJackpotSign.getJackpotSignUrl(listener.getGroupID(), 0);
            }
            else
                imvCommerceCurrentJp.setImageResource(R.drawable.jackpot_fiveone);
        }
        else if(target == 9) {
            imvCommerceCurrentJp.setImageResource(R.drawable.jackpot_fiveone_maxi);
        }

        // The positions below are fixed pixel values passed to ViewScaling together with the real
        // screen size.
        ViewScaling.setViewParamsMarginesByPX(imvCommerceCurrentJp, 270, 115, 150, 105, screenWidth, screenHeight);

        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LabelWinner, 400, 50, 85, 213, screenWidth, screenHeight);
        // Text sizes are fractions of the screen width, truncated to whole pixels. On a 1280 px
        // wide screen this gives 35 px, 0.0140625 gives 18 px and 0.021875 gives 28 px.
        txvCommerceLast_LabelWinner.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.02734375));
        txvCommerceLast_LabelWinner.setText(getStringResource("last_winner"));

        ViewScaling.setViewParamsMarginesByPX(viewCommerceLast_TableHeader, 460, 46, 55, 277, screenWidth, screenHeight);
        viewCommerceLast_TableHeader.setBackgroundResource(R.drawable.box_gradient_gold);

        txvCommerceLast_LabelTicketNo.setText(getStringResource("TicketNo"));
        // The label columns reuse the horizontal offsets 55, 230 and 365 and share the header's
        // 277. Row 1 below repeats those offsets at 330, so each cell sits under its label.
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LabelTicketNo, 160, 46, 55, 277, screenWidth, screenHeight);
        txvCommerceLast_LabelTicketNo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));
        txvCommerceLast_LabelTicketNo.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

        txvCommerceLast_LabelJackpotSum.setText(getStringResource("Sum"));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LabelJackpotSum, 150, 46, 230, 277, screenWidth, screenHeight);
        txvCommerceLast_LabelJackpotSum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));
        txvCommerceLast_LabelJackpotSum.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

        txvCommerceLast_LabelLocation.setText(getStringResource("location"));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LabelLocation, 150, 46, 365, 277, screenWidth, screenHeight);
        txvCommerceLast_LabelLocation.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));
        txvCommerceLast_LabelLocation.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

        ViewScaling.setViewParamsMarginesByPX(viewCommerceLast_TableRow_1, 460, 46, 55, 330, screenWidth, screenHeight);

        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_TicketId_1, 160, 46, 55, 330, screenWidth, screenHeight);
        txvCommerceLast_TicketId_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));

        // The amount cell uses a larger text size than the ticket and location cells around it.
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_JackpotValue_1, 150, 46, 230, 330, screenWidth, screenHeight);
        txvCommerceLast_JackpotValue_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.021875));

        ViewScaling.setViewParamsMarginesByPX(txvCommerceLast_LocationName_1, 150, 46, 365, 330, screenWidth, screenHeight);
        txvCommerceLast_LocationName_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));


        txvCommerceLabelCongratulations.setText(getStringResource("congratulations_caps"));
        ViewScaling.setViewParamsMarginesByPX(txvCommerceLabelCongratulations, 610, 70, 530, 470, screenWidth, screenHeight);
        txvCommerceLabelCongratulations.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.02734375));
        FontGradientUtils.setGradientByType(getContext(), txvCommerceLabelCongratulations, 1);

        // Rows 2 to 5 are cleared as well as hidden, so stale winner text cannot reappear if
        // another layout makes those rows visible again.
        txvCommerceLast_TicketId_2.setText("");
        txvCommerceLast_TicketId_3.setText("");
        txvCommerceLast_TicketId_4.setText("");
        txvCommerceLast_TicketId_5.setText("");

        txvCommerceLast_JackpotValue_2.setText("");
        txvCommerceLast_JackpotValue_3.setText("");
        txvCommerceLast_JackpotValue_4.setText("");
        txvCommerceLast_JackpotValue_5.setText("");

        txvCommerceLast_LocationName_2.setText("");
        txvCommerceLast_LocationName_3.setText("");
        txvCommerceLast_LocationName_4.setText("");
        txvCommerceLast_LocationName_5.setText("");

        // This hides the current-jackpot box, title, message and statistics layouts, so only the
        // sign, the last-winner table and the congratulations label remain.
        viewCommerceCurrentLineBoxTop.setVisibility(View.GONE);
        viewCommerceCurrentLineBoxBottom.setVisibility(View.GONE);
        txvCommerceCurrentJpValue.setVisibility(View.GONE);
        txvCommerceMessageHolder.setVisibility(View.GONE);
        txvCommerceTitle.setVisibility(View.GONE);

        layoutCommerceColorsPercentages.setVisibility(View.GONE);
        layoutCommercePercentage.setVisibility(View.GONE);
        layoutCommerceHotColdBoxes.setVisibility(View.GONE);

        viewCommerceLast_TableRow_2.setVisibility(View.GONE);
        viewCommerceLast_TableRow_3.setVisibility(View.GONE);
        viewCommerceLast_TableRow_4.setVisibility(View.GONE);
        viewCommerceLast_TableRow_5.setVisibility(View.GONE);

        txvCommerceLast_Number_1.setVisibility(View.GONE);
        txvCommerceLast_Number_2.setVisibility(View.GONE);
        txvCommerceLast_Number_3.setVisibility(View.GONE);
        txvCommerceLast_Number_4.setVisibility(View.GONE);
        txvCommerceLast_Number_5.setVisibility(View.GONE);
    }

}
