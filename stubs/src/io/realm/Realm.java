/*
 * Stand-in for the Realm 2.x/3.0 database library. Only Realm 10.x is served, whose API differs,
 * and the real engine needs native libraries no machine here loads. The app's dbModel classes and
 * the generated io.realm proxies compile against this; nothing in the app opens a Realm at run time.
 * A realm over in-memory tables. The class-specific work is done by each model's generated proxy
 * (io.realm.<Model>RealmProxy), found by name.
 */
package io.realm;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;

import io.realm.internal.RealmObjectProxy;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

public class Realm extends BaseRealm {

    Realm(SharedRealm sharedRealm) {
        super(sharedRealm);
    }

    Table getTable(Class<? extends RealmModel> clazz) {
        return schema.getTable(clazz);
    }

    /** Adds a row to the class's table and returns a proxy over it. */
    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        Table table = getTable(clazz);
        long rowIndex = Table.nativeAddEmptyRow(table.getNativeTablePointer(), 1);
        RealmObjectContext context = objectContext.get();
        context.set(this, table.getRow(rowIndex), schema.getColumnInfo(clazz), acceptDefaultValue, excludeFields);
        try {
            Constructor<?> constructor = proxyClass(clazz).getDeclaredConstructor();
            constructor.setAccessible(true);
            return clazz.cast(constructor.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No usable proxy for " + clazz.getName(), e);
        } finally {
            context.clear();
        }
    }

    /** Copies an unmanaged object into this realm through its proxy's copyOrUpdate. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        try {
            return (E) proxyClass(object.getClass()).getMethod("copyOrUpdate", Realm.class, object.getClass(), boolean.class, java.util.Map.class)
                    .invoke(null, this, object, false, new HashMap<RealmModel, RealmObjectProxy>());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No usable proxy for " + object.getClass().getName(), e);
        }
    }

    static Class<?> proxyClass(Class<?> clazz) throws ClassNotFoundException {
        return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
    }
}
