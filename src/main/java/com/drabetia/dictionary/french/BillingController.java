package com.drabetia.dictionary.french;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Currency;
import java.util.List;
import java.util.Map;

import standin.billing.BillingStore;

/**
 * The screen's link to the store: product prices, purchases and restores of the three premium
 * products. Results go to the caller's Handler as "action" ("paid", "cloud" or "error") and "message".
 */
public class BillingController {
    private static final long DAY = 24L * 3600 * 1000;
    private static volatile boolean ownsLife = false;

    private Activity activity;
    private BillingStore store;
    private volatile boolean ready = false;
    private String yearId, monthId, lifeId;
    private Map<String, BillingStore.Product> products;

    public BillingController(Activity activity) {
        this.activity = activity;
        yearId = activity.getString(R.string.pro_id_sub);
        monthId = activity.getString(R.string.pro_id_sub_monthly);
        lifeId = activity.getString(R.string.pro_id_life);
    }

    public void init(boolean restore) {
        init(restore, activity);
    }

    /** Connects to the store and fetches the products' details in the background; isReady() turns true after. */
    public void init(boolean restore, Activity activity) {
        this.activity = activity;
        store = new BillingStore();
        final BillingStore s = store;
        new Thread(new Runnable() {
            @Override
            public void run() {
                products = s.queryProducts(Arrays.asList(yearId, monthId, lifeId));
                ownsLife = s.queryPurchases().contains(lifeId);
                ready = true;
            }
        }).start();
    }

    public boolean isReady() {
        return ready;
    }

    public Object getBiller() {
        return store;
    }

    public void clear() {
        store = null;
    }

    public boolean getSupportBilling() {
        return store != null && store.isBillingSupported();
    }

    public boolean supportSubscription() {
        return store != null && store.isSubscriptionSupported();
    }

    /** Whether the lifetime product is owned, as the store last said. */
    public static boolean containPro() {
        return ownsLife;
    }

    /** The yearly price for display; "" until the details are fetched. */
    public String getPrice() {
        BillingStore.Product p = product(yearId);
        if (p == null) return "";
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(p.currency));
        return format.format(p.price);
    }

    private BillingStore.Product product(String id) {
        return products == null ? null : products.get(id);
    }

    public double getPriceNum() {
        return product(yearId) == null ? 0 : product(yearId).price;
    }

    public String getCurrecny() {
        return product(yearId) == null ? "" : product(yearId).currency;
    }

    public double getPriceNumMonth() {
        return product(monthId) == null ? 0 : product(monthId).price;
    }

    public String getCurrecnyMonth() {
        return product(monthId) == null ? "" : product(monthId).currency;
    }

    public double getPriceNumLife() {
        return product(lifeId) == null ? 0 : product(lifeId).price;
    }

    public String getCurrecnyLife() {
        return product(lifeId) == null ? "" : product(lifeId).currency;
    }

    /** Buys the product; when the store answers paid, premium is kept and backed up to Drive. */
    public void startPurchase(final Handler handler, final String productId) {
        final BillingStore s = store;
        if (s == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                int code = s.purchase(productId);
                if (code == BillingStore.OK) {
                    grant(Arrays.asList(productId));
                    send(handler, "paid", activity.getString(R.string.purchase_result_success));
                    if (activity instanceof ActivityClass) ((ActivityClass) activity).backupPro();
                } else {
                    send(handler, "error", activity.getString(R.string.purchase_result_fail));
                }
            }
        }).start();
    }

    /** Restores the store's purchases; with none there, asks for the Drive pro backup ("cloud"). */
    public void startRestore(final Handler handler) {
        final BillingStore s = store;
        if (s == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> owned = s.queryPurchases();
                owned.retainAll(Arrays.asList(yearId, monthId, lifeId));
                ownsLife = owned.contains(lifeId);
                if (owned.isEmpty()) {
                    send(handler, "cloud", "");
                    return;
                }
                grant(owned);
                send(handler, "paid", activity.getString(R.string.purchase_result_success2) + "\n\n"
                        + activity.getString(R.string.purchase_result_success));
            }
        }).start();
    }

    private void grant(List<String> ids) {
        SharedClass.setProBackupFile2(activity, String.join("|", ids));
        long expiry = -1;
        if (!SharedClass.getProBackupFile(activity).contains(lifeId))
            expiry = System.currentTimeMillis() + (ids.contains(yearId) ? 366 : 31) * DAY;
        if (ids.contains(lifeId)) ownsLife = true;
        CheckPremiumHelper.updateExpiry(activity, expiry);
        SharedClass.pro = true;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedClass.unLock(activity, false);
            }
        });
    }

    private static void send(Handler handler, String action, String message) {
        if (handler == null) return;
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("action", action);
        data.putString("message", message);
        msg.setData(data);
        handler.sendMessage(msg);
    }
}
