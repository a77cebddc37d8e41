/*
 * Lists the rule logos stored for one app package and lets the user add, edit, drag and delete
 * them. The outer fragment only hosts LogoListSubFragment. That inner fragment reads a package
 * name and a JSON DiskLogo from its arguments and shows each DiskRuleLogo of that DiskLogo as a
 * LogoEntry in a grid. A logo can be added from a picked file, from pasted text, or as a cover
 * entry with no file. Each add, edit or delete goes through DiskLogoManager, keyed by the target
 * DiskLogo id, and then applyLogo rewrites the package's entry in the custom logo list preference
 * and sends a broadcast.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.logo.rulelogo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.load.ImageHeaderParser;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.data.LogoModel;
import com.ralbevel.cslyric.app.databinding.DialogEditRuleLogoBinding;
import com.ralbevel.cslyric.app.databinding.PreferenceDialogEdittextBinding;
import com.ralbevel.cslyric.app.ui.fragment.SpanCountChangeHelper;
import com.ralbevel.cslyric.app.ui.fragment.SpanCountChangeable;
import com.ralbevel.cslyric.app.ui.fragment.settings.PreferenceSubFragment;
import com.ralbevel.cslyric.app.ui.fragment.settings.SubSettingFragment;
import com.ralbevel.cslyric.app.ui.fragment.settings.logo.LogoHelper;
import com.ralbevel.cslyric.app.ui.pref.SetAsDefault;
import com.ralbevel.cslyric.app.util.ChangeableValue;
import com.ralbevel.cslyric.app.util.DiskLogoManager;
import com.ralbevel.cslyric.app.util.GridSpacingItemDecoration;
import com.ralbevel.cslyric.app.util.ItemTouchHelperAdapter;
import com.ralbevel.cslyric.app.util.KeyText;
import com.ralbevel.cslyric.app.util.Utility;
import com.ralbevel.cslyric.common.data.CustomLogo;
import com.ralbevel.cslyric.common.data.CustomLogos;
import com.ralbevel.cslyric.common.data.DiskLogo;
import com.ralbevel.cslyric.common.data.DiskRuleLogo;
import com.ralbevel.cslyric.common.data.Logo;
import com.ralbevel.cslyric.common.util.Gsons;
import com.ralbevel.cslyric.common.util.SVGHelper;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import java.util.UUID;


/**
 * Shell fragment whose only real work is to supply LogoListSubFragment as its preference content;
 * the list, dialogs and storage all live in that nested class.
 */
public class RueLogoListFragment extends SubSettingFragment {
    public static final String TAG = "RueLogoListFragment";

    public RueLogoListFragment() {
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Fragment createPreferenceFragment() {
        // A new LogoListSubFragment is returned on each call; it reads its own arguments in
        // onCreate, so those arguments must already be on it when it is created.
        return new LogoListSubFragment();
    }
    
    @Override
    public void onMenuClosed(@NonNull Menu menu) {
    
    }

    /**
     * Grid of the rule logos of one DiskLogo for one package. It also implements SetAsDefault,
     * which wipes the package's stored logos, and SpanCountChangeable, which keeps a per-package
     * column count. Its state is built in onCreate from the arguments and in onViewCreated from
     * the shared recyclerView, so the other methods assume both have run.
     */
    public static class LogoListSubFragment extends PreferenceSubFragment implements SetAsDefault,SpanCountChangeable {
        static final String DEFAULT_ID = "default";
        private LogoAdapter logoAdapter;
        /**
         * Same object as the parent's recyclerView, assigned in onViewCreated; changeSpanCount
         * uses it to attach the layout manager and decoration.
         */
        public RecyclerView list;
        /**
         * Created lazily by the first changeSpanCount call and reused afterwards, so later count
         * changes only update its span count.
         */
        private QuickGridLayoutManager gridLayoutManager;
        /**
         * Added to the list once, on the first changeSpanCount call; later calls change its
         * spanCount and spacing fields in place so that no second decoration is stacked.
         */
        private GridSpacingItemDecoration spacingDecoration;
        private ActivityResultLauncher<String> pngPickerLauncher;
        public String packageName;
        /**
         * Built from the app config and packageName; every disk read or write for this package
         * goes through it.
         */
        public DiskLogoManager diskLogoManager;
        
        /**
         * Parsed from the "logo" argument; its id selects which stored DiskLogo each add, update
         * and delete is applied to, and its diskRuleLogos fill the list on load.
         */
        DiskLogo targetDiskLogo;
        
        
        public LogoListSubFragment(){
        
        }
        
        
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only a RueLogoListFragment parent is told that span count changes are supported; any
            // other parent is left as is.
            Fragment fragment=getParentFragment();
            if (fragment instanceof RueLogoListFragment){
                ((RueLogoListFragment) fragment).setSupportChangeSpanCount(true);
            }
            // Fails fast with a NullPointerException when the "packageName" argument is absent,
            // because the disk manager, the span key and the preference entry are all keyed by it.
            packageName= Objects.requireNonNull(getArguments().getString("packageName"),"packageName is null");
            diskLogoManager=new DiskLogoManager(getAppConfig(),packageName);
            targetDiskLogo= Gsons.GSON.fromJson(requireArguments().getString("logo"),DiskLogo.class);
            // The Activity Result API requires launchers to be registered before the fragment is
            // started, which is why this is done in onCreate and not when the user picks "pj".
            pngPickerLauncher=registerForActivityResult(new Test(0), uri -> readPickedUri(uri));
        }
        
        @Override
        public void onCreatePreferences(Bundle savedInstanceState) {
            super.onCreatePreferences(savedInstanceState);
        }
        
        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            logoAdapter = new LogoAdapter(this);
            list=recyclerView;
            // The touch helper uses the adapter for moves and refuses any move that involves an
            // Add item.
            SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(recyclerView, logoAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(recyclerView);
            // The saved span count must be applied before the adapter is set so that the layout
            // manager exists when the list first lays out.
            changeSpanCount(getSpanCount());
            list.setAdapter(logoAdapter);
            // Taps on stored logos are ignored here; only an Add item opens the add menu.
            logoAdapter.setOnItemClickListener((adapter, itemView, position) -> {
                if (adapter.getItem(position) instanceof LogoEntry){
                    return;
                }
                if (adapter.getItem(position) instanceof Add){
                    add();
                }
            });
            loadMyData();
        }
        
        /**
         * Wraps each stored rule logo of targetDiskLogo in a LogoEntry and hands the whole list to
         * the adapter at once.
         */
        private void loadMyData() {
            List<MultiEntry> data = new ArrayList<>();
            // If the rule list is null or a conversion throws, the loop stops, the trace is
            // printed, and whatever entries were collected so far are still shown; a null list
            // therefore yields an empty grid.
            try {
                for (DiskRuleLogo dl : targetDiskLogo.diskRuleLogos){
                    data.add(toEntry(dl));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            logoAdapter.setItems(data);
        }
        
        /**
         * Returns the first built-in LogoModel whose package matches, or null when none matches.
         */
        private LogoModel getDefLogo() {
            return LogoModel.getDefLogos().stream()
                    .filter(model -> model.packageName.equals(packageName))
                    .findFirst()
                    .orElse(null);
        }
        
        /**
         * Shows the three ways to add a logo; the KeyText keys "pj", "input" and "cover" are what
         * handleAddChoice switches on.
         */
        private void add() {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
            builder.setTitle(R.string.dialog_add_logo);
            var items = new ArrayList<KeyText>();
            items.add(new KeyText("pj",getString(R.string.item_pick_format_icon)));
            items.add(new KeyText("input", getString(R.string.item_input_format_icon)));
            items.add(new KeyText("cover", getString(R.string.item_cover_format_icon)));
            // The KeyText array can be assigned to CharSequence[] only because KeyText is a
            // CharSequence, so the list rows are the KeyText objects themselves.
            CharSequence[] texts=items.toArray(new KeyText[0]);
            // which is the row index and maps straight back into items, so the order of items
            // above fixes which row triggers which action.
            builder.setItems(texts, (dialog, which) -> handleAddChoice(items, dialog, which));
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        }
        
        /**
         * Asks for a pasted image as text; OK stays disabled until something is typed, and
         * confirmInput decides what the text holds.
         */
        private void showInputDialog() {
            var binding = PreferenceDialogEdittextBinding.inflate(getLayoutInflater());
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
            builder.setTitle(R.string.item_input_format_icon);
            builder.setView(binding.getRoot());
            builder.setPositiveButton(R.string.ok, (dialogInterface, which) -> confirmInput(binding, dialogInterface, which));
            builder.setNegativeButton(R.string.cancel, null);
            var dialog=builder.show();
            binding.edit.requestFocus();
            // The watcher is added after show() because getButton only returns the button once the
            // dialog has been shown.
            binding.edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
                }
    
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Enables OK for any non-empty text, including whitespace; empty text disables
                    // it.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(s.toString().isEmpty() ? false : true);
                }
    
                @Override
                public void afterTextChanged(Editable s) {
    
                }
            });
            // Setting the text after the watcher is attached fires onTextChanged once with an
            // empty string, so OK starts disabled.
            binding.edit.setText("");
        }
        
        /**
         * @noinspection DataFlowIssue
         */
        private void confirmInput(PreferenceDialogEdittextBinding binding, DialogInterface dialog, int which) {
            // Tries the text in this order: Base64 decode, the raw text as SVG, then the decoded
            // bytes as SVG; if none is an SVG, the decoded bytes are checked for a bitmap header.
            // An SVG is saved with type 3 and a bitmap with type 1. Text that is not valid Base64
            // and not SVG shows the parser failed message.
            var input = binding.edit.getText().toString();
            byte[] bytes = input.getBytes();
            byte[] decode = null;
            try {
                // A decode failure leaves decode null, which later rules out the bitmap branch and
                // leads to the parser failed message.
                decode = Base64.getDecoder().decode(bytes);
            } catch (Exception ignored) {}
    
            boolean isSvg = false;
            boolean isImage = false;
            try {
                // Rendering to a non-null Picture is the only SVG test; any parse exception just
                // leaves isSvg false.
                isSvg = new SVGHelper(ConvertUtils.string2InputStream(input, "UTF-8")).renderToPicture() != null;
            } catch (Exception ignored) {}
            // the text may also be a Base64 encoded svg
            if (!isSvg && decode != null) {
                try {
                    isSvg = new SVGHelper(ConvertUtils.inputStream2Bytes(new ByteArrayInputStream(decode))).renderToPicture() != null;
                    if (isSvg) {
                        // When only the decoded form parses, the saved bytes become the decoded
                        // SVG and not the pasted text.
                        bytes = decode;
                    }
                } catch (Exception ignored) {}
            }
            if (isSvg) {
                // The copy is needed because an anonymous class may only capture effectively final
                // locals and bytes is reassigned above.
                var finalBytes = bytes;
                save(new SaveCallback() {
                    @Override
                    public InputStream getInputStream() {
                        // Returns a new stream on each call, since save() reads the stream once to
                        // build the dialog and again when Save is tapped.
                        return new ByteArrayInputStream(finalBytes);
                    }

                    @Override
                    public int getType() {
                        return 3;
                    }
                });
            } else if (decode != null) {
                var imageType = Utility.getImageType(requireContext(), new ByteArrayInputStream(decode));
                // Only GIF, WebP, PNG (with or without alpha) and JPEG headers count as images;
                // any other type shows the unsupported format message.
                isImage = imageType == ImageHeaderParser.ImageType.GIF
                        || imageType == ImageHeaderParser.ImageType.WEBP
                        || imageType == ImageHeaderParser.ImageType.PNG
                        || imageType == ImageHeaderParser.ImageType.PNG_A
                        || imageType == ImageHeaderParser.ImageType.JPEG;
                if (isImage) {
                    var finalBytes = bytes;
                    save(new SaveCallback() {
                        @Override
                        public InputStream getInputStream() {
                            return new ByteArrayInputStream(finalBytes);
                        }

                        @Override
                        public int getType() {
                            return 1;
                        }
                    });
                   
                    
                } else {
                    Toast.makeText(requireContext(), R.string.message_unsupported_format, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(requireContext(), R.string.message_parser_failed, Toast.LENGTH_SHORT).show();
            }
        }
        
        private void handleAddChoice(ArrayList<KeyText> items, DialogInterface dialog, int which) {
            // Looks up the key of the tapped row; an index outside items would throw, so the row
            // order must match items.
            var key = items.get(which).key;
            switch (key) {
                // Opens the system document picker for any MIME type; the result comes back
                // through readPickedUri.
                case "pj" -> pngPickerLauncher.launch("*/*");
                case "input" -> showInputDialog();
                // A cover entry has no file: a null stream means save() writes nothing to disk and
                // leaves relativeFile unset, and type 5 makes the dialog show the cover options in
                // place of the color options.
                case "cover" -> save(new SaveCallback() {
                    @Override
                    public InputStream getInputStream() {
                        return null;
                    }

                    @Override
                    public int getType() {
                        return 5;
                    }
                });
            }
        }
        
        /**
         * Opens the bottom sheet for a new rule logo and, on Save, builds a DiskLogo with a random
         * UUID, wraps it in a DiskRuleLogo with the two regexes, stores it, adds it to the grid
         * and reapplies the package's logo. The callback supplies the image stream and the type;
         * getInputStream is called once here to detect a GIF and once more on Save, so it must
         * return a fresh stream each time.
         */
        private void save(SaveCallback callback) {
            var binding = DialogEditRuleLogoBinding.inflate(LayoutInflater.from(requireContext()));
            var names = requireContext().getResources().getStringArray(R.array.lyric_animation_interpolator_names);
            var values =requireContext().getResources().getStringArray(R.array.lyric_animation_interpolator_values);
            // Defaults to the first interpolator value, so an untouched dropdown still stores
            // values[0]; this relies on names and values being parallel arrays of the same length.
            var selectedValue = new ChangeableValue<String>(values[0]);
            binding.interpolatorView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes values directly, which again relies on the two arrays
                    // having the same order.
                    selectedValue.setValue(values[position]);
                }
            });
            var dialog = new BottomSheetDialog(requireContext());
            dialog.setContentView(binding.getRoot());
            var save=binding.save;
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Everything is read from the form inside one try so that any failure, from
                    // the disk write to a bad margin number, ends in a toast; the dialog is then
                    // dismissed either way.
                    var name=binding.edit.getText().toString();
                    InputStream inputStream=null;
                    try {
                        inputStream=callback.getInputStream();
                        var logo=new DiskLogo();
                        logo.id=UUID.randomUUID().toString();
                        logo.name=name;
                        var relativePath="";
                        // With a null stream, as for the cover type, nothing is written to disk.
                        if (inputStream!=null){
                            relativePath=diskLogoManager.saveToDisk(inputStream);
                            logo.relativeFile=relativePath;
                        }
                        logo.type=callback.getType();
                        logo.disableTint=binding.disableTint.isChecked();
                        logo.width=binding.width.getText().toString();
                        logo.height=binding.height.getText().toString();
                        // A blank margin falls back to 0, or 4 for the right margin, and the same
                        // defaults are pre-filled below; text that is not a number throws and
                        // aborts the save through the catch.
                        logo.iconMarginLeft=binding.left.getText().toString().trim().isEmpty()?0:Float.parseFloat(binding.left.getText().toString());
                        logo.iconMarginRight=binding.right.getText().toString().trim().isEmpty()?4:Float.parseFloat(binding.right.getText().toString());
                        logo.iconMarginTop=binding.top.getText().toString().trim().isEmpty()?0:Float.parseFloat(binding.top.getText().toString());
                        logo.iconMarginBottom=binding.bottom.getText().toString().trim().isEmpty()?0:Float.parseFloat(binding.bottom.getText().toString());
                        logo.lightModeColor=binding.lightColor.getColor();
                        logo.darkModeColor=binding.darkColor.getColor();
                        logo.followLyricColor=binding.follow.isChecked();
                        // If no cover button is checked, coverStyle keeps the default of a new
                        // DiskLogo.
                        var coverButtonId=binding.coverToggleGroup.getCheckedButtonId();
                        if (coverButtonId==R.id.option_cover_normal){
                            logo.coverStyle=0;
                        }else if (coverButtonId==R.id.option_cover_fillet){
                            logo.coverStyle=1;
                        }else if (coverButtonId==R.id.option_cover_round){
                            logo.coverStyle=2;
                        }
                        logo.coverRotation=binding.coverRotation.isChecked();
                        float duration=0;
                        try {
                             // An empty or non-numeric duration quietly becomes 0.
                             duration=Float.parseFloat(binding.coverRotationDuration.getText().toString());
                        }catch (Exception ignore){}
                        logo.coverRotationDuration=duration;
                        logo.coverInterpolation=selectedValue.getValue();
                        var diskRuleLogo=new DiskRuleLogo();
                        diskRuleLogo.logo=logo;
                        diskRuleLogo.titleMatchRegex=binding.titleRegex.getText().toString();
                        diskRuleLogo.artistMatchRegex=binding.artistRegex.getText().toString();
                        // The disk write comes first; the grid entry is added and the logo
                        // reapplied only if it succeeds.
                        diskLogoManager.addRuleLogo(targetDiskLogo.id,diskRuleLogo);
                        logoAdapter.add(toEntry(diskRuleLogo));
                        applyLogo();
                   
                        
                    }catch (Throwable e){
                        e.printStackTrace();
                        Toast.makeText(requireContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                    }finally {
                        if (inputStream!=null){
                            try {
                                inputStream.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }                            
                        }
                    }
                    dialog.dismiss();
                }
            });
            binding.cancel.setOnClickListener(v->dialog.dismiss());
            binding.title.setText(R.string.dialog_add_logo);
            final var textWatcher=new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Shared by the name and duration fields: the name must be non-empty and the
                // duration field's counter must not overflow, or Save is disabled.
                @Override
                public void afterTextChanged(Editable s) {
                    if (binding.edit.getText().toString().isEmpty()) {
                        binding.editLayout.setErrorEnabled(true);
                        binding.editLayout.setError(getString(R.string.error_empty_name));
                    }else {
                        binding.editLayout.setErrorEnabled(false);
                        binding.editLayout.setError(null);
                    }
                    var errorFlag=binding.editLayout.isErrorEnabled()||binding.coverRotationDurationLayout.isCounterOverflowed();
                    save.setEnabled(!errorFlag);
                }
            };
            binding.edit.addTextChangedListener(textWatcher);
            binding.coverRotationDuration.addTextChangedListener(textWatcher);
            // Proposes a numbered name from the count of existing LogoEntry items plus one; with
            // two logos already listed the template gets 3.
            binding.edit.setText(getString(
                    R.string.logo_name_template,
                    1 + logoAdapter.getItems().stream().filter(it -> it instanceof LogoEntry).count()
            ));
            binding.edit.requestFocus();
            binding.left.setText("0");
            binding.right.setText("4");
            binding.top.setText("0");
            binding.bottom.setText("0");
            // Keeps the keyboard hidden when the sheet opens even though the name field has focus.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            CompoundButton.OnCheckedChangeListener disableTintListener=(button, isChecked) ->
                    binding.colorContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            binding.disableTint.switchWidget.setOnCheckedChangeListener(disableTintListener);
            
            CompoundButton.OnCheckedChangeListener followListener=(button, isChecked) ->
                    binding.colorSubContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            binding.follow.switchWidget.setOnCheckedChangeListener(followListener);
            // Calling the listeners by hand sets the color containers to match the checked state
            // set below, whether or not setChecked on these views fires the switch listener.
            disableTintListener.onCheckedChanged(binding.disableTint.switchWidget, true);
            followListener.onCheckedChanged(binding.follow.switchWidget, true);
            binding.disableTint.setChecked(true);
            binding.follow.setChecked(true);
            // Type 5 is the cover entry: color, follow and tint controls are hidden and the cover
            // controls shown.
            if (callback.getType() == 5) {
                binding.colorRootContainer.setVisibility(View.GONE);
                binding.follow.setVisibility(View.GONE);
                binding.disableTint.setVisibility(View.GONE);
                binding.coverRootContainer.setVisibility(View.VISIBLE);
                // The interpolator text is set once the sheet is shown, with filtering off so the
                // dropdown still lists every name.
                DialogInterface.OnShowListener listener=shownDialog -> binding.interpolatorView.setText(names[0], false);
                dialog.setOnShowListener(listener);
            } else {
                // For file-backed types a first stream is opened just to detect a GIF, which hides
                // the color options; any failure only prints a trace and leaves them visible.
                try (var inputStream = callback.getInputStream()) {
                    var type = Utility.getImageType(requireContext(), inputStream);
                    if (ImageHeaderParser.ImageType.GIF == type) {
                        binding.colorRootContainer.setVisibility(View.GONE);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                
            }
            dialog.show();
        }
        
        /**
         * Creates a new LogoEntry that holds the given rule logo itself, so edits to the rule logo
         * also show in the entry.
         */
        public LogoEntry toEntry(DiskRuleLogo logo) {
            var entry=new LogoEntry();
            entry.diskRuleLogo=logo;
            return entry;
        }
        
        @Override
        public void changeSpanCount(int count) {
            if (count <= 0) {
                count = getDefaultSpanCount();
            }

            // The key is per package, so each app's logo grid keeps its own column count;
            // getSpanCount and setAsDefault use the same key.
            SpanCountChangeHelper.INSTANCE.setSpanCount(getAppConfig(), "RueLogoListFragment:" + packageName, count);
            if (gridLayoutManager == null) {
                gridLayoutManager = new QuickGridLayoutManager(requireContext(), count);
                list.setLayoutManager(gridLayoutManager);
            } else {
                gridLayoutManager.setSpanCount(count);
            }

            if (spacingDecoration == null) {
                var spacing = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
                spacingDecoration = new GridSpacingItemDecoration(count, spacing, true);
                list.addItemDecoration(spacingDecoration);
            } else {
                spacingDecoration.spanCount = count;
            }

            // A single column gets no spacing; any other count uses the normal spacing dimension.
            if (count == 1) {
                spacingDecoration.spacing = 0;
            } else {
                spacingDecoration.spacing = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            }

            // Rebinds every item so the new spacing and span take effect; skipped while the
            // adapter is null or empty, as on the first call from onViewCreated.
            if (logoAdapter != null && logoAdapter.getItemCount() != 0) {
                logoAdapter.notifyItemRangeChanged(0, logoAdapter.getItemCount());
            }
        }
        
        @Override
        public boolean isSupportChangeSpanCount() {
            return true;
        }
        
        @Override
        public int getSpanCount() {
            // Falls back to the resource default when nothing is stored for this package.
            return SpanCountChangeHelper.INSTANCE.getSpanCount(getAppConfig(), "RueLogoListFragment:" + packageName,
                    getDefaultSpanCount());
        }
        
        @Override
        public int getDefaultSpanCount() {
            return getResources().getInteger(R.integer.logo_span_count);
        }
        
        /**
         * Allows drag to reorder in any direction but no swipe; the move itself is done by the
         * adapter through onItemMove.
         */
        public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {
            private final RecyclerView list;
            private final ItemTouchHelperAdapter mAdapter;
    
            public SimpleItemTouchHelperCallback(RecyclerView list, ItemTouchHelperAdapter adapter) {
                this.list = list;
                this.mAdapter = adapter;
            }
    
            @Override
            public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                // drag in all four directions, no swipe
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            }
    
            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }
    
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {
                // Uses the outer fragment's logoAdapter to check the items, so an Add item can be
                // neither dragged nor used as a drop target.
                if (logoAdapter.getItem(source.getAbsoluteAdapterPosition()) instanceof Add) {
                    return false;
                }
                if (logoAdapter.getItem(target.getAbsoluteAdapterPosition()) instanceof Add) {
                    return false;
                }
                // Positions are read at drop time with getAbsoluteAdapterPosition so they match
                // the adapter's current order.
                mAdapter.onItemMove(source.getAbsoluteAdapterPosition(), target.getAbsoluteAdapterPosition());
                return true;
            }
    
            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }
        
        @Override
        public void setAsDefault() {
            diskLogoManager.clear();
            var logos = new CustomLogos();
            logos.load(App.getSp(this).getString("pref_key_lyric_custom_logo_list", null));
            if (logos.hasLogo(packageName)) {
                logos.removeLogo(logos.getLogo(packageName));
                App.getSp(this)
                        .edit()
                        .putString("pref_key_lyric_custom_logo_list", logos.toJson())
                        .apply();
            }
           SpanCountChangeHelper.INSTANCE.remove(getAppConfig(), "RueLogoListFragment:" + packageName);
        }
        
        public void deleteLogo(LogoEntry entry, int position) {
            // The rule is removed from disk by the DiskLogo id and the rule logo's own id, then
            // from the grid; applyLogo then rewrites the preference from what is left on disk.
            diskLogoManager.deleteRule(targetDiskLogo.id,entry.diskRuleLogo.logo.id);
            logoAdapter.remove(entry);
            applyLogo();
        }
        
        /**
         * Loads the custom logo list from preferences, finds or creates the entry for this
         * package, lets LogoHelper.apply fill its Logo from the current disk record of
         * targetDiskLogo, writes the list back, and sends the style update broadcast. Add, delete
         * and edit all end here so the preference follows the disk state.
         */
        private void applyLogo() {
            var logos = new CustomLogos();
            logos.load(App.getSp(this).getString("pref_key_lyric_custom_logo_list", null));
            CustomLogo tempCustomLogo;
            if (logos.hasLogo(packageName)) {
                tempCustomLogo = logos.getLogo(packageName);
            } else {
                // A package with no entry yet gets a new CustomLogo with an empty Logo, added to
                // the list before it is filled.
                tempCustomLogo = new CustomLogo();
                tempCustomLogo.packageName = packageName;
                tempCustomLogo.logo = new Logo();
                logos.addLogo(tempCustomLogo);
            }
            Logo logo=tempCustomLogo.logo;
            LogoHelper.apply(diskLogoManager,logo,diskLogoManager.get(targetDiskLogo.id));
            App.getSp(this)
                    .edit()
                    .putString("pref_key_lyric_custom_logo_list", logos.toJson())
                    .apply();
            Utility.sendUpdateLyricStyleBroadcast(this);
        }
        
        /**
         * Opens the same bottom sheet as save() but filled from the entry, and leaves the writing
         * to saveEditedLogo. The entry's objects are changed in place on Save, so the grid item
         * already holds the new values when it is rebound.
         */
        public void editLogo(LogoEntry logoEntry, int position) {
            
            var binding = DialogEditRuleLogoBinding.inflate(LayoutInflater.from(requireContext()));
            var names = requireContext().getResources().getStringArray(R.array.lyric_animation_interpolator_names);
            var values =requireContext().getResources().getStringArray(R.array.lyric_animation_interpolator_values);
            // Starts with the stored interpolation so that an untouched dropdown keeps the current
            // value.
            var selectedValue=new ChangeableValue<String>(logoEntry.diskRuleLogo.logo.coverInterpolation);
            binding.interpolatorView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    selectedValue.setValue(values[position]);
                }
            });
            binding.titleRegex.setText(logoEntry.diskRuleLogo.titleMatchRegex);
            binding.artistRegex.setText(logoEntry.diskRuleLogo.artistMatchRegex);
            var dialog = new BottomSheetDialog(requireContext());
            dialog.setContentView(binding.getRoot());
            binding.title.setText(R.string.dialog_edit_logo);
            binding.save.setOnClickListener(v -> saveEditedLogo(binding, logoEntry, selectedValue, position, dialog));
            binding.cancel.setOnClickListener(v->dialog.dismiss());
            TextWatcher textWatcher=new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
                }
    
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                
                }
    
                @Override
                public void afterTextChanged(Editable s) {
                    if (binding.edit.getText().toString().isEmpty())
                    {
                        binding.editLayout.setErrorEnabled(true);
                        binding.editLayout.setError(getString(R.string.error_empty_name));
                    }else {
                        binding.editLayout.setErrorEnabled(false);
                        binding.editLayout.setError(null);
                    }
                    var errorFlag=binding.editLayout.isErrorEnabled()||binding.coverRotationDurationLayout.isCounterOverflowed();
                    binding.save.setEnabled(!errorFlag);
                }
            };
            // The watchers are attached before the name is filled in, so setting the stored name
            // runs the validation once and sets the Save button state.
            binding.edit.addTextChangedListener(textWatcher);
            binding.coverRotationDuration.addTextChangedListener(textWatcher);
            binding.edit.setText(logoEntry.diskRuleLogo.logo.name);
            binding.width.setText(logoEntry.diskRuleLogo.logo.width);
            binding.height.setText(logoEntry.diskRuleLogo.logo.height);
            binding.left.setText(Utility.toString(logoEntry.diskRuleLogo.logo.iconMarginLeft));
            binding.right.setText(Utility.toString(logoEntry.diskRuleLogo.logo.iconMarginRight));
            binding.top.setText(Utility.toString(logoEntry.diskRuleLogo.logo.iconMarginTop));
            binding.bottom.setText(Utility.toString(logoEntry.diskRuleLogo.logo.iconMarginBottom));
            binding.follow.setChecked(logoEntry.diskRuleLogo.logo.followLyricColor);
            binding.lightColor.setColor(logoEntry.diskRuleLogo.logo.lightModeColor);
            binding.darkColor.setColor(logoEntry.diskRuleLogo.logo.darkModeColor);
            binding.disableTint.setChecked(logoEntry.diskRuleLogo.logo.disableTint);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            CompoundButton.OnCheckedChangeListener disableTintListener=(button, isChecked) ->
                    binding.colorContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            binding.disableTint.switchWidget.setOnCheckedChangeListener(disableTintListener);
            CompoundButton.OnCheckedChangeListener followListener=(button, isChecked) ->
                    binding.colorSubContainer.setVisibility(isChecked ? View.GONE : View.VISIBLE);
            binding.follow.switchWidget.setOnCheckedChangeListener(followListener);
            // Called directly so the color containers match the stored flags right away, before
            // any user toggle.
            disableTintListener.onCheckedChanged(binding.disableTint.switchWidget, logoEntry.diskRuleLogo.logo.disableTint);
            followListener.onCheckedChanged(binding.follow.switchWidget, logoEntry.diskRuleLogo.logo.followLyricColor);
            if (logoEntry.diskRuleLogo.logo.type == 5) {
                binding.colorRootContainer.setVisibility(View.GONE);
                binding.follow.setVisibility(View.GONE);
                binding.disableTint.setVisibility(View.GONE);
                binding.coverRootContainer.setVisibility(View.VISIBLE);
                var style = logoEntry.diskRuleLogo.logo.coverStyle;
                if (style == 0) {
                    binding.coverToggleGroup.check(R.id.option_cover_normal);
                } else if (style == 1) {
                    binding.coverToggleGroup.check(R.id.option_cover_fillet);
                } else if (style == 2) {
                    binding.coverToggleGroup.check(R.id.option_cover_round);
                }
                binding.coverRotation.setChecked(logoEntry.diskRuleLogo.logo.coverRotation);
                // A stored duration of zero or less is shown as 12.
                binding.coverRotationDuration.setText(Utility.toString(logoEntry.diskRuleLogo.logo.coverRotationDuration <= 0 ? 12f : logoEntry.diskRuleLogo.logo.coverRotationDuration));
                dialog.setOnShowListener(shownDialog -> {
                    // Looks up the stored value in values to show its name; an unknown or null
                    // value leaves the dropdown text empty.
                    int index = Arrays.asList(values).indexOf(logoEntry.diskRuleLogo.logo.coverInterpolation);
                    if (index >= 0) {
                        binding.interpolatorView.setText(names[index], false);
                    }
                });
            } else {
                
                // For file-backed logos the stored file is opened only to detect a GIF, which
                // hides the color options; a missing file only prints a trace.
                try (InputStream inputStream=new FileInputStream(diskLogoManager.getAbsolutePath(logoEntry.diskRuleLogo.logo.relativeFile))) {
                    var type = Utility.getImageType(requireContext(), inputStream);
                    if (ImageHeaderParser.ImageType.GIF == type) {
                        binding.colorRootContainer.setVisibility(View.GONE);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            // Done last so it overrides the name and tint values set above: a default logo shows
            // the default text as a read-only name and has tinting unchecked and hidden.
            if (logoEntry.diskRuleLogo.logo.isDefault) {
                binding.edit.setText(R.string.default_text);
                binding.edit.setEnabled(false);
                binding.disableTint.setChecked(false);
                binding.disableTint.setVisibility(View.GONE);
            }
            dialog.show();
        }
        
        /**
         * Copies the form back into the entry's DiskRuleLogo and its Logo in place, stores it if
         * the DiskLogo still exists on disk, reapplies, and rebinds the row.
         */
        private void saveEditedLogo(DialogEditRuleLogoBinding binding, LogoEntry logoEntry, ChangeableValue<String> selectedValue,
                int position, BottomSheetDialog dialog) {
            var name=binding.edit.getText().toString();
            var diskRuleLogo=logoEntry.diskRuleLogo;
            diskRuleLogo.titleMatchRegex=binding.titleRegex.getText().toString();
            diskRuleLogo.artistMatchRegex=binding.artistRegex.getText().toString();
            var logo=diskRuleLogo.logo;
            logo.name=name;
            logo.disableTint=binding.disableTint.isChecked();
            logo.width=binding.width.getText().toString();
            logo.height=binding.height.getText().toString();
            // The margin and duration fields use the same fallbacks as save(). Here, a margin
            // that is not a number shows a toast and leaves the dialog open without saving.
            try {
                logo.iconMarginLeft=binding.left.getText().toString().trim().isEmpty()?0:Float.parseFloat(binding.left.getText().toString());
                logo.iconMarginRight=binding.right.getText().toString().trim().isEmpty()?4:Float.parseFloat(binding.right.getText().toString());
                logo.iconMarginTop=binding.top.getText().toString().trim().isEmpty()?0:Float.parseFloat(binding.top.getText().toString());
                logo.iconMarginBottom=binding.bottom.getText().toString().trim().isEmpty()?0:Float.parseFloat(binding.bottom.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(requireContext(),e.getMessage(),Toast.LENGTH_LONG).show();
                return;
            }
            logo.lightModeColor=binding.lightColor.getColor();
            logo.darkModeColor=binding.darkColor.getColor();
            logo.followLyricColor=binding.follow.isChecked();
            // With no cover button checked the existing coverStyle is kept.
            var coverButtonId=binding.coverToggleGroup.getCheckedButtonId();
            if (coverButtonId==R.id.option_cover_normal){
                logo.coverStyle=0;
            }else if (coverButtonId==R.id.option_cover_fillet){
                logo.coverStyle=1;
            }else if (coverButtonId==R.id.option_cover_round){
                logo.coverStyle=2;
            }
            logo.coverRotation=binding.coverRotation.isChecked();
            float duration=0;
            try {
                // An empty or non-numeric duration is saved as 0, which editLogo later shows as
                // 12.
                duration=Float.parseFloat(binding.coverRotationDuration.getText().toString());
            }catch (Exception ignore){}
            logo.coverRotationDuration=duration;
            logo.coverInterpolation=selectedValue.getValue();
            // When the DiskLogo is no longer on disk the change is kept only in memory, but
            // applyLogo and the row refresh still run.
            if (diskLogoManager.hasDiskLogo(targetDiskLogo.id)) {
                diskLogoManager.updateRuleLogo(targetDiskLogo.id, diskRuleLogo);
            }
            applyLogo();
            logoAdapter.notifyItemChanged(position);
            dialog.dismiss();
        }
        
        /**
         * Supplies the image for save(): getInputStream may be called more than once and may
         * return null for entries with no file, and the caller closes each stream it gets. getType
         * is the logo type stored on the DiskLogo and picks which dialog options are shown.
         */
        public interface SaveCallback {
            InputStream getInputStream() throws FileNotFoundException;

            int getType();
        }
        
        /**
         * Document picker contract: the input is the MIME type filter and the result is the chosen
         * Uri, or null when the user cancels.
         */
        public static class Test extends ActivityResultContract<String, Uri> {
            public Test(int i) {
                // The int argument is ignored; this constructor only delegates to the private one.
                this();
            }

            private Test() {
            }

            @Override
            public Intent createIntent(@NonNull Context context, String input) {
                // Opens the document picker for items that can be opened as a stream, limited to
                // the given MIME type.
                return new Intent("android.intent.action.OPEN_DOCUMENT").addCategory("android.intent.category.OPENABLE")
                        .setType(input);
            }

            @Override
            public Uri parseResult(int resultCode, Intent intent) {
                if (resultCode == Activity.RESULT_OK) {
                    return intent.getData();
                }
                return null;
            }
        }
        
        /**
         * Checks the picked file for a bitmap header first and, failing that, tries to render it
         * as SVG. A bitmap is saved with type 4 and an SVG with type 3, and anything else shows
         * the unsupported format message. A null Uri means the picker was cancelled and nothing
         * happens.
         */
        private void readPickedUri(Uri uri) {
            if (uri != null) {
                boolean isSVG = false;
            
                try (var inputStream = requireContext().getContentResolver().openInputStream(uri)) {
                    var type = Utility.getImageType(requireContext(), inputStream);
                    boolean isImage = type == ImageHeaderParser.ImageType.GIF
                            || type == ImageHeaderParser.ImageType.WEBP
                            || type == ImageHeaderParser.ImageType.PNG
                            || type == ImageHeaderParser.ImageType.PNG_A
                            || type == ImageHeaderParser.ImageType.JPEG;
                
                    // anything that is not a bitmap format may still be an svg
                    if (!isImage) {
                        // A second stream is opened because the header check has already read from
                        // the first one.
                        try (var is = requireContext().getContentResolver().openInputStream(uri)) {
                            isSVG = new SVGHelper(ConvertUtils.inputStream2Bytes(is)).renderToPicture() != null;
                        } catch (Exception ignored) {
                        }
                    }
                
                    if (!isImage && !isSVG) {
                        Toast.makeText(requireContext(), R.string.message_unsupported_format, Toast.LENGTH_LONG).show();
                    } else {
                        // The callback reopens the Uri on each call, since save() reads the
                        // content once to detect a GIF and again when Save is tapped.
                        save(new SaveCallback() {
                            @Override
                            public int getType() {
                                if (isImage) {
                                    return 4;
                                } else {
                                    return 3;
                                }
                            }
                            
                            @Override
                            public InputStream getInputStream() throws FileNotFoundException {
                                return requireContext().getContentResolver().openInputStream(uri);
                            }
                            
                        });
                    }
                } catch (IOException e) {
                    // Failures opening or closing the picked file show the message as a toast; no
                    // dialog is opened.
                    Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        }
    }


}
