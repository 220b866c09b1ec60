/*
 * Boolean PDF value with exactly two instances, since the constructor is private and only TRUE and
 * FALSE call it.
 */
package pdf.cos;

public final class CosBoolean extends CosBase {
    public static final byte[] TRUE_BYTES = {116, 114, 117, 101};
    public static final byte[] FALSE_BYTES = {102, 97, 108, 115, 101};
    public static final CosBoolean TRUE = new CosBoolean(true);
    public static final CosBoolean FALSE = new CosBoolean(false);
    private final boolean value;

    private CosBoolean(boolean z) {
        this.value = z;
    }

    /**
     * Because only the two shared instances exist, results can be compared with ==.
     */
    public static CosBoolean valueOf(boolean z) {
        return z ? TRUE : FALSE;
    }

    public boolean getValue() {
        return this.value;
    }

    /**
     * Prints true or false through String.valueOf.
     */
    public String toString() {
        return String.valueOf(this.value);
    }
}
