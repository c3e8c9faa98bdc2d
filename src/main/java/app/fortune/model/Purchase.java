package app.fortune.model;

import c.b.a.a.a.g_2;

/**
 * Holds the given detail as is; the field is spelled puchaseDetail.
 */
public class Purchase {
    public g_2 puchaseDetail;
    public Purchase(g_2 puchaseDetail) {
        this.puchaseDetail = puchaseDetail;
    }
}
