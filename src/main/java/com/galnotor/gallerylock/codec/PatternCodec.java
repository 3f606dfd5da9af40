/*
 * Converts between strings and cell patterns by mapping each UTF-8 byte to a cell at row byte/3
 * and column byte%3, and back again. hash turns a pattern into the lowercase hex SHA-1 digest of
 * its decoded text.
 */
package com.galnotor.gallerylock.codec;

import com.galnotor.gallerylock.LV;
import com.galnotor.gallerylock.collect.ListFactory;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

public class PatternCodec {
  public static List<LV.Cell> encode(String string) {
    List<LV.Cell> pattern = ListFactory.newList();
    try {
      byte[] bytes = string.getBytes("utf-8");
      for (int i = 0; i < bytes.length; i++) {
        byte b = bytes[i];
        // Java bytes are signed, so row and column come from the signed value; for example 'A'
        // (65) gives row 21, column 2.
        int row = b / 3;
        int col = b % 3;
        pattern.add(LV.Cell.of(row, col));
      }
    } catch (UnsupportedEncodingException uee) {
      // Should not happen
    }
    return pattern;
  }
  
  public static String decode(List<LV.Cell> pattern) {
    if (pattern != null) {
      byte[] bytes = new byte[pattern.size()];
      for (int i = 0; i < bytes.length; i++) {
        LV.Cell p = pattern.get(i);
        // Inverts encode: row 21, column 2 gives 21*3+2 = 65, which is cast back to one byte.
        int index = p.getRow() * 3 + p.getColumn();
        byte b = (byte)index;
        bytes[i] = b;
      }
      
      try {
        return new String(bytes, "utf-8");
      } catch (UnsupportedEncodingException uee) {
        // Should not happen
        return "";
      }
    }
    // A null pattern decodes to the empty string, and hash then digests that.
    return "";
  }
  
  public static String hash(List<LV.Cell> pattern) {
    try {
      MessageDigest digest = MessageDigest.getInstance("sha-1");
      digest.update(decode(pattern).getBytes("utf-8"));
      byte[] bytes = digest.digest();
      BigInteger bigInt = new BigInteger(1, bytes);
      // Pads to two hex digits per digest byte, so SHA-1's 20 bytes give 40 characters; the null
      // locale applies no localization.
      return String.format((Locale) null, "%0" + (bytes.length << 1) + "x", bigInt).toLowerCase();
    } catch (NoSuchAlgorithmException nsae) {
      return "";
    } catch (UnsupportedEncodingException uee) {
      return "";
    }
  }
}
