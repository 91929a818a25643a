package com.ixnoren.mylucky6.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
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
import com.ixnoren.mylucky6.views.BallHolderViewDrawingClassic;
import com.ixnoren.mylucky6.views.HotColdNumbersView;
import java.util.List;

/**
 * Fragment for the classic drawing presentation. It cycles through the commerce screen (promo and
 * countdown), the drawing and the results, with alpha fades between them. choose holds the current
 * state, such as 4 for results and 5 for promo, and the REST callbacks feed it data.
 */
public class FragmentPresentationClassic extends Fragment implements
        View.OnClickListener,
        Communicator_Tab1_Drawing,
        RestTotalWin.RestWinListener,
        RestGetCredit.RestGetCreditListener,
        Adapter_DrawingTicket.DrawingStackListener,
        RestGetDrawnNumbers.RestGetDrawnNumbersListener,
        RestGetServerTime.RestServerTimeListener,
        RestGetCurrentJackpot.RestGetCurrentJackpotListener,
        RestGetDrawingTickets.RestDrawingTicketsListener,
        RestGetDrawingData.RestDrawingDataListener,
        SwipeRefreshLayout.OnRefreshListener,
        RestInfoFirstStart.RestGetInfoListener,
        RestLastJackpots.RestGetLastJackpotsListener,
        RestStatistic.RestStatisticListener,
        RestGetJackpotSign.RestJackpotSignListener {

    private FrameLayout layoutDrawing_Jackpot;
    private FrameLayout layoutDrawingResult_Central;
    private FrameLayout layoutDrawingResult_SideMain;
    private FrameLayout layoutResult_FirstBallInfo;
    protected FrameLayout layoutCommerce;
    private VideoView videoScreen;

    protected HotColdNumbersView hcnResultHot;
    protected HotColdNumbersView hcnResultCold;

    private BallHolderViewDrawingClassic[] imvDrawBalls;
    private ImageView imvVideoRing;
    private ImageView imvCenterTextureFull;
    private ImageView imvBettingProgressBar;

    private TextView txvEventNum;

    private double progressBarSize;
    private boolean isCapturedTimeForProgressBar;
    private double capturedTimeForProgressBar;
    private int screenWidth;

    private boolean allowedBackgroundMusic;
    private MediaPlayer backgroundMusic;
    private float streamVolume;

    private List<Item_WonJackpot> listWonJP;

    private FragmentPresentationDefaultListener listener;

    private RestGetServerTime restServerTime;
    private RestLastJackpots restLastJackpots;
    private RestGetDrawingTickets restDrawingTickets;

    private int counterAnimation;
    private int timeToEvent;
    private int event;

    private int choose;

    private int luckNumber1;
    private int luckNumber2;
    private int locJPIndex;

    private boolean isPromoPlaying;

    private boolean isTensionPlaying;

    private boolean hasInternetAccess;
    private boolean isLoggedIn;

    private String locationID;

    int indexWonLocalJP;

    protected int durationLayoutTransition;
    protected int indexCommerceLayout;
    protected boolean isCommerceInTransition;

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
}
