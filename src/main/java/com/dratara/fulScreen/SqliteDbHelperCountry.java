/*
 * Reads country dialling codes from the isdcodes table. DATABASE_NAME and the asset name are the
 * same as in SqlLiteDbHelper, so either helper's CopyDataBaseFromAsset writes the one file that
 * both helpers query. The lookup methods work only after that copy, because onCreate and onUpgrade
 * build nothing. openDataBase opens the same path into db, and close() shuts it together with the
 * helper's connection.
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

public class SqliteDbHelperCountry extends SQLiteOpenHelper{

	// All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "mobilenumberfinderdatabase";
    // isdcodes table name
    private static final String TABLE_ISDCODES = "isdcodes";
 
    // isdcodes Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_ISDCODES = "isdcodes";
    private static final String KEY_COUNTRY = "country";
    Context ctx;
    /**
     * Ends in a slash so that the file name can be appended directly.
     */
    private final String DATABASE_PATH;
	private SQLiteDatabase db;	
    public SqliteDbHelperCountry(Context context) {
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
    
    // Getting single code entry
    public IsdCode Get_CodeDetails(String isdCode) {
        SQLiteDatabase db = this.getReadableDatabase();
     
        // Matches rows whose isdcodes column equals the argument, bound as a value. The projection
        // gives indexes 0 id, 1 isdcodes, 2 country.
        Cursor cursor = db.query(TABLE_ISDCODES, new String[] { KEY_ID,
        		KEY_ISDCODES,KEY_COUNTRY }, KEY_ISDCODES + "=?",
                new String[] { isdCode }, null, null, null, null);
         IsdCode foundDetail = null;
        // Uses only the first match and returns null when there is none. The database is closed
        // only in the match branch.
        if (cursor != null && cursor.moveToFirst()){
            // Index 1 is the isdcodes value and index 2 is the country.
            foundDetail =  new IsdCode(cursor.getString(1),
                    cursor.getString(2));
            cursor.close();
            db.close();
            
        } else if (cursor != null) {
            cursor.close();
        }
        return foundDetail;
    }
          
    // Getting All details
    public List<IsdCode> getAllIsdcodes() {
        List<IsdCode> codeList = new ArrayList<IsdCode>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_ISDCODES;
   
        // SELECT * indexes follow the table's column order. Only indexes 0 and 1 are read, and an
        // empty table gives an empty list.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
   
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                IsdCode cont = new IsdCode();
                cont.setId(cursor.getString(0));
                cont.setCountry(cursor.getString(1));
                   
                // Adding code to list
                codeList.add(cont);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return code list
        return codeList;
    }
    
    /**
     * Writes the same asset to the same path as SqlLiteDbHelper.CopyDataBaseFromAsset, replacing
     * any file that is already there.
     */
    public void CopyDataBaseFromAsset() throws IOException {
		
		InputStream myInput;		
		myInput = ctx.getAssets().open("mobileNumberfinderdatabase");
		 Log.e("sample","Starting copying");
		String outFileName = DATABASE_PATH + DATABASE_NAME;

		// Creates only the final folder level, and a failure is not checked here.
		File f = new File(DATABASE_PATH);
		if (!f.exists()) 
			f.mkdir();

		// Both streams close also when opening, reading or writing fails.
		try (myInput; OutputStream myOutput = new FileOutputStream(outFileName)) {

			byte[] buffer = new byte[1024];
			int length;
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
	public void openDataBase() throws SQLException {		
		//Open the database
		String myPath = DATABASE_PATH + DATABASE_NAME;
		// CREATE_IF_NECESSARY yields an empty database if the copy has not run. Throws
		// SQLException when the file cannot be opened.
		db = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
		
	}
    
}
