package app.sensors.dao;

import java.util.concurrent.Callable;

import app.entity.PollutionEntity;
import app.entity.SensorReading;

import q.s.b;
import q.s.d_2;
import q.s.j;
import q.s.u_2;
import q.u.a.f.f;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SensorScanDetailsDaoImpl implements SensorScanDetailsDao {
  public final j __db;

  public final d_2<SensorReading> __insertionAdapterOfSensorReading;

  public final u_2 __preparedStmtOfDeleteBySensorId;

  public SensorScanDetailsDaoImpl(final j __db) {
    this.__db = __db;
    this.__insertionAdapterOfSensorReading = new d_2<SensorReading>(__db) {
      @Override
      public String b() {
        // Eleven placeholders, bound in column order; OR REPLACE overwrites a row whose key
        // already exists.
        return "INSERT OR REPLACE INTO `sensors_scans_details` (`sensorId`,`updatedAt`,`co2`,`pressure`,`temperature`,`temperatureDps`,`humidity`,`organicCompounds`,`pm1`,`pm25`,`pm10`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(final f statement, final SensorReading entity) {
        // Each nullable field binds SQL NULL when absent, since boxed nulls cannot be unboxed into
        // bindLong or bindDouble.
        if (entity.sensorId == null) {
          statement.e.bindNull(1);
        } else {
          statement.e.bindString(1, entity.sensorId);
        }
        // The timestamp is a primitive and is always bound, filling updatedAt.
        statement.e.bindLong(2, entity.timestamp);
        if (entity.co2 == null) {
          statement.e.bindNull(3);
        } else {
          statement.e.bindLong(3, entity.co2);
        }
        if (entity.pressure == null) {
          statement.e.bindNull(4);
        } else {
          statement.e.bindLong(4, entity.pressure);
        }
        if (entity.temperature == null) {
          statement.e.bindNull(5);
        } else {
          // Temperature values are bound as doubles; the other numeric readings are bound as
          // longs.
          statement.e.bindDouble(5, entity.temperature);
        }
        if (entity.temperatureDps == null) {
          statement.e.bindNull(6);
        } else {
          statement.e.bindDouble(6, entity.temperatureDps);
        }
        if (entity.humidity == null) {
          statement.e.bindNull(7);
        } else {
          statement.e.bindLong(7, entity.humidity);
        }
        if (entity.organicCompounds == null) {
          statement.e.bindNull(8);
        } else {
          statement.e.bindLong(8, entity.organicCompounds);
        }
        // Embedded pollution columns; all null when there is no pollution data
        final PollutionEntity _tmpPollution = entity.pollution;
        // The three pollution columns are independent, so one missing value nulls only its own
        // column.
        if (_tmpPollution != null) {
          if (_tmpPollution.pm1 == null) {
            statement.e.bindNull(9);
          } else {
            statement.e.bindLong(9, _tmpPollution.pm1);
          }
          if (_tmpPollution.pm25 == null) {
            statement.e.bindNull(10);
          } else {
            statement.e.bindLong(10, _tmpPollution.pm25);
          }
          if (_tmpPollution.pm10 == null) {
            statement.e.bindNull(11);
          } else {
            statement.e.bindLong(11, _tmpPollution.pm10);
          }
        } else {
          statement.e.bindNull(9);
          statement.e.bindNull(10);
          statement.e.bindNull(11);
        }
      }
    };
    // Prepared once and reused; each use acquires a statement that must be handed back afterwards.
    this.__preparedStmtOfDeleteBySensorId = new u_2(__db) {
      @Override
      public String b() {
        final String _query = "DELETE FROM sensors_scans_details WHERE sensorId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final SensorReading reading,
      final Continuation<? super Unit> $completion) {
    return b.a(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        __db.c();
        try {
          __insertionAdapterOfSensorReading.e(reading);
          __db.i();
          return Unit.INSTANCE;
        } finally {
          __db.e();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBySensorId(final String sensorId,
      final Continuation<? super Unit> $completion) {
    return b.a(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() {
        // The statement is bound before the transaction begins, so the transaction covers only the
        // execution.
        final f _stmt = __preparedStmtOfDeleteBySensorId.a();
        // A null id binds NULL, and the equality test never matches NULL, so nothing is deleted.
        if (sensorId == null) {
          _stmt.e.bindNull(1);
        } else {
          _stmt.e.bindString(1, sensorId);
        }
        __db.c();
        try {
          _stmt.a();
          __db.i();
          return Unit.INSTANCE;
        } finally {
          __db.e();
          // Returns the statement for reuse after the transaction ends, whether or not the delete
          // succeeded.
          __preparedStmtOfDeleteBySensorId.c(_stmt);
        }
      }
    }, $completion);
  }
}
