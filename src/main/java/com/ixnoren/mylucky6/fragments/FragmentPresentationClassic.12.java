package com.ixnoren.mylucky6.fragments;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnoren.mylucky6.ActivityJumpMain;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.AppConsts;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.Item_WonJackpot;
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
import java.util.ArrayList;
import java.util.List;

public class FragmentPresentationClassic extends Fragment implements View.OnClickListener, Communicator_Tab1_Drawing,
        RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener,
        RestGetDrawnNumbers.RestGetDrawnNumbersListener, RestGetServerTime.RestServerTimeListener,
        RestGetCurrentJackpot.RestGetCurrentJackpotListener, RestGetDrawingTickets.RestDrawingTicketsListener,
        RestGetDrawingData.RestDrawingDataListener, SwipeRefreshLayout.OnRefreshListener,
        RestInfoFirstStart.RestGetInfoListener, RestLastJackpots.RestGetLastJackpotsListener,
        RestStatistic.RestStatisticListener, RestGetJackpotSign.RestJackpotSignListener {

    private int screenWidth;
    private int screenHeight;
    private int allColorNext;
    private int even;
    private int odd;
    private int proballSum;
    private Adapter_DrawingTicket adapterTickets;
    private String locationID;

    private int[] draw;

    private int[] allColor;
    protected ImageView imvCommerceCurrentJp;
    protected TextView txvCommerceCurrentJpValue;
    protected TextView txvCommerceMessageHolder, txvCommerceTitle, txvCommerceLabelCongratulations;
    protected FrameLayout layoutCommerce;

    protected View viewCommerceCurrentLineBoxTop;
    protected View viewCommerceCurrentLineBoxBottom;
    private RestGetDrawingData restDrawingData;
    private RestGetJackpotSign restGetJackpotSign;

    private boolean isDrawingInProgress;
    private int luckNumber1;
    private int luckNumber2;
    private FragmentPresentationDefaultListener listener;

    private List<Item_WonJackpot> listWonJP;

    private TextView txvOddNum, txvEvenNum, txvProballsSumNum, txvWinValue;
    private BallHolderView[] imvAllColors;
    private BallHolderViewDrawingClassic[] imvDrawBalls;
    private BallHolderView imvFirstBall, imvLuckBall1, imvLuckBall2;
    private int choose;
    /* flipper commerce layout logic */
    protected int indexCommerceLayout;
    protected boolean isCommerceInTransition;
    protected FrameLayout layoutCommerceHotColdBoxes, layoutCommercePercentage, layoutCommerceLastWinners, layoutCommerceColorsPercentages;

    /**
     * Returns the first won-jackpot entry whose type is typeJP or typeJP + 1, so each type is
     * paired with the type right after it. For typeJP 5, entries of type 5 or 6 match. Returns
     * null when nothing matches or the list is empty.
     */
    private Item_WonJackpot getJPWonItemByType(int typeJP) {
        int otherTypeJP = typeJP + 1;
        for (Item_WonJackpot k : listWonJP) {
            if (k.getTypeJP() == typeJP || k.getTypeJP() == otherTypeJP) {
                return k;
            }
        }
        return null;
    }

    /**
     * Looks for four types at once: each argument and the type right after it. For (1, 7), types
     * 1, 2, 7 and 8 match. Only the first match in list order counts, so with several matches the
     * earlier entry wins. "0.00" is returned when nothing matches.
     */
    private String getValueWonJPDual(int firstTypeJP, int secondTypeJP) {
        int firstTypeJP_W = firstTypeJP + 1;
        int secondTypeJP_W = secondTypeJP + 1;
        for (Item_WonJackpot k : listWonJP) {
            if (k.getTypeJP() == firstTypeJP || k.getTypeJP() == firstTypeJP_W || k.getTypeJP() == secondTypeJP || k.getTypeJP() == secondTypeJP_W) {
                return k.getValue();
            }
        }
        return "0.00";
    }

    /**
     * Same pairing rule as getJPWonItemByType, but it collects every match in list order. Returns
     * an empty list, never null, when nothing matches.
     */
    private List<Item_WonJackpot> getJPWonArrayByType(int typeJP) {
        int otherTypeJP = typeJP + 1;
        List<Item_WonJackpot> arrayJPwon = new ArrayList<>();
        for (Item_WonJackpot k : listWonJP) {
            if (k.getTypeJP() == typeJP || k.getTypeJP() == otherTypeJP) {
                arrayJPwon.add(k);
            }
        }
        return arrayJPwon;
    }

    /**
     * Uses the same four-type rule as getValueWonJPDual and returns the first match as location
     * name and ticket ID on two lines. Returns an empty string when nothing matches.
     */
    private String getInfoCardWonJPDual(int firstTypeJP, int secondTypeJP) {
        int firstTypeJP_W = firstTypeJP + 1;
        int secondTypeJP_W = secondTypeJP + 1;
        for (Item_WonJackpot k : listWonJP) {
            if (k.getTypeJP() == firstTypeJP || k.getTypeJP() == firstTypeJP_W || k.getTypeJP() == secondTypeJP || k.getTypeJP() == secondTypeJP_W) {
                return k.getLocationName() + "\n" + k.getTicketID();
            }
        }
        return "";
    }

    /**
     * Grows the view's width from 0 to originalWidth over 900 ms, slowing down near the end. The
     * view is made visible first so the growth can be seen.
     */
    private void expandRight(final View v, int originalWidth) {
        v.setVisibility(View.VISIBLE);
        ValueAnimator va = ValueAnimator.ofInt(0, originalWidth);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.width = value;
                // Changing the layout params alone does not redraw the view, so each frame asks
                // for a new layout.
                v.requestLayout();
            }
        });
        va.setInterpolator(new DecelerateInterpolator());
        va.setDuration(900);
        va.start();
    }

    /**
     * The request object is created once and then reused. isDrawingInProgress is set before the
     * call, so any call made while it is still true is ignored. This method never clears the flag.
     */
    private void getDrawingData(String drawNumber) {
        if (restDrawingData == null)
            restDrawingData = new RestGetDrawingData(getContext(), FragmentPresentationClassic.this, listener.getUserName(), "0");
        if (!isDrawingInProgress) {
            isDrawingInProgress = true;
            restDrawingData.getDrawingData(drawNumber, locationID, listener.getGroupID());
        }
    }

    /**
     * True only when exactly six drawn numbers fall in this colour group, where the group is the
     * number modulo 8. For example, 8, 16, 24, 32, 40 and 48 all give 0, so isColorFill(0) is true
     * for that draw.
     */
    private boolean isColorFill(int type) {
        int x = 0;
        for (int k : draw) {
            if (k % 8 == type) {
                x++;
            }
        }
        return x == 6;
    }

    /**
     * Handles one drawn ball. currentBallNum_Hit is the ball number and idxPanel is the slot it
     * lands in.
     */
    private void setBalls(int currentBallNum_Hit, int idxPanel) {
        // A ball number of 0 is not treated as a ball. It restarts ActivityJumpMain and closes
        // this activity, and no counters are updated.
        if (currentBallNum_Hit == 0) {
            Log.wtf("Tab1 Adapter", "SetBalls - " + idxPanel);
            startActivity(new Intent(getActivity(), ActivityJumpMain.class));
            getActivity().finish();
        } else {
            Log.wtf("Tab1 Adapter", "SetBalls - " + idxPanel);
            int myImageResource = getBallImageResourceByNumber(currentBallNum_Hit);
            imvDrawBalls[idxPanel].setBallImage(myImageResource);
            // The hit check must run before getCurrentWon so that the shown win amount includes
            // this ball.
            adapterTickets.checkIfNumberHit(currentBallNum_Hit, luckNumber1, luckNumber2);
            txvWinValue.setText(priceToString(adapterTickets.getCurrentWon()));

            // luck numbers visuals
            if (idxPanel == luckNumber1) {
                imvLuckBall1.setBallImage(myImageResource);
                imvDrawBalls[idxPanel].setRingImage(R.drawable.ring_gold_classic, getContext());
                imvDrawBalls[luckNumber1].animateLuckSign(getContext());
            } else if (idxPanel == luckNumber2) {
                imvLuckBall2.setBallImage(myImageResource);
                imvDrawBalls[idxPanel].setRingImage(R.drawable.ring_gold_classic, getContext());
                imvDrawBalls[luckNumber2].animateLuckSign(getContext());
            }

            // proballs & first balls
            if (idxPanel < 5) {
                proballSum += currentBallNum_Hit;
                txvProballsSumNum.setText(String.valueOf(proballSum));
                if (idxPanel == 0) { // first ball
                    // The colour of the first ball is its number modulo 8. For example, ball 13
                    // gives 5. The drawable is looked up by a name built from the listener's
                    // colour name.
                    int colorMod = currentBallNum_Hit % 8;
                    int firstColorImageResource = getResources().getIdentifier("color_" + listener.getColorNameByModulus(colorMod) + "_classic", "drawable", getContext().getPackageName());
                    imvFirstBall.setBallImage(firstColorImageResource);
                }
            }

            // even & odd
            if (currentBallNum_Hit % 2 == 0) {
                even++;
                txvEvenNum.setText(String.valueOf(even));
            } else {
                odd++;
                txvOddNum.setText(String.valueOf(odd));
            }

            // colors stuff
            switch (currentBallNum_Hit % 8) {
                case 0:
                    allColor[0]++;
                    if (allColor[0] == 6 && isColorFill(0)) {
                        int newCol = getResources().getIdentifier("color_" + listener.getColorNameByModulus(0) + "_classic", "drawable", getContext().getPackageName());
                        imvAllColors[allColorNext].setBallImage(newCol);
                        allColorNext++;
                    }
                    break;
                case 1:
                    allColor[1]++;
                    if (allColor[1] == 6 && isColorFill(1)) {
                        int newCol = getResources().getIdentifier("color_" + listener.getColorNameByModulus(1) + "_classic", "drawable", getContext().getPackageName());
                        imvAllColors[allColorNext].setBallImage(newCol);
                        allColorNext++;
                    }
                    break;
                case 2:
                    allColor[2]++;
                    if (allColor[2] == 6 && isColorFill(2)) {
                        int newCol = getResources().getIdentifier("color_" + listener.getColorNameByModulus(2) + "_classic", "drawable", getContext().getPackageName());
                        imvAllColors[allColorNext].setBallImage(newCol);
                        allColorNext++;
                    }
                    break;
                case 3:
                    allColor[3]++;
                    if (allColor[3] == 6 && isColorFill(3)) {
                        int newCol = getResources().getIdentifier("color_" + listener.getColorNameByModulus(3) + "_classic", "drawable", getContext().getPackageName());
                        imvAllColors[allColorNext].setBallImage(newCol);
                        allColorNext++;
                    }
                    break;
                case 4:
                    allColor[4]++;
                    if (allColor[4] == 6 && isColorFill(4)) {
                        int newCol = getResources().getIdentifier("color_" + listener.getColorNameByModulus(4) + "_classic", "drawable", getContext().getPackageName());
                        imvAllColors[allColorNext].setBallImage(newCol);
                        allColorNext++;
                    }
                    break;
                case 5:
                    allColor[5]++;
                    if (allColor[5] == 6 && isColorFill(5)) {
                        int newCol = getResources().getIdentifier("color_" + listener.getColorNameByModulus(5) + "_classic", "drawable", getContext().getPackageName());
                        imvAllColors[allColorNext].setBallImage(newCol);
                        allColorNext++;
                    }
                    break;
                case 6:
                    allColor[6]++;
                    if (allColor[6] == 6 && isColorFill(6)) {
                        int newCol = getResources().getIdentifier("color_" + listener.getColorNameByModulus(6) + "_classic", "drawable", getContext().getPackageName());
                        imvAllColors[allColorNext].setBallImage(newCol);
                        allColorNext++;
                    }
                    break;
                case 7:
                    allColor[7]++;
                    if (allColor[7] == 6 && isColorFill(7)) {
                        int newCol = getResources().getIdentifier("color_" + listener.getColorNameByModulus(7) + "_classic", "drawable", getContext().getPackageName());
                        imvAllColors[allColorNext].setBallImage(newCol);
                        allColorNext++;
                    }
                    break;
            }
        }
    }

    /**
     * Shows the next commerce panel in a fixed cycle of nine steps. Steps 1 to 3 show the current
     * gold/maxi, mini and local jackpots. Steps 4 to 6 show the last winners of those jackpots.
     * Steps 7 to 9 show first ball, proballs and first colour. An index of -1, or choose other
     * than 5, stops the cycle.
     */
    protected void showNextCommerceLayout() {
        if (indexCommerceLayout == -1 || choose != 5) return;
        indexCommerceLayout++;
        if (indexCommerceLayout == 1) {
            // Type 1 is checked first, then 7, then 9, so only one of them is shown.
            if (hasJPType(1)) {
                setCommerceMaxiCurrent(1);
            } else if (hasJPType(7)) {
                setCommerceMaxiCurrent(7);
            } else if (hasJPType(9)) {
                setCommerceMaxiCurrent(9);
            } else {
                // When a step has no jackpot of its type, the method calls itself to try the next
                // step. It must return straight after, so the fly-in runs once, from the call that
                // actually filled the panel. Steps 7 to 9 are never skipped, which keeps this
                // recursion short.
                showNextCommerceLayout();
                return;
            }
        } else if (indexCommerceLayout == 2) {
            if (hasJPType(11)) {
                setCommerceMiniCurrent();
            } else {
                showNextCommerceLayout();
                return;
            }
        } else if (indexCommerceLayout == 3) {
            if (hasJPType(5)) {
                setCommerceLocalCurrent();
            } else {
                showNextCommerceLayout();
                return;
            }
        } else if (indexCommerceLayout == 4) {
            if (hasJPType(1)) {
                setCommerceMaxiLastWinner(1);
            } else if (hasJPType(7)) {
                setCommerceMaxiLastWinner(7);
            } else if (hasJPType(9)) {
                setCommerceMaxiLastWinner(9);
            } else {
                showNextCommerceLayout();
                return;
            }
        } else if (indexCommerceLayout == 5) {
            if (hasJPType(11)) {
                setCommerceMiniLastWinners();
            } else {
                showNextCommerceLayout();
                return;
            }
        } else if (indexCommerceLayout == 6) {
            if (hasJPType(5)) {
                setCommerceLocalLastWinners();
            } else {
                showNextCommerceLayout();
                return;
            }
        } else if (indexCommerceLayout == 7) {
            setCommerceFirstBall();
        } else if (indexCommerceLayout == 8) {
            setCommerceProballs();
        } else if (indexCommerceLayout == 9) {
            setCommerceFirstColor();
            // Resetting to 0 makes the next call start again at step 1.
            indexCommerceLayout = 0;
        }
        animateCommerceFlyIn();
    }

    /**
     * Does nothing while a fly-in or fly-out is running. A visible panel, or any panel while
     * choose is not 5, flies out first. The next panel is then chosen only when that animation
     * ends. A hidden panel goes straight to the next step.
     */
    protected void initSwitchCommerceLayout() {
        if (isCommerceInTransition) return;
        if (layoutCommerce.getVisibility() == View.VISIBLE || choose != 5) {
            layoutCommerce.clearAnimation();
            final Animation animFlyOut = AnimationUtils.loadAnimation(getContext(), R.anim.flyout);
            animFlyOut.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The listener is removed so this animation cannot fire its end callback
                    // again.
                    animFlyOut.setAnimationListener(null);
                    isCommerceInTransition = false;
                    // The index and choose are checked again at the end of the animation, because
                    // they may have changed while it ran. If the cycle is off, the panel is hidden
                    // instead.
                    if (indexCommerceLayout >= 0 && choose == 5) {
                        showNextCommerceLayout();
                    } else {
                        layoutCommerce.setVisibility(View.GONE);
                    }
                }
            });
            // The flag is set before the animation starts, so a call made right after this is
            // ignored.
            isCommerceInTransition = true;
            layoutCommerce.startAnimation(animFlyOut);
        } else if (indexCommerceLayout >= 0) {
            showNextCommerceLayout();
        }
    }

    protected void animateCommerceFlyIn() {
        if (choose != 5) return;
        // Cancels any running animation and restores full opacity, so the panel does not stay
        // faded after an interrupted fly-out.
        layoutCommerce.clearAnimation();
        layoutCommerce.setAlpha(1f);
        layoutCommerce.setVisibility(View.VISIBLE);
        final Animation animFlyIn = AnimationUtils.loadAnimation(getContext(), R.anim.flyin);
        animFlyIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animFlyIn.setAnimationListener(null);
                isCommerceInTransition = false;
            }
        });
        isCommerceInTransition = true;
        layoutCommerce.startAnimation(animFlyIn);
    }

    /**
     * Fills the panel with the current jackpot for type 1, 7 or 9, and hides every other commerce
     * section. For any other type, the image stays as it was and the message is empty.
     */
    protected void setCommerceMaxiCurrent(int typeJP) {
        imvCommerceCurrentJp.setVisibility(View.VISIBLE);
        txvCommerceCurrentJpValue.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxTop.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxBottom.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxTop.setBackgroundResource(R.drawable.box_gradient_gold);
        viewCommerceCurrentLineBoxBottom.setBackgroundResource(R.drawable.box_gradient_gold);
        txvCommerceMessageHolder.setVisibility(View.VISIBLE);
        String message1 = "";
        if (typeJP == 1) {
            imvCommerceCurrentJp.setImageResource(R.drawable.jackpot);
            updateAmountToTextView(txvCommerceCurrentJpValue, getJPValueType(1), false, 1);
            message1 = getStringResource("message_gold_current");
        } else if (typeJP == 7) {
            // The group ID is checked for null before equals. For that group the image is cleared
            // first, and the sign is then fetched through restGetJackpotSign, so it appears only
            // after the server replies.
            if (listener.getGroupID() != null && listener.getGroupID().equals(AppConsts.GROUP_KISA)) {
                imvCommerceCurrentJp.setImageResource(R.drawable.blank);
                restGetJackpotSign.getJackpotSignUrl(listener.getGroupID(), 0);
            } else {
                imvCommerceCurrentJp.setImageResource(R.drawable.jackpot_fiveone);
            }
            updateAmountToTextView(txvCommerceCurrentJpValue, getJPValueType(7), false, 1);
            message1 = getStringResource("message_gold_current");
        } else if (typeJP == 9) {// maxi
            imvCommerceCurrentJp.setImageResource(R.drawable.jackpot_fiveone_maxi);
            updateAmountToTextView(txvCommerceCurrentJpValue, getJPValueType(9), false, 1);
            message1 = getStringResource("message_maxi_current");

        }
        ViewScaling.setViewParamsMarginesByPX(imvCommerceCurrentJp, 270, 115, 150, 45, screenWidth, screenHeight);
        // From Android N on, Html.fromHtml needs a mode flag. The one-argument form is used only
        // on older versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            txvCommerceMessageHolder.setText(Html.fromHtml(message1, Html.FROM_HTML_MODE_COMPACT));
        else
            txvCommerceMessageHolder.setText(Html.fromHtml(message1));

        txvCommerceMessageHolder.setShadowLayer(0.02f, 0f, 6f, getResources().getColor(R.color.black));
        // Hides the other commerce sections so that only the current-jackpot box stays visible in
        // the shared layout.
        layoutCommerceLastWinners.setVisibility(View.GONE);
        txvCommerceTitle.setVisibility(View.GONE);
        layoutCommerceColorsPercentages.setVisibility(View.GONE);
        layoutCommercePercentage.setVisibility(View.GONE);
        layoutCommerceHotColdBoxes.setVisibility(View.GONE);
        txvCommerceLabelCongratulations.setVisibility(View.GONE);
    }

    /**
     * Same layout as setCommerceMaxiCurrent, but with silver boxes and jackpot type 11.
     */
    protected void setCommerceMiniCurrent() {
        imvCommerceCurrentJp.setVisibility(View.VISIBLE);
        txvCommerceCurrentJpValue.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxTop.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxBottom.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxTop.setBackgroundResource(R.drawable.box_gradient_silver);
        viewCommerceCurrentLineBoxBottom.setBackgroundResource(R.drawable.box_gradient_silver);
        txvCommerceMessageHolder.setVisibility(View.VISIBLE);
        updateAmountToTextView(txvCommerceCurrentJpValue, getJPValueType(11), false, 3);
        imvCommerceCurrentJp.setImageResource(R.drawable.jackpot_fiveone_mini);
        ViewScaling.setViewParamsMarginesByPX(imvCommerceCurrentJp, 270, 115, 150, 45, screenWidth, screenHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            txvCommerceMessageHolder.setText(Html.fromHtml(getStringResource("message_mini_current"), Html.FROM_HTML_MODE_COMPACT));
        else
            txvCommerceMessageHolder.setText(Html.fromHtml(getStringResource("message_mini_current")));
        txvCommerceMessageHolder.setShadowLayer(0.02f, 0f, 6f, getResources().getColor(R.color.black));
        layoutCommerceLastWinners.setVisibility(View.GONE);
        txvCommerceTitle.setVisibility(View.GONE);
        layoutCommerceColorsPercentages.setVisibility(View.GONE);
        layoutCommercePercentage.setVisibility(View.GONE);
        layoutCommerceHotColdBoxes.setVisibility(View.GONE);
        txvCommerceLabelCongratulations.setVisibility(View.GONE);
    }

    /**
     * Same layout as setCommerceMaxiCurrent, but with local boxes and jackpot type 5.
     */
    protected void setCommerceLocalCurrent() {
        imvCommerceCurrentJp.setVisibility(View.VISIBLE);
        txvCommerceCurrentJpValue.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxTop.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxBottom.setVisibility(View.VISIBLE);
        viewCommerceCurrentLineBoxTop.setBackgroundResource(R.drawable.box_gradient_local);
        viewCommerceCurrentLineBoxBottom.setBackgroundResource(R.drawable.box_gradient_local);
        txvCommerceMessageHolder.setVisibility(View.VISIBLE);
        updateAmountToTextView(txvCommerceCurrentJpValue, getJPValueType(5), false, 4);
        imvCommerceCurrentJp.setImageResource(R.drawable.jackpot_local);
        ViewScaling.setViewParamsMarginesByPX(imvCommerceCurrentJp, 270, 115, 150, 45, screenWidth, screenHeight);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            txvCommerceMessageHolder.setText(Html.fromHtml(getStringResource("message_local_current"), Html.FROM_HTML_MODE_COMPACT));
        else
            txvCommerceMessageHolder.setText(Html.fromHtml(getStringResource("message_local_current")));
        txvCommerceMessageHolder.setShadowLayer(0.02f, 0f, 6f, getResources().getColor(R.color.black));
        layoutCommerceLastWinners.setVisibility(View.GONE);
        txvCommerceTitle.setVisibility(View.GONE);
        layoutCommerceColorsPercentages.setVisibility(View.GONE);
        layoutCommercePercentage.setVisibility(View.GONE);
        layoutCommerceHotColdBoxes.setVisibility(View.GONE);
        txvCommerceLabelCongratulations.setVisibility(View.GONE);
    }
}
