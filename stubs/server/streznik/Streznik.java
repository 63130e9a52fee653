/*
 * Stand-in for the company's server, which can't be had here. One Java program apart from the
 * app's build, on the JDK's own HTTP server, listening on 127.0.0.1:
 *
 *     java stubs/server/streznik/Streznik.java 8000 [data folder, stubs/server by default]
 *
 * It serves what HttpClient asks for (login, getArt, getNarocila, updateNarocilo) from the TSV
 * files in the data folder: uporabniki.tsv, artikli.tsv, narocila.tsv (an order's day is given as
 * days from today) and postavke.tsv. updateNarocilo changes the orders in memory only.
 */
package streznik;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Streznik {

    private static final DateTimeFormatter DATUM_SLO = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final List<Map<String, String>> uporabniki;
    private final String artikli;
    /** Orders by id, each a map of its columns; its items under their ids in postavke. */
    private final Map<Integer, Map<String, String>> narocila = new LinkedHashMap<>();
    private final Map<Integer, Map<Integer, String[]>> postavke = new HashMap<>();

    private HttpServer server;

    public Streznik(Path podatki) throws IOException {
        uporabniki = beriTsv(podatki.resolve("uporabniki.tsv"));
        artikli = new String(Files.readAllBytes(podatki.resolve("artikli.tsv")), StandardCharsets.UTF_8);
        for (Map<String, String> narocilo : beriTsv(podatki.resolve("narocila.tsv"))) {
            LocalDate dan = LocalDate.now().plusDays(Integer.parseInt(narocilo.get("DAN")));
            narocilo.put("DATUM", dan + " " + narocilo.get("URA"));
            narocilo.put("SPREMEMBA", narocilo.get("DATUM"));
            int id = Integer.parseInt(narocilo.get("NAROCILO_ID"));
            narocila.put(id, narocilo);
            postavke.put(id, new LinkedHashMap<>());
        }
        for (Map<String, String> p : beriTsv(podatki.resolve("postavke.tsv"))) {
            String[] postavka = {p.get("NAROCILO_ID"), p.get("POSTAVKA_ID"), p.get("UPORABNIK_ID"),
                    p.get("NAROCENA_KOLICINA"), p.get("ARTIKEL_ID"), p.get("IZDANA_KOLICINA"), p.get("IZBRISANO")};
            postavke.get(Integer.parseInt(postavka[0])).put(Integer.parseInt(postavka[1]), postavka);
        }
    }

    private static List<Map<String, String>> beriTsv(Path datoteka) throws IOException {
        List<String> vrstice = Files.readAllLines(datoteka, StandardCharsets.UTF_8);
        String[] glava = vrstice.get(0).split("\t");
        List<Map<String, String>> zapisi = new ArrayList<>();
        for (String vrstica : vrstice.subList(1, vrstice.size())) {
            if (vrstica.trim().isEmpty()) continue;
            String[] vrednosti = vrstica.split("\t", -1);
            Map<String, String> zapis = new LinkedHashMap<>();
            for (int i = 0; i < glava.length; i++) zapis.put(glava[i], i < vrednosti.length ? vrednosti[i] : "");
            zapisi.add(zapis);
        }
        return zapisi;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::obdelaj);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private synchronized void obdelaj(HttpExchange exchange) throws IOException {
        Map<String, String> parametri = parametri(exchange.getRequestURI().getRawQuery());
        String pot = exchange.getRequestURI().getPath();
        Map<String, String> uporabnik = najdiUporabnika(parametri.get("uporabnik"), parametri.get("pw"));
        if (uporabnik == null) {
            odgovori(exchange, 401, "Napačno uporabniško ime ali geslo.");
        } else if (pot.equals("/login")) {
            odgovori(exchange, 200, login(uporabnik));
        } else if (pot.equals("/getArt")) {
            odgovori(exchange, 200, artikli);
        } else if (pot.equals("/getNarocila") && parametri.containsKey("datum")) {
            odgovori(exchange, 200, getNarocila(LocalDate.parse(parametri.get("datum"), DATUM_SLO).toString()));
        } else if (pot.equals("/updateNarocilo") && exchange.getRequestMethod().equals("POST")) {
            String vsebina = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String napaka = updateNarocilo(vsebina, parametri.get("datum"));
            odgovori(exchange, napaka == null ? 200 : 400, napaka == null ? "OK" : napaka);
        } else {
            odgovori(exchange, 404, "Neznana zahteva: " + pot);
        }
    }

    private static Map<String, String> parametri(String query) {
        Map<String, String> parametri = new HashMap<>();
        if (query == null) return parametri;
        for (String par : query.split("&")) {
            int i = par.indexOf('=');
            if (i > 0) parametri.put(par.substring(0, i), URLDecoder.decode(par.substring(i + 1), StandardCharsets.UTF_8));
        }
        return parametri;
    }

    private Map<String, String> najdiUporabnika(String ime, String geslo) {
        for (Map<String, String> uporabnik : uporabniki) {
            if (uporabnik.get("UPORABNIK").equals(ime) && uporabnik.get("GESLO").equals(geslo)) return uporabnik;
        }
        return null;
    }

    /** The user's line; where the user has them, a blank line and the message and service addresses. */
    private static String login(Map<String, String> u) {
        String odgovor = "UPORABNIK\tUPORABNIK_IME\tGESLO\tLIMITED\n"
                + u.get("UPORABNIK") + "\t" + u.get("UPORABNIK_IME") + "\t" + u.get("GESLO") + "\t" + u.get("LIMITED") + "\n";
        if (!u.get("msgapp").isEmpty() || !u.get("serapp").isEmpty()) {
            odgovor += "\nmsgapp\tserapp\n" + u.get("msgapp") + "\t" + u.get("serapp") + "\n";
        }
        return odgovor;
    }

    /** For each order of that day a G line, then its P lines. */
    private String getNarocila(String dan) {
        StringBuilder odgovor = new StringBuilder();
        for (Map<String, String> narocilo : narocila.values()) {
            if (!narocilo.get("DATUM").startsWith(dan)) continue;
            int id = Integer.parseInt(narocilo.get("NAROCILO_ID"));
            odgovor.append(String.join("\t", "G", narocilo.get("NAROCILO_ID"), narocilo.get("DATUM"),
                    narocilo.get("STATUS"), narocilo.get("SPREMEMBA"), String.valueOf(postavke.get(id).size()))).append('\n');
            for (String[] postavka : postavke.get(id).values()) {
                odgovor.append("P\t").append(String.join("\t", postavka)).append('\n');
            }
        }
        return odgovor.toString();
    }

    /**
     * Applies a body as ContentParser.deparsePostavke writes it; the error's text, or null when
     * the order was changed.
     */
    private String updateNarocilo(String vsebina, String datum) {
        String[] vrstice = vsebina.split("\n");
        String[] g = vrstice[0].split("\t", -1);
        if (!g[0].equals("G") || g.length < 4) return "NAPAKA: ni vrstice naročila.";
        Map<String, String> narocilo;
        int id;
        List<String[]> nove = new ArrayList<>();
        try {
            id = Integer.parseInt(g[1]);
            narocilo = narocila.get(id);
            if (narocilo == null) return "NAPAKA: neznano naročilo " + id + ".";
            Integer.parseInt(g[3]);
            for (int i = 1; i < vrstice.length; i++) {
                if (vrstice[i].trim().isEmpty()) continue;
                String[] p = vrstice[i].split("\t", -1);
                if (!p[0].equals("P") || p.length < 8 || Integer.parseInt(p[1]) != id) {
                    return "NAPAKA: neveljavna postavka v vrstici " + (i + 1) + ".";
                }
                Integer.parseInt(p[2]);
                Integer.parseInt(p[5]);
                nove.add(new String[]{p[1], p[2], p[3], p[4], p[5], p[6], p[7]});
            }
        } catch (NumberFormatException e) {
            return "NAPAKA: neveljavna številka: " + e.getMessage();
        }
        narocilo.put("STATUS", g[3]);
        narocilo.put("SPREMEMBA", datum);
        for (String[] postavka : nove) {
            Map<Integer, String[]> obstojece = postavke.get(id);
            String[] stara = obstojece.get(Integer.parseInt(postavka[1]));
            if (stara != null) {
                stara[5] = postavka[5];
                stara[6] = postavka[6];
            } else {
                obstojece.put(Integer.parseInt(postavka[1]), postavka);
            }
        }
        return null;
    }

    private static void odgovori(HttpExchange exchange, int status, String vsebina) throws IOException {
        byte[] bajti = vsebina.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bajti.length == 0 ? -1 : bajti.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bajti);
        }
    }

    public static void main(String[] args) throws IOException {
        Streznik streznik = new Streznik(Paths.get(args.length > 1 ? args[1] : "stubs/server"));
        streznik.start(Integer.parseInt(args[0]));
        System.out.println("Strežnik posluša na 127.0.0.1:" + streznik.getPort());
    }
}
