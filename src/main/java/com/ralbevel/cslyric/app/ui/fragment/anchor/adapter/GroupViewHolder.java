/*
 * Binds an expandable tree row for a ViewNode: the arrow turns with the expand state, the type and
 * id are shown, and the row is styled as selected when its id equals the saved lyric anchor id.
 * Unlike child rows, it accepts a null type and also disables the "status_bar" node.
 */
package com.ralbevel.cslyric.app.ui.fragment.anchor.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.AppContext;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.fragment.anchor.data.ViewNode;

import com.amrdeveloper.treeview.TreeNode;
import com.amrdeveloper.treeview.TreeViewHolder;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;

public class GroupViewHolder extends TreeViewHolder {

    private final TextView mTextView;
    private final ImageView mArrow;
    private final TextView mInfo;

    private final AppContext context;

    public GroupViewHolder(View itemView, AppContext appContext) {
        super(itemView);

        mTextView = itemView.findViewById(R.id.textView);
        mArrow = itemView.findViewById(R.id.arrow);
        mInfo = itemView.findViewById(R.id.info);
        context = appContext;

    }

    @Override
    public void bindTreeNode(TreeNode treeNode) {
        super.bindTreeNode(treeNode);
        ViewNode node = (ViewNode) treeNode.getValue();
        // The arrow is rotated 60 degrees while the node is expanded and flat while it is
        // collapsed; this is set on every bind because holders are reused.
        mArrow.setRotation(treeNode.isExpanded() ? 60f : 0);
        var type = node.type;
        if (type != null) {
            // Strips the 15-character "android.widget." prefix and leaves other names whole.
            type = type.startsWith("android.widget.") ? type.substring(15) : type;
        }
        mTextView.setText(type);
        mTextView.setTag(null);
        if (node.id == null) {
            mInfo.setVisibility(View.GONE);
        } else {
            mInfo.setText(node.id);
            mInfo.setVisibility(View.VISIBLE);
        }
        // Null, empty and "status_bar" ids give a disabled row at alpha 0.8; all other rows are
        // enabled at full opacity.
        var disable = StringUtils.isEmpty(node.id) || "status_bar".equals(node.id);
        itemView.setEnabled(!disable);
        itemView.setAlpha(disable ? 0.8f : 1f);
        // Defaults to "clock" when nothing is saved, matching ChildViewHolder; read from the store
        // SelectAnchorFragment writes the anchor to.
        var lyricAnchorId = App.getSettings().getString("pref_key_lyric_anchor_id", "clock");
        if (lyricAnchorId.equals(node.id)) {
            // app theme attributes, referenced by their resource ids
            var attrs = itemView.getContext().getTheme().obtainStyledAttributes(
                    new int[]{R.attr.colorSecondaryContainer, R.attr.selectableItemBackground});
            try {
                // Alpha 1f makes the theme color fully opaque, and the finally block recycles the
                // TypedArray even if a lookup throws.
                itemView.setBackground(new ColorDrawable(ColorUtils.setAlphaComponent(attrs.getColor(0, 0), 1f)));
                itemView.setForeground(attrs.getDrawable(1));
            } finally {
                attrs.recycle();
            }
            // The adapter uses this tag to record the row as its checked position; the tag was
            // cleared above, so a reused holder does not keep it.
            mTextView.setTag(1);
        } else {
            var attrs = itemView.getContext().getTheme().obtainStyledAttributes(
                    new int[]{R.attr.selectableItemBackground});
            try {
                itemView.setBackground(attrs.getDrawable(0));
                itemView.setForeground(null);
            } finally {
                attrs.recycle();
            }
        }
    }
}
