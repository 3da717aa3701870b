package app.sensor.dto;

/**
 * Single nullable token filled from JSON.
 */
public final class TokenDto {

    @d.d.c.u.b("mobileToken")
    public String mobileToken;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof TokenDto) {
            return t.q.b.j.a(this.mobileToken, ((TokenDto) obj).mobileToken);
        }
        return false;
    }

    public int hashCode() {
        String mobileToken = this.mobileToken;
        if (mobileToken != null) {
            return mobileToken.hashCode();
        }
        return 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("TokenDto(mobileToken=");
        sb.append(this.mobileToken);
        sb.append(")");
        return sb.toString();
    }
}
