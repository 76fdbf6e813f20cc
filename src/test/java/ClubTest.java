import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The club's jobs, played from a new game with the keys and frames of the phone. */
public class ClubTest {
	static ItemRecord member(int index) {
		return GameEngine.members[index];
	}

	static int[] stats(ItemRecord m) {
		return new int[] { m.attack, m.defense, m.agility, m.level, m.cost, m.rank, m.rarity, m.slot, m.weight,
				m.duration, m.range, m.hitPoints };
	}

	static String player(ItemRecord m) {
		return m.title + m.position + java.util.Arrays.toString(stats(m));
	}

	@Test
	public void newGameLoadsTheTablesThenShowsTheTeamChoice() throws Exception {
		Phone.mainMenu();
		Phone.menuItem(0);
		assertEquals(GameCanvas.STATE_GAME_LOADING, GameCanvas.currentState);
		assertTrue(Phone.loading() > 100);
		assertEquals(2, Phone.screen.state);
		assertEquals(20, Phone.screen.teamNames.length);
		assertEquals(11, Phone.screen.lineupTables.length);
		assertEquals(44, Phone.screen.spriteRects.length);
		assertEquals(95, Phone.screen.glyphs.length);
		assertTrue(Phone.showing("选择球队"));
		assertTrue(Phone.showing(Phone.screen.teamNames[0] + Phone.screen.teamNames[1]));
	}

	@Test
	public void teamChoiceBrowsesMarksAndConfirms() throws Exception {
		Phone.newGame();
		Phone.key(Phone.UP);
		assertEquals(19, Phone.screen.teamIndex);
		assertEquals(15, Phone.screen.scrollOffset);
		assertTrue(Phone.showing(Phone.screen.teamNames[19]));
		Phone.key(Phone.DOWN);
		assertEquals(0, Phone.screen.teamIndex);
		// The description of the highlighted team is typed out eight characters a page, from its
		// start.
		Phone.frames(20);
		Phone.key(Phone.DOWN);
		String description = GameEngine.teamDescs[1];
		assertTrue(Phone.showing(description.substring(0, 8)));
		Phone.frames(6);
		assertTrue(Phone.showing(description.substring(8, 16)));

		// Key 5 unmarked opens the squad, key 3 a player's page, key 1 goes back.
		Phone.key(Phone.KEY5);
		assertEquals(3, Phone.screen.state);
		assertTrue(Phone.showing(member(16).title + member(16).position));
		Phone.key(Phone.DOWN);
		Phone.key(Phone.KEY3);
		assertEquals(4, Phone.screen.state);
		assertEquals(1, Phone.screen.selectedRow);
		assertTrue(Phone.showing("进攻防守速度敏捷射门力量射门精准"));
		Phone.key(Phone.KEY1);
		assertEquals(3, Phone.screen.state);
		Phone.key(Phone.KEY1);
		assertEquals(2, Phone.screen.state);

		Phone.key(Phone.DOWN);
		Phone.key(Phone.KEY3);
		assertTrue(Phone.screen.teamMarked);
		Phone.key(Phone.DOWN);
		assertEquals(1, Phone.screen.teamIndex);
		Phone.key(Phone.KEY1);
		assertFalse(Phone.screen.teamMarked);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.KEY3);
		Phone.key(Phone.KEY5);
		assertEquals(1, Phone.screen.state);
		assertEquals(2, Phone.screen.myTeam);
	}

	@Test
	public void fixturesPageThroughThirtyEightRounds() throws Exception {
		Phone.club(0);
		Phone.hubRow(0);
		assertEquals(6, Phone.screen.state);
		assertTrue(Phone.showing("第1轮9月"));
		assertTrue(Phone.showing(fixture(0, false)));
		Phone.keys(Phone.DOWN, 4);
		assertTrue(Phone.showing("第5轮10月"));
		assertTrue(Phone.showing(fixture(40, false)));
		Phone.keys(Phone.UP, 5);
		assertEquals(37, Phone.screen.roundNo);
		// The second half of the season plays the same pairs with the sides swapped.
		assertTrue(Phone.showing("第38轮6月"));
		assertTrue(Phone.showing(fixture(180, true)));
		Phone.key(Phone.KEY1);
		assertEquals(1, Phone.screen.state);
	}

	static String fixture(int index, boolean swapped) {
		String home = Phone.screen.teamNames[Phone.screen.playerIds[Phone.screen.shuffleMap[index]]];
		String away = Phone.screen.teamNames[Phone.screen.playerIds[Phone.screen.shuffleMap[index] + 1]];
		return swapped ? away + home : home + away;
	}

	@Test
	public void activitiesWaitRestSquadAndFriendly() throws Exception {
		Phone.club(0);
		int[] before = new int[16], others = new int[16];
		for (int i = 0; i < 16; i++) {
			before[i] = growing(member(i));
			others[i] = total(member(i)) - before[i];
		}
		// Waiting runs the header clock from 8 to 20 and on to the next day.
		Phone.activity(0);
		assertTrue(Phone.engine.inputLocked);
		Phone.frames(50);
		assertTrue(Phone.screen.hour > 8 && Phone.screen.hour < 20);
		Phone.finish();
		assertEquals(2, Phone.engine.day);
		assertEquals(8, Phone.screen.hour);
		// Every activity started counts towards growth; from the third on the own players grow,
		// each in the stat of his position.
		Phone.activity(0);
		Phone.finish();
		Phone.activity(0);
		Phone.finish();
		int grown = 0;
		for (int i = 0; i < 16; i++) {
			grown += growing(member(i)) - before[i];
			assertEquals(others[i], total(member(i)) - growing(member(i)));
		}
		assertTrue(grown > 0);

		// Rest shows the power bar and a travel text, and lasts a week.
		Phone.activity(2);
		Phone.frames(20);
		assertTrue(Phone.screen.powerBar > 0);
		int offset = Phone.screen.typeOffset;
		Phone.frames(1);
		assertTrue(Phone.showing(Phone.screen.text.substring(offset, offset + 8)));
		Phone.finish();
		assertEquals(11, Phone.engine.day);
		assertEquals(0, Phone.screen.powerBar);

		// The own squad and a player's page.
		Phone.activity(1);
		assertEquals(17, Phone.screen.state);
		assertTrue(Phone.showing(member(0).title));
		Phone.key(Phone.KEY3);
		assertEquals(18, Phone.screen.state);
		Phone.key(Phone.KEY1);
		assertEquals(1, Phone.screen.state);

		// A friendly against another club on the match screen raises the growth cap.
		int cap = Phone.engine.countTimes;
		Phone.activity(3);
		assertEquals(19, Phone.screen.state);
		Phone.key(Phone.KEY5);
		assertEquals(19, Phone.screen.state);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.KEY5);
		assertEquals(20, Phone.screen.state);
		Phone.lineup(Phone.ELEVEN);
		Phone.kickOff();
		assertTrue(Phone.screen.inMatch);
		assertTrue(Phone.showing(Phone.screen.teamNames[0] + Phone.screen.teamNames[1]));
		for (int i = 0; i < 460 && Phone.screen.matchTicks < 450; i++) {
			Phone.frames(1);
		}
		Phone.screen.ratingSums[0] = 3;
		Phone.screen.ratingSums[1] = 0;
		Phone.frames(1);
		assertFalse(Phone.screen.inMatch);
		assertEquals(1, Phone.screen.state);
		assertEquals(cap + 2, Phone.engine.countTimes);
	}

	static int total(ItemRecord m) {
		int sum = 0;
		for (int stat : stats(m)) {
			sum += stat;
		}
		return sum;
	}

	/** The stat a player grows in: goalkeeping for keepers, attack for forwards, passing else. */
	static int growing(ItemRecord m) {
		return m.position.equals("守门员") ? m.slot : m.position.equals("前锋") ? m.attack : m.range;
	}

	@Test
	public void transferSwapsThePlayersWhenTheBudgetCoversTheFee() throws Exception {
		Phone.club(0);
		// A new game keeps the growth bonus of an activity started before; passing over the
		// activities row spends it now, so that no player grows during the transfer.
		Phone.matchRow(1);
		Phone.matchRow(0);
		// The best own player is offered for the other club's weakest, so the fee is the lowest.
		int offered = 0, wanted = 0;
		for (int i = 0; i < 16; i++) {
			if (Phone.screen.playerOverall(i) > Phone.screen.playerOverall(offered)) {
				offered = i;
			}
			if (Phone.screen.playerOverall(16 + i) < Phone.screen.playerOverall(16 + wanted)) {
				wanted = i;
			}
		}
		String[] own = new String[16];
		for (int i = 0; i < 16; i++) {
			own[i] = player(member(i));
		}
		String offer = player(member(offered)), want = player(member(16 + wanted));

		// Key 1 on the offer cancels it.
		bid(offered, wanted);
		Phone.key(Phone.KEY1);
		assertEquals(1, Phone.screen.state);
		assertEquals(offer, player(member(offered)));

		bid(offered, wanted);
		int budget = Phone.screen.budget;
		assertEquals(1000000, Phone.screen.bidCost);
		assertTrue(Phone.showing(member(offered).title + member(16 + wanted).title));
		Phone.key(Phone.KEY5);
		assertEquals(1, Phone.screen.state);
		assertEquals(budget - 1000000, Phone.screen.budget);
		assertEquals(want, player(member(offered)));
		assertEquals(offer, player(member(16 + wanted)));
		for (int i = 0; i < 16; i++) {
			if (i != offered) {
				assertEquals(own[i], player(member(i)));
			}
		}
	}

	static void bid(int offered, int wanted) {
		Phone.hubRow(2);
		assertEquals(9, Phone.screen.state);
		Phone.toRow(offered);
		Phone.key(Phone.KEY5);
		assertEquals(5, Phone.screen.state);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.KEY5);
		assertEquals(12, Phone.screen.state);
		Phone.toRow(wanted);
		Phone.key(Phone.KEY5);
		assertEquals(11, Phone.screen.state);
	}

	@Test
	public void tableListsTheAppearancesOfTheClubs() throws Exception {
		Phone.club(0);
		for (int i = 0; i < 20; i++) {
			Phone.screen.appearances[i] = 10 + i;
		}
		Phone.hubRow(3);
		assertEquals(21, Phone.screen.state);
		assertTrue(Phone.showing("1011121314"));
		assertTrue(Phone.showing(Phone.screen.teamNames[0] + Phone.screen.teamNames[1]));
		Phone.keys(Phone.DOWN, 5);
		assertTrue(Phone.showing("1112131415"));
		assertTrue(Phone.showing(Phone.screen.teamNames[4] + Phone.screen.teamNames[5]));
		// Up moves one row, as down does, also with no team marked, as after continuing a save in a
		// new run of the program.
		Phone.screen.teamMarked = false;
		Phone.key(Phone.UP);
		assertEquals(4, Phone.screen.teamIndex);
		assertEquals(3, Phone.engine.selMode);
		Phone.key(Phone.KEY1);
		assertEquals(1, Phone.screen.state);
	}

	@Test
	public void leagueMatchDayFromFormationToTheWinBonus() throws Exception {
		Phone.newGame();
		// The club of the season's first fixture plays on the first of September.
		int team = Phone.screen.playerIds[Phone.screen.shuffleMap[0]];
		Phone.pick(team);
		for (int i = 0; i < 30 && Phone.engine.month == 8; i++) {
			Phone.activity(0);
			Phone.finish();
		}
		assertEquals(1, Phone.engine.day);
		assertEquals(0, Phone.screen.state);

		// Kick-off is refused until the lineup meets the formation's quotas.
		Phone.key(Phone.KEY5);
		assertFalse(Phone.screen.inMatch);
		assertTrue(Phone.appears("请选择阵容", 6));
		Phone.matchRow(2);
		Phone.key(Phone.KEY5);
		assertEquals(7, Phone.screen.state);
		// Eight formations, wrapping round.
		int formation = Phone.screen.formation;
		Phone.keys(Phone.UP, 8);
		assertEquals(formation, Phone.screen.formation);
		Phone.key(Phone.KEY5);
		assertEquals(0, Phone.screen.state);
		Phone.lineup(0, 2, 3, 4, 5, 7, 8, 9, 10, 12);
		Phone.kickOff();
		assertFalse(Phone.screen.inMatch);
		Phone.matchRow(1);
		Phone.key(Phone.KEY5);
		Phone.toRow(13);
		Phone.key(Phone.KEY3);
		Phone.key(Phone.KEY3);
		Phone.key(Phone.KEY1);
		Phone.kickOff();
		assertTrue(Phone.screen.inMatch);

		// 450 frames of match: the clock reaches 90 minutes and the bar its end.
		for (int i = 0; i < 460 && Phone.screen.matchTicks < 450; i++) {
			Phone.frames(1);
		}
		assertEquals(90, Phone.screen.minuteCount * 10 + Phone.screen.minuteTick);
		assertEquals(120, Phone.screen.powerBar);
		Phone.screen.goalCounts[team] = 2;
		Phone.screen.goalCounts[Phone.screen.lastOpponent] = 0;
		int budget = Phone.screen.budget;
		Phone.frames(1);
		assertFalse(Phone.screen.inMatch);
		assertEquals(1, Phone.screen.state);
		assertEquals(budget + 100000, Phone.screen.budget);
		assertEquals(2, Phone.engine.day);
	}

	@Test
	public void clockRunsHoursDaysMonthsAndYearsWithTheYearlyGrowth() throws Exception {
		Phone.club(0);
		Phone.activity(0);
		Phone.frames(30);
		assertTrue(Phone.screen.hour > 8 && Phone.screen.hour < 20);
		Phone.finish();
		assertEquals(2, Phone.engine.day);
		// The last hour of August: September begins, and with it the other clubs' growth.
		int own = member(0).slot, other = member(16).slot;
		Phone.engine.day = 30;
		Phone.engine.hoursToday = 12;
		Phone.frames(1);
		assertEquals(9, Phone.engine.month);
		assertEquals(1, Phone.engine.day);
		assertEquals(own, member(0).slot);
		assertEquals(Math.min(99, other + Phone.screen.ageStep), member(16).slot);
		Phone.engine.month = 12;
		Phone.engine.day = 30;
		Phone.engine.hoursToday = 12;
		Phone.frames(1);
		assertEquals(1, Phone.engine.month);
		assertEquals(7, Phone.engine.year);
	}

	@Test
	public void pauseAndResume() throws Exception {
		Phone.club(0);
		Phone.key(Phone.SOFT_LEFT);
		assertEquals(GameCanvas.STATE_PAUSED, GameCanvas.currentState);
		assertTrue(Phone.showing("暂 停"));
		assertEquals(javax.microedition.media.Player.PREFETCHED, MenuTest.title().getState());
		Phone.key(Phone.SOFT_LEFT);
		assertEquals(GameCanvas.STATE_PLAYING, GameCanvas.currentState);
		// Leaving the foreground pauses; coming back shows the pause screen again.
		Phone.canvas.hideNotify();
		assertEquals(GameCanvas.STATE_PAUSED, GameCanvas.currentState);
		Phone.canvas.showNotify();
		Phone.frames(1);
		assertEquals(GameCanvas.STATE_PAUSED, GameCanvas.currentState);
		Phone.frames(1);
		assertTrue(Phone.showing("暂 停"));
		Phone.key(Phone.SOFT_LEFT);
		assertEquals(GameCanvas.STATE_PLAYING, GameCanvas.currentState);
	}

	@Test
	public void gameMenuResumesSavesHelpsAndLeaves() throws Exception {
		Phone.club(0);
		Phone.key(Phone.SOFT_RIGHT);
		assertEquals(GameCanvas.STATE_GAME_MENU, GameCanvas.currentState);
		Phone.menuItem(0);
		assertEquals(GameCanvas.STATE_PLAYING, GameCanvas.currentState);
		Phone.key(Phone.SOFT_RIGHT);
		Phone.menuItem(2);
		assertEquals(GameCanvas.STATE_HELP, GameCanvas.currentState);
		Phone.key(Phone.FIRE);
		assertEquals(GameCanvas.STATE_GAME_MENU, GameCanvas.currentState);
		Phone.menuItem(1);
		assertEquals(GameCanvas.STATE_PLAYING, GameCanvas.currentState);
		assertTrue(GameCanvas.teamSelected);
		// A save that fails has deleted the last one: nothing is left to continue, and play goes on.
		String name = member(0).title;
		member(0).title = new String(new char[70000]);
		Phone.key(Phone.SOFT_RIGHT);
		Phone.menuItem(1);
		member(0).title = name;
		assertEquals(GameCanvas.STATE_PLAYING, GameCanvas.currentState);
		assertFalse(GameCanvas.teamSelected);

		// During a match the save is refused with a message.
		Phone.activity(3);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.KEY5);
		Phone.lineup(Phone.ELEVEN);
		Phone.kickOff();
		Phone.frames(10);
		Phone.key(Phone.SOFT_RIGHT);
		Phone.menuItem(1);
		assertEquals(GameCanvas.STATE_PLAYING, GameCanvas.currentState);
		assertTrue(GameCanvas.saveRefused);
		assertTrue(Phone.appears("比赛中不可以保存", 6));
		assertTrue(Phone.screen.inMatch);

		Phone.key(Phone.SOFT_RIGHT);
		Phone.menuItem(5);
		assertEquals(GameCanvas.STATE_MAIN_MENU, GameCanvas.currentState);
	}

	@Test
	public void saveThenContinueFromTheMainMenu() throws Exception {
		Phone.club(3);
		Phone.activity(0);
		Phone.finish();
		Phone.key(Phone.SOFT_RIGHT);
		Phone.menuItem(1);
		String saved = player(member(48));
		short[] pairs = Phone.screen.playerIds.clone();

		// Play on as another club, then continue the saved game from the main menu.
		Phone.club(5);
		Phone.activity(0);
		Phone.finish();
		Phone.activity(0);
		Phone.finish();
		member(48).title = "别人";
		Phone.mainMenu();
		Phone.menuItem(1);
		assertEquals(GameCanvas.STATE_GAME_LOADING, GameCanvas.currentState);
		Phone.loading();
		assertEquals(1, Phone.screen.state);
		assertEquals(3, Phone.screen.myTeam);
		assertEquals(2, Phone.engine.day);
		assertEquals(8, Phone.engine.month);
		assertEquals(saved, player(member(48)));
		assertTrue(java.util.Arrays.equals(pairs, Phone.screen.playerIds));
	}
}
