package com.ixnoren.mylucky6.fragments;
import android.os.Handler;
import android.view.Gravity;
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
import com.ixnoren.mylucky6.model.DrawDataStatistic;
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
import com.ixnoren.mylucky6.utils.ViewScaling;
import com.ixnoren.mylucky6.views.BallHolderView;
import com.ixnoren.mylucky6.views.BallHolderViewDrawingClassic;
import com.ixnoren.mylucky6.views.HotColdNumbersView;

public class FragmentPresentationClassic extends Fragment implements View.OnClickListener, Communicator_Tab1_Drawing,
        RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener,
        RestGetDrawnNumbers.RestGetDrawnNumbersListener, RestGetServerTime.RestServerTimeListener,
        RestGetCurrentJackpot.RestGetCurrentJackpotListener, RestGetDrawingTickets.RestDrawingTicketsListener,
        RestGetDrawingData.RestDrawingDataListener, SwipeRefreshLayout.OnRefreshListener, RestInfoFirstStart.RestGetInfoListener,
        RestLastJackpots.RestGetLastJackpotsListener, RestStatistic.RestStatisticListener,
        RestGetJackpotSign.RestJackpotSignListener {

    private FragmentPresentationDefaultListener listener;

    protected ImageView imvCommerceCurrentJp;
    protected TextView txvCommerceCurrentJpValue;
    protected View viewCommerceCurrentLineBoxTop;
    protected View viewCommerceCurrentLineBoxBottom;
    protected TextView txvCommerceMessageHolder;
    protected FrameLayout layoutCommerce;
    protected boolean isCommerceInTransition;
    protected int indexCommerceLayout;

    protected HotColdNumbersView hcnResultHot;
    protected HotColdNumbersView hcnResultCold;

    protected TextView firstBallString;
    protected BallHolderView bhvLeftDrawnBall;
    protected TextView left_ball_number;
    protected TextView left_bottom_even_vs_odd;
    protected TextView left_bottom_even_vs_odd_result;
    protected TextView txvLeftBallString;

    private int screenWidth, screenHeight;
    private String res_Language;

    private boolean keepStateFromBackground;
    private boolean isLoggedIn;

    private int draw[];
    private int drawEvent;
    private int drawCounter;
    private int allColorNext;
    private int luckNumber1, luckNumber2;
    private int locJPIndex;
    private int location_ball_lucky1[];
    private int location_ball_lucky2[];

    private TextView txvResults;
    private VideoView videoScreen;

    private ImageView imvJackpotFooter;
    private ImageView imvJackpotSign;
    private TextView txvJackpotLocation;
    private TextView txvJackpotValue;
    private RestGetJackpotSign restGetJackpotSign;

    private ImageView imvVideoRing;

    private int choose;

    private ImageView imvCenterTexture;
    private ImageView imvCenterTextureFull;

    private ImageView imvProballsHolder;
    private BallHolderViewDrawingClassic imvDrawBalls[];
    private ImageView imvLuckImage1;
    private ImageView imvLuckImage2;
    private BallHolderView imvLuckBall1;
    private BallHolderView imvLuckBall2;

    private TextView txvProSumResults;
    private TextView txvFirstHighLow;
    private TextView txvFirstEvenOdd;
    private TextView txvSpecialBettings;

    private TextView txvAllColors;
    private BallHolderView imvAllColors[];
    private TextView txvEvenString;
    private TextView txvEvenNum;
    private TextView txvOddString;
    private TextView txvOddNum;
    private TextView txvMarginString;
    private TextView txvMarginNum;
    private TextView txvProballsSumString;
    private TextView txvProballsSumNum;
    private BallHolderView imvFirstBall;

    private TextView txvDrawingResultsString;

    protected DrawDataStatistic mDrawDataStatistic;

    private TextView txvProballsString;
    private TextView txvRatioString;
    private ImageView txvFirstColor;
    private FrameLayout layoutDrawingResult_SideMain;
    private FrameLayout layoutDrawingResult_Central;
    private FrameLayout layoutResult_FirstBallInfo;
    private TextView txvWinValue;
    private TextView txvBettingTimeString;
    private TextView txvEventNum;
    private TextView txvBettingTimeNum;

    private int marginPinX, marginPinY;
    private ImageView imvPinSmall;
    private ImageView imvBgLocalJPSmall;

    Runnable playPinAnimation;

    private Handler mHandlerPinSmall;
    private int counterPinAnimation;

    // Lays out the screen for the current presentation state held in choose
    private void positionElements(boolean goAlphaFirst) {
        switch (choose) {
            case 1:
            case 2:
            case 3: {
                layoutCommerce.setVisibility(View.GONE);
                indexCommerceLayout = -1;
                // The first-ball info block is hidden at alpha 0, so a later reveal starts
                // transparent.
                layoutResult_FirstBallInfo.setAlpha(0);
                layoutResult_FirstBallInfo.setVisibility(View.GONE);
                txvDrawingResultsString.setVisibility(View.GONE);

                // Without location data the centre texture keeps whatever background it already
                // had. Designs other than 1 and 2 change nothing either.
                LocationData mLocationData = listener.getLocationData();
                if (null != mLocationData) {
                    if (mLocationData.getPresentationDesign() == 1) {
                        imvCenterTexture.setBackgroundResource(R.drawable.bg_draw_general);
                    } else if (mLocationData.getPresentationDesign() == 2) {
                        imvCenterTexture.setBackgroundResource(R.drawable.bg_draw_stars);
                    }
                }
                imvCenterTextureFull.setVisibility(View.GONE);
                txvBettingTimeNum.setText(getStringResource("Drawing"));
                txvBettingTimeString.setText(getStringResource("No_more_bets").toUpperCase());
                txvEventNum.setText(String.valueOf(drawEvent));
                txvSpecialBettings.setVisibility(View.GONE);
                txvFirstHighLow.setText("");
                txvFirstEvenOdd.setText("");
                txvProSumResults.setText("");

                imvLuckImage1.setVisibility(View.VISIBLE);
                imvLuckImage2.setVisibility(View.VISIBLE);
                imvLuckBall1.setVisibility(View.VISIBLE);
                imvLuckBall2.setVisibility(View.VISIBLE);

                txvAllColors.setText(getStringResource("ColorsDraw").toUpperCase());
                left_bottom_even_vs_odd.setText(getStringResource("even_odd_caps"));
                txvRatioString.setText(getStringResource("EvenOdd_Ratio"));
                txvRatioString.setGravity(Gravity.CENTER);

                txvEvenString.setVisibility(View.VISIBLE);
                txvEvenString.setText(getStringResource("Even").toUpperCase());
                txvEvenNum.setVisibility(View.VISIBLE);
                txvEvenNum.setGravity(Gravity.CENTER);
                txvOddString.setText(getStringResource("Odd").toUpperCase());
                txvOddNum.setVisibility(View.VISIBLE);
                txvMarginString.setText(getStringResource("Margin").toUpperCase());
                txvProballsString.setVisibility(View.VISIBLE);
                txvProballsString.setText(getStringResource("Proballs_sum").toUpperCase());
                txvMarginNum.setVisibility(View.VISIBLE);
                txvProballsSumString.setVisibility(View.VISIBLE);
                txvProballsSumString.setText(getStringResource("Sum").toUpperCase());
                txvProballsSumNum.setVisibility(View.VISIBLE);
                txvProballsSumNum.setGravity(Gravity.CENTER);

                imvJackpotSign.setVisibility(View.VISIBLE);
                // Any running footer animation is stopped before its visibility is decided for the
                // new jackpot type.
                imvJackpotFooter.clearAnimation();
                txvJackpotLocation.setText("");
                txvJackpotValue.setVisibility(View.VISIBLE);
                if (isLoggedIn) {
                    // Local jackpot type 5 takes priority while drawCounter is at most
                    // locJPIndex+1. With locJPIndex 9 it shows until the 11th ball is out, then
                    // types 1, 7 and 9/11 are tried in that order.
                    if (hasJPType(5) && (drawCounter <= (locJPIndex+1))) {
                        imvJackpotFooter.setVisibility(View.GONE);
                        imvJackpotSign.setImageResource(R.drawable.jackpot_local);
                        imvBgLocalJPSmall.setVisibility(View.VISIBLE);
                        imvPinSmall.setVisibility(View.VISIBLE);
                        updateAmountToTextView(txvJackpotValue, getJPValueType(5), true, 4);
                    } else if (hasJPType(1)) {
                        imvJackpotFooter.setVisibility(View.VISIBLE);
                        imvJackpotSign.setImageResource(R.drawable.jackpot);
                        imvBgLocalJPSmall.setVisibility(View.GONE);
                        imvPinSmall.setVisibility(View.GONE);
                        updateAmountToTextView(txvJackpotValue, getJPValueType(1), true, 1);
                    } else if (hasJPType(7)) {
                        imvJackpotFooter.setVisibility(View.VISIBLE);
                        if (null != listener.getGroupID() && listener.getGroupID().equals(AppConsts.GROUP_KISA)) {
                            // For this group the sign is blanked first, so no previous sign stays
                            // visible while the sign request, answered through
                            // RestJackpotSignListener, is pending.
                            imvJackpotSign.setImageResource(R.drawable.blank);
                            restGetJackpotSign.getJackpotSignUrl(listener.getGroupID(), 1);
                        } else {
                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone);
                        }
                        imvBgLocalJPSmall.setVisibility(View.GONE);
                        imvPinSmall.setVisibility(View.GONE);
                        updateAmountToTextView(txvJackpotValue, getJPValueType(7), true, 1);
                    } else if (hasJPType(9) || hasJPType(11)) {
                        // Types 9 and 11 alternate by event number: an even drawEvent shows the
                        // type 9 amount, an odd one the type 11 amount. For example, event 1203
                        // shows the type 11 amount.
                        if ((drawEvent%2) == 0) {
                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_maxi);
                            updateAmountToTextView(txvJackpotValue, getJPValueType(9), true, 1);
                        } else {
                            imvJackpotSign.setImageResource(R.drawable.jackpot_fiveone_mini);
                            updateAmountToTextView(txvJackpotValue, getJPValueType(11), true, 3);
                        }
                    }
                } else {
                    txvJackpotValue.setText(getStringResource("Not_Logged"));
                    imvJackpotSign.setImageResource(R.drawable.blank);
                }

                imvProballsHolder.setVisibility(View.VISIBLE);
                // Grid of 35 balls in pixel coordinates. Indices 0-4 run down the first column
                // from y=131. Indices 5-10 continue it from y=393. Then come four columns of six
                // from x=400, 514, 628 and 742, with a row pitch of 52. For example, index 13
                // lands at (400, 497).
                for (int i=0;i < 35;i++) {
                    if (i < 11) {
                        if (i < 5) {
                            ViewScaling.setViewPositionByPX(imvDrawBalls[i], 284, (131 + (i*52)),
                                    screenWidth, screenHeight);
                        } else {
                            ViewScaling.setViewPositionByPX(imvDrawBalls[i], 284, (393 + ((i-5)*52)),
                                    screenWidth, screenHeight);
                            if (hasJPType(5) && (i == locJPIndex)) {
                                // The local jackpot marker uses DPI coordinates at half the grid
                                // pitch (26 vs 52). The pin sits 20 above its background and 1 to
                                // the right. A locJPIndex of 0-4 never places the marker.
                                setViewPositionByDPI(imvBgLocalJPSmall, 189, (217 + ((i-5)*26)));
                                marginPinX = 190;
                                marginPinY = (197 + ((i-5)*26));
                                setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY);
                            }
                            // The lucky ball target is the grid slot shifted by +20 x and +15 y
                            // (408 vs 393). It is set only for indices 5-34, so a lucky index of
                            // 0-4 leaves the previous location values in place. Because this is
                            // else-if, equal luck numbers only fill location_ball_lucky1.
                            if (i == luckNumber1) {
                                location_ball_lucky1[0] = 304;
                                location_ball_lucky1[1] = (408 + ((i-5)*52));
                            } else if (i == luckNumber2) {
                                location_ball_lucky2[0] = 304;
                                location_ball_lucky2[1] = (408 + ((i-5)*52));
                            }
                        }
                    } else if ((i > 10) && (i < 17)) {
                        ViewScaling.setViewPositionByPX(imvDrawBalls[i], 400, (393 + ((i-11)*52)),
                                screenWidth, screenHeight);
                        if (hasJPType(5) && (i == locJPIndex)) {
                            setViewPositionByDPI(imvBgLocalJPSmall, 245, (217 + ((i-11)*26)));
                            marginPinX = 246;
                            marginPinY = (197 + ((i-11)*26));
                            setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY);
                        }
                        if (i == luckNumber1) {
                            location_ball_lucky1[0] = 420;
                            location_ball_lucky1[1] = (408 + ((i-11)*52));
                        } else if (i == luckNumber2) {
                            location_ball_lucky2[0] = 420;
                            location_ball_lucky2[1] = (408 + ((i-11)*52));
                        }
                    } else if ((i > 16) && (i < 23)) {
                        ViewScaling.setViewPositionByPX(imvDrawBalls[i], 514, (393 + ((i-17)*52)),
                                screenWidth, screenHeight);
                        if (hasJPType(5) && (i == locJPIndex)) {
                            setViewPositionByDPI(imvBgLocalJPSmall, 303, (217 + ((i-17)*26)));
                            marginPinX = 304;
                            marginPinY = (197 + ((i-17)*26));
                            setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY);
                        }
                        if (i == luckNumber1) {
                            location_ball_lucky1[0] = 534;
                            location_ball_lucky1[1] = (408 + ((i-17)*52));
                        } else if (i == luckNumber2) {
                            location_ball_lucky2[0] = 534;
                            location_ball_lucky2[1] = (408 + ((i-17)*52));
                        }
                    } else if ((i > 22) && (i < 29)) {
                        ViewScaling.setViewPositionByPX(imvDrawBalls[i], 628, (393 + ((i-23)*52)),
                                screenWidth, screenHeight);
                        if (hasJPType(5) && (i == locJPIndex)) {
                            setViewPositionByDPI(imvBgLocalJPSmall, 361, (217 + ((i-23)*26)));
                            marginPinX = 362;
                            marginPinY = (197 + ((i-23)*26));
                            setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY);
                        }
                        if (i == luckNumber1) {
                            location_ball_lucky1[0] = 648;
                            location_ball_lucky1[1] = (408 + ((i-23)*52));
                        } else if (i == luckNumber2) {
                            location_ball_lucky2[0] = 648;
                            location_ball_lucky2[1] = (408 + ((i-23)*52));
                        }
                    } else if ((i > 28) && (i < 35)) {
                        ViewScaling.setViewPositionByPX(imvDrawBalls[i], 742, (393 + ((i-29)*52)),
                                screenWidth, screenHeight);
                        if (hasJPType(5) && (i == locJPIndex)) {
                            setViewPositionByDPI(imvBgLocalJPSmall, 407, (217 + ((i-29)*26)));
                            marginPinX = 408;
                            marginPinY = (197 + ((i-29)*26));
                            setViewPositionByDPI(imvPinSmall, marginPinX, marginPinY);
                        }
                        if (i == luckNumber1) {
                            location_ball_lucky1[0] = 762;
                            location_ball_lucky1[1] = (408 + ((i-29)*52));
                        } else if (i == luckNumber2) {
                            location_ball_lucky2[0] = 762;
                            location_ball_lucky2[1] = (408 + ((i-29)*52));
                        }
                    }

                    // A ball at index i counts as drawn only when i < drawCounter. Later slots are
                    // cleared, so a layout pass never shows stale numbers from a previous event.
                    if (drawCounter <= i) {
                        imvDrawBalls[i].setEmptyView();
                    }

                    imvDrawBalls[i].setPonderValueVisibility(true);
                }

                // luckNumber1 and luckNumber2 index imvDrawBalls directly, so each must be in
                // 0-34.
                imvDrawBalls[luckNumber1].setLuckySignVisibility(true);
                imvDrawBalls[luckNumber2].setLuckySignVisibility(true);

                ViewScaling.setViewPositionByPX(imvLuckBall1, 145, 334,
                        screenWidth, screenHeight);
                ViewScaling.setViewPositionByPX(imvLuckBall2, 207, 334,
                        screenWidth, screenHeight);

                if (res_Language.equals("_ba") || res_Language.equals("_sr") || res_Language.equals("_de")) {
                    ViewScaling.setViewParamsMarginesByPX(txvFirstColor, 28, 20, 43, 342,
                            screenWidth, screenHeight);
                } else {
                    ViewScaling.setViewParamsMarginesByPX(txvFirstColor, 28, 20, 43, 342,
                            screenWidth, screenHeight);
                }
                ViewScaling.setViewPositionByPX(imvFirstBall, 75, 334,
                        screenWidth, screenHeight);

                ViewScaling.setViewParamsMarginesByPX(txvAllColors, 207, 26, 46, 383,
                        screenWidth, screenHeight);
                // Colour slots sit on one row at y=416 with a pitch of 41, starting at x=51. Slot
                // 3 is at x=174. Slots from allColorNext onward show an empty ring.
                for (int i=0;i < imvAllColors.length;i++) {
                    ViewScaling.setViewPositionByPX(imvAllColors[i], (51 + (i*41)), 416,
                            screenWidth, screenHeight);
                    if (allColorNext <= i) {
                        imvAllColors[i].setEmptyViewWithRing(R.drawable.ring_ponder_classic);
                    }
                }

                ViewScaling.setViewPositionByPX(txvEvenString, 161, 494,
                        screenWidth, screenHeight);
                ViewScaling.setViewPositionByPX(txvEvenNum, 161, 515,
                        screenWidth, screenHeight);
                ViewScaling.setViewPositionByPX(txvOddString, 204, 494,
                        screenWidth, screenHeight);
                ViewScaling.setViewPositionByPX(txvOddNum, 204, 515,
                        screenWidth, screenHeight);
                ViewScaling.setViewPositionByPX(txvProballsSumString, 113, 494,
                        screenWidth, screenHeight);
                ViewScaling.setViewPositionByPX(txvProballsSumNum, 113, 515,
                        screenWidth, screenHeight);

                imvLuckBall1.setEmptyViewWithRing(R.drawable.ring_gold_classic);
                imvLuckBall2.setEmptyViewWithRing(R.drawable.ring_gold_classic);
                imvFirstBall.setEmptyViewWithRing(R.drawable.ring_ponder_classic);

                // Fresh layout: counters start at "0". After a return from background, the lucky
                // ball display is rebuilt from draw[] and drawCounter. This needs draw to be long
                // enough to index with each luck number.
                if (!keepStateFromBackground) {
                    txvEvenNum.setText("0");
                    txvOddNum.setText("0");
                    txvProballsSumNum.setText("0");
                } else {
                    // A lucky ball whose index is at most drawCounter gets its number image.
                    // Otherwise it shows empty with the gold ring, and the grid slot keeps its
                    // lucky sign.
                    if (luckNumber1 <= drawCounter) {
                        imvLuckBall1.setBallImage(getBallImageResourceByNumber(draw[luckNumber1]));
                        imvDrawBalls[luckNumber1].setLuckSignIfCounterPassed();
                    } else {
                        imvLuckBall1.setEmptyView();
                        imvLuckBall1.setRingImage(R.drawable.ring_gold_classic);
                        imvDrawBalls[luckNumber1].setLuckySignVisibility(true);
                    }
                    if (luckNumber2 <= drawCounter) {
                        imvLuckBall2.setBallImage(getBallImageResourceByNumber(draw[luckNumber2]));
                        imvDrawBalls[luckNumber2].setLuckSignIfCounterPassed();
                    } else {
                        imvLuckBall2.setEmptyView();
                        imvLuckBall2.setRingImage(R.drawable.ring_gold_classic);
                        imvDrawBalls[luckNumber2].setLuckySignVisibility(true);
                    }
                }

                // Commerce index -1 together with the cleared transition flag keeps the commerce
                // rotation off during the drawing. State 5 sets it back to 0.
                indexCommerceLayout = -1;
                isCommerceInTransition = false;
                layoutCommerce.setVisibility(View.GONE);
                // The listener's jackpot display is blanked, as this fragment shows the jackpot
                // itself during the drawing.
                listener.setJackpotBlank();
                imvCommerceCurrentJp.setVisibility(View.GONE);
                txvCommerceCurrentJpValue.setVisibility(View.GONE);
                viewCommerceCurrentLineBoxTop.setVisibility(View.GONE);
                viewCommerceCurrentLineBoxBottom.setVisibility(View.GONE);
                txvCommerceMessageHolder.setVisibility(View.GONE);
                break;
            }
            case 4: {
                // The video and its ring are hidden here and again in state 5. States 1-3 do not
                // change them.
                videoScreen.setVisibility(View.GONE);
                imvVideoRing.setVisibility(View.GONE);

                layoutCommerce.setVisibility(View.GONE);
                indexCommerceLayout = -1;

                txvBettingTimeString.setText(getStringResource("Betting_time").toUpperCase());
                txvAllColors.setText(getStringResource("ColorsDraw").toUpperCase());
                imvProballsHolder.setVisibility(View.GONE);
                txvProballsString.setText(getStringResource("Proballs_sum").toUpperCase());

                firstBallString.setText(getStringResource("first_ball_caps"));
                txvLeftBallString.setText(getStringResource("Sum_caps"));

                // Results grid: the first five balls form a row at y=275 from x=416. The other 30
                // form three rows of ten at y=336, 390 and 444 from x=304, with a pitch of 50.
                // Index 17 is at (404, 390).
                for (int i=0;i < 35;i++) {
                    // Ponder values are shown only in the drawing layout and hidden here. States
                    // 1-3 turn them back on for every ball.
                    imvDrawBalls[i].setPonderValueVisibility(false);
                    if (i < 5) {
                        ViewScaling.setViewPositionByPX(imvDrawBalls[i], (416 + (i*50)), 275,
                                screenWidth, screenHeight);
                    } else if (i < 15) {
                        ViewScaling.setViewPositionByPX(imvDrawBalls[i], (304 + ((i-5)*50)), 336,
                                screenWidth, screenHeight);
                    } else if (i < 25) {
                        ViewScaling.setViewPositionByPX(imvDrawBalls[i], (304 + ((i-15)*50)), 390,
                                screenWidth, screenHeight);
                    } else if (i < 35) {
                        ViewScaling.setViewPositionByPX(imvDrawBalls[i], (304 + ((i-25)*50)), 444,
                                screenWidth, screenHeight);
                    }
                }

                hcnResultHot.setVisibility(View.VISIBLE);
                hcnResultCold.setVisibility(View.VISIBLE);
                ViewScaling.setViewPositionByPX(hcnResultHot, 305, 540,
                        screenWidth, screenHeight);
                ViewScaling.setViewPositionByPX(hcnResultCold, 555, 540,
                        screenWidth, screenHeight);
                hcnResultHot.setListColors(listener.getColorsConfiguration());
                // mDrawDataStatistic must be set before this state, as its hot and cold lists are
                // read directly.
                hcnResultHot.setNumbers(getContext(), mDrawDataStatistic.drawnNumbers_Hot);
                hcnResultCold.setListColors(listener.getColorsConfiguration());
                hcnResultCold.setNumbers(getContext(), mDrawDataStatistic.drawnNumbers_Cold);

                txvDrawingResultsString.setVisibility(View.VISIBLE);
                // The heading carries the event number, for example the caption followed by "
                // 1203".
                String drawResultsText = (getStringResource("draw_results_caps") + " " + drawEvent);
                txvDrawingResultsString.setText(drawResultsText);

                // The left panel describes the first drawn ball, draw[0], including whether it is
                // even or odd.
                left_ball_number.setText(String.valueOf(draw[0]));
                left_bottom_even_vs_odd_result.setText(getStringResource(((draw[0]%2) == 0) ? "Even_caps" : "Odd_caps"));
                bhvLeftDrawnBall.setBallImage(getBallImageResourceByNumber(draw[0]));

                // Stops a pending pin animation step. Unlike state 5, the animation counter is
                // left as is.
                mHandlerPinSmall.removeCallbacks(playPinAnimation);

                indexCommerceLayout = -1;
                isCommerceInTransition = false;
                break;
            }
            case 5: {
                imvCommerceCurrentJp.setVisibility(View.VISIBLE);
                txvCommerceCurrentJpValue.setVisibility(View.VISIBLE);
                viewCommerceCurrentLineBoxTop.setVisibility(View.VISIBLE);
                viewCommerceCurrentLineBoxBottom.setVisibility(View.VISIBLE);
                txvCommerceMessageHolder.setVisibility(View.VISIBLE);
                imvCenterTextureFull.setVisibility(View.VISIBLE);

                LocationData mLocationData = listener.getLocationData();
                if (null != mLocationData) {
                    if (mLocationData.getPresentationDesign() == 1) {
                        imvCenterTextureFull.setBackgroundResource(R.drawable.background_general);
                    } else if (mLocationData.getPresentationDesign() == 2) {
                        imvCenterTextureFull.setBackgroundResource(R.drawable.background_stars);
                    }
                } else {
                    // Unlike the drawing layout, a missing location falls back to the general
                    // background here.
                    imvCenterTextureFull.setBackgroundResource(R.drawable.background_general);
                }

                layoutDrawingResult_SideMain.setVisibility(View.GONE);
                layoutDrawingResult_Central.setVisibility(View.GONE);
                // The win amount resets to zero, written with a decimal comma.
                txvWinValue.setText("0,00");
                showTotalBetPayin();
                hcnResultHot.setVisibility(View.VISIBLE);
                hcnResultCold.setVisibility(View.VISIBLE);
                ViewScaling.setViewPositionByPX(hcnResultHot, 13, 365,
                        screenWidth, screenHeight);
                ViewScaling.setViewPositionByPX(hcnResultCold, 13, 515,
                        screenWidth, screenHeight);
                hcnResultHot.setListColors(listener.getColorsConfiguration());
                hcnResultHot.setNumbers(getContext(), mDrawDataStatistic.drawnNumbers_Hot);
                hcnResultCold.setListColors(listener.getColorsConfiguration());
                hcnResultCold.setNumbers(getContext(), mDrawDataStatistic.drawnNumbers_Cold);

                // Without goAlphaFirst, the texture and hot/cold views keep their current alpha.
                // Setting them visible does not show them if that alpha is 0.
                if (goAlphaFirst) {
                    imvCenterTextureFull.setAlpha(1);
                    hcnResultHot.setAlpha(1);
                    hcnResultCold.setAlpha(1);
                }

                imvVideoRing.setAlpha(0);
                imvVideoRing.setVisibility(View.GONE);
                videoScreen.setVisibility(View.GONE);
                imvLuckImage1.setVisibility(View.GONE);
                imvLuckImage2.setVisibility(View.GONE);
                imvLuckBall1.setVisibility(View.GONE);
                imvLuckBall2.setVisibility(View.GONE);

                imvProballsHolder.setVisibility(View.GONE);
                txvAllColors.setText("");
                txvEvenString.setText("");
                txvEvenNum.setVisibility(View.GONE);
                txvOddString.setText("");
                txvOddNum.setVisibility(View.GONE);
                txvProballsSumString.setVisibility(View.GONE);
                txvProballsSumNum.setVisibility(View.GONE);
                txvRatioString.setText("");
                txvResults.setVisibility(View.GONE);
                txvSpecialBettings.setVisibility(View.GONE);
                txvFirstHighLow.setText("");
                txvFirstEvenOdd.setText("");
                txvProSumResults.setText("");

                txvDrawingResultsString.setVisibility(View.GONE);
                txvJackpotLocation.setText("");
                txvJackpotLocation.setVisibility(View.GONE);
                txvJackpotValue.setText("");
                txvJackpotValue.setVisibility(View.GONE);
                imvJackpotSign.setVisibility(View.GONE);

                // Cancels the queued pin step and resets its counter, so the next run of the pin
                // animation starts from the beginning.
                mHandlerPinSmall.removeCallbacks(playPinAnimation);
                counterPinAnimation = 0;
                imvBgLocalJPSmall.setVisibility(View.GONE);
                imvPinSmall.setVisibility(View.GONE);

                // Alpha is set to 0 as well as GONE, so showing the block later starts from fully
                // transparent.
                layoutResult_FirstBallInfo.setAlpha(0);
                layoutResult_FirstBallInfo.setVisibility(View.GONE);
                // Index 0 starts the commerce rotation at its first layout. Clearing the
                // transition flag drops any half-finished transition.
                indexCommerceLayout = 0;
                isCommerceInTransition = false;
                break;
            }
            default:
                break;
        }

        // The background-restore flag is consumed by every call, including unknown states. Only
        // the next layout after it is set sees it.
        keepStateFromBackground = false;
    }

}
