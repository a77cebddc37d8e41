package com.ralbevel.cslyric.app.ui.fragment.anchor.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.ralbevel.cslyric.app.R;

import unnamed.TreeHolderFactory;
import unnamed.TreeItem;
import unnamed.TreeItemAdapter;
import unnamed.TreeItemViewHolder;

/**
 * Tree adapter that forwards row clicks to one listener and records which bound row holds the
 * saved anchor.
 */
public class MyTreeViewAdapter extends TreeItemAdapter {
    public Integer checkedPosition;

    public MyTreeViewAdapter(TreeHolderFactory data) {
        super(data);
    }

    @Override
    public void onBindViewHolder(TreeItemViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The super call runs first, then the node is bound again here, so the tag check below
        // sees this bind's result.
        super.onBindViewHolder(holder, position);
        final var node = (TreeItem) getTreeNodes().get(position);
        holder.bindTreeNode(node);
        // Captures the bind-time position, which can go stale if rows are inserted or removed
        // before the next rebind.
        holder.itemView.setOnClickListener(v -> dispatchTreeNodeClick(this, node, position, v));
        var textView = holder.itemView.findViewById(R.id.textView);
        // checkedPosition is only ever set, never cleared, so it keeps the last tagged row that
        // was bound.
        if (textView.getTag() != null) {
            checkedPosition = position;
        }
    }


    public interface OnMyTreeNodeClickListener {
        void onTreeNodeClick(TreeItem treeNode, View node, int position);
    }

    private OnMyTreeNodeClickListener mOnTreeNodeClickListener;

    public static void dispatchTreeNodeClick(final MyTreeViewAdapter adapter,
                                             final TreeItem treeNode, final int position, final View node) {
        adapter.notifyTreeNodeClick(treeNode, position, node);
    }

    private void notifyTreeNodeClick(final TreeItem treeNode, final int position,
                                     final View node) {
        // Clicks are dropped silently when no listener is set.
        if (mOnTreeNodeClickListener != null) {
            mOnTreeNodeClickListener.onTreeNodeClick(treeNode, node, position);
        }
    }

    public void setMyTreeNodeClickListener(
            OnMyTreeNodeClickListener onTreeNodeClickListener) {
        mOnTreeNodeClickListener = onTreeNodeClickListener;
    }
}
