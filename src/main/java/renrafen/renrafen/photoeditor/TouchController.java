/*
 * Gesture engine that a view feeds every MotionEvent to. It asks the callback which photo lies
 * under the first finger and then proposes new transforms for that photo. Whenever the set of
 * fingers changes, it snapshots the photo's transform and the finger positions (anchor). Each move
 * computes the transform from that snapshot, not from the last step, so errors do not pile up. The
 * photo, the snapshot and the finger arrays are shared between calls, and events must come in the
 * usual down, moves, up order.
 */
package renrafen.renrafen.photoeditor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Turns touch events into moves, pinches and turns of the photo under the first finger. One
 * finger moves the photo's centre by its travel; two fingers scale it by the change of their
 * distance and turn it by the change of the angle between them.
 */
public class TouchController<T> {

    /**
     * The callback owns the photos: the controller never changes them, it only reads them through
     * restoreState and hands proposed states to dragPhoto.
     */
    public interface TouchCallback<T> {
        T findPhotoAt(TouchPoint point);

        void onPhotoTouched(T photo, TouchPoint point);

        void onPhotoReleased(T photo, TouchPoint point, boolean notMoved);

        /**
         * Must fill helper with the photo's current transform; its on flags decide which parts a
         * two-finger gesture may change.
         */
        void restoreState(T photo, TransformHelper helper);

        boolean dragPhoto(T photo, TransformHelper helper, TouchPoint point);
    }

    /**
     * The touch position (the fingers' midpoint when two are down).
     */
    public static class TouchPoint {
        private float x, y;
        private boolean centerLocked;

        public float getX() {
            return x;
        }

        public float getY() {
            return y;
        }

        /**
         * True while two fingers are down.
         */
        public boolean isCenterLocked() {
            return centerLocked;
        }

        public void set(TouchPoint other) {
            x = other.x;
            y = other.y;
            centerLocked = other.centerLocked;
        }
    }

    /**
     * A photo's transform; the angle is in radians.
     */
    public static class TransformHelper {
        private float centerX, centerY, scale, scaleX, scaleY, angle;
        /**
         * The on flags allow uniform scale, separate x and y scale, and rotation; drag passes them
         * through unchanged.
         */
        private boolean scaleOn, scaleXYOn, angleOn;

        public void set(float centerX, float centerY, boolean scaleOn, float scale, boolean scaleXYOn,
                        float scaleX, float scaleY, boolean angleOn, float angle) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.scaleOn = scaleOn;
            this.scale = scale;
            this.scaleXYOn = scaleXYOn;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.angleOn = angleOn;
            this.angle = angle;
        }

        public float getCenterX() {
            return centerX;
        }

        public float getCenterY() {
            return centerY;
        }

        public float getScale() {
            return scale;
        }

        public float getScaleX() {
            return scaleX;
        }

        public float getScaleY() {
            return scaleY;
        }

        public float getAngle() {
            return angle;
        }
    }

    private final TouchCallback<T> callback;
    private final int touchSlop;
    /**
     * One point and two helpers are reused for every event, so a callback must copy their values
     * if it keeps them.
     */
    private final TouchPoint point = new TouchPoint();
    private final TransformHelper start = new TransformHelper();
    private final TransformHelper current = new TransformHelper();
    /**
     * Holds at most two fingers, refilled on each read; with one finger down only slot 0 is fresh,
     * which is why drag uses spans and angle only when two fingers were read.
     */
    private final float[] xs = new float[2];
    private final float[] ys = new float[2];
    private T photo;
    /**
     * True once the touch point has gone farther than the touch slop from the down point; the
     * release uses it to tell a tap from a drag.
     */
    private boolean moved;
    private float downX, downY, anchorX, anchorY, startSpan, startSpanX, startSpanY, startAngle;

    public TouchController(TouchCallback<T> callback, Context context) {
        this.callback = callback;
        // The system's scaled distance in pixels that a finger may wander before the touch counts
        // as a move.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                readPointers(event, -1);
                downX = point.x;
                downY = point.y;
                // Reset after readPointers, whose slop test ran against the previous gesture's
                // down point.
                moved = false;
                // May be null; onPhotoTouched still gets the null, and anchor and drag then do
                // nothing for this gesture.
                photo = callback.findPhotoAt(point);
                callback.onPhotoTouched(photo, point);
                anchor();
                break;
            // A second finger re-anchors, so switching from a move to a pinch does not make the
            // photo jump.
            case MotionEvent.ACTION_POINTER_DOWN:
                readPointers(event, -1);
                anchor();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The lifted finger is still in this event: anchor on the ones that stay.
                readPointers(event, event.getActionIndex());
                // Re-anchoring on the finger that stays keeps the photo from jumping when a pinch
                // ends.
                anchor();
                break;
            case MotionEvent.ACTION_MOVE:
                int count = readPointers(event, -1);
                if (photo != null) {
                    drag(count);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                readPointers(event, -1);
                // notMoved is true for a tap, that is, when no read in this gesture went past the
                // slop.
                callback.onPhotoReleased(photo, point, !moved);
                // Clearing the photo makes stray moves do nothing until the next down.
                photo = null;
                break;
        }
        return true;
    }

    /**
     * Reads up to two fingers, leaving out the one at index skip, and sets the touch point to
     * their midpoint. Returns how many were read.
     */
    private int readPointers(MotionEvent event, int skip) {
        int count = 0;
        // Fingers past the second are ignored, and the skipped index does not count toward the
        // two.
        for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
            if (i != skip) {
                xs[count] = event.getX(i);
                ys[count] = event.getY(i);
                count++;
            }
        }
        // With one finger both indexes hit slot 0, so the point is that finger: xs[0]=100 gives
        // (100+100)/2 = 100. Fingers at 100 and 300 give 200.
        point.x = (xs[0] + xs[count - 1]) / 2;
        point.y = (ys[0] + ys[count - 1]) / 2;
        point.centerLocked = count == 2;
        // The test uses the midpoint, so two fingers spreading evenly leave moved false.
        if (Math.hypot(point.x - downX, point.y - downY) > touchSlop) {
            moved = true;
        }
        return count;
    }

    /**
     * Takes the photo's transform and the fingers' positions as the start of the next steps.
     */
    private void anchor() {
        if (photo == null) {
            return;
        }
        // The photo's transform at this moment becomes the base that drag adds finger changes to.
        callback.restoreState(photo, start);
        anchorX = point.x;
        anchorY = point.y;
        // Slots 0 and 1 are only both fresh when two fingers were just read; otherwise these
        // values go unused until the next anchor.
        startSpanX = Math.abs(xs[1] - xs[0]);
        startSpanY = Math.abs(ys[1] - ys[0]);
        startSpan = (float) Math.hypot(startSpanX, startSpanY);
        startAngle = (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]);
    }

    private void drag(int count) {
        float scale = start.scale, scaleX = start.scaleX, scaleY = start.scaleY, angle = start.angle;
        if (count == 2) {
            float dx = xs[1] - xs[0];
            float dy = ys[1] - ys[0];
            if (start.scaleOn) {
                // Uniform scale follows the distance ratio: start scale 1.0 with fingers 100 px
                // apart at the anchor and 150 px apart now gives 1.5.
                scale = start.scale * (float) Math.hypot(dx, dy) / startSpan;
            }
            if (start.scaleXYOn) {
                // A zero start span on an axis, when the fingers were level or upright, leaves
                // that axis's scale unchanged instead of dividing by zero.
                if (startSpanX > 0) {
                    scaleX = start.scaleX * Math.abs(dx) / startSpanX;
                }
                if (startSpanY > 0) {
                    scaleY = start.scaleY * Math.abs(dy) / startSpanY;
                }
            }
            if (start.angleOn) {
                // Rotation adds how far the line between the fingers has turned since the anchor;
                // going from 0 to pi/2 turns the photo a quarter turn.
                angle = start.angle + (float) Math.atan2(dy, dx) - startAngle;
            }
        }
        // The centre moves by the midpoint's travel since the anchor, with one finger or two.
        current.set(start.centerX + point.x - anchorX, start.centerY + point.y - anchorY,
                start.scaleOn, scale, start.scaleXYOn, scaleX, scaleY, start.angleOn, angle);
        callback.dragPhoto(photo, current, point);
    }
}
