/*
 * Runs the game's calendar, key handling, per-frame activity timers and player growth, and loads
 * and saves game data, all by reading and writing fields of one LineupScreen. The constructor
 * fills the static team and member arrays from bundled resources. onKey turns each key code into
 * cursor moves or state changes that depend on lineupScr.state. update runs once per frame: it
 * advances whichever activity timer is active, grows the current team's 16 members, then advances
 * the clock and calls LineupScreen's hooks. saveGame and loadGame write and read the same field
 * sequence in record 1 of the "save" store, so the two must change together.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class GameEngine
{
	/* 数据域以及常量声明 */
	// 计时相关
	private final static int MAX_FRAME_COUNT = 60;
	// 进度条总帧数
	static final int PROGRESS_FRAMES = 168;
	GameCanvas mode;
	LineupScreen lineupScr;
	int frameCount, posCount, listenCount, waitCount;
	byte actPosAdd;
	// 随机数发生器
	static Random random = new Random();
	boolean isKeyPass;
	byte hoursToday;
	/**
	 * The calendar that advanceClock moves forward and saveGame stores as single bytes; a new game
	 * starts on day 1 of month 8, year 6.
	 */
	byte day = 1, month = 8, year = 6;
	int trainingFrames = 0; // 计时器
	/**
	 * Frame counters used only by tickTraining; both are zeroed whenever isKeyPass is off, so each
	 * run starts from zero.
	 */
	int barFrames, tenFrames; // 计时器
	/**
	 * Frame counters for tickWait: waitFrames measures the whole run, and hourFrames counts up to
	 * each hour step.
	 */
	int waitFrames, hourFrames;
	/**
	 * Frame counters for tickProgress: restFrames runs 1 to 169, and everyOther toggles so that
	 * only every second frame advances time.
	 */
	int restFrames, everyOther;
	/**
	 * Set to 0 by tickTraining and tickWait and to 1 by tickProgress, so it records which timer
	 * ran most recently.
	 */
	byte restFlag;
	// 每个阶段的成长次数上限
	int countTimes = 10;
	/**
	 * Growth counters by position and tier: tier 1 covers values below 70, tier 2 covers 70 to 84,
	 * and tier 3 covers 85 to 98.
	 */
	int keeperCount1, keeperCount2, keeperCount3;
	int forwardCount1, forwardCount2, forwardCount3;
	int otherCount1, otherCount2, otherCount3;
	int selMode;
	int extraCount;
	/**
	 * activityTicking lets update drive the timers, canTrain lets tickProgress advance,
	 * inputLocked makes onKey ignore every key, and bonusPending raises all nine tick counters
	 * once.
	 */
	boolean activityTicking, canTrain = true, inputLocked, bonusPending;
	/**
	 * Growth thresholds that update checks: tier 1 needs a tick above 2, tier 2 above 3 and tier 3
	 * above 4, so a tier-1 step needs three bonuses. Ticks rise only when bonusPending is
	 * consumed.
	 */
	byte keeperTick1, keeperTick2, keeperTick3;
	byte forwardTick1, forwardTick2, forwardTick3;
	byte otherTick1, otherTick2, otherTick3;
	public static String teamNames[];// 所有队名
	public static String teamDescs[];// 所有队的描述
	/**
	 * Indexed as teamIndex * 16 + i, so team t owns the 16 entries that start at t * 16; for
	 * example, team 2 owns entries 32 to 47.
	 */
	public static ItemRecord members[];
	/**
	 * Opened by openSave and closed at the end of saveGame or loadGame; it is not kept open
	 * between calls.
	 */
	RecordStore record;

	/* 构造器 */
	public GameEngine()// 唯一的构造函数
	{
		mode = GameCanvas.instance;
		// 初始化游戏画面
		lineupScr = new LineupScreen(this, 176, 208);
		loadTeams();// 读取所有队伍信息
		loadMembers();// 读取所有队伍成员信息
	}

	/**
	 * hoursToday counts to 12 per day; days run 1 to 30 and months 1 to 12. The checks are ordered
	 * day, then month, so one call can cascade a day rollover into a month and year rollover. year
	 * wraps from 126 back to 6, which keeps it inside a byte.
	 */
	public void advanceClock(){
		// The counter is reset to 0 rather than reduced by 12, so any hours past 11 are dropped;
		// for example, 14 becomes 0. Only one day is added per call.
		if (hoursToday > 11) {
			hoursToday = 0;
			day++;
		}
		if (day > 30) {
			day = 1;
			month++;
			// The test sees month values 2 to 13 after the increment, so growth is flagged on
			// entering months 3, 6, 9 and 12. Month 13 then wraps to 1 below without a flag.
			if (month % 3 == 0) {// 每3个月刷新
				lineupScr.growthDue = true;
			}
		}
		if (month > 12) {
			month = 1;
			year++;
			if (year > 125) {
				year = 6;
			}
		}
	}
	public void resetFlags() {
		// Outside state 3 any pending action is dropped. In state 3 it is cleared only when it is
		// 1 or when menuPress is 1, so a value such as 3 survives there.
		if (lineupScr.state != 3) {
			lineupScr.pendingAction = 0;
		} else {
			if (lineupScr.pendingAction == 1) {
				lineupScr.pendingAction = 0;
			}
			if (lineupScr.menuPress == 1) {
				lineupScr.pendingAction = 0;
			}
		}
		lineupScr.currentFrame = 0;
	}
	
	public void onKey(int code) {
		if (!inputLocked)// 输入未被锁定时才处理
		{
			// The label matters: in the up branch, "break keys" leaves the outer switch, while
			// state 2 uses a plain break. Only state 2 therefore reaches the team-list block after
			// the inner switch.
			keys: switch (code) {
				case 1:
				case 50: // 上
					switch (lineupScr.state) {
						// States 0 and 20 share a three-item menu, and selMode wraps between 0 and
						// 2.
						case 0:
						case 20:
							if (selMode > 0) {
								selMode--;
							} else {
								selMode = 2;
							}
							break keys;
						// With the extra menu shown, up moves subState through 0 to 3 instead of
						// the four-item selMode.
						case 1:
							if (lineupScr.showExtra) {
								if (lineupScr.subState > 0) {
									lineupScr.subState--;
								} else {
									lineupScr.subState = 3;
								}
							} else if (selMode > 0) {
								selMode--;
							} else {
								selMode = 3;
							}
							break keys;
						case 2:
							break;
						// These list states keep selectedRow equal to scrollOffset + selMode: a
						// six-row window (selMode 0 to 5) over 16 rows (scrollOffset 0 to 10).
						// Moving up from row 0 wraps to row 15 as 10 + 5.
						case 3:
						case 8:
						case 9:
						case 12:
						case 17:
							if (lineupScr.selectedRow > 0) {
								lineupScr.selectedRow--;
								if (selMode > 0) {
									selMode--;
								} else {
									selMode = 0;
									if (lineupScr.scrollOffset > 0) {
										lineupScr.scrollOffset--;
									} else {
										lineupScr.scrollOffset = 10;
										selMode = 5;
										lineupScr.selectedRow = 15;
									}
								}
							} else {
								lineupScr.selectedRow = 15;
								lineupScr.scrollOffset = 10;
								selMode = 5;
							}
							break keys;
						// A twenty-team list with five visible rows keeps teamIndex equal to
						// scrollOffset + selMode; wrapping from team 0 gives 19 = 15 + 4.
						case 5:
						case 19:
						case 21:
							if (lineupScr.teamIndex > 0) {
								lineupScr.teamIndex--;
								if (selMode > 0) {
									selMode--;
								} else {
									selMode = 0;
									if (lineupScr.scrollOffset > 0) {
										lineupScr.scrollOffset--;
									} else {
										lineupScr.scrollOffset = 15;
										selMode = 4;
										lineupScr.teamIndex = 19;
									}
								}
							} else {
								lineupScr.teamIndex = 19;
								lineupScr.scrollOffset = 15;
								selMode = 4;
							}
							break keys;
						// roundNo runs 0 to 37 and pageNo runs 0 to 18, and each step moves both.
						// Stepping back calls advanceMonth(false), but the wrap to round 37 sets
						// monthNum directly to 6 without calling it.
						case 6:
							if (lineupScr.roundNo > 0) {
								lineupScr.roundNo--;
								lineupScr.advanceMonth(false);
								if (lineupScr.pageNo > 0) {
									lineupScr.pageNo--;
								} else {
									lineupScr.pageNo = 18;
								}
							} else {
								lineupScr.roundNo = 37;
								lineupScr.monthNum = 6;
								lineupScr.pageNo = 18;
							}
							break keys;
						case 7:
							if (lineupScr.formation > 0) {
								lineupScr.formation--;
							} else {
								lineupScr.formation = 7;
							}
							break keys;
						default:
							break keys;
					}
					// 模式2继续执行这里
					if (!lineupScr.teamMarked) {
						lineupScr.textTick = 0;
						lineupScr.typeOffset = 0;
						if (lineupScr.teamIndex > 0) {
							lineupScr.teamIndex--;
							if (selMode > 0) {
								selMode--;
							} else {
								selMode = 0;
								if (lineupScr.scrollOffset > 0) {
									lineupScr.scrollOffset--;
								} else {
									lineupScr.scrollOffset = 15;
									selMode = 4;
									lineupScr.teamIndex = 19;
								}
							}
						} else {
							lineupScr.teamIndex = 19;
							lineupScr.scrollOffset = 15;
							selMode = 4;
						}
					}
					break;
				case 6:
				case 56: // 下
					// Nothing follows this inner switch, so plain breaks are enough here, and
					// state 2 is handled inside its own case.
					switch (lineupScr.state) {
						case 0:
						case 20:
							if (selMode < 2) {
								selMode++;
							} else {
								selMode = 0;
							}
							break;
						case 1:
							if (lineupScr.showExtra) {
								if (lineupScr.subState < 3) {
									lineupScr.subState++;
								} else {
									lineupScr.subState = 0;
								}
							} else if (selMode < 3) {
								selMode++;
							} else {
								selMode = 0;
							}
							break;
						// State 2 moving down: the text animation resets and the team cursor
						// moves. Past team 19 the cursor wraps back to team 0 at the top of the
						// window.
						case 2:
							if (!lineupScr.teamMarked) {
								lineupScr.textTick = 0;
								lineupScr.typeOffset = 0;
								if (lineupScr.teamIndex < 19) {
									lineupScr.teamIndex++;
									if (selMode < 4) {
										selMode++;
									} else {
										selMode = 4;
										lineupScr.scrollOffset++;
									}
								} else {
									lineupScr.teamIndex = 0;
									selMode = 0;
									lineupScr.scrollOffset = 0;
								}
							}
							break;
						case 3:
						case 8:
						case 9:
						case 12:
						case 17:
							if (lineupScr.selectedRow < 15) {
								lineupScr.selectedRow++;
								if (selMode < 5) {
									selMode++;
								} else {
									selMode = 5;
									lineupScr.scrollOffset++;
								}
							} else {
								// Moving down from row 15 wraps to row 0 and resets both the
								// window and the cursor, which restores scrollOffset + selMode =
								// 0.
								lineupScr.selectedRow = 0;
								selMode = 0;
								lineupScr.scrollOffset = 0;
							}
							break;
						case 5:
						case 19:
						case 21:
							if (lineupScr.teamIndex < 19) {
								lineupScr.teamIndex++;
								if (selMode < 4) {
									selMode++;
								} else {
									selMode = 4;
									lineupScr.scrollOffset++;
								}
							} else {
								lineupScr.teamIndex = 0;
								selMode = 0;
								lineupScr.scrollOffset = 0;
							}
							break;
						case 6:
							// Mirrors the up branch: advanceMonth(true) runs on each step, and
							// wrapping from round 37 to 0 sets monthNum to 9 without calling it.
							if (lineupScr.roundNo < 37) {
								lineupScr.pageNo++;
								if (lineupScr.pageNo == 19) {
									lineupScr.pageNo = 0;
								}
								lineupScr.roundNo++;
								lineupScr.advanceMonth(true);
							} else {
								lineupScr.pageNo = 0;
								lineupScr.roundNo = 0;
								lineupScr.monthNum = 9;
							}
							break;
						case 7:
							if (lineupScr.formation < 7) {
								lineupScr.formation++;
							} else {
								lineupScr.formation = 0;
							}
							break;
						default:
							break;
					}
					break;
				case 20:
				case 53: // 确定
					switch (lineupScr.state) {
						case 0:
						case 20:
							// selMode 0 starts a match only when canStart is set, selMode 1 opens
							// selection (state 8) only when needBacks is positive, and selMode 2
							// opens state 7.
							switch (selMode) {
								case 0:
									if (lineupScr.canStart) {
										lineupScr.inMatch = true;
									} else {
										lineupScr.showNoLineup = true;
										selMode = 0;
										lineupScr.scrollOffset = 0;
									}
									break;
								case 1:
									lineupScr.scrollOffset = 0;
									selMode = 0;
									if (lineupScr.needBacks > 0) {
										lineupScr.state = 8;
									} else {
										lineupScr.showNoFormation = true;
										lineupScr.showNoLineup = false;
									}
									break;
								case 2:
									lineupScr.scrollOffset = 0;
									selMode = 0;
									lineupScr.showNoLineup = false;
									lineupScr.showNoFormation = false;
									lineupScr.state = 7;
									break;
								default:
									break;
							}
							break;
						case 1:
							switch (selMode) {
								case 0:
									lineupScr.state = 6;
									break;
								case 1:
									// The first confirm with the extra menu open starts an
									// activity: it locks input, sets isKeyPass and
									// activityTicking, and queues one growth bonus. Because
									// isKeyPass is now set, the subState switch below runs on the
									// same key press.
									if (lineupScr.showExtra) {
										bonusPending = true;
										lineupScr.typeOffset = 0;
										isKeyPass = true;
										activityTicking = true;
										inputLocked = true;
										lineupScr.showExtra = false;
										lineupScr.textIndex = (byte) lineupScr.nextRandom(6);
									}
									// subState 1 and 3 jump straight to states 17 and 19 and
									// unlock input. subState 0 and 2 leave input locked until
									// tickWait or tickProgress, driven by update, clears isKeyPass
									// and inputLocked.
									if (isKeyPass) {
										switch (lineupScr.subState) {
											case 1:
												lineupScr.scrollOffset = 0;
												selMode = 0;
												lineupScr.state = 17;
												inputLocked = false;
												break;
											case 3:
												lineupScr.teamIndex = 0;
												selMode = 0;
												lineupScr.scrollOffset = 0;
												lineupScr.selectedRow = 0;
												lineupScr.state = 19;
												inputLocked = false;
												break;
											default:
												break;
										}
									}
									break;
								case 2:
									lineupScr.state = 9;
									lineupScr.transferType = (byte) lineupScr.nextRandom(3);
									selMode = 0;
									lineupScr.scrollOffset = 0;
									break;
								case 3:
									lineupScr.state = 21;
									selMode = 0;
									lineupScr.teamIndex = 0;
									lineupScr.scrollOffset = 0;
									break;
								default:
									break;
							}
							break;
						case 2:
							// A marked team leaves pendingAction 3 for the screen to handle;
							// otherwise the key opens state 3 with a reset list cursor.
							if (lineupScr.teamMarked) {
								lineupScr.pendingAction = 3;
							} else {
								lineupScr.scrollOffset = 0;
								selMode = 0;
								lineupScr.state = 3;
							}
							break;
						case 5:
							// Confirm has no effect here when the cursor is on the player's own
							// team.
							if (lineupScr.myTeam != lineupScr.teamIndex) {
								lineupScr.backPress = 1;
								lineupScr.scrollOffset = 0;
								selMode = 0;
							}
							break;
						case 7:
							// Returns to whichever of the two main menus, 0 or 20, matches
							// isFriendly; onKey treats these two states the same way everywhere.
							if (!lineupScr.isFriendly) {
								lineupScr.state = 0;
							} else {
								lineupScr.state = 20;
							}
							break;
						case 8:
							lineupScr.alertPress = 1;
							selMode = 0;
							lineupScr.scrollOffset = 0;
							break;
						case 9:
						case 12:
							lineupScr.alertPress = 1;
							break;
						case 11:
							lineupScr.pendingAction = 1;
							break;
						case 19:
							lineupScr.backPress = 1;
							break;
						default:
							break;
					}
					break;
				case 49: // 1键
					// Key 1 mostly sets pendingAction 1 for the screen. In state 11 it sets
					// menuPress instead, and in state 2 it unmarks the team and clears isKeyPass.
					switch (lineupScr.state) {
						case 1:
							if (selMode == 1) {
								lineupScr.subState = 0;
								lineupScr.showExtra = false;
							}
							break;
						case 2:
							lineupScr.teamMarked = false;
							isKeyPass = false;
							break;
						case 3:
						case 17:
						case 18:
						case 21:
							lineupScr.pendingAction = 1;
							break;
						case 4:
						case 10:
							lineupScr.pendingAction = 1;
							break;
						case 5:
							lineupScr.pendingAction = 1;
							break;
						case 6:
							lineupScr.pendingAction = 1;
							break;
						case 8:
							lineupScr.pendingAction = 1;
							lineupScr.pickedCount = 0;
							break;
						case 9:
						case 12:
							lineupScr.pendingAction = 1;
							break;
						case 11:
							lineupScr.menuPress = 1;
							break;
						case 16:
							lineupScr.pendingAction = 1;
							break;
						default:
							break;
					}
					break;
				case 51: // 3键
					switch (lineupScr.state) {
						case 1:
							if (selMode == 1) {
								lineupScr.showExtra = true;
							}
							break;
						case 2:
							lineupScr.teamMarked = true;
							isKeyPass = true;
							break;
						case 3:
						case 17:
						case 18:
							lineupScr.menuPress = 1;
							break;
						case 8:
							// 空位（-1）时放入当前队员
							if (lineupScr.markerFlags[lineupScr.selectedRow] == -1) {
								// The stored value is a global members index built by the same
								// formula that update uses; for example, team 2, row 5 stores 5 +
								// 2 * 16 = 37.
								lineupScr.markerFlags[lineupScr.selectedRow] = (short) (lineupScr.selectedRow + lineupScr.teamIndex * 16);
								lineupScr.picking = false;
								lineupScr.updatePlayerCounts();
								// Adjusts the count after updatePlayerCounts has run: a value of
								// 12 drops by two to 10, and any other value drops by one, for
								// example 7 to 6.
								if (lineupScr.pickedCount == 12) {
									lineupScr.pickedCount -= 2;
								} else {
									lineupScr.pickedCount--;
								}
							} else {
								lineupScr.menuPress = 1;
							}
							break;
						case 9:
						case 12:
							lineupScr.menuPress = 1;
							break;
						case 16:
							// Works only on an occupied slot, and pickedCount rises by at most one
							// per press, stopping at 11.
							if (lineupScr.markerFlags[lineupScr.selectedRow] != -1) {
								lineupScr.menuPress = 1;
								lineupScr.picking = true;
								lineupScr.updatePlayerCounts();
								if (lineupScr.pickedCount < 11) {
									lineupScr.pickedCount++;
								}
							}
							break;
						default:
							break;
					}
					break;
				default:
					break;
			} // end switch
		}
	}
	/**
	 * Finishes on the 61st frame with isKeyPass set. Over the 60 counted frames tenMinutes rises 6
	 * times (every 10 frames) and powerBar 10 times (every 6 frames). Completion also clears
	 * canTrain, which makes tickProgress cancel at once.
	 */
	public void tickTraining() {
		restFlag = 0;
		if (isKeyPass) {
			trainingFrames++;
			// The run ends on the call after the 60th counted frame and adds exactly one hour. It
			// releases the input lock and leaves canTrain false, and nothing in this class sets
			// canTrain back to true.
			if (trainingFrames > MAX_FRAME_COUNT) {
				lineupScr.hour++;
				hoursToday++;
				trainingFrames = 0;
				barFrames = 0;
				isKeyPass = false;
				inputLocked = false;
				lineupScr.subState = 0;
				canTrain = false;
			} else {
				tenFrames++;
				if (tenFrames >= 10) {
					lineupScr.tenMinutes++;
					tenFrames = 0;
				}
				barFrames++;
				if (barFrames > 5) {
					lineupScr.powerBar++;
					barFrames = 0;
				}
			}
		} else {
			tenFrames = 0;
			barFrames = 0;
			trainingFrames = 0;
		}
	}
	/**
	 * Runs 120 counted frames. Every 10th frame adds one to hoursToday and resets tenMinutes, so a
	 * full run adds 12 to hoursToday, exactly one day rollover in advanceClock (hoursToday > 11).
	 */
	public void tickWait() {
		restFlag = 0;
		if (isKeyPass) {
			waitFrames++;
			if (waitFrames > 120) {
				waitFrames = 0;
				isKeyPass = false;
				inputLocked = false;
				lineupScr.subState = 0;
			} else {
				// Frames 1 to 9 of each ten-frame cycle raise tenMinutes, and the tenth frame
				// turns them into an hour. powerBar rises on every frame.
				hourFrames++;
				if (hourFrames < 10) {
					lineupScr.tenMinutes++;
					lineupScr.powerBar++;
				} else {
					lineupScr.powerBar++;
					hoursToday++;
					lineupScr.hour++;
					hourFrames = 0;
					lineupScr.tenMinutes = 0;
				}
			}
		} else {
			waitFrames = 0;
			hourFrames = 0;
		}
	}
	/**
	 * Advances only while canTrain is set. everyOther alternates between 1 and a reset to 0, so
	 * hoursToday rises every other frame, 84 times over the 168 frames. powerBar scales restFrames to
	 * 0..120; for example, 84 * 120 / 168 = 60.
	 */
	public void tickProgress() {
		// The else branch below ends the activity at once when canTrain is false, so a progress
		// request after a finished training run only unlocks input.
		restFlag = 1;
		if (canTrain) {
			if (isKeyPass) {
				restFrames++;
				// Trace of everyOther: 0 becomes 1, which advances time; 1 becomes 2, which resets
				// it to 0. The powerBar value always fits a byte, because 168 * 120 / 168 = 120.
				if (restFrames <= PROGRESS_FRAMES) {
					everyOther++;
					if (everyOther < 2) {
						hoursToday++;
						lineupScr.hour++;
						lineupScr.powerBar = (byte) (restFrames * 120 / PROGRESS_FRAMES);
					} else {
						everyOther = 0;
					}
				} else {
					restFrames = 0;
					isKeyPass = false;
					inputLocked = false;
					lineupScr.subState = 0;
					lineupScr.powerBar = 0;
				}
			}
		} else {
			isKeyPass = false;
			inputLocked = false;
			lineupScr.subState = 0;
		}
	}
	public void render(Graphics myGraph, boolean isGameStart) {
		lineupScr.paint(myGraph);
	}
	public void update() {
		// Activity timers run only after a confirm has set activityTicking. Training needs state 0
		// with teamIndex 0 to 4, and waiting or progress needs state 1 with selMode 1 and subState
		// 0 or 2.
		if (activityTicking) {
			switch (lineupScr.state) {
				case 0:
					switch (lineupScr.teamIndex) {
						case 0:
						case 1:
						case 2:
						case 3:
						case 4:
							tickTraining();
							break;
						default:
							break;
					}
					break;
				case 1:
					switch (selMode) {
						case 1:
							switch (lineupScr.subState) {
								case 0:
									// The bonus is consumed here once per activity start, so each
									// confirm adds exactly one to all nine tick counters.
									if (bonusPending) {
										keeperTick1++;
										keeperTick2++;
										keeperTick3++;
										forwardTick1++;
										forwardTick2++;
										forwardTick3++;
										otherTick1++;
										otherTick2++;
										otherTick3++;
										bonusPending = false;
									}
									tickWait();
									break;
								case 2:
									tickProgress();
									break;
								default:
									break;
							}
							break;
						default:
							break;
					}
					break;
				default:
					break;
			}
		}
		// 当前队伍16名队员按位置成长
		for (int i = 0; i < 16; i++) {
			// Grows the current team only; members must hold at least teamIndex * 16 + 16 entries.
			// Members whose position is 守门员 grow slot, those with 前锋 grow attack, and all others
			// grow range.
			if (members[lineupScr.teamIndex * 16 + i].position.equals("守门员")) {
				// A tick is reset when a player grows, so for each tier only the first qualifying
				// player in the loop gains a point per bonus.
				if ((keeperTick1 > 2) && (keeperCount1 < countTimes)
						&& (members[lineupScr.teamIndex * 16 + i].slot < 70)) {
					members[lineupScr.teamIndex * 16 + i].slot++;
					keeperTick1 = 0;
					keeperCount1++;
				}
				// These three keeper checks are separate ifs, so one frame can climb two tiers.
				// For example, slot 69 with keeperTick1 3 and keeperTick2 4 goes to 70 and then to
				// 71.
				if ((keeperTick2 > 3)
						&& (keeperCount2 < countTimes)
						&& ((members[lineupScr.teamIndex * 16 + i].slot >= 70))
						&& (members[lineupScr.teamIndex * 16 + i].slot < 85)) {
					members[lineupScr.teamIndex * 16 + i].slot++;
					keeperTick2 = 0;
					keeperCount2++;
				}
				if ((keeperTick3 > 4)
						&& (keeperCount3 < countTimes)
						&& ((members[lineupScr.teamIndex * 16 + i].slot >= 85))
						&& (members[lineupScr.teamIndex * 16 + i].slot < 99)) {
					members[lineupScr.teamIndex * 16 + i].slot++;
					keeperTick3 = 0;
					keeperCount3++;
				}
				// Increments stop below 99, so this clamp only changes values that were already
				// above 99, such as ones loaded from a file.
				if ((members[lineupScr.teamIndex * 16 + i].slot >= 99)) {
					members[lineupScr.teamIndex * 16 + i].slot = 99;
				}
			} else if (members[lineupScr.teamIndex * 16 + i].position.equals("前锋")) {
				// Forward and other players use else-if chains, so each player moves at most one
				// step per frame.
				if (members[lineupScr.teamIndex * 16 + i].attack < 70) {
					if ((forwardTick1 > 2) && (forwardCount1 < countTimes)) {
						members[lineupScr.teamIndex * 16 + i].attack++;
						forwardTick1 = 0;
						forwardCount1++;
					}
				} else if ((members[lineupScr.teamIndex * 16 + i].attack >= 70)
						&& (members[lineupScr.teamIndex * 16 + i].attack < 85)) {
					if ((forwardTick2 > 3) && (forwardCount2 < countTimes)) {
						members[lineupScr.teamIndex * 16 + i].attack++;
						forwardTick2 = 0;
						forwardCount2++;
					}
				} else if ((members[lineupScr.teamIndex * 16 + i].attack >= 85)
						&& (members[lineupScr.teamIndex * 16 + i].attack < 99)) {
					if ((forwardTick3 > 4) && (forwardCount3 < countTimes)) {
						members[lineupScr.teamIndex * 16 + i].attack++;
						forwardTick3 = 0;
						forwardCount3++;
					}
				}
				if ((members[lineupScr.teamIndex * 16 + i].attack >= 99)) {
					members[lineupScr.teamIndex * 16 + i].attack = 99;
				}
			} else {
				if (members[lineupScr.teamIndex * 16 + i].range < 70) {
					if ((otherTick1 > 2) && (otherCount1 < countTimes)) {
						members[lineupScr.teamIndex * 16 + i].range++;
						otherTick1 = 0;
						otherCount1++;
					}
				} else if ((members[lineupScr.teamIndex * 16 + i].range >= 70)
						&& (members[lineupScr.teamIndex * 16 + i].range < 85)) {
					if ((otherTick2 > 3) && (otherCount2 < countTimes)) {
						members[lineupScr.teamIndex * 16 + i].range++;
						otherTick2 = 0;
						otherCount2++;
					}
				} else if ((members[lineupScr.teamIndex * 16 + i].range >= 85)
						&& (members[lineupScr.teamIndex * 16 + i].range < 99)) {
					if ((otherTick3 > 4) && (otherCount3 < countTimes)) {
						members[lineupScr.teamIndex * 16 + i].range++;
						otherTick3 = 0;
						otherCount3++;
					}
				}
				if ((members[lineupScr.teamIndex * 16 + i].range >= 99)) {
					members[lineupScr.teamIndex * 16 + i].range = 99;
				}
			}
		}
		// The clock advances after this frame's timers have added hours, so a day rollover happens
		// in the same frame.
		advanceClock();
		lineupScr.typeLoop = true;
		lineupScr.applyYearlyGrowth();
		lineupScr.chooseOpponent();
	}
	public void loadMembers() {
		DataInputStream dataIn = null;
		// Resource layout: a short count, then per record a short, a short-length UTF-8 string,
		// two bytes, another short-length UTF-8 string and twelve bytes. The constructor arguments
		// follow that order.
		dataIn = new DataInputStream(getClass()
				.getResourceAsStream("/member.dat"));
		try {
			short size = dataIn.readShort();
			members = new ItemRecord[size];
			for (int i = 0; i < size; i++) {
				short power = dataIn.readShort();
				byte[] strBytes = new byte[dataIn.readShort()];
				dataIn.readFully(strBytes);
				String name = new String(strBytes, "UTF-8");
				byte land = dataIn.readByte();
				byte defense = dataIn.readByte();
				byte[] str1Bytes = new byte[dataIn.readShort()];
				dataIn.readFully(str1Bytes);
				String info = new String(str1Bytes, "UTF-8");
				byte slot = dataIn.readByte();
				byte weight = dataIn.readByte();
				byte duration = dataIn.readByte();
				byte range = dataIn.readByte();
				byte agility = dataIn.readByte();
				byte level = dataIn.readByte();
				byte cost = dataIn.readByte();
				byte hitPoints = dataIn.readByte();
				byte stone = dataIn.readByte();
				byte rank = dataIn.readByte();
				byte rarity = dataIn.readByte();
				byte form = dataIn.readByte();
				members[i] = new ItemRecord(power, name, land, defense, info,
						slot, weight, duration, range, agility, level, cost,
						hitPoints, stone, rank, rarity, form);
			}
			dataIn.close();
		} catch (Exception err) {
			err.printStackTrace();
		}
	}
	public void loadTeams() {
		DataInputStream dataIn = null;
		dataIn = new DataInputStream(getClass().getResourceAsStream(
				"/team.dat"));
		try {
			// Resource layout: a short count, then for each team a name and a description, each
			// written as a short byte length followed by UTF-8 bytes.
			short size = dataIn.readShort();
			teamNames = new String[size];
			teamDescs = new String[size];
			for (int i = 0; i < size; i++) {
				byte[] strBytes = new byte[dataIn.readShort()];
				dataIn.readFully(strBytes);
				teamNames[i] = new String(strBytes, "UTF-8");

				byte[] str1Bytes = new byte[dataIn.readShort()];
				dataIn.readFully(str1Bytes);
				teamDescs[i] = new String(str1Bytes, "UTF-8");
			}
			dataIn.close();
		} catch (Exception err) {
			err.printStackTrace();
		}
	}
	private void deleteSave() {
		try {
			// If the store does not exist, the exception is printed and ignored, so saveGame goes
			// on either way.
			RecordStore.deleteRecordStore("save");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	private void openSave() {
		try {
			// The true argument creates the store when it is missing; on failure record keeps its
			// earlier value.
			record = RecordStore.openRecordStore("save", true);
		} catch (Exception ex) {
			ex.printStackTrace();
			System.out.println("OPEN ERROR!");
		}
	}
	public void saveGame() throws Exception {
		// Deleting first makes the store new, so the single record added below gets ID 1, which is
		// the ID loadGame reads.
		deleteSave();
		openSave();
		ByteArrayOutputStream rmsByte = new ByteArrayOutputStream();
		DataOutputStream rmsData = new DataOutputStream(rmsByte);
		// Field order must match loadGame exactly. int values such as selMode are written as
		// single bytes, keeping only their low 8 bits.
		rmsData.writeBoolean(GameCanvas.teamSelected);
		rmsData.writeByte(lineupScr.state);
		rmsData.writeByte(day);
		rmsData.writeByte(month);
		rmsData.writeByte(year);
		rmsData.writeInt(lineupScr.budget);
		rmsData.writeByte(lineupScr.teamIndex);
		rmsData.writeByte(lineupScr.myTeam);
		rmsData.writeByte(lineupScr.ageStep);
		rmsData.writeByte(selMode);
		rmsData.writeByte(lineupScr.scrollOffset);
		for (int i = 0; i < 20; i++) {
			rmsData.writeShort(lineupScr.appearances[i]);
		}
		// 20支队伍两两之间的数据（上三角存储）
		for (int i = 0; i < 20; i++) {
			for (int j = i + 1; j < 20; j++) {
				rmsData.writeByte(lineupScr.playerIds[((2 * 19 - i)
						* (i + 1) - 2 * 20)
						+ j * 2]);
				rmsData.writeByte(lineupScr.playerIds[((2 * 19 - i)
						* (i + 1) - 2 * 20 + 1)
						+ j * 2]);
			}
		}
		// Only the current team's 16 members are stored; every other team keeps the values read
		// from member.dat at startup.
		for (int i = (lineupScr.teamIndex * 16); i < (lineupScr.teamIndex * 16) + 16; i++) {
			rmsData.writeUTF(members[i].title);
			rmsData.writeByte(members[i].attack);
			rmsData.writeByte(members[i].defense);
			rmsData.writeByte(members[i].agility);
			rmsData.writeByte(members[i].level);
			rmsData.writeByte(members[i].cost);
			rmsData.writeByte(members[i].rank);
			rmsData.writeByte(members[i].rarity);

			rmsData.writeByte(members[i].slot);
			rmsData.writeByte(members[i].weight);
			rmsData.writeByte(members[i].duration);
			rmsData.writeByte(members[i].range);
			rmsData.writeByte(members[i].hitPoints);
		}
		byte[] data = rmsByte.toByteArray();
		rmsByte.close();
		rmsData.close();
		try {
			// The finally block closes the store even when addRecord fails, and the exception
			// still reaches the caller.
			record.addRecord(data, 0, data.length);
		} finally {
			record.closeRecordStore();
		}
	}
	public boolean loadGame() {
		openSave();
		try {
			// Any failure, including an empty store with no record 1, sends control to the catch,
			// which returns false. Fields assigned before the failure keep their newly read
			// values.
			ByteArrayInputStream rmsByte = new ByteArrayInputStream(record.getRecord(1));
			DataInputStream rmsData = new DataInputStream(rmsByte);
			GameCanvas.teamSelected = rmsData.readBoolean();
			lineupScr.state = rmsData.readByte();
			day = rmsData.readByte();
			month = rmsData.readByte();
			year = rmsData.readByte();
			lineupScr.budget = rmsData.readInt();
			lineupScr.teamIndex = rmsData.readByte();
			lineupScr.myTeam = rmsData.readByte();
			lineupScr.ageStep = rmsData.readByte();
			selMode = rmsData.readByte();
			lineupScr.scrollOffset = rmsData.readByte();
			for (int i = 0; i < 20; i++) {
				lineupScr.appearances[i] = rmsData.readShort();
			}
			for (int i = 0; i < 20; i++) {
				for (int j = i + 1; j < 20; j++) {
					lineupScr.playerIds[((2 * 19 - i) * (i + 1) - 2 * 20) + j
							* 2] = rmsData.readByte();
					lineupScr.playerIds[((2 * 19 - i) * (i + 1) - 2 * 20 + 1)
							+ j * 2] = rmsData.readByte();
				}
			}
			// teamIndex was read above, so the same 16 entries that saveGame wrote are restored.
			for (int i = (lineupScr.teamIndex * 16); i < (lineupScr.teamIndex * 16) + 16; i++) {
				members[i].title = rmsData.readUTF();
				members[i].attack = rmsData.readByte();
				members[i].defense = rmsData.readByte();
				members[i].agility = rmsData.readByte();
				members[i].level = rmsData.readByte();
				members[i].cost = rmsData.readByte();
				members[i].rank = rmsData.readByte();
				members[i].rarity = rmsData.readByte();

				members[i].slot = rmsData.readByte();
				members[i].weight = rmsData.readByte();
				members[i].duration = rmsData.readByte();
				members[i].range = rmsData.readByte();
				members[i].hitPoints = rmsData.readByte();
			}
			rmsByte.close();
			rmsData.close();
			record.closeRecordStore();
			return true;
		} catch (Exception ex) {
			// The close needs its own try because closeRecordStore throws a checked
			// RecordStoreException.
			try {
				record.closeRecordStore();
			} catch (RecordStoreException ignored) {
			}
			ex.printStackTrace();
			System.out.println("READ ERROR!");
			return false;
		}
	}
}
