/*
 * An empty final class with no fields or methods.
 */
package speech;

public final class SpeechController {
}
