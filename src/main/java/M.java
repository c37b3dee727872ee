/*
 * Runs a target-shooting game on a canvas. playgame loads six target frames and shows a title
 * screen, then repeats rounds in which each pass reads keys, advances the target's animation and
 * movement, redraws the scene into a shared off-screen buffer and repaints. All state is held in
 * static fields shared by every method, so canvas, buffer and graphics must be set before run
 * starts: playgame reads the buffer's size, and every screen draws through graphics and canvas.
 * The key callbacks write lastkey and heldkey, and the game thread polls them. Timed steps compare
 * a millisecond clock truncated to int against stored stamps, and gameover's result decides
 * whether another round begins.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that runs the whole Sniper game loop on its own thread.
 */
public class M extends Canvas implements Runnable {

  /**
   * Created fresh in playgame. It supplies the target's drift direction, its vertical jitter and
   * its spawn height.
   */
  public static Random RNG;
  // off-screen buffer drawn by paint()
  public static Image buffer;

  // the canvas instance used for repainting
  public static M canvas;

  // graphics of the off-screen buffer
  public static Graphics graphics;

  // last pressed key, cleared once consumed
  public static int lastkey ;
  // key currently held down, 0 when released
  public static int heldkey ;

  /**
   * Scratch array of 25 ints, of which only slot 0 is used, as the counter of the frame-loading
   * loop.
   */
  public static int[] counters ;

  /**
   * When -1, playgame's next outer pass resumes the current round instead of resetting it, and
   * that pass sets it back to 0.
   */
  public static int continue_ ;

  /**
   * Image drawn at the target position. It starts as a 1x1 placeholder and animatetarget replaces
   * it with an entry of frames.
   */
  public static Image currentframe;
  /**
   * Top-left corner of the 16-pixel crosshair box, so the aim point is at crosshairx + 8,
   * crosshairy + 8.
   */
  public static int crosshairx;
  public static int crosshairy;
  /**
   * Cycles 0, 1, 2; animatetarget adds 3 to it for a leftward target.
   */
  public static int currentframeindex;
  /**
   * Clock stamp of the last one-second tick of timeremaining.
   */
  public static int elapsedtime;
  /**
   * Entries 0-2 are used while targetdrift is 0 and entries 3-5 while it is 1.
   */
  public static Image[] frames;
  /**
   * Width and height are taken from frames[0] only and are used for hit, visibility, spawn and
   * detonation math for all six frames.
   */
  public static int frameheight;
  public static int framewidth;
  /**
   * Counts hits in the round and also shortens the target's move interval in generatenewenemy.
   */
  public static int hits;
  /**
   * -1 while a round runs; 0 ends playgame's inner loop.
   */
  public static int gamerunning;
  public static int lastframetime;
  /**
   * Width and height of the off-screen buffer, read once in playgame.
   */
  public static int screenwidth;
  public static int screenheight;
  public static int lastmovetime;
  public static int targetx;
  /**
   * 0 moves the target right and 1 moves it left, 2 pixels per step.
   */
  public static int targetdrift;
  /**
   * Milliseconds between horizontal steps, 500 - 20 * hits.
   */
  public static int targetspeed;
  public static int targety;
  /**
   * Seconds left in the round. It starts at 120 and showscoreandtimeremaining counts it down.
   */
  public static int timeremaining;

  /**
   * Copies the whole buffer at the origin. All drawing goes to the buffer through graphics, so it
   * reaches the screen only on the next repaint.
   */
  public void paint(
    final Graphics __g 
  ) {
    __g
      . drawImage ( buffer , 0 , 0 , Graphics . LEFT | Graphics . TOP )
    ;
  }

  /**
   * Body of the game thread. The game is finished once playgame returns.
   */
  public void run ( ) {
    playgame ( ) ;
  }

  public void keyPressed(
    final int __key 
  ) {

    // lastkey stays set until a reader clears it, while heldkey follows the key that is held down.
    lastkey = __key
    ;
    heldkey = __key
    ;
  }

  /**
   * Clears only heldkey, so a quick tap still leaves lastkey set for the next poll.
   */
  public void keyReleased(
    final int __key 
  ) {

    heldkey = 0
    ;
  }

  /**
   * Draws the title screen into the buffer and blocks until a key is pressed. Each line is centred
   * horizontally, and lines are stacked downward from a quarter of the free height.
   */
  public static int welcomescreen ( ) {
    String
      __text 
      = null 
      ;
    int
      __startX 
      = 0 
      ;
    int
      __startY 
      = 0 
      ;
    int
      __key 
      = 0 
      ;

    graphics
      . setColor ( 255 , 200 , 255 ) 
    ;
    graphics
      . fillRect ( 0 , 0 , screenwidth , screenheight ) 
    ;
    graphics
      . setColor ( 0 , 0 , 255 ) 
    ;
    graphics
      . setFont ( Font . getFont ( Font . FACE_PROPORTIONAL, Font.STYLE_BOLD, Font . SIZE_LARGE ) ) 
    ;
    __text
      = "Sniper" 
    ;
    // Centring example: a screen width of 176 and a string width of 60 give (176 - 60) / 2 = 58.
    __startX
      = ( ( screenwidth - graphics . getFont ( ) . stringWidth ( __text ) ) / 2 ) 
    ;
    // With a screen height of 208 and a font height of 24, the title's top lands at (208 - 24) / 4
    // = 46.
    __startY
      = ( ( screenheight - graphics . getFont ( ) . getHeight ( ) ) / 4 ) 
    ;
    graphics
      . drawString ( __text , __startX , __startY , Graphics . LEFT | Graphics . TOP ) 
    ;
    __startY
      = ( __startY + graphics . getFont ( ) . getHeight ( ) ) 
    ;
    graphics
      . setColor ( 0 , 0 , 0 ) 
    ;
    graphics
      . setFont ( Font . getFont ( Font . FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font . SIZE_SMALL ) ) 
    ;
    __text
      = "Created by Example Dev" 
    ;
    __startX
      = ( ( screenwidth - graphics . getFont ( ) . stringWidth ( __text ) ) / 2 ) 
    ;
    graphics
      . drawString ( __text , __startX , __startY , Graphics . LEFT | Graphics . TOP ) 
    ;
    __startY
      = ( ( __startY + graphics . getFont ( ) . getHeight ( ) ) + 5 ) 
    ;
    __text
      = "Press 5 to start!" 
    ;
    __startX
      = ( ( screenwidth - graphics . getFont ( ) . stringWidth ( __text ) ) / 2 ) 
    ;
    graphics
      . drawString ( __text , __startX , __startY , Graphics . LEFT | Graphics . TOP ) 
    ;
    __text
      = "(press 0 to quit)" 
    ;
    __startX
      = ( ( screenwidth - graphics . getFont ( ) . stringWidth ( __text ) ) / 2 ) 
    ;
    // This line is anchored to the bottom edge rather than stacked below the others.
    graphics
      . drawString ( __text , __startX , ( ( ( screenheight - 1 ) - graphics . getFont ( ) . getHeight ( ) ) ) , Graphics . LEFT | Graphics . TOP ) 
    ;
    // serviceRepaints makes paint run before polling starts, so the screen stays visible while
    // this method waits.
    canvas
      . repaint ( ) 
    ;
    canvas
      . serviceRepaints ( ) 
    ;
    // Polls every 100 ms and returns on the first key latched in lastkey, clearing it so the same
    // press is not seen again. Returns -1 for 0 (quit) and 0 for any other key (start).
    do
    { try
      { Thread
        . sleep ( 100 ) 
      ;
      }
      catch ( InterruptedException __ex ) { throw rethrow ( __ex ) ; }
      ;
      __key
        = lastkey 
      ;
      lastkey
        = 0 
      ;
    }
    while( ! ( __key != 0 ) ) ;
    if ( __key == KEY_NUM0 ) return - 1 
    ; 
    return 0 
    ;
  }

  /**
   * Draws six filled circles over the target's centre, about 100 ms apart, without clearing
   * between them, so they pile up. The method blocks until all six are drawn, which pauses the
   * round.
   */
  public static void showdetonation ( ) {
    int
      __currentRing 
      = 0 
      ;
    // Starting at 0 lets the first circle draw at once, unless the truncated clock reads 0 to 100.
    int
      __lastTime 
      = 0 
      ;
    int
      __radius 
      = 0 
      ;

    do
    { // also fires when the truncated clock has wrapped below the last stamp
      if ( ( ( ( int ) System . currentTimeMillis ( ) - __lastTime ) > 100 ) | ( ( int ) System . currentTimeMillis ( ) < __lastTime ) ) 
      { __lastTime
          = ( ( int ) System . currentTimeMillis ( ) ) 
        ;
        // Rings 0, 1 and 2 are red, yellow and orange; rings 3, 4 and 5 are white.
        if ( __currentRing == 0 ) 
        { graphics
            . setColor ( 255 , 0 , 0 ) 
          ;
        }
        else if ( __currentRing == 1 ) 
        { graphics
            . setColor ( 255 , 255 , 0 ) 
          ;
        }
        else if ( __currentRing == 2 ) 
        { graphics
            . setColor ( 255 , 128 , 64 ) 
          ;
        }
        else 
        { graphics
            . setColor ( 255 , 255 , 255 ) 
          ;
        }
        ;
        // Radii run 5, 10, 15, 5, 10, 15. For example, ring 4 gives 4 % 3 = 1, so the radius is 10
        // and the box is 20 pixels wide.
        __radius
          = ( 5 * ( 1 + ( __currentRing % 3 ) ) ) 
        ;
        // The bounding box is moved back by the radius so the circle centres on the target's
        // centre.
        graphics
          . fillArc ( ( ( targetx + ( framewidth / 2 ) ) - __radius ) , ( ( targety + ( frameheight / 2 ) ) - __radius ) , ( __radius * 2 ) , ( __radius * 2 ) , 0 , 360 ) 
        ;
        __currentRing
          = ( __currentRing + 1 ) 
        ;
      }
      ;
      // Repaints on every spin, even when no new ring was drawn.
      canvas
        . repaint ( ) 
      ;
      canvas
        . serviceRepaints ( ) 
      ;
    }
    while( ! ( __currentRing == 6 ) ) ;
  }

  /**
   * Clears the buffer to white and draws the current frame. It must come first in each pass
   * because the crosshair and score are then drawn on top of it.
   */
  public static void showtarget ( ) {

    graphics
      . setColor ( 255 , 255 , 255 ) 
    ;
    graphics
      . fillRect ( 0 , 0 , screenwidth , screenheight ) 
    ;
    graphics
      . drawImage ( currentframe , targetx , targety , Graphics . LEFT | Graphics . TOP ) 
    ;
  }

  /**
   * Advances the animation once more than 100 ms have passed, choosing a frame from the first or
   * second half of frames by direction.
   */
  public static void animatetarget ( ) {

    if ( ( ( ( int ) System . currentTimeMillis ( ) - lastframetime ) > 100 ) | ( ( int ) System . currentTimeMillis ( ) < lastframetime ) ) 
    { lastframetime
        = ( ( int ) System . currentTimeMillis ( ) ) 
      ;
      currentframeindex
        = ( currentframeindex + 1 ) 
      ;
      if ( currentframeindex > 2 ) 
      { currentframeindex
          = 0 
        ;
      }
      ;
      // For example, index 1 with drift 1 selects frames[4].
      if ( targetdrift == 0 ) 
      { currentframe
          = frames [ currentframeindex ] 
        ;
      }
      else 
      { currentframe
          = frames [ ( currentframeindex + 3 ) ] 
        ;
      }
      ;
    } ;
  }

  /**
   * Clamps the crosshair's corner and writes the clamped value back, so the aim point (corner + 8)
   * stays between 1 and screen size - 2. For example, a width of 176 caps crosshairx at 166, which
   * puts the aim point at 174. It then draws a 16-pixel circle, four short ticks across its edges
   * and a one-pixel centre dot.
   */
  public static void showcrosshair ( ) {

    if ( crosshairx < - ( ( ( 16 / 2 ) - 1 ) ) ) 
    { crosshairx
        = - ( ( ( 16 / 2 ) - 1 ) ) 
      ;
    } ;
    if ( crosshairy < - ( ( ( 16 / 2 ) - 1 ) ) ) 
    { crosshairy
        = - ( ( ( 16 / 2 ) - 1 ) ) 
      ;
    } ;
    if ( crosshairx > ( screenwidth - ( ( ( 16 / 2 ) + 2 ) ) ) ) 
    { crosshairx
        = ( screenwidth - ( ( ( 16 / 2 ) + 2 ) ) ) 
      ;
    } ;
    if ( crosshairy > ( screenheight - ( ( ( 16 / 2 ) + 2 ) ) ) ) 
    { crosshairy
        = ( screenheight - ( ( ( 16 / 2 ) + 2 ) ) ) 
      ;
    } ;
    graphics
      . setColor ( 255 , 0 , 0 ) 
    ;
    graphics
      . drawArc ( crosshairx , crosshairy , 16 , 16 , 0 , 360 ) 
    ;
    graphics
      . drawLine ( ( crosshairx - 2 ) , ( crosshairy + ( 16 / 2 ) ) , ( crosshairx + 2 ) , ( crosshairy + ( 16 / 2 ) ) ) 
    ;
    graphics
      . drawLine ( ( ( crosshairx + 16 ) - 2 ) , ( crosshairy + ( 16 / 2 ) ) , ( ( crosshairx + 16 ) + 2 ) , ( crosshairy + ( 16 / 2 ) ) ) 
    ;
    graphics
      . drawLine ( ( crosshairx + ( 16 / 2 ) ) , ( crosshairy - 2 ) , ( crosshairx + ( 16 / 2 ) ) , ( crosshairy + 2 ) ) 
    ;
    graphics
      . drawLine ( ( crosshairx + ( 16 / 2 ) ) , ( ( crosshairy + 16 ) - 2 ) , ( crosshairx + ( 16 / 2 ) ) , ( ( crosshairy + 16 ) + 2 ) ) 
    ;
    graphics
      . fillRect ( ( crosshairx + ( 16 / 2 ) ) , ( crosshairy + ( 16 / 2 ) ) , 1 , 1 ) 
    ;
  }

  /**
   * Steps the target 2 pixels horizontally once targetspeed ms have passed, and on the same step
   * jitters it up or down by a random amount.
   */
  public static void movetarget ( ) {

    if ( ( ( ( int ) System . currentTimeMillis ( ) - lastmovetime ) > targetspeed ) | ( ( int ) System . currentTimeMillis ( ) < lastmovetime ) ) 
    { lastmovetime
        = ( ( int ) System . currentTimeMillis ( ) ) 
      ;
      if ( targetdrift == 0 ) 
      { targetx
          = ( targetx + 2 ) 
        ;
      }
      else 
      { targetx
          = ( targetx - 2 ) 
        ;
      }
      ;
      // Masking with Integer.MAX_VALUE clears the sign bit so % never yields a negative value; e.g.
      // -3 masks to 2147483645. The step is 0 to frameheight/4 - 1 pixels, and a frameheight under
      // 4 makes the divisor zero and throws ArithmeticException.
      if ( ( ( ( RNG . nextInt ( ) & Integer . MAX_VALUE ) % 2 ) == 0 ) ) 
      { targety
          = ( targety - ( ( ( RNG . nextInt ( ) & Integer . MAX_VALUE ) % ( frameheight / 4 ) ) ) ) 
        ;
      }
      else 
      { targety
          = ( targety + ( ( ( RNG . nextInt ( ) & Integer . MAX_VALUE ) % ( frameheight / 4 ) ) ) ) 
        ;
      }
      ;
    } ;
  }

  /**
   * Also serves as the round clock: timeremaining drops by one only when this method runs more
   * than 1000 ms after the last tick, so it must be called on every pass. It draws the time in
   * brackets and the hit count beneath it, right-aligned with 1-pixel margins.
   */
  public static void showscoreandtimeremaining ( ) {
    String
      __text 
      = null 
      ;
    int
      __x 
      = 0 
      ;
    int
      __y 
      = 0 
      ;

    if ( ( ( ( int ) System . currentTimeMillis ( ) - elapsedtime ) > 1000 ) | ( ( int ) System . currentTimeMillis ( ) < elapsedtime ) ) 
    { elapsedtime
        = ( ( int ) System . currentTimeMillis ( ) ) 
      ;
      timeremaining
        = ( timeremaining - 1 ) 
      ;
    } ;
    graphics
      . setColor ( 0 , 0 , 255 ) 
    ;
    graphics
      . setFont ( Font . getFont ( Font . FACE_SYSTEM, Font.STYLE_BOLD, Font . SIZE_SMALL ) ) 
    ;
    __text
      = "[" + timeremaining + "]" 
    ;
    // Right alignment example: a width of 176 and a text width of 30 put x at 145.
    __x
      = ( ( screenwidth - graphics . getFont ( ) . stringWidth ( __text ) ) - 1 ) 
    ;
    __y
      = 1 
    ;
    graphics
      . drawString ( __text , __x , __y , Graphics . LEFT | Graphics . TOP ) 
    ;
    __y
      = ( ( __y + graphics . getFont ( ) . getHeight ( ) ) + 1 ) 
    ;
    __text
      = String . valueOf ( hits ) 
    ;
    __x
      = ( ( screenwidth - graphics . getFont ( ) . stringWidth ( __text ) ) - 1 ) 
    ;
    graphics
      . drawString ( __text , __x , __y , Graphics . LEFT | Graphics . TOP ) 
    ;
  }

  /**
   * Spawns the target just off one side, heading inward. The interval is 500 ms with 0 hits and
   * 300 ms with 10; from 26 hits it is negative, so movetarget steps on every pass.
   */
  public static void generatenewenemy ( ) {

    targetspeed
      = ( 500 - ( hits * 20 ) ) 
    ;
    targetdrift
      = ( ( RNG . nextInt ( ) & Integer . MAX_VALUE ) % 2 ) 
    ;
    // Either start leaves one pixel column on screen, so isenemyvisible counts the new target as
    // visible right away.
    if ( targetdrift == 1 ) 
    { targetx
        = ( screenwidth - 1 ) 
      ;
    }
    else 
    { targetx
        = ( ( 1 - framewidth ) ) 
      ;
    }
    ;
    // The target's top is frameheight plus a random 0 to screenheight/2 - 1. For example, a height
    // of 208 and a frameheight of 32 give 32 to 135. A screenheight under 2 makes the divisor
    // zero.
    targety
      = ( frameheight + ( ( ( RNG . nextInt ( ) & Integer . MAX_VALUE ) % ( screenheight / 2 ) ) ) ) 
    ;
  }

  /**
   * Returns -1 when the aim point lies within the target's box. The test is inclusive on all four
   * edges, so a 32-wide frame accepts 33 x positions.
   */
  public static int isenemyhit ( ) {

    if ( ( targetx <= ( crosshairx + ( 16 / 2 ) ) ) & ( ( targetx + framewidth ) >= ( crosshairx + ( 16 / 2 ) ) ) & ( targety <= ( crosshairy + ( 16 / 2 ) ) ) & ( ( targety + frameheight ) >= ( crosshairy + ( 16 / 2 ) ) ) ) return - 1 
    ; 
    return 0 
    ;
  }

  /**
   * Reads the held key, so a held FIRE fires again on every pass, and a single key code means at
   * most one direction per pass.
   */
  public static void processkeyactions ( ) {
    int
      __key 
      = 0 
      ;

    __key
      = heldkey 
    ;
    // Calling getGameAction only for a nonzero code avoids passing it 0, which is not a key code.
    if ( __key != 0 ) 
    { __key
        = canvas . getGameAction ( __key ) 
      ;
    }
    else 
    { __key
        = 0 
      ;
    }
    ;
    // The key is read from heldkey, so holding a key moves the crosshair 3 pixels on every loop pass.
    if ( __key == LEFT ) 
    { crosshairx
        = ( crosshairx - 3 ) 
      ;
    } ;
    if ( __key == RIGHT ) 
    { crosshairx
        = ( crosshairx + 3 ) 
      ;
    } ;
    if ( __key == UP ) 
    { crosshairy
        = ( crosshairy - 3 ) 
      ;
    } ;
    if ( __key == DOWN ) 
    { crosshairy
        = ( crosshairy + 3 ) 
      ;
    } ;
    if ( __key == FIRE ) 
    { if ( - 1 == isenemyhit ( ) ) 
      { hits
          = ( hits + 1 ) 
        ;
        // The detonation runs before the respawn, so the rings are centred on the position that
        // was hit.
        showdetonation ( ) ;
        generatenewenemy ( ) ;
      } ;
    } ;
    // Checks the raw key code KEY_NUM0, not a game action. Ending the round here leads to the
    // "Paused" screen because time remains.
    if ( heldkey == KEY_NUM0 ) 
    { gamerunning
        = 0 
      ;
    } ;
  }

  /**
   * Draws the end-of-round menu and blocks until a valid choice. The headline and hit count appear
   * only when time has run out, and the continue option appears only while time remains. It
   * returns 0 to play on and -1 to quit.
   */
  public static int gameover ( ) {
    String
      __text 
      = null 
      ;
    int
      __startX 
      = 0 
      ;
    int
      __startY 
      = 0 
      ;
    int
      __key 
      = 0 
      ;

    // Drops the keys latched during the round, so only a press made on this menu counts.
    lastkey
      = 0 
    ;
    graphics
      . setColor ( 255 , 200 , 255 ) 
    ;
    graphics
      . fillRect ( 0 , 0 , screenwidth , screenheight ) 
    ;
    graphics
      . setColor ( 255 , 0 , 0 ) 
    ;
    graphics
      . setFont ( Font . getFont ( Font . FACE_PROPORTIONAL, Font.STYLE_BOLD, Font . SIZE_LARGE ) ) 
    ;
    if ( timeremaining < 1 ) 
    { __text
        = "Game over!" 
      ;
    }
    else 
    { __text
        = "Paused" 
      ;
    }
    ;
    __startX
      = ( ( screenwidth - graphics . getFont ( ) . stringWidth ( __text ) ) / 2 ) 
    ;
    // The headline uses the same quarter-height placement as the title screen.
    __startY
      = ( ( screenheight - graphics . getFont ( ) . getHeight ( ) ) / 4 ) 
    ;
    graphics
      . drawString ( __text , __startX , __startY , Graphics . LEFT | Graphics . TOP ) 
    ;
    __startY
      = ( __startY + graphics . getFont ( ) . getHeight ( ) ) 
    ;
    if ( timeremaining < 1 ) 
    { graphics
        . setColor ( 0 , 0 , 255 ) 
      ;
      graphics
        . setFont ( Font . getFont ( Font . FACE_MONOSPACE, Font.STYLE_PLAIN, Font . SIZE_SMALL ) ) 
      ;
      __text
        = "Hits: " + hits 
      ;
      __startX
        = ( ( screenwidth - graphics . getFont ( ) . stringWidth ( __text ) ) / 2 ) 
      ;
      graphics
        . drawString ( __text , __startX , __startY , Graphics . LEFT | Graphics . TOP ) 
      ;
      __startY
        = ( __startY + graphics . getFont ( ) . getHeight ( ) ) 
      ;
    } ;
    graphics
      . setColor ( 0 , 0 , 0 ) 
    ;
    graphics
      . setFont ( Font . getFont ( Font . FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font . SIZE_SMALL ) ) 
    ;
    // Adds a 5-pixel gap between the heading block and the option list.
    __startY
      = ( __startY + 5 ) 
    ;
    __text
      = "1 - new game" 
    ;
    __startX
      = ( ( screenwidth - graphics . getFont ( ) . stringWidth ( __text ) ) / 2 ) 
    ;
    graphics
      . drawString ( __text , __startX , __startY , Graphics . LEFT | Graphics . TOP ) 
    ;
    __startY
      = ( __startY + graphics . getFont ( ) . getHeight ( ) ) 
    ;
    if ( timeremaining > 0 ) 
    { __text
        = "2 - continue" 
      ;
      __startX
        = ( ( screenwidth - graphics . getFont ( ) . stringWidth ( __text ) ) / 2 ) 
      ;
      graphics
        . drawString ( __text , __startX , __startY , Graphics . LEFT | Graphics . TOP ) 
      ;
      __startY
        = ( __startY + graphics . getFont ( ) . getHeight ( ) ) 
      ;
    } ;
    __text
      = "3 - quit" 
    ;
    __startX
      = ( ( screenwidth - graphics . getFont ( ) . stringWidth ( __text ) ) / 2 ) 
    ;
    graphics
      . drawString ( __text , __startX , __startY , Graphics . LEFT | Graphics . TOP ) 
    ;
    canvas
      . repaint ( ) 
    ;
    canvas
      . serviceRepaints ( ) 
    ;
    while( true ) 
    { try
      { Thread
        . sleep ( 100 ) 
      ;
      }
      catch ( InterruptedException __ex ) { throw rethrow ( __ex ) ; }
      ;
      __key
        = lastkey 
      ;
      lastkey
        = 0 
      ;
      // Because & binds tighter than |, this breaks on 1 or 3 at any time but on 2 only while time
      // remains. The key is read from the latched lastkey, so a tap released before the poll still
      // counts.
      if ( ( __key == KEY_NUM1 ) | ( __key == KEY_NUM3 ) | ( __key == KEY_NUM2 ) & ( ( timeremaining > 0 ) ) ) 
      { break 
      ;}
      ;
    }
    ;
    // Returns with continue_ still 0, so playgame starts a fresh round.
    if ( __key == KEY_NUM1 ) 
    { gamerunning
        = - 1 
      ;
      return 0 
      ;
    } ;
    // Setting continue_ makes playgame skip the reset, so the round resumes with its hits, time
    // and target.
    if ( __key == KEY_NUM2 ) 
    { gamerunning
        = - 1 
      ;
      continue_
        = - 1 
      ;
      return 0 
      ;
    } ;
    // -1 ends the outer loop in playgame, which then destroys the MIDlet.
    if ( __key == KEY_NUM3 ) 
    { return - 1 
      ;
    } ;
    return 0 
    ;
  }

  /**
   * Returns 0 once the target's box lies wholly beyond any edge, and -1 otherwise. For example, a
   * framewidth of 32 at targetx -32 gives -32 + 32 = 0, which counts as gone.
   */
  public static int isenemyvisible ( ) {

    if ( ( ( targetx + framewidth ) <= 0 ) | ( ( targety + frameheight ) <= 0 ) | ( targetx >= screenwidth ) | ( targety >= screenheight ) ) return 0 
    ; 
    return - 1 
    ;
  }

  /**
   * Resets all fields, loads the frames, measures frame and buffer sizes, then runs the title
   * screen followed by rounds until gameover returns -1. The sizes must be read after the frames
   * load and before any round, because spawning and drawing depend on them.
   */
  public static void playgame ( ) {

    RNG
      = new Random ( ) 
    ;
    counters
      = new int[ 25 ] 
    ;
    frames
      = new Image[ 6 ] 
    ;
    currentframe
      = Image . createImage ( 1 , 1 ) 
    ;
    currentframeindex
      = 0 
    ;
    lastframetime
      = 0 
    ;
    framewidth
      = 0 
    ;
    frameheight
      = 0 
    ;
    screenwidth
      = 0 
    ;
    screenheight
      = 0 
    ;
    targetx
      = 0 
    ;
    targety
      = 0 
    ;
    targetdrift
      = 0 
    ;
    targetspeed
      = 0 
    ;
    lastmovetime
      = 0 
    ;
    crosshairx
      = 0 
    ;
    crosshairy
      = 0 
    ;
    hits
      = 0 
    ;
    timeremaining
      = 0 
    ;
    elapsedtime
      = 0 
    ;
    gamerunning
      = 0 
    ;
    continue_
      = 0 
    ;
    counters
      [ 0 ] = 0 
    ;
    // Fills every slot with a 1x1 placeholder first. counters[0] serves as the loop counter,
    // running 0 to 5.
    do
    { frames
        [ counters [ 0 ] ] = Image . createImage ( 1 , 1 ) 
      ;
      counters
        [ 0 ] = ( counters [ 0 ] + 1 ) 
      ;
    }
    while( ! ( counters [ 0 ] > 5 ) ) ;
    // Frames 0-2 come from the 0x images and 3-5 from the 1x images. A missing resource throws
    // IOException out of playgame undeclared.
    try
    { frames
        [ 0 ] = Image . createImage ( "/00.png" ) 
      ;
      frames
        [ 1 ] = Image . createImage ( "/01.png" ) 
      ;
      frames
        [ 2 ] = Image . createImage ( "/02.png" ) 
      ;
      frames
        [ 3 ] = Image . createImage ( "/10.png" ) 
      ;
      frames
        [ 4 ] = Image . createImage ( "/11.png" ) 
      ;
      frames
        [ 5 ] = Image . createImage ( "/12.png" ) 
      ;
    }
    catch ( IOException __ex ) { throw rethrow ( __ex ) ; }
    ;
    currentframeindex
      = 0 
    ;
    framewidth
      = frames [ 0 ] . getWidth ( ) 
    ;
    frameheight
      = frames [ 0 ] . getHeight ( ) 
    ;
    screenwidth
      = buffer . getWidth ( ) 
    ;
    screenheight
      = buffer . getHeight ( ) 
    ;
    continue_
      = 0 
    ;
    // If the title screen returns -1, the loop is skipped and the method goes straight to the
    // final call.
    if ( welcomescreen ( ) == 0 ) 
    do
    { if ( continue_ == 0 ) 
      { crosshairx
          = ( ( screenwidth / 2 ) - ( 16 / 2 ) ) 
        ;
        crosshairy
          = ( ( screenheight / 2 ) - ( 16 / 2 ) ) 
        ;
        lastframetime
          = ( ( int ) System . currentTimeMillis ( ) ) 
        ;
        lastmovetime
          = ( ( int ) System . currentTimeMillis ( ) ) 
        ;
        hits
          = 0 
        ;
        timeremaining
          = 120 
        ;
        elapsedtime
          = ( ( int ) System . currentTimeMillis ( ) ) 
        ;
        gamerunning
          = - 1 
        ;
        generatenewenemy ( ) ;
      }
      else 
      { continue_
          = 0 
        ;
      }
      ;
      // The pass body runs only while FW.paused is not -1, because ~x is 0 only for x = -1;
      // otherwise the loop spins without drawing. Input is handled before the target moves, and
      // drawing follows in order: target, crosshair, then score.
      while( gamerunning != 0 ) 
      { if ( ~ FW . paused != 0 ) 
        { processkeyactions ( ) ;
          animatetarget ( ) ;
          movetarget ( ) ;
          // Respawns as soon as the target has left the screen on any side.
          if ( isenemyvisible ( ) == 0 ) 
          { generatenewenemy ( ) ;
          } ;
          showtarget ( ) ;
          showcrosshair ( ) ;
          showscoreandtimeremaining ( ) ;
          canvas
            . repaint ( ) 
          ;
          canvas
            . serviceRepaints ( ) 
          ;
          // When time runs out the round ends, and gameover then sees timeremaining below 1 and
          // shows the final result.
          if ( timeremaining <= 0 ) 
          { gamerunning
              = 0 
            ;
          } ;
        } ;
      }
      ;
    }
    // gameover's 0 repeats the outer loop, either as a fresh round or as a resumed one, depending
    // on continue_.
    while( gameover ( ) == 0 ) 
    ;
    FW . fw . notifyDestroyed ( ) ;
  }

  // Throws a checked exception without declaring it
  private static < E extends Throwable > RuntimeException rethrow (
    final Throwable __thrown 
  ) throws E {
    // The cast to E is unchecked and erased, so the original exception propagates unchanged. At
    // call sites E is inferred as RuntimeException, and the RuntimeException return type lets
    // callers write throw rethrow(...) so the compiler treats that branch as ending.
    throw ( E ) __thrown ;
  }

}
