/*
 * Reads a prebuilt SQLite file of mobile-number records that ships as an app asset.
 * CopyDataBaseFromAsset writes that asset into the app's database folder under DATABASE_NAME.
 * SQLiteOpenHelper opens that same file, and onCreate and onUpgrade create nothing, so
 * Get_ContactDetails and getAllLatLongs find the mobilenumberfinder table only after the copy has
 * run. openDataBase separately opens the same path into the db field, and close() shuts that
 * connection along with the helper's own.
 */
package com.dratara.fulScreen;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SqlLiteDbHelper extends SQLiteOpenHelper{

	// All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "mobilenumberfinderdatabase";
    // detail table name
    private static final String TABLE_DETAIL = "mobilenumberfinder";
 
    // detail Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_MOBILE_NUMBER = "mobilenumber";
    private static final String KEY_OPERATOR_NAME = "operatorname";
    private static final String KEY_STATE_NAME = "statename";
    private static final String KEY_ICONVAL = "iconval";
    private static final String KEY_LAT = "lat";
    private static final String KEY_LANG = "lang";
    Context ctx;
    /**
     * Ends in a slash so that DATABASE_NAME can be appended directly, both for the copy target and
     * for the path openDataBase opens.
     */
    private final String DATABASE_PATH;
	/**
	 * Set only by openDataBase. It is a separate connection from the one getReadableDatabase and
	 * getWritableDatabase return.
	 */
	private SQLiteDatabase db;	
    public SqlLiteDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.ctx=context;
        // The folder that SQLiteOpenHelper opens DATABASE_NAME from.
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
    }
 
    @Override
    public void onCreate(SQLiteDatabase db) {
               
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
    
    // Getting single detail by mobile number
    public Detail Get_ContactDetails(String mobileNumber) {
        SQLiteDatabase db = this.getReadableDatabase();
     
        // Matches rows whose mobilenumber equals the argument, bound through ? as a value. Cursor
        // indexes below follow this projection: 0 id, 1 mobilenumber, 2 operatorname, 3 statename,
        // 4 iconval, 5 lat, 6 lang.
        Cursor cursor = db.query(TABLE_DETAIL, new String[] { KEY_ID,
        		KEY_MOBILE_NUMBER, KEY_OPERATOR_NAME, KEY_STATE_NAME,
        		KEY_ICONVAL, KEY_LAT, KEY_LANG }, KEY_MOBILE_NUMBER + "=?",
                new String[] { mobileNumber }, null, null, null, null);
         Detail foundDetail = null;
        // Only the first matching row is used, and with no match the method returns null. On a
        // match both the cursor and the database are closed; otherwise only the cursor is.
        if (cursor != null && cursor.moveToFirst()){
            // Takes indexes 1 to 5 of the projection in order, so the Detail receives
            // mobilenumber, operatorname, statename, iconval and lat.
            foundDetail =  new Detail(cursor.getString(1),
                    cursor.getString(2), cursor.getString(3),
                    
                    cursor.getString(4),cursor.getString(5));
            cursor.close();
            db.close();
        } else if (cursor != null) {
            cursor.close();
        }
        return foundDetail;
    }
          
    // Getting All details
    public List<Detail> getAllLatLongs() {
        List<Detail> latList = new ArrayList<Detail>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_DETAIL;
   
        // Returns an empty list when the table has no rows. With SELECT *, the indexes follow the
        // table's own column order rather than the projection used in Get_ContactDetails.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
   
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Detail cont = new Detail();
                cont.setId(cursor.getString(0));
                cont.setOperatorname(cursor.getString(1));
                cont.setState(cursor.getString(2));
                cont.setIconval(cursor.getString(3));
                cont.setLat(cursor.getString(4));
                cont.setLang(cursor.getString(5));   
                // Adding detail to list
                latList.add(cont);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return detail list
        return latList;
    }
    
    /**
     * Overwrites any file already at the target path. Run it before the first query so the helper
     * opens the copied table rather than an empty database.
     */
    public void CopyDataBaseFromAsset() throws IOException {
		
		InputStream myInput;		
		myInput = ctx.getAssets().open("mobileNumberfinderdatabase");
		 Log.e("sample","Starting copying");
		String outFileName = DATABASE_PATH + DATABASE_NAME;

		// mkdir creates only the last folder level and its result is not checked. A missing parent
		// then shows up as a FileNotFoundException from FileOutputStream.
		File f = new File(DATABASE_PATH);
		if (!f.exists()) 
			f.mkdir();

		// Both streams close also when opening, reading or writing fails.
		try (myInput; OutputStream myOutput = new FileOutputStream(outFileName)) {

			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at the end of the stream, which stops the loop. For example, a
			// 2500-byte asset is written in pieces of 1024, 1024 and 452 bytes.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);			
			}
			 Log.e("sample","Completed");
			myOutput.flush();
		}

	}
	// Also closes the database that openDataBase opened.
	@Override
	public synchronized void close() {
		if (db != null)
			db.close();
		super.close();
	}
	/**
	 * Throws SQLException when the file can neither be opened nor created.
	 */
	public void openDataBase() throws SQLException {		
		//Open the database
		String myPath = DATABASE_PATH + DATABASE_NAME;
		// CREATE_IF_NECESSARY makes an empty file if the copy has not run yet.
		db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
		
	}
    
}
