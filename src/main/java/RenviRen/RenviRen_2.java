/*
 * A drag-and-drop component that registers a picture and a set of applet files with an asset
 * manager, then, on publish, writes a Sitemapper.html page hosting the applet and wires the
 * picture to open it in a popup. onInstall must run first to supply assMan and m_codebase, and
 * onDrop then creates thePicture and fills idApplet. onPublish upgrades old idApplet arrays, calls
 * updateSitemapperHTML and injects a go() script into the layout. idApplet, idImage, idScript and
 * s_published are shared by the whole lifecycle, and onCopy and onFinalize copy or release the
 * same ids.
 */
package RenviRen;

import com.netobjects.nfc.api.CStringArray;
import com.netobjects.nfc.api.ComponentApp;
import com.netobjects.nfc.api.DAssetManager;
import com.netobjects.nfc.api.DDrawPicture;
import com.netobjects.nfc.api.DFile;
import com.netobjects.nfc.api.DImage;
import com.netobjects.nfc.api.DLayout;
import com.netobjects.nfc.api.DMessageBox;
import com.netobjects.nfc.api.DRect;
import com.netobjects.nfc.api.DSite;
import com.netobjects.nfc.api.DSize;
import com.netobjects.nfc.api.IDInspector;

import java.util.ResourceBundle;

public class RenviRen_2 extends ComponentApp
{
	static final long serialVersionUID = 7965607546372163000L;
	String			sepChar;
	String			m_codebase;
	DFile			tempfile;
 	DDrawPicture	thePicture;
	/**
	 * Asset ids for the applet files: slots 0–2 and 4–9 hold class files, 11 the zip archive and
	 * 12 the generated Sitemapper.html; slots 3 and 10 stay 0 for new drops.
	 */
	int idApplet[];
	int Gcontext;     /* global context */
	int idImage;      /* assetmanager id of image */
	int idScript;
	/**
	 * True once Sitemapper.html has been registered in slot 12; onFinalize uses it to decide
	 * whether to release that slot.
	 */
	boolean s_published;
	DAssetManager assMan;
	String Version;

/** Instantiates the component.
  */
public RenviRen_2()
{
	Version = "3.0.0";
}

public String PropertyListener(String sProperty, String sNewValue,
					   int nContext, int hInspector, IDInspector inspector)
{
	// Context 1 reads the Image property and returns the current image id as text; any other
	// context writes it, releasing the old image asset before parsing sNewValue as a base-10 id.
	if (nContext == 1)
  	{
		if (sProperty.compareTo( ResourceBundle.getBundle("RenviRen").getString("Image")) == 0)
		{
			return Integer.toString(idImage);
		}
	}
	else
	{
		if (sProperty.compareTo(ResourceBundle.getBundle("RenviRen").getString("Image")) == 0)
		{
			assMan.RemoveAsset (idImage);
			idImage = Integer.parseInt(sNewValue,10);   /* new image */
			thePicture.setImageFile (assMan.GetAssetLocation(idImage,1,1));
		}
	}
	// Unmatched properties and every write return the empty string.
	return "";
}

private void debug(String out)
{
	DMessageBox box = new DMessageBox();
}

public String getLocation(int image)
{
	String imageURL = assMan.GetAssetLocation(image,Gcontext,1);
	imageURL = imageURL.replace (' ','_');
	imageURL = imageURL.replace ('\\','/');
        // Example: "C:\My Site\a.gif" becomes "C:/My_Site/a.gif", and since ":/" sits at index 1,
        // the drive colon turns into "|", giving "C|/My_Site/a.gif".
        if (imageURL.indexOf(":/") > 0)
                imageURL = imageURL.replace (':', '|');
	// A location starting with ".//" loses one slash, e.g. ".//img/a.gif" gives "./img/a.gif";
	// otherwise any colon still left becomes a slash.
	if (imageURL.indexOf(".//") == 0)    /* hack */
	{
		imageURL = "./" + imageURL.substring (3);
	}
	else
		imageURL = imageURL.replace ( ':','/');
	return imageURL;
}

/**
 * Arrays of 13 or more slots are left alone; shorter ones are copied into 13 slots, s_published
 * and the script asset are cleared, every old id is released, and the applet files are
 * re-registered from m_codebase.
 */
public void migrationPatch()
{
	if (idApplet.length < 13)    /* upgrade components saved with fewer slots */
	{

		Version = "3.0.0";

		int tempArray[] = idApplet;
		idApplet = new int[13];

		for (int ind = 0; ind < tempArray.length; ind++)
		{
			idApplet[ind] = tempArray[ind];
		}

		s_published = false;
		if (idScript > 0)
		{
			assMan.RemoveAsset (idScript);
		}

		idApplet[12] = 0;     /* force rebuild */

		// Each old id is released before re-adding so the previous registrations are not left
		// behind alongside the new ones.
		for (int ind=0; ind< idApplet.length; ind++)
		{
			if (idApplet[ind] > 0)
			{
				assMan.RemoveAsset(idApplet[ind]);
			}
		}

				            /*------------- Add class files ------------*/
        idApplet[0] = assMan.AddAsset(m_codebase + "Sitemapper.class",
																				  "Applets/Plug-ins", "/");
      	idApplet[1] = assMan.AddAsset(m_codebase + "button_panel.class",
																				  "Applets/Plug-ins", "/");
        idApplet[2] = assMan.AddAsset(m_codebase + "check_box_panel.class",
																				  "Applets/Plug-ins", "/");
        idApplet[3] = 0;   /* slot no longer used */
		idApplet[4] = assMan.AddAsset(m_codebase + "nav_canvas.class",
																				  "Applets/Plug-ins", "/");
		idApplet[5] = assMan.AddAsset(m_codebase + "outline_list.class",
																				  "Applets/Plug-ins", "/");
        idApplet[6] = assMan.AddAsset(m_codebase + "search_panel.class",
																				  "Applets/Plug-ins", "/");
        idApplet[7] = assMan.AddAsset(m_codebase + "tree_entry.class",
																				  "Applets/Plug-ins", "/");
        idApplet[8] = assMan.AddAsset(m_codebase + "tree_grid_builder.class",
																				  "Applets/Plug-ins", "/");
        idApplet[9] = assMan.AddAsset(m_codebase + "web_structure_builder.class",
																				  "Applets/Plug-ins", "/");

		// Slot 10 stays empty, matching what onDrop leaves there.
		idApplet[10] = 0;
		idApplet[11] = assMan.AddAsset(m_codebase + "Sitemapper.zip",
									  "Applets/Plug-ins", "/");
    }
}

/** Actions to take when the component is copied.
  */
public void onCopy()
{
  	// Each referenced asset is passed to CopyAsset, including the zero entries of unused slots.
  	assMan.CopyAsset(idImage);
  	assMan.CopyAsset(idScript);

	int tempIdApplet[] = new int[idApplet.length];

  	for (int i = 0 ;i < idApplet.length ;i++)
  	{
   		tempIdApplet[i] = idApplet[i];
   		assMan.CopyAsset(idApplet[i]);
  	}

  	// A new array object means later writes to idApplet, such as slot 12 on publish, change only
  	// this instance's array and not any other holder of the old one.
  	idApplet = tempIdApplet;
}

/** Called once to provide user interface interaction.
  */
public void onDrop(DLayout parentLayout, DRect position, int mode)
{
	// Only mode 1 builds the picture and registers assets; other modes do nothing.
	if (mode == 1)
	{
		tempfile = new DFile();
		sepChar = tempfile.GetPathChar();
		thePicture = new DDrawPicture();
		// First we need the code base
		m_codebase = thePicture.getCodeBase();   /* where I reside */
		// Slots 3 and 10 keep the default 0; slot 12 is filled by updateSitemapperHTML on the
		// first publish.
		idApplet = new int[13];   /* allocate array */
		idImage = assMan.AddAsset(m_codebase + "Sitemapper.gif",
								"Image", "/");

				/*------------- Add class files ------------*/
        idApplet[0] = assMan.AddAsset(m_codebase + "Sitemapper.class",
                                                                                                            "Applets/Plug-ins", "/");
        idApplet[1] = assMan.AddAsset(m_codebase + "button_panel.class",
                                                                                                            "Applets/Plug-ins", "/");
        idApplet[2] = assMan.AddAsset(m_codebase + "check_box_panel.class",
                                                                                                            "Applets/Plug-ins", "/");
        idApplet[4] = assMan.AddAsset(m_codebase + "nav_canvas.class",
                                                                                                            "Applets/Plug-ins", "/");
        idApplet[5] = assMan.AddAsset(m_codebase + "outline_list.class",
                                                                                                            "Applets/Plug-ins", "/");
        idApplet[6] = assMan.AddAsset(m_codebase + "search_panel.class",
                                                                                                            "Applets/Plug-ins", "/");
        idApplet[7] = assMan.AddAsset(m_codebase + "tree_entry.class",
                                                                                                            "Applets/Plug-ins", "/");
        idApplet[8] = assMan.AddAsset(m_codebase + "tree_grid_builder.class",
                                                                                                            "Applets/Plug-ins", "/");
        idApplet[9] = assMan.AddAsset(m_codebase + "web_structure_builder.class",
                                                                                                            "Applets/Plug-ins", "/");

        idApplet[11] = assMan.AddAsset(m_codebase + "Sitemapper.zip",
                                                                                                            "Applets/Plug-ins", "/");
		String bmpFile = assMan.GetAssetLocation(idImage,0,1);
		thePicture.setImageFile(bmpFile);
		DImage imageSizer = new DImage();
		imageSizer.setImageFile (bmpFile);
		DSize currentImageSize = imageSizer.getSize();

		// The picture is placed at the drop rectangle's top-left corner and sized to the gif's own
		// width and height.
		thePicture.SetPositionRect (position.getLeft(),
									position.getTop(),
									position.getLeft() + currentImageSize.getWidth(),
								  	position.getTop() + currentImageSize.getHeight());

   		thePicture.setStretch (1);
   		parentLayout.AddObject (thePicture);
		// Cleared so the first publish registers the generated HTML page as a new asset.
		s_published = false;

   	}
}

/** Actions to take at the destroy of the layout
  */
protected void onFinalize()
{
  	// Slots 0 to 11 are always released, and slot 12 only when s_published is true; e.g. an
  	// unpublished component loops over indices 0..11.
  	int max = 12;

	if (s_published)
		max++;

	for (int ind = 0; ind < max ; ind++)
    	assMan.RemoveAsset(idApplet[ind]);
	assMan.RemoveAsset(idImage);
	assMan.RemoveAsset(idScript);
}

/** Provides component property names and types to the user.
  */
public void onInspect(CStringArray names, CStringArray types)
{
	// The single property's name comes from the bundle's Image key, the same string
	// PropertyListener compares against.
	names.Set(ResourceBundle.getBundle("RenviRen").getString("Image"));
	types.Set("Image");
}

/** Called once, before any other method, to install the component.
  */
public String onInstall(DAssetManager assetManager, String codebase)
{
	//	Stores the code base and asset manager and returns
	//	the component name.
	m_codebase = codebase;
	assMan = assetManager;
	return ResourceBundle.getBundle("RenviRen").getString("Component_Name");
}

/** Actions to take when the component is converted to html
  */
public void onPublish(DAssetManager asm, int context)
{
	// m_codebase is read from thePicture, so onDrop must have run before publishing.
	assMan = asm;
	m_codebase = thePicture.getCodeBase();   /* where I reside */

// ---- backwards compatibility
	if (idApplet[3] > 0)
	{
		//delete outmoded class file
		asm.RemoveAsset(idApplet[3]);
	}
	migrationPatch();   /* update idApplet */
	// ---- end backwards compatibility
    Gcontext = context;

	// The picture becomes a link calling go(), which is defined in the script placed before the
	// layout below.
	thePicture.setHTMLBefore ("<a href =\"JavaScript:go();\" target=\"_self\">");
	thePicture.setHTMLAfter ("</a>");

	// When the asset manager no longer knows the page, the stale slot-12 id is released and
	// s_published cleared, so updateSitemapperHTML registers the page again.
	int sm = assMan.GetFileNumber (m_codebase + "Sitemapper.html");

	if (sm == 0)         /* Sitemapper.html not known to the asset manager */
	{
		if (idApplet[12] > 0)
			assMan.RemoveAsset (idApplet[12]);
		s_published = false;
	}
	// Must follow the check above because it reads s_published to decide whether to add the page
	// as an asset.
	updateSitemapperHTML (context);

	/* Now lets add some html to call it from the page */
	DLayout currentILayout = thePicture.getLayout();


// get the layout's html directory path
	currentILayout.GetHomePath();

	sm = idApplet[12];     /* sitemap html file id */
	// sm_l is the published URL of the page registered in slot 12, embedded three times in the
	// script.
	String sm_l = assMan.GetAssetLocation (sm, context, 1);	/* get url */

	String buffer = "<script language=\"JavaScript\">\n";
	buffer += "<!--\n";
	// Naming the main window lets a later go() call recognise that it runs in the renamed window.
	buffer += "top.name=\"netobjects_main_power\";\n";
	buffer += "function go(){\n";
	buffer += "//use time to create navigator name(allow random).\n";
	// User agents not starting with Mozilla/2 open sm_l in a 385x335 window named netobjects_nav
	// directly; for Mozilla/2, an unnamed main window first reopens itself under the name, opens
	// the popup, then closes.
	buffer += "  if (navigator.userAgent.substring(0,9) != \"Mozilla/2\"){\n";
   	buffer += "   //3.0 and above\n";
    buffer += "    var WinName = window.open('"
					+ sm_l
					+ "','netobjects_nav','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=0,resizable=1,copyhistory=0,width=385,height=335');\n";
    buffer += "  }\n";
   	buffer += "  else if  (window.name == \"netobjects_main_power\"){\n";
   	buffer += "    //2.0 re-entry position - main window already have name\n";
    buffer += "    var WinName = window.open('"
					+ sm_l
					+ "','netobjects_nav','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=0,resizable=1,copyhistory=0,width=385,height=335');\n";
	buffer += "  }\n";
   	buffer += "  else {\n";
   	buffer += "    //2.0\n";
    buffer += "    var Replace = window.open(window.location,\"netobjects_main_power\");\n";
    buffer += "    var WinName = window.open('" + sm_l + "','netobjects_nav','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=0,resizable=1,copyhistory=0,width=385,height=335');\n";
	buffer += "    window.close();\n";
	buffer += "  }\n";
	buffer += "}\n";
	buffer += "//-->\n";
	buffer += "</script>\n";
	currentILayout.setHTMLBefore (buffer);
}

/**
 * Prepares text for a single-quoted JavaScript string inside a double-quoted HTML attribute; e.g.
 * a'b"c becomes a\'b&QUOT;c, while all other characters, backslashes included, pass through
 * unchanged.
 */
public String stringToJavaScriptHTML(String string)
{
	StringBuffer result = new StringBuffer();
	// double quotes become &QUOT;, single quotes are backslash-escaped
	for (int i = 0; i < string.length(); i++)
	{
		char curChar = string.charAt(i);
		switch (curChar)
		{
			case '\'':
				result = result.append("\\'");
				break;
			case '\"':
				result = result.append("&QUOT;");
				break;
			default: result = result.append(curChar); break;
		}
	}
	return result.toString();
}

/**
 * Writes Sitemapper.html, the page hosting the Sitemapper applet with the
 * site information as its source_file parameter, and registers it as an
 * asset the first time.
 */
public void updateSitemapperHTML(int context)
{
	DLayout currentILayout = thePicture.getLayout();
	DSite currentSite = currentILayout.getSite();

	String sitemapperHTML = m_codebase + "Sitemapper.html";
	DFile outFile = new DFile();
	// Escaped because the site info lands inside a document.write('...') call as an attribute
	// value.
	String sourceFileValue = currentSite.getSiteInfo();
	sourceFileValue = stringToJavaScriptHTML(sourceFileValue);
	// If the file cannot be opened, the method returns before writing or registering anything, so
	// slot 12 and s_published stay unchanged.
	if(!outFile.Open(sitemapperHTML, 4097))
		return;
	String buffer = "<HTML>\n";
	buffer += "<HEAD>\n";
	buffer += "<TITLE> "
					+ ResourceBundle.getBundle("RenviRen").getString("Component_Name")
					+ " </TITLE>\n";
	buffer += "</HEAD>\n";
	buffer += "<BODY BGCOLOR=\"#ffffff\" onload=\"if(navigator.userAgent.substring(0,9) == 'Mozilla/3')"
		+ "{focus()}\">\n";
	buffer += "<script language=\"JavaScript\">\n";
	buffer += "<!--\n";
	buffer += "document.write('<APPLET CODE=\"Sitemapper.class\"";
	// The APPLET tag is left open here so the optional CODEBASE attribute can be inserted before
	// it closes.
	outFile.WriteString (buffer, -1);

	// contexts 0 and 1 get an explicit file:/// codebase
	if (context == 0	||
		context == 1)
	{
		String codebaseURL = m_codebase.replace ('\\', '/');
		outFile.WriteString (" CODEBASE=\"file:///" + codebaseURL + "\"", -1);
	}

	buffer = " ARCHIVE=\"Sitemapper.zip\" WIDTH=350 HEIGHT=300>');\n";

	// The escaped site info reaches the applet as its source_file parameter.
	buffer += "document.write('<param name=\"source_file\" value=\""
					+ sourceFileValue + "\">');\n";
	buffer += "document.write('</APPLET>');\n";
	buffer += "//-->\n";
	buffer += "</script>\n";
	buffer += "</BODY>\n";
	buffer += "</HTML>\n";

	outFile.WriteString(buffer, -1);

	outFile.Close();

	// Registration happens once; later publishes rewrite the same file without adding another
	// asset.
	if (!s_published)
	{
		idApplet[12] = assMan.AddAsset(m_codebase + "Sitemapper.html",
										 "HTML", "/");
		s_published = true;
	}
}
}
