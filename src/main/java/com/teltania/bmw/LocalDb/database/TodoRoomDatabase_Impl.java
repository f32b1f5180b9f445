package com.teltania.bmw.LocalDb.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TodoRoomDatabase_Impl extends TodoRoomDatabase {
  private volatile TodoDao _todoDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) matches version = 1 on the @Database annotation. RoomOpenHelper compares it with
    // the stored version to choose between creating and migrating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns must agree with onValidateSchema below, or every open fails validation.
        // Boolean fields become INTEGER NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CtsLocal_table` (`CtsLocal_un_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CtsLocal_uid` TEXT, `CtsLocal_data` TEXT, `CtsLocal_completed` INTEGER NOT NULL, `CtsLocal_Saved` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PendingTable` (`CtsLocal_un_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `CtsLocalData` TEXT, `CtsLocalID` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TransferTable` (`CtsLocal_un_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `TrrNo` TEXT, `TrrData` TEXT, `ExcDate` TEXT, `PlacedDate` TEXT, `LocalTempCompleted` INTEGER NOT NULL, `LocalSaved` INTEGER NOT NULL, `ExecutionCompleted` INTEGER NOT NULL)");
        // RoomOpenHelper reads this stored identity hash on open and compares it with the hash
        // passed at the end of the delegate. This catches a schema change made without a version
        // change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '68fc596dfb9d80f4aa1452fccb516f14')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // This runs for a destructive migration. Registered callbacks are told only after all
        // three tables are gone.
        _db.execSQL("DROP TABLE IF EXISTS `CtsLocal_table`");
        _db.execSQL("DROP TABLE IF EXISTS `PendingTable`");
        _db.execSQL("DROP TABLE IF EXISTS `TransferTable`");
        // mCallbacks is null when no callback was added on the builder, which is why every loop
        // here is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the tracker is initialised and before callbacks run, since
        // both work on the open database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // FTS sync triggers are removed before any migration step runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column holds its name, type, not-null flag and primary-key position, which is 1 for
        // the key and 0 for other columns. The map capacity of 5 matches the five columns.
        final HashMap<String, TableInfo.Column> _columnsCtsLocalTable = new HashMap<String, TableInfo.Column>(5);
        _columnsCtsLocalTable.put("CtsLocal_un_id", new TableInfo.Column("CtsLocal_un_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCtsLocalTable.put("CtsLocal_uid", new TableInfo.Column("CtsLocal_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCtsLocalTable.put("CtsLocal_data", new TableInfo.Column("CtsLocal_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCtsLocalTable.put("CtsLocal_completed", new TableInfo.Column("CtsLocal_completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCtsLocalTable.put("CtsLocal_Saved", new TableInfo.Column("CtsLocal_Saved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCtsLocalTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCtsLocalTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCtsLocalTable = new TableInfo("CtsLocal_table", _columnsCtsLocalTable, _foreignKeysCtsLocalTable, _indicesCtsLocalTable);
        // TableInfo.read loads the actual layout from SQLite. equals compares columns, foreign
        // keys and indices, so even a changed nullability fails the check.
        final TableInfo _existingCtsLocalTable = TableInfo.read(_db, "CtsLocal_table");
        if (! _infoCtsLocalTable.equals(_existingCtsLocalTable)) {
          // Validation stops at the first table that differs, so later tables are not reported.
          return new RoomOpenHelper.ValidationResult(false, "CtsLocal_table(com.teltania.bmw.LocalDb.database.Todo).\n"
                  + " Expected:\n" + _infoCtsLocalTable + "\n"
                  + " Found:\n" + _existingCtsLocalTable);
        }
        final HashMap<String, TableInfo.Column> _columnsPendingTable = new HashMap<String, TableInfo.Column>(3);
        _columnsPendingTable.put("CtsLocal_un_id", new TableInfo.Column("CtsLocal_un_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingTable.put("CtsLocalData", new TableInfo.Column("CtsLocalData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPendingTable.put("CtsLocalID", new TableInfo.Column("CtsLocalID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPendingTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPendingTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPendingTable = new TableInfo("PendingTable", _columnsPendingTable, _foreignKeysPendingTable, _indicesPendingTable);
        final TableInfo _existingPendingTable = TableInfo.read(_db, "PendingTable");
        if (! _infoPendingTable.equals(_existingPendingTable)) {
          return new RoomOpenHelper.ValidationResult(false, "PendingTable(com.teltania.bmw.LocalDb.database.PendingTable).\n"
                  + " Expected:\n" + _infoPendingTable + "\n"
                  + " Found:\n" + _existingPendingTable);
        }
        final HashMap<String, TableInfo.Column> _columnsTransferTable = new HashMap<String, TableInfo.Column>(8);
        _columnsTransferTable.put("CtsLocal_un_id", new TableInfo.Column("CtsLocal_un_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTable.put("TrrNo", new TableInfo.Column("TrrNo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTable.put("TrrData", new TableInfo.Column("TrrData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTable.put("ExcDate", new TableInfo.Column("ExcDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTable.put("PlacedDate", new TableInfo.Column("PlacedDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTable.put("LocalTempCompleted", new TableInfo.Column("LocalTempCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTable.put("LocalSaved", new TableInfo.Column("LocalSaved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransferTable.put("ExecutionCompleted", new TableInfo.Column("ExecutionCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransferTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransferTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransferTable = new TableInfo("TransferTable", _columnsTransferTable, _foreignKeysTransferTable, _indicesTransferTable);
        final TableInfo _existingTransferTable = TableInfo.read(_db, "TransferTable");
        if (! _infoTransferTable.equals(_existingTransferTable)) {
          return new RoomOpenHelper.ValidationResult(false, "TransferTable(com.teltania.bmw.LocalDb.database.TransferTable).\n"
                  + " Expected:\n" + _infoTransferTable + "\n"
                  + " Found:\n" + _existingTransferTable);
        }
        // All three tables matched their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "68fc596dfb9d80f4aa1452fccb516f14", "8b388291a79a915abebd26b0a9c68431");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration and opens the named database file with the
    // callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because there are no FTS shadow tables or views to track.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Writes to these three tables mark them invalid, so observers of queries on them are
    // notified.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CtsLocal_table","PendingTable","TransferTable");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread, unless the configuration allows main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // One transaction empties all three tables together, or none of them if a delete fails.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CtsLocal_table`");
      _db.execSQL("DELETE FROM `PendingTable`");
      _db.execSQL("DELETE FROM `TransferTable`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // This runs after endTransaction. The checkpoint flushes the write-ahead log, then VACUUM
      // shrinks the file. VACUUM cannot run inside a transaction, so it is skipped while an outer
      // transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public TodoDao todoDao() {
    // The fast path skips the lock once the DAO exists. The second null check inside the lock
    // stops two threads from each building one.
    if (_todoDao != null) {
      return _todoDao;
    } else {
      synchronized(this) {
        if(_todoDao == null) {
          _todoDao = new TodoDao_Impl(this);
        }
        return _todoDao;
      }
    }
  }
}
