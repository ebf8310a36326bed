/*
 * Stand-in for the maker's ad statistics library (not served): its exit and rate dialogs, shown
 * on the activity that checkAdNew was given. Its server is not here, so it hands out no settings.
 */
package com.nvnewvinny.adstatistics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

public class NewAdCtrl {

	private static Activity activity;

	public static void checkAdNew(Activity adActivity, NewAdNotify notify) {
		activity = adActivity;
	}

	public static void dialog() {
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.finish();
					}
				}).setNegativeButton("Cancel", null).show();
	}

	public static void dialogRate() {
		new AlertDialog.Builder(activity).setMessage("Do you like the game? Rate it!")
				.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + activity.getPackageName())));
					}
				}).setNegativeButton("Cancel", null).show();
	}
}
