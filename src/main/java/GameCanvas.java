/*
 * Runs the game's screens as a state machine. The static currentState byte picks what paint draws
 * and how keyPressed reacts to each key. Each paint starts or stops the music, runs the draw
 * routine for the current state, and then calls flushText. Most draw routines only queue sprites
 * and text on Renderer, and flushText draws that queue on top of anything drawn directly with the
 * Graphics object. Most state changes go through setState, which stores the previous state and
 * zeroes stateTimer, so help and settings can return to the screen that opened them. During a
 * match, GameEngine does the updating, rendering and key handling.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class  GameCanvas extends Canvas
{
	public static byte pendingAction = 0;
	/**
	 * Fixed logical screen size. Its centre point, 88,104, is written out as literal numbers in
	 * several draw calls below.
	 */
	public static final int SCREEN_WIDTH = 176;
	public static final int SCREEN_HEIGHT = 208;

	GameEngine engine;
	static GameCanvas instance;
	protected static final Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
	protected static final Font defaultFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
	protected static final Font largeFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_LARGE);
	/**
	 * These key constants are compared directly with the raw keyCode in keyPressed, with no
	 * getGameAction mapping applied first.
	 */
	public static final int KEY_UP = Canvas.UP; 
	public static final int KEY_DOWN = Canvas.DOWN; 
	public static final int KEY_NUM2 = 2;
	public static final int KEY_NUM5 = 5;
	public static final int KEY_SOFT_LEFT = 21;
	public static final int KEY_SOFT_RIGHT = 22;
	public static final int KEY_FIRE = 20;
	public static final int KEY_CLEAR = -11;
	/**
	 * Character codes of the digit keys: 48 is '0' and 57 is '9'. drawSplash sends KEY_NUM0 to
	 * keyPressed to end a splash.
	 */
	public static final byte KEY_NUM0 = 48;
	public static final byte KEY_NUM1 = 49;
	public static final byte KEY_NUM2_ALT = 50;
	public static final byte KEY_NUM3 = 51;
	public static final byte KEY_NUM4 = 52;
	public static final byte KEY_NUM5_ALT = 53;
	public static final byte KEY_NUM6 = 54;
	public static final byte KEY_NUM7 = 55;
	public static final byte KEY_NUM8 = 56;
	public static final byte KEY_NUM9 = 57;
	/**
	 * Flow from launch: splash A, B, C, then SPLASH_END, which resets to LOGO, which moves on
	 * to MAIN_MENU. The switch in paint decides what each value shows.
	 */
	protected static final byte STATE_SPLASH_A = -3;
	protected static final byte STATE_SPLASH_B = -2;
	protected static final byte STATE_SPLASH_C = -1;
	protected static final byte STATE_LOGO = 0;
	protected static final byte STATE_GAME_LOADING = 1;
	protected static final byte STATE_MAIN_MENU = 2;
	protected static final byte STATE_GAME_MENU = 3;
	protected static final byte STATE_SETTINGS = 4;
	protected static final byte STATE_HELP = 5;
	protected static final byte STATE_ABOUT = 6;
	protected static final byte STATE_PLAYING = 7;
	protected static final byte STATE_PAUSE_MENU = 8;
	protected static final byte STATE_PAUSED = 9;
	protected static final byte STATE_LOADING = 13;
	protected static final byte STATE_TRANSITION = 15;
	protected static final byte STATE_ENTER_GAME = 16;
	protected static final byte STATE_SPLASH_END = 17;
	protected static final byte STATE_CONGRATS = 18;
	protected static final byte STATE_QUIT = 19;
	/**
	 * The game starts on the first splash screen. previousState only matters once a screen returns
	 * to it.
	 */
	static byte currentState = (byte)STATE_SPLASH_A;
	static byte previousState = (byte)STATE_SPLASH_B;
	/**
	 * Meaning depends on the state. It is a frame counter on the splash, quit and intro screens,
	 * the page number in STATE_HELP, and the focused item in STATE_PAUSE_MENU.
	 */
	static int stateTimer = 0;
	/**
	 * The focused menu button, from 0 to 5. It indexes buttonPositions and wraps at both ends in
	 * keyPressed.
	 */
	static int selectedIndex = 0;
	static boolean initialized = true;
	MidiPlayer music = new MidiPlayer();	
	/**
	 * Toggled on the settings screen: key 2 mutes and key 5 unmutes. paint starts music only while
	 * this is false.
	 */
	boolean muted;
	/**
	 * Cleared by the pause key and set again on resume. Whenever it is false, paint stops the
	 * music.
	 */
	boolean active = true;
	public static boolean exitRequested = false;
	public static boolean pendingReturn = false;

	/**
	 * One (x, y) anchor per menu button, in selectedIndex order. The highlight sprite is drawn at
	 * x - 1, y + 2 from the selected anchor.
	 */
	short[][] buttonPositions = {
	    { 4, 117 }, { 44, 95 }, { 44, 139 }, { 84, 117 }, { 123, 95 }, { 123, 139 }
	};
	/**
	 * Source regions handed to Renderer.addSpriteShorts. Entry 0 is the button background, entry 1
	 * the selection highlight, and the other entries are the labels picked by each menu's
	 * spriteIndex array.
	 */
	short[][] spriteRects = { 
	    	{ 0, 28, 48, 41 }, { 48, 26, 50, 44 }, { 0, 0, 37, 13 }, { 148, 0, 25, 25 }, 
	    	{ 120,  0,  25,  13 }, 	    { 0, 13, 25, 13 }, { 120, 13, 25, 13 }, 
	    	{  66,  0,  25,  13 }, 	    {  39,  0, 25, 25 }, { 149, 27, 25, 25 }, 
	    	{  94,  0,  25, 25 } 
	};
	
	/**
	 * Frame counter for the loading-screen ball, kept in the range 0..5.
	 */
	int blinkFrame = 0;
	static byte pageMarker;
	static byte helpPageIndex;
	static byte textOffset;
	static String[] statusLines;
	static boolean soundFlag = false;
	static boolean visibleFlag = true;
	static byte nextState;
	static int menuItemCount = 7;
    /**
     * drawAbout draws these centred, one every 30 px starting at y 25.
     */
    private static final String[] aboutLines = { "示例发行商", "中国地区独家代理", "www.publisher.example"
    	  , "客服电话及邮箱：", "010－55501234", "service@publisher.example"};
    /**
     * There are 32 entries shown 6 per page, so drawHelp computes (32 - 1) / 6 + 1 = 6 pages. The
     * last page holds only entries 30 and 31.
     */
    public static final String[] helpLines = { 
      	"按键说明", "", 
    	"数字键2向上"   ,"移动光标","数字键8向下"  ,"移动光标","数字键1"    ,"取消选择",
    	"数字键3"       ,"选择/查看","有些地方"    ,"可以用数字","键3打开二"    ,"级菜单",
    	"数字键5确定"   ,"当游戏时间","到联赛日期","时会进入比","赛界面"      ,"在比赛界面",
    	"中应该按所"    ,"选阵形设置","上场球员"    ,"如果同一天","有两场或两","场以上本球",
    	"队比赛玩家"    ,"只要控制第","一场其于由","电脑自动完","成"      ,""
    };

	/**
	 * Set by drawHelp and read by keyPressed as the limit for paging forward. It stays 0 until the
	 * help screen has been painted once.
	 */
	private int pageCount;
	int spareCounter = 0;
	/**
	 * Set to true when a save request from the game menu is turned down because powerBar is not 0.
	 */
	static boolean saveRefused;
	static boolean teamSelected;
	
	/**
	 * Set by showNotify. On the next paint in STATE_PLAYING, one game frame is rendered and then
	 * the state flips to STATE_PAUSED.
	 */
	boolean pausedFlag = false;

	/**
	 * The music field initializer runs before this body, so MidiPlayer has already loaded its
	 * players when the engine is created.
	 */
	public GameCanvas()
	{
		super.setFullScreenMode(true);		
		instance = this;
		engine = new GameEngine();
	}
	
	/**
	 * stateTimer is reset on every change. Callers that need a different start value, such as the
	 * quit screen's -1, must set it after this call.
	 */
	public static void setState(byte state)
	{
		stateTimer = 0;
		previousState = currentState;
		currentState = state;
	}
	

	/**
	 * Anchor 20 is Graphics.TOP | Graphics.LEFT, so image 6 is placed with its top-left corner at
	 * the lineup origin.
	 */
	private void drawLogo() 
	{
		Renderer.addSprite(
						6, 
						LineupScreen.offsetX,
						LineupScreen.offsetY,						
						20,						
						(byte) 0);
	}
	

	/**
	 * The message is queued for flushText. Each call counts one frame, and the app exits once the
	 * count passes 7.
	 */
	private void drawQuitting(Graphics g) {
	    
	    g.setFont(smallFont);
	    String[] quitMessages = new String[] {"正在退出..."};
	    
      g.setFont(smallFont);  
	    for(int i = 0; i < quitMessages.length; i++)
	    {
	        Renderer.addText((byte) 4,
	                quitMessages[i],
	                (int)SCREEN_WIDTH / 2, 
	                25 + i * 20,
	                0x10 | 1,
	                0x00FFFFFF);
	    }
	    // keyPressed sets stateTimer to -1 when entering this state, so the exit happens on the
	    // 9th paint, when the timer reaches 8. At 100 ms per repaint that is about 0.9 s.
	    if(++stateTimer > 7)
	    {
	      GameMIDlet.exitApp();
	    }
  }

	/**
	 * The background and bottom images are drawn directly, while the buttons are queued. Because
	 * flushText runs at the end of paint, the buttons end up above both images. Each button is a
	 * background sprite with a label sprite raised above its anchor.
	 */
	private void drawMainMenu(Graphics g) 
	{

		byte[] val = new byte[6];
		byte[] spriteIndex = new byte[]{
		    (byte)2, (byte)3, (byte)4, (byte)5, (byte)6, (byte)10
		};
		
		Image imgCrt = Renderer.getImage(4);
		g.drawImage(imgCrt, LineupScreen.offsetX, LineupScreen.offsetY, Graphics.TOP | Graphics.LEFT);
		
	    for (int i = 0; i < buttonPositions.length; ++i) 
	    {
		// Label rectangles 1 and 5 are lifted 15 px and all others 9 px. With this menu's indices,
		// only the button at i = 3 gets 15.
		if (spriteIndex[i] == 1 || spriteIndex[i] == 5) 
		{
		    val[i] = 15;
		} 
		else 
		{
		    val[i] = 9;
		}

		Renderer.addSpriteShorts(
							17, 
							buttonPositions[i][0], 
							buttonPositions[i][1], 
							spriteRects[0], 
							36,
							(byte) 0);
		
		// The first button's label is offset 6 px to the right, the others 12 px.
		Renderer.addSpriteShorts(
							17, 
							buttonPositions[i][0] + (i == 0 ? 6 : 12), 
							buttonPositions[i][1] - (int) val[i], 
							spriteRects[(int) spriteIndex[i]], 
							36,
							(byte) 0);
	    }

	    // Draw current selection highlight
	    Renderer.addSpriteShorts(
						17, 
						buttonPositions[selectedIndex][0] - 1, 
						buttonPositions[selectedIndex][1] + 2, 
						spriteRects[1], 
						36,
						(byte) 0);


		// Draw bottom image
		Image img = Renderer.getImage(15);
		// Anchor BOTTOM | LEFT with y = offsetY + 176 puts the bottom edge of image 15 32 px above
		// the bottom of the screen.
		g.drawImage (
				img, 
				LineupScreen.offsetX, 
				LineupScreen.offsetY + SCREEN_HEIGHT - 32, 
				Graphics.BOTTOM | Graphics.LEFT); 
	}

	/**
	 * Uses the same six-button layout as the main menu, with different labels. Here the bottom
	 * image is drawn before the buttons are queued, and every label is offset 12 px.
	 */
	private void drawGameMenu(Graphics graphics) {

		byte[] val = new byte[6];
	    byte[] spriteIndex = new byte[]{
		(byte)7, (byte)8, (byte)4, (byte)5, (byte)6, (byte)9
	    };

		Image imgCrt = Renderer.getImage(4);
		graphics.drawImage(imgCrt, LineupScreen.offsetX, LineupScreen.offsetY, Graphics.TOP | Graphics.LEFT);

		Image img = Renderer.getImage(15);
		graphics.drawImage(
						img, 
						LineupScreen.offsetX,
						LineupScreen.offsetY + SCREEN_HEIGHT - 32,
						Graphics.BOTTOM | Graphics.LEFT);

		for (int i = 0; i < buttonPositions.length; ++i) 
		{
	
		    // Labels 7, 5, 4 and 6 rise 15 px and the rest 9 px. Only the labels at i = 1 and i =
		    // 5 (rectangles 8 and 9) use 9.
		    if (spriteIndex[i] == 7 || spriteIndex[i] == 5 || spriteIndex[i] == 4 || spriteIndex[i] == 6) {
			val[i] = 15;
		    } else {
			val[i] = 9;
		    }

			Renderer.addSpriteShorts(
							17, 
							buttonPositions[i][0], 
							buttonPositions[i][1], 
							spriteRects[0], 
							36,
							(byte) 0);

			Renderer.addSpriteShorts(
							17, 
							buttonPositions[i][0] + 12, 
							buttonPositions[i][1] - (int) val[i],  
							spriteRects[spriteIndex[i]], 
							36,
							(byte) 0);
		    }

			// Draw highlight for currently selected button
			Renderer.addSpriteShorts(
							17, 
							buttonPositions[selectedIndex][0] - 1, 
							buttonPositions[selectedIndex][1] + 2, 
							spriteRects[1], 
							36,
							(byte) 0);
	   
	}

	public void fillBackground(Graphics g, int color) 
	{
		g.setColor(color);
		g.fillRect(0, 0, SCREEN_WIDTH, SCREEN_HEIGHT); // Full screen
	}


	/**
	 * The text slides down 5 px per frame and is capped at y 104: at timer 20 it is at 100, and
	 * from timer 21 on it stays at 104. On the 26th call the screen returns to the main menu.
	 */
	private void drawCongrats() 
	{
		if (++stateTimer > 25)
			setState(STATE_MAIN_MENU);
		else
			Renderer.addText((byte) 4,
							"祝喜过关！", 
							SCREEN_WIDTH / 2, 
							Math.min((int) (stateTimer*5), 104), 
							17, 
							0x00123456);
	}

	/**
	 * paint calls this in STATE_LOGO, so the logo state lasts a single frame before the main menu
	 * takes over.
	 */
	private void showMainMenu() 
	{
		  drawLogo();
		  setState(STATE_MAIN_MENU);
	}
	public void resetState(Graphics gc) 
	{
		  setState(STATE_LOGO);
	}

	/**
	 * Each splash image is drawn for 11 paints. On the 12th paint the method simulates a key
	 * press, and keyPressed then unloads the image and moves to the next splash.
	 */
	private void drawSplash(Graphics g, int state)
	{
		Image chSplash = null;
		switch(state)
		{
			case STATE_SPLASH_A:
				chSplash = Renderer.getImage(1);
				break;
			case STATE_SPLASH_B:
				chSplash = Renderer.getImage(2);
				break;
			case STATE_SPLASH_C:
				chSplash = Renderer.getImage(5);
				break;
		}
		
	    // The check runs before the increment, so loadGame runs on the second paint of each
	    // splash, which is three times in all.
	    if(stateTimer == 1)
	    {
	      engine.loadGame();
	    }
	    
	    if(++stateTimer < 12)
	    {

	    	fillBackground(g, 0x00FFFFFF);
			// 88,104 is the screen centre, and the image is anchored by its centre.
			g.drawImage(chSplash, 88, 104, Graphics.HCENTER | Graphics.VCENTER);
	    }
	    else
	    {
	    	keyPressed(KEY_NUM0);
	    }
	}
	
    /**
     * Music is handled first on every frame. play(0) is harmless to repeat because MidiPlayer only
     * starts a player that is not already started.
     */
    protected void paint(Graphics gc) 
    {
      if(!muted && active)
      {
          music.play(0);    		
      }

      if (!active)
      {    	  
        music.stop2(0);
      }
    	
      // Handle different states of the game
      gc.setFont(largeFont);
      switch (currentState) 
      {
	  		case STATE_SPLASH_A:
				drawSplash(gc, STATE_SPLASH_A);
		      	break;			
			case STATE_SPLASH_B:
				drawSplash(gc, STATE_SPLASH_B);
				break;			
			case STATE_SPLASH_C:
				drawSplash(gc, STATE_SPLASH_C);
				break;
  			case STATE_LOGO:
		        showMainMenu();
		  		break;
			case STATE_GAME_LOADING:
			  	drawLoading(gc);
			  	break;
			    // Main menu
			case STATE_MAIN_MENU:
				fillBackground(gc, 0x00000000);	              
			  	drawMainMenu(gc);
			  	break;
			case STATE_GAME_MENU:
			  	drawGameMenu(gc);
			  	break;
			// Settings menu
			case STATE_SETTINGS:  				
				fillBackground(gc, 0x00000000);	
				drawSettings(gc);
			  	break;
			// Help page
			case STATE_HELP:            
				fillBackground(gc, 0x00000000);	
				drawHelp(gc);
			  	break;
			// About screen
			case STATE_ABOUT:
				fillBackground(gc, 0x00000000);	
				drawAbout(gc);
			  	break;
				
			// Match handled in engine.update() and render()
			case STATE_PLAYING:{
			  	// The drawing origin is reset to 0,0 before the engine draws the match.
			  	LineupScreen.setOrigin(0, 0);
			  	// Update and render game screen
			  	engine.update();
			  	engine.render(gc, true);
			  	// A flag set by showNotify is turned into the pause state here by direct
			  	// assignment, so previousState and stateTimer keep their values.
			  	if(pausedFlag)
			  	{
			  		currentState = STATE_PAUSED;
			  	}
			  	break;}
				
			// Pause menu
			case STATE_PAUSE_MENU:
				fillBackground(gc, 0x00000000);	
				drawPauseMenu();
				break;
			// Paused
			case STATE_PAUSED:{
					// No background fill happens in this state. The centred text is drawn straight
					// onto the canvas, and the showNotify flag is cleared.
					gc.setColor(0x00000000);
			        gc.drawString("暂 停", 88, 104, Graphics.TOP | Graphics.HCENTER);
			        pausedFlag = false;
			        break;
				} 
			case STATE_ENTER_GAME: 
				{		
					startGameTransition(gc);
					
					break; 
			  	}
			case STATE_SPLASH_END:
				resetState(gc);
				break;
			// Result congratulation screen
			case STATE_CONGRATS:
				fillBackground(gc, 0x00000000);	
				drawCongrats();
			  	break;
			case STATE_QUIT:
				{
					fillBackground(gc, 0x00000000);	
					drawQuitting(gc);
				} 

			  	break;
			default:
				break;
      }// end of the switch
      flushText(gc);
    }//end of paint
    
    /**
     * The first match frame is rendered right away, without a call to engine.update.
     */
    private void startGameTransition(Graphics gc)
    {
    	// Enter the match and render it at once
    	setState(STATE_PLAYING);
		engine.render(gc, true);
    }

    /**
     * The three items sit at y 70, 90 and 110, in the same order as the stateTimer values 0, 1 and
     * 2 that keyPressed acts on.
     */
    private void drawPauseMenu() {
    	LineupScreen.setOrigin(0, 0);

        Renderer.addText((byte) 4,
                "继续游戏",
                88, 
                70,
                17,
                0x00123456);
        
        Renderer.addText((byte) 4,
                "回主菜单",
                88, 
                90,
                17,
                0x00123456);

        Renderer.addText((byte) 4,
                "退出游戏",
                88, 
                110,
                17,
                0x00123456);

      }

	/**
	 * The menu images 17 and 15 are unloaded on every frame here. The progress bar fills as
	 * lineupScr.tickCount grows, until advanceTick reports completion.
	 */
	private void drawLoading(Graphics gc) 
	{

		Renderer.unloadImage(17);
		Renderer.unloadImage(15);

	    byte[][] ballRects = { { 0, 0, 17, 17 }, { 17, 0, 17, 17 } };
	    // Frames 0-2 use ball rectangle 0 and frames 3-5 use rectangle 1, so the ball changes
	    // image every three frames.
	    byte[] ballSequence = { 0, 0, 0, 1, 1, 1 };

	    // Update animation frame
	    blinkFrame = (blinkFrame + 1) % 6; // Cycle through 6 frames
	    byte currentFrame = ballSequence[blinkFrame];

	    fillBackground(gc, 0x00000000);

			Renderer.addSprite(
							4, 
							0, 
							SCREEN_HEIGHT, 
							36, 
							(byte) 0);
			
			Renderer.addSprite(
							18, 
							0, 
							105, 
							36, 
							(byte) 0);

			// The frame of the bar, 126 by 11, anchored BOTTOM | LEFT (36).
			Renderer.addSpriteRegion(
							0, 
							25, 
							129, 
							0, 
							0, 
							126, 
							11, 
							36,
							(byte) 0);

			// The filled part of the bar. Its width equals tickCount, so it grows by one pixel for
			// each tick.
			Renderer.addSpriteRegion(
							0, 
							25, 
							129, 
							1, 
							13, 
							engine.lineupScr.tickCount, 
							9, 
							36,
							(byte) 0);

			Renderer.addSpriteRegion(
							0, 
							25, 
							129, 
							1, 
							13, 
							engine.lineupScr.tickCount, 
							9, 
							36,
							(byte) 0);

	    // Render animation frame
			Renderer.addSpriteBytes(
							16, 
							20 + engine.lineupScr.tickCount, 
							132, 
							ballRects[currentFrame], 
							36,
							(byte) 0);
			
	    // Handle transition to next state
	    if (engine.lineupScr.advanceTick()) 
	    {
	    	// Screen images are freed before leaving, and tickCount is reset so the next visit
	    	// starts from zero. STATE_ENTER_GAME then enters the match through startGameTransition.
	    	Renderer.unloadImage(18);
	    	Renderer.unloadImage(16);
	    	Renderer.unloadImage(4);	    	
			Renderer.unloadImage(0);
			
	    	setState(STATE_ENTER_GAME);
	    	// The tick count is cleared after the state change so that the next loading screen
	    	// starts with an empty bar.
	    	engine.lineupScr.tickCount = 0;
	     }
	}


	/**
	 * Two black panels start out covering the screen and shrink away from the centre line. At
	 * stateTimer 1 each is 88 wide, and at 23 both are 0 wide. At 24 the state moves to
	 * STATE_ENTER_GAME.
	 */
	private void drawSlideTransition(Graphics gc) 
	{

	    if (stateTimer < 24)
	    {

			Renderer.addFilledShape(								
						(byte) 1,
						LineupScreen.offsetX, 
						LineupScreen.offsetY, 
						88 - (stateTimer - 1) * 4, 
						220,
						true, 
						0x10 | 4, 
						0x00000000);

			// The right panel's left edge moves right by 4 px per frame while its width shrinks by
			// the same amount, so its right edge stays at x 176.
			Renderer.addFilledShape(								
						(byte) 1,
						LineupScreen.offsetX + 88 + (stateTimer - 1) * 4, 
						LineupScreen.offsetY, 
						88 - (stateTimer - 1) * 4, 
						220,
						true, 
						0x10 | 4, 
						0x00000000);
	    } 
	    else 
	    {
	    	setState(STATE_ENTER_GAME);
	    }
	    stateTimer++;
	}
	
	/**
	 * The title is queued at y 4, and the six lines follow at y 25, 55, ... 175.
	 */
	private void drawAbout(Graphics g) 
	{

		Renderer.addText((byte) 4,
							"关      于",
							88, 
							4,
							0x10 | 1, 
							0x00FFFFFF);

		g.setFont(smallFont);

		for(int i = 0; i < aboutLines.length; i++)
		{

			Renderer.addText((byte) 4,
									aboutLines[i],
									88, 
									25 + i * 30,
									0x10 | 1,
									0x00FFFFFF);
		}
	}

	/**
	 * The help page number is kept in stateTimer. Each page shows six lines, 20 px apart, starting
	 * at y 55.
	 */
	private void drawHelp(Graphics g) 
	{

		int linesPerPage = 6;
		int lineHeight = 20;
		pageCount = (helpLines.length - 1) / linesPerPage + 1;

		// Ensure valid page index
		if (stateTimer >= pageCount || stateTimer < 0) 
		{
			// Out-of-range values wrap around. With 6 pages, -1 becomes (-1 + 6) % 6 = 5 (the last
			// page), and 6 becomes 0.
			stateTimer = (stateTimer + pageCount) % pageCount;
		}

		int startLine = stateTimer * linesPerPage;

		g.setFont(smallFont);
			Renderer.addText((byte) 4, 
									"游戏帮助",
									89 + LineupScreen.offsetX, 
									30 + LineupScreen.offsetY,
									17,
									0x00F0F0FF);

	    for (int i = 0; i < linesPerPage; i++) 
	    {
	    	// Ensure we don't go past the end of helpLines
	    	if (startLine + i >= helpLines.length) 
	    	{
	    		break;
	    	}

			Renderer.addText((byte) 4, 
							helpLines[startLine + i],
							88 + LineupScreen.offsetX, 
							55 + i * lineHeight + LineupScreen.offsetY,
							17,
							0x00F0F0FF);
		}

	//   Left arrow for previous page
		if (stateTimer != 0) 
		{
			// Anchor 24 (TOP | RIGHT) ends "<<" at x 87, and anchor 20 below starts ">>" at x 89,
			// so the two arrows meet at the centre.
			Renderer.addText((byte) 4, 
					"<<",
					87 + LineupScreen.offsetX, 
					174 + LineupScreen.offsetY,
					24, 
					0x00F0F0FF);
		}

		// Right arrow for next page
		if (stateTimer != pageCount - 1) {
			Renderer.addText((byte) 4, 
					">>",
					89 + LineupScreen.offsetX, 
					174 + LineupScreen.offsetY,
					20,
					0x00F0F0FF);
		}
	}


	/**
	 * The fill is drawn directly after the logo is queued. Because the queue is drawn at the end
	 * of paint, the logo still appears over the black background.
	 */
	private void drawSettings(Graphics g) 
	{

		drawLogo();

		fillBackground(g, 0x00000000);
		// Header
		Renderer.addText((byte) 4, 
						"游戏设置",
						89 + LineupScreen.offsetX, 
						30 + LineupScreen.offsetY,
						17, 
						0x00F0F0FF);
		String[] settings = {"声音"};
		String[] values = { "开", "关" };

		for (int i = 0; i < settings.length; i++) {

			Renderer.addText((byte) 4, 
					settings[i], 
					70 + LineupScreen.offsetX,
					90 + i * 30 + LineupScreen.offsetY,
					0x10 | 1,
					0x00FF5566);
			
			Renderer.addText((byte) 4, 
					values[muted ? 1 : 0], 
					110 + LineupScreen.offsetX, 
					90 + i * 30 + LineupScreen.offsetY,
					0x10 | 1, 
					0x00FFFF00);

			// The music is stopped on every frame while muted. Otherwise paint would keep it
			// playing.
			if (muted) {
				music.stop2(0);
			}
		}
	}

	/**
	 * Puts the engine and lineup fields back to their new-game values before the loading screen.
	 * The starting date is day 1, month 8, year 6.
	 */
	public void resetGameState() 
	{
		// Reset screen and lineup state
		engine.lineupScr.pickedCount = 0;
		engine.lineupScr.state = 2;
		engine.selMode = 0;
		engine.lineupScr.teamIndex = 0;
		engine.lineupScr.myTeam = 0;
		engine.lineupScr.scrollOffset = 0;
		engine.lineupScr.showExtra = false;
		engine.lineupScr.subState = 0;
		engine.lineupScr.selectedRow = 0;
		engine.lineupScr.typeOffset = 0;
		engine.isKeyPass = false;
		engine.inputLocked = false;
		engine.day = 1;
		engine.month = 8;
		engine.year = 6;
		engine.hoursToday = 0; // Reset day count
		engine.frameCount = 0;
		engine.trainingFrames = 0;
		engine.tenFrames = 0;
		engine.waitFrames = 0;
		engine.barFrames = 0;
		engine.restFrames = 0;
		engine.everyOther = 0;
		engine.restFlag = 0;
		engine.lineupScr.teamMarked = false;
		engine.lineupScr.canStart = false;
		engine.lineupScr.inMatch = false;

		engine.lineupScr.powerBar = 0;

		// Reset additional game state
		engine.lineupScr.quotaCounters[0] = 0;
		engine.lineupScr.quotaCounters[1] = 0;
		engine.lineupScr.quotaCounters[2] = 0;
		engine.lineupScr.quotaCounters[3] = 0;
		for (int i = 0; i < engine.lineupScr.markerFlags.length; ++i) 
		{
		    engine.lineupScr.markerFlags[i] = 0;
		}
		// This loop clears a fixed 20 entries, so appearances must have at least 20 elements.
		for (int i = 0; i < 20; ++i) 
		{
		    engine.lineupScr.appearances[i] = 0;
		}
	}


	/**
	 * Key handling depends on the current state. In the splash states, any key advances the
	 * splash, whatever its code. SPLASH_C leads to SPLASH_END, which paint then changes to LOGO
	 * and then to MAIN_MENU.
	 */
	public void keyPressed(int keyCode) 
	{
		// Handle key input based on current state
		switch (currentState) 
		{
			case STATE_SPLASH_A:
	      Renderer.unloadImage(1);
	      setState((byte)STATE_SPLASH_B);
	      break;
			case STATE_SPLASH_B:
	      Renderer.unloadImage(2);
	      setState((byte)STATE_SPLASH_C);
	      break;
			case STATE_SPLASH_C:
	      Renderer.unloadImage(5);
	      setState(STATE_SPLASH_END);
	      break;
			case STATE_LOGO:
				if(stateTimer >= 40)
				{
					exitRequested = true;
					stateTimer = 0;
				}
				break;
			case STATE_MAIN_MENU:
			case STATE_GAME_MENU:
			{
				switch (keyCode) 
				{
					// Selection wraps over the six buttons: going up from 0 gives 5, and going
					// down from 5 gives 0.
					case KEY_UP:
					// Move selection up with wrap-around
					if (selectedIndex > 0) 
					{
						selectedIndex -= 1;
					} 
					else 
					{
						selectedIndex = 5; // Wrap around
					}
				break;
					
		  		case KEY_DOWN:
					// Move selection down with wrap-around
					if (selectedIndex < 5) 
					{
						selectedIndex += 1;
				    } 
				    else 
				    {
	                	selectedIndex = 0; // Wrap around
	            	}
	            break;

	        // The fire key and the right soft key both confirm the focused button.
	        case KEY_FIRE:
	    	case KEY_SOFT_RIGHT: 
				
				// Handle selection based on current state and selected index
				switch (selectedIndex) 
				{
				// Item 0 starts a fresh game from the main menu, or resumes the game when opened
				// from the game menu.
				case 0:
					if(currentState == STATE_MAIN_MENU)
					{
	    				resetGameState();
		            	setState(STATE_GAME_LOADING);
					}
					else
					{
						setState(STATE_PLAYING);
					}
					Renderer.unloadImage(15);
					break;
				case 1:

					// Continuing from the main menu needs teamSelected, which is set when the game menu
					// saves a game.
					if(currentState == STATE_MAIN_MENU && teamSelected)
					{
		            	// The stored game is loaded before the loading screen runs its progress
		            	// bar and enters the match.
		            	engine.loadGame();
		            	setState(STATE_GAME_LOADING);
		            	break;
					}
					if(currentState == STATE_GAME_MENU)
					{
						 try 
						 {
		            	     // A save happens only when powerBar is 0. Otherwise the match resumes
		            	     // with saveRefused set and typeOffset cleared.
		            	     if(engine.lineupScr.powerBar == 0)
		                     {
		                         teamSelected = true;
		                         engine.saveGame();
		                         setState(STATE_PLAYING);
		                         saveRefused = false;
		                     }
		                     else
		                     {
		                         setState(STATE_PLAYING);	                         
		                         saveRefused = true;
		                         engine.lineupScr.typeOffset = 0;
		                     }
						 }
	            	     catch(Exception ex) 
	            	     {
	            	         // saveGame deleted the old save first, so there is none to continue.
	            	         teamSelected = false;
	            	         setState(STATE_PLAYING);
	            	         ex.printStackTrace();
	            	     }
						
					}
		            break;
				case 2:
					setState(STATE_HELP);					
					break;
				case 3:
					setState(STATE_SETTINGS);
					break;
				case 4:
					setState(STATE_ABOUT);
			    	stateTimer = -1;
					break;
				case 5:
					// From the main menu this quits; from the game menu it returns to the main menu.
					setState(currentState == STATE_MAIN_MENU ? STATE_QUIT : STATE_MAIN_MENU);
				    // A timer of -1 makes drawQuitting count nine paints before it exits.
				    stateTimer = -1;
					break;
				default:
					break;
				}
				break;
			default:
				break;
			}
			break;
		}

		// Settings menu
      	case STATE_SETTINGS:
			switch (keyCode) {
			case KEY_CLEAR:
				// Clear returns to whichever screen opened settings.
				setState(previousState);
				break;
			case KEY_NUM2:
				muted = true;
				break;
			case KEY_NUM5:
				muted = false;
				break;
			case KEY_FIRE:
			case KEY_SOFT_RIGHT:
	      // Confirm leaves only when the screen was opened from the main menu or the game menu; otherwise
	      // the key is ignored.
	      if(previousState == STATE_MAIN_MENU)
	      {
	    	  setState(STATE_MAIN_MENU);
	      }
	      else if(previousState == STATE_GAME_MENU)
	      {
	    	  setState(STATE_GAME_MENU);
	      }
	      break;
			default:
				break;
			}
			break;
		// Help page
		case STATE_HELP: 
		{
			switch (keyCode) 
			{
		      case KEY_CLEAR:
		      case KEY_FIRE:
		      case KEY_SOFT_LEFT:
		      case KEY_SOFT_RIGHT:
	    	stateTimer = 0;
	        setState(previousState);
	        break;
				// The page keys stop at the first and last page here, with no wrap-around.
				case KEY_NUM2:
					if (stateTimer > 0) 
					{
						stateTimer--;
					}
					break;
			case KEY_NUM5:
				if (stateTimer < pageCount - 1) 
				{
		    		stateTimer++;
				}
		    	break;
			default:
				break;
	    }
	    break;
	}
		// About screen
		case STATE_ABOUT:
		{
	    	switch (keyCode) 
	    	{
		    	case KEY_CLEAR:
				case KEY_FIRE:
		    	case KEY_SOFT_LEFT:
				case KEY_SOFT_RIGHT:
		    	setState(previousState);
		    	break;
				default:
					break;
	    	}
	    } 
	    break;
		case STATE_PLAYING:
			// The engine receives every key first, including the two soft keys that are also
			// handled below.
			engine.onKey(keyCode); 
			switch ( keyCode ) 
			{ 
				case KEY_SOFT_LEFT:
					// Clearing active makes the next paint stop the music.
					active = false;
					setState(STATE_PAUSED); 
				break; 
			
				case KEY_SOFT_RIGHT: 
					setState(STATE_GAME_MENU);
				break; 
				default:
					break;
			}
			break;
			// Pause menu
			case STATE_PAUSE_MENU:
			{
				switch ( keyCode ) 
				{ 
					// Move focus up with wrap-around 
					case KEY_UP:
						// Focus wraps over three items. Going up from 0 gives 2, and going down
						// from 2 gives (2 + 1 >= 3) 0.
						stateTimer = ( stateTimer - 1 <= -1 ? 2 : stateTimer - 1); 
					break; 
					
					// Move focus down with wrap-around 
					case KEY_DOWN:
						stateTimer = ( stateTimer + 1 >= 3 ? 0 : stateTimer + 1); 
					break; 
					case KEY_FIRE:
					case KEY_SOFT_LEFT:
					{ 
						switch ( stateTimer ) 
						{ 
							case 0: // 继续 
							// Continuing goes through the loading screen, which leads on to
							// STATE_ENTER_GAME and then to play.
							setState(STATE_GAME_LOADING);
							break; 
							case 1: // 回主菜单 
							setState(STATE_MAIN_MENU);							

							break; 
							case 2: // 退出游戏 
							setState(STATE_QUIT);					

							break; 
							default:
							break;
						}// end inner switch 
						break;
					}
					default: 
					break; 
				}
				break;
			}
			// Paused
			case STATE_PAUSED:
			{
				switch (keyCode) 
				{
				case KEY_SOFT_LEFT: 
					// Setting active again lets paint restart the music on its next call, unless
					// sound is muted.
					active = true;
					setState(STATE_PLAYING);
					break;
				default:
					break;
				}
				 break;
			}
			default:
				break;
    }

  }
	/**
	 * Releasing any key during play makes the engine clear its input flags.
	 */
	public void keyReleased(int keyCode) 
	{ 
		if ( currentState == STATE_PLAYING ) 
		{ 
			engine.resetFlags(); 
		} 
	}
	
    /**
     * Queues three nested rounded rectangles with corner size 3: a white outline, a grey outline
     * inset by 1, and a dark blue filled one inset by 2.
     */
    public void drawFrame(Graphics g, int x, int y, int w, int h) 
    {
   	  Renderer.addShape(
			(byte) 0,
			x, 
			y, 
			w, 
			h, 
			3, 
			3,
			false, 
			0x10 | 4, 
			0x00FFFFFF);

	  Renderer.addShape(
			(byte) 0,
			x + 1, 
			y + 1, 
			w - 2, 
			h - 2, 
			3, 
			3,
			false, 
			0x10 | 4, 
			0x008A8A8A);


	  Renderer.addShape(
			(byte) 0,
			x + 2, 
			y + 2, 
			w - 3, 
			h - 3, 
			3, 
			3,
			true, 
			0x10 | 4, 
			0x00124F70);
    }



	/**
	 * Draws queued entries in drawOrder order. Setting drawOrderCount back to 0 empties the queue,
	 * so each frame starts with an empty queue.
	 */
	private void flushText(Graphics gc)
	{
	
		gc.setFont(smallFont);
		int i;
		
		// Draw all queued entries, then clear the queue
		for(i = 0; i < Renderer.drawOrderCount; i++)
		{
			Renderer.drawEntry(gc, Renderer.drawOrder[i]);
		}
		Renderer.drawOrderCount  = 0;
	}

	/**
	 * If the canvas is shown again while paused, the state goes through STATE_PLAYING with
	 * pausedFlag set. paint then renders one fresh game frame and returns to STATE_PAUSED. active
	 * is left false, so the music stays off.
	 */
	public  void showNotify() 
	{	
		if(currentState == STATE_PAUSED)
		{		
			active = false;
	    	setState(STATE_PLAYING);

	    	pausedFlag = true;	
	    	repaint();		    	
		}       
	}
		
	/**
	 * Hiding the canvas during play stops the music and switches to the pause state.
	 */
	public  void hideNotify() 
	{
	
		if(currentState == STATE_PLAYING)
		{
			music.stop2(0);
			setState(STATE_PAUSED);
		}        
	}
}
