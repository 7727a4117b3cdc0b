/*
 * Keeps a list of bitmap items that are painted in list order, so the last item sits on top, and
 * hands every touch to a TouchController built with this view as its callback. The controller
 * calls back into findPhotoAt, onPhotoTouched, restoreState, dragPhoto and onPhotoReleased. Those
 * callbacks pick the item under the finger, raise it to the end of the list and copy the gesture's
 * centre, scale and angle into it. addPhoto reads the static EditorActivity.editMode and TableApp
 * fields to decide between adding a new item and swapping the bitmap of an existing one. It also
 * stores the pivot that PhotoItem.updateBitmap later reads as the item's centre.
 */
package renrafen.renrafen.photoeditor;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

public class PhotoSorterView extends View implements TouchController.TouchCallback<PhotoSorterView.PhotoItem> {

    /**
     * Bit 1 set, bit 2 clear. restoreState turns this into the helper.set flags (1 & 2) == 0 →
     * true, (1 & 2) != 0 → false and (1 & 1) != 0 → true. In dragPhoto, (1 & 0x02) == 0 makes
     * applyFrom use one uniform scale.
     */
    private int fitFlags = 1;

    public ArrayList<PhotoSorterView.PhotoItem> photos = new ArrayList<>();

    public TouchController<PhotoSorterView.PhotoItem> gestureHandler;
    private PhotoSorterView.PhotoItem currentPhoto;
    private Paint greenPaint = new Paint();
    private Paint redPaint = new Paint();
    private Paint yellowPaint = new Paint();
    private Paint bluePaint = new Paint();
    private int viewWidth;
    private int viewHeight;

    private TouchController.TouchPoint touchState;

    /**
     * Centre given to items placed while editMode is 1. Set by addPhoto and read in updateBitmap.
     */
    float pivotX, pivotY;

    /**
     * Centre for items placed in any other mode. It is only written when editMode is 2.
     */
    float altPivotX, altPivotY;

    private PhotoItem selectedPhoto;

    /**
     * Index of selectedPhoto in photos. Only meaningful while selectedPhoto is non-null.
     */
    int selectedIndex;
    Context context;


    public PhotoSorterView(Context context) {
        this(context, null);
        this.context = context;
    }

    public PhotoSorterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public PhotoSorterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Must be assigned before initPaints, because the TouchController there is constructed
        // with this context.
        this.context = context;
        initPaints();
    }


    private void initPaints() {
        //get paints


        gestureHandler = new TouchController<PhotoSorterView.PhotoItem>(this, context);

        touchState = new TouchController.TouchPoint();

        greenPaint.setColor(Color.GREEN);
        greenPaint.setStrokeWidth(5);
        greenPaint.setStyle(Paint.Style.STROKE);
        greenPaint.setAntiAlias(true);

        redPaint.setColor(Color.RED);
        redPaint.setStrokeWidth(5);
        redPaint.setStyle(Paint.Style.STROKE);
        redPaint.setAntiAlias(true);

        yellowPaint.setColor(Color.YELLOW);
        yellowPaint.setStrokeWidth(5);
        yellowPaint.setStyle(Paint.Style.STROKE);
        yellowPaint.setAntiAlias(true);

        bluePaint.setColor(Color.BLUE);
        bluePaint.setStrokeWidth(5);
        bluePaint.setStyle(Paint.Style.STROKE);
        bluePaint.setAntiAlias(true);

    }

    /**
     * find image at touch point, return null if not over an item
     */
    @Override
    public PhotoSorterView.PhotoItem findPhotoAt(TouchController.TouchPoint point) {
        float x = point.getX();
        float y = point.getY();
        int numItems = photos.size();
        // Walks from the end because later items are drawn over earlier ones, so where items
        // overlap the visible top one wins. An empty list returns null.
        for (int i = numItems - 1; i >= 0; i--) {
            if (photos.get(i).containsPoint(x, y)) {
                return photos.get(i);
            }
        }
        return null;
    }


    public void addPhoto(Bitmap picture, int screenWidth, int screenHeight, float pivotX, float pivotY) {

        // Inserting at size-1 puts the new item just below the current top one. For example,
        // [A,B,C] gives end 2 and becomes [A,B,new,C], and photos.get(end) is then the new item.
        // For an empty list end is clamped to 0.
        int end = photos.size() - 1;
        if (end < 0) end = 0;

        currentPhoto = new PhotoSorterView.PhotoItem(picture);

        // Mode 1 publishes the new item as TableApp.selectedSorter. If an existing item holds the
        // same Bitmap object as TableApp.stickerBitmap, that item gets the new picture in place
        // and nothing is added.
        if (EditorActivity.editMode == 1) {
            this.pivotX = pivotX;
            this.pivotY = pivotY;
            TableApp.selectedSorter = currentPhoto;
            selectedPhoto = null;

            if (TableApp.stickerBitmap != null) {

                Bitmap bitmap = TableApp.stickerBitmap;

                int size = photos.size();

                // The first entry that shares the sticker bitmap is the one to update.
                for (int i = 0; i < size; i++) {

                    // Reference comparison: only the very same Bitmap object matches, not equal
                    // pixels.
                    if (photos.get(i).getBitmap() == bitmap) {

                        selectedPhoto = photos.get(i);

                        selectedIndex = i;
                        break;

                    } else {
                        selectedPhoto = null;
                    }
                }


            }

            if (selectedPhoto == null) {

                photos.add(end, currentPhoto);

                photos.get(end).updateBitmap(picture);

            } else {
                // Keeps the matched item at its position. updateBitmap then keeps its scale and
                // rotation but recentres it on pivotX/pivotY.
                photos.set(selectedIndex, selectedPhoto);
                photos.get(selectedIndex).updateBitmap(picture);
            }
            return;

        } else if (EditorActivity.editMode == 2) {
            this.altPivotX = pivotX;
            this.altPivotY = pivotY;
            TableApp.pendingSorter = currentPhoto;

        }
        photos.add(end, currentPhoto);


        photos.get(end).updateBitmap(picture);

    }

    public void removePhoto(PhotoSorterView.PhotoItem photoItem) {

        int size = photos.size();

        for (int i = 0; i < size; i++) {

            if (photos.get(i).equals(photoItem)) {

                // Without an equals override, matching is by identity. The bitmap reference is
                // cleared before the item leaves the list.
                photos.get(i).recycle();

                photos.remove(photoItem);

                // the list shrank, so check the same index again
                i--;
                size--;

            }

        }

    }

    @Override
    public void onPhotoTouched(PhotoSorterView.PhotoItem photo, TouchController.TouchPoint point) {
        touchState.set(point);
        // Moving the touched item to the end draws it on top and makes findPhotoAt hit it first. A
        // touch on empty space (null) only records the point and repaints.
        if (photo != null) {
            photos.remove(photo);
            photos.add(photo);
        }
        invalidate();
    }

    @Override
    public void onPhotoReleased(PhotoSorterView.PhotoItem photo, TouchController.TouchPoint point, boolean notMoved) {
        touchState.set(point);
        if (photo != null) {
            photos.remove(photo);
            photos.add(photo);
        }
        invalidate();

        // With an empty list end is -1 and get(-1) throws IndexOutOfBoundsException, so this
        // assumes at least one item.
        int end = photos.size() - 1;

        PhotoSorterView.PhotoItem mPhotoItem = photos.get(end);


    }

    @Override
    public void restoreState(PhotoSorterView.PhotoItem photo, TouchController.TransformHelper helper) {

        // Seeds the helper with the item's current centre, scale and rotation. (scale + scale) / 2
        // is simply the scale, and the item's single scale is passed for both axes.
        helper.set(
                photo.getCenterX(), photo.getCenterY(),
                (fitFlags & 2) == 0,
                (photo.getScale() + photo.getScale()) / 2.0f,
                (fitFlags & 2) != 0,
                photo.getScale(), photo.getScale(),
                (fitFlags & 1) != 0,
                photo.getRotation()
        );

    }


    @Override
    public boolean dragPhoto(PhotoSorterView.PhotoItem photo, TouchController.TransformHelper helper, TouchController.TouchPoint point) {
        touchState.set(point);
        helper.getCenterX();
        helper.getCenterY();
        helper.getScale();
        //apply results
        boolean changed = photo.applyFrom(helper, fitFlags, 0x02, point.isCenterLocked());

        if (changed) {
            invalidate();
        }


        return changed;
    }

    /**
     * Overriding onDraw
     *
     * @param canvas the canvas to draw on
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int size = photos.size();
        //draw from back to front
        for (int i = 0; i < size; i++) {
            photos.get(i).draw(canvas);
        }


        // Requesting another frame from inside onDraw keeps the view redrawing continuously while
        // it is shown.
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minWidth = getSuggestedMinimumWidth();
        int minHeight = getSuggestedMinimumHeight();
        // resolveSize returns the spec size for an exact spec and at most the suggested minimum
        // for AT_MOST. So match_parent fills the parent while wrap_content stays at the minimum.
        viewWidth = resolveSize(minWidth, widthMeasureSpec);
        viewHeight = resolveSize(minHeight, heightMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All gesture logic, including multi-touch, runs in the controller, which reports back
        // through the callback methods.
        return gestureHandler.onTouchEvent(event);
    }


    /**
     * One placed bitmap. Its axis-aligned bounds come from the centre and scale, and rotation is
     * applied only when drawing. containsPoint therefore tests the unrotated rectangle.
     */
    class PhotoItem implements Serializable {

        private int screenLong;
        private int screenShort;
        /**
         * Only setTransform recomputes these, so they lag any other change to centre or scale.
         */
        private float left, bottom, right, top;
        private float centerX = 0;
        private float centerY = 0;
        private float scale = 1.0f;
        private float rotation = 0.0f;
        private int bitmapHeight;
        private int bitmapWidth;

        /**
         * True until the first updateBitmap, which uses it to choose a random scale once.
         */
        private boolean firstLayout;
        private Bitmap bitmap;

        public PhotoItem(Bitmap picture) {
            // throws on a null bitmap
            picture.toString();
            // The picture is not stored here. The bitmap, size and bounds only exist after
            // updateBitmap, as addPhoto does straight after construction.
            firstLayout = true;
            this.computeScreenSize();
        }

        private boolean setTransform(float cX, float cY, float sX, float sY, float r) {

            // Half sizes use integer division before scaling. For example, a width of 401 at sX
            // 0.5 gives 200 * 0.5 = 100, so a centre of 300 yields left 200 and right 400. Only sX
            // is kept as scale; sY shapes only the vertical bounds.
            float hW = (bitmap.getWidth() / 2) * sX;
            float hH = (bitmap.getHeight() / 2) * sY;

            this.centerX = cX;
            this.centerY = cY;
            this.scale = sX;
            this.rotation = r;

            left = cX - hW;
            top = cY - hH;
            right = cX + hW;
            bottom = cY + hH;

            return true;
        }

        private void computeScreenSize() {
            Resources resources = PhotoSorterView.this.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // On 1080x1920 in portrait this gives screenLong 1080 and screenShort 1920. On
            // 1920x1080 in landscape it gives 1920 and 1080.
            this.screenLong = (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    ? Math.max(metrics.widthPixels, metrics.heightPixels)
                    : Math.min(metrics.widthPixels, metrics.heightPixels);

            this.screenShort = (resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    ? Math.min(metrics.widthPixels, metrics.heightPixels)
                    : Math.max(metrics.widthPixels, metrics.heightPixels);


        }

        public float getRotation() {
            return rotation;
        }

        public void updateBitmap(Bitmap bitmap) {
            // Recomputed on every update so a change of orientation since construction is taken
            // into account.
            computeScreenSize();


            float x, y, s, r;

            this.setBitmap(bitmap);

            this.bitmapWidth = bitmap.getWidth();
            this.bitmapHeight = bitmap.getHeight();


            //if first update, randomize, else persist values
            if (this.firstLayout) {
                x = (float) Math.random() * screenLong;
                y = (float) Math.random() * screenShort;

                //base scale on screen
                float eW = Math.max(this.screenLong, this.screenShort);
                float tW = Math.max(bitmapWidth, bitmapHeight);
                float baseS = eW / tW;
                // The result lies between 0.2 and 0.2 + 0.3 * baseS. For example, a 1080x1920
                // screen and a 960x480 bitmap give baseS 2.0, so s falls in [0.2, 0.8).
                s = (float) (baseS * Math.random() * 0.3 + 0.2);

                r = 0.0f;
                this.firstLayout = false;

            } else {
                //persist
                x = this.centerX;
                y = this.centerY;
                s = this.scale;
                r = this.rotation;

                if (this.right < 100) {
                }
                if (this.bottom > 100) {
                }
                if (this.left > screenLong - 100) {
                }
                if (this.top > screenShort - 100) {
                }
            }

            // Whichever branch ran above, the applied centre is the pivot for the current edit
            // mode. Only s and r from that branch reach setTransform.
            if (EditorActivity.editMode == 1) {


                this.setTransform(pivotX, pivotY, s, s, r);

            } else {


                this.setTransform(altPivotX, altPivotY, s, s, r);

            }

        }

        public void draw(Canvas canvas) {


            Paint mPaints = new Paint();

            mPaints.setAntiAlias(true);
            mPaints.setFilterBitmap(true);


            float matrixPivotX = (right + left) / 2;
            float matrixPivotY = (bottom + top) / 2;

            canvas.save();

            // Translate, rotate and translate back, so the bitmap turns about its own box centre
            // rather than the canvas origin.
            canvas.translate(matrixPivotX, matrixPivotY);

            // rotation is stored in radians
            canvas.rotate(rotation * 180.0f / (float) Math.PI);
            canvas.translate(-matrixPivotX, -matrixPivotY);

            if (this.bitmap == null) return;


            Rect rect_src = new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight());
            // Casting to int truncates the float bounds, so the drawn box can be up to a pixel
            // smaller than the stored one.
            Rect rect_dst = new Rect((int) left, (int) top, (int) right, (int) bottom);

            canvas.drawBitmap(this.bitmap, rect_src, rect_dst, null);

            // Undoes this item's rotation so the next item in onDraw starts from an untransformed
            // canvas.
            canvas.restore();


        }


        public boolean containsPoint(float x, float y) {
            // Edges are inclusive and rotation is ignored, so a rotated item responds to its
            // unrotated rectangle.
            return (x >= left) && (x <= right) && (y >= top) && (y <= bottom);
        }


        public boolean applyFrom(
                TouchController.TransformHelper helper,
                int flags, int mask, boolean keepCenter
        ) {
            float centerX = helper.getCenterX();
            float centerY = helper.getCenterY();
            // With the centre locked, only scale and angle follow the gesture and the item stays
            // where it is.
            if (keepCenter) {
                centerX = this.centerX;
                centerY = this.centerY;
            }
            // A set mask bit lets the two axes scale separately. Otherwise the helper's single
            // scale is used for both.
            boolean widthLocked = (flags & mask) != 0;
            float scaleX = widthLocked ? helper.getScaleX() : helper.getScale();
            float scaleY = widthLocked ? helper.getScaleY() : helper.getScale();
            // The helper's angle is stored as is and converted from radians to degrees in draw.
            return setTransform(centerX, centerY, scaleX, scaleY, helper.getAngle()
            );
        }

        public float getCenterX() {
            return centerX;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public float getCenterY() {
            return centerY;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }


        public float getScale() {
            return scale;
        }

        public void recycle() {
            // Only drops this item's reference, so draw no longer paints its bitmap.
            this.bitmap = null;
        }
    }


}
