/*
 * Carries the failing billing response code, immutable, with a toString naming it for logs.
 */
package queries;

/**
 * A purchase query failed.
 */
public final class QueryFailureEvent {
    public final int responseCode;

    public QueryFailureEvent(int responseCode) {
        this.responseCode = responseCode;
    }

    @Override
    public String toString() {
        return "QueryFailureEvent{responseCode=" + responseCode + "}";
    }
}
