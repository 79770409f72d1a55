/*
 * Clickable text span that draws its word underlined in a fixed colour and, when tapped, opens a
 * WordLookupDialogFragment for that word with the two stored flags. AnswerView creates one per
 * word, casting its context to AbstractAppActivity.
 */
package au.com.pribetia.jumblee.game.widget;

import app.dialog.WordLookupDialogFragment;
import app.jumble.AbstractAppActivity;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/** @see AnswerView#setWordLinks */
final class ColoredClickableSpan extends ClickableSpan
{
	private final AbstractAppActivity activity;
	private final boolean allowDictionaryInclusion;
	private final int color;
	private final boolean provideWordDefinition;
	private final String word;

	public ColoredClickableSpan(AbstractAppActivity activity, int color, String word, boolean allowDictionaryInclusion, boolean provideWordDefinition)
	{
		this.activity = activity;
		this.color = color;
		this.word = word;
		this.allowDictionaryInclusion = allowDictionaryInclusion;
		this.provideWordDefinition = provideWordDefinition;
	}

	@Override
	public void onClick(View widget)
	{
		// No dialog is shown while the activity's stateSaved flag is set, since FragmentManager
		// throws when a dialog is committed after state is saved.
		if (activity.stateSaved)
			return;

		WordLookupDialogFragment.newInstance(word, allowDictionaryInclusion, provideWordDefinition)
			.show(activity.getSupportFragmentManager(), "WordPopupFragment");
	}

	@Override
	public void updateDrawState(TextPaint textPaint)
	{
		textPaint.setColor(color);
		textPaint.setUnderlineText(true);
	}
}
