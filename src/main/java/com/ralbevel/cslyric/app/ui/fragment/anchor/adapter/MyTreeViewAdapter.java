/*
 * A tree adapter that sends row clicks to its own listener and remembers which bound row is marked
 * as selected. On each bind it binds the node to the holder, installs a click handler that passes
 * the node, position and view to the listener, and then checks the text view tag that the holder
 * set.
 */
package com.ralbevel.cslyric.app.ui.fragment.anchor.adapter;

import android.annotation.SuppressLint;
import android.view.View;

import com.ralbevel.cslyric.app.R;

import com.amrdeveloper.treeview.TreeNode;
import com.amrdeveloper.treeview.TreeViewAdapter;
import com.amrdeveloper.treeview.TreeViewHolder;
import com.amrdeveloper.treeview.TreeViewHolderFactory;

public class MyTreeViewAdapter extends TreeViewAdapter {
    /**
     * Holds the position of the last bound row whose text view carried a tag. It stays null until
     * such a row is bound, and binding rows without a tag does not reset it.
     */
    public Integer checkedPosition;

    public MyTreeViewAdapter(TreeViewHolderFactory data) {
        super(data);
    }

    @Override
    public void onBindViewHolder(TreeViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        super.onBindViewHolder(holder, position);
        final var node = getTreeNodes().get(position);
        holder.bindTreeNode(node);
        // The position is captured at bind time, and setOnClickListener replaces any listener
        // already set on the item view.
        holder.itemView.setOnClickListener(v -> dispatchTreeNodeClick(this, node, position, v));
        var textView = holder.itemView.findViewById(R.id.textView);
        if (textView.getTag() != null) {
            checkedPosition = position;
        }
    }


    public interface OnMyTreeNodeClickListener {
        void onTreeNodeClick(TreeNode treeNode, View node, int position);
    }

    private OnMyTreeNodeClickListener mOnTreeNodeClickListener;

    public static void dispatchTreeNodeClick(final MyTreeViewAdapter adapter,
                                             final TreeNode treeNode, final int position, final View node) {
        adapter.notifyTreeNodeClick(treeNode, position, node);
    }

    private void notifyTreeNodeClick(final TreeNode treeNode, final int position,
                                     final View node) {
        // When no listener is registered, the click is dropped.
        if (mOnTreeNodeClickListener != null) {
            mOnTreeNodeClickListener.onTreeNodeClick(treeNode, node, position);
        }
    }

    public void setMyTreeNodeClickListener(
            OnMyTreeNodeClickListener onTreeNodeClickListener) {
        mOnTreeNodeClickListener = onTreeNodeClickListener;
    }
}
