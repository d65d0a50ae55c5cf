// Stand-in for the Play store's billing service (Play Billing cannot be had here). It lists the products named in
// prices.properties with their prices and answers every purchase and restore unpaid (nothing owned).
package standin.billing;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class BillingStore {
    public static final int OK = 0, NOT_PAID = 1, UNKNOWN_PRODUCT = 2;

    public static class Product {
        public final String id, currency;
        public final double price;

        Product(String id, double price, String currency) {
            this.id = id;
            this.price = price;
            this.currency = currency;
        }
    }

    private static boolean paid = false;
    private static final Set<String> owned = new LinkedHashSet<>();

    public boolean isBillingSupported() {
        return true;
    }

    public boolean isSubscriptionSupported() {
        return true;
    }

    /** Details of the asked products that the store sells, read from prices.properties ("id=price currency"). */
    public Map<String, Product> queryProducts(List<String> ids) {
        Map<String, Product> result = new HashMap<>();
        Properties prices = new Properties();
        try (InputStream in = BillingStore.class.getResourceAsStream("prices.properties")) {
            prices.load(in);
        } catch (Exception e) {
            return result;
        }
        for (String id : ids) {
            String[] p = prices.getProperty(id, "").trim().split("\\s+");
            if (p.length == 2) result.put(id, new Product(id, Double.parseDouble(p[0]), p[1]));
        }
        return result;
    }

    public synchronized int purchase(String productId) {
        if (queryProducts(List.of(productId)).isEmpty()) return UNKNOWN_PRODUCT;
        if (!paid) return NOT_PAID;
        owned.add(productId);
        return OK;
    }

    public synchronized List<String> queryPurchases() {
        return new ArrayList<>(owned);
    }
}
