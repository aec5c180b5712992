// Stand-in for the ad SDK's bit reader ea: hands on to ExoPlayer's ParsableBitArray.
package ads.adapter;

import com.google.android.exoplayer2.util.ParsableBitArray;

public final class ea {
    public final ParsableBitArray bits;

    public ea(byte[] data, int limit, int unused) {
        this.bits = new ParsableBitArray(data, limit);
    }

    public int f(int count) {
        return bits.readBits(count);
    }

    public void x(int count) {
        bits.skipBits(count);
    }
}
