package com.ixnoren.mylucky6.fragments;

import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.ItemServerParams;
import com.ixnoren.mylucky6.model.Item_DrawingTicket;
import com.ixnoren.mylucky6.model.LocationData;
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
import com.android.volley.VolleyError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

/**
 * Classic drawing screen that receives results from the REST requests through the listener
 * interfaces it implements. It hands navigation, warnings and credit display to the host through
 * FragmentPresentationDefaultListener.
 */
public class FragmentPresentationClassic extends Fragment implements View.OnClickListener,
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
        RestGetJackpotSign.RestJackpotSignListener {


    private ImageView imvBettingProgressBar;
    private BallHolderView imvFirstBall;
    private BallHolderView imvLuckBall1;
    private BallHolderView imvLuckBall2;

    private ImageView imvExclamationMark;
    private TextView txvBettingTimeString;
    private TextView txvBettingTimeNum;
    private TextView txvProballsString;
    private TextView txvProballsSumString;
    private TextView txvProballsSumNum;
    private TextView txvEventString;
    private TextView txvEventNum;
    private TextView txvEvenString;
    private TextView txvEvenNum;
    private TextView txvOddString;
    private TextView txvOddNum;
    private TextView txvMarginString;
    private TextView txvMarginNum;
    private TextView txvAllColors;
    private TextView txvJackpotValue;

    private TextView txvJackpotLocation;

    private TextView txvLocationName;
    private TextView dateLabel, timeLabel;
    private TextView txvCreditValue;
    private TextView txvDateNow;
    private TextView txvTimeNow;
    private TextView txvEvenVsOdd;
    private Button btnPlay;

    private BallHolderViewDrawingClassic[] imvDrawBalls;

    private int screenWidth;
    private int screenHeight;


    // = = = = = AllColors = = = = =
    private int[] allColor;
    private int allColorNext;

    // = = = = = Even vs. Odd = = = = =
    private int even;
    private int odd;
    private int proballSum;


    // = = = = = Timer = Drawing = = = = =
    private int drawCounter;

    private BallHolderView[] imvAllColors;


    private FragmentPresentationDefaultListener listener;

    private RecyclerView recyclerView;

    private ShowcaseView showcaseView;


    /**
     * Callbacks the host supplies to this fragment, such as warnings, credit state, jackpot video
     * and location data. The listener field must be set before any method here uses it.
     */
    public interface FragmentPresentationDefaultListener {

        void playJackpotVideo(String jackpotID, String path, int time);
        void hideJackpotVideo();
        void disassembleLocalJPWon();
        void assembleLocalJPWon(int rank);
        void assembleLocalJPWon(int rank, int jpId, int scale);
        void showInfoWonLocalJP(String info);


        void showMessageCopyTicket(Item_DrawingTicket item);
        void checkCloseCopyMessage();
        void switchPlayBet(int bet);
        int  getCurrentFocusedPage();


        void setIsBettingEnabled(boolean state);


        void fadeInFullBackground(int background);


        void setCreditState(double credit, double bonus);

        void setJackpotBlank();


        String getDeviceId_2();
        String getGroupID();
        boolean getIsLoggedIn();
        String getLocationID();
        String getLocationName();
        LocationData getLocationData();

        void showWarningCredit(int mesId, String oper);

        void updateTimeAndEvent(int time, int idx, String date);
        void updateEvent(int idx);
        String getColorNameByModulus(int nameNum);
        void checkDailyReward();

        String getUserName();
        ItemServerParams getParamsTimeInfo();

        boolean isDemoWallet();
        boolean isGreyZone();

        void setFirstStartEvent(int codeView, int nowTime);
        boolean isThisTabShowing(int idx);

        void showWarningMessage(int no);
        void hideWarningScreen();
        boolean isMainWarningShowing();
        String[] getColorsConfiguration();

        void jackpotVideoAnimation(int status);

    }

    @Override
    public void startTab1Tut() {
        // Warning 10 stays on screen for the whole tutorial and is hidden only from the click
        // handler below.
        listener.showWarningMessage(10);
        btnPlay.setVisibility(View.GONE);
        imvExclamationMark.setVisibility(View.GONE);
        // The play button and exclamation mark are hidden while the tutorial highlights the ticket
        // list, and the click handler shows them again.
        showcaseView = new ShowcaseView.Builder(getActivity())
                .setTarget(new ViewTarget(recyclerView))
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        btnPlay.setVisibility(View.VISIBLE);
                        imvExclamationMark.setVisibility(View.VISIBLE);
                        // The showcaseView field is assigned by the time this click runs, because
                        // build() has already returned.
                        showcaseView.hide();
                        listener.hideWarningScreen();
                        // The daily reward check waits until the tutorial has been dismissed.
                        listener.checkDailyReward();

                    }
                })
                .build();

        showcaseView.setButtonText("OK");

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // Pins the tutorial button to the bottom-left corner, with the same margin on every side.
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Converts 16 dp to pixels for the button margin; at density 2.0 this gives 32 px, and
        // intValue drops any fraction.
        int margin = ((Number) (getResources().getDisplayMetrics().density * 16)).intValue();
        lps.setMargins(margin, margin, margin, margin);

        showcaseView.setButtonPosition(lps);
    }

    @Override
    public void onClickTicket(Item_DrawingTicket item) {
        // The credit label is parsed back into a number, with a comma read as the decimal point,
        // so "12,50" becomes 12.5 and is compared with the ticket's pay-in. The label must hold a
        // plain number at this point; the warning is shown only when credit is below the pay-in.
        if(Double.parseDouble(txvCreditValue.getText().toString().replace(",", ".")) >= item.getPayin()) {
            listener.showMessageCopyTicket(item);
        }else{
            listener.showWarningMessage(14);
        }
    }

    @Override
    public void initiateCreditUpdate() {
        getCreditState();
    }

    /**
     * Sizes every ball view from the stored screen dimensions, so screenWidth and screenHeight
     * must be set before this runs. All-colors balls and the first ball get the ponder ring; the
     * two luck balls get the gold ring.
     */
    private void scaleBalls() {

        for (int ii = 0; ii < imvDrawBalls.length; ii++) {
            imvDrawBalls[ii].setBallViewDimensions(screenWidth, screenHeight);
        }

        for (int ii = 0; ii < imvAllColors.length; ii++) {
            imvAllColors[ii].setBallViewDimensions(screenWidth, screenHeight);
            imvAllColors[ii].setEmptyViewWithRing(R.drawable.ring_ponder_classic);
        }

        imvFirstBall.setEmptyViewWithRing(R.drawable.ring_ponder_classic);
        imvLuckBall1.setEmptyViewWithRing(R.drawable.ring_gold_classic);
        imvLuckBall2.setEmptyViewWithRing(R.drawable.ring_gold_classic);

        imvFirstBall.setBallViewDimensions(screenWidth, screenHeight);

        imvLuckBall1.setBallViewDimensions(screenWidth, screenHeight);

        imvLuckBall2.setBallViewDimensions(screenWidth, screenHeight);

    }

    /**
     * Every call in this method depends on screenWidth; the layout calls also use screenHeight.
     */
    private void setLeftFonts() {
        //************************************************************************************************************
        //****** Left ******
        // Text sizes are in pixels, scaled by the screen width
       ViewScaling.setViewParamsMarginesByPX(txvLocationName, 207, 28, 46,178,  screenWidth, screenHeight);
        // 0.0140625 of the width is 18 px on a 1280 px wide screen; 0.01171875 gives 15 px.
        txvLocationName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));

        ViewScaling.setViewParamsMarginesByPX(dateLabel, 104, 26, 46,211,  screenWidth, screenHeight);
        dateLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01171875));
        ViewScaling.setViewParamsMarginesByPX(timeLabel, 95, 26, 158, 211, screenWidth, screenHeight);
        timeLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01171875));

        txvDateNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));
        ViewScaling.setViewParamsMarginesByPX(txvDateNow, 104, 26, 46,238,  screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(txvTimeNow, 95, 26, 158, 238,  screenWidth, screenHeight);
        txvTimeNow.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));

        ViewScaling.setViewParamsMarginesByPX(txvEventString, 52, 26, 46, 275, screenWidth, screenHeight);
        txvEventString.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01171875));

        ViewScaling.setViewParamsMarginesByPX(txvBettingTimeString, 147, 26, 105, 275,  screenWidth, screenHeight);
        txvBettingTimeString.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01171875));

        ViewScaling.setViewParamsMarginesByPX(txvEventNum, 52, 26, 46, 301,  screenWidth, screenHeight);
        txvEventNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));

        ViewScaling.setViewParamsMarginesByPX(txvBettingTimeNum, 147, 26, 105, 301, screenWidth, screenHeight);
        txvBettingTimeNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));

        ViewScaling.setViewParamsMarginesByPX(imvBettingProgressBar, 147, 26, 105, 301,  screenWidth, screenHeight);

        txvAllColors.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01171875));
        // 0.0109375 of a 1280 px width is 14 px.
        txvProballsString.setTextSize (TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));

        ViewScaling.setViewParamsMarginesByPX(txvProballsString, 103, 24, 46, 465,  screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(txvEvenVsOdd, 92, 24, 161, 465,  screenWidth, screenHeight);
        txvEvenVsOdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01171875));

        ViewScaling.setViewParamsByPX(txvProballsSumString, 40, 22,  screenWidth, screenHeight);
       // 0.01071875 of a 1280 px width is 13.72, cast down to 13 px.
       txvProballsSumString.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01071875));
        ViewScaling.setViewParamsMarginesByPX(txvEvenString, 38, 22, 161, 494,  screenWidth, screenHeight);
        txvEvenString.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01171875));
        ViewScaling.setViewParamsByPX(txvOddString, 50, 22,  screenWidth, screenHeight);
        txvOddString.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01171875));

        ViewScaling.setViewParamsByPX(txvOddNum, 50, 26,  screenWidth, screenHeight);
        txvOddNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));

        ViewScaling.setViewParamsMarginesByPX(txvMarginNum, 63, 26, 46, 515,  screenWidth, screenHeight);
        txvMarginNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));

        ViewScaling.setViewParamsByPX(txvProballsSumNum, 40, 26, screenWidth, screenHeight);
        txvProballsSumNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));
        ViewScaling.setViewParamsByPX(txvEvenNum, 38, 26, screenWidth, screenHeight);
        txvEvenNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));

        txvOddNum.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));

        setViewParamsMargines(txvJackpotLocation, 0.20546875, 0.069444444, 0.0046875, 0.847222222);
        // 0.0171875 of a 1280 px width is 22 px.
        txvJackpotLocation.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));

        ViewScaling.setViewParamsMarginesByPX(txvJackpotValue, 250, 48, 20, 658,  screenWidth, screenHeight);
        // 0.0234375 of a 1280 px width is 30 px, the largest text in this panel.
        txvJackpotValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0234375));

        ViewScaling.setViewParamsMarginesByPX(txvMarginString, 63, 22, 46, 494,  screenWidth, screenHeight);
        txvMarginString.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01171875));

        ViewScaling.setViewParamsByPX(txvEvenString, 38, 22,  screenWidth, screenHeight);
        txvEvenString.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01171875));
    }



    /**
     * Empties every ball view and resets the drawing counter, even/odd counts, pro-ball sum and
     * color tally, so the next drawing starts from zero.
     */
    private void clearScreen() {

        // Assumes at least 35 draw-ball views; a shorter array fails here.
        for(int i =0; i< 35; i++){
            imvDrawBalls[i].setEmptyView();
        }

        // Assumes at least five all-colors ball views.
        imvAllColors[0].setEmptyView();
        imvAllColors[1].setEmptyView();
        imvAllColors[2].setEmptyView();
        imvAllColors[3].setEmptyView();
        imvAllColors[4].setEmptyView();

        imvFirstBall.setEmptyView();

        imvLuckBall1.setEmptyView();

        imvLuckBall2.setEmptyView();


        // = = = = = Timer = Drawing = = = = =
        drawCounter = 0;

        // = = = = = Even vs. Odd = = = = =
        even = 0;
        odd = 0;
        proballSum = 0;

        allColorNext = 0;
        // Assumes allColor holds at least eight entries.
        for(int i=0;i<8;i++){
            allColor[i] = 0;
        }
    }

    @Override
    public void onErrorGetDrawNumbersForStatistic(VolleyError error) {

    }

    protected int getBallImageResourceByNumber(int numberNeedImage) {
        // The drawable name is built from the number and a color chosen by number % 8; number 13
        // uses color index 5 and looks up "ball13_<color>_v2". getIdentifier returns 0 when no
        // such drawable exists, and that 0 is passed on unchanged.
        int resID = getResources().getIdentifier ("ball" + numberNeedImage + "_" + listener.getColorNameByModulus(numberNeedImage % 8) + "_v2" , "drawable",
                getContext ().getPackageName ());
        return resID;
    }
}
