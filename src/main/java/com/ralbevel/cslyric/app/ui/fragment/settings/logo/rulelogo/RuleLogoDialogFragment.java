package com.ralbevel.cslyric.app.ui.fragment.settings.logo.rulelogo;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.ralbevel.cslyric.app.databinding.DialogAddRuleLogoBinding;

import unnamed.DialogContentHolder;
import unnamed.MaterialDialogBuilder;

/**
 * Dialog that shows the add-rule-logo layout with no buttons or handlers set up here.
 */
public class RuleLogoDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        MaterialDialogBuilder materialDialogBuilder = new MaterialDialogBuilder(requireActivity());
        DialogAddRuleLogoBinding binding = DialogAddRuleLogoBinding.inflate(getLayoutInflater());
        ((DialogContentHolder) materialDialogBuilder.contentHolder).contentView = binding.getRoot();

        return materialDialogBuilder.create();

    }


}
