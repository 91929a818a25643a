package com.ixnoren.mylucky6.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.android.volley.VolleyError;
import com.ixnoren.mylucky6.ActivityJumpMain;
import com.ixnoren.mylucky6.ActivityMain_Tabs;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.Tab1_Drawing;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.DrawDataStatistic;
import com.ixnoren.mylucky6.model.ItemServerParams;
import com.ixnoren.mylucky6.model.Item_CurrentJP;
import com.ixnoren.mylucky6.model.Item_DrawingTicket;
import com.ixnoren.mylucky6.model.Item_WonJackpot;
import com.ixnoren.mylucky6.model.LastJP;
import com.ixnoren.mylucky6.model.LastWonJackpots;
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
import com.ixnoren.mylucky6.utils.FontGradientUtils;
import com.ixnoren.mylucky6.utils.ViewScaling;
import com.ixnoren.mylucky6.views.BallHolderView;
import com.ixnoren.mylucky6.views.BallHolderViewDrawingClassic;
import com.ixnoren.mylucky6.views.HotColdNumbersView;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.squareup.picasso.Picasso;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment itself is the callback target for every REST helper, the ticket adapter, the
 * pull-to-refresh gesture and view clicks. So every method of each interface listed here must be
 * implemented in this class, and all those callbacks read and write the same instance state.
 *
 * Drawing presentation screen in the classic layout. The fragment registers itself as the listener
 * for its REST helpers, the drawing-ticket adapter and swipe-to-refresh, so their results all come
 * back to this one object.
 *
 * Holds the classic presentation screen's views and places them for the current screen size.
 * Callers must set screenWidth and screenHeight and bind every view field before scaleAllElements
 * runs. An unbound view throws a NullPointerException partway through, and a zero size collapses
 * every view and text to 0.
 *
 * Fragment for the classic drawing presentation. It cycles through the commerce screen (promo and
 * countdown), the drawing and the results, with alpha fades between them. choose holds the current
 * state, such as 4 for results and 5 for promo, and the REST callbacks feed it data.
 *
 * Fragment that runs the classic drawing screen: the countdown overlay, the commerce and hot/cold
 * layout, and the ticket stack. It is also the callback target for the REST calls it imports.
 *
 * Presents the classic drawing screen and handles the REST callbacks for first start, server time,
 * drawn numbers and drawing data. The draw state lives in draw[], with 35 slots where 0 means
 * empty.
 *
 * Classic presentation tab. REST callbacks here update the ticket list, credit, win, jackpot and
 * statistic views. Several of them share the failure counter and the mode value choose.
 *
 * Fragment that shows the presentation screen for the classic drawing: jackpot values,
 * credit and bet figures, ticket list, background music and the local jackpot display.
 *
 * Fragment that lays out the classic presentation screen and receives the results of the REST
 * calls, the adapter and swipe-to-refresh through the listener interfaces it implements.
 *
 * Fragment that shows the classic presentation and receives the callbacks of the REST requests,
 * adapter and swipe refresh it implements. Its setCommerce methods switch one group of views
 * between statistic panels by filling the views a panel needs and hiding the others. They touch
 * views and call getResources() and getContext(), so they must run on the main thread while the
 * fragment is attached.
 *
 * Classic draw-presentation screen. It registers as the listener for each REST request and for the
 * drawing-ticket adapter, so results and clicks all return to this fragment.
 *
 * Classic drawing screen that receives results from the REST requests through the listener
 * interfaces it implements. It hands navigation, warnings and credit display to the host through
 * FragmentPresentationDefaultListener.
 */
public class FragmentPresentationClassic extends Fragment implements View.OnClickListener, Communicator_Tab1_Drawing,
        RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener,
        RestGetDrawnNumbers.RestGetDrawnNumbersListener, RestGetServerTime.RestServerTimeListener,
        RestGetCurrentJackpot.RestGetCurrentJackpotListener, RestGetDrawingTickets.RestDrawingTicketsListener,
        RestGetDrawingData.RestDrawingDataListener, SwipeRefreshLayout.OnRefreshListener, RestInfoFirstStart.RestGetInfoListener,
        RestLastJackpots.RestGetLastJackpotsListener, RestStatistic.RestStatisticListener, RestGetJackpotSign.RestJackpotSignListener {

    private static final String TAG = "PresentationClassic";

    private boolean changeOrientationSecond;

    private MediaPlayer mpAudioBall;
    private float streamVolume;
    private boolean allowedAudioBalls;
    private boolean allowedJackpotMusic;

    private String dDate = "";

    private int counterAnimation = 0;

    /**
     * Sent as text to getDrawingTickets() when the stack is empty.
     */
    // drawEvent = 0 : NO ACTIVE GAME
    /**
     * As instance fields these ints all start at 0, so these counters and steps begin from zero
     * until something assigns them.
     */
    private int
            counterRefreshDrawing,
            timeToEvent = 145,
            drawEvent = 0,
            luckNumber1,
            luckNumber2,

            stepGetServerTime = 15,
            marginPinY,
            stepTimeToEvent = 0,

            currentMessageIndex = 1;
    /**
     * Instance booleans start false, so each of these flags reads as not set until code assigns
     * it.
     */
    private boolean
            firstStart = true,
            isDrawingInProgress,
            hasInternetAccess = true;

    private int lastEvent = 288;
    private LastJP lastJP;
    private RestGetServerTime restServerTime;
    private RestGetCredit restCredit;
    private RestGetCurrentJackpot restCurrentJackpot;
    private RestTotalWin restTotalWon;
    private RestStatistic restStatistic;
    private RestLastJackpots restLastJackpots;
    /**
     * Must be non-null before setCommerceMaxiLastWinner runs, which reads goldJackpots from it
     * without a null check.
     */
    protected LastWonJackpots lastWonJackpots;

    private String locationID = "";

    // = = = = = AllColors = = = = =
    private int[] allColor = new int[8];
    /**
     * Holds the 35 drawn numbers; 0 marks a number not yet received, and
     * checkIfArrayContains(draw, 0) is read throughout as "draw incomplete".
     */
	/**
	 * Each slot holds a ball from 1 to 48 or 0. Any invalid or repeated ball clears all 35 slots,
	 * so a partly checked draw is never kept.
	 */
    private int[] draw = new int[35];

    /* OBJECTS */
    private RestGetDrawingTickets restDrawingTickets;
    private RestGetDrawingData restDrawingData;
    private RestGetJackpotSign restGetJackpotSign;

    protected DrawDataStatistic mDrawDataStatistic;
    /**
     * choose selects the state run on each pass: 0 start, 1 before the first ball, 2 balls, 3
     * after the draw, 4 results, 5 waiting. The loop moves 0→5, 1→2, 2→3, 3→4 and 4→5, and forces
     * 5 at an event change when draw is incomplete.
     */
    /* ANIMATION VARS*/
    // = = = = = Even vs. Odd = = = = =
    private int event = 0, even, odd, choose = 0;
    private int allColorNext = 0, proballSum;

    private double winHolder = 0, msgAlphaCounter = 0.1;

    /* LONG VAR */
    /**
     * This is a long, so it can hold values beyond the int range, and it starts at 0 until first
     * set.
     */
    private long lastVideoStarted;

    /**
     * This is the same type as String[]. It stays null until an array is assigned.
     */
    private String lastDraw[] = new String[8 * 9];

    /**
     * Gates whether the real winner's ticket, location and amount are shown; when false the first
     * row shows the "Soon" placeholder.
     */
    /**
     * isLoggedIn decides whether winner data is shown at all. A false value replaces every row
     * with placeholders.
     */
    private boolean
            increaseAlpha = true,
            isLoggedIn,
            keepStateFromBackground;

    private FragmentPresentationDefaultListener listener;
    private List<Item_CurrentJP> listCurrentJP;
    //jackpot items list. If we have more than one won JP in a drawing, store it into the list.
    private List<Item_WonJackpot> listWonJP;
    private int eventDuration = 300;

    /**
     * Filled in onCreateView with 35 entries: index i holds drawBall(i + 1), so index 0 is
     * drawBall1 and index 34 is drawBall35.
     */
    /**
     * One ball view per draw position. reconnect() indexes it with luckNumber1, luckNumber2 and
     * locJPIndex, so those must stay within its length.
     */
    /**
     * These view arrays are null until they are created, so indexing them before that throws
     * NullPointerException.
     */
    private BallHolderViewDrawingClassic[] imvDrawBalls;
    /**
     * Filled in onCreateView with five entries, allColorBall1 to allColorBall5 in that order.
     */
    private BallHolderView[] imvAllColors;
    private BallHolderView imvFirstBall, imvLuckBall1, imvLuckBall2;

    /**
     * Protected fields here and below can be read and written by subclasses and by any class in
     * the same package, not only by this class.
     */
    protected BallHolderView bhvCommerce_Cold_1, bhvCommerce_Cold_2, bhvCommerce_Cold_3, bhvCommerce_Cold_4;
    protected BallHolderView bhvCommerce_Hot_1, bhvCommerce_Hot_2, bhvCommerce_Hot_3, bhvCommerce_Hot_4;

    private ImageView imvBgLocalJPSmall, imvPinSmall, imvProballsHolder;

    private ImageView imageview_holderdata_leftside;

    private ImageView   imvLuckImage1, imvLuckImage2;

    private ImageView imvLuckyMark1, imvLuckyMark2;

    /* VIDEO VIEWS */
    private VideoView videoScreen;
    /* BUTTONS */
    private Button btnPlay;
    /****************************************************
     *                    countdown
     ****************************************************/
    private TextView
            txvProballs,

            txvProballsSumString, txvProballsString, txvProballsSumNum,
            txvEvenVsOdd,

            txvMarginNum,
            txvMarginString,

            txvProSumResults,

            dateLabel,
            timeLabel,
            txvResults,

            txvEvenString,
            txvOddString,
            txvTimeNow,
            txvEvenNum,
            txvOddNum,
            txvEventString,
            txvEventNum,
            txvFirstEvenOdd,
            txvRatioString,
            txvDateNow,
            txvCountdownMessage,

            txvLocationName,
            txvFirstHighLow,

            txvSpecialBettings,
            txvDrawingResultsString;

    private ImageView imvJackpotSign;

    private ImageView imvCenterTexture;
    private ImageView imvCenterTextureFull, imvJackpotFooter;
    /* IMAGE VIEWS */
    private ImageView imvVideoRing,
            imvOverlay,
            imvEvenBox,
            imvOddBox,
            imvEventBox,
            imvSumBox,
            imvTimeBox,

            imvLocationLogo,

            imvBettingProgressBar, imvExclamationMark, imvCountdownRing;

    protected ImageView imvCommerceCurrentJp;

    protected BallHolderView
            bhvLeftDrawnBall;


    private ImageView txvFirstColor;

    /* TEXT VIEWS */
    private TextView

            txvCreditValue,
            txvCreditHolder,

            txvWinValue,
            txvWinHolder,

            txvBetValue,
            txvBetHolder,

            txvAllColors,

            txvBettingTimeString,
            txvBettingTimeNum,

            txvJackpotLocation,
            txvJackpotValue;


    //commerce middle
    protected FrameLayout
            layoutCommerce,

            layoutCommerceLastWinners,
            layoutCommercePercentage,
            layoutCommerceColorsPercentages,
            layoutCommerceHotColdBoxes;

    /****************************************************
     *                   Layouts
     ****************************************************/
    /* FRAME LAYOUTS */
            private FrameLayout
            layoutDrawingTickets,

            layoutDrawing_Jackpot,

            layoutResult_FirstBallInfo,
            layoutDrawingResult_SideMain,
            layoutDrawingResult_Central,
            layoutCommerce_Countdown;

    /* RELATIVE LAYOUTS */
    private RelativeLayout
            layoutBetStats;

    /* RECYCLERVIEW */
    private Adapter_DrawingTicket adapterTickets;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

    /**RIGHT SIDE**/
    //first top
    //Drawn Numbers Commerce Fragment
    //PROBALLS
    protected TextView

            txvCommerceCurrentJpValue, txvCommerceLast_JackpotValue_1, txvCommerceLast_JackpotValue_2, txvCommerceLast_JackpotValue_3, txvCommerceLast_JackpotValue_4, txvCommerceLast_JackpotValue_5,
            txvCommerceLast_LocationName_1, txvCommerceLast_LocationName_2, txvCommerceLast_LocationName_3, txvCommerceLast_LocationName_4, txvCommerceLast_LocationName_5,
            txvCommerceLast_Number_1, txvCommerceLast_Number_2, txvCommerceLast_Number_3, txvCommerceLast_Number_4, txvCommerceLast_Number_5,
            txvCommerceLast_TicketId_1, txvCommerceLast_TicketId_2, txvCommerceLast_TicketId_3, txvCommerceLast_TicketId_4, txvCommerceLast_TicketId_5,

            txvCommerceTitle, txvCommerceLast_LabelLocation, txvCommerceLast_LabelTicketNo, txvCommerceLast_LabelWinner;


    protected TextView
            proballsMarginNumber2,

            txvCommerce_LabelEven, txvCommerce_LabelOdd, txvCommerce_EvenPercentage, txvCommerce_OddPercentage,
            txvCommerce_LabelLess, txvCommerce_LabelMore, txvCommerce_LessPercentage, txvCommerce_MorePercentage,
            txvCommerce_LabelHot, txvCommerce_LabelCold,

            txvCommerceMessageHolder,
            txvCommerce_LabelSum, txvCommerce_SumMargin,

            left_ball_number, txvLeftBallString,

            txvCommerceColor_YellowPercentage, txvCommerceColor_RedPercentage, txvCommerceColor_PurplePercentage, txvCommerceColor_BluePercentage, txvCommerceColor_GreenPercentage, txvCommerceColor_BrownPercentage, txvCommerceColor_BlackPercentage, txvCommerceColor_GreyPercentage,
            txvCommerceLabelCongratulations, firstBallString, txvCommerceLast_LabelJackpotSum, marginBox2, left_bottom_even_vs_odd, left_bottom_even_vs_odd_result, left_drawn_ball_string;

    protected View
            viewCommerceCurrentLineBoxTop,
            viewCommerceCurrentLineBoxBottom,

            viewCommerce_BoxHolder_Cold, viewCommerce_BoxHolder_Hot,

            viewCommerceLast_TableHeader, viewCommerceLast_TableRow_1, viewCommerceLast_TableRow_2, viewCommerceLast_TableRow_3, viewCommerceLast_TableRow_4, viewCommerceLast_TableRow_5,
            viewCommerceColor_YellowBox, viewCommerceColor_RedBox, viewCommerceColor_PurpleBox, viewCommerceColor_BlueBox, viewCommerceColor_GreenBox, viewCommerceColor_BrownBox, viewCommerceColor_BlackBox, viewCommerceColor_GreyBox;

    protected RelativeLayout first_ball_relative_layout;

    /* HOT COLD VIEWS */
    protected HotColdNumbersView hcnResultHot, hcnResultCold;

    /**
     * Created in onCreateView on the thread running it, so their posted work runs on that thread's
     * looper. Because there are three separate handlers, clearing one queue leaves the other two
     * untouched.
     */
    /* HANDLERS */
    private Handler mHandler, mHandlerPinSmall, creditHandler;
    private ShowcaseView showcaseView;

    /* SWIPE REFRESH*/
    private SwipeRefreshLayout swipeRefreshDrawing;
    /**
     * Reset to 0 at the end of every onCreateView, so a recreated view starts its count from zero.
     */
    private int counterUpdateServerTimeInfo, counterPinAnimation;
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
    /* VARIOUS OBJECTS AND TYPES*/
    private String res_Language;

    private MediaPlayer backgroundMusic;
    private boolean allowedBackgroundMusic;
    private int[] location_ball_cashback = new int[2];
    private int[] location_ball_pin = new int[2];
    private int[] location_ball_lucky1 = new int[2];
    private int[] location_ball_lucky2 = new int[2];
    private boolean isFirstStart = true;
    /**
     * Pixel size of the screen, measured in onCreateView before any scaling runs. On narrow
     * layouts this comes from the real display metrics when they are available.
     */
    //screen width and height (pixel)
    /**
     * screenWidth and screenHeight feed every size and margin in this method. They must be set
     * before it is called.
     */
    /**
     * Screen size in pixels. All positions and text sizes in the setCommerce methods are computed
     * from it, so it must hold the real size before they run.
     */
    private int screenWidth, screenHeight;
    private boolean isPromoPlaying;
    private boolean isTensionPlaying;
    //play ENTER NUMBERS/WAITING
    /**
     * These three are blank finals, so every constructor must assign each of them exactly once or
     * the class will not compile, and no method can reassign them afterwards.
     */
    private final String MUSIC_PROMO = "bg_promo";
    //play BEFORE GAME START - when balls enter screen
    private final String MUSIC_TENSION = "before_draw";
    private final String JACKPOT_CROWD = "jackpot_crowd";
    /**
     * This and the progress-bar values are doubles, so they start at 0.0 and any fractional steps
     * applied to them are kept without integer truncation.
     */
    private double JPNumAlphaCounter = 0.1;
    /**
     * Set to 147.0 in onCreateView before the scaling calls run.
     */
    private double capturedTimeForProgressBar, progressBarSize;
    private boolean isCapturedTimeForProgressBar;

    private boolean isFirstInfoDataSet;
    private RestInfoFirstStart restInfoFirstStart;
    private int netConnectionFailureCounter = 0;
    private AudioManager mAudioManager;
    /****************************************************
     *                    DRAWING
     ****************************************************/
    private boolean isJackpotPlaying;
    private boolean isGroupJackpot;
    // = = = = = Timer = Drawing = = = = =
    private int drawCounter = 0;
    private int locJPIndex = 6, marginPinX;

    /**
     * With no access modifier, these Runnables and the fields below are package-private and
     * visible to every class in this package.
     */
    Runnable startGameLooping = new Runnable() {
        @Override
        public void run() {
            // The clock ticks only on every 11th pass; on the other passes stepTimeToEvent counts
            // 1 to 10. At 90 ms per pass one tick is about 990 ms, so timeToEvent runs slightly
            // fast, and the server time is requested every stepGetServerTime (15) ticks.
            if (stepTimeToEvent == 10) {
                stepTimeToEvent = 0;
                String str;
                counterUpdateServerTimeInfo++;
                timeToEvent--;
                counterRefreshDrawing++;
                Log.d("Time step", "Time:"+timeToEvent);

                if (counterUpdateServerTimeInfo >= stepGetServerTime) {
                    counterUpdateServerTimeInfo = 0;
                    restServerTime.getServerTime();
                }

                if (hasInternetAccess) { //update time to event label
                    // Remaining time is shown as mm:ss with a fixed leading 0 for the minutes,
                    // e.g. 125 gives "02:05"; this holds only below 10 minutes, as with the
                    // default 300.
                    if (timeToEvent % 60 < 10) {
                        str = "0" + String.valueOf(timeToEvent % 60);
                    } else {
                        str = String.valueOf(timeToEvent % 60);
                    }
                    if(choose > 3) txvBettingTimeNum.setText("0" + String.valueOf(timeToEvent / 60) + ":" + str);
                }

                if (hasInternetAccess && choose == 5) {
                    if (timeToEvent == 9) {// GET CURRENT JACKPOT
                        restCurrentJackpot.getCurrentJackpot();
                        winHolder = 0;
                    } else if (timeToEvent == 8) { //NEW GAME -> clear draw numbers
                        for (int i = 0; i < 35; i++) {
                            draw[i] = 0;
                        }
                        drawEvent = 0;
                    } else if ((timeToEvent == 6) || (timeToEvent == 4) || (timeToEvent == 2)) { //critical 6,4,2 sec
                        //PRETPOSTAVKA >> ako je potrebno povlaci ZAKASNJENO CITANJE
                        if (checkIfArrayContains(draw, 0) == true) { //drawNumbers array still has some empty fields (some == contains 0)
                            getDrawingData(String.valueOf(event));
                        }

                    } else if (timeToEvent > (eventDuration - 110) && checkIfArrayContains(draw, 0) == true) { //draw array still has someempty positions -> check now!
                        getDrawingData(String.valueOf(event - 1));
                    } else if (timeToEvent > (eventDuration - 110) && draw[0] != 0) { //array numbers filled and expired -> ERROR
                        Log.wtf("Reconnect", "Success No internet Reconnect!");
                        reconnect();
                    }
                }

                // Event numbers wrap from lastEvent back to 1. With the defaults, 288 events of
                // 300 s fill 86,400 s, one day.
                if (timeToEvent <= 0) { //change event, draw will be played, us general baseclock
                    timeToEvent = eventDuration;
                    if (event < lastEvent) {
                        event++;
                    } else {
                        event = 1;
                    }
                    counterAnimation = 0;

                    if(isJackpotPlaying) {
                        isJackpotPlaying = false;
                        listener.hideJackpotVideo();
                        videoScreen.setVisibility(View.VISIBLE);
                    }

                    listWonJP.clear();
                    clearScreen();

                    isCapturedTimeForProgressBar = false;
                    capturedTimeForProgressBar = 0;
                    layoutCommerce.setVisibility(View.GONE); //hide container layout
                    indexCommerceLayout = -1;

                    // A draw with any 0 left is not played; the state is forced back to waiting
                    // (5) for the new event.
                    if (!checkIfArrayContains(draw, 0)) {
                        hideCommerceCounterAndHotCold();
                    } else {
                        choose = 5;
                        Log.wtf("prepare drawing screen", "ERRRRROOORRR. drawNumbers contains 0, isDrawingInProgress: " + isDrawingInProgress);
                    }

                    listener.updateEvent(event);
                    listener.checkCloseCopyMessage();

                } else if (timeToEvent > 10 && timeToEvent < 20) { //00:20 - last 20 seconds BEFORE DRAW
                        if (draw[0] != 0) { //clear draw array from last event
                            for (int i = 0; i < 35; i++) {
                                draw[i] = 0;
                            }
                            drawEvent = 0;
                        }
                        // Pushed only while fewer than 12 ticks have passed since
                        // counterUpdateServerTimeInfo was last reset by a server time request from
                        // this loop.
                        if (timeToEvent == 15 && counterUpdateServerTimeInfo < 12) {
                            listener.updateTimeAndEvent(timeToEvent, event, dDate);
                        }
                }
                // In the waiting state the jackpot is refreshed every 15 s, at 300, 285 and so on
                // down to 15.
                if (choose == 5 && timeToEvent % 15 == 0 && timeToEvent > 10 && hasInternetAccess) {
                    restCurrentJackpot.getCurrentJackpot();
                }

                if (timeToEvent == 12) {
                    hideCommerceCentral();
                } else if (timeToEvent == 10) {
                    if(layoutCommerce_Countdown.getVisibility() != View.VISIBLE) hideCommerceCentral();
                } else if (timeToEvent == 6) {
                    if(layoutCommerce_Countdown.getVisibility() != View.VISIBLE) hideCommerceCentral();
                    showNextCountdownMessage(2);
                }

            } else {
                stepTimeToEvent++;

                // Step 8 comes three passes (about 270 ms) before the next tick, so messages 3, 4
                // and 5 lead seconds 3, 2 and 1 slightly; message 2 is shown on the tick to 6.
                if (timeToEvent == 4) {
                    if (stepTimeToEvent == 8) showNextCountdownMessage(3);

                } else if (timeToEvent == 3) {
                    if (stepTimeToEvent == 8) showNextCountdownMessage(4);

                } else if (timeToEvent == 2) {
                    if (stepTimeToEvent == 8) showNextCountdownMessage(5);

                }
            }
            switch (choose) {
                case 0: { //before first timer update comes -> WAITING FOR GAME, same as CASE 5
                    double duration = eventDuration;
                    Log.wtf("Case 0", "Time: " + String.valueOf(timeToEvent) + ", Formula = " + String.valueOf((int) (duration / 1.64)));
                    Log.wtf("Case 0", "Slucaj 2.");
                    // State 0 runs only once and moves straight to waiting.
                    choose = 5;
                    positionElements();
                    if (allowedBackgroundMusic && !isPromoPlaying) {  //play WAITING FOR GAME theme (enter bets)
                        playBackgroundMusic(MUSIC_PROMO);
                    }
                    break;
                }
                // About 11 passes (≈1 s) go by before the first ball video starts.
                case 1: { //wait for video to be loadeded
                    if (allowedBackgroundMusic && !isTensionPlaying) {  //play BEFORE GAME theme (balls in air)
                            playBackgroundMusic(MUSIC_TENSION);
                    }
                    if (counterAnimation == 0) {
                        counterAnimation++;
                    } else if (counterAnimation < 10) {
                        counterAnimation++;
                    } else {
                        counterAnimation = 0;
                        choose = 2;
                        playVideo(String.valueOf(draw[drawCounter])); //to load video, and play sound
                        positionElements();

                    }
                    break;
                }
                case 2: { //load video and play sound for first ball, release ball 2 after X time from first
                    // Each ball takes 34 passes (steps 0 to 33): audio at 13, ball set and video
                    // paused at 21, jackpot checks at 25, next video at 33. That is 34 × 90 ms ≈
                    // 3.1 s per ball, about 107 s for all 35.
                    if (counterAnimation == 33) {
                        counterAnimation = 0;
                        if (drawCounter >= 35) { //ALL BALLS PLAYED AND COUNTER OUT >> FINISH GAME
                            drawCounter = 0;
                            choose = 3;

                            if(isLoggedIn && (isJPWonType(1) || isJPWonType(7) || isJPWonType(9) || isJPWonType(11))) {
                                Item_WonJackpot itemWon = null;
                                // Types are checked in the order 1, 7, 9, 11 and only the first
                                // match is shown, even if several were won.
                                if(isJPWonType(1)) itemWon = getJPWonItemByType(1);
                                else if(isJPWonType(7)) itemWon = getJPWonItemByType(7);
                                else if(isJPWonType(9)) itemWon = getJPWonItemByType(9);
                                else if(isJPWonType(11)) itemWon = getJPWonItemByType(11);

                                // The value must parse as a double once commas become dots, e.g.
                                // "1250,5" gives 1250.5; a string holding both a thousands and a
                                // decimal separator makes parseDouble throw NumberFormatException.
                                adapterTickets.matchUpdateGlobal(itemWon.getTicketID(), Double.parseDouble(itemWon.getValue().replace(",",".")));
                                if(listener.getCurrentFocusedPage() == 0 || listener.getUserName().equals(itemWon.getOperator())) { //only on the focused page or for the winning operator

                                    isJackpotPlaying = true;
                                    //Hide Current Video
                                    videoScreen.stopPlayback();
                                    videoScreen.setVisibility(View.GONE);
                                    listener.playJackpotVideo(itemWon.getValue(), itemWon.getLocationName() + "\n" + itemWon.getTicketID(), itemWon.getTypeJP());
                                    if(allowedJackpotMusic) playBackgroundMusic(JACKPOT_CROWD);
                                    listener.jackpotVideoAnimation(counterAnimation);
                                }
                            }
                        } else {
                            // drawCounter already counts the shown balls here, so these requests
                            // go out just before the video of ball index 15, 31 or 32 starts.
                            if (drawCounter == 32) { //get total win and new jackpot win from server
                                if(isLoggedIn) {
                                    restTotalWon.getTotalWin(drawEvent);
                                    if(listWonJP.size() == 0) restCurrentJackpot.getIsJackpotWon();
                                }
                            } else if (drawCounter == 31) { //get drawing tickets
                                if(isLoggedIn && adapterTickets.getItemCount() > 0) restDrawingTickets.getDrawingTickets(String.valueOf(drawEvent), "true");
                            } else if(drawCounter == 15) {
                                if(listWonJP.size() == 0) restCurrentJackpot.getIsJackpotWon();
                                restStatistic.getDrawNumbersForStatistic();
                            }
                            if(layoutCommerce_Countdown.getVisibility() == View.VISIBLE) layoutCommerce_Countdown.setVisibility(View.GONE); //hide all that uses CentralScreenCountdown >> commerce, jackpots, layout_drawing_result
                            playVideo(String.valueOf(draw[drawCounter]));
                        }
                    } else { //counter anim not 33, but 25, 21, 13, 3 ... OR other
                        if (counterAnimation == 25) {
                            if(isLoggedIn) {
                                Log.wtf("CounterAnim = 33", "drawCounter: " + drawCounter + ", locJPIndex + 1: " + (locJPIndex + 1) + ", currentNumber = " + draw[drawCounter - 1] + ", isEqual: " + String.valueOf(drawCounter == (locJPIndex + 1)));
                                if (hasJPType(5)) {
                                    // drawCounter was already advanced at step 21, so at step 25
                                    // it equals the number of balls shown. With locJPIndex 6, the
                                    // won check is requested after ball index 4 (drawCounter 5)
                                    // and the local animation starts after ball index 6
                                    // (drawCounter 7).
                                    if(drawCounter == (locJPIndex - 1) && listWonJP.size() == 0) {
                                        restCurrentJackpot.getIsJackpotWon();
                                        counterAnimation++;
                                    } else if (drawCounter == (locJPIndex + 1)) {//local JP landed -> time for ANIMATION IN
                                        if(isLoggedIn && isJPWonType(5)) { //jackpot won
                                            if(listener.isThisTabShowing(0)) {//isFocusedOnThread
                                                if(!isJackpotPlaying) {
                                                    // counterAnimation is not advanced on this path, so
                                                    // case 2 stays at step 25 and no further ball is
                                                    // shown while this branch keeps being taken. Setting
                                                    // counterPinAnimation to 19 sends playPinAnimation
                                                    // into its won-jackpot branch.
                                                    isJackpotPlaying = true;
                                                    List<Item_WonJackpot> list =  getJPWonArrayByType(5);
                                                    for(int i = 0; i <  list.size(); i++) {
                                                        adapterTickets.matchUpdateLocal(list.get(i).getTicketID(), Double.parseDouble(list.get(i).getValue().replace(",",".")));
                                                    }
                                                    counterPinAnimation = 19;
                                                }
                                            } else { //not on focused thread
                                                hideLocalJPImages();
                                                counterAnimation++;
                                            }
                                        } else { //jackpot is not WON
                                            hideLocalJPImages();
                                            counterAnimation++;
                                        }
                                    } else if (drawCounter > (locJPIndex + 1) && imvPinSmall.getVisibility() == View.VISIBLE) {
                                        hideLocalJPImages();
                                        counterAnimation++;
                                    } else {
                                        counterAnimation++;
                                    }
                                } else {
                                    counterAnimation++;
                                }
                            } else {
                                counterAnimation++;
                                txvJackpotValue.setText(getStringResource("Not_Logged"));
                                imvJackpotSign.setImageResource(R.drawable.blank);
                            }

                        } else if (counterAnimation == 21) {
                            setBalls(draw[drawCounter], drawCounter);
                            videoScreen.pause();

                            if (drawCounter == 34) {//update user money
                                if (adapterTickets.getItemCount() > 0) {
                                    // winHolder 0 means no total has arrived since it was cleared
                                    // at second 9 of the countdown, so the request made at
                                    // drawCounter 32 is cancelled and sent again. A real total of
                                    // exactly 0 cannot be told apart from no answer.
                                    if (winHolder == 0) {//async task has not finished yet
                                        restTotalWon.cancelRequest();
                                        restTotalWon.getTotalWin(drawEvent);
                                    } else {//async task has finished and HOLDER got value
                                        txvWinValue.setText(priceToString(Double.valueOf(winHolder)));
                                        winHolder = 0;
                                    }
                                }
                            }
                            drawCounter++;
                            counterAnimation++;

                        } else if (counterAnimation == 13) {
                            playAudioBall(draw[drawCounter]);
                            counterAnimation++;

                        } else if (counterAnimation == 3) {
                            counterAnimation++;

                        } else {
                            counterAnimation++;
                        }
                    }
                    break;
                }
                case 3: {//jackpot animation present
                    // While the jackpot video plays, case 3 only feeds the step count to the video
                    // animation. The usual sequence resumes from whatever count was reached once
                    // isJackpotPlaying is cleared, and a count already past 30 switches to state 4
                    // on that pass.
                    if(isJackpotPlaying) {
                        counterAnimation++;
                        listener.jackpotVideoAnimation(counterAnimation);
                        break;
                    }
                    if (allowedBackgroundMusic && !isTensionPlaying) {
                        playBackgroundMusic(MUSIC_TENSION);
                    }
                    if(counterAnimation == 0) {
                        restCurrentJackpot.getCurrentJackpot();
                    } else if(counterAnimation == 10) {
                        hideDrawingContent();
                    }
                    counterAnimation++;
                    if (counterAnimation > 30) {
                            choose = 4;
                            positionElements();
                            updateCommerceProgressBar();
                            restLastJackpots.getLastJackpots(locationID);
                            positionElements();
                            listener.updateTimeAndEvent(timeToEvent, event, dDate);
                            winHolder = 0;
                            // Jackpot type 1 (when logged in) or 7 keeps isJackpotPlaying set into
                            // state 4 and keeps listWonJP; any other outcome clears the list here.
                            // Both are reset when the event changes.
                            if((isLoggedIn && isJPWonType(1)) || isJPWonType(7)) {
                                isJackpotPlaying = true;
                            } else {
                                listWonJP.clear();
                            }

                    }
                    break;
                }
                case 4://results shown, before case 5 - WAITING START
                    if (allowedBackgroundMusic && !isPromoPlaying) {
                        playBackgroundMusic(MUSIC_PROMO);
                    }

                    updateCommerceProgressBar();
                    // counterAnimation carries over from case 3 (at least 31), so from 31 the
                    // results stay about (200 − 31) × 90 ms ≈ 15 s, and the switch to waiting
                    // follows about 2.7 s later at step 231.
                    if (counterAnimation < 200) {
                        counterAnimation++;
                    } else if (counterAnimation == 200) {
                        hideResults();
                        counterAnimation++;
                    }
                    if (counterAnimation > 230) {
                        choose = 5;
                        counterAnimation = 0;

                        positionElements();

                        txvEventNum.setText(String.valueOf(event));

                        listener.checkCloseCopyMessage();
                        clearScreen();
                        clearTicketList();
                        if(isLoggedIn) restDrawingTickets.getDrawingTickets(String.valueOf(event)); //get tickets

                        listener.switchPlayBet(2); //switch back to BET view

                        if(hasInternetAccess) restServerTime.getServerTime();

                        for (int i = 0; i < 35; i++) {//clear draw numbers container
                            draw[i] = 0;
                        }
                        drawEvent = 0;

                        if (allowedBackgroundMusic && !isPromoPlaying) {  //play WAITING FOR GAME theme (enter bets)
                            playBackgroundMusic(MUSIC_PROMO);
                        }
                        showCommerceCentral();
                    }
                    break;

                case 5: {//WAITING PREMATCH ANIMATION

                    if (!changeOrientationSecond) {
                        changeOrientationSecond = true;
                        positionElements();
                    }
                    if(timeToEvent < eventDuration - 10) updateCommerceProgressBar();
                    updateCommerceAudio();

                    if (counterAnimation == 0) {
                        if(layoutDrawingResult_Central.getVisibility() == View.VISIBLE) positionElements();
                        if(hasInternetAccess) restServerTime.getServerTime();
                        // The commerce layout is switched only once 10 s of the event have passed,
                        // while more than 12 s remain and no transition is running.
                        if(timeToEvent > 12 && !isCommerceInTransition && timeToEvent < eventDuration - 10) {
                            initSwitchCommerceLayout();

                            if(layoutCommerce_Countdown.getVisibility() == View.VISIBLE) {
                                //Prepare hidden layout
                                layoutCommerce_Countdown.setAlpha(0);
                                layoutCommerce_Countdown.setVisibility(View.GONE);
                            }
                        }
                    }
                    counterAnimation++;
                    // Case 5 repeats every 71 passes, about 6.4 s, and the server time is
                    // requested at the start of each cycle.
                    if(counterAnimation > 70) counterAnimation = 0;
                    break;}
            }
            mHandler.postDelayed(startGameLooping, 90); //loop runs every 90 ms, timeToEvent updated every 11 runs
        }
    };

    /**
     * Reposts itself every 3000 ms with no stop condition of its own; it ends only when its
     * callbacks are removed from creditHandler.
     */
    Runnable startFastCreditRefresh = new Runnable() {
        public void run() {
            getCreditState();
            creditHandler.postDelayed(startFastCreditRefresh, 3000);
        }
    };

    /* ANIMATE SMALL PIN ICON */
    /**
     * Posted on mHandlerPinSmall. Remove pending callbacks before running it again so that two
     * chains never animate the pin at once.
     */
    Runnable playPinAnimation = new Runnable() {
        @Override
        public void run() {
            if(!isJackpotPlaying) {
                // Idle bobbing: steps 1 to 17 move the pin down by up to 6 and back, holding still
                // on steps 7, 9 and 11. The cycle then restarts at 1, so one bob is 17 × 60 ms ≈ 1
                // s.
                if (counterPinAnimation == 1) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY);
                } else if (counterPinAnimation == 2) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 1);
                } else if (counterPinAnimation == 3) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 2);
                } else if (counterPinAnimation == 4) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 3);
                } else if (counterPinAnimation == 5) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 4);
                } else if (counterPinAnimation == 6) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 5);
                } else if (counterPinAnimation == 8) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 6);
                } else if (counterPinAnimation == 10) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 5);
                } else if (counterPinAnimation == 12) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 4);
                } else if (counterPinAnimation == 13) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 3);
                } else if (counterPinAnimation == 14) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 2);
                } else if (counterPinAnimation == 15) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY + 1);
                } else if (counterPinAnimation == 16) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY);
                } else if (counterPinAnimation == 17) {
                    setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY);
                }
                if (counterPinAnimation < 17) {
                    counterPinAnimation++;
                } else if (counterPinAnimation == 17 || counterPinAnimation == 18) {
                    counterPinAnimation = 1;
                } else {
                    // Values above 18 while no jackpot plays keep counting until 71, where
                    // reposting stops.
                    counterPinAnimation++;
                }
            } else { //local JP won animation

                // Won sequence: 19 fades in the background, 21 to 31 assemble the layout, 32 shows
                // the first entry, and steps 33 to 69 only count, giving each entry about 38 × 60
                // ms ≈ 2.3 s.
                if(counterPinAnimation == 19) { //all tickets won (or some) >> FADE IN bgWon - ANIMATION ON LOCAL JACKPOT

                    listener.fadeInFullBackground(R.drawable.bg_won_local);
                    ++counterPinAnimation;

                } else if(counterPinAnimation  == 21) { //ASSEMBLE ALL LOCAL WIN ELEMENTS ON SCREEN (JackpotSign, PinIcon)
                    listener.assembleLocalJPWon(counterPinAnimation, R.drawable.local_jp_pin_big, R.drawable.jackpot_local_won);
                    ++counterPinAnimation;

                }  else if(counterPinAnimation > 21 && counterPinAnimation < 31) {
                    listener.assembleLocalJPWon(counterPinAnimation);
                    ++counterPinAnimation;

                }else if(counterPinAnimation == 31) {
                    listener.assembleLocalJPWon(counterPinAnimation);
                    ++counterPinAnimation;

                } else if(counterPinAnimation == 32) {//present location data as the first String
                    listener.showInfoWonLocalJP(getNextInfoWonLocalJP());
                    ++indexWonLocalJP;
                    ++counterPinAnimation;

                } else if(counterPinAnimation == 70) {//present next location data, if any
                    // An entry longer than 3 characters counts as another location to show;
                    // otherwise the layout is taken down and the counter moves to 71, which ends
                    // this runnable.
                    if(getNextInfoWonLocalJP().length() > 3) {
                        listener.showInfoWonLocalJP(getNextInfoWonLocalJP());
                        ++indexWonLocalJP;
                        counterPinAnimation = 33;
                    } else { //hide and return

                        //start after all text animations!
                        listener.disassembleLocalJPWon(); //disassemble all layouts and stop animation
                        indexWonLocalJP = 0;

                        ++counterPinAnimation;
                    }

                } else {
                    ++counterPinAnimation;
                }
            }

            // At 71 reposting stops, so the runnable has to be posted again to restart.
            if(counterPinAnimation < 71) mHandlerPinSmall.postDelayed(playPinAnimation, 60);
        }
    };

    int indexWonLocalJP = 0;
    protected int durationLayoutTransition = 900;
    protected boolean isCommerceInTransition = false;
    /**
     * -1 while commerce and hot/cold are hidden, 0 once the reset after the hide animation has
     * run.
     */
    /* flipper commerce layout logic */
    /**
     * Set to -1 by reconnect() when the commerce panels are hidden.
     */
    protected int indexCommerceLayout = 0;

    @Override
    public void onAttach(Context c) {
        super.onAttach(c);
        Log.wtf("Tab1_Drawing", "Tab1 drawing ");
        // The host must implement FragmentPresentationDefaultListener and be an ActivityMain_Tabs,
        // otherwise these casts throw ClassCastException.
        listener = (FragmentPresentationDefaultListener) c;
        ((ActivityMain_Tabs) c).communicator_Tab1_Drawing = this;
        // Restarts the loop only when attaching again with choose still 0 after an earlier start;
        // prefs must already be set. Each direct run() starts a chain that reposts itself, so
        // calling it while a chain is posted leaves two chains running.
        if (choose == 0 && !firstStart) {
            lastEvent = prefs.getInt("lastEvent", 288);
            eventDuration = prefs.getInt("eventDuration", 300);
            startGameLooping.run();
        }
    }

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
        ViewScaling.setViewParamsMarginesByPX(layoutCommerceLastWinners, 570, 600, 0, 0, screenWidth, screenHeight);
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

    // Lays out the screen for the current presentation state held in choose
    private void positionElements(boolean goAlphaFirst) {
        switch (choose) {
            case 1:
            case 2:
            case 3: {
                layoutCommerce.setVisibility(View.GONE);
                indexCommerceLayout = -1;
                // The first-ball info block is hidden at alpha 0, so a later reveal starts
                // transparent.
                layoutResult_FirstBallInfo.setAlpha(0);
                layoutResult_FirstBallInfo.setVisibility(View.GONE);
                txvDrawingResultsString.setVisibility(View.GONE);

                // Without location data the centre texture keeps whatever background it already
                // had. Designs other than 1 and 2 change nothing either.
                LocationData mLocationData = listener.getLocationData();
                if (null != mLocationData) {
                    if (mLocationData.getPresentationDesign() == 1) {
                        imvCenterTexture.setBackgroundResource(R.drawable.bg_draw_general);
                    } else if (mLocationData.getPresentationDesign() == 2) {
                        imvCenterTexture.setBackgroundResource(R.drawable.bg_draw_stars);
                    }
                }
                imvCenterTextureFull.setVisibility(View.GONE);
                txvBettingTimeNum.setText(getStringResource("Drawing"));
                txvBettingTimeString.setText(getStringResource("No_more_bets").toUpperCase());
                txvEventNum.setText(String.valueOf(drawEvent));
                txvSpecialBettings.setVisibility(View.GONE);
                txvFirstHighLow.setText("");
                txvFirstEvenOdd.setText("");
                txvProSumResults.setText("");

                imvLuckImage1.setVisibility(View.VISIBLE);
                imvLuckImage2.setVisibility(View.VISIBLE);
                imvLuckBall1.setVisibility(View.VISIBLE);
                imvLuckBall2.setVisibility(View.VISIBLE);

                txvAllColors.setText(getStringResource("ColorsDraw").toUpperCase());
                left_bottom_even_vs_odd.setText(getStringResource("even_odd_caps"));
                txvRatioString.setText(getStringResource("EvenOdd_Ratio"));
                txvRatioString.setGravity(Gravity.CENTER);

                txvEvenString.setVisibility(View.VISIBLE);
                txvEvenString.setText(getStringResource("Even").toUpperCase());
                txvEvenNum.setVisibility(View.VISIBLE);
                txvEvenNum.setGravity(Gravity.CENTER);
                txvOddString.setText(getStringResource("Odd").toUpperCase());
                txvOddNum.setVisibility(View.VISIBLE);
                txvMarginString.setText(getStringResource("Margin").toUpperCase());
                txvProballsString.setVisibility(View.VISIBLE);
                txvProballsString.setText(getStringResource("Proballs_sum").toUpperCase());
                txvMarginNum.setVisibility(View.VISIBLE);
                txvProballsSumString.setVisibility(View.VISIBLE);
                txvProballsSumString.setText(getStringResource("Sum").toUpperCase());
                txvProballsSumNum.setVisibility(View.VISIBLE);
                txvProballsSumNum.setGravity(Gravity.CENTER);

                imvJackpotSign.setVisibility(View.VISIBLE);
                // Any running footer animation is stopped before its visibility is decided for the
                // new jackpot type.
                imvJackpotFooter.clearAnimation();
                txvJackpotLocation.setText("");
                txvJackpotValue.setVisibility(View.VISIBLE);
                if (isLoggedIn) {
                    // Local jackpot type 5 takes priority while drawCounter is at most
                    // locJPIndex+1. With locJPIndex 9 it shows until the 11th ball is out, then
                    // types 1, 7 and 9/11 are tried in that order.
                    if (hasJPType(5) && (drawCounter <= (locJPIndex+1))) {
                        imvJackpotFooter.setVisibility(View.GONE);
                        imvJackpotSign.setImageResource(R.drawable.jackpot_local);
                        imvBgLocalJPSmall.setVisibility(View.VISIBLE);
                        imvPinSmall.setVisibility(View.VISIBLE);
                        updateAmountToTextView(txvJackpotValue, getJPValueType(5), true, 4);
                    } else if (hasJPType(1)) {
                        imvJackpotFooter.setVisibility(View.VISIBLE);
                        imvJackpotSign.setImageResource(R.drawable.jackpot);
                        imvBgLocalJPSmall.setVisibility(View.GONE);
                        imvPinSmall.setVisibility(View.GONE);
                        updateAmountToTextView(txvJackpotValue, getJPValueType(1), true, 1);
                    } else if (hasJPType(7)) {
                        imvJackpotFooter.setVisibility(View.VISIBLE);
                        if (null != listener.getGroupID() && listener.getGroupID().equals(AppConsts.GROUP_KISA)) {
                            // For this group the sign is blanked first, so no previous sign stays
                            // visible while the sign request, answered through
                            // RestJackpotSignListener, is pending.
                            imvJackpotSign.setImageResource(R.drawable.blank);
                            restGetJackpotSign.getJackpotSignUrl(listener.getGroupID(), 1);
                        } else {
                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone);
                        }
                        imvBgLocalJPSmall.setVisibility(View.GONE);
                        imvPinSmall.setVisibility(View.GONE);
                        updateAmountToTextView(txvJackpotValue, getJPValueType(7), true, 1);
                    } else if (hasJPType(9) || hasJPType(11)) {
                        // Types 9 and 11 alternate by event number: an even drawEvent shows the
                        // type 9 amount, an odd one the type 11 amount. For example, event 1203
                        // shows the type 11 amount.
                        if ((drawEvent%2) == 0) {
                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_maxi);
                            updateAmountToTextView(txvJackpotValue, getJPValueType(9), true, 1);
                        } else {
                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_mini);
                            updateAmountToTextView(txvJackpotValue, getJPValueType(11), true, 3);
                        }
                    }
                } else {
                    txvJackpotValue.setText(getStringResource("Not_Logged"));
                    imvJackpotSign.setImageResource(R.drawable.blank);
                }

                imvProballsHolder.setVisibility(View.VISIBLE);
                // Grid of 35 balls in pixel coordinates. Indices 0-4 run down the first column
                // from y=131. Indices 5-10 continue it from y=393. Then come four columns of six
                // from x=400, 514, 628 and 742, with a row pitch of 52. For example, index 13
                // lands at (400, 497).
                for (int i=0;i < 35;i++) {
                    if (i < 11) {
                        if (i < 5) {
                            ViewScaling.setViewPositionByPX(imvDrawBalls[i], 284, (131 + (i*52)),
                                    screenWidth, screenHeight);
                        } else {
                            ViewScaling.setViewPositionByPX(imvDrawBalls[i], 284, (393 + ((i-5)*52)),
                                    screenWidth, screenHeight);
                            if (hasJPType(5) && (i == locJPIndex)) {
                                // The local jackpot marker uses DPI coordinates at half the grid
                                // pitch (26 vs 52). The pin sits 20 above its background and 1 to
                                // the right. A locJPIndex of 0-4 never places the marker.
                                setViewPositionByDPI(imvBgLocalJPSmall, 189, (217 + ((i-5)*26)));
                                marginPinX = 190;
                                marginPinY = (197 + ((i-5)*26));
                                setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY);
                            }
                            // The lucky ball target is the grid slot shifted by +20 x and +15 y
                            // (408 vs 393). It is set only for indices 5-34, so a lucky index of
                            // 0-4 leaves the previous location values in place. Because this is
                            // else-if, equal luck numbers only fill location_ball_lucky1.
                            if (i == luckNumber1) {
                                location_ball_lucky1[0] = 304;
                                location_ball_lucky1[1] = (408 + ((i-5)*52));
                            } else if (i == luckNumber2) {
                                location_ball_lucky2[0] = 304;
                                location_ball_lucky2[1] = (408 + ((i-5)*52));
                            }
                        }
                    } else if ((i > 10) && (i < 17)) {
                        ViewScaling.setViewPositionByPX(imvDrawBalls[i], 400, (393 + ((i-11)*52)),
                                screenWidth, screenHeight);
                        if (hasJPType(5) && (i == locJPIndex)) {
                            setViewPositionByDPI(imvBgLocalJPSmall, 245, (217 + ((i-11)*26)));
                            marginPinX = 246;
                            marginPinY = (197 + ((i-11)*26));
                            setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY);
                        }
                        if (i == luckNumber1) {
                            location_ball_lucky1[0] = 420;
                            location_ball_lucky1[1] = (408 + ((i-11)*52));
                        } else if (i == luckNumber2) {
                            location_ball_lucky2[0] = 420;
                            location_ball_lucky2[1] = (408 + ((i-11)*52));
                        }
                    } else if ((i > 16) && (i < 23)) {
                        ViewScaling.setViewPositionByPX(imvDrawBalls[i], 514, (393 + ((i-17)*52)),
                                screenWidth, screenHeight);
                        if (hasJPType(5) && (i == locJPIndex)) {
                            setViewPositionByDPI(imvBgLocalJPSmall, 303, (217 + ((i-17)*26)));
                            marginPinX = 304;
                            marginPinY = (197 + ((i-17)*26));
                            setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY);
                        }
                        if (i == luckNumber1) {
                            location_ball_lucky1[0] = 534;
                            location_ball_lucky1[1] = (408 + ((i-17)*52));
                        } else if (i == luckNumber2) {
                            location_ball_lucky2[0] = 534;
                            location_ball_lucky2[1] = (408 + ((i-17)*52));
                        }
                    } else if ((i > 22) && (i < 29)) {
                        ViewScaling.setViewPositionByPX(imvDrawBalls[i], 628, (393 + ((i-23)*52)),
                                screenWidth, screenHeight);
                        if (hasJPType(5) && (i == locJPIndex)) {
                            setViewPositionByDPI(imvBgLocalJPSmall, 361, (217 + ((i-23)*26)));
                            marginPinX = 362;
                            marginPinY = (197 + ((i-23)*26));
                            setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY);
                        }
                        if (i == luckNumber1) {
                            location_ball_lucky1[0] = 648;
                            location_ball_lucky1[1] = (408 + ((i-23)*52));
                        } else if (i == luckNumber2) {
                            location_ball_lucky2[0] = 648;
                            location_ball_lucky2[1] = (408 + ((i-23)*52));
                        }
                    } else if ((i > 28) && (i < 35)) {
                        ViewScaling.setViewPositionByPX(imvDrawBalls[i], 742, (393 + ((i-29)*52)),
                                screenWidth, screenHeight);
                        if (hasJPType(5) && (i == locJPIndex)) {
                            setViewPositionByDPI(imvBgLocalJPSmall, 407, (217 + ((i-29)*26)));
                            marginPinX = 408;
                            marginPinY = (197 + ((i-29)*26));
                            setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY);
                        }
                        if (i == luckNumber1) {
                            location_ball_lucky1[0] = 762;
                            location_ball_lucky1[1] = (408 + ((i-29)*52));
                        } else if (i == luckNumber2) {
                            location_ball_lucky2[0] = 762;
                            location_ball_lucky2[1] = (408 + ((i-29)*52));
                        }
                    }

                    // A ball at index i counts as drawn only when i < drawCounter. Later slots are
                    // cleared, so a layout pass never shows stale numbers from a previous event.
                    if (drawCounter <= i) {
                        imvDrawBalls[i].setEmptyView();
                    }

                    imvDrawBalls[i].setPonderValueVisibility(true);
                }

                // luckNumber1 and luckNumber2 index imvDrawBalls directly, so each must be in
                // 0-34.
                imvDrawBalls[luckNumber1].setLuckySignVisibility(true);
                imvDrawBalls[luckNumber2].setLuckySignVisibility(true);

                ViewScaling.setViewPositionByPX(imvLuckBall1, 145, 334,
                        screenWidth, screenHeight);
                ViewScaling.setViewPositionByPX(imvLuckBall2, 207, 334,
                        screenWidth, screenHeight);

                if (res_Language.equals("_ba") || res_Language.equals("_sr") || res_Language.equals("_de")) {
                    ViewScaling.setViewParamsMarginesByPX(txvFirstColor, 28, 20, 43, 342,
                            screenWidth, screenHeight);
                } else {
                    ViewScaling.setViewParamsMarginesByPX(txvFirstColor, 28, 20, 43, 342,
                            screenWidth, screenHeight);
                }
                ViewScaling.setViewPositionByPX(imvFirstBall, 75, 334,
                        screenWidth, screenHeight);

                ViewScaling.setViewParamsMarginesByPX(txvAllColors, 207, 26, 46, 383,
                        screenWidth, screenHeight);
                // Colour slots sit on one row at y=416 with a pitch of 41, starting at x=51. Slot
                // 3 is at x=174. Slots from allColorNext onward show an empty ring.
                for (int i=0;i < imvAllColors.length;i++) {
                    ViewScaling.setViewPositionByPX(imvAllColors[i], (51 + (i*41)), 416,
                            screenWidth, screenHeight);
                    if (allColorNext <= i) {
                        imvAllColors[i].setEmptyViewWithRing(R.drawable.ring_ponder_classic);
                    }
                }

                ViewScaling.setViewPositionByPX(txvEvenString, 161, 494,
                        screenWidth, screenHeight);
                ViewScaling.setViewPositionByPX(txvEvenNum, 161, 515,
                        screenWidth, screenHeight);
                ViewScaling.setViewPositionByPX(txvOddString, 204, 494,
                        screenWidth, screenHeight);
                ViewScaling.setViewPositionByPX(txvOddNum, 204, 515,
                        screenWidth, screenHeight);
                ViewScaling.setViewPositionByPX(txvProballsSumString, 113, 494,
                        screenWidth, screenHeight);
                ViewScaling.setViewPositionByPX(txvProballsSumNum, 113, 515,
                        screenWidth, screenHeight);

                imvLuckBall1.setEmptyViewWithRing(R.drawable.ring_gold_classic);
                imvLuckBall2.setEmptyViewWithRing(R.drawable.ring_gold_classic);
                imvFirstBall.setEmptyViewWithRing(R.drawable.ring_ponder_classic);

                // Fresh layout: counters start at "0". After a return from background, the lucky
                // ball display is rebuilt from draw[] and drawCounter. This needs draw to be long
                // enough to index with each luck number.
                if (!keepStateFromBackground) {
                    txvEvenNum.setText("0");
                    txvOddNum.setText("0");
                    txvProballsSumNum.setText("0");
                } else {
                    // A lucky ball whose index is at most drawCounter gets its number image.
                    // Otherwise it shows empty with the gold ring, and the grid slot keeps its
                    // lucky sign.
                    if (luckNumber1 <= drawCounter) {
                        imvLuckBall1.setBallImage(getBallImageResourceByNumber(draw[luckNumber1]));
                        imvDrawBalls[luckNumber1].setLuckSignIfCounterPassed();
                    } else {
                        imvLuckBall1.setEmptyView();
                        imvLuckBall1.setRingImage(R.drawable.ring_gold_classic);
                        imvDrawBalls[luckNumber1].setLuckySignVisibility(true);
                    }
                    if (luckNumber2 <= drawCounter) {
                        imvLuckBall2.setBallImage(getBallImageResourceByNumber(draw[luckNumber2]));
                        imvDrawBalls[luckNumber2].setLuckSignIfCounterPassed();
                    } else {
                        imvLuckBall2.setEmptyView();
                        imvLuckBall2.setRingImage(R.drawable.ring_gold_classic);
                        imvDrawBalls[luckNumber2].setLuckySignVisibility(true);
                    }
                }

                // Commerce index -1 together with the cleared transition flag keeps the commerce
                // rotation off during the drawing. State 5 sets it back to 0.
                indexCommerceLayout = -1;
                isCommerceInTransition = false;
                layoutCommerce.setVisibility(View.GONE);
                // The listener's jackpot display is blanked, as this fragment shows the jackpot
                // itself during the drawing.
                listener.setJackpotBlank();
                imvCommerceCurrentJp.setVisibility(View.GONE);
                txvCommerceCurrentJpValue.setVisibility(View.GONE);
                viewCommerceCurrentLineBoxTop.setVisibility(View.GONE);
                viewCommerceCurrentLineBoxBottom.setVisibility(View.GONE);
                txvCommerceMessageHolder.setVisibility(View.GONE);
                break;
            }
            case 4: {
                // The video and its ring are hidden here and again in state 5. States 1-3 do not
                // change them.
                videoScreen.setVisibility(View.GONE);
                imvVideoRing.setVisibility(View.GONE);

                layoutCommerce.setVisibility(View.GONE);
                indexCommerceLayout = -1;

                txvBettingTimeString.setText(getStringResource("Betting_time").toUpperCase());
                txvAllColors.setText(getStringResource("ColorsDraw").toUpperCase());
                imvProballsHolder.setVisibility(View.GONE);
                txvProballsString.setText(getStringResource("Proballs_sum").toUpperCase());

                firstBallString.setText(getStringResource("first_ball_caps"));
                txvLeftBallString.setText(getStringResource("Sum_caps"));

                // Results grid: the first five balls form a row at y=275 from x=416. The other 30
                // form three rows of ten at y=336, 390 and 444 from x=304, with a pitch of 50.
                // Index 17 is at (404, 390).
                for (int i=0;i < 35;i++) {
                    // Ponder values are shown only in the drawing layout and hidden here. States
                    // 1-3 turn them back on for every ball.
                    imvDrawBalls[i].setPonderValueVisibility(false);
                    if (i < 5) {
                        ViewScaling.setViewPositionByPX(imvDrawBalls[i], (416 + (i*50)), 275,
                                screenWidth, screenHeight);
                    } else if (i < 15) {
                        ViewScaling.setViewPositionByPX(imvDrawBalls[i], (304 + ((i-5)*50)), 336,
                                screenWidth, screenHeight);
                    } else if (i < 25) {
                        ViewScaling.setViewPositionByPX(imvDrawBalls[i], (304 + ((i-15)*50)), 390,
                                screenWidth, screenHeight);
                    } else if (i < 35) {
                        ViewScaling.setViewPositionByPX(imvDrawBalls[i], (304 + ((i-25)*50)), 444,
                                screenWidth, screenHeight);
                    }
                }

                hcnResultHot.setVisibility(View.VISIBLE);
                hcnResultCold.setVisibility(View.VISIBLE);
                ViewScaling.setViewPositionByPX(hcnResultHot, 305, 540,
                        screenWidth, screenHeight);
                ViewScaling.setViewPositionByPX(hcnResultCold, 555, 540,
                        screenWidth, screenHeight);
                hcnResultHot.setListColors(listener.getColorsConfiguration());
                // mDrawDataStatistic must be set before this state, as its hot and cold lists are
                // read directly.
                hcnResultHot.setNumbers(getContext(), mDrawDataStatistic.drawnNumbers_Hot);
                hcnResultCold.setListColors(listener.getColorsConfiguration());
                hcnResultCold.setNumbers(getContext(), mDrawDataStatistic.drawnNumbers_Cold);

                txvDrawingResultsString.setVisibility(View.VISIBLE);
                // The heading carries the event number, for example the caption followed by "
                // 1203".
                String drawResultsText = (getStringResource("draw_results_caps") + " " + drawEvent);
                txvDrawingResultsString.setText(drawResultsText);

                // The left panel describes the first drawn ball, draw[0], including whether it is
                // even or odd.
                left_ball_number.setText(String.valueOf(draw[0]));
                left_bottom_even_vs_odd_result.setText(getStringResource(((draw[0]%2) == 0) ? "Even_caps" : "Odd_caps"));
                bhvLeftDrawnBall.setBallImage(getBallImageResourceByNumber(draw[0]));

                // Stops a pending pin animation step. Unlike state 5, the animation counter is
                // left as is.
                mHandlerPinSmall.removeCallbacks(playPinAnimation);

                indexCommerceLayout = -1;
                isCommerceInTransition = false;
                break;
            }
            case 5: {
                imvCommerceCurrentJp.setVisibility(View.VISIBLE);
                txvCommerceCurrentJpValue.setVisibility(View.VISIBLE);
                viewCommerceCurrentLineBoxTop.setVisibility(View.VISIBLE);
                viewCommerceCurrentLineBoxBottom.setVisibility(View.VISIBLE);
                txvCommerceMessageHolder.setVisibility(View.VISIBLE);
                imvCenterTextureFull.setVisibility(View.VISIBLE);

                LocationData mLocationData = listener.getLocationData();
                if (null != mLocationData) {
                    if (mLocationData.getPresentationDesign() == 1) {
                        imvCenterTextureFull.setBackgroundResource(R.drawable.background_general);
                    } else if (mLocationData.getPresentationDesign() == 2) {
                        imvCenterTextureFull.setBackgroundResource(R.drawable.background_stars);
                    }
                } else {
                    // Unlike the drawing layout, a missing location falls back to the general
                    // background here.
                    imvCenterTextureFull.setBackgroundResource(R.drawable.background_general);
                }

                layoutDrawingResult_SideMain.setVisibility(View.GONE);
                layoutDrawingResult_Central.setVisibility(View.GONE);
                // The win amount resets to zero, written with a decimal comma.
                txvWinValue.setText("0,00");
                showTotalBetPayin();
                hcnResultHot.setVisibility(View.VISIBLE);
                hcnResultCold.setVisibility(View.VISIBLE);
                ViewScaling.setViewPositionByPX(hcnResultHot, 13, 365,
                        screenWidth, screenHeight);
                ViewScaling.setViewPositionByPX(hcnResultCold, 13, 515,
                        screenWidth, screenHeight);
                hcnResultHot.setListColors(listener.getColorsConfiguration());
                hcnResultHot.setNumbers(getContext(), mDrawDataStatistic.drawnNumbers_Hot);
                hcnResultCold.setListColors(listener.getColorsConfiguration());
                hcnResultCold.setNumbers(getContext(), mDrawDataStatistic.drawnNumbers_Cold);

                // Without goAlphaFirst, the texture and hot/cold views keep their current alpha.
                // Setting them visible does not show them if that alpha is 0.
                if (goAlphaFirst) {
                    imvCenterTextureFull.setAlpha(1);
                    hcnResultHot.setAlpha(1);
                    hcnResultCold.setAlpha(1);
                }

                imvVideoRing.setAlpha(0);
                imvVideoRing.setVisibility(View.GONE);
                videoScreen.setVisibility(View.GONE);
                imvLuckImage1.setVisibility(View.GONE);
                imvLuckImage2.setVisibility(View.GONE);
                imvLuckBall1.setVisibility(View.GONE);
                imvLuckBall2.setVisibility(View.GONE);

                imvProballsHolder.setVisibility(View.GONE);
                txvAllColors.setText("");
                txvEvenString.setText("");
                txvEvenNum.setVisibility(View.GONE);
                txvOddString.setText("");
                txvOddNum.setVisibility(View.GONE);
                txvProballsSumString.setVisibility(View.GONE);
                txvProballsSumNum.setVisibility(View.GONE);
                txvRatioString.setText("");
                txvResults.setVisibility(View.GONE);
                txvSpecialBettings.setVisibility(View.GONE);
                txvFirstHighLow.setText("");
                txvFirstEvenOdd.setText("");
                txvProSumResults.setText("");

                txvDrawingResultsString.setVisibility(View.GONE);
                txvJackpotLocation.setText("");
                txvJackpotLocation.setVisibility(View.GONE);
                txvJackpotValue.setText("");
                txvJackpotValue.setVisibility(View.GONE);
                imvJackpotSign.setVisibility(View.GONE);

                // Cancels the queued pin step and resets its counter, so the next run of the pin
                // animation starts from the beginning.
                mHandlerPinSmall.removeCallbacks(playPinAnimation);
                counterPinAnimation = 0;
                imvBgLocalJPSmall.setVisibility(View.GONE);
                imvPinSmall.setVisibility(View.GONE);

                // Alpha is set to 0 as well as GONE, so showing the block later starts from fully
                // transparent.
                layoutResult_FirstBallInfo.setAlpha(0);
                layoutResult_FirstBallInfo.setVisibility(View.GONE);
                // Index 0 starts the commerce rotation at its first layout. Clearing the
                // transition flag drops any half-finished transition.
                indexCommerceLayout = 0;
                isCommerceInTransition = false;
                break;
            }
            default:
                break;
        }

        // The background-restore flag is consumed by every call, including unknown states. Only
        // the next layout after it is set sees it.
        keepStateFromBackground = false;
    }

    /**
     * Sizes the betting progress bar according to the time left until the event. Once the time left drops
     * below the full bar size, that time is captured and the bar shrinks proportionally; widths are scaled
     * from a 1280 pixel reference width to the screen width.
     */
    protected void updateCommerceProgressBar() {
        if (isCapturedTimeForProgressBar) {
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) imvBettingProgressBar.getLayoutParams();
            // The bar shrinks in step with the time left since capture. For example, with
            // progressBarSize 600, a captured time of 500 and timeToEvent 250, newSize is 300; on
            // a 1920 pixel screen that gives a width of 300 / 1280 * 1920 = 450.
            double newSize = progressBarSize / capturedTimeForProgressBar * timeToEvent;
            // A larger value means timeToEvent has grown past the captured time, as when a new
            // round starts. The capture is then dropped and the bar goes back to full width. A
            // captured time of 0 gives an infinite or NaN quotient, which fails this test and
            // lands in the reset branch as well.
            if (newSize <= progressBarSize) {
                llp.width = (int) (newSize / 1280 * screenWidth);
                imvBettingProgressBar.setLayoutParams(llp);
            } else {
                isCapturedTimeForProgressBar = false;
                RelativeLayout.LayoutParams llpFull = (RelativeLayout.LayoutParams) imvBettingProgressBar.getLayoutParams();
                llpFull.width = (int) (progressBarSize / 1280 * screenWidth);
                imvBettingProgressBar.setLayoutParams(llpFull);
            }
        } else {
            // The capture happens on the first tick below the full size, and the width is left
            // unchanged on that tick. Shrinking starts on the next call.
            if (timeToEvent < progressBarSize) {
                capturedTimeForProgressBar = timeToEvent;
                isCapturedTimeForProgressBar = true;
            } else {
                RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) imvBettingProgressBar.getLayoutParams();
                llp.width = (int) (progressBarSize / 1280 * screenWidth);
                imvBettingProgressBar.setLayoutParams(llp);
            }
        }
    }

    /**
     * Manages the background music while the commerce screen is shown. The promo music fades out when
     * {@link #timeToEvent} reaches 26, 24 and 22 seconds, the tension music starts at 20 seconds or less,
     * and it fades in at 18, 17, 16 and 15 seconds. Without a player the promo music is started.
     */
    protected void updateCommerceAudio() {
        if (allowedBackgroundMusic) {
            if (backgroundMusic != null) {
                // The exception is logged and not rethrown, so the tension start and the fade-in
                // below still run after a failed volume change.
                try {
                    // Steps are matched on exact seconds, so a tick that skips one of them leaves
                    // the volume at the previous step. For example, with streamVolume 0.8, the
                    // step at 24 sets 0.8 * 4.4 / 10 = 0.352.
                    if (timeToEvent == 26) {
                        backgroundMusic.setVolume(streamVolume * (float) 6.3 / 10, streamVolume * (float) 6.3 / 10);
                    } else if (timeToEvent == 24) {
                        backgroundMusic.setVolume(streamVolume * (float) 4.4 / 10, streamVolume * (float) 4.4 / 10);
                    } else if (timeToEvent == 22) {
                        backgroundMusic.setVolume(streamVolume * (float) 2.1 / 10, streamVolume * (float) 2.1 / 10);
                    }
                } catch (IllegalStateException e) {
                    Log.wtf("Fade Out", exceptionStacktraceToString(e));
                }

                // This runs on every tick at 20 or below for as long as isTensionPlaying is false.
                if (timeToEvent <= 20 && !isTensionPlaying) {
                    playBackgroundMusic("before_draw");
                }

                // The fade-in comes after the track switch, so these volumes go to whatever player
                // backgroundMusic holds once playBackgroundMusic has run.
                try {
                    if (timeToEvent == 18) {
                        backgroundMusic.setVolume(streamVolume * (float) 3.1 / 10, streamVolume * (float) 3.1 / 10);
                    } else if (timeToEvent == 17) {
                        backgroundMusic.setVolume(streamVolume * (float) 4.7 / 10, streamVolume * (float) 4.7 / 10);
                    } else if (timeToEvent == 16) {
                        backgroundMusic.setVolume(streamVolume * (float) 7 / 10, streamVolume * (float) 7 / 10);
                    } else if (timeToEvent == 15) {
                        backgroundMusic.setVolume(streamVolume, streamVolume);
                    }
                } catch (IllegalStateException e) {
                    Log.wtf("Fade In", exceptionStacktraceToString(e));
                }
            } else playBackgroundMusic("bg_promo");
        }
    }

    /**
     * Returns the info text of the won local jackpot at {@link #indexWonLocalJP}. Only jackpots of type
     * 5 or 6 are counted as local ones.
     *
     * @return the played numbers and the value of the jackpot, or an empty string if there is none
     */
    private String getNextInfoWonLocalJP() {
        // Throws if listWonJP is null.
        int counter = 0;
        for (Item_WonJackpot item_wonJackpot : listWonJP) {
            // indexWonLocalJP counts only jackpots of type 5 or 6, not positions in listWonJP. For
            // types [5, 3, 6] and an index of 1, the third item is returned. An index past the
            // last local jackpot yields "".
            if (item_wonJackpot.getTypeJP() == 5 || item_wonJackpot.getTypeJP() == 6) {
                if (counter == indexWonLocalJP) {
                    return item_wonJackpot.getPlayedNumbers()
                            + "\n"
                            + item_wonJackpot.getValue()
                            + " Credit";
                }
                counter++;
            }
        }
        return "";
    }

    /**
     * Fades in the drawing layouts, the video and its ring while the center texture fades out, over
     * {@link #durationLayoutTransition}. At the end the commerce layout is hidden, {@link #isCommerceInTransition}
     * is reset and the betting progress bar is expanded.
     */
    protected void showDrawingContent() {
        Log.wtf("MainActivity", "showDrawingContent called");
        layoutDrawingResult_Central.setVisibility(View.VISIBLE);
        layoutDrawingResult_SideMain.setVisibility(View.VISIBLE);
        layoutDrawing_Jackpot.setVisibility(View.VISIBLE);
        videoScreen.setVisibility(View.VISIBLE);
        // The video starts transparent so that it fades in together with the drawing layouts.
        videoScreen.setAlpha(0f);
        imvVideoRing.setVisibility(View.VISIBLE);

        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutDrawingResult_Central.setAlpha((float) animation.getAnimatedValue());
                layoutDrawingResult_SideMain.setAlpha((float) animation.getAnimatedValue());
                layoutDrawing_Jackpot.setAlpha((float) animation.getAnimatedValue());
                videoScreen.setAlpha((float) animation.getAnimatedValue());
                imvVideoRing.setAlpha((float) animation.getAnimatedValue());
                // The center texture fades out by the inverse of the same value, so the two
                // cross-fade over one duration.
                imvCenterTextureFull.setAlpha(1 - (float) animation.getAnimatedValue());
            }

        });
        va.setInterpolator(new DecelerateInterpolator());
        va.setDuration(durationLayoutTransition);
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.wtf("MainActivity", "showDrawingContent fadein END");
                layoutDrawingResult_Central.setAlpha(1f);
                layoutDrawingResult_SideMain.setAlpha(1f);
                layoutDrawing_Jackpot.setAlpha(1f);
                videoScreen.setAlpha(1f);
                imvCenterTextureFull.setAlpha(0f);
                imvCenterTextureFull.setVisibility(View.GONE);

                layoutCommerce.setAlpha(0f);
                layoutCommerce.setVisibility(View.GONE);

                // -1 marks that no commerce layout is showing, matching the hidden layoutCommerce.
                indexCommerceLayout = -1;
                isCommerceInTransition = false;
                // The betting bar is expanded only after the drawing content is fully shown.
                expandRight(imvBettingProgressBar, (int) progressBarSize);
            }
        });
        va.start();
    }

    /**
     * Fades out the drawing layouts to the center texture over {@link #durationLayoutTransition}. At the end
     * it switches to the result state, calls {@link #positionElements()}, requests the last jackpots and
     * shows the results.
     */
    protected void hideDrawingContent() {
        imvCenterTextureFull.setVisibility(View.VISIBLE);

        ValueAnimator va = ValueAnimator.ofFloat(1, 0f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutDrawing_Jackpot.setAlpha((float) animation.getAnimatedValue());
                layoutDrawingResult_Central.setAlpha((float) animation.getAnimatedValue());
                imvVideoRing.setAlpha((float) animation.getAnimatedValue());
                imvCenterTextureFull.setAlpha(1 - (float) animation.getAnimatedValue());


            }
        });
        va.setInterpolator(new AccelerateInterpolator());
        va.setDuration(durationLayoutTransition);
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                layoutDrawing_Jackpot.setAlpha(0);
                layoutDrawing_Jackpot.setVisibility(View.GONE);

                // The central result layout is only made transparent and stays visible, because
                // showResultContent fades it back in. The side layout is left untouched.
                layoutDrawingResult_Central.setAlpha(0);

                imvVideoRing.setAlpha(0);
                imvVideoRing.setVisibility(View.GONE);
                videoScreen.setVisibility(View.GONE);

                imvCenterTextureFull.setAlpha(1);

                // The result state is set before positionElements() and showResultContent() are
                // called.
                choose = 4;
                counterAnimation = 15;
                positionElements();
                restLastJackpots.getLastJackpots(locationID);
                showResultContent();
            }
        });
        va.start();
    }

    /**
     * Fades in the result layouts and the hot and cold numbers over a background chosen by the location's
     * presentation design. At the end the luck sign is animated on the balls {@link #luckNumber1} and
     * {@link #luckNumber2}, and the local jackpot pin on {@link #locJPIndex} for a logged in user.
     */
    protected void showResultContent() {
        layoutResult_FirstBallInfo.setVisibility(View.VISIBLE);
        layoutDrawingResult_Central.setVisibility(View.VISIBLE);
        hcnResultHot.setVisibility(View.VISIBLE);
        hcnResultCold.setVisibility(View.VISIBLE);
        imvCenterTextureFull.setVisibility(View.VISIBLE);

        LocationData data_locationData = listener.getLocationData();
        if (data_locationData != null) {
            // A design other than 1 or 2 keeps whatever background the texture already has.
            if (data_locationData.getPresentationDesign() == 1) {
                imvCenterTextureFull.setBackgroundResource(R.drawable.background_general);
            } else if (data_locationData.getPresentationDesign() == 2) {
                imvCenterTextureFull.setBackgroundResource(R.drawable.background_stars);
            }
        } else {
            imvCenterTextureFull.setBackgroundResource(R.drawable.background_general);
        }

        imvCenterTextureFull.setAlpha(0f);

        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutResult_FirstBallInfo.setAlpha((float) animation.getAnimatedValue());
                layoutDrawingResult_Central.setAlpha((float) animation.getAnimatedValue());
                hcnResultHot.setAlpha((float) animation.getAnimatedValue());
                hcnResultCold.setAlpha((float) animation.getAnimatedValue());
                imvCenterTextureFull.setAlpha((float) animation.getAnimatedValue());
            }
        });
        va.setInterpolator(new DecelerateInterpolator());
        va.setDuration(durationLayoutTransition);
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                layoutResult_FirstBallInfo.setAlpha(1f);
                layoutDrawingResult_Central.setAlpha(1f);
                hcnResultHot.setAlpha(1f);
                hcnResultCold.setAlpha(1f);
                imvCenterTextureFull.setAlpha(1f);

                // luckNumber1 and luckNumber2 are used directly as indices into imvDrawBalls, so
                // they must be in range of that array.
                imvDrawBalls[luckNumber1].animateLuckSign(getContext());
                imvDrawBalls[luckNumber2].animateLuckSign(getContext());

                // Only type 5 gates the pin here, while getNextInfoWonLocalJP counts both 5 and 6.
                if (isLoggedIn && hasJPType(5)) {
                    // locJPIndex must likewise be a valid index into imvDrawBalls.
                    imvDrawBalls[locJPIndex].animateLocalPin(getContext());
                }
            }
        });
        va.start();
    }

    /**
     * Fades out the result layouts over {@link #durationLayoutTransition}. At the end it switches to the
     * promo state, clears the screen and the ticket list, reloads the drawing tickets and the server time,
     * switches the listener to bet mode, resumes the promo music and shows the commerce layout.
     */
    protected void hideResults() {
        Log.wtf("MainActivity", "HideResults called");
        Log.wtf("TestResultsL", "HideResults called");

        ValueAnimator va = ValueAnimator.ofFloat(1f, 0f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutDrawingResult_Central.setAlpha((float) animation.getAnimatedValue());
                layoutDrawingResult_SideMain.setAlpha((float) animation.getAnimatedValue());
                layoutResult_FirstBallInfo.setAlpha((float) animation.getAnimatedValue());
            }
        });
        va.setInterpolator(new AccelerateInterpolator());
        va.setDuration(durationLayoutTransition);
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.wtf("MainActivity", "HideResults, inside animation listener END");
                layoutDrawingResult_Central.setAlpha(0f);
                layoutDrawingResult_SideMain.setAlpha(0f);
                layoutResult_FirstBallInfo.setAlpha(0f);

                layoutDrawingResult_Central.setVisibility(View.GONE);
                layoutDrawingResult_SideMain.setVisibility(View.GONE);
                layoutResult_FirstBallInfo.setVisibility(View.GONE);

                // The promo state must be set before showCommerceCentral(), which returns early
                // when choose is 2.
                choose = 5;
                counterAnimation = 0;

                positionElements();

                // event is shown here, and the same value selects the drawing tickets reloaded
                // below.
                txvEventNum.setText(String.valueOf(event));

                listener.checkCloseCopyMessage();

                clearScreen();
                clearTicketList();

                // Tickets are requested only for a logged in user, and server time only with
                // internet access.
                if (isLoggedIn) {
                    restDrawingTickets.getDrawingTickets(String.valueOf(event));
                }

                listener.switchPlayBet(2);

                if (hasInternetAccess) {
                    restServerTime.getServerTime();
                }

                // The promo music is restarted only if it is not already playing, so a running
                // track is not restarted.
                if (allowedBackgroundMusic && !isPromoPlaying) {
                    playBackgroundMusic("bg_promo");

                }

                showCommerceCentral();
            }
        });
        va.start();
    }

    /**
     * Shows the first commerce layout and fades {@link #layoutCommerce} in over {@link #durationLayoutTransition}
     * while {@link #choose} is greater than 2; otherwise the layout is hidden at the end. Does nothing when
     * {@link #choose} is 2.
     */
    protected void showCommerceCentral() {
        Log.wtf("MainActivity", "showCommerceCentral called");
        if (choose == 2) {
            return;
        }

        // The layout index is reset and the transition flag cleared before
        // showNextCommerceLayout(). The flag is set to true only once the fade-in starts.
        indexCommerceLayout = 0;
        isCommerceInTransition = false;

        showNextCommerceLayout();

        layoutCommerce.setVisibility(View.VISIBLE);
        layoutCommerce.setAlpha(0f);

        isCommerceInTransition = true;
        ValueAnimator va = ValueAnimator.ofFloat(0f, 1f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // choose is checked on every frame because it can change while the fade runs. Once
                // it is 2 or less, the alpha stops rising and the end listener hides the layout.
                if (choose > 2) {
                    layoutCommerce.setAlpha((float) animation.getAnimatedValue());
                }
            }
        });
        va.setInterpolator(new DecelerateInterpolator());
        va.setDuration(durationLayoutTransition);
        va.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (choose > 2) {
                    layoutCommerce.setAlpha(1f);
                } else {
                    layoutCommerce.setVisibility(View.GONE);
                }
            }
        });
        va.start();
    }


    /**
     * Resets the commerce layout switching and fades {@link #layoutCommerce} out over
     * {@link #durationLayoutTransition}. When the alpha reaches 0 the layout is hidden and the countdown is
     * shown with its first message.
     */
    protected void hideCommerceCentral() {
        layoutCommerce.clearAnimation();
        // The index is reset before initSwitchCommerceLayout() and again when the fade ends.
        indexCommerceLayout = -1;
        initSwitchCommerceLayout();

        ValueAnimator va = ValueAnimator.ofFloat(1, 0f);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutCommerce.setAlpha((float) animation.getAnimatedValue());
                // Only the last frame of the fade from 1 to 0 yields exactly 0, so the layout is
                // hidden and the countdown is shown once. If the animator is cancelled before that
                // frame, the layout stays visible and no countdown starts.
                if ((float) animation.getAnimatedValue() == 0) {
                    layoutCommerce.setVisibility(View.GONE);
                    indexCommerceLayout = -1;
                    isCommerceInTransition = false;
                    showCountdown();
                    showNextCountdownMessage(1);
                }
            }
        });
        va.setInterpolator(new AccelerateInterpolator());
        va.setDuration(durationLayoutTransition);
        va.start();
    }




    /*************************************************************************
     *                             Drawing Countdown
     ************************************************************************/
    //fades in the countdown layout
    protected void showCountdown() {
        txvCountdownMessage.setText("");   //clear previous message
        layoutCommerce_Countdown.setVisibility(View.VISIBLE);


        // Ring and message get identical values so the text sits in the same box as the ring.
        ViewScaling.setFrameParamsMarginesByPX(imvCountdownRing, 380, 380, 370, 220, screenWidth, screenHeight);
        ViewScaling.setFrameParamsMarginesByPX(txvCountdownMessage, 380, 380, 370, 220, screenWidth, screenHeight);
        // The factor is exactly 45/1280, so a 1280 px wide screen gets 45 px text. Countdown step
        // 3 enlarges the text later, and this call resets it on the next showing.
        txvCountdownMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.03515625));

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutCommerce_Countdown.setAlpha((float) animation.getAnimatedValue());
            }
        });
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.setDuration(durationLayoutTransition);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // ValueAnimator also calls onAnimationEnd on cancel, so this forces full opacity
                // even if the fade stopped partway.
                layoutCommerce_Countdown.setAlpha(1);   //finish at full opacity
            }
        });
        valueAnimator.start();
    }

    protected void hideCommerceCounterAndHotCold() {
        Log.wtf("MainActivity", "hideCommerceCounterAndHotCold called");
        // Stops any running countdown zoom before the fade, so no zoom continues on the hidden
        // layout.
        txvCountdownMessage.clearAnimation();

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutCommerce_Countdown.setAlpha((float) animation.getAnimatedValue());
                hcnResultHot.setAlpha((float) animation.getAnimatedValue());
                hcnResultCold.setAlpha((float) animation.getAnimatedValue());
            }
        });
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(durationLayoutTransition);
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.wtf("MainActivity", "hideCommerceCounterAndHotCold animation END");
                hcnResultHot.setAlpha(0);
                hcnResultCold.setAlpha(0);
                layoutCommerce_Countdown.setAlpha(0);
                hcnResultHot.setVisibility(View.GONE);
                hcnResultCold.setVisibility(View.GONE);


                // Everything faded is also set GONE, so the zero-alpha views stop taking layout
                // space.
                layoutCommerce_Countdown.setVisibility(View.GONE);
                layoutCommerce.setVisibility(View.GONE);    //finish at nothing
                // The index reads -1 only while the reset below runs and ends at 0 after
                // positionElements().
                indexCommerceLayout = -1;    //-1 = commerce + hot&cold not visible


                /** STACK ========================================================================= */
                if (isLoggedIn) {
                    // Tickets are fetched only when the stack is empty, so a filled list is not
                    // requested again.
                    if (adapterTickets.getItemCount() == 0) {
                        restDrawingTickets.getDrawingTickets(String.valueOf(drawEvent));
                    }
                    getCreditState();
                }
                //reset the statistics and the chosen numbers
                choose = 1;
                counterAnimation = 0;

                txvEvenNum.setText("0");
                txvOddNum.setText("0");
                txvProballsSumNum.setText("0");

                positionElements();
                indexCommerceLayout = 0;

                //restart the Pin animation ========================
                if (hasJPType(5)) {
                    counterPinAnimation = 0;
                    Log.wtf("timeToEvent<=0", "RRRRRRUUUUUUUUUUUUUUUUUUUUUUUUUNNN PlayPinAnimation");
                    // Removing pending posts first means only one pin animation chain runs after
                    // the counter is reset to 0.
                    mHandlerPinSmall.removeCallbacks(playPinAnimation);
                    playPinAnimation.run();
                }
                //show tickets ======================================================
                showDrawingContent();
            }
        });
        valueAnimator.start();
    }

    /**
     * Steps 1 and 2 show the thank-you and round-start texts. Steps 3, 4 and 5 show "3", "2" and
     * "1", so the step rises while the shown digit falls. Any other number does nothing.
     */
    private void showNextCountdownMessage(int number) {
        if (number == 1) {
            txvCountdownMessage.clearAnimation();
            final Animation zoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_localjp);
            // Step 1 shows its text at once, with no zoom-out first.
            txvCountdownMessage.setText(getStringResource("message_thank_you_for_playing"));
            txvCountdownMessage.startAnimation(zoomIn);

        } else if (number == 2) {
            txvCountdownMessage.clearAnimation();
            final Animation zoomOut = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out_localjp);
            zoomOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    // The listener is detached before the view's animation is cleared and
                    // replaced, so the next zoom starts only from this end.
                    zoomOut.setAnimationListener(null);    //leállítja a zoomout animációt
                    txvCountdownMessage.clearAnimation();
                    Animation zoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_localjp);
                    txvCountdownMessage.setText(getStringResource("message_round_starts"));
                    txvCountdownMessage.startAnimation(zoomIn);
                }
            });
            txvCountdownMessage.startAnimation(zoomOut);

        } else if (number == 3) {
            txvCountdownMessage.clearAnimation();
            final Animation zoomOut = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out_fast);
            zoomOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    // start the next animation
                    zoomOut.setAnimationListener(null);    //leállítja a zoomout animációt
                    txvCountdownMessage.clearAnimation();
                    Animation zoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_fast);
                    // From this step on, the digits use the 140 px based size, and steps 4 and 5
                    // keep it. showCountdown() sets the smaller message size again.
                    float fontSize = ViewScaling.getTextSizeFromPX(140, screenWidth);
                    txvCountdownMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                    txvCountdownMessage.setText("3");
                    txvCountdownMessage.startAnimation(zoomIn);
                }
            });
            txvCountdownMessage.startAnimation(zoomOut);

        } else if (number == 4) {
            txvCountdownMessage.clearAnimation();
            final Animation zoomOut = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out_fast);
            zoomOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    // start the next animation
                    zoomOut.setAnimationListener(null);
                    txvCountdownMessage.clearAnimation();
                    Animation zoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_fast);
                    txvCountdownMessage.setText("2");
                    txvCountdownMessage.startAnimation(zoomIn);
                }
            });
            txvCountdownMessage.startAnimation(zoomOut);

        } else if (number == 5) {
            txvCountdownMessage.clearAnimation();
            final Animation zoomOut = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_out_fast);
            zoomOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    // start the next animation
                    zoomOut.setAnimationListener(null);
                    txvCountdownMessage.clearAnimation();
                    Animation zoomIn = AnimationUtils.loadAnimation(getContext(), R.anim.zoom_in_fast);
                    txvCountdownMessage.setText("1");
                    txvCountdownMessage.startAnimation(zoomIn);
                }
            });
            txvCountdownMessage.startAnimation(zoomOut);
        }
    }


    @Override
    public void resumeDrawing() {
        hideLocalJPImages();
        // Counts resumptions since the last reset in hideCommerceCounterAndHotCold(), which sets
        // it back to 0.
        counterAnimation++;

        //az aktuális jp nyert álapotból visszaérünk az egyszerű bemondáshoz
        isJackpotPlaying = false;

        //mivel a játék már zajlott, a nyert jackpot ablak bezárásakor kitörlöm a viewból a JP-t
        Iterator<Item_WonJackpot> jpIterator = listWonJP.listIterator();
        // Removing through the iterator lets entries be dropped while walking the list without a
        // ConcurrentModificationException. listWonJP must be set before this runs. Only types 5
        // and 6 are dropped, and other won jackpots stay.
        while (jpIterator.hasNext()) {
            Item_WonJackpot nextJP = jpIterator.next();
            if (nextJP.getTypeJP() == 5 || nextJP.getTypeJP() == 6)
                jpIterator.remove();
        }
    }


    /*************************************************************************
     *                          Lucky Stack listener
     ************************************************************************/
    @Override
    public void drawingStackListener(boolean isOn) {
        // The play button and the exclamation mark are always shown or hidden together.
        if (isOn){
            btnPlay.setVisibility(View.VISIBLE);
            imvExclamationMark.setVisibility(View.VISIBLE);
        }else{
            btnPlay.setVisibility(View.GONE);
            imvExclamationMark.setVisibility(View.GONE);
        }
    }

	@Override
	public void onGetInfoFirstStart(JSONObject jsonObject) {
		isDrawingInProgress = false;
		indexCommerceLayout = -1;
		isCommerceInTransition = false;
		initSwitchCommerceLayout();

		try {
			Log.d("FirstServerTime", jsonObject.toString());
			if (jsonObject.getInt("success") == 1) {

				if (jsonObject.getInt("Panic") > 0) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.futbol24.com")));

					getActivity().finish();
				}

				if (jsonObject.getInt("nedRestart") > 0) {

					startActivity(new Intent(getActivity(), ActivityJumpMain.class));

					getActivity().finish();

				}
				timeToEvent = jsonObject.getInt("SecondsToStart") - 1;

				event = jsonObject.getInt("Event");
				dDate = jsonObject.getString("timespan");
				listener.updateTimeAndEvent(timeToEvent, event, dDate);

				int isBettingEnabled = jsonObject.getInt("isBettingEnabled");
				listener.setIsBettingEnabled(isBettingEnabled > 0);

				String Date_Now = jsonObject.getString("Date_Now");
				String Time_Now = jsonObject.getString("Time_Now");

				// Below five failures the clock and polling step are refreshed. At five or more, a
				// successful reply only restores the connection state and resets the counter.
				if (netConnectionFailureCounter < 5) {

					if (!Date_Now.equals("")) {
						String[] separated = Date_Now.split("-");
						// The dash-separated date parts are shown in reverse order, joined with
						// dots.
						txvDateNow.setText(separated[2] + "." + separated[1] + "." + separated[0]);
						txvTimeNow.setText(Time_Now);
					} else {
						jsonObject.getString("DateTimeNow");
					}

					stepGetServerTime = listener.isGreyZone() ? 5 : 15;

					// LastEvent and EventDuration are read and persisted only on the first start.
					// Later replies keep the values already held.
					if (firstStart) {
						lastEvent = jsonObject.getInt("LastEvent");
						eventDuration = jsonObject.getInt("EventDuration");

						editor.putInt("lastEvent", lastEvent);
						editor.putInt("eventDuration", eventDuration);

						editor.apply();
					} else {
						if (choose == 5) {
							txvEventNum.setText(String.valueOf(event));
						}
					}

				} else {
					hasInternetAccess = true;
					netConnectionFailureCounter = 0;
					stepGetServerTime = 15;

					isDrawingInProgress = false;
				}

				//current JP
				listCurrentJP.clear();
				JSONArray dataJPArray = jsonObject.getJSONArray("dataJP");
				Log.wtf("dataJPArray", dataJPArray.toString());
				for (int i = 0; i < dataJPArray.length(); i++) {
					JSONObject jsonObject1 = dataJPArray.getJSONObject(i);
					// An existing entry of the same jackpot type gets the new amount; otherwise a
					// new item is appended. A non-numeric amount throws and is counted as a
					// failure below.
					boolean set = setJPAmountForType(jsonObject1.getInt("Jackpot_Type"), priceToString(Double.parseDouble(jsonObject1.getString("Jackpot_Amount"))));
					if (!set) {
						Item_CurrentJP x = new Item_CurrentJP();
						x.setTypeJP(jsonObject1.getInt("Jackpot_Type"));
						x.setValue(priceToString(Double.parseDouble(jsonObject1.getString("Jackpot_Amount"))));

						listCurrentJP.add(x);
					}
				}

				//last wins

				listWonJP.clear();
				JSONArray jsonArray = jsonObject.getJSONArray("dataJPWin");
				Log.wtf("jsonArray 2", jsonArray.toString());
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject1 = jsonArray.getJSONObject(i);

					Item_WonJackpot x = new Item_WonJackpot();
					x.setTicketID(jsonObject1.getString("Ticket_Check_ID"));
					x.setGroupID(jsonObject1.getString("Group_ID"));
					x.setLocationID(jsonObject1.getString("Location_ID"));
					x.setLocationName(jsonObject1.getString("Name"));
					x.setTypeJP(jsonObject1.getInt("Jackpot_Type"));
					x.setValue(priceToString(Double.parseDouble(jsonObject1.getString("Jackpot_Amount"))));
					x.setPlayedNumbers(jsonObject1.getString("Numbers"));
					x.setOperator(jsonObject1.getString("Operator"));

					listWonJP.add(x);
				}


				// This is still the previous event's drawing window. For example, with
				// eventDuration 300 any timeToEvent above 190 shows event - 1 and rebuilds that
				// event's draw.
				if (timeToEvent > eventDuration - 110) {
					txvEventNum.setText(String.valueOf(event - 1));
					listener.setFirstStartEvent(event - 1, lastEvent);

					//clear layout ui if event is changing
					for (int a = 0; a < 35; a++) {
						draw[a] = 0;
						imvDrawBalls[a].setEmptyView();
					}

					imvAllColors[0].setEmptyViewWithRing(R.drawable.ring_ponder_classic);
					imvAllColors[1].setEmptyViewWithRing(R.drawable.ring_ponder_classic);
					imvAllColors[2].setEmptyViewWithRing(R.drawable.ring_ponder_classic);
					imvAllColors[3].setEmptyViewWithRing(R.drawable.ring_ponder_classic);
					imvAllColors[4].setEmptyViewWithRing(R.drawable.ring_ponder_classic);

					imvFirstBall.setEmptyView();

					drawCounter = 0;
					even = 0;
					odd = 0;
					proballSum = 0;
					allColorNext = 0;
					for (int a = 0; a < 8; a++) {
						allColor[a] = 0;
					}

					//draw
					boolean sumDrawOk = true;
					int drawingNumber = 0;
					// Reads keys "ball1" to "ball35" into draw[0..34]. After the first invalid or
					// repeated value, no later ball is stored.
					for (int no = 1; no < 36; no++) {

						try {

							if (sumDrawOk) {
								drawingNumber = Integer.parseInt(jsonObject.getString("ball" + no));

								if (drawingNumber < 1 || drawingNumber > 48) {
									for (int a = 0; a < 35; a++) {
										draw[a] = 0;
									}
									sumDrawOk = false;
								}
							}

							// The whole array is scanned. Accepted balls are at least 1, so empty
							// slots holding 0 never match a valid ball.
							for (int s : draw) {
								if (s == drawingNumber) {
									for (int a = 0; a < 35; a++) {
										draw[a] = 0;
									}
									sumDrawOk = false;
								}
							}

							if (sumDrawOk) {
								draw[no - 1] = drawingNumber;
							}


						} catch (NumberFormatException nfe) {
							for (int a = 0; a < 35; a++) {
								draw[a] = 0;
							}

							keepStateFromBackground = sumDrawOk = false;
							break;
						}
					}

					//luckNumbers
					if (sumDrawOk) {
						// Luck1 and Luck2 are 1-based positions. They become 0-based indices into
						// draw and imvDrawBalls and are swapped so that luckNumber1 <=
						// luckNumber2.
						luckNumber1 = Integer.parseInt(jsonObject.getString("Luck1")) - 1;
						luckNumber2 = Integer.parseInt(jsonObject.getString("Luck2")) - 1;

						if (luckNumber1 > luckNumber2) {
							int az = luckNumber1;
							luckNumber1 = luckNumber2;
							luckNumber2 = az;
						}

						// The 1-based index is made 0-based and clamped to 5..34. For example, a
						// server value of 3 gives 5 and a value of 40 gives 34.
						locJPIndex = jsonObject.getInt("LocJP_Index") - 1;

						if (locJPIndex < 5) {
							locJPIndex = 5;
						} else if (locJPIndex > 34) {
							locJPIndex = 34;
						}

						// The fast path runs only when the same drawEvent comes back while event
						// is exactly one ahead. Otherwise the new drawEvent is stored and a full
						// reconnect runs.
						if ((drawEvent == Integer.parseInt(jsonObject.getString("drawEvent"))) && event - drawEvent == 1) {
							reconnectFast();
							keepStateFromBackground = true;
						} else {

							drawEvent = Integer.parseInt(jsonObject.getString("drawEvent"));
							reconnect();
							keepStateFromBackground = false;
						}

						// A lucky position already reached by drawCounter shows its ball. A later
						// one shows an empty gold ring and marks its slot.
						if ((luckNumber1) <= drawCounter) {
							imvLuckBall1.setBallImage(getBallImageResourceByNumber(draw[luckNumber1]));
							imvDrawBalls[luckNumber1].setLuckSignIfCounterPassed();
						} else {
							imvLuckBall1.setEmptyView();
							imvLuckBall1.setRingImage(R.drawable.ring_gold_classic);

							imvDrawBalls[luckNumber1].setLuckySignVisibility(true);
						}

						if (luckNumber2 <= drawCounter) {
							imvLuckBall2.setBallImage(getBallImageResourceByNumber(draw[luckNumber2]));
							imvDrawBalls[luckNumber2].setLuckSignIfCounterPassed();
						} else {
							imvLuckBall2.setEmptyView();
							imvLuckBall2.setRingImage(R.drawable.ring_gold_classic);

							imvDrawBalls[luckNumber2].setLuckySignVisibility(true);
						}
					}
				} else {
					// Outside the drawing window the current event is shown, and choose 5 selects
					// the waiting screen below.
					txvEventNum.setText(String.valueOf(event));
					listener.setFirstStartEvent(event, lastEvent);
					choose = 5;
				}
			}
		} catch (Exception e) {
			Log.d("FirstInfo exception", e.toString());
			e.printStackTrace();
			netConnectionFailureCounter++;
		}

		// Cleared whatever the outcome, so first-start-only fields are never read again.
		firstStart = false;
		stepGetServerTime = listener.isGreyZone() ? 5 : 15;

		if (isJackpotPlaying) {
			isJackpotPlaying = false;
			listener.hideJackpotVideo();

			videoScreen.setVisibility(View.VISIBLE);

		}

		if (isLoggedIn) {
			getCreditState();
		}

		// A choose above 3 resets the screen for the next event: tickets, draw slots, result boxes
		// and margin text.
		if (choose > 3) {
			txvEventNum.setText(String.valueOf(event));
			choose = 5;
			changeOrientationSecond = false;

			clearScreen();
			clearTicketList();

			if (isLoggedIn) {
				restDrawingTickets.getDrawingTickets(String.valueOf(event));
			}

			if (allowedBackgroundMusic) {
				playBackgroundMusic("bg_promo");
			}

			for (int a = 0; a < 35; a++) {
				draw[a] = 0;
			}

			imvSumBox.setVisibility(View.GONE);
			imvEvenBox.setVisibility(View.GONE);
			imvOddBox.setVisibility(View.GONE);

			imvJackpotFooter.setVisibility(View.GONE);

			txvMarginString.setText("");
			txvMarginNum.setVisibility(View.GONE);
		}

		// Only choose 2 hides the commerce layout, with index -1. Every other state starts it at
		// index 0.
		if (choose != 2) {
			indexCommerceLayout = 0;
			positionElements(true);
		} else {
			indexCommerceLayout = -1;
			layoutCommerce.setVisibility(View.GONE);
		}

		// Pending callbacks are removed before the loop starts again, so only one loop chain runs
		// at a time.
		mHandler.removeCallbacks(startGameLooping);
		counterAnimation = 0;
		startGameLooping.run();

		restStatistic.getDrawNumbersForStatistic();
	}

	@Override
	public void onGetServerTimeInfo(JSONObject jsonObject) {
		try {
			Log.d("ServerTime", jsonObject.toString());
			if (jsonObject.getInt("success") == 1) {

				if (jsonObject.getInt("Panic") > 0) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.futbol24.com")));

					getActivity().finish();
				}

				if (jsonObject.getInt("nedRestart") > 0) {

					startActivity(new Intent(getActivity(), ActivityJumpMain.class));

					getActivity().finish();

				}

				dDate = jsonObject.getString("timespan");

				// Within the last 10 seconds the countdown is not replaced by the server value.
				// The first start always takes it.
				if (timeToEvent > 10 || firstStart) {
					timeToEvent = jsonObject.getInt("SecondsToStart") - 1;

					event = jsonObject.getInt("Event");
					listener.updateTimeAndEvent(timeToEvent, event, dDate);
				}

				int isBettingEnabled = jsonObject.getInt("isBettingEnabled");
				listener.setIsBettingEnabled(isBettingEnabled > 0);


				String Date_Now = jsonObject.getString("Date_Now");
				String Time_Now = jsonObject.getString("Time_Now");

				// Splitting happens before the failure check. A date with fewer than three parts
				// throws and is counted as a failure.
				String[] separated = Date_Now.split("-");

				if (netConnectionFailureCounter < 5) {
					txvDateNow.setText(separated[2] + "." + separated[1] + "." + separated[0]);
					txvTimeNow.setText(Time_Now);

					stepGetServerTime = listener.isGreyZone() ? 5 : 15;

					if (firstStart) {
						lastEvent = jsonObject.getInt("LastEvent");
						eventDuration = jsonObject.getInt("EventDuration");

						editor.putInt("lastEvent", lastEvent);
						editor.putInt("eventDuration", eventDuration);

						editor.apply();

						if (timeToEvent > eventDuration - 110) {
							txvEventNum.setText(String.valueOf(event - 1));
							listener.setFirstStartEvent(event - 1, lastEvent);
						} else {
							txvEventNum.setText(String.valueOf(event));
							listener.setFirstStartEvent(event, lastEvent);
						}
					} else {
						if (choose == 5) {
							txvEventNum.setText(String.valueOf(event));
						}
					}

				} else {
					hasInternetAccess = true;
					netConnectionFailureCounter = 0;
					stepGetServerTime = 15;

					isDrawingInProgress = false;
				}
			}
		} catch (Exception e) {
			Log.d("Date is not read: ", e.toString());
			e.printStackTrace();
			// A failed first reply falls back to event 1 with 80 seconds to go.
			if (firstStart) {
				event = 1;
				timeToEvent = 80;
			}
			netConnectionFailureCounter++;
		}
	}

	@Override
	public void onGetDrawnNumbers(JSONObject jsonObject) {
		// Cleared before parsing, so the flag is false whatever the reply holds.
		isDrawingInProgress = false;

		try {
			Log.d("Draw data: ", jsonObject.toString() + ", Event: " + String.valueOf(event));
			if (jsonObject.getInt("success") == 1) {

				boolean sumDrawOk = true;
				int drawingNumber = 0;
				for (int no = 1; no < 36; no++) {

					if (sumDrawOk) {
						drawingNumber = Integer.parseInt(jsonObject.getString("ball" + no));

						if (drawingNumber < 1 || drawingNumber > 48) {
							for (int a = 0; a < 35; a++) {
								draw[a] = 0;
							}

							sumDrawOk = false;
						}
					}

					for (int s : draw) {
						if (s == drawingNumber) {
							for (int a = 0; a < 35; a++) {
								draw[a] = 0;
							}
							sumDrawOk = false;
						}
					}

					if (sumDrawOk) {
						draw[no - 1] = drawingNumber;
					}
				}

				//luckNumbers
				if (sumDrawOk) {
					luckNumber1 = Integer.parseInt(jsonObject.getString("Luck1")) - 1;
					luckNumber2 = Integer.parseInt(jsonObject.getString("Luck2")) - 1;

					if (luckNumber1 > luckNumber2) {
						int az = luckNumber1;
						luckNumber1 = luckNumber2;
						luckNumber2 = az;
					}

					drawEvent = Integer.parseInt(jsonObject.getString("drawEvent"));

					locJPIndex = jsonObject.getInt("LocJP_Index") - 1;

					if (locJPIndex < 5) {
						locJPIndex = 5;
					} else if (locJPIndex > 34) {
						locJPIndex = 34;
					}


					// Once drawCounter has passed the local jackpot position, its small pin and
					// background are hidden.
					if (drawCounter > locJPIndex) {
						imvBgLocalJPSmall.setVisibility(View.GONE);
						imvPinSmall.setVisibility(View.GONE);
					}

					netConnectionFailureCounter = 0;
				}
			} else {
				for (int a = 0; a < 35; a++) {
					draw[a] = 0;
				}
			}
		} catch (Exception e) {
			Log.wtf("DrawingInProgress", e.toString());
			for (int a = 0; a < 35; a++) {
				draw[a] = 0;
			}
			netConnectionFailureCounter++;
		}
		// With choose 0 a reconnect follows every reply, including failed ones.
		if (choose == 0) {
			reconnect();
		}
	}

	@Override
	public void onGetDrawingData(JSONObject jsonObject) {
		try {
			Log.wtf("drawingdata", jsonObject.toString());
			if (jsonObject.getInt("success") == 1) {
				boolean sumDrawOk = true;
				int drawingNumber = 0;
				for (int no = 1; no < 36; no++) {

					if (sumDrawOk) {
						drawingNumber = Integer.parseInt(jsonObject.getString("ball" + no));

						if (drawingNumber < 1 || drawingNumber > 48) {
							for (int a = 0; a < 35; a++) {
								draw[a] = 0;
							}

							sumDrawOk = false;
						}
					}

					for (int s : draw) {
						if (s == drawingNumber) {
							for (int a = 0; a < 35; a++) {
								draw[a] = 0;
							}
							sumDrawOk = false;
						}
					}

					if (sumDrawOk) {
						draw[no - 1] = drawingNumber;
					}
				}

				//luckNumbers
				if (sumDrawOk) {
					luckNumber1 = Integer.parseInt(jsonObject.getString("Luck1")) - 1;
					luckNumber2 = Integer.parseInt(jsonObject.getString("Luck2")) - 1;

					if (luckNumber1 > luckNumber2) {
						int az = luckNumber1;
						luckNumber1 = luckNumber2;
						luckNumber2 = az;
					}

					drawEvent = Integer.parseInt(jsonObject.getString("drawEvent"));

					locJPIndex = jsonObject.getInt("LocJP_Index") - 1;

					if (locJPIndex < 5) {
						locJPIndex = 5;
					} else if (locJPIndex > 34) {
						locJPIndex = 34;
					}

					if (drawCounter > locJPIndex) {
						imvBgLocalJPSmall.setVisibility(View.GONE);
						imvPinSmall.setVisibility(View.GONE);
					}

					netConnectionFailureCounter = 0;
				}

				// When logged in, the same reply also carries ticket data and is passed on.
				if (isLoggedIn) {
					this.onGetDrawingTickets(jsonObject);
				}

			} else {
				for (int a = 0; a < 35; a++) {
					draw[a] = 0;
				}
			}
		} catch (Exception e) {
			Log.wtf("onGetDrawingData error", e.toString());
			for (int a = 0; a < 35; a++) {
				draw[a] = 0;
			}
			netConnectionFailureCounter++;
		}
		// Cleared only after any ticket handling above has finished.
		isDrawingInProgress = false;
	}

    @Override
    public void onGetCurrentJackpot(JSONObject jsonObjectRootCurrentJP) {
        JSONArray jsonArrayCurrentJp;
        JSONArray jsonArrayJPWon;
        JSONObject jsonObjectCurrentJo;
        JSONObject jsonObjectJPWon;
        try {
            Log.d("JackpotCurrent", jsonObjectRootCurrentJP.toString());
            // While a jackpot is playing, a success 1 response falls through both branches, so
            // displayed amounts stay frozen. A success 2 response (won jackpots) is still handled.
            if (jsonObjectRootCurrentJP.getInt("success") == 1 && !isJackpotPlaying) {
                jsonArrayCurrentJp = jsonObjectRootCurrentJP.getJSONArray("data");
                Log.wtf("jsonArrayCurrent", jsonArrayCurrentJp.toString());
                for(int i = 0; i < jsonArrayCurrentJp.length(); i++) {
                    jsonObjectCurrentJo = jsonArrayCurrentJp.getJSONObject(i);

                    // This updates the existing entry of that type and appends only when the type
                    // is new, so this path keeps at most one entry per jackpot type.
                    if (!setJPAmountForType(jsonObjectCurrentJo.getInt("Jackpot_Type"), priceToString(Double.parseDouble(jsonObjectCurrentJo.getString("Jackpot_Amount"))))) {
                        Item_CurrentJP itemCurrentJP = new Item_CurrentJP();
                        itemCurrentJP.setTypeJP(jsonObjectCurrentJo.getInt("Jackpot_Type"));
                        itemCurrentJP.setValue(priceToString(Double.parseDouble(jsonObjectCurrentJo.getString("Jackpot_Amount"))));
                        listCurrentJP.add(itemCurrentJP);
                    }

                    // Types 1 and 7 set the group flag and types 2 and 8 clear it. Other types
                    // leave it unchanged, and the last matching entry in the array decides.
                    if (jsonObjectCurrentJo.getInt("Jackpot_Type") == 1 || jsonObjectCurrentJo.getInt("Jackpot_Type") == 7)
                        isGroupJackpot = true;
                    else if (jsonObjectCurrentJo.getInt("Jackpot_Type") == 2 || jsonObjectCurrentJo.getInt("Jackpot_Type") == 8)
                        isGroupJackpot = false;
                }

                // The failure counter is reset only here, so successful responses to other
                // requests do not undo earlier failures.
                netConnectionFailureCounter = 0;
            } else if (jsonObjectRootCurrentJP.getInt("success") == 2) {
                // The won list is rebuilt from scratch on every success 2 response, not merged.
                listWonJP.clear();

                jsonArrayJPWon = jsonObjectRootCurrentJP.getJSONArray("data");
                Log.wtf("jsonArray JPWon", jsonArrayJPWon.toString());
                for(int i = 0; i < jsonArrayJPWon.length(); i++) {
                    jsonObjectJPWon = jsonArrayJPWon.getJSONObject(i);
                    Item_WonJackpot itemWonJp = new Item_WonJackpot();
                    itemWonJp.setTicketID(jsonObjectJPWon.getString("Ticket_Check_ID"));
                    itemWonJp.setGroupID(jsonObjectJPWon.getString("Group_ID"));
                    itemWonJp.setLocationID(jsonObjectJPWon.getString("Location_ID"));
                    itemWonJp.setLocationName(jsonObjectJPWon.getString("Name"));
                    itemWonJp.setTypeJP(jsonObjectJPWon.getInt("Jackpot_Type"));
                    itemWonJp.setValue(priceToString(Double.parseDouble(jsonObjectJPWon.getString("Jackpot_Amount"))));
                    itemWonJp.setPlayedNumbers(jsonObjectJPWon.getString("Numbers"));
                    itemWonJp.setOperator(jsonObjectJPWon.getString("Operator"));
                    listWonJP.add(itemWonJp);
                }
            }
        } catch (Exception e) {
            // Any parse error, such as a missing key or a bad amount, counts as a connection
            // failure toward the limit in onRestError.
            netConnectionFailureCounter++;
            Log.d("CurrentJP not read:", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Only the first entry of the given type is updated. False tells the caller to append a new
     * entry.
     */
    private boolean setJPAmountForType(int jpType, String jpAmount) {
        for (Item_CurrentJP b : listCurrentJP) {
            if (b.getTypeJP() == jpType) {
                b.setValue(jpAmount);
                return true;
            }
        }

        return false;
    }

    @Override
    public void onGetLastJackpots(LastWonJackpots lastJackpots) {
        // A response without success 1 keeps the previously stored list.
        if (lastJackpots.success == 1)
            lastWonJackpots = lastJackpots;
    }

    @Override
    public void onGotDrawNumbersForStatistic(JSONObject jsonObjectRootDrawnNumbers) {
        JSONObject jsonObjectDrawnNumber;
        JSONArray jsonArrayDrawnNumbers;
        int lowerHigher = 0, sum;
        // Counts are indexed by ball number minus one, so every ball must be 1 to 48. A value
        // outside that range throws ArrayIndexOutOfBoundsException, which the JSONException catch
        // below does not handle. The first-colour slot is ball1 % 8, so ball1 = 17 lands in slot
        // 1.
        int[] drawnNumbers_Statistic = new int[48],
                lastDrawsStatistic_firstColor = new int[8],
                lastDrawsStatistic_firstBall = new int[48],
                proballPercentages = new int[48];

        try {
            Log.wtf("onGotStatisticData", jsonObjectRootDrawnNumbers.toString());
            if (jsonObjectRootDrawnNumbers.getInt("success") == 1) {
                jsonArrayDrawnNumbers = jsonObjectRootDrawnNumbers.getJSONArray("listOfRounds");
                // Exactly the first 100 rounds are read. With fewer rounds getJSONObject throws,
                // and no statistic or view is updated for that response.
                for(int i = 0; i < 100; i++) {
                    jsonObjectDrawnNumber = jsonArrayDrawnNumbers.getJSONObject(i);
                    lastDrawsStatistic_firstColor[(jsonObjectDrawnNumber.getInt("ball1") % 8)]++;
                    lastDrawsStatistic_firstBall[jsonObjectDrawnNumber.getInt("ball1") - 1]++;

                    sum = 0;
                    // All 35 balls of a round feed the hot/cold counts. Only balls 1 to 5 also
                    // feed the proball counts and the sum.
                    for (int j = 1; j <= 35; j++) {
                        drawnNumbers_Statistic[jsonObjectDrawnNumber.getInt("ball" + j) - 1] += 1;

                        if (j <= 5) {
                            proballPercentages[jsonObjectDrawnNumber.getInt("ball" + j) - 1]++;
                            sum += jsonObjectDrawnNumber.getInt("ball" + j);
                        }
                    }

                    // A round counts as lower when its first five balls sum to at most 122. For
                    // example, 10+20+30+40+22 = 122 counts; 123 would not.
                    if (sum <= 122)
                        lowerHigher++;
                }

                mDrawDataStatistic.drawnNumbers_setHotColdNumbers(drawnNumbers_Statistic);
                mDrawDataStatistic.firstColor_setPercentages(lastDrawsStatistic_firstColor);
                mDrawDataStatistic.firstBall_setPercentages(lastDrawsStatistic_firstBall);

                // ProBalls
                mDrawDataStatistic.proballs_setLowerHigher(lowerHigher);
                mDrawDataStatistic.proballs_setHotColdNumbers(proballPercentages);
                hcnResultHot.setListColors(listener.getColorsConfiguration());
                hcnResultHot.setNumbers(getContext(), mDrawDataStatistic.drawnNumbers_Hot);
                hcnResultCold.setListColors(listener.getColorsConfiguration());
                hcnResultCold.setNumbers(getContext(), mDrawDataStatistic.drawnNumbers_Cold);

            }
        } catch (JSONException e) {
            Log.wtf("onGotStatisticDataError", e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public void onGetDrawingTickets(JSONObject jsonObjectRootDrawingTickets) {
        /*
        * Reset swipe refresh  and the counter
        * */
        boolean inDrawingRecon = false; // whether the drawn numbers are checked against the tickets
        // The spinner and counter are reset before parsing, so even a failed or ignored response
        // ends the refresh.
        swipeRefreshDrawing.setRefreshing(false);
        counterRefreshDrawing = 0;

        try {
            Log.wtf("DrawingTickets", jsonObjectRootDrawingTickets.toString());
            if (jsonObjectRootDrawingTickets.getInt("success") == 1) {
                /*
                * Keeps the current tickets if the first event and the ticket count are unchanged
                * */
                if ((adapterTickets.getItemCount() > 0) &&
                        (jsonObjectRootDrawingTickets.getInt("rows") > 0) &&
                        (adapterTickets.getTicketAtPosition(0).getEvent().equals(jsonObjectRootDrawingTickets.getString("Event1"))) &&
                        (adapterTickets.getItemCount() == jsonObjectRootDrawingTickets.getInt("rows"))) {

                    return;
                }

                // When the server answers for an event other than drawEvent, the list is cleared
                // and the tickets are requested again for drawEvent. The new answer arrives
                // through this same callback.
                if ((jsonObjectRootDrawingTickets.getInt("rows") > 0) && isLoggedIn && (choose < 5) && !(jsonObjectRootDrawingTickets.getString("Event1").equals(String.valueOf(drawEvent)))) {
                    adapterTickets.clearDrawingStack();

                    /*
                    * Repeat request for drawing tickets, with corrected event ID
                    * */
                    restDrawingTickets.getDrawingTickets(String.valueOf(drawEvent));
                    return;
                }
                adapterTickets.clearDrawingStack();
                JSONObject jsonObjectStakeInfo;
                for (int i = 1; i <= jsonObjectRootDrawingTickets.getInt("rows"); i++) {
                    // Rows are numbered 1..rows through the key suffix. A repeated ticket id is
                    // skipped from the second row on.
                    if (i > 1 && adapterTickets.checkDoubleTicket(jsonObjectRootDrawingTickets.getString("Ticket_CheckID" + i))) {
                        continue;
                    }

                    Item_DrawingTicket it = new Item_DrawingTicket();
                    try {
                        jsonObjectStakeInfo = new JSONObject(jsonObjectRootDrawingTickets.getString("Metadata" + i));

                        if (jsonObjectStakeInfo.has("ticketTaxGuidPayIn")) {
                            it.setTicketTaxGuidPayin(jsonObjectStakeInfo.getString("ticketTaxGuidPayIn"));
                        }

                        if (jsonObjectStakeInfo.has("ticketTaxGuidPayout")) {
                            it.setTicketTaxGuidPayout(jsonObjectStakeInfo.getString("ticketTaxGuidPayout"));
                        }

                    } catch (Exception exp) {
                        it.setTicketTaxGuidPayin(null);
                        it.setTicketTaxGuidPayout(null);
                    }

                    it.setBarcodeID(jsonObjectRootDrawingTickets.getString("Ticket_CheckID" + i));
                    it.setEvent(jsonObjectRootDrawingTickets.getString("Event" + i));
                    it.setPayin(Double.parseDouble(jsonObjectRootDrawingTickets.getString("Pay_in" + i)));

                    double t = Double.parseDouble(jsonObjectRootDrawingTickets.getString("Pay_in" + i));
                    // The payout starts at zero in the comma-decimal display format. Won amounts
                    // come in later success 2 responses.
                    it.setPayout("0,00");

                    it.setNumbersCount(jsonObjectRootDrawingTickets.getString("NumbersCount" + i));

                    it.setN1(jsonObjectRootDrawingTickets.getString("n1" + i));
                    it.setN2(jsonObjectRootDrawingTickets.getString("n2" + i));
                    it.setN3(jsonObjectRootDrawingTickets.getString("n3" + i));
                    it.setN4(jsonObjectRootDrawingTickets.getString("n4" + i));
                    it.setN5(jsonObjectRootDrawingTickets.getString("n5" + i));
                    it.setN6(jsonObjectRootDrawingTickets.getString("n6" + i));
                    it.setN7(jsonObjectRootDrawingTickets.getString("n7" + i));
                    it.setN8(jsonObjectRootDrawingTickets.getString("n8" + i));
                    it.setN9(jsonObjectRootDrawingTickets.getString("n9" + i));
                    it.setN10(jsonObjectRootDrawingTickets.getString("n10" + i));

                    // A JSON null reads back from getString as the text "null". It is stored as-is
                    // so the view-type checks below can compare against it.
                    if (jsonObjectRootDrawingTickets.getString("FirstColor1" + i).equals("null"))
                        it.setFirstColor1(jsonObjectRootDrawingTickets.getString("FirstColor1" + i));
                    else
                        it.setFirstColor1(listener.getColorNameByModulus(jsonObjectRootDrawingTickets.getInt("FirstColor1" + i)));
                    if (jsonObjectRootDrawingTickets.getString("FirstColor2" + i).equals("null"))
                        it.setFirstColor2(jsonObjectRootDrawingTickets.getString("FirstColor2" + i));
                    else
                        it.setFirstColor2(listener.getColorNameByModulus(jsonObjectRootDrawingTickets.getInt("FirstColor2" + i)));
                    if (jsonObjectRootDrawingTickets.getString("FirstColor3" + i).equals("null"))
                        it.setFirstColor3(jsonObjectRootDrawingTickets.getString("FirstColor3" + i));
                    else
                        it.setFirstColor3(listener.getColorNameByModulus(jsonObjectRootDrawingTickets.getInt("FirstColor3" + i)));
                    if (jsonObjectRootDrawingTickets.getString("FirstColor4" + i).equals("null"))
                        it.setFirstColor4(jsonObjectRootDrawingTickets.getString("FirstColor4" + i));
                    else
                        it.setFirstColor4(listener.getColorNameByModulus(jsonObjectRootDrawingTickets.getInt("FirstColor4" + i)));
                    it.setFirstHighLow(jsonObjectRootDrawingTickets.getString("FirstHighLow" + i));
                    it.setFirstEvenOdd(jsonObjectRootDrawingTickets.getString("FirstEvenOdd" + i));
                    it.setProballsSum(jsonObjectRootDrawingTickets.getString("PreballSumEvenOdd" + i));
                    it.setEvenVsOdd(jsonObjectRootDrawingTickets.getString("DrawEvenOdd" + i));

                    // Number tickets are padded with zeros to ten entries. A count outside 6 to 10
                    // has no switch case and leaves only the six entries.
                    if (it.getNumbersCount() > 0) {
                        List<Integer> ticketNumbers = new ArrayList<>();
                        ticketNumbers.add(Integer.parseInt(it.getN1()));
                        ticketNumbers.add(Integer.parseInt(it.getN2()));
                        ticketNumbers.add(Integer.parseInt(it.getN3()));
                        ticketNumbers.add(Integer.parseInt(it.getN4()));
                        ticketNumbers.add(Integer.parseInt(it.getN5()));
                        ticketNumbers.add(Integer.parseInt(it.getN6()));
                        switch (it.getNumbersCount()) {
                            case 6:
                                ticketNumbers.add(0);
                                ticketNumbers.add(0);
                                ticketNumbers.add(0);
                                ticketNumbers.add(0);
                                break;
                            case 7:
                                ticketNumbers.add(Integer.parseInt(it.getN7()));
                                ticketNumbers.add(0);
                                ticketNumbers.add(0);
                                ticketNumbers.add(0);
                                break;
                            case 8:
                                ticketNumbers.add(Integer.parseInt(it.getN7()));
                                ticketNumbers.add(Integer.parseInt(it.getN8()));
                                ticketNumbers.add(0);
                                ticketNumbers.add(0);
                                break;
                            case 9:
                                ticketNumbers.add(Integer.parseInt(it.getN7()));
                                ticketNumbers.add(Integer.parseInt(it.getN8()));
                                ticketNumbers.add(Integer.parseInt(it.getN9()));
                                ticketNumbers.add(0);
                                break;
                            case 10:
                                ticketNumbers.add(Integer.parseInt(it.getN7()));
                                ticketNumbers.add(Integer.parseInt(it.getN8()));
                                ticketNumbers.add(Integer.parseInt(it.getN9()));
                                ticketNumbers.add(Integer.parseInt(it.getN10()));
                                break;
                        }

                        it.setTicketNumbers(ticketNumbers);
                        it.setViewType(1);
                        it.setCoefficient(Double.parseDouble(jsonObjectRootDrawingTickets.getString("Koeficient" + i)));

                        // Tickets for future draws show their extra count after the event, such as
                        // "1234, +3".
                        if (jsonObjectRootDrawingTickets.getInt("FutureCount" + i) > 0) {
                            String event = jsonObjectRootDrawingTickets.getString("Event" + i) + ", +" + jsonObjectRootDrawingTickets.getString("FutureCount" + i);
                            it.setEvent(event);
                        }
                    } else if (!it.getEvenVsOdd().equals("null")) {
                        it.setViewType(2);
                    } else if (!it.getProballsSum().equals("null")) {
                        it.setViewType(3);
                    } else if (!it.getFirstColor1().equals("null")) {
                        it.setViewType(5);
                    } else if (!it.getFirstHighLow().equals("null")) {
                        it.setViewType(6);
                    } else if (!it.getFirstEvenOdd().equals("null")) {
                        it.setViewType(4);
                    }

                    adapterTickets.addTicket(it);
                }
            } else if (jsonObjectRootDrawingTickets.getInt("success") == 2) {
                // A success 2 response only updates won amounts on tickets already listed. It
                // returns before reordering and totals.
                for (int i = 1; i <= jsonObjectRootDrawingTickets.getInt("rows"); i++) {
                    adapterTickets.updateTicketWonValue(jsonObjectRootDrawingTickets.getString("Ticket_CheckID" + i), Double.parseDouble(jsonObjectRootDrawingTickets.getString("Payout" + i)));
                }
                return;
            }

            adapterTickets.reorderListByType();

            // inDrawingRecon is set only at the end of a fully parsed success 1 response, so a
            // parse error never triggers the hit check.
            if (choose == 2) {
                inDrawingRecon = true;
            }

            showTotalBetPayin();
        } catch (Exception e) {
            Log.wtf("GetDrawingTickets", jsonObjectRootDrawingTickets.toString());
            e.printStackTrace();
        }

        Log.wtf("InDrawingRecon", String.valueOf(inDrawingRecon));

        if (inDrawingRecon && adapterTickets.getItemCount() > 0 && drawCounter > 0) {
            // The loop covers the drawCounter balls already shown.
            for (int i = 0; i < drawCounter; i++) {
                adapterTickets.checkIfNumberHit(draw[i], luckNumber1, luckNumber2);
            }
        }
    }

    @Override
    public void onGetCreditListener(JSONObject jsonObjectRootCredit) {
        try {
            Log.wtf("CreditListener", jsonObjectRootCredit.toString());
            if (jsonObjectRootCredit.getInt("success") == 1) {
                txvCreditValue.setText(priceToString(Double.valueOf(jsonObjectRootCredit.getString("State"))));
                listener.setCreditState(Double.parseDouble(jsonObjectRootCredit.getString("State")), Double.parseDouble(jsonObjectRootCredit.getString("TotalPayout")));
            }
        } catch (Exception e) {
            // On a failed credit read, zero is reported only while the label still shows "0,00".
            // Otherwise the last reported credit stands.
            if (txvCreditValue.getText().toString().equals("0,00"))
                listener.setCreditState(0.0, 0.0);

            e.printStackTrace();
        }
    }

    @Override
    public void onGetWinListener(JSONObject jsonObjectRootGetWin) {
        try {
            Log.d("GetWonInfo", jsonObjectRootGetWin.toString());
            if (jsonObjectRootGetWin.getInt("success") == 1) {
                winHolder = Double.parseDouble(jsonObjectRootGetWin.getString("TotalWon"));
                // The win total is always stored, but shown only when drawCounter is 0 or 35.
                if (drawCounter == 0 || drawCounter == 35)
                    txvWinValue.setText(priceToString(winHolder));
            } else if (jsonObjectRootGetWin.getInt("success") == 2) {
                winHolder = 0.0;
                txvWinValue.setText("0,00");
            }
        } catch (Exception e) {
            e.printStackTrace();
            winHolder = 0.0;
        }
    }

    @Override
    public void onGetJackpotSign(JSONObject jsonObjectRootJackpotSign) {
        try {
            Log.d("onGetJackpotSign", jsonObjectRootJackpotSign.toString());

            // The jackpot sign is loaded only for the GROUP_KISA group. Mode 2 uses the jackpot
            // sign image and mode 5 the commerce image; other modes load nothing.
            if (jsonObjectRootJackpotSign.getInt("success") == 1 && listener.getGroupID() != null
                    && listener.getGroupID().equals(AppConsts.GROUP_KISA)) {
                if (choose == 2) {
                    Picasso.with(getContext()).load(jsonObjectRootJackpotSign.getString("url_jackpot")).into(imvJackpotSign);
                }
                else if (choose == 5) {
                    Picasso.with(getContext()).load(jsonObjectRootJackpotSign.getString("url_jackpot")).into(imvCommerceCurrentJp);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestError(VolleyError volleyError, String restID) {
        if (volleyError != null)
            Log.wtf("volleyErrorr", volleyError.toString() + ", restId: " + restID);

        // This is set whichever request failed; restID is only logged.
        stepGetServerTime = 2;

        netConnectionFailureCounter++;
        // The fifth consecutive counted failure marks the connection as lost. The counter is
        // shared with the current-jackpot parse errors.
        if (netConnectionFailureCounter > 4) {
            hasInternetAccess = false;
        }

        swipeRefreshDrawing.setRefreshing(false);
        isDrawingInProgress = false;

        // If the first request of a start fails, the game loop still starts once from the saved
        // event and duration, with defaults 288 and 300. Clearing firstStart keeps later errors
        // from starting it again.
        if (firstStart) {
            firstStart = false;

            // prefs and the loop are used only while attached; otherwise the start is skipped and
            // firstStart stays cleared.
            if (this.isAdded()) {
                lastEvent = prefs.getInt("lastEvent", 288);
                eventDuration = prefs.getInt("eventDuration", 300);
                mHandler.removeCallbacks(startGameLooping);
                startGameLooping.run();
            } else {
                Log.wtf("Tab1_drawing", "Tab1 fragment NOT attached to activity");
            }
        }
    }

    @Override
    public void onRefresh() {
        if (showcaseView != null && showcaseView.isShowing()) {
            btnPlay.setVisibility(View.VISIBLE);
            imvExclamationMark.setVisibility(View.VISIBLE);
            showcaseView.hide();
        }
        listener.hideWarningScreen();
        // Refresh is refused in modes 3 and 4, when logged out, once drawCounter reaches 15, or
        // until counterRefreshDrawing exceeds 10. A refused refresh just stops the spinner.
        if (choose == 3 || choose == 4 || counterRefreshDrawing <= 10 || !isLoggedIn || drawCounter >= 15) {
            swipeRefreshDrawing.setRefreshing(false);
            return;
        }
        counterRefreshDrawing = 0;

        if (isLoggedIn) {
            // Mode 5 asks for the current event; the other modes ask for the previous one.
            restDrawingTickets.getDrawingTickets(String.valueOf(choose == 5 ? event : event - 1));
        }
    }

    @Override
    public int getRefreshCounter() {
        // Returns the value from before the reset
        int counter = counterRefreshDrawing;
        // The caller gets the value from before the reset. The counter returns to zero only once
        // it has passed 10.
        if (counterRefreshDrawing > 10) {
            counterRefreshDrawing = 0;
        }

        return counter;
    }

    @Override
    public void setDemoOverlay(boolean demo) {
        imvOverlay.setVisibility(demo ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initiateURLdependentRequests() {
        Log.wtf("URL", "From Tab1 - onResume(). URL: " + AppConsts.URL);
        // With an empty URL nothing is requested. Cancelling first leaves at most one first-start
        // request pending.
        if (AppConsts.URL.length() > 0) {
            Log.wtf("onRESUME", "Get Information for first start");
            isFirstInfoDataSet = true;

            restInfoFirstStart.cancelRequest();
            restInfoFirstStart.getInfoFirstStart(listener.getParamsTimeInfo());
        }
    }

    @Override
    public void onJustLoggedIn(String userNameID) {
        boolean isLocationChanged = false;
        isLoggedIn = true;
        // Only a locationID longer than five characters is compared with the listener's. A shorter
        // one is simply replaced, and isLocationChanged stays false.
        if (locationID.length() > 5) {
            if (!locationID.equals(listener.getLocationID())) {
                locationID = listener.getLocationID();
                isLocationChanged = true;
                drawEvent = 0;
                // Stops the game, credit and pin loops and empties tickets and both jackpot lists,
                // so nothing from the previous location remains.
                mHandler.removeCallbacks(startGameLooping);
                creditHandler.removeCallbacks(startFastCreditRefresh);
                mHandlerPinSmall.removeCallbacks(playPinAnimation);
                counterPinAnimation=0;
                adapterTickets.clearDrawingStack();
                listCurrentJP.clear();
                listWonJP.clear();
                // -1 resets the commerce layout index for the new location.
                indexCommerceLayout=-1;
            }
        } else {
            locationID = listener.getLocationID();
            mHandler.removeCallbacks(startGameLooping);
            mHandler.postDelayed(startGameLooping, 90);
            creditHandler.removeCallbacks(startFastCreditRefresh);
            mHandlerPinSmall.removeCallbacks(playPinAnimation);
            counterPinAnimation=0;
        }
        Log.wtf("onJustLoggedIn", "UserName: " + userNameID + ", isLocationChanged: " + String.valueOf(isLocationChanged));
        LocationData locationData = listener.getLocationData();
        if (locationData != null) {
            if (locationData.getPresentationDesign() == 1) {
                imvCenterTexture.setBackgroundResource(R.drawable.bg_draw_general);
            } else if (locationData.getPresentationDesign() == 2) {
                imvCenterTexture.setBackgroundResource(R.drawable.bg_draw_stars);
            }
        }
        txvCreditValue.setText("0,00");
        showTotalBetPayin();
        txvWinValue.setText("0,00");
        winHolder = 0;
        initializeRestHandlersForUser(userNameID);
        getCreditState();
        restLastJackpots.getLastJackpots(locationID);
        // A changed location refetches first-start info, cancelling any pending request first.
        // Otherwise only the ticket list is reloaded for the current state.
        if (isLocationChanged) {
            restInfoFirstStart.cancelRequest();
            restInfoFirstStart.getInfoFirstStart(listener.getParamsTimeInfo());
        } else {
            // With choose 5 the tickets of event are requested; in every other state those of
            // event - 1.
            restDrawingTickets.getDrawingTickets(String.valueOf(choose == 5 ? event : event - 1));
            if (choose < 3) { // Has JP Picture
                txvJackpotValue.setVisibility(View.VISIBLE);
                imvJackpotSign.setVisibility(View.VISIBLE);
                // Shows the local jackpot while drawCounter is below locJPIndex + 1. On that ball
                // itself it shows only while counterAnimation is 22 to 30.
                if (hasJPType(5) && (drawCounter < locJPIndex + 1 || (drawCounter == locJPIndex + 1 && counterAnimation > 21 && counterAnimation < 31))) {
                    updateAmountToTextView(txvJackpotValue, getJPValueType(5), true, 4);
                    imvJackpotSign.setImageResource(R.drawable.jackpot_local);
                    imvJackpotFooter.setVisibility(View.GONE);
                    mHandlerPinSmall.removeCallbacks(playPinAnimation);
                    imvPinSmall.setVisibility(View.VISIBLE);
                    imvBgLocalJPSmall.setVisibility(View.VISIBLE);
                    counterPinAnimation = 0;
                    Log.wtf("reconnect", "RRRRRRUUUUUUUNNN PlayPinAnimation from JustLoggedin");
                    // Removed again right before run() so only one pin animation loop is pending.
                    mHandlerPinSmall.removeCallbacks(playPinAnimation);
                    playPinAnimation.run();
                } else {
                    if (hasJPType(1)) { // Global JP
                        updateAmountToTextView(txvJackpotValue, getJPValueType(1), true, 1);
                        imvJackpotSign.setImageResource(R.drawable.jackpot);
                        imvJackpotFooter.setVisibility(View.VISIBLE);
                    } else if (hasJPType(7)) { // 5/1 JP
                        updateAmountToTextView(txvJackpotValue, getJPValueType(7), true, 1);
                        if (listener.getGroupID() != null && listener.getGroupID().equals(AppConsts.GROUP_KISA)) {
                            imvJackpotSign.setImageResource(R.drawable.blank);
                            restGetJackpotSign.getJackpotSignUrl(listener.getGroupID(), 1);
                        } else
                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone);
                        imvJackpotFooter.setVisibility(View.VISIBLE);
                    } else if (hasJPType(9) || hasJPType(11)) { // 5/1 maxi & 5/1 mini
                        // Alternates on event parity. Even shows type 9 with gradient 1, odd shows
                        // type 11 with gradient 3.
                        if (drawEvent % 2 == 0) {
                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_maxi);
                            updateAmountToTextView(txvJackpotValue, getJPValueType(9), true, 1);
                        } else {
                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_mini);
                            updateAmountToTextView(txvJackpotValue, getJPValueType(11), true, 3);
                        }
                        imvJackpotFooter.setVisibility(View.VISIBLE);
                    }
                }
            } else { // No JP Picture
                if (locationData != null) {
                    if (locationData.getPresentationDesign() == 1) {
                        imvCenterTextureFull.setBackgroundResource(R.drawable.background_general);
                    } else if (locationData.getPresentationDesign() == 2) {
                        imvCenterTextureFull.setBackgroundResource(R.drawable.background_stars);
                    }
                }
            }
        }
    }

    @Override
    public void logMeOut() {
        isLoggedIn = false;
        adapterTickets.clearDrawingStack();
        txvCreditValue.setText("0,00");
        txvBetValue.setText("0,00");
        txvWinValue.setText("0,00");
        counterPinAnimation = 0;
        creditHandler.removeCallbacks(startFastCreditRefresh);
        mHandlerPinSmall.removeCallbacks(playPinAnimation);
        imvBgLocalJPSmall.setVisibility(View.GONE);
        imvPinSmall.setVisibility(View.GONE);

        // Only states below 5 replace the jackpot text with the logged-out notice.
        if (choose < 5) {
            txvJackpotLocation.setText("");
            txvJackpotValue.setText(getStringResource("Not_Logged"));
        }
    }

    @Override
    public void getCreditState() {
        if (restCredit != null)
            restCredit.getCreditState();
    }

    @Override
    public void onUpdateCreditState(double creditState) {
        txvCreditValue.setText(priceToString(creditState));
    }

    @Override
    public void updateDrawingList() {
        if (isLoggedIn) {
            // Runs only when choose is 5 and timeToEvent exceeds 10. For example, with
            // eventDuration 300, timeToEvent 250 loads event - 1, 150 loads event, and 10 loads
            // nothing.
            if ((choose == 5) && timeToEvent > 10) {
                if (timeToEvent > eventDuration - 100)
                    restDrawingTickets.getDrawingTickets(String.valueOf(event - 1));
                else
                    restDrawingTickets.getDrawingTickets(String.valueOf(event));
            }
        }
    }

    @Override
    public int getEventDuration() {
        return eventDuration;
    }

    @Override
    public void unMuteSound() {
        // CHECK BACKGROUND MUSIC TYPE - ON GAME OR NOT
        allowedBackgroundMusic = prefs.getBoolean("allowedBackgroundMusic", false);
        // choose above 3 plays promo music and 1 to 3 plays before_draw music. 0 or below plays
        // nothing.
        if (allowedBackgroundMusic) {
            if (choose > 3)
                playBackgroundMusic("bg_promo");
            else if (choose > 0)
                playBackgroundMusic("before_draw");
        }
        // Read whether or not background music is allowed.
        allowedAudioBalls = prefs.getBoolean("allowedAudioBalls", false);
    }

    @Override
    public void muteSound() {
        // Stops only when playing, but always resets so the player returns to its idle state.
        // IllegalStateException is caught because MediaPlayer throws it when called in an invalid
        // state.
        if (backgroundMusic != null) { // BG Music exist
            try {
                if (backgroundMusic.isPlaying()) {
                    backgroundMusic.stop();
                }
                backgroundMusic.reset();
            } catch (IllegalStateException e) {
                Log.wtf("MuteSound", exceptionStacktraceToString(e));
            } catch (NullPointerException e) {
                Log.wtf("MuteSoundNull", exceptionStacktraceToString(e));
            }
        }
        // The flags are cleared even when stopping the player failed.
        allowedBackgroundMusic = false;
        allowedAudioBalls = false;
        isPromoPlaying = false;
        isTensionPlaying = false;
    }

    @Override
    public void startCreditRefreshing(boolean isDrawing) {
        // true starts a refresh immediately; false only removes pending callbacks.
        if (isDrawing)
            startFastCreditRefresh.run();
        else
            creditHandler.removeCallbacks(startFastCreditRefresh);
    }

    @Override
    public int getDrawEvent() {
        return drawEvent;
    }

    @Override
    public int getCurrentEvent() {
        // drawEvent 0 means no active game, so the current event is reported instead.
        return drawEvent != 0 ? drawEvent : event;
    }


    private void setImageAlpha(ImageView... imageViews) {
        for (ImageView imv : imageViews) {
            imv.setAlpha((float) JPNumAlphaCounter);
        }
    }

    /**
     * Blank background, near-zero alpha and GONE are all set, so a later show must restore all
     * three.
     */
    private void hideImages(ImageView... imvPresentations) {
        for (ImageView imvPresent : imvPresentations) {
            imvPresent.setBackgroundResource(R.drawable.blank);
            imvPresent.setAlpha((float) 0.001);
            imvPresent.setVisibility(View.GONE);
        }
    }

    /**
     * Resetting counterAnimation restarts the animation sequence from its first step.
     */
    @Override
    public void onJackpotFinishAnimation() {
        isJackpotPlaying = false;
        videoScreen.setVisibility(View.VISIBLE);
        counterAnimation = 0;
    }


    /**
     * Restores the non-local sign in the same priority order as onJustLoggedIn: type 1, then 7,
     * then 9 or 11.
     */
    private void hideLocalJPImages() {
        mHandlerPinSmall.removeCallbacks(playPinAnimation);
        imvBgLocalJPSmall.setVisibility(View.GONE);
        imvPinSmall.setVisibility(View.GONE);
        counterPinAnimation = 0;
        if (hasJPType(1)) { // Global JP
            imvJackpotSign.setImageResource(R.drawable.jackpot);
            updateAmountToTextView(txvJackpotValue, getJPValueType(1), true, 1);
        } else if (hasJPType(7)) { // 5/1 JP
            if (listener.getGroupID() != null && listener.getGroupID().equals(AppConsts.GROUP_KISA)) {
                imvJackpotSign.setImageResource(R.drawable.blank);
                restGetJackpotSign.getJackpotSignUrl(listener.getGroupID(), 1);
            } else
                imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone);
            updateAmountToTextView(txvJackpotValue, getJPValueType(7), true, 1);
        } else if (hasJPType(9) || hasJPType(11)) { // 5/1 maxi & 5/1 mini
            // With choose 2 the parity comes from drawEvent, otherwise from event. It must match
            // the rule in onJustLoggedIn so the sign does not flip.
            int eventLoc = choose == 2 ? drawEvent : event;
            if (eventLoc % 2 == 0) {
                imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_maxi);
                updateAmountToTextView(txvJackpotValue, getJPValueType(9), true, 1);
            } else {
                imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_mini);
                updateAmountToTextView(txvJackpotValue, getJPValueType(11), true, 3);
            }
        }
        // The footer expands across the width not taken by the tickets layout.
        expandRight(imvJackpotFooter, screenWidth - layoutDrawingTickets.getWidth());
        // locJPIndex must be a valid index into imvDrawBalls.
        imvDrawBalls[locJPIndex].setLocalJackpotRing(getContext());
    }

    @Override
    public void setChangingLocation(String newLocationId) {
        // The rest handlers are created only in initializeRestHandlersForUser. A null one ends the
        // cancel sequence at that point, and the reset below still runs.
        try {
            mHandler.removeCallbacks(startGameLooping);
            creditHandler.removeCallbacks(startFastCreditRefresh);
            mHandlerPinSmall.removeCallbacks(playPinAnimation);
            restServerTime.cancelRequest();
            restCurrentJackpot.cancelRequest();
            restDrawingTickets.cancelRequest();
            restCredit.cancelRequest();
            restTotalWon.cancelRequest();
            restDrawingData.cancelRequest();
            restLastJackpots.cancelRequest();
        } catch (NullPointerException nile) {
            Log.wtf("TAb1_drawing", "Null setChangingLocation");
        }
        listCurrentJP.clear();
        // Clears the first 35 entries, so draw must hold at least 35.
        for (int a = 0; a < 35; a++)
            draw[a] = 0;
        drawEvent = 0;
        counterPinAnimation = 0;
        listener.setIsBettingEnabled(false);
    }

    /**
     * Builds fresh handlers bound to this user. The jackpot handler uses the locationID field,
     * while the others take the location from the server params.
     */
    private void initializeRestHandlersForUser(String userNameID) {
        ItemServerParams itemParams = listener.getParamsTimeInfo();
        restServerTime = new RestGetServerTime(getContext(), this, itemParams);
        restCurrentJackpot = new RestGetCurrentJackpot(getContext(), this, itemParams.getGroupID(), locationID);
        restDrawingTickets = new RestGetDrawingTickets(getContext(), this, userNameID, itemParams.getGroupID(), itemParams.getLocationID(), String.valueOf(itemParams.getIsGroupAndroid()));
        restDrawingData = new RestGetDrawingData(getContext(), this, userNameID, String.valueOf(itemParams.getIsGroupAndroid()));
        Log.wtf("Group, Loc", "Group: " + itemParams.getGroupID() + ", Location: " + itemParams.getLocationID() + ", UserName: " + userNameID);
        restCredit = new RestGetCredit(getContext(), this, userNameID, itemParams.getGroupID(), itemParams.getLocationID(), String.valueOf(itemParams.getIsGroupAndroid())); // To GET CREDIT STATE
        restTotalWon = new RestTotalWin(getContext(), this, userNameID, itemParams.getGroupID(), itemParams.getLocationID(), String.valueOf(itemParams.getIsGroupAndroid())); // To GET WIN STATE
        txvLocationName.setText(itemParams.getLocationName());
        imvLocationLogo.setBackgroundResource(R.drawable.blank);

        // In the grey zone the blank logo is always loaded. Otherwise logo_url is used unless it
        // is empty or the literal "null".
        if (listener.isGreyZone())
            Picasso.with(getContext())
                    .load("https://server.example/data/logo/logo_blank.png").into(imvLocationLogo);
        else
            Picasso.with(getContext())
                    .load("https://server.example/data/logo/"
                            + (itemParams.getLogo_url() != null && itemParams.getLogo_url().length() > 0 && !itemParams.getLogo_url().equals("null") ? itemParams.getLogo_url() : "logo_blank.png")).into(imvLocationLogo);

    }

    /**
     * Only the user-bound handlers are rebuilt. The server time, current jackpot, first-start and
     * last jackpots handlers stay as they are.
     */
    @Override
    public void reInitializeNewCreditID(String userNameIDNumber) {
        restDrawingTickets.cancelRequest();
        restCredit.cancelRequest();
        restTotalWon.cancelRequest();

        ItemServerParams itemParams = listener.getParamsTimeInfo();
        restDrawingTickets = new RestGetDrawingTickets(getContext(), this, userNameIDNumber, itemParams.getGroupID(), itemParams.getLocationID(), String.valueOf(itemParams.getIsGroupAndroid()));
        restDrawingData = new RestGetDrawingData(getContext(), this, userNameIDNumber, String.valueOf(itemParams.getIsGroupAndroid()));
        Log.wtf("Group, Loc", "Group: " + itemParams.getGroupID() + ", Location: " + itemParams.getLocationID() + ", UserName: " + userNameIDNumber);
        restCredit = new RestGetCredit(getContext(), this, userNameIDNumber, itemParams.getGroupID(), itemParams.getLocationID(), String.valueOf(itemParams.getIsGroupAndroid())); // To GET CREDIT STATE
        restTotalWon = new RestTotalWin(getContext(), this, userNameIDNumber, itemParams.getGroupID(), itemParams.getLocationID(), String.valueOf(itemParams.getIsGroupAndroid())); // To GET WIN STATE
    }

    /**
     * amount is in cents, e.g. 12345.0 becomes 123.45 and shows as "123,45".
     */
    private void updateAmountCentsToTextView(TextView textView, Double amount, boolean withCurr, int typeJP) {
        updateAmountToTextView(textView, priceToString(amount / 100), withCurr, typeJP);
    }

    /**
     * While logged out the "Soon" text replaces any amount. The gradient for typeJP is applied in
     * both cases.
     */
    private void updateAmountToTextView(TextView textView, String amount, boolean withCurr, int typeJP) {
        if (isLoggedIn)
            textView.setText(amount + (withCurr ? " " + getStringResource("Currency_credit") : ""));
        else
            textView.setText(getStringResource("Soon"));
        FontGradientUtils.setGradientByType(getContext(), textView, typeJP);
    }

    /**
     * DecimalFormat "##.00" drops the leading zero below 1, so 0.5 formats as ".50", becomes ",50"
     * and then "0,50". No grouping is applied: 1234.5 gives "1234,50".
     */
    private String priceToString(Double value) {
        String priceReturned = priceWithDecimal(value);

        priceReturned = priceReturned.replace(".", ",");
        return priceReturned.substring(0, 1).equals(",") ? "0" + priceReturned : priceReturned;
    }

    private String priceWithDecimal(Double price) {
        DecimalFormat formatter = new DecimalFormat("##.00");
        return formatter.format(price);
    }

    /**
     * Sums payin over every ticket. With no adapter or no tickets it shows "0,00".
     */
    private void showTotalBetPayin() { // SHOW TOTAL BET OF PLAYER
        Double totalPayin = 0D;
        if (adapterTickets != null && adapterTickets.getItemCount() > 0) {
            adapterTickets.updateLanguage(res_Language);
            for (int a = 0; a < adapterTickets.getItemCount(); a++) {
                totalPayin += adapterTickets.getTicketAtPosition(a).getPayin();
            }
        }

        txvBetValue.setText(priceToString(totalPayin));
    }

    /**
     * currentMessageIndex cycles 1 to 11 and then wraps to 1. "_de" uses the "_en" texts and "_sr"
     * uses the "_ba" texts.
     */
    private int getNextMessage() {
        currentMessageIndex = currentMessageIndex > 10 ? 1 : currentMessageIndex + 1;
        int messageID = 0;
        String loc = res_Language;
        loc = loc.equals("_de") ? "_en" : loc.equals("_sr") ? "_ba" : loc;
        if (currentMessageIndex == 7) {
            if (hasJPType(1))
                messageID = getResources().getIdentifier("message_7_global" + loc, "string", getContext().getPackageName());
            else if (hasJPType(7))
                messageID = getResources().getIdentifier("message_7_fiveone" + loc, "string", getContext().getPackageName());
            else {
                // With neither jackpot type, message 7 is skipped and 8 is shown. The next call
                // then continues with 9.
                currentMessageIndex += 1;
                messageID = getResources().getIdentifier("message_" + currentMessageIndex + loc, "string", getContext().getPackageName());
            }
        } else
            messageID = getResources().getIdentifier("message_" + currentMessageIndex + loc, "string", getContext().getPackageName());

        // getIdentifier returns 0 for a missing resource, so any absent message falls back to
        // message_1.
        return messageID != 0 ? messageID : getResources().getIdentifier("message_1" + loc, "string", getContext().getPackageName());
    }

    /**
     * Each query also matches typeJP + 1, so asking for 1 is true when a type 2 entry exists. An
     * empty list gives false.
     */
    private boolean hasJPType(int typeJP) {
        int nextTypeJP = typeJP + 1;
        for (Item_CurrentJP item_jp : listCurrentJP) {
            if ((item_jp.getTypeJP() == typeJP) || (item_jp.getTypeJP() == nextTypeJP))
                return true;
        }
        return false;
    }

    /**
     * The first entry matching either type decides the result. typeJP is checked against the group
     * ID and typeJP + 1 against the location ID. Later entries are never examined, and an empty
     * list gives false.
     */
    private boolean isJPWonType(int typeJP) {
        int nextTypeJP = typeJP + 1;
        for (Item_WonJackpot item_jp : listWonJP) {
            if (item_jp.getTypeJP() == typeJP)
                return item_jp.getGroupID().equals(listener.getGroupID());
            if (item_jp.getTypeJP() == nextTypeJP)
                return item_jp.getLocationID().equals(locationID);
        }
        return false;
    }

    /**
     * Returns the value of the first entry of typeJP or typeJP + 1 in list order, or "0,00" when
     * there is none.
     */
    private String getJPValueType(int typeJP) {
        int nextTypeJP = typeJP + 1;
        for (Item_CurrentJP item_jp : listCurrentJP) {
            if ((item_jp.getTypeJP() == typeJP) || (item_jp.getTypeJP() == nextTypeJP))
                return item_jp.getValue();
        }
        return "0,00";
    }

    /**
     * Same pairing as getJPValueType, but over won jackpots. Gives "0,00" when nothing matches.
     */
    private String getJPValueWonType(int typeJP) {
        int nextTypeJP = typeJP + 1;
        for (Item_WonJackpot item_jp : listWonJP) {
            if ((item_jp.getTypeJP() == typeJP) || (item_jp.getTypeJP() == nextTypeJP))
                return item_jp.getValue();
        }
        return "0,00";
    }

    /**
     * Returns the first won-jackpot entry whose type is typeJP or typeJP + 1, so each type is
     * paired with the type right after it. For typeJP 5, entries of type 5 or 6 match. Returns
     * null when nothing matches or the list is empty.
     */
    private Item_WonJackpot getJPWonItemByType(int typeJP) {
        int otherTypeJP = typeJP + 1;
        for (Item_WonJackpot k : listWonJP) {
            if (k.getTypeJP() == typeJP || k.getTypeJP() == otherTypeJP) {
                return k;
            }
        }
        return null;
    }

    /**
     * Looks for four types at once: each argument and the type right after it. For (1, 7), types
     * 1, 2, 7 and 8 match. Only the first match in list order counts, so with several matches the
     * earlier entry wins. "0.00" is returned when nothing matches.
     */
    private String getValueWonJPDual(int firstTypeJP, int secondTypeJP) {
        int firstTypeJP_W = firstTypeJP + 1;
        int secondTypeJP_W = secondTypeJP + 1;
        for (Item_WonJackpot k : listWonJP) {
            if (k.getTypeJP() == firstTypeJP || k.getTypeJP() == firstTypeJP_W || k.getTypeJP() == secondTypeJP || k.getTypeJP() == secondTypeJP_W) {
                return k.getValue();
            }
        }
        return "0.00";
    }

    /**
     * Same pairing rule as getJPWonItemByType, but it collects every match in list order. Returns
     * an empty list, never null, when nothing matches.
     */
    private List<Item_WonJackpot> getJPWonArrayByType(int typeJP) {
        int otherTypeJP = typeJP + 1;
        List<Item_WonJackpot> arrayJPwon = new ArrayList<>();
        for (Item_WonJackpot k : listWonJP) {
            if (k.getTypeJP() == typeJP || k.getTypeJP() == otherTypeJP) {
                arrayJPwon.add(k);
            }
        }
        return arrayJPwon;
    }

    /**
     * Uses the same four-type rule as getValueWonJPDual and returns the first match as location
     * name and ticket ID on two lines. Returns an empty string when nothing matches.
     */
    private String getInfoCardWonJPDual(int firstTypeJP, int secondTypeJP) {
        int firstTypeJP_W = firstTypeJP + 1;
        int secondTypeJP_W = secondTypeJP + 1;
        for (Item_WonJackpot k : listWonJP) {
            if (k.getTypeJP() == firstTypeJP || k.getTypeJP() == firstTypeJP_W || k.getTypeJP() == secondTypeJP || k.getTypeJP() == secondTypeJP_W) {
                return k.getLocationName() + "\n" + k.getTicketID();
            }
        }
        return "";
    }

    /**
     * Grows the view's width from 0 to originalWidth over 900 ms, slowing down near the end. The
     * view is made visible first so the growth can be seen.
     */
    private void expandRight(final View v, int originalWidth) {
        v.setVisibility(View.VISIBLE);
        ValueAnimator va = ValueAnimator.ofInt(0, originalWidth);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.width = value;
                // Changing the layout params alone does not redraw the view, so each frame asks
                // for a new layout.
                v.requestLayout();
            }
        });
        va.setInterpolator(new DecelerateInterpolator());
        va.setDuration(900);
        va.start();
    }

    /**
     * The request object is created once and then reused. isDrawingInProgress is set before the
     * call, so any call made while it is still true is ignored. This method never clears the flag.
     */
    private void getDrawingData(String drawNumber) {
        if (restDrawingData == null)
            restDrawingData = new RestGetDrawingData(getContext(), FragmentPresentationClassic.this, listener.getUserName(), "0");
        if (!isDrawingInProgress) {
            isDrawingInProgress = true;
            restDrawingData.getDrawingData(drawNumber, locationID, listener.getGroupID());
        }
    }

    /**
     * True only when exactly six drawn numbers fall in this colour group, where the group is the
     * number modulo 8. For example, 8, 16, 24, 32, 40 and 48 all give 0, so isColorFill(0) is true
     * for that draw.
     */
    private boolean isColorFill(int type) {
        int x = 0;
        for (int k : draw) {
            if (k % 8 == type) {
                x++;
            }
        }
        return x == 6;
    }

    /**
     * Handles one drawn ball. currentBallNum_Hit is the ball number and idxPanel is the slot it
     * lands in.
     */
    private void setBalls(int currentBallNum_Hit, int idxPanel) {
        // A ball number of 0 is not treated as a ball. It restarts ActivityJumpMain and closes
        // this activity, and no counters are updated.
        if (currentBallNum_Hit == 0) {
            Log.wtf("Tab1 Adapter", "SetBalls - " + idxPanel);
            startActivity(new Intent(getActivity(), ActivityJumpMain.class));
            getActivity().finish();
        } else {
            Log.wtf("Tab1 Adapter", "SetBalls - " + idxPanel);
            int myImageResource = getBallImageResourceByNumber(currentBallNum_Hit);
            imvDrawBalls[idxPanel].setBallImage(myImageResource);
            // The hit check must run before getCurrentWon so that the shown win amount includes
            // this ball.
            adapterTickets.checkIfNumberHit(currentBallNum_Hit, luckNumber1, luckNumber2);
            txvWinValue.setText(priceToString(adapterTickets.getCurrentWon()));

            // luck numbers visuals
            if (idxPanel == luckNumber1) {
                imvLuckBall1.setBallImage(myImageResource);
                imvDrawBalls[idxPanel].setRingImage(R.drawable.ring_gold_classic, getContext());
                imvDrawBalls[luckNumber1].animateLuckSign(getContext());
            } else if (idxPanel == luckNumber2) {
                imvLuckBall2.setBallImage(myImageResource);
                imvDrawBalls[idxPanel].setRingImage(R.drawable.ring_gold_classic, getContext());
                imvDrawBalls[luckNumber2].animateLuckSign(getContext());
            }

            // proballs & first balls
            if (idxPanel < 5) {
                proballSum += currentBallNum_Hit;
                txvProballsSumNum.setText(String.valueOf(proballSum));
                if (idxPanel == 0) { // first ball
                    // The colour of the first ball is its number modulo 8. For example, ball 13
                    // gives 5. The drawable is looked up by a name built from the listener's
                    // colour name.
                    int colorMod = currentBallNum_Hit % 8;
                    int firstColorImageResource = getResources().getIdentifier("color_" + listener.getColorNameByModulus(colorMod) + "_classic", "drawable", getContext().getPackageName());
                    imvFirstBall.setBallImage(firstColorImageResource);
                }
            }

            // even & odd
            if (currentBallNum_Hit % 2 == 0) {
                even++;
                txvEvenNum.setText(String.valueOf(even));
            } else {
                odd++;
                txvOddNum.setText(String.valueOf(odd));
            }

            // colors stuff
            switch (currentBallNum_Hit % 8) {
                case 0:
                    allColor[0]++;
                    if (allColor[0] == 6 && isColorFill(0)) {
                        int newCol = getResources().getIdentifier("color_" + listener.getColorNameByModulus(0) + "_classic", "drawable", getContext().getPackageName());
                        imvAllColors[allColorNext].setBallImage(newCol);
                        allColorNext++;
                    }
                    break;
                case 1:
                    allColor[1]++;
                    if (allColor[1] == 6 && isColorFill(1)) {
                        int newCol = getResources().getIdentifier("color_" + listener.getColorNameByModulus(1) + "_classic", "drawable", getContext().getPackageName());
                        imvAllColors[allColorNext].setBallImage(newCol);
                        allColorNext++;
                    }
                    break;
                case 2:
                    allColor[2]++;
                    if (allColor[2] == 6 && isColorFill(2)) {
                        int newCol = getResources().getIdentifier("color_" + listener.getColorNameByModulus(2) + "_classic", "drawable", getContext().getPackageName());
                        imvAllColors[allColorNext].setBallImage(newCol);
                        allColorNext++;
                    }
                    break;
                case 3:
                    allColor[3]++;
                    if (allColor[3] == 6 && isColorFill(3)) {
                        int newCol = getResources().getIdentifier("color_" + listener.getColorNameByModulus(3) + "_classic", "drawable", getContext().getPackageName());
                        imvAllColors[allColorNext].setBallImage(newCol);
                        allColorNext++;
                    }
                    break;
                case 4:
                    allColor[4]++;
                    if (allColor[4] == 6 && isColorFill(4)) {
                        int newCol = getResources().getIdentifier("color_" + listener.getColorNameByModulus(4) + "_classic", "drawable", getContext().getPackageName());
                        imvAllColors[allColorNext].setBallImage(newCol);
                        allColorNext++;
                    }
                    break;
                case 5:
                    allColor[5]++;
                    if (allColor[5] == 6 && isColorFill(5)) {
                        int newCol = getResources().getIdentifier("color_" + listener.getColorNameByModulus(5) + "_classic", "drawable", getContext().getPackageName());
                        imvAllColors[allColorNext].setBallImage(newCol);
                        allColorNext++;
                    }
                    break;
                case 6:
                    allColor[6]++;
                    if (allColor[6] == 6 && isColorFill(6)) {
                        int newCol = getResources().getIdentifier("color_" + listener.getColorNameByModulus(6) + "_classic", "drawable", getContext().getPackageName());
                        imvAllColors[allColorNext].setBallImage(newCol);
                        allColorNext++;
                    }
                    break;
                case 7:
                    allColor[7]++;
                    if (allColor[7] == 6 && isColorFill(7)) {
                        int newCol = getResources().getIdentifier("color_" + listener.getColorNameByModulus(7) + "_classic", "drawable", getContext().getPackageName());
                        imvAllColors[allColorNext].setBallImage(newCol);
                        allColorNext++;
                    }
                    break;
            }
        }
    }

    /**
     * Shows the next commerce panel in a fixed cycle of nine steps. Steps 1 to 3 show the current
     * gold/maxi, mini and local jackpots. Steps 4 to 6 show the last winners of those jackpots.
     * Steps 7 to 9 show first ball, proballs and first colour. An index of -1, or choose other
     * than 5, stops the cycle.
     */
    protected void showNextCommerceLayout() {
        if (indexCommerceLayout == -1 || choose != 5) return;
        indexCommerceLayout++;
        if (indexCommerceLayout == 1) {
            // Type 1 is checked first, then 7, then 9, so only one of them is shown.
            if (hasJPType(1)) {
                setCommerceMaxiCurrent(1);
            } else if (hasJPType(7)) {
                setCommerceMaxiCurrent(7);
            } else if (hasJPType(9)) {
                setCommerceMaxiCurrent(9);
            } else {
                // When a step has no jackpot of its type, the method calls itself to try the next
                // step. It must return straight after, so the fly-in runs once, from the call that
                // actually filled the panel. Steps 7 to 9 are never skipped, which keeps this
                // recursion short.
                showNextCommerceLayout();
                return;
            }
        } else if (indexCommerceLayout == 2) {
            if (hasJPType(11)) {
                setCommerceMiniCurrent();
            } else {
                showNextCommerceLayout();
                return;
            }
        } else if (indexCommerceLayout == 3) {
            if (hasJPType(5)) {
                setCommerceLocalCurrent();
            } else {
                showNextCommerceLayout();
                return;
            }
        } else if (indexCommerceLayout == 4) {
            if (hasJPType(1)) {
                setCommerceMaxiLastWinner(1);
            } else if (hasJPType(7)) {
                setCommerceMaxiLastWinner(7);
            } else if (hasJPType(9)) {
                setCommerceMaxiLastWinner(9);
            } else {
                showNextCommerceLayout();
                return;
            }
        } else if (indexCommerceLayout == 5) {
            if (hasJPType(11)) {
                setCommerceMiniLastWinners();
            } else {
                showNextCommerceLayout();
                return;
            }
        } else if (indexCommerceLayout == 6) {
            if (hasJPType(5)) {
                setCommerceLocalLastWinners();
            } else {
                showNextCommerceLayout();
                return;
            }
        } else if (indexCommerceLayout == 7) {
            setCommerceFirstBall();
        } else if (indexCommerceLayout == 8) {
            setCommerceProballs();
        } else if (indexCommerceLayout == 9) {
            setCommerceFirstColor();
            // Resetting to 0 makes the next call start again at step 1.
            indexCommerceLayout = 0;
        }
        animateCommerceFlyIn();
    }

    /**
     * Does nothing while a fly-in or fly-out is running. A visible panel, or any panel while
     * choose is not 5, flies out first. The next panel is then chosen only when that animation
     * ends. A hidden panel goes straight to the next step.
     */
    protected void initSwitchCommerceLayout() {
        if (isCommerceInTransition) return;
        if (layoutCommerce.getVisibility() == View.VISIBLE || choose != 5) {
            layoutCommerce.clearAnimation();
            final Animation animFlyOut = AnimationUtils.loadAnimation(getContext(), R.anim.flyout);
            animFlyOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The listener is removed so this animation cannot fire its end callback
                    // again.
                    animFlyOut.setAnimationListener(null);
                    isCommerceInTransition = false;
                    // The index and choose are checked again at the end of the animation, because
                    // they may have changed while it ran. If the cycle is off, the panel is hidden
                    // instead.
                    if (indexCommerceLayout >= 0 && choose == 5) {
                        showNextCommerceLayout();
                    } else {
                        layoutCommerce.setVisibility(View.GONE);
                    }
                }
            });
            // The flag is set before the animation starts, so a call made right after this is
            // ignored.
            isCommerceInTransition = true;
            layoutCommerce.startAnimation(animFlyOut);
        } else if (indexCommerceLayout >= 0) {
            showNextCommerceLayout();
        }
    }

    protected void animateCommerceFlyIn() {
        if (choose != 5) return;
        // Cancels any running animation and restores full opacity, so the panel does not stay
        // faded after an interrupted fly-out.
        layoutCommerce.clearAnimation();
        layoutCommerce.setAlpha(1f);
        layoutCommerce.setVisibility(View.VISIBLE);
        final Animation animFlyIn = AnimationUtils.loadAnimation(getContext(), R.anim.flyin);
        animFlyIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animFlyIn.setAnimationListener(null);
                isCommerceInTransition = false;
            }
        });
        isCommerceInTransition = true;
        layoutCommerce.startAnimation(animFlyIn);
    }

    /**
     * Fills the panel with the current jackpot for type 1, 7 or 9, and hides every other commerce
     * section. For any other type, the image stays as it was and the message is empty.
     */
    protected void setCommerceMaxiCurrent(int typeJP) {
        imvCommerceCurrentJp.setVisibility(View.VISIBLE);
        txvCommerceCurrentJpValue.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxTop.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxBottom.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxTop.setBackgroundResource(R.drawable.box_gradient_gold);
        viewCommerceCurrentLineBoxBottom.setBackgroundResource(R.drawable.box_gradient_gold);
        txvCommerceMessageHolder.setVisibility(View.VISIBLE);
        String message1 = "";
        if (typeJP == 1) {
            imvCommerceCurrentJp.setImageResource(R.drawable.jackpot);
            updateAmountToTextView(txvCommerceCurrentJpValue, getJPValueType(1), false, 1);
            message1 = getStringResource("message_gold_current");
        } else if (typeJP == 7) {
            // The group ID is checked for null before equals. For that group the image is cleared
            // first, and the sign is then fetched through restGetJackpotSign, so it appears only
            // after the server replies.
            if (listener.getGroupID() != null && listener.getGroupID().equals(AppConsts.GROUP_KISA)) {
                imvCommerceCurrentJp.setImageResource(R.drawable.blank);
                restGetJackpotSign.getJackpotSignUrl(listener.getGroupID(), 0);
            } else {
                imvCommerceCurrentJp.setImageResource(R.drawable.jackpot_fiveone);
            }
            updateAmountToTextView(txvCommerceCurrentJpValue, getJPValueType(7), false, 1);
            message1 = getStringResource("message_gold_current");
        } else if (typeJP == 9) {// maxi
            imvCommerceCurrentJp.setImageResource(R.drawable.jackpot_fiveone_maxi);
            updateAmountToTextView(txvCommerceCurrentJpValue, getJPValueType(9), false, 1);
            message1 = getStringResource("message_maxi_current");

        }
        ViewScaling.setViewParamsMarginesByPX(imvCommerceCurrentJp, 270, 115, 150, 45, screenWidth, screenHeight);
        // From Android N on, Html.fromHtml needs a mode flag. The one-argument form is used only
        // on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            txvCommerceMessageHolder.setText(Html.fromHtml(message1, Html.FROM_HTML_MODE_COMPACT));
        else
            txvCommerceMessageHolder.setText(Html.fromHtml(message1));

        txvCommerceMessageHolder.setShadowLayer(0.02f, 0f, 6f, getResources().getColor(R.color.black));
        // Hides the other commerce sections so that only the current-jackpot box stays visible in
        // the shared layout.
        layoutCommerceLastWinners.setVisibility(View.GONE);
        txvCommerceTitle.setVisibility(View.GONE);
        layoutCommerceColorsPercentages.setVisibility(View.GONE);
        layoutCommercePercentage.setVisibility(View.GONE);
        layoutCommerceHotColdBoxes.setVisibility(View.GONE);
        txvCommerceLabelCongratulations.setVisibility(View.GONE);
    }

    /**
     * Same layout as setCommerceMaxiCurrent, but with silver boxes and jackpot type 11.
     */
    protected void setCommerceMiniCurrent() {
        imvCommerceCurrentJp.setVisibility(View.VISIBLE);
        txvCommerceCurrentJpValue.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxTop.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxBottom.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxTop.setBackgroundResource(R.drawable.box_gradient_silver);
        viewCommerceCurrentLineBoxBottom.setBackgroundResource(R.drawable.box_gradient_silver);
        txvCommerceMessageHolder.setVisibility(View.VISIBLE);
        updateAmountToTextView(txvCommerceCurrentJpValue, getJPValueType(11), false, 3);
        imvCommerceCurrentJp.setImageResource(R.drawable.jackpot_fiveone_mini);
        ViewScaling.setViewParamsMarginesByPX(imvCommerceCurrentJp, 270, 115, 150, 45, screenWidth, screenHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            txvCommerceMessageHolder.setText(Html.fromHtml(getStringResource("message_mini_current"), Html.FROM_HTML_MODE_COMPACT));
        else
            txvCommerceMessageHolder.setText(Html.fromHtml(getStringResource("message_mini_current")));
        txvCommerceMessageHolder.setShadowLayer(0.02f, 0f, 6f, getResources().getColor(R.color.black));
        layoutCommerceLastWinners.setVisibility(View.GONE);
        txvCommerceTitle.setVisibility(View.GONE);
        layoutCommerceColorsPercentages.setVisibility(View.GONE);
        layoutCommercePercentage.setVisibility(View.GONE);
        layoutCommerceHotColdBoxes.setVisibility(View.GONE);
        txvCommerceLabelCongratulations.setVisibility(View.GONE);
    }

    /**
     * Same layout as setCommerceMaxiCurrent, but with local boxes and jackpot type 5.
     */
    protected void setCommerceLocalCurrent() {
        imvCommerceCurrentJp.setVisibility(View.VISIBLE);
        txvCommerceCurrentJpValue.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxTop.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxBottom.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxTop.setBackgroundResource(R.drawable.box_gradient_local);
        viewCommerceCurrentLineBoxBottom.setBackgroundResource(R.drawable.box_gradient_local);
        txvCommerceMessageHolder.setVisibility(View.VISIBLE);
        updateAmountToTextView(txvCommerceCurrentJpValue, getJPValueType(5), false, 4);
        imvCommerceCurrentJp.setImageResource(R.drawable.jackpot_local);
        ViewScaling.setViewParamsMarginesByPX(imvCommerceCurrentJp, 270, 115, 150, 45, screenWidth, screenHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            txvCommerceMessageHolder.setText(Html.fromHtml(getStringResource("message_local_current"), Html.FROM_HTML_MODE_COMPACT));
        else
            txvCommerceMessageHolder.setText(Html.fromHtml(getStringResource("message_local_current")));
        txvCommerceMessageHolder.setShadowLayer(0.02f, 0f, 6f, getResources().getColor(R.color.black));
        layoutCommerceLastWinners.setVisibility(View.GONE);
        txvCommerceTitle.setVisibility(View.GONE);
        layoutCommerceColorsPercentages.setVisibility(View.GONE);
        layoutCommercePercentage.setVisibility(View.GONE);
        layoutCommerceHotColdBoxes.setVisibility(View.GONE);
        txvCommerceLabelCongratulations.setVisibility(View.GONE);
    }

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

    /**
     * Fills the view group with first-ball colour statistics: eight colour percentages plus three
     * hot and three cold colour balls. Requires mDrawDataStatistic and listener to be non-null.
     */
    protected void setCommerceFirstColor() {
        // With empty data nothing is touched, so every view keeps the visibility and text it had
        // before the call.
        if (!mDrawDataStatistic.getIsEmptyData()) {

            txvCommerceTitle.setVisibility(View.VISIBLE);
            layoutCommerceColorsPercentages.setVisibility(View.VISIBLE);
            layoutCommerceHotColdBoxes.setVisibility(View.VISIBLE);
            txvCommerceMessageHolder.setVisibility(View.VISIBLE);

            txvCommerceTitle.setText(getStringResource("first_ball_color"));
            txvCommerce_LabelHot.setText(getStringResource("hot_color"));
            txvCommerce_LabelCold.setText(getStringResource("cold_color"));

            // Columns one to eight fill the red, green, blue, purple, brown, yellow, grey and
            // black boxes in that order. Each value is printed as is with "%" appended, so no
            // rounding happens here.
            txvCommerceColor_RedPercentage
                    .setText(String.valueOf(mDrawDataStatistic.firstColor_FirstColumnPercentage) + "%");
            txvCommerceColor_GreenPercentage
                    .setText(String.valueOf(mDrawDataStatistic.firstColor_SecondColumnPercentage) + "%");
            txvCommerceColor_BluePercentage
                    .setText(String.valueOf(mDrawDataStatistic.firstColor_ThirdColumnPercentage) + "%");
            txvCommerceColor_PurplePercentage
                    .setText(String.valueOf(mDrawDataStatistic.firstColor_FourthColumnPercentage) + "%");
            txvCommerceColor_BrownPercentage
                    .setText(String.valueOf(mDrawDataStatistic.firstColor_FifthColumnPercentage) + "%");
            txvCommerceColor_YellowPercentage
                    .setText(String.valueOf(mDrawDataStatistic.firstColor_SixthColumnPercentage) + "%");
            txvCommerceColor_GreyPercentage
                    .setText(String.valueOf(mDrawDataStatistic.firstColor_SeventhColumnPercentage) + "%");
            txvCommerceColor_BlackPercentage
                    .setText(String.valueOf(mDrawDataStatistic.firstColor_EighthColumnPercentage) + "%");

            // Only the single character at index 4 of each entry is parsed, so every entry needs
            // at least five characters with a digit there. Otherwise substring or parseInt throws
            // and the panel is left partly updated. The digit modulo 8 picks one of eight colour
            // names, so 8 gives the same colour as 0 and 9 the same as 1. The drawable name is
            // "color_" plus that name plus "_classic". getIdentifier returns 0 when no drawable
            // has that name.
            bhvCommerce_Hot_1.setBallImage(getResources().getIdentifier("color_" + listener
                    .getColorNameByModulus(
                            Integer.parseInt(mDrawDataStatistic.firstColor_HotColors[0].substring(4, 5)) % 8)
                    + "_classic", "drawable", getContext().getPackageName()));
            bhvCommerce_Hot_2.setBallImage(getResources().getIdentifier("color_"
                    + listener.getColorNameByModulus(
                    Integer.parseInt(mDrawDataStatistic.firstColor_HotColors[1].substring(4, 5)) % 8) + "_classic",
                    "drawable", getContext().getPackageName()));
            bhvCommerce_Hot_3.setBallImage(getResources().getIdentifier("color_"
                            + listener.getColorNameByModulus(
                            Integer.parseInt(mDrawDataStatistic.firstColor_HotColors[2].substring(4, 5)) % 8)
                            + "_classic", "drawable",
                    getContext().getPackageName()));
            // Cold colours follow the same parsing rule as the hot ones. Both arrays need at least
            // three entries, since indexes 0 to 2 are read.
            bhvCommerce_Cold_1.setBallImage(getResources().getIdentifier("color_" + listener
                            .getColorNameByModulus(
                                    Integer.parseInt(mDrawDataStatistic.firstColor_ColdColors[0].substring(4, 5)) % 8)
                            + "_classic", "drawable",
                    getContext().getPackageName()));
            bhvCommerce_Cold_2.setBallImage(getResources().getIdentifier("color_"
                            + listener.getColorNameByModulus(
                            Integer.parseInt(mDrawDataStatistic.firstColor_ColdColors[1].substring(4, 5)) % 8)
                            + "_classic", "drawable",
                    getContext().getPackageName()));
            bhvCommerce_Cold_3.setBallImage(getResources().getIdentifier("color_"
                            + listener.getColorNameByModulus(
                            Integer.parseInt(mDrawDataStatistic.firstColor_ColdColors[2].substring(4, 5)) % 8)
                            + "_classic", "drawable",
                    getContext().getPackageName()));

            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelHot, 145, 28, 113, 186, screenWidth,
                    screenHeight);
            // Text size scales with screen width. 0.01328125 is 17/1280, so a 1280 px wide screen
            // gets 17 px and a 1920 px screen gets 25 px after the cast truncates 25.5. A width of
            // 0 gives size 0.
            txvCommerce_LabelHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01328125));
            ViewScaling.setViewParamsMarginesByPX(viewCommerce_BoxHolder_Hot, 186, 47, 90, 214, screenWidth,
                    screenHeight);
            // The balls sit 43 units apart (122, 165, 208) on the row at 216. The cold row repeats
            // the same spacing shifted right by 207 (329, 372, 415), matching the 90 to 297 shift
            // of the box holders and the 113 to 320 shift of the labels.
            ViewScaling.setViewPositionByPX(bhvCommerce_Hot_1, 122, 216, screenWidth, screenHeight);
            bhvCommerce_Hot_1.setBallViewDimensions(screenWidth, screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Hot_2, 165, 216, screenWidth, screenHeight);
            bhvCommerce_Hot_2.setBallViewDimensions(screenWidth, screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Hot_3, 208, 216, screenWidth, screenHeight);
            bhvCommerce_Hot_3.setBallViewDimensions(screenWidth, screenHeight);
            // Only three hot and three cold values are filled, so the fourth holder of each row is
            // hidden.
            bhvCommerce_Hot_4.setVisibility(View.GONE);

            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelCold, 140, 28, 320, 186, screenWidth,
                    screenHeight);
            txvCommerce_LabelCold.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01328125));
            ViewScaling.setViewParamsMarginesByPX(viewCommerce_BoxHolder_Cold, 186, 47, 297, 214, screenWidth,
                    screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Cold_1, 329, 216, screenWidth, screenHeight);
            bhvCommerce_Cold_1.setBallViewDimensions(screenWidth, screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Cold_2, 372, 216, screenWidth, screenHeight);
            bhvCommerce_Cold_2.setBallViewDimensions(screenWidth, screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Cold_3, 415, 216, screenWidth, screenHeight);
            bhvCommerce_Cold_3.setBallViewDimensions(screenWidth, screenHeight);
            bhvCommerce_Cold_4.setVisibility(View.GONE);

            // Html.fromHtml(String, int) exists only from API 24 (N). Older releases only have the
            // single-argument form.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                txvCommerceMessageHolder.setText(
                        Html.fromHtml(getStringResource("message_firstcolor"),
                                Html.FROM_HTML_MODE_COMPACT));
            } else {
                txvCommerceMessageHolder
                        .setText(Html.fromHtml(getStringResource("message_firstcolor")));
            }

            // A blur radius near zero with no horizontal and a 6 px downward offset gives a hard
            // black drop shadow under the message.
            txvCommerceMessageHolder.setShadowLayer(0.02f, 0, 6, getResources().getColor(R.color.black));

            // The jackpot, last-winner, number-percentage and congratulation views belong to the
            // same view group. They are hidden so that only the colour panel shows.
            imvCommerceCurrentJp.setVisibility(View.GONE);
            txvCommerceCurrentJpValue.setVisibility(View.GONE);
            viewCommerceCurrentLineBoxTop.setVisibility(View.GONE);
            viewCommerceCurrentLineBoxBottom.setVisibility(View.GONE);
            layoutCommerceLastWinners.setVisibility(View.GONE);
            layoutCommercePercentage.setVisibility(View.GONE);

            txvCommerceLabelCongratulations.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the view group with first-ball number statistics: less/more and even/odd percentages
     * plus three hot and three cold numbered balls. Requires mDrawDataStatistic and listener to be
     * non-null.
     */
    protected void setCommerceFirstBall() {
        if (!mDrawDataStatistic.getIsEmptyData()) {
            txvCommerceTitle.setVisibility(View.VISIBLE);
            layoutCommercePercentage.setVisibility(View.VISIBLE);
            layoutCommerceHotColdBoxes.setVisibility(View.VISIBLE);
            txvCommerceMessageHolder.setVisibility(View.VISIBLE);
            // The even and odd views are made visible explicitly rather than relying on their
            // current state. The sum label and margin, which this panel does not use, are hidden
            // below.
            txvCommerce_LabelEven.setVisibility(View.VISIBLE);
            txvCommerce_EvenPercentage.setVisibility(View.VISIBLE);
            txvCommerce_LabelOdd.setVisibility(View.VISIBLE);
            txvCommerce_OddPercentage.setVisibility(View.VISIBLE);

            txvCommerceTitle.setText(getStringResource("first_ball_caps"));
            txvCommerce_LabelLess.setText(getStringResource("less_one_caps"));
            txvCommerce_LabelMore.setText(getStringResource("more_one_caps"));
            txvCommerce_LabelEven.setText(getStringResource("Even_caps"));
            txvCommerce_LabelOdd.setText(getStringResource("Odd_caps"));
            txvCommerce_LabelHot.setText(getStringResource("hot_numbers"));
            txvCommerce_LabelCold.setText(getStringResource("cold_numbers"));

            txvCommerce_LabelSum.setVisibility(View.GONE);
            txvCommerce_SumMargin.setVisibility(View.GONE);

            txvCommerce_LessPercentage.setText(String.valueOf(mDrawDataStatistic.firstBall_LessPercentage) + "%");
            txvCommerce_MorePercentage.setText(String.valueOf(mDrawDataStatistic.firstBall_HighPercentage) + "%");
            txvCommerce_EvenPercentage.setText(String.valueOf(mDrawDataStatistic.firstBall_EvenPercentage) + "%");
            txvCommerce_OddPercentage.setText(String.valueOf(mDrawDataStatistic.firstBall_OddPercentage) + "%");

            // Unlike the colour panel, everything from index 4 to the end is parsed here, so
            // multi-digit numbers work: a numeric part of 13 gives 13 % 8 = 5. The whole entry,
            // including its first four characters, starts the drawable name, followed by "_", the
            // colour name and "_v2". An entry shorter than five characters, or with a non-digit
            // after index 4, throws and leaves the remaining balls unchanged.
            bhvCommerce_Hot_1.setBallImage(getResources().getIdentifier(
                    mDrawDataStatistic.firstBall_HotColors[0] + "_" + listener
                            .getColorNameByModulus(Integer.parseInt(
                                    mDrawDataStatistic.firstBall_HotColors[0].substring(4,
                                            mDrawDataStatistic.firstBall_HotColors[0].length())) % 8)
                            + "_v2", "drawable",
                    getContext().getPackageName()));
            bhvCommerce_Hot_2.setBallImage(
                    getResources().getIdentifier(
                            mDrawDataStatistic.firstBall_HotColors[1] + "_"
                                    + listener.getColorNameByModulus(Integer.parseInt(
                                    mDrawDataStatistic.firstBall_HotColors[1].substring(4,
                                            mDrawDataStatistic.firstBall_HotColors[1].length())) % 8)
                                    + "_v2", "drawable",
                            getContext().getPackageName()));
            bhvCommerce_Hot_3.setBallImage(
                    getResources().getIdentifier(
                            mDrawDataStatistic.firstBall_HotColors[2] + "_"
                                    + listener.getColorNameByModulus(Integer.parseInt(
                                    mDrawDataStatistic.firstBall_HotColors[2].substring(4,
                                            mDrawDataStatistic.firstBall_HotColors[2].length())) % 8)
                                    + "_v2", "drawable",
                            getContext().getPackageName()));
            bhvCommerce_Cold_1.setBallImage(
                    getResources().getIdentifier(
                            mDrawDataStatistic.firstBall_ColdColors[0] + "_"
                                    + listener.getColorNameByModulus(Integer.parseInt(
                                    mDrawDataStatistic.firstBall_ColdColors[0].substring(4,
                                            mDrawDataStatistic.firstBall_ColdColors[0].length())) % 8)
                                    + "_v2", "drawable",
                            getContext().getPackageName()));
            bhvCommerce_Cold_2.setBallImage(
                    getResources().getIdentifier(
                            mDrawDataStatistic.firstBall_ColdColors[1] + "_"
                                    + listener.getColorNameByModulus(Integer.parseInt(
                                    mDrawDataStatistic.firstBall_ColdColors[1].substring(4,
                                            mDrawDataStatistic.firstBall_ColdColors[1].length())) % 8)
                                    + "_v2", "drawable",
                            getContext().getPackageName()));
            bhvCommerce_Cold_3.setBallImage(
                    getResources().getIdentifier(
                            mDrawDataStatistic.firstBall_ColdColors[2] + "_"
                                    + listener.getColorNameByModulus(Integer.parseInt(
                                    mDrawDataStatistic.firstBall_ColdColors[2].substring(4,
                                            mDrawDataStatistic.firstBall_ColdColors[2].length())) % 8)
                                    + "_v2", "drawable",
                            getContext().getPackageName()));

            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelLess, 56, 24, 129, 103, screenWidth,
                    screenHeight);
            // 0.0109375 is 14/1280 and 0.0140625 is 18/1280. On a 1280 px wide screen labels get
            // 14 px and percentages get 18 px, so each value reads larger than its label.
            txvCommerce_LabelLess.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LessPercentage, 56, 32, 129, 127, screenWidth,
                    screenHeight);
            txvCommerce_LessPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));
            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelMore, 56, 24, 187, 103, screenWidth,
                    screenHeight);
            txvCommerce_LabelMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
            ViewScaling.setViewParamsMarginesByPX(txvCommerce_MorePercentage, 56, 32, 187, 127, screenWidth,
                    screenHeight);
            txvCommerce_MorePercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));
            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelEven, 56, 24, 335, 103, screenWidth,
                    screenHeight);
            txvCommerce_LabelEven.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
            ViewScaling.setViewParamsMarginesByPX(txvCommerce_EvenPercentage, 56, 32, 335, 127, screenWidth,
                    screenHeight);
            txvCommerce_EvenPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));
            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelOdd, 56, 24, 393, 103, screenWidth, screenHeight);
            txvCommerce_LabelOdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
            ViewScaling.setViewParamsMarginesByPX(txvCommerce_OddPercentage, 56, 32, 393, 127, screenWidth,
                    screenHeight);
            txvCommerce_OddPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));
            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelHot, 145, 28, 113, 186, screenWidth,
                    screenHeight);
            txvCommerce_LabelHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01328125));
            ViewScaling.setViewParamsMarginesByPX(viewCommerce_BoxHolder_Hot, 186, 47, 90, 214, screenWidth,
                    screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Hot_1, 122, 216, screenWidth, screenHeight);
            bhvCommerce_Hot_1.setBallViewDimensions(screenWidth, screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Hot_2, 165, 216, screenWidth, screenHeight);
            bhvCommerce_Hot_2.setBallViewDimensions(screenWidth, screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Hot_3, 208, 216, screenWidth, screenHeight);
            bhvCommerce_Hot_3.setBallViewDimensions(screenWidth, screenHeight);
            bhvCommerce_Hot_4.setVisibility(View.GONE);

            ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelCold, 145, 28, 320, 186, screenWidth,
                    screenHeight);
            txvCommerce_LabelCold.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01328125));
            ViewScaling.setViewParamsMarginesByPX(viewCommerce_BoxHolder_Cold, 186, 47, 297, 214, screenWidth,
                    screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Cold_1, 329, 216, screenWidth, screenHeight);
            bhvCommerce_Cold_1.setBallViewDimensions(screenWidth, screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Cold_2, 372, 216, screenWidth, screenHeight);
            bhvCommerce_Cold_2.setBallViewDimensions(screenWidth, screenHeight);
            ViewScaling.setViewPositionByPX(bhvCommerce_Cold_3, 415, 216, screenWidth, screenHeight);
            bhvCommerce_Cold_3.setBallViewDimensions(screenWidth, screenHeight);
            bhvCommerce_Cold_4.setVisibility(View.GONE);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                txvCommerceMessageHolder.setText(Html.fromHtml(getStringResource("message_firstball"),
                        Html.FROM_HTML_MODE_COMPACT));
            } else {
                txvCommerceMessageHolder.setText(Html.fromHtml(getStringResource("message_firstball")));
            }

            txvCommerceMessageHolder.setShadowLayer(0.02f, 0, 6, getResources().getColor(R.color.black));

            // This matches the colour panel, except that the colour percentages are hidden here
            // while the less/more and even/odd percentages stay visible.
            imvCommerceCurrentJp.setVisibility(View.GONE);
            txvCommerceCurrentJpValue.setVisibility(View.GONE);
            viewCommerceCurrentLineBoxTop.setVisibility(View.GONE);
            viewCommerceCurrentLineBoxBottom.setVisibility(View.GONE);
            layoutCommerceColorsPercentages.setVisibility(View.GONE);
            layoutCommerceLastWinners.setVisibility(View.GONE);

            txvCommerceLabelCongratulations.setVisibility(View.GONE);
        }
    }


    protected void setCommerceProballs() {
        // With no statistics the method leaves every commerce view exactly as it was, so nothing
        // here is shown or hidden.
        if (mDrawDataStatistic.getIsEmptyData()) {
            return;
        }

        txvCommerceTitle.setVisibility(View.VISIBLE);
        layoutCommercePercentage.setVisibility(View.VISIBLE);
        layoutCommerceHotColdBoxes.setVisibility(View.VISIBLE);
        txvCommerceMessageHolder.setVisibility(View.VISIBLE);
        txvCommerce_LabelSum.setVisibility(View.VISIBLE);
        txvCommerce_SumMargin.setVisibility(View.VISIBLE);

        txvCommerceTitle.setText(getStringResource("Proballs_caps"));
        txvCommerce_LabelLess.setText(getStringResource("less_caps"));
        txvCommerce_LabelMore.setText(getStringResource("more_caps"));
        txvCommerce_LabelHot.setText(getStringResource("hot_numbers"));
        txvCommerce_LabelCold.setText(getStringResource("cold_numbers"));
        txvCommerce_LabelSum.setText(getStringResource("Sum_caps"));
        txvCommerce_SumMargin.setText("- 122.5 +");

        txvCommerce_LabelEven.setVisibility(View.GONE);
        txvCommerce_EvenPercentage.setVisibility(View.GONE);
        txvCommerce_LabelOdd.setVisibility(View.GONE);
        txvCommerce_OddPercentage.setVisibility(View.GONE);

        txvCommerce_LessPercentage.setText(String.valueOf(mDrawDataStatistic.proballs_LowerPercentage));
        txvCommerce_MorePercentage.setText(String.valueOf(mDrawDataStatistic.proballs_MorePercentage));

        //----------------------------------------HOT----------------------------------------
        bhvCommerce_Hot_1.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_HotColors[0] + "_"
                + listener.getColorNameByModulus(
                Integer.parseInt(mDrawDataStatistic.proballs_HotColors[0].substring(4, mDrawDataStatistic.proballs_HotColors[0].length())) % 8
        ) + "_v2", "drawable", getContext().getPackageName()));

        bhvCommerce_Hot_2.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_HotColors[1] + "_"
                + listener.getColorNameByModulus(
                Integer.parseInt(mDrawDataStatistic.proballs_HotColors[1].substring(4, mDrawDataStatistic.proballs_HotColors[1].length())) % 8
        ) + "_v2", "drawable", getContext().getPackageName()));

        bhvCommerce_Hot_3.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_HotColors[2] + "_"
                + listener.getColorNameByModulus(
                Integer.parseInt(mDrawDataStatistic.proballs_HotColors[2].substring(4, mDrawDataStatistic.proballs_HotColors[2].length())) % 8
        ) + "_v2", "drawable", getContext().getPackageName()));

        bhvCommerce_Hot_4.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_HotColors[3] + "_"
                + listener.getColorNameByModulus(
                Integer.parseInt(mDrawDataStatistic.proballs_HotColors[3].substring(4, mDrawDataStatistic.proballs_HotColors[3].length())) % 8
        ) + "_v2", "drawable", getContext().getPackageName()));

        //----------------------------------------COLD----------------------------------------
        bhvCommerce_Cold_1.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_ColdColors[0] + "_"
                + listener.getColorNameByModulus(
                Integer.parseInt(mDrawDataStatistic.proballs_ColdColors[0].substring(4, mDrawDataStatistic.proballs_ColdColors[0].length())) % 8
        ) + "_v2", "drawable", getContext().getPackageName()));

        bhvCommerce_Cold_2.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_ColdColors[1] + "_"
                + listener.getColorNameByModulus(
                Integer.parseInt(mDrawDataStatistic.proballs_ColdColors[1].substring(4, mDrawDataStatistic.proballs_ColdColors[1].length())) % 8
        ) + "_v2", "drawable", getContext().getPackageName()));

        bhvCommerce_Cold_3.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_ColdColors[2] + "_"
                + listener.getColorNameByModulus(
                Integer.parseInt(mDrawDataStatistic.proballs_ColdColors[2].substring(4, mDrawDataStatistic.proballs_ColdColors[2].length())) % 8
        ) + "_v2", "drawable", getContext().getPackageName()));

        bhvCommerce_Cold_4.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_ColdColors[3] + "_"
                + listener.getColorNameByModulus(
                Integer.parseInt(mDrawDataStatistic.proballs_ColdColors[3].substring(4, mDrawDataStatistic.proballs_ColdColors[3].length())) % 8
        ) + "_v2", "drawable", getContext().getPackageName()));

        //----------------------------------------percentages----------------------------------------
        ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelLess, 56, 24, 156, 103, screenWidth, screenHeight);
        txvCommerce_LabelLess.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));

        ViewScaling.setViewParamsMarginesByPX(txvCommerce_LessPercentage, 56, 32, 156, 127, screenWidth, screenHeight);
        txvCommerce_LessPercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));

        ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelMore, 56, 24, 364, 103, screenWidth, screenHeight);
        txvCommerce_LabelMore.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));

        ViewScaling.setViewParamsMarginesByPX(txvCommerce_MorePercentage, 56, 32, 364, 127, screenWidth, screenHeight);
        txvCommerce_MorePercentage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0140625));

        //----------------------------------------hot label----------------------------------------
        ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelHot, 145, 28, 113, 186, screenWidth, screenHeight);
        txvCommerce_LabelHot.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01328125));

        ViewScaling.setViewParamsMarginesByPX(viewCommerce_BoxHolder_Hot, 186, 47, 90, 214, screenWidth, screenHeight);
        // Hot balls sit 43 reference px apart (98, 141, 184, 227). Cold balls repeat that spacing
        // 207 px further right (305 to 434).
        ViewScaling.setViewPositionByPX(bhvCommerce_Hot_1, 98, 216, screenWidth, screenHeight);
        bhvCommerce_Hot_1.setBallViewDimensions(screenWidth, screenHeight);

        ViewScaling.setViewPositionByPX(bhvCommerce_Hot_2, 141, 216, screenWidth, screenHeight);
        bhvCommerce_Hot_2.setBallViewDimensions(screenWidth, screenHeight);

        ViewScaling.setViewPositionByPX(bhvCommerce_Hot_3, 184, 216, screenWidth, screenHeight);
        bhvCommerce_Hot_3.setBallViewDimensions(screenWidth, screenHeight);

        // Made visible here because another layout may leave the fourth slot hidden.
        bhvCommerce_Hot_4.setVisibility(View.VISIBLE);
        ViewScaling.setViewPositionByPX(bhvCommerce_Hot_4, 227, 216, screenWidth, screenHeight);
        bhvCommerce_Hot_4.setBallViewDimensions(screenWidth, screenHeight);

        //----------------------------------------cold label----------------------------------------
        ViewScaling.setViewParamsMarginesByPX(txvCommerce_LabelCold, 145, 28, 320, 186, screenWidth, screenHeight);
        txvCommerce_LabelCold.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01328125));

        ViewScaling.setViewParamsMarginesByPX(viewCommerce_BoxHolder_Cold, 186, 47, 297, 214, screenWidth, screenHeight);
        ViewScaling.setViewPositionByPX(bhvCommerce_Cold_1, 305, 216, screenWidth, screenHeight);
        bhvCommerce_Cold_1.setBallViewDimensions(screenWidth, screenHeight);

        ViewScaling.setViewPositionByPX(bhvCommerce_Cold_2, 348, 216, screenWidth, screenHeight);
        bhvCommerce_Cold_2.setBallViewDimensions(screenWidth, screenHeight);

        ViewScaling.setViewPositionByPX(bhvCommerce_Cold_3, 391, 216, screenWidth, screenHeight);
        bhvCommerce_Cold_3.setBallViewDimensions(screenWidth, screenHeight);

        bhvCommerce_Cold_4.setVisibility(View.VISIBLE);
        ViewScaling.setViewPositionByPX(bhvCommerce_Cold_4, 434, 216, screenWidth, screenHeight);
        bhvCommerce_Cold_4.setBallViewDimensions(screenWidth, screenHeight);

        // ----------------------------------------message----------------------------------------
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txvCommerceMessageHolder.setText(Html.fromHtml(getStringResource("message_proballs"), Html.FROM_HTML_MODE_COMPACT));
        } else {
            txvCommerceMessageHolder.setText(Html.fromHtml(getStringResource("message_proballs")));
        }
        txvCommerceMessageHolder.setShadowLayer(0.02f, 0f, 6f, getResources().getColor(R.color.black));

        //----------------------------------------Essential margin & Jackpot Values----------------------------------------
        imvCommerceCurrentJp.setVisibility(View.GONE);
        txvCommerceCurrentJpValue.setVisibility(View.GONE);

        viewCommerceCurrentLineBoxTop.setVisibility(View.GONE);
        viewCommerceCurrentLineBoxBottom.setVisibility(View.GONE);

        layoutCommerceColorsPercentages.setVisibility(View.GONE);
        layoutCommerceLastWinners.setVisibility(View.GONE);

        txvCommerceLabelCongratulations.setVisibility(View.GONE);
        txvCommerce_LabelEven.setVisibility(View.GONE);
        txvCommerce_EvenPercentage.setVisibility(View.GONE);
        txvCommerce_LabelOdd.setVisibility(View.GONE);
        txvCommerce_OddPercentage.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the drawing screen part-way through an event. It works out from the remaining time
     * how many balls are already out, places them at once and sets the jackpot sign to match.
     */
    private void reconnect() {

        Log.wtf("Reconnect", "Inside reconnect, active!");
        // choose is set to 2 here and becomes 3 below if the draw array runs out.
        choose = 2;

        //set visibility to drawning elements
        layoutDrawingResult_Central.setVisibility(View.VISIBLE);
        layoutDrawingResult_Central.setAlpha(1f);

        layoutDrawingResult_SideMain.setVisibility(View.VISIBLE);
        layoutDrawingResult_SideMain.setAlpha(1f);

        layoutDrawing_Jackpot.setVisibility(View.VISIBLE);
        layoutDrawing_Jackpot.setAlpha(1f);

        videoScreen.setVisibility(View.VISIBLE);
        videoScreen.setAlpha(1f);

        imvCenterTextureFull.setVisibility(View.GONE);
        hcnResultHot.setVisibility(View.GONE);
        hcnResultCold.setVisibility(View.GONE);
        layoutCommerce.setVisibility(View.GONE);
        // Resets the commerce rotation so it restarts from the beginning next time rather than
        // resuming a half-finished transition.
        indexCommerceLayout = -1;
        isCommerceInTransition = false;

        expandRight(imvBettingProgressBar, (int) progressBarSize);

        if (isLoggedIn) {
            // Drops any pending ticket request so that only the request for the current drawEvent
            // is in flight.
            restDrawingTickets.cancelRequest();
            restDrawingTickets.getDrawingTickets(String.valueOf(drawEvent));
        }

        // drawCounter must be 0 before positionElements(), and the loop below fills it from 0
        // upward.
        drawCounter = 0;
        positionElements();
        counterAnimation = 0;

        //set lucky sign to corresponding elements
        imvDrawBalls[luckNumber1].setLuckySignVisibility(true);
        imvDrawBalls[luckNumber2].setLuckySignVisibility(true);

        //reset even/odd counters
        txvEvenNum.setText("0");
        txvOddNum.setText("0");

        //depending on elapsed time, assign balls
        double aux = eventDuration - timeToEvent - 3;
        aux /= 3.3;
        int auxInt = (int) aux;

        //set balls
        for (int i = 0; i < auxInt; ++i) {
            drawCounter = i;
            // If draw has fewer entries than auxInt, every later index also throws. The loop then
            // ends with drawCounter 0 and choose 3, so the jackpot block below is skipped.
            try {
                setBalls(draw[drawCounter], drawCounter);
            } catch (ArrayIndexOutOfBoundsException xx) {
                drawCounter = 0;
                choose = 3;
            }
        }

        // After the loop drawCounter is the index of the last placed ball (auxInt - 1), so this
        // needs at least two balls placed. The increment makes it the index of the next ball to
        // come.
        if (drawCounter > 0 && drawCounter < 34) {

            drawCounter++;

            if (isLoggedIn) {
                txvJackpotValue.setVisibility(View.VISIBLE);
                imvJackpotSign.setVisibility(View.VISIBLE);

                if (hasJPType(5)) {
                    // The local jackpot ball is already out. It gets its ring, the pin animation
                    // stops, and the sign switches to the next jackpot type.
                    if (drawCounter > locJPIndex) {
                        Log.wtf("Reconnect", "Clear local JP images, drawCounter: " + drawCounter + ", locJPIndex: " + locJPIndex);

                        imvBgLocalJPSmall.setVisibility(View.GONE);
                        imvPinSmall.setVisibility(View.GONE);
                        imvJackpotFooter.setVisibility(View.VISIBLE);

                        mHandlerPinSmall.removeCallbacks(playPinAnimation);

                        imvDrawBalls[locJPIndex].setLocalJackpotRing(getContext());

                        counterPinAnimation = 0;
                        // Priority is type 1, then 7, then 9 or 11. With none of these, the sign
                        // and value are left unchanged.
                        if (hasJPType(1)) {
                            imvJackpotSign.setImageResource(R.drawable.jackpot);
                            updateAmountToTextView(txvJackpotValue, getJPValueType(1), true, 1);
                        } else if (hasJPType(7)) {
                            // For this group the sign image is requested with restGetJackpotSign
                            // instead of using a bundled drawable. It is set to blank first so the
                            // previous sign is not shown.
                            if (listener.getGroupID() != null && listener.getGroupID().equals(AppConsts.GROUP_KISA)) {
                                imvJackpotSign.setImageResource(R.drawable.blank);
                                restGetJackpotSign.getJackpotSignUrl(listener.getGroupID(), 1);
                            } else {
                                imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone);
                            }
                            updateAmountToTextView(txvJackpotValue, getJPValueType(7), true, 1);
                        } else if (hasJPType(9) || hasJPType(11)) {
                            // The 9/11 pair alternates by event number. Even events show type 9
                            // (maxi) and odd events show type 11 (mini), each with its own last
                            // argument.
                            if (drawEvent % 2 == 0) {

                                imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_maxi);
                                updateAmountToTextView(txvJackpotValue, getJPValueType(9), true, 1);
                            } else {
                                imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_mini);
                                updateAmountToTextView(txvJackpotValue, getJPValueType(11), true, 3);
                            }
                        }
                    } else {
                        // The local jackpot ball is still to come, so the local sign and pin
                        // animation stay up with the type 5 value.
                        Log.wtf("Reconnect", "Start pin animation, drawCounter: " + drawCounter + ", locJPIndex: " + locJPIndex);
                        imvJackpotFooter.setVisibility(View.GONE);
                        //set local jackpot image sign
                        imvJackpotSign.setImageResource(R.drawable.jackpot_local);
                        //start pin animation
                        mHandlerPinSmall.removeCallbacks(playPinAnimation);
                        imvPinSmall.setVisibility(View.VISIBLE);
                        imvBgLocalJPSmall.setVisibility(View.VISIBLE);
                        counterPinAnimation = 0;
                        Log.wtf("reconnect", "RRRRRRUUUUUUUUUUUUUUUUUUUUUUUUUNNN PlayPinAnimation");
                        mHandlerPinSmall.removeCallbacks(playPinAnimation);
                        // Runs the first frame at once on this thread, with counterPinAnimation
                        // reset to 0 just above.
                        playPinAnimation.run();

                        updateAmountToTextView(txvJackpotValue, getJPValueType(5), true, 4);
                    }
                } else {
                    // No local jackpot in this event, so any pin animation left from an earlier
                    // event is stopped and hidden below.
                    imvJackpotFooter.setVisibility(View.VISIBLE);
                    if (hasJPType(1)) {
                        imvJackpotSign.setImageResource(R.drawable.jackpot);
                        updateAmountToTextView(txvJackpotValue, getJPValueType(1), true, 1);
                    } else if (hasJPType(7)) {
                        if (listener.getGroupID() != null && listener.getGroupID().equals(AppConsts.GROUP_KISA)) {
                            imvJackpotSign.setImageResource(R.drawable.blank);
                            restGetJackpotSign.getJackpotSignUrl(listener.getGroupID(), 1);
                        } else {
                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone);
                        }
                        updateAmountToTextView(txvJackpotValue, getJPValueType(7), true, 1);
                    } else if (hasJPType(9) || hasJPType(11)) {
                        if (drawEvent % 2 == 0) {

                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_maxi);
                            updateAmountToTextView(txvJackpotValue, getJPValueType(9), true, 1);
                        } else {
                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_mini);
                            updateAmountToTextView(txvJackpotValue, getJPValueType(11), true, 3);
                        }
                    }

                    mHandlerPinSmall.removeCallbacks(playPinAnimation);
                    imvPinSmall.setVisibility(View.GONE);
                    imvBgLocalJPSmall.setVisibility(View.GONE);
                    counterPinAnimation = 0;
                }
            }
        }

        layoutCommerce_Countdown.setVisibility(View.GONE);
        // Background music starts only when allowed and while the tension track is not playing, so
        // the two never overlap.
        if (allowedBackgroundMusic && !isTensionPlaying) {
            playBackgroundMusic("before_draw");
        }
    }

    /*================================================================================*/
    /* FUNCTIONALITY                                  	                                */
    /*================================================================================*/
    private void reconnectFast(){
        // Rebuilds the drawing screen in one step for a client that joins mid-draw. Result and
        // video layers are shown, overlays and the commerce layer are hidden, and the balls
        // already drawn are placed.
        layoutDrawingResult_Central.setVisibility(View.VISIBLE);
        layoutDrawingResult_Central.setAlpha(1f);
        layoutDrawingResult_SideMain.setVisibility(View.VISIBLE);
        layoutDrawingResult_SideMain.setAlpha(1f);
        layoutDrawing_Jackpot.setVisibility(View.VISIBLE);
        layoutDrawing_Jackpot.setAlpha(1f);
        videoScreen.setVisibility(View.VISIBLE);
        videoScreen.setAlpha(1f);

        imvCenterTextureFull.setVisibility(View.GONE);
        hcnResultHot.setVisibility(View.GONE);
        hcnResultCold.setVisibility(View.GONE);
        layoutCommerce.setVisibility(View.GONE);
        // The commerce layer is hidden, so its rotation index and transition flag go back to their
        // idle values.
        indexCommerceLayout = -1;
        isCommerceInTransition = false;
        expandRight(imvBettingProgressBar,(int) progressBarSize);
        // number of balls already drawn, derived from the elapsed event time
        int len = (int)((eventDuration - timeToEvent -3)/3.3);
        // Catch-up loop: with eventDuration 120 and timeToEvent 50, len is (120 - 50 - 3) / 3.3 =
        // 20.3, truncated to 20, so balls 0 to 19 are placed at once. The draw never goes past 35
        // balls, so indexes stop at 34.
        while(len > drawCounter) {
            if(drawCounter < 35) {
                setBalls(draw[drawCounter], drawCounter);
                drawCounter++;
            }else {
                break;
            }
        }
        // After the 35th ball the draw is over, so the counters are reset and the next draw starts
        // again from the first ball.
        if(drawCounter > 34){
            choose = 3;
            drawCounter = 0;
            counterAnimation = 0;
        }
        if(isLoggedIn) { // only for Logged IN
            txvJackpotValue.setVisibility(View.VISIBLE);
            imvJackpotSign.setVisibility(View.VISIBLE);
            if (hasJPType(5)) {
                // Checks whether the ball at locJPIndex has already been drawn. locJPIndex must
                // also be a valid index into imvDrawBalls, which is used below.
                if (drawCounter > locJPIndex) {
                    Log.wtf("reconnectFast", "DrawCounter larger");
                    // show the footer and the current jackpot value
                    imvJackpotFooter.setVisibility(View.VISIBLE);
                    if (hasJPType(1)) {
                        imvJackpotSign.setImageResource(R.drawable.jackpot);
                        updateAmountToTextView(txvJackpotValue, getJPValueType(1), true,1);
                    } else if (hasJPType(7)) {
                        // getGroupID() is checked for null before equals(). For the KISA group the
                        // sign stays blank until the image address arrives from
                        // restGetJackpotSign.
                        if(listener.getGroupID() != null && listener.getGroupID().equals(AppConsts.GROUP_KISA)){
                            imvJackpotSign.setImageResource(R.drawable.blank);
                            restGetJackpotSign.getJackpotSignUrl(listener.getGroupID(),1);
                        }else{
                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone);
                        }
                        updateAmountToTextView(txvJackpotValue, getJPValueType(7), true,1);
                    } else if (hasJPType(9) || hasJPType(11)) {
                        // An even drawEvent shows the maxi jackpot (type 9) and an odd one shows
                        // the mini (type 11), so the two take turns.
                        if (drawEvent % 2 == 0) {
                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_maxi);
                            updateAmountToTextView(txvJackpotValue, getJPValueType(9), true,1);

                        } else {
                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_mini);
                            updateAmountToTextView(txvJackpotValue, getJPValueType(11), true,3);
                        }
                    }
                    // stop the local jackpot small icon blinking and set the local jackpot ring on the ball
                    mHandlerPinSmall.removeCallbacks(playPinAnimation);
                    imvPinSmall.setVisibility(View.GONE);
                    imvBgLocalJPSmall.setVisibility(View.GONE);
                    imvDrawBalls[locJPIndex].setLocalJackpotRing(getContext());
                    counterPinAnimation = 0;
                } else {
                    Log.wtf("reconnectFast", "DrawCounter smaller");
                    // hide the JackpotFooter and start the local jackpot small icon blinking
                    imvJackpotFooter.setVisibility(View.GONE);
                    imvJackpotSign.setImageResource(R.drawable.jackpot_local);// Local JP
                    // Pending posts are removed before run() so that only one blink chain is
                    // active. Without this, each reconnect would add another chain.
                    mHandlerPinSmall.removeCallbacks(playPinAnimation);
                    imvPinSmall.setVisibility(View.VISIBLE);
                    imvBgLocalJPSmall.setVisibility(View.VISIBLE);
                    counterPinAnimation = 0;
                    Log.wtf("reconnectFast", "RRRRRRUUUUUUUUUUUUUUUUUUUUUUUUUNNN PlayPinAnimation");

                    // run() performs the first animation step right away on the calling thread.
                    playPinAnimation.run();
                    updateAmountToTextView(txvJackpotValue, getJPValueType(5), true,4);
                }
            }
        }
        layoutCommerce_Countdown.setVisibility(View.GONE);

    }
    private void clearTicketList() {
        adapterTickets.clearDrawingStack();
        // The bet total is reset as text, using a comma as the decimal separator.
        txvBetValue.setText("0,00");
    }
    /*================================================================================*/
    /* PLAY MULTIMEDIA                                  	                                */
    /*================================================================================*/
    private void playVideo(final String ballNumber){
        // Builds a raw resource URI from the ball number, for example "7" gives
        // ".../raw/ball7_classic". Ball videos are not started while the main warning is showing.
        String path = "android.resource://" + getContext().getPackageName() + "/raw/ball" + ballNumber +
                "_classic";
        boolean isShortVideo = false;
        if(!listener.isMainWarningShowing()) {
            videoScreen.setVideoURI(Uri.parse(path));
            videoScreen.requestFocus();
            videoScreen.start();



         // A value of 0 means no ball video has started since a reconnect, a refresh or the end of
         // the last draw, so there is no gap to measure.
         if(lastVideoStarted == 0) // after Reconnect or refresh
             lastVideoStarted = System.currentTimeMillis();
            else
                isShortVideo = true;
        }else{
            isShortVideo = true;
        }
        if(isShortVideo) {
            // Ball videos that start less than 2800 ms apart mean playback has fallen behind.
            // Pending handler work is dropped and the screen is rebuilt by reconnect(). If the
            // previous value was 0, the gap is the whole clock time and never triggers this.
            if ((System.currentTimeMillis() - lastVideoStarted) < 2800) { // previous ball started too recently: reconnect
                mHandler.removeCallbacksAndMessages(null);
                reconnect();
                lastVideoStarted = 0;
                return;
            }
        }
        lastVideoStarted = System.currentTimeMillis();
        // Index 34 is the last ball. Clearing the timestamp keeps the first ball of the next draw
        // from failing the 2800 ms check.
        if(drawCounter == 34) {// if it is the last ball (35)
            lastVideoStarted = 0;
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        videoScreen.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                Log.wtf("Video onError", "EEEEERRRROOOOOOORRRRRR. choose: " + choose + ", ballNumber: " + ballNumber);
                return true;
            }
        });
        if(isLoggedIn) {
            // The pin animation starts only when it is not already counting and the local jackpot
            // ball is not yet drawn, that is, drawCounter <= locJPIndex.
            if (counterPinAnimation == 0 && drawCounter < (locJPIndex + 1)) {
                Log.wtf("playVideo", "chooseVideo = 1, counterPinAnimatin = 0. Start playPinAnimation RRRRRRRRRRRRRRRRRRRRRRUUUUUUUUUUUUUUUUNNNNNNNNNNNNNNNNNNNN");
                mHandlerPinSmall.removeCallbacks(playPinAnimation);
                playPinAnimation.run();
            }
        }

    }
    /**
     * Plays a video chosen by code: 0 intro, 1 the current ball, 2 outro, 3 commerce_short. Any
     * other code, or a missing resource, leaves identifier at 0 and nothing plays.
     */
    private void playVideo(final int chooseVideo){
        int identifier = 0;

        switch(chooseVideo){
            case 0:
                identifier = getResources().getIdentifier("intro", "raw", getContext().getPackageName());
                break;
            case 1:
                // Reads draw[drawCounter], so drawCounter must be below draw.length when code 1 is
                // used.
                identifier = getResources().getIdentifier("ball" + draw[drawCounter] + "_classic", "raw", getContext().getPackageName());
                break;
            case 2:
                identifier = getResources().getIdentifier("outro", "raw", getContext().getPackageName());
                break;
            case 3:
                identifier = getResources().getIdentifier("commerce_short", "raw", getContext().getPackageName());
                break;
        }

        if(identifier != 0) {
            Uri uri = Uri.parse("android.resource://com.ixnoren.mylucky6/" + identifier);
            if (chooseVideo == 1) { // ball videos are not started while the main warning is showing
                if (!listener.isMainWarningShowing()) {
                    videoScreen.setVideoURI(uri);
                    videoScreen.requestFocus();
                    videoScreen.start();
                }
            }else{
                videoScreen.setVideoURI(uri);
                videoScreen.requestFocus();
                videoScreen.start();
            }

            // VideoView keeps a single completion listener, so each call replaces the previous
            // one. Code 3 loops by seeking to 0 and restarting.
            videoScreen.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (chooseVideo == 3) {
                        Log.wtf("videoCatch", "FINISHED at " + counterAnimation);
                        counterAnimation = 1;
                        videoScreen.seekTo(0);
                        videoScreen.start();
                    } else if (chooseVideo == 2) {
                        Log.wtf("videoCatch", "OUTRO FINISHED at " + counterAnimation);
                        if (isJackpotPlaying) {
                        }
                    } else if (chooseVideo == 1) {
                        Log.wtf("videoComplete", "FINISHED at " + counterAnimation);
                    }
                }
            });

            videoScreen.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.wtf("Video onError", "EEEEERRRROOOOOOORRRRRR. chooseVideo: " + chooseVideo + ", choose: " + choose);
                    return true;
                }
            });
        }
        if(isLoggedIn) {
            if (chooseVideo == 1) {
                if (counterPinAnimation == 0 && drawCounter < (locJPIndex + 1)) {
                    Log.wtf("playVideo", "chooseVideo = 1, counterPinAnimatin = 0. Start playPinAnimation RRRRRRRRRRRRRRRRRRRRRRUUUUUUUUUUUUUUUUNNNNNNNNNNNNNNNNNNNN");
                    mHandlerPinSmall.removeCallbacks(playPinAnimation);
                    playPinAnimation.run();
                }
            }
        }

    }
    /**
     * Plays the spoken number for a ball in the current language. Does nothing when ball audio is
     * disabled or no matching raw resource exists.
     */
    private void playAudioBall(int valueBall) {
        if (allowedAudioBalls) {
            String lang = res_Language;
            // There are no German or Serbian ball announcements, so "_de" falls back to the "_en"
            // files and "_sr" falls back to "_ba". res_Language must not be null.
            if (res_Language.equals("_de")) {
                lang = "_en";
            } else if (res_Language.equals("_sr")) {
                lang = "_ba";
            }
            int res = getResources().getIdentifier("audioball" + valueBall + lang, "raw", getActivity().getPackageName());
            if (res != 0) {
                try {
                    // MediaPlayer.create returns null when it fails, and the next call then throws
                    // NullPointerException. That exception is caught and logged.
                    if (mpAudioBall != null) {
                        mpAudioBall.release();
                    }
                    mpAudioBall = MediaPlayer.create(getActivity(), res);
                    mpAudioBall.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            mpAudioBall.start();
                        }
                    });
                    mpAudioBall.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            // reset() puts the finished player back to idle.
                            mpAudioBall.reset();
                        }
                    });
                } catch (NullPointerException e) {
                    Log.wtf("playAudioBall", exceptionStacktraceToString(e));
                }catch(IllegalStateException es){
                    Log.wtf("playAudioBall", exceptionStacktraceToString(es));
                }
            }
        }
    }

    /**
     * Switches the background track. Accepted names are "bg_promo", "before_draw" and
     * "jackpot_crowd". Any other name only releases the current player.
     */
    private void playBackgroundMusic(String name) {
        // The previous track is reset and released before a new player replaces it. An
        // IllegalStateException here is only logged, so the new track still loads.
        if(backgroundMusic != null){
            try {
                backgroundMusic.reset();
            }catch(IllegalStateException e){
                Log.wtf("playBackground", exceptionStacktraceToString(e));
            }
            backgroundMusic.release();
            backgroundMusic = null;
        }
        // Promo and tension music restart only when they are not already playing. The two flags
        // are always set opposite to each other.
        if (name.equals("bg_promo")) {
            if(!isPromoPlaying) {
                streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // streamVolume is a float, so this is floating-point division. For example, 7 of
                // 15 gives 0.467.
                streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                isPromoPlaying = true;
                isTensionPlaying = false;
                try {
                    backgroundMusic = MediaPlayer.create(getActivity(), R.raw.bg_promo);
                    backgroundMusic.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        public void onPrepared(MediaPlayer arg0) {
                            backgroundMusic.start();
                        }

                    });
                    backgroundMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            backgroundMusic.seekTo(0);
                            // A track loops by seeking to 0 and restarting only once the seek
                            // completes.
                            backgroundMusic.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                                @Override
                                public void onSeekComplete(MediaPlayer mediaPlayer) {
                                    backgroundMusic.start();
                                }
                            });
                        }
                    });
                    // Volume is 0.91 of the system music level, for example 0.91 × 0.467 ≈ 0.425.
                    // When music is disabled the track still plays at zero volume, so
                    // isPromoPlaying stays accurate.
                    if(allowedBackgroundMusic) backgroundMusic.setVolume(9.1f * streamVolume / 10f, 9.1f * streamVolume / 10f);
                    else backgroundMusic.setVolume(0f,0f);
                } catch (NullPointerException e) {
                    Log.wtf("playBackground", exceptionStacktraceToString(e));
                }catch(IllegalStateException es){
                    Log.wtf("playBackground", exceptionStacktraceToString(es));
                }
            }
        } else if (name.equals("before_draw")) {
            if(!isTensionPlaying) {
                streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                isTensionPlaying = true;
                isPromoPlaying = false;
                try {
                    backgroundMusic = MediaPlayer.create(getActivity(), R.raw.bg_tension_draw);
                    backgroundMusic.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        public void onPrepared(MediaPlayer arg0) {
                            backgroundMusic.start();
                        }

                    });
                    backgroundMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            backgroundMusic.seekTo(0);
                            backgroundMusic.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                                @Override
                                public void onSeekComplete(MediaPlayer mediaPlayer) {
                                    backgroundMusic.start();
                                }
                            });
                        }
                    });
                    // Tension music plays at 0.25 of the system music level.
                    if(allowedBackgroundMusic) backgroundMusic.setVolume(2.5f * streamVolume / 10f, 2.5f * streamVolume / 10f);
                    else backgroundMusic.setVolume(0f, 0f);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }catch(IllegalStateException es){
                    Log.wtf("playBackground", exceptionStacktraceToString(es));
                }
            }
        } else if (name.equals("jackpot_crowd")) {
            // The crowd sound has no playing flag and starts on every call. Both flags are
            // cleared, so the following bg_promo call is not skipped.
            streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            isPromoPlaying = false;
            isTensionPlaying = false;
            try {
                backgroundMusic = MediaPlayer.create(getActivity(), R.raw.jackpot_x3_crowd);
                backgroundMusic.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    public void onPrepared(MediaPlayer arg0) {
                        backgroundMusic.start();
                    }

                });
                backgroundMusic.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // When the crowd sound ends, promo music resumes, but only if background
                        // music is allowed.
                        if(allowedBackgroundMusic) playBackgroundMusic("bg_promo");
                    }
                });
                // The crowd sound follows allowedJackpotMusic, not allowedBackgroundMusic, and
                // plays at 0.81 of the system music level.
                if(allowedJackpotMusic) backgroundMusic.setVolume(8.1f * streamVolume / 10f, 8.1f * streamVolume / 10f);
                else backgroundMusic.setVolume(0f,0f);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }catch(IllegalStateException es){
                Log.wtf("playBackground", exceptionStacktraceToString(es));
            }
        }
    }
    /**
     * Needs an attached activity. Stores the music stream level as a fraction between 0 and 1.
     */
    private void setAudioPlayers() {
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
    /*================================================================================*/
    /* HELPERS                                  	                                */
    /*================================================================================*/
    private String exceptionStacktraceToString(Throwable e){
        // Closing the PrintStream flushes it, so the whole trace is in the buffer before
        // toString().
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(baos);
        e.printStackTrace(ps);
        ps.close();
        return baos.toString();
    }
    /**
     * Linear search. An empty array gives false and a null array throws.
     */
    private boolean checkIfArrayContains(int[] array, int value){
        for(int elem : array){
            if(elem == value)
                return true;
        }
        return false;
    }
    /**
     * Looks up id plus the language suffix, then id plus "_en", for example "title_de" and then
     * "title_en". Returns an empty string when neither exists.
     */
    private String getStringResource(String id){
        int identifier = getResources().getIdentifier(id + res_Language, "string", getContext().getPackageName());
        if(identifier == 0){
            Log.wtf("Error Res", id);
            identifier = getResources().getIdentifier(id + "_en", "string", getContext().getPackageName());

        }
        if(identifier != 0){
            return getResources().getString(identifier);
        }
        return "";
    }
    /**
     * The parent fragment must be a Tab1_Drawing, otherwise the cast throws. Views, the ticket
     * request object and click handlers are taken from that parent.
     */
    private void initializeParentState() {
        Tab1_Drawing parent = (Tab1_Drawing) getParentFragment();
        recyclerView = parent.getRecyclerView();
        layoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        // The cast on the next line assumes the RecyclerView still has its default item animator,
        // which is a SimpleItemAnimator.
        recyclerView.getItemAnimator().setMoveDuration(400);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        swipeRefreshDrawing = parent.getSwipeRefreshDrawing();
        swipeRefreshDrawing.setOnRefreshListener(this);
        layoutDrawingTickets = parent.getLayoutDrawingTickets();
        btnPlay = parent.getBtnPlay();
        btnPlay.setOnClickListener(this);
        restDrawingTickets = parent.getRestDrawingTickets();

        layoutBetStats = parent.getLayoutBetStats();
        txvCreditHolder = parent.getTxvCreditHolder();
        txvCreditValue = parent.getTxvCreditValue();
        txvBetHolder = parent.getTxvBetHolder();
        txvBetValue = parent.getTxvBetValue();
        txvWinHolder = parent.getTxvWinHolder();
        txvWinValue = parent.getTxvWinValue();

        imvExclamationMark = parent.getImvExclamationMark();
        imvExclamationMark.setOnClickListener(this);
    }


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
