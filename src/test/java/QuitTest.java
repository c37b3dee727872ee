import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * 3 on the pause menu ends the game and hands the phone back to the host.
 */
public class QuitTest {

  @Test
  public void threeOnThePauseMenuQuits ( ) {
    Host . startRound ( ) ;
    assertEquals ( 1 , Host . gameThreads ( ) . size ( ) ) ;
    Host . press ( '0' , 100 ) ;
    Host . until ( ( ) -> M . gamerunning == 0 ) ;
    Host . press ( '3' , 300 ) ;
    Host . until ( ( ) -> Host . gameThreads ( ) . isEmpty ( ) ) ;
    assertNotSame ( FW . fw , MIDletBridge . getCurrentMIDlet ( ) ) ;
  }

}
