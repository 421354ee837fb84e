import java.awt.Image;
import java.awt.image.PixelGrabber;

/**
 * One banner ad of the AdBanner applet: its image, the pixels of the
 * image at the applet's size, and the URL and target it links to.
 */

public class Banner {

  Image image;
  int[] imagePixels;
  String url;
  String target;

  Banner(Image image, String url, String target) {
    this.image = image;
    this.url = url;
    this.target = target;
  }

  void grabPixels(int width, int height) throws InterruptedException {
    imagePixels = new int[width*height];
    new PixelGrabber(image,0,0,width,height,imagePixels,0,width).grabPixels();
  }
}
