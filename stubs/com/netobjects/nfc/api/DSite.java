// Stand-in for NetObjects Fusion's component API: a site, with its info.
package com.netobjects.nfc.api;

import java.io.Serializable;

public class DSite implements Serializable {

  private String siteInfo;

  DSite(String siteInfo) {
    this.siteInfo = siteInfo;
  }

  public String getSiteInfo() {
    return siteInfo;
  }
}
