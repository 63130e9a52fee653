/*
 * Converts between the server's tab-separated text and the Artikel, Narocilo and Postavka
 * entities. The deparse methods write one G line for a Narocilo followed by one P line per
 * Postavka, with a tab after each field. parseNarocila reads lines of the same G/P shape against
 * fixed column lists, while parseArtikli takes its columns from the input's first line. Both hand
 * each line to TdvParser, and parseIntTry turns bad or blank numbers into null instead of failing
 * the parse; any other exception empties the result lists.
 */
package pririza.skladisce.utils;

import pririza.skladisce.database.entities.Artikel;
import pririza.skladisce.database.entities.Narocilo;
import pririza.skladisce.database.entities.Postavka;

import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContentParser {

    /**
     * Fields follow the order of the first four names in narocilaColumnsExpected and are appended
     * without emptyIfNull; for id 5, datum D and status 2 the result is "G\t5\tD\t2\t", with a
     * trailing tab and no newline.
     */
    public static String deparseNarocilo(Narocilo narocilo) {
        StringBuilder outputString = new StringBuilder();

        outputString.append("G").append("\t");
        outputString.append(narocilo.id).append("\t");
        outputString.append(narocilo.datum).append("\t");
        outputString.append(narocilo.status).append("\t");

        Logger.v(outputString.toString());

        return outputString.toString();
    }

    /**
     * Field order matches postavkeColumnsExpected after its marker. Null fields become empty
     * columns: narociloId 5, id 7, uporabnik null, naročena 3, artikel 12, the rest null gives
     * "P\t5\t7\t\t3\t12\t\t\t\n".
     */
    public static String deparsePostavke(Narocilo narocilo, List<Postavka> postavke) {
        StringBuilder outputObject = new StringBuilder();

        //first line
        outputObject.append(deparseNarocilo(narocilo)).append("\n");

        //postavke
        for (Postavka postavka : postavke) {
            outputObject.append("P").append("\t");
            outputObject.append(postavka.narociloId).append("\t");
            outputObject.append(postavka.id).append("\t");
            outputObject.append(emptyIfNull(postavka.uporabnik)).append("\t");
            outputObject.append(emptyIfNull(postavka.narocenaKolicina)).append("\t");
            outputObject.append(postavka.artikelId).append("\t");
            outputObject.append(emptyIfNull(postavka.izdanaKolicina)).append("\t");
            outputObject.append(emptyIfNull(postavka.izbrisano)).append("\t");
            outputObject.append("\n");
        }

        Logger.v(outputObject.toString());

        return outputObject.toString();
    }

    /**
     * Returns a map whose "G" key holds the Narocilo list and whose "P" key holds the Postavka
     * list. Lines are classified by their first character only, and blank or other lines are
     * skipped.
     */
    public static HashMap<String, List> parseNarocila(String input) {
        BufferedReader inputReader = new BufferedReader(new StringReader(input));
        String line;
        ArrayList<Narocilo> narocilaList = new ArrayList<>();
        ArrayList<Postavka> postavkeList = new ArrayList<>();

        try {
            // The names starting with "__" are never read back from the map; they only hold places
            // so that later names line up with their columns.
            final String[] narocilaColumnsExpected =    {"__g", NarociloColumns.ID, NarociloColumns.DATUM, NarociloColumns.STATUS, "__cas_spremembe", "__stevilo_postavk"};
            final String[] postavkeColumnsExpected =    {"__p", PostavkaColumns.MASTER, PostavkaColumns.ID, PostavkaColumns.UPORABNIK, PostavkaColumns.NAROCENA_KOLICINA, PostavkaColumns.ARTIKEL, PostavkaColumns.IZDANA_KOLICINA, PostavkaColumns.IZBRISANO};

            while ((line = inputReader.readLine()) != null) {

                if (line.startsWith("G")) {
                    HashMap<String, String> lineValuesHashMap = TdvParser.parseValuesLine(narocilaColumnsExpected, line);
                    Narocilo narocilo = new Narocilo();

                    // parseIntTry can return null here, so id and status are null when their field
                    // is blank or not a number.
                    narocilo.id = parseIntTry(lineValuesHashMap.get(NarociloColumns.ID));
                    narocilo.datum = lineValuesHashMap.get(NarociloColumns.DATUM);
                    narocilo.status = parseIntTry(lineValuesHashMap.get(NarociloColumns.STATUS));
                    narocilaList.add(narocilo);

                } else if (line.startsWith("P")) {
                    HashMap<String, String> lineValuesHashMap = TdvParser.parseValuesLine(postavkeColumnsExpected, line);
                    Postavka postavka = new Postavka();

                    postavka.narociloId = parseIntTry(lineValuesHashMap.get(PostavkaColumns.MASTER));
                    postavka.id = parseIntTry(lineValuesHashMap.get(PostavkaColumns.ID));
                    postavka.uporabnik = parseIntTry(lineValuesHashMap.get(PostavkaColumns.UPORABNIK));
                    postavka.narocenaKolicina = parseIntTry(lineValuesHashMap.get(PostavkaColumns.NAROCENA_KOLICINA));
                    postavka.artikelId = parseIntTry(lineValuesHashMap.get(PostavkaColumns.ARTIKEL));
                    postavka.izdanaKolicina = parseIntTry(lineValuesHashMap.get(PostavkaColumns.IZDANA_KOLICINA));
                    String izbrisanoString = lineValuesHashMap.get(PostavkaColumns.IZBRISANO);
                    // Any non-blank value other than exactly "0" sets the flag: "1" gives 1, and
                    // so does " 0" because it is not equal to "0". Blank, missing or "0" leave the
                    // field at its default.
                    if(izbrisanoString != null && !izbrisanoString.trim().isEmpty() && !izbrisanoString.equals("0")) {
                        postavka.izbrisano = 1;
                    }
                    postavkeList.add(postavka);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // No partial lists: an order stored with only some of its items is not fetched again.
            narocilaList.clear();
            postavkeList.clear();
        }
        // The map holds raw Lists, so callers cast the "G" entry to Narocilo elements and the "P"
        // entry to Postavka elements.
        HashMap<String, List> output = new HashMap<>(2);
        output.put("G", narocilaList);
        output.put("P", postavkeList);
        return output;
    }

    /**
     * The header line decides which column each name maps to, so the server may reorder columns;
     * blank data lines are skipped.
     */
    public static ArrayList<Artikel> parseArtikli(String input) {
        BufferedReader inputReader = new BufferedReader(new StringReader(input));
        String line;
        ArrayList<Artikel> artikli = new ArrayList<>();
        String[] columns;

        try {
            final String header = inputReader.readLine();
            columns = TdvParser.parseHeaderLine(header);

            line = inputReader.readLine();
            while (line != null) {

                if (!line.trim().isEmpty()) {
                    Artikel artikel = new Artikel();
                    HashMap<String, String> lineValuesHashMap = TdvParser.parseValuesLine(columns, line);

                    // Lookups go by header name, so a column missing from the header yields null,
                    // and parseIntTry then returns null without logging.
                    artikel.id = parseIntTry(lineValuesHashMap.get(ArtikelColumns.SIFRA));
                    artikel.opis = lineValuesHashMap.get(ArtikelColumns.OPISART);
                    // The code columns store null instead of blank text, while opis and ponor keep
                    // the raw string.
                    artikel.koda1 = nullIfEmpty(lineValuesHashMap.get(ArtikelColumns.KODA1));
                    artikel.koda2 = nullIfEmpty(lineValuesHashMap.get(ArtikelColumns.KODA2));
                    artikel.koda3 = nullIfEmpty(lineValuesHashMap.get(ArtikelColumns.KODA3));
                    artikel.koda4 = nullIfEmpty(lineValuesHashMap.get(ArtikelColumns.KODA4));
                    artikel.usr = parseIntTry(lineValuesHashMap.get(ArtikelColumns.USR));
                    artikel.stanje = parseIntTry(lineValuesHashMap.get(ArtikelColumns.STANJE));
                    artikel.status = parseIntTry(lineValuesHashMap.get(ArtikelColumns.STATUS));
                    artikel.scansta = parseIntTry(lineValuesHashMap.get(ArtikelColumns.SCANSTA));
                    artikel.vrstniRed = parseIntTry(lineValuesHashMap.get(ArtikelColumns.VRSTNIRED));
                    artikel.minKol = parseIntTry(lineValuesHashMap.get(ArtikelColumns.MINKOL));
                    artikel.maxKol = parseIntTry(lineValuesHashMap.get(ArtikelColumns.MAKSKOL));
                    artikel.enotaPak = parseIntTry(lineValuesHashMap.get(ArtikelColumns.ENOTAPAK));
                    artikel.zaloga = parseIntTry(lineValuesHashMap.get(ArtikelColumns.ZALOGA));
                    artikel.ponor = lineValuesHashMap.get(ArtikelColumns.PONOR);


                    artikli.add(artikel);
                }
                line = inputReader.readLine();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // No partial list: once articles are stored, they are not fetched again.
            artikli.clear();
        }

        return artikli;
    }

    /**
     * Integer.parseInt throws NumberFormatException for null too, so null, blank and non-numeric
     * input all give null. The warning is logged only for non-blank text: "12" gives 12, "" gives
     * null silently, " 12" and "2147483648" give null with a warning.
     */
    private static Integer parseIntTry(String input) {
        Integer output;
        try {
            output = Integer.parseInt(input);
        } catch (NumberFormatException e) {
            if(input != null && !input.trim().isEmpty()) Logger.w(e.getMessage());
            output = null;
        }
        return output;
    }

    private static String nullIfEmpty(String input) {
        return input == null || input.trim().isEmpty() ? null : input;
    }

    /**
     * Returns Object so StringBuilder.append writes the value's toString, and null becomes an
     * empty column instead of the text "null".
     */
    private static Object emptyIfNull(Object input) {
        return input == null ? "" : input;
    }

    /**
     * Header names used as map keys in parseNarocila; MASTER holds the same string as
     * NarociloColumns.ID.
     */
    private static class PostavkaColumns {
        private final static String MASTER = "NAROCILO_ID";
        private final static String ID = "POSTAVKA_ID";
        private final static String UPORABNIK = "UPORABNIK_ID";
        private final static String NAROCENA_KOLICINA = "NAROCENA_KOLICINA";
        private final static String ARTIKEL = "ARTIKEL_ID";
        private final static String IZDANA_KOLICINA = "IZDANA_KOLICINA";
        private final static String IZBRISANO = "IZBRISANO";
    }

    /**
     * Names must match the header of the parsed input exactly, since parseArtikli looks up each
     * value by string key.
     */
    private static class ArtikelColumns {
        private final static String SIFRA = "SIFRA";
        private final static String OPISART = "OPISART";
        private final static String KODA1 = "KODA1";
        private final static String KODA2 = "KODA2";
        private final static String KODA3 = "KODA3";
        private final static String KODA4 = "KODA4";
        private final static String USR = "USR";
        private final static String STANJE = "STANJE";
        private final static String STATUS = "STATUS";
        private final static String SCANSTA = "SCANSTA";
        private final static String VRSTNIRED = "VRSTNIRED";
        private final static String MINKOL = "MINKOL";
        private final static String MAKSKOL = "MAKSKOL";
        private final static String ENOTAPAK = "ENOTAPAK";
        private final static String ZALOGA = "ZAL10";
        private final static String PONOR = "PONOR";
    }

    private static class NarociloColumns {
        private final static String ID = "NAROCILO_ID";
        private final static String DATUM = "DATUM";
        private final static String STATUS = "STATUS";
        private final static String TIP = "TIP";
    }
}
