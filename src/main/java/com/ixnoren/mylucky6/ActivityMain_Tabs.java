/*
 * Drives the app's main screen: a four-page pager (drawing, bet, profile, pay in/out) under a row
 * of tab buttons, plus shared overlays for warnings, the splash progress bar and jackpot
 * celebrations. Start-up and sign-in run as a chain of REST callbacks. onResume asks for a server
 * link. onUpdateServerLinkListener rewrites the global AppConsts.URL and PREFIX, then
 * authenticates, registers or loads location data. onGetLocationDataListener builds the pager on
 * first start and hands the logged-in state to the pages through the four communicator fields. The
 * pages call back through the listener methods for session ids, credit, warnings, wallets and
 * jackpot animations, so this activity holds the state they share: mUser, mLocationData,
 * SessionID, the wallet list and the selected wallet index. The SharedPreferences file
 * "OperatorDetails" carries the server link, prefix, language suffix, terms acceptance and a
 * ResumeMode integer that tells the next onResume which flow to run.
 */
package com.ixnoren.mylucky6;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.ixnoren.mylucky6.Adapter.ViewPagerAdapter;
import com.ixnoren.mylucky6.data.Database;
import com.ixnoren.mylucky6.fragments.FragmentPresentationBlue;
import com.ixnoren.mylucky6.fragments.FragmentPresentationClassic;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.Communicator_Tab2_Bet;
import com.ixnoren.mylucky6.model.Communicator_Tab3_Profile;
import com.ixnoren.mylucky6.model.Communicator_Tab4_Payout;
import com.ixnoren.mylucky6.model.ItemServerParams;
import com.ixnoren.mylucky6.model.Item_DrawingTicket;
import com.ixnoren.mylucky6.model.Item_LocationWallet;
import com.ixnoren.mylucky6.model.LocationData;
import com.ixnoren.mylucky6.model.User;
import com.ixnoren.mylucky6.model.ViewPager_DynamicSwipe;
import com.ixnoren.mylucky6.model.ZoomOutPageTransformer;
import com.ixnoren.mylucky6.rest.RestAddCredit;
import com.ixnoren.mylucky6.rest.RestAuthenticate;
import com.ixnoren.mylucky6.rest.RestDailyReward;
import com.ixnoren.mylucky6.rest.RestGetJackpotSign;
import com.ixnoren.mylucky6.rest.RestLocationData;
import com.ixnoren.mylucky6.rest.RestServerLink;
import com.ixnoren.mylucky6.rest.RestUserReg;
import com.ixnoren.mylucky6.rest.RestUserWallets;
import com.ixnoren.mylucky6.utils.FontGradientUtils;
import com.ixnoren.mylucky6.utils.ViewScaling;
import com.ixnoren.mylucky6.viewmodel.AppConfigViewModel;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.squareup.picasso.Picasso;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import me.zhanghai.android.systemuihelper.SystemUiHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each Rest helper is built with this activity as context and listener, so their replies and
 * errors come back into the on...Listener methods and onRestError below; the page listener
 * interfaces let the fragments reach the state kept here.
 */
public class ActivityMain_Tabs extends AppCompatActivity implements
        View.OnClickListener,
        RestAddCredit.RestAddCreditListener,
        RestLocationData.RestLocationDataListener,
        RestServerLink.RestServerLinkListener,
        RestAuthenticate.RestAuthListener,
        Tab2_Bet.BetTabListener,
        Tab3_Profile.ProfileTabListener,
        Tab4_Payout.Tab4_PayoutListener,
        DatePickerDialog.OnDateSetListener,
        GoogleApiClient.OnConnectionFailedListener,
        GoogleApiClient.ConnectionCallbacks,
        RestUserReg.RestRegUserListener,
        RestUserWallets.RestWalletsListener,
        RestDailyReward.RestDailyRewardListener,
        FragmentPresentationClassic.FragmentPresentationDefaultListener,
        FragmentPresentationBlue.FragmentPresentationBlueListener,
        RestGetJackpotSign.RestJackpotSignListener {

    /**
     * None of these four fields is assigned in this class, so each stays null until other code
     * sets it; calls that can run earlier are guarded by null checks or by the
     * NullPointerException catches in setCreditState, updateCreditState and retryLoginFragments.
     */
    public Communicator_Tab1_Drawing communicator_Tab1_Drawing;
    Communicator_Tab2_Bet communicator_Tab2_Bet;
    Communicator_Tab3_Profile communicator_Tab3_Profile;
    Communicator_Tab4_Payout communicator_Tab4_Payout;
    private static final String TAG = "ActivityMain_Tabs";
    private GoogleSignInAccount acct;
    /**
     * Message codes for showWarningMessage; it also handles the bare codes 12 and 14 to 18, which
     * have no named constant, so a new code must not reuse any of those values.
     */
    private final int WARNING_EDIT = 1;
    private final int WARNING_PRIVATE = 2;
    private final int WARNING_LOGOUT = 4;
    private final int WARNING_ERROR = 5;
    private final int WARNING_TYPEINCREDIT = 6;
    private final int WARNING_CREDITERROR = 7;
    private final int WARNING_TERMS = 8;
    private final int WARNING_ADD_DEMO = 9;
    private final int WARNING_PULL_REFRESH = 10;
    private final int WARNING_LONG_CLICK = 11;
    private final int WARNING_TERMS_FULL = 13;
    /**
     * Milliseconds within which a second back press closes the activity, see onBackPressed.
     */
    private final int EXIT_TIME_INTERVAL = 2500;
    /**
     * Time of the last back press that showed the hint; it starts at 0, so the first press after
     * launch can only show the hint.
     */
    private long mBackPressed;
    /**
     * onActivityResult uses this code to tell Google sign-in results from barcode scanner results;
     * every other request code is handed to the scanner parser.
     */
    private final int RC_SIGN_IN = 44223;
    private PackageInfo pinfo;
    protected AppConfigViewModel appConfigViewModel;
    protected LocationData mLocationData;
    protected User mUser;
    private GoogleApiClient mGoogleApiClient;
    /**
     * One preferences file and one editor serve every write in the class, so values put by one
     * method are flushed by whichever commit or apply runs next, anywhere.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * screenWidth and screenHeight are the pixel base for every fraction-based size and position,
     * and must be set before scaleAllElements runs; smallestWidth below 540 selects the phone path
     * that uses the system UI helper.
     */
    private int screenWidth, screenHeight, smallestWidth = 0;
    private RestAuthenticate restAuthenticate;
    private RestLocationData restLocationData;
    private RestServerLink restServerLink;
    private RestAddCredit restAddCredit;
    private RestUserReg restUserReg;
    private RestUserWallets restUserWallets;
    private RestDailyReward restDailyReward;
    private RestGetJackpotSign restGetJackpotSign;
    private Calendar calendar;
    private ViewPager_DynamicSwipe fragmentPager;
    private ViewPagerAdapter pageAdapter;
    private Button btnDrawing, btnLogin, btnPlay, btnProfile, btnPayout, testLogin;
    private ImageButton btnSettings;
    private Button btnWarningYes;
    private Button btnWarningOK;
    private Button btnWarningCancel;
    private Button btnTermsOK;
    private ImageView imvAleaLogo, imvGLogo, imvHeader, imvBackgroundFull;
    private ImageView imvJackpotNum1, imvJackpotNum2, imvJackpotNum3;
    private ImageView imvJackpotNum4, imvJackpotNum5, imvJackpotNum6;
    private ImageView imvJackpotNum7, imvJackpotNum8, imvJackpotComma, imvJackpotText, imvJackpotTextLocal;
    private ImageView imvPinBig;
    private RelativeLayout layoutWarningScreen, layoutSplashScreen, layoutFullMainScreen;
    private EditText txvEdit_Credit;
    private TextView txvTermsAndConditions;
    private TextView txvWarningTitle, txvWarningMessage, txvTermsFull, txvLocalJPInfo;
    private TextView txvLoadingInfo;
    private TextView txvJackpotCard, txvJackpotValue;
    private ProgressBar progressCircle, progressHorizontal;
    private VideoView videoJackpot;
    private ImageView imvTransparentOverlay;
    private ScrollView scrTermsText;
    /**
     * Created only when smallestWidth is below 540, so every use has to sit behind that test or in
     * code that is installed only in that case.
     */
    private SystemUiHelper mSystemUiHelper;
    private Item_DrawingTicket itemTicket;
    /**
     * creditID carries a typed or scanned voucher id from onActivityResult or the Yes button to
     * the server link request. temp_UrlLink keeps the AppConsts.URL in force before a server
     * switch so failures can put it back. temp_Server is the new server base, persisted once a
     * request succeeds. temp_Prefix is the prefix before a credit switch.
     */
    private String creditID = "", SessionID = "", res_Language = "",
            temp_UrlLink = "", temp_Server = "", temp_Prefix = "", versionGame = "", deviceGUID = "", jackpotCard;
    /**
     * The prompt flags tell onClick what the shared Yes and OK buttons mean for the warning on
     * screen; hideWarningScreen clears all of them except termsPrompt, which showWarningMessage
     * and onGetDailyReward reset. updateDrawingList is set by updateDrawList and consumed when
     * page 0 is next selected.
     */
    private boolean isWarningShowing = false, logoutPrompt = false, termsPrompt = false,
            copyPrompt = false, repeatPrompt = false, addCreditPrompt = false, updateDrawingList = false;
    private boolean isBettingEnabled = false;
    /**
     * firstStart stays true until initializeFirstStart builds the pager. isSignInClicked marks a
     * Google sign-in in progress and changes how an authentication code 2 is retried.
     * isChangedLocation marks a wallet switch waiting for the next page selection. isSignInWaiting
     * marks a sign-in that could not start because the Google client was not connected;
     * onConnected replays it.
     */
    private boolean firstStart = true, isSignInClicked = false, isChangedLocation = false, isSignInWaiting = false;
    /**
     * listWallets holds the user's location wallets in server order; walletIndex points at the
     * selected one and must stay inside the list while it is non-empty, since several methods
     * index it directly.
     */
    private List<Item_LocationWallet> listWallets;
    private int walletIndex = 0, event = 0;
    /**
     * Main-thread handler that runs both the splash ticker and the retries of retryLoginFragments.
     */
    private Handler handlerSplash;
    private int splashProgress = 0;
    /**
     * Eight slots, all null until location data or setDefaultColors fills them; the getters test
     * slot 0 for null to detect that state. A server Colors list can have another length, which
     * changes the valid index range.
     */
    protected String[] listColors = new String[8];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // From here on, an uncaught exception on any thread without its own handler goes to an
        // ExceptionHandler built with this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_main_tabs);

        // The Google client has to exist before onStart, which connects it.
        buildNewGoogleApiClient();

        initViews();
    }

    private void initViews() {
        // Read from an integer resource; 540 is the split between the phone path and the larger
        // layouts throughout this class.
        smallestWidth = getResources().getInteger(R.integer.smallestWidth);
        if (smallestWidth < 540) {
            mSystemUiHelper = new SystemUiHelper(this, 3, 2, new SystemUiHelper.OnVisibilityChangeListener() {
                @Override
                public void onVisibilityChange(boolean b) {
                    Log.wtf("UiVisibility", String.valueOf(b));
                }
            });

        }

        // All persistent state of the activity lives in this one preferences file.
        prefs = getSharedPreferences("OperatorDetails", MODE_PRIVATE);
        editor = prefs.edit();

        // The Android ID is sent as the device id with every location data request and in
        // getParamsTimeInfo.
        deviceGUID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Both come from local storage, so with a stored user getIsLoggedIn is true from the start
        // and onResume can go straight to getServerLinkUser; either can be null on a fresh
        // install.
        mUser = Database.Users.getCurrent();
        mLocationData = Database.Location.getConfiguration();
        txvWarningTitle = (TextView) findViewById(R.id.warningTitle);
        txvWarningMessage = (TextView) findViewById(R.id.warningMessage);
        txvTermsAndConditions = (TextView) findViewById(R.id.warningTerms);
        txvTermsAndConditions.setOnClickListener(this);

        txvEdit_Credit = (EditText) findViewById(R.id.edit_typeCredit);
        txvJackpotCard = (TextView) findViewById(R.id.jackpotCard);
        txvLocalJPInfo = (TextView) findViewById(R.id.jackpotText);
        txvTermsFull = (TextView) findViewById(R.id.termsFullText);
        txvLoadingInfo = (TextView) findViewById(R.id.loadinginfo);
        txvJackpotValue = (TextView) findViewById(R.id.textview_jackpot_value);

        btnSettings = (ImageButton) findViewById(R.id.buttonSettings);
        btnSettings.setOnClickListener(this);

        btnDrawing = (Button) findViewById(R.id.titleDrawing);
        btnDrawing.setOnClickListener(this);
        btnPlay = (Button) findViewById(R.id.titleBetting);
        btnPlay.setOnClickListener(this);
        btnProfile = (Button) findViewById(R.id.titleProfile);
        btnProfile.setOnClickListener(this);
        btnPayout = (Button) findViewById(R.id.titlePayout);
        btnPayout.setOnClickListener(this);
        btnLogin = (Button) findViewById(R.id.titleLogin);
        btnLogin.setOnClickListener(this);
        btnWarningYes = (Button) findViewById(R.id.warningYes);
        btnWarningYes.setOnClickListener(this);
        btnWarningOK = (Button) findViewById(R.id.warningOK);
        btnWarningOK.setOnClickListener(this);
        btnWarningCancel = (Button) findViewById(R.id.warningNo);
        btnWarningCancel.setOnClickListener(this);
        btnTermsOK = (Button) findViewById(R.id.termsCancel);
        btnTermsOK.setOnClickListener(this);

        imvAleaLogo = (ImageView) findViewById(R.id.aleaLogo);
        imvJackpotNum1 = (ImageView) findViewById(R.id.jackpotNumber1);
        imvJackpotNum2 = (ImageView) findViewById(R.id.jackpotNumber2);
        imvJackpotNum3 = (ImageView) findViewById(R.id.jackpotNumber3);
        imvJackpotNum4 = (ImageView) findViewById(R.id.jackpotNumber4);
        imvJackpotNum5 = (ImageView) findViewById(R.id.jackpotNumber5);
        imvJackpotNum6 = (ImageView) findViewById(R.id.jackpotNumber6);
        imvJackpotNum7 = (ImageView) findViewById(R.id.jackpotNumber7);
        imvJackpotNum8 = (ImageView) findViewById(R.id.jackpotNumber8);
        imvJackpotComma = (ImageView) findViewById(R.id.jackpotNumberComma);
        imvGLogo = (ImageView) findViewById(R.id.g_logo);
        imvHeader = (ImageView) findViewById(R.id.header);
        imvPinBig = (ImageView) findViewById(R.id.pinBig);
        imvJackpotText = (ImageView) findViewById(R.id.wonJPText);
        imvJackpotTextLocal = (ImageView) findViewById(R.id.wonJPTextLocal);
        imvBackgroundFull = (ImageView) findViewById(R.id.backgroundFull);
        scrTermsText = (ScrollView) findViewById(R.id.termsScroll);

        progressCircle = (ProgressBar) findViewById(R.id.progressCircle);
        progressHorizontal = (ProgressBar) findViewById(R.id.progressHorizontal);

        videoJackpot = (VideoView) findViewById(R.id.jackpotVideo);
        videoJackpot.setVisibility(View.GONE);
        imvTransparentOverlay = (ImageView) findViewById(R.id.transparentOverlay);

        restAuthenticate = new RestAuthenticate(this, this);
        restLocationData = new RestLocationData(this, this);
        restServerLink = new RestServerLink(this, this);
        restAddCredit = new RestAddCredit(this, this);
        restUserReg = new RestUserReg(this, this);
        restUserWallets = new RestUserWallets(this, this);
        restDailyReward = new RestDailyReward(this, this);
        restGetJackpotSign = new RestGetJackpotSign(this, this);

        // Page 0 is where the pager starts, so its button is marked selected before the pager has
        // any pages.
        btnDrawing.setSelected(true);

        layoutWarningScreen = (RelativeLayout) findViewById(R.id.layoutWarningScreen);
        layoutFullMainScreen = (RelativeLayout) findViewById(R.id.full_mainscreen);
        layoutSplashScreen = (RelativeLayout) findViewById(R.id.layoutSplashScreen);

        // The pager gets its adapter only in initializeFirstStart, after the first location data
        // reply; until then it has no pages and no page listener.
        fragmentPager = (ViewPager_DynamicSwipe) findViewById(R.id.fragmentPager);
        calendar = Calendar.getInstance();

        handlerSplash = new Handler();

        try {
            pinfo = getPackageManager().getPackageInfo(this.getPackageName(), 0);
            // Keeps the version name up to any "_test" marker, so "name_test2" and "name" both
            // give "name"; a name without the marker is kept whole. versionGame goes into every
            // AndroidApp_ URL segment and into the version checks against the server.
            versionGame = pinfo.versionName.split("_test")[0]; //Reads the version name
            Log.d("Version name: ", versionGame);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("PackageManagerException", e.toString());
        }

        if (smallestWidth < 540) {
            setUiChangeListener();
        }

        // On the phone path the real display metrics include the area under the system bars, which
        // the helper hides, so views are sized for the whole panel. getRealMetrics exists from API
        // 17, and the NoSuchMethodError catch falls back to the app metrics on devices that still
        // lack it.
        if (getResources().getInteger(R.integer.smallestWidth) < 540) {
            if (Build.VERSION.SDK_INT >= 17) {
                Display display = getWindowManager().getDefaultDisplay();
                try {
                    DisplayMetrics realMetrics = new DisplayMetrics();
                    display.getRealMetrics(realMetrics);
                    screenWidth = realMetrics.widthPixels;
                    screenHeight = realMetrics.heightPixels;
                } catch (NoSuchMethodError e) {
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
        // The view model holds the presentation design; onGetLocationDataListener compares the
        // stored value against each reply to decide whether the process must restart.
        appConfigViewModel = ViewModelProviders.of(this).get(AppConfigViewModel.class);

        // Must run after screenWidth and screenHeight are set, since every size it applies is a
        // fraction of them.
        scaleAllElements();

        listWallets = new ArrayList<>();
        itemTicket = new Item_DrawingTicket();

        // A suffix is chosen only when none is stored yet, from the device language; languages not
        // listed fall back to _en. getStringResource appends the suffix to resource names.
        if (!prefs.contains("Language")) {
            switch (Locale.getDefault().getLanguage()) {
                case "en":
                    editor.putString("Language", "_en");
                    break;
                case "nl":
                    editor.putString("Language", "_de");
                    break;
                case "de":
                    editor.putString("Language", "_de");
                    break;
                case "sr":
                    editor.putString("Language", "_sr");
                    break;
                case "bs":
                    editor.putString("Language", "_ba");
                    break;
                case "hr":
                    editor.putString("Language", "_ba");
                    break;
                default:
                    editor.putString("Language", "_en");
                    break;
            }
        }

        // commit writes synchronously, so the suffix is on disk before onResume reads it.
        editor.commit();

        testLogin = (Button) findViewById(R.id.testLogin);
        testLogin.setVisibility(View.GONE);
    }

    /**
     * Persists the server's bonus-round flag under has_bonus_round; apply writes it in the
     * background.
     */
    private void setHasBonusRound(boolean hasBonusRound) {
        editor.putBoolean("has_bonus_round", hasBonusRound);
        editor.apply();
    }

    /**
     * Asks for the email scope on top of the default sign-in; connection events come back to
     * onConnected, onConnectionSuspended and onConnectionFailed.
     */
    private void buildNewGoogleApiClient() {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    /**
     * Sizes and places the header widgets as fractions of the screen that match pixel values on a
     * 1280×720 layout. Tab text is 0.0171875 × width, which is 22 px at 1280 and 33 px at 1920.
     * btnDrawing sits 0.1203125 × 1280 = 154 px from the left.
     */
    private void scaleAllElements() {
        setViewParams(imvHeader, 1.0, 0.155555556);

        setViewParamsMargines(btnSettings, 0.0578125, 0.102777778,
                0.025, 0.011111111);

        btnDrawing.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        setViewParamsMargines(btnDrawing, 0.14375, 0.1,
                0.1203125, 0.013888889);

        btnPlay.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        setViewParamsMargines(btnPlay, 0.14375, 0.091666667,
                0.2734375, 0.013888889);

        btnProfile.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        setViewParamsMargines(btnProfile, 0.14375, 0.083333333,
                0.428125, 0.013888889);

        btnPayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        setViewParamsMargines(btnPayout, 0.14375, 0.091666667,
                0.58125, 0.013888889);

        btnLogin.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.0171875));
        setViewParamsMargines(btnLogin, 0.14375, 0.1,
                0.734375, 0.013888889);
        setViewParamsMargines(imvGLogo, 0.028125, 0.05,
                0.8421875, 0.033333333);
        setViewParamsMargines(imvAleaLogo, 0.1015625, 0.077777778,
                0.8859375, 0.022222222);
        ViewScaling.setViewParamsByPX(imvJackpotTextLocal,
                560, 140, screenWidth, screenHeight);
        setViewParamsMargines(progressHorizontal, 0.53125, 0.055555556,
                0.0, 0.708333333);
        setViewPosition(txvLoadingInfo, 0.0, 0.616666667);
        txvLoadingInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.025));

        ViewScaling.setViewParamsByPX(videoJackpot, 1280, 720, screenWidth, screenHeight);
        // The jackpot views are scaled again each time playJackpotVideo runs.
        scaleBigJackpot();
    }

    /**
     * Places the classic jackpot digits in layout pixels. Num1 at x 1072 is the rightmost and Num8
     * at 138 the leftmost, with the comma at 865 between Num3 and Num2, so the two rightmost slots
     * hold the decimals; jackpotVideoAnimation fills the slots from the end of the value string.
     */
    private void scaleBigJackpot() {
        ViewScaling.setViewParamsMarginesByPX(videoJackpot, 1280, 720, 0, 0, screenWidth, screenHeight);

        ViewScaling.setViewParamsMarginesByPX(imvJackpotNum1, 68, 175, 1072, 274, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(imvJackpotNum2, 68, 175, 945, 274, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(imvJackpotNum3, 68, 175, 785, 274, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(imvJackpotNum4, 68, 175, 660, 274, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(imvJackpotNum5, 68, 175, 540, 274, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(imvJackpotNum6, 68, 175, 392, 274, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(imvJackpotNum7, 68, 175, 265, 274, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(imvJackpotNum8, 68, 175, 138, 274, screenWidth, screenHeight);
        ViewScaling.setViewParamsMarginesByPX(imvJackpotComma, 68, 175, 865, 330, screenWidth, screenHeight);

        ViewScaling.setViewParamsMarginesByPX(txvJackpotCard, 800, 154, 234, 480, screenWidth, screenHeight);
        txvJackpotCard.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewScaling.getTextSizeFromPX(55, screenWidth));

    }

    /**
     * Sizes a view to fractions of the screen; the view must already have layout params. The int
     * cast truncates, e.g. 0.0171875 × 1000 px = 17.19 gives 17.
     */
    private void setViewParams(View view, double width, double height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (width * screenWidth);
        layoutParams.height = (int) (height * screenHeight);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Same sizing, plus a translation through setX and setY, which moves the view away from where
     * its layout placed it.
     */
    private void setViewParamsMargines(View view, double width, double height, double x, double y) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = (int) (width * screenWidth);
        layoutParams.height = (int) (height * screenHeight);
        view.setLayoutParams(layoutParams);

        view.setX((int) (x * screenWidth));
        view.setY((int) (y * screenHeight));
    }

    private void setViewPosition(View view, double x, double y) {
        view.setX((int) (x * screenWidth));
        view.setY((int) (y * screenHeight));
    }

    @Override
    protected void onStart() {
        // Connecting here and disconnecting in onStop ties the Google client to the time the
        // activity is visible.
        super.onStart();
        mGoogleApiClient.connect();
    }

    /**
     * Rewrites a stored link that uses the MyLucky6_Services segment into the Services/MyLucky6
     * form built elsewhere in this class; with nothing stored, the built-in default comes back
     * unchanged.
     */
    private String refactorUrl() {
        String url = prefs.getString("ServerLink", "https://demo.server.example/Services/MyLucky6/Production400/");

        return url.replace("MyLucky6_Services", "Services/MyLucky6");
    }

    @Override
    public void onResume() {
        super.onResume();

        // The smallestWidth test comes first because the helper exists only on the phone path.
        if (smallestWidth < 540 && mSystemUiHelper.isShowing()) {
            mSystemUiHelper.hide();
        }

        // The jackpot digit slots are blanked on every resume, so no digit from an interrupted
        // jackpot animation remains on screen.
        hideImages(imvJackpotNum1, imvJackpotNum2, imvJackpotNum3, imvJackpotNum4,
                imvJackpotNum5, imvJackpotNum6, imvJackpotNum7, imvJackpotNum8, imvJackpotComma);

        // needLogout acts once: it is cleared before logMeOut runs. res_Language may still be
        // empty at this point, see the end of this method.
        if (prefs.getBoolean("needLogout", false)) {
            editor.putBoolean("needLogout", false);
            editor.apply();
            logMeOut();
        }

        // ResumeMode picks this resume's flow, and each branch other than 1 puts it back to 1, so
        // a mode acts once. This class writes only 0 (after a scan) and 1 itself; 2, 4, 5 and 6
        // are only read here.
        switch (prefs.getInt("ResumeMode", 1)) {
            case 0:
                //This is credit scan
                Log.wtf("ResumeMode", "0");
                editor.putInt("ResumeMode", 1); //Return to default
                editor.apply();

                // Only ids longer than five characters go to the server, with their first three
                // characters sent as the prefix, e.g. "1234567" is sent with "123"; shorter ids
                // are dropped without a message here.
                if (creditID.length() > 5) {
                    restServerLink.getServerLinkPrefix(creditID.substring(0, 3), creditID,
                            mUser.getUserId(), mUser.getEmail(), String.valueOf(prefs.getInt("indexBarcodeType", 0)));
                }
                break;
            case 1:
                //Default resume
                Log.wtf("ResumeMode", "1");
                // On the first start the splash covers the screen while the server link is
                // fetched; the pager is built only later, so nothing in this branch may touch the
                // pages.
                if (firstStart) {
                    showSplashScreen();
                    // Without a user, the stored location is reconnected, or the fixed id that
                    // getLocationID also returns when no location is stored.
                    if (mUser == null) {
                        //Reconnecting location on first start
                        restServerLink.getServerLinkLocation(
                                mLocationData != null ?
                                        mLocationData.getLocationID() :
                                        "{6deca75e-cd30-4603-9779-e1e63cf6714f}");
                    } else {
                        // A stored user gets a fresh server link; SessionID is still empty on a
                        // first start, and demoBarcode is sent as stored, empty when absent.
                        restServerLink.getServerLinkUser(mUser.getUserId(),
                                mUser.getEmail(),
                                mUser.getName(),
                                SessionID,
                                prefs.getString("demoBarcode", ""));
                    }
                } else {
                    // Later resumes only re-sync the pager with the selected tab button; with the
                    // drawing button selected nothing is changed.
                    if (btnPlay.isSelected()) {
                        fragmentPager.setCurrentItem(1, true);
                    } else if (btnProfile.isSelected()) {
                        fragmentPager.setCurrentItem(2, true);
                    } else if (btnPayout.isSelected()) {
                        fragmentPager.setCurrentItem(3, true);
                    }
                }
                break;
            case 2:
                Log.wtf("ResumeMode", "2");
                // Reloads the session id that onRegUserListener saved and redraws the logged-in
                // header.
                SessionID = prefs.getString("SessionID", "");
                if (mLocationData.isGreyZone()) {
                    imvAleaLogo.setVisibility(View.GONE);
                } else {
                    imvAleaLogo.setVisibility(View.VISIBLE);
                    Picasso.with(getApplicationContext())
                            .load("https://www.server.example/data/logo/logo.png")
                            .into(imvAleaLogo);
                }

                if (mUser != null) {
                    btnLogin.setBackgroundResource(R.drawable.state_btn_black_right_simple);
                    btnLogin.setText(getStringResource("Log_out"));
                    // The pages learn about the login 500 ms later, outside this resume call, with
                    // the same four calls that onRegUserListener makes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            communicator_Tab2_Bet.onJustLoggedIn(mUser.getUserId(),
                                    mLocationData, listColors);
                            communicator_Tab3_Profile.onJustLoggedIn();
                            communicator_Tab4_Payout.onJustLoggedIn(SessionID,
                                    mLocationData.getLocationName());

                            communicator_Tab1_Drawing.onJustLoggedIn(mUser.getUserId());
                        }
                    }, 500);
                }

                editor.putInt("ResumeMode", 1); //Return to default
                editor.apply();
                break;
            // Mode 4: a stored user goes straight to the scanner; otherwise Google sign-in runs.
            // Signing out first clears the cached account, so the sign-in intent asks for an
            // account again.
            case 4:
                editor.putInt("ResumeMode", 1); //Return to default
                editor.apply();
                if (mUser != null) {
                    IntentIntegrator integrator = new IntentIntegrator(this);
                    integrator.initiateScan();
                } else {
                    try {
                        progressCircle.setVisibility(View.VISIBLE);
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                                new ResultCallback<Status>() {
                                    @Override
                                    public void onResult(Status status) {
                                        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                                        startActivityForResult(signInIntent, RC_SIGN_IN);
                                    }
                                });
                    } catch (IllegalStateException e) {
                        // signOut throws IllegalStateException while the client is not yet
                        // connected; the sign-in is then parked in isSignInWaiting and replayed by
                        // onConnected.
                        isSignInWaiting = true;
                        progressCircle.setVisibility(View.GONE);
                    }
                }
                break;
            // Mode 5: a stored user gets the credit id entry prompt, others sign in first. As in
            // mode 4, the mode is reset to 1 before anything else, so the credit entry is not
            // resumed after that sign-in.
            case 5:
                editor.putInt("ResumeMode", 1); //Return to default
                editor.apply();
                if (mUser != null) {
                    showWarningMessage(WARNING_TYPEINCREDIT);
                } else {
                    try {
                        progressCircle.setVisibility(View.VISIBLE);
                        Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                                new ResultCallback<Status>() {
                                    @Override
                                    public void onResult(Status status) {
                                        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                                        startActivityForResult(signInIntent, RC_SIGN_IN);
                                    }
                                });
                    } catch (IllegalStateException e) {
                        isSignInWaiting = true;
                        progressCircle.setVisibility(View.GONE);
                    }
                }
                break;
            // Mode 6 starts Google sign-in whether a user is stored or not.
            case 6:
                editor.putInt("ResumeMode", 1); //Return to default
                editor.apply();
                try {
                    progressCircle.setVisibility(View.VISIBLE);
                    Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                            new ResultCallback<Status>() {
                                @Override
                                public void onResult(Status status) {
                                    Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                                    startActivityForResult(signInIntent, RC_SIGN_IN);
                                }
                            });
                } catch (IllegalStateException e) {
                    isSignInWaiting = true;
                    progressCircle.setVisibility(View.GONE);
                }
                break;
        }
        // The language suffix is reloaded only after the mode branch, so strings looked up above
        // use the suffix from the previous resume; on the very first resume it is empty and
        // getStringResource tries the bare name, then the _en one.
        res_Language = prefs.getString("Language", "_en");
        imvGLogo.setVisibility(mUser != null ? View.GONE : View.VISIBLE);
        btnLogin.setBackgroundResource(R.drawable.state_btn_black_right_simple);
        setStringsLanguage();
    }

    /**
     * Builds the pager once; firstStart turns false first, so a later location reply does not
     * build a second adapter. An offscreen limit of 3 keeps all four pages alive while the user
     * moves between them.
     */
    private void initializeFirstStart() {
        firstStart = false;

        CharSequence titles[] = {"Drawing", "Bet", "Profile", "Pay In/Out"};
        pageAdapter = new ViewPagerAdapter(getSupportFragmentManager(), titles, 4);
        fragmentPager.setOffscreenPageLimit(3);

        fragmentPager.setAdapter(pageAdapter);
        fragmentPager.setPageTransformer(true, new ZoomOutPageTransformer());

        // Selecting a page updates the tab buttons, sound and credit refreshing. Pages 0 to 2 also
        // carry out a pending wallet switch; page 3 never does, so a wallet chosen while the pay
        // in/out page is shown takes effect only once the user leaves that page.
        fragmentPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        btnDrawing.setSelected(true);
                        btnPlay.setSelected(false);
                        btnProfile.setSelected(false);
                        btnPayout.setSelected(false);
                        // A drawing list change made while another page was shown is applied when
                        // page 0 becomes visible, see updateDrawList.
                        if (updateDrawingList) {
                            updateDrawingList = false;
                            communicator_Tab1_Drawing.updateDrawingList();
                        }
                        Log.wtf("tabs", "Unmute started");
                        communicator_Tab1_Drawing.unMuteSound();
                        if (mUser != null) {
                            communicator_Tab1_Drawing.startCreditRefreshing(false);
                            // isBettingEnabled is cleared before the switch, so
                            // getIsBettingEnabled reports false until setIsBettingEnabled is
                            // called again.
                            if (isChangedLocation) {
                                isChangedLocation = false;
                                isBettingEnabled = false;
                                swapToChangedLocation();
                            }
                        }
                        break;
                    case 1:
                        btnDrawing.setSelected(false);
                        btnPlay.setSelected(true);
                        btnProfile.setSelected(false);
                        btnPayout.setSelected(false);
                        communicator_Tab1_Drawing.muteSound();
                        if (mUser != null) {
                            communicator_Tab1_Drawing.startCreditRefreshing(false);
                            if (isChangedLocation) {
                                isChangedLocation = false;
                                isBettingEnabled = false;
                                swapToChangedLocation();
                            }
                        }
                        // needTab2Tuts defaults to true, so the bet page hook runs on every visit
                        // until some code stores false.
                        if (prefs.getBoolean("needTab2Tuts", true)) {
                            communicator_Tab2_Bet.switchingToTab2();
                        }
                        break;
                    case 2:
                        btnDrawing.setSelected(false);
                        btnPlay.setSelected(false);
                        btnProfile.setSelected(true);
                        btnPayout.setSelected(false);
                        communicator_Tab1_Drawing.muteSound();
                        if (mUser != null) {
                            communicator_Tab1_Drawing.startCreditRefreshing(false);
                            if (isChangedLocation) {
                                isChangedLocation = false;
                                isBettingEnabled = false;
                                swapToChangedLocation();
                            }
                        }
                        // Every visit to the profile page asks it to refresh its history.
                        communicator_Tab3_Profile.initiateHistoryRefresh();
                        break;
                    case 3:
                        btnDrawing.setSelected(false);
                        btnPlay.setSelected(false);
                        btnProfile.setSelected(false);
                        btnPayout.setSelected(true);
                        communicator_Tab1_Drawing.muteSound();
                        if (mUser != null) {
                            communicator_Tab1_Drawing.startCreditRefreshing(true);
                        }
                        break;
                }

            }
        });
    }

    /**
     * Labels come through getStringResource and so follow res_Language; the loading text is also
     * emptied and hidden here.
     */
    private void setStringsLanguage() {
        btnDrawing.setText(getStringResource("Drawing"));
        btnPlay.setText(getStringResource("Play"));
        btnProfile.setText(getStringResource("Profile"));
        btnPayout.setText(getStringResource("Payinout"));
        btnLogin.setText(getStringResource(mUser == null ? "Log_in" : "Log_out"));
        txvLoadingInfo.setText("");
        txvLoadingInfo.setVisibility(View.GONE);
    }

    /**
     * Pending authentication, location, registration and wallet requests are cancelled, and
     * isSignInClicked is cleared, so a later authentication code 2 is not retried as a sign-in.
     */
    @Override
    protected void onStop() {
        super.onStop();

        restAuthenticate.cancelRequest();
        restLocationData.cancelRequest();
        restUserReg.cancelRequest();
        restUserWallets.cancelRequest();
        progressCircle.setVisibility(View.GONE);
        isSignInClicked = false;

        // Stops the splash ticker; it restarts only through showSplashScreen, and splashProgress
        // keeps its value in the meantime.
        handlerSplash.removeCallbacks(rSplashScreen);

        if (mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
        }
    }

    /**
     * Puts ResumeMode back to the default with a synchronous commit, so a new instance of the
     * activity does not replay a pending flow.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        editor.putInt("ResumeMode", 1);
        editor.commit();
    }

    /**
     * On the phone path, a touch that reaches the activity hides the system bars again; the touch
     * is still passed on to super.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (smallestWidth < 540 && mSystemUiHelper.isShowing()) {
                mSystemUiHelper.hide();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Main-thread handler for the delayed re-hide after a volume key press; the Runnable below is
     * only posted on the phone path, where the helper exists.
     */
    private Handler mSystemBarsHandler = new Handler();
    private Runnable reHideSystemBars = new Runnable() {

        @Override
        public void run() {
            if (mSystemUiHelper.isShowing()) {
                mSystemUiHelper.hide();
            }
        }
    };

    /**
     * After a volume key press the bars are hidden again 500 ms later, if they are showing; the
     * key itself is still handled by super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
                keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (smallestWidth < 540) {
                mSystemBarsHandler.postDelayed(reHideSystemBars, 500);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * On the phone path, any change in system UI visibility triggers an immediate hide while the
     * bars are showing.
     */
    private void setUiChangeListener() {
        View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(
                new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        if (mSystemUiHelper.isShowing()) {
                            mSystemUiHelper.hide();
                        }

                    }
                });
    }

    /**
     * The tab buttons, the settings button and every warning button land here. Tabs and settings
     * are ignored while a warning or the splash screen is showing.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.buttonSettings:
                if (!isWarningShowing && layoutSplashScreen.getVisibility() == View.GONE) {
                    Intent settingsIntent = new Intent(ActivityMain_Tabs.this, ActivitySettings.class);
                    startActivity(settingsIntent);
                }
                break;
            case R.id.titleDrawing:
                if (!isWarningShowing && layoutSplashScreen.getVisibility() == View.GONE) {
                    fragmentPager.setCurrentItem(0, true);
                }
                break;
            case R.id.titleBetting:
                if (!isWarningShowing && layoutSplashScreen.getVisibility() == View.GONE) {
                    fragmentPager.setCurrentItem(1, true);
                }
                break;
            case R.id.titleProfile:
                if (!isWarningShowing && layoutSplashScreen.getVisibility() == View.GONE) {
                    fragmentPager.setCurrentItem(2, true);
                }
                break;
            case R.id.titlePayout:
                if (!isWarningShowing && layoutSplashScreen.getVisibility() == View.GONE) {
                    fragmentPager.setCurrentItem(3, true);
                }
                break;
            // The login button doubles as logout. With a user it asks for confirmation, once while
            // logoutPrompt is set. Without a user it starts Google sign-in, whose result comes
            // back to onActivityResult under RC_SIGN_IN.
            case R.id.titleLogin:
                if (!isWarningShowing) {
                    if (mUser != null) {
                        if (!logoutPrompt) {
                            showWarningMessage(WARNING_LOGOUT);
                        }
                    } else {
                        try {
                            progressCircle.setVisibility(View.VISIBLE);
                            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                                    new ResultCallback<Status>() {

                                        @Override
                                        public void onResult(@NonNull Status status) {
                                            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                                            startActivityForResult(signInIntent, RC_SIGN_IN);
                                        }
                                    });

                        } catch (IllegalStateException e) {
                            showWarningMessage(WARNING_ERROR);
                            progressCircle.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            // Yes is shared by several prompts. The branches are tested in order, credit entry
            // first, so a visible credit field wins over any prompt flag.
            case R.id.warningYes:
                if (txvEdit_Credit.getVisibility() == View.VISIBLE) {
                    if (txvEdit_Credit.getText().toString().trim().isEmpty()) {
                        Toast.makeText(ActivityMain_Tabs.this, getStringResource("Please_type_credit"), Toast.LENGTH_SHORT).show();
                    } else {
                        creditID = txvEdit_Credit.getText().toString().trim();
                        // Same length rule as resume mode 0; ids of five characters or fewer get
                        // message 12, and for longer ones the dialog closes and the bet panel is
                        // cleared before the reply arrives.
                        if (creditID.length() > 5) {
                            restServerLink.getServerLinkPrefix(creditID.substring(0, 3), creditID,
                                    mUser.getUserId(), mUser.getEmail(),
                                    String.valueOf(prefs.getInt("indexBarcodeType", 0)));
                            hideWarningScreen();
                            communicator_Tab2_Bet.clearPanel();
                        } else {
                            showWarningMessage(12);
                        }
                    }
                } else if (logoutPrompt) {
                    logMeOut();
                } else if (this.termsPrompt) {
                    // Accepting stores TermsAndCon as false, which onSplashScreenGone and the
                    // terms close button read as already accepted; then page 0 opens with its
                    // tutorial.
                    editor.putBoolean("TermsAndCon", false);
                    editor.apply();
                    hideWarningScreen();
                    //Now show tabs and tutorial:
                    fragmentPager.setCurrentItem(0);
                    communicator_Tab1_Drawing.startTab1Tut();
                } else if (copyPrompt) {
                    // copyTicket receives itemTicket before hideWarningScreen sets it to null;
                    // nothing is copied while the progress circle is showing.
                    copyPrompt = false;
                    if (progressCircle.getVisibility() == View.GONE) {
                        progressCircle.setVisibility(View.VISIBLE);
                        communicator_Tab2_Bet.copyTicket(itemTicket);
                        hideWarningScreen();
                    }
                } else if (repeatPrompt) {
                    repeatPrompt = false;
                    progressCircle.setVisibility(View.VISIBLE);
                    communicator_Tab2_Bet.repeatRound();
                    hideWarningScreen();
                }
                break;
            case R.id.warningNo:
                // Refusing the terms closes the activity; for every other prompt No only closes
                // the dialog.
                if (this.termsPrompt) {
                    finish();
                } else {
                    hideWarningScreen();
                }
                break;
            case R.id.warningOK:
                // addCreditPrompt is set only by showWarningCredit type 3 (credit added); its OK
                // reloads the location data for the current location id.
                if (addCreditPrompt) {
                    restLocationData.getLocationData(mLocationData.getLocationID(), versionGame, deviceGUID,
                            Build.MODEL);
                }
                hideWarningScreen();
                break;
            // Signs in with fixed test details and a new session id; initViews hides this button.
            case R.id.testLogin:
                restServerLink.getServerLinkUser("", "tester@mail.example",
                        "Test User", generateSessionId(), prefs.getString("demoBarcode", ""));
                break;
            case R.id.warningTerms:
                showWarningMessage(WARNING_TERMS_FULL);
                break;
            // While the terms are not yet accepted, closing the full text returns to the accept
            // prompt.
            case R.id.termsCancel:
                if (prefs.getBoolean("TermsAndCon", true)) {
                    showWarningMessage(WARNING_TERMS);
                } else {
                    hideWarningScreen();
                    txvTermsFull.setText("");
                }
                break;
        }
    }

    /**
     * Two presses within EXIT_TIME_INTERVAL close the activity: a press at t shows the hint, a
     * second one before t + 2500 ms finishes, and one at t + 3000 ms only shows the hint again.
     */
    @Override
    public void onBackPressed() {
        if (mBackPressed + EXIT_TIME_INTERVAL > System.currentTimeMillis()) {
            finish();
        } else {
            Toast.makeText(this, getStringResource("BackAgain"), Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();
        }
    }

    /**
     * Android delivers this before onResume, so the scanner branch only records creditID and
     * ResumeMode 0, and the server lookup itself happens in the following onResume.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_CANCELED) {
            // Result returned from launching the Intent from GoogleSignInApi.getSignInIntent(...);
            if (requestCode == RC_SIGN_IN) {
                // A result that is neither OK nor cancelled shows a hint and revokes the app's
                // access for the account; the callback then hides the progress circle.
                if (resultCode == RESULT_OK) {
                    Log.d("ActivityResult", "RC_SIGN_IN");
                    isSignInClicked = true;
                    GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                    getSignInResult(result);
                } else {
                    CharSequence text = "Check if Your device is logged in\nwith that account";
                    int duration = Toast.LENGTH_LONG;
                    Toast toast = Toast.makeText(this, text, duration);
                    toast.show();
                    Log.d("Resultcode", String.valueOf(RESULT_OK));
                    try {
                        Auth.GoogleSignInApi.revokeAccess(mGoogleApiClient).setResultCallback(
                                new ResultCallback<Status>() {
                                    @Override
                                    public void onResult(Status status) {
                                        progressCircle.setVisibility(View.GONE);
                                        isSignInClicked = false;
                                    }
                                });
                    } catch (Exception e) {
                        // revokeAccess throws while the client is not connected; the client is
                        // then reconnected.
                        Log.d("ActivityResultException", "Catch while revoking access");
                        if (!mGoogleApiClient.isConnected()) {
                            mGoogleApiClient.connect();
                        }
                    }
                }
            } else {
                // Any request code other than RC_SIGN_IN is parsed as a barcode scan. A null parse
                // result means the code was not the scanner's and shows the generic error; null
                // contents mean the scan was backed out of.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                if (result != null) {
                    if (result.getContents() == null) {
                        Log.d("onActivityResult", "Cancelled scan");
                    } else {
                        //Set resume mode for scan
                        editor.putInt("ResumeMode", 0);
                        editor.commit();
                        creditID = result.getContents();
                        Log.d("ScanResult:", creditID);
                    }
                } else {
                    showWarningMessage(WARNING_ERROR);
                }
            }
        } else {
            // A cancelled result from either flow ends the sign-in attempt and hides the progress
            // circle.
            Log.d("ActivityResult", "Case Error\n" +
                    "RequestCode: " + requestCode +
                    "\nResultCode: " + resultCode);
            if (data == null) {
                Log.e("ActivityResult", "Intent is NULL");
            }
            isSignInClicked = false;
            progressCircle.setVisibility(View.GONE);
        }
    }

    /**
     * On success the Google account is kept in acct and the server link is requested for it with a
     * new session id, continuing in onUpdateServerLinkListener; on failure the generic error is
     * shown.
     */
    private void getSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            // Signed in successfully, show authenticated UI.
            acct = result.getSignInAccount();
            restServerLink.getServerLinkUser(acct.getId(), acct.getEmail(), acct.getDisplayName(),
                    generateSessionId(), prefs.getString("demoBarcode", ""));
        } else {
            progressCircle.setVisibility(View.GONE);

            showWarningMessage(WARNING_ERROR);
            isSignInClicked = false;
        }
    }

    /**
     * Dispatches on the reply's success code. Codes 1, 2 and 3 save the URL in force into
     * temp_UrlLink and point AppConsts.URL at the returned server. That URL is link +
     * "Services/MyLucky6/Production" + production + "/" + "AndroidApp_" + versionGame + "/", so
     * production 400 gives a URL ending in Production400/AndroidApp_ plus the version. A
     * JSONException falls back to the stored link and prefix.
     */
    @Override
    public void onUpdateServerLinkListener(JSONObject jsonObject) {
        try {
            Log.wtf("ServerLink", jsonObject.toString());
            if (jsonObject.getInt("success") == 1) {
                //This is getLocationLink, new link returned
                temp_UrlLink = AppConsts.URL;
                temp_Server = jsonObject.getString("link") + "Services/MyLucky6/Production"
                        + jsonObject.getString("production") + "/";
                AppConsts.PREFIX = jsonObject.getString("prefix");
                AppConsts.URL = temp_Server + "AndroidApp_" + versionGame + "/";
                // A version mismatch matters only when forcePS_Update is positive, which opens
                // ActivityForcePStore and finishes this activity.
                if (!jsonObject.getString("version").equals(versionGame)) {
                    if (jsonObject.getInt("forcePS_Update") > 0) {
                        startActivity(new Intent(this, ActivityForcePStore.class));
                        finish();
                    }
                }

                // With a stored user the session id is renewed on the new server; otherwise
                // location data is fetched for the stored or fixed location id. The prefix is
                // persisted either way, while ServerLink is persisted only after a successful
                // authentication.
                if (mUser != null) {
                    SessionID = generateSessionId();
                    restAuthenticate.updateSessionID(mUser.getUserId(), SessionID);
                } else {
                    restLocationData.getLocationData(
                            mLocationData != null ?
                                    mLocationData.getLocationID() :
                                    "{6deca75e-cd30-4603-9779-e1e63cf6714f}",
                            versionGame, deviceGUID, Build.MODEL);
                }
                editor.putString("Prefix", AppConsts.PREFIX);
                editor.apply();

            } else if (jsonObject.getInt("success") == 2) {
                //This is add credit call to new server
                temp_UrlLink = AppConsts.URL;
                // The prefix before the switch is kept so onAddCreditListener can restore it; the
                // new prefix is the credit id's first three characters, e.g. "123" for "1234567".
                temp_Prefix = AppConsts.PREFIX;
                temp_Server = jsonObject.getString("link") + "Services/MyLucky6/Production"
                        + jsonObject.getString("production") + "/";
                AppConsts.URL = temp_Server + "AndroidApp_" + versionGame + "/";
                AppConsts.PREFIX = creditID.substring(0, 3);
                SessionID = generateSessionId(); //Generates new Barcode;
                Log.wtf("AddCredit", "User: " + mUser.getUserId() + ", Credit: " + creditID
                        + ", united: " + String.valueOf(mLocationData.isGroupUnited() ? 1 : 0));
                // A credit is added only for a user id of at least ten characters; otherwise
                // ActivityQuit opens with a report of the state and this activity finishes.
                if (mUser != null && mUser.getUserId().length() >= 10) {
                    restAddCredit.addCreditUser(mUser.getUserId(), creditID, SessionID,
                            mLocationData.isGroupUnited() ? "1" : "0");
                } else {
                    Intent intent = new Intent(this, ActivityQuit.class);
                    intent.putExtra("CrashReport", "Empty UserName while trying to scan creditID, voucher from old productions. isLoggedIn: " +
                            String.valueOf(mUser == null ? false : true) +
                            ", CreditID: " + creditID + ", SessionID: " + SessionID);
                    startActivity(intent);
                    finish();
                }

            } else if (jsonObject.getInt("success") == 3) {
                // Code 3 logs in on the returned server after dropping any demoBarcode: the stored
                // user's id is used, or the signed-in Google account's id when no user is stored.
                temp_UrlLink = AppConsts.URL;

                temp_Server = jsonObject.getString("link") + "Services/MyLucky6/Production"
                        + jsonObject.getString("production") + "/";
                AppConsts.URL = temp_Server + "AndroidApp_" + versionGame + "/";
                String productionVersion = jsonObject.getString("version");
                if (!productionVersion.equals(versionGame)) {
                    Log.wtf("VersionCheck", "Versions differ. app-v: " + versionGame + ", response-v: " + productionVersion);
                    if (jsonObject.getInt("forcePS_Update") > 0) {
                        startActivity(new Intent(this, ActivityForcePStore.class));
                        finish();
                    }
                }

                if (prefs.contains("demoBarcode")) {
                    editor.remove("demoBarcode");
                    editor.apply();
                }
                AppConsts.PREFIX = jsonObject.getString("prefix");

                SessionID = generateSessionId();
                if (mUser != null) {
                    Log.wtf("testlogin", "onUpdateServerLinkListener case 3 - 1");
                    restAuthenticate.logIn(mUser.getUserId(), mUser.getUserId(), SessionID);
                } else {
                    Log.wtf("testlogin", "onUpdateServerLinkListener case 3 - 3");
                    restAuthenticate.logIn(acct.getId(), acct.getId(), SessionID);
                }

            } else if (jsonObject.getInt("success") == 4) {
                // Code 4 repeats the server link request with a new session id, so each code 4
                // reply causes one more request.
                SessionID = generateSessionId();

                if (mUser != null) {
                    restServerLink.getServerLinkUser(mUser.getUserId(), mUser.getEmail(),
                            mUser.getName(), SessionID, prefs.getString("demoBarcode", ""));
                } else {
                    restServerLink.getServerLinkUser(acct.getId(), acct.getEmail(),
                            acct.getDisplayName(), SessionID, prefs.getString("demoBarcode", ""));
                }
            } else if (jsonObject.getInt("success") == 5) {
                // Code 5 answers a voucher directly. ResponseCode 0 shows the balance through
                // priceToString, e.g. 12.5 becomes "12,50", and adopts the returned server, prefix
                // "15" and session; 4 and 6 show the already-activated text, and any other code
                // the not-found text.
                if (jsonObject.getInt("ResponseCode") == 0) {
                    temp_Server = jsonObject.getString("link") + "Services/MyLucky6/Production"
                            + jsonObject.getString("production") + "/";
                    AppConsts.URL = temp_Server + "AndroidApp_" + versionGame + "/";
                    AppConsts.PREFIX = "15";
                    SessionID = jsonObject.getString("SessionID");
                    String groupID = jsonObject.getString("GroupID");
                    String locationID = jsonObject.getString("LocationID");
                    showWarningCredit(3, priceToString(jsonObject.getDouble("Balance")) + " " +
                            getStringResource("Currency_credit"));
                    // When group, location and server all match the stored ones, the credit and
                    // payout views are refreshed in place; otherwise the new server and prefix are
                    // only written to preferences.
                    if (groupID.equals(mLocationData.getGroupID()) &&
                            locationID.equals(mLocationData.getLocationID()) &&
                            temp_Server.equals(prefs.getString("ServerLink",
                                    "https://demo.server.example/Services/MyLucky6/Production400/"))) {
                        communicator_Tab1_Drawing.getCreditState();
                        communicator_Tab4_Payout.onJustLoggedIn(SessionID,
                                mLocationData.getLocationName());
                    } else {
                        editor.putString("Prefix", AppConsts.PREFIX);
                        editor.putString("ServerLink", temp_Server);
                        editor.apply();
                    }
                    mLocationData.setLocationID(jsonObject.getString("LocationID"));
                    temp_UrlLink = "";
                    temp_Prefix = "";
                } else if (jsonObject.getInt("ResponseCode") == 4) {
                    showWarningCredit(1, jsonObject.getString("Warning_activate_credit_not_possible"));
                } else if (jsonObject.getInt("ResponseCode") == 6) {
                    showWarningCredit(1, jsonObject.getString("BarcodeID"));
                } else {
                    showWarningCredit(2, jsonObject.getString("BarcodeID"));
                }
            } else if (jsonObject.getString("message").equals("notfound")) {
                // getString throws when "message" is absent, which lands in the catch below and
                // restores the stored link and prefix.
                creditID = "";
                showWarningCredit(2, jsonObject.getString("BarcodeID"));
            } else {
                // Any other reply falls back to the stored server link, rewritten by refactorUrl,
                // and the stored prefix, "15" when none is stored.
                Log.wtf("ERROR", "on get link error");
                progressCircle.setVisibility(View.GONE);
                AppConsts.URL = refactorUrl() + "AndroidApp_" + versionGame + "/";
                AppConsts.PREFIX = prefs.getString("Prefix", "15");
            }
        } catch (JSONException e) {
            e.printStackTrace();

            progressCircle.setVisibility(View.GONE);
            AppConsts.URL = refactorUrl() + "AndroidApp_" + versionGame + "/";
            AppConsts.PREFIX = prefs.getString("Prefix", "15");
        }
    }

    /**
     * Code 1 completes a login: the Google account becomes the stored user if none exists, the new
     * server and prefix are persisted, and the active location's data is loaded. Code 2 retries
     * with a new session id, through logIn for a sign-in in progress or through updateSessionID
     * for a stored user, and otherwise shows the credit error. Code 3 persists the server and
     * clears the credit state before loading location data. Any other code restores the URL saved
     * in temp_UrlLink.
     */
    @Override
    public void onAuthenticateListener(JSONObject jsonObject) {
        try {
            Log.d("ScanAuth", jsonObject.toString());
            if (jsonObject.getInt("success") == 1) {
                if (mUser == null) {
                    mUser = new User();
                    mUser.setUserId(acct.getId());
                    mUser.setName(acct.getDisplayName());
                    mUser.setEmail(acct.getEmail());
                    Database.Users.setCurrent(mUser);
                }

                // temp_Server is the base set by the preceding server link reply; persisting it
                // here makes it the link that refactorUrl and the credit comparisons read.
                editor.putString("ServerLink", temp_Server);
                editor.putString("Prefix", AppConsts.PREFIX);
                editor.apply();
                mLocationData.setLocationID(jsonObject.getString("ActiveLocation"));
                restLocationData.getLocationData(jsonObject.getString("ActiveLocation"),
                        versionGame, deviceGUID, Build.MODEL);
            } else if (jsonObject.getInt("success") == 2) {
                // error handle
                if (isSignInClicked) {
                    SessionID = generateSessionId();
                    restAuthenticate.logIn(acct.getId(), acct.getId(), SessionID);
                } else if (mUser != null) {

                    SessionID = generateSessionId();
                    //Update logsessionid
                    restAuthenticate.updateSessionID(mUser.getUserId(), SessionID);
                } else {
                    Toast.makeText(this, getStringResource("Credit_Error"), Toast.LENGTH_SHORT).show();
                }
            } else if (jsonObject.getInt("success") == 3) {
                editor.putString("ServerLink", temp_Server);
                editor.apply();
                mLocationData.setLocationID(jsonObject.getString("ActiveLocation"));
                creditID = "";
                temp_UrlLink = "";
                temp_Prefix = "";
                restLocationData.getLocationData(jsonObject.getString("ActiveLocation"),
                        versionGame, deviceGUID, Build.MODEL);
            } else {
                AppConsts.URL = temp_UrlLink;
                temp_UrlLink = "";
                creditID = "";
                Toast.makeText(this, getStringResource("Credit_Error"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Code 1 finishes a registration: the session is saved, the demo barcode consumed, the user's
     * name and email taken from the Google account, the header and all four pages switched to
     * logged in, and the wallet list requested. Code 2 retries registration with a fresh session
     * id and the current location; any other code reports the name as taken.
     */
    @Override
    public void onRegUserListener(JSONObject jsonObject) {
        try {

            Log.wtf("onRegEdit", jsonObject.toString());

            if (jsonObject.getInt("success") == 1) {
                //New user added

                editor.putInt("ResumeMode", 1); //Return to default
                editor.putString("SessionID", SessionID);

                if (prefs.contains("demoBarcode")) {
                    //Barcode for DemoPayin procedure for just registered user
                    editor.remove("demoBarcode");
                }

                editor.apply();

                // acct must be set here: the name and email always come from the Google account,
                // even when a user is already stored.
                if (mUser == null) {
                    mUser = new User();
                    mUser.setUserId(acct.getId());
                }
                mUser.setName(acct.getDisplayName());
                mUser.setEmail(acct.getEmail());
                Database.Users.updateUser(mUser);

                creditID = "";
                if (mLocationData.isGreyZone()) {
                    imvAleaLogo.setVisibility(View.GONE);
                } else {
                    imvAleaLogo.setVisibility(View.VISIBLE);
                    Picasso.with(getApplicationContext())
                            .load("https://www.server.example/data/logo/logo.png")
                            .into(imvAleaLogo);
                }
                btnLogin.setBackgroundResource(R.drawable.state_btn_black_right_simple);
                btnLogin.setText(getStringResource("Log_out"));
                communicator_Tab2_Bet.onJustLoggedIn(mUser.getUserId(), mLocationData, listColors);
                communicator_Tab3_Profile.onJustLoggedIn();
                communicator_Tab4_Payout.onJustLoggedIn(SessionID, mLocationData.getLocationName());
                communicator_Tab1_Drawing.onJustLoggedIn(mUser.getUserId());
                isSignInClicked = false;
                progressCircle.setVisibility(View.GONE);

                // The wallet reply fills listWallets in onGetWallets.
                restUserWallets.getUserLocations(mUser.getUserId());
            } else if (jsonObject.getInt("success") == 2) {
                SessionID = generateSessionId();
                restUserReg.registerMe(acct.getId(), acct.getDisplayName(), acct.getId(),
                        acct.getEmail(), SessionID, mLocationData.getGroupID(),
                        mLocationData.getLocationID(), prefs.getString("demoBarcode", ""));
            } else {
                //other error from restServer
                Toast.makeText(this, getStringResource("Error_name_taken"), Toast.LENGTH_LONG).show();
                progressCircle.setVisibility(View.GONE);
                isSignInClicked = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            isSignInClicked = false;
            progressCircle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetLocationDataListener(JSONObject jsonObject) {
        try {
            Log.wtf("LocationData", jsonObject.toString());
            // A fresh install may have no stored configuration, so one is created before the
            // fields are filled.
            if (mLocationData == null) {
                mLocationData = new LocationData();
            }

            // A missing or non-boolean has_bonus_round is stored as false instead of ending the
            // update.
            try {
                setHasBonusRound(jsonObject.getBoolean("has_bonus_round"));
            } catch (Exception ex) {
                setHasBonusRound(false);
            }

            mLocationData.setLocationName(jsonObject.getString("Location_Name"));
            mLocationData.setGroupID(jsonObject.getString("Location_ID"));
            mLocationData.setLocationID(jsonObject.getString("Unique_Location_ID"));
            // Payin limits may arrive with a decimal comma: "1,50" becomes "1.50" and parses as
            // 1.5. A missing required key throws JSONException and skips the rest of the update,
            // leaving the fields set before it in place.
            mLocationData.setMin_payin(Double.parseDouble(jsonObject.getString("Min_Payin").replace(",", ".")));
            mLocationData.setMax_payin(Double.parseDouble(jsonObject.getString("Max_Payin").replace(",", ".")));
            mLocationData.setPresentationDesign(jsonObject.getInt("PresentationDesign"));
            mLocationData.setIsGroupUnited(jsonObject.getInt("United") == 1 ? true : false);
            mLocationData.setIsGreyZone(jsonObject.getInt("isGrey") == 1 ? true : false);
            mLocationData.setMinPayinSeven(jsonObject.getDouble("MinPayinSeven"));
            mLocationData.setMinPayinEight(jsonObject.getDouble("MinPayinEight"));
            mLocationData.setMinPayinNine(jsonObject.getDouble("MinPayinNine"));
            mLocationData.setMinPayinTen(jsonObject.getDouble("MinPayinTen"));

            // In a grey zone the logo is hidden and logo_blank stored; otherwise the server's
            // Logo_url is stored while the header logo is loaded from one fixed address.
            if (mLocationData.isGreyZone()) {
                imvAleaLogo.setVisibility(View.GONE);
                mLocationData.setLogo_url("logo_blank");
            } else {
                mLocationData.setLogo_url(jsonObject.getString("Logo_url"));
                imvAleaLogo.setVisibility(View.VISIBLE);
                Picasso.with(getApplicationContext())
                        .load("https://www.server.example/data/logo/logo.png")
                        .into(imvAleaLogo);
            }
            Database.Location.setConfiguration(mLocationData);
            if (jsonObject.has("Colors")) {
                // Server colors are lowercased and split on commas, e.g. "Red,Blue" gives
                // ["red","blue"]; the result replaces the eight-slot array, so its length decides
                // the valid indexes for getColorNameByModulus.
                listColors = jsonObject.getString("Colors").toLowerCase().split(",");
            } else {
                setDefaultColors();
            }

            if (firstStart) {
                initializeFirstStart();
            }

            // The comparison must run before updatePresentationDesign below overwrites the stored
            // design.
            if (appConfigViewModel.getPresentationDesign() != null && appConfigViewModel.getPresentationDesign().getValue() != null) {
                int presentationIndex = appConfigViewModel.getPresentationDesign().getValue();
                if (presentationIndex != jsonObject.getInt("PresentationDesign") &&
                        (presentationIndex == 20 ||
                                jsonObject.getInt("PresentationDesign") == 20)) {
                    // Switching to or from design 20 needs a full restart
                    editor.commit();
                    // The commit above writes pending values synchronously before triggerRebirth
                    // restarts the process; the return skips the rest of the update.
                    ProcessPhoenix.triggerRebirth(this);
                    return;
                }
            }

            // The new design is stored only when no restart happened.
            appConfigViewModel.updatePresentationDesign(jsonObject.getInt("PresentationDesign"));
            editor.apply();
            // The wallets of the old location are dropped, as on logout: until getUserLocations
            // answers again, isDemoWallet follows the new location and the wallet steps do nothing.
            listWallets.clear();
            walletIndex = 0;

            // For a stored user the header switches to logged in, the drawing page reissues its
            // URL-dependent requests against the new AppConsts.URL and updates its demo overlay,
            // and retryLoginFragments pushes the login to all pages.
            if (mUser != null) {
                testLogin.setVisibility(View.GONE);
                btnLogin.setBackgroundResource(R.drawable.state_btn_black_right_simple);
                btnLogin.setText(getStringResource("Log_out"));
                isSignInClicked = false;
                progressCircle.setVisibility(View.GONE);
                imvGLogo.setVisibility(View.GONE);
                if (communicator_Tab1_Drawing != null) {
                    communicator_Tab1_Drawing.initiateURLdependentRequests();
                    communicator_Tab1_Drawing.setDemoOverlay(isDemoWallet());
                }
                retryLoginFragments.run();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * index must lie within listColors; an all-null array is first replaced by the defaults, after
     * which indexes 0 to 7 map to the eight default names.
     */
    @Override
    public String getColorNameByModulus(int index) {
        if (listColors[0] == null) {
            setDefaultColors();
        }
        return listColors[index];
    }

    /**
     * Case-insensitive lookup; a name not in the list returns 0, the same index as the first
     * color.
     */
    @Override
    public int getColorIndexByName(String colorName) {
        String colorLower = colorName.toLowerCase();
        for (int i = 0; i < listColors.length; i++) {
            if (listColors[i].equals(colorLower)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public String[] getColorsConfiguration() {
        if (listColors[0] == null) {
            setDefaultColors();
        }
        return listColors;
    }

    /**
     * The order of these eight names fixes the index each color gets.
     */
    protected void setDefaultColors() {
        listColors = "CRNA,CRVENA,ZELENA,PLAVA,LJUBICASTA,SMEDJA,ZUTA,SIVA"
                .toLowerCase().split(",");
    }

    /**
     * creditID is cleared on entry, whatever the outcome. On success 1 the amount is shown and, as
     * in server link code 5, the views are refreshed when group, location and server match the
     * stored ones, or the new server is persisted otherwise. Every other outcome first restores
     * the URL and prefix saved in temp_UrlLink and temp_Prefix.
     */
    @Override
    public void onAddCreditListener(JSONObject jsonObject) {
        creditID = "";
        try {

            Log.d("AddCredit", jsonObject.toString());
            if (jsonObject.getInt("success") == 1) {
                SessionID = jsonObject.getString("SessionID");
                String groupID = jsonObject.getString("GroupID");
                String locationID = jsonObject.getString("LocationID");
                showWarningCredit(3, priceToString(jsonObject.getDouble("Amount")) + " " + getStringResource("Currency_credit"));

                if (groupID.equals(mLocationData.getGroupID()) &&
                        locationID.equals(mLocationData.getLocationID()) &&
                        temp_Server.equals(prefs.getString("ServerLink", "https://demo.server.example/Services/MyLucky6/Production400/"))) {
                    communicator_Tab1_Drawing.getCreditState();
                    communicator_Tab4_Payout.onJustLoggedIn(SessionID, mLocationData.getLocationName());
                } else {
                    editor.putString("Prefix", AppConsts.PREFIX);
                    editor.putString("ServerLink", temp_Server);
                    editor.apply();
                }
                mLocationData.setLocationID(jsonObject.getString("LocationID"));
                temp_UrlLink = "";
                temp_Prefix = "";
            } else if (jsonObject.getString("message").equals("activated")) {
                // getString throws on a missing message and takes the catch path, which also
                // restores the URL and prefix.
                AppConsts.URL = temp_UrlLink;
                AppConsts.PREFIX = temp_Prefix;
                temp_UrlLink = "";
                temp_Prefix = "";

                showWarningCredit(1, jsonObject.getString("BarcodeID"));
            } else if (jsonObject.getString("message").equals("notfound")) {
                AppConsts.URL = temp_UrlLink;
                AppConsts.PREFIX = temp_Prefix;
                temp_UrlLink = "";
                temp_Prefix = "";
                creditID = "";
                showWarningCredit(2, jsonObject.getString("BarcodeID"));
            } else {
                AppConsts.URL = temp_UrlLink;
                AppConsts.PREFIX = temp_Prefix;
                temp_UrlLink = "";
                temp_Prefix = "";

                showWarningMessage(WARNING_ERROR);
            }
        } catch (JSONException e) {
            e.printStackTrace();

            AppConsts.URL = temp_UrlLink;
            AppConsts.PREFIX = temp_Prefix;
            temp_UrlLink = "";
            temp_Prefix = "";
        }

    }

    /**
     * Success 1 rebuilds the wallet list from rowCount rows of LocationWallets, and the row
     * matching the current location sets walletIndex and switches on back and next: with three
     * rows and a match at row 1 both are switched on, at row 0 only next; neither is switched off
     * here. A rowCount larger than the array throws and keeps the rows read so far. Success 2
     * answers the wallet chosen by getItemWalletNext or getItemWalletBack; success 3 restores that
     * wallet's stored session id.
     */
    @Override
    public void onGetWallets(JSONObject jsonObject) {
        try {
            Log.wtf("onGetWallets", jsonObject.toString());
            progressCircle.setVisibility(View.GONE);
            if (jsonObject.getInt("success") == 1) {
                int rowCount = jsonObject.getInt("rowCount");
                listWallets.clear();
                JSONArray jsonArray = jsonObject.getJSONArray("LocationWallets");
                for (int i = 0; i < rowCount; i++) {
                    JSONObject objectAboutLocation = jsonArray.getJSONObject(i);
                    Item_LocationWallet item_locationWallet = new Item_LocationWallet();
                    item_locationWallet.setGroupName(objectAboutLocation.getString("GroupName"));
                    item_locationWallet.setGroupID(objectAboutLocation.getString("GroupID"));
                    item_locationWallet.setLocationID(objectAboutLocation.getString("LocationID"));
                    item_locationWallet.setLocationName(objectAboutLocation.getString("LocationName"));
                    item_locationWallet.setLink(objectAboutLocation.getString("Link"));
                    item_locationWallet.setProduction(objectAboutLocation.getString("Production"));
                    item_locationWallet.setPrefix(objectAboutLocation.getString("Prefix"));
                    try {
                        item_locationWallet.setIsAndroidUnited(objectAboutLocation.getInt("United"));
                    } catch (Exception e) {
                        // A missing or unreadable United value counts as 0.
                        Log.e(TAG, "onGetWallets: " + e);
                        item_locationWallet.setIsAndroidUnited(0);
                    }
                    listWallets.add(item_locationWallet);
                    if (objectAboutLocation.getString("LocationID").equals(mLocationData.getLocationID())) {
                        Log.wtf("walletIndex", "SET WALLET INDEX: " + String.valueOf(i));
                        walletIndex = i;
                        if (i > 0) communicator_Tab4_Payout.enableWalletBack(true);
                        if (i + 1 < rowCount) communicator_Tab4_Payout.enableWalletNext(true);
                    }
                }
            } else if (jsonObject.getInt("success") == 2) {
                // Credit state of the newly selected wallet
                isChangedLocation = true;
                // isChangedLocation, set just above, makes the next selection of page 0, 1 or 2
                // call swapToChangedLocation.
                communicator_Tab1_Drawing.startCreditRefreshing(false);
                double state = Double.parseDouble(jsonObject.getString("State"));
                // United wallets are shown by group name, the others by location name.
                String locName = listWallets.get(walletIndex).getIsAndroidUnited() > 0 ?
                        listWallets.get(walletIndex).getGroupName() :
                        listWallets.get(walletIndex).getLocationName();
                // Both buttons are recomputed from walletIndex, e.g. index 2 of 3 wallets switches
                // back on and next off.
                communicator_Tab4_Payout.enableWalletBack(walletIndex > 0);
                communicator_Tab4_Payout.enableWalletNext(walletIndex < listWallets.size() - 1);
                communicator_Tab4_Payout.newLocationWallet(jsonObject.getString("SessionID"),
                        locName, state);
                listWallets.get(walletIndex).setSessionID(jsonObject.getString("SessionID"));
            } else if (jsonObject.getInt("success") == 3) {
                //Session ID unchanged
                SessionID = listWallets.get(walletIndex).getSessionID();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Success 1 opens the warning overlay in its OK-only form with the reward amount and asks the
     * drawing page for fresh credit; other replies show nothing.
     */
    @Override
    public void onGetDailyReward(JSONObject jsonObject) {
        try {
            Log.d("onDailyReward", jsonObject.toString());
            if (jsonObject.getInt("success") == 1) {
                isWarningShowing = true;
                layoutWarningScreen.setVisibility(View.VISIBLE);
                imvTransparentOverlay.setVisibility(View.VISIBLE);
                txvEdit_Credit.setVisibility(View.GONE);
                fragmentPager.setPagingEnabled(false);
                termsPrompt = false;
                txvTermsAndConditions.setVisibility(View.GONE);
                btnTermsOK.setVisibility(View.GONE);
                scrTermsText.setVisibility(View.GONE);

                txvWarningTitle.setText(getStringResource("Warning_dailyReward"));
                txvWarningMessage.setText(getStringResource("Warning_congrats1") + " " +
                        jsonObject.getString("reward") + " " + getStringResource("Warning_congrats2"));
                txvWarningMessage.setVisibility(View.VISIBLE);
                btnWarningYes.setVisibility(View.GONE);
                btnWarningCancel.setVisibility(View.GONE);
                btnWarningOK.setVisibility(View.VISIBLE);
                if (communicator_Tab1_Drawing != null) {
                    communicator_Tab1_Drawing.getCreditState();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The label image is loaded only for one fixed group id; for other groups the reply is
     * ignored.
     */
    @Override
    public void onGetJackpotSign(JSONObject jsonObject) {
        try {

            Log.d("onGetJackpotSign", jsonObject.toString());
            if (jsonObject.getInt("success") == 1) {
                if (getGroupID() != null &&
                        getGroupID().equals("{6d0426be-d5d1-43b7-9aea-ebbccb11fd65}")) {
                    Picasso.with(this).load(jsonObject.getString("url_jackpot"))
                            .into(imvJackpotText);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors from every Rest helper arrive here, named by restCall. Only a timeout on
     * updateSessionID with a stored user is retried, once per timeout.
     */
    @Override
    public void onRestError(VolleyError volleyError, String restCall) {
        if (volleyError != null) {
            Log.wtf("volleyErrorr", volleyError.toString() +
                    ", restId: " + restCall);
        }
        if (volleyError != null && volleyError.getClass().equals(TimeoutError.class) &&
                restCall.equals("updateSessionID") &&
                mUser != null) {
            //On timeout error on sessionId, get new one
            SessionID = generateSessionId();
            restAuthenticate.updateSessionID(mUser.getUserId(), SessionID);
        }
        // While a Google account is set, the sign-in state is kept and the progress circle is
        // hidden. A null acct lands in the catch, which resets the credit and sign-in state.
        try {
            if (acct.getId() != null) {
                isSignInClicked = true;
                progressCircle.setVisibility(View.GONE);
            } else {
                creditID = "";
                isSignInClicked = false;
                progressCircle.setVisibility(View.GONE);
                isChangedLocation = false;
            }
        } catch (NullPointerException e) {
            creditID = "";
            isSignInClicked = false;
            progressCircle.setVisibility(View.GONE);
            isChangedLocation = false;
        }
    }

    /**
     * Called by a page to start Google sign-in; it follows the login button's path, but
     * isSignInClicked is set beforehand, so an authentication code 2 reply is retried through
     * logIn.
     */
    @Override
    public void initializeGLogin() {
        Log.d("InitGlogin", "Called method to prepare Google login");
        isSignInClicked = true;
        try {
            progressCircle.setVisibility(View.VISIBLE);
            isSignInClicked = true;
            Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                    new ResultCallback<Status>() {
                        @Override
                        public void onResult(Status status) {
                            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                            startActivityForResult(signInIntent, RC_SIGN_IN);
                        }
                    });
        } catch (IllegalStateException e) {
            Log.d("InitGlogin", "IllegalStateException: ");
            e.printStackTrace();
            showWarningMessage(WARNING_ERROR);
            isSignInClicked = false;
            progressCircle.setVisibility(View.GONE);
        }
    }

    /**
     * The reward is requested from a fixed server URL built with versionGame, not from
     * AppConsts.URL; without a user nothing is requested.
     */
    @Override
    public void checkDailyReward() {
        if (mUser != null) {
            String url = "https://demo.server.example/Services/MyLucky6/Production400/AndroidApp_" + versionGame + "/";
            restDailyReward.getDailyReward(url, mUser.getUserId());
        }
    }

    /**
     * While the wallet list is filled the selected wallet decides; otherwise the stored location
     * does, and no location means not demo. Two fixed location ids count as demo.
     */
    @Override
    public boolean isDemoWallet() {
        if (listWallets.size() > 0) {
            return listWallets.get(walletIndex).getLocationID().equals("{6deca75e-cd30-4603-9779-e1e63cf6714f}") ||
                    listWallets.get(walletIndex).getLocationID().equals("{961c1fe3-a95d-4dd9-9b5f-3a0794b66949}");
        } else if (mLocationData != null && mLocationData.getLocationID() != null) {
            return mLocationData.getLocationID().equals("{6deca75e-cd30-4603-9779-e1e63cf6714f}") ||
                    mLocationData.getLocationID().equals("{961c1fe3-a95d-4dd9-9b5f-3a0794b66949}");
        } else {
            return false;
        }
    }

    /**
     * Request code for the camera permission dialog, checked in onRequestPermissionsResult.
     */
    private static final int CAMERA_REQUEST = 3002;
    private final static String[] CAMERA_PERMISSIONS= { Manifest.permission.CAMERA};

    /**
     * From Android 6 on, the camera permission is checked first and requested when missing, and
     * the scan then starts from onRequestPermissionsResult; older versions scan at once.
     */
    @Override
    public void initiateScan() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (canAccessCamera()) {
                IntentIntegrator integrator = new IntentIntegrator(this);
                integrator.initiateScan();
            } else {
                requestPermissions(CAMERA_PERMISSIONS, CAMERA_REQUEST);
            }
        } else {
            IntentIntegrator integrator = new IntentIntegrator(this);
            integrator.initiateScan();
        }
    }

    private boolean canAccessCamera() {
        return(hasPermission(Manifest.permission.CAMERA));
    }

    private boolean hasPermission(String perm) {
        return(Build.VERSION.SDK_INT < Build.VERSION_CODES.M ||
                checkSelfPermission(perm)== PackageManager.PERMISSION_GRANTED);
    }

    /**
     * A denied permission ends the flow without a message, because the scan starts only when
     * canAccessCamera holds at this point.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case CAMERA_REQUEST:

                if (canAccessCamera()) {
                    IntentIntegrator integrator = new IntentIntegrator(this);
                    integrator.initiateScan();
                }
        }
    }

    /**
     * Moves the app to the selected wallet's location: rebuilds AppConsts.URL and PREFIX from the
     * wallet, loads its location data, persists link and prefix, reports the new active group and
     * location with the wallet's session id, and covers the switch with the splash screen. It
     * needs a non-empty wallet list and a stored user, and does nothing when the wallet is already
     * the current location.
     */
    private void swapToChangedLocation() {
        if (!listWallets.get(walletIndex).getLocationID().equals(mLocationData.getLocationID())) {
            String temp_swapServer = listWallets.get(walletIndex).getLink()
                    + "Services/MyLucky6/Production"
                    + listWallets.get(walletIndex).getProduction() + "/";
            AppConsts.URL = temp_swapServer + "AndroidApp_" + versionGame + "/";
            AppConsts.PREFIX = listWallets.get(walletIndex).getPrefix();
            Log.d("SwapToURL", "URL: " + AppConsts.URL);
            restLocationData.getLocationData(listWallets.get(walletIndex).getLocationID(),
                    versionGame, deviceGUID, Build.MODEL);

            editor.putString("ServerLink", temp_swapServer);
            editor.putString("Prefix", AppConsts.PREFIX);
            editor.apply();

            restUserWallets.updateActiveGroupLocation(mUser.getUserId(),
                    listWallets.get(walletIndex).getGroupID(),
                    listWallets.get(walletIndex).getLocationID(),
                    listWallets.get(walletIndex).getSessionID());
            communicator_Tab1_Drawing.setChangingLocation(listWallets.get(walletIndex).getLocationName());
            txvLoadingInfo.setText(getStringResource("Loading_new_loc") + " "
                    + listWallets.get(walletIndex).getLocationName());
            txvLoadingInfo.setVisibility(View.VISIBLE);
            showSplashScreen();
        }
    }

    /**
     * The picker opens on the last chosen date, which calendar keeps, and allows only the last
     * seven days up to today: on the 10th the range runs from the 3rd to the 10th.
     */
    @Override
    public void startCalendarDialog() {
        Calendar dateLimit = Calendar.getInstance();
        dateLimit.add(Calendar.DATE, -7);

        DatePickerDialog dpd = DatePickerDialog.newInstance(
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );

        dpd.setMinDate(dateLimit);
        dpd.setMaxDate(Calendar.getInstance());
        dpd.show(getFragmentManager(), "datePicker");
    }

    /**
     * calendar is overwritten, so the next picker starts from this date.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(year, monthOfYear, dayOfMonth);
        communicator_Tab3_Profile.onUpdateHistoryDate(calendar);
    }

    @Override
    public void updateTimeAndEvent(int time, int event, String serial) {
        this.event = event;
        communicator_Tab2_Bet.onUpdateTimeAndEvent(time, event, serial);
    }

    @Override
    public void updateEvent(int event) {
        this.event = event;
    }

    @Override
    public int getCurrentEvent() {
        return communicator_Tab1_Drawing.getCurrentEvent();
    }

    @Override
    public int getRefreshCounter() {
        return communicator_Tab1_Drawing.getRefreshCounter();
    }

    @Override
    public String getUserName() {
        return mUser != null ? mUser.getUserId() : "";
    }

    @Override
    public void setNewSessionID(String sessionID) {
        this.SessionID = sessionID;
    }

    @Override
    public String getSessionID() {
        return SessionID;
    }

    @Override
    public boolean getIsLoggedIn() {
        return mUser != null;
    }

    @Override
    public boolean isGreyZone() {
        return  mLocationData.isGreyZone();
    }

    @Override
    public void setFirstStartEvent(int eventOnTime, int eventOnPlay) {
        this.event = eventOnTime;
        communicator_Tab2_Bet.setLastEvent(eventOnPlay);
        communicator_Tab3_Profile.onUpdateHistoryDate(calendar);
    }

    /**
     * The flag makes the drawing page refresh when next selected; if it is already showing it
     * refreshes at once, and the flag still causes one more refresh the next time page 0 is
     * selected.
     */
    @Override
    public void updateDrawList() {
        updateDrawingList = true;
        communicator_Tab3_Profile.setPlayedNewTickets();
        if (fragmentPager.getCurrentItem() == 0) {
            communicator_Tab1_Drawing.updateDrawingList();
        }
    }

    @Override
    public User getUser_2() {
        return mUser;
    }

    @Override
    public LocationData getLocationData() {
        return mLocationData;
    }

    @Override
    public int askForDrawEvent() {
        return communicator_Tab1_Drawing.getDrawEvent();
    }

    @Override
    public void setIsBettingEnabled(boolean isBettingEnabled) {
        this.isBettingEnabled = isBettingEnabled;
    }

    @Override
    public boolean getIsBettingEnabled() {
        return isBettingEnabled;
    }

    @Override
    public int getCurrentFocusedPage() {
        return fragmentPager.getCurrentItem();
    }

    /**
     * Index 1 closes any warning and leaves the bet page for the drawing page; index 2 moves from
     * drawing to bet and closes the warning only then; other cases change nothing.
     */
    @Override
    public void switchPlayBet(int index) {
        if (index == 1) {
            hideWarningScreen();
            if (fragmentPager.getCurrentItem() == 1) {
                fragmentPager.setCurrentItem(0, true);
            }
        } else if (index == 2) {
            if (fragmentPager.getCurrentItem() == 0) {
                hideWarningScreen();
                fragmentPager.setCurrentItem(1, true);
            }
        }
    }

    @Override
    public int getEventDuration() {
        return communicator_Tab1_Drawing.getEventDuration();
    }

    /**
     * The progress circle doubles as a busy flag: nothing happens while it is visible or at the
     * end of the list. walletIndex moves before the request, so the success 2 reply in
     * onGetWallets applies to the newly selected wallet. The URL comes from the wallet's own link
     * and production, not from AppConsts.URL; production 401 gives a URL ending in
     * Production401/AndroidApp_ plus the version.
     */
    @Override
    public void getItemWalletNext() {
        if (progressCircle.getVisibility() == View.GONE && walletIndex + 1 < listWallets.size()) {
            walletIndex++;
            Log.wtf("insideWalletNext", "Requesting walletIndex: " + walletIndex + ", listWallets size: " + listWallets.size());
            progressCircle.setVisibility(View.VISIBLE);

            Item_LocationWallet itemLocationWallet = listWallets.get(walletIndex);
            Log.wtf("WalletNext", "LocationId: " + itemLocationWallet.getLocationID() + ", LocationName: " + itemLocationWallet.getLocationName());
            String tempUrl = itemLocationWallet.getLink() + "Services/MyLucky6/" +
                    "Production" + itemLocationWallet.getProduction() + "/";
            tempUrl = tempUrl + "AndroidApp_" + versionGame + "/";
            Log.wtf("tempUrl", tempUrl);

            // A pending wallet request is cancelled first, so only the latest selection gets an
            // answer.
            restUserWallets.cancelRequest();
            restUserWallets.getCreditForLocation(tempUrl, mUser.getUserId(),
                    itemLocationWallet.getGroupID(), itemLocationWallet.getLocationID(),
                    String.valueOf(itemLocationWallet.getIsAndroidUnited()));
        }
    }

    /**
     * Mirror of getItemWalletNext, moving one wallet back and stopping at index 0.
     */
    @Override
    public void getItemWalletBack() {
        if (progressCircle.getVisibility() == View.GONE && walletIndex > 0) {
            walletIndex--;
            progressCircle.setVisibility(View.VISIBLE);
            Log.wtf("insideWalletNext", "Requesting walletIndex: " + walletIndex + ", listWallets size: " + listWallets.size());
            Item_LocationWallet itemLocationWallet = listWallets.get(walletIndex);

            String tempUrl = itemLocationWallet.getLink() + "Services/MyLucky6/" +
                    "Production" + itemLocationWallet.getProduction() + "/";
            tempUrl = tempUrl + "AndroidApp_" + versionGame + "/";
            Log.wtf("tempUrl", tempUrl);

            restUserWallets.cancelRequest();
            restUserWallets.getCreditForLocation(tempUrl, mUser.getUserId(),
                    itemLocationWallet.getGroupID(), itemLocationWallet.getLocationID(),
                    String.valueOf(itemLocationWallet.getIsAndroidUnited()));
        }
    }

    @Override
    public boolean isChangedLocation() {
        return isChangedLocation;
    }

    /**
     * Replays a sign-in that onResume modes 4 to 6 parked while the client was still connecting.
     */
    @Override
    public void onConnected(Bundle bundle) {
        Log.wtf("GoogleAuth", "CONNECTED");
        if (isSignInWaiting) {
            isSignInWaiting = false;
            try {
                Auth.GoogleSignInApi.signOut(mGoogleApiClient).setResultCallback(
                        new ResultCallback<Status>() {
                            @Override
                            public void onResult(Status status) {
                                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                                startActivityForResult(signInIntent, RC_SIGN_IN);
                            }
                        });
            } catch (IllegalStateException e) {
                showWarningMessage(WARNING_ERROR);
                progressCircle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the progress circle and reconnects at once.
     */
    @Override
    public void onConnectionSuspended(int i) {
        Log.wtf("GoogleAuth", "CONNECTION SUSPENDED");
        progressCircle.setVisibility(View.GONE);
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.wtf("GoogleAuth", "CONNECTION FAILED");
        progressCircle.setVisibility(View.GONE);
    }

    /**
     * JPNumAlphaCounter is the single alpha value shared by every fade step of
     * jackpotVideoAnimation, so the steps only work when called in time order. CommaPosition
     * counts back from the end of the string to the separator: 3 for two decimals, 2 for one.
     */
    private double JPNumAlphaCounter = 1.0;
    private String jackpotWonValue = "", jackpotString = "";
    private int CommaPosition = 3; //3 or 2

    /**
     * Pushes the logged-in state to all four pages and requests the wallet list. If a communicator
     * is still null or a page not ready, the exception is caught and the whole block runs again
     * 1000 ms later on handlerSplash, with no limit on retries; calls that succeeded before the
     * failure then run again.
     */
    Runnable retryLoginFragments = new Runnable() {
        @Override
        public void run() {
            try {
                Log.wtf("testdesign", "retryLoginFragments inside try");
                communicator_Tab1_Drawing.onJustLoggedIn(mUser.getUserId());
                communicator_Tab2_Bet.onJustLoggedIn(mUser.getUserId(), mLocationData, listColors);
                communicator_Tab3_Profile.onJustLoggedIn();
                communicator_Tab4_Payout.onJustLoggedIn(SessionID, mLocationData.getLocationName());
                restUserWallets.getUserLocations(mUser.getUserId());
            } catch (NullPointerException | IllegalStateException e) {

                Log.wtf(TAG, "OnGetLocationData/handler.");
                e.printStackTrace();
                handlerSplash.postDelayed(retryLoginFragments, 1000);
            }
        }
    };

    /**
     * Fades a full-screen background in linearly over 700 ms, e.g. alpha 0.5 after 350 ms.
     */
    @Override
    public void fadeInFullBackground(int drawable) {
        Log.wtf("fadeInFullBg", "FadeInFullBackground started!");
        imvBackgroundFull.setAlpha(0.0f);
        imvBackgroundFull.setVisibility(View.VISIBLE);
        imvBackgroundFull.setBackgroundResource(drawable);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                imvBackgroundFull.setAlpha((float) animation.getAnimatedValue());
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration((long) 700);
        animator.start();
    }

    /**
     * Sets up the local jackpot overlay: the zooming label, the big pin parked above the top edge
     * at −0.1833 of the height (−132 px on a 720 px screen), and an empty info box of 580×160
     * layout pixels at 360,700. assembleLocalJPWon(int) then moves the pin down step by step.
     */
    @Override
    public void assembleLocalJPWon(int level, int pinDrawable, int labelDrawable) {
        imvJackpotTextLocal.setVisibility(View.VISIBLE);
        imvJackpotTextLocal.setBackgroundResource(labelDrawable);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_in_localjp);
        imvJackpotTextLocal.startAnimation(anim);

        imvPinBig.setVisibility(View.VISIBLE);
        setViewPosition(imvPinBig, 0.45625, -0.183333333);
        imvPinBig.setImageResource(pinDrawable);

        txvLocalJPInfo.setText("");
        txvLocalJPInfo.setAlpha(1.0f);
        txvLocalJPInfo.setVisibility(View.VISIBLE);
        txvLocalJPInfo.setBackgroundResource(R.drawable.won_jackpot_holder);

        ViewScaling.setViewParamsMarginesByPX(txvLocalJPInfo,
                580, 160,
                360, 700,
                screenWidth, screenHeight);
        txvLocalJPInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewScaling.getTextSizeFromPX(48, screenWidth));
    }

    /**
     * For localJP 22 to 30 the pin steps down by about 0.03 of the height and the info box up by
     * about 0.039: on a 720 px screen, 22 puts the pin at −106 px and the box at 672 px, and 30
     * puts them at 78 px and 448 px. 31 starts the pin's bounce; other values change nothing.
     */
    @Override
    public void assembleLocalJPWon(int localJP) {
        if(localJP == 22){
            setViewPosition(imvPinBig, 0.45625, -0.147222222);
            setViewPosition(txvLocalJPInfo, 0.28125, 0.933333333);

        } else if(localJP == 23){
            setViewPosition(imvPinBig, 0.45625, -0.111111111);
            setViewPosition(txvLocalJPInfo, 0.28125, 0.894444444);

        } else if(localJP == 24){
            setViewPosition(imvPinBig, 0.45625, -0.077777778);
            setViewPosition(txvLocalJPInfo, 0.28125, 0.855555556);

        } else if(localJP == 25){
            setViewPosition(imvPinBig, 0.45625, -0.044444444);
            setViewPosition(txvLocalJPInfo, 0.28125, 0.816666667);

        } else if(localJP == 26){
            setViewPosition(imvPinBig, 0.45625, -0.013888889);
            setViewPosition(txvLocalJPInfo, 0.28125, 0.777777778);

        } else if(localJP == 27){
            setViewPosition(imvPinBig, 0.45625, 0.016666667);
            setViewPosition(txvLocalJPInfo, 0.28125, 0.738888889);

        } else if(localJP == 28){
            setViewPosition(imvPinBig, 0.45625, 0.047222222);
            setViewPosition(txvLocalJPInfo, 0.28125, 0.7);

        } else if(localJP == 29){
            setViewPosition(imvPinBig, 0.45625, 0.077777778);
            setViewPosition(txvLocalJPInfo, 0.28125, 0.661111111);

        } else if(localJP == 30){
            setViewPosition(imvPinBig, 0.45625, 0.108333333);
            setViewPosition(txvLocalJPInfo, 0.28125, 0.622222222);

        } else if(localJP == 31){
            // The pin's y is zeroed, so the bounce between 0.0278 and 0.1083 of the height (20 and
            // 78 px on 720) runs from the top edge; it reverses every 500 ms without end until
            // disassembleLocalJPWon clears it.
            Log.wtf("counterPin == 31", "Start djipanje pina");
            imvPinBig.setY(0);
            TranslateAnimation transAnim = new TranslateAnimation(0, 0, (int)(screenHeight*0.027777778) , (int)(screenHeight*0.108333333));
            transAnim.setDuration(500);
            transAnim.setRepeatCount(TranslateAnimation.INFINITE);
            transAnim.setRepeatMode(TranslateAnimation.REVERSE);
            transAnim.setAnimationListener(new Animation.AnimationListener() {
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
            imvPinBig.setVisibility(View.VISIBLE);
            imvPinBig.startAnimation(transAnim);
        }
    }

    /**
     * Sets the text only; the box itself comes from assembleLocalJPWon.
     */
    @Override
    public void showInfoWonLocalJP(String info) {
        Log.wtf("showInfoJP", "Method showInfoWonLocalJP: " + info);
        txvLocalJPInfo.setText(info);
    }

    /**
     * Tears the local jackpot overlay down: the label zooms out, the background fades and the info
     * box slides down over 700 ms, and the pin flies up over 800 ms. The views are hidden and the
     * drawing page resumed only when the pin animation ends.
     */
    @Override
    public void disassembleLocalJPWon() {
        txvLocalJPInfo.setText("");

        imvJackpotTextLocal.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out_localjp);
        imvJackpotTextLocal.startAnimation(anim);

        // One animated value drives both changes: alpha = (350 − v) / 140 and y = v / 360 ×
        // height. v = 280 gives alpha 0.5 and y of about 0.78 of the height; from v = 210 to 350
        // the box moves from 0.58 to 0.97 of the height.
        ValueAnimator animator = ValueAnimator.ofInt(210, 350);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                imvBackgroundFull.setAlpha((float)(350 - (int) animation.getAnimatedValue()) / 140);
                txvLocalJPInfo.setY((int)(((double)(int) animation.getAnimatedValue()) / 360 * screenHeight));
            }
        });
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration((long) 700);
        animator.start();

        imvPinBig.clearAnimation();
        TranslateAnimation transAnim = new TranslateAnimation(0, 0, (int)imvPinBig.getY() , (int)(screenHeight*-0.222222222));
        transAnim.setDuration(800);
        transAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                communicator_Tab1_Drawing.resumeDrawing();
                imvPinBig.clearAnimation();
                imvPinBig.setVisibility(View.GONE);

                imvBackgroundFull.clearAnimation();
                imvBackgroundFull.setBackgroundResource(0);
                imvBackgroundFull.setVisibility(View.GONE);

                txvLocalJPInfo.clearAnimation();
                txvLocalJPInfo.setVisibility(View.GONE);

                imvJackpotTextLocal.clearAnimation();
                imvJackpotTextLocal.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        imvPinBig.startAnimation(transAnim);
    }

    /**
     * Starts the classic jackpot celebration: digits and label are laid out again, the label image
     * is chosen by level (1–2, 7–8, 9–10, 11–12; other levels keep the previous image), and the
     * video plays. jackpotVideoAnimation then draws the digits, the card name and the fades from
     * the value and card stored here.
     */
    @Override
    public void playJackpotVideo(String jackpotValue, String jackpotCardName, int levelJackpot) {
        scaleBigJackpot();
        this.jackpotWonValue = jackpotValue ;
        this.jackpotCard = jackpotCardName;

        Log.wtf("jackpotWonValue", String.valueOf(jackpotWonValue));
        Log.wtf("jackpotCard", jackpotCard);

        videoJackpot.setVisibility(View.VISIBLE);
        ViewScaling.setViewParamsByPX(imvJackpotText, 550, 180, screenWidth, screenHeight);
        ((RelativeLayout.LayoutParams) imvJackpotText.getLayoutParams()).addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (levelJackpot == 1 || levelJackpot == 2) {
            imvJackpotText.setImageResource(R.drawable.jackpot);
        }else if(levelJackpot == 7 || levelJackpot == 8){
            // For one fixed group, levels 7 and 8 start with a blank label and request the label
            // image, which onGetJackpotSign loads when it arrives.
            if (getGroupID() != null &&
                    getGroupID().equals("{6d0426be-d5d1-43b7-9aea-ebbccb11fd65}")) {
                imvJackpotText.setImageResource(R.drawable.blank);
                //Get jackpot logo
                restGetJackpotSign.getJackpotSignUrl(getGroupID(), 0);
            } else {
                imvJackpotText.setImageResource(R.drawable.jackpot_fiveone);
            }

        } else if(levelJackpot == 9 || levelJackpot == 10){
            imvJackpotText.setImageResource(R.drawable.jackpot_fiveone_maxi);
        } else if(levelJackpot == 11 || levelJackpot == 12){
            imvJackpotText.setImageResource(R.drawable.jackpot_fiveone_mini);
        }

        // Presentation design 1 plays jp_won and every other design jp_won_stars, both from the
        // app's raw resources.
        String videoNamePath = "android.resource://" + getPackageName() + "/raw/" + (mLocationData.getPresentationDesign() == 1 ? "jp_won" : "jp_won_stars");

        Uri video = Uri.parse(videoNamePath);
        videoJackpot.setVideoURI(video);
        videoJackpot.requestFocus();

        videoJackpot.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d("OnComplete", "Jackpot Video finished");
            }
        });
        videoJackpot.start();
    }

    /**
     * Driven by a tick counter, one call per value: 0 lays out the digits, 25 and 48 animate the
     * label, 102 shows the card name, and 254 cleans up and calls onJackpotFinishAnimation. Each
     * step tests for an exact value or range, so a skipped tick skips its step.
     */
    @Override
    public void jackpotVideoAnimation(int time) {
        if(time==0){

            JPNumAlphaCounter = 1.0;
            CommaPosition = 3;
            setJackpotBlank();
            jackpotString = jackpotWonValue;

            Log.wtf("JPWonValue", "Value: " + jackpotWonValue);

            // An empty value is shown as 0.00.
            if(jackpotString.length() == 0) {
                jackpotString = "0.00";
            }
            // Digits are assigned from the end of the string, skipping the separator at length −
            // CommaPosition. For "1234.56": 6 → Num1, 5 → Num2, the dot is skipped, then 4, 3, 2,
            // 1 → Num3 to Num6. For "1234.5" the separator is second to last, so Num1 gets a 0 and
            // 5 goes to Num2, showing 1234,50. Digits beyond the eighth slot are dropped.
            int num = 1;
            if((String.valueOf(jackpotString.charAt(jackpotString.length()-2)).equals(".")) ||
                    (String.valueOf(jackpotString.charAt(jackpotString.length()-2)).equals(","))){
                CommaPosition = 2;
                num = 2;
                imvJackpotNum1.setBackgroundResource(R.drawable.jackpot_number_0);
            }
            for(int i = jackpotString.length()-1; i >= 0;  i--){
                if(i != jackpotString.length() - CommaPosition) {
                    String nameAlfa = "jackpot_number_" + String.valueOf(jackpotString.charAt(i));
                    // Each character maps to a drawable named jackpot_number_ plus that character;
                    // a character with no such drawable gives id 0, which clears that slot's
                    // background.
                    int idAlfa = getResources().getIdentifier(nameAlfa, "drawable", getPackageName());

                    switch (num){
                        case 8:
                            imvJackpotNum8.setBackgroundResource(idAlfa);
                            break;
                        case 7:
                            imvJackpotNum7.setBackgroundResource(idAlfa);
                            break;
                        case 6:
                            imvJackpotNum6.setBackgroundResource(idAlfa);
                            break;
                        case 5:
                            imvJackpotNum5.setBackgroundResource(idAlfa);
                            break;
                        case 4:
                            imvJackpotNum4.setBackgroundResource(idAlfa);
                            break;
                        case 3:
                            imvJackpotNum3.setBackgroundResource(idAlfa);
                            break;
                        case 2:
                            imvJackpotNum2.setBackgroundResource(idAlfa);
                            break;
                        case 1:
                            imvJackpotNum1.setBackgroundResource(idAlfa);
                            break;
                    }

                    num++;
                }
            }
            imvJackpotComma.setBackgroundResource(R.drawable.jackpot_number_comma);
        }
        if(time==25){
            imvJackpotText.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce_flyin);
            imvJackpotText.startAnimation(anim);

        } else if(time==48){
            imvJackpotText.clearAnimation();
            Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.jp_scaleplace_big);
            imvJackpotText.startAnimation(anim);
        }

        // The branches are exclusive and tried in order. From tick 0 the main screen's alpha drops
        // 0.03 per tick, from 1.0 to about 0.1 by tick 30. At 35 the screen is hidden. From 82 the
        // digits rise 0.03 per tick back towards 1. From 202 digits and label fall 0.05 per tick.
        // At 231 the digits go and the main screen returns. From 233 its alpha rises 0.05 per
        // tick, and 254 sets it to 1.
        if(JPNumAlphaCounter >= 0.1 && time < 50){
            layoutFullMainScreen.setAlpha((float) JPNumAlphaCounter);
            JPNumAlphaCounter -= 0.03;

        }else if (time == 35){
            layoutFullMainScreen.setAlpha(0.001f);
            layoutFullMainScreen.setVisibility(View.INVISIBLE);

        }else if (time >= 82 && time <= 130 && JPNumAlphaCounter <= 1){
            setImageAlpha(imvJackpotNum1, imvJackpotNum2, imvJackpotNum3, imvJackpotNum4, imvJackpotNum5, imvJackpotNum6, imvJackpotNum7, imvJackpotNum8,
                    imvJackpotComma);

            JPNumAlphaCounter += 0.03;
        }else if (time >= 202 && time < 231 && JPNumAlphaCounter >= 0.05){
            setImageAlpha(imvJackpotNum1, imvJackpotNum2, imvJackpotNum3, imvJackpotNum4, imvJackpotNum5, imvJackpotNum6, imvJackpotNum7, imvJackpotNum8,
                    imvJackpotComma, imvJackpotText);

            JPNumAlphaCounter -= 0.05;
        }else if(time == 231){

            hideImages(imvJackpotNum1, imvJackpotNum2, imvJackpotNum3, imvJackpotNum4,
                    imvJackpotNum5, imvJackpotNum6, imvJackpotNum7, imvJackpotNum8, imvJackpotComma);

            txvJackpotCard.setText("");
            txvJackpotCard.setVisibility(View.GONE);
            layoutFullMainScreen.setVisibility(View.VISIBLE);

        }else if (time >= 233 && time < 254 && JPNumAlphaCounter <= 0.95){
            JPNumAlphaCounter += 0.05;
            layoutFullMainScreen.setAlpha((float) JPNumAlphaCounter);

        }else if(time == 254){
            Log.wtf("CountAnim", "CounterAnimation: 257");
            layoutFullMainScreen.setAlpha(1.0f);

            if (videoJackpot.isPlaying()) {
                videoJackpot.stopPlayback();
            }
            videoJackpot.setVisibility(View.GONE);

            hideImages(imvJackpotNum1, imvJackpotNum2, imvJackpotNum3, imvJackpotNum4,
                    imvJackpotNum5, imvJackpotNum6, imvJackpotNum7, imvJackpotNum8, imvJackpotComma);

            imvJackpotText.clearAnimation();
            imvJackpotText.setAlpha(1.0f);
            imvJackpotText.setVisibility(View.GONE);

            communicator_Tab1_Drawing.onJackpotFinishAnimation();
        }

        if(time==102) {
            txvJackpotCard.setVisibility(View.VISIBLE);
            txvJackpotCard.setText(jackpotCard);
        }
    }

    /**
     * Blue design celebration, split over three calls. This one starts the video, places label,
     * value and card texts at alpha 0, and fades the main screen out over 1 s. showJackpotBlue
     * fades the texts in, and hideJackpotBlue fades them out and brings the main screen back.
     * Levels 1–2 use the gold video and gradient, 3–4 the silver ones.
     */
    @Override
    public void playJackpotVideoBlue(String jackpotValue, String jackpotCardName, int levelJackpot) {
        Log.wtf("jackpotWonValue", String.valueOf(jackpotValue));
        Log.wtf("jackpotCard", jackpotCardName);

        videoJackpot.setVisibility(View.VISIBLE);
        String videoUri = "";

        imvJackpotText.setVisibility(View.VISIBLE);
        txvJackpotValue.setVisibility(View.VISIBLE);
        txvLocalJPInfo.setVisibility(View.VISIBLE);

        ViewScaling.setViewParamsMarginesByPX(imvJackpotText,
                760, 80, 260, 110,
                screenWidth, screenHeight);
        txvJackpotValue.setText(jackpotValue);

        ViewScaling.setViewParamsMarginesByPX(txvJackpotValue,
                940, 165, 170, 270,
                screenWidth, screenHeight);
        txvJackpotValue.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewScaling.getTextSizeFromPX(100, screenWidth));


        txvLocalJPInfo.setText(jackpotCardName);
        ViewScaling.setViewParamsMarginesByPX(txvLocalJPInfo,
                680, 100, 300, 447,
                screenWidth, screenHeight);
        txvLocalJPInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ViewScaling.getTextSizeFromPX(33, screenWidth));
        txvLocalJPInfo.setBackgroundResource(R.drawable.blank);

        if(levelJackpot == 1 || levelJackpot == 2){
            imvJackpotText.setImageResource(R.drawable.gold_grande_title);
            videoUri = "android.resource://" + getPackageName() + "/raw/" + "jp_gold_blue";
            FontGradientUtils.setGradientByType(getApplicationContext(), txvJackpotValue, 2);
        } else if (levelJackpot == 3 || levelJackpot == 4){
            imvJackpotText.setImageResource(R.drawable.silver_premium_title);
            videoUri = "android.resource://" + getPackageName() + "/raw/" + "jp_silver_blue";
            FontGradientUtils.setGradientByType(getApplicationContext(), txvJackpotValue, 3);
        }

        Uri video = Uri.parse(videoUri);
        videoJackpot.setVideoURI(video);
        videoJackpot.requestFocus();

        videoJackpot.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.d("OnComplete", "Jackpot Video finished");
            }
        });
        videoJackpot.start();

        imvJackpotText.setAlpha(0.0f);
        txvJackpotValue.setAlpha(0.0f);
        txvLocalJPInfo.setAlpha(0.0f);

        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                layoutFullMainScreen.setAlpha((float)animation.getAnimatedValue());
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration((long) 1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                layoutFullMainScreen.setVisibility(View.INVISIBLE);
            }
        });
        animator.start();
    }

    @Override
    public void showJackpotBlue() {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                imvJackpotText.setAlpha((float)animation.getAnimatedValue());
                txvJackpotValue.setAlpha((float)animation.getAnimatedValue());
                txvLocalJPInfo.setAlpha((float)animation.getAnimatedValue());
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration((long) 1000);
        animator.start();
    }

    /**
     * After the fade the value text goes back to "0,00" and showMainLayout fades the main screen
     * in; the video view is hidden only when that second fade ends.
     */
    @Override
    public void hideJackpotBlue() {

        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0f);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                imvJackpotText.setAlpha((float)animation.getAnimatedValue());
                txvJackpotValue.setAlpha((float)animation.getAnimatedValue());
                txvLocalJPInfo.setAlpha((float)animation.getAnimatedValue());
            }
        });
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration((long) 1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                imvJackpotText.setVisibility(View.GONE);

                txvJackpotValue.setText("0,00");
                txvJackpotValue.setVisibility(View.GONE);

                txvLocalJPInfo.setText("");
                txvLocalJPInfo.setVisibility(View.GONE);

                showMainLayout();
            }
        });
        animator.start();
    }

    private void showMainLayout() {
        layoutFullMainScreen.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1f);
        animator.addUpdateListener(animation -> layoutFullMainScreen.setAlpha((float)animation.getAnimatedValue()));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration((long) 1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                videoJackpot.setVisibility(View.GONE);


            }
        });
        animator.start();
    }

    /**
     * Makes the eight digit slots and the comma visible but blank and empties the card text, so
     * the next value is drawn onto empty slots.
     */
    @Override
    public void setJackpotBlank() {
        setJackpotBlank(imvJackpotNum1, imvJackpotNum2, imvJackpotNum3, imvJackpotNum4, imvJackpotNum5,
                imvJackpotNum6, imvJackpotNum7, imvJackpotNum8, imvJackpotComma);
    }

    private void setJackpotBlank(ImageView... imvArray){
        for (ImageView view : imvArray) {
            view.setVisibility(View.VISIBLE);
            view.setBackgroundResource(R.drawable.blank);
        }
        txvJackpotCard.setVisibility(View.VISIBLE);
        txvJackpotCard.setText("");
    }

    @Override
    public void hideJackpotVideo() {

        hideImages(imvJackpotNum1, imvJackpotNum2, imvJackpotNum3, imvJackpotNum4,
                imvJackpotNum5, imvJackpotNum6, imvJackpotNum7, imvJackpotNum8, imvJackpotComma);

        txvJackpotCard.setText("");
        txvJackpotCard.setVisibility(View.GONE);
        videoJackpot.setVisibility(View.GONE);
    }

    /**
     * All given views get the current JPNumAlphaCounter, so they fade together.
     */
    private void setImageAlpha(ImageView... imvArray){
        for(ImageView iv : imvArray){
            iv.setAlpha((float) JPNumAlphaCounter);
        }
    }

    /**
     * Blanks and hides the views and leaves their alpha at 0.001, so showing them again needs an
     * explicit alpha, as setImageAlpha sets.
     */
    private void hideImages(ImageView... imvArray){
        for(ImageView iv : imvArray){
            iv.setBackgroundResource(R.drawable.blank);
            iv.setAlpha(0.001f);
            iv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isThisTabShowing(int tabToCheck) {
        return fragmentPager.getCurrentItem() == tabToCheck;
    }

    /**
     * Formats an amount with two decimals and a decimal comma: 12.5 gives "12,50", and 0.5 gives
     * ",50" from the pattern, then "0,50". The pattern has no grouping, so 1234.5 gives "1234,50".
     * DecimalFormat rounds half-even by default, so 0.125 gives "0,12". With a locale that already
     * uses a comma, the replace changes nothing and the result is the same.
     */
    private String priceToString(Double price){
        String output = priceWithDecimal(price).replace(".", ",");
        if(output.substring(0, 1).equals(",")){
            return "0" + output;
        } else {
            return output;
        }
    }

    private String priceWithDecimal (Double price) {
        DecimalFormat formatter = new DecimalFormat("##.00");
        return formatter.format(price);
    }

    /**
     * Credit outcome dialog with OK only: 1 already activated, 2 not found, 3 credit added (its OK
     * then reloads location data through addCreditPrompt), 4 payout confirmation. Unlike
     * showWarningMessage, it does not reset termsPrompt or hide the terms views.
     */
    @Override
    public void showWarningCredit(int warningType, String barcode) {
        isWarningShowing = true;
        layoutWarningScreen.setVisibility(View.VISIBLE);
        imvTransparentOverlay.setVisibility(View.VISIBLE);
        txvEdit_Credit.setVisibility(View.GONE);
        fragmentPager.setPagingEnabled(false);

        btnWarningYes.setVisibility(View.GONE);
        btnWarningCancel.setVisibility(View.GONE);
        btnWarningOK.setVisibility(View.VISIBLE);
        btnTermsOK.setVisibility(View.GONE);

        logoutPrompt = false;
        addCreditPrompt = false;

        switch (warningType) {
            case 1:
                    txvWarningTitle.setText(getStringResource("Error"));
                    txvWarningMessage.setText(getStringResource("Credit_with_ID") + " " + barcode + "\n" + getStringResource("is_already_activated"));
                break;
            case 2:
                txvWarningTitle.setText(getStringResource("Error"));
                txvWarningMessage.setText(getStringResource("Credit_notfound") +  "\n" + barcode);
                break;
            case 3:
                addCreditPrompt = true;
                txvWarningTitle.setText("Info");
                txvWarningMessage.setText(getStringResource("confirmation_credit_added") + "\n" + barcode);
                break;
            case 4:
                txvWarningTitle.setText("Info");
                txvWarningMessage.setText(getStringResource("credit_payout_confirmation") + "\n" + barcode);
                break;
        }
    }

    /**
     * Shows the shared warning overlay and sets the buttons and prompt flags for the code. The
     * overlay disables paging, and isWarningShowing blocks the tab buttons until
     * hideWarningScreen. Codes 10 and 11 show no button, so only a hideWarningScreen call closes
     * them. Codes 10, 11 and 13 to 18 leave logoutPrompt as it was. 15 and 18 set copyPrompt and
     * repeatPrompt for onClick. A code not listed shows the overlay with the previous texts.
     */
    @Override
    public void showWarningMessage(int messageTypeMAIN) {
        isWarningShowing = true;
        layoutWarningScreen.setVisibility(View.VISIBLE);
        imvTransparentOverlay.setVisibility(View.VISIBLE);
        txvEdit_Credit.setVisibility(View.GONE);
        fragmentPager.setPagingEnabled(false);
        termsPrompt = false;

        txvTermsAndConditions.setVisibility(View.GONE);
        btnTermsOK.setVisibility(View.GONE);
        scrTermsText.setVisibility(View.GONE);

        switch (messageTypeMAIN) {
            case WARNING_EDIT:
                txvWarningTitle.setText("");
                txvWarningMessage.setText("");
                btnWarningYes.setVisibility(View.VISIBLE);
                btnWarningYes.setText(getStringResource("Continue"));
                btnWarningCancel.setVisibility(View.VISIBLE);
                btnWarningCancel.setText(getStringResource("Cancel"));
                btnWarningOK.setVisibility(View.GONE);
                logoutPrompt = false;
                break;
            case WARNING_PRIVATE:
                txvWarningTitle.setText(getStringResource("Warning_caps"));
                txvWarningMessage.setText(getStringResource("Only_private"));
                btnWarningYes.setVisibility(View.GONE);
                btnWarningCancel.setVisibility(View.GONE);
                btnWarningOK.setVisibility(View.VISIBLE);
                logoutPrompt = false;
                break;
            case WARNING_LOGOUT:
                txvWarningTitle.setText(getStringResource("Log_out_caps"));
                txvWarningMessage.setText(getStringResource("Logout_prompt"));
                btnWarningYes.setVisibility(View.VISIBLE);
                btnWarningYes.setText(getStringResource("Yes"));
                btnWarningCancel.setVisibility(View.VISIBLE);
                btnWarningCancel.setText(getStringResource("Cancel"));
                btnWarningOK.setVisibility(View.GONE);
                logoutPrompt = true;
                break;
            case WARNING_ERROR:
                txvWarningTitle.setText(getStringResource("Error"));
                txvWarningMessage.setText(getStringResource("Try_again"));
                btnWarningYes.setVisibility(View.GONE);
                btnWarningCancel.setVisibility(View.GONE);
                btnWarningOK.setVisibility(View.VISIBLE);
                logoutPrompt = false;
                break;
            case WARNING_PULL_REFRESH:
                txvWarningTitle.setText(getStringResource("Warning_pull_title"));
                txvWarningMessage.setText(getStringResource("Warning_pull_msg"));
                btnWarningYes.setVisibility(View.GONE);
                btnWarningCancel.setVisibility(View.GONE);
                btnWarningOK.setVisibility(View.GONE);
                break;
            case WARNING_LONG_CLICK:
                txvWarningTitle.setText(getStringResource("Warning_long_stake_title"));
                txvWarningMessage.setText(getStringResource("Warning_long_stake_msg"));
                btnWarningYes.setVisibility(View.GONE);
                btnWarningCancel.setVisibility(View.GONE);
                btnWarningOK.setVisibility(View.GONE);
                break;
            case WARNING_TYPEINCREDIT:
                txvEdit_Credit.setVisibility(View.VISIBLE);
                txvEdit_Credit.setHint(getStringResource("Credit_id"));
                txvWarningTitle.setText("");
                txvWarningMessage.setText("");
                btnWarningYes.setVisibility(View.VISIBLE);
                btnWarningYes.setText(getStringResource("Continue"));
                btnWarningCancel.setVisibility(View.VISIBLE);
                btnWarningCancel.setText(getStringResource("Cancel"));
                btnWarningOK.setVisibility(View.GONE);
                logoutPrompt = false;
                break;
            case WARNING_CREDITERROR:
                txvWarningTitle.setText(getStringResource("Error"));
                txvWarningMessage.setText(getStringResource("Try_again"));
                btnWarningYes.setVisibility(View.GONE);
                btnWarningCancel.setVisibility(View.GONE);
                btnWarningOK.setVisibility(View.VISIBLE);
                logoutPrompt = false;
                break;
            case WARNING_TERMS:
                txvWarningTitle.setText(getStringResource("Warning_terms_title"));
                txvWarningMessage.setText("");
                btnWarningYes.setVisibility(View.VISIBLE);
                btnWarningYes.setText(getStringResource("Warning_accept"));
                btnWarningCancel.setVisibility(View.VISIBLE);
                btnWarningCancel.setText(getStringResource("Warning_refuse"));
                btnWarningOK.setVisibility(View.GONE);
                txvTermsAndConditions.setVisibility(View.VISIBLE);
                txvTermsAndConditions.setText(getStringResource("Warning_terms"));
                termsPrompt = true;
                logoutPrompt = false;
                break;
            case WARNING_TERMS_FULL:
                txvWarningTitle.setText("");
                txvWarningMessage.setText("");
                btnWarningYes.setVisibility(View.GONE);
                btnWarningCancel.setVisibility(View.GONE);
                btnWarningOK.setVisibility(View.GONE);
                btnTermsOK.setVisibility(View.VISIBLE);
                scrTermsText.setVisibility(View.VISIBLE);
                txvTermsFull.setText(getStringResource("TermsAndConditions"));
                break;
            case WARNING_ADD_DEMO:
                txvWarningTitle.setText(getStringResource("Error"));
                txvWarningMessage.setText(getStringResource("Warning_add_demo"));
                btnWarningYes.setVisibility(View.GONE);
                btnWarningCancel.setVisibility(View.GONE);
                btnWarningOK.setVisibility(View.VISIBLE);
                logoutPrompt = false;
                break;
            case 12:
                txvWarningTitle.setText(getStringResource("Error"));
                txvWarningMessage.setText(getStringResource("Credit_Error"));
                btnWarningYes.setVisibility(View.GONE);
                btnWarningCancel.setVisibility(View.GONE);
                btnWarningOK.setVisibility(View.VISIBLE);
                logoutPrompt = false;
                break;
            case 14:
                txvWarningTitle.setText(getStringResource("Warning_caps"));
                txvWarningMessage.setText(getStringResource("Credit_not_enough"));
                btnWarningYes.setVisibility(View.GONE);
                btnWarningCancel.setVisibility(View.GONE);
                btnWarningOK.setVisibility(View.VISIBLE);
                break;
            case 15:
                //This only shows copy ticket
                txvWarningTitle.setText(getStringResource("Warning_copy"));
                txvWarningMessage.setText(getStringResource("Warning_copy_details"));
                btnWarningYes.setVisibility(View.VISIBLE);
                btnWarningCancel.setVisibility(View.VISIBLE);
                btnWarningOK.setVisibility(View.GONE);
                copyPrompt = true;
                break;
            case 16:
                txvWarningTitle.setText(getStringResource("Warning_caps"));
                txvWarningMessage.setText(getStringResource("BettingClosed_nice"));
                btnWarningYes.setVisibility(View.GONE);
                btnWarningCancel.setVisibility(View.GONE);
                btnWarningOK.setVisibility(View.VISIBLE);
                break;
            case 17:
                txvWarningTitle.setText(getStringResource("Warning_caps"));
                txvWarningMessage.setText(getStringResource("Error_saving"));
                btnWarningYes.setVisibility(View.GONE);
                btnWarningCancel.setVisibility(View.GONE);
                btnWarningOK.setVisibility(View.VISIBLE);
                break;
            case 18:
                txvWarningTitle.setText(getStringResource("Warning_repeat"));
                txvWarningMessage.setText(getStringResource("Warning_repeat_details"));
                btnWarningYes.setVisibility(View.VISIBLE);
                btnWarningCancel.setVisibility(View.VISIBLE);
                btnWarningOK.setVisibility(View.GONE);
                repeatPrompt = true;
                break;
        }
    }

    /**
     * Closes any overlay, re-enables paging and clears every prompt flag except termsPrompt;
     * itemTicket is dropped as well, so a copy must take the ticket before this runs.
     */
    @Override
    public void hideWarningScreen() {
        fragmentPager.setPagingEnabled(true);
        txvEdit_Credit.setText("");
        txvEdit_Credit.setVisibility(View.GONE);
        layoutWarningScreen.setVisibility(View.GONE);
        imvTransparentOverlay.setVisibility(View.GONE);
        logoutPrompt = false;
        isWarningShowing = false;
        copyPrompt = false;
        repeatPrompt = false;
        addCreditPrompt = false;

        itemTicket = null;
    }

    /**
     * Ignored while the progress circle is visible; otherwise the ticket is kept for the Yes
     * branch of the copy prompt.
     */
    @Override
    public void showMessageCopyTicket(Item_DrawingTicket itemDrawingTicket) {
        if (progressCircle.getVisibility() == View.GONE) {
            itemTicket = itemDrawingTicket;
            showWarningMessage(15);
        }
    }

    /**
     * The copy prompt closes by itself once the drawing page is showing.
     */
    @Override
    public void checkCloseCopyMessage() {
        if (copyPrompt && fragmentPager.getCurrentItem() == 0) {
            hideWarningScreen();
        }
    }

    @Override
    public int getActiveScreen() {
        return fragmentPager.getCurrentItem();
    }

    @Override
    public void hideProgressCircle() {
        progressCircle.setVisibility(View.GONE);
    }

    /**
     * Logs out locally: removes the stored user, clears the identity fields in preferences, tells
     * each page, resets the header and the wallet list, and closes the warning overlay. The Google
     * account is not signed out here; the sign-in paths sign out before asking again.
     */
    @Override
    public void logMeOut() {

        Database.Users.removeCurrent();
        mUser = null;
        creditID = "";
        walletIndex = 0;

        editor.putBoolean("rememberMe", false);
        editor.putString("UserName", "");
        editor.putString("Name", "");
        editor.putString("Email", "");

        editor.apply();
        communicator_Tab1_Drawing.logMeOut();
        communicator_Tab2_Bet.logMeOut();
        communicator_Tab3_Profile.logMeOut();
        communicator_Tab4_Payout.logMeOut();
        btnLogin.setBackgroundResource(R.drawable.state_btn_black_right_simple);
        btnLogin.setText(getStringResource("Log_in"));
        imvGLogo.setVisibility(View.VISIBLE);
        listWallets.clear();
        fragmentPager.setPagingEnabled(true);
        txvEdit_Credit.setVisibility(View.GONE);
        layoutWarningScreen.setVisibility(View.GONE);
        imvTransparentOverlay.setVisibility(View.GONE);

        logoutPrompt = false;
        isWarningShowing = false;
    }

    @Override
    public String getDeviceId_2() {
        return deviceGUID;
    }

    /**
     * Reports total device memory in GB with two decimals: totalMem of 4294967296 bytes gives 4.00
     * GB, and 3000000000 gives 2.79 GB.
     */
    private String getTotalRam() {

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        double availableMegs = mi.totalMem / 1024.0f / 1024.0f / 1024.0f;

        DecimalFormat df = new DecimalFormat("0.00");

        Log.d("Total Ram:", df.format(availableMegs) + " GB");
        return df.format(availableMegs) + " GB";
    }

    /**
     * Returns only the first line of /proc/cpuinfo; the result stays empty when the file is
     * missing or reading fails before the first line.
     */
    private String getCPUInfo() {
        String str1 = "";
        if (new File("/proc/cpuinfo").exists()) {
            try {
                BufferedReader localBufferedReader =
                        new BufferedReader(
                                new FileReader(new File("/proc/cpuinfo")));
                str1 = localBufferedReader.readLine();
                Log.d("CPU:", str1);
                localBufferedReader.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }

        }
        return str1;
    }

    /**
     * The full version name, including any _test part, unlike versionGame; empty when the lookup
     * fails.
     */
    private String getVersionName() {
        String versionName;
        try {
            versionName = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "";
        }
        return versionName;
    }

    /**
     * Called for every new SessionID; AppConsts.PREFIX must already be the target server's prefix,
     * since both generators start with it. indexBarcodeType defaults to 0.
     */
    public String generateSessionId() {
        //Barcode type 2 is EAN13, every other type uses the 128 barcode
        if (prefs.getInt("indexBarcodeType", 0) == 0 || prefs.getInt("indexBarcodeType", 0) == 1) {
            return getBarcode128();
        } else if (prefs.getInt("indexBarcodeType", 0) == 2) {
            return getBarcodeEan13();
        } else {
            return getBarcode128();
        }
    }

    /**
     * Looks up a string by name plus language suffix, e.g. "Log_out" with "_de" reads Log_out_de.
     * A missing one is logged and the _en form is tried; if that is missing too, the result is an
     * empty string rather than an exception.
     */
    private String getStringResource(String name) {
        int id = getResources().getIdentifier(name + res_Language, "string", getPackageName());
        if (id == 0) {
            Log.wtf("Error Res", name);
            id = getResources().getIdentifier(name + "_en", "string", getPackageName());
        }
        if (id != 0) {
            return getResources().getString(id);
        } else {
            return "";
        }
    }

    @Override
    public boolean isMainWarningShowing() {
        return isWarningShowing;
    }

    /**
     * Passes credit to the bet page, the profile page (with a user only) and the payout page; a
     * page not yet connected raises a NullPointerException that ends the update silently, so the
     * pages after it in this order miss the value.
     */
    @Override
    public void setCreditState(double state, double secondaryState) {
        Log.d("CreditState", String.valueOf(state));
        try {

            communicator_Tab2_Bet.onUpdateCreditState(state);
            if (mUser != null) {
                communicator_Tab3_Profile.onUpdateCreditState(state, secondaryState);
            }
            communicator_Tab4_Payout.onUpdateCreditState(state);
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Passes the new credit value on to the fragments
     */
    @Override
    public void updateCreditState(double newCurrentCredit) {
        // Same pattern as setCreditState, but the drawing page instead of the bet page receives
        // the value.
        Log.d("CreditState", String.valueOf(newCurrentCredit));
        try {
            communicator_Tab1_Drawing.onUpdateCreditState(newCurrentCredit);
            if (mUser != null) {
                communicator_Tab3_Profile.onUpdateCreditState(newCurrentCredit);
            }
            communicator_Tab4_Payout.onUpdateCreditState(newCurrentCredit);
        } catch (NullPointerException ignored) {
        }
    }

    @Override
    public void initiateCreditUpdate() {
        communicator_Tab1_Drawing.initiateCreditUpdate();
    }

    @Override
    public String getLocationName() {
        return mLocationData.getLocationName();
    }

    /**
     * @return PREFIX followed by random digits, 14 characters in total
     */
    @Override
    public String getBarcode128() {
        // The prefix is copied as it is and random digits from 1 to 9 are appended up to 14
        // characters, so prefix "15" gets 12 digits; 0 never appears, and a prefix of 14 or more
        // characters comes back unchanged.
        String barcode128 = AppConsts.PREFIX;
        SecureRandom rand = new SecureRandom();
        String validChars = "123456789135";
        while(barcode128.length() < 14) { // length of the random string.
            barcode128 += Character.toString(validChars.charAt(rand.nextInt(validChars.length())));
        }
        return barcode128;
    }

    /**
     * @return PREFIX followed by random digits, 12 digits plus the EAN13 check digit
     */
    @Override
    public String getBarcodeEan13() {
        // Builds 12 digits, prefix first and random ones after, then appends the EAN-13 check
        // digit: odd positions weigh 1, even ones 3, and the check is (10 − sum mod 10) mod 10.
        // For 1, 5 and ten 2s the sum is 1 + 15 + 5 × (2 + 6) = 56, so the check digit is 4 and
        // the code 1522222222224. Each prefix character is parsed as a digit, and only the first
        // 12 count.
        String barcodeEan13 = "";
        int sumus = 0;
        int ean_Index = 1;

        SecureRandom rand = new SecureRandom();
        String validChars = "234567891795";
        while(barcodeEan13.length() < 12) { // length of the random string.
            String charFromRand = "";
            if (ean_Index <= AppConsts.PREFIX.length()) {
                charFromRand = Character.toString(AppConsts.PREFIX.charAt(ean_Index - 1));
            } else {
                charFromRand = Character.toString(validChars.charAt(rand.nextInt(validChars.length())));
            }

            if (ean_Index % 2 == 0) {
                sumus += Integer.parseInt(charFromRand) * 3;
            } else {
                sumus += Integer.parseInt(charFromRand);
            }
            barcodeEan13 += charFromRand;
            ean_Index++;
        }
        int ost = sumus % 10;
        if (ost == 0) {
            barcodeEan13 += "0";
        } else {
            barcodeEan13 += String.valueOf(10 - ost);
        }

        return barcodeEan13;
    }

    /**
     * Collects device and location details for the server; without location data the fixed ids
     * that getLocationID and getGroupID also return are used. Each call reads /proc/cpuinfo and
     * the system memory again.
     */
    @Override
    public ItemServerParams getParamsTimeInfo() {
        ItemServerParams itemServerParams = new ItemServerParams();
        if (mLocationData != null) {
            itemServerParams.setLocationID(mLocationData.getLocationID());
            itemServerParams.setGroupID(mLocationData.getGroupID());
            itemServerParams.setLocationName(mLocationData.getLocationName());
            itemServerParams.setIsGroupAndroid(mLocationData.isGroupUnited() ? 1 : 0);
            itemServerParams.setLogo_url(mLocationData.getLogo_url());
        } else {
            itemServerParams.setLocationID("{6deca75e-cd30-4603-9779-e1e63cf6714f}");
            itemServerParams.setGroupID("{1eb1f81a-96a7-4aec-8c2a-89842067aa9b}");
            itemServerParams.setLocationName("");
            itemServerParams.setIsGroupAndroid(0);
            itemServerParams.setLogo_url("");
        }
        itemServerParams.setDeviceId(deviceGUID);
        itemServerParams.setVersion(getVersionName());
        itemServerParams.setPCName(Build.MODEL);
        itemServerParams.setCPU_Info(getCPUInfo());
        itemServerParams.setRAM(getTotalRam());
        itemServerParams.setOS("Android " + Build.VERSION.RELEASE);
        return itemServerParams;
    }

    @Override
    public String getLocationID() {
        return mLocationData != null ?
                mLocationData.getLocationID() :
                "{6deca75e-cd30-4603-9779-e1e63cf6714f}";
    }

    @Override
    public String getGroupID() {
        return mLocationData != null ?
                mLocationData.getGroupID() :
                "{1eb1f81a-96a7-4aec-8c2a-89842067aa9b}";
    }

    /**
     * Shows the splash and starts its progress at once. The splash ends on its own timer, not on
     * any network reply.
     */
    private void showSplashScreen() {
        Log.wtf(TAG, "inside showSplashScreen");
        fragmentPager.setPagingEnabled(false);
        progressHorizontal.setVisibility(View.VISIBLE);
        layoutSplashScreen.setVisibility(View.VISIBLE);
        rSplashScreen.run();
    }

    /**
     * Adds 2 to 6 per run, with runs 300 ms apart, and ends once above 100: at least 17 runs
     * (about 4.8 s) and at most 51 (about 15 s), around 26 runs (7.5 s) on average. splashProgress
     * goes back to 0 only at that end.
     */
    Runnable rSplashScreen = new Runnable() {
        @Override
        public void run() {
            Random rand = new Random();
            splashProgress += rand.nextInt(5) + 2;
            if (splashProgress > 100) {
                splashProgress = 0;
                onSplashScreenGone();
            } else {
                progressHorizontal.setProgress(splashProgress);
                handlerSplash.postDelayed(this, 300);
            }
        }
    };

    /**
     * After the splash, terms not yet accepted bring up the terms prompt; otherwise the daily
     * reward is checked, which only sends a request when a user is stored.
     */
    public void onSplashScreenGone () {
        fragmentPager.setPagingEnabled(true);
        txvLoadingInfo.setText("");
        txvLoadingInfo.setVisibility(View.GONE);
        progressHorizontal.setVisibility(View.GONE);
        layoutSplashScreen.setVisibility(View.GONE);
        if (prefs.getBoolean("TermsAndCon", true)) {
            showWarningMessage(WARNING_TERMS);
        } else {
            checkDailyReward();
        }
    }
}
