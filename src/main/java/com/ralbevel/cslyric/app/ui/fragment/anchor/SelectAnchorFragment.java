/*
 * Shows a tree of views, received by broadcast, from which the user picks the view that anchors
 * the lyric. Once the view is set up it registers a receiver on the application context, then
 * sends a request broadcast from a background thread. The gzipped JSON reply goes through the
 * static treeCallback into applyTree, which builds TreeNode rows and shows them fully expanded.
 * Clicking a row stores its id, broadcasts the current settings and redraws the old and new
 * checked rows. onDestroyView clears the callback and unregisters the receiver.
 */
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

import com.amrdeveloper.treeview.TreeNode;
import com.amrdeveloper.treeview.TreeViewHolder;
import com.amrdeveloper.treeview.TreeViewHolderFactory;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.FragmentSelectAnchorBinding;
import com.ralbevel.cslyric.app.ui.fragment.BaseFragment;
import com.ralbevel.cslyric.app.ui.fragment.anchor.adapter.GroupViewHolder;
import com.ralbevel.cslyric.app.ui.fragment.anchor.adapter.MyTreeViewAdapter;

import app.resources.AnchorNodeViewHolder;
import app.resources.IntentHelper;

public class SelectAnchorFragment extends BaseFragment {
    public BroadcastReceiver receiver;
    public FragmentSelectAnchorBinding binding;
    public MyTreeViewAdapter adapter;
    /**
     * Static so the receiver on the application context can reach the fragment through it; while
     * it is null, incoming trees are dropped.
     */
    public static TreeCallback treeCallback;

    public static MyTreeViewAdapter getAdapter(SelectAnchorFragment fragment) {
        return fragment.adapter;
    }

    public static TreeCallback getTreeCallback() {
        return treeCallback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSelectAnchorBinding.inflate(inflater, container, false);
        binding.appBar.setLiftable(true);
        var toolbar = binding.toolbar;
        var fab = binding.clickView;
        // -1 fills the menu-resource slot, where AnimFragment passes R.menu.menu_select_anim.
        setupToolbar(toolbar, fab, getString(R.string.title_select_anchor),
                -1, this::onNavigationClick);
        binding.toolbar.setSubtitle(null);
        // borders
        binding.list.getBorderViewDelegate()
                .setBorderVisibilityChangedListener(this::onBorderChanged);
        // scroll to top
        var scrollTop = (View.OnClickListener) this::onScrollTopClick;
        binding.list.setClipToPadding(true);
        // Tapping either the click view or the toolbar scrolls the list back to the top.
        binding.clickView.setOnClickListener(scrollTop);
        binding.toolbar.setOnClickListener(scrollTop);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the callback cleared, any tree that still arrives is ignored; the receiver is
        // removed from the same application context it was registered on.
        treeCallback = null;
        if (receiver != null) {
            requireContext().getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.list.setLayoutManager(new LinearLayoutManager(requireContext()));
        TreeViewHolderFactory factory = new TreeViewHolderFactory() {
            @Override
            public TreeViewHolder getTreeViewHolder(View view, int viewType) {
                // Rows built with the parent layout get a group holder; every other view type,
                // here the child layout, gets an anchor leaf holder.
                if (viewType == R.layout.list_item_anchor_parent) {
                    return new GroupViewHolder(view, SelectAnchorFragment.this);
                }
                return new AnchorNodeViewHolder(view);
            }
        };
        adapter = new MyTreeViewAdapter(factory);
        adapter.setMyTreeNodeClickListener(new MyTreeViewAdapter.OnMyTreeNodeClickListener() {
            @Override
            public void onTreeNodeClick(TreeNode item, View view, int position) {
                ViewNode node = (ViewNode) item.getValue();
                // Rows with a blank id or the status_bar id cannot be selected, so nothing is
                // saved or sent for them.
                if (StringUtils.isTrimEmpty(node.id) || "status_bar".equals(node.id))
                    return;
                // Saved before Settings is built, so the broadcast JSON already carries the new
                // anchor id.
                App.getSettings().edit().putString("pref_key_lyric_anchor_id", node.id).apply();
                Intent intent = new Intent("com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_LYRIC_ANCHOR");
                Settings settings = new Settings(App.getSettings());
                intent.putExtra("style", settings.toJson());
                App.getApp().sendBroadcast(intent);
                // Redraws the clicked row and, if one was checked before, the previously checked
                // row, so the check mark moves.
                getAdapter(SelectAnchorFragment.this).notifyItemChanged(position);
                if (getAdapter(SelectAnchorFragment.this).checkedPosition != null)
                    getAdapter(SelectAnchorFragment.this).notifyItemChanged(getAdapter(SelectAnchorFragment.this).checkedPosition);
            }
        });
        binding.list.setAdapter(adapter);
        // The callback and receiver are in place before the request thread starts, so a quick
        // reply is not missed.
        treeCallback = this::onTreeReceived;
        if (receiver == null) {
            registerTreeReceiver(requireContext().getApplicationContext());
        }
        // Sends the request off the main thread; the reply arrives later through the receiver, not
        // as a return value.
        new Thread(this::requestTree).start();
    }

    /**
     * Requires node.children to be non-null; each child goes through addNode, so the whole subtree
     * is built depth first.
     */
    public final void addChildren(TreeNode parent, ViewNode node) {
        for (ViewNode child : node.children) {
            addNode(parent, child);
        }
    }

    /**
     * A node with a non-empty child list becomes a group row with the parent layout, so the
     * factory gives it a GroupViewHolder; a null or empty list gives a leaf row with the child
     * layout. For example, a node with two childless children yields one group row holding two
     * child rows.
     */
    public final void addNode(TreeNode parent, ViewNode node) {
        // Add the current node
        if (node.children != null && !node.children.isEmpty()) {
            // Create a folder node
            TreeNode folderNode = new TreeNode(node, R.layout.list_item_anchor_parent);
            parent.addChild(folderNode);

            // Recursively add children
            addChildren(folderNode, node);
        } else {
            // Create a leaf node
            parent.addChild(new TreeNode(node, R.layout.list_item_anchor_child));
        }
    }

    // #region handlers

    private void onScrollTopClick(View view) {
        // Expands the app bar with animation before scrolling the list to its first item.
        binding.appBar.setExpanded(true, true);
        binding.list.smoothScrollToPosition(0);
    }

    public final void onBorderChanged(boolean top, boolean oldTop, boolean bottom, boolean oldBottom) {
        // The bar is lifted whenever the list no longer shows its top border, that is, once it has
        // scrolled down.
        binding.appBar.setLifted(!top);
    }

    private void onNavigationClick(View view) {
        // Manually call back navigation
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    public final void onTreeReceived(Context context, Intent intent) {
        // Expects the tree as gzip-compressed UTF-8 JSON in the data extra.
        byte[] data = intent.getByteArrayExtra("data");
        try {
            byte[] treeData = IntentHelper.gunzip(data);  // 使用工具类解压
            String treeJson = new String(treeData, StandardCharsets.UTF_8);

            // 解析并展示树数据
            applyTree(treeJson);
        } catch (IOException e) {
            // When decompression fails no partial tree is applied; the IOException is rethrown
            // unchecked.
            throw new RuntimeException(e);
        }
    }

    public final void applyTree(String treeJson) {
        ViewNode viewNode = GsonUtils.fromJson(treeJson, ViewNode.class);
        // The root always gets the parent layout, even with no children, so it shows as a group
        // row holding every top-level child.
        TreeNode treeItem = new TreeNode(viewNode, R.layout.list_item_anchor_parent);
        addChildren(treeItem, viewNode);
        // The adapter takes a list of roots, and here that list always has a single element.
        List<TreeNode> list = new ArrayList<>();
        list.add(treeItem);
        adapter.updateTreeNodes(list);
        // Row clicks pick the anchor instead of toggling a group, so the whole tree is shown open.
        adapter.expandAll();
        adapter.notifyDataSetChanged();
        // The scroll view is made transparent and then animated back to full opacity with zero
        // duration, so it appears at once when the data is in place.
        binding.horizontalScrollView.setAlpha(0);
        binding.horizontalScrollView.setNestedScrollingEnabled(true);
        binding.horizontalScrollView.animate()
                .alpha(1)
                .setDuration(0);
        // The progress bar stays visible until the first tree has been applied.
        binding.progressBar.setVisibility(View.GONE);
    }

    /**
     * Replies are passed on only while a callback is set. Because no handler is given, onReceive
     * runs on the main thread, where applyTree can touch the views.
     */
    public final void registerTreeReceiver(Context context) {
        IntentFilter filter = new IntentFilter("com.ralbevel.cslyric.hook.systemui.lyric.RECEIVE_TREE");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (getTreeCallback() != null) {
                    getTreeCallback().onReceive(context, intent);
                }
            }
        };
        // Android 13 added the export flag and newer targets require it; RECEIVER_EXPORTED lets
        // broadcasts sent from other apps reach this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Runs on the thread started in onViewCreated and needs the fragment still attached, since
     * requireContext throws otherwise.
     */
    public final void requestTree() {
        Intent intent = new Intent("com.ralbevel.cslyric.hook.systemui.lyric.REQUEST_TREE");
        requireContext().getApplicationContext().sendBroadcast(intent);
    }

    /**
     * Lets the receiver hand each broadcast to whichever fragment instance is current.
     */
    public interface TreeCallback {
        void onReceive(Context context, Intent intent);
    }
}
