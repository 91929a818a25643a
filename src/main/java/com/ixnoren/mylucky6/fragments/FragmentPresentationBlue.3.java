package com.ixnoren.mylucky6.fragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.ixnoren.mylucky6.ActivityMain_Tabs;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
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

public class FragmentPresentationBlue extends Fragment implements View.OnClickListener,
                                                                                      Communicator_Tab1_Drawing,
                                                                                      RestTotalWin.RestWinListener,
																					  RestGetCredit.RestGetCreditListener,
																					  Adapter_DrawingTicket.DrawingStackListener,
                                                                                      RestGetServerTime.RestServerTimeListener,
																					  RestGetCurrentJackpot.RestGetCurrentJackpotListener,
                                                                                      RestGetDrawingTickets.RestDrawingTicketsListener,
																					  RestGetDrawingData.RestDrawingDataListener,
                                                                                      SwipeRefreshLayout.OnRefreshListener,
                                                                                      RestInfoFirstStart.RestGetInfoListener,
                                                                                      RestStatistic.RestStatisticListener,
																					  RestLastJackpots.RestGetLastJackpotsListener,
																					  Animation.AnimationListener{


	private ConstraintLayout main_layout;
	ImageView imageViewBonusRoundBackground;
	ImageView imageViewBonusOne;
	ImageView imageViewBonusTwo;
	private ImageView imvJackpotFooter;

	private BallHolderViewDrawing[] imvDrawBalls;
	BallHolderViewDrawing[] resultBalls;

	private ImageView imvVideoOverlay;

	private int screenHeight;
	private int screenWidth;
	private int choose;
	private int lastEvent;
	private int eventDuration;

	private boolean firstStart;
	private boolean isBonusRound;

	private SharedPreferences prefs;

	Runnable startGameLooping;


    //Listener region
    private FragmentPresentationBlueListener listener; //activity listener


		@Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Log.wtf("Tab1_Drawing MBBLUE", "testdouble MBBLUE ");
        //initialize the first activity as a listener
        listener = (FragmentPresentationBlueListener) context;
        //enable the first activity to set data into this fragment
        ((ActivityMain_Tabs) context).communicator_Tab1_Drawing = this;


        //start the looping only when choose is 0 and this is not the first start
        if(choose==0){
			if(!firstStart) {
				// Falls back to 288 and 300 when nothing has been stored yet. These values must be
				// in place before the loop runs.
				lastEvent = prefs.getInt("lastEvent", 288);
				eventDuration = prefs.getInt("eventDuration", 300);
				startGameLooping.run();
			}
        }
    }


	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.tab1_drawing_blue,container,false);
		initView(view);


		setAudioPlayers();
		clearScreen();

		//get screen width and height
		if (getActivity().getResources().getInteger(R.integer.smallestWidth) < 540){
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
				Display display = getActivity().getWindowManager().getDefaultDisplay();
				try {
					DisplayMetrics realMetrics = new DisplayMetrics();
					display.getRealMetrics(realMetrics);
					screenWidth = realMetrics.widthPixels;
					screenHeight = realMetrics.heightPixels;
				} catch (NoSuchMethodError ignored) {
					screenWidth = this.getResources().getDisplayMetrics().widthPixels;
					screenHeight = this.getResources().getDisplayMetrics().heightPixels;
				}
			}
			else {
				screenWidth = this.getResources().getDisplayMetrics().widthPixels;
				screenHeight = this.getResources().getDisplayMetrics().heightPixels;
			}
		}
		else {
			screenWidth = this.getResources().getDisplayMetrics().widthPixels;
			screenHeight = this.getResources().getDisplayMetrics().heightPixels;
		}

		// Screen width and height are set above before these steps run, so the sizing calls after
		// this point see the measured values.
		initializeProgressBars();
		setFonts();

		// clearResults and setBonusRoundState come after scaleBalls and parent state setup, so the
		// balls are already sized when their color and bonus state are applied.
		initializeParentState();
		scaleBalls();
		clearResults();
		setBonusRoundState();
		return view;
	}

	/**
	 * Both branches set every view they touch, so calling this again fully switches between bonus
	 * and normal look. It relies on initView having filled both ball arrays.
	 */
	private void setBonusRoundState(){
		setBallsColor();
		if (isBonusRound){
			imvVideoOverlay.setImageResource(R.drawable.bonus_round_background);
			main_layout.setBackgroundResource(R.drawable.bonus_round_background);

			imvJackpotFooter.setImageResource(R.drawable.mb_red_jackpot_footer);

			// The background image is set after it is made visible so it is never shown with its
			// previous drawable.
			imageViewBonusRoundBackground.setVisibility(View.VISIBLE);
			imageViewBonusOne.setVisibility(View.VISIBLE);
			imageViewBonusTwo.setVisibility(View.VISIBLE);
			imageViewBonusRoundBackground.setImageResource(R.drawable.max_bet_red_background);

			// A new animator is created on each call to this method.
			setBonusRoundAnimation();
		}else{
			imvVideoOverlay.setImageResource(R.drawable.transition2);
			main_layout.setBackgroundResource(R.drawable.transition2);

			imvJackpotFooter.setImageResource(R.drawable.mb_blue_jackpot_footer);

			imageViewBonusOne.setVisibility(View.GONE);
			imageViewBonusTwo.setVisibility(View.GONE);
			imageViewBonusRoundBackground.setVisibility(View.GONE);
		}
	}

	/**
	 * Every ball in both the drawing row and the result row gets the same flag, so neither row can
	 * show a different color mode.
	 */
	private void setBallsColor(){
    	for (BallHolderViewDrawing ball : imvDrawBalls){
			ball.setIsBonusRound(isBonusRound);
		}

		for (BallHolderViewDrawing ball : resultBalls){
			ball.setIsBonusRound(isBonusRound);
		}
    }

	private void setBonusRoundBackgroundVisibility(int visibility){
		if (isBonusRound){
			imageViewBonusRoundBackground.setVisibility(visibility);
		}
        setBonusRoundState();
	}

	private void setBonusRoundAnimation() {
		ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.5f);
		animator.setDuration(1000);
		animator.addUpdateListener((ValueAnimator animation) -> {
			imageViewBonusOne.setScaleX((Float)animation.getAnimatedValue());
			imageViewBonusOne.setScaleY((Float)animation.getAnimatedValue());
			imageViewBonusTwo.setScaleX((Float)animation.getAnimatedValue());
			imageViewBonusTwo.setScaleY((Float)animation.getAnimatedValue());
		});

		// One cycle grows from 1.0x to 1.5x in 1000 ms. REVERSE makes the next cycle shrink back.
		// 1000 repeats give 1001 cycles, about 16.7 minutes of pulsing before the icons stop at
		// their last scale.
		animator.setRepeatCount(1000);
		animator.setRepeatMode(ValueAnimator.REVERSE);
		animator.start();
	}

	public boolean hasBonusRound(){
		// Returns false when the key has never been stored.
		return prefs.getBoolean("has_bonus_round", false);
	}

}
