/*
 * Displays a lyric line as a row holding an icon and the lyric text; Settings and the controller
 * state reached through viewModel drive its visibility, width and click handling. applySettings
 * must run before setCapsuleMode or updateClickBehavior, because those read settings and the clock
 * view that applySettings finds. Two flags can keep the view hidden: hidden, from hide and show,
 * and clickHidden, from a tap that is undone by tapping the clock. bind refreshes the content and
 * shows the view unless a flag is set. A capsule-mode listener is registered on attach and removed
 * on detach.
 */
package app.resources;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbevel.cslyric.common.data.Settings;

public class LyricView extends LinearLayout implements TextColorable {
    /**
     * True after a tap hid the view. Tapping the clock or turning click-hide off clears it. While
     * it is set, bind does not reveal the view.
     */
    public boolean clickHidden;

    public final IconView iconView;

    public final LyricTextView lyricTextView;

    /**
     * Name last passed to setIcon. applySettings reapplies it when logos are displayed, so a new
     * size or colour takes effect.
     */
    public String lastIcon;
    public LyricListener lyricListener;
    public Settings settings;
    public boolean longClickBound = false;
    public boolean inCapsule;
    /**
     * Set by hide and cleared by show. It is independent of clickHidden, and either flag stops
     * bind from revealing the view.
     */
    public boolean hidden;
    /**
     * Looked up once in applySettings and then used by onClickHidden, restoreClickListener and
     * updateClickBehavior.
     */
    public TextView clockView;
    public LyricAttacher viewModel;
    /**
     * Stays 0 until applyTextColor runs, and setIcon tints with black in that case.
     */
    public int textColor;

    /**
     * The icon goes first with a 4dp right margin and the lyric text follows. settings stays null
     * until applySettings is called.
     */
    public LyricView(Context context, LyricAttacher viewModel) {
        super(context);
        this.viewModel = viewModel;
        this.setTag("LyricView");
        this.setGravity(16);
        this.iconView = new IconView(this.getContext());
        this.lyricTextView = new LyricTextView(this.getContext());

        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.rightMargin = ViewUtils.dp(4.0f);
        this.addView(this.iconView, params);
        this.addView(this.lyricTextView);
    }

    /**
     * The size comes from settings, converted from dp, when it is non-zero; otherwise it is 1.3
     * times the lyric text size. For example, a text size of 20px gives 26px.
     */
    private void setIcon(String iconName) {
        int iconSize = 0;
        if (this.settings != null)
            iconSize = this.settings.icon.iconSize;
        if (iconSize != 0) {
            iconSize = ViewUtils.dp(iconSize);
        }
        if (iconSize == 0) {
            iconSize = (int) ((int) this.lyricTextView.getTextSize() * 1.3);
        }
        this.iconView.setIcon(iconName, iconSize, this.textColor == 0 ? Color.BLACK : this.textColor);
        this.lastIcon = iconName;
    }

    /**
     * Stores the colour for later icon tints and forwards it only to direct children that
     * implement TextColorable.
     */
    @Override
    public void applyTextColor(int color) {
        this.textColor = color;

        for (int i = 0; i < this.getChildCount(); i++) {
            final View child = this.getChildAt(i);
            if (child instanceof TextColorable h)
                h.applyTextColor(color);
        }
    }

    public void resetLayoutTransition() {
        this.setLayoutTransition(null);
    }

    /**
     * Hides at once and reports not-showing to the state when one exists. hidden stays set until
     * show is called, so bind will not reveal the view.
     */
    public void hide() {
        this.hidden = true;
        this.setVisibility(GONE);
        LyricState state = this.viewModel.controller.state;
        if (state != null) {
            state.setShowing(false);
        }
    }

    /**
     * Returns early when the view is already GONE; otherwise it clears the icon and lyric before
     * hiding. Unlike hide, it sets no flag, so the next bind makes the view visible again.
     */
    public void hideAnimated() {
        if (this.getVisibility() == GONE) return;
        this.lyricTextView.clearAnimation();
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        transition.hideChild((ViewGroup) this.getParent(), this, GONE);
        this.setIcon(null);
        this.lyricTextView.setLyric(null);
        this.setVisibility(GONE);
    }

    /**
     * Called by the capsule listener registered in onAttachedToWindow. It switches the width
     * between the capsule width and the normal lyric width, both in dp, and installs a one-shot
     * transition first so the change animates.
     */
    public final void setCapsuleMode(boolean value) {
        this.inCapsule = value;
        this.installTransitionListener();
        if (value) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ViewUtils.dp(this.settings.colorOS.widthInCapsule);
                this.requestLayout();
            }
        } else {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = ViewUtils.dp(this.settings.lyric.width);
                this.requestLayout();
            }
        }
    }

    /**
     * Tap handler bound by updateClickBehavior. It hides the view and reports not-showing, then
     * makes the clock clickable so restoreClickListener can bring the lyric back.
     */
    public final void onClickHidden(View v) {
        this.clickHidden = true;
        this.setVisibility(GONE);
        this.viewModel.controller.state.setShowing(false);

        ViewUtils.makeClickable(this.clockView);
        this.clockView.setOnClickListener(this.restoreClickListener);
        // Long presses on the clock are consumed so they trigger nothing else while the lyric is
        // hidden.
        this.clockView.setOnLongClickListener(view -> consumeClickHide(view));
        this.longClickBound = true;
    }

    // Tapping the clock brings a click-hidden lyric back.
    public View.OnClickListener restoreClickListener = new View.OnClickListener() {
        // One transition is created per listener and reused on every restoring tap; the
        // initializer enables change animations on it.
        public final LayoutTransition transition = new LayoutTransition();

        {
            transition.enableTransitionType(LayoutTransition.CHANGING);
        }

        @Override
        public void onClick(View v) {
            // Reverses onClickHidden: it animates the view back in and reports showing, then
            // strips the clock's handlers and clickability and finally drops the transition set by
            // enableTransitions.
            clickHidden = false;
            enableTransitions();
            transition.showChild((ViewGroup) getParent(), LyricView.this, GONE);
            setVisibility(VISIBLE);
            viewModel.controller.state.setShowing(true);

            clockView.setOnClickListener(null);
            clockView.setOnLongClickListener(null);
            ViewUtils.clearClickable(clockView);
            clockView.setClickable(false);
            clockView.setLongClickable(false);
            resetLayoutTransition();
        }
    };

    /**
     * The icon and text update even while the view is hidden, so the content is current when it is
     * shown again; the flags only stop the visibility change.
     */
    public void bind(LyricsRequest r, PresenceInfo p) {
        this.setIcon(p.icon);
        this.lyricTextView.setLyric(r.lyric);

        if (this.hidden || this.clickHidden) return;

        // Only a view that is not yet visible gets the show transition, so repeated binds on a
        // visible view change only its content.
        if (this.getVisibility() != VISIBLE) {
            LayoutTransition transition = new LayoutTransition();
            transition.enableTransitionType(LayoutTransition.CHANGING);
            transition.showChild((ViewGroup) this.getParent(), this, this.getVisibility());
            this.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers only when LyricHooks reports support for this class loader. The listener is
        // kept in a field so detach can remove that same object from the shared list.
        if (LyricHooks.isSupported(this.getContext().getClassLoader())) {
            LyricView view = this;
            this.lyricListener = modeEnabled -> {
                view.setCapsuleMode(modeEnabled);
            };
            LyricHooks.capsuleListeners.add(this.lyricListener);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Null when attach skipped registration, in which case there is nothing to remove.
        if (this.lyricListener != null) {
            LyricHooks.capsuleListeners.remove(this.lyricListener);
            this.lyricListener = null;
        }
    }

    /**
     * Clears only hidden. A tap-hidden view becomes visible here but keeps clickHidden set.
     */
    public void show() {
        this.hidden = false;
        this.setVisibility(VISIBLE);
        LyricState state = this.viewModel.controller.state;
        if (state != null) {
            state.setShowing(true);
        }
    }

    /**
     * The transition removes itself from this view when a transition ends, so it does not stay
     * installed after the first animated change.
     */
    public void installTransitionListener() {
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        transition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                setLayoutTransition(null);
            }
        });
        this.setLayoutTransition(transition);
    }

    /**
     * Unlike installTransitionListener, this transition stays on the view until
     * resetLayoutTransition clears it.
     */
    public void enableTransitions() {
        LayoutTransition transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        this.setLayoutTransition(transition);
    }

    /**
     * Matches the click handlers to the clickHide setting and to whether the state is active. It
     * reads settings, the state and clockView directly, so applySettings must have run.
     */
    public void updateClickBehavior() {
        if (this.settings.base.clickHide) {
            // When the state is active, a tap on the view hides it; if the view is already
            // click-hidden, the clock's restore handlers are bound again.
            if (this.viewModel.controller.state.isActive()) {
                this.setOnClickListener(this::onClickHidden);
                this.setOnLongClickListener(view -> consumeClickShow(view));
                ViewUtils.makeClickable(this);
                this.longClickBound = true;
                if (this.clickHidden) {
                    ViewUtils.makeClickable(this.clockView);
                    this.clockView.setOnClickListener(this.restoreClickListener);
                    this.clockView.setOnLongClickListener(view -> consumeClickRestore(view));
                }
            } else {
                // When the state is inactive, only the clock's handlers are cleared, and the
                // handlers on this view stay in place.
                this.clockView.setOnClickListener(null);
                this.clockView.setOnLongClickListener(null);
                ViewUtils.clearClickable(this.clockView);
                this.clockView.setClickable(false);
                this.clockView.setLongClickable(false);
            }
        } else {
            // Turning click-hide off clears a tap-hide, but the view is revealed only while the
            // state is active.
            if (this.clickHidden) {
                this.clickHidden = false;
                if (this.viewModel.controller.state.isActive()) {
                    this.setVisibility(VISIBLE);
                    this.viewModel.controller.state.setShowing(true);
                }
            }

            // Teardown runs only when longClickBound is true; onClickHidden and the active click-hide binding set it.
            if (this.longClickBound) {
                this.setOnClickListener(null);
                this.setOnLongClickListener(null);
                ViewUtils.clearClickable(this);
                this.setClickable(false);
                this.setLongClickable(false);
                this.clockView.setOnClickListener(null);
                this.clockView.setOnLongClickListener(null);
                ViewUtils.clearClickable(this.clockView);
                this.clockView.setClickable(false);
                this.clockView.setLongClickable(false);
                this.longClickBound = false;
            }
        }
    }

    /**
     * Stores settings first, because setIcon, setCapsuleMode and updateClickBehavior read them. It
     * then reapplies the last icon, finds the clock, and sets margins, width and padding in dp.
     * Click handling is rebound last because it needs clockView.
     */
    public void applySettings(final Settings settings) {
        this.settings = settings;
        this.installTransitionListener();
        this.iconView.applySettings(settings);
        this.lyricTextView.applySettings(settings);
        if (this.lastIcon != null && settings.icon.displayLogo) {
            this.setIcon(this.lastIcon);
        }

        // The clock is searched from the root view by the "clock" id name in this app's package,
        // and only while clockView is still null.
        if (this.clockView == null) {
            int clockID = this.getResources().getIdentifier(
                    "clock", "id", this.getContext().getPackageName()
            );
            this.clockView = this.getRootView().findViewById(clockID);
        }

        // The layout params are null before the view is added to a parent; margins and width then
        // wait for a later applySettings call.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.rightMargin = ViewUtils.dp(settings.lyric.marginRight);
            layoutParams.leftMargin = ViewUtils.dp(settings.lyric.marginLeft);
            layoutParams.topMargin = ViewUtils.dp(settings.lyric.marginTop);
            layoutParams.bottomMargin = ViewUtils.dp(settings.lyric.marginBottom);
            // The width follows inCapsule, so reloading settings keeps the current capsule width.
            layoutParams.width = ViewUtils.dp(this.inCapsule ? settings.colorOS.widthInCapsule : settings.lyric.width);
            this.requestLayout();
        }

        this.setPadding(
                ViewUtils.dp(settings.lyric.paddingLeft),
                ViewUtils.dp(settings.lyric.paddingTop),
                ViewUtils.dp(settings.lyric.paddingRight),
                ViewUtils.dp(settings.lyric.paddingBottom)
        );
        this.updateClickBehavior();
    }

    /**
     * These long-click handlers only return true, which consumes the press so no further handling
     * runs.
     */
    public static boolean consumeClickShow(View v) {
        return true;
    }

    public static boolean consumeClickHide(View v) {
        return true;
    }

    public static boolean consumeClickRestore(View v) {
        return true;
    }
}
