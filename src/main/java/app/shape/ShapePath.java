/*
 * Records a shape outline as line and arc operations that can be replayed into an android Path
 * under a transform. In parallel it builds a list of shadow operations for a ShadowRenderer. Each
 * lineTo or addArc appends one path operation and moves the tracked current point. Through
 * addOperation it first adds a corner arc shadow that turns from the tracked current angle to the
 * new edge's angle. reset clears both lists and sets the start point and angles;
 * createShadowOperation closes the last corner toward the end angle and returns a snapshot that
 * draws every recorded shadow in order.
 */
package app.shape;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import app.shadow.ShadowRenderer;

import java.util.ArrayList;
import java.util.List;

import annotation.NonNull;

public class ShapePath {

    /**
     * Point where the outline began; inside this class the public fields are changed only through
     * the private setters.
     */
    @Deprecated
    public float startX;

    @Deprecated
    public float startY;

    /**
     * Tracked pen position, moved by lineTo and addArc so the next line shadow knows where it
     * starts.
     */
    @Deprecated
    public float currentX;

    @Deprecated
    public float currentY;

 
    /**
     * Direction in degrees of the last shadow edge; arcTo turns from it when adding corner
     * shadows.
     */
    @Deprecated
    public float currentAngle;

    /**
     * Angle the outline must turn to at the end; createShadowOperation closes the last corner
     * toward it.
     */
    @Deprecated
    public float endAngle;

    private boolean closed;

    /**
     * Path operations that applyToPath replays in insertion order.
     */
    private final List<PathOperation> operations = new ArrayList<>();

    /**
     * Shadow edges and corner arcs, kept apart from the path list because corner arcs exist only
     * for shadows.
     */
    private final List<ShadowOperation> shadowOperations = new ArrayList<>();


    public abstract static class PathOperation {
        /**
         * Scratch matrix each operation reuses to hold the inverse transform, so apply does not
         * allocate one per call.
         */
        protected final Matrix matrix = new Matrix();

        public abstract void apply(Matrix transform, Path path);
    }

    public ShapePath() {
        this(0, 0);
    }

    public ShapePath(float startX, float startY) {
        resetTo(startX, startY);
    }

    /**
     * Starts facing 270 degrees with no turn, so endAngle is also 270.
     */
    public void resetTo(float startX, float startY) {
        this.reset(startX, startY, 270, 0);
    }

    public void reset(float startX, float startY, float currentAngle, float angle) {
        setStartX(startX);
        setStartY(startY);
        setCurrentX(startX);
        setCurrentY(startY);
        setCurrentAngle(currentAngle);
        // Example: reset(0, 0, 180, 270) gives (180 + 270) % 360 = 90.
        setEndAngle((currentAngle + angle) % 360);
        // Both lists are cleared together so path and shadow records describe the same outline.
        operations.clear();
        shadowOperations.clear();
        closed = false;
    }


    public void lineTo(float x, float y) {
        LinePathOperation operation = new LinePathOperation();
        operation.x = x;
        operation.y = y;
        operations.add(operation);
        // The shadow is built before currentX and currentY move, so it captures the segment's
        // start point.
        LineShadowOperation shadowOperation = new LineShadowOperation(operation, getCurrentX(), getCurrentY());
        // Example: from (0,0) to (0,10) the angle is atan(10/0) = 90, giving 360; with current
        // angle 270, arcTo first adds a 90 degree corner. A horizontal line gives 270, so no
        // corner is added.
        addOperation(shadowOperation, shadowOperation.getAngle() + 270, shadowOperation.getAngle() + 270);
        setCurrentX(x);
        setCurrentY(y);
    }

    public void addArc(
            float left,
            float top,
            float right,
            float bottom,
            float startAngle,
            float sweepAngle) {
        // Add the actual arc to the path.
        ArcPathOperation operation =
                new ArcPathOperation(left, top, right, bottom);
        operation.setStartAngle(startAngle);
        operation.setSweepAngle(sweepAngle);
        operations.add(operation);

        ArcShadowOperation shadowOperation = new ArcShadowOperation(operation);
        float endAngle = startAngle + sweepAngle;
        // A negative sweep runs the other way, so the shadow edge angles are flipped by 180; e.g.
        // start 0, sweep -90 gives shadow angles 180 and 90.
        boolean drawShadowInverse = sweepAngle < 0;
        // Add an intermediate point if needed. This will ensure the shadow is drawn correctly.
        addOperation(
                shadowOperation,
                drawShadowInverse ? (startAngle + 180) % 360 : startAngle,
                drawShadowInverse ? (endAngle + 180) % 360 : endAngle);

        // The current point moves to the arc's end on the ellipse; e.g. bounds (0,0,20,20), start
        // 180, sweep 90: end angle 270, center (10,10), end point about (10,0).
        final float arcCenterX = (left + right) * .5f;
        final float arcCenterY = (top + bottom) * .5f;

        double endAngleRadians = Math.toRadians(endAngle);
        final float endShapeX = arcCenterX + ((right - left) / 2f) * (float) Math.cos(endAngleRadians);
        final float endShapeY = arcCenterY + ((bottom - top) / 2f) * (float) Math.sin(endAngleRadians);

        setCurrentX(endShapeX);
        setCurrentY(endShapeY);
    }

    /**
     * Only path operations are replayed; corner arcs that exist only as shadows never reach the
     * Path.
     */
    public void applyToPath(Matrix transform, Path path) {
        for (int i = 0, size = operations.size(); i < size; i++) {
            operations.get(i).apply(transform, path);
        }
    }

    boolean isClosed() {
        return closed;
    }

    @NonNull
    ShadowOperation createShadowOperation(final Matrix transform) {
        // Adds the closing corner toward endAngle and moves currentAngle there, so a second call
        // adds nothing more; it does change this path's shadow list.
        arcTo(getEndAngle());
        // The copied transform and list freeze the shadow as it is now, so later edits to this
        // path do not affect it; the matrix passed to drawShadow is ignored in favor of this copy.
        final Matrix transformCopy = new Matrix(transform);
        final List<ShadowOperation> operationsCopy = new ArrayList<>(shadowOperations);
        return new ShadowOperation() {
            @Override
            public void drawShadow(
                    Matrix matrix,
                    ShadowRenderer shadowRenderer,
                    int shadowElevation,
                    Canvas canvas) {
                for (ShadowOperation op : operationsCopy) {
                    op.drawShadow(transformCopy, shadowRenderer, shadowElevation, canvas);
                }
            }
        };
    }

    public static class LinePathOperation extends PathOperation {
        private float x;
        private float y;

        @Override
        public void apply(@NonNull Matrix transform, @NonNull Path path) {
            // Maps the path back into shape coordinates, appends the line there, then maps
            // everything forward, so x and y are shape coordinates while the path stays in
            // transformed space.
            Matrix inverse = this.matrix;
            transform.invert(inverse);
            path.transform(inverse);
            path.lineTo(x, y);
            path.transform(transform);
        }
    }

    public static class ArcPathOperation extends PathOperation {
        /**
         * One static scratch rectangle shared by every arc operation; its contents are meaningful
         * only during a single apply call.
         */
        private static final RectF rectF = new RectF();

        @Deprecated
        public float left;

        @Deprecated
        public float top;
        @Deprecated
        public float right;

        @Deprecated
        public float bottom;

        @Deprecated
        public float startAngle;

        @Deprecated
        public float sweepAngle;

        public ArcPathOperation(float left, float top, float right, float bottom) {
            setLeft(left);
            setTop(top);
            setRight(right);
            setBottom(bottom);
        }

        private float getLeft() {
            return left;
        }

        private float getTop() {
            return top;
        }

        private float getRight() {
            return right;
        }

        private float getBottom() {
            return bottom;
        }

        private float getStartAngle() {
            return startAngle;
        }

        private float getSweepAngle() {
            return sweepAngle;
        }

        private void setBottom(float bottom) {
            this.bottom = bottom;
        }

        private void setLeft(float left) {
            this.left = left;
        }

        private void setRight(float right) {
            this.right = right;
        }

        private void setStartAngle(float startAngle) {
            this.startAngle = startAngle;
        }

        private void setSweepAngle(float sweepAngle) {
            this.sweepAngle = sweepAngle;
        }

        private void setTop(float top) {
            this.top = top;
        }

        @Override
        public void apply(@NonNull Matrix transform, @NonNull Path path) {
            Matrix inverse = this.matrix;
            transform.invert(inverse);
            path.transform(inverse);
            rectF.set(getLeft(), getTop(), getRight(), getBottom());
            // forceMoveTo false joins the current point to the arc's start with a straight line
            // instead of starting a new contour.
            path.arcTo(rectF, getStartAngle(), getSweepAngle(), false);
            path.transform(transform);
        }
    }

    abstract static class ShadowOperation {

        /**
         * Shared identity matrix that draw passes so shadows use their own coordinates unchanged;
         * it must not be modified.
         */
        static final Matrix IDENTITY_MATRIX = new Matrix();

        public final void draw(ShadowRenderer renderer, int shadowElevation, Canvas canvas) {
            drawShadow(IDENTITY_MATRIX, renderer, shadowElevation, canvas);
        }

        public abstract void drawShadow(
                Matrix matrix, ShadowRenderer shadowRenderer, int shadowElevation, Canvas canvas);
    }

    static class ArcShadowOperation extends ShadowOperation {

        private final ArcPathOperation arcOperation;

        public ArcShadowOperation(ArcPathOperation arcOperation) {
            this.arcOperation = arcOperation;
        }

        @Override
        public void drawShadow(
                Matrix transform,
                @NonNull ShadowRenderer renderer,
                int shadowElevation,
                @NonNull Canvas canvas) {
            // Draws from the arc's stored bounds and angles; corner arcs built by arcTo have
            // zero-size bounds at one point.
            float startAngle = arcOperation.getStartAngle();
            float sweepAngle = arcOperation.getSweepAngle();
            renderer.drawArcShadow(
                    canvas,
                    transform,
                    new RectF(
                            arcOperation.getLeft(),
                            arcOperation.getTop(),
                            arcOperation.getRight(),
                            arcOperation.getBottom()),
                    shadowElevation,
                    startAngle,
                    sweepAngle);
        }
    }

    float getCurrentX() {
        return currentX;
    }

    float getCurrentY() {
        return currentY;
    }

    private void setCurrentX(float currentX) {
        this.currentX = currentX;
    }

    private void setCurrentY(float currentY) {
        this.currentY = currentY;
    }

    float getStartX() {
        return startX;
    }

    float getStartY() {
        return startY;
    }

    private void setStartX(float startX) {
        this.startX = startX;
    }

    private void setStartY(float startY) {
        this.startY = startY;
    }

    private float getCurrentAngle() {
        return currentAngle;
    }

    private float getEndAngle() {
        return endAngle;
    }

    private void setCurrentAngle(float currentAngle) {
        this.currentAngle = currentAngle;
    }

    private void setEndAngle(float endAngle) {
        this.endAngle = endAngle;
    }


    /**
     * Turns to startAngle first, which may add a corner, then records the edge and leaves the
     * angle at endAngle.
     */
    private void addOperation(ShadowOperation operation, float startAngle, float endAngle) {
        arcTo(startAngle);
        shadowOperations.add(operation);
        setCurrentAngle(endAngle);
    }

    // Adds a corner shadow turning from the current angle to the given one, if the turn is at most 180 degrees.
    private void arcTo(float endAngle) {
        if (getCurrentAngle() == endAngle) {
            return;
        }
        // Adding 360 before % keeps the result non-negative for targets at most 360 below the
        // current angle. Example: current 270, target 0 gives 90; target 180 gives 270, which is
        // over 180, so nothing is added and currentAngle stays 270.
        float sweepAngle = ((endAngle - getCurrentAngle()) + 360) % 360;
        if (sweepAngle > 180) {
            return;
        }
        ArcPathOperation operation =
                new ArcPathOperation(getCurrentX(), getCurrentY(), getCurrentX(), getCurrentY());
        operation.setStartAngle(getCurrentAngle());
        operation.setSweepAngle(sweepAngle);
        shadowOperations.add(new ArcShadowOperation(operation));
        setCurrentAngle(endAngle);
    }

    static class LineShadowOperation extends ShadowOperation {

        private final LinePathOperation operation;
        private final float startY;
        private final float startX;

        public LineShadowOperation(LinePathOperation lineOperation, float startX, float startY) {
            this.operation = lineOperation;
            this.startX = startX;
            this.startY = startY;
        }

        @Override
        public void drawShadow(
                Matrix transform,
                @NonNull ShadowRenderer renderer,
                int shadowElevation,
                @NonNull Canvas canvas) {
            // Example: start (0,0), end (3,4) gives length 5 and angle atan(4/3), about 53.13
            // degrees.
            float length = (float) Math.hypot(operation.y - startY, operation.x - startX);
            // Zero-height rectangle along the x axis from the origin; the matrix below turns it to
            // the segment's direction.
            RectF rect = new RectF(0, 0, length, 0);
            Matrix m = new Matrix(transform);
            // preTranslate then preRotate means points are rotated first, then moved to the start,
            // then mapped by the outer transform.
            m.preTranslate(startX, startY);
            m.preRotate(getAngle());
            renderer.drawLineShadow(canvas, m, rect, shadowElevation);
        }

        /**
         * Math.atan yields -90 to 90 degrees, so only the slope sets the angle; a vertical segment
         * divides by zero and gives plus or minus 90, and a zero-length segment gives NaN.
         */
        float getAngle() {
            return (float)
                    Math.toDegrees(Math.atan((operation.y - startY) / (operation.x - startX)));
        }
    }
}
