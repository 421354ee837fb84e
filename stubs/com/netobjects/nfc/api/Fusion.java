// The host's part of the stand-in for NetObjects Fusion: it installs a
// component, drops it on a page of a site, publishes the page, then copies
// the component and removes the original, printing what each step gives.
//
//   java -cp target/classes com.netobjects.nfc.api.Fusion COMPONENT-CLASS SITEINFO-FILE CONTEXT
//
// Contexts 0 and 1 publish for this machine, the others for a web server.
package com.netobjects.nfc.api;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.TreeMap;

public class Fusion {

  public static void main(String[] args) throws Exception {
    Class<?> type = Class.forName(args[0]);
    ComponentApp component = (ComponentApp) type.getDeclaredConstructor().newInstance();
    String codeBase = DDrawPicture.codeBase(type);
    DAssetManager assets = new DAssetManager();
    System.out.println("Komponente: " + component.onInstall(assets, codeBase));
    CStringArray names = new CStringArray();
    CStringArray types = new CStringArray();
    component.onInspect(names, types);
    System.out.println("Eigenschaften: " + names + " vom Typ " + types);

    String siteInfo = new String(Files.readAllBytes(Paths.get(args[1])), StandardCharsets.UTF_8).trim();
    DLayout layout = new DLayout(new DSite(siteInfo), System.getProperty("user.dir"));
    component.onDrop(layout, new DRect(20, 20), 1);
    DDrawPicture picture = layout.objects.firstElement();
    System.out.println("Bild auf der Seite: " + picture.imageFile + ", "
                       + (picture.right - picture.left) + "x" + (picture.bottom - picture.top));
    String image = names.firstElement();
    System.out.println(image + " = " + component.PropertyListener(image, null, 1, 0, null));
    // The user picks an image in the inspector: here the same picture, as a new asset.
    int newImage = assets.AddAsset(picture.imageFile, types.firstElement(), "/");
    component.PropertyListener(image, String.valueOf(newImage), 0, 0, null);
    System.out.println(image + " = " + component.PropertyListener(image, null, 1, 0, null));

    component.onPublish(assets, Integer.parseInt(args[2]));
    System.out.println("HTML vor der Seite:\n" + layout.htmlBefore);
    System.out.println("Sitemapper.html:\n" + new String(Files.readAllBytes(Paths.get(codeBase, "Sitemapper.html")),
                                                         StandardCharsets.UTF_8));

    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    ObjectOutputStream out = new ObjectOutputStream(bytes);
    out.writeObject(component);
    out.close();
    ComponentApp copy = (ComponentApp) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    copy.onInstall(assets, codeBase);
    copy.onCopy();
    component.onFinalize();
    System.out.println("Dateien der Kopie: " + new TreeMap<>(assets.assets));
  }
}
