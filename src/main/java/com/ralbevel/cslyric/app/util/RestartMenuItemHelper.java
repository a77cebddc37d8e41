/*
 * Turns restart menu choices into a confirmation dialog and, on "yes", a restart action:
 * relaunching this app, force-stopping the packages in the shared xposed_scope array or the
 * selected one, or killing SystemUI. handleMenuItemSelected picks the action and showDialog asks
 * for confirmation. runWithProgress then runs the action on ThreadUtils' single-thread executor
 * behind a SingleProgressDialog. update keeps the current-package item in step with the selected
 * app.
 */
package com.ralbevel.cslyric.app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.ralbevel.cslyric.app.App;
import com.ralbevel.cslyric.app.R;
import com.ralbevel.cslyric.app.ui.fragment.AppConfig;

import com.blankj.utilcode.util.ThreadUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class RestartMenuItemHelper {

	private static void relaunchApp(DialogInterface dialog, int which) {
		Utility.relaunchApp(true);
	}

	private static void forceStopPackage(AppConfig config, DialogInterface dialog, int which) {
		Utility.forceStop(config.packageName);
	}

	private static void showRestartFailed(Context context) {
		Toast.makeText(context, R.string.message_restart_failed, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The title serves both as the progress message and as the key that picks out the SystemUI
	 * action, so it must be the menu item's own title.
	 */
	private static void runWithProgress(CharSequence title, Context context, DialogInterface.OnClickListener listener, DialogInterface dialog, int which) {
		// Restarting SystemUI kills the UI, so no progress dialog is shown for it
		if (title.toString().equals(context.getString(R.string.menu_restart_systemui))) {
			listener.onClick(dialog, which);
			return;
		}
		
		SingleProgressDialog progressDialog = SingleProgressDialog.show(context, title);

		// The action runs off the UI thread. The progress dialog is dismissed on both success and
		// failure, and a failure also shows the throwable's text as a long toast.
		ThreadUtils.executeBySingle(new ThreadUtils.Task<Object>() {

			@Override
			public Object doInBackground() {
				listener.onClick(dialog, which);
				return null;
			}

			@Override
			public void onSuccess(Object result) {
				progressDialog.dismiss();
			}

			@Override
			public void onFail(Throwable t) {
				Toast.makeText(context, t.toString(), Toast.LENGTH_LONG).show();
				progressDialog.dismiss();
			}

			@Override
			public void onCancel() {
				
			}
		});
	}

	/**
	 * Every package in the scope array is force-stopped except com.android.systemui, which this
	 * action leaves running.
	 */
	private static void forceStopScope(Context context, DialogInterface dialog, int which) {
		for (String p : context.getResources().getStringArray(com.ralbevel.cslyric.resshare.R.array.xposed_scope)) {
			if (!"com.android.systemui".equals(p)) {
				Utility.forceStop(p);
			}
		}
	}

	/**
	 * Set to true by restartAllScope just before SystemUI is killed.
	 */
	public static boolean wait;
	/**
	 * Stops the other scope packages first and SystemUI last, so that killing SystemUI comes after
	 * every force-stop has been issued.
	 */
	private static void restartAllScope(Context context, DialogInterface dialog, int which) {
		for (String p : context.getResources().getStringArray(com.ralbevel.cslyric.resshare.R.array.xposed_scope)) {
			if (!"com.android.systemui".equals(p)) {
				Utility.forceStop(p);
			}
		}
		wait = true;
		Utility.killSystemUi();
	}

	private static void restartSystemUi(Context context, DialogInterface dialog, int which) {
		// A nonzero result from killing SystemUI counts as failure. The toast is posted with
		// runOnUiThread because this method may run on the executor's worker thread.
		if (Utility.killSystemUi().result != 0) {
			ThreadUtils.runOnUiThread(() -> showRestartFailed(context));
		}
	}

	/**
	 * Returns false in every case, even when an item opened a dialog. An id that matches none of
	 * the five items does nothing.
	 */
	public static boolean handleMenuItemSelected(Context context, MenuItem item, AppConfig curApp) {
		if (item.getItemId() == R.id.action_restart_all) {
			showDialog(context, item.getTitle(), (dialog, which) -> restartAllScope(context, dialog, which));
		} else if (item.getItemId() == R.id.action_restart_app) {
			showDialog(context, item.getTitle(), RestartMenuItemHelper::relaunchApp);
		} else if (item.getItemId() == R.id.action_restart_systemui) {
			showDialog(context, item.getTitle(), (dialog, which) -> restartSystemUi(context, dialog, which));
		} else if (item.getItemId() == R.id.action_restart_scope) {
			showDialog(context, item.getTitle(), (dialog, which) -> forceStopScope(context, dialog, which));
		} else if (item.getItemId() == R.id.action_restart_cur_scope) {
			showDialog(context, item.getTitle(), (dialog, which) -> forceStopPackage(curApp, dialog, which));
		} 
		return false;
	}

	private static void showDialog(Context context, CharSequence title, DialogInterface.OnClickListener listener) {
		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
		builder.setTitle(title);
		builder.setMessage(R.string.message_restart_confirm);
		// Only the positive button triggers the action. The negative button has no listener, so it
		// just closes the dialog.
		builder.setPositiveButton(R.string.yes, (dialog, which) -> runWithProgress(title, context, listener, dialog, which));
		builder.setNegativeButton(R.string.no, null);
		builder.show();
	}

	/**
	 * The current-package item is enabled whenever a package is selected, but it is hidden when
	 * that package is this app itself. A menu without the item is left unchanged.
	 */
	public static void update(Menu menu, AppConfig curPackage) {
		MenuItem forceStopScope = menu.findItem(R.id.action_restart_cur_scope);
		if (forceStopScope == null) {
			return;
		}
		forceStopScope.setEnabled(curPackage != null);
		forceStopScope.setVisible(curPackage != null && !curPackage.
								  packageName.equals(App.getApp().
													 getPackageName()));
	}
}
