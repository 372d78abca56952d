/*
 * Stand-in for the guide's content server (a separate small program on loopback): it builds the
 * app's database from its own sample data (content.sql on the app's schema.sql) with sqlite-jdbc,
 * answers LocalService's update requests (the size of the pending update, 0 when the client's
 * max_update is current; the update zip holding DBManager.DB_NAME), serves every image that
 * the data names as a plain placeholder under /images/ (gallery thumbnails under /tnmt/get_image/)
 * and the weather document (meteo.json).
 * Run from the project root: mvn -q compile exec:java [-Dcontentserver.port=PORT] (default 8089).
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public class ContentServer {

	public static final String SCHEMA = "src/main/assets/schema.sql";
	public static final String DATA = "stubs/contentserver/content.sql";
	public static final String METEO = "stubs/contentserver/meteo.json";

	private final HttpServer server;
	private String maxUpdate;
	private final byte[] updateWithItinerari;
	private final byte[] updateWithoutItinerari;
	private final Set<String> images = new HashSet<String>();

	public ContentServer(int port) throws IOException, SQLException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		String imageBaseUrl = "http://" + getAddress() + "/images/";
		updateWithItinerari = buildUpdate(imageBaseUrl, true);
		updateWithoutItinerari = buildUpdate(imageBaseUrl, false);
		server.createContext("/tnmt/get_update/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// /tnmt/get_update/<id>/<language>/iphone/<max_update>/<size or empty>/V4/<show|hide>_itinerari/
				String[] p = exchange.getRequestURI().getPath().split("/");
				byte[] update = p[p.length - 1].equals("show_itinerari") ? updateWithItinerari : updateWithoutItinerari;
				if (p[p.length - 3].equals("size"))
					send(exchange, 200, "text/plain", String.valueOf(p[6].compareTo(maxUpdate) >= 0 ? 0 : update.length).getBytes());
				else
					send(exchange, 200, "application/zip", update);
			}
		});
		server.createContext("/tnmt/get_meteo/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				send(exchange, 200, "application/json", Files.readAllBytes(new File(METEO).toPath()));
			}
		});
		// the images under the image base url, and the gallery thumbnails (/tnmt/get_image/gallery/iphone/thumb_<name>)
		HttpHandler imageHandler = new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("^thumb_", "");
				if (images.contains(name))
					send(exchange, 200, "image/png", placeholder(name));
				else
					send(exchange, 404, "text/plain", "not found".getBytes());
			}
		};
		server.createContext("/images/", imageHandler);
		server.createContext("/tnmt/get_image/", imageHandler);
	}

	/** host:port, as SHARED_APP "uriServices" takes it */
	public String getAddress() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}

	private static void run(Statement st, String file) throws IOException, SQLException {
		String sql = new String(Files.readAllBytes(new File(file).toPath()), "UTF-8").replaceAll("(?m)^--.*$", "");
		for (String statement : sql.split(";"))
			if (statement.trim().length() > 0)
				st.executeUpdate(statement);
	}

	/**
	 * The database built from the sample data, zipped as DB_NAME. The one with the itineraries
	 * also gives the names of the images and max_update.
	 */
	private byte[] buildUpdate(String imageBaseUrl, boolean itinerari) throws IOException, SQLException {
		File db = File.createTempFile("content", ".sqlite");
		Connection c = DriverManager.getConnection("jdbc:sqlite:" + db.getPath());
		Statement st = c.createStatement();
		run(st, SCHEMA);
		run(st, DATA);
		PreparedStatement ps = c.prepareStatement("INSERT INTO misc VALUES ('image_base_url', ?)");
		ps.setString(1, imageBaseUrl);
		ps.executeUpdate();
		ps = c.prepareStatement("UPDATE webcams SET url = ? || url");
		ps.setString(1, imageBaseUrl);
		ps.executeUpdate();
		if (itinerari) {
			ResultSet rs = st.executeQuery("SELECT imageName FROM hotel_images UNION SELECT imageName FROM item_images"
					+ " UNION SELECT imageName FROM room_images UNION SELECT url FROM stages UNION SELECT image FROM lookup"
					+ " UNION SELECT image_list FROM lookup UNION SELECT url FROM webcams");
			while (rs.next())
				images.add(rs.getString(1).substring(rs.getString(1).lastIndexOf('/') + 1));
			rs = st.executeQuery("SELECT value FROM misc WHERE name = 'max_update'");
			rs.next();
			maxUpdate = rs.getString(1);
		} else {
			st.executeUpdate("DELETE FROM stages");
			st.executeUpdate("DELETE FROM item_images WHERE area_id = '6'");
			st.executeUpdate("DELETE FROM items WHERE area_id = '6'");
		}
		c.close();
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream zos = new ZipOutputStream(zip);
		zos.putNextEntry(new ZipEntry("trentino.sqlite"));
		zos.write(Files.readAllBytes(db.toPath()));
		zos.close();
		db.delete();
		return zip.toByteArray();
	}

	private static byte[] placeholder(String name) throws IOException {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.4f, 0.9f);
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				image.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	public static void main(String[] args) throws Exception {
		ContentServer server = new ContentServer(Integer.getInteger("contentserver.port", 8089));
		server.start();
		System.out.println("Content server on http://" + server.getAddress() + "/ (SHARED_APP uriServices \""
				+ server.getAddress() + "\"); Ctrl-C stops it");
	}
}
