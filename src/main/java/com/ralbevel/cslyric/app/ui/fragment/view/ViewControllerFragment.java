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

import com.blankj.utilcode.util.a;
import com.blankj.utilcode.util.e;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.ui.fragment.view.data.BaseItem;
import com.ralbevel.cslyric.app.ui.fragment.view.data.ViewNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import app.resources.ArrayRes;
import app.resources.AttrRes;
import app.resources.BaseFragment;
import app.resources.BorderUtils;
import app.resources.ContainerViewHolder;
import app.resources.Ids;
import app.resources.IntentHelper;
import app.resources.JsonHelper;
import app.resources.LeafViewHolder;
import app.resources.ListHelper;
import app.resources.NodeConfigSource;
import app.resources.NodeHelper;
import app.resources.NodeMenu;
import app.resources.Strings;
import app.resources.Styles;
import app.resources.Themes;
import app.resources.TreeAdapter;
import app.resources.TreeAdapterImpl;
import app.resources.TreeItem;
import app.resources.ViewHolder;
import app.resources.ViewNodeBinding;
import app.resources.ViewNodeSetting;
import app.resources.ViewTypes;

public class ViewControllerFragment extends BaseFragment implements e.b {
  public ViewNodeBinding binding;

  public TreeAdapter adapter;
  public final ViewNodeConfigStore configStore = new ViewNodeConfigStore();

  public BroadcastReceiver treeReceiver;

  public static ViewControllerFragment.ReceiveCallback receiver;
  public static ViewControllerFragment.ReceiveCallback getReceiver() {
    return receiver;
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    binding = ViewNodeBinding.inflate(inflater, container, false);
    binding.appBar.setExpanded(true);

    setupToolbar(
        binding.toolbar,
        binding.navIcon,
        getString(Strings.viewControllerTitle),
        -1,
        this::onNavigateUp);

    binding.toolbar.setSubtitle(null);
    binding.list.getBorderViewDelegate()
        .x(this::applyBorderChange);
    BorderUtils.apply(binding.list, false, true);

    View.OnClickListener onTitleClick = this::onScrollToTopClick;

    binding.navIcon.setOnClickListener(onTitleClick);
    binding.toolbar.setOnClickListener(onTitleClick);

    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    ViewControllerFragment.receiver = null;
    a.f(this);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    binding.list.setLayoutManager(new LinearLayoutManager(requireContext()));

    adapter = new TreeAdapterImpl(ViewControllerFragment::createViewHolder);

    adapter.setOnItemClick((item, itemView) -> {
      showNodeMenu(item, itemView);
    });

    binding.list.setAdapter(adapter);

    ViewControllerFragment.receiver = this::onTreeReceived;

    if (treeReceiver == null) {
      registerTreeReceiver(requireContext().getApplicationContext());
    }

    new Thread(this::requestTree).start();

    a.e(this);
  }

  private void requestTree() {
    Intent request = new Intent("com.ralbevel.cslyric.systemui.REQUEST_TREE");
    requireContext().getApplicationContext().sendBroadcast(request);
  }

  private void loadTree(String json) {
    ViewNode root = JsonHelper.fromJson(json, ViewNode.class);

    TreeItem tree = new TreeItem(new BaseItem(configStore, root), ViewTypes.container);
    addChildren(tree, root);

    List<TreeItem> items = new ArrayList<>();
    items.add(tree);

    adapter.setItems(items);
    adapter.notifyDataSetChanged();

    binding.content.setAlpha(0f);
    binding.content.setNestedScrollingEnabled(true);
    binding.content.animate()
        .alpha(1f)
        .setDuration(0);
    binding.progress.setVisibility(View.GONE);
  }

  public final void addChildren(TreeItem parent, ViewNode node) {
    for (ViewNode child : node.children) {
      addNode(parent, child);
    }
  }

  public final void addNode(TreeItem parent, ViewNode node) {
    if (node.children == null || node.children.isEmpty()) {
      // 叶子
      parent.addChild(
          new TreeItem(new BaseItem(configStore, node), ViewTypes.leaf));
    } else {
      // 容器
      TreeItem child =
          new TreeItem(new BaseItem(configStore, node), ViewTypes.container);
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
  public void c(Activity activity) {
    if (pendingAnchorId != null) {
      highlightAnchor(pendingAnchorId);
    }
  }

  @Override
  public void l(Activity activity) {
    clearAnchorHighlight();
  }

  public final void clearAnchorHighlight() {
    requireContext().sendBroadcast(
        new Intent("com.ralbevel.cslyric.systemui.HIGHLIGHT_ANCHOR")
            .putExtra("id", "114514"));
  }

  public String pendingAnchorId;
  public final void highlightAnchor(String id) {
    requireContext().sendBroadcast(
        new Intent("com.ralbevel.cslyric.systemui.HIGHLIGHT_ANCHOR")
            .putExtra("id", id));
  }

  public static class ViewNodeConfigStore implements NodeConfigSource {
    public List<ViewNodeSetting> nodes;

    public ViewNodeConfigStore() {
      String json = App.getSettings().getString("ViewControllerConfig", null);
      try {
        nodes = ListHelper.toList(JsonHelper.fromJson(json, ViewNodeSetting[].class));
      } catch (Throwable e) {
        nodes = new LinkedList<>();
      }
    }

    @Override
    public ViewNodeSetting get(String id) {
      if (nodes == null) {
        return null;
      }
      for (ViewNodeSetting node : nodes) {
        if (node.id != null && node.id.equals(id)) {
          return node;
        }
      }
      return null;
    }
  }

  public static boolean matchesNode(
      ViewNode node,
      ViewNodeSetting setting) {
    return setting.id != null && setting.id.equals(node.id);
  }

  public final void saveNodeSetting(ViewNode node, int value) {
    String json = App.getSettings().getString("ViewControllerConfig", null);

    List<ViewNodeSetting> nodes;
    try {
      nodes = ListHelper.toList(JsonHelper.fromJson(json, ViewNodeSetting[].class));
    } catch (Throwable e) {
      nodes = new LinkedList<>();
    }

    Optional<ViewNodeSetting> existing = nodes.stream()
        .filter(n -> matchesNode(node, n))
        .findFirst();

    if (existing.isPresent()) {
      existing.get().value = value;
    } else {
      nodes.add(new ViewNodeSetting(node.id, value));
    }

    configStore.nodes = nodes;

    String newJson = JsonHelper.toJson(nodes);
    App.getSettings()
        .edit()
        .putString("ViewControllerConfig", newJson)
        .apply();

    sendConfigUpdate(newJson);

    adapter.notifyItemChanged();
  }

  public final void onMenuDismissed() {
    pendingAnchorId = null;
    clearAnchorHighlight();
  }

  public final void showNodeMenu(TreeItem item, View anchor) {
    ViewNode node = ((BaseItem) item.getData()).node;
    String id = node.id;

    if (NodeHelper.isExcluded(id)) {
      return;
    }

    int defStyle = Styles.nodeMenu;
    NodeMenu menu = new NodeMenu(
        new ContextThemeWrapper(requireActivity(), Themes.nodeMenu),
        null,
        AttrRes.nodeMenuStyle,
        defStyle
    );

    menu.setItems(requireContext().getResources().getStringArray(ArrayRes.nodeOptions));

    menu.setOnSelect(value -> saveNodeSetting(node, value));

    View icon = anchor.findViewById(Ids.nodeIcon);
    int cx = (int) (icon.getX() + icon.getWidth() / 2);
    highlightAnchor(id);
    pendingAnchorId = id;
    menu.setOnDismissListener(this::onMenuDismissed);

    ViewNodeSetting setting = configStore.get(id);
    if (setting != null) {
      menu.setChecked(setting.value);
    }

    menu.show(anchor, (View) anchor.getParent(), cx);
  }

  private void applyBorderChange(boolean isScrollAtTop,
                                 boolean isScrollAtBottom,
                                 boolean gestureStarted,
                                 boolean isScrolling) {
    binding.appBar.setLiftOnScroll(!isScrollAtTop);
  }

  public final void onTreeReceived(Context context, Intent intent) {
    byte[] raw = intent.getByteArrayExtra("data");
    try {
      loadTree(new String(IntentHelper.decode(raw), StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }

  public final void registerTreeReceiver(Context context) {
    IntentFilter filter = new IntentFilter("com.ralbevel.cslyric.systemui.RECEIVE_TREE");
    treeReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        if (getReceiver() != null) {
          getReceiver().onReceive(context, intent);
        }
      }
    };
    if (Build.VERSION.SDK_INT >= 33) {
      context.registerReceiver(treeReceiver, filter, Context.RECEIVER_EXPORTED);
    } else {
      context.registerReceiver(treeReceiver, filter);
    }
  }

  public final void sendConfigUpdate(String payload) {
    Intent intent = new Intent("com.ralbevel.cslyric.systemui.UPDATE_VIEW_CONTROLLER_CONFIG");
    intent.putExtra("data", payload);
    requireContext().getApplicationContext().sendBroadcast(intent);
  }

  public static ViewHolder createViewHolder(View itemView, int viewType) {
    if (viewType == ViewTypes.container) {
      return new ContainerViewHolder(itemView);
    }
    return new LeafViewHolder(itemView);
  }

  public interface ReceiveCallback {
    void onReceive(Context context, Intent intent);
  }
}
