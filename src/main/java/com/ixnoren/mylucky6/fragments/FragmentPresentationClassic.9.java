package com.ixnoren.mylucky6.fragments;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnoren.mylucky6.ActivityJumpMain;
import com.ixnoren.mylucky6.Adapter.Adapter_DrawingTicket;
import com.ixnoren.mylucky6.R;
import com.ixnoren.mylucky6.model.Communicator_Tab1_Drawing;
import com.ixnoren.mylucky6.model.Item_CurrentJP;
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
import com.ixnoren.mylucky6.views.BallHolderView;
import com.ixnoren.mylucky6.views.BallHolderViewDrawingClassic;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Presents the classic drawing screen and handles the REST callbacks for first start, server time,
 * drawn numbers and drawing data. The draw state lives in draw[], with 35 slots where 0 means
 * empty.
 */
public class FragmentPresentationClassic extends Fragment implements View.OnClickListener, Communicator_Tab1_Drawing,
		RestTotalWin.RestWinListener, RestGetCredit.RestGetCreditListener, Adapter_DrawingTicket.DrawingStackListener, RestGetDrawnNumbers.RestGetDrawnNumbersListener,
		RestGetServerTime.RestServerTimeListener, RestGetCurrentJackpot.RestGetCurrentJackpotListener, RestGetDrawingTickets.RestDrawingTicketsListener,
		RestGetDrawingData.RestDrawingDataListener, SwipeRefreshLayout.OnRefreshListener, RestInfoFirstStart.RestGetInfoListener, RestLastJackpots.RestGetLastJackpotsListener,
		RestStatistic.RestStatisticListener, RestGetJackpotSign.RestJackpotSignListener {

	private ImageView imvSumBox, imvEvenBox, imvOddBox, imvJackpotFooter;
	private TextView txvEventNum, txvDateNow, txvTimeNow;
	private TextView txvMarginString, txvMarginNum;
	protected FrameLayout layoutCommerce;

	private FragmentPresentationDefaultListener listener;

	private Handler mHandler;
	Runnable startGameLooping;

	private RestGetDrawingTickets restDrawingTickets;
	private RestStatistic restStatistic;

	private SharedPreferences.Editor editor;

	private VideoView videoScreen;

	private ImageView imvPinSmall, imvBgLocalJPSmall;

	private List<Item_CurrentJP> listCurrentJP;
	private List<Item_WonJackpot> listWonJP;

	private String dDate;

	private int timeToEvent;

	private int counterAnimation;

	private BallHolderViewDrawingClassic [] imvDrawBalls;
	private BallHolderView [] imvAllColors;
	private BallHolderView imvFirstBall, imvLuckBall1, imvLuckBall2;

	private int luckNumber1, luckNumber2, netConnectionFailureCounter;
	private int drawEvent, drawCounter;
	private int even;
	private int odd;
	private int proballSum;
	private int[] allColor;
	private int allColorNext;

	private int choose;
	private int stepGetServerTime;
	private int event;
	private int lastEvent, eventDuration;
	private int locJPIndex;

	/**
	 * Each slot holds a ball from 1 to 48 or 0. Any invalid or repeated ball clears all 35 slots,
	 * so a partly checked draw is never kept.
	 */
	private int[] draw;

	private boolean isDrawingInProgress;
	private boolean firstStart;
	private boolean allowedBackgroundMusic;

	private boolean keepStateFromBackground;
	private boolean isLoggedIn;
	private boolean changeOrientationSecond;
	private boolean isJackpotPlaying;

	private boolean hasInternetAccess;
	protected boolean isCommerceInTransition;

	protected int indexCommerceLayout;

	@Override
	public void onGetInfoFirstStart(JSONObject jsonObject) {
		isDrawingInProgress = false;
		indexCommerceLayout = -1;
		isCommerceInTransition = false;
		initSwitchCommerceLayout();

		try {
			Log.d("FirstServerTime", jsonObject.toString());
			if (jsonObject.getInt("success") == 1) {

				if (jsonObject.getInt("Panic") > 0) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.futbol24.com")));

					getActivity().finish();
				}

				if (jsonObject.getInt("nedRestart") > 0) {

					startActivity(new Intent(getActivity(), ActivityJumpMain.class));

					getActivity().finish();

				}
				timeToEvent = jsonObject.getInt("SecondsToStart") - 1;

				event = jsonObject.getInt("Event");
				dDate = jsonObject.getString("timespan");
				listener.updateTimeAndEvent(timeToEvent, event, dDate);

				int isBettingEnabled = jsonObject.getInt("isBettingEnabled");
				listener.setIsBettingEnabled(isBettingEnabled > 0);

				String Date_Now = jsonObject.getString("Date_Now");
				String Time_Now = jsonObject.getString("Time_Now");

				// Below five failures the clock and polling step are refreshed. At five or more, a
				// successful reply only restores the connection state and resets the counter.
				if (netConnectionFailureCounter < 5) {

					if (!Date_Now.equals("")) {
						String[] separated = Date_Now.split("-");
						// The dash-separated date parts are shown in reverse order, joined with
						// dots.
						txvDateNow.setText(separated[2] + "." + separated[1] + "." + separated[0]);
						txvTimeNow.setText(Time_Now);
					} else {
						jsonObject.getString("DateTimeNow");
					}

					stepGetServerTime = listener.isGreyZone() ? 5 : 15;

					// LastEvent and EventDuration are read and persisted only on the first start.
					// Later replies keep the values already held.
					if (firstStart) {
						lastEvent = jsonObject.getInt("LastEvent");
						eventDuration = jsonObject.getInt("EventDuration");

						editor.putInt("lastEvent", lastEvent);
						editor.putInt("eventDuration", eventDuration);

						editor.apply();
					} else {
						if (choose == 5) {
							txvEventNum.setText(String.valueOf(event));
						}
					}

				} else {
					hasInternetAccess = true;
					netConnectionFailureCounter = 0;
					stepGetServerTime = 15;

					isDrawingInProgress = false;
				}

				//current JP
				listCurrentJP.clear();
				JSONArray dataJPArray = jsonObject.getJSONArray("dataJP");
				Log.wtf("dataJPArray", dataJPArray.toString());
				for (int i = 0; i < dataJPArray.length(); i++) {
					JSONObject jsonObject1 = dataJPArray.getJSONObject(i);
					// An existing entry of the same jackpot type gets the new amount; otherwise a
					// new item is appended. A non-numeric amount throws and is counted as a
					// failure below.
					boolean set = setJPAmountForType(jsonObject1.getInt("Jackpot_Type"), priceToString(Double.parseDouble(jsonObject1.getString("Jackpot_Amount"))));
					if (!set) {
						Item_CurrentJP x = new Item_CurrentJP();
						x.setTypeJP(jsonObject1.getInt("Jackpot_Type"));
						x.setValue(priceToString(Double.parseDouble(jsonObject1.getString("Jackpot_Amount"))));

						listCurrentJP.add(x);
					}
				}

				//last wins

				listWonJP.clear();
				JSONArray jsonArray = jsonObject.getJSONArray("dataJPWin");
				Log.wtf("jsonArray 2", jsonArray.toString());
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject1 = jsonArray.getJSONObject(i);

					Item_WonJackpot x = new Item_WonJackpot();
					x.setTicketID(jsonObject1.getString("Ticket_Check_ID"));
					x.setGroupID(jsonObject1.getString("Group_ID"));
					x.setLocationID(jsonObject1.getString("Location_ID"));
					x.setLocationName(jsonObject1.getString("Name"));
					x.setTypeJP(jsonObject1.getInt("Jackpot_Type"));
					x.setValue(priceToString(Double.parseDouble(jsonObject1.getString("Jackpot_Amount"))));
					x.setPlayedNumbers(jsonObject1.getString("Numbers"));
					x.setOperator(jsonObject1.getString("Operator"));

					listWonJP.add(x);
				}


				// This is still the previous event's drawing window. For example, with
				// eventDuration 300 any timeToEvent above 190 shows event - 1 and rebuilds that
				// event's draw.
				if (timeToEvent > eventDuration - 110) {
					txvEventNum.setText(String.valueOf(event - 1));
					listener.setFirstStartEvent(event - 1, lastEvent);

					//clear layout ui if event is changing
					for (int a = 0; a < 35; a++) {
						draw[a] = 0;
						imvDrawBalls[a].setEmptyView();
					}

					imvAllColors[0].setEmptyViewWithRing(R.drawable.ring_ponder_classic);
					imvAllColors[1].setEmptyViewWithRing(R.drawable.ring_ponder_classic);
					imvAllColors[2].setEmptyViewWithRing(R.drawable.ring_ponder_classic);
					imvAllColors[3].setEmptyViewWithRing(R.drawable.ring_ponder_classic);
					imvAllColors[4].setEmptyViewWithRing(R.drawable.ring_ponder_classic);

					imvFirstBall.setEmptyView();

					drawCounter = 0;
					even = 0;
					odd = 0;
					proballSum = 0;
					allColorNext = 0;
					for (int a = 0; a < 8; a++) {
						allColor[a] = 0;
					}

					//draw
					boolean sumDrawOk = true;
					int drawingNumber = 0;
					// Reads keys "ball1" to "ball35" into draw[0..34]. After the first invalid or
					// repeated value, no later ball is stored.
					for (int no = 1; no < 36; no++) {

						try {

							if (sumDrawOk) {
								drawingNumber = Integer.parseInt(jsonObject.getString("ball" + no));

								if (drawingNumber < 1 || drawingNumber > 48) {
									for (int a = 0; a < 35; a++) {
										draw[a] = 0;
									}
									sumDrawOk = false;
								}
							}

							// The whole array is scanned. Accepted balls are at least 1, so empty
							// slots holding 0 never match a valid ball.
							for (int s : draw) {
								if (s == drawingNumber) {
									for (int a = 0; a < 35; a++) {
										draw[a] = 0;
									}
									sumDrawOk = false;
								}
							}

							if (sumDrawOk) {
								draw[no - 1] = drawingNumber;
							}


						} catch (NumberFormatException nfe) {
							for (int a = 0; a < 35; a++) {
								draw[a] = 0;
							}

							keepStateFromBackground = sumDrawOk = false;
							break;
						}
					}

					//luckNumbers
					if (sumDrawOk) {
						// Luck1 and Luck2 are 1-based positions. They become 0-based indices into
						// draw and imvDrawBalls and are swapped so that luckNumber1 <=
						// luckNumber2.
						luckNumber1 = Integer.parseInt(jsonObject.getString("Luck1")) - 1;
						luckNumber2 = Integer.parseInt(jsonObject.getString("Luck2")) - 1;

						if (luckNumber1 > luckNumber2) {
							int az = luckNumber1;
							luckNumber1 = luckNumber2;
							luckNumber2 = az;
						}

						// The 1-based index is made 0-based and clamped to 5..34. For example, a
						// server value of 3 gives 5 and a value of 40 gives 34.
						locJPIndex = jsonObject.getInt("LocJP_Index") - 1;

						if (locJPIndex < 5) {
							locJPIndex = 5;
						} else if (locJPIndex > 34) {
							locJPIndex = 34;
						}

						// The fast path runs only when the same drawEvent comes back while event
						// is exactly one ahead. Otherwise the new drawEvent is stored and a full
						// reconnect runs.
						if ((drawEvent == Integer.parseInt(jsonObject.getString("drawEvent"))) && event - drawEvent == 1) {
							reconnectFast();
							keepStateFromBackground = true;
						} else {

							drawEvent = Integer.parseInt(jsonObject.getString("drawEvent"));
							reconnect();
							keepStateFromBackground = false;
						}

						// A lucky position already reached by drawCounter shows its ball. A later
						// one shows an empty gold ring and marks its slot.
						if ((luckNumber1) <= drawCounter) {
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
				} else {
					// Outside the drawing window the current event is shown, and choose 5 selects
					// the waiting screen below.
					txvEventNum.setText(String.valueOf(event));
					listener.setFirstStartEvent(event, lastEvent);
					choose = 5;
				}
			}
		} catch (Exception e) {
			Log.d("FirstInfo exception", e.toString());
			e.printStackTrace();
			netConnectionFailureCounter++;
		}

		// Cleared whatever the outcome, so first-start-only fields are never read again.
		firstStart = false;
		stepGetServerTime = listener.isGreyZone() ? 5 : 15;

		if (isJackpotPlaying) {
			isJackpotPlaying = false;
			listener.hideJackpotVideo();

			videoScreen.setVisibility(View.VISIBLE);

		}

		if (isLoggedIn) {
			getCreditState();
		}

		// A choose above 3 resets the screen for the next event: tickets, draw slots, result boxes
		// and margin text.
		if (choose > 3) {
			txvEventNum.setText(String.valueOf(event));
			choose = 5;
			changeOrientationSecond = false;

			clearScreen();
			clearTicketList();

			if (isLoggedIn) {
				restDrawingTickets.getDrawingTickets(String.valueOf(event));
			}

			if (allowedBackgroundMusic) {
				playBackgroundMusic("bg_promo");
			}

			for (int a = 0; a < 35; a++) {
				draw[a] = 0;
			}

			imvSumBox.setVisibility(View.GONE);
			imvEvenBox.setVisibility(View.GONE);
			imvOddBox.setVisibility(View.GONE);

			imvJackpotFooter.setVisibility(View.GONE);

			txvMarginString.setText("");
			txvMarginNum.setVisibility(View.GONE);
		}

		// Only choose 2 hides the commerce layout, with index -1. Every other state starts it at
		// index 0.
		if (choose != 2) {
			indexCommerceLayout = 0;
			positionElements(true);
		} else {
			indexCommerceLayout = -1;
			layoutCommerce.setVisibility(View.GONE);
		}

		// Pending callbacks are removed before the loop starts again, so only one loop chain runs
		// at a time.
		mHandler.removeCallbacks(startGameLooping);
		counterAnimation = 0;
		startGameLooping.run();

		restStatistic.getDrawNumbersForStatistic();
	}

	@Override
	public void onGetServerTimeInfo(JSONObject jsonObject) {
		try {
			Log.d("ServerTime", jsonObject.toString());
			if (jsonObject.getInt("success") == 1) {

				if (jsonObject.getInt("Panic") > 0) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.futbol24.com")));

					getActivity().finish();
				}

				if (jsonObject.getInt("nedRestart") > 0) {

					startActivity(new Intent(getActivity(), ActivityJumpMain.class));

					getActivity().finish();

				}

				dDate = jsonObject.getString("timespan");

				// Within the last 10 seconds the countdown is not replaced by the server value.
				// The first start always takes it.
				if (timeToEvent > 10 || firstStart) {
					timeToEvent = jsonObject.getInt("SecondsToStart") - 1;

					event = jsonObject.getInt("Event");
					listener.updateTimeAndEvent(timeToEvent, event, dDate);
				}

				int isBettingEnabled = jsonObject.getInt("isBettingEnabled");
				listener.setIsBettingEnabled(isBettingEnabled > 0);


				String Date_Now = jsonObject.getString("Date_Now");
				String Time_Now = jsonObject.getString("Time_Now");

				// Splitting happens before the failure check. A date with fewer than three parts
				// throws and is counted as a failure.
				String[] separated = Date_Now.split("-");

				if (netConnectionFailureCounter < 5) {
					txvDateNow.setText(separated[2] + "." + separated[1] + "." + separated[0]);
					txvTimeNow.setText(Time_Now);

					stepGetServerTime = listener.isGreyZone() ? 5 : 15;

					if (firstStart) {
						lastEvent = jsonObject.getInt("LastEvent");
						eventDuration = jsonObject.getInt("EventDuration");

						editor.putInt("lastEvent", lastEvent);
						editor.putInt("eventDuration", eventDuration);

						editor.apply();

						if (timeToEvent > eventDuration - 110) {
							txvEventNum.setText(String.valueOf(event - 1));
							listener.setFirstStartEvent(event - 1, lastEvent);
						} else {
							txvEventNum.setText(String.valueOf(event));
							listener.setFirstStartEvent(event, lastEvent);
						}
					} else {
						if (choose == 5) {
							txvEventNum.setText(String.valueOf(event));
						}
					}

				} else {
					hasInternetAccess = true;
					netConnectionFailureCounter = 0;
					stepGetServerTime = 15;

					isDrawingInProgress = false;
				}
			}
		} catch (Exception e) {
			Log.d("Date is not read: ", e.toString());
			e.printStackTrace();
			// A failed first reply falls back to event 1 with 80 seconds to go.
			if (firstStart) {
				event = 1;
				timeToEvent = 80;
			}
			netConnectionFailureCounter++;
		}
	}

	@Override
	public void onGetDrawnNumbers(JSONObject jsonObject) {
		// Cleared before parsing, so the flag is false whatever the reply holds.
		isDrawingInProgress = false;

		try {
			Log.d("Draw data: ", jsonObject.toString() + ", Event: " + String.valueOf(event));
			if (jsonObject.getInt("success") == 1) {

				boolean sumDrawOk = true;
				int drawingNumber = 0;
				for (int no = 1; no < 36; no++) {

					if (sumDrawOk) {
						drawingNumber = Integer.parseInt(jsonObject.getString("ball" + no));

						if (drawingNumber < 1 || drawingNumber > 48) {
							for (int a = 0; a < 35; a++) {
								draw[a] = 0;
							}

							sumDrawOk = false;
						}
					}

					for (int s : draw) {
						if (s == drawingNumber) {
							for (int a = 0; a < 35; a++) {
								draw[a] = 0;
							}
							sumDrawOk = false;
						}
					}

					if (sumDrawOk) {
						draw[no - 1] = drawingNumber;
					}
				}

				//luckNumbers
				if (sumDrawOk) {
					luckNumber1 = Integer.parseInt(jsonObject.getString("Luck1")) - 1;
					luckNumber2 = Integer.parseInt(jsonObject.getString("Luck2")) - 1;

					if (luckNumber1 > luckNumber2) {
						int az = luckNumber1;
						luckNumber1 = luckNumber2;
						luckNumber2 = az;
					}

					drawEvent = Integer.parseInt(jsonObject.getString("drawEvent"));

					locJPIndex = jsonObject.getInt("LocJP_Index") - 1;

					if (locJPIndex < 5) {
						locJPIndex = 5;
					} else if (locJPIndex > 34) {
						locJPIndex = 34;
					}


					// Once drawCounter has passed the local jackpot position, its small pin and
					// background are hidden.
					if (drawCounter > locJPIndex) {
						imvBgLocalJPSmall.setVisibility(View.GONE);
						imvPinSmall.setVisibility(View.GONE);
					}

					netConnectionFailureCounter = 0;
				}
			} else {
				for (int a = 0; a < 35; a++) {
					draw[a] = 0;
				}
			}
		} catch (Exception e) {
			Log.wtf("DrawingInProgress", e.toString());
			for (int a = 0; a < 35; a++) {
				draw[a] = 0;
			}
			netConnectionFailureCounter++;
		}
		// With choose 0 a reconnect follows every reply, including failed ones.
		if (choose == 0) {
			reconnect();
		}
	}

	@Override
	public void onGetDrawingData(JSONObject jsonObject) {
		try {
			Log.wtf("drawingdata", jsonObject.toString());
			if (jsonObject.getInt("success") == 1) {
				boolean sumDrawOk = true;
				int drawingNumber = 0;
				for (int no = 1; no < 36; no++) {

					if (sumDrawOk) {
						drawingNumber = Integer.parseInt(jsonObject.getString("ball" + no));

						if (drawingNumber < 1 || drawingNumber > 48) {
							for (int a = 0; a < 35; a++) {
								draw[a] = 0;
							}

							sumDrawOk = false;
						}
					}

					for (int s : draw) {
						if (s == drawingNumber) {
							for (int a = 0; a < 35; a++) {
								draw[a] = 0;
							}
							sumDrawOk = false;
						}
					}

					if (sumDrawOk) {
						draw[no - 1] = drawingNumber;
					}
				}

				//luckNumbers
				if (sumDrawOk) {
					luckNumber1 = Integer.parseInt(jsonObject.getString("Luck1")) - 1;
					luckNumber2 = Integer.parseInt(jsonObject.getString("Luck2")) - 1;

					if (luckNumber1 > luckNumber2) {
						int az = luckNumber1;
						luckNumber1 = luckNumber2;
						luckNumber2 = az;
					}

					drawEvent = Integer.parseInt(jsonObject.getString("drawEvent"));

					locJPIndex = jsonObject.getInt("LocJP_Index") - 1;

					if (locJPIndex < 5) {
						locJPIndex = 5;
					} else if (locJPIndex > 34) {
						locJPIndex = 34;
					}

					if (drawCounter > locJPIndex) {
						imvBgLocalJPSmall.setVisibility(View.GONE);
						imvPinSmall.setVisibility(View.GONE);
					}

					netConnectionFailureCounter = 0;
				}

				// When logged in, the same reply also carries ticket data and is passed on.
				if (isLoggedIn) {
					this.onGetDrawingTickets(jsonObject);
				}

			} else {
				for (int a = 0; a < 35; a++) {
					draw[a] = 0;
				}
			}
		} catch (Exception e) {
			Log.wtf("onGetDrawingData error", e.toString());
			for (int a = 0; a < 35; a++) {
				draw[a] = 0;
			}
			netConnectionFailureCounter++;
		}
		// Cleared only after any ticket handling above has finished.
		isDrawingInProgress = false;
	}
}
