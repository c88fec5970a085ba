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

	private static long payFor(int[] line, long bet) {
		return SlotRule.GetPayout(SlotRule.CheckResult(line), bet);
	}

	@Test
	public void eachCombinationPaysBetTimesItsPrize_andLosingLinesPayNothing() {
		// 停止結果：全リールの 0 コマ目は 7
		assertArrayEquals(new int[] {S7, S7, S7}, SlotRule.GetLineSymbol(new int[] {0, 0, 0}));

		assertEquals(SlotRule.RESULT_777, SlotRule.CheckResult(new int[] {S7, S7, S7}));
		assertEquals(SlotRule.RESULT_BAR3, SlotRule.CheckResult(new int[] {B3, B3, B3}));
		assertEquals(SlotRule.RESULT_BAR2, SlotRule.CheckResult(new int[] {B2, B2, B2}));
		assertEquals(SlotRule.RESULT_BAR1, SlotRule.CheckResult(new int[] {B1, B1, B1}));
		assertEquals(SlotRule.RESULT_ANY_BAR, SlotRule.CheckResult(new int[] {B1, B3, B2}));
		assertEquals(SlotRule.RESULT_JAC3, SlotRule.CheckResult(new int[] {JB, JB, JB}));
		assertEquals(SlotRule.RESULT_JAC2, SlotRule.CheckResult(new int[] {JB, BL, JB}));

		// bet 10: 777 ×100, BAR×3 ×50, BAR×2 ×25, BAR×1 ×10, ANY BAR ×3, JAC-BAR×3 ×15, JAC-BAR×2 ×2
		assertEquals(1000L, payFor(new int[] {S7, S7, S7}, 10));
		assertEquals(500L, payFor(new int[] {B3, B3, B3}, 10));
		assertEquals(250L, payFor(new int[] {B2, B2, B2}, 10));
		assertEquals(100L, payFor(new int[] {B1, B1, B1}, 10));
		assertEquals(30L, payFor(new int[] {B2, B1, B1}, 10));
		assertEquals(150L, payFor(new int[] {JB, JB, JB}, 10));
		assertEquals(20L, payFor(new int[] {B1, JB, JB}, 10));

		// はずれ：7 が2つ、JAC-BAR が1つ、BAR に 7 が混ざる
		assertEquals(SlotRule.RESULT_NONE, SlotRule.CheckResult(new int[] {S7, S7, BL}));
		assertEquals(SlotRule.RESULT_NONE, SlotRule.CheckResult(new int[] {JB, B1, B1}));
		assertEquals(SlotRule.RESULT_NONE, SlotRule.CheckResult(new int[] {B3, S7, B3}));
		assertEquals(0L, payFor(new int[] {BL, BL, BL}, 10));
		assertEquals(0L, payFor(new int[] {S7, S7, BL}, 1000));
	}

	@Test
	public void jacBarsStartTheJacGame() {
		assertEquals(10, SlotRule.AddJacGame(0, SlotRule.RESULT_JAC3));
		assertEquals(5, SlotRule.AddJacGame(0, SlotRule.RESULT_JAC2));
		// JACゲーム中の JAC-BAR は残り数に足され、上限は 99
		assertEquals(8, SlotRule.AddJacGame(3, SlotRule.RESULT_JAC2));
		assertEquals(99, SlotRule.AddJacGame(95, SlotRule.RESULT_JAC3));
		// ほかの役とはずれは JACゲームを始めない
		assertEquals(0, SlotRule.AddJacGame(0, SlotRule.RESULT_777));
		assertEquals(0, SlotRule.AddJacGame(0, SlotRule.RESULT_ANY_BAR));
		assertEquals(0, SlotRule.AddJacGame(0, SlotRule.RESULT_NONE));
	}
}
