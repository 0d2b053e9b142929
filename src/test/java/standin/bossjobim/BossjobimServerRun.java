package standin.bossjobim;

import org.junit.Test;

/**
 * Runs the bossjobim stand-in server until it is stopped (README: "The bossjobim server stand-in").
 * Not a test: run it with -Dtest=BossjobimServerRun.
 */
public class BossjobimServerRun {
    @Test
    public void run() throws Exception {
        BossjobimServer.main(new String[0]);
    }
}
