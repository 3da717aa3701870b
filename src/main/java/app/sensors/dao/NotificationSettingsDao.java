/*
 * Declares the coroutine-style persistence contract for one notification settings record: every
 * call takes a Continuation and returns Object, and write simply delegates to insert.
 */
package app.sensors.dao;

import app.entity.NotificationSettingsEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface NotificationSettingsDao {

    Object insert(NotificationSettingsEntity settings, Continuation<? super Unit> continuation);

    Object findById(long id, Continuation<? super NotificationSettingsEntity> continuation);

    /** Saves the settings row (SensorSyncResource's name for insert). */
    default Object write(NotificationSettingsEntity settings, Continuation<? super Unit> continuation) {
        return insert(settings, continuation);
    }
}
