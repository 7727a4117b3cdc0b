/*
 * Draws a movable text label over its image drawable and reports touches to an OperationListener.
 * The content box is rebuilt from text size, padding and drag offset before each draw and each
 * touch-down, so the hit test always matches what is drawn. Style setters only change the text
 * paint and redraw. A drawable and a listener must be set before the view draws or is touched.
 */
package renrafen.renrafen.photoeditor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.MotionEvent;

import renrafen.renrafen.photoeditor.R;

/**
 * A text sticker: its image with its text over it, in the middle of the view until dragged.
 * The view fills the canvas, so it takes only touches on its content or, in edit, on its delete
 * (top left) and edit (top right) handles; other touches reach the views below.
 */
public class StickerView extends StickerBase {

    public interface OperationListener {
        void onDelete();

        void onSelect(StickerView stickerView);

        void onEdit(StickerView stickerView);

        void onBringToFront(StickerView stickerView);
    }

    /**
     * These sizes are in dp and are multiplied by the screen density: at density 2 the default 24
     * gives 48 px text.
     */
    private static final int DEFAULT_FONT_SIZE = 24;
    private static final int PADDING = 8;
    private static final int HANDLE_RADIUS = 12;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint editPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF contentRect = new RectF();
    private final Rect imageBounds = new Rect();
    private final float density;
    private OperationListener operationListener;
    /**
     * Package-visible so TextInputDialog can fill its field with the current words.
     */
    String text;
    private int shadowRadius, shadowX, shadowY;
    /**
     * The offset is how far the box centre is dragged from the view centre; last holds the
     * previous touch position for the next move step.
     */
    private float offsetX, offsetY, lastX, lastY;

    public StickerView(Context context, int textColor, long id) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        text = context.getString(R.string.sticker_default_text);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        setFontSize(DEFAULT_FONT_SIZE);
        editPaint.setStrokeWidth(2 * density);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    /** A path that is no readable font asset (as the list's "Default") gives the default face. */
    public void setTextTypeface(String assetPath) {
        Typeface typeface;
        try {
            typeface = Typeface.createFromAsset(getContext().getAssets(), assetPath);
        } catch (RuntimeException e) {
            typeface = Typeface.DEFAULT;
        }
        textPaint.setTypeface(typeface);
        invalidate();
    }

    public void setFontSize(int size) {
        textPaint.setTextSize(size * density);
        invalidate();
    }

    public void setShadowRadius(int radius) {
        shadowRadius = radius;
        updateShadow();
    }

    public void setShadowX(int x) {
        shadowX = x;
        updateShadow();
    }

    public void setShadowY(int y) {
        shadowY = y;
        updateShadow();
    }

    private void updateShadow() {
        // All three shadow values are applied together, so changing one keeps the other two; a
        // radius of 0 removes the shadow.
        textPaint.setShadowLayer(shadowRadius * density, shadowX * density, shadowY * density, Color.BLACK);
        invalidate();
    }

    private void updateContentRect() {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Half the text width plus padding. Text 100 px wide at density 2 gives 50 + 16 = 66 px.
        float halfWidth = textPaint.measureText(text) / 2 + PADDING * density;
        float halfHeight = (metrics.descent - metrics.ascent) / 2 + PADDING * density;
        // Uses the laid-out size, so before layout the box sits around the origin plus the offset.
        float centerX = getWidth() / 2f + offsetX;
        float centerY = getHeight() / 2f + offsetY;
        contentRect.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        updateContentRect();
        // The image drawable is stretched to the rounded box, so it grows and shrinks with the
        // text.
        contentRect.round(imageBounds);
        getDrawable().setBounds(imageBounds);
        getDrawable().draw(canvas);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifting by half of ascent plus descent centres the text vertically; ascent is negative,
        // so ascent -40 with descent 10 puts the baseline 15 px below centre.
        canvas.drawText(text, contentRect.centerX(), contentRect.centerY() - (metrics.ascent + metrics.descent) / 2, textPaint);
        // Edit mode adds a white outline, a red delete dot at the top left corner and a green edit
        // dot at the top right.
        if (inEdit) {
            editPaint.setStyle(Paint.Style.STROKE);
            editPaint.setColor(Color.WHITE);
            canvas.drawRect(contentRect, editPaint);
            editPaint.setStyle(Paint.Style.FILL);
            editPaint.setColor(Color.RED);
            canvas.drawCircle(contentRect.left, contentRect.top, HANDLE_RADIUS * density, editPaint);
            editPaint.setColor(Color.GREEN);
            canvas.drawCircle(contentRect.right, contentRect.top, HANDLE_RADIUS * density, editPaint);
        }
    }

    private boolean onHandle(float x, float y, float handleX, float handleY) {
        // A touch within twice the drawn radius counts, a larger target than the dot; outside edit
        // mode no handle exists.
        return inEdit && Math.hypot(x - handleX, y - handleY) <= 2 * HANDLE_RADIUS * density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
            // Refreshed here so the hit test uses the current size and offset even if no draw has
            // happened since a change.
            updateContentRect();
            if (onHandle(x, y, contentRect.left, contentRect.top)) {
                operationListener.onDelete();
                return true;
            }
            if (onHandle(x, y, contentRect.right, contentRect.top)) {
                operationListener.onEdit(this);
                return true;
            }
            // Returning false on down lets the touch pass to views below, and this view gets no
            // more events from that gesture.
            if (!contentRect.contains(x, y)) {
                return false;
            }
            // Touching a sticker not in edit selects and raises it; touching the one in edit only
            // starts a drag.
            if (!inEdit) {
                operationListener.onSelect(this);
                operationListener.onBringToFront(this);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // The offset grows by each step's travel, so the box follows the finger from wherever
            // it was grabbed.
            offsetX += x - lastX;
            offsetY += y - lastY;
            lastX = x;
            lastY = y;
            invalidate();
        }
        return true;
    }
}
