package com.veldevo.casino;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.veldevo.casino.TaskSlot.SlotRule;

import org.junit.Test;

/**
 * The slot's rules (TaskSlot.SlotRule): the stop result, the judgment of the line, the payout
 * and the start of the JAC game. Plain JUnit: the rules need no canvas.
 */
public class TaskSlotTest {

	private static final int S7 = SlotRule.SYM_7;
	private static final int B1 = SlotRule.SYM_BAR1;
	private static final int B2 = SlotRule.SYM_BAR2;
	private static final int B3 = SlotRule.SYM_BAR3;
	private static final int JB = SlotRule.SYM_JAC;
	private static final int BL = SlotRule.SYM_BLANK;

	@Test
	public void eachCombinationIsJudged_andPaysBetTimesItsPrizeUpToTheLimit() {
		// 停止結果：全リールの 0 コマ目は 7
		assertArrayEquals(new int[] {S7, S7, S7}, SlotRule.GetLineSymbol(new int[] {0, 0, 0}));

		assertEquals(SlotRule.RESULT_777, SlotRule.CheckResult(new int[] {S7, S7, S7}));
		assertEquals(SlotRule.RESULT_BAR3, SlotRule.CheckResult(new int[] {B3, B3, B3}));
		assertEquals(SlotRule.RESULT_BAR2, SlotRule.CheckResult(new int[] {B2, B2, B2}));
		assertEquals(SlotRule.RESULT_BAR1, SlotRule.CheckResult(new int[] {B1, B1, B1}));
		assertEquals(SlotRule.RESULT_ANY_BAR, SlotRule.CheckResult(new int[] {B1, B3, B2}));
		assertEquals(SlotRule.RESULT_JAC3, SlotRule.CheckResult(new int[] {JB, JB, JB}));
		assertEquals(SlotRule.RESULT_JAC2, SlotRule.CheckResult(new int[] {JB, BL, JB}));
		// はずれ：JAC-BAR は ANY BAR の BAR に数えない
		assertEquals(SlotRule.RESULT_NONE, SlotRule.CheckResult(new int[] {JB, B1, B1}));

		// 払い出し：ベット × 倍率（BAR×1 は ×10）、はずれは 0、上限で止まる
		assertEquals(100L, SlotRule.GetPayout(SlotRule.RESULT_BAR1, 10));
		assertEquals(0L, SlotRule.GetPayout(SlotRule.RESULT_NONE, 1000));
		assertEquals(SlotRule.LIMIT, SlotRule.GetPayout(SlotRule.RESULT_777, SlotRule.LIMIT / 10));
	}

	@Test
	public void jacBarsAddJacGamesUpToTheCap() {
		// JACゲーム中の JAC-BAR は残り数に足され、上限は 99
		assertEquals(8, SlotRule.AddJacGame(3, SlotRule.RESULT_JAC2));
		assertEquals(99, SlotRule.AddJacGame(95, SlotRule.RESULT_JAC3));
	}
}
