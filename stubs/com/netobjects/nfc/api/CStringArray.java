// Stand-in for NetObjects Fusion's component API: a list of strings that a
// component fills.
package com.netobjects.nfc.api;

import java.util.Vector;

public class CStringArray extends Vector<String> {

  public void Set(String s) {
    addElement(s);
  }
}
