/*
 * Presents a paid-upgrade screen: a free-versus-member feature table, three plan cards (yearly,
 * monthly, lifetime) and a buy button that starts a purchase for the selected card's tag.
 * CheckPriceTask waits in the background until the billing controller is ready and onCreate has
 * finished, then fills in localized prices and selects the yearly card. Purchase, restore and
 * backup outcomes all arrive as Messages on purchaseresult_timeHandler, which shows the result
 * dialog; driveHandler turns backup-file results into such messages. When opened with target "ads"
 * by a non-pro user, an interstitial ad is loaded under a 5-second timeout, and closing the screen
 * first shows that ad. Leaving the screen always goes through onBackPressed, which does nothing
 * unless tap_back was set first.
 */
package com.drabetia.dictionary.french;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.card.MaterialCardView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Relies on inherited state such as isLarge, isWindow, screenDensity, screen_h, screen_w,
 * screen_w2, working, myHandler and driveHandler, which is read and written here as if it were
 * this class's own.
 */
public class InAppDialog3 extends ActivityClass {
	/**
	 * Created in onCreate and again in onResume only when null; onDestroy clears and nulls it, so
	 * the click handlers below check for null before starting a purchase or restore.
	 */
	private BillingController biller;
	
	ViewPager2 pager;
	ValueAnimator up_animator;
	ValueAnimator down_animator;
	ViewPager2.OnPageChangeCallback callback;
	ViewPagerAdapter adapter;
	/**
	 * Currency formatter created in CheckPriceTask.onPreExecute and switched to each plan's
	 * currency code just before that plan's price is formatted, so the three plans may show
	 * different currencies.
	 */
	NumberFormat format;
	 
	/**
	 * Gate for onBackPressed: the system back key is ignored unless this is true. The close
	 * button, the home item, the ad-end flow and the OK button after a pro purchase set it just
	 * before calling onBackPressed.
	 */
	boolean tap_back = false;
	/**
	 * Becomes true as the last UI step of onCreate; CheckPriceTask's background loop spins until
	 * it is set before it reads the price.
	 */
	boolean init = false;
	/**
	 * Only written into the driveHandler log line; the action that handler acts on comes from each
	 * message's bundle instead.
	 */
	int action = -1;
	int try_login = 0;
	/**
	 * Order of the feature rows in the comparison table, and the keys the row switch in the layout
	 * listener matches on. A "target" intent extra moves its entry to the front before the rows
	 * are built.
	 */
	String[] array = { "image", "translator", "character", "note", "bookmark", "group", "cloud", "search", "ads" };
	String[] array2 = { "ads", "translator", "group", "bookmark", "note", "search", "cloud", "more" };
	/**
	 * The highlighted plan card; its tag holds the product id passed to startPurchase. Stays null
	 * until CheckPriceTask.onPostExecute selects the yearly card, so the buy button reports an
	 * error before then.
	 */
	View select_v = null;

	boolean is_coke = false;

	/**
	 * Latch meaning "interstitial loading is over", whether it loaded, failed, timed out or had no
	 * connection. Ad callbacks and the timeout task check it first, so whichever finishes second
	 * does nothing.
	 */
	private boolean load_ads = false;
	/**
	 * True only when the screen was opened with target "ads" by a non-pro user; the close button
	 * then calls showFullScreenAds instead of leaving directly.
	 */
	private boolean need_ads = false;
	/**
	 * Becomes true when the ad is dismissed, fails to show, no ad is held, or the 75-second end
	 * timer fires; AdsEndTask polls it to know when to leave the screen.
	 */
	private boolean see_ads = false;

	private InterstitialAd interstitial_adview;
	/**
	 * Set only in onAdLoaded; showFullScreenAds shows it when interstitial_adview is null.
	 */
	private InterstitialAd interstitial_adview_admob;
	
	/**
	 * Shared by driveHandler and the ad flow; each path cancels or dismisses it and then nulls it,
	 * and driveHandler's show_progress message toggles it.
	 */
	public ProgressDialog progressDialog;

	private DriveServiceHelper mDriveServiceHelper;

	/**
	 * Makes the dim wrapper visible, then slides the coke panel from two of its own heights below
	 * its place up into place over 500 ms. Fill before and after keep the panel at the start
	 * position before running and at the end position afterwards.
	 */
	private void showCokeDialog() {
		findViewById(R.id.dialog_wrapper).setVisibility(View.VISIBLE);
		TranslateAnimation a = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 2.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		a.setDuration(500);
		a.setFillBefore(true);
		a.setFillAfter(true);
		findViewById(R.id.coke_dialog).startAnimation(a);
	}
	
	/**
	 * Reverse of showCokeDialog: the panel slides down two of its own heights, and the wrapper is
	 * hidden only when the animation ends so the panel stays visible while it moves out.
	 */
	private void hideCokeDialog() {
		TranslateAnimation a = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 2.0f);
		a.setDuration(500);
		a.setFillBefore(true);
		a.setFillAfter(true);
		a.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				findViewById(R.id.dialog_wrapper).setVisibility(View.GONE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
		});
		findViewById(R.id.coke_dialog).startAnimation(a);
	}

	/**
	 * Applies the highlighted style: theme-coloured texts, label and stroke, a stroke as wide as
	 * card_radius pixels (unselectItem uses half), the theme background and a hidden divider. It
	 * does not reset any other card, so every caller runs unselectItem first.
	 */
	private void selectItem(View v) {
		try {
			// Stored before any styling, so the card counts as selected even if a missing child
			// view makes the styling below throw; such exceptions are only logged.
			select_v = v;
			((TextView)select_v.findViewById(R.id.price_period)).setTextColor(SharedClass.getThemeColor(this, R.attr.theme_color));
			((TextView)select_v.findViewById(R.id.price_value)).setTextColor(SharedClass.getThemeColor(this, R.attr.theme_color));
			((TextView)select_v.findViewById(R.id.limited)).setBackgroundColor(SharedClass.getThemeColor(this, R.attr.theme_color));

			((MaterialCardView)select_v.findViewById(R.id.wrapper)).setStrokeWidth((int)(getResources().getDimensionPixelSize(R.dimen.card_radius) * 1.0f));
			((MaterialCardView)select_v.findViewById(R.id.wrapper)).setStrokeColor(SharedClass.getThemeColor(this, R.attr.theme_color));
			((MaterialCardView)select_v.findViewById(R.id.wrapper)).setCardBackgroundColor(SharedClass.getThemeColor(this, R.attr.background_color));
			select_v.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
		} catch (Exception e) {
			SharedClass.appendLog(e);
		}
	}
	
	/**
	 * Restores the grey unselected style on whichever card select_v points to, with a stroke half
	 * as wide; select_v itself is left unchanged, so the caller reassigns it.
	 */
	private void unselectItem() {
		if (select_v == null) {
			return;
		}
		try {
			((TextView)select_v.findViewById(R.id.price_period)).setTextColor(getResources().getColor(R.color.grey9));
			((TextView)select_v.findViewById(R.id.price_value)).setTextColor(getResources().getColor(R.color.grey9));
			((TextView)select_v.findViewById(R.id.limited)).setBackgroundColor(getResources().getColor(R.color.grey9));

			((MaterialCardView)select_v.findViewById(R.id.wrapper)).setStrokeWidth((int)(getResources().getDimensionPixelSize(R.dimen.card_radius) * 0.5f));
			((MaterialCardView)select_v.findViewById(R.id.wrapper)).setStrokeColor((getResources().getColor(R.color.grey9)));
			((MaterialCardView)select_v.findViewById(R.id.wrapper)).setCardBackgroundColor(getResources().getColor(R.color.bg_click));
			select_v.findViewById(R.id.divider).setVisibility(View.VISIBLE);
		} catch (Exception e) {
			SharedClass.appendLog(e);
		}
	}
	
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Builds the screen in a fixed order: theme and layout, billing plus the price task, the buy
	 * button and footer links, a one-shot layout pass that builds the feature table, the plan
	 * cards, and finally init and the handlers the async results depend on.
	 */
	public void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so anything the inherited onCreate reads from it already
		// sees false.
		use_standard = false;
		super.onCreate(savedInstanceState);
		
		clearLightStatusBar();
		
		setContentView(R.layout.iap_dialog3);

		// Large screens may rotate freely; other sizes keep whatever orientation the inherited
		// setup or manifest gives.
		if (isLarge) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
		}
		
		// Database settings are reloaded only when the activity is being recreated from saved
		// state.
		if (savedInstanceState != null) {
			SharedClass.loadDatabaseSettings(this);
		}
		SharedClass.checkPro(this);
		SharedClass.loadAndApplyPreferences(this);
		
		SharedClass.setTint(this, findViewById(R.id.btn_close).findViewById(R.id.icon), R.drawable.close2, SharedClass.getThemeColorResource(this, R.attr.word_color5), SharedClass.getThemeColorResource(this, R.attr.word_color5), SharedClass.getThemeColorResource(this, R.attr.word_color5), false);
		findViewById(R.id.btn_close).setBackgroundResource(R.drawable.button);
		// With need_ads set, showFullScreenAds shows the interstitial and later leaves by itself;
		// otherwise tap_back is set because onBackPressed ignores the call without it.
		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (need_ads) {
					showFullScreenAds();
				} else {
					tap_back = true;
					onBackPressed();
				}
			}
		});

		SharedClass.setTint(this, findViewById(R.id.coke_dialog).findViewById(R.id.btn_close).findViewById(R.id.icon), R.drawable.close2, SharedClass.getThemeColorResource(this, R.attr.word_color5), SharedClass.getThemeColorResource(this, R.attr.word_color5), SharedClass.getThemeColorResource(this, R.attr.word_color5), false);
		findViewById(R.id.coke_dialog).findViewById(R.id.btn_close).setBackgroundResource(R.drawable.button);
		findViewById(R.id.coke_dialog).findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideCokeDialog();
			}
		});
		
		biller = new BillingController(this);
		biller.init(false);
		
		if (price_task != null && !price_task.isCancelled()) {
			price_task.cancel(true);
		}
		// Started on the thread pool executor; its background loop spins until biller is ready and
		// init is true, and init is only set near the end of this method.
		price_task = new CheckPriceTask();
		price_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, biller);
		
		
		// Buy flow: needs a connection and a selected card with a tag; the tag is the product id
		// string set on the plan cards further down, and the outcome is delivered to
		// purchaseresult_timeHandler.
		findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				is_coke = false;
				
				if (checkInternetConnection()) {
					if (select_v == null || select_v.getTag() == null) {
						Toast.makeText(InAppDialog3.this, R.string.error_general, Toast.LENGTH_SHORT).show();
						return;
					}
					if (biller != null) {
						biller.startPurchase(purchaseresult_timeHandler, select_v.getTag().toString());
					}
				} else {
					Toast.makeText(InAppDialog3.this, R.string.error_internet, Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		
		TextView tv = findViewById(R.id.extra_info);
		// link there
		String text = getString(R.string.term_of_service) + "        " + getString(R.string.privacy_policy) + "        " + getString(R.string.purchase_restore);
		SpannableString ss = new SpannableString(text);
		int span_s = 0;
		// For example, with term_of_service as "Terms" (5 chars) the first link covers [0, 5); the
		// next start is 5 + 8 = 13, and a 7-char privacy text then covers [13, 20), so the restore
		// link starts at 20 + 8 = 28.
		int span_e = span_s + getString(R.string.term_of_service).length();
		
		ClickableSpan clickableSpan = new ClickableSpan() {
			@Override
			public void onClick(View textView) {
				try {
					Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedClass.terms_link));
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
						Bundle extras = new Bundle();
						// Custom Tabs intent extras: the session key with a null binder and the
						// toolbar colour, which browsers supporting Custom Tabs read to open the
						// page as a themed tab.
						extras.putBinder("android.support.customtabs.extra.SESSION", null);
						webIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", SharedClass.getThemeColor(InAppDialog3.this, R.attr.theme_color));
						webIntent.putExtras(extras);
					}
					// Any failure to start the viewer, such as no app handling the link, is
					// swallowed and the tap does nothing.
					startActivity(webIntent);
				} catch (Exception e) { }
			}
		};
		ss.setSpan(clickableSpan, span_s, span_e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new UnderlineSpan(), span_s, span_e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		span_s = span_s + (getString(R.string.term_of_service) + "        ").length();
		span_e = span_s + getString(R.string.privacy_policy).length();
		
		ClickableSpan clickableSpan2 = new ClickableSpan() {
			@Override
			public void onClick(View textView) {
				try {
					Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(SharedClass.policyLink));
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
						Bundle extras = new Bundle();
						extras.putBinder("android.support.customtabs.extra.SESSION", null);
						webIntent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", SharedClass.getThemeColor(InAppDialog3.this, R.attr.theme_color));
						webIntent.putExtras(extras);
					}
					startActivity(webIntent);
				} catch (Exception e) { }
			}
		};
		ss.setSpan(clickableSpan2, span_s, span_e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new UnderlineSpan(), span_s, span_e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		span_s = span_s + (getString(R.string.privacy_policy) + "        ").length();
		span_e = span_s + getString(R.string.purchase_restore).length();
		
		// Restore link: starts a purchase restore whose result, like a purchase, is reported to
		// purchaseresult_timeHandler.
		ClickableSpan clickableSpan3 = new ClickableSpan() {
			@Override
			public void onClick(View textView) {
				if (checkInternetConnection()) {
					if (biller != null) {
						biller.startRestore(purchaseresult_timeHandler);
					}
				} else {
					Toast.makeText(InAppDialog3.this, R.string.error_internet, Toast.LENGTH_SHORT).show();
				}
			}
		};
		ss.setSpan(clickableSpan3, span_s, span_e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		ss.setSpan(new UnderlineSpan(), span_s, span_e, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		tv.setText(ss);
		// Without LinkMovementMethod the TextView does not route taps to the ClickableSpans.
		tv.setMovementMethod(LinkMovementMethod.getInstance());

		((AutoResizeTextView)findViewById(R.id.iap_title)).setBtn(true);

		// Runs once after the first layout, because the column widths and row heights below are
		// derived from the measured size of top_wrapper; it unregisters itself first so later
		// layouts do not rebuild the table.
		findViewById(R.id.content_wrapper).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onGlobalLayout() {
				try {
					// removeOnGlobalLayoutListener exists from API 16; older devices, and any
					// error, fall back to the deprecated removeGlobalOnLayoutListener.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						findViewById(R.id.content_wrapper).getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						findViewById(R.id.content_wrapper).getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				} catch (NoSuchMethodError notMEthod) {
					findViewById(R.id.content_wrapper).getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} catch (Exception e) {
					findViewById(R.id.content_wrapper).getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				// When the bottom block is taller than the table area, the screen is compacted:
				// bottom padding removed, the button's vertical padding quartered (32 px becomes 8
				// px) and the title shrunk to 80%.
				if (findViewById(R.id.bottom_wrapper).getHeight() > findViewById(R.id.top_wrapper).getHeight() * 1.0f) {
					findViewById(R.id.bottom_wrapper).setPaddingRelative(0, 0, 0, 0);
					findViewById(R.id.btn_wrapper).setPaddingRelative(findViewById(R.id.btn_wrapper).getPaddingStart(), findViewById(R.id.btn_wrapper).getPaddingTop() / 4, findViewById(R.id.btn_wrapper).getPaddingEnd(), findViewById(R.id.btn_wrapper).getPaddingBottom() / 4);
					try {
						((TextView)findViewById(R.id.iap_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView)findViewById(R.id.iap_title)).getTextSize() * 0.8f);
						// The autosize minimum and maximum are scaled by the same 0.8, so the
						// fixed size and the autosize range shrink together.
						TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(findViewById(R.id.iap_title), (int) (TextViewCompat.getAutoSizeMinTextSize(findViewById(R.id.iap_title)) * 0.8f), (int) (TextViewCompat.getAutoSizeMaxTextSize(findViewById(R.id.iap_title)) * 0.8f), 1, TypedValue.COMPLEX_UNIT_PX);
					} catch (Exception e) {
						SharedClass.appendLog(e);
					}
				}
				// Posted 100 ms later so the title's height is reset to wrap its content after the
				// size changes above have been laid out.
				findViewById(R.id.iap_title).postDelayed(new Runnable() {
					@Override
					public void run() {
						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)findViewById(R.id.iap_title).getLayoutParams();
						params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
						findViewById(R.id.iap_title).setLayoutParams(params);
					}
				}, 100);
				
				// Columns take 40%, 30% and 30% of the table width, with 2 dp taken from the
				// first. For a 1000 px width at density 3: 400 - 6 = 394, 300 and 300 px.
				float col1_w = findViewById(R.id.top_wrapper).getWidth() * 0.4f - screenDensity * 2;
				float col2_w = findViewById(R.id.top_wrapper).getWidth() * 0.3f;
				float col3_w = findViewById(R.id.top_wrapper).getWidth() * 0.3f;
				// Row height is a fraction of the table height: 1/5, 1/7 above 40% of the screen
				// height, 1/9 above 50%; large screens use 1/7 in landscape and 1/9 otherwise,
				// never below 60 dp. E.g. 900 px in a 2000 px screen gives 900/7 ≈ 128, raised to
				// 180 at density 3.
				float title_h = findViewById(R.id.top_wrapper).getHeight() / 5f;
				if (findViewById(R.id.top_wrapper).getHeight() > screen_h * 0.4f) {
					title_h = findViewById(R.id.top_wrapper).getHeight() / 7f;
				}
				if (findViewById(R.id.top_wrapper).getHeight() > screen_h * 0.5f) {
					title_h = findViewById(R.id.top_wrapper).getHeight() / 9f;
				}
				if (isLarge && isLandscape()) {
					title_h = findViewById(R.id.top_wrapper).getHeight() / 7f;
				} else if (isLarge) {
					title_h = findViewById(R.id.top_wrapper).getHeight() / 9f;
				}
				if (title_h < screenDensity * 60) {
					title_h = screenDensity * 60;
				}
				
				// Header cells get weight 0 and the exact pixel widths that each row cell gets
				// below, so the header and row columns line up.
				LinearLayout.LayoutParams persent_params = (LinearLayout.LayoutParams)findViewById(R.id.bg_col1).getLayoutParams();
				persent_params.weight = 0;
				persent_params.width = (int)col1_w;
				findViewById(R.id.bg_col1).setLayoutParams(persent_params);

				LinearLayout.LayoutParams nonmember_params = (LinearLayout.LayoutParams)findViewById(R.id.bg_col2).getLayoutParams();
				nonmember_params.weight = 0;
				nonmember_params.width = (int)col2_w;
				findViewById(R.id.bg_col2).setLayoutParams(nonmember_params);
				
				LinearLayout.LayoutParams member_params = (LinearLayout.LayoutParams)findViewById(R.id.bg_col3).getLayoutParams();
				member_params.weight = 0;
				member_params.width = (int)col3_w;
				findViewById(R.id.bg_col3).setLayoutParams(member_params);
				
				persent_params = (LinearLayout.LayoutParams)findViewById(R.id.privilege).getLayoutParams();
				persent_params.weight = 0;
				persent_params.width = (int)col1_w;
				persent_params.height = (int)title_h;
				findViewById(R.id.privilege).setLayoutParams(persent_params);
				((TextView)findViewById(R.id.privilege).findViewById(R.id.text)).setText(R.string.privileges);

				nonmember_params = (LinearLayout.LayoutParams)findViewById(R.id.nonmember).getLayoutParams();
				nonmember_params.weight = 0;
				nonmember_params.width = (int)col2_w;
				nonmember_params.height = (int)title_h;
				findViewById(R.id.nonmember).setLayoutParams(nonmember_params);
				((TextView)findViewById(R.id.nonmember).findViewById(R.id.text)).setText(R.string.nonmember);

				member_params = (LinearLayout.LayoutParams)findViewById(R.id.member).getLayoutParams();
				member_params.weight = 0;
				member_params.width = (int)col3_w;
				member_params.height = (int)title_h;
				findViewById(R.id.member).setLayoutParams(member_params);
				((TextView)findViewById(R.id.member).findViewById(R.id.text)).setText(R.string.member);
				
				// A known target is moved to the front of the row order: "note" at index 3 gives
				// note, image, translator, character, bookmark and so on. Index 0 is already first
				// and an unknown target (-1) leaves the order unchanged.
				if (getIntent().getStringExtra("target") != null) {
					List<String> list = new ArrayList<String>(Arrays.asList(array));
					int pos = list.indexOf(getIntent().getStringExtra("target"));
					if (pos > 0) {
						String t = list.remove(pos);
						list.add(0, t);
						// toArray writes into the existing array because the list has the same
						// length.
						array = list.toArray(array);
					}
					list.clear();
					
					// The ad flow starts only for target "ads" and a non-pro user: the close
					// button is hidden until loadInterstitial or its timeout shows it again.
					if (getIntent().getStringExtra("target").equals("ads") && !SharedClass.pro) {
						need_ads = true;
						findViewById(R.id.btn_close).setVisibility(View.INVISIBLE);
						loadInterstitial();
					}
				}

				// step counts only the rows actually added, so the striped background alternates
				// over visible rows: with "image" skipped, translator gets step 0 (plain) and
				// character step 1 (striped).
				int child_len = array.length;
				int step = 0;
				for (int i = 0; i < child_len; i++) {
					String feature = array[i];
					if (feature.equals("image") && !SharedClass.isShowImageTranslate) {
						continue;
					}

					ViewGroup col = (ViewGroup) getLayoutInflater().inflate(R.layout.iap_col, null);
					if (step % 2 == 1) {
						col.setBackgroundColor(getResources().getColor(R.color.bg_click));
					}
					col.findViewById(R.id.border).setVisibility(View.GONE);
					persent_params = (LinearLayout.LayoutParams)col.findViewById(R.id.title).getLayoutParams();
					persent_params.weight = 0;
					persent_params.width = (int)col1_w;
					persent_params.height = (int)title_h;
					col.findViewById(R.id.title).setLayoutParams(persent_params);
					nonmember_params = (LinearLayout.LayoutParams)col.findViewById(R.id.feature_nonmember).getLayoutParams();
					nonmember_params.weight = 0;
					nonmember_params.width = (int)col2_w;
					nonmember_params.height = (int)title_h;
					col.findViewById(R.id.feature_nonmember).setLayoutParams(nonmember_params);
					member_params = (LinearLayout.LayoutParams)col.findViewById(R.id.feature_member).getLayoutParams();
					member_params.weight = 0;
					member_params.width = (int)col3_w;
					member_params.height = (int)title_h;
					col.findViewById(R.id.feature_member).setLayoutParams(member_params);
					
					boolean single_line = false;
					boolean no_limit1 = false;
					boolean no_limit2 = false;
					// show yes/no icons instead of text values
					boolean is_image = false;
					String title = "", value1 = "", value2 = "";
					// Formats counts for the device locale, e.g. 10000 becomes "10,000" in US
					// English and "10.000" in German.
					NumberFormat myFormat = NumberFormat.getInstance();

					String lang = Locale.getDefault().getLanguage();

					// Each feature sets the title, the free and member values and whether each
					// value cell is forced to one line; unknown names only set the single-line
					// flags and produce a row with empty texts.
					switch(feature) {
						case "group":
							title = getString(R.string.bookmarks_groups);
							value1 = myFormat.format(3);
							value2 = myFormat.format(100);
							no_limit1 = true;
							no_limit2 = true;
							break;
						case "bookmark":
							title = getString(R.string.bookmarks_per_groups);
							value1 = myFormat.format(500);
							value2 = myFormat.format(10000);
							no_limit1 = true;
							no_limit2 = true;
							break;
						case "cloud":
							title = getString(R.string.restore_bookmarks);
							value1 = getString(R.string.same_device);
							value2 = getString(R.string.any_device);

							// Cloud values are long phrases, so they are limited to one line only
							// for Chinese locales.
							if (lang.startsWith("zh")) {
								no_limit1 = true;
								no_limit2 = true;
							}
							break;
						case "translator":
							title = getString(R.string.word_translate);
							// The resource text holds a "%" placeholder replaced by the formatted
							// number, so "% times per day" would read "20 times per day".
							value1 = getString(R.string.times_per_day).replace("%", myFormat.format(20));
							value2 = getString(R.string.unlimited);
							no_limit2 = true;
							break;
						case "character":
							title = getString(R.string.input_characters);
							value1 = getString(R.string.per_time).replace("%", myFormat.format(1000));
							value2 = getString(R.string.per_time).replace("%", myFormat.format(2000));
							break;
						case "search":
							title = getString(R.string.search_preview_def);
							value1 = getString(R.string.no);
							value2 = getString(R.string.yes);
							is_image = true;
							no_limit1 = true;
							no_limit2 = true;
							
							// This title is the only clickable row title; it opens the coke panel
							// and is underlined and brand-coloured below so it looks like a link.
							col.findViewById(R.id.title).findViewById(R.id.text).setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									showCokeDialog();
								}
							});
							break;
						case "note":
							title = getString(R.string.word_notes);
							value1 = myFormat.format(100);
							value2 = myFormat.format(10000);
							no_limit1 = true;
							no_limit2 = true;
							break;
						case "image":
							title = getString(R.string.image_translate);
							value1 = getString(R.string.times_per_day).replace("%", myFormat.format(5));
							value2 = getString(R.string.unlimited);
							no_limit2 = true;
							break;
						case "ads":
							is_image = true;
							single_line = true;
							no_limit1 = true;
							no_limit2 = true;
							title = getString(R.string.no_ads);
							value1 = getString(R.string.no);
							value2 = getString(R.string.yes);
							break;
						default:
							no_limit1 = true;
							no_limit2 = true;
							break;
					}
					
					// A title with no space cannot wrap at a word break, so it is forced to a
					// single ellipsized line.
					if (!title.contains(" ")) {
						single_line = true;
					}

					((TextView)col.findViewById(R.id.title).findViewById(R.id.text)).setText(title);

					if (feature.equals("search")) {
						SpannableString ss = new SpannableString(title);
						ss.setSpan(new UnderlineSpan(), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						((TextView)col.findViewById(R.id.title).findViewById(R.id.text)).setText(ss);
						((TextView)col.findViewById(R.id.title).findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.brand_color));
					}

					// Chinese locales always get one-line titles, whatever their spaces.
					if (lang.startsWith("zh") || single_line) {
						((TextView)col.findViewById(R.id.title).findViewById(R.id.text)).setMaxLines(1);
						((TextView)col.findViewById(R.id.title).findViewById(R.id.text)).setEllipsize(TextUtils.TruncateAt.END);
					}

					// Icons are scaled to fab_icon_size, or half the row height on large screens.
					// If decoding runs out of memory or the drawable is not a BitmapDrawable, the
					// unscaled resource is used instead.
					if (is_image) {
						try {
							Bitmap raw_bitmap = ((BitmapDrawable)ContextCompat.getDrawable(InAppDialog3.this, R.drawable.img_no)).getBitmap();
							float icon_size = getResources().getDimensionPixelSize(R.dimen.fab_icon_size);
							if (isLarge) {
								icon_size = title_h / 2f;
							}
							// The false filter argument scales without bilinear filtering.
							Bitmap bitmap = Bitmap.createScaledBitmap(raw_bitmap, (int)icon_size, (int)icon_size, false);
							BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
							((ImageView)col.findViewById(R.id.feature_nonmember).findViewById(R.id.icon)).setImageDrawable(drawable);
						} catch (java.lang.OutOfMemoryError e) {
							((ImageView)col.findViewById(R.id.feature_nonmember).findViewById(R.id.icon)).setImageResource(R.drawable.img_no);
						} catch (Exception e) {
							((ImageView)col.findViewById(R.id.feature_nonmember).findViewById(R.id.icon)).setImageResource(R.drawable.img_no);
						}
						// On large screens the icon view is sized to a third of the row height,
						// smaller than the half-height bitmap, which the ImageView then draws down
						// to fit.
						if (isLarge) {
							FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)col.findViewById(R.id.feature_nonmember).findViewById(R.id.icon).getLayoutParams();
							params.width = params.height = (int)(title_h / 3f);
							col.findViewById(R.id.feature_nonmember).findViewById(R.id.icon).setLayoutParams(params);
						}
						
						try {
							Bitmap raw_bitmap = ((BitmapDrawable)ContextCompat.getDrawable(InAppDialog3.this, R.drawable.img_yes)).getBitmap();
							float icon_size = getResources().getDimensionPixelSize(R.dimen.fab_icon_size);
							if (isLarge) {
								icon_size = title_h / 2f;
							}
							Bitmap bitmap = Bitmap.createScaledBitmap(raw_bitmap, (int)icon_size, (int)icon_size, false);
							BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
							((ImageView)col.findViewById(R.id.feature_member).findViewById(R.id.icon)).setImageDrawable(drawable);
						} catch (java.lang.OutOfMemoryError e) {
							((ImageView)col.findViewById(R.id.feature_member).findViewById(R.id.icon)).setImageResource(R.drawable.img_yes);
						} catch (Exception e) {
							((ImageView)col.findViewById(R.id.feature_member).findViewById(R.id.icon)).setImageResource(R.drawable.img_yes);
						}
						if (isLarge) {
							FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)col.findViewById(R.id.feature_member).findViewById(R.id.icon).getLayoutParams();
							params.width = params.height = (int)(title_h / 3f);
							col.findViewById(R.id.feature_member).findViewById(R.id.icon).setLayoutParams(params);
						}
						
						col.findViewById(R.id.feature_nonmember).findViewById(R.id.icon).setVisibility(View.VISIBLE);
						col.findViewById(R.id.feature_member).findViewById(R.id.icon).setVisibility(View.VISIBLE);
						col.findViewById(R.id.feature_nonmember).findViewById(R.id.text).setVisibility(View.GONE);
						col.findViewById(R.id.feature_member).findViewById(R.id.text).setVisibility(View.GONE);
					} else {
						((TextView)col.findViewById(R.id.feature_nonmember).findViewById(R.id.text)).setText(value1);
						// Forced one-line ellipsized values keep every row at the fixed title_h
						// height set above.
						if (no_limit1) {
							((TextView)col.findViewById(R.id.feature_nonmember).findViewById(R.id.text)).setMaxLines(1);
							((TextView)col.findViewById(R.id.feature_nonmember).findViewById(R.id.text)).setEllipsize(TextUtils.TruncateAt.END);
						}
						
						((TextView)col.findViewById(R.id.feature_member).findViewById(R.id.text)).setText(value2);
						if (no_limit2) {
							((TextView)col.findViewById(R.id.feature_member).findViewById(R.id.text)).setMaxLines(1);
							((TextView)col.findViewById(R.id.feature_member).findViewById(R.id.text)).setEllipsize(TextUtils.TruncateAt.END);
						}
					}

					((LinearLayout)findViewById(R.id.feature_wrapper)).addView(col);

					step++;
				}//for

				// Applied after the rows are built so the window-mode visibility overrides any
				// changes made during this pass.
				updateMultiWindowsUI();
			}
		});


		((TextView)findViewById(R.id.iap_title)).setText(((TextView)findViewById(R.id.iap_title)).getText().toString().toUpperCase());
		((TextView)findViewById(R.id.iap_title)).setTextColor(SharedClass.getThemeColor(this, R.attr.word_color));
		
		// Each plan card is tagged with its product id. A first tap highlights the card; tapping
		// the already highlighted card acts as a tap on the buy button.
		View v1 = findViewById(R.id.yearly);
		v1.setTag(getString(R.string.pro_id_sub));
		v1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v != select_v) {
					unselectItem();
					selectItem(v);
				} else {
					findViewById(R.id.btn).performClick();
				}
			}
		});
		
		View v2 = findViewById(R.id.monthly);
		v2.setTag(getString(R.string.pro_id_sub_monthly));
		v2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v != select_v) {
					unselectItem();
					selectItem(v);
				} else {
					findViewById(R.id.btn).performClick();
				}
			}
		});
		
		View v3 = findViewById(R.id.life);
		v3.setTag(getString(R.string.pro_id_life));
		v3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v != select_v) {
					unselectItem();
					selectItem(v);
				} else {
					findViewById(R.id.btn).performClick();
				}
			}
		});
		
		// Large landscape screens center a narrower content block of width screen_w2 and use the
		// alternate title view.
		if (isLandscape() && isLarge) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)findViewById(R.id.content_wrapper).getLayoutParams();
			params.width = (int)screen_w2;
			params.topMargin = getResources().getDimensionPixelSize(R.dimen.content_margin_half);
			params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
			findViewById(R.id.content_wrapper).setLayoutParams(params);
			
			findViewById(R.id.iap_title).setVisibility(View.GONE);
			findViewById(R.id.iap_title2).setVisibility(View.VISIBLE);
		}
		// Releases CheckPriceTask's second wait loop; the plan cards above already carry their
		// tags and listeners by then.
		init = true;

		// Messages carry an int "action" (0 is ignored) and use what as the outcome: above zero
		// success, below zero failure, zero with show_progress toggles the progress dialog, and
		// any other zero is a failure.
		driveHandler = new Handler() {
			public void handleMessage(android.os.Message message) {
				Bundle data=message.getData();
				SharedClass.appendLog("driveHandler " + action + " " + message.what);
				SharedClass.appendLog("driveHandler " + data.getBoolean("show_progress", false));
				
				int act = data.getInt("action", 0);
				if (act == 0) {
					return;
				}
				
				if (message.what > 0) {
					// For actions 1 and 5 the returned content is stored as the backup file; when
					// its length differs from what getProBackupFile then reports, the file is
					// saved by its stored ID, or searched for when no ID is known, and this
					// message ends without a result.
					if (act == 1 || act == 5) {
						String last_backup = SharedClass.getProBackupFile(InAppDialog3.this);
						last_backup = data.getString("content", "");
						SharedClass.setProBackupFile2(InAppDialog3.this, last_backup);
						String t = SharedClass.getProBackupFile(InAppDialog3.this);
						if (last_backup.length() != t.length()) {
							if (SharedClass.getProBackupFileID(InAppDialog3.this).length() > 0) {
								saveFile(SharedClass.getProBackupFileID(InAppDialog3.this));
							} else {
								findFile();
							}
							return;
						}
					}

					try {
						if (progressDialog != null) progressDialog.dismiss();
						progressDialog = null;
					} catch (Exception e) { }
					// A non-empty backup file value is treated as proof of purchase: the app is
					// unlocked (skipped while finishing), pro is set, the expiry is updated with
					// -1 and a "paid" message follows.
					if (SharedClass.getProBackupFile(InAppDialog3.this).length() > 0) {
						if (!isFinishing()) {
							SharedClass.unLock(InAppDialog3.this, false);
						}
						SharedClass.pro = true;
						CheckPremiumHelper.updateExpiry(InAppDialog3.this, -1);
						SharedClass.pro = true;

						String message2 = getString(R.string.purchase_result_success2) + "\n\n" + getString(R.string.purchase_result_success);
						android.os.Message msg = new android.os.Message();
						Bundle bundle = new Bundle();
						bundle.putString("action", "paid");
						bundle.putString("message", "" + message2);
						msg.setData(bundle);
						// Each result is relayed to purchaseresult_timeHandler, which onDestroy
						// nulls; the null check drops results that arrive after the screen is
						// destroyed.
						if (purchaseresult_timeHandler != null) purchaseresult_timeHandler.sendMessage(msg);
					} else {
						String message2 = "" + getString(R.string.purchase_result_fail_restore);
						android.os.Message msg = new android.os.Message();
						Bundle bundle = new Bundle();
						bundle.putString("action", "error");
						bundle.putString("message", "" + message2);
						msg.setData(bundle);
						if (purchaseresult_timeHandler != null) purchaseresult_timeHandler.sendMessage(msg);
					}
					working = false;
				} else if (message.what < 0) {
					try {
						if (progressDialog != null) progressDialog.dismiss();
						progressDialog = null;
					} catch (Exception e) { }
					working = false;
					String message2 = "" + getString(R.string.purchase_result_fail_restore);
					android.os.Message msg = new android.os.Message();
					Bundle bundle = new Bundle();
					bundle.putString("action", "error");
					bundle.putString("message", "" + message2);
					msg.setData(bundle);
					if (purchaseresult_timeHandler != null) purchaseresult_timeHandler.sendMessage(msg);
				} else if (data.getBoolean("show_progress", false)) {
					// A show_progress message while the dialog is already showing closes it
					// instead of stacking a second one, so these messages come in open and close
					// pairs.
					if (progressDialog != null && progressDialog.isShowing()) {
						if (progressDialog != null) progressDialog.dismiss();
						progressDialog = null;
						return;
					}

					progressDialog = new ProgressDialog(InAppDialog3.this);
					progressDialog.setMessage(getString(R.string.loading_msg2));
					progressDialog.setCancelable(false);
					progressDialog.show();
				} else {
					working = false;

					try {
						if (progressDialog != null) progressDialog.dismiss();
						progressDialog = null;
					} catch (Exception e) { }
					String message2 = "" + getString(R.string.purchase_result_fail_restore);
					android.os.Message msg = new android.os.Message();
					Bundle bundle = new Bundle();
					bundle.putString("action", "error");
					bundle.putString("message", "" + message2);
					msg.setData(bundle);
					if (purchaseresult_timeHandler != null) purchaseresult_timeHandler.sendMessage(msg);
				}
			}
		};
		try {
			Bitmap raw_bitmap = ((BitmapDrawable)ContextCompat.getDrawable(this, R.drawable.premium_medal)).getBitmap();
			// Medal icon is 18 dp, 20% larger on large screens: 54 px at density 3, or 64 px on a
			// large screen.
			float icon_size = 18 * screenDensity;
			if (isLarge) {
				icon_size = icon_size * 1.2f;
			}
			Bitmap bitmap = Bitmap.createScaledBitmap(raw_bitmap, (int)icon_size, (int)icon_size, false);
			BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
			((ImageView)findViewById(R.id.member).findViewById(R.id.icon)).setImageDrawable(drawable);
		} catch (java.lang.OutOfMemoryError e) {
			((ImageView)findViewById(R.id.member).findViewById(R.id.icon)).setImageResource(R.drawable.premium_medal);
		} catch (Exception e) {
			((ImageView)findViewById(R.id.member).findViewById(R.id.icon)).setImageResource(R.drawable.premium_medal);
		}
		findViewById(R.id.member).findViewById(R.id.icon).setVisibility(View.VISIBLE);
		
		// The icon's layout size is scaled by the same 1.2 so the larger bitmap is not drawn into
		// the smaller view.
		if (isLarge) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)findViewById(R.id.member).findViewById(R.id.icon).getLayoutParams();
			params.width = (int)(params.width * 1.2f);
			params.height = (int)(params.height * 1.2f);
			findViewById(R.id.member).findViewById(R.id.icon).setLayoutParams(params);
		}
		findViewById(R.id.member).findViewById(R.id.spacer).setVisibility(View.VISIBLE);
		
		FrameLayout.LayoutParams dialog_params = (FrameLayout.LayoutParams)findViewById(R.id.coke_dialog).getLayoutParams();
		// Panel width is 70% of the shorter screen side, e.g. 756 px on a 1080 x 2340 screen.
		dialog_params.width = (int)(Math.min(screen_h, screen_w) * 0.7f);
		findViewById(R.id.coke_dialog).setLayoutParams(dialog_params);

		// Any touch on the dim backdrop closes the panel, and returning true consumes it so the
		// table underneath never receives it.
		findViewById(R.id.dialog_wrapper).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				hideCokeDialog();
				return true;
			}
		});
		
		// The plan cards can only be sized after option_wrapper has a height; CheckPriceTask keeps
		// that wrapper INVISIBLE rather than GONE, so it is still measured.
		findViewById(R.id.option_wrapper).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
			@Override
			public void onGlobalLayout() {
				try {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						findViewById(R.id.option_wrapper).getViewTreeObserver().removeOnGlobalLayoutListener(this);
					} else {
						findViewById(R.id.option_wrapper).getViewTreeObserver().removeGlobalOnLayoutListener(this);
					}
				} catch (NoSuchMethodError notMEthod) {
					findViewById(R.id.option_wrapper).getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} catch (Exception e) {
					findViewById(R.id.option_wrapper).getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
				
				setUpButton(findViewById(R.id.yearly));
				setUpButton(findViewById(R.id.monthly));
				setUpButton(findViewById(R.id.life));
			}
		});
	}
	
	/**
	 * Sizes one plan card from the wrapper's height less the card margins, the badge height, half
	 * a small margin and the card's vertical padding. price_period gets 40% of that height,
	 * price_total 35% less a margin (25% for Chinese, Japanese and Korean), price_value 20%.
	 */
	private void setUpButton(View v) {
		String code = LangConfig.getPreferredLanguageSetting(InAppDialog3.this);
		FrameLayout.LayoutParams card_params = (FrameLayout.LayoutParams)v.findViewById(R.id.wrapper).getLayoutParams();
		int total_h;
		total_h = (findViewById(R.id.option_wrapper).getHeight() - card_params.topMargin - card_params.bottomMargin - v.findViewById(R.id.limited).getHeight() - getResources().getDimensionPixelSize(R.dimen.content_margin_small) / 2 - v.findViewById(R.id.card_area).getPaddingTop() - v.findViewById(R.id.card_area).getPaddingBottom());
		SharedClass.appendLog("total_h " + total_h + " " + findViewById(R.id.option_wrapper).getHeight());
		
		float price_h = total_h * 0.4f;
		float margin_h = getResources().getDimensionPixelSize(R.dimen.content_margin_small);
		float price_total_h = total_h * 0.35f - margin_h;
		// The language comes from the app's preferred language setting, not the device locale that
		// the feature table uses.
		if (code.startsWith("zh") || code.startsWith("ja") || code.startsWith("ko")) {
			price_total_h = total_h * 0.25f - margin_h;
		}
		float value_h = total_h * 0.2f;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)v.findViewById(R.id.price_period).getLayoutParams();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		v.findViewById(R.id.price_period).setLayoutParams(params);
		// Worked example with total_h 500 and a 16 px margin: price_h 200 gives a 100 px period
		// text (80 px for CJK), price_total_h 159 gives a 95 px total text, and price_value gets
		// 100 px.
		if (code.startsWith("zh") || code.startsWith("ja") || code.startsWith("ko")) {
			((AutoResizeTextView)v.findViewById(R.id.price_period)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(price_h * 0.4f));
		} else {
			((AutoResizeTextView)v.findViewById(R.id.price_period)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(price_h * 0.5f));
		}
		((AutoResizeTextView)v.findViewById(R.id.price_period)).setBtn(true);
		SharedClass.appendLog("total_h " + price_h * 0.75f);
		
		params = (LinearLayout.LayoutParams)v.findViewById(R.id.price_total).getLayoutParams();
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.topMargin = (int)margin_h;
		v.findViewById(R.id.price_total).setLayoutParams(params);
		if (code.startsWith("zh") || code.startsWith("ja") || code.startsWith("ko")) {
			// For CJK the yearly total uses a smaller factor than the other cards, since its text
			// holds two lines (monthly price and saving).
			if (v == findViewById(R.id.yearly)) {
				((AutoResizeTextView)v.findViewById(R.id.price_total)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(price_total_h * 0.35f));
			} else {
				((AutoResizeTextView)v.findViewById(R.id.price_total)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(price_total_h * 0.4f));
			}
			((AutoResizeTextView)v.findViewById(R.id.price_total)).setMinTextSize(getResources().getDimensionPixelSize(R.dimen.dp_abs_min_text_size_small));
		} else {
			((AutoResizeTextView)v.findViewById(R.id.price_total)).setTextSize(TypedValue.COMPLEX_UNIT_PX, (int)(price_total_h * 0.6f));
			((AutoResizeTextView)v.findViewById(R.id.price_total)).setMinTextSize(getResources().getDimensionPixelSize(R.dimen.dp_abs_min_text_size));
		}
		((AutoResizeTextView)v.findViewById(R.id.price_total)).setBtn(true);
		
		params = (LinearLayout.LayoutParams)v.findViewById(R.id.price_value).getLayoutParams();
		params.height = (int)value_h;
		v.findViewById(R.id.price_value).setLayoutParams(params);
	}
	
	/**
	 * Fills the dot at child index pos and empties the others; non-image children are skipped but
	 * still counted, so pos is a child index of selector_wrapper, not a dot index.
	 */
	private void updateIndicator(int pos) {
		int child_len = ((LinearLayout)findViewById(R.id.selector_wrapper)).getChildCount();
		for (int i = 0; i < child_len; i++) {
			View v = ((LinearLayout)findViewById(R.id.selector_wrapper)).getChildAt(i);
			if (v == null || !(v instanceof ImageView)) {
				continue;
			}

			if (i == pos) {
				((ImageView)v).setImageResource(R.drawable.circle_fill);
			} else {
				((ImageView)v).setImageResource(R.drawable.circle_fill_unselect);
			}
		}
	}

	public void onStart(){
		super.onStart();
	}

	@Override
	public void onStop(){
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Tears down everything that could call back after destruction: the progress dialog, the price
	 * task, billing, the result handler, the animators, the held ads, both timers and AdsEndTask.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();

		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
		} catch (Exception e) {}
		
		try {
			if (price_task != null && !price_task.isCancelled()) {
				price_task.cancel(true);
			}
		} catch (Exception e) {}
		
		if (biller != null) {
			if (biller.getBiller() != null) {
				// clear is called only when the controller holds an underlying client.
				biller.clear();
			}
			biller = null;
		}
		progressDialog = null;
		// Nulling the handler makes the null-checked sends in driveHandler drop later results.
		purchaseresult_timeHandler = null;
		try {
			if (adapter != null) {
				adapter.clear();
			}
			adapter = null;
		} catch (Exception e) {}
		 
		if (callback != null && pager != null) {
			pager.unregisterOnPageChangeCallback(callback);
		}
		callback = null;
		pager = null;
		
		select_v = null;
		
		try {
			if (up_animator != null && up_animator.isRunning()) {
				up_animator.cancel();
			}
		} catch (Exception e) {}
		up_animator = null;
		
		try {
			if (down_animator != null && down_animator.isRunning()) {
				down_animator.cancel();
			}
		} catch (Exception e) {}
		down_animator = null;

		interstitial_adview = null;
		interstitial_adview_admob = null;

		// Cancelling both the tasks and their Timers keeps the ad timeout and the 75-second end
		// timer from firing into a destroyed screen.
		if (timer_task != null) {
			try {
				timer_task.cancel();
			} catch (Exception e) {}
		}
		timer_task = null;
		if (ads_timer != null) {
			ads_timer.cancel();
		}

		if (timer_task2 != null) {
			try {
				timer_task2.cancel();
			} catch (Exception e) {}
		}
		timer_task2 = null;
		if (ads_end_timer != null) {
			ads_end_timer.cancel();
		}

		try {
			if (ads_end_task != null && !ads_end_task.isCancelled()) {
				ads_end_task.cancel(true);
			}
		} catch (Exception e) {}
		ads_end_task = null;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			// Respond to the action bar's Up/Home button
			tap_back = true;
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Returns without leaving unless tap_back is set, so the system back key alone never closes
	 * this screen; every exit path sets the flag first.
	 */
	@Override
	public void onBackPressed() {
		if (!tap_back) {
			return;
		}
		slide = false;
		super.onBackPressed();
		SharedClass.slideOutTransition(this, true);
	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Always call the superclass so it can save the view hierarchy
		super.onSaveInstanceState(savedInstanceState);
	}
	
	/**
	 * Rebuilds billing and restarts the price task only when biller is null, using the
	 * two-argument init and the default executor, unlike the setup in onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (biller == null) {
			biller = new BillingController(this);
			biller.init(false, this);
			
			if (price_task != null && !price_task.isCancelled()) {
				price_task.cancel(true);
			}
			price_task = new CheckPriceTask();
			price_task.execute(biller);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageIntent) {
		super.onActivityResult(requestCode, resultCode, imageIntent);
	}

	/**
	 * Entering or leaving multi-window recreates the activity, so the table and cards are rebuilt
	 * for the new size and updateMultiWindowsUI applies the new mode.
	 */
	@TargetApi(Build.VERSION_CODES.N)
	@Override
	public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
		super.onMultiWindowModeChanged(isInMultiWindowMode);
		recreate();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * In multi-window mode the comparison table and footer are hidden and the alternate title is
	 * shown, leaving only the plan cards and buy button.
	 */
	private void updateMultiWindowsUI() {
		if (isWindow) {
			findViewById(R.id.top_wrapper).setVisibility(View.GONE);
			findViewById(R.id.footer_wrapper).setVisibility(View.GONE);
			findViewById(R.id.iap_title).setVisibility(View.GONE);
			findViewById(R.id.iap_title2).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.top_wrapper).setVisibility(View.VISIBLE);
			findViewById(R.id.footer_wrapper).setVisibility(View.VISIBLE);
			findViewById(R.id.iap_title).setVisibility(View.VISIBLE);
			findViewById(R.id.iap_title2).setVisibility(View.GONE);
		}
	}

	/**
	 * No-op for pro users. Without a connection, or when no provider is configured, loading is
	 * marked finished and the close button is shown; "BannerOB" uses the Google interstitial and
	 * any other name goes through loadInterstitial(provider).
	 */
	private void loadInterstitial() {
		if (SharedClass.pro) {
			return;
		}
		
		if (!checkInternetConnection()) {
			if (timer_task != null) {
				timer_task.cancel();
			}
			load_ads= true;

			findViewById(R.id.btn_close).setVisibility(View.VISIBLE);

			return;
		}
		
		String provider = NativeAdsController.getNativeAdsProvider();
		if (provider.equals("BannerOB")) {
			loadInterstitialAdmob();
		} else if (provider.length() > 0) {
			loadInterstitial(provider);
		} else {
			if (timer_task != null) {
				timer_task.cancel();
			}
			load_ads= true;

			findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Asks NativeAdsController for a provider given the current one and dispatches on the answer
	 * as the no-argument version does, calling itself again for any non-empty name other than
	 * "BannerOB".
	 */
	private void loadInterstitial(String provider) {
		if (SharedClass.pro) {
			return;
		}

		if (!checkInternetConnection()) {
			if (timer_task != null) {
				timer_task.cancel();
			}
			load_ads= true;

			findViewById(R.id.btn_close).setVisibility(View.VISIBLE);

			return;
		}

		provider = NativeAdsController.getNativeAdsProvider(provider);
		if (provider.equals("BannerOB")) {
			loadInterstitialAdmob();
		} else if (provider.length() > 0) {
			loadInterstitial(provider);
		} else {
			if (timer_task != null) {
				timer_task.cancel();
			}
			load_ads= true;

			findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
		}
	}

	private void loadInterstitialAdmob() {
		loadInterstitialAdmob(null);
	}

	/**
	 * extras only chooses the provider name used for fallback and for the timeout task: "BannerOB"
	 * when null. Any held ad is dropped and load_ads reset, so the callbacks and timer below race
	 * to set it again.
	 */
	private void loadInterstitialAdmob(final Bundle extras) {
		if (SharedClass.pro) {
			return;
		}

		if (interstitial_adview != null) {
			interstitial_adview = null;
		}
		if (interstitial_adview_admob != null) {
			interstitial_adview_admob = null;
		}

		if (!checkInternetConnection()) {
			load_ads= true;
			return;
		} else {
			try {
				load_ads= false;

				// Specify the ad unit ID.
				String unit_id = getString(R.string.admob_id_interstitial_ob);
				// A non-empty unit id in SharedClass replaces the one from resources.
				if (SharedClass.admob_interstitial_id_ob != null && SharedClass.admob_interstitial_id_ob.length() > 0) {
					unit_id = SharedClass.admob_interstitial_id_ob;
				}

				AdRequest adRequest = new AdRequest.Builder().build();
				InterstitialAd.load(this, unit_id, adRequest,
						new InterstitialAdLoadCallback() {
							@Override
							public void onAdLoaded(InterstitialAd interstitialAd) {
								// A load that completes after the 5-second timeout already set
								// load_ads is discarded.
								if (load_ads) return;

								if (!SharedClass.pro) {
									SharedClass.appendLog("dfp onAdLoaded");
									load_ads= true;
									if (timer_task != null) {
										timer_task.cancel();
									}

									interstitial_adview_admob = interstitialAd;
									interstitial_adview_admob.setFullScreenContentCallback(new FullScreenContentCallback(){
										@Override
										public void onAdDismissedFullScreenContent() {
											// Called when fullscreen content is dismissed.
											SharedClass.appendLog("onAdDismissedFullScreenContent");
											see_ads = true;
										}

										@Override
										public void onAdFailedToShowFullScreenContent(AdError adError) {
											try {
												if (progressDialog != null && progressDialog.isShowing()) {
													progressDialog.cancel();
												}
											} catch (Exception e) {}
											progressDialog = null;

											SharedClass.appendLog("onAdFailedToShowFullScreenContent");
											see_ads = true;
										}

										@Override
										public void onAdShowedFullScreenContent() {
											// Called when fullscreen content is shown.
											try {
												if (progressDialog != null && progressDialog.isShowing()) {
													progressDialog.cancel();
												}
											} catch (Exception e) {}
											progressDialog = null;

											SharedClass.appendLog("onAdShowedFullScreenContent");
										}
									});
								}

								// Reached after every load that beat the timeout, so the close
								// button comes back even when pro was set meanwhile and no ad was
								// kept.
								findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
							}

							@Override
							public void onAdFailedToLoad(LoadAdError loadAdError) {
								// A failure before the timeout cancels the timer and moves on
								// through loadInterstitial with the fallback provider name.
								if (load_ads) return;

								if (timer_task != null) {
									timer_task.cancel();
								}
								SharedClass.appendLog("dfp onAdFailedToLoad " + loadAdError + " ");
								if (interstitial_adview_admob != null) {
									interstitial_adview_admob = null;
								}

								if (extras != null) {
									loadInterstitial("Amazon");
								} else {
									loadInterstitial("BannerOB");
								}
							}
						});

				if (extras != null) {
					timer_task = new AdsTimerTask("Amazon");
				} else {
					timer_task = new AdsTimerTask("BannerOB");
				}
				if (ads_timer != null) {
					ads_timer.cancel();
				}
				ads_timer = new Timer();
				// Loading gets 5 seconds; after that AdsTimerTask marks it finished and moves on.
				ads_timer.schedule(timer_task, 5000);
			} catch (Exception e) {
				if (extras != null) {
					loadInterstitial("Amazon");
				} else {
					loadInterstitial("BannerOB");
				}
			}
		}
	}

	AdsTimerTask timer_task;
	Timer ads_timer;
	/**
	 * Load timeout, run on the Timer's thread. If loading is not yet over it marks it over; for
	 * "BannerOB" it drops any ad and shows the close button through myHandler on the main thread,
	 * otherwise it tries the given provider.
	 */
	class AdsTimerTask extends TimerTask {
		String next_provider = "";
		public AdsTimerTask() {}
		public AdsTimerTask(String provider) {
			next_provider = provider;
		}

		@Override
		public void run() {
			if (load_ads) return;

			load_ads = true;
			try {
				if (next_provider.equals("BannerOB")) {
					interstitial_adview = null;
					interstitial_adview_admob = null;
					if (myHandler != null) {
						myHandler.post(new Runnable() {
							public void run() {
								findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
							}
						});
					}
				} else {
					loadInterstitial(next_provider);
				}
			} catch (Exception e) {
				if (myHandler != null) {
					myHandler.post(new Runnable() {
						public void run() {
							findViewById(R.id.btn_close).setVisibility(View.VISIBLE);
						}
					});
				}
			}
		}
	}

	AdsEndTask ads_end_task;
	/**
	 * Waits in the background, by polling in a loop, until see_ads is set or the task is
	 * cancelled, but only when the user is not pro and ad loading is over; otherwise it finishes
	 * at once.
	 */
	class AdsEndTask extends AsyncTask<Void, Integer, Boolean> {
		int mode = -1;

		public AdsEndTask() {
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			if (!SharedClass.pro) {
				if (load_ads) {
					while (true) {
						if (see_ads) {
							break;
						}

						if (isCancelled()) {
							return false;
						}
					}
				}
			}

			return true;
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			super.onProgressUpdate(progress);
		}

		/**
		 * AsyncTask calls onPostExecute only for a task that was not cancelled; it then leaves the
		 * screen 200 ms later through myHandler.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			try {
				tap_back = true;

				if (myHandler != null) {
					myHandler.postDelayed(new Runnable() {
						public void run() {
							onBackPressed();
						}
					}, 200);
				}
			} catch (NoClassDefFoundError e) {
			} catch (Exception e) {
				SharedClass.appendLog(e);
			}
			super.onPostExecute(result);
		}
	}

	AdsEndTimerTask timer_task2;
	Timer ads_end_timer;
	/**
	 * Fallback end for the ad wait: showFullScreenAds schedules it after 75 seconds so AdsEndTask
	 * stops waiting even if no ad callback arrives.
	 */
	class AdsEndTimerTask extends TimerTask {
		int mode = -1;
		public AdsEndTimerTask() {
		}

		@Override
		public void run() {
			see_ads = true;
		}
	}
	
	/**
	 * For a non-pro user who has not yet seen the ad, shows a progress dialog, starts AdsEndTask
	 * and the 75-second timer, then shows the held ad. If the ad is showing it returns and
	 * AdsEndTask later closes the screen; otherwise it cancels AdsEndTask and leaves directly.
	 */
	private void showFullScreenAds() {
		try {
			if (!SharedClass.pro && !see_ads) {
				try {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.cancel();
					}
				} catch (Exception e) {
				}
				progressDialog = null;
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage(getString(R.string.loading_msg2));
				progressDialog.setCancelable(false);
				progressDialog.show();

				try {
					if (ads_end_task != null && !ads_end_task.isCancelled()) {
						ads_end_task.cancel(true);
					}
				} catch (Exception e) {
				}
				ads_end_task = null;
				ads_end_task = new AdsEndTask();
				ads_end_task.execute();

				if (timer_task2 != null) {
					try {
						timer_task2.cancel();
					} catch (Exception e) {
					}
				}
				timer_task2 = new AdsEndTimerTask();
				if (ads_end_timer != null) {
					ads_end_timer.cancel();
				}
				ads_end_timer = new Timer();
				ads_end_timer.schedule(timer_task2, 75000);

				// interstitial_adview is preferred over interstitial_adview_admob; with neither
				// held, or loading still in progress, see_ads is set so the screen closes without
				// an ad.
				if (load_ads && (interstitial_adview != null || interstitial_adview_admob != null)) {
					if (interstitial_adview != null) {
						interstitial_adview.show(InAppDialog3.this);
					} else {
						if (interstitial_adview_admob != null) {
							interstitial_adview_admob.show(InAppDialog3.this);
						} else {
							see_ads = true;
						}
					}
				} else {
					see_ads = true;
				}

				// An ad is on screen, so closing is left to AdsEndTask after dismissal or the
				// timer.
				if (!see_ads) {
					return;
				}

				try {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.cancel();
					}
				} catch (Exception e) {
				}
				progressDialog = null;
			}
		} catch (Exception e) {
		}

		// Reached for pro users, when the ad was already seen, or when no ad could be shown;
		// AdsEndTask is cancelled so it cannot trigger a second onBackPressed.
		try {
			if (ads_end_task != null && !ads_end_task.isCancelled()) {
				ads_end_task.cancel(true);
			}
		} catch (Exception e) {
		}
		ads_end_task = null;

		tap_back = true;
		onBackPressed();
	}

	CheckPriceTask price_task = null;
	/**
	 * Loads plan prices: onPreExecute shows a placeholder and hides the cards, doInBackground
	 * waits for billing and init, and onPostExecute fills the three cards and selects the yearly
	 * one.
	 */
	class CheckPriceTask extends AsyncTask<BillingController, String, String>{
		@Override
        protected void onPreExecute() {
			findViewById(R.id.price).setVisibility(View.GONE);
			findViewById(R.id.btn).setVisibility(View.GONE);
			
			((TextView)findViewById(R.id.price)).setText(R.string.check_price);
			findViewById(R.id.price).setVisibility(View.VISIBLE);
			findViewById(R.id.btn).setVisibility(View.VISIBLE);
			
			// INVISIBLE rather than GONE keeps option_wrapper measured, which setUpButton depends
			// on.
			findViewById(R.id.option_wrapper).setVisibility(View.INVISIBLE);
			
			// Currency formatter for the device locale; its currency is replaced per plan in
			// onPostExecute.
			format = NumberFormat.getCurrencyInstance();
        }

		@Override
		protected String doInBackground(BillingController... biller) {
			try {
				while (true) {
					if (isCancelled()) {
						return "";
					}

					if (biller[0].isReady()) {
						break;
					}
				}

				while (true) {
					if (init) {
						break;
					}

					if (isCancelled()) {
						return "";
					}
				}
				return biller[0].getPrice();
			} catch (Exception e) {
				SharedClass.appendLog(e);
			}
			return "";
		}

		@Override
		protected void onProgressUpdate(String... progress) {
			super.onProgressUpdate(progress);
		}

		@Override
		protected void onPostExecute(String result_message) {
			try {
				// An empty result leaves the cards hidden and the placeholder text shown, but the
				// yearly card is still selected below.
				if (result_message.length() > 0) {
					View yearlyPlan = findViewById(R.id.yearly);
					yearlyPlan.findViewById(R.id.limited).setVisibility(View.VISIBLE);
					((TextView)yearlyPlan.findViewById(R.id.limited)).setText(R.string.most_popular);
					((TextView)yearlyPlan.findViewById(R.id.price_period)).setText(getString(R.string.twelve_month));
					if (biller.getPriceNum() > 0) {
						if (biller.getCurrecny().length() > 0) {
							// The yearly price is formatted in the yearly product's currency when
							// the controller reports one; otherwise the default locale's currency
							// stays.
							format.setCurrency(Currency.getInstance(biller.getCurrecny()));
						}
						((TextView) yearlyPlan.findViewById(R.id.price_value)).setText(getString(R.string.price_year).replace("%", format.format(biller.getPriceNum())));
						
						double discount = 0;
						if (biller.getPriceNumMonth() > 0) {
							// Saving of the yearly plan against twelve monthly payments: prices of
							// 60.0 and 10.0 give (1 - 5.0 / 10.0) x 100 = 50, shown with the
							// monthly equivalent 5.0 and "50" in save_discount.
							discount = (1 - ((biller.getPriceNum() / 12) / (biller.getPriceNumMonth()))) * 100;
						}
						String extra_info = "";
						if (discount > 0) {
							// Pattern "0" rounds the percentage to a whole number, e.g. 33.3
							// becomes "33".
							final DecimalFormat decimalFormat = new DecimalFormat("0");
							extra_info = getString(R.string.price_month).replace("%", format.format(biller.getPriceNum() / 12)) + "\n" +
									getString(R.string.save_discount).replace("%1", decimalFormat.format(discount));
							((TextView)yearlyPlan.findViewById(R.id.price_total)).setText(extra_info);
							((AutoResizeTextView)yearlyPlan.findViewById(R.id.price_total)).setMaxLines(2);
						} else {
							yearlyPlan.findViewById(R.id.price_total).setVisibility(View.GONE);
						}
						yearlyPlan.findViewById(R.id.price_total).setVisibility(View.VISIBLE);
					} else {
						yearlyPlan.findViewById(R.id.price_total).setVisibility(View.GONE);
						((TextView)yearlyPlan.findViewById(R.id.price_value)).setText(R.string.check_price);
					}
					
					View monthlyPlan = findViewById(R.id.monthly);
					monthlyPlan.findViewById(R.id.price_total).setVisibility(View.GONE);
					((TextView)monthlyPlan.findViewById(R.id.price_period)).setText(getString(R.string.one_month));
					// A zero or negative monthly price shows the placeholder text instead of a
					// price.
					if (biller.getPriceNumMonth() > 0) {
						if (biller.getCurrecnyMonth().length() > 0) {
							format.setCurrency(Currency.getInstance(biller.getCurrecnyMonth()));
						}
						((TextView) monthlyPlan.findViewById(R.id.price_value)).setText(getString(R.string.per_month).replace("%", format.format(biller.getPriceNumMonth() / 1)));
					} else {
						monthlyPlan.findViewById(R.id.price_total).setVisibility(View.GONE);
						((TextView)monthlyPlan.findViewById(R.id.price_value)).setText(R.string.check_price);
					}

					View lifetimePlan = findViewById(R.id.life);
					lifetimePlan.findViewById(R.id.limited).setVisibility(View.VISIBLE);
					((TextView)lifetimePlan.findViewById(R.id.limited)).setText(R.string.best_value);
					((TextView)lifetimePlan.findViewById(R.id.price_period)).setText(R.string.lifetime);
					((TextView) lifetimePlan.findViewById(R.id.price_total)).setText(getString(R.string.one_time_purchase));
					lifetimePlan.findViewById(R.id.price_total).setVisibility(View.VISIBLE);
					lifetimePlan.findViewById(R.id.divider).setVisibility(View.VISIBLE);
					// The lifetime card always shows its badge, one-time-purchase text and
					// divider; only its price depends on the controller.
					if (biller.getPriceNumLife() > 0) {
						if (biller.getCurrecnyLife().length() > 0) {
							format.setCurrency(Currency.getInstance(biller.getCurrecnyLife()));
						}
						((TextView) lifetimePlan.findViewById(R.id.price_value)).setText(format.format(biller.getPriceNumLife()));
					} else {
						((TextView)lifetimePlan.findViewById(R.id.price_value)).setText(R.string.check_price);
					}

					((TextView)findViewById(R.id.price)).setText(R.string.contin);
					findViewById(R.id.price).setVisibility(View.VISIBLE);
					findViewById(R.id.btn).setVisibility(View.VISIBLE);
					findViewById(R.id.option_wrapper).setVisibility(View.VISIBLE);
				} else {
					((TextView)findViewById(R.id.price)).setText(R.string.check_price);
					findViewById(R.id.price).setVisibility(View.VISIBLE);
					findViewById(R.id.btn).setVisibility(View.VISIBLE);
					
					findViewById(R.id.option_wrapper).setVisibility(View.INVISIBLE);
				}
				
				// Each card is unselected in turn because select_v tracks only one card; the
				// yearly card then becomes the default selection.
				select_v = findViewById(R.id.yearly);
				unselectItem();
				
				select_v = findViewById(R.id.monthly);
				unselectItem();
				
				select_v = findViewById(R.id.life);
				unselectItem();
				
				select_v = findViewById(R.id.yearly);
				selectItem(select_v);
			} catch (Exception e) {
			}
			super.onPostExecute(result_message);
		}
	}

	/**
	 * Every message must carry an "action" string, since equals is called on it. "cloud" starts
	 * query on a new thread with working set; every other action shows an alert with the "message"
	 * text.
	 */
	android.os.Handler purchaseresult_timeHandler = new android.os.Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);

			Bundle data = msg.getData();
			SharedClass.appendLog("purchaseresult_timeHandler " + data.getString("action"));
			if (data.getString("action").equals("cloud")) {
				Runnable image_select_thread = new Runnable() {
					@Override
					public void run() {
						working = true;
						SharedClass.appendLog("purchaseresult_timeHandler query");
						query();
					}
				};
				new Thread(image_select_thread).start();
				return;
			}

			String title = getResources().getString(R.string.purchase_result);
			// "paid" gets the thanks title; every other action keeps the generic purchase-result
			// title.
			if (data.getString("action").equals("paid")) {
				title = getResources().getString(R.string.thanks);
			} else if (data.getString("action").equals("refunded")) {
			}
			
			try {
				String message = data.getString("message");

				AlertDialog.Builder builder = new AlertDialog.Builder(InAppDialog3.this, R.style.AlertDialogTheme);
				builder.setTitle(title);
				builder.setMessage(message);
				builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();

						// OK closes the screen only once the user is pro; after a failure the user
						// stays on the plans.
						if (SharedClass.pro) {
							tap_back = true;
							onBackPressed();
						}
					}
				});
				builder.create().show();
			} catch (Exception e) {
			}
		}
	};
}
