/*
 * Shows the lyric animation presets as a grid and lets the user pick, add, edit, reorder and reset
 * them. All presets live as one Gson JSON array in shared preferences; get() reads a fresh copy
 * and save() writes the whole list back. On view creation, checkSystemPreset() first merges the
 * built-in presets into that array, and load() then fills the adapter. The add/edit dialog changes
 * the preset object in place and can leave for a chooser screen, passing the preset as JSON. When
 * a preset comes back under the "request_edit_anim_preset" result, the dialog reopens, and the
 * static selection fields restore the text cursor.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.anim;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.core.os.BundleCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.AppContext;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.DialogEditAnimPresetBinding;
import com.ralbevel.cslyric.app.databinding.FragmentPresetBinding;
import com.ralbevel.cslyric.app.ui.fragment.AppConfig;
import com.ralbevel.cslyric.app.ui.fragment.anim.EmptyEntry;
import com.ralbevel.cslyric.app.ui.fragment.anim.MultiEntry;
import com.ralbevel.cslyric.app.ui.fragment.BaseFragment;
import com.ralbevel.cslyric.app.ui.fragment.SpanCountChangeHelper;
import com.ralbevel.cslyric.app.ui.fragment.SpanCountChangeable;
import com.ralbevel.cslyric.app.ui.fragment.settings.AnimationSettingFragmentDirections;
import com.ralbevel.cslyric.app.ui.fragment.settings.PreferenceSubFragment;
import com.ralbevel.cslyric.app.ui.pref.SetAsDefault;
import com.ralbevel.cslyric.app.util.GridSpacingItemDecoration;
import com.ralbevel.cslyric.app.util.ItemTouchHelperAdapter;
import com.ralbevel.cslyric.app.util.Utility;
import com.ralbevel.cslyric.common.data.anim.AnimPreset;
import com.ralbevel.cslyric.common.data.anim.Preset;
import com.ralbevel.cslyric.common.util.Gsons;
import com.ralbevel.cslyric.preset.anim.IAnimPreset;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class PresetListFragment extends BaseFragment implements SetAsDefault,SpanCountChangeable {
    
    /**
     * Log tag; the span-count key below uses its own "AnimPresetListFragment:" prefix, not this
     * tag.
     */
    private static final String TAG = "PresetListFragment";
    RecyclerView list;
    FragmentPresetBinding binding;
    /**
     * The most recently created add/edit dialog; listeners set up in showAddDialog read it through
     * this field rather than through a local.
     */
    AlertDialog dialog;
    MyPresetAdapter adapter;
    PresetNameHelper mPresetNameHelper;
    private GridSpacingItemDecoration spacingDecoration;
    private QuickGridLayoutManager layoutManager;
    /**
     * Static so the name field's cursor range survives dismissing the dialog and navigating away;
     * -1 means nothing is stored, and showAddDialog resets both after use.
     */
    private static int selectionStart = -1;
    private static int selectionEnd = -1;
    
    // 预设名称映射助手类
    public class PresetNameHelper{
        /**
         * Maps a built-in preset's id to its display name, taken from the same index of the names
         * resource array.
         */
        Map<String,String> nameMap= new HashMap<>();
        
        public static void initHelper(PresetNameHelper helper){
            helper.init();
        }
        
        /**
         * Pairs the names and values arrays by index; each value is a class name instantiated
         * through its no-arg constructor. A class that fails to load or construct is skipped on
         * its own, while a failure reading the arrays ends the whole pass.
         */
        private void init(){
            try {
                String[] names = requireContext().getResources().getStringArray(R.array.lyric_anim_preset_names);
                String[] values = requireContext().getResources().getStringArray(R.array.lyric_anim_preset_values);
                for (int i = 0; i < names.length; i++) {
                    String name = names[i];
                    String value = values[i];
                    try {
                        IAnimPreset preset = (IAnimPreset) Class.forName(value).getDeclaredConstructor().newInstance();
                        nameMap.put(preset.getId(), name);
                    } catch (Exception ignore) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Drives drag reordering of the grid; edit-mode and placeholder checks use the fragment's
     * adapter field, while the move itself goes to the adapter passed in.
     */
    public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
        private final ItemTouchHelperAdapter mAdapter;
        
        public SimpleItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
            mAdapter = adapter;
        }
        
        @Override
        public boolean isLongPressDragEnabled() {
            // Long-press drag works only in edit mode, which a long click turns on (see the
            // long-click listener).
            return adapter != null && adapter.isEditMode();
        }
        
        @Override
        public boolean isItemViewSwipeEnabled() {
            return false;
        }
        
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // All four directions, because items are laid out in a grid rather than a single
            // column.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            // Zero swipe flags, matching isItemViewSwipeEnabled returning false.
            return makeMovementFlags(dragFlags, 0);
        }
        
        @Override
        public boolean onMove(RecyclerView recyclerView,
                              RecyclerView.ViewHolder source,
                              RecyclerView.ViewHolder target) {
            // Refuses any move that starts from or lands on an EmptyEntry, so the placeholder
            // never trades places with a real preset.
            if (adapter.getItem(source.getAbsoluteAdapterPosition()) instanceof EmptyEntry) return false;
            if (adapter.getItem(target.getAbsoluteAdapterPosition()) instanceof EmptyEntry) return false;
            mAdapter.onItemMove(source.getAbsoluteAdapterPosition(), target.getAbsoluteAdapterPosition());
            return true;
        }
        
        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // 不实现滑动
        }
    }
    
    // 辅助方法
    public boolean has(List<AnimEntry> presets, String id){
        // Linear scan by id; entries whose id is null never match, so a null id always yields
        // false.
        for (AnimEntry e:presets){
            if (e.preset.id!=null&&e.preset.id.equals(id)){
                return true;
            }
        }
        return false;
    }
    
    public boolean has(ArrayList<AnimPreset> presets, String id){
        for (AnimPreset e:presets){
            if (e.id!=null&&e.id.equals(id)){
                return true;
            }
        }
        return false;
    }
    
    /**
     * Builds an unsaved preset with a random UUID id. Both the in and out halves use "empty"
     * (shown as none in the dialog), 400 ms and a linear interpolator. It is stored only when the
     * dialog's save button is pressed.
     */
    private void add(){
        AnimPreset preset = new AnimPreset(UUID.randomUUID().toString());
        preset.in = new Preset();
        preset.in.id="empty";
        preset.in.duration=400;
        preset.in.interpolator= LinearInterpolator.class.getName();
        preset.out = new Preset();
        preset.out.id="empty";
        preset.out.duration=400;
        preset.out.interpolator= LinearInterpolator.class.getName();
        showAddDialog(preset);
    }
    
    /**
     * Adds any built-in preset whose id is missing from the saved list, marked system. Saved
     * presets are never overwritten, so edits to a built-in preset survive this check.
     */
    private void checkSystemPreset(){
        try {
            ArrayList<AnimPreset> presets = get();
            String[] names = requireContext().getResources().getStringArray(R.array.lyric_anim_preset_names);
            String[] values = requireContext().getResources().getStringArray(R.array.lyric_anim_preset_values);
            boolean updated=false;
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                String value = values[i];
                try {
                    // Same reflective construction as PresetNameHelper; the display name comes
                    // from the names array, not from the class.
                    IAnimPreset iAnimPreset = (IAnimPreset) Class.forName(value).getDeclaredConstructor().newInstance();
                    Preset inAnimPreset = iAnimPreset.getInAnimPreset();
                    Preset outAnimPreset = iAnimPreset.getOutAnimPreset();
                    AnimPreset preset = new AnimPreset(iAnimPreset.getId(), name, inAnimPreset, outAnimPreset);
                    preset.system=true;
                    if (!has(presets,preset.id)){
                        presets.add(preset);
                        updated=true;
                    }
                } catch (Exception e) {
                    Log.getStackTraceString(e);
                }
            }
            // Writes back only when something was appended, so an unchanged list costs no
            // preference write.
            if (updated){
                save(this,presets);
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
    }
    
    // 公共方法
    public static void addNewPreset(PresetListFragment fragment){
        fragment.add();
    }
    
    /**
     * Rebuilds the pristine built-in preset with the given id straight from its class, ignoring
     * any saved edits. It returns null when no class matches or the matching class fails to load.
     * The neutral "default" button uses it to reset a system preset.
     */
    private AnimPreset getDefAnimPreset(String id){
        try {
            String[] names = requireContext().getResources().getStringArray(R.array.lyric_anim_preset_names);
            String[] values = requireContext().getResources().getStringArray(R.array.lyric_anim_preset_values);
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                String value = values[i];
                try {
                    IAnimPreset iAnimPreset = (IAnimPreset) Class.forName(value).getDeclaredConstructor().newInstance();
                    Preset inAnimPreset = iAnimPreset.getInAnimPreset();
                    Preset outAnimPreset = iAnimPreset.getOutAnimPreset();
                    AnimPreset preset = new AnimPreset(iAnimPreset.getId(), name, inAnimPreset, outAnimPreset);
                    preset.system=true;
                    // Ids are compared by equals on the built-in id, so a null id argument simply
                    // never matches.
                    if (preset.id.equals(id)){
                        return preset;
                    }
                } catch (Exception ignore) {
                }
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        return null;
    }
    
    public static AnimPreset findDefaultPreset(PresetListFragment fragment, String id){
        return fragment.getDefAnimPreset(id);
    }
    
    public static void setSelectionEnd(int end){
        selectionEnd=end;
    }
    
    public static void setSelectionStart(int start){
        selectionStart=start;
    }
    
    public static void save(AppContext context, List<AnimPreset> presets){
        // Serializes the whole list and replaces the stored value; apply() writes asynchronously,
        // but later reads through the same preferences already see the new value.
        App.getSp(context).edit().putString("pref_key_lyric_anim_presets",Gsons.GSON.toJson(presets)).apply();
    }
    
    /**
     * Returns a new, mutable list on every call, so callers may change it freely but must call
     * save() to persist. The default "[]" gives an empty list, and any parse failure (including
     * JSON "null", which makes Arrays.asList throw) also yields an empty list.
     */
    public ArrayList<AnimPreset> get(){
        String json = App.getSp(this).getString("pref_key_lyric_anim_presets", "[]");
        ArrayList<AnimPreset> presets = new ArrayList<>();
        try {
            presets.addAll(Arrays.asList(Gsons.GSON.fromJson(json, AnimPreset[].class)));
        } catch (Throwable ignore) {
            return presets;
        }
        return presets;
    }
    
    // 更新列数，并同步布局管理器与间距装饰
    @Override
    public void changeSpanCount(int spanCount) {
        // Zero or negative counts fall back to the resource default, e.g. 0 becomes the integer
        // anim_preset_span_count.
        if (spanCount<=0){
            spanCount = getDefaultSpanCount();
        }
        // Persisted per package name, so each app configuration keeps its own column count.
        SpanCountChangeHelper.INSTANCE.setSpanCount(getAppConfig(),"AnimPresetListFragment:"+getAppConfig().packageName,spanCount);
        // The layout manager and decoration are created only once; later calls just update their
        // span count, which avoids stacking several spacing decorations.
        if (layoutManager==null){
            layoutManager = new QuickGridLayoutManager(requireContext(),spanCount);
            list.setLayoutManager(layoutManager);
        }else{
            layoutManager.setSpanCount(spanCount);
        }
        if (spacingDecoration == null) {
            final int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            spacingDecoration = new GridSpacingItemDecoration(spanCount, spacing, true);
            list.addItemDecoration(spacingDecoration);
        }
        spacingDecoration.spanCount = spanCount;
        spacingDecoration.spacing = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        // 通知适配器刷新Span配置
        if (adapter != null && adapter.getItemCount() != 0) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }
    
    /**
     * Runs checkSystemPreset first so built-in presets are already saved before the list is read.
     * Duplicate ids in the stored list are dropped, keeping the first occurrence and its position.
     */
    public void load(){
        List<AnimEntry> presets = new ArrayList<>();
        checkSystemPreset();
        try {
            List<AnimPreset> list = get();
            for (AnimPreset e :list){
                if (!has(presets,e.id)){
                    presets.add(new AnimEntry(e));
                }
            }
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        // Replaces the adapter's whole item list; if reading fails, whatever entries were
        // collected so far are still shown.
        adapter.setItems(presets);
    }
    
    @Override
    public int getDefaultSpanCount() {
        return getResources().getInteger(R.integer.anim_preset_span_count);
    }
    
    @Override
    public int getSpanCount() {
        // Without an AppConfig there is no key to read, so the default count is used.
        AppConfig config = getAppConfig();
        if (config!=null){
            return SpanCountChangeHelper.INSTANCE.getSpanCount(getAppConfig(),"AnimPresetListFragment:"+config.packageName,getDefaultSpanCount());
        }
        return getDefaultSpanCount();
    }
    
    @Override
    public boolean isSupportChangeSpanCount() {
        return true;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        
        binding = FragmentPresetBinding.inflate(inflater, container, false);
        list = binding.list;
        return binding.getRoot();
    }

    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered on the activity's fragment manager but tied to this fragment's lifecycle. A
        // preset sent back under "preset" reopens the add/edit dialog with that object, and
        // requireNonNull throws if the bundle lacks it.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("request_edit_anim_preset", this, new FragmentResultListener() {
            @Override
            public void onFragmentResult(String requestKey, Bundle result) {
                if ("request_edit_anim_preset".equals(requestKey)) {
                    showAddDialog(Objects.requireNonNull(BundleCompat.getParcelable(result, "preset", AnimPreset.class)));
                }
            }
        });
        // Builds the id-to-name map before the adapter is created.
        PresetNameHelper.initHelper(mPresetNameHelper = new PresetNameHelper());
        adapter = new MyPresetAdapter(this, this);
        SimpleItemTouchHelperCallback simpleItemTouchHelperCallback = new SimpleItemTouchHelperCallback(adapter);
        new ItemTouchHelper(simpleItemTouchHelperCallback).attachToRecyclerView(list);
        // Called before setAdapter, so the list already has its grid layout manager and spacing
        // when items first bind.
        changeSpanCount(getSpanCount());
        list.setAdapter(adapter);
        // Back first leaves edit mode. Otherwise the callback disables itself and dispatches back
        // again, so the next handler (normally popping this screen) runs instead of looping here.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (adapter.isEditMode()){
                    adapter.setEditMode(false);
                    return;
                }
                setEnabled(false);
                requireActivity().getOnBackPressedDispatcher().onBackPressed();
            }
        });
        adapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener<MultiEntry>() {
            @Override
            public boolean onLongClick(BaseQuickAdapter<MultiEntry, ?> adapter, View view, int position) {
                // The first long click only enters edit mode and consumes the event; in edit mode
                // it returns false and leaves the event unconsumed.
                if (!PresetListFragment.this.adapter.isEditMode()) {
                    PresetListFragment.this.adapter.setEditMode(true);
                    return true;
                }
                return false;
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<MultiEntry>() {
            @Override
            public void onClick(BaseQuickAdapter<MultiEntry, ?> adapter, View view, int position) {
                Object item = adapter.getItem(position);
                if (item instanceof AnimEntry){
                    String id = ((AnimEntry) item).preset.id;
                    // Looked up before the new id is stored, so this is still the old checked row;
                    // a negative value means no row was checked.
                    int previousPosition = PresetListFragment.this.adapter.findCheckedPosition();
                    // The selected preset is identified only by its id in shared preferences; both
                    // the old and new rows are refreshed so the check mark moves.
                    App.getSp(PresetListFragment.this).edit().putString("pref_key_lyric_anim_id",id).apply();
                    if (previousPosition >=0){
                        PresetListFragment.this.adapter.notifyItemChanged(previousPosition);
                    }
                    PresetListFragment.this.adapter.notifyItemChanged(position);
                    Utility.sendUpdateLyricStyleBroadcast(PresetListFragment.this);
                }else{
                    // The EmptyEntry acts as the "add" tile and starts the new-preset flow.
                    if (adapter.getItem(position) instanceof EmptyEntry){
                        addNewPreset(PresetListFragment.this);
                    }
                }
            }
        });
        load();
    }
    
    @Override
    public void setAsDefault() {
        // 设为默认：仅移除已保存的自定义跨列数
        AppConfig config = getAppConfig();
        if (config != null) {
            SpanCountChangeHelper.INSTANCE.remove(getAppConfig(),"AnimPresetListFragment:"+config.packageName);
        }
    }
    
    // 显示添加或编辑动画预设的对话框
    public void showAddDialog(AnimPreset newPreset){
        // Whether this counts as an edit depends on AnimPreset.equals against the saved list; it
        // only picks the dialog title.
        boolean isEdit = get().contains(newPreset);
        MaterialAlertDialogBuilder b = new MaterialAlertDialogBuilder(requireContext());
        DialogEditAnimPresetBinding dvBinding = DialogEditAnimPresetBinding.inflate(getLayoutInflater());
        b.setTitle(isEdit?R.string.dialog_title_edit_anim_preset:R.string.dialog_title_add_anim_preset);
        b.setView(dvBinding.getRoot());
        // Passing null here and attaching the real listener after show() keeps the dialog from
        // closing on its own; the handler dismisses it explicitly.
        b.setPositiveButton(R.string.save, null);
        b.setNegativeButton(R.string.cancel, null);
        // Only system presets get the "default" button, which swaps the saved copy for the
        // built-in version from getDefAnimPreset.
        if (newPreset.system){
            b.setNeutralButton(R.string.default_text, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface btn, int which) {
                    AnimPreset def = PresetListFragment.findDefaultPreset(PresetListFragment.this,newPreset.id);
                    if (def!=null){
                        List<AnimPreset> presets = get();
                        // The saved list and the adapter entries with the same id are both
                        // replaced, so storage and screen stay in step without a full reload.
                        presets.set(presets.indexOf(newPreset),def);
                        save(PresetListFragment.this,presets);
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            Object item = adapter.getItem(i);
                            if (item instanceof AnimEntry){
                                AnimEntry entry = (AnimEntry) item;
                                if (entry.preset.id.equals(newPreset.id)){
                                    entry.preset = def;
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                        Utility.sendUpdateLyricStyleBroadcast(PresetListFragment.this);
                    }
                }
            });
        }
        dialog = b.create();
        final Window window = dialog.getWindow();
        if(null != window)
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.show();
        // getButton returns a button only after show(), hence this order.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    List<AnimPreset> presets = get();
                    // Decides between append and in-place replace; edited is set in both cases
                    // before saving.
                    boolean isExists = presets.contains(newPreset);
                    newPreset.edited = true;
                    if (!isExists){
                        presets.add(newPreset);
                    }else {
                        presets.set(presets.indexOf(newPreset), newPreset);
                    }
                    save(PresetListFragment.this, presets);
                    if (!isExists){
                        // A new preset is appended without a broadcast, since it cannot be the
                        // selected one yet.
                        adapter.add(new AnimEntry(newPreset));
                    }else {
                        for (int i = 0; i < adapter.getItemCount(); i++) {
                            Object item = adapter.getItem(i);
                            if (item instanceof AnimEntry){
                                AnimEntry e = (AnimEntry) item;
                                if (e.preset.id.equals(newPreset.id)){
                                    e.preset = newPreset;
                                    adapter.notifyItemChanged(i);
                                }
                            }
                        }
                        // Broadcast only after an edit, because the changed preset may be the one
                        // currently in use.
                        Utility.sendUpdateLyricStyleBroadcast(PresetListFragment.this);
                    }
                }catch (Exception e){
                    // Any failure is shown as a toast, and the dialog is still dismissed below.
                    Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });
        dvBinding.edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The name is written into the preset on every keystroke, so it travels with the
                // JSON when the user leaves for the chooser. An empty name disables save.
                newPreset.name=s.toString();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!s.toString().isEmpty());
            }
            
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        dvBinding.edit.requestFocus();
        // The watcher is attached before this setText, so the initial name also sets the save
        // button's enabled state.
        dvBinding.edit.setText(newPreset.name);
        // The cursor defaults to the end of the text; a stored range from before navigation
        // overrides it just below.
        dvBinding.edit.setSelection(dvBinding.edit.length());
        if (selectionStart>=0){
            // A real range is restored only when the end lies past the start; otherwise just the
            // cursor position at start is used.
            if (selectionEnd>selectionStart){
                dvBinding.edit.setSelection(selectionStart,selectionEnd);
            }else{
                dvBinding.edit.setSelection(selectionStart);
            }
        }
        // Cleared right after use, so a later, unrelated dialog opens with the cursor at the end.
        setSelectionStart(-1);
        setSelectionEnd(-1);
        dvBinding.start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works only when hosted inside a PreferenceSubFragment; otherwise the click does
                // nothing.
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof PreferenceSubFragment){
                    PreferenceSubFragment fragment=(PreferenceSubFragment) parentFragment;
                    dialog.dismiss();
                    // The selection is saved before navigating because the dialog and its text
                    // field are discarded.
                    setSelectionStart(dvBinding.edit.getSelectionStart());
                    setSelectionEnd(dvBinding.edit.getSelectionEnd());
                    // The preset goes to the chooser as JSON together with "1" here and "2" for
                    // the end button; nothing in the list is saved until save is pressed.
                    fragment.navigate(AnimationSettingFragmentDirections.gotoChoiceAnimFragment(Gsons.GSON.toJson(newPreset),String.valueOf(1)));
                }
            }
        });
        dvBinding.end.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment parentFragment = getParentFragment();
                if (parentFragment instanceof PreferenceSubFragment){
                    PreferenceSubFragment fragment=(PreferenceSubFragment) parentFragment;
                    dialog.dismiss();
                    setSelectionStart(dvBinding.edit.getSelectionStart());
                    setSelectionEnd(dvBinding.edit.getSelectionEnd());
                    fragment.navigate(AnimationSettingFragmentDirections.gotoChoiceAnimFragment(Gsons.GSON.toJson(newPreset),String.valueOf(2)));
                }
            }
        });
        // Shows the in-animation's id, or the "none" text when the half is null, its id is empty,
        // or it is the "empty" marker that add() uses.
        if (newPreset.in!=null){
            if (!StringUtils.isEmpty(newPreset.in.id)&&!"empty".equals(newPreset.in.id)){
                dvBinding.startDesc.setText(newPreset.in.id);
            }else{
                dvBinding.startDesc.setText(R.string.none);
            }
        }else{
            dvBinding.startDesc.setText(R.string.none);
        }
        // Same rule for the out-animation half.
        if (newPreset.out!=null){
            if (!StringUtils.isEmpty(newPreset.out.id)&&!"empty".equals(newPreset.out.id)){
                dvBinding.endDesc.setText(newPreset.out.id);
            }else{
                dvBinding.endDesc.setText(R.string.none);
            }
        }else{
            dvBinding.endDesc.setText(R.string.none);
        }
    }
}
