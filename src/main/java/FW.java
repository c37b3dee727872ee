import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet that the host starts: it creates the game canvas and runs it on its own thread.
 */
public class FW extends MIDlet {

  // the running MIDlet, destroyed by M when the game is quit
  public static FW fw;

  // -1 while the host has paused the MIDlet; the game loop draws nothing until it is cleared
  public static volatile int paused ;

  public void startApp ( ) {

    paused = 0
    ;
    // The host calls startApp again when it resumes the MIDlet; only the first call builds the game.
    if ( fw == null ) 
    { fw
        = this 
      ;
      M
        . canvas = new M ( ) 
      ;
      M
        . buffer = Image . createImage ( M . canvas . getWidth ( ) , M . canvas . getHeight ( ) ) 
      ;
      M
        . graphics = M . buffer . getGraphics ( ) 
      ;
      Display
        . getDisplay ( this ) . setCurrent ( M . canvas ) 
      ;
      new Thread ( M . canvas ) . start ( ) 
      ;
    } ;
  }

  public void pauseApp ( ) {

    paused = - 1
    ;
  }

  public void destroyApp(
    final boolean __unconditional 
  ) {
  }

}
