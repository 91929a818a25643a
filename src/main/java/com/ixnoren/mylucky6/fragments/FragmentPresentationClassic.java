package com.ixnoren.mylucky6.fragments;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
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
import com.github.amlcurran.showcaseview.ShowcaseView;
import java.util.List;

/**
 * The fragment itself is the callback target for every REST helper, the ticket adapter, the
 * pull-to-refresh gesture and view clicks. So every method of each interface listed here must be
 * implemented in this class, and all those callbacks read and write the same instance state.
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

    private String dDate;

    private int counterAnimation;

    /**
     * As instance fields these ints all start at 0, so these counters and steps begin from zero
     * until something assigns them.
     */
    private int
            counterRefreshDrawing,
            timeToEvent,
            drawEvent,
            luckNumber1,
            luckNumber2,

            stepGetServerTime,
            marginPinY,
            stepTimeToEvent,

            currentMessageIndex;
    /**
     * Instance booleans start false, so each of these flags reads as not set until code assigns
     * it.
     */
    private boolean
            firstStart,
            isDrawingInProgress,
            hasInternetAccess;

    private int lastEvent;
    private LastJP lastJP;
    private RestGetServerTime restServerTime;
    private RestGetCredit restCredit;
    private RestGetCurrentJackpot restCurrentJackpot;
    private RestTotalWin restTotalWon;
    private RestStatistic restStatistic;
    private RestLastJackpots restLastJackpots;
    protected LastWonJackpots lastWonJackpots;

    private String locationID;

    private int[] allColor;
    private int[] draw;

    private RestGetDrawingTickets restDrawingTickets;
    private RestGetDrawingData restDrawingData;
    private RestGetJackpotSign restGetJackpotSign;

    protected DrawDataStatistic mDrawDataStatistic;
    private int event, even, odd, choose;
    private int allColorNext, proballSum;

    private double winHolder, msgAlphaCounter;

    /**
     * This is a long, so it can hold values beyond the int range, and it starts at 0 until first
     * set.
     */
    private long lastVideoStarted;

    /**
     * This is the same type as String[]. It stays null until an array is assigned.
     */
    private String lastDraw[];

    private boolean
            increaseAlpha,
            isLoggedIn,
            keepStateFromBackground;

    private FragmentPresentationDefaultListener listener;
    private List<Item_CurrentJP> listCurrentJP;
    private List<Item_WonJackpot> listWonJP;
    private int eventDuration;

    /**
     * These view arrays are null until they are created, so indexing them before that throws
     * NullPointerException.
     */
    private BallHolderViewDrawingClassic[] imvDrawBalls;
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

    private VideoView videoScreen;
    private Button btnPlay;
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


    protected FrameLayout
            layoutCommerce,

            layoutCommerceLastWinners,
            layoutCommercePercentage,
            layoutCommerceColorsPercentages,
            layoutCommerceHotColdBoxes;

            private FrameLayout
            layoutDrawingTickets,

            layoutDrawing_Jackpot,

            layoutResult_FirstBallInfo,
            layoutDrawingResult_SideMain,
            layoutDrawingResult_Central,
            layoutCommerce_Countdown;

    private RelativeLayout
            layoutBetStats;

    private Adapter_DrawingTicket adapterTickets;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;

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

    protected HotColdNumbersView hcnResultHot, hcnResultCold;

    private Handler mHandler, mHandlerPinSmall, creditHandler;
    private ShowcaseView showcaseView;

    private SwipeRefreshLayout swipeRefreshDrawing;
    private int counterUpdateServerTimeInfo, counterPinAnimation;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    private String res_Language;

    private MediaPlayer backgroundMusic;
    private boolean allowedBackgroundMusic;
    private int[] location_ball_cashback;
    private int[] location_ball_pin;
    private int[] location_ball_lucky1;
    private int[] location_ball_lucky2;
    private boolean isFirstStart;
    private int screenWidth, screenHeight;
    private boolean isPromoPlaying;
    private boolean isTensionPlaying;
    /**
     * These three are blank finals, so every constructor must assign each of them exactly once or
     * the class will not compile, and no method can reassign them afterwards.
     */
    private final String MUSIC_PROMO;
    private final String MUSIC_TENSION;
    private final String JACKPOT_CROWD;
    /**
     * This and the progress-bar values are doubles, so they start at 0.0 and any fractional steps
     * applied to them are kept without integer truncation.
     */
    private double JPNumAlphaCounter;
    private double capturedTimeForProgressBar, progressBarSize;
    private boolean isCapturedTimeForProgressBar;

    private boolean isFirstInfoDataSet;
    private RestInfoFirstStart restInfoFirstStart;
    private int netConnectionFailureCounter;
    private AudioManager mAudioManager;
    private boolean isJackpotPlaying;
    private boolean isGroupJackpot;
    private int drawCounter;
    private int locJPIndex, marginPinX;

    /**
     * With no access modifier, these Runnables and the fields below are package-private and
     * visible to every class in this package.
     */
    Runnable startGameLooping;
    Runnable startFastCreditRefresh;
    Runnable playPinAnimation;
    int indexWonLocalJP;
    protected int durationLayoutTransition;
    protected boolean isCommerceInTransition;
    protected int indexCommerceLayout;

}
