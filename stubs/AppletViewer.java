// A plain stand-in for the web browser's Java plug-in, the host that runs the
// applets: it reads the <applet> and <param> tags of a page, shows the applet
// in a window of the tag's size and prints on standard output the documents
// and status texts that a browser would show.
//
//   java -cp target/classes AppletViewer PAGE.html

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletViewer implements AppletStub, AppletContext {

  private URL page;
  private URL codeBase;
  // The tag's attributes and the page's parameters, by name in lower case.
  private Hashtable<String, String> params = new Hashtable<>();

  public static void main(String[] args) throws Exception {
    open(args[0]);
  }

  // Shows the applet of the page in a window, then calls init() and start().
  public static Applet open(String file) throws Exception {
    AppletViewer viewer = new AppletViewer();
    viewer.page = new File(file).toURI().toURL();
    viewer.codeBase = new URL(viewer.page, ".");
    String html = new String(Files.readAllBytes(new File(file).toPath()), "UTF-8");
    Matcher tag = Pattern.compile("<applet([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(html);
    tag.find();
    Matcher attribute = Pattern.compile("(\\w+)=\"([^\"]*)\"").matcher(tag.group(1));
    while (attribute.find())
      viewer.params.put(attribute.group(1).toLowerCase(), attribute.group(2));
    Matcher param = Pattern.compile("<param\\s+name=\"([^\"]*)\"\\s+value=\"([^\"]*)\"",
                                    Pattern.CASE_INSENSITIVE).matcher(html);
    while (param.find())
      viewer.params.put(param.group(1).toLowerCase(), param.group(2));

    String code = viewer.getParameter("code").replace(".class", "");
    Applet applet = (Applet) Class.forName(code).getDeclaredConstructor().newInstance();
    applet.setStub(viewer);
    applet.setPreferredSize(new Dimension(Integer.parseInt(viewer.getParameter("width")),
                                          Integer.parseInt(viewer.getParameter("height"))));
    Frame frame = new Frame(code);
    frame.add(applet);
    frame.pack();
    frame.setVisible(true);
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        applet.stop();
        applet.destroy();
        System.exit(0);
      }
    });
    applet.init();
    frame.validate();
    applet.start();
    return applet;
  }

  // AppletStub
  public boolean isActive() { return true; }
  public URL getDocumentBase() { return page; }
  public URL getCodeBase() { return codeBase; }
  public String getParameter(String name) { return params.get(name.toLowerCase()); }
  public AppletContext getAppletContext() { return this; }
  public void appletResize(int width, int height) { }

  // AppletContext
  public Image getImage(URL url) { return Toolkit.getDefaultToolkit().getImage(url); }
  public void showDocument(URL url) { System.out.println("Dokument: " + url); }
  public void showDocument(URL url, String target) { System.out.println("Dokument: " + url + " " + target); }
  public void showStatus(String status) { System.out.println("Status: " + status); }
  public AudioClip getAudioClip(URL url) { return null; }
  public Applet getApplet(String name) { return null; }
  public Enumeration<Applet> getApplets() { return null; }
  public void setStream(String key, InputStream stream) { }
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return null; }
}
