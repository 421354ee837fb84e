import java.awt.Image;

/**
 * Base of the transitions of the AdBanner applet from the banner on show
 * to the next one.  A subclass sets numOfFrames in its constructor and
 * makes the frames images in finishInit().
 *
 * @see AdBanner
 * @see FadeTransition
 */

public abstract class BannerTransition {

  AdBanner owner;
  int numOfFrames;
  int pixelsPerImage;
  int imageWidth;
  int imageHeight;
  int[] workPixels;
  Image[] frames;

  /**
   * Sets up the transition for the owner's current and next banners.
   */
  public void init(AdBanner owner) {
    this.owner = owner;
    imageWidth = owner.size().width;
    imageHeight = owner.size().height;
    pixelsPerImage = imageWidth*imageHeight;
    workPixels = new int[pixelsPerImage];
    frames = new Image[numOfFrames];
    finishInit();
  }

  public abstract void finishInit();
}
