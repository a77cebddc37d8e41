/*
 * Link handler for a TextView that reports tapped URLs to a listener instead of running the span's
 * own click action. On ACTION_DOWN over a ClickableSpan it selects the span's text as a pressed
 * highlight. On ACTION_UP over a span it passes a URLSpan's URL to the listener and clears the
 * selection. Other actions, and touches that miss every link, go to LinkMovementMethod.
 */
package com.ralbevel.cslyric.app.util;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class CustomLinkMovementMethod extends LinkMovementMethod {
    private OnLinkClickListener linkClickListener;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates by removing padding and adding the
            // current scroll, so a tap on a scrolled TextView still finds the right character
            // offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int offset = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);

            if (links.length != 0) {
                // Where spans overlap at the offset, only the first one returned is used.
                ClickableSpan link = links[0];
                if (action == MotionEvent.ACTION_UP) {
                    if (link instanceof URLSpan) {
                        String url = ((URLSpan) link).getURL();
                        if (linkClickListener != null) {
                            linkClickListener.onLinkClick(url);
                        }
                    }
                    Selection.removeSelection(buffer);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer, buffer.getSpanStart(link), buffer.getSpanEnd(link));
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        this.linkClickListener = listener;
    }

    public interface OnLinkClickListener {
        void onLinkClick(String url);
    }
}
