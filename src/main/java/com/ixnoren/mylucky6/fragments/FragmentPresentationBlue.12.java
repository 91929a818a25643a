package com.ixnoren.mylucky6.fragments;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.Item_DrawingTicket;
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
import com.github.amlcurran.showcaseview.targets.ViewTarget;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Screen for one drawing event in the blue layout. It replays or resumes the ball draw, keeps the
 * ticket list and credit current, and drives the ball videos, ball audio and background music. It
 * also receives the REST, adapter, refresh and animation callbacks it implements.
 */
public class FragmentPresentationBlue extends Fragment implements View.OnClickListener,
        Communicator_Tab1_Drawing, RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener,
        RestGetServerTime.RestServerTimeListener, RestGetCurrentJackpot.RestGetCurrentJackpotListener, RestGetDrawingTickets.RestDrawingTicketsListener,
        RestGetDrawingData.RestDrawingDataListener, SwipeRefreshLayout.OnRefreshListener, RestInfoFirstStart.RestGetInfoListener,
        RestStatistic.RestStatisticListener, RestLastJackpots.RestGetLastJackpotsListener, Animation.AnimationListener{

    private Adapter_DrawingTicket adapterTickets;
    private boolean allowedAudioBalls;
    private boolean allowedBackgroundMusic;
    private boolean allowedJackpotMusic;
    private MediaPlayer backgroundMusic;
    private Button btnPlay;
    private int counterPinAnimation;
    private ProgressBar even_ball_progress_bar;
    private BallHolderViewDrawing[] imvDrawBalls;
    private ImageView imvExclamationMark;
    private ImageView imvJackpotFooter;
    private BallHolderViewDrawing imvLuckBall1;
    private BallHolderViewDrawing imvLuckBall2;
    private int indexCashback;
    private boolean isPromoPlaying;
    private boolean isTensionPlaying;
    FrameLayout layoutCommerceLuckyLoser;
    private FrameLayout layoutCommerce_Countdown;
    private FragmentPresentationBlueListener listener;
    private int luckNumber1;
    private int luckNumber2;
    private AudioManager mAudioManager;
    private Handler mHandlerPinSmall;
    private MediaPlayer mpAudioBall;
    protected FrameLayout nextCommerceLayout;
    private ProgressBar odd_ball_progress_bar;
    private ProgressBar pro_balls_sum_progress_bar;
    private RecyclerView recyclerView;
    private String res_Language;
    private RestGetDrawingTickets restDrawingTickets;
    private int screenHeight;
    private int screenWidth;
    private ShowcaseView showcaseView;
    private float streamVolume;
    private TextView txvBetValue;
    private TextView txvBronzeBonusValue;
    private TextView txvCreditValue;
    private TextView txvEvenNum;
    TextView txvLuckyLoserMessage;
    private TextView txvOddNum;
    private VideoView videoScreen;
    private final String TAG = FragmentPresentationBlue.class.getSimpleName();
    private int counterAnimation;
    private int timeToEvent;
    private int[] draw;
    private int drawEvent;
    private int drawCounter;
    private int proballSum;
    private int choose;
    private int eventDuration;
    private int locJPIndex;
    private boolean isLoggedIn;
    Runnable playJPPinAnimation;

    private void setCommerceLuckyLoser() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Html.FROM_HTML_MODE_COMPACT exists only from API 24. Older devices use the
            // single-argument form.
            txvLuckyLoserMessage.setText(Html.fromHtml(getStringResource("commerce_luckyloser"), Html.FROM_HTML_MODE_COMPACT));
        } else {
            txvLuckyLoserMessage.setText(Html.fromHtml(getStringResource("commerce_luckyloser")));
        }
        nextCommerceLayout = layoutCommerceLuckyLoser;
    }



    // Restores the drawing state from the time elapsed in the current event
    private void reconnect(){
        Log.wtf("Reconnect", "Inside reconnect, active!");
        choose = 2;

        // Update Ticket list
        if(isLoggedIn) {
            // Cancel any pending ticket request first so only one response for this event updates
            // the list.
            restDrawingTickets.cancelRequest();
            restDrawingTickets.getDrawingTickets(String.valueOf(drawEvent));
        }

        // The ball state is rebuilt from zero, so the counters and odd/even texts are reset before
        // balls are set again.
        drawCounter = 0;
        positionElements();
        counterAnimation = 0;
        txvEvenNum.setText("0");
        txvOddNum.setText("0");

        // Ball count from elapsed seconds, at 3.8 s per ball after a 2 s lead. For example, (180 -
        // 100 - 2) / 3.8 = 20.5, truncated to 20. A negative result shows no balls.
        int ballsToShow = (int) (((eventDuration - timeToEvent - 2) / 3.8));

        for(int ballOrderCounter = 0; ballOrderCounter < ballsToShow; ballOrderCounter++){
            drawCounter = ballOrderCounter;
            try {
                setBalls(draw[drawCounter], drawCounter);
            } catch (ArrayIndexOutOfBoundsException e){
                // Every later index also overflows, so after the loop drawCounter ends at 0 and
                // the block below is skipped.
                drawCounter = 0;
                choose = 3;
            }

        }

        // drawCounter holds the index of the last ball shown, so only a partly finished draw (1 to
        // 33) restores progress and moves to the next index.
        if(drawCounter > 0 && drawCounter < 34) {
            // Integer.parseInt throws unless these texts are plain integers. They were reset to
            // "0" above.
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
                    // Remove any queued pin runnable before restarting so the animation is not
                    // scheduled twice.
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
        int ballsToShow = (int) (((eventDuration - timeToEvent - 2) / 3.8));

        // draw must hold at least 35 entries. Indices 0 to 34 are read here.
        while(ballsToShow > drawCounter && drawCounter < 35){
            setBalls(draw[drawCounter], drawCounter);
            drawCounter++;
        }

        // All 35 balls are drawn. Reset the counters for the next event.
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

        // A lucky ball is revealed once its index is reached. Until then it shows the ring
        // placeholder and the lucky sign.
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
        // Amounts on screen use a decimal comma.
        txvBetValue.setText("0,00");
    }



    private void playVideo(final String urlVideo) {
        String uriPath = "android.resource://" + getContext().getPackageName() + "/raw/ball"+urlVideo+"_blue";
        if(!listener.isMainWarningShowing()) {
            videoScreen.setVideoURI(Uri.parse(uriPath));
            videoScreen.requestFocus();
            videoScreen.start();
            // seekTo takes milliseconds, so playback starts 1.5 s in.
            videoScreen.seekTo(1500);
        }
        // Returning true marks the error as handled, so VideoView shows no error dialog.
        videoScreen.setOnErrorListener((mp, what, extra) -> {
            Log.wtf("Video onError", "EEEEERRRROOOOOOORRRRRR. choose: " + choose + ", ballNumber: "+urlVideo);
            return true;
        });
        // Integer.valueOf throws NumberFormatException if urlVideo is not numeric.
        int ballNumber = Integer.valueOf(urlVideo);
        int ballPosition = 0;

        // The last matching index wins. With no match the position stays 0 and no lucky sign is
        // hidden.
        for(int i = 0; i < draw.length; i++){
            if(draw[i] == ballNumber){
                ballPosition = i;
            }
        }

        Log.d(TAG, "playVideo: Position " + ballPosition + " DrawCounter  luckNumber1 "+ luckNumber1 + " luckNumber2 "+luckNumber2);
        if(luckNumber1 < ballPosition) {
            imvDrawBalls[luckNumber1].setLuckySignVisibility(false);
        }

        if(luckNumber2 < ballPosition) {
            imvDrawBalls[luckNumber2].setLuckySignVisibility(false);
        }

        // Only positive indices get the cashback mark.
        if(indexCashback > 0){
            imvDrawBalls[indexCashback].setCashbackVisibility(true);
        }

        videoScreen.setOnErrorListener((mp, what, extra) -> {
            Log.wtf("Video onError", "EEEEERRRROOOOOOORRRRRR. choose: " + choose + ", ballNumber: "+urlVideo);
            return true;
        });
    }




    private void playAudioBall(final int ballNumber){
        if(allowedAudioBalls) {
            String language = res_Language;
            // German and Serbian have no ball audio of their own. For example, ball 12 with "_de"
            // loads audioball12_en.
            if (res_Language.equals("_de"))
                language = "_en";
            else if (res_Language.equals("_sr"))
                language = "_ba";

            int audioId = getResources().getIdentifier("audioball" + ballNumber + language, "raw", getActivity().getPackageName());
            // getIdentifier returns 0 when the resource does not exist, and then nothing is
            // played.
            if (audioId != 0) {
                try {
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



    private void playBackgroundMusic(String music){
        // Reset the previous player first so at most one background track plays.
        if(backgroundMusic != null){
            try {
                backgroundMusic.reset();
            } catch (IllegalStateException e){
                Log.wtf("playBackground", exceptionStacktraceToString(e));
            }
        }
        if(music.equals("bg_promo")) {
            // The flags stop a request for the track already playing from restarting it.
            if(!isPromoPlaying) {
                streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Float division gives a 0 to 1 fraction. For example, 10 of 15 gives 0.667.
                streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                isPromoPlaying = true;
                isTensionPlaying = false;

                try {
                    backgroundMusic = MediaPlayer.create(getActivity(), R.raw.bg_promo);
                    backgroundMusic.setOnPreparedListener(mp -> backgroundMusic.start());
                    backgroundMusic.setOnCompletionListener(mp -> {
                        backgroundMusic.seekTo(0);
                        // Loops the track by seeking to 0 and starting again once the seek
                        // completes.
                        backgroundMusic.setOnSeekCompleteListener(mp1 -> backgroundMusic.start());
                    });
                    if (allowedBackgroundMusic) {
                        // 91% of the stream fraction. For example, 0.667 gives about 0.61. When
                        // background music is not allowed, the track still plays at volume 0 and
                        // the flags stay consistent.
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
                        // The tension track runs at 25%. For example, 0.667 gives about 0.17.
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
            // The jackpot crowd always restarts. It clears both flags so the next promo or tension
            // request is not skipped.
            streamVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            streamVolume = streamVolume / mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            isPromoPlaying = false;
            isTensionPlaying = false;

            try{
                backgroundMusic = MediaPlayer.create(getActivity(), R.raw.jackpot_x3_crowd);
                backgroundMusic.setOnPreparedListener(mp -> backgroundMusic.start());
                // When the crowd finishes, promo music takes over if background music is allowed.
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

    private boolean checkIfArrayContains(int[] array, int contains){
        for(int i : array){
            if(i == contains){
                return true;
            }
        }
        return false;
    }

    private String getStringResource(String resourceName) {
        // Looks up the name with the language suffix, for example "commerce_luckyloser" +
        // res_Language. It falls back to the "_en" variant and returns "" when neither exists.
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
        // The play button and exclamation mark are hidden while the showcase covers the ticket
        // list.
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

        // 16 dp in pixels. For example, a density of 2.0 gives 32 px.
        int margin = ((Float) (getResources().getDisplayMetrics().density * 16)).intValue();
        lps.setMargins(margin, margin, margin, margin);

        showcaseView.setButtonPosition(lps);
    }

    ////////////////////////////////////////Drawing_Ticket_Listener/////////////////////////////////////////////////////////////////

    @Override
    public void onClickTicket(Item_DrawingTicket ticket) {

        // Credit text uses a decimal comma. For example, "12,50" becomes 12.5. Any other separator
        // makes parseDouble throw.
        double credit = Double.parseDouble(txvCreditValue.getText().toString().replace(",", "."));

        // A ticket is offered for copying only when the credit covers its pay-in.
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


    private void scaleBalls(){
        for(int i = 0; i < imvDrawBalls.length; i++) {
            // Every drawn ball view is sized from the stored screen dimensions.
            imvDrawBalls[i].setBallViewDimensions(screenWidth, screenHeight);
        }
    }

}
