/*
 * Shows, adds, edits, deletes, reorders and applies custom logos for one app package inside a
 * settings screen. LogoListFragment hosts a MyLogoListSubFragment child. The child reads
 * packageName from its arguments, keeps the logo files and their metadata through a
 * DiskLogoManager, and shows them in a grid. Every way of adding a logo ends in save(), whose
 * bottom sheet builds a DiskLogo. Tapping an entry writes that logo into the CustomLogos JSON
 * stored under the preference key "pref_key_lyric_custom_logo_list" and sends a style update
 * broadcast, so the preference string and the disk store are the two pieces of shared state.
 * onCreate must run before onViewCreated, because loading the list needs diskLogoManager and
 * packageName.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.logo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Picture;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.load.ImageHeaderParser;
import com.chad.library.adapter4.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager;
import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.data.LogoModel;
import com.ralbevel.cslyric.app.databinding.DialogEditLogoBinding;
import com.ralbevel.cslyric.app.databinding.PreferenceDialogEdittextBinding;
import com.ralbevel.cslyric.app.databinding.StyleRecyclerviewBinding;
import com.ralbevel.cslyric.app.ui.fragment.AppConfig;
import com.ralbevel.cslyric.app.ui.fragment.BaseFragment;
import com.ralbevel.cslyric.app.ui.fragment.SpanCountChangeHelper;
import com.ralbevel.cslyric.app.ui.fragment.SpanCountChangeable;
import com.ralbevel.cslyric.app.ui.fragment.settings.SubSettingFragment;
import com.ralbevel.cslyric.app.ui.pref.SetAsDefault;
import com.ralbevel.cslyric.app.util.ChangeableValue;
import com.ralbevel.cslyric.app.util.DiskLogoManager;
import com.ralbevel.cslyric.app.util.GridSpacingItemDecoration;
import com.ralbevel.cslyric.app.util.ItemTouchHelperAdapter;
import com.ralbevel.cslyric.app.util.KeyText;
import com.ralbevel.cslyric.app.util.MultiEntry;
import com.ralbevel.cslyric.app.util.Utility;
import com.ralbevel.cslyric.common.data.CustomLogo;
import com.ralbevel.cslyric.common.data.CustomLogos;
import com.ralbevel.cslyric.common.data.DiskLogo;
import com.ralbevel.cslyric.common.data.Logo;
import com.ralbevel.cslyric.common.util.Gsons;
import com.ralbevel.cslyric.common.util.SVGHelper;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Objects;
import java.util.UUID;

import rikka.widget.borderview.BorderRecyclerView;


/**
 * Host screen. Its only logo-specific jobs are to supply the child fragment and to be the parent
 * that the child's navigation and span-count calls look for.
 */
public class LogoListFragment extends SubSettingFragment {

    /**
     * Also used by the child as the prefix of its span-count key, so changing it drops every
     * package's saved column count.
     */
    public static final String TAG = "LogoListFragment";

    /**
     * Concrete child that adds, on top of the shared list logic, the wiring between its list and
     * the parent's app bar and toolbar.
     */
    public static class MyLogoListSubFragment extends LogoListSubFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The cast only happens when the parent really is a LogoListFragment, so using this
            // child under another parent does not fail here and just skips the flag.
            Fragment p = getParentFragment();
            if (p instanceof LogoListFragment) {
                ((LogoListFragment) p).setSupportChangeSpanCount(true);
            }

            Objects.toString(getParentFragment());

            // The app bar wiring needs both a BorderRecyclerView list and a SubSettingFragment
            // parent, because only that parent type exposes binding.appBar, clickView and toolbar.
            if (list instanceof BorderRecyclerView) {
                BorderRecyclerView borderRecyclerView = (BorderRecyclerView) list;
                Fragment parentFragment = getParentFragment();

                if (parentFragment instanceof SubSettingFragment) {
                    SubSettingFragment parent = (SubSettingFragment) parentFragment;
                    // The app bar is lifted exactly when the list reports its top flag as false,
                    // and it drops back when the flag turns true.
                    borderRecyclerView.setBorderVisibilityChangedListener(
                            (top, oldTop, bottom, oldBottom) -> parent.binding.appBar.setLifted(!top));

                    // A single listener is shared by clickView and the toolbar. Tapping either one
                    // scrolls the grid back to position 0 and expands the app bar with animation.
                    View.OnClickListener onClickListener = v -> {
                        borderRecyclerView.smoothScrollToPosition(0);
                        parent.binding.appBar.setExpanded(true, true);
                    };
                    parent.binding.clickView.setOnClickListener(onClickListener);
                    parent.binding.toolbar.setOnClickListener(onClickListener);
                }
            }
        }
    }

    @Override
    public Fragment createPreferenceFragment() {
        return new MyLogoListSubFragment();
    }

    @Override
    public void onMenuClosed(Menu menu) {
    }

    /**
     * Shared list logic for one package's logos: the grid setup, the add flows (picker, typed
     * text, cover), the add and edit bottom sheets, deleting, applying, and drag reordering. The
     * public static methods taking the fragment as their first argument only forward to the
     * private handlers.
     */
    public abstract static class LogoListSubFragment extends BaseFragment implements SetAsDefault, SpanCountChangeable {
        /**
         * Id given to the logo seeded from LogoModel's built-in list. It is also the selection
         * used when nothing saved matches and after the applied logo is deleted.
         */
        static final String DEFAULT_ID = "default";

        /**
         * Assigned in onCreateView. changeSpanCount and the subclass's app bar wiring both use it,
         * so neither may run before the view is inflated.
         */
        public RecyclerView list;
        private LogoAdapter logoAdapter;
        /**
         * Both of these are created on the first changeSpanCount call and only changed in place
         * after that.
         */
        private QuickGridLayoutManager gridLayoutManager;
        private GridSpacingItemDecoration spacingDecoration;

        /**
         * Never null after onCreate. It keys the span count, the disk store and this package's
         * entry in CustomLogos.
         */
        public String packageName;
        public DiskLogoManager diskLogoManager;

        /**
         * Registered once in onCreate. Its input is a MIME type and its result is routed to
         * handlePickedLogo through logoPicked.
         */
        private ActivityResultLauncher<String> pngPickerLauncher;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A missing "packageName" argument fails right away with a NullPointerException
            // carrying this message, instead of failing later inside DiskLogoManager.
            packageName = Objects.requireNonNull(getArguments().getString("packageName"), "packageName is null");
            diskLogoManager = new DiskLogoManager(getAppConfig(), packageName);

            // The registration sits in onCreate because AndroidX only accepts
            // registerForActivityResult during the fragment's creation, before it is started.
            pngPickerLauncher = registerForActivityResult(
                    new Test(),
                    uri -> logoPicked(this, uri));
        }

        /**
         * Contract that opens the system document picker filtered by the given MIME type and turns
         * the result into the chosen document's Uri.
         */
        public static class Test extends ActivityResultContract<String, Uri> {

            private Test() {
            }

            @Override
            public Intent createIntent(Context context, String input) {
                return new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType(input);
            }

            @Override
            public Uri parseResult(int resultCode, Intent intent) {
                // A cancelled picker or any other result code yields null, which handlePickedLogo
                // treats as "nothing picked".
                return resultCode == Activity.RESULT_OK ? intent.getData() : null;
            }
        }

        /**
         * Checks the picked file in two steps. First the image header is sniffed for GIF, WEBP,
         * PNG, PNG_A or JPEG. If that fails, a full SVG render is tried. A raster file goes to
         * save with type 4 and an SVG with type 3; anything else only shows a toast.
         */
        private void handlePickedLogo(Uri uri) {
            if (uri == null) {
                return;
            }
            // This stream is used up by the header check and closed at the end of the try block,
            // so the save callback below opens the Uri again instead of reusing it.
            try (InputStream stream = requireContext().getContentResolver().openInputStream(uri)) {
                ImageHeaderParser.ImageType type = Utility.getImageType(requireContext(), stream);
                boolean isImage = type == ImageHeaderParser.ImageType.GIF || type == ImageHeaderParser.ImageType.WEBP
                        || type == ImageHeaderParser.ImageType.PNG || type == ImageHeaderParser.ImageType.PNG_A
                        || type == ImageHeaderParser.ImageType.JPEG;
                boolean isSvg = false;
                if (!isImage) {
                    // A fresh stream is needed because the header parser has already read from the
                    // first one. Any parse or render exception counts as "not SVG".
                    try (InputStream svgStream = requireContext().getContentResolver().openInputStream(uri)) {
                        Picture picture = new SVGHelper(ConvertUtils.inputStream2Bytes(svgStream)).renderToPicture();
                        if (picture != null) {
                            isSvg = true;
                        }
                    } catch (Exception ignored) {
                    }
                }
                if (!isImage && !isSvg) {
                    Toast.makeText(requireContext(), R.string.message_unsupported_format, Toast.LENGTH_LONG).show();
                } else {
                    // Nothing is written here. save only opens the naming and styling sheet, and
                    // the file's bytes are read when the user confirms it.
                    save(new SaveCallback() {
                        @Override
                        public int getType() {
                            if (isImage) {
                                return 4;
                            }
                            return 3;
                        }

                        @Override
                        public InputStream getInputStream() throws FileNotFoundException {
                            // Every call opens a new stream. save calls this once to sniff for GIF
                            // and handleSaveDialogOk calls it again to copy the bytes, so the two
                            // reads never share a stream.
                            return LogoListSubFragment.this.requireContext().getContentResolver().openInputStream(uri);
                        }
                    });
                }
            } catch (IOException e) {
                // Errors while opening or closing the first stream are shown to the user as a
                // toast with the exception message.
                Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

        public static void logoPicked(LogoListSubFragment fragment, Uri uri) {
            fragment.handlePickedLogo(uri);
        }

        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The inflated list is stored before onViewCreated, which depends on it for the
            // adapter, the touch helper and the layout manager.
            StyleRecyclerviewBinding binding = StyleRecyclerviewBinding.inflate(inflater, container, false);
            list = binding.list;
            return binding.getRoot();
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            // The order matters. The adapter must exist before the touch callback takes it, the
            // layout manager is created by changeSpanCount, and loadMyData runs last because it
            // fills and marks the adapter.
            super.onViewCreated(view, savedInstanceState);
            logoAdapter = new LogoAdapter(this);
            list.setAdapter(logoAdapter);
            LogoListSubFragment.SimpleItemTouchHelperCallback touchCallback =
                    new LogoListSubFragment.SimpleItemTouchHelperCallback(list, logoAdapter);
            new ItemTouchHelper(touchCallback).attachToRecyclerView(list);

            // The saved span count goes back through changeSpanCount, which on this first call
            // also creates the layout manager and the spacing decoration.
            changeSpanCount(getSpanCount());

            logoAdapter.setOnItemClickListener((adapter, v, position) -> logoItemClicked(this, adapter, v, position));
            loadMyData();
        }

        /**
         * A LogoEntry click applies that logo and moves the check mark. An Add click opens the add
         * dialog. Any other item type is ignored.
         */
        private void handleItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            Object item = adapter.getItem(position);
            if (item instanceof LogoEntry) {
                LogoEntry entry = (LogoEntry) item;
                // The choice is saved and broadcast before the rows are redrawn.
                applyLogo(entry.logo);
                // The old checked row is redrawn only when the adapter holds a non-negative
                // checkedPosition. The selection itself is then recorded by logo id, not by
                // position.
                int checkedPosition = logoAdapter.checkedPosition;
                if (checkedPosition >= 0) {
                    logoAdapter.notifyItemChanged(checkedPosition);
                }
                logoAdapter.checkedId = entry.logo.id;
                logoAdapter.notifyItemChanged(position);
                return;
            }
            if (adapter.getItem(position) instanceof Add) {
                add();
            }
        }

        public static void logoItemClicked(LogoListSubFragment fragment, BaseQuickAdapter<?, ?> adapter, View view, int position) {
            fragment.handleItemClick(adapter, view, position);
        }

        @Override
        public int getSpanCount() {
            // Each package has its own key. For example, packageName "com.example.music" is stored
            // under "LogoListFragment:com.example.music".
            return SpanCountChangeHelper.INSTANCE.getSpanCount(getAppConfig(), TAG + ":" + packageName, getDefaultSpanCount());
        }

        @Override
        public int getDefaultSpanCount() {
            return getResources().getInteger(R.integer.logo_span_count);
        }

        @Override
        public void changeSpanCount(int spanCount) {
            // A stored or requested value of zero or less is replaced by the resource default
            // before it is saved. That keeps an invalid column count out of both the preference
            // and the grid.
            if (spanCount <= 0) {
                spanCount = getDefaultSpanCount();
            }
            // Saved before it is applied, so the next getSpanCount returns the value just chosen.
            SpanCountChangeHelper.INSTANCE.setSpanCount(getAppConfig(), TAG + ":" + packageName, spanCount);

            if (gridLayoutManager == null) {
                gridLayoutManager = new QuickGridLayoutManager(requireContext(), spanCount);
                list.setLayoutManager(gridLayoutManager);
            } else {
                gridLayoutManager.setSpanCount(spanCount);
            }
            // The decoration is added only once. Later calls change its spanCount field, because
            // adding a second decoration would add its offsets on top of the first.
            if (spacingDecoration == null) {
                int spacing = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
                spacingDecoration = new GridSpacingItemDecoration(spanCount, spacing, true);
                list.addItemDecoration(spacingDecoration);
            } else {
                spacingDecoration.spanCount = spanCount;
            }

            // A single column gets no spacing. For example, spanCount 1 sets spacing to 0, and
            // spanCount 3 sets it to spacing_normal, overriding whatever the constructor was
            // given.
            if (spanCount == 1) {
                spacingDecoration.spacing = 0;
            } else {
                spacingDecoration.spacing = getResources().getDimensionPixelSize(R.dimen.spacing_normal);
            }
            // Rebinding every row makes the new span and spacing take effect on visible items. The
            // call is skipped before the adapter exists and when it has no items.
            if (null != logoAdapter && logoAdapter.getItemCount() != 0) {
                logoAdapter.notifyItemRangeChanged(0, logoAdapter.getItemCount());
            }

        }

        @Override
        public AppConfig getAppConfig() {
            return super.getAppConfig();
        }

        @Override
        public boolean isSupportChangeSpanCount() {
            return true;
        }

        @Override
        public void setAsDefault() {
            diskLogoManager.clear();
            removeLogoPackage(getAppConfig());
            SpanCountChangeHelper.INSTANCE.remove(getAppConfig(), TAG + ":" + packageName);
        }

        /**
         * Load, change and write back the JSON list. The preference is written only when this
         * package actually has an entry.
         */
        private void removeLogoPackage(AppConfig config) {
            CustomLogos customLogos = new CustomLogos();
            customLogos.load(App.getSp(config).getString("pref_key_lyric_custom_logo_list", null));
            if (customLogos.hasLogo(packageName)) {
                customLogos.removeLogo(customLogos.getLogo(packageName));
                App.getSp(config).edit().putString("pref_key_lyric_custom_logo_list", customLogos.toJson()).apply();
            }
        }

        /**
         * Builds the three add options. KeyText items are passed straight in as the CharSequence
         * array, so KeyText must be a CharSequence type for this assignment to compile.
         */
        private void add() {
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireActivity());
            builder.setTitle(R.string.dialog_add_logo);
            ArrayList<KeyText> list = new ArrayList<>();
            list.add(new KeyText("pj", getString(R.string.item_pick_format_icon)));
            list.add(new KeyText("input", getString(R.string.item_input_format_icon)));
            list.add(new KeyText("cover", getString(R.string.item_cover_format_icon)));
            CharSequence[] items = list.toArray(new KeyText[0]);
            // The clicked index refers back to this same list, which is how the handler gets the
            // option key rather than its label.
            DialogInterface.OnClickListener clickListener = (d, which) -> addOptionSelected(this, list, d, which);
            builder.setItems(items, clickListener);
            builder.setNegativeButton(R.string.cancel, null);
            builder.show();
        }

        private void handleAddOption(ArrayList<KeyText> list, DialogInterface dialog, int which) {
            String select = list.get(which).key;
            switch (select) {
                case "pj":
                    pngPickerLauncher.launch("*/*");
                    break;
                case "cover":
                    save(new SaveCallback() {
                        @Override
                        public int getType() {
                            return 5;
                        }

                        @Override
                        public InputStream getInputStream() {
                            return null;
                        }
                    });
                    break;
                case "input":
                    showInputDialog();
                    break;
                default:
                    break;
            }
        }

        public static void addOptionSelected(LogoListSubFragment fragment, ArrayList list, DialogInterface dialog, int which) {
            fragment.handleAddOption(list, dialog, which);
        }

        /**
         * Text dialog whose OK button is enabled only while the field is non-empty. Confirming
         * hands the text to handleInputDialogOk.
         */
        private void showInputDialog() {
            PreferenceDialogEdittextBinding binding = PreferenceDialogEdittextBinding.inflate(getLayoutInflater());
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(requireContext());
            builder.setTitle(R.string.item_input_format_icon);
            builder.setView(binding.getRoot());
            builder.setPositiveButton(R.string.ok, (d, which) -> inputDialogConfirmed(this, binding, d, which));
            builder.setNegativeButton(R.string.cancel, null);
            AlertDialog dialog = builder.show();
            binding.edit.requestFocus();
            // The watcher is attached after show() because AlertDialog creates its buttons only
            // when it is shown, so getButton would return null before that.
            binding.edit.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable editable) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(!s.toString().isEmpty());
                }
            });
            // Setting empty text runs onTextChanged once with an empty value, so the OK button
            // starts out disabled.
            binding.edit.setText("");
        }

        /**
         * Tries three readings of the typed text in order: the text itself as SVG, Base64-decoded
         * bytes as SVG, then decoded bytes as a GIF, WEBP, PNG or JPEG header. Example: "<svg
         * ...>" renders and saves as type 3. Base64 of an SVG fails the first check, renders once
         * decoded, and saves the decoded bytes as type 3. Text that is not valid Base64 and not
         * SVG shows message_parser_failed. Valid Base64 that is neither gives
         * message_unsupported_format.
         */
        private void handleInputDialogOk(PreferenceDialogEdittextBinding binding, DialogInterface dialog, int which) {
            String input = binding.edit.getText().toString();
            byte[] data = input.getBytes();
            byte[] decoded;
            boolean isSupport = false;
            try {
                // Input that is not valid Base64 makes the decoder throw; decoded stays null and
                // only the plain SVG route remains.
                decoded = Base64.getDecoder().decode(data);
            } catch (Exception e) {
                decoded = null;
            }

            try {
                // The raw text is tried as SVG first, so SVG markup is never mistaken for Base64.
                if (new SVGHelper(ConvertUtils.string2InputStream(input, "UTF-8")).renderToPicture() != null) {
                    isSupport = true;
                }
            } catch (Exception ignored) {
            }

            // The decoded bytes are rendered only when the raw text failed and the decoding
            // succeeded.
            if (!isSupport && decoded != null) {
                try {
                    if (new SVGHelper(ConvertUtils.inputStream2Bytes(new ByteArrayInputStream(decoded))).renderToPicture() != null) {
                        isSupport = true;
                        // From here on, data holds the decoded SVG bytes, and those are what the
                        // callback saves.
                        data = decoded;
                    }
                } catch (Exception ignored) {
                }
            }

            // The captured copy is final, so each call of getInputStream wraps the same bytes in a
            // new stream.
            if (isSupport) {
                byte[] finalData = data;
                save(new SaveCallback() {
                    @Override
                    public int getType() {
                        return 3;
                    }

                    @Override
                    public InputStream getInputStream() {
                        return new ByteArrayInputStream(finalData);
                    }
                });
                return;
            }

            // This point is reached only when neither SVG attempt worked. Decoded bytes are then
            // checked against the raster headers.
            if (decoded != null) {
                ImageHeaderParser.ImageType type = Utility.getImageType(requireContext(), new ByteArrayInputStream(decoded));
                boolean isImage = true;
                if (type != ImageHeaderParser.ImageType.GIF && type != ImageHeaderParser.ImageType.WEBP &&
                        type != ImageHeaderParser.ImageType.PNG && type != ImageHeaderParser.ImageType.PNG_A &&
                        type != ImageHeaderParser.ImageType.JPEG) {
                    isImage = false;
                }
                if (isImage) {
                    // This copies data, the raw typed text, not decoded, the bytes that were
                    // type-checked just above.
                    byte[] finalData = data;
                    save(new SaveCallback() {
                        @Override
                        public int getType() {
                            return 1;
                        }

                        @Override
                        public InputStream getInputStream() {
                            return new ByteArrayInputStream(finalData);
                        }
                    });

                } else {
                    Toast.makeText(requireContext(), R.string.message_unsupported_format, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(requireContext(), R.string.message_parser_failed, Toast.LENGTH_SHORT).show();
            }
        }

        public static void inputDialogConfirmed(LogoListSubFragment fragment, PreferenceDialogEdittextBinding binding,
                DialogInterface dialog, int which) {
            fragment.handleInputDialogOk(binding, dialog, which);
        }

        /**
         * Describes what save will store. getType becomes DiskLogo.type, and getInputStream
         * supplies the file bytes. The stream may be asked for more than once and must be new each
         * time; null means there is no file to save.
         */
        public interface SaveCallback {
            int getType();

            InputStream getInputStream() throws FileNotFoundException;
        }

        /**
         * Makes diskLogo the active logo for this package. It finds or creates the package's
         * CustomLogo, passes it with diskLogo to LogoHelper.apply, writes the JSON back, and only
         * then sends the update broadcast.
         */
        private void applyLogo(DiskLogo diskLogo) {
            CustomLogos customLogos = new CustomLogos();
            customLogos.load(App.getSp(this).getString("pref_key_lyric_custom_logo_list", null));
            CustomLogo logo;
            // A package with no entry gets a new CustomLogo with an empty Logo, which is added to
            // the list before LogoHelper.apply fills it.
            if (customLogos.hasLogo(packageName)) {
                logo = customLogos.getLogo(packageName);
            } else {
                logo = new CustomLogo();
                logo.packageName = packageName;
                logo.logo = new Logo();
                customLogos.addLogo(logo);
            }
            LogoHelper.apply(diskLogoManager, logo.logo, diskLogo);
            App.getSp(this).edit().putString("pref_key_lyric_custom_logo_list", customLogos.toJson()).apply();
            Utility.sendUpdateLyricStyleBroadcast(this);
        }

        /**
         * Builds the grid items. It seeds the built-in default logo if it is missing, turns each
         * stored DiskLogo into an entry, checks DEFAULT_ID first, and then moves the check to the
         * saved logo if one of the entries has its id.
         */
        private void loadMyData() {
            CustomLogos customLogos = new CustomLogos();
            customLogos.load(App.getSp(this).getString("pref_key_lyric_custom_logo_list", null));

            ArrayList<MultiEntry> entries = new ArrayList<>();
            try {
                // Seeding happens only while no DEFAULT_ID logo is on disk. After setAsDefault
                // clears the store, the next load creates it again.
                if (!diskLogoManager.hasDiskLogo(DEFAULT_ID)) {
                    LogoModel logoModel = getDefLogo();
                    // Only built-in models that are Base64 or SVG are seeded. SVG becomes type 3
                    // and Base64 becomes type 1, and the model's logo string is saved as its UTF-8
                    // bytes.
                    if (logoModel != null && (logoModel.isBase64() || logoModel.isSvg())) {
                        DiskLogo diskLogo = new DiskLogo();
                        diskLogo.isDefault = true;
                        diskLogo.name = logoModel.name;
                        diskLogo.id = DEFAULT_ID;
                        diskLogo.type = logoModel.isSvg() ? 3 : 1;
                        diskLogo.relativeFile = diskLogoManager.saveToDisk(new ByteArrayInputStream(logoModel.logo.getBytes(StandardCharsets.UTF_8)));
                        // A right margin of 4 matches the default the add sheet puts in its right
                        // field.
                        diskLogo.iconMarginRight = 4;
                        diskLogoManager.addLogo(diskLogo);
                    }
                }
                for (DiskLogo diskLogo : diskLogoManager.getLogoData().logos) {
                    entries.add(toEntry(diskLogo));
                }
            } catch (Exception e) {
                // A failure is logged but the list is still set, so the grid shows whichever
                // entries were built before the exception.
                e.printStackTrace();
            }
            logoAdapter.setItems(entries);
            // DEFAULT_ID stays checked unless the saved id matches an entry. checkedPosition is
            // not set here.
            logoAdapter.checkedId = DEFAULT_ID;
            if (customLogos.hasLogo(packageName)) {
                CustomLogo logo = customLogos.getLogo(packageName);
                for (int i = 0; i < entries.size(); i++) {
                    MultiEntry item = entries.get(i);
                    if (item instanceof LogoEntry) {
                        LogoEntry entry = (LogoEntry) item;
                        // A saved CustomLogo with a null id matches nothing, so the default stays
                        // checked.
                        if (logo.logo.id != null && logo.logo.id.equals(entry.logo.id)) {
                            logoAdapter.checkedId = entry.logo.id;
                            logoAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
            }
        }

        private LogoModel getDefLogo() {
            // Returns the first built-in model whose package equals this fragment's package, or
            // null when there is none.
            return LogoModel.getDefLogos().stream().filter(m -> isPackageLogo(packageName, m))
                    .findFirst().orElse(null);
        }

        private static boolean matchesPackage(String packageName, LogoModel model) {
            // An exact, case-sensitive string comparison.
            return model.packageName.equals(packageName);
        }

        public static boolean isPackageLogo(String packageName, LogoModel model) {
            return matchesPackage(packageName, model);
        }

        /**
         * A default logo that was never edited gets the localized default name on every load. This
         * changes the DiskLogo in memory only.
         */
        public LogoEntry toEntry(DiskLogo diskLogo) {
            if (diskLogo.isDefault && !diskLogo.isEdited) {
                diskLogo.name = getString(R.string.default_text);
            }
            LogoEntry entry = new LogoEntry();
            entry.logo = diskLogo;
            return entry;
        }

        /**
         * Opens the add sheet with these defaults: name from logo_name_template, margins 0/4/0/0,
         * disableTint and follow turned on, and the first interpolator. Its look depends on the
         * callback type. Type 5 shows the cover controls, and a GIF stream hides the color
         * section.
         */
        private void save(SaveCallback saveCallback) {
            DialogEditLogoBinding binding = DialogEditLogoBinding.inflate(LayoutInflater.from(requireContext()));
            String[] interpolatorValues = requireContext().getResources().getStringArray(R.array.lyric_animation_interpolator_values);
            String[] interpolatorNames = requireContext().getResources().getStringArray(R.array.lyric_animation_interpolator_names);
            // Holds the interpolator value, not its display name. The clicked position in the
            // names list selects the same index in the values array, so the two arrays must stay
            // in the same order.
            ChangeableValue<String> changeableValue = new ChangeableValue<>(interpolatorValues[0]);
            binding.interpolatorView.setOnItemClickListener((parent, view, position, id) -> changeableValue.setValue(interpolatorValues[position]));
            BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
            dialog.setContentView(binding.getRoot());

            binding.save.setOnClickListener(v -> handleSaveDialogOk(binding, saveCallback, changeableValue, dialog, v));
            binding.cancel.setOnClickListener(v -> saveCancelClicked(dialog, v));
            binding.title.setText(R.string.dialog_add_logo);

            // Shared by the name field and the rotation duration field. Save is disabled while the
            // name is empty or the duration counter has overflowed.
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (binding.edit.getText().toString().isEmpty()) {
                        binding.editLayout.setErrorEnabled(true);
                        binding.editLayout.setError(getString(R.string.error_empty_name));
                    } else {
                        binding.editLayout.setErrorEnabled(false);
                        binding.editLayout.setError(null);
                    }
                    binding.save.setEnabled(!binding.editLayout.isErrorEnabled() && !binding.coverRotationDurationLayout.isCounterOverflowed());
                }
            };
            binding.edit.addTextChangedListener(textWatcher);
            binding.coverRotationDuration.addTextChangedListener(textWatcher);
            // Counting starts at 1, so a list with two logo entries suggests the number 3 in the
            // name.
            int count = 1;
            for (MultiEntry item : logoAdapter.getItems()) {
                if (item instanceof LogoEntry) {
                    count += 1;
                }
            }
            binding.edit.setText(getString(R.string.logo_name_template, count));
            binding.edit.requestFocus();
            binding.left.setText("0");
            binding.right.setText("4");
            binding.top.setText("0");
            binding.bottom.setText("0");
            // Keeps the keyboard hidden when the sheet opens, even though the name field takes
            // focus.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            CompoundButton.OnCheckedChangeListener listener = (button, checked) -> saveDisableTintChecked(binding, button, checked);
            binding.disableTint.switchWidget.setOnCheckedChangeListener(listener);
            CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (button, checked) -> saveFollowChecked(binding, button, checked);
            binding.follow.switchWidget.setOnCheckedChangeListener(onCheckedChangeListener);
            // Calling the listeners directly hides both color containers whether or not the later
            // setChecked calls trigger them.
            listener.onCheckedChanged(binding.disableTint.switchWidget, true);
            onCheckedChangeListener.onCheckedChanged(binding.follow.switchWidget, true);
            binding.disableTint.setChecked(true);
            binding.follow.setChecked(true);

            // Type 5 comes only from the cover option. The color and tint controls are hidden, and
            // the interpolator label is set once the sheet is shown.
            if (saveCallback.getType() == 5) {
                binding.colorRootContainer.setVisibility(View.GONE);
                binding.follow.setVisibility(View.GONE);
                binding.disableTint.setVisibility(View.GONE);
                binding.coverRootContainer.setVisibility(View.VISIBLE);
                dialog.setOnShowListener(d -> saveDialogShown(binding, interpolatorNames, d));
            }else{
                // Here getInputStream is read once just to sniff the header, and that stream is
                // closed right away. Failures are only logged, so the sheet still opens with all
                // sections visible.
                try (InputStream in = saveCallback.getInputStream()) {
                    ImageHeaderParser.ImageType type = Utility.getImageType(requireContext(), in);
                    if (ImageHeaderParser.ImageType.GIF == type) {
                        binding.colorRootContainer.setVisibility(View.GONE);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            dialog.show();
        }

        private static void dismissSaveDialog(BottomSheetDialog dialog, View view) {
            dialog.dismiss();
        }

        public static void saveCancelClicked(BottomSheetDialog dialog, View view) {
            dismissSaveDialog(dialog, view);
        }

        /**
         * A checked disableTint switch hides the color picker, and an unchecked one shows it.
         */
        private static void updateSaveColorVisibility(DialogEditLogoBinding binding, CompoundButton button, boolean checked) {
            if (checked) {
                binding.colorContainer.setVisibility(View.GONE);
                return;
            }
            binding.colorContainer.setVisibility(View.VISIBLE);
        }

        public static void saveDisableTintChecked(DialogEditLogoBinding binding, CompoundButton button, boolean checked) {
            updateSaveColorVisibility(binding, button, checked);
        }

        /**
         * Following the lyric color hides the separate sub-color section.
         */
        private static void updateSaveSubColorVisibility(DialogEditLogoBinding binding, CompoundButton button, boolean checked) {
            if (checked) {
                binding.colorSubContainer.setVisibility(View.GONE);
                return;
            }
            binding.colorSubContainer.setVisibility(View.VISIBLE);
        }

        public static void saveFollowChecked(DialogEditLogoBinding binding, CompoundButton button, boolean checked) {
            updateSaveSubColorVisibility(binding, button, checked);
        }

        private static void initSaveInterpolator(DialogEditLogoBinding binding, String[] interpolatorNames, DialogInterface dialog) {
            // Shows the first name, which matches the first value that changeableValue starts
            // with.
            binding.interpolatorView.setText(interpolatorNames[0], false);
        }

        public static void saveDialogShown(DialogEditLogoBinding binding, String[] interpolatorNames, DialogInterface dialog) {
            initSaveInterpolator(binding, interpolatorNames, dialog);
        }

        /**
         * Creates and stores a new DiskLogo with a random UUID id. Blank margin fields fall back
         * to 0/4/0/0; for example, right "" gives 4 and left "2.5" gives 2.5. Non-numeric text
         * throws and is caught by the Throwable handler, which shows a toast. The sheet is
         * dismissed whether saving worked or not.
         */
        private void handleSaveDialogOk(DialogEditLogoBinding binding, SaveCallback saveCallback, ChangeableValue<String> changeableValue, BottomSheetDialog dialog, View v) {
            String name = binding.edit.getText().toString();
            InputStream inputStream = null;
            try {
                inputStream = saveCallback.getInputStream();
                DiskLogo diskLogo = new DiskLogo();
                diskLogo.id = UUID.randomUUID().toString();
                diskLogo.name = name;
                if (inputStream != null) {
                    // The stream's bytes are copied into the manager's storage, and only the
                    // relative path is kept on the logo.
                    diskLogo.relativeFile = diskLogoManager.saveToDisk(inputStream);
                }
                diskLogo.type = saveCallback.getType();
                diskLogo.disableTint = binding.disableTint.isChecked();
                diskLogo.width = binding.width.getText().toString();
                diskLogo.height = binding.height.getText().toString();
                diskLogo.iconMarginLeft = binding.left.getText().toString().trim().isEmpty() ? 0 : Float.parseFloat(binding.left.getText().toString());
                diskLogo.iconMarginRight = binding.right.getText().toString().trim().isEmpty() ? 4 : Float.parseFloat(binding.right.getText().toString());
                diskLogo.iconMarginTop = binding.top.getText().toString().trim().isEmpty() ? 0 : Float.parseFloat(binding.top.getText().toString());
                diskLogo.iconMarginBottom = binding.bottom.getText().toString().trim().isEmpty() ? 0 : Float.parseFloat(binding.bottom.getText().toString());
                diskLogo.lightModeColor = binding.lightColor.getColor();
                diskLogo.darkModeColor = binding.darkColor.getColor();
                diskLogo.followLyricColor = binding.follow.isChecked();

                // When no cover button is checked, none of the ids match and coverStyle keeps
                // DiskLogo's initial value.
                int checked = binding.coverToggleGroup.getCheckedButtonId();
                if (checked == R.id.option_cover_normal) {
                    diskLogo.coverStyle = 0;
                } else if (checked == R.id.option_cover_fillet) {
                    diskLogo.coverStyle = 1;
                } else if (checked == R.id.option_cover_round) {
                    diskLogo.coverStyle = 2;
                }

                diskLogo.coverRotation = binding.coverRotation.isChecked();
                // An empty or non-numeric duration is stored as 0.
                float rotationDuration = 0;
                try {
                    rotationDuration = Float.parseFloat(binding.coverRotationDuration.getText().toString());
                } catch (Exception ignored) {
                }
                diskLogo.coverRotationDuration = rotationDuration;
                diskLogo.coverInterpolation = changeableValue.getValue();

                // The logo is added to the disk store before it is shown. If anything above
                // throws, the adapter gets no new entry.
                diskLogoManager.addLogo(diskLogo);
                logoAdapter.add(toEntry(diskLogo));
            } catch (Throwable t) {
                t.printStackTrace();
                Toast.makeText(requireContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            } finally {
                // Closed in finally, so the stream is released on both the success path and the
                // failure path.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            dialog.dismiss();
        }

        /**
         * Removes the logo from disk and from the grid. If it was this package's applied logo, the
         * CustomLogos entry is removed and the DEFAULT_ID entry, if there is one, is checked and
         * applied.
         */
        public void deleteLogo(LogoEntry logoEntry, int position) {
            diskLogoManager.delete(logoEntry.logo);
            logoAdapter.remove(logoEntry);
            CustomLogos customLogos = new CustomLogos();
            customLogos.load(App.getSp(this).getString("pref_key_lyric_custom_logo_list", null));
            if (customLogos.hasLogo(packageName)) {
                CustomLogo customLogo = customLogos.getLogo(packageName);
                // Deleting a logo that is not the applied one changes only the disk store and the
                // grid.
                if (customLogo.logo.id != null && customLogo.logo.id.equals(logoEntry.logo.id)) {
                    customLogos.removeLogo(customLogo);
                    App.getSp(this).edit().putString("pref_key_lyric_custom_logo_list", customLogos.toJson()).apply();
                    // The default entry is found by id, not by position, because dragging can move
                    // it anywhere in the list.
                    for (int i = 0; i < logoAdapter.getItemCount(); i++) {
                        Object item = logoAdapter.getItem(i);
                        if (item instanceof LogoEntry) {
                            LogoEntry entry = (LogoEntry) item;
                            if (DEFAULT_ID.equals(entry.logo.id)) {
                                logoAdapter.checkedId = entry.logo.id;
                                logoAdapter.checkedPosition = i;
                                logoAdapter.notifyItemChanged(logoAdapter.checkedPosition);
                                applyLogo(entry.logo);
                                break;
                            }
                        }
                    }
                    Utility.sendUpdateLyricStyleBroadcast(this);
                }
            }
        }

        /**
         * Opens the same sheet as save, filled from the existing logo. Saving changes that entry
         * in place. Type 5 shows the cover controls, a GIF file hides the color section, and a
         * default logo cannot turn on disableTint.
         */
        public void editLogo(LogoEntry logoEntry, int position) {
            DialogEditLogoBinding binding = DialogEditLogoBinding.inflate(LayoutInflater.from(requireContext()));
            String[] interpolatorValues = requireContext().getResources().getStringArray(R.array.lyric_animation_interpolator_values);
            String[] interpolatorNames = requireContext().getResources().getStringArray(R.array.lyric_animation_interpolator_names);
            // Starts from the stored interpolation, so leaving the dropdown untouched saves the
            // same value back.
            ChangeableValue<String> changeableValue = new ChangeableValue<>(logoEntry.logo.coverInterpolation);
            binding.interpolatorView.setOnItemClickListener((parent, view, position1, id) -> changeableValue.setValue(interpolatorValues[position1]));

            BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
            dialog.setContentView(binding.getRoot());

            binding.title.setText(R.string.dialog_edit_logo);
            binding.save.setOnClickListener(v -> editSaveClicked(this, binding, logoEntry, changeableValue, position, dialog, v));
            binding.cancel.setOnClickListener(v -> editCancelClicked(dialog, v));

            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A default logo may have an empty name, because handleEditLogoSave puts the
                    // default text in its place.
                    if (!logoEntry.logo.isDefault &&
                            binding.edit.getText().toString().isEmpty()) {
                        binding.editLayout.setErrorEnabled(true);
                        binding.editLayout.setError(getString(R.string.error_empty_name));
                    } else {
                        binding.editLayout.setErrorEnabled(false);
                        binding.editLayout.setError(null);
                    }
                    binding.save.setEnabled(!binding.editLayout.isErrorEnabled() && !binding.coverRotationDurationLayout.isCounterOverflowed());
                }
            };
            binding.edit.addTextChangedListener(textWatcher);
            binding.coverRotationDuration.addTextChangedListener(textWatcher);

            binding.edit.setText(logoEntry.logo.name);
            binding.width.setText(logoEntry.logo.width);
            binding.height.setText(logoEntry.logo.height);
            binding.left.setText(Utility.toString(logoEntry.logo.iconMarginLeft));
            binding.right.setText(Utility.toString(logoEntry.logo.iconMarginRight));
            binding.top.setText(Utility.toString(logoEntry.logo.iconMarginTop));
            binding.bottom.setText(Utility.toString(logoEntry.logo.iconMarginBottom));
            binding.follow.setChecked(logoEntry.logo.followLyricColor);
            binding.lightColor.setColor(logoEntry.logo.lightModeColor);
            binding.darkColor.setColor(logoEntry.logo.darkModeColor);
            binding.disableTint.setChecked(logoEntry.logo.disableTint);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            CompoundButton.OnCheckedChangeListener listener = (button, checked) -> editDisableTintChecked(binding, button, checked);
            binding.disableTint.switchWidget.setOnCheckedChangeListener(listener);
            CompoundButton.OnCheckedChangeListener onCheckedChangeListener = (button, checked) -> editFollowChecked(binding, button, checked);
            binding.follow.switchWidget.setOnCheckedChangeListener(onCheckedChangeListener);
            // Sets the container visibility from the stored flags, as the switches may not call
            // their listeners when the filled-in state equals their current state.
            listener.onCheckedChanged(binding.disableTint.switchWidget, logoEntry.logo.disableTint);
            onCheckedChangeListener.onCheckedChanged(binding.follow.switchWidget, logoEntry.logo.followLyricColor);

            if (logoEntry.logo.type == 5) {
                binding.colorRootContainer.setVisibility(View.GONE);
                binding.follow.setVisibility(View.GONE);
                binding.disableTint.setVisibility(View.GONE);
                binding.coverRootContainer.setVisibility(View.VISIBLE);
                int coverType = logoEntry.logo.coverStyle;
                if (coverType == 0) {
                    binding.coverToggleGroup.check(R.id.option_cover_normal);
                } else if (coverType == 1) {
                    binding.coverToggleGroup.check(R.id.option_cover_fillet);
                } else if (coverType == 2) {
                    binding.coverToggleGroup.check(R.id.option_cover_round);
                }
                binding.coverRotation.setChecked(logoEntry.logo.coverRotation);
                // A stored duration of zero or less is shown as 12.
                binding.coverRotationDuration.setText(Utility.toString(logoEntry.logo.coverRotationDuration <= 0 ? 12 : logoEntry.logo.coverRotationDuration));

                dialog.setOnShowListener(d -> editDialogShown(interpolatorValues, logoEntry, binding, interpolatorNames, d));
            }else{
                // Other types read the stored file's header from disk, and only a GIF hides the
                // color section.
                try (InputStream in = new FileInputStream(diskLogoManager.getAbsolutePath(logoEntry.logo.relativeFile))) {
                    ImageHeaderParser.ImageType type = Utility.getImageType(requireContext(), in);
                    if (ImageHeaderParser.ImageType.GIF == type) {
                        binding.colorRootContainer.setVisibility(View.GONE);
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }

            // Done last so it wins over the value set earlier: a default logo always saves
            // disableTint as false.
            if (logoEntry.logo.isDefault) {
                binding.disableTint.setChecked(false);
                binding.disableTint.setVisibility(View.GONE);
            }

            dialog.show();
        }

        private static void dismissEditDialog(BottomSheetDialog dialog, View view) {
            dialog.dismiss();
        }

        public static void editCancelClicked(BottomSheetDialog dialog, View view) {
            dismissEditDialog(dialog, view);
        }

        private static void updateEditColorVisibility(DialogEditLogoBinding binding, CompoundButton button, boolean checked) {
            if (checked) {
                binding.colorContainer.setVisibility(View.GONE);
                return;
            }
            binding.colorContainer.setVisibility(View.VISIBLE);
        }

        public static void editDisableTintChecked(DialogEditLogoBinding binding, CompoundButton button, boolean checked) {
            updateEditColorVisibility(binding, button, checked);
        }

        private static void updateEditSubColorVisibility(DialogEditLogoBinding binding, CompoundButton button, boolean checked) {
            if (checked) {
                binding.colorSubContainer.setVisibility(View.GONE);
                return;
            }
            binding.colorSubContainer.setVisibility(View.VISIBLE);
        }

        public static void editFollowChecked(DialogEditLogoBinding binding, CompoundButton button, boolean checked) {
            updateEditSubColorVisibility(binding, button, checked);
        }

        private static void initEditInterpolator(String[] interpolatorValues, LogoEntry logoEntry, DialogEditLogoBinding binding,
                String[] interpolatorNames, DialogInterface dialog) {
            // When the stored value is not in the values array, for example null, the index is -1
            // and the field text is left unchanged.
            int index = Arrays.asList(interpolatorValues).indexOf(logoEntry.logo.coverInterpolation);
            if (index >= 0) {
                binding.interpolatorView.setText(interpolatorNames[index], false);
            }
        }

        public static void editDialogShown(String[] interpolatorValues, LogoEntry logoEntry, DialogEditLogoBinding binding,
                String[] interpolatorNames, DialogInterface dialog) {
            initEditInterpolator(interpolatorValues, logoEntry, binding, interpolatorNames, dialog);
        }

        /**
         * Writes the sheet's values back into the entry's own DiskLogo. If a margin cannot be
         * parsed, it returns after a toast and leaves the sheet open. At that point the name,
         * tint, width and height set above are already in the in-memory object.
         */
        private void handleEditLogoSave(DialogEditLogoBinding binding, LogoEntry logoEntry, ChangeableValue<String> changeableValue, int position, BottomSheetDialog dialog, View v) {
            String name = binding.edit.getText().toString();
            if (name.isEmpty() && logoEntry.logo.isDefault) {
                name = getString(R.string.default_text);
            }
            DiskLogo diskLogo = logoEntry.logo;
            diskLogo.name = name;
            diskLogo.disableTint = binding.disableTint.isChecked();
            diskLogo.width = binding.width.getText().toString();
            diskLogo.height = binding.height.getText().toString();
            try {
                diskLogo.iconMarginLeft = binding.left.getText().toString().trim().isEmpty() ? 0 : Float.parseFloat(binding.left.getText().toString());
                diskLogo.iconMarginRight = binding.right.getText().toString().trim().isEmpty() ? 4 : Float.parseFloat(binding.right.getText().toString());
                diskLogo.iconMarginTop = binding.top.getText().toString().trim().isEmpty() ? 0 : Float.parseFloat(binding.top.getText().toString());
                diskLogo.iconMarginBottom = binding.bottom.getText().toString().trim().isEmpty() ? 0 : Float.parseFloat(binding.bottom.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(requireContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                return;
            }
            diskLogo.lightModeColor = binding.lightColor.getColor();
            diskLogo.darkModeColor = binding.darkColor.getColor();
            diskLogo.followLyricColor = binding.follow.isChecked();

            int checked = binding.coverToggleGroup.getCheckedButtonId();
            if (checked == R.id.option_cover_normal) {
                diskLogo.coverStyle = 0;
            } else if (checked == R.id.option_cover_fillet) {
                diskLogo.coverStyle = 1;
            } else if (checked == R.id.option_cover_round) {
                diskLogo.coverStyle = 2;
            }

            diskLogo.coverRotation = binding.coverRotation.isChecked();
            float rotationDuration = 0;
            try {
                rotationDuration = Float.parseFloat(binding.coverRotationDuration.getText().toString());
            } catch (Exception ignored) {
            }
            diskLogo.coverRotationDuration = rotationDuration;
            diskLogo.coverInterpolation = changeableValue.getValue();

            // Marks the logo as edited, which stops toEntry from replacing a default logo's name
            // later.
            diskLogo.isEdited = true;

            // Updates a logo the manager already stores and adds any other one, so an entry
            // missing from the store is saved instead of lost.
            if (diskLogoManager.hasDiskLogo(diskLogo.id)) {
                diskLogoManager.update(diskLogo);
            } else {
                diskLogoManager.addLogo(diskLogo);
            }

            logoAdapter.notifyItemChanged(position);
            dialog.dismiss();

            // Only the currently checked logo is applied again, so editing another entry does not
            // change the live style.
            if (Objects.equals(logoEntry.logo.id, logoAdapter.checkedId)) {
                applyLogo(diskLogo);
            }
        }

        public static void editSaveClicked(LogoListSubFragment fragment, DialogEditLogoBinding binding, LogoEntry logoEntry,
                ChangeableValue changeableValue, int position, BottomSheetDialog dialog, View v) {
            fragment.handleEditLogoSave(binding, logoEntry, changeableValue, position, dialog, v);
        }

        /**
         * Goes to the rule screen for this logo and passes its name, the package and the whole
         * DiskLogo as Gson JSON. Nothing happens when the parent is not a LogoListFragment.
         */
        public void gotoRuleLogo(LogoEntry logoEntry, int position) {
            Fragment parent = getParentFragment();
            if (parent instanceof LogoListFragment) {
                LogoListFragment logoListFragment = (LogoListFragment) parent;
                logoListFragment.safeNavigate(LogoListFragmentDirections.gotoRueLogoListFragment(
                        logoEntry.logo.name, packageName, Gsons.GSON.toJson(logoEntry.logo)));
            }

        }

        /**
         * Static access to the adapter, used by the inner touch callback.
         */
        public static LogoAdapter getLogoAdapter(LogoListSubFragment fragment) {
            return fragment.logoAdapter;
        }

        /**
         * Drag-only reordering. Items can move in all four directions because the list is a grid,
         * and the Add item can be neither dragged nor dropped onto.
         */
        public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

            private final RecyclerView list;
            private final ItemTouchHelperAdapter mAdapter;

            public SimpleItemTouchHelperCallback(RecyclerView list, ItemTouchHelperAdapter adapter) {
                this.list = list;
                mAdapter = adapter;

            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                // Swiping is turned off, so the touch helper never calls onSwiped and items cannot
                // be swiped away.
                return false;
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                return makeMovementFlags(dragFlags, 0);
            }

            @Override
            public boolean onMove(RecyclerView recyclerView,
                                  RecyclerView.ViewHolder source,
                                  RecyclerView.ViewHolder target) {
                // Refusing a move when either the dragged item or the target is Add keeps the Add
                // item where it is.
                if (getLogoAdapter(LogoListSubFragment.this).getItem(source.getAbsoluteAdapterPosition()) instanceof Add) {
                    return false;
                }
                if (getLogoAdapter(LogoListSubFragment.this).getItem(target.getAbsoluteAdapterPosition()) instanceof Add) {
                    return false;
                }
                // The reorder itself is left to the adapter's onItemMove. Returning true tells
                // ItemTouchHelper that the move took place.
                mAdapter.onItemMove(source.getAbsoluteAdapterPosition(), target.getAbsoluteAdapterPosition());
                return true;
            }


            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }
    }

}
