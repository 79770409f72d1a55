/*
 * Button whose text, enabled state and, unless its attributes say otherwise, visibility are saved
 * and restored by a TextViewStateRestorer. Subclasses reach the restorer through getRestorer to
 * store extra values alongside those.
 */
package au.com.pribetia.jumblee.game.widget;

import app.jumble.AttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class RestorableButton extends AppCompatButton
{
	private final TextViewStateRestorer restorer;

	public RestorableButton(Context context)
	{
		this(context, null);
	}

	public RestorableButton(Context context, AttributeSet attrs)
	{
		this(context, attrs, android.R.attr.buttonStyle);
	}

	public RestorableButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.restoreVisibilityAttrIds);
		// Index 0 of AttrIds.restoreVisibilityAttrIds, default true, decides whether visibility is
		// restored.
		boolean restoreVisibility = typedArray.getBoolean(0, true);
		typedArray.recycle();
		// The restorer can only be built after the attribute is read, so it is created here rather
		// than at the field.
		restorer = new TextViewStateRestorer(restoreVisibility);
	}

	/**
	 * Values set here with setOtherAttribute before onSaveInstanceState are written into the saved
	 * bundle, and can be read after super.onRestoreInstanceState.
	 */
	public TextViewStateRestorer getRestorer()
	{
		return restorer;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state)
	{
		super.onRestoreInstanceState(restorer.restoreInstanceState(this, state));
	}

	@Override
	public Parcelable onSaveInstanceState()
	{
		return restorer.saveInstanceState(this, super.onSaveInstanceState());
	}
}
