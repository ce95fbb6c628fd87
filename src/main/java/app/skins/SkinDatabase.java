package app.skins;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

@SuppressWarnings("WeakerAccess")
public class SkinDatabase extends SQLiteAssetHelper {

    /**
     * One array element holds the whole column list; query joins elements with commas, so the
     * SELECT list is the same. Index 1 is id and 2 is name, as the cursor constructor of
     * SkinProfile expects.
     */
    private static final String[] columns = new String[]{"_id, id, name, link, favorite"};//all columns
    private static String databaseName = "db.db";
    private static String databaseDir;
    private final Context context;
    private SQLiteDatabase database;

    /**
     Constructor, calls super.
     Copies the database from the assets if it doesn't exist yet, then opens it.
     @param context needed for the super constructor and the assets
     */
    public SkinDatabase(Context context){
        super(context, databaseName, null, 1); //super class constructor
        this.context = context;
        // Static and overwritten by every instance. This is the app's data directory plus
        // "/databases/", where the helper keeps its files.
        databaseDir = context.getFilesDir().getParentFile().getPath() + "/databases/";
        try {
            // The file must exist before openReadWrite. A failure is only logged, so construction
            // continues with no database.
            prepareDatabase();
        }catch (Exception e){
            Log.d("MainActivity", "Unable to create database");
        }
        try {
            // If this fails, database stays null and ensureWritable opens it through the helper
            // instead.
            openReadWrite();
        }catch (Exception ignored){
        }
    }

    /**
     <h1>Check if the database already exist to avoid re-copying the file each time you open the application.</h1>
     @return true if it exists, false if it doesn't
     */
    private boolean databaseExists(){
        // Existence is tested by opening read-only; any SQLiteException counts as absent.
        String dbPath = databaseDir + databaseName;
        SQLiteDatabase checkDB = null;
        try{
            checkDB = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY);
        }catch(SQLiteException ignored){
            //database does't exist yet.
        }
        if(checkDB != null) checkDB.close();
        return checkDB != null;
    }

    /**
     <h1>Copies your database from your local assets-folder to the just created empty database in the system folder, from where it can be accessed and handled.</h1>
     This is done by transfering bytestream.
     */
    private void copyDatabaseFromAssets() throws IOException {
        InputStream dbIn = context.getAssets().open("databases/" + databaseName);
        String outFileName = databaseDir + databaseName;
        FileOutputStream dbOut =  new FileOutputStream(outFileName);
        // transfer bytes from the dbIn to the dbOut
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop.
        while ((length = dbIn.read(buffer))>0){
            dbOut.write(buffer,0,length);
        }
        //Close the streams
        dbOut.flush();
        dbOut.close();
        dbIn.close();
    }


    /**
     <h1>Creates a empty database on the system and rewrites it with your own database.</h1>
     */
    public void prepareDatabase(){

        boolean dbExist = databaseExists();

        if (dbExist) return;
        //By calling this method and empty database will be created into the default system path of your application so we are gonna be able to overwrite that database with our database.
        this.getReadableDatabase();
        try {

            copyDatabaseFromAssets();

        } catch (Exception e) {

            // Wrapped unchecked; the constructor catches it.
            throw new RuntimeException(e);

        }

    }

    public Cursor getFavoriteSkins(){
        ensureWritable();
        String[] selectionArgs = new String[]{"1"};
        // Favorite is written as "1" or "0" by toggleFavorite. Results are sorted by name.
        return database.query("skins", columns, "favorite = ?", selectionArgs, null, null, "name");//query table
    }

    public Cursor getFemaleSkins(){
        ensureWritable();
        // "Interchangeable" rows appear in both the female and male lists.
        String[] selectionArgs = new String[]{"Female", "Interchangeable"};
        return database.query("skins", columns, "sex = ? OR sex = ?", selectionArgs, null, null, "name");//query table
    }

    @Override
    public synchronized void close() {
        // This handle is separate from the helper's own, so both are closed.
        if (database != null)
            database.close();
        super.close();
    }

    public Cursor getMaleSkins(){
        ensureWritable();
        String[] selectionArgs = new String[]{"Male", "Interchangeable"};
        return database.query("skins", columns, "sex = ? OR sex = ?", selectionArgs, null, null, "name");//query table
    }

    public Cursor getOtherSkins(){
        ensureWritable();
        String[] selectionArgs = new String[]{"Other"};
        return database.query("skins", columns, "sex = ?", selectionArgs, null, null, "name");//query table
    }

    //ensure the database is open
    public void ensureWritable(){
        if (database == null)
            database = getWritableDatabase();
    }

    //open read-write
    public void openReadWrite(){
        database = SQLiteDatabase.openDatabase(databaseDir + databaseName, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public void toggleFavorite(String id){
        ensureWritable();
        ContentValues values = new ContentValues();
        // Only 0 becomes "1"; any other stored value becomes "0".
        int fav = getFavorite(id);
        values.put("favorite", fav == 0 ? "1" : "0");
        database.update("skins", values, "id = ?", new String[]{id});
    }

    public int getFavorite(String id){
        ensureWritable();
        Cursor c = database.query("skins", new String[]{"favorite"}, "id = ?", new String[]{id}, null, null, null);
        // The id must match a row; with no first row, getInt throws.
        c.moveToFirst();
        final int i = c.getInt(0);
        c.close();
        return i;
    }
}
