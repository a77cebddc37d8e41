package app.resources;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.ui.fragment.anim.AnimFragment;

/**
 * Lists animation choices as checkable cards. The card whose key matches the saved setting is
 * shown checked.
 */
public class AnimAdapter extends BaseListAdapter {

    public AnimFragment fragment;
    /**
     * Set only when a matching item is bound. It is never cleared, so it can still point at an
     * earlier position after the saved key changes.
     */
    public int selectedPosition;

    public AnimAdapter(AnimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position, Object item) {
        // Assumes every holder is a BaseViewHolder and every item an AnimItem; anything else
        // throws ClassCastException.
        onBindViewHolder((BaseViewHolder) holder, position, (AnimItem) item);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        return new BaseViewHolder(Layouts.animItem, parent);
    }

    public void onBindViewHolder(BaseViewHolder holder, int position, AnimItem item) {
        holder.setText(ViewIds.nameText, item.name);
        holder.getView(ViewIds.nameText);
        final MaterialCardView card = (MaterialCardView) holder.getView(ViewIds.card);
        card.setCheckable(true);
        // the card of the currently saved animation is shown checked
        boolean isSelected = App.getSettings().getString(fragment.settingKey, "").equals(item.key);
        card.setChecked(isSelected);
        if(isSelected) {
            selectedPosition = position;
        }
    }
}
