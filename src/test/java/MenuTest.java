/*
 * Drives the main menu's help, settings and about screens through the Phone helper, pressing keys
 * and checking the painted text and GameCanvas state after each step. The title() helper reads
 * MidiPlayer's private players array by reflection, so the title track's playback state can be
 * checked here and in ClubTest's pause test.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.media.Player;

import org.junit.Test;

/** The main menu's help, settings and about screens. */
public class MenuTest {
	@Test
	public void helpHasSixPagesPagedWithLeftAndRight() throws Exception {
		Phone.mainMenu();
		Phone.menuItem(2);
		assertEquals(GameCanvas.STATE_HELP, GameCanvas.currentState);
		assertTrue(Phone.showing("游戏帮助"));
		assertTrue(Phone.showing("按键说明"));
		assertFalse(Phone.showing("<<"));
		// Each help page holds six lines, so page 1 starts at helpLines[6] and page 5 at
		// helpLines[30].
		Phone.key(Phone.RIGHT);
		assertTrue(Phone.showing(GameCanvas.helpLines[6]));
		// Seven presses in all, yet stateTimer stays at 5: paging right stops at the last page,
		// which shows no ">>".
		Phone.keys(Phone.RIGHT, 6);
		assertEquals(5, GameCanvas.stateTimer);
		assertTrue(Phone.showing(GameCanvas.helpLines[30]));
		assertFalse(Phone.showing(">>"));
		Phone.key(Phone.LEFT);
		assertEquals(4, GameCanvas.stateTimer);
		Phone.key(Phone.FIRE);
		assertEquals(GameCanvas.STATE_MAIN_MENU, GameCanvas.currentState);
	}

	@Test
	public void settingsTurnTheTitleMusicOffAndOn() throws Exception {
		Phone.mainMenu();
		Player title = title();
		assertEquals(Player.STARTED, title.getState());
		Phone.menuItem(3);
		assertEquals(GameCanvas.STATE_SETTINGS, GameCanvas.currentState);
		assertTrue(Phone.showing("声音开"));
		// Left turns the sound off and stops the title track; right starts it again.
		Phone.key(Phone.LEFT);
		assertTrue(Phone.showing("声音关"));
		assertTrue(title.getState() != Player.STARTED);
		Phone.key(Phone.RIGHT);
		assertTrue(Phone.showing("声音开"));
		assertEquals(Player.STARTED, title.getState());
		Phone.key(Phone.FIRE);
		assertEquals(GameCanvas.STATE_MAIN_MENU, GameCanvas.currentState);
	}

	@Test
	public void aboutShowsThePublisherAndGoesBack() throws Exception {
		Phone.mainMenu();
		Phone.menuItem(4);
		assertEquals(GameCanvas.STATE_ABOUT, GameCanvas.currentState);
		assertTrue(Phone.showing("关      于"));
		assertTrue(Phone.showing("service@publisher.example"));
		Phone.key(Phone.SOFT_RIGHT);
		assertEquals(GameCanvas.STATE_MAIN_MENU, GameCanvas.currentState);
	}

	/**
	 * Entry 0 of the static players array is the title track.
	 */
	static Player title() throws Exception {
		Field players = MidiPlayer.class.getDeclaredField("players");
		players.setAccessible(true);
		return ((Player[]) players.get(null))[0];
	}
}
