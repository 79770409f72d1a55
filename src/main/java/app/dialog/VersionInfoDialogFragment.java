/*
 * Shows the installed version name beside the latest known version name and its publication date,
 * both read from the app preferences, in an update dialog with two buttons.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import au.com.pribetia.jumblee.R;

import androidx.fragment.app.DialogFragment;

import java.text.DateFormat;
import java.util.Date;

import info.PackageInfoHelper;
import app.jumble.AbstractAppActivity;
import app.listener.DialogButtonClickListener;

public final class VersionInfoDialogFragment extends DialogFragment {
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        PackageInfo packageInfo = (new PackageInfoHelper(this.getActivity())).getPackageInfo();
        // latestVersionDatePublished holds epoch milliseconds. When it is unset, the fixed default
        // is formatted instead, in the device's default date style. requireActivity must be an
        // AbstractAppActivity, or the cast throws ClassCastException.
        String publishedDate = DateFormat.getDateInstance().format(new Date(((AbstractAppActivity) this.requireActivity()).getAppPrefs().sharedPreferences.getLong("latestVersionDatePublished", 1288895767000L)));
        // The format arguments are, in order: the installed versionName, the latest name ("1.0.0"
        // when unset) and the formatted date.
        String message = this.getString(R.string.update_message, packageInfo.versionName, ((AbstractAppActivity) this.requireActivity()).getAppPrefs().sharedPreferences.getString("latestVersionName", "1.0.0"), publishedDate);
        AlertDialog d = (new AlertDialog.Builder(this.getActivity()))
            .setTitle(R.string.update_title)
            .setMessage(message)
            .setPositiveButton(R.string.update_positive, new DialogButtonClickListener(15))
            .setNegativeButton(R.string.update_negative, new DialogButtonClickListener(14))
            .create();
        // Neither touching outside nor Back dismisses the dialog. Listener ids 15 and 14 tell the
        // positive and negative buttons apart.
        d.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return d;
    }
}
