package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the SmileRating view library, which no registry here serves: five plain faces in a
 * row, TERRIBLE on the left to GREAT on the right, the selected one drawn larger and coloured. A
 * tap selects a face and tells the listener; setSelectedSmile does not.
 */
public class SmileRating extends View {

    public static final int NONE = -1;
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    private static final int[] FACE_COLORS = {0xFFD32F2F, 0xFFF57C00, 0xFFFBC02D, 0xFF7CB342, 0xFF388E3C};

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectedSmile = NONE;
    private OnSmileySelectionListener listener;

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getSelectedSmile() {
        return selectedSmile;
    }

    public void setSelectedSmile(int smile) {
        selectedSmile = smile;
        invalidate();
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0) {
            // Only a lifted finger selects, with no sliding or animation as in the SmileRating
            // library.
            int smile = Math.max(TERRIBLE, Math.min(GREAT, (int) (event.getX() * 5 / getWidth())));
            boolean reselected = smile == selectedSmile;
            setSelectedSmile(smile);
            if (listener != null) {
                listener.onSmileySelected(smile, reselected);
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Plain circles only; the library draws animated faces with eyes and mouths.
        float slot = getWidth() / 5f;
        float radius = Math.min(slot, getHeight()) / 2f;
        for (int smile = TERRIBLE; smile <= GREAT; smile++) {
            boolean selected = smile == selectedSmile;
            paint.setColor(selected ? FACE_COLORS[smile] : Color.LTGRAY);
            canvas.drawCircle(slot * smile + slot / 2, getHeight() / 2f, selected ? radius * 0.9f : radius * 0.7f, paint);
        }
    }
}
