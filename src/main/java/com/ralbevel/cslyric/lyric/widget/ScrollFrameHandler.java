/*
 * Drives marquee frames on the main looper: each UPDATE moves the view's offset left by elapsed
 * time times speed, invalidates it and queues the next UPDATE while the text overflows. The view
 * is held through a weak reference, and all messages are dropped once it is gone. MarqueeTextView
 * calls startX, pause and reset directly, and handleMessage acts only on UPDATE.
 */
package com.ralbevel.cslyric.lyric.widget;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Objects;

class ScrollFrameHandler extends Handler {
    /**
     * Set by pause and reset; handleStart checks only for PAUSE.
     */
    MessageType mCurrentState;
    /**
     * 0 means no previous frame, so the first update after a start, pause or reset moves by 0.
     */
    long mLastFrameTime;
    final WeakReference<MarqueeTextView> reference;
    public ScrollFrameHandler(MarqueeTextView view) {
        super(Looper.getMainLooper());
        reference = new WeakReference<>(view);
    }

    private void handlePause() {
        removeCallbacksAndMessages(null);
        mLastFrameTime = 0;
        mCurrentState = MessageType.PAUSE;
    }

    private void handleReset(MarqueeTextView view) {
        removeCallbacksAndMessages(null);
        view.drawShadowOnStopRight = false;
        view.setLyricLeftX(0);
        view.mCurrentMarqueeRepeatCount = 0;
        mLastFrameTime = 0;
        mCurrentState = MessageType.RESET;
        view.invalidate();
    }

    private void handleStart(MarqueeTextView view) {
        if (mCurrentState == MessageType.PAUSE) {
            mCurrentState = null;
            sendEmptyMessage(MessageType.UPDATE.ordinal());
        } else {
            sendEmptyMessageDelayed(MessageType.UPDATE.ordinal(), view.mStartScrollDelay);
        }

    }

    /**
     * Reschedules only while the repeat count is non-zero and the text overflows; otherwise the
     * chain of updates ends. A 16 ms interval is 16,000,000 ns, times 0.08 over 1,000,000 gives a
     * 1.28-pixel step.
     */
    private void handleUpdate(MarqueeTextView view) {
        if (view.mMarqueeRepeatCount != 0) {
            // 只有文本超出范围时才需要滚动
            if (view.isTextOverFlowSingleLine()) {
                // 绘制进度
                final long now = System.nanoTime();
                if (mLastFrameTime == 0) {
                    mLastFrameTime = now;
                }
                long intevalTime = now - mLastFrameTime;
                mLastFrameTime = now;
                float step = intevalTime * view.mSpeed / 1000000f;
                view.setLyricLeftX(view.getLyricLeftX() - step);
                view.invalidate();
                // 定时继续发送更新消息
                sendEmptyMessage(MessageType.UPDATE.ordinal());
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
        MarqueeTextView view = reference.get();
        if (view == null) {
            // remove all messages if null reference
            removeCallbacksAndMessages(null);
            return;
        }
        // msg.what holds a MessageType ordinal, as sent by sendEmptyMessage.
        MessageType msgtype = MessageType.values()[msg.what];
        Objects.requireNonNull(msgtype);
        // 更新歌词位置
        if (msgtype == MessageType.UPDATE) {
            handleUpdate(view);
        }
    }

    public void pause() {
        handlePause();
    }

    public void reset() {
        handleReset(reference.get());
    }

    public void startX() {
        handleStart(reference.get());
    }

    public enum MessageType {
        START, RESET, PAUSE, UPDATE
    }
}
