/*
 * A preference that stores lyric colours (background, foreground and a default colour) as one JSON
 * string under its key. Tapping it opens a bottom sheet with three swatches. Each swatch opens a
 * colour-wheel dialog set up from the XML attributes read in initWith. The chosen colour is
 * written into the LyricColor shared by that sheet, saved back as JSON, broadcast through Utility,
 * and followed by notifyChanged so onBindViewHolder redraws the summary swatches. A colour value
 * of 0 means "no colour" throughout: it draws no swatch and is replaced by the initial colour when
 * the wheel opens.
 */
package com.ralbevel.cslyric.app.ui.pref;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.flask.colorpicker.ColorCircleDrawable;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.flask.colorpicker.builder.ColorWheelRendererBuilder;
import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.JsonSyntaxException;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.DialogLyricColorPickerBinding;
import com.ralbevel.cslyric.app.ui.widget.LayerColorDrawable;
import com.ralbevel.cslyric.app.util.Utility;
import com.ralbevel.cslyric.common.data.LyricColor;
import com.ralbevel.cslyric.common.util.Gsons;

public class LyricColorPickerPreference extends Preference {

    // Attributes
    protected boolean border;
    protected int density;
    protected boolean lightSlider;
    protected boolean alphaSlider;
    protected ColorPickerView.WHEEL_TYPE wheelType;
    /**
     * Colour shown on the wheel when the slot being edited holds 0.
     */
    private int panelInitialColor;
    private boolean pickerColorEdit;
    private String pickerTitle;
    private String pickerButtonOk;
    private String pickerButtonCancel;
    private String pickerButtonNone;

    /**
     * When true, the bottom sheet hides its dynamic lyric section.
     */
    public boolean disableDynamicLyric;

    public LyricColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWith(context, attrs);
    }

    public LyricColorPickerPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
        initWith(context, attrs);
    }

    public LyricColorPickerPreference(Context context) {
        super(context, null);
    }

    private void showColorPickerDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext());
        DialogLyricColorPickerBinding binding = DialogLyricColorPickerBinding.inflate(LayoutInflater.from(getContext()));
        binding.title.setText(getTitle());
        dialog.setContentView(binding.getRoot());
        if(disableDynamicLyric)binding.dynamicLyricContainer.setVisibility(View.GONE);
        dialog.show();
        binding.close.setOnClickListener(v -> LyricColorPickerPreference.onCloseClicked(dialog, v));
        binding.none.setOnClickListener(v->LyricColorPickerPreference.onNoneClicked(this, dialog, v));

        // One LyricColor is read per sheet and shared by all three swatch handlers, so each edit
        // changes this object and saves it whole, and edits made in one sheet add up.
        LyricColor colors = getLyricColor();
        // A zero colour becomes a null drawable, leaving that swatch empty.
        ColorCircleDrawable background = colors.background == 0 ? null : new ColorCircleDrawable(colors.background);
        ColorCircleDrawable foreground = colors.foreground == 0 ? null : new ColorCircleDrawable(colors.foreground);
        ColorCircleDrawable theme = colors.defaultColor == 0 ? null : new ColorCircleDrawable(colors.defaultColor);
        binding.color3.setImageDrawable(theme);
        binding.color1.setImageDrawable(background);
        binding.color2.setImageDrawable(foreground);
        binding.item3.setOnClickListener(v->LyricColorPickerPreference.onDefaultColorClicked(this,colors,binding,v));
        binding.item.setOnClickListener(v -> LyricColorPickerPreference.onPrimaryColorClicked(this, colors, binding, v));
        binding.item2.setOnClickListener(v -> LyricColorPickerPreference.onSecondaryColorClicked(this, colors, binding, v));
    }

    public static void applyForegroundColor(int color, DialogLyricColorPickerBinding binding, LyricColorPickerPreference lyricColorPickerPreference, LyricColor lyricColor) {
        lyricColorPickerPreference.setForegroundColor(binding, lyricColor, color);
    }

    /**
     * Scales each RGB channel by fraction and keeps alpha, for example 0xFF804020 with 0.5 gives
     * red 64, green 32 and blue 16; the max with 0 only matters for a negative fraction.
     */
    public static int darken(int color, float fraction) {
        int alpha= Color.alpha(color);
        int red= Color.red(color);
        int green= Color.green(color);
        int blue= Color.blue(color);
        red = Math.max((int)(red * fraction), 0);
        green = Math.max((int)(green * fraction), 0);
        blue = Math.max((int)(blue * fraction), 0);
        return Color.argb(alpha, red, green, blue);
    }

    public static void applyBackgroundColor(int color, DialogLyricColorPickerBinding binding, LyricColorPickerPreference lyricColorPickerPreference, LyricColor lyricColor) {
        lyricColorPickerPreference.setBackgroundColor(binding, lyricColor, color);
    }

    public static void applyDefaultColor(int color, DialogLyricColorPickerBinding binding, LyricColorPickerPreference lyricColorPickerPreference, LyricColor lyricColor) {
        lyricColorPickerPreference.setDefaultColor(binding, lyricColor, color);
    }

    private static void dismissDialog(BottomSheetDialog dialog, View v) {
        dialog.dismiss();
    }

    private LyricColor getLyricColor() {
        // A missing value reads as "{}", which Gson turns into a LyricColor with default field
        // values.
        String data = getPreferenceManager().getSharedPreferences().getString(getKey(), "{}");
        try {
            return Gsons.GSON.fromJson(data, LyricColor.class);
        } catch (JsonSyntaxException e) {
            return new LyricColor();
        }
    }

    private static int setAlphaComponent(int color, float fraction) {
        fraction = fraction * 255f + .5f;
        int alpha = ((int) fraction) << 24;
        return (color & 0x00FFFFFF) | alpha;
    }

    /**
     * Scales each RGB channel by fraction, clamped to 255, and keeps alpha; for example red 128
     * with fraction 1.5 gives 192, and with 2.5 gives 320, which is clamped to 255.
     */
    public static int lighten(int color, float fraction) {
        int alpha= Color.alpha(color);
        int red= Color.red(color);
        int green= Color.green(color);
        int blue= Color.blue(color);
        red = Math.min((int)(red * fraction), 255);
        green = Math.min((int)(green * fraction), 255);
        blue = Math.min((int)(blue * fraction), 255);
        return Color.argb(alpha, red, green, blue);
    }

    public static void onNoneClicked(LyricColorPickerPreference preference, BottomSheetDialog dialog, View v) {
        preference.clearLyricColor(dialog, v);
    }

    public static void onPrimaryColorClicked(LyricColorPickerPreference preference, LyricColor lyricColor, DialogLyricColorPickerBinding binding, View v) {
        preference.pickPrimaryColor(lyricColor, binding, v);
    }

    public static void onDefaultColorClicked(LyricColorPickerPreference preference, LyricColor lyricColor, DialogLyricColorPickerBinding binding, View v) {
        preference.pickDefaultColor(lyricColor, binding, v);
    }

    private void clearLyricColor(BottomSheetDialog dialog, View v) {
        // Saves a LyricColor built from (0, 0) in place of the stored value, then rebinds and
        // closes the sheet; the shared object the swatch handlers captured is left unchanged.
        save(new LyricColor(0, 0));
        notifyChanged();
        dialog.dismiss();
    }

    private void setDefaultColor(DialogLyricColorPickerBinding binding, LyricColor lyricColor, int color) {
        // The shown swatch, the field and the stored JSON all change together; the same order is
        // used by setBackgroundColor and setForegroundColor.
        ColorCircleDrawable theme = color == 0 ? null : new ColorCircleDrawable(color);
        binding.color3.setImageDrawable(theme);
        lyricColor.defaultColor = color;
        save(lyricColor);
        // notifyChanged makes the preference row rebind, so its summary swatches in
        // onBindViewHolder pick up the new value.
        notifyChanged();
    }

    private void pickDefaultColor(LyricColor lyricColor, DialogLyricColorPickerBinding binding, View v) {
        // The wheel starts from the current default colour, or from panelInitialColor when that is
        // 0.
        this.showColorDialog(getContext().getDrawable(R.drawable.baseline_color_lens_24), getContext().getString(R.string.default_text), lyricColor.defaultColor, color -> LyricColorPickerPreference.applyDefaultColor(color, binding, this, lyricColor));
    }

    public static void onCloseClicked(BottomSheetDialog dialog, View v) {
        LyricColorPickerPreference.dismissDialog(dialog, v);
    }

    private void setBackgroundColor(DialogLyricColorPickerBinding binding, LyricColor lyricColor, int color) {
        ColorCircleDrawable background = color == 0 ? null : new ColorCircleDrawable(color);
        binding.color1.setImageDrawable(background);
        lyricColor.background = color;
        save(lyricColor);
        notifyChanged();
    }

    private void pickPrimaryColor(LyricColor lyricColor, DialogLyricColorPickerBinding binding, View v) {
        // The "primary" swatch edits the background field and color1.
        this.showColorDialog(getContext().getDrawable(R.drawable.baseline_color_lens_24), getContext().getString(R.string.pref_title_lyric_color_primary), lyricColor.background, color -> LyricColorPickerPreference.applyBackgroundColor(color, binding, this, lyricColor));
    }

    private void setForegroundColor(DialogLyricColorPickerBinding binding, LyricColor lyricColor, int color) {
        ColorCircleDrawable foreground = color == 0 ? null : new ColorCircleDrawable(color);
        binding.color2.setImageDrawable(foreground);
        lyricColor.foreground = color;
        save(lyricColor);
        notifyChanged();
    }

    private void pickSecondaryColor(LyricColor lyricColor, DialogLyricColorPickerBinding binding, View v) {
        // The "secondary" swatch edits the foreground field and color2.
        this.showColorDialog(getContext().getDrawable(R.drawable.baseline_color_lens_24), getContext().getString(R.string.pref_title_lyric_color_secondary), lyricColor.foreground, (color) -> LyricColorPickerPreference.applyForegroundColor(color, binding, this, lyricColor));
    }

    public static void onSecondaryColorClicked(LyricColorPickerPreference preference, LyricColor lyricColor, DialogLyricColorPickerBinding binding, View v) {
        preference.pickSecondaryColor(lyricColor, binding, v);
    }

    private void initWith(Context context, AttributeSet attrs) {
        // Reads the picker attributes from XML; the TypedArray is recycled in finally even if a
        // read throws.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerPreference);
        try {
            alphaSlider = a.getBoolean(R.styleable.ColorPickerPreference_alphaSlider, false);
            lightSlider = a.getBoolean(R.styleable.ColorPickerPreference_lightnessSlider, false);
            border = a.getBoolean(R.styleable.ColorPickerPreference_border, true);
            // The initial colour defaults to opaque white and density defaults to 8.
            panelInitialColor = a.getInt(R.styleable.ColorPickerPreference_initialColor, Color.WHITE);
            density = a.getInt(R.styleable.ColorPickerPreference_density, 8);
            // Wheel type 1 selects CIRCLE; 0 and every other value select FLOWER.
            int i = a.getInt(R.styleable.ColorPickerPreference_wheelType, 0);
            switch (i) {
                case 0 -> wheelType = ColorPickerView.WHEEL_TYPE.FLOWER;
                case 1 -> wheelType = ColorPickerView.WHEEL_TYPE.CIRCLE;
                default -> wheelType = ColorPickerView.WHEEL_TYPE.FLOWER;
            }
            pickerColorEdit = a.getBoolean(R.styleable.ColorPickerPreference_pickerColorEdit, true);
            pickerTitle = a.getString(R.styleable.ColorPickerPreference_pickerTitle);
            pickerButtonCancel = a.getString(R.styleable.ColorPickerPreference_pickerButtonCancel);
            pickerButtonOk = a.getString(R.styleable.ColorPickerPreference_pickerButtonOk);
            pickerButtonNone = a.getString(R.styleable.ColorPickerPreference_pickerButtonNone);

            // OK and Cancel fall back to the platform's own labels; the None label gets no
            // fallback and stays null when it is not set in XML.
            if (pickerButtonCancel == null) pickerButtonCancel = context.getString(android.R.string.cancel);
            if (pickerButtonOk == null) pickerButtonOk = context.getString(android.R.string.ok);
        } finally {
            a.recycle();
        }
        setWidgetLayoutResource(2131492903);
    }

    private void save(LyricColor lyricColor) {
        String data = Gsons.GSON.toJson(lyricColor);
        // apply() writes the preferences asynchronously, and the broadcast helper is then passed
        // the same SharedPreferences object.
        getPreferenceManager().getSharedPreferences().edit().putString(getKey(), data).apply();
        Utility.sendUpdateLyricStyleBroadcast(getPreferenceManager().getSharedPreferences());
    }

    private void showColorDialog(Drawable icon, String title, int currentColor, ColorCallback callback) {
        // A stored 0 would open the wheel on "no colour", so the configured initial colour is used
        // instead.
        currentColor = (currentColor == 0) ? this.panelInitialColor : currentColor;
        Context context = this.getContext();

        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(context);
        builder.builder.setIcon(icon);
        builder.builder.setTitle(title);
        builder.initialColor[0] = currentColor;
        builder.isBorderEnabled = border;
        ColorWheelRenderer renderer = ColorWheelRendererBuilder.getRenderer(wheelType);
        ColorPickerView view=builder.colorPickerView;
        view.setRenderer(renderer);
        view.setDensity(density);
        builder.isColorEditEnabled = pickerColorEdit;
        // The wheel's chosen colour goes to the callback; allColors is ignored.
        builder.setPositiveButton(this.pickerButtonOk, (dialogInterface, color, allColors) -> {
            callback.onColorChosen(color);
        });
        builder.builder.setNegativeButton(this.pickerButtonCancel, null);
        // The neutral button reports 0, which the apply methods treat as clearing that slot.
        builder.builder.setNeutralButton(this.pickerButtonNone, (dialogInterface, which) -> callback.onColorChosen(0));

        // Sliders by attribute: alpha only gives alpha on and lightness off, lightness only gives
        // lightness on and alpha off, and neither gives both on; when both are set, neither
        // builder flag is touched here.
        if (alphaSlider || lightSlider) {
            if (!alphaSlider) {
                builder.isAlphaSliderEnabled = false;
                builder.isLightnessSliderEnabled = true;
            } else if (!lightSlider) {
                builder.isAlphaSliderEnabled = true;
                builder.isLightnessSliderEnabled = false;
            }
        } else {
            builder.isAlphaSliderEnabled = true;
            builder.isLightnessSliderEnabled = true;
        }
        builder.build().show();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        ImageView defaultColor = (ImageView) holder.findViewById(R.id.default_color);
        ImageView backgroundColor = (ImageView) holder.findViewById(R.id.background_color);
        Space space = (Space) holder.findViewById(R.id.space);
        LyricColor colors = getLyricColor();
        ColorCircleDrawable defaultDrawable = colors.defaultColor == 0 ? null : new ColorCircleDrawable(colors.defaultColor);
        defaultColor.setImageDrawable(defaultDrawable);
        Drawable background;
        // Both zero shows nothing. Background only shows one circle. A non-zero foreground gives a
        // two-colour LayerColorDrawable, even when the background is 0.
        if (colors.background == 0 && colors.foreground == 0) {
            background = null;
        } else {
            background = colors.foreground == 0 ? new ColorCircleDrawable(colors.background) : new LayerColorDrawable(colors.background, colors.foreground);
        }
        backgroundColor.setImageDrawable(background);
        if (defaultDrawable == null) {
            defaultColor.setVisibility(View.GONE);
        } else {
            defaultColor.setVisibility(View.VISIBLE);
        }
        if (background == null) {
            backgroundColor.setVisibility(View.GONE);
        } else {
            backgroundColor.setVisibility(View.VISIBLE);
        }
        // The spacer appears only when both swatches are visible, so a lone swatch has no gap
        // beside it.
        if (defaultColor.getVisibility() == View.VISIBLE && backgroundColor.getVisibility() == View.VISIBLE) {
            space.setVisibility(View.VISIBLE);
        } else {
            space.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick() {
        this.showColorPickerDialog();
    }

    /**
     * Receives the colour picked in the wheel dialog, with 0 meaning "none".
     */
    public interface ColorCallback {
        void onColorChosen(int color);
    }
}
