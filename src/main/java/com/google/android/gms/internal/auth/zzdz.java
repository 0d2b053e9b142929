/*
 * Byte view over an array that always starts at index 0, with its length kept in zzc.
 */
package com.google.android.gms.internal.auth;

final class zzdz extends zzec {
    private final int zzc;

    public zzdz(byte[] bytes, int offset, int length) {
        super(bytes);
        zzef.zzi(0, length, bytes.length);
        this.zzc = length;
    }

    @Override
    public final byte zza(int i) {
        int length = this.zzc;
        // The OR is negative when i < 0 or i >= length; with length 4 and i = 4, 4 - 5 = -1, so it
        // throws.
        if (((length - (i + 1)) | i) >= 0) {
            return this.zza[i];
        }
        if (i < 0) {
            StringBuilder sb = new StringBuilder(22);
            sb.append("Index < 0: ");
            sb.append(i);
            throw new ArrayIndexOutOfBoundsException(sb.toString());
        }
        StringBuilder sb2 = new StringBuilder(40);
        sb2.append("Index > length: ");
        sb2.append(i);
        sb2.append(", ");
        sb2.append(length);
        throw new ArrayIndexOutOfBoundsException(sb2.toString());
    }

    @Override
    public final byte zzb(int i) {
        // Reads the array without the range check that zza performs.
        return this.zza[i];
    }

    @Override
    public final int zzc() {
        return 0;
    }

    @Override
    public final int zzd() {
        return this.zzc;
    }
}
