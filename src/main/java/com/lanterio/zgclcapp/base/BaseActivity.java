/*
 * Builds every subclass screen in two parts: onCreate inflates a frame with a bar container and a
 * content container, puts a title bar into the first and wraps it in a TitleBuilder, then runs the
 * subclass hooks in order. The overridden setContentView sends the layout that a subclass sets
 * from initViews into the content container, so the frame is not replaced. The title bar is reset
 * to empty text with both icons hidden right after initViews. Subclasses therefore set their title
 * in initFindViewById or later, through builder or initTitleBuilder.
 */
package com.lanterio.zgclcapp.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanterio.zgclcapp.R;

/**
 * 带标题栏的 Activity 基类：onCreate 中依次调用 initViews（子类 setContentView）、initTitleBuilder、
 * initFindViewById、initDatas、initListeners。子类的布局放在标题栏下方，标题栏通过 builder 设置。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Kept so the hooks, which take no arguments, can read the saved state; it is null on a fresh
     * start.
     */
    protected Bundle savedInstanceState;

    /**
     * Assigned before any hook runs, so every hook may use it.
     */
    protected TitleBuilder builder;

    /**
     * Null until onCreate finds it, and setContentView checks it to decide where a layout goes.
     */
    private FrameLayout mContentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        // Calls the inherited version so the frame becomes the window content; the override would
        // also fall through here only because mContentContainer is still null.
        super.setContentView(R.layout.base_action_bar_activity);
        FrameLayout barContainer = (FrameLayout) findViewById(R.id.fl_base_bar_container);
        mContentContainer = (FrameLayout) findViewById(R.id.fl_base_content_container);
        // Inflated against the container so it gets that parent's layout params, but not attached
        // yet; the next line adds it.
        View titleBar = getLayoutInflater().inflate(R.layout.base_title_bar, barContainer, false);
        barContainer.addView(titleBar);
        builder = new TitleBuilder(titleBar);

        initViews();
        // Runs after initViews, so any title or icon set there is cleared to empty text and hidden
        // icons.
        initTitleBuilder("", 0, 0);
        initFindViewById();
        initDatas();
        initListeners();
    }

    /**
     * 子类的布局放进标题栏下方的内容区
     */
    @Override
    public void setContentView(int layoutResID) {
        // Before onCreate has found the container, the layout simply becomes the whole window
        // content.
        if (mContentContainer == null) {
            super.setContentView(layoutResID);
            return;
        }
        // Each call replaces the earlier content, so calling it twice leaves only the second
        // layout.
        mContentContainer.removeAllViews();
        getLayoutInflater().inflate(layoutResID, mContentContainer, true);
    }

    public abstract void initViews();

    /**
     * 设置标题栏：标题文字，左右两侧图标（资源 id 为 0 表示不显示）
     */
    protected void initTitleBuilder(String title, int leftId, int rightId) {
        builder.setTitleText(title);
        builder.setLeftImage(leftId);
        builder.setRightImage(rightId);
    }

    protected abstract void initFindViewById();

    protected void initDatas() {
    }

    protected void initListeners() {
    }

    /**
     * 按 id 查找控件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewThroughId(int id) {
        // The cast is unchecked: a wrong expected type fails with ClassCastException at the
        // caller, and an unknown id yields null.
        return (T) findViewById(id);
    }

    /**
     * 标题栏：中间标题，左右各一个图标
     */
    public static class TitleBuilder {

        /**
         * Looked up once in the constructor; the setters never search the bar again.
         */
        private final TextView titleText;
        private final ImageView leftImage;
        private final ImageView rightImage;

        public TitleBuilder(View titleBar) {
            titleText = (TextView) titleBar.findViewById(R.id.tv_base_title_text);
            leftImage = (ImageView) titleBar.findViewById(R.id.iv_base_title_left);
            rightImage = (ImageView) titleBar.findViewById(R.id.iv_base_title_right);
        }

        /**
         * Setters return this so calls chain, for example
         * builder.setTitleText("x").setLeftImage(id).
         */
        public TitleBuilder setTitleText(String text) {
            titleText.setText(text);
            return this;
        }

        public TitleBuilder setLeftImage(int resId) {
            setImage(leftImage, resId);
            return this;
        }

        public TitleBuilder setRightImage(int resId) {
            setImage(rightImage, resId);
            return this;
        }

        /**
         * Only the left icon has a click setter, and the listener is set even while the icon is
         * GONE.
         */
        public TitleBuilder setLeftOnClickListener(View.OnClickListener listener) {
            leftImage.setOnClickListener(listener);
            return this;
        }

        private static void setImage(ImageView imageView, int resId) {
            // A resource id of 0 makes the view GONE, so it takes no space. Any other id sets the
            // image and makes the view visible again after an earlier 0.
            if (resId != 0) {
                imageView.setImageResource(resId);
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }
}
