package com.ixnoren.mylucky6.fragments;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnoren.mylucky6.ActivityJumpMain;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.enums.BonusEnum;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.ItemServerParams;
import com.ixnoren.mylucky6.model.Item_CurrentJP;
import com.ixnoren.mylucky6.model.Item_WonJackpot;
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
import com.squareup.picasso.Picasso;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FragmentPresentationBlue extends Fragment implements
	View.OnClickListener, Communicator_Tab1_Drawing,
	RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener,
	Adapter_DrawingTicket.DrawingStackListener,
	RestGetServerTime.RestServerTimeListener,
	RestGetCurrentJackpot.RestGetCurrentJackpotListener,
	RestGetDrawingTickets.RestDrawingTicketsListener,
	RestGetDrawingData.RestDrawingDataListener,
	SwipeRefreshLayout.OnRefreshListener,
	RestInfoFirstStart.RestGetInfoListener,
	RestStatistic.RestStatisticListener,
	RestLastJackpots.RestGetLastJackpotsListener, Animation.AnimationListener
{

	private Adapter_DrawingTicket adapterTickets;

	private String res_Language;
	private String locationID;
	private boolean isLoggedIn;

	private TextView txvWinValue, txvOddNum, txvEvenNum, txvProballsSumNum,
		txvLocationName, txvBetValue;

	private ImageView imvBlackColorsIncrementor, imvRedColorsIncrementor,
		imvGreenColorsIncrementor, imvBlueColorsIncrementor,
		imvPurpleColorsIncrementor, imvBrownColorsIncrementor,
		imvYellowColorsIncrementor, imvOrangeColorsIncrementor,
		imvLocationLogo, imvJackpotFooter, imvPinSmall;

	private BallHolderViewDrawing[] imvDrawBalls;

	private BallHolderViewDrawing imvLuckBall1;
	private BallHolderViewDrawing imvLuckBall2;

	protected BallHolderViewDrawing[] proballs;

	private ProgressBar even_ball_progress_bar, odd_ball_progress_bar,
		pro_balls_sum_progress_bar;

	protected TextView result_even_odd_value, result_first_ball_highlow_value,
		result_color_value, result_even_odd_ration_num, sum_value_result;

	// all_drawn_balls
	BallHolderViewDrawing[] resultBalls;

	private int luckNumber1 = 0, luckNumber2 = 0, drawEvent, even, odd,
		proballSum;
	/**
	 * draw holds the 35 drawn balls. allColor keeps one counter per color, indexed by ball % 8.
	 */
	private int[] draw = new int[35], allColor = new int[8];
	private boolean isDrawingInProgress, pinAnimationStarted;
	private List<Item_CurrentJP> listCurrentJP;
	private List<Item_WonJackpot> listWonJP;
	private int counterPinAnimation;

	private FrameLayout layoutDrawingTickets;

	private FragmentPresentationBlueListener listener;
	private Handler mHandler, creditHandler, mHandlerPinSmall;

	private RestGetCurrentJackpot restCurrentJackpot;
	private RestGetCredit restCredit;
	private RestGetServerTime restServerTime;
	private RestGetDrawingTickets restDrawingTickets;
	private RestGetDrawingData restDrawingData;
	private RestTotalWin restTotalWon;

	Runnable startGameLooping, startFastCreditRefresh, playJPPinAnimation;

	/**
	 * Stops the pin loop and resets its counter and flag, so the next jackpot display starts the
	 * pin animation from the beginning.
	 */
	private void hideLocalJPImages()
	{

		Log.wtf("testpin", "hideLocalJPImages");
		mHandlerPinSmall.removeCallbacks(playJPPinAnimation);
		imvPinSmall.clearAnimation();
		imvPinSmall.setVisibility(View.GONE);
		// The footer is widened to fill the width left beside the tickets layout.
		expandRight(imvJackpotFooter, screenWidth - layoutDrawingTickets.getWidth());

		counterPinAnimation = 0;
		pinAnimationStarted = false;
	}

	/**
	 * Stops all loops and pending requests before the location changes, so no old reply updates
	 * the new location.
	 */
	@Override
	public void setChangingLocation(String locID)
	{
		// One NullPointerException, for example before the handlers or requests exist, skips every
		// cancel after it in this block.
		try
		{
			mHandler.removeCallbacks(startGameLooping);
			creditHandler.removeCallbacks(startFastCreditRefresh);
			mHandlerPinSmall.removeCallbacks(playJPPinAnimation);

			restServerTime.cancelRequest();
			restCurrentJackpot.cancelRequest();
			restDrawingTickets.cancelRequest();
			restCredit.cancelRequest();
			restTotalWon.cancelRequest();
			restDrawingData.cancelRequest();

		}
		catch (NullPointerException e)
		{
			Log.wtf("TAb1_drawing", "Null setChangingLocation");
		}

		// The reset runs even when the cancels above failed.
		listCurrentJP.clear();

		for (int x = 0; x < 35; x++)
			draw[x] = 0;
		drawEvent = 0;
		indexCashback = 0;
		counterPinAnimation = 0;
		listener.setIsBettingEnabled(false);

	}

	/**
	 * Builds every request for this user from the current server params.
	 */
	private void initializeRestHandlersForUser(String userName)
	{
		ItemServerParams paramsObj = listener.getParamsTimeInfo();
		restServerTime = new RestGetServerTime(getContext(), this,
			paramsObj);
		// The current jackpot request takes the field locationID, while the other requests take
		// the location ID from paramsObj.
		restCurrentJackpot = new RestGetCurrentJackpot(getContext(),
			this, paramsObj.getGroupID(), locationID);

		restDrawingTickets = new RestGetDrawingTickets(getContext(),
			this, userName, paramsObj.getGroupID(), paramsObj.getLocationID(), 
			String.valueOf(paramsObj.getIsGroupAndroid()));

		restDrawingData = new RestGetDrawingData(getContext(),
			this, userName, String.valueOf(paramsObj.getIsGroupAndroid()));

		Log.wtf("Group, Loc", "Group: " + paramsObj.getGroupID()
			+ ", Location: " + paramsObj.getLocationID()
			+ ", UserName: " + userName);

		restCredit = new RestGetCredit(getContext(), this, userName,
			paramsObj.getGroupID(), paramsObj.getLocationID(),
			String.valueOf(paramsObj.getIsGroupAndroid()));

		restTotalWon = new RestTotalWin(getContext(), this, userName,
			paramsObj.getGroupID(), paramsObj.getLocationID(), 
			String.valueOf(paramsObj.getIsGroupAndroid()));
		txvLocationName.setText(paramsObj.getLocationName());
		imvLocationLogo.setImageResource(R.drawable.blank);
		// A grey zone always gets the blank logo. Elsewhere an empty logo name also falls back to
		// the blank logo.
		if(listener.isGreyZone()) {
			Picasso.with(getContext())
				.load("https://logos.example/data/logo/logo_blank.png")
				.into(imvLocationLogo);
		} else {
			Picasso.with(getContext())
				.load("https://logos.example/data/logo/" 
					+ (paramsObj.getLogo_url().length() > 0 ? paramsObj
					.getLogo_url() : "logo_blank.png"))
				.into(imvLocationLogo);
		}
	}

	/**
	 * Replaces only the user-bound requests after a credit change. The server-time and
	 * current-jackpot requests keep running.
	 */
	@Override
	public void reInitializeNewCreditID(String userName)
	{

		restDrawingTickets.cancelRequest();
		restCredit.cancelRequest();
		restTotalWon.cancelRequest();

		ItemServerParams paramsObj = listener.getParamsTimeInfo();

		restDrawingTickets = new RestGetDrawingTickets(getContext(),
			this, userName, paramsObj.getGroupID(), paramsObj.getLocationID(), 
			String.valueOf(paramsObj.getIsGroupAndroid()));

		// This request is replaced without cancelling the previous one.
		restDrawingData = new RestGetDrawingData(getContext(),
			this, userName, String.valueOf(paramsObj.getIsGroupAndroid()));

		Log.wtf("Group, Loc", "Group: " + paramsObj.getGroupID()
			+ ", Location: " + paramsObj.getLocationID()
			+ ", UserName: " + userName);

		restCredit = new RestGetCredit(getContext(), this, userName,
			paramsObj.getGroupID(), paramsObj.getLocationID(),
			String.valueOf(paramsObj.getIsGroupAndroid()));

		restTotalWon = new RestTotalWin(getContext(), this, userName,
			paramsObj.getGroupID(), paramsObj.getLocationID(), 
			String.valueOf(paramsObj.getIsGroupAndroid()));
	}

	private int screenWidth, screenHeight;

	/**
	 * Amounts arrive in cents: 1250 is shown as "12,50".
	 */
	private void updateAmountCentsToTextView(TextView txv, Double sums,
		boolean withCurrency, int i)
	{

		Double sumsInEuro = sums / 100.0;

		updateAmountToTextView(txv, priceToString(sumsInEuro), withCurrency, i);

	}

	private void updateAmountToTextView(TextView txv, String change,
		boolean withCurrency, int i)
	{
		// While logged out, the "Soon" text replaces any amount.
		if (isLoggedIn)
		{
			txv.setText(change + (withCurrency ? " "
				+ getStringResource("Currency_credit") : ""));
		}
		else
		{
			txv.setText(getStringResource("Soon"));
		}
	}

	/**
	 * A comma is used as the decimal separator. The pattern drops the leading zero, so 0.5 becomes
	 * ",50", which the check below turns into "0,50". 12.5 becomes "12,50".
	 */
	private String priceToString(Double price)
	{
		String strG = priceWithDecimal(price).replace(".", ",");
		if (strG.substring(0, 1).equals(","))
		{
			strG = "0" + strG;
		}
		return strG;

	}

	private String priceWithDecimal(Double price)
	{
		DecimalFormat formatDecimal = new DecimalFormat("##.00");
		return formatDecimal.format(price);
	}

	/**
	 * With no adapter or no tickets the sum stays 0.0, which is shown as "0,00".
	 */
	private void showTotalBetPayin()
	{
		double betVal = 0.00;
		if (adapterTickets != null && adapterTickets.getItemCount() > 0)
		{
			adapterTickets.updateLanguage(res_Language);

			for (int x = 0; x < adapterTickets.getItemCount(); x++)
			{
				betVal += adapterTickets.getTicketAtPosition(x).getPayin();
			}
		}
		txvBetValue.setText(priceToString(betVal));
	}

	/**
	 * A jackpot of type or type + 1 counts as a match, so type 2 also matches entries of type 3.
	 */
	private boolean hasJPType(int type)
	{
		int alttypeJP = type + 1;
		for (Item_CurrentJP currJP : listCurrentJP)
		{
			if (currJP.getTypeJP() == type || currJP.getTypeJP() == alttypeJP)
				return true;
		}
		return false;
	}

	/**
	 * Only the first won entry whose type is type or type + 1 decides. An exact type is checked
	 * against the group ID, type + 1 against this location. Later entries are never looked at.
	 */
	private boolean isJPWonType(int type)
	{
		int alttypeJP = type + 1;
		for (Item_WonJackpot wonJP : listWonJP)
		{
			if (wonJP.getTypeJP() == type)

				return wonJP.getGroupID().equals(listener.getGroupID());
			else if (wonJP.getTypeJP() == alttypeJP)

				return wonJP.getLocationID().equals(locationID);
		}
		return false;
	}

	/**
	 * Returns the value of the first match, or "0,00" when the list has none.
	 */
	private String getJPValueType(int type)
	{
		int alttypeJP = type + 1;
		for (Item_CurrentJP currJP : listCurrentJP)
		{
			if (currJP.getTypeJP() == type || currJP.getTypeJP() == alttypeJP)
				return currJP.getValue();
		}
		return "0,00";
	}

	private String getJPValueWonType(int type)
	{
		int alttypeJP = type + 1;
		for (Item_WonJackpot wonJP : listWonJP)
		{
			if (wonJP.getTypeJP() == type || wonJP.getTypeJP() == alttypeJP)
				return wonJP.getValue();
		}
		return "0,00";
	}

	/**
	 * Returns null when no won jackpot has this type or type + 1, so callers must check the
	 * result.
	 */
	private Item_WonJackpot getJPWonItemByType(int type)
	{
		int alttypeJP = type + 1;
		for (Item_WonJackpot wonJP : listWonJP)
		{
			if (wonJP.getTypeJP() == type || wonJP.getTypeJP() == alttypeJP)
				return wonJP;
		}
		return null;
	}

	/**
	 * The first entry matching either type pair wins. When nothing matches, the fallback uses a
	 * dot, not a comma.
	 */
	private String getValueWonJPDual(int type, int type2)
	{
		int alttypeJP = type + 1;
		int alttypeJP2 = type2 + 1;
		for (Item_WonJackpot wonJP : listWonJP)
		{
			if (wonJP.getTypeJP() == type || wonJP.getTypeJP() == alttypeJP
				|| wonJP.getTypeJP() == type2
				|| wonJP.getTypeJP() == alttypeJP2)
				return wonJP.getValue();
		}
		return "0.00";
	}

	private List<Item_WonJackpot> getJPWonArrayByType(int type)
	{
		int alttypeJP = type + 1;
		List<Item_WonJackpot> wonArray = new ArrayList<Item_WonJackpot>();
		for (Item_WonJackpot wonJP : listWonJP)
		{
			if (wonJP.getTypeJP() == type || wonJP.getTypeJP() == alttypeJP)
				wonArray.add(wonJP);
		}
		return wonArray;
	}

	private String getInfoCardWonJPDual(int type, int type2)
	{
		int alttypeJP = type + 1;
		int alttypeJP2 = type2 + 1;
		for (Item_WonJackpot wonJP : listWonJP)
		{
			if (wonJP.getTypeJP() == type || wonJP.getTypeJP() == alttypeJP
				|| wonJP.getTypeJP() == type2
				|| wonJP.getTypeJP() == alttypeJP2)
				return wonJP.getLocationName() + "\n" + wonJP.getTicketID();
		}
		return "";
	}

	/**
	 * The flag lets only one drawing-data request run at a time. Nothing in this method clears it.
	 * A request created here passes "0" in place of the group-Android value.
	 */
	private void getDrawingData(String userName_ID)
	{
		if (restDrawingData == null)
			restDrawingData = new RestGetDrawingData(getContext(),
			this, listener.getUserName(), "0");
		if (!isDrawingInProgress)
		{
			isDrawingInProgress = true;
			restDrawingData.getDrawingData(userName_ID, locationID, listener.getGroupID());
		}
	}

	/**
	 * Grows the view's width from 0 to finalWidth over 900 ms. The small pin is hidden first so it
	 * does not show during the expansion.
	 */
	private void expandRight(final View v, int finalWidth)
	{
		imvPinSmall.clearAnimation();
		imvPinSmall.setVisibility(View.GONE);
		v.setVisibility(View.VISIBLE);
		ValueAnimator va = ValueAnimator.ofInt(0, finalWidth);
		va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				int value = (Integer) animation.getAnimatedValue();
				v.getLayoutParams().width = value;
				v.requestLayout();
			}
		});
		va.setInterpolator(new DecelerateInterpolator());
		va.setDuration(900);
		va.start();
	}

	/**
	 * Shows one drawn ball. ball1 must be 1 to resultBalls.length because it indexes resultBalls
	 * at ball1 - 1, and counter is the draw position that indexes imvDrawBalls. A ball of 0 is
	 * taken as no valid draw: it restarts through ActivityJumpMain and finishes this activity
	 * before touching any view.
	 */
	private void setBalls(int ball1, int counter)
	{
		Log.wtf("setBalls", "draw counter : " + counter);
		if (ball1 == 0)
		{
			Log.wtf("Tab1 Adapter", "SetBalls - " + counter);
			startActivity(new Intent(getActivity(), ActivityJumpMain.class));
			getActivity().finish();
			return;
		}
		Log.wtf("Tab1 Adapter", "SetBalls - " + counter);
		int resourceID = getBallImageResourceByNumber(ball1);
		imvDrawBalls[counter].setBallImage(resourceID);
		resultBalls[ball1 - 1].setBallImage(resourceID);

		adapterTickets.checkIfNumberHit(ball1, luckNumber1, luckNumber2);

		txvWinValue.setText(priceToString(adapterTickets.getCurrentWon()));

		// The luck numbers are compared with the draw position, not the ball value, so a luck ball
		// lights up by when it is drawn.
		if (counter == luckNumber1)
		{
			imvLuckBall1.setBallImage(resourceID);
			imvDrawBalls[counter].setRingImage(R.drawable.ring_maxbet,
				getContext());
			imvDrawBalls[luckNumber1].animateLuckSign(getContext(),
				screenWidth, screenHeight);
		}
		else if (counter == luckNumber2)
		{
			imvLuckBall2.setBallImage(resourceID);
			imvDrawBalls[counter].setRingImage(R.drawable.ring_maxbet,
				getContext());
			imvDrawBalls[luckNumber2].animateLuckSign(getContext(),
				screenWidth, screenHeight);
		}

		// Only the first five draws (positions 0 to 4) count toward the proballs sum.
		if (counter < 5)
		{
			proballSum = proballSum + ball1;
			pro_balls_sum_progress_bar.incrementProgressBy(ball1);
			txvProballsSumNum.setText(String.valueOf(proballSum));
			sum_value_result.setText(String.valueOf(proballSum));
			proballs[counter].setBallImage(resourceID);

			if (counter == 0)
			{

				// The color is ball1 % 8, so 9 and 17 both give 1 (red). The same mapping drives
				// allColor below.
				switch (ball1 % 8)
				{
					case 0:
						result_color_value
							.setText(getStringResource("maxbet_black"));
						result_color_value.setTextColor(getResources().getColor(
							R.color.black));
						break;
					case 1:
						result_color_value
							.setText(getStringResource("maxbet_red"));
						result_color_value.setTextColor(getResources().getColor(
							R.color.red));
						break;
					case 2:
						result_color_value
							.setText(getStringResource("maxbet_green"));
						result_color_value.setTextColor(getResources().getColor(
							R.color.green));
						break;
					case 3:
						result_color_value
							.setText(getStringResource("maxbet_blue"));

						result_color_value.setTextColor(getResources().getColor(
							R.color.blue));
						break;
					case 4:
						result_color_value
							.setText(getStringResource("maxbet_purple"));

						result_color_value.setTextColor(getResources().getColor(
							R.color.purple));
						break;
					case 5:
						result_color_value
							.setText(getStringResource("maxbet_brown"));

						result_color_value.setTextColor(getResources().getColor(
							R.color.brown));
						break;
					case 6:
						result_color_value
							.setText(getStringResource("maxbet_yellow"));

						result_color_value.setTextColor(getResources().getColor(
							R.color.yellow));
						break;
					case 7:
						result_color_value
							.setText(getStringResource("maxbet_orange"));
						result_color_value.setTextColor(getResources().getColor(
							R.color.orange));
						break;
					default:
						break;
				}

				// With whole numbers this splits at 25: 25 and up is high, 24 and below is low.
				if (ball1 > 24.5)
					result_first_ball_highlow_value
						.setText(getStringResource("maxbet_high"));
				else
					result_first_ball_highlow_value
						.setText(getStringResource("maxbet_low"));

				if (ball1 % 2 == 0)
					result_even_odd_value.setText(getStringResource("Even_caps"));
				else
					result_even_odd_value.setText(getStringResource("Odd_caps"));
			}
		}
		if (ball1 % 2 == 0)
		{
			even = even + 1;
			txvEvenNum.setText(String.valueOf(even));
			even_ball_progress_bar.incrementProgressBy(1);
		}
		else
		{
			odd = odd + 1;
			txvOddNum.setText(String.valueOf(odd));
			odd_ball_progress_bar.incrementProgressBy(1);
		}

		// Each color shows a drawable picked by name from its running count. The third red ball
		// loads "ball_incrementor_crvena_3", so a drawable must exist for every count a color can
		// reach.
		switch (ball1 % 8)
		{
			case 0:
				allColor[0] = allColor[0] + 1;
				imvBlackColorsIncrementor.setImageResource(getResources()
					.getIdentifier(
						"ball_incrementor_crna_" + allColor[0],
						"drawable", getContext().getPackageName()));
				break;
			case 1:
				allColor[1] = allColor[1] + 1;
				imvRedColorsIncrementor.setImageResource(getResources()
					.getIdentifier(
						"ball_incrementor_crvena_" + allColor[1],
						"drawable", getContext().getPackageName()));
				break;
			case 2:
				allColor[2] = allColor[2] + 1;
				imvGreenColorsIncrementor.setImageResource(getResources()
					.getIdentifier(
						"ball_incrementor_zelena_" + allColor[2],
						"drawable", getContext().getPackageName()));
				break;
			case 3:
				allColor[3] = allColor[3] + 1;
				imvBlueColorsIncrementor.setImageResource(getResources()
					.getIdentifier(
						"ball_incrementor_plava_" + allColor[3],
						"drawable", getContext().getPackageName()));
				break;
			case 4:
				allColor[4] = allColor[4] + 1;
				imvPurpleColorsIncrementor.setImageResource(getResources()
					.getIdentifier(
						"ball_incrementor_ljubicasta_" + allColor[4],
						"drawable", getContext().getPackageName()));
				break;
			case 5:
				allColor[5] = allColor[5] + 1;
				imvBrownColorsIncrementor.setImageResource(getResources()
					.getIdentifier(
						"ball_incrementor_smedja_" + allColor[5],
						"drawable", getContext().getPackageName()));
				break;
			case 6:
				allColor[6] = allColor[6] + 1;
				imvYellowColorsIncrementor.setImageResource(getResources()
					.getIdentifier(
						"ball_incrementor_zuta_" + allColor[6],
						"drawable", getContext().getPackageName()));
				break;
			case 7:
				allColor[7] = allColor[7] + 1;
				imvOrangeColorsIncrementor.setImageResource(getResources()
					.getIdentifier(
						"ball_incrementor_narandzasta_"
							+ allColor[7], "drawable",
						getContext().getPackageName()));
				break;
			default:
				break;
		}
		// Position 34 is the last of the 35 draws, so the even:odd ratio is shown once, when the
		// drawing is complete.
		if (counter == 34)
		{

			result_even_odd_ration_num.setText(String.valueOf(even) + ":"
				+ odd);
		}
	}

	protected FrameLayout currentCommerceLayout, nextCommerceLayout;

	protected int indexCommerceLayout = 0;
	private int indexCashback = 0;

	/**
	 * Advances the carousel one step per call. An index above 15 matches no case, so only the
	 * animation below runs.
	 */
	protected void initChangeCommerceLayout()
	{
		indexCommerceLayout++;
		switch (indexCommerceLayout)
		{
			case 1:
				setCommerceTextImage(BonusEnum.GOLD);
				break;
			case 2:
				setCommercePlate(1);
				break;
			case 3:
				setCommerceTextImage(BonusEnum.SILVER);
				break;
			case 4:
				setCommercePlate(3);
				break;
			case 5:
				setCommerceBronzeWithMiddleImage();
				break;
			case 6:
				setCommercePlate(5);
				break;
			case 7:
				setCommerceLastThreeGold();
				break;
			case 8:
				setCommerceLastThreeSilverBronze();
				break;
			case 9:
				setCommerceCashback();
				break;
			case 10:
				if (hasBonusRound())
				{
					setCommerceBonusRound();
					break;
				}
				else
					// no bonus round: skip to the lucky loser layout
					indexCommerceLayout++;
			// The increment above leaves the index at 11, so this call shows the lucky loser
			// layout and the next call moves on to 12 instead of repeating it.
			case 11:
				setCommerceLuckyLoser();
				break;
			case 12:
				setCommerceFirstBall();
				break;
			case 13:
				setCommerceProballs();
				break;
			case 14:
				setCommerceFirstColor();
				break;
			case 15:
				setCommerceDrawnNumbers();
				break;

		}
		animateChangeCommerceLayout(currentCommerceLayout,
			nextCommerceLayout);
	}

	
}
