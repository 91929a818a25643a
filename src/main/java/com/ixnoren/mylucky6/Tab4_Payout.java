/*
 * Shows the payout tab: a barcode built from the current session ID, the credit available for
 * payout, and the pay-in and login buttons. The hosting activity drives it through the
 * Communicator_Tab4_Payout callbacks (login, logout, wallet and credit changes), and the tab calls
 * back into that activity through Tab4_PayoutListener. The chosen barcode format is stored in
 * SharedPreferences as an index into BARCODE_TYPE. Moving to or from EAN-13 first asks
 * RestAuthenticate for a new session ID, and the index is saved only when that request succeeds.
 * All views are sized and placed as fractions of the measured screen, so the screen must be
 * measured before any layout step runs.
 */
package com.ixnoren.mylucky6;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ixnoren.mylucky6.model.Communicator_Tab4_Payout;
import com.ixnoren.mylucky6.rest.RestAuthenticate;
import com.android.volley.VolleyError;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.text.DecimalFormat;
import java.util.EnumMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both View and Dialog click listeners, so the casts in onCreateView pick the View
 * overload when registering button handlers.
 */
public class Tab4_Payout extends Fragment implements View.OnClickListener,
        DialogInterface.OnClickListener,
        Communicator_Tab4_Payout,
        RestAuthenticate.RestAuthListener{

    /**
     * Set in onAttach from the host context and used by every click and callback for session,
     * wallet and login state.
     */
    private Tab4_PayoutListener listener;

    private static final String TAG = Tab4_Payout.class.getSimpleName();

    private TextView txvPayin, txvPayout, txvBarcodeID, txvTotalPayout, txvTotalPayoutHolder, txvLogin, txvShopLocations, txvLocationName, txvInfoNoPayout;
    private ImageView imvBarcode, imvGLogo;
    private ImageButton btnBarcodeType, btnShowMap;
    private Button btnScan, btnType, btnLogin, btnWalletForward, btnWalletBack;
    private int screenWidth, screenHeight;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;

    /**
     * Position in this array is the value stored under "indexBarcodeType": 0 is CODE_128, 1 is
     * ITF, 2 is EAN_13. Any stored index must stay within 0..2, because it is used directly as an
     * array index.
     */
    private final BarcodeFormat[] BARCODE_TYPE = {BarcodeFormat.CODE_128, BarcodeFormat.ITF, BarcodeFormat.EAN_13};
    private static final int WHITE = 0xFFFFFFFF;
    private static final int BLACK = 0xFF000000;
    /**
     * Holds the requested barcode index while a session-ID update is in flight.
     * onAuthenticateListener writes it to preferences only after the server confirms.
     */
    private int tempChangeBarcodeType = 0;

    private boolean isLoggedIn = false;
    /**
     * Guards the scan and map buttons against a second tap that would start another activity.
     * onResume clears it once the tab is visible again.
     */
    private boolean isExitInProcess = false;
    /**
     * Text encoded into the barcode. It is set from the session ID on resume, login and wallet
     * change, and cleared on logout.
     */
    private String barcodeID = "";
    /**
     * Suffix added to resource names by getStringResource, for example "_en", read from
     * preferences on each resume.
     */
    private String res_Language = "";

    private RestAuthenticate restAuthenticate;

    /**
     * Services the hosting activity must provide: starting scans and login, moving between
     * wallets, reporting session and barcode values, and showing warnings.
     */
    public interface Tab4_PayoutListener {
        void initiateScan();
        void initializeGLogin();
        void showWarningMessage(int errorType);
        void showWarningCredit(int errorType, String info);
        void getItemWalletNext();
        void getItemWalletBack();
        void setNewSessionID(String SessionID);
        void logMeOut();
        boolean isMainWarningShowing();
        boolean getIsLoggedIn();
        boolean isDemoWallet();
        String getSessionID();
        String getBarcode128();
        String getBarcodeEan13();
        String getUserName();
        boolean isChangedLocation();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException unless the host implements Tab4_PayoutListener. The next line
        // also needs the host to be ActivityMain_Tabs, so the activity can push updates into this
        // tab.
        listener = (Tab4_PayoutListener) context;
        ((ActivityMain_Tabs) context).communicator_Tab4_Payout = this;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab4_payout, container, false);
        // The editor is created once and reused by every preference write in this class, each of
        // which ends with commit().
        prefs = getContext().getSharedPreferences("OperatorDetails", Context.MODE_PRIVATE);
        editor = prefs.edit();
        txvPayin = view.findViewById(R.id.titlePayin);
        txvPayout = view.findViewById(R.id.titlePayout);
        txvBarcodeID = view.findViewById(R.id.barcodeID);
        txvTotalPayout = view.findViewById(R.id.totalPayoutValue);
        txvTotalPayoutHolder = view.findViewById(R.id.totalPayout);
        txvLogin = view.findViewById(R.id.textLogin);
        txvShopLocations = view.findViewById(R.id.mapsInfo);
        txvLocationName = view.findViewById(R.id.locationName);
        txvInfoNoPayout = view.findViewById(R.id.infoNoPayout);
        imvBarcode = view.findViewById(R.id.barcodeImage);
        imvGLogo = view.findViewById(R.id.g_logo);
        btnShowMap = view.findViewById(R.id.showMap);
        btnShowMap.setOnClickListener((View.OnClickListener) this);
        btnBarcodeType = view.findViewById(R.id.editBarcodeType);
        btnBarcodeType.setOnClickListener((View.OnClickListener) this);
        btnScan= view.findViewById(R.id.payInScan); btnScan.setOnClickListener((View.OnClickListener) this);
        btnType = view.findViewById(R.id.payInType); btnType.setOnClickListener((View.OnClickListener) this);
        btnLogin = view.findViewById(R.id.payinLogin); btnLogin.setOnClickListener((View.OnClickListener) this);
        btnWalletForward = view.findViewById(R.id.walletForward); btnWalletForward.setOnClickListener((View.OnClickListener) this);
        // Both wallet arrows start disabled until the host enables them through enableWalletBack
        // or enableWalletNext.
        btnWalletForward.setEnabled(false);
        btnWalletBack = view.findViewById(R.id.walletBack); btnWalletBack.setOnClickListener((View.OnClickListener) this);
        btnWalletBack.setEnabled(false);

        // Passes this fragment as the RestAuthListener, so replies arrive in
        // onAuthenticateListener or onRestError.
        restAuthenticate = new RestAuthenticate(getActivity(),this);

        //Get current screen dimension according to different context
        if (getActivity().getResources().getInteger(R.integer.smallestWidth) < 540) {
            // On API 17 and later, getRealMetrics gives the full display size including system
            // bars. If that method is missing at runtime, the code falls back to the resource
            // metrics.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Display display = getActivity().getWindowManager().getDefaultDisplay();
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

        // Must follow the measurement above, because every size and position in scaleAllElements
        // is multiplied by screenWidth or screenHeight.
        scaleAllElements();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login state is read again from the host on each resume, since it may have changed while
        // another activity was in front.
        isLoggedIn = listener.getIsLoggedIn();
        // When the location has changed, barcodeID is left as set by newLocationWallet and is not
        // overwritten with the session ID.
        if (!listener.isChangedLocation()) {
            barcodeID = listener.getSessionID();
            Log.wtf("OnResume 4", barcodeID);
        }
        res_Language = prefs.getString("Language", "_en");
        setStringsLanguage();
        // Resetting here lets the scan and map buttons work again after returning from the
        // activities they started.
        isExitInProcess = false;

        if (isLoggedIn) {
            txvLogin.setText(getStringResource("Add_credit"));
            btnLogin.setVisibility(View.GONE);
            imvGLogo.setVisibility(View.GONE);
            btnScan.setVisibility(View.VISIBLE);
            btnType.setVisibility(View.VISIBLE);
            // A demo wallet has no payout, so it shows an info text instead of a barcode and hides
            // the format button.
            if (listener.isDemoWallet()) {
                txvInfoNoPayout.setVisibility(View.VISIBLE);
                imvBarcode.setImageBitmap(null);
                btnBarcodeType.setVisibility(View.GONE);
                txvBarcodeID.setText("");
            } else {
                setBarcodeData();
                btnBarcodeType.setVisibility(View.VISIBLE);
            }
        } else {
            txvLogin.setText(" "); // " " is not a mistake !!
            btnLogin.setVisibility(View.VISIBLE);
            imvGLogo.setVisibility(View.VISIBLE);
            btnScan.setVisibility(View.GONE);
            btnType.setVisibility(View.GONE);
        }
    }

    /**
     * Reapplies the labels in the current language on each resume, so a language change in
     * preferences takes effect on return.
     */
    private void setStringsLanguage () {
        txvPayin.setText(getStringResource("Payin"));
        txvPayout.setText(getStringResource("Payout"));
        txvTotalPayoutHolder.setText(getStringResource("Total_for_payout"));
        txvInfoNoPayout.setText(getStringResource("Info_nopayout"));
        btnLogin.setText(getStringResource("Login"));
        btnScan.setText(getStringResource("Scan"));
        btnType.setText(getStringResource("Type"));
    }

    @Override
    public void onClick(View v) {
        // Most actions are ignored while the host's main warning is showing, so taps behind the
        // warning have no effect.
        switch (v.getId()) {
            case R.id.payinLogin:
                if (!listener.isMainWarningShowing()) {
                    // The same login button logs out when a session exists, and starts the login
                    // flow otherwise.
                    if (listener.getIsLoggedIn()) listener.logMeOut();
                    else listener.initializeGLogin();
                }
                break;
            case R.id.payInScan:
                if (!listener.isMainWarningShowing() && !isExitInProcess) {
                    isExitInProcess = true;
                    listener.initiateScan();
                }
                break;
            case R.id.payInType:
                if (!listener.isMainWarningShowing()) {
                    // Typing a code is not done here. The host shows warning type 6 instead.
                    listener.showWarningMessage(6);
                }
                break;
            case R.id.editBarcodeType:
                // The format dialog opens only when logged in, because a format change may require
                // a session-ID request for the current user.
                if (isLoggedIn) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
                    View view = this.getActivity().getLayoutInflater().inflate(R.layout.item_alert_radios, null);
                    builder.setView(view);
                    builder.setTitle("Choose Barcode Type");
                    final RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
                    int savedCheckedRadioID =
                            getActiveRadioID();
                    // Preselects the radio button for the stored format so that OK without a
                    // change keeps the current choice.
                    radioGroup.check(savedCheckedRadioID);

                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Maps the checked button to a format index. If no button is checked,
                            // nothing happens.
                            switch (radioGroup.getCheckedRadioButtonId()) {
                                case R.id.radioButton1: resolveIfNewBarcodeType(0); break;
                                case R.id.radioButton2: resolveIfNewBarcodeType(1); break;
                                case R.id.radioButton3: resolveIfNewBarcodeType(2); break;
                            }
                        }

                    });
                    builder.setNegativeButton("Cancel", null);
                    builder.show();
                }

                break;
            case R.id.showMap:
                if (!isExitInProcess) {
                    isExitInProcess = true;
                    Intent intent = new Intent(getActivity(), ActivityShowMap.class);
                    intent.putExtra("isLoggedIn", listener.getIsLoggedIn());
                    startActivity(intent);
                }
                break;
            case R.id.walletForward:
                listener.getItemWalletNext();
                break;
            case R.id.walletBack:
                listener.getItemWalletBack();
                break;
        }
    }

    /**
     * Each size and position is a fraction of screen width or height, and text sizes are set in
     * pixels from the width. For example, on a 1280-pixel-wide screen, 0.025 gives 32-pixel text.
     */
    private void scaleAllElements () {
        setViewParamsMargines(btnShowMap, 0.065625, 0.116666667, 0.025, 0.830555556);
        txvShopLocations.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.025));
        setViewPosition(txvShopLocations, 0.1015625, 0.855555556);
        setViewParamsMargines(imvBarcode, 0.4265625, 0.388888889, 0.0390625, 0.277777778);
        setViewParamsMargines(btnBarcodeType, 0.0546875, 0.097222222,0.4046875, 0.283333333);

        txvBarcodeID.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.025));
        setViewPosition(txvBarcodeID, 0, 0.677777778);

        txvInfoNoPayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.021875));
        // The no-payout info text takes exactly the barcode image's box, so the two overlay each
        // other and only one is visible at a time.
        setViewParamsMargines(txvInfoNoPayout, 0.4265625, 0.388888889, 0.0390625, 0.277777778);

        txvLocationName.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.025));
        setViewParamsMargines(txvLocationName, 0.28125, 0.080555556, 0.109375, 0.763888889);
        btnWalletBack.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.03125));
        setViewParamsMargines(btnWalletBack, 0.0578125, 0.094444444, 0.0453125, 0.752777778);
        btnWalletForward.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.03125));
        setViewParamsMargines(btnWalletForward, 0.0578125, 0.094444444, 0.3984375, 0.752777778);
        txvTotalPayoutHolder.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.025));
        setViewParamsMargines(txvTotalPayoutHolder, 0.234375, 0.061111111, 0.025, 0.897222222);
        txvTotalPayout.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (screenWidth * 0.025));
        setViewParamsMargines(txvTotalPayout, 0.125, 0.072222222, 0.265625, 0.886111111);
    }

    /**
     * Converts the stored index 0..2 into the matching radio button ID. Any other stored value
     * falls back to the first button.
     */
    private int getActiveRadioID () {
        int savedCheckedRadioID = R.id.radioButton1;
        switch (prefs.getInt("indexBarcodeType", 0)) {
            case 0: savedCheckedRadioID = R.id.radioButton1; break;
            case 1: savedCheckedRadioID = R.id.radioButton2; break;
            case 2: savedCheckedRadioID = R.id.radioButton3; break;
        }

        return savedCheckedRadioID;
    }

    /**
     * CODE_128 and ITF encode the same content, so switching between them only saves the new index
     * and redraws. Switching to or from EAN-13 needs a new session ID first. For example, with 0
     * stored and 2 chosen, tempChangeBarcodeType becomes 2, a request is sent with the EAN-13
     * value, and the index is saved only when the reply arrives.
     */
    private void resolveIfNewBarcodeType (int newBarcodeType) {

        switch (prefs.getInt("indexBarcodeType", 0)) {
            case 0: case 1:
                if (newBarcodeType == 0 || newBarcodeType == 1) {
                    editor.putInt("indexBarcodeType", newBarcodeType);
                    editor.commit();
                    setBarcodeData();
                } else {
                    tempChangeBarcodeType = newBarcodeType;
                    if (newBarcodeType == 2) restAuthenticate.updateSessionID(listener.getUserName(), listener.getBarcodeEan13());
                }
                break;
            case 2:
                // Choosing EAN-13 again while it is already stored does nothing.
                if (newBarcodeType != 2) {
                    tempChangeBarcodeType = newBarcodeType;
                    if (newBarcodeType < 2) restAuthenticate.updateSessionID(listener.getUserName(), listener.getBarcode128());
                }
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.wtf("Dialog-Which", String.valueOf(which));
    }

    @Override
    public void onAuthenticateListener(JSONObject response) {
        try {
            Log.d("New SessionID", response.toString());
            // A success value of 2 repeats the request with the barcode value for the pending
            // format. A value of 3 delivers the new session ID, which is passed to the host, and
            // only then saves the pending format and redraws. Any other value leaves everything
            // unchanged.
            if (response.getInt("success") == 2) {
                if (tempChangeBarcodeType < 2) restAuthenticate.updateSessionID(listener.getUserName(), listener.getBarcode128());
                else if (tempChangeBarcodeType == 2) restAuthenticate.updateSessionID(listener.getUserName(), listener.getBarcodeEan13());
            } else if (response.getInt("success") == 3) {
                listener.setNewSessionID(response.getString("SessionID"));
                editor.putInt("indexBarcodeType", tempChangeBarcodeType);
                editor.commit();
                barcodeID = response.getString("SessionID");
                setBarcodeData();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRestError(VolleyError error, String message) {
        // REST errors are only logged, so a failed format change leaves the old format and barcode
        // in place.
        if (error != null) Log.wtf("volleyErrorr", error.toString() + ", restId: " + message);
    }

    @Override
    public void onUpdateCreditState(double newCreditState) {

        if (!listener.isChangedLocation()) {
            Log.wtf(TAG, "onUpdateCreditState, NEW creditState; " + String.valueOf(newCreditState) + ", OLD credit state: " + txvTotalPayout.getText().toString());
            // Warns when credit drops to zero from a nonzero displayed amount, quoting the old
            // amount. For example, if "12,50" is shown and 0 arrives, the host gets type 4 with
            // "12,50" followed by the currency label.
            if (newCreditState == 0 && !txvTotalPayout.getText().toString().equals("0,00"))
                listener.showWarningCredit(4, txvTotalPayout.getText().toString() + " " +
                    getStringResource("Currency_credit"));
            txvTotalPayout.setText(priceToString(newCreditState));
        }
    }

    @Override
    public void newLocationWallet(String newBarcodeID, String locationName, double creditState) {
        barcodeID = newBarcodeID;
        txvLocationName.setText(locationName);
        Log.wtf(TAG, "newLocationWallet, creditState; " + String.valueOf(creditState));
        txvTotalPayout.setText(priceToString(creditState));

        if (listener.isDemoWallet()) {
            imvBarcode.setImageBitmap(null);
            txvBarcodeID.setText("");
            txvInfoNoPayout.setVisibility(View.VISIBLE);
            btnBarcodeType.setVisibility(View.GONE);
        } else {
            setBarcodeData();
            txvInfoNoPayout.setVisibility(View.GONE);
            btnBarcodeType.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void enableWalletBack(boolean shouldEnableWalletBack) {
        btnWalletBack.setEnabled(shouldEnableWalletBack);
    }

    @Override
    public void enableWalletNext(boolean shouldEnableWalletNext) {
        btnWalletForward.setEnabled(shouldEnableWalletNext);
    }

    @Override
    public void onJustLoggedIn(String sessionID, String locationName) {
        isLoggedIn = true;
        barcodeID = sessionID;
        txvLocationName.setText(locationName);
        Log.wtf("JustLogTab 4", sessionID);
        btnLogin.setVisibility(View.GONE);
        imvGLogo.setVisibility(View.GONE);
        txvLogin.setText(getStringResource("Add_credit"));
        btnScan.setVisibility(View.VISIBLE);
        btnType.setVisibility(View.VISIBLE);
        if (listener.isDemoWallet()) {
            txvInfoNoPayout.setVisibility(View.VISIBLE);
            btnBarcodeType.setVisibility(View.GONE);
            imvBarcode.setImageBitmap(null);
            txvBarcodeID.setText("");
        } else {
            txvInfoNoPayout.setVisibility(View.GONE);
            btnBarcodeType.setVisibility(View.VISIBLE);
            setBarcodeData();
        }

        Log.wtf(TAG, "onJustLoggedIn, creditState hardoced 0,00");
        // The credit shown starts at zero until onUpdateCreditState reports the real amount.
        txvTotalPayout.setText("0,00");
    }

    @Override
    public void logMeOut() {
        isLoggedIn = false;
        barcodeID = "";
        txvLocationName.setText("");
        btnWalletForward.setEnabled(false);
        btnWalletBack.setEnabled(false);

        txvLogin.setText(" "); // " " is not a mistake !!
        btnLogin.setVisibility(View.VISIBLE);
        imvGLogo.setVisibility(View.VISIBLE);
        btnScan.setVisibility(View.GONE);
        btnType.setVisibility(View.GONE);

        imvBarcode.setImageBitmap(null);
        txvBarcodeID.setText("");
        Log.wtf(TAG, "onJustLoggedIn, creditState hardoced 0,00");
        txvTotalPayout.setText("0,00");
        txvInfoNoPayout.setVisibility(View.GONE);
        btnBarcodeType.setVisibility(View.GONE);
    }

    /**
     * Draws nothing for a logged-out user or a demo wallet. Otherwise, it posts the drawing on a
     * Handler bound to the calling thread's looper.
     */
    private void setBarcodeData () {
        if(isLoggedIn && !listener.isDemoWallet()) {
            int delay = 400; // delay for 0.4 sec.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // barcodeID and the format index are read when the delayed task runs, not
                        // when it is posted, so changes made during the delay are used.
                        int barcodeWidthView = (int) (screenWidth * 0.4265625);
                        int barcodeHeightView = (int) (screenHeight * 0.388888889);
                        Log.wtf(TAG, "Barcode: " + barcodeID);
                        Log.wtf("Type", String.valueOf(prefs.getInt("indexBarcodeType", 0)));
                        // The bitmap is 5 pixels smaller than the view box in each direction. For
                        // example, on a 1280×720 screen the box is 546×280, so 541×275 is
                        // requested.
                        Bitmap bitmap = encodeAsBitmap(barcodeID, BARCODE_TYPE[prefs.getInt("indexBarcodeType", 0)], barcodeWidthView - 5, barcodeHeightView - 5);
                        imvBarcode.setImageBitmap(bitmap);
                    } catch (WriterException e) {
                        e.printStackTrace();
                    }

                    txvBarcodeID.setText(barcodeID);
                    // Checks the demo state again after drawing, in case the wallet became a demo
                    // during the delay, and clears the image if so.
                    if (listener.isDemoWallet()) {
                        txvInfoNoPayout.setVisibility(View.VISIBLE);
                        btnBarcodeType.setVisibility(View.GONE);
                        imvBarcode.setImageBitmap(null);
                        txvBarcodeID.setText("");
                    }
                }
            }, delay);
        }
    }

    /**
     * Returns null for null contents or for content the chosen format rejects, which clears the
     * image when passed to setImageBitmap. A WriterException from encoding is passed on to the
     * caller.
     */
    Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int requestedWidth, int requestedHeight) throws com.google.zxing.WriterException {
        String contentsToEncode = contents;
        if (contentsToEncode == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = null;
        // A character-set hint is added only for content outside Latin-1. Otherwise, the writer's
        // default encoding is used.
        String encoding = guessAppropriateEncoding(contentsToEncode);
        if (encoding != null) {
            hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, encoding);
        }
        BitMatrix result;
        try {
            result = new MultiFormatWriter().encode(contentsToEncode, format, requestedWidth, requestedHeight, hints);
        } catch (IllegalArgumentException iae) {
            // Unsupported format
            return null;
        }
        int width = result.getWidth();
        int height = result.getHeight();
        // Pixels are stored row by row, with y times width plus x as the offset. Each set module
        // becomes opaque black and every other pixel opaque white.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = result.get(x, y) ? BLACK : WHITE;
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * Returns "UTF-8" as soon as any character is above 0xFF. Otherwise, it returns null, so no
     * hint is added. An empty string also gives null.
     */
    private static String guessAppropriateEncoding(CharSequence contents) {
        for (int i = 0; i < contents.length(); i++) {
            if (contents.charAt(i) > 0xFF) {
                return "UTF-8";
            }
        }
        return null;
    }

    /**
     * Sets only the size, as fractions of the screen, and leaves the position unchanged.
     */
    private void setViewParams(View view, double widthScale, double heightScale) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (widthScale * screenWidth);
        params.height = (int) (heightScale * screenHeight);
        view.setLayoutParams(params);
    }

    /**
     * Sets the size and then the absolute position, all as fractions of the screen. For example,
     * positionX 0.025 on a 1280-pixel width gives x = 32.
     */
    private void setViewParamsMargines(View view, double widthScale, double heightScale, double positionX, double positionY) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (widthScale * screenWidth);
        params.height = (int) (heightScale * screenHeight);
        view.setLayoutParams(params);
        view.setX((int) (positionX * screenWidth));
        view.setY((int) (positionY * screenHeight));
    }

    private void setViewPosition(View view, double positionX, double positionY) {
        view.setX((int) (positionX * screenWidth));
        view.setY((int) (positionY * screenHeight));
    }

    /**
     * Takes coordinates on a 640×360 reference grid and scales them to the screen. For example, x
     * = 320 on a 1280-pixel width gives 640.
     */
    private void setViewPositionByDPI(View view, int positionX, int positionY) {
        view.setX((int) (positionX / 640.00 * screenWidth));
        view.setY((int) (positionY / 360.00 * screenHeight));
    }

    /**
     * Builds the resource name from the base name plus the language suffix, for example "Payin"
     * plus "_en" gives "Payin_en". It falls back to the "_en" version, and returns "" if neither
     * resource exists.
     */
    private String getStringResource (String name){
        String resourceName = name + res_Language;
        int nameResourceID = getResources().getIdentifier(resourceName, "string", getContext().getPackageName());
        if (nameResourceID == 0) {
            Log.wtf("Error Res", name);
            resourceName = name + "_en";
            nameResourceID = getResources().getIdentifier(resourceName, "string", getContext().getPackageName());
        }
        return nameResourceID != 0 ? getResources().getString(nameResourceID) : "";
    }

    /**
     * Changes the decimal point to a comma and adds a leading zero when the integer part is empty.
     * For example, 0.5 becomes ".50", then ",50", then "0,50", and 12.3 becomes "12,30".
     */
    private String priceToString(Double newCreditState) {
        String creditString = priceWithDecimal(newCreditState);
        creditString = creditString.replace(".",",");
        if(creditString.substring(0,1).equals(",")) return creditString = "0" + creditString;
        else return creditString;
    }

    private String priceWithDecimal (Double price) {
        // The "##.00" pattern always gives two decimals, uses no grouping, and prints no leading
        // zero for values below one. The decimal separator follows the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("##.00");
        return decimalFormat.format(price);
    }

}
