/*
 * Multi-line text view that shows the remaining game time as seconds with an "s" suffix, keeping
 * its text, enabled state and visibility across state saves.
 */
package au.com.pribetia.jumblee.game.widget;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class GameClockView extends AppCompatTextView
{
	private final TextViewStateRestorer restorer = new TextViewStateRestorer();
	private final SimpleCharSequence buffer = new SimpleCharSequence(20);

	public GameClockView(Context context)
	{
		this(context, null);
	}

	public GameClockView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public GameClockView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setSingleLine(false);
	}

	@Override
	public final void onRestoreInstanceState(Parcelable state)
	{
		super.onRestoreInstanceState(restorer.restoreInstanceState(this, state));
	}

	@Override
	public final Parcelable onSaveInstanceState()
	{
		return restorer.saveInstanceState(this, super.onSaveInstanceState());
	}

	public void setTimeRemaining(int seconds)
	{
		// Clearing first lets the one 20-char buffer be reused on every call; 75 gives "75s". Only
		// the first length() chars are shown, since the array can still hold chars from a longer
		// earlier value.
		buffer.clear();
		buffer.appendSeconds(seconds);
		setText(buffer.getChars(), 0, buffer.length());
	}
}
