import java.applet.Applet;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.net.URL;

/**
 * Rotating Picture Applet.
 * Displays a series of images one after the other at the interval
 * given by the "Pause Time" parameter.
 *
 * The following applet parameters should be passed:
 *
 * 1. "Number of Images" should be set to the number of images
 * to be rotated.
 * 2. "Pause Time" should be set to the time to pause between
 * images (in seconds).
 * 3. "Image $" (where $ is a number between 1 and Number of Images)
 * is the file name of the image.
 * 4. "URL for Image $" (where $ is a number between 1 and Number of
 * Images) is the URL that the image will link to.
 * 5. "X Position" and "Y Position" give the offset of the tiled
 * background image.
 * 6. "Target$" optionally gives the target frame for image $.
 * 7. "BackgroundColor" (a BGR number) or "BackgroundImage" optionally
 * set the background.
 *
 * @see URL
 * @see Applet
 * @see Image
 * @see Thread
 */

public class RotatingPicture extends Applet implements Runnable {

  Thread m_RotatingPicture = null;

  // Messages shown to the user.
  static final String STRING_Error_forming_URL =
    new String("Fehler beim Erstellen der URL für Hintergrundbild");
  static final String STRING_Image_loading_interrupted =
    new String("Laden des Hintergrundbilds unterbrochen");
  static final String STRING_Unable_to_load_images =
    new String("Bilder konnten nicht über das Windows-Netzwerk geladen werden!");
  static final String STRING_Loading_images =
    new String("Bilder laden ...");
  static final String STRING_Error_loading_images =
    new String("Fehler beim Laden der Bilder!");
  static final String STRING_Bad_URL =
    new String("Fehlerhafte URL: ");

  // m_Graphics holds the graphics object used by the rotation thread.
  private Graphics m_Graphics;

  // m_Images holds all the images to rotate.
  private Image[] m_Images;

  // m_nCurrImage is the index of the image currently displayed.
  private int m_nCurrImage;

  // Image width (currently unused).
  private int m_nImgWidth = 0;

  // Image height (currently unused).
  private int m_nImgHeight = 0;

  // m_fAllLoaded, when false, indicates that all the
  // images have NOT been loaded yet.  When true, it indicates
  // that all images have loaded.
  private boolean m_fAllLoaded = false;

  /**
   * Swaps the low and high bytes and drops bits above 24: 0x112233 becomes 0x332211.
   */
  static int convertBGRtoRGB(int BGRColor) {
    int r = (BGRColor&0xFF) << 16;
    int g = BGRColor&0x00FF00;
    int b = (BGRColor&0xFF0000) >> 16;
    int RGBColor = r + g + b;
    return RGBColor;
  }

  // Nothing to clean up.
  public void destroy (){
  }

  // Draw the current image centered in the applet
  private void displayImage(Graphics g) {

      // Nothing is drawn until run() has loaded every image without error.
      if (!m_fAllLoaded)
      	return;

    if(backgroundImage!=null)
    {
	    //ensures any size of background image will be drawn
	    int imHeight = backgroundImage.getHeight(this); 
      int imWidth = backgroundImage.getWidth(this); 
  
      Dimension d = size();
      // Tiles and picture are composed in a fresh offscreen image and copied with one drawImage,
      // so the tiles never show without the picture.
      Image theBuffer = createImage(d.width,d.height);
      Graphics gr = theBuffer.getGraphics();
  
  	// Tiles start at -xOffset/-yOffset, so the count covers width plus offset. Width 200, offset
  	// 10 and tile 64 give 210/64+1 = 4 tiles, reaching x=246.
  	int x = ((d.width+xOffset)/imWidth)+1;
  	int y = ((d.height+yOffset)/imHeight)+1;
  
  	for(int i = 0; i<y; i++)     //Draw Background
  		for(int j = 0; j<x; j++)      
  			gr.drawImage(backgroundImage,j*imWidth-xOffset,i*imHeight-yOffset,this);

    	// Centred; an image larger than the applet gets a negative position and is cropped evenly
    	// on both sides.
    	gr.drawImage(m_Images[m_nCurrImage], (size().width-m_Images[m_nCurrImage].getWidth(this))/2, (size().height-m_Images[m_nCurrImage].getHeight(this))/2, null);
    	gr.dispose();
    	g.drawImage(theBuffer,0,0,this);
	}
	else {
   	  g.clearRect(0, 0, size().width, size().height);
   	  g.drawImage(m_Images[m_nCurrImage], (size().width-m_Images[m_nCurrImage].getWidth(this))/2, (size().height-m_Images[m_nCurrImage].getHeight(this))/2, null);
   }
  }

  public String getAppletInfo(){
    return "Name: RotatingPicture\r\n" +
           "Author: Jon Sample\r\n";
  }

  private String imageNames[];// Array of image names
  private String imageURLs[];// Array of image URLs
  private int pauseTime; // Pause time in milliseconds
  private int numImages;// Total # of images
  protected int xOffset,yOffset;
  private boolean didClick;// Did the user click the mouse button?
  protected Color backgroundColor=null;//can set bg either by colour or image
  protected Image backgroundImage=null;

  // init() loads the necessary information regarding
  // the applet (especially regarding the images) prior
  // to launching the main part of the applet.
  public void init() {

    // X Position, Y Position, Pause Time and Number of Images are required. parseInt throws
    // NumberFormatException on a missing or non-numeric value, aborting init. Pause Time is in
    // seconds, so 3 becomes 3000 ms.
    xOffset=Integer.parseInt(getParameter("X Position"));
    yOffset=Integer.parseInt(getParameter("Y Position"));
	didClick = false;

	// Get the time to pause between images
	pauseTime = 1000*Integer.parseInt(getParameter("Pause Time"));

	// Get the number of images flashed.
	// All the instructions below will use this count
	// to determine how many images are flashed, etc.
	numImages = Integer.parseInt(getParameter("Number of Images"));

	// Image parameters are numbered from 1, so "Image 1" fills index 0.
	imageNames = new String[numImages];
	imageURLs = new String[numImages];
	for (int cnt = 0; cnt < numImages; cnt++){
		imageNames[cnt] = getParameter("Image " + (cnt+1));
		// NetworkFiles only changes the text paint shows before the images are loaded.
		if (imageNames[cnt] != null && imageNames[cnt].startsWith("file://///"))
		   NetworkFiles = true;
		imageURLs[cnt] = getParameter("URL for Image " + (cnt+1));
		if (imageURLs[cnt] != null){
		   // A value starting with '.' is appended to the document base up to and including its
		   // last '/'.
		   if (imageURLs[cnt].startsWith(".")){
		       String theBase = getDocumentBase().toExternalForm();
			   int lastSlash = theBase.lastIndexOf('/');
			   imageURLs[cnt] = theBase.substring(0,lastSlash+1) + imageURLs[cnt];
		   } else if (imageURLs[cnt].compareTo("javascript:void(0)") == 0){
		       // A null entry makes a click on that image fail in mouseUp, which shows
		       // STRING_Bad_URL instead of navigating.
		       imageURLs[cnt] = null; // This is used when you don't want the image to jump anywhere
		   } else if (!imageURLs[cnt].startsWith("cid:") && !imageURLs[cnt].startsWith("lifn:") && !imageURLs[cnt].startsWith("java:") &&
		   		!imageURLs[cnt].startsWith("irc:") && !imageURLs[cnt].startsWith("IOR:") && !imageURLs[cnt].startsWith("ilu:") &&
		   		!imageURLs[cnt].startsWith("https:") && !imageURLs[cnt].startsWith("http:") && !imageURLs[cnt].startsWith("hdl:") &&
		   		!imageURLs[cnt].startsWith("gopher:") && !imageURLs[cnt].startsWith("ftp:") && !imageURLs[cnt].startsWith("finger:") &&
		   		!imageURLs[cnt].startsWith("file:") && !imageURLs[cnt].startsWith("data:") && !imageURLs[cnt].startsWith("clsid:") &&
		   		!imageURLs[cnt].startsWith("md5:") && !imageURLs[cnt].startsWith("mailserver:") && !imageURLs[cnt].startsWith("mailto:") &&
		   		!imageURLs[cnt].startsWith("mid:") && !imageURLs[cnt].startsWith("news:") && !imageURLs[cnt].startsWith("nntp:") &&
		   		!imageURLs[cnt].startsWith("path:") && !imageURLs[cnt].startsWith("prospero:") && !imageURLs[cnt].startsWith("service:") &&
		   		!imageURLs[cnt].startsWith("shttp") && !imageURLs[cnt].startsWith("snews") && !imageURLs[cnt].startsWith("STANF:") &&
		   		!imageURLs[cnt].startsWith("telnet:")&& !imageURLs[cnt].startsWith("vemmi:") &&
 		  		!imageURLs[cnt].startsWith("wais:") && !imageURLs[cnt].startsWith("whois++:")){
		   		imageURLs[cnt] = "http://" + imageURLs[cnt];
		   }
		}
	}

    //if a background is specified, now set it
    if(getParameter("BackgroundColor")!=null) {
      // Parsed as a decimal BGR number. Colour takes precedence over BackgroundImage.
      int backgroundcolor=Integer.parseInt(getParameter("BackgroundColor"));
      backgroundcolor=convertBGRtoRGB(backgroundcolor);
      backgroundColor=new Color(backgroundcolor);
      setBackground(backgroundColor);
    }
    else if(getParameter("BackgroundImage")!=null) {
        String backgroundimage=modifyStringContext(getParameter("BackgroundImage"), getDocumentBase());
        try
        {
        backgroundImage=getImage(new URL(backgroundimage));
        }
         catch (Exception e)
        {
        	System.out.println(STRING_Error_forming_URL);
        	// A null from modifyStringContext also lands here, since new URL(null) throws;
        	// returning skips waiting for the image.
        	return;
        }
		MediaTracker tracker=new MediaTracker(this);
		tracker.addImage(backgroundImage,0);
		try
		{
			// Blocks init until the background image finishes loading or fails, so the first
			// tiling already knows its size.
			tracker.waitForID(0);
		} catch (InterruptedException e)
		{
			System.out.println(STRING_Image_loading_interrupted);
		}
    }
  }
  private boolean NetworkFiles = false;
  
  static String modifyStringContext(String param, URL documentBase) //modifies a string based upon context of the document
  {
    if (param.startsWith("."))//it is a String to a local file, and the applet needs the document base to convert
      {
      param=param.replace('\\','/');
      String fullBase=documentBase.toString();
      param=fullBase.substring(0,fullBase.lastIndexOf('/'))+"/"+param;
    }
    else if(param.startsWith(("#")))//it is a String that points to an anchor
      param=documentBase.toString()+param;
    else if(param.compareTo("javascript:void(0)")==0)
        param=null;
    else if (!param.startsWith("cid:") && !param.startsWith("lifn:") && !param.startsWith("java:") &&
 		!param.startsWith("irc:") && !param.startsWith("IOR:") && !param.startsWith("ilu:") &&
 		!param.startsWith("https:") && !param.startsWith("http:") && !param.startsWith("hdl:") &&
 		!param.startsWith("gopher:") && !param.startsWith("ftp:") && !param.startsWith("finger:") &&
 		!param.startsWith("file:") && !param.startsWith("data:") && !param.startsWith("clsid:") &&
 		!param.startsWith("md5:") && !param.startsWith("mailserver:") && !param.startsWith("mailto:") &&
 		!param.startsWith("mid:") && !param.startsWith("news:") && !param.startsWith("nntp:") &&
 		!param.startsWith("path:") && !param.startsWith("prospero:") && !param.startsWith("service:") &&
 		!param.startsWith("shttp") && !param.startsWith("snews") && !param.startsWith("STANF:") &&
 		!param.startsWith("telnet:")&& !param.startsWith("vemmi:") &&
 		!param.startsWith("wais:") && !param.startsWith("whois++:"))
 		   param = "http://" + param;
    return param;
  }
  
    // Add mouse event handler when the user clicks
    // around.
    public boolean mouseDown(Event evt, int x, int y)
    {
        // didClick is cleared on exit, so pressing, leaving and coming back before release does
        // not navigate.
        didClick = true;
        return true;
    }

    public boolean mouseEnter(Event evt, int x, int y)
    {
        return true;
    }

    public boolean mouseExit(Event evt, int x, int y)
    {
        didClick = false;
        return true;
    }

    // If the user clicks the image and releases the
    // mouse, go to the URL associated with the image.
    public boolean mouseUp(Event evt, int x, int y)  {
       if (didClick){//They actually clicked where they pressed down
   	       try {
   	          // Targets are numbered from 1, like the images. The image shown at release time, as
   	          // advanced by the rotation thread, decides both URL and target.
   	          String target = getParameter("Target" + (m_nCurrImage+1));
       	      if (target != null)
               	 getAppletContext ().showDocument(new URL(imageURLs[m_nCurrImage]), target);
             else
            	 getAppletContext ().showDocument(new URL(imageURLs[m_nCurrImage]));
          } catch (Exception e){
              getAppletContext().showStatus(STRING_Bad_URL + imageURLs[m_nCurrImage]);
          };
       }
       return true;
    }

  // Paint the existing image to the graphics object;
  public void paint(Graphics g) {
     if (m_fAllLoaded){
   	Rectangle r = g.getClipRect();
   	g.clearRect(r.x,r.y,r.width,r.height);
   	displayImage(g);
     } else {
        if (NetworkFiles)
       	   g.drawString(STRING_Unable_to_load_images,10,20);
        else
       	   g.drawString(STRING_Loading_images,10,20);
     }
  }

  
  // run() is the main applet area: it loads the images and
  // then rotates through them.
  public void run() {
    // A restart after stop() begins again at the first image; loading is skipped once every image
    // has loaded.
    m_nCurrImage=0;
    if( !m_fAllLoaded) {
      repaint();    
        // The rotation thread keeps this Graphics and draws on it directly, outside paint.
        m_Graphics=getGraphics();
        m_Images=new Image[numImages];
		MediaTracker tracker=new MediaTracker(this);
		for (int iLoop=1; iLoop<=numImages; iLoop++){
        	// All images share tracker ID 0, and isErrorAny then tells whether any of them failed.
        	m_Images[iLoop-1]=getImage(getDocumentBase(), imageNames[iLoop-1]);
        	tracker.addImage(m_Images[iLoop-1],0);
        }
		try
		{
			tracker.waitForAll();
			m_fAllLoaded = !tracker.isErrorAny();
		} catch (InterruptedException e) {}
        if(!m_fAllLoaded) {
          m_Graphics.drawString(STRING_Error_loading_images,10,40);
          // stop() clears m_RotatingPicture, so a later start() can create a fresh thread.
          stop();
          return;
        }
    }
    repaint();

    // Set up a loop that will keep looping through images
    while(true) {
        try {
          displayImage(m_Graphics);
          Thread.sleep(pauseTime);
          // Wraps back to the first image after the last.
          m_nCurrImage = (m_nCurrImage+1) % numImages;
        } catch(Exception e) {
            stop();
        }
    }
  }

  // Standard thread start and stop.
  public void start() {
    // A thread is created only when none is recorded, so repeated start() calls do not run two
    // rotations.
    if ( m_RotatingPicture == null) {
        m_RotatingPicture=new Thread(this);
        m_RotatingPicture.start();
    }
  }

  public void stop(){
    if ( m_RotatingPicture != null) {
        m_RotatingPicture.stop();
        m_RotatingPicture=null;
    }
  }

}
