package com.ixnoren.mylucky6.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.ixnoren.mylucky6.enums.BonusEnum;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.DrawDataStatistic;
import com.ixnoren.mylucky6.model.ItemServerParams;
import com.ixnoren.mylucky6.model.Item_CurrentJP;
import com.ixnoren.mylucky6.model.Item_DrawingTicket;
import com.ixnoren.mylucky6.model.Item_WonJackpot;
import com.ixnoren.mylucky6.model.LastJP;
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
import com.ixnoren.mylucky6.sets.MaxbetAnimationSet;
import com.ixnoren.mylucky6.utils.FontGradientUtils;
import com.ixnoren.mylucky6.utils.ViewScaling;
import com.ixnoren.mylucky6.views.BallHolderViewDrawing;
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
 * This one object is the callback target for every REST helper listed, the ticket adapter, the
 * swipe-to-refresh layout, click handling and animation events, so the fields below form shared
 * state that all of those callbacks read and write.
 *
 * This fragment shows the blue drawing presentation: draw balls, results, bonus values and
 * commerce panels. It serves as the listener for every REST request whose interface it implements,
 * and for clicks, swipe-to-refresh and animation events. All of these callbacks therefore land on
 * this one object and share its fields.
 *
 * Drawing screen fragment. It acts as the listener for its own REST clients, the ticket adapter
 * and view animations, so their results come back to the methods of this class.
 *
 * Server callbacks here all update shared fields (draw, event, timeToEvent, failure counter), so
 * each callback keeps the same rules for ball validation and index clamping.
 *
 * A simple {@link Fragment} subclass.
 *
 * Fragment that receives many REST and UI callbacks; the code here rotates the commerce panels and
 * fills the statistics panels.
 *
 * Fragment that prepares the commerce presentation layouts. Each setCommerce method fills one
 * layout's views and stores that layout in nextCommerceLayout, so the field holds whichever layout
 * was prepared last.
 *
 * Screen for one drawing event in the blue layout. It replays or resumes the ball draw, keeps the
 * ticket list and credit current, and drives the ball videos, ball audio and background music. It
 * also receives the REST, adapter, refresh and animation callbacks it implements.
 *
 * Screen fragment that is also the callback target for its own clicks, its animations, swipe
 * refresh, the drawing-ticket adapter and every REST listener it implements, so all of those
 * results arrive on this one object.
 *
 * Drawing-tab presentation fragment. It receives REST callbacks and ticket-stack events, but most
 * of its views come from the parent Tab1_Drawing fragment, not from its own layout.
 */
public class FragmentPresentationBlue extends Fragment implements
        View.OnClickListener, Communicator_Tab1_Drawing, RestTotalWin.RestWinListener,
        RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener,
        RestGetServerTime.RestServerTimeListener, RestGetCurrentJackpot.RestGetCurrentJackpotListener,
        RestGetDrawingTickets.RestDrawingTicketsListener, RestGetDrawingData.RestDrawingDataListener,
        SwipeRefreshLayout.OnRefreshListener, RestInfoFirstStart.RestGetInfoListener, RestStatistic.RestStatisticListener,
        RestLastJackpots.RestGetLastJackpotsListener, Animation.AnimationListener {

    private final String TAG = FragmentPresentationBlue.class.getSimpleName();

    /**
     *  Constant
     */
    // Music sources, assigned on construction
    private final String MUSIC_PROMO = "bg_promo";
    /**
     * playBackgroundMusic compares its argument with the literals "bg_promo", "before_draw" and
     * "jackpot_crowd". These constants hold the same text, so the loop's constants and the plain
     * literals used in onResume, updateCommerceAudio and unMuteSound select the same tracks.
     */
    private final String MUSIC_TENSION = "before_draw";
    private final String JACKPOT_CROWD = "jackpot_crowd";
    /**
     *  General objects
     */
    private Handler mHandler;
    /**
     * Carries only playJPPinAnimation, which reposts itself every 60 ms while counterPinAnimation
     * is below 71. Removing its callbacks freezes the pin sequence at the frame it had reached,
     * which is why the callers also set counterPinAnimation back to 0.
     */
    private Handler mHandlerPinSmall;
    /**
     * Carries only startFastCreditRefresh, which reposts itself every 3000 ms.
     * startCreditRefreshing(false), logMeOut, onStop, onJustLoggedIn and setChangingLocation
     * remove it.
     */
    private Handler creditHandler;
    /**
     * Frame number for playJPPinAnimation. Values 1 to 17 form the idle cycle, 19 to 70 the
     * local-jackpot sequence, and 71 ends the reposting. hideLocalJPImages, login, a location
     * change and both reconnect paths set it back to 0, and the ball cycle sets it to 19 to start
     * the jackpot branch.
     */
    private int counterPinAnimation;
    /**
     * Set by startPin and cleared by hideLocalJPImages. Frame 25 of the ball cycle checks it, so
     * startPin is called once while the balls before the local-jackpot position are drawn instead
     * of once per ball.
     */
    private boolean pinAnimationStarted;
    /**
     * Seconds since the last ticket-list response. The loop adds one per second and
     * onGetDrawingTickets resets it. onRefresh needs a value above 10 before it sends a new ticket
     * request, and getRefreshCounter returns it and resets values above 10.
     */
    private int counterRefreshDrawing;
    /**
     * Seconds since the last scheduled server-time request. When it reaches stepGetServerTime the
     * loop sends a request and restarts it at 0. At 15 seconds before the event, a value below 12
     * also lets the loop push the local time and event to the listener.
     */
    private int counterUpdateServerTimeInfo;

    /**
     *  Listener
     */
    //Listener region
    //activity listener
    // Interface (Listener)
    private FragmentPresentationBlueListener listener;

    // Rest
    private RestTotalWin restTotalWon;
    /**
     * Null until initializeRestHandlersForUser or reInitializeNewCreditID builds it for a user
     * name. That is why getCreditState checks for null, and why onStop and setChangingLocation
     * catch the NullPointerException that cancelRequest would throw.
     */
    private RestGetCredit restCredit;
    /**
     * Starts as the parent's client, taken in initializeParentState. initializeRestHandlersForUser
     * and reInitializeNewCreditID replace it with a client built for the user name.
     */
    private RestGetDrawingTickets restDrawingTickets;
    /**
     *  REST
     */
    private RestGetServerTime restServerTime;
    /**
     * restServerTime and restCurrentJackpot are built in onResume while choose is 0 and rebuilt
     * for a logged-in user in initializeRestHandlersForUser. The main loop calls both of them
     * without a null check.
     */
    private RestGetCurrentJackpot restCurrentJackpot;
    /**
     * Built per user, or built lazily by getDrawingData with "0" as its last argument when no user
     * client exists yet.
     */
    private RestGetDrawingData restDrawingData;
    /**
     * Built once in initView. onResume, initiateURLdependentRequests and a location change in
     * onJustLoggedIn cancel any open request and send a new one.
     */
    private RestInfoFirstStart restInfoFirstStart;
    /**
     * Built in onResume while choose is 0. onGetInfoFirstStart and the ball cycle after 15 balls
     * ask it for the recent rounds that feed the statistics panels.
     */
    private RestStatistic restStatistic;
    /**
     * Built in onResume while choose is 0. Its result replaces lastWonJackpots, which the
     * last-three commerce panels read.
     */
    private RestLastJackpots restLastJackpots;

    //Elements de gestion du jeu
    protected DrawDataStatistic mDrawDataStatistic;

    // Date & time TextView's
    private TextView txvDateNow, txvTimeNow;
    // Logo+location textView's
    private TextView locationlabel, dateLabel, timeLabel;
    /**
     * isLoggedIn comes from the listener in onResume and changes in onJustLoggedIn and logMeOut.
     * isTensionPlaying and isPromoPlaying record which looping track playBackgroundMusic last
     * started. isJackpotPlaying marks a running jackpot presentation and makes phase 3, frame 25
     * and the pin runnable take their jackpot branches.
     */
    private boolean isLoggedIn = false, isTensionPlaying, isJackpotPlaying, isPromoPlaying;
    /**
     * Draw position that gets the cashback marker. A value of 0 means no position is set. Values
     * from the server are clamped to the range 5 to 34.
     */
    private int indexCashback = 0;
    /**
     * isCashbackActive is set in onGetInfoFirstStart and lets showResultContent show the cashback
     * ball. isDrawingInProgress limits getDrawingData to one open request. keepStateFromBackground
     * tells the next positionElements call to restore the luck balls, and positionElements clears
     * it again at its end.
     */
    private boolean isCashbackActive, isDrawingInProgress, keepStateFromBackground;
    /**
     * onRestError turns this off once netConnectionFailureCounter passes 4. While it is false, the
     * loop stops writing the countdown text and stops the jackpot and drawing-data requests of the
     * waiting phase. The info and server-time callbacks turn it back on when they succeed with the
     * counter at 5 or more.
     */
    private boolean hasInternetAccess = true;
    /**
     * Counts failed or unreadable responses. Successful drawing-data and current-jackpot responses
     * reset it to 0. At 5 or more, the next successful info or server-time response resets it
     * instead of updating the date labels.
     */
    private int netConnectionFailureCounter;

    /**
     * firstStart stays true from onResume until onGetInfoFirstStart or onRestError finishes, and
     * it makes the time callbacks store lastEvent and eventDuration. changeOrientationSecond lets
     * phase 5 call positionElements once. The three allowed flags are read from preferences in
     * onResume and gate the background, jackpot and ball sounds.
     */
    private boolean firstStart = true, changeOrientationSecond, allowedBackgroundMusic, allowedJackpotMusic, allowedAudioBalls;
    // Drawing screenTextView's
    private TextView txvBettingTimeNum;
    private TextView txvEvenString, txvEvenNum;
    private TextView txvOddString, txvOddNum;
    private TextView txvProballs, txvProballsSumNum, txvProballsSumLabel;
    private TextView txvEventString, txvEventNum;
    private TextView txvResults;
    private TextView txvEventLabel, txvLocationName;
    private TextView txvAllColors;
    protected TextView txvEvenOddRatio;
    // ball imageView's
    private BallHolderViewDrawing imvLuckBall1, imvLuckBall2;
    /**
     * imvDrawBalls has 35 slots in draw order, so imvDrawBalls[i] shows draw[i]. imvAllColors has
     * five holders found in initView.
     */
    private BallHolderViewDrawing[] imvAllColors, imvDrawBalls;
	// all_drawn_balls
    BallHolderViewDrawing[] resultBalls;
    /**
     * Zero-based draw positions of the two luck balls. The server values are reduced by one and
     * swapped if needed, so luckNumber1 is at most luckNumber2. For example, Luck1 9 and Luck2 3
     * become 2 and 8.
     */
    private int luckNumber1 = 0, luckNumber2 = 0;

    // Player music
    private AudioManager mAudioManager;
    /**
     * backgroundMusic holds the one current background track, and playBackgroundMusic releases it
     * before creating the next. mpAudioBall holds the last ball announcement and is released
     * before the next one is created.
     */
    private MediaPlayer backgroundMusic, mpAudioBall;
    /**
     * Music stream volume as a fraction from 0 to 1: the current level divided by the stream
     * maximum, so 6 of 15 gives 0.4. The start volumes and fade steps multiply this value.
     */
    private float streamVolume;
    /**
     * Total win reported by onGetWinListener while balls are still being placed. At the last ball
     * a non-zero value is written to the win label and cleared. A zero value makes the loop cancel
     * and resend the total-win request.
     */
    private double winHolder = 0.0;
    /**
     *  Animation Counter
     */
    private int counterAnimation = 0;
    // Event time & Drawing expand
    private int timeToEvent = 145, stepTimeToEvent = 0;
    // Drawing time
    private int drawCounter = 0;
    /**
     * nextCommerceLayout is set by the setCommerce* methods; currentCommerceLayout is set by
     * animateChangeCommerceLayout to the layout it just showed.
     */
    //Zone pub
    //Les différents commerces UI-ELEMENTS
    // layout
    protected FrameLayout nextCommerceLayout, currentCommerceLayout, layoutCommerceDrawnNumbers, layoutCommerceFirstColor, layoutCommerceFirstBall, layoutCommerceProballs,
            layoutCommerceGoldSilverPlate;
    // ------------------------------------
    //
    //      Commerce layout transition
    //
    // ------------------------------------
    protected int durationLayoutTransition = 1000, indexCommerceLayout = 0;
    /**
     * True while a fade in showCommerceCentral or hideCommerceCentral runs. Phase 5 of the loop
     * does not advance the commerce carousel while it is set.
     */
    protected boolean isCommerceInTransition = false;

    // LAYOUT LANDSCAPE
    private ConstraintLayout main_layout;


    /**
     * Only the margin calls in setFonts read this. Text sizes depend on width alone.
     */
    // LAYOUT PROPERTIES
    private int screenWidth = 0, screenHeight = 0;

    //COMMERCES
    FrameLayout layoutCommerceTextImage;

    /**
     * There are three hot and three cold slots for the first-colour commerce panel, set in
     * initView.
     */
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

    /**
     * Holders for the first five balls of the draw. setBalls fills proballs[counter] for counter 0
     * to 4 and adds those numbers to proballSum.
     */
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

    /**
     * onGetLastJackpots replaces this only when the response has success 1. Otherwise the previous
     * lists stay for the last-three panels.
     */
    protected LastWonJackpots lastWonJackpots;

    // RecyclerView Ticket Stack Adapter
    private RecyclerView recyclerView;
    /**
     * Created in initializeParentState and handed to the ticket adapter in onResume.
     */
    private LinearLayoutManager layoutManager;
    /**
     *  Adapter Object
     */
    private Adapter_DrawingTicket adapterTickets;
    /**
     * Ticket panel borrowed from the parent fragment. hideLocalJPImages subtracts its width from
     * screenWidth to get the target width of the jackpot footer.
     */
    private FrameLayout layoutDrawingTickets;
    /**
     * Borrowed from the parent fragment, with this fragment as its refresh listener. The spinner
     * is stopped in onGetDrawingTickets, onRestError, onRefresh and onStop.
     */
    private SwipeRefreshLayout swipeRefreshDrawing;
    /**
     * dDate holds the server's timespan string, which is passed on to updateTimeAndEvent.
     * locationID comes from the listener and is compared in isJPWonType and onJustLoggedIn.
     * res_Language is the suffix appended to resource names, such as "_en".
     */
    private String dDate = "", locationID = "", res_Language;
    /**
     * draw holds the 35 ball numbers of the loaded draw in order, with 0 meaning not yet known;
     * the loop starts a draw only when no 0 is left. odd, even, proballSum and allColor are
     * running counts that setBalls raises and clearScreen resets. event is the current event
     * number, drawEvent the event of the loaded draw, and choose the loop phase.
     */
    private int drawEvent = 0, draw[] = new int[35], odd = 0, even = 0, proballSum = 0, allColor[] = new int[8], event = 0, choose = 0;
    /**
     * stepGetServerTime is the number of seconds between scheduled server-time requests: 15, or 5
     * in the grey zone, or 2 after a REST error. lastEvent is the highest event number before
     * event wraps to 1. eventDuration is the length of one event in seconds and the value
     * timeToEvent restarts from.
     */
    private int stepGetServerTime = 15, lastEvent = 288, eventDuration = 300;

    // JACKPOT
    private List<Item_CurrentJP> listCurrentJP;
    /**
     * Won jackpots, taken from the info response or from a current-jackpot response with success
     * 2. resumeDrawing removes types 5 and 6, and the loop clears the list when a new event
     * starts.
     */
    private List<Item_WonJackpot> listWonJP;
    private LastJP lastJP;
    /**
     * Preferences file "OperatorDetails", opened in initView. It holds the language suffix, the
     * sound switches, has_bonus_round, and the lastEvent and eventDuration stored by the
     * first-start callbacks.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private int currentMessageIndex = 1;
    private boolean isFirstInfoDataSet, isGroupJackpot;

    /**
     *  View objects
     */
    private ImageView imgLogo, imvPinSmall, imvTimeBox, imvEventBox, imvJackpotFooter, imvLocationLogo, imvBlackColorsIncrementor,
            imvWatermarkOverlay, imvVideoOverlay, imvExclamationMark, imvCenterTexture,
            imvBrownColorsIncrementor, imvGreenColorsIncrementor, imvPurpleColorsIncrementor,
            imvRedColorsIncrementor, imvYellowColorsIncrementor, imvBlueColorsIncrementor, imvOrangeColorsIncrementor;

    /**
     * Countdown digit animation, loaded in initView with this fragment as its listener.
     * onAnimationEnd clears it from txvCountdownMessage when a digit finishes.
     */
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

    /**
     * Layout elements
     */
    //COMMERCE STUFF
    private FrameLayout layoutCommerce_Countdown;
    FrameLayout layoutCommerceLastThreeSilverBronze;
    FrameLayout layoutCommerceBronzeMiddleImage;

    FrameLayout layoutCommerceCashback;
    FrameLayout layoutCommerceLuckyLoser;
    TextView txvLuckyLoserMessage;
    /**
     * Index, among the won jackpots of types 5 and 6, of the entry that getNextInfoWonLocalJP
     * returns next. playJPPinAnimation advances it and sets it back to 0 when the entries run out.
     */
    int indexWonLocalJP = 0;
    /**
     * Zero-based draw position of the local-jackpot ball, taken from the server's LocJP_Index
     * minus one and clamped to 5 to 34. startPin places the pin on the holder at this position.
     */
    private int locJPIndex = 6;
    private double JPNumAlphaCounter = 0.1;
    private boolean increaseAlpha = true;

    ImageView imageViewBonusRoundBackground, imageViewBonusOne, imageViewBonusTwo;

    // ------------------------------------
    //
    //        Credit Refresh Looper
    //
    // ------------------------------------
    Runnable startFastCreditRefresh = new Runnable()
    {
        // Polls the credit and then reposts itself on creditHandler after 3000 ms, so polling
        // continues until that handler's callbacks are removed.
        @Override
        public void run()
        {
            getCreditState();
            creditHandler.postDelayed(startFastCreditRefresh, 3000);
        }
    };

    // ------------------------------------
    //
    //             JP Pin looper
    //
    // ------------------------------------
    Runnable playJPPinAnimation = new Runnable() {
        @Override
        public void run() {

            // With no jackpot playing, frames run from 1 to 17 and then 17 or 18 jumps back to 1.
            // That is a loop of 17 frames of 60 ms, about one second. A frame of 19 or more simply
            // climbs to 71, where reposting stops.
            if (!isJackpotPlaying) {
                if (counterPinAnimation < 17) {
                    counterPinAnimation++;
                }
                else if (counterPinAnimation == 17 || counterPinAnimation == 18) {
                    //--- Reset the counter an start over to the second frame
                    counterPinAnimation = 1;
                }
                else {
                    counterPinAnimation++;
                }
            }
            else {
                //--- Fade in the bonus round background
                if (counterPinAnimation == 19) {
                    // Frame 19, set by the ball cycle, fades in the bonus round background. Frame
                    // 20 falls through to the plain increment at the end.
                    listener.fadeInFullBackground(R.drawable.bonus_round_background);
                    counterPinAnimation++;
                }
                else if (counterPinAnimation == 21) {
                    //Firstly make it visible and start to emerge
                    listener.assembleLocalJPWon(counterPinAnimation, R.drawable.draw_pin, R.drawable.bronze_bonus_title);
                    // Frame 21 starts the assembly with the pin and title drawables. Frames 22 to
                    // 31 then pass their frame number to the listener, one step per 60 ms.
                    counterPinAnimation++;
                }
                else if (counterPinAnimation > 21 && counterPinAnimation < 31) {
                    listener.assembleLocalJPWon(counterPinAnimation);
                    counterPinAnimation++;
                }
                //--- When pin find position in the top Jackpot
                else if (counterPinAnimation == 31) {
                    //--- Assemble the last time, just to be sure the pin is at the end position
                    listener.assembleLocalJPWon(counterPinAnimation);
                    counterPinAnimation++;
                }

                //--- Show the info of the won local jackpot
                else if (counterPinAnimation == 32) {
                    // Frame 32 shows the first won local jackpot and moves the index on, so the
                    // next call to getNextInfoWonLocalJP returns the following entry. Frames 33 to
                    // 69 only wait.
                    listener.showInfoWonLocalJP(getNextInfoWonLocalJP());
                    indexWonLocalJP++;
                    counterPinAnimation++;
                }

                else if (counterPinAnimation == 70) {
                    // Frame 70 shows the next entry, if there is one, and jumps back to 33, so an
                    // entry stays up for 37 frames, about 2.2 seconds. With two won local
                    // jackpots, A appears at frame 32, B at the first frame 70, and the sequence
                    // ends at the second frame 70.
                    String nextInfo = getNextInfoWonLocalJP();
                    // getNextInfoWonLocalJP returns "" when the entries are used up. A real entry
                    // contains a newline and " Credit", so a length above 3 separates the two
                    // cases.
                    if (nextInfo.length() > 3) {
                        listener.showInfoWonLocalJP(getNextInfoWonLocalJP());
                        indexWonLocalJP++;
                        counterPinAnimation = 33;
                    }
                    else {
                        // No entries left: the listener takes the assembly down, the index starts
                        // over, and the counter moves to 71, which stops the reposting below.
                        listener.disassembleLocalJPWon();
                        indexWonLocalJP = 0;
                        counterPinAnimation++;
                    }
                }

                else {
                    counterPinAnimation++;
                }
            }

            //--- Repeat until the animation is finished
            if (counterPinAnimation < 71)
                mHandlerPinSmall.postDelayed(playJPPinAnimation, 60);
        }
    };

    TextView txvCommerceTextImageTitle;
    ImageView imvCommerceTextImageBonus;
    public static boolean checkDollarSign;
    ImageView mainLayout;
    // Commerce Round fields
    ImageView imvCommerceBronzeMiddleBottomImage;
    protected TextView proballsMarginNumber2, marginBox2;

    /**
     * Set from is_bonus_round in the info and drawing-data responses, and cleared when a draw's
     * results end. setBonusRoundState reads it to choose the backgrounds and ball styles.
     */
    private boolean isBonusRound = false;
    FrameLayout bonusRoundCommerce;
    // ------------------------------------
    //
    //             Main Looper
    //
    // ------------------------------------
    Runnable startGameLooping = new Runnable() {
        // One frame of the presentation, posted every 90 ms on mHandler. The first block counts
        // seconds and sends the time-based requests. The switch on choose then advances the
        // current phase by one frame, and the last line reposts the runnable.
        @Override
        public void run() {

            //--- Check if the timeToEvent should be changed
            if (stepTimeToEvent == 10) {
                // Ten runs only raise stepTimeToEvent, and the eleventh does the one-second work.
                // One countdown second therefore takes 11 runs of 90 ms, about 990 ms plus handler
                // delay.
                stepTimeToEvent = 0;
                counterUpdateServerTimeInfo++;
                timeToEvent--;
                counterRefreshDrawing++;
                Log.d("Time step", "Time:" + timeToEvent);
                //---Update time and event info from the server
                if (counterUpdateServerTimeInfo >= stepGetServerTime) {
                    // With stepGetServerTime 15, this sends a server-time request every 15
                    // seconds. onRestError lowers the step to 2, so after an error the time is
                    // requested every 2 seconds until a successful response sets 15 or 5 again.
                    counterUpdateServerTimeInfo = 0;
                    restServerTime.getServerTime();
                }

                //--- Update the countdown text and progress bar after the drawing
                if (hasInternetAccess) {
                    // Only the result and waiting phases (choose 4 and 5) write the countdown.
                    // During the draw, positionElements has put the localized Drawing text into
                    // this label.
                    if (choose > 3) {
                        txvBettingTimeNum.setText(String.valueOf(timeToEvent));
                        time_remaining_progress_bar.setProgress(timeToEvent);
                    }
                }

                //--- Jackpot and drawing data checks while waiting for the next event
                if (hasInternetAccess) {
                    if (choose == 5) {
                        //--- Take jackpot info from the server
                        if (timeToEvent == 9) {
                            // Nine seconds before the event the jackpot amounts are refreshed and
                            // the stored win is cleared for the coming draw.
                            restCurrentJackpot.getCurrentJackpot();
                            winHolder = 0.00;
                        }
                        //--- Reset the drawing numbers
                        else if (timeToEvent == 8) {
                            // At eight seconds the draw is emptied, so the checks at 6, 4 and 2
                            // seconds find zeros and fetch the coming draw.
                            for (int x = 0; x < 35; x++) {
                                draw[x] = 0;
                            }
                            drawEvent = 0;
                            indexCashback = 0;
                        }

                        //--- Tries to get drawing results for the current event every 2 seconds (times 6, 4, 2)
                        else if (timeToEvent == 6 || timeToEvent == 4 || timeToEvent == 2) {
                            //--- If drawNumbers contains 0, try to get the drawing data from the SERVER
                            if (checkIfArrayContains(draw, 0)) {
                                // A draw that still contains a 0 is requested again, up to three
                                // times. getDrawingData skips the call while an earlier request is
                                // still open.
                                getDrawingData(String.valueOf(event));
                            }
                        }

                        //--- Shortly after the event started: get the previous event's data or reconnect
                        else if (timeToEvent > eventDuration - 110) {
                            // The first 110 seconds of an event: with eventDuration 300,
                            // timeToEvent 191 to 300. event was already raised when the countdown
                            // reached 0, so event - 1 is the draw that belongs to this window.
                            if (checkIfArrayContains(draw, 0)) {
                                getDrawingData(String.valueOf(event - 1));
                            }
                            //--- Drawing data is already there, reconnect
                            else if (draw[0] != 0) {
                                Log.wtf("Reconnect", "Success No internet Reconnect!");
                                // The draw is complete while the screen is still in the waiting
                                // phase, for example after joining during a draw. reconnect then
                                // rebuilds the drawing from the time that has passed.
                                reconnect();
                            }
                        }
                    }
                }

                //--- Check if its time for drawing (Time is 0)
                if (timeToEvent <= 0) {
                    //--- Restart the countdown for the next event
                    timeToEvent = eventDuration;

                    // Event numbers wrap: with lastEvent 288, event 287 becomes 288 and event 288
                    // becomes 1.
                    if (event < lastEvent)
                        event++;
                    else
                        event = 1;

                    counterAnimation = 0;
                    //--- Remove the Bonus Round Stuff
                    if (isJackpotPlaying) {
                        // A jackpot presentation still running from the last draw is stopped
                        // before the new draw starts.
                        isJackpotPlaying = false;
                        listener.hideJackpotVideo();
                        videoScreen.setVisibility(View.VISIBLE);
                        setBonusRoundBackgroundVisibility(View.VISIBLE);
                    }
                    //--- Clear Won List
                    listWonJP.clear();
                    // clearScreen empties the ball holders and the running counts before the new
                    // draw.
                    clearScreen();
                    if (!checkIfArrayContains(draw, 0)) {
                        // All 35 balls are known, so the countdown fades out; its end callback
                        // sets choose to 1, which starts the first ball video.
                        hideCommerceCounterAndHotCold();
                    }
                    else {
                        // Draw data is still missing, so the screen stays in the waiting phase.
                        // The 110-second window above keeps requesting event - 1 and calls
                        // reconnect once the data arrives.
                        choose = 5;
                        Log.wtf("prepare drawing screen", "ERRRRROOORRR. drawNumbers contains 0, isDrawingInProgress: " + isDrawingInProgress);
                    }

                    // The listener receives the new event number and a chance to close an open
                    // copy message.
                    listener.updateEvent(event);
                    listener.checkCloseCopyMessage();
                }

                //--- Between 10 and 20 seconds before the drawing
                else if (timeToEvent > 10 && timeToEvent < 20) {
                    //--- Reset the draw info if it still holds values
                    if (draw[0] != 0) {
                        // Between 11 and 19 seconds, a draw that still holds values is emptied
                        // together with drawEvent and indexCashback.
                        for (int x = 0; x < 35; x++) {
                            draw[x] = 0;
                        }
                        drawEvent = 0;
                        indexCashback = 0;
                    }
                    // At 15 seconds the listener receives time and event from the local counter,
                    // but only while counterUpdateServerTimeInfo is below 12.
                    if (timeToEvent == 15 && counterUpdateServerTimeInfo < 12) {
                        listener.updateTimeAndEvent(timeToEvent, event, dDate);
                    }
                }

                //--- Refresh the current jackpot every 15 seconds
                if (hasInternetAccess && choose == 5 && timeToEvent % 15 == 0 && timeToEvent > 10) {
                    // In the waiting phase the jackpot amounts are refreshed at multiples of 15
                    // seconds above 10, such as 285, 270 and so on down to 15.
                    restCurrentJackpot.getCurrentJackpot();
                }

                //--- Last seconds before the drawing: hide the commerce and play the countdown
                if (timeToEvent <= 11) {
                    // On odd seconds from 11 down, while the countdown is not yet showing, the
                    // commerce panel is faded out, and its end callback shows the countdown.
                    // hideCommerceCentral does nothing while currentCommerceLayout is null.
                    if (timeToEvent % 2 == 1 && layoutCommerce_Countdown.getVisibility() != View.VISIBLE) {
                        hideCommerceCentral();
                    }
                    if (timeToEvent <= 10 && timeToEvent > 0) {
                        // The countdown digits 10 down to 1, one per second.
                        playCountdownAnimation(timeToEvent);
                    }
                }
            } else
                stepTimeToEvent++;


            //--- Looper posibilities
            switch (choose) {
                //--- Play promotion music
                case 0:
                        //--- Change always choose to 5
                        choose = 5;
                        // Phase 0 runs once: it moves straight to the waiting phase and lays out
                        // the waiting screen.
                        positionElements();

                        if (allowedBackgroundMusic && !isPromoPlaying)
                            playBackgroundMusic(MUSIC_PROMO);
                    break;

                //--- Chooser for lucky ball
                case 1:
                    // Phase 1 plays the tension track. At frame 0 it starts the video for
                    // draw[drawCounter], which is draw[0] after clearScreen, and moves to phase 2.
                    if (allowedBackgroundMusic && !isTensionPlaying)
                        playBackgroundMusic(MUSIC_TENSION);

                    if (counterAnimation == 0) {
                        choose = 2;
                        playVideo(String.valueOf(draw[drawCounter]));

                        positionElements();
                    }
                    break;

                //--- Wait video to finish before continue to select next ball and show result
                case 2:
                    // Phase 2 counts 39 frames per ball (0 to 38), about 3.5 seconds at 90 ms:
                    // audio at frame 13, placement at 21, local-jackpot handling at 25, and the
                    // next video at 38. A full set of 35 balls takes about two minutes.
                    if (counterAnimation == 38) {
                        counterAnimation = 0;
                        // drawCounter reaches 35 once the 35th ball is placed at frame 21, which
                        // ends the draw and moves the loop to phase 3.
                        if (drawCounter >= 35) {
                            drawCounter = 0;
                            choose = 3;
                            //--- Hides video and launches all possibilities
                            imvVideoOverlay.setVisibility(View.VISIBLE);
                            videoScreen.stopPlayback();
                            // For a logged-in user, a won jackpot of type 1 or 3 (isJPWonType also
                            // matches 2 and 4) updates the winning ticket and may start the
                            // jackpot video.
                            if (isLoggedIn) {
                                //--- If there's a jackpot won of type 1 or 3, check if is the own user
                                if (isJPWonType(1) || isJPWonType(3)) {

                                    //--- Find the jackpot
                                    Item_WonJackpot localJPWon = null;
                                    if (isJPWonType(1)) {
                                        localJPWon = getJPWonItemByType(1);
                                    }
                                    else if (isJPWonType(3)) {
                                        localJPWon = getJPWonItemByType(3);
                                    }
                                    //--- Update the amount
                                    double amount = Double.parseDouble(localJPWon.getValue().replace(",", "."));
                                    // The amount is parsed from comma form, so "1234,56" becomes
                                    // 1234.56 before it reaches the adapter.
                                    adapterTickets.matchUpdateGlobal(localJPWon.getTicketID(), amount);

                                    //--- Play the video on the first page or for the own user
                                    if (listener.getCurrentFocusedPage() == 0 || listener.getUserName().equals(localJPWon.getOperator())) {
                                        // This runs when the first page has focus or when the
                                        // logged-in user is the operator named in the win. The
                                        // crowd track follows only if jackpot music is allowed.
                                        isJackpotPlaying = true;
                                        videoScreen.stopPlayback();
                                        //Start the video with jackpot layouts and background music
                                        listener.playJackpotVideoBlue(localJPWon.getValue(), localJPWon.getLocationName() + "\n" + localJPWon.getTicketID(), localJPWon.getTypeJP());
                                        if (allowedJackpotMusic)
                                            playBackgroundMusic(JACKPOT_CROWD);
                                    }
                                }
                            }
                        }

                        else {
                            // drawCounter here is the number of balls already placed, so case 32
                            // runs after the 32nd ball.
                            switch (drawCounter) {
                                //--- Update the total win and check for a won jackpot
                                case 32:
                                        if (isLoggedIn) {
                                            // After 32 balls the total win is requested, and the
                                            // won-jackpot check is sent if no won jackpot is known
                                            // yet.
                                            restTotalWon.getTotalWin(drawEvent);
                                            //--- Check for a won jackpot if none is known yet
                                            if (listWonJP.size() == 0) {
                                                restCurrentJackpot.getIsJackpotWon();
                                            }
                                        }
                                break;

                                case 31:
                                    //--- Refresh the drawing tickets
                                    if (isLoggedIn) {
                                        // After 31 balls the ticket list is reloaded with "true"
                                        // as the second argument, but only when tickets are
                                        // already shown.
                                        if (adapterTickets.getItemCount() > 0)
                                            restDrawingTickets.getDrawingTickets(String.valueOf(drawEvent), "true");
                                    }
                                break;

                                //--- Get local jackpot won
                                case 15:
                                    //--- Get local jackpot
                                    if (listWonJP.size() == 0)
                                        restCurrentJackpot.getIsJackpotWon();
                                    //--- Get numbers for the statistic
                                    restStatistic.getDrawNumbersForStatistic();
                                break;

                                default:
                            }

                            //--- Hides the commerce video
                            if (layoutCommerce_Countdown.getVisibility() == View.VISIBLE) {
                                // The countdown panel is hidden here if it is still visible while
                                // balls are being drawn.
                                layoutCommerce_Countdown.setVisibility(View.GONE);
                            }
                            //--- Launch the next video
                            playVideo(String.valueOf(draw[drawCounter]));
                        }
                    }

                    //--- Start Pin animation earlier if its local jackpot
                    else if (counterAnimation == 25) {
                        // Frame 25 handles the local-jackpot pin. drawCounter was already raised
                        // at frame 21, so drawCounter == locJPIndex + 1 means the local-jackpot
                        // ball has just been placed; with locJPIndex 6 that is the seventh ball.
                        // In the branches that do not raise counterAnimation, the loop stays on
                        // frame 25 until resumeDrawing raises it.
                        if (isLoggedIn) {
                            Log.wtf("CounterAnim = 33", "drawCounter: " + drawCounter + ", locJPIndex + 1: " + (locJPIndex + 1) + ", currentNumber = " + draw[drawCounter - 1] +
                                ", isEqual: " + String.valueOf(drawCounter == (locJPIndex + 1)));
                            //--- Local jackpot (type 5) handling
                            if (hasJPType(5)) {
                                //--- No won jackpot known yet, ask the server
                                if (drawCounter == locJPIndex - 1 && listWonJP.size() == 0) {
                                    // Two balls before the local-jackpot ball (after 5 balls when
                                    // locJPIndex is 6), the server is asked for won jackpots if
                                    // none are known yet.
                                    restCurrentJackpot.getIsJackpotWon();
                                    counterAnimation++;
                                }
                                else if (drawCounter == locJPIndex + 1) {
                                    //--- If I have a won local jackpot, display it
                                    if (isLoggedIn && isJPWonType(5)) {
                                        //--- If this tab is showing, show the local JP
                                        if (listener.isThisTabShowing(0)) {
                                            //--- Do not restart the local jackpot won from the server
                                            if (!isJackpotPlaying) {
                                                // The pin sequence starts here and counterAnimation
                                                // is not raised, so the ball cycle holds at frame 25
                                                // until resumeDrawing raises it. The
                                                // isJackpotPlaying flag keeps the following frames
                                                // from starting the sequence again.
                                                isJackpotPlaying = true;

                                                //--- Update all the ticketsNumbers
                                                if (adapterTickets.getItemCount() > 0) {
                                                    List<Item_WonJackpot> listFilter = getJPWonArrayByType(5);
                                                    for (int x = 0; x < listFilter.size(); x++) {
                                                        // Tickets that won a local jackpot receive their
                                                        // amount, parsed from its comma form.
                                                        adapterTickets.matchUpdateLocal(listFilter.get(x).getTicketID(), Double.parseDouble(listFilter.get(x).getValue().replace(",", ".")));
                                                    }
                                                }

                                                //--- Start the animation of the pin
                                                counterPinAnimation = 19;
                                                // Frame 19 is the start of the jackpot branch of
                                                // playJPPinAnimation. Calling run() directly plays
                                                // the first frame now, and the runnable reposts the
                                                // rest.
                                                playJPPinAnimation.run();
                                            }
                                        }
                                        //--- If showing another tab, hide the pin and all related
                                        else {
                                            // Another tab is in front, so the pin is hidden and
                                            // the ball cycle continues.
                                            hideLocalJPImages();
                                            counterAnimation++;
                                        }
                                    }
                                    //--- No local jackpot won: hide the pin
                                    else {
                                        hideLocalJPImages();
                                        counterAnimation++;
                                    }
                                }
                                else {
                                    //--- After the local jackpot number, hide the pin if it is still visible
                                    if (drawCounter > locJPIndex + 1) {
                                        // Once the local-jackpot ball has passed, a pin that is
                                        // still showing is hidden.
                                        if (imvPinSmall.getVisibility() == View.VISIBLE) {
                                            hideLocalJPImages();
                                        }
                                    }
                                    //--- Before the local jackpot number, start the pin animation
                                    else {
                                        // Before the local-jackpot ball the pin is started once,
                                        // guarded by pinAnimationStarted.
                                        if (!pinAnimationStarted && drawCounter < locJPIndex) {
                                            startPin();
                                        }
                                    }

                                    counterAnimation++;
                                }
                            }
                            //--- No local jackpot type, continue
                            else {
                                counterAnimation++;
                            }
                        }
                        //--- I am not logged in, continue
                        else
                            counterAnimation++;
                    }

                    //--- Put the image of the ball at the correct place
                    else if (counterAnimation == 21) {
                        // Frame 21 places the ball through setBalls, which updates the statistics
                        // and the ticket hits, and then raises drawCounter.
                        setBalls(draw[drawCounter], drawCounter);
                        //--- On the last ball, show the total win or request it
                        if (drawCounter == 34) {
                            // At the 35th ball (index 34), when tickets are shown, a stored win is
                            // written to the label. A zero win cancels any open total-win request
                            // and sends a new one.
                            if (adapterTickets.getItemCount() > 0) {
                                //--- If I don't know the amount
                                if (winHolder == 0)  {
                                    restTotalWon.cancelRequest();
                                    restTotalWon.getTotalWin(drawEvent);
                                }
                                //--- I know the amount already, just place it
                                else {
                                    txvWinValue.setText(priceToString(winHolder));
                                    winHolder = 0;
                                }
                            }
                        }

                        drawCounter++;
                        counterAnimation++;
                    }

                    else if (counterAnimation == 13) {
                        // Frame 13 plays the spoken ball number if ball audio is allowed.
                        playAudioBall(draw[drawCounter]);
                        counterAnimation++;
                    }
                    else if (counterAnimation == 3) {
                        counterAnimation++;
                    }

                    //-- Add one delay frame at the end
                    else
                        counterAnimation++;
                break;

                //--- Wait for the jackpot animation to finish, then switch to the result state
                case 3:
                    // With a jackpot playing, phase 3 counts frames: the jackpot shows at 10,
                    // hides at 220, and the video screen returns at 227, about 20 seconds in all.
                    // counterAnimation then goes back to 0 for the normal branch.
                    if (isJackpotPlaying) {
                        counterAnimation++;
                        //--- Show the jackpot
                        if (counterAnimation == 10) {
                            listener.showJackpotBlue();
                        }
                        //--- Hide the jackpot
                        else if (counterAnimation == 220) {
                            listener.hideJackpotBlue();
                        }

                        //--- Restore the video screen and background
                        else if (counterAnimation >= 227) {
                            isJackpotPlaying = false;
                            videoScreen.setVisibility(View.VISIBLE);
                            setBonusRoundBackgroundVisibility(View.VISIBLE);
                            counterAnimation = 0;
                        }
                    }
                    //--- Play music and do every SECOND
                    else {
                        if (allowedBackgroundMusic && !isTensionPlaying)
                            playBackgroundMusic(MUSIC_TENSION);

                        //--- Hide drawing content
                        if (counterAnimation == 0) {
                            // At frame 0 the jackpot amounts are refreshed. hideDrawingContent
                            // sets choose to 4 and counterAnimation to 15, so the increment below
                            // leaves 16 and phase 4 runs from the next frame.
                            restCurrentJackpot.getCurrentJackpot();
                            hideDrawingContent();
                        }

                        counterAnimation++;

                        //--- Begin the result state after 30 frames
                        if (counterAnimation > 30) {
                            //--- Change choose to the commerce state
                            choose = 4;

                            //--- Updates all the Commerce Bar Stuff
                            updateCommerceProgressBar();

                            //--- Updates the last jackpots and the time info
                            restLastJackpots.getLastJackpots(locationID);
                            listener.updateTimeAndEvent(timeToEvent, event, dDate);
                            winHolder = 0.00;
                        }
                    }
                break;

                //--- Show the Result and play the timer
                case 4:
                    // Phase 4 plays the promo track while the results are shown.
                    if (allowedBackgroundMusic && !isPromoPlaying)
                        playBackgroundMusic(MUSIC_PROMO);

                    //--- Updates all the Commerce Bar Stuff
                    updateCommerceProgressBar();

                    // The result screen stays until frame 200. Starting from 16, that is 184
                    // frames, about 16.6 seconds.
                    if (counterAnimation < 200) {
                        counterAnimation++;
                    }
                    //--- Hide the results
                    else if (counterAnimation == 200) {
                        // Frame 200 starts the one-second fade-out in hideResults and moves the
                        // counter to 201. None of the branches here raises it further; the
                        // fade-out's end callback sets choose to 5 and counterAnimation to 0.
                        hideResults();
                        counterAnimation++;
                    }

                    if (counterAnimation > 230) {
                        //--- Change choose to the waiting state
                        choose = 5;
                        counterAnimation = 0;

                        positionElements();

                        txvEventNum.setText(String.valueOf(event));
                        listener.checkCloseCopyMessage();
                        clearScreen();
                        clearTicketList();

                        //--- Download the user ticket list for the current (Next) event
                        if (isLoggedIn)
                            restDrawingTickets.getDrawingTickets(String.valueOf(event));
                        //--- Hide the bonus round background
                        isBonusRound = false;
                        setBonusRoundBackgroundVisibility(View.GONE);

                        listener.switchPlayBet(2);

                        //--- Update the server time
                        if (hasInternetAccess)
                            restServerTime.getServerTime();

                        //--- Resets all the values
                        for (int x = 0; x < 35; x++) {
                            draw[x] = 0;
                        }
                        drawEvent = 0;
                        indexCashback = 0;

                        if (allowedBackgroundMusic && !isPromoPlaying)
                            playBackgroundMusic(MUSIC_PROMO);

                        //--- Show Commerce Elements
                        showCommerceCentral();
                    }
                break;

                //--- Wait for the next drawing and show the commerce
                case 5:
                    // Phase 5 lays the screen out once each time onGetInfoFirstStart clears
                    // changeOrientationSecond.
                    if (!changeOrientationSecond) {
                        changeOrientationSecond = true;
                        positionElements();
                    }

                    //--- Updates all the Commerce Bar Stuff
                    if (timeToEvent < eventDuration - 10) {
                        updateCommerceProgressBar();
                    }
                    //--- Updates the waves from audio visualizer
                    updateCommerceAudio();

                    // Frame 0 of a 66-frame cycle (about 5.9 seconds) asks for the server time and
                    // may advance the commerce carousel.
                    if (counterAnimation == 0) {
                        //--- Update the server time
                        if (hasInternetAccess)
                            restServerTime.getServerTime();

                        // The carousel moves only when timeToEvent is above 12 and more than 10
                        // seconds into the event, and not during a fade. With eventDuration 300
                        // that is timeToEvent 13 to 289.
                        if (timeToEvent > 12 && !isCommerceInTransition && timeToEvent < eventDuration - 10) {
                            initChangeCommerceLayout();
                        }
                    }

                    counterAnimation++;

                    //--- Restart the cycle after 65 frames
                    if (counterAnimation > 65 ) {
                        // Frames 0 to 65 make up the cycle, and reaching 66 resets it to 0.
                        counterAnimation = 0;
                    }
                break;
            }

            // Reposts the next frame. onStop, onJustLoggedIn and setChangingLocation remove the
            // pending post, and onGetInfoFirstStart removes it before calling run() again, so one
            // chain of frames continues.
            mHandler.postDelayed(startGameLooping, 90);
        }
    };

    private ConstraintLayout ball_constraint;
    private Button btnPlay;
    private ShowcaseView showcaseView;
    private VideoView videoScreen;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FragmentPresentationBlue() {
    }


		/**
		 * Casts the host to FragmentPresentationBlueListener and registers this fragment as the
		 * activity's communicator. A host that is not both of these types fails here with a
		 * ClassCastException.
		 */
		@Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.wtf("Tab1_Drawing MBBLUE", "testdouble MBBLUE ");
        //initialize the first activity as a listener
        listener = (FragmentPresentationBlueListener) context;
        //enable the first activity to set data into this fragment
        ((ActivityMain_Tabs) context).communicator_Tab1_Drawing = this;


        //start the looping only when choose is 0 and this is not the first start
        if(choose==0){
			// On a first attach firstStart is still true, so the loop waits for the first-start
			// response. On a later attach while choose is 0, the loop starts at once with the
			// lastEvent and eventDuration stored by an earlier response. prefs is assigned in
			// initView, so this path needs an earlier onCreateView of this instance.
			if(!firstStart) {
				lastEvent = prefs.getInt("lastEvent", 288);
				eventDuration = prefs.getInt("eventDuration", 300);
				startGameLooping.run();
			}
        }
    }


	/**
	 * Builds the screen in a fixed order. initView finds the views and creates the handlers and
	 * lists; clearScreen and the sizing steps need those views; initializeParentState borrows the
	 * parent's ticket list and money labels that onResume writes later; setBonusRoundState applies
	 * the current bonus flag to the new views.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab1_drawing_blue,container,false);
		initView(view);


		setAudioPlayers();
		clearScreen();

		//get screen width and height
		if (getActivity().getResources().getInteger(R.integer.smallestWidth) < 540){
			// Below a smallest width of 540 on API 17 and later, the real display size including
			// system decorations is measured. Otherwise the display metrics of the resources are
			// used.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Display display = getActivity().getWindowManager().getDefaultDisplay();
				try {
					DisplayMetrics realMetrics = new DisplayMetrics();
					display.getRealMetrics(realMetrics);
					screenWidth = realMetrics.widthPixels;
					screenHeight = realMetrics.heightPixels;
				} catch (NoSuchMethodError ignored) {
					screenWidth = this.getResources().getDisplayMetrics().widthPixels;
					screenHeight = this.getResources().getDisplayMetrics().heightPixels;
				}
			}
			else {
				screenWidth = this.getResources().getDisplayMetrics().widthPixels;
				screenHeight = this.getResources().getDisplayMetrics().heightPixels;
			}
		}
		else {
			screenWidth = this.getResources().getDisplayMetrics().widthPixels;
			screenHeight = this.getResources().getDisplayMetrics().heightPixels;
		}

		// initializeProgressBars sets the time bar's maximum to the current timeToEvent, which is
		// 145 on a new instance.
		initializeProgressBars();
		// setFonts and scaleBalls size text and balls from screenWidth and screenHeight, so they
		// must come after the measurement above.
		setFonts();

		// Must run before onResume, which uses the borrowed recycler view, play button and money
		// labels.
		initializeParentState();
		scaleBalls();
		clearResults();
		setBonusRoundState();
		return view;
	}

	/**
	 * Applies isBonusRound to the ball holders, the video overlay, the main background and the
	 * jackpot footer. In bonus mode it also shows the two bonus images and starts their pulse. In
	 * normal mode it hides them.
	 */
	private void setBonusRoundState(){
		setBallsColor();
		if (isBonusRound){
			imvVideoOverlay.setImageResource(R.drawable.bonus_round_background);
			main_layout.setBackgroundResource(R.drawable.bonus_round_background);

			imvJackpotFooter.setImageResource(R.drawable.mb_red_jackpot_footer);

			imageViewBonusRoundBackground.setVisibility(View.VISIBLE);
			imageViewBonusOne.setVisibility(View.VISIBLE);
			imageViewBonusTwo.setVisibility(View.VISIBLE);
			imageViewBonusRoundBackground.setImageResource(R.drawable.max_bet_red_background);

			// Each call made in bonus mode starts a new pulse animator.
			setBonusRoundAnimation();
		}else{
			imvVideoOverlay.setImageResource(R.drawable.transition2);
			main_layout.setBackgroundResource(R.drawable.transition2);

			imvJackpotFooter.setImageResource(R.drawable.mb_blue_jackpot_footer);

			imageViewBonusOne.setVisibility(View.GONE);
			imageViewBonusTwo.setVisibility(View.GONE);
			imageViewBonusRoundBackground.setVisibility(View.GONE);
		}
	}

	/**
	 * Passes the bonus flag to the 35 draw holders and the 48 result holders.
	 */
	private void setBallsColor(){
    	for (BallHolderViewDrawing ball : imvDrawBalls){
			ball.setIsBonusRound(isBonusRound);
		}

		for (BallHolderViewDrawing ball : resultBalls){
			ball.setIsBonusRound(isBonusRound);
		}
    }

	/**
	 * In bonus mode the requested visibility is applied to the bonus background image.
	 * setBonusRoundState then runs in both modes and sets its own visibilities.
	 */
	private void setBonusRoundBackgroundVisibility(int visibility){
		if (isBonusRound){
			imageViewBonusRoundBackground.setVisibility(visibility);
		}
        setBonusRoundState();
	}

	/**
	 * Scales both bonus images from 1.0 to 1.5 and back, one second per pass.
	 */
	private void setBonusRoundAnimation() {
		ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.5f);
		animator.setDuration(1000);
		animator.addUpdateListener((ValueAnimator animation) -> {
			imageViewBonusOne.setScaleX((Float)animation.getAnimatedValue());
			imageViewBonusOne.setScaleY((Float)animation.getAnimatedValue());
			imageViewBonusTwo.setScaleX((Float)animation.getAnimatedValue());
			imageViewBonusTwo.setScaleY((Float)animation.getAnimatedValue());
		});

		// 1000 repeats after the first pass give 1001 one-second passes, about 16.7 minutes, and
		// REVERSE makes the passes alternate between growing and shrinking.
		animator.setRepeatCount(1000);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.start();
	}

	/**
	 * Read by initChangeCommerceLayout to decide whether slot 10 of the carousel shows the
	 * bonus-round panel or skips to the lucky-loser panel.
	 */
	public boolean hasBonusRound(){
		return prefs.getBoolean("has_bonus_round", false);
	}

    /**
     * Finds the views of the inflated layout, creates the three handlers, the jackpot lists and
     * the statistics holder, and builds the first-start client. The handlers are created on the
     * thread running onCreateView, so their posts run on that thread's looper.
     */
    private void initView(View v) {

        // Preferences are opened first because res_Language is read from them a few lines below.
        prefs = getContext().getSharedPreferences(
                "OperatorDetails", Context.MODE_PRIVATE);

        editor = prefs.edit();


        // Commerce
        bonusRoundCommerce = (FrameLayout) v.findViewById(R.id.bonusRoundCommerce);

        res_Language = prefs.getString("Language", "_en");

        imageViewBonusRoundBackground = (ImageView) v.findViewById(R.id.imageViewBonusRoundBackground);



        main_layout = (ConstraintLayout) v.findViewById(R.id.main_layout);

        layoutCommerce_Countdown = (FrameLayout) v.findViewById(R.id.layout_countdown);


        textViewBonusCommerceTxt = (TextView) v.findViewById(R.id.textViewBonusCommerceTxt);

        even_ball_progress_bar = (ProgressBar) v.findViewById(R.id.even_ball_progress_bar);
        odd_ball_progress_bar = (ProgressBar) v.findViewById(R.id.odd_ball_progress_bar);
        pro_balls_sum_progress_bar = (ProgressBar) v.findViewById(R.id.pro_balls_sum_progress_bar);


        imageViewBonusOne = (ImageView) v.findViewById(R.id.imageViewBonusOne);
        imageViewBonusTwo = (ImageView) v.findViewById(R.id.imageViewBonusTwo);


        // The order matters: imvDrawBalls[i] shows draw[i], and startPin places the pin on
        // imvDrawBalls[locJPIndex].
        imvDrawBalls = new BallHolderViewDrawing[] {
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall1),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall2),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall3),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall4),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall5),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall6),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall7),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall8),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall9),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall10),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall11),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall12),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall13),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall14),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall15),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall16),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall17),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall18),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall19),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall20),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall21),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall22),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall23),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall24),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall25),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall26),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall27),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall28),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall29),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall30),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall31),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall32),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall33),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall34),
                (BallHolderViewDrawing) v.findViewById(R.id.drawBall35)
        };


        imvAllColors = new BallHolderViewDrawing[] {
                (BallHolderViewDrawing) v.findViewById(R.id.allColorBall1),
                (BallHolderViewDrawing) v.findViewById(R.id.allColorBall2),
                (BallHolderViewDrawing) v.findViewById(R.id.allColorBall3),
                (BallHolderViewDrawing) v.findViewById(R.id.allColorBall4),
                (BallHolderViewDrawing) v.findViewById(R.id.allColorBall5)
        };

        imvLuckBall1 = (BallHolderViewDrawing) v.findViewById(R.id.luckBall1);
        imvLuckBall2 = (BallHolderViewDrawing) v.findViewById(R.id.luckBall2);

        imvJackpotFooter = (ImageView) v.findViewById(R.id.jackpotFooter);

        ball_constraint = (ConstraintLayout) v.findViewById(R.id.ball_constraint);

        imvLocationLogo = (ImageView) v.findViewById(R.id.locationLogo);
        imvLocationLogo.setOnClickListener(this);

        imvCenterTexture = (ImageView) v.findViewById(R.id.centerTexture);
        imvEventBox = (ImageView) v.findViewById(R.id.eventBox);
        imvTimeBox = (ImageView) v.findViewById(R.id.timeBox);

        imvWatermarkOverlay = (ImageView) v.findViewById(R.id.imageOverlay);
        imvVideoOverlay = (ImageView) v.findViewById(R.id.imageview_videoOverlay);
        imvSilverBonusTitle = (ImageView) v.findViewById(R.id.silver_bonus_title);
        imvBronzeBonusTitle = (ImageView) v.findViewById(R.id.bronze_bonus_title);

        // The video surface is kept below the other views and given a transparent background so
        // the overlays can draw over it.
        videoScreen = (VideoView) v.findViewById(R.id.videoScreen);
        videoScreen.setZOrderOnTop(false);
        videoScreen.setBackgroundColor(Color.TRANSPARENT);
        videoScreen.setBackground(null);

        txvLocationName = (TextView) v.findViewById(R.id.locationName);

        txvDateNow = (TextView) v.findViewById(R.id.drawingDateNow);
        txvTimeNow = (TextView) v.findViewById(R.id.drawingTimeNow);

        dateLabel = (TextView) v.findViewById(R.id.dateLabel);

        txvEventString = (TextView) v.findViewById(R.id.ticketsEventStr);
        txvEventNum = (TextView) v.findViewById(R.id.ticketsEventNum);

        txvBettingTimeNum = (TextView) v.findViewById(R.id.bettingTimeNum);

        txvAllColors = (TextView) v.findViewById(R.id.drawingColorBettingString);
        txvEvenString = (TextView) v.findViewById(R.id.evenString);
        txvEvenNum = (TextView) v.findViewById(R.id.evenNumber);
        txvOddString = (TextView) v.findViewById(R.id.oddString);
        txvOddNum = (TextView) v.findViewById(R.id.oddNumber);

        txvProballs = (TextView) v.findViewById(R.id.proballsString);
        txvProballsSumNum = (TextView) v.findViewById(R.id.proballsSumNumber);

        imvRedColorsIncrementor = (ImageView) v.findViewById(R.id.imageview_ball_incrementor_red);
        imvGreenColorsIncrementor = (ImageView) v.findViewById(R.id.imageview_ball_incrementor_green);
        imvBlueColorsIncrementor = (ImageView) v.findViewById(R.id.imageview_ball_incrementor_blue);
        imvPurpleColorsIncrementor = (ImageView) v.findViewById(R.id.imageview_ball_incrementor_purple);
        imvBrownColorsIncrementor = (ImageView) v.findViewById(R.id.imageview_ball_incrementor_brown);
        imvYellowColorsIncrementor = (ImageView) v.findViewById(R.id.imageview_ball_incrementor_yellow);
        imvOrangeColorsIncrementor = (ImageView) v.findViewById(R.id.imageview_ball_incrementor_orange);
        imvBlackColorsIncrementor = (ImageView) v.findViewById(R.id.imageview_ball_incrementor_black);

        txvBronzeBonusValue = (TextView) v.findViewById(R.id.bronze_bonus);
        txvSilverBonusValue = (TextView) v.findViewById(R.id.silver_bonus);

        timeLabel = (TextView) v.findViewById(R.id.timeLabel);

        txvCountdownMessage = (TextView) v.findViewById(R.id.textview_message_countdown);

        imvGoldBonusTitle = (ImageView) v.findViewById(R.id.gold_bonus_title);
        txvGoldBonusValue = (TextView) v.findViewById(R.id.gold_bonus_value);

        locationlabel = (TextView) v.findViewById(R.id.locationLabel);

        txvEventLabel = (TextView) v.findViewById(R.id.event_label);
        txvProballsSumLabel = (TextView) v.findViewById(R.id.proballs_sum_string);


        bonusMenuConstraint = (ConstraintLayout) v.findViewById(R.id.bonus_menu);


        imvPinSmall = (ImageView) v.findViewById(R.id.pinSmall);

        time_remaining_progress_bar = (ProgressBar) v.findViewById(R.id.time_progress_bar);
        result_constraint = (ConstraintLayout) v.findViewById(R.id.result_constraint);

        special_results_string = (TextView) v.findViewById(R.id.special_results_string);
        special_results_drawn_numbers = (TextView) v.findViewById(R.id.special_results_drawn_numbers);

        first_ball_highlow_string = (TextView) v.findViewById(R.id.first_ball_highlow_string);
        result_bonus_balls_string = (TextView) v.findViewById(R.id.result_bonus_balls_string);
        result_even_odd_ration_num = (TextView) v.findViewById(R.id.result_even_odd_ration_num);
        result_even_odd_value = (TextView) v.findViewById(R.id.result_even_odd_value);
        result_first_ball_even_odd = (TextView) v.findViewById(R.id.result_first_ball_even_odd);
        result_color_value = (TextView) v.findViewById(R.id.result_color_value);
        result_first_ball_color_string = (TextView) v.findViewById(R.id.result_first_ball_color_string);
        result_first_ball_highlow_value = (TextView) v.findViewById(R.id.result_first_ball_highlow_value);

        txvEvenOddRatio = (TextView) v.findViewById(R.id.even_odd_ratio_string);



        proballs = new BallHolderViewDrawing[] {
                (BallHolderViewDrawing) v.findViewById(R.id.proball_1),
                (BallHolderViewDrawing) v.findViewById(R.id.proball_2),
                (BallHolderViewDrawing) v.findViewById(R.id.proball_3),
                (BallHolderViewDrawing) v.findViewById(R.id.proball_4),
                (BallHolderViewDrawing) v.findViewById(R.id.proball_5),
        };

        resultBalls = new BallHolderViewDrawing[] {
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_1),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_2),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_3),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_4),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_5),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_6),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_7),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_8),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_9),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_10),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_11),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_12),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_13),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_14),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_15),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_16),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_17),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_18),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_19),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_20),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_21),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_22),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_23),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_24),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_25),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_26),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_27),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_28),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_29),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_30),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_31),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_32),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_33),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_34),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_35),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_36),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_37),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_38),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_39),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_40),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_41),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_42),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_43),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_44),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_45),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_46),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_47),
                (BallHolderViewDrawing) v.findViewById(R.id.result_ball_48),

        };

        sum_value_result = (TextView) v.findViewById(R.id.sum_value_result);
        result_cashback_ball = (BallHolderViewDrawing) v.findViewById(R.id.cashball);

        drawing_bottom = (ConstraintLayout) v.findViewById(R.id.drawing_bottom);
        time_remaining_bottom = (ConstraintLayout) v.findViewById(R.id.time_remaining_bottom);
        round_bottom_value = (TextView) v.findViewById(R.id.round_bottom_value);
        round_bottom_string = (TextView) v.findViewById(R.id.round_bottom_string);
        betting_time_remaining = (TextView) v.findViewById(R.id.betting_time_remaining);

        layoutCommerceGoldSilverPlate = (FrameLayout) v.findViewById(R.id.commerce_gold_silver_bonus_plate);
        imvCommerceTitle = (ImageView) v.findViewById(R.id.commerce_gold_silver_bonus_plate_title);
        txvCommerceGoldSilverCreditValue = (TextView) v.findViewById(R.id.commerce_gold_silver_credit_value);

        layoutCommerceLastThreeSilverBronze = (FrameLayout) v.findViewById(R.id.commerce_last_three_bronze_silver);
        txvSilverBonusLastThree_1 = (TextView) v.findViewById(R.id.commerce_silver_bonus_last_three_1);
        txvSilverBonusLastThree_2 = (TextView) v.findViewById(R.id.commerce_silver_bonus_last_three_2);
        txvSilverBonusLastThree_3 = (TextView) v.findViewById(R.id.commerce_silver_bonus_last_three_3);
        txvSilverBonusLastThreeInfo_1 = (TextView) v.findViewById(R.id.commerce_last_three_silver_location_ticket_1);
        txvSilverBonusLastThreeInfo_2 = (TextView) v.findViewById(R.id.commerce_last_three_silver_location_ticket_2);
        txvSilverBonusLastThreeInfo_3 = (TextView) v.findViewById(R.id.commerce_last_three_silver_location_ticket_3);

        txvBronzeBonusLastThree_1 = (TextView) v.findViewById(R.id.commerce_bronze_bonus_last_three_1);
        txvBronzeBonusLastThree_2 = (TextView) v.findViewById(R.id.commerce_bronze_bonus_last_three_2);
        txvBronzeBonusLastThree_3 = (TextView) v.findViewById(R.id.commerce_bronze_bonus_last_three_3);
        txvBronzeBonusLastThreeInfo_1 = (TextView) v.findViewById(R.id.commerce_last_three_bronze_location_ticket_1);
        txvBronzeBonusLastThreeInfo_2 = (TextView) v.findViewById(R.id.commerce_last_three_bronze_location_ticket_2);
        txvBronzeBonusLastThreeInfo_3 = (TextView) v.findViewById(R.id.commerce_last_three_bronze_location_ticket_3);

        txvSilverBonusLastThreeString = (TextView) v.findViewById(R.id.commerce_silver_bonus_last_three_string);
        txvBronzeBonusLastThreeString = (TextView) v.findViewById(R.id.commerce_bronze_bonus_last_three_string);


        layoutCommerceTextImage = (FrameLayout) v.findViewById(R.id.commerce_text_image);
        txvCommerceTextImageTitle = (TextView) v.findViewById(R.id.commerce_text_image_title);
        imvCommerceTextImageBonus = (ImageView) v.findViewById(R.id.bonus_title_bottom_big);

        layoutCommerceBronzeMiddleImage = (FrameLayout) v.findViewById(R.id.commerce_text_middle_image);
        imvCommerceBronzeMiddleBottomImage = (ImageView) v.findViewById(R.id.commerce_middle_image_bottom);

        txvCommerceBronzeString_1 = (TextView) v.findViewById(R.id.commerce_bronze_bonus_title_1);
        txvCommerceBronzeString_2 = (TextView) v.findViewById(R.id.commerce_bronze_bonus_title_2);
        txvCommerceBronzeString_3 = (TextView) v.findViewById(R.id.commerce_bronze_bonus_title_3);
        txvCommerceBronzeString_4 = (TextView) v.findViewById(R.id.commerce_bronze_bonus_title_4);

        layoutCommerceCashback = (FrameLayout) v.findViewById(R.id.commerce_cashback);
        txvCashbackString_1 = (TextView) v.findViewById(R.id.commerce_cashback_title_1);
        txvCashbackString_2 = (TextView) v.findViewById(R.id.commerce_cashback_title_2);
        txvCashbackString_3 = (TextView) v.findViewById(R.id.commerce_cashback_title_3);
        txvCashbackString_4 = (TextView) v.findViewById(R.id.commerce_cashback_title_4);

        layoutCommerceLuckyLoser = (FrameLayout) v.findViewById(R.id.layout_luckyloser);
        txvLuckyLoserMessage = (TextView) v.findViewById(R.id.textview_message_luckyloser);

        layoutCommerceLastThreeGold = (FrameLayout) v.findViewById(R.id.last_three_gold_layer);

        txvLastThreeGoldCredit_1 = (TextView) v.findViewById(R.id.commerce_gold_bonus_last_three_1);
        txvLastThreeGoldCredit_2 = (TextView) v.findViewById(R.id.commerce_gold_bonus_last_three_2);
        txvLastThreeGoldCredit_3 = (TextView) v.findViewById(R.id.commerce_gold_bonus_last_three_3);
        txvLastThreeGoldLocationTicket_1 = (TextView) v.findViewById(R.id.commerce_gold_bonus_last_three_location_ticket_1);
        txvLastThreeGoldLocationTicket_2 = (TextView) v.findViewById(R.id.commerce_gold_bonus_last_three_location_ticket_2);
        txvLastThreeGoldLocationTicket_3 = (TextView) v.findViewById(R.id.commerce_gold_bonus_last_three_location_ticket_3);
        txvLastThreeGoldTitle = (TextView) v.findViewById(R.id.commerce_gold_bonus_last_three_string_title);


        layoutCommerceFirstColor = (FrameLayout) v.findViewById(R.id.layout_commerce_firstcolor);
        txvCommerceFirstColor_Title = (TextView) v.findViewById(R.id.textview_commerce_title_firstballcolor);
        txvCommerceFirstColor_RedPercentage = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_red_percentage);
        txvCommerceFirstColor_GreenPercentage = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_green_percentage);
        txvCommerceFirstColor_BluePercentage = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_blue_percentage);
        txvCommerceFirstColor_PurplePercentage = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_purple_percentage);
        txvCommerceFirstColor_BrownPercentage = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_brown_percentage);
        txvCommerceFirstColor_YellowPercentage = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_yellow_percentage);
        txvCommerceFirstColor_OrangePercentage = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_grey_percentage);
        txvCommerceFirstColor_BlackPercentage = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_black_percentage);
        txvCommerceFirstColor_LabelHot = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_labelhot);
        bhvCommerceFirstColor_Hot_1 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstcolor_hot1);
        bhvCommerceFirstColor_Hot_2 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstcolor_hot2);
        bhvCommerceFirstColor_Hot_3 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstcolor_hot3);
        txvCommerceFirstColor_LabelCold = (TextView) v.findViewById(R.id.textview_commerce_firstcolor_labelcold);
        bhvCommerceFirstColor_Cold_1 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstcolor_cold1);
        bhvCommerceFirstColor_Cold_2 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstcolor_cold2);
        bhvCommerceFirstColor_Cold_3 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstcolor_cold3);

        layoutCommerceFirstBall = (FrameLayout) v.findViewById(R.id.layout_commerce_firstball);
        txvCommerceFirstBall_Title = (TextView) v.findViewById(R.id.textview_title_firstballdraw);
        txvCommerceFirstBall_LabelLess = (TextView) v.findViewById(R.id.textview_commerce_firstball_label_less);
        txvCommerceFirstBall_LessPercentage = (TextView) v.findViewById(R.id.textview_commerce_firstball_less_percentage);
        txvCommerceFirstBall_LabelMore = (TextView) v.findViewById(R.id.textview_commerce_firstball_label_higher);
        txvCommerceFirstBall_MorePercentage = (TextView) v.findViewById(R.id.textview_commerce_firstball_higher_percentage);
        txvCommerceFirstBall_LabelEven = (TextView) v.findViewById(R.id.textview_commerce_firstball_label_even);
        txvCommerceFirstBall_EvenPercentage = (TextView) v.findViewById(R.id.textview_commerce_firstball_even_percentage);
        txvCommerceFirstBall_LabelOdd = (TextView) v.findViewById(R.id.textview_commerce_firstball_label_odd);
        txvCommerceFirstBall_OddPercentage = (TextView) v.findViewById(R.id.textview_commerce_firstball_odd_percentage);
        txvCommerceFirstBall_LabelHot = (TextView) v.findViewById(R.id.textview_commerce_firstball_labelhot);
        bhvCommerceFirstBall_Hot_1 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstball_hot1);
        bhvCommerceFirstBall_Hot_2 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstball_hot2);
        bhvCommerceFirstBall_Hot_3 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstball_hot3);
        txvCommerceFirstBall_LabelCold = (TextView) v.findViewById(R.id.textview_commerce_firstball_labelcold);
        bhvCommerceFirstBall_Cold_1 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstball_cold1);
        bhvCommerceFirstBall_Cold_2 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstball_cold2);
        bhvCommerceFirstBall_Cold_3 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_firstball_cold3);

        layoutCommerceProballs = (FrameLayout) v.findViewById(R.id.layout_commerce_proballs);
        txvCommerceProballs_Title = (TextView) v.findViewById(R.id.textview_title_proballs);
        txvCommerceProballs_LabelLess = (TextView) v.findViewById(R.id.textview_commerce_proballs_label_less);
        txvCommerceProballs_LessPercentage = (TextView) v.findViewById(R.id.textview_commerce_proballs_less_percentage);
        txvCommerceProballs_LabelMore = (TextView) v.findViewById(R.id.textview_commerce_proballs_label_more);
        txvCommerceProballs_MorePercentage = (TextView) v.findViewById(R.id.textview_commerce_proballs_more_percentage);
        txvCommerceProballs_LabelHot = (TextView) v.findViewById(R.id.textview_commerce_proballs_labelhot);
        txvCommerceProballs_LabelSum = (TextView) v.findViewById(R.id.textview_commerce_proballs_label_sum);
        bhvCommerceProballs_Hot_1 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_proballs_hot1);
        bhvCommerceProballs_Hot_2 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_proballs_hot2);
        bhvCommerceProballs_Hot_3 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_proballs_hot3);
        bhvCommerceProballs_Hot_4 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_proballs_hot4);
        txvCommerceProballs_LabelCold = (TextView) v.findViewById(R.id.textview_commerce_proballs_labelcold);
        txvCommerceProballs_sumLabel = (TextView) v.findViewById(R.id.textview_commerce_proballs_label_sum);
        bhvCommerceProballs_Cold_1 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_proballs_cold1);
        bhvCommerceProballs_Cold_2 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_proballs_cold2);
        bhvCommerceProballs_Cold_3 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_proballs_cold3);
        bhvCommerceProballs_Cold_4 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_proballs_cold4);

        layoutCommerceDrawnNumbers = (FrameLayout) v.findViewById(R.id.layout_commerce_drawn_numbers);
        txvCommercedrawnnumbers_Title = (TextView) v.findViewById(R.id.textview_title_drawnnumbers);
        txvCommercedrawnnumbers_LabelEven = (TextView) v.findViewById(R.id.textview_commerce_drawnnumbers_label_even);
        txvCommercedrawnnumbers_EvenPercentage = (TextView) v.findViewById(R.id.textview_commerce_drawnnumbers_even_percentage);
        txvCommercedrawnnumbers_LabelOdd = (TextView) v.findViewById(R.id.textview_commerce_drawnnumbers_label_odd);
        txvCommercedrawnnumbers_OddPercentage = (TextView) v.findViewById(R.id.textview_commerce_drawnnumbers_odd_percentage);
        txvCommercedrawnnumbers_LabelHot = (TextView) v.findViewById(R.id.textview_commerce_drawnnumbers_labelhot);
        bhvCommercedrawnnumbers_Hot_1 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_hot1);
        bhvCommercedrawnnumbers_Hot_2 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_hot2);
        bhvCommercedrawnnumbers_Hot_3 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_hot3);
        bhvCommercedrawnnumbers_Hot_4 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_hot4);
        bhvCommercedrawnnumbers_Hot_5 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_hot5);
        txvCommercedrawnnumbers_LabelCold = (TextView) v.findViewById(R.id.textview_commerce_drawnnumbers_labelcold);
        bhvCommercedrawnnumbers_Cold_1 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_cold1);
        bhvCommercedrawnnumbers_Cold_2 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_cold2);
        bhvCommercedrawnnumbers_Cold_3 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_cold3);
        bhvCommercedrawnnumbers_Cold_4 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_cold4);
        bhvCommercedrawnnumbers_Cold_5 = (BallHolderViewDrawing) v.findViewById(R.id.ballview_commerce_drawnnumbers_cold5);



        // The countdown digit animation is loaded once and reused by playCountdownAnimation for
        // each digit.
        anim321Play = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.play321);
        anim321Play.setAnimationListener(this);
        // Separate handlers for the game loop, the credit poll and the pin sequence mean that
        // removeCallbacks on one of them stops only that runnable.
        mHandler = new Handler();
        creditHandler = new Handler();
        mHandlerPinSmall = new Handler();

        // The lists start empty; the first-start and current-jackpot callbacks fill them.
        listCurrentJP = new ArrayList<>();
        listWonJP = new ArrayList<>();
        lastWonJackpots = new LastWonJackpots();
        mDrawDataStatistic = new DrawDataStatistic();
        lastJP = new LastJP();



        // Only the first-start client is built here. The other clients need data from the listener
        // and are built in onResume or per user.
        restInfoFirstStart = new RestInfoFirstStart(getContext(), this);
    }

    /**
     * Refreshes the login, language and sound settings. On a fresh start (choose 0) it builds the
     * adapter and REST clients; otherwise it marks the state for restore. It then sends the
     * first-start request whose response starts or restarts the game loop.
     */
    @Override
    public void onResume() {
        super.onResume();

        isLoggedIn = listener.getIsLoggedIn();

        res_Language = prefs.getString("Language", "_en");
        setStringsLanguage();

        // locationID is read again only while firstStart is still true. After a first-start
        // response has cleared it, a later resume keeps the stored value until onJustLoggedIn
        // changes it.
        if (firstStart) {
            locationID = listener.getLocationID();
        }

        // choose 0 means this instance has not started a draw, so the adapter and clients are
        // built here. In any other phase the existing ones stay, and keepStateFromBackground asks
        // positionElements to restore the luck balls.
        if (choose == 0) { //drawing not started yet
            // The adapter receives this fragment as its stack listener, the current language
            // suffix, the shared layout manager and the colour configuration from the listener.
            adapterTickets = new Adapter_DrawingTicket(getContext(), this, res_Language, layoutManager, listener.getColorsConfiguration());
            recyclerView.setAdapter(adapterTickets);

            ItemServerParams paramsTimeInfo = listener.getParamsTimeInfo();
            restServerTime = new RestGetServerTime(getContext(), this, paramsTimeInfo);
            restCurrentJackpot = new RestGetCurrentJackpot(getContext(), this, paramsTimeInfo.getGroupID(), locationID);
            restLastJackpots = new RestLastJackpots(getContext(), this);
            restStatistic = new RestStatistic(getContext(), this);

            txvLocationName.setText(paramsTimeInfo.getLocationName());
            imvLocationLogo.setImageResource(R.drawable.blank);

            // In the grey zone the blank logo image is loaded; otherwise the logo file named by
            // the server parameters.
            if (listener.isGreyZone()) {
                Picasso.with(getContext()).load("https://vendor.example/data/logo/logo_blank.png").into(imvLocationLogo);
            } else {
                Picasso.with(getContext()).load("https://vendor.example/data/logo/" + paramsTimeInfo.getLogo_url()).into(imvLocationLogo);
            }
            keepStateFromBackground = false;
        } else {
            //restart drawing activity, maintain state
            keepStateFromBackground = true;
            showTotalBetPayin();
        }

        // A logged-in user gets per-user clients, which also replace the server-time and jackpot
        // clients built above.
        if (isLoggedIn) {
            initializeRestHandlersForUser(listener.getUserName());
        }

        // firstStart is set again so that the coming first-start response stores lastEvent and
        // eventDuration and reads the draw state again. The jackpot lists are emptied so that
        // response can refill them.
        firstStart = true;
        isJackpotPlaying = false;
        listCurrentJP.clear();
        listWonJP.clear();

        Log.wtf("URL", "From Tab1 - onResume(). URL: " + AppConsts.URL);
        // The request is sent only when a server URL is known. initiateURLdependentRequests sends
        // the same request later, once one is.
        if (AppConsts.URL.length() > 0) {
            Log.wtf("onRESUME", "Get Information for first start");
            isFirstInfoDataSet = true;
            restInfoFirstStart.cancelRequest();
            restInfoFirstStart.getInfoFirstStart(listener.getParamsTimeInfo());
        }

        // Both music flags are cleared so that playBackgroundMusic below starts a track instead of
        // treating it as already playing.
        isPromoPlaying = false;
        isTensionPlaying = false;

        // Sound defaults: background music and ball audio off, jackpot music on.
        allowedBackgroundMusic = prefs.getBoolean("allowedBackgroundMusic", false);
        allowedAudioBalls = prefs.getBoolean("allowedAudioBalls", false);
        allowedJackpotMusic = prefs.getBoolean("allowedJackpotMusic", true);

        // The waiting phase resumes the promo track; the draw and result phases 1 to 4 resume the
        // tension track.
        if (allowedBackgroundMusic) {
            if (choose == 5) {
                playBackgroundMusic("bg_promo");
            } else if (choose > 0) {
                playBackgroundMusic("before_draw");
            }
        }

        setDemoOverlay(listener.isDemoWallet());
    }

    /**
     * Writes localized text into the labels through getStringResource, which appends res_Language.
     * The bet label is recomputed from the tickets and the win label is reset.
     */
    private void setStringsLanguage() {

        txvCreditHolder.setText(getStringResource("Credit_caps"));
        txvBetHolder.setText(getStringResource("Bet_caps"));
        txvWinHolder.setText(getStringResource("Won_caps"));
        btnPlay.setText(getStringResource("Play"));
        txvEventLabel.setText(getStringResource("event"));
        dateLabel.setText(getStringResource("date"));
        timeLabel.setText(getStringResource("time"));
        locationlabel.setText(getStringResource("location"));
        txvAllColors.setText(getStringResource("Color_betting_maxbet").toUpperCase());
        txvProballsSumLabel.setText(getStringResource("maxbet_proballs_sum_122.5"));
        txvEvenString.setText(getStringResource("Even").toUpperCase());
        txvOddString.setText(getStringResource("Odd").toUpperCase());
        showTotalBetPayin();
        txvWinValue.setText("0,00");
        betting_time_remaining.setText(getStringResource("maxbet_time_remaining"));
        round_bottom_string.setText(getStringResource("maxbet_bottom_rnd"));
    }

    /**
     * Releases both media players, stops the three runnables and cancels the open requests. The
     * handlers are cleared before the REST cancels because a null client, for example before
     * login, throws inside the try and skips every cancel after it.
     */
    @Override
    public void onStop() {
        super.onStop();

        try {
            if (backgroundMusic != null) {
                if (backgroundMusic.isPlaying()) {
                    backgroundMusic.stop();
                }
                backgroundMusic.release();
                backgroundMusic = null;
            }
            // The swipe spinner is stopped inside the same try, so an IllegalStateException from
            // the player also skips this step.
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

        try {
            mHandler.removeCallbacks(startGameLooping);
            creditHandler.removeCallbacks(startFastCreditRefresh);
            mHandlerPinSmall.removeCallbacks(playJPPinAnimation);

            restServerTime.cancelRequest();
            restCurrentJackpot.cancelRequest();
            restDrawingTickets.cancelRequest();
            restCredit.cancelRequest();
            restTotalWon.cancelRequest();
            restDrawingData.cancelRequest();
        } catch (NullPointerException e) {
            Log.wtf("OnStopTab1", "Null OnStop");
        }
    }

    /**
     * Releases the players again in case onStop did not. Because onStop sets them to null after
     * releasing, the null checks make this a no-op in the normal order.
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
     * btnPlay and imvExclamationMark register this listener in initializeParentState, and
     * imvLocationLogo in initView. A view with the id emptyButton or exclamationMark calls
     * switchPlayBet(2).
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.emptyButton || id == R.id.exclamationMark) {
            listener.switchPlayBet(2);
        }
    }

    /**
     * Shows and hides the screen regions for the current choose: phases 1 to 3 get the ball board,
     * 4 hides the video, and 5 shows the waiting layout. It ends by clearing
     * keepStateFromBackground, so the luck-ball restore runs at most once after a resume.
     */
    private void positionElements() {
        switch (choose) {
            case 1:
            case 2:
            case 3: {
                ball_constraint.setVisibility(View.VISIBLE);
                drawing_bottom.setVisibility(View.VISIBLE);
                time_remaining_bottom.setVisibility(View.GONE);
                result_constraint.setVisibility(View.GONE);
                videoScreen.setVisibility(View.VISIBLE);
                setBonusRoundBackgroundVisibility(View.VISIBLE);
                // The current commerce panel is cut off without a fade so it cannot cover the
                // balls.
                if (currentCommerceLayout != null) {
                    currentCommerceLayout.clearAnimation();
                    currentCommerceLayout.setVisibility(View.GONE);
                }
                bonusMenuConstraint.setVisibility(View.VISIBLE);
                txvBettingTimeNum.setText(getStringResource("Drawing"));
                txvEventNum.setText(String.valueOf(drawEvent));

                imvLuckBall1.setVisibility(View.VISIBLE);
                imvLuckBall2.setVisibility(View.VISIBLE);

                txvAllColors.setText(getStringResource("Color_betting_maxbet").toUpperCase());
                txvEvenString.setText(getStringResource("Even").toUpperCase());//Even
                txvEvenNum.setVisibility(View.VISIBLE);
                txvOddString.setText(getStringResource("Odd").toUpperCase());//Odd
                txvOddNum.setVisibility(View.VISIBLE);
                txvProballs.setText(getStringResource("Proballs".toUpperCase())); //proballs
                txvProballsSumNum.setVisibility(View.VISIBLE);

                imvJackpotFooter.clearAnimation();
                loadJackpots();
                Log.wtf("testpin", "From positionElements 3. isLoggedIn: " + isLoggedIn +
                        ", drawCounter: " + drawCounter + ", locJPIndex: " + locJPIndex);

                // For a logged-in user the pin shows until the local-jackpot ball has been placed
                // (drawCounter up to locJPIndex + 1), and the jackpot footer shows after that.
                if (isLoggedIn) {
                    imvPinSmall.setVisibility(View.VISIBLE);

                    ViewScaling.setViewParamsByPX(imvJackpotFooter, 0, 0, screenWidth, screenHeight);

                    if (drawCounter <= locJPIndex + 1) {
                        imvJackpotFooter.setVisibility(View.GONE);
                        startPin();
                    } else {
                        imvJackpotFooter.setVisibility(View.VISIBLE);
                    }
                } else {
                    imvPinSmall.setVisibility(View.GONE);
                }

                // Holders from drawCounter onward are emptied, while those already drawn keep
                // their balls; with drawCounter 10, holders 10 to 34 are cleared.
                for (int i = 0; i < 35; i++) {
                    if (drawCounter <= i) {
                        imvDrawBalls[i].setEmptyView();
                    }
                    imvDrawBalls[i].setPonderValueVisibility(true);
                }

                clearResults();
                // An indexCashback of 0 means no cashback position is set.
                if (indexCashback > 0) {
                    imvDrawBalls[indexCashback].setCashbackVisibility(true);
                }
                time_remaining_progress_bar.setProgress(12000);
                // Both luck positions get their sign. luckNumber1 and luckNumber2 are 0 on a new
                // instance, so both calls go to holder 0 until the server sets the positions.
                imvDrawBalls[luckNumber1].setLuckySignVisibility(true);
                imvDrawBalls[luckNumber2].setLuckySignVisibility(true);
                imvLuckBall1.setEmptyView();
                imvLuckBall2.setEmptyView();
                // Without a restore the running counters show 0. After a resume, a luck holder
                // shows the ball already drawn at its position, or an empty ring if the draw has
                // not reached it yet.
                if (!keepStateFromBackground) {

                    txvEvenNum.setText("0");
                    txvOddNum.setText("0");
                    txvProballsSumNum.setText("0");

                } else {
                    if (luckNumber1 <= drawCounter) {
                        imvLuckBall1.setBallImage(getBallImageResourceByNumber(draw[luckNumber1]));
                        imvDrawBalls[luckNumber1].setLuckSignIfCounterPassed();
                        imvDrawBalls[luckNumber1].removeDollarSign();
                    } else {
                        imvLuckBall1.setEmptyView();
                        imvLuckBall1.setRingImage(R.drawable.ring_maxbet);
                        imvDrawBalls[luckNumber1].setLuckySignVisibility(true);
                    }
                    if (luckNumber2 <= drawCounter) {
                        imvLuckBall2.setBallImage(getBallImageResourceByNumber(draw[luckNumber2]));
                        imvDrawBalls[luckNumber2].setLuckSignIfCounterPassed();
                        imvDrawBalls[luckNumber2].removeDollarSign();
                    } else {
                        imvLuckBall2.setEmptyView();
                        imvLuckBall2.setRingImage(R.drawable.ring_maxbet);
                        imvDrawBalls[luckNumber2].setLuckySignVisibility(true);
                    }
                }
                listener.setJackpotBlank();
                break;
            }
            case 4: {//result screen
                imvVideoOverlay.setVisibility(View.GONE);
                videoScreen.setVisibility(View.GONE);
                setBonusRoundBackgroundVisibility(View.GONE);
                break;
            }
            // The waiting layout hides the board, the video and the bonus menu and shows the time
            // bar. The bet total is recomputed and the win label is reset.
            case 5: //promo
            {
                ball_constraint.setVisibility(View.GONE);
                drawing_bottom.setVisibility(View.GONE);
                time_remaining_bottom.setVisibility(View.VISIBLE);
                result_constraint.setVisibility(View.GONE);
                videoScreen.setVisibility(View.GONE);
                setBonusRoundBackgroundVisibility(View.GONE);
                bonusMenuConstraint.setVisibility(View.GONE);
                loadJackpots();

                txvWinValue.setText("0,00");

                showTotalBetPayin();
                Log.wtf("testpin", "From position elements Case5. set visibility GONE");
                imvLuckBall1.setVisibility(View.GONE);
                imvLuckBall2.setVisibility(View.GONE);
                txvEvenString.setText(""); //Even
                txvEvenNum.setVisibility(View.GONE);
                txvOddString.setText(""); //Odd
                txvOddNum.setVisibility(View.GONE);
                txvProballsSumNum.setVisibility(View.GONE);
                break;
            }
        }
        keepStateFromBackground = false;
    }

    /**
     * Called once per loop frame in the waiting phase. Before an event, the promo track is stepped
     * down at 26, 24 and 22 seconds to 63, 44 and 21 percent of streamVolume. The tension track
     * starts at 20 seconds or less and is stepped up at 18 to 15 seconds to 31, 47, 70 and 100
     * percent. With streamVolume 0.5 the 24-second level is 0.22.
     */
    protected void updateCommerceAudio() {
        if (allowedBackgroundMusic) {
            if (backgroundMusic != null) {

                // fade out background music in case of event incoming
                try {
                    if (timeToEvent == 26) {
                        backgroundMusic.setVolume(streamVolume * 6.3f / 10.0f, streamVolume * 6.3f / 10.0f);
                    } else if (timeToEvent == 24) {
                        backgroundMusic.setVolume(streamVolume * 4.4f / 10.0f, streamVolume * 4.4f / 10.0f);
                    } else if (timeToEvent == 22) {
                        backgroundMusic.setVolume(streamVolume * 2.1f / 10.0f, streamVolume * 2.1f / 10.0f);
                    }
                } catch (IllegalStateException e) {
                    Log.wtf("Fade Out", exceptionStacktraceToString(e));
                }

                // play #2 track if it's 20 sec or less before draw
                if (timeToEvent <= 20 && !isTensionPlaying) {
                    // playBackgroundMusic releases the promo player and starts the tension track
                    // at 25 percent, which the steps below then raise.
                    playBackgroundMusic("before_draw");
                }

                // fade in background music
                try {
                    if (timeToEvent == 18) {
                        backgroundMusic.setVolume(streamVolume * 3.1f / 10.0f, streamVolume * 3.1f / 10.0f);
                    } else if (timeToEvent == 17) {
                        backgroundMusic.setVolume(streamVolume * 4.7f / 10.0f, streamVolume * 4.7f / 10.0f);
                    } else if (timeToEvent == 16) {
                        backgroundMusic.setVolume(streamVolume * 7.0f / 10.0f, streamVolume * 7.0f / 10.0f);
                    } else if (timeToEvent == 15) {
                        backgroundMusic.setVolume(streamVolume, streamVolume);
                    }
                } catch (IllegalStateException e) {
                    Log.wtf("Fade In", exceptionStacktraceToString(e));
                }
            } else {
                // No player exists yet, so the promo track is started.
                playBackgroundMusic("bg_promo");
            }
        }
    }

    /**
     * Returns the indexWonLocalJP-th won jackpot of type 5 or 6, counting only those two types,
     * formatted as played numbers, a newline, the value and " Credit". It returns "" when there is
     * no such entry. With the list [type 1, type 5 A, type 6 B] and index 1, B is returned.
     */
    private String getNextInfoWonLocalJP() {
        int x = 0;
        for (Item_WonJackpot jp : listWonJP) {
            if (jp.getTypeJP() == 5 || jp.getTypeJP() == 6) {
                if (x == indexWonLocalJP) {
                    return jp.getPlayedNumbers() + "\n" + jp.getValue() + " Credit";
                }
                x++;
            }
        }
        return "";
    }

    /**
     * Shows the drawing regions and fades the video and the result layer in over
     * durationLayoutTransition (1000 ms). The end callback sets both alphas to 1.
     */
    protected void showDrawingContent() {
        Log.wtf("MainActivity", "showDrawingContent called");
        bonusMenuConstraint.setVisibility(View.VISIBLE);
        result_constraint.setVisibility(View.GONE);
        drawing_bottom.setVisibility(View.VISIBLE);
        time_remaining_bottom.setVisibility(View.GONE);
        videoScreen.setVisibility(View.VISIBLE);
        setBonusRoundBackgroundVisibility(View.VISIBLE);

        videoScreen.setAlpha(0.0f);

        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(animation -> {
            result_constraint.setAlpha((float) animation.getAnimatedValue());
            videoScreen.setAlpha((float) animation.getAnimatedValue());
        });
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(durationLayoutTransition);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.wtf("MainActivity", "showDrawingContent fadein END");
                result_constraint.setAlpha(1.0f);
                videoScreen.setAlpha(1.0f);
            }
        });
        animator.start();
    }

    /**
     * Ends the drawing view and enters the result phase: choose becomes 4 and counterAnimation 15,
     * so phase 4 counts from there to its frame 200. The last jackpots are requested and the
     * result layer fades in.
     */
    protected void hideDrawingContent() {
        ball_constraint.setVisibility(View.GONE);
        bonusMenuConstraint.setVisibility(View.GONE);
        videoScreen.setVisibility(View.GONE);
        setBonusRoundBackgroundVisibility(View.GONE);
        setBonusRoundState();
        choose = 4;
        counterAnimation = 15;
        positionElements();
        restLastJackpots.getLastJackpots(locationID);
        showResultContent();
    }


    /**
     * Writes the result labels and fades the result layer in. When cashback is active, the
     * cashback ball shows draw[indexCashback].
     */
    protected void showResultContent() {

        special_results_string.setText(getStringResource("maxbet_special_results"));
        special_results_drawn_numbers.setText(getStringResource("maxbet_drawn_numbers"));
        first_ball_highlow_string.setText(getStringResource("maxbet_first_ball_high_low"));
        txvProballs.setText(getStringResource("maxbet_proballs"));
        result_bonus_balls_string.setText(getStringResource("maxbet_bonus_balls"));
        txvEvenOddRatio.setText(getStringResource("maxbet_evenOdd_Ratio"));
        result_first_ball_even_odd.setText(getStringResource("maxbet_first_ball_even_odd"));
        result_first_ball_color_string.setText(getStringResource("first_ball_color"));


        if(isCashbackActive){
            result_cashback_ball.setBallImage( getBallImageResourceByNumber(draw[indexCashback]));
        }

        result_constraint.setVisibility(View.VISIBLE);
        ValueAnimator resultTextFadeIn = ValueAnimator.ofFloat(0f, 1f);
        resultTextFadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                result_constraint.setAlpha( (Float) animation.getAnimatedValue() );
            }
        });
        resultTextFadeIn.setInterpolator(new DecelerateInterpolator());
        resultTextFadeIn.setDuration(durationLayoutTransition);
        resultTextFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                result_constraint.setAlpha(1f);
            }
        });
        resultTextFadeIn.start();
    }

    // Fades the results out and prepares the screen for the next event
    protected void hideResults() {
        Log.wtf("MainActivity", "HideResults called");
        ValueAnimator resultTextFadeOut = ValueAnimator.ofFloat(1f, 0f);
        resultTextFadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                result_constraint.setAlpha( (Float) animation.getAnimatedValue() );
            }
        });
        resultTextFadeOut.setInterpolator(new AccelerateInterpolator());
        resultTextFadeOut.setDuration(durationLayoutTransition);
        // The end callback performs the move to the waiting phase: choose 5 with counter 0, the
        // next event number, an empty board and ticket list, a ticket request for the new event,
        // bonus mode off, a server-time request, promo music and the first commerce panel.
        resultTextFadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.wtf("MainActivity", "HideResults, inside animation listener END");
                result_constraint.setAlpha(0f);
                result_constraint.setVisibility(View.GONE);
                drawing_bottom.setVisibility(View.GONE);
                time_remaining_bottom.setVisibility(View.VISIBLE);
                choose = 5;
                counterAnimation = 0;
                positionElements();
                txvEventNum.setText(String.valueOf(event));
                round_bottom_value.setText(String.valueOf(event));
                listener.checkCloseCopyMessage();
                clearScreen();
                clearTicketList();
                if (isLoggedIn) {
                    restDrawingTickets.getDrawingTickets(String.valueOf(event));
                }
                isBonusRound = false;
                setBonusRoundBackgroundVisibility(View.GONE);
                listener.switchPlayBet(2);
                if (hasInternetAccess) {
                    restServerTime.getServerTime();
                }
                if (allowedBackgroundMusic && !isPromoPlaying) {
                    playBackgroundMusic("bg_promo");
                }
                showCommerceCentral();
            }
        });
        resultTextFadeOut.start();
    }

    /**
     * Restarts the carousel at its first panel. The index is reset and currentCommerceLayout
     * cleared, so initChangeCommerceLayout picks panel 1 and animateChangeCommerceLayout only
     * brings it in and stores it as current. An alpha fade runs on top, with
     * isCommerceInTransition set until it ends.
     */
    protected void showCommerceCentral() {
        Log.wtf("MainActivity", "showCommerceCentral called");
        indexCommerceLayout = 0;
        currentCommerceLayout = null;
        initChangeCommerceLayout();
        if (currentCommerceLayout != null) {
            currentCommerceLayout.setVisibility(View.VISIBLE);
            currentCommerceLayout.setAlpha(0f);
            isCommerceInTransition = true;
            ValueAnimator commerceFadeIn = ValueAnimator.ofFloat(0f, 1f);
            commerceFadeIn.addUpdateListener(animation -> currentCommerceLayout.setAlpha((Float) animation.getAnimatedValue()));
            commerceFadeIn.setInterpolator(new DecelerateInterpolator());
            commerceFadeIn.setDuration(durationLayoutTransition);
            commerceFadeIn.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    currentCommerceLayout.setAlpha(1f);
                    isCommerceInTransition = false;
                }
            });
            commerceFadeIn.start();
        }
    }

    /**
     * Fades the current panel out over one second. At the end, the panel is set back to full alpha
     * and hidden, animateChangeCommerceLayout plays its out animation, and the countdown is shown.
     * Nothing happens when no panel is current.
     */
    protected void hideCommerceCentral() {
        if (currentCommerceLayout != null) {
            currentCommerceLayout.clearAnimation();
            isCommerceInTransition = true;
            ValueAnimator commerceFadeOut = ValueAnimator.ofFloat(1f, 0f);
            commerceFadeOut.addUpdateListener(animation -> currentCommerceLayout.setAlpha((Float) animation.getAnimatedValue()));
            commerceFadeOut.setInterpolator(new AccelerateInterpolator());
            commerceFadeOut.setDuration(durationLayoutTransition);
            commerceFadeOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    currentCommerceLayout.setAlpha(1f);
                    currentCommerceLayout.setVisibility(View.GONE);
                    isCommerceInTransition = false;
                    animateChangeCommerceLayout(currentCommerceLayout, null);
                    showCountdown();
                }
            });
            commerceFadeOut.start();
        }
    }

    /**
     * Clears the digit text and fades the countdown panel in; playCountdownAnimation fills in the
     * digits later.
     */
    protected void showCountdown() {
        txvCountdownMessage.setText("");
        layoutCommerce_Countdown.setVisibility(View.VISIBLE);
        ValueAnimator countdownFadeIn = ValueAnimator.ofFloat(0f, 1f);
        countdownFadeIn.addUpdateListener(animation -> layoutCommerce_Countdown.setAlpha((Float) animation.getAnimatedValue()));
        countdownFadeIn.setInterpolator(new DecelerateInterpolator());
        countdownFadeIn.setDuration(durationLayoutTransition);
        countdownFadeIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                layoutCommerce_Countdown.setAlpha(1f);
            }
        });
        countdownFadeIn.start();
    }

    // Fades the countdown out and switches to the drawing stage
    protected void hideCommerceCounterAndHotCold() {
        Log.wtf("MainActivity", "hideCommerceCounterAndHotCold called");
        txvCountdownMessage.clearAnimation();
        ValueAnimator countdownFadeOut = ValueAnimator.ofFloat(1f, 0f);
        countdownFadeOut.addUpdateListener(animation -> layoutCommerce_Countdown.setAlpha((Float) animation.getAnimatedValue()));
        countdownFadeOut.setInterpolator(new AccelerateInterpolator());
        countdownFadeOut.setDuration(durationLayoutTransition);
        // At the end of the fade the draw begins: tickets are fetched if none are shown, the
        // credit is polled, choose becomes 1 with counter 0, the counts reset, the layout
        // switches, the carousel index returns to 0, the pin starts when a local jackpot exists,
        // and the drawing content fades in.
        countdownFadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                Log.wtf(TAG, "hideCommerceCounterAndHotCold animation END");
                txvCountdownMessage.setText("");
                layoutCommerce_Countdown.setAlpha(0f);
                layoutCommerce_Countdown.setVisibility(View.GONE);
                if (currentCommerceLayout != null) {
                    currentCommerceLayout.setVisibility(View.GONE);
                }
                if (isLoggedIn) {
                    if (adapterTickets.getItemCount() == 0) {
                        restDrawingTickets.getDrawingTickets(String.valueOf(drawEvent));
                    }
                    getCreditState();
                }
                choose = 1;
                counterAnimation = 0;
                txvEvenNum.setText("0");
                txvOddNum.setText("0");
                txvProballsSumNum.setText("0");
                positionElements();
                indexCommerceLayout = 0;
                if (hasJPType(5) && isLoggedIn) {
                    counterPinAnimation = 0;
                    Log.wtf("testpin", "From hideCommerceCounterAndHotCold. Ruuuuuuun");
                    startPin();
                }
                showDrawingContent();
            }
        });
        countdownFadeOut.start();
    }

    /**
     * Releases the ball cycle held at frame 25: the pin is hidden, counterAnimation is raised, and
     * the jackpot flag is cleared. Won jackpots of types 5 and 6 are removed, so isJPWonType(5) no
     * longer matches them for the rest of the draw.
     */
    @Override
    public void resumeDrawing() {
        Log.d(TAG, "resumeDrawing: from resume drawin");
        hideLocalJPImages();
        counterAnimation++;
        isJackpotPlaying = false;
        // Drop won jackpots of type 5 and 6
        Iterator<Item_WonJackpot> iterator = listWonJP.listIterator();
        while (iterator.hasNext()) {
            Item_WonJackpot jackpot = iterator.next();
            if (jackpot.getTypeJP() != 5 && jackpot.getTypeJP() != 6) {
                continue;
            }
            iterator.remove();
        }
    }

    /**
     * Shows or hides the play button and the exclamation mark together, as the ticket stack
     * reports.
     */
    @Override
    public void drawingStackListener(boolean isVisible) {
        btnPlay.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        imvExclamationMark.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }


    /**
     * Handles the first-start response. It sets time, event, betting state and jackpot lists, and
     * restores the previous event's draw if that draw is still on screen. It then clears
     * firstStart and restarts the game loop. Any exception while reading counts as a network
     * failure, but the steps after the try still run.
     */
    @Override
    public void onGetInfoFirstStart(JSONObject info) {
        try {
            Log.d("FirstServerTime", info.toString());

            // The bonus flag is applied before the success check.
            if (info.has("is_bonus_round")) {
                isBonusRound = info.getBoolean("is_bonus_round");
                setBonusRoundState();
            }

            // A Panic value above 0 opens an external web page and finishes the activity. A
            // nedRestart value above 0 starts ActivityJumpMain and finishes the activity. Reading
            // continues after either.
            if (info.getInt("success") == 1) {
                if (info.getInt("Panic") > 0) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.futbol24.com")));
                    getActivity().finish();
                }
                if (info.getInt("nedRestart") > 0) {
                    Intent i = new Intent(getActivity(), ActivityJumpMain.class);
                    startActivity(i);
                    getActivity().finish();
                }

                // A SecondsToStart of 120 gives a timeToEvent of 119.
                timeToEvent = info.getInt("SecondsToStart") - 1;
                event = info.getInt("Event");
                dDate = info.getString("timespan");
                listener.updateTimeAndEvent(timeToEvent, event, dDate);

                int isBettingEnabled = info.getInt("isBettingEnabled");
                listener.setIsBettingEnabled(isBettingEnabled > 0);

                isCashbackActive = true;

                String dateNow = info.getString("Date_Now");
                String  timeNow = info.getString("Time_Now");

                // Below 5 failures, the date and time labels are updated. The date is split on
                // dashes and shown in reverse order joined by dots, so the parts A-B-C become
                // C.B.A.
                if (netConnectionFailureCounter < 5) {
                    if (!dateNow.equals("")) {
                        String[] part = dateNow.split("-");
                        txvDateNow.setText(part[2] + "." + part[1] + "." + part[0]);
                        txvTimeNow.setText(timeNow);
                    }
                    stepGetServerTime = listener.isGreyZone() ? 5 : 15;

                    // Only the first response stores lastEvent and eventDuration, also into
                    // preferences for onAttach and the onRestError fallback.
                    if (firstStart) {
                        lastEvent = info.getInt("LastEvent");
                        eventDuration = info.getInt("EventDuration");
                        editor.putInt("lastEvent", lastEvent);
                        editor.putInt("eventDuration", eventDuration);
                        editor.apply();
                    } else {
                        if (choose == 5) {
                            txvEventNum.setText(String.valueOf(event));
                            round_bottom_value.setText(String.valueOf(event));
                        }

                    }

                } else {
                    // At 5 failures or more, this success resets the connection state instead of
                    // updating the labels.
                    hasInternetAccess = true;
                    netConnectionFailureCounter = 0;
                    stepGetServerTime = 15;

                    isDrawingInProgress = false;
                }

                // listCurrentJP is rebuilt. setJPAmountForType updates an entry of the same type,
                // and otherwise a new entry is added, so the list keeps one entry per type.
                listCurrentJP.clear();
                JSONArray jsonArray = info.getJSONArray("dataJP");
                Log.wtf("jsonArray 1", jsonArray.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    final boolean set = setJPAmountForType(jsonObject.getInt("Jackpot_Type"),
                            priceToString(Double.parseDouble(jsonObject.getString("Jackpot_Amount"))));
                    if (!set) {
                        Item_CurrentJP currentJP = new Item_CurrentJP();
                        currentJP.setTypeJP(jsonObject.getInt("Jackpot_Type"));
                        currentJP.setValue(priceToString(Double.parseDouble(jsonObject.getString("Jackpot_Amount"))));
                        listCurrentJP.add(currentJP);
                    }
                }

                // listWonJP is rebuilt from dataJPWin, with amounts stored in comma form.
                listWonJP.clear();
                jsonArray = info.getJSONArray("dataJPWin");
                Log.wtf("jsonArray 2", jsonArray.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Item_WonJackpot itemsJP = new Item_WonJackpot();
                    itemsJP.setTicketID(jsonObject.getString("Ticket_Check_ID"));
                    itemsJP.setGroupID(jsonObject.getString("Group_ID"));
                    itemsJP.setLocationID(jsonObject.getString("Location_ID"));
                    itemsJP.setLocationName(jsonObject.getString("Name"));
                    itemsJP.setTypeJP(jsonObject.getInt("Jackpot_Type"));
                    itemsJP.setValue(priceToString(Double.parseDouble(jsonObject.getString("Jackpot_Amount"))));
                    itemsJP.setPlayedNumbers(jsonObject.getString("Numbers"));
                    itemsJP.setOperator(jsonObject.getString("Operator"));
                    listWonJP.add(itemsJP);
                }

                // Inside the first 110 seconds of an event the previous event's draw is still on
                // screen, so its number is shown and its balls, luck positions and jackpot
                // positions are read.
                if (timeToEvent > eventDuration - 110) {
                    if (info.has("is_bonus_round")) {
                        isBonusRound = info.getBoolean("is_bonus_round");
                        setBonusRoundState();
                    }

                    txvEventNum.setText(String.valueOf(event - 1));
                    listener.setFirstStartEvent(event - 1, lastEvent);

                    int check;
                    // The board and counts are emptied before reading, so a partial old draw
                    // cannot mix with this one.
                    for (int i = 0; i < 35; i++) {
                        draw[i] = 0;
                        imvDrawBalls[i].setEmptyView();
                    }
                    drawCounter = 0;
                    odd = 0;
                    even = 0;
                    proballSum = 0;
                    for (int i = 0; i < 8; i++) {
                        allColor[i] = 0;
                    }

                    // read the drawn balls; an invalid or repeated ball clears the whole draw
                    check = 1;
                    int digit = 0;
                    // A non-number raises NumberFormatException and empties the draw just like an
                    // out-of-range or repeated ball. For example, ball1 7 followed by ball2 7
                    // empties the array at i = 2.
                    try {
                        for (int i = 1; i < 36; i++) {
                            if (check != 0) {
                                digit = Integer.parseInt(info.getString("ball" + i));
                                if (digit < 1 || digit > 48) {
                                    for (int j = 0; j < 35; j++) {
                                        draw[j] = 0;
                                    }
                                    check = 0;
                                }
                            }
                            for (int index : draw) {
                                if (index == digit) {
                                    for (int j = 0; j < 35; j++) {
                                        draw[j] = 0;
                                    }
                                    check = 0;
                                }
                            }
                            if (check != 0) draw[i - 1] = digit;
                        }
                    } catch (NumberFormatException e) {
                        for (int j = 0; j < 35; j++) {
                            draw[j] = 0;
                        }
                        check = 0;
                        keepStateFromBackground = false;
                    }

                    if (check != 0) {
                        // Luck positions are stored zero-based and in ascending order.
                        luckNumber1 = Integer.parseInt(info.getString("Luck1")) - 1;
                        luckNumber2 = Integer.parseInt(info.getString("Luck2")) - 1;
                        if (luckNumber1 > luckNumber2) {
                            int temp = luckNumber1;
                            luckNumber1 = luckNumber2;
                            luckNumber2 = temp;
                        }
                        // LocJP_Index 3 becomes 2 and is raised to 5; LocJP_Index 40 becomes 39
                        // and is lowered to 34.
                        locJPIndex = info.getInt("LocJP_Index") - 1;
                        if (locJPIndex < 5) {
                            locJPIndex = 5;
                        } else if (locJPIndex > 34) {
                            locJPIndex = 34;
                        }
                        // CashBackPosition is used without subtracting one and is clamped to the
                        // same range, so 2 becomes 5 and 40 becomes 34.
                        indexCashback = info.getInt("CashBackPosition");
                        if (indexCashback < 5) {
                            indexCashback = 5;
                        } else if (indexCashback > 34) {
                            indexCashback = 34;
                        }

                        // The same drawEvent as before, with event one ahead of it, means this
                        // draw was already partly shown, so reconnectFast adds only the missing
                        // balls. Otherwise drawEvent is taken from the response and reconnect
                        // replays the draw from the start.
                        if (drawEvent == Integer.parseInt(info.getString("drawEvent")) && event - drawEvent == 1) {
                            reconnectFast();
                            keepStateFromBackground = true;
                        } else {
                            drawEvent = Integer.parseInt(info.getString("drawEvent"));
                            reconnect();
                            keepStateFromBackground = false;
                        }
                    }

                } else {
                    // Past the first 110 seconds, the screen waits for the current event.
                    txvEventNum.setText(String.valueOf(event));
                    round_bottom_value.setText(String.valueOf(event));
                    listener.setFirstStartEvent(event, lastEvent);
                    choose = 5;
                }
            }
        } catch (Exception e) {
            Log.d("FirstInfo exception", e.toString());
            e.printStackTrace();
            netConnectionFailureCounter++;
        }

        // From here on the method runs whether or not the try above threw.
        firstStart = false;
        stepGetServerTime = listener.isGreyZone() ? 5 : 15;

        if (isJackpotPlaying) {
            isJackpotPlaying = false;
            listener.hideJackpotVideo();

            videoScreen.setVisibility(View.VISIBLE);

            setBonusRoundBackgroundVisibility(View.VISIBLE);
        }

        if (isLoggedIn) {
            getCreditState();
        }

        if (listener.isGreyZone()) {
            imvLocationLogo.setImageResource(R.drawable.logo_blank);
        } else {
            imvLocationLogo.setImageResource(R.drawable.mylucky6_silver);
        }

        // A result or waiting phase returns to waiting for the current event, with an empty board,
        // a new ticket request and an emptied draw.
        if (choose > 3) {
            txvEventNum.setText(String.valueOf(event));
            round_bottom_value.setText(String.valueOf(event));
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

            for (int i=0; i<35; i++) {
                draw[i] = 0;
            }
            imvJackpotFooter.setVisibility(View.GONE);

        }
         // Phase 2 set by reconnect has already laid itself out, so it is skipped here.
         if (choose != 2) positionElements();

        // Pending loop posts are removed before run(), so one chain of frames continues.
        mHandler.removeCallbacks(startGameLooping);
        counterAnimation = 0;
        startGameLooping.run();

        restStatistic.getDrawNumbersForStatistic();

        restLastJackpots.getLastJackpots(locationID);
    }

    @Override
    public void onGetServerTimeInfo(JSONObject info) {
        try {
            Log.d("ServerTime", info.toString());
            if (info.getInt("success") == 1) {
                if (info.getInt("Panic") > 0) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.futbol24.com")));
                    getActivity().finish();
                }
                if (info.getInt("nedRestart") > 0) {
                    Intent i = new Intent(getActivity(), ActivityJumpMain.class);
                    startActivity(i);
                    getActivity().finish();
                }

                dDate = info.getString("timespan");
                // timeToEvent and event are resynchronized only while more than 10 seconds remain
                // (or on first start), so the local loop keeps control of the countdown digits and
                // the start of the draw.
                if (timeToEvent > 10 || firstStart) {
                    timeToEvent = info.getInt("SecondsToStart") - 1;
                    event = info.getInt("Event");
                    listener.updateTimeAndEvent(timeToEvent, event, dDate);
                }

                int isBettingEnabled = info.getInt("isBettingEnabled");
                listener.setIsBettingEnabled(isBettingEnabled > 0);

                String dateNow = info.getString("Date_Now");
                String  timeNow = info.getString("Time_Now");
                String[] part = dateNow.split("-");
                // A date without two dashes fails at part[2] and is counted as a failure in the
                // catch.
                if (netConnectionFailureCounter < 5) {
                    txvDateNow.setText(part[2] + "." + part[1] + "." + part[0]);
                    txvTimeNow.setText(timeNow);
                    stepGetServerTime = listener.isGreyZone() ? 5 : 15;

                    // on first start, set the starting event
                    if (firstStart) {
                        lastEvent = info.getInt("LastEvent");
                        eventDuration = info.getInt("EventDuration");
                        editor.putInt("lastEvent", lastEvent);
                        editor.putInt("eventDuration", eventDuration);
                        editor.apply();

                        // On first start, an early-event time shows event - 1, the draw still in
                        // progress; a later time shows event.
                        if (timeToEvent > eventDuration - 110) {
                            txvEventNum.setText(String.valueOf(event - 1));
                            listener.setFirstStartEvent(event - 1, lastEvent);

                        } else {
                            txvEventNum.setText(String.valueOf(event));
                            round_bottom_value.setText(String.valueOf(event));
                            listener.setFirstStartEvent(event, lastEvent);
                        }

                    } else if (choose == 5) {
                        txvEventNum.setText(String.valueOf(event));
                        round_bottom_value.setText(String.valueOf(event));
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
            // If the first response cannot be read, the loop falls back to event 1 with 80 seconds
            // left.
            if (firstStart) {
                event = 1;
                timeToEvent = 80;
            }
            netConnectionFailureCounter++;
        }
    }

    /**
     * Fills draw from a drawing-data response using the same checks as onGetInfoFirstStart. The
     * luck, cashback and local-jackpot positions and drawEvent are set only when all 35 balls
     * passed. A failed or unreadable response empties draw so the loop asks again.
     * isDrawingInProgress is cleared at the end, which lets getDrawingData send its next request.
     */
    @Override
    public void onGetDrawingData(JSONObject obj) {
        int ball = 0, check;

        try {
            Log.wtf("drawingdata", obj.toString());
            if (obj.getInt("success") == 1) {
                // The bonus flag is stored here and takes effect the next time setBonusRoundState
                // runs.
                if (obj.has("is_bonus_round")) {
                    isBonusRound = obj.getBoolean("is_bonus_round");
                }

                check = 1;
                for (int i = 1; i < 36; i++) {
                    if (check != 0) {
                        ball = Integer.parseInt(obj.getString("ball" + i));
                        if (ball < 1 || ball > 48) {
                            for (int j = 0; j < 35; j++) {
                                draw[j] = 0;
                            }
                            check = 0;
                        }
                    }
                    for (int index : draw) {
                        if (index == ball) {
                            for (int j = 0; j < 35; j++) {
                                draw[j] = 0;
                            }
                            check = 0;
                        }
                    }
                    if (check != 0) draw[i - 1] = ball;
                }

                if (check != 0) {
                    luckNumber1 = Integer.parseInt(obj.getString("Luck1")) - 1;
                    luckNumber2 = Integer.parseInt(obj.getString("Luck2")) - 1;
                    if (luckNumber1 > luckNumber2) {
                        int temp = luckNumber1;
                        luckNumber1 = luckNumber2;
                        luckNumber2 = temp;
                    }
                    indexCashback = obj.getInt("CashBackPosition");
                    if (indexCashback < 5) {
                        indexCashback = 5;
                    } else if (indexCashback > 34) {
                        indexCashback = 34;
                    }
                    drawEvent = Integer.parseInt(obj.getString("drawEvent"));
                    locJPIndex = obj.getInt("LocJP_Index") - 1;
                    if (locJPIndex < 5) {
                        locJPIndex = 5;
                    } else if (locJPIndex > 34) {
                        locJPIndex = 34;
                    }

                    netConnectionFailureCounter = 0;
                }

                // For a logged-in user the same object is passed to onGetDrawingTickets, which
                // reads its ticket rows.
                if (isLoggedIn) {
                    onGetDrawingTickets(obj);
                }

            } else {
                for (int i=0; i<35; i++) {
                    draw[i] = 0;
                }
            }

        } catch (Exception e) {
            Log.wtf("onGetDrawingData error", e.toString());
            for (int i=0; i<35; i++) {
                draw[i] = 0;
            }
            netConnectionFailureCounter++;
        }

        isDrawingInProgress = false;
    }

    /**
     * success 1 merges the current jackpot amounts, unless a jackpot presentation is running, and
     * refreshes the labels in the waiting phase. success 2 replaces the won-jackpot list.
     */
    @Override
    public void onGetCurrentJackpot(JSONObject obj) {
        try {
            Log.d("JackpotCurrent", obj.toString());
            if (obj.getInt("success") == 1) {
                if (!isJackpotPlaying) {
                    JSONArray jsonArray = obj.getJSONArray("data");
                    Log.wtf("jsonArray Current", jsonArray.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        boolean set = setJPAmountForType(jsonObject.getInt("Jackpot_Type"),
                                priceToString(Double.parseDouble(jsonObject.getString("Jackpot_Amount"))));
                        if (!set) {
                            Item_CurrentJP currentJP = new Item_CurrentJP();
                            currentJP.setTypeJP(jsonObject.getInt("Jackpot_Type"));
                            currentJP.setValue(priceToString(Double.parseDouble(jsonObject.getString("Jackpot_Amount"))));
                            listCurrentJP.add(currentJP);
                        }
                        // A type 1 entry sets isGroupJackpot and a type 2 entry clears it, so the
                        // last of them in the array decides.
                        if (jsonObject.getInt("Jackpot_Type") == 1) {
                            isGroupJackpot = true;
                        } else if (jsonObject.getInt("Jackpot_Type") == 2) {
                            isGroupJackpot = false;
                        }
                    }

                    netConnectionFailureCounter = 0;

                    if (choose == 5) loadJackpots();
                }
            } else if (obj.getInt("success") == 2) {
                listWonJP.clear();
                JSONArray jsonArray = obj.getJSONArray("data");
                Log.wtf("jsonArray JPWon", jsonArray.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    Item_WonJackpot itemsJP = new Item_WonJackpot();
                    itemsJP.setTicketID(jsonObject.getString("Ticket_Check_ID"));
                    itemsJP.setGroupID(jsonObject.getString("Group_ID"));
                    itemsJP.setLocationID(jsonObject.getString("Location_ID"));
                    itemsJP.setLocationName(jsonObject.getString("Name"));
                    itemsJP.setTypeJP(jsonObject.getInt("Jackpot_Type"));
                    itemsJP.setValue(priceToString(Double.parseDouble(jsonObject.getString("Jackpot_Amount"))));
                    itemsJP.setPlayedNumbers(jsonObject.getString("Numbers"));
                    itemsJP.setOperator(jsonObject.getString("Operator"));
                    listWonJP.add(itemsJP);
                }
            }
        } catch (Exception e) {
            netConnectionFailureCounter++;
            Log.d("CurrentJP not read:", e.toString());
            e.printStackTrace();
        }
    }

    // Set the value of the current JP with the given type; false if there is none
    private boolean setJPAmountForType(int type, String value) {
        for(Item_CurrentJP items: listCurrentJP) {
            if (items.getTypeJP() == type) {
                items.setValue(value);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onGetLastJackpots(LastWonJackpots lastJackpots) {
        if (lastJackpots.success == 1) lastWonJackpots = lastJackpots;
    }

    /**
     * Counts over the first 100 rounds of listOfRounds: how often each number was drawn, each
     * first-ball number, each number among the first five, the first ball's colour slot (ball1 %
     * 8), and how many rounds had a first-five sum of 122 or less. The counts go to
     * mDrawDataStatistic for the commerce panels. A shorter array throws a JSONException and
     * nothing is stored.
     */
    @Override
    public void onGotDrawNumbersForStatistic(JSONObject obj) {
        JSONArray jsonArray;
        JSONObject jsonObject;
        int ballValue;
        try {
            Log.wtf("onGotStatisticData", obj.toString());
            if (obj.getInt("success") == 1) {

                int[] listOfHotNumbers = new int[48];
                int[] colorOfFirstBall = new int[8];
                int[] oddNumberOfFirstBall = new int[48];
                int[] listOfHotProballs = new int[48];

                int proballsLowHigh = 0;

                jsonArray = obj.getJSONArray("listOfRounds");
                for (int i = 0; i < 100; i++) {

                    jsonObject = jsonArray.getJSONObject(i);
                    ballValue = jsonObject.getInt("ball1");
                    // A first ball of 17 counts in colour slot 1 and in first-ball slot 16.
                    colorOfFirstBall[ballValue % 8]++;
                    oddNumberOfFirstBall[jsonObject.getInt("ball1") - 1]++;

                    // count proballs sum
                    int proballsSum = 0;
                    for (int j = 1; j <= 35; j++) {
                        ballValue = jsonObject.getInt("ball" + j);
                        listOfHotNumbers[ballValue - 1]++;
                        if (j <= 5) {
                            listOfHotProballs[ballValue - 1]++;
                            proballsSum = proballsSum + ballValue;
                        }
                    }
                    // A first five of 10, 20, 30, 40 and 22 sums to 122 and counts as low; a sum
                    // of 123 would not.
                    if (proballsSum <= 122) proballsLowHigh++;
                }

                mDrawDataStatistic.drawnNumbers_setHotColdNumbers(listOfHotNumbers);
                mDrawDataStatistic.firstColor_setPercentages(colorOfFirstBall);
                mDrawDataStatistic.firstBall_setPercentages(oddNumberOfFirstBall);
                mDrawDataStatistic.proballs_setLowerHigher(proballsLowHigh);
                mDrawDataStatistic.proballs_setHotColdNumbers(listOfHotProballs);
            }
        } catch (JSONException e) {
            Log.wtf("onGotStatisticDataError", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Check if user is authenticated from MainActivity and pin the information
     */
    @Override
    public void onJustLoggedIn(String userName) {
        // Sets up the session for a user. A changed location stops the loops, clears the tickets
        // and jackpot lists, and sends a new first-start request, whose response restarts the
        // loop. Otherwise the ticket list is reloaded and the pin and footer are set for the
        // current ball.
        isLoggedIn = true;
        boolean isLocationChanged = false;

        // check if location is changed
        if (locationID.length() > 5) {
            // A stored locationID longer than five characters is compared with the listener's, and
            // a different one counts as a location change.
            if (!locationID.equals(listener.getLocationID())) {
                isLocationChanged = true;
                locationID = listener.getLocationID();
                drawEvent = 0;
                mHandler.removeCallbacks(startGameLooping);
                creditHandler.removeCallbacks(startFastCreditRefresh);
                mHandlerPinSmall.removeCallbacks(playJPPinAnimation);
                counterPinAnimation = 0;

                adapterTickets.clearDrawingStack();
                listCurrentJP.clear();
                listWonJP.clear();
            }
        } else {
            // A locationID of five characters or fewer is simply replaced. The game loop starts
            // again, the others stop, and tickets and jackpot lists are kept.
            locationID = listener.getLocationID();
            mHandler.removeCallbacks(startGameLooping);
            mHandler.postDelayed(startGameLooping, 90);
            creditHandler.removeCallbacks(startFastCreditRefresh);
            mHandlerPinSmall.removeCallbacks(playJPPinAnimation);
            counterPinAnimation = 0;
        }

        Log.wtf("onJustLoggedIn", "UserName: " + userName + ", isLocationChanged: " + String.valueOf(isLocationChanged));
        txvCreditValue.setText("0,00");
        showTotalBetPayin();
        txvWinValue.setText("0,00");
        winHolder = 0.00;
        initializeRestHandlersForUser(userName);
        getCreditState();

        // only in case of location change it's needed to get information first
        if (isLocationChanged) {
            restInfoFirstStart.cancelRequest();
            restInfoFirstStart.getInfoFirstStart(listener.getParamsTimeInfo());
        } else {
            adapterTickets.setColorsConfiguration(listener.getColorsConfiguration());
            if (adapterTickets.getItemCount() > 0)
                adapterTickets.notifyDataSetChanged();

            // While waiting, event is the next draw. During a draw event has already been raised,
            // so event - 1 is the draw on screen.
            restDrawingTickets.getDrawingTickets(String.valueOf(choose == 5 ? event : event - 1));


            if (choose < 3)
            {
                // The pin shows before the local-jackpot ball is placed, or while frames 22 to 30
                // run for that ball.
                if (drawCounter < (locJPIndex + 1) || (drawCounter == (locJPIndex + 1) && (counterAnimation > 21 && counterAnimation < 31)))
                {
                    imvJackpotFooter.setVisibility(View.GONE);
                    Log.wtf("testpin","From onJustLoggedIn ruuuuun");
                    startPin();
                }
                else {
                    imvJackpotFooter.setVisibility(View.VISIBLE);
                }
            }
            loadJackpots();
        }
    }

    /**
     * Set values to zero
     */
    @Override
    public void logMeOut() {
        // Empties the ticket stack and the money labels, stops the credit poll, and reloads the
        // jackpot labels, which show 0,00 while logged out. Outside the waiting phase the pin is
        // hidden as well.
        isLoggedIn = false;
        adapterTickets.clearDrawingStack();

        txvCreditValue.setText("0,00");
        txvBetValue.setText("0,00");
        txvWinValue.setText("0,00");
        creditHandler.removeCallbacks(startFastCreditRefresh);
        loadJackpots();
        if (choose < 5)
            hideLocalJPImages();
    }

    /**
     * Credit
     */
    @Override
    public void getCreditState() {
        // restCredit is assigned only when a user's clients are built, so this does nothing before
        // a login.
        if (restCredit != null)
            restCredit.getCreditState();
    }

    /**
     * Callback from RestCredit to receive a new credit state
     */
    @Override
    public void onGetCreditListener(JSONObject response) {
        // State is shown in comma form and passed to the listener together with TotalPayout.
        try {
            Log.wtf("CreditListener", response.toString());
            if (response.getInt("success") == 1)
            {
                // set credit state
                txvCreditValue.setText(priceToString(Double.parseDouble(response.getString("State"))));
                // set credit state in fragP1
                listener.setCreditState(Double.parseDouble(response.getString("State")), Double.parseDouble(response.getString("TotalPayout")));
            }
        } catch (Exception e) {
            // On a read failure the listener receives zeros only if the label still shows 0,00, so
            // a credit that is already known is kept.
            if (txvCreditValue.getText().toString().equals("0,00")) {
                listener.setCreditState(0.00, 0.00);
            }

            e.printStackTrace();
        }
    }

    @Override
    public void onUpdateCreditState(double creditState) {
        txvCreditValue.setText(priceToString(creditState));
    }

    /**
     * Win
     */
    @Override
    public void onGetWinListener(JSONObject response) {
        try {
            Log.d("GetWonInfo", response.toString());
            if (response.getInt("success") == 1) {
                winHolder = Double.parseDouble(response.getString("TotalWon"));
                // The won amount is always stored but shown only when drawCounter is 0 or 35.
                // Otherwise it waits in winHolder.
                if (drawCounter == 0 || drawCounter == 35)
                    txvWinValue.setText(priceToString(winHolder));
            } else if (response.getInt("success") == 2) {
                // success 2 sets both the stored and the shown win to zero.
                winHolder = 0.00;
                txvWinValue.setText("0,00");
            }
        } catch (Exception e) {
            e.printStackTrace();
            winHolder = 0;
        }
    }

    /**
     * DrawingTickets
     */
    @Override
    public void onGetDrawingTickets(JSONObject response) {
        // Rebuilds the ticket stack from a response whose fields are numbered (Ticket_CheckID1,
        // Event1 and so on, up to rows), or, with success 2, updates payouts by ticket ID. The
        // spinner stops and counterRefreshDrawing resets whatever the outcome.
        swipeRefreshDrawing.setRefreshing(false);
        counterRefreshDrawing = 0;
        boolean isDrawReconRequired = false;

        try {
            Log.wtf("DrawingTickets", response.toString());
            if (response.getInt("success") == 1) {
                // Same first event and same count as the stack means nothing has changed.
                if (adapterTickets.getItemCount() > 0 && response.getInt("rows") > 0) {
                    if (adapterTickets.getTicketAtPosition(0).getEvent().equals(response.getString("Event1"))
                            && adapterTickets.getItemCount() == response.getInt("rows"))
                        return; //already all updated
                }

                // During a draw, a list for an event other than drawEvent is dropped and the list
                // for drawEvent is requested instead.
                if (response.getInt("rows") > 0 && choose < 5 && !response.getString("Event1").equals(String.valueOf(drawEvent))) {
                    // delete stack and make new search
                    adapterTickets.clearDrawingStack();
                    restDrawingTickets.getDrawingTickets(String.valueOf(drawEvent));
                    return;
                }

                // enter into loop - pin tickets one by one
                adapterTickets.clearDrawingStack();
                // From the second row on, a ticket ID that checkDoubleTicket reports is skipped.
                for (int j = 1; j <= response.getInt("rows"); j++) {
                    // starting from the second element
                    if (j > 1)
                        if (adapterTickets.checkDoubleTicket(response.getString("Ticket_CheckID" + j)))  // detect multiple tickets
                            continue;

                    // add ticket to drawing list
                    Item_DrawingTicket it = new Item_DrawingTicket();

                    // read tax guids from the ticket metadata
                    try {
                        // Metadata is a JSON string; when it cannot be parsed, both tax IDs are
                        // set to null.
                        JSONObject jsonObject = new JSONObject(response.getString("Metadata" + j));
                        if (jsonObject.has("ticketTaxGuidPayIn"))
                            it.setTicketTaxGuidPayin(jsonObject.getString("ticketTaxGuidPayIn"));
                        if (jsonObject.has("ticketTaxGuidPayout"))
                            it.setTicketTaxGuidPayout(jsonObject.getString("ticketTaxGuidPayout"));
                    } catch (Exception e) {
                        it.setTicketTaxGuidPayin(null);
                        it.setTicketTaxGuidPayout(null);
                    }

                    it.setBarcodeID(response.getString("Ticket_CheckID" + j));
                    it.setEvent(response.getString("Event" + j));
                    it.setPayin(Double.parseDouble(response.getString("Pay_in" + j)));
                    Double.parseDouble(response.getString("Pay_in" + j));
                    it.setPayout("0,00");
                    it.setNumbersCount(response.getString("NumbersCount" + j));
                    it.setN1(response.getString("n1" + j));
                    it.setN2(response.getString("n2" + j));
                    it.setN3(response.getString("n3" + j));
                    it.setN4(response.getString("n4" + j));
                    it.setN5(response.getString("n5" + j));
                    it.setN6(response.getString("n6" + j));
                    it.setN7(response.getString("n7" + j));
                    it.setN8(response.getString("n8" + j));
                    it.setN9(response.getString("n9" + j));
                    it.setN10(response.getString("n10" + j));
                    it.setFirstColor1(response.getString("FirstColor1" + j).equals("null") ? "null" : listener.getColorNameByModulus(response.getInt("FirstColor1" + j)));
                    it.setFirstColor2(response.getString("FirstColor2" + j).equals("null") ? "null" : listener.getColorNameByModulus(response.getInt("FirstColor2" + j)));
                    it.setFirstColor3(response.getString("FirstColor3" + j).equals("null") ? "null" : listener.getColorNameByModulus(response.getInt("FirstColor3" + j)));
                    it.setFirstColor4(response.getString("FirstColor4" + j).equals("null") ? "null" : listener.getColorNameByModulus(response.getInt("FirstColor4" + j)));
                    it.setFirstHighLow(response.getString("FirstHighLow" + j));
                    it.setFirstEvenOdd(response.getString("FirstEvenOdd" + j));
                    it.setProballsSum(response.getString("PreballSumEvenOdd" + j));
                    it.setEvenVsOdd(response.getString("DrawEvenOdd" + j));

                    // A ticket with numbers gets view type 1 and a list of 10 entries padded with
                    // 0, so NumbersCount 7 gives n1 to n7 and three zeros. Other tickets take
                    // their type from the first field that is not the text "null", in this order:
                    // draw even/odd 2, proballs sum 3, first colour 5, first high/low 6, first
                    // even/odd 4.
                    if (it.getNumbersCount() > 0)
                    {
                        // set number objects
                        List<Integer> num = new ArrayList<>();
                        num.add(Integer.parseInt(it.getN1()));
                        num.add(Integer.parseInt(it.getN2()));
                        num.add(Integer.parseInt(it.getN3()));
                        num.add(Integer.parseInt(it.getN4()));
                        num.add(Integer.parseInt(it.getN5()));
                        num.add(Integer.parseInt(it.getN6()));
                        switch (it.getNumbersCount()) {
                            case 6:
                                num.add(0);
                                num.add(0);
                                num.add(0);
                                num.add(0);
                                break;
                            case 7:
                                num.add(Integer.parseInt(it.getN7()));
                                num.add(0);
                                num.add(0);
                                num.add(0);
                                break;
                            case 8:
                                num.add(Integer.parseInt(it.getN7()));
                                num.add(Integer.parseInt(it.getN8()));
                                num.add(0);
                                num.add(0);
                                break;
                            case 9:
                                num.add(Integer.parseInt(it.getN7()));
                                num.add(Integer.parseInt(it.getN8()));
                                num.add(Integer.parseInt(it.getN9()));
                                num.add(0);
                                break;
                            case 10:
                                num.add(Integer.parseInt(it.getN7()));
                                num.add(Integer.parseInt(it.getN8()));
                                num.add(Integer.parseInt(it.getN9()));
                                num.add(Integer.parseInt(it.getN10()));
                                break;
                        }

                        it.setTicketNumbers(num);
                        it.setViewType(1);
                        it.setCoefficient(Double.parseDouble(response.getString("Koeficient" + j)));
                        // A FutureCount of 3 turns the event text "120" into "120, +3".
                        if (response.getInt("FutureCount" + j) > 0)
                            it.setEvent(response.getString("Event" + j)
                                    + ", +" + response.getString("FutureCount" + j));
                    } else if (!it.getEvenVsOdd().equals("null"))
                        it.setViewType(2);
                    else if (!it.getProballsSum().equals("null"))
                        it.setViewType(3);
                    else if (!it.getFirstColor1().equals("null"))
                        it.setViewType(5);
                    else if (!it.getFirstHighLow().equals("null"))
                        it.setViewType(6);
                    else if (!it.getFirstEvenOdd().equals("null"))
                        it.setViewType(4);

                    adapterTickets.addTicket(it);
                }
            }
            else if (response.getInt("success") == 2) {
                // success 2 updates payouts by ticket ID and returns before the reorder and the
                // bet total below.
                for (int j = 1; j <= response.getInt("rows"); j++) {
                    adapterTickets.updateTicketWonValue(response.getString("Ticket_CheckID" + j)
                            , Double.parseDouble(response.getString("Payout" + j)));
                }
                return;
            }

            adapterTickets.reorderListByType();
            // After a rebuild during phase 2, the hits for the balls already drawn are replayed
            // for the new tickets.
            if (choose == 2)
                isDrawReconRequired = true;

            showTotalBetPayin();
        } catch (Exception e) {
            Log.wtf("GetDrawingTickets", response.toString());
            e.printStackTrace();
        }

        Log.wtf("InDrawingRecon", String.valueOf(isDrawReconRequired));


        if (isDrawReconRequired) {
            // Replays every drawn ball, the drawCounter balls already shown. For example,
            // drawCounter 5 checks draw[0] to draw[4].
            if (adapterTickets.getItemCount() > 0 && drawCounter > 0)
                for (int j = 0; j < drawCounter; j++) {
                    adapterTickets.checkIfNumberHit(draw[j], luckNumber1, luckNumber2);
                }
        }

    }

    /**
     * Any REST failure counts one network failure; past 4 failures the loop treats the connection
     * as down. On first start, the stored lastEvent and eventDuration are used and the loop
     * starts, if the fragment is still attached.
     */
    @Override
    public void onRestError(VolleyError error, String restId) {
        if (error != null)
            Log.wtf("volleyErrorr", error.toString() + ", restId: " + restId);

        // A step of 2 makes the loop ask for the server time every 2 seconds until a successful
        // response sets 15 or 5 again.
        stepGetServerTime = 2;
        netConnectionFailureCounter++;
        if (netConnectionFailureCounter > 4)
            hasInternetAccess = false;

        swipeRefreshDrawing.setRefreshing(false);
        isDrawingInProgress = false;

        // on first start fall back to the stored event values
        if (firstStart) {
            firstStart = false;
            if (isAdded()) {
                lastEvent = prefs.getInt("lastEvent", 288);
                eventDuration = prefs.getInt("eventDuration", 300);
                mHandler.removeCallbacks(startGameLooping);
                startGameLooping.run();
            } else {
                Log.wtf("Tab1_drawing", "Tab1 fragment NOT attached to activity");
            }
        }
    }

    /**
     * Closes the tutorial overlay and the warning screen, then reloads the tickets only under
     * these conditions; otherwise it just stops the spinner.
     */
    @Override
    public void onRefresh() {
        if (showcaseView != null)
            if (showcaseView.isShowing()) {
                btnPlay.setVisibility(View.VISIBLE);
                imvExclamationMark.setVisibility(View.VISIBLE);
                showcaseView.hide();
            }

        // remove warning screen
        listener.hideWarningScreen();


        // Conditions: outside phases 3 and 4, more than 10 seconds after the last ticket response,
        // logged in, and fewer than 15 balls drawn.
        if (choose != 3 && choose != 4 && counterRefreshDrawing > 10 && isLoggedIn && drawCounter < 15) {
            counterRefreshDrawing = 0;
            restDrawingTickets.getDrawingTickets(String.valueOf(choose == 5 ? event : event - 1));

        } else {
            swipeRefreshDrawing.setRefreshing(false);
        }
    }

    @Override
    public int getRefreshCounter() {
        // returns the value before it is reset
        int counter = counterRefreshDrawing;
        if (counterRefreshDrawing > 10)
            counterRefreshDrawing = 0;

        return counter;
    }

    @Override
    public void setDemoOverlay(boolean isActive) {
        imvWatermarkOverlay.setVisibility(isActive ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the same first-start request as onResume, for when the server URL becomes known after
     * onResume.
     */
    @Override
    public void initiateURLdependentRequests() {
        Log.wtf("URL", "From Tab1 - onResume(). URL: " + AppConsts.URL);
        if (AppConsts.URL.length() > 0) {
            Log.wtf("onRESUME", "Get Information for first start");
            isFirstInfoDataSet = true;
            restInfoFirstStart.cancelRequest();
            restInfoFirstStart.getInfoFirstStart(listener.getParamsTimeInfo());
        }
    }

    /**
     * In the waiting phase with more than 10 seconds left, it reloads the tickets. In the first
     * 100 seconds of an event (timeToEvent above 200 with eventDuration 300) it requests event -
     * 1, otherwise event.
     */
    @Override
    public void updateDrawingList() {
        if (choose == 5 && timeToEvent > 10 && isLoggedIn) {
            if (timeToEvent > eventDuration - 100)
                restDrawingTickets.getDrawingTickets(String.valueOf(event - 1));
            else
                restDrawingTickets.getDrawingTickets(String.valueOf(event));
        }
    }

    @Override
    public int getEventDuration() {
        return eventDuration;
    }

    /**
     * Reads the sound switches again. The result and waiting phases (choose above 3) get the promo
     * track, and the draw phases 1 to 3 get the tension track.
     */
    @Override
    public void unMuteSound() {
        allowedBackgroundMusic = prefs.getBoolean("allowedBackgroundMusic", false);
        if (allowedBackgroundMusic) {
            if (choose > 3)
                playBackgroundMusic("bg_promo");
            else if (choose > 0)
                playBackgroundMusic("before_draw");

        }
        allowedAudioBalls = prefs.getBoolean("allowedAudioBalls", false);
    }

    /**
     * Stops and resets the player instead of releasing it; playBackgroundMusic releases it when
     * sound returns. Clearing both playing flags lets that next call start a track.
     */
    @Override
    public void muteSound() {
        if (backgroundMusic != null)
            try {
                if (backgroundMusic.isPlaying())
                    backgroundMusic.stop();

                backgroundMusic.reset();

            } catch (IllegalStateException exc) {
                Log.wtf("MuteSound", exceptionStacktraceToString(exc));
            } catch (NullPointerException e) {
                Log.wtf("MuteSoundNull", exceptionStacktraceToString(e));
            }

        allowedBackgroundMusic = false;
        allowedAudioBalls = false;
        isPromoPlaying = false;
        isTensionPlaying = false;
    }

    /**
     * Fast/slow credit refresher
     */
    @Override
    public void startCreditRefreshing(boolean isFast) {
        // Fast mode runs the poll now, and it then repeats every 3 seconds. Slow mode removes the
        // pending poll.
        if (isFast)
            startFastCreditRefresh.run();
        else
            creditHandler.removeCallbacks(startFastCreditRefresh);
    }

    @Override
    public int getDrawEvent() {
        return drawEvent;
    }

    /**
     * Before a draw is loaded (drawEvent 0), the current event is reported instead.
     */
    @Override
    public int getCurrentEvent() {
        return drawEvent != 0 ? drawEvent : event;
    }

    /**
     * Set alpha to ImageViews
     */
    private void setImageAlpha(ImageView... imageViews) {
        for (ImageView imageView : imageViews) {
            imageView.setAlpha((float)JPNumAlphaCounter);
        }
    }

    private void setJackpotBlank(ImageView... imageViews) {
        for (ImageView imageView : imageViews) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackgroundResource(R.drawable.blank);
        }
    }

    /**
     * Ends a jackpot presentation: the video screen and bonus background return and
     * counterAnimation goes to 0. With the flag cleared, phase 3 then takes its normal branch from
     * frame 0.
     */
    @Override
    public void onJackpotFinishAnimation() {
        isJackpotPlaying = false;
        videoScreen.setVisibility(View.VISIBLE);
        setBonusRoundBackgroundVisibility(View.VISIBLE);

        counterAnimation = 0;
    }

    /**
     * Only the countdown animation is handled here. The bonus state is applied again after each
     * digit.
     */
    @Override
    public void onAnimationEnd(Animation anim) {
        if (anim == anim321Play) {
            //restore countdownTextView to displayed again
            txvCountdownMessage.clearAnimation();
            setBonusRoundState();
        }
    }

	/**
	 * Stops and hides the pin and grows the jackpot footer from 0 to the width beside the ticket
	 * panel over 900 ms; with a screenWidth of 1920 and a 480 px panel that is 1440 px. The pin
	 * counters reset so startPin can run again.
	 */
	private void hideLocalJPImages()
	{

		Log.wtf("testpin", "hideLocalJPImages");
		mHandlerPinSmall.removeCallbacks(playJPPinAnimation);
		imvPinSmall.clearAnimation();
		imvPinSmall.setVisibility(View.GONE);
		expandRight(imvJackpotFooter, screenWidth - layoutDrawingTickets.getWidth());

		counterPinAnimation = 0;
		pinAnimationStarted = false;
	}

	/**
	 * Stops the three runnables and the open requests, clears the current jackpots and the draw,
	 * and disables betting. A null client throws inside the try and skips the cancels after it.
	 */
	@Override
	public void setChangingLocation(String locID)
	{
		try
		{
			mHandler.removeCallbacks(startGameLooping);
			creditHandler.removeCallbacks(startFastCreditRefresh);
			mHandlerPinSmall.removeCallbacks(playJPPinAnimation);

			restServerTime.cancelRequest();
			restCurrentJackpot.cancelRequest();
			restDrawingTickets.cancelRequest();
			restCredit.cancelRequest();
			restTotalWon.cancelRequest();
			restDrawingData.cancelRequest();

		}
		catch (NullPointerException e)
		{
			Log.wtf("TAb1_drawing", "Null setChangingLocation");
		}

		listCurrentJP.clear();

		for (int x = 0; x < 35; x++)
			draw[x] = 0;
		drawEvent = 0;
		indexCashback = 0;
		counterPinAnimation = 0;
		listener.setIsBettingEnabled(false);

	}

	/**
	 * Builds the REST clients that need the user name, plus new server-time and jackpot clients,
	 * from the listener's server parameters, and sets the location name and logo. A missing logo
	 * name falls back to the blank logo file.
	 */
	private void initializeRestHandlersForUser(String userName)
	{
		ItemServerParams paramsObj = listener.getParamsTimeInfo();
		restServerTime = new RestGetServerTime(getContext(), this,
			paramsObj);
		restCurrentJackpot = new RestGetCurrentJackpot(getContext(),
			this, paramsObj.getGroupID(), locationID);

		restDrawingTickets = new RestGetDrawingTickets(getContext(),
			this, userName, paramsObj.getGroupID(), paramsObj.getLocationID(), 
			String.valueOf(paramsObj.getIsGroupAndroid()));

		restDrawingData = new RestGetDrawingData(getContext(),
			this, userName, String.valueOf(paramsObj.getIsGroupAndroid()));

		Log.wtf("Group, Loc", "Group: " + paramsObj.getGroupID()
			+ ", Location: " + paramsObj.getLocationID()
			+ ", UserName: " + userName);

		restCredit = new RestGetCredit(getContext(), this, userName,
			paramsObj.getGroupID(), paramsObj.getLocationID(),
			String.valueOf(paramsObj.getIsGroupAndroid()));

		restTotalWon = new RestTotalWin(getContext(), this, userName,
			paramsObj.getGroupID(), paramsObj.getLocationID(), 
			String.valueOf(paramsObj.getIsGroupAndroid()));
		txvLocationName.setText(paramsObj.getLocationName());
		imvLocationLogo.setImageResource(R.drawable.blank);
		if(listener.isGreyZone()) {
			Picasso.with(getContext())
				.load("https://logos.example/data/logo/logo_blank.png")
				.into(imvLocationLogo);
		} else {
			Picasso.with(getContext())
				.load("https://logos.example/data/logo/" 
					+ (paramsObj.getLogo_url() != null && paramsObj.getLogo_url().length() > 0 ? paramsObj
					.getLogo_url() : "logo_blank.png"))
				.into(imvLocationLogo);
		}
	}

	/**
	 * Cancels and rebuilds the ticket, credit and win clients, and rebuilds the drawing-data
	 * client, for a new user name. The server-time and jackpot clients are kept.
	 */
	@Override
	public void reInitializeNewCreditID(String userName)
	{

		restDrawingTickets.cancelRequest();
		restCredit.cancelRequest();
		restTotalWon.cancelRequest();

		ItemServerParams paramsObj = listener.getParamsTimeInfo();

		restDrawingTickets = new RestGetDrawingTickets(getContext(),
			this, userName, paramsObj.getGroupID(), paramsObj.getLocationID(), 
			String.valueOf(paramsObj.getIsGroupAndroid()));

		restDrawingData = new RestGetDrawingData(getContext(),
			this, userName, String.valueOf(paramsObj.getIsGroupAndroid()));

		Log.wtf("Group, Loc", "Group: " + paramsObj.getGroupID()
			+ ", Location: " + paramsObj.getLocationID()
			+ ", UserName: " + userName);

		restCredit = new RestGetCredit(getContext(), this, userName,
			paramsObj.getGroupID(), paramsObj.getLocationID(),
			String.valueOf(paramsObj.getIsGroupAndroid()));

		restTotalWon = new RestTotalWin(getContext(), this, userName,
			paramsObj.getGroupID(), paramsObj.getLocationID(), 
			String.valueOf(paramsObj.getIsGroupAndroid()));
	}

	/**
	 * Converts cents: 123456 becomes 1234.56 and is shown as 1234,56.
	 */
	private void updateAmountCentsToTextView(TextView txv, Double sums,
		boolean withCurrency, int i)
	{

		Double sumsInEuro = sums / 100.0;

		updateAmountToTextView(txv, priceToString(sumsInEuro), withCurrency, i);

	}

	/**
	 * When logged out, the label shows the localized Soon text instead of the amount. withCurrency
	 * appends the Currency_credit string.
	 */
	private void updateAmountToTextView(TextView txv, String change,
		boolean withCurrency, int i)
	{
		if (isLoggedIn)
		{
			txv.setText(change + (withCurrency ? " "
				+ getStringResource("Currency_credit") : ""));
		}
		else
		{
			txv.setText(getStringResource("Soon"));
		}
	}

	/**
	 * Formats with two decimals and a decimal comma, adding the leading 0 that the "##.00" pattern
	 * leaves out. 0.5 formats as .50, becomes ,50 and then 0,50; 1234.5 becomes 1234,50.
	 */
	private String priceToString(Double price)
	{
		String strG = priceWithDecimal(price).replace(".", ",");
		if (strG.substring(0, 1).equals(","))
		{
			strG = "0" + strG;
		}
		return strG;

	}

	private String priceWithDecimal(Double price)
	{
		DecimalFormat formatDecimal = new DecimalFormat("##.00");
		return formatDecimal.format(price);
	}

	/**
	 * The bet label is the sum of the pay-ins of the tickets in the stack, or 0,00 when the stack
	 * is empty. The adapter's language is refreshed along the way.
	 */
	private void showTotalBetPayin()
	{
		double betVal = 0.00;
		if (adapterTickets != null && adapterTickets.getItemCount() > 0)
		{
			adapterTickets.updateLanguage(res_Language);

			for (int x = 0; x < adapterTickets.getItemCount(); x++)
			{
				betVal += adapterTickets.getTicketAtPosition(x).getPayin();
			}
		}
		txvBetValue.setText(priceToString(betVal));
	}

	/**
	 * Matches the given type or the next one, so hasJPType(5) is true for a type 5 or a type 6
	 * jackpot.
	 */
	private boolean hasJPType(int type)
	{
		int alttypeJP = type + 1;
		for (Item_CurrentJP currJP : listCurrentJP)
		{
			if (currJP.getTypeJP() == type || currJP.getTypeJP() == alttypeJP)
				return true;
		}
		return false;
	}

	/**
	 * The first won jackpot of the type or of the next type decides the result. For the type
	 * itself it must belong to the listener's group; for type + 1 it must belong to this
	 * locationID. Later entries are not looked at.
	 */
	private boolean isJPWonType(int type)
	{
		int alttypeJP = type + 1;
		for (Item_WonJackpot wonJP : listWonJP)
		{
			if (wonJP.getTypeJP() == type)

				return wonJP.getGroupID().equals(listener.getGroupID());
			else if (wonJP.getTypeJP() == alttypeJP)

				return wonJP.getLocationID().equals(locationID);
		}
		return false;
	}

	/**
	 * Value of the first current jackpot of the type or the next one, or 0,00 if there is none.
	 */
	private String getJPValueType(int type)
	{
		int alttypeJP = type + 1;
		for (Item_CurrentJP currJP : listCurrentJP)
		{
			if (currJP.getTypeJP() == type || currJP.getTypeJP() == alttypeJP)
				return currJP.getValue();
		}
		return "0,00";
	}

	private String getJPValueWonType(int type)
	{
		int alttypeJP = type + 1;
		for (Item_WonJackpot wonJP : listWonJP)
		{
			if (wonJP.getTypeJP() == type || wonJP.getTypeJP() == alttypeJP)
				return wonJP.getValue();
		}
		return "0,00";
	}

	/**
	 * First won jackpot of the type or the next one, or null. The ball cycle calls it only after
	 * isJPWonType has confirmed a match.
	 */
	private Item_WonJackpot getJPWonItemByType(int type)
	{
		int alttypeJP = type + 1;
		for (Item_WonJackpot wonJP : listWonJP)
		{
			if (wonJP.getTypeJP() == type || wonJP.getTypeJP() == alttypeJP)
				return wonJP;
		}
		return null;
	}

	private String getValueWonJPDual(int type, int type2)
	{
		int alttypeJP = type + 1;
		int alttypeJP2 = type2 + 1;
		for (Item_WonJackpot wonJP : listWonJP)
		{
			if (wonJP.getTypeJP() == type || wonJP.getTypeJP() == alttypeJP
				|| wonJP.getTypeJP() == type2
				|| wonJP.getTypeJP() == alttypeJP2)
				return wonJP.getValue();
		}
		return "0.00";
	}

	/**
	 * All won jackpots of the type or the next one, in list order.
	 */
	private List<Item_WonJackpot> getJPWonArrayByType(int type)
	{
		int alttypeJP = type + 1;
		List<Item_WonJackpot> wonArray = new ArrayList<Item_WonJackpot>();
		for (Item_WonJackpot wonJP : listWonJP)
		{
			if (wonJP.getTypeJP() == type || wonJP.getTypeJP() == alttypeJP)
				wonArray.add(wonJP);
		}
		return wonArray;
	}

	private String getInfoCardWonJPDual(int type, int type2)
	{
		int alttypeJP = type + 1;
		int alttypeJP2 = type2 + 1;
		for (Item_WonJackpot wonJP : listWonJP)
		{
			if (wonJP.getTypeJP() == type || wonJP.getTypeJP() == alttypeJP
				|| wonJP.getTypeJP() == type2
				|| wonJP.getTypeJP() == alttypeJP2)
				return wonJP.getLocationName() + "\n" + wonJP.getTicketID();
		}
		return "";
	}

	/**
	 * The loop passes an event number as userName_ID. Only one request is open at a time:
	 * isDrawingInProgress stays set until onGetDrawingData or onRestError clears it.
	 */
	private void getDrawingData(String userName_ID)
	{
		if (restDrawingData == null)
			restDrawingData = new RestGetDrawingData(getContext(),
			this, listener.getUserName(), "0");
		if (!isDrawingInProgress)
		{
			isDrawingInProgress = true;
			restDrawingData.getDrawingData(userName_ID, locationID, listener.getGroupID());
		}
	}

	/**
	 * Hides the pin and animates the view's layout width from 0 to finalWidth over 900 ms, slowing
	 * down toward the end.
	 */
	private void expandRight(final View v, int finalWidth)
	{
		imvPinSmall.clearAnimation();
		imvPinSmall.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
		ValueAnimator va = ValueAnimator.ofInt(0, finalWidth);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				int value = (Integer) animation.getAnimatedValue();
				v.getLayoutParams().width = value;
				v.requestLayout();
			}
		});
		va.setInterpolator(new DecelerateInterpolator());
		va.setDuration(900);
		va.start();
	}

	/**
	 * Places one drawn ball: the board holder at counter, the result holder by number, the ticket
	 * hits and win label, the luck ring, the first-five sum, the first-ball results, the even and
	 * odd counts, and the colour counter image for ball % 8.
	 */
	private void setBalls(int ball1, int counter)
	{
		Log.wtf("setBalls", "draw counter : " + counter);
		// Ball 0 means the draw data is missing, and the activity is restarted through
		// ActivityJumpMain.
		if (ball1 == 0)
		{
			Log.wtf("Tab1 Adapter", "SetBalls - " + counter);
			startActivity(new Intent(getActivity(), ActivityJumpMain.class));
			getActivity().finish();
			return;
		}
		Log.wtf("Tab1 Adapter", "SetBalls - " + counter);
		int resourceID = getBallImageResourceByNumber(ball1);
		imvDrawBalls[counter].setBallImage(resourceID);
		resultBalls[ball1 - 1].setBallImage(resourceID);

		adapterTickets.checkIfNumberHit(ball1, luckNumber1, luckNumber2);

		txvWinValue.setText(priceToString(adapterTickets.getCurrentWon()));

		// At a luck position the ball is copied into the matching luck holder, and its board
		// holder gets the ring and the sign animation.
		if (counter == luckNumber1)
		{
			imvLuckBall1.setBallImage(resourceID);
			imvDrawBalls[counter].setRingImage(R.drawable.ring_maxbet,
				getContext());
			imvDrawBalls[luckNumber1].animateLuckSign(getContext(),
				screenWidth, screenHeight);
		}
		else if (counter == luckNumber2)
		{
			imvLuckBall2.setBallImage(resourceID);
			imvDrawBalls[counter].setRingImage(R.drawable.ring_maxbet,
				getContext());
			imvDrawBalls[luckNumber2].animateLuckSign(getContext(),
				screenWidth, screenHeight);
		}

		// The first five balls add to proballSum and the sum bar: with 12, 5, 30, 41 and 7 the sum
		// reaches 95.
		if (counter < 5)
		{
			proballSum = proballSum + ball1;
			pro_balls_sum_progress_bar.incrementProgressBy(ball1);
			txvProballsSumNum.setText(String.valueOf(proballSum));
			sum_value_result.setText(String.valueOf(proballSum));
			proballs[counter].setBallImage(resourceID);

			// The first ball alone sets the first-colour, high/low and even/odd results.
			if (counter == 0)
			{

				// The first-colour result follows ball % 8: ball 17 gives slot 1 and ball 24 gives
				// slot 0.
				switch (ball1 % 8)
				{
					case 0:
						result_color_value
							.setText(getStringResource("maxbet_black"));
						result_color_value.setTextColor(getResources().getColor(
							R.color.black));
						break;
					case 1:
						result_color_value
							.setText(getStringResource("maxbet_red"));
						result_color_value.setTextColor(getResources().getColor(
							R.color.red));
						break;
					case 2:
						result_color_value
							.setText(getStringResource("maxbet_green"));
						result_color_value.setTextColor(getResources().getColor(
							R.color.green));
						break;
					case 3:
						result_color_value
							.setText(getStringResource("maxbet_blue"));

						result_color_value.setTextColor(getResources().getColor(
							R.color.blue));
						break;
					case 4:
						result_color_value
							.setText(getStringResource("maxbet_purple"));

						result_color_value.setTextColor(getResources().getColor(
							R.color.purple));
						break;
					case 5:
						result_color_value
							.setText(getStringResource("maxbet_brown"));

						result_color_value.setTextColor(getResources().getColor(
							R.color.brown));
						break;
					case 6:
						result_color_value
							.setText(getStringResource("maxbet_yellow"));

						result_color_value.setTextColor(getResources().getColor(
							R.color.yellow));
						break;
					case 7:
						result_color_value
							.setText(getStringResource("maxbet_orange"));
						result_color_value.setTextColor(getResources().getColor(
							R.color.orange));
						break;
					default:
						break;
				}

				// High means 25 to 48, so ball 24 is low.
				if (ball1 > 24.5)
					result_first_ball_highlow_value
						.setText(getStringResource("maxbet_high"));
				else
					result_first_ball_highlow_value
						.setText(getStringResource("maxbet_low"));

				if (ball1 % 2 == 0)
					result_even_odd_value.setText(getStringResource("Even_caps"));
				else
					result_even_odd_value.setText(getStringResource("Odd_caps"));
			}
		}
		if (ball1 % 2 == 0)
		{
			even = even + 1;
			txvEvenNum.setText(String.valueOf(even));
			even_ball_progress_bar.incrementProgressBy(1);
		}
		else
		{
			odd = odd + 1;
			txvOddNum.setText(String.valueOf(odd));
			odd_ball_progress_bar.incrementProgressBy(1);
		}

		// The colour counter of slot ball % 8 rises, and its image is looked up by name with the
		// count appended, so a third ball in slot 1 loads ball_incrementor_crvena_3.
		switch (ball1 % 8)
		{
			case 0:
				allColor[0] = allColor[0] + 1;
				imvBlackColorsIncrementor.setImageResource(getResources()
					.getIdentifier(
						"ball_incrementor_crna_" + allColor[0],
						"drawable", getContext().getPackageName()));
				break;
			case 1:
				allColor[1] = allColor[1] + 1;
				imvRedColorsIncrementor.setImageResource(getResources()
					.getIdentifier(
						"ball_incrementor_crvena_" + allColor[1],
						"drawable", getContext().getPackageName()));
				break;
			case 2:
				allColor[2] = allColor[2] + 1;
				imvGreenColorsIncrementor.setImageResource(getResources()
					.getIdentifier(
						"ball_incrementor_zelena_" + allColor[2],
						"drawable", getContext().getPackageName()));
				break;
			case 3:
				allColor[3] = allColor[3] + 1;
				imvBlueColorsIncrementor.setImageResource(getResources()
					.getIdentifier(
						"ball_incrementor_plava_" + allColor[3],
						"drawable", getContext().getPackageName()));
				break;
			case 4:
				allColor[4] = allColor[4] + 1;
				imvPurpleColorsIncrementor.setImageResource(getResources()
					.getIdentifier(
						"ball_incrementor_ljubicasta_" + allColor[4],
						"drawable", getContext().getPackageName()));
				break;
			case 5:
				allColor[5] = allColor[5] + 1;
				imvBrownColorsIncrementor.setImageResource(getResources()
					.getIdentifier(
						"ball_incrementor_smedja_" + allColor[5],
						"drawable", getContext().getPackageName()));
				break;
			case 6:
				allColor[6] = allColor[6] + 1;
				imvYellowColorsIncrementor.setImageResource(getResources()
					.getIdentifier(
						"ball_incrementor_zuta_" + allColor[6],
						"drawable", getContext().getPackageName()));
				break;
			case 7:
				allColor[7] = allColor[7] + 1;
				imvOrangeColorsIncrementor.setImageResource(getResources()
					.getIdentifier(
						"ball_incrementor_narandzasta_"
							+ allColor[7], "drawable",
						getContext().getPackageName()));
				break;
			default:
				break;
		}
		// After the last ball the ratio is shown as even:odd, for example 18:17.
		if (counter == 34)
		{

			result_even_odd_ration_num.setText(String.valueOf(even) + ":"
				+ odd);
		}
	}

	/**
	 * Advances the carousel one step per call. After step 15 the index goes back to 0, so the next
	 * call starts again at step 1.
	 */
	protected void initChangeCommerceLayout()
	{
		// The panels in order are: gold text, gold plate, silver text, silver plate, bronze text,
		// bronze plate, last three gold, last three silver and bronze, cashback, bonus round or
		// lucky loser, first ball, proballs, first colour, drawn numbers.
		indexCommerceLayout++;
		switch (indexCommerceLayout)
		{
			case 1:
				setCommerceTextImage(BonusEnum.GOLD);
				break;
			case 2:
				setCommercePlate(1);
				break;
			case 3:
				setCommerceTextImage(BonusEnum.SILVER);
				break;
			case 4:
				setCommercePlate(3);
				break;
			case 5:
				setCommerceBronzeWithMiddleImage();
				break;
			case 6:
				setCommercePlate(5);
				break;
			case 7:
				setCommerceLastThreeGold();
				break;
			case 8:
				setCommerceLastThreeSilverBronze();
				break;
			case 9:
				setCommerceCashback();
				break;
			case 10:
				// Without a bonus round the index is raised to 11 and control falls into case 11,
				// so this turn fills the lucky-loser panel and the next call goes on to 12.
				if (hasBonusRound())
				{
					setCommerceBonusRound();
					break;
				}
				else
					// no bonus round: skip to the lucky loser layout
					indexCommerceLayout++;
			case 11:
				setCommerceLuckyLoser();
				break;
			case 12:
				setCommerceFirstBall();
				break;
			case 13:
				setCommerceProballs();
				break;
			case 14:
				setCommerceFirstColor();
				break;
			case 15:
				setCommerceDrawnNumbers();
				indexCommerceLayout = 0;
				break;

		}
		// The panel just prepared comes in over the current one and becomes current.
		animateChangeCommerceLayout(currentCommerceLayout,
			nextCommerceLayout);
	}

    //Gestion de l'animation d'une organisation UI-Element to UI-element
    protected void animateChangeCommerceLayout(FrameLayout layoutCurrent, FrameLayout layoutNext)
    {
        //Disparition animée
        if(layoutCurrent != null)
        {
            //Mise en visible
            layoutCurrent.setVisibility(View.VISIBLE);
            //Animation de la disparition
            final FrameLayout layoutCurrentFinal = layoutCurrent;
            // The out animation hides the old panel in its end callback. Fade or slide depends on
            // the panel's type.
            final MaxbetAnimationSet animationHideCurrentCommerceGroup = getAnimationForFrameLayout(layoutCurrentFinal);
            Animation animationHideCurrentCommerce = animationHideCurrentCommerceGroup.getOut();
            animationHideCurrentCommerce.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    layoutCurrentFinal.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            layoutCurrentFinal.startAnimation(animationHideCurrentCommerce);

        }

        //Apparition animée
        if(layoutNext != null)
        {
            //Mise en visible
            layoutNext.setVisibility(View.VISIBLE);

            //Animation de l'apparition
            final FrameLayout layoutNextFinal = layoutNext;
            final MaxbetAnimationSet animationShowNextCommerceGroup = getAnimationForFrameLayout(layoutNextFinal);
            Animation animationShowNextCommerce = animationShowNextCommerceGroup.getIn();
            animationShowNextCommerce.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // When a panel is leaving, the new one starts 700 ms after the old one begins to
            // leave.
            if(layoutCurrent != null)
                animationShowNextCommerce.setStartOffset(700);
            layoutNextFinal.startAnimation(animationShowNextCommerce);

            //Affectation de la frameLayout actuelle (pour suppression ensuite)
            currentCommerceLayout = layoutNext;
        }
    }

    //Obtention de l'animation (in | out) en fonction du type de FrameLayout
    protected MaxbetAnimationSet getAnimationForFrameLayout(FrameLayout frameLayout)
    {
        //SI commerces librement animés
        if (frameLayout.equals(layoutCommerceTextImage)
                || frameLayout.equals(layoutCommerceBronzeMiddleImage)
                || frameLayout.equals(layoutCommerceCashback)
                || frameLayout.equals(layoutCommerceLuckyLoser)) {
            //Fondu
            MaxbetAnimationSet animationSetApparitionFromFade = new MaxbetAnimationSet(AnimationUtils.loadAnimation(getContext(), R.anim.maxbet_fade_in), AnimationUtils.loadAnimation(getContext(), R.anim.maxbet_fade_out));
            return animationSetApparitionFromFade;
        } else {
            //De gauche à droite
            MaxbetAnimationSet animationSetApparitionFromLeftToRight = new MaxbetAnimationSet(AnimationUtils.loadAnimation(getContext(), R.anim.maxbet_slide_left_to_right_in), AnimationUtils.loadAnimation(getContext(), R.anim.maxbet_slide_left_to_right_out));
            return animationSetApparitionFromLeftToRight;
        }
    }

    /**
     * Fills the first-colour statistics panel. nextCommerceLayout is set before the empty-data
     * check, so without statistics the panel still rotates in, showing whatever text it already
     * had.
     */
    protected void setCommerceFirstColor()
    {
        nextCommerceLayout = layoutCommerceFirstColor;
        if(mDrawDataStatistic.getIsEmptyData())
            return;
        final ArrayList<BallHolderViewDrawing> ballsHolder = new ArrayList<>();
        ballsHolder.add(bhvCommerceFirstColor_Hot_1);
        ballsHolder.add(bhvCommerceFirstColor_Hot_2);
        ballsHolder.add(bhvCommerceFirstColor_Hot_3);
        ballsHolder.add(bhvCommerceFirstColor_Cold_1);
        ballsHolder.add(bhvCommerceFirstColor_Cold_2);
        ballsHolder.add(bhvCommerceFirstColor_Cold_3);
        txvCommerceFirstColor_Title.setText(getStringResource("first_ball_color"));
        txvCommerceFirstColor_LabelHot.setText(getStringResource("hot_color"));
        txvCommerceFirstColor_LabelCold.setText(getStringResource("cold_color"));
        txvCommerceFirstColor_RedPercentage.setText(String.valueOf(mDrawDataStatistic.firstColor_FirstColumnPercentage) + "%");
        txvCommerceFirstColor_GreenPercentage.setText(String.valueOf(mDrawDataStatistic.firstColor_SecondColumnPercentage) + "%");
        txvCommerceFirstColor_BluePercentage.setText(String.valueOf(mDrawDataStatistic.firstColor_ThirdColumnPercentage) + "%");
        txvCommerceFirstColor_PurplePercentage.setText(String.valueOf(mDrawDataStatistic.firstColor_FourthColumnPercentage) + "%");
        txvCommerceFirstColor_BrownPercentage.setText(String.valueOf(mDrawDataStatistic.firstColor_FifthColumnPercentage) + "%");
        txvCommerceFirstColor_YellowPercentage.setText(String.valueOf(mDrawDataStatistic.firstColor_SixthColumnPercentage) + "%");
        txvCommerceFirstColor_OrangePercentage.setText(String.valueOf(mDrawDataStatistic.firstColor_SeventhColumnPercentage) + "%");
        txvCommerceFirstColor_BlackPercentage.setText(String.valueOf(mDrawDataStatistic.firstColor_EighthColumnPercentage) + "%");
        for(BallHolderViewDrawing ballHolder : ballsHolder)
            ballHolder.setCommerceDimensions(screenWidth,screenHeight);
        // One Animation object is started on all six holders, so they rotate together.
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.double_rotate_normal);
        loadAnimation.setStartOffset(200);
        for(BallHolderViewDrawing ballHolder : ballsHolder)
            ballHolder.startAnimation(loadAnimation);
        // The character at index 4 of a hot or cold entry is parsed as a number, and its colour
        // slot (number % 8) gives the colour name used for a color_ drawable.
        bhvCommerceFirstColor_Hot_1.setBallImage(getResources().getIdentifier("color_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstColor_HotColors[0].substring(4, 5)) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceFirstColor_Hot_2.setBallImage(getResources().getIdentifier("color_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstColor_HotColors[1].substring(4, 5)) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceFirstColor_Hot_3.setBallImage(getResources().getIdentifier("color_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstColor_HotColors[2].substring(4, 5)) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceFirstColor_Cold_1.setBallImage(getResources().getIdentifier("color_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstColor_ColdColors[0].substring(4, 5)) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceFirstColor_Cold_2.setBallImage(getResources().getIdentifier("color_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstColor_ColdColors[1].substring(4, 5)) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceFirstColor_Cold_3.setBallImage(getResources().getIdentifier("color_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstColor_ColdColors[2].substring(4, 5)) % 8), "drawable", getContext().getPackageName()));
    }

    /**
     * Fills the first-ball panel. A ball image is named by the hot or cold entry, an underscore,
     * and the colour name of the number read from index 4 onward, modulo 8; if that part reads 13,
     * slot 5 is used.
     */
    protected void setCommerceFirstBall()
    {
        nextCommerceLayout = layoutCommerceFirstBall;
        if(mDrawDataStatistic.getIsEmptyData())
            return;
        txvCommerceFirstBall_Title.setText(getStringResource("first_ball_caps"));
        txvCommerceFirstBall_LabelLess.setText(getStringResource("less_one_caps"));
        txvCommerceFirstBall_LabelMore.setText(getStringResource("more_one_caps"));
        txvCommerceFirstBall_LabelEven.setText(getStringResource("Even_caps"));
        txvCommerceFirstBall_LabelOdd.setText(getStringResource("Odd_caps"));
        txvCommerceFirstBall_LabelHot.setText(getStringResource("hot_numbers"));
        txvCommerceFirstBall_LabelCold.setText(getStringResource("cold_numbers"));
        txvCommerceFirstBall_LessPercentage.setText(String.valueOf(mDrawDataStatistic.firstBall_LessPercentage) + "%");
        txvCommerceFirstBall_MorePercentage.setText(String.valueOf(mDrawDataStatistic.firstBall_HighPercentage) + "%");
        txvCommerceFirstBall_EvenPercentage.setText(String.valueOf(mDrawDataStatistic.firstBall_EvenPercentage) + "%");
        txvCommerceFirstBall_OddPercentage.setText(String.valueOf(mDrawDataStatistic.firstBall_OddPercentage) + "%");
        bhvCommerceFirstBall_Hot_1.setCommerceDimensions(screenWidth, screenHeight);
        bhvCommerceFirstBall_Hot_2.setCommerceDimensions(screenWidth, screenHeight);
        bhvCommerceFirstBall_Hot_3.setCommerceDimensions(screenWidth, screenHeight);
        bhvCommerceFirstBall_Cold_1.setCommerceDimensions(screenWidth, screenHeight);
        bhvCommerceFirstBall_Cold_2.setCommerceDimensions(screenWidth, screenHeight);
        bhvCommerceFirstBall_Cold_3.setCommerceDimensions(screenWidth, screenHeight);
        //Affectation des numéros hot
        bhvCommerceFirstBall_Hot_1.setBallImage(getResources().getIdentifier(mDrawDataStatistic.firstBall_HotColors[0] + "_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstBall_HotColors[0].substring(4, mDrawDataStatistic.firstBall_HotColors[0].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceFirstBall_Hot_2.setBallImage(getResources().getIdentifier(mDrawDataStatistic.firstBall_HotColors[1] + "_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstBall_HotColors[1].substring(4, mDrawDataStatistic.firstBall_HotColors[1].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceFirstBall_Hot_3.setBallImage(getResources().getIdentifier(mDrawDataStatistic.firstBall_HotColors[2] + "_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstBall_HotColors[2].substring(4, mDrawDataStatistic.firstBall_HotColors[2].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceFirstBall_Cold_1.setBallImage(getResources().getIdentifier(mDrawDataStatistic.firstBall_ColdColors[0] + "_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstBall_ColdColors[0].substring(4, mDrawDataStatistic.firstBall_ColdColors[0].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceFirstBall_Cold_2.setBallImage(getResources().getIdentifier(mDrawDataStatistic.firstBall_ColdColors[1] + "_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstBall_ColdColors[1].substring(4, mDrawDataStatistic.firstBall_ColdColors[1].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceFirstBall_Cold_3.setBallImage(getResources().getIdentifier(mDrawDataStatistic.firstBall_ColdColors[2] + "_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstBall_ColdColors[2].substring(4, mDrawDataStatistic.firstBall_ColdColors[2].length())) % 8), "drawable", getContext().getPackageName()));
    }

    /**
     * Fills the proballs panel with the lower and higher percentages and four hot and four cold
     * balls, named the same way as in setCommerceFirstBall.
     */
    protected void setCommerceProballs()
    {
        nextCommerceLayout = layoutCommerceProballs;
        if(mDrawDataStatistic.getIsEmptyData())
            return;
        txvCommerceProballs_Title.setText(getStringResource("Proballs_caps"));
        txvCommerceProballs_LabelLess.setText(getStringResource("less_caps"));
        txvCommerceProballs_LabelMore.setText(getStringResource("more_caps"));
        txvCommerceProballs_LabelSum.setText(getStringResource("Sum_caps"));
        txvCommerceProballs_LabelHot.setText(getStringResource("hot_numbers"));
        txvCommerceProballs_LabelCold.setText(getStringResource("cold_numbers"));
        txvCommerceProballs_LessPercentage.setText(String.valueOf(mDrawDataStatistic.proballs_LowerPercentage) + "%");
        txvCommerceProballs_MorePercentage.setText(String.valueOf(mDrawDataStatistic.proballs_MorePercentage) + "%");
        bhvCommerceProballs_Hot_1.setCommerceDimensions(screenWidth,screenHeight);
        bhvCommerceProballs_Hot_2.setCommerceDimensions(screenWidth,screenHeight);
        bhvCommerceProballs_Hot_3.setCommerceDimensions(screenWidth,screenHeight);
        bhvCommerceProballs_Hot_4.setCommerceDimensions(screenWidth,screenHeight);
        bhvCommerceProballs_Cold_1.setCommerceDimensions(screenWidth,screenHeight);
        bhvCommerceProballs_Cold_2.setCommerceDimensions(screenWidth,screenHeight);
        bhvCommerceProballs_Cold_3.setCommerceDimensions(screenWidth,screenHeight);
        bhvCommerceProballs_Cold_4.setCommerceDimensions(screenWidth,screenHeight);

        //Affectation des numéros hot
        bhvCommerceProballs_Hot_1.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_HotColors[0] + "_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.proballs_HotColors[0].substring(4, mDrawDataStatistic.proballs_HotColors[0].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceProballs_Hot_2.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_HotColors[1] + "_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.proballs_HotColors[1].substring(4, mDrawDataStatistic.proballs_HotColors[1].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceProballs_Hot_3.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_HotColors[2] + "_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.proballs_HotColors[2].substring(4, mDrawDataStatistic.proballs_HotColors[2].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceProballs_Hot_4.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_HotColors[3] + "_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.proballs_HotColors[3].substring(4, mDrawDataStatistic.proballs_HotColors[3].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceProballs_Cold_1.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_ColdColors[0] + "_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.proballs_ColdColors[0].substring(4, mDrawDataStatistic.proballs_ColdColors[0].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceProballs_Cold_2.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_ColdColors[1] + "_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.proballs_ColdColors[1].substring(4, mDrawDataStatistic.proballs_ColdColors[1].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceProballs_Cold_3.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_ColdColors[2] + "_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.proballs_ColdColors[2].substring(4, mDrawDataStatistic.proballs_ColdColors[2].length())) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceProballs_Cold_4.setBallImage(getResources().getIdentifier(mDrawDataStatistic.proballs_ColdColors[3] + "_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.proballs_ColdColors[3].substring(4, mDrawDataStatistic.proballs_ColdColors[3].length())) % 8), "drawable", getContext().getPackageName()));

    }

    // region COMMERCE

    // COMMERCE - Drawn Numbers
    protected void setCommerceDrawnNumbers() {

        // Fills the drawn-numbers panel with the even and odd percentages and five hot and five
        // cold balls, named the same way as in setCommerceFirstBall.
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

        // Ordinals 1, 3 and 5 pick the gold, silver and bronze plates. hasJPType also accepts the
        // next type, so a type 2 jackpot fills the gold plate. Any other ordinal leaves the label
        // unchanged but still selects the plate layout.
        if (bonusEnumOrdinal == 1) {
            txvCommerceGoldSilverCreditValue.setBackgroundResource(R.drawable.maxbet_gold_plate);
            imvCommerceTitle.setImageResource(R.drawable.gold_grande_title);
            if (hasJPType(1)) {
                updateAmountToTextView(txvCommerceGoldSilverCreditValue, getJPValueType(1), false, 2);
            } else {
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

        // The gold and silver messages are HTML strings; API 24 and later parse them in compact
        // mode.
        String message = "";
        if (BonusEnum.GOLD.equals(bonusEnum)) {
            message = getStringResource("commerce_maxbet_gold_message");
            imvCommerceTextImageBonus.setBackgroundResource(R.drawable.gold_grande_title);
        } else if (BonusEnum.SILVER.equals(bonusEnum)) {
            message = getStringResource("commerce_maxbet_silver_message");
            imvCommerceTextImageBonus.setBackgroundResource(R.drawable.silver_premium_title);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            txvCommerceTextImageTitle.setText(Html.fromHtml(message,
                    Html.FROM_HTML_MODE_COMPACT));
        else
            txvCommerceTextImageTitle.setText(Html.fromHtml(message));

        nextCommerceLayout = layoutCommerceTextImage;
    }

    // COMMERCE - Bronze with Middle Image
    protected void setCommerceBronzeWithMiddleImage() {

        // The first bronze line is HTML; the other three are plain text.
        String string = getStringResource("commerce_maxbet_bronze_message_1");
        imvCommerceBronzeMiddleBottomImage.setBackgroundResource(R.drawable.local_bronze_title);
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

        // Sets three slots to Soon with blank info, then fills as many as lastWonJackpots has, up
        // to three, for a logged-in user, with amounts in cents. With two entries, the third slot
        // keeps showing Soon.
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

            LastWonJackpotItem goldJackpotItem = lastWonJackpots.goldJackpots.get(0);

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
        // Filled the same way as the gold panel: silver from silverJackpots and bronze from
        // locationJackpots, up to three each.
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

        // The fourth line is HTML; the first three are plain text.
        txvCashbackString_1.setText(getStringResource("commerce_maxbet_cashback_1"));
        txvCashbackString_2.setText(getStringResource("commerce_maxbet_cashback_2"));
        txvCashbackString_3.setText(getStringResource("commerce_maxbet_cashback_3"));

        String string = getStringResource("commerce_maxbet_cashback_4");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            txvCashbackString_4.setText(Html.fromHtml(string, Html.FROM_HTML_MODE_COMPACT));
        else
            txvCashbackString_4.setText(Html.fromHtml(string));

        nextCommerceLayout = layoutCommerceCashback;
    }

    // COMMERCE - Bonus Round
    private void setCommerceBonusRound() {

        // API 24 and later use the commerce_bonus_round key, and older versions use
        // commerce_bonus_round_en, both looked up through getStringResource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            textViewBonusCommerceTxt.setText(Html.fromHtml(getStringResource("commerce_bonus_round"), Html.FROM_HTML_MODE_COMPACT));
        else
            textViewBonusCommerceTxt.setText(Html.fromHtml(getStringResource("commerce_bonus_round_en")));

        nextCommerceLayout = bonusRoundCommerce;
    }

    // endregion



    private void setCommerceLuckyLoser() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txvLuckyLoserMessage.setText(Html.fromHtml(getStringResource("commerce_luckyloser"), Html.FROM_HTML_MODE_COMPACT));
        } else {
            txvLuckyLoserMessage.setText(Html.fromHtml(getStringResource("commerce_luckyloser")));
        }
        nextCommerceLayout = layoutCommerceLuckyLoser;
    }



    // Restores the drawing state from the time elapsed in the current event
    private void reconnect(){
        Log.wtf("Reconnect", "Inside reconnect, active!");
        // Rebuilds a running draw from scratch: phase 2 at frame 0, the ticket list for drawEvent,
        // and each ball that the elapsed time says should already be out.
        choose = 2;

        // Update Ticket list
        if(isLoggedIn) {
            restDrawingTickets.cancelRequest();
            restDrawingTickets.getDrawingTickets(String.valueOf(drawEvent));
        }

        drawCounter = 0;
        positionElements();
        counterAnimation = 0;
        txvEvenNum.setText("0");
        txvOddNum.setText("0");

        // Elapsed seconds minus 2, divided by 3.8 and truncated. With eventDuration 300 and
        // timeToEvent 200, 98 / 3.8 = 25.8, so 25 balls.
        int ballsToShow = (int) (((eventDuration - timeToEvent - 2) / 3.8));

        // drawCounter ends one below ballsToShow. Past index 34, draw throws, which sets choose 3
        // and drawCounter 0; with timeToEvent 100, 52 balls are asked for and the draw is treated
        // as finished.
        for(int ballOrderCounter = 0; ballOrderCounter < ballsToShow; ballOrderCounter++){
            drawCounter = ballOrderCounter;
            try {
                setBalls(draw[drawCounter], drawCounter);
            } catch (ArrayIndexOutOfBoundsException e){
                drawCounter = 0;
                choose = 3;
            }

        }

        // For a draw still in progress, the progress bars are set from the counter labels and
        // drawCounter moves to the next ball (25 in the example above). The pin or the footer
        // follows the local-jackpot position.
        if(drawCounter > 0 && drawCounter < 34) {
            odd_ball_progress_bar.setProgress(Integer.parseInt(txvOddNum.getText().toString()));
            even_ball_progress_bar.setProgress(Integer.parseInt(txvEvenNum.getText().toString()));
            pro_balls_sum_progress_bar.setProgress(proballSum);

            drawCounter++;

            loadJackpots();

            if(isLoggedIn) {
                if (drawCounter > locJPIndex) {
                    Log.wtf("Reconnect", "Clear local JP images, drawCounter: " + drawCounter + ", locJPIndex: " + locJPIndex);

                    imvJackpotFooter.setVisibility(View.VISIBLE);
                    hideLocalJPImages();
                } else {
                    Log.wtf("testpin", "Inside reconnect case drawCounter > locJPIndex FALSE");
                    imvJackpotFooter.setVisibility(View.GONE);
                    updateAmountToTextView(txvBronzeBonusValue, getJPValueType(5), false, 5);
                    mHandlerPinSmall.removeCallbacks(playJPPinAnimation);
                    counterPinAnimation = 0;
                    startPin();
                }
            }
        }

        layoutCommerce_Countdown.setVisibility(View.GONE);

        if(allowedBackgroundMusic && !isTensionPlaying){
            playBackgroundMusic("before_draw");
        }
    }



    // Draws the remaining balls up to the time elapsed in the current event
    private void reconnectFast(){
        // Adds only the balls not yet shown: with drawCounter 10 and 25 balls due, setBalls runs
        // for indices 10 to 24.
        int ballsToShow = (int) (((eventDuration - timeToEvent - 2) / 3.8));

        while(ballsToShow > drawCounter && drawCounter < 35){
            setBalls(draw[drawCounter], drawCounter);
            drawCounter++;
        }

        // Reaching 35 ends the draw in phase 3.
        if(drawCounter > 34){
            choose = 3;
            drawCounter = 0;
            counterAnimation = 0;
        }

        loadJackpots();

        if(isLoggedIn) {
            odd_ball_progress_bar.setProgress(Integer.parseInt(txvOddNum.getText().toString()));
            even_ball_progress_bar.setProgress(Integer.parseInt(txvEvenNum.getText().toString()));
            pro_balls_sum_progress_bar.setProgress(proballSum);

            if (drawCounter > locJPIndex) {
                Log.wtf("reconnectFast", "DrawCounter larger");
                imvJackpotFooter.setVisibility(View.VISIBLE);
                hideLocalJPImages();
            } else {
                Log.wtf("reconnectFast", "DrawCounter smaller");
                imvJackpotFooter.setVisibility(View.GONE);

                mHandlerPinSmall.removeCallbacks(playJPPinAnimation);
                counterPinAnimation = 0;
                Log.wtf("testpin", "From reconnect fast. Ruuuuuuun");
                startPin();
                updateAmountToTextView(txvBronzeBonusValue, getJPValueType(5), false, 5);

            }
        }

        layoutCommerce_Countdown.setVisibility(View.GONE);

        // A luck holder shows its ball once drawCounter has reached its position; otherwise it
        // shows an empty ring and the sign stays on the board.
        if(luckNumber1 <= drawCounter){
            imvLuckBall1.setBallImage(getBallImageResourceByNumber(draw[luckNumber1]));
            imvDrawBalls[luckNumber1].setLuckSignIfCounterPassed();
        } else {
            imvLuckBall1.removeDollarSign();
            imvLuckBall1.setRingImage(R.drawable.ring_maxbet);
            imvDrawBalls[luckNumber1].setLuckySignVisibility(true);
        }
        if(luckNumber2 <= drawCounter) {
            imvLuckBall2.setBallImage(getBallImageResourceByNumber(draw[luckNumber2]));
            imvDrawBalls[luckNumber2].setLuckSignIfCounterPassed();
        } else {
            imvLuckBall2.removeDollarSign();
            imvLuckBall2.setRingImage(R.drawable.ring_maxbet);
            imvDrawBalls[luckNumber2].setLuckySignVisibility(true);
        }
    }



    private void clearTicketList(){
        adapterTickets.clearDrawingStack();
        txvBetValue.setText("0,00");
    }



    /**
     * Plays raw/ball<N>_blue from the app package, starting 1.5 s in, unless the listener reports
     * a main warning. It also hides the luck signs at positions before this ball and marks the
     * cashback position. Returning true from the error listener reports the error as handled.
     */
    private void playVideo(final String urlVideo) {
        String uriPath = "android.resource://" + getContext().getPackageName() + "/raw/ball"+urlVideo+"_blue";
        if(!listener.isMainWarningShowing()) {
            videoScreen.setVideoURI(Uri.parse(uriPath));
            videoScreen.requestFocus();
            videoScreen.start();
            videoScreen.seekTo(1500);
        }
        videoScreen.setOnErrorListener((mp, what, extra) -> {
            Log.wtf("Video onError", "EEEEERRRROOOOOOORRRRRR. choose: " + choose + ", ballNumber: "+urlVideo);
            return true;
        });
        int ballNumber = Integer.valueOf(urlVideo);
        int ballPosition = 0;

        // Draw numbers are distinct after validation, so this scan finds the single position of
        // the ball.
        for(int i = 0; i < draw.length; i++){
            if(draw[i] == ballNumber){
                ballPosition = i;
            }
        }

        Log.d(TAG, "playVideo: Position " + ballPosition + " DrawCounter  luckNumber1 "+ luckNumber1 + " luckNumber2 "+luckNumber2);
        // A luck sign is hidden once the ball now playing comes after that luck position.
        if(luckNumber1 < ballPosition) {
            imvDrawBalls[luckNumber1].setLuckySignVisibility(false);
        }

        if(luckNumber2 < ballPosition) {
            imvDrawBalls[luckNumber2].setLuckySignVisibility(false);
        }

        if(indexCashback > 0){
            imvDrawBalls[indexCashback].setCashbackVisibility(true);
        }

        videoScreen.setOnErrorListener((mp, what, extra) -> {
            Log.wtf("Video onError", "EEEEERRRROOOOOOORRRRRR. choose: " + choose + ", ballNumber: "+urlVideo);
            return true;
        });
    }




    /**
     * Plays raw/audioball<N><language>, where _de uses the _en clip and _sr the _ba clip. When no
     * clip is found (identifier 0) nothing plays. MediaPlayer.create returns null on failure,
     * which the NullPointerException catch covers.
     */
    private void playAudioBall(final int ballNumber){
        if(allowedAudioBalls) {
            String language = res_Language;
            if (res_Language.equals("_de"))
                language = "_en";
            else if (res_Language.equals("_sr"))
                language = "_ba";

            int audioId = getResources().getIdentifier("audioball" + ballNumber + language, "raw", getActivity().getPackageName());
            if (audioId != 0) {
                try {
                    if (mpAudioBall != null) {
                        mpAudioBall.release();
                    }
                    mpAudioBall = MediaPlayer.create(getActivity(), audioId);
                    mpAudioBall.setOnPreparedListener(mp -> mpAudioBall.start());
                    mpAudioBall.setOnCompletionListener(mp -> mpAudioBall.reset());
                } catch (NullPointerException e) {
                    Log.wtf("playAudioBall", exceptionStacktraceToString(e));
                } catch (IllegalStateException e) {
                    Log.wtf("playAudioBall", exceptionStacktraceToString(e));
                }
            }
        }
    }



    /**
     * Starts one of three tracks. The promo and tension tracks loop by seeking to 0 on completion
     * and starting again when the seek ends, and they start only if their flag is not already set.
     * The crowd track plays once and then hands over to promo if background music is allowed.
     * Volumes are 91, 25 and 81 percent of streamVolume, so 0.4 gives 0.364 for promo.
     */
    private void playBackgroundMusic(String music){
        // Release the previous player first so at most one background track plays.
        if(backgroundMusic != null){
            try {
                backgroundMusic.release();
                backgroundMusic = null;
            } catch (IllegalStateException e){
                Log.wtf("playBackground", exceptionStacktraceToString(e));
            }
        }
        if(music.equals("bg_promo")) {
            if(!isPromoPlaying) {
                // streamVolume is computed again from the current system level before each start.
                streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                isPromoPlaying = true;
                isTensionPlaying = false;

                try {
                    backgroundMusic = MediaPlayer.create(getActivity(), R.raw.bg_promo);
                    backgroundMusic.setOnPreparedListener(mp -> backgroundMusic.start());
                    backgroundMusic.setOnCompletionListener(mp -> {
                        backgroundMusic.seekTo(0);
                        backgroundMusic.setOnSeekCompleteListener(mp1 -> backgroundMusic.start());
                    });
                    if (allowedBackgroundMusic) {
                        backgroundMusic.setVolume(streamVolume * 9.1f / 10f, streamVolume * 9.1f / 10f);
                    } else {
                        backgroundMusic.setVolume(0f, 0f);
                    }
                } catch (NullPointerException e) {
                    Log.wtf("playBackground", exceptionStacktraceToString(e));
                } catch (IllegalStateException e) {
                    Log.wtf("playBackground", exceptionStacktraceToString(e));
                }
            }
        } else if(music.equals("before_draw")){
            if(!isTensionPlaying) {
                streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                isTensionPlaying = true;
                isPromoPlaying = false;

                try {
                    backgroundMusic = MediaPlayer.create(getActivity(), R.raw.bg_tension_draw);
                    backgroundMusic.setOnPreparedListener(mp -> backgroundMusic.start());
                    backgroundMusic.setOnCompletionListener(mp -> {
                        backgroundMusic.seekTo(0);
                        backgroundMusic.setOnSeekCompleteListener(mp1 -> backgroundMusic.start());
                    });
                    if (allowedBackgroundMusic) {
                        backgroundMusic.setVolume(streamVolume * 2.5f / 10f, streamVolume * 2.5f / 10f);
                    } else {
                        backgroundMusic.setVolume(0f, 0f);
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    Log.wtf("playBackground", exceptionStacktraceToString(e));
                }
            }
        } else if(music.equals("jackpot_crowd")){
            streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            isPromoPlaying = false;
            isTensionPlaying = false;

            try{
                backgroundMusic = MediaPlayer.create(getActivity(), R.raw.jackpot_x3_crowd);
                backgroundMusic.setOnPreparedListener(mp -> backgroundMusic.start());
                backgroundMusic.setOnCompletionListener(mp -> {
                    if(allowedBackgroundMusic){
                        playBackgroundMusic("bg_promo");
                    }
                });
                if(allowedJackpotMusic){
                    backgroundMusic.setVolume(streamVolume*8.1f / 10f, streamVolume*8.1f / 10f);
                } else {
                    backgroundMusic.setVolume(0f,0f);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                Log.wtf("playBackground", exceptionStacktraceToString(e));
            }
        }

    }




    /**
     * Reads the music stream level once at creation, as a fraction of the stream maximum.
     */
    private void setAudioPlayers() {
        mAudioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

    }




    private String exceptionStacktraceToString(Throwable e)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(out);
        e.printStackTrace(printStream);
        printStream.close();
        return out.toString();
    }

    /**
     * Used with 0 to tell whether any ball of the draw is still unknown.
     */
    private boolean checkIfArrayContains(int[] array, int contains){
        for(int i : array){
            if(i == contains){
                return true;
            }
        }
        return false;
    }

    /**
     * Looks up the name plus res_Language, then the name plus _en, and returns "" if neither
     * exists. With res_Language _de, Even tries Even_de and then Even_en.
     */
    private String getStringResource(String resourceName) {
        int id = getResources().getIdentifier(resourceName+res_Language, "string", getContext().getPackageName());
        if (id == 0) {
            Log.wtf("Error Res", resourceName);
            resourceName = resourceName+"_en";
            id = getResources().getIdentifier(resourceName, "string", getContext().getPackageName());
        }
        if (id != 0) {
            return getResources().getString(id);
        } else {
            return "";
        }
    }




    /////////////////////////////////// Communicator methods //////////////////////////////////////

    @Override
    public void startTab1Tut() {
        // Shows the tutorial overlay on the ticket list, with its OK button at the bottom left.
        // Closing it restores the play button and calls the listener's daily reward check.
        listener.showWarningMessage(10);
        btnPlay.setVisibility(View.GONE);
        imvExclamationMark.setVisibility(View.GONE);
        showcaseView = new ShowcaseView.Builder(getActivity())
                .setTarget(new ViewTarget(recyclerView))
                .setOnClickListener(v -> {
                    btnPlay.setVisibility(View.VISIBLE);
                    imvExclamationMark.setVisibility(View.VISIBLE);
                    showcaseView.hide();
                    listener.hideWarningScreen();
                    listener.checkDailyReward();
                })
                .build();
        showcaseView.setButtonText("OK");

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // Converts 16 dp to pixels: a density of 2.0 gives a 32 px margin.
        int margin = ((Float) (getResources().getDisplayMetrics().density * 16)).intValue();
        lps.setMargins(margin, margin, margin, margin);

        showcaseView.setButtonPosition(lps);
    }

    ////////////////////////////////////////Drawing_Ticket_Listener/////////////////////////////////////////////////////////////////

    @Override
    public void onClickTicket(Item_DrawingTicket ticket) {

        // The credit is read back from the label in comma form. Enough credit for the ticket's
        // pay-in opens the copy message; otherwise warning 14 is shown.
        double credit = Double.parseDouble(txvCreditValue.getText().toString().replace(",", "."));

        if (credit >= ticket.getPayin()){
            listener.showMessageCopyTicket(ticket);
        } else {
           listener.showWarningMessage(14);
        }
    }

    @Override
    public void initiateCreditUpdate() {
        getCreditState();
    }


    /**
     * Gives the 35 board holders their size for the measured screen.
     */
    private void scaleBalls(){
        for(int i = 0; i < imvDrawBalls.length; i++) {
            imvDrawBalls[i].setBallViewDimensions(screenWidth, screenHeight);
        }
    }

    /**
     * Text sizes are fixed fractions of screenWidth in pixels: at 1280 px, 0.0109375 gives 14,
     * 0.0140625 gives 18, and 0.03125 gives 40.
     */
    private void setFonts() {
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
        // These ViewScaling calls take a pixel size and the screen width instead of a fraction.
        txvBronzeBonusValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(31, screenWidth));
        txvSilverBonusValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(31, screenWidth));
        txvCountdownMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.171875));
        // The result headings are also given margins scaled from both screenWidth and
        // screenHeight.
        ViewScaling.setViewParamsMarginesByPX(special_results_string, 350, 35, -137, 160, screenWidth, screenHeight);
        special_results_string.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(28, screenWidth));
        ViewScaling.setViewParamsMarginesByPX(special_results_drawn_numbers, 350, 35, 653, 160, screenWidth, screenHeight);
        special_results_drawn_numbers.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(28, screenWidth));
        first_ball_highlow_string.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01015625));
        txvProballs.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01015625));
        result_bonus_balls_string.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01015625));
        result_even_odd_ration_num.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01796875));
        result_even_odd_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01796875));
        result_first_ball_even_odd.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0109375));
        result_color_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01796875));
        result_first_ball_color_string.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01015625));
        result_first_ball_highlow_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01796875));
        sum_value_result.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01640625));
        txvEvenOddRatio.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01015625));
        betting_time_remaining.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0078125));
        round_bottom_string.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01015625));
        round_bottom_value.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01015625));
        txvCommerceFirstColor_Title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.01875));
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
        txvCommerceGoldSilverCreditValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0546875));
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
        txvCommerceTextImageTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.028125));
        txvCashbackString_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.028125));
        txvCashbackString_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.028125));
        txvCashbackString_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.028125));
        txvCashbackString_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0234375));
        txvLuckyLoserMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(45, screenWidth));
        txvCommerceBronzeString_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0234375));
        txvCommerceBronzeString_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.028125));
        txvCommerceBronzeString_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.028125));
        txvCommerceBronzeString_4.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.028125));
        txvLastThreeGoldTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.03515625));
        txvLastThreeGoldCredit_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(28, screenWidth));
        txvLastThreeGoldCredit_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(28, screenWidth));
        txvLastThreeGoldCredit_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, ViewScaling.getTextSizeFromPX(28, screenWidth));
        txvLastThreeGoldLocationTicket_1.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.009375));
        txvLastThreeGoldLocationTicket_2.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.009375));
        txvLastThreeGoldLocationTicket_3.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.009375));
    }

    /**
     * Implemented by the host activity, which onAttach casts to this type. The fragment uses it
     * for navigation, the jackpot presentation, time, event and credit updates, server parameters
     * and colour names.
     */
    public interface FragmentPresentationBlueListener {
        void showMessageCopyTicket(Item_DrawingTicket itemTicket);

        void setIsBettingEnabled(boolean isBettingEnabled);

        void checkDailyReward();

        /**
         * The ball cycle plays a won group jackpot when this returns 0.
         */
        int getCurrentFocusedPage();

        /**
         * Asked with 0 before the local-jackpot sequence starts.
         */
        boolean isThisTabShowing(int currentTab);

        void checkCloseCopyMessage();

        void switchPlayBet(int requestCode);

        void setJackpotBlank();

        void showJackpotBlue();

        void hideJackpotBlue();

        void updateEvent(int eventNumber);

        void setCreditState(double nCredit, double nBet);

        /**
         * Called with the event to display and lastEvent.
         */
        void setFirstStartEvent(int newEvent, int previousOutcome);

        void fadeInFullBackground(int i);

        void hideWarningScreen();

        boolean isDemoWallet();

        void updateTimeAndEvent(int nextEventCountdownTime, int eventNumberNew, String eventDate);

        void disassembleLocalJPWon();

        void assembleLocalJPWon(int jpType);

        void assembleLocalJPWon(int jpType, int currency, int amount);


        void showInfoWonLocalJP(String message);

        String getGroupID();

        String getLocationID();

        String getLocationName();

        String getDeviceId_2();

        boolean getIsLoggedIn();

        ItemServerParams getParamsTimeInfo();

        void showWarningMessage(int screenCode);

        void hideJackpotVideo();

        void playJackpotVideoBlue(String anObject, String nJPWinValue, int nJPType);

        void showWarningCredit(int refund, String desc);

        String getUserName();

        boolean isGreyZone();

        boolean isMainWarningShowing();

        /**
         * Called with number % 8 to build the ball and colour drawable names.
         */
        String getColorNameByModulus(int numberOfColorConfig);

        String[] getColorsConfiguration();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


    /**
     * Empties the 35 board holders and resets drawCounter, the even, odd and sum counts, the eight
     * colour counters and their images, and the three progress bars. The result holders are left
     * to clearResults.
     */
    private void clearScreen() {
        for (int i = 0; i < 35; i++)
            imvDrawBalls[i].setEmptyView();


        drawCounter = 0;
        even = 0;
        odd = 0;
        proballSum = 0;

        for (int i = 0; i < 8; i++)
            allColor[i] = 0;

        imvRedColorsIncrementor.setImageResource(R.drawable.ball_incrementor_crvena_0);
        imvGreenColorsIncrementor.setImageResource(R.drawable.ball_incrementor_zelena_0);
        imvBlueColorsIncrementor.setImageResource(R.drawable.ball_incrementor_plava_0);
        imvPurpleColorsIncrementor.setImageResource(R.drawable.ball_incrementor_ljubicasta_0);
        imvBrownColorsIncrementor.setImageResource(R.drawable.ball_incrementor_smedja_0);
        imvYellowColorsIncrementor.setImageResource(R.drawable.ball_incrementor_zuta_0);
        imvOrangeColorsIncrementor.setImageResource(R.drawable.ball_incrementor_narandzasta_0);
        imvBlackColorsIncrementor.setImageResource(R.drawable.ball_incrementor_crna_0);

        odd_ball_progress_bar.setProgress(0);
        even_ball_progress_bar.setProgress(0);
        pro_balls_sum_progress_bar.setProgress(0);
    }

    /**
     * Shows the digit and starts the shared countdown animation; onAnimationEnd clears it
     * afterwards.
     */
    private void playCountdownAnimation(int timeToEvent) {
        if (timeToEvent == 0) {
            setBonusRoundState();
        }
        txvCountdownMessage.setText(String.valueOf(timeToEvent));
        txvCountdownMessage.startAnimation(anim321Play);
    }

    /**
     * Places the pin half its height to the left of and below the local-jackpot holder's top-left
     * corner, and bobs it up and down by its own height every 600 ms without end.
     */
    private void startPin() {
        ConstraintLayout.LayoutParams layoutPin = (ConstraintLayout.LayoutParams) imvPinSmall.getLayoutParams();
        int pinLeftWithoutGap = imvDrawBalls[locJPIndex].getLeft() - (imvPinSmall.getHeight() / 2);
        int pinTopWithoutGap = imvDrawBalls[locJPIndex].getTop() + (imvPinSmall.getHeight() / 2);
        // The method returns early when the computed left margin is 0, for example when the
        // holder's left edge and the pin height are both still 0 before layout.
        if (pinLeftWithoutGap == 0) return;
        imvPinSmall.setVisibility(View.VISIBLE);
        imvPinSmall.clearAnimation();
        layoutPin.setMargins(pinLeftWithoutGap, pinTopWithoutGap, 0, 0);

        ViewScaling.setConstraintPositionByPX(imvPinSmall, pinLeftWithoutGap, pinTopWithoutGap, screenWidth, screenHeight);

        // Moves from half the pin's height below its place to half above, then back, because of
        // REVERSE.
        TranslateAnimation anim = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.5f, TranslateAnimation.RELATIVE_TO_SELF, -0.5f);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setDuration(600);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setInterpolator(new LinearInterpolator());
        pinAnimationStarted = true;
        imvPinSmall.startAnimation(anim);
    }

    /**
     * Borrows the ticket list, refresh layout, ticket panel, play button, stats layout, ticket
     * client and money labels from the parent, which must be a Tab1_Drawing, and registers this
     * fragment as their listener.
     */
    private void initializeParentState() {
        Tab1_Drawing parentFragment = (Tab1_Drawing) getParentFragment();
        ((ActivityMain_Tabs) getActivity()).communicator_Tab1_Drawing = this;

        recyclerView = parentFragment.getRecyclerView();

        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Item moves take 400 ms, and change animations are turned off on the next line.
        recyclerView.getItemAnimator().setMoveDuration(400);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        swipeRefreshDrawing = parentFragment.getSwipeRefreshDrawing();
        swipeRefreshDrawing.setOnRefreshListener(this);

        layoutDrawingTickets = parentFragment.getLayoutDrawingTickets();

        btnPlay = parentFragment.getBtnPlay();
        btnPlay.setOnClickListener(this);

        this.restDrawingTickets = parentFragment.getRestDrawingTickets();
        this.layoutBetStats = parentFragment.getLayoutBetStats();

        this.txvCreditHolder = parentFragment.getTxvCreditHolder();
        this.txvCreditValue = parentFragment.getTxvCreditValue();

        this.txvBetHolder = parentFragment.getTxvBetHolder();
        this.txvBetValue = parentFragment.getTxvBetValue();

        this.txvWinHolder = parentFragment.getTxvWinHolder();
        this.txvWinValue = parentFragment.getTxvWinValue();

        this.imvExclamationMark = parentFragment.getImvExclamationMark();
        imvExclamationMark.setOnClickListener(this);
    }

    /**
     * The even and odd bars have a maximum of 24 and rise by one per ball of that parity. The sum
     * bar has a maximum of 230 and rises by the value of each of the first five balls.
     */
    private void initializeProgressBars() {
        even_ball_progress_bar.setMax(24);
        even_ball_progress_bar.setProgress(0);

        odd_ball_progress_bar.setMax(24);
        odd_ball_progress_bar.setProgress(0);

        pro_balls_sum_progress_bar.setProgress(0);
        pro_balls_sum_progress_bar.setMax(230);

        // The time bar starts full at the current timeToEvent, and the loop then lowers it by one
        // per second.
        time_remaining_progress_bar.setMax(timeToEvent);
        time_remaining_progress_bar.setProgress(timeToEvent);
    }


    /**
     * Makes the 48 result holders, the five first-ball holders and the cashback ball transparent.
     */
    private void clearResults() {
        for (int i = 0; i < resultBalls.length; i++)
            resultBalls[i].setTransparentView();

        for (int i = 0; i < proballs.length; i++)
            proballs[i].setTransparentView();

        result_cashback_ball.setTransparentView();
    }

    /**
     * Gold shows types 1 or 2, silver 3 or 4, and bronze 5 or 6. When logged out or without such a
     * jackpot, the label reads 0,00.
     */
    private void loadGoldJackpot() {
        if (isLoggedIn && hasJPType(1)) {
            updateAmountToTextView(txvGoldBonusValue, getJPValueType(1), false, 2);
        } else {
            txvGoldBonusValue.setText("0,00");
        }
    }

    private void loadSilverJackpot() {
        if (isLoggedIn && hasJPType(3)) {
            updateAmountToTextView(txvSilverBonusValue, getJPValueType(3), false, 3);
        } else {
            txvSilverBonusValue.setText("0,00");
        }
    }

    private void loadBronzeJackpot() {
        if (isLoggedIn && hasJPType(5)) {
            updateAmountToTextView(txvBronzeBonusValue, getJPValueType(5), false, 5);
        } else {
            txvBronzeBonusValue.setText("0,00");
        }
    }

    /**
     * Refreshes all three jackpot labels from listCurrentJP.
     */
    private void loadJackpots() {
        loadGoldJackpot();
        loadSilverJackpot();
        loadBronzeJackpot();
    }

    @Override
    public void onErrorGetDrawNumbersForStatistic(VolleyError error) {
    }

    /**
     * Ball 13 maps to the drawable ball13_ followed by the colour name for slot 5.
     */
    protected int getBallImageResourceByNumber(int number) {
        return getResources().getIdentifier(
                "ball" + number + "_" + listener.getColorNameByModulus(number % 8), "drawable", getContext().getPackageName());
    }

    protected void updateCommerceProgressBar() {

    }
}
