/*
 * Supplies a theme color for a BleScanViewHolder as a lazily evaluated function. Index 0 resolves
 * colorError and index 1 resolves colorPrimary from the holder's context, so locals must be that
 * holder.
 */
package app.listitem;

import app.util.AppUtilsKt;
import com.syrivia.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AttrColorProvider extends Lambda<Integer> implements Function0<Integer> {
    public final int index;
    public final Object locals;

    @Override
    public final Integer invoke() {
        // Each call resolves the attribute afresh; the Lazy that wraps this function in
        // BleScanViewHolder caches the result.
        switch (this.index) {
            case 0:
                return Integer.valueOf(AppUtilsKt.getColorFromAttr(((BleScanViewHolder) this.locals).getContext(), R.attr.colorError));
            case 1:
                return Integer.valueOf(AppUtilsKt.getColorFromAttr(((BleScanViewHolder) this.locals).getContext(), R.attr.colorPrimary));
            default:
                throw null;
        }
    }

    public AttrColorProvider(int i, Object obj) {
        super(0);
        this.index = i;
        this.locals = obj;
    }
}
