/*
 * Drives a live round through the emulator and checks what the player sees: crosshair steps and
 * limits, the target's drift, frames and replacement, scoring on fire, the countdown and end
 * screen, the pause menu, and host pause and resume. The game starts once for the class, so every
 * test shares M's static state and its one game thread, and newRound brings a fresh round before
 * each test. Tests write M's fields straight from the test thread to set up positions, hits or
 * time, then poll those fields or buffer pixels until a time limit.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * Tests of a running round, each from a new round of one game that the host started.
 */
public class GameTest {

  @BeforeClass
  public static void startGame ( ) {
    Host . startRound ( ) ;
  }

  // pauses whatever round runs and picks "1 - new game" on the menu
  @Before
  public void newRound ( ) {
    // After a round ends gamerunning is already 0 and the menu is up, so only a running round
    // needs '0' to reach the menu.
    if ( M . gamerunning != 0 ) Host . press ( '0' , 100 ) ;
    Host . until ( ( ) -> M . gamerunning == 0 ) ;
    // Held for 300 ms so it spans a poll of the menu, unlike the tap in
    // pauseMenuContinuesOrStartsANewRound.
    Host . press ( '1' , 300 ) ;
    Host . until ( ( ) -> M . gamerunning != 0 ) ;
  }

  // holds the key for the game action and checks every crosshair position seen on the way: 3 px steps from
  // where it started or from the edge it is held at, ending with the crosshair centre at 1 or at the screen size minus 2
  private static void aim (
    final int __action ,
    final boolean __horizontal ,
    final int __edge 
  ) {
    int __start = __horizontal ? M . crosshairx : M . crosshairy ;
    M . canvas . keyPressed ( M . canvas . getKeyCode ( __action ) ) ;
    long __end = System . currentTimeMillis ( ) + 300 ;
    while ( System . currentTimeMillis ( ) < __end ) 
    { int __at = __horizontal ? M . crosshairx : M . crosshairy ;
      // A position off the start's 3 px grid is allowed only on the edge's grid, where the last
      // step is cut short; e.g. from 81 moving left: 78, 75, … -6, then -7 (centre 1), and (-7 - 1
      // + 8) % 3 == 0.
      assertTrue ( __at + " from " + __start , ( __at - __start ) % 3 == 0 || ( __at - __edge + 8 ) % 3 == 0 ) ;
    }
    M . canvas . keyReleased ( M . canvas . getKeyCode ( __action ) ) ;
    Host . sleep ( 50 ) ;
    // 300 ms of holding must reach the edge, and 50 ms after release the centre sits exactly on
    // it.
    assertEquals ( __edge , ( __horizontal ? M . crosshairx : M . crosshairy ) + 8 ) ;
  }

  @Test
  public void arrowsMoveTheCrosshairWithinTheScreen ( ) {
    int __y = M . crosshairy ;
    aim ( Canvas . LEFT , true , 1 ) ;
    aim ( Canvas . RIGHT , true , M . screenwidth - 2 ) ;
    // Horizontal moves leave y alone.
    assertEquals ( __y , M . crosshairy ) ;
    aim ( Canvas . UP , false , 1 ) ;
    aim ( Canvas . DOWN , false , M . screenheight - 2 ) ;
  }

  @Test
  public void targetDriftsCyclingItsFramesAndIsReplacedOffScreen ( ) {
    int __drift = M . targetdrift ;
    int __x = M . targetx ;
    int __steps = 0 ;
    Set < Image > __seen = new HashSet < Image > ( ) ;
    long __end = System . currentTimeMillis ( ) + 1200 ;
    while ( System . currentTimeMillis ( ) < __end ) 
    { __seen . add ( M . currentframe ) ;
      if ( M . targetx != __x ) 
      { assertEquals ( __drift == 0 ? 2 : - 2 , M . targetx - __x ) ;
        __x = M . targetx ;
        __steps ++ ;
      }
    }
    assertTrue ( __steps >= 2 ) ;
    Set < Image > __own = new HashSet < Image > ( ) ;
    // Drift 0 owns frames 0 to 2 and drift 1 frames 3 to 5; the target must show all three of its
    // own and no others.
    for ( int __i = 0 ; __i < 3 ; __i ++ ) __own . add ( M . frames [ __i + 3 * __drift ] ) ;
    assertEquals ( __own , __seen ) ;
    // Moving the target far off screen makes the game replace it; the wait ends once a new one is
    // placed.
    M . targetx = - 1000 ;
    Host . until ( ( ) -> M . targetx > - 1000 ) ;
    // A new target starts with one column on screen at either side, as RulesTest checks, and may
    // already have taken one 2 px step; with a 24 px frame the left bound is 1 - 24 + 2 = -21.
    assertTrue ( M . targetx <= 1 - M . framewidth + 2 || M . targetx >= M . screenwidth - 1 - 2 ) ;
  }

  // puts the crosshair centre the given distance right of the target's centre, which is set mid-screen
  private static void aimAtTarget (
    final int __dx 
  ) {
    M . targetx = 80 ;
    M . targety = 80 ;
    M . crosshairx = 80 + M . framewidth / 2 - 8 + __dx ;
    M . crosshairy = 80 + M . frameheight / 2 - 8 ;
  }

  @Test
  public void fireOnTheTargetScoresAndFireBesideItDoesNot ( ) {
    // The centre lands half a frame past the target's right edge, outside the hit box that runs
    // from targetx to targetx + framewidth.
    aimAtTarget ( M . framewidth ) ;
    Host . press ( M . canvas . getKeyCode ( Canvas . FIRE ) , 100 ) ;
    assertEquals ( 0 , M . hits ) ;
    // A miss leaves the target in place, drifted at most a few 2 px steps from 80.
    assertTrue ( M . targetx > 40 ) ;
    aimAtTarget ( 0 ) ;
    M . canvas . keyPressed ( M . canvas . getKeyCode ( Canvas . FIRE ) ) ;
    boolean __rings = false ;
    long __end = System . currentTimeMillis ( ) + 700 ;
    while ( System . currentTimeMillis ( ) < __end ) 
    { int __c = Host . pixel ( 80 + M . framewidth / 2 , 80 + M . frameheight / 2 ) ;
      // Either ring colour at the target's centre shows the hit was drawn.
      __rings |= __c == 0xffffff00 || __c == 0xffff8040 ;
    }
    M . canvas . keyReleased ( M . canvas . getKeyCode ( Canvas . FIRE ) ) ;
    assertTrue ( __rings ) ;
    // Exactly one hit, though fire was held for 700 ms.
    assertEquals ( 1 , M . hits ) ;
    assertEquals ( 480 , M . targetspeed ) ;
    // The hit target was replaced at a screen edge.
    assertTrue ( M . targetx < 0 || M . targetx > M . screenwidth - 8 ) ;
  }

  @Test
  public void timeAndHitsAreShownAndTheRoundEndsAtZero ( ) {
    // Waits for the time and hits text in the top-right 30 px square before timing the countdown.
    Host . until ( ( ) -> Host . blue ( M . screenwidth - 30 , 0 , 30 , 30 ) ) ;
    int __time = M . timeremaining ;
    Host . sleep ( 2100 ) ;
    // One tick per second; over 2.1 s two or three ticks fall, depending on where in a second the
    // wait began.
    assertTrue ( M . timeremaining == __time - 2 || M . timeremaining == __time - 3 ) ;
    M . hits = 7 ;
    M . timeremaining = 1 ;
    Host . until ( ( ) -> M . gamerunning == 0 ) ;
    assertEquals ( 0 , M . timeremaining ) ;
    // The end screen is pink with blue text, unlike the pause menu, which has none.
    Host . until ( ( ) -> Host . pixel ( 0 , 0 ) == Host . PINK && Host . blue ( 0 , 0 , M . screenwidth , M . screenheight ) ) ;
    Host . press ( '2' , 300 ) ;
    // '2' does not restart play once the round has ended.
    assertEquals ( 0 , M . gamerunning ) ;
    newRound ( ) ;
    assertEquals ( 0 , M . hits ) ;
    assertEquals ( 120 , M . timeremaining ) ;
  }

  @Test
  public void pauseMenuContinuesOrStartsANewRound ( ) {
    M . hits = 3 ;
    Host . press ( '0' , 100 ) ;
    Host . until ( ( ) -> M . gamerunning == 0 && Host . pixel ( 0 , 0 ) == Host . PINK ) ;
    // The pause menu shows no time or hits text.
    assertFalse ( Host . blue ( 0 , 0 , M . screenwidth , M . screenheight ) ) ;
    int __time = M . timeremaining ;
    int __x = M . targetx ;
    int __drift = M . targetdrift ;
    // a tap, let go before the menu's next poll
    Host . press ( '2' , 0 ) ;
    Host . until ( ( ) -> M . gamerunning != 0 ) ;
    assertEquals ( 3 , M . hits ) ;
    // Allows one tick after the round resumes.
    assertTrue ( M . timeremaining >= __time - 1 ) ;
    assertEquals ( __drift , M . targetdrift ) ;
    // Same drift and at most one 2 px step: the round went on rather than starting anew.
    assertTrue ( Math . abs ( M . targetx - __x ) <= 2 ) ;
    newRound ( ) ;
    assertEquals ( 0 , M . hits ) ;
    assertEquals ( 120 , M . timeremaining ) ;
  }

  @Test
  public void pauseAppFreezesTheRoundAndStartAppResumesIt ( ) throws Exception {
    // Pauses the MIDlet as the host would, which sets FW.paused.
    MIDletBridge . getMIDletAccess ( ) . pauseApp ( ) ;
    Host . sleep ( 50 ) ;
    int __time = M . timeremaining ;
    int __x = M . targetx ;
    int __aim = M . crosshairx ;
    // Holding left for 1.2 s while paused must change nothing: the clock, the target and the
    // crosshair all stay.
    Host . press ( M . canvas . getKeyCode ( Canvas . LEFT ) , 1200 ) ;
    assertEquals ( __time , M . timeremaining ) ;
    assertEquals ( __x , M . targetx ) ;
    assertEquals ( __aim , M . crosshairx ) ;
    Canvas __canvas = M . canvas ;
    // FW.fw is already set, so startApp only clears paused and must not build a second canvas or
    // thread.
    MIDletBridge . getMIDletAccess ( ) . startApp ( ) ;
    Host . until ( ( ) -> M . timeremaining < __time && M . targetx != __x ) ;
    assertSame ( __canvas , M . canvas ) ;
    assertEquals ( 1 , Host . gameThreads ( ) . size ( ) ) ;
  }

}
