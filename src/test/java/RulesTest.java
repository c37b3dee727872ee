/*
 * Checks M's hit test, visibility test and new-target placement directly, without the emulator, by
 * setting M's static screen, frame and position fields and reading the results. isenemyhit and
 * isenemyvisible answer -1 for yes and 0 for no. Each test starts from the 176 x 176 screen, 24 x
 * 16 frame and fresh Random that screen sets.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;

/**
 * The game's rules, called on M alone with a 176 x 176 screen and a 24 x 16 target.
 */
public class RulesTest {

  @Before
  public void screen ( ) {
    M . screenwidth = 176 ;
    M . screenheight = 176 ;
    M . framewidth = 24 ;
    M . frameheight = 16 ;
    M . RNG = new Random ( ) ;
  }

  // puts the crosshair centre at (x, y) against a target at (50, 60)
  private static int hitAt (
    final int __x ,
    final int __y 
  ) {
    M . targetx = 50 ;
    M . targety = 60 ;
    M . crosshairx = __x - 8 ;
    M . crosshairy = __y - 8 ;
    return M . isenemyhit ( ) ;
  }

  @Test
  public void hitBoxCountsItsEdges ( ) {
    // The hit box counts both ends, targetx to targetx + 24 and targety to targety + 16: here
    // 50..74 across and 60..76 down, so 49, 75, 59 and 77 miss.
    assertEquals ( - 1 , hitAt ( 50 , 60 ) ) ;
    assertEquals ( - 1 , hitAt ( 74 , 76 ) ) ;
    assertEquals ( 0 , hitAt ( 49 , 70 ) ) ;
    assertEquals ( 0 , hitAt ( 75 , 70 ) ) ;
    assertEquals ( 0 , hitAt ( 60 , 59 ) ) ;
    assertEquals ( 0 , hitAt ( 60 , 77 ) ) ;
  }

  private static int visibleAt (
    final int __x ,
    final int __y 
  ) {
    M . targetx = __x ;
    M . targety = __y ;
    return M . isenemyvisible ( ) ;
  }

  @Test
  public void targetIsVisibleWhileOnePixelOverlapsTheScreen ( ) {
    // At x = -23 the frame's last column is screen column 0, and at 175 its first is the last
    // screen column; one pixel further hides it.
    assertEquals ( - 1 , visibleAt ( - 23 , 80 ) ) ;
    assertEquals ( 0 , visibleAt ( - 24 , 80 ) ) ;
    assertEquals ( - 1 , visibleAt ( 175 , 80 ) ) ;
    assertEquals ( 0 , visibleAt ( 176 , 80 ) ) ;
    assertEquals ( - 1 , visibleAt ( 80 , - 15 ) ) ;
    assertEquals ( 0 , visibleAt ( 80 , - 16 ) ) ;
    assertEquals ( - 1 , visibleAt ( 80 , 175 ) ) ;
    assertEquals ( 0 , visibleAt ( 80 , 176 ) ) ;
  }

  @Test
  public void newTargetStartsAtTheEdgeItDriftsFrom ( ) {
    boolean [ ] __seen = new boolean [ 2 ] ;
    M . hits = 10 ;
    // The drift is random, so this loops until both sides have come up.
    while ( ! ( __seen [ 0 ] && __seen [ 1 ] ) ) 
    { M . generatenewenemy ( ) ;
      __seen [ M . targetdrift ] = true ;
      assertEquals ( M . targetdrift == 0 ? - 23 : 175 , M . targetx ) ;
      // New targets start in rows 16 to 103.
      assertTrue ( M . targety >= 16 && M . targety < 16 + 88 ) ;
      assertEquals ( 300 , M . targetspeed ) ;
      assertEquals ( - 1 , M . isenemyvisible ( ) ) ;
    }
  }

}
