// Stand-in for NetObjects Fusion's component API: the base of a component,
// whose hooks Fusion calls.
package com.netobjects.nfc.api;

import java.io.Serializable;

public abstract class ComponentApp implements Serializable {

  public abstract String onInstall(DAssetManager assetManager, String codebase);

  public abstract void onInspect(CStringArray names, CStringArray types);

  // nContext 1 asks for the property's value, other contexts set it.
  public abstract String PropertyListener(String sProperty, String sNewValue,
                                          int nContext, int hInspector, IDInspector inspector);

  public abstract void onDrop(DLayout parentLayout, DRect position, int mode);

  public abstract void onPublish(DAssetManager asm, int context);

  public abstract void onCopy();

  protected abstract void onFinalize();
}
