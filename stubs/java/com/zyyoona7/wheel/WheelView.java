package com.zyyoona7.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in (stubs/) for the WheelView library, which no registry serves here: a vertical list of
 * items (an IWheelEntity by its getWheelText(), anything else by toString()) with the selected one
 * in the highlighted middle row. Dragging or tapping a row selects it and tells the listener;
 * setSelectedItemPosition selects without telling it.
 */
public class WheelView<T> extends View {
    private static final int VISIBLE_ROWS = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int rowHeight, touchSlop;
    private List<T> data = new ArrayList<>();
    private int selected;
    private float offset, downY, lastY;
    private boolean dragging;
    private OnItemSelectedListener<T> listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
    }

    public void setData(List<T> list) {
        data = list == null ? new ArrayList<T>() : list;
        selected = Math.max(0, Math.min(selected, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public T getSelectedItemData() {
        return data.isEmpty() ? null : data.get(selected);
    }

    public int getSelectedItemPosition() {
        return selected;
    }

    public void setSelectedItemPosition(int position) {
        selected = Math.max(0, Math.min(position, data.size() - 1));
        offset = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<T> l) {
        listener = l;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(rowHeight * VISIBLE_ROWS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f, cx = getWidth() / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, cy - rowHeight / 2f, getWidth(), cy - rowHeight / 2f, paint);
        canvas.drawLine(0, cy + rowHeight / 2f, getWidth(), cy + rowHeight / 2f, paint);
        float textCenter = (paint.ascent() + paint.descent()) / 2;
        for (int i = 0; i < data.size(); i++) {
            float y = cy + (i - selected) * rowHeight + offset;
            if (y < -rowHeight || y > getHeight() + rowHeight) continue;
            paint.setColor(i == selected ? 0xFF333333 : 0xFF999999);
            paint.setFakeBoldText(i == selected);
            canvas.drawText(textOf(data.get(i)), cx, y - textCenter, paint);
        }
        paint.setFakeBoldText(false);
    }

    private static String textOf(Object item) {
        return item instanceof IWheelEntity ? ((IWheelEntity) item).getWheelText() : String.valueOf(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = y;
                dragging = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.abs(y - downY) > touchSlop;
                offset = Math.max((selected - data.size() + 1) * rowHeight, Math.min(selected * rowHeight, offset + y - lastY));
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Lifting the finger settles on the nearest row at once, with no fling. The
                // library's wheel keeps scrolling after a fling.
                int target = dragging ? selected - Math.round(offset / rowHeight)
                        : selected + Math.round((y - getHeight() / 2f) / rowHeight);
                offset = 0;
                choose(target);
                return true;
            case MotionEvent.ACTION_CANCEL:
                offset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void choose(int position) {
        invalidate();
        if (position < 0 || position >= data.size() || position == selected) return;
        selected = position;
        if (listener != null) listener.onItemSelected(this, data.get(position), position);
    }

    public interface OnItemSelectedListener<T> {
        void onItemSelected(WheelView<T> wheelView, T data, int position);
    }
}
