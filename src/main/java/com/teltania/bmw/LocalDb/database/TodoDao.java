package com.teltania.bmw.LocalDb.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface TodoDao {

    /**
     * CtsLocal_completed is stored as INTEGER NOT NULL, with a true boolean written as 1, so this
     * returns only the rows marked completed.
     */
    @Query("SELECT * from CtsLocal_table WHERE CtsLocal_completed = 1")
    List<Todo> getAllCompletedTodos();

    @Query("SELECT * from CtsLocal_table")
    List<Todo> getAllTodos();

    /**
     * REPLACE acts only on a clash of the primary key CtsLocal_un_id. CtsLocal_uid has no unique
     * index, so inserting the same uid twice with an unset key of 0 gives two rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertTodo(Todo todo);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMultipleTodos(List<Todo> todos);
    /**
     * A single-row return gives null when no row matches, and only one of the rows when the uid is
     * duplicated.
     */
    @Query("SELECT * from CtsLocal_table WHERE CtsLocal_uid=:uid")
    Todo findTodoById(final String uid);
    @Query("SELECT * from CtsLocal_table WHERE CtsLocal_uid=:uid")
    Todo findTodoByIdAll(final String uid);

    @Query("SELECT * from CtsLocal_table WHERE CtsLocal_uid=:uid")
    Todo findTodoByIdTemp(final String uid);

    @Query("DELETE FROM CtsLocal_table WHERE CtsLocal_uid = :id" )
    void deleteOrderById(String id);

    @Query("DELETE FROM TransferTable WHERE TrrNo = :id" )
    void deleteTransferOrderById(String id);

    @Update
    void updateTodo(Todo updateTodo);
    @Insert(onConflict = OnConflictStrategy.REPLACE)

    void insertToTransfer(TransferTable transferTable);
    @Insert(onConflict = OnConflictStrategy.REPLACE)

    void insertPending(PendingTable pendingTable);

    @Query("select CtsLocal_uid,CtsLocal_data from CtsLocal_table ")
    List<PendingTable> getallUsers();

    @Query("delete from CtsLocal_table where CtsLocal_uid=:id")
    void deleteOrderByIdTempData(String id);

    @Query("delete from TransferTable where TrrNo=:id")
    void deleteTransferByIdTempData(String id);



    @Delete
    void deleteTodo(Todo todo);





    @Query("DELETE FROM CtsLocal_table WHERE CtsLocal_uid = :id" )
    void deleteAPI(int id);




    @Query("select * from  TransferTable where TrrNo = :id")
    TransferTable findExecutionTransfer(String id);



    @Query("select * from  TransferTable where TrrNo = :id")
    TransferTable findTransferByIdAll(String id);

    @Query("select * from  TransferTable where TrrNo = :id")
    TransferTable findExecutionPlacement(String id);

    /**
     * This is matched on CtsLocal_un_id like updateTodo, not on TrrNo.
     */
    @Update
    void updateTransfer(TransferTable transferTable);

}
