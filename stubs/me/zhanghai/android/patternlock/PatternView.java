// Stand-in for me.zhanghai.android.patternlock.PatternView, in the fork the app's layouts use
// (with setNeedAnimation, setBgColor, setBgSelectColor, setBgCircleSize, setErrorColor). A 3x3
// grid: a touch drag joins cells into a pattern, reported to the OnPatternListener. MyPatternView
// writes mRegularColor and mErrorColor by reflection, so those field names stay.
package me.zhanghai.android.patternlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternView extends View {
    private static final long GROW_MS = 150;

    private int mRegularColor = 0xFF666666;
    private int mErrorColor = 0xFFF4511E;
    private int mBgColor = 0x33999999;
    private int mBgSelectColor = 0x66666666;
    private int mBgCircleSize;
    private boolean mNeedAnimation = true;

    private final List<Cell> mPattern = new ArrayList<>();
    private final long[] mAddedAt = new long[9];
    private DisplayMode mDisplayMode = DisplayMode.Correct;
    private OnPatternListener mListener;
    private boolean mInProgress;
    private float mTouchX, mTouchY;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public PatternView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The attributes in attrs are never read here, so colours or aspect set in layout XML have
        // no effect; the library reads its styled attributes (aspect and regular, error and
        // success colours) in this constructor.
        super(context, attrs, defStyleAttr);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mListener = listener;
    }

    public DisplayMode getDisplayMode() {
        return mDisplayMode;
    }

    /** Wrong draws the current pattern in the error colour. */
    public void setDisplayMode(DisplayMode displayMode) {
        // The mode is only stored and redrawn; the library's Animate mode replays the current
        // pattern cell by cell and throws if the pattern is empty.
        mDisplayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        mPattern.clear();
        mInProgress = false;
        mDisplayMode = DisplayMode.Correct;
        invalidate();
    }

    /** Whether a newly joined cell's dot grows in rather than appearing at once. */
    public void setNeedAnimation(boolean needAnimation) {
        mNeedAnimation = needAnimation;
    }

    public void setBgColor(int color) {
        mBgColor = color;
        invalidate();
    }

    public void setBgSelectColor(int color) {
        mBgSelectColor = color;
        invalidate();
    }

    /** Diameter of each cell's background circle, in px; 0 means 60% of the cell. */
    public void setBgCircleSize(int size) {
        mBgCircleSize = size;
        invalidate();
    }

    public void setErrorColor(int color) {
        mErrorColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int size = Math.min(width, height);
        // An exact width or height is kept as given; the library's default square aspect shrinks
        // both sides to the smaller one.
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width : size,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? height : size);
    }

    private float cellWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 3f;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * cellWidth();
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellHeight();
    }

    private float bgRadius() {
        return mBgCircleSize > 0 ? mBgCircleSize / 2f : Math.min(cellWidth(), cellHeight()) * 0.3f;
    }

    /** The cell whose background circle holds the point, or null. */
    private Cell hit(float x, float y) {
        float radius = bgRadius();
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    /** Joins a cell; a cell passed over on a straight line between two others joins first. */
    private void add(Cell cell) {
        if (mPattern.contains(cell)) {
            return;
        }
        if (!mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            int rows = last.row + cell.row, columns = last.column + cell.column;
            if (rows % 2 == 0 && columns % 2 == 0) {
                Cell middle = Cell.of(rows / 2, columns / 2);
                if (!mPattern.contains(middle)) {
                    addOne(middle);
                }
            }
        }
        addOne(cell);
    }

    private void addOne(Cell cell) {
        mPattern.add(cell);
        mAddedAt[cell.row * 3 + cell.column] = SystemClock.uptimeMillis();
        if (mListener != null) {
            mListener.onPatternCellAdded(new ArrayList<>(mPattern));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPattern.clear();
                mDisplayMode = DisplayMode.Correct;
                Cell first = hit(mTouchX, mTouchY);
                mInProgress = first != null;
                if (mListener != null) {
                    if (mInProgress) {
                        mListener.onPatternStart();
                    } else {
                        // In this stub, a down that misses every cell always reports
                        // onPatternCleared; the library reports it there only when a pattern was
                        // in progress.
                        mListener.onPatternCleared();
                    }
                }
                if (first != null) {
                    add(first);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                Cell cell = hit(mTouchX, mTouchY);
                if (cell != null) {
                    if (!mInProgress) {
                        mInProgress = true;
                        if (mListener != null) {
                            mListener.onPatternStart();
                        }
                    }
                    add(cell);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mInProgress) {
                    mInProgress = false;
                    if (mListener != null && !mPattern.isEmpty()) {
                        mListener.onPatternDetected(new ArrayList<>(mPattern));
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mInProgress = false;
                mPattern.clear();
                if (mListener != null) {
                    mListener.onPatternCleared();
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean wrong = mDisplayMode == DisplayMode.Wrong;
        // Correct and Animate both draw the joined cells and line in mRegularColor; the library
        // draws a finished Correct pattern in its separate success colour.
        int lineColor = wrong ? mErrorColor : mRegularColor;
        float bgRadius = bgRadius();
        float dotRadius = Math.min(cellWidth(), cellHeight()) * 0.08f;
        long now = SystemClock.uptimeMillis();
        boolean growing = false;
        mPaint.setStyle(Paint.Style.FILL);
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean selected = mPattern.contains(Cell.of(row, column));
                mPaint.setColor(selected ? (wrong ? mErrorColor & 0x66FFFFFF : mBgSelectColor) : mBgColor);
                canvas.drawCircle(centerX(column), centerY(row), bgRadius, mPaint);
                float scale = 1f;
                if (selected && mNeedAnimation) {
                    long age = now - mAddedAt[row * 3 + column];
                    if (age < GROW_MS) {
                        scale = 0.3f + 0.7f * age / GROW_MS;
                        growing = true;
                    }
                }
                mPaint.setColor(selected ? lineColor : mRegularColor);
                canvas.drawCircle(centerX(column), centerY(row), dotRadius * (selected ? 1.6f * scale : 1f), mPaint);
            }
        }
        if (!mPattern.isEmpty()) {
            mPath.reset();
            for (int i = 0; i < mPattern.size(); i++) {
                Cell cell = mPattern.get(i);
                if (i == 0) {
                    mPath.moveTo(centerX(cell.column), centerY(cell.row));
                } else {
                    mPath.lineTo(centerX(cell.column), centerY(cell.row));
                }
            }
            if (mInProgress) {
                mPath.lineTo(mTouchX, mTouchY);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dotRadius);
            mPaint.setStrokeJoin(Paint.Join.ROUND);
            mPaint.setColor(lineColor);
            canvas.drawPath(mPath, mPaint);
        }
        if (growing) {
            postInvalidateOnAnimation();
        }
    }

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /** One of the nine cells, one shared instance each. */
    public static final class Cell {
        private static final Cell[] CELLS = new Cell[9];

        static {
            for (int i = 0; i < 9; i++) {
                CELLS[i] = new Cell(i / 3, i % 3);
            }
        }

        final int row;
        final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row * 3 + column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }
}
