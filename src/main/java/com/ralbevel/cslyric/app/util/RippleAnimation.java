/*
 * Plays a circular reveal over an activity's window. A bitmap snapshot of the decor view is drawn
 * as a full-screen overlay, and a growing circle centred on the clicked view is cleared out of it
 * so the live content beneath shows through. create captures the snapshot and the start point, and
 * start adds the overlay to the decor view and drives the radius with a ValueAnimator. When the
 * animator ends, the overlay removes itself, recycles the snapshot and calls the end listener.
 * isStarted lets an instance run only once until cleanup resets it.
 */
package com.ralbevel.cslyric.app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

@SuppressLint("ViewConstructor")
public class RippleAnimation extends View {

	/**
	 * Duration in milliseconds, used unless setDuration supplies a positive value.
	 */
	private static final long DEFAULT_DURATION = 700;

	private final float mStartX;
	private final float mStartY;
	/**
	 * Half the larger side of the clicked view; it is added to every animated radius so the circle
	 * starts out already covering that view.
	 */
	private final int mStartRadius;

	private long mDuration = DEFAULT_DURATION;

	private ValueAnimator mValueAnimator;
	private AnimatorListenerAdapter mAnimatorListener;
	private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener;

	private int mCurrentRadius;
	private int mMaxRadius;

	private final Paint mPaint;
	private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();
	private OnAnimationEndListener mOnAnimationEndListener;
	private WeakReference<ViewGroup> mRootView;
	private WeakReference<Bitmap> mBackground;
	/**
	 * Strong reference kept alongside mBackground so the snapshot cannot be garbage-collected
	 * while the overlay still draws it through the weak reference.
	 */
	private Bitmap mBackgroundBitmap;

	private boolean isStarted;

	private RippleAnimation(Context context, final float startX, final float startY, final int startRadius) {
		super(context);
		this.mStartX = startX;
		this.mStartY = startY;
		this.mStartRadius = startRadius;
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		// CLEAR makes every pixel the circle covers transparent, which is what reveals the window
		// under the overlay.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		initAnimatorListeners();
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Never consumes touches, so the parent passes them on to the views beneath the overlay
		// while it animates.
		return false;
	}

	/**
	 * Recycles any previous snapshot before replacing it, so a bitmap handed in earlier must not
	 * be used afterwards.
	 */
	public void setAnimBackground(Bitmap bitmap) {
		if (mBackground != null && mBackground.get() != null && !mBackground.get().isRecycled()) {
			mBackground.get().recycle();
			mBackground.clear();
		}
		mBackground = new WeakReference<>(bitmap);
		mBackgroundBitmap = bitmap;
	}

	/**
	 * Non-positive durations are ignored. The value is read only when start builds the animator,
	 * so it must be set before start.
	 */
	public RippleAnimation setDuration(long duration) {
		if (duration > 0) {
			mDuration = duration;
		}
		return this;
	}

	public RippleAnimation setOnAnimationEndListener(OnAnimationEndListener listener) {
		this.mOnAnimationEndListener = listener;
		return this;
	}


	public static RippleAnimation create(Activity activity, View onClickView) {

		if (activity == null || onClickView == null) {
			throw new IllegalArgumentException("Activity and onClickView cannot be null");
		}
		Context context = activity.getApplicationContext();
		// The start point is the centre of the clicked view in root coordinates. For example, a
		// 120×48 view at accumulated position (300, 900) gives a start point of (360, 924) and a
		// start radius of 60.
		int halfWidth = onClickView.getWidth() / 2;
		int halfHeight = onClickView.getHeight() / 2;
		final float startX = getAbsoluteX(onClickView) + halfWidth;
		final float startY = getAbsoluteY(onClickView) + halfHeight;
		final int startRadius = Math.max(halfWidth, halfHeight);
		RippleAnimation rippleAnimation = new RippleAnimation(context, startX, startY, startRadius);
		// 创建动画背景
		Bitmap background = null;
		View decorView = activity.getWindow().getDecorView();
		if (decorView != null) {
			// The decor's caching flags are saved here and restored once the snapshot has been
			// taken.
			boolean isEnableDrawingCache = decorView.isDrawingCacheEnabled();
			boolean isWillNotCacheDrawing = decorView.willNotCacheDrawing();
			decorView.setDrawingCacheEnabled(true);
			decorView.setWillNotCacheDrawing(false);
			Bitmap drawingCache = decorView.getDrawingCache();
			if (drawingCache != null && !drawingCache.isRecycled()) {
				// The bitmap is copied because the drawing cache belongs to the decor view and can
				// be rebuilt or released after the flags are restored.
				background = Bitmap.createBitmap(drawingCache);
			} else {
				// With no cache yet, the decor is measured unconstrained, laid out at that size
				// and asked to build a cache. If that still yields nothing, it is drawn straight
				// into an RGB_565 bitmap.
				int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				decorView.measure(widthSpec, heightSpec);
				decorView.layout(0, 0, decorView.getMeasuredWidth(), decorView.getMeasuredHeight());
				decorView.buildDrawingCache();
				drawingCache = decorView.getDrawingCache();
				if (drawingCache != null && !drawingCache.isRecycled()) {
					background = Bitmap.createBitmap(drawingCache);
				} else {
					background = Bitmap.createBitmap(decorView.getMeasuredWidth(), decorView.getMeasuredHeight(), Bitmap.Config.RGB_565);
					Canvas c = new Canvas(background);
					decorView.draw(c);
				}
			}
			decorView.setWillNotCacheDrawing(isWillNotCacheDrawing);
			decorView.setDrawingCacheEnabled(isEnableDrawingCache);
		}
		// 设置动画背景
		rippleAnimation.setAnimBackground(background);
		//返回实例
		return rippleAnimation;
	}

	public void start(Activity activity) {
		// Runs only once per instance until cleanup, and never on a finishing activity.
		if (!isStarted && activity != null && !activity.isFinishing()) {
			isStarted = true;
		} else {
			return;
		}
		ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
		mRootView = new WeakReference<>(decorView);
		setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// Computed before the overlay is added, using the decor view's right and bottom edges.
		updateMaxRadius(decorView);
		decorView.addView(this);
		// The animated value runs from 0 to mMaxRadius, and updateRadius adds mStartRadius to each
		// value.
		mValueAnimator = ValueAnimator.ofFloat(0, mMaxRadius).setDuration(mDuration);
		mValueAnimator.addUpdateListener(mAnimatorUpdateListener);
		mValueAnimator.setInterpolator(mInterpolator);
		mValueAnimator.addListener(mAnimatorListener);
		mValueAnimator.start();
	}

	private void initAnimatorListeners() {
		mAnimatorListener = new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				cleanup();
				if (mOnAnimationEndListener != null) {
					mOnAnimationEndListener.onAnimationEnd();
				}
			}
		};

		mAnimatorUpdateListener = this::updateRadius;
	}

	/**
	 * Removes the overlay from the decor if the decor still exists. clear() then cancels the
	 * animator and recycles the snapshot.
	 */
	private void cleanup() {
		isStarted = false;
		if (mRootView != null) {
			ViewGroup decorView = mRootView.get();
			if (decorView != null) {
				decorView.removeView(RippleAnimation.this);
			}
			mRootView = null;
		}
		RippleAnimation.this.clear();
	}

	private void updateRadius(ValueAnimator animation) {
		// For example, with mStartRadius 50 and an animated value of 812.6, the circle is drawn at
		// radius 862 on the next frame.
		mCurrentRadius = mStartRadius + ((Float) animation.getAnimatedValue()).intValue();
		postInvalidate();
	}

	private void updateMaxRadius(View view) {
		if (view == null) {
			return;
		}
		// Takes the largest distance from the start point to the view's four corners, with
		// mStartRadius added on the left and top sides. For a start point of (100, 200) and radius
		// 50 in a view ending at (1080, 1920), the distances are 291, 1011, 1726 and 1979, so
		// mMaxRadius is 1979 and the circle ends at 2029.
		float leftTopCorner = (float) Math.hypot(mStartX + mStartRadius, mStartY + mStartRadius);
		float rightTopCorner = (float) Math.hypot(view.getRight() - mStartX, mStartY + mStartRadius);
		float leftBottomCorner = (float) Math.hypot(mStartX + mStartRadius, view.getBottom() - mStartY);
		float rightBottomCorner = (float) Math.hypot(view.getRight() - mStartX, view.getBottom() - mStartY);
		float[] pointArr = {leftTopCorner, rightTopCorner, leftBottomCorner, rightBottomCorner};
		float max = Math.max(Math.max(pointArr[0], pointArr[1]), Math.max(pointArr[2], pointArr[3]));
		mMaxRadius = (int) max;
	}

	/**
	 * Adds getX up through every View ancestor, so translations of the view and its parents are
	 * included.
	 */
	private static float getAbsoluteX(View view) {
		float x = view.getX();
		ViewParent parent = view.getParent();
		if (parent instanceof View) {
			View vParent = (View) parent;
			x += getAbsoluteX(vParent);
		}
		return x;
	}

	private static float getAbsoluteY(View view) {
		float y = view.getY();
		ViewParent parent = view.getParent();
		if (parent instanceof View) {
			View vParent = (View) parent;
			y += getAbsoluteY(vParent);
		}
		return y;
	}

	public void clear() {
		// Listeners are removed before cancel because cancelling also ends the animator, which
		// would otherwise run onAnimationEnd and cleanup again.
		if (mValueAnimator != null) {
			mValueAnimator.removeAllListeners();
			mValueAnimator.cancel();
			mValueAnimator = null;
		}

		if (mBackground != null && mBackground.get() != null && !mBackground.get().isRecycled()) {
			mBackground.get().recycle();
			mBackground.clear();
			mBackground = null;
		}
		mBackgroundBitmap = null;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Nothing is drawn once the snapshot is missing or recycled, for example after clear().
		if (mBackground == null || mBackground.get() == null || mBackground.get().isRecycled()) {
			return;
		}

		// An offscreen layer keeps CLEAR confined to the snapshot's pixels instead of erasing the
		// canvas underneath.
		int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);

		try {
			canvas.drawBitmap(mBackground.get(), 0, 0, null);
			canvas.drawCircle(mStartX, mStartY, mCurrentRadius, mPaint);
		} finally {
			canvas.restoreToCount(saveCount);
		}
	}

	public interface OnAnimationEndListener {

		void onAnimationEnd();
	}
}
