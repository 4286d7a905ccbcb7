package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the topic database that ships in the assets as hadisrs.db, copied once into the app's
 * database folder.
 */
public class HadithDatabase extends SQLiteOpenHelper {
    private static final String DB_NAME = "hadisrs.db";
    public static String DB_PATH;
    public static HadithDatabase instance;

    public SQLiteDatabase database;
    private final Context context;

    public HadithDatabase(Context context) {
        super(context, DB_NAME, null, 1);
        this.context = context;
        // Static and set by every constructor. The trailing slash lets DB_PATH + DB_NAME form the
        // file path, so createDatabase and openDatabase need a helper built first.
        DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
    }

    /**
     * Copies the bundled database into the database folder unless the app already has it there.
     */
    public final void createDatabase() throws IOException {
        File file = new File(DB_PATH + DB_NAME);
        // A file already at the path is kept as it is, and the asset is not read.
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(DB_NAME);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int length;
            // read gives -1 at the end of the asset, which ends the loop.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        }
    }

    public final void openDatabase() {
        database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public final synchronized void close() {
        // Null when openDatabase was never called.
        if (database != null) {
            database.close();
        }
        super.close();
    }

    /** The tables come with the bundled file. */
    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
