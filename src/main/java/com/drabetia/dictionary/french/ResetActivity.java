/*
 * Offers three destructive actions (reset settings, erase bookmarks, erase everything), each
 * behind a typed confirmation word and then a second confirm dialog. A row click calls
 * showInputDialog with an action id (1, 2 or 3) and the word to type. A match leads to
 * correctInput, whose red row shows a progress dialog and starts a thread that clears default
 * SharedPreferences, the history database for the current dictionary, or both. That thread then
 * messages handler, which dismisses the progress dialog and restarts BravoDict in a fresh task. A
 * wrong word re-clicks the original row so the prompt opens again, while show_dialog keeps at most
 * one prompt open.
 */
package com.drabetia.dictionary.french;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import java.util.Map;

public class ResetActivity extends ActivityClass{
	/**
	 * Shared by the confirm-row click handlers, handler and onDestroy; it is set to null whenever
	 * it is dismissed so a later click creates a new one.
	 */
	private ProgressDialog progressDialog;
	/**
	 * True from the moment a prompt is built until its dismiss listener runs; showInputDialog
	 * returns early while it is set.
	 */
	boolean show_dialog = false;
	@Override
	public void onAttachedToWindow(){	
		super.onAttachedToWindow();
	}
	@Override
	public void onCreate(Bundle savedInstanceState){
		slide = true;
		super.onCreate(savedInstanceState);
		if(isLarge)setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);	
		setContentView(R.layout.reset);

		setActionBar();
        ActionBar bar = getSupportActionBar();
        bar.setDisplayHomeAsUpEnabled(true);
        bar.setHomeButtonEnabled(true);
        
		if(Build.VERSION.SDK_INT < 21)findViewById(R.id.shading).setVisibility(View.VISIBLE);

		// All three rows reuse one item layout with an icon and a name; the icon is hidden and
		// only the label is set.
		View reset_setting = findViewById(R.id.reset_setting);
		ImageView imgview = reset_setting.findViewById(R.id.icon);
		imgview.setVisibility(View.GONE);
		TextView text = reset_setting.findViewById(R.id.name);
		text.setText(getString(R.string.reset_all_settings));

		reset_setting.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View reset_setting){
					try{
                        // Id 1 selects the settings reset in correctInput, and "reset" is the word
                        // the user must type.
                        showInputDialog(reset_setting, 1, "reset");
					}catch(Exception e){}
				}
			});
		if(Build.VERSION.SDK_INT >= 11)reset_setting.setBackgroundResource(R.drawable.button);

		View erase_bookmark = findViewById(R.id.erase_bookmark);
		imgview = erase_bookmark.findViewById(R.id.icon);
		imgview.setVisibility(View.GONE);
		text = erase_bookmark.findViewById(R.id.name);
		text.setText(getString(R.string.erase_all_bookmarks));

		erase_bookmark.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View erase_bookmark){
					try{
                        showInputDialog(erase_bookmark, 2, "bookmark");
					}catch(Exception e){}
				}
			});
			if(Build.VERSION.SDK_INT >= 11)erase_bookmark.setBackgroundResource(R.drawable.button);

		View erase_all = findViewById(R.id.erase_all);
		imgview = erase_all.findViewById(R.id.icon);
		imgview.setVisibility(View.GONE);
		text = erase_all.findViewById(R.id.name);
		text.setText(getString(R.string.erase_all));
		// Only the erase-everything row is drawn in red, marking it as the broadest action.
		text.setTextColor(Color.parseColor("#DC231E"));

		erase_all.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View erase_all){
					try{
                        showInputDialog(erase_all, 3, "erase");
					}catch(Exception e){}
				}
			});
			if(Build.VERSION.SDK_INT >= 11)erase_all.setBackgroundResource(R.drawable.button);
	}
    /**
     * Builds a one-line prompt whose title is type_continue with every "%" replaced by pwd
     * upper-cased, so "bookmark" shows as "BOOKMARK". v is the row that opened it, id picks the
     * action and pwd is the expected word.
     */
    private void showInputDialog(final View v, final int id, final String pwd){
        if(show_dialog) return;
        show_dialog = true;
        try{
            LinearLayout wrapper = new LinearLayout(this);
            final EditText input = new EditText(this);
            // Input is capped at 10 characters and AllCaps upper-cases typed letters; the check at
            // submit ignores case, so it does not depend on this filter.
            InputFilter[] FilterArray = new InputFilter[2];
            FilterArray[0] = new InputFilter.LengthFilter(10);
            FilterArray[1] = new InputFilter.AllCaps();
            input.setFilters(FilterArray);
            input.setMaxLines(1);
            input.setSingleLine(true);
            input.setGravity(Gravity.START);
            wrapper.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			wrapper.setPaddingRelative((int)getResources().getDimension(R.dimen.content_margin2), 0, (int)getResources().getDimension(R.dimen.content_margin2), 0);

            // The positive button gets a null listener here; its real listener is attached in
            // onShow so it can run the check before dismissing.
            final AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                    .setTitle(getString(R.string.type_continue).replace("%",pwd.toUpperCase()))
                    .setView(wrapper).setPositiveButton(R.string.contin, null)
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener(){
						public void onClick(DialogInterface dialog, int which){
							dialog.dismiss();
						}
					}).create();
            // getButton only returns the button once the dialog is shown, which is why the
            // Continue listener is installed here; the keyboard is also forced open on the input.
            dialog.setOnShowListener(new DialogInterface.OnShowListener(){
					@Override
					public void onShow(DialogInterface dialog){
						InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
						if(input != null){
							input.clearFocus();
							input.requestFocus();
							imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
						}
                        Button button = ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE);
                        button.setOnClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View view){
									if(input != null){
										// The entry is trimmed and compared ignoring case, so "
										// Reset " matches "reset"; a match moves on to the second
										// confirm dialog for this id.
										if(input.getText().toString().trim().equalsIgnoreCase(pwd)){
											correctInput(id);
										}else{
											// The 100 ms delay lets the dismissal below reach its
											// listener and clear show_dialog first; if the row
											// were clicked at once, showInputDialog would see the
											// flag still set and return without reopening.
											input.postDelayed(new Runnable(){
													@Override
													public void run(){
														wrongInput(id, v);
													}
												}, 100);
										}
									}
									// The prompt closes on both right and wrong input; a wrong
									// entry reopens it through wrongInput.
									dialog.dismiss();
                                }
                            });
					}
				});
			// Runs on every close path (Continue, Cancel or outside tap), hiding the keyboard and
			// clearing show_dialog so another prompt may open.
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener(){
					@Override
					public void onDismiss(DialogInterface dialog){
						if(input != null){
							InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
							imm.toggleSoftInput(0, 0);
							input.clearFocus();
						}
						show_dialog = false;
					}
				});
            // Done and Next are consumed and do nothing, so the keyboard cannot submit or move
            // focus; only the Continue button checks the word.
            input.setOnEditorActionListener(new TextView.OnEditorActionListener(){
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                    {
						if(actionId == EditorInfo.IME_ACTION_DONE)return true;
                        if(actionId == EditorInfo.IME_ACTION_NEXT) return true;
                        return false;
                    }
                });
            dialog.show();
        }catch(Exception e){
            SharedClass.appendLog(e);
        }
    }
	/**
	 * Shows a second dialog in the center_dialog layout holding one red action row for the given
	 * id and a Cancel row below it. The action row dismisses this dialog, shows a progress dialog,
	 * and runs the matching clear on a new thread that always ends by messaging handler.
	 */
	private void correctInput(final int id){
		try{
			final AlertDialog dialog;
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View customView = inflater.inflate(R.layout.center_dialog,null);
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
			builder.setView(customView);
			builder.setCancelable(false);
			ViewGroup layout = customView.findViewById(R.id.wrapper_content);
			if(id == 1){
				builder.setMessage(getString(R.string.alert_reset_setting));
				dialog = builder.create();
				dialog.setCanceledOnTouchOutside(true);
				View vi = inflater.inflate(R.layout.result_list_item, null, false);
				((TextView) vi.findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size3));
				((TextView) vi.findViewById(R.id.word)).setTextColor(Color.parseColor("#DC231E"));
				((TextView) vi.findViewById(R.id.word)).setText(getString(R.string.reset_all_settings));
				vi.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View view){
							if(dialog != null)dialog.dismiss();
							// If a progress dialog is already showing it is dismissed instead of
							// stacking a second one; the background work still starts in both
							// cases.
							if(progressDialog != null && progressDialog.isShowing()){
								if(progressDialog != null)progressDialog.dismiss();
								progressDialog = null;
							}else{
								progressDialog = new ProgressDialog(ResetActivity.this);
								progressDialog.setMessage(getString(R.string.loading_msg2));
								progressDialog.setCancelable(false);
								progressDialog.show();
							}
							// The clearing runs off the UI thread, and the message to handler is
							// sent after the try, so the restart happens even if clearing throws.
							Runnable runnable = new Runnable(){
								@Override
								public void run(){
									try{
										SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ResetActivity.this);
										SharedPreferences.Editor editor = prefs.edit();
										Map<String,?> prefs_all = prefs.getAll();
										for (String key : prefs_all.keySet()){
											// Settings reset keeps these two cache keys and
											// removes every other key in the default preferences.
											if(key.equals("translate_cache_uni") || key.equals("sound_cache_uni"))continue;
											editor.remove(key);
										}
										try{
											// commit writes synchronously, which is allowed on
											// this worker thread and ensures the preferences are
											// stored before the restart message goes out.
											editor.commit();
										}catch(Exception e){}
									}catch(Exception e){}
									// handler is null after onDestroy, so a thread that finishes
									// after the activity is gone skips the restart.
									if(handler != null)handler.sendMessage(new Message());;
								}
							};
							new Thread(runnable).start();
						}
					});
                layout.addView(vi);
			}else if(id == 2){
				builder.setMessage(getString(R.string.alert_erase_bookmarks));
				dialog = builder.create();
				dialog.setCanceledOnTouchOutside(true);				
				View vi = inflater.inflate(R.layout.result_list_item, null, false);
				((TextView) vi.findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size3));
				((TextView) vi.findViewById(R.id.word)).setTextColor(Color.parseColor("#DC231E"));
				((TextView) vi.findViewById(R.id.word)).setText(getString(R.string.erase_all_bookmarks));
				vi.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View view){
							if(dialog != null)dialog.dismiss();
							if(progressDialog != null && progressDialog.isShowing()){
								if(progressDialog != null)progressDialog.dismiss();
								progressDialog = null;
							}else{
								progressDialog = new ProgressDialog(ResetActivity.this);
								progressDialog.setMessage(getString(R.string.loading_msg2));
								progressDialog.setCancelable(false);
								progressDialog.show();
							}
							Runnable runnable = new Runnable(){
								@Override
								public void run(){
									try{
										// History is cleared only for LangConfig.current_dict and
										// only when the shared database exists and is open;
										// otherwise nothing is erased.
										if(SharedClass.historyDB != null && SharedClass.historyDB.isOpen()){
											SharedClass.historyDB.clearAll(LangConfig.current_dict);
										}
									}catch(Exception e){}
									if(handler != null)handler.sendMessage(new Message());;
								}
							};
							new Thread(runnable).start();
						}
					});
                layout.addView(vi);
			}else if(id == 3){
				builder.setMessage(getString(R.string.alert_erase_all));
				dialog = builder.create();
				dialog.setCanceledOnTouchOutside(true);				
				View vi = inflater.inflate(R.layout.result_list_item, null, false);
				((TextView) vi.findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size3));
				((TextView) vi.findViewById(R.id.word)).setTextColor(Color.parseColor("#DC231E"));
				((TextView) vi.findViewById(R.id.word)).setText(getString(R.string.erase_everything));
				vi.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View view){
							if(dialog != null)dialog.dismiss();
							if(progressDialog != null && progressDialog.isShowing()){
								if(progressDialog != null)progressDialog.dismiss();
								progressDialog = null;
							}else{
								progressDialog = new ProgressDialog(ResetActivity.this);
								progressDialog.setMessage(getString(R.string.loading_msg2));
								progressDialog.setCancelable(false);
								progressDialog.show();
							}
							Runnable runnable = new Runnable(){
								@Override
								public void run(){
									try{
										if(SharedClass.historyDB != null && SharedClass.historyDB.isOpen()){
											SharedClass.historyDB.clearAll(LangConfig.current_dict);
										}
									}catch(Exception e){}
									// Id 3 combines both clears: first history, then all default
									// preferences.
									try{
										SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ResetActivity.this);
										SharedPreferences.Editor editor = prefs.edit();
										Map<String,?> prefs_all = prefs.getAll();
										// Erasing everything removes every preference, caches included
										for(String key : prefs_all.keySet()){
											editor.remove(key);
										}
										try{editor.commit();
										}catch(Exception e){}
									}catch(Exception e){}
									if(handler != null)handler.sendMessage(new Message());;
								}
							};
							new Thread(runnable).start();
						}
					});
                layout.addView(vi);
			}else dialog = null;
			// A Cancel row is appended to every variant after the action row, so it appears last
			// and only closes the confirm dialog.
			View vi = inflater.inflate(R.layout.result_list_item, null, false);
			((TextView) vi.findViewById(R.id.word)).setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size3));
			((TextView) vi.findViewById(R.id.word)).setText(getString(R.string.cancel));
			vi.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View view){
						if(dialog != null)dialog.dismiss();
					}
				});
			layout.addView(vi);
			dialog.show();
		}catch(Exception e){}
	}
	/**
	 * Created during field setup on the main thread, so messages sent from the worker threads are
	 * handled on the UI thread, where dialogs and activity starts are allowed.
	 */
	private Handler handler = new Handler(){	
		@Override
		public void handleMessage(Message msg){
			super.handleMessage(msg);
			if(progressDialog != null && progressDialog.isShowing()){
				if(progressDialog != null)progressDialog.dismiss();
				progressDialog = null;
			}
			// NEW_TASK together with CLEAR_TASK removes the whole back stack, so the app restarts
			// at BravoDict and reloads the cleared data.
			Intent intent = new Intent(ResetActivity.this, BravoDict.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			SharedClass.slideInTransition(ResetActivity.this,true);
		}
	};
	/**
	 * id is not used; clicking the same row again reopens the prompt for the same action.
	 */
	private void wrongInput(int id,View row){
		if(row!=null){
			try{
				row.performClick();
			}catch(Exception e){}
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
			case android.R.id.home:
				// The action bar's up arrow behaves like the back key.
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);	               
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(progressDialog != null)progressDialog.dismiss();
		// Clearing handler makes a worker thread that ends later skip the restart, because each
		// one checks handler for null.
		handler = null;
		progressDialog = null;
	}
}
