/*
 * Holds a package-visible copy-on-write list of status bar view controllers.
 */
package com.ralbevel.cslyric.hook.systemui.lyric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatusBarViewManger {

  List<StatusBarViewController> statusBarViews = new CopyOnWriteArrayList<>();

}
