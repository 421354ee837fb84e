/*
 * Runs Fusion.main on the RenviRen_2 component, once for this machine and once for a web server,
 * and checks the page HTML and the Sitemapper.html it prints.
 */
package RenviRen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netobjects.nfc.api.Fusion;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import org.junit.Test;

// The component run by the NetObjects Fusion stand-in, which prints what it publishes.
public class RenviRen_2Test {

	/**
	 * Output is captured and put back in finally, so it is restored even when publishing throws.
	 */
	private static String publish(int context) throws Exception {
		PrintStream console = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			Fusion.main(new String[] {"RenviRen.RenviRen_2", "examples/siteinfo.txt", String.valueOf(context)});
		} finally {
			System.setOut(console);
		}
		return out.toString();
	}

	@Test
	public void publishingWritesTheSitemapperPageAndTheScriptThatOpensIt() throws Exception {
		// The folder of the component's class with a separator at the end, as
		// DDrawPicture.codeBase gives it.
		String codeBase = new File("target/classes/RenviRen").getAbsolutePath() + File.separator;
		// The site info as the page's parameter must show it, double quotes written as &QUOT; and
		// the apostrophe escaped.
		String siteInfo = "value=\"Startseite|index.html|Willkommen bei &QUOT;Muster & Co&QUOT;;"
			+ "Kontakt|kontakt.html|Peter\\'s Seite\"";

		// Context 0 gets the asset's file path, so the applet's code base is a file URL.
		String local = publish(0);
		assertTrue(local, local.contains(" CODEBASE=\"file:///" + codeBase + "\""));
		assertTrue(local, local.contains(siteInfo));
		assertTrue(local, local.contains("window.open('" + codeBase + "Sitemapper.html'"));

		// Context 2 gets paths relative to the published page, so there is no CODEBASE and the
		// script opens ./Sitemapper.html.
		String published = publish(2);
		assertFalse(published, published.contains("CODEBASE"));
		assertTrue(published, published.contains(siteInfo));
		assertTrue(published, published.contains("window.open('./Sitemapper.html'"));
		assertTrue(published, published.contains(" ARCHIVE=\"Sitemapper.zip\""));
		// The copy keeps the published page when the original is removed.
		assertTrue(published, published.substring(published.indexOf("Dateien der Kopie:")).contains("Sitemapper.html"));
	}
}
