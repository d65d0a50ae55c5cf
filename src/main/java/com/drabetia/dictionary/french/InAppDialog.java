/*
 * Runs the upgrade screen: a swipeable feature pager with dot indicators, three plan cards
 * (yearly, monthly, lifetime) and a confirm button that buys the selected card's product, plus
 * terms, privacy and restore links. CheckPriceTask waits on a background thread until the
 * BillingController reports ready and onCreate has finished, then fills in the plan prices.
 * Purchase and restore outcomes arrive as messages on purchaseresult_timeHandler, which shows a
 * result dialog. Cloud-backup replies arrive on driveHandler, which passes its verdict on to the
 * same handler. The screen only closes when tap_back has been set first.
 */
package com.drabetia.dictionary.french;

import android.animation.ValueAnimator;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Px;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Currency;

import static com.drabetia.dictionary.french.SharedClass.*;

/**
 * Activity for the upgrade screen. Its onBackPressed is gated by tap_back, so only the close
 * button, the toolbar home item or the OK button after a successful purchase can dismiss it.
 */
public class InAppDialog extends ActivityClass{

    /**
     * Built in onCreate and cleared and nulled in onDestroy. onResume builds a new one only when
     * this is null, so a normal first start starts a single price check.
     */
    private BillingController biller;
    /**
     * tap_back must be true before onBackPressed does anything. init turns true at the end of
     * onCreate, and CheckPriceTask waits for it before it returns a price.
     */
    boolean tap_back=false,init=false;
    /**
     * Kept as fields so a running margin animation can be cancelled before a new one starts, and
     * again in onDestroy.
     */
    ValueAnimator up_animator,down_animator;

    /**
     * Shown and hidden by driveHandler while the cloud backup is checked. It is set back to null
     * each time it is dismissed, so a null value means no dialog is up.
     */
    public ProgressDialog progressDialog;
    private DriveServiceHelper mDriveServiceHelper;
    int action=-1,try_login=0;
    /**
     * Created in CheckPriceTask.onPreExecute and reused for all three plans. A plan that reports
     * no currency code is formatted with whatever currency the previous plan set, or with the
     * locale default if none was set.
     */
    NumberFormat format;

    /**
     * The adapter is only built inside the first global layout pass, because its page size comes
     * from the measured widths and heights of the views.
     */
    ViewPagerAdapter adapter;
    ViewPager2 pager;
    ViewPager2.OnPageChangeCallback callback;

    /**
     * Page keys used when isShowImageTranslate is on, nine of them. A key's position is both its
     * pager page and its dot index, and the "target" intent extra is looked up in this array.
     */
    String [] array=new String[]{"ads","translator",
            "group","bookmark",
            "note","image",
            "search","cloud",
            "more"};
    /**
     * The same page keys without "image", eight of them, used when isShowImageTranslate is off.
     * The dot count and the adapter must use the same array so the indexes match.
     */
    String [] array2=new String[]{"ads","translator",
                                 "group","bookmark",
                                "note","search",
                               "cloud","more"};

    // Shows the result of a purchase or restore, or starts a cloud query
    Handler purchaseresult_timeHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Messages carry an "action" string and, for dialogs, a "message" string.
            // data.getString("action") is compared directly, so a message sent without an "action"
            // key would throw here.
            super.handleMessage(message);
            Bundle data = message.getData();
            appendLog("purchaseresult_timeHandler " + data.getString("action"));
            // The "cloud" action shows no dialog. It marks work as in progress and runs query() on
            // a new thread, so the main thread returns at once. Results of that query come back
            // through driveHandler.
            if (data.getString("action").equals("cloud")) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        working = true;
                        appendLog("purchaseresult_timeHandler query");
                        query();
                    }
                }).start();
                return;
            }

            // Only "paid" changes the title to thanks. "error" and any other action keep the
            // generic purchase-result title.
            String title = getResources().getString(R.string.purchase_result);
            if (data.getString("action").equals("paid"))
                title = getResources().getString(R.string.thanks);

            // Any exception while building or showing the dialog is swallowed, so in that case no
            // result is shown to the user.
            try {
                String msg = data.getString("message");
                AlertDialog.Builder builder = new AlertDialog.Builder(InAppDialog.this, R.style.AlertDialogTheme);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setNeutralButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        dialogInterface.dismiss();
                        // After a successful purchase, OK also closes the screen. tap_back is set
                        // first because onBackPressed ignores calls while it is false.
                        if (pro) {
                            tap_back = true;
                            onBackPressed();
                        }
                    }
                });
                builder.create().show();
            } catch (Exception e) {}
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the value is already in place while the superclass's
        // onCreate runs.
        use_standard=false;
        super.onCreate(savedInstanceState);

        clearLightStatusBar();
        setContentView(R.layout.iap_dialog);

        // Large screens let the user rotate freely. Otherwise the orientation set elsewhere stays.
        if(isLarge) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

        // A non-null bundle means the activity is being recreated, for example after multi-window
        // changes call recreate(), so database settings are loaded again here.
        if (savedInstanceState != null) {
            SharedClass.loadDatabaseSettings(this);
        }

        // The pro state is checked before preferences are applied, and both run before any view is
        // styled.
        SharedClass.checkPro(this);
        SharedClass.loadAndApplyPreferences(InAppDialog.this);

        // The close icon is a child view of btn_close. All three tint colours come from the same
        // theme attribute, so the icon looks the same in every state.
        ImageView close=findViewById(R.id.btn_close).findViewById(R.id.icon);
        SharedClass.setTint(this,close, R.drawable.close, SharedClass.getThemeColorResource(this,R.attr.word_color5), SharedClass.getThemeColorResource(this,R.attr.word_color5), SharedClass.getThemeColorResource(this,R.attr.word_color5),false);

        findViewById(R.id.btn_close).setBackgroundResource(R.drawable.button);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tap_back=true;
                onBackPressed();
            }
        });

        // Billing is started before the price task, because the task polls this controller's
        // isReady.
        biller=new  BillingController(this);
        biller.init(false);

        // Only one price check may run at a time. Any earlier task is cancelled before a new one
        // is created and handed this controller.
        if(price_task!=null&&!price_task.isCancelled())
            price_task.cancel(true);
        price_task=new CheckPriceTask();
        price_task.execute(biller);

        // The confirm button buys the product whose id is stored as the tag of the selected card
        // (select_v). Nothing happens when no card is selected or the controller is gone. With no
        // connection, only a toast is shown.
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkInternetConnection()) {
                    if(select_v!=null&&select_v.getTag()!=null&&biller!=null)
                        biller.startPurchase(purchaseresult_timeHandler,select_v.getTag().toString());
                } else {
                    Toast.makeText(InAppDialog.this, R.string.error_internet, Toast.LENGTH_SHORT).show();
                }
            }
        });

        //Term of service, Privacy policy, Restore purchase
        TextView extra_info=findViewById(R.id.extra_info);
        // The three labels are joined with eight spaces between each, and every span offset below
        // is derived from that. For example, with labels of 5, 7 and 16 characters: terms covers
        // 0–5, policyStart = 5+8 = 13, privacy covers 13–20, restoreStart = 13+7+8 = 28, and
        // restore covers 28–44.
        String text= getString (R.string.term_of_service)+"        "+getString (R.string.privacy_policy)+"        "+getString (R.string.purchase_restore);
        SpannableString spannableString = new SpannableString(text);

        // Opens terms_link with a VIEW intent. On API 18 and later it adds the Custom Tabs session
        // extra (a null binder) and the toolbar-colour extra, so a browser that supports Custom
        // Tabs can show it themed. Failures such as no app to handle the intent are ignored.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent_browse = new Intent(Intent.ACTION_VIEW, Uri.parse(terms_link));
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        Bundle extras = new Bundle();
                        extras.putBinder("android.support.customtabs.extra.SESSION", null);
                        intent_browse.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getThemeColor(InAppDialog.this,R.attr.theme_color));
                        intent_browse.putExtras(extras);
                    }
                    startActivity(intent_browse);
                } catch (Exception e){
                }
            }
        },0+0,0+ getString (R.string.term_of_service).length()+0,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Underlines exactly the same range as the clickable span, so the visible link and the tap
        // target match.
        spannableString.setSpan(new android.text.style.UnderlineSpan(), 0+0,(0+ getString (R.string.term_of_service).length()+0),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The privacy link starts after the terms label plus its eight-space separator.
        int policyStart=0+(getString (R.string.term_of_service)+"        ").length();
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent_browse = new Intent(Intent.ACTION_VIEW, Uri.parse(policyLink));
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        Bundle extras = new Bundle();
                        extras.putBinder("android.support.customtabs.extra.SESSION", null);
                        intent_browse.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", getThemeColor(InAppDialog.this,R.attr.theme_color));
                        intent_browse.putExtras(extras);
                    }
                    startActivity(intent_browse);
                } catch (Exception e){
                }
            }
        },policyStart,(policyStart+ getString (R.string.privacy_policy).length()),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new android.text.style.UnderlineSpan(), policyStart,(policyStart+ getString (R.string.privacy_policy).length()),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The restore link starts after the privacy label plus its separator, counted from
        // policyStart.
        int restoreStart=policyStart+(getString (R.string.privacy_policy)+"        ").length();
        // Restore goes through the same controller and reports to the same handler as a purchase,
        // so its result dialog and the close-on-pro behaviour are shared.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if(checkInternetConnection()) {
                    if(biller!=null)
                        biller.startRestore(purchaseresult_timeHandler);
                } else {
                    Toast.makeText(InAppDialog.this, R.string.error_internet, Toast.LENGTH_SHORT).show();
                }
            }
        },restoreStart,(restoreStart+ getString (R.string.purchase_restore).length()),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new android.text.style.UnderlineSpan(), restoreStart,(restoreStart+ getString (R.string.purchase_restore).length()),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        extra_info.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpans would not get taps.
        extra_info.setMovementMethod(LinkMovementMethod.getInstance());

        // [START] ViewPager2
        pager = findViewById(R.id.viewpager);
        // Only onPageSelected does work. It keeps the dots in step with swipes, dot taps and the
        // initial setCurrentItem.
        callback=new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
        pager.registerOnPageChangeCallback(callback);

        // Builds one dot per page, using the same array choice as the adapter (eight or nine). Old
        // views are removed first so the count is exact.
        LinearLayout selector_wrapper=findViewById(R.id.selector_wrapper);
        selector_wrapper.removeAllViews();
        int total=array2.length;
        if(isShowImageTranslate) total=array.length;
        for (int i = 0; i < total; i++) {
            ImageView imageView = new ImageView(this);

            // The first dot starts filled. The page chosen later through setCurrentItem then
            // triggers updateIndicator to correct it.
            if(i==0)
                imageView.setImageResource(R.drawable.circle_fill);
            else
                imageView.setImageResource(R.drawable.circle_fill_unselect);

            imageView.setPaddingRelative(getResources().getDimensionPixelSize(R.dimen.content_margin_half_small),0,getResources().getDimensionPixelSize(R.dimen.content_margin_half_small),0);
            // The page index is stored as a string tag and parsed back on click to jump there with
            // a smooth scroll.
            imageView.setTag(i+"");
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    pager.setCurrentItem(Integer.parseInt((String) view.getTag()), true);
                }
            });
            selector_wrapper.addView(imageView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        selector_wrapper.setVisibility(View.VISIBLE);
        //[END] ViewPager2

        findViewById(R.id.content_wrapper).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself, so the layout work below runs on the first layout
                // pass only. API 16 and later use removeOnGlobalLayoutListener. Older versions, or
                // a NoSuchMethodError, fall back to the deprecated removeGlobalOnLayoutListener.
                try {
                    if (Build.VERSION.SDK_INT >= 16)
                        findViewById(R.id.viewpager).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    else
                        findViewById(R.id.viewpager).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } catch (NoSuchMethodError | Exception e) {
                    findViewById(R.id.viewpager).getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                // Compact mode applies when the bottom area is taller than the top area. Padding
                // is cut, the title's auto-size range shrinks to 80%, and pages get 90% of the
                // pager height. For example, 40px vertical button padding becomes 10px, and an
                // auto-size range of 20–50px becomes 16–40px.
                if(findViewById(R.id.bottom_wrapper).getHeight()
                        > findViewById(R.id.top_wrapper).getHeight()*1f){
                    findViewById(R.id.bottom_wrapper).setPaddingRelative(0,0,0,0);
                    findViewById(R.id.btn_wrapper).setPaddingRelative(findViewById(R.id.btn_wrapper).getPaddingStart(),
                            findViewById(R.id.btn_wrapper).getPaddingTop() / 4,
                            findViewById(R.id.btn_wrapper).getPaddingEnd(),
                            findViewById(R.id.btn_wrapper).getPaddingBottom() / 4);
                    try {
                        // The auto-size range is re-applied with a 1px step in pixel units. A
                        // failure is only logged, and the title keeps its original sizes.
                        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(findViewById(R.id.iap_title),
                                (int)(TextViewCompat.getAutoSizeMinTextSize(findViewById(R.id.iap_title))*0.8f),
                                (int)(TextViewCompat.getAutoSizeMaxTextSize(findViewById(R.id.iap_title))*0.8f),
                                1,TypedValue.COMPLEX_UNIT_PX);
                    } catch (Exception e) {
                        appendLog(e);
                    }

                    if(isShowImageTranslate)
                        adapter=new ViewPagerAdapter(InAppDialog.this,array,pager, findViewById(R.id.top_wrapper).getWidth(), findViewById(R.id.viewpager).getHeight()*0.9f);
                    else
                        adapter=new ViewPagerAdapter(InAppDialog.this,array2,pager, findViewById(R.id.top_wrapper).getWidth(), findViewById(R.id.viewpager).getHeight()*0.9f);

                    // In compact mode, page images are switched off except on a large screen in
                    // landscape.
                    if(!(isLandscape()&&isLarge)){
                        adapter.disableImage();
                    }
                } else {
                    // Normal mode gives pages the full measured pager height and keeps images.
                    if(isShowImageTranslate)
                        adapter=new ViewPagerAdapter(InAppDialog.this,array,pager, findViewById(R.id.top_wrapper).getWidth(), findViewById(R.id.viewpager).getHeight());
                    else
                        adapter=new ViewPagerAdapter(InAppDialog.this,array2,pager, findViewById(R.id.top_wrapper).getWidth(), findViewById(R.id.viewpager).getHeight());

                }

                pager.setAdapter(adapter);

                // The "target" extra chooses the opening page by key. A key not in the array gives
                // index -1. Without the extra, the first page opens with no animation.
                if(getIntent().getStringExtra("target")!=null){
                    if(isShowImageTranslate)
                        pager.setCurrentItem(Arrays.asList(array).indexOf(getIntent().getStringExtra("target")),false);
                    else
                        pager.setCurrentItem(Arrays.asList(array2).indexOf(getIntent().getStringExtra("target")),false);
                } else {
                    pager.setCurrentItem(0,false);
                }

                // Runs after the adapter is set, so the multi-window visibility rules win over the
                // layout decided above.
                updateMultiWindowsUI();
            }
        });

        ((TextView)findViewById(R.id.iap_title)).setText(((TextView)findViewById(R.id.iap_title)).getText().toString().toUpperCase());
        ((TextView)findViewById(R.id.iap_title)).setTextColor(getThemeColor(InAppDialog.this,R.attr.word_color));

        // Each plan card stores its product id as its tag, and the confirm button reads it to
        // start the purchase.
        findViewById(R.id.yearly).setTag(getString(R.string.pro_id_sub));
        findViewById(R.id.yearly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the card that is already selected does nothing, so its grow animation is
                // not restarted.
                if(view!=select_v) {
                    unselectItem();
                    selectItem(view);
                }
            }
        });

        findViewById(R.id.monthly).setTag(getString(R.string.pro_id_sub_monthly));
        findViewById(R.id.monthly).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view!=select_v) {
                    unselectItem();
                    selectItem(view);
                }
            }
        });

        findViewById(R.id.life).setTag(getString(R.string.pro_id_life));
        findViewById(R.id.life).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view!=select_v) {
                    unselectItem();
                    selectItem(view);
                }
            }
        });

        // On large landscape screens the content is narrowed to screen_w2, centred with a half
        // margin on top, and uses the second title view.
        if(isLandscape()&&isLarge){
            RelativeLayout.LayoutParams params=(RelativeLayout.LayoutParams)findViewById(R.id.content_wrapper).getLayoutParams();
            params.width = (int)screen_w2;
            params.topMargin=getResources().getDimensionPixelSize(R.dimen.content_margin_half);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            findViewById(R.id.content_wrapper).setLayoutParams(params);

            findViewById(R.id.iap_title).setVisibility(View.GONE);
            findViewById(R.id.iap_title2).setVisibility(View.VISIBLE);
        }

        // Releases the wait in CheckPriceTask.doInBackground, which cannot return a price before
        // this point.
        init=true;

        // Replies from the cloud backup. message.what > 0 means success, < 0 failure, and 0 either
        // toggles the progress dialog (when show_progress is set) or counts as failure. Every
        // final result is forwarded to purchaseresult_timeHandler.
        driveHandler = new Handler() {
            public void handleMessage(Message message) {
                Bundle data = message.getData();

                appendLog("driveHandler " + action+" "+message.what);
                appendLog("driveHandler " + data.getBoolean("show_progress",false));
                int driveAction = data.getInt("action",0);
                // A message whose data has no "action" (default 0) is ignored entirely.
                if(driveAction==0) return;
                if (message.what > 0) {
                    //Backup needs to verify
                    if (driveAction == 1||driveAction == 5) {
                        getProBackupFile(InAppDialog.this);
                        String temp = data.getString("content", "");
                        setProBackupFile2(InAppDialog.this, temp);
                        String res = getProBackupFile(InAppDialog.this);
                        if (temp.length() != res.length()) {
                            if (getProBackupFileID(InAppDialog.this).length() > 0)
                                saveFile(getProBackupFileID(InAppDialog.this));
                            else
                                findFile();
                            return;
                        }
                    }

                    try{if(progressDialog!=null)     progressDialog.dismiss();    progressDialog=null;} catch (Exception ee) {}
                    // A non-empty stored backup counts as proof of purchase: the app is unlocked,
                    // pro is set, the expiry is updated with -1, and a "paid" message is sent. An
                    // empty one sends the restore-failure message.
                    if (getProBackupFile(InAppDialog.this).length() > 0) {
                        // do update to pro
                        if(!isFinishing()) unLock(InAppDialog.this,false);
                        //create expire date
                        pro=true;
                        // pro is set both before and after updateExpiry, so it is true once this
                        // call returns, whatever that call does to it.
                        CheckPremiumHelper.updateExpiry(InAppDialog.this, -1);
                        pro=true;
                        String msg=getString(R.string.purchase_result_success2) + "\n\n" + getString(R.string.purchase_result_success);

                        Message message2 = new Message();
                        Bundle mes = new Bundle();
                        mes.putString("action", "paid");
                        mes.putString("message",msg+"");
                        message2.setData(mes);
                        // purchaseresult_timeHandler is nulled in onDestroy, so a late reply after
                        // the screen is gone is dropped here.
                        if (purchaseresult_timeHandler != null)
                            purchaseresult_timeHandler.sendMessage(message2);
                    } else {
                        String msg=getString(R.string.purchase_result_fail_restore);

                        Message message2 = new Message();
                        Bundle mes = new Bundle();
                        mes.putString("action", "error");
                        mes.putString("message",msg+"");
                        message2.setData(mes);
                        if (purchaseresult_timeHandler != null)
                            purchaseresult_timeHandler.sendMessage(message2);
                    }

                    // Clears the in-progress flag that the cloud branch of
                    // purchaseresult_timeHandler set before query() ran.
                    working=false;
                } else if (message.what < 0) {
                    // A failure closes any progress dialog before reporting, so the result dialog
                    // is not hidden behind it.
                    try{if(progressDialog!=null)     progressDialog.dismiss();    progressDialog=null;} catch (Exception ee) {}

                    working=false;
                    String msg=getString(R.string.purchase_result_fail_restore);

                    Message message2 = new Message();
                    Bundle mes = new Bundle();
                    mes.putString("action", "error");
                    mes.putString("message",msg+"");
                    message2.setData(mes);
                    if (purchaseresult_timeHandler != null)
                        purchaseresult_timeHandler.sendMessage(message2);
                } else {
                    // Each show_progress message flips the dialog. If one is showing, it is
                    // dismissed. Otherwise a new one is shown that the user cannot cancel.
                    if(data.getBoolean("show_progress",false)){
                        if (progressDialog != null && progressDialog.isShowing()) {
                            if(progressDialog!=null)     progressDialog.dismiss();    progressDialog=null;
                        } else {
                            progressDialog = new ProgressDialog(InAppDialog.this);
                            progressDialog.setMessage(getString(R.string.loading_msg2));
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }
                    } else {
                        // what == 0 without show_progress is treated the same as a failure.
                        working=false;
                        try{if(progressDialog!=null)     progressDialog.dismiss();    progressDialog=null;} catch (Exception ee) {}

                        String msg=getString(R.string.purchase_result_fail_restore);

                        Message message2 = new Message();
                        Bundle mes = new Bundle();
                        mes.putString("action", "error");
                        mes.putString("message",msg+"");
                        message2.setData(mes);
                        if (purchaseresult_timeHandler != null)
                            purchaseresult_timeHandler.sendMessage(message2);
                    }
                }
            }
        };
    }

    //ViewPager2
    private void updateIndicator(int index) {
        // Fills the dot at the given index and clears all the others. Children that are not
        // ImageViews are skipped, and an index past the last dot leaves every dot unfilled.
        int indicators_quantity= ((LinearLayout)findViewById(R.id.selector_wrapper)).getChildCount();
        for(int i = 0; i < indicators_quantity; i++) {
            View v= ((LinearLayout)findViewById(R.id.selector_wrapper)).getChildAt(i);
            if(v != null && (v instanceof  ImageView)) {
                if (i == index) {
                    ((ImageView)v).setImageResource(R.drawable.circle_fill);
                } else {
                    ((ImageView)v).setImageResource(R.drawable.circle_fill_unselect);
                }
            }
        }
    }
    //ViewPager2

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleanup order matters: the dialog, the price task and billing go first, then the handler
        // reference, so driveHandler stops forwarding results to this screen.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.cancel();
            }
        } catch (Exception e) { }

        try{
            if(price_task!=null&&!price_task.isCancelled())
                price_task.cancel(true);
        } catch (Exception e){}

        // clear() is only called when the controller still holds its inner billing client. The
        // reference is nulled in both cases.
        if(biller!=null) {
            if(biller.getBiller()!=null)
                biller.clear();
            biller=null;
        }

        progressDialog=null;

        // Nulling this makes driveHandler's null checks skip result messages once the screen is
        // destroyed.
        purchaseresult_timeHandler=null;

        try {
            if (adapter != null)
                adapter.clear();
            adapter=null;
        }
        catch (Exception e) { }

        // The callback is unregistered before the references are dropped, so the pager does not
        // keep calling updateIndicator.
        if(callback!=null&&pager!=null)
            pager.unregisterOnPageChangeCallback(callback);
        callback=null;
        pager=null;

        select_v=null;

        // Running margin animations are cancelled so their listeners stop changing the layout
        // parameters of detached cards.
        try{
            if(up_animator!=null&&up_animator.isRunning())
                up_animator.cancel();
        } catch (Exception e){}
        up_animator=null;

        try{
            if(down_animator!=null&&down_animator.isRunning())
                down_animator.cancel();
        } catch (Exception e){}
        down_animator=null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item behaves like the close button.
        if(item.getItemId()==android.R.id.home) {
            tap_back=true;
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Hardware back and gesture back do nothing until tap_back is set, which keeps the user on
        // this screen.
        if(!tap_back) return;
        // slide is cleared before finishing, and the slide-out transition is applied after
        // super.onBackPressed.
        slide=false;

        super.onBackPressed();
        SharedClass.slideOutTransition(InAppDialog.this, true);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // biller is only null here after onDestroy-style cleanup. In that case billing and the
        // price check are rebuilt, using the two-argument init.
        if(biller==null) {
            biller=new  BillingController(this);
            biller.init(false, this);

            if(price_task!=null&&!price_task.isCancelled())
                price_task.cancel(true);
            price_task=new CheckPriceTask();
            price_task.execute(biller);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onMultiWindowModeChanged(boolean inMultiWindowMode) {
        super.onMultiWindowModeChanged(inMultiWindowMode);

        // Any multi-window change rebuilds the activity, so onCreate and the layout listener
        // re-measure and re-run updateMultiWindowsUI.
        recreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void updateMultiWindowsUI(){
        // In a window, the top area and footer are hidden and the second title is shown. Otherwise
        // the normal title and both areas return.
        if(isWindow){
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
     * The plan card currently chosen. Its tag is the product id used by the confirm button, and
     * onDestroy sets it back to null.
     */
    View select_v=null;
    /**
     * Highlights the card in the theme colour, gives it a stroke of 1.5 × card_radius (an 8px
     * radius gives 12px), then raises it by animating its bottom margin from 0 to content_margin
     * over 300 ms.
     */
    private void selectItem(View new_v){
        try {
            select_v=new_v;
            ((AutoResizeTextView) select_v.findViewById(R.id.price_period)).setTextColor(getThemeColor(InAppDialog.this,R.attr.theme_color));
            ((AutoResizeTextView) select_v.findViewById(R.id.price_value)).setTextColor(getThemeColor(InAppDialog.this,R.attr.theme_color));
            ((AutoResizeTextView) select_v.findViewById(R.id.price_total)).setTextColor(getThemeColor(InAppDialog.this,R.attr.theme_color));

            ((AutoResizeTextView)select_v.findViewById(R.id.limited)).setBackgroundColor(getThemeColor(InAppDialog.this,R.attr.theme_color));

            ((MaterialCardView) select_v.findViewById(R.id.wrapper)).setStrokeWidth((int) (1.5f * getResources().getDimensionPixelSize(R.dimen.card_radius)));
            ((MaterialCardView) select_v.findViewById(R.id.wrapper)).setStrokeColor(getThemeColor(InAppDialog.this,R.attr.theme_color));
            ((MaterialCardView) select_v.findViewById(R.id.wrapper)).setCardBackgroundColor(getThemeColor(InAppDialog.this, R.attr.background_color));

            // A still-running raise animation is cancelled, so two animators never write the
            // margin at once.
            try{
                if(up_animator!=null&&up_animator.isRunning())
                    up_animator.cancel();
            } catch (Exception e){}

            // The update listener reads select_v on every frame, so it moves whichever card is
            // selected at that moment.
            up_animator=ValueAnimator.ofInt(0,getResources().getDimensionPixelSize(R.dimen.content_margin));
            up_animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if(select_v!=null) {
                        try {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) select_v.getLayoutParams();
                            params.bottomMargin= (int) valueAnimator.getAnimatedValue();;
                            select_v.setLayoutParams(params);
                        } catch (Exception e){}
                    }
                }
            });
            // 300 ms matches the lowering animation in unselectItem, so the two cards move in
            // step.
            up_animator.setDuration(300);
            up_animator.start();
        } catch (Exception e){
            appendLog(e);
        }
    }

    private void unselectItem(){
        // With nothing selected there is nothing to undo, so the first selection only raises a
        // card.
        if(select_v==null) return;
        // The old card is captured here because select_v changes right after this call. The
        // lowering animation keeps acting on the card that was deselected.
        final View v=select_v;
        try {
            ((AutoResizeTextView) select_v.findViewById(R.id.price_period)).setTextColor(getThemeColor(InAppDialog.this,R.attr.light_color));
            ((AutoResizeTextView) select_v.findViewById(R.id.price_value)).setTextColor(getThemeColor(InAppDialog.this,R.attr.light_color));
            ((AutoResizeTextView) select_v.findViewById(R.id.price_total)).setTextColor(getThemeColor(InAppDialog.this,R.attr.light_color));

            ((AutoResizeTextView)select_v.findViewById(R.id.limited)).setBackgroundColor(getThemeColor(InAppDialog.this,R.attr.light_color));

            ((MaterialCardView) select_v.findViewById(R.id.wrapper)).setStrokeWidth(0);
            ((MaterialCardView) select_v.findViewById(R.id.wrapper)).setStrokeColor(getResources().getColor(R.color.bg_click));
            ((MaterialCardView) select_v.findViewById(R.id.wrapper)).setCardBackgroundColor(getResources().getColor(R.color.bg_click));

            try {
                if (down_animator != null && down_animator.isRunning())
                    down_animator.cancel();
            } catch (Exception e) {}

            // The reverse of selectItem: the bottom margin goes from content_margin back to 0.
            // Colours and stroke are reset before it starts.
            down_animator = ValueAnimator.ofInt(getResources().getDimensionPixelSize(R.dimen.content_margin), 0);

            down_animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (v != null) {
                        try {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                            params.bottomMargin = (int) valueAnimator.getAnimatedValue();
                            v.setLayoutParams(params);
                        } catch (Exception e) {}
                    }
                }
            });
            down_animator.setDuration(300);
            down_animator.start();
        } catch (Exception e){
            appendLog(e);
        }
    }

    /**
     * Held as a field so onCreate, onResume and onDestroy can cancel the running check before
     * replacing it.
     */
    CheckPriceTask price_task=null;
    /**
     * Loads and shows plan prices. onPreExecute and onPostExecute run on the main thread, and only
     * doInBackground runs off it.
     */
    class CheckPriceTask extends AsyncTask<BillingController, String, String> {
        @Override
        protected void onPreExecute() {
            // While prices load, the confirm area shows the "check price" text and the plan cards
            // stay INVISIBLE, so they keep their space.
            findViewById(R.id.price).setVisibility(View.GONE);
            findViewById(R.id.btn).setVisibility(View.GONE);
            ((TextView)findViewById(R.id.price)).setText(R.string.check_price);
            findViewById(R.id.price).setVisibility(View.VISIBLE);
            findViewById(R.id.btn).setVisibility(View.VISIBLE);
            findViewById(R.id.option_wrapper).setVisibility(View.INVISIBLE);

            // A currency formatter for the default locale. onPostExecute changes its currency for
            // each plan.
            format = NumberFormat.getCurrencyInstance();
        }

        @Override
        protected String doInBackground(BillingController... arg) {
            String result="";
            try {
                // Loops without sleeping until isReady is true, checking for cancellation on each
                // pass.
                do {
                    if (isCancelled()) return result;
                } while (!arg[0].isReady());

                // Also waits for onCreate to finish, because onPostExecute reads views that
                // onCreate configures.
                while (!init) {
                    if (isCancelled()) return result;
                }

                // Only whether this string is empty matters. The shown amounts come from the
                // controller's numeric getters.
                return arg[0].getPrice();
            } catch (Exception e){
                appendLog(e);
            }

            return result;
        }

        @Override
        protected void onProgressUpdate(String... str) {
            super.onProgressUpdate(str);
        }

        @Override
        protected void onPostExecute(final String result) {
            try {
                // A non-empty result fills all three cards. An empty one keeps the "check price"
                // text and leaves the cards hidden.
                if (result.length() > 0) {
                    // Only the yearly card shows the "limited" badge.
                    View yearlyPlan= findViewById(R.id.yearly);
                    yearlyPlan.findViewById(R.id.limited).setVisibility(View.VISIBLE);
                    ((AutoResizeTextView) yearlyPlan.findViewById(R.id.price_period)).setText(R.string.twelve_month);
                    ((AutoResizeTextView) yearlyPlan.findViewById(R.id.price_period)).setAllCaps(true);

                    yearlyPlan.findViewById(R.id.divider).setVisibility(View.VISIBLE);

                    //yearly subscription
                    if (biller.getPriceNum() > 0) {
                        // The yearly card shows a per-month price (total ÷ 12, so 23.88 shows as
                        // 1.99) through the "%" placeholder in price_month, and the full total
                        // below it. An unknown currency code makes Currency.getInstance throw,
                        // which ends the whole fill.
                        if(biller.getCurrecny().length()>0)
                            format.setCurrency(Currency.getInstance(biller.getCurrecny()));
                        ((AutoResizeTextView) yearlyPlan.findViewById(R.id.price_value)).setText(getString(R.string.price_month).replace("%",format.format(biller.getPriceNum() / 12d)));

                        ((AutoResizeTextView) yearlyPlan.findViewById(R.id.price_total)).setText(format.format(biller.getPriceNum()));
                        // The total line is shown only when the yearly price is known. Otherwise
                        // it is hidden and the value shows "check price".
                        yearlyPlan.findViewById(R.id.price_total).setVisibility(View.VISIBLE);
                    } else {
                        yearlyPlan.findViewById(R.id.price_total).setVisibility(View.GONE);

                        ((AutoResizeTextView) yearlyPlan.findViewById(R.id.price_value)).setText(R.string.check_price);
                    }

                    //monthly subscription
                    View monthlyPlan= findViewById(R.id.monthly);
                    ((AutoResizeTextView) monthlyPlan.findViewById(R.id.price_period)).setText(R.string.one_month);
                    ((AutoResizeTextView) monthlyPlan.findViewById(R.id.price_period)).setAllCaps(true);

                    monthlyPlan.findViewById(R.id.divider).setVisibility(View.VISIBLE);

                    // The monthly price is shown as is. Dividing by 1d only makes it a double for
                    // the formatter.
                    if (biller.getPriceNumMonth() > 0) {
                        if(biller.getCurrecnyMonth().length()>0)
                            format.setCurrency(Currency.getInstance(biller.getCurrecnyMonth()));

                        ((AutoResizeTextView) monthlyPlan.findViewById(R.id.price_value)).setText(
                                getString(R.string.price_month).replace("%",
                                format.format((biller.getPriceNumMonth() / 1d))));
                    } else {
                        ((AutoResizeTextView) monthlyPlan.findViewById(R.id.price_value)).setText(R.string.check_price);
                    }

                    //lifetime subscription
                    View lifetimePlan= findViewById(R.id.life);
                    ((AutoResizeTextView) lifetimePlan.findViewById(R.id.price_period)).setText(R.string.lifetime);
                    ((AutoResizeTextView) lifetimePlan.findViewById(R.id.price_period)).setAllCaps(true);

                    lifetimePlan.findViewById(R.id.divider).setVisibility(View.VISIBLE);

                    // The lifetime price is shown as a single amount, with no per-month breakdown.
                    if (biller.getPriceNumLife() > 0) {
                        if(biller.getCurrecnyLife().length()>0)
                            format.setCurrency(Currency.getInstance(biller.getCurrecnyLife()));

                        ((AutoResizeTextView) lifetimePlan.findViewById(R.id.price_value)).setText(format.format(biller.getPriceNumLife()));
                    } else {
                        ((AutoResizeTextView) lifetimePlan.findViewById(R.id.price_value)).setText(R.string.check_price);
                    }

                    ((TextView) findViewById(R.id.price)).setText(R.string.confirm);

                    findViewById(R.id.price).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn).setVisibility(View.VISIBLE);
                    findViewById(R.id.option_wrapper).setVisibility(View.VISIBLE);
                } else {
                    ((TextView) findViewById(R.id.price)).setText(R.string.check_price);
                    // With no result the button stays visible under the "check price" text, but no
                    // plan is visible to choose.
                    findViewById(R.id.price).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn).setVisibility(View.VISIBLE);
                    findViewById(R.id.option_wrapper).setVisibility(View.INVISIBLE);
                }

                // The yearly card is always the default selection when prices finish loading,
                // replacing any earlier choice. The first time this runs, unselectItem does
                // nothing because select_v is still null.
                unselectItem();
                selectItem(findViewById(R.id.yearly));
            } catch (Exception e) {
            }

            super.onPostExecute(result);
        }
    }
}
