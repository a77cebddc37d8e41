/*
 * Adds an optional tick-mark drawable to a SeekBar. loadFromAttributes reads the thumb, tick mark
 * and tick tint attributes. The tint goes onto a mutated wrapper of the mark. drawTickMarks paints
 * one mark per step across the padded width. updateDrawableState and jumpToCurrentState keep the
 * mark's state in step with the bar's.
 */
package app.resources;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SeekBarTintHelper extends TintHelper {

    public ColorStateList tickTintList = null;
    public PorterDuff.Mode tickTintMode = null;
    /**
     * These flags record that the attribute was present, so a tint is applied even when the list
     * or mode read from it is null.
     */
    public boolean hasTintList = false;
    public boolean hasTintMode = false;
    public final SeekBar seekBar;
    public Drawable tickMark;

    public SeekBarTintHelper(SeekBar seekBar) {
        super(seekBar);
        this.seekBar = seekBar;
    }

    @Override
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        super.loadFromAttributes(attrs, defStyleAttr);
        StyledAttributes a = StyledAttributes.obtain(
                seekBar.getContext(), attrs, AttrIds2.textAttrs, defStyleAttr, /* defStyleRes*/ 0);
        ViewUtils.saveAttributeData(
                seekBar,
                seekBar.getContext(),
                AttrIds2.textAttrs,
                attrs,
                a.getAttrData(),
                defStyleAttr,
                /* defStyleRes= */ 0);

        Drawable thumb = a.getDrawable(AttrIds2.thumbAttr);
        if (thumb != null) {
            seekBar.setThumb(thumb);
        }

        setTickMark(a.getTickMarkDrawable(AttrIds2.tickMarkAttr));

        if (a.hasValue(AttrIds2.tickTintModeAttr)) {
            // The stored int (-1 if absent) is parsed with the current mode as fallback.
            tickTintMode =
                    TintModes.parseMode(a.getInt(AttrIds2.tickTintModeAttr, -1), tickTintMode);
            hasTintMode = true;
        }

        if (a.hasValue(AttrIds2.tickTintAttr)) {
            tickTintList = a.getColorStateList(AttrIds2.tickTintAttr);
            hasTintList = true;
        }

        // Recycled only after the last read from the attributes.
        a.recycle();

        // Needed again because setTickMark above applied tint before the tint flags and values
        // were read.
        applyTintToDrawable();
    }

    public final void applyTintToDrawable() {
        if (tickMark != null) {
            if (hasTintList || hasTintMode) {
                // mutate() keeps the tint from reaching other drawables that share the same
                // constant state; the wrapper then replaces the field.
                tickMark =
                        DrawableCompat.wrap(tickMark.mutate());
                if (hasTintList) {
                    DrawableCompat.setTintList(tickMark, tickTintList);
                }

                if (hasTintMode) {
                    DrawableCompat.setTintMode(tickMark, tickTintMode);
                }

                if (tickMark.isStateful()) {
                    tickMark.setState(seekBar.getDrawableState());
                }
            }
        }
    }

    public void drawTickMarks(Canvas canvas) {
        if (tickMark != null) {
            int count = seekBar.getMax();
            // A max of 0 or 1 draws no marks.
            if (count > 1) {
                int w = tickMark.getIntrinsicWidth();
                int h = tickMark.getIntrinsicHeight();
                // A negative intrinsic size falls back to a half-size of 1, giving a 2x2 box
                // centred on the origin.
                int halfW = w >= 0 ? w / 2 : 1;
                int halfH = h >= 0 ? h / 2 : 1;
                tickMark.setBounds(-halfW, -halfH, halfW, halfH);
                // For example, width 220 with padding 10 on each side and max 4 gives spacing 50,
                // and five marks at x 10, 60, 110, 160 and 210.
                float spacing =
                        (float)
                                (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight())
                                        / count;
                int saveCount = canvas.save();
                // The height is halved in integer math before the cast, which puts the marks on
                // the vertical centre.
                canvas.translate(seekBar.getPaddingLeft(), (float) (seekBar.getHeight() / 2));
                for (int i = 0; i <= count; ++i) {
                    tickMark.draw(canvas);
                    canvas.translate(spacing, 0f);
                }

                // Restores the canvas so the translations don't carry into later drawing.
                canvas.restoreToCount(saveCount);
            }
        }

    }

    public void updateDrawableState() {
        Drawable tickMark = this.tickMark;
        if (tickMark != null && tickMark.isStateful()) {
            int[] state = this.seekBar.getDrawableState();
            // setState returns true only when the change alters how the mark looks, so the bar
            // redraws only then.
            if (tickMark.setState(state)) {
                this.seekBar.invalidateDrawable(tickMark);
            }
        }

    }

    public void jumpToCurrentState() {
        Drawable drawable = this.tickMark;
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }

    public void setTickMark(Drawable tickMark) {
        if (this.tickMark != null) {
            // Detaching the old mark stops it from invalidating the seek bar after it is replaced.
            this.tickMark.setCallback(null);
        }

        this.tickMark = tickMark;
        if (tickMark != null) {
            tickMark.setCallback(this.seekBar);
            DrawableCompat.setLayoutDirection(tickMark, ViewUtils.getLayoutDirection(this.seekBar));
            if (tickMark.isStateful()) {
                tickMark.setState(this.seekBar.getDrawableState());
            }

            applyTintToDrawable();
        }

        // Redraws even when the mark is cleared to null.
        this.seekBar.invalidate();
    }


}
