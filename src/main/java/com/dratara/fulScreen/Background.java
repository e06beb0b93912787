/*
 * Shows a full-screen incoming-call screen for the number passed in the "number" extra, with
 * buttons to answer and to end the call. onCreate reads the operator and location from "MyPref",
 * normalises the incoming number and every contact number with libphonenumber, and walks the
 * contacts until one matches, taking that contact's name and photo path. It then applies the text
 * colour and font chosen in "prefs" and shows either the contact's photo or the background named
 * by the "ID" preference. Answering sends a headset-hook key event and moves on to callpicked;
 * ending uses reflection on TelephonyManager. A "closing" broadcast kills the process, and onPause
 * finishes the screen.
 */
package com.dratara.fulScreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Background extends Activity {
    TextView Operator_Name, State_Name;
    /**
     * Photo path for each contact row, indexed in the same order the contacts cursor returns rows;
     * null where no picture exists.
     */
    String[] Path;
    /**
     * Static, so these keep values across calls; onCreate resets name and matchedPhotoPath before
     * each search.
     */
    static String name = null;
    static String matchedPhotoPath = null;
    static String incomingNumber;
    String state,operator_name,country,Flag_CheckLocation;

    int pictureIndex;
    String pictureFolder;
    String pictureExtension;
    String picturePath, picturePathAlt;

    SharedPreferences pref;
    SharedPreferences.Editor editor,editor2;
    BroadcastReceiver the_receiver;

    Context context = this;

    /**
     * Fills Path so that Path[i] is "<folder>/i.jpg" when that file exists and null otherwise;
     * e.g. with 3 contacts and only 1.jpg present, Path is {null, ".../1.jpg", null}. Must run
     * before the contact loop, which indexes Path by the same row counter.
     */
    public void initialize_pic_array(int contacts_Count) {
        // Captured images are stored as <index>.jpg in the hidden picture folder
        Path = new String[contacts_Count];
        pictureFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/.picFolder/";
        pictureExtension = ".jpg" ;
        for (pictureIndex=0; pictureIndex<contacts_Count; pictureIndex++) {
            picturePath = pictureFolder + pictureIndex + pictureExtension ;
            picturePathAlt = pictureFolder + "_" + pictureIndex + pictureExtension ;

            File file = new File(picturePath);
            if(file.exists())
                Path[pictureIndex]= picturePath;
            else {
                Path[pictureIndex] = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.new1);

        Intent intent = getIntent();
        /* Get Thread ID */
        int tid = android.os.Process.myTid();

        /* Set Thread Priority */
        android.os.Process.setThreadPriority( tid , -20 );

        Toast.makeText(this, "" + android.os.Process.getThreadPriority( tid ), Toast.LENGTH_LONG).show();
        String PREFS_NAME = "prefs";
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        // number is replaced by its normalised form below, while incomingNumber and the text views
        // keep the raw extra.
        String number = intent.getStringExtra("number");
        incomingNumber=intent.getStringExtra("number");

        ///////// Show Operator....//////////
        pref = getSharedPreferences("MyPref", MODE_PRIVATE);
        Operator_Name = (TextView) findViewById(R.id.operator);
        State_Name = (TextView) findViewById(R.id.state);

         state=pref.getString("state", null);
         operator_name=pref.getString("operator",null);
         country=pref.getString("country",null);

        Flag_CheckLocation=pref.getString("Flag_CheckLocation", null);

        // The operator and state views are hidden when no Flag_CheckLocation is stored; any value
        // other than "1" leaves them visible with their layout text.
        if(Flag_CheckLocation==null)
        {
            Operator_Name.setVisibility(View.GONE);
            State_Name.setVisibility(View.GONE);
        }
        else if(Flag_CheckLocation.equals("1")) {

            Operator_Name.setText(operator_name + " , " + country);
            State_Name.setText(state);
        }

        PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
        try {
            // Parsed with "CH" as the default region; only the national number is kept, so "+41 44
            // 123 45 67" and "044 123 45 67" both become "441234567". On a parse error the raw
            // string is kept instead.
            Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(number, "CH");

            long nationalNumber=parsedNumber.getNationalNumber();
            number= Long.toString(nationalNumber);
        } catch (NumberParseException e) {
            System.err.println("NumberParseException was thrown: " + e.toString());
        }

        // Final copy so the comparison inside the loop uses the normalised number; it may be null
        // when the intent had no "number" extra, and then no contact matches.
        final String inc = number;

        String new_c = "";

        // clear any name and photo left from a previous call
        name = null;
        matchedPhotoPath = null;
        String[] contact_no, Display_name;
        int icounter = 0;
        // Rows are sorted by display_name, and that order decides which picture index each contact
        // gets in Path.
        Cursor cu = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null, null,
                "display_name");
        int contacts_Count = cu.getCount();
        contact_no = new String[contacts_Count];
        Display_name = new String[contacts_Count];

        initialize_pic_array(contacts_Count);

        while (cu.moveToNext()) {
            contact_no[icounter] = cu.getString(cu.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            try {
                // Each contact number is normalised the same way as the incoming one, so the
                // equality test compares national numbers; a contact that fails to parse is
                // compared in its raw form.
                Phonenumber.PhoneNumber parsedNumber = phoneUtil.parse(contact_no[icounter], "CH");

                long nationalNumber=parsedNumber.getNationalNumber();
                contact_no[icounter]= Long.toString(nationalNumber);
            } catch (NumberParseException e) {
                System.err.println("NumberParseException was thrown: " + e.toString());
            }

            Log.d("no. " + icounter, contact_no[icounter]);

            Display_name[icounter] = cu.getString(cu.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

            // The first row whose normalised number matches wins; break leaves icounter on that
            // row, so Path[icounter] is its picture.
            if ((inc != null && inc.equalsIgnoreCase(contact_no[icounter]))) {
                matchedPhotoPath = Path[icounter];
                name = Display_name[icounter];
                break;
            }
            Log.d("Trimmed no.", new_c);
           Log.d("*******", contact_no[icounter]);
            icounter++;
        }
        cu.close();

        ImageView iv = (ImageView) findViewById(R.id.imageView1);
        TextView tv = (TextView) findViewById(R.id.textVi1);
        TextView tv1 = (TextView) findViewById(R.id.textVie1);
        String style=settings.getString("style", null);
        String color=settings.getString("color", null);

        // Colour names are matched ignoring case; "blue" maps to CYAN, and an unknown or missing
        // value keeps the layout's colours.
        if (("red").equalsIgnoreCase(color))
        {
            tv.setTextColor(Color.RED);
            tv1.setTextColor(Color.RED);
            Operator_Name.setTextColor(Color.RED);
            State_Name.setTextColor(Color.RED);
        }
        else if (("green").equalsIgnoreCase(color))
        {
            tv.setTextColor(Color.GREEN);
            tv1.setTextColor(Color.GREEN);
            Operator_Name.setTextColor(Color.GREEN);
            State_Name.setTextColor(Color.GREEN);
        }
        else if (("blue").equalsIgnoreCase(color))
        {
            tv.setTextColor(Color.CYAN);
            tv1.setTextColor(Color.CYAN);
            Operator_Name.setTextColor(Color.CYAN);
            State_Name.setTextColor(Color.CYAN);
        }
        else if (("white").equalsIgnoreCase(color))
        {
            tv.setTextColor(Color.WHITE);
            tv1.setTextColor(Color.WHITE);
            Operator_Name.setTextColor(Color.WHITE);
            State_Name.setTextColor(Color.WHITE);
        }
        else if(("yellow").equalsIgnoreCase(color))
        {
            tv.setTextColor(Color.YELLOW);
            tv1.setTextColor(Color.YELLOW);
            Operator_Name.setTextColor(Color.YELLOW);
            State_Name.setTextColor(Color.YELLOW);
        }

        // Styles "1" to "4" each load a font file from assets and apply it to all four text views;
        // any other value keeps the default typeface.
        if (("1").equalsIgnoreCase(style)) {
            Typeface Light = Typeface.createFromAsset(getAssets(),
                    "truelove.ttf");
            tv.setTypeface(Light);
            tv1.setTypeface(Light);
            Operator_Name.setTypeface(Light);
            State_Name.setTypeface(Light);

        } else if (("2").equalsIgnoreCase(style)) {
            Typeface Light = Typeface.createFromAsset(getAssets(),
                    "bonebastic.otf");
            tv.setTypeface(Light);
            tv1.setTypeface(Light);
            Operator_Name.setTypeface(Light);
            State_Name.setTypeface(Light);
        } else if (("3").equalsIgnoreCase(style)) {
            Typeface Light = Typeface.createFromAsset(getAssets(),
                    "lighthead.ttf");
            tv.setTypeface(Light);
            tv1.setTypeface(Light);
            Operator_Name.setTypeface(Light);
            State_Name.setTypeface(Light);
        }
        else if(("4").equalsIgnoreCase(style))
        {
            Typeface Light = Typeface.createFromAsset(getAssets(),
                    "novabold.otf");
            tv.setTypeface(Light);
            tv1.setTypeface(Light);
            Operator_Name.setTypeface(Light);
            State_Name.setTypeface(Light);
        }

        // A contact picture takes priority; otherwise the stored "ID" (for example "drawable/bg",
        // as saved by Choosepic) is turned into a resource id with getIdentifier and drawn as the
        // background.
        if (matchedPhotoPath != null) {
            Bitmap bm = BitmapFactory.decodeFile(matchedPhotoPath);
            iv.setImageBitmap(bm);
            if (name == null) {
                // tv1 always shows the raw "number" extra, and tv gets the contact name only when
                // a match was found.
                tv1.setText(intent.getStringExtra("number"));
            } else {
                tv.setText(name);
                tv1.setText(intent.getStringExtra("number"));
            }
        } else {
            String ID = settings.getString("ID", null);

            if (ID != null) {
                int imageResource = getResources().getIdentifier(ID, null, getPackageName());
                Drawable image = getResources().getDrawable(imageResource);
                iv.setBackgroundDrawable(image);
            }
            if (name == null) {
                tv1.setText(intent.getStringExtra("number"));
            } else {
                tv.setText(name);
                tv1.setText(intent.getStringExtra("number"));
            }
        }
        ImageButton img = (ImageButton) findViewById(R.id.imageButton1);
        ImageButton img1 = (ImageButton) findViewById(R.id.imageButton2);

        //*****************Broadcast to close Call Picked*********************//
        the_receiver = new ClosingReceiver();
        // ClosingReceiver kills the whole process on "closing", not just this activity.
        IntentFilter intentFilter = new IntentFilter("closing");
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        registerReceiver(the_receiver, intentFilter);
        final Background background= this;

        //*********Image Button Responsible to receive Call*************//
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends an ordered MEDIA_BUTTON broadcast carrying a headset-hook key-up event so
                // that a receiver of that broadcast can answer the ringing call.
                Intent headSetIntent = new Intent("android.intent.action.MEDIA_BUTTON");
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_HEADSETHOOK);
                headSetIntent.putExtra("android.intent.extra.KEY_EVENT", keyEvent);
                sendOrderedBroadcast(headSetIntent, null);
                // Read before the sleep, so it holds whatever state IncomingCallReceiver had when
                // the button was pressed.
                String  value=IncomingCallReceiver.state;
                try
                {

                    // Sleeps 800 ms on the UI thread before switching screens, and the screen does
                    // not respond during that time.
                    Thread.sleep(800);
                }
                catch(InterruptedException e)
                {
                    e.printStackTrace();
                }

                // Opens callpicked and finishes this screen.
                picked();

                //******if in case broadcast didn't work *****///
                if (value == "OFFHOOK")
                    picked();

            }

        });
//****************Image button responsible to end call**********************************//
        img1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                TelephonyManager telepho;

                // Ends the call through reflection, reaching TelephonyManager's hidden
                // getITelephony and then endCall on the object it returns. If getITelephony is not
                // found or gives no service, the screen just closes.
                telepho = (TelephonyManager) background.getSystemService(Context.TELEPHONY_SERVICE);
                Class c = null;
                try {
                    c = Class.forName(telepho.getClass().getName());
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                Method m = null;
                try {
                    m = c.getDeclaredMethod("getITelephony");
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
                if (m == null) {
                    Background.this.finish();
                } else {

                    m.setAccessible(true);

                    Object telephonyService = null;
                    try {
                        telephonyService = m.invoke(telepho); // Get the internal ITelephony object
                    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    if (telephonyService == null) {
                        Background.this.finish();
                        return;
                    }

                    try {
                        c = Class.forName(telephonyService.getClass().getName());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    try {
                        m = c.getDeclaredMethod("endCall");
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                    if (m == null) {
                        Background.this.finish();
                    } else {
                        m.setAccessible(true);
                    }
                    try {
                        // A failure to end the call is shown as a toast; the screen is still
                        // finished after the pause below.
                        m.invoke(telephonyService);
                    } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
                        Toast.makeText(background, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                    try
                    {

                        // Blocks the UI thread for 3 seconds before closing the screen.
                        Thread.sleep(3000);
                    }
                    catch(InterruptedException e)
                    {
                        e.printStackTrace();
                    }

                    Background.this.finish();
                }

            }

        });
    }

//***********Broadcaster on receiving Call Picked *********************//
    class ClosingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("ClosingReceiver", "ClosingReceiver");
            // Kills this app's own process, so any other activity or service running in it stops
            // as well.
            int pid = android.os.Process.myPid();
            android.os.Process.killProcess(pid);
        }
    }
//*****************End Broadcaster ****************************//

    //**************On Picked*********************************************//
    public void picked() {

        // Starts callpicked and then finishes this activity so it is removed from the back stack.
        Intent intent = new Intent(getApplicationContext(), callpicked.class);

        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Runs the Runnable on a new thread; the thread is already started when it is returned, so
     * callers can join it but must not start it again.
     */
    public static Thread performOnBackgroundThread(final Runnable runnable) {
        final Thread t = new Thread() {
            @Override
            public void run() {
                runnable.run();
            }
        };
        t.start();
        return t;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause, such as another activity coming to the front, closes this screen instead of
        // leaving it in the back stack.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in onCreate.
        unregisterReceiver(the_receiver);
    }

}
