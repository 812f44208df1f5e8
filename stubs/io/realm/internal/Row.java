// Stand-in for Realm's io.realm.internal.Row (a row of a native table): compile-only. The generated
// proxies read and write through it; the in-memory store never gives a model a row.
package io.realm.internal;

import java.util.Date;

public interface Row {
    long getIndex();
    Table getTable();
    long getLong(long columnIndex);
    void setLong(long columnIndex, long value);
    boolean getBoolean(long columnIndex);
    void setBoolean(long columnIndex, boolean value);
    String getString(long columnIndex);
    void setString(long columnIndex, String value);
    Date getDate(long columnIndex);
    void setDate(long columnIndex, Date date);
    boolean isNull(long columnIndex);
    void setNull(long columnIndex);
    boolean isNullLink(long columnIndex);
    void nullifyLink(long columnIndex);
    long getLink(long columnIndex);
    void setLink(long columnIndex, long value);
    LinkView getLinkList(long columnIndex);
}
