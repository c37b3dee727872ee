import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The host starts FW, the welcome screen shows, and any key but 0 starts a round.
 */
public class StartTest {

  @Test
  public void welcomeScreenThenAnyKeyStartsARound ( ) {
    Host . start ( ) ;
    assertEquals ( 0 , M . gamerunning ) ;
    Host . press ( '5' , 300 ) ;
    Host . until ( ( ) -> M . gamerunning != 0 ) ;
    assertEquals ( 120 , M . timeremaining ) ;
    assertEquals ( M . screenwidth / 2 , M . crosshairx + 8 ) ;
    assertEquals ( M . screenheight / 2 , M . crosshairy + 8 ) ;
  }

}
