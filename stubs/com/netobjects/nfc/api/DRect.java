// Stand-in for NetObjects Fusion's component API: a place on a layout.
package com.netobjects.nfc.api;

public class DRect {

  private int left;
  private int top;

  DRect(int left, int top) {
    this.left = left;
    this.top = top;
  }

  public int getLeft() {
    return left;
  }

  public int getTop() {
    return top;
  }
}
