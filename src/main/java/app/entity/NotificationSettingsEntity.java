/*
 * Immutable value holding a record id and an enabled flag for notifications. It offers
 * field-by-field equality, a matching hash and a readable string form.
 */
package app.entity;

public final class NotificationSettingsEntity {
    public final long id;
    public final boolean enabled;

    /**
     * The one-argument form always uses id 1, so entities built this way share that id and differ
     * only by the flag.
     */
    public NotificationSettingsEntity(boolean enabled) {
        this.id = 1;
        this.enabled = enabled;
    }

    public NotificationSettingsEntity(long id, boolean enabled) {
        this.id = id;
        this.enabled = enabled;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof NotificationSettingsEntity) {
                NotificationSettingsEntity notificationSettingsEntity = (NotificationSettingsEntity) obj;
                if (this.id == notificationSettingsEntity.id && this.enabled == notificationSettingsEntity.enabled) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Long hash of the id times 31, plus 1 when enabled. For example, id 1 with enabled true
        // gives 1 * 31 + 1 = 32.
        int hashCode = Long.valueOf(this.id).hashCode() * 31;
        boolean enabled = this.enabled;
        return hashCode + (enabled ? 1 : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("NotificationSettingsEntity(id=");
        sb.append(this.id);
        sb.append(", enabled=");
        sb.append(this.enabled);
        sb.append(")");
        return sb.toString();
    }
}
