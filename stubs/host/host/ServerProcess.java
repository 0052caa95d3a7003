package host;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Host stand-in (stubs/): starts the stand-in backend (stubs/server) as a process of its own on the
 * port that the app's settings name, once per JVM, with its output in target/stub-server.log, and
 * reads back the sign-in codes it prints there (the SMS a phone would receive).
 */
public class ServerProcess {
    public static final int PORT = 8090;
    private static final File LOG = new File("target/stub-server.log");

    public static synchronized void ensureStarted() {
        if (listening()) {
            return;
        }
        try {
            LOG.getParentFile().mkdirs();
            Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", System.getProperty("java.class.path"), "server.StubServer", String.valueOf(PORT))
                    .redirectErrorStream(true).redirectOutput(LOG).start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            for (int i = 0; i < 100 && !listening(); i++) {
                Thread.sleep(100);
            }
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("the stand-in backend did not start", e);
        }
        if (!listening()) {
            throw new IllegalStateException("the stand-in backend did not start; see " + LOG);
        }
    }

    /**
     * The codes that the server printed for the phone, oldest first.
     */
    public static List<String> codes(String phone) {
        Pattern line = Pattern.compile("sendCode " + Pattern.quote(phone) + " -> (\\d+)");
        List<String> codes = new ArrayList<>();
        try {
            for (String each : Files.readAllLines(LOG.toPath(), StandardCharsets.UTF_8)) {
                Matcher m = line.matcher(each);
                if (m.find()) {
                    codes.add(m.group(1));
                }
            }
        } catch (IOException e) {
            // no log yet: no codes
        }
        return codes;
    }

    private static boolean listening() {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress("127.0.0.1", PORT), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
