/*
 * Binds one tree row for a ViewNode: it shows the type name without the "android.widget." prefix,
 * shows the node id when there is one, and styles the row by comparing that id with the saved
 * lyric anchor id. The chosen row gets a tag on its text view, which MyTreeViewAdapter reads to
 * record the checked position. Rows whose id is null or empty end up disabled and dimmed.
 */
package com.ralbevel.cslyric.app.ui.fragment.anchor.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.AppContext;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.fragment.anchor.data.ViewNode;

import unnamed.ColorTools;
import unnamed.StringUtils;
import unnamed.TreeItem;
import unnamed.TreeItemViewHolder;

public class ChildViewHolder extends TreeItemViewHolder {
    private final TextView mTextView;
    private final TextView mInfo;
    public static int position;
    private final AppContext appContext;

    public ChildViewHolder(View itemView, AppContext appContext) {
        super(itemView);
        this.appContext = appContext;

        mTextView = itemView.findViewById(R.id.textView);
        mInfo = itemView.findViewById(R.id.info);
    }

    @Override
    public void bindTreeNode(TreeItem treeNode) {
        super.bindTreeNode(treeNode);

        var node = (ViewNode) treeNode.value;
        var type = node.type;
        // "android.widget." is 15 characters long, so "android.widget.TextView" shows as
        // "TextView", while other class names are shown whole.
        mTextView.setText(type.startsWith("android.widget.") ? type.substring(15) : type);
        // Holders are reused, so any tag left by an earlier selected row is cleared first; only
        // the selected branch sets it again.
        mTextView.setTag(null);
        // Each branch below sets both the background and the foreground, so no styling carries
        // over from a row this holder showed before.
        if (node.id == null) {
            mInfo.setVisibility(View.GONE);
            try (var attrs = itemView.getContext().getTheme().obtainStyledAttributes(
                    new int[]{android.R.attr.selectableItemBackground})) {
                itemView.setBackground(attrs.getDrawable(0));
                itemView.setForeground(null);
            }
        } else {
            mInfo.setText(node.id);
            mInfo.setVisibility(View.VISIBLE);
            // With nothing saved the default is "clock", so the clock row counts as selected, and
            // the green clock styling below appears only after some other anchor has been saved.
            var lyricAnchorId = App.getSp(appContext).getString("pref_key_lyric_anchor_id", "clock");
            if (lyricAnchorId.equals(node.id)) {
                // app theme attributes, referenced by their resource ids
                try (var attrs = itemView.getContext().getTheme()
                        .obtainStyledAttributes(new int[]{2130968888, 2130969735})) {
                    itemView.setBackground(new ColorDrawable(ColorTools.withAlpha(attrs.getColor(0, 0), 1f)));
                    itemView.setForeground(attrs.getDrawable(1));
                }
                // Any non-null tag marks this row as the selected one for the adapter.
                mTextView.setTag(1);
            } else if ("clock".equals(node.id)) {
                var spannableString = new SpannableString(mInfo.getText());
                ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.RED);
                spannableString.setSpan(highlightSpan, 0, spannableString.length(), 0);
                // When the clock row is not the selected anchor, it gets a faint green tint at
                // alpha 0.151 that sets it apart.
                itemView.setBackground(new ColorDrawable(ColorTools.withAlpha(Color.GREEN, 0.151f)));
                try (var attrs = itemView.getContext().getTheme()
                        .obtainStyledAttributes(new int[]{2130968894, 2130969735})) {
                    itemView.setForeground(attrs.getDrawable(1));
                }
            } else {
                try (var attrs = itemView.getContext().getTheme()
                        .obtainStyledAttributes(new int[]{2130969735})) {
                    itemView.setBackground(attrs.getDrawable(0));
                    itemView.setForeground(null);
                }
            }
        }

        // An empty id reaches the else branch above and shows an empty info line, and it is then
        // disabled here just like a null id.
        var disable = StringUtils.isEmpty(node.id);
        itemView.setEnabled(!disable);
        itemView.setAlpha(disable ? 0.8f : 1f);
    }
}
