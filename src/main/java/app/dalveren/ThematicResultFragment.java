/*
 * Shows the results for one ID passed in the arguments as two cursor-backed lists above a
 * horizontal strip of jump labels. One list holds the Quran verses filed under the ID and the
 * other the hadith field rows filed under the same theme. onCreateView runs both queries and fills
 * pagingItems with one "surah:ayat" label per verse, then one "RS : n" label per hadith. It
 * records in hadithRows where each hadith starts in the hadith cursor, then binds the adapters and
 * listeners. A tap on a label scrolls both lists using those two shared lists, and a long press on
 * either list copies the item's text, opens a share chooser and logs a "share" event.
 */
package app.dalveren;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenvotix.hadisrs.AnalyticsApplication;
import com.fenvotix.hadisrs.R;
import com.fenvotix.hadisrs.utils.HorizontalListView;

import database.HadithDatabase;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.regex.Pattern;

// jika tematic diklik,tampilkan hasil dari fragment sebelumnya dalam bentuk list
@SuppressLint({ "InflateParams", "ViewHolder" })
public class ThematicResultFragment extends Fragment {
	
	// Starts from the "c" argument and is raised once per verse row and once per hadith field row
	// read in onCreateView; BreadcrumbClickListener later overwrites it with the number of crumbs
	// kept and saves it as "numRun".
	private int numRun = 0;
	private String title;
	private String topikID;
	private View rootView;
	// c holds the verse rows and c2 the hadith field rows; once handed to the adapters they are
	// read by position in getView and released through changeCursor(null) in onDestroyView.
	private Cursor c, c2;
	private ListView list, list2;
	private Typeface arabicTypeface, georgiaTypeface;
	private SharedPreferences prefs;
	private SimpleCursorAdapter cListAdapter;
	private SimpleCursorAdapter cListAdapter2;
	// Read from the "dataObjects" argument; BreadcrumbAdapter shows it and BreadcrumbClickListener
	// shortens it in place.
	private	ArrayList<String> breadcrumbItems;
	// Written only by the hadith long press, where it ends holding the data column of the last row
	// copied.
	private String hadithSelected;
	// pagingItems holds all verse labels first and then the hadith labels, in cursor order;
	// PagingClickListener relies on that order to tell the two kinds apart by index. tempItems is
	// scratch space for cutting the breadcrumb list.
	private ArrayList<String> pagingItems, tempItems;
	// Parallel to the hadith part of pagingItems: entry k is the c2 row position where the k-th
	// hadith label's rows begin.
	private ArrayList<Integer> hadithRows;
	// Opened in onCreateView and closed in onDestroyView; the hadith long press uses the
	// HadithDatabase.instance helper instead of this one.
	private HadithDatabase mDbHelper;
	
	private FirebaseAnalytics mFirebaseAnalytics;
	
	private Tracker mTracker;


	// Sets up what outlives the view: the "hadisRS" preferences, the empty label lists that
	// onCreateView fills, and both analytics handles. The tracker cast needs the host application
	// to be an AnalyticsApplication, or it throws ClassCastException.
	@Override
	@SuppressLint("MissingPermission")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		prefs = getActivity().getSharedPreferences("hadisRS", Context.MODE_PRIVATE);

		pagingItems = new ArrayList<>();
		hadithRows = new ArrayList<>();
		
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
		mTracker = ((AnalyticsApplication) getActivity().getApplication()).getTracker();
	
	}

	// Works in a fixed order: read the arguments, run both queries, build the labels from the
	// cursors, then bind the adapters and listeners. Verse labels must be added before hadith
	// labels, since PagingClickListener counts the verse labels as size minus hadithRows.size().
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.hasil_fragment, container, false);
		
		arabicTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/fontarab.ttf");
		georgiaTypeface = Typeface.createFromAsset(getActivity().getBaseContext().getAssets(), "fonts/georgia.ttf");
		
        // Without arguments, topikID, title and breadcrumbItems stay null and numRun stays 0;
        // String.valueOf then binds the text "null" into both queries.
        Bundle b = getArguments();
        if (b != null) {
        	topikID = b.getString("_id");
        	numRun =  b.getInt("c"); 
        	title =   b.getString("terjemah");
        	breadcrumbItems = b.getStringArrayList("dataObjects");
        	
        	((TextView)rootView.findViewById(R.id.titlelist)).setText(title);
        }
        
        // The EXIT flag only asks the activity to finish; the rest of this method still runs and
        // returns a view.
        if (getActivity().getIntent().getBooleanExtra("EXIT", false)) {
        	getActivity().finish();
        }
        
		// The "pilihan_autosleep" setting defaults to "0", which keeps the screen on; "1" clears
		// that flag, and any other value leaves the window flags as they were.
		if (PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext()).getString("pilihan_autosleep", "0").equals("0")) 
			 { getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);}
		else if (PreferenceManager.getDefaultSharedPreferences(getActivity().getBaseContext()).getString("pilihan_autosleep", "0").equals("1"))
			 { getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);} 
		
        
		
        TextView judul =(TextView)rootView.findViewById(R.id.titlelist);
    	judul.setText(title);
		
    	mDbHelper = new HadithDatabase(getActivity());
		SQLiteDatabase mDb = mDbHelper.getReadableDatabase();
				
		// One row per verse filed under the ID. Both joins are LEFT JOINs, so a tema_quran row
		// with no matching verse or surah still comes back, with null nama, arti or nama_surat.
		String sql = "SELECT tema_quran._id AS _id, "+"tema_quran.id_surat AS id_surat, "+"sura.nama_indonesia AS nama_surat, "
					+"tema_quran.id_ayat AS ayat_id, "+"quran.nama AS nama, "+"quran.arti AS arti "+"FROM tema_quran "
					+"LEFT JOIN quran ON quran.surah_id=tema_quran.id_surat "+"AND quran.ayat_id=tema_quran.id_ayat "
					+"LEFT JOIN sura ON sura._id=tema_quran.id_surat "+"WHERE tema_quran._id=?";
		
		mDb.beginTransaction();
		try {
			c = mDb.rawQuery(sql, new String[] { String.valueOf(this.topikID) });
			mDb.setTransactionSuccessful();
		} finally {
			mDb.endTransaction();
		}
		
		// The WHERE test hadits_data._id=tema_hadits.nomor drops rows the LEFT JOIN left without a
		// theme, and field 7 is left out. Rows sort by hadith id, then by field in the order 5, 6,
		// 8, 1, 2, 3, 4; for example a hadith with fields 1, 5 and 8 comes back as 5, 8, 1, which
		// puts its field 5 row first.
		String sql2 = "SELECT  hadits_data._id AS _id, "
                    + "tema_hadits.tema AS tema, " +
                    "hadits_data.field AS id_field, " +
                    "hadits_filed.field AS field, " +
                    "hadits_data.data AS data, " +
                    "hadits_kitab.kitab AS kitab, " +
                    "tema_hadits.nomor AS nomor " +
                    "FROM hadits_data " +
                    "LEFT JOIN tema_hadits ON (tema_hadits.nomor=hadits_data._id) " +
                    "LEFT JOIN hadits_filed ON (hadits_filed._id=hadits_data.field) " +
                    "LEFT JOIN hadits_kitab ON (tema_hadits.kitab=hadits_kitab._id) " +
                    "WHERE hadits_data._id=tema_hadits.nomor " +
                    "AND hadits_data.field!='7' " +
                    "AND tema_hadits.tema=?" +
                    " ORDER BY _id ASC, " +
                    "CASE hadits_data.field" +
                    " WHEN 5 THEN 0" +
                    " WHEN 6 THEN 1" +
                    " WHEN 8 THEN 2" +
                    " WHEN 1 THEN 3" +
                    " WHEN 2 THEN 4" +
                    " WHEN 3 THEN 5" +
                    " WHEN 4 THEN 6" +
                    " END";
		mDb.beginTransaction();
		try {
			c2 = mDb.rawQuery(sql2, new String[] { String.valueOf(this.topikID) });
			mDb.setTransactionSuccessful();
		} finally {
			mDb.endTransaction();
		}

        // Each verse row gives one label; id_surat 2 with ayat_id 255 becomes "2:255". Duplicate
        // verse rows each get their own label.
        if (c != null){
        	while (c.moveToNext()) {
        		pagingItems.add( c.getString(c.getColumnIndexOrThrow("id_surat"))+":"+c.getString(c.getColumnIndexOrThrow("ayat_id")) );
        		numRun++;
        	}
		}else{
			// Only a null cursor shows this message; an empty cursor leaves the title as set and
			// adds no labels.
			judul.setText("Data tidak ditemukan");
		}
        
        // i counts the labels so far, verse labels included, so pagingItems.get(i-1) is the last
        // one. A label is skipped when it equals that entry, which drops consecutive repeats; for
        // example, seven field rows of hadith 12 give one label, "RS : 12".
        int i = pagingItems.size();
        if (c2 != null){
	        while (c2.moveToNext()) {
	        	// nomor 12 gives "RS : 12", the string compared against the last label.
	        	String id = "RS : "+c2.getString(c2.getColumnIndexOrThrow("nomor"));
	        	if(pagingItems.size()>0){
	        		if(i>0){
		        		if(pagingItems.get(i-1).equals(id)==false){
		        			pagingItems.add(id);
		        			// Recorded only with a new label, so this is the first row of that
		        			// hadith in c2, where its field 5 row sits when it has one.
		        			hadithRows.add(c2.getPosition());
				        	i++;
			        	}
	        		}
	        	}else{
	        		// An empty pagingItems means no verses and no hadith yet, so the first hadith
	        		// label goes in without a comparison.
	        		pagingItems.add(id);
	        		hadithRows.add(c2.getPosition());
		        	i++;
	        	}
	        	numRun++;
				}
        }
        
        
		// pagingAdapter is a field built before this method runs, so it can be set here;
		// notifyDataSetChanged makes the strip draw the labels just added.
		HorizontalListView hListView =(HorizontalListView)rootView.findViewById(R.id.horizontallistview_paging);
		hListView.setAdapter(pagingAdapter);		
		pagingAdapter.notifyDataSetChanged();
		
		String[] from = new String[] { "nama_surat", "nama", "arti" };
		String[] fromHadits = new String[] { "data", "kitab" };
		// The from and to arrays go to the constructor, but this getView fills every view itself
		// and never calls super.
		cListAdapter = new SimpleCursorAdapter(getActivity(), R.layout.row_hasil, c, from, new int[] {R.id.title,R.id.arab,R.id.arti }) {
		
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the holder kept in a recycled row's tag; a new row is inflated from
				// row_hasil and its three views looked up once. title points at R.id.arab and
				// subtitle at R.id.title.
				ViewHolder viewholder;
				if(convertView==null){
					convertView = ThematicResultFragment.this.getActivity().getLayoutInflater().inflate(R.layout.row_hasil, null);
					viewholder = new ViewHolder();
					viewholder.title = (TextView) convertView.findViewById(R.id.arab);
					viewholder.subtitle = (TextView) convertView.findViewById(R.id.title);
					viewholder.desc =(TextView) convertView.findViewById(R.id.arti);
					convertView.setTag(viewholder);
					
				}else{
					viewholder = (ViewHolder)convertView.getTag();
				}
				// Get the cursor, positioned to the corresponding row in the result set
				Cursor cursor = (Cursor) list.getItemAtPosition(position);
				String IdSurat = cursor.getString(cursor.getColumnIndexOrThrow("id_surat"));
				String NamaSurat  = cursor.getString(cursor.getColumnIndexOrThrow("nama_surat"));
				String AyatId = cursor.getString(cursor.getColumnIndexOrThrow("ayat_id"));
				String Nama = cursor.getString(cursor.getColumnIndexOrThrow("nama"));
				String Arti   = cursor.getString(cursor.getColumnIndexOrThrow("arti"));
				
				// id_surat 2, ayat_id 255 and a surah name N give "Q.S. N, 2 : 255".
				viewholder.subtitle.setText("Q.S. "+NamaSurat+", "+IdSurat +" : "+AyatId);
				viewholder.title.setText(Nama);
				// The OR keeps the existing paint flags and adds subpixel text positioning.
				viewholder.title.setPaintFlags(viewholder.title.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
				viewholder.title.setTypeface(arabicTypeface,Typeface.NORMAL);
				viewholder.desc.setText(Arti);
				viewholder.desc.setTypeface(georgiaTypeface);
				
				return convertView;
			}
		};
			
		cListAdapter2 = new SimpleCursorAdapter(getActivity(), R.layout.row_hadits_hasil, c2, fromHadits, new int[] {R.id.data, R.id.title_hadits }) {
		
			public	 HadithHolder viewholder;
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Binds data into R.id.data and kitab into R.id.title_hadits as plain text; the
				// code below then overwrites those views according to the field id.
				convertView = super.getView(position, convertView, parent);
				
				Cursor cursor = (Cursor) list2.getItemAtPosition(position);
				String IdField = cursor.getString(cursor.getColumnIndexOrThrow("id_field"));
				String Field  = cursor.getString(cursor.getColumnIndexOrThrow("field"));
				String Data = cursor.getString(cursor.getColumnIndexOrThrow("data"));
				String Kitab = cursor.getString(cursor.getColumnIndexOrThrow("kitab"));
				String Nomor = cursor.getString(cursor.getColumnIndexOrThrow("nomor"));
				
				// A new holder is made on every call, even for a recycled row, and is also kept in
				// the adapter-wide viewholder field, which points at the holder of the last row
				// built.
				viewholder = new HadithHolder();
				viewholder.data = (TextView) convertView.findViewById(R.id.data);
				viewholder.trjmh =(TextView) convertView.findViewById(R.id.arti);				
				viewholder.title = (TextView) convertView.findViewById(R.id.title_hadits);
			    viewholder.title.setText(Kitab+" : "+Nomor);
				
			    // Only field ids outside 1, 2, 3, 4, 6 and 8 show the header; with field 7
			    // filtered out by the query, that is field 5, which sorts first for each hadith.
			    // Kitab K and nomor 12 show "K : 12".
			    if(IdField.toString().equals("6") || IdField.equals("8") || IdField.equals("1") || IdField.equals("2")  || IdField.equals("3") || IdField.equals("4")){
			    	viewholder.title.setVisibility(View.GONE);
			    }else{
					viewholder.title.setVisibility(View.VISIBLE);
			    	viewholder.title.setText(Kitab+" : "+Nomor);
			    }
			    
				// keep only characters outside the Latin/markup set, except quotes and braces
				Pattern pattern = Pattern.compile("[^a-zA-Z0-9<>;:/,-=]");				
				String arabic="";
				
				// Each character is tested alone; the class's ",-=" is a range from comma to
				// equals sign, so it also removes the period, hyphen and digits, while spaces and
				// non-Latin letters pass. For "{ab} c." only a single space survives.
				for(int h=0;h<Data.length();h++){
					String cekCharacter = String.valueOf( Data.charAt(h));
					if(pattern.matcher(cekCharacter).find()==true && cekCharacter.compareTo("\"")!= 0 && cekCharacter.compareTo("{")!= 0 && cekCharacter.compareTo("}")!= 0){
						arabic = arabic + Data.charAt(h);
					}
				}
				
				// Rows whose field name is "Takhrij" get no HTML parsing; ids 5, 6 and 8 put the
				// filtered text in the data view, others put the raw data in the translation view.
				if (Field.toString().equals("Takhrij")){
					if(IdField.equals("5") || IdField.equals("6") || IdField.equals("8")){ 
						viewholder.data.setText(arabic);
						viewholder.data.setPaintFlags(viewholder.data.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
						viewholder.data.setTypeface(arabicTypeface,Typeface.NORMAL);
						viewholder.trjmh.setText("");
					}else{ 
						viewholder.trjmh.setText(Data);
						viewholder.data.setText("");
					}
					
				}else{ 
					// For any other field name, ids 5, 6 and 8 show the filtered text parsed as
					// HTML in the Arabic typeface and leave a single newline in the translation
					// view.
					if(IdField.equals("5") || IdField.equals("6")  || IdField.equals("8")){
						viewholder.data.setText(Html.fromHtml(arabic));
						viewholder.data.setPaintFlags(viewholder.data.getPaintFlags() | Paint.SUBPIXEL_TEXT_FLAG);
						viewholder.data.setTypeface(arabicTypeface,Typeface.NORMAL);
						viewholder.trjmh.setText("\n");
						
					}else { 
						// Ids 1 to 4 show the raw data parsed as HTML in the translation view and
						// blank the data view; any other id leaves both views untouched here.
						if(IdField.equals("1") || IdField.equals("2") || IdField.equals("3") || IdField.equals("4")) 
						{						
							viewholder.data.setText("");
						 	viewholder.trjmh.setText(Html.fromHtml(Data));
						 									
						} 
					}
				}
				

				convertView.setTag(viewholder);
				
				return convertView;
			}

		};
		
		
		
		// Both lists allow multiple checked items and focusable children, with the scrolling cache
		// turned off.
		list = (ListView)rootView.findViewById(R.id.list_hasil);
		list.setAdapter(cListAdapter);
		list.setFastScrollEnabled(true);
		list.getDrawingCache(false);
		list.setSelected(true);
		list.setScrollingCacheEnabled(false);
		list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list.setItemsCanFocus(true);
		

		list2 = (ListView)rootView.findViewById(R.id.list_hadits);
		list2.setAdapter(cListAdapter2);
		list2.setFastScrollEnabled(true);
		list2.getDrawingCache(false);
		list2.setSelected(true);
		list2.setScrollingCacheEnabled(false);
		list2.setDividerHeight(-50);
		list2.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		list2.setItemsCanFocus(true);

		// A long press on a verse builds a small HTML block, with the Arabic text right-aligned,
		// the quoted translation left-aligned and a "(Q.S.name, surah:ayat)" reference, and turns
		// it into plain text with Html.fromHtml before copying and sharing it.
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			 public boolean onItemLongClick(AdapterView<?> parent, View v,int position, long arg3) {
			    	Cursor cursor = (Cursor) parent.getItemAtPosition(position);
					String IdSurat = cursor.getString(cursor.getColumnIndexOrThrow("id_surat"));
					String NamaSurat  = cursor.getString(cursor.getColumnIndexOrThrow("nama_surat"));
					String AyatId = cursor.getString(cursor.getColumnIndexOrThrow("ayat_id"));
					String Nama = cursor.getString(cursor.getColumnIndexOrThrow("nama"));
					String Arti   = cursor.getString(cursor.getColumnIndexOrThrow("arti"));
			    	
					String html = "<div align='right'>"+Nama+"</div>" + "\n" + "\n"+"<div align='left'>" +"\""+Arti+ "\""+"</div>"  + "\n" +"(Q.S." + NamaSurat+", " + IdSurat + ":" + AyatId + ")";
					ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
					// The clipboard text and the share text differ only in the share text's extra
					// download line at the end.
					ClipData clip = ClipData.newPlainText("", Html.fromHtml(html)+ "\n" + "\n" +"via Masuk Surga");
					clipboard.setPrimaryClip(clip);
					
					Toast.makeText(getActivity().getApplicationContext(),"teks telah di-copy", Toast.LENGTH_LONG).show();
					
			    	Intent intent = new Intent(android.content.Intent.ACTION_SEND);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					intent.setType("text/plain");
					intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(html)+ "\n" + "\n" +"via Masuk Surga" +"\n" + "\n" +"Download di: http://download.example/android");
					startActivity(Intent.createChooser(intent, "Share via"));
					
					Bundle bundle = new Bundle();
			        // Surah name N and ayat 255 log the value "share Q.S. : N:255".
			        bundle.putString("value", "share "+"Q.S. : "+NamaSurat+":"+AyatId);
			        mFirebaseAnalytics.logEvent("share", bundle);
			        
				    // Returning false leaves the long press unconsumed by this listener.
				    return false;
			    }
		});
		

		// A long press on a hadith row copies and shares the whole hadith, not only the pressed
		// field row, by querying every row of that hadith under the same theme again.
		list2.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

		    public boolean onItemLongClick(AdapterView<?> parent, View v,int position, long arg3) {
		    	Cursor cursor = (Cursor) parent.getItemAtPosition(position);
				String IdTopik = cursor.getString(cursor.getColumnIndexOrThrow("_id"));
				String IdTema  = cursor.getString(cursor.getColumnIndexOrThrow("tema"));
				String Kitab = cursor.getString(cursor.getColumnIndexOrThrow("kitab"));
				String Nomor = cursor.getString(cursor.getColumnIndexOrThrow("nomor"));
		    	
				Context baseContext = getActivity().getBaseContext();
		    	HadithDatabase mDbHelper;
				// Creates the shared HadithDatabase.instance once under the class lock, so
				// concurrent callers get the same helper.
				synchronized (HadithDatabase.class) {
					if (HadithDatabase.instance == null) {
						HadithDatabase.instance = new HadithDatabase(baseContext);
					}
					mDbHelper = HadithDatabase.instance;
				}
				// Opens the database file read-write at HadithDatabase.DB_PATH plus "hadisrs.db"
				// and stores the handle in the helper's database field, replacing any handle held
				// there.
				mDbHelper.database = SQLiteDatabase.openDatabase(HadithDatabase.DB_PATH + "hadisrs.db", null, SQLiteDatabase.OPEN_READWRITE);
				
				// The list's query narrowed to one hadith, so its rows come back in the same field
				// order 5, 6, 8, 1, 2, 3, 4.
				String sql = "SELECT  hadits_data._id AS _id, "
		                    + "tema_hadits.tema AS tema, " +
		                    "hadits_data.field AS id_field, " +
		                    "hadits_filed.field AS field, " +
		                    "hadits_data.data AS data, " +
		                    "hadits_kitab.kitab AS kitab, " +
		                    "tema_hadits.nomor AS nomor " +
		                    "FROM hadits_data " +
		                    "LEFT JOIN tema_hadits ON (tema_hadits.nomor=hadits_data._id) " +
		                    "LEFT JOIN hadits_filed ON (hadits_filed._id=hadits_data.field) " +
		                    "LEFT JOIN hadits_kitab ON (tema_hadits.kitab=hadits_kitab._id) " +
		                    "WHERE hadits_data._id=tema_hadits.nomor " +
		                    "AND hadits_data.field!='7' " +
		                    "AND tema_hadits.tema=? "+
		                    "AND hadits_data._id=? "+
		                    "ORDER BY _id ASC, " +
		                    "CASE hadits_data.field" +
		                    " WHEN 5 THEN 0" +
		                    " WHEN 6 THEN 1" +
		                    " WHEN 8 THEN 2" +
		                    " WHEN 1 THEN 3" +
		                    " WHEN 2 THEN 4" +
		                    " WHEN 3 THEN 5" +
		                    " WHEN 4 THEN 6" +
		                    " END";
				
				ArrayList<ArrayList<String>> result = new ArrayList<ArrayList<String>>();
				ArrayList<String> row = new ArrayList<String>();
				// Parameters bind in order: the theme first, then the hadith _id from the pressed
				// row.
				Cursor cursorTB = mDbHelper.database.rawQuery(sql, new String[] { String.valueOf(IdTema), String.valueOf(IdTopik) });
				if  (cursorTB.moveToFirst()) {
					  do {
						  	row = new ArrayList<String>();
					        // Copies every column as a string in SELECT order, so index 4 is the
					        // data column, after _id, tema, id_field and field.
					        for (int i = 0; i < cursorTB.getColumnCount(); i++) {
					        	row.add(cursorTB.getString(i));
						    }
					        result.add(row);
					  } while (cursorTB.moveToNext());
				  }
				if (!cursorTB.isClosed()) {
					  cursorTB.close();
				}
				// Closes the helper once the rows are copied; everything after works on the copied
				// strings.
				mDbHelper.close();
				
				StringBuffer sql_sb = new  StringBuffer("");
				
				// Appends each row's data after a space and two newlines; two rows "A" and "B"
				// give " \n\nA \n\nB", followed by the kitab and nomor reference.
				for(int i=0;i<result.size();i++){
					row = result.get(i);
					hadithSelected = row.get(4);	
					
					sql_sb.append(" \n\n" +hadithSelected) ;			
					
					
				}
				
				sql_sb.append("\n\n" +  "(Kitab "+Kitab+", nomor "+Nomor+")");
				
				ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				// The whole text passes through Html.fromHtml, so markup in the stored data
				// becomes plain text before the signature and download line are added.
				ClipData clip = ClipData.newPlainText("", Html.fromHtml(sql_sb.toString())+ "\n" + "\n"+"via Masuk Surga\n\nDownload di: http://download.example/android");
				clipboard.setPrimaryClip(clip);
				
				Toast.makeText(getActivity().getApplicationContext(),"teks telah di-copy", Toast.LENGTH_LONG).show();
				
		    	Intent intent = new Intent(android.content.Intent.ACTION_SEND);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				intent.setType("text/plain");
				intent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(sql_sb.toString())+ "\n" + "\n"+"via Masuk Surga\n\nDownload di: http://download.example/android");
				startActivity(Intent.createChooser(intent, "Share via"));
				
				Bundle bundle = new Bundle();
		        // Theme 3, kitab K and nomor 12 log "share tema : 3, kitab K, no.12".
		        bundle.putString("value", "share "+"tema : " + IdTema+", kitab "+Kitab+", no."+Nomor);
		        mFirebaseAnalytics.logEvent("share", bundle);
		        
			    return false;
			}
		});
		
		return rootView;
	}
	
	
	 // Each time the fragment resumes it logs and sends a screen view with the name "Hasil Dalveren
	 // Hadis".
	 @Override
	 public void onResume() {
	      super.onResume();
	      Log.i("hadisRS", "Hasil Dalveren Fragment");
	      mTracker.set("&cd", "Hasil Dalveren Hadis");
	      mTracker.send(new HitBuilders.ScreenViewBuilder().build());
	 }

	 // The cursors and the database opened with the view are closed with it.
	 @Override
	 public void onDestroyView() {
	      super.onDestroyView();
	      cListAdapter.changeCursor(null);
	      cListAdapter2.changeCursor(null);
	      // This is the helper opened in onCreateView; the long-press helper is closed in its own
	      // handler.
	      mDbHelper.close();
	 }
	 
	 
	 // The verse adapter binds title to R.id.arab, subtitle to R.id.title and desc to R.id.arti.
	 public class ViewHolder{
		 TextView title;
		 TextView subtitle;
		 TextView desc;
		 }
	 
	 // Filled on each hadith row: data is R.id.data, trjmh is R.id.arti and title is
	 // R.id.title_hadits.
	 public class HadithHolder{
		 TextView data;
		 TextView trjmh;
		 TextView title;
	 }
	 
	 // Both adapters are built at field initialization, before onCreateView runs; pagingAdapter is
	 // the one set on the paging strip.
	 private  BreadcrumbAdapter breadcrumbAdapter = new BreadcrumbAdapter();
	 private  final PagingAdapter pagingAdapter = new PagingAdapter();
	 
	 
	 // Lists breadcrumbItems as buttons, each tied to a BreadcrumbClickListener for its index;
	 // getCount needs breadcrumbItems, which only the arguments set.
	 private class BreadcrumbAdapter extends BaseAdapter {
		  

		    @Override
		    public int getCount() {
		        return breadcrumbItems.size();
		    }

		    @Override
		    public Object getItem(int i) {
		        return null;
		    }

		    @Override
		    public long getItemId(int i) {
		        return 0;
		    }

		    @Override
		    public View getView(int i, View v, ViewGroup viewGroup) {
		        Context context = viewGroup.getContext();

		        // Inflates a new view on every call and ignores the recycled one passed in.
		        View view = LayoutInflater.from(context).inflate(R.layout.item_breadcrumb_dalveren, null);
		        Button breadcrumbHeader = (Button) view.findViewById(R.id.title_dalveren);
		        breadcrumbHeader.setOnClickListener(new BreadcrumbClickListener(i));
		        breadcrumbHeader.setText(breadcrumbItems.get(i));

		        return view;
		    }
		    
		   
		}
	 
	 // Lists pagingItems as buttons, each tied to a PagingClickListener for its index; like
	 // BreadcrumbAdapter it inflates a new view on each call and has no item objects or ids.
	 private class PagingAdapter extends BaseAdapter {
		  

		    @Override
		    public int getCount() {
		        return pagingItems.size();
		    }

		    @Override
		    public Object getItem(int i) {
		        return null;
		    }

		    @Override
		    public long getItemId(int i) {
		        return 0;
		    }

		    @Override
		    public View getView(int i, View v, ViewGroup viewGroup) {
		        Context context = viewGroup.getContext();

		        View view = LayoutInflater.from(context).inflate(R.layout.item_breadcrumb_paging, null);
		        Button breadcrumbHeader = (Button) view.findViewById(R.id.title_paging);
		        breadcrumbHeader.setOnClickListener(new PagingClickListener(i));
		        breadcrumbHeader.setText(pagingItems.get(i));

		        return view;
		    }
		    
		   
		}
	 
	
	
	 // Cuts the breadcrumb trail back to the pressed crumb and pops the back stack.
	 private class BreadcrumbClickListener implements View.OnClickListener {

		    private final int position;

		    public BreadcrumbClickListener(int position) {
		        this.position = position;
		    }

		    @Override
		    public void onClick(View v) {
		    	tempItems= new ArrayList<>();
				// Pressing index 1 of [A, B, C] sets numRun to 2 and leaves [A, B]; the copy into
				// tempItems is needed because the list is cleared before it is refilled.
				numRun = position+1;
				for(int ir=0;ir<numRun;ir++){
					tempItems.add( breadcrumbItems.get(ir));
					
				}
				
				breadcrumbItems.clear();
				for(String aa : tempItems) {
					breadcrumbItems.add(aa);
				}
				
				
				prefs.edit().putInt("numRun", numRun).apply();
				
				// Reads the ID, theme and parent saved for that depth, under keys such as
				// "ambil_id2" for depth 2, into locals only.
				String topikIDsebelumnya = prefs.getString("ambil_id"+numRun, "");
				String hasil = breadcrumbItems.get(position);
				String judulsebelumnya = prefs.getString("tema"+numRun, "");
				String judulortusebelumnya = prefs.getString("ortu"+numRun, "");
				int brumbsebelumnya = numRun;
				
				// Pops at most one back stack entry; with an empty back stack nothing is popped,
				// but "FragName" is still set to "TOPIK".
				FragmentManager t = getActivity().getSupportFragmentManager();
				if (t.getBackStackEntryCount() > 0)
					t.popBackStack();
				
				prefs = getActivity().getSharedPreferences("hadisRS", Context.MODE_PRIVATE);
				prefs.edit().putString("FragName","TOPIK").apply();
		    }
		}
	 
	 // Scrolls the lists to the pressed label, indexed as in pagingItems with the verse labels
	 // first.
	 private class PagingClickListener implements View.OnClickListener {

		    private final int position;

		    public PagingClickListener(int position) {
		        this.position = position;
		    }

		    @Override
		    public void onClick(View v) {
		    		int size = pagingItems.size();
		    		// Position 0 scrolls both lists to their first row only when there is more
		    		// than one label, so a single label moves nothing. Index 0 needs no lookup,
		    		// since hadithRows starts at row 0 when there are no verse labels.
		    		if (position == 0){
			    		if(position+1 >= size){
		    				
		    			}else{
		    				list.setSelection(position );
		    				list2.setSelection(position);
		    			}
		    		}else{
		    			// A hadith label scrolls the hadith list to its hadith's first field row; a
		    			// verse label scrolls it with a multiplied index, as each hadith spans several
		    			// field rows. The verse list is scrolled to the plain position.
		    			if(position+1 > size){
		    				
		    			}else{
			    			list.setSelection(position );
			    			// With 3 verse labels and hadithRows [0, 7], size is 5; position 4
			    			// gives hadith 1, so list2 goes to row 7, while position 2 gives -1
			    			// and list2 goes to row 14.
			    			int hadith = position - (size - hadithRows.size());
			    			list2.setSelection(hadith >= 0 ? hadithRows.get(hadith) : position*7);
		    			}
		    		}

		    }
		}

}
