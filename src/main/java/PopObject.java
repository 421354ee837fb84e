import java.net.URL;

/**
 * Event message from a PopButton to DynaButtons. Each button holds one instance and reuses it for
 * every event, overwriting messageType.
 */
public class PopObject {
  public int messageType;//used to signify if click, mouse enter, mouse exit etc.
  public static final int MOUSE_EXIT=0;
  public static final int MOUSE_ENTER=1;
  public static final int MOUSE_DOWN=2;

  private int buttonNum;
  private URL buttonURL;//the default URL
  private URL[] URLList;//list of additional URLs, not containing default
  private String[] stringList; //optional user-given strings as filenames
  private String target;//our non-default target
  private String[] targetList;//our list of targets that accompany URLs
  
  PopObject(int buttonNum, URL buttonURL, String URLTarget, URL[] URLList, String[] targList, String[] stringList) {
    this.buttonNum=buttonNum;
    this.buttonURL=buttonURL;
    this.target=URLTarget;
    this.URLList=URLList;
    this.stringList=stringList;
    this.targetList=targList;
  }

  public int getButtonNum() {
    return buttonNum;
  }
  public String getButtonTarget() {
    return target;
  }
  public URL getButtonURL() {
    return buttonURL;
  }
  public int getMessageType() {
    return (messageType);
  }
  /**
   * These getters return the stored arrays themselves, so changes a caller makes show up in this
   * object.
   */
  public String[] getStringList() {
  	return stringList;
  }
  public String[] getTargetList() {
  	return targetList;
  }
  public URL[] getURLList() {
  	return URLList;
  }
  
  public void setMessageType(int i) {
    messageType=i;
  }
}
