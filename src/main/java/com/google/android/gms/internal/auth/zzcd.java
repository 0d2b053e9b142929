/*
 * Immutable value pairing a Context with an optional zzdj. Equality, hashing and toString all
 * derive from those two fields, so two instances holding equal values compare equal and hash
 * alike.
 */
package com.google.android.gms.internal.auth;

import android.content.Context;

import javax.annotation.Nullable;

final class zzcd extends zzda {
    private final Context zza;
    @Nullable
    private final zzdj zzb;

    public zzcd(Context context, @Nullable zzdj hermeticFileOverrides) {
        this.zza = context;
        this.zzb = hermeticFileOverrides;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any zzda is accepted and read through its zza() and zzb() accessors, so equality is not
        // tied to this concrete class.
        if (obj instanceof zzda) {
            zzda other = (zzda) obj;
            if (!this.zza.equals(other.zza())) {
                return false;
            }
            zzdj overrides = this.zzb;
            zzdj otherOverrides = other.zzb();
            // Null-safe comparison: two null overrides match, but null against non-null does not.
            if (overrides != null ? !overrides.equals(otherOverrides) : otherOverrides != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.zza.hashCode();
        zzdj overrides = this.zzb;
        // A null zzdj adds 0. For example, a context hash of 0 with null overrides gives (0 ^
        // 1000003) * 1000003, which overflows int to -721379959.
        return ((hashCode ^ 1000003) * 1000003) ^ (overrides == null ? 0 : overrides.hashCode());
    }

    @Override
    public final String toString() {
        String contextText = this.zza.toString();
        // String.valueOf prints "null" for absent overrides instead of throwing.
        String overridesText = String.valueOf(this.zzb);
        StringBuilder sb = new StringBuilder();
        sb.append("FlagsContext{context=");
        sb.append(contextText);
        sb.append(", hermeticFileOverrides=");
        sb.append(overridesText);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final Context zza() {
        return this.zza;
    }

    @Override
    @Nullable
    public final zzdj zzb() {
        return this.zzb;
    }
}
