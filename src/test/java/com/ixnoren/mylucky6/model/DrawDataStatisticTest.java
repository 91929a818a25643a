package com.ixnoren.mylucky6.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** the statistics of the last 100 rounds, from rounds that the test draws. */
public class DrawDataStatisticTest {

    /** 100 rounds of 35 balls: round r draws the balls 1 + (r + k) % 48, k < 35, so the counts differ. */
    private static int[] drawnCounts() {
        int[] counts = new int[48];
        for (int round = 0; round < 100; round++) {
            for (int k = 0; k < 35; k++) {
                counts[(round % 7 + k) % 48]++;
            }
        }
        return counts;
    }

    @Test
    public void hotAndColdNumbersOfTheRoundsAndTheirEvenShare() {
        int[] counts = drawnCounts();
        DrawDataStatistic statistic = new DrawDataStatistic();
        statistic.drawnNumbers_setHotColdNumbers(counts);

        // Balls 8..35 are drawn in every round; ties go to the lower number.
        assertArrayEquals(new String[]{"ball7", "ball8", "ball9", "ball10", "ball11"}, statistic.drawnNumbers_Hot);
        // Balls 42..48 are never drawn: the coldest is the highest-numbered of them.
        assertArrayEquals(new String[]{"ball48", "ball47", "ball46", "ball45", "ball44"}, statistic.drawnNumbers_Cold);
        int even = 0;
        for (int i = 1; i < 48; i += 2) {
            even += counts[i];
        }
        assertEquals((int) (even / 3500f * 100), statistic.drawnNumbers_EvenPercentage);
        assertEquals(100, statistic.drawnNumbers_EvenPercentage + statistic.drawnNumbers_OddPercentage);
    }

    @Test
    public void firstBallColoursLowHighAndEvenOdd() {
        // First balls of 100 rounds: 60 times ball 3 (low, odd, colour 3), 40 times ball 30 (high, even, colour 6).
        int[] firstBalls = new int[48];
        firstBalls[2] = 60;
        firstBalls[29] = 40;
        DrawDataStatistic statistic = new DrawDataStatistic();
        statistic.firstBall_setPercentages(firstBalls);
        assertEquals(60, statistic.firstBall_LessPercentage);
        assertEquals(40, statistic.firstBall_HighPercentage);
        assertEquals(40, statistic.firstBall_EvenPercentage);
        assertEquals(60, statistic.firstBall_OddPercentage);
        assertArrayEquals(new String[]{"ball3", "ball30", "ball1"}, statistic.firstBall_HotColors);

        int[] colours = new int[8];
        colours[3] = 60;
        colours[6] = 40;
        statistic.firstColor_setPercentages(colours);
        assertEquals(60, statistic.firstColor_ThirdColumnPercentage);
        assertEquals(40, statistic.firstColor_SixthColumnPercentage);
        assertEquals(0, statistic.firstColor_EighthColumnPercentage);
        assertArrayEquals(new String[]{"modu3", "modu6", "modu0"}, statistic.firstColor_HotColors);
        assertArrayEquals(new String[]{"modu7", "modu5", "modu4"}, statistic.firstColor_ColdColors);
    }

    @Test
    public void proballsShareMarksTheDataAsLoaded() {
        DrawDataStatistic statistic = new DrawDataStatistic();
        assertTrue(statistic.getIsEmptyData());
        statistic.proballs_setLowerHigher(45);
        assertFalse(statistic.getIsEmptyData());
        assertEquals(55, statistic.proballs_MorePercentage);
    }
}
