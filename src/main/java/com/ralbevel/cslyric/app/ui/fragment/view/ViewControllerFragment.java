/*
 * Shows a tree of views that another process sends and lets the user choose a display mode for
 * each node. The exchange runs over broadcasts: onViewCreated sends REQUEST_TREE from a background
 * thread, the application-context receiver catches RECEIVE_TREE and forwards it through the static
 * callback, and onTreeReceived gunzips the payload into JSON for loadTree. Tapping a node sends
 * HIGHLIGHT_ANCHOR with its id and opens a popup. Picking an entry writes the mode into the
 * "ViewControllerConfig" JSON array in the app settings and broadcasts the whole array back. The
 * highlight is cleared when the menu closes or the app goes to the background, and restored on
 * return if a menu is still open.
 */
package com.ralbevel.cslyric.app.ui.fragment.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.amrdeveloper.treeview.TreeNode;
import com.amrdeveloper.treeview.TreeViewHolder;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.FragmentSelectAnchorBinding;
import com.ralbevel.cslyric.app.ui.fragment.BaseFragment;
import com.ralbevel.cslyric.app.ui.fragment.view.adapter.ChildViewHolder;
import com.ralbevel.cslyric.app.ui.fragment.view.adapter.GroupViewHolder;
import com.ralbevel.cslyric.app.ui.fragment.view.adapter.MyTreeViewAdapter;
import com.ralbevel.cslyric.app.ui.fragment.view.data.BaseItem;
import com.ralbevel.cslyric.app.ui.fragment.view.data.ViewNode;
import com.ralbevel.cslyric.common.data.ViewConfig;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import java.util.Arrays;

import app.resources.IntentHelper;
import rikka.preference.simplemenu.SimpleMenuPopupWindow;

public class ViewControllerFragment extends BaseFragment implements Utils.OnAppStatusChangedListener {
  public FragmentSelectAnchorBinding binding;

  public MyTreeViewAdapter adapter;
  /**
   * Shared with every BaseItem so the rows can look up the saved mode for their node id.
   */
  public final ViewNodeConfigStore configStore = new ViewNodeConfigStore();

  public BroadcastReceiver treeReceiver;

  /**
   * Static, so the receiver on the application context reaches only the live fragment;
   * onViewCreated sets it and onDestroy clears it.
   */
  public static ViewControllerFragment.ReceiveCallback receiver;
  public static ViewControllerFragment.ReceiveCallback getReceiver() {
    return receiver;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    binding = FragmentSelectAnchorBinding.inflate(inflater, container, false);
    binding.appBar.setExpanded(true);

    setupToolbar(
        binding.toolbar,
        binding.clickView,
        getString(R.string.title_view_controller),
        -1,
        this::onNavigateUp);

    binding.toolbar.setSubtitle(null);
    binding.list.getBorderViewDelegate()
        .setBorderVisibilityChangedListener(this::applyBorderChange);
    binding.list.setClipToPadding(true);

    View.OnClickListener onTitleClick = this::onScrollToTopClick;

    binding.clickView.setOnClickListener(onTitleClick);
    binding.toolbar.setOnClickListener(onTitleClick);

    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Clearing the callback first makes a late RECEIVE_TREE broadcast a no-op instead of reaching
    // a destroyed view.
    ViewControllerFragment.receiver = null;
    if (treeReceiver != null) {
      // Unregistered from the application context because that is where registerTreeReceiver
      // registered it.
      requireContext().getApplicationContext().unregisterReceiver(treeReceiver);
      treeReceiver = null;
    }
    AppUtils.unregisterAppStatusChangedListener(this);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    binding.list.setLayoutManager(new LinearLayoutManager(requireContext()));

    adapter = new MyTreeViewAdapter(ViewControllerFragment::createViewHolder);

    adapter.setTreeNodeClickListener((item, itemView) -> {
      showNodeMenu(item, itemView);
    });

    binding.list.setAdapter(adapter);

    ViewControllerFragment.receiver = this::onTreeReceived;

    // Registered once per fragment instance; the field is reset to null only in onDestroy.
    if (treeReceiver == null) {
      registerTreeReceiver(requireContext().getApplicationContext());
    }

    // The reply arrives asynchronously through treeReceiver, so the progress bar stays until
    // loadTree runs.
    new Thread(this::requestTree).start();

    AppUtils.registerAppStatusChangedListener(this);
  }

  private void requestTree() {
    Intent request = new Intent("com.ralbevel.cslyric.hook.systemui.lyric.REQUEST_TREE");
    requireContext().getApplicationContext().sendBroadcast(request);
  }

  private void loadTree(String json) {
    ViewNode root = GsonUtils.fromJson(json, ViewNode.class);

    // The root always uses the parent layout, even when it has no children.
    TreeNode tree = new TreeNode(new BaseItem(configStore, root), R.layout.list_item_anchor_parent);
    addChildren(tree, root);

    List<TreeNode> items = new ArrayList<>();
    items.add(tree);

    adapter.updateTreeNodes(items);
    // Row clicks open the mode menu instead of toggling a group, so the whole tree is shown open.
    adapter.expandAll();
    adapter.notifyDataSetChanged();

    binding.horizontalScrollView.setAlpha(0f);
    binding.horizontalScrollView.setNestedScrollingEnabled(true);
    // Duration 0 makes the list visible at once; the alpha is reset first so each reload starts
    // from hidden.
    binding.horizontalScrollView.animate()
        .alpha(1f)
        .setDuration(0);
    binding.progressBar.setVisibility(View.GONE);
  }

  public final void addChildren(TreeNode parent, ViewNode node) {
    for (ViewNode child : node.children) {
      addNode(parent, child);
    }
  }

  public final void addNode(TreeNode parent, ViewNode node) {
    // A node with a null or empty children list becomes a leaf row; any other node becomes a group
    // row and is filled recursively.
    if (node.children == null || node.children.isEmpty()) {
      // 叶子
      parent.addChild(
          new TreeNode(new BaseItem(configStore, node), R.layout.list_item_anchor_child));
    } else {
      // 容器
      TreeNode child =
          new TreeNode(new BaseItem(configStore, node), R.layout.list_item_anchor_parent);
      parent.addChild(child);

      // 递归
      addChildren(child, node);
    }
  }

  private void onNavigateUp(View v) {
    requireActivity().getOnBackPressedDispatcher().onBackPressed();
  }

  private void onScrollToTopClick(View v) {
    binding.appBar.setExpanded(true, true);
    binding.list.scrollToPosition(0);
  }

  @Override
  public void onForeground(Activity activity) {
    // A highlight is restored only while a node menu is still open, since onMenuDismissed sets
    // pendingAnchorId to null.
    if (pendingAnchorId != null) {
      highlightAnchor(pendingAnchorId);
    }
  }

  @Override
  public void onBackground(Activity activity) {
    clearAnchorHighlight();
  }

  public final void clearAnchorHighlight() {
    // Sends a fixed id rather than the id of any loaded node.
    requireContext().sendBroadcast(
        new Intent("com.ralbevel.cslyric.hook.systemui.lyric.HIGHLIGHT_ANCHOR")
            .putExtra("id", "114514"));
  }

  /**
   * Id of the node whose menu is open, or null when no menu is showing.
   */
  public String pendingAnchorId;
  public final void highlightAnchor(String id) {
    requireContext().sendBroadcast(
        new Intent("com.ralbevel.cslyric.hook.systemui.lyric.HIGHLIGHT_ANCHOR")
            .putExtra("id", id));
  }

  public static class ViewNodeConfigStore implements Bridge {
    public List<ViewConfig> nodes;

    public ViewNodeConfigStore() {
      // Read once when the fragment is built; saveNodeSetting replaces the list afterwards.
      String json = App.getSettings().getString("ViewControllerConfig", null);
      try {
        nodes = new ArrayList<>(Arrays.asList(GsonUtils.fromJson(json, ViewConfig[].class)));
      } catch (Throwable e) {
        nodes = new LinkedList<>();
      }
    }

    @Override
    public ViewConfig getConfigs(String id) {
      if (nodes == null) {
        return null;
      }
      // Returns the first entry whose id equals the argument; entries with a null id never match.
      for (ViewConfig node : nodes) {
        if (node.id != null && node.id.equals(id)) {
          return node;
        }
      }
      return null;
    }
  }

  public static boolean matchesNode(
      ViewNode node,
      ViewConfig setting) {
    return setting.id != null && setting.id.equals(node.id);
  }

  public final void saveNodeSetting(ViewNode node, int value) {
    // Re-reads the stored array rather than using configStore, so the write always starts from
    // what is persisted.
    String json = App.getSettings().getString("ViewControllerConfig", null);

    List<ViewConfig> nodes;
    try {
      nodes = new ArrayList<>(Arrays.asList(GsonUtils.fromJson(json, ViewConfig[].class)));
    } catch (Throwable e) {
      nodes = new LinkedList<>();
    }

    // Only the first matching entry is updated; a new id is appended. Example: stored [{a,1}] and
    // mode 4 chosen for node b gives [{a,1},{b,4}].
    Optional<ViewConfig> existing = nodes.stream()
        .filter(n -> matchesNode(node, n))
        .findFirst();

    if (existing.isPresent()) {
      existing.get().mode = value;
    } else {
      nodes.add(new ViewConfig(node.id, value));
    }

    // Updates the in-memory store so rows redraw with the new mode without reparsing.
    configStore.nodes = nodes;

    String newJson = GsonUtils.toJson(nodes);
    App.getSettings()
        .edit()
        .putString("ViewControllerConfig", newJson)
        .apply();

    // Sends the full array, not just the changed entry.
    sendConfigUpdate(newJson);

    adapter.notifyDataSetChanged();
  }

  public final void onMenuDismissed() {
    pendingAnchorId = null;
    clearAnchorHighlight();
  }

  public final void showNodeMenu(TreeNode item, View anchor) {
    ViewNode node = ((BaseItem) item.getValue()).node;
    String id = node.id;

    // Nodes with no id, an empty id or the id "status_bar" get no menu.
    if (id == null || id.isEmpty() || "status_bar".equals(id)) {
      return;
    }

    int defStyle = R.style.Widget_Preference_SimpleMenuPreference_PopupMenu;
    SimpleMenuPopupWindow menu = new SimpleMenuPopupWindow(
        new ContextThemeWrapper(requireActivity(), R.style.myThemeOverlay_Preference_SimpleMenuPreference_PopupMenu),
        null,
        R.attr.nodeMenuStyle,
        defStyle
    );

    menu.setEntries(requireContext().getResources().getStringArray(R.array.node_options));

    // The fourth entry is "smart", which the module reads as mode 4.
    menu.setOnItemClickListener(value -> saveNodeSetting(node, value == 3 ? 4 : value));

    View icon = anchor.findViewById(R.id.textView);
    // Horizontal center of the row's textView, e.g. x 40 and width 100 give 90; the half width
    // uses integer division before the float add.
    int cx = (int) (icon.getX() + icon.getWidth() / 2);
    highlightAnchor(id);
    // Set after the highlight is sent, so onForeground can resend it if the app leaves and returns
    // while the menu is open.
    pendingAnchorId = id;
    menu.setOnDismissListener(this::onMenuDismissed);

    ViewConfig setting = configStore.getConfigs(id);
    if (setting != null) {
      // Reverse of the click mapping: stored mode 4 selects index 3, any other mode is used as the
      // index directly.
      menu.setSelectedIndex(setting.mode == 4 ? 3 : setting.mode);
    }

    menu.show(anchor, (View) anchor.getParent(), cx);
  }

  private void applyBorderChange(boolean top,
                                 boolean oldTop,
                                 boolean bottom,
                                 boolean oldBottom) {
    // The app bar is lifted whenever the list reports its top border as not visible.
    binding.appBar.setLifted(!top);
  }

  public final void onTreeReceived(Context context, Intent intent) {
    byte[] raw = intent.getByteArrayExtra("data");
    try {
      // The extra holds gzip-compressed UTF-8 JSON of the root ViewNode; a decompression
      // IOException is rethrown unchecked.
      loadTree(new String(IntentHelper.gunzip(raw), StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  public final void registerTreeReceiver(Context context) {
    IntentFilter filter = new IntentFilter("com.ralbevel.cslyric.hook.systemui.lyric.RECEIVE_TREE");
    treeReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Reads the static callback on each broadcast, so nothing happens once onDestroy has
        // cleared it.
        if (getReceiver() != null) {
          getReceiver().onReceive(context, intent);
        }
      }
    };
    // Android 13 and later take an explicit export flag; RECEIVER_EXPORTED lets broadcasts from
    // other processes arrive.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      context.registerReceiver(treeReceiver, filter, Context.RECEIVER_EXPORTED);
    } else {
      context.registerReceiver(treeReceiver, filter);
    }
  }

  public final void sendConfigUpdate(String payload) {
    Intent intent = new Intent("com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_VIEW_CONTROLLER_CONFIG");
    intent.putExtra("data", payload);
    requireContext().getApplicationContext().sendBroadcast(intent);
  }

  public static TreeViewHolder createViewHolder(View itemView, int viewType) {
    // The view type is the layout id given to each TreeNode, so group rows get GroupViewHolder and
    // all others get ChildViewHolder.
    if (viewType == R.layout.list_item_anchor_parent) {
      return new GroupViewHolder(itemView);
    }
    return new ChildViewHolder(itemView);
  }

  public interface ReceiveCallback {
    void onReceive(Context context, Intent intent);
  }
}
