package app.linereader;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * lineNumber counts every line attempted, including skipped lines and lines whose read failed.
 */
public final class LineReader {
    public final BufferedReader reader;
    public int linesToSkip;
    public int lineNumber = 0;
    public boolean endOfInput = false;

    public LineReader(int linesToSkip, InputStream stream) {
        this.linesToSkip = linesToSkip;
        // InputStreamReader without a charset decodes with the platform default.
        this.reader = new BufferedReader(new InputStreamReader(stream), 8192);
    }

    // Discards the lines still to be skipped, then reads the next line.
    public final boolean skipAndReadLine(StringBuilder sb) {
        while (true) {
            if (this.linesToSkip > 0) {
                try {
                    if (!readLine(sb)) {
                        return false;
                    }
                } catch (IOException e) {
                    // A failed discard still counts as skipped, because readLine decrements
                    // linesToSkip before reading, so the loop moves on.
                    Log.e("Lexathon", "Failed to read (and discard) line " + this.lineNumber);
                }
            } else {
                try {
                    return readLine(sb);
                } catch (IOException e) {
                    Log.e("Lexathon", "Failed to read line " + this.lineNumber);
                    return false;
                }
            }
        }
    }

    // Reads one line into sb, dropping carriage returns; false once the input is used up.
    public final boolean readLine(StringBuilder sb) throws IOException {
        if (this.endOfInput) {
            return false;
        }
        sb.setLength(0);
        this.lineNumber++;
        // Decremented on every read, so it goes negative once skipping is done; only whether it is
        // above zero matters.
        this.linesToSkip--;
        while (true) {
            int c = this.reader.read();
            if (c == -1) {
                this.endOfInput = true;
                // A last line with no newline is still returned; an empty tail is not.
                return sb.length() > 0;
            }
            // CR is dropped, so CRLF and LF endings read the same.
            if (c == '\r') {
                continue;
            } else if (c == '\n') {
                return true;
            } else {
                sb.append((char) c);
            }
        }
    }
}
