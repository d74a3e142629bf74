/*
 * Declares a single lookup that turns a Uri into a Cursor.
 */
package com.seldetia.app;

import android.database.Cursor;
import android.net.Uri;

/**
 * 按Uri查询并返回Cursor
 */
public interface CursorSource {
    Cursor query(Uri uri);
}
