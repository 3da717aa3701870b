package d.c.a;

/**
 * Gives k itself as the first type argument and TranscodeType as the second.
 */
public final class b<TranscodeType> extends k<b<TranscodeType>, TranscodeType> {
}
