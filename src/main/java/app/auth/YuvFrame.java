package app.auth;

import android.graphics.Rect;

import kotlin.ranges.RangesKt;

import java.nio.ByteBuffer;

public final class YuvFrame {
    public ConfigToken metadata;
    // Y Byte Array
    public byte[] yPlane;
    // U Byte Array
    public byte[] uPlane;
    // V Byte Array
    public byte[] vPlane;
    // Array Size (n x n)
    public int size;
    public int stride;
    // Timestamp of the frame, -1 until set
    public long timestamp;

    /**
     * Constructs a square camera view frame.
     *
     * @param size width/height
     */
    public YuvFrame(int size) {
        // Init.
        this.size = size;
        this.stride = size;
        this.timestamp = -1;
        // Allocate Memory
        this.yPlane = new byte[size * size];
        // Left to right: ((size / 2) * size) / 2, so size 8 gives 16 bytes, a quarter of the Y
        // plane.
        int subSize = size / 2 * size / 2;
        this.uPlane = new byte[subSize];
        this.vPlane = new byte[subSize];
    }

    /**
     * Simple Plane-Copy with stride-consideration.
     * Rows and columns of the ROI are visited in steps of 2.
     */
    public static void readPlane(ByteBuffer plane, int pixelStride, int rowStride, Rect roi, byte[] to) {
        byte[] rowData = new byte[rowStride];

        // Read line per line
        int arrPos = 0;
        for (int row : RangesKt.step(RangesKt.until(roi.top, roi.bottom), 2)) {

            // Datenzeile in Puffer lesen
            plane.position(row / 2 * rowStride);
            // The final row may be shorter than rowStride; clamping avoids a
            // BufferUnderflowException.
            plane.get(rowData, 0, Math.min(rowStride, plane.remaining()));

            // Bildpunkte: start at the aligned left edge, advance one pixel stride per column step
            int pos = (roi.left / pixelStride) * pixelStride;
            for (int col : RangesKt.step(RangesKt.until(roi.left, roi.right), 2)) {
                // to needs one byte per visited row and column.
                to[arrPos++] = rowData[pos];
                pos += pixelStride;
            }
        }
    }
}
