/*
 * Shows an integer setting as a dialog with a message, a large value label and a seek bar, and
 * stores the result as a persisted int. Attributes from the android namespace configure it at
 * construction. The dialog view is built when the dialog is created, and moving the slider updates
 * both the label and the progress field. Only the positive button writes progress back to storage.
 */
package au.com.pribetia.android.preference;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public final class SliderPreference extends DialogPreference {
    private Context context;

    private String message;
    private String suffix;
    private int defaultValue;

    private int max;
    private SeekBar seekBar;
    private TextView valueText;
    /**
     * Working value shared by the slider listener, the initial-value restore and the
     * positive-button save.
     */
    private int progress = 0;

    public SliderPreference(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        message = attr.getAttributeValue("http://schemas.android.com/apk/res/android", "dialogMessage");
        // The android text attribute is used as the unit appended after the number.
        suffix = attr.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        defaultValue = attr.getAttributeIntValue("http://schemas.android.com/apk/res/android", "defaultValue", 0);
        // Without a max attribute the slider spans 0 to 100.
        max = attr.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 100);
    }

    @Override
    protected View onCreateDialogView() {
        @SuppressWarnings("deprecation")
        LinearLayout.LayoutParams params;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(6, 6, 6, 6);

        TextView messageText = new TextView(context);
        if (message != null) {
            messageText.setText(message);
        }
        layout.addView(messageText);

        valueText = new TextView(context);
        valueText.setGravity(Gravity.CENTER_HORIZONTAL);
        valueText.setTextSize(32);
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.addView(valueText, params);

        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seek) {
            }

            @Override
            public void onProgressChanged(SeekBar seek, int newProgress, boolean fromUser) {
                String value = String.valueOf(newProgress);
                // With suffix "%" and progress 40, the label reads "40%".
                valueText.setText((suffix == null) ? value : value.concat(suffix));
                progress = newProgress;
                // Change listeners hear every slider move, before anything is saved.
                callChangeListener(progress);
            }
        });
        layout.addView(seekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        if (shouldPersist()) {
            // Reloading here lets the dialog open on the stored value, falling back to the XML
            // default.
            progress = getPersistedInt(defaultValue);
        }
        // The max is set before the progress so that a stored value above 100 is not clamped to
        // the seek bar's default range.
        seekBar.setMax(max);
        seekBar.setProgress(progress);
        return layout;
    }

    @Override
    protected void onBindDialogView(View v) {
        super.onBindDialogView(v);
        // Rebinding resets the slider to the current progress each time the dialog view is bound.
        seekBar.setMax(max);
        seekBar.setProgress(progress);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Other buttons leave storage unchanged.
                if (shouldPersist()) {
                    persistInt(progress);
                }
                break;
        }
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        super.onSetInitialValue(restorePersistedValue, defaultValue);
        if (restorePersistedValue) {
            // Restoring falls back to the XML default when nothing was stored, and to 0 when the
            // preference does not persist.
            progress = shouldPersist() ? getPersistedInt(this.defaultValue) : 0;
        } else {
            progress = (Integer) defaultValue;
        }
    }

    @Override
    public void setDefaultValue(Object defaultValue) {
        super.setDefaultValue(defaultValue);

        if (defaultValue instanceof Integer) {
            // Keeps this int as the fallback for later persisted reads.
            this.defaultValue = (Integer) defaultValue;
        } else {
            Log.e("pribetia", "Expected Integer as default : found " + defaultValue.getClass());
        }
    }
}
