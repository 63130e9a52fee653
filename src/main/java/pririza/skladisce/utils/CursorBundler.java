/*
 * Copies the rows of an Android Cursor into a list of Bundles. Only rows accepted by an optional
 * BundleCondition are copied, and each column is stored as a string under its own name or under a
 * name from an optional BundleFieldMapper. The shorter overloads pass null for whatever they omit,
 * and the cursor is not closed here.
 */
package pririza.skladisce.utils;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;

public class CursorBundler {

    public interface BundleCondition {
        boolean shouldBundle(Cursor cursor);
    }

    //map cursor field name to custom bundle name
    public interface BundleFieldMapper {
        String mapField(String cursorField);
    }

    public static ArrayList<Bundle> cursorBundler(@NonNull Cursor cursor, BundleCondition bundleCondition, BundleFieldMapper fieldMapper) {

        ArrayList<Bundle> outputBundles = new ArrayList<>();

        // A closed cursor yields an empty list instead of an exception from the reads below.
        if(cursor.isClosed()) {
            Logger.w("Passed cursor is already closed - returning list with 0 results.");
            return outputBundles;
        }

        if(cursor.getCount() > 0) {
            // moveToNext continues from the cursor's current position: a fresh cursor starts
            // before the first row, but rows already passed are not revisited.
            while(cursor.moveToNext()) {

                // The condition reads the cursor at the current row; moving the cursor inside it
                // would shift which rows the loop visits.
                if(bundleCondition != null && !bundleCondition.shouldBundle(cursor)) {
                    continue;
                }

                //create new bundle
                Bundle newBundle = new Bundle();

                //iterate cursor columns
                for(String columnName : cursor.getColumnNames()) {

                    //set new bundle field name; store it
                    String newBundleFieldName = fieldMapper == null ? columnName : fieldMapper.mapField(columnName);
                    // Every column is read with getString, so numbers arrive as text; if the
                    // mapper gives two columns the same name, the later column's value wins.
                    newBundle.putString(newBundleFieldName, cursor.getString(cursor.getColumnIndex(columnName)));
                }

                //add new bundle to collection
                outputBundles.add(newBundle);
            }
        }

        return outputBundles;
    }

    public static ArrayList<Bundle> cursorBundler(@NonNull Cursor cursor) {
        return cursorBundler(cursor, null, null);
    }

    public static ArrayList<Bundle> cursorBundler(@NonNull Cursor cursor, BundleCondition bundleCondition) {
        return cursorBundler(cursor, bundleCondition, null);
    }

    public static ArrayList<Bundle> cursorBundler(@NonNull Cursor cursor, BundleFieldMapper fieldMapper) {
        return cursorBundler(cursor, null, fieldMapper);
    }
}
