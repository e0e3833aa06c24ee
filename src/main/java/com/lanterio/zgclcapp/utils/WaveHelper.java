/*
 * Builds one AnimatorSet that moves a WaveView through three float properties at once. The
 * horizontal shift loops every second, the water level rises to half height over ten decelerating
 * seconds, and the amplitude swings back and forth every five seconds. The set is built in the
 * constructor, so start and cancel work right away. ObjectAnimator drives the view through setters
 * named after those properties.
 */
package com.lanterio.zgclcapp.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.lanterio.zgclcapp.views.WaveView;

import java.util.ArrayList;
import java.util.List;

/**
 * 驱动 WaveView 的水波动画：波浪水平移动、水位上升到设定高度、振幅来回变化。
 * 动画通过 WaveView 的 waveShiftRatio、waterLevelRatio、amplitudeRatio 三个属性进行。
 */
public class WaveHelper {

    /**
     * 水位最终停留的高度（占控件高度的比例）
     */
    private static final float WATER_LEVEL = 0.5f;

    private final WaveView mWaveView;
    private AnimatorSet mAnimatorSet;

    public WaveHelper(WaveView waveView) {
        mWaveView = waveView;
        initAnimation();
    }

    /**
     * 开始动画
     */
    public void start() {
        if (mAnimatorSet != null) {
            mAnimatorSet.start();
        }
    }

    /**
     * 停止动画
     */
    public void cancel() {
        if (mAnimatorSet != null) {
            // end() jumps each animation to its end value instead of freezing it mid-way, so the
            // water level settles at WATER_LEVEL.
            mAnimatorSet.end();
        }
    }

    private void initAnimation() {
        List<Animator> animators = new ArrayList<>();

        // 波浪水平移动，无限循环
        ObjectAnimator waveShiftAnim = ObjectAnimator.ofFloat(mWaveView, "waveShiftRatio", 0f, 1f);
        waveShiftAnim.setRepeatCount(ValueAnimator.INFINITE);
        waveShiftAnim.setDuration(1000);
        waveShiftAnim.setInterpolator(new LinearInterpolator());
        animators.add(waveShiftAnim);

        // 水位从底部上升到设定高度
        ObjectAnimator waterLevelAnim = ObjectAnimator.ofFloat(mWaveView, "waterLevelRatio", 0f, WATER_LEVEL);
        waterLevelAnim.setDuration(10000);
        waterLevelAnim.setInterpolator(new DecelerateInterpolator());
        animators.add(waterLevelAnim);

        // 振幅在大小之间来回变化
        ObjectAnimator amplitudeAnim = ObjectAnimator.ofFloat(mWaveView, "amplitudeRatio", 0.0001f, 0.05f);
        amplitudeAnim.setRepeatCount(ValueAnimator.INFINITE);
        amplitudeAnim.setRepeatMode(ValueAnimator.REVERSE);
        amplitudeAnim.setDuration(5000);
        amplitudeAnim.setInterpolator(new LinearInterpolator());
        animators.add(amplitudeAnim);

        // playTogether starts all three animations at once; the set never finishes by itself
        // because two of them repeat forever.
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
    }
}
