// Stand-in for NetObjects Fusion's component API: an image file, to be measured.
package com.netobjects.nfc.api;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import javax.imageio.ImageIO;

public class DImage {

  private String imageFile;

  public void setImageFile(String imageFile) {
    this.imageFile = imageFile;
  }

  public DSize getSize() {
    try {
      BufferedImage image = ImageIO.read(new File(imageFile));
      return new DSize(image.getWidth(), image.getHeight());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
