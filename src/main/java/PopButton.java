/*
 * Draws one button on an AWT canvas: a background (solid colour or tiled image), the current
 * button image, and the label placed by the alignment flags. Mouse enter and exit swap between the
 * normal and highlight image and text colour. Each of enter, exit and down writes a message type
 * into the shared PopObject and hands it to the parent's action method. update double-buffers
 * painting through an offscreen image that is rebuilt whenever the component size changes.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class PopButton extends Canvas {

  /**
   * Horizontal flags use bits 0xE0 and vertical flags bits 0x700, so one int can carry one of
   * each; getHspace and getVspace mask textAlignment with exactly these bits.
   */
  public static final int LINE_H_ALIGN_LEFT    = 0x20;
  public static final int LINE_H_ALIGN_CENTER  = 0x40;
  public static final int LINE_H_ALIGN_RIGHT   = 0x80;
  public static final int LINE_V_ALIGN_TOP     = 0x100;
  public static final int LINE_V_ALIGN_CENTER  = 0x200;
  public static final int LINE_V_ALIGN_BOTTOM  = 0x400;
  private DynaButtons parent;
  private Image buttonImage;//image when button is up
  private Image highliteImage;//image when mouse over button
  /**
   * currentImage and currentFontColor hold whichever of the normal or highlight pair is showing;
   * paint reads only these two.
   */
  private Image currentImage;
  private Color backgroundColor=null;
  private Image backgroundImage=null;
  private String buttonText;
  private PopObject popObject;
  private Color fontColor; //colour of unselected text
  private Color highliteFontColor; //colour of selected text
  private Color currentFontColor;//just a present fontColor tracker
  private Font buttonFont;
  private int textJustification;
  private int textAlignment;
  private Image offScreenImage; // Image only for internal use in the doublebuffering
  private Graphics offScreenGraphics; // Graphics for offScreenImage, internal
  /**
   * update compares this with size() to decide whether the buffer must be recreated.
   */
  private Dimension offScreenSize; // Size of the offscreen image to check, if we need to recreate it
  
  
  /**
   * Solid-colour variant: backgroundImage stays null, so drawBackground fills with
   * backgroundColor.
   */
  PopButton(DynaButtons parent, PopObject popObject, String buttonText, Color fontColor, Color highliteFontColor, Font buttonFont, 
   int textJustification, int textAlignment, Image buttonImage, Image highliteImage, Color backgroundColor) {
    super();
    this.parent=parent;
    this.popObject=popObject;
    this.buttonText=buttonText;
    this.fontColor=fontColor;
    this.highliteFontColor=highliteFontColor;
    this.buttonFont=buttonFont;
    this.textJustification=textJustification;
    this.textAlignment=textAlignment;
    this.buttonImage=buttonImage;
    this.highliteImage=highliteImage;
    this.backgroundColor=backgroundColor;
    currentImage=buttonImage;
    currentFontColor=fontColor;
    repaint();
  }
  
  /**
   * Tiled-image variant: backgroundColor stays null, so drawBackground falls through to tiling.
   */
  PopButton(DynaButtons parent, PopObject popObject, String buttonText, Color fontColor, Color highliteFontColor, Font buttonFont, 
   int textJustification, int textAlignment, Image buttonImage, Image highliteImage, Image backgroundImage) {
    super();
    this.parent=parent;
    this.popObject=popObject;
    this.buttonText=buttonText;
    this.fontColor=fontColor;
    this.highliteFontColor=highliteFontColor;
    this.buttonFont=buttonFont;
    this.textJustification=textJustification;
    this.textAlignment=textAlignment;
    this.buttonImage=buttonImage;
    this.highliteImage=highliteImage;
    this.backgroundImage=backgroundImage;
    currentImage=buttonImage;
    currentFontColor=fontColor;
    repaint();
  }
  
  private void drawBackground(Graphics g) {
  
    if(backgroundColor!=null) {
      g.setColor(backgroundColor);
      Dimension d=size();
      g.fillRect(0,0,d.width,d.height);
    }
    else if(backgroundImage!=null)
    {
	    //ensures any size of background image will be drawn
	    int imHeight = backgroundImage.getHeight(this); 
	  	int imWidth = backgroundImage.getWidth(this); 
	  
	  	Dimension d = size();
	  
	  	// One extra tile per axis covers the remainder, e.g. a width of 100 with 30-pixel tiles
	  	// gives 100/30+1 = 4 columns spanning 120 pixels.
	  	int x = (d.width/imWidth)+1;
	  	int y = (d.height/imHeight)+1;
	  
	  	for(int i = 0; i<y; i++)     //Draw Background
	  		for(int j = 0; j<x; j++)      
	  			g.drawImage(backgroundImage,j*imWidth,i*imHeight,this);
	}
}

  private int getHspace(FontMetrics fm)
  {
  	int hspace=0;
  	// Without a button image, the component width is the reference for positioning.
  	int imgWidth=currentImage!=null ? currentImage.getWidth(this) : size().width;
  	// Example with an 80-pixel image and 50-pixel text: left gives 0, center 15, right 30; no flag
  	// or several flags fall to the centered default.
  	switch(textAlignment&0xE0)
  	{
  		case LINE_H_ALIGN_LEFT:
  			hspace=0;
  			break;
  		case LINE_H_ALIGN_CENTER:
  			hspace=(imgWidth-fm.stringWidth(buttonText))/2;
  			break;
  		case LINE_H_ALIGN_RIGHT:
  			hspace=imgWidth-fm.stringWidth(buttonText);
  			break;
  		default: //center text
  			hspace=(imgWidth-fm.stringWidth(buttonText))/2;
  	}
  	return hspace;
  }
  private int getVspace(FontMetrics fm)
  {
  	int vspace=0;
  	int imgHeight=currentImage!=null ? currentImage.getHeight(this) : size().height;
  	// The result is the baseline y for drawString, not the top of the text. Example with a
  	// 60-pixel image and 12-pixel font height: center gives (60+12)/2-3 = 33, bottom 57, top 12.
  	switch(textAlignment&0x700)
  	{
  		case LINE_V_ALIGN_TOP:
  			vspace=fm.getHeight();
  			break;
  		case LINE_V_ALIGN_CENTER:
  		case 0:
  			vspace=(imgHeight+fm.getHeight())/2-3;
  			break;
  		case LINE_V_ALIGN_BOTTOM:
  			vspace=imgHeight-3;
  			break;
  		default://center text
  			vspace=(imgHeight+fm.getHeight())/2-3;
  	}
  	return vspace;
  }

  /**
   * The message type is set before parent.action so the parent reads it from the object; returning
   * false leaves the event unhandled for the container.
   */
  public boolean mouseDown(Event evt, int x, int y) {
    popObject.setMessageType(PopObject.MOUSE_DOWN);
    parent.action(popObject);
    return false;
  }

  public boolean mouseEnter(Event evt, int x, int y) {
    currentImage=highliteImage;
    currentFontColor=highliteFontColor;
    repaint();
    popObject.setMessageType(PopObject.MOUSE_ENTER);
    parent.action(popObject);
    return false;
  }

  public boolean mouseExit(Event evt, int x, int y) {
    currentImage=buttonImage;
    currentFontColor=fontColor;
    repaint();
    popObject.setMessageType(PopObject.MOUSE_EXIT);
    parent.action(popObject);
    return false;
  }

  public void paint(Graphics g) {
    drawBackground(g);
    // The check is on buttonImage, but the image drawn is currentImage, which may be the highlight
    // image.
    if(buttonImage!=null) {
      g.drawImage(currentImage,0,0,this);
    }
    g.setFont(buttonFont);
    FontMetrics fm=g.getFontMetrics(g.getFont());
    int hspace=getHspace(fm); 	
  	int vspace=getVspace(fm);
    
  	g.setColor(currentFontColor);
    g.drawString(buttonText,hspace,vspace);
  }
  /**
   * Lets the caller show the highlight look without a mouse event.
   */
  public void showButtonDown() {
    currentImage=highliteImage;
    currentFontColor=highliteFontColor;
  	repaint();
  }
  public void showButtonUp()
  {
    currentImage=buttonImage;
    currentFontColor=fontColor;
  	repaint();
  }
  
  /**
   * Overriding update stops the default clear-then-paint flicker. Each frame is painted into the
   * offscreen image and copied to the screen in one step.
   */
  public final synchronized void update(Graphics theG) 
{
  // Initialisations
  Dimension d = size();

  // (Re)create the offScreen image area
  if( offScreenImage == null || (d.width != offScreenSize.width) || (d.height != offScreenSize.height) )
  {
    // The buffer matches the current size; offScreenSize is checked against size() on each update.
    offScreenImage = createImage(d.width, d.height);
    offScreenSize = d;
    offScreenGraphics = offScreenImage.getGraphics();
    offScreenGraphics.setFont(getFont());
  }

  // Clear the offScreenImage
  offScreenGraphics.fillRect(0, 0, d.width, d.height);

  // Draw the image of the buttons and load into offScreenImage
  paint(offScreenGraphics);

  // Transfer buffered image to screen 
  theG.drawImage(offScreenImage, 0, 0, null);
}

}
