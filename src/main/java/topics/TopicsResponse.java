package topics;

import lists.EmptyItems;

import checks.NullCheck;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

/** Topics and encrypted topics returned for a topics request. */
public final class TopicsResponse {
    /** Topics. */
    public final List topics;
    /** Encrypted topics. */
    public final Object encryptedTopics;
    /** Instantiates {@link TopicsResponse} with Topics only. */
    public TopicsResponse(List topics) {
        // A topics-only response carries the shared empty list as its encrypted topics.
        this(topics, EmptyItems.INSTANCE);
    }
    /** Instantiates {@link TopicsResponse} with Topics and Encrypted Topics. */
    public TopicsResponse(List topics, List encryptedTopics) {
        // Only topics is checked, and equals later casts encryptedTopics to List.
        NullCheck.checkParameter(topics, "topics");
        this.topics = topics;
        this.encryptedTopics = encryptedTopics;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TopicsResponse)) return false;
        TopicsResponse other = (TopicsResponse) o;
        // Order is ignored: sizes and element sets must both match, so [a, a, b] equals [a, b, b]
        // (size 3 each, set {a, b}).
        return topics.size() == other.topics.size()
                && ((List) encryptedTopics).size() == ((List) other.encryptedTopics).size()
                && new HashSet<>(topics).equals(new HashSet<>(other.topics))
                && new HashSet<>((Collection) encryptedTopics).equals(new HashSet<>((Collection) other.encryptedTopics));
    }

    @Override
    public final int hashCode() {
        // Hashed as sets, so responses that equals takes as equal hash alike.
        return Objects.hash(new HashSet<>(topics), new HashSet<>((Collection) encryptedTopics));
    }

    @Override
    public final String toString() {
        return "GetTopicsResponse: Topics=" + topics + ", EncryptedTopics=" + encryptedTopics;
    }
}
