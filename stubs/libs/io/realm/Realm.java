// Stand-in for Realm's io.realm.Realm: a handle on the in-memory store (RealmStore) of a
// configuration; transactions, upsert by primary key, queries, detached copies, delete all, close
// (a closed instance refuses further use; closing again does nothing).
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.Closeable;

public class Realm implements Closeable {

    private static RealmConfiguration defaultConfiguration;

    private final RealmStore store;

    private boolean closed;

    private Realm(RealmStore store) {
        this.store = store;
    }

    /** Sets the default configuration if none is set. */
    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        RealmConfiguration configuration;
        synchronized (Realm.class) {
            configuration = defaultConfiguration;
        }
        if (configuration == null) {
            throw new IllegalStateException("Call Realm.init(Context) before opening a Realm.");
        }
        return new Realm(RealmStore.named(configuration.getName()));
    }

    /** Blocks while another thread holds the write transaction. */
    public void beginTransaction() {
        checkOpen();
        store.begin();
    }

    public void commitTransaction() {
        checkOpen();
        store.end();
    }

    /** Runs the block in a write transaction; if it throws, the transaction ends and the error passes on. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            if (store.inTransaction()) {
                commitTransaction();
            }
        }
    }

    /** Runs the block later on the main thread, in its own write transaction. */
    public void executeTransactionAsync(Transaction transaction) {
        checkOpen();
        new Handler(Looper.getMainLooper()).post(() -> new Realm(store).executeTransaction(transaction));
    }

    /** Stores a copy (children with a primary key become rows of their own) and returns the stored object. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        checkOpen();
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        return store.upsert(object);
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> type) {
        checkOpen();
        return new RealmQuery<>(store, type);
    }

    /** A detached deep copy: later changes to it do not reach the store. */
    public <E extends RealmModel> E copyFromRealm(E object) {
        checkOpen();
        return RealmStore.detachedCopy(object);
    }

    public void deleteAll() {
        checkOpen();
        store.deleteAll();
    }

    /** Closes this instance only; other instances on the same store stay open. */
    @Override
    public void close() {
        closed = true;
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
