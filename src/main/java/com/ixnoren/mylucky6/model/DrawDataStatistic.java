/*
 * Turns arrays of per-ball or per-column draw values into display statistics held in public
 * fields. Each setter derives percentages from its input and ranks the entries through
 * sortMapByValue, filling hot arrays from the highest values and cold arrays from the lowest.
 * Defaults of -1, 0 and empty strings remain until the matching setter runs. The setters share no
 * state and can be called in any order. getIsEmptyData looks only at the proballs lower
 * percentage.
 */
package com.ixnoren.mylucky6.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DrawDataStatistic implements Serializable {
	/**
	 * These are the map keys for the eight column groups. percentages[0] is stored under EIGHTH
	 * ("modu0"). Each key needs an integer from its fifth character onward so the tie-break in
	 * sortMapByValue can parse it.
	 */
	private static final String FIRST = "modu1";
	private static final String SECOND = "modu2";
	private static final String THIRD = "modu3";
	private static final String FOURTH = "modu4";
	private static final String FIFTH = "modu5";
	private static final String SIXTH = "modu6";
	private static final String SEVENTH = "modu7";
	private static final String EIGHTH = "modu0";

	public String[] drawnNumbers_Hot = {"", "", "", "", ""};
	public String[] drawnNumbers_Cold = {"", "", "", "", ""};
	public int drawnNumbers_EvenPercentage = -1;
	public int drawnNumbers_OddPercentage = -1;

	public int firstColor_FirstColumnPercentage = -1;   // Modu 1
	public int firstColor_SecondColumnPercentage = -1;  // Modu 2
	public int firstColor_ThirdColumnPercentage = -1;   // Modu 3
	public int firstColor_FourthColumnPercentage = -1;  // Modu 4
	public int firstColor_FifthColumnPercentage = -1;   // Modu 5
	public int firstColor_SixthColumnPercentage = -1;   // Modu 6
	public int firstColor_SeventhColumnPercentage = -1; // Modu 7
	public int firstColor_EighthColumnPercentage = -1;  // Modu 0
	public String[] firstColor_HotColors = {"", "", ""};
	public String[] firstColor_ColdColors = {"", "", ""};

	public int firstBall_LessPercentage = -1;
	public int firstBall_HighPercentage = -1;
	public int firstBall_EvenPercentage = -1;
	public int firstBall_OddPercentage = -1;

	public String[] firstBall_HotColors = {"", "", ""};
	public String[] firstBall_ColdColors = {"", "", ""};

	public int proballs_LowerPercentage = 0;
	public int proballs_MorePercentage = 0;
	public String[] proballs_HotColors = {"", "", "", ""};
	public String[] proballs_ColdColors = {"", "", "", ""};

	/**
	 * Reports empty while proballs_LowerPercentage still has its default of 0. A genuine 0 passed
	 * to proballs_setLowerHigher also reads as empty.
	 */
	public boolean getIsEmptyData() {
		return proballs_LowerPercentage == 0;
	}

	/**
	 * The input needs at least 48 entries, because the cold picks read sorted indices 43 to 47; a
	 * shorter array throws IndexOutOfBoundsException.
	 */
	public void drawnNumbers_setHotColdNumbers(int[] percentages) {
		int evenNums = 0;
		HashMap<String, Integer> ballStates = new HashMap<>();

		for (int i = 0; i < percentages.length; i++) {
			ballStates.put("ball" + (i + 1), percentages[i]);

			// An odd index holds an even-numbered ball, since ball n sits at index n-1.
			if (i % 2 == 1) {
				evenNums = evenNums + percentages[i];
			}
		}

		// Divides the even-ball sum by a fixed total of 3500 and truncates. For example, an
		// evenNums of 1750 gives 50 even and 50 odd, and 1000 gives 28 even and 72 odd. A sum
		// above 3500 pushes the even value past 100 and the odd value below 0.
		drawnNumbers_EvenPercentage = (int) ((evenNums / 3500f) * 100);
		drawnNumbers_OddPercentage = 100 - drawnNumbers_EvenPercentage;

		ArrayList<String> sortedBalls = sortMapByValue(ballStates);

		// sortedBalls is in descending value order, so its first five keys are the hottest.
		drawnNumbers_Hot[0] = sortedBalls.get(0);
		drawnNumbers_Hot[1] = sortedBalls.get(1);
		drawnNumbers_Hot[2] = sortedBalls.get(2);
		drawnNumbers_Hot[3] = sortedBalls.get(3);
		drawnNumbers_Hot[4] = sortedBalls.get(4);

		// Cold is read from the end of the list, so Cold[0] holds the lowest value.
		drawnNumbers_Cold[0] = sortedBalls.get(47);
		drawnNumbers_Cold[1] = sortedBalls.get(46);
		drawnNumbers_Cold[2] = sortedBalls.get(45);
		drawnNumbers_Cold[3] = sortedBalls.get(44);
		drawnNumbers_Cold[4] = sortedBalls.get(43);
	}

	/**
	 * Needs at least 8 entries. Index 0 is the "modu0" column and indices 1 to 7 are modu1 to
	 * modu7.
	 */
	public void firstColor_setPercentages(int[] percentages) {
		HashMap<String, Integer> ballStates = new HashMap<>();

		ballStates.put(EIGHTH, percentages[0]);
		ballStates.put(FIRST, percentages[1]);
		ballStates.put(SECOND, percentages[2]);
		ballStates.put(THIRD, percentages[3]);
		ballStates.put(FOURTH, percentages[4]);
		ballStates.put(FIFTH, percentages[5]);
		ballStates.put(SIXTH, percentages[6]);
		ballStates.put(SEVENTH, percentages[7]);

		// The column fields receive the input values unchanged. The map only carries them into the
		// ranking.
		firstColor_FirstColumnPercentage = ballStates.get(FIRST);
		firstColor_SecondColumnPercentage = ballStates.get(SECOND);
		firstColor_ThirdColumnPercentage = ballStates.get(THIRD);
		firstColor_FourthColumnPercentage = ballStates.get(FOURTH);
		firstColor_FifthColumnPercentage = ballStates.get(FIFTH);
		firstColor_SixthColumnPercentage = ballStates.get(SIXTH);
		firstColor_SeventhColumnPercentage = ballStates.get(SEVENTH);
		firstColor_EighthColumnPercentage = ballStates.get(EIGHTH);

		// On equal values the ranking breaks ties by the number after "modu", so modu0 comes
		// before modu1.
		ArrayList<String> sorted = sortMapByValue(ballStates);

		firstColor_HotColors[0] = sorted.get(0);
		firstColor_HotColors[1] = sorted.get(1);
		firstColor_HotColors[2] = sorted.get(2);

		// With eight entries, indices 7, 6 and 5 are the three lowest, lowest first.
		firstColor_ColdColors[0] = sorted.get(7);
		firstColor_ColdColors[1] = sorted.get(6);
		firstColor_ColdColors[2] = sorted.get(5);
	}

	/**
	 * Needs at least 48 entries. The values are used directly as percentages with no scaling,
	 * unlike drawnNumbers_setHotColdNumbers.
	 */
	public void firstBall_setPercentages(int[] percentages) {
		HashMap<String, Integer> ballStates = new HashMap<>();

		int lessNums = 0;
		int evenNums = 0;
		for (int i = 0; i < percentages.length; i++) {
			// Balls 1 to 24 (indices 0 to 23) count as low. Their sum is the low percentage and
			// High is 100 minus it, so a low sum of 40 gives Less 40 and High 60.
			if (i + 1 <= 24) {
				lessNums = lessNums + percentages[i];
			}

			// As in drawnNumbers_setHotColdNumbers, an odd index is an even ball, and the summed
			// values become the even percentage directly.
			if (i % 2 != 0) {
				evenNums = evenNums + percentages[i];
			}

			ballStates.put("ball" + (i + 1), percentages[i]);
		}

		firstBall_LessPercentage = lessNums;
		firstBall_HighPercentage = 100 - firstBall_LessPercentage;

		firstBall_EvenPercentage = evenNums;
		firstBall_OddPercentage = 100 - firstBall_EvenPercentage;

		ArrayList<String> sorted = sortMapByValue(ballStates);

		firstBall_HotColors[0] = sorted.get(0);
		firstBall_HotColors[1] = sorted.get(1);
		firstBall_HotColors[2] = sorted.get(2);
		firstBall_ColdColors[0] = sorted.get(47);
		firstBall_ColdColors[1] = sorted.get(46);
		firstBall_ColdColors[2] = sorted.get(45);
	}

	/**
	 * Takes the argument as the lower percentage and stores its complement as More, so 35 gives
	 * 65.
	 */
	public void proballs_setLowerHigher(int lowerNums) {
		proballs_LowerPercentage = lowerNums;
		proballs_MorePercentage = 100 - proballs_LowerPercentage;
	}

	/**
	 * Needs at least 48 entries. It takes four hot keys from the top and four cold keys from the
	 * bottom, lowest first.
	 */
	public void proballs_setHotColdNumbers(int[] percentages) {
		HashMap<String, Integer> ballStates = new HashMap<>();
		for (int i = 0; i < percentages.length; i++) {
			ballStates.put("ball" + (i + 1), percentages[i]);
		}

		ArrayList<String> sortedBalls = sortMapByValue(ballStates);

		proballs_HotColors[0] = sortedBalls.get(0);
		proballs_HotColors[1] = sortedBalls.get(1);
		proballs_HotColors[2] = sortedBalls.get(2);
		proballs_HotColors[3] = sortedBalls.get(3);
		proballs_ColdColors[0] = sortedBalls.get(47);
		proballs_ColdColors[1] = sortedBalls.get(46);
		proballs_ColdColors[2] = sortedBalls.get(45);
		proballs_ColdColors[3] = sortedBalls.get(44);
	}

	/**
	 * Returns the map's keys ordered by descending value. Equal values are ordered by the integer
	 * parsed from the fifth character onward, ascending. For example, ball3 and ball12 both at 10
	 * give ball3 before ball12. A key without digits there makes parseInt throw
	 * NumberFormatException.
	 */
	protected ArrayList<String> sortMapByValue(HashMap<String, Integer> theMap) {
		List<Map.Entry<String, Integer>> list = new LinkedList<>(theMap.entrySet());
		Collections.sort(list, new Comparator<Map.Entry<String, Integer>>() {
			@Override
			public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
				// The < and > comparisons unbox the Integer values, so only truly equal numbers
				// reach the key-based tie-break.
				if (o2.getValue() < o1.getValue()) {
					return -1;
				} else if (o2.getValue() > o1.getValue()) {
					return 1;
				} else {
					return Integer
							.valueOf(Integer.parseInt(o1.getKey().substring(4, o1.getKey().length())))
							.compareTo(
									Integer.valueOf(Integer.parseInt(o2.getKey().substring(4, o2
											.getKey().length()))));
				}
			}
		});

		// The list keeps only the keys; callers read positions from it and never see the values
		// again.
		ArrayList<String> sortedBalls = new ArrayList<>();
		for (Map.Entry<String, Integer> entry : list) {
			sortedBalls.add(entry.getKey());
		}

		return sortedBalls;
	}

}
