// Stand-in for NetObjects Fusion's component API: the property inspector that
// hands a component a changed property.
package com.netobjects.nfc.api;

public interface IDInspector {
}
