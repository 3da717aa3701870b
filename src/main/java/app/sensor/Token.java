/*
 * Wraps a single non-null string value so it can be passed and compared as its own type; equality
 * and hash come straight from the string.
 */
package app.sensor;

import kotlin.jvm.internal.Intrinsics;

public final class Token {

    public final String value;

    public Token(String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.value = value;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof Token) {
            return Intrinsics.areEqual(this.value, ((Token) obj).value);
        }
        return false;
    }

    public int hashCode() {
        String value = this.value;
        if (value != null) {
            // Returns the string's own hash, e.g. Token("a") hashes to 97.
            return value.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Token(value=");
        sb.append(this.value);
        sb.append(")");
        return sb.toString();
    }
}
