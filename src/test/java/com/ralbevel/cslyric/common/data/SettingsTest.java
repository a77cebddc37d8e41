/*
 * Checks the settings path between the app and SystemUI. Keys the app's pages write into its
 * preferences file are read by SettingsManger.Storage into a Settings object, saved to disk as
 * JSON, read back and compared field by field. Two more tests cover the defaults of a store with
 * nothing in it and how animation interpolators resolve from the names the animation page writes.
 */
package com.ralbevel.cslyric.common.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import org.robolectric.RuntimeEnvironment;

import com.daimajia.androidanimations.library.Techniques;
import com.ralbevel.cslyric.BuildConfig;
import com.ralbevel.cslyric.common.Prefs;
import com.ralbevel.cslyric.common.data.anim.AnimPreset;
import com.ralbevel.cslyric.common.data.anim.Preset;
import com.ralbevel.cslyric.common.util.EmptySharedPreferences;
import com.ralbevel.cslyric.common.util.Gsons;
import com.ralbevel.cslyric.hook.systemui.lyric.SettingsManger;
import com.ralbevel.cslyric.interpolator.FastOutSlowInInterpolator;
import com.ralbevel.cslyric.preset.SlideInDownAndSlideOutDown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The module's own package reads the app's "Settings" file. */
    private static SharedPreferences appSettings() {
        Context context = RuntimeEnvironment.getApplication();
        // The file name comes from Prefs for the module's own application id, which is the same
        // file Storage reads below when given that id.
        return context.getSharedPreferences(Prefs.getCustomPackageSettingPrefName(BuildConfig.APPLICATION_ID), Context.MODE_PRIVATE);
    }

    /**
     * Keys written with the types the app's pages write them, read by SystemUI's settings store
     * from the app's file, kept on disk as JSON and read back.
     */
    @Test
    public void appKeysReachSystemUiSettingsStore() {
        // A custom logo is set for one player only, so the lookup for another package below must
        // return null.
        CustomLogos logos = new CustomLogos();
        CustomLogo custom = new CustomLogo();
        custom.packageName = "com.example.player";
        custom.logo = new Logo();
        custom.logo.type = 4;
        logos.addLogo(custom);
        // A user preset with only its in animation set, so its out preset keeps the Preset
        // defaults.
        AnimPreset mine = new AnimPreset("mine", "Mine", new Preset(), new Preset());
        mine.in.id = "SlideInLeft";
        mine.in.duration = 450;
        mine.in.interpolator = LinearInterpolator.class.getName();
        LyricColor light = new LyricColor(1, 2);
        light.defaultColor = 0xff00ff00;
        // Each value uses its key's stored type: margins and paddings as ints that Settings reads
        // into floats, width and sizes as strings parsed into numbers, and lists or objects as
        // JSON. commit writes synchronously, so the Storage below sees every key.
        appSettings().edit()
                .putInt("pref_key_lyric_margin_left", 7)
                .putInt("pref_key_lyric_padding_bottom", 3)
                .putString("pref_key_lyric_width", "150")
                .putString("pref_key_lyric_insert_location", "0")
                .putString("pref_key_lyric_text_size", "13.5")
                .putBoolean("pref_key_lyric_enable_anim", false)
                .putString("pref_key_lyric_anim_v2_out_duration", "250")
                .putString("pref_key_lyric_width_in_capsule_coloros", "80")
                .putString("pref_key_lyric_custom_logo_list", logos.toJson())
                .putString("pref_key_lyric_anim_presets", Gsons.GSON.toJson(List.of(mine)))
                .putString("pref_key_lyric_anim_id", "mine")
                .putString("pref_key_lyric_text_color_light", Gsons.GSON.toJson(light))
                .putFloat("pref_key_lyric_dynamic_word_anim_float_offset_down", 4.5f)
                .putString("ViewControllerConfig", Gsons.GSON.toJson(new ViewConfig[]{new ViewConfig("battery", 4)}))
                .commit();

        Settings read = new SettingsManger.Storage(BuildConfig.APPLICATION_ID).getSettings();
        // Saved under the player's package, yet packageName keeps the application id it was read
        // from, as the first assertion checks.
        SettingsManger.Disk.save("com.example.player", read);
        Settings style = SettingsManger.Disk.get("com.example.player");

        assertEquals(BuildConfig.APPLICATION_ID, style.packageName);
        assertEquals(7f, style.lyric.margins.left, 0f);
        assertEquals(3f, style.lyric.paddings.bottom, 0f);
        assertEquals(150, style.base.width);
        assertEquals(BaseSetting.INSERT_LEFT, style.base.insertLocation);
        assertEquals(13.5f, style.lyric.textSize, 0f);
        assertEquals(false, style.anim.enable);
        assertEquals(250, style.anim.outDuration);
        assertEquals(80, style.colorOs.widthInCapsule);
        assertEquals(4, style.logo.customLogos.getLogo("com.example.player").logo.type);
        assertNull(style.logo.customLogos.getLogo("com.example.other"));
        assertEquals(0xff00ff00, style.lyric.lyricLightColor.defaultColor);
        assertEquals(4.5f, style.lyric.floatEffectOffsetDown, 0f);
        assertEquals(4, style.base.viewConfigs.get(0).mode);
        AnimPreset current = style.anim.getCurrentAnimPreset();
        assertEquals(Techniques.SlideInLeft, current.in.getTechniques());
        assertEquals(450, current.in.duration);
        assertTrue(current.in.getInterpolator() instanceof LinearInterpolator);
        assertNull("placeholder id \"empty\" is no animation", current.out.getTechniques());
    }

    /** A store never written: no package, defaults, and the animation page's default animations. */
    @Test
    public void emptyStoreGivesDefaultsAndThePagesAnimations() {
        // EmptySharedPreferences returns nothing for any key, so every field takes its default.
        Settings settings = new Settings().load(EmptySharedPreferences.INSTANCE);

        assertNull(settings.packageName);
        assertEquals(100, settings.base.width);
        assertEquals(DefaultValues.anchorId, settings.base.anchorId);
        assertTrue(settings.logo.displayLogo);
        // -1 is the text size when nothing is set.
        assertEquals(-1f, settings.lyric.textSize, 0f);
        assertEquals(BaseSetting.INSERT_RIGHT, settings.base.insertLocation);
        AnimPreset preset = settings.anim.getCurrentAnimPreset();
        assertEquals(Techniques.SlideInDown, preset.in.getTechniques());
        assertTrue(preset.in.getInterpolator() instanceof OvershootInterpolator);

        // Changing presetId changes the preset getCurrentAnimPreset returns, without a reload.
        settings.anim.presetId = "FastFadeInLeftAndFadeOutRight";
        assertTrue(settings.anim.getCurrentAnimPreset().in.getInterpolator() instanceof FastOutSlowInInterpolator);
        // An unknown id still yields a preset rather than null, and its out animation is
        // SlideOutDown.
        settings.anim.presetId = "NoSuchPreset";
        assertEquals(Techniques.SlideOutDown, settings.anim.getCurrentAnimPreset().out.getTechniques());
    }

    /**
     * The animation page writes a page preset's interpolator name; the preview reads it back.
     */
    @Test
    public void pagePresetInterpolatorIsReadBack() {
        // The interpolator name is taken from a page preset class, so the test follows whatever
        // form the page writes.
        String name = new SlideInDownAndSlideOutDown().getInAnimPreset().interpolator;
        appSettings().edit().putString("pref_key_lyric_anim_v2_in_interpolator", name).commit();

        AnimSetting anim = new AnimSetting(appSettings());

        assertTrue(anim.getInInterpolator(anim.inInterpolator) instanceof OvershootInterpolator);
        // A short class name resolves as well, while an empty name gives null.
        assertTrue(anim.getInInterpolator("OvershootInterpolator") instanceof OvershootInterpolator);
        assertNull(anim.getInInterpolator(""));
    }
}
