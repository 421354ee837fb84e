/*
 * Gives a ButtonObject its own text, URL, target and id plus a chain of two sub-buttons, writes it
 * with Java serialization into a byte array and reads it back. It then checks that every field and
 * the chain, with its end, come back the same.
 */
package MeldaZo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import org.junit.Test;

public class ButtonObjectTest {

	@Test
	public void buttonTreeSurvivesSerialization() throws Exception {
		ButtonObject button = new ButtonObject();
		button.setText("Start");
		button.setURL("index.html");
		button.setTarget("_top");
		button.setID("7");
		// The next lines rely on this giving a first sub-button whose getNext() is also a button.
		button.setSubButtonsExist(true);
		button.getSubButtons().setText("Erster");
		button.getSubButtons().getNext().setURL("zweiter.html");

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream objects = new ObjectOutputStream(bytes);
		objects.writeObject(button);
		objects.close();
		ButtonObject copy = (ButtonObject) new ObjectInputStream(
			new ByteArrayInputStream(bytes.toByteArray())).readObject();

		assertEquals("Start", copy.getText());
		assertEquals("index.html", copy.getURL());
		assertEquals("_top", copy.getTarget());
		assertEquals("7", copy.getID());
		assertTrue(copy.getSubButtonsExist());
		assertEquals("Erster", copy.getSubButtons().getText());
		assertEquals("zweiter.html", copy.getSubButtons().getNext().getURL());
		// The chain read back must end after the second sub-button.
		assertNull(copy.getSubButtons().getNext().getNext());
	}
}
