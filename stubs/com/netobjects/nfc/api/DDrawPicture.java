// Stand-in for NetObjects Fusion's component API: a picture that a component
// places on a layout.
package com.netobjects.nfc.api;

import java.io.File;
import java.io.Serializable;
import java.net.URISyntaxException;

public class DDrawPicture implements Serializable {

  String imageFile;
  int left, top, right, bottom;
  int stretch;
  String htmlBefore = "";
  String htmlAfter = "";
  DLayout layout;

  public void setImageFile(String imageFile) {
    this.imageFile = imageFile;
  }

  public void SetPositionRect(int left, int top, int right, int bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  public void setStretch(int stretch) {
    this.stretch = stretch;
  }

  public void setHTMLBefore(String html) {
    htmlBefore = html;
  }

  public void setHTMLAfter(String html) {
    htmlAfter = html;
  }

  public DLayout getLayout() {
    return layout;
  }

  // The code base of the component that asks.
  public String getCodeBase() {
    return codeBase(StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE).getCallerClass());
  }

  // A component's code base: the folder of its class, with a separator at the end.
  static String codeBase(Class<?> component) {
    try {
      File classFile = new File(component.getResource(component.getSimpleName() + ".class").toURI());
      return classFile.getParent() + File.separator;
    } catch (URISyntaxException e) {
      throw new IllegalStateException(e);
    }
  }
}
