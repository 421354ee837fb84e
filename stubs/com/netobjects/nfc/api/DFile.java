// Stand-in for NetObjects Fusion's component API: a file that a component writes.
package com.netobjects.nfc.api;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

public class DFile implements Serializable {

  private transient Writer writer;

  public String GetPathChar() {
    return File.separator;
  }

  // Opens the file in mode 4097, the one that components use: create and write.
  public boolean Open(String path, int mode) {
    try {
      writer = new FileWriter(path, StandardCharsets.UTF_8);
      return true;
    } catch (IOException e) {
      return false;
    }
  }

  // Writes length characters of the string, or all of it for -1.
  public void WriteString(String s, int length) {
    try {
      writer.write(s, 0, length < 0 ? s.length() : length);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public void Close() {
    try {
      writer.close();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
