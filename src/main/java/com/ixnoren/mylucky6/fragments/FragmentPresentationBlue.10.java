package com.ixnoren.mylucky6.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.DrawDataStatistic;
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
import com.ixnoren.mylucky6.views.BallHolderViewDrawing;
import java.util.ArrayList;

/**
 * Fragment that receives many REST and UI callbacks; the code here rotates the commerce panels and
 * fills the statistics panels.
 */
public class FragmentPresentationBlue extends Fragment implements View.OnClickListener,Communicator_Tab1_Drawing, RestTotalWin.RestWinListener,
        RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener, RestGetServerTime.RestServerTimeListener, RestGetCurrentJackpot.RestGetCurrentJackpotListener,
        RestGetDrawingTickets.RestDrawingTicketsListener, RestGetDrawingData.RestDrawingDataListener, SwipeRefreshLayout.OnRefreshListener, RestInfoFirstStart.RestGetInfoListener,
        RestStatistic.RestStatisticListener, RestLastJackpots.RestGetLastJackpotsListener, Animation.AnimationListener{

    private FragmentPresentationBlueListener listener;
    /**
     * Passed to every ball holder through setCommerceDimensions; until assigned they stay at the
     * int default 0.
     */
    private int screenWidth,screenHeight;

    //Elements de gestion du jeu
    protected DrawDataStatistic mDrawDataStatistic;
    /**
     * nextCommerceLayout is set by the setCommerce* methods; currentCommerceLayout is set by
     * animateChangeCommerceLayout to the layout it just showed.
     */
    protected FrameLayout nextCommerceLayout,currentCommerceLayout;//Zone pub

    protected TextView txvCommerceFirstColor_BrownPercentage,txvCommerceFirstColor_YellowPercentage,txvCommerceFirstColor_OrangePercentage,txvCommerceFirstColor_BlackPercentage;
    protected TextView txvCommerceFirstColor_RedPercentage,txvCommerceFirstColor_GreenPercentage,txvCommerceFirstColor_BluePercentage,txvCommerceFirstColor_PurplePercentage;
    protected TextView txvCommerceFirstColor_Title,txvCommerceFirstColor_LabelHot,txvCommerceFirstColor_LabelCold;
    protected BallHolderViewDrawing bhvCommerceFirstColor_Cold_1, bhvCommerceFirstColor_Cold_2,bhvCommerceFirstColor_Cold_3;
    protected BallHolderViewDrawing bhvCommerceFirstColor_Hot_1,bhvCommerceFirstColor_Hot_2,bhvCommerceFirstColor_Hot_3;

    protected TextView txvCommerceFirstBall_LabelHot,txvCommerceFirstBall_LabelCold,txvCommerceFirstBall_Title,txvCommerceFirstBall_EvenPercentage,txvCommerceFirstBall_OddPercentage,txvCommerceFirstBall_MorePercentage;
    protected TextView txvCommerceFirstBall_LessPercentage,txvCommerceFirstBall_LabelLess,txvCommerceFirstBall_LabelMore,txvCommerceFirstBall_LabelEven,txvCommerceFirstBall_LabelOdd;
    protected BallHolderViewDrawing bhvCommerceFirstBall_Hot_1,bhvCommerceFirstBall_Hot_2,bhvCommerceFirstBall_Hot_3,bhvCommerceFirstBall_Cold_1,bhvCommerceFirstBall_Cold_2,bhvCommerceFirstBall_Cold_3;

    protected TextView txvCommerceProballs_LabelLess,txvCommerceProballs_LessPercentage,txvCommerceProballs_LabelMore,txvCommerceProballs_MorePercentage,txvCommerceProballs_LabelSum;
    protected TextView txvCommerceProballs_Title,txvCommerceProballs_LabelHot,txvCommerceProballs_LabelCold;
    protected BallHolderViewDrawing bhvCommerceProballs_Hot_1,bhvCommerceProballs_Hot_2,bhvCommerceProballs_Hot_3,bhvCommerceProballs_Hot_4;
    protected BallHolderViewDrawing bhvCommerceProballs_Cold_1, bhvCommerceProballs_Cold_2,bhvCommerceProballs_Cold_3, bhvCommerceProballs_Cold_4;

    //COMMERCES
    FrameLayout layoutCommerceTextImage,layoutCommerceBronzeMiddleImage,layoutCommerceLuckyLoser,layoutCommerceCashback;

    //Les différents commerces UI-ELEMENTS
    protected FrameLayout layoutCommerceProballs,layoutCommerceFirstColor,layoutCommerceFirstBall;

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
            // Each call loads fresh Animation objects, so the listener set here does not carry
            // over to any other transition.
            final MaxbetAnimationSet animationHideCurrentCommerceGroup = getAnimationForFrameLayout(layoutCurrentFinal);
            Animation animationHideCurrentCommerce = animationHideCurrentCommerceGroup.getOut();
            animationHideCurrentCommerce.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Without this the outgoing layout would remain VISIBLE after its out
                    // animation, because it was forced visible before the animation started.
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
            // The in animation is chosen from the incoming layout, so a fading panel can replace a
            // sliding one and the reverse.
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
            // The 700 ms delay only applies when another layout is leaving, so the incoming panel
            // does not play over the outgoing one. With nothing leaving, it starts at once.
            if(layoutCurrent != null)
                animationShowNextCommerce.setStartOffset(700);
            // currentCommerceLayout is updated only when a next layout is given; a null layoutNext
            // leaves it pointing at the layout that was just hidden.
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
            // Only these four commerce layouts fade; View.equals is identity, so the match is on
            // these exact instances.
            return animationSetApparitionFromFade;
        } else {
            //De gauche à droite
            MaxbetAnimationSet animationSetApparitionFromLeftToRight = new MaxbetAnimationSet(AnimationUtils.loadAnimation(getContext(), R.anim.maxbet_slide_left_to_right_in), AnimationUtils.loadAnimation(getContext(), R.anim.maxbet_slide_left_to_right_out));
            // Every other layout, including the Proballs, first-colour and first-ball panels,
            // slides from left to right.
            return animationSetApparitionFromLeftToRight;
        }
    }

    /**
     * Chooses the first-colour panel as the next commerce and fills it from mDrawDataStatistic.
     * The statistic object and listener must be set, and the hot and cold colour arrays need at
     * least three entries each.
     */
    protected void setCommerceFirstColor()
    {
        // This is assigned before the empty-data check, so the panel is still chosen when there is
        // no data; its views then keep whatever they showed last.
        nextCommerceLayout = layoutCommerceFirstColor;
        if(mDrawDataStatistic.getIsEmptyData())
            return;
        // The six holders are gathered so that sizing and animation are applied to all of them in
        // one loop.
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
        // Columns one to eight map in order to red, green, blue, purple, brown, yellow, orange and
        // black. Each value is shown as-is with "%" appended.
        txvCommerceFirstColor_RedPercentage.setText(String.valueOf(mDrawDataStatistic.firstColor_FirstColumnPercentage) + "%");
        txvCommerceFirstColor_GreenPercentage.setText(String.valueOf(mDrawDataStatistic.firstColor_SecondColumnPercentage) + "%");
        txvCommerceFirstColor_BluePercentage.setText(String.valueOf(mDrawDataStatistic.firstColor_ThirdColumnPercentage) + "%");
        txvCommerceFirstColor_PurplePercentage.setText(String.valueOf(mDrawDataStatistic.firstColor_FourthColumnPercentage) + "%");
        txvCommerceFirstColor_BrownPercentage.setText(String.valueOf(mDrawDataStatistic.firstColor_FifthColumnPercentage) + "%");
        txvCommerceFirstColor_YellowPercentage.setText(String.valueOf(mDrawDataStatistic.firstColor_SixthColumnPercentage) + "%");
        txvCommerceFirstColor_OrangePercentage.setText(String.valueOf(mDrawDataStatistic.firstColor_SeventhColumnPercentage) + "%");
        txvCommerceFirstColor_BlackPercentage.setText(String.valueOf(mDrawDataStatistic.firstColor_EighthColumnPercentage) + "%");
        // Sizing comes before the animation and images so that each ball is laid out with the
        // screen dimensions first.
        for(BallHolderViewDrawing ballHolder : ballsHolder)
            ballHolder.setCommerceDimensions(screenWidth,screenHeight);
        Animation loadAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.double_rotate_normal);
        // One Animation instance with a 200 ms offset is shared by all six holders, so they rotate
        // together.
        loadAnimation.setStartOffset(200);
        for(BallHolderViewDrawing ballHolder : ballsHolder)
            ballHolder.startAnimation(loadAnimation);
        // substring(4, 5) reads only the single character at index 4, so each entry must be at
        // least five characters long with a digit there. If that digit is 9, then 9 % 8 = 1 is the
        // index passed to getColorNameByModulus.
        bhvCommerceFirstColor_Hot_1.setBallImage(getResources().getIdentifier("color_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstColor_HotColors[0].substring(4, 5)) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceFirstColor_Hot_2.setBallImage(getResources().getIdentifier("color_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstColor_HotColors[1].substring(4, 5)) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceFirstColor_Hot_3.setBallImage(getResources().getIdentifier("color_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstColor_HotColors[2].substring(4, 5)) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceFirstColor_Cold_1.setBallImage(getResources().getIdentifier("color_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstColor_ColdColors[0].substring(4, 5)) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceFirstColor_Cold_2.setBallImage(getResources().getIdentifier("color_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstColor_ColdColors[1].substring(4, 5)) % 8), "drawable", getContext().getPackageName()));
        bhvCommerceFirstColor_Cold_3.setBallImage(getResources().getIdentifier("color_" + listener.getColorNameByModulus(Integer.parseInt(mDrawDataStatistic.firstColor_ColdColors[2].substring(4, 5)) % 8), "drawable", getContext().getPackageName()));
    }

    /**
     * Chooses the first-ball panel as the next commerce and fills it. The hot and cold arrays need
     * at least three entries each, and index 4 onward of each entry must parse as an int.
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
        // First-ball percentages are shown without rounding or range checks, exactly as stored in
        // the statistic object.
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
     * Chooses the Proballs panel as the next commerce and fills it. The hot and cold arrays need
     * at least four entries each, one per ball holder.
     */
    protected void setCommerceProballs()
    {
        // Set before the empty-data return for the same reason as in the other panels: the layout
        // switch still happens with stale contents.
        nextCommerceLayout = layoutCommerceProballs;
        if(mDrawDataStatistic.getIsEmptyData())
            return;
        txvCommerceProballs_Title.setText(getStringResource("Proballs_caps"));
        txvCommerceProballs_LabelLess.setText(getStringResource("less_caps"));
        txvCommerceProballs_LabelMore.setText(getStringResource("more_caps"));
        txvCommerceProballs_LabelSum.setText(getStringResource("Sum_caps"));
        txvCommerceProballs_LabelHot.setText(getStringResource("hot_numbers"));
        txvCommerceProballs_LabelCold.setText(getStringResource("cold_numbers"));
        // Only the lower and higher shares have text views here; the sum label is set but gets no
        // value in this method.
        txvCommerceProballs_LessPercentage.setText(String.valueOf(mDrawDataStatistic.proballs_LowerPercentage) + "%");
        txvCommerceProballs_MorePercentage.setText(String.valueOf(mDrawDataStatistic.proballs_MorePercentage) + "%");
        // All eight holders must be sized before their ball images are set below.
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

}
