package com.ixnoren.mylucky6.fragments;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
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
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.Tab1_Drawing;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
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
import com.ixnoren.mylucky6.views.BallHolderViewDrawingClassic;
import com.ixnoren.mylucky6.views.HotColdNumbersView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class FragmentPresentationClassic extends Fragment implements View.OnClickListener,Communicator_Tab1_Drawing, RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener,
RestGetDrawnNumbers.RestGetDrawnNumbersListener, RestGetServerTime.RestServerTimeListener,RestGetCurrentJackpot.RestGetCurrentJackpotListener, RestGetDrawingTickets.RestDrawingTicketsListener, RestGetDrawingData.RestDrawingDataListener,
SwipeRefreshLayout.OnRefreshListener, RestInfoFirstStart.RestGetInfoListener, RestLastJackpots.RestGetLastJackpotsListener, RestStatistic.RestStatisticListener,RestGetJackpotSign.RestJackpotSignListener

{

    /* ANIMATION VARS*/
    private int choose, drawCounter, drawEvent, counterAnimation, counterPinAnimation, locJPIndex, eventDuration, timeToEvent;
    Runnable playPinAnimation;

    /* RECYCLERVIEW */
    private Adapter_DrawingTicket adapterTickets;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerView;
    private boolean isPromoPlaying, isTensionPlaying, isJackpotPlaying, allowedBackgroundMusic, allowedJackpotMusic, allowedAudioBalls;
    private boolean isLoggedIn;

    /* IMAGE VIEWS */
    private ImageView imvBettingProgressBar, imvCenterTextureFull, imvJackpotFooter,imvJackpotSign, imvPinSmall, imvBgLocalJPSmall, imvExclamationMark;
    private BallHolderViewDrawingClassic[] imvDrawBalls;

    /* HOT COLD VIEWS */
    protected HotColdNumbersView hcnResultHot, hcnResultCold;

    /* VIDEO VIEWS */
    private VideoView videoScreen;

    /* TEXT VIEWS */
    private TextView txvCreditHolder,txvCreditValue,txvBetHolder,txvBetValue,txvWinHolder,txvWinValue, txvJackpotValue;

    /* LONG VAR */
    private long lastVideoStarted;

    /* RELATIVE LAYOUTS */
    private RelativeLayout layoutBetStats;

    /* FRAME LAYOUTS */
    private FrameLayout layoutDrawingTickets, layoutDrawingResult_Central, layoutDrawingResult_SideMain,
            layoutCommerce_Countdown, layoutDrawing_Jackpot;
    protected FrameLayout layoutCommerce;
    protected boolean isCommerceInTransition;
    protected int indexCommerceLayout;

    /* SWIPE REFRESH*/
    private SwipeRefreshLayout swipeRefreshDrawing;

    /* BUTTONS */
    private Button btnPlay;

    /* VARIOUS OBJECTS AND TYPES*/
    private String res_Language;
    private int[] draw;
    private double progressBarSize;
    /* OBJECTS */
    private RestGetDrawingTickets restDrawingTickets;
    private RestGetJackpotSign restGetJackpotSign;
    private FragmentPresentationDefaultListener listener;

    /* HANDLERS */
    private Handler mHandler, mHandlerPinSmall;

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
    private MediaPlayer backgroundMusic;
    private MediaPlayer mpAudioBall;
    private AudioManager mAudioManager;
    private float streamVolume;

    /**
     * Switches the background track. Accepted names are "bg_promo", "before_draw" and
     * "jackpot_crowd". Any other name only resets the current player.
     */
    private void playBackgroundMusic(String name) {
        // The previous track is reset before a new player replaces it. An IllegalStateException
        // here is only logged, so the new track still loads.
        if(backgroundMusic != null){
            try {
                backgroundMusic.reset();
            }catch(IllegalStateException e){
                Log.wtf("playBackground", exceptionStacktraceToString(e));
            }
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

}
