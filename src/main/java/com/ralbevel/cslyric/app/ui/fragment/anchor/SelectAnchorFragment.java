package com.ralbevel.cslyric.app.ui.fragment.anchor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.ui.fragment.anchor.data.ViewNode;
import com.ralbevel.cslyric.common.data.Settings;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.resources.AnchorNodeViewHolder;
import app.resources.BaseFragment;
import app.resources.BorderUtils;
import resources.FolderViewHolder;
import app.resources.IntentHelper;
import resources.JsonHelper;
import resources.NodeTypes;
import resources.NodeViewHolder;
import resources.SelectAnchorBinding;
import resources.StringUtils;
import app.resources.Strings;
import resources.TreeAdapter;
import resources.TreeItem;
import resources.ViewHolderFactory;

public class SelectAnchorFragment extends BaseFragment {
    public BroadcastReceiver receiver;
    public SelectAnchorBinding binding;
    public TreeAdapter adapter;
    public static TreeCallback treeCallback;

    public static TreeAdapter getAdapter(SelectAnchorFragment fragment) {
        return fragment.adapter;
    }

    public static TreeCallback getTreeCallback() {
        return treeCallback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SelectAnchorBinding.inflate(inflater, container, false);
        binding.appBar.setLiftable(true);
        var toolbar = binding.toolbar;
        var fab = binding.fab;
        setupToolbar(toolbar, fab, getString(Strings.ANCHOR_TITLE),
                -1, this::onNavigationClick);
        binding.toolbar.setSubtitle(null);
        // borders
        binding.recycler.getBorderViewDelegate()
                .setBorderVisibilityChangedListener(this::onBorderChanged);
        // scroll to top
        var scrollTop = (View.OnClickListener) this::onScrollTopClick;
        BorderUtils.apply(binding.recycler, false, true);
        binding.fab.setOnClickListener(scrollTop);
        binding.toolbar.setOnClickListener(scrollTop);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        treeCallback = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.recycler.setLayoutManager(new LinearLayoutManager(requireContext()));
        ViewHolderFactory factory = new ViewHolderFactory() {
            @Override
            public NodeViewHolder createViewHolder(View view, int viewType) {
                if (viewType == NodeTypes.FOLDER) {
                    return new FolderViewHolder(view);
                }
                return new AnchorNodeViewHolder(view);
            }
        };
        adapter = new TreeAdapter(factory);
        adapter.setOnItemClickListener(new TreeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(TreeItem item, View view, int position) {
                ViewNode node = (ViewNode) item.getData();
                if (StringUtils.isBlank(node.id) || "status_bar".equals(node.id))
                    return;
                App.getSettings().edit().putString("pref_key_lyric_anchor_id", node.id).apply();
                Intent intent = new Intent("com.example.cslyric.systemui.UPDATE_LYRIC_ANCHOR");
                Settings settings = new Settings(App.getSettings());
                intent.putExtra("style", settings.toJson());
                App.getApp().sendBroadcast(intent);
                getAdapter(SelectAnchorFragment.this).notifyItemChanged(position);
                if (getAdapter(SelectAnchorFragment.this).pendingPosition != null)
                    getAdapter(SelectAnchorFragment.this).notifyItemChanged(getAdapter(SelectAnchorFragment.this).pendingPosition);
            }
        });
        binding.recycler.setAdapter(adapter);
        treeCallback = this::onTreeReceived;
        if (receiver == null) {
            registerTreeReceiver(requireContext().getApplicationContext());
        }
        new Thread(this::requestTree).start();
    }

    public final void addChildren(TreeItem parent, ViewNode node) {
        for (ViewNode child : node.children) {
            addNode(parent, child);
        }
    }

    public final void addNode(TreeItem parent, ViewNode node) {
        // Add the current node
        if (node.children != null && !node.children.isEmpty()) {
            // Create a folder node
            TreeItem folderNode = new TreeItem(node, NodeTypes.FOLDER);
            parent.addChild(folderNode);

            // Recursively add children
            addChildren(folderNode, node);
        } else {
            // Create a leaf node
            parent.addChild(new TreeItem(node, NodeTypes.LEAF));
        }
    }

    // #region handlers

    private void onScrollTopClick(View view) {
        binding.appBar.setExpanded(true, true);
        binding.recycler.E1(0);
    }

    public final void onBorderChanged(boolean isInsetsDiff, boolean left, boolean top, boolean right) {
        binding.appBar.setLifted(!isInsetsDiff);
    }

    private void onNavigationClick(View view) {
        // Manually call back navigation
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    public final void onTreeReceived(Context context, Intent intent) {
        byte[] data = intent.getByteArrayExtra("data");
        try {
            byte[] treeData = IntentHelper.decode(data);  // 使用工具类解压
            String treeJson = new String(treeData, StandardCharsets.UTF_8);

            // 解析并展示树数据
            applyTree(treeJson);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public final void applyTree(String treeJson) {
        ViewNode viewNode = JsonHelper.fromJson(treeJson, ViewNode.class);
        TreeItem treeItem = new TreeItem(viewNode, NodeTypes.FOLDER);
        addChildren(treeItem, viewNode);
        List<TreeItem> list = new ArrayList<>();
        list.add(treeItem);
        adapter.setItems(list);
        adapter.notifyDataChanged();
        binding.contentView.setAlpha(0);
        binding.contentView.setNestedScrollingEnabled(true);
        binding.contentView.animate()
                .alpha(1)
                .setDuration(0);
        binding.loadingView.setVisibility(View.GONE);
    }

    public final void registerTreeReceiver(Context context) {
        IntentFilter filter = new IntentFilter("com.example.cslyric.systemui.RECEIVE_TREE");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (getTreeCallback() != null) {
                    getTreeCallback().onReceive(context, intent);
                }
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public final void requestTree() {
        Intent intent = new Intent("com.example.cslyric.systemui.REQUEST_TREE");
        requireContext().getApplicationContext().sendBroadcast(intent);
    }

    public interface TreeCallback {
        void onReceive(Context context, Intent intent);
    }
}
