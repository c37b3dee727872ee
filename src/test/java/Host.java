import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.microemu.app.Headless;

/**
 * Test helper: starts FW in MicroEmulator's headless launcher and drives it as the host does.
 */
public class Host {

  // background of the welcome screen and the menus
  public static final int PINK = 0xffffc8ff ;

  // starts the game and waits for its welcome screen
  public static void start ( ) {
    Headless . main ( new String [ ] { "--rms" , "memory" , "--appclassloader" , "system" , "FW" } ) ;
    until ( ( ) -> pixel ( 0 , 0 ) == PINK ) ;
  }

  // starts the game and leaves the welcome screen for a round
  public static void startRound ( ) {
    start ( ) ;
    press ( '5' , 300 ) ;
    until ( ( ) -> M . gamerunning != 0 ) ;
  }

  // the live threads that run the game loop
  public static List < Thread > gameThreads ( ) {
    List < Thread > __found = new ArrayList < Thread > ( ) ;
    for ( Thread __t : Thread . getAllStackTraces ( ) . keySet ( ) ) 
    { for ( StackTraceElement __e : __t . getStackTrace ( ) ) 
      { if ( __e . getClassName ( ) . equals ( "M" ) && __e . getMethodName ( ) . equals ( "run" ) ) __found . add ( __t ) ;
      }
    }
    return __found ;
  }

  // holds a key down for the given time, 0 for a tap, then lets it go
  public static void press (
    final int __key ,
    final int __ms 
  ) {
    M . canvas . keyPressed ( __key ) ;
    sleep ( __ms ) ;
    M . canvas . keyReleased ( __key ) ;
    sleep ( 50 ) ;
  }

  public static void sleep (
    final int __ms 
  ) {
    try
    { Thread . sleep ( __ms ) ;
    }
    catch ( InterruptedException __ex ) { throw new AssertionError ( __ex ) ; }
  }

  // waits up to 5 s for the condition
  public static void until (
    final BooleanSupplier __condition 
  ) {
    long __end = System . currentTimeMillis ( ) + 5000 ;
    while ( ! __condition . getAsBoolean ( ) && System . currentTimeMillis ( ) < __end ) sleep ( 5 ) ;
    assertTrue ( __condition . getAsBoolean ( ) ) ;
  }

  // colour of one pixel of the off-screen buffer, 0 before the game has made it
  public static int pixel (
    final int __x ,
    final int __y 
  ) {
    int [ ] __argb = new int [ 1 ] ;
    if ( M . buffer == null ) return 0 ;
    M . buffer . getRGB ( __argb , 0 , 1 , __x , __y , 1 , 1 ) ;
    return __argb [ 0 ] ;
  }

  // whether the buffer has a blue pixel in the given rectangle, as the time and hits text are drawn: full blue
  // and at most half red, which the smoothed edges of blue text keep and the other colours never have
  public static boolean blue (
    final int __x ,
    final int __y ,
    final int __w ,
    final int __h 
  ) {
    int [ ] __argb = new int [ __w * __h ] ;
    M . buffer . getRGB ( __argb , 0 , __w , __x , __y , __w , __h ) ;
    for ( int __c : __argb ) if ( ( __c & 0xff ) == 0xff && ( __c >> 16 & 0xff ) < 0x80 ) return true ;
    return false ;
  }

}
