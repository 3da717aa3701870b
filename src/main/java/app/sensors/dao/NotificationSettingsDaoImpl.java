package app.sensors.dao;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.entity.NotificationSettingsEntity;

import q.s.b;
import q.s.d_2;
import q.s.j;
import q.s.r_2;
import q.u.a.f.f;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NotificationSettingsDaoImpl implements NotificationSettingsDao {
  public final j __db;

  public final d_2<NotificationSettingsEntity> __insertionAdapterOfNotificationSettingsEntity;

  /**
   * Builds the insert adapter once per database handle; it binds the id column first and the
   * enabled flag second, matching the column list.
   */
  public NotificationSettingsDaoImpl(final j __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotificationSettingsEntity = new d_2<NotificationSettingsEntity>(__db) {
      @Override
      public String b() {
        // OR REPLACE makes a second insert with the same id overwrite the row instead of failing.
        return "INSERT OR REPLACE INTO `notifications_settings` (`id`,`enabled`) VALUES (?,?)";
      }

      @Override
      public void d(final f statement, final NotificationSettingsEntity entity) {
        statement.e.bindLong(1, entity.id);
        // The flag is stored as an integer, 1 for true and 0 for false.
        final int _tmp = entity.enabled ? 1 : 0;
        statement.e.bindLong(2, _tmp);
      }
    };
  }

  @Override
  public Object insert(final NotificationSettingsEntity settings,
      final Continuation<? super Unit> $completion) {
    // Passing true runs the write inside a transaction; the steps between begin and end commit
    // only if the success marker is reached.
    return b.a(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.c();
        try {
          __insertionAdapterOfNotificationSettingsEntity.e(settings);
          // Marks success before the finally block ends the transaction; if the adapter throws,
          // this is skipped and the write is rolled back.
          __db.i();
          return Unit.INSTANCE;
        } finally {
          __db.e();
        }
      }
    }, $completion);
  }

  @Override
  public Object findById(final long id,
      final Continuation<? super NotificationSettingsEntity> $completion) {
    // The second argument is the parameter count and must match the number of placeholders.
    final r_2 _statement = r_2.h("SELECT * FROM notifications_settings WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.l(_argIndex, id);
    return b.a(__db, false, new Callable<NotificationSettingsEntity>() {
      @Override
      public NotificationSettingsEntity call() {
        final Cursor _cursor = q.s.y.b.a(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = q.a.d_2.o0(_cursor, "id");
          final int _cursorIndexOfEnabled = q.a.d_2.o0(_cursor, "enabled");
          final NotificationSettingsEntity _result;
          // Only the first matching row is read; with no match the continuation resumes with null.
          if (_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final boolean _tmpEnabled;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfEnabled);
            // Any nonzero stored value reads back as enabled, so a stored 2 still yields true.
            _tmpEnabled = _tmp != 0;
            _result = new NotificationSettingsEntity(_tmpId,_tmpEnabled);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.w();
        }
      }
    }, $completion);
  }
}
