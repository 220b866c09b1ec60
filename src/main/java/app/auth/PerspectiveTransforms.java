/*
 * Builds a ZXing PerspectiveTransform in two stages from four image points. It first fits a
 * transform from fixed positions in a 33-unit square to the points. It then uses that transform to
 * project the square's four corners into the image. Finally it returns a transform from a square
 * with corners at plus and minus one to those projected corners.
 */
package app.auth;

import app.text2.KeyUtil;
import app.text2.TokenUtil;
import app.text2.ValueUtil;

import kotlin.jvm.internal.Intrinsics;

import com.google.zxing.i_2;

import com.google.zxing.common.PerspectiveTransform;

public abstract class PerspectiveTransforms {
    public static PerspectiveTransform createPerspectiveTransform(i_2[] points) {
        // Source positions pair with points as follows: points[1] with (3.5, 3.5), points[2] with
        // (29.5, 3.5), points[3] with (26.5, 26.5) and points[0] with (3.5, 29.5). An array with
        // fewer than four entries throws ArrayIndexOutOfBoundsException in these reads.
        i_2 point1 = points[1];
        i_2 point2 = points[2];
        i_2 point0 = points[0];
        i_2 point3 = points[3];
        String guardText = "";
        String stepText;
        int step;
        float alignCoord;
        float farCoord;
        float point3X;
        float point3Y;
        if (Integer.parseInt("") != 0) {
            stepText = "";
            step = 8;
            point3Y = 1.0f;
            point3X = 1.0f;
            farCoord = 1.0f;
            alignCoord = 1.0f;
        } else {
            point3X = point3.c();
            point3Y = point3.d();
            // 29.5 is 33 minus 3.5, and 26.5 is three units further in, so all four source
            // positions lie inside the 33-unit square that is projected later.
            farCoord = 29.5f;
            alignCoord = 26.5f;
            stepText = "";
            step = 2;
        }
        float fromX1;
        float fromY2;
        float fromX0;
        float fromY0;
        float fromY1;
        float fromX3;
        if (step != 0) {
            fromX1 = farCoord;
            fromY2 = alignCoord;
            fromX0 = 3.5f;
            fromY0 = 3.5f;
            fromY1 = 3.5f;
            fromX3 = 3.5f;
            stepText = "";
        } else {
            fromX0 = 1.0f;
            fromY0 = 1.0f;
            fromX1 = 1.0f;
            fromY1 = 1.0f;
            alignCoord = 1.0f;
            fromY2 = 1.0f;
            fromX3 = 1.0f;
        }
        float point1X;
        float point1Y;
        float point2X;
        float point2Y;
        if (Integer.parseInt(stepText) != 0) {
            farCoord = 1.0f;
            point1X = 1.0f;
            point1Y = 1.0f;
            point2X = 1.0f;
            point2Y = 1.0f;
            point3X = 1.0f;
            point3Y = 1.0f;
        } else {
            // The c() and d() values of each point fill the x and y slots of the target
            // quadrilateral.
            point1X = point1.c();
            point1Y = point1.d();
            point2X = point2.c();
            point2Y = point2.d();
        }
        // Maps the source quadrilateral (3.5,3.5), (29.5,3.5), (26.5,26.5), (3.5,29.5) onto points
        // 1, 2, 3 and 0 in that order. The checkNotNullExpressionValue call below throws if the
        // result is null.
        PerspectiveTransform transform = PerspectiveTransform.quadrilateralToQuadrilateral(fromX0, fromY0, fromX1, fromY1, alignCoord, fromY2, fromX3, farCoord, point1X, point1Y, point2X, point2Y, point3X, point3Y, point0.c(), point0.d());
        int nextRandomValue = KeyUtil.nextRandomValue();
        Intrinsics.checkNotNullExpressionValue(transform, KeyUtil.xorText((nextRandomValue * 3) % nextRandomValue != 0 ? TokenUtil.xorText(54, "") : "", 4));
        float[] corners;
        String fillText;
        int fillStep;
        float size;
        if (Integer.parseInt("") != 0) {
            corners = null;
            transform = null;
            fillText = "";
            fillStep = 6;
            size = 1.0f;
        } else {
            // Corners of the 33-unit square are packed as x,y pairs: (0,0), (33,0), (33,33),
            // (0,33). transformPoints later overwrites them in place with their image coordinates.
            corners = new float[8];
            corners[0] = 0.0f;
            corners[1] = 0.0f;
            size = 33.0f;
            fillStep = 3;
            fillText = "";
        }
        if (fillStep != 0) {
            corners[2] = size;
            corners[3] = 0.0f;
            corners[4] = size;
            fillText = "";
        }
        int copyStep;
        if (Integer.parseInt(fillText) != 0) {
            copyStep = 14;
        } else {
            corners[5] = size;
            corners[6] = 0.0f;
            corners[7] = size;
            fillText = "";
            copyStep = 4;
        }
        transform.transformPoints(corners);
        float cornerX0;
        float cornerY0;
        float cornerX1;
        if (copyStep != 0) {
            cornerX0 = corners[0];
            cornerY0 = corners[1];
            cornerX1 = corners[2];
        } else {
            cornerX0 = 1.0f;
            cornerY0 = 1.0f;
            cornerX1 = 1.0f;
            guardText = fillText;
        }
        float cornerY1;
        float cornerX2;
        float cornerY2;
        float cornerX3;
        if (Integer.parseInt(guardText) != 0) {
            cornerY1 = 1.0f;
            cornerX2 = 1.0f;
            cornerY2 = 1.0f;
            cornerX3 = 1.0f;
        } else {
            cornerY1 = corners[3];
            cornerX2 = corners[4];
            cornerY2 = corners[5];
            cornerX3 = corners[6];
        }
        // The second transform sends (-1,1) to the image of (0,0), (1,1) to that of (33,0), (1,-1)
        // to that of (33,33) and (-1,-1) to that of (0,33). Points in the range minus one to one
        // therefore land on the projected square.
        PerspectiveTransform normalized = PerspectiveTransform.quadrilateralToQuadrilateral(-1.0f, 1.0f, 1.0f, 1.0f, 1.0f, -1.0f, -1.0f, -1.0f, cornerX0, cornerY0, cornerX1, cornerY1, cornerX2, cornerY2, cornerX3, corners[7]);
        int nextRandomValue2 = ValueUtil.nextRandomValue();
        Intrinsics.checkNotNullExpressionValue(normalized, ValueUtil.xorText(254, (nextRandomValue2 * 4) % nextRandomValue2 != 0 ? TokenUtil.xorText(113, "") : ""));
        return normalized;
    }
}
