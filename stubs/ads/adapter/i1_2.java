// Stand-in for the ad SDK's interface i1_2 (a section payload reader).
package ads.adapter;

import t0.c_2;

public interface i1_2 {
    void d(iq0 source, wa1 payload, c_2 callback);

    void f(fa reader);
}
