/*
 * Comparator whose tag picks one of two orderings, each relying on the helper object stored in b.
 */
package androidx.camera.core.internal.compat.workaround;

import androidx.camera.core.impl.SessionConfig;

import java.util.Comparator;
import java.util.Map;

import org.apache.commons.compress.harmony.pack200.BandSet;

public final class a_2 implements Comparator {
    // Selects which comparison compare() delegates to.
    public final int a;
    public final Object b;

    public a_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        // Tag 0 orders session output configs through the SurfaceSorter held in b. Any other tag
        // compares Integer values using b as a Map. In both cases the sign of the result is
        // whatever the helper returns.
        switch (this.a) {
            case 0:
                SessionConfig.OutputConfig outputConfig = (SessionConfig.OutputConfig) obj;
                SessionConfig.OutputConfig outputConfig2 = (SessionConfig.OutputConfig) obj2;
                return SurfaceSorter.a((SurfaceSorter) this.b, outputConfig, outputConfig2);
            default:
                Integer num = (Integer) obj;
                Integer num2 = (Integer) obj2;
                return BandSet.c((Map) this.b, num, num2);
        }
    }
}
