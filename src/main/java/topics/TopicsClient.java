/*
 * Specialises TopicsBase's conversions between its own TopicsRequest and TopicsResponse and the
 * platform topics types, chosen by variant. For variants 0, 1, 2 and 4, convertRequest builds a
 * GetTopicsRequest carrying only the request's shouldRecordObservation flag; any other variant
 * uses the base conversion. convertResponse overrides only variants 0 and 2, passing the platform
 * response to d2.i, and leaves the rest to TopicsBase.
 */
package topics;

import platform.ApiCompat;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.GetTopicsResponse;
import android.adservices.topics.TopicsManager;

import com.google.android.gms.internal.measurement.d2;

import checks.NullCheck;

public final class TopicsClient extends TopicsBase {
    // Selects which conversions this client overrides.
    public final int variant;

    public TopicsClient(TopicsManager topicsManager, int variant) {
        super(topicsManager);
        this.variant = variant;
    }

    @Override
    public GetTopicsRequest convertRequest(TopicsRequest request) {
        // The four overriding cases are identical; for example, variant 3 or 5 reaches default and
        // gets TopicsBase's request conversion.
        switch (this.variant) {
            case 0:
                {
                    NullCheck.checkParameter(request, "request");
                    // Only the observation flag is set; every other builder setting keeps the
                    // platform default.
                    GetTopicsRequest topicsRequest = ApiCompat.asTopicsRequestBuilder(ApiCompat.newTopicsRequestBuilder())
                            .setShouldRecordObservation(request.shouldRecordObservation).build();
                    NullCheck.checkValue(topicsRequest, "Builder()\n            .s\u2026ion)\n            .build()");
                    return topicsRequest;
                }
            case 1:
                {
                    NullCheck.checkParameter(request, "request");
                    GetTopicsRequest topicsRequest = ApiCompat.asTopicsRequestBuilder(ApiCompat.newTopicsRequestBuilder())
                            .setShouldRecordObservation(request.shouldRecordObservation).build();
                    NullCheck.checkValue(topicsRequest, "Builder()\n            .s\u2026ion)\n            .build()");
                    return topicsRequest;
                }
            case 2:
                {
                    NullCheck.checkParameter(request, "request");
                    GetTopicsRequest topicsRequest = ApiCompat.asTopicsRequestBuilder(ApiCompat.newTopicsRequestBuilder())
                            .setShouldRecordObservation(request.shouldRecordObservation).build();
                    NullCheck.checkValue(topicsRequest, "Builder()\n            .s\u2026ion)\n            .build()");
                    return topicsRequest;
                }
            case 4:
                {
                    NullCheck.checkParameter(request, "request");
                    GetTopicsRequest topicsRequest = ApiCompat.asTopicsRequestBuilder(ApiCompat.newTopicsRequestBuilder())
                            .setShouldRecordObservation(request.shouldRecordObservation).build();
                    NullCheck.checkValue(topicsRequest, "Builder()\n            .s\u2026ion)\n            .build()");
                    return topicsRequest;
                }
            default:
                return super.convertRequest(request);
        }
    }

    @Override
    public TopicsResponse convertResponse(GetTopicsResponse response) {
        // Variants 1 and 4 override the request conversion but not this one, so their responses
        // still go through TopicsBase.
        switch (this.variant) {
            case 0:
                NullCheck.checkParameter(response, "response");
                return d2.i(response);
            case 2:
                NullCheck.checkParameter(response, "response");
                return d2.i(response);
            default:
                return super.convertResponse(response);
        }
    }
}
