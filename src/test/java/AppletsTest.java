import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The applets of examples/, run in the stand-in browser, which prints what it is asked to show.
public class AppletsTest {

  private final PrintStream console = System.out;
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  private final String examples = new File("examples").toURI().toString();
  private Applet applet;

  @Before
  public void captureOutput() {
    System.setOut(new PrintStream(out, true));
  }

  @After
  public void stopApplet() {
    System.setOut(console);
    applet.stop();
  }

  private static void mouse(Component c, int id) {
    c.dispatchEvent(new MouseEvent(c, id, 0, 0, 5, 5, 1, false));
  }

  private void assertShown(String expected) {
    assertTrue(out.toString(), out.toString().contains(expected + "\n"));
  }

  // Clicks the applet until it shows what is expected, as its current image changes.
  private void clickUntil(String expected) throws Exception {
    for (int i = 0; i < 100 && !out.toString().contains(expected + "\n"); i++) {
      out.reset();
      mouse(applet, MouseEvent.MOUSE_PRESSED);
      mouse(applet, MouseEvent.MOUSE_RELEASED);
      Thread.sleep(100);
    }
    assertShown(expected);
  }

  @Test
  public void rotatingPictureLinksEachImageInTurn() throws Exception {
    applet = AppletViewer.open("examples/RotatingPicture.html");
    clickUntil("Dokument: " + examples + "./RotatingPicture.html _blank");
    clickUntil("Dokument: http://www.example.com");
    clickUntil("Status: Fehlerhafte URL: null");
  }
}
