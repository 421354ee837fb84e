/*
 * A serializable node holding text, URL, ID and target strings, linked to a sibling through next
 * and to a first child through subButton, so buttons form singly linked lists that can nest one
 * inside another.
 */
package MeldaZo;

import java.io.Serializable;

public class ButtonObject
	implements Serializable
{

final public void setID(String s) { ID = s; }
final public void setText(String s) { text = s; }
final public void setURL(String s) { url = s; }
final public void setNext(ButtonObject obj) { next = obj; }
final public void setSubButtons(ButtonObject obj) { subButton = obj; }
final public void setSubButtonsExist(boolean b) { subButtonsExist = b; }
public void setTarget(String theTarget) { target = theTarget; }

final public String getID() { return ID; }
final public String getText() { return text; }
final public String getURL() { return url; }
final public ButtonObject getNext() { return next; }
final public ButtonObject getSubButtons() { return subButton; }
final public boolean getSubButtonsExist() { return subButtonsExist; }
public String getTarget() { return target; }

/**
 * The boolean is ignored; this overload only skips building child placeholders, which stops the
 * recursion of the no-argument constructor, and it leaves target null.
 */
public ButtonObject(boolean noSubButtons)
{
	subButton = null;
	text = new String("");
	url = new String("");
	ID = new String("0");
}

public ButtonObject()
{
	// Two empty placeholder children are chained here, yet subButtonsExist is still set false, so
	// the flag rather than a non-null subButton marks real children.
	subButton = new ButtonObject(true);
	subButton.setNext(new ButtonObject(true));
	text = new String("");
	url = new String("");
	ID = new String("0");
	subButtonsExist = false;
	target = new String("");
}

private ButtonObject next = null;
private ButtonObject subButton;
private String text;
private String ID;
private String url;
private String target;
private boolean subButtonsExist;
}
