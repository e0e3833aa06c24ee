/*
 * Full-screen overlay that dims the activity, clears a circle around a target view, and places a
 * caller-supplied guide view next to that hole. The Builder writes the fields directly. show()
 * attaches the overlay to the activity's decor view, and after the next layout pass placeGuideView
 * works out the hole centre and radius and adds the guide view. onDraw paints into an offscreen
 * bitmap so the CLEAR circle punches through the dim colour. hide() detaches both views and frees
 * the bitmap.
 */
package com.lanterio.zgclcapp.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * 新手引导蒙层：盖在整个页面上，在目标控件处挖出一个圆形透明区域，
 * 引导图（customGuideView）放在目标的上方（TOP）或右侧（RIGHT），可再用 offset 微调；
 * 点击蒙层回调 OnClickCallback。show() 加到页面上，hide() 移除。
 */
public class GuideView extends RelativeLayout {

    public enum Direction {
        TOP, RIGHT
    }

    public enum MyShape {
        CIRCULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private Context mContext;
    private View targetView;
    private View customGuideView;
    private int radius;
    private int offsetX;
    private int offsetY;
    private Direction direction = Direction.TOP;
    private MyShape myShape = MyShape.CIRCULAR;
    /**
     * Default dim colour: translucent black.
     */
    private int backgroundColor = 0xcc000000;
    private OnClickCallback onClickCallback;
    /**
     * Centre of the hole in this overlay's coordinates, filled in by placeGuideView.
     */
    private final int[] center = new int[2];
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mBitmap;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setWillNotDraw(false);
        // CLEAR erases the bitmap pixels under the circle and leaves them fully transparent.
        mCirclePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                }
            }
        });
    }

    /**
     * 加到页面最上层显示
     */
    public void show() {
        // A second show() is ignored while the overlay is already attached.
        if (getParent() != null) {
            return;
        }
        // The context must be an Activity; any other context fails this cast.
        ViewGroup decor = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        decor.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Posted so positions are read after the overlay has been laid out and has real screen
        // coordinates.
        post(new Runnable() {
            @Override
            public void run() {
                placeGuideView();
            }
        });
    }

    /**
     * 从页面上移除；引导图也一并移走，可以给下一步再用
     */
    public void hide() {
        if (customGuideView != null && customGuideView.getParent() == this) {
            removeView(customGuideView);
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // The bitmap is recycled here, and onDraw recreates it on the next show.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    /**
     * 算出目标中心（相对本蒙层），按方向放好引导图
     */
    private void placeGuideView() {
        if (targetView == null) {
            return;
        }
        int[] targetLoc = new int[2];
        int[] selfLoc = new int[2];
        targetView.getLocationOnScreen(targetLoc);
        getLocationOnScreen(selfLoc);
        // Subtracting the overlay's own screen position puts the centre in overlay coordinates,
        // whatever offset the overlay has on screen.
        center[0] = targetLoc[0] - selfLoc[0] + targetView.getWidth() / 2;
        center[1] = targetLoc[1] - selfLoc[1] + targetView.getHeight() / 2;
        // A radius of 0 means unset, so it defaults to half the target's larger side (120 × 80
        // gives 60) and keeps that value afterwards.
        if (radius == 0) {
            radius = Math.max(targetView.getWidth(), targetView.getHeight()) / 2;
        }
        if (customGuideView != null) {
            // A view can have only one parent, so the guide view is taken out of any previous one
            // first.
            if (customGuideView.getParent() != null) {
                ((ViewGroup) customGuideView.getParent()).removeView(customGuideView);
            }
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            switch (direction) {
                case RIGHT:
                    // 引导图左边贴着挖空圆的右边，竖直以目标中心为顶
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    // Example: centre x 300, radius 60 and offsetX 10 give a leftMargin of 370.
                    lp.leftMargin = center[0] + radius + offsetX;
                    lp.topMargin = center[1] + offsetY;
                    break;
                case TOP:
                default:
                    // 引导图下边贴着挖空圆的上边，水平以目标中心为右边界
                    lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // Here offsetX moves the guide view left, and the margin never goes below 0.
                    lp.leftMargin = Math.max(0, center[0] - offsetX);
                    // Distance from the overlay's bottom edge to the top of the hole, plus
                    // offsetY. Example: height 1920, centre y 800 and radius 60 give 1180.
                    lp.bottomMargin = getHeight() - center[1] + radius + offsetY;
                    break;
            }
            addView(customGuideView, lp);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Creating a bitmap with a zero dimension throws, so nothing is drawn before layout.
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The bitmap is reused across frames and rebuilt only when the overlay size changes.
        if (mBitmap == null || mBitmap.getWidth() != getWidth() || mBitmap.getHeight() != getHeight()) {
            if (mBitmap != null) {
                mBitmap.recycle();
            }
            mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas temp = new Canvas(mBitmap);
        // Without this clear, the translucent colour would blend over the previous frame and get
        // darker with every redraw.
        temp.drawColor(0, PorterDuff.Mode.CLEAR);
        temp.drawColor(backgroundColor);
        if (targetView != null && myShape == MyShape.CIRCULAR) {
            temp.drawCircle(center[0], center[1], radius, mCirclePaint);
        }
        canvas.drawBitmap(mBitmap, 0, 0, null);
    }

    public static class Builder {
        private GuideView guiderView;

        private Builder(Context ctx) {
            // The Builder writes straight into this one instance, so build() returns the same view
            // each time.
            guiderView = new GuideView(ctx);
        }

        public static Builder newInstance(Context ctx) {
            return new Builder(ctx);
        }

        public Builder setTargetView(View target) {
            guiderView.targetView = target;
            return this;
        }

        public Builder setCustomGuideView(View view) {
            guiderView.customGuideView = view;
            return this;
        }

        public Builder setRadius(int radius) {
            guiderView.radius = radius;
            return this;
        }

        /**
         * 第几步，只作标记
         */
        public Builder setStepTag(int stepTag) {
            // Stored with setTag, so it replaces any tag the view already had.
            guiderView.setTag(stepTag);
            return this;
        }

        public Builder setOffset(int x, int y) {
            guiderView.offsetX = x;
            guiderView.offsetY = y;
            return this;
        }

        public Builder setDirction(Direction dir) {
            guiderView.direction = dir;
            return this;
        }

        public Builder setShape(MyShape shape) {
            guiderView.myShape = shape;
            return this;
        }

        public Builder setBgColor(int color) {
            guiderView.backgroundColor = color;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback callback) {
            guiderView.onClickCallback = callback;
            return this;
        }

        public GuideView build() {
            return guiderView;
        }
    }
}
