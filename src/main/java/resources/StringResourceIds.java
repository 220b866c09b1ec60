/*
 * Seven public static ids, 0x7f13028d to 0x7f130293, consecutive in declaration order; none are
 * final.
 */
package resources;

public final class StringResourceIds {
  public static int firstId = 0x7f13028d;
  public static int secondId = 0x7f13028e;
  public static int thirdId = 0x7f13028f;
  public static int fourthId = 0x7f130290;
  public static int fifthId = 0x7f130291;
  public static int sixthId = 0x7f130292;
  public static int seventhId = 0x7f130293;
}
