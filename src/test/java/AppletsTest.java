/*
 * Runs the example applets through AppletViewer.open, which prints each document and status text
 * the applet asks for on standard output, and checks those printed lines. Each test points
 * System.out at a buffer first and restores it afterwards. One test paints a PopButton straight
 * into an image, and one builds an AdBanner by hand to read the frames of a fade.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

// The applets of examples/, run in the stand-in browser, which prints what it is asked to show.
public class AppletsTest {

  private final PrintStream console = System.out;
  private final ByteArrayOutputStream out = new ByteArrayOutputStream();
  /**
   * The file URI of the examples folder; the expected URLs of links relative to the page begin
   * with it.
   */
  private final String examples = new File("examples").toURI().toString();
  private Applet applet;

  @Before
  public void captureOutput() {
    // Autoflush is on, so each printed line is in the buffer as soon as the applet prints it.
    System.setOut(new PrintStream(out, true));
  }

  @After
  public void stopApplet() {
    System.setOut(console);
    // Stops the applet's own thread, such as AdBanner's rotation loop, so it does not print into
    // later tests; applet stays null in tests that open no page.
    if (applet != null)
      applet.stop();
  }

  private static void mouse(Component c, int id) {
    // A press, release or enter at (5, 5) with a click count of 1; dispatchEvent delivers it on
    // the test's thread before it returns.
    c.dispatchEvent(new MouseEvent(c, id, 0, 0, 5, 5, 1, false));
  }

  private void assertShown(String expected) {
    // Expected must end a printed line, so a shorter URL does not match a longer one that starts
    // with it; the output is the failure message.
    assertTrue(out.toString(), out.toString().contains(expected + "\n"));
  }

  // Clicks the applet until it shows what is expected, as its current image changes.
  private void clickUntil(String expected) throws Exception {
    // Up to 100 rounds 100 ms apart; the buffer is cleared before each click, so a match can only
    // come from the newest click.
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
    // The three images in turn: a page-relative link with target _blank, then an absolute one,
    // then an image whose URL makes new URL fail and prints the error status.
    clickUntil("Dokument: " + examples + "./RotatingPicture.html _blank");
    clickUntil("Dokument: http://www.example.com");
    clickUntil("Status: Fehlerhafte URL: null");
  }

  @Test
  public void dynaButtonsLinkAndPopUpFurtherLinks() throws Exception {
    applet = AppletViewer.open("examples/DynaButtons.html");
    // Children are numbered in the order init() added them, so 0 is the first button and 2 the
    // third, which has further links.
    Component start = applet.getComponent(0);
    mouse(start, MouseEvent.MOUSE_ENTERED);
    assertShown("Status: " + examples + "./DynaButtons.html");
    mouse(start, MouseEvent.MOUSE_PRESSED);
    assertShown("Dokument: " + examples + "./DynaButtons.html _self");

    mouse(applet.getComponent(2), MouseEvent.MOUSE_PRESSED);
    // Item 0 of the pop-up is the button's own text, so item 2 is its second further link,
    // urls[1].
    MenuItem further = ((DynaButtons) applet).popup.getItem(2);
    assertEquals("RotatingPicture.html", further.getLabel());
    further.dispatchEvent(new ActionEvent(further, ActionEvent.ACTION_PERFORMED, further.getLabel()));
    assertShown("Dokument: " + examples + "./RotatingPicture.html _top");
  }

  @Test
  public void popButtonWithoutImageDrawsItsText() {
    // No owner, no link and no images; the white background colour picks the colour-only
    // constructor.
    PopButton button = new PopButton(null, null, "Start", Color.black, Color.red,
                                     new Font("Dialog", Font.PLAIN, 12), 0, 0, null, null, Color.white);
    button.setSize(100, 40);
    BufferedImage shown = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
    button.paint(shown.getGraphics());
    int[] pixels = shown.getRGB(0, 0, 100, 40, null, 0, 100);
    // Passes if at least one pixel has the black font colour.
    assertTrue(Arrays.stream(pixels).anyMatch(pixel -> pixel == Color.black.getRGB()));
  }

  @Test
  public void adBannerLinksTheBannerOnShow() throws Exception {
    applet = AppletViewer.open("examples/AdBanner.html");
    // No banner has rotated yet, so both calls use banner 0.
    mouse(applet, MouseEvent.MOUSE_ENTERED);
    mouse(applet, MouseEvent.MOUSE_PRESSED);
    assertShown("Status: http://www.example.com/eins");
    assertShown("Dokument: http://www.example.com/eins _blank");
  }

  @Test
  public void fadeTurnsMoreOfTheBannerIntoTheNextInEachFrame() throws Exception {
    int red = 0xFFFF0000, blue = 0xFF0000FF;
    AdBanner owner = new AdBanner();
    owner.setSize(20, 10);
    // 20 by 10 gives 200 pixels, the length that init() reads from the owner's size.
    owner.banners = new Banner[] {new Banner(null, null, null), new Banner(null, null, null)};
    owner.banners[0].imagePixels = new int[200];
    owner.banners[1].imagePixels = new int[200];
    Arrays.fill(owner.banners[0].imagePixels, red);
    Arrays.fill(owner.banners[1].imagePixels, blue);
    // The fade reads the current banner, 0 by default, and this next one.
    owner.nextBanner = 1;

    BannerTransition fade = new FadeTransition();
    fade.init(owner);

    assertEquals(fade.numOfFrames, fade.frames.length);
    int before = 0;
    for (Image frame : fade.frames) {
      // Read the frame as the applet draws it, made anew from its source.
      frame.flush();
      MediaTracker tracker = new MediaTracker(owner);
      tracker.addImage(frame, 0);
      tracker.waitForAll();
      BufferedImage shown = new BufferedImage(20, 10, BufferedImage.TYPE_INT_ARGB);
      shown.getGraphics().drawImage(frame, 0, 0, null);
      int[] pixels = shown.getRGB(0, 0, 20, 10, null, 0, 20);
      int next = 0;
      for (int pixel : pixels) {
        if (pixel == blue)
          next++;
        else
          assertEquals(red, pixel);
      }
      // Each frame must have more blue pixels than the one before and not all 200, and every pixel
      // that is not blue must be exactly red.
      assertTrue(next + " after " + before, next > before && next < 200);
      before = next;
    }
  }
}
