/*
 * Three public, non-final ids, each two above the previous one.
 */
package resources;

public final class DimenResourceIds {
  public static int firstId = 0x7f080418;
  public static int secondId = 0x7f08041a;
  public static int thirdId = 0x7f08041c;
}
