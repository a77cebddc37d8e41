/*
 * Backs a RecyclerView list of logos for one settings screen. Each stored logo is wrapped in a
 * LogoEntry, and a trailing Add entry is kept after them. The view type for each item comes from
 * its entry class and from the fragment's span count, and a span count of 1 selects the horizontal
 * layouts. Binding loads each logo's image through Glide with a tint transformation and wires a
 * menu that calls back into the fragment to edit, delete or open rule logos. Drag moves reorder
 * the list, keep the checked position on the same entry, and persist the new order through the
 * fragment's DiskLogoManager.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.logo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter4.BaseMultiItemAdapter;
import com.chad.library.adapter4.BaseMultiItemAdapter.OnMultiItemAdapterListener;
import com.chad.library.adapter4.viewholder.QuickViewHolder;
import com.google.android.material.card.MaterialCardView;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.ListItemAddLogoBinding;
import com.ralbevel.cslyric.app.databinding.ListItemAddLogoHorizontalBinding;
import com.ralbevel.cslyric.app.databinding.ListItemLogoBinding;
import com.ralbevel.cslyric.app.databinding.ListItemLogoHorizontalBinding;
import com.ralbevel.cslyric.app.util.DiskLogoManager;
import com.ralbevel.cslyric.app.util.ItemTouchHelperAdapter;
import com.ralbevel.cslyric.app.util.MultiEntry;
import com.ralbevel.cslyric.common.data.DiskLogo;
import com.ralbevel.cslyric.common.data.DiskLogoData;
import com.ralbevel.cslyric.common.util.CommonUtils;
import com.ralbevel.cslyric.common.util.SVGHelper;

import rikka.preference.simplemenu.SimpleMenuPopupWindow;

import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


public class LogoAdapter extends BaseMultiItemAdapter<MultiEntry> implements ItemTouchHelperAdapter {
    /**
     * View type ids; the _H variants are the horizontal layouts used when the fragment's span
     * count is 1.
     */
    private final static int TYPE_LOGO = 1;
    private final static int TYPE_LOGO_H = 11;
    private final static int TYPE_ADD = 2;
    private final static int TYPE_ADD_H = 22;
    Context app;
    /**
     * Owning screen: it supplies the context, the span count, the DiskLogoManager, the package
     * name used in cache keys, and the edit, delete and rule-logo callbacks.
     */
    LogoListFragment.LogoListSubFragment fragment;
    private final LayoutInflater inflater;
    /**
     * Theme colour resolved once in the constructor; it is used both to tint logos and as part of
     * their Glide disk cache key.
     */
    int colorControlNormal;

    /**
     * Id of the logo shown as checked; it is compared against each bound logo's id.
     */
    public String checkedId;
    /**
     * Adapter position of the checked logo, or -1 until one is found; it is set during binding and
     * kept in step by onItemMove.
     */
    public int checkedPosition = -1;

    /**
     * Keeps the Add entry last. The first logo added to an empty list also appends Add, and later
     * logos are inserted just before the last item. For example, with [A, Add] getItemCount() is
     * 2, so B goes to index 1, giving [A, B, Add].
     */
    public void add(MultiEntry item) {
        if (getItems().size() == 0) {
            super.add(item);
            super.add(new Add());
        } else {
            super.add(getItemCount() - 1, item);
        }
    }

    /**
     * Registers one listener per view type; the horizontal logo listener reuses all of the grid
     * logo binding and only swaps the inflated layout.
     */
    public LogoAdapter(LogoListFragment.LogoListSubFragment fragment) {
        this.fragment = fragment;
        this.app = fragment.requireContext();
        this.inflater = LayoutInflater.from(fragment.requireContext());
        colorControlNormal = CommonUtils.getThemeColor(app, android.R.attr.colorControlNormal);
        addItemType(TYPE_LOGO, new LogoOnMultiItemAdapterListener());
        addItemType(TYPE_LOGO_H, new LogoOnMultiItemAdapterListener() {
            @Override
            public ViewHolder onCreate(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(ListItemLogoHorizontalBinding.inflate(inflater, parent, false).getRoot());
            }

            @Override
            public boolean onFailedToRecycleView(ViewHolder holder) {
                super.onFailedToRecycleView(holder);
                return false;
            }

            @Override
            public boolean isFullSpanItem(int position) {
                return false;
            }
        });
        // Add tiles have nothing to bind, so their layout stays static.
        addItemType(TYPE_ADD, new OnMultiItemAdapterListener<MultiEntry, ViewHolder>() {
            @Override
            public ViewHolder onCreate(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(ListItemAddLogoBinding.inflate(inflater, parent, false).getRoot());
            }

            @Override
            public void onBind(ViewHolder holder, int position, MultiEntry item) {

            }

            @Override
            public boolean onFailedToRecycleView(ViewHolder holder) {
                OnMultiItemAdapterListener.super.onFailedToRecycleView(holder);
                return false;
            }

            @Override
            public boolean isFullSpanItem(int position) {
                return false;
            }
        });
        addItemType(TYPE_ADD_H, new OnMultiItemAdapterListener<MultiEntry, ViewHolder>() {
            @Override
            public ViewHolder onCreate(Context context, ViewGroup parent, int viewType) {
                return new QuickViewHolder(ListItemAddLogoHorizontalBinding.inflate(inflater, parent, false).getRoot());
            }

            @Override
            public void onBind(ViewHolder holder, int position, MultiEntry item) {

            }

            @Override
            public boolean onFailedToRecycleView(ViewHolder holder) {
                OnMultiItemAdapterListener.super.onFailedToRecycleView(holder);
                return false;
            }

            @Override
            public boolean isFullSpanItem(int position) {
                return false;
            }
        });
    }

    /**
     * Static entry point used from the binder; it delegates to the instance method.
     */
    public static Bitmap decodeLogoSvg(LogoAdapter adapter, DiskLogo logo, int size, DiskLogoManager diskLogoManager) {
        return adapter.decodeSvg(logo, size, diskLogoManager);
    }

    /**
     * Only type 3 logos with a relative file are rasterised: the whole file is read into an
     * SVGHelper, which is asked for a bitmap of the given size. Every other case, and any error
     * while reading or parsing, yields null.
     */
    private Bitmap decodeSvg(DiskLogo logo, int size, DiskLogoManager diskLogoManager) {
        try {
            if (logo.type == 3) {
                if (logo.relativeFile != null) {
                    SVGHelper svgHelper = new SVGHelper(ConvertUtils.inputStream2Bytes(new FileInputStream(diskLogoManager.getAbsolutePath(logo.relativeFile))));
                    return svgHelper.createBitmap(size);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Binds grid logo items and, through the subclass set up in the constructor, horizontal ones
     * too; all bind logic lives here.
     */
    public class LogoOnMultiItemAdapterListener implements OnMultiItemAdapterListener<MultiEntry, ViewHolder> {

        private LogoOnMultiItemAdapterListener() {}

        @Override
        public ViewHolder onCreate(Context context, ViewGroup parent, int viewType) {
            return new QuickViewHolder(ListItemLogoBinding.inflate(inflater, parent, false).getRoot());
        }

        @Override
        public void onBind(@NonNull ViewHolder holder, int position, MultiEntry item) {
            // The casts hold because getItemViewType maps these view types only to LogoEntry
            // items.
            final LogoEntry entry = (LogoEntry) item;
            final QuickViewHolder quickHolder = (QuickViewHolder) holder;
            MaterialCardView card = quickHolder.getView(R.id.cardView);
            card.setCheckable(true);
            // checkedPosition is refreshed only when the checked logo's row is bound, so it
            // reflects the position from the last bind of that id.
            card.setChecked(Objects.equals(checkedId, entry.logo.id));
            if (card.isChecked()) {
                checkedPosition = position;
            }
            quickHolder.setText(R.id.name, entry.logo.name);
            quickHolder.getView(R.id.name).setVisibility(StringUtils.isEmpty(entry.logo.name)?View.GONE:View.VISIBLE);
            quickHolder.getView(R.id.menu).setOnClickListener(new View.OnClickListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onClick(View v) {
                    // This PopupMenu is never shown; it only inflates the logo_edit menu so its
                    // titles and ids can be read.
                    PopupMenu popupMenu = new PopupMenu(fragment.requireContext(), v);
                    popupMenu.getMenuInflater().inflate(R.menu.logo_edit, popupMenu.getMenu());
                    final ContextThemeWrapper wrapper = new ContextThemeWrapper(fragment.requireContext(), R.style.myThemeOverlay_Preference_SimpleMenuPreference_PopupMenu);
                    SimpleMenuPopupWindow builder = new SimpleMenuPopupWindow(wrapper, null, 2132018444);
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < popupMenu.getMenu().size(); i++) {
                        // Default logos get no delete entry; every other menu item is offered.
                        if (!entry.logo.isDefault || popupMenu.getMenu().getItem(i).getItemId() != R.id.menu_logo_delete) {
                            list.add(popupMenu.getMenu().getItem(i).getTitle().toString());
                        }
                    }
                    builder.setEntries(list.toArray(new String[0]));
                    // Each action goes to the fragment with the entry and the position captured at
                    // bind time.
                    builder.setOnItemClickListener(which -> {
                        MenuItem menuItem = popupMenu.getMenu().getItem(which);
                        if (menuItem.getItemId() == R.id.menu_logo_edit) {
                            fragment.editLogo(entry, position);
                        } else if (menuItem.getItemId() == R.id.menu_logo_delete) {
                            fragment.deleteLogo(entry, position);
                        } else if (menuItem.getItemId() == R.id.menu_rule_logo) {
                            fragment.gotoRuleLogo(entry, position);
                        }
                    });
                    builder.setSelectedIndex(-1);
                    // 获取View在窗口中的位置
                    int[] location = new int[2];
                    v.getLocationInWindow(location);
                    float dialogX = location[0] ;
                    // The popup is shown against the item view, offset horizontally to the menu
                    // button's x position in the window.
                    builder.show(holder.itemView, (View) holder.itemView.getParent(), (int) dialogX);
                }
            });
            // Tint step applied to every loaded logo image: with disableTint the bitmap passes
            // through unchanged, otherwise a bitmap created from it is recoloured with
            // colorControlNormal by CommonUtils.drawColorExtractAlpha.
            BitmapTransformation bitmapTransformation = new BitmapTransformation() {
                @Override
                public Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int outWidth, int outHeight) {
                    if (entry.logo.disableTint){
                        return bitmap;
                    }
                    return CommonUtils.drawColorExtractAlpha(Bitmap.createBitmap(bitmap), colorControlNormal, false);
                }

                @Override
                public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                    // Cache key is package name, logo id, tint setting, tint colour and the logo
                    // file's modification time.
                    long lastModified = entry.logo.relativeFile != null ? new File(fragment.diskLogoManager.getAbsolutePath(entry.logo.relativeFile)).lastModified() : 0;
                    // A logo without a relative file contributes 0 for the time. With a file,
                    // saving a new version changes lastModified and therefore the key, so Glide
                    // does not reuse the earlier cached result for it.
                    messageDigest.update((fragment.packageName + entry.logo.id + entry.logo.disableTint + colorControlNormal + lastModified).getBytes(StandardCharsets.UTF_8));
                }
            };
            // The icon view may be missing from the inflated layout, so every load below checks it
            // for null.
            ImageView imageView = holder.itemView.findViewById(R.id.icon);
            DiskLogo logo = entry.logo;
            RequestOptions requestOptions = new RequestOptions();
            // The image source depends on logo.type. Type 1 reads the file as Base64 text and
            // decodes it to a bitmap, 3 rasterises an SVG, 4 loads the file directly as a
            // Drawable, and 5 shows a stock image drawable. Any other type loads a transparent
            // drawable.
            if (logo.type == 1) {
                String text = FileIOUtils.readFile2String(fragment.diskLogoManager.getAbsolutePath(logo.relativeFile));
                // An empty file loads nothing; a decode error is printed and also loads nothing.
                if (!StringUtils.isEmpty(text)) {
                    try {
                        byte[] decode = Base64.decode(text, Base64.DEFAULT);
                        Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        if (imageView != null) {
                            Glide.with(fragment)
                                    .load(decodeByteArray)
                                    .clone()
                                    .apply(requestOptions)
                                    .transform(bitmapTransformation)
                                    .into(imageView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (logo.type == 3) {
                // The SVG is rendered at 40dp converted to pixels, e.g. 120px on a screen with
                // density 3.
                Bitmap bitmap = decodeLogoSvg(LogoAdapter.this, logo, SizeUtils.dp2px(40), fragment.diskLogoManager);
                if (imageView != null) {
                    Glide.with(fragment)
                            .load(bitmap)
                            .clone()
                            .transform(bitmapTransformation)
                            .into(imageView);
                }
            } else if (logo.type == 4) {
                File file = new File(fragment.diskLogoManager.getAbsolutePath(entry.logo.relativeFile));
                if (imageView != null) {
                    Glide.with(fragment)
                            .as(Drawable.class)
                            .load(file)
                            .clone()
                            .apply(requestOptions)
                            .transform(bitmapTransformation)
                            .into(imageView);
                }
            } else if (logo.type == 5) {
                if (imageView != null) {
                    Glide.with(fragment)
                            .load(imageView.getContext().getDrawable(R.drawable.baseline_image_24))
                            .clone()
                            .apply(requestOptions)
                            .transform(bitmapTransformation)
                            .into(imageView);
                }
            } else {
                if (imageView != null) {
                    Glide.with(fragment)
                            .load(new ColorDrawable(Color.TRANSPARENT))
                            .clone()
                            .apply(requestOptions)
                            .transform(bitmapTransformation)
                            .into(imageView);
                }
            }
        }

        /**
         * No item spans the full width of the grid, including the Add tile.
         */
        @Override
        public boolean isFullSpanItem(int position) {
            return false;
        }

        /**
         * Returning false tells RecyclerView not to recycle a view that failed to recycle.
         */
        @Override
        public boolean onFailedToRecycleView(ViewHolder holder) {
            OnMultiItemAdapterListener.super.onFailedToRecycleView(holder);
            return false;
        }
    }

    /**
     * Chooses the layout from both the entry class and the fragment's current span count. For
     * example, a LogoEntry in a one-column list gets TYPE_LOGO_H (11) and in a wider grid gets
     * TYPE_LOGO (1). Any other entry class falls back to the base adapter.
     */
    @Override
    public int getItemViewType(int position, @NonNull List<? extends MultiEntry> list) {
        if (list.get(position) instanceof LogoEntry) {
            if (fragment.getSpanCount() == 1) {
                return TYPE_LOGO_H;
            }
            return TYPE_LOGO;
        }
        if (list.get(position) instanceof Add) {
            if (fragment.getSpanCount() == 1) {
                return TYPE_ADD_H;
            }
            return TYPE_ADD;
        }
        return super.getItemViewType(position, list);
    }

    /**
     * The checked entry is captured by reference before the move and looked up again afterwards,
     * because move shifts indices. For example, a checked entry at 0 moved to 2 leaves
     * checkedPosition at 2. The new order is then saved on every move step.
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        LogoEntry entry = null;
        if (checkedPosition >= 0){
            if(getItems().get(checkedPosition) instanceof LogoEntry){
                entry = (LogoEntry) getItems().get(checkedPosition);
            }
        }
        move(fromPosition, toPosition);
        if (entry!=null){
            for (int i = 0; i < getItems().size(); i++){
                if (getItems().get(i)==entry){
                    checkedPosition = i;
                    break;
                }
            }
        }
        save();
    }

    /**
     * Writes the current order back to disk. Add and any other non-logo entries are skipped, the
     * logos list in the manager's current data is replaced, and the whole data object is saved.
     */
    public void save(){
        ArrayList<DiskLogo> logos = new ArrayList<>();
        for (int i = 0; i < getItems().size(); i++) {
            MultiEntry multiEntry = getItems().get(i);
            if (multiEntry instanceof LogoEntry) {
                logos.add(((LogoEntry) multiEntry).logo);
            }
        }
        DiskLogoData logoData = fragment.diskLogoManager.getLogoData();
        logoData.logos = logos;
        fragment.diskLogoManager.save(logoData);
    }

    /**
     * Re-appends the Add entry after a non-empty list, so setItems and add both keep it last; an
     * empty list gets no Add entry here.
     */
    @Override
    public void setItems(@Nullable List<? extends MultiEntry> items) {
        super.setItems((List<MultiEntry>) items);
        if (!items.isEmpty()){
            super.add(new Add());
        }
    }
}
