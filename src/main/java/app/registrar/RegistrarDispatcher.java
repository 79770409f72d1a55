/*
 * One class fills three callback roles, and the kind field chooses what create builds. onFailure
 * ignores the exception, and apply turns a ReportEvent into the UTF-8 bytes of the string that
 * ReportEncoder produces.
 */
package app.registrar;

import app.transport.PayloadTransformer;

import com.google.firebase.datatransport.TransportRegistrar;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import app.report.ReportEvent;
import app.serialization.SerializerConfig;

import java.nio.charset.Charset;

import app.components.FailureHandler;
import app.components.InstanceFactory;

import app.container.JumbleDraft;

public final class RegistrarDispatcher implements FailureHandler, PayloadTransformer, InstanceFactory {
    public final int kind;

    public RegistrarDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
    }

    @Override
    public Object apply(Object obj) {
        // Any argument that is not a ReportEvent fails here with a ClassCastException.
        ReportEvent report = (ReportEvent) obj;
        SerializerConfig.INSTANCE.getClass();
        return ReportEncoder.INSTANCE.encode(report).getBytes(Charset.forName("UTF-8"));
    }

    // The kind picks which registrar component is created.
    @Override
    public Object create(JumbleDraft jumbleDraft) {
        // Kinds 7, 8 and 9 choose among three TransportRegistrar factories, and every other kind
        // falls through to FirebaseInstallationsRegistrar.
        switch (this.kind) {
            case 7: return TransportRegistrar.c(jumbleDraft);
            case 8: return TransportRegistrar.b(jumbleDraft);
            case 9: return TransportRegistrar.a(jumbleDraft);
            default: return FirebaseInstallationsRegistrar.a(jumbleDraft);
        }
    }
}
