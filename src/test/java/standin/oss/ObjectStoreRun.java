package standin.oss;

import org.junit.Test;

/**
 * Runs the object store stand-in until it is stopped (README: "Stand-ins (stubs/)").
 * Not a test: run it with -Dtest=ObjectStoreRun.
 */
public class ObjectStoreRun {
    @Test
    public void run() throws Exception {
        ObjectStore.main(new String[0]);
    }
}
