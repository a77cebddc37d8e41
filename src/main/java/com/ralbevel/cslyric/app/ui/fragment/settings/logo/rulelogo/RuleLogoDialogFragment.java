/*
 * Shows a Material alert dialog whose content is the inflated add rule logo layout; no title,
 * buttons or listeners are set here.
 */
package com.ralbevel.cslyric.app.ui.fragment.settings.logo.rulelogo;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.ralbevel.cslyric.app.databinding.DialogAddRuleLogoBinding;

public class RuleLogoDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached; the activity serves as the
        // dialog's context.
        MaterialAlertDialogBuilder materialDialogBuilder = new MaterialAlertDialogBuilder(requireActivity());
        DialogAddRuleLogoBinding binding = DialogAddRuleLogoBinding.inflate(getLayoutInflater());
        materialDialogBuilder.setView(binding.getRoot());

        return materialDialogBuilder.create();

    }


}
