package app.dialog;

import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;

import task.TaskBase;

import au.com.pribetia.jumblee.R;
import au.com.pribetia.jumblee.wordnik.Definition;

import java.util.List;
import java.util.Locale;
import java.util.SortedSet;
import java.util.TreeSet;

import lookup.DefinitionsResponse;
import lookup.InvalidWordException;
import lookup.LookupFailedException;
import lookup.Synonym;

/**
 * {@link TaskBase} subclass responsible for looking up a word's meaning.
 *
 */
public final class WordMeaningTask extends TaskBase
{
    /**
     * The word being searched for.
     */
    public final String word;

    /**
     * The {@link WordMeaningFragment} spawning this task.
     */
    public final WordMeaningFragment fragment;

    /**
     * Indicating whether this task has been cancelled.
     */
    public boolean cancelled = false;

    /**
     * The result of the search.
     */
    public DefinitionsResponse response;

    /**
     * The formatted definitions.
     */
    public CharSequence resultText;

    /**
     * Constructor taking the required parameters
     *
     * @param fragment the {@link WordMeaningFragment} spawning this task.
     * @param word     the word to search for
     */
    public WordMeaningTask(final WordMeaningFragment fragment, final String word) {
        // The meaning of 4 is defined by TaskBase and is not visible here; every BackgroundTask
        // constructor passes the same value.
        super(4);
        this.fragment = fragment;
        this.word = word;
    }

    @Override
    public void runInBackground() {
        try {
            // The response is stored on the task so that the fragment's cancel handler can set its
            // cancelled flag while the lookup is still running.
            response = DefinitionsResponse.fetch(word, WordMeaningFragment.dictionarySources);
            final List<Definition> meanings = response.getDefinitions();
            Log.d("Lexathon", "WordDefinitions found: " + meanings);
            // The cancel flag is checked only after the meanings have been fetched, so a cancelled
            // lookup shows the no-response text even if meanings arrived.
            if (response.cancelled) {
                // Lookup was cancelled
                resultText = fragment.strings.get(R.string.wordmeaning_error_no_response_data);
            } else if (meanings.isEmpty()) {
                resultText = fragment.strings.get(R.string.wordmeaning_error_no_meaning_found);
            } else {
                resultText = formatDefinitions(meanings);
                Log.d("Lexathon", "Formatted WordDefinition : " + resultText);
            }
        } catch (InvalidWordException bsve) {
            // Any word that the lookup rejects as invalid is reported as containing non-letters.
            resultText = fragment.strings.get(R.string.wordmeaning_error_word_has_non_letters);
        } catch (LookupFailedException ioe) {
            Log.w("Lexathon", "WordMeaningTaskFragment failed for : " + word, ioe);
            resultText = fragment.strings.get(R.string.wordmeaning_error_unknown);
        }
    }

    @Override
    public void finishTask() {
        // cancelled is set by WordMeaningFragment.onEvent. Message 1 reports a cancelled lookup
        // and message 2 carries the text.
        if (cancelled) {
            // Tell the dialog that the lookup was cancelled
            fragment.handler.sendEmptyMessage(1);
            // Both branches clear the fragment's reference to this task, so a later cancel event
            // finds no task to flag.
            clearFragmentTask();
        } else {
            // Pass a message to the dialog, updating its contents with the definition(s)
            final Bundle data = new Bundle();
            // The dialog reads the result under the key "message".
            data.putCharSequence("message", resultText);
            final Message msg = fragment.handler.obtainMessage(2);
            msg.setData(data);
            fragment.handler.sendMessage(msg);

            clearFragmentTask();
        }
    }

    /**
     * This runs before the background lookup, so the dialog is already showing while the
     * definitions load.
     */
    @Override
    public void prepareTask() {
        // Send a Bundle containing the word to the new dialog frag arguments
        final Bundle arguments = new Bundle();
        arguments.putString("word", word);

        // Create a new dialog fragment to display the meanings
        final WordMeaningDialogFragment newFragment = new WordMeaningDialogFragment();
        newFragment.setArguments(arguments);
        newFragment.show(fragment.getParentFragmentManager(), "WordMeaningDialogFragment");
    }

    /**
     * Clears the task field in the {@link WordMeaningFragment}, unless a later lookup replaced it.
     */
    public synchronized void clearFragmentTask() {
        if (fragment.task == this) {
            fragment.task = null;
        }
    }

    /**
     * Formats the list of {@link Definition}s, marking up the various parts of speech in italics.
     *
     * @param meanings the meanings that were returned for this search term
     *
     * @return the formatted definitions with clickable synonyms
     */
    public SpannableStringBuilder formatDefinitions(final List<Definition> meanings) {
        final StringBuilder wordMeaning = new StringBuilder();
        final SortedSet<Synonym> synonyms = new TreeSet<>();

        // For each definition, only the first of the four markers found is used, and the match
        // ignores case. The synonym is the text that starts one character after the marker and
        // runs to the first period, with xref tags removed. If there is no period, the whole
        // remainder is kept with its tags.
        for (final Definition def : meanings) {
            // Remove irrelevant text from the Definition of this meaning
            String synonym = null;

            final String definitionText = def.getText();   // expecting an HTML string
            if (definitionText != null) {
                for (int i = 0; i < 4; i++) {
                    final String marker = Synonym.markers[i];
                    final int synonymIndex = definitionText.toUpperCase(Locale.ROOT).indexOf(
                            marker.toUpperCase(Locale.ROOT));
                    if (synonymIndex != -1) {
                        synonym = definitionText.substring(synonymIndex + marker.length() + 1);

                        final int periodIndex = synonym.indexOf(".");
                        if (periodIndex != -1) {
                            synonym = synonym.substring(0, periodIndex).replace("<xref>", "").replace("</xref>", "");
                        }
                        break;
                    }
                }
            }

            // Add to list of synonyms (if applicable)
            if (synonym != null && !synonym.contains("}")) {
                synonyms.add(new Synonym(synonym));
            }
        }

        if (!synonyms.isEmpty()) {
            wordMeaning.append(fragment.strings.get(R.string.synonym_tag));
            boolean first = true;
            for (final Synonym synonym : synonyms) {
                if (first) {
                    wordMeaning.append(" ");
                    first = false;
                } else {
                    wordMeaning.append(", ");
                }
                // Offsets are taken in the raw string before any HTML is appended. They only match
                // the text Html.fromHtml produces while the tag and synonyms contain no markup or
                // entities.
                synonym.start = wordMeaning.length();
                wordMeaning.append(synonym.text);
                synonym.end = wordMeaning.length();
            }
        }

        // Assemble the entire definition (one or more formatted {@link Definition}s, one per line).
        int defNr = 1;
        for (final Definition def : meanings) {
            // A blank line separates blocks, so the first definition has no leading gap when there
            // are no synonyms.
            if (wordMeaning.length() > 0) {
                wordMeaning.append("<br/><br/>");
            }
            wordMeaning.append("<b>");
            // Definitions are numbered from 1. The first becomes "<b>1</b>  <i>noun</i><br/>"
            // followed by its text.
            wordMeaning.append(defNr++);
            wordMeaning.append("</b>");
            wordMeaning.append("  <i>");
            wordMeaning.append(def.getPartOfSpeech());
            wordMeaning.append("</i><br/>");
            wordMeaning.append(def.getText());
        }

        // Convert the unadorned String into a Spannable styled with HTML tags and add the synonyms spans.
        final Spanned spannedTemp = Html.fromHtml(wordMeaning.toString());
        final SpannableStringBuilder definitionText = new SpannableStringBuilder(spannedTemp);

        // Iterate through the synonyms, adding clickable links.
        for (final Synonym syn : synonyms) {
            definitionText.setSpan(new WordLinkSpan(this, syn), syn.start, syn.end, 0);
        }
        return definitionText;
    }
}
