package com.teltania.bmw.LocalDb.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TodoDao_Impl implements TodoDao {
  // Every adapter and shared statement below is built on this database, and each public method
  // checks that it is not inside a suspending transaction before touching it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Todo> __insertionAdapterOfTodo;

  private final EntityInsertionAdapter<TransferTable> __insertionAdapterOfTransferTable;

  private final EntityInsertionAdapter<PendingTable> __insertionAdapterOfPendingTable;

  private final EntityDeletionOrUpdateAdapter<Todo> __deletionAdapterOfTodo;

  private final EntityDeletionOrUpdateAdapter<Todo> __updateAdapterOfTodo;

  private final EntityDeletionOrUpdateAdapter<TransferTable> __updateAdapterOfTransferTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrderById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTransferOrderById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOrderByIdTempData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteTransferByIdTempData;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAPI;

  public TodoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTodo = new EntityInsertionAdapter<Todo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `CtsLocal_table` (`CtsLocal_un_id`,`CtsLocal_uid`,`CtsLocal_data`,`CtsLocal_completed`,`CtsLocal_Saved`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Todo value) {
        __bindTodo(stmt, value);
      }
    };
    this.__insertionAdapterOfTransferTable = new EntityInsertionAdapter<TransferTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `TransferTable` (`CtsLocal_un_id`,`TrrNo`,`TrrData`,`ExcDate`,`PlacedDate`,`LocalTempCompleted`,`LocalSaved`,`ExecutionCompleted`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferTable value) {
        __bindTransferTable(stmt, value);
      }
    };
    this.__insertionAdapterOfPendingTable = new EntityInsertionAdapter<PendingTable>(__db) {
      @Override
      public String createQuery() {
        // Data is column 2 and name column 3, so the bind below puts getData before getName.
        return "INSERT OR REPLACE INTO `PendingTable` (`CtsLocal_un_id`,`CtsLocalData`,`CtsLocalID`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PendingTable value) {
        stmt.bindLong(1, value.getId());
        __bindString(stmt, 2, value.getData());
        __bindString(stmt, 3, value.getName());
      }
    };
    this.__deletionAdapterOfTodo = new EntityDeletionOrUpdateAdapter<Todo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `CtsLocal_table` WHERE `CtsLocal_un_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Todo value) {
        stmt.bindLong(1, value.getCtsLocal_un_id());
      }
    };
    this.__updateAdapterOfTodo = new EntityDeletionOrUpdateAdapter<Todo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `CtsLocal_table` SET `CtsLocal_un_id` = ?,`CtsLocal_uid` = ?,`CtsLocal_data` = ?,`CtsLocal_completed` = ?,`CtsLocal_Saved` = ? WHERE `CtsLocal_un_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Todo value) {
        __bindTodo(stmt, value);
        stmt.bindLong(6, value.getCtsLocal_un_id());
      }
    };
    this.__updateAdapterOfTransferTable = new EntityDeletionOrUpdateAdapter<TransferTable>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `TransferTable` SET `CtsLocal_un_id` = ?,`TrrNo` = ?,`TrrData` = ?,`ExcDate` = ?,`PlacedDate` = ?,`LocalTempCompleted` = ?,`LocalSaved` = ?,`ExecutionCompleted` = ? WHERE `CtsLocal_un_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransferTable value) {
        __bindTransferTable(stmt, value);
        // Slot 9 is the WHERE id, after the eight SET values.
        stmt.bindLong(9, value.getCtsLocal_un_id());
      }
    };
    // Compiled once and reused: acquire hands out the statement and release must return it, which
    // __executeWithId does in its finally block.
    this.__preparedStmtOfDeleteOrderById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM CtsLocal_table WHERE CtsLocal_uid = ?";
      }
    };
    this.__preparedStmtOfDeleteTransferOrderById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM TransferTable WHERE TrrNo = ?";
      }
    };
    // Runs the same delete by uid as the statement above and the DeleteAPI one; each method keeps
    // its own statement object.
    this.__preparedStmtOfDeleteOrderByIdTempData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from CtsLocal_table where CtsLocal_uid=?";
      }
    };
    this.__preparedStmtOfDeleteTransferByIdTempData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "delete from TransferTable where TrrNo=?";
      }
    };
    this.__preparedStmtOfDeleteAPI = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM CtsLocal_table WHERE CtsLocal_uid = ?";
      }
    };
  }

  @Override
  public List<Todo> getAllCompletedTodos() {
    // The bind helpers store booleans as 1 and 0, so = 1 selects completed rows.
    return __queryTodos("SELECT * from CtsLocal_table WHERE CtsLocal_completed = 1", null);
  }

  @Override
  public List<Todo> getAllTodos() {
    return __queryTodos("SELECT * from CtsLocal_table", null);
  }

  @Override
  public void insertTodo(final Todo todo) {
    __db.assertNotSuspendingTransaction();
    // runInTransaction commits when the insert returns and rolls back if it throws.
    __db.runInTransaction(() -> __insertionAdapterOfTodo.insert(todo));
  }

  @Override
  public void insertMultipleTodos(final List<Todo> todos) {
    __db.assertNotSuspendingTransaction();
    // All rows go in one transaction: a failure on any of them leaves none inserted.
    __db.runInTransaction(() -> __insertionAdapterOfTodo.insert(todos));
  }

  @Override
  public Todo findTodoById(final String uid) {
    // The uid is not the key, so several rows may match; the first row the cursor returns is
    // taken, with no ORDER BY fixing which, and null when none match.
    return __firstOrNull(__queryTodos("SELECT * from CtsLocal_table WHERE CtsLocal_uid=?", uid));
  }

  @Override
  public Todo findTodoByIdAll(final String uid) {
    // Same query and result as findTodoById.
    return __firstOrNull(__queryTodos("SELECT * from CtsLocal_table WHERE CtsLocal_uid=?", uid));
  }

  @Override
  public Todo findTodoByIdTemp(final String uid) {
    return __firstOrNull(__queryTodos("SELECT * from CtsLocal_table WHERE CtsLocal_uid=?", uid));
  }

  @Override
  public void deleteOrderById(final String id) {
    __executeWithId(__preparedStmtOfDeleteOrderById, id);
  }

  @Override
  public void deleteTransferOrderById(final String id) {
    __executeWithId(__preparedStmtOfDeleteTransferOrderById, id);
  }

  @Override
  public void updateTodo(final Todo updateTodo) {
    __db.assertNotSuspendingTransaction();
    __db.runInTransaction(() -> __updateAdapterOfTodo.handle(updateTodo));
  }

  @Override
  public void insertToTransfer(final TransferTable transferTable) {
    __db.assertNotSuspendingTransaction();
    __db.runInTransaction(() -> __insertionAdapterOfTransferTable.insert(transferTable));
  }

  @Override
  public void insertPending(final PendingTable pendingTable) {
    __db.assertNotSuspendingTransaction();
    __db.runInTransaction(() -> __insertionAdapterOfPendingTable.insert(pendingTable));
  }

  /**
   * The query names only the uid and the data, so the rows carry no id of their own (0).
   */
  @Override
  public List<PendingTable> getallUsers() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select CtsLocal_uid,CtsLocal_data from CtsLocal_table ", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCtsLocalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "CtsLocal_uid");
      final int _cursorIndexOfCtsLocalData = CursorUtil.getColumnIndexOrThrow(_cursor, "CtsLocal_data");
      final List<PendingTable> _result = new ArrayList<PendingTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // The uid fills the name slot and the data the data slot, so an entry queued by
        // Utils.Insertdb comes back with the name and data it was given.
        _result.add(new PendingTable(0, _cursor.getString(_cursorIndexOfCtsLocalUid), _cursor.getString(_cursorIndexOfCtsLocalData)));
      }
      return _result;
    } finally {
      // The finally block closes the cursor and returns the query object to Room's pool even when
      // reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteOrderByIdTempData(final String id) {
    __executeWithId(__preparedStmtOfDeleteOrderByIdTempData, id);
  }

  @Override
  public void deleteTransferByIdTempData(final String id) {
    __executeWithId(__preparedStmtOfDeleteTransferByIdTempData, id);
  }

  @Override
  public void deleteTodo(final Todo todo) {
    __db.assertNotSuspendingTransaction();
    __db.runInTransaction(() -> __deletionAdapterOfTodo.handle(todo));
  }

  @Override
  public void deleteAPI(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAPI.acquire();
    // The id is bound as a number rather than as text; otherwise the steps match __executeWithId.
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // Without this mark endTransaction rolls the delete back, so an exception before it undoes
      // the delete.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAPI.release(_stmt);
    }
  }

  @Override
  public TransferTable findExecutionTransfer(final String id) {
    // Returns the first row with that TrrNo, or null; findTransferByIdAll and
    // findExecutionPlacement run the same query.
    return __queryTransfer("select * from  TransferTable where TrrNo = ?", id);
  }

  @Override
  public TransferTable findTransferByIdAll(final String id) {
    return __queryTransfer("select * from  TransferTable where TrrNo = ?", id);
  }

  @Override
  public TransferTable findExecutionPlacement(final String id) {
    return __queryTransfer("select * from  TransferTable where TrrNo = ?", id);
  }

  @Override
  public void updateTransfer(final TransferTable transferTable) {
    __db.assertNotSuspendingTransaction();
    __db.runInTransaction(() -> __updateAdapterOfTransferTable.handle(transferTable));
  }

  private static void __bindString(SupportSQLiteStatement stmt, int index, String value) {
    // A null field is stored as SQL NULL, since bindString takes no null.
    if (value == null) {
      stmt.bindNull(index);
    } else {
      stmt.bindString(index, value);
    }
  }

  private static void __bindTodo(SupportSQLiteStatement stmt, Todo value) {
    stmt.bindLong(1, value.getCtsLocal_un_id());
    __bindString(stmt, 2, value.getCtsLocal_uid());
    __bindString(stmt, 3, value.getCtsLocal_data());
    stmt.bindLong(4, value.isCtsLocal_completed() ? 1 : 0);
    stmt.bindLong(5, value.isCtsLocal_Saved() ? 1 : 0);
  }

  private static void __bindTransferTable(SupportSQLiteStatement stmt, TransferTable value) {
    stmt.bindLong(1, value.getCtsLocal_un_id());
    __bindString(stmt, 2, value.getTrrNo());
    __bindString(stmt, 3, value.getTrrData());
    __bindString(stmt, 4, value.getExcDate());
    __bindString(stmt, 5, value.getPlacedDate());
    stmt.bindLong(6, value.isLocalTempCompleted() ? 1 : 0);
    stmt.bindLong(7, value.isLocalSaved() ? 1 : 0);
    stmt.bindLong(8, value.isExecutionCompleted() ? 1 : 0);
  }

  // Shared by the delete-by-key methods: binds the id, runs the delete in a transaction and hands
  // the statement back. A null id binds NULL, and = NULL is never true in SQL, so nothing is
  // deleted.
  private void __executeWithId(SharedSQLiteStatement statement, String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    __bindString(_stmt, 1, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  private static <T> T __firstOrNull(List<T> rows) {
    // Gives null for no rows, else the first.
    return rows.isEmpty() ? null : rows.get(0);
  }

  /**
   * Reads CtsLocal_table rows; arg, when not null, is bound to the query's single parameter.
   */
  private List<Todo> __queryTodos(String _sql, String arg) {
    // The argument count is 0 when arg is null, so getAllTodos and getAllCompletedTodos bind
    // nothing.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, arg == null ? 0 : 1);
    if (arg != null) {
      _statement.bindString(1, arg);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop; getColumnIndexOrThrow throws if the
      // result lacks one of them.
      final int _cursorIndexOfCtsLocalUnId = CursorUtil.getColumnIndexOrThrow(_cursor, "CtsLocal_un_id");
      final int _cursorIndexOfCtsLocalUid = CursorUtil.getColumnIndexOrThrow(_cursor, "CtsLocal_uid");
      final int _cursorIndexOfCtsLocalData = CursorUtil.getColumnIndexOrThrow(_cursor, "CtsLocal_data");
      final int _cursorIndexOfCtsLocalCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "CtsLocal_completed");
      final int _cursorIndexOfCtsLocalSaved = CursorUtil.getColumnIndexOrThrow(_cursor, "CtsLocal_Saved");
      final List<Todo> _result = new ArrayList<Todo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Todo _item = new Todo(_cursor.getString(_cursorIndexOfCtsLocalUid), _cursor.getString(_cursorIndexOfCtsLocalData),
            _cursor.getInt(_cursorIndexOfCtsLocalCompleted) != 0, _cursor.getInt(_cursorIndexOfCtsLocalSaved) != 0);
        // The constructor takes no id, so it is set from the row afterwards; without it, update
        // and delete would target id 0.
        _item.setCtsLocal_un_id(_cursor.getInt(_cursorIndexOfCtsLocalUnId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private TransferTable __queryTransfer(String _sql, String id) {
    // Always one argument: a null id binds NULL, which matches no TrrNo, so the result is null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty cursor gives null; only the first matching row is read.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      final TransferTable _result = new TransferTable(
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "TrrNo")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "TrrData")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "ExcDate")),
          _cursor.getString(CursorUtil.getColumnIndexOrThrow(_cursor, "PlacedDate")),
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "LocalTempCompleted")) != 0,
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "LocalSaved")) != 0,
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "ExecutionCompleted")) != 0);
      _result.setCtsLocal_un_id(_cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "CtsLocal_un_id")));
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
