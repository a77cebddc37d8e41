/*
 * Lets the user pick the lyric's in and out animations, either one at a time or together through a
 * preset, and shows the current choice in each preference summary. The in and out ids live in the
 * shared settings under the v2 keys, with SlideInDown and SlideOutDown used when a key is unset.
 * Picking a preset creates it by class name, writes its ids, durations and interpolators,
 * broadcasts a style update, then calls refreshSelection. refreshSelection does the reverse: it
 * creates every listed preset and labels the list with the first one whose ids match the stored
 * pair.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.Preference;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.preset.AnimPreset;
import com.ralbevel.cslyric.preset.Preset;

import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.fragment.anim.Anims;
import com.ralbevel.cslyric.app.ui.fragment.anim.Entry;
import com.ralbevel.cslyric.app.util.Utility;
import androidx.navigation.NavController;
import com.ralbevel.cslyric.app.ui.pref.SetAsDefault;

public class AnimationSettingFragment extends SettingsContainerFragment {

    @Override
    public Fragment createContentFragment() {
        return new AnimationPrefsFragment();
    }

    public static class AnimationPrefsFragment
            extends BasePreferenceFragment
            implements SetAsDefault {

        /**
         * Removes only the in and out animation ids; the duration and interpolator keys stay as
         * they are, and later reads of the ids fall back to SlideInDown and SlideOutDown.
         */
        @Override
        public void setAsDefault() {
            SharedPreferences.Editor editor = App.getSettings().edit();
            editor.remove("pref_key_lyric_anim_v2_out");
            editor.remove("pref_key_lyric_anim_v2_in");
            editor.apply();
        }

        @Override
        public void setupPreferences(Bundle savedInstanceState) {
            addPreferencesFromResource(R.xml.animation_settings);

            NavController navController = NavHostFragment.findNavController(this);

            Preference animInPref = findPreference("pref_anim_in");
            // If Anims has no entry for the stored id, the summary keeps whatever the preference
            // layout gave it.
            String currentInKey = App.getSettings().getString("pref_key_lyric_anim_v2_in", "SlideInDown");
            Entry currentInAnim = Anims.getById(currentInKey);
            if (currentInAnim != null) {
                animInPref.setSummary(currentInAnim.name);
            }
            // The click opens the animation selection page, and the listener returns true so the
            // click counts as handled.
            animInPref.setOnPreferenceClickListener(preference -> openInAnimationPage(navController, preference));

            Preference animOutPref = findPreference("pref_anim_out");
            String currentOutKey = App.getSettings().getString("pref_key_lyric_anim_v2_out", "SlideOutDown");
            Entry currentOutAnim = Anims.getById(currentOutKey);
            if (currentOutAnim != null) {
                animOutPref.setSummary(currentOutAnim.name);
            }
            animOutPref.setOnPreferenceClickListener(preference -> openOutAnimationPage(navController, preference));

            Preference animPresetPref = findPreference("pref_anim_preset_list");
            // Applying a preset here overwrites any in or out animation the user chose separately.
            animPresetPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    try {
                        // The list values are class names of AnimPreset implementations
                        String animPresetClassName = newValue.toString();
                        // Any failure to load, cast or create the class is rethrown unchecked, so
                        // a bad list value ends the app rather than writing partial settings.
                        AnimPreset animPreset = (AnimPreset) Class.forName(animPresetClassName).newInstance();
                        Preset inAnimPreset = animPreset.getInAnimPreset();
                        Preset outAnimPreset = animPreset.getOutAnimPreset();

                        // All six keys go through one editor and one apply, so the in and out
                        // halves of the preset are stored together.
                        SharedPreferences.Editor editor = App.getSettings().edit();
                        editor.putString("pref_key_lyric_anim_v2_out", outAnimPreset.id);
                        editor.putString("pref_key_lyric_anim_v2_out_duration", String.valueOf(outAnimPreset.duration));
                        editor.putString("pref_key_lyric_anim_v2_out_interpolator", outAnimPreset.interpolator);
                        editor.putString("pref_key_lyric_anim_v2_in", inAnimPreset.id);
                        editor.putString("pref_key_lyric_anim_v2_in_duration", String.valueOf(inAnimPreset.duration));
                        editor.putString("pref_key_lyric_anim_v2_in_interpolator", inAnimPreset.interpolator);
                        editor.apply();

                        // Sent after apply, so the broadcast is built from settings that already
                        // hold the new preset values.
                        Utility.sendUpdateLyricStyleBroadcast(App.getSettings());

                        animInPref.setSummary(inAnimPreset.id);
                        animOutPref.setSummary(outAnimPreset.id);

                        refreshSelection();

                        // Returning false keeps the list preference from storing the class name
                        // itself; refreshSelection has already set the list summary from the
                        // stored ids.
                        return false;
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                }
            });

            refreshSelection();
        }

        // Shows the preset whose in/out animations match the stored ones, if any
        public final void refreshSelection() {
            Preference animPresetPref = findPreference("pref_anim_preset_list");
            SharedPreferences settings = App.getSettings();
            String currentIn = settings.getString("pref_key_lyric_anim_v2_in", "SlideInDown");
            String currentOut = settings.getString("pref_key_lyric_anim_v2_out", "SlideOutDown");
            
            // The names and class names are paired by index, so the two arrays must list the
            // presets in the same order.
            String[] entries = getResources().getStringArray(R.array.anim_preset_names);
            String[] entryValues = getResources().getStringArray(R.array.anim_preset_classes);
            
            boolean found = false;
            for (int i = 0; i < entries.length; i++) {
                String entry = entries[i];
                String value = entryValues[i];
                
                try {
                    // Every preset is created in turn until one matches, and a failure to create
                    // one is rethrown unchecked just as in the change listener.
                    AnimPreset animPreset = (AnimPreset) Class.forName(value).newInstance();
                    Preset inAnimPreset = animPreset.getInAnimPreset();
                    Preset outAnimPreset = animPreset.getOutAnimPreset();
                    // The first preset that matches on both ids wins. Durations and interpolators
                    // are not compared, so a preset matches even after those have been edited.
                    if (inAnimPreset.id.equals(currentIn) && outAnimPreset.id.equals(currentOut)) {
                        animPresetPref.setSummary(entry);
                        found = true;
                        break;
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            
            if (!found) {
                // Reached when the stored pair fits no listed preset, such as after the in
                // animation alone was changed to an id no preset uses.
                animPresetPref.setSummary(R.string.no_preset_matched);
            }
        }

        public static boolean openInAnimationPage(NavController navController, Preference preference) {
            // The in page passes false to the action; openOutAnimationPage passes true.
            navController.navigate(GotoSelectAnimDirections.actionGotoSelectAnim(false));
            return true;
        }

        public static boolean openOutAnimationPage(NavController navController, Preference preference) {
            navController.navigate(GotoSelectAnimDirections.actionGotoSelectAnim(true));
            return true;
        }

    }

}
