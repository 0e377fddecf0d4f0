/*
 * Persists per-question statuses in one SQLite table and reads them back as QuestionStatus
 * objects, storing each status as its enum ordinal beside the question id. Every read or write
 * opens the database and closes it before returning. Lookup by question reads all rows first, and
 * updates match on row id, which insertStatus never reports back.
 */
package com.evteZa.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * Raising this makes the helper call onUpgrade, which drops the table and every stored status.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String DATABASE_NAME = "questionStatusManager";

    private static final String TABLE_QUESTION_STATUS = "questionStatus";

    private static final String KEY_ID = "id";
    private static final String KEY_QUESTION_ID = "questionId";
    private static final String KEY_STATUS = "status";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is an INTEGER PRIMARY KEY, so SQLite assigns a new row id when an insert leaves it
        // out, as insertStatus does.
        String CREATE_QUESTION_STATUS_TABLE = "CREATE TABLE " + TABLE_QUESTION_STATUS + "("
                + KEY_ID + " INTEGER PRIMARY KEY," + KEY_QUESTION_ID + " INTEGER,"
                + KEY_STATUS + " INTEGER" + ")";
        db.execSQL(CREATE_QUESTION_STATUS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QUESTION_STATUS);

        // Create tables again
        onCreate(db);
    }

    /**
     * Getting all question statuses
     * */
    public List<QuestionStatus> getAllQuestionStatus() {
        List<QuestionStatus> questionStatusList = new ArrayList<QuestionStatus>();
        // Select All Query
        String selectQuery = "SELECT * FROM " + TABLE_QUESTION_STATUS;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                // Columns are read by position in creation order (0 id, 1 question id, 2 status
                // ordinal); ordinal 1 maps to the second Status constant, and an ordinal past the
                // last constant throws.
                QuestionStatus questionStatus = new QuestionStatus(Integer.parseInt(cursor.getString(0)),
                        Integer.parseInt(cursor.getString(1)), QuestionStatus.Status.values()[cursor.getInt(2)]);
                // Adding questionStatus to list
                questionStatusList.add(questionStatus);
            } while (cursor.moveToNext());
        }

        // close cursor and database
        cursor.close();
        db.close();

        // return status list
        return questionStatusList;
    }

    /**
     * Updating a single status
     * */
    public int updateQuestionStatus(QuestionStatus status) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_QUESTION_ID, status.getQuestionId());
        // Stored as the ordinal, so reordering or inserting Status constants changes how existing
        // rows read back.
        values.put(KEY_STATUS, status.getStatus().ordinal());

        // updating row
        Log.d("DatabaseHandler", "Updating status: " + status);
        Log.d("DatabaseHandler", "Updating values: " + values);
        Log.d("DatabaseHandler", "Updating id: " + String.valueOf(status.getId()));

        // Returns the number of rows changed, 0 when no row has this id; question id and status
        // are both overwritten.
        int rc = db.update(TABLE_QUESTION_STATUS, values, KEY_ID + " = ?",
                new String[] { String.valueOf(status.getId()) });

        db.close();

        return rc;
    }

    /**
     * Inserting a single status
     * */
    public void insertStatus(QuestionStatus status) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The status's own id is not written, so inserting the same question twice yields two
        // rows.
        values.put(KEY_QUESTION_ID, status.getQuestionId());
        values.put(KEY_STATUS, status.getStatus().ordinal());

        // inserting row
        db.insert(TABLE_QUESTION_STATUS, null, values);

        Log.d("DatabaseHandler", "Inserted status: " + status);
        Log.d("DatabaseHandler", "Inserted values: " + values);

        db.close();
    }

    /**
     * Returns the first row the query yields with a matching question id, or null if there is
     * none.
     */
    public QuestionStatus getQuestionStatus(int questionId) {
        List<QuestionStatus> allQuestionStatus = getAllQuestionStatus();
        QuestionStatus questionStatus = null;

        for (QuestionStatus status : allQuestionStatus) {
            if (status.getQuestionId() == questionId) {
                questionStatus = status;
                break;
            }
        }
        return questionStatus;
    }
}
