package com.ixnoren.mylucky6.fragments;

import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.ixnoren.mylucky6.rest.RestGetServerTime;
import com.ixnoren.mylucky6.rest.RestInfoFirstStart;
import com.ixnoren.mylucky6.rest.RestLastJackpots;
import com.ixnoren.mylucky6.rest.RestStatistic;
import com.ixnoren.mylucky6.rest.RestTotalWin;
import com.ixnoren.mylucky6.views.BallHolderViewDrawing;
import com.github.amlcurran.showcaseview.ShowcaseView;
import java.util.List;

/**
 * This one object is the callback target for every REST helper listed, the ticket adapter, the
 * swipe-to-refresh layout, click handling and animation events, so the fields below form shared
 * state that all of those callbacks read and write.
 */
public class FragmentPresentationBlue extends Fragment implements
        View.OnClickListener, Communicator_Tab1_Drawing, RestTotalWin.RestWinListener,
        RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener,
        RestGetServerTime.RestServerTimeListener, RestGetCurrentJackpot.RestGetCurrentJackpotListener,
        RestGetDrawingTickets.RestDrawingTicketsListener, RestGetDrawingData.RestDrawingDataListener,
        SwipeRefreshLayout.OnRefreshListener, RestInfoFirstStart.RestGetInfoListener, RestStatistic.RestStatisticListener,
        RestLastJackpots.RestGetLastJackpotsListener, Animation.AnimationListener {

    /**
     * An instance field rather than static. Its value is the simple class name,
     * FragmentPresentationBlue.
     */
    private final String TAG = FragmentPresentationBlue.class.getSimpleName();

    // Music sources, assigned on construction
    private final String MUSIC_PROMO;
    /**
     * Like MUSIC_PROMO, these are final with no initializer, so every constructor must assign each
     * of the three exactly once or the class does not compile. After construction they cannot be
     * changed.
     */
    private final String MUSIC_TENSION;
    private final String JACKPOT_CROWD;
    /**
     * The Handlers stay null until assigned. Posting or removing callbacks through one before that
     * throws NullPointerException.
     */
    private Handler mHandler;
    private Handler mHandlerPinSmall;
    private Handler creditHandler;
    private int counterPinAnimation;
    private boolean pinAnimationStarted;
    private int counterRefreshDrawing;
    private int counterUpdateServerTimeInfo;

    // Interface (Listener)
    private FragmentPresentationBlueListener listener;

    // Rest
    private RestTotalWin restTotalWon;
    private RestGetCredit restCredit;
    private RestGetDrawingTickets restDrawingTickets;
    private RestGetServerTime restServerTime;
    private RestGetCurrentJackpot restCurrentJackpot;
    private RestGetDrawingData restDrawingData;
    private RestInfoFirstStart restInfoFirstStart;
    private RestStatistic restStatistic;
    private RestLastJackpots restLastJackpots;

    protected DrawDataStatistic mDrawDataStatistic;

    // Date & time TextView's
    private TextView txvDateNow, txvTimeNow;
    // Logo+location textView's
    private TextView locationlabel, dateLabel, timeLabel;
    /**
     * These flags default to false. The fragment therefore starts as not logged in with no music
     * marked as playing, until code sets them.
     */
    private boolean isLoggedIn, isTensionPlaying, isJackpotPlaying, isPromoPlaying;
    private int indexCashback;
    private boolean isCashbackActive, isDrawingInProgress, keepStateFromBackground;
    private boolean hasInternetAccess;
    /**
     * Starts at 0 by field default.
     */
    private int netConnectionFailureCounter;

    /**
     * The defaults are false here as well, so first start and every allowed-audio flag read false
     * until assigned.
     */
    private boolean firstStart, changeOrientationSecond, allowedBackgroundMusic, allowedJackpotMusic, allowedAudioBalls;
    // Drawing screenTextView's
    private TextView txvBettingTimeNum;
    private TextView txvEvenString, txvEvenNum;
    private TextView txvOddString, txvOddNum;
    private TextView txvProballs, txvProballsSumNum, txvProballsSumLabel;
    private TextView txvEventString, txvEventNum;
    private TextView txvResults;
    private TextView txvEventLabel, txvLocationName;
    private TextView txvAllColors;
    /**
     * Protected, so subclasses and any class in this package can access it directly. Renaming or
     * retyping it affects those users too.
     */
    protected TextView txvEvenOddRatio;
    // ball imageView's
    private BallHolderViewDrawing imvLuckBall1, imvLuckBall2;
    /**
     * Declaring these arrays allocates nothing. Both the arrays and their ball holder elements
     * stay null until they are created and filled.
     */
    private BallHolderViewDrawing[] imvAllColors, imvDrawBalls;
    /**
     * No access modifier, so this field is package-private. Other classes in this package can read
     * and replace it, unlike the private arrays declared above.
     */
    BallHolderViewDrawing[] resultBalls;
    private int luckNumber1, luckNumber2;

    // Player music
    private AudioManager mAudioManager;
    /**
     * Both players stay null until created, so any call on them must come after assignment.
     */
    private MediaPlayer backgroundMusic, mpAudioBall;
    private float streamVolume;
    /**
     * Defaults to 0.0 until a win value is stored.
     */
    private double winHolder;
    private int counterAnimation;
    // Event time & Drawing expand
    private int timeToEvent, stepTimeToEvent;
    // Drawing time
    private int drawCounter;
    // layout
    protected FrameLayout nextCommerceLayout, currentCommerceLayout, layoutCommerceDrawnNumbers, layoutCommerceFirstColor, layoutCommerceFirstBall, layoutCommerceProballs,
            layoutCommerceGoldSilverPlate;
    protected int durationLayoutTransition, indexCommerceLayout;
    protected boolean isCommerceInTransition;

    // LAYOUT LANDSCAPE
    private ConstraintLayout main_layout;


    // LAYOUT PROPERTIES
    private int screenWidth, screenHeight;

    /**
     * Package-private like resultBalls. From here on, the unmodified fields can be reached from
     * anywhere in this package.
     */
    FrameLayout layoutCommerceTextImage;

    // Commerce ball holders
    protected BallHolderViewDrawing bhvCommerceFirstColor_Hot_1, bhvCommerceFirstColor_Hot_2, bhvCommerceFirstColor_Hot_3,
            bhvCommerceFirstColor_Cold_1, bhvCommerceFirstColor_Cold_2, bhvCommerceFirstColor_Cold_3;
    protected BallHolderViewDrawing bhvCommerceFirstBall_Hot_1, bhvCommerceFirstBall_Hot_2, bhvCommerceFirstBall_Hot_3,
            bhvCommerceFirstBall_Cold_1, bhvCommerceFirstBall_Cold_2, bhvCommerceFirstBall_Cold_3;
    protected BallHolderViewDrawing bhvCommercedrawnnumbers_Hot_1, bhvCommercedrawnnumbers_Hot_2, bhvCommercedrawnnumbers_Hot_3,
            bhvCommercedrawnnumbers_Hot_4, bhvCommercedrawnnumbers_Hot_5, bhvCommercedrawnnumbers_Cold_1,
            bhvCommercedrawnnumbers_Cold_2, bhvCommercedrawnnumbers_Cold_3, bhvCommercedrawnnumbers_Cold_4,
            bhvCommercedrawnnumbers_Cold_5;
    protected BallHolderViewDrawing bhvCommerceProballs_Hot_1, bhvCommerceProballs_Hot_2, bhvCommerceProballs_Hot_3, bhvCommerceProballs_Hot_4,
            bhvCommerceProballs_Cold_1, bhvCommerceProballs_Cold_2, bhvCommerceProballs_Cold_3, bhvCommerceProballs_Cold_4;

    protected TextView txvCommerceFirstBall_Title, txvCommerceFirstBall_LabelHot, txvCommerceFirstBall_LabelCold, txvCommerceFirstBall_MorePercentage,
            txvCommerceFirstBall_LabelMore, txvCommerceFirstBall_LessPercentage, txvCommerceFirstBall_LabelLess, txvCommerceFirstBall_MessageHolder,
            txvCommerceFirstBall_LabelOdd, txvCommerceFirstBall_LabelEven, txvCommerceFirstBall_OddPercentage, txvCommerceFirstBall_EvenPercentage;
    protected TextView txvCommerceProballs_Title, txvCommerceProballs_LabelHot, txvCommerceProballs_LabelCold, txvCommerceProballs_MorePercentage,
            txvCommerceProballs_LabelMore, txvCommerceProballs_LessPercentage, txvCommerceProballs_LabelLess, txvCommerceProballs_sumLabel,
            txvCommerceProballs_LabelSum;
    protected TextView txvCommercedrawnnumbers_Title, txvCommercedrawnnumbers_LabelHot, txvCommercedrawnnumbers_LabelCold,
            txvCommercedrawnnumbers_LabelOdd, txvCommercedrawnnumbers_LabelEven, txvCommercedrawnnumbers_OddPercentage,
            txvCommercedrawnnumbers_EvenPercentage;
    protected TextView txvCommerceFirstColor_LabelHot, txvCommerceFirstColor_LabelCold,
            txvCommerceFirstColor_RedPercentage, txvCommerceFirstColor_OrangePercentage, txvCommerceFirstColor_YellowPercentage,
            txvCommerceFirstColor_GreenPercentage, txvCommerceFirstColor_BluePercentage, txvCommerceFirstColor_PurplePercentage,
            txvCommerceFirstColor_BrownPercentage, txvCommerceFirstColor_BlackPercentage, txvCommerceFirstColor_MessageHolder, txvCommerceFirstColor_Title;
    protected View viewCommerceFirstColor_BoxHolder_Hot, viewCommerceFirstColor_BoxHolder_Cold;

    protected TextView txvCommerceGoldSilverCreditValue;

    private ConstraintLayout bonusMenuConstraint;

    protected BallHolderViewDrawing[] proballs;

    // Drawing screen (UI)
    private ConstraintLayout drawing_screen_layout;
    private TextView txvWinHolder, txvWinValue, txvCreditHolder, txvCreditValue, txvGoldBonusValue, txvSilverBonusValue,
            txvBronzeBonusValue;
    private TextView txvCountdownMessage;
    protected ConstraintLayout drawing_bottom;
    protected TextView left_ball_string, left_ball_number, first_ball_highlow_string, sum_value_result,
            betting_time_remaining, round_bottom_value, round_bottom_string, left_bottom_even_vs_odd, left_bottom_even_vs_odd_result;
    private TextView txvBetHolder, txvBetValue, evenVsOdd;
    protected TextView firstBallString, left_drawn_ball_string;
    protected RelativeLayout first_ball_relative_layout;
    private ProgressBar even_ball_progress_bar, odd_ball_progress_bar, pro_balls_sum_progress_bar;
    protected ProgressBar time_remaining_progress_bar;
    protected BallHolderViewDrawing left_drawn_ball;
    protected ConstraintLayout time_remaining_bottom;


    // Drawing result screen
    protected ConstraintLayout result_constraint;
    protected TextView result_even_odd_ration_num, result_even_odd_value, result_first_ball_even_odd, result_first_ball_color_string,
            result_first_ball_highlow_value, result_color_value, result_proballs_string, result_bonus_balls_string,
            special_results_string, special_results_drawn_numbers;
    protected BallHolderViewDrawing result_cashback_ball;

    protected LastWonJackpots lastWonJackpots;

    // RecyclerView Ticket Stack Adapter
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private Adapter_DrawingTicket adapterTickets;
    private FrameLayout layoutDrawingTickets;
    private SwipeRefreshLayout swipeRefreshDrawing;
    private String dDate, locationID, res_Language;
    /**
     * Mixed array syntax: only draw and allColor are int arrays; drawEvent, odd, even, proballSum,
     * event and choose are plain ints. Both arrays stay null until assigned, so indexing them
     * before that throws NullPointerException.
     */
    private int drawEvent, draw[], odd, even, proballSum, allColor[], event, choose;
    /**
     * The int fields default to 0, so lastEvent and eventDuration read 0 before the first value is
     * stored.
     */
    private int stepGetServerTime, lastEvent, eventDuration;

    // JACKPOT
    private List<Item_CurrentJP> listCurrentJP;
    private List<Item_WonJackpot> listWonJP;
    private LastJP lastJP;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private int currentMessageIndex;
    private boolean isFirstInfoDataSet, isGroupJackpot;

    private ImageView imgLogo, imvPinSmall, imvTimeBox, imvEventBox, imvJackpotFooter, imvLocationLogo, imvBlackColorsIncrementor,
            imvWatermarkOverlay, imvVideoOverlay, imvExclamationMark, imvCenterTexture,
            imvBrownColorsIncrementor, imvGreenColorsIncrementor, imvPurpleColorsIncrementor,
            imvRedColorsIncrementor, imvYellowColorsIncrementor, imvBlueColorsIncrementor, imvOrangeColorsIncrementor;

    protected Animation anim321Play;

    private TextView textViewBonusCommerceTxt;
    private ImageView imvSilverBonusTitle, imvGoldBonusTitle, imvBronzeBonusTitle;
    TextView txvBronzeBonusLastThree_1, txvBronzeBonusLastThree_2, txvBronzeBonusLastThree_3;
    TextView txvBronzeBonusLastThreeInfo_1, txvBronzeBonusLastThreeInfo_2, txvBronzeBonusLastThreeInfo_3;
    TextView txvBronzeBonusLastThreeString;
    //silver
    TextView txvSilverBonusLastThree_1,txvSilverBonusLastThree_2,txvSilverBonusLastThree_3;
    TextView txvSilverBonusLastThreeInfo_1,txvSilverBonusLastThreeInfo_2,txvSilverBonusLastThreeInfo_3;
    TextView txvSilverBonusLastThreeString;
    //gold
    FrameLayout layoutCommerceLastThreeGold;
    TextView txvLastThreeGoldLocationTicket_1, txvLastThreeGoldLocationTicket_2, txvLastThreeGoldLocationTicket_3;
    TextView txvLastThreeGoldCredit_1, txvLastThreeGoldCredit_2, txvLastThreeGoldCredit_3;
    TextView txvLastThreeGoldTitle;

    //helper textViews
    TextView txvCommerceBronzeString_1, txvCommerceBronzeString_2, txvCommerceBronzeString_3, txvCommerceBronzeString_4;
    TextView txvCashbackString_1, txvCashbackString_2, txvCashbackString_3, txvCashbackString_4;
    private RelativeLayout imvGoldBonusTop;
    protected ImageView imvCommerceTitle;
    private RelativeLayout layoutBetStats;

    private FrameLayout layoutCommerce_Countdown;
    FrameLayout layoutCommerceLastThreeSilverBronze;
    FrameLayout layoutCommerceBronzeMiddleImage;

    FrameLayout layoutCommerceCashback;
    FrameLayout layoutCommerceLuckyLoser;
    TextView txvLuckyLoserMessage;
    int indexWonLocalJP;
    private int locJPIndex;
    private double JPNumAlphaCounter;
    private boolean increaseAlpha;

    ImageView imageViewBonusRoundBackground, imageViewBonusOne, imageViewBonusTwo;

    /**
     * The Runnables are also null until assigned. Passing a null Runnable to Handler.post throws
     * NullPointerException.
     */
    Runnable startFastCreditRefresh;
    Runnable playJPPinAnimation;
    TextView txvCommerceTextImageTitle;
    ImageView imvCommerceTextImageBonus;
    /**
     * Static, so a single value is shared by every instance of this fragment and outlives any one
     * instance for as long as the class stays loaded. It starts false.
     */
    public static boolean checkDollarSign;
    ImageView mainLayout;
    ImageView imvCommerceBronzeMiddleBottomImage;
    protected TextView proballsMarginNumber2, marginBox2;

    private boolean isBonusRound;
    FrameLayout bonusRoundCommerce;
    Runnable startGameLooping;

    private ConstraintLayout ball_constraint;
    private Button btnPlay;
    private ShowcaseView showcaseView;
    private VideoView videoScreen;


}
