/*
 * Places a LyricView in a host container next to an anchor view, found by a resource-id name from
 * settings. It then keeps the view's position, the visibility of nearby named views and a
 * highlight in step with settings and shared state. attach must run first: it stores the container
 * the other methods read, inserts the view, and registers listeners that on each layout apply any
 * pending state and then visibility. The lyric view is located again by its "LyricView" tag on
 * each use rather than kept in a field. Lock, icon and pending state come from host.lyricState,
 * which may be null.
 */
package app.resources;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbevel.cslyric.common.data.Settings;

import de.robv.android.xposed.XposedBridge;

import java.util.Iterator;
import java.util.List;

public class LyricAttacher {
    /**
     * Last view given a gray background by highlightLyric; the next call resets it to transparent,
     * and it stays set when that call finds no match.
     */
    public View highlightedView;

    /**
     * Set by attach; refreshLockState and highlightLyric check it for null before use.
     */
    public ViewGroup container;

    public LyricHost host;

    public LyricAttacher(LyricHost h) {
        host = h;
    }

    /**
     * Hides the lyric view only when the screen is locked, settings ask for hiding while locked,
     * and the lyric state exists and reports showing; any missing piece makes this a no-op. It
     * never shows the view again.
     */
    public void refreshLockState() {

        LyricState lyricState = host.lyricState;
        if (container != null && DisplayUtils.isScreenLocked(container.getContext())) {
            LyricView lyricView = container.findViewWithTag("LyricView");
            if (lyricView != null) {
                Settings settings = lyricView.settings;
                if (settings == null
                        || !settings.base.hideInLocked
                        || lyricState == null
                        || !lyricState.isShowing()) {
                    return;
                }
                lyricView.hide();
            }
        }
    }

    /**
     * Moves the lyric view, which findLyricView creates if it is absent, to sit just before or
     * after the anchor named in settings, applying the width from the given settings.
     */
    public void updateAnchor(Settings settings) {
        if (StringUtils.isEmpty(settings.base.anchorId)) {
            TraceLog.event("updateAnchor", "anchorId is empty");
            return;
        }

        int anchorId =
                container.getResources().getIdentifier(settings.base.anchorId, "id", container.getContext().getPackageName());
        View anchorView = container.findViewById(anchorId);
        if (anchorView == null) {
            TraceLog.event("updateAnchor", "anchorView is null");
            return;
        }

        LyricView lyricView = findLyricView();
        if (lyricView == null) {
            TraceLog.event("updateAnchor", "LyricView is null");
            return;
        }
        // Detaching first lets the view join a different parent, and it means the anchor index
        // read below already excludes the lyric view when both share a parent.
        ViewGroup lrcParent = (ViewGroup) lyricView.getParent();
        if (lrcParent != null) {
            lrcParent.removeView(lyricView);
        }

        ViewGroup anchorParent = (ViewGroup) anchorView.getParent();
        // 创建布局参数
        int width =
                LyricHooks.isColorOs(container.getContext().getClassLoader()) ? DisplayUtils.dpToPx(LyricHooks.capsuleState.enabled ? settings.colorOS.widthInCapsule : settings.lyric.width) : DisplayUtils.dpToPx(settings.lyric.width);
        // The width, converted from dp, is widthInCapsule when isColorOs holds and the capsule is
        // enabled, and lyric.width otherwise; the height always matches the parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);

        int clockIndex = anchorParent.indexOfChild(anchorView);

        lyricView.installTransitionListener();

        // insertLocation 1 places the view right after the anchor; any other value places it right
        // before, pushing the anchor one slot on. E.g. with the anchor at index 2, value 1 inserts
        // at 3 and value 0 at 2.
        if (settings.base.insertLocation == 1) {
            // 插入到后面
            anchorParent.addView(lyricView, clockIndex + 1, params);
        } else {
            // 插入到前面
            anchorParent.addView(lyricView, clockIndex, params);
        }
    }

    /**
     * Applies each IconInfo to the view with the matching name in one snapshot of the container
     * tree: state 1 makes it VISIBLE, state 2 makes it GONE, and 0, 3, 4 or any other value leave
     * it untouched. Names with no match are skipped.
     */
    public void applyVisibility(List visibility) {
        // An empty list returns before the container tree is walked.
        if (visibility.isEmpty()) {
            return;
        }
        ViewNode rowView = ViewTrees.snapshot(container);
        Iterator iterator = visibility.iterator();
        while (iterator.hasNext()) {
            IconInfo info = (IconInfo) iterator.next();
            if (info.state != 0 && info.state != 3 && info.state != 4) {
                ViewNode rowView2 = rowView.findByName(info.name);

                if (rowView2 != null) {
                    int viewVisibility = info.state;
                    if (viewVisibility == 1) {
                        rowView2.view.setVisibility(View.VISIBLE);
                    } else if (viewVisibility == 2) {
                        rowView2.view.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Returns the view tagged "LyricView", inserting one first when none is found and then
     * searching again.
     */
    public LyricView findLyricView() {
        LyricView r2;
        LyricView lyricViewFindView =
                container.findViewWithTag("LyricView");
        // Insertion can bail out on an empty anchorId, a missing anchor or a missing clock, so
        // this can still return null.
        if (lyricViewFindView == null) {
            insertLyricView(container);
            lyricViewFindView = container.findViewWithTag("LyricView");
            r2 = lyricViewFindView;
        } else {
            r2 = lyricViewFindView;
        }
        return r2;
    }

    /**
     * Builds a new LyricView and adds it beside the anchor, reading settings afresh from
     * ConfigStore rather than taking them as a parameter. It adds a view on every successful call
     * without looking for an existing one.
     */
    public final void insertLyricView(ViewGroup container) {
        Settings settings = new Settings(ConfigStore.readSettingsData());
        LyricState lyricState = host.lyricState;
        if (StringUtils.isEmpty(settings.base.anchorId)) {
            TraceLog.event("initLyricView", "anchorId is empty");
            return;
        }

        int anchorId =
                container.getResources().getIdentifier(settings.base.anchorId, "id", container.getContext().getPackageName());
        View anchorView = container.findViewById(anchorId);
        if (anchorView == null) {
            TraceLog.event("initLyricView", "anchorView is null");
            return;
        }

        ViewGroup anchorParent = (ViewGroup) anchorView.getParent();
        int width =
                LyricHooks.isColorOs(container.getContext().getClassLoader()) ? DisplayUtils.dpToPx(LyricHooks.capsuleState.enabled ? settings.colorOS.widthInCapsule : settings.lyric.width) : DisplayUtils.dpToPx(settings.lyric.width);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                LinearLayout.LayoutParams.MATCH_PARENT);
        TextView clock =
                container.findViewById(container.getResources()
                        .getIdentifier("clock", "id", container.getContext().getPackageName()));
        // The lyric view takes its context and styling from the clock; without one it isn't added.
        if (clock == null) {
            TraceLog.event("initLyricView", "clock is null");
            return;
        }
        Context ctx = clock.getContext();
        final LyricView lyricView = new LyricView(ctx, this);
        // The view starts GONE unless the lyric state exists and reports showing.
        lyricView.setVisibility(lyricState != null && lyricState.isShowing() ? View.VISIBLE : View.GONE);
        lyricView.lyricTextView.setClock(clock);
        lyricView.lyricTextView.initSettings(settings);
        // On attach, settings from ConfigStore are applied only if none have been applied yet, so
        // a view re-attached after applySettings keeps what it was given.
        lyricView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View v) {
                TraceLog.debug("unregisterListener");
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                TraceLog.debug("registerListener");
                if (lyricView.settings == null) {
                    lyricView.applySettings(new Settings(ConfigStore.readSettingsData()));
                }
            }
        });

        // The anchor's index is read just before adding, using the same before/after rule as
        // updateAnchor.
        int clockIndex = anchorParent.indexOfChild(anchorView);
        if (settings.base.insertLocation == 1) {
            anchorParent.addView(lyricView, clockIndex + 1, params);
        } else {
            anchorParent.addView(lyricView, clockIndex, params);
        }

        TraceLog.event("initLyricView", "finish");
    }

    /**
     * The field is set before anything else because applyVisibility, called from both listeners,
     * reads it.
     */
    public void attach(ViewGroup container) {
        this.container = container;
        container.getContext();
        insertLyricView(container);
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs after every layout pass: any pending state is applied first, then
                // visibility from the state's icon list, falling back to ConfigStore when the
                // state or its list is null.
                LyricState lyricState = host.lyricState;
                if (lyricState != null) {
                    Boolean combinedLockScreen = lyricState.pendingState;
                    if (combinedLockScreen != null) {
                        lyricState.applyPendingState(combinedLockScreen);
                    }
                }

                List list;
                if (lyricState == null || (list = lyricState.iconInfos) == null) {
                    list = ConfigStore.readIconInfos();
                }
                applyVisibility(list);
            }
        });

        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewDetachedFromWindow(View v) {
            }

            @Override
            public void onViewAttachedToWindow(View v) {
                // Re-attachment always reads the icon list from ConfigStore, not from
                // host.lyricState.
                applyVisibility(ConfigStore.readIconInfos());
            }
        });
    }

    /**
     * Forwards settings to the tagged lyric view if present; any Throwable is logged through
     * XposedBridge and not rethrown. Unlike findLyricView, this never inserts a missing view.
     */
    public void applySettings(Settings settings) {
        LyricView view = container.findViewWithTag("LyricView");
        if (view != null) {
            try {
                view.applySettings(settings);
            } catch (Throwable e) {
                XposedBridge.log(e);
            }
        }
    }

    /**
     * Clears the previous highlight, then finds the view named by the lyric string and grays it
     * only if visible. The match is remembered even when invisible, so the next call clears it; a
     * null lyric or no match keeps the old reference.
     */
    public void highlightLyric(String lyric) {
        View view = highlightedView;
        if (view != null) {
            view.setBackgroundColor(Color.TRANSPARENT);
        }

        ViewGroup container2 = container;
        if (container2 != null) {
            ViewNode rowView = ViewTrees.snapshot(container2);
            if (lyric != null) {
                ViewNode rowView2 = rowView.findByName(lyric);
                if (rowView2 != null) {
                    if (rowView2.view.getVisibility() == View.VISIBLE) {
                        rowView2.view.setBackgroundColor(Color.GRAY);
                    }
                    highlightedView = rowView2.view;
                }
            }
        }

    }
}
