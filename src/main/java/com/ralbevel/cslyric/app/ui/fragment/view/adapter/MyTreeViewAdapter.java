package com.ralbevel.cslyric.app.ui.fragment.view.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralbevel.cslyric.app.ui.fragment.view.ViewControllerFragment;

import unnamed.TreeNode;
import unnamed.TreeNodeClickListener;
import unnamed.TreeViewAdapter;
import unnamed.TreeViewConfig;
import unnamed.TreeViewHolder;
import unnamed.ViewControllerClickDelegate;

/**
 * Tree adapter that forwards row clicks to the view controller fragment instead of the base click
 * handling.
 */
public class MyTreeViewAdapter extends TreeViewAdapter {
    private TreeNodeClickListener mOnTreeNodeClickListener;

    public static void handleNodeClick(MyTreeViewAdapter adapter, @NonNull TreeNode clickedNode, @NonNull View view) {
        adapter.notifyNodeClick(clickedNode, view);
    }

    private void notifyNodeClick(@NonNull TreeNode treeNode, @NonNull View view) {
        // Clicks are dropped until a listener is set; the listener must be a
        // ViewControllerClickDelegate or the cast fails.
        if(mOnTreeNodeClickListener!=null) {
            ViewControllerFragment.handleTreeNodeClick(((ViewControllerClickDelegate)mOnTreeNodeClickListener).fragment, treeNode, view);
        }
    }

    public MyTreeViewAdapter(@NonNull TreeViewConfig config) {
        super(config);
    }

    @Override
    public void setTreeNodeClickListener(@Nullable TreeNodeClickListener treeNodeClickListener) {
        super.setTreeNodeClickListener(treeNodeClickListener);
        // Kept locally because clicks are dispatched from this class rather than by the base
        // adapter.
        mOnTreeNodeClickListener = treeNodeClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull TreeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final TreeNode treeNode = getTreeNodes().get(position);
        holder.bindTreeNode(treeNode);
        // Replaces any click listener set by the base bind, so clicks go through notifyNodeClick.
        holder.itemView.setOnClickListener(v->MyTreeViewAdapter.handleNodeClick(this, treeNode, v));
    }
}
