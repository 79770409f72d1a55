/*
 * Serializable holder for one dictionary definition: its text, source dictionary, word and part of
 * speech, kept in public fields with plain getters.
 */
package au.com.pribetia.jumblee.wordnik;

import java.io.Serializable;

import util.JumbleSession;

public final class Definition implements Serializable {
    public String partOfSpeech;
    public String sourceDictionary;
    public String text;
    public String word;

    public String getPartOfSpeech() {
        return partOfSpeech;
    }

    public String getSourceDictionary() {
        return sourceDictionary;
    }

    public String getText() {
        return text;
    }

    public String getWord() {
        return word;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(Definition.class.getName());
        sb.append(": [ text=");
        sb.append(text);
        sb.append(" | sourceDictionary=");
        sb.append(sourceDictionary);
        sb.append(" | word=");
        sb.append(word);
        sb.append(" | partOfSpeech=");
        return JumbleSession.appendAndBuild(sb, partOfSpeech, " ]");
    }
}
