/*
 * Shows each entry from Anims.getData() as a checkable card and checks the card whose id equals
 * the setting stored under the fragment's styleKey. While binding, it records that card's position
 * in selectedPosition so other code can read which row is checked.
 */
package app.resources;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.google.android.material.card.MaterialCardView;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.fragment.anim.AnimFragment;
import com.ralbevel.cslyric.app.ui.fragment.anim.Anims;
import com.ralbevel.cslyric.app.ui.fragment.anim.Entry;

public class AnimAdapter extends BaseQuickAdapter<Entry, QuickViewHolder> {

    public AnimFragment fragment;
    public int selectedPosition;

    public AnimAdapter(AnimFragment fragment) {
        super(Anims.getData());
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public QuickViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
        return new QuickViewHolder(R.layout.list_item_anim, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull QuickViewHolder holder, int position, Entry item) {
        holder.setText(R.id.preview, item.name);
        holder.getView(R.id.preview);
        final MaterialCardView card = (MaterialCardView) holder.getView(R.id.cardView);
        card.setCheckable(true);
        // the card of the currently saved animation is shown checked
        boolean isSelected = App.getSettings().getString(fragment.styleKey, "").equals(item.id);
        card.setChecked(isSelected);
        if(isSelected) {
            // Written only on a match. It therefore keeps the position of the last matching card
            // that was bound, and stays 0 until one is bound.
            selectedPosition = position;
        }
    }
}
