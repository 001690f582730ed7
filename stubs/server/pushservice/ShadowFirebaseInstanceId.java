// Stand-in for the push registration service of Google Play services and Firebase (test host only):
// a Robolectric shadow of FirebaseInstanceId, named in robolectric.properties. The device service
// and Firebase's servers are not rebuilt; each installation gets one random token, as the service
// would hand it out.
package pushservice;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.UUID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(FirebaseInstanceId.class)
public class ShadowFirebaseInstanceId {
    private static FirebaseInstanceId instance;

    private final String id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
    private final String token = id + ":" + UUID.randomUUID().toString().replace("-", "");

    /** The one instance, made without its constructor, which needs the Firebase app and services. */
    @Implementation
    protected static synchronized FirebaseInstanceId getInstance() throws Exception {
        if (instance == null) {
            Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            unsafe.setAccessible(true);
            Object u = unsafe.get(null);
            instance = (FirebaseInstanceId) u.getClass().getMethod("allocateInstance", Class.class)
                    .invoke(u, FirebaseInstanceId.class);
            // what Robolectric's instrumented constructor does first: attach this shadow
            Method init = FirebaseInstanceId.class.getDeclaredMethod("$$robo$init");
            init.setAccessible(true);
            init.invoke(instance);
        }
        return instance;
    }

    @Implementation
    protected Task<InstanceIdResult> getInstanceId() {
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
