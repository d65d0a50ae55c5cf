/*
 * Lists the installable dictionaries and lets the user download, switch to, update or uninstall
 * each one, then opens BravoDict once the chosen database has loaded. A RecyclerView adapter
 * builds one card per dictionary id, plus a header row for an empty-string entry, and each card
 * opens an options dialog whose choices call selectDatabase, changeDatabase or removeDatabase.
 * selectDatabase works out how much of the dictionary and of the shared extra database is still
 * missing, checks free space, and either starts DowloadTask or calls changeDatabase directly.
 * DowloadTask starts its download threads and watches the growing files to drive a progress bar,
 * then calls changeDatabase, which saves the choice and starts DBLoadTask. DBLoadTask opens the
 * databases on a worker thread, and loadResultHandler reports the outcome. The two dialog fields,
 * the two task fields and the static connections in SharedClass are shared across all of these
 * steps.
 */
package com.drabetia.dictionary.french;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;

/**
 * The fields isLarge, isWindow, pause, slide and screen_w2, and the methods isLandscape and
 * slideInTransition, are used here without being declared, so they are inherited from
 * ActivityClass.
 */
public class DictSelect extends ActivityClass{

	/**
	 * Indeterminate busy dialog that every step reuses. Each step cancels any showing instance
	 * before it creates a new one. loadResultHandler and a failed DBLoadTask set it to null, and
	 * both tasks' doInBackground return false at once when they find it null.
	 */
	public ProgressDialog progressDialog;
	/**
	 * Horizontal progress dialog built in each task's onPreExecute but not shown there. It appears
	 * only when downloadProgressHandler receives a message, and its max and progress are counted
	 * in kilobytes.
	 */
	public ProgressDialog downloadDialog;
	
	CountryAdapter country_adapter;
	
	/**
	 * Before either task field is given a new task, any previous task that is not already
	 * cancelled is cancelled. onDestroy also cancels both tasks and sets both fields to null.
	 */
	DowloadTask	downloadTask;
	DBLoadTask	dbTask;
	
	
	/**
	 * Counter used only by the timer in downloadRunnable's branch for a missing connection. It is
	 * reset to 0 there and grows by 10000 on each tick.
	 */
	int ec_seed = 0;	
	/**
	 * The card view tapped last. selectDatabase anchors the Chinese-script context menu to it, and
	 * when it is null that menu is skipped and the install goes ahead.
	 */
	View select_v = null;
	
	
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
				
	}
	
	
	/**
	 * Builds the list screen. It attaches a vertical RecyclerView with a CountryAdapter fed from
	 * LangConfig.getDictList, and it narrows the content on large landscape screens.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		
		// The requested orientation is changed to follow the user only when isLarge is set.
		// Otherwise it is left as it already was.
		if(isLarge == true){							
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);	
		}
		
        this.setContentView(R.layout.dict_select);
        setActionBar();
       
		
		ActionBar bar = getSupportActionBar();
		bar.setDisplayHomeAsUpEnabled( true );
		bar.setHomeButtonEnabled( true );
		
	    // The shading view is made visible only on releases older than Lollipop.
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP){
	        findViewById(R.id.shading).setVisibility(View.VISIBLE);
	    }
	        
		LinearLayoutManager linear = new LinearLayoutManager(this);
		((RecyclerView) findViewById(R.id.dictList)).setHasFixedSize(true);
		((RecyclerView) findViewById(R.id.dictList)).setItemAnimator(new DefaultItemAnimator());
		((RecyclerView) findViewById(R.id.dictList)).setLayoutManager(linear);
		// The adapter's constructor calls updateList(), which puts an empty-string header entry at
		// index 0 of this list unless multi-window mode hides it.
		country_adapter = new CountryAdapter(DictSelect.this, LangConfig.getDictList(this), (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		((RecyclerView) findViewById(R.id.dictList)).setAdapter(country_adapter);
		country_adapter.notifyDataSetChanged();
				
		// This call runs after setDisplayHomeAsUpEnabled(true) above, so it wins: the up arrow is
		// not shown, while the home button stays enabled.
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		
		// On a large screen in landscape, the content area is given the width screen_w2 in pixels
		// and centred horizontally. In every other case it keeps its layout width.
		if(isLandscape() && isLarge){
			
			CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) this.findViewById(R.id.content_area).getLayoutParams();
		    params.width = (int) screen_w2;
		    
		    params.gravity = Gravity.CENTER_HORIZONTAL;
		    this.findViewById(R.id.content_area).setLayoutParams(params);
		}
		
	}
	
	/**
	 * When the inherited pause flag is set, the list is reloaded so that installs or removals made
	 * while the screen was hidden show up. The flag is then cleared whether or not it was set.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (pause == true) {
			
			ArrayList<String> list = LangConfig.getDictList(this);
			if(country_adapter != null){
				country_adapter.updateList(list);
				country_adapter.notifyDataSetChanged();
			}
						
		}
		pause = false;
		

	}

	
	/**
	 * Deletes the database file and the zip file of one dictionary, each only if its presence
	 * check passes and the file exists. It then moves the id to the end of the stored list and
	 * refreshes the cards. A failed delete is only logged, and the list is updated anyway.
	 */
	private void removeDatabase(final String select_dict){
		try{
			if(progressDialog != null && progressDialog.isShowing())progressDialog.cancel();
		}catch(Exception e){}
		progressDialog = ProgressDialog.show(this,"", getString(R.string.loading_msg2), false);
		progressDialog.setCancelable(false);
		progressDialog.show();
		if(SharedClass.findDB(this, select_dict) == true){	
			try{
				String path = SharedClass.getDBPath2(this, select_dict);				
				File dbFile = new File(path+LangConfig.getDBName(select_dict));				
				if( dbFile.exists() == true ){
					dbFile.delete();
				}	
					
			}catch(Exception e){
				SharedClass.appendLog(e);
			}
			
		}

		
		if(SharedClass.findZipFile(this,select_dict) == true){	
			try{
				String path = SharedClass.getZipPath2(this, select_dict);			
				File zipFile = new File(path+LangConfig.getZipName(select_dict));
				if(zipFile.exists() == true ){
					zipFile.delete();
				}	
					
			}catch(Exception e){
				SharedClass.appendLog(e);
			}
			
		}	
		
		// Removing the id and adding it again moves it to the end of the list. For example,
		// removing "a" from [a, b, c] stores [b, c, a], and an id that was not in the list is
		// simply appended.
		ArrayList<String> list = LangConfig.getDictList(this);
		if(list.contains(select_dict)){
			list.remove(select_dict);
		}
		list.add(select_dict);	
		LangConfig.updateDictList(this, list);
		if(country_adapter != null){
			country_adapter.updateList(list);
			country_adapter.notifyDataSetChanged();	
		}

		
		// When the removed dictionary is the active one, the static connection is closed and set
		// to null, and the current dictionary is cleared to "" in memory and in the settings.
		// After this, nothing refers to the deleted file.
		if(select_dict.equals(LangConfig.current_dict)){
			if(SharedClass.dbConnect != null){
				try{
					SharedClass.dbConnect.close();
				}catch(Exception e){}
				SharedClass.dbConnect = null;
			}
			LangConfig.current_dict = "";
			SharedClass.updateDatabaseSettings(this,"");
		}
				
		try{
			if(progressDialog != null && progressDialog.isShowing())progressDialog.cancel();
		}catch(Exception e){}
	
	}
	
	/**
	 * Every caller shown here goes through this overload, so replace is true and the extra
	 * database is always included in the checks.
	 */
	private void selectDatabase(String select_dict){
		selectDatabase(select_dict,true);
	}
	
	
	/**
	 * Decides what the dictionary still needs. dict_bytes_needed is 0 when the database exists,
	 * only the database size when the zip is already on disk, and zip plus database otherwise. For
	 * example, with a 30 MB zip and an 80 MB database and only the zip present, zip_size is 110 MB
	 * and dict_bytes_needed is 110 − 30 = 80 MB.
	 */
	private void selectDatabase(String select_dict,boolean replace){

		SharedClass.appendLog("selectDatabase");
		try{
			if(progressDialog != null && progressDialog.isShowing())progressDialog.cancel();
		}catch(Exception e){}
		
		// The English–Chinese dictionary needs a choice of script the first time. If its database
		// is missing and its id is not in INSTALL_DICT_LIST, the method stops here. The menu
		// handlers call LangConfig.addInstallDict and then call this method again.
		if(select_dict.equals("eng-chi-dict") && SharedClass.findDB(this, select_dict) == false){	
			
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			String text = preferences.getString("INSTALL_DICT_LIST", "");
			if(text.length() <= 0 || text.contains("eng-chi-dict") == false){		
				// ask for the Chinese script first; the menu selection restarts the install
				if(select_v != null){				
					// Registering the view just before openContextMenu lets onCreateContextMenu
					// build the menu. Unregistering right after removes the long-press listener,
					// so a long press on the card does not open the menu again.
					registerForContextMenu(select_v);
					openContextMenu(select_v);
					unregisterForContextMenu(select_v);
					return;
				}
			}
		}	
		progressDialog = ProgressDialog.show(this,"", getString(R.string.loading_msg2), false);
		progressDialog.setCancelable(false);
		progressDialog.show();

		
		// Within this method, zip_size holds the sum of the zip and database sizes, not the zip
		// size alone.
		long zip_size = LangConfig.getZipSize(select_dict) + LangConfig.getDBSize(select_dict);
		long dict_bytes_needed = 0;
		// DATABASE_SIZE: extra database only, EXTRA_ZIP_SIZE+DATABASE_SIZE: extra zip and extra database, 0: nothing to fetch
		long extra_size = ExtraDBHelper.DATABASE_SIZE;	

		if(SharedClass.findDB(this, select_dict) == true){		
			dict_bytes_needed = 0;
		}else if(SharedClass.findZipFile(this,select_dict) == true){			
			dict_bytes_needed = zip_size-LangConfig.getZipSize(select_dict);	
		}else{
			dict_bytes_needed = zip_size;
		}
		
		// With replace set, a complete extra database (exact DATABASE_SIZE) needs nothing. If the
		// extra zip is missing, both the zip and the database are needed. If the zip is present,
		// only DATABASE_SIZE is needed. Without replace, extra_size is set to the full amount here
		// and then forced to 0 further down.
		if(replace == true){
			if(SharedClass.findDBExtra(this) == true){				
                String extraDBPath = SharedClass.getExtraDBPath2(this);
				File extraDBFile = new File(extraDBPath+"eng_extra.jpg");
				if(extraDBFile.exists() == true && extraDBFile.length() == ExtraDBHelper.DATABASE_SIZE){
					extra_size = 0;
				}else if(SharedClass.findExtraZipFile(this) == false){				
					extra_size = SharedClass.EXTRA_ZIP_SIZE+ExtraDBHelper.DATABASE_SIZE;

				}
			}else if(SharedClass.findExtraZipFile(this) == false){				
				extra_size = SharedClass.EXTRA_ZIP_SIZE+ExtraDBHelper.DATABASE_SIZE;				
			}
		}else{
			extra_size = SharedClass.EXTRA_ZIP_SIZE+ExtraDBHelper.DATABASE_SIZE;
		}
				
		boolean enough_space = true;
		boolean enough_space_extra = true;
		
		// When dict_bytes_needed equals zip_size, nothing for this dictionary is on disk, so the
		// zip check is used. A smaller positive value means the zip is present, so the database
		// check is used. At 0 nothing is checked and enough_space stays true.
		if(dict_bytes_needed == zip_size){	
			enough_space = SharedClass.checkZipFile(this, select_dict);
		}else if(dict_bytes_needed > 0){
			enough_space = SharedClass.checkDB(this, select_dict);
		}		


		if(replace == true){
			// Both extra-space checks receive dict_bytes_needed along with the context, so the
			// dictionary's own need is passed into them.
			if(extra_size == SharedClass.EXTRA_ZIP_SIZE+ExtraDBHelper.DATABASE_SIZE){	
				enough_space_extra = SharedClass.checkExtraZipFile(this, dict_bytes_needed);
			}else if(extra_size > 0){
				enough_space_extra = SharedClass.checkDBExtra(this, dict_bytes_needed);
			}
		}else{
			extra_size = 0;
		}		
		
		if(enough_space == true && enough_space_extra == true){
			
			// Any open extra connection is closed before removeExtraDatabase runs. That method
			// deletes only extra files whose size differs from the complete size, so partial files
			// are removed and complete ones are kept.
			if(replace == true && extra_size != 0){				
				if(SharedClass.dbExtra != null){
					try{
						SharedClass.dbExtra.close();
					}catch(Exception e){}
					SharedClass.dbExtra = null;
				}
				removeExtraDatabase();
			}
			
					
			// A download is started only when the extra zip must be fetched or the dictionary has
			// nothing on disk. Otherwise DBLoadTask takes over directly. For example, if the
			// dictionary zip is present and the extra database is complete, extra_size is 0 and
			// dict_bytes_needed is below zip_size, so changeDatabase runs.
			if(extra_size == SharedClass.EXTRA_ZIP_SIZE+ExtraDBHelper.DATABASE_SIZE || dict_bytes_needed == zip_size ){				
				try{
					if(downloadTask != null && downloadTask.isCancelled() == false){
						downloadTask.cancel(true);					
					}
				}catch(Exception e){}	

				downloadTask = new DowloadTask(select_dict);				
				downloadTask.execute();

			}else{				
				changeDatabase(select_dict);
			}
			
		}else{
			// When space is short, both dialogs are closed and a single alert is shown. No
			// download starts and no file is removed.
			try{
				if(downloadDialog != null && downloadDialog.isShowing())downloadDialog.cancel();
			}catch(Exception e){}	
			try{
				if(progressDialog != null && progressDialog.isShowing())progressDialog.cancel();
			}catch(Exception e){}
			try{

				AlertDialog.Builder builder = new AlertDialog.Builder(DictSelect.this, R.style.AlertDialogTheme);
                builder.setTitle(R.string.db_no_space_title);                					
				builder.setMessage(getString(R.string.db_no_space2));                      
                builder.setNeutralButton(getString(R.string.close),new DialogInterface.OnClickListener() {		            	
		            	public void onClick(DialogInterface dialog, int id) {                      
				    		dialog.dismiss();
				    	}
		            });			
                builder.create().show();	
                
			}catch(Exception e){}
		}		

	}
	
	/**
	 * Closes the current connection, saves select_dict as the chosen dictionary and starts a fresh
	 * DBLoadTask. The setting is written before the task starts. The task keeps select_dict only
	 * as a field and calls SharedClass.setDB with just the activity.
	 */
	private void changeDatabase(final String select_dict){
		
		SharedClass.appendLog("changeDatabase");
		if(SharedClass.dbConnect != null){
			try{
				SharedClass.dbConnect.close();
			}catch(Exception e){}
			SharedClass.dbConnect = null;
		}
		SharedClass.updateDatabaseSettings(this,select_dict);
		try{
			if(dbTask != null && dbTask.isCancelled() == false){
				dbTask.cancel(true);					
			}
		}catch(Exception e){}	

		dbTask = new DBLoadTask(select_dict);
		dbTask.execute();

		
	}
	
	/**
	 * The action-bar home item behaves exactly like the back button, including its slide-out
	 * transition.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()) {			
						
			case android.R.id.home:
				onBackPressed();
				return true;		
		}

		return super.onOptionsItemSelected(item);
    }

	/**
	 * Closes both dialogs and cancels both tasks. Setting the handlers and the adapter to null
	 * matters: loadRunnable and both tasks check the handlers for null before sending messages, so
	 * late results are dropped instead of being delivered to a destroyed activity.
	 */
	@Override
	protected void onDestroy(){
		try{
			if(progressDialog != null && progressDialog.isShowing())progressDialog.cancel();	
		}catch(Exception e){}	
		progressDialog = null;

		try{
			if(downloadDialog != null && downloadDialog.isShowing())downloadDialog.cancel();	
		}catch(Exception e){}	
		downloadDialog = null;

		downloadProgressHandler = null;
		
		try{
			if(downloadTask != null && downloadTask.isCancelled() == false){
				downloadTask.cancel(true);					
			}
		}catch(Exception e){}	
		downloadTask = null;
		try{
			if(dbTask != null && dbTask.isCancelled() == false){
				dbTask.cancel(true);					
			}
		}catch(Exception e){}
		dbTask = null;
		
		try{
			if(country_adapter != null){
				country_adapter.clearAll();		
			}
		}catch(Exception e){}
		country_adapter = null;
		
		select_v = null;
		loadResultHandler = null;
		
		super.onDestroy();
	}
	
	/**
	 * slide is cleared before super.onBackPressed runs, and the slide-out transition is applied
	 * after it.
	 */
	@Override
	public void onBackPressed(){
		slide = false;
		super.onBackPressed();
		SharedClass.slideOutTransition(this,true);
	}
	 
	/**
	 * The script matching the default_details resource is listed first. When that resource is "s",
	 * simplified comes before traditional, and cancel is always listed last.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);

	    menu.setHeaderTitle(getString(R.string.chi_type));

	    // item ids: 1 = simplified, 0 = traditional, -1 = cancel
	    if(getString(R.string.default_details).equals("s")){
	    	menu.add(Menu.NONE, 1, 0, getResources().getString(R.string.simplified));    	    	
	    	menu.add(Menu.NONE, 0, 0, getResources().getString(R.string.traditional));
	    }else{
	    	menu.add(Menu.NONE, 0, 0, getResources().getString(R.string.traditional));
	    	menu.add(Menu.NONE, 1, 0, getResources().getString(R.string.simplified));   	    
	    }
	    menu.add(Menu.NONE, -1, 0,getResources().getString(R.string.cancel));
	   
	}
	
	/**
	 * Both script choices write "details" and "voice2_eng-chi-dict" to the default preferences and
	 * mirror them in SharedClass.chi_details and SharedClass.voice2. They then add the dictionary
	 * to the install list and call selectDatabase again. Cancel (id −1) falls through to super,
	 * which returns without installing.
	 */
	@Override
    public boolean onContextItemSelected(MenuItem item) {    	

    	switch (item.getItemId()) {
    	
	    	case 1:{	
	    		
	    		// Simplified choice. If the default script is already "s", the default script and
	    		// default voice are stored. Otherwise "s" is stored with zh_tw when the default
	    		// voice equals zh_tw, and zh_cn in every other case.
	    		if(getString(R.string.default_details).equals("s") == true){
	    				
	    			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	    			SharedPreferences.Editor editor = settings.edit();
	    			editor.putString("details", getString(R.string.default_details));
	    			editor.commit();
	    			SharedClass.chi_details = getString(R.string.default_details);    
					
					editor.putString("voice2_eng-chi-dict", getString(R.string.default_voice2_engchi));
	    			editor.commit();
	    			SharedClass.voice2 = getString(R.string.default_voice2_engchi);
	    			
	    				        			
	    		}else{
	    				
	    			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	    			SharedPreferences.Editor editor = settings.edit();
	    			editor.putString("details", "s");
	    			editor.commit();
	    				        			
	    			SharedClass.chi_details = "s";
	    			
	    			if(getString(R.string.default_voice2_engchi).equals(getString(R.string.zh_tw)) == true){
	    				
		    			editor.putString("voice2_eng-chi-dict", getString(R.string.zh_tw));
		    			editor.commit();
		    			SharedClass.voice2 = getString(R.string.zh_tw);
	    			}else{
	    			
		    			editor.putString("voice2_eng-chi-dict", getString(R.string.zh_cn));
		    			editor.commit();
		    			SharedClass.voice2 = getString(R.string.zh_cn);
		    			
	    			}	    			
	    		}


	    		LangConfig.addInstallDict(this, "eng-chi-dict");
				selectDatabase("eng-chi-dict");
	    				    			
	    		return true;	    	
	    	}	    	
	    	case 0:{	    		
	    		

	    		// Traditional choice. This mirrors the simplified branch: when the default is "s",
	    		// "t" is stored and the voice is picked by the same zh_tw/zh_cn rule. Otherwise
	    		// the default script and voice are stored.
	    		if(getString(R.string.default_details).equals("s") == true){
	    				
	    			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	    			SharedPreferences.Editor editor = settings.edit();
	    			editor.putString("details", "t");
	    			editor.commit();
	    						        			
	    			SharedClass.chi_details = "t";
	    			if(getString(R.string.default_voice2_engchi).equals(getString(R.string.zh_tw)) == true){
	    				
		    			editor.putString("voice2_eng-chi-dict", getString(R.string.zh_tw));
		    			editor.commit();
		    			SharedClass.voice2 = getString(R.string.zh_tw);
		    			
	    			}else{
	    			
		    			editor.putString("voice2_eng-chi-dict", getString(R.string.zh_cn));
		    			editor.commit();
		    			SharedClass.voice2 = getString(R.string.zh_cn);
		    			
	    			}
	    			
	    		}else{
	    				
	    			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
	    			SharedPreferences.Editor editor = settings.edit();
	    			editor.putString("details", getString(R.string.default_details));
	    			editor.commit();
	    						        			
	    			SharedClass.chi_details = getString(R.string.default_details);

	    			
	    			editor.putString("voice2_eng-chi-dict", getString(R.string.default_voice2_engchi));
	    			editor.commit();
	    			SharedClass.voice2 = getString(R.string.default_voice2_engchi);
	    			
	    		}
	    		
	    		LangConfig.addInstallDict(this, "eng-chi-dict");
				selectDatabase("eng-chi-dict");
	    		

	    			    			
	    		return true;
	    	}	    	
	    	
	    }

        return super.onContextItemSelected(item);
    }

	/**
	 * Holds the dictionary ids shown as cards. The list may contain one empty string, which
	 * getItemViewType turns into the header row.
	 */
	public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private ArrayList<String> country;
		private LayoutInflater inflater;
		/**
		 * Makes sure the card named by the intent's select_dict extra is clicked automatically at
		 * most once per adapter, even though cards are bound again on scrolling and refresh.
		 */
		boolean start_dialog = false;
		private Activity mContext;

		public CountryAdapter(Activity context, ArrayList<String> list, LayoutInflater layoutInflater) {
			this.country = list;
			this.mContext = context;
			this.inflater = layoutInflater;
			
			updateList();
		}

		/**
		 * Keeps the caller's list object itself, so inserting the header here also changes that
		 * list. The header is added only when it is missing and the screen is not in multi-window
		 * mode. An existing header is never removed here.
		 */
		public void updateList(ArrayList<String> list) {
			this.country = list;
			if(country.contains("") == false && isWindow == false) {
				country.add(0, "");
			}
		}

		// the empty entry is the header row, hidden in multi-window mode
		public void updateList(){

			// From API 24 on, isWindow decides whether the header is present. Before that, the
			// header is always ensured. remove("") takes out only the first empty entry.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				if(isWindow){
					if(country.contains("") == true) {
						country.remove("");
					}
				}else{
					if(country.contains("") == false) {
						country.add(0, "");
					}
				}
			}else{
				if(country.contains("") == false) {
					country.add(0, "");
				}
			}
		}

		public String getItem(int position) {
			return country.get(position);
		}

		/**
		 * View type 0 inflates a dictionary card, and any other type inflates the header layout.
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			if (viewType == 0) {
				View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dict_select_item, parent, false);
				return new CountryViewHolder(layoutView);
			} else {
				View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.dict_select_header, parent, false);
				return new CountryViewHolder2(headerView);
			}
		}

		/**
		 * A row is a header (type 1) exactly when its entry is the empty string. Every other id is
		 * a card (type 0).
		 */
		@Override
		public int getItemViewType(int position) {

			String item = country.get(position);

			if (item.equals("")) {
				return 1;
			} else {
				return 0;
			}
		}

		/**
		 * A null list gives zero rows instead of an exception.
		 */
		@Override
		public int getItemCount() {
			return (country != null) ? country.size() : 0;
		}

		/**
		 * Fills a card with the names, the install state and the size, and attaches its click
		 * handler. Header rows instead get a scaled, tinted dictionary icon. Any exception while
		 * binding a card is logged with the id, and that card is left partly filled.
		 */
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder mHolder, int position) {

			final String country_id = country.get(position);
			
			int viewType = getItemViewType(position);

			if (viewType == 0) {
				SharedClass.appendLog(country_id);
				try {

					final CountryViewHolder viewHolder = (CountryViewHolder) mHolder;
					
					viewHolder.details.setText(LangConfig.getDictName(mContext, country_id));
					viewHolder.title.setText(LangConfig.getLangName2(mContext, country_id)+" <-> "+LangConfig.getLangName1(mContext, country_id));
																
					// show_update is true when the extra database is missing, or when it exists
					// but is not open and up to date and its size on disk is not DATABASE_SIZE. If
					// checkDataBase reports 0, checkDataBase2 is tried before the size is
					// compared.
					boolean show_update = false;
					 
					if(SharedClass.findDBExtra(mContext) == true){
						 
						if(SharedClass.dbExtra != null && SharedClass.dbExtra.isLatest() == true){
							show_update = false;
						}else{							
							 
							// When the static DB_PATH_EXTRA is null or empty, the path is rebuilt
							// from the context.
							String path = SharedClass.DB_PATH_EXTRA;
							if(path == null || path.length() == 0){
								path = SharedClass.getExtraDBPath2(mContext);			
							}
			    				
							long db_size = ExtraDBHelper.checkDataBase(path, mContext);
							if(db_size == 0){
								db_size = ExtraDBHelper.checkDataBase2(path, mContext);		    					
							}
			    				
							if(db_size != ExtraDBHelper.DATABASE_SIZE){
								show_update = true;
							}		
						}						 
					 }else{
						 show_update = true;
					 }						 								

					viewHolder.filesize.setVisibility(View.VISIBLE);
					// Installed dictionary: it shows an Update button sized at half of
					// EXTRA_ZIP_SIZE when the extra data needs refreshing, and "installed" with
					// the size hidden otherwise. Binding an installed card also records the id in
					// the install list.
					if(SharedClass.findDB(mContext, country_id) == true){
						
						if(show_update == true){
							 viewHolder.action.setText(R.string.update);
							 viewHolder.action_v.setBackgroundResource(R.drawable.bg_round_translate);
							 viewHolder.filesize.setText(String.format("%.2f", AvailableSpaceHandler.getInMB(SharedClass.EXTRA_ZIP_SIZE/2.0))+" MB");							 
							 ((GradientDrawable) viewHolder.action_v.getBackground()).setColor(Color.parseColor("#239600"));
							 viewHolder.action.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
						}else{			
							viewHolder.filesize.setVisibility(View.GONE);		
							 viewHolder.action.setText(R.string.intalled);							 
							 viewHolder.action.setGravity(Gravity.CENTER);						 
							 viewHolder.action_v.setBackgroundResource(R.drawable.bg_round_eng);
						}
						LangConfig.addInstallDict(mContext, country_id);						
					}else{
						
						 // Not installed: it always offers Download. The size shown is half of the
						 // zip size, plus EXTRA_ZIP_SIZE when show_update is set, converted by
						 // getInMB and formatted to two decimals.
						 viewHolder.action.setText(R.string.download);	
						 if(show_update == true){
						 	 viewHolder.filesize.setText(String.format("%.2f", AvailableSpaceHandler.getInMB((LangConfig.getZipSize(country_id)+SharedClass.EXTRA_ZIP_SIZE)/2.0))+" MB");
						 }else{
						 	 viewHolder.filesize.setText(String.format("%.2f", AvailableSpaceHandler.getInMB(LangConfig.getZipSize(country_id)/2.0))+" MB");
						 }
						 
						 viewHolder.action_v.setBackgroundResource(R.drawable.bg_round_translate);		
						 ((GradientDrawable) viewHolder.action_v.getBackground()).setColor(Color.parseColor("#FF7F00"));	
						 viewHolder.action.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
					}							

					
					// The id is stored on the clickable view, and the click handler reads it back
					// from the tag instead of from the position.
					viewHolder.btn.setTag(country_id);
					
					// show_update is copied into a final local so the click listener sees the
					// value from this binding.
					final boolean update_extra = show_update;
					viewHolder.btn.setOnClickListener(new View.OnClickListener() {
							
						// Builds the options dialog for the tapped card. An installed card needing
						// an update offers Update (selectDatabase), Use now (changeDatabase, which
						// skips the space and extra checks) and Uninstall. An installed,
						// up-to-date card offers Use now (selectDatabase) and Uninstall. Other
						// cards offer only Download (selectDatabase).
						public void onClick(View v) {									
							select_v = v;									
							final String lang = (String) v.getTag();									
							try {								
								// This assigns the adapter's own inflater field, which the options
								// below are inflated from.
								inflater = (LayoutInflater) DictSelect.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								View view = inflater.inflate(R.layout.center_dialog, null);
								
								AlertDialog.Builder builder = null;
								try {
									builder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);							
									builder.setView(view);
									
									builder.setTitle(LangConfig.getLangName2(mContext, country_id)+" <-> "+LangConfig.getLangName1(mContext, lang));								
									
									builder.setNeutralButton(R.string.cancel,new DialogInterface.OnClickListener() {
							            public void onClick(DialogInterface dialog, int id) {
							            	dialog.dismiss();
							            }
							        });
									// If building the dialog throws, the tap is ignored without a
									// message.
									builder.setCancelable(false);									
									
								} catch (Exception e) {
									return;
								}
								
								final AlertDialog optionsDialog;
	
								ViewGroup optionList = (ViewGroup) view.findViewById(R.id.wrapper_content);
								
								if(SharedClass.findDB(mContext, country_id) == true){
									
									if(update_extra == true){
										builder.setMessage(getString(R.string.update_db_msg).replace("%", LangConfig.getDictName(mContext, lang)));	
										
										
										optionsDialog = builder.create();
										optionsDialog.setCanceledOnTouchOutside(true);										
										
										final View updateOption = inflater.inflate(R.layout.result_list_item, null, false);	 
										((TextView)updateOption.findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size3));
										((TextView)updateOption.findViewById(R.id.word)).setText(getString(R.string.update)+" ("+String.format("%.2f", AvailableSpaceHandler.getInMB(SharedClass.EXTRA_ZIP_SIZE/2.0))+" MB)");
										((TextView)updateOption.findViewById(R.id.word)).setTextColor(Color.parseColor("#DC231E"));
										
										updateOption.setOnClickListener(new View.OnClickListener() {
				
									      	public void onClick(View v){
									      		
									      		optionsDialog.dismiss();
									      							      		
									    		selectDatabase(lang);

									      	}
										});
										
										optionList.addView(updateOption);
										
										final View useOption = inflater.inflate(R.layout.result_list_item, null, false);	 
										((TextView)useOption.findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size3));
										((TextView)useOption.findViewById(R.id.word)).setText(getString(R.string.use_now));
										
										useOption.setOnClickListener(new View.OnClickListener() {
				
									      	public void onClick(View v){									      		
									      		optionsDialog.dismiss();
									      		
									      		changeDatabase(lang);
									      		
									      }});
										
										optionList.addView(useOption);
																				
										final View uninstallOption = inflater.inflate(R.layout.result_list_item, null, false);	 
										((TextView)uninstallOption.findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size3));
										((TextView)uninstallOption.findViewById(R.id.word)).setText(getString(R.string.uninstall));
										
										// Uninstall first asks for confirmation, and only the OK
										// button calls removeDatabase. The options dialog is
										// dismissed before the confirmation appears.
										uninstallOption.setOnClickListener(new View.OnClickListener() {										      	
										      public void onClick(View v){
										      				
										      	optionsDialog.dismiss();	
										    		
										      	try{
										      		
										      		DialogInterface.OnClickListener positiveButton = new DialogInterface.OnClickListener() {									              
										          		public void onClick(DialogInterface dialog, int which) {
										          			
										          			dialog.cancel();
										          			
										          			removeDatabase(lang);
										          			
										          		}
									              	};							              	
											    		
										          	DialogInterface.OnClickListener negativeButton = new DialogInterface.OnClickListener() {									              
										            	public void onClick(DialogInterface dialog, int which) {
											        		dialog.cancel();
											        	}														        	
										          	};
												    					          	
													AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
													
													confirmBuilder.setTitle(LangConfig.getLangName2(mContext, country_id)+" <-> "+LangConfig.getLangName1(mContext, lang));															
													confirmBuilder.setMessage(getString(R.string.del_db_msg_confirm).replace("%", LangConfig.getDictName(mContext, lang)));										    					          	
												    					          	
													confirmBuilder.setPositiveButton(getString(R.string.ok),positiveButton);
											        confirmBuilder.setNegativeButton(getString(R.string.cancel), negativeButton);
											        confirmBuilder.create().show();
												}catch(Exception e){}	
										    		
										      }});
										
										optionList.addView(uninstallOption);
										
									}else{
										builder.setMessage(getString(R.string.change_db_msg).replace("%", LangConfig.getDictName(mContext, lang)));
										
										optionsDialog = builder.create();	
										optionsDialog.setCanceledOnTouchOutside(true);									
		
										final View useOption = inflater.inflate(R.layout.result_list_item, null, false);	 
										((TextView)useOption.findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size3));
										((TextView)useOption.findViewById(R.id.word)).setTextColor(Color.parseColor("#DC231E"));

										((TextView)useOption.findViewById(R.id.word)).setText(getString(R.string.use_now));
										
										useOption.setOnClickListener(new View.OnClickListener() {
				
									      	public void onClick(View v){
									      		
									      		optionsDialog.dismiss();
									    		
									    		selectDatabase(lang);

									      	}
										});
										
										optionList.addView(useOption);
	

										final View uninstallOption = inflater.inflate(R.layout.result_list_item, null, false);										
										
										((TextView)uninstallOption.findViewById(R.id.word)).setText(getString(R.string.uninstall));
										((TextView)uninstallOption.findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size3));
										
										uninstallOption.setOnClickListener(new View.OnClickListener() {										    	
									      public void onClick(View v){
									      				
									      	optionsDialog.dismiss();	
									    		
									      	try{
									      		
									      		DialogInterface.OnClickListener positiveButton = new DialogInterface.OnClickListener() {									              
									          		public void onClick(DialogInterface dialog, int which) {
									          			
									          			dialog.cancel();
									          			
									          			removeDatabase(lang);
									          			
									          		}
								              	};							              	
										    		
										          	DialogInterface.OnClickListener negativeButton = new DialogInterface.OnClickListener() {									              
										            	public void onClick(DialogInterface dialog, int which) {
											        		dialog.cancel();
											        	}														        	
										          	};
												    					          	
													AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(mContext, R.style.AlertDialogTheme);
													
													confirmBuilder.setTitle(LangConfig.getLangName2(mContext, country_id)+" <-> "+LangConfig.getLangName1(mContext, lang));															
													confirmBuilder.setMessage(getString(R.string.del_db_msg_confirm).replace("%", LangConfig.getDictName(mContext, lang)));										    					          	
												    					          	
													confirmBuilder.setPositiveButton(getString(R.string.ok),positiveButton);
											        confirmBuilder.setNegativeButton(getString(R.string.cancel), negativeButton);
											        confirmBuilder.create().show();
												}catch(Exception e){}	
										    		
									      }});
										
										optionList.addView(uninstallOption);
																		
									}
								}else{
									builder.setMessage(getString(R.string.download_db_msg).replace("%", LangConfig.getDictName(mContext, lang)));
									
									optionsDialog = builder.create();										
									optionsDialog.setCanceledOnTouchOutside(true);									
		
									final View downloadOption = inflater.inflate(R.layout.result_list_item, null, false);	 
									((TextView)downloadOption.findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size3));

									// With extra data pending, the size shown is half of the
									// dictionary zip plus EXTRA_ZIP_SIZE, which matches the card.
									if(update_extra == true){
										((TextView)downloadOption.findViewById(R.id.word)).setText(getString(R.string.download)+" ("+String.format("%.2f", AvailableSpaceHandler.getInMB((LangConfig.getZipSize(country_id)+SharedClass.EXTRA_ZIP_SIZE)/2.0))+" MB)");
									}else{
										((TextView)downloadOption.findViewById(R.id.word)).setText(getString(R.string.download)+" ("+String.format("%.2f", AvailableSpaceHandler.getInMB(LangConfig.getZipSize(lang)/2.0))+" MB)");
									}
									((TextView)downloadOption.findViewById(R.id.word)).setTextColor(Color.parseColor("#DC231E"));
									downloadOption.setOnClickListener(new View.OnClickListener() {
	
								      	public void onClick(View v){
								      		
								      		optionsDialog.dismiss();
								    		
								    		selectDatabase(lang);

								      	}
									});
									
									optionList.addView(downloadOption);
								}
								
								optionsDialog.show();
							} catch (Exception e) {}
						}
					});									
					
					// The card is auto-opened when the intent carries a non-empty select_dict
					// equal to this card's id. start_dialog then stops later bindings from
					// clicking it again.
					if(start_dialog == false){
						try{
								
							if(getIntent().hasExtra("select_dict") == true && getIntent().getStringExtra("select_dict").length() > 0 && country_id.equals(getIntent().getStringExtra("select_dict")) == true){
								viewHolder.btn.performClick();
								start_dialog = true;
							}
						}catch(Exception e){}
					}	
				} catch (Exception e) {
					SharedClass.appendLog(e);
					SharedClass.appendLog(country_id+" error");
				}

			}else if(viewType == 1) {				
				// The header icon is scaled to the icon view's layout width and height and tinted
				// with the theme's title_color3. A layout size that is not positive makes
				// createScaledBitmap throw. That case and OutOfMemoryError both fall back to the
				// unscaled drawable.
				try {
					Bitmap b = ((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.dictionary2)).getBitmap();
					Bitmap bitmap = Bitmap.createScaledBitmap(b, mHolder.itemView.findViewById(R.id.icon).getLayoutParams().width, mHolder.itemView.findViewById(R.id.icon).getLayoutParams().height, false);
					BitmapDrawable icon = new BitmapDrawable(getResources(), bitmap);	
					
					SharedClass.setTint(mContext, ((ImageView)mHolder.itemView.findViewById(R.id.icon)), icon, SharedClass.getThemeColorResource(DictSelect.this, R.attr.title_color3), SharedClass.getThemeColorResource(DictSelect.this, R.attr.title_color3), SharedClass.getThemeColorResource(DictSelect.this, R.attr.title_color3), false);						
					
				}catch(Exception | OutOfMemoryError e){
					((ImageView)mHolder.itemView.findViewById(R.id.icon)).setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.dictionary2));	
				}
			}

		}

		class CountryViewHolder2 extends RecyclerView.ViewHolder {

			public CountryViewHolder2(View view) {
				super(view);
				
			}
		}

		/**
		 * Caches the card's child views. Under the standard theme, the action and size labels are
		 * forced to white.
		 */
		class CountryViewHolder extends RecyclerView.ViewHolder {

			View btn;
			View action_v;
			TextView title;
			TextView details;
			TextView action;
			TextView filesize;

			public CountryViewHolder(View view) {
				super(view);
				btn = view.findViewById(R.id.card_area);
				action_v = view.findViewById(R.id.info_wrapper);
				title = (TextView) view.findViewById(R.id.title);
				details = (TextView) view.findViewById(R.id.details);
				action = (TextView) view.findViewById(R.id.action_option);
				filesize = (TextView) view.findViewById(R.id.size);
				
				if(SharedClass.isStandardTheme){
					action.setTextColor(getResources().getColor(R.color.white));
					filesize.setTextColor(getResources().getColor(R.color.white));
				}				
			}
		}

		/**
		 * Drops the activity reference and empties the list. onDestroy calls it before the adapter
		 * field is set to null.
		 */
		public void clearAll(){
			mContext = null;
			if(country != null){
				if(country.size() > 0){
					country.clear();
				}					
			}	
		}

		/**
		 * Each row's id is its position, so ids move when the header is added or removed.
		 */
		@Override
		public long getItemId(int position) {
			return position;
		}

	}


	/**
	 * The tasks post a message carrying the text under "msg" here to switch from the busy dialog
	 * to the progress bar. The message cancels progressDialog and shows downloadDialog with that
	 * text. onDestroy sets this handler to null, and the tasks then skip sending.
	 */
	public Handler downloadProgressHandler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			final String text = msg.getData().getString("msg");	
			
			runOnUiThread(new Runnable(){
				public void run() {	

					
					if(progressDialog != null && progressDialog.isShowing()){
						progressDialog.cancel();
					}
						
					if(downloadDialog != null){
						downloadDialog.setMessage(text);
						downloadDialog.show();
					}
					
				}});
			
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Receives the load result from loadRunnable or DBLoadTask. It closes the busy dialog and sets
	 * it to null. what == 0 means success; any other value shows an error alert.
	 */
	public Handler loadResultHandler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			
			msg.getData();			

			try{
				if(progressDialog != null && progressDialog.isShowing())progressDialog.cancel();
			}catch(Exception e){}
			
			
			progressDialog = null;
			
			if(msg.what == 0){
				
				// On success, BravoDict is started in a new cleared task. The dict, iap, bookmark
				// and query extras are forwarded only when both select_dict and dict arrived
				// non-empty.
				Intent I = new Intent(DictSelect.this,BravoDict.class);
				I.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				if(getIntent().hasExtra("select_dict") == true && getIntent().getStringExtra("select_dict").length() > 0 && getIntent().hasExtra("dict") == true && getIntent().getStringExtra("dict").length() > 0){
					I.putExtra("dict", getIntent().getStringExtra("dict"));
					if(getIntent().hasExtra("iap") == true) {
						I.putExtra("iap", getIntent().getStringExtra("iap"));
					}
					if(getIntent().hasExtra("bookmark") == true){
						I.putExtra("bookmark", getIntent().getStringExtra("bookmark"));
					}
					if(getIntent().hasExtra("query") == true) {
						I.putExtra("query", getIntent().getStringExtra("query"));
					}
				}	
				startActivity(I);
			
				// If finishing or the transition throws, the error is logged and a cannot-install
				// alert is shown on this screen.
				try{

		    		finish();
					slideInTransition();
					
				}catch(Exception e){
					SharedClass.appendLog(e);
					try{					
						AlertDialog.Builder builder = new AlertDialog.Builder(DictSelect.this, R.style.AlertDialogTheme);						
						builder.setTitle(R.string.oops);
	                    builder.setMessage(getString(R.string.cannot_install_dictionary)+" "+getString(R.string.dictionary_error_msg));	                        
	                    builder.setNeutralButton(getResources().getString(R.string.ok), 
	                    	new DialogInterface.OnClickListener(){
	    	                	public void onClick(DialogInterface dialog, int id){
	    	                		dialog.dismiss();	    	                		
	    	                	}
	                     });
	                    builder.create().show();
					}catch(Exception e2){}
				}
								
			}else{	
				try{	
					AlertDialog.Builder builder = new AlertDialog.Builder(DictSelect.this, R.style.AlertDialogTheme);										
				    // On failure, the alert says "cannot install" when both space checks for the
				    // current dictionary pass. If either check fails, it says space is short.
				    if(SharedClass.checkDB(DictSelect.this, LangConfig.current_dict) == true && SharedClass.checkZipFile(DictSelect.this, LangConfig.current_dict) == true){		    	
		                builder.setTitle(R.string.oops);		                
		                builder.setMessage(getString(R.string.cannot_install_dictionary)+" "+getString(R.string.dictionary_error_msg));                      
		                
		            }else{            	
		                builder.setTitle(R.string.db_no_space_title);		                
		                builder.setMessage(getString(R.string.db_no_space2));		              
		            }	            
		            builder.setNeutralButton(getResources().getString(R.string.ok), 
		            	new DialogInterface.OnClickListener(){
		                	public void onClick(DialogInterface dialog, int id){
		                		dialog.dismiss();		                		
		                	}
		                });		            
	        		builder.create().show();

				}catch(Exception e){}
			}	

			super.handleMessage(msg);
		}
	};

	/**
	 * Opens the chosen dictionary and the extra database. It starts loadRunnable for the slow open
	 * and, when files are still being produced, watches their sizes to drive the progress bar.
	 * startThread records whether loadRunnable was started, because that thread then reports the
	 * final result itself.
	 */
	class DBLoadTask extends AsyncTask<Void, Integer, Boolean> {
		
		String	select_dict;  
		boolean	startThread = false;
		
		public DBLoadTask(String select_dict){	
			this.select_dict = select_dict;		
		}
		      
		/**
		 * On large screens the current orientation is locked: landscape rotated away from 0 and 90
		 * becomes reverse landscape (sensor landscape on Amazon), other landscape becomes sensor
		 * landscape (reverse on Amazon), and portrait rotated away from 0 and 270 becomes reverse
		 * portrait. Other screens get sensor portrait. Both dialogs are then rebuilt, and only the
		 * busy dialog is shown.
		 */
		@Override
		protected void onPreExecute() {
			SharedClass.appendLog("DBLoadTask onPreExecute");
		
			int orientation = DictSelect.this.getResources().getConfiguration().orientation;		

			// lock the current orientation while the task runs
			try{					
				if(isLarge == true){		
					
			        int rotationInfo = DictSelect.this.getWindowManager().getDefaultDisplay().getRotation();  
			        if(orientation == Configuration.ORIENTATION_LANDSCAPE){			        	
			        	if(rotationInfo != Surface.ROTATION_0 && rotationInfo != Surface.ROTATION_90 && Build.VERSION.SDK_INT >= 9){
			        		if(Build.MANUFACTURER.equals("Amazon") == true){
			        			if(Build.VERSION.SDK_INT < 9){
			        				DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			        			}else{
			        				DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			        			}
			        		}else{
			        			DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			        		}
			        	}else if(Build.MANUFACTURER.equals("Amazon") == true && Build.VERSION.SDK_INT >= 9){			        		
			        		DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			        		
						}else if(Build.VERSION.SDK_INT < 9){			        		
					        DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					        
					    }else{		        		
					        DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
					        
					    }
			        }else{
			        	if(rotationInfo != Surface.ROTATION_0 && rotationInfo != Surface.ROTATION_270 && Build.VERSION.SDK_INT >= 9){
			        		DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			        	}else if(Build.VERSION.SDK_INT < 9){
					        DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					    }else{			        	
					        DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
					    }
			        }
				}
			}catch(Exception e){}
			
			if(isLarge == false){
							
				if(Build.VERSION.SDK_INT < 9){
				    
				    DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				    
				}else{
				    
				    DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				    
				}		
			}
			try{
				if(progressDialog != null && progressDialog.isShowing())progressDialog.cancel();
			}catch(Exception e){}
			
			progressDialog = new ProgressDialog(DictSelect.this);
			progressDialog.setIndeterminate(false);		
			progressDialog.setMessage(getString(R.string.loading_msg2));
			progressDialog.setCancelable(false);
			progressDialog.show();
			
			downloadDialog = new ProgressDialog(DictSelect.this);
			downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);	
			downloadDialog.setProgress(0);				
			downloadDialog.setCancelable(false);						
			
        }

		/**
		 * Returns true when the databases are ready or have finished growing to their expected
		 * sizes, and false when setup fails or the task is cancelled.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			
			if(progressDialog == null){
				return false;
			}
			
			boolean find_extra_db = true;
			boolean use_extra_db = false;	
			
			// use_extra_db is true only when setDBExtra was called here and returned true. The
			// extra database then counts as being prepared, and its file length is waited on
			// below.
			if(SharedClass.dbExtra == null){
				if(SharedClass.findDBExtra(DictSelect.this) == true){
					find_extra_db = true;
					use_extra_db = false;
				}else{
					find_extra_db = SharedClass.setDBExtra(DictSelect.this);	
					use_extra_db = find_extra_db;
				}
			}else if(SharedClass.dbExtra.checkDataBase() == true){
				find_extra_db = true;
				use_extra_db = false;
			}else{				
				find_extra_db = SharedClass.setDBExtra(DictSelect.this);	
				use_extra_db = find_extra_db;
			}	
						
			
			// changeDatabase clears dbConnect before starting this task, so the setup path is
			// normally taken. If a connection is already present, the task reports success at
			// once.
			if(SharedClass.dbConnect == null){
				
		    	// A failed setDB returns false while startThread is still false, so onPostExecute
		    	// sends the failure message.
		    	boolean find_db = SharedClass.setDB(DictSelect.this);								
		    	SharedClass.appendLog("find_db "+find_db);
				if(find_db == true){	
					
					SharedClass.appendLog(" create db "+SharedClass.DB_PATH);
					SharedClass.appendLog(" create zip "+SharedClass.ZIP_PATH);					
			    	LangConfig.createDB(getApplicationContext());

					// An ExtraDBHelper is created at DB_PATH_EXTRA only when none is open. The
					// history helper is created once, at DB_PATH.
					if(find_extra_db == true && SharedClass.dbExtra == null){
						try{
							if(SharedClass.dbExtra != null){
								SharedClass.dbExtra.close();
							}
						}catch(Exception e){}
						
						SharedClass.dbExtra = new ExtraDBHelper(getApplicationContext(), SharedClass.DB_PATH_EXTRA);
					}	
					
					if(SharedClass.historyDB == null){							
						SharedClass.historyDB = new HistoryDBHelper(getApplicationContext(), SharedClass.DB_PATH);							
					}
					
					// The opening runs on a plain thread, not in this task, and reports through
					// loadResultHandler by itself. startThread stops onPostExecute from sending a
					// second, failure result.
					Thread thread = new Thread(new loadRunnable());
					thread.start();
					startThread = true;
				}else{						
					return false;
				}
			}else{	
				return true;
			}	
			
			
			if(SharedClass.dbConnect == null){
				return false;
			}	
			
			// A main database that passes its check, with no extra database being prepared, needs
			// no waiting.
			if(SharedClass.dbConnect.checkDataBase() == true && use_extra_db == false){	
				
				return true;

			}else{					
				
				File db_file = new File(SharedClass.dbConnect.getFilePath());
				File db_file_extra = null;
												
				if(use_extra_db == true){
					db_file_extra = new File(SharedClass.dbExtra.getFilePath());
				}
				
				int	count = 0;
				
				// show progress while the databases are being unpacked
				try{							
					if(use_extra_db == true ){
						
						if(downloadDialog != null){

							Bundle bundle = new Bundle();						
					        bundle.putString("msg",getString(R.string.loading_msg2));																
							
							Message msgObj = new Message();
							msgObj.setData(bundle);
							
					        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
					        	downloadDialog.setProgressNumberFormat("%1d KB / %2d KB");					        
					        }
							
					        // Progress counts kilobytes. When the main file is still short, the
					        // max covers both databases. Otherwise the max is a fixed kilobyte
					        // figure and only the extra file is counted.
					        if(db_file.length() < MyDBHelper.DATABASE_SIZE){						        	
					        	downloadDialog.setMax((int) ((MyDBHelper.DATABASE_SIZE+ExtraDBHelper.DATABASE_SIZE)*1.0/1024.0));	
					        }else{						        									   
					        	downloadDialog.setMax(62434);	
					        }
					        
					        if(downloadProgressHandler != null){
					            downloadProgressHandler.sendMessage(msgObj);
					        }	
					        
					        publishProgress(count);						
						}
						
						
						// This loop keeps reading the file lengths until both files reach their
						// full sizes, and it publishes the total in kilobytes on each pass. For
						// example, 40960 bytes in total gives a count of 40. Cancellation is
						// checked on every pass.
						if(db_file.length() < MyDBHelper.DATABASE_SIZE){							
							do{
								
								count = (int) ((db_file.length()+db_file_extra.length())*1.0/1024.0);								
								publishProgress(count);
								
								if(this.isCancelled()){	
									return false;
								}
								
							}while(db_file.length() < MyDBHelper.DATABASE_SIZE || db_file_extra.length() < ExtraDBHelper.DATABASE_SIZE);
							
						}else{					
							do{
							
								count = (int) (db_file_extra.length()*1.0/1024.0);
								publishProgress(count);
								
								if(this.isCancelled()){	
									return false;
								}

							}while(db_file_extra.length() < ExtraDBHelper.DATABASE_SIZE);	
						}
					}else if(db_file.length() < MyDBHelper.DATABASE_SIZE){
												
						if(downloadDialog != null){

							Bundle bundle = new Bundle();						
					        bundle.putString("msg",getString(R.string.loading_msg2));																
							
							Message msgObj = new Message();
							msgObj.setData(bundle);
							
					        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
					        	downloadDialog.setProgressNumberFormat("%1d KB / %2d KB");					        
					        }		
					        
						    downloadDialog.setMax((int) (MyDBHelper.DATABASE_SIZE*1.0/1024.0));
					        
					        if(downloadProgressHandler != null){
					            downloadProgressHandler.sendMessage(msgObj);
					        }	
					        publishProgress(count);
						}

						// Only the main database is being produced, so its length alone is
						// compared with MyDBHelper.DATABASE_SIZE.
						do{												
							count = (int) (db_file.length()*1.0/1024.0);
							publishProgress(count);
							
							if(this.isCancelled()){									
								return false;
							}

						}while(db_file.length() < MyDBHelper.DATABASE_SIZE);
						
					}							
									
					
			    }catch(Exception e){	
			    	SharedClass.appendLog(e);
				    return false;
				}								
				
				return true;				
			} 	
						
        }

        /**
         * Runs on the UI thread with the kilobyte count from the loops above.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {         
	        if(downloadDialog != null){
	        	downloadDialog.setProgress(progress[0]);       
	        }
            super.onProgressUpdate(progress);
        }

        /**
         * On failure, the dialogs are closed. A failure message is sent only if loadRunnable never
         * started, because a running loadRunnable reports on its own. On success, the busy dialog
         * is reopened if needed and stays up until loadResultHandler cancels it.
         */
        @Override
        protected void onPostExecute(Boolean result) {

			try{					
				if(downloadDialog != null && downloadDialog.isShowing())downloadDialog.cancel();
			}catch(Exception e){}		
					
			SharedClass.appendLog("LoadTask "+result);
            if(result == false){
				try{					
					if(progressDialog != null && progressDialog.isShowing())progressDialog.cancel();
				}catch(Exception e){}
				progressDialog = null;		
				
				if(startThread == false){					
					if(loadResultHandler != null){
						Message msgObj = new Message();
				        msgObj.what = -1;
				        loadResultHandler.sendMessage(msgObj);				        
					}
				}
                			
            }else{
            	try{	           		
            		if(progressDialog == null || progressDialog.isShowing() == false){	
        				progressDialog = ProgressDialog.show(DictSelect.this,"", getString(R.string.loading_msg2), false);
        				progressDialog.setCancelable(false);
        				progressDialog.show();		            			
            		}
				}catch(Exception e){}
            }
			
            super.onPostExecute(result);
        }
        
        
	}
	
	/**
	 * Fetches the dictionary zip and, when missing, the extra zip. It then waits while the
	 * download threads write the files, and hands over to changeDatabase when both are complete.
	 */
	class DowloadTask extends AsyncTask<Void, Integer, Boolean> {
		String select_dict;		
		
		public DowloadTask(String select_dict){
			this.select_dict = select_dict;
		}
		  
		/**
		 * Locks the orientation and prepares the dialogs with the same rules as
		 * DBLoadTask.onPreExecute, so the download is not interrupted by rotation.
		 */
		@Override
        protected void onPreExecute() {
			SharedClass.appendLog("onPreExecute");
		
			int orientation = getResources().getConfiguration().orientation;		

			// lock the current orientation while the download runs
			try{					
				if(isLarge == true){		
					
			        int rotationInfo = DictSelect.this.getWindowManager().getDefaultDisplay().getRotation();  
			        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
			        	if(rotationInfo != Surface.ROTATION_0 && rotationInfo != Surface.ROTATION_90 && Build.VERSION.SDK_INT >= 9){
			        		if(Build.MANUFACTURER.equals("Amazon") == true){
			        			if(Build.VERSION.SDK_INT < 9){
			        				DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			        			}else{
			        				DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			        			}
			        		}else{
			        			DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
			        		}
			        	}else if(Build.MANUFACTURER.equals("Amazon") == true && Build.VERSION.SDK_INT >= 9){

					        DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
					        	
						}else if(Build.VERSION.SDK_INT < 9){
							
					        DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					        
					    }else{
					    	
					        DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
					        
					    }
			        }else{
			        	if(rotationInfo != Surface.ROTATION_0 && rotationInfo != Surface.ROTATION_270 && Build.VERSION.SDK_INT >= 9){
			        		DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
			        	}else if(Build.VERSION.SDK_INT < 9){
					        DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					    }else{			            
					        DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
					    }
			        }
				}
			}catch(Exception e){}
			
			if(isLarge == false){

							
				if(Build.VERSION.SDK_INT < 9){
				    
				    DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				    
				}else{
				    
				    DictSelect.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				    
				}		
			}
			try{
				if(progressDialog != null && progressDialog.isShowing())progressDialog.cancel();
			}catch(Exception e){}
			
			progressDialog = new ProgressDialog(DictSelect.this);
			progressDialog.setIndeterminate(false);		
			progressDialog.setMessage(getString(R.string.loading_msg2));
			progressDialog.setCancelable(false);
			progressDialog.show();
			
			downloadDialog = new ProgressDialog(DictSelect.this);
			downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);	
			downloadDialog.setProgress(0);				
			downloadDialog.setCancelable(false);		
			
        }

		/**
		 * zip_size ends up as the number of bytes the new files must reach, and dict_bytes_needed
		 * is passed to the extra-space checks. The work fails at once without a connection, and it
		 * fails when a needed file has no working link.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			
			if(progressDialog == null){
				return false;
			}
			
			if(checkInternetConnection() == false){
				return false;
			}

			long zip_size = 0;
			long dict_bytes_needed = 0;
		
			String path = null;
			File zipFile = null;
			File extraZipFile = null;
			
			String[] zip_link;
			URL url = null;
			HttpsURLConnection httpsURLConnection;
			HttpsURLConnection extraHttpsConnection; 			
			HttpURLConnection httpUrlConnection;
			HttpURLConnection extraHttpConnection; 
			
			Thread thread = null;
			Thread extraThread = null;
			
			try{
				
				zip_size = LangConfig.getZipSize(select_dict);
				dict_bytes_needed = LangConfig.getZipSize(select_dict) + LangConfig.getDBSize(select_dict);
				
				// With the database present, the dictionary needs nothing. zipFile stays null, and
				// zip_size is 0 so it adds nothing to the target.
				if(SharedClass.findDB(DictSelect.this, select_dict) == true){					
					zip_size = 0;
					dict_bytes_needed = 0;
					
				}else{
					
					path = SharedClass.getZipPath(DictSelect.this, select_dict)+LangConfig.getZipName(select_dict);
					
					if(path.length() <= 0){
						return false;
					}
					
					zipFile = new File(path);
					
					if(zipFile.exists() == true && zipFile.length() == LangConfig.getZipSize(select_dict)){
						// the zip is complete, only the database still needs space; nothing to wait for
						zip_size = 0;
						dict_bytes_needed = LangConfig.getDBSize(select_dict);
						zipFile = null;
					}else{

						// The links are tried in order, and the first one that answers HTTP 200
						// gets a download thread, which is not started yet. Errors are logged and
						// the next link is tried. The User-Agent is "Mozilla/5.0 " followed by
						// http.agent from its first "(".
						zip_link = LangConfig.getDownloadLinks(DictSelect.this,select_dict);
						
						for(int x=0;x<zip_link.length;x++){	
							
							if(this.isCancelled()){	
								return false;
							}
							
							try {
								url = new URL(zip_link[x]);
								
								if(zip_link[x].startsWith("https") == true){
									httpsURLConnection = (HttpsURLConnection) url.openConnection();
									httpsURLConnection.setReadTimeout(SharedClass.session_timeout);
									httpsURLConnection.setConnectTimeout(SharedClass.socket_timeout);
									httpsURLConnection.setRequestMethod("GET");
									httpsURLConnection.addRequestProperty("User-Agent", "Mozilla/5.0 "+ System.getProperty("http.agent").substring(System.getProperty("http.agent").indexOf("(")));
									
									if (httpsURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {     
										
										SharedClass.appendLog("db link "+zip_link[x]);
										
										thread = new Thread(new downloadRunnable(httpsURLConnection,path));
										break;
									}
								}else{
									httpUrlConnection = (HttpURLConnection) url.openConnection();
									httpUrlConnection.setReadTimeout(SharedClass.session_timeout);
									httpUrlConnection.setConnectTimeout(SharedClass.socket_timeout);			
									httpUrlConnection.setRequestMethod("GET");										
									httpUrlConnection.addRequestProperty("User-Agent", "Mozilla/5.0 "+ System.getProperty("http.agent").substring(System.getProperty("http.agent").indexOf("(")));
									
									if (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
										
										SharedClass.appendLog("db link "+zip_link[x]);
										
										thread = new Thread(new downloadRunnable(httpUrlConnection,path));							
										break;
									}
								}
							}catch (Exception e){
								SharedClass.appendLog(e);
							}
						}
					}
					
				}			
			
				// The extra zip is handled only when the extra database is missing. A present zip
				// of exactly EXTRA_ZIP_SIZE is reused. A missing zip must pass the space check
				// first and gets its path from getExtraZipPath.
				if(SharedClass.findDBExtra(DictSelect.this) == false){
					
					boolean need_extra = true;
					
					if(SharedClass.findExtraZipFile(DictSelect.this) == true){
						path = SharedClass.getExtraZipPath(DictSelect.this)+"eng_extra.jpg";
						if(path.length() == 0){
							return false;
						}
						extraZipFile = new File(path);
						need_extra = extraZipFile.exists() == false || extraZipFile.length() != SharedClass.EXTRA_ZIP_SIZE;
						if(need_extra == false){
							extraZipFile = null;
						}
					}else{
						if(SharedClass.checkExtraZipFile(DictSelect.this, dict_bytes_needed) == false){
							return false;
						}
						path = SharedClass.getExtraZipPath(DictSelect.this, dict_bytes_needed)+"eng_extra.jpg";
						if(path.length() == 0){
							return false;
						}
						extraZipFile = new File(path);
					}
					
					if(need_extra == true){
						
						zip_link = LangConfig.getDownloadLinks(DictSelect.this,"eng-extra-dict");
						
						for(int x=0;x<zip_link.length;x++){	
							
							if(this.isCancelled()){						
								return false;
							}
												
							try {
								url = new URL(zip_link[x]);					
								if(zip_link[x].startsWith("https") == true){
									
									extraHttpsConnection = (HttpsURLConnection) url.openConnection();
									extraHttpsConnection.setReadTimeout(SharedClass.session_timeout);
									extraHttpsConnection.setConnectTimeout(SharedClass.socket_timeout);
									extraHttpsConnection.setRequestMethod("GET");
									extraHttpsConnection.addRequestProperty("User-Agent", "Mozilla/5.0 "+ System.getProperty("http.agent").substring(System.getProperty("http.agent").indexOf("(")));
									
									if (extraHttpsConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
										
										SharedClass.appendLog("extra link "+zip_link[x]);
										
										extraThread= new Thread(new downloadRunnable(extraHttpsConnection,path));	
										extraZipFile = new File(path);
										break;
										
									}
								}else{
									extraHttpConnection = (HttpURLConnection) url.openConnection();
									extraHttpConnection.setReadTimeout(SharedClass.session_timeout);
									extraHttpConnection.setConnectTimeout(SharedClass.socket_timeout);			
									extraHttpConnection.setRequestMethod("GET");								
									extraHttpConnection.addRequestProperty("User-Agent", "Mozilla/5.0 "+ System.getProperty("http.agent").substring(System.getProperty("http.agent").indexOf("(")));
									
									if (extraHttpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
										
										SharedClass.appendLog("extra link "+zip_link[x]);
										
										extraThread = new Thread(new downloadRunnable(extraHttpConnection,path));							
										extraZipFile = new File(path);
										break;
									}	
								}
							}catch (Exception e){
								SharedClass.appendLog(e);
							}
						}
					}
				}
			}catch(Exception e){
				SharedClass.appendLog(e);
				return false;
			}						

			try{
				
				// no link answered for a file still needed
				if((zipFile != null && zip_size > 0 && thread == null) || (extraZipFile != null && extraZipFile.length() != SharedClass.EXTRA_ZIP_SIZE && extraThread == null)){
					return false;
				}
				// An extra download adds EXTRA_ZIP_SIZE to the target. With only the extra thread
				// running, zip_size is therefore exactly EXTRA_ZIP_SIZE.
				if(extraThread != null){					
					zip_size += SharedClass.EXTRA_ZIP_SIZE;
				}
				
				if(this.isCancelled()){	
					return false;
				}
				
				// The threads start only after every needed link has been found. If a link lookup
				// fails, the method has already returned and no file has been written.
				if(thread != null ){
					thread.start();
				}
				
				if(extraThread != null){
					extraThread.start();
				}				
				
				int	count = 0;
				
				if(downloadDialog != null){

					Bundle bundle = new Bundle();						
					bundle.putString("msg",getString(R.string.downloading));																
									
					Message msgObj = new Message();
					msgObj.setData(bundle);
					
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB){
						downloadDialog.setProgressNumberFormat("%1d KB / %2d KB");					        
					}
								
					// The max and every count use the same factor of 0.5 per kilobyte, so the bar
					// stays in proportion. For example, a zip_size of 2,048,000 gives a max of
					// 1000, and when 1,024,000 bytes are written the count is 500, which is half.
					downloadDialog.setMax((int) (zip_size*0.5/1024.0));
					
					if(downloadProgressHandler != null){
						downloadProgressHandler.sendMessage(msgObj);
					}	
					
					publishProgress(count);
									
				}
				
				
				if(this.isCancelled()){	
					return false;
				}
				
				// wait until the files written by the download threads reach the expected size
				if(extraZipFile != null){
					
					// Both downloads are running: their combined length is compared with zip_size.
					// The connection is checked on every pass, and losing it ends the task with
					// false.
					if(zipFile != null){
						do{
														
							count = (int) ((zipFile.length()+extraZipFile.length())*0.5/1024.0);															
							publishProgress(count);
							
							if(this.isCancelled()){		
								return false;
							}
							
							if(checkInternetConnection() == false){
								return false;
							}
							
							SharedClass.appendLog("extra zip "+extraZipFile.length()+" 33576330");
							
						}while(zipFile.length()+extraZipFile.length() < zip_size);
						
						
					}else{					

						// Only the extra zip is being fetched, and its length is compared with
						// zip_size, which equals EXTRA_ZIP_SIZE here.
						do{													
							count = (int) (extraZipFile.length()*0.5/1024.0);													
							publishProgress(count);
							
							if(this.isCancelled()){	
								return false;
							}
							
							if(checkInternetConnection() == false){
								return false;
							}
							

							SharedClass.appendLog("extra zip "+extraZipFile.length()+" 33576330");
							
						}while(extraZipFile.length() < zip_size);									
					}
				}else if(zipFile != null){			
					
					// Only the dictionary zip is being fetched, and the loop waits for its length
					// to reach the zip size.
					do{											
						count = (int) (zipFile.length()*0.5/1024.0);								
						publishProgress(count);
						
						if(this.isCancelled()){		
							return false;
						}
						
						if(checkInternetConnection() == false){
							return false;
						}	
						
					}while(zipFile.length() < zip_size);									
				}	
				
				if(zipFile != null){
					SharedClass.appendLog("zip_path "+zipFile.getAbsolutePath()+" "+zipFile.length());
				}
				
			}catch(Exception e){				
				SharedClass.appendLog(e);
				return false;
			}
			
			return true;						
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {         
	        if(downloadDialog != null){
	        	downloadDialog.setProgress(progress[0]);
	        }	        
            super.onProgressUpdate(progress);
        }

        /**
         * On failure, an alert says "cannot download" when both space checks pass, and "no space"
         * when either fails. On success, a new busy dialog is shown before changeDatabase runs,
         * and DBLoadTask.onPreExecute cancels and replaces that dialog.
         */
        @Override
        protected void onPostExecute(Boolean result) {

			try{					
				if(downloadDialog != null && downloadDialog.isShowing())downloadDialog.cancel();
			}catch(Exception e){}		
			
			SharedClass.appendLog("DLTask "+result);
            if(result == false){
            	
				try{					
					if(progressDialog != null && progressDialog.isShowing())progressDialog.cancel();
				}catch(Exception e){}
				
				try{	
					
					AlertDialog.Builder builder = new AlertDialog.Builder(DictSelect.this, R.style.AlertDialogTheme);										
				    if(SharedClass.checkDB(DictSelect.this, select_dict) == true && SharedClass.checkZipFile(DictSelect.this, select_dict) == true){		    	
		                builder.setTitle(R.string.oops);		                
		                builder.setMessage(getString(R.string.cannot_download_dictionary)+" "+getString(R.string.dictionary_error_msg));                      
		                
		            }else{            	
		                builder.setTitle(R.string.db_no_space_title);		                
		                builder.setMessage(getString(R.string.db_no_space2));		              
		            }	            
		            builder.setNeutralButton(getResources().getString(R.string.ok), 
		            	new DialogInterface.OnClickListener(){
		                	public void onClick(DialogInterface dialog, int id){
		                		dialog.dismiss();		                		
		                	}
		                });		            
	        		builder.create().show();

				}catch(Exception e){}
				
            }else{            	
				
				progressDialog = ProgressDialog.show(DictSelect.this,"", getString(R.string.loading_msg2), false);
		    	
				changeDatabase(select_dict);
            }		
			
            super.onPostExecute(result);
        }   
        
        
	}	

	/**
	 * From API 24 on, entering or leaving multi-window mode adds or removes the header row through
	 * updateList().
	 */
	@TargetApi(24)
	@Override
	public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
		super.onMultiWindowModeChanged(isInMultiWindowMode);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			if(country_adapter != null){
				country_adapter.updateList();
				country_adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}


	/**
	 * Runs SharedClass.openDB off the UI thread and posts its result code to loadResultHandler. A
	 * nonzero code becomes success when the current dictionary's zip exists and its database check
	 * passes. Success also opens the history database if it is closed.
	 */
	class loadRunnable implements Runnable {
		URLConnection entity;
		String path;
		
		
		public void run() {
			
			try {
				int loadResult = SharedClass.openDB();					

				if(loadResult != 0){
					
					if(SharedClass.findZipFile(DictSelect.this, LangConfig.current_dict) == true && SharedClass.checkDB(DictSelect.this, LangConfig.current_dict) == true){
						loadResult = 0;
					}
				}	
				
				// historyDB is created in DBLoadTask before this thread starts, so it is non-null
				// when the thread is started from there.
				if(loadResult == 0 && SharedClass.historyDB.isOpen() == false){
					SharedClass.historyDB.setTracker(DictSelect.this);
					SharedClass.historyDB.open();	
				}	
				if(loadResultHandler != null){
				    
					Message msgObj = new Message();
				    msgObj.what = loadResult;				    
				    loadResultHandler.sendMessage(msgObj);				    
				}
					
			} catch (Exception e){
				
				// On an exception, the load task is cancelled and set to null, and −1 is posted so
				// the error alert appears.
				SharedClass.appendLog(e);		
				
				try{
					if(dbTask != null && dbTask.isCancelled() == false){
						dbTask.cancel(true);					
					}
				}catch(Exception e2){}
				dbTask = null;	
				
				if(loadResultHandler != null){
				    
					Message msgObj = new Message();
				    msgObj.what = -1;				    
				    loadResultHandler.sendMessage(msgObj);				    
				}
			}
				
			
        }
        
		
	}

	/**
	 * Removes only extra files whose length differs from the complete size, for both the extra
	 * database and the extra zip. Complete files are kept, and failures are logged.
	 */
	private void removeExtraDatabase(){

		try{
			if(progressDialog != null && progressDialog.isShowing())progressDialog.cancel();
		}catch(Exception e){}
		progressDialog = ProgressDialog.show(this,"", getString(R.string.loading_msg2), false);
		progressDialog.setCancelable(false);
		progressDialog.show();

		String path = null;
		File extraFile = null;

		if(SharedClass.findDBExtra(this) == true){	

			try{					
				path = SharedClass.getExtraDBPath2(this);	        			
				extraFile = new File(path+"eng_extra.jpg");					
	
				if(extraFile.exists() == true && extraFile.length() != ExtraDBHelper.DATABASE_SIZE ){
					extraFile.delete();						
				}	
					
			}catch(Exception e){
				SharedClass.appendLog(e);
			}
			
		}

		if(SharedClass.findExtraZipFile(this) == true){	

			try{					
	                
				path = SharedClass.getExtraZipPath2(this);	        
								
				extraFile = new File(path+"eng_extra.jpg");					
	
				if(extraFile.exists() == true  && extraFile.length() != SharedClass.EXTRA_ZIP_SIZE){
					extraFile.delete();						
				}	
					
			}catch(Exception e){
				SharedClass.appendLog(e);
			}
						
			
		}
		
		try{
			if(progressDialog != null && progressDialog.isShowing())progressDialog.cancel();
		}catch(Exception e){}
	
	}
	
	/**
	 * Copies a connection's body into the file at path in fixed-size chunks. DowloadTask judges
	 * progress only by watching that file grow.
	 */
	class downloadRunnable implements Runnable {
		URLConnection entity;
		String path;
		
		public downloadRunnable(URLConnection entity, String path){
			this.entity = entity;
			this.path = path;
		}
		
		/**
		 * With this constructor, entity stays null, so run takes the timer branch and writes no
		 * file.
		 */
		public downloadRunnable(){			
		}
		
		public void run() {
			
			InputStream input = null;
			OutputStream output = null;
			try {
				if(this.entity != null){
					
					this.entity.getContentLength();						
					input = this.entity.getInputStream();
					
					output = new FileOutputStream(path);
					
					byte data[] = new byte[20460];
					int bytesRead = 0;				
					
					// Each chunk is written as soon as it is read, so the file length seen by
					// DowloadTask grows while the stream is open.
					while ((bytesRead = input.read(data)) != -1){
						
						output.write(data, 0, bytesRead);
						
					}
					output.flush();
					output.close();
					
					input.close();	
					
				}else{					
					
					
					// A timer ticks every millisecond and adds 10000 to ec_seed until it reaches
					// the eng-chi-dict zip size, then cancels itself. With a size of 50000, it
					// stops on the fifth tick.
					ec_seed = 0;
					
					final Timer timer = new Timer();
					
					timer.schedule(
						new TimerTask() 
						{
							@Override
							public void run() {

								ec_seed += 10000;
								if(ec_seed >= LangConfig.getZipSize("eng-chi-dict")) {

									if(timer != null){
										try{
											timer.cancel();								
										}catch(Exception e){
											SharedClass.appendLog(e);
										}								
									}							
									
								}	
								
							}
						}
					, 0, 1);
				}
			
			}catch(Exception e){	
				SharedClass.appendLog("downlaod exception");
				SharedClass.appendLog(e);	
				
				// On a failed transfer, both streams are closed and the download task is
				// cancelled. Its waiting loop then sees isCancelled and returns false, which leads
				// to the error alert.
				try{
					if(output != null) output.close();
					if(input != null) input.close();
				}catch(Exception e3){
				}
				try{
					if(downloadTask != null && downloadTask.isCancelled() == false){
						downloadTask.cancel(true);					
					}
				}catch(Exception e2){
					SharedClass.appendLog(e2);
				}
				downloadTask = null;
			}
				
			
        }
        
		
	}


}
