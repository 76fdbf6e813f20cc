/*
 * Steps the game from start one frame at a time, recording each state change and how many frames
 * each state lasted, then checks the startup sequence and menu wrap-around.
 */
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StartTest {
	@Test
	public void threeSplashScreensThenTheMainMenu() throws Exception {
		Phone.start();
		List<Integer> states = new ArrayList<Integer>(), frames = new ArrayList<Integer>();
		// The cap of 100 frames makes a stuck state fail the assertions instead of hanging the
		// test.
		for (int i = 0; i < 100 && GameCanvas.currentState != GameCanvas.STATE_MAIN_MENU; i++) {
			if (states.isEmpty() || states.get(states.size() - 1) != GameCanvas.currentState) {
				states.add((int) GameCanvas.currentState);
				frames.add(0);
			}
			frames.set(frames.size() - 1, frames.get(frames.size() - 1) + 1);
			Phone.frames(1);
		}
		assertEquals(Arrays.asList(-3, -2, -1, 17, 0), states);
		// Each splash screen stays for eleven frames, then a twelfth moves on.
		assertEquals(Arrays.asList(12, 12), frames.subList(1, 3));
		assertEquals(GameCanvas.STATE_MAIN_MENU, GameCanvas.currentState);
		// The six menu items wrap both ways.
		Phone.key(Phone.UP);
		// Starting at item 0, UP wraps to 5; two DOWNs then go 5 to 0 to 1.
		assertEquals(5, GameCanvas.selectedIndex);
		Phone.key(Phone.DOWN);
		Phone.key(Phone.DOWN);
		assertEquals(1, GameCanvas.selectedIndex);
	}
}
