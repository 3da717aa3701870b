package app.sensor;

/**
 * All three strings must be non-null; repeat is unchecked.
 */
public final class UpdateSensor {

    public final String id;
    public final String ssid;
    public final String password;
    public final long repeat;

    public UpdateSensor(String id, String ssid, String password, long repeat) {
        t.q.b.j.e(id, "id");
        t.q.b.j.e(ssid, "ssid");
        t.q.b.j.e(password, "password");
        this.id = id;
        this.ssid = ssid;
        this.password = password;
        this.repeat = repeat;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof UpdateSensor) {
            UpdateSensor updateSensor = (UpdateSensor) obj;
            return t.q.b.j.a(this.id, updateSensor.id) && t.q.b.j.a(this.ssid, updateSensor.ssid) && t.q.b.j.a(this.password, updateSensor.password) && this.repeat == updateSensor.repeat;
        }
        return false;
    }

    public int hashCode() {
        String id = this.id;
        int passwordHash = 0;
        int idHash = (id != null ? id.hashCode() : 0) * 31;
        String ssid = this.ssid;
        int ssidHash = (idHash + (ssid != null ? ssid.hashCode() : 0)) * 31;
        String password = this.password;
        if (password != null) {
            passwordHash = password.hashCode();
        }
        // repeat is hashed last, after password, matching the field order of equals.
        return ((ssidHash + passwordHash) * 31) + Long.hashCode(this.repeat);
    }

    /**
     * Prints the password in plain text.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("UpdateSensor(id=");
        sb.append(this.id);
        sb.append(", ssid=");
        sb.append(this.ssid);
        sb.append(", password=");
        sb.append(this.password);
        sb.append(", repeat=");
        sb.append(this.repeat);
        sb.append(")");
        return sb.toString();
    }
}
