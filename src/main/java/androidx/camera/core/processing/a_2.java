/*
 * Runnable that carries a processor-side object and one argument and, when run, calls the static
 * helper chosen by its tag, so the work can be queued on an executor.
 */
package androidx.camera.core.processing;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;

import java.util.concurrent.atomic.AtomicReference;

public final class a_2 implements Runnable {
    // Selects which target run() delegates to.
    public final int a;
    public final Object b;
    public final Object c;

    public a_2(Object obj, Object obj2, int i) {
        this.a = i;
        this.b = obj;
        this.c = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Tags 0, 2 and 3 call DefaultSurfaceProcessor with a pending snapshot, a surface request
        // or a surface output. Tag 1 calls SurfaceOutputImpl with an AtomicReference. Tag 4 and
        // every other value call SurfaceProcessorWithExecutor with a request or an output
        // respectively.
        switch (this.a) {
            case 0:
                DefaultSurfaceProcessor.a((DefaultSurfaceProcessor) this.b, (AutoValue_DefaultSurfaceProcessor_PendingSnapshot) this.c);
                return;
            case 1:
                AtomicReference atomicReference = (AtomicReference) this.c;
                SurfaceOutputImpl.k((SurfaceOutputImpl) this.b, atomicReference);
                return;
            case 2:
                DefaultSurfaceProcessor.l((DefaultSurfaceProcessor) this.b, (SurfaceRequest) this.c);
                return;
            case 3:
                DefaultSurfaceProcessor.g((DefaultSurfaceProcessor) this.b, (SurfaceOutput) this.c);
                return;
            case 4:
                SurfaceProcessorWithExecutor.b((SurfaceProcessorWithExecutor) this.b, (SurfaceRequest) this.c);
                return;
            default:
                SurfaceProcessorWithExecutor.a((SurfaceProcessorWithExecutor) this.b, (SurfaceOutput) this.c);
                return;
        }
    }
}
