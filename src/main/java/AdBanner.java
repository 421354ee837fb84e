import java.applet.Applet;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.net.URL;

/**
 * Banner Ad Applet.
 * Shows a series of banner ads, each for the time given by the
 * "Pause Time" parameter, and fades from each one to the next.
 *
 * The parameters are those of RotatingPicture: "Number of Images",
 * "Pause Time" (in seconds), "Image $", "URL for Image $" and,
 * optionally, "Target$".
 *
 * @see Banner
 * @see FadeTransition
 */

public class AdBanner extends Applet implements Runnable {

  Thread m_AdBanner = null;

  // Time each frame of a transition is shown, in milliseconds.
  static final int FRAME_TIME = 100;

  Banner[] banners;
  int currentBanner;
  int nextBanner;
  private int pauseTime; // Pause time in milliseconds
  private Image shownImage; // banner or transition frame on show

  public void init() {
    pauseTime = 1000*Integer.parseInt(getParameter("Pause Time"));
    banners = new Banner[Integer.parseInt(getParameter("Number of Images"))];
    for (int cnt = 0; cnt < banners.length; cnt++) {
      String url = getParameter("URL for Image " + (cnt+1));
      if (url != null)
        url = RotatingPicture.modifyStringContext(url, getDocumentBase());
      banners[cnt] = new Banner(getImage(getDocumentBase(), getParameter("Image " + (cnt+1))),
                                url, getParameter("Target" + (cnt+1)));
    }
  }

  // Loads the banners, then shows each in turn and fades to the next.
  public void run() {
    MediaTracker tracker = new MediaTracker(this);
    for (int cnt = 0; cnt < banners.length; cnt++)
      tracker.addImage(banners[cnt].image, 0);
    try {
      tracker.waitForAll();
      for (int cnt = 0; cnt < banners.length; cnt++)
        banners[cnt].grabPixels(size().width, size().height);
    } catch (InterruptedException e) {}
    if (tracker.isErrorAny()) {
      showStatus(RotatingPicture.STRING_Error_loading_images);
      return;
    }

    while (true) {
      showImage(banners[currentBanner].image);
      long shownAt = System.currentTimeMillis();
      nextBanner = (currentBanner+1) % banners.length;
      BannerTransition transition = new FadeTransition();
      transition.init(this);
      try {
        Thread.sleep(Math.max(0, pauseTime - (System.currentTimeMillis() - shownAt)));
        for (int f = 0; f < transition.numOfFrames; f++) {
          showImage(transition.frames[f]);
          Thread.sleep(FRAME_TIME);
        }
      } catch (InterruptedException e) {}
      currentBanner = nextBanner;
    }
  }

  private void showImage(Image image) {
    shownImage = image;
    repaint();
  }

  public void paint(Graphics g) {
    if (shownImage != null)
      g.drawImage(shownImage, 0, 0, this);
    else
      g.drawString(RotatingPicture.STRING_Loading_images, 10, 20);
  }

  // The images cover the whole applet: no need to clear it first.
  public void update(Graphics g) {
    paint(g);
  }

  public boolean mouseDown(Event evt, int x, int y) {
    Banner banner = banners[currentBanner];
    try {
      if (banner.target != null)
        getAppletContext().showDocument(new URL(banner.url), banner.target);
      else
        getAppletContext().showDocument(new URL(banner.url));
    } catch (Exception e) {
      showStatus(RotatingPicture.STRING_Bad_URL + banner.url);
    }
    return true;
  }

  public boolean mouseEnter(Event evt, int x, int y) {
    showStatus(banners[currentBanner].url);
    return true;
  }

  public void start() {
    if (m_AdBanner == null) {
      m_AdBanner = new Thread(this);
      m_AdBanner.start();
    }
  }

  public void stop() {
    if (m_AdBanner != null) {
      m_AdBanner.stop();
      m_AdBanner = null;
    }
  }
}
