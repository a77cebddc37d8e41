/*
 * Binds an expandable row of the view tree. It uses the same label, id, dimming and highlight
 * rules as the leaf holder, and adds an arrow whose rotation follows the node's expanded state. A
 * null type gives an empty label here instead of an exception. All visual state is set on each
 * bind, so recycled holders show the current node correctly.
 */
package com.ralbevel.cslyric.app.ui.fragment.view.adapter;

import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.fragment.view.data.BaseItem;
import com.ralbevel.cslyric.app.ui.fragment.view.data.ViewNode;
import com.ralbevel.cslyric.common.data.ViewConfig;

import com.amrdeveloper.treeview.TreeNode;
import com.amrdeveloper.treeview.TreeViewHolder;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;

public class GroupViewHolder extends TreeViewHolder {
    private final TextView mTextView;

    private final ImageView mArrow;

    private final TextView mInfo;

    public GroupViewHolder(@NonNull View itemView) {
        super(itemView);
        mTextView = itemView.findViewById(R.id.textView);
        mArrow = itemView.findViewById(R.id.arrow);
        mInfo=itemView.findViewById(R.id.info);
    }

    @Override
    public void bindTreeNode(@NonNull TreeNode treeNode) {
        super.bindTreeNode(treeNode);
        BaseItem item = ((BaseItem) treeNode.getValue());
        ViewNode node = item.node;
        // Expanded nodes turn the arrow 60 degrees and collapsed ones reset it to 0; the reset
        // matters because holders are reused across nodes.
        mArrow.setRotation(treeNode.isExpanded()?60:0);
        String type=node.type;
        // Same prefix stripping as in the leaf holder, for example "android.widget.LinearLayout"
        // becomes "LinearLayout", but a null type yields null text instead of throwing.
        mTextView.setText(type==null?null:(type.startsWith("android.widget.")?type.substring(15):type));
        String id=node.id;
        if(id==null)mInfo.setVisibility(View.GONE);
        else {
            mInfo.setText(id);
            mInfo.setVisibility(View.VISIBLE);
        }
        // A null or empty id disables the row and drops alpha to 0.8; any other id restores full
        // alpha and enablement.
        boolean disable=StringUtils.isEmpty(node.id);
        itemView.setEnabled(!disable);
        itemView.setAlpha(disable?0.8F:1.0F);
        ViewConfig config=item.bridge.getConfigs(node.id);
        // A missing config and mode 0 both get the plain ripple background; any other mode value
        // gets the highlight.
        if(config==null||config.mode==0) {
            try(TypedArray array=itemView.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.selectableItemBackground})) {
                itemView.setBackground(array.getDrawable(0));
                itemView.setForeground(null);
            }
        }
        else {
            try(TypedArray array=itemView.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.colorSecondaryContainer, R.attr.selectableItemBackground})){
                // Alpha 1.0 makes the theme's container colour opaque, and the ripple from index 1
                // is moved to the foreground so it stays visible.
                itemView.setBackground(new ColorDrawable(ColorUtils.setAlphaComponent(array.getColor(0,0),1.0F)));
                itemView.setForeground(array.getDrawable(1));
            }
        }
    }
}
