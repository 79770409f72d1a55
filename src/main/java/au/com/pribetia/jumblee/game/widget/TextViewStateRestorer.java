package au.com.pribetia.jumblee.game.widget;

import android.os.Bundle;
import android.os.Parcelable;
import android.widget.TextView;

import java.io.Serializable;

/**
 * Keeps the state in a Bundle with the super state nested inside. The text is stored as a plain
 * String, so spans and styling are lost.
 */
final class TextViewStateRestorer
{
	private static final String ENABLED = "enabled";
	private static final String OTHER = "other";
	private static final String SUPERSTATE = "superState";
	private static final String TEXT = "text";
	private static final String VISIBILITY = "visibility";
	private Bundle otherAttributes;
	private final boolean restoreVisibility;

	/** Restores {@link android.view.View#getVisibility View.getVisibility}. */
	public TextViewStateRestorer()
	{
		this(true);
	}

	/**
	 * @param restoreVisibility whether to restore the visibility attribute.
	 */
	public TextViewStateRestorer(boolean restoreVisibility)
	{
		this.restoreVisibility = restoreVisibility;
	}

	/** @return the value for the key in a Bundle saved via {@link #saveInstanceState}. */
	public Serializable getOtherAttribute(String key)
	{
		// Returns null when nothing was set or restored under the key.
		return otherAttributes == null ? null : otherAttributes.getSerializable(key);
	}

	/** Restores the visibility, enabled state, text and user-added attributes of the TextView.
	 * 
	 * @return the saved super state as per the normal Android {@code onRestoreInstanceState}. */
	public Parcelable restoreInstanceState(TextView currentView, Parcelable state)
	{
		// The state must come from saveInstanceState, or the cast throws ClassCastException. A
		// missing key reads as 0, false or null, and a visibility of 0 is View.VISIBLE.
		Bundle bundle = (Bundle) state;
		if (restoreVisibility)
		{
			currentView.setVisibility(bundle.getInt(VISIBILITY));
		}
		currentView.setEnabled(bundle.getBoolean(ENABLED));
		currentView.setText(bundle.getString(TEXT));
		// Replaces any attributes set before the restore, and becomes null if none were saved.
		otherAttributes = bundle.getBundle(OTHER);
		return bundle.getParcelable(SUPERSTATE);
	}

	/** @return a bundle containing the visibility, enabled state, text and user-added attributes of the TextView. */
	public Bundle saveInstanceState(TextView currentView, Parcelable state)
	{
		Bundle bundle = new Bundle();
		bundle.putInt(VISIBILITY, currentView.getVisibility());
		bundle.putBoolean(ENABLED, currentView.isEnabled());
		bundle.putString(TEXT, currentView.getText().toString());
		bundle.putParcelable(SUPERSTATE, state);
		// This is null when no attribute was ever set.
		bundle.putBundle(OTHER, otherAttributes);
		return bundle;
	}

	/** Saves a serialisable attribute of the TextView so that {@link #getOtherAttribute} may be used to retrieve it
	 * later. */
	public void setOtherAttribute(String key, Serializable value)
	{
		if (otherAttributes == null)
		{
			otherAttributes = new Bundle();
		}
		otherAttributes.putSerializable(key, value);
	}
}
