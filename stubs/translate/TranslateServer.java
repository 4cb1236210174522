// Stand-in of the translate web API (GET https://www.googleapis.com/language/translate/v2) for local runs/tests.
// An HTTPS server on 127.0.0.1:443 that translates word by word from stubs/glossary.tsv. The JVM reaches it with
// -Djdk.net.hosts.file=stubs/hosts and -Djavax.net.ssl.trustStore=K -Djavax.net.ssl.trustStorePassword=P;
// the same key store K (made by keytool at build time, never committed) holds the server's key.
package translate;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TranslateServer {
	private static final String PATH = "/language/translate/v2";
	private static final int PORT = 443;
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	// Per classloader; a server started by another classloader shows up as a bound port.
	private static HttpsServer server;
	private static Glossary glossary;
	/** Set by a test: the service then answers 503 with no body, as an overloaded one may. */
	public static volatile boolean unavailable;

	private TranslateServer() {}

	/**
	 * Starts the server once per JVM. Returns at once when it already runs (here, or from another classloader,
	 * seen as the port being bound). Its threads are daemons. Throws IllegalStateException when the key store
	 * or the glossary cannot be read.
	 */
	public static synchronized void start() {
		if (server != null) return;
		Glossary g;
		SSLContextHolder ssl;
		try {
			g = Glossary.load(glossaryFile());
			ssl = new SSLContextHolder();
		} catch (IOException | GeneralSecurityException e) {
			throw new IllegalStateException("translate stand-in: " + e.getMessage(), e);
		}
		final HttpsServer s;
		try {
			s = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 50);
		} catch (BindException e) {
			return; // already running
		} catch (IOException e) {
			throw new IllegalStateException("translate stand-in: cannot listen on port " + PORT + ": " + e, e);
		}
		s.setHttpsConfigurator(new HttpsConfigurator(ssl.context));
		s.createContext(PATH, TranslateServer::handle);
		ExecutorService pool = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "translate-stand-in");
			t.setDaemon(true);
			return t;
		});
		s.setExecutor(pool);
		glossary = g;
		// The server's dispatcher thread takes its daemon flag from the thread that starts it.
		Thread starter = new Thread(s::start, "translate-stand-in-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		server = s;
	}

	/** translate.glossary if set, else glossary.tsv next to the hosts file, else stubs/glossary.tsv. */
	private static File glossaryFile() {
		String p = System.getProperty("translate.glossary");
		if (p != null && !p.isEmpty()) return new File(p);
		String hosts = System.getProperty("jdk.net.hosts.file");
		if (hosts != null && !hosts.isEmpty()) {
			File f = new File(new File(hosts).getAbsoluteFile().getParentFile(), "glossary.tsv");
			if (f.isFile()) return f;
		}
		return new File(System.getProperty("user.dir"), "stubs/glossary.tsv");
	}

	/** The TLS context from the key store the tests trust. */
	private static final class SSLContextHolder {
		final javax.net.ssl.SSLContext context;

		SSLContextHolder() throws IOException, GeneralSecurityException {
			String path = System.getProperty("javax.net.ssl.trustStore");
			String pass = System.getProperty("javax.net.ssl.trustStorePassword");
			if (path == null || path.isEmpty()) throw new IOException("javax.net.ssl.trustStore is not set");
			if (pass == null) throw new IOException("javax.net.ssl.trustStorePassword is not set");
			char[] pw = pass.toCharArray();
			KeyStore ks = KeyStore.getInstance(new File(path), pw);
			// The first provider's TLS: under Robolectric that is Conscrypt, whose EC parameters the JDK's own
			// TLS code can't use in the same process.
			javax.net.ssl.KeyManagerFactory kmf = javax.net.ssl.KeyManagerFactory.getInstance(javax.net.ssl.KeyManagerFactory.getDefaultAlgorithm());
			javax.net.ssl.SSLContext ctx = javax.net.ssl.SSLContext.getInstance("TLS");
			kmf.init(ks, pw);
			ctx.init(kmf.getKeyManagers(), null, null);
			context = ctx;
		}
	}

	// ---- HTTP ----

	private static void handle(HttpExchange ex) throws IOException {
		try {
			if (unavailable) {
				ex.sendResponseHeaders(503, -1);
				return;
			}
			// Parameters come only from the URL query string and the HTTP method is not checked,
			// so a POST body, which the real service also reads, is ignored here.
			JsonObject body = translateRequest(parseQuery(ex.getRequestURI().getRawQuery()));
			reply(ex, body.has("error") ? 400 : 200, body);
		} catch (IllegalArgumentException e) {
			reply(ex, 400, error(400, "Bad query string: " + e.getMessage()));
		} catch (RuntimeException e) {
			reply(ex, 500, error(500, "Internal error: " + e));
		} finally {
			ex.close();
		}
	}

	private static Map<String, List<String>> parseQuery(String raw) {
		Map<String, List<String>> params = new HashMap<>();
		if (raw == null || raw.isEmpty()) return params;
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) continue;
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			params.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
		}
		return params;
	}

	private static String first(Map<String, List<String>> params, String name) {
		List<String> v = params.get(name);
		return v == null || v.isEmpty() ? null : v.get(0).trim();
	}

	private static JsonObject translateRequest(Map<String, List<String>> params) {
		Glossary g = glossary;
		String key = first(params, "key");
		// Any non-empty key is accepted; the real service answers 400 for a key that is not valid.
		if (key == null || key.isEmpty()) return error(400, "The request is missing a valid API key.");
		List<String> qs = params.get("q");
		if (qs == null || qs.isEmpty()) return error(400, "Required parameter missing: q");
		String target = first(params, "target");
		if (target == null || target.isEmpty()) return error(400, "Required parameter missing: target");
		target = target.toLowerCase(Locale.ROOT);
		// Only the glossary's header columns count as languages, so a code that the real service
		// supports can still be rejected here with 400.
		if (!g.hasLanguage(target)) return error(400, "Invalid Value: target language '" + target + "' is not supported");
		String source = first(params, "source");
		boolean detect = source == null || source.isEmpty();
		if (!detect) {
			source = source.toLowerCase(Locale.ROOT);
			if (!g.hasLanguage(source)) return error(400, "Invalid Value: source language '" + source + "' is not supported");
		}

		JsonArray translations = new JsonArray();
		// Each q is only looked up in the glossary: word order is kept and words the glossary
		// lacks pass through untranslated, unlike the real service.
		for (String q : qs) {
			List<Token> tokens = tokenize(q);
			String from = detect ? g.detect(tokens) : source;
			JsonObject t = new JsonObject();
			// The format parameter is not read: the output is always escaped as for the default
			// html format, while the real service returns plain text for format=text.
			t.addProperty("translatedText", escape(g.translate(tokens, from, target)));
			if (detect) t.addProperty("detectedSourceLanguage", from);
			translations.add(t);
		}
		JsonObject data = new JsonObject();
		data.add("translations", translations);
		JsonObject body = new JsonObject();
		body.add("data", data);
		return body;
	}

	private static JsonObject error(int code, String message) {
		JsonObject err = new JsonObject();
		err.addProperty("code", code);
		err.addProperty("message", message);
		JsonObject body = new JsonObject();
		body.add("error", err);
		return body;
	}

	private static void reply(HttpExchange ex, int status, JsonObject body) throws IOException {
		byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** As the real service: apostrophes and double quotes come back as HTML entities. */
	private static String escape(String s) {
		return s.replace("'", "&#39;").replace("\"", "&quot;");
	}

	// ---- text ----

	private static final class Token {
		final String text;
		final boolean word;

		Token(String text, boolean word) {
			this.text = text;
			this.word = word;
		}
	}

	/** Words (letters and digits, with ' ’ - inside) and the runs between them (spaces, punctuation). */
	private static List<Token> tokenize(String s) {
		List<Token> tokens = new ArrayList<>();
		int i = 0, n = s.length();
		while (i < n) {
			int start = i;
			boolean word = isWordChar(s.codePointAt(i));
			while (i < n) {
				int cp = s.codePointAt(i);
				boolean w = isWordChar(cp);
				if (!w && word && (cp == '\'' || cp == '\u2019' || cp == '-') && i > start) {
					int next = i + 1;
					if (next < n && isWordChar(s.codePointAt(next))) w = true; // joiner inside a word
				}
				if (w != word) break;
				i += Character.charCount(cp);
			}
			tokens.add(new Token(s.substring(start, i), word));
		}
		return tokens;
	}

	private static boolean isWordChar(int cp) {
		return Character.isLetterOrDigit(cp) || Character.getType(cp) == Character.NON_SPACING_MARK
				|| Character.getType(cp) == Character.COMBINING_SPACING_MARK;
	}

	private static String normalize(String s) {
		return s.trim().replace('\u2019', '\'').replaceAll("\\s+", " ").toLowerCase(Locale.ROOT);
	}

	// ---- glossary ----

	private static final class Glossary {
		final List<String> languages = new ArrayList<>();
		final List<String[]> rows = new ArrayList<>(); // per row, the written form in each language ("" = left out)
		final Map<String, Map<String, Integer>> index = new HashMap<>(); // language -> normalized form -> row
		final Map<String, Integer> maxWords = new HashMap<>(); // language -> words in its longest form

		static Glossary load(File file) throws IOException {
			if (!file.isFile()) throw new IOException("glossary not found: " + file.getAbsolutePath());
			Glossary g = new Glossary();
			try (BufferedReader r = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
				String line;
				while ((line = r.readLine()) != null) {
					if (line.trim().isEmpty() || line.startsWith("#")) continue;
					String[] cells = line.split("\t", -1);
					if (g.languages.isEmpty()) {
						for (String c : cells) {
							String lang = c.trim().toLowerCase(Locale.ROOT);
							g.languages.add(lang);
							g.index.put(lang, new LinkedHashMap<>());
							g.maxWords.put(lang, 1);
						}
						continue;
					}
					String[] out = new String[g.languages.size()];
					int row = g.rows.size();
					for (int c = 0; c < out.length; c++) {
						String cell = c < cells.length ? cells[c] : "";
						String[] forms = cell.split("\\|");
						out[c] = forms[0].trim();
						String lang = g.languages.get(c);
						for (String f : forms) {
							String key = normalize(f);
							if (key.isEmpty()) continue;
							g.index.get(lang).putIfAbsent(key, row);
							int words = key.split(" ").length;
							if (words > g.maxWords.get(lang)) g.maxWords.put(lang, words);
						}
					}
					g.rows.add(out);
				}
			}
			if (g.languages.isEmpty() || g.rows.isEmpty()) throw new IOException("glossary is empty: " + file);
			return g;
		}

		boolean hasLanguage(String lang) {
			return index.containsKey(lang);
		}

		/** Longest glossary form at word token i: {row, index after its last word}, or null. */
		int[] match(List<Token> tokens, int i, String lang) {
			Map<String, Integer> forms = index.get(lang);
			List<Integer> wordAt = new ArrayList<>();
			wordAt.add(i);
			int max = maxWords.get(lang);
			for (int j = i; wordAt.size() < max; j += 2) {
				// The next word counts only when plain white space separates it.
				if (j + 2 >= tokens.size() || !tokens.get(j + 1).text.trim().isEmpty() || !tokens.get(j + 2).word) break;
				wordAt.add(j + 2);
			}
			for (int k = wordAt.size(); k >= 1; k--) {
				StringBuilder key = new StringBuilder();
				for (int w = 0; w < k; w++) {
					if (w > 0) key.append(' ');
					key.append(tokens.get(wordAt.get(w)).text);
				}
				Integer row = forms.get(normalize(key.toString()));
				if (row != null) return new int[] {row, wordAt.get(k - 1) + 1};
			}
			return null;
		}

		/** The language with the most known words; ties go to en (then to glossary order). */
		String detect(List<Token> tokens) {
			String best = hasLanguage("en") ? "en" : languages.get(0);
			int bestCount = known(tokens, best);
			for (String lang : languages) {
				int count = known(tokens, lang);
				if (count > bestCount) {
					best = lang;
					bestCount = count;
				}
			}
			return best;
		}

		private int known(List<Token> tokens, String lang) {
			int count = 0;
			for (int i = 0; i < tokens.size(); ) {
				int[] m = tokens.get(i).word ? match(tokens, i, lang) : null;
				if (m == null) {
					i++;
				} else {
					for (int j = i; j < m[1]; j++) if (tokens.get(j).word) count++;
					i = m[1];
				}
			}
			return count;
		}

		/** Word by word (longest known form first); punctuation and unknown words stay as they are. */
		String translate(List<Token> tokens, String from, String to) {
			int col = languages.indexOf(to);
			StringBuilder out = new StringBuilder();
			boolean sentenceStart = true;
			for (int i = 0; i < tokens.size(); ) {
				Token t = tokens.get(i);
				if (!t.word) {
					out.append(t.text);
					if (t.text.matches("(?s).*[.!?\u3002\uff01\uff1f].*")) sentenceStart = true;
					i++;
					continue;
				}
				int[] m = match(tokens, i, from);
				if (m == null) {
					out.append(t.text);
					sentenceStart = false;
					i++;
					continue;
				}
				String word = rows.get(m[0])[col];
				i = m[1];
				if (word.isEmpty()) {
					// Left out in this language, with one space next to it.
					if (i < tokens.size() && !tokens.get(i).word && tokens.get(i).text.trim().isEmpty()) {
						i++;
					} else {
						while (out.length() > 0 && Character.isWhitespace(out.charAt(out.length() - 1))) out.setLength(out.length() - 1);
					}
					continue;
				}
				if (sentenceStart && Character.isUpperCase(t.text.codePointAt(0))) word = capitalize(word);
				out.append(word);
				sentenceStart = false;
			}
			return out.toString();
		}

		private static String capitalize(String s) {
			int cp = s.codePointAt(0);
			return new StringBuilder().appendCodePoint(Character.toTitleCase(cp)).append(s.substring(Character.charCount(cp))).toString();
		}
	}
}
