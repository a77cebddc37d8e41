/*
 * Binds a tree node whose value is a ViewNode into a list row. The title shows the view type. The
 * id line shows only when an id exists. The background marks the row whose id is saved under
 * pref_key_lyric_anchor_id, the "clock" row, or neither. Rows are reused, so each bind resets the
 * title tag, background and foreground that an earlier bind may have set. Rows whose id is null or
 * empty end up disabled and dimmed.
 */
package app.resources;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.amrdeveloper.treeview.TreeNode;
import com.amrdeveloper.treeview.TreeViewHolder;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.StringUtils;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.fragment.anchor.data.ViewNode;

public class AnchorNodeViewHolder extends TreeViewHolder {
    public final TextView titleView;
    public final TextView idView;

    public AnchorNodeViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(R.id.textView);
        idView = itemView.findViewById(R.id.info);
    }

    @Override
    public void bindTreeNode(final TreeNode anItem) {
        super.bindTreeNode(anItem);
        ViewNode item = (ViewNode) anItem.getValue();
        String type = item.type;
        // Drops the 15-character "android.widget." prefix, so "android.widget.TextView" shows as
        // "TextView"; types from other packages show in full.
        titleView.setText(type.startsWith("android.widget.") ? type.substring(15) : type);
        // Cleared on every bind; only the selected row sets it to 1 below.
        titleView.setTag(null);

        final String id = item.id;
        if (id == null) {
            idView.setVisibility(View.GONE);
            try (TypedArray array = itemView.getContext().getTheme().obtainStyledAttributes(
                    new int[]{android.R.attr.selectableItemBackground})) {
                itemView.setBackground(array.getDrawable(0));
                // Clears any foreground left behind when this row was last bound as the selected
                // row.
                itemView.setForeground(null);
            }
        } else {
            idView.setText(id);
            idView.setVisibility(View.VISIBLE);
            // The default is "clock", so with nothing saved the "clock" row takes this selected
            // branch; the next branch is reached only once some other id is saved.
            if (App.getSettings().getString("pref_key_lyric_anchor_id", "clock").equals(item.id)) {
                try (TypedArray a = itemView.getContext().getTheme().obtainStyledAttributes(new int[]{R.attr.colorSecondaryContainer, R.attr.selectableItemBackground})) {
                    // Alpha 1.0 makes the theme's secondary container colour fully opaque.
                    itemView.setBackground(new ColorDrawable(ColorUtils.setAlphaComponent(a.getColor(0, 0), 1.0f)));
                    itemView.setForeground(a.getDrawable(1));
                }
                // Tag 1 on the title marks the selected row.
                titleView.setTag(1);
            } else if ("clock".equals(item.id)) {
                Spannable lazy = new SpannableString(idView.getText());
                lazy.setSpan(new ForegroundColorSpan(Color.RED), 0, lazy.length(), 0);
                // A green fill at about 15% opacity sets the "clock" row apart when it is not the
                // saved choice.
                itemView.setBackground(new ColorDrawable(ColorUtils.setAlphaComponent(Color.GREEN, 0.151f)));
                try (TypedArray a = itemView.getContext().getTheme().obtainStyledAttributes(
                        new int[]{R.attr.colorSurface, R.attr.selectableItemBackground})) {
                    itemView.setForeground(a.getDrawable(1));
                }
            } else {
                try (TypedArray array = itemView.getContext().getTheme().obtainStyledAttributes(
                        new int[]{R.attr.selectableItemBackground})) {
                    itemView.setBackground(array.getDrawable(0));
                    itemView.setForeground(null);
                }
            }
        }

        // isEmpty covers both null and "", so an id of "" still shows its blank id line but the
        // row is disabled and drawn at alpha 0.8.
        boolean disabled = StringUtils.isEmpty(item.id);
        itemView.setEnabled(!disabled);
        itemView.setAlpha(disabled ? 0.8f : 1);
    }
}
