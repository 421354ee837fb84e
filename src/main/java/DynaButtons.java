import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.PopupMenu;
import java.net.URL;

/**
 * Navigation Buttons Applet.
 * Shows a row or a column of buttons, each linking to a URL; a button
 * with further links pops up a menu of them.
 *
 * The following applet parameters should be passed:
 *
 * 1. "Number of Buttons", "Button Image" and "Highlight Image" (the
 * image under the text while the mouse is over a button).
 * 2. "Text $", "URL for Button $" and, optionally, "Target$" for each
 * button $.
 * 3. "URL for Button $.k", optionally "Target$.k" and "Text $.k" (the
 * file name of the URL is shown without it) for the further links of
 * button $, k = 1, 2, ...
 * 4. "Font", "Font Size", "Font Color" and "Highlight Font Color" (BGR
 * numbers) and "Text Alignment" (PopButton's LINE_*_ALIGN_* bits).
 * 5. "BackgroundColor" (a BGR number) or "BackgroundImage".
 *
 * @see PopButton
 * @see PopObject
 */

public class DynaButtons extends Applet {

  private PopButton[] buttons;
  private String[] texts;
  PopupMenu popup;          // menu of the further links on show
  private PopObject popped; // the button it belongs to

  private URL toURL(String param) {
    try {
      return new URL(RotatingPicture.modifyStringContext(param, getDocumentBase()));
    } catch (Exception e) {
      return null; // no link, as for "javascript:void(0)"
    }
  }

  private Color getColor(String name) {
    return new Color(RotatingPicture.convertBGRtoRGB(Integer.parseInt(getParameter(name))));
  }

  public void init() {
    int numButtons = Integer.parseInt(getParameter("Number of Buttons"));
    Image buttonImage = getImage(getDocumentBase(), getParameter("Button Image"));
    Image highlightImage = getImage(getDocumentBase(), getParameter("Highlight Image"));
    Image backgroundImage = null;
    Color backgroundColor = null;
    if (getParameter("BackgroundColor") != null)
      backgroundColor = getColor("BackgroundColor");
    else if (getParameter("BackgroundImage") != null)
      backgroundImage = getImage(toURL(getParameter("BackgroundImage")));
    MediaTracker tracker = new MediaTracker(this);
    tracker.addImage(buttonImage, 0);
    tracker.addImage(highlightImage, 0);
    if (backgroundImage != null)
      tracker.addImage(backgroundImage, 0);
    try {
      tracker.waitForAll();
    } catch (InterruptedException e) {}
    int width = buttonImage.getWidth(this);
    int height = buttonImage.getHeight(this);
    boolean column = size().height > size().width;

    Font font = new Font(getParameter("Font"), Font.PLAIN, Integer.parseInt(getParameter("Font Size")));
    Color fontColor = getColor("Font Color");
    Color highlightFontColor = getColor("Highlight Font Color");
    int alignment = Integer.parseInt(getParameter("Text Alignment"));

    setLayout(null);
    buttons = new PopButton[numButtons];
    texts = new String[numButtons];
    for (int i = 0; i < numButtons; i++) {
      String button = String.valueOf(i+1);
      int numLinks = 0;
      while (getParameter("URL for Button " + button + "." + (numLinks+1)) != null)
        numLinks++;
      URL[] urls = new URL[numLinks];
      String[] targets = new String[numLinks];
      String[] strings = new String[numLinks];
      for (int k = 0; k < numLinks; k++) {
        String link = button + "." + (k+1);
        String url = getParameter("URL for Button " + link);
        urls[k] = toURL(url);
        targets[k] = getParameter("Target" + link);
        strings[k] = getParameter("Text " + link);
        if (strings[k] == null)
          strings[k] = url.substring(url.lastIndexOf('/')+1);
      }
      PopObject popObject = new PopObject(i, toURL(getParameter("URL for Button " + button)),
                                          getParameter("Target" + button), urls, targets, strings);
      texts[i] = getParameter("Text " + button);
      if (backgroundImage != null)
        buttons[i] = new PopButton(this, popObject, texts[i], fontColor, highlightFontColor, font,
                                   alignment, alignment, buttonImage, highlightImage, backgroundImage);
      else
        buttons[i] = new PopButton(this, popObject, texts[i], fontColor, highlightFontColor, font,
                                   alignment, alignment, buttonImage, highlightImage, backgroundColor);
      add(buttons[i]);
      buttons[i].reshape(column ? 0 : i*width, column ? i*height : 0, width, height);
    }
  }

  private void showLink(URL url, String target) {
    if (url == null)
      return;
    if (target != null)
      getAppletContext().showDocument(url, target);
    else
      getAppletContext().showDocument(url);
  }

  // Called by the buttons on each mouse event.
  public void action(PopObject popObject) {
    URL url = popObject.getButtonURL();
    switch (popObject.getMessageType()) {
      case PopObject.MOUSE_ENTER:
        showStatus(url == null ? "" : url.toString());
        break;
      case PopObject.MOUSE_EXIT:
        showStatus("");
        break;
      case PopObject.MOUSE_DOWN:
        String[] strings = popObject.getStringList();
        if (strings.length == 0) {
          showLink(url, popObject.getButtonTarget());
          break;
        }
        if (popup != null)
          remove(popup);
        popup = new PopupMenu();
        popup.add(texts[popObject.getButtonNum()]);
        for (int k = 0; k < strings.length; k++)
          popup.add(strings[k]);
        add(popup);
        popped = popObject;
        PopButton button = buttons[popObject.getButtonNum()];
        popup.show(button, 0, button.size().height);
    }
  }

  // An item of the pop-up menu was chosen: show its link.
  public boolean action(Event evt, Object arg) {
    for (int i = 0; popup != null && i < popup.getItemCount(); i++) {
      if (evt.target == popup.getItem(i)) {
        if (i == 0)
          showLink(popped.getButtonURL(), popped.getButtonTarget());
        else
          showLink(popped.getURLList()[i-1], popped.getTargetList()[i-1]);
        return true;
      }
    }
    return false;
  }
}
