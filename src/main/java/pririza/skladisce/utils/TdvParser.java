/*
 * Parses tab-separated text in which a header line supplies field names and each value line is
 * matched to them by column position, giving either a HashMap or an Android Bundle. Callers split
 * the header once with parseHeaderLine and pass that array to the value-line methods;
 * parseValuesSingleLine does both steps on a two-line string. Missing columns become empty
 * strings, and values beyond the header's length are dropped.
 */
package pririza.skladisce.utils;

import android.os.Bundle;
import android.support.annotation.NonNull;

import java.util.HashMap;

public class TdvParser
{

    @NonNull
    public static String[] parseHeaderLine(@NonNull String headerLine)
    {
        String[] rawHeader = headerLine.split("\t");
        // Only header names are trimmed, so keys carry no stray spaces or a trailing carriage
        // return; values are stored exactly as split.
        for (int i=0; i<rawHeader.length; i++) rawHeader[i] = rawHeader[i].trim();
        return rawHeader;
    }

    @NonNull
    public static HashMap<String,String> parseValuesLine(@NonNull String[] header, @NonNull String valueLine)
    {
        String[] rawValues = valueLine.split("\t");
        HashMap<String,String> properties = new HashMap<>();
        for (int i=0; i<header.length; i++)
        {
            // String.split drops trailing empty fields, so with header [A,B,C] the line "x\t\t"
            // splits to just ["x"] and B and C get "" here; a repeated header name keeps the value
            // of its last column.
            if (i < rawValues.length) properties.put(header[i], rawValues[i]);
            else properties.put(header[i], "");
        }
        return properties;
    }

    @NonNull
    public static Bundle parseValuesLineToBundle(@NonNull String[] header, @NonNull String valueLine)
    {
        String[] rawValues = valueLine.split("\t");
        Bundle properties = new Bundle();
        for (int i=0; i<header.length; i++)
        {
            if (i < rawValues.length) properties.putString(header[i], rawValues[i]);
            else properties.putString(header[i], "");
        }
        return properties;
    }

    @NonNull
    public static Bundle parseValuesSingleLine(@NonNull String csv)
    {
        // With fewer than two lines an empty Bundle is returned; only the second line is read as
        // values, and any further lines are ignored.
        if (csv.split("\n").length < 2) return new Bundle();
        String[] rawHeader = parseHeaderLine(csv.split("\n")[0]);
        String[] rawValues = csv.split("\n")[1].split("\t");
        Bundle properties = new Bundle();
        try
        {
            for (int i = 0; i < rawHeader.length; i++)
            {
                if (i < rawValues.length) properties.putString(rawHeader[i], rawValues[i]);
                else properties.putString(rawHeader[i], "");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return properties;
    }
}
