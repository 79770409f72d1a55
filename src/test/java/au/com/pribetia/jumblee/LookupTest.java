/*
 * Checks the word-meaning dialog end to end against a Python definitions server started once for
 * the class. It covers the definition text and synonym links, each error's message, and the speak
 * button. Background steps run on the test thread, and the main looper is idled so the posted
 * finish step shows the dialog before it is read.
 */
package au.com.pribetia.jumblee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;

import app.dialog.WordMeaningFragment;
import au.com.pribetia.jumblee.dictionary.DictionaryActivity;
import task.TaskBase;

@RunWith(RobolectricTestRunner.class)
public class LookupTest {
    private static Process server;
    private DictionaryActivity dictionary;

    /** The stand-in definitions server, as the README starts it, on a free port. */
    @BeforeClass
    public static void startServer() throws Exception {
        int port;
        // Port 0 asks the system for a free port, which is then handed to the server.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        server = new ProcessBuilder("python3", "stubs/servers/definitions_server.py", "--port", String.valueOf(port))
                .redirectErrorStream(true).start();
        // Waits for the server's first output line, so lookups don't start before it is up.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        // fetch reads this property at each lookup, so every request goes to this server.
        System.setProperty("definitions.url", "http://127.0.0.1:" + port + "/v4");
    }

    @AfterClass
    public static void stopServer() {
        server.destroy();
    }

    @Before
    public void setUp() {
        // A direct executor runs runInBackground on the test thread; finishTask is still posted to
        // the main handler.
        TaskBase.executor = Runnable::run;
        dictionary = Robolectric.buildActivity(DictionaryActivity.class).setup().get();
    }

    private AlertDialog lookUp(String word) {
        ((WordMeaningFragment) dictionary.getSupportFragmentManager().findFragmentByTag("WordMeaningTaskFragment")).startLookup(word);
        shadowOf(Looper.getMainLooper()).idle();
        // The result dialog is found by its fragment tag, whichever outcome it shows.
        DialogFragment shown = (DialogFragment) dictionary.getSupportFragmentManager().findFragmentByTag("WordMeaningDialogFragment");
        assertNotNull(shown);
        return (AlertDialog) shown.getDialog();
    }

    private static TextView message(AlertDialog dialog) {
        return dialog.findViewById(R.id.message);
    }

    @Test
    public void aKnownWordShowsNumberedDefinitionsAndItsSynonymsLookThemselvesUp() {
        AlertDialog dialog = lookUp("angle");
        String text = message(dialog).getText().toString();
        // A Synonyms line comes first; each definition is numbered, with its part of speech on one
        // line and its text on the next.
        assertTrue(text, text.startsWith("Synonyms: "));
        assertTrue(text, text.contains("1 noun\nthe space between two lines"));
        assertTrue(text, text.contains("4 verb\nmove or proceed at an angle"));
        Spanned spanned = (Spanned) message(dialog).getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        assertTrue(links.length > 0);
        // Keeps the linked text so the next dialog can be matched to that synonym.
        String synonym = spanned.subSequence(spanned.getSpanStart(links[0]), spanned.getSpanEnd(links[0])).toString();
        links[0].onClick(message(dialog));
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment next = (DialogFragment) dictionary.getSupportFragmentManager().findFragmentByTag("WordMeaningDialogFragment");
        // The link starts a fresh lookup whose dialog carries the synonym as its word argument.
        assertEquals(synonym, next.getArguments().getString("word"));
        assertTrue(message((AlertDialog) next.getDialog()).getText().toString().contains("1 "));
    }

    @Test
    public void errorsGiveTheirOwnTexts() {
        // can't fails the letters-only check and xyzzyq finds no definitions, and each gets its
        // own message.
        assertEquals(dictionary.getString(R.string.wordmeaning_error_word_has_non_letters), message(lookUp("can't")).getText().toString());
        assertEquals(dictionary.getString(R.string.wordmeaning_error_no_meaning_found), message(lookUp("xyzzyq")).getText().toString());
        // Nothing listens on port 1, so the request fails; setProperty returns the old URL, which
        // finally restores for later tests.
        String server = System.setProperty("definitions.url", "http://127.0.0.1:1/v4");
        try {
            assertEquals(dictionary.getString(R.string.wordmeaning_error_unknown), message(lookUp("angle")).getText().toString());
        } finally {
            System.setProperty("definitions.url", server);
        }
    }

    @Test
    public void speakSaysTheWord() {
        JumbleeApplication app = (JumbleeApplication) RuntimeEnvironment.getApplication();
        // Fires the engine's init callback with SUCCESS so the app can speak.
        shadowOf(app.ttsEngine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AlertDialog dialog = lookUp("angle");
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertEquals("angle", shadowOf(app.ttsEngine).getLastSpokenText());
        // Speaking leaves the dialog open.
        assertTrue(dialog.isShowing());
    }
}
