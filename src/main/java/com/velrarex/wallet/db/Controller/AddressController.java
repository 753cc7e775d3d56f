/*
 * A process-wide SQLiteOpenHelper singleton over wallet.db that creates the address table on first
 * open and maps its rows to AddressDao objects. searchAll returns every row ordered by id. insert
 * lets SQLite assign the id and does not write it back to the DAO. update matches on the DAO's id,
 * so it needs a DAO read through searchAll.
 */
package com.velrarex.wallet.db.Controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velrarex.wallet.db.bean.AddressDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Address rows (id, name, address, description) in the app's SQLite database.
 */
public class AddressController extends SQLiteOpenHelper {
  private static AddressController instance;

  private AddressController(Context context) {
    super(context, "wallet.db", null, 1);
  }

  public static synchronized AddressController getInstance(Context context) {
    if (instance == null) {
      // The helper keeps the application context, so the singleton does not keep an activity
      // alive.
      instance = new AddressController(context.getApplicationContext());
    }
    return instance;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("CREATE TABLE address (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, address TEXT, description TEXT)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
  }

  public List<AddressDao> searchAll() {
    List<AddressDao> list = new ArrayList<>();
    try (Cursor c = getReadableDatabase().query("address", null, null, null, null, null, "id")) {
      while (c.moveToNext()) {
        AddressDao dao = new AddressDao();
        // Columns are read by position; with a null column list, that order follows the CREATE
        // TABLE statement.
        dao.setId(c.getLong(0));
        dao.name = c.getString(1);
        dao.address = c.getString(2);
        dao.description = c.getString(3);
        list.add(dao);
      }
    }
    return list;
  }

  public void insert(AddressDao dao) {
    getWritableDatabase().insert("address", null, values(dao));
  }

  public void update(AddressDao dao) {
    getWritableDatabase().update("address", values(dao), "id = ?", new String[]{String.valueOf(dao.getId())});
  }

  private ContentValues values(AddressDao dao) {
    ContentValues values = new ContentValues();
    values.put("name", dao.name);
    values.put("address", dao.address);
    values.put("description", dao.description);
    return values;
  }
}
