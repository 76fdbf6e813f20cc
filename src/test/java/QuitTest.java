import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Quitting destroys the MIDlet, so it has a JVM of its own. */
public class QuitTest {
	@Test
	public void quitShowsTheExitScreenThenDestroysTheMidlet() throws Exception {
		Phone.mainMenu();
		Phone.menuItem(5);
		assertEquals(GameCanvas.STATE_QUIT, GameCanvas.currentState);
		assertTrue(Phone.showing("正在退出..."));
		Phone.frames(6);
		assertTrue(GameMIDlet.instance != null);
		Phone.frames(1);
		assertNull(GameMIDlet.instance);
	}
}
