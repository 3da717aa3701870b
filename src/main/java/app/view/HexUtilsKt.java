package app.view;

import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class HexUtilsKt {
    // Compiles the two-character grouping pattern; the result is not kept.
    static {
        Intrinsics.checkNotNullParameter("(.{2})", "pattern");
        Pattern pattern = Pattern.compile("(.{2})");
        Intrinsics.checkNotNullExpressionValue(pattern, "Pattern.compile(pattern)");
        Intrinsics.checkNotNullParameter(pattern, "nativePattern");
    }

    /**
     * Only colons are removed; example "AA:BB:CC" becomes "AABBCC".
     */
    public static final String removeColons(String str) {
        Intrinsics.checkNotNullParameter(str, "$this$removeColons");
        return StringsKt.replace(str, ":", "", false);
    }

    /**
     * The sensor id the backend knows a sensor by: its Bluetooth address without the colons, for
     * example "C0:FF:EE:00:00:01" gives "C0FFEE000001".
     */
    public static final String toSensorId(String address) {
        return removeColons(address);
    }
}
