/*
 * Holds 45 public, non-final static int ids that all share the 0x7f0a upper half. The Big run is
 * declared first, but numerically the plain run comes first: layoutIdZ is 0x7f0a002e and
 * layoutIdBigA continues at 0x7f0a002f.
 */
package resources;

public final class LayoutResourceIds {
  /**
   * layoutIdBigA through BigG run from 0x7f0a002f to 0x7f0a0035, seven consecutive values directly
   * after layoutIdZ.
   */
  public static int layoutIdBigA = 0x7f0a002f;
  public static int layoutIdBigB = 0x7f0a0030;
  public static int layoutIdBigC = 0x7f0a0031;
  public static int layoutIdBigD = 0x7f0a0032;
  public static int layoutIdBigE = 0x7f0a0033;
  public static int layoutIdBigF = 0x7f0a0034;
  public static int layoutIdBigG = 0x7f0a0035;
  /**
   * A second block, BigH through BigR, covers 0x7f0a0489 to 0x7f0a0493 with no gaps, eleven
   * values.
   */
  public static int layoutIdBigH = 0x7f0a0489;
  public static int layoutIdBigI = 0x7f0a048a;
  public static int layoutIdBigJ = 0x7f0a048b;
  public static int layoutIdBigK = 0x7f0a048c;
  public static int layoutIdBigL = 0x7f0a048d;
  public static int layoutIdBigM = 0x7f0a048e;
  public static int layoutIdBigN = 0x7f0a048f;
  public static int layoutIdBigO = 0x7f0a0490;
  public static int layoutIdBigP = 0x7f0a0491;
  public static int layoutIdBigQ = 0x7f0a0492;
  public static int layoutIdBigR = 0x7f0a0493;
  /**
   * BigS skips three values: 0x7f0a0494 to 0x7f0a0496 are not assigned in this class.
   */
  public static int layoutIdBigS = 0x7f0a0497;
  /**
   * A through Z span 0x7f0a0015 to 0x7f0a002e, 26 consecutive ids, one per letter.
   */
  public static int layoutIdA = 0x7f0a0015;
  public static int layoutIdB = 0x7f0a0016;
  public static int layoutIdC = 0x7f0a0017;
  public static int layoutIdD = 0x7f0a0018;
  public static int layoutIdE = 0x7f0a0019;
  public static int layoutIdF = 0x7f0a001a;
  public static int layoutIdG = 0x7f0a001b;
  public static int layoutIdH = 0x7f0a001c;
  public static int layoutIdI = 0x7f0a001d;
  public static int layoutIdJ = 0x7f0a001e;
  public static int layoutIdK = 0x7f0a001f;
  public static int layoutIdL = 0x7f0a0020;
  public static int layoutIdM = 0x7f0a0021;
  public static int layoutIdN = 0x7f0a0022;
  public static int layoutIdO = 0x7f0a0023;
  public static int layoutIdP = 0x7f0a0024;
  public static int layoutIdQ = 0x7f0a0025;
  public static int layoutIdR = 0x7f0a0026;
  public static int layoutIdS = 0x7f0a0027;
  public static int layoutIdT = 0x7f0a0028;
  public static int layoutIdU = 0x7f0a0029;
  public static int layoutIdV = 0x7f0a002a;
  public static int layoutIdW = 0x7f0a002b;
  public static int layoutIdX = 0x7f0a002c;
  public static int layoutIdY = 0x7f0a002d;
  public static int layoutIdZ = 0x7f0a002e;
}
