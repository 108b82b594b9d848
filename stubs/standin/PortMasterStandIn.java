package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * A plain stand-in for a PortMaster device, not the device. It lets the program's back end run:
 * it listens on TCP port 1643 at the loopback address it is given (so several can run at once),
 * reads the frames of the control protocol (id byte, op code byte, 16-bit big-endian length,
 * data) and answers them from a small data file of its own (stubs/device.txt describes the
 * records): logins, commands, entity and table-of-contents replies, user authentication, upgrade
 * files, and the asynchronous monitor, debug, delta, alarm, async-command and log frames, which
 * it sends until the request is killed. It keeps what it was sent so that tests can check it.
 *
 * Run: java standin.PortMasterStandIn ADDRESS DATAFILE [oldfirmware]
 * (oldfirmware: NC_NEWCOMMAND is refused, as older firmware does, so NC_COMMAND is used).
 */
public class PortMasterStandIn {
    static final int PORT = 1643, PACKET = 300, PAGE_LINES = 10, REBOOT_PAUSE = 2000;
    static final String MORE = "-- Press Return for More -- ";
    /** Request op code -> name in the reply and in the data file, and op code of its frames. */
    static final Map<Integer, String> KINDS = Map.of(23, "monitor", 24, "debug", 25, "delta",
        29, "alarm", 36, "async", 38, "log");
    static final Map<Integer, Integer> FRAMES = Map.of(23, 26, 24, 27, 25, 28, 29, 30, 36, 37, 38, 39);

    final Map<String, List<String>> m_records = new HashMap<>();
    final Map<String, String[]> m_users = new ConcurrentHashMap<>(); // name -> password, group, type
    final boolean m_oldFirmware;
    final ServerSocket m_server;
    final List<Socket> m_clients = new CopyOnWriteArrayList<>();
    final List<String> m_commands = new CopyOnWriteArrayList<>();
    final List<String> m_requests = new CopyOnWriteArrayList<>();
    final Map<String, ByteArrayOutputStream> m_files = new LinkedHashMap<>();
    final List<String> m_renames = new CopyOnWriteArrayList<>();
    volatile int m_rawBytes;
    final AtomicLong m_nextRequest = new AtomicLong(1);
    final Set<Long> m_active = ConcurrentHashMap.newKeySet();
    final Set<String> m_clearedAlarms = ConcurrentHashMap.newKeySet();
    final Set<Integer> m_refused = ConcurrentHashMap.newKeySet();

    /** Starts a stand-in at address:1643 that answers from dataFile; it serves in the background. */
    public static PortMasterStandIn start(String address, String dataFile, String... options) throws IOException {
        return new PortMasterStandIn(address, dataFile, Arrays.asList(options).contains("oldfirmware"));
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 2) {
            System.err.println("usage: PortMasterStandIn ADDRESS DATAFILE [oldfirmware]");
            System.exit(2);
        }
        start(args[0], args[1], Arrays.copyOfRange(args, 2, args.length));
        System.out.println("PortMaster stand-in listening on " + args[0] + ":" + PORT);
        Thread.sleep(Long.MAX_VALUE);
    }

    PortMasterStandIn(String address, String dataFile, boolean oldFirmware) throws IOException {
        load(dataFile);
        m_oldFirmware = oldFirmware;
        m_server = new ServerSocket();
        m_server.setReuseAddress(true);
        m_server.bind(new InetSocketAddress(address, PORT));
        daemon(this::acceptLoop);
    }

    /** Closes the port and every connection at once. */
    public void stop() {
        m_active.clear();
        close(m_server);
        for (Socket s : m_clients)
            close(s);
    }

    /** The commands received (NC_NEWCOMMAND and NC_COMMAND), in order. */
    public List<String> commands() { return new ArrayList<>(m_commands); }

    /** The monitor, debug, delta, alarm, async and log requests received, as "opcode text". */
    public List<String> requests() { return new ArrayList<>(m_requests); }

    /** The upgrade files received: name -> bytes. */
    public synchronized Map<String, byte[]> files() {
        Map<String, byte[]> files = new LinkedHashMap<>();
        m_files.forEach((name, data) -> files.put(name, data.toByteArray()));
        return files;
    }

    /** The renames received, as "old new". */
    public List<String> renames() { return new ArrayList<>(m_renames); }

    /** The number of bytes received by NC_RAW_WRITE. */
    public int rawBytes() { return m_rawBytes; }

    /** From now on refuses the requests of that op code (23, 24, 25, 29, 36 or 38). */
    public void refuse(int op) { m_refused.add(op); }

    // ---- the data file

    void load(String dataFile) throws IOException {
        String key = null;
        StringBuilder body = new StringBuilder();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.ISO_8859_1)) {
            if (line.isBlank() || line.startsWith("#"))
                continue;
            if (Character.isWhitespace(line.charAt(0))) {
                // continuation: up to two characters of indentation are dropped
                int skip = Character.isWhitespace(line.charAt(1)) ? 2 : 1;
                body.append(line.substring(skip)).append('\n');
                continue;
            }
            add(key, body);
            key = norm(line);
            body = new StringBuilder();
        }
        add(key, body);
    }

    void add(String key, StringBuilder body) {
        if (key == null)
            return;
        String[] t = key.split(" ");
        if (t[0].equals("user"))
            m_users.put(t[1], new String[] { t[2], t[3], t[4] });
        else
            m_records.computeIfAbsent(key, k -> new ArrayList<>()).add(body.toString());
    }

    List<String> records(String key) {
        return m_records.getOrDefault(key, List.of());
    }

    static String norm(String s) {
        return s.trim().replaceAll("\\s+", " ");
    }

    /** Splits token data into integers, words and quoted strings (quotes kept). */
    static List<String> tokens(String s) {
        List<String> list = new ArrayList<>();
        int i = 0, n = s.length();
        while (i < n) {
            if (Character.isWhitespace(s.charAt(i))) {
                i++;
                continue;
            }
            int start = i;
            if (s.charAt(i) == '"') {
                i = s.indexOf('"', i + 1);
                i = i < 0 ? n : i + 1;
            } else {
                while (i < n && !Character.isWhitespace(s.charAt(i)))
                    i++;
            }
            list.add(s.substring(start, i).replace("\\r", "\r").replace("\\n", "\n"));
        }
        return list;
    }

    // ---- connections

    void acceptLoop() {
        while (!m_server.isClosed()) {
            try {
                Socket s = m_server.accept();
                m_clients.add(s);
                daemon(() -> new Connection(s).serve());
            } catch (IOException e) {
                // closed by stop
            }
        }
    }

    static void daemon(Runnable r) {
        Thread t = new Thread(r, "PortMaster stand-in");
        t.setDaemon(true);
        t.start();
    }

    static void close(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** One client connection: its login, its upgrade file, and the frames it sends. */
    class Connection {
        final Socket m_sock;
        OutputStream m_out;
        String m_user;
        byte[] m_challenge;
        String m_file;
        volatile boolean m_closed;

        Connection(Socket sock) {
            m_sock = sock;
        }

        void serve() {
            try {
                m_out = m_sock.getOutputStream();
                DataInputStream in = new DataInputStream(new BufferedInputStream(m_sock.getInputStream()));
                boolean more = true;
                while (more) {
                    in.readUnsignedByte();
                    int op = in.readUnsignedByte();
                    byte[] data = new byte[in.readUnsignedShort()];
                    in.readFully(data);
                    more = handle(op, data);
                }
                // reboot: wait a moment for the client to close first
                m_sock.setSoTimeout(REBOOT_PAUSE);
                while (in.read() >= 0)
                    ;
            } catch (IOException e) {
                // connection closed
            } finally {
                m_closed = true;
                m_clients.remove(m_sock);
                close(m_sock);
            }
        }

        /** Answers one frame; false once the connection is to be closed (reboot). */
        boolean handle(int op, byte[] data) throws IOException {
            String text = text(data, 0, data.length);
            switch (op) {
            case 20: // NC_USER_PASS: 64-byte user field, then the password
                login(text(data, 0, 64), text(data, 64, data.length));
                break;
            case 18: // NC_CHALLENGE: a version byte and 16 bytes to digest with the password
                m_challenge = new byte[16];
                new SecureRandom().nextBytes(m_challenge);
                byte[] reply = new byte[17];
                System.arraycopy(m_challenge, 0, reply, 1, 16);
                send(9, reply);
                break;
            case 19: // NC_MD5_PASS
                String[] root = m_users.get("!root");
                boolean ok = root != null && m_challenge != null && Arrays.equals(data, md5(root[0], m_challenge));
                if (ok)
                    m_user = "!root";
                reply(ok);
                break;
            case 2: // NC_INIT: one-time password of !root
                login("!root", text);
                break;
            case 33: // NC_NEWCOMMAND
                if (m_oldFirmware) {
                    reply(false);
                    break;
                }
                return command(text, true);
            case 4: // NC_COMMAND
                return command(text, false);
            case 31: // NC_ENTITY
                packets(tokens(String.join(" ", records("entity " + norm(text)))));
                break;
            case 22: // NC_TOC: the names, each as attribute 10
                List<String> toc = new ArrayList<>();
                for (String name : tokens(String.join(" ", records("toc " + norm(text))))) {
                    toc.add("10");
                    toc.add(name.startsWith("\"") ? name : "\"" + name + "\"");
                }
                packets(toc);
                break;
            case 35: // NC_AUTHENTICATE: "2 user 300 password"
                String[] t = norm(text).split(" ");
                String[] user = t.length == 4 ? m_users.get(t[1]) : null;
                if (user != null && user[0].equals(t[3]))
                    send(9, "2 \"" + t[1] + "\" 553 \"" + user[1] + "\" 552 \"" + user[2] + "\"");
                else
                    reply(false);
                break;
            case 5: // NC_DOWNLOAD: the file name
                m_file = text;
                synchronized (PortMasterStandIn.this) {
                    m_files.put(m_file, new ByteArrayOutputStream());
                }
                reply(true);
                break;
            case 6: // NC_DOWNDATA: file data; a zero-length frame ends the file
                synchronized (PortMasterStandIn.this) {
                    m_files.get(m_file).write(data);
                }
                reply(true);
                break;
            case 7: // NC_RENAME: old name, NULs, new name, NUL
                m_renames.add(norm(new String(data, StandardCharsets.ISO_8859_1).replace('\0', ' ')));
                reply(true);
                break;
            case 10: // NC_RAW_WRITE
                m_rawBytes += data.length;
                reply(true);
                break;
            case 23: case 24: case 25: case 29: case 36: case 38:
                request(op, norm(text));
                break;
            default:
                reply(false);
            }
            return true;
        }

        void login(String user, String password) throws IOException {
            String[] account = m_users.get(user);
            boolean ok = account != null && account[0].equals(password);
            if (ok)
                m_user = user;
            reply(ok);
        }

        /** Runs a command: output in NC_NEWCMDMSG pages and a closing reply, or one NC_COMMAND reply. */
        boolean command(String cmd, boolean newCommand) throws IOException {
            m_commands.add(cmd);
            String[] t = norm(cmd).split(" ");
            boolean reboot = cmd.toLowerCase().startsWith("reb");
            String out;
            if (reboot) {
                out = "Rebooting\n";
            } else if (t.length == 3 && t[0].equals("set") && t[1].equals("password") && m_user != null) {
                m_users.get(m_user)[0] = t[2];
                out = "New password set\n";
            } else if (records("command " + norm(cmd)).isEmpty()) {
                out = "Invalid command: " + cmd + "\n";
            } else {
                out = String.join("", records("command " + norm(cmd)));
            }
            List<String> lines = out.isEmpty() ? List.of() : Arrays.asList(out.split("\n"));
            if (newCommand) {
                for (int i = 0; i < lines.size(); i += PAGE_LINES) {
                    int end = Math.min(i + PAGE_LINES, lines.size());
                    send(34, String.join("\r\n", lines.subList(i, end)) + "\r\n" + (end < lines.size() ? MORE : ""));
                }
                reply(true);
            } else {
                send(9, lines.isEmpty() ? "s" : String.join("\r\n", lines) + "\r\n");
            }
            return !reboot;
        }

        /** Token data in NC_ENTITYMSG packets of about PACKET bytes, each ending "65535 1" but the last "65535 0". */
        void packets(List<String> tokens) throws IOException {
            StringBuilder packet = new StringBuilder();
            for (int i = 0; i + 1 < tokens.size(); i += 2) {
                String pair = tokens.get(i) + " " + tokens.get(i + 1) + " ";
                if (packet.length() > 0 && packet.length() + pair.length() > PACKET) {
                    send(32, packet + "65535 1");
                    packet.setLength(0);
                }
                packet.append(pair);
            }
            send(32, packet + "65535 0");
        }

        /**
         * A monitor, debug, delta, alarm, async-command or log request: "<id> 0" kills request id
         * (async: "88 <id>"), "<name> 2" clears an alarm; anything else starts a request, answered
         * "name id", whose frames (request id, then the pairs of each record) follow at once and,
         * for monitor and delta, again every interval seconds (at least 1) until it is killed.
         */
        void request(int op, String text) throws IOException {
            m_requests.add(op + " " + text);
            if (m_refused.contains(op)) {
                reply(false);
                return;
            }
            String[] t = text.split(" ");
            String kind = KINDS.get(op);
            if (op == 36 && t[0].equals("88")) {
                reply(m_active.remove(Long.parseLong(t[1])));
                return;
            }
            if (op != 36 && t.length == 2 && !t[0].equals("277") && (t[1].equals("0") || op == 29 && t[1].equals("2"))) {
                if (t[1].equals("2"))
                    m_clearedAlarms.add(t[0]);
                reply(t[1].equals("2") || m_active.remove(Long.parseLong(t[0])));
                return;
            }
            boolean board = t[0].equals("277");
            String entity = board ? t[1] : t[0];
            int interval = op == 23 || op == 25 ? Math.max(1, Integer.parseInt(t[t.length - 1])) : 0;
            List<String> frames = records(op == 23 || op == 25 || op == 38 ? kind + " " + entity : kind);
            long req = m_nextRequest.getAndIncrement();
            m_active.add(req);
            send(9, kind + " " + req);
            frames(FRAMES.get(op), req, frames);
            if (interval > 0) {
                long millis = interval * 1000L;
                daemon(() -> {
                    try {
                        while (true) {
                            Thread.sleep(millis);
                            if (!m_active.contains(req) || m_closed)
                                return;
                            frames(FRAMES.get(op), req, frames);
                        }
                    } catch (Exception e) {
                        // connection closed
                    }
                });
            }
        }

        /** Sends one frame per record; an alarm whose name was cleared is left out. */
        void frames(int op, long req, List<String> records) throws IOException {
            for (String record : records) {
                List<String> tokens = tokens(record);
                if (op == 30 && tokens.size() > 1 && m_clearedAlarms.contains(tokens.get(1).replace("\"", "")))
                    continue;
                send(op, req + " " + String.join(" ", tokens));
            }
        }

        void reply(boolean ok) throws IOException {
            send(9, ok ? "s" : "f");
        }

        void send(int op, String data) throws IOException {
            send(op, data.getBytes(StandardCharsets.ISO_8859_1));
        }

        void send(int op, byte[] data) throws IOException {
            byte[] frame = new byte[data.length + 4];
            frame[0] = 101;
            frame[1] = (byte)op;
            frame[2] = (byte)(data.length >> 8);
            frame[3] = (byte)data.length;
            System.arraycopy(data, 0, frame, 4, data.length);
            synchronized (this) {
                m_out.write(frame);
                m_out.flush();
            }
        }
    }

    /** The text of data[from, to) up to its first NUL. */
    static String text(byte[] data, int from, int to) {
        int end = from;
        while (end < Math.min(to, data.length) && data[end] != 0)
            end++;
        return from >= end ? "" : new String(data, from, end - from, StandardCharsets.ISO_8859_1);
    }

    /** MD5 of password, challenge and "Command> ", as the challenge login computes it. */
    static byte[] md5(String password, byte[] challenge) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(password.getBytes(StandardCharsets.ISO_8859_1));
            md.update(challenge);
            md.update("Command> ".getBytes(StandardCharsets.ISO_8859_1));
            return md.digest();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
