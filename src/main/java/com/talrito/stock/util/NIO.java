/*
 * Reads a whole stream into one String.
 */
package com.talrito.stock.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class NIO {

  /**
   * Lines are appended without their separators, so lines x and y become xy. The stream is closed
   * on both success and failure. The result is null for null input or a read error.
   */
  public static String inputStreamToString(InputStream in) {
    BufferedReader reader;
    String result = null;
    if (in != null) {
      reader = new BufferedReader(new InputStreamReader(in),
          16 * 1024);
      StringBuilder sBuilder = new StringBuilder();
      String line;
      try {
        while ((line = reader.readLine()) != null) {
          sBuilder.append(line);
        }
        in.close();
        result = sBuilder.toString();
      } catch (IOException e2) {
        Debug.LLog.e("NIO", "IOException");
        try {
          in.close();
        } catch (IOException e) {
          Debug.LLog.e("NIO", "IOException");
        }
      }
    }
    return result;
  }
}
