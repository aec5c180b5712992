/*
 * Takes a wd response and, if it is not null, passes its j field and the stored context to
 * utilHelper.e with both flags true; a null response is ignored.
 */
package ads.log;

import android.content.Context;

import com.google.android.gms.internal.ads.r8;

import ads.adapter.wd;

final public class ContextedAdCallback extends r8 {
    public final Context context;
    public final com.google.android.gms.ads.internal.util.b_2 utilHelper;

    public ContextedAdCallback(com.google.android.gms.ads.internal.util.b_2 utilHelper, Context context) {
        this.utilHelper = utilHelper;
        this.context = context;
    }

    @Override // com.google.android.gms.internal.ads.r8
    public final void m3(wd response) {
        if (response == null) {
            return;
        }
        this.utilHelper.e(this.context, response.j, true, true);
    }
}
