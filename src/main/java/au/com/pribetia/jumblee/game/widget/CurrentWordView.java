/*
 * Multi-line text view that shows the game's current answer. Through TextViewStateRestorer its
 * text, enabled state and visibility survive a state save and restore.
 */
package au.com.pribetia.jumblee.game.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import au.com.pribetia.jumblee.game.Game;

import androidx.appcompat.widget.AppCompatTextView;

public final class CurrentWordView extends AppCompatTextView
{
	private final TextViewStateRestorer restorer = new TextViewStateRestorer();

	public CurrentWordView(Context context)
	{
		this(context, null);
	}

	public CurrentWordView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CurrentWordView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setSingleLine(false);
	}

	@Override
	public final void onRestoreInstanceState(Parcelable state)
	{
		// The restorer applies its saved values and hands the parent's own saved state back to
		// super.
		super.onRestoreInstanceState(restorer.restoreInstanceState(this, state));
	}

	@Override
	public final Parcelable onSaveInstanceState()
	{
		return restorer.saveInstanceState(this, super.onSaveInstanceState());
	}

	public void populateText(Game game)
	{
		setText(game.getAnswer());
	}
}
