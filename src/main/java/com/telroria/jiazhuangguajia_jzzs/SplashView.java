/*
 * Loading indicator that draws one dot per configured colour on a ring and turns the ring once
 * every 1200 ms while it is shown.
 */
package com.telroria.jiazhuangguajia_jzzs;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.LinearInterpolator;

/***
 * 页面加载动画: 一圈彩色圆点旋转
 */
public class SplashView extends View {
	private final int[] colors;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
	private float angle;

	public SplashView(Context context) {
		super(context);
		colors = context.getResources().getIntArray(R.array.splach_circle_colors);
		animator.setDuration(1200);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				angle = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
	}

	/**
	 * 0: 显示并开始动画, 1: 停止并隐藏; 可在页面线程调用
	 */
	public void setFinished(final int finished) {
		// Posting runs the change on the UI thread, so callers on other threads may use it; any
		// value other than 0 stops and hides.
		post(new Runnable() {
			@Override
			public void run() {
				if (finished == 0) {
					setVisibility(VISIBLE);
					animator.start();
				} else {
					animator.cancel();
					setVisibility(GONE);
				}
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// The ring's radius is a quarter of half the smaller side, and each dot is a quarter of
		// that: a 200 by 100 view gives 12.5 and 3.125.
		float radius = Math.min(cx, cy) / 4f;
		for (int i = 0; i < colors.length; i++) {
			// Dots are spaced evenly; with four colours they sit at angle, angle+90, angle+180 and
			// angle+270 degrees.
			double a = Math.toRadians(angle + 360f * i / colors.length);
			paint.setColor(colors[i]);
			canvas.drawCircle(cx + (float) (radius * Math.cos(a)), cy + (float) (radius * Math.sin(a)), radius / 4f, paint);
		}
	}
}
