/*
 * Builds a GET request from the base URL, the URL-encoded word and a comma list of dictionary
 * names. It reads the whole reply as a JSON array and turns each object into a Definition. fetch
 * is the only way to get an instance. Its checked errors split into a bad word, found before any
 * request is made, and any network or JSON failure.
 */
package lookup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import au.com.pribetia.jumblee.wordnik.Definition;

/**
 * The app's definitions client: asks the definitions server for a word's definitions, as JSON
 * objects with a text, a part of speech, a source dictionary and the word. The server's base URL
 * is the system property definitions.url.
 */
public final class DefinitionsResponse {
    private final List<Definition> definitions;
    /** Set when the lookup is cancelled. */
    public volatile boolean cancelled;

    private DefinitionsResponse(List<Definition> definitions) {
        this.definitions = definitions;
    }

    public static DefinitionsResponse fetch(String word, EnumSet<DictionarySource> sources) throws InvalidWordException, LookupFailedException {
        // The pattern needs one or more Unicode letters, so an empty word, can't or a word with
        // digits is refused here.
        if (!word.matches("\\p{L}+")) {
            throw new InvalidWordException("Not a word of letters: " + word, null);
        }
        StringBuilder query = new StringBuilder();
        for (DictionarySource source : sources) {
            // EnumSet iterates in declaration order, so {wiktionary, ahd} gives ahd,wiktionary; an
            // empty set sends an empty parameter.
            query.append(query.length() == 0 ? "" : ",").append(source.name());
        }
        try {
            URL url = new URL(System.getProperty("definitions.url", "http://127.0.0.1:8077/v4") + "/word.json/"
                    + URLEncoder.encode(word, "UTF-8") + "/definitions?sourceDictionaries=" + query);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Connect and read get ten seconds each, after which a timeout surfaces as an
            // IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // For a status of 400 or more getInputStream throws IOException, so such replies also
            // end as LookupFailedException.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                JSONArray array = new JSONArray(body.toString("UTF-8"));
                List<Definition> definitions = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    Definition definition = new Definition();
                    // Absent fields become null, except the word, which falls back to the word
                    // asked for.
                    definition.text = object.optString("text", null);
                    definition.partOfSpeech = object.optString("partOfSpeech", null);
                    definition.sourceDictionary = object.optString("sourceDictionary", null);
                    definition.word = object.optString("word", word);
                    definitions.add(definition);
                }
                return new DefinitionsResponse(definitions);
            } finally {
                // Runs after try-with-resources has closed the stream, on success and on failure
                // alike.
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            throw new LookupFailedException("Lookup of " + word + " failed", e);
        }
    }

    public List<Definition> getDefinitions() {
        return definitions;
    }
}
