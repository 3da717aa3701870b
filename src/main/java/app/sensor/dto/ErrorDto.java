package app.sensor.dto;

/**
 * Fields are filled by JSON binding and may each be null.
 */
public final class ErrorDto {

    @d.d.c.u.b("message")
    public String message;
    @d.d.c.u.b("code")
    public Integer code;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof ErrorDto) {
            ErrorDto errorDto = (ErrorDto) obj;
            return t.q.b.j.a(this.message, errorDto.message) && t.q.b.j.a(this.code, errorDto.code);
        }
        return false;
    }

    /**
     * A null field counts as 0, so equal objects with null fields still hash alike.
     */
    public int hashCode() {
        String message = this.message;
        int codeHash = 0;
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
