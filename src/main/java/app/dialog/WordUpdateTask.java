/*
 * Saves a word change to the activity's JumbleeRepository. Mode 0 records an addition and any
 * other mode a removal, each through saveDictionaryModification while holding the repository's
 * lock. The constructor keeps the word as given for mode 1 and trims it for every other mode.
 */
package app.dialog;

import app.jumble.AbstractAppActivity;
import app.jumble.data.JumbleeRepository;
import app.logging.Logger;

public final class WordUpdateTask implements Runnable {

    public final AbstractAppActivity activity;
    public final String word;
    public final int mode;

    public WordUpdateTask(final AbstractAppActivity activity, final String word, final int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                this.activity = activity;
                this.word = word;
                break;
            default:
                this.activity = activity;
                // trim throws NullPointerException for a null word in these modes; for example, "
                // cat " is stored as "cat".
                this.word = word.trim();
                break;
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                addWord(); // DictionaryWordAdditionTask
                break;
            default: { // DictionaryWordRemovalTask
                Logger.getInstance().log("DictionaryWordRemovalTask#run()");
                final JumbleeRepository dictionary = activity.getWordDatabase();
                // Locking on the repository instance serialises this write with any other code
                // that synchronises on the same object.
                synchronized (dictionary) {
                    dictionary.saveDictionaryModification(word, false);
                }
                break;
            }
        }
    }

    private void addWord() {
        Logger.getInstance().log("DictionaryWordAdditionTask#run()");
        final JumbleeRepository dictionary = activity.getWordDatabase();
        synchronized (dictionary) {
            dictionary.saveDictionaryModification(word, true);
        }
    }
}
