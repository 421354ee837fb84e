// Stand-in for NetObjects Fusion's component API: the asset manager, which
// keeps the files of a site by id, each with the number of its users.
package com.netobjects.nfc.api;

import java.io.File;
import java.io.Serializable;
import java.util.Hashtable;

public class DAssetManager implements Serializable {

  static class Asset implements Serializable {
    String path;
    String folder;
    int users = 1;

    public String toString() {
      return path;
    }
  }

  Hashtable<Integer, Asset> assets = new Hashtable<>();
  private int lastId;

  public int AddAsset(String path, String type, String folder) {
    Asset asset = new Asset();
    asset.path = path;
    asset.folder = folder;
    assets.put(++lastId, asset);
    return lastId;
  }

  // The id of the file, or 0.
  public int GetFileNumber(String path) {
    for (Integer id : assets.keySet())
      if (assets.get(id).path.equals(path))
        return id;
    return 0;
  }

  // Contexts 0 and 1 run on this machine and get the file's path; the
  // others get its path relative to the published page.
  public String GetAssetLocation(int id, int context, int n) {
    Asset asset = assets.get(id);
    if (context == 0 || context == 1)
      return asset.path;
    return "." + asset.folder + new File(asset.path).getName();
  }

  public void CopyAsset(int id) {
    Asset asset = assets.get(id);
    if (asset != null)
      asset.users++;
  }

  public void RemoveAsset(int id) {
    Asset asset = assets.get(id);
    if (asset != null && --asset.users == 0)
      assets.remove(id);
  }
}
