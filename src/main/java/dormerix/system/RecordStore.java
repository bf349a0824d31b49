package dormerix.system;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStoreException;

/**
 * A record store of the game holding one record, read and written as a stream.
 */
public final class RecordStore {
    private final javax.microedition.rms.RecordStore store;
    private ByteArrayOutputStream written = new ByteArrayOutputStream();

    private RecordStore(javax.microedition.rms.RecordStore store) {
        this.store = store;
    }

    /** Opens a store, or returns null when it does not exist. */
    public static RecordStore open(String name) {
        return open(name, false);
    }

    /** Opens a store for writing, creating it when needed. */
    public static RecordStore create(String name) {
        return open(name, true);
    }

    private static RecordStore open(String name, boolean create) {
        try {
            return new RecordStore(javax.microedition.rms.RecordStore.openRecordStore(name, create));
        } catch (RecordStoreException e) {
            return null;
        }
    }

    /** The record's data, or null when the store holds none. */
    public DataInputStream openInputStream() throws RecordStoreException {
        byte[] data = store.getNumRecords() == 0 ? null : store.getRecord(1);
        return data == null ? null : new DataInputStream(new ByteArrayInputStream(data));
    }

    public DataOutputStream openOutputStream() {
        written.reset();
        return new DataOutputStream(written);
    }

    /** Stores what was written to the output stream as the record. */
    public void flush() throws RecordStoreException {
        byte[] data = written.toByteArray();
        if (store.getNumRecords() == 0) {
            store.addRecord(data, 0, data.length);
        } else {
            store.setRecord(1, data, 0, data.length);
        }
    }

    public void close() throws RecordStoreException {
        store.closeRecordStore();
    }
}
