package com.ixnoren.mylucky6.fragments;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.ItemServerParams;
import com.ixnoren.mylucky6.model.Item_CurrentJP;
import com.ixnoren.mylucky6.model.Item_WonJackpot;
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
import com.squareup.picasso.Picasso;
import java.util.List;

public class FragmentPresentationClassic extends Fragment implements View.OnClickListener, Communicator_Tab1_Drawing, RestTotalWin.RestWinListener,
        RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener, RestGetDrawnNumbers.RestGetDrawnNumbersListener, RestGetServerTime.RestServerTimeListener,
        RestGetCurrentJackpot.RestGetCurrentJackpotListener, RestGetDrawingTickets.RestDrawingTicketsListener, RestGetDrawingData.RestDrawingDataListener,
        SwipeRefreshLayout.OnRefreshListener, RestInfoFirstStart.RestGetInfoListener, RestLastJackpots.RestGetLastJackpotsListener,
        RestStatistic.RestStatisticListener, RestGetJackpotSign.RestJackpotSignListener {



    private Button btnPlay;
    private FragmentPresentationDefaultListener listener;
    private int drawEvent = 0;
    private TextView txvEventString, dateLabel, txvBettingTimeString, txvBettingTimeNum, timeLabel;
    private TextView txvCreditHolder, txvBetHolder, txvWinHolder;
    private TextView txvWinValue;

    private boolean isJackpotPlaying;
    private int screenWidth, screenHeight;
    private SwipeRefreshLayout swipeRefreshDrawing;
    private Handler mHandler;
    private int choose = 0;

    private boolean keepStateFromBackground, firstStart;

    private SharedPreferences prefs;
    private boolean isLoggedIn;
    private String res_Language, locationID;


    private RecyclerView recyclerView;

    private Adapter_DrawingTicket adapterTickets;
    private LinearLayoutManager layoutManager;



    private MediaPlayer backgroundMusic, mpAudioBall;
    private boolean isPromoPlaying, isTensionPlaying, allowedBackgroundMusic, allowedAudioBalls, allowedJackpotMusic;



    private RestGetDrawingData restDrawingData;
    private RestInfoFirstStart restInfoFirstStart;
    private RestTotalWin restTotalWon;
    private RestGetCredit restCredit;
    private RestGetServerTime restServerTime;
    private RestGetCurrentJackpot restCurrentJackpot;
    private RestGetDrawingTickets restDrawingTickets;
    private RestLastJackpots restLastJackpots;
    private RestStatistic restStatistic;
    private RestGetJackpotSign restGetJackpotSign;

    private Handler creditHandler;
    private TextView txvSpecialBettings, txvResults, txvAllColors, txvDrawingResultsString, txvRatioString, txvEvenString, txvOddString, txvMarginString;
    private TextView txvProballsString, txvProballsSumString;
    private TextView txvEvenVsOdd, txvLocationName;

    protected TextView left_drawn_ball_string;

    private boolean isFirstInfoDataSet;
    private Handler mHandlerPinSmall;
    private int counterPinAnimation;
    private ImageView imvLocationLogo;
    private List<Item_CurrentJP> listCurrentJP;
    private List<Item_WonJackpot> listWonJP;
    protected FrameLayout layoutCommerce;
    protected boolean isCommerceInTransition;
    protected int indexCommerceLayout;

    Runnable startGameLooping;
    Runnable startFastCreditRefresh;
    Runnable playPinAnimation;


    // sizes are given as fractions of the screen size
    private void setViewParams(View view, double widthRatio, double heightRatio) {
        // The view must already have layout params. Sizes are truncated, e.g. 0.5 × 1280 gives
        // 640.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (widthRatio * screenWidth);
        layoutParams.height = (int) (heightRatio * screenHeight);
        view.setLayoutParams(layoutParams);
    }

    private void setViewParamsMargines(View view, double widthRatio, double heightRatio, double xRatio, double yRatio) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (widthRatio * screenWidth);
        layoutParams.height = (int) (heightRatio * screenHeight);
        view.setLayoutParams(layoutParams);
        // Positions are fractions of the screen, e.g. xRatio 0.25 on a width of 1920 puts x at
        // 480.
        view.setX((int) (xRatio * screenWidth));
        view.setY((int) (yRatio * screenHeight));
    }

    private void setViewPosition(View view, double xRatio, double yRatio) {
        view.setX((int) (xRatio * screenWidth));
        view.setY((int) (yRatio * screenHeight));
    }

    // position is given in a 640x360 reference layout and scaled to the screen
    private void setViewPositionByDPI(View view, int x, int y) {
        // For example, x 320 on a screen 1920 wide gives 320 / 640 × 1920 = 960.
        view.setX((int) ((double) x / 640.0 * screenWidth));
        view.setY((int) ((double) y / 360.0 * screenHeight));
    }


    @Override
    public void onResume() {
        super.onResume();

        isLoggedIn = listener.getIsLoggedIn();
        res_Language = prefs.getString("Language", "_en");

        setStringsLanguage();

        // firstStart is false on the first resume, so locationID keeps its earlier value then.
        // Because firstStart is set true further down, every later resume rereads locationID from
        // the listener.
        if (firstStart) {
            locationID = listener.getLocationID();
        }

        // choose 0 means nothing has been shown yet, so the adapter and REST clients are rebuilt
        // from scratch. Any other value keeps the current screen and only redraws the bet and
        // pay-in totals.
        if (choose == 0) {

            adapterTickets = new Adapter_DrawingTicket(getContext(), this, res_Language, layoutManager, listener.getColorsConfiguration());
            recyclerView.setAdapter(adapterTickets);

            ItemServerParams params = listener.getParamsTimeInfo();

            restServerTime = new RestGetServerTime(getContext(), this, params);
            // This uses locationID, so the reread above must come before it.
            restCurrentJackpot = new RestGetCurrentJackpot(getContext(), this, params.getGroupID(), locationID);

            restLastJackpots = new RestLastJackpots(getContext(), this);


            restStatistic = new RestStatistic(getContext(), this);
            restGetJackpotSign = new RestGetJackpotSign(getContext(), this);

            txvLocationName.setText(params.getLocationName());

            imvLocationLogo.setBackgroundResource(R.drawable.blank);

            // Grey-zone locations always get the blank logo, whatever their params hold.
            if (listener.isGreyZone()) {

                Picasso.with(getContext() ).load("https://logos.example/data/logo/logo_blank.png").into(imvLocationLogo);

            } else {
                // Falls back to the blank logo when the URL is null, empty or the literal text
                // "null".
                Picasso.with(getContext()).load("https://logos.example/data/logo/" + ((params.getLogo_url() != null && params.getLogo_url().length() > 0 && !params.getLogo_url().equals("null")) ? params.getLogo_url() : "logo_blank.png")).into(imvLocationLogo);
            }

            keepStateFromBackground = false;

        } else {
            keepStateFromBackground = true;
            showTotalBetPayin();
        }

        // User-specific REST handlers are only set up when logged in.
        if (isLoggedIn) {
            initializeRestHandlersForUser(listener.getUserName());

        }

        // Set after locationID is read, so the very first resume skips that read.
        firstStart = true;
        isJackpotPlaying = false;

        // The jackpot lists are emptied on every resume and refill from fresh responses.
        listCurrentJP.clear();
        listWonJP.clear();



        Log.wtf("URL", "From Tab1 - onResume(). URL: " + AppConsts.URL);


        // The first-start info request is skipped while AppConsts.URL is empty.
        if (AppConsts.URL.length() > 0 ) {
            Log.wtf("onRESUME", "Get Information for first start");
            isFirstInfoDataSet = true;
            // The previous info request is cancelled before a new one is issued with the same
            // params.
            restInfoFirstStart.cancelRequest();
            restInfoFirstStart.getInfoFirstStart(listener.getParamsTimeInfo());
        }

        isPromoPlaying = false;
        isTensionPlaying = false;

        allowedBackgroundMusic = prefs.getBoolean("allowedBackgroundMusic", false);
        allowedAudioBalls = prefs.getBoolean("allowedAudioBalls", false);
        // Jackpot music defaults to on; background music and ball audio default to off.
        allowedJackpotMusic = prefs.getBoolean("allowedJackpotMusic", true);




        // choose 5 plays the promo track, any other positive value plays the pre-draw track, and
        // choose 0 plays nothing.
        if (allowedBackgroundMusic) {
            // start some background music.....

            if (choose == 5) {
                playBackgroundMusic("bg_promo");

            } else if (choose > 0) {
                playBackgroundMusic("before_draw");
            }
        }

        // The demo overlay is reapplied on each resume from the listener's current wallet state.
        setDemoOverlay(listener.isDemoWallet());
    }


    private void setStringsLanguage() {
        dateLabel.setText(getStringResource("date").toUpperCase());
        timeLabel.setText(getStringResource("time").toUpperCase());
        txvEventString.setText(getStringResource("Event").toUpperCase());
        txvBettingTimeString.setText(getStringResource("Betting_time").toUpperCase());
        txvCreditHolder.setText(getStringResource("Credit_caps"));
        txvBetHolder.setText(getStringResource("Bet_caps"));
        txvWinHolder.setText(getStringResource("Won_caps"));
        btnPlay.setText(getStringResource("Play"));
        txvSpecialBettings.setText(getStringResource("SpecialBettings"));
        txvResults.setText(getStringResource("Results"));

        showTotalBetPayin();
        txvWinValue.setText("0,00");
        txvAllColors.setText(getStringResource("ColorsDraw").toUpperCase());
        txvRatioString.setText(getStringResource("EvenOdd_Ratio"));
        txvEvenString.setText(getStringResource("Even").toUpperCase());
        txvOddString.setText(getStringResource("Odd").toUpperCase());
        txvMarginString.setText(getStringResource("Margin").toUpperCase());
        txvProballsString.setText(getStringResource("Proballs_sum").toUpperCase());
        txvProballsSumString.setText(getStringResource("Sum").toUpperCase());
        txvEvenVsOdd.setText(getStringResource("even_odd_caps"));
        // choose 3 shows the drawing state. Values above 3 restore the betting-time label. Lower
        // values keep the label set earlier in this method.
        if (choose == 3) {
            txvBettingTimeNum.setText(getStringResource("Drawing"));
            txvBettingTimeString.setText(getStringResource("No_more_bets").toUpperCase());
        } else if (choose > 3) {
            txvBettingTimeString.setText(getStringResource("Betting_time").toUpperCase());
        }


        left_drawn_ball_string.setText(getStringResource("first_ball_caps"));

        // For example, drawEvent 0 gives the draw-results label followed by " 0".
        String albl = getStringResource("draw_results_caps")+ " " + drawEvent;

        txvDrawingResultsString.setText(albl);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each player is released in its own try block, so an IllegalStateException from one does
        // not stop the other from being released.
        try {
            if (backgroundMusic != null) {
                if (backgroundMusic.isPlaying()) {
                    backgroundMusic.stop();
                }

                backgroundMusic.release();
                backgroundMusic = null;
            }
            swipeRefreshDrawing.setRefreshing(false);
        } catch (IllegalStateException e) {
            Log.wtf("playBackground", exceptionStacktraceToString(e));
        }

        try {
            if (mpAudioBall != null) {
                mpAudioBall.release();
                mpAudioBall = null;
            }
        } catch (IllegalStateException e) {
            Log.wtf("playBackground", exceptionStacktraceToString(e));
        }


        listCurrentJP.clear();

        counterPinAnimation = 0;

        indexCommerceLayout = 0;
        isCommerceInTransition = false;

        //removing references to handlers
        try {
            layoutCommerce.clearAnimation();

            mHandler.removeCallbacks(startGameLooping);
            creditHandler.removeCallbacks(startFastCreditRefresh);
            mHandlerPinSmall.removeCallbacks(playPinAnimation);

            restServerTime.cancelRequest();
            restCurrentJackpot.cancelRequest();
            restDrawingTickets.cancelRequest();
            restCredit.cancelRequest();
            restTotalWon.cancelRequest();
            restDrawingData.cancelRequest();
            restGetJackpotSign.cancelRequest();

        } catch (NullPointerException e) {
            Log.wtf("OnStopTab1", "Null OnStop");
        }

    }


    /**
     * This repeats the release from onStop. The null checks make it a no-op when onStop already
     * ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            if (backgroundMusic != null) {
                if (backgroundMusic.isPlaying()) {
                    backgroundMusic.stop();
                }

                backgroundMusic.release();
                backgroundMusic = null;
            }
        } catch (IllegalStateException e) {
            Log.wtf("playBackground", exceptionStacktraceToString(e));
        }

        try {
            if (mpAudioBall != null) {
                mpAudioBall.release();
                mpAudioBall = null;
            }
        } catch (IllegalStateException e) {
            Log.wtf("playBackground", exceptionStacktraceToString(e));
        }
    }





    /**
     * Both ids switch the listener to play/bet screen 2.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.exclamationMark:
            case R.id.emptyButton: listener.switchPlayBet(2);
                break;
        }
    }

    /**
     * The no-argument form always passes false.
     */
    private void positionElements() {
        positionElements(false);
    }
}
