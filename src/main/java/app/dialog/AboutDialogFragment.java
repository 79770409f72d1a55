/*
 * Builds the About dialog. It reads the display metrics, the physical and window display sizes and
 * the package version info, formats them into the device_info string, and shows the result in a
 * non-cancellable alert with one OK button wired to DialogButtonClickListener(1).
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.fragment.app.DialogFragment;

import au.com.pribetia.jumblee.R;

import app.display.DisplaySize;

import app.listener.DialogButtonClickListener;

import info.PackageInfoHelper;

public final class AboutDialogFragment extends DialogFragment {
    /**
     * Kept public and empty so the framework can recreate the fragment; all content is loaded when
     * the dialog is created.
     */
    public AboutDialogFragment() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Build a DisplayMetrics metrics.
        final DisplayMetrics metrics = requireActivity().getResources().getDisplayMetrics();
        final DisplaySize physDimens = DisplaySize.getPhysicalSize(getActivity());
        final DisplaySize windowDimens = DisplaySize.getScreenSize(requireActivity());
        final PackageInfo packageInfo = new PackageInfoHelper(getActivity()).getPackageInfo();

        // The eleven arguments must keep the order of device_info's placeholders: version name,
        // version code, physical width and height, window width and height, config label, density,
        // densityDpi, ppi label, help text.
        final String message = String.format(getString(R.string.device_info),
                packageInfo.versionName, packageInfo.versionCode,

                // Physical and logical metrics follow.
                physDimens.width, physDimens.height,
                windowDimens.width, windowDimens.height,
                getResources().getString(R.string.config),
                metrics.density, metrics.densityDpi, getResources().getString(R.string.ppi),

                getResources().getString(R.string.help_by));

        // Create and return a new alert dialog fragment.
        final Dialog dialog = new AlertDialog.Builder(getActivity())
                .setIcon(R.drawable.ic_icon)
                .setTitle(R.string.about_title)
                .setMessage(message)
                .setPositiveButton(R.string.about_ok, new DialogButtonClickListener(1))
                .create();
        // Together with setCancelable(false) below, this blocks both outside taps and Back, so
        // only the OK button closes the dialog.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }
}
