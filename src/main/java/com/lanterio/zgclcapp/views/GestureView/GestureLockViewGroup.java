/*
 * Lays out a square grid of dot views, tracks which dots the finger passes over, and draws the
 * joined path plus a rubber-band line to the finger. Touch events feed checkPoint, which appends
 * each newly hit dot to mChoose and extends mPath. On lift, onGestureFinished reports the sequence
 * or checks it, marks errors, and schedules mResetRunnable to clear everything. While a result is
 * on screen, MOVE and UP are ignored until the next DOWN or the delayed reset. The dots are
 * created once in the constructor from mCount.
 */
package com.lanterio.zgclcapp.views.GestureView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanterio.zgclcapp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码控件：count × count 个圆点（编号从 1 开始，按行排列），手指划过的点依次选中并连线。
 * 抬起手指时把选中的点序列通过 OnGestureLockViewListener.onGestureEvent 报告出去：
 * 设置模式（setSet(true)）下只报告序列；验证模式下与 setAnswer 给的答案逐个比较，报告是否一致，
 * 不一致时剩余次数减一，减到 0 时回调 onUnmatchedExceedBoundary。
 */
public class GestureLockViewGroup extends RelativeLayout {

    public interface OnGestureLockViewListener {
        /**
         * 选中了一个点，cId 为点的编号
         */
        void onBlockSelected(int cId);

        /**
         * 一次绘制结束：matched 为是否与答案一致，checkedList 为选中的点编号序列
         */
        void onGestureEvent(boolean matched, List<Integer> checkedList);

        /**
         * 不一致的次数达到上限
         */
        void onUnmatchedExceedBoundary();
    }

    /**
     * 一行（一列）的点数
     */
    private int mCount = 3;
    private GestureLockView[] mGestureLockViews;
    /**
     * Expected dot ids in order; when it is null, every verification fails.
     */
    private int[] mAnswer;
    /**
     * 1-based ids of the dots selected in the current gesture, in touch order, each at most once.
     */
    private final List<Integer> mChoose = new ArrayList<>();
    private boolean isSet = false;
    /**
     * Remaining failed attempts. It is decremented on each mismatch, and the boundary callback
     * fires when it reaches exactly 0.
     */
    private int mTryTimes = 5;

    private Paint mPaint;
    private Path mPath;
    /**
     * Centre of the last selected dot, where the rubber-band line starts.
     */
    private int mLastPathX;
    private int mLastPathY;
    /**
     * Current end of the rubber-band line, which is the finger position while moving.
     */
    private float mTmpX;
    private float mTmpY;
    /**
     * True from the end of a gesture until reset; it stops MOVE and UP from changing the result on
     * screen.
     */
    private boolean mShowingResult = false;
    private int mLineColor;
    private int mErrorColor;

    private OnGestureLockViewListener mOnGestureLockViewListener;

    private final Runnable mResetRunnable = new Runnable() {
        @Override
        public void run() {
            reset();
            invalidate();
        }
    };

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLineColor = getResources().getColor(R.color.vw_gesture_selected);
        mErrorColor = getResources().getColor(R.color.vw_gesture_error);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setColor(mLineColor);
        mPath = new Path();
        setWillNotDraw(false);
        initViews();
    }

    private void initViews() {
        mGestureLockViews = new GestureLockView[mCount * mCount];
        for (int i = 0; i < mGestureLockViews.length; i++) {
            mGestureLockViews[i] = new GestureLockView(getContext(), mLineColor, mErrorColor);
            mGestureLockViews[i].setId(View.generateViewId());
            // onMeasure fills in the size and margins later; both rules anchor the dot to the
            // top-left corner so the margins alone place it.
            LayoutParams lp = new LayoutParams(0, 0);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            addView(mGestureLockViews[i], lp);
        }
    }

    /**
     * 设置模式：true 时只记录绘制的序列，不与答案比较
     */
    public void setSet(boolean set) {
        isSet = set;
        reset();
        invalidate();
    }

    /**
     * 设置正确的点序列
     */
    public void setAnswer(int[] answer) {
        mAnswer = answer;
    }

    /**
     * 允许不一致的次数
     */
    public void setUnMatchExceedBoundary(int boundary) {
        mTryTimes = boundary;
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        mOnGestureLockViewListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int size;
        // When the height is unbounded, as inside a scrolling parent, the grid is sized by width
        // alone, and the reverse when the width is unbounded; otherwise the smaller side makes it
        // square.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = width;
        } else if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = height;
        } else {
            size = Math.min(width, height);
        }
        // 每个点占一格的 3/5，点与点之间留 2/5 的空隙
        int cell = size / mCount;
        // Example: size 900 with 3 dots per row gives a cell of 300, a dot of 180 and a margin of
        // 60, so the second column's dot starts at 360.
        int pointSize = cell * 3 / 5;
        int margin = (cell - pointSize) / 2;
        // Line width scales with the dot (180 / 12 = 15 px) but never drops below 2.
        mPaint.setStrokeWidth(Math.max(2, pointSize / 12f));
        for (int i = 0; i < mGestureLockViews.length; i++) {
            int row = i / mCount;
            int col = i % mCount;
            LayoutParams lp = (LayoutParams) mGestureLockViews[i].getLayoutParams();
            lp.width = pointSize;
            lp.height = pointSize;
            lp.leftMargin = col * cell + margin;
            lp.topMargin = row * cell + margin;
        }
        // Measures the group as a size × size square, which also measures the dots with their
        // updated layout params.
        super.onMeasure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels any pending clear of the previous result and starts fresh,
                // even while a result is showing.
                removeCallbacks(mResetRunnable);
                reset();
                checkPoint(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mShowingResult) {
                    break;
                }
                checkPoint(x, y);
                // After checkPoint the rubber-band end is moved back to the finger, overriding the
                // dot centre that checkPoint may have just set.
                mTmpX = x;
                mTmpY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (mShowingResult) {
                    break;
                }
                checkPoint(x, y);
                // The final position may still select a dot before the gesture is closed.
                onGestureFinished();
                break;
            case MotionEvent.ACTION_CANCEL:
                reset();
                break;
        }
        // Redraws after every event so the path and the rubber band track the finger; returning
        // true keeps every later event of the gesture.
        invalidate();
        return true;
    }

    /**
     * 手指在某个未选中的点内时选中它并把它连进路径
     */
    private void checkPoint(int x, int y) {
        GestureLockView child = getChildByPos(x, y);
        if (child == null) {
            return;
        }
        // A dot id is its 1-based index in mGestureLockViews; for example, the middle dot of a 3 ×
        // 3 grid is 5.
        int cId = indexOf(child) + 1;
        // Passing back over a dot that is already chosen does nothing, so a sequence never repeats
        // a dot.
        if (mChoose.contains(cId)) {
            return;
        }
        mChoose.add(cId);
        child.setMode(GestureLockView.MODE_SELECTED);
        int centerX = (child.getLeft() + child.getRight()) / 2;
        int centerY = (child.getTop() + child.getBottom()) / 2;
        // The first dot starts the path, and each later dot adds a straight segment from the
        // previous centre.
        if (mChoose.size() == 1) {
            mPath.moveTo(centerX, centerY);
        } else {
            mPath.lineTo(centerX, centerY);
        }
        mLastPathX = centerX;
        mLastPathY = centerY;
        // Snapping the rubber band to the new centre avoids a stale line until the next MOVE
        // updates it.
        mTmpX = centerX;
        mTmpY = centerY;
        if (mOnGestureLockViewListener != null) {
            mOnGestureLockViewListener.onBlockSelected(cId);
        }
    }

    private void onGestureFinished() {
        mShowingResult = true;
        mTmpX = mLastPathX;
        mTmpY = mLastPathY;
        // A lift with no dot selected clears at once and reports nothing.
        if (mChoose.isEmpty()) {
            reset();
            return;
        }
        // In set mode, matched is always false and no error is shown. In verify mode, a mismatch
        // turns the path and the selected dots to the error colour.
        boolean matched = !isSet && checkAnswer();
        boolean showError = !isSet && !matched;
        if (showError) {
            mPaint.setColor(mErrorColor);
            for (GestureLockView view : mGestureLockViews) {
                if (view.getMode() == GestureLockView.MODE_SELECTED) {
                    view.setMode(GestureLockView.MODE_ERROR);
                }
            }
        }
        // The listener gets a copy, so the later reset that clears mChoose does not empty the
        // listener's list.
        List<Integer> checked = new ArrayList<>(mChoose);
        if (showError) {
            // Counted only on a failed verification; a later match does not restore the counter.
            mTryTimes--;
        }
        if (mOnGestureLockViewListener != null) {
            mOnGestureLockViewListener.onGestureEvent(matched, checked);
            // The test is == 0, so once the boundary is reached, further failures take the counter
            // below zero and the callback does not fire again.
            if (showError && mTryTimes == 0) {
                mOnGestureLockViewListener.onUnmatchedExceedBoundary();
            }
        }
        // 结果显示一会儿后清除
        postDelayed(mResetRunnable, 800);
    }

    /**
     * 选中的序列与答案长度相同且每一位相同才算一致
     */
    private boolean checkAnswer() {
        if (mAnswer == null || mAnswer.length != mChoose.size()) {
            return false;
        }
        for (int i = 0; i < mAnswer.length; i++) {
            // Compares each int in the answer with the unboxed Integer id at the same position.
            if (mAnswer[i] != mChoose.get(i)) {
                return false;
            }
        }
        return true;
    }

    private int indexOf(GestureLockView view) {
        for (int i = 0; i < mGestureLockViews.length; i++) {
            if (mGestureLockViews[i] == view) {
                return i;
            }
        }
        return -1;
    }

    private GestureLockView getChildByPos(int x, int y) {
        for (GestureLockView view : mGestureLockViews) {
            // 判定范围比点略小一些，避免划过两点之间时误选
            int padding = view.getWidth() / 8;
            if (x >= view.getLeft() + padding && x <= view.getRight() - padding
                    && y >= view.getTop() + padding && y <= view.getBottom() - padding) {
                return view;
            }
        }
        return null;
    }

    private void reset() {
        // Drops any pending delayed reset so it cannot wipe a gesture that starts after this call.
        removeCallbacks(mResetRunnable);
        mShowingResult = false;
        mChoose.clear();
        mPath.reset();
        // Puts the line colour back after an error result.
        mPaint.setColor(mLineColor);
        for (GestureLockView view : mGestureLockViews) {
            view.setMode(GestureLockView.MODE_NORMAL);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!mChoose.isEmpty()) {
            canvas.drawPath(mPath, mPaint);
            // The rubber-band segment is drawn only while the user is still drawing; once a result
            // shows, only the fixed path remains.
            if (!mShowingResult) {
                canvas.drawLine(mLastPathX, mLastPathY, mTmpX, mTmpY, mPaint);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending reset so it does not run after the view has left the window.
        removeCallbacks(mResetRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * 单个圆点：未选中为空心圆，选中为带实心圆心的圆，出错时换成错误色
     */
    static class GestureLockView extends View {
        static final int MODE_NORMAL = 0;
        static final int MODE_SELECTED = 1;
        static final int MODE_ERROR = 2;

        private int mMode = MODE_NORMAL;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mNormalColor;
        private final int mSelectedColor;
        private final int mErrorColor;

        GestureLockView(Context context, int selectedColor, int errorColor) {
            super(context);
            mNormalColor = context.getResources().getColor(R.color.vw_gesture_normal);
            mSelectedColor = selectedColor;
            mErrorColor = errorColor;
        }

        void setMode(int mode) {
            mMode = mode;
            invalidate();
        }

        int getMode() {
            return mMode;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            // Ring thickness grows with the dot (180 px gives 6 px), with a minimum of 2.
            float strokeWidth = Math.max(2, getWidth() / 30f);
            // The radius is inset by the full stroke width so the ring stays within the view's
            // bounds.
            float radius = Math.min(cx, cy) - strokeWidth;
            int color = mMode == MODE_ERROR ? mErrorColor : (mMode == MODE_SELECTED ? mSelectedColor : mNormalColor);
            mPaint.setColor(color);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(strokeWidth);
            canvas.drawCircle(cx, cy, radius, mPaint);
            if (mMode != MODE_NORMAL) {
                mPaint.setStyle(Paint.Style.FILL);
                // Selected and error dots add a filled centre one third of the ring's radius.
                canvas.drawCircle(cx, cy, radius / 3, mPaint);
            }
        }
    }
}
