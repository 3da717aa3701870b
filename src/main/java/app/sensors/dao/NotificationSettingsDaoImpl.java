/*
 * Room-backed implementation of NotificationSettingsDao that stores rows in
 * notifications_settings, with an id and an enabled flag kept as 0 or 1. The constructor builds an
 * insertion adapter that holds the upsert SQL and its binding. insert runs that adapter inside a
 * write transaction, and findById reads at most one row back. Both methods hand their work to
 * CoroutinesRoom.execute, which completes the caller's continuation with the callable's result.
 */
package app.sensors.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.entity.NotificationSettingsEntity;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NotificationSettingsDaoImpl implements NotificationSettingsDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<NotificationSettingsEntity> __insertionAdapterOfNotificationSettingsEntity;

  public NotificationSettingsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // The adapter binds values in placeholder order, id first and then enabled, so any change to
    // the column list needs a matching change in bind.
    this.__insertionAdapterOfNotificationSettingsEntity = new EntityInsertionAdapter<NotificationSettingsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that on a uniqueness conflict the existing row is replaced rather than
        // the insert failing.
        return "INSERT OR REPLACE INTO `notifications_settings` (`id`,`enabled`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final NotificationSettingsEntity entity) {
        statement.bindLong(1, entity.id);
        // SQLite has no boolean type, so true is stored as 1 and false as 0.
        final int _tmp = entity.enabled ? 1 : 0;
        statement.bindLong(2, _tmp);
      }
    };
  }

  @Override
  public Object insert(final NotificationSettingsEntity settings,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // endTransaction in finally commits only if setTransactionSuccessful already ran, so an
        // insert that throws is rolled back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfNotificationSettingsEntity.insert(settings);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object findById(final long id,
      final Continuation<? super NotificationSettingsEntity> $completion) {
    // The query is acquired here, before execute, and released in the callable's finally together
    // with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM notifications_settings WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<NotificationSettingsEntity>() {
      @Override
      public NotificationSettingsEntity call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // These calls throw if the result lacks either column, instead of reading from a wrong
          // index.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
          final NotificationSettingsEntity _result;
          // Only the first row is read; when no row matches, the result is null and the caller
          // must handle it.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final boolean _tmpEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            // Any nonzero value reads as true, so a stored 2 also yields enabled = true.
            _tmpEnabled = _tmp != 0;
            _result = new NotificationSettingsEntity(_tmpId,_tmpEnabled);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
