/*
 * Shows the rule logos of one DiskLogo in a RecyclerView, as a grid or a single-column list, with
 * an Add tile after them, and writes the list back to disk when its order changes. getItemViewType
 * picks a vertical or horizontal layout for logo and Add rows from the fragment's span count, and
 * the four listeners registered in the constructor inflate those layouts.
 * MyOnMultiItemAdapterListener binds each logo row: it loads the icon through Glide according to
 * the logo type, tints it with the theme color, and opens an edit/delete menu on click. save()
 * copies the logo rows back into the manager's data for fragment.targetDiskLogo.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.logo.rulelogo;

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
import androidx.recyclerview.widget.RecyclerView;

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
import com.ralbevel.cslyric.common.data.DiskLogo;
import com.ralbevel.cslyric.common.data.DiskLogoData;
import com.ralbevel.cslyric.common.data.DiskRuleLogo;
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


public class LogoAdapter extends BaseMultiItemAdapter<MultiEntry>
        implements ItemTouchHelperAdapter {

    /**
     * View types 1 and 2 are used when the grid has more than one column; 11 and 22 are their
     * horizontal variants for a span count of 1.
     */
    private static final int TYPE_LOGO = 1;
    private static final int TYPE_ADD = 2;
    private static final int TYPE_LOGO_H = 11;
    private static final int TYPE_ADD_H = 22;
    private final LayoutInflater inflater;
    /**
     * Theme colorControlNormal, read once in the constructor, used to tint every icon unless its
     * logo has disableTint set.
     */
    int colorControlNormal;

    Context app;

    /**
     * Owning fragment; it supplies the span count, the disk logo manager, the target DiskLogo, the
     * package name and the edit and delete actions.
     */
    RueLogoListFragment.LogoListSubFragment fragment;

    /**
     * Must run while the fragment is attached, since requireContext throws otherwise; the inflater
     * built here is shared by every onCreate below.
     */
    public LogoAdapter(RueLogoListFragment.LogoListSubFragment fragment) {
        this.fragment = fragment;
        app = fragment.requireContext();
        inflater = LayoutInflater.from(fragment.requireContext());
        colorControlNormal = CommonUtils.getThemeColor(app, android.R.attr.colorControlNormal);


        // Multi-column logo row: uses the base listener's binding and its default
        // ListItemLogoBinding layout.
        addItemType(TYPE_LOGO, new LogoAdapter.MyOnMultiItemAdapterListener() {
            @Override
            public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
                return super.onFailedToRecycleView(holder);
            }

            @Override
            public boolean isFullSpanItem(int position) {
                return false;
            }
        });

        // Single-column logo row: same binding as the multi-column one, only the inflated layout
        // differs.
        addItemType(TYPE_LOGO_H, new LogoAdapter.MyOnMultiItemAdapterListener() {
            @Override
            public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
                return super.onFailedToRecycleView(holder);
            }

            @Override
            public boolean isFullSpanItem(int position) {
                return false;
            }

            @Override
            public RecyclerView.ViewHolder onCreate(Context context, ViewGroup parent, int viewType) {
                ListItemLogoHorizontalBinding binding = ListItemLogoHorizontalBinding.inflate(
                        inflater,
                        parent,
                        false
                );
                return new QuickViewHolder(binding.getRoot());
            }

        });

        // The Add tile has nothing to bind, so onBind is empty and the view shows its layout as
        // inflated.
        addItemType(TYPE_ADD, new OnMultiItemAdapterListener<MultiEntry, RecyclerView.ViewHolder>() {
            @Override
            public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
                // Returning false tells RecyclerView not to reuse a holder that still has
                // transient state.
                OnMultiItemAdapterListener.super.onFailedToRecycleView(holder);
                return false;
            }

            @Override
            public void onBind(RecyclerView.ViewHolder viewHolder, int p, MultiEntry entry) {

            }

            @Override
            public boolean isFullSpanItem(int position) {
                return false;
            }

            @Override
            public RecyclerView.ViewHolder onCreate(Context context, ViewGroup parent, int viewType) {
                ListItemAddLogoBinding binding = ListItemAddLogoBinding.inflate(
                        inflater,
                        parent,
                        false
                );
                return new QuickViewHolder(binding.getRoot());
            }
        });
        addItemType(TYPE_ADD_H, new OnMultiItemAdapterListener<MultiEntry, RecyclerView.ViewHolder>() {

            @Override
            public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
                OnMultiItemAdapterListener.super.onFailedToRecycleView(holder);
                return false;
            }
            @Override
            public void onBind(RecyclerView.ViewHolder viewHolder, int p, MultiEntry entry) {

            }

            @Override
            public boolean isFullSpanItem(int position) {
                return false;
            }

            @Override
            public RecyclerView.ViewHolder onCreate(Context context, ViewGroup parent, int viewType) {
                ListItemAddLogoHorizontalBinding binding = ListItemAddLogoHorizontalBinding.inflate(
                        inflater,
                        parent,
                        false
                );
                return new QuickViewHolder(binding.getRoot());
            }

        });
    }

    /**
     * Example: with a span count of 1 a LogoEntry maps to 11 and an Add to 22; with a span count
     * of 3 they map to 1 and 2. Any other entry class falls back to the base lookup.
     */
    @Override
    public int getItemViewType(int position, @NonNull List<? extends MultiEntry> items) {
        if (items.get(position) instanceof LogoEntry) {
            if (fragment.getSpanCount() == 1) {
                return TYPE_LOGO_H;
            }
            return TYPE_LOGO;
        } else if (items.get(position) instanceof Add) {
            if (fragment.getSpanCount() == 1) {
                return TYPE_ADD_H;
            }
            return TYPE_ADD;
        }
        return super.getItemViewType(position, items);
    }

    /**
     * Each drag step is saved at once, so the stored order follows the last move.
     */
    @Override
    public void onItemMove(int from, int to) {
        move(from, to);
        save();
    }

    /**
     * Rebuilds the rule logo list from the adapter's current order, skipping the Add entry, and
     * puts it on the DiskLogo whose id equals the target's id (Objects.equals also matches two
     * null ids). If no DiskLogo matches, nothing is replaced but the data is still saved.
     */
    public void save() {
        DiskLogoData logoData = fragment.diskLogoManager.getLogoData();
        ArrayList<DiskRuleLogo> diskRuleLogos = new ArrayList<>();
        for (int i = 0; i < getItems().size(); i++) {
            Object entry = getItems().get(i);
            if (entry instanceof LogoEntry) {
                diskRuleLogos.add(((LogoEntry) entry).diskRuleLogo);
            }
        }
        for (DiskLogo diskLogo : logoData.logos) {
            if (Objects.equals(diskLogo.id, fragment.targetDiskLogo.id)) {
                diskLogo.diskRuleLogos = diskRuleLogos;
                break;
            }
        }
        fragment.diskLogoManager.save(logoData);
    }

    // The Add item always stays the last entry of the list.
    @Override
    public void add(@NonNull MultiEntry entry) {
        // With an empty list the Add tile is appended after the new entry; otherwise the entry
        // goes just before the last item, which relies on that item being the Add tile.
        if (getItems().size() == 0) {
            super.add(entry);
            super.add(new Add());
        } else {
            super.add(getItemCount() - 1, entry);
        }
    }

    /**
     * The Add tile is appended after every replacement, so callers pass only logo entries.
     */
    @Override
    public void setItems(@NonNull List<? extends MultiEntry> entries) {
        super.setItems(entries);
        super.add(new Add());
    }

    /**
     * Rasterizes a type 3 logo's SVG file to a bitmap of the given size in pixels. Any other type,
     * a null relative file, or any Throwable while reading or rendering gives null, with the stack
     * trace printed.
     */
    private Bitmap decodeSvg(DiskLogo logo, int size, DiskLogoManager manager) {
        try {
            if (logo.type == 3 && logo.relativeFile != null) {
                SVGHelper svgHelper = new SVGHelper(ConvertUtils.inputStream2Bytes(new FileInputStream(manager.getAbsolutePath(logo.relativeFile))));
                return svgHelper.createBitmap(size);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Base listener for logo rows: binds a LogoEntry and inflates the multi-column layout; the
     * single-column listener in the constructor overrides onCreate for the horizontal one.
     */
    public class MyOnMultiItemAdapterListener implements OnMultiItemAdapterListener<MultiEntry, RecyclerView.ViewHolder> {
        @Override
        public boolean isFullSpanItem(int position) {
            return false;
        }

        @Override
        public void onBind(RecyclerView.ViewHolder viewHolder, int p, MultiEntry e) {
            // Only the two logo view types use this listener, so the entry is a LogoEntry here.
            final LogoEntry entry = (LogoEntry) e;
            // The position is captured at bind time and handed to editLogo or deleteLogo when a
            // menu entry is picked.
            final int position = p;

            QuickViewHolder holder = (QuickViewHolder) viewHolder;

            MaterialCardView view = holder.findView(R.id.cardView);
            view.setCheckable(false);

            holder.setText(R.id.name, entry.diskRuleLogo.logo.name);

            View.OnClickListener onClickListener = new View.OnClickListener() {
                @SuppressLint("RestrictedApi")
                @Override
                public void onClick(View view) {
                    // The PopupMenu is never shown; it only inflates the menu resource so its
                    // items can be read and passed to SimpleMenuPopupWindow.
                    PopupMenu popupMenu = new PopupMenu(fragment.requireContext(), view);
                    popupMenu.getMenuInflater().inflate(R.menu.rule_logo_edit, popupMenu.getMenu());
                    ContextThemeWrapper themedContext = new ContextThemeWrapper(fragment.requireContext(), R.style.myThemeOverlay_Preference_SimpleMenuPreference_PopupMenu);

                    SimpleMenuPopupWindow popupWindow = new SimpleMenuPopupWindow(themedContext, null, 2132018444);

                    // The delete entry is hidden for default logos.
                    ArrayList<String> items = new ArrayList<>();
                    for (int i = 0; i < popupMenu.getMenu().size(); i++) {
                        if (!entry.diskRuleLogo.logo.isDefault || popupMenu.getMenu().getItem(i).getItemId() != R.id.menu_logo_delete)
                            items.add(popupMenu.getMenu().getItem(i).getTitle().toString());
                    }
                    popupWindow.setEntries(items.toArray(new String[0]));
                    // which is used as an index into the inflated menu, and the id of that menu
                    // item decides between edit and delete.
                    popupWindow.setOnItemClickListener(which -> {
                        MenuItem menuItem = popupMenu.getMenu().getItem(which);

                        if (menuItem.getItemId() == R.id.menu_logo_edit) {
                            fragment.editLogo(entry, position);
                        } else if (menuItem.getItemId() == R.id.menu_logo_delete) {
                            fragment.deleteLogo(entry, position);
                        }
                    });
                    // -1 leaves no entry marked as selected when the popup opens.
                    popupWindow.setSelectedIndex(-1);


                    // The popup is anchored to the row and its parent, placed at the clicked
                    // view's x position in the window.
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    popupWindow.show(viewHolder.itemView, (View) viewHolder.itemView.getParent(), location[0]);
                }
            };
            // The same listener is set on the whole row and on the menu button; with the button
            // hidden just below, tapping the row opens the menu.
            holder.itemView.setOnClickListener(onClickListener);
            holder.findView(R.id.menu).setOnClickListener(onClickListener);

            holder.findView(R.id.menu).setVisibility(View.GONE);

            // Tints the loaded bitmap unless the logo has disableTint: a copy of the bitmap is
            // passed to CommonUtils.drawColorExtractAlpha with colorControlNormal.
            BitmapTransformation colorTransformation = new BitmapTransformation() {
                @Override
                public Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                    if (entry.diskRuleLogo.logo.disableTint) {
                        return toTransform;
                    }
                    toTransform = Bitmap.createBitmap(toTransform);
                    return CommonUtils.drawColorExtractAlpha(toTransform, colorControlNormal, false);
                }

                // The cache key depends on the package and the logo.
                @Override
                public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
                    messageDigest.update((fragment.packageName + entry.diskRuleLogo.logo.id).getBytes(StandardCharsets.UTF_8));
                }
            };

            Bitmap bitmap;

            // The lookup can return null for a layout without R.id.icon, so each load below is
            // guarded.
            ImageView imageView = holder.itemView.findViewById(R.id.icon);
            DiskLogo logo = entry.diskRuleLogo.logo;
            // The type picks the source: 1 is Base64 text in a file, 3 an SVG file rasterized
            // here, 4 an image file loaded by Glide, 5 a built-in image drawable, and any other
            // value a transparent drawable, which replaces an image left from an earlier bind.
            int type = logo.type;
            // Type 1 stores the image as Base64 text in the file. If the file is empty or
            // unreadable, no load is started and the view keeps its earlier image.
            if (type == 1) {
                String readFileText = FileIOUtils.readFile2String(fragment.diskLogoManager.getAbsolutePath(logo.relativeFile));
                if (!StringUtils.isEmpty(readFileText)) {

                    byte[] decode = Base64.decode(readFileText, Base64.DEFAULT);
                    bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                    if (imageView != null) {
                        Glide.with(fragment).load(bitmap).clone().apply(new RequestOptions()).transform(colorTransformation).into(imageView);
                    }
                }
            } else if (type == 3) {
                // 40dp is converted to pixels for the screen density, e.g. 80 pixels at a density
                // of 2.
                bitmap = decodeSvg(logo, SizeUtils.dp2px(40), fragment.diskLogoManager);
                if (imageView != null) {
                    Glide.with(fragment).load(bitmap).clone().transform(colorTransformation).into(imageView);
                }
            } else if (type == 4) {
                File file = new File(fragment.diskLogoManager.getAbsolutePath(entry.diskRuleLogo.logo.relativeFile));
                if (imageView != null) {
                    Glide.with(fragment).as(Drawable.class).load(file).clone().apply(new RequestOptions()).transform(colorTransformation).into(imageView);
                }
            } else if (type == 5) {
                if (imageView != null) {
                    Glide.with(fragment).load(imageView.getContext().getDrawable(R.drawable.baseline_image_24)).clone().apply(new RequestOptions()).transform(colorTransformation).into(imageView);
                }
            } else if (imageView != null) {
                Glide.with(fragment).load(new ColorDrawable(Color.TRANSPARENT)).clone().apply(new RequestOptions()).transform(colorTransformation).into(imageView);
            }
        }
        @Override
        public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
            OnMultiItemAdapterListener.super.onFailedToRecycleView(holder);
            return false;
        }
        /**
         * Default layout for the multi-column logo row; the single-column listener overrides this.
         */
        @Override
        public RecyclerView.ViewHolder onCreate(Context context, ViewGroup parent, int viewType) {
            ListItemLogoBinding binding = ListItemLogoBinding.inflate(
                    inflater,
                    parent,
                    false
            );
            return new QuickViewHolder(binding.getRoot());
        }
    }
}
