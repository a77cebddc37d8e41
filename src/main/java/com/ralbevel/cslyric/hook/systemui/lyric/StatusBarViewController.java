/*
 * Places a LyricView in a SystemUI status bar and controls the visibility of the views around it,
 * driven by the default package's settings. injectStatusBarView must come first: it stores the
 * root and adds a global-layout listener. On each layout pass that listener finds or creates the
 * lyric view and reapplies the per-view visibility rules. The lyric view goes left or right of an
 * anchor view named by a resource id in settings, and checkUpdateAnchor moves it when the anchor
 * id or side changes. Configured views are looked up in a node tree parsed from the status bar and
 * cached for 500 ms.
 */
package com.ralbevel.cslyric.hook.systemui.lyric;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbevel.cslyric.common.data.BaseSetting;
import com.ralbevel.cslyric.common.data.Settings;
import com.ralbevel.cslyric.common.data.ViewConfig;
import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.common.util.XLog;
import com.ralbevel.cslyric.hook.android.ViewVisibilityChangeHooker;
import com.ralbevel.cslyric.hook.coloros.CapsuleHooker;
import com.ralbevel.cslyric.hook.systemui.lyric.widget.LyricView;
import com.ralbevel.cslyric.hook.util.Utils;
import com.ralbevel.cslyric.hook.util.ViewNodeParser;
import com.ralbevel.cslyric.hook.util.XViewNode;

import de.robv.android.xposed.XposedBridge;

import java.util.List;

public class StatusBarViewController {

  /**
   * Supplies the playback state and the visibility helper whose getTrueVisibility gives the
   * visibility restored in modes 0 and 4.
   */
  public final LyricInjector hooker;
  /**
   * Set by injectStatusBarView; getLyricView, updateAnchor and updateStyle dereference it, so they
   * need injection first.
   */
  public ViewGroup statusBarView;
  /**
   * Anchor id plus insert side used at the last placement; null until the lyric view has been
   * placed once.
   */
  private String lastAnchorSign;
  private View lastHighlightView;
  private XViewNode nodeCache = null;
  private long lastCacheTime = 0;
  /**
   * Once set, it is returned without searching the tree again.
   */
  private LyricView lyricViewCache;

  public StatusBarViewController(LyricInjector hooker) {
    this.hooker = hooker;
    // Loads and caches the default package's settings up front; later getDefault().getSettings()
    // calls reuse that copy.
    SettingsManger.INSTANCE.getDefaultSettings();
  }

  private String getAnchorSign(
      Settings settings) {
    // Example: anchorId "clock" gives "clock:" followed by the insertLocation value, so changing
    // either field changes the sign.
    return settings.base.anchorId + ":" + settings.base.insertLocation;
  }

  private XViewNode getNode() {
    // Within 500 ms of the last parse the same tree is returned, so views added or removed in that
    // window are not reflected.
    if (nodeCache != null && (System.currentTimeMillis() - lastCacheTime < 500)) {
      return nodeCache;
    }
    nodeCache = ViewNodeParser.parse(statusBarView);
    lastCacheTime = System.currentTimeMillis();
    return nodeCache;
  }

  /**
   * Init Lyric View
   */
  private void initLyricView(ViewGroup statusBarView) {
    // Returns without adding anything when the anchor id is blank, the anchor or the clock is not
    // found; getLyricView then yields null.
    XLog.e("initLyricView");
    SettingsManger.Storage cfg = SettingsManger.INSTANCE.getDefault();
    Settings settings = cfg.getSettings();
    BaseSetting config = settings.base;
    XLog.i("initLyricView",
        "pkg=" + settings.packageName + ", base:" + config.toJson());
    if (CommonUtils.isBlank(config.anchorId)) {
      XLog.i("initLyricView", "anchorId is empty");
      return;
    }
    Resources res = statusBarView.getResources();
    // The configured name is resolved as an "id" resource of the status bar's own package; an
    // unknown name yields 0.
    int anchorViewId =
        res.getIdentifier(
            config.anchorId, "id", statusBarView.getContext().getPackageName());
    View anchorView = statusBarView.findViewById(anchorViewId);
    if (anchorView == null) {
      XLog.i("initLyricView", "anchorView is null");
      return;
    }

    //RootView
    ViewGroup anchorParent = (ViewGroup) anchorView.getParent();
    XLog.i("initLyricView", "anchorParent=" + anchorParent);

    // The capsule width is used only when CapsuleHooker reports support for this class loader and
    // a capsule is showing; otherwise base width is used. Either value is converted by dp2px, e.g.
    // a width of 100 becomes dp2px(100) pixels.
    int width =
        CapsuleHooker.isSupport(statusBarView.getContext().getClassLoader()) ? Utils.dp2px(
            CapsuleHooker.INSTANCE.isShowing ? settings.colorOs.widthInCapsule : config.width) : Utils.dp2px(
            config.width);

    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
    //粗暴的找CLOCK，方便设置样式

    int id = res.getIdentifier("clock", "id", statusBarView.getContext().getPackageName());
    // The lyric view takes its context and styling from the status bar clock; without a clock no
    // lyric view is created.
    TextView clock = statusBarView.findViewById(id);
    if (clock == null) {
      XLog.i("initLyricView", "clock is null");
      return;
    }

    Context context = clock.getContext();
    LyricView lv = new LyricView(context, this);
    // Starts hidden unless the player is already playing.
    lv.setVisibility(
        hooker.getLyricPlayer().isPlaying() ? View.VISIBLE : View.GONE);
    lv.setClock(clock);
    // Style comes from getAuto, the current package's settings when enabled, while placement
    // always uses the default settings.
    lv.updateStyle(SettingsManger.INSTANCE.getAuto().getSettings());

    // INSERT_RIGHT puts the view at index + 1, after the anchor; any other value takes the
    // anchor's index, pushing the anchor one place right.
    int index = anchorParent.indexOfChild(anchorView);
    if (config.insertLocation == BaseSetting.INSERT_RIGHT) {
      anchorParent.addView(lv, index + 1, lp);
    } else {
      anchorParent.addView(lv, index, lp);
    }
    // Records the placement so checkUpdateAnchor does not move the view again for the same
    // settings.
    updateAnchorSign();
  }

  private void updateAnchorSign() {
    SettingsManger.Storage cfg = SettingsManger.INSTANCE.getDefault();
    Settings settings = cfg.getSettings();
    lastAnchorSign = getAnchorSign(settings);
  }

  /**
   * 判断是否需要更新锚点
   */
  public void checkUpdateAnchor() {
    XLog.e("checkUpdateAnchor");
    SettingsManger.Storage cfg = SettingsManger.INSTANCE.getDefault();
    Settings settings = cfg.getSettings();
    // A null sign means the view was never placed, so updateAnchor runs and, through getLyricView,
    // may create it first.
    if (lastAnchorSign == null || !lastAnchorSign.equals(getAnchorSign(settings))) {
      updateAnchor();
    } else {
      XLog.i("checkUpdateAnchor", "anchorId is not changed: last=" + lastAnchorSign + ", cur="
          + getAnchorSign(settings));
    }
  }


  /**
   * 获取歌词View
   */
  public LyricView getLyricView() {
    if (lyricViewCache != null) {
      return lyricViewCache;
    }
    // The view is found by its tag; a null result is not cached, so each later call tries to
    // create it again.
    LyricView lv = (LyricView) statusBarView.findViewWithTag("Cslyric_LyricView");
    if (lv == null) {
      initLyricView(statusBarView);
      lv = (LyricView) statusBarView.findViewWithTag("Cslyric_LyricView");
    }
    lyricViewCache = lv;
    return lv;
  }

  /**
   * 更新每个View的可见状态
   */
  @SuppressLint("WrongConstant")
  public void updateViewsConfig(List<ViewConfig> configs, boolean lyricVisible) {
    // A null or empty list leaves every view untouched.
    if (configs == null || configs.isEmpty()) {
      return;
    }
    XViewNode node = getNode();
    ViewVisibilityChangeHooker viewHelper = hooker.getViewChildVisibilityChangeHelper();
    for (ViewConfig config : configs) {
      String id = config.id;
      if (CommonUtils.isBlank(id)) {
        continue;
      }
      XViewNode configNode = node.findViewNodeById(id);
      if (configNode == null) {
        continue;
      }
      View view = configNode.view;
      int viewId = view.getId();
      int viewType = config.mode;
      /**
       *  ViewType:
       *  0-默认
       *  1-可见
       *  2-隐藏
       *  4-智能
       */
      view.setTag(ViewVisibilityChangeHooker.APP_TAG_ID, "114");
      // Mode 0 applies the visibility the helper reports, keeping the current one when it returns
      // -1. Mode 1 forces visible and mode 2 forces gone. Mode 4 hides the view only while the
      // lyric shows and otherwise acts like mode 0. Any other mode changes nothing.
      switch (viewType) {
        case 0:
          int systemVisibility = viewHelper.getTrueVisibility(viewId, -1);
          if (systemVisibility != -1) {
            view.setVisibility(systemVisibility);
          }
          break;
        case 1:
          view.setVisibility(ViewVisibilityChangeHooker.View_VISIBLE);
          break;
        case 2:
          view.setVisibility(ViewVisibilityChangeHooker.View_GONE);
          break;
        case 4:
          if (lyricVisible) {
            view.setVisibility(ViewVisibilityChangeHooker.View_GONE);
          } else {
            systemVisibility = viewHelper.getTrueVisibility(viewId, -1);
            if (systemVisibility != -1) {
              view.setVisibility(systemVisibility);
            }
          }
          break;
      }
    }
  }

  public void updateViewsConfig(boolean lyricVisible) {
    SettingsManger.Storage cfg = SettingsManger.INSTANCE.getDefault();
    Settings settings = cfg.getSettings();
    BaseSetting config = settings.base;
    if (config != null) {
      updateViewsConfig(config.viewConfigs, lyricVisible);
    }
  }

  /**
   * 高亮某个View
   */
  public void highlightView(String id) {
    // The previous highlight is cleared before the id check, so a blank id just removes the
    // highlight.
    if (lastHighlightView != null) {
      lastHighlightView.setBackgroundColor(Color.TRANSPARENT);
    }
    if (CommonUtils.isBlank(id)) {
      return;
    }
    if (statusBarView != null) {
      // Parses afresh instead of using the 500 ms cache, so a just-added view can be found.
      XViewNode viewNode =
          ViewNodeParser.parse(statusBarView)
              .findViewNodeById(id);
      if (viewNode != null) {
        // Only visible views turn gray, but the view is remembered either way so the next call
        // clears it.
        if (viewNode.view.getVisibility() == View.VISIBLE) {
          viewNode.view.setBackgroundColor(Color.GRAY);
        }
        lastHighlightView = viewNode.view;
      } else {
        XLog.e("highlightView: viewNode is null");
      }
    } else {
      XLog.e("highlightView: statusBarView is null");
    }
  }

  public void injectStatusBarView(ViewGroup statusBarView) {
    this.statusBarView = statusBarView;
    // On each layout pass the lyric view may be created if missing, and lyricVisible is true only
    // when the player is playing and the lyric view is visible.
    statusBarView
        .getViewTreeObserver()
        .addOnGlobalLayoutListener(
            new ViewTreeObserver.OnGlobalLayoutListener() {
              @Override
              public void onGlobalLayout() {
                LyricView lyricView = getLyricView();
                if (lyricView == null) {
                  return;
                }
                updateViewsConfig(
                    hooker.getLyricPlayer().isPlaying()
                        && lyricView.isVisible());
              }
            });
  }

  /**
   * 更新锚点
   */
  public void updateAnchor() {
    XLog.e("updateAnchor");
    LyricView lyricView = getLyricView();
    if (lyricView == null) {
      XLog.i("updateAnchor", "LyricView is null");
      return;
    }
    SettingsManger.Storage cfg = SettingsManger.INSTANCE.getDefault();
    Settings settings = cfg.getSettings();
    BaseSetting config = settings.base;
    if (CommonUtils.isBlank(config.anchorId)) {
      XLog.i("updateAnchor", "anchorId is empty");
      return;
    }
    Resources res = statusBarView.getResources();
    int anchorViewId =
        res.getIdentifier(
            config.anchorId, "id", statusBarView.getContext().getPackageName());
    View anchorView = statusBarView.findViewById(anchorViewId);
    if (anchorView == null) {
      XLog.i("updateAnchor", "anchorView is null");
      return;
    }
    // A view can have only one parent, so it is detached before being added again; addView would
    // fail otherwise.
    ViewGroup lvParent = (ViewGroup) lyricView.getParent();
    if (lvParent != null) {
      lvParent.removeView(lyricView);
    }

    ViewGroup anchorParent = (ViewGroup) anchorView.getParent();

    int width =
        CapsuleHooker.isSupport(statusBarView.getContext().getClassLoader()) ? Utils.dp2px(
            CapsuleHooker.INSTANCE.isShowing ? settings.colorOs.widthInCapsule : config.width) : Utils.dp2px(
            config.width);

    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);

    // The index is read after the removal, so a lyric view that sat earlier in the same parent no
    // longer shifts it.
    int index = anchorParent.indexOfChild(anchorView);
    lyricView.startFirstLayoutTransition();
    if (config.insertLocation == BaseSetting.INSERT_RIGHT) {
      anchorParent.addView(lyricView, index + 1, lp);
    } else {
      anchorParent.addView(lyricView, index, lp);
    }
    updateAnchorSign();
    XLog.i("updateAnchor", "add LyricView to " + config.insertLocation);
  }

  public void updateStyle(Settings settings) {

    // Searches by tag instead of calling getLyricView, so no view is created here; any error from
    // updateStyle is logged through XposedBridge and not rethrown.
    LyricView lyricView = (LyricView)statusBarView.findViewWithTag("Cslyric_LyricView");
    if (lyricView != null) {
      try {
        lyricView.updateStyle(settings);
        return;

      } catch (Throwable e) {
        XposedBridge.log(e);
        return;
      }
    }
    XLog.e("updateStyle: lyricView is null");

  }


}
