/*
 * Stand-in for the Realm 2.x/3.0 database library. Only Realm 10.x is served, whose API differs,
 * and the real engine needs native libraries no machine here loads. The app's dbModel classes and
 * the generated io.realm proxies compile against this; nothing in the app opens a Realm at run time.
 * The classes stored in one realm, each in a table named "class_" + class name.
 */
package io.realm;

import java.util.HashMap;
import java.util.Map;

import io.realm.internal.ColumnInfo;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

public class RealmSchema {

    private static final String TABLE_PREFIX = "class_";

    private final SharedRealm sharedRealm;
    private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();

    RealmSchema(SharedRealm sharedRealm) {
        this.sharedRealm = sharedRealm;
    }

    public boolean contains(String className) {
        return sharedRealm.hasTable(TABLE_PREFIX + className);
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema(sharedRealm.getTable(TABLE_PREFIX + className));
    }

    public RealmObjectSchema get(String className) {
        return contains(className) ? new RealmObjectSchema(sharedRealm.getTable(TABLE_PREFIX + className)) : null;
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        return sharedRealm.getTable(TABLE_PREFIX + clazz.getSimpleName());
    }

    /** Column indices of the class's table, checked once by its proxy's validateTable. */
    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo info = columnInfos.get(clazz);
        if (info == null) {
            try {
                info = (ColumnInfo) Realm.proxyClass(clazz).getMethod("validateTable", SharedRealm.class, boolean.class)
                        .invoke(null, sharedRealm, false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("No usable proxy for " + clazz.getName(), e);
            }
            columnInfos.put(clazz, info);
        }
        return info;
    }
}
