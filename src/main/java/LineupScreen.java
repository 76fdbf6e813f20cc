/*
 * Draws the screens of a team management game and moves between them: a league or friendly match
 * view, a pre-match lineup layout, a hub, team and player lists, stat pages, a transfer bid, a
 * fixture round list, and a clock and date footer. All drawing is queued through Renderer calls.
 * paint reads the byte state and calls one draw method per state. Those methods read one-shot
 * input fields (pendingAction, menuPress, alertPress, backPress), clear them and write a new
 * state, so a screen change shows on the next paint. advanceTick must run until it returns true
 * before paint, because it builds the fixture pairs, sprite rectangles, team names and glyph
 * tables that every draw method indexes. Player data is read from GameEngine.members, 16 entries
 * per team, and chooseOpponent uses the fixture pairs to update the goal, appearance and friendly
 * score counters that drawMatchScreen draws and settles.
 */
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class LineupScreen {
    /**
     * Static, so constructing another LineupScreen replaces the engine reference for every
     * instance. The engine's calendar, input and selection fields (day, month, selMode, isKeyPass
     * and others) are read and written through it.
     */
    static GameEngine game;

    /**
     * Used as a plain zero for offsets, counters and resets; drawTypedText also stores it into
     * typeOffset to restart a message.
     */
    static final int NONE = 0;

    /**
     * Distance from offsetY down to the panel bottom. Almost every y coordinate is written as
     * offsetY + panelHeight - n, so n counts pixels up from the bottom. paint draws the background
     * at offsetY + 208, the same value.
     */
    int panelHeight = 208;
    /**
     * Stored by the constructor from baseX and baseY; the drawing code in this class positions
     * everything from offsetX and offsetY instead.
     */
    static int originX;
    static int originY;

    /**
     * Ten glyph indices for one band of tens digits, chosen per stat row in drawOptions and
     * indexed by both digits of that row's value.
     */
    byte[] bufferA;
    byte[] bufferB;

    /**
     * Index 0 holds the offered player and index 1 the wanted player. drawTransfer fills them,
     * drawBidScreen shows them and writes them back on a swap, and drawTypedText kinds 3 and 4
     * splice them into the offer text.
     */
    String[] nameBuffer;
    String[] positionLabels;
    String[] headerLabels;

    /**
     * Ninety-five rectangles of four shorts each, built at tick 95 of advanceTick and passed
     * unchanged to Renderer.addSpriteShorts. Digit sets sit in blocks of ten: 0..9 for
     * drawPositionRow, 10..19 for scores, 20..29 for small numbers, 30..39 for the date, 41..50
     * and 51..60 for high stat values, 61..70 for the clock and 82..91 for match minutes. Entries
     * 40, 71, 92, 93 and 94 are single glyphs.
     */
    short[][] glyphs;
    short[][] frameRects;
    short[][] bannerRects;
    /**
     * Forty-four rectangles built at tick 60 of advanceTick. drawSelector, drawGrid, drawMarkers,
     * the list screens and the match screens pick entries by fixed index, so inserting a rectangle
     * shifts every later index they use.
     */
    short[][] spriteRects;

    /**
     * Current message for drawTypedText. textLength is its length from the most recent call, which
     * drawHub reads on the next frame to derive the paging speed.
     */
    String text;
    int textLength;
    /**
     * Counts calls since the last page turn; drawTypedText turns the page once it passes the speed
     * argument.
     */
    int textTick;
    char[] typeBuffer;
    /**
     * Index of the first character of the visible page. It is shared by every message kind and
     * cleared by chooseOpponent when it jumps to the match screen.
     */
    int typeOffset;
    /**
     * drawTypedText moves on to the next page only while this is true; otherwise the first page
     * stays on screen.
     */
    boolean typeLoop;
    /**
     * Shirt numbers of the listed members, indexed by member index (team * 16 + row). drawMenuList
     * and drawTransfer allocate a fresh 320-entry array each frame, and drawDialog drops it.
     */
    byte[] textBuffer;

    int growth;
    int unusedInt;
    int spareCounter;

    /**
     * Per-team counters indexed by team number 0..19. chooseOpponent adds to appearances,
     * goalCounts (the league score, capped at 6), assistCounts and ratingSums (the friendly
     * score). drawMatchScreen draws the scores and zeroes both sides when a match ends.
     */
    int[] appearances;
    int[] goalCounts;
    int[] assistCounts;
    int[] ratingSums;
    /**
     * The four 1-based fixture numbers for the current day, recomputed by chooseOpponent on every
     * league call.
     */
    int[] slotIndexes;
    String[] teamNames;
    /**
     * Eleven four-byte frames built at tick 40 of advanceTick; drawMenuRow draws entry frameIndex
     * for its sprite kinds.
     */
    byte[][] lineupTables;

    /**
     * Three digits shown by drawPositionRow, each an index into glyphs 0..9.
     */
    byte slotA;
    byte slotB;
    byte slotC;
    /**
     * 1-based month group computed by chooseOpponent. It scales the fixture number by 40 per
     * group, or by 50 for groups 4 and 8.
     */
    int bucket;
    /**
     * Chooses which of three endings drawTypedText kind 3 appends to the offer text; other values
     * leave the previous text in place.
     */
    byte transferType;

    /**
     * Holds team numbers in pairs: entries 2k and 2k + 1 are the two teams of pair k. shuffleTable
     * fills all 380 entries with the 190 unordered pairs of the 20 teams.
     */
    short[] playerIds;
    /**
     * A deck of the 20 team numbers. shuffleTable draws from it and marks each drawn entry -1, so
     * the deck can be dealt only once.
     */
    byte[] deckIndex;
    /**
     * Pair numbers 0..189 that shuffleTable draws without repetition; each drawn entry becomes -1.
     */
    short[] pool;
    /**
     * Fixture order: entry i is the even playerIds offset of the pair played as fixture i, so
     * playerIds[shuffleMap[i]] and playerIds[shuffleMap[i] + 1] are its two teams. Only the first
     * 190 entries are filled.
     */
    short[] shuffleMap;

    short[] scratch;
    /**
     * A value of -1 marks a lineup row as picked. It is indexed by the row within a team
     * (selectedRow), not by member index, so the marks apply to whichever team list is shown.
     * drawMatchScreen clears all of them when a match ends.
     */
    short[] markerFlags;
    /**
     * Counts of picked players per position group, kept by updatePlayerCounts. Entries [0], [1],
     * [2] and [3] are checked against needForwards, the sum of strikers, midfielders and sweepers,
     * needBacks, and exactly one.
     */
    byte[] quotaCounters;
    /**
     * Twelve stats by two columns: column 0 is the offered player and column 1 the wanted one.
     * drawBidScreen copies each column into the other player's member entry.
     */
    byte[][] compareSlots;

    /**
     * Screen number dispatched by paint. Draw methods change it in response to input flags, so a
     * new screen appears on the next paint. States 13, 14 and 15 only run resetSelection and move
     * on.
     */
    byte state;
    int idleX;
    int idleY;
    // global positions
    static int offsetX;
    /**
     * With offsetX, the top-left origin added to every drawn position. Both are static, so
     * setOrigin moves the screens of all instances at once.
     */
    static int offsetY;

    // counters
    byte tickCount;
    /**
     * Clock hour, drawn as two digits by drawHeader.
     */
    byte hour;
    /**
     * Picks which of seven long texts drawTypedText kind 1 shows; values outside 0..6 keep the
     * previous text.
     */
    byte textIndex;
    byte currentFrame;
    byte timerA;
    byte timerB;
    byte keyLimit;

    /**
     * Layout number 0..7, read by drawFormation, drawPositionRow, drawPositionLabels and
     * updatePlayerCounts; formation 5 uses a shifted quota.
     */
    int formation;
    /**
     * Frame timer for the two warning messages, reset to 0 when a message is hidden.
     */
    int frameCounter;
    /**
     * Row within a 16-member team; the member index is selectedRow + team * 16.
     */
    int selectedRow;
    /**
     * First visible row of scrolled lists. It is added to the member index in the six-row player
     * lists and to the team index in the five-row team lists.
     */
    int scrollOffset;
    /**
     * Team whose list or stats are shown, and the opponent in a friendly. drawHub resets it to
     * myTeam on every frame, and drawTransfer moves it to 0 after the offered player is chosen.
     */
    int teamIndex;
    /**
     * Row of the offered player within the own team, saved by drawTransfer(true). drawBidScreen
     * writes the wanted player's data into this row.
     */
    int selectedPlayer;
    /**
     * Row of the wanted player in the other team, saved by drawTransfer(false) and overwritten
     * with the offered player's data on a swap.
     */
    int selectedPlayerB;
    /**
     * Own team number 0..19, set from teamIndex while the team-choice dialog (state 2) is open.
     */
    int myTeam;
    /**
     * playerOverall of the wanted player; totalRating holds the offered player's. drawBidScreen
     * prices the bid on ownRating minus totalRating.
     */
    int ownRating;
    int totalRating;
    /**
     * Phase of the hub: PHASE_START or PHASE_END select what drawHub adds. drawBench also uses it
     * as the bench cursor row, 26 pixels per step.
     */
    int subState;
    /**
     * Money available for bids. It starts at 1000000, gains 100000 per league win and loses
     * bidCost on a completed swap.
     */
    int budget;
    /**
     * Fee set by drawBidScreen on each frame from the rating gap.
     */
    int bidCost;


    /**
     * Tens digit of the clock minutes, wrapped to 0..5 before drawing.
     */
    byte tenMinutes;
    /**
     * Width in pixels of the progress fill drawn over the bar, from 0 up to 120 during a match.
     */
    byte powerBar;
    /**
     * menuPress, alertPress, backPress and pendingAction are one-shot inputs: a draw method acts
     * when one is set, clears it and usually sets a new state. Several handlers act only on the
     * value 1.
     */
    byte menuPress;
    byte alertPress;
    byte backPress;
    /**
     * Frame count 0..9 for the save-refused message; the frame on which it reaches 9 clears
     * GameCanvas.saveRefused.
     */
    byte spinnerFrame;
    /**
     * Besides being an input flag, it is passed as a drawSelector kind, where 0 selects sprite
     * pair 14/15 and 1 selects pair 16/17.
     */
    byte pendingAction;

    /**
     * Chooses cursor style 2 or 3 in drawDialog; in the team-choice dialog it also adds a marker
     * on the cursor row.
     */
    boolean teamMarked;

    /**
     * Warning messages on the match screen: showNoLineup shows message kind 2 and showNoFormation
     * shows kind 5.
     */
    boolean showNoLineup;
    boolean showExtra;
    /**
     * Match clock. animPhase cycles 0..4, minuteTick steps once per five frames and wraps at 10,
     * and minuteCount counts those wraps; both minute values are drawn from glyphs 82..91.
     */
    int animPhase;
    int minuteTick;
    int minuteCount;
    /**
     * Frames since the match began; the match settles once this passes 450.
     */
    int matchTicks;
    /**
     * True when the own team is the first team of today's pair. It chooses which side each name
     * and score is drawn on.
     */
    boolean isHomeSide;
    /**
     * Set by paint from the state (20 is a friendly, 0 is a league match) and read by
     * chooseOpponent to pick the scoring path.
     */
    boolean isFriendly;
    /**
     * Direction of updatePlayerCounts: true adds the selected player to its group and false
     * removes it.
     */
    boolean picking;
    boolean showNoFormation;


    /**
     * Page of ten fixtures shown by drawRoundScreen.
     */
    byte pageNo;
    /**
     * 0-based round shown by drawRoundScreen; from 19 on, the two team columns swap.
     */
    byte roundNo;
    /**
     * Month number 1..12, shown by drawRoundScreen and stepped by advanceMonth.
     */
    byte monthNum;
    /**
     * Copy of roundNo taken by drawRoundScreen and read by advanceMonth when stepping back.
     */
    int monthMod;
    /**
     * Growth added to each processed slot value by applyYearlyGrowth. It accumulates, so the
     * second growth adds 2 and the third adds 3.
     */
    byte ageStep;
    /**
     * Ten numbers drawn beside the fixtures, replaced by drawRoundScreen according to roundNo % 4.
     */
    byte[] monthRows;
    /**
     * True while a match runs. drawMatchScreen animates and settles only then, and chooseOpponent
     * rolls goals only then.
     */
    boolean inMatch;



    // match stats
    byte needForwards;
    /**
     * The running sum of the five line counts decides which spriteOffsets entries each line uses.
     * Backs take the first entries, strikers follow, and so on, so the counts must stay small
     * enough to fit the 13 offset slots.
     */
    byte needMidfielders;
    byte needStrikers;
    byte needBacks;
    byte needSweepers;
    byte wingerX;
    byte sweeperX;
    byte strikerX;
    byte midfieldX;
    byte defenderX;
    /**
     * Opening-bracket and segment indices into spriteRects, chosen by drawSelector's kind.
     */
    byte spriteA;
    byte spriteB;
    /**
     * Per-dot jitter of 0..14 pixels across and 0..4 down, refilled by randomizeSprites. Entries
     * up to 10 serve the line dots and entry 11 the goalie dot.
     */
    byte[] spriteOffsetsX = new byte[13];
    byte[] spriteOffsetsY = new byte[13];
    /**
     * Per-line placement: a line's first dot sits its offset above the base y, and each further
     * dot sits one spacing higher. For example, rowYOffset 13 and rowSpacing 18 put four backs at
     * 13, 31, 49 and 67 pixels up.
     */
    byte rowYOffset;
    byte rowSpacing;
    byte gapY;
    byte gapSpacingY;
    byte barOffsetY;
    byte barSpacingY;
    byte gapX;
    byte gapSpacing;
    byte tailOffsetY;
    byte tailSpacing;
    /**
     * Parity carried from one randomizeSprites call to the next.
     */
    byte randomToggle;

    /**
     * x of the last middle segment drawn by drawSelector, used to place the closing bracket.
     */
    int lastX;
    int tabOffset;
    /**
     * Compared with 11 before a row is marked; reset to 0 when a match ends.
     */
    byte pickedCount;



    boolean needsInit = true;
    /**
     * True until shuffleTable has built the fixtures once.
     */
    boolean needsShuffle = true;
    /**
     * Other team of today's league pair, written by chooseOpponent together with its return value.
     */
    int lastOpponent;
    /**
     * Background fixture rolls made since the last hour wrap, capped at 40.
     */
    byte attempts;
    /**
     * Set by updatePlayerCounts when every quota holds; cleared when a match ends.
     */
    boolean canStart;
    /**
     * Lets applyYearlyGrowth run once; that method clears the flag.
     */
    boolean growthDue = true;

    /**
     * Values of subState handled by drawHub; PHASE_MIDDLE gets no extra content there.
     */
    public static final byte PHASE_START = 0;
    public static final byte PHASE_MIDDLE = 1;
    public static final byte PHASE_END = 2;

    public static final byte ROLE_0 = 0;
    public static final byte ROLE_1 = 1;
    public static final byte ROLE_2 = 2;
    public static final byte ROLE_3 = 3;
    public static final byte ROLE_4 = 4;
    public static final byte ROLE_5 = 5;
    public static final byte ROLE_6 = 6;
    public static final byte ROLE_7 = 7;
    public static final byte ROLE_8 = 8;
    public static final byte ROLE_9 = 9;
    public static final byte ROLE_10 = 10;
    public static final byte ROLE_11 = 11;
    public static final byte ROLE_12 = 12;
    public static final byte ROLE_13 = 13;
    public static final byte ROLE_14 = 14;
    public static final byte ROLE_15 = 15;
    public static final byte ROLE_16 = 16;
    public static final byte ROLE_17 = 17;
    public static final byte ROLE_18 = 18;
    public static final byte ROLE_19 = 19;
    public static final byte ROLE_20 = 20;
    public static final byte ROLE_21 = 21;

    public static final byte OPT_0 = 0;
    public static final byte OPT_1 = 1;
    public static final byte OPT_2 = 2;
    public static final byte OPT_3 = 3;
    public static final byte OPT_4 = 4;
    public static final byte OPT_5 = 5;

    public static final byte OPT_A = 1;
    public static final byte OPT_B = 2;


    /**
     * Stores the engine in the static game field, which all instances share, and sets the starting
     * clock, budget and month. It allocates fixed tables: 380 = 20 * 19 entries for team pairs and
     * 20 entries for each per-team counter. The drawing tables stay null until advanceTick fills
     * them.
     */
    public LineupScreen(GameEngine engine,  int baseX, int baseY) {
        game = engine;
        originX = baseX;
        originY = baseY;

        // drawHeader wraps hour from 20 back to this 8.
        hour = 8;
        keyLimit = 6;
        budget = 1000000;
        // Month display begins at 9; advanceMonth keeps it within 1..12.
        monthNum = 9;

        // fixture tables
        playerIds = new short[20 * 19];
        // One entry per team, consumed by the single shuffle in shuffleTable.
        deckIndex = new byte[] {
                0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19
        };
        // Only the first 190 entries of pool and shuffleMap are used, one per pair.
        pool = new short[20 * 19];
        shuffleMap = new short[20 * 19];

        scratch = new short[20 * 19];
        markerFlags = new short[20 * 19];

        quotaCounters = new byte[4];

        // Replaced by a ten-entry array on the first drawRoundScreen call.
        monthRows = new byte[30];

        appearances = new int[20];
        assistCounts = new int[20];
        ratingSums = new int[20];
        goalCounts = new int[20];

        slotIndexes = new int[4];

        // One row per stat copied in drawTransfer, and one column for each of the two players.
        compareSlots = new byte[12][2];

        nameBuffer = new String[2];
        positionLabels = new String[2];

        // Resets the static origin, which also moves the screens of any existing instance.
        setOrigin(0, 0);
        // The game opens on the team-choice dialog, drawDialog(true, 2).
        state = 2;
    }

    /**
     * Static, so one call repositions every screen drawn by any instance from the next frame on.
     */
    public static void setOrigin(int newX, int newY) {
        offsetX = newX;
        offsetY = newY;

    }
    /**
     * Queues count copies of spriteRects[38] (kind 1) or [39] (kind 2), each step pixels below the
     * last. flag true passes transform 0 and false passes 1; any other kind queues nothing.
     */
    public void drawSeparators(int kind, int x, int y, int step, int count, boolean flag) {
        for (int row = 0; row < count; row++) {
            switch (kind) {

                case 1:
                    Renderer.addSpriteShorts(7, x, y + row * step, spriteRects[38], 36, flag ? (byte) 0 : (byte) 1);
                    break;

                case 2:
                    Renderer.addSpriteShorts(7, x, y + row * step, spriteRects[39], 36, flag ? (byte) 0 : (byte) 1);
                    break;

                default:
                    break;
            }

        }


    }
    /**
     * Draws a horizontal bar from an opening bracket, count middle segments and an optional
     * closing bracket. kind selects the sprite pair and a 0, 1 or 2 pixel shift for the opening
     * bracket. A kind outside 0..5 keeps the sprites and shift from the previous call.
     */
    public void drawSelector(int kind, int x, int y, int count, boolean showEnd, int endOffset, int extra) {
        switch (kind) {

            case 0:
                spriteA = 14;
                spriteB = 15;
                tabOffset = 0;
                break;

            case 1:
                spriteA = 16;
                spriteB = 17;
                tabOffset = 0;
                break;



            case 2:
                spriteA = 29;
                spriteB = 30;
                tabOffset = 1;
                break;

            case 3:
                spriteA = 31;
                spriteB = 32;
                tabOffset = 1;
                break;

            case 4:
                spriteA = 1;
                spriteB = 2;
                tabOffset = 2;
                break;

            case 5:
                spriteA = 20;
                spriteB = 21;
                tabOffset = 2;
                break;

            default:
                break;
        }

        // left bracket
        Renderer.addSpriteShorts(7, x + tabOffset, y, spriteRects[spriteA], 36, (byte) 0);

        // middle segments
        for (int idx = 0; idx < count; idx++) {
            // Segments are 2 pixels apart, starting 3 pixels right of x; for example, x 37 and
            // count 64 fill x 40 through 166.
            Renderer.addSpriteShorts(7, x + 3 + idx * 2, y, spriteRects[spriteB], 36, (byte) 0);
            // After the loop lastX is x + 4 + 2 * (count - 1); with count 0 it keeps the value
            // from an earlier call.
            lastX = x + 4 + idx * 2;
        }

        // right bracket (optional)
        if (showEnd) {
            // Uses the same spriteA as the opening bracket but with flag 1. endOffset shifts it;
            // the narrower boxes pass -19, -10 or -33.
            Renderer.addSpriteShorts(7, x + lastX + endOffset, y, spriteRects[spriteA], 36, (byte) 1);
        }
    }
    /**
     * Shared by league matches (state 0, isFriendly false) and friendlies (state 20, true);
     * paint sets isFriendly just before calling. Positions are offsets up from the panel bottom at
     * offsetY + panelHeight.
     */
    public void drawMatchScreen() {


        // Background grid with three separator rows.
        drawGrid(3);
        // pendingAction doubles as the selector style here: 0 and 1 give the two cursor looks. The
        // cursor row moves 26 pixels per game.selMode step.
        drawSelector(pendingAction, offsetX + 1, offsetY + panelHeight - 147 + game.selMode * 26, 13, false, NONE, 4);
        // The cursor sprite is drawn one pixel above the selector bar and moves with it on the
        // same 26-pixel step.
        Renderer.addSpriteShorts(7, offsetX + 2, offsetY + panelHeight - 148 + game.selMode * 26, spriteRects[24], 36, (byte) 0);
        Renderer.addSprite(8, offsetX + 43, offsetY + panelHeight - 69, 36, (byte) 0);
        Renderer.addSprite(8, offsetX + 105, offsetY + panelHeight - 69, 36, (byte) 1);
        Renderer.addSpriteShorts(7, offsetX + 35, offsetY + panelHeight - 171, spriteRects[23], 36, (byte) 0);
        Renderer.addSpriteShorts(7, offsetX + 4, offsetY + panelHeight - 180, spriteRects[42], 36, (byte) 0);

        drawSelector(5, offsetX + 37, offsetY + panelHeight - 36, 64, true, NONE, 4);
        Renderer.addSpriteShorts(7, offsetX + 46, offsetY + panelHeight - 8, spriteRects[27], 36, (byte) 1);
        // chooseOpponent does more than look up the opponent. Each call re-runs today's fixture
        // search, may add background rolls and, while inMatch, rolls goals again. So every call in
        // this method advances the simulation, and adding or removing calls changes how often
        // goals are rolled.
        if (!isFriendly) {

            // Home team on the left at x 40, away team on the right at x 111.
            Renderer.addText((byte) 4, isHomeSide ? teamNames[chooseOpponent()] : teamNames[lastOpponent], offsetX + 40, offsetY + panelHeight - 183, 36, 16777215);
            Renderer.addText((byte) 4, !isHomeSide ? teamNames[chooseOpponent()] : teamNames[lastOpponent], offsetX + 111, offsetY + panelHeight - 183, 36, 16777215);
        } else {

            // In a friendly the own team is always on the left.
            Renderer.addText((byte) 4, teamNames[myTeam], offsetX + 40, offsetY + panelHeight - 183, 36, 16777215);
            Renderer.addText((byte) 4, teamNames[teamIndex], offsetX + 111, offsetY + panelHeight - 183, 36, 16777215);
        }


        // frameCounter rises by two per frame (2, 4, ... 16), so it passes 14 on the eighth frame
        // and the message shows for eight frames.
        if (showNoLineup == true) {
            drawTypedText(offsetX + 68, offsetY + panelHeight - 38, 2, 5, 3);

            frameCounter++;
            if (++frameCounter > 14) {
                showNoLineup = false;
                frameCounter = 0;
            }
        }

        // Labels drawn from lineupTables frames 4, 5 and 6 beside the three menu rows.
        drawMenuRow(offsetX + 6, offsetY + panelHeight - 152, 12);
        drawMenuRow(offsetX + 6, offsetY + panelHeight - 127, 15);
        drawMenuRow(offsetX + 6, offsetY + panelHeight - 101, 16);


        // Each match frame re-jitters the dots and redraws both teams in the formation 0 layout.
        if (inMatch) {
            randomizeSprites();


            // These writes replace whatever drawFormation set, on every match frame; the
            // end-of-match reset below then zeroes the counts.
            needBacks = 4;
            needStrikers = 1;
            needMidfielders = 2;
            needSweepers = 1;
            needForwards = 2;
            rowYOffset = 13;
            rowSpacing = 18;
            gapY = 40;
            gapSpacingY = NONE;
            barOffsetY = 16;
            barSpacingY = 48;
            gapX = 40;
            gapSpacing = NONE;
            tailOffsetY = 28;
            tailSpacing = 24;

            // backs
            for (int i = 0; i < needBacks; i++) {
                Renderer.addFilledShape((byte) 1, offsetX + 127 + spriteOffsetsX[0 + i],
                        offsetY + panelHeight - 70 - rowYOffset - i * rowSpacing + spriteOffsetsY[0 + i],
                        2, 2, true, 36, 255);
                Renderer.addFilledShape((byte) 1, offsetX + 70 + spriteOffsetsX[0 + i],
                        offsetY + panelHeight - 70 - rowYOffset - i * rowSpacing + spriteOffsetsY[0 + i],
                        2, 2, true, 36, 16711680);
            }

            // strikers
            for (int i = 0; i < needStrikers; i++) {
                // Strikers at x 110 and 82, gapY (40) pixels above the baseline that sits 70
                // pixels above the panel bottom.
                Renderer.addFilledShape((byte) 1, offsetX + 110 + spriteOffsetsX[needBacks + i],
                        offsetY + panelHeight - 70 - gapY - i * gapSpacingY + spriteOffsetsY[needBacks + i],
                        2, 2, true, 36, 255);
                Renderer.addFilledShape((byte) 1, offsetX + 82 + spriteOffsetsX[needBacks + i],
                        offsetY + panelHeight - 70 - gapY - i * gapSpacingY + spriteOffsetsY[needBacks + i],
                        2, 2, true, 36, 16711680);
            }

            // midfielders
            for (int i = 0; i < needMidfielders; i++) {
                Renderer.addFilledShape((byte) 1, offsetX + 97 + spriteOffsetsX[needBacks + needStrikers + i],
                        offsetY + panelHeight - 70 - barOffsetY - i * barSpacingY + spriteOffsetsY[needBacks + needStrikers + i],
                        2, 2, true, 36, 255);
                Renderer.addFilledShape((byte) 1, offsetX + 97 + spriteOffsetsX[needBacks + needStrikers + i],
                        offsetY + panelHeight - 70 - barOffsetY - i * barSpacingY + spriteOffsetsY[needBacks + needStrikers + i],
                        2, 2, true, 36, 16711680);
            }

            // sweepers
            for (int i = 0; i < needSweepers; i++) {
                Renderer.addFilledShape((byte) 1, offsetX + 82 + spriteOffsetsX[needBacks + needStrikers + needMidfielders],
                        offsetY + panelHeight - 70 - gapX - i * gapSpacing + spriteOffsetsY[10],
                        2, 2, true, 36, 255);
                Renderer.addFilledShape((byte) 1, offsetX + 110 + spriteOffsetsX[needBacks + needStrikers + needMidfielders],
                        offsetY + panelHeight - 70 - gapX - i * gapSpacing + spriteOffsetsY[10],
                        2, 2, true, 36, 16711680);
            }

            // forwards
            for (int i = 0; i < needForwards; i++) {
                // Forwards at x 70 and 127, 28 and 52 pixels above the baseline.
                Renderer.addFilledShape((byte) 1, offsetX + 70 + spriteOffsetsX[needBacks + needStrikers + needMidfielders + needSweepers + i],
                        offsetY + panelHeight - 70 - tailOffsetY - i * tailSpacing + spriteOffsetsY[needBacks + needStrikers + i],
                        2, 2, true, 36, 255);
                Renderer.addFilledShape((byte) 1, offsetX + 127 + spriteOffsetsX[needBacks + needStrikers + needMidfielders + needSweepers + i],
                        offsetY + panelHeight - 70 - tailOffsetY - i * tailSpacing + spriteOffsetsY[needBacks + needStrikers + i],
                        2, 2, true, 36, 16711680);
            }


            // match over: settle the result and reset match state
            if (++matchTicks > 450) {

                // A league win pays 100000 into budget when the own side, chooseOpponent()'s
                // result, outscored lastOpponent. A friendly adds 2 to game.countTimes for a win and
                // 1 otherwise, a draw included.
                if (!isFriendly) {
                    if (goalCounts[chooseOpponent()] > goalCounts[lastOpponent]) {
                        budget += 100000;
                    }
                } else if (ratingSums[myTeam] > ratingSums[teamIndex]) {
                    game.countTimes += 2;
                } else {
                    game.countTimes++;
                }

                // Both sides' scores are zeroed so the next match starts from 0; the own side is
                // found by calling chooseOpponent once more.
                goalCounts[lastOpponent] = NONE;
                goalCounts[chooseOpponent()] = NONE;
                ratingSums[myTeam] = NONE;
                ratingSums[teamIndex] = NONE;
                // pickedCount, the quota counts and all row marks are cleared together, so a
                // lineup must be picked again before the next match.
                pickedCount = 0;
                inMatch = false;
                showNoLineup = false;
                showNoFormation = false;
                // The calendar moves on one day per finished match, and the hub (state 1) takes
                // over on the next paint.
                game.day++;
                isFriendly = false;
                animPhase = 0;
                minuteTick = 0;
                minuteCount = 0;
                matchTicks = 0;
                powerBar = 0;
                game.isKeyPass = false;
                canStart = false;

                needBacks = 0;
                needStrikers = 0;
                needMidfielders = 0;
                needForwards = 0;
                needSweepers = 0;

                quotaCounters[0] = 0;
                quotaCounters[1] = 0;
                quotaCounters[2] = 0;
                quotaCounters[3] = 0;

                // Clears every entry, not only the 16 rows of one team.
                for (int i = 0; i < markerFlags.length; i++) {
                    markerFlags[i] = 0;
                }

                state = 1;
            } else {
                // The spinner runs while saveRefused is set and clears it on the frame
                // spinnerFrame reaches 9.
                if (GameCanvas.saveRefused == true) {
                    drawTypedText(offsetX + 45, offsetY + panelHeight - 36, 6, 8, 3);

                    spinnerFrame++;
                    spinnerFrame %= 10;

                    if (spinnerFrame > 8) {
                        GameCanvas.saveRefused = false;
                    }
                }

                // The progress fill grows linearly, with 450 ticks mapping to 120 pixels; for
                // example, tick 225 gives 60.
                powerBar = (byte) (matchTicks * 120 / 450);
                // minuteTick rises on every fifth frame and minuteCount on every fiftieth, so the
                // 450-frame match ends with minuteCount 9, the last digit in glyphs 82..91.
                animPhase++;
                animPhase %= 5;
                if (animPhase == 4) {
                    minuteTick = minuteTick + 1;
                }
                // The wrap check runs after the increment, so minuteTick is never 10 when it is
                // drawn.
                if (minuteTick > 9) {
                    minuteTick = 0;
                    minuteCount = minuteCount + 1;
                }
            }


            // Scores use glyphs 10..19, offset by the goal count. League goals are capped at 6,
            // while the friendly score in ratingSums must stay below 10 to stay within that block.
            if (!isFriendly) {
                Renderer.addSpriteShorts(9, offsetX + 87, offsetY + panelHeight - 174, isHomeSide ? glyphs[goalCounts[chooseOpponent()] + 10] : glyphs[goalCounts[lastOpponent] + 10], 36, (byte) 0);
                Renderer.addSpriteShorts(9, offsetX + 115, offsetY + panelHeight - 174, !isHomeSide ? glyphs[goalCounts[chooseOpponent()] + 10] : glyphs[goalCounts[lastOpponent] + 10], 36, (byte) 0);

            } else {
                Renderer.addSpriteShorts(9, offsetX + 87, offsetY + panelHeight - 174, glyphs[ratingSums[myTeam] + 10], 36, (byte) 0);
                Renderer.addSpriteShorts(9, offsetX + 115, offsetY + panelHeight - 174, glyphs[ratingSums[teamIndex] + 10], 36, (byte) 0);
            }
        } else {
            // Before kick-off both scores show glyph 10, the zero-goal glyph of the score block.
            if (showNoFormation == true) {

                // The message is hidden once frameCounter passes 14, the same limit the lineup
                // message uses.
                drawTypedText(offsetX + 45, offsetY + panelHeight - 36, 5, 8, 5);
                if (frameCounter > 14) {
                    showNoFormation = false;
                    frameCounter = 0;
                }
            }
            Renderer.addSpriteShorts(9, offsetX + 87, offsetY + panelHeight - 174, glyphs[10], 36, (byte) 0);
            Renderer.addSpriteShorts(9, offsetX + 115, offsetY + panelHeight - 174, glyphs[10], 36, (byte) 0);
        }

        // Minute tens and ones from glyphs 82..91, with glyph 92 below them.
        Renderer.addSpriteShorts(9, offsetX + 8, offsetY + panelHeight - 193, glyphs[minuteCount + 82], 36, (byte) 0);
        Renderer.addSpriteShorts(9, offsetX + 17, offsetY + panelHeight - 193, glyphs[minuteTick + 82], 36, (byte) 0);
        Renderer.addSpriteShorts(9, offsetX + 6, offsetY + panelHeight - 183, glyphs[92], 36, (byte) 0);
        // powerBar is passed where drawFormation passes 122, so the fill grows over the background
        // strip as the match runs.
        Renderer.addSpriteRegion(7, offsetX + 46, offsetY + panelHeight - 8, 0, 129, powerBar, 9, 36, (byte) 1);
    }
    /**
     * Draws the pre-match lineup screen (state 7). It uses the match screen's frame with zero
     * scores and a full bar, and adds the dot layout for formation relative to x and y. paint
     * passes x as offsetX + 42 and y as the baseline 70 pixels above the panel bottom.
     */
    public void drawFormation(int x, int y) {
        drawGrid(3);
        drawSelector(pendingAction, offsetX + 1, offsetY + panelHeight - 147 + game.selMode * 26, 13, false, NONE, 4);
        Renderer.addSpriteShorts(7, offsetX + 2, offsetY + panelHeight - 148 + game.selMode * 26, spriteRects[24], 36, (byte) 0);
        Renderer.addSprite(8, offsetX + 43, offsetY + panelHeight - 69, 36, (byte) 0);
        Renderer.addSprite(8, offsetX + 105, offsetY + panelHeight - 69, 36, (byte) 1);
        Renderer.addSpriteShorts(7, offsetX + 35, offsetY + panelHeight - 171, spriteRects[23], 36, (byte) 0);
        Renderer.addSpriteShorts(7, offsetX + 4, offsetY + panelHeight - 180, spriteRects[42], 36, (byte) 0);

        Renderer.addSpriteShorts(7, offsetX + 46, offsetY + panelHeight - 8, spriteRects[27], 36, (byte) 1);

        drawSelector(5, offsetX + 37, offsetY + panelHeight - 36, 64, true, NONE, 4);

        // Draws the full 122-pixel strip where the match screen draws its progress fill.
        Renderer.addSpriteRegion(7, offsetX + 46, offsetY + panelHeight - 8, 0, 139, 122, 9, 36, (byte) 1);



        if (!isFriendly) {
            Renderer.addText((byte) 4, isHomeSide ? teamNames[chooseOpponent()] : teamNames[lastOpponent], offsetX + 40, offsetY + panelHeight - 183, 36, 16777215);
            Renderer.addText((byte) 4, !isHomeSide ? teamNames[chooseOpponent()] : teamNames[lastOpponent], offsetX + 111, offsetY + panelHeight - 183, 36, 16777215);
        } else {
            Renderer.addText((byte) 4, teamNames[myTeam], offsetX + 40, offsetY + panelHeight - 183, 36, 16777215);
            Renderer.addText((byte) 4, teamNames[teamIndex], offsetX + 111, offsetY + panelHeight - 183, 36, 16777215);
        }



        Renderer.addSpriteShorts(9, offsetX + 87, offsetY + panelHeight - 174, glyphs[10], 36, (byte) 0);
        Renderer.addSpriteShorts(9, offsetX + 115, offsetY + panelHeight - 174, glyphs[10], 36, (byte) 0);


        // Sets line counts and spacings for formations 0..7; any other value keeps the previous
        // settings. These fields are shared with drawMatchScreen and drawHub, which write
        // the formation-0 set, and updatePlayerCounts reads whatever was written last.
        switch (formation) {

            case 0:

                needBacks = 4;
                needStrikers = 1;
                needMidfielders = 2;
                needSweepers = 1;
                needForwards = 2;

                rowYOffset = 13;
                rowSpacing = 18;
                gapY = 40;
                gapSpacingY = NONE;

                barOffsetY = 16;
                barSpacingY = 48;

                gapX = 40;
                gapSpacing = NONE;

                tailOffsetY = 28;
                tailSpacing = 24;
                break;

            case 1:

                needBacks = 4;
                needStrikers = 2;
                needMidfielders = 2;
                needForwards = 2;
                needSweepers = NONE;

                rowYOffset = 13;
                rowSpacing = 18;
                gapY = 31;
                gapSpacingY = 18;

                barOffsetY = 22;
                barSpacingY = 36;

                gapX = NONE;
                gapSpacing = NONE;

                tailOffsetY = 28;
                tailSpacing = 24;
                break;

            // Formation 2 places three backs 22 apart from 18 up (18, 40, 62) and two sweepers at
            // 31 and 49 up.
            case 2:

                needBacks = 3;
                needStrikers = 1;
                needMidfielders = 2;
                needSweepers = 2;
                needForwards = 2;

                rowYOffset = 18;
                rowSpacing = 22;
                gapY = 40;
                gapSpacingY = NONE;

                barOffsetY = 16;
                barSpacingY = 48;

                gapX = 31;
                gapSpacing = 18;

                tailOffsetY = 28;
                tailSpacing = 24;
                break;

            // Cases 3, 4 and 6 leave gapX and gapSpacing from before. With needSweepers at NONE
            // the sweeper loop does not run, so those values are not read.
            case 3:

                needBacks = 3;
                needStrikers = 2;
                needMidfielders = 2;
                needSweepers = NONE;
                needForwards = 3;

                rowYOffset = 18;
                rowSpacing = 22;
                gapY = 28;
                gapSpacingY = 20;

                barOffsetY = 36;
                barSpacingY = 24;




                tailOffsetY = 20;
                tailSpacing = 20;
                break;

            case 4:

                needBacks = 3;
                needStrikers = 1;
                needMidfielders = 2;
                needForwards = 3;
                needSweepers = NONE;

                rowYOffset = 18;
                rowSpacing = 22;
                gapY = 40;
                gapSpacingY = NONE;

                barOffsetY = 22;
                barSpacingY = 36;



                tailOffsetY = 20;
                tailSpacing = 20;
                break;

            // Formation 5 keeps the formation 0 counts but moves the midfield line to 22 and 57
            // up. updatePlayerCounts treats it as one more forward and one fewer middle player.
            case 5:

                needBacks = 4;
                needStrikers = 1;
                needMidfielders = 2;
                needSweepers = 1;
                needForwards = 2;

                rowYOffset = 13;
                rowSpacing = 18;
                gapY = 40;
                gapSpacingY = NONE;

                barOffsetY = 22;
                barSpacingY = 35;

                gapX = 40;
                gapSpacing = NONE;

                tailOffsetY = 28;
                tailSpacing = 24;
                break;

            case 6:

                needBacks = 5;
                needStrikers = 1;
                needMidfielders = 2;
                needSweepers = NONE;
                needForwards = 2;

                rowYOffset = 12;
                rowSpacing = 14;
                gapY = 40;
                gapSpacingY = NONE;

                barOffsetY = 20;
                barSpacingY = 40;


                tailOffsetY = 28;
                tailSpacing = 24;
                break;

            // A single forward with tailSpacing NONE sits 40 up.
            case 7:

                needBacks = 5;
                needStrikers = 1;
                needMidfielders = 2;
                needSweepers = 1;
                needForwards = 1;

                rowYOffset = 12;
                rowSpacing = 14;
                gapY = 40;
                gapSpacingY = NONE;

                barOffsetY = 20;
                barSpacingY = 40;

                gapX = 40;
                gapSpacing = NONE;

                tailOffsetY = 40;
                tailSpacing = NONE;
                break;

            default:
                break;
        }

        // goalie
        Renderer.addFilledShape((byte) 1, x + 10 + spriteOffsetsX[11], y - 40 + spriteOffsetsY[11], 2, 2, true, 36, 16711680);

        // backs
        for (int i = 0; i < needBacks; i++) {
            // Lines move right from the goalie: backs at x + 28, strikers at + 40, midfielders at
            // + 55, sweepers at + 68 and forwards at + 85.
            Renderer.addFilledShape((byte) 1, x + 28 + spriteOffsetsX[0 + i], y - rowYOffset - i * rowSpacing + spriteOffsetsY[0 + i], 2, 2, true, 36, 16711680);
        }

        // strikers
        for (int i = 0; i < needStrikers; i++) {
            Renderer.addFilledShape((byte) 1, x + 40 + spriteOffsetsX[needBacks + i], y - gapY - i * gapSpacingY + spriteOffsetsY[needBacks + i], 2, 2, true, 36, 16711680);
        }

        // midfielders
        for (int i = 0; i < needMidfielders; i++) {
            Renderer.addFilledShape((byte) 1, x + 55 + spriteOffsetsX[needBacks + needStrikers + i], y - barOffsetY - i * barSpacingY + spriteOffsetsY[needBacks + needStrikers + i], 2, 2, true, 36, 16711680);
        }

        // sweepers
        for (int i = 0; i < needSweepers; i++) {
            Renderer.addFilledShape((byte) 1, x + 68 + spriteOffsetsX[needBacks + needStrikers + needMidfielders], y - gapX - i * gapSpacing + spriteOffsetsY[10], 2, 2, true, 36, 16711680);
        }

        // forwards
        for (int i = 0; i < needForwards; i++) {
            Renderer.addFilledShape((byte) 1, x + 85 + spriteOffsetsX[needBacks + needStrikers + needMidfielders + needSweepers + i], y - tailOffsetY - i * tailSpacing + spriteOffsetsY[needBacks + needStrikers + i], 2, 2, true, 36, 16711680);
        }


        // Formations 0, 1, 3 and 4 also get the position labels, so their digit row is moved left
        // to x + 72 to leave room; the other branch gives the same y, 41 pixels up.
        if (formation == 0 || formation == 1 || formation == 3 || formation == 4) {
            drawPositionRow(offsetX + 72, offsetY + panelHeight - 41);
        } else {
            drawPositionRow(offsetX + 90, offsetY + panelHeight - 31 - 10);
        }
        drawMenuRow(offsetX + 6, offsetY + panelHeight - 152, 12);
        drawMenuRow(offsetX + 6, offsetY + panelHeight - 127, 15);
        drawMenuRow(offsetX + 6, offsetY + panelHeight - 101, 16);




        Renderer.addSpriteShorts(9, offsetX + 8, offsetY + panelHeight - 193,
                glyphs[minuteCount + 82], 36, (byte) 0);
        Renderer.addSpriteShorts(9, offsetX + 17, offsetY + panelHeight - 193,
                glyphs[minuteTick + 82], 36, (byte) 0);
        Renderer.addSpriteShorts(9, offsetX + 6, offsetY + panelHeight - 183, glyphs[92], 36, (byte) 0);

    }
    /**
     * Draws glyphs 93 and 94 at 36 and 60 right of x. Between them, at 47, it draws glyph 1 for
     * formations 0 and 3 or glyph 2 for 1 and 4. Each of those pairs has the same digits in
     * drawPositionRow, so this glyph is what tells them apart; other formations get only the outer
     * two glyphs.
     */
    public void drawPositionLabels(int x, int y) {
        Renderer.addSpriteShorts(9, x + 36, y, glyphs[93], 36, (byte) 0);
        Renderer.addSpriteShorts(9, x + 60, y, glyphs[94], 36, (byte) 0);
        if (formation == 0 || formation == 3) {
            Renderer.addSpriteShorts(9, x + 47, y, glyphs[1], 36, (byte) 0);
        }else if (formation == 1 || formation == 4) {
            Renderer.addSpriteShorts(9, x + 47, y, glyphs[2], 36, (byte) 0);

        }
    }
    /**
     * Draws the formation's three digits 12 pixels apart; formation 2, for example, gives 3, 5, 2.
     * Formations 0, 1, 3 and 4 get drawPositionLabels queued before the digits. A formation
     * outside 0..7 redraws the previous digits.
     */
    public void drawPositionRow(int x,int y) {
        // choose parts
        switch (formation) {
            case 0:
                slotA = 4;
                slotB = 4;
                slotC = 2;
                drawPositionLabels(x, y);
                break;

            case 3:
                slotA = 3;
                slotB = 4;
                slotC = 3;

                drawPositionLabels(x, y);
                break;

            case 1:
                slotA = 4;
                slotB = 4;
                slotC = 2;
                drawPositionLabels(x, y);
                break;


            case 4:
                slotA = 3;
                slotB = 4;
                slotC = 3;
                drawPositionLabels(x, y);
                break;

            case 2:
                slotA = 3;
                slotB = 5;
                slotC = 2;
                break;

            case 5:
                slotA = 4;
                slotB = 3;
                slotC = 3;
                break;

            case 6:
                slotA = 5;
                slotB = 3;
                slotC = 2;
                break;

            case 7:
                slotA = 5;
                slotB = 4;
                slotC = 1;
                break;

            default:
                break;
        }

        // draw parts

        Renderer.addSpriteShorts(9, x, y, glyphs[slotA], 36, (byte) 0);
        Renderer.addSpriteShorts(9, x + 12, y, glyphs[slotB], 36, (byte) 0);
        Renderer.addSpriteShorts(9, x + 24, y, glyphs[slotC], 36, (byte) 0);
    }
    /**
     * Queues marker sprite 41 for each picked row among the six visible rows, 20 pixels apart,
     * starting at scrollOffset. markerFlags is read by row alone, so it needs at least
     * scrollOffset + 6 entries; the 380-entry array provides them.
     */
    public void drawMarkers() {

        for (int slot  = scrollOffset; slot  < 6 + scrollOffset; slot ++) {
            if (markerFlags[slot] == -1) {
                Renderer.addSpriteShorts(7, offsetX + 2, offsetY + panelHeight - 139 + (slot - scrollOffset)  * 20, spriteRects[41], 36, (byte) 0);
            }
        }

    }
    /**
     * Adds the selected player to one of four quota counts when picking is true, or removes it when
     * false, chosen by the player's position string. It then recomputes canStart against the
     * need* counts last written by a draw method.
     */
    public void updatePlayerCounts() {


        // A row already marked -1 is skipped as a whole, so the same player cannot add to a count
        // twice.
        if (markerFlags[selectedRow] != -1) {

            // Players are stored 16 per team, so selectedRow + myTeam * 16 is the selected row of
            // the own team. Seven position strings feed four counters: one feeds [0], four feed
            // [1], one feeds [2] and one feeds [3]. Any other position changes nothing.
            if (GameEngine.members[selectedRow + myTeam * 16].position.equals("\u524d\u950b")) {
                if (picking == true) {
                    quotaCounters[0]++;
                } else {
                    quotaCounters[0]--;
                }
            }
            if (GameEngine.members[selectedRow + myTeam * 16].position.equals("\u540e\u8170") || GameEngine.members[selectedRow + myTeam * 16].position.equals("\u524d\u8170") || GameEngine.members[selectedRow + myTeam * 16].position.equals("\u8fb9\u524d\u536b") || GameEngine.members[selectedRow + myTeam * 16].position.equals("\u4e2d\u573a")) {
                if (picking == true) {
                    quotaCounters[1]++;
                } else {
                    quotaCounters[1]--;
                }
            }
            if (GameEngine.members[selectedRow + myTeam * 16].position.equals("\u540e\u536b")) {
                if (picking == true) {
                    quotaCounters[2]++;
                } else {
                    quotaCounters[2]--;
                }
            }
            if (GameEngine.members[selectedRow + myTeam * 16].position.equals("\u5b88\u95e8\u5458")) {
                if (picking == true) {
                    quotaCounters[3]++;
                } else {
                    quotaCounters[3]--;
                }
            }

            if (formation != 5) {
                // Quota rule: [0] at least needForwards, [1] at least strikers + midfielders +
                // sweepers, [2] at least needBacks, and [3] exactly 1. Formation 5 moves one
                // place from [1] to [0].
                if (quotaCounters[0] >= needForwards && quotaCounters[1] >= needStrikers + needMidfielders + needSweepers && quotaCounters[2] >= needBacks && quotaCounters[3] == 1) {
                    // With the formation 0 counts this needs at least 2 + (1 + 2 + 1) + 4 + 1 = 11
                    // players.
                    canStart = true;
                } else {
                    canStart = false;
                }

            } else {
                // With the formation 5 counts (2 forwards, 1 + 2 + 1 middle, 4 backs), the lineup
                // needs at least 3 in [0], 3 in [1], 4 in [2] and exactly one in [3].
                if (quotaCounters[0] >= needForwards + 1 && quotaCounters[1] >= (needStrikers + needMidfielders + needSweepers) - 1 && quotaCounters[2] >= needBacks && quotaCounters[3] == 1) {
                    canStart = true;
                } else {
                    canStart = false;
                }
            }



            // A row is marked only while pickedCount is below 11.
            if (picking == true && pickedCount < 11) {
                markerFlags[selectedRow] = -1;
            }
        }

    }

    /**
     * Refreshes every other jitter slot. randomToggle flips on each of the 13 iterations and keeps
     * its value between calls. Because 13 is odd, one call updates slots 0, 2, ... 12 and the next
     * updates 1, 3, ... 11.
     */
    public void randomizeSprites() {

        for (int i = 0; i < 13; i++) {

            this.randomToggle++;
            this.randomToggle %= 2;
            if (this.randomToggle == 0) continue;
            this.spriteOffsetsX[i] = (byte) nextRandom(15);
            this.spriteOffsetsY[i] = (byte) nextRandom(5);

        }
    }
    /**
     * Draws eleven rows, 14 pixels apart, each made of two narrow strips at x 30 and 34 (the
     * second 4 pixels higher). It also queues rows separator sprites 25 pixels apart, starting 149
     * pixels up from the bottom.
     */
    public void drawGrid(int rows) {


        for (int i = 0; i < 11; i++) {
            // main borders
            Renderer.addSpriteRegion(7, offsetX + 30, offsetY + panelHeight - 170 + i * 14, 12, 35, 2, 14, 36, (byte) 0);
            Renderer.addSpriteRegion(7, offsetX + 34, offsetY + panelHeight - 174 + i * 14, 18, 35, 2, 14, 36, (byte) 0);

            // separators
            for (int j = 0; j < rows; j++) {
                Renderer.addSpriteShorts(7, offsetX + 4, offsetY + panelHeight - 149 + j * 25, spriteRects[25], 36, (byte) 0);
            }
        }
    }

    /**
     * hour is drawn as two digits. On reaching 20 it goes back to 8, sets game.canTrain and
     * clears attempts, which allows chooseOpponent's 40 background rolls again. With restFlag 0 it
     * also clears the turn state.
     */
    public void drawHeader(int x, int y, boolean showBar) {
        // tens and ones are taken before the wrap below, so the frame on which hour reaches 20
        // still draws 20, and the next frame draws 08.
        int tens = hour / 10;
        int ones = hour % 10;

        if (tens == 2 && ones == 0) {
            hour = 8;

            game.canTrain = true;
            attempts = 0;

            // Only restFlag 0 also clears the turn state; any other value keeps it.
            switch (game.restFlag) {

                case 0:
                    powerBar = 0;
                    game.waitFrames = 0;
                    game.isKeyPass = false;
                    game.inputLocked = false;
                    game.activityTicking = false;
                    subState = 0;
                    break;

                default:
                    break;
            }
        }

        // tenMinutes is wrapped to 0..5 before it indexes digitFrames.
        tenMinutes %= 6;

        byte[] digitFrames = new byte[] {
                61, 62, 63, 64, 65, 66, 67, 68, 69, 70
        };

        // digitFrames has 10 entries, so hour must stay below 100 and game.frameCount must not
        // be negative.
        Renderer.addSpriteShorts(9, x, y, glyphs[digitFrames[tens]], 36, (byte) 0);
        Renderer.addSpriteShorts(9, x + 7, y, glyphs[digitFrames[ones]], 36, (byte) 0);
        Renderer.addSpriteShorts(9, x + 15, y, glyphs[71], 36, (byte) 0);
        Renderer.addSpriteShorts(9, x + 18, y, glyphs[digitFrames[tenMinutes]], 36, (byte) 0);
        // The last clock digit is game.frameCount modulo 10.
        Renderer.addSpriteShorts(9, x + 25, y, glyphs[digitFrames[game.frameCount % 10]], 36, (byte) 0);

        // The 122-wide background strip goes first, then the powerBar-wide fill over it.
        if (showBar) {
            Renderer.addSpriteRegion(7, x + 39, y + 9, 0, 139, 122, 9, 36, (byte) 1);
            Renderer.addSpriteRegion(7, x + 39, y + 9, 0, 129, powerBar, 9, 36, (byte) 1);
        }
    }

    /**
     * Draws year, month and day as two-digit groups from glyphs 30..39: year at x, month at x + 12
     * and day at x + 24. Glyph 40 is drawn two pixels higher at x + 9 and x + 21 as the separator.
     * Each value must be 0..99; for example, year 5, month 10, day 7 reads 05 10 07.
     */
    public void drawDate(int x, int y) {
        int dayOnes = game.day % 10;
        int dayTens = game.day / 10;
        byte[] digitFrames = new byte[] {
                30, 31, 32, 33, 34, 35, 36, 37, 38, 39
        };
        Renderer.addSpriteShorts(9, x + 28, y, glyphs[digitFrames[dayOnes]], 36, (byte) 0);
        Renderer.addSpriteShorts(9, x + 24, y, glyphs[digitFrames[dayTens]], 36, (byte) 0);

        int monthOnes = game.month % 10;
        int monthTens = game.month / 10;

        Renderer.addSpriteShorts(9, x + 16, y, glyphs[digitFrames[monthOnes]], 36, (byte) 0);
        Renderer.addSpriteShorts(9, x + 12, y, glyphs[digitFrames[monthTens]], 36, (byte) 0);

        int yearOnes = game.year % 10;
        int yearTens = game.year / 10;

        Renderer.addSpriteShorts(9, x + 4, y, glyphs[digitFrames[yearOnes]], 36, (byte) 0);
        Renderer.addSpriteShorts(9, x, y, glyphs[digitFrames[yearTens]], 36, (byte) 0);

        Renderer.addSpriteShorts(9, x + 9, y - 2, glyphs[40], 36, (byte) 0);
        Renderer.addSpriteShorts(9, x + 21, y - 2, glyphs[40], 36, (byte) 0);
    }

    /**
     * Draws the hub (state 1): the own team, the bench when showExtra is set, and, by subState,
     * either a lineup preview or a typed text. It also shows the save-refused message.
     */
    public void drawHub() {


        drawGrid(4);
        // Resets the viewed team to the own team on every frame, so a team chosen on another
        // screen is dropped on return to the hub.
        teamIndex = myTeam;
        Renderer.addSprite(8, offsetX + 43, offsetY + panelHeight - 69, 36, (byte) 0);
        Renderer.addSprite(8, offsetX + 105, offsetY + panelHeight - 69, 36, (byte) 1);
        drawSelector(4, offsetX + 1, offsetY + panelHeight - 181, 83, true, NONE, 4);
        drawSelector(5, offsetX + 37, offsetY + panelHeight - 36, 64, true, NONE, 4);
        // drawBench draws nothing when showExtra is false.
        drawBench(showExtra);
        drawMenuRow(offsetX + 65, offsetY + panelHeight - 183, 4);
        if (showExtra == false) {
            drawSelector(pendingAction, offsetX + 1, offsetY + panelHeight - 147 + game.selMode * 26, 13, false, NONE, 4);
            Renderer.addSpriteShorts(7, offsetX + 2, offsetY + panelHeight - 148 + game.selMode * 26, spriteRects[24], 36, (byte) 0);
        } else {
            // The four bench labels come from lineupTables frames 7, 8, 9 and 10.
            drawMenuRow(offsetX + 37, offsetY + panelHeight - 122, 17);
            drawMenuRow(offsetX + 37, offsetY + panelHeight - 97, 30);
            drawMenuRow(offsetX + 37, offsetY + panelHeight - 71, 18);
            drawMenuRow(offsetX + 37, offsetY + panelHeight - 45, 27);

        }

        switch (subState) {
            case PHASE_START:
                // The preview appears only while game.isKeyPass is set and no save message is up.
                // It uses the formation 0 set with one dot per player on a single side.
                if (GameCanvas.saveRefused == false && game.isKeyPass == true) {


                    needBacks = 4;
                    needStrikers = 1;
                    needMidfielders = 2;
                    needSweepers = 1;
                    needForwards = 2;
                    rowYOffset = 13;
                    rowSpacing = 18;
                    gapY = 40;
                    gapSpacingY = NONE;
                    barOffsetY = 16;
                    barSpacingY = 48;
                    gapX = 40;
                    gapSpacing = NONE;
                    tailOffsetY = 28;
                    tailSpacing = 24;

                    // backs
                    for (int i = 0; i < needBacks; i++) {
                        Renderer.addFilledShape((byte) 1, offsetX + 70 + spriteOffsetsX[0 + i], offsetY + panelHeight - 70 - rowYOffset - i * rowSpacing + spriteOffsetsY[0 + i], 2, 2, true, 36, 16711680);

                    }

                    // strikers
                    for (int i = 0; i < needStrikers; i++) {
                        Renderer.addFilledShape((byte) 1, offsetX + 82 + spriteOffsetsX[needBacks + i], offsetY + panelHeight - 70 - gapY - i * gapSpacingY + spriteOffsetsY[needBacks + i], 2, 2, true, 36, 16711680);
                    }

                    // midfielders
                    for (int i = 0; i < needMidfielders; i++) {
                        Renderer.addFilledShape((byte) 1, offsetX + 97 + spriteOffsetsX[needBacks + needStrikers + i], offsetY + panelHeight - 70 - barOffsetY - i * barSpacingY + spriteOffsetsY[needBacks + needStrikers + i], 2, 2, true, 36, 16711680);
                    }

                    // sweepers
                    for (int i = 0; i < needSweepers; i++) {
                        Renderer.addFilledShape((byte) 1, offsetX + 110 + spriteOffsetsX[needBacks + needStrikers + needMidfielders], offsetY + panelHeight - 70 - gapX - i * gapSpacing + spriteOffsetsY[10], 2, 2, true, 36, 16711680);
                    }

                    // forwards
                    for (int i = 0; i < needForwards; i++) {
                        Renderer.addFilledShape((byte) 1, offsetX + 127 + spriteOffsetsX[needBacks + needStrikers + needMidfielders + needSweepers + i], offsetY + panelHeight - 70 - tailOffsetY - i * tailSpacing + spriteOffsetsY[needBacks + needStrikers + i], 2, 2, true, 36, 16711680);
                    }
                    // The jitter is refreshed after drawing, so the new offsets show on the next
                    // frame.
                    randomizeSprites();


                }
                // The same save-refused message as the match screen, cleared after ten frames.
                if (GameCanvas.saveRefused == true) {
                    drawTypedText(offsetX + 45, offsetY + panelHeight - 36, 6, 8, 3);

                    spinnerFrame++;
                    spinnerFrame %= 10;
                    if (spinnerFrame > 8) {
                        GameCanvas.saveRefused = false;
                    }
                }

                break;
            case PHASE_END:
                if (GameCanvas.saveRefused == false && game.isKeyPass == true) {
                    // The paging speed shrinks as the text gets longer. With textLength from the
                    // previous call, 160 / (textLength / 8 + 1) gives 7 calls per page for 160
                    // characters and 160 on a first call with textLength 0.
                    drawTypedText(offsetX + 45, offsetY + panelHeight - 36, 1, 8, 160 / (textLength / 8 + 1));
                }
                if (GameCanvas.saveRefused == true) {
                    drawTypedText(offsetX + 45, offsetY + panelHeight - 36, 6, 8, 3);
                    spinnerFrame++;
                    spinnerFrame %= 10;
                    if (spinnerFrame > 8) {
                        GameCanvas.saveRefused = false;
                    }
                }
                break;
            default:
                break;
        }
        // Menu labels from lineupTables frames 2, 3, 0 and 1.
        drawMenuRow(offsetX + 6, offsetY + panelHeight - 101, 19);
        drawMenuRow(offsetX + 6, offsetY + panelHeight - 76, 20);
        drawMenuRow(offsetX + 6, offsetY + panelHeight - 152, 23);
        drawMenuRow(offsetX + 6, offsetY + panelHeight - 126, 24);




    }
    // Finds today's fixture for the own team, simulates the other fixtures and rolls goals.
    // Returns the own team's side of the pairing, or 0 when there is none.
    public int chooseOpponent() {

        // League path. Months 7 and 8 have no fixtures and fall through to the final return of 0.
        if (!isFriendly) {
            if (game.month != 7 && game.month != 8) {

                // Round days are 1, 4, 7, ... 28, every third day. Only when game.day equals one
                // of them does the inner work run.
                for (int round = 1; round < 30; round += 3) {
                    // September through December give buckets 1..4 and January through May give
                    // 5..9; June gives 1 again.
                    bucket = game.month > 8 ? game.month % 9 : (game.month + 12) % 9;
                    bucket++;
                    for (int slot = 0; slot < 4; ++slot) {
                        // Worked example: in October (bucket 2) on day 4, (3 / 3) * 4 + 1 * 40 +
                        // slot + 1 gives 45..48, so the pairs at shuffleMap[44..47] are played.
                        // The numbers are recomputed even on days that are not round days.
                        slotIndexes[slot] = (game.day - 1) / 3 * 4 + (bucket - 1) * (bucket == 4 || bucket == 8 ? 50 : 40) + slot + 1;


                        // Skips all fixture work unless today is this round day.
                        if (game.day != round) continue;

                        // Fresh arrays on each call; only the index of the current fixture is
                        // used.
                        int[] ratingsA = new int[20 * 19];
                        int[] ratingsB = new int[20 * 19];
                        int[] scratchA = new int[20 * 19];
                        int[] scratchB = new int[20 * 19];
                        // Ratings of the fixture's first and second team, taken from the pair at
                        // shuffleMap[n - 1].
                        ratingsA[slotIndexes[slot] - 1] = teamRating(this.playerIds[shuffleMap[slotIndexes[slot] - 1]]);
                        ratingsB[slotIndexes[slot] - 1] = teamRating(this.playerIds[shuffleMap[slotIndexes[slot] - 1] + 1]);
                        // Fixtures without the own team get at most 40 simulated rolls in all.
                        // attempts is cleared in drawHeader when hour wraps at 20.
                        if (myTeam != this.playerIds[shuffleMap[slotIndexes[slot] - 1]] && myTeam != this.playerIds[shuffleMap[slotIndexes[slot] - 1] + 1] && attempts < 40) {
                            ++attempts;
                            // The bound 100 - rating must stay positive, so team ratings must be
                            // below 100. A rating of 60 gives a roll of 0, and one extra
                            // appearance, about once in 40 tries.
                            scratchA[slotIndexes[slot] - 1] = nextRandom(100 - ratingsA[slotIndexes[slot] - 1]);
                            scratchB[slotIndexes[slot] - 1] = nextRandom(100 - ratingsB[slotIndexes[slot] - 1]);

                            if (scratchA[slotIndexes[slot] - 1] == 0) {
                                appearances[this.playerIds[shuffleMap[slotIndexes[slot] - 1]]] = appearances[this.playerIds[shuffleMap[slotIndexes[slot] - 1]]] + 1;
                            }
                            if (scratchB[slotIndexes[slot] - 1] == 0) {
                                appearances[this.playerIds[shuffleMap[slotIndexes[slot] - 1] + 1]] = appearances[this.playerIds[shuffleMap[slotIndexes[slot] - 1] + 1]] + 1;
                            }

                        }

                        // Today's fixture includes the own team; isHomeSide records whether it is
                        // the first team of the pair.
                        if (myTeam == this.playerIds[shuffleMap[slotIndexes[slot] - 1]] || myTeam == this.playerIds[shuffleMap[slotIndexes[slot] - 1] + 1]) {
                            if (myTeam == this.playerIds[shuffleMap[slotIndexes[slot] - 1]]) {
                                isHomeSide = true;
                            } else if (myTeam == this.playerIds[shuffleMap[slotIndexes[slot] - 1] + 1]) {
                                isHomeSide = false;
                            }

                            // Reaching here on a round day from any state other than 0, 7, 8 or 16
                            // sends the game to the league match screen and resets the selection
                            // and the engine's turn flags.
                            if (this.state != 0 && this.state != 7 && this.state != 8 && this.state != 16) {
                                this.selectedRow = 0;
                                this.game.isKeyPass = false;
                                this.powerBar = 0;
                                this.game.waitFrames = 0;
                                this.game.activityTicking = false;
                                this.subState = 0;
                                this.game.everyOther = 0;
                                this.game.restFrames = 0;
                                this.game.restFlag = 0;
                                this.frameCounter = 0;
                                this.typeOffset = 0;
                                this.game.inputLocked = false;
                                this.game.selMode = 0;
                                this.state = 0;
                            }
                            // While the match runs, each call gives each side a 1 in (2800 -
                            // rating) chance of a goal; for example, rating 50 gives 1 in 2750 per
                            // call.
                            if (inMatch) {
                                scratchA[slotIndexes[slot] - 1] = nextRandom(2800 - ratingsA[slotIndexes[slot] - 1]);
                                scratchB[slotIndexes[slot] - 1] = nextRandom(2800 - ratingsB[slotIndexes[slot] - 1]);

                                if (scratchA[slotIndexes[slot] - 1] == 1) {
                                    appearances[this.playerIds[shuffleMap[slotIndexes[slot] - 1]]] = appearances[this.playerIds[shuffleMap[slotIndexes[slot] - 1]]] + 1;
                                    goalCounts[this.playerIds[shuffleMap[slotIndexes[slot] - 1]]] = goalCounts[this.playerIds[shuffleMap[slotIndexes[slot] - 1]]] + 1;
                                    // Capped at 6 so the score glyph index stays within glyphs
                                    // 10..16.
                                    if (goalCounts[this.playerIds[shuffleMap[slotIndexes[slot] - 1]]] > 6) {
                                        goalCounts[this.playerIds[shuffleMap[slotIndexes[slot] - 1]]] = 6;

                                    }
                                }
                                if (scratchB[slotIndexes[slot] - 1] == 1) {
                                    appearances[this.playerIds[shuffleMap[slotIndexes[slot] - 1] + 1]] = appearances[this.playerIds[shuffleMap[slotIndexes[slot] - 1] + 1]] + 1;
                                    goalCounts[this.playerIds[shuffleMap[slotIndexes[slot] - 1] + 1]] = goalCounts[this.playerIds[shuffleMap[slotIndexes[slot] - 1] + 1]] + 1;
                                    if (goalCounts[this.playerIds[shuffleMap[slotIndexes[slot] - 1] + 1]] > 6) {
                                        goalCounts[this.playerIds[shuffleMap[slotIndexes[slot] - 1] + 1]] = 6;

                                    }
                                }
                            }


                            // Returns the own team's number and stores the other team in
                            // lastOpponent, so callers get both sides of today's pair.
                            if (isHomeSide) {
                                lastOpponent = this.playerIds[shuffleMap[slotIndexes[slot] - 1] + 1];
                                return this.playerIds[shuffleMap[slotIndexes[slot] - 1]];
                            } else {
                                lastOpponent = this.playerIds[shuffleMap[slotIndexes[slot] - 1]];
                                return this.playerIds[shuffleMap[slotIndexes[slot] - 1] + 1];
                            }
                        }
                    }
                }
                // No fixture today includes the own team, or today is not a round day.
                return 0;
            }
        } else if (inMatch) {
            // friendly match between the own team and the chosen team
            int[] ratingsA = new int[20];
            int[] ratingsB = new int[20];
            int[] scratchA = new int[20];
            int[] scratchB = new int[20];

            // Twenty rolls per call for each side. A roll of exactly 1 adds one to that side's
            // assistCounts and to ratingSums, the friendly score.
            for (int i = 0; i < ratingsA.length; i++) {
                ratingsA[i] = teamRating(playerIds[shuffleMap[myTeam]]);
                ratingsB[i] = teamRating(playerIds[shuffleMap[teamIndex]]);
                scratchA[i] = nextRandom(2800 - ratingsA[myTeam]);
                scratchB[i] = nextRandom(2800 - ratingsB[teamIndex]);

                if (scratchA[i] == 1) {
                    assistCounts[myTeam] = assistCounts[myTeam] + 1;
                    ratingSums[myTeam] = ratingSums[myTeam] + 1;

                }
                if (scratchB[i] == 1) {
                    assistCounts[teamIndex] = assistCounts[teamIndex] + 1;
                    ratingSums[teamIndex] = ratingSums[teamIndex] + 1;

                }

            }
            return 0;
        }
        return 0;
    }
    /**
     * Team-list dialog used by four states: (true, 2) for the team choice, (false, 0) for picking
     * the other club in a transfer, (false, 1) for picking a friendly opponent and (true, 3) for
     * the appearance table. It draws five team names from scrollOffset and acts on the input
     * flags.
     */
    public void drawDialog(boolean active, int kind) {


        // Drops the shirt-number buffer of the list screens.
        textBuffer = null;

        drawSelector(4, offsetX + 1, offsetY + panelHeight - 181, 83, true, NONE, 4);

        if (kind == 2) {
            drawSelector(5, offsetX + 20, offsetY + panelHeight - 35, 64, true, -19, 4);
        }
        // Cursor rows are 20 pixels apart.
        drawSelector(teamMarked ? 2 : 3, offsetX + 10, offsetY + panelHeight - 136 + game.selMode * 20, 74, true, -10, 4);
        if (active == true) {

            if (kind == 2) {
                // myTeam follows the highlighted team while this dialog is open. Confirming moves
                // to state 14, which resetSelection turns into the hub while keeping teamIndex.
                myTeam = teamIndex;
                if (pendingAction != 0) {
                    pendingAction = 0;
                    game.isKeyPass = false;
                    state = 14;

                }
                // Five fixed frames down the right edge, 20 pixels apart.
                for (int slot = 0; slot < 5; slot++) {
                    Renderer.addSpriteShorts(7, offsetX + 137, offsetY + panelHeight - 139 + slot * 20, spriteRects[40], 36, (byte) 0);

                }

                if (teamMarked) {
                    Renderer.addSpriteShorts(7, offsetX + 137, offsetY + panelHeight - 140 + game.selMode * 20, spriteRects[41], 36, (byte) 0);
                }
                // Shows the description text of the highlighted team.
                drawTypedText(offsetX + 26, offsetY + panelHeight - 36, 0, 8, 6);

            } else if (kind == 3) {
                if (pendingAction == 0) {
                    for (int slot = 0; slot < 5; slot++) {
                        // Appearance counts of the five visible teams.
                        Renderer.addText((byte) 4, "" + appearances[slot + scrollOffset], offsetX + 137, offsetY + panelHeight - 136 + slot * 20, 36, 16777215);
                    }

                } else if (pendingAction == 1) {
                    // Leaves the table for the hub with the cursor, list and phase reset.
                    pendingAction = 0;
                    state = 1;
                    game.selMode = 0;
                    scrollOffset = 0;
                    selectedRow = 0;
                    subState = 0;

                }
                drawMenuRow(offsetX + 144, offsetY + panelHeight - 6, 3);
            }
        } else {
            // Backing out of the transfer club choice (kind 0) opens the other club's player list
            // (state 12). Other kinds start a friendly (state 20) only when a team other than the
            // own team is highlighted; otherwise only the list is reset.
            if (backPress != 0) {
                if (kind == 0) {
                    state = 12;
                } else if (myTeam != teamIndex) {
                    game.selMode = 0;
                    state = 20;
                }
                backPress = 0;
                scrollOffset = 0;
                selectedRow = 0;
            }
        }
        // drawMenuRow kind 0 draws the five team names; inactive dialogs shift them 48 pixels
        // right.
        drawMenuRow(offsetX + (!active ? 48 : 0), offsetY + panelHeight, 0);

        drawMenuRow(offsetX + 65, offsetY + panelHeight - 183, 4);


        if (kind != 3) {

            drawMenuRow(offsetX + (active ? 22 : 70), offsetY + panelHeight - 159, 13);
        } else {
            drawMenuRow(offsetX + 30, offsetY + panelHeight - 159, 28);
        }

        if (active == true) {
            if (kind != 3) {
                drawMenuRow(offsetX + 123, offsetY + panelHeight - 159, 14);
            } else {
                drawMenuRow(offsetX + 123, offsetY + panelHeight - 159, 31);
            }

            if (kind == 2) {
                drawMenuRow(offsetX + 112, offsetY + panelHeight - 6, 1);
            }
        } else {
            drawMenuRow(offsetX + 144, offsetY + panelHeight - 6, 14);
        }

    }
    /**
     * Player list for the own team, used for menu 0 (state 3), the lineup list 1 (state 8) and
     * menu 2 (state 17). It shows six rows with a position icon, name, position text and shirt
     * number, and routes the input flags to the next screen.
     */
    public void drawMenuList(int menu) {
        // 320 = 20 teams * 16 members, indexed by member index.
        textBuffer = new byte[20 * 16];

        Renderer.addSprite(13, offsetX + 88 - 40, offsetY + panelHeight - 40, 36, (byte) 0);

        drawSelector(4, offsetX + 1, offsetY + panelHeight - 181, 83, true, NONE, 4);
        drawSelector(2, offsetX + 1, offsetY + panelHeight - 136 + game.selMode * 20, 82, true, NONE, 3);

        // Only the value 1 acts: menu 0 opens the stats page (state 4), menu 1 the active stats
        // page (state 16) and menu 2 state 18.
        if (menuPress != 0 && menuPress == 1) {
            menuPress = 0;
            if (menu == 0) {
                state = 4;
            } else if (menu == 1) {
                state = 16;
            } else if (menu == 2) {
                state = 18;
            }
        }

        // Menu 0 goes to state 13, which resets the selection and reopens the team-choice dialog.
        // Menu 1 starts a league match through state 15, which resetSelection turns into state 0,
        // or a friendly (state 20). Menu 2 returns to the hub.
        if (pendingAction != 0 && pendingAction == 1) {
            pendingAction = 0;
            if (menu == 0) {
                state = 13;
            } else if (menu == 1) {
                if (!isFriendly) {
                    state = 15;
                    scrollOffset = 0;
                    game.selMode = 0;
                    selectedRow = 0;
                } else {
                    state = 20;
                    scrollOffset = 0;
                    game.selMode = 0;
                    selectedRow = 0;
                }


            } else if (menu == 2) {
                state = 1;
                game.selMode = 0;
                scrollOffset = 0;
                selectedRow = 0;
                subState = 0;
                game.isKeyPass = false;
            }

        }


        // In the lineup list alertPress also starts the match, without resetting scrollOffset and
        // selectedRow.
        if (menu == 1) {
            if (alertPress != 0 && alertPress == 1) {
                alertPress = 0;
                game.selMode = 0;

                if (!isFriendly) {
                    state = 15;
                } else {
                    state = 20;
                }
            }
        }

        // slot runs over the first six member indices of the own team, and scrollOffset shifts
        // which members are read. For example, with myTeam 3 and scrollOffset 2 the rows show
        // members 50..55 at row positions 0..5.
        for (int slot = myTeam * 16; slot < 6 + myTeam * 16; slot++) {

            // The icon is chosen by position string: one position gets sprite 36, another 35, and
            // all others 37.
            if (GameEngine.members[slot + scrollOffset].position.equals("\u5b88\u95e8\u5458")) {
                Renderer.addSpriteShorts(7, offsetX + 11, offsetY + panelHeight - 139 + (slot - myTeam * 16) * 20, spriteRects[36], 36, (byte) 0);
            } else if (GameEngine.members[slot + scrollOffset].position.equals("\u524d\u950b")) {
                Renderer.addSpriteShorts(7, offsetX + 11, offsetY + panelHeight - 139 + (slot - myTeam * 16) * 20, spriteRects[35], 36, (byte) 0);
            } else {
                Renderer.addSpriteShorts(7, offsetX + 11, offsetY + panelHeight - 139 + (slot - myTeam * 16) * 20, spriteRects[37], 36, (byte) 0);
                drawMarkers();
            }
            Renderer.addText((byte) 4, GameEngine.members[slot + scrollOffset].title, offsetX + 37, offsetY + panelHeight - 134 + (slot - myTeam * 16) * 20, 36, 16777215);
            Renderer.addText((byte) 4, GameEngine.members[slot + scrollOffset].position, offsetX + 127, offsetY + panelHeight - 134 + (slot - myTeam * 16) * 20, 36, 16777215);


            textBuffer[slot + scrollOffset] = GameEngine.members[slot + scrollOffset].shirtNumber;


            // Shirt numbers are drawn from glyphs 20..29, with the tens digit dropped below 10. Values
            // must be 0..99.
            if (textBuffer[slot + scrollOffset] >= 10) {
                Renderer.addSpriteShorts(9, offsetX + 14, offsetY + panelHeight - 140 + (slot - myTeam * 16) * 20, glyphs[textBuffer[slot + scrollOffset] / 10 + 20], 36, (byte) 0);
            }

            Renderer.addSpriteShorts(9, offsetX + 21, offsetY + panelHeight - 140 + (slot - myTeam * 16) * 20, glyphs[textBuffer[slot + scrollOffset] % 10 + 20], 36, (byte) 0);


        }

        drawMenuRow(offsetX + 106, offsetY + panelHeight - 6, 2);
        drawMenuRow(offsetX + 144, offsetY + panelHeight - 6, 3);
        // The lineup list shows the formation digits in the header instead of the title label.
        if (menu == 1) {
            drawMenuRow(offsetX + 68, offsetY + panelHeight - 6, 14);
            drawPositionRow(offsetX + 65, offsetY + panelHeight - 187);
        } else {
            drawMenuRow(offsetX + 65, offsetY + panelHeight - 183, 4);
        }
        drawMenuRow(offsetX + 4, offsetY + panelHeight - 159, 9);
        drawMenuRow(offsetX + 36, offsetY + panelHeight - 159, 10);
        drawMenuRow(offsetX + 131, offsetY + panelHeight - 159, 11);
    }
    /**
     * Stat page for the highlighted member of teamIndex, reached from states 4 (0, false), 10 (1,
     * false), 16 (1, true) and 18 (2, false). pendingAction returns to the screen that opened it:
     * kind 0 to the list (state 3), kind 1 to the transfer list (state 9) and kind 2 to the hub.
     */
    public void drawOptions(int kind, boolean active) {
        drawSelector(4, offsetX + 1, offsetY + panelHeight - 181, 83, true, NONE, 4);
        if (pendingAction != 0) {
            pendingAction = 0;
            if (kind == 0 && active == false) {
                state = 3;
            } else if (kind == 1 && active == false) {
                state = 9;
            } else if (kind == 2 && active == false) {
                state = 1;
                game.selMode = 0;
                scrollOffset = 0;
                selectedRow = 0;
                subState = 0;
                game.isKeyPass = false;
            }
            // When active, state 8 overrides the branches above.
            if (active) {
                state = 8;
            }
        }

        if (active && menuPress != 0) {
            menuPress = 0;
            state = 8;
        }
        drawMenuRow(offsetX + 65, offsetY + panelHeight - 183, 4);


        drawMenuRow(offsetX + 125, offsetY + panelHeight - 6, 3);
        drawMenuRow(offsetX + 5, offsetY + panelHeight - 159, 5);
        drawMenuRow(offsetX + 58, offsetY + panelHeight - 159, 6);
        drawMenuRow(offsetX + 90, offsetY + panelHeight - 159, 5);
        drawMenuRow(offsetX + 143, offsetY + panelHeight - 159, 6);
        drawMenuRow(offsetX + 6, offsetY + panelHeight - 139, 7);
        drawMenuRow(offsetX + 94, offsetY + panelHeight - 139, 8);
        if (active) {
            drawMenuRow(offsetX + 87, offsetY + panelHeight - 6, 14);
        }
        // Twelve stats of the highlighted member of teamIndex, six per column; the column headings
        // are drawMenuRow kinds 7 and 8.
        int[] statsA = {GameEngine.members[selectedRow + teamIndex * 16].attack, GameEngine.members[selectedRow + teamIndex * 16].defense, GameEngine.members[selectedRow + teamIndex * 16].agility, GameEngine.members[selectedRow + teamIndex * 16].level, GameEngine.members[selectedRow + teamIndex * 16].cost, GameEngine.members[selectedRow + teamIndex * 16].rank};
        int[] statsB = {GameEngine.members[selectedRow + teamIndex * 16].rarity, GameEngine.members[selectedRow + teamIndex * 16].slot, GameEngine.members[selectedRow + teamIndex * 16].weight, GameEngine.members[selectedRow + teamIndex * 16].duration, GameEngine.members[selectedRow + teamIndex * 16].range, GameEngine.members[selectedRow + teamIndex * 16].hitPoints};
        for (int i = 0; i < statsA.length; i++) {
            int[] tensA = new int[statsA.length];
            int[] onesA = new int[statsA.length];
            int[] tensB = new int[statsB.length];
            int[] onesB = new int[statsB.length];


            tensA[i] = statsA[i] / 10;
            onesA[i] = statsA[i] % 10;
            tensB[i] = statsB[i] / 10;
            onesB[i] = statsB[i] % 10;

            // The digit set is chosen by the tens digit: 0..7 use glyphs 20..29, 8 uses 41..50 and
            // 9 uses 51..60. Both digits of a value use the same set, so 85 draws 8 and 5 from
            // 41..50. Values must be 0..99.
            switch (tensA[i]) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    bufferA = new byte[] {
                        20, 21, 22, 23, 24, 25, 26, 27, 28, 29
                    };
                    break;

                case 8:
                    bufferA = new byte[] {
                            41, 42, 43, 44, 45, 46, 47, 48, 49, 50
                    };
                    break;

                case 9:
                    bufferA = new byte[] {
                            51, 52, 53, 54, 55, 56, 57, 58, 59, 60
                    };
                    break;

                default:
                    break;
            }

            switch (tensB[i]) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:

                    bufferB = new byte[] {
                            20, 21, 22, 23, 24, 25, 26, 27, 28, 29
                    };
                    break;

                case 8:
                    bufferB = new byte[] {
                            41, 42, 43, 44, 45, 46, 47, 48, 49, 50
                    };
                    break;

                case 9:
                    bufferB = new byte[] {
                            51, 52, 53, 54, 55, 56, 57, 58, 59, 60
                    };
                    break;

                default:
                    break;
            }

            // Rows are 20 pixels apart, with the tens digit 7 pixels left of the ones digit.
            Renderer.addSpriteShorts(9, offsetX + 75, offsetY + panelHeight - 141 + i * 20, glyphs[bufferA[tensA[i]]], 36, (byte) 0);
            Renderer.addSpriteShorts(9, offsetX + 82, offsetY + panelHeight - 141 + i * 20, glyphs[bufferA[onesA[i]]], 36, (byte) 0);



            Renderer.addSpriteShorts(9, offsetX + 162, offsetY + panelHeight - 141 + i * 20, glyphs[bufferB[tensB[i]]], 36, (byte) 0);
            Renderer.addSpriteShorts(9, offsetX + 170, offsetY + panelHeight - 141 + i * 20, glyphs[bufferB[onesB[i]]], 36, (byte) 0);

        }



    }
    /**
     * Transfer player list. With confirmed (state 9) the pick is the offered player; without it
     * (state 12) the pick is the wanted player of the other club. It copies the pick's name,
     * position, twelve stats and rating into the bid buffers.
     */
    public void drawTransfer(boolean confirmed) {
        textBuffer = new byte[20 * 16];

        Renderer.addSprite(13, offsetX + 88 - 40, offsetY + panelHeight - 40, 36, (byte) 0);

        drawSelector(4, offsetX + 1, offsetY + panelHeight - 181, 83, true, NONE, 4);
        drawSelector(2, offsetX + 1, offsetY + panelHeight - 136 + game.selMode * 20, 82, true, NONE, 3);

        // Only the value 1 acts.
        if (alertPress != 0 && alertPress == 1) {
            if (confirmed) {
                selectedPlayer = selectedRow;
                state = 5;

                nameBuffer[0] = GameEngine.members[selectedRow + teamIndex * 16].title;
                positionLabels[0] = GameEngine.members[selectedRow + teamIndex * 16].position;

                compareSlots[0][0] = GameEngine.members[selectedRow + teamIndex * 16].attack;
                compareSlots[1][0] = GameEngine.members[selectedRow + teamIndex * 16].defense;
                compareSlots[2][0] = GameEngine.members[selectedRow + teamIndex * 16].agility;
                compareSlots[3][0] = GameEngine.members[selectedRow + teamIndex * 16].level;
                compareSlots[4][0] = GameEngine.members[selectedRow + teamIndex * 16].cost;
                compareSlots[5][0] = GameEngine.members[selectedRow + teamIndex * 16].rank;
                compareSlots[6][0] = GameEngine.members[selectedRow + teamIndex * 16].rarity;
                compareSlots[7][0] = GameEngine.members[selectedRow + teamIndex * 16].slot;
                compareSlots[8][0] = GameEngine.members[selectedRow + teamIndex * 16].weight;
                compareSlots[9][0] = GameEngine.members[selectedRow + teamIndex * 16].duration;
                compareSlots[10][0] = GameEngine.members[selectedRow + teamIndex * 16].range;
                compareSlots[11][0] = GameEngine.members[selectedRow + teamIndex * 16].hitPoints;
                totalRating = playerOverall(selectedRow + teamIndex * 16);


                // teamIndex is moved to 0 only after every read above, since each of them uses it
                // as the listed team; the next screen is the club choice (state 5).
                teamIndex = NONE;

            } else {
                // The wanted player's row and stats; ownRating is read from the same member. The
                // next screen is the bid (state 11).
                selectedPlayerB = selectedRow;
                state = 11;
                nameBuffer[1] = GameEngine.members[selectedPlayerB + teamIndex * 16].title;
                positionLabels[1] = GameEngine.members[selectedPlayerB + teamIndex * 16].position;
                ownRating = playerOverall(selectedRow + teamIndex * 16);

                compareSlots[0][1] = GameEngine.members[selectedPlayerB + teamIndex * 16].attack;
                compareSlots[1][1] = GameEngine.members[selectedPlayerB + teamIndex * 16].defense;
                compareSlots[2][1] = GameEngine.members[selectedPlayerB + teamIndex * 16].agility;
                compareSlots[3][1] = GameEngine.members[selectedPlayerB + teamIndex * 16].level;
                compareSlots[4][1] = GameEngine.members[selectedPlayerB + teamIndex * 16].cost;
                compareSlots[5][1] = GameEngine.members[selectedPlayerB + teamIndex * 16].rank;
                compareSlots[6][1] = GameEngine.members[selectedPlayerB + teamIndex * 16].rarity;
                compareSlots[7][1] = GameEngine.members[selectedPlayerB + teamIndex * 16].slot;
                compareSlots[8][1] = GameEngine.members[selectedPlayerB + teamIndex * 16].weight;
                compareSlots[9][1] = GameEngine.members[selectedPlayerB + teamIndex * 16].duration;
                compareSlots[10][1] = GameEngine.members[selectedPlayerB + teamIndex * 16].range;
                compareSlots[11][1] = GameEngine.members[selectedPlayerB + teamIndex * 16].hitPoints;
            }

            // Cursor and list go back to the top for the next screen.
            alertPress = 0;
            game.selMode = 0;
            scrollOffset = 0;
            selectedRow = 0;


        }

        // Shows the stats of the listed team's highlighted member (state 10).
        if (menuPress != 0 && menuPress == 1) {
            menuPress = 0;
            state = 10;
        }

        // Cancels back to the hub with the own team shown again.
        if (pendingAction != 0 && pendingAction == 1) {
            pendingAction = 0;
            state = 1;
            game.selMode = 0;
            scrollOffset = 0;
            selectedRow = 0;
            teamIndex = myTeam;





        }

        // Same six-row list as drawMenuList, but for teamIndex.
        for (int slot = teamIndex * 16; slot < 6 + teamIndex * 16; slot++) {

            if (GameEngine.members[slot + scrollOffset].position.equals("\u5b88\u95e8\u5458")) {
                Renderer.addSpriteShorts(7, offsetX + 11, offsetY + panelHeight - 139 + (slot - teamIndex * 16) * 20, spriteRects[36], 36, (byte) 0);
            } else if (GameEngine.members[slot + scrollOffset].position.equals("\u524d\u950b")) {
                Renderer.addSpriteShorts(7, offsetX + 11, offsetY + panelHeight - 139 + (slot - teamIndex * 16) * 20, spriteRects[35], 36, (byte) 0);
            } else {
                Renderer.addSpriteShorts(7, offsetX + 11, offsetY + panelHeight - 139 + (slot - teamIndex * 16) * 20, spriteRects[37], 36, (byte) 0);
                drawMarkers();
            }
            Renderer.addText((byte) 4, GameEngine.members[slot + scrollOffset].title, offsetX + 37, offsetY + panelHeight - 134 + (slot - teamIndex * 16) * 20, 36, 16777215);
            Renderer.addText((byte) 4, GameEngine.members[slot + scrollOffset].position, offsetX + 127, offsetY + panelHeight - 134 + (slot - teamIndex * 16) * 20, 36, 16777215);


            textBuffer[slot + scrollOffset] = GameEngine.members[slot + scrollOffset].shirtNumber;


            if (textBuffer[slot + scrollOffset] >= 10) {
                Renderer.addSpriteShorts(9, offsetX + 14, offsetY + panelHeight - 140 + (slot - teamIndex * 16) * 20, glyphs[textBuffer[slot + scrollOffset] / 10 + 20], 36, (byte) 0);
            }

            Renderer.addSpriteShorts(9, offsetX + 21, offsetY + panelHeight - 140 + (slot - teamIndex * 16) * 20, glyphs[textBuffer[slot + scrollOffset] % 10 + 20], 36, (byte) 0);


        }

        drawMenuRow(offsetX + 65, offsetY + panelHeight - 183, 4);
        drawMenuRow(offsetX + 69, offsetY + panelHeight - 6, 14);

        drawMenuRow(offsetX + 106, offsetY + panelHeight - 6, 2);
        drawMenuRow(offsetX + 144, offsetY + panelHeight - 6, 3);

        drawMenuRow(offsetX + 4, offsetY + panelHeight - 159, 9);
        drawMenuRow(offsetX + 36, offsetY + panelHeight - 159, 10);
        drawMenuRow(offsetX + 131, offsetY + panelHeight - 159, 11);







    }
    /**
     * Bid screen (state 11): shows both players, the budget and the fee, and swaps the two players
     * when pendingAction is set and the budget covers the fee.
     */
    public void drawBidScreen() {
        drawSelector(4, offsetX + 1, offsetY + panelHeight - 181, 83, true, NONE, 4);

        Renderer.addText((byte) 4, nameBuffer[0], offsetX + 70, offsetY + panelHeight - 138, 36, 16777215);
        Renderer.addText((byte) 4, nameBuffer[1], offsetX + 70, offsetY + panelHeight - 118, 36, 16777215);


        drawSelector(5, offsetX + 20, offsetY + panelHeight - 35, 64, true, -19, 4);
        Renderer.addText((byte) 4, "" + budget, offsetX + 88, offsetY + panelHeight - 61, 36, 16777215);
        // The fee grows with ownRating minus totalRating: a gap of 3 costs 2000000, 7 costs
        // 3000000, 12 costs 4000000 and 20 falls to 6000000. A gap of zero or less costs 1000000,
        // which the starting budget just covers.
        if (ownRating > totalRating) {
            if (ownRating - totalRating < 5) {
                bidCost = 2000000;
                Renderer.addText((byte) 4, "" + bidCost, offsetX + 88, offsetY + panelHeight - 78, 36, 16777215);
            } else if (ownRating - totalRating > 5 && ownRating - totalRating < 10) {
                bidCost = 3000000;
                Renderer.addText((byte) 4, "" + bidCost, offsetX + 88, offsetY + panelHeight - 78, 36, 16777215);
            } else if (ownRating - totalRating > 10 && ownRating - totalRating < 15) {
                bidCost = 4000000;
                Renderer.addText((byte) 4, "" + bidCost, offsetX + 88, offsetY + panelHeight - 78, 36, 16777215);
            } else {
                bidCost = 6000000;
                Renderer.addText((byte) 4, "" + bidCost, offsetX + 88, offsetY + panelHeight - 78, 36, 16777215);
            }
        } else {
            bidCost = 1000000;
            Renderer.addText((byte) 4, "" + bidCost, offsetX + 88, offsetY + panelHeight - 78, 36, 16777215);
        }



        // Cancels back to the hub with the own team shown again.
        if (menuPress != 0 && menuPress == 1) {
            menuPress = 0;

            state = 1;
            game.selMode = 0;
            scrollOffset = 0;
            selectedRow = 0;
            teamIndex = myTeam;
        }



        // swap the two players when the budget covers the fee
        if (pendingAction != 0) {
            if (budget >= bidCost) {


             // Column 1 overwrites the own team's entry at selectedPlayer, so the wanted player
             // replaces the offered one.
             GameEngine.members[selectedPlayer + myTeam * 16].title = nameBuffer[1];
             GameEngine.members[selectedPlayer + myTeam * 16].position = positionLabels[1];

            GameEngine.members[selectedPlayer + myTeam * 16].attack = compareSlots[0][1];
             GameEngine.members[selectedPlayer + myTeam * 16].defense = compareSlots[1][1];
             GameEngine.members[selectedPlayer + myTeam * 16].agility = compareSlots[2][1];
             GameEngine.members[selectedPlayer + myTeam * 16].level = compareSlots[3][1];
             GameEngine.members[selectedPlayer + myTeam * 16].cost = compareSlots[4][1];
             GameEngine.members[selectedPlayer + myTeam * 16].rank = compareSlots[5][1];
             GameEngine.members[selectedPlayer + myTeam * 16].rarity = compareSlots[6][1];
            GameEngine.members[selectedPlayer + myTeam * 16].slot = compareSlots[7][1];
            GameEngine.members[selectedPlayer + myTeam * 16].weight = compareSlots[8][1];
            GameEngine.members[selectedPlayer + myTeam * 16].duration = compareSlots[9][1];
            GameEngine.members[selectedPlayer + myTeam * 16].range = compareSlots[10][1];
            GameEngine.members[selectedPlayer + myTeam * 16].hitPoints = compareSlots[11][1];

            // Column 0, the offered player, goes into the other club's entry. All these lines read
            // teamIndex as the other team, which is why teamIndex goes back to myTeam only below.
            GameEngine.members[selectedPlayerB + teamIndex * 16].title = nameBuffer[0];
            GameEngine.members[selectedPlayerB + teamIndex * 16].position = positionLabels[0];

            GameEngine.members[selectedPlayerB + teamIndex * 16].attack = compareSlots[0][0];
            GameEngine.members[selectedPlayerB + teamIndex * 16].defense = compareSlots[1][0];
            GameEngine.members[selectedPlayerB + teamIndex * 16].agility = compareSlots[2][0];
            GameEngine.members[selectedPlayerB + teamIndex * 16].level = compareSlots[3][0];
            GameEngine.members[selectedPlayerB + teamIndex * 16].cost = compareSlots[4][0];
            GameEngine.members[selectedPlayerB + teamIndex * 16].rank = compareSlots[5][0];
            GameEngine.members[selectedPlayerB + teamIndex * 16].rarity = compareSlots[6][0];
            GameEngine.members[selectedPlayerB + teamIndex * 16].slot = compareSlots[7][0];
            GameEngine.members[selectedPlayerB + teamIndex * 16].weight = compareSlots[8][0];
            GameEngine.members[selectedPlayerB + teamIndex * 16].duration = compareSlots[9][0];
            GameEngine.members[selectedPlayerB + teamIndex * 16].range = compareSlots[10][0];
            GameEngine.members[selectedPlayerB + teamIndex * 16].hitPoints = compareSlots[11][0];






                // The fee is charged and the hub shown. When the budget is short, pendingAction
                // stays set.
                pendingAction = 0;
                budget -= bidCost;
                teamIndex = myTeam;
                state = 1;
            }




        }
        // Message kind 4 when the fee is affordable, otherwise kind 3, whose ending depends on
        // transferType.
        if (budget >= bidCost) {
            drawTypedText(offsetX + 25, offsetY + panelHeight - 38, 4, 8, 5);
        } else {
            drawTypedText(offsetX + 25, offsetY + panelHeight - 38, 3, 8, 5);
        }

        drawMenuRow(offsetX + 125, offsetY + panelHeight - 6, 3);
        drawMenuRow(offsetX + 87, offsetY + panelHeight - 6, 14);
        drawMenuRow(offsetX + 15, offsetY + panelHeight - 78, 21);
        drawMenuRow(offsetX + 3, offsetY + panelHeight - 60, 26);
        drawMenuRow(offsetX + 51, offsetY + panelHeight - 60, 25);
        drawMenuRow(offsetX + 68, offsetY + panelHeight - 99, 22);
        drawMenuRow(offsetX + 77, offsetY + panelHeight - 159, 10);




    }

    /**
     * When shown, draws sprite 24 and six 17-pixel strips from 39 to 124 pixels up, plus a cursor
     * whose row moves 26 pixels per subState and whose style is pendingAction.
     */
    public void drawBench(boolean show) {
        if (show == true) {
            Renderer.addSpriteShorts(7, offsetX + 34, offsetY + panelHeight - 122, spriteRects[24], 36, (byte) 0);
            for (int i = 1; i < 7; i++) {
                Renderer.addSpriteRegion(7, offsetX + 34, offsetY + panelHeight - 22 - i * 17, 148, 99, 28, 17, 36, (byte) 0);
            }
            drawSelector(pendingAction, offsetX + 34, offsetY + panelHeight - 117 + subState * 26, 10, true, -33, 4);
        }
    }




    // Draws one page of a message, one character at a time, and pages on after "speed" calls.
    public void drawTypedText(int x, int y, int kind, int width, int speed) {
        int pad = 0;



        // kind picks the text. Kinds and textIndex values not listed keep the previous text, so
        // some earlier call must have set it.
        switch (kind) {
            case 0:

                text = GameEngine.teamDescs[teamIndex];
                break;
            case 1:


                switch (textIndex) {

                    case 0:
                        text = "\u851a\u84dd\u7684\u6d77\u5cb8\u3001\u5e72\u723d\u5b9c\u4eba\u7684\u6c14\u5019\u3001\u6d01\u51c0\u7684\u6c99\u6ee9\u3001\u4e30\u5bcc\u7684\u6c34\u4e0a\u6d3b\u52a8\u3001\u5230\u5904\u6797\u7acb\u7684\u9ad8\u7ea7\u5ea6\u5047\u996d\u5e97\uff0c\u518d\u52a0\u4e0a\u5f53\u5730\u4eba\u6c11\u3001\u97f3\u4e50\u53ca\u821e\u8e48\u4e2d\uff0c\u81ea\u7136\u800c\u7136\u6563\u53d1\u51fa\u7684\u60a0\u95f2\u3001\u6d6a\u6f2b\u60c5\u6000\u3002\u7136\u800c\u6d6a\u6f2b\u590f\u5a01\u5937\u7684\u53e6\u4e00\u9762\uff0c\u8fd8\u6709\u7740\u4e30\u5bcc\u4e14\u6df1\u5c42\u7684\u6587\u5316\u53ca\u81ea\u7136\u5730\u7406\u666f\u89c2\uff0c\u503c\u5f97\u6e38\u5ba2\u4e00\u518d\u63a2\u8bbf\u3002  \u5230\u590f\u5a01\u5937\u6765\u5439\u5439\u6d77\u98ce\u662f\u591a\u4e48\u6109\u5feb\u7684\u4e8b\u60c5\u554a";
                        break;
                    case 1:
                        text = "\u4e07\u91cc\u957f\u57ce\u7684\u5de5\u7a0b\u91cf\uff0c\u636e\u7c97\u7565\u4f30\u8ba1\uff0c\u4ec5\u4ee5\u660e\u671d\u4fee\u7b51\u4e3a\u4f8b\uff0c\u82e5\u5c06\u5176\u7816\u77f3\u3001\u571f\u65b9\u7528\u4fee\u7b51\u4e00\u9053\u539a1\u7c73\u3001\u9ad85\u7c73\u7684\u5927\u5899\uff0c\u53ef\u73af\u7ed5\u5730\u7403\u4e00\u5468\u6709\u4f59\u3002\u5982\u679c\u7528\u6765\u94fa\u7b51\u4e00\u6761\u5bbd5\u7c73\u3001\u539a35\u5398\u7c73\u7684\u9a6c\u8def\uff0c\u90a3\u5c31\u80fd\u7ed5\u5730\u7403\u4e09\u56db\u5468\u4e86\u3002\u5982\u679c\u628a\u6240\u6709\u671d\u4ee3\u6240\u4fee\u7684\u603b\u8ba110\u4e07\u91cc\u6765\u8ba1\u7b97\uff0c\u5219\u8fd9\u9053\u957f\u5899\u53ef\u7ed5\u5730\u7403\u5341\u51e0\u5468\uff0c\u8fd9\u6761\u9a6c\u8def\uff0c\u53ef\u7ed5\u5730\u7403\u4e09\u56db\u5341\u5468\u3002\u88ab\u5217\u5165\u4e16\u754c8\u5927\u5947\u8ff9\uff01\u4e2d\u56fd\u7684\u957f\u57ce\u771f\u7684\u662f\u592a\u5389\u5bb3\u4e86";
                        break;
                    case 2:
                        text = "\u963f\u5c14\u5351\u65af\u5c71\u5c06\u745e\u58eb\u9020\u5c31\u6210\u4e86\u4e00\u4e2a\u6ed1\u96ea\u5929\u5802\u3002\u4ece\u6700\u77e5\u540d\u7684\u5723\u83ab\u91cc\u8328\u548c\u683c\u65bd\u5854\u5fb7\u5ea6\u5047\u80dc\u5730\u5230\u6700\u606c\u9759\u7684\u8428\u65af\u8d39\u5ea6\u5047\u80dc\u5730\uff0c\u4f9b\u6e38\u5ba2\u9009\u62e9\u3002\u5728\u6ed1\u96ea\u4e4b\u4f59\uff0c\u6e38\u5ba2\u53ef\u4ee5\u82b1\u4e0a\u51e0\u5929\u65f6\u95f4\u5728\u5386\u53f2\u540d\u57ce\u548c\u5e7f\u9614\u7684\u519c\u6751\u91cc\u89c2\u5149\uff0c\u4e5f\u53ef\u4ee5\u6ce1\u6e29\u6cc9\u8212\u7f13\u795e\u7ecf\uff0c\u6216\u8005\u4e58\u4f2f\u5c14\u5c3c\u7eb3\u5feb\u8f66\u548c\u51b0\u5ddd\u5feb\u8f66\u89c2\u8d4f\u666f\u81f4\u3002\u5728\u745e\u58eb\u6ed1\u96ea\u662f\u6700\u8ba9\u4eba\u5f00\u5fc3\u7684\u4e8b\u60c5";
                        break;
                    case 3:
                        text = "\u7f8e\u4e3d\u7684\u5bcc\u58eb\u5c71\u662f\u65e5\u672c\u7684\u8c61\u5f81\uff0c\u6d77\u62d43776\u7c73\uff0c\u662f\u65e5\u672c\u7684\u6700\u9ad8\u5c71\u5cf0\uff0c\u65e5\u672c\u4eba\u5949\u5b83\u4e3a\u201c\u5723\u5cb3\u201d\u3001\u201c\u4e0d\u4e8c\u5c71\u201d\uff0c\u591a\u5c11\u5e74\u6765\u4e00\u76f4\u662f\u65e5\u672c\u6587\u5b66\u5bb6\u3001\u827a\u672f\u5bb6\u4eec\u8bb4\u6b4c\u7684\u4e3b\u9898\u3002\u5bcc\u58eb\u5c71\u5f62\u4f53\u5bf9\u79f0\u5747\u5300\uff0c\u767d\u96ea\u7691\u7691\u7684\u5c71\u9876\u7ec8\u5e74\u79ef\u96ea\uff0c\u9633\u5149\u4e0b\uff0c\u50cf\u4e00\u9876\u50cf\u4e00\u628a\u95ea\u95ea\u53d1\u5149\u7684\u96ea\u51a0\uff0c\u96ea\u51a0\u5f62\u72b6\u4e3a\u4e0a\u5c0f\u4e0b\u5927\uff0c\u53c8\u5f20\u5f00\u5012\u7f6e\u7684\u7389\u6247\uff0c\u6240\u4ee5\u53c8\u6709\u4e86\u201c\u767d\u6247\u5012\u60ac\u4e1c\u6d77\u5929\u201d\u7684\u7f8e\u4e3d\u8bd7\u53e5\u3002\u8fd9\u767d\u4e0e\u84dd\u7684\u8272\u8c03\u88ab\u79f0\u4e3a\u201c\u9752\u7a7a\u4e00\u6735\u7389\u8299\u84c9\u201d\uff0c\u88ab\u89c6\u4e3a\u4e16\u4e0a\u5c11\u6709\u7684\u5947\u89c2";
                        break;
                    case 4:
                        text = "\u5230\u7f8e\u56fd\u76845\u89d2\u5927\u697c\u53c2\u89c2\u4e00\u4e0b\uff0c\u4e94\u89d2\u5927\u697c\u662f\u7f8e\u56fd\u6700\u9ad8\u519b\u4e8b\u6307\u6325\u673a\u5173\u6240\u5728\u5730\uff0c\u5bf9\u516c\u4f17\u6765\u8bf4\u5b83\u662f\u795e\u79d8\u7684\u3002\u4f46\u53e6\u4e00\u65b9\u9762\uff0c\u5b83\u53c8\u662f\u5f00\u653e\u7684\u3002\u9664\u8282\u5047\u65e5\u5916\uff0c\u8fd9\u91cc\u6bcf\u5929\u90fd\u514d\u8d39\u63a5\u5f85\u516c\u4f17\u5305\u62ec\u5916\u56fd\u6e38\u5ba2\u53c2\u89c2\u3002\u5728\u4e94\u89d2\u5927\u697c\u5165\u53e3\u4e00\u4fa7\u6709\u4e00\u4e2a\u63a5\u5f85\u6e38\u5ba2\u7684\u5927\u4f11\u606f\u5ba4\uff0c\u4f11\u606f\u5ba4\u91cc\u6446\u653e\u7740\u7528\u4e0d\u540c\u6587\u5b57\u5370\u5236\u7684\u8bf4\u660e\u4e66\u4f9b\u6e38\u5ba2\u9009\u62e9\u3002\u6e38\u5ba2\u767b\u8bb0\u4e4b\u540e\uff0c\u4ee520\uff5e30\u4eba\u5de6\u53f3\u4e3a\u5355\u4f4d\uff0c\u7531\u4e00\u540d\u519b\u5bb9\u6574\u9f50\u7684\u519b\u58eb\u5e26\u9886\uff0c\u8fdb\u5165\u4e94\u89d2\u5927\u697c\u53c2\u89c2\u3002\u5bfc\u6e38\u519b\u58eb\u5728\u53c2\u89c2\u8fc7\u7a0b\u4e2d\u59cb\u7ec8\u9762\u5411\u6e38\u5ba2\uff0c\u4ee5\u9000\u6b65\u884c\u8fdb\uff0c\u8fb9\u8d70\u8fb9\u5411\u6e38\u5ba2\u4f5c\u8bb2\u89e3\u3002\u6574\u4e2a\u53c2\u89c2\u8fc7\u7a0b\u4e3a1\u5c0f\u65f6\uff0c\u5176\u4e2d\u8fd8\u5305\u62ec12\u5206\u949f\u770b\u5f55\u50cf";
                        break;
                    case 5:
                        text = "\u4eca\u5929\u5e26\u5927\u5bb6\u53bb\u770b\u770b\u897f\u73ed\u7259\u7684\u6597\u725b\uff0c\u6597\u725b\u4f5c\u4e3a\u897f\u73ed\u7259\u7684\u56fd\u7cb9\uff0c\u5df2\u7ecf\u6709\u597d\u51e0\u4e2a\u4e16\u7eaa\u751a\u81f3\u4e0a\u5343\u5e74\u7684\u5386\u53f2\u3002\u5728\u963f\u5c14\u8fbe\u7c73\u62c9\u5ca9\u6d1e\u4e2d\u53d1\u73b0\u7684\u65b0\u77f3\u5668\u65f6\u4ee3\u7684\u5ca9\u58c1\u753b\u91cc\uff0c\u4eba\u4eec\u770b\u5230\u4e86\u4e00\u4e9b\u8bb0\u5f55\u7740\u4eba\u4e0e\u725b\u640f\u6597\u7684\u63cf\u7ed8\u3002\u6839\u636e\u5386\u53f2\u8bb0\u8f7d\uff0c\u66fe\u7ecf\u7edf\u6cbb\u897f\u73ed\u7259\u7684\u53e4\u7f57\u9a6c\u607a\u6492\u5927\u5e1d\u5c31\u70ed\u5fe0\u4e8e\u9a91\u5728\u9a6c\u4e0a\u6597\u725b\u3002\u800c\u540e\uff0c\u6597\u725b\u58eb\u53d1\u5c55\u6210\u7ad9\u7acb\u5728\u5730\u4e0a\u4e0e\u725b\u640f\u6597\u3002\u81f3\u6b64\uff0c\u73b0\u4ee3\u6597\u725b\u7684\u96cf\u5f62\u57fa\u672c\u5f62\u6210\u3002\u5728\u8fd9\u4ee5\u540e\u7684\u516d\u767e\u591a\u5e74\u65f6\u95f4\u91cc\uff0c\u8fd9\u4e00\u7ade\u6280\u8fd0\u52a8\u4e00\u76f4\u88ab\u8ba4\u4e3a\u662f\u52c7\u6562\u5584\u6218\u7684\u8c61\u5f81\uff0c\u5728\u897f\u73ed\u7259\u7684\u8d35\u65cf\u4e2d\u9887\u4e3a\u6d41\u884c\u3002\u5230\u4e86\u5341\u516b\u4e16\u7eaa\u4e2d\u53f6\uff0c\u6ce2\u65c1\u738b\u671d\u7edf\u6cbb\u65f6\u671f\uff0c\u7b2c\u4e00\u4f4d\u56fd\u738b\u83f2\u5229\u4f69\u4e94\u4e16\u5bf9\u4e8e\u8fd9\u9879\u8fd0\u52a8\u6df1\u6076\u75db\u7edd\uff0c\u8ba4\u4e3a\u8fd9\u79cd\u5bb9\u6613\u5bf9\u7687\u5ba4\u6210\u5458\u9020\u6210\u4f24\u5bb3\u7684\u6b8b\u9177\u8fd0\u52a8\u5e94\u8be5\u88ab\u7981\u6b62\u3002\u6b64\u540e\uff0c\u8fd9\u4e00\u4f20\u7edf\u8d35\u65cf\u4e13\u5229\u5c31\u4ece\u7687\u5bab\u4f20\u5230\u4e86\u6c11\u95f4";
                        break;
                    case 6:
                        text = "\u91d1\u5b57\u5854\u5177\u4eca\u5df2\u67094500\u5e74\u7684\u5386\u53f2\uff0c\u7531\u4e8e\u5b83\u5f62\u4f3c\u6c49\u5b57\u4e2d\u7684\u201c\u91d1\u201d\u5b57\uff0c\u56e0\u800c\u88ab\u79f0\u4e3a\u201c\u91d1\u5b57\u5854\u201d\uff0c\u91d1\u5b57\u5854\u672c\u8eab\u662f\u4e00\u5ea7\u738b\u9675\u5efa\u7b51\u3002\u5b83\u89c4\u6a21\u5b8f\u4f1f\uff0c\u7ed3\u6784\u7cbe\u5bc6\uff0c\u5854\u5185\u9664\u5893\u5ba4\u548c\u901a\u9053\u5916\u90fd\u662f\u5b9e\u5fc3\uff0c\u5b9a\u90e8\u5448\u9525\u89d2\u3002\u91d1\u5b57\u5854\u5386\u7ecf\u591a\u6b21\u5730\u9707\u90fd\u5cbf\u7136\u4e0d\u52a8\uff0c\u5b8c\u597d\u65e0\u635f\u3002\u5b83\u88ab\u8a89\u4e3a\u5f53\u4eca\u6700\u9ad8\u7684\u53e4\u4ee3\u5efa\u7b51\u7269\u548c\u4e16\u754c\u516b\u5927\u5947\u8ff9\u4e4b\u9996";
                        break;
                }
                break;
            case 2:
                text = "\u8bf7\u9009\u62e9\u9635\u5bb9";
                break;
            case 3:
            switch (transferType) {
                case 0:

                        text = "\u6211\u4eec\u5e0c\u671b\u7528" + nameBuffer[0] + "\u52a0\u4e0a\u9002\u5f53\u7684\u8f6c\u4f1a\u8d39\u6765\u8d2d\u4e70\u60a8\u7684\u7403\u5458" + nameBuffer[1] + "                 \u6211\u4eec\u5bf9\u60a8\u7684\u51fa\u4ef7\u4e0d\u611f\u5174\u8da3\u3002";
                        break;

                case 1:

                        text = "\u6211\u4eec\u5e0c\u671b\u7528" + nameBuffer[0] + "\u52a0\u4e0a\u9002\u5f53\u7684\u8f6c\u4f1a\u8d39\u6765\u8d2d\u4e70\u60a8\u7684\u7403\u5458" + nameBuffer[1] + "                 \u6211\u4eec\u5bf9\u60a8\u7684\u63d0\u8bae\u4e0d\u611f\u5174\u8da3\u3002";
                        break;
                case 2:

                        text = "\u6211\u4eec\u5e0c\u671b\u7528" + nameBuffer[0] + "\u52a0\u4e0a\u9002\u5f53\u7684\u8f6c\u4f1a\u8d39\u6765\u8d2d\u4e70\u60a8\u7684\u7403\u5458" + nameBuffer[1] + "                 \u60a8\u7684\u4ef7\u683c\u592a\u4f4e\u4e86\uff0c\u6709\u4eba\u613f\u610f\u51fa\u66f4\u9ad8\u7684\u4ef7\u683c\u3002";
                        break;

                default:
                    break;
            }
            break;
            case 4:

                text = "\u6211\u4eec\u5e0c\u671b\u7528" + nameBuffer[0] + "\u52a0\u4e0a\u9002\u5f53\u7684\u8f6c\u4f1a\u8d39\u6765\u8d2d\u4e70\u60a8\u7684\u7403\u5458" + nameBuffer[1] + "                 \u6211\u60f3\u4ed6\u5230\u60a8\u7684\u7403\u961f\u53ef\u4ee5\u53d1\u6325\u7684\u66f4\u597d\uff01";
                break;

            case 5:

                text = "\u8bf7\u5148\u9009\u62e9\u9635\u5f62\u548c\u4e0a\u573a\u7403\u5458";
                break;
            case 6:

                text = "\u6bd4\u8d5b\u4e2d\u4e0d\u53ef\u4ee5\u4fdd\u5b58\u6e38\u620f!";
                break;




            default:
                break;
        }

        // text must be set by now; every kind reads it here.
        textLength = text.length();
        char[] buf = new char[textLength];
        char[] source = text.toCharArray();
        int count;
        // Shows a window of width characters starting at typeOffset, and near the end textLength %
        // width characters. For example, a 20-character text with width 8 shows characters 0..7,
        // then 8..15, then 16..19 (20 % 8 = 4). typeOffset is shared by all kinds, so it must fit
        // the current text.
        if (this.typeOffset > textLength - width) {
            count = textLength % width;
        } else {
            count = width;
        }

        for (int idx = typeOffset; idx < count + typeOffset; idx++) {

            char[] one = new char[] {
                    source[idx]
            };

             // Characters are queued one at a time, 15 pixels apart.
             Renderer.addText((byte) 4, new String(one), x + (idx - typeOffset) * 15, y, 36, 16777215);
        }


        // The page turns when textTick reaches speed + 1, so speed 3 turns every fourth call, and
        // it wraps to 0 once past the end.
        if (++textTick > speed && typeLoop) {
            typeOffset += width;

            if (typeOffset > textLength) {

                typeOffset = NONE;

            }

            textTick = NONE;

        }


    }



    /**
     * Draws one label by kind: a fixed string, a list of strings, or a lineupTables frame. Kind 0
     * lists five team names, kinds 7 and 8 list six stat headings, and kinds 12, 15..20, 23, 24,
     * 27 and 30 draw frames.
     */
    public void drawMenuRow(int x, int y, int kind) {

        int frameIndex = NONE;
        String label = "";


        switch (kind) {
            case 0:


                // Five team names 20 pixels apart, starting 134 pixels above y and shifted by
                // scrollOffset, so scrollOffset must stay at most 15.
                for (int row = 0; row < 5; row++) {
                    Renderer.addText((byte) 4, teamNames[row + scrollOffset], x + 22, y - 134 + row * 20, 36, 16777215);
                }

                break;


            case 1:
                label = "\u8fdb\u5165\u6e38\u620f";

                break;
            case 2:
                label = "\u67e5\u770b";

                break;
            case 3:
                label = "\u9000\u51fa";

                break;
            case 4:
                label = "\u51a0\u519b\u8054\u8d5b";

                break;
            case 5:
                label = "\u6280\u80fd";

                break;
            case 6:
                label = "\u6307\u6570";

                break;
            case 7:
                // Headings of the six stats in the left column of drawOptions, 20 pixels apart.
                headerLabels = new String[] {

                        "\u8fdb\u653b", "\u9632\u5b88", "\u901f\u5ea6", "\u654f\u6377", "\u5c04\u95e8\u529b\u91cf", "\u5c04\u95e8\u7cbe\u51c6"

                };








                for (int row = 0; row < headerLabels.length; row++) {

                    Renderer.addText((byte) 4, headerLabels[row], x, y + row * 20, 36, 16777215);

                }


                break;
            case 8:
                // Headings of the right column of drawOptions.
                headerLabels = new String[] {
                        "\u63a7\u7403", "\u5b88\u95e8\u6280\u672f", "\u811a\u6cd5", "\u4efb\u610f\u7403", "\u4f20\u7403", "\u5934\u7403"
                };




                for (int row = 0; row < headerLabels.length; row++) {

                    Renderer.addText((byte) 4, headerLabels[row], x, y + row * 20, 36, 16777215);

                }
                break;
            case 9:
                label = "\u961f\u53f7";

                break;
            case 10:
                label = "\u4eba\u540d";

                break;
            case 11:
                label = "\u4f4d\u7f6e";

                break;
            case 12:
                // Frame kinds only set frameIndex here; the frame is drawn after the switch.
                frameIndex = 4;

                break;
            case 13:
                label = "\u9009\u62e9\u7403\u961f";

                break;
            case 14:
                label = "\u9009\u62e9";

                break;
            case 15:
                frameIndex = 5;

                break;
            case 16:
                frameIndex = 6;

                break;
            case 17:
                frameIndex = 7;

                break;
            case 18:
                frameIndex = 9;

                break;
            case 19:
                frameIndex = 2;

                break;
            case 20:
                frameIndex = 3;

                break;
            case 21:
                label = "\u8f6c\u4f1a\u4ef7\u683c";

                break;
            case 22:
                label = "\u57fa\u672c\u4ef7\u683c";

                break;
            case 23:
                frameIndex = 0;

                break;
            case 24:
                frameIndex = 1;

                break;
            case 25:
                label = "\u8d39\u7528";

                break;
            case 26:
                label = "\u4ff1\u4e50\u90e8";

                break;
            case 27:
                frameIndex = 10;

                break;
            case 28:
                label = "\u7403\u961f";

                break;
            case 29:
                // Kind 29 draws only its label: it falls into case 30 and sets frameIndex, but 29
                // is not in the frame list below.
                label = "\u65e5";
            case 30:
                frameIndex = 8;

                break;
            case 31:
                label = "\u79ef\u5206";

                break;
        }

        // The text path and the frame path exclude each other. A new frame kind must be added to
        // both lists, or its empty label is also drawn.
        if (kind != 0 && kind != 7 && kind != 8 && kind != 30 && kind != 27 && kind != 24 && kind != 23 && kind != 15 && kind != 16 && kind != 17 && kind != 18 && kind != 19 && kind != 20 && kind != 12) {

            Renderer.addText((byte) 4, label, x, y, 36, 16777215);

        }

        // Kinds that draw a frame from lineupTables at frameIndex, which must be 0..10.
        if (kind == 30 || kind == 27 || kind == 24 || kind == 23 || kind == 15 || kind == 16 || kind == 17 || kind == 18 || kind == 19 || kind == 20 || kind == 12) {
            Renderer.addSpriteBytes(14, x, y, lineupTables[frameIndex], 36, (byte) 0);
        }


    }

    // Builds the season's fixture pairs once and shuffles their order.
    public void shuffleTable() {
        byte[] buffer = new byte[20];
        byte[] buffer2 = new byte[20];


        // Runs once; the deck in deckIndex is used up by the first run.
        if (needsShuffle) {

            // Deals a random order of the 20 team numbers into buffer. A pick that lands on an
            // already drawn entry (-1) is retried by stepping i back.
            for (int i = 0; i < buffer.length; i++) {
                byte pick = (byte) nextRandom(20);
                if (deckIndex[pick] != -1) {
                    buffer[i] = deckIndex[pick];
                    deckIndex[pick] = -1;
                } else {
                    i--;
                }
            }


            // Writes every pair i < j of the dealt order into playerIds. buffer2[i] simply holds
            // buffer[j].
            for (int i = 0; i < buffer.length; i++) {
                for (int j = i + 1; j < buffer.length; j++) {

                    buffer2[i] = buffer[j];

                    // The offset (38 - i) * (i + 1) - 40 + 2j packs the pairs back to back: i 0, j
                    // 1 gives 0; i 0, j 19 gives 36; i 1, j 2 gives 38; and i 18, j 19 gives 378,
                    // the last pair.
                    playerIds[(38 - i) * (i + 1) - 40 + j * 2] = (short) buffer[i];
                    playerIds[(38 - i) * (i + 1) - 39 + j * 2] = (short) buffer2[i];
                }
            }

            // Pair numbers 0..189, drawn below without repetition.
            for (int i = 0; i < 190; i++) {
                pool[i] = (short) i;
            }

            for (int i = 0; i < 190; i++) {
                int pickIndex = nextRandom(190);
                if (pool[pickIndex] != -1) {
                    // Stores twice the pair number, the even playerIds offset of that pair's first
                    // team.
                    shuffleMap[i] = (short) (pool[pickIndex] * 2);
                    pool[pickIndex] = -1;
                } else {
                    i--;
                }
            }
        }
        // Cleared on every call, so later calls do nothing.
        needsShuffle = false;
    }














    /**
     * Round list (state 6): ten fixtures of the page pageNo with the round and month in the
     * header, and beside each fixture a two-digit number from monthRows.
     */
    public void drawRoundScreen(Graphics graphics) {
        monthMod = roundNo;
        // Each block holds ten numbers from the round-day sequence 1, 4, ... 28 that
        // chooseOpponent uses, chosen by roundNo % 4.
        switch (monthMod % 4) {
            case 0:
                monthRows = new byte[] {
                        1, 1, 1, 1, 4, 4, 4, 4, 7, 7
                };
                break;

            case 1:
                monthRows = new byte[] {
                        7, 7, 10, 10, 10, 10, 13, 13, 13, 13
                };
                break;

            case 2:
                monthRows = new byte[] {
                        16, 16, 16, 16, 19, 19, 19, 19, 22, 22
                };
                break;

            case 3:
                monthRows = new byte[] {
                        22, 22, 25, 25, 25, 25, 28, 28, 28, 28
                };
                break;

            default:
                break;
        }

        // Fourteen divider sprites, 14 pixels apart, in two columns at x 70 and 141.
        for (int i = 0; i < 14; i++) {
            Renderer.addSpriteShorts(7, offsetX + 70, offsetY + panelHeight - 181 + i * 14, spriteRects[43], 36, (byte) 0);
            Renderer.addSpriteShorts(7, offsetX + 141, offsetY + panelHeight - 181 + i * 14, spriteRects[43], 36, (byte) 0);
        }
        drawSelector(4, offsetX + 1, offsetY + panelHeight - 181, 83, true, NONE, 4);
        // The round is shown 1-based.
        Renderer.addText((byte) 4, "\u7b2c" + (roundNo + 1) + "\u8f6e", offsetX + 40, offsetY + 23, 36, 16777215);

        Renderer.addText((byte) 4, "" + monthNum + "\u6708", offsetX + 100, offsetY + 23, 36, 16777215);



        // Rows are 17 pixels apart. The fixture index i runs from pageNo * 10, while monthRows is
        // read relative to the page.
        for (int i = 0 + pageNo * 10; i < 10 + pageNo * 10; i++) {
            int tensRow = monthRows[i - pageNo * 10] / 10;
            tensRow += 20;

            int onesRow = monthRows[i - pageNo * 10] % 10;
            onesRow += 20;

            Renderer.addSpriteShorts(9, offsetX + 145, offsetY + 40 + (i - pageNo * 10) * 17, glyphs[tensRow], 36, (byte) 0);
            Renderer.addSpriteShorts(9, offsetX + 152, offsetY + 40 + (i - pageNo * 10) * 17, glyphs[onesRow], 36, (byte) 0);
            drawMenuRow(offsetX + 160, offsetY + 46 + (i - pageNo * 10) * 17, 29);


            // From roundNo 19 on, the same pairs are shown with the two teams in swapped columns.
            if (roundNo < 19) {
                Renderer.addText((byte) 4, teamNames[playerIds[shuffleMap[i]]], offsetX + 5, offsetY + 50 + (i - pageNo * 10) * 17, 36, 16777215);
                Renderer.addText((byte) 4, teamNames[playerIds[shuffleMap[i] + 1]], offsetX + 78, offsetY + 50 + (i - pageNo * 10) * 17, 36, 16777215);
            } else {
                Renderer.addText((byte) 4, teamNames[playerIds[shuffleMap[i] + 1]], offsetX + 5, offsetY + 50 + (i - pageNo * 10) * 17, 36, 16777215);
                Renderer.addText((byte) 4, teamNames[playerIds[shuffleMap[i]]], offsetX + 78, offsetY + 50 + (i - pageNo * 10) * 17, 36, 16777215);
            }




        }

        // pendingAction 1 returns to the hub.
        if (pendingAction == 1) {
            state = 1;
            pendingAction = 0;
        }
    }
    /**
     * Forward steps monthNum when roundNo is a multiple of 4; backward steps it down when monthMod
     * is. Both wrap within 1..12, so stepping forward from 12 gives 1.
     */
    public void advanceMonth(boolean forward) {
        if (forward) {
            if (roundNo % 4 == 0) {
                monthNum++;
            }
        } else {
            if (monthMod % 4 == 0) {
                monthNum--;
            }
        }
        if (monthNum > 12) {
            monthNum = 1;
        } else if (monthNum < 1) {
            monthNum = 12;
        }
    }

    // Sets state and selection; -1 keeps the current value.
    public void resetSelection(int teamRow, int cursorPos, int pageOffset, int selRow, byte newState) {
        // Used by paint for states 13, 14 and 15, which change only the selection and the state.
        idleX = 0;
        idleY = 0;

        teamIndex = (teamRow == -1) ? teamIndex : teamRow;
        game.selMode = (cursorPos == -1) ? game.selMode : cursorPos;
        scrollOffset = (pageOffset == -1) ? scrollOffset : pageOffset;
        selectedRow = (selRow == -1) ? selectedRow : selRow;

        state = newState;
    }






















    // Loads the screen's tables over several ticks; true once loading is done.
    public boolean advanceTick() {

        // tickCount is a byte, so after 127 it wraps to -128. Calls made after the true result
        // therefore reach the load ticks again every 256 calls.
        tickCount++;

        // Each load runs on exactly one tick: fixtures at 20, frames at 40, sprite rectangles at
        // 60, team names at 75 and glyphs at 95; loading is done at 125.
        switch (tickCount) {

            case 20:
                shuffleTable();
                break;
            case 40:
                // Indexed by frameIndex 0..10 in drawMenuRow.
                lineupTables = new byte[][] {
                    {50, 12, 23, 11},
                    {0, 12, 23, 11},
                    {51, 0, 23, 11},
                    {26, 12, 23, 11},
                    {25, 0, 23, 11},
                    {75, 0, 23, 11},
                    {0, 0, 23, 11},
                    {99, 0, 23, 11},
                    {99, 12, 23, 11},
                    {75, 12, 23, 11},
                    {123, 0, 24, 11}
                };
                break;

            case 60:


            // Indices 0..43, referenced by fixed number throughout the drawing code.
            spriteRects = new short[][]{
                    {0, 0, 176, 32}, {0, 33, 2, 24}, {3, 33, 2, 24}, {6, 33, 2, 24}, {12, 34, 2, 16},
                    {15, 34, 2, 16}, {18, 34, 2, 16}, {23, 33, 3, 18}, {27, 33, 2, 18}, {35, 33, 3, 18},
                    {39, 33, 2, 18}, {131, 45, 3, 16}, {135, 45, 3, 16}, {139, 45, 3, 16}, {147, 43, 4, 21},
                    {152, 43, 2, 21}, {161, 43, 4, 21}, {166, 43, 2, 21}, {46, 32, 124, 11},

                    {0, 61, 176, 34}, {0, 107, 2, 22}, {3, 107, 2, 22}, {6, 107, 2, 22}, {8, 95, 140, 33}, {148, 98, 28, 19}, {150, 118, 26, 15},

                    {0, 129, 122, 9},
                    {0, 139, 122, 9}, {0, 149, 122, 9},

                    {125, 128, 4, 18}, {130, 128, 2, 18},   {125, 147, 4, 18}, {130, 147, 2, 18}, {141, 135, 32, 16}, {141, 152, 32, 16},
                    {0, 159, 17, 11}, {19, 159, 17, 11}, {38, 159, 17, 11}, {57, 159,4, 7}, {69, 159, 4, 7},
                    {84, 159, 11, 11}, {99, 162, 9, 6}, {4, 4, 27, 24}, {131, 46, 3, 15}
            };
            break;








            case 75:

            // Twenty names indexed by team number, in the same numbering as playerIds and the
            // per-team counters.
            teamNames = new String[]{
                    "AC\u7c73\u5170", "\u56fd\u9645\u7c73\u5170", "\u5c24\u6587\u56fe\u65af", "\u7f57\u9a6c",
                    "\u4f5b\u7f57\u4f26\u8428", "\u62dc\u4ec1", "\u52d2\u6c83\u5e93\u68ee", "\u591a\u7279\u8499\u5fb7",
                    "\u963f\u68ee\u7eb3", "\u5207\u5c14\u897f", "\u5229\u7269\u6d66", "\u66fc\u8054",
                    "\u5df4\u585e\u7f57\u90a3", "\u7687\u9a6c", "\u4e9a\u96f7\u4e9a\u5c14", "\u74e6\u4f26\u897f\u4e9a",
                    "\u62c9\u79d1", "\u5927\u8fde\u5b9e\u5fb7", "\u6ce2\u5c14\u56fe", "\u963f\u8d3e\u514b\u65af"
            };



            break;


            case 95:

            // Ninety-five entries; the index blocks are listed at the glyphs field.
            glyphs = new short[][]{

                    {0, 0, 8, 10}, {9,0,6,10}, {16,0,8,10}, {25,0,8,10}, {33,0,8,10}, {41,0,8,10}, {49,0,8,10}, {57,0,8,10}, {65,0,8,10}, {73,0,8,10},
                    {0, 11, 7, 9}, {8, 11, 5, 9}, {14, 11, 7, 9}, {21, 11, 7, 9}, {28, 11, 7, 9}, {35, 11, 7, 9}, {42, 11, 7, 9}, {49, 11, 7, 9}, {56, 11, 7, 9}, {63, 11, 7, 9},
                    {0, 21, 5, 7}, {6, 21, 3, 7}, {10, 21, 5, 7}, {15, 21, 5, 7}, {20, 21, 5, 7}, {25, 21, 5, 7}, {30, 21, 5, 7}, {35, 21, 5, 7}, {40, 21, 5, 7}, {45, 21, 5, 7},
                    {51, 21,3,6}, {54, 21,2,6}, {57, 21,3,6}, {60, 21,3,6}, {63, 21,3,6}, {66, 21,3,6}, {69, 21,3,6}, {72, 21,3,6}, {75, 21,3,6}, {78, 21,3,6}, {82,23,2,1},
                    {0,30,5,7}, {6,30,3,7},   {10,30,5,7}, {15,30,5,7}, {20,30,5,7}, {25,30,5,7}, {30,30,5,7}, {35,30,5,7}, {40,30,5,7}, {45,30,5,7},
                    {0,39,5,7}, {6,39,3,7},   {10,39,5,7}, {15,39,5,7}, {20,39,5,7}, {25,39,5,7}, {30,39,5,7}, {35,39,5,7}, {40,39,5,7}, {45,39,5,7},
                    {0,47,6,9}, {9,47,1,9},   {12,47,6,9}, {18,47,6,9}, {24,47,6,9},{30,47,6,9},{36,47,6,9},{42,47,6,9},{48,47,6,9},{54,47,6,9},{63,50,1,6},
                    {0,57,6,9}, {9,57,1,9},   {12,57,6,9}, {18,57,6,9}, {24,57,6,9},{30,57,6,9},{36,57,6,9},{42,57,6,9},{48,57,6,9},{54,57,6,9},

                    {0,66,7,9}, {7,66,5,9},{12,66,7,9},{19,66,7,9},{26,66,7,9},{33,66,7,9},{40,66,7,9},{47,66,7,9},{54,66,7,9},{61,66,7,9},
                    {68,68,22,7},

                    {72,11,4,9}, {75,11,4,9}
            };

            break;


        case 125:
            // Asks the VM to reclaim the garbage of loading before drawing begins.
            System.gc();
            return true;
        }
        return false;
    }
    /**
     * Queues the background sprite at the panel bottom, sets the font, draws the screen for the
     * current state, and then draws the clock and date on every state except the round list.
     * States not listed draw only the background and footer.
     */
    public void paint(Graphics graphics) {
        Renderer.addSprite(6, offsetX, offsetY + 208, 36, (byte) 0);

        graphics.setFont(GameCanvas.defaultFont);

        switch (state) {

            case 0:
                isFriendly = false;
                drawMatchScreen();
                break;
            case 1:
                drawHub();
                break;
            case 2:
                drawDialog(true, 2);
                break;
            case 3:
                drawMenuList(0);
                break;
            case 4:
                drawOptions(0, false);
                break;
            case 5:
                drawDialog(false, 0);
                break;
            case 6:
                drawRoundScreen(graphics);
                break;
            case 7:
                drawFormation(offsetX + 42, offsetY + panelHeight - 70);
                break;
            case 8:
                drawMenuList(1);
                break;
            case 9:
                drawTransfer(true);
                break;
            case 10:
                drawOptions(1, false);
                break;
            case 11:
                drawBidScreen();
                break;
            case 12:
                drawTransfer(false);
                break;
            // States 13, 14 and 15 only move to another state; their screen shows on the next
            // paint.
            case 13:
                resetSelection(0, 0, 0, 0, (byte) 2);
                break;
            case 14:
                resetSelection(-1, 0, -1, -1, (byte) 1);
                break;
            case 15:
                resetSelection(-1, 0, 0, 0, (byte) 0);
                break;
            case 16:
                drawOptions(1, true);
                break;
            case 17:
                drawMenuList(2);
                break;
            case 18:
                drawOptions(2, false);
                break;
            case 19:
                drawDialog(false, 1);
                break;
            case 20:
                isFriendly = true;
                drawMatchScreen();
                break;
            case 21:
                drawDialog(true, 3);
                break;


        }

        // The header bar is shown only on the match, lineup and hub screens; the others draw the
        // clock without it.
        if (state != 6) {
            if (state == 0 || state == 7 || state == 1) {
                // drawHeader also runs the hour wrap and its resets, so they take effect after
                // this frame's state drawing.
                drawHeader(offsetX + 7, offsetY + panelHeight - 17, true);
                drawDate(offsetX + 7, offsetY + panelHeight - 8);
            } else {
                drawHeader(offsetX + 7, offsetY + panelHeight - 17, false);
                drawDate(offsetX + 7, offsetY + panelHeight - 8);
            }
        }


    }
    /**
     * Integer average of the member's twelve stats; for example, a total of 600 gives 50, and the
     * fraction is dropped.
     */
    public int playerOverall(int index) {
        return (GameEngine.members[index].attack + GameEngine.members[index].defense + GameEngine.members[index].agility + GameEngine.members[index].level + GameEngine.members[index].cost + GameEngine.members[index].rank + GameEngine.members[index].rarity + GameEngine.members[index].slot + GameEngine.members[index].weight + GameEngine.members[index].duration + GameEngine.members[index].range + GameEngine.members[index].hitPoints) / 12;
    }

    /**
     * Integer average of playerOverall over the team's 16 members, team * 16 through team * 16 +
     * 15.
     */
    public int teamRating(int team) {
        return (playerOverall(team * 16) + playerOverall(team * 16 + 1) + playerOverall(team * 16 + 2) + playerOverall(team * 16 + 3) + playerOverall(team * 16 + 4) + playerOverall(team * 16 + 5) + playerOverall(team * 16 + 6) + playerOverall(team * 16 + 7) + playerOverall(team * 16 + 8) + playerOverall(team * 16 + 9) + playerOverall(team * 16 + 10) + playerOverall(team * 16 + 11) + playerOverall(team * 16 + 12) + playerOverall(team * 16 + 13) + playerOverall(team * 16 + 14) + playerOverall(team * 16 + 15)) / 16;
    }

    // Uniform random value in [0, bound).
    public int nextRandom(int bound) {
        int value;
        int rem;


        // Rejects a bound of zero or below, which chooseOpponent's bounds avoid only while team
        // ratings stay below 100.
        if (bound <= 0) {
            throw new IllegalArgumentException("n must be positive");
        }
        // For a power of two the top bits of a 31-bit value are used; with bound 16, value * 16 >>
        // 31 keeps the top four bits.
        if ((bound & -bound) == bound) {
            return (int) ((long)bound * (game.random.nextInt() >>> 1) >> 31);
        }
        do {



            // Otherwise rem = value % bound, and a value from the last, incomplete block of bound
            // values is rejected. In that case value - rem + (bound - 1) overflows negative, and
            // the loop draws again so that each remainder stays equally likely.
            value = game.random.nextInt() >>> 1;
            rem = value % bound;
        } while (value - rem + (bound - 1) < 0);
        return rem;
    }


    /**
     * Reads a table from a resource: a count as a big-endian short, then count rows of four
     * shorts. Any failure, including a missing resource, leaves s null or partly filled; only an
     * IOException is printed.
     */
    public short[][] readTable(String path) {

        DataInputStream dis = new DataInputStream(getClass().getResourceAsStream(path));
        short s[][] = null;

        int _value = 0;
        try
        {
            int length = dis.readShort();
            s = new short[length][4];
            for (int i = 0; i < length; i++)
            {
                s[i][0] = dis.readShort();
                s[i][1] = dis.readShort();
                s[i][2] = dis.readShort();
                s[i][3] = dis.readShort();

            }
            dis.close();
            dis = null;
        }
        catch (IOException e)
        {
            e.printStackTrace();

        }
        catch (Exception e)
        {

        }
        return s;
    }

    /**
     * Runs only while growthDue is set. ageStep goes up by one and is added to every player's slot
     * value, capped at 99 so the two-digit display still fits.
     */
    public void applyYearlyGrowth() {

        // The year step is added once per growthDue.
        if (growthDue) {
            ageStep++;
            growthDue = false;


            // When the loop reaches the own team, it moves on to the next team, so the own team's
            // members are left out unless the own team is 19.
            for (int team = 0; team < 20; team++) {
                if (myTeam == team) {
                    if (myTeam != 19) {
                        team++;
                    }
                }
                for (int slot = 0; slot < 16; slot++) {
                    GameEngine.members[team * 16 + slot].slot += ageStep;
                    // For example, a slot of 97 with ageStep 3 would reach 100 and is capped at
                    // 99.
                    if (GameEngine.members[team * 16 + slot].slot > 99) {
                        GameEngine.members[team * 16 + slot].slot = 99;
                    }

                }
            }
        }
    }


}
