/*
 * Stand-in for the Realm 2.x/3.0 database library. Only Realm 10.x is served, whose API differs,
 * and the real engine needs native libraries no machine here loads. The app's dbModel classes and
 * the generated io.realm proxies compile against this; nothing in the app opens a Realm at run time.
 * Column types the proxies name.
 */
package io.realm;

public enum RealmFieldType {
    INTEGER,
    STRING
}
