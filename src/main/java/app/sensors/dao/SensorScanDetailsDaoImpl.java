/*
 * Room-backed implementation of SensorScanDetailsDao that writes SensorReading rows, including the
 * columns of an embedded PollutionEntity, into sensors_scans_details and deletes them by sensor
 * id. The constructor prepares an insertion adapter and a reusable delete statement. insert and
 * deleteBySensorId each run one of these inside a write transaction through
 * CoroutinesRoom.execute, which completes the caller's continuation. Each absent nullable field of
 * a reading is written as SQL NULL.
 */
package app.sensors.dao;

import java.util.concurrent.Callable;

import app.entity.PollutionEntity;
import app.entity.SensorReading;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SensorScanDetailsDaoImpl implements SensorScanDetailsDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<SensorReading> __insertionAdapterOfSensorReading;

  /**
   * The delete statement is reused across calls; each acquire is paired with a release so the
   * compiled statement can be handed out again.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteBySensorId;

  public SensorScanDetailsDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSensorReading = new EntityInsertionAdapter<SensorReading>(__db) {
      @Override
      public String createQuery() {
        // Placeholder positions 1 to 11 follow this column list, and bind below must keep the same
        // order.
        return "INSERT OR REPLACE INTO `sensors_scans_details` (`sensorId`,`updatedAt`,`co2`,`pressure`,`temperature`,`temperatureDps`,`humidity`,`organicCompounds`,`pm1`,`pm25`,`pm10`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final SensorReading entity) {
        if (entity.sensorId == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.sensorId);
        }
        // The reading's timestamp field fills the updatedAt column.
        statement.bindLong(2, entity.timestamp);
        if (entity.co2 == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.co2);
        }
        if (entity.pressure == null) {
          statement.bindNull(4);
        } else {
          // Pressure is stored as a whole number: Math.round turns 1013.6 into 1014 and 1013.4
          // into 1013, so the fraction is lost.
          statement.bindLong(4, Math.round(entity.pressure));
        }
        if (entity.temperature == null) {
          statement.bindNull(5);
        } else {
          // Unlike pressure, the temperatures keep their fractional part because they are bound
          // with bindDouble.
          statement.bindDouble(5, entity.temperature);
        }
        if (entity.temperatureDps == null) {
          statement.bindNull(6);
        } else {
          statement.bindDouble(6, entity.temperatureDps);
        }
        if (entity.humidity == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, entity.humidity);
        }
        if (entity.organicCompounds == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, entity.organicCompounds);
        }
        // Embedded pollution columns; all null when there is no pollution data
        final PollutionEntity _tmpPollution = entity.pollution;
        if (_tmpPollution != null) {
          // A pollution object that is present may still have individual null values, and each of
          // them is bound as NULL on its own.
          if (_tmpPollution.pm1 == null) {
            statement.bindNull(9);
          } else {
            statement.bindLong(9, _tmpPollution.pm1);
          }
          if (_tmpPollution.pm25 == null) {
            statement.bindNull(10);
          } else {
            statement.bindLong(10, _tmpPollution.pm25);
          }
          if (_tmpPollution.pm10 == null) {
            statement.bindNull(11);
          } else {
            statement.bindLong(11, _tmpPollution.pm10);
          }
        } else {
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
        }
      }
    };
    this.__preparedStmtOfDeleteBySensorId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sensors_scans_details WHERE sensorId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final SensorReading reading,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSensorReading.insert(reading);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBySensorId(final String sensorId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySensorId.acquire();
        // A null id binds NULL, and because sensorId = NULL is never true in SQL, that call
        // deletes nothing.
        if (sensorId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, sensorId);
        }
        // The statement is bound before the transaction starts; only the execute step runs inside
        // it.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement is released in finally after the transaction ends, so it is returned
          // even when the delete throws.
          __preparedStmtOfDeleteBySensorId.release(_stmt);
        }
      }
    }, $completion);
  }
}
