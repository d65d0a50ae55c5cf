/*
 * Shows one dictionary entry in DetailsFragment, fed from the intent extras id, word, def, title
 * and sendWord. On API 21 and later, when "shared" is set on a fresh start, a 200 ms slide-in
 * enter transition is used, and its end initializes the fragment title and sets ready. In every
 * other case slide is set, and the first onResume does that work instead. ready gates
 * onBackPressed, so back is ignored until the title is initialized. Results from launched
 * activities pass a searchWord back to the caller, close the screen, hide an ad, or switch
 * text-to-speech on or off. Non-pro users get a BillingController in SharedClass.biller that is
 * released on destroy.
 */
package com.drabetia.dictionary.french;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;
import android.view.View;

import androidx.core.view.GravityCompat;

import java.util.HashMap;

public class ResultDetails extends ActivityClass{
	DetailsFragment detailsFragment;
	int word_id;
	String word;
	HashMap<String, String> result;
	/**
	 * Set once the title has been initialized, from the transition end or from the first onResume;
	 * onBackPressed does nothing until then.
	 */
	boolean ready=false;
	/**
	 * True only between onCreate and the first onResume, so the title setup in onResume runs once
	 * per creation.
	 */
	boolean create;
	Handler initHandler=new Handler(){	
		@Override
		public void handleMessage(Message msg){
			detailsFragment.initTitle();
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState){
		Intent detailsIntent = getIntent();
		boolean transition = detailsIntent.getBooleanExtra("shared",false);
		if(Build.VERSION.SDK_INT >= 21 && transition && savedInstanceState == null){
			
			if(savedInstanceState == null){
				// getAbsoluteGravity turns END into LEFT or RIGHT for the current layout
				// direction, so the screen slides in from the trailing edge, which is the left
				// side in right-to-left layouts.
				Slide enterTransition =new Slide(GravityCompat.getAbsoluteGravity(Gravity.END, getResources().getConfiguration().getLayoutDirection()));
				enterTransition.setDuration(200);
				// Excluding the status and navigation bar backgrounds keeps them still while the
				// content slides.
				enterTransition.excludeTarget(android.R.id.statusBarBackground, true);
				enterTransition.excludeTarget(android.R.id.navigationBarBackground, true);
				enterTransition.addListener(new Transition.TransitionListener(){
						@Override
						public void onTransitionStart(Transition p1){SharedClass.appendLog("onTransitionStart");}
						@Override
						public void onTransitionEnd(Transition p1){
							SharedClass.appendLog("onTransitionEnd");
							// The null check covers the case where the fragment is not attached or
							// has been cleared by onDestroy.
							if(detailsFragment!=null)detailsFragment.initTitle();
							ready=true;
						}
						@Override
						public void onTransitionCancel(Transition p1){}
						@Override
						public void onTransitionPause(Transition p1){}
						@Override
						public void onTransitionResume(Transition p1){}
					});

				getWindow().setEnterTransition(enterTransition);
			}else{
				slide=true;
			}
			// The exit transition slides toward the leading edge, opposite to the enter direction.
			Slide exitTransition =new Slide(GravityCompat.getAbsoluteGravity(Gravity.START, getResources().getConfiguration().getLayoutDirection()));
			exitTransition.setDuration(200);
			exitTransition.excludeTarget(android.R.id.statusBarBackground, true);
			exitTransition.excludeTarget(android.R.id.navigationBarBackground, true);
			getWindow().setExitTransition(exitTransition);
			
		}else{
			slide=true;
		}
		super.onCreate(savedInstanceState);
		if(isLarge)setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		 // When recreated from saved state, SharedClass settings, pro status, the database and
		 // preferences are reloaded before the database is opened below.
		 if(savedInstanceState != null){
			SharedClass.loadDatabaseSettings(this);
			SharedClass.checkPro(this);
			SharedClass.initDB(this);
			SharedClass.loadAndApplyPreferences(this);
		}
		create = true;
		if(SharedClass.openDB() < 0)finish();
		setContentView(R.layout.details_fragment);		
		detailsFragment=(DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment);
		int id=detailsIntent.getIntExtra("id", 0);
		String word = detailsIntent.getStringExtra("word");
		String definition = detailsIntent.getStringExtra("def");
		this.word_id = id;
		// A missing word extra becomes an empty string so the fragment never receives null.
		this.word = (word != null)?word:"";
		detailsFragment.setId(word_id);
		detailsFragment.setWord(this.word);
		if(definition != null)detailsFragment.setDef(definition);
		// Any existing biller is cleared before a new one is created for non-pro users.
		if(SharedClass.biller != null && SharedClass.biller.getBiller()!=null)SharedClass.biller.clear();
		if(!SharedClass.pro){
			SharedClass.biller = new BillingController(this);
			SharedClass.biller.init(false);
		}
		if(detailsIntent.getStringExtra("title") != null)setTitle(detailsIntent.getStringExtra("title"));
		// sendWord is passed on only when the extra is present, so the fragment's own default
		// applies otherwise.
		if(detailsIntent.hasExtra("sendWord"))detailsFragment.setSendWord(detailsIntent.getBooleanExtra("sendWord", true));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// Codes 1, 5, 6 and any unlisted code return a searchWord to the caller on RESULT_OK; 18
		// acts as back, 19 hides the ad, and 4 handles the text-to-speech voice-data check.
		switch(requestCode){
			case(1):
			case(5):
			case(6):
				if(resultCode==Activity.RESULT_OK){
					String searchWord = data.getStringExtra("searchWord");
					if(searchWord != null)returnResult(searchWord);
				}
				break;
			case(18):
				onBackPressed();
				break;
			case(19):
				// After 100 ms the fragment is looked up again and the ad is hidden only if the
				// fragment is still in the layout.
				if(myHandler != null)myHandler.postDelayed(new Runnable(){
						public void run(){
							DetailsFragment detailsFragment = (DetailsFragment)getSupportFragmentManager().findFragmentById(R.id.details_fragment);
							if(detailsFragment != null && detailsFragment.isInLayout())detailsFragment.hideAdAnimate();
						}
					},100);
				break;
            default:
                    if(resultCode==Activity.RESULT_OK){
                        String searchWord = data.getStringExtra("searchWord");
                        if(searchWord != null)returnResult(searchWord);
                    }
                break;
            case(4):{
                // Each failure code disables text-to-speech and PASS enables it; any other result
                // code leaves it unchanged.
                if(resultCode==TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL){
                    SharedClass.appendLog("CHECK_VOICE_DATA_FAIL");
                    DetailsFragment detailsFragment = (DetailsFragment) getSupportFragmentManager().findFragmentById(R.id.details_fragment);
                    if(detailsFragment != null && detailsFragment.isInLayout())detailsFragment.setTTS(false);
                }else if(resultCode==TextToSpeech.Engine.CHECK_VOICE_DATA_BAD_DATA){
                    SharedClass.appendLog("CHECK_VOICE_DATA_BAD_DATA");
                    DetailsFragment detailsFragment = (DetailsFragment) getSupportFragmentManager().findFragmentById(R.id.details_fragment);
                    if(detailsFragment != null && detailsFragment.isInLayout())detailsFragment.setTTS(false);
                }else if(resultCode==TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_DATA){
                    SharedClass.appendLog("CHECK_VOICE_DATA_MISSING_DATA");
                    DetailsFragment detailsFragment = (DetailsFragment) getSupportFragmentManager().findFragmentById(R.id.details_fragment);
                    if(detailsFragment != null && detailsFragment.isInLayout())detailsFragment.setTTS(false);
                }else if(resultCode==TextToSpeech.Engine.CHECK_VOICE_DATA_MISSING_VOLUME){
                    SharedClass.appendLog("CHECK_VOICE_DATA_MISSING_VOLUME");
                    DetailsFragment detailsFragment = (DetailsFragment) getSupportFragmentManager().findFragmentById(R.id.details_fragment);
                    if(detailsFragment != null && detailsFragment.isInLayout())detailsFragment.setTTS(false);
                }else if(resultCode==TextToSpeech.Engine.CHECK_VOICE_DATA_PASS){
                    SharedClass.appendLog("TTS OK");
                    DetailsFragment detailsFragment = (DetailsFragment) getSupportFragmentManager().findFragmentById(R.id.details_fragment);
                    if(detailsFragment != null && detailsFragment.isInLayout())detailsFragment.setTTS(true);
                }
            } break;
		}
	}
	/**
	 * Hands searchWord back to the launching activity with RESULT_OK and closes this screen.
	 */
	private void returnResult(String searchWord){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("searchWord", searchWord);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK,intent);
		finish();
	}
	@Override
	public void onBackPressed(){
		if(ready){
			// A visible hint view is hidden by the first back press, which then stops there.
			if(detailsFragment != null && detailsFragment.getHintView() != null && detailsFragment.getHintView().getVisibility() == View.VISIBLE ){
				detailsFragment.getHintView().setVisibility(View.GONE);
				return;
			}
			Intent data = getIntent();
			// Entries opened from a suggestion go on to SearchActivity with "shared" false instead
			// of returning to the previous screen.
			if(data.getBooleanExtra("suggestion",false)){
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("shared",false);
                startActivity(intent);
                finish();

                slideOutTransition();
            }else {
                super.onBackPressed();
            }
		}
	}
	
	@Override
	public void onDestroy(){
		// Only a non-pro user's biller is released, and the shared reference is set to null so
		// onResume elsewhere can rebuild it.
		if(SharedClass.biller != null && !SharedClass.pro){
			if(SharedClass.biller.getBiller()!=null)SharedClass.biller.clear();
			SharedClass.biller = null;
		}
		detailsFragment = null;
		super.onDestroy();
	}
	@Override
	protected void onResume(){
		// After a pause, a biller that another screen released is recreated for non-pro users.
		if(SharedClass.biller == null && !SharedClass.pro && pause){
			SharedClass.biller =new BillingController(this);
			SharedClass.biller.init(false,this);
			SharedClass.appendLog("recreate biller");
		}
		super.onResume();
		if(create){
			// With no enter transition (slide set), the title is initialized here and back is
			// enabled.
			if(slide){
				detailsFragment.initTitle();
				ready = true;
			}
			if(!SharedClass.pro && isLarge2){
			}
		}
		create = false;
		pause = false;
	}
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState){
        super.onSaveInstanceState(savedInstanceState);
    }
    @Override
	protected void onStop(){	
		super.onStop();
	}
    @Override
	public void onStart(){
		super.onStart();
	}
	@Override    
	public void onNewIntent(Intent intent){
		super.onNewIntent(intent);
		// Replacing the stored intent makes the later getIntent in onBackPressed read the new
		// extras, such as "suggestion".
		this.setIntent(intent);
	}
}
