/*
 * Gson-mapped record with a nullable message string and a nullable numeric code; both fields are
 * mutable and filled from the JSON keys named in the annotations.
 */
package app.sensor.dto;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorDto {

    @SerializedName("message")
    public String message;
    @SerializedName("code")
    public Integer code;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ErrorDto) {
            ErrorDto errorDto = (ErrorDto) obj;
            // Both fields are nullable, so areEqual treats two nulls as equal.
            return Intrinsics.areEqual(this.message, errorDto.message) && Intrinsics.areEqual(this.code, errorDto.code);
        }
        return false;
    }

    public int hashCode() {
        String message = this.message;
        int codeHash = 0;
        // A missing message or code contributes 0; e.g. message null and code 5 hash to 0*31+5 =
        // 5.
        int messageHash = (message != null ? message.hashCode() : 0) * 31;
        Integer code = this.code;
        if (code != null) {
            codeHash = code.hashCode();
        }
        return messageHash + codeHash;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ErrorDto(message=");
        sb.append(this.message);
        sb.append(", code=");
        sb.append(this.code);
        sb.append(")");
        return sb.toString();
    }
}
