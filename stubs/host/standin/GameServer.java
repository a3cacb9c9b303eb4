// Stand-in for the game server (vesala.example, game-backend.example), which can't be had here:
// a small HTTPS server on the JDK alone, its state in memory. The JVM's https.proxyHost and
// https.proxyPort point the app's hosts at it: it opens the tunnel that the JVM asks for and speaks
// TLS in it with the key of javax.net.ssl.keyStore, made for those hosts. It answers each call the
// app makes from what it has been sent: players, their results, and the games opened, joined,
// handed over and left.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public class GameServer {
	/** Words of new games with their categories; the digits 1-8 stand for lj, č, ć, š, đ, dž, ž, nj. */
	private static final String[][] WORDS = {
		{"2okolada", "hrana"}, {"7aba", "životinje"}, {"medved", "životinje"}, {"4kola", "ustanove"},
		{"1ubav", "osećanja"}, {"prijate1stvo", "osećanja"}, {"beograd", "gradovi"}, {"novi sad", "gradovi"},
		{"dobro jutro", "pozdravi"}, {"kap po kap", "izreke"}, {"8iva", "priroda"}, {"6ep", "odeća"}, {"5ak", "ljudi"}};
	private static final Pattern PAIR = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
	private static HttpServer server;

	private static class Player {
		String name, surname;
		int wins, losses;
	}

	private static class Game {
		String word, category, creator, joiner, turn = "1", potez = "0", slovo = "";
		boolean waiting = true, left;
	}

	private final Map<String, Player> players = new HashMap<>();
	private final Map<String, Game> games = new LinkedHashMap<>(); // by word, oldest first
	private final Random random = new Random();

	private interface Job {
		void run() throws Exception;
	}

	/** Starts the server on this machine's port, once a JVM. */
	public static synchronized void start(int port) throws IOException {
		if (server != null) return;
		ServerSocket proxy;
		try {
			proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		} catch (BindException e) {
			return; // already served by another class loader of this JVM
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new GameServer()::handle);
		server.start();
		daemon(() -> {
			for (;;) {
				Socket client = proxy.accept();
				daemon(() -> {
					try (client) {
						tunnel(client);
					}
				});
			}
		});
	}

	/** Answers the proxy's CONNECT, then takes TLS off what the tunnel carries for the server. */
	private static void tunnel(Socket client) throws Exception {
		InputStream in = client.getInputStream();
		for (int last = 0, c; last != 0x0d0a0d0a && (c = in.read()) >= 0;) last = last << 8 | c; // up to the blank line
		client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
		SSLSocket tls = (SSLSocket) SSLContext.getDefault().getSocketFactory().createSocket(client, null, client.getPort(), true);
		tls.setUseClientMode(false);
		Socket plain = new Socket(InetAddress.getLoopbackAddress(), server.getAddress().getPort());
		daemon(() -> pipe(tls, plain));
		pipe(plain, tls);
	}

	private static void pipe(Socket from, Socket to) throws IOException {
		try (from; to) {
			from.getInputStream().transferTo(to.getOutputStream());
		}
	}

	private static void daemon(Job job) {
		Thread thread = new Thread(() -> {
			try {
				job.run();
			} catch (Exception e) {
				// the connection ended
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String out;
		try {
			out = answer(ex.getRequestURI().getPath(), body.startsWith("{") ? json(body) : form(body));
		} catch (RuntimeException e) {
			out = null;
		}
		byte[] bytes = out == null ? new byte[0] : out.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(out == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	/** The reply to one call, or null for an HTTP error. */
	private String answer(String path, Map<String, String> in) {
		String id = in.get("id");
		Player p = players.get(id);
		Game g = games.get(id);
		switch (path) {
		case "/materina.php":
			return p == null ? null : result(row("sranje", id, "pisanje", p.name, "kid", p.surname, "beda", p.wins, "raz", p.losses));
		case "/ceking.php":
			return p == null ? null : result(row("ident", p.name));
		case "/logovanje.php":
			p = players.computeIfAbsent(id, k -> new Player());
			p.name = in.get("name");
			p.surname = in.get("surname");
			return "";
		case "/hijerarhija.php":
			List<Player> ranked = new ArrayList<>(players.values());
			ranked.sort((a, b) -> b.wins - a.wins);
			List<String> rows = new ArrayList<>();
			for (Player r : ranked.subList(0, Math.min(10, ranked.size())))
				rows.add(row("redni", rows.size() + 1, "pisanje", r.name, "sranje", r.surname, "jek", r.wins, "dozdo", r.losses));
			return result(rows.toArray(new String[0]));
		case "/rezultat.php":
			p.wins = Integer.parseInt(in.get("rez"));
			return "";
		case "/rezultatjedan.php":
			p.losses = Integer.parseInt(in.get("rez"));
			return "";
		case "/ponovo.php":
			leave(games.get(in.get("pojam")));
			return faza(id);
		case "/faza.php":
			return faza(id);
		case "/nula.php":
			g.waiting = false;
			if (g.joiner == null) return result();
			Player j = players.get(g.joiner);
			return result(row("pisanje", j.name, "beda", j.wins, "raz", j.losses));
		case "/kojeprvi.php":
			return result(row("ident", g.left ? "3" : g.turn, "potez", g.potez, "slovo", g.slovo));
		case "/predjina.php":
			g.turn = "1".equals(in.get("broj")) ? "2" : "1";
			g.potez = in.get("potez");
			g.slovo = in.get("slovo");
			return "";
		case "/izlazak.php":
		case "/izlazdva.php":
			leave(g);
			return "";
		default:
			return null;
		}
	}

	/** Joins the oldest game that waits for a player, or opens one against the computer. */
	private String faza(String id) {
		for (Game g : games.values())
			if (g.waiting && !g.creator.equals(id)) {
				Player c = players.get(g.creator);
				g.waiting = false;
				g.joiner = id;
				return result(row("pisanje", c.name, "sranje", g.word, "mast", g.category, "beda", c.wins, "raz", c.losses));
			}
		List<String[]> free = new ArrayList<>();
		for (String[] w : WORDS)
			if (!games.containsKey(w[0]) || games.get(w[0]).left) free.add(w);
		Game g = new Game();
		String[] w = free.get(random.nextInt(free.size()));
		g.word = w[0];
		g.category = w[1];
		g.creator = id;
		games.remove(g.word);
		games.put(g.word, g);
		return result(row("pisanje", "komp", "sranje", g.word, "mast", g.category));
	}

	private static void leave(Game g) {
		g.left = true;
		g.waiting = false;
	}

	private static String result(String... rows) {
		return "{\"result\":[" + String.join(",", rows) + "]}";
	}

	private static String row(Object... pairs) {
		StringBuilder b = new StringBuilder("{");
		for (int i = 0; i < pairs.length; i += 2) {
			Object v = pairs[i + 1];
			b.append(i == 0 ? "" : ",").append(quote((String) pairs[i])).append(':').append(v instanceof String ? quote((String) v) : v);
		}
		return b.append('}').toString();
	}

	private static String quote(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static Map<String, String> json(String body) {
		Map<String, String> m = new HashMap<>();
		for (Matcher x = PAIR.matcher(body); x.find();)
			m.put(unescape(x.group(1)), unescape(x.group(2)));
		return m;
	}

	private static String unescape(String s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\\' && s.charAt(++i) == 'u') {
				b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16));
				i += 4;
			} else b.append(c == '\\' ? s.charAt(i) : c);
		}
		return b.toString();
	}

	private static Map<String, String> form(String body) {
		Map<String, String> m = new HashMap<>();
		for (String pair : body.split("&"))
			if (pair.contains("="))
				m.put(URLDecoder.decode(pair.substring(0, pair.indexOf('=')), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
		return m;
	}
}
