package com.teltania.bmw.LocalDb.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

//Room Database for handling data from this special package "LocalDb"
//with classes: Todo(Entity), PendingTable(Entity), TransferTable(Entity),
//TodoDao(interface), TodoRoomDatabase(Database)
@Database(entities = { Todo.class ,PendingTable.class,TransferTable.class}, version = 1)

abstract public class TodoRoomDatabase extends RoomDatabase {
    // Volatile so the double-checked lock below never hands out a half-built instance.
    public static volatile TodoRoomDatabase INSTANCE;

    public static TodoRoomDatabase getInstance(Context context) {
        //create instance only once
        if (INSTANCE == null) {
            synchronized (TodoRoomDatabase.class) {
                if (INSTANCE == null) {
                    // The application context keeps the singleton from holding an Activity alive.
                    // Any entity change needs a version bump, or opening fails on the schema
                    // check.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            TodoRoomDatabase.class, "Todo_Database")

                            .build();
                }
            }
        }
        return INSTANCE;
    }

    //call this method from other class for making db operations
    public abstract TodoDao todoDao();
}
