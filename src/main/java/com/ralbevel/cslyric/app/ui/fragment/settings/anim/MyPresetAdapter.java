/*
 * Drives a RecyclerView list of animation presets. Each AnimEntry becomes a preset card, and a
 * single EmptyEntry kept at the end becomes the add row. setItems and add keep that trailing row
 * in place, so new presets land just before it. Cards compare their id with the selected id in
 * shared preferences to show which one is checked. In edit mode each card shows a popup menu whose
 * edit choice goes back to the owning PresetListFragment. Deleting or dragging rows changes the
 * adapter list, and save then writes every AnimEntry's preset, in list order, through
 * PresetListFragment.save.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.anim;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseMultiItemAdapter;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.google.android.material.card.MaterialCardView;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.AppContext;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.ListItemAddAnimBinding;
import com.ralbevel.cslyric.app.databinding.ListItemPresetBinding;
import com.ralbevel.cslyric.app.ui.fragment.anim.EmptyEntry;
import com.ralbevel.cslyric.app.ui.fragment.anim.MultiEntry;
import com.ralbevel.cslyric.app.util.ItemTouchHelperAdapter;
import com.ralbevel.cslyric.app.util.KeyText;
import com.ralbevel.cslyric.common.data.anim.AnimPreset;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import rikka.preference.simplemenu.SimpleMenuPopupWindow;

class MyPresetAdapter extends BaseMultiItemAdapter<MultiEntry> implements ItemTouchHelperAdapter {
    /**
     * View type ids registered with addItemType and returned by getItemViewType; TYPE_ADD marks
     * the trailing EmptyEntry row.
     */
    private static final int TYPE_ANIM = 1;
    private static final int TYPE_ADD = 2;

    PresetListFragment fragment;
    AppContext context;
    LayoutTransition transition;
    /**
     * Set by setEditMode and read in onBind to decide whether each card's menu button is shown and
     * active; Lombok generates isEditMode().
     */
    @Getter
    private boolean editMode = false;

    /**
     * With an empty list there is no add row yet, so the entry is appended and the add row is
     * created after it.
     */
    @Override
    public void add(@NonNull MultiEntry entry) {
        // new entries go before the trailing "add" item
        if (getItems().size() == 0) {
            super.add(entry);
            super.add(new EmptyEntry());
            return;
        }
        // getItemCount() - 1 is the add row's index: for [A, B, add] the count is 3, so a new C
        // goes to index 2, giving [A, B, C, add].
        super.add(getItemCount() - 1, entry);
    }

    public MyPresetAdapter(AppContext ctx, PresetListFragment presetListFragment) {
        context = ctx;
        fragment = presetListFragment;
        transition = new LayoutTransition();
        transition.enableTransitionType(LayoutTransition.CHANGING);
        // Built once from the app context and captured by both view-type listeners below.
        LayoutInflater inflater = LayoutInflater.from(ctx.getContext());
        addItemType(TYPE_ANIM, new BaseMultiItemAdapter.OnMultiItemAdapterListener<MultiEntry, QuickViewHolder>() {
            @Override
            public boolean isFullSpanItem(int position) {
                return false;
            }

            @Override
            public QuickViewHolder onCreate(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(ListItemPresetBinding.inflate(inflater, parent, false).getRoot());
            }

            @Override
            public void onBind(@NonNull QuickViewHolder holder, int position, MultiEntry multiEntry) {
                var entry = (AnimEntry) multiEntry;
                var preset = entry.preset;
                // System presets the user has not edited take their display name from the
                // fragment's name map, keyed by id. That name is written back into the preset
                // object, so a later save sees it too; edited or user presets keep their stored
                // name.
                if (preset.system && !preset.edited) {
                    preset.name = fragment.mPresetNameHelper.nameMap.get(preset.id);
                    holder.setText(R.id.preview, preset.name);
                } else {
                    holder.setText(R.id.preview, preset.name);
                }
                var cardView = (MaterialCardView) holder.getView(R.id.cardView);
                cardView.setCheckable(true);
                // The card is checked when its preset id equals the stored pref_key_lyric_anim_id,
                // which falls back to "Default" when unset; rebinding, for example through
                // setEditMode, refreshes it.
                cardView.setChecked(App.getSp(context).getString("pref_key_lyric_anim_id", "Default").equals(entry.preset.id));
                var menu = holder.getView(R.id.menu);
                // Holders are reused, so both branches set the menu's visibility and listener to
                // undo whatever an earlier bind left behind.
                if (editMode) {
                    menu.setVisibility(View.VISIBLE);
                    menu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SuppressLint("RestrictedApi")
                        public void onClick(View view) {
                            int popupThemeID = R.style.myThemeOverlay_Preference_SimpleMenuPreference_PopupMenu;
                            var dialog = new SimpleMenuPopupWindow(new ContextThemeWrapper(view.getContext(), popupThemeID), null, 2132018444);
                            var entries = new ArrayList<KeyText>();
                            entries.add(new KeyText("edit", view.getContext().getText(R.string.item_edit_anim)));
                            // Delete is offered only for non-system presets, so system ones can
                            // only be edited.
                            if (!entry.preset.system)
                                entries.add(new KeyText("delete", view.getContext().getText(R.string.item_delete_anim)));
                            dialog.setEntries(entries.toArray(new KeyText[0]));
                            dialog.setOnItemClickListener(new SimpleMenuPopupWindow.OnItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // which indexes the same entries list given to setEntries, so
                                    // the key matches the tapped item even when delete is absent.
                                    var keyText = entries.get(which);
                                    switch (keyText.key) {
                                        case "edit":
                                            fragment.showAddDialog(entry.preset);
                                            break;
                                        case "delete":
                                            // Removes this entry object from the adapter, then
                                            // persists the remaining presets so the deletion is
                                            // stored.
                                            MyPresetAdapter.this.remove(entry);
                                            MyPresetAdapter.this.save();
                                            break;
                                    }
                                }
                            });
                            // -1 leaves no item marked as selected in the popup.
                            dialog.setSelectedIndex(-1);
                            // The menu button's x position in the window places the popup
                            // horizontally, while the whole card row is used as its anchor.
                            int[] location = new int[2];
                            view.getLocationInWindow(location);
                            dialog.show(holder.itemView, (View) holder.itemView.getParent(), location[0]);
                        }
                    });
                } else {
                    menu.setVisibility(View.GONE);
                    // A no-op listener replaces any edit-mode listener left on a recycled holder.
                    menu.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    });
                }
            }

            // Returning false tells RecyclerView not to reuse a holder whose view failed to
            // recycle.
            @Override
            public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
                BaseMultiItemAdapter.OnMultiItemAdapterListener.super.onFailedToRecycleView(holder);
                return false;
            }
        });
        // The add row's layout is static, so its onBind has nothing to fill in.
        addItemType(TYPE_ADD, new BaseMultiItemAdapter.OnMultiItemAdapterListener<MultiEntry, QuickViewHolder>() {
            @Override
            public boolean isFullSpanItem(int position) {
                return false;
            }

            @Override
            public QuickViewHolder onCreate(@NonNull Context context, @NonNull ViewGroup parent, int viewType) {
                return new QuickViewHolder(ListItemAddAnimBinding.inflate(inflater, parent, false).getRoot());
            }

            @Override
            public void onBind(@NonNull QuickViewHolder holder, int position, MultiEntry multiEntry) {}

            @Override
            public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
                BaseMultiItemAdapter.OnMultiItemAdapterListener.super.onFailedToRecycleView(holder);
                return false;
            }
        });
    }

    /**
     * Scans in adapter order and returns the index of the first AnimEntry whose preset id matches
     * the stored selection. It returns -1 when nothing matches, including for an empty list; the
     * instanceof check skips the add row.
     */
    public int findCheckedPosition() {
        for (int i = 0; i < getItemCount(); i++) {
            var entry = getItem(i);
            if (entry instanceof AnimEntry) {
                if (((AnimEntry) entry).preset.id.equals(App.getSp(this.context).getString("pref_key_lyric_anim_id", "Default"))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Maps entry classes to the registered types; any other MultiEntry falls through to the base
     * adapter.
     */
    @Override
    public int getItemViewType(int index, List<? extends MultiEntry> list) {
        if (list.get(index) instanceof AnimEntry) {
            return TYPE_ANIM;
        }
        if (list.get(index) instanceof EmptyEntry) {
            return TYPE_ADD;
        }
        return super.getItemViewType(index, list);
    }

    /**
     * Moves the row, then saves at once, so the stored order follows every drag step.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        this.move(fromPosition, toPosition);
        this.save();
    }

    /**
     * The add row is appended only for a non-empty list; an empty list gets it from the first add
     * call instead.
     */
    @Override
    public void setItems(List<? extends MultiEntry> data) {
        super.setItems(data);
        if (!data.isEmpty()) {
            super.add(new EmptyEntry());
        }
    }

    /**
     * Collects presets in current adapter order, skipping the add row, and hands them with the app
     * context to PresetListFragment.save.
     */
    public void save() {
        List<AnimPreset> animPresets = new ArrayList<>();
        for (var i : this.getItems()) {
            if (i instanceof AnimEntry) {
                animPresets.add(((AnimEntry) i).preset);
            }
        }
        PresetListFragment.save(context, animPresets);
    }

    /**
     * Notifies every row as changed, so onBind runs again and shows or hides each card's menu.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        this.notifyItemRangeChanged(0, this.getItemCount());
    }
}
