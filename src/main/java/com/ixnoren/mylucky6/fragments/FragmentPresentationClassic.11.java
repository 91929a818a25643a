package com.ixnoren.mylucky6.fragments;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.ItemServerParams;
import com.ixnoren.mylucky6.model.Item_CurrentJP;
import com.ixnoren.mylucky6.model.Item_WonJackpot;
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
import com.ixnoren.mylucky6.views.BallHolderViewDrawingClassic;
import com.squareup.picasso.Picasso;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Fragment that shows the presentation screen for the classic drawing: jackpot values,
 * credit and bet figures, ticket list, background music and the local jackpot display.
 */
public class FragmentPresentationClassic extends Fragment implements View.OnClickListener,
        Communicator_Tab1_Drawing, RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener,
        RestTotalWin.RestWinListener, RestGetDrawnNumbers.RestGetDrawnNumbersListener,
        RestGetServerTime.RestServerTimeListener, RestGetCurrentJackpot.RestGetCurrentJackpotListener,
        RestGetDrawingTickets.RestDrawingTicketsListener, RestGetDrawingData.RestDrawingDataListener, SwipeRefreshLayout.OnRefreshListener,
        RestInfoFirstStart.RestGetInfoListener, RestLastJackpots.RestGetLastJackpotsListener, RestStatistic.RestStatisticListener,
        RestGetJackpotSign.RestJackpotSignListener {

    private FragmentPresentationDefaultListener listener;

    private VideoView videoScreen;

    private SharedPreferences prefs;
    private boolean allowedBackgroundMusic;
    private boolean allowedAudioBalls;

    private FrameLayout layoutDrawingTickets;
    private BallHolderViewDrawingClassic[] imvDrawBalls;
    private boolean isLoggedIn;
    private boolean isPromoPlaying;
    private boolean isTensionPlaying;
    private boolean isJackpotPlaying;

    private TextView txvJackpotValue, txvCreditValue, txvBetValue, txvWinValue, txvLocationName, txvJackpotLocation;
    private ImageView imvLocationLogo, imvJackpotSign, imvJackpotFooter, imvCenterTexture, imvCenterTextureFull;
    private ImageView imvPinSmall, imvBgLocalJPSmall;

    private Handler mHandler;
    private Handler mHandlerPinSmall;
    private Handler creditHandler;

    private String res_Language;
    private int screenWidth;
    private int locJPIndex;
    private int event;
    private int currentMessageIndex;
    private int counterAnimation;
    private int timeToEvent;
    private int drawCounter;
    private int[] draw;
    private int drawEvent; // drawEvent = 0 : NO ACTIVE GAME
    private int counterPinAnimation;
    private double JPNumAlphaCounter;
    private int choose;
    private double winHolder;
    private int eventDuration;

    private MediaPlayer backgroundMusic;

    private Adapter_DrawingTicket adapterTickets;
    private List<Item_CurrentJP> listCurrentJP;
    private List<Item_WonJackpot> listWonJP;
    private String locationID;

    private RestGetCurrentJackpot restCurrentJackpot;
    private RestGetDrawingTickets restDrawingTickets;
    private RestTotalWin restTotalWon;
    private RestGetCredit restCredit;
    private RestGetServerTime restServerTime;
    private RestInfoFirstStart restInfoFirstStart;
    private RestGetDrawingData restDrawingData;
    private RestLastJackpots restLastJackpots;
    private RestGetJackpotSign restGetJackpotSign;

    Runnable startGameLooping;
    Runnable startFastCreditRefresh;
    Runnable playPinAnimation;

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

    protected int indexCommerceLayout;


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
                            + (itemParams.getLogo_url().length() > 0 && !itemParams.getLogo_url().equals("null") ? itemParams.getLogo_url() : "logo_blank.png")).into(imvLocationLogo);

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
}
