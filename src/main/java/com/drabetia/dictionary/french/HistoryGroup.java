/*
 * Runs the screen for managing bookmark groups: a background thread reads the stored group ids
 * with SharedClass.getBookmarkGroup, builds a HistoryGroupAdapter over them and messages
 * create_handler, which on the main thread installs a one-page ViewPager2 whose RecyclerView lists
 * the groups with drag reordering. Adding a group (floating button), renaming one (editName),
 * reordering and changes the adapter reports through edit_handler only alter the in-memory
 * page_id_list and edit_list and raise action_count, which also shows the undo-all item. Nothing
 * is stored until the done option or the confirm button of the leave dialog runs: renames go to
 * historyDB.editGroup, load-time ids no longer listed go to b_deleteGroup, and the list is saved
 * with updateBookmarkGroup. Undo all reloads the stored list and drops pending work.
 */
package com.drabetia.dictionary.french;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Extends DialogActivityClass2, which supplies the pause and slide flags read in onResume and
 * onBackPressed.
 */
public class HistoryGroup extends DialogActivityClass2 {
	private MenuItem btnEdit;
	private MenuItem btnMove;
	private MenuItem btnDel;
	private MenuItem btnUndoAll;
	private MenuItem btnSelectAll;
	private MenuItem btnSort;
	
	/**
	 * Built on the loader thread in onCreate, so it is null until loading finishes; the click
	 * handlers and callbacks check for null before using it.
	 */
	private HistoryGroupAdapter historyCurAdapter;
	private ViewPager2 viewPager;
	private HistoryViewPagerAdapter pagerAdapter;
	private boolean create=false;
	/**
	 * Once true, onBackPressed leaves directly instead of opening the confirm dialog; showDialog
	 * and the done option set it.
	 */
	private boolean show_dialog=false;
	
	Snackbar del_bar;
	
	public static ProgressDialog progressDialog;
	
	
	/**
	 * Index of the pager page, saved in onSaveInstanceState and restored before the pager adapter
	 * is installed.
	 */
	private int current_page;
	/**
	 * Working list of group ids in display order; every add, rename and reorder edits this list,
	 * and only the commit paths write it back to storage.
	 */
	private ArrayList<String> page_id_list;
	/**
	 * Snapshot of the stored ids taken at load time; the commit paths delete any id in it that is
	 * missing from page_id_list, and onResume and the drag callback compare against it.
	 */
	private ArrayList<String> original_page_id_list;
	ViewPager2.OnPageChangeCallback callback;
	/**
	 * Static so the loader thread and the dialogs can reach it; onDestroy nulls it, and the
	 * dialogs then skip the 100 ms focus delay and focus at once.
	 */
	public static Handler create_handler=null;
	/**
	 * Passed to HistoryGroupAdapter; each message it delivers counts as one pending change.
	 */
	public static Handler edit_handler=null;
	private ArrayList<View> page_view_list;
	private boolean edit_mode=false;
	private int editable;
	
	int selected=0;
	/**
	 * Number of pending changes; zero means nothing to save, so back leaves without asking and no
	 * RESULT_OK is set.
	 */
	int action_count=0;
	/**
	 * Maps a group's current id to the id it had in storage, so one commit can rename it in a
	 * single step however many times it was renamed on this screen.
	 */
	public HashMap<String,String> edit_list=new HashMap<String,String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		edit_mode=false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history);
		current_page=0;
		
		// A non-null bundle means the activity is being rebuilt, so settings, the pro flag and the
		// database are set up again before use, and edit_mode and current_page come back from the
		// keys written in onSaveInstanceState.
		if(savedInstanceState!=null)
		{
			SharedClass.loadDatabaseSettings(this);
			SharedClass.checkPro(this);
			SharedClass.initDB(this);
			
			SharedClass.loadAndApplyPreferences(this);
			edit_mode=savedInstanceState.getBoolean("search_mode",false);
			
			current_page=savedInstanceState.getInt("current_page",0);
		}
		create=true;
		
		// Makes sure the history database is open; if it does not exist the screen is left empty
		// and no handlers, loader or buttons are set up.
		SharedClass.openDB();
		if(SharedClass.historyDB!=null && !SharedClass.historyDB.isOpen())
			SharedClass.historyDB.open();
		if(SharedClass.historyDB==null)
			return;
		
		setActionBar();
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true); 
		getSupportActionBar().setDisplayShowHomeEnabled(true);
	
		// Below API 21 a separate shading view is shown, while newer versions do without it.
		if(Build.VERSION.SDK_INT<21)
			findViewById(R.id.shading).setVisibility(View.VISIBLE);
		
		viewPager=(ViewPager2)findViewById(R.id.viewpager);
		// Only one page exists, so the tab strip is hidden and the content's top margin is set to
		// zero to take its space.
		findViewById(R.id.sliding_tabs).setVisibility(View.GONE);
		CoordinatorLayout.LayoutParams contentParams=(CoordinatorLayout.LayoutParams)findViewById(R.id.content_area).getLayoutParams();
		contentParams.topMargin=0;
		findViewById(R.id.content_area).setLayoutParams(contentParams);
		
		
		// A Handler built here is tied to the main thread, so this runs on the UI thread even
		// though the loader thread sends the message.
		create_handler=new Handler()
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				if(historyCurAdapter==null)
					return;
				
				ArrayList<String> titles=new ArrayList<String>();
				// A single empty title gives the pager exactly one page, whose RecyclerView is
				// bound to historyCurAdapter.
				titles.add("");
			
				pagerAdapter=new HistoryViewPagerAdapter(titles,viewPager);
				viewPager.setAdapter(pagerAdapter);
				viewPager.setCurrentItem(current_page); 
				
				SharedClass.appendLog("edit  "+edit_mode);
				editable=View.VISIBLE;
				
				// Turns off swiping in the pager so horizontal gestures reach the list, where
				// dragging reorders groups.
				pagerAdapter.setEditable(true);
				
				historyCurAdapter.setVisible(editable);
				historyCurAdapter.notifyDataSetChanged();
				
				
				updateState();
				
				invalidateOptionsMenu();
				
				// The loading overlay fades out over 300 ms and is hidden when the animation ends;
				// older versions hide it at once.
				if(Build.VERSION.SDK_INT>=11)
				{
					Animation anim = AnimationUtils.loadAnimation(HistoryGroup.this, R.anim.anim_tran_out);
		            anim.setDuration(300);
		            anim.setFillBefore(true);
		            anim.setAnimationListener(new Animation.AnimationListener() {
		
		                @Override
		                public void onAnimationStart(Animation arg0)
		                {
		                    
		                }
		
		                @Override
		                public void onAnimationRepeat(Animation arg0) {
		                    
		                }
		
		                @Override
		                public void onAnimationEnd(Animation arg0) {
		                	// The activity may already be torn down when the animation ends, so a
		                	// failure here is ignored.
		                	try{findViewById(R.id.progress_wrapper).setVisibility(View.GONE);}catch(Exception e){}
		                }
		            });
		            findViewById(R.id.progress_wrapper).startAnimation(anim);
				}
				else
					findViewById(R.id.progress_wrapper).setVisibility(View.GONE);
			}
		};
		
		// Counts one change per message and shows undo all; the menu item may not be inflated yet,
		// hence the null check.
		edit_handler=new Handler()
		{
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				action_count++;
				if(btnUndoAll!=null)
					btnUndoAll.setVisible(true);
			}
		};
		
		// The indeterminate drawable gets its own mutable copy, so changes made to it here do not
		// reach other progress bars that share the same constant state.
		Drawable _drawable=((ProgressBar)findViewById(R.id.loading)).getIndeterminateDrawable().getConstantState().newDrawable().mutate();
		
		((ProgressBar)findViewById(R.id.loading)).setIndeterminateDrawable(_drawable);

		
		// Reads the group list off the main thread, then posts to create_handler so the UI is
		// built on the main thread.
		Thread thread=new Thread()
		{
			public void run()
			{
				super.run();
				page_id_list=SharedClass.getBookmarkGroup(HistoryGroup.this);
				// A second read provides the baseline that later comparisons and deletions are
				// measured against.
				original_page_id_list=SharedClass.getBookmarkGroup(HistoryGroup.this);
				
				historyCurAdapter=new HistoryGroupAdapter(HistoryGroup.this,page_id_list,edit_handler,SharedClass.historyDB);
			
				
				// If onDestroy has already cleared the handler, the finished load posts nothing.
				if(create_handler!=null)
					create_handler.sendMessage(new Message());
			}
		};
		thread.start(); 
		
		invalidateOptionsMenu();
        
		FloatingActionButton fab = (FloatingActionButton)findViewById(R.id.fab);
		fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	
            	// The list is null until the loader thread has run, so taps before then do
            	// nothing.
            	if(page_id_list==null)
            		return;
            	// Adding is refused once the count reaches three more than bookmarkgroup_limit;
            	// with a limit of 5, eight groups is the most that can be created here.
            	if(page_id_list.size()>=(SharedClass.bookmarkgroup_limit+3)){
            		try{
	            		AlertDialog.Builder builder=new AlertDialog.Builder(HistoryGroup.this,R.style.AlertDialogTheme);
	            		// Pro users only get an OK notice; others get a choice that can open the
	            		// purchase dialog.
	            		if(SharedClass.pro){
	            			builder.setTitle(R.string.cannot_add_groups2);
	                		builder.setMessage(R.string.full_bookmarkgroup_msg);
	            			builder.setNeutralButton(getString(R.string.ok),new DialogInterface.OnClickListener(){@Override
											    public void onClick(DialogInterface dialog,int which){dialog.dismiss();}});
	            		}
	            		else{
	            			builder.setTitle(R.string.premium_locked);
	            			builder.setMessage(R.string.upgrade_add_groups);
	            			builder.setNegativeButton(getString(R.string.cancel),new DialogInterface.OnClickListener(){@Override
											    public void onClick(DialogInterface dialog,int which){dialog.dismiss();}});
	            			builder.setPositiveButton(getString(R.string.know_more),new DialogInterface.OnClickListener(){@Override
											    public void onClick(DialogInterface dialog,int which){dialog.dismiss();SharedClass.openIapDialog(HistoryGroup.this);}});
	            		
	            		}
	            		
	            		builder.create().show();
            		}catch(Exception e){}
            	}
            	else{
	            	LinearLayout layout=new LinearLayout(HistoryGroup.this);
	            	
	        		TextInputLayout name_layout=new TextInputLayout(new ContextThemeWrapper(HistoryGroup.this, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox));
	        		name_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
	     			name_layout.setBoxBackgroundColor(SharedClass.getThemeColor(HistoryGroup.this, R.attr.background_color));
	    	    	name_layout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
	    	    	final TextInputEditText input=new TextInputEditText(name_layout.getContext());
	        		input.setHint(R.string.name_group_msg);
		    	    	// Group names are cut to 10 characters as they are typed.
		    	    	InputFilter lengthFilter=new InputFilter.LengthFilter(10); 
	    	        	input.setFilters(new InputFilter[] {lengthFilter});
		    	        input.setMaxLines(1);
		    	        input.setSingleLine(true);	input.setGravity(Gravity.START);
		    	        input.setBackgroundDrawable(null);
		    	        
		    	        // The standard theme uses fixed grey colors for the hint (enabled and
		    	        // disabled) and for the box outline.
		    	        if(SharedClass.isStandardTheme){
		    	    		int[][] states = new int[][] {
		    	    		    new int[] { android.R.attr.state_enabled}, // enabled
		    	    		    new int[] {-android.R.attr.state_enabled}, // disabled
		    	    		};
		    	    		
		    	    		int[] colors = new int[] {
		    	    				getResources().getColor(R.color.grey9),
		    	    		        getResources().getColor(R.color.greyc),
		    	    		};
		    	    		name_layout.setDefaultHintTextColor(new ColorStateList(states, colors));
		    	    		name_layout.setBoxStrokeColor(getResources().getColor(R.color.greyc));
		    	    	}
	        	        name_layout.addView(input,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)); 
	        	        
	        	        layout.addView(name_layout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
	            		layout.setPaddingRelative((int)getResources().getDimension(R.dimen.content_margin2),0,(int)getResources().getDimension(R.dimen.content_margin2),0);
	           
	            	// The OK button is given a null listener here and a real one in onShow, so a
	            	// blank name does not close the dialog.
	            	AlertDialog dialog=new AlertDialog.Builder(HistoryGroup.this,R.style.AlertDialogTheme).setTitle(R.string.name_group).setView(layout).setPositiveButton(R.string.ok,null).setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener(){
									    public void onClick(DialogInterface dialog,int which){
									    	dialog.dismiss();
								        }
								    }).create();
	            	
	            	// Focus is cleared first and then asked for again, so the soft keyboard opens
	            	// for the new field.
	            	dialog.setOnShowListener(new DialogInterface.OnShowListener(){
								    @Override
								    public void onShow(DialogInterface dialog){
								    	if(input!=null)
								    		input.clearFocus();
								    	
										// Focus and keyboard wait 100 ms on create_handler,
										// letting the dialog window settle before showSoftInput is
										// called.
										if(create_handler!=null)
											create_handler.postDelayed(new Runnable(){@Override
									    	public void run(){input.requestFocus();
									    	((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);}},100);
										else{
											input.requestFocus();
									    	((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
											}
								    	
								    	
								    	// Replacing the button's own click listener after show
								    	// keeps the dialog open until dismiss is called
								    	// explicitly.
								    	Button button=((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE);
								    	
								    	button.setOnClickListener(new View.OnClickListener(){
									                @Override
								                    public void onClick(View v){
									                	// Names that are empty or only spaces are ignored
									                	// and the dialog stays open.
									                	if(input.getText().toString().trim().length()==0)
									                		return;
									                	if(historyCurAdapter==null){dialog.dismiss();return;}

									                	// The id is the typed name, an underscore and a
									                	// SharedClass.randomString(16) suffix; the loop
									                	// draws new suffixes while the id is already in the
									                	// list, so each id in page_id_list is unique.
									                	String id=input.getText()+"_"+SharedClass.randomString(16);
									                	while(page_id_list.contains(id))
									                		id=input.getText()+"_"+SharedClass.randomString(16);
									                	// The new group is added only in memory and at the
									                	// end of the list; it is stored when the changes are
									                	// committed.
									                	page_id_list.add(id);
								                		historyCurAdapter.notifyDataSetChanged();
									                		
									                	action_count++;

								            			if(btnUndoAll!=null)
							            					btnUndoAll.setVisible(true);

									                	dialog.dismiss();
									                }
								                });
								    }
								    });
	            	
	            	// Hides the keyboard however the dialog closes, whether by OK, Cancel, the IME
	            	// action or outside touch.
	            	dialog.setOnDismissListener(
				        new DialogInterface.OnDismissListener(){
				            @Override
				            public void onDismiss(DialogInterface dialog){
				                try{
				                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				                if(input!=null)
				                		{imm.toggleSoftInput(0,0); input.clearFocus();}
				        		}catch(Exception e){}
				            }
				        });
	            	
	            	// Lets the keyboard's action key add the group like OK does; returning false
	            	// for blank input leaves the key to its default handling.
	            	input.setOnEditorActionListener(new TextView.OnEditorActionListener(){@Override
				        public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
				            if(actionId==EditorInfo.IME_ACTION_DONE)
				            {
				            	if(dialog!=null && input.getText().toString().trim().length()>0){
				            		
				            		if(historyCurAdapter!=null)
				            		{
				                		String id=input.getText()+"_"+SharedClass.randomString(16);
					                	while(page_id_list.contains(id))
					                		id=input.getText()+"_"+SharedClass.randomString(16);
					                	
					                	page_id_list.add(id);
				                		historyCurAdapter.notifyDataSetChanged();
					                	action_count++;

				            			if(btnUndoAll!=null)
				            				btnUndoAll.setVisible(true);
				            		}
									
				            			dialog.dismiss();
								    return true;
				            	}
				            	else
				            		return false;
				            }
				            else if(actionId==EditorInfo.IME_ACTION_NEXT)
				            {
				            	// NEXT does the same as DONE, so either IME action adds the group
				            	// and closes the dialog.
				            	if(dialog!=null && input.getText().toString().trim().length()>0){
				            		
				            		if(historyCurAdapter!=null)
				            		{			                			
				                		String id=input.getText()+"_"+SharedClass.randomString(16);
					                	while(page_id_list.contains(id))
					                		id=input.getText()+"_"+SharedClass.randomString(16);
					                	
					                	page_id_list.add(id);
				                		historyCurAdapter.notifyDataSetChanged();
					                	action_count++;

				            			if(btnUndoAll!=null)
				            				btnUndoAll.setVisible(true);
				            		}
									
				            			dialog.dismiss();
								    return true;
				            	}
				            	else
				            		return false;	
				            }
				            else
				            	return false;
				        }});
	            	
	            	dialog.show();
	            }

            }
        });
		fab.setImageResource(R.drawable.add);
		
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.close);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false); 
	}
	
	
	@Override
	public void onStart(){
		super.onStart();
	}
	
	@Override
	public void onStop(){
		super.onStop();
	}
	
	
	/**
	 * Hides the keyboard and clears focus before the screen leaves the foreground; failures are
	 * ignored.
	 */
	@Override
	protected void onPause(){
		try
		{
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    if(getCurrentFocus()!=null){imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0); getCurrentFocus().clearFocus();}		
		}
		catch(Exception e){}

		super.onPause();
	}
	
	@Override
	protected void onDestroy()
	{
		closeMode();
		
		historyCurAdapter=null;
		viewPager=null;
		
		btnEdit=null;
		
		btnUndoAll=null;
		btnSelectAll=null;
		btnSort=null;
		
		// Clearing the static handlers stops the loader thread and delayed focus requests from
		// reaching this activity after it is destroyed.
		edit_handler=null;
		create_handler=null;
		
		try{
			if(pagerAdapter!=null)
				pagerAdapter.clear();
	}catch(Exception e){}
		pagerAdapter=null;
		
		try{
			if(del_bar!=null)
				del_bar.dismiss();
	}catch(Exception e){}
		del_bar=null;
		
		page_view_list=null;
		page_id_list=null;
		
		// Snapshot and rename map are emptied and released; the pager adapter and snackbar are
		// released above with failures ignored.
		if(original_page_id_list!=null)
			original_page_id_list.clear();
		original_page_id_list=null;
		
		if(edit_list!=null)
			edit_list.clear();
		edit_list=null;
		
		super.onDestroy();
	}
	
	@Override 
	public void onSaveInstanceState(Bundle savedInstanceState){
		// edit_mode is saved under the "search_mode" key, and onCreate reads the same key back.
		savedInstanceState.putBoolean("search_mode",edit_mode);
		current_page=viewPager.getCurrentItem();
		savedInstanceState.putInt("current_page",current_page);
		
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// When returning from a pause, the stored groups are read again in case they were changed
		// elsewhere.
		if(pause)
		{
			boolean identical;
			ArrayList<String> group_list=SharedClass.getBookmarkGroup(HistoryGroup.this);
			if(original_page_id_list!=null && group_list.size()==original_page_id_list.size())
			{
				identical=true;
				// Lists count as identical only with the same length and the same id at every
				// index; order matters, so [A,B] and [B,A] differ.
				for(int i=0;i<group_list.size();i++)
					if(group_list.size()==original_page_id_list.size() && !group_list.get(i).equals(original_page_id_list.get(i)))
						identical=false;
			}
			else
				identical=false;
			
			// If storage changed, the stored list replaces the working list and snapshot, and
			// pending changes are dropped by zeroing action_count and hiding undo all.
			if(!identical)
			{
				page_id_list=group_list;
				
				if(original_page_id_list!=null)
					original_page_id_list.clear();
				original_page_id_list=SharedClass.getBookmarkGroup(HistoryGroup.this);
				
		        historyCurAdapter.updateList(page_id_list);
		        historyCurAdapter.notifyDataSetChanged();
		        
		        
		        action_count=0;
		        if(btnUndoAll!=null)
		        	btnUndoAll.setVisible(false);
			}
	        
		}
		pause=false;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		getMenuInflater().inflate(R.menu.history_group_options,menu);

		// Only the undo-all item is kept in a field; it starts hidden or shown as the menu
		// resource sets it, and the change paths show it.
		btnUndoAll=menu.findItem(R.id.undo_all_option);
		
		SharedClass.setItemIconColor(this,SharedClass.getThemeColor(this,R.attr.title_color),btnUndoAll);
		SharedClass.setItemIconColor(this,SharedClass.getThemeColor(this,R.attr.title_color),menu.findItem(R.id.done_option));
		
		return true;
	}
	
	@Override 
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		return true;
	}
	
	private void startMode()
	{
	}
	
	private void closeMode()
	{
	}
	
	private void updateState()
	{
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		SharedClass.appendLog("onOptionsItemSelected  "+edit_mode);
		// The current page is saved here so it is kept even if the pager is rebuilt later.
		if(viewPager!=null)
			current_page=viewPager.getCurrentItem();
		switch(item.getItemId())
		{
			case android.R.id.home:
            	onBackPressed();
	            return true;
			// Undo all reloads the stored ids into the adapter and empties the rename map; the
			// snapshot is left as it was, since storage has not changed.
			case R.id.undo_all_option:
				page_id_list=SharedClass.getBookmarkGroup(HistoryGroup.this);
			    historyCurAdapter.updateList(page_id_list);
		        historyCurAdapter.notifyDataSetChanged();
		        
		        action_count=0;
		        if(btnUndoAll!=null)
		        	btnUndoAll.setVisible(false);
		        
		        if(edit_list!=null)
		        edit_list.clear();
		        return true;

			// Commits only when there are pending changes; in every case the screen then closes
			// without the confirm dialog.
			case R.id.done_option:
				if(action_count>0)
				{
					if(edit_list!=null)
					{
						// Renames are applied first, each as editGroup(current id, stored id) and
						// only for ids still in the list.
						for(Map.Entry<String,String> entry:edit_list.entrySet())
						{
						    String key=entry.getKey();
						    String value=entry.getValue();
						    // A renamed group deleted afterwards keeps its stored id, which the delete below removes.
						    if(page_id_list.contains(key) && SharedClass.historyDB!=null && SharedClass.historyDB.isOpen())
			        			SharedClass.historyDB.editGroup(key,value);
						}
					}
					
					// Every load-time id that is no longer in the working list is then removed
					// from the database.
					for(String value:original_page_id_list)
						if(!page_id_list.contains(value) && SharedClass.historyDB!=null && SharedClass.historyDB.isOpen())
							SharedClass.historyDB.b_deleteGroup(value);	
					
					
					// Finally the whole list is stored, which also saves the new order and any
					// groups added.
					if(page_id_list!=null)
						SharedClass.updateBookmarkGroup(HistoryGroup.this,page_id_list);
				}
				
				// Marks the exit as handled so onBackPressed closes the screen instead of asking
				// to confirm.
				show_dialog=true;
				onBackPressed();
				return true;
				
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	
	/**
	 * Asks whether to keep pending changes; does nothing when there are none, and always sets
	 * show_dialog so the next onBackPressed closes the screen.
	 */
	public void showDialog()
	{
		show_dialog=true;
		if(action_count>0) { 
		  try
		   {
			// Confirm runs the same commit as the done option (renames, then deletes, then storing
			// the list), then goes back, which sets RESULT_OK because action_count is still above
			// zero.
			DialogInterface.OnClickListener dialogClickListener=new DialogInterface.OnClickListener(){
				    @Override
				    public void onClick(DialogInterface dialog,int which){
				    	dialog.cancel();
				    	
				    	if(action_count>0) {
							
							if(edit_list!=null)
							{
								for(Map.Entry<String,String> entry:edit_list.entrySet())
								{
								    String key=entry.getKey();
								    String value=entry.getValue();
								    if(page_id_list.contains(key) && SharedClass.historyDB!=null && SharedClass.historyDB.isOpen())
					        			SharedClass.historyDB.editGroup(key,value);
								}
							}
							
							for(String value:original_page_id_list)
								if(!page_id_list.contains(value) && SharedClass.historyDB!=null && SharedClass.historyDB.isOpen())
									SharedClass.historyDB.b_deleteGroup(value);	
							
							
							if(page_id_list!=null)
								SharedClass.updateBookmarkGroup(HistoryGroup.this,page_id_list);
							}
				    	
				    	onBackPressed(); 
				    }
				};
			 
			 
			// Discard zeroes action_count before going back, so nothing is saved and no RESULT_OK
			// is set.
			DialogInterface.OnClickListener discardClickListener=new DialogInterface.OnClickListener(){
					    @Override
					    public void onClick(DialogInterface dialog,int which){
					    	dialog.cancel();
					    	action_count=0;
					    	onBackPressed();
					    }
					};
			 
			AlertDialog.Builder builder=new AlertDialog.Builder(this,R.style.AlertDialogTheme);
			
			
			
			builder.setMessage(R.string.confirm_change);
			builder.setPositiveButton(getString(R.string.confirm),dialogClickListener);
			builder.setNegativeButton(getString(R.string.cancel),discardClickListener);
			builder.create().show();
			}catch(Exception e){
				}

		}
	}
	

	/**
	 * The first back with pending changes opens the confirm dialog; after that, or with nothing
	 * pending, it closes with the slide-out transition and sets RESULT_OK if changes were made.
	 */
	public void onBackPressed()
	{
		slide=false;
		if(!show_dialog && action_count>0) {
			showDialog();
		}
		else{ if(action_count>0)
				setResult(Activity.RESULT_OK,new Intent());
			
			super.onBackPressed(); 
			
			SharedClass.slideOutTransition(this,true);
			}
	}
	

	protected void onActivityResult(int requestCode,int resultCode,Intent data)
	{
		super.onActivityResult(requestCode,resultCode,data);
	}
	
	/**
	 * Pager adapter with one item per title; its only page hosts the group list.
	 */
	class HistoryViewPagerAdapter extends RecyclerView.Adapter
	{
		private boolean editable;
		private ArrayList<String> titles;
		private ViewPager2 pager;
		
		public HistoryViewPagerAdapter(ArrayList<String> titles,ViewPager2 pager)
	    {
			this.titles=titles;
			
			this.pager=pager;
			
			editable=false;
	    }
		
		/**
		 * Editable mode disables user swiping between pages; non-editable mode turns it back on.
		 */
		public void setEditable(boolean _editable)
		{
			this.editable=_editable;
			if(editable)
				pager.setUserInputEnabled(false);
			else
				pager.setUserInputEnabled(true);
		}
		public void clear()
		{
			if(titles!=null)
				titles.clear();
		    titles=null;
		}
		
		@Override
	    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,int viewType)
	    {
			return new HistoryGroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_page,parent,false));
	    }
		
		/**
		 * Binds the page only when historyCurAdapter exists and the position is within range, and
		 * always hides the page's clear button.
		 */
		public void onBindViewHolder(final RecyclerView.ViewHolder _holder,int position)
	    {	
			if(_holder==null)
	        	return;
			if(position>=getItemCount())
				return;
			
			View view=_holder.itemView;
			if(historyCurAdapter!=null) {
				
				// Rewires the page's RecyclerView to the shared group adapter each time the page
				// is bound.
				view=setPage(view,historyCurAdapter,null);
			}
			
			view.findViewById(R.id.btn_clear).setVisibility(View.GONE);
		}

	    @Override
	    public int getItemCount()
	    {
	        return titles.size();
	    }
	    
	    class HistoryGroupViewHolder extends RecyclerView.ViewHolder{

	        public HistoryGroupViewHolder(View v){
	            super(v);

	        }
	    
	    }
	}
	
	
	/**
	 * Inflates a new page layout and sets it up with the given adapter via the overload below.
	 */
	private View setPage(HistoryGroupAdapter adapter,View.OnClickListener clear_listener)
	{
		View view= LayoutInflater.from(this).inflate(R.layout.history_page,null);
		return setPage(view,adapter,clear_listener);
	}
	
	/**
	 * Sets up a page's RecyclerView with a vertical linear layout, the given adapter and drag
	 * support; the same ItemTouchHelper is given to the adapter so it can hold it.
	 */
	private View setPage(View view,HistoryGroupAdapter adapter,View.OnClickListener clear_listener)
	{
		final RecyclerView recycler_view=(RecyclerView)view.findViewById(R.id.historyList);

		recycler_view.setAdapter(adapter);
		recycler_view.setHasFixedSize(true); 
		recycler_view.setLayoutManager(new LinearLayoutManager(this));

		
		// Drags go through ItemTouchHelperCallback, which decides in clearView whether a reorder
		// counts as a change.
		ItemTouchHelper.Callback callback=new ItemTouchHelperCallback(adapter);
		ItemTouchHelper touchHelper=new ItemTouchHelper(callback);
		touchHelper.attachToRecyclerView(recycler_view);
		adapter.setItemTouchHelper(touchHelper);
		
		
		// When a clear listener is given, the bottom button gets its label and click handler, but
		// the button is hidden either way.
		View recycler_view_bottom=view.findViewById(R.id.btn_clear);
		if(clear_listener!=null){
			((TextView)recycler_view_bottom).setText(getString(R.string.del_all_history_item));
			recycler_view_bottom.setOnClickListener(clear_listener);
		}
		recycler_view_bottom.setVisibility(View.GONE);

		return view;
	}
	
	/**
	 * Opens a dialog to rename the group whose current id is old_id, with name filled in; a new
	 * name gives that entry a new id in page_id_list, and edit_list records the id it has in
	 * storage.
	 */
	public void editName(String name,String old_id)
	{
		LinearLayout layout=new LinearLayout(HistoryGroup.this);
    	
		TextInputLayout name_layout=new TextInputLayout(new ContextThemeWrapper(HistoryGroup.this, R.style.Widget_MaterialComponents_TextInputLayout_OutlinedBox));
		name_layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
		name_layout.setBoxBackgroundColor(SharedClass.getThemeColor(HistoryGroup.this, R.attr.background_color));
    	name_layout.setBoxBackgroundMode(TextInputLayout.BOX_BACKGROUND_OUTLINE);
    	final TextInputEditText input=new TextInputEditText(name_layout.getContext());
		input.setHint(R.string.name_group_msg);
	    	InputFilter lengthFilter=new InputFilter.LengthFilter(10); 
	    	input.setFilters(new InputFilter[] {lengthFilter});
	    	
	    	if(SharedClass.isStandardTheme){
	    		int[][] states = new int[][] {
	    		    new int[] { android.R.attr.state_enabled}, // enabled
	    		    new int[] {-android.R.attr.state_enabled}, // disabled
	    		};
	    		
	    		int[] colors = new int[] {
	    				getResources().getColor(R.color.grey9),
	    		        getResources().getColor(R.color.greyc),
	    		};
	    		name_layout.setDefaultHintTextColor(new ColorStateList(states, colors));
	    		name_layout.setBoxStrokeColor(getResources().getColor(R.color.greyc));
	    	}
		// names longer than the input limit are shown in full in the title
		String extra="";
		// Input is limited to 10 characters, so a longer name is added to the title; an
		// 11-character name N gives the title "<name_group> (N)".
		if(name.length()>10)
			extra=" ("+name+")";
	
        	input.setText(name);
	        input.setMaxLines(1);
	        input.setSingleLine(true);	input.setGravity(Gravity.START);
	        input.setBackgroundDrawable(null);
	        name_layout.addView(input,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)); 
	        
	        layout.addView(name_layout,new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setPaddingRelative((int)getResources().getDimension(R.dimen.content_margin2),0,(int)getResources().getDimension(R.dimen.content_margin2),0);
		
	// Cancel forces the keyboard toggle before dismissing; the dismiss listener below toggles it
	// again and clears focus.
	AlertDialog dialog=new AlertDialog.Builder(HistoryGroup.this,R.style.AlertDialogTheme).setTitle(getString(R.string.name_group)+extra).setView(layout).setPositiveButton(R.string.ok,null).setNegativeButton(R.string.cancel,new DialogInterface.OnClickListener(){
						    public void onClick(DialogInterface dialog,int which){
						    	if(input!=null){
									   ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED,0);
	                					input.clearFocus();
						    	}
						    	dialog.dismiss();
					        }
					    }).create();
		
	dialog.setOnShowListener(new DialogInterface.OnShowListener(){
					    @Override
					    public void onShow(DialogInterface dialog){
					    	if(input!=null)
					    		input.clearFocus();
							// As in the add dialog, focus and keyboard come 100 ms after show, and
							// the cursor is placed after the prefilled name.
							if(create_handler!=null)
								create_handler.postDelayed(new Runnable(){@Override
						    	public void run(){input.requestFocus();
						    	((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);input.setSelection(input.getText().length());}},100);
							else{
								input.requestFocus();
						    	((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
						    	input.setSelection(input.getText().length());
								}
					    	
					    	Button button=((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE);
			    	
						    	button.setOnClickListener(new View.OnClickListener(){
						                @Override
						                public void onClick(View v){
						                	if(input.getText().toString().trim().length()==0)
						                		return;
						                	
						                	// An unchanged name just closes the dialog, so it
						                	// costs no id change and no pending change.
						                	if(input.getText().toString().equals(name))
						                	{
						                		dialog.dismiss();
						                	}
						                	else
						                	{
							                	if(historyCurAdapter==null){dialog.dismiss();return;}
							                	
					                			String id=input.getText()+"_"+SharedClass.randomString(16);
							                	while(page_id_list.contains(id))
							                		id=input.getText()+"_"+SharedClass.randomString(16);
							                	
							                	// The new id takes old_id's place, so the group
							                	// keeps its position in the list.
							                	page_id_list.set(page_id_list.indexOf(old_id),id);
							                	
							                	// A repeat rename carries the first stored id
							                	// forward: renaming stored "A_x" to "B_y" gives
							                	// {B_y: A_x}, and renaming that to "C_z" gives {C_z:
							                	// A_x}.
							                	if(edit_list.containsKey(old_id))
							                		edit_list.put(id,edit_list.remove(old_id));
							                	else
							                		edit_list.put(id,old_id);
					                		historyCurAdapter.notifyDataSetChanged();
							                		
							                	action_count++;
							                	
						            			if(btnUndoAll!=null)
					            					btnUndoAll.setVisible(true);
						            			dialog.dismiss();
						                	}
						                }
					                });
						    }
						    });
			dialog.setOnDismissListener(
			        new DialogInterface.OnDismissListener(){
			            @Override
			            public void onDismiss(DialogInterface dialog){
			                try{
			                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			                if(input!=null)
			                		{imm.toggleSoftInput(0,0); input.clearFocus();}
			        		}catch(Exception e){}
			            }
			        });
		
		input.setOnEditorActionListener(new TextView.OnEditorActionListener(){@Override
	        public boolean onEditorAction(TextView v, int actionId, KeyEvent event){
	            // DONE and NEXT below apply the same rename as the OK button; blank input returns
	            // false so the key keeps its default handling.
	            if(actionId==EditorInfo.IME_ACTION_DONE)
	            {
	            	
	            	if(dialog!=null){
	            	
		            	
	            	// Only non-blank text that differs from the original name is renamed; the same
	            	// name just closes the dialog.
	            	if(input.getText().toString().trim().length()>0 && !input.getText().toString().equals(name)){
	            		
	            		if(historyCurAdapter!=null)
	            		{
    		                	String id=input.getText()+"_"+SharedClass.randomString(16);
				                	while(page_id_list.contains(id))
				                		id=input.getText()+"_"+SharedClass.randomString(16);
				                	
				                	page_id_list.set(page_id_list.indexOf(old_id),id);
				                	
				                	if(edit_list.containsKey(old_id))
				                		edit_list.put(id,edit_list.remove(old_id));
				                	else
				                		edit_list.put(id,old_id);
				                	
				                	historyCurAdapter.notifyDataSetChanged();
				                		
				                	action_count++;

			            			if(btnUndoAll!=null)
			            				btnUndoAll.setVisible(true);
	            		
	            		}
	            		dialog.dismiss();
			    return true;
	            	}
	            	else if(input.getText().toString().equals(name))
	            	{
	            		dialog.dismiss();
			    return true;
	            		
	            	}
	            	else
				    return false;
	            	}
	            	else
	            		return false;
	            }
	            else if(actionId==EditorInfo.IME_ACTION_NEXT)
	            {
	            	if(dialog!=null){
		            	
		            	
	            	// NEXT repeats the DONE logic, so either IME action commits the rename and
	            	// closes the dialog.
	            	if(input.getText().toString().trim().length()>0 && !input.getText().toString().equals(name)){
	            		
	            		if(historyCurAdapter!=null)
	            		{
    		                	String id=input.getText()+"_"+SharedClass.randomString(16);
				                	while(page_id_list.contains(id))
				                		id=input.getText()+"_"+SharedClass.randomString(16);
				                	
				                	page_id_list.set(page_id_list.indexOf(old_id),id);
				                	
				                	if(edit_list.containsKey(old_id))
				                		edit_list.put(id,edit_list.remove(old_id));
				                	else
				                		edit_list.put(id,old_id);
	                		
				                	historyCurAdapter.notifyDataSetChanged();
				                		
				                	action_count++;

			            			if(btnUndoAll!=null)
			            				btnUndoAll.setVisible(true);
	            		
	            		}
	            		dialog.dismiss();
			    return true;
	            	}
	            	else if(input.getText().toString().equals(name))
	            	{
	            		dialog.dismiss();
			    return true;
	            	}
	            	else
	            		return false;
	            	}
	            	else
	            		return false;
	            	
	            }
	            else{
	            	return false;}
	        }});
	
	
				dialog.show();
				
	}
	
	/**
	 * Drag callback that turns a finished drag into at most one pending change, or clears all
	 * pending changes when the original order is back.
	 */
	class ItemTouchHelperCallback extends SimpleItemTouchHelperCallback
	{
		/**
		 * Set by onMove during the current drag; reset when a new drag starts, so a pick-up
		 * without a move counts as nothing.
		 */
		boolean moved=false;
		public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter)
		{
			super(adapter);
		}
		
		/**
		 * Moves between items of different view types are refused; any other move is marked and
		 * passed to the base class.
		 */
		public boolean onMove(RecyclerView recyclerView,RecyclerView.ViewHolder source,RecyclerView.ViewHolder target)
	    {
	        if(source.getItemViewType()!=target.getItemViewType())
	            return false;
	        moved=true;
	        
			SharedClass.appendLog("onMove");
	        return super.onMove(recyclerView, source, target);
	    }
		
		@Override
		public void onSelectedChanged(RecyclerView.ViewHolder viewHolder,int actionState)
		{
			super.onSelectedChanged(viewHolder,actionState);
			
			// A new drag starts with moved cleared.
			if(actionState==ItemTouchHelper.ACTION_STATE_DRAG)
				moved=false;
			SharedClass.appendLog("onSelectedChanged "+actionState);
		}
		
		@Override
		public void clearView(RecyclerView recyclerView,RecyclerView.ViewHolder viewHolder)
		{
			// Runs when the dragged item is released; only a drag that actually moved something is
			// checked.
			super.clearView(recyclerView,viewHolder);
			SharedClass.appendLog("clearView");
			if(historyCurAdapter==null)
				return;
			try
			{
				if(moved)
				{
					boolean identical;
					// Compares the working list with the load-time snapshot index by index; a
					// different length or any differing id means not identical.
					if(original_page_id_list!=null && page_id_list.size()==original_page_id_list.size())
					{
						identical=true;
						for(int i=0;i<page_id_list.size();i++)
							if(page_id_list.size()==original_page_id_list.size() && !page_id_list.get(i).equals(original_page_id_list.get(i)))
								identical=false;
					}
					else
						identical=false;
					
					// A changed order adds one pending change; original [A,B,C] dragged to [C,A,B]
					// raises action_count by 1.
					if(!identical)
					{
						if(btnUndoAll!=null)
			            	btnUndoAll.setVisible(true);
						action_count++;
					}
					else
					{
						// Dragging back to the exact load-time order sets action_count to 0 and
						// hides undo all; so [C,A,B] returned to [A,B,C] leaves nothing pending.
						if(btnUndoAll!=null)
			            	btnUndoAll.setVisible(false);
						action_count=0;
					}
						
					historyCurAdapter.notifyDataSetChanged();
				}
			}catch(Exception e){SharedClass.appendLog(e);}
		}
	}
}
