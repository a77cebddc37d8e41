/*
 * Binds a leaf row of the view tree, showing a node's widget type and id. The row is dimmed and
 * disabled when the id is null or empty. It gets a ripple background when the Bridge has no config
 * for the id or the config mode is 0, and a highlighted background when any other mode is set.
 * Every branch sets visibility, enabled state, alpha, background and foreground, so a recycled
 * holder keeps nothing from its previous node.
 */
package com.ralbevel.cslyric.app.ui.fragment.view.adapter;

import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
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

public class ChildViewHolder extends TreeViewHolder {
    private final TextView mTextView;
    private final TextView mInfo;

    public ChildViewHolder(@NonNull View itemView) {
        super(itemView);
        mTextView = itemView.findViewById(R.id.textView);
        mInfo=itemView.findViewById(R.id.info);
    }

    @Override
    public void bindTreeNode(@NonNull TreeNode treeNode) {
        super.bindTreeNode(treeNode);
        BaseItem item = ((BaseItem) treeNode.getValue());
        ViewNode node = item.node;
        String type=node.type;
        // Drops the 15-character "android.widget." prefix, so "android.widget.TextView" shows as
        // "TextView" and "com.example.Foo" is shown unchanged. Unlike the group holder, a null
        // type is not handled here.
        mTextView.setText(type.startsWith("android.widget.")?type.substring(15):type);
        String id=node.id;
        if(id==null)mInfo.setVisibility(View.GONE);
        else {
            mInfo.setText(id);
            mInfo.setVisibility(View.VISIBLE);
            // try-with-resources closes, and so recycles, the TypedArray after the theme's ripple
            // drawable is read.
            try(TypedArray array=itemView.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.selectableItemBackground})) {
                itemView.setBackground(array.getDrawable(0));
                itemView.setForeground(null);
            }
        }
        // An empty id string still shows the info line, because of the null check above, but the
        // row is disabled.
        boolean disable=StringUtils.isEmpty(node.id);
        itemView.setEnabled(!disable);
        itemView.setAlpha(disable?0.8F:1.0F);
        // The Bridge is read per bind, so a changed config shows on the next rebind of this row.
        ViewConfig config=item.bridge.getConfigs(node.id);
        if(config==null||config.mode==0) {
            try(TypedArray array=itemView.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.selectableItemBackground})) {
                itemView.setBackground(array.getDrawable(0));
                itemView.setForeground(null);
            }
        }
        else {
            // Index 0 is the container colour and index 1 the ripple, in the order the attributes
            // are listed in the array.
            try(TypedArray array=itemView.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.colorSecondaryContainer, R.attr.selectableItemBackground})){
                // Forcing alpha to 1.0 makes the highlight opaque whatever alpha the theme colour
                // carries; the ripple moves to the foreground so touch feedback still draws over
                // the solid colour.
                itemView.setBackground(new ColorDrawable(ColorUtils.setAlphaComponent(array.getColor(0,0),1.0F)));
                itemView.setForeground(array.getDrawable(1));
            }
        }
    }
}
