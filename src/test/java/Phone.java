import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Test helper: starts GameMIDlet once per test JVM in MicroEmulator's Headless runner, then acts
 * as the phone's clock and thumb. Another screen is made current, so the emulator drops the
 * MIDlet's own repaints and every frame is one a test paints. Frames are painted on a Graphics
 * that draws through a real one and keeps the strings of the last frame in shown.
 */
class Phone extends Graphics {
	static final int UP = 1, DOWN = 6, LEFT = 2, RIGHT = 5, FIRE = 20, SOFT_LEFT = 21, SOFT_RIGHT = 22;
	static final int KEY1 = 49, KEY3 = 51, KEY5 = 53;
	static GameCanvas canvas;
	static GameEngine engine;
	static LineupScreen screen;
	static Phone g;
	static final StringBuilder shown = new StringBuilder();
	final Graphics real = Image.createImage(176, 208).getGraphics();

	static void start() throws Exception {
		if (canvas != null) {
			return;
		}
		GameMIDlet.sleepMillis = Short.MAX_VALUE;
		new Thread(new Runnable() {
			public void run() {
				Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "GameMIDlet" });
			}
		}).start();
		while (GameCanvas.instance == null || !GameCanvas.instance.isShown()) {
			Thread.sleep(10);
		}
		Display.getDisplay(GameMIDlet.instance).setCurrent(new Form(""));
		while (GameCanvas.instance.isShown()) {
			Thread.sleep(10);
		}
		Thread.sleep(200);
		canvas = GameCanvas.instance;
		engine = canvas.engine;
		screen = engine.lineupScr;
		g = new Phone();
	}

	static void frames(int n) {
		for (int i = 0; i < n; i++) {
			shown.setLength(0);
			canvas.paint(g);
		}
	}

	/** Presses a key, holds it over a frame, releases it and paints one more frame. */
	static void key(int code) {
		canvas.keyPressed(code);
		frames(1);
		canvas.keyReleased(code);
		frames(1);
	}

	static void keys(int code, int times) {
		for (int i = 0; i < times; i++) {
			key(code);
		}
	}

	static boolean showing(String text) {
		return shown.indexOf(text) >= 0;
	}

	/** Whether the text shows within the next frames, as typed text shows a page at a time. */
	static boolean appears(String text, int frames) {
		for (int i = 0; i < frames && !showing(text); i++) {
			frames(1);
		}
		return showing(text);
	}

	/** The main menu with its first item highlighted; the splash is run through on a first call. */
	static void mainMenu() throws Exception {
		start();
		for (int i = 0; i < 100 && GameCanvas.currentState < 0; i++) {
			frames(1);
		}
		GameCanvas.setState(GameCanvas.STATE_MAIN_MENU);
		GameCanvas.selectedIndex = 0;
		frames(1);
	}

	/** Main menu item, picked with the down key and confirmed. */
	static void menuItem(int item) {
		GameCanvas.selectedIndex = 0;
		keys(DOWN, item);
		key(FIRE);
	}

	/** A new game with the squads as member.dat gives them, up to the team choice. */
	static void newGame() throws Exception {
		mainMenu();
		engine.loadMembers();
		menuItem(0);
		loading();
	}

	/** Paints the loading screen through to the club screens; the frames it took. */
	static int loading() {
		int n = 0;
		while (GameCanvas.currentState != GameCanvas.STATE_PLAYING && n++ < 200) {
			frames(1);
		}
		return n;
	}

	/** A new game as club team, marked and confirmed on the team choice, at the club hub. */
	static void club(int team) throws Exception {
		newGame();
		pick(team);
	}

	/** On the team choice, marks and confirms the team. */
	static void pick(int team) {
		keys(DOWN, team);
		key(KEY3);
		key(KEY5);
	}

	/** From the hub, the row picked with the down key and confirmed with key 5. */
	static void hubRow(int row) {
		keys(DOWN, row);
		key(KEY5);
	}

	/** From the hub, opens the activity list and starts an entry: 0 wait, 1 squad, 2 rest, 3 friendly. */
	static void activity(int entry) {
		matchRow(1);
		key(KEY3);
		keys(DOWN, entry);
		key(KEY5);
	}

	/** Runs the clock until the activity in progress has ended. */
	static void finish() {
		for (int i = 0; i < 400 && engine.inputLocked; i++) {
			frames(1);
		}
	}

	/** On a match screen, formation 0, then the rows picked through the player page. */
	static void lineup(int... rows) {
		matchRow(2);
		key(KEY5);
		for (int i = 0; i < 8 && screen.formation != 0; i++) {
			key(UP);
		}
		key(KEY5);
		matchRow(1);
		key(KEY5);
		for (int row : rows) {
			toRow(row);
			key(KEY3);
			key(KEY3);
		}
		key(KEY1);
	}

	/** Rows meeting formation 0's quotas: a keeper, four at the back, four midfielders, two forwards. */
	static final int[] ELEVEN = { 0, 2, 3, 4, 5, 7, 8, 9, 10, 12, 13 };

	/** On a match screen, key 5 on the first row. */
	static void kickOff() {
		matchRow(0);
		key(KEY5);
	}

	/** Moves the highlight of the hub or a match screen to the row. */
	static void matchRow(int row) {
		for (int i = 0; i < 4 && engine.selMode != row; i++) {
			key(DOWN);
		}
	}

	/** Moves a squad list's highlight down to the row. */
	static void toRow(int row) {
		for (int i = 0; i < 16 && screen.selectedRow != row; i++) {
			key(DOWN);
		}
	}

	public void setFont(Font font) {
		real.setFont(font);
	}

	public void setColor(int rgb) {
		real.setColor(rgb);
	}

	public void fillRect(int x, int y, int w, int h) {
		real.fillRect(x, y, w, h);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		real.drawImage(img, x, y, anchor);
	}

	public void drawRegion(Image src, int x, int y, int w, int h, int t, int dx, int dy, int anchor) {
		real.drawRegion(src, x, y, w, h, t, dx, dy, anchor);
	}

	public void drawString(String s, int x, int y, int anchor) {
		shown.append(s);
		real.drawString(s, x, y, anchor);
	}
}
