// Stand-in for the push registration service of Google Play services and Firebase (test host only):
// a Robolectric shadow of FirebaseInstanceId, named in robolectric.properties. The device service
// and Firebase's servers are not rebuilt; each installation gets one random token, as the service
// would hand it out.
package pushservice;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import java.util.UUID;
import standin.Instances;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

@Implements(FirebaseInstanceId.class)
public class ShadowFirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
    private String token = id + ":" + UUID.randomUUID().toString().replace("-", "");

    /** The one instance, made without its constructor, which needs the Firebase app and services. */
    @Implementation
    protected static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = Instances.newWithoutConstructor(FirebaseInstanceId.class);
        }
        return instance;
    }

    /** The service replaces the installation's token, as it does now and then; the new one is returned. */
    public static String refreshToken() {
        ShadowFirebaseInstanceId shadow = Shadow.extract(getInstance());
        shadow.token = shadow.id + ":" + UUID.randomUUID().toString().replace("-", "");
        return shadow.token;
    }

    /**
     * The task is already complete here, whereas Firebase's task completes later, once the service
     * answers.
     */
    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
        String token = this.token;
        return Tasks.forResult(new InstanceIdResult() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public String getToken() {
                return token;
            }
        });
    }
}
