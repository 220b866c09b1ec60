/*
 * Holds a 2D affine transform as a 3x3 float matrix, built from six numbers, a PDF array or an
 * AffineTransform. Only the six affine entries vary, and every public constructor leaves the third
 * column as 0, 0, 1. Equality and hashing go by the raw array, and clone gives the copy its own
 * array.
 */
package app.matrix;

import com.tom_roush.harmony.awt.geom.AffineTransform;

import java.util.Arrays;

import pdf.cos.CosArray;
import pdf.cos.NumberObject;

public final class Matrix implements Cloneable {

    /**
     * Row-major: 0 and 1 are the first row, 3 and 4 the second, and 6 and 7 the translation, so
     * six input values land at 0, 1, 3, 4, 6 and 7 in turn.
     */
    private float[] components;

    public Matrix() {
        this.components = new float[9];
        this.components[0] = 1.0F;
        this.components[1] = 0.0F;
        this.components[2] = 0.0F;
        this.components[3] = 0.0F;
        this.components[4] = 1.0F;
        this.components[5] = 0.0F;
        this.components[6] = 0.0F;
        this.components[7] = 0.0F;
        this.components[8] = 1.0F;
    }

    @Override
    public Matrix clone() {
        // Copies the array, so the clone never shares storage with this matrix.
        return new Matrix(this.components.clone());
    }

    public float getTranslateX() {
        return this.components[6];
    }

    public float getTranslateY() {
        return this.components[7];
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (Matrix.class != obj.getClass()) {
            return false;
        } else {
            Matrix other = (Matrix) obj;
            // Floats are compared by bit pattern, so 0.0 and -0.0 differ while NaN equals NaN, and
            // no tolerance is applied.
            return Arrays.equals(this.components, other.components);
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.components);
    }

    @Override
    public String toString() {
        // Prints the six affine entries in input order. The identity, for example, gives
        // [1.0,0.0,0.0,1.0,0.0,0.0].
        return "[" + this.components[0] + "," +
                this.components[1] + "," +
                this.components[3] + "," +
                this.components[4] + "," +
                this.components[6] + "," +
                this.components[7] + "]";
    }

    /**
     * Keeps the array without copying it, and only clone passes one in.
     */
    private Matrix(float[] components) {
        this.components = components;
    }

    public Matrix(CosArray matrix) {
        this.components = new float[9];
        // Each entry must be a NumberObject, or the cast throws ClassCastException. Entries after
        // the sixth are not read.
        this.components[0] = ((NumberObject)matrix.getObject(0)).floatValue();
        this.components[1] = ((NumberObject)matrix.getObject(1)).floatValue();
        this.components[3] = ((NumberObject)matrix.getObject(2)).floatValue();
        this.components[4] = ((NumberObject)matrix.getObject(3)).floatValue();
        this.components[6] = ((NumberObject)matrix.getObject(4)).floatValue();
        this.components[7] = ((NumberObject)matrix.getObject(5)).floatValue();
        this.components[8] = 1.0F;
    }

    public Matrix(float m00, float m01, float m10, float m11, float m20, float m21) {
        this.components = new float[9];
        this.components[0] = m00;
        this.components[1] = m01;
        this.components[3] = m10;
        this.components[4] = m11;
        this.components[6] = m20;
        this.components[7] = m21;
        this.components[8] = 1.0F;
    }

    public Matrix(AffineTransform transform) {
        this.components = new float[9];
        this.components[0] = (float)transform.a();
        this.components[1] = (float)transform.d();
        this.components[3] = (float)transform.c();
        this.components[4] = (float)transform.b();
        this.components[6] = (float)transform.e();
        this.components[7] = (float)transform.f();
        this.components[8] = 1.0F;
    }

}
