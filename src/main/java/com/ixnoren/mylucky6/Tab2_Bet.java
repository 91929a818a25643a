/*
 * Runs a betting screen: the player picks 6 to 10 of 48 balls or one of five special bets, sets
 * stake and rounds, and Play sends the ticket as JSON through RestInsertTicket, whose replies fill
 * the betting stack and credit. A Handler loop, restarted by the first time update after each
 * resume, counts down to the draw, rolls the event number and runs an end-of-round overlay. Click
 * handlers fill shared selection and stake fields that the payload builders read and clearPanel
 * resets. isBettingEnabled and isWarningShowing lock input during requests, transitions and
 * overlays. The host supplies login, location, colours and device data through BetTabListener.
 */
package com.ixnoren.mylucky6;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnoren.mylucky6.Adapter.Adapter_BettingStack;
import com.ixnoren.mylucky6.model.Communicator_Tab2_Bet;
import com.ixnoren.mylucky6.model.Item_BettingTicket;
import com.ixnoren.mylucky6.model.Item_DrawingTicket;
import com.ixnoren.mylucky6.model.LocationData;
import com.ixnoren.mylucky6.rest.RestBettingStack;
import com.ixnoren.mylucky6.rest.RestInsertTicket;
import com.ixnoren.mylucky6.rest.RestRepeatRound;
import com.android.volley.VolleyError;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import jp.wasabeef.recyclerview.adapters.AlphaInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the listeners for its own views, the animation, the adapter's empty-state callback
 * and the three REST helpers. Every asynchronous result therefore comes back into methods of this
 * one object, and those methods read and write the same fields.
 */
public class Tab2_Bet extends Fragment implements View.OnClickListener, View.OnLongClickListener, Communicator_Tab2_Bet, Adapter_BettingStack.BettingStackListener,
        RestInsertTicket.RestInsertListener, Animation.AnimationListener, RestBettingStack.RestGetBetStackListener, RestRepeatRound.RestRepeatListener {

    /**
     * Main-thread handler. It drives startLoopingTime every 1010 ms and posts the insert request
     * from the background task. onStop and onDestroy remove its pending loop callbacks.
     */
    private Handler mHandler;
    /**
     * timeToEvent is the seconds left to the draw, counted down by the loop. event is the current
     * event number, and lastEvent is the highest number before numbering wraps back to 1.
     * futureCount is the number of rounds on a number ticket, kept in 1..10. disableBettingTime is
     * the cutoff in seconds at or below which Play is refused. counterThankYou steps the
     * end-of-round overlay and is 0 when idle.
     */
    private int timeToEvent, event, lastEvent, screenWidth, screenHeight, futureCount, disableBettingTime, counterThankYou;
    private LinearLayout layoutGamePanel, layoutSpecialButtons, layoutSpecialGames;
    private RelativeLayout layoutWarningScreen;
    private ImageView imvColumnFirst, imvColumnSecond, imvColumnThird, imvColumnFourth, imvColumnFifth, imvColumnSixth, imvColumnSeventh, imvColumnEighth,
            imvAnimation321, imvGLogo, imvAddCredit;
    private Button btnPlayTicket, btnFutureUp, btnFutureDown, btnIncreaseStake, btnDecreaseStake, btnClearAll, btnWarningLogin, btnWarningScan,
            btnWarningType, btnWarningOK, btnGameTypeNumbers, btnGameTypeSpecial, btnLower, btnHigher, btnR6_FirstBallColor, btnR7_FirstBallHighLow,
            btnR8_FirsBallEvenOdd, btnR9_MoreEvenOdd, btnR10_ProballsSum;
    private ImageButton btnEmptyRepeat, btnFirstColorFirst, btnFirstColorSecond, btnFirstColorThird, btnFirstColorFourth, btnFirstColorFifth,
            btnFirstColorSixth, btnFirstColorSeventh, btnFirstColorEighth;
    /**
     * The 48 ball views in order, so ball n sits at index n - 1 everywhere in this class.
     */
    private ImageView[] imvPanelBalls;
    /**
     * ticketKind is sent with the ticket: "Normal", "System7" to "System10" or "SpecialTicket".
     * dDate is the draw date string handed in with each time update and copied into every payload
     * round.
     */
    private String ticketKind, dDate;
    private TextView txvEventNum, txvBettingTime, txvCurrentBet, txvTotalCredit, txvWarningTitle, txvWarningMessage, txvEmptyList, txvFutureRounds,
            txvTitleGameType, txvDescriptionGameType, txvEventString, txvBettingTimeString, txvCreditString, txvStakeString, txvFutureString,
            txvThankYouMessage, txvWarningRefillInfo, txvHolderFirstColor, txvHolderSpecialGames;
    /**
     * listSelectedBalls holds the chosen ball numbers 1..48 and is sorted after each change.
     * listFirstBallColor holds the colour codes chosen for the first-ball colour bet, at most
     * four.
     */
    private List<Integer> listSelectedBalls, listFirstBallColor;
    /**
     * Receives tickets parsed from server replies. It is wrapped in alpha and scale animation
     * adapters before being set on the RecyclerView.
     */
    private Adapter_BettingStack adapterBettingStack;
    private Animation anim321Play;
    private LocationData locationData;
    private RecyclerView recyclerBettingStack;
    /**
     * Host activity, cast in onAttach. Decisions about login, betting permission, location,
     * colours and device identity all go through it.
     */
    private BetTabListener listener;
    private ShowcaseView showcaseView;
    private RestBettingStack restBettingStack;
    private RestInsertTicket restInsertTicket;
    private RestRepeatRound restRepeatRound;
    /**
     * Blocking spinner shown while an insert or repeat request runs. Reply handlers dismiss it
     * only if it is still showing.
     */
    private ProgressDialog progDialog;
    /**
     * currentBetDecimal is the stake per round. minAllowedPayin and maxAllowedPayin bound that
     * stake and are recomputed from locationData for each ticket size. creditStateDecimal mirrors
     * the credit last reported by the server or the host.
     */
    private double currentBetDecimal, creditStateDecimal, minAllowedPayin, maxAllowedPayin;
    /**
     * Preferences file "OperatorDetails". It is read for the "Language" suffix and written with
     * the tutorial-seen flag.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * isBettingEnabled is a busy lock that is cleared while a ticket is sent, a random pick is
     * built or the game type is switching. isSpecialTicket marks a non-number bet. firstStart
     * makes the next time update restart the loop. isWarningShowing is true while the overlay
     * covers the panel, and it blocks most input.
     */
    private boolean isBettingEnabled, isSpecialTicket, firstStart, isWarningShowing;
    /**
     * Warning codes select the overlay layout in showWarningMessage. Colour codes are the ball
     * number modulo 8, which is why the eighth colour is 0: balls 8, 16 ... 48 give 8 % 8 = 0,
     * matching index 0 of the column colour array in setColors.
     */
    private final int WARNING_PUBLIC = 1, WARNING_PRIVATE = 2, WARNING_NOTALLOWED = 3, WARNING_REFILL = 4, WARNING_ALREADY_REFILLED = 5, WARNING_ADD_DEMO = 6,
            COLOR_FIRST = 1, COLOR_SECOND = 2, COLOR_THIRD = 3, COLOR_FOURTH = 4, COLOR_FIFTH = 5, COLOR_SIXTH = 6, COLOR_SEVENTH = 7, COLOR_EIGHTH = 0;
    /**
     * Special-bet choices sent in the payload. Each stays empty unless its bet is chosen, and
     * clearPanel empties them all. res_Language is the string resource suffix, such as "_en".
     */
    private String firstHighLow = "", firstEvenOdd = "", evenVSOdd = "", proballsSum = "", res_Language = "";

    /**
     * Defaults before any server data: one round, 50 seconds to the draw, a 10 second cutoff and
     * betting unlocked. firstStart makes the first time update start the countdown.
     */
    public Tab2_Bet() {
        futureCount = 1;
        event = 0;
        timeToEvent = 50;
        counterThankYou = 0;
        lastEvent = 0;
        disableBettingTime = 10;
        currentBetDecimal = 0.0;
        isBettingEnabled = true;
        isSpecialTicket = false;
        firstStart = true;
        isWarningShowing = false;
    }

    /**
     * The context must implement BetTabListener and be an ActivityMain_Tabs, or the casts throw
     * ClassCastException. Registering this fragment as the activity's communicator is how the host
     * pushes time, credit and login events here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        listener = (BetTabListener) context;
        ((ActivityMain_Tabs) context).communicator_Tab2_Bet = this;
    }

    /**
     * Binds every view and click target, builds the adapter chain and the REST helpers, and then
     * calls clearPanel last. clearPanel needs locationData and both lists to exist already. The
     * stake bounds keep a fresh LocationData's values until onResume or onJustLoggedIn supplies
     * real ones.
     */
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab2_bet_constraints, container, false);
        // The language suffix is read before the adapter is built, because the adapter takes it in
        // its constructor.
        prefs = getContext().getSharedPreferences("OperatorDetails", Context.MODE_PRIVATE);
        editor = prefs.edit();
        res_Language = prefs.getString("Language", "_en");

        txvEventString = v.findViewById(R.id.eventTitle);
        txvEventNum = v.findViewById(R.id.eventNum);
        txvBettingTimeString = v.findViewById(R.id.bettingTimeTitle);
        txvBettingTime = v.findViewById(R.id.bettingTimeNum);
        txvFutureRounds = v.findViewById(R.id.textFutureRound);
        txvCurrentBet = v.findViewById(R.id.currentStake);
        txvCurrentBet.setOnClickListener(this);
        txvEmptyList = v.findViewById(R.id.emptyList);
        txvCreditString = v.findViewById(R.id.totalCreditString);
        txvTotalCredit = v.findViewById(R.id.totalCreditNum);
        txvTitleGameType = v.findViewById(R.id.titleGameType);
        txvDescriptionGameType = v.findViewById(R.id.descriptionGameType);
        txvWarningTitle = v.findViewById(R.id.warningTitle);
        txvWarningMessage = v.findViewById(R.id.warningMessage);

        txvStakeString = v.findViewById(R.id.stakeTitle);
        txvFutureString = v.findViewById(R.id.futureTitle);
        txvThankYouMessage = v.findViewById(R.id.thankYouField);
        txvWarningRefillInfo = v.findViewById(R.id.warningRefillInfo);

        txvHolderFirstColor = v.findViewById(R.id.holderFirstColor);
        txvHolderSpecialGames = v.findViewById(R.id.holderSpecialGames);

        imvPanelBalls = new ImageView[]{
                v.findViewById(R.id.panelBall1),
                v.findViewById(R.id.panelBall2),
                v.findViewById(R.id.panelBall3),
                v.findViewById(R.id.panelBall4),
                v.findViewById(R.id.panelBall5),
                v.findViewById(R.id.panelBall6),
                v.findViewById(R.id.panelBall7),
                v.findViewById(R.id.panelBall8),
                v.findViewById(R.id.panelBall9),
                v.findViewById(R.id.panelBall10),
                v.findViewById(R.id.panelBall11),
                v.findViewById(R.id.panelBall12),
                v.findViewById(R.id.panelBall13),
                v.findViewById(R.id.panelBall14),
                v.findViewById(R.id.panelBall15),
                v.findViewById(R.id.panelBall16),
                v.findViewById(R.id.panelBall17),
                v.findViewById(R.id.panelBall18),
                v.findViewById(R.id.panelBall19),
                v.findViewById(R.id.panelBall20),
                v.findViewById(R.id.panelBall21),
                v.findViewById(R.id.panelBall22),
                v.findViewById(R.id.panelBall23),
                v.findViewById(R.id.panelBall24),
                v.findViewById(R.id.panelBall25),
                v.findViewById(R.id.panelBall26),
                v.findViewById(R.id.panelBall27),
                v.findViewById(R.id.panelBall28),
                v.findViewById(R.id.panelBall29),
                v.findViewById(R.id.panelBall30),
                v.findViewById(R.id.panelBall31),
                v.findViewById(R.id.panelBall32),
                v.findViewById(R.id.panelBall33),
                v.findViewById(R.id.panelBall34),
                v.findViewById(R.id.panelBall35),
                v.findViewById(R.id.panelBall36),
                v.findViewById(R.id.panelBall37),
                v.findViewById(R.id.panelBall38),
                v.findViewById(R.id.panelBall39),
                v.findViewById(R.id.panelBall40),
                v.findViewById(R.id.panelBall41),
                v.findViewById(R.id.panelBall42),
                v.findViewById(R.id.panelBall43),
                v.findViewById(R.id.panelBall44),
                v.findViewById(R.id.panelBall45),
                v.findViewById(R.id.panelBall46),
                v.findViewById(R.id.panelBall47),
                v.findViewById(R.id.panelBall48)

        };
        // Every ball shares the one onClick handler, where the switch maps each view id back to
        // its ball number.
        for (int i = 0; i < 48; i++) {
            imvPanelBalls[i].setOnClickListener(this);
        }

        imvColumnFirst = v.findViewById(R.id.columnFirst);
        imvColumnFirst.setOnClickListener(this);
        imvColumnThird = v.findViewById(R.id.columnThird);
        imvColumnThird.setOnClickListener(this);
        imvColumnSecond = v.findViewById(R.id.columnSecond);
        imvColumnSecond.setOnClickListener(this);
        imvColumnFourth = v.findViewById(R.id.columnFourth);
        imvColumnFourth.setOnClickListener(this);
        imvColumnFifth = v.findViewById(R.id.columnFifth);
        imvColumnFifth.setOnClickListener(this);
        imvColumnSixth = v.findViewById(R.id.columnSixth);
        imvColumnSixth.setOnClickListener(this);
        imvColumnSeventh = v.findViewById(R.id.columnSeventh);
        imvColumnSeventh.setOnClickListener(this);
        imvColumnEighth = v.findViewById(R.id.columnEighth);
        imvColumnEighth.setOnClickListener(this);
        imvAnimation321 = v.findViewById(R.id.animation_holder);
        imvGLogo = v.findViewById(R.id.g_logo);
        btnPlayTicket = v.findViewById(R.id.playTicket);
        btnPlayTicket.setOnClickListener(this);
        btnGameTypeNumbers = v.findViewById(R.id.btnGameTypeNumbers);
        btnGameTypeNumbers.setOnClickListener(this);
        btnGameTypeSpecial = v.findViewById(R.id.btnGameTypeSpecial);
        btnGameTypeSpecial.setOnClickListener(this);

        btnR6_FirstBallColor = v.findViewById(R.id.btnRand6_FirstBallColor);
        btnR6_FirstBallColor.setOnClickListener(this);
        btnR7_FirstBallHighLow = v.findViewById(R.id.btnRand7_FirstBallHighLow);
        btnR7_FirstBallHighLow.setOnClickListener(this);
        btnR8_FirsBallEvenOdd = v.findViewById(R.id.btnRand8_FirstBallEvenOdd);
        btnR8_FirsBallEvenOdd.setOnClickListener(this);
        btnR9_MoreEvenOdd = v.findViewById(R.id.btnRand9_MoreEvenOdd);
        btnR9_MoreEvenOdd.setOnClickListener(this);
        btnR10_ProballsSum = v.findViewById(R.id.btnRand10_ProballsSum);
        btnR10_ProballsSum.setOnClickListener(this);
        // Numbers is the default game type. setStringsLanguage and the R6..R10 handlers test this
        // state to decide whether those buttons mean random picks or special bets.
        btnGameTypeNumbers.setSelected(true);

        // The future and stake buttons also take long clicks, which jump straight to a limit
        // instead of stepping.
        btnFutureDown = v.findViewById(R.id.futureDown);
        btnFutureDown.setOnClickListener(this);
        btnFutureDown.setOnLongClickListener(this);
        btnFutureUp = v.findViewById(R.id.futureUp);
        btnFutureUp.setOnClickListener(this);
        btnFutureUp.setOnLongClickListener(this);
        btnDecreaseStake = v.findViewById(R.id.stakeDown);
        btnDecreaseStake.setOnClickListener(this);
        btnDecreaseStake.setOnLongClickListener(this);
        btnIncreaseStake = v.findViewById(R.id.stakeUp);
        btnIncreaseStake.setOnClickListener(this);
        btnIncreaseStake.setOnLongClickListener(this);
        btnClearAll = v.findViewById(R.id.clearAll);
        btnClearAll.setOnClickListener(this);
        btnHigher = v.findViewById(R.id.btnHigher);
        btnHigher.setOnClickListener(this);
        btnLower = v.findViewById(R.id.btnLower);
        btnLower.setOnClickListener(this);

        btnWarningLogin = v.findViewById(R.id.warningLogin);
        btnWarningLogin.setOnClickListener(this);
        btnWarningOK = v.findViewById(R.id.warningOK);
        btnWarningOK.setOnClickListener(this);
        btnWarningScan = v.findViewById(R.id.warningScan);
        btnWarningScan.setOnClickListener(this);
        btnWarningType = v.findViewById(R.id.warningType);
        btnWarningType.setOnClickListener(this);

        btnFirstColorFirst = v.findViewById(R.id.firstBallFirst);
        btnFirstColorFirst.setOnClickListener(this);
        btnFirstColorThird = v.findViewById(R.id.firstBallThird);
        btnFirstColorThird.setOnClickListener(this);
        btnFirstColorSecond = v.findViewById(R.id.firstBallSecond);
        btnFirstColorSecond.setOnClickListener(this);
        btnFirstColorFourth = v.findViewById(R.id.firstBallFourth);
        btnFirstColorFourth.setOnClickListener(this);
        btnFirstColorFifth = v.findViewById(R.id.firstBallFifth);
        btnFirstColorFifth.setOnClickListener(this);
        btnFirstColorSixth = v.findViewById(R.id.firstBallSixth);
        btnFirstColorSixth.setOnClickListener(this);
        btnFirstColorSeventh = v.findViewById(R.id.firstBallSeventh);
        btnFirstColorSeventh.setOnClickListener(this);
        btnFirstColorEighth = v.findViewById(R.id.firstBallEighth);
        btnFirstColorEighth.setOnClickListener(this);

        btnEmptyRepeat = v.findViewById(R.id.emptyRepeat);
        btnEmptyRepeat.setOnClickListener(this);

        imvAddCredit = v.findViewById(R.id.payinCredit);
        imvAddCredit.setOnClickListener(this);

        locationData = new LocationData();
        // Credit starts at zero until the host reports it through onUpdateCreditState.
        creditStateDecimal = 0.00;
        txvTotalCredit.setText(priceToString(creditStateDecimal));

        recyclerBettingStack = v.findViewById(R.id.recyclerBettingStack);
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        llm.setSmoothScrollbarEnabled(true);
        recyclerBettingStack.setLayoutManager(llm);
        // New stack entries slide up with a slight overshoot over 260 ms. The adapter is wrapped
        // twice so entries also fade and scale in, and setFirstOnly(false) repeats that on every
        // bind, not only the first.
        SlideInUpAnimator animator = new SlideInUpAnimator(new OvershootInterpolator(1f));
        recyclerBettingStack.setItemAnimator(animator);
        recyclerBettingStack.getItemAnimator().setAddDuration(260);
        adapterBettingStack = new Adapter_BettingStack(getContext(), this, res_Language, llm);
        AlphaInAnimationAdapter alphaAdapter = new AlphaInAnimationAdapter(adapterBettingStack);
        alphaAdapter.setFirstOnly(false);
        ScaleInAnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(alphaAdapter);
        recyclerBettingStack.setAdapter(scaleAdapter);

        layoutSpecialButtons = v.findViewById(R.id.layout_specialButtons);
        layoutGamePanel = v.findViewById(R.id.layoutPanelGrid);
        layoutSpecialGames = v.findViewById(R.id.layoutSpecialGames);
        layoutWarningScreen = v.findViewById(R.id.layoutWarningScreen);

        // Each REST helper gets this fragment as its listener, so replies land in
        // onInsertedListener, onGetBettingStack, onRepeatRoundListener or onRestError.
        restInsertTicket = new RestInsertTicket(getContext(), this);
        restBettingStack = new RestBettingStack(getContext(), this);
        restRepeatRound = new RestRepeatRound(getContext(), this);
        // One progress dialog is reused for inserts and repeats. It cannot be cancelled, so it
        // stays up until a reply handler dismisses it.
        progDialog = new ProgressDialog(getContext());
        progDialog.setIndeterminate(true);
        progDialog.setCancelable(false);
        progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // The 3-2-1 animation is loaded once. onAnimationEnd blanks the image after each frame
        // while the countdown step is below 10.
        anim321Play = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.play321);
        anim321Play.setAnimationListener(this);

        listSelectedBalls = new ArrayList<>();
        listFirstBallColor = new ArrayList<>();
        dDate = "";
        mHandler = new Handler();
        // On API 17 and later, when the smallestWidth resource is below 540, the size comes from
        // the display's real metrics. Otherwise, or when getRealMetrics is missing, the resource
        // display metrics are used.
        if (getActivity().getResources().getInteger(R.integer.smallestWidth) < 540) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
                try {
                    DisplayMetrics realMetrics = new DisplayMetrics();
                    display.getRealMetrics(realMetrics);
                    screenWidth = realMetrics.widthPixels;
                    screenHeight = realMetrics.heightPixels;
                } catch (NoSuchMethodError err) {
                    screenWidth = getResources().getDisplayMetrics().widthPixels;
                    screenHeight = getResources().getDisplayMetrics().heightPixels;
                }
            } else {
                screenWidth = getResources().getDisplayMetrics().widthPixels;
                screenHeight = getResources().getDisplayMetrics().heightPixels;
            }
        } else {
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            screenHeight = getResources().getDisplayMetrics().heightPixels;
        }
        // Runs last so the panel starts empty, with the Play button disabled and the stake and
        // round fields blank.
        clearPanel();
        return v;
    }

    /**
     * Reapplies the saved language, clears any countdown overlay left from before, and sets
     * firstStart so the next onUpdateTimeAndEvent restarts the loop that onStop removed. A
     * logged-out player gets the login overlay. The stake bounds are then reloaded from the host's
     * current location data, after the panel has been reset.
     */
    @Override
    public void onResume() {
        super.onResume();
        res_Language = prefs.getString("Language", "_en");
        adapterBettingStack.updateLanguage(res_Language);
        firstStart = true;
        setStringsLanguage();
        counterThankYou = 0;
        imvAnimation321.setBackgroundResource(R.drawable.blank);
        imvAnimation321.clearAnimation();
        txvThankYouMessage.setText("");
        if (!listener.getIsLoggedIn()) {
            showWarningMessage(WARNING_PRIVATE, getStringResource("Warning_Login_profile"));
        } else {
            isWarningShowing = false;
            layoutWarningScreen.setVisibility(View.GONE);
        }
        clearPanel();
        locationData = listener.getLocationData();
        minAllowedPayin = locationData.getMin_payin();
        maxAllowedPayin = locationData.getMax_payin();

        Log.wtf("RminPayin", String.valueOf(locationData.getMin_payin()));
        Log.wtf("RmaxPayin", String.valueOf(locationData.getMax_payin()));
    }

    /**
     * Sets every label again in the current language. In numbers mode the R6..R10 buttons show
     * random-pick labels, and in special mode they show bet names. The title, description and
     * higher/lower labels follow whichever special bet is selected, and the even/odd bets reuse
     * btnHigher and btnLower as the even and odd buttons.
     */
    private void setStringsLanguage() {
        txvEventString.setText(getStringResource("Event") + ":");
        txvBettingTimeString.setText(getStringResource("Start"));
        txvCreditString.setText(getStringResource("Currency_credit"));
        btnGameTypeSpecial.setText(getStringResource("btnSpecial_Betting"));
        btnGameTypeNumbers.setText(getStringResource("Numbers"));
        if (btnGameTypeNumbers.isSelected()) {
            btnR6_FirstBallColor.setText(getStringResource("random6"));
            btnR7_FirstBallHighLow.setText(getStringResource("random7"));
            btnR8_FirsBallEvenOdd.setText(getStringResource("random8"));
            btnR9_MoreEvenOdd.setText(getStringResource("random9"));
            btnR10_ProballsSum.setText(getStringResource("random10"));
        } else {
            btnR6_FirstBallColor.setText(getStringResource("firstBallColor"));
            btnR7_FirstBallHighLow.setText(getStringResource("firstBallHighLow"));
            btnR8_FirsBallEvenOdd.setText(getStringResource("firstBallEvenOdd"));
            btnR9_MoreEvenOdd.setText(getStringResource("moreEvenOdd"));
            btnR10_ProballsSum.setText(getStringResource("proballsSum"));

            if (btnR6_FirstBallColor.isSelected()) {
                txvTitleGameType.setText(getStringResource("firstBallColorTitle"));
                txvDescriptionGameType.setText(getStringResource("firstBallColorDescription"));
            } else if (btnR7_FirstBallHighLow.isSelected()) {
                txvTitleGameType.setText(getStringResource("firstBallHighLowTitle"));
                txvDescriptionGameType.setText(getStringResource("firstBallHighLowDescription"));
                btnHigher.setText(getStringResource("btnHigher"));
                btnLower.setText(getStringResource("btnLower"));
            } else if (btnR8_FirsBallEvenOdd.isSelected()) {
                txvTitleGameType.setText(getStringResource("firstBallEvenOddTitle"));
                txvDescriptionGameType.setText(getStringResource("firstBallEvenOddDescription"));
                btnHigher.setText(getStringResource("btnEven"));
                btnLower.setText(getStringResource("btnOdd"));
            } else if (btnR9_MoreEvenOdd.isSelected()) {
                txvTitleGameType.setText(getStringResource("moreEvenOddTitle"));
                txvDescriptionGameType.setText(getStringResource("moreEvenOddDescription"));
                btnHigher.setText(getStringResource("btnEven"));
                btnLower.setText(getStringResource("btnOdd"));
            } else if (btnR10_ProballsSum.isSelected()) {
                txvTitleGameType.setText(getStringResource("proballsSumTitle"));
                txvDescriptionGameType.setText(getStringResource("proballsSumDescription"));
                btnHigher.setText(getStringResource("btnHigher"));
                btnLower.setText(getStringResource("btnLower"));
            }
        }
        // The empty-list text is refreshed only while the stack holds no tickets.
        if (adapterBettingStack.getItemCount() == 0) {
            txvEmptyList.setText(getStringResource("No_tickets_round"));
        }
        btnWarningLogin.setText(getStringResource("Login"));
        btnWarningScan.setText(getStringResource("Scan"));
        btnWarningType.setText(getStringResource("Type"));
        btnPlayTicket.setText(getStringResource("Play"));
        btnClearAll.setText(getStringResource("Reset"));
        txvStakeString.setText(getStringResource("Stake"));
        txvFutureString.setText(getStringResource("Future"));
    }

    /**
     * Stops the countdown loop. onResume sets firstStart so the next time update restarts the loop
     * from fresh server time.
     */
    @Override
    public void onStop() {
        super.onStop();
        mHandler.removeCallbacks(startLoopingTime);
    }

    /**
     * Removes the loop callback here as well, so no tick runs against a destroyed view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(startLoopingTime);
    }

    /**
     * Single dispatcher for all click targets, keyed by view id. Column, ball and colour clicks
     * edit the selection. Stake, future and Play clicks check the selection and the overlay state
     * first. Warning buttons forward to the host.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Tapping a column selects its six balls as a Normal ticket and replaces any other
            // selection; tapping the selected column again clears the panel. Column k holds balls
            // k, k+8 ... k+40, so the first column is 1, 9, 17, 25, 33, 41.
            case R.id.columnFirst:
                if (imvColumnFirst.isSelected()) {
                    clearPanel();
                } else {
                    clearPanel();
                    imvColumnFirst.setSelected(true);
                    int[] column = new int[]{1, 9, 17, 25, 33, 41};
                    setColumnVisible(column);
                }
                break;
            case R.id.columnSecond:
                if (imvColumnSecond.isSelected()) {
                    clearPanel();
                } else {
                    clearPanel();
                    imvColumnSecond.setSelected(true);
                    int[] column = new int[]{2, 10, 18, 26, 34, 42};
                    setColumnVisible(column);
                }
                break;
            case R.id.columnThird:
                if (imvColumnThird.isSelected()) {
                    clearPanel();
                } else {
                    clearPanel();
                    imvColumnThird.setSelected(true);
                    int[] column = new int[]{3, 11, 19, 27, 35, 43};
                    setColumnVisible(column);
                }
                break;
            case R.id.columnFourth:
                if (imvColumnFourth.isSelected()) {
                    clearPanel();
                } else {
                    clearPanel();
                    imvColumnFourth.setSelected(true);
                    int[] column = new int[]{4, 12, 20, 28, 36, 44};
                    setColumnVisible(column);
                }
                break;
            case R.id.columnFifth:
                if (imvColumnFifth.isSelected()) {
                    clearPanel();
                } else {
                    clearPanel();
                    imvColumnFifth.setSelected(true);
                    int[] column = new int[]{5, 13, 21, 29, 37, 45};
                    setColumnVisible(column);
                }
                break;
            case R.id.columnSixth:
                if (imvColumnSixth.isSelected()) {
                    clearPanel();
                } else {
                    clearPanel();
                    imvColumnSixth.setSelected(true);
                    int[] column = new int[]{6, 14, 22, 30, 38, 46};
                    setColumnVisible(column);
                }
                break;
            case R.id.columnSeventh:
                if (imvColumnSeventh.isSelected()) {
                    clearPanel();
                } else {
                    clearPanel();
                    imvColumnSeventh.setSelected(true);
                    int[] column = new int[]{7, 15, 23, 31, 39, 47};
                    setColumnVisible(column);
                }
                break;
            case R.id.columnEighth:
                if (imvColumnEighth.isSelected()) {
                    clearPanel();
                } else {
                    clearPanel();
                    imvColumnEighth.setSelected(true);
                    int[] column = new int[]{8, 16, 24, 32, 40, 48};
                    setColumnVisible(column);
                }
                break;
            // Play requires all of the following: no overlay, no request in flight, host
            // permission, a number ticket of 6 or more balls or a special bet, and more than
            // disableBettingTime seconds left. The credit test compares against stake times rounds
            // rounded to cents: 0.3 × 3 is 0.8999999999999999 as a double, and round turns it into
            // 0.9.
            case R.id.playTicket:
                if (isWarningShowing || !isBettingEnabled) return;
                else {
                    if (!listener.getIsBettingEnabled()) {
                        showWarningMessage(WARNING_NOTALLOWED, getStringResource("BettingClosed_nice"));
                        return;
                    }
                    if ((listSelectedBalls.size() > 5 || isSpecialTicket) && timeToEvent > disableBettingTime) {
                        if (creditStateDecimal >= round((currentBetDecimal * futureCount), 2)) {
                            // Locks input before the task starts. onInsertedListener or
                            // onRestError unlocks it.
                            isBettingEnabled = false;
                            new InsertTicket().execute();
                        } else {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Credit_not_enough"));
                            return;
                        }
                    } else {
                        showWarningMessage(WARNING_NOTALLOWED, getStringResource("Betting_closed"));
                        return;
                    }
                }
                break;
            // The add-credit image starts a scan only for a logged-in player; for anyone else the
            // tap does nothing.
            case R.id.payinCredit:
                if (listener.getIsLoggedIn())
                    listener.initiateScan();
                break;
            // Switching to numbers first locks betting and fades the special panel out over 350
            // ms. After 400 ms the buttons get random-pick labels, bet selections are cleared, the
            // grid fades in and the lock is released. Nothing happens if numbers is already
            // selected or the lock is held.
            case R.id.btnGameTypeNumbers:
                if (btnGameTypeSpecial.isSelected() && isBettingEnabled) {
                    isBettingEnabled = false;
                    btnGameTypeSpecial.setSelected(false);
                    btnGameTypeNumbers.setSelected(true);
                    clearPanel();
                    fadeOut(layoutSpecialButtons, layoutSpecialGames);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnR6_FirstBallColor.setText(getStringResource("random6"));
                            btnR7_FirstBallHighLow.setText(getStringResource("random7"));
                            btnR8_FirsBallEvenOdd.setText(getStringResource("random8"));
                            btnR9_MoreEvenOdd.setText(getStringResource("random9"));
                            btnR10_ProballsSum.setText(getStringResource("random10"));
                            btnR6_FirstBallColor.setSelected(false);
                            btnR7_FirstBallHighLow.setSelected(false);
                            btnR8_FirsBallEvenOdd.setSelected(false);
                            btnR9_MoreEvenOdd.setSelected(false);
                            btnR10_ProballsSum.setSelected(false);
                            layoutSpecialGames.setVisibility(View.GONE);
                            fadeIn(layoutSpecialButtons, layoutGamePanel);
                            isBettingEnabled = true;
                        }
                    }, 400);
                }
                break;
            // Switching to special mirrors the numbers switch. The first-ball colour bet is
            // selected as the default, and its colour buttons are shown once the grid has faded
            // out.
            case R.id.btnGameTypeSpecial:
                if (btnGameTypeNumbers.isSelected() && isBettingEnabled) {
                    isBettingEnabled = false;
                    btnGameTypeNumbers.setSelected(false);
                    btnGameTypeSpecial.setSelected(true);
                    clearPanel();
                    fadeOut(layoutSpecialButtons, layoutGamePanel);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btnR6_FirstBallColor.setText(getStringResource("firstBallColor"));
                            btnR7_FirstBallHighLow.setText(getStringResource("firstBallHighLow"));
                            btnR8_FirsBallEvenOdd.setText(getStringResource("firstBallEvenOdd"));
                            btnR9_MoreEvenOdd.setText(getStringResource("moreEvenOdd"));
                            btnR10_ProballsSum.setText(getStringResource("proballsSum"));
                            btnR6_FirstBallColor.setSelected(true);
                            setViewFirstBallColor();
                            layoutGamePanel.setVisibility(View.GONE);
                            fadeIn(layoutSpecialButtons, layoutSpecialGames);
                            isBettingEnabled = true;
                        }
                    }, 400);
                }
                break;
            // In numbers mode this button picks 6 random balls. In special mode it selects the
            // first-ball colour bet, clearing the panel only when that bet was not already
            // selected, so a repeated tap keeps the current colour picks.
            case R.id.btnRand6_FirstBallColor:
                if (!isBettingEnabled || isWarningShowing) break;
                if (btnGameTypeNumbers.isSelected()) {
                    setRandomBalls(6);
                } else {
                    if (!btnR6_FirstBallColor.isSelected()) {
                        btnR6_FirstBallColor.setSelected(true);
                        btnR7_FirstBallHighLow.setSelected(false);
                        btnR8_FirsBallEvenOdd.setSelected(false);
                        btnR9_MoreEvenOdd.setSelected(false);
                        btnR10_ProballsSum.setSelected(false);
                        clearPanel();
                        setViewFirstBallColor();
                    }
                }
                break;
            // Picks 7 random balls in numbers mode. In special mode it selects the first-ball
            // high/low bet and restores the higher/lower labels.
            case R.id.btnRand7_FirstBallHighLow:
                if (!isBettingEnabled || isWarningShowing) break;
                if (btnGameTypeNumbers.isSelected()) {
                    setRandomBalls(7);
                } else {
                    if (!btnR7_FirstBallHighLow.isSelected()) {
                        btnR6_FirstBallColor.setSelected(false);
                        btnR7_FirstBallHighLow.setSelected(true);
                        btnR8_FirsBallEvenOdd.setSelected(false);
                        btnR9_MoreEvenOdd.setSelected(false);
                        btnR10_ProballsSum.setSelected(false);
                        clearPanel();
                        // The colour buttons are visible only when the previous bet was the colour
                        // bet, so the layout is swapped to the higher/lower pair only then.
                        if (btnFirstColorFirst.getVisibility() == View.VISIBLE)
                            setViewOtherSpecialGames();
                        txvTitleGameType.setText(getStringResource("firstBallHighLowTitle"));
                        txvDescriptionGameType.setText(getStringResource("firstBallHighLowDescription"));
                        btnHigher.setText(getStringResource("btnHigher"));
                        btnLower.setText(getStringResource("btnLower"));
                    }
                }
                break;
            // Picks 8 random balls, or selects the first-ball even/odd bet and relabels the
            // higher/lower buttons as even and odd. setSpecialGameData treats btnHigher as even.
            case R.id.btnRand8_FirstBallEvenOdd:
                if (!isBettingEnabled || isWarningShowing) break;
                if (btnGameTypeNumbers.isSelected()) {
                    setRandomBalls(8);
                } else {
                    if (!btnR8_FirsBallEvenOdd.isSelected()) {
                        btnR6_FirstBallColor.setSelected(false);
                        btnR7_FirstBallHighLow.setSelected(false);
                        btnR8_FirsBallEvenOdd.setSelected(true);
                        btnR9_MoreEvenOdd.setSelected(false);
                        btnR10_ProballsSum.setSelected(false);
                        clearPanel();
                        if (btnFirstColorFirst.getVisibility() == View.VISIBLE)
                            setViewOtherSpecialGames();
                        txvTitleGameType.setText(getStringResource("firstBallEvenOddTitle"));
                        txvDescriptionGameType.setText(getStringResource("firstBallEvenOddDescription"));
                        btnHigher.setText(getStringResource("btnEven"));
                        btnLower.setText(getStringResource("btnOdd"));
                    }
                }
                break;
            // Picks 9 random balls, or selects the more-even-or-odd bet with the same even/odd
            // relabelling.
            case R.id.btnRand9_MoreEvenOdd:
                if (!isBettingEnabled || isWarningShowing) break;
                if (btnGameTypeNumbers.isSelected()) {
                    setRandomBalls(9);
                } else {
                    if (!btnR9_MoreEvenOdd.isSelected()) {
                        btnR6_FirstBallColor.setSelected(false);
                        btnR7_FirstBallHighLow.setSelected(false);
                        btnR8_FirsBallEvenOdd.setSelected(false);
                        btnR9_MoreEvenOdd.setSelected(true);
                        btnR10_ProballsSum.setSelected(false);
                        clearPanel();
                        if (btnFirstColorFirst.getVisibility() == View.VISIBLE)
                            setViewOtherSpecialGames();
                        txvTitleGameType.setText(getStringResource("moreEvenOddTitle"));
                        txvDescriptionGameType.setText(getStringResource("moreEvenOddDescription"));
                        btnHigher.setText(getStringResource("btnEven"));
                        btnLower.setText(getStringResource("btnOdd"));
                    }
                }
                break;
            // Picks 10 random balls, or selects the ball-sum bet, which uses the higher and lower
            // labels.
            case R.id.btnRand10_ProballsSum:
                if (!isBettingEnabled || isWarningShowing) break;
                if (btnGameTypeNumbers.isSelected()) {
                    setRandomBalls(10);
                } else {
                    if (!btnR10_ProballsSum.isSelected()) {
                        btnR6_FirstBallColor.setSelected(false);
                        btnR7_FirstBallHighLow.setSelected(false);
                        btnR8_FirsBallEvenOdd.setSelected(false);
                        btnR9_MoreEvenOdd.setSelected(false);
                        btnR10_ProballsSum.setSelected(true);
                        clearPanel();
                        if (btnFirstColorFirst.getVisibility() == View.VISIBLE)
                            setViewOtherSpecialGames();
                        txvTitleGameType.setText(getStringResource("proballsSumTitle"));
                        txvDescriptionGameType.setText(getStringResource("proballsSumDescription"));
                        btnHigher.setText(getStringResource("btnHigher"));
                        btnLower.setText(getStringResource("btnLower"));
                    }
                }
                break;
            // Ignored while a request's progress dialog is up. A logged-in player gets the host's
            // warning with code 18, and anyone else gets the login overlay. The repeat request
            // itself is sent by repeatRound, which this handler does not call.
            case R.id.emptyRepeat:
                if (progDialog.isShowing()) break;
                else {
                    if (listener.getIsLoggedIn()) {
                        listener.showWarningMessage(18);
                    } else {
                        showWarningMessage(WARNING_PRIVATE, getStringResource("Warning_Login_profile"));
                    }
                }
                break;
            // Tapping the stake opens a dialog for typing an exact stake, with the current bounds
            // as a hint. An entry is accepted only if it is within credit, at least
            // minAllowedPayin and at most maxAllowedPayin. These are checked in that order, so the
            // first rule that fails picks the message. Text that does not parse, including an
            // empty field, is caught and ignored.
            case R.id.currentStake:
                if (isWarningShowing) break;
                else {
                    if (listSelectedBalls.size() > 5 || isSpecialTicket) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.item_enter_stake, null);
                        builder.setView(dialogView);
                        builder.setTitle(getStringResource("Enter_bet"));
                        final EditText editStake = dialogView.findViewById(R.id.edit_stake);
                        if (listSelectedBalls.size() > 5 || isSpecialTicket) {
                            editStake.setHint(String.valueOf(minAllowedPayin) + " - " + String.valueOf(maxAllowedPayin));
                        } else {
                            editStake.setHint(" ");
                        }
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try {
                                    double value = Double.parseDouble(editStake.getText().toString().trim());
                                    if (value <= creditStateDecimal) {
                                        if (value >= minAllowedPayin) {
                                            if (value <= maxAllowedPayin) {
                                                currentBetDecimal = value;
                                                txvCurrentBet.setText(priceToStringShort(currentBetDecimal));
                                            } else {
                                                // Above the cap: the message shows the cap in full
                                                // two-decimal price format.
                                                showWarningMessage(WARNING_NOTALLOWED, getStringResource("Maximum_stake") + " " + priceToString(maxAllowedPayin) + "!");
                                            }
                                        } else {
                                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Minimum_stake") + " " + priceToString(minAllowedPayin) + "!");
                                        }
                                    } else {
                                        showWarningMessage(WARNING_NOTALLOWED, getStringResource("Credit_low"));
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                        builder.setNegativeButton("Cancel", null);
                        builder.show();
                    } else {
                        showWarningMessage(WARNING_NOTALLOWED, getStringResource("No_game"));
                    }
                }
                break;
            // Steps the stake down by the location's base minimum payin, not by minAllowedPayin,
            // and clamps at minAllowedPayin. Example: base 0.5 with bounds 1 to 50 turns a stake
            // of 1.2 into 0.7, which is clamped to 1.
            case R.id.stakeDown:
                if (isWarningShowing) break;
                else {
                    if (listSelectedBalls.size() > 5 || isSpecialTicket) {
                        if (currentBetDecimal > minAllowedPayin) {
                            currentBetDecimal -= locationData.getMin_payin();
                            if (currentBetDecimal < minAllowedPayin) {
                                currentBetDecimal = minAllowedPayin;
                            }
                            txvCurrentBet.setText(priceToStringShort(currentBetDecimal));
                        } else {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Minimum_stake") + " " + priceToString(minAllowedPayin) + "!");
                        }
                    } else {
                        showWarningMessage(WARNING_NOTALLOWED, getStringResource("No_game"));
                    }
                }
                break;
            // Steps the stake up by the base minimum payin while credit is above the stake and the
            // stake is below the cap, then clamps at maxAllowedPayin. Example: base 0.5 and cap 50
            // turn a stake of 49.8 into 50.3, which is clamped to 50.
            case R.id.stakeUp:
                if (isWarningShowing) break;
                else {
                    if (listSelectedBalls.size() > 5 || isSpecialTicket) {
                        if (creditStateDecimal > currentBetDecimal) {
                            if (currentBetDecimal < maxAllowedPayin) {
                                currentBetDecimal += locationData.getMin_payin();
                                if (currentBetDecimal > maxAllowedPayin) {
                                    currentBetDecimal = maxAllowedPayin;
                                }
                                txvCurrentBet.setText(priceToStringShort(currentBetDecimal));
                            } else {
                                showWarningMessage(WARNING_NOTALLOWED, getStringResource("Maximum_stake") + " " + priceToString(maxAllowedPayin) + "!");
                            }
                        } else {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Credit_low"));
                        }
                    } else {
                        showWarningMessage(WARNING_NOTALLOWED, getStringResource("No_game"));
                    }
                }
                break;
            // Future rounds apply only to number tickets, and a special bet gets its own refusal
            // message. The count never goes below 1.
            case R.id.futureDown:
                if (isWarningShowing) break;
                else {
                    if (listSelectedBalls.size() > 5) {
                        if (futureCount > 1) {
                            futureCount--;
                            txvFutureRounds.setText(String.valueOf(futureCount));
                        } else {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Minimal_1_round"));
                        }
                    } else {
                        if (isSpecialTicket) {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Not_allowed_for_Special"));
                        } else {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("No_game"));
                        }
                    }
                }
                break;
            // Raises the round count by one, up to 10; at 10 a warning is shown instead.
            case R.id.futureUp:
                if (isWarningShowing) break;
                else {
                    if (listSelectedBalls.size() > 5) {
                        if (futureCount < 10) {
                            futureCount++;
                            txvFutureRounds.setText(String.valueOf(futureCount));
                        } else if (futureCount == 10) {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Maximum_10_rounds"));
                        }
                    } else {
                        if (isSpecialTicket) {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Not_allowed_for_Special"));
                        } else {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("No_game"));
                        }
                    }
                }
                break;
            // Tapping the already-selected choice clears the whole panel. Otherwise the choice
            // needs credit of at least the base minimum payin; it is then selected, and
            // setSpecialGameData records the matching string.
            case R.id.btnLower:
                if (btnLower.isSelected()) {
                    clearPanel();
                } else {
                    if (creditStateDecimal >= locationData.getMin_payin()) {
                        btnHigher.setSelected(false);
                        btnLower.setSelected(true);
                        btnPlayTicket.setEnabled(true);
                        setSpecialGameData();
                    } else {
                        showWarningMessage(WARNING_NOTALLOWED, getStringResource("Credit_not_enough"));
                    }
                }
                break;
            // Same rule as btnLower for the opposite choice; selecting one deselects the other.
            case R.id.btnHigher:
                if (btnHigher.isSelected()) {
                    clearPanel();
                } else {
                    if (creditStateDecimal >= locationData.getMin_payin()) {
                        btnLower.setSelected(false);
                        btnHigher.setSelected(true);
                        btnPlayTicket.setEnabled(true);
                        setSpecialGameData();
                    } else {
                        showWarningMessage(WARNING_NOTALLOWED, getStringResource("Credit_not_enough"));
                    }
                }
                break;
            // Warning overlay buttons forward to the host. Which ones are visible depends on the
            // code passed to showWarningMessage, and the scan and type buttons are relabelled for
            // the refill codes.
            case R.id.warningLogin:
                listener.initializeGLogin();
                break;
            case R.id.warningScan:
                listener.initiateScan();
                break;
            case R.id.warningType:
                listener.showWarningMessage(6);
                break;
            // OK is the only overlay button that dismisses the overlay itself.
            case R.id.warningOK:
                layoutWarningScreen.setVisibility(View.GONE);
                isWarningShowing = false;
                break;
            // Each colour button passes its colour code, which equals the modulo-8 value of the
            // balls shown in that colour.
            case R.id.firstBallFirst:
                handleFirstColorClicked(btnFirstColorFirst, COLOR_FIRST);
                break;
            case R.id.firstBallSecond:
                handleFirstColorClicked(btnFirstColorSecond, COLOR_SECOND);
                break;
            case R.id.firstBallThird:
                handleFirstColorClicked(btnFirstColorThird, COLOR_THIRD);
                break;
            case R.id.firstBallFourth:
                handleFirstColorClicked(btnFirstColorFourth, COLOR_FOURTH);
                break;
            case R.id.firstBallFifth:
                handleFirstColorClicked(btnFirstColorFifth, COLOR_FIFTH);
                break;
            case R.id.firstBallSixth:
                handleFirstColorClicked(btnFirstColorSixth, COLOR_SIXTH);
                break;
            case R.id.firstBallSeventh:
                handleFirstColorClicked(btnFirstColorSeventh, COLOR_SEVENTH);
                break;
            case R.id.firstBallEighth:
                handleFirstColorClicked(btnFirstColorEighth, COLOR_EIGHTH);
                break;
            // Reset is ignored while another action holds the lock, and the lock is held around
            // clearPanel.
            case R.id.clearAll:
                if (!isBettingEnabled) break;
                else {
                    isBettingEnabled = false;
                    clearPanel();
                    isBettingEnabled = true;
                }
                break;
            // Each ball view maps to its number from 1 to 48 for setBallVisibility.
            case R.id.panelBall1:
                setBallVisibility(1);
                break;
            case R.id.panelBall2:
                setBallVisibility(2);
                break;
            case R.id.panelBall3:
                setBallVisibility(3);
                break;
            case R.id.panelBall4:
                setBallVisibility(4);
                break;
            case R.id.panelBall5:
                setBallVisibility(5);
                break;
            case R.id.panelBall6:
                setBallVisibility(6);
                break;
            case R.id.panelBall7:
                setBallVisibility(7);
                break;
            case R.id.panelBall8:
                setBallVisibility(8);
                break;
            case R.id.panelBall9:
                setBallVisibility(9);
                break;
            case R.id.panelBall10:
                setBallVisibility(10);
                break;
            case R.id.panelBall11:
                setBallVisibility(11);
                break;
            case R.id.panelBall12:
                setBallVisibility(12);
                break;
            case R.id.panelBall13:
                setBallVisibility(13);
                break;
            case R.id.panelBall14:
                setBallVisibility(14);
                break;
            case R.id.panelBall15:
                setBallVisibility(15);
                break;
            case R.id.panelBall16:
                setBallVisibility(16);
                break;
            case R.id.panelBall17:
                setBallVisibility(17);
                break;
            case R.id.panelBall18:
                setBallVisibility(18);
                break;
            case R.id.panelBall19:
                setBallVisibility(19);
                break;
            case R.id.panelBall20:
                setBallVisibility(20);
                break;
            case R.id.panelBall21:
                setBallVisibility(21);
                break;
            case R.id.panelBall22:
                setBallVisibility(22);
                break;
            case R.id.panelBall23:
                setBallVisibility(23);
                break;
            case R.id.panelBall24:
                setBallVisibility(24);
                break;
            case R.id.panelBall25:
                setBallVisibility(25);
                break;
            case R.id.panelBall26:
                setBallVisibility(26);
                break;
            case R.id.panelBall27:
                setBallVisibility(27);
                break;
            case R.id.panelBall28:
                setBallVisibility(28);
                break;
            case R.id.panelBall29:
                setBallVisibility(29);
                break;
            case R.id.panelBall30:
                setBallVisibility(30);
                break;
            case R.id.panelBall31:
                setBallVisibility(31);
                break;
            case R.id.panelBall32:
                setBallVisibility(32);
                break;
            case R.id.panelBall33:
                setBallVisibility(33);
                break;
            case R.id.panelBall34:
                setBallVisibility(34);
                break;
            case R.id.panelBall35:
                setBallVisibility(35);
                break;
            case R.id.panelBall36:
                setBallVisibility(36);
                break;
            case R.id.panelBall37:
                setBallVisibility(37);
                break;
            case R.id.panelBall38:
                setBallVisibility(38);
                break;
            case R.id.panelBall39:
                setBallVisibility(39);
                break;
            case R.id.panelBall40:
                setBallVisibility(40);
                break;
            case R.id.panelBall41:
                setBallVisibility(41);
                break;
            case R.id.panelBall42:
                setBallVisibility(42);
                break;
            case R.id.panelBall43:
                setBallVisibility(43);
                break;
            case R.id.panelBall44:
                setBallVisibility(44);
                break;
            case R.id.panelBall45:
                setBallVisibility(45);
                break;
            case R.id.panelBall46:
                setBallVisibility(46);
                break;
            case R.id.panelBall47:
                setBallVisibility(47);
                break;
            case R.id.panelBall48:
                setBallVisibility(48);
                break;
        }
    }

    /**
     * Long clicks jump to limits: future rounds go to 1 or 10, and the stake goes to
     * minAllowedPayin or as high as the cap and credit allow. Returning true always consumes the
     * event, so no short click follows.
     */
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.futureDown:
                if (isWarningShowing) break;
                else {
                    if (listSelectedBalls.size() > 5) {
                        if (futureCount > 1) {
                            futureCount = 1;
                            txvFutureRounds.setText(String.valueOf(futureCount));
                        } else {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Minimal_1_round"));
                        }
                    } else {
                        if (isSpecialTicket) {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Not_allowed_for_Special"));
                        } else {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("No_game"));
                        }
                    }
                }
                break;
            case R.id.futureUp:
                if (isWarningShowing) break;
                else {
                    if (listSelectedBalls.size() > 5) {
                        if (futureCount < 10) {
                            futureCount = 10;
                            txvFutureRounds.setText(String.valueOf(futureCount));
                        } else if (futureCount == 10) {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Maximum_10_rounds"));
                        }
                    } else {
                        if (isSpecialTicket) {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Not_allowed_for_Special"));
                        } else {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("No_game"));
                        }
                    }
                }
                break;
            // Drops to minAllowedPayin only when both the stake and the credit are above it.
            case R.id.stakeDown:
                if (isWarningShowing) break;
                else {
                    if (listSelectedBalls.size() > 5 || isSpecialTicket) {
                        if (currentBetDecimal > minAllowedPayin && creditStateDecimal > minAllowedPayin) {
                            currentBetDecimal = minAllowedPayin;
                            txvCurrentBet.setText(priceToStringShort(currentBetDecimal));
                        } else {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Minimum_stake") + " " + priceToString(minAllowedPayin) + "!");
                        }
                    } else {
                        showWarningMessage(WARNING_NOTALLOWED, getStringResource("No_game"));
                    }
                }
                break;
            // With credit of at least the cap the stake becomes the cap; otherwise it becomes the
            // whole credit. Example: cap 50, credit 30 and stake 1 give a stake of 30.
            case R.id.stakeUp:
                if (isWarningShowing) break;
                else {
                    if (listSelectedBalls.size() > 5 || isSpecialTicket) {
                        if (creditStateDecimal > currentBetDecimal) {
                            if (creditStateDecimal >= maxAllowedPayin) {
                                if (currentBetDecimal < maxAllowedPayin) {
                                    currentBetDecimal = maxAllowedPayin;
                                    txvCurrentBet.setText(priceToStringShort(currentBetDecimal));

                                    // Saving boolean value whether user has seen tutorial for current screen
                                    editor.putBoolean("needTab2Tuts", false);
                                    editor.apply();
                                    // Reaching the cap by long press also closes the tutorial that
                                    // switchingToTab2 points at this button, and tells the host to
                                    // hide its warning screen.
                                    if (showcaseView != null && showcaseView.isShowing())
                                        showcaseView.hide();
                                    listener.hideWarningScreen();
                                } else {
                                    showWarningMessage(WARNING_NOTALLOWED, getStringResource("Maximum_stake") + " " + priceToString(maxAllowedPayin) + "!");
                                }
                            } else {
                                currentBetDecimal = creditStateDecimal;
                                txvCurrentBet.setText(priceToStringShort(currentBetDecimal));
                            }
                        } else {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Credit_low"));
                        }
                    } else {
                        showWarningMessage(WARNING_NOTALLOWED, getStringResource("No_game"));
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Host push of server time: timeLeft seconds to the draw, the event number and the draw date.
     * The first call after creation or resume also restarts the loop.
     */
    @Override
    public void onUpdateTimeAndEvent(int timeLeft, int event, String dDate) {
        // On a first call, a stored event lower than the new one means a draw passed while the
        // screen was away, so the old tickets are cleared. A stored zero means no event was known
        // yet.
        if (firstStart) {
            if (this.event == 0 || this.event >= event) {
            } else {
                adapterBettingStack.clearBettingStack();
            }
            // counterThankYou is non-zero only mid-countdown. When a new round is already open,
            // the countdown overlay is replaced by the login overlay or removed.
            if (timeLeft > disableBettingTime && counterThankYou != 0) {
                if (!listener.getIsLoggedIn()) {
                    showWarningMessage(WARNING_PRIVATE, getStringResource("Warning_Login_profile"));
                } else {
                    isWarningShowing = false;
                    layoutWarningScreen.setVisibility(View.GONE);
                }
            }
        }
        // Two seconds are added to the server value. The loop decrements before displaying, so the
        // first tick shows timeLeft + 1.
        timeToEvent = timeLeft + 2;
        this.event = event;
        this.dDate = dDate;
        txvEventNum.setText(String.valueOf(event));
        // checkIfLeftOver belongs to the adapter. When it reports true for this event, the stack
        // is reloaded from the server for this player, event and location.
        if (adapterBettingStack.checkIfLeftOver(event)) {
            adapterBettingStack.clearBettingStack();
            restBettingStack.getBettingStack(
                    listener.getUserName(),
                    String.valueOf(this.event),
                    locationData.getGroupID(),
                    locationData.getLocationID(),
                    locationData.isGroupUnited() ? "1" : "0"
            );
        }

        if (firstStart) {
            Log.d("BetGetTime", "First start, startLoopingTime");
            firstStart = false;
            // Removing before running keeps only one loop alive, because run() reposts itself.
            mHandler.removeCallbacks(startLoopingTime);
            startLoopingTime.run();
        }
    }

    /**
     * Ticks roughly once a second (every 1010 ms), decrements timeToEvent and shows it as minutes
     * and seconds: 75 gives "01:15" and 65 gives "01:05". The leading "0" is fixed, so the minutes
     * have two digits only below ten.
     */
    Runnable startLoopingTime = new Runnable() {
        @Override
        public void run() {
            timeToEvent--;

            String seconds =
                    timeToEvent % 60 < 10 ?
                            "0" + String.valueOf(timeToEvent % 60) :
                            String.valueOf(timeToEvent % 60);
            txvBettingTime.setText("0" + String.valueOf(timeToEvent / 60) + ":" + seconds);

            // At zero a new round starts. The timer reloads from the host's event duration plus 2,
            // and the stack and panel are cleared. The event becomes the host's draw event plus
            // one, wrapping to 1 past lastEvent. Without a host value the event advances by one,
            // or wraps to 1 at lastEvent.
            if (timeToEvent <= 0) {
                timeToEvent = listener.getEventDuration() + 2;
                adapterBettingStack.clearBettingStack();
                clearPanel();
                if (listener.askForDrawEvent() > 0) {
                    event = listener.askForDrawEvent() + 1;
                    if (event > lastEvent) event = 1;
                } else if (event < lastEvent) {
                    event++;
                } else {
                    event = 1;
                }
                txvEventNum.setText(String.valueOf(event));
            }
            // Starting counting the betting-off period
            if (timeToEvent < 11 || timeToEvent > listener.getEventDuration() - 10 && counterThankYou > 0) {
                // Reached when fewer than 11 seconds remain. Because && binds tighter than ||, it
                // is also reached during the first ten seconds of a new round while the countdown
                // is running (counterThankYou > 0). With disableBettingTime at 10, the start value
                // computed here is 0.
                if (counterThankYou == 0)
                    counterThankYou = Math.abs(disableBettingTime - 10);
                // Steps by counterThankYou: 0-1 thank-you text, 2-3 good-luck text, 4-5 starts-in
                // text, 6-9 the four countdown images, 10 no change, 11 end. At one step per tick
                // the run lasts twelve ticks, so it spans the zero crossing into the new round.
                if (counterThankYou < 2) {
                    showThankYouMessage(getStringResource("Warning_thankyou"));
                } else if (counterThankYou < 4) {
                    showThankYouMessage(getStringResource("Warning_goodluck"));
                } else if (counterThankYou < 6) {
                    showThankYouMessage(getStringResource("Warning_startsin"));
                } else if (counterThankYou == 6) {
                    showThankYouMessage("");
                    imvAnimation321.setBackgroundResource(R.drawable.odbrojavanje_3);
                    imvAnimation321.startAnimation(anim321Play);
                } else if (counterThankYou == 7) {
                    showThankYouMessage("");
                    imvAnimation321.setBackgroundResource(R.drawable.odbrojavanje_2);
                    imvAnimation321.startAnimation(anim321Play);
                } else if (counterThankYou == 8) {
                    showThankYouMessage("");
                    imvAnimation321.setBackgroundResource(R.drawable.odbrojavanje_1);
                    imvAnimation321.startAnimation(anim321Play);
                } else if (counterThankYou == 9) {
                    showThankYouMessage("");
                    imvAnimation321.setBackgroundResource(R.drawable.odbrojavanje_4);
                    imvAnimation321.startAnimation(anim321Play);
                } else if (counterThankYou > 10) {
                    imvAnimation321.setBackgroundResource(R.drawable.blank);
                    imvAnimation321.clearAnimation();
                    listener.switchPlayBet(1);
                    counterThankYou = -1;
                    // Check if user is logged in, and display the login warning screen if not
                    if (!listener.getIsLoggedIn()) {
                        showWarningMessage(WARNING_PRIVATE, getStringResource("Warning_Login_profile"));
                    } else {
                        layoutWarningScreen.setVisibility(View.GONE);
                        isWarningShowing = false;
                    }
                }
                counterThankYou++;
            }

            // Reposts itself. Only removeCallbacks, in onStop, in onDestroy or before a restart,
            // ends the chain.
            mHandler.postDelayed(startLoopingTime, 1010);
        }
    };

    /**
     * Highest event number before wrapping to 1, used by the loop and by getFutureEvent.
     */
    @Override
    public void setLastEvent(int lastEvent) {
        this.lastEvent = lastEvent;
    }

    /**
     * Resets the screen for a new login: empty stack and panel, zero credit until the host reports
     * it, stake bounds from the new location and the stake at its minimum. The stack for the
     * current event is requested only when the adapter is empty. The column, ball and colour
     * images are then recoloured.
     */
    @Override
    public void onJustLoggedIn(String username, LocationData locationData, String[] colors) {
        adapterBettingStack.clearBettingStack();
        clearPanel();
        txvTotalCredit.setText("0,00");
        creditStateDecimal = 0.00;

        this.locationData = locationData;
        minAllowedPayin = locationData.getMin_payin();
        maxAllowedPayin = locationData.getMax_payin();
        currentBetDecimal = locationData.getMin_payin();

        Log.d("minPayin Prefs: ", String.valueOf(locationData.getMin_payin()));
        Log.d("maxPayin Prefs: ", String.valueOf(locationData.getMax_payin()));

        layoutWarningScreen.setVisibility(View.GONE);
        isWarningShowing = false;

        if (adapterBettingStack.getItemCount() == 0) {
            restBettingStack.getBettingStack(
                    username,
                    String.valueOf(event),
                    locationData.getGroupID(),
                    locationData.getLocationID(),
                    locationData.isGroupUnited() ? "1" : "0"
            );
        }

        setColors(colors);
    }

    /**
     * columnColors is indexed by colour code, so entries 1..7 go to the first seven columns and
     * entry 0 to the eighth; at least eight entries are needed. Drawables are found by name, and
     * getIdentifier returns 0 when a name does not exist. Each ball n uses "state_ball_" plus the
     * colour of n % 8 plus "_n", so ball 17 takes the colour of code 1.
     */
    protected void setColors(String[] columnColors) {
        imvColumnFirst.setImageResource(getResources().getIdentifier("state_column_" + columnColors[1], "drawable", getContext().getPackageName()));
        imvColumnSecond.setImageResource(getResources().getIdentifier("state_column_" + columnColors[2], "drawable", getContext().getPackageName()));
        imvColumnThird.setImageResource(getResources().getIdentifier("state_column_" + columnColors[3], "drawable", getContext().getPackageName()));
        imvColumnFourth.setImageResource(getResources().getIdentifier("state_column_" + columnColors[4], "drawable", getContext().getPackageName()));
        imvColumnFifth.setImageResource(getResources().getIdentifier("state_column_" + columnColors[5], "drawable", getContext().getPackageName()));
        imvColumnSixth.setImageResource(getResources().getIdentifier("state_column_" + columnColors[6], "drawable", getContext().getPackageName()));
        imvColumnSeventh.setImageResource(getResources().getIdentifier("state_column_" + columnColors[7], "drawable", getContext().getPackageName()));
        imvColumnEighth.setImageResource(getResources().getIdentifier("state_column_" + columnColors[0], "drawable", getContext().getPackageName()));
        for (int i = 1; i <= 48; i++) {
            imvPanelBalls[i - 1]
                    .setImageResource(
                            getResources()
                                    .getIdentifier(
                                            "state_ball_" + listener.getColorNameByModulus(i % 8) + "_" + i,
                                            "drawable",
                                            getContext().getPackageName()));

        }
        btnFirstColorFirst.setBackgroundResource(getResources().getIdentifier("state_firstball_" + columnColors[1], "drawable", getContext().getPackageName()));
        btnFirstColorSecond.setBackgroundResource(getResources().getIdentifier("state_firstball_" + columnColors[2], "drawable", getContext().getPackageName()));
        btnFirstColorThird.setBackgroundResource(getResources().getIdentifier("state_firstball_" + columnColors[3], "drawable", getContext().getPackageName()));
        btnFirstColorFourth.setBackgroundResource(getResources().getIdentifier("state_firstball_" + columnColors[4], "drawable", getContext().getPackageName()));
        btnFirstColorFifth.setBackgroundResource(getResources().getIdentifier("state_firstball_" + columnColors[5], "drawable", getContext().getPackageName()));
        btnFirstColorSixth.setBackgroundResource(getResources().getIdentifier("state_firstball_" + columnColors[6], "drawable", getContext().getPackageName()));
        btnFirstColorSeventh.setBackgroundResource(getResources().getIdentifier("state_firstball_" + columnColors[7], "drawable", getContext().getPackageName()));
        btnFirstColorEighth.setBackgroundResource(getResources().getIdentifier("state_firstball_" + columnColors[0], "drawable", getContext().getPackageName()));
    }

    /**
     * Adapter callback that shows the empty-list text only while the stack holds no ticket.
     */
    @Override
    public void bettingStackListener(boolean isEmpty) {
        if (isEmpty) {
            txvEmptyList.setVisibility(View.VISIBLE);
        } else {
            txvEmptyList.setVisibility(View.GONE);
        }
    }

    /**
     * Stores and shows the host-reported credit. Once credit reaches the base minimum payin,
     * whatever warning overlay is showing is hidden.
     */
    @Override
    public void onUpdateCreditState(double creditState) {
        creditStateDecimal = creditState;
        txvTotalCredit.setText(priceToString(creditStateDecimal));
        if (creditStateDecimal >= locationData.getMin_payin()) {
            layoutWarningScreen.setVisibility(View.GONE);
            isWarningShowing = false;
        }
    }

    /**
     * Clears the stack, the panel and the credit, and leaves the login overlay showing.
     */
    @Override
    public void logMeOut() {
        adapterBettingStack.clearBettingStack();
        clearPanel();
        creditStateDecimal = 0.00;
        txvTotalCredit.setText("0,00");
        showWarningMessage(WARNING_PRIVATE, getStringResource("Warning_Login_profile"));
    }

    /**
     * Called when the host moves to this tab. It pre-selects six random balls so the stake buttons
     * work at once, and asks the host for warning 11. It then builds a tutorial that targets the
     * stake-up button; its click handler saves needTab2Tuts as false.
     */
    @Override
    public void switchingToTab2() {
        setRandomBalls(6);
        listener.showWarningMessage(11);
        // Showing the tutorial for Tab2 Bet screen
        showcaseView = new ShowcaseView.Builder(getActivity())
                .setTarget(new ViewTarget(btnIncreaseStake))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        showcaseView.hide();
                        editor.putBoolean("needTab2Tuts", false);
                        editor.apply();
                        listener.hideWarningScreen();
                    }
                })
                .build();
        showcaseView.setButtonText("OK");

        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // 16 dp in pixels, for example 32 at density 2.0. The tutorial button is pinned
        // bottom-left with that margin on all sides.
        int margin = Float.valueOf(16f * getResources().getDisplayMetrics().density).intValue();
        lps.setMargins(margin, margin, margin, margin);
        showcaseView.setButtonPosition(lps);
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Blanks the image after each 3-2-1 frame; from step 10 on, the loop itself clears it.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (animation == anim321Play && counterThankYou < 10) {
            imvAnimation321.setBackgroundResource(R.drawable.blank);
            imvAnimation321.clearAnimation();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Clears the panel, then draws uniform numbers with Math.random until count distinct balls are
     * chosen, drawing again on a duplicate. The callers pass 6 to 10. setSelectedBallsData then
     * sorts the balls and sets the stake bounds.
     */
    private void setRandomBalls(int count) {
        isBettingEnabled = false;
        clearPanel();
        int rand;
        while (listSelectedBalls.size() < count) {
            // Math.random is in [0, 1), so this gives 1..48 inclusive.
            rand = (int) (Math.random() * (48)) + 1;
            if (!checkIfArrayContains(listSelectedBalls, rand)) {
                imvPanelBalls[rand - 1].setSelected(true);
                listSelectedBalls.add(rand);
            }
        }
        setSelectedBallsData();
        isBettingEnabled = true;
    }

    /**
     * Toggles one ball: an unselected ball is added while fewer than 10 are chosen, and a selected
     * one is removed. Fewer than 6 balls fall into the default branch of setSelectedBallsData,
     * which disables Play.
     */
    private void setBallVisibility(int position) {
        if (!isBettingEnabled || isWarningShowing) return;
        if (!checkIfArrayContains(listSelectedBalls, position)) {
            // Ten balls is the ceiling; an eleventh tap only shows a warning.
            if (listSelectedBalls.size() < 10) {
                imvPanelBalls[position - 1].setSelected(true);
                listSelectedBalls.add(position);
            } else {
                showWarningMessage(WARNING_NOTALLOWED, getStringResource("Ten_numbers_max"));
            }
        } else {
            imvPanelBalls[position - 1].setSelected(false);
            deleteFromArray(listSelectedBalls, position);
        }
        setSelectedBallsData();
    }

    /**
     * Adds the column's balls without a duplicate check, relying on the caller clearing the panel
     * first.
     */
    private void setColumnVisible(int column[]) {
        for (int j : column) {
            imvPanelBalls[j - 1].setSelected(true);
            listSelectedBalls.add(j);
        }
        setSelectedBallsData();
    }

    /**
     * Sorts the selection and sets the ticket kind and stake rules by count. Each size has its own
     * minimum from locationData, and the cap is that minimum times the location's max payin:
     * minimum 0.5 and max payin 100 give 50. Any other count blanks the stake and rounds, resets
     * futureCount to 1 and disables Play.
     */
    private void setSelectedBallsData() {
        Collections.sort(listSelectedBalls);
        switch (listSelectedBalls.size()) {
            case 6:
                currentBetDecimal = locationData.getMin_payin();
                minAllowedPayin = locationData.getMin_payin();
                maxAllowedPayin = locationData.getMin_payin() * locationData.getMax_payin();
                txvFutureRounds.setText(String.valueOf(futureCount));
                txvCurrentBet.setText(priceToStringShort(currentBetDecimal));
                ticketKind = "Normal";
                btnPlayTicket.setEnabled(true);
                break;
            case 7:
                currentBetDecimal = locationData.getMinPayinSeven();
                minAllowedPayin = locationData.getMinPayinSeven();
                maxAllowedPayin = locationData.getMax_payin() * locationData.getMinPayinSeven();
                txvFutureRounds.setText(String.valueOf(futureCount));
                txvCurrentBet.setText(priceToStringShort(currentBetDecimal));
                ticketKind = "System7";
                btnPlayTicket.setEnabled(true);
                break;
            case 8:
                minAllowedPayin = locationData.getMinPayinEight();
                maxAllowedPayin = locationData.getMax_payin() * locationData.getMinPayinEight();
                txvFutureRounds.setText(String.valueOf(futureCount));
                currentBetDecimal = minAllowedPayin;
                txvCurrentBet.setText(priceToStringShort(currentBetDecimal));
                ticketKind = "System8";
                btnPlayTicket.setEnabled(true);
                break;
            case 9:
                minAllowedPayin = locationData.getMinPayinNine();
                maxAllowedPayin = locationData.getMax_payin() * locationData.getMinPayinNine();
                txvFutureRounds.setText(String.valueOf(futureCount));
                currentBetDecimal = minAllowedPayin;
                txvCurrentBet.setText(priceToStringShort(currentBetDecimal));
                ticketKind = "System9";
                btnPlayTicket.setEnabled(true);
                break;
            case 10:
                minAllowedPayin = locationData.getMinPayinTen();
                maxAllowedPayin = locationData.getMax_payin() * locationData.getMinPayinTen();
                txvFutureRounds.setText(String.valueOf(futureCount));
                currentBetDecimal = minAllowedPayin;
                txvCurrentBet.setText(priceToStringShort(currentBetDecimal));
                ticketKind = "System10";
                btnPlayTicket.setEnabled(true);
                break;
            default:
                txvFutureRounds.setText("");
                txvCurrentBet.setText("");
                currentBetDecimal = locationData.getMin_payin();
                futureCount = 1;
                btnPlayTicket.setEnabled(false);
                break;
        }
    }

    /**
     * Toggles a colour for the first-ball colour bet, up to four at a time. setSpecialGameData
     * then decides whether the new count is playable.
     */
    private void handleFirstColorClicked(ImageView btnColor, int colorId) {
        if (btnColor.isSelected()) {
            btnColor.setSelected(false);
            deleteFromArray(listFirstBallColor, colorId);
            setSpecialGameData();
        } else {
            // Four colours at most: a fifth tap shows a warning, unless one is already up, and
            // does not replace an earlier choice.
            if (listFirstBallColor.size() < 4) {
                btnColor.setSelected(true);
                listFirstBallColor.add(colorId);
                setSpecialGameData();
            } else {
                if (!isWarningShowing)
                    showWarningMessage(WARNING_NOTALLOWED, getStringResource("Warning_4_colors"));
            }
        }
    }

    /**
     * Records the choice for the selected special bet and enables Play. The four non-colour bets
     * store one of two fixed strings depending on btnHigher. InsertTicket later turns those
     * strings into TicketValue "2" or "1".
     */
    private void setSpecialGameData() {
        if (btnR6_FirstBallColor.isSelected()) {
            // One, two or four colours are playable. Zero or three colours blank the stake and
            // disable Play.
            if (listFirstBallColor.size() == 1 || listFirstBallColor.size() == 2 || listFirstBallColor.size() == 4) {
                txvCurrentBet.setText(priceToStringShort(currentBetDecimal));
                btnPlayTicket.setEnabled(true);
                isSpecialTicket = true;
            } else {
                txvCurrentBet.setText("");
                btnPlayTicket.setEnabled(false);
                isSpecialTicket = false;
            }
        } else if (btnR7_FirstBallHighLow.isSelected()) {
            // With btnHigher unselected the lower string is stored. This branch is reached only
            // from btnLower or btnHigher clicks, so one of them is selected.
            if (btnHigher.isSelected()) {
                firstHighLow = "Veca (+)";
            } else {
                firstHighLow = "Manja (-)";
            }
            txvCurrentBet.setText(priceToStringShort(currentBetDecimal));
            btnPlayTicket.setEnabled(true);
            isSpecialTicket = true;
        } else if (btnR8_FirsBallEvenOdd.isSelected()) {
            if (btnHigher.isSelected()) {
                firstEvenOdd = "Par";
            } else {
                firstEvenOdd = "Nepar";
            }
            txvCurrentBet.setText(priceToStringShort(currentBetDecimal));
            btnPlayTicket.setEnabled(true);
            isSpecialTicket = true;
        } else if (btnR9_MoreEvenOdd.isSelected()) {
            if (btnHigher.isSelected()) {
                evenVSOdd = "Par";
            } else {
                evenVSOdd = "Nepar";
            }
            txvCurrentBet.setText(priceToStringShort(currentBetDecimal));
            btnPlayTicket.setEnabled(true);
            isSpecialTicket = true;
        } else if (btnR10_ProballsSum.isSelected()) {
            if (btnHigher.isSelected()) {
                proballsSum = "Veca (+)";
            } else {
                proballsSum = "Manja (-)";
            }
            txvCurrentBet.setText(priceToStringShort(currentBetDecimal));
            btnPlayTicket.setEnabled(true);
            isSpecialTicket = true;
        }
    }

    /**
     * Returns the upper-case name of the chosen colour at a 1-based position, or "" when fewer
     * colours were chosen. With colours [3, 0], position 2 names code 0 and position 3 gives "".
     */
    private String getColorStringValue(int position) {
        Log.wtf("List vs Index", String.valueOf(listFirstBallColor.size()) + " - " + String.valueOf(position));
        if (listFirstBallColor.size() < position) {
            return "";
        } else {
            return listener.getColorNameByModulus(listFirstBallColor.get(position - 1)).toUpperCase();
        }
    }

    /**
     * Linear search; the lists passed here hold at most ten entries.
     */
    private boolean checkIfArrayContains(List<Integer> list, int value) {
        for (int tmp : list) {
            if (tmp == value) return true;
        }
        return false;
    }

    /**
     * Removes entries equal to value by index. The comparison unboxes each Integer, so values are
     * compared rather than references.
     */
    private void deleteFromArray(List<Integer> list, int value) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i) == value) {
                list.remove(i);
            }
        }
    }

    /**
     * Formats a stake with a comma separator and drops decimals for whole values. 5.0 gives "5".
     * 2.5 gives "2,50", because the short form "2.5" contains a period. 0.5 gives "0,50", because
     * "##.00" leaves out the leading zero.
     */
    private String priceToStringShort(Double value) {
        String priceString = "";
        if (priceWithoutDecimal(value).indexOf(".") >= 0) {
            priceString = priceWithDecimal(value).replace(".", ",");
        } else {
            priceString = priceWithoutDecimal(value).replace(".", ",");
        }
        if (priceString.substring(0, 1).equals(",")) {
            priceString = "0" + priceString;
        }
        return priceString;
    }

    /**
     * Always two decimals with a comma: 12.0 gives "12,00", and 0.3 gives ",30", which then
     * becomes "0,30".
     */
    private String priceToString(Double value) {
        String priceString = priceWithDecimal(value).replace(".", ",");
        if (priceString.substring(0, 1).equals(",")) {
            priceString = "0" + priceString;
        }
        return priceString;
    }

    /**
     * Forces two fraction digits but no integer digit, so values below 1 begin with the separator.
     */
    private String priceWithDecimal(Double value) {
        DecimalFormat formatter = new DecimalFormat("##.00");
        return formatter.format(value);
    }

    /**
     * Up to two fraction digits, with trailing zeros dropped.
     */
    private String priceWithoutDecimal(Double value) {
        DecimalFormat formatter = new DecimalFormat("##.##");
        return formatter.format(value);
    }

    /**
     * Rounds to the given number of decimal places with a long scale factor. For 2 places the
     * factor is 100: 0.8999999999999999 becomes 89.99999999999999, Math.round gives 90, and the
     * result is 0.9.
     */
    private double round(double value, int places) {
        long factor = (long) Math.pow(10, places);
        value = value * factor;
        long tmp = Math.round(value);
        return (double) tmp / factor;
    }

    /**
     * Builds an 11-character string, one less than keyValue's length of 12, with each character
     * drawn by SecureRandom from keyValue. Callers prefix the result with AppConsts.PREFIX to form
     * the ticket check id.
     */
    private String getBarcode128() {
        String keyValue = "123456789135";
        Random rnd = new SecureRandom();
        StringBuilder sb = new StringBuilder(keyValue.length());
        for (int i = 0; i < keyValue.length() - 1; i++) {
            sb.append(keyValue.charAt(rnd.nextInt(keyValue.length())));
        }
        return sb.toString();
    }

    /**
     * Shows the overlay with the given text and sets isWarningShowing, which blocks input until
     * the overlay is hidden again. The code picks the title and buttons. Private shows the message
     * as title with the login button and logo. Public shows scan and type. Not-allowed and
     * add-demo show OK only. The two refill codes show relabelled scan and type buttons, so labels
     * are reset first.
     */
    private void showWarningMessage(int code, String warning) {
        isWarningShowing = true;
        layoutWarningScreen.setVisibility(View.VISIBLE);
        txvWarningMessage.setVisibility(View.VISIBLE);
        txvWarningMessage.setText(warning);
        txvThankYouMessage.setText("");
        txvWarningRefillInfo.setText("");

        btnWarningScan.setText(getStringResource("Scan"));
        btnWarningType.setText(getStringResource("Type"));
        switch (code) {
            case WARNING_ALREADY_REFILLED:
                txvWarningTitle.setText(getStringResource("Warning_demotitle"));
                btnWarningLogin.setVisibility(View.GONE);
                imvGLogo.setVisibility(View.GONE);
                btnWarningScan.setVisibility(View.VISIBLE);
                btnWarningType.setVisibility(View.VISIBLE);
                btnWarningOK.setVisibility(View.GONE);
                txvWarningRefillInfo.setText(getStringResource("Warning_refillinfo_second"));
                btnWarningScan.setText(getStringResource("Warning_exit"));
                btnWarningType.setText(getStringResource("Warning_showmap"));
                break;
            case WARNING_PRIVATE:
                txvWarningTitle.setText(warning);
                txvWarningMessage.setVisibility(View.GONE);
                btnWarningLogin.setVisibility(View.VISIBLE);
                imvGLogo.setVisibility(View.VISIBLE);
                btnWarningScan.setVisibility(View.GONE);
                btnWarningType.setVisibility(View.GONE);
                btnWarningOK.setVisibility(View.GONE);
                break;
            case WARNING_PUBLIC:
                txvWarningTitle.setText(getStringResource("No_credit"));
                btnWarningLogin.setVisibility(View.GONE);
                imvGLogo.setVisibility(View.GONE);
                btnWarningScan.setVisibility(View.VISIBLE);
                btnWarningType.setVisibility(View.VISIBLE);
                btnWarningOK.setVisibility(View.GONE);
                break;
            case WARNING_NOTALLOWED:
                txvWarningTitle.setText(getStringResource("Warning_caps"));
                btnWarningLogin.setVisibility(View.GONE);
                imvGLogo.setVisibility(View.GONE);
                btnWarningScan.setVisibility(View.GONE);
                btnWarningType.setVisibility(View.GONE);
                btnWarningOK.setVisibility(View.VISIBLE);
                break;
            case WARNING_REFILL:
                txvWarningTitle.setText(getStringResource("Warning_demotitle"));
                btnWarningLogin.setVisibility(View.GONE);
                imvGLogo.setVisibility(View.GONE);
                btnWarningScan.setVisibility(View.VISIBLE);
                btnWarningType.setVisibility(View.VISIBLE);
                btnWarningOK.setVisibility(View.GONE);
                btnWarningScan.setText(getStringResource("Warning_refill"));
                btnWarningType.setText(getStringResource("Warning_showmap"));
                break;
            case WARNING_ADD_DEMO:
                txvWarningTitle.setText(getStringResource("Warning_demotitle"));
                btnWarningLogin.setVisibility(View.GONE);
                imvGLogo.setVisibility(View.GONE);
                btnWarningScan.setVisibility(View.GONE);
                btnWarningType.setVisibility(View.GONE);
                btnWarningOK.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Reuses the overlay for countdown text with every button hidden. isWarningShowing then blocks
     * input until the loop or a later update hides the overlay.
     */
    private void showThankYouMessage(String message) {
        isWarningShowing = true;
        layoutWarningScreen.setVisibility(View.VISIBLE);
        txvWarningTitle.setText("");
        txvWarningMessage.setText("");
        txvWarningRefillInfo.setText("");

        btnWarningLogin.setVisibility(View.GONE);
        imvGLogo.setVisibility(View.GONE);
        btnWarningScan.setVisibility(View.GONE);
        btnWarningType.setVisibility(View.GONE);
        btnWarningOK.setVisibility(View.GONE);

        txvThankYouMessage.setText(message);
    }

    /**
     * Makes the views visible before animating alpha from 0 to 1 over 400 ms. The switch handlers
     * call it after their 400 ms delay, once the 350 ms fade-out has finished.
     */
    private void fadeIn(final View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }

        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                for (View view : views) {
                    view.setAlpha((Float) animation.getAnimatedValue());
                }
            }
        });
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        alphaAnimator.setDuration(400);
        alphaAnimator.start();
    }

    /**
     * Only animates alpha down to 0 over 350 ms and leaves visibility alone; the switch handlers
     * set the faded layout to GONE after the delay.
     */
    private void fadeOut(final View... views) {
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1f, 0f);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                for (View view : views) {
                    view.setAlpha((Float) animation.getAnimatedValue());
                }
            }
        });
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        alphaAnimator.setDuration(350);
        alphaAnimator.start();
    }

    /**
     * Shows the eight colour buttons and hides the higher/lower pair; setViewOtherSpecialGames
     * does the reverse.
     */
    private void setViewFirstBallColor() {
        btnLower.setVisibility(View.GONE);
        btnHigher.setVisibility(View.GONE);

        txvTitleGameType.setText(getStringResource("firstBallColorTitle"));
        txvDescriptionGameType.setText(getStringResource("firstBallColorDescription"));

        btnFirstColorFirst.setVisibility(View.VISIBLE);
        btnFirstColorSecond.setVisibility(View.VISIBLE);
        btnFirstColorThird.setVisibility(View.VISIBLE);
        btnFirstColorFourth.setVisibility(View.VISIBLE);
        btnFirstColorFifth.setVisibility(View.VISIBLE);
        btnFirstColorSixth.setVisibility(View.VISIBLE);
        btnFirstColorSeventh.setVisibility(View.VISIBLE);
        btnFirstColorEighth.setVisibility(View.VISIBLE);
    }

    private void setViewOtherSpecialGames() {
        btnLower.setVisibility(View.VISIBLE);
        btnHigher.setVisibility(View.VISIBLE);

        btnFirstColorFirst.setVisibility(View.GONE);
        btnFirstColorSecond.setVisibility(View.GONE);
        btnFirstColorThird.setVisibility(View.GONE);
        btnFirstColorFourth.setVisibility(View.GONE);
        btnFirstColorFifth.setVisibility(View.GONE);
        btnFirstColorSixth.setVisibility(View.GONE);
        btnFirstColorSeventh.setVisibility(View.GONE);
        btnFirstColorEighth.setVisibility(View.GONE);
    }

    // Converting DP values into pixels
    private int getPixelValue(int value) {
        // applyDimension returns a float that is truncated here; for example, 10 dp at density 1.5
        // gives 15.
        return (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    // Converting numbers list into a comma-separated string (6,7,8...)
    private String getPlainNumbers(List<Integer> listNumbers) {
        StringBuilder builder = new StringBuilder();
        for (Iterator<Integer> iter = listNumbers.iterator(); iter.hasNext(); ) {
            builder.append(iter.next());
            // A separator is added only when another element follows, so there is no trailing
            // comma, and an empty list gives "".
            if (iter.hasNext()) builder.append(",");
        }
        return builder.toString();
    }

    /**
     * Handles the insert reply; a positive "ticket number" means success. The ticket is added to
     * the stack with win value decimalPayin × Koeficient, so 2 × 3.6 = 7.2 is shown as "7,20", and
     * the panel is cleared. On failure, "message" selects the warning. Unknown errors also trigger
     * a credit and stack refresh once the dialog is dismissed. Betting is unlocked on every path.
     */
    @Override
    public void onInsertedListener(JSONObject jsonObject) {
        boolean errorCheck = false;
        try {
            Log.wtf("InsertTickets", jsonObject.toString());
            if (jsonObject.getInt("ticket number") > 0) {
                // The reply's result field is taken as the new credit.
                creditStateDecimal = Double.parseDouble(jsonObject.getString("result"));
                Item_BettingTicket addToList = new Item_BettingTicket();
                addToList.setBarcode(jsonObject.getString("barcodeID"));
                // FutureR is the number of extra rounds, so a three-round ticket for event 12
                // reads "Event: 12, +2".
                if (jsonObject.getInt("FutureR") == 0) {
                    addToList.setEvent(getStringResource("Event") + ": " + String.valueOf(event));
                } else {
                    addToList.setEvent(getStringResource("Event") + ": " + String.valueOf(event) + ", +" + jsonObject.getString("FutureR"));
                }
                addToList.setEventNum(event);
                addToList.setStakeValue(priceToString(Double.parseDouble(jsonObject.getString("decimalPayin"))));
                // A number ticket carries a list such as "1,2,3,4,5,6" (11 characters). A value of
                // 4 characters or fewer is treated as a special bet with no game title.
                if (jsonObject.getString("plainNumbers").length() > 4) {
                    addToList.setGameTitle("Numbers");
                    addToList.setGameName(jsonObject.getString("plainNumbers"));
                } else {
                    addToList.setGameTitle("");
                }

                addToList.setColor1(jsonObject.getString("FirstColor1").toLowerCase());
                addToList.setColor2(jsonObject.getString("FirstColor2").toLowerCase());
                addToList.setColor3(jsonObject.getString("FirstColor3").toLowerCase());
                addToList.setColor4(jsonObject.getString("FirstColor4").toLowerCase());
                addToList.setFirstHighLow(jsonObject.getString("FirstHighLow"));
                addToList.setFirstEvenOdd(jsonObject.getString("FirstEvenOdd"));
                addToList.setProballsSum(jsonObject.getString("PreballSumEvenOdd"));
                addToList.setMoreEvenOdd(jsonObject.getString("DrawEvenOdd"));

                addToList.setWinValue(priceToString(Double.parseDouble(jsonObject.getString("decimalPayin")) * Double.parseDouble(jsonObject.getString("Koeficient"))));
                // A missing tax GUID is stored as the text "null" instead of failing the whole
                // reply.
                try {
                    addToList.setTicketTaxGuid(jsonObject.getString("ticketTaxGuidUrl"));
                } catch (Exception e) {
                    addToList.setTicketTaxGuid("null");
                }

                btnPlayTicket.setEnabled(false);
                txvTotalCredit.setText(priceToString(creditStateDecimal));
                // The host gets the new credit and is asked to refresh its draw list before the
                // panel is cleared for the next ticket.
                listener.updateCreditState(creditStateDecimal);
                adapterBettingStack.addCombination(addToList);
                listener.updateDrawList();
                clearPanel();
            } else {
                Log.wtf("TICKET ERRROOR", "URL: " + AppConsts.URL);
                String error = jsonObject.getString("message");
                // On "nocredit" the server's credit value replaces the local one. A missing credit
                // reads as "" through optString and fails to parse, so credit is forced to zero
                // and a credit error is shown.
                if (error.equals("nocredit")) {
                    try {
                        creditStateDecimal = Double.parseDouble(jsonObject.optString("credit"));
                        txvTotalCredit.setText(priceToString(creditStateDecimal));
                        listener.updateCreditState(creditStateDecimal);
                        showWarningMessage(WARNING_NOTALLOWED, getStringResource("Credit_not_enough"));
                    } catch (NullPointerException npe) {
                        Log.wtf("InsertError", "Force Zero credit" + "\n" + "My Username: " + listener.getUserName());
                        creditStateDecimal = 0.00;
                        txvTotalCredit.setText(priceToString(creditStateDecimal));
                        listener.updateCreditState(creditStateDecimal);
                        showWarningMessage(WARNING_NOTALLOWED, getStringResource("Credit_error"));
                    } catch (NumberFormatException nfe) {
                        Log.wtf("InsertError", "Force Zero credit" + "\n" + "My Username: " + listener.getUserName());
                        creditStateDecimal = 0.00;
                        txvTotalCredit.setText(priceToString(creditStateDecimal));
                        listener.updateCreditState(creditStateDecimal);
                        showWarningMessage(WARNING_NOTALLOWED, getStringResource("Credit_error"));
                    }
                } else {
                    if (error.equals("conlost")) {
                        // On screen 1 the warning is shown here. On other screens the host shows
                        // code 16 for these two cases and 17 for other errors.
                        if (listener.getActiveScreen() == 1) {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("BettingClosed_nice"));
                        } else {
                            listener.showWarningMessage(16);
                        }
                    } else if (error.equals("bettingdisabled")) {
                        if (listener.getActiveScreen() == 1) {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Betting_not_allowed"));
                        } else {
                            listener.showWarningMessage(16);
                        }
                    } else {
                        errorCheck = true;
                        if (listener.getActiveScreen() == 1) {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Error_saving"));
                        } else {
                            listener.showWarningMessage(17);
                        }
                        errorCheck = true;
                    }
                }
            }
        } catch (Exception je) {
            Log.wtf("InsertTicketsErr", jsonObject.toString());
            je.printStackTrace();
        }

        // errorCheck takes effect only while the dialog is still showing, which is the case for
        // inserts started by Play; copyTicket sends without showing it.
        if (progDialog.isShowing()) {
            progDialog.dismiss();
            if (errorCheck) {
                listener.initiateCreditUpdate();
                restBettingStack.getBettingStack(
                        listener.getUserName(),
                        String.valueOf(this.event),
                        locationData.getGroupID(),
                        locationData.getLocationID(),
                        locationData.isGroupUnited() ? "1" : "0"
                );
            }
        }
        isBettingEnabled = true;
        listener.hideProgressCircle();
    }

    /**
     * When "success" is 1, replaces the stack with the tickets listed in "betTickets". Colour
     * fields arrive as codes and are turned into names, and any field sent as "null" becomes
     * empty. Every ticket is labelled with the current event. The dialog and the lock are released
     * even if parsing fails.
     */
    @Override
    public void onGetBettingStack(JSONObject jsonObject) {
        try {
            Log.wtf("resBettingStack", jsonObject.toString());
            if (jsonObject.getInt("success") == 1) {
                adapterBettingStack.clearBettingStack();
                JSONArray jsonArray = jsonObject.getJSONArray("betTickets");
                Log.wtf("jsonAr betTickets", jsonArray.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject betStack = jsonArray.getJSONObject(i);
                    Item_BettingTicket addToList = new Item_BettingTicket();
                    addToList.setBarcode(betStack.getString("barcodeID"));
                    if (betStack.getInt("FutureR") == 0) {
                        addToList.setEvent(getStringResource("Event") + ": " + String.valueOf(this.event));
                    } else {
                        addToList.setEvent(getStringResource("Event") + ": " + String.valueOf(this.event) + ", +" + betStack.getString("FutureR"));
                    }

                    addToList.setEventNum(event);
                    addToList.setStakeValue(priceToString(Double.parseDouble(betStack.getString("payin"))));

                    if (betStack.getString("plainNumbers").length() > 4) {
                        addToList.setGameTitle("Numbers");
                        addToList.setGameName(betStack.getString("plainNumbers"));
                    } else {
                        addToList.setGameTitle("");
                    }
                    // getString is read first because a JSON null reads as the text "null"; only
                    // real codes reach getInt.
                    addToList.setColor1(betStack.getString("FirstColor1").equals("null") ?
                            "" :
                            listener.getColorNameByModulus(betStack.getInt("FirstColor1"))
                    );
                    addToList.setColor2(betStack.getString("FirstColor2").equals("null") ?
                            "" :
                            listener.getColorNameByModulus(betStack.getInt("FirstColor2"))
                    );
                    addToList.setColor3(betStack.getString("FirstColor3").equals("null") ?
                            "" :
                            listener.getColorNameByModulus(betStack.getInt("FirstColor3"))
                    );
                    addToList.setColor4(betStack.getString("FirstColor4").equals("null") ?
                            "" :
                            listener.getColorNameByModulus(betStack.getInt("FirstColor4"))
                    );
                    addToList.setFirstHighLow(betStack.getString("FirstHighLow").equals("null") ?
                            "" :
                            betStack.getString("FirstHighLow")
                    );
                    addToList.setFirstEvenOdd(betStack.getString("FirstEvenOdd").equals("null") ?
                            "" :
                            betStack.getString("FirstEvenOdd")
                    );
                    addToList.setProballsSum(betStack.getString("PreballSumEvenOdd").equals("null") ?
                            "" :
                            betStack.getString("PreballSumEvenOdd")
                    );
                    addToList.setMoreEvenOdd(
                            betStack.getString("DrawEvenOdd").equals("null") ?
                                    "" :
                                    betStack.getString("DrawEvenOdd")
                    );
                    addToList.setWinValue(priceToString(Double.parseDouble(betStack.getString("payin")) * Double.parseDouble(betStack.getString("Koeficient"))));
                    adapterBettingStack.addCombination(addToList);
                }
            }
            btnPlayTicket.setEnabled(false);
        } catch (Exception je) {
            Log.wtf("resBettingS err", jsonObject.toString());
            je.printStackTrace();
        }

        if (progDialog.isShowing()) progDialog.dismiss();
        isBettingEnabled = true;
        listener.hideProgressCircle();
    }

    /**
     * Parses like onGetBettingStack, except that colour fields are kept as sent. On success the
     * credit comes from "creditState".
     */
    @Override
    public void onRepeatRoundListener(JSONObject jsonObject) {
        try {
            Log.wtf("resRepeatRound", jsonObject.toString());
            if (jsonObject.getInt("success") == 1) {
                adapterBettingStack.clearBettingStack();
                JSONArray jsonArray = jsonObject.getJSONArray("betTickets");
                Log.wtf("jsonAr betTickets", jsonArray.toString());
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject betStack = jsonArray.getJSONObject(i);
                    Item_BettingTicket addToList = new Item_BettingTicket();
                    addToList.setBarcode(betStack.getString("barcodeID"));
                    if (betStack.getInt("FutureR") == 0) {
                        addToList.setEvent(getStringResource("Event") + ": " + String.valueOf(this.event));
                    } else {
                        addToList.setEvent(getStringResource("Event") + ": " + String.valueOf(this.event) + ", +" + betStack.getString("FutureR"));
                    }

                    addToList.setEventNum(event);
                    addToList.setStakeValue(priceToString(Double.parseDouble(betStack.getString("payin"))));

                    if (betStack.getString("plainNumbers").length() > 4) {
                        addToList.setGameTitle("Numbers");
                        addToList.setGameName(betStack.getString("plainNumbers"));
                    } else {
                        addToList.setGameTitle("");
                    }
                    addToList.setColor1(betStack.getString("FirstColor1").equals("null") ? "" : betStack.getString("FirstColor1"));
                    addToList.setColor2(betStack.getString("FirstColor2").equals("null") ? "" : betStack.getString("FirstColor2"));
                    addToList.setColor3(betStack.getString("FirstColor3").equals("null") ? "" : betStack.getString("FirstColor3"));
                    addToList.setColor4(betStack.getString("FirstColor4").equals("null") ? "" : betStack.getString("FirstColor4"));
                    addToList.setFirstHighLow(betStack.getString("FirstHighLow").equals("null") ? "" : betStack.getString("FirstHighLow"));
                    addToList.setFirstEvenOdd(betStack.getString("FirstEvenOdd").equals("null") ? "" : betStack.getString("FirstEvenOdd"));
                    addToList.setProballsSum(betStack.getString("PreballSumEvenOdd").equals("null") ? "" : betStack.getString("PreballSumEvenOdd"));
                    addToList.setMoreEvenOdd(betStack.getString("DrawEvenOdd").equals("null") ? "" : betStack.getString("DrawEvenOdd"));

                    addToList.setWinValue(priceToString(Double.parseDouble(betStack.getString("payin")) * Double.parseDouble(betStack.getString("Koeficient"))));
                    adapterBettingStack.addCombination(addToList);
                }

                // Credit is read after the ticket loop, so a malformed ticket that throws also
                // skips the credit update.
                creditStateDecimal = Double.parseDouble(jsonObject.getString("creditState"));
                txvTotalCredit.setText(priceToString(creditStateDecimal));
                listener.updateCreditState(creditStateDecimal);
            } else {
                // Known refusals map to warnings, and any other message shows nothing. The draw
                // list is refreshed below in every case.
                if (jsonObject.getString("message").equals("conlost")) {
                    showWarningMessage(WARNING_NOTALLOWED, getStringResource("BettingClosed_nice"));
                } else {
                    if (jsonObject.getString("message").equals("nothing lastround")) {
                        showWarningMessage(WARNING_NOTALLOWED, getStringResource("Warning_nothing_lastround"));
                    } else {
                        if (jsonObject.getString("message").equals("not enough credit") ||
                                jsonObject.getString("message").equals("no wallet")) {
                            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Warning_no_enough_credit"));
                        }
                    }
                }
            }
        } catch (Exception je) {
            Log.wtf("resRepRound err", jsonObject.toString());
            je.printStackTrace();
        }
        if (progDialog.isShowing()) progDialog.dismiss();
        isBettingEnabled = true;
        listener.hideProgressCircle();
        listener.updateDrawList();
    }

    /**
     * Network failure from any helper. Only a failed insert dismisses the dialog, shows an error,
     * asks the host for fresh credit and reloads the stack. Betting is unlocked whatever the ID.
     */
    @Override
    public void onRestError(VolleyError error, String restID) {
        // error can be null, so it is logged only when present.
        if (error != null)
            Log.wtf("volleyErrorr", error.toString() + ", restId: " + restID);
        if (restID.equals("insertNewTicket")) {
            if (progDialog.isShowing()) {
                progDialog.dismiss();
            }
            showWarningMessage(WARNING_NOTALLOWED, getStringResource("Error_saving"));
            listener.initiateCreditUpdate();
            restBettingStack.getBettingStack(
                    listener.getUserName(),
                    String.valueOf(this.event),
                    locationData.getGroupID(),
                    locationData.getLocationID(),
                    locationData.isGroupUnited() ? "1" : "0"
            );
        }

        isBettingEnabled = true;
        listener.hideProgressCircle();
    }

    /**
     * Asks the server to repeat the player's tickets from the previous event (event - 1). It needs
     * a login and an event above 1; otherwise only the host's progress circle is hidden. Betting
     * stays locked until a reply or an error arrives, and onRepeatRoundListener dismisses the
     * dialog.
     */
    @Override
    public void repeatRound() {
        if (!listener.getIsLoggedIn() || event <= 1) {
            listener.hideProgressCircle();
            return;
        } else {
            isBettingEnabled = false;
            progDialog.setIndeterminate(true);
            progDialog.setCancelable(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setTitle(getStringResource("Saving_ticket"));
            progDialog.setMessage(getStringResource("Loading"));
            progDialog.show();
            if (event > 1) {
                restRepeatRound.repeatLastRound(
                        listener.getUserName(),
                        String.valueOf(event - 1),
                        locationData.getGroupID(),
                        locationData.getLocationID(),
                        locationData.isGroupUnited() ? "1" : "0",
                        AppConsts.PREFIX,
                        listener.getDeviceId_2()
                );
            }
        }
    }

    /**
     * Resets every selection and bet field, and sets the stake back to the location's base minimum
     * with bounds from locationData, which must already be set. Game type, the chosen special bet
     * and the overlay are left as they are.
     */
    @Override
    public void clearPanel() {
        for (int i = 0; i < 48; i++)
            imvPanelBalls[i].setSelected(false);
        listSelectedBalls.clear();
        listFirstBallColor.clear();

        imvColumnFirst.setSelected(false);
        imvColumnThird.setSelected(false);
        imvColumnSecond.setSelected(false);
        imvColumnFifth.setSelected(false);
        imvColumnFourth.setSelected(false);
        imvColumnSixth.setSelected(false);
        imvColumnSeventh.setSelected(false);
        imvColumnEighth.setSelected(false);

        btnFirstColorFirst.setSelected(false);
        btnFirstColorThird.setSelected(false);
        btnFirstColorSecond.setSelected(false);
        btnFirstColorFourth.setSelected(false);
        btnFirstColorSixth.setSelected(false);
        btnFirstColorFifth.setSelected(false);
        btnFirstColorSeventh.setSelected(false);
        btnFirstColorEighth.setSelected(false);

        btnHigher.setSelected(false);
        btnLower.setSelected(false);

        ticketKind = "";
        futureCount = 1;
        txvFutureRounds.setText("");
        txvCurrentBet.setText("");
        currentBetDecimal = locationData.getMin_payin();
        minAllowedPayin = locationData.getMin_payin();
        maxAllowedPayin = locationData.getMax_payin();
        btnPlayTicket.setEnabled(false);

        firstHighLow = "";
        firstEvenOdd = "";
        evenVSOdd = "";
        proballsSum = "";
        isSpecialTicket = false;
    }

    /**
     * Resends a drawn ticket as a new one-round ticket for the current event, using InsertTicket's
     * JSON keys with suffix 1 and a new check id. It sends at once on the calling thread, without
     * the progress dialog, and the reply arrives in onInsertedListener.
     */
    @Override
    public void copyTicket(Item_DrawingTicket item) {
        JSONObject jsonTicket = new JSONObject();
        try {
            // Location name, group id and location id come from the location data last set by
            // login or resume.
            jsonTicket.put("Location", locationData.getLocationName());
            jsonTicket.put("Location_ID", locationData.getGroupID());
            jsonTicket.put("Unique_Location_ID", locationData.getLocationID());
            jsonTicket.put("Operator", listener.getUserName());
            jsonTicket.put("Ticket_CheckID", AppConsts.PREFIX + getBarcode128());

            String plainNumbers = "";
            jsonTicket.put("Event1", String.valueOf(getFutureEvent(event, 1)));
            jsonTicket.put("Pay_in1", String.valueOf(item.getPayin()).replace(",", "."));
            // More than five numbers means a number ticket. n7..n10 are filled up to its size and
            // the rest are sent empty, as in InsertTicket.
            if (item.getNumbersCount() > 5) {
                isSpecialTicket = false;
                jsonTicket.put("n11", item.getN1());
                jsonTicket.put("n21", item.getN2());
                jsonTicket.put("n31", item.getN3());
                jsonTicket.put("n41", item.getN4());
                jsonTicket.put("n51", item.getN5());
                jsonTicket.put("n61", item.getN6());
                plainNumbers = item.getN1() + "," + item.getN2() + "," + item.getN3() + "," + item.getN4() + "," + item.getN5() + "," + item.getN6();
                switch (item.getNumbersCount()) {
                    case 6:
                        jsonTicket.put("n71", "");
                        jsonTicket.put("n81", "");
                        jsonTicket.put("n91", "");
                        jsonTicket.put("n101", "");
                        ticketKind = "Normal";
                        break;
                    case 7:
                        jsonTicket.put("n71", item.getN7());
                        jsonTicket.put("n81", "");
                        jsonTicket.put("n91", "");
                        jsonTicket.put("n101", "");
                        ticketKind = "System7";
                        plainNumbers += "," + item.getN7();
                        break;
                    case 8:
                        jsonTicket.put("n71", item.getN7());
                        jsonTicket.put("n81", item.getN8());
                        jsonTicket.put("n91", "");
                        jsonTicket.put("n101", "");
                        ticketKind = "System8";
                        plainNumbers += "," + item.getN7() + "," + item.getN8();
                        break;
                    case 9:
                        jsonTicket.put("n71", item.getN7());
                        jsonTicket.put("n81", item.getN8());
                        jsonTicket.put("n91", item.getN9());
                        jsonTicket.put("n101", "");
                        ticketKind = "System9";
                        plainNumbers += "," + item.getN7() + "," + item.getN8() + "," + item.getN9();
                        break;
                    case 10:
                        jsonTicket.put("n71", item.getN7());
                        jsonTicket.put("n81", item.getN8());
                        jsonTicket.put("n91", item.getN9());
                        jsonTicket.put("n101", item.getN10());
                        ticketKind = "System10";
                        plainNumbers += "," + item.getN7() + "," + item.getN8() + "," + item.getN9() + "," + item.getN10();
                        break;
                }
            } else {
                isSpecialTicket = true;
                ticketKind = "SpecialTicket";
                jsonTicket.put("n11", "0");
                jsonTicket.put("n21", "0");
                jsonTicket.put("n31", "0");
                jsonTicket.put("n41", "0");
                jsonTicket.put("n51", "0");
                jsonTicket.put("n61", "0");
                jsonTicket.put("n71", "0");
                jsonTicket.put("n81", "0");
                jsonTicket.put("n91", "0");
                jsonTicket.put("n101", "0");
            }

            jsonTicket.put("Numbers1", plainNumbers);
            // The jackpot share is one hundredth of the stake; for example, 2.0 gives "0.02".
            String jackpotPayin = String.valueOf(item.getPayin() / 100.0).replace(",", ".");
            jsonTicket.put("Jackpot_Payin1", jackpotPayin);
            jsonTicket.put("dDate1", dDate);
            jsonTicket.put("TicketKind1", ticketKind);
            jsonTicket.put("NumbersCount1", item.getNumbersCount());
            jsonTicket.put("FutureCount1", "0");
            Log.wtf("NOMOREEEE", item.getFirstColor1() + ", length of 1: " + item.getFirstColor1().length());
            Log.wtf("NOMOREEEE", item.getFirstColor4().equals("null") ? "nullaaaa 4" : item.getFirstColor4());
            jsonTicket.put("FirstColor11", item.getFirstColor1().equals("null") ? "" : item.getFirstColor1());
            jsonTicket.put("FirstColor21", item.getFirstColor2().equals("null") ? "" : item.getFirstColor2());
            jsonTicket.put("FirstColor31", item.getFirstColor3().equals("null") ? "" : item.getFirstColor3());
            jsonTicket.put("FirstColor41", item.getFirstColor4().equals("null") ? "" : item.getFirstColor4());
            jsonTicket.put("FirstHighLow1", item.getFirstHighLow().equals("null") ? "" : item.getFirstHighLow());
            jsonTicket.put("FirstEvenOdd1", item.getFirstEvenOdd().equals("null") ? "" : item.getFirstEvenOdd());
            jsonTicket.put("PreballSumEvenOdd1", item.getProballsSum().equals("null") ? "" : item.getProballsSum());
            jsonTicket.put("DrawEvenOdd1", item.getEvenVsOdd().equals("null") ? "" : item.getEvenVsOdd());

            // Colour codes are collected for one, two or four colours, with the third and fourth
            // added together; these are the counts the colour bet allows.
            if (isSpecialTicket) {
                if (!item.getFirstColor1().equals("null")) {
                    List<Integer> colorsList = new ArrayList<>();
                    colorsList.add(listener.getColorIndexByName(item.getFirstColor1()));
                    if (!item.getFirstColor2().equals("null")) {
                        colorsList.add(listener.getColorIndexByName(item.getFirstColor2()));
                        if (!item.getFirstColor3().equals("null")) {
                            colorsList.add(listener.getColorIndexByName(item.getFirstColor3()));
                            colorsList.add(listener.getColorIndexByName(item.getFirstColor4()));
                        }
                    }
                    jsonTicket.put("TicketValue", getPlainNumbers(colorsList));
                } else if (!item.getFirstHighLow().equals("null")) {
                    // The higher and even choices encode as "2" and the others as "1". The bets
                    // are tested in a fixed order, and the first non-"null" field wins.
                    jsonTicket.put("TicketValue", item.getFirstHighLow().equals("Veca (+)") ? "2" : "1");
                } else if (!item.getProballsSum().equals("null")) {
                    jsonTicket.put("TicketValue", item.getProballsSum().equals("Veca (+)") ? "2" : "1");
                } else if (!item.getFirstEvenOdd().equals("null")) {
                    jsonTicket.put("TicketValue", item.getFirstEvenOdd().equals("Par") ? "2" : "1");
                } else if (!item.getEvenVsOdd().equals("null")) {
                    jsonTicket.put("TicketValue", item.getEvenVsOdd().equals("Par") ? "2" : "1");
                }
            } else {
                jsonTicket.put("TicketValue", plainNumbers);
            }

            // The coefficient follows the number of colours, tested from the fourth colour down: 4
            // gives 1.8, 2 gives 3.6 and 1 gives 7.2. Other special bets use 1.8 and number
            // tickets 0, matching InsertTicket.
            String koeficient = isSpecialTicket ? "1.8" : "0";
            if (!item.getFirstColor4().equals("null")) {
                koeficient = "1.8";
            } else if (!item.getFirstColor2().equals("null")) {
                koeficient = "3.6";
            } else if (!item.getFirstColor1().equals("null")) {
                koeficient = "7.2";
            }
            jsonTicket.put("Koeficient1", koeficient);
            jsonTicket.put("IsSpecialTicket1", isSpecialTicket ? "1" : "0");
            // CombinationNumber is one more than the rounds written, as in InsertTicket, where the
            // loop index ends at futureCount + 1.
            jsonTicket.put("CombinationNumber", "2");
            jsonTicket.put("MAC", listener.getDeviceId_2());
            jsonTicket.put("DeviceID", listener.getDeviceId_2());
            String jsonData = jsonTicket.toString();
            Log.wtf("CopyInsert", jsonData);
            restInsertTicket.insertNewTicket(jsonData);
        } catch (JSONException je) {
            je.printStackTrace();
        }
    }

    // Getting ID of specific string value
    private String getStringResource(final String name) {
        // Looks up name plus language suffix, so "Play" with "_en" becomes Play_en. It falls back
        // to the _en string and then to "", so a missing translation gives a blank label.
        int stringId = getResources().getIdentifier(name + res_Language, "string", getContext().getPackageName());
        if (stringId == 0) {
            Log.wtf("ErrorRes", name);
            stringId = getResources().getIdentifier(name + "_en", "string", getContext().getPackageName());
        }
        return (stringId != 0) ? getResources().getString(stringId) : "";
    }

    /**
     * Event number for round futureIndex, where 1 is the current event, wrapping past lastEvent.
     * With lastEvent 100 and event 99, index 3 gives 101 - 100 = 1.
     */
    private int getFutureEvent(int currentEvent, int futureIndex) {
        int check = currentEvent + futureIndex - 1;
        if (check < (lastEvent + 1)) {
            return check;
        } else {
            return check - lastEvent;
        }
    }

    /**
     * Builds the Play payload off the main thread after onPreExecute shows the dialog, then posts
     * the request back to the main handler. onPostExecute does nothing, because the reply goes to
     * onInsertedListener.
     */
    class InsertTicket extends AsyncTask<String, String, String> {
        String jsonStr = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progDialog.setIndeterminate(true);
            progDialog.setCancelable(false);
            progDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progDialog.setTitle(getStringResource("Saving_ticket"));
            progDialog.setMessage(getStringResource("Loading"));
            progDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            JSONObject jsonTicket = new JSONObject();
            try {
                jsonTicket.put("Location", locationData.getLocationName());
                jsonTicket.put("Location_ID", locationData.getGroupID());
                jsonTicket.put("Unique_Location_ID", locationData.getLocationID());
                jsonTicket.put("Operator", listener.getUserName());
                jsonTicket.put("Ticket_CheckID", AppConsts.PREFIX + getBarcode128());
                // The balls are already sorted, so the list reads in ascending order, for example
                // "3,17,40,41,45,48".
                String plainNumbers = getPlainNumbers(listSelectedBalls);

                if (plainNumbers.equals("") && listSelectedBalls.size() > 5) {
                    return null;
                }

                int i;
                // Writes one block of keys per round, with the round index as suffix: Event1,
                // Pay_in1, Event2 and so on. The same stake and choices go into every round.
                for (i = 1; i <= futureCount; i++) {
                    // getFutureEvent(event, 1) is the current event, so round i is event + i - 1,
                    // wrapped.
                    jsonTicket.put("Event" + i, String.valueOf(getFutureEvent(event, i)));
                    jsonTicket.put("Pay_in" + i, String.valueOf(currentBetDecimal));
                    Log.d("CurrentBet" + i, priceToString(currentBetDecimal));

                    // isSpecialTicket is recomputed here from the ball count, overriding the value
                    // the click handlers set.
                    if (listSelectedBalls.size() > 5) {
                        isSpecialTicket = false;
                        jsonTicket.put("n1" + i, listSelectedBalls.get(0));
                        jsonTicket.put("n2" + i, listSelectedBalls.get(1));
                        jsonTicket.put("n3" + i, listSelectedBalls.get(2));
                        jsonTicket.put("n4" + i, listSelectedBalls.get(3));
                        jsonTicket.put("n5" + i, listSelectedBalls.get(4));
                        jsonTicket.put("n6" + i, listSelectedBalls.get(5));
                        switch (listSelectedBalls.size()) {
                            case 6:
                                jsonTicket.put("n7" + i, "");
                                jsonTicket.put("n8" + i, "");
                                jsonTicket.put("n9" + i, "");
                                jsonTicket.put("n10" + i, "");
                                break;
                            case 7:
                                jsonTicket.put("n7" + i, listSelectedBalls.get(6));
                                jsonTicket.put("n8" + i, "");
                                jsonTicket.put("n9" + i, "");
                                jsonTicket.put("n10" + i, "");
                                break;
                            case 8:
                                jsonTicket.put("n7" + i, listSelectedBalls.get(6));
                                jsonTicket.put("n8" + i, listSelectedBalls.get(7));
                                jsonTicket.put("n9" + i, "");
                                jsonTicket.put("n10" + i, "");
                                break;
                            case 9:
                                jsonTicket.put("n7" + i, listSelectedBalls.get(6));
                                jsonTicket.put("n8" + i, listSelectedBalls.get(7));
                                jsonTicket.put("n9" + i, listSelectedBalls.get(8));
                                jsonTicket.put("n10" + i, "");
                                break;
                            case 10:
                                jsonTicket.put("n7" + i, listSelectedBalls.get(6));
                                jsonTicket.put("n8" + i, listSelectedBalls.get(7));
                                jsonTicket.put("n9" + i, listSelectedBalls.get(8));
                                jsonTicket.put("n10" + i, listSelectedBalls.get(9));
                                break;
                        }
                    } else {
                        isSpecialTicket = true;
                        ticketKind = "SpecialTicket";
                        jsonTicket.put("n1" + i, "0");
                        jsonTicket.put("n2" + i, "0");
                        jsonTicket.put("n3" + i, "0");
                        jsonTicket.put("n4" + i, "0");
                        jsonTicket.put("n5" + i, "0");
                        jsonTicket.put("n6" + i, "0");
                        jsonTicket.put("n7" + i, "0");
                        jsonTicket.put("n8" + i, "0");
                        jsonTicket.put("n9" + i, "0");
                        jsonTicket.put("n10" + i, "0");
                    }
                    jsonTicket.put("Numbers" + i, plainNumbers);
                    Log.d("txvPlainNumbers: ", plainNumbers);
                    // One hundredth of the stake; for example, 1.5 gives "0.015".
                    String jackpotPayin = String.valueOf(currentBetDecimal / 100).replace(",", ".");
                    jsonTicket.put("Jackpot_Payin" + i, jackpotPayin);
                    jsonTicket.put("dDate" + i, dDate);
                    jsonTicket.put("TicketKind" + i, ticketKind);
                    jsonTicket.put("NumbersCount" + i, listSelectedBalls.size());
                    // FutureCount counts the rounds after the first, so 3 rounds send "2".
                    jsonTicket.put("FutureCount" + i, String.valueOf(futureCount - 1));
                    jsonTicket.put("FirstColor1" + i, getColorStringValue(1));
                    jsonTicket.put("FirstColor2" + i, getColorStringValue(2));
                    jsonTicket.put("FirstColor3" + i, getColorStringValue(3));
                    jsonTicket.put("FirstColor4" + i, getColorStringValue(4));
                    jsonTicket.put("FirstHighLow" + i, firstHighLow);
                    jsonTicket.put("FirstEvenOdd" + i, firstEvenOdd);
                    jsonTicket.put("PreballSumEvenOdd" + i, proballsSum);
                    jsonTicket.put("DrawEvenOdd" + i, evenVSOdd);

                    // TicketValue has no round suffix and is rewritten each pass with the same
                    // value. Colour bets send their codes, such as "3,0". The other bets send "2"
                    // for higher or even and "1" otherwise.
                    if (isSpecialTicket) {
                        if (listFirstBallColor.size() > 0) {
                            jsonTicket.put("TicketValue", getPlainNumbers(listFirstBallColor));
                        } else if (firstHighLow.length() > 0) {
                            jsonTicket.put("TicketValue", firstHighLow.equals("Veca (+)") ? "2" : "1");
                        } else if (proballsSum.length() > 0) {
                            jsonTicket.put("TicketValue", proballsSum.equals("Veca (+)") ? "2" : "1");
                        } else if (firstEvenOdd.length() > 0) {
                            jsonTicket.put("TicketValue", firstEvenOdd.equals("Par") ? "2" : "1");
                        } else if (evenVSOdd.length() > 0) {
                            jsonTicket.put("TicketValue", evenVSOdd.equals("Par") ? "2" : "1");
                        }
                    } else {
                        jsonTicket.put("TicketValue", plainNumbers);
                    }

                    String koeficient;
                    // Coefficient by colour count: 4 gives 1.8, 2 gives 3.6 and 1 gives 7.2. Other
                    // special bets get 1.8 and number tickets 0.
                    switch (listFirstBallColor.size()) {
                        case 4:
                            koeficient = "1.8";
                            break;
                        case 2:
                            koeficient = "3.6";
                            break;
                        case 1:
                            koeficient = "7.2";
                            break;
                        default:
                            koeficient = isSpecialTicket ? "1.8" : "0";
                            break;
                    }
                    jsonTicket.put("Koeficient" + i, koeficient);
                    String isSpecialTicketString = isSpecialTicket ? "1" : "0";
                    jsonTicket.put("IsSpecialTicket" + i, isSpecialTicketString);

                    // With no numbers, no colour and no choice at all, the task returns without
                    // sending anything.
                    if (listSelectedBalls.size() == 0 && getColorStringValue(1).equals("") && firstHighLow.equals("")
                            && firstEvenOdd.equals("") && proballsSum.equals("") && evenVSOdd.equals("")) {
                        return null;
                    }
                }

                // After the loop, i is futureCount + 1; for example, 4 for three rounds.
                jsonTicket.put("CombinationNumber", String.valueOf(i));
                jsonTicket.put("MAC", listener.getDeviceId_2());
                jsonTicket.put("DeviceID", listener.getDeviceId_2());
                jsonStr = jsonTicket.toString();
                Log.d("JSON Ticket data:", jsonStr);
                // The REST call is made on the main thread through mHandler, using the JSON string
                // built above.
                mHandler.post(() -> restInsertTicket.insertNewTicket(jsonStr));
            } catch (JSONException je) {
                je.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
        }
    }

    /**
     * Contract the host activity must implement; this fragment casts its context to it in
     * onAttach.
     */
    public interface BetTabListener {
        /**
         * Host-side warnings chosen by numeric code; this class passes 6, 11, 16, 17 and 18.
         */
        void showWarningMessage(int code);

        void hideWarningScreen();

        /**
         * Host's current draw event. The loop uses it, when positive, to set the next event.
         */
        int askForDrawEvent();

        void initiateScan();

        void initializeGLogin();

        boolean getIsLoggedIn();

        boolean getIsBettingEnabled();

        LocationData getLocationData();

        /**
         * Round length in seconds, used to reload the countdown and to detect the first ten
         * seconds of a round.
         */
        int getEventDuration();

        void updateCreditState(double credit);

        void updateDrawList();

        void initiateCreditUpdate();

        String getUserName();

        /**
         * Screen index; when it is 1, insert errors show on this fragment's own overlay.
         */
        int getActiveScreen();

        void hideProgressCircle();

        /**
         * Called with 1 at the end of the countdown.
         */
        void switchPlayBet(int screen);

        /**
         * Maps a colour code 0..7 to its name, which is used for ball drawables, stack entries and
         * payload colour names.
         */
        String getColorNameByModulus(int index);

        /**
         * Reverse lookup of getColorNameByModulus, used when a ticket's colours are copied.
         */
        int getColorIndexByName(String colorName);

        /**
         * Device identifier, sent as both MAC and DeviceID and passed with repeat requests.
         */
        String getDeviceId_2();
    }
}
