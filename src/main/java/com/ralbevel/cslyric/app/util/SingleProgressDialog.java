/*
 * Shows a Material alert dialog holding one progress message, with the progress suffix string
 * appended. The static show methods build the wrapper and display it at once. dismiss drops the
 * dialog, so a later show() builds a new one.
 */
package com.ralbevel.cslyric.app.util;

import android.content.Context;
import android.view.LayoutInflater;

import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.databinding.DialogSingleProgressBinding;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class SingleProgressDialog {

	private Context context;
	private AlertDialog dialog;

	private CharSequence message;
	/**
	 * Defaults to true, so the two-argument show leaves the dialog cancelable.
	 */
	private boolean cancelable = true;

	public static SingleProgressDialog show(Context context, CharSequence message) {
		SingleProgressDialog dialog = new SingleProgressDialog();
		dialog.context = context;
		dialog.message = message;
		dialog.show();
		return dialog;
	}

	public static SingleProgressDialog show(Context context, CharSequence message, boolean cancelable) {
		SingleProgressDialog dialog = new SingleProgressDialog();
		dialog.context = context;
		dialog.message = message;
		dialog.cancelable = cancelable;
		dialog.show();
		return dialog;
	}
	
	/**
	 * Does nothing while a dialog exists. The suffix is appended only when the message doesn't
	 * already end with it, so an already-suffixed message isn't doubled.
	 */
	public void show() {
		if (dialog != null) {
			return;
		}
		DialogSingleProgressBinding binding = DialogSingleProgressBinding.inflate((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
		
		builder.setView(binding.getRoot());
		
		dialog = builder.create();
		
		dialog.setCancelable(cancelable);
		
		binding.message.setText(message);
		CharSequence text = context.getText(R.string.message_progress_suffix);
		if (!message.toString().endsWith(text.toString())) {
			binding.message.append(text);
		}
		dialog.show();
	}

	private SingleProgressDialog(){}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * False after dismiss, and also when the dialog was closed some other way, such as by
	 * cancelling.
	 */
	public boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}
}
