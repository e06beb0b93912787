/*
 * Lists phone contacts sorted by display name, each row with its picture paths, and lets the user
 * attach a photo to a contact from the camera or the gallery. Pictures live in a hidden folder
 * under the shared Pictures directory and are named by list position, <pos>.jpg plus a companion
 * _<pos>.jpg, so the position is the only link between a contact and its files. Static arrays
 * filled in onCreate feed initialize_pic_array and list_initialize, which rebuild the row items. A
 * tapped row opens a two-option dialog, the chosen source returns through onActivityResult, and
 * the crop screen receives the image path, position and contact id. The path array is also
 * broadcast with a custom action.
 */
package com.dratara.fulScreen;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity implements OnItemClickListener 
  {
   Bitmap bitmap,bitmap1;
   /**
    * Indexed by list position: Path holds <pos>.jpg and Path_ holds _<pos>.jpg, and both are null
    * when <pos>.jpg is absent.
    */
   static String[] Path,Path_;
  /**
   * Files prepared for the most recent camera capture, the image and its companion.
   */
  static String picturePath=null,picturePath1=null;
   private GestureDetector mGestureDetector;
   /**
    * cursorRow serves first as a row counter and, after onItemClick's scan, as the dialog id.
    */
   static int width,height,dialogId,cursorRow;
   int selectedContactId;
   String d_name;
   /**
    * Size of every per-contact array, set from the contacts cursor in onCreate.
    */
   static int contactCount;
   static List<row_item> rowItems;
   
   int mLookupKeyColumn, mIdColumn;
 Canvas canvas;
 String candidateName,candidateId;
 static String[] name,contact_no;
 Cursor cursor; String[] contactno;
 
 static int picIndex;
 static String folderPath,jpgExtension,picFilePath,altPicFilePath;
 
 
 
 
 /**
  * Requires contactCount, Path, Path_, name, contact_no and rowItems to be set first, as onCreate
  * does. Only the existence of <pos>.jpg decides both slots, so Path_[pos] is filled even when
  * _<pos>.jpg is missing. It ends by rebuilding rowItems.
  */
 public static void initialize_pic_array()
 {
	 
	 folderPath = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES).toString()+"/.picFolder/";
	 jpgExtension=".jpg";
	
	picIndex=0;
	while(picIndex<contactCount)
	{
		picFilePath=folderPath+picIndex+jpgExtension;
		altPicFilePath=folderPath+"_"+picIndex+jpgExtension;
		File f= new File(picFilePath);
		if(f.exists())
		{
			Path[picIndex]=picFilePath;
			Path_[picIndex]=altPicFilePath;
		}
		else
		{
			Path[picIndex]=null;
			Path_[picIndex]=null;
		}
		picIndex++;
	}
	rowItems.clear();
    list_initialize();
 }
 
 /**
  * Appends one row_item per name, so rowItems must be cleared first or rows repeat; all four
  * arrays need name.length slots.
  */
 public static void list_initialize()
 {
	 for (int i = 0; i < name.length; i++) {
			row_item item = new row_item(name[i]
			, contact_no[i],Path[i],Path_[i]);
			Log.d("ID", name[i]);
			Log.d("contact_no", contact_no[i]);
			Log.d("****************EVENT**************", "  " + rowItems.size());
			rowItems.add(item);
			
		
		}
 }
 
 
 String picFolder;
 
 /**
  * Position of the tapped row, read by the dialog and the result handler when they run rather than
  * when they are created.
  */
 static int selectedPosition;
   
   ListView mylistview;
   
   private static float sideIndexX;
   private static float sideIndexY;
   private int indexListSize;
   private int sideIndexHeight;
   
   @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
       
      setContentView(R.layout.main_activity);
     
      final String prefsName = "prefs";
		final SharedPreferences pref = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		
		
		String id = pref.getString("ID", null);
		
	rowItems = new ArrayList<row_item>();
   // The cursor stays open as a field for onItemClick and is closed in onDestroy. Sorting by
   // display name fixes the positions that picture files are named after.
   cursor = getContentResolver().query(Phone.CONTENT_URI,
            null, null, null, Phone.DISPLAY_NAME);
       contactCount = cursor.getCount();
      
       
       Display display = getWindowManager().getDefaultDisplay(); 
       width = display.getWidth();
       height = display.getHeight();
       
    

     cursorRow = 0;
     name = new String[contactCount];
     contact_no = new String[contactCount];
     
     Path=new String[contactCount];
     Path_=new String[contactCount];
     
       // Fills name and contact_no in cursor order, so index i is the i-th contact by name.
       while 
         
         (cursor.moveToNext()) 
      {   
    	   name[cursorRow] = cursor
                    .getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
       
          contact_no[cursorRow] = cursor.getString(cursor
                    .getColumnIndex(Phone.NUMBER));
          
        
           Log.d(name[cursorRow],contact_no[cursorRow]);
   
       
           
           cursorRow++;
      }
      initialize_pic_array();
      // initialize_pic_array has already rebuilt rowItems, so clearing first keeps this second
      // build from doubling every row.
      rowItems.clear();

      list_initialize();

       IndexableListView mylist = (IndexableListView) findViewById(R.id.list);
     
      CustomAdapter adapter = new CustomAdapter(MainActivity.this, rowItems,id);
      mylist.setAdapter(adapter);
      mylist.setFastScrollEnabled(true);
     
      // The intent field keeps this action, so the broadcasts in onItemClick reuse it.
      intent.setAction("com.tutorialspoint.CUSTOM_INTENT");
      intent.putExtra("picpath", Path);
	  sendBroadcast(intent);
    
      mylist.setOnItemClickListener(this);
       }

      /**
       * Created with the activity object, so it exists before onCreate uses it.
       */
      Intent intent = new Intent();
      
  public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
      final  int position = pos;
     
      // Contacts rows are searched to turn the tapped name into a contact id, sorted by the
      // display-name column that Contacts shares with Phone.
      Cursor contactsCursor = getContentResolver().query(Contacts.CONTENT_URI, null, null, null, Phone.DISPLAY_NAME);
        
      
      // Rewinds the shared cursor so the scan starts from the first row.
      cursor.moveToPosition(-1); 
      cursorRow = 0;
     
        d_name=null;
        
        
      // The loop visits every cursor row from the first and leaves cursorRow at count, which
      // becomes the dialog id.
      while 
         
      (cursor.moveToNext()) 
   {   
    	// Picks the tapped row's name; pos 2 gives name[2].
    	if(cursorRow==position)
   {
    	
    d_name = name[cursorRow];
   }
       
        cursorRow++; 
   
         }
      
      
       while(contactsCursor.moveToNext())
      {
    	  
           candidateName =contactsCursor.getString(contactsCursor.getColumnIndex(Contacts.DISPLAY_NAME)); 
           candidateId = contactsCursor.getString(contactsCursor.getColumnIndex(Contacts._ID));
           
            // The id is taken from every row visited, so with no name match it ends as the last
            // row's id.
            selectedContactId = Integer.parseInt(candidateId);
       
           // The test ignores case and the first match wins, so two contacts with the same name
           // resolve to the earlier one.
           if(candidateName.equalsIgnoreCase(d_name))
           {
            
               break;
           }
      }
      contactsCursor.close();
      
      intent.putExtra("picpath", Path);
	  sendBroadcast(intent);
	  
      selectedPosition = position;
      
      // Activity keeps a created dialog per id and calls onCreateDialog only the first time, which
      // is why the dialog's listener reads selectedPosition instead of capturing a position.
      showDialog(cursorRow);
      
     	
   
      
      
      }
     
     
  
  	final String[] dialogOptions = new String[]{"Take Photo","Gallery"};

	@SuppressWarnings("deprecation")
  protected Dialog onCreateDialog(int id) {
      dialogId = id;

      return new AlertDialog.Builder(this)
              .setItems(dialogOptions,
                      new DialogInterface.OnClickListener() {
                          
						@Override
                          public void onClick(DialogInterface dialog, int which) 
                          {
                             
                            // handle which dialog item the user selected here
                            
                       if (which == 1)
                     {
                    	// Item 1, the gallery, makes sure the folder exists, then asks for an
                    	// image with request code 1.
                    	picFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    	+"/.picFolder/";
                    	
                      File newDir = new File(picFolder);
                      newDir.mkdirs();
                        Intent i  = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                       startActivityForResult(i, 1);
                      }
                       
                   if(which==0)
                   {
                	   
                	   String dialogFolder=Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                	             	+"/.picFolder/";
                      File newDir = new File(dialogFolder);
                      newDir.mkdirs();

                        // Item 0, the camera, names the capture target by position: position 5
                        // gives .../.picFolder/5.jpg and _5.jpg. Both files start empty, which
                        // lets a cancelled capture be recognised by zero length.
                        String file = dialogFolder+selectedPosition+".jpg";
                        picturePath=file;
                        Path[selectedPosition]=picturePath;
                        File newfile = new File(file);
                       try {
                       
                          newfile .createNewFile();
                         
                        }
                       catch (IOException e)
                       {
                      	 
                       }
                    
                      String file1 = dialogFolder+"_"+selectedPosition+".jpg";
            
                      picturePath1=file1;

                       File newfile1 = new File(file1);
                      try {
                       
                         newfile1 .createNewFile();
                         
                       }
                       catch (IOException e) 
                      {   
                       }
                      
                       Uri outputFileUri = Uri.fromFile(newfile);

                    Intent takePictureIntent = new
                               Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                               // The capture starts only when some app handles
                               // ACTION_IMAGE_CAPTURE; otherwise the empty files remain.
                               if(takePictureIntent.resolveActivity(
                    		MainActivity.this.getPackageManager())!=null)
                    		   
                           {
                         takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT
                                  , outputFileUri);
                    	  startActivityForResult(takePictureIntent,2);
                     }
                    }
                          }
                      })

              
              .create();
              
  }
	
	

  @SuppressWarnings("resource")
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   super.onActivityResult(requestCode, resultCode, data);
   
   Log.d("********requestcode*************","************ "+requestCode);
   Log.d("resultCode", " "+resultCode);
            // Request 1 is the gallery pick and request 2 the camera capture.
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) 
            {
                   if (data != null) 
                   {
                       Uri selectedImage = data.getData();
                       String[] filePathColumn = { MediaStore.Images.Media.DATA };
                       // The MediaStore DATA column gives the file-system path that crop receives.
                       // A provider may answer no cursor, no row or no path column; then there
                       // is no file for crop and the list stays.
                       Cursor cursor = getContentResolver().query(selectedImage,
                         filePathColumn, null, null, null);
                       int columnIndex = cursor == null || !cursor.moveToFirst() ? -1
                               : cursor.getColumnIndex(filePathColumn[0]);
                       // This local picturePath shadows the static field, so a gallery pick leaves
                       // the camera file path as it was.
                       String picturePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
                       if (cursor != null) cursor.close();
                       if (picturePath != null) {
                               Intent i = new Intent(MainActivity.this,crop.class);
                               i.putExtra("path", picturePath);
                               i.putExtra("pos",selectedPosition);
                               i.putExtra("cam","gallery");
                               i.putExtra("ID",selectedContactId);
                               
                               // The activity finishes after starting crop, but this method still
                               // continues to initialize_pic_array below.
                               MainActivity.this.startActivity(i);
                           MainActivity.this.finish();
                       }
                   }
            }
                   
             
                   else if(requestCode == 2&& resultCode == Activity.RESULT_OK)
                   {
                  
                        Log.d("CameraDemo", "Pic saved");
                        
                       Log.d("********requestcode*************","************ "+requestCode);
                          Log.d("resultCode", " "+resultCode);
                    Intent i = new Intent(MainActivity.this,crop.class);
                        // The camera wrote into the file prepared in the dialog, so the static
                        // picturePath is the image to crop.
                        i.putExtra("path", picturePath);
                      
                       i.putExtra("pos",selectedPosition);
                          i.putExtra("cam","camera");
                           i.putExtra("ID",selectedContactId);
                           
         
                         MainActivity.this.startActivity(i);
                        MainActivity.this.finish();
                   }
                   else if(requestCode == 2 && picturePath != null && new File(picturePath).length() == 0)
                   {
                        // A cancelled capture leaves behind the empty files made for it.
                        new File(picturePath).delete();
                        new File(picturePath1).delete();
                   }
                   // Runs for every result and rescans the folder: a deleted capture returns
                   // Path[pos] to null, and a saved one keeps its path.
                   initialize_pic_array();

                   
               }
   
 @Override
 protected void onDestroy() {
	 super.onDestroy();
	 // Closes the contacts cursor kept open since onCreate.
	 cursor.close();
 }

   @Override
public void onBackPressed() 
   {
	 super.onBackPressed();
	MainActivity.this .finish();
	
}

   
   }
