/*
 * Static helpers that build strings, either by concatenation or by appending to a caller's
 * StringBuilder, plus a linear interpolate and a length helper. Methods that take a builder change
 * it in place and return all of its contents, so any text already in it comes first.
 */
package app.util.text;

import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.xmlpull.v1.XmlPullParser;

public class StringConcatUtils {
    /**
     * Computes (f - f2) * f3 + f4. For example, (5, 2, 3, 1) gives 10.
     */
    public static float interpolate(float f, float f2, float f3, float f4) {
        return ((f - f2) * f3) + f4;
    }

    /**
     * String.valueOf turns a null str into "null", so null with offset 1 gives 5.
     */
    public static int lengthWithOffset(String str, int i) {
        return String.valueOf(str).length() + i;
    }

    /**
     * A null argument appears as "null", and the fragment contributes its toString text.
     */
    public static String concatWithFragment(String str, Fragment fragment, String str2) {
        return str + fragment + str2;
    }

    public static String concat(String str, String str2) {
        return str + str2;
    }

    public static String concat3(String str, String str2, String str3) {
        return str + str2 + str3;
    }

    public static String appendIntAndString(StringBuilder sb, int i, String str) {
        sb.append(i);
        sb.append(str);
        return sb.toString();
    }

    public static String appendTwoStrings(StringBuilder sb, String str, String str2) {
        sb.append(str);
        sb.append(str2);
        return sb.toString();
    }

    public static String appendPositionDescription(XmlPullParser xmlPullParser, StringBuilder sb, String str) {
        sb.append(xmlPullParser.getPositionDescription());
        sb.append(str);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    public static StringBuilder newBuilderWithInt(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }

    /**
     * The append goes into the caller's builder before logging, so the builder still holds the
     * fragment text afterwards.
     */
    public static void logFragment(StringBuilder sb, Fragment fragment, String str) {
        sb.append(fragment);
        Log.d(str, sb.toString());
    }

    /**
     * The argument i only sets the initial capacity. The builder grows past it when needed, so the
     * result is never cut short.
     */
    public static String concatWithCapacity(int i, String str, String str2, String str3) {
        return new StringBuilder(i).append(str).append(str2).append(str3).toString();
    }

    /**
     * getSimpleName returns an empty string for anonymous classes, so both name slots would be
     * blank.
     */
    public static String appendClassNames(Class<?> cls, StringBuilder sb, String str, String str2) {
        sb.append(cls.getSimpleName());
        sb.append(str);
        sb.append(cls.getSimpleName());
        sb.append(str2);
        return sb.toString();
    }

    public static String concatInt(String str, int i) {
        return str + i;
    }

    public static String concatIntBetween(String str, int i, String str2) {
        return str + i + str2;
    }

    /**
     * Concatenation runs left to right as strings, so the ints are never added together: ("a", 1,
     * "b", 2) gives "a1b2".
     */
    public static String concatTwoInts(String str, int i, String str2, int i2) {
        return str + i + str2 + i2;
    }

    public static String concatLong(String str, long j) {
        return str + j;
    }

    /**
     * A null uri yields "null" in the result.
     */
    public static String concatUri(String str, Uri uri) {
        return str + uri;
    }
}
