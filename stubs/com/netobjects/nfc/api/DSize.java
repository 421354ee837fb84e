// Stand-in for NetObjects Fusion's component API: a width and a height.
package com.netobjects.nfc.api;

public class DSize {

  private int width;
  private int height;

  DSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
