// Stand-in for NetObjects Fusion's component API: a message box, which the
// component makes but never shows.
package com.netobjects.nfc.api;

public class DMessageBox {
}
