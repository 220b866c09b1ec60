/*
 * Three public static ids, not final, so other code can reassign them.
 */
package resources;

public final class AttrResourceIds {
  public static int firstId = 0x7f040037;
  public static int secondId = 0x7f040272;
  public static int thirdId = 0x7f040361;
}
