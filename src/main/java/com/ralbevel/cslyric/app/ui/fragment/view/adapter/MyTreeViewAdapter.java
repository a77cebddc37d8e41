/*
 * Extends the tree adapter so row clicks go to a listener this class keeps itself.
 * setTreeNodeClickListener hands the listener to the superclass and also stores it. Each bind then
 * sets a click handler on the row view that goes through the static handleNodeClick to
 * notifyNodeClick, which calls the stored listener with the node bound at that time.
 */
package com.ralbevel.cslyric.app.ui.fragment.view.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amrdeveloper.treeview.TreeNode;
import com.amrdeveloper.treeview.TreeViewAdapter;
import com.amrdeveloper.treeview.TreeViewHolder;
import com.amrdeveloper.treeview.TreeViewHolderFactory;

public class MyTreeViewAdapter extends TreeViewAdapter {
    /**
     * Kept here as well as in the superclass because onBindViewHolder attaches its own click
     * handler that reads this field.
     */
    private OnTreeNodeClickListener mOnTreeNodeClickListener;

    public static void handleNodeClick(MyTreeViewAdapter adapter, @NonNull TreeNode clickedNode, @NonNull View view) {
        adapter.notifyNodeClick(clickedNode, view);
    }

    private void notifyNodeClick(@NonNull TreeNode treeNode, @NonNull View view) {
        // Clicks are dropped until a listener is set.
        if(mOnTreeNodeClickListener!=null) {
            mOnTreeNodeClickListener.onTreeNodeClick(treeNode, view);
        }
    }

    public MyTreeViewAdapter(@NonNull TreeViewHolderFactory config) {
        super(config);
    }

    @Override
    public void setTreeNodeClickListener(@Nullable OnTreeNodeClickListener treeNodeClickListener) {
        super.setTreeNodeClickListener(treeNodeClickListener);
        // Stored after the superclass call; passing null clears it, and clicks are dropped from
        // then on.
        mOnTreeNodeClickListener = treeNodeClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull TreeViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The node is looked up by the bind position and captured by the lambda below, so a click
        // reports the node the row showed when it was last bound.
        final TreeNode treeNode = getTreeNodes().get(position);
        holder.bindTreeNode(treeNode);
        // setOnClickListener replaces any click listener put on the row view earlier in this bind,
        // so clicks reach only the stored listener.
        holder.itemView.setOnClickListener(v->MyTreeViewAdapter.handleNodeClick(this, treeNode, v));
    }
}
