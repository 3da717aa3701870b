/*
 * Maps rows of the Room `sensors` table to SensorEntity objects and back, and attaches rows of
 * `sensors_scans_details` to them as SensorReading lists. Writes go through the insertion adapter
 * or one of two shared statements, and each runs inside its own transaction on the coroutine path.
 * The suspending reads acquire a pooled RoomSQLiteQuery, bind their arguments, map the cursor and
 * release the query. The two LiveData reads keep their query for as long as the callable lives,
 * because the invalidation tracker runs it again whenever `sensors` changes. getSensorConfig
 * chains the single-sensor lookup into loadScanDetails inside one transaction.
 */
package app.sensors.dao;

import android.database.Cursor;

import androidx.collection.ArrayMap;
import androidx.lifecycle.LiveData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import app.sensor.ScanState;
import app.entity.PollutionEntity;
import app.entity.SensorEntity;
import app.entity.SensorReading;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements SensorDao on the RoomDatabase passed in; every statement and query runs against that
 * one database.
 */
public final class SensorDaoImpl implements SensorDao {
   public final RoomDatabase database;
   /**
    * Built once in the constructor and reused by every insertSensor call.
    */
   public final EntityInsertionAdapter<SensorEntity> insertionAdapter;
   /**
    * The shared statements compile their SQL once and are handed out through acquire and taken
    * back through release around each use.
    */
   public final SharedSQLiteStatement updateNameStatement;
   public final SharedSQLiteStatement deleteStatement;

   public SensorDaoImpl(RoomDatabase database) {
      this.database = database;
      // Binds a SensorEntity to the eight placeholders in column order, so a change to the column
      // list must move the bind indices with it.
      this.insertionAdapter = new EntityInsertionAdapter(database) {
         @Override
         public String createQuery() {
            // OR REPLACE makes an insert whose key clashes with an existing row replace that row
            // instead of failing.
            return "INSERT OR REPLACE INTO `sensors` (`id`,`address`,`name`,`ssid`,`password`,`repeat`,`position`,`token`) VALUES (?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement statement, Object item) {
            // bindString does not accept null on Android, so each nullable string field is checked
            // first and bound as SQL NULL instead.
            SensorEntity sensor = (SensorEntity) item;
            String value = sensor.id;
            if(value == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value);
            }

            value = sensor.address;
            if(value == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value);
            }

            value = sensor.name;
            if(value == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, value);
            }

            value = sensor.ssid;
            if(value == null) {
               statement.bindNull(4);
            } else {
               statement.bindString(4, value);
            }

            value = sensor.password;
            if(value == null) {
               statement.bindNull(5);
            } else {
               statement.bindString(5, value);
            }

            // repeat and position are read as primitives, so they are bound directly with no null
            // check.
            statement.bindLong(6, sensor.repeat);
            statement.bindLong(7, sensor.position);
            value = sensor.token;
            if(value == null) {
               statement.bindNull(8);
            } else {
               statement.bindString(8, value);
            }

         }
      };
      // Placeholder 1 is the new name and placeholder 2 the id, and updateSensorName binds them in
      // that order.
      this.updateNameStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "UPDATE sensors SET name = ? WHERE id = ?";
         }
      };
      // Removes the row whose id is bound to the single placeholder; an id that is absent affects
      // no rows.
      this.deleteStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM sensors WHERE id = ?";
         }
      };
   }

   /**
    * Fills each list in readingsBySensor, keyed by sensor id, with the matching rows from
    * `sensors_scans_details`. Keys with no rows keep their list unchanged, and no keys are added
    * to or removed from the caller's map. The lists come from the caller, so new readings are
    * appended to whatever they already hold.
    */
   public final void loadScanDetails(ArrayMap<String, ArrayList<SensorReading>> readingsBySensor) {
      Set<String> keySet = readingsBySensor.keySet();
      // An empty map would build an empty IN () list, so the method returns before any query.
      if(keySet.isEmpty()) {
         return;
      }
      // key sets above 999 entries are loaded in batches of 999
      if(readingsBySensor.size() > 999) {
         // The batch maps share the caller's list objects, so rows added through a batch land in
         // the original map's lists.
         ArrayMap<String, ArrayList<SensorReading>> batch = new ArrayMap<>(999);
         int size = readingsBySensor.size();
         int index = 0;
         int batchSize = 0;
         // Example with 2000 keys: calls go out for keys 0 to 998, then 999 to 1997, and the final
         // check sends the last 2. Each of these calls then takes the single-query path below.
         while(index < size) {
            batch.put(readingsBySensor.keyAt(index), readingsBySensor.valueAt(index));
            index++;
            // A fresh map is started after each full batch, since the recursive call only reads
            // the one it was given.
            if(++batchSize == 999) {
               this.loadScanDetails(batch);
               batch = new ArrayMap<>(999);
               batchSize = 0;
            }
         }

         // Sends the partial last batch; when the size is an exact multiple of 999 this count is
         // zero and nothing more is queried.
         if(batchSize > 0) {
            this.loadScanDetails(batch);
         }
         return;
      }

      StringBuilder builder = new StringBuilder();
      builder.append("SELECT `sensorId`,`updatedAt`,`co2`,`pressure`,`temperature`,`temperatureDps`,`humidity`,`organicCompounds`,`pm1`,`pm25`,`pm10` FROM `sensors_scans_details` WHERE `sensorId` IN (");
      // Writes one ? per key, separated by commas; for three keys the clause ends in IN (?,?,?).
      int size = keySet.size();
      for(int i = 0; i < size; i++) {
         builder.append("?");
         if(i < size - 1) {
            builder.append(",");
         }
      }
      // The argument count passed to acquire must match the number of placeholders just written.
      RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size);
      Iterator<String> iterator = keySet.iterator();

      // Bind indices start at 1 and follow the key set's iteration order, matching the placeholder
      // count above.
      int argIndex = 1;
      while(iterator.hasNext()) {
         String key = iterator.next();
         if(key == null) {
            query.bindNull(argIndex);
         } else {
            query.bindString(argIndex, key);
         }
         argIndex++;
      }

      // This method opens no transaction itself, so when called from getSensorConfig it runs
      // inside the caller's.
      Cursor cursor = DBUtil.query(this.database, query, false, null);
      try {
         int keyIndex = CursorUtil.getColumnIndex(cursor, "sensorId");
         // Without a sensorId column, rows cannot be matched to lists, so nothing is added; the
         // finally block still closes the cursor.
         if(keyIndex == -1) {
            return;
         }

         // These indices come from getColumnIndex, so a missing column gives -1 and its field
         // below falls back to null, or to 0 for updatedAt.
         int sensorIdIndex = CursorUtil.getColumnIndex(cursor, "sensorId");
         int updatedAtIndex = CursorUtil.getColumnIndex(cursor, "updatedAt");
         int co2Index = CursorUtil.getColumnIndex(cursor, "co2");
         int pressureIndex = CursorUtil.getColumnIndex(cursor, "pressure");
         int temperatureIndex = CursorUtil.getColumnIndex(cursor, "temperature");
         int temperatureDpsIndex = CursorUtil.getColumnIndex(cursor, "temperatureDps");
         int humidityIndex = CursorUtil.getColumnIndex(cursor, "humidity");
         int organicCompoundsIndex = CursorUtil.getColumnIndex(cursor, "organicCompounds");
         int pm1Index = CursorUtil.getColumnIndex(cursor, "pm1");
         int pm25Index = CursorUtil.getColumnIndex(cursor, "pm25");
         int pm10Index = CursorUtil.getColumnIndex(cursor, "pm10");

         while(cursor.moveToNext()) {
            // The row's sensorId picks which list gets the reading; a row whose id is not a key is
            // skipped.
            ArrayList<SensorReading> readings = readingsBySensor.get(cursor.getString(keyIndex));
            if(readings != null) {
               String sensorId = sensorIdIndex == -1 ? null : cursor.getString(sensorIdIndex);
               long updatedAt = updatedAtIndex == -1 ? 0L : cursor.getLong(updatedAtIndex);
               // getInt and getDouble cannot return null, so each nullable column is checked with
               // isNull first and SQL NULL maps to a null boxed value.
               Integer co2 = co2Index == -1 || cursor.isNull(co2Index) ? null : Integer.valueOf(cursor.getInt(co2Index));
               Integer pressure = pressureIndex == -1 || cursor.isNull(pressureIndex) ? null : Integer.valueOf(cursor.getInt(pressureIndex));
               Double temperature = temperatureIndex == -1 || cursor.isNull(temperatureIndex) ? null : Double.valueOf(cursor.getDouble(temperatureIndex));
               Double temperatureDps = temperatureDpsIndex == -1 || cursor.isNull(temperatureDpsIndex) ? null : Double.valueOf(cursor.getDouble(temperatureDpsIndex));
               Integer humidity = humidityIndex == -1 || cursor.isNull(humidityIndex) ? null : Integer.valueOf(cursor.getInt(humidityIndex));
               Integer organicCompounds = organicCompoundsIndex == -1 || cursor.isNull(organicCompoundsIndex) ? null : Integer.valueOf(cursor.getInt(organicCompoundsIndex));

               // the pollution values are only built when at least one of them is present
               PollutionEntity pollution;
               // Example: pm1 NULL, pm25 12 and pm10 NULL give PollutionEntity(null, 12, null);
               // when all three are NULL, pollution is null instead of an object full of nulls.
               if(pm1Index != -1 && !cursor.isNull(pm1Index) || pm25Index != -1 && !cursor.isNull(pm25Index)
                       || pm10Index != -1 && !cursor.isNull(pm10Index)) {
                  Integer pm1 = pm1Index == -1 || cursor.isNull(pm1Index) ? null : Integer.valueOf(cursor.getInt(pm1Index));
                  Integer pm25;
                  if(pm25Index == -1 || cursor.isNull(pm25Index)) {
                     pm25 = null;
                  } else {
                     pm25 = cursor.getInt(pm25Index);
                  }
                  Integer pm10;
                  if(pm10Index == -1 || cursor.isNull(pm10Index)) {
                     pm10 = null;
                  } else {
                     pm10 = cursor.getInt(pm10Index);
                  }
                  pollution = new PollutionEntity(pm1, pm25, pm10);
               } else {
                  pollution = null;
               }

               // Appends to the caller's list in cursor order, so several readings for one sensor
               // all end up in the same list.
               readings.add(new SensorReading(sensorId, updatedAt, co2, pressure, temperature, temperatureDps, humidity, organicCompounds, pollution));
            }
         }
      } finally {
         // Closing in finally releases the cursor even when mapping a row throws.
         cursor.close();
      }
   }

   /**
    * Deletes the sensor row with the given id as a suspending call; CoroutinesRoom.execute runs
    * the callable with the true flag marking it as a transaction, and the continuation receives
    * Unit.
    */
   @Override
   public Object deleteSensor(final String id, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            // The shared statement is acquired and bound before the transaction begins, and it is
            // released on both the success and the failure path below.
            SupportSQLiteStatement statement = SensorDaoImpl.this.deleteStatement.acquire();
            String value = id;
            if(value == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value);
            }

            SensorDaoImpl.this.database.beginTransaction();
            Unit result;
            try {
               statement.executeUpdateDelete();
               // Marking success before endTransaction commits the delete; ending the transaction
               // without the mark rolls the change back.
               SensorDaoImpl.this.database.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } catch (Throwable error) {
               // On failure the transaction ends without the success mark, so the delete is rolled
               // back; then the statement is returned and the error rethrown.
               SensorDaoImpl.this.database.endTransaction();
               SensorDaoImpl.this.deleteStatement.release(statement);
               throw error;
            }

            // On the normal path the transaction ends first and the statement is released
            // afterwards.
            SensorDaoImpl.this.database.endTransaction();
            // release the shared statement
            SharedSQLiteStatement shared = SensorDaoImpl.this.deleteStatement;
            shared.release(statement);

            return result;
         }
      }, continuation);
   }

   /**
    * The LIMIT 1 clause caps the list at one sensor, the one with the highest position; an empty
    * table gives an empty list.
    */
   @Override
   public Object getAllSensors(Continuation<? super List<SensorEntity>> continuation) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sensors ORDER BY position DESC LIMIT 1", 0);
      // The false flag runs this read without wrapping it in a transaction.
      return CoroutinesRoom.execute(this.database, false, new Callable() {
         @Override
         public Object call() {
            Cursor cursor = DBUtil.query(SensorDaoImpl.this.database, query, false, null);

            ArrayList<SensorEntity> sensors;
            try {
               // getColumnIndexOrThrow throws at once if a column is missing, unlike the -1
               // fallback in loadScanDetails.
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int ssidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ssid");
               int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "password");
               int repeatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat");
               int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
               int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
               // The list is sized from the row count before the rows are mapped.
               sensors = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  sensors.add(new SensorEntity(cursor.getString(idIndex), cursor.getString(addressIndex), cursor.getString(nameIndex), cursor.getString(ssidIndex), cursor.getString(passwordIndex), cursor.getLong(repeatIndex), cursor.getInt(positionIndex), cursor.getString(tokenIndex)));
               }
            } finally {
               // The query is released here, after the cursor is closed, because this callable
               // runs only once.
               cursor.close();
               query.release();
            }

            return sensors;
         }
      }, continuation);
   }

   @Override
   public Object getSensorById(final String id, Continuation<? super SensorEntity> continuation) {
      // The id is bound before execute, so the callable only runs the prepared query.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sensors WHERE id = ? LIMIT 1", 1);
      if(id == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, id);
      }

      return CoroutinesRoom.execute(this.database, false, new Callable() {
         @Override
         public Object call() {
            Cursor cursor = DBUtil.query(SensorDaoImpl.this.database, query, false, null);

            SensorEntity sensor = null;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int ssidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ssid");
               int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "password");
               int repeatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat");
               int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
               int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
               // Only the first row is read; when nothing matches, sensor stays null and that null
               // is what the continuation receives.
               if(cursor.moveToFirst()) {
                  sensor = new SensorEntity(cursor.getString(idIndex), cursor.getString(addressIndex), cursor.getString(nameIndex), cursor.getString(ssidIndex), cursor.getString(passwordIndex), cursor.getLong(repeatIndex), cursor.getInt(positionIndex), cursor.getString(tokenIndex));
               }
            } finally {
               cursor.close();
               query.release();
            }

            return sensor;
         }
      }, continuation);
   }

   // Loads the sensor together with its scan readings inside one transaction.
   @Override
   public Object getSensorConfig(final String id, Continuation<? super ScanState> continuation) {
      // Yields null when no sensor has the id, and otherwise a ScanState holding the sensor and
      // the readings loaded for it.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sensors WHERE id = ? LIMIT 1", 1);
      if(id == null) {
         query.bindNull(1);
      } else {
         query.bindString(1, id);
      }

      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            // The explicit transaction lets the sensor row and its scan details be read together,
            // and setTransactionSuccessful is reached only if both reads finish.
            SensorDaoImpl.this.database.beginTransaction();
            ScanState result = null;
            try {
               Cursor cursor = DBUtil.query(SensorDaoImpl.this.database, query, true, null);
               try {
                  int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                  int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
                  int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                  int ssidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ssid");
                  int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "password");
                  int repeatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat");
                  int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
                  int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
                  // The first pass over the cursor collects one empty list per distinct id; with
                  // LIMIT 1 the map holds at most one key.
                  ArrayMap<String, ArrayList<SensorReading>> readingsBySensor = new ArrayMap<>();
                  while(cursor.moveToNext()) {
                     String sensorId = cursor.getString(idIndex);
                     // Existing keys are not overwritten, so a repeated id keeps its first list.
                     if(readingsBySensor.get(sensorId) == null) {
                        readingsBySensor.put(sensorId, new ArrayList<>());
                     }
                  }
                  // Rewinds before the second pass; the moveToFirst below lands on the first row
                  // either way.
                  cursor.moveToPosition(-1);
                  // Fills the lists in place; for an unknown id the map is empty, loadScanDetails
                  // returns at once and no scan query runs.
                  SensorDaoImpl.this.loadScanDetails(readingsBySensor);

                  if(cursor.moveToFirst()) {
                     SensorEntity sensor = null;
                     // A SensorEntity is built only if at least one column is non-NULL; otherwise
                     // latest stays null, but a ScanState is still returned.
                     if(!cursor.isNull(idIndex) || !cursor.isNull(addressIndex) || !cursor.isNull(nameIndex) || !cursor.isNull(ssidIndex)
                             || !cursor.isNull(passwordIndex) || !cursor.isNull(repeatIndex) || !cursor.isNull(positionIndex)
                             || !cursor.isNull(tokenIndex)) {
                        sensor = new SensorEntity(cursor.getString(idIndex), cursor.getString(addressIndex), cursor.getString(nameIndex), cursor.getString(ssidIndex), cursor.getString(passwordIndex), cursor.getLong(repeatIndex), cursor.getInt(positionIndex), cursor.getString(tokenIndex));
                     }
                     // Looks up the list by the same id that served as the map key; the empty-list
                     // fallback keeps results non-null.
                     ArrayList<SensorReading> readings = readingsBySensor.get(cursor.getString(idIndex));
                     if(readings == null) {
                        readings = new ArrayList<>();
                     }
                     result = new ScanState();
                     result.latest = sensor;
                     result.results = readings;
                  }
                  // Reached only when both the lookup and loadScanDetails completed; the finally
                  // blocks then close the cursor, release the query and end the transaction,
                  // committing it.
                  SensorDaoImpl.this.database.setTransactionSuccessful();
               } finally {
                  cursor.close();
                  query.release();
               }
            } finally {
               // Runs on every path; after an exception the transaction ends without the success
               // mark and is rolled back.
               SensorDaoImpl.this.database.endTransaction();
            }

            return result;
         }
      }, continuation);
   }

   /**
    * Returns a LiveData of every sensor ordered by position, highest first; the invalidation
    * tracker runs the callable again whenever the `sensors` table changes while it is observed.
    */
   @Override
   public LiveData<List<SensorEntity>> getSensorsLive() {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sensors ORDER BY position DESC", 0);
      // The false flag means the query does not run inside a transaction.
      return this.database.getInvalidationTracker().createLiveData(new String[]{"sensors"}, false, new Callable() {
         @Override
         public Object call() {
            Cursor cursor = DBUtil.query(SensorDaoImpl.this.database, query, false, null);

            ArrayList<SensorEntity> sensors;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int ssidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ssid");
               int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "password");
               int repeatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat");
               int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
               int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
               sensors = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  sensors.add(new SensorEntity(cursor.getString(idIndex), cursor.getString(addressIndex), cursor.getString(nameIndex), cursor.getString(ssidIndex), cursor.getString(passwordIndex), cursor.getLong(repeatIndex), cursor.getInt(positionIndex), cursor.getString(tokenIndex)));
               }
            } finally {
               // The query is not released here, because each invalidation runs this callable
               // again with the same query.
               cursor.close();
            }

            return sensors;
         }

         // The pooled query is handed back only when the callable is garbage-collected.
         @Override
         public void finalize() {
            query.release();
         }
      });
   }

   /**
    * Emits the address column of every row, with no ORDER BY, as a list of strings that is
    * refreshed on each change to `sensors`.
    */
   @Override
   public LiveData<List<String>> getSensorNamesLive() {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT address FROM sensors", 0);
      return this.database.getInvalidationTracker().createLiveData(new String[]{"sensors"}, false, new Callable() {
         @Override
         public Object call() {
            Cursor cursor = DBUtil.query(SensorDaoImpl.this.database, query, false, null);

            ArrayList<String> addresses;
            try {
               addresses = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  // Index 0 is used directly because the query selects a single column.
                  addresses.add(cursor.getString(0));
               }
            } finally {
               cursor.close();
            }

            return addresses;
         }

         // As in getSensorsLive, the query lives as long as the callable and is released from
         // finalize.
         @Override
         public void finalize() {
            query.release();
         }
      });
   }

   /**
    * Yields MAX(position), not a row count. For positions 0, 3 and 5 the result is 5, and an empty
    * table yields null because MAX over no rows is NULL.
    */
   @Override
   public Object getSensorCount(Continuation<? super Integer> continuation) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT MAX(position) FROM sensors", 0);
      return CoroutinesRoom.execute(this.database, false, new Callable() {
         @Override
         public Object call() {
            Cursor cursor = DBUtil.query(SensorDaoImpl.this.database, query, false, null);

            Integer maxPosition;
            try {
               // The isNull check turns the empty-table NULL into a null Integer instead of 0.
               if(cursor.moveToFirst() && !cursor.isNull(0)) {
                  maxPosition = Integer.valueOf(cursor.getInt(0));
               } else {
                  maxPosition = null;
               }
            } finally {
               cursor.close();
               query.release();
            }

            return maxPosition;
         }
      }, continuation);
   }

   /**
    * Reads every row with no ORDER BY, so the list comes back in whatever order SQLite returns.
    */
   @Override
   public Object getSensorList(Continuation<? super List<SensorEntity>> continuation) {
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sensors", 0);
      return CoroutinesRoom.execute(this.database, false, new Callable() {
         @Override
         public Object call() {
            Cursor cursor = DBUtil.query(SensorDaoImpl.this.database, query, false, null);

            ArrayList<SensorEntity> sensors;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int addressIndex = CursorUtil.getColumnIndexOrThrow(cursor, "address");
               int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
               int ssidIndex = CursorUtil.getColumnIndexOrThrow(cursor, "ssid");
               int passwordIndex = CursorUtil.getColumnIndexOrThrow(cursor, "password");
               int repeatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat");
               int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
               int tokenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "token");
               sensors = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  sensors.add(new SensorEntity(cursor.getString(idIndex), cursor.getString(addressIndex), cursor.getString(nameIndex), cursor.getString(ssidIndex), cursor.getString(passwordIndex), cursor.getLong(repeatIndex), cursor.getInt(positionIndex), cursor.getString(tokenIndex)));
               }
            } finally {
               cursor.close();
               query.release();
            }

            return sensors;
         }
      }, continuation);
   }

   /**
    * Inserts the given sensor, or replaces it, through the insertion adapter inside its own
    * transaction, and returns Unit.
    */
   @Override
   public Object insertSensor(final SensorEntity sensor, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            SensorDaoImpl.this.database.beginTransaction();

            try {
               // The finally block ends the transaction on every path; if insert throws, success
               // was never marked, so the change is rolled back before the error propagates.
               SensorDaoImpl.this.insertionAdapter.insert(sensor);
               SensorDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               SensorDaoImpl.this.database.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Sets the name of the sensor with the given id; an id that matches no row changes nothing and
    * still completes with Unit.
    */
   @Override
   public Object updateSensorName(final String id, final String name, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            // Bind order follows the SQL: name goes to placeholder 1 and id to placeholder 2, and
            // swapping them would match the key against the wrong value.
            SupportSQLiteStatement statement = SensorDaoImpl.this.updateNameStatement.acquire();
            String value = name;
            if(value == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, value);
            }

            value = id;
            if(value == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value);
            }

            SensorDaoImpl.this.database.beginTransaction();
            Unit result;
            try {
               statement.executeUpdateDelete();
               SensorDaoImpl.this.database.setTransactionSuccessful();
               result = Unit.INSTANCE;
            } catch (Throwable error) {
               // Same failure path as deleteSensor: the change is rolled back, the shared
               // statement released, then the error rethrown.
               SensorDaoImpl.this.database.endTransaction();
               SensorDaoImpl.this.updateNameStatement.release(statement);
               throw error;
            }

            // The transaction ends before the shared statement goes back for reuse.
            SensorDaoImpl.this.database.endTransaction();
            // release the shared statement
            SharedSQLiteStatement shared = SensorDaoImpl.this.updateNameStatement;
            shared.release(statement);

            return result;
         }
      }, continuation);
   }
}
