// Stand-in for NetObjects Fusion's component API: the layout of a page of a site.
package com.netobjects.nfc.api;

import java.io.Serializable;
import java.util.Vector;

public class DLayout implements Serializable {

  private DSite site;
  private String homePath;
  String htmlBefore = "";
  Vector<DDrawPicture> objects = new Vector<>();

  DLayout(DSite site, String homePath) {
    this.site = site;
    this.homePath = homePath;
  }

  public void AddObject(DDrawPicture picture) {
    objects.addElement(picture);
    picture.layout = this;
  }

  public DSite getSite() {
    return site;
  }

  // The folder that the layout's page is published to.
  public String GetHomePath() {
    return homePath;
  }

  public void setHTMLBefore(String html) {
    htmlBefore = html;
  }
}
