// Stand-in for the ad SDK's byte reader fa: hands on to ExoPlayer's ParsableByteArray.
package ads.adapter;

import com.google.android.exoplayer2.util.ParsableByteArray;

public final class fa {
    public final ParsableByteArray bytes;

    public fa(byte[] data) {
        this.bytes = new ParsableByteArray(data);
    }

    public int s() {
        return bytes.readUnsignedByte();
    }

    public void g(int count) {
        bytes.skipBytes(count);
    }

    public int i() {
        return bytes.bytesLeft();
    }

    public void a(ea target, int count) {
        bytes.readBytes(target.bits, count);
    }
}
