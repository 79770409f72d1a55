/*
 * Shows a list of words as coloured, underlined links in a multi-line text view, either as the
 * whole text or inside a formatted summary line. Each populate method stores the word list, its
 * comma-joined form and the full plain text, then setWordLinks has SpanConstructor wrap each word
 * in a ColoredClickableSpan. Those three fields and the dictionary flag are saved with the view
 * state, so a restore can rebuild the spans that the saved plain text lacks.
 */
package au.com.pribetia.jumblee.game.widget;

import app.jumble.AttrIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import au.com.pribetia.jumblee.R;

import app.jumble.AbstractAppActivity;
import util.JumbleSession;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.widget.AppCompatTextView;

public final class AnswerView extends AppCompatTextView
{
	private static final String ALLOW_DICTIONARY_ADDITION = "allowDictionaryAddition";
	private static final String UNSPANNED_TEXT_STRING = "unspannedTextString";
	private static final String WORDS_LIST = "wordsList";
	private static final String WORDS_STRING = "wordsString";
	private final TextViewStateRestorer restorer = new TextViewStateRestorer();
	private ArrayList<String> wordList = new ArrayList<String>();
	private String wordsString = "";
	/**
	 * Full plain text before spans are added; the joined words sit inside it, at index 0 when
	 * populateWordsText set it.
	 */
	private String unspannedText = "";
	private boolean allowDictionaryAddition;
	private boolean provideWordDefinition;

	public AnswerView(Context context)
	{
		this(context, null);
	}

	public AnswerView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AnswerView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		setSingleLine(false);
		// Index 0 gives allowDictionaryAddition, default false, and index 2 gives
		// provideWordDefinition, default true; only the first of these is saved with the view
		// state, the other is read again from attributes at construction.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.styleAttrIds);
		allowDictionaryAddition = typedArray.getBoolean(0, false);
		provideWordDefinition = typedArray.getBoolean(2, true);
		typedArray.recycle();
	}

	/**
	 * Joins with a comma and space, so [cat, act] gives "cat, act"; an empty list gives an empty
	 * string.
	 */
	private static String getWordsAsString(List<String> words)
	{
		StringBuilder sb = new StringBuilder();
		for (String str : words)
		{
			if (sb.length() > 0)
			{
				sb.append(", ");
			}
			sb.append(str);
		}
		return sb.toString();
	}

	/**
	 * startAt is where the word search begins in unspannedText; the LinkMovementMethod is what
	 * passes taps on to the clickable spans.
	 */
	private void setWordLinks(int startAt, boolean shouldLogWords)
	{
		SpanConstructor spanConstructor = new SpanConstructor(allowDictionaryAddition, unspannedText, provideWordDefinition, shouldLogWords);
		spanConstructor.configureSpans(startAt, wordList);
		setText(spanConstructor.getStringBuilder());
		setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public synchronized void onRestoreInstanceState(Parcelable parcelable)
	{
		Bundle bundle = (Bundle) parcelable;
		unspannedText = bundle.getString(UNSPANNED_TEXT_STRING);
		wordsString = bundle.getString(WORDS_STRING);
		wordList = bundle.getStringArrayList(WORDS_LIST);
		allowDictionaryAddition = bundle.getBoolean(ALLOW_DICTIONARY_ADDITION);
		setText("");
		// The restorer puts back the saved plain text, which has no spans, so the links are
		// rebuilt from the restored fields afterwards, with logging off.
		super.onRestoreInstanceState(restorer.restoreInstanceState(this, parcelable));
		setWordLinks(unspannedText.indexOf(wordsString), false);
	}

	@Override
	public synchronized Parcelable onSaveInstanceState()
	{
		// The view's own keys go into the same bundle the restorer builds, which is the bundle
		// onRestoreInstanceState casts and reads them back from.
		Bundle bundle = restorer.saveInstanceState(this, super.onSaveInstanceState());
		bundle.putString(UNSPANNED_TEXT_STRING, unspannedText);
		bundle.putString(WORDS_STRING, wordsString);
		bundle.putStringArrayList(WORDS_LIST, wordList);
		bundle.putBoolean(ALLOW_DICTIONARY_ADDITION, allowDictionaryAddition);
		return bundle;
	}

	public synchronized void populateFoundWordsText(ArrayList<String> arrayList, int totalWordCount, boolean shouldLogWords)
	{
		this.wordList = arrayList;
		this.wordsString = getWordsAsString(arrayList);
		this.unspannedText = getContext().getString(R.string.found_words_text, arrayList.size(), totalWordCount, this.wordsString);
		// The search starts where the joined list begins, so words that also occur in the earlier
		// part of the formatted string are not linked there.
		setWordLinks(this.unspannedText.indexOf(this.wordsString), shouldLogWords);
	}

	public synchronized void populateWordsText(ArrayList<String> arrayList, boolean shouldLogWords)
	{
		wordList = arrayList;
		wordsString = getWordsAsString(arrayList);
		unspannedText = wordsString;
		// Here the text is the joined list itself, so the search starts at 0.
		setWordLinks(0, shouldLogWords);
	}

	/**
	 * Wraps the given text in a SpannableStringBuilder and attaches one span per word.
	 */
	public class SpanConstructor {
		private final SpannableStringBuilder stringBuilder;
		private final boolean allowDictionaryInclusion;
		private final boolean provideWordDefinition;
		private final boolean logWords;
		private final String text;

		private SpanConstructor(boolean allowDictionaryInclusion, String text, boolean provideWordDefinition, boolean shouldLogWords) {
			this.text = text;
			this.stringBuilder = new SpannableStringBuilder(text);
			this.allowDictionaryInclusion = allowDictionaryInclusion;
			this.provideWordDefinition = provideWordDefinition;
			this.logWords = shouldLogWords;
		}

		private void configureSpans(int start, List<String> list)
		{
			for (String word : list)
			{
				// Each word is searched from the end of the previous match, so in "cat, at" the
				// word "at" maps to index 5 rather than inside "cat". A word not found from there
				// throws a RuntimeException carrying the word, the start index and the text.
				int wordStart = text.indexOf(word, start);
				if (wordStart == -1)
				{
					throw new RuntimeException(JumbleSession.appendAndBuild(new StringBuilder("Jumblee-38 word='").append(word).append("' start=").append(start).append(" text='"), text, "'"));
				}
				int wordEnd = word.length() + wordStart;
				// Words of exactly nine letters get their own colour; all others use the link
				// colour.
				int color = getResources().getColor(word.length() == 9 ? R.color.nine_letter_word : R.color.word_link);
				ColoredClickableSpan colouredSpan = new ColoredClickableSpan((AbstractAppActivity) getContext(), color, word, allowDictionaryInclusion, provideWordDefinition);
				stringBuilder.setSpan(colouredSpan, wordStart, wordEnd, 0);
				start = wordEnd;
			}
		}

		public SpannableStringBuilder getStringBuilder() {
			return this.stringBuilder;
		}
	}
}
