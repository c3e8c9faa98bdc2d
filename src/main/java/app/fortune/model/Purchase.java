/*
 * Wraps one TransactionDetails from the anjlab in-app billing library in a public field.
 */
package app.fortune.model;

import com.anjlab.android.iab.v3.TransactionDetails;

public class Purchase {
    public TransactionDetails puchaseDetail;
    public Purchase(TransactionDetails puchaseDetail) {
        this.puchaseDetail = puchaseDetail;
    }
}
