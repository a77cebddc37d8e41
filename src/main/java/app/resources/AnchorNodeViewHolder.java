package app.resources;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.ui.fragment.anchor.data.ViewNode;

public class AnchorNodeViewHolder extends BaseViewHolder {
    public final TextView titleView;
    public final TextView idView;

    public AnchorNodeViewHolder(View itemView) {
        super(itemView);
        titleView = itemView.findViewById(Ids.titleView);
        idView = itemView.findViewById(Ids.idView);
    }

    @Override
    public void bind(final ListItem anItem) {
        super.bind(anItem);
        ViewNode item = (ViewNode) anItem.getData();
        String type = item.type;
        // Drops the 15-character "android.widget." prefix, e.g. "android.widget.TextView" becomes
        // "TextView".
        titleView.setText(type.startsWith("android.widget.") ? type.substring(15) : type);
        // The tag is cleared on every bind because holders are reused; it is set to 1 only for the
        // chosen anchor.
        titleView.setTag(null);

        final String id = item.id;
        // Nodes without an id show only the type, with the default ripple background.
        if (id == null) {
            idView.setVisibility(View.GONE);
            try (TypedArray array = itemView.getContext().getTheme().obtainStyledAttributes(
                    new int[]{android.R.attr.selectableItemBackground})) {
                itemView.setBackground(array.getDrawable(0));
                itemView.setForeground(null);
            }
        } else {
            idView.setText(id);
            idView.setVisibility(View.VISIBLE);
            // The chosen anchor, defaulting to "clock" when nothing is stored, is highlighted by
            // theme colour at full opacity.
            if (App.getSettings().getString("pref_key_lyric_anchor_id", "clock").equals(item.id)) {
                try (TypedArray a = itemView.getContext().getTheme().obtainStyledAttributes(new int[]{ThemeAttrs.backgroundAttr, ForegroundAttrs.foregroundAttr})) {
                    itemView.setBackground(new ColorDrawable(Colors.withAlpha(a.getColor(0, 0), 1.0f)));
                    itemView.setForeground(a.getDrawable(1));
                }
                titleView.setTag(1);
            } else if ("clock".equals(item.id)) {
                Spannable lazy = new SpannableString(idView.getText());
                lazy.setSpan(new ForegroundColorSpan(Color.RED), 0, lazy.length(), 0);
                itemView.setBackground(new ColorDrawable(Colors.withAlpha(Color.GREEN, 0.151f)));
                try (TypedArray a = itemView.getContext().getTheme().obtainStyledAttributes(
                        new int[]{ThemeAttrs.highlightAttr, ForegroundAttrs.foregroundAttr})) {
                    itemView.setForeground(a.getDrawable(1));
                }
            } else {
                try (TypedArray array = itemView.getContext().getTheme().obtainStyledAttributes(
                        new int[]{ForegroundAttrs.foregroundAttr})) {
                    itemView.setBackground(array.getDrawable(0));
                    itemView.setForeground(null);
                }
            }
        }

        // Hidden ids stay shown but are disabled and dimmed to 0.8 alpha.
        boolean disabled = IdFilters.isHidden(item.id);
        itemView.setEnabled(!disabled);
        itemView.setAlpha(disabled ? 0.8f : 1);
    }
}
