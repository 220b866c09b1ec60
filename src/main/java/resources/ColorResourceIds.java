/*
 * Two consecutive ids, public and not final, so reassignable anywhere.
 */
package resources;

public final class ColorResourceIds {
  public static int firstId = 0x7f060053;
  public static int secondId = 0x7f060054;
}
