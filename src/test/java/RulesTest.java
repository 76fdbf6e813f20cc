import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/** The rules the club's jobs rest on. */
public class RulesTest {
	/** A fresh lineup under the formation, then the picks of the rows; whether kick-off is allowed. */
	static boolean canStart(int formation, int... rows) {
		Phone.canvas.resetGameState();
		Phone.screen.formation = formation;
		Phone.screen.state = 7;
		Phone.frames(1);
		for (int row : rows) {
			Phone.screen.selectedRow = row;
			Phone.screen.picking = true;
			Phone.screen.updatePlayerCounts();
		}
		return Phone.screen.canStart;
	}

	@Test
	public void formationQuotas() throws Exception {
		Phone.club(0);
		// Rows 0-1 keep goal, 2-6 defend, 7-11 play midfield and 12-15 lead the attack.
		assertTrue(canStart(0, 0, 2, 3, 4, 5, 7, 8, 9, 10, 12, 13));
		assertFalse(canStart(0, 0, 2, 3, 4, 5, 7, 8, 9, 12, 13, 14));
		// Formation 5 moves one place from midfield to attack.
		assertTrue(canStart(5, 0, 2, 3, 4, 5, 7, 8, 9, 12, 13, 14));
		assertFalse(canStart(5, 0, 2, 3, 4, 5, 7, 8, 9, 10, 12, 13));
		// Exactly one keeper.
		assertFalse(canStart(0, 0, 1, 2, 3, 4, 5, 7, 8, 9, 10, 12, 13));
		// Formation 2 asks for five in midfield, formation 6 for five at the back.
		assertFalse(canStart(2, 0, 2, 3, 4, 5, 7, 8, 9, 10, 12, 13));
		assertTrue(canStart(2, 0, 2, 3, 4, 7, 8, 9, 10, 11, 12, 13));
		assertTrue(canStart(6, 0, 2, 3, 4, 5, 6, 7, 8, 9, 12, 13));
		// Taking a forward out again counts him off.
		Phone.screen.selectedRow = 13;
		Phone.screen.markerFlags[13] = 13;
		Phone.screen.picking = false;
		Phone.screen.updatePlayerCounts();
		assertFalse(Phone.screen.canStart);
		// A row is marked only while fewer than eleven are picked.
		Phone.screen.picking = true;
		Phone.screen.pickedCount = 10;
		Phone.screen.selectedRow = 14;
		Phone.screen.updatePlayerCounts();
		assertEquals(-1, Phone.screen.markerFlags[14]);
		Phone.screen.pickedCount = 11;
		Phone.screen.selectedRow = 15;
		Phone.screen.updatePlayerCounts();
		assertEquals(0, Phone.screen.markerFlags[15]);
	}

	@Test
	public void transferFeeFollowsTheRatingGap() throws Exception {
		Phone.club(0);
		Phone.screen.nameBuffer[0] = "甲";
		Phone.screen.nameBuffer[1] = "乙";
		// {wanted player's rating - offered player's rating, fee}
		int[][] bands = { { -3, 1000000 }, { 0, 1000000 }, { 1, 2000000 }, { 4, 2000000 }, { 5, 6000000 },
				{ 6, 3000000 }, { 9, 3000000 }, { 10, 6000000 }, { 11, 4000000 }, { 14, 4000000 }, { 15, 6000000 } };
		Phone.screen.state = 11;
		for (int[] band : bands) {
			Phone.screen.totalRating = 50;
			Phone.screen.ownRating = 50 + band[0];
			Phone.frames(1);
			assertEquals("gap " + band[0], band[1], Phone.screen.bidCost);
		}
		// Short of the fee, key 5 swaps nothing.
		Phone.screen.budget = 999999;
		String own = GameEngine.members[0].title;
		Phone.screen.selectedPlayer = 0;
		Phone.screen.pendingAction = 1;
		Phone.screen.totalRating = 50;
		Phone.screen.ownRating = 50;
		Phone.frames(1);
		assertEquals(own, GameEngine.members[0].title);
		assertEquals(999999, Phone.screen.budget);
	}

	@Test
	public void saveAndLoadRoundTrip() throws Exception {
		Phone.club(2);
		GameEngine engine = Phone.engine;
		short[] pairs = Phone.screen.playerIds.clone();
		ItemRecord own = GameEngine.members[2 * 16 + 5];
		String saved = ClubTest.player(own);
		String other = GameEngine.members[16].title;
		engine.day = 17;
		engine.month = 11;
		engine.year = 9;
		Phone.screen.budget = 1234567;
		Phone.screen.appearances[19] = 300;
		engine.saveGame();

		for (int i = 0; i < pairs.length; i++) {
			Phone.screen.playerIds[i] = 0;
		}
		own.title = "改";
		own.attack = 1;
		own.hitPoints = 2;
		GameEngine.members[16].title = "外";
		engine.day = 3;
		engine.month = 4;
		engine.year = 6;
		Phone.screen.budget = 0;
		Phone.screen.appearances[19] = 0;
		assertTrue(engine.loadGame());

		// Each of the 190 pairs gets its own two bytes back, in the same order.
		for (int i = 0; i < pairs.length; i++) {
			assertEquals("pair entry " + i, pairs[i], Phone.screen.playerIds[i]);
		}
		assertEquals(saved, ClubTest.player(own));
		assertEquals(17, engine.day);
		assertEquals(11, engine.month);
		assertEquals(9, engine.year);
		assertEquals(1234567, Phone.screen.budget);
		assertEquals(300, Phone.screen.appearances[19]);
		assertEquals(2, Phone.screen.myTeam);
		// Only the own squad is saved; the other clubs keep what they have.
		assertEquals("外", GameEngine.members[16].title);
		GameEngine.members[16].title = other;
	}

	@Test
	public void everyTwoClubsMeetOnceInTheFixtures() throws Exception {
		Phone.newGame();
		Set<String> pairs = new HashSet<String>();
		Set<Integer> order = new HashSet<Integer>();
		for (int k = 0; k < 190; k++) {
			int at = Phone.screen.shuffleMap[k];
			assertEquals(0, at % 2);
			order.add(at);
			int a = Phone.screen.playerIds[at], b = Phone.screen.playerIds[at + 1];
			assertTrue(a != b && a >= 0 && a < 20 && b >= 0 && b < 20);
			pairs.add(Math.min(a, b) + "-" + Math.max(a, b));
		}
		assertEquals(190, pairs.size());
		assertEquals(190, order.size());
	}

	@Test
	public void clockRollsHoursIntoDaysMonthsAndYears() throws Exception {
		Phone.start();
		GameEngine engine = Phone.engine;
		engine.hoursToday = 12;
		engine.day = 5;
		engine.advanceClock();
		assertEquals(0, engine.hoursToday);
		assertEquals(6, engine.day);
		engine.hoursToday = 11;
		engine.advanceClock();
		assertEquals(6, engine.day);
		// A new quarter (March, June, September, December) sets off the yearly growth.
		engine.year = 6;
		pastTheLastHourOf(8);
		assertEquals(1, engine.day);
		assertEquals(9, engine.month);
		assertTrue(Phone.screen.growthDue);
		pastTheLastHourOf(9);
		assertEquals(10, engine.month);
		assertFalse(Phone.screen.growthDue);
		pastTheLastHourOf(12);
		assertEquals(1, engine.month);
		assertEquals(7, engine.year);
		assertFalse(Phone.screen.growthDue);
		// The year wraps from 125 back to 6.
		engine.year = 125;
		pastTheLastHourOf(12);
		assertEquals(6, engine.year);
	}

	static void pastTheLastHourOf(int month) {
		Phone.screen.growthDue = false;
		Phone.engine.month = (byte) month;
		Phone.engine.day = 30;
		Phone.engine.hoursToday = 12;
		Phone.engine.advanceClock();
	}

	@Test
	public void growthStopsAtItsCapsAnd99() throws Exception {
		Phone.club(0);
		GameEngine engine = Phone.engine;
		ItemRecord keeper = GameEngine.members[0], back = GameEngine.members[2];
		keeper.slot = 50;
		GameEngine.members[1].slot = 99;
		// A stage that has grown its cap of times grows no more.
		engine.keeperTick1 = 3;
		engine.keeperCount1 = engine.countTimes;
		Phone.frames(1);
		assertEquals(50, keeper.slot);
		engine.keeperCount1 = engine.countTimes - 1;
		Phone.frames(1);
		assertEquals(51, keeper.slot);
		assertEquals(0, engine.keeperTick1);
		// The last stage stops at 99.
		for (int i = 2; i < 16; i++) {
			GameEngine.members[i].range = 99;
		}
		back.range = 98;
		engine.otherTick3 = 5;
		engine.otherCount3 = 0;
		Phone.frames(1);
		assertEquals(99, back.range);
		engine.otherTick3 = 5;
		Phone.frames(1);
		assertEquals(99, back.range);
		assertEquals(1, engine.otherCount3);
		// The yearly growth adds to every other club, up to 99, and leaves the own one.
		GameEngine.members[16].slot = 98;
		GameEngine.members[17].slot = 40;
		keeper.slot = 40;
		Phone.screen.growthDue = true;
		Phone.frames(1);
		assertEquals(99, GameEngine.members[16].slot);
		assertEquals(40 + Phone.screen.ageStep, GameEngine.members[17].slot);
		assertEquals(40, keeper.slot);
	}

	@Test
	public void aNewGameAfterLeavingAnActivityStartsClean() throws Exception {
		// Mid-way through a week's rest, typing a long travel text, back to the main menu.
		Phone.club(0);
		Phone.activity(2);
		Phone.frames(60);
		assertTrue(Phone.engine.inputLocked);
		assertTrue(Phone.screen.typeOffset > 0);
		Phone.key(Phone.SOFT_RIGHT);
		Phone.menuItem(5);
		Phone.newGame();
		assertTrue(Phone.showing(GameEngine.teamDescs[0].substring(0, 8)));
		// The keys work, and each team highlighted has its description typed from the start.
		for (int i = 1; i < 40; i++) {
			Phone.frames(9);
			Phone.key(Phone.DOWN);
			assertEquals(i % 20, Phone.screen.teamIndex);
			assertEquals(0, Phone.screen.typeOffset);
		}
	}
}
