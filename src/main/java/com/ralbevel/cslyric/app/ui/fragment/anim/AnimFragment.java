/*
 * Lets the user choose the enter or exit animation for the lyric, along with its interpolator and
 * duration. The animOutMode argument decides which set of three preference keys every later read
 * and write uses. Picking a grid item saves its id, plays it as a looping preview on the header
 * and broadcasts the full settings as JSON. The interpolator submenu and the duration dialog save
 * their values, replay the current preview and broadcast in the same way. The looping preview is
 * stopped before each new one starts and when the view is destroyed.
 */
package com.ralbevel.cslyric.app.ui.fragment.anim;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.FragmentSelectAnimBinding;
import com.ralbevel.cslyric.app.databinding.PreferenceDialogEdittextBinding;
import com.ralbevel.cslyric.app.ui.fragment.BaseFragment;
import com.ralbevel.cslyric.common.data.AnimSetting;
import com.ralbevel.cslyric.common.data.Settings;

import java.util.Objects;

import androidx.core.view.MenuProvider;

import app.resources.AnimAdapter;

public class AnimFragment extends BaseFragment implements MenuProvider {
    /**
     * Set from the arguments in onCreateView; when true it selects the out keys, title and default
     * style.
     */
    public boolean outMode;
    public String styleKey;
    public String durationKey;
    public String interpolatorKey;
    public AnimAdapter adapter;
    public FragmentSelectAnimBinding binding;
    /**
     * Entry shown in the preview, replayed when the interpolator or duration changes.
     */
    public Entry currentAnimation;
    /**
     * Handle to the looping preview, kept so it can be stopped before the next preview and when
     * the view goes away.
     */
    public YoYo.YoYoString animator;


    public static String getDurationKey(AnimFragment fragment) {
        return fragment.durationKey;
    }

    /**
     * Static entry point that plays a preview, used by the deferred default-selection runnable in
     * onViewCreated.
     */
    public static void previewAnimation(AnimFragment fragment, Entry entry) {
        fragment.applyAnimation(entry);
    }
    // #region handlers

    private void onBorderChanged(boolean top, boolean oldTop, boolean bottom, boolean oldBottom) {
        // Lifts the app bar once the list has scrolled away from its top border.
        binding.appBar.setLifted(!top);
    }

    private void onFabClick(View view) {
        binding.appBar.setExpanded(true, true);
        binding.list.smoothScrollToPosition(0);
    }

    private void onNavigationClick(View view) {
        // Manually call back navigation
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Spaces grid cells evenly by splitting each gap between the two neighbouring cells.
     */
    public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

        public int spanCount;
        public int spacing;
        public boolean includeEdge;

        public GridSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            int position = parent.getChildAdapterPosition(view);
            // The column index assumes items fill rows left to right, spanCount items per row.
            int column = position % spanCount;

            // Worked example with includeEdge, spanCount 2 and spacing 16: column 0 gets left 16
            // and right 8, column 1 gets left 8 and right 16, so both outer edges get 16 and the
            // inner gap is 8 + 8 = 16. The first row also gets a top of 16, and every row gets a
            // bottom of 16.
            if (includeEdge) {
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;

                if (position < spanCount) {
                    outRect.top = spacing;
                }
                outRect.bottom = spacing;
            } else {
                // Without edges and with the same numbers, column 0 gets left 0 and right 8 and
                // column 1 gets left 8 and right 0. Only rows after the first get a top offset.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                if (position >= spanCount) {
                    outRect.top = spacing;
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // init keys
        outMode = requireArguments().getBoolean("animOutMode");
        // The two modes keep separate style, duration and interpolator values, so in and out
        // animations are set up independently.
        if (outMode) {
            styleKey = "pref_key_lyric_anim_v2_out";
            durationKey = "pref_key_lyric_anim_v2_out_duration";
            interpolatorKey = "pref_key_lyric_anim_v2_out_interpolator";
        } else {
            styleKey = "pref_key_lyric_anim_v2_in";
            durationKey = "pref_key_lyric_anim_v2_in_duration";
            interpolatorKey = "pref_key_lyric_anim_v2_in_interpolator";
        }
        binding = FragmentSelectAnimBinding.inflate(inflater, container, false);
        binding.appBar.setLiftable(true);

        // borders
        binding.list.getBorderViewDelegate()
                .setBorderVisibilityChangedListener(this::onBorderChanged);

        // top app bar
        setupToolbar(binding.toolbar, binding.clickView, getString(outMode
                        ? R.string.title_anim_out
                        : R.string.title_anim_in),
                R.menu.menu_select_anim, this::onNavigationClick);

        // scroll to top
        var fabClick = (View.OnClickListener) this::onFabClick;
        // Tapping either the click view or the toolbar scrolls back to the top.
        binding.clickView.setOnClickListener(fabClick);
        binding.toolbar.setOnClickListener(fabClick);
        return binding.getRoot();
    }

    @Override
    public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
    }

    @Override
    public void onDestroyView() {
        // Stops the looping preview before the view is torn down, so it does not keep animating a
        // detached header.
        if (animator != null) animator.stop(true);
        animator = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new AnimAdapter(this);
        QuickGridLayoutManager layoutManager = new QuickGridLayoutManager(requireContext(), 2);
        binding.list.setLayoutManager(layoutManager);
        adapter.setItemAnimation(BaseQuickAdapter.AnimationType.SlideInBottom);
        int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        // includeEdge is true, so the outer edges get the full spacing as well as the gaps.
        binding.list.addItemDecoration(new GridSpacingDecoration(getResources().getInteger(R.integer.anim_span_count), spacing, true));
        binding.list.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);

        // choose default item
        Entry selected;
        // With no saved choice the default is SlideOutDown in out mode and SlideInDown otherwise;
        // an id that Anims does not know leaves the preview empty.
        String key = App.getSettings().getString(styleKey, outMode ? "SlideOutDown" : "SlideInDown");
        selected = Anims.getById(key);
        if (selected != null) {
            // Posted to the header so the preview starts after the view has been attached and laid
            // out.
            binding.headerPreview.post(new Runnable() {
                @Override
                public void run() {
                    previewAnimation(AnimFragment.this, selected);
                }
            });
        }
    }

    @Override
    public void onPrepareMenu(@NonNull Menu menu) {
        MenuProvider.super.onPrepareMenu(menu);
        MenuItem item = menu.findItem(R.id.menu_interpolator);
        var names = getResources().getStringArray(R.array.lyric_animation_interpolator_names);
        var values = getResources().getStringArray(R.array.lyric_animation_interpolator_values);
        // Clearing first stops items from piling up across repeated prepares, and rebuilding lets
        // the check follow the saved value.
        item.getSubMenu().clear();
        // names and values are parallel arrays; item i gets menu id i and saves values[i].
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            int finalI = i;
            MenuItem subItem = item.getSubMenu().add(Menu.NONE, i, Menu.NONE, name)
                    .setOnMenuItemClickListener(menuItem -> saveMenuChoice(values, finalI, menuItem));
            // Only the item whose value equals the saved one is checked; with nothing saved, the
            // saved value reads as an empty string.
            if (Objects.equals(values[i], App.getSettings().getString(interpolatorKey, ""))) {
                subItem.setChecked(true);
            }
        }
        // An exclusive checkable group, so checking one item unchecks the rest.
        item.getSubMenu().setGroupCheckable(Menu.NONE, true, true);
    }

    /**
     * Saves before applyAndBroadcast, so both the replayed preview and the broadcast JSON read the
     * new interpolator. Returning false leaves the click unconsumed.
     */
    public final boolean saveMenuChoice(String[] values, int index, MenuItem menuItem) {
        App.getSettings().edit().putString(interpolatorKey, values[index]).apply();
        applyAndBroadcast();
        menuItem.setChecked(true);
        return false;
    }

    /**
     * The preference is written first, so the Settings snapshot in broadcastStyleUpdate carries
     * the new style id. Both the previously selected row and the clicked row are redrawn, so the
     * selection mark moves.
     */
    public final void onItemClick(BaseQuickAdapter<?, ?> quickAdapter, View view, int position) {
        Entry entry = adapter.getItem(position);
        App.getSettings().edit().putString(styleKey, entry.id).apply();
        applyAnimation(entry);
        broadcastStyleUpdate();
        adapter.notifyItemChanged(adapter.selectedPosition);
        adapter.notifyItemChanged(position);
    }

    /**
     * Stores the digits exactly as typed, as a string; an empty field stores an empty string
     * rather than removing the key.
     */
    public final void saveDuration(PreferenceDialogEdittextBinding dialogBinding, DialogInterface dialog, int which) {
        App.getSettings().edit().putString(durationKey, dialogBinding.edit.getText().toString()).apply();
        applyAndBroadcast();
    }

    /**
     * Sends a broadcast to update the lyric style.
     */
    public void broadcastStyleUpdate() {
        Intent intent = new Intent("com.ralbevel.cslyric.hook.systemui.lyric.UPDATE_LYRIC_STYLE");
        // Serialises every current preference through Settings, so the receiver gets the whole
        // style, not only the changed value.
        Settings settings = new Settings(App.getSettings());
        intent.putExtra("style", settings.toJson());
        App.getApp().sendBroadcast(intent);
    }


    @Override
    public boolean onMenuItemSelected(@NonNull MenuItem item) {
        // Only the duration item is handled here, and every item returns false.
        if (item.getItemId() == R.id.menu_duration) {
            showDurationDialog(item.getTitle());
        }
        return false;
    }

    public final void showDurationDialog(CharSequence title) {
        PreferenceDialogEdittextBinding dialogBinding = PreferenceDialogEdittextBinding.inflate(getLayoutInflater());
        dialogBinding.tips.setVisibility(View.GONE);
        dialogBinding.edit.setSelectAllOnFocus(true);
        // Digits only, at most five characters, so the longest value is 99999.
        dialogBinding.edit.setInputType(InputType.TYPE_CLASS_NUMBER);
        dialogBinding.edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        // Shows the saved duration, or an empty field when none is saved.
        dialogBinding.edit.setText(App.getSettings().getString(durationKey, ""));
        Dialog dialog = new MaterialAlertDialogBuilder(requireContext())
                .setTitle(title)
                .setView(dialogBinding.getRoot())
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> saveDuration(dialogBinding, dialogInterface, which))
                .setNegativeButton(android.R.string.cancel, null)
                .setNeutralButton(R.string.anim_duration_reset, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reset removes the key rather than writing a value, then replays and
                        // broadcasts just as OK does.
                        App.getSettings().edit().remove(getDurationKey(AnimFragment.this)).apply();
                        applyAndBroadcast();
                    }
                })
                .create();

        // Focus together with SOFT_INPUT_STATE_VISIBLE opens the keyboard on the field as soon as
        // the dialog shows.
        dialogBinding.edit.requestFocus();
        Window w = dialog.getWindow();
        // requireNonNull throws if the created dialog has no window.
        Objects.requireNonNull(w).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
    }

    /**
     * Replays the preview of the current animation item and broadcasts the style change.
     */
    public void applyAndBroadcast() {
        // When nothing has been previewed yet, only the broadcast is sent.
        if (currentAnimation != null) applyAnimation(currentAnimation);
        broadcastStyleUpdate();
    }

    /**
     * Plays the preview of the given animation item and remembers it as the current one.
     *
     * @param animItem The animation item to apply.
     */
    public final void applyAnimation(Entry animItem) {
        // Stops the previous preview and resets the header before another starts, so only one
        // animation runs on it.
        if (animator != null) animator.stop(true);
        // An entry with no technique still has its name shown and becomes current, but plays
        // nothing.
        if (animItem.techniques != null) {
            // Settings are read fresh on each call, so a just-saved interpolator or duration
            // applies to this preview.
            AnimSetting animSetting = new AnimSetting(App.getSettings());
            // outMode picks the out or in interpolator value, and in both cases it is converted
            // through getInInterpolator.
            Interpolator interpolator = animSetting.getInInterpolator(outMode
                    ? animSetting.outInterpolator
                    : animSetting.inInterpolator);
            // Loops with RESTART for a fixed large repeat count, until it is stopped by the next
            // preview or by onDestroyView.
            animator = YoYo.with(animItem.techniques.getAnimator())
                    .repeat(114514)
                    .repeatMode(ValueAnimator.RESTART)
                    .interpolate(interpolator)
                    .duration(outMode
                            ? animSetting.outDuration
                            : animSetting.inDuration)
                    .playOn(binding.headerPreview);
        }
        binding.headerPreview.setText(animItem.name);
        currentAnimation = animItem;
    }
}
