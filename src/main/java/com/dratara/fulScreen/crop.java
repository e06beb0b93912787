/*
 * Shows a picture, from the file in the "path" extra, inside a SandboxView that fills a frame.
 * Save captures what the frame draws, scales it to the display size, and writes a full JPEG plus a
 * 72x72 thumbnail to Pictures/.picFolder, both named after the "pos" extra. update() then stores
 * the capture as the photo of the contact given by the "ID" extra, and the screen returns to
 * MainActivity. croppedBitmap carries the capture from the click handler to update(), so update()
 * must run after it is set.
 */
package com.dratara.fulScreen;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class crop extends Activity {
	int id;
	/**
	 * Static, so it is shared by all instances. Each onCreate sets it from "pos", which falls back
	 * to 1000.
	 */
	static int position=0;
	FrameLayout frame;
	Bitmap croppedBitmap;
			Context context=this;
			 @Override
			    public void onBackPressed() {
			        super.onBackPressed();
			        finish();
			    }
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					      WindowManager.LayoutParams.FLAG_FULLSCREEN);
				setContentView(R.layout.cropping);
				// Falls back to 20000 when the intent has no "ID" extra. update() uses this value
				// as the contact id.
				id=getIntent().getIntExtra("ID",20000);
				Toast.makeText(getApplicationContext(), id+"",Toast.LENGTH_LONG).show();
				   frame=(FrameLayout) findViewById(R.id.frame1);
				//intialization
				DisplayMetrics dimension = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dimension);
				final int height = dimension.heightPixels;
				final int width= dimension.widthPixels;
	
				
				Intent intent = getIntent();
			
				String path=intent.getStringExtra("path");
			position=intent.getIntExtra("pos", 1000);
				// decodeFile returns null when the path cannot be decoded, and that null is passed
				// straight to SandboxView.
				Bitmap bm=BitmapFactory.decodeFile(path);
				
				final View cropView = new SandboxView(crop.this,bm);
				frame.removeAllViews();
				frame.addView(cropView);
				frame.setVisibility(FrameLayout.VISIBLE);				
				final  ImageButton Save=(ImageButton) findViewById(R.id.image1);
				Save.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						final View framecrop = findViewById(R.id.frame1);
						// Captures whatever the frame currently draws, at the frame's own size.
						Bitmap bm = loadBitmapFromView(framecrop);
						 // Scales to the display's pixel size, so on a 1080x1920 screen the saved
						 // image is 1080x1920 whatever the frame's size.
						 final Bitmap bmre=Bitmap.createScaledBitmap(bm, width, height,
								 true);
						// Save the full-size image and a 72x72 thumbnail
						 final String root =Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/.picFolder/";
				          File file = new File(root);
				          file.mkdirs();
				          							
				          // With position 3 this gives 3.jpg for the full image and _3.jpg for the
				          // thumbnail, in the same folder.
				          String fname = root+position+".jpg";
				          String thumbfname = root+"_"+position+".jpg";
				          FileOutputStream fout = null;
				          FileOutputStream thumbout = null;
				     
				          File file1 = new File(fname);
				          File file2 = new File(thumbfname);
				          try {
				        		file1.createNewFile();
				        	} catch (IOException e1) {
				        		
				        	}
				          try {
				        		fout = new FileOutputStream(fname);
				        	} catch (FileNotFoundException e1) {
				        		e1.printStackTrace();
				        	}
				          try {
				        		file2.createNewFile();
				        	} catch (IOException e1) {
				        		
				        	}
				          try {
				        		thumbout = new FileOutputStream(thumbfname);
				        	} catch (FileNotFoundException e1) {
				        		e1.printStackTrace();
				        	}
				          // Kept in the field because update() compresses it again for the contact
				          // photo.
				          croppedBitmap=bmre;
				         
				          // Both files are closed once written. If either could not be opened,
				          // nothing is saved and the screen stays.
				          try (FileOutputStream full = fout; FileOutputStream thumb = thumbout) {
				        	  if (full == null || thumb == null) {
				        		  Toast.makeText(context, "The picture could not be saved",
				        				  Toast.LENGTH_LONG).show();
				        		  return;
				        	  }
				        	  // Quality 100 is the highest JPEG setting. The thumbnail is scaled
				        	  // from the screen-sized bitmap, not from the frame capture.
				        	  bmre.compress(Bitmap.CompressFormat.JPEG, 100, full);
				        	  Bitmap temp=Bitmap.createScaledBitmap(bmre, 72, 72, true);
				        	  temp.compress(Bitmap.CompressFormat.JPEG,100,thumb);	
				          } catch (IOException e1) {
				        	  e1.printStackTrace();
				          }
				         
				          // Reached after the writes, or after an IOException from them. When a
				          // stream is null, the code returns earlier and skips this step.
				          update();
						
						Intent intent2 = new Intent(context,MainActivity.class);
						startActivity(intent2);
						finish();
						
					}
					
				});

				
			}
			
		
			/**
			 * RGB_565 keeps no alpha. v must already be laid out, because a zero width or height
			 * makes createBitmap throw.
			 */
			public static Bitmap loadBitmapFromView(View v) {
			    Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
			    Canvas c = new Canvas(b);
			    v.draw(c);
			    return b;
			}

	     // Stores the cropped image as the photo of the contact with the given id
	     public void update() {
	        // Updates only existing Photo data rows of contact id. A contact with no such row
	        // matches nothing and stays unchanged.
	        ArrayList<ContentProviderOperation> op = new ArrayList<ContentProviderOperation>();

	        try{
	            ByteArrayOutputStream stream = new  ByteArrayOutputStream();
	            croppedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
	            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(ContactsContract.Data.CONTENT_URI);
	            builder.withSelection(ContactsContract.Data.CONTACT_ID + "=? AND " +
	                    ContactsContract.Data.MIMETYPE + "=?", new String[]{String.valueOf(id),
	                    ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE});
	            builder.withValue(ContactsContract.CommonDataKinds.Photo.PHOTO, stream.toByteArray());
	            op.add(builder.build());
	        }catch(Exception e){
	            e.printStackTrace();
	        }
	        try {
	            // If building the operation failed, an empty batch is applied. Exceptions are
	            // printed and not passed on.
	            getContentResolver().applyBatch(ContactsContract.AUTHORITY, op);  
	        } catch (Exception e) {
	            e.printStackTrace();
	        }                      
	    }
	      
			}
