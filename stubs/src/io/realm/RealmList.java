/*
 * Stand-in for the Realm 2.x/3.0 database library. Only Realm 10.x is served, whose API differs,
 * and the real engine needs native libraries no machine here loads. The app's dbModel classes and
 * the generated io.realm proxies compile against this; nothing in the app opens a Realm at run time.
 * A list of models; here always a plain in-memory list.
 */
package io.realm;

import java.util.ArrayList;

public class RealmList<E extends RealmModel> extends ArrayList<E> {

    public RealmList() {
    }
}
