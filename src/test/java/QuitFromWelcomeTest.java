import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/**
 * 0 on the welcome screen, as the screen says, quits before any round starts.
 */
public class QuitFromWelcomeTest {

  @Test
  public void zeroOnTheWelcomeScreenQuits ( ) {
    Host . start ( ) ;
    Host . press ( '0' , 0 ) ;
    Host . until ( ( ) -> Host . gameThreads ( ) . isEmpty ( ) ) ;
    assertEquals ( 0 , M . gamerunning ) ;
    assertNotSame ( FW . fw , MIDletBridge . getCurrentMIDlet ( ) ) ;
  }

}
