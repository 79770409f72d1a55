/*
 * Immutable topic value made of taxonomy version, model version and topic code, with equality over
 * all three fields and a matching hand-written hash.
 */
package topics;

import com.google.android.gms.internal.ads.Dn;

import strings.StringConcat;

/** Represents Topic from Topics API. */
public final class Topic {
    // Taxonomy version of given topic.
    public final long mTaxonomyVersion;

    // Model version of given topic.
    public final long mModelVersion;

    // Code of the topic.
    public final int mTopicCode;

    /**
     * Arguments take the topic code first, unlike the field declaration order.
     */
    public Topic(
            int topicCode,
            long taxonomyVersion,
            long modelVersion) {
        mTaxonomyVersion = taxonomyVersion;
        mModelVersion = modelVersion;
        mTopicCode = topicCode;
    }

    @Override
    public String toString() {
        return StringConcat.concat("Topic { ",
                Dn.o(new StringBuilder("TaxonomyVersion=").append(mTaxonomyVersion)
                        .append(", ModelVersion=").append(mModelVersion)
                        .append(", TopicCode="), mTopicCode, " }"));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Topic)) return false;
        Topic other = (Topic) o;
        return mTaxonomyVersion == other.mTaxonomyVersion
                && mModelVersion == other.mModelVersion
                && mTopicCode == other.mTopicCode;
    }

    @Override
    public int hashCode() {
        int _hash = 0;
        // Each long is folded to an int by XORing its high and low halves; for taxonomy 1, model 2
        // and code 3 the hash is ((1*31)+2)*31+3 = 1026.
        _hash = 31 * _hash + (int) (mTaxonomyVersion ^ (mTaxonomyVersion >>> 32));
        _hash = 31 * _hash + (int) (mModelVersion ^ (mModelVersion >>> 32));
        _hash = 31 * _hash + mTopicCode;
        return _hash;
    }
}
